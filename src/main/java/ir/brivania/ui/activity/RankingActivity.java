/*
 * Shows a ranking screen with two tabs, each backed by a fragment placed into the frame container,
 * over an animated background. onCreate binds the views, hides the system UI and keeps the screen
 * on. init then sets the logo, starts the meteorite and moon animations, wires the clicks and
 * opens the all-rankings tab first. A tab click restyles both tab headers and swaps in a fresh
 * fragment, and tapping the logo closes the screen. The lifecycle callbacks start and stop the
 * star view and pause or resume playback through static HomeActivity calls.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.model.Helper;
import ir.brivania.ui.fragment.AllRankingFragment;
import ir.brivania.ui.fragment.LeagueRankingFragment;

public class RankingActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.img_meteorite)
    ImageView imgMeteorite;
    @BindView(R.id.img_meteorite1)
    ImageView imgMeteorite1;
    @BindView(R.id.img_moon)
    ImageView imgMoon;
    @BindView(R.id.txt_tab_all)
    BlackMobileTextView txtTabAll;
    @BindView(R.id.tab_all)
    LinearLayout tabAll;
    @BindView(R.id.txt_tab_league)
    BlackMobileTextView txtTabLeague;
    @BindView(R.id.tab_league)
    LinearLayout tabLeague;
    /**
     * Container whose content setFragment replaces on every tab switch.
     */
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks views up in it, and binding
        // must come before init, which uses the bound fields.
        setContentView(R.layout.activity_ranking);

        // ButterKnife
        ButterKnife.bind(this);

        // Keep Screen On
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialize
        init();
    }

    /**
     * setTabAll runs just before the AllRankingFragment is shown, so the highlighted header and
     * the visible content start out matching.
     */
    private void init() {
        // Logo
        Helper.setLogo(imgLogo);
        // Set Animation
        setAnim();
        // Set onClickListener
        setClick();
        // Set Tab All
        setTabAll();
        // Set First Fragment
        setFragment(new AllRankingFragment());
    }

    /**
     * Both meteorites move together, from -1000 to 2000 pixels vertically and from 0 to -2000
     * horizontally, over 10 seconds and slowing near the end. The moon slides 2000 pixels left,
     * turns 180 degrees and fades out over 25 seconds. No repeat is requested for either
     * animation.
     */
    private void setAnim() {
        ViewAnimator.animate(imgMeteorite, imgMeteorite1)
                .translationY(-1000f, 2000f)
                .translationX(0, -2000f)
                .duration(10000)
                .decelerate()
                .start();

        ViewAnimator.animate(imgMoon)
                .translationX(0, -2000f)
                .rotation(180)
                .duration(25000)
                .fadeOut()
                .start();
    }

    /**
     * The activity is the single listener for all three views, and onClick tells them apart by id.
     */
    private void setClick() {
        imgLogo.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabLeague.setOnClickListener(this);
    }

    /**
     * setTabAll and setTabLeague mirror each other: one header gets the active background and
     * white text, the other the inactive background and gray text.
     */
    private void setTabAll() {
        // set Backgroun and Color
        tabAll.setBackgroundResource(R.drawable.friend_active_tab);
        tabLeague.setBackgroundResource(R.drawable.friend_not_active_tab);
        txtTabAll.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        txtTabLeague.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
    }

    private void setTabLeague() {
        // set Backgroun and Color
        tabAll.setBackgroundResource(R.drawable.friend_not_active_tab);
        tabLeague.setBackgroundResource(R.drawable.friend_active_tab);
        txtTabAll.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        txtTabLeague.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    /**
     * A tab tap builds a new fragment even when that tab is already selected, so tapping the
     * current tab reloads it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                finish();
                // Called right after finish so the fade replaces the default exit animation.
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.tab_all:
                Helper.playTap();
                setTabAll();
                setFragment(new AllRankingFragment());
                break;
            case R.id.tab_league:
                Helper.playTap();
                setTabLeague();
                setFragment(new LeagueRankingFragment());
                break;
        }
    }

    /**
     * replace drops whatever fragment is in the frame before adding the new one. The transaction
     * is not put on the back stack, so Back leaves the activity instead of returning to the
     * previous tab.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fram, fragment);
        transaction.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        // Allowing state loss lets a switch go through after the state has been saved, though such
        // a switch can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The star animation runs only between onStart and onStop, while the screen is visible.
        stars.onStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared playback that HomeActivity controls whenever this screen leaves the
        // foreground, and onResume starts it again.
        HomeActivity.PausePlaying();
    }
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.Playing();
    }
    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
    }

}
