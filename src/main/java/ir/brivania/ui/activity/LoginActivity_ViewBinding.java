/*
 * Connects LoginActivity's annotated view fields to views looked up by id under a root view, and
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root. The two-argument constructor looks up each id and casts it to the field's type. unbind
 * nulls every field once and refuses a second call.
 */
package ir.brivania.ui.activity;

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
import ir.brivania.customview.Loading;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Passes the whole window's decor view as the root, so every id in the activity's layout can be
   * found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name identifies which binding failed.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.relLogin = Utils.findRequiredViewAsType(source, R.id.rel_login, "field 'relLogin'", RelativeLayout.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", BlackMobileTextView.class);
    target.btnForgot = Utils.findRequiredViewAsType(source, R.id.btn_forgot, "field 'btnForgot'", BlackMobileTextView.class);
    target.edtEmailForgot = Utils.findRequiredViewAsType(source, R.id.edt_email_forgot, "field 'edtEmailForgot'", EditText.class);
    target.relForgotPassword = Utils.findRequiredViewAsType(source, R.id.rel_forgot_password, "field 'relForgotPassword'", LinearLayout.class);
    target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txtVerify'", BlackTextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", RelativeLayout.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", BlackTextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BlackMobileTextView.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    target.relVerifyCodeForgotPassword = Utils.findRequiredViewAsType(source, R.id.rel_verify_code_forgot_password, "field 'relVerifyCodeForgotPassword'", LinearLayout.class);
    target.edtPasswordForgot = Utils.findRequiredViewAsType(source, R.id.edt_password_forgot, "field 'edtPasswordForgot'", EditText.class);
    target.relEnterPasswordForgotPassword = Utils.findRequiredViewAsType(source, R.id.rel_enter_password_forgot_password, "field 'relEnterPasswordForgotPassword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance counts as unbound even while the field
    // resets run.
    this.target = null;

    target.background = null;
    target.relLogin = null;
    target.cf = null;
    target.parent = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.btnRegister = null;
    target.btnForgot = null;
    target.edtEmailForgot = null;
    target.relForgotPassword = null;
    target.txtVerify = null;
    target.btnVerify = null;
    target.txtBack = null;
    target.btnBack = null;
    target.txtTitle = null;
    target.edtVerifyCode = null;
    target.relVerifyCodeForgotPassword = null;
    target.edtPasswordForgot = null;
    target.relEnterPasswordForgotPassword = null;
  }
}
