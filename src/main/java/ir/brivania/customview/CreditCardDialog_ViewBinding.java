/*
 * Connects CreditCardDialog's annotated fields to the views under a given root: the constructor
 * looks up each id and assigns it with a type check, and unbind clears the same four fields.
 * CreditCardDialog.show creates it through ButterKnife.bind, and hide calls unbind.
 */
package ir.brivania.customview;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class CreditCardDialog_ViewBinding implements Unbinder {
  private CreditCardDialog target;

  @UiThread
  public CreditCardDialog_ViewBinding(CreditCardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // naming the field in the message.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtNumberCart = Utils.findRequiredViewAsType(source, R.id.edt_number_cart, "field 'edtNumberCart'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.edtName = null;
    target.edtNumberCart = null;
    target.btnSave = null;
    target.imgClose = null;
  }
}
