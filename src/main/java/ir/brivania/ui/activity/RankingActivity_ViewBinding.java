/*
 * Binds RankingActivity's view fields by id and clears them again, as ButterKnife expects of an
 * Unbinder. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView. Each lookup uses findRequiredViewAsType, which fails, naming the quoted field,
 * when a view is missing or has the wrong type.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // Delegates to the two-argument form with the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.imgMeteorite = Utils.findRequiredViewAsType(source, R.id.img_meteorite, "field 'imgMeteorite'", ImageView.class);
    target.imgMeteorite1 = Utils.findRequiredViewAsType(source, R.id.img_meteorite1, "field 'imgMeteorite1'", ImageView.class);
    target.imgMoon = Utils.findRequiredViewAsType(source, R.id.img_moon, "field 'imgMoon'", ImageView.class);
    target.txtTabAll = Utils.findRequiredViewAsType(source, R.id.txt_tab_all, "field 'txtTabAll'", BlackMobileTextView.class);
    target.tabAll = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tabAll'", LinearLayout.class);
    target.txtTabLeague = Utils.findRequiredViewAsType(source, R.id.txt_tab_league, "field 'txtTabLeague'", BlackMobileTextView.class);
    target.tabLeague = Utils.findRequiredViewAsType(source, R.id.tab_league, "field 'tabLeague'", LinearLayout.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // unbind works once: the target reference is cleared right after this check, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, and any later use of these
    // fields throws NullPointerException.
    target.stars = null;
    target.imgMeteorite = null;
    target.imgMeteorite1 = null;
    target.imgMoon = null;
    target.txtTabAll = null;
    target.tabAll = null;
    target.txtTabLeague = null;
    target.tabLeague = null;
    target.fram = null;
    target.imgLogo = null;
  }
}
