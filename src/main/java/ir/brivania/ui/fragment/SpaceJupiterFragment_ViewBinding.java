/*
 * Looks up views in a fragment's inflated layout by resource id, stores them in that fragment's
 * fields, and clears the same fields again on unbind. The constructor resolves all 37 views at
 * once: one title text view, six satellite groups of a lock image, three star images and a
 * container layout, and six more text views, one per satellite. Calls must come in order:
 * construct once with the layout's root view, then call unbind once; a second unbind throws.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

/**
 * Implements the ButterKnife Unbinder contract, so the fragment can hold this object and call
 * unbind when its view goes away.
 */
public class SpaceJupiterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment while the bindings are live; null means unbind has already run.
   */
  private SpaceJupiterFragment target;

  /**
   * The source must be a view whose hierarchy contains every id below. Each ButterKnife required
   * lookup throws if its id is missing or the view has another class, so a layout lacking any one
   * of the ids fails here, at bind time, rather than later as a null field. The quoted field name
   * is only used in that error message.
   */
  public SpaceJupiterFragment_ViewBinding(SpaceJupiterFragment target, View source) {
    this.target = target;

    // The single title view bound outside the per-satellite groups.
    target.txtJupiter = Utils.findRequiredViewAsType(source, R.id.txt_jupiter, "field 'txtJupiter'", RainbowTextView.class);
    // Satellite 1 group: lock image, three star images, then the container layout; satellites 2 to
    // 6 repeat the same five-view pattern with their own ids.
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
    // One text view per satellite, bound after all six groups; each lookup is independent, so
    // their order does not change the result.
    target.txtAwSat1 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat1, "field 'txtAwSat1'", BlackMobileTextView.class);
    target.txtAwSat2 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat2, "field 'txtAwSat2'", BlackMobileTextView.class);
    target.txtAwSat3 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat3, "field 'txtAwSat3'", BlackMobileTextView.class);
    target.txtAwSat4 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat4, "field 'txtAwSat4'", BlackMobileTextView.class);
    target.txtAwSat5 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat5, "field 'txtAwSat5'", BlackMobileTextView.class);
    target.txtAwSat6 = Utils.findRequiredViewAsType(source, R.id.txt_aw_sat6, "field 'txtAwSat6'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and nulling it before clearing views means a repeated call sees
    // null and throws IllegalStateException instead of clearing the fields twice.
    SpaceJupiterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // old view hierarchy; a field added to the constructor needs a matching line here or it keeps
    // its old view after unbind.
    target.txtJupiter = null;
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
    target.txtAwSat1 = null;
    target.txtAwSat2 = null;
    target.txtAwSat3 = null;
    target.txtAwSat4 = null;
    target.txtAwSat5 = null;
    target.txtAwSat6 = null;
  }
}
