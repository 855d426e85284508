/*
 * Shows a full-screen, non-cancelable choice dialog with two payment buttons and a close icon, and
 * reports the choice to a SetClick callback. show builds a fresh Dialog each time and stores it in
 * mDialog. Every button handler calls hide first, so the dialog is already dismissed when the
 * callback runs. The charge button maps to onClick, the wallet button to dismisClick, and closing
 * reports nothing.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.brivania.R;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.Helper;

public class SelectPayCoinDialog {

    private Dialog mDialog;
    private Activity context;
    private SetClick setClick;

    public SelectPayCoinDialog(Activity context, SetClick setClick) {
        this.context = context;
        this.setClick = setClick;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.dialog_select_pay);
        // Back presses and outside touches do not dismiss it, so the buttons and the close icon
        // are the only ways out.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        // Copying the current attributes first keeps everything except the size, which is widened
        // to fill the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        RelativeLayout btnCharge = mDialog.findViewById(R.id.btn_charge);
        RelativeLayout btnWallet = mDialog.findViewById(R.id.btn_wallet);
        ImageView imgPayment = mDialog.findViewById(R.id.img_payment);
        TextView txtPayment = mDialog.findViewById(R.id.txt_payment);

        // The payment button's icon and label are set in code, overriding whatever the layout
        // defines.
        imgPayment.setImageResource(R.drawable.store_payment_btn);
        txtPayment.setText("پرداخت از درگاه");

        btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
                setClick.onClick();
            }
        });

        btnWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
                setClick.dismisClick();
            }
        });

        ImageView imgClose = mDialog.findViewById(R.id.img_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Helper.playTap();
                hide();
            }
        });

        // Keep the host's system UI flags (e.g. immersive mode) while the dialog is shown
        mDialog.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Showing while the window is unfocusable keeps it from taking focus, so the host's system
        // UI state can be copied first; clearing the flag afterwards lets the dialog receive key
        // input.
        mDialog.show();
        mDialog.getWindow()
                .getDecorView()
                .setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The null check makes repeated calls do nothing; clearing mDialog means only a later show
     * brings a dialog back.
     */
    public void hide() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
