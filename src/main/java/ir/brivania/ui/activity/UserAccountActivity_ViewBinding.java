/*
 * Connects UserAccountActivity's annotated view fields to the views in its layout, and later
 * clears them. The one-argument constructor searches the activity window's decor view, while the
 * two-argument form searches any given root. Each lookup fails if the id is missing or the view
 * has another type, and the quoted field name goes into that error. unbind can run only once,
 * since it forgets the target before nulling all the fields.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.AutoScrollingLayout;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

public class UserAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; null here marks the bindings as cleared.
   */
  private UserAccountActivity target;

  public UserAccountActivity_ViewBinding(UserAccountActivity target) {
    // The decor view lets any id in the window be found, which needs setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public UserAccountActivity_ViewBinding(UserAccountActivity target, View source) {
    this.target = target;

    // Each requested class must match the field's declared type, so a layout view of another class
    // fails here at bind time rather than at first use.
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.scrollingLayout = Utils.findRequiredViewAsType(source, R.id.scrolling_layout, "field 'scrollingLayout'", AutoScrollingLayout.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.btnAvatarEdit = Utils.findRequiredViewAsType(source, R.id.btn_avatar_edit, "field 'btnAvatarEdit'", RelativeLayout.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.relCh = Utils.findRequiredViewAsType(source, R.id.rel_ch, "field 'relCh'", RelativeLayout.class);
    target.imgPlanet = Utils.findRequiredViewAsType(source, R.id.img_planet, "field 'imgPlanet'", ImageView.class);
    target.imgPlanet1 = Utils.findRequiredViewAsType(source, R.id.img_planet1, "field 'imgPlanet1'", ImageView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.txtNumFriend = Utils.findRequiredViewAsType(source, R.id.txt_num_friend, "field 'txtNumFriend'", BlackMobileTextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", BlackMobileTextView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", BlackMobileTextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", RelativeLayout.class);
    target.txtScoreEarth = Utils.findRequiredViewAsType(source, R.id.txt_score_earth, "field 'txtScoreEarth'", BlackMobileTextView.class);
    target.txtScoreSpace = Utils.findRequiredViewAsType(source, R.id.txt_score_space, "field 'txtScoreSpace'", BlackMobileTextView.class);
    target.txtScoreDuel = Utils.findRequiredViewAsType(source, R.id.txt_score_duel, "field 'txtScoreDuel'", BlackMobileTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.txtScoreGoldenTime = Utils.findRequiredViewAsType(source, R.id.txt_score_golden_time, "field 'txtScoreGoldenTime'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    UserAccountActivity target = this.target;
    // Copying to a local and nulling this.target before clearing the fields makes a second unbind
    // throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these view fields gets null.
    target.cf = null;
    target.parent = null;
    target.scrollingLayout = null;
    target.stars = null;
    target.imgSelected = null;
    target.btnAvatarEdit = null;
    target.imgCh = null;
    target.relCh = null;
    target.imgPlanet = null;
    target.imgPlanet1 = null;
    target.imgStatus = null;
    target.txtName = null;
    target.txtNumFriend = null;
    target.txtGender = null;
    target.txtCity = null;
    target.btnEdit = null;
    target.txtScoreEarth = null;
    target.txtScoreSpace = null;
    target.txtScoreDuel = null;
    target.imgLogo = null;
    target.txtScoreGoldenTime = null;
  }
}
