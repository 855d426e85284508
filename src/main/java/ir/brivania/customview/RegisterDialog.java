/*
 * Shows a full-screen dialog with a transparent background over the given activity, offering
 * register, login, phone-entry and continue choices. show() builds the window, binds the view
 * fields through ButterKnife and wires each control. Close and continue play a tap and call
 * hide(), while the other three start an activity with a fade transition from the host activity.
 * hide() unbinds the fields and dismisses the window, and the null mDialog afterwards marks the
 * dialog as closed.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.ConvertAccountActivity;
import ir.brivania.ui.activity.LoginActivity;
import ir.brivania.ui.activity.RegisterActivity;

public class RegisterDialog {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.btn_register)
    RelativeLayout btnRegister;
    @BindView(R.id.btn_login)
    RelativeLayout btnLogin;
    @BindView(R.id.btn_continue)
    BlackMobileTextView btnContinue;
    @BindView(R.id.btn_enter_phone)
    BlackMobileTextView btnEnterPhone;

    private Dialog mDialog;
    private Activity context;
    private Unbinder unbinder;


    /**
     * An Activity rather than a plain Context is required, because the click handlers call
     * overridePendingTransition and show() reads the activity window's system UI flags.
     */
    public RegisterDialog(Activity context) {
        this.context = context;

    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.register_dailog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The current window attributes are copied first so that only width and height change to
        // fill the screen, and every other attribute keeps the value the dialog already set.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        // Binding must follow setContentView because the views are looked up in the dialog's
        // content; the returned Unbinder is kept for hide().
        unbinder = ButterKnife.bind(this, mDialog);
        imgClose.setOnClickListener(view -> {
            Helper.playTap();
            hide();
        });
        btnContinue.setOnClickListener(view -> {
            Helper.playTap();
            hide();
        });
        // These three handlers leave the dialog open; only the close and continue controls dismiss
        // it.
        btnRegister.setOnClickListener(view -> {
            context.startActivity(new Intent(context, RegisterActivity.class));
            context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
        });
        btnLogin.setOnClickListener(view -> {
            context.startActivity(new Intent(context, LoginActivity.class));
            context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
        });
        btnEnterPhone.setOnClickListener(view -> {
            context.startActivity(new Intent(context, ConvertAccountActivity.class));
            context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
        });
        // The window is shown while not focusable so it can take on the activity's system UI
        // visibility before it gains focus; the flag is cleared right after so the dialog can
        // receive input.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void hide() {
        if (mDialog != null) {
            // The binding throws if it is unbound twice, and clearing mDialog below makes the null
            // check stop a second hide() from reaching this call.
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
