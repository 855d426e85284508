package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ir.brivania.R;

/**
 * Full-screen loading overlay: a dimmed window with a spinner that blocks the screen beneath
 * while a request runs. Its views are built in code. show() and hide() may be called any number
 * of times and in any order; each acts only when the state changes.
 */
public class CmProgressBar {

    private final Activity context;
    private Dialog mDialog;

    public CmProgressBar(Activity context) {
        this.context = context;
    }

    private void build() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));

        FrameLayout root = new FrameLayout(context);
        ProgressBar prog = new ProgressBar(context);
        prog.setIndeterminate(true);
        prog.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorYellow),
                PorterDuff.Mode.MULTIPLY);
        root.addView(prog, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mDialog.setContentView(root);
        // Only hide() closes it: back presses and taps are swallowed while loading.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing while already showing, or once the activity is finishing.
     */
    public void show() {
        if (context.isFinishing() || context.isDestroyed())
            return;
        if (mDialog == null)
            build();
        if (mDialog.isShowing())
            return;
        // keep the activity's system UI flags while the overlay is up
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Safe when not showing, and after the activity's window is gone.
     */
    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed with the activity.
                e.printStackTrace();
            }
        }
    }
}
