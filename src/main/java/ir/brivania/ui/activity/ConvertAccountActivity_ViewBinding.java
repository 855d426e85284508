/*
 * Looks up the views of a ConvertAccountActivity layout and stores them in the activity's fields,
 * then clears those fields again on request. The one-argument constructor passes the window's
 * decor view to the two-argument one, which resolves each id with Utils.findRequiredViewAsType.
 * unbind clears the stored target and then nulls every field it set, so it only works after
 * construction and only once.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

public class ConvertAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get filled; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private ConvertAccountActivity target;

  public ConvertAccountActivity_ViewBinding(ConvertAccountActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set for these ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public ConvertAccountActivity_ViewBinding(ConvertAccountActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // another class; fields are set in this order, so such a failure leaves all later fields
    // unset.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.relEnterPhone = Utils.findRequiredViewAsType(source, R.id.rel_enter_phone, "field 'relEnterPhone'", LinearLayout.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    target.relVerifyCode = Utils.findRequiredViewAsType(source, R.id.rel_verify_code, "field 'relVerifyCode'", LinearLayout.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.raOther = Utils.findRequiredViewAsType(source, R.id.ra_other, "field 'raOther'", RadioButton.class);
    target.raMale = Utils.findRequiredViewAsType(source, R.id.ra_male, "field 'raMale'", RadioButton.class);
    target.raFemale = Utils.findRequiredViewAsType(source, R.id.ra_female, "field 'raFemale'", RadioButton.class);
    target.raGpGender = Utils.findRequiredViewAsType(source, R.id.ra_gp_gender, "field 'raGpGender'", RadioGroup.class);
    target.linUsername = Utils.findRequiredViewAsType(source, R.id.lin_username, "field 'linUsername'", LinearLayout.class);
    target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txtVerify'", BlackTextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", RelativeLayout.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", BlackTextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", BlackMobileTextView.class);
    target.relSuccessful = Utils.findRequiredViewAsType(source, R.id.rel_successful, "field 'relSuccessful'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be cleared at once while the lines below still
    // reach the activity.
    ConvertAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released with their layout; code that reads
    // these fields after unbind sees null.
    target.edtPhone = null;
    target.relEnterPhone = null;
    target.edtVerifyCode = null;
    target.relVerifyCode = null;
    target.edtUsername = null;
    target.raOther = null;
    target.raMale = null;
    target.raFemale = null;
    target.raGpGender = null;
    target.linUsername = null;
    target.txtVerify = null;
    target.btnVerify = null;
    target.txtBack = null;
    target.btnBack = null;
    target.cf = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.txtTimer = null;
    target.relSuccessful = null;
  }
}
