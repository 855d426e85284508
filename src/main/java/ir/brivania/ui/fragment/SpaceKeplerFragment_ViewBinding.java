/*
 * Binds the views of a SpaceKeplerFragment layout into that fragment's view fields, and later
 * releases them. The constructor looks each field's view up by resource id under the given root
 * view and stores it in the matching field of the target. The target is held until unbind clears
 * every field that the constructor set. Construction must therefore come first, and unbind may run
 * only once per instance.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

/**
 * Implements Unbinder so the owner can hold this object and release the bindings through the
 * interface alone.
 */
public class SpaceKeplerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it stays non-null from construction until the first
   * unbind, which is how a second unbind is detected.
   */
  private SpaceKeplerFragment target;

  /**
   * Fills the fields in the order listed, so a missing view fails here before the rest are looked
   * up. Because the fields are written directly, each one in SpaceKeplerFragment must be visible
   * to this class in the same package.
   */
  public SpaceKeplerFragment_ViewBinding(SpaceKeplerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result; a missing id or a
    // view of another class throws, and the quoted field name appears in that error.
    target.txtKepler = Utils.findRequiredViewAsType(source, R.id.txt_kepler, "field 'txtKepler'", RainbowTextView.class);
    // Six groups follow with the same shape, one per suffix 1 through 6: a lock ImageView, three
    // star ImageViews, then the enclosing RelativeLayout. For example, group 3 fills imgLockSat3,
    // star1Sat3, star2Sat3, star3Sat3 and sat3.
    target.imgLockSat1 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat1, "field 'imgLockSat1'", ImageView.class);
    target.star1Sat1 = Utils.findRequiredViewAsType(source, R.id.star1_sat1, "field 'star1Sat1'", ImageView.class);
    target.star2Sat1 = Utils.findRequiredViewAsType(source, R.id.star2_sat1, "field 'star2Sat1'", ImageView.class);
    target.star3Sat1 = Utils.findRequiredViewAsType(source, R.id.star3_sat1, "field 'star3Sat1'", ImageView.class);
    target.sat1 = Utils.findRequiredViewAsType(source, R.id.sat_1, "field 'sat1'", RelativeLayout.class);
    target.imgLockSat2 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat2, "field 'imgLockSat2'", ImageView.class);
    target.star1Sat2 = Utils.findRequiredViewAsType(source, R.id.star1_sat2, "field 'star1Sat2'", ImageView.class);
    target.star2Sat2 = Utils.findRequiredViewAsType(source, R.id.star2_sat2, "field 'star2Sat2'", ImageView.class);
    target.star3Sat2 = Utils.findRequiredViewAsType(source, R.id.star3_sat2, "field 'star3Sat2'", ImageView.class);
    target.sat2 = Utils.findRequiredViewAsType(source, R.id.sat_2, "field 'sat2'", RelativeLayout.class);
    target.imgLockSat3 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat3, "field 'imgLockSat3'", ImageView.class);
    target.star1Sat3 = Utils.findRequiredViewAsType(source, R.id.star1_sat3, "field 'star1Sat3'", ImageView.class);
    target.star2Sat3 = Utils.findRequiredViewAsType(source, R.id.star2_sat3, "field 'star2Sat3'", ImageView.class);
    target.star3Sat3 = Utils.findRequiredViewAsType(source, R.id.star3_sat3, "field 'star3Sat3'", ImageView.class);
    target.sat3 = Utils.findRequiredViewAsType(source, R.id.sat_3, "field 'sat3'", RelativeLayout.class);
    target.imgLockSat4 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat4, "field 'imgLockSat4'", ImageView.class);
    target.star1Sat4 = Utils.findRequiredViewAsType(source, R.id.star1_sat4, "field 'star1Sat4'", ImageView.class);
    target.star2Sat4 = Utils.findRequiredViewAsType(source, R.id.star2_sat4, "field 'star2Sat4'", ImageView.class);
    target.star3Sat4 = Utils.findRequiredViewAsType(source, R.id.star3_sat4, "field 'star3Sat4'", ImageView.class);
    target.sat4 = Utils.findRequiredViewAsType(source, R.id.sat_4, "field 'sat4'", RelativeLayout.class);
    target.imgLockSat5 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat5, "field 'imgLockSat5'", ImageView.class);
    target.star1Sat5 = Utils.findRequiredViewAsType(source, R.id.star1_sat5, "field 'star1Sat5'", ImageView.class);
    target.star2Sat5 = Utils.findRequiredViewAsType(source, R.id.star2_sat5, "field 'star2Sat5'", ImageView.class);
    target.star3Sat5 = Utils.findRequiredViewAsType(source, R.id.star3_sat5, "field 'star3Sat5'", ImageView.class);
    target.sat5 = Utils.findRequiredViewAsType(source, R.id.sat_5, "field 'sat5'", RelativeLayout.class);
    target.imgLockSat6 = Utils.findRequiredViewAsType(source, R.id.img_lock_sat6, "field 'imgLockSat6'", ImageView.class);
    target.star1Sat6 = Utils.findRequiredViewAsType(source, R.id.star1_sat6, "field 'star1Sat6'", ImageView.class);
    target.star2Sat6 = Utils.findRequiredViewAsType(source, R.id.star2_sat6, "field 'star2Sat6'", ImageView.class);
    target.star3Sat6 = Utils.findRequiredViewAsType(source, R.id.star3_sat6, "field 'star3Sat6'", ImageView.class);
    target.sat6 = Utils.findRequiredViewAsType(source, R.id.sat_6, "field 'sat6'", RelativeLayout.class);
    // Two text fields and the progress bar are typed as BlackMobileTextView and ProgressBar, so
    // the layout must declare views of those classes or compatible subclasses, or the cast fails.
    target.txtMaxStar = Utils.findRequiredViewAsType(source, R.id.txt_max_star, "field 'txtMaxStar'", BlackMobileTextView.class);
    target.progLevelstar = Utils.findRequiredViewAsType(source, R.id.prog_levelstar, "field 'progLevelstar'", ProgressBar.class);
    target.txtLevelStar = Utils.findRequiredViewAsType(source, R.id.txt_level_star, "field 'txtLevelStar'", BlackMobileTextView.class);
    target.imgNextpage = Utils.findRequiredViewAsType(source, R.id.img_nextpage, "field 'imgNextpage'", ImageView.class);
    // The txtAwSat1 to txtAwSat6 text views are bound after the groups, one for each suffix used
    // above.
    target.txtAwSat1 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat1, "field 'txtAwSat1'", BlackMobileTextView.class);
    target.txtAwSat2 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat2, "field 'txtAwSat2'", BlackMobileTextView.class);
    target.txtAwSat3 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat3, "field 'txtAwSat3'", BlackMobileTextView.class);
    target.txtAwSat4 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat4, "field 'txtAwSat4'", BlackMobileTextView.class);
    target.txtAwSat5 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat5, "field 'txtAwSat5'", BlackMobileTextView.class);
    target.txtAwSat6 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat6, "field 'txtAwSat6'", BlackMobileTextView.class);
  }

  /**
   * Drops the fragment's references to its views so they can be released along with the layout.
   */
  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared first while the fields are still
    // reached through the copy.
    SpaceKeplerFragment target = this.target;
    // A second call finds target already null and throws; for example, bind, unbind, unbind gives
    // an IllegalStateException on the third step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the fields themselves means a repeat call fails at the check
    // above.
    this.target = null;

    // Every field assigned in the constructor is set back to null here; a field added to one list
    // must be added to the other.
    target.txtKepler = null;
    target.imgLockSat1 = null;
    target.star1Sat1 = null;
    target.star2Sat1 = null;
    target.star3Sat1 = null;
    target.sat1 = null;
    target.imgLockSat2 = null;
    target.star1Sat2 = null;
    target.star2Sat2 = null;
    target.star3Sat2 = null;
    target.sat2 = null;
    target.imgLockSat3 = null;
    target.star1Sat3 = null;
    target.star2Sat3 = null;
    target.star3Sat3 = null;
    target.sat3 = null;
    target.imgLockSat4 = null;
    target.star1Sat4 = null;
    target.star2Sat4 = null;
    target.star3Sat4 = null;
    target.sat4 = null;
    target.imgLockSat5 = null;
    target.star1Sat5 = null;
    target.star2Sat5 = null;
    target.star3Sat5 = null;
    target.sat5 = null;
    target.imgLockSat6 = null;
    target.star1Sat6 = null;
    target.star2Sat6 = null;
    target.star3Sat6 = null;
    target.sat6 = null;
    target.txtMaxStar = null;
    target.progLevelstar = null;
    target.txtLevelStar = null;
    target.imgNextpage = null;
    target.txtAwSat1 = null;
    target.txtAwSat2 = null;
    target.txtAwSat3 = null;
    target.txtAwSat4 = null;
    target.txtAwSat5 = null;
    target.txtAwSat6 = null;
  }
}
