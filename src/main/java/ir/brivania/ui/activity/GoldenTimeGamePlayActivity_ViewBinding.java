/*
 * Sets the activity's three view fields by id. The one-argument constructor looks them up from the
 * window's decor view, the two-argument one from a given root. Each lookup throws if the view is
 * missing or has the wrong type. unbind nulls the fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.Loading;

public class GoldenTimeGamePlayActivity_ViewBinding implements Unbinder {
  private GoldenTimeGamePlayActivity target;

  public GoldenTimeGamePlayActivity_ViewBinding(GoldenTimeGamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoldenTimeGamePlayActivity_ViewBinding(GoldenTimeGamePlayActivity target, View source) {
    this.target = target;

    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoldenTimeGamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stars = null;
    target.loading = null;
    target.imgLogo = null;
  }
}
