/*
 * Connects UserEditDialog's @BindView fields to its dialog's views and releases them again. The
 * constructor looks up each id in source and assigns the cast view, failing if a view is missing
 * or of another type. unbind() drops the target and nulls every bound field.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class UserEditDialog_ViewBinding implements Unbinder {
  private UserEditDialog target;

  public UserEditDialog_ViewBinding(UserEditDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.edtFamily = Utils.findRequiredViewAsType(source, R.id.edt_family, "field 'edtFamily'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edtCity'", EditText.class);
    target.edtBirthday = Utils.findRequiredViewAsType(source, R.id.edt_birthday, "field 'edtBirthday'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", BlackTextView.class);
  }

  @Override
  public void unbind() {
    UserEditDialog target = this.target;
    // Clearing target first makes each binding single-use: the second unbind() throws here, which
    // UserEditDialog.hide() avoids through its mDialog check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.edtFamily = null;
    target.edtName = null;
    target.edtCity = null;
    target.edtBirthday = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.txtError = null;
  }
}
