/*
 * Binds PrivacyActivity's logo and star-animation fields to views by id, and fails if either view
 * is missing or has the wrong type. The one-argument constructor searches the window's decor view,
 * so the content view must already be set. unbind nulls both fields and the target, and throws on
 * a second call.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.stars = null;
  }
}
