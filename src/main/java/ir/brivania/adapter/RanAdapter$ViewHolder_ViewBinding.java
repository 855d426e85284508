/*
 * Looks up the five views of a RanAdapter row by id when constructed and clears them on unbind,
 * which may run only once. The text fields are typed as the app's custom text views, so ran_layout
 * must use those classes at those ids.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;

public class RanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RanAdapter.ViewHolder target;

  public RanAdapter$ViewHolder_ViewBinding(RanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view there is of another class.
    // The quoted field name goes into the message.
    target.ranBg = Utils.findRequiredViewAsType(source, R.id.ran_bg, "field 'ranBg'", ImageView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", BlackMobileTextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", AutoResizeTextView.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txtPoint'", BlackMobileTextView.class);
    target.txtLev = Utils.findRequiredViewAsType(source, R.id.txt_lev, "field 'txtLev'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    RanAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ranBg = null;
    target.txtNum = null;
    target.txtName = null;
    target.txtPoint = null;
    target.txtLev = null;
  }
}
