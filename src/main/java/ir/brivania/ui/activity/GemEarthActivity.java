/*
 * Shows four gem progress bars that fill in turn against the thresholds 8, 17, 27 and 39, using
 * the gem count stored in Prefs. onCreate sets the layout and hides the system UI, binds the
 * views, keeps the screen on, then calls setup to fill the bars and wire the close button. Each
 * bar fills over one second through the inner ProgressBarAnimation. The first threshold not yet
 * reached shows "gem/threshold", and the arrow is moved beside that row. onResume and onPause
 * resume and pause playback through HomeActivity.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

public class GemEarthActivity extends DrawerMenuActivity implements View.OnClickListener {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_gem1)
    BlackMobileTextView txtGem1;
    @BindView(R.id.prog_gem1)
    ProgressBar progGem1;
    @BindView(R.id.lin_gem1)
    LinearLayout linGem1;
    @BindView(R.id.txt_gem2)
    BlackMobileTextView txtGem2;
    @BindView(R.id.prog_gem2)
    ProgressBar progGem2;
    @BindView(R.id.lin_gem2)
    LinearLayout linGem2;
    @BindView(R.id.txt_gem3)
    BlackMobileTextView txtGem3;
    @BindView(R.id.prog_gem3)
    ProgressBar progGem3;
    @BindView(R.id.lin_gem3)
    LinearLayout linGem3;
    @BindView(R.id.txt_gem4)
    BlackMobileTextView txtGem4;
    @BindView(R.id.prog_gem4)
    ProgressBar progGem4;
    @BindView(R.id.lin_gem4)
    LinearLayout linGem4;
    @BindView(R.id.lin_arrow)
    LinearLayout linArrow;

    int gem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gem_earth);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated window. Until it runs, every annotated field is null, so setup() must be called
        // after it.
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setup();

    }

    private void setup() {
        setProg();
        setClick();
    }

    private void setClick() {
        imgClose.setOnClickListener(this);
    }

    private void setProg() {
        // The count is stored as a string. Integer.parseInt throws NumberFormatException if it is
        // not a plain integer, and the activity would then fail in onCreate.
        gem = Integer.parseInt(Prefs.getGem(this));
        // Each nested check unlocks the next tier. For example, gem = 20 passes 8 and 17 but fails
        // 27. Bars 1 and 2 animate to 8 and 17 with the text "0". Bar 3 animates from 0 to 20 with
        // the text "20/27", the arrow is placed at the end of linGem3, and bar 4 is left
        // untouched.
        if (gem >= 8) {
            txtGem1.setText("0");
            // A reached tier animates to its threshold value. How full the bar then looks depends
            // on the max the layout gives that ProgressBar.
            ProgressBarAnimation anim = new ProgressBarAnimation(progGem1, 0,8);
            anim.setDuration(1000);
            progGem1.startAnimation(anim);
            if (gem >= 17) {
                txtGem2.setText("0");
                ProgressBarAnimation anim2 = new ProgressBarAnimation(progGem2, 0,17);
                anim2.setDuration(1000);
                progGem2.startAnimation(anim2);
                if (gem >= 27) {
                    txtGem3.setText("0");
                    ProgressBarAnimation anim3 = new ProgressBarAnimation(progGem3, 0,27);
                    anim3.setDuration(1000);
                    progGem3.startAnimation(anim3);
                    // With gem at 39 or more, every tier counts as reached and no arrow rule is
                    // added, so the arrow keeps its layout position.
                    if (gem >= 39) {
                        txtGem4.setText("0");
                        ProgressBarAnimation anim4 = new ProgressBarAnimation(progGem4, 0,39);
                        anim4.setDuration(1000);
                        progGem4.startAnimation(anim4);
                    } else {
                        txtGem4.setText(gem + "/" + "39");
                        // The bar animates to the raw total, not to the gem count minus the
                        // previous threshold. For example, 30 gems fills bar 4 to 30 while its
                        // text reads "30/39".
                        ProgressBarAnimation anim4 = new ProgressBarAnimation(progGem4, 0,gem);
                        anim4.setDuration(1000);
                        progGem4.startAnimation(anim4);
                        // The cast requires linArrow's parent to be a RelativeLayout. The two
                        // rules put the arrow right after the current tier's row, with its bottom
                        // aligned to that row.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linArrow.getLayoutParams();
                        params.addRule(RelativeLayout.END_OF, linGem4.getId());
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, linGem4.getId());
                        linArrow.setLayoutParams(params);
                    }
                } else {
                    txtGem3.setText(gem + "/" + "27");
                    ProgressBarAnimation anim3 = new ProgressBarAnimation(progGem3, 0,gem);
                    anim3.setDuration(1000);
                    progGem3.startAnimation(anim3);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linArrow.getLayoutParams();
                    params.addRule(RelativeLayout.END_OF, linGem3.getId());
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, linGem3.getId());
                    linArrow.setLayoutParams(params);
                }
            } else {
                txtGem2.setText(gem + "/" + "17");
                ProgressBarAnimation anim2 = new ProgressBarAnimation(progGem2, 0,gem);
                anim2.setDuration(1000);
                progGem2.startAnimation(anim2);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linArrow.getLayoutParams();
                params.addRule(RelativeLayout.END_OF, linGem2.getId());
                params.addRule(RelativeLayout.ALIGN_BOTTOM, linGem2.getId());
                linArrow.setLayoutParams(params);
            }
        } else {
            txtGem1.setText(gem + "/" + "8");
            ProgressBarAnimation anim = new ProgressBarAnimation(progGem1, 0,gem);
            anim.setDuration(1000);
            progGem1.startAnimation(anim);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linArrow.getLayoutParams();
            params.addRule(RelativeLayout.END_OF, linGem1.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, linGem1.getId());
            linArrow.setLayoutParams(params);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes whenever this screen comes to the foreground and is paused in onPause,
        // so the sound follows the screen's visibility.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    public void onClick(View view) {
        // Only imgClose is registered with this listener, so the single case covers every click
        // that reaches it.
        switch (view.getId()) {
            case R.id.img_close:
                Helper.playTap();
                finish();
                // Called right after finish(), this replaces the default exit transition with the
                // two fade animations.
                overridePendingTransition(R.anim.fade_in_,R.anim.fade_out);
                break;
        }
    }


    /**
     * Moves a ProgressBar from one value to another over the animation's duration. On each frame
     * it writes the interpolated value with setProgress.
     */
    public class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float  to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setInterpolator(new LinearInterpolator());
            float value = from + (to - from) * interpolatedTime;
            // The cast truncates toward zero. From 0 to 8 at half time gives 4.0, which becomes 4;
            // at interpolatedTime 1 the value is exactly "to".
            progressBar.setProgress((int) value);
        }

    }
}
