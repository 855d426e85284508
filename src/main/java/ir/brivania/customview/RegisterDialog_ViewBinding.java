/*
 * Fills and clears the view fields of RegisterDialog. The constructor looks up each required view
 * by id in the given source and stores it in the matching field, and unbind() releases them.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class RegisterDialog_ViewBinding implements Unbinder {
    private RegisterDialog target;

    public RegisterDialog_ViewBinding(RegisterDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type, and the quoted
        // field name goes into that error message.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", RelativeLayout.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", RelativeLayout.class);
        target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", BlackMobileTextView.class);
        target.btnEnterPhone = Utils.findRequiredViewAsType(source, R.id.btn_enter_phone, "field 'btnEnterPhone'", BlackMobileTextView.class);
    }

    @Override
    public void unbind() {
        RegisterDialog target = this.target;
        // target doubles as the bound flag: it is cleared before the fields, so a second unbind()
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.btnRegister = null;
        target.btnLogin = null;
        target.btnContinue = null;
        target.btnEnterPhone = null;
    }
}
