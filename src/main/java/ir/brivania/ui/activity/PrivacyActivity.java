/*
 * Shows a full-screen page that keeps the screen on, with the app logo over an animated star
 * background; tapping the logo plays a tap sound and closes the page with a fade. The stars
 * animate only between onStart and onStop. Playback owned by HomeActivity resumes in onResume and
 * pauses in onPause, so it follows whether this page is in front.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.model.Helper;

public class PrivacyActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.stars)
    AnimatedStarsView stars;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding must come after setContentView because the annotated fields are looked up in the
        // inflated layout; imgLogo is null until then.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        imgLogo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
    }

}
