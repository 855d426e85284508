/*
 * Binds the wallet dashboard fragment's coin, money, conversion and transfer views, along with its
 * back icon, logo and loading overlay, to fields on that fragment, and clears them again.
 * Construction fills twenty-two fields in one pass from the given root view. unbind reverses this
 * by nulling the same twenty-two fields and forgetting the fragment. Both methods assign the
 * fragment's fields directly, so none of the fields named here can be private in that fragment.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class WalletDashboardFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. A null value marks the bindings as cleared.
   */
  private WalletDashboardFragment target;

  /**
   * Each lookup resolves the id under source and casts the view to the listed class. A missing id
   * or a mismatched type throws, and the message names the field. So a layout edit that drops or
   * retypes one of these views fails at bind time rather than later, when the fragment first uses
   * the view.
   */
  @UiThread
  public WalletDashboardFragment_ViewBinding(WalletDashboardFragment target, View source) {
    this.target = target;

    target.txtSilverCoin = Utils.findRequiredViewAsType(source, R.id.txt_silver_coin, "field 'txtSilverCoin'", BlackMobileTextView.class);
    target.relSilver = Utils.findRequiredViewAsType(source, R.id.rel_silver, "field 'relSilver'", RelativeLayout.class);
    target.txtGoldMoney = Utils.findRequiredViewAsType(source, R.id.txt_gold_money, "field 'txtGoldMoney'", BlackMobileTextView.class);
    target.relGoldToMoney = Utils.findRequiredViewAsType(source, R.id.rel_gold_to_money, "field 'relGoldToMoney'", RelativeLayout.class);
    target.txtGoldCoin = Utils.findRequiredViewAsType(source, R.id.txt_gold_coin, "field 'txtGoldCoin'", BlackMobileTextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", BlackMobileTextView.class);
    target.relMoney = Utils.findRequiredViewAsType(source, R.id.rel_money, "field 'relMoney'", RelativeLayout.class);
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", BlackMobileTextView.class);
    target.relTotalMoney = Utils.findRequiredViewAsType(source, R.id.rel_total_money, "field 'relTotalMoney'", RelativeLayout.class);
    target.btnConvertGold = Utils.findRequiredViewAsType(source, R.id.btn_convert_gold, "field 'btnConvertGold'", RelativeLayout.class);
    target.btnTransferMoney = Utils.findRequiredViewAsType(source, R.id.btn_transfer_money, "field 'btnTransferMoney'", RelativeLayout.class);
    target.linGold = Utils.findRequiredViewAsType(source, R.id.lin_gold, "field 'linGold'", LinearLayout.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
    // This id is bound as a LinearLayout, so the layout must declare a LinearLayout, or a subclass
    // of it, under this id.
    target.relTrnasferPrice = Utils.findRequiredViewAsType(source, R.id.rel_trnasfer_price, "field 'relTrnasferPrice'", LinearLayout.class);
    target.edtGold = Utils.findRequiredViewAsType(source, R.id.edt_gold, "field 'edtGold'", EditText.class);
    target.relConvertGold = Utils.findRequiredViewAsType(source, R.id.rel_convert_gold, "field 'relConvertGold'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtConvert = Utils.findRequiredViewAsType(source, R.id.txt_convert, "field 'txtConvert'", BlackTextView.class);
    target.txtTransfer = Utils.findRequiredViewAsType(source, R.id.txt_transfer, "field 'txtTransfer'", BlackTextView.class);
    target.txtChangeSilver = Utils.findRequiredViewAsType(source, R.id.txt_change_silver, "field 'txtChangeSilver'", BlackMobileTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local and then clears the member before touching any field, so the
    // guard rejects every later call.
    WalletDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its view hierarchy without keeping the old views.
    // The fragment must not read them again until a new binding fills them.
    target.txtSilverCoin = null;
    target.relSilver = null;
    target.txtGoldMoney = null;
    target.relGoldToMoney = null;
    target.txtGoldCoin = null;
    target.txtMoney = null;
    target.relMoney = null;
    target.txtTotalMoney = null;
    target.relTotalMoney = null;
    target.btnConvertGold = null;
    target.btnTransferMoney = null;
    target.linGold = null;
    target.edtPrice = null;
    target.relTrnasferPrice = null;
    target.edtGold = null;
    target.relConvertGold = null;
    target.imgBack = null;
    target.txtConvert = null;
    target.txtTransfer = null;
    target.txtChangeSilver = null;
    target.imgLogo = null;
    target.loading = null;
  }
}
