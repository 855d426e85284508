/*
 * Binds the six views of one deposit row into a WalletVariziAdapter.ViewHolder and releases them
 * again in unbind. Each view is looked up by id under the row's root view as a required view, cast
 * to the field's type. A missing id fails at construction, and a second unbind throws.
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

public class WalletVariziAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; from then on, a null value signals that the binding has already
   * been released.
   */
  private WalletVariziAdapter.ViewHolder target;

  @UiThread
  public WalletVariziAdapter$ViewHolder_ViewBinding(WalletVariziAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", BlackMobileTextView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'txtHour'", BlackMobileTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", BlackMobileTextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", BlackMobileTextView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", BlackMobileTextView.class);
    target.relItem = Utils.findRequiredViewAsType(source, R.id.rel_item, "field 'relItem'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WalletVariziAdapter.ViewHolder target = this.target;
    // Guards against a double release: a second unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescription = null;
    target.txtHour = null;
    target.txtDate = null;
    target.txtNum = null;
    target.txtCoin = null;
    target.relItem = null;
  }
}
