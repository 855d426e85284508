/*
 * Copies sixteen views from an inflated layout into the fields of a SearchUserDialog, then clears
 * them again through the butterknife Unbinder contract. The constructor looks up each id under
 * source and casts it to the declared widget class. unbind nulls the same fields and may run only
 * once per binding. The two lists must stay in step whenever a field is added or removed.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class SearchUserDialog_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same dialog; unbind sets it to null, which marks the binding
   * as cleared.
   */
  private SearchUserDialog target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given class, and
   * the quoted field text goes into that error message. A layout without one of these ids
   * therefore fails here rather than later with a null field.
   */
  public SearchUserDialog_ViewBinding(SearchUserDialog target, View source) {
    this.target = target;

    target.imgSucerLeft = Utils.findRequiredViewAsType(source, R.id.img_sucer_left, "field 'imgSucerLeft'", ImageView.class);
    target.imgChLeft = Utils.findRequiredViewAsType(source, R.id.img_ch_left, "field 'imgChLeft'", ImageView.class);
    target.imgInfoLeft = Utils.findRequiredViewAsType(source, R.id.img_info_left, "field 'imgInfoLeft'", ImageView.class);
    target.txtNameLeft = Utils.findRequiredViewAsType(source, R.id.txt_name_left, "field 'txtNameLeft'", BlackTextView.class);
    target.txtStateSpaceLeft = Utils.findRequiredViewAsType(source, R.id.txt_state_space_left, "field 'txtStateSpaceLeft'", BlackMobileTextView.class);
    target.relInfoLeft = Utils.findRequiredViewAsType(source, R.id.rel_info_left, "field 'relInfoLeft'", RelativeLayout.class);
    target.relLeft = Utils.findRequiredViewAsType(source, R.id.rel_left, "field 'relLeft'", RelativeLayout.class);
    target.imgSucerRight = Utils.findRequiredViewAsType(source, R.id.img_sucer_right, "field 'imgSucerRight'", ImageView.class);
    target.imgChRight = Utils.findRequiredViewAsType(source, R.id.img_ch_right, "field 'imgChRight'", ImageView.class);
    target.imgInfoRight = Utils.findRequiredViewAsType(source, R.id.img_info_right, "field 'imgInfoRight'", ImageView.class);
    target.txtNameRight = Utils.findRequiredViewAsType(source, R.id.txt_name_right, "field 'txtNameRight'", BlackTextView.class);
    target.txtStateSpaceRight = Utils.findRequiredViewAsType(source, R.id.txt_state_space_right, "field 'txtStateSpaceRight'", BlackMobileTextView.class);
    target.relInfoRight = Utils.findRequiredViewAsType(source, R.id.rel_info_right, "field 'relInfoRight'", RelativeLayout.class);
    target.imgPower = Utils.findRequiredViewAsType(source, R.id.img_power, "field 'imgPower'", ImageView.class);
    target.imgVs = Utils.findRequiredViewAsType(source, R.id.img_vs, "field 'imgVs'", ImageView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchUserDialog target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the dialog object lives on.
    target.imgSucerLeft = null;
    target.imgChLeft = null;
    target.imgInfoLeft = null;
    target.txtNameLeft = null;
    target.txtStateSpaceLeft = null;
    target.relInfoLeft = null;
    target.relLeft = null;
    target.imgSucerRight = null;
    target.imgChRight = null;
    target.imgInfoRight = null;
    target.txtNameRight = null;
    target.txtStateSpaceRight = null;
    target.relInfoRight = null;
    target.imgPower = null;
    target.imgVs = null;
    target.relSearch = null;
  }
}
