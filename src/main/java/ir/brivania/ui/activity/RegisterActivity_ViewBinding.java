/*
 * Binds the register screen's views into fields of a RegisterActivity, then clears them again. A
 * constructor looks up each view by resource id under a root view, checks its type with Butter
 * Knife's Utils and stores it on the target. Later, unbind nulls those same fields and drops the
 * target reference. So unbind must come after construction and can succeed only once per binding
 * object.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity. A null value marks the bindings as already
     * cleared.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the root, so every lookup below searches the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is not found or the
        // view is not of the given class. A layout lacking any of these ids therefore stops
        // binding partway, leaving earlier fields set.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        target.linEmail = Utils.findRequiredViewAsType(source, R.id.lin_email, "field 'linEmail'", RelativeLayout.class);
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
        target.edtUserInvited = Utils.findRequiredViewAsType(source, R.id.edt_user_invited, "field 'edtUserInvited'", EditText.class);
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
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", BlackMobileTextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second call fails here instead of passing silently, because the first call cleared the
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views while the activity object lives on. This list
        // mirrors the constructor, so a binding added there needs a matching line here.
        target.edtEmail = null;
        target.edtPassword = null;
        target.linEmail = null;
        target.edtUsername = null;
        target.edtUserInvited = null;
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
        target.btnLogin = null;
    }
}
