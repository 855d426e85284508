/*
 * Connects the bank-info fragment's fields to views in its inflated layout and later releases
 * them. The constructor looks up ten views by resource id, casts each to its field's type and
 * stores it straight into the fragment. unbind then nulls every one of those fields and drops the
 * fragment reference, so each binder instance can be unbound only once.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class WalletBankInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private WalletBankInfoFragment target;

  /**
   * Must run on the UI thread after the layout is inflated. Any id missing from source, or a view
   * of a different class, makes the lookup throw, so the layout and these fields must change
   * together.
   */
  @UiThread
  public WalletBankInfoFragment_ViewBinding(WalletBankInfoFragment target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtNumberCart = Utils.findRequiredViewAsType(source, R.id.edt_number_cart, "field 'edtNumberCart'", EditText.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", BlackTextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", RelativeLayout.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", BlackTextView.class);
    target.imgSave = Utils.findRequiredViewAsType(source, R.id.img_save, "field 'imgSave'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.txtNumberCart = Utils.findRequiredViewAsType(source, R.id.txt_number_cart, "field 'txtNumberCart'", BlackMobileTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBankInfoFragment target = this.target;
    // A second call finds null here and fails with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds the old views, so it must not use these fields until
    // it is bound again.
    target.edtName = null;
    target.edtNumberCart = null;
    target.txtDetail = null;
    target.btnSave = null;
    target.txtSave = null;
    target.imgSave = null;
    target.txtName = null;
    target.txtNumberCart = null;
    target.imgLogo = null;
    target.loading = null;
  }
}
