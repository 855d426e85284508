/*
 * Shows a six-planet career map built from the planet and station JSON in the launching intent's
 * "jsonResult" extra, with one pager fragment for each unlocked planet and a detail box that opens
 * when a fragment reports a station tap. Starting a station runs two requests in a fixed order:
 * getSpaceGameKey fills the shared intent, awards and packageInfos, then getSpaceCategory adds
 * categories and launches SpaceGamePlayActivity. Meanwhile getShipStatus reads five energy slots,
 * sets the play flag from slot 5 and drives one countdown whose end asks for the status again.
 * getStatus refreshes the Prefs balances on each resume and after a gold conversion, and getCoin
 * redraws them.
 */
package ir.brivania.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nvanbenschoten.motion.ParallaxImageView;

import ir.brivania.R;
import ir.brivania.adapter.StatePagerAdapter;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.ConvertGoldDialog;
import ir.brivania.customview.Loading;
import ir.brivania.customview.SpaceNoEnergyDialog;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.datamodel.SpacePlanetInfo;
import ir.brivania.datamodel.SpaceStationInfo;
import ir.brivania.datamodel.SpaceStationStatusInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.SpaceEarthFragment;
import ir.brivania.ui.fragment.SpaceJupiterFragment;
import ir.brivania.ui.fragment.SpaceKeplerFragment;
import ir.brivania.ui.fragment.SpaceNeptuneFragment;
import ir.brivania.ui.fragment.SpaceSaturnFragment;
import ir.brivania.ui.fragment.SpaceUranusFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the station-tap, next-page and game-start callbacks of all six planet fragments. Each
 * callback maps to its planet's fixed index from 0 for Earth to 5 for Jupiter, and that index is
 * used both as the pager page and as the showDEStationBox case.
 */
