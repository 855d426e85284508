/*
 * Shows a full-screen dialog for a three-day daily reward, where day (0, 1 or 2) picks which of
 * the three buttons is enabled, labelled for claiming and pulsing. The constructor stores the
 * activity and the day, and show() builds the window, loads the background image, styles and sets
 * up the buttons and wires their clicks. A click runs setAwardUse, which shows a progress bar and
 * sends a web request. On an object result it hides the progress bar, records completion in Prefs
 * on the last day, closes the dialog through hide() and shows a toast. On an error only the
 * progress bar is removed and the dialog stays open.
 */
package ir.brivania.customview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

public class AwardDayDialog {

    /**
     * An Activity and not just a Context, because show() copies its window's system UI visibility
     * and hide() checks isFinishing.
     */
    private Activity context;
    /**
     * 0, 1 and 2 select the first, second and third button. Any other value leaves all three
     * buttons as the layout defines them, with no animation started.
     */
    private int day;
    private Dialog mDialog;

    public AwardDayDialog(Activity c,int day) {
        context = c;
        this.day = day;
        // Created once and reused for every claim request made from this dialog.
        cmProgressBar = new CmProgressBar(c);
    }

    private ImageView imgBack;
    private Button btn_day_one, btn_day_two, btn_day_three;
    private CmProgressBar cmProgressBar;
    /**
     * Kept so hide() can cancel the infinitely repeating pulse; it stays null when day is outside
     * 0 to 2.
     */
    private ViewAnimator dayAnimator;

    public void show() {

        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.award_day_layout);
        // Back and outside taps do not close the dialog; only hide(), called after a successful
        // claim, does.
        mDialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's current window attributes are copied first, so only the width and height
        // change to fill the screen.
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        imgBack = mDialog.findViewById(R.id.img_back);
        // The background image is read from a file under the path Controller provides and decoded
        // with sampling for about 500 by 500 pixels, which keeps the bitmap small.
        imgBack.setImageBitmap(Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "award_day_back.jpg", 500, 500));

        btn_day_one = mDialog.findViewById(R.id.btn_day_one);
        btn_day_two = mDialog.findViewById(R.id.btn_day_two);
        btn_day_three = mDialog.findViewById(R.id.btn_day_three);

        btn_day_one.setTypeface(Helper.black(context));
        btn_day_two.setTypeface(Helper.black(context));
        btn_day_three.setTypeface(Helper.black(context));

       // Must come after the three findViewById calls, because it writes text, backgrounds and
       // enabled state onto those buttons.
       setDay();

        // All three buttons send the same request; setDay enables only one of them, so only that
        // button can trigger it.
        btn_day_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                setAwardUse();
            }
        });

        btn_day_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                setAwardUse();
            }
        });

        btn_day_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                setAwardUse();
            }
        });

        // The window is shown while not focusable, then the activity's system UI visibility is
        // copied to the dialog's decor view, and only then is focus allowed again. This way the
        // dialog keeps the activity's system bar state.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        // Without clearing the flag, the dialog would stay unable to take focus after it is shown.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    private void setDay(){
        // Each case disables and greys out the other two buttons and labels them with their day's
        // gift, so exactly one button can be pressed.
        switch (day){
            case 0:
                btn_day_one.setText("دریافت می کنم");
                btn_day_one.setBackgroundResource(R.drawable.btn_award_day);
                btn_day_one.setEnabled(true);
                btn_day_two.setText("هدیه روز دوم");
                btn_day_two.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_two.setEnabled(false);
                btn_day_three.setText("هدیه روز سوم");
                btn_day_three.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_three.setEnabled(false);

                // The button grows to 103% and back, taking 1000 ms each way, and repeats until
                // hide() cancels it.
                dayAnimator = ViewAnimator.animate(btn_day_one)
                        .scale(1.03f)
                        .decelerate()
                        .duration(1000)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                break;
            case 1:
                btn_day_one.setText("هدیه روز اول");
                btn_day_one.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_one.setEnabled(false);
                btn_day_two.setText("دریافت می کنم");
                btn_day_two.setBackgroundResource(R.drawable.btn_award_day);
                btn_day_two.setEnabled(true);
                btn_day_three.setText("هدیه روز سوم");
                btn_day_three.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_three.setEnabled(false);

                dayAnimator = ViewAnimator.animate(btn_day_two)
                        .scale(1.03f)
                        .decelerate()
                        .duration(1000)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                break;
            case 2:
                btn_day_one.setText("هدیه روز اول");
                btn_day_one.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_one.setEnabled(false);
                btn_day_two.setText("هدیه روز دوم");
                btn_day_two.setBackgroundResource(R.drawable.btn_dis_award_day);
                btn_day_two.setEnabled(false);
                btn_day_three.setText("دریافت می کنم");
                btn_day_three.setBackgroundResource(R.drawable.btn_award_day);
                btn_day_three.setEnabled(true);

                dayAnimator = ViewAnimator.animate(btn_day_three)
                        .scale(1.03f)
                        .decelerate()
                        .duration(1000)
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                break;
        }
    }

    private void setAwardUse(){
        cmProgressBar.show();
        // The request carries no day; the shown code sends the same URL and tag whichever day is
        // offered.
        CallWs.getData(context, Helper.UrlDailyAwardUse, "getAward",new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                cmProgressBar.hide();
                // Day 2 is the third and last button, so only that claim stores the completed flag
                // in Prefs.
                if (day==2){
                    Prefs.setComAward(true);
                }
                // The dialog closes only after a successful object response; the toast uses the
                // activity context, which outlives the dialog.
                hide();
                Helper.showToast(context,"هدیه دریافت شد :)");
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Only the progress bar goes away; the dialog and its enabled button stay, so the
                // user can press again to retry.
                cmProgressBar.hide();
            }
        });
    }
    public void hide() {
        // Stops the day button's pulse, then dismisses only while the activity is alive. Clearing
        // mDialog makes any later hide() do nothing.
        if (dayAnimator != null) {
            dayAnimator.cancel();
            dayAnimator = null;
        }
        if (!context.isFinishing() && mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
