/*
 * Runs one ten-question space quiz round. It shows a category picker, fetches a question for the
 * chosen category, hosts the question fragment, checks the chosen answer with the server and moves
 * up a ten-step prize ladder. Progress lives in public static fields, mainly soal and sucSoal; the
 * answer handler increments them after a correct answer, and setDestroy resets them when the
 * activity is destroyed. After each correct answer initMenuUp marks the prize row reached, steps 5
 * and 8 may pause on a take-or-continue panel, and step 10 or any wrong answer ends the game
 * through setFinalGame, which opens SpaceResultGameActivity. A 401 reply triggers a token refresh
 * through getToken, and the failed request is then sent again.
 */
package ir.brivania.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.ViewAnimator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.datamodel.QuestionModel;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.APIService;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.ApiUtils;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.SpaceCatFragment;
import ir.brivania.ui.fragment.SpaceGameFragment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click listeners of both SpaceCatFragment and SpaceGameFragment. The overrides
 * onItemClick, onUpdate and onClick below are how those fragments report back, so the activity and
 * not the fragments drives the network calls and screen changes.
 */
public class SpaceGamePlayActivity extends DrawerMenuActivity implements SpaceCatFragment.ClickListener,
        SpaceGameFragment.ClickListener {

    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.txt_cat)
    BlackTextView txtCat;
    @BindView(R.id.img_cat)
    ImageView imgCat;
    @BindView(R.id.txt_detail)
    BlackMobileTextView txtDetail;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.info_layout)
    PercentRelativeLayout infoLayout;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.fram)
    FrameLayout fram;
    /**
     * Each of the ten prize rows has a rel container, a back image, a gold image and a text label.
     * initMenuUp tints the back image and swaps the gold image of the row whose number equals
     * sucSoal, and awards() fills the labels.
     */
    @BindView(R.id.img_back5)
    ImageView imgBack5;
    @BindView(R.id.img_gold5)
    ImageView imgGold5;
    @BindView(R.id.txt_gold5)
    BlackMobileTextView txtGold5;
    @BindView(R.id.img_back4)
    ImageView imgBack4;
    @BindView(R.id.img_gold4)
    ImageView imgGold4;
    @BindView(R.id.txt_gold4)
    BlackMobileTextView txtGold4;
    @BindView(R.id.img_back3)
    ImageView imgBack3;
    @BindView(R.id.img_gold3)
    ImageView imgGold3;
    @BindView(R.id.txt_gold3)
    BlackMobileTextView txtGold3;
    @BindView(R.id.img_back2)
    ImageView imgBack2;
    @BindView(R.id.img_gold2)
    ImageView imgGold2;
    @BindView(R.id.txt_gold2)
    BlackMobileTextView txtGold2;
    @BindView(R.id.img_back1)
    ImageView imgBack1;
    @BindView(R.id.img_gold1)
    ImageView imgGold1;
    @BindView(R.id.txt_gold1)
    BlackMobileTextView txtGold1;
    /**
     * Full-screen loading view, shown by setFinalGame(false) while the final request runs and
     * hidden in onDestroy.
     */
    @BindView(R.id.cf)
    Loading loadingView;
    @BindView(R.id.rel_gold6)
    PercentRelativeLayout relGold6;
    @BindView(R.id.img_gold6)
    ImageView imgGold6;
    @BindView(R.id.txt_gold6)
    BlackMobileTextView txtGold6;
    @BindView(R.id.img_back6)
    ImageView imgBack6;
    @BindView(R.id.img_award)
    ImageView imgAward;
    @BindView(R.id.rel_gold1)
    PercentRelativeLayout relGold1;
    @BindView(R.id.rel_gold2)
    PercentRelativeLayout relGold2;
    @BindView(R.id.rel_gold3)
    PercentRelativeLayout relGold3;
    @BindView(R.id.rel_gold4)
    PercentRelativeLayout relGold4;
    @BindView(R.id.rel_gold5)
    PercentRelativeLayout relGold5;
    @BindView(R.id.txt_count)
    BlackTextView txtCount;
    @BindView(R.id.rel_gold7)
    PercentRelativeLayout relGold7;
    @BindView(R.id.img_gold7)
    ImageView imgGold7;
    @BindView(R.id.txt_gold7)
    BlackMobileTextView txtGold7;
    @BindView(R.id.img_back7)
    ImageView imgBack7;
    @BindView(R.id.rel_gold8)
    PercentRelativeLayout relGold8;
    @BindView(R.id.img_gold8)
    ImageView imgGold8;
    @BindView(R.id.txt_gold8)
    BlackMobileTextView txtGold8;
    @BindView(R.id.img_back8)
    ImageView imgBack8;
    @BindView(R.id.rel_gold9)
    PercentRelativeLayout relGold9;
    @BindView(R.id.img_gold9)
    ImageView imgGold9;
    @BindView(R.id.txt_gold9)
    BlackMobileTextView txtGold9;
    @BindView(R.id.img_back9)
    ImageView imgBack9;
    @BindView(R.id.rel_gold10)
    PercentRelativeLayout relGold10;
    @BindView(R.id.img_gold10)
    ImageView imgGold10;
    @BindView(R.id.txt_gold10)
    BlackMobileTextView txtGold10;
    @BindView(R.id.img_back10)
    ImageView imgBack10;
    /**
     * Take-or-continue panel that showContinue makes visible at steps 5 and 8 and setClickFinal
     * hides again when the player continues.
     */
    @BindView(R.id.rel_continue)
    RelativeLayout relContinue;
    @BindView(R.id.img_show)
    ImageView imgShow;
    @BindView(R.id.txt_coin)
    BlackMobileTextView txtCoin;
    @BindView(R.id.btn_con)
    RelativeLayout btnCon;
    @BindView(R.id.btn_get)
    RelativeLayout btnGet;
    /**
     * Three star images that initMenuUp lights up in turn at steps 5, 8 and 10.
     */
    @BindView(R.id.img_star1)
    ImageView imgStar1;
    @BindView(R.id.img_star2)
    ImageView imgStar2;
    @BindView(R.id.img_star3)
    ImageView imgStar3;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Animated star background, started and stopped with the activity in onStart and onStop, with
     * colours chosen by galaxyCareerId in setView.
     */
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    /**
     * Progress indicator shown when a question is requested and hidden by the handlers of
     * getQuestion, loadImage, getCategory and showContinue.
     */
    private CmProgressBar cmProgressBar;
    /**
     * Categories for the current pick. They first come from the intent and are later cleared and
     * refilled in place by getCategory, and the positions passed to onItemClick index into this
     * list.
     */
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    private APIService mAPIService;
    private Vibrator vibrator;
    /**
     * Id of the chosen category, set when the start button is pressed and read by getQuestion,
     * including when it is called again after a token refresh.
     */
    private String catId;
    /**
     * The 1-based number of the question on screen, shown in txtCount. In the normal flow it stays
     * one above sucSoal, because both are incremented together after a correct answer.
     */
    public static int soal = 1;
    /**
     * Count of correct answers so far, from 0 to 10. It selects the prize row in initMenuUp and
     * the next prize in showCatInfo. Being static, it outlives a single activity object until
     * setDestroy sets it back to 0.
     */
    public static int sucSoal = 0;
    private SpaceGameFragment spaceGameFragment;
    public static boolean packageFlag=true;
    private ArrayList<String> awards = new ArrayList<>();
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * Answer options of the current question, rebuilt for each question with id equal to the list
     * index, so the pos passed to onClick can be used directly as replay.get(pos).
     */
    private ArrayList<ReplayInfo> replay=new ArrayList<>();
    /**
     * Id of the question on screen, sent as question_id when the chosen answer is checked.
     */
    public static String quId;
    /**
     * Totals of the three power-up package types, filled by setPackageInfo. They start at zero,
     * and a type missing from the package list leaves its field at whatever value it already held.
     */
    public static int time=0;
    public static int remove=0;
    public static int easy=0;
    public static int coin=0;
    /**
     * Value read from the award extra. It is forwarded to the question fragment and passed to the
     * result screen as awardAll.
     */
    public int award=0;
    /**
     * The layout params object of imgAward, fetched once in get(). Every initMenuUp case changes
     * this same object and applies it again to move the award marker.
     */
    private RelativeLayout.LayoutParams awardLayoutParams;
    public static int total = 10;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerGame;
    /**
     * Key of the running game session, sent in every request of this screen and set to an empty
     * string by setDestroy.
     */
    public static String gameKey;
    public int galaxyCareerId;
    public int stepId;
    /**
     * Receiver of answer outcomes. It must be set through setResultAnswer before a checked answer
     * comes back, because getQuestionResult calls it without a null check.
     */
    private ResultAnswer resultAnswer;
    private Context context = this;
    private RelativeLayout loading;
    /**
     * The lifecycle callback registered by the latest setFragment call, kept so the next call can
     * unregister it first.
     */
    private FragmentManager.FragmentLifecycleCallbacks catCallbacks;

    /**
     * One four-value array for each galaxyCareerId from 1 to 6. setView passes the matching array
     * to the star background.
     */
    private int[] earthStarColor = {-11287296, -10171879, -11882240, -12411648};
    private int[] keplerStarColor = {-13592926, -12279637, -13924463, -10900556};
    private int[] neptuneStarColor = {-16410712, -14835280, -16480361, -13194311};
    private int[] uranusStarColor = {-4259764, -5570492, -6815684, -8060875};
    private int[] saturnStarColor = {-13261, -1722579, -3366104, -10661};
    private int[] jupiterStarColor = {-102371, -1809382, -3450601, -98765};

    /**
     * Binding must happen before setup, because every step of setup reads views bound by
     * ButterKnife.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_game_play);
        ButterKnife.bind(this);
        // Hides the system bars for a full-screen game view.
        Helper.hideSystemUI(getWindow().getDecorView());
        /**
         * this line keep Screen On during the game
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Builds the whole screen state from the intent extras.
        setup();
    }

    /**
     * The order matters. get() must run first because setView reads galaxyCareerId, awards() reads
     * the awards list, initMenuUp moves imgAward through awardLayoutParams, and setFragment passes
     * categoryInfos to the picker.
     */
    private void setup() {
        get();
        setView();
        setFragment();
        awards();
        initMenuUp();
        setPackageInfo();
    }

    /**
     * Reads services, starts the looping background music and copies the launch extras into
     * fields.
     */
    private void get() {
        mAPIService = ApiUtils.getAPIService();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        cmProgressBar = new CmProgressBar(this);
        Helper.setLogo(imgLogo);
        // The music player is prepared synchronously and loops. It starts only when music is
        // enabled in Prefs, and onResume may start it later. On IOException the game goes on
        // without music.
        try {
            mediaPlayerGame = new MediaPlayer();
            mediaPlayerGame.setDataSource(Controller.getInstance().file + "gameplay.mp3");
            mediaPlayerGame.setLooping(true);
            mediaPlayerGame.prepare();
            if (Prefs.getMusic()) {
                mediaPlayerGame.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Captured once, so later layout changes in initMenuUp reuse and change this object.
        awardLayoutParams = (RelativeLayout.LayoutParams) imgAward.getLayoutParams();
        // Assumes the launching intent carries extras. The awards list needs at least ten entries
        // for awards(), while packageInfo may be absent because setPackageInfo checks for null.
        Bundle bundle = getIntent().getExtras();
        categoryInfos = bundle.getParcelableArrayList("categoryInfos");
        awards = bundle.getStringArrayList("awards");
        packageInfos = bundle.getParcelableArrayList("packageInfo");
        gameKey = bundle.getString("game_key");
        galaxyCareerId = bundle.getInt("galaxyCareerId");
        stepId = bundle.getInt("stepId");
        coin = bundle.getInt("coin");
        packageFlag = bundle.getBoolean("package_flag");
        award = bundle.getInt("award");

    }

    /**
     * Sets up the overlays, the pulsing animations and the galaxy-specific star colours.
     */
    private void setView() {
        /**
         * loading
         */
        loading = findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        // Returning true consumes every touch on the loading overlay, so taps do not reach the
        // views behind it while it is visible.
        loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setClickable(false);
                return true;
            }
        });
        // Same treatment for the category info panel: touches on it are consumed so they do not
        // fall through to the picker underneath.
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.setClickable(false);
                return true;
            }
        });
        // The overlay was made visible just above, so the logo always starts pulsing here: its
        // alpha goes from 0 to 1 over 500 ms, then back, with no end.
        if (loading.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(500);
            imgLogo.startAnimation(animation);
        }
        // Makes the start button grow to 110% over one second and shrink back, again with no end.
        ViewAnimator
                .animate(btnStart)
                .scale(1.1f)
                .duration(1000)
                .repeatMode(Animation.REVERSE)
                .repeatCount(Animation.INFINITE)
                .start();
        // A galaxyCareerId outside 1 to 6 matches no case and leaves the star view with its own
        // colours.
        switch (galaxyCareerId) {
            case 1:
                stars.setStarColor(earthStarColor);
                break;
            case 2:
                stars.setStarColor(keplerStarColor);
                break;
            case 3:
                stars.setStarColor(neptuneStarColor);
                break;
            case 4:
                stars.setStarColor(uranusStarColor);
                break;
            case 5:
                stars.setStarColor(saturnStarColor);
                break;
            case 6:
                stars.setStarColor(jupiterStarColor);
                break;
        }

    }

    /**
     * Puts a fresh category picker into the frame, built from the current categoryInfos. It runs
     * at start-up and again each time getCategory reloads the categories.
     */
    private void setFragment() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categoryInfos", categoryInfos);
        SpaceCatFragment fragment = new SpaceCatFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fade animations for the swap; commitAllowingStateLoss lets the swap go through even when
        // it is called from a network callback after the state has been saved.
        ft.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        ft.replace(R.id.fram, fragment);
        ft.commitAllowingStateLoss();
        // Runs the pending replace at once, so the new picker is attached before the lifecycle
        // callback is swapped.
        getSupportFragmentManager().executePendingTransactions();
        // Removes the callback from the previous call, so repeated setFragment calls do not stack
        // several expand-and-collapse handlers.
        if (catCallbacks != null) {
            getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(catCallbacks);
        }
        // Each time a SpaceCatFragment resumes, the sliding panel opens and then closes again
        // after 2000 ms, briefly showing the prize ladder.
        catCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                super.onFragmentResumed(fm, f);
                if (f instanceof SpaceCatFragment) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }, 2000);
                }
            }
        };
        // Passing true also reports fragments nested inside other fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(catCallbacks, true);
    }

    /**
     * Row n shows awards.get(n - 1), so row 1 gets index 0 and row 10 gets index 9. A list with
     * fewer than ten entries throws IndexOutOfBoundsException.
     */
    private void awards() {
        txtGold1.setText(awards.get(0));
        txtGold2.setText(awards.get(1));
        txtGold3.setText(awards.get(2));
        txtGold4.setText(awards.get(3));
        txtGold5.setText(awards.get(4));
        txtGold6.setText(awards.get(5));
        txtGold7.setText(awards.get(6));
        txtGold8.setText(awards.get(7));
        txtGold9.setText(awards.get(8));
        txtGold10.setText(awards.get(9));
    }

    /**
     * Marks the prize row equal to sucSoal. For example, with sucSoal 3 the award image moves to
     * the end of relGold3 with a 12sdp left margin, back image 3 is tinted orange and gold image 3
     * is swapped in. Steps 5 and 8 also light a star and branch, and step 10 ends the game. With
     * sucSoal 0, as at the start of a game, no case matches and nothing changes.
     */
    public void initMenuUp() {
        switch (sucSoal) {
            case 1:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold1.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack1.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold1.setImageResource(R.drawable.gold_1);
                break;
            case 2:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold2.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack2.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold2.setImageResource(R.drawable.gold_2);
                break;
            case 3:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold3.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack3.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold3.setImageResource(R.drawable.gold_3);
                break;
            case 4:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold4.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack4.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold4.setImageResource(R.drawable.gold_4);
                break;
            case 5:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold5.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack5.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold5.setImageResource(R.drawable.gold_5);
                imgStar1.setImageResource(R.drawable.space_star_ac);
                // Galaxies 4, 5 and 6 skip the take-or-continue choice and go straight to loading
                // the next categories. Because the answer handler skips getCategory when sucSoal
                // is 5 or 8, only this one fetch happens.
                if (galaxyCareerId == 4 || galaxyCareerId == 5 || galaxyCareerId == 6) {
                    getCategory(gameKey);
                } else {
                    // Other galaxies pause on the continue panel. Its continue button calls
                    // getCategory, and its take button ends the game.
                    showContinue(sucSoal);
                }
                break;
            case 6:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold6.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack6.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold6.setImageResource(R.drawable.gold_6);
                break;
            case 7:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold7.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack7.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold7.setImageResource(R.drawable.gold_7);
                break;
            case 8:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold8.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack8.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold8.setImageResource(R.drawable.gold_8);
                imgStar2.setImageResource(R.drawable.space_star_ac);
                if (galaxyCareerId == 4 || galaxyCareerId == 5 || galaxyCareerId == 6) {
                    getCategory(gameKey);
                } else {
                    showContinue(sucSoal);
                }
                break;
            case 9:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold9.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack9.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold9.setImageResource(R.drawable.gold_9);
                break;
            case 10:
                awardLayoutParams.addRule(RelativeLayout.END_OF, relGold10.getId());
                awardLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(awardLayoutParams);
                imgBack10.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), PorterDuff.Mode.MULTIPLY);
                imgGold10.setImageResource(R.drawable.gold_10);
                imgStar3.setImageResource(R.drawable.space_star_ac);
                // Reaching step 10 ends the game normally, and the answer handler does not fetch
                // categories for this step.
                setFinalGame(false);
                break;

        }
    }

    /**
     * Called when a category is picked. pos indexes categoryInfos. Any earlier effect sound is
     * released before the click sound, which plays only when effects are enabled. The panel then
     * collapses and the info card for that category opens.
     */
    @Override
    public void onItemClick(int pos, View view) {
        stopPlaying();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(Controller.getInstance().file + "clickmozoat.ogg");
            mediaPlayer.prepare();
            if (Prefs.getEfect()) {
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        showCatInfo(pos);
    }

    /**
     * The full-screen loading overlay shown by setView stays in place until this callback arrives.
     */
    @Override
    public void onUpdate() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Called with the index of the chosen answer in replay. The waiting sound plays when music is
     * enabled and the button animates, and the check is sent 2000 ms later, so the sound and
     * animation run before the result comes back.
     */
    @Override
    public void onClick(int pos, View view) {
        stopPlaying();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(Controller.getInstance().file + "entezar.mp3");
            mediaPlayer.prepare();
            if (Prefs.getMusic()) {
                mediaPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        btnCon.startAnimation(Helper.anim(this));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuestionResult(pos);
            }
        }, 2000);
    }

    /**
     * Outcome of an answer check. isCorrect is true with an empty answer on success, and false
     * with the server's correct answer text when the check returns 402.
     */
    public interface ResultAnswer {
        void onResult(boolean isCorrect, String answer);
    }

    public void setResultAnswer(ResultAnswer resultAnswer) {
        this.resultAnswer = resultAnswer;
    }

    /**
     * Fills the info card for the category at pos. The first question gets a start message, and
     * later questions state the prize for the next correct answer, awards.get(sucSoal). For
     * example, after two correct answers sucSoal is 2 and the card names awards.get(2), the label
     * of prize row 3. The close and start listeners are replaced on every call, so they always use
     * the latest pos.
     */
    private void showCatInfo(final int pos) {
        btnStart.setTypeface(Helper.blackMobile(this));
        txtCat.setText(categoryInfos.get(pos).getName());
        Glide.with(this).load(categoryInfos.get(pos).getImage()).into(imgCat);
        txtCount.setText(Helper.getNameNumber(soal));
        if (soal == 1) {
            txtDetail.setText("موفق باشی");
            btnStart.setBackgroundResource(R.drawable.greenanswer);
            btnStart.setText("شروع");
        } else {
            txtDetail.setText("اگه این سوال رو جواب بدی " + awards.get(sucSoal) + " سکه می گیری ");
            btnStart.setBackgroundResource(R.drawable.btn_qu);
            btnStart.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
            btnStart.setText("آماده ام");
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoLayout.startAnimation(AnimationUtils.loadAnimation(SpaceGamePlayActivity.this, R.anim.fade_out));
                infoLayout.setVisibility(View.GONE);
            }
        });
        // Records the chosen category id before getQuestion reads it.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmProgressBar.show();
                catId = String.valueOf(categoryInfos.get(pos).getId());
                getQuestion();
            }
        });
        infoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_));
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a question for gameKey and catId. On success it builds the fragment arguments and
     * swaps in a SpaceGameFragment, first loading the question image when there is one. Error
     * codes are handled case by case, and 401 leads to a refresh and a new request.
     */
    private void getQuestion() {
        mAPIService.getSpaceQuestion(gameKey, catId).enqueue(new Callback<QuestionModel>() {
            @Override
            public void onResponse(Call<QuestionModel> call, Response<QuestionModel> response) {
                if (response.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("question", response.body().getMsg().getProblem());
                    bundle.putString("id", String.valueOf(response.body().getMsg().getId()));
                    bundle.putString("catId", catId);
                    bundle.putInt("stepId", stepId);
                    bundle.putInt("galaxyCareerId", galaxyCareerId);
                    bundle.putInt("award", award);
                    // Stored statically, because getQuestionResult later sends it as question_id.
                    quId = String.valueOf(response.body().getMsg().getId());
                    // Cleared first so options from the previous question never mix with the new
                    // ones. Each option's id is its index in the list.
                    replay.clear();
                    for (int i = 0; i < response.body().getMsg().getReplay().size(); i++) {
                        ReplayInfo replayInfo = new ReplayInfo();
                        replayInfo.setId(i);
                        replayInfo.setAnswer(response.body().getMsg().getReplay().get(i));
                        replay.add(replayInfo);
                    }
                    bundle.putParcelableArrayList("replay", replay);
                    bundle.putParcelableArrayList("packageInfo", packageInfos);
                    // When the reply carries an answer field, it is shown to the player as a
                    // toast.
                    if (response.body().getMsg().getAnswer() != null) {
                        Helper.showToast(SpaceGamePlayActivity.this, response.body().getMsg().getAnswer());
                    }
                    // An imageStatus of 1 means the question has an image. The fragment is then
                    // built only after loadImage has downloaded the image.
                    if (response.body().getMsg().getImageStatus() == 1) {
                        loadImage(response.body().getMsg().getImageName(), bundle);
                    } else {
                        // Without an image the fragment is swapped in at once and the panel is
                        // hidden. The info card and progress bar go away 300 ms later.
                        spaceGameFragment = new SpaceGameFragment();
                        spaceGameFragment.setArguments(bundle);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.fram, spaceGameFragment);
                        ft.commitAllowingStateLoss();
                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                infoLayout.setVisibility(View.GONE);
                                cmProgressBar.hide();
                            }
                        }, 300);
                    }
                } else {
                    switch (response.code()) {
                        case 401:
                            // On a 401 the token is refreshed and the same request is sent again.
                            // If the refresh fails, the request is not retried; the progress bar
                            // is hidden and an error message is shown.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getQuestion();
                                }

                                @Override
                                public void onSuccess(JSONArray jArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    cmProgressBar.hide();
                                    if (!(error instanceof TimeoutError)) {
                                        Helper.showToast(SpaceGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    }
                                }
                            });
                            break;
                        // For 402 the message text from the error body's msg field is shown. Body
                        // parsing errors are only logged.
                        case 402:
                            cmProgressBar.hide();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        // For 404 the message is shown and the activity finishes one second later,
                        // with the usual fade.
                        case 404:
                            cmProgressBar.hide();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                }, 1000);
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        // For 422 the whole error JSON is shown as text rather than a single
                        // field.
                        case 422:
                            cmProgressBar.hide();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(SpaceGamePlayActivity.this, jsonObject.toString());
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status only hides the progress bar, with no message.
                        default:
                            cmProgressBar.hide();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<QuestionModel> call, Throwable t) {
                cmProgressBar.hide();
                t.printStackTrace();
                if (t instanceof SocketTimeoutException) {
                    Helper.showToast(SpaceGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Downloads the question image as raw bytes and then builds the question fragment with those
     * bytes added to the bundle. The retry button in the failure dialog calls this method again
     * with the same url and bundle, on a new thread.
     */
    private void loadImage(final String image, final Bundle bundle) {

        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until the download finishes or fails, which is why
                    // this runs on its own thread. The listener, which Glide calls off the main
                    // thread, builds the fragment from the bytes on the main thread, and returning
                    // false lets Glide go on with its normal handling.
                    Glide.with(SpaceGamePlayActivity.this)
                            .as(byte[].class)
                            .load(image)
                            .listener(new RequestListener<byte[]>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<byte[]> target, boolean b) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cmProgressBar.hide();
                                            Helper.showDialogs(SpaceGamePlayActivity.this, "خطا",
                                                    "خطا در دانلود عکس لطفا دوباره سعی کنید",
                                                    "تلاش مجدد", false, false,
                                                    new SetClick() {
                                                        @Override
                                                        public void dismisClick() {

                                                        }

                                                        @Override
                                                        public void onClick() {
                                                            cmProgressBar.show();
                                                            loadImage(image, bundle);
                                                        }
                                                    });
                                        }
                                    });
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(byte[] bytes, Object o, Target<byte[]> target, DataSource dataSource, boolean b) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The bytes travel in the bundle under "image", next
                                            // to the question data from getQuestion, and the
                                            // fragment swap then follows the same steps as the
                                            // no-image path.
                                            bundle.putByteArray("image", bytes);
                                            spaceGameFragment = new SpaceGameFragment();
                                            spaceGameFragment.setArguments(bundle);
                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                            ft.replace(R.id.fram, spaceGameFragment);
                                            ft.commitAllowingStateLoss();
                                            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    infoLayout.setVisibility(View.GONE);
                                                    cmProgressBar.hide();
                                                }
                                            }, 300);
                                        }
                                    });
                                    return false;
                                }
                            }).submit().get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Sends the chosen option text with gameKey and quId. A 2xx reply means the answer was
     * correct, and a 402 reply means it was wrong and carries the right answer. Correct answers
     * move the ladder up, and a wrong answer ends the game.
     */
    private void getQuestionResult(final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        params.put("question_id", quId);
        params.put("answer", replay.get(pos).getAnswer());
        CallWs.setData(SpaceGamePlayActivity.this, Helper.UrlSpaceGameQuestionCheckResult, new JSONObject(params),
                "getSpaceQuestionResult", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            stopPlaying();
                            try {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(Controller.getInstance().file + "trues.ogg");
                                mediaPlayer.prepare();
                                if (Prefs.getMusic()) {
                                    mediaPlayer.start();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The question fragment is told about the correct answer before the
                            // ladder moves.
                            resultAnswer.onResult(true, "");
                            // After 2000 ms both counters go up and the new step is marked. For
                            // example, sucSoal going from 4 to 5 lets initMenuUp handle step 5.
                            // Steps 5, 8 and 10 skip getCategory here because initMenuUp,
                            // showContinue or setFinalGame decides what follows.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    soal++;
                                    sucSoal++;
                                    initMenuUp();
                                    if (sucSoal != 5 && sucSoal != 8 && sucSoal != 10) {
                                        getCategory(gameKey);
                                    }
                                }
                            }, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray jArray) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Status-specific handling needs a body from the server. Errors without
                        // one, such as timeouts, fall through to the timeout check below.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            NetworkResponse response = error.networkResponse;
                            switch (response.statusCode) {
                                // Wrong answer. The fail sound plays when music is on and the
                                // device vibrates for 500 ms when effects are on. The correct
                                // answer from msg.answer goes to the fragment, and the game ends
                                // two seconds later.
                                case 402:
                                    String json = new String(response.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        stopPlaying();
                                        try {
                                            mediaPlayer = new MediaPlayer();
                                            mediaPlayer.setDataSource(Controller.getInstance().file + "falses.ogg");
                                            mediaPlayer.prepare();
                                            if (Prefs.getMusic()) {
                                                mediaPlayer.start();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Prefs.getEfect()) {
                                            vibrator.vibrate(500);
                                        }
                                        resultAnswer.onResult(false, jsonObject.getJSONObject("msg").getString("answer"));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setFinalGame(false);
                                            }
                                        }, 2000);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // On 401 the check is repeated after a token refresh with the same
                                // pos, so the same option is sent again.
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            getQuestionResult(pos);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray jArray) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }

                                    });
                                    break;
                                // Game not found: the message is shown and the activity finishes
                                // one second later.
                                case 404:
                                    String jsons = new String(response.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsons);
                                        Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                            }
                                        }, 1000);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                        if (error instanceof TimeoutError) {
                            Helper.showToast(SpaceGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                        }
                    }
                });
    }

    /**
     * Reloads the categories for the next question and rebuilds the picker with them. It is called
     * after most correct answers, by initMenuUp at steps 5 and 8 for some galaxies, and by the
     * continue button.
     */
    private void getCategory(String gameKey) {
        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        CallWs.setData(SpaceGamePlayActivity.this, Helper.UrlSpaceGameCategory, new JSONObject(params),
                "getSpaceCategory", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // The list is refilled in place. Each entry needs id, name, image and
                            // user_use. A missing key stops parsing, leaving the picker unchanged
                            // and the list only partly refilled.
                            categoryInfos.clear();
                            JSONArray jsonArray = result.getJSONArray("msg");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CategoryInfo categoryInfo = new CategoryInfo();
                                categoryInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                                categoryInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                                categoryInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                                categoryInfo.setUser_use(jsonArray.getJSONObject(i).getString("user_use"));
                                categoryInfos.add(categoryInfo);
                            }
                            // Rebuilds the picker from the refilled list. The progress bar is
                            // hidden after the swap.
                            setFragment();
                            cmProgressBar.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cmProgressBar.hide();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray jArray) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        cmProgressBar.hide();
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            NetworkResponse response = error.networkResponse;
                            switch (response.statusCode) {
                                case 402:
                                    String json = new String(response.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 404:
                                    String jsons = new String(response.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsons);
                                        Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                            }
                                        }, 1000);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    Helper.showToast(SpaceGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;
                            }
                        }
                        if (error instanceof TimeoutError) {
                            Helper.showToast(SpaceGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                        }
                    }
                });
    }

    /**
     * Copies each power-up total into its static field by type name. Unknown types are ignored,
     * and when a type appears twice the later entry wins. A null list leaves all three fields
     * unchanged.
     */
    private void setPackageInfo() {
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                switch (packageInfos.get(i).getType()) {
                    case "Increase_time":
                        time = packageInfos.get(i).getTotal();
                        break;
                    case "Remove_option":
                        remove = packageInfos.get(i).getTotal();
                        break;
                    case "Softener":
                        easy = packageInfos.get(i).getTotal();
                        break;
                }
            }
        }
    }

    /**
     * Only steps 5 and 8 show the panel, and any other pos does nothing. The panel opens and its
     * touch is turned off, so the player must pick a button. The offered prize is awards.get(pos -
     * 1): step 5 shows index 4, the label of prize row 5.
     */
    public void showContinue(int pos) {
        switch (pos) {
            case 5:
                cmProgressBar.hide();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                slidingLayout.setTouchEnabled(false);
                relContinue.setVisibility(View.VISIBLE);
                imgShow.setImageResource(R.drawable.gold_5);
                txtCoin.setText(awards.get(4) + "تا سکه می تونی برداری بری");
                setClickFinal(pos);
                break;
            case 8:
                cmProgressBar.hide();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                slidingLayout.setTouchEnabled(false);
                relContinue.setVisibility(View.VISIBLE);
                imgShow.setImageResource(R.drawable.gold_8);
                txtCoin.setText(awards.get(7) + "تا سکه می تونی برداری بری");
                setClickFinal(pos);
                break;
        }
    }

    /**
     * Replaces both button listeners on each call. Continue restores the panel and fetches new
     * categories, and take ends the game with the current winnings.
     */
    private void setClickFinal(final int pos) {
        btnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                btnCon.startAnimation(Helper.anim(SpaceGamePlayActivity.this));
                relContinue.setVisibility(View.GONE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                slidingLayout.setTouchEnabled(true);
                getCategory(gameKey);
            }
        });
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                btnGet.startAnimation(Helper.anim(SpaceGamePlayActivity.this));
                setFinalGame(false);
            }
        });
    }

    /**
     * Tells the server the game is over. With close false, the loading view is shown and the
     * result screen follows. With close true, used by the OnClose broadcast, sounds stop and the
     * activity just finishes without a result screen.
     */
    private void setFinalGame(final boolean close) {
        if (!close) {
            loadingView.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        CallWs.setData(SpaceGamePlayActivity.this, Helper.UrlSpaceGameFinal, new JSONObject(params), "setSpaceFinalGame",
                new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (!close) {
                            try {
                                // Normal end: the result screen gets pos 0 with the coins, stars
                                // and score from the reply, plus the ids and the award value.
                                Intent intent = new Intent(SpaceGamePlayActivity.this, SpaceResultGameActivity.class);
                                intent.putExtra("pos", 0);
                                intent.putExtra("stepId", stepId);
                                intent.putExtra("galaxyCareerId", galaxyCareerId);
                                intent.putExtra("awardGame", result.getInt("award_coin"));
                                intent.putExtra("star", result.getInt("award_star"));
                                intent.putExtra("score", result.getInt("score"));
                                intent.putExtra("gameKey", gameKey);
                                intent.putExtra("awardAll", award);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            stopPlaying();
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray jArray) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            NetworkResponse response = error.networkResponse;
                            switch (response.statusCode) {
                                // On 401 the final request is sent again after a token refresh,
                                // with the same close flag.
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setFinalGame(close);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray jArray) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }
                                    });
                                    break;
                                // A 402 reply also leads to the result screen, with pos 1 and only
                                // the score from the body and no coin or star values. With close
                                // true it just finishes instead.
                                case 402:
                                    if (!close) {
                                        String json = new String(response.data);
                                        try {
                                            JSONObject jsonObject = new JSONObject(json);
                                            Intent intent = new Intent(SpaceGamePlayActivity.this, SpaceResultGameActivity.class);
                                            intent.putExtra("pos", 1);
                                            intent.putExtra("stepId", stepId);
                                            intent.putExtra("galaxyCareerId", galaxyCareerId);
                                            intent.putExtra("gameKey", gameKey);
                                            intent.putExtra("score", jsonObject.getInt("score"));
                                            intent.putExtra("awardAll", award);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        stopPlaying();
                                        finish();
                                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                    break;
                                // Game not found: the message is shown and the activity finishes
                                // one second later.
                                case 404:
                                    String jsons = new String(response.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsons);
                                        Helper.showToast(SpaceGamePlayActivity.this, jsonObject.getString("msg"));
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                            }
                                        }, 1000);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                        if (error instanceof TimeoutError) {
                            Helper.showToast(SpaceGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                        }
                    }
                });
    }

    /**
     * Refreshes the token, stores it in Prefs, and only then calls back, so the caller's retry
     * uses the new token. If the token key is missing, serverCallback is never called. If the
     * refresh fails, its onError is called.
     */
    private void getToken(final ServerCallback serverCallback) {
        CallWs.getData(SpaceGamePlayActivity.this, Helper.UrlTokenRefresh, "refreshGametoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(SpaceGamePlayActivity.this, result.getString("token"));
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray jArray) {

            }

            @Override
            public void onError(VolleyError error) {
                // getQuestion's refresh handler shows no message of its own for a TimeoutError, so
                // a timeout there shows only this toast.
                if (error instanceof TimeoutError) {
                    Helper.showToast(SpaceGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
                error.printStackTrace();
                serverCallback.onError(error);

            }
        });

    }

    /**
     * Back never closes the screen directly. It asks for confirmation, and confirming ends the
     * game through setFinalGame(false).
     */
    @Override
    public void onBackPressed() {
        showDialogExit();
    }

    private void showDialogExit() {
        Helper.showDialogs(this, "خروج",
                "آیا می خوای از بازی خارج شی؟",
                "تایید", false, true,
                new SetClick() {
                    @Override
                    public void dismisClick() {

                    }

                    @Override
                    public void onClick() {
                        setFinalGame(false);
                    }
                });
    }

    /**
     * Releases only the effect player. The looping music player is released in setDestroy. Setting
     * the field to null makes later calls do nothing until a new effect is created.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Refreshes the profile values in Prefs from the status call: silver, gender, nickname, gem
     * and silver limit. Errors are ignored.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jsonObject = result.getJSONObject("msg");
                    Prefs.setSilver(SpaceGamePlayActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGender(SpaceGamePlayActivity.this, jsonObject.getString("gender"));
                    Prefs.setName(SpaceGamePlayActivity.this, jsonObject.getString("nickname"));
                    Prefs.setGem(SpaceGamePlayActivity.this, jsonObject.getString("repository_gem"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray jArray) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Keeps the star animation tied to the activity's visible lifetime.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();
    }

    /**
     * Restarts the background music when it is paused and music is enabled, and refreshes the
     * status values. Exceptions from the player, such as an unprepared player after a failed load,
     * are caught and logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayerGame != null) {
                if (!mediaPlayerGame.isPlaying() && Prefs.getMusic()) {
                    mediaPlayerGame.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getStatus();
        // The receiver is registered on every resume and unregistered in onPause.
        registerReceiver(onClose, new IntentFilter("OnClose"));
        // Marks this screen as the current one in Prefs until onPause sets it back to "Other".
        Prefs.setStatus("SpaceGame");
    }

    /**
     * Pauses the music, removes the receiver registered in onResume, and sets the screen status
     * back to "Other".
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayerGame != null) {
                if (mediaPlayerGame.isPlaying()) {
                    mediaPlayerGame.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterReceiver(onClose);
        Prefs.setStatus("Other");
    }

    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
    }

    /**
     * When an "OnClose" broadcast arrives while the activity is resumed, the question timer is
     * cancelled if a question fragment has been created, and the game is closed without the result
     * screen.
     */
    private final BroadcastReceiver onClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (spaceGameFragment != null) {
                spaceGameFragment.cancelTimer();
            }
            setFinalGame(true);
        }
    };

    /**
     * Puts the progress counters back to the first question and clears gameKey, so a new game does
     * not continue from old values. It then releases the music player. The other static fields
     * keep their values.
     */
    private void setDestroy() {
        sucSoal = 0;
        soal = 1;
        gameKey = "";
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
    }

    /**
     * Hides the loading view, releases the effect player, and then resets the static game state
     * and the music player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingView.hide();
        stopPlaying();
        setDestroy();
    }
}
