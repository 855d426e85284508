/*
 * Runs one quiz game from choosing a category to the final result. Launch extras supply the
 * categories, ten award tiers, power-up packages and the game key. A category tap shows an info
 * card; its start button fetches a question over Retrofit and swaps in a GameFragment, and an
 * answer tap posts the choice through CallWs. A correct answer advances the static counters soal
 * and sucSoal, lights the next tier and reloads categories, except at 5 and 8, where a continue
 * panel waits, and at 10, where the game ends. A wrong answer, the back dialog or an "OnClose"
 * broadcast ends in setFinalGame, and any 401 reply refreshes the token through getToken and
 * repeats the request.
 */
package ir.brivania.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import ir.brivania.ui.fragment.CatFragment;
import ir.brivania.ui.fragment.GameFragment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the listener interfaces of both fragments it places in fram, so the fragments report
 * category taps, answer taps and readiness back to this activity through onItemClick, onClick and
 * onUpdate.
 */
public class GamePlayActivity extends DrawerMenuActivity implements CatFragment.ClickListener, GameFragment.ClickListener {

    /**
     * The ten rel_gold, txt_gold, img_gold and img_back views form the award ladder. Row n belongs
     * to the tier reached after n correct answers, awards() fills the labels, and initMenuUp
     * highlights one row per call.
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_bg_award)
    ImageView imgBgAward;
    @BindView(R.id.rel_gold1)
    PercentRelativeLayout relGold1;
    @BindView(R.id.txt_gold1)
    BlackMobileTextView txtGold1;
    @BindView(R.id.rel_gold2)
    PercentRelativeLayout relGold2;
    @BindView(R.id.txt_gold2)
    BlackMobileTextView txtGold2;
    @BindView(R.id.rel_gold3)
    PercentRelativeLayout relGold3;
    @BindView(R.id.txt_gold3)
    BlackMobileTextView txtGold3;
    @BindView(R.id.rel_gold4)
    PercentRelativeLayout relGold4;
    @BindView(R.id.txt_gold4)
    BlackMobileTextView txtGold4;
    @BindView(R.id.rel_gold5)
    PercentRelativeLayout relGold5;
    @BindView(R.id.txt_gold5)
    BlackMobileTextView txtGold5;
    @BindView(R.id.rel_gold6)
    PercentRelativeLayout relGold6;
    @BindView(R.id.txt_gold6)
    BlackMobileTextView txtGold6;
    @BindView(R.id.rel_gold7)
    PercentRelativeLayout relGold7;
    @BindView(R.id.txt_gold7)
    BlackMobileTextView txtGold7;
    @BindView(R.id.rel_gold8)
    PercentRelativeLayout relGold8;
    @BindView(R.id.txt_gold8)
    BlackMobileTextView txtGold8;
    @BindView(R.id.rel_gold9)
    PercentRelativeLayout relGold9;
    @BindView(R.id.txt_gold9)
    BlackMobileTextView txtGold9;
    @BindView(R.id.rel_gold10)
    PercentRelativeLayout relGold10;
    @BindView(R.id.txt_gold10)
    BlackMobileTextView txtGold10;
    @BindView(R.id.img_gold1)
    ImageView imgGold1;
    @BindView(R.id.img_gold2)
    ImageView imgGold2;
    @BindView(R.id.img_gold3)
    ImageView imgGold3;
    @BindView(R.id.img_gold4)
    ImageView imgGold4;
    @BindView(R.id.img_gold5)
    ImageView imgGold5;
    @BindView(R.id.img_gold6)
    ImageView imgGold6;
    @BindView(R.id.img_gold7)
    ImageView imgGold7;
    @BindView(R.id.img_gold8)
    ImageView imgGold8;
    @BindView(R.id.img_gold9)
    ImageView imgGold9;
    @BindView(R.id.img_gold10)
    ImageView imgGold10;
    @BindView(R.id.img_back1)
    ImageView imgBack1;
    @BindView(R.id.img_back2)
    ImageView imgBack2;
    @BindView(R.id.img_back3)
    ImageView imgBack3;
    @BindView(R.id.img_back4)
    ImageView imgBack4;
    @BindView(R.id.img_back5)
    ImageView imgBack5;
    @BindView(R.id.img_back6)
    ImageView imgBack6;
    @BindView(R.id.img_back7)
    ImageView imgBack7;
    @BindView(R.id.img_back8)
    ImageView imgBack8;
    @BindView(R.id.img_back9)
    ImageView imgBack9;
    @BindView(R.id.img_back10)
    ImageView imgBack10;

    /**
     * fram is the container for CatFragment and GameFragment; every transaction uses replace, so
     * only one of them is attached at a time.
     */
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * slidingLayout is collapsed while a category is chosen, hidden while a question is shown, and
     * expanded with touch disabled while the continue offer is up.
     */
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.btn_con)
    RelativeLayout btnCon;
    /**
     * relContinue and btnCon form the continue offer shown by showContinue after 5 or 8 correct
     * answers; btnCon gets its click listener only from setClickFinal.
     */
    @BindView(R.id.rel_continue)
    RelativeLayout relContinue;
    @BindView(R.id.img_cat)
    ImageView imgCat;
    @BindView(R.id.txt_cat)
    BlackTextView txtCat;
    @BindView(R.id.txt_count)
    BlackTextView txtCount;
    @BindView(R.id.txt_detail)
    BlackMobileTextView txtDetail;
    @BindView(R.id.btn_start)
    Button btnStart;
    /**
     * infoLayout is the category card filled by showCatInfo; it is hidden by imgClose or 300 ms
     * after a question fragment has been committed.
     */
    @BindView(R.id.info_layout)
    PercentRelativeLayout infoLayout;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_coin)
    BlackMobileTextView txtCoin;
    @BindView(R.id.img_award)
    ImageView imgAward;
    @BindView(R.id.img_diam1)
    ImageView imgDiam1;
    @BindView(R.id.img_diam2)
    ImageView imgDiam2;
    @BindView(R.id.img_diam3)
    ImageView imgDiam3;
    /**
     * cf is shown while setFinalGame(false) waits for the server before opening the result screen,
     * and is hidden in onDestroy.
     */
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.lin_menu)
    PercentRelativeLayout linMenu;

    private APIService mAPIService;
    private Vibrator v;
    /**
     * quId is the id of the question currently on screen; getQuestionResult sends it with the
     * chosen option, so getQuestion must have succeeded first.
     */
    public static String quId;
    /**
     * gameKey identifies the game on every request; it comes from the launch extras, and
     * setDestroy blanks it.
     */
    public static String gameKey;
    /**
     * sucSoal counts correct answers and selects the tier in initMenuUp. It is static, so a new
     * instance sees the previous value unless setDestroy has reset it to 0.
     */
    public static int sucSoal;
    /**
     * soal is the number of the question about to be asked; it starts at 1 and is incremented
     * together with sucSoal, so during a game it stays equal to sucSoal + 1.
     */
    public static int soal = 1;
    /**
     * easy, time and remove hold the totals of the "Softener", "Increase_time" and "Remove_option"
     * packages set by setPackageInfo, and coin comes from the launch extras; setDestroy resets
     * none of them.
     */
    public static int easy;
    public static int time;
    public static int remove;
    public static int coin;
    /**
     * loading is the full-screen overlay that is visible from setView until onUpdate; unlike the
     * other views it is looked up with findViewById and kept in a static field.
     */
    public static RelativeLayout loading;
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    /**
     * awards holds the coin amount of each tier by zero-based index; awards() and initMenuUp read
     * indexes 0 to 9, so the extra must carry at least ten entries or an IndexOutOfBoundsException
     * follows.
     */
    private ArrayList<String> awards = new ArrayList<>();

    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * replay holds the options of the current question, and each entry's id equals its list index,
     * so the pos reported to onClick indexes this list directly.
     */
    private ArrayList<ReplayInfo> replay = new ArrayList<>();

    /**
     * ids, earth_id and award come from the launch extras and are only passed on, into
     * GameFragment arguments and into the ResultActivity intent.
     */
    public int ids;
    private Context c = this;
    /**
     * resultAnswer is assigned only through setResultAnswer and is called once per answered
     * question, so a receiver must register before an answer result arrives.
     */
    private ResultAnswer resultAnswer;
    private CmProgressBar cmProgressBar;
    /**
     * id is the category id taken when the start button is pressed; getQuestion sends it and
     * passes it to GameFragment as "catId".
     */
    private String id;
    GameFragment gameFragment;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerGame;
    /**
     * lp is the single layout params object of imgAward captured in get(); initMenuUp mutates it
     * in place, so each addRule(END_OF) overwrites the previous anchor rather than adding another.
     */
    private RelativeLayout.LayoutParams lp;
    public static int total = 10;
    public int award;
    public int earth_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        // Binding must follow setContentView so the @BindView fields resolve against this layout
        // before setup() touches them.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * get() must run first: it reads the extras and creates lp, cmProgressBar and mAPIService,
     * which the later steps use. On a fresh game sucSoal is 0, so initMenuUp falls to its default
     * case and highlights nothing.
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
     * The background track is prepared whether or not music is on, so onResume can start it later;
     * an IOException from the file is only logged.
     */
    private void get() {
        mAPIService = ApiUtils.getAPIService();
        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        cmProgressBar = new CmProgressBar(this);
        Helper.setLogo(imgLogo);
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
        lp = (RelativeLayout.LayoutParams) imgAward.getLayoutParams();
        // The launch intent must carry extras; if getExtras returns null, the next read throws.
        Bundle bundle = getIntent().getExtras();
        categoryInfos = bundle.getParcelableArrayList("categoryInfos");

        awards = bundle.getStringArrayList("awards");

        packageInfos = bundle.getParcelableArrayList("packageInfo");

        gameKey = bundle.getString("game_key");
        ids = bundle.getInt("id");
        earth_id = bundle.getInt("earth_id");
        coin = bundle.getInt("coin");
        award = bundle.getInt("award");
    }

    private void setView() {
        loading = findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        // Returning true consumes every touch on the overlay, so taps do not reach the views
        // behind it; infoLayout does the same so taps on the card do not fall through.
        loading.setOnTouchListener((v, event) -> {
            v.setClickable(false);
            return true;
        });
        infoLayout.setOnTouchListener((v, event) -> {
            v.setClickable(false);
            return true;
        });
        if (loading.getVisibility() == View.VISIBLE) {
            // The logo fades between transparent and opaque, 500 ms each way, repeating without
            // end while the overlay is up.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setDuration(500);
            imgLogo.startAnimation(alphaAnimation);
        }
        // The start button pulses between normal size and 110 percent once a second, with no end.
        ViewAnimator.animate(btnStart)
                .scale(1.1f)
                .duration(1000)
                .repeatMode(Animation.REVERSE)
                .repeatCount(Animation.INFINITE)
                .start();
    }

    /**
     * Shows a fresh CatFragment holding the current categoryInfos; it runs at start and again
     * after every getCategory reload.
     */
    private void setFragment() {

        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("categoryInfos", categoryInfos);

        CatFragment catFragment = new CatFragment();
        catFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fram, catFragment);
        // commitAllowingStateLoss lets this run from network callbacks even after the state has
        // been saved, and executePendingTransactions applies the replace at once instead of later.
        fragmentTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        // The callback is registered recursively (the true argument), so nested fragments trigger
        // it too. Whenever a CatFragment resumes, the panel opens and then collapses again 2000 ms
        // later.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                if (f instanceof CatFragment) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                        }
                    }, 2000);

                }
            }
        }, true);

    }

    /**
     * Copies the ten tier amounts into the ladder labels in order, awards index 0 into txtGold1
     * through index 9 into txtGold10.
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
     * For sucSoal n from 1 to 10, moves imgAward beside row n, tints row n's back image orange and
     * makes its gold image fully opaque. Any other value, including 0, changes nothing, and rows
     * lit earlier are never cleared. For example, after the fifth correct answer sucSoal is 5, so
     * imgAward anchors to relGold5, imgDiam1 turns on and showContinue(5) opens the continue
     * offer.
     */
    public void initMenuUp() {
        switch (sucSoal) {
            case 1:
                lp.addRule(RelativeLayout.END_OF, relGold1.getId());
                // getDimension returns pixels for the _12sdp resource; the cast drops the fraction
                // before it becomes the left margin.
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack1.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold1.setAlpha(1f);
                break;
            case 2:
                lp.addRule(RelativeLayout.END_OF, relGold2.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack2.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold2.setAlpha(1f);
                break;
            case 3:
                lp.addRule(RelativeLayout.END_OF, relGold3.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack3.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold3.setAlpha(1f);

                break;
            case 4:
                lp.addRule(RelativeLayout.END_OF, relGold4.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack4.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold4.setAlpha(1f);

                break;
            case 5:
                lp.addRule(RelativeLayout.END_OF, relGold5.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack5.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold5.setAlpha(1f);
                imgDiam1.setImageResource(R.drawable.diamondenable);
                showContinue(5);
                break;
            case 6:
                lp.addRule(RelativeLayout.END_OF, relGold6.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack6.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);

                imgGold6.setAlpha(1f);
                break;
            case 7:
                lp.addRule(RelativeLayout.END_OF, relGold7.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack7.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);

                imgGold7.setAlpha(1f);
                break;
            case 8:
                lp.addRule(RelativeLayout.END_OF, relGold8.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack8.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);

                imgGold8.setAlpha(1f);
                imgDiam2.setImageResource(R.drawable.diamondenable);
                showContinue(8);
                break;
            case 9:
                lp.addRule(RelativeLayout.END_OF, relGold9.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack9.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);

                imgGold9.setAlpha(1f);
                break;
            case 10:
                lp.addRule(RelativeLayout.END_OF, relGold10.getId());
                lp.leftMargin = (int) getResources().getDimension(R.dimen._12sdp);
                imgAward.setLayoutParams(lp);
                imgBack10.setColorFilter(ContextCompat.getColor(this, R.color.colorOrange), android.graphics.PorterDuff.Mode.MULTIPLY);
                imgGold10.setAlpha(1f);
                // The tenth tier is the last, so instead of a continue offer the game is closed
                // with a result screen.
                imgDiam3.setImageResource(R.drawable.diamondenable);

                setFinalGame(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int pos, View v) {
        // Releases the previous effect player before a new one replaces the mediaPlayer reference.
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

    @Override
    public void onUpdate() {
        loading.setVisibility(View.GONE);
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getHelp().contains("cat")) {
                showHelp("cat");
            }
        }
    }

    /**
     * Handles only the "cat" and "continue1" tags; any other tag shows nothing. The continue help
     * is a three-step queue whose second step points at btnCon.
     */
    private void showHelp(String tag) {
        if (tag.equals("cat")) {
            Helper.createHelpView(this, null, 1.5f, "از بین این 10 تا موضوع، یکیو که بیشتر بلدی انتخاب کن", "cat").show();
        }else if (tag.equals("continue1")){
            FancyShowCaseQueue mQueue = new FancyShowCaseQueue()
                    .add(Helper.createHelpView(this, null, 1.5f, "هر موقع به الماس رسیدی یعنی بازی رو بردی. سکه ها الماس مال خودتن", ""))
                    .add(Helper.createHelpView(this, btnCon, 3f, "اگه ادامه بدی، تعداد سکه و الماس بیشتری به دست میاری.", ""))
                    .add(Helper.createHelpView(this, null, 1.5f, "یادت باشه برا رد شدن از قاره ها الماس لازم داری. پس تا میتونی الماس جمع کن", "continue1"));
            mQueue.show();
        }
    }

    @Override
    public void onClick(int pos, View v) {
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
        btnCon.startAnimation(Helper.anim(c));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getQuestionResult(pos);
            }
        }, 2000);
    }

    /**
     * Fills the card for category pos and rebinds imgClose and btnStart on each call, so the start
     * button always sends the category last shown.
     */
    private void showCatInfo(int pos) {
        btnStart.setTypeface(Helper.blackMobile(this));

        txtCat.setText(categoryInfos.get(pos).getName());
        Glide.with(this)
                .load(categoryInfos.get(pos).getImage())
                .into(imgCat);
        txtCount.setText(Helper.getNameNumber(soal));
        // On the first question the card shows a start text. Later it quotes awards.get(sucSoal),
        // the tier this question would reach: after 3 correct answers sucSoal is 3 and soal is 4,
        // so the card quotes awards index 3, the fourth tier.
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
                infoLayout.startAnimation(AnimationUtils.loadAnimation(GamePlayActivity.this, R.anim.fade_out));
                infoLayout.setVisibility(View.GONE);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmProgressBar.show();
                // The category id is read when the button is pressed and stored in the id field,
                // which getQuestion then sends.
                id = String.valueOf(categoryInfos.get(pos).getId());
                getQuestion();

            }
        });
        infoLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_));
        infoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a question for gameKey and the chosen category. On success, packs the question
     * text, its id, the options and the pass-through values into one bundle and shows
     * GameFragment, either at once or after loadImage has fetched the picture.
     */
    private void getQuestion() {
        mAPIService.getQuestion(gameKey, id, true).enqueue(new Callback<QuestionModel>() {
            @Override
            public void onResponse(Call<QuestionModel> call, Response<QuestionModel> response) {
                if (response.isSuccessful()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("question", response.body().getMsg().getProblem());
                    bundle.putString("id", String.valueOf(response.body().getMsg().getId()));
                    bundle.putString("catId", id);
                    bundle.putInt("id", ids);
                    bundle.putInt("earth_id", earth_id);
                    bundle.putInt("award", award);
                    quId = String.valueOf(response.body().getMsg().getId());
                    // Clearing first keeps options of the previous question out of the list; each
                    // new option gets its zero-based position as id.
                    replay.clear();
                    for (int i = 0; i < response.body().getMsg().getReplay().size(); i++) {
                        ReplayInfo replayInfo = new ReplayInfo();
                        replayInfo.setId(i);
                        replayInfo.setAnswer(response.body().getMsg().getReplay().get(i));
                        replay.add(replayInfo);
                    }
                    bundle.putParcelableArrayList("replay", replay);
                    bundle.putParcelableArrayList("packageInfo", packageInfos);
                    // When the answer field is present, its text is shown as a toast.
                    if (response.body().getMsg().getAnswer() != null) {

                        Helper.showToast(GamePlayActivity.this, response.body().getMsg().getAnswer());

                    }
                    // An imageStatus of 1 routes through loadImage, which adds the picture bytes
                    // to the same bundle; any other value shows the question without an image.
                    if (response.body().getMsg().getImageStatus() == 1) {
                        loadImage(response.body().getMsg().getImageName(), bundle);
                    } else {
                        gameFragment = new GameFragment();
                        gameFragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fram, gameFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        // The panel is hidden for the question, and the card and progress bar are
                        // cleared 300 ms after the commit.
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
                    // A 404 shows the server's msg and closes the activity after 1000 ms; a 402
                    // shows msg and stays; a 422 shows the whole error JSON; a 401 refreshes the
                    // token and calls getQuestion again; any other code only hides the progress
                    // bar.
                    int statusCode = response.code();
                    switch (statusCode) {
                        case 404:
                            cmProgressBar.hide();
                            try {
                                // errorBody().string() consumes the body, so it is read once and
                                // parsed from that single string.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GamePlayActivity.this.finish();
                                        GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                }, 1000);

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 402:
                            cmProgressBar.hide();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 422:
                            cmProgressBar.hide();
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                Helper.showToast(GamePlayActivity.this, jsonObject.toString());
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // The progress bar stays up across the refresh, and the retried
                            // getQuestion hides it; if the refresh fails, the callback below does
                            // nothing.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getQuestion();
                                }

                                @Override
                                public void onError(VolleyError result) {

                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }
                            });
                            break;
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
                    Helper.showToast(GamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                }
            }
        });
    }
    /**
     * Submits the text of option pos for question quId. The server reports a correct answer as
     * success and a wrong one as a 402 error whose msg.answer holds the right answer, and both are
     * passed to resultAnswer.
     */
    private void getQuestionResult(int pos) {
        CallWs.getQuestionResult(this, gameKey, quId, replay.get(pos).getAnswer(), new ServerCallback() {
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
                    resultAnswer.onResult(true,"");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                                // Two seconds after the result is shown, both counters advance
                                // together and initMenuUp lights the new tier.
                                soal++;
                                sucSoal++;
                                initMenuUp();
                                // At 5 and 8 correct answers the continue offer handles the next
                                // step, and at 10 the game has ended. For example, a third correct
                                // answer makes sucSoal 3 and reloads the categories, while a fifth
                                // makes it 5 and waits for btnCon instead.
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
            public void onError(VolleyError result) {
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    switch (result.networkResponse.statusCode) {
                        case 404:
                            String json = new String(result.networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GamePlayActivity.this.finish();
                                        GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                }, 1000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 402:
                            String json1 = new String(result.networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json1);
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
                                // The 500 ms vibration follows the effects setting, while the
                                // sound above follows the music setting.
                                if (Prefs.getEfect())
                                    v.vibrate(500);

                                resultAnswer.onResult(false,jsonObject.getJSONObject("msg").getString("answer"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A wrong answer ends the game after 2000 ms, leaving time
                                        // for the revealed answer to be seen before the result
                                        // screen opens.
                                        setFinalGame(false);

                                    }
                                }, 2000);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // After a new token is stored, the same option is submitted again with
                            // the same pos.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getQuestionResult(pos);
                                }

                                @Override
                                public void onError(VolleyError result) {

                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
                // This check runs after the status switch, so a timeout shows its message whether
                // or not a network response was attached.
                if (result instanceof TimeoutError) {
                    Helper.showToast(GamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });

    }

    /**
     * The parameter shadows the gameKey field, and callers pass that field. Rebuilds categoryInfos
     * in place from the msg array, then setFragment hands the list to a new CatFragment.
     */
    private void getCategory(String gameKey) {
        CallWs.getCategury(this, gameKey, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The list is cleared before parsing, so a JSONException partway through
                    // leaves only the entries read before the bad one.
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
                    setFragment();
                    cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();

                }

            }

            @Override
            public void onError(VolleyError result) {
                // The progress bar is hidden first on any error, so every branch below can return
                // without hiding it.
                cmProgressBar.hide();
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    switch (result.networkResponse.statusCode) {
                        case 404:
                            String json = new String(result.networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GamePlayActivity.this.finish();
                                        GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                }, 1000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 402:
                            String json1 = new String(result.networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json1);
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status that carries a body shows a fixed error message.
                        default:
                            Helper.showToast(GamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (result instanceof TimeoutError) {
                    Helper.showToast(GamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Sets the static power-up totals by exact type string. A null list is skipped, unknown types
     * are ignored, a repeated type keeps the last total, and a type missing from the list keeps
     * its static value from before.
     */
    private void setPackageInfo() {
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                switch (packageInfos.get(i).getType()) {
                    case "Softener":
                        easy = packageInfos.get(i).getTotal();
                        break;
                    case "Remove_option":
                        remove = packageInfos.get(i).getTotal();
                        break;
                    case "Increase_time":
                        time = packageInfos.get(i).getTotal();
                        break;
                }
            }
        }
    }

    /**
     * Handles only 5 and 8. It opens the panel with touch disabled so it cannot be dragged shut,
     * and quotes the tier just reached: awards index 4 after five correct answers and index 7
     * after eight.
     */
    public void showContinue(int pos) {

        switch (pos) {
            case 5:
                cmProgressBar.hide();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                slidingLayout.setTouchEnabled(false);
                relContinue.setVisibility(View.VISIBLE);
                txtCoin.setText(awards.get(4) + " تا سکه تا الان به دست آوردی ");
                // The continue help appears only at the first checkpoint, at most once, and only
                // while help is enabled.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getHelp().contains("continue1")) {
                        showHelp("continue1");
                    }
                }
                setClickFinal();
                break;
            case 8:
                cmProgressBar.hide();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                slidingLayout.setTouchEnabled(false);
                relContinue.setVisibility(View.VISIBLE);
                txtCoin.setText(awards.get(7) + " تا سکه تا الان به دست آوردی ");
                setClickFinal();
                break;
        }


    }

    /**
     * Each call replaces btnCon's listener. Continuing hides the offer, collapses the panel,
     * re-enables dragging and loads the next categories.
     */
    private void setClickFinal() {
        btnCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                btnCon.startAnimation(Helper.anim(c));
                relContinue.setVisibility(View.GONE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                slidingLayout.setTouchEnabled(true);
                getCategory(gameKey);
            }
        });
    }

    /**
     * With close true, finishes quietly after stopping effects, with no result screen. With close
     * false, shows cf and opens ResultActivity: pos 0 with coin, gem and score awards on success,
     * or pos 1 with only the score on a 402.
     */
    private void setFinalGame(boolean close) {
        if (!close)
            cf.show();
        CallWs.setGameFinal(GamePlayActivity.this, gameKey, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (!close) {
                    try {

                        Intent intent = new Intent(GamePlayActivity.this, ResultActivity.class);
                        intent.putExtra("pos", 0);
                        intent.putExtra("id", ids);
                        intent.putExtra("earth_id", earth_id);
                        intent.putExtra("gameKey", gameKey);
                        intent.putExtra("awardGame", result.getInt("award_coin"));
                        intent.putExtra("gem", result.getInt("award_gem"));
                        intent.putExtra("score", result.getInt("score"));
                        intent.putExtra("awardAll", award);
                        startActivity(intent);
                        // Finishing right after startActivity removes this screen, so leaving the
                        // results does not return to a finished game.
                        GamePlayActivity.this.finish();
                        GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    stopPlaying();
                    GamePlayActivity.this.finish();
                    GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }
            }

            @Override
            public void onError(VolleyError result) {
                if (result.networkResponse != null && result.networkResponse.data != null) {
                    switch (result.networkResponse.statusCode) {
                        case 402:
                            if (!close) {
                                String json = new String(result.networkResponse.data);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);

                                    Intent intent = new Intent(GamePlayActivity.this, ResultActivity.class);
                                    intent.putExtra("pos", 1);
                                    intent.putExtra("id", ids);
                                    intent.putExtra("earth_id", earth_id);
                                    intent.putExtra("gameKey", gameKey);
                                    intent.putExtra("score", jsonObject.getInt("score"));
                                    intent.putExtra("awardAll", award);
                                    startActivity(intent);
                                    GamePlayActivity.this.finish();
                                    GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                stopPlaying();
                                GamePlayActivity.this.finish();
                                GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }
                            break;
                        // A 404 shows the server's msg and closes the activity 1000 ms later in
                        // either mode.
                        case 404:
                            String json = new String(result.networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(GamePlayActivity.this, jsonObject.getString("msg"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GamePlayActivity.this.finish();
                                        GamePlayActivity.this.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }
                                }, 1000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // The retry keeps the same close flag, so a broadcast-driven
                                    // close stays quiet after the token refresh.
                                    setFinalGame(close);
                                }

                                @Override
                                public void onError(VolleyError result) {

                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }
                            });
                            break;
                    }
                }

                if (result instanceof TimeoutError) {
                    Helper.showToast(GamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Calls the token refresh endpoint, stores the new token, then passes the refresh response to
     * serverCallback.onSuccess. On a network error or a missing "token" field the caller's
     * callback is never invoked, so the original request is not repeated.
     */
    private void getToken(ServerCallback serverCallback) {
        CallWs.getData(this, Helper.UrlTokenRefresh, "refreshGametoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(GamePlayActivity.this, result.getString("token"));
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError result) {
                result.printStackTrace();
                if (result instanceof TimeoutError) {

                    Helper.showToast(GamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * The Glide request is blocked on with submit().get(), so it runs on a new thread rather than
     * the main thread. Success and failure are handled in the listener, which Glide calls off the
     * main thread, so it hands them to the main thread. The caught exceptions are only logged.
     */
    private void loadImage(String url, Bundle bundle) {
        new Thread(() -> {
            try {
                Glide.with(GamePlayActivity.this)
                        .as(byte[].class)
                        .load(url)
                        .listener(new RequestListener<byte[]>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<byte[]> target, boolean isFirstResource) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cmProgressBar.hide();
                                        Helper.showDialogs(GamePlayActivity.this, "خطا", "خطا در دانلود عکس لطفا دوباره سعی کنید", "تلاش مجدد", false, false, new SetClick() {
                                            @Override
                                            public void onClick() {
                                                cmProgressBar.show();
                                                loadImage(url, bundle);
                                            }

                                            @Override
                                            public void dismisClick() {

                                            }
                                        });
                                    }
                                });
                                // Returning false lets Glide complete the future as usual, so
                                // get() returns or throws once this listener has run.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(byte[] resource, Object model, Target<byte[]> target, DataSource dataSource, boolean isFirstResource) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The downloaded bytes go into the shared bundle as
                                        // "image", and then the fragment is shown exactly as on
                                        // the path without an image.
                                        bundle.putByteArray("image", resource);
                                        gameFragment = new GameFragment();
                                        gameFragment.setArguments(bundle);
                                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.fram, gameFragment);
                                        fragmentTransaction.commitAllowingStateLoss();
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

                        })
                        .submit()
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }).start();

    }


    @Override
    public void onBackPressed() {
        showDialogExit();
    }

    private void showDialogExit() {
        Helper.showDialogs(this, "خروج", "آیا می خوای از بازی خارج شی؟", "تایید", false, true, new SetClick() {
            @Override
            public void onClick() {
                setFinalGame(false);
            }

            @Override
            public void dismisClick() {

            }
        });
    }

    /**
     * Releases only the effect player; the background track in mediaPlayerGame is not touched.
     * Nulling the field makes later calls skip this block.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayerGame != null ) {
                if (!mediaPlayerGame.isPlaying()) {
                    if (Prefs.getMusic()) {
                        mediaPlayerGame.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getStatus();
        // This registration is paired with unregisterReceiver in onPause; unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two must stay balanced.
        registerReceiver(onClose, new IntentFilter("OnClose"));
        Prefs.setStatus("EarthGame");
    }

    /**
     * On an "OnClose" broadcast, stops the running question's timer if a GameFragment exists, then
     * ends the game quietly with close set to true.
     */
    private final BroadcastReceiver onClose = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            if (gameFragment != null) {
                gameFragment.cancelTimer();
            }
            setFinalGame(true);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (mediaPlayerGame != null ) {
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

    /**
     * Copies the player's silver, gender, nickname, gem and maximum silver from msg into Prefs on
     * each resume. A missing key stops the copy there and keeps the values written before it;
     * network errors are ignored.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    JSONObject jsonObject = result.getJSONObject("msg");
                    Prefs.setSilver(GamePlayActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGender(GamePlayActivity.this, jsonObject.getString("gender"));
                    Prefs.setName(GamePlayActivity.this, jsonObject.getString("nickname"));
                    Prefs.setGem(GamePlayActivity.this, jsonObject.getString("repository_gem"));
                    Prefs.setMaxSilver((jsonObject.getString("max_repasetory_silver")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(VolleyError result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }



    /**
     * Resets the static counters so the next game starts at soal 1 and sucSoal 0, and frees the
     * background player. The power-up totals and coin keep their values.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cf.hide();
        stopPlaying();
        setDestroy();

    }
    /**
     * The last receiver set wins; only one listener is held at a time.
     */
    public void setResultAnswer(ResultAnswer resultAnswer) {
        this.resultAnswer = resultAnswer;
    }

    /**
     * status is true with an empty answer for a correct choice, or false with the right answer's
     * text taken from the server's 402 body.
     */
    public interface ResultAnswer {
        void onResult(boolean status,String answer);
    }
}
