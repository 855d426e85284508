/*
 * Binds the seven views of one payment row into a WalletPardakhtiAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by its id under the row's root view and casts
 * it to the field's type. Because each lookup is required, a layout that lacks one of these ids
 * fails right here instead of leaving a null field. unbind nulls the same seven fields, and it can
 * run only once per binding.
 */
package ir.brivania.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class WalletPardakhtiAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value here is what marks the binding
   * as already released.
   */
  private WalletPardakhtiAdapter.ViewHolder target;

  @UiThread
  public WalletPardakhtiAdapter$ViewHolder_ViewBinding(WalletPardakhtiAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", BlackMobileTextView.class);
    target.txtPeygiri = Utils.findRequiredViewAsType(source, R.id.txt_peygiri, "field 'txtPeygiri'", BlackMobileTextView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'txtHour'", BlackMobileTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BlackMobileTextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", BlackMobileTextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", BlackMobileTextView.class);
    target.relItem = Utils.findRequiredViewAsType(source, R.id.rel_item, "field 'relItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WalletPardakhtiAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a later failure cannot leave
    // this binding pointing at the holder.
    this.target = null;

    target.txtDescription = null;
    target.txtPeygiri = null;
    target.txtHour = null;
    target.txtDate = null;
    target.txtPrice = null;
    target.txtNum = null;
    target.relItem = null;
  }
}
