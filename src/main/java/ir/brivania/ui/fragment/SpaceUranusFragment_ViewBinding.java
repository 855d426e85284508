/*
 * Looks up the views of a fragment's layout by resource id and assigns them straight onto that
 * fragment's fields, then clears those fields again on request. The constructor does all the
 * binding in one pass from a root view. It writes into the target's fields directly, so those
 * fields cannot be private. unbind nulls every bound field and drops the reference to the target.
 * The expected order is one construction after the layout exists, then exactly one unbind; a
 * second unbind throws.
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
 * Implements Butter Knife's Unbinder so the fragment can keep this object and release its views
 * through one call.
 */
public class SpaceUranusFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, then null; unbind relies on that null to detect a
     * repeated call.
     */
    private SpaceUranusFragment target;

    /**
     * source must be the root view that contains every id below. Lookups run top to bottom and
     * stop at the first failure, so a missing id leaves the earlier fields set and the later ones
     * untouched.
     */
    public SpaceUranusFragment_ViewBinding(SpaceUranusFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class. The quoted text names the field in that message, so keep it in
        // step with the field name if either is renamed.
        target.txtUranus = (RainbowTextView) Utils.findRequiredViewAsType(source, R.id.txt_uranus, "field 'txtUranus'", RainbowTextView.class);
        // For each index 1 to 6 the same five lookups repeat in order: a lock image, three star
        // images and the RelativeLayout container. Adding a seventh group means following this
        // pattern here and adding the matching nulls in unbind.
        target.imgLockSat1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat1, "field 'imgLockSat1'", ImageView.class);
        target.star1Sat1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat1, "field 'star1Sat1'", ImageView.class);
        target.star2Sat1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat1, "field 'star2Sat1'", ImageView.class);
        target.star3Sat1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat1, "field 'star3Sat1'", ImageView.class);
        target.sat1 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_1, "field 'sat1'", RelativeLayout.class);
        target.imgLockSat2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat2, "field 'imgLockSat2'", ImageView.class);
        target.star1Sat2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat2, "field 'star1Sat2'", ImageView.class);
        target.star2Sat2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat2, "field 'star2Sat2'", ImageView.class);
        target.star3Sat2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat2, "field 'star3Sat2'", ImageView.class);
        target.sat2 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_2, "field 'sat2'", RelativeLayout.class);
        target.imgLockSat3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat3, "field 'imgLockSat3'", ImageView.class);
        target.star1Sat3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat3, "field 'star1Sat3'", ImageView.class);
        target.star2Sat3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat3, "field 'star2Sat3'", ImageView.class);
        target.star3Sat3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat3, "field 'star3Sat3'", ImageView.class);
        target.sat3 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_3, "field 'sat3'", RelativeLayout.class);
        target.imgLockSat4 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat4, "field 'imgLockSat4'", ImageView.class);
        target.star1Sat4 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat4, "field 'star1Sat4'", ImageView.class);
        target.star2Sat4 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat4, "field 'star2Sat4'", ImageView.class);
        target.star3Sat4 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat4, "field 'star3Sat4'", ImageView.class);
        target.sat4 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_4, "field 'sat4'", RelativeLayout.class);
        target.imgLockSat5 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat5, "field 'imgLockSat5'", ImageView.class);
        target.star1Sat5 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat5, "field 'star1Sat5'", ImageView.class);
        target.star2Sat5 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat5, "field 'star2Sat5'", ImageView.class);
        target.star3Sat5 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat5, "field 'star3Sat5'", ImageView.class);
        target.sat5 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_5, "field 'sat5'", RelativeLayout.class);
        target.imgLockSat6 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_lock_sat6, "field 'imgLockSat6'", ImageView.class);
        target.star1Sat6 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star1_sat6, "field 'star1Sat6'", ImageView.class);
        target.star2Sat6 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star2_sat6, "field 'star2Sat6'", ImageView.class);
        target.star3Sat6 = (ImageView) Utils.findRequiredViewAsType(source, R.id.star3_sat6, "field 'star3Sat6'", ImageView.class);
        target.sat6 = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.sat_6, "field 'sat6'", RelativeLayout.class);
        // After the six groups come the views that occur once: a text view, a progress bar, a
        // second text view and an image.
        target.txtMaxStar = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_max_star, "field 'txtMaxStar'", BlackMobileTextView.class);
        target.progLevelstar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.prog_levelstar, "field 'progLevelstar'", ProgressBar.class);
        target.txtLevelStar = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_level_star, "field 'txtLevelStar'", BlackMobileTextView.class);
        target.imgNextpage = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_nextpage, "field 'imgNextpage'", ImageView.class);
        // One BlackMobileTextView per index 1 to 6, matching the six groups above by the number in
        // their ids.
        target.txtAwSat1 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat1, "field 'txtAwSat1'", BlackMobileTextView.class);
        target.txtAwSat2 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat2, "field 'txtAwSat2'", BlackMobileTextView.class);
        target.txtAwSat3 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat3, "field 'txtAwSat3'", BlackMobileTextView.class);
        target.txtAwSat4 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat4, "field 'txtAwSat4'", BlackMobileTextView.class);
        target.txtAwSat5 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat5, "field 'txtAwSat5'", BlackMobileTextView.class);
        target.txtAwSat6 = (BlackMobileTextView) Utils.findRequiredViewAsType(source, R.id.txt_aw_sat6, "field 'txtAwSat6'", BlackMobileTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The fragment is copied to a local so its fields can still be reached after the binder's
        // own reference has been dropped.
        SpaceUranusFragment target = this.target;
        // A null target means unbind already ran. The method fails loudly on a second call rather
        // than returning quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binder's reference is cleared before the fields, so even if a later line fails, a
        // retried unbind throws instead of working on a half-cleared target.
        this.target = null;
        // Each field bound in the constructor is set back to null in the same order. This stops
        // the fragment from holding the old view hierarchy. Any code that reads these fields
        // afterwards will see null until a new binding is made.
        target.txtUranus = null;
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
        // These are the single-use views, cleared in the same order they were bound.
        target.txtMaxStar = null;
        target.progLevelstar = null;
        target.txtLevelStar = null;
        target.imgNextpage = null;
        // The six numbered text views are cleared last, mirroring the constructor, so every
        // assignment made there has a matching null here.
        target.txtAwSat1 = null;
        target.txtAwSat2 = null;
        target.txtAwSat3 = null;
        target.txtAwSat4 = null;
        target.txtAwSat5 = null;
        target.txtAwSat6 = null;
    }
}