public class SpaceActivity extends DrawerMenuActivity implements View.OnClickListener, SpaceEarthFragment.SetStationEarthClick,
        SpaceKeplerFragment.SetStationKeplerClick, SpaceNeptuneFragment.SetStationNeptuneClick,
        SpaceUranusFragment.SetStationUranusClick, SpaceSaturnFragment.SetStationSaturnClick, SpaceJupiterFragment.SetStationJupiterClick {
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    /**
     * Full-screen loading view for the game start chain; the error paths of both start requests
     * hide it, while the success path finishes the screen instead.
     */
    @BindView(R.id.cf)
    Loading loading;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.btn_convert)
    ImageView btnConvert;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    /**
     * Holds one fragment per unlocked planet, added in planet order by initPlanet through
     * statePagerAdapter.
     */
    @BindView(R.id.pager_state)
    ViewPager pagerState;
    /**
     * Station detail box; showDEStationBox makes it visible, and the close button or a Play tap
     * without energy fades it out and sets it GONE.
     */
    @BindView(R.id.rel_box)
    RelativeLayout relBox;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_planet_name)
    TextView txtPlanetName;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.txt_stattion_num)
    BlackMobileTextView txtStattionNum;
    @BindView(R.id.img_box)
    ImageView imgBox;
    @BindView(R.id.img_palnet)
    ImageView imgPalnet;
    @BindView(R.id.txt_award)
    AutoResizeTextView txtAward;
    @BindView(R.id.txt_cond)
    AutoResizeTextView txtCond;
    /**
     * Parallax background whose sensor listener is registered in onResume and removed in onPause,
     * so it listens only while the screen is in the foreground.
     */
    @BindView(android.R.id.background)
    ParallaxImageView background;
    @BindView(R.id.img_left_anim)
    ImageView imgLeftAnim;
    @BindView(R.id.img_right_anim)
    ImageView imgRightAnim;
    @BindView(R.id.img_shadow)
    ImageView imgShadow;
    /**
     * First of six planet selector images; initPlanet shows either a planet image and enables it
     * or a lock image and disables it, and a click moves the pager to that planet.
     */
    @BindView(R.id.img_state1)
    ImageView imgState1;
    @BindView(R.id.img_state2)
    ImageView imgState2;
    @BindView(R.id.img_state3)
    ImageView imgState3;
    @BindView(R.id.img_state4)
    ImageView imgState4;
    @BindView(R.id.img_state5)
    ImageView imgState5;
    @BindView(R.id.img_state6)
    ImageView imgState6;
    /**
     * Shine image that keeps sweeping along the level line; its bitmap comes from getGradient and
     * its motion from initPanetLine.
     */
    @BindView(R.id.img_shin_level)
    ImageView imgShinLevel;
    @BindView(R.id.linier_store)
    RelativeLayout linierStore;
    /**
     * First of five energy icons, matching keys "1" to "5" of the ship status; an icon is dimmed
     * to half alpha while its slot is off and brought back to full alpha when its countdown ends.
     */
    @BindView(R.id.img_energi1)
    ImageView imgEnergi1;
    @BindView(R.id.img_energi2)
    ImageView imgEnergi2;
    @BindView(R.id.img_energi3)
    ImageView imgEnergi3;
    @BindView(R.id.img_energi4)
    ImageView imgEnergi4;
    @BindView(R.id.img_energi5)
    ImageView imgEnergi5;
    /**
     * First of five countdown labels, one per energy icon; only the label of the slot chosen by
     * getShipStatus is shown and updated.
     */
    @BindView(R.id.txt_timer1)
    BlackMobileTextView txtTimer1;
    @BindView(R.id.txt_timer2)
    BlackMobileTextView txtTimer2;
    @BindView(R.id.txt_timer3)
    BlackMobileTextView txtTimer3;
    @BindView(R.id.txt_timer4)
    BlackMobileTextView txtTimer4;
    @BindView(R.id.txt_timer5)
    BlackMobileTextView txtTimer5;
    @BindView(R.id.img_cond)
    ImageView imgCond;
    /**
     * Silver bar whose maximum is the stored max silver, so it shows the balance as a share of
     * that cap.
     */
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;

    /**
     * Game launch intent, built by getSpaceGameKey and then completed and started by
     * getSpaceCategory, so the category request must run only after the key response has set it.
     */
    private Intent intent;
    /**
     * Key of the game being started, read from the key response and sent as the only body field of
     * the category request.
     */
    private String game_key;

    //earth
    private ArrayList<SpaceStationInfo> spaceStationEarth;
    //kepler
    private ArrayList<SpaceStationInfo> spaceStationKepler;
    //neptune
    private ArrayList<SpaceStationInfo> spaceStationNeptune;
    //uranus
    private ArrayList<SpaceStationInfo> spaceStationUranus;
    //saturn
    private ArrayList<SpaceStationInfo> spaceStationSaturn;
    //jupiter
    private ArrayList<SpaceStationInfo> spaceStationJupiter;
    //stage_award
    private ArrayList<String> awards = new ArrayList<>();
    //category
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    //package
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();

    /**
     * Created in get() before the planet loop adds fragments, and attached to the pager only after
     * the loop in setViewPager.
     */
    private StatePagerAdapter statePagerAdapter;

    /**
     * Blocking progress overlay for getShipStatus, shown only when it is called with showProgress
     * true.
     */
    private CmProgressBar progressBar;
    /**
     * The single energy countdown; setTimerStatusShip cancels it before creating a new one, and
     * onDestroy cancels it for good.
     */
    private CountDownTimer timer;

    /**
     * Seconds until energy slot 5 returns, as last fetched; set only while slot 5 is off and
     * handed to the no-energy dialog. The countdown does not decrease it between fetches.
     */
    private long endTtl;

    /**
     * Whether a station may be started; getShipStatus sets it from slot 5. It starts true, so Play
     * works before the first status answer arrives.
     */
    private boolean play = true;


    /**
     * Views are bound before setup() runs, because setup and the methods it calls read the bound
     * fields straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        setup();
    }

    /**
     * Runs in this order: cached balances from Prefs, the ship status request with its progress
     * bar, planet parsing and pager setup, then the shine animation.
     */
    private void setup() {
        Helper.setLogo(imgLogo);
        progressBar = new CmProgressBar(this);
        // Shows the cached balances at once; getStatus in onResume later replaces them with server
        // values.
        getCoin();
        // true shows the blocking progress bar for this first fetch; the countdown's own refreshes
        // pass false.
        getShipStatus(true);
        get();
        initPanetLine();
    }

    /**
     * Copies the Prefs balances into the two labels and the two bars. The stored values must be
     * integer strings, because Integer.parseInt throws NumberFormatException otherwise. Example:
     * silver "300" with max silver "1000" fills the silver bar to 30 percent.
     */
    private void getCoin() {
        txtGold.setText(Prefs.getGold(this));
        txtSilver.setText(Prefs.getSilver(this));

        progGold.setProgress(Integer.parseInt(Prefs.getGold(this)));
        // The maximum is set before the progress because ProgressBar clamps progress to its
        // current maximum; against the default maximum of 100, setting 300 first would store 100.
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(this)));
    }

    /**
     * Parses the "galaxy_career" array of the launching intent and passes each planet to
     * initPlanet, which sets the selector image and, for unlocked planets, adds a fragment. Click
     * listeners and the pager adapter are attached only after the whole array has been parsed.
     */
    private void get() {

        // The adapter must exist before the loop below, since initPlanet adds fragments to it.
        statePagerAdapter = new StatePagerAdapter(getSupportFragmentManager());
        txtPlanetName.setTypeface(Helper.keplerSpace(this));
        btnPlay.setTypeface(Helper.black(this));

        // Pulses the Play button up to 1.1 times its size and back, one second each way, with no
        // end.
        ViewAnimator
                .animate(btnPlay)
                .scale(1.1f)
                .decelerate()
                .duration(1000)
                .repeatMode(ValueAnimator.REVERSE)
                .repeatCount(ValueAnimator.INFINITE)
                .start();


        // With no extras, bundle.getString throws NullPointerException, which reaches the generic
        // catch below and closes the screen.
        Bundle bundle = this.getIntent().getExtras();

        try {
            // Entry i of "galaxy_career" drives case i of initPlanet, so the array must list
            // Earth, Kepler, Neptune, Uranus, Saturn and Jupiter in that order.
            JSONObject jsonObject = new JSONObject(bundle.getString("jsonResult"));
            JSONArray jsonArray = jsonObject.getJSONArray("galaxy_career");

            for (int i = 0; i < jsonArray.length(); i++) {

                SpacePlanetInfo spacePlanetInfo = new SpacePlanetInfo();
                spacePlanetInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                spacePlanetInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                spacePlanetInfo.setEssential_star(jsonArray.getJSONObject(i).getInt("essential_star"));
                spacePlanetInfo.setUnlock(jsonArray.getJSONObject(i).getBoolean("unlock"));

                // essentioalStar holds the next planet's essential_star and is passed to the
                // current planet's fragment; Jupiter, at index 5, gets 0. For i below 5 the array
                // needs entry i + 1, otherwise getJSONObject throws JSONException and the loop
                // stops. Example: when Kepler's essential_star is 10, the Earth fragment receives
                // 10.
                int essentioalStar = 0;
                if (i < 5) {
                    essentioalStar = jsonArray.getJSONObject(i + 1).getInt("essential_star");
                }

                // "stape" is the planet's station array; initPlanet parses it only when the planet
                // is unlocked.
                initPlanet(i, spacePlanetInfo, jsonArray.getJSONObject(i).getJSONArray("stape"), essentioalStar);

            }

            // Listeners and the pager are set up only here, after a full parse, so a JSONException
            // above leaves both unset.
            setClick();
            setViewPager();

        } catch (JSONException e) {
            // A JSONException is only logged; the screen stays open with whatever selector images
            // were already set.
            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
            // Any other exception, such as the missing bundle or an empty or unparsable first
            // Earth station, closes the screen.
            finish();

        }
    }

    /**
     * Puts the generated glow bitmap on the shine view and slides it from 0 to the _195sdp
     * dimension in two seconds, restarting from 0 each time, so it keeps sweeping in one
     * direction.
     */
    private void initPanetLine() {
        imgShinLevel.setImageBitmap(getGradient());
        ViewAnimator
                .animate(imgShinLevel)
                .fadeIn()
                .translationX(0, getResources().getDimensionPixelSize(R.dimen._195sdp))
                .duration(2000)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.RESTART)
                .start();
    }

    /**
     * i picks the planet slot from 0 (Earth) to 5 (Jupiter) together with its selector image. An
     * unlocked planet gets its image, is enabled, has its stations parsed into its own list field
     * and gets a fragment with the arguments "essentialStar" (eSstar) and "stationInfos". A locked
     * planet gets the lock image and is disabled. Values of i above 5 change nothing.
     */
    private void initPlanet(int i, SpacePlanetInfo spacePlanetInfo, JSONArray jsonArray, int eSstar) {
        switch (i) {
            case 0:

                // Every case follows this pattern; only the images, the list field and the
                // fragment class change.
                if (spacePlanetInfo.isUnlock()) {

                    imgState1.setImageResource(R.drawable.space_earth);
                    imgState1.setEnabled(true);

                    // Arguments are set before the fragment is added, so the fragment can read
                    // them when it is created.
                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationEarth = new ArrayList<>();

                    // Each station goes through parsStationJson, which returns null for a station
                    // it cannot parse, so the list can contain nulls.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationEarth.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationEarth);
                    SpaceEarthFragment spaceEarthFragment = new SpaceEarthFragment();
                    spaceEarthFragment.setArguments(bundle);

                    // Fragments are added in loop order, so page index and planet index agree only
                    // while no earlier planet is locked.
                    statePagerAdapter.addFrag(spaceEarthFragment);


                    // When the first Earth station has no step_status, a one-button notice is
                    // shown. On an empty station list get(0) throws instead, and the catch in
                    // get() closes the screen.
                    if (spaceStationEarth.get(0).getSpaceStationStatusInfo() == null) {

                        // Both SetClick handlers are empty, so closing the notice has no effect
                        // here.
                        Helper.showDialogs(this, "پیام", "اگر می خوای گنج های کهکشان رو مال خودت کنی " +
                                "  باید توی سفر در زمین تا ایستگاه ششم یا اقیانوسیه پیش بری! ", "تایید", false, false, new SetClick() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void dismisClick() {

                            }
                        });

                    }

                } else {

                    // Disabling the locked selector keeps its clicks from reaching onClick, so the
                    // pager cannot be sent to a page that was never added for it.
                    imgState1.setImageResource(R.drawable.space_level_circle_lock);
                    imgState1.setEnabled(false);
                }

                break;
            case 1:

                // Kepler, slot 1, follows the same steps as Earth but shows no first-station
                // notice.
                if (spacePlanetInfo.isUnlock()) {

                    imgState2.setImageResource(R.drawable.space_kepler);
                    imgState2.setEnabled(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationKepler = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationKepler.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationKepler);
                    SpaceKeplerFragment spaceKeplerFragment = new SpaceKeplerFragment();
                    spaceKeplerFragment.setArguments(bundle);

                    statePagerAdapter.addFrag(spaceKeplerFragment);

                } else {

                    imgState2.setImageResource(R.drawable.space_level_circle_lock);
                    imgState2.setEnabled(false);

                }

                break;

            case 2:

                // Neptune, slot 2, fills spaceStationNeptune and adds a SpaceNeptuneFragment.
                if (spacePlanetInfo.isUnlock()) {

                    imgState3.setImageResource(R.drawable.space_neptune);
                    imgState3.setEnabled(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationNeptune = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationNeptune.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationNeptune);
                    SpaceNeptuneFragment spaceNeptuneFragment = new SpaceNeptuneFragment();
                    spaceNeptuneFragment.setArguments(bundle);

                    statePagerAdapter.addFrag(spaceNeptuneFragment);
                } else {

                    imgState3.setImageResource(R.drawable.space_level_circle_lock);
                    imgState3.setEnabled(false);

                }

                break;
            case 3:

                // Uranus, slot 3; its selector image is the space_oranus drawable, which
                // showDEStationBox also uses for the planet image.
                if (spacePlanetInfo.isUnlock()) {

                    imgState4.setImageResource(R.drawable.space_oranus);
                    imgState4.setEnabled(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationUranus = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationUranus.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationUranus);
                    SpaceUranusFragment spaceUranusFragment = new SpaceUranusFragment();
                    spaceUranusFragment.setArguments(bundle);

                    statePagerAdapter.addFrag(spaceUranusFragment);

                } else {

                    imgState4.setImageResource(R.drawable.space_level_circle_lock);
                    imgState4.setEnabled(false);

                }
                break;

            case 4:

                // Saturn, slot 4, fills spaceStationSaturn and adds a SpaceSaturnFragment.
                if (spacePlanetInfo.isUnlock()) {

                    imgState5.setImageResource(R.drawable.space_saturn);
                    imgState5.setEnabled(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationSaturn = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationSaturn.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationSaturn);
                    SpaceSaturnFragment spaceSaturnFragment = new SpaceSaturnFragment();
                    spaceSaturnFragment.setArguments(bundle);

                    statePagerAdapter.addFrag(spaceSaturnFragment);

                } else {

                    imgState5.setImageResource(R.drawable.space_level_circle_lock);
                    imgState5.setEnabled(false);
                }
                break;
            case 5:

                // Jupiter, slot 5, always receives eSstar 0, because get() passes 0 for the last
                // planet.
                if (spacePlanetInfo.isUnlock()) {

                    imgState6.setImageResource(R.drawable.space_jupiter_level);
                    imgState6.setEnabled(true);

                    Bundle bundle = new Bundle();
                    bundle.putInt("essentialStar", eSstar);
                    spaceStationJupiter = new ArrayList<>();

                    for (int j = 0; j < jsonArray.length(); j++) {
                        spaceStationJupiter.add(parsStationJson(jsonArray, j));
                    }
                    bundle.putParcelableArrayList("stationInfos", spaceStationJupiter);
                    SpaceJupiterFragment spaceJupiterFragment = new SpaceJupiterFragment();
                    spaceJupiterFragment.setArguments(bundle);

                    statePagerAdapter.addFrag(spaceJupiterFragment);

                } else {

                    imgState6.setImageResource(R.drawable.space_level_circle_lock);
                    imgState6.setEnabled(false);

                }
                break;
        }
    }

    /**
     * This activity is the single click listener for the six selectors, the convert button, the
     * store area and the logo; onClick tells them apart by view id.
     */
    private void setClick() {
        imgState1.setOnClickListener(this);
        imgState2.setOnClickListener(this);
        imgState3.setOnClickListener(this);
        imgState4.setOnClickListener(this);
        imgState5.setOnClickListener(this);
        imgState6.setOnClickListener(this);
        btnConvert.setOnClickListener(this);
        linierStore.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }


    /**
     * Attaches the filled adapter. On each page change it swaps the shadow image to the shadow of
     * the planet at that index and fades it to 0.6 alpha over 300 ms.
     */
    private void setViewPager() {
        pagerState.setAdapter(statePagerAdapter);
        pagerState.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each index from 0 to 5 picks one shadow drawable; any other index leaves the
                // shadow unchanged.
                switch (i)
                {
                    case 0:
                        imgShadow.setImageResource(R.drawable.space_shadow_earth);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                    case 1:
                        imgShadow.setImageResource(R.drawable.space_shadow_kepler);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                    case 2:
                        imgShadow.setImageResource(R.drawable.space_shadow_neptune);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                    case 3:
                        imgShadow.setImageResource(R.drawable.space_shadow_uranus);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                    case 4:
                        imgShadow.setImageResource(R.drawable.space_shadow_saturn);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                    case 5:
                        imgShadow.setImageResource(R.drawable.space_shadow_jupiter);
                        ViewAnimator
                                .animate(imgShadow)
                                .fadeIn()
                                .alpha(0.6f)
                                .duration(300)
                                .decelerate()
                                .start();
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Reads station pos into a SpaceStationInfo with id, career id, step number, name, entry cost
     * and award. A missing or mistyped required field is logged and makes the method return null.
     */
    private SpaceStationInfo parsStationJson(JSONArray jsonArray, int pos) {
        try {
            SpaceStationInfo spaceStationInfo = new SpaceStationInfo();
            spaceStationInfo.setId(jsonArray.getJSONObject(pos).getInt("id"));
            spaceStationInfo.setGalaxy_career_id(jsonArray.getJSONObject(pos).getInt("galaxy_career_id"));
            spaceStationInfo.setStep_num(jsonArray.getJSONObject(pos).getInt("step_num"));
            spaceStationInfo.setName(jsonArray.getJSONObject(pos).getString("name"));
            spaceStationInfo.setEssential_coin(jsonArray.getJSONObject(pos).getInt("essential_coin"));
            spaceStationInfo.setAward(jsonArray.getJSONObject(pos).getInt("award"));

            // step_status is optional; isNull is true for an absent key as well as a JSON null,
            // and then the station keeps no status object, which initPlanet checks for the Earth
            // notice.
            if (!jsonArray.getJSONObject(pos).isNull("step_status")) {

                SpaceStationStatusInfo spaceStationStatusInfo = new SpaceStationStatusInfo();
                // The four status fields are read from the same nested object, and all of them are
                // required once step_status is present.
                spaceStationStatusInfo.setGalaxy_career_step_id(jsonArray.getJSONObject(pos).getJSONObject("step_status").getInt("galaxy_career_step_id"));
                spaceStationStatusInfo.setGalaxy_career_id(jsonArray.getJSONObject(pos).getJSONObject("step_status").getInt("galaxy_career_id"));
                spaceStationStatusInfo.setAward_star(jsonArray.getJSONObject(pos).getJSONObject("step_status").getInt("award_star"));
                spaceStationStatusInfo.setPass_flag(jsonArray.getJSONObject(pos).getJSONObject("step_status").getInt("pass_flag"));

                spaceStationInfo.setSpaceStationStatusInfo(spaceStationStatusInfo);
            }

            return spaceStationInfo;

        } catch (JSONException e) {
            e.printStackTrace();
            // Callers add this null to the station list without a check.
            return null;
        }
    }

    /**
     * Starts the star field animation; onStop stops it again, so it runs only while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();
    }

    /**
     * Each return to the screen registers the parallax sensor again, calls HomeActivity.Playing
     * and reloads balances through getStatus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        background.registerSensorManager();
        HomeActivity.Playing();
        getStatus();
    }

    /**
     * Reverses onResume: removes the sensor listener and calls HomeActivity.PausePlaying.
     */
    @Override
    protected void onPause() {
        super.onPause();
        background.unregisterSensorManager();
        HomeActivity.PausePlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown keeps running while the screen is stopped, so the energy timer and ship
        // status are current on return; it is cancelled only when the screen goes away.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Every branch calls Helper.playTap first. Selectors 1 to 6 move the pager to pages 0 to 5;
     * the convert button, the store area and the logo also run Helper.anim on the tapped view.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.img_state1:
                Helper.playTap();
                // A disabled selector never gets here, so the page set here exists whenever the
                // planets before it are unlocked.
                pagerState.setCurrentItem(0);
                break;

            case R.id.img_state2:
                Helper.playTap();
                pagerState.setCurrentItem(1);
                break;
            case R.id.img_state3:
                Helper.playTap();
                pagerState.setCurrentItem(2);
                break;
            case R.id.img_state4:
                Helper.playTap();
                pagerState.setCurrentItem(3);
                break;
            case R.id.img_state5:
                Helper.playTap();
                pagerState.setCurrentItem(4);
                break;
            case R.id.img_state6:
                Helper.playTap();
                pagerState.setCurrentItem(5);
                break;
            case R.id.btn_convert:
                Helper.playTap();
                btnConvert.startAnimation(Helper.anim(this));
                // A conversion changes the balances, so when the dialog is dismissed they are
                // fetched again through getStatus.
                new ConvertGoldDialog(this, new SetOnDismiss() {

                    @Override
                    public void onDismiss() {
                        getStatus();
                    }
                }).show();
                break;
            case R.id.linier_store:
                Helper.playTap();
                linierStore.startAnimation(Helper.anim(this));
                // The store opens on top of this screen, which stays underneath; on return
                // onResume reloads the balances.
                startActivity(new Intent(this, StoreActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.img_logo:
                Helper.playTap();
                // The logo closes this screen with the same fade transition used when opening the
                // store.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    /**
     * Opens the station detail box for station pos of planet planetName and rebinds the Play and
     * close buttons for it.
     */
    private void showDEStationBox(String planetName, int pos) {
        ViewAnimator
                .animate(relBox)
                .fadeIn()
                .duration(500)
                .start();
        relBox.setVisibility(View.VISIBLE);

        // pos counts from 0, so the first station is shown as 1.
        txtStattionNum.setText(pos + 1 + "");

        int planetIndex = -1;

        // planetName must match one of these names exactly. Any other value leaves planetIndex at
        // -1, so the box still opens but keeps the previous planet's texts and Play listener.
        switch (planetName) {
            case "Earth":
                planetIndex = 0;
                break;

            case "Kepler":
                planetIndex = 1;
                break;

            case "Neptune":
                planetIndex = 2;
                break;

            case "Uranus":
                planetIndex = 3;
                break;

            case "Saturn":
                planetIndex = 4;
                break;

            case "Jupiter":
                planetIndex = 5;
                break;

        }

        // planetIndex selects the planet's texts, images, animations and a new Play listener; the
        // listener captures pos, so it starts the station that was opened last.
        switch (planetIndex) {
            case 0:

                txtPlanetName.setText("EARTH");
                btnPlay.setBackgroundResource(R.drawable.space_earth_btn_start);
                imgBox.setImageResource(R.drawable.space_station_earth_box);
                imgPalnet.setImageResource(R.drawable.space_earth);
                imgCond.setImageResource(R.drawable.wallet_silver_coin);
                // Award and entry texts are read at pos from the planet's list, which exists
                // because the calling fragment was created together with it in initPlanet.
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationEarth.get(pos).getAward()) + " سکه طلا ");
                // Earth, Kepler and Neptune charge their entry in silver; Uranus, Saturn and
                // Jupiter charge it in gold.
                txtCond.setText(" ورودی : " + Helper.formatPrice(spaceStationEarth.get(pos).getEssential_coin()) + " سکه نقره ");

                imgLeftAnim.setImageResource(R.drawable.space_earth_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_earth_rightobg_box);

                // The two side images move in opposite directions by the _120sdp dimension while
                // turning 90 degrees, reversing every 3.5 s with no end. Kepler and Neptune turn
                // 360 degrees instead, and the gold planets do not rotate.
                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(90f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(90f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                // Replaces any earlier Play listener, so only the station opened last can be
                // started.
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();

                        // play false means energy slot 5 is off: the box closes and the no-energy
                        // dialog opens with endTtl.
                        if (play) {
                            // Example: with 500 silver and an entry cost of 300 the game key is
                            // requested; with 200 the coin dialog opens instead. The stored silver
                            // must be an integer string for parseInt.
                            if (Integer.parseInt(Prefs.getSilver(SpaceActivity.this)) >= spaceStationEarth.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationEarth.get(pos).getGalaxy_career_id(), spaceStationEarth.get(pos).getStep_num(),
                                        spaceStationEarth.get(pos).getEssential_coin(), spaceStationEarth.get(pos).getAward());

                            } else {
                                Helper.showCoinDialogs(SpaceActivity.this);
                            }
                        } else {

                            // Fades the box out over 300 ms and sets it GONE only once the fade
                            // has stopped, so it stays visible while fading.
                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }

                    }
                });

                break;

            case 1:

                // Kepler uses the same silver entry check and the same no-energy handling as
                // Earth.
                txtPlanetName.setText("KEPLER");
                btnPlay.setBackgroundResource(R.drawable.space_kepler_btn_start);
                imgBox.setImageResource(R.drawable.space_station_kepler_box);
                imgPalnet.setImageResource(R.drawable.space_kepler);
                imgCond.setImageResource(R.drawable.wallet_silver_coin);
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationKepler.get(pos).getAward()) + " سکه طلا ");
                txtCond.setText(" ورودی : " + Helper.formatPrice(spaceStationKepler.get(pos).getEssential_coin()) + " سکه نقره ");

                imgLeftAnim.setImageResource(R.drawable.space_kepler_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_kepler_rightobg_box);

                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(360f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(360f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        if (play) {
                            if (Integer.parseInt(Prefs.getSilver(SpaceActivity.this)) >= spaceStationKepler.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationKepler.get(pos).getGalaxy_career_id(), spaceStationKepler.get(pos).getStep_num(),
                                        spaceStationKepler.get(pos).getEssential_coin(), spaceStationKepler.get(pos).getAward());

                            } else {
                                Helper.showCoinDialogs(SpaceActivity.this);
                            }
                        } else {

                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }

                    }
                });

                break;
            case 2:

                // Neptune is the last of the planets whose entry is paid in silver.
                txtPlanetName.setText("NEPTUNE");
                btnPlay.setBackgroundResource(R.drawable.space_neptune_btn_start);
                imgBox.setImageResource(R.drawable.space_station_neptune_box);
                imgPalnet.setImageResource(R.drawable.space_neptune);
                imgCond.setImageResource(R.drawable.wallet_silver_coin);
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationNeptune.get(pos).getAward()) + " سکه طلا ");
                txtCond.setText("ورودی :  " + Helper.formatPrice(spaceStationNeptune.get(pos).getEssential_coin()) + " سکه نقره ");

                imgLeftAnim.setImageResource(R.drawable.space_neptune_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_neptune_leftobg_box);

                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(360f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .rotation(360f)
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        if (play) {
                            if (Integer.parseInt(Prefs.getSilver(SpaceActivity.this)) >= spaceStationNeptune.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationNeptune.get(pos).getGalaxy_career_id(), spaceStationNeptune.get(pos).getStep_num(),
                                        spaceStationNeptune.get(pos).getEssential_coin(), spaceStationNeptune.get(pos).getAward());

                            } else {
                                Helper.showCoinDialogs(SpaceActivity.this);
                            }
                        } else {

                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }
                    }
                });

                break;
            case 3:

                // Uranus is the first planet whose entry is paid in gold.
                txtPlanetName.setText("URANUS");
                btnPlay.setBackgroundResource(R.drawable.space_uranus_btn_start);
                imgBox.setImageResource(R.drawable.space_station_uranus_box);
                imgPalnet.setImageResource(R.drawable.space_oranus);
                // The gold coin icon matches the gold balance that its Play listener checks.
                imgCond.setImageResource(R.drawable.wallet_gold_coin);
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationUranus.get(pos).getAward()) + " سکه طلا ");
                txtCond.setText(" ورودی :  " + Helper.formatPrice(spaceStationUranus.get(pos).getEssential_coin()) + " سکه طلا ");

                imgLeftAnim.setImageResource(R.drawable.space_uranus_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_uranus_leftobg_box);

                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        if (play) {
                            // The gold planets compare stored gold with the entry cost and, when
                            // it falls short, show a toast rather than the coin dialog.
                            if (Integer.parseInt(Prefs.getGold(SpaceActivity.this)) >= spaceStationUranus.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationUranus.get(pos).getGalaxy_career_id(), spaceStationUranus.get(pos).getStep_num(),
                                        spaceStationUranus.get(pos).getEssential_coin(), spaceStationUranus.get(pos).getAward());

                            } else {
                                Helper.showToast(SpaceActivity.this, "سکه طلا کافی جهت شروع بازی را ندارید !");
                            }
                        } else {

                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }
                    }
                });

                break;

            case 4:

                // Saturn uses the same gold check, toast and animations as Uranus, with its own
                // images.
                txtPlanetName.setText("SATURN");
                btnPlay.setBackgroundResource(R.drawable.space_saturn_btn_start);
                imgBox.setImageResource(R.drawable.space_station_saturn_box);
                imgPalnet.setImageResource(R.drawable.space_saturn);
                imgCond.setImageResource(R.drawable.wallet_gold_coin);
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationSaturn.get(pos).getAward()) + " سکه طلا ");
                txtCond.setText(" ورودی : " + Helper.formatPrice(spaceStationSaturn.get(pos).getEssential_coin()) + " سکه طلا ");

                imgLeftAnim.setImageResource(R.drawable.space_saturn_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_saturn_rightobg_box);

                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        if (play) {

                            if (Integer.parseInt(Prefs.getGold(SpaceActivity.this)) >= spaceStationSaturn.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationSaturn.get(pos).getGalaxy_career_id(), spaceStationSaturn.get(pos).getStep_num(),
                                        spaceStationSaturn.get(pos).getEssential_coin(), spaceStationSaturn.get(pos).getAward());

                            } else {
                                Helper.showToast(SpaceActivity.this, "سکه طلا کافی جهت شروع بازی را ندارید !");
                            }
                        } else {

                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }
                    }
                });

                break;

            case 5:

                // Jupiter, the last planet, uses the same gold check as Uranus and Saturn.
                txtPlanetName.setText("JUPITER");
                btnPlay.setBackgroundResource(R.drawable.space_jupiter_btn_start);
                imgBox.setImageResource(R.drawable.space_station_jupiter_box);
                imgPalnet.setImageResource(R.drawable.space_jupiter);
                imgCond.setImageResource(R.drawable.wallet_gold_coin);
                txtAward.setText("جایزه: " + Helper.formatPrice(spaceStationJupiter.get(pos).getAward()) + " سکه طلا ");
                txtCond.setText(" ورودی : " + Helper.formatPrice(spaceStationJupiter.get(pos).getEssential_coin()) + " سکه طلا ");

                imgLeftAnim.setImageResource(R.drawable.space_jupiter_leftobg_box);
                imgRightAnim.setImageResource(R.drawable.space_jupiter_rightobg_box);

                ViewAnimator
                        .animate(imgLeftAnim)
                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();
                ViewAnimator
                        .animate(imgRightAnim)
                        .translationY(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                        .duration(3500)
                        .decelerate()
                        .repeatMode(ValueAnimator.REVERSE)
                        .repeatCount(ValueAnimator.INFINITE)
                        .start();

                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.playTap();
                        if (play) {
                            if (Integer.parseInt(Prefs.getGold(SpaceActivity.this)) >= spaceStationJupiter.get(pos).getEssential_coin()) {

                                getSpaceGameKey(spaceStationJupiter.get(pos).getGalaxy_career_id(), spaceStationJupiter.get(pos).getStep_num(),
                                        spaceStationJupiter.get(pos).getEssential_coin(), spaceStationJupiter.get(pos).getAward());

                            } else {
                                Helper.showToast(SpaceActivity.this, "سکه طلا کافی جهت شروع بازی را ندارید !");
                            }
                        } else {

                            ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    relBox.setVisibility(View.GONE);
                                }
                            }).duration(300).start();

                            new SpaceNoEnergyDialog(SpaceActivity.this, endTtl).show();
                        }
                    }
                });

                break;
        }

        // The close button is bound again on every open; it only fades out and hides the box, and
        // the Play listener stays in place.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                ViewAnimator.animate(relBox).fadeOut().onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        relBox.setVisibility(View.GONE);
                    }
                }).duration(300).start();
            }
        });
    }


    /**
     * Fragment station taps arrive with the station index, which becomes pos in showDEStationBox.
     */
    @Override
    public void onEarthClick(int pos) {
        showDEStationBox("Earth", pos);

    }

    /**
     * Each planet's next-page callback moves the pager to the following planet's index.
     */
    @Override
    public void onEarthNextPage() {
        pagerState.setCurrentItem(1);
    }

    @Override
    public void onKeplerClick(int pos) {
        showDEStationBox("Kepler", pos);

    }

    @Override
    public void onKeplerNextPage() {
        pagerState.setCurrentItem(2);
    }

    /**
     * Moves the pager to the planet's own page from a posted Runnable, so the change runs after
     * the fragment's callback has returned rather than inside it.
     */
    @Override
    public void onKeplerGameStart() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pagerState.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onNeptuneClick(int pos) {
        showDEStationBox("Neptune", pos);

    }

    @Override
    public void onNeptuneNextPage() {
        pagerState.setCurrentItem(3);
    }

    @Override
    public void onNeptuneGameStart() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pagerState.setCurrentItem(2);
            }
        });
    }

    @Override
    public void onUranusClick(int pos) {
        showDEStationBox("Uranus", pos);

    }

    @Override
    public void onUranusNextPage() {
        // Uranus moves on to Saturn, index 4.
        pagerState.setCurrentItem(4);
    }

    @Override
    public void onUranusGameStart() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pagerState.setCurrentItem(3);
            }
        });
    }

    @Override
    public void onSaturnClick(int pos) {
        showDEStationBox("Saturn", pos);

    }

    @Override
    public void onSaturnNextPage() {
        // Saturn moves on to Jupiter, index 5; Jupiter has no next-page callback.
        pagerState.setCurrentItem(5);
    }

    @Override
    public void onSaturnGameStart() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pagerState.setCurrentItem(4);
            }
        });
    }

    @Override
    public void onJupiterClick(int pos) {
        showDEStationBox("Jupiter", pos);
    }

    /**
     * Same posted page change as the other planets, here to page 5.
     */
    @Override
    public void onJupiterGameStart() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pagerState.setCurrentItem(5);
            }
        });
    }

    /**
     * Requests a game key for one station, waits 1.5 s after success, fills intent, game_key,
     * awards and packageInfos from the response, then calls getSpaceCategory to complete and start
     * the launch. The four arguments travel in the intent as galaxyCareerId, stepId, coin and
     * award.
     */
    private void getSpaceGameKey(final int galaxyCareerId, final int stepNum, final int essentialCoin, final int award) {
        // Stays shown for the whole two-request chain; on the success path this screen finishes
        // rather than hiding it.
        loading.show();
        // The URL is the base followed by career id and step number; career 3, step 2 appends
        // "3/2".
        CallWs.getData(this, Helper.UrlSpaceCareerGameKey + galaxyCareerId + "/" + stepNum, "getSpaceGameKey", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The response is handled 1.5 s later through a Handler, so the loading view stays
                // up for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Both lists are cleared first, so a second start attempt does not add
                            // to the entries of the previous one.
                            awards.clear();
                            packageInfos.clear();
                            intent = new Intent(SpaceActivity.this, SpaceGamePlayActivity.class);
                            game_key = object.getString("game_key");
                            intent.putExtra("game_key", game_key);
                            intent.putExtra("galaxyCareerId", galaxyCareerId);
                            intent.putExtra("stepId", stepNum);
                            intent.putExtra("coin", essentialCoin);
                            intent.putExtra("award", award);
                            // package_flag is passed on unchanged to the game activity.
                            intent.putExtra("package_flag", object.getBoolean("package_flag"));
                            // Each stage_award entry contributes only its "award" string, in
                            // response order.
                            JSONArray stageAwards = object.getJSONArray("stage_award");
                            for (int j = 0; j < stageAwards.length(); j++) {
                                awards.add(stageAwards.getJSONObject(j).getString("award"));
                            }
                            // Each package_help entry becomes a PackageInfo with its type and
                            // integer percentage.
                            JSONArray packageHelp = object.getJSONArray("package_help");
                            for (int k = 0; k < packageHelp.length(); k++) {
                                PackageInfo packageInfo = new PackageInfo();
                                packageInfo.setType(packageHelp.getJSONObject(k).getString("type"));
                                packageInfo.setPercentage(packageHelp.getJSONObject(k).getInt("percentage"));
                                packageInfos.add(packageInfo);
                            }

                            // Called last, because it completes and starts the intent built above.
                            getSpaceCategory(game_key);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, 1500);
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:

                            // On 401 the token is refreshed and the whole request is repeated with
                            // the same four arguments. If the refresh itself fails, the loading
                            // view is hidden.
                            Helper.getToken(SpaceActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    getSpaceGameKey(galaxyCareerId, stepNum, essentialCoin, award);
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    loading.hide();
                                }
                            });

                            break;
                        // A 402 body is parsed as JSON and its "msg" is shown as a toast; a body
                        // that is not JSON is only logged.
                        case 402:
                            loading.hide();
                            String result = new String(networkResponse.data);

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                Helper.showToast(SpaceActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;


                        // Any other status, and a failure with no response, show the same generic
                        // retry toast.
                        default:

                            loading.hide();
                            Helper.showToast(SpaceActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                } else {
                    loading.hide();
                    Helper.showToast(SpaceActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Posts {"game_key": gameKey} to the category URL and turns the "msg" array into
     * categoryInfos. It then attaches awards, categories and packages to the intent from
     * getSpaceGameKey, starts the game and finishes this screen.
     */
    private void getSpaceCategory(String gameKey) {
        Map<String, String> map = new HashMap<>();
        map.put("game_key", gameKey);

        // Unlike the key request, this one has no 401 branch, so an expired token falls through to
        // the generic error toast.
        CallWs.setData(this, Helper.UrlSpaceGameCategory, new JSONObject(map), "getSpaceCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Cleared before filling for the same reason as awards: repeated attempts
                    // reuse this list.
                    categoryInfos.clear();
                    JSONArray jsonArray = object.getJSONArray("msg");
                    // Each category needs id, name, image and user_use; a missing field stops the
                    // parse before the game starts.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        categoryInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        categoryInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        categoryInfo.setUser_use(jsonArray.getJSONObject(i).getString("user_use"));
                        categoryInfos.add(categoryInfo);
                    }

                    // The extras are added only now, once all three lists are complete.
                    intent.putStringArrayListExtra("awards", awards);
                    intent.putParcelableArrayListExtra("categoryInfos", categoryInfos);
                    intent.putParcelableArrayListExtra("packageInfo", packageInfos);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    // Finishing right after startActivity leaves this screen out of the back stack
                    // behind the game.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {

                        // Same 402 handling as the key request: the body's "msg" becomes a toast.
                        case 402:
                            loading.hide();
                            String result = new String(networkResponse.data);

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                Helper.showToast(SpaceActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;

                        default:
                            loading.hide();
                            Helper.showToast(SpaceActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                } else {
                    loading.hide();
                    Helper.showToast(SpaceActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });

    }

    /**
     * showProgress decides whether the blocking progress bar is shown. The countdown's own refresh
     * passes false so it updates silently.
     */
    private void getShipStatus(final boolean showProgress) {

        if (showProgress) {
            progressBar.show();
        }

        // ship_status holds five slots keyed "1" to "5", each with a boolean status and a ttl in
        // seconds; a false status marks the slot as off.
        CallWs.getData(this, Helper.UrlSpaceShipStatus, "getShipStatus", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONObject jsonObject = object.getJSONObject("ship_status");

                    // Slot 5 alone decides play; the other slots only change their icons.
                    if (!jsonObject.getJSONObject("5").getBoolean("status")) {
                        ViewAnimator
                                .animate(imgEnergi5)
                                .alpha(0.5f)
                                .duration(300)
                                .start();
                        play = false;
                    } else {
                        play = true;
                    }
                    // Off slots are dimmed to 0.5 alpha; a slot that is on is not brightened here,
                    // only by its own countdown ending.
                    if (!jsonObject.getJSONObject("4").getBoolean("status")) {
                        ViewAnimator
                                .animate(imgEnergi4)
                                .alpha(0.5f)
                                .duration(300)
                                .start();
                    }

                    if (!jsonObject.getJSONObject("3").getBoolean("status")) {
                        ViewAnimator
                                .animate(imgEnergi3)
                                .alpha(0.5f)
                                .duration(300)
                                .start();
                    }

                    if (!jsonObject.getJSONObject("2").getBoolean("status")) {
                        ViewAnimator
                                .animate(imgEnergi2)
                                .alpha(0.5f)
                                .duration(300)
                                .start();
                    }

                    if (!jsonObject.getJSONObject("1").getBoolean("status")) {
                        ViewAnimator
                                .animate(imgEnergi1)
                                .alpha(0.5f)
                                .duration(300)
                                .start();
                    }

                    // Hidden before the timer setup, and also called when showProgress was false.
                    progressBar.hide();

                    // Only the highest-numbered off slot gets the countdown. Example: slots 4 and
                    // 5 off starts slot 5's timer; only slots 1 and 2 off starts slot 2's. With
                    // all five on, no new timer starts.
                    if (!jsonObject.getJSONObject("5").getBoolean("status")) {
                        // endTtl follows slot 5 only, in line with the play flag.
                        endTtl = jsonObject.getJSONObject("5").getInt("ttl");
                        setTimerStatusShip(txtTimer5, imgEnergi5, jsonObject.getJSONObject("5").getInt("ttl"));
                    } else if (!jsonObject.getJSONObject("4").getBoolean("status")) {
                        setTimerStatusShip(txtTimer4, imgEnergi4, jsonObject.getJSONObject("4").getInt("ttl"));
                    } else if (!jsonObject.getJSONObject("3").getBoolean("status")) {
                        setTimerStatusShip(txtTimer3, imgEnergi3, jsonObject.getJSONObject("3").getInt("ttl"));
                    } else if (!jsonObject.getJSONObject("2").getBoolean("status")) {
                        setTimerStatusShip(txtTimer2, imgEnergi2, jsonObject.getJSONObject("2").getInt("ttl"));
                    } else if (!jsonObject.getJSONObject("1").getBoolean("status")) {
                        setTimerStatusShip(txtTimer1, imgEnergi1, jsonObject.getJSONObject("1").getInt("ttl"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                }

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {

                    switch (networkResponse.statusCode) {

                        // On 401 the token is refreshed and the status request repeats with the
                        // same showProgress; a failed refresh only hides the progress bar.
                        case 401:

                            Helper.getToken(SpaceActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject object) {
                                    getShipStatus(showProgress);
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                }
                            });

                            break;

                        // A 402 body's "msg" is shown as a toast once the progress bar is hidden.
                        case 402:
                            progressBar.hide();
                            String result = new String(networkResponse.data);

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                Helper.showToast(SpaceActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;

                        default:
                            progressBar.hide();
                            Helper.showToast(SpaceActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                } else {
                    // Without a response only the progress bar is hidden, and no message is shown.
                    progressBar.hide();
                }

            }
        });
    }

    /**
     * Replaces the running countdown with one of ttl seconds for the given slot, shows its label
     * and writes minutes and seconds each second. When it ends it restores the icon, hides the
     * label and calls getShipStatus(false), which starts the countdown of whichever slot is then
     * the highest one off, so slots count down one after another.
     */
    private void setTimerStatusShip(final TextView txttimer, final ImageView img, int ttl) {

        // Cancelling first keeps a single timer, so an older slot's onFinish cannot fire later and
        // start a second refresh.
        if (timer != null) {
            timer.cancel();
        }

        // The label fades in and is set VISIBLE once the fade stops.
        if (txttimer != null) {
            ViewAnimator
                    .animate(txttimer)
                    .fadeIn()
                    .duration(333)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            txttimer.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
        }

        // ttl is given in seconds, and the timer ticks every 1000 ms.
        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(ttl), 1000) {
            public void onTick(long millisUntilFinished) {

                // The remaining time is truncated to whole seconds before it is split.
                long diffInSec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // Example: 125 s gives sec 5 and then 2 minutes, shown as "2 : 5" with no zero
                // padding. The % 60 on minutes drops whole hours, so 3700 s shows "1 : 40".
                long sec = diffInSec % 60;
                diffInSec /= 60;

                long minutes = diffInSec % 60;

                if (txttimer != null)
                    txttimer.setText(minutes + " : " + sec);
            }

            public void onFinish() {

                // The slot's icon returns to full alpha, undoing the dim applied by getShipStatus.
                ViewAnimator
                        .animate(img)
                        .alpha(1f)
                        .duration(300)
                        .start();

                // The label is emptied at once and then faded out, ending INVISIBLE so it keeps
                // its place in the layout.
                if (txttimer != null) {
                    txttimer.setText("");
                    ViewAnimator
                            .animate(txttimer)
                            .fadeOut()
                            .duration(333)
                            .onStop(new AnimationListener.Stop() {
                                @Override
                                public void onStop() {
                                    txttimer.setVisibility(View.INVISIBLE);
                                }
                            })
                            .start();
                }
                // false keeps this refresh silent; its answer may start the next slot's countdown.
                getShipStatus(false);


            }
        }.start();
    }

    /**
     * Draws a radial gradient that runs from white at the centre to transparent at radius 200 into
     * a 400 by 400 bitmap, then scales it down to 80 by 80, giving the soft round glow used as the
     * level line shine.
     */
    private Bitmap getGradient() {

        RadialGradient gra = new RadialGradient(200, 200, 200, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        // create paint with created Shader
        Paint p = new Paint();
        p.setDither(true);
        p.setShader(gra);
        // create Bitmap to draw the paint
        Bitmap resultBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(resultBitmap);
        // The circle's radius equals the gradient radius, so the colour reaches transparent
        // exactly at the circle's edge.
        mCanvas.drawCircle(200, 200, 200, p);
        // The scaled copy is made with filtering off.
        return Bitmap.createScaledBitmap(resultBitmap, 80, 80, false);

    }

    /**
     * Fetches the player profile, saves gold, silver, gender, nickname, gems, max silver and stars
     * to Prefs, and redraws the balances through getCoin. Errors are ignored, so the cached values
     * stay on screen.
     */
    private void getStatus() {

        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // All seven fields are required; a missing one throws before getCoin runs, and
                    // the Prefs values saved up to that point keep their new values.
                    JSONObject jsonObject = object.getJSONObject("msg");
                    Prefs.setGold(SpaceActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(SpaceActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGender(SpaceActivity.this, jsonObject.getString("gender"));
                    Prefs.setName(SpaceActivity.this, jsonObject.getString("nickname"));
                    Prefs.setGem(SpaceActivity.this, jsonObject.getString("repository_gem"));
                    // Saved before getCoin runs, so the silver bar uses the new maximum.
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    getCoin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }
}
