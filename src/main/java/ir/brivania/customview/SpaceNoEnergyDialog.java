/*
 * Shows a full-screen, cancelable dialog that counts down the given number of seconds and displays
 * the remaining minutes and seconds. show() inflates the layout, binds the views through
 * ButterKnife and starts the timer; every way of closing it goes through hide(). hide() unbinds
 * the views, cancels the timer and dismisses the dialog, and it runs only once for each show()
 * because it clears mDialog.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.model.Helper;

import java.util.concurrent.TimeUnit;

public class SpaceNoEnergyDialog {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.img_degree)
    ImageView imgDegree;

    private Activity context;
    private Dialog mDialog;
    private Unbinder unbinder;
    private CountDownTimer timer;
    /**
     * Remaining time in seconds; converted to milliseconds when the timer starts.
     */
    private long ttl = 0;

    public SpaceNoEnergyDialog(Activity context, long ttl) {
        this.context = context;
        this.ttl = ttl;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.space_no_energy_layout);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // Back press and outside touches route to hide(), so the timer is cancelled and the views
        // unbound on every exit path.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hide();
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(layoutParams);
        // Binding must follow setContentView(), since the lookups search the dialog's inflated
        // views.
        unbinder = ButterKnife.bind(this, mDialog);
        txtTimer.setTypeface(Helper.seven(context));
        setTimers();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                hide();
            }
        });
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void setTimers() {
        // Ticks once per second until ttl seconds have passed; with ttl 0 the timer finishes at
        // once and onFinish() clears the text.
        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(ttl), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                int days = (int) (seconds / (3600 * 24));
                int hours = (int) ((seconds - (days * 86400)) / 3600);
                int mins = (int) ((seconds - (days * 86400) - (hours * 3600)) / 60);
                // Seconds are taken modulo 60, and only minutes and seconds are shown, unpadded.
                // For example, 125000 ms left gives 125 s, so 0 days, 0 hours, 2 minutes and 5
                // seconds, shown as "2 : 5".
                int secs = (int) (seconds % 60);
                // txtTimer is null once hide() has unbound the views, so a late tick or finish
                // leaves the text alone.
                if (txtTimer != null) {
                    txtTimer.setText(mins + " : " + secs);
                }
            }

            @Override
            public void onFinish() {
                if (txtTimer != null) {
                    txtTimer.setText("");
                }
            }
        }.start();
    }

    public void hide() {
        if (mDialog != null) {
            // Unbinding clears the bound view fields; the null-check on mDialog keeps unbind from
            // running twice, which would throw.
            unbinder.unbind();
            if (timer != null) {
                timer.cancel();
            }
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
