/*
 * Shows a full-screen, non-cancelable dialog with two actions: opening StoreActivity, or sharing a
 * text through the system chooser. Each time show() builds the dialog, it looks up the views
 * directly with findViewById and keeps no ButterKnife binding. hide() therefore only dismisses the
 * dialog and clears mDialog.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.StoreActivity;

public class OutOfCoinDialog {
    private Dialog mDialog;
    private Activity context;
    public OutOfCoinDialog(Activity context) {
        this.context = context;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.out_coin_layout);
        // Back press and outside taps do not close it; the close icon, through hide(), is the only
        // way to dismiss it.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);

        // Declared final so the click listener can animate the same view it is attached to.
        final RelativeLayout rel_store = mDialog.findViewById(R.id.rel_store);
        rel_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                rel_store.startAnimation(Helper.anim(context));
                // Starts the store over the calling activity with a fade transition. The dialog is
                // not dismissed here, so it is still there when the store closes.
                Intent intent = new Intent(context, StoreActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
        final RelativeLayout rel_share = mDialog.findViewById(R.id.rel_share);
        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                rel_share.startAnimation(Helper.anim(context));
                // Sharing happens only when the Controller singleton has a share value; otherwise
                // the tap just plays the sound and animation. The shared text is Controller's
                // text, a newline, then share.
                if (Controller.getInstance().share != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, Controller.getInstance().text + "\n" + Controller.getInstance().share);
                    context.startActivity(Intent.createChooser(intent, "اشتراک گذاری با دوستان"));
                }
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
        // The dialog is shown non-focusable so the activity's system UI visibility is copied
        // before it takes focus, and the flag is cleared right afterwards.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * A second call does nothing because mDialog is null after the first.
     */
    public void hide() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
