/*
 * Shows the about screen: binds its views, hides the system bars, keeps the screen on, draws the
 * logo and turns the profile handle into a tappable link. Tapping the logo closes the screen with
 * a fade. Background playback is controlled through HomeActivity and follows this screen's
 * lifecycle, resuming in onResume and pausing in onPause.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;
import ir.brivania.model.Helper;
import ir.brivania.model.MyFirebaseMessagingService;

public class AboutActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_site)
    BlackTextView txtSite;
    @BindView(R.id.txt_email)
    BlackTextView txtEmail;
    @BindView(R.id.txt_insta)
    BlackTextView txtInsta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; without it imgLogo and txtInsta stay null and setup fails.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }


    private void setup() {
        Helper.setLogo(imgLogo);
        imgLogo.setOnClickListener(this);

        // The span covers the whole handle, from 0 to its length; its click opens the profile link
        // in the Instagram app when that app is installed, and otherwise leaves the view intent to
        // whichever app handles the link.
        SpannableString insta = new SpannableString("@sample_profile");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Helper.playTap();
                Intent telintent = new Intent(Intent.ACTION_VIEW);
                telintent.setData(Uri.parse("https://www.instagram.com/sample_profile/"));
                if (MyFirebaseMessagingService.isAppAvailable(AboutActivity.this, "com.instagram.android")) {
                    telintent.setPackage("com.instagram.android");
                }
                startActivity(telintent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that the default link style adds, so the handle keeps the
                // text view's normal look.
                ds.setUnderlineText(false);
            }
        };
        insta.setSpan(clickableSpan, 0, insta.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtInsta.setText(insta);
        // Without LinkMovementMethod the text view never passes taps to the ClickableSpan; the
        // transparent highlight hides the colour flash on press.
        txtInsta.setMovementMethod(LinkMovementMethod.getInstance());
        txtInsta.setHighlightColor(Color.TRANSPARENT);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }
}
