/*
 * Shows a full-screen dialog with the law_dialog layout, whose only action is closing. Back press,
 * an outside tap or the close icon can each dismiss it; the close icon plays the tap sound and
 * calls hide(). show() binds imgClose through ButterKnife, and hide() unbinds it and clears
 * mDialog, so each show() starts from a new Dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.model.Helper;

public class LawDialog {
    private Dialog mDialog;
    private Unbinder unbinder;
    private Activity context;
    @BindView(R.id.img_close)
    ImageView imgClose;
    public LawDialog(Activity context) {
        this.context = context;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.law_dialog);
        // These close paths dismiss the window without going through hide(), so mDialog and
        // unbinder keep their values until hide() runs.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        unbinder = ButterKnife.bind(this, mDialog);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
            }
        });

        // Uses the same non-focusable show sequence as the other dialogs, so the activity's system
        // UI visibility is copied over before the window takes focus.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void hide() {
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
