/*
 * Runs one live duel screen. Each question is shown with its category and answered once under a
 * countdown, and the player may buy a paid hint, while preset chat messages pass between the two
 * players. The first question comes from the launch intent. Later questions, per-question scores
 * and opponent chat arrive as Socket.IO events, while answers, hints, chat and the game end are
 * posted to the server through CallWs. Each question runs loadImage, initQuestion, showQuestion
 * and then setTimer, whose end either sends a time-out answer or starts a retry wait that asks
 * whether the game can finish. Shared flags decide which path runs, and setFinishGame opens the
 * result screen.
 */
package ir.brivania.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.adapter.AnswerDuelAdapter;
import ir.brivania.adapter.ChatDuelAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CountDownTimerWithPause;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.DuelChatInfo;
import ir.brivania.datamodel.DuelQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerMenuActivity so the preset chat list sits in a start-side drawer. The single
 * OnClickListener implementation sends taps on the chat button and on both hint buttons through
 * onClick, while answer taps and chat picks use their adapters' own listeners.
 */
public class DuelGamePlayActivity extends DrawerMenuActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these views in onCreate, so none of them may be touched before bind runs.
     * The right-hand views show the local player and the left-hand ones the opponent, which
     * matches data_user and data_partner in score events.
     */
    @BindView(R.id.btn_open_chat)
    RelativeLayout btnOpenChat;
    @BindView(R.id.rel_chat)
    RelativeLayout relChat;
    @BindView(R.id.rec_chat)
    RecyclerView recChat;
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rel_cat_info)
    RelativeLayout relCatInfo;
    @BindView(R.id.loading)
    Loading loading;
    @BindView(R.id.rel_timer)
    RelativeLayout relTimer;
    @BindView(R.id.rel_game)
    RelativeLayout relGame;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.img_ch_left)
    ImageView imgChLeft;
    @BindView(R.id.img_ch_right)
    ImageView imgChRight;
    @BindView(R.id.txt_cat)
    BlackTextView txtCat;
    @BindView(R.id.txt_detail)
    BlackMobileTextView txtDetail;
    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    @BindView(R.id.rel_question)
    LinearLayout relQuestion;
    @BindView(R.id.txt_count)
    BlackTextView txtCount;
    @BindView(R.id.txt_chat)
    BlackMobileTextView txtChat;
    @BindView(R.id.txt_chat_right)
    BlackMobileTextView txtChatRight;
    @BindView(R.id.txt_score_right)
    BlackMobileTextView txtScoreRight;
    @BindView(R.id.txt_score_left)
    BlackMobileTextView txtScoreLeft;
    @BindView(R.id.txt_name_right)
    BlackMobileTextView txtNameRight;
    @BindView(R.id.txt_name_left)
    BlackMobileTextView txtNameLeft;
    @BindView(R.id.rec_game)
    RecyclerView recGame;
    /**
     * Overlay strips that flash a win or loss gradient after each score event: left for the
     * opponent, right for the local player. Their backgrounds are cleared again when the flash
     * stops.
     */
    @BindView(R.id.vi_left)
    View viLeft;
    @BindView(R.id.vi_right)
    View viRight;
    /**
     * Countdown bar. showQuestion resets it to 10, and setTimer lowers it one step per tick once
     * ten seconds or fewer remain.
     */
    @BindView(R.id.prog_timer)
    ProgressBar progTimer;
    @BindView(R.id.rel_chat_msg)
    LinearLayout relChatMsg;
    @BindView(R.id.img_emoji_right)
    ImageView imgEmojiRight;
    @BindView(R.id.rel_chat_msg_right)
    LinearLayout relChatMsgRight;
    @BindView(R.id.txt_timer)
    BlackMobileTextView txtTimer;
    @BindView(R.id.img_cat)
    ImageView imgCat;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.rel_info)
    RelativeLayout relInfo;
    /**
     * relRemove and relRef are the two hint buttons. They are disabled and dimmed when the cached
     * wallet can't pay, when tapped, and after any hint succeeds. They are re-enabled when the
     * next question event arrives.
     */
    @BindView(R.id.rel_remove)
    RelativeLayout relRemove;
    @BindView(R.id.txt_remove)
    BlackMobileTextView txtRemove;
    @BindView(R.id.img_coin_remove)
    ImageView imgCoinRemove;
    @BindView(R.id.rel_ref)
    RelativeLayout relRef;
    @BindView(R.id.txt_ref)
    BlackMobileTextView txtRef;
    @BindView(R.id.img_coin_ref)
    ImageView imgCoinRef;
    @BindView(R.id.rel_cat)
    RelativeLayout relCat;
    /**
     * Flashes on each tick of the four-second retry wait that runs before setFinishGameWait is
     * called, and is hidden when that wait ends or is cancelled.
     */
    @BindView(R.id.txt_retry)
    BlackMobileTextView txtRetry;

    /**
     * Drawer toggle whose slide callback hides the chat button whenever the drawer is anywhere but
     * fully closed.
     */
    private ActionBarDrawerToggle toggle;

    /**
     * Option text the player tapped for the current question, or empty when nothing was tapped.
     * scoreGame clears it, and setFinishGameWait resends it (or the time-out marker when empty)
     * when the server replies 400.
     */
    private String answer = "";
    /**
     * 1-based number of the question on screen. scoreGame increments it after each scored
     * question, so it reaches 11 after the tenth score, and that is what ends the game.
     */
    private int questionNum = 1;
    /**
     * Coin prices of the referendum and remove-option hints. getPackageInfo computes them as a
     * percentage of the award, and usePackage subtracts them from the cached wallet after a hint
     * succeeds.
     */
    private int coinRef, coinDel;
    /**
     * Chooses which cached balance, gold or silver, pays for hints and which coin icon the hint
     * buttons show. It is also forwarded to the result screen.
     */
    private boolean isGold = false;
    /**
     * Set when the countdown must stop, either because a new question arrived or because the
     * screen stopped. The countdown reads it on each tick, and setTimer clears it for the next
     * question.
     */
    private boolean mStopHandler = false;
    /**
     * Whether the two displayed scores were equal when the tenth score arrived. It is forwarded
     * only when the finish request is answered with 402.
     */
    private boolean isEqual = false;
    /**
     * True once the score for the current question has arrived, or once the screen has stopped.
     * The countdown's end and the retry wait read it to decide whether to keep waiting. setTimer
     * clears it, and the retry wait clears it again as it cancels itself.
     */
    private boolean isAnswer = false;
    /**
     * True once an option has been tapped, or a real answer has been accepted, for the current
     * question. If the countdown ends while it is false, a time-out answer is sent instead.
     */
    private boolean isResult = false;
    private boolean isOpen = false;
    /**
     * award, refPer and removePer come from the intent and set the hint prices. userId is
     * forwarded to the result screen. isCorUser and isCorUserPar hold the last score event's
     * status values, where 1 selects the win gradient and anything else the loss gradient.
     */
    private int award, refPer, removePer, userId, isCorUser, isCorUserPar;
    /**
     * timer is the 12-second question countdown, recreated for each question. timerRetry is the
     * 4-second wait that ends in setFinishGameWait. Both are null until first created, which is
     * why every cancel is guarded.
     */
    private CountDownTimerWithPause timer, timerRetry;

    /**
     * The first question, read from the intent. Later questions are built into local objects by
     * questionGame and are not stored here.
     */
    private DuelQuestionInfo duelQuestionInfo;
    /**
     * Preset chat messages shown in the drawer. getMessage clears and refills this list in place
     * and then notifies the adapter it was handed to.
     */
    private ArrayList<DuelChatInfo> chatInfos = new ArrayList<>();
    private AnswerDuelAdapter answerAdapter;
    /**
     * Options of the current question in adapter order. A tap looks up its position here to get
     * the answer text that is sent.
     */
    private ArrayList<ReplayInfo> replyInfo;
    private ChatDuelAdapter chatDuelAdapter;
    /**
     * Receives the outcome of each answer from checkAnswerResult. It is set from outside through
     * setResultAnswer and has to be set before the first answer result arrives.
     */
    private ResultAnswer resultAnswer;
    /**
     * mediaPlayer loops the background track for the whole screen. mediaPlayerGame plays one sound
     * effect at a time and is released by stopPlayingGame before each new effect is created.
     */
    private MediaPlayer mediaPlayer, mediaPlayerGame;
    private Vibrator v;


    /**
     * Socket owned by the Controller application. This screen only adds its three listeners in
     * setup and removes them in onDestroy.
     */
    private Socket mSocket;
    /**
     * gameKey identifies the duel in every request. qId and catId are the current question and
     * category ids sent with answers and hints. The two image strings are only forwarded to the
     * result screen.
     */
    private String gameKey, qId, catId, imgUser, imgUserPar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_game_play);
        // Views must be bound before setup, because setup reads the intent straight into them.
        ButterKnife.bind(DuelGamePlayActivity.this);
        // Hides the system bars and keeps the screen awake for the whole duel.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * Wires the screen in a fixed order. The socket is fetched first, get renders the first
     * question and creates the answer adapter, and then the chat drawer, click routing and chat
     * list are prepared. The socket listeners are attached last, after the views they update are
     * bound and the adapters exist.
     */
    private void setup() {
        mSocket = ((Controller) getApplication()).getSocket();

        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mediaPlayer = MediaPlayer.create(DuelGamePlayActivity.this, R.raw.gameplay_duel);
        mediaPlayer.setLooping(true);
        // The looping track starts only if music is enabled. onPause and onResume later pause and
        // resume it.
        if (Prefs.getMusic())
            mediaPlayer.start();
        get();
        setChat();
        setClick();
        initChatView();

        // The preset chat list is requested from the server here; until it arrives the drawer list
        // is empty.
        getMessage();
        // The same listener instances are removed in onDestroy, so they must stay fields and must
        // not be recreated.
        mSocket.on("question.game", questionGame);
        mSocket.on("score.game", scoreGame);
        mSocket.on("send.message", sendMessage);

    }


    /**
     * Reads what the launching screen put in the intent and renders the first question. Without
     * extras nothing is set, no question is shown and gameKey stays null.
     */
    private void get() {


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameKey = extras.getString("gameKey");
            txtNameRight.setText(extras.getString("userName"));
            txtNameLeft.setText(extras.getString("userNamePar"));
            isGold = extras.getBoolean("isGold");
            imgUser = extras.getString("imgUser");
            imgUserPar = extras.getString("imgUserPar");
            userId = extras.getInt("userId");
            removePer = extras.getInt("removeOptionPer");
            refPer = extras.getInt("refPer");
            award = extras.getInt("award");
            // Avatar loads only log failures. Returning false from both callbacks lets Glide still
            // set the loaded drawable, or its own error handling, on the target.
            Glide.with(DuelGamePlayActivity.this).load(extras.getString("imgUser"))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgChRight);
            Glide.with(DuelGamePlayActivity.this).load(extras.getString("imgUserPar"))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgChLeft);
            // The first question arrives as a Parcelable. Its ids seed qId and catId, which answer
            // and hint requests use until a question event replaces them.
            duelQuestionInfo = extras.getParcelable("questionInfo");
            qId = String.valueOf(duelQuestionInfo.getQuId());
            catId = String.valueOf(duelQuestionInfo.getCatId());

            // loadImage starts the per-question chain that ends with the question on screen and
            // the countdown running.
            loadImage(duelQuestionInfo);
            txtCount.setText(Helper.getNameNumber(questionNum));
            txtCat.setText(duelQuestionInfo.getNameCat());
            txtQuestion.setText(duelQuestionInfo.getProblem());
            // initRecyclerAnswer builds the adapter over replyInfo, so replyInfo has to be set
            // before it. getPackageInfo needs the award and the two percentages read above.
            replyInfo = duelQuestionInfo.getReplay();
            initRecyclerAnswer();
            getPackageInfo();
        }
    }

    /**
     * Attaches a drawer toggle. The floating chat button is visible only at slide offset 0, which
     * is fully closed, and is gone during any slide and while the drawer is open.
     */
    private void setChat() {

        toggle = new ActionBarDrawerToggle(DuelGamePlayActivity.this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (slideOffset == 0)
                    btnOpenChat.setVisibility(View.VISIBLE);
                else if (slideOffset != 0)
                    btnOpenChat.setVisibility(View.GONE);
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

    }

    /**
     * Prices each hint as an integer percentage of the award and dims every hint button the cached
     * wallet can't pay for. Integer division truncates: an award of 250 with refPer 15 gives 3750
     * / 100 = 37 coins. Balances are stored in Prefs as strings, so a non-numeric value throws
     * NumberFormatException here.
     */
    private void getPackageInfo() {

        coinRef = award * refPer / 100;
        coinDel = award * removePer / 100;

        if (isGold) {
            imgCoinRef.setImageResource(R.drawable.wallet_gold_coin);
            imgCoinRemove.setImageResource(R.drawable.wallet_gold_coin);

            // A disabled button ignores clicks, and the fade to half alpha shows the player it is
            // unavailable. For example, a gold balance of 30 against a coinRef of 37 disables the
            // referendum button.
            if (Integer.parseInt(Prefs.getGold(DuelGamePlayActivity.this)) < coinRef) {
                relRef.setEnabled(false);
                ViewAnimator
                        .animate(relRef)
                        .alpha(1, 0.5f)
                        .duration(500)
                        .start();
            }

            if (Integer.parseInt(Prefs.getGold(DuelGamePlayActivity.this)) < coinDel) {
                relRemove.setEnabled(false);
                ViewAnimator
                        .animate(relRemove)
                        .alpha(1, 0.5f)
                        .duration(500)
                        .start();
            }

        } else {
            imgCoinRef.setImageResource(R.drawable.wallet_silver_coin);
            imgCoinRemove.setImageResource(R.drawable.wallet_silver_coin);


            if (Integer.parseInt(Prefs.getSilver(DuelGamePlayActivity.this)) < coinRef) {
                relRef.setEnabled(false);
                ViewAnimator
                        .animate(relRef)
                        .alpha(1, 0.5f)
                        .duration(500)
                        .start();
            }

            if (Integer.parseInt(Prefs.getSilver(DuelGamePlayActivity.this)) < coinDel) {
                relRemove.setEnabled(false);
                ViewAnimator
                        .animate(relRemove)
                        .alpha(1, 0.5f)
                        .duration(500)
                        .start();
            }
        }

        // Both prices are shown on the buttons whether or not they are affordable.
        txtRef.setText("" + Helper.getNumCoin(coinRef));
        txtRemove.setText("" + Helper.getNumCoin(coinDel));

    }

    /**
     * Only the chat button and the two hint buttons go through onClick. Answer taps and chat picks
     * are handled by their adapters' listeners.
     */
    private void setClick() {
        btnOpenChat.setOnClickListener(DuelGamePlayActivity.this);
        relRef.setOnClickListener(DuelGamePlayActivity.this);
        relRemove.setOnClickListener(DuelGamePlayActivity.this);

    }

    /**
     * Loads the category image and moves on to initQuestion only once it is ready, so a question
     * never appears before its category art. While the activity is finishing nothing loads and the
     * chain stops. On failure, a dialog offers a retry of the same load.
     */
    private void loadImage(DuelQuestionInfo duelQuestionInfo) {
        if (!isFinishing()) {
            Glide.with(DuelGamePlayActivity.this).load(duelQuestionInfo.getImageCat())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // If the view field is null, the callback returns without showing a
                            // dialog or starting the question.
                            if (imgCat == null)
                                return false;
                            Helper.showDialogs(DuelGamePlayActivity.this, "خطا", "خطا در دانلود عکس لطفا دوباره سعی کنید", "تلاش مجدد",
                                    false, false, new SetClick() {
                                        @Override
                                        public void onClick() {
                                            loadImage(duelQuestionInfo);
                                        }

                                        @Override
                                        public void dismisClick() {

                                        }
                                    });

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imgCat == null)
                                return false;
                            // Shows the help overlay first only when help is switched on and the
                            // duel help has not been recorded yet. In that case the question waits
                            // until the overlay is dismissed; in every other case it starts at
                            // once.
                            if (!Prefs.getshowHelp()) {
                                if (!Prefs.getHelp().contains("duelGame")) {
                                    Helper.createHelpView(DuelGamePlayActivity.this, null, 1.5f, "اینجا از تو و رقیبت 10 تا سئوال می پرسه که هر کسی بیشترین جواب درست رو بده برنده است.",
                                            "duelGame", new SetOnDismiss() {
                                                @Override
                                                public void onDismiss() {
                                                    initQuestion(duelQuestionInfo);
                                                }
                                            }).show();
                                } else {
                                    initQuestion(duelQuestionInfo);
                                }

                            } else {
                                initQuestion(duelQuestionInfo);
                            }
                            return false;
                        }
                    }).into(imgCat);
        }
    }

    /**
     * Chooses the path by image_status. A value of 0 means a text-only question, so the image view
     * is hidden and showQuestion runs after 1.5 s. Any other value loads the question image first,
     * and showQuestion runs 1.5 s after that image is ready. Either way, the category card stays
     * on screen for at least 1.5 s before it fades.
     */
    private void initQuestion(DuelQuestionInfo duelQuestionInfo) {
        if (duelQuestionInfo.getImage_status() == 0) {
            imgQuestion.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showQuestion();
                }
            }, 1500);
        } else
            loadImageQuestion(duelQuestionInfo);
    }

    /**
     * Uses the same retry-dialog pattern as loadImage. The image view becomes visible only when
     * its drawable is ready, and the same 1.5 s delay then applies as on the text-only path.
     */
    private void loadImageQuestion(DuelQuestionInfo duelQuestionInfo) {
        Glide.with(DuelGamePlayActivity.this).load(duelQuestionInfo.getImage())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        if (imgQuestion == null)
                            return false;
                        Helper.showDialogs(DuelGamePlayActivity.this, "خطا", "خطا در دانلود عکس لطفا دوباره سعی کنید", "تلاش مجدد",
                                false, false, new SetClick() {
                                    @Override
                                    public void onClick() {
                                        loadImageQuestion(duelQuestionInfo);
                                    }

                                    @Override
                                    public void dismisClick() {

                                    }
                                });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imgQuestion == null)
                            return false;
                        imgQuestion.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showQuestion();
                            }
                        }, 1500);

                        return false;
                    }
                }).into(imgQuestion);

    }

    /**
     * Plays the reveal as a chain of ViewAnimator callbacks, where each step starts in the
     * previous step's stop or start callback. The category card fades out over 2 s. Then the info
     * bar slides down while the hint buttons and the game area fade in. The question sound plays
     * and the question zooms in, and only then are the options shown and the countdown started.
     * That is roughly 2 + 0.5 + 0.8 = 3.3 s before the timer starts, so changing any duration
     * shifts the start of the countdown.
     */
    private void showQuestion() {

        ViewAnimator
                .animate(relCatInfo)
                .fadeOut()
                .duration(2000)
                .decelerate()
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Alpha is restored after hiding so that questionGame can bring the card
                        // back later just by making it visible.
                        relCatInfo.setVisibility(View.GONE);
                        relCatInfo.setAlpha(1);
                        // Resets the countdown display to full. setTimer leaves it untouched
                        // during its first ticks, which fall above ten seconds.
                        txtTimer.setText("10");
                        progTimer.setProgress(10);
                        // The info bar slides from 50sdp above its place down to its resting
                        // position. questionGame plays the reverse slide when it clears the
                        // question.
                        ViewAnimator
                                .animate(relInfo)
                                .translationY(-getResources().getDimensionPixelSize(R.dimen._50sdp), 0)
                                .duration(500)
                                .decelerate()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        relInfo.setVisibility(View.VISIBLE);
                                        ViewAnimator
                                                .animate(relRef, relRemove)
                                                .fadeIn()
                                                .duration(1000)
                                                .onStart(new AnimationListener.Start() {
                                                    @Override
                                                    public void onStart() {
                                                        relRef.setVisibility(View.VISIBLE);
                                                        relRemove.setVisibility(View.VISIBLE);
                                                    }
                                                })
                                                .start();


                                        ViewAnimator
                                                .animate(relGame)
                                                .fadeIn()
                                                .duration(500)
                                                .decelerate()
                                                .onStart(new AnimationListener.Start() {
                                                    @Override
                                                    public void onStart() {
                                                        relGame.setVisibility(View.VISIBLE);
                                                    }
                                                })
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        relQuestion.setVisibility(View.VISIBLE);
                                                        stopPlayingGame();
                                                        // The question sound is read from a file under the
                                                        // storage path held by Controller. A missing or
                                                        // unreadable file only logs the IOException, and the
                                                        // reveal continues silently.
                                                        try {
                                                            mediaPlayerGame = new MediaPlayer();
                                                            mediaPlayerGame.setDataSource(Controller.getInstance().file + "soal.ogg");
                                                            mediaPlayerGame.prepare();
                                                            if (Prefs.getEfect())
                                                                mediaPlayerGame.start();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }

                                                        ViewAnimator
                                                                .animate(relQuestion)
                                                                .fadeIn()
                                                                .zoomIn()
                                                                .interpolator(new DecelerateInterpolator())
                                                                .duration(800)
                                                                .onStop(new AnimationListener.Stop() {
                                                                    @Override
                                                                    public void onStop() {
                                                                        // At the end of the reveal the options are shown,
                                                                        // their entry animation is installed and the
                                                                        // countdown starts, all in one callback.
                                                                        recGame.setVisibility(View.VISIBLE);
                                                                        startAnimList();
                                                                        setTimer();
                                                                    }
                                                                })
                                                                .start();
                                                    }
                                                })
                                                .start();
                                    }
                                })
                                .start();

                    }
                })
                .start();
    }

    /**
     * Builds a new adapter over replyInfo each time it runs, once per question, laid out as a
     * horizontal grid of two rows, so four options form two columns of two. The click listener
     * accepts a tap only while the countdown reports that it is running. It then records the
     * option text, plays the selection sound and sends the answer 1 s later.
     */
    private void initRecyclerAnswer() {

        recGame.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(DuelGamePlayActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
        recGame.setLayoutManager(layoutManager);
        answerAdapter = new AnswerDuelAdapter(DuelGamePlayActivity.this, replyInfo);
        recGame.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new AnswerDuelAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                if (timer.isRunning()) {
                    // Set before the 1 s delay, so if the countdown ends in the meantime, onFinish
                    // sees an answer and does not also send a time-out.
                    isResult = true;

                    // The option text, not the position, is what checkAnswerResult sends to the
                    // server.
                    answer = replyInfo.get(position).getAnswer();
                    stopPlayingGame();
                    mediaPlayerGame = MediaPlayer.create(DuelGamePlayActivity.this, R.raw.select_obtion);
                    if (Prefs.getEfect())
                        mediaPlayerGame.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkAnswerResult(answer, false);
                        }
                    }, 1000);

                }

            }
        });

    }

    /**
     * Lists the preset chat messages in the drawer. Picking one sends it by id and closes the
     * drawer if it is open.
     */
    private void initChatView() {
        recChat.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DuelGamePlayActivity.this);

        recChat.setLayoutManager(linearLayoutManager);

        chatDuelAdapter = new ChatDuelAdapter(DuelGamePlayActivity.this, chatInfos);
        recChat.setAdapter(chatDuelAdapter);


        chatDuelAdapter.setOnItemClickListener(new ChatDuelAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // The id is sent to the server, while the text and emoji are kept only so the
                // right-hand bubble can show them once the send succeeds.
                setChatMessage(String.valueOf(chatInfos.get(position).getId()), chatInfos.get(position).getMessage(),
                        chatInfos.get(position).getEmoji());
                if (drawerLayout.isDrawerOpen(Gravity.START))
                    drawerLayout.closeDrawer(Gravity.START);

            }
        });
    }

    /**
     * Fetches the preset chat messages and rebuilds chatInfos from the data array, taking id, text
     * and emoji from each entry. A 401 refreshes the token through Helper.getToken and then calls
     * getMessage again. A 402 shows the server's msg. Other failures are silent and leave the list
     * as it was.
     */
    private void getMessage() {
        CallWs.getData(DuelGamePlayActivity.this, Helper.UrlDuelChat,
                "getMessage", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The list is cleared only after a successful reply. A JSON error partway
                        // through leaves a partly filled list, and notifyDataSetChanged is skipped
                        // because it sits after the loop inside the try.
                        chatInfos.clear();
                        try {
                            JSONArray jsonArray = result.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                DuelChatInfo duelChatInfo = new DuelChatInfo();
                                duelChatInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                                duelChatInfo.setMessage(jsonArray.getJSONObject(i).getString("text"));
                                duelChatInfo.setEmoji(jsonArray.getJSONObject(i).getString("emoji"));
                                chatInfos.add(duelChatInfo);
                            }
                            chatDuelAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {
                        NetworkResponse networkResponse = result.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 401:
                                    Helper.getToken(DuelGamePlayActivity.this, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            getMessage();
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });
                                    break;

                                case 402:
                                    String s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        }

                    }
                });
    }

    /**
     * Sends the chosen preset message by id and shows it in the right-hand bubble only after the
     * server accepts it. A missing text or emoji arrives as the literal string "null", because
     * getString turns a JSON null into that text in getMessage, so both values are compared with
     * "null" rather than with null.
     */
    private void setChatMessage(String id, String message, String emoji) {

        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        params.put("message_id", id);

        CallWs.setData(DuelGamePlayActivity.this, Helper.UrlDuelChatSend, new JSONObject(params),
                "setChatMessage", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // With text, the text is shown and the emoji is loaded only if there is
                        // one. Without text, the text is hidden and the emoji is loaded on its
                        // own. The emoji view is revealed only when its image is ready.
                        if (!message.equals("null")) {
                            txtChatRight.setText(message);
                            txtChatRight.setVisibility(View.VISIBLE);
                            if (!emoji.equals("null")) {
                                if (!isFinishing()) {
                                    Glide.with(DuelGamePlayActivity.this).load(emoji)
                                            .addListener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    e.printStackTrace();
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    imgEmojiRight.setVisibility(View.VISIBLE);

                                                    return false;
                                                }
                                            }).into(imgEmojiRight);
                                } else {
                                    imgEmojiRight.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            txtChatRight.setVisibility(View.GONE);
                            if (!isFinishing()) {
                                Glide.with(DuelGamePlayActivity.this).load(emoji)
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                e.printStackTrace();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                imgEmojiRight.setVisibility(View.VISIBLE);

                                                return false;
                                            }
                                        }).into(imgEmojiRight);
                            }

                        }
                        // The bubble slides in from the right over 1.5 s, stays for 2 s, then
                        // slides back out over 1.5 s and is hidden. stopPlayingGame at the start
                        // of the slide cuts any effect sound that is still running.
                        ViewAnimator
                                .animate(relChatMsgRight)
                                .translationX(getResources().getDimensionPixelSize(R.dimen._200sdp), getResources().getDimensionPixelSize(R.dimen._7sdp))
                                .fadeIn()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        stopPlayingGame();
                                        relChatMsgRight.setVisibility(View.VISIBLE);
                                    }
                                })
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        ViewAnimator
                                                .animate(relChatMsgRight)
                                                .translationX(getResources().getDimensionPixelSize(R.dimen._7sdp), getResources().getDimensionPixelSize(R.dimen._200sdp))
                                                .fadeOut()
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        relChatMsgRight.setVisibility(View.GONE);
                                                    }
                                                })
                                                .duration(1500)
                                                .decelerate()
                                                .startDelay(2000)
                                                .start();
                                    }
                                })
                                .duration(1500)
                                .decelerate()
                                .start();
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {
                        // A 401 refreshes the token and resends the same message. A 404 shows msg
                        // and closes the screen after 1 s. A 402 only shows msg.
                        NetworkResponse networkResponse = result.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            String s = null;
                            switch (networkResponse.statusCode) {
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setChatMessage(id, message, emoji);
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });

                                    break;

                                case 404:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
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
                                case 402:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;

                            }

                        }
                        // A timeout is checked after the switch whatever its response, and only
                        // shows a slow-connection toast. The screen stays open.
                        if (result instanceof TimeoutError)
                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                    }
                });


    }

    /**
     * Installs the entry animation for the options. Each item fades in over 400 ms and slides down
     * from one item height above over 100 ms. The controller's 0.5 delay is a fraction of the
     * set's duration, which is its longest child at 400 ms, so each item starts 200 ms after the
     * one before. With four options, the last one finishes about 1 s after the first starts.
     */
    private void startAnimList() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        recGame.setLayoutAnimation(controller);
    }

    /**
     * Handles the next question from the socket. Socket.IO calls listeners off the main thread, so
     * the work moves to the UI thread. It then waits 3 s, which leaves the previous question and
     * its score flash on screen before anything changes.
     */
    private Emitter.Listener questionGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = null;
                            try {
                                // Stops the old countdown at once. mStopHandler is set as well,
                                // because the countdown's tick check reads it.
                                mStopHandler = true;
                                if (timer != null)
                                    timer.cancel();

                                json = (JSONObject) args[0];
                                JSONObject jsonObjectCat = json.getJSONObject("category");
                                JSONObject jsonObjectQuestion = json.getJSONObject("question");
                                JSONArray jsonArray = jsonObjectQuestion.getJSONArray("replay");

                                DuelQuestionInfo duelQuestionInfo = new DuelQuestionInfo();
                                // qId changes here, before the new question is on screen, so any
                                // answer sent from this point on carries the new question id.
                                qId = String.valueOf(jsonObjectQuestion.getInt("id"));
                                duelQuestionInfo.setCatId(jsonObjectCat.getInt("id"));
                                duelQuestionInfo.setImageCat(jsonObjectCat.getString("image"));
                                duelQuestionInfo.setNameCat(jsonObjectCat.getString("name"));
                                duelQuestionInfo.setProblem(jsonObjectQuestion.getString("problem"));
                                duelQuestionInfo.setQuId(jsonObjectQuestion.getInt("id"));
                                duelQuestionInfo.setImage_status(jsonObjectQuestion.getInt("image_status"));

                                // The question image name is read only when image_status is 1, and
                                // initQuestion later branches on the same field.
                                if (jsonObjectQuestion.getInt("image_status") == 1)
                                    duelQuestionInfo.setImage(jsonObjectQuestion.getString("image_name"));
                                if (jsonObjectQuestion.has("answer"))
                                    duelQuestionInfo.setAnswer(jsonObjectQuestion.getString("answer"));

                                ArrayList<ReplayInfo> replayArrayList = new ArrayList<>();

                                // Options get ids 0 to n-1 by their position, and their answers
                                // are the plain strings of the replay array.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    replayInfo.setId(i);
                                    replayInfo.setAnswer(jsonArray.getString(i));
                                    replayArrayList.add(replayInfo);
                                }

                                duelQuestionInfo.setReplay(replayArrayList);

                                // Tears the old question down in the reverse order of
                                // showQuestion. The game area fades out, the info bar slides up,
                                // and the hint buttons fade out and are re-enabled. The question
                                // and options are hidden, then the category card is shown and the
                                // chain restarts through loadImage.
                                ViewAnimator
                                        .animate(relGame)
                                        .fadeOut()
                                        .duration(500)
                                        .decelerate()
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                relGame.setVisibility(View.GONE);
                                                ViewAnimator
                                                        .animate(relInfo)
                                                        .translationY(0, -getResources().getDimensionPixelSize(R.dimen._50sdp))
                                                        .duration(500)
                                                        .onStop(new AnimationListener.Stop() {
                                                            @Override
                                                            public void onStop() {
                                                                ViewAnimator
                                                                        .animate(relRef, relRemove)
                                                                        .fadeOut()
                                                                        .duration(200)
                                                                        .onStart(new AnimationListener.Start() {
                                                                            @Override
                                                                            public void onStart() {
                                                                                relRef.setVisibility(View.GONE);
                                                                                relRemove.setVisibility(View.GONE);
                                                                                // Re-enabling here undoes the disabling from setView
                                                                                // or onClick for the previous question.
                                                                                // getPackageInfo's balance check is not run again
                                                                                // for the new question.
                                                                                relRemove.setEnabled(true);
                                                                                relRef.setEnabled(true);
                                                                            }
                                                                        })
                                                                        .start();
                                                                relInfo.setVisibility(View.GONE);
                                                                relQuestion.setVisibility(View.INVISIBLE);
                                                                recGame.setVisibility(View.INVISIBLE);
                                                                relCatInfo.setVisibility(View.VISIBLE);
                                                                loadImage(duelQuestionInfo);
                                                                catId = String.valueOf(duelQuestionInfo.getCatId());
                                                                // questionNum was already incremented by scoreGame,
                                                                // so the counter shows the new question's number.
                                                                txtCount.setText(Helper.getNameNumber(questionNum));
                                                                txtCat.setText(duelQuestionInfo.getNameCat());
                                                                txtQuestion.setText(duelQuestionInfo.getProblem());
                                                                replyInfo = duelQuestionInfo.getReplay();

                                                                // Creates a new adapter over the new replyInfo,
                                                                // which replaces the old adapter and its click
                                                                // listener.
                                                                initRecyclerAnswer();
                                                            }
                                                        })
                                                        .decelerate()
                                                        .start();
                                            }
                                        })
                                        .start();


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 3000);
                }
            });
        }
    };

    /**
     * Handles the score after each question. On the UI thread it first marks the score as
     * received, clears the stored answer and stops the retry wait, which ends any waiting path.
     * One second later it shows both scores and flashes each side with the win or loss gradient
     * according to its status.
     */
    private Emitter.Listener scoreGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {
                    isAnswer = true;
                    answer = "";
                    if (timerRetry != null)
                        timerRetry.cancel();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = null;
                            try {
                                json = (JSONObject) args[0];
                                JSONObject jsonObjectUser = json.getJSONObject("data_user");
                                JSONObject jsonObjectUserPar = json.getJSONObject("data_partner");
                                // Scores are shown as the server's text. The end-of-game
                                // comparison and the result screen both read them back from these
                                // views.
                                txtScoreRight.setText(jsonObjectUser.getString("score"));
                                txtScoreLeft.setText(jsonObjectUserPar.getString("score"));
                                isCorUser = jsonObjectUser.getInt("status");
                                isCorUserPar = jsonObjectUserPar.getInt("status");
                                // Questions run from 1 to 10, so the tenth score raises
                                // questionNum to 11.
                                questionNum++;

                                // Both strips flash and fade out over 1 s. The gradient is chosen
                                // when the flash starts and removed when it stops.
                                ViewAnimator
                                        .animate(viLeft, viRight)
                                        .flash()
                                        .fadeOut()
                                        .interpolator(new LinearInterpolator())
                                        .duration(1000)
                                        .onStart(new AnimationListener.Start() {
                                            @Override
                                            public void onStart() {
                                                if (isCorUser == 1)
                                                    viRight.setBackgroundResource(R.drawable.gradiant_win);
                                                else
                                                    viRight.setBackgroundResource(R.drawable.gradiant_loss);
                                                if (isCorUserPar == 1)
                                                    viLeft.setBackgroundResource(R.drawable.gradiant_win);
                                                else
                                                    viLeft.setBackgroundResource(R.drawable.gradiant_loss);
                                            }
                                        })
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                viLeft.setBackgroundResource(0);
                                                viRight.setBackgroundResource(0);
                                            }
                                        })
                                        .start();

                                // Three seconds after the scores appear, the tenth score ends the
                                // game. isEqual compares the two displayed scores as integers, so
                                // 70 and 70 set it to true. If either text is not a number, the
                                // exception is logged and isEqual keeps its previous value.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (questionNum == 11) {

                                            try {
                                                if (Integer.parseInt(txtScoreLeft.getText().toString()) ==
                                                        Integer.parseInt(txtScoreRight.getText().toString()))
                                                    isEqual = true;
                                                else
                                                    isEqual = false;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                                setFinishGame(false);

                                        }
                                    }
                                }, 3000);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }
            });
        }
    };


    /**
     * Shows the opponent's chat message in the left bubble, using the same text and emoji rules as
     * setChatMessage. When effects are enabled it plays a sound and a 200 ms vibration.
     */
    private Emitter.Listener sendMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                public void run() {

                    // The first event argument must be a JSONObject with text and emoji keys. If a
                    // key is missing, the JSONException skips the whole display.
                    JSONObject json = (JSONObject) args[0];

                    try {

                        if (!json.getString("text").equals("null")) {
                            txtChat.setText(json.getString("text"));
                            txtChat.setVisibility(View.VISIBLE);
                            if (!json.getString("emoji").equals("null")) {
                                if (!isFinishing()) {
                                    Glide.with(DuelGamePlayActivity.this).load(json.getString("emoji"))
                                            .addListener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    e.printStackTrace();
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    imgEmoji.setVisibility(View.VISIBLE);

                                                    return false;
                                                }
                                            }).into(imgEmoji);
                                } else {
                                    imgEmoji.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            txtChat.setVisibility(View.GONE);
                            if (!isFinishing()) {
                                Glide.with(DuelGamePlayActivity.this).load(json.getString("emoji"))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                e.printStackTrace();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                imgEmoji.setVisibility(View.VISIBLE);

                                                return false;
                                            }
                                        }).into(imgEmoji);
                            }


                        }
                        // The left bubble mirrors the right one with negative offsets. It slides
                        // in from the left over 1.5 s, stays for 2 s, and slides back out.
                        ViewAnimator
                                .animate(relChatMsg)
                                .translationX(-getResources().getDimensionPixelSize(R.dimen._200sdp), -getResources().getDimensionPixelSize(R.dimen._7sdp))
                                .fadeIn()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        // Starting the bubble stops any current effect before the
                                        // message sound is created, so the two sounds never
                                        // overlap.
                                        stopPlayingGame();
                                        try {
                                            mediaPlayerGame = new MediaPlayer();
                                            mediaPlayerGame.setDataSource(Controller.getInstance().file + "end_music.mp3");

                                            mediaPlayerGame.prepare();
                                            if (Prefs.getEfect()) {
                                                mediaPlayerGame.start();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Prefs.getEfect()) {
                                            v.vibrate(200);
                                        }
                                        relChatMsg.setVisibility(View.VISIBLE);
                                    }
                                })
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        ViewAnimator
                                                .animate(relChatMsg)
                                                .translationX(-getResources().getDimensionPixelSize(R.dimen._7sdp), -getResources().getDimensionPixelSize(R.dimen._200sdp))
                                                .fadeOut()
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        relChatMsg.setVisibility(View.GONE);
                                                    }
                                                })
                                                .duration(1500)
                                                .decelerate()
                                                .startDelay(2000)
                                                .start();
                                    }
                                })
                                .duration(1500)
                                .decelerate()
                                .start();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Posts the answer for qId and reports the outcome. tiomeOut marks the automatic "timeOut"
     * answer sent when the countdown ends. A success reply means correct: the correct sound plays
     * and resultAnswer receives true. A 402 means wrong: the wrong sound plays and, with effects
     * on, the phone vibrates for 500 ms. A real answer then reports false with the correct text
     * taken from msg.answer, while a timed-out answer only asks the adapter to reveal that text.
     */
    private void checkAnswerResult(String answer, boolean tiomeOut) {
        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        params.put("question_id", qId);
        params.put("answer", answer);

        CallWs.setData(DuelGamePlayActivity.this, Helper.UrlDuelCheckResult, new JSONObject(params),
                "checkAnswerResult", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A time-out leaves isResult unchanged, because the countdown has already
                        // ended and that flag is no longer read for this question.
                        if (!tiomeOut)
                            isResult = true;

                        stopPlayingGame();
                        mediaPlayerGame = MediaPlayer.create(DuelGamePlayActivity.this, R.raw.correct_answer);
                        if (Prefs.getEfect())
                            mediaPlayerGame.start();

                        resultAnswer.onResult(true, "");

                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {

                        NetworkResponse networkResponse = result.networkResponse;

                        if (networkResponse != null && networkResponse.data != null) {
                            String s = null;
                            switch (networkResponse.statusCode) {
                                // A 401 refreshes the token and resends with the same answer and
                                // the same tiomeOut mode.
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            checkAnswerResult(answer, tiomeOut);
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });

                                    break;
                                case 402:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        stopPlayingGame();
                                        mediaPlayerGame = MediaPlayer.create(DuelGamePlayActivity.this, R.raw.wrong_answer);
                                        if (Prefs.getEfect()) {
                                            mediaPlayerGame.start();
                                            v.vibrate(500);
                                        }
                                        if (!tiomeOut) {
                                            isResult = true;
                                            resultAnswer.onResult(false, jsonObject.getJSONObject("msg").getString("answer"));
                                        } else {
                                            answerAdapter.updateResult(jsonObject.getJSONObject("msg").getString("answer"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // A 404 closes the screen after 1 s, showing the server's msg
                                // first.
                                case 404:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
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

                        // A timeout, unlike in most other requests here, closes the screen after
                        // the toast, because the answer could not be delivered.
                        if (result instanceof TimeoutError) {
                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                }
                            }, 1000);
                        }

                    }
                });
    }

    /**
     * Asks the server to finish the game. On success it opens the result screen with names,
     * avatars, both displayed scores and the award figures from the reply, with isWin set to true.
     * onClose is true only when the OnClose broadcast triggers the call: no loader is shown, and a
     * 402 reply just closes the screen. Otherwise a 402 opens the result screen with isWin false,
     * isEqual, and the score from the error body.
     */
    private void setFinishGame(boolean onClose) {


        if (!onClose)
            loading.show();

        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);

        CallWs.setData(DuelGamePlayActivity.this, Helper.UrlDuelGameFinish, new JSONObject(params),
                "setFinishGame", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Scores are passed as the displayed text, so the result screen receives
                        // what the player last saw.
                        Intent intent = new Intent(DuelGamePlayActivity.this, DuelResultGameActivity.class);
                        intent.putExtra("gameKey", gameKey);
                        intent.putExtra("userName", txtNameRight.getText().toString());
                        intent.putExtra("userNamePar", txtNameLeft.getText().toString());
                        intent.putExtra("imgUser", imgUser);
                        intent.putExtra("imgUserPar", imgUserPar);
                        intent.putExtra("userNamePar", txtNameLeft.getText().toString());
                        intent.putExtra("score", txtScoreRight.getText().toString());
                        intent.putExtra("scorePar", txtScoreLeft.getText().toString());
                        intent.putExtra("isWin", true);
                        intent.putExtra("isGold", isGold);
                        intent.putExtra("userId", userId);
                        intent.putExtra("gameKey", gameKey);
                        intent.putExtra("awardAll", award);
                        // If award_coin is missing, the exception skips both puts, and if only
                        // score is missing, only scoreGame is skipped. The result screen opens in
                        // every case.
                        try {
                            intent.putExtra("awardGame", result.getInt("award_coin"));
                            intent.putExtra("scoreGame", result.getInt("score"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);


                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {

                        NetworkResponse networkResponse = result.networkResponse;

                        if (networkResponse != null && networkResponse.data != null) {
                            String s = null;
                            switch (networkResponse.statusCode) {
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            // The retry keeps the same onClose mode, so a
                                            // broadcast-triggered finish still shows no loader.
                                            setFinishGame(onClose);
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });

                                    break;

                                case 402:
                                    if (!onClose) {
                                        s = new String(result.networkResponse.data);
                                        Intent intent = new Intent(DuelGamePlayActivity.this, DuelResultGameActivity.class);
                                        intent.putExtra("gameKey", gameKey);
                                        intent.putExtra("userName", txtNameRight.getText().toString());
                                        intent.putExtra("userNamePar", txtNameLeft.getText().toString());
                                        intent.putExtra("imgUser", imgUser);
                                        intent.putExtra("imgUserPar", imgUserPar);
                                        intent.putExtra("score", txtScoreRight.getText().toString());
                                        intent.putExtra("scorePar", txtScoreLeft.getText().toString());
                                        intent.putExtra("isWin", false);
                                        intent.putExtra("isGold", isGold);
                                        intent.putExtra("isEqual", isEqual);
                                        intent.putExtra("userId", userId);
                                        intent.putExtra("gameKey", gameKey);
                                        intent.putExtra("awardAll", award);

                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            intent.putExtra("scoreGame", jsonObject.getInt("score"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    } else {
                                        finish();
                                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                    }

                                    break;
                                // A 404 hides the loader, shows msg and closes after 1 s. Any
                                // other code hides the loader and leaves the player on this screen
                                // with a generic toast.
                                case 404:
                                    loading.hide();
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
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
                                    loading.hide();
                                    Helper.showToast(DuelGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;

                            }

                        }

                        // A timeout hides the loader and stays on this screen, and the player can
                        // try to leave again with back.
                        if (result instanceof TimeoutError) {
                            loading.hide();
                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                        }

                    }
                });
    }

    /**
     * Runs when the retry wait ends, asking the server whether the game can be finished. Success
     * goes on to setFinishGame. A 402 starts another 4 s wait, so the check repeats every 4 s
     * until another reply comes or a score event cancels the wait. A 400 resends the current
     * answer through checkAnswerResult. A 404 and a timeout close the screen after 1 s.
     */
    private void setFinishGameWait() {

        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);

        CallWs.setData(DuelGamePlayActivity.this, Helper.UrlDuelGameFinishWait, new JSONObject(params),
                "setFinishGameWait", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        setFinishGame(false);
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {

                        NetworkResponse networkResponse = result.networkResponse;

                        if (networkResponse != null && networkResponse.data != null) {
                            String s = null;
                            switch (networkResponse.statusCode) {
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setFinishGameWait();
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });

                                    break;

                                case 402:
                                    setTimerRetry();
                                    break;
                                case 404:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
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

                                case 400:
                                    // An empty answer means nothing was tapped for this question,
                                    // so the time-out marker is sent with tiomeOut set to true.
                                    // Otherwise the tapped option is sent again as a real answer.
                                    if (answer.isEmpty()) {
                                        checkAnswerResult("timeOut", true);
                                    } else {
                                        checkAnswerResult(answer, false);
                                    }


                                    break;

                                default:
                                    Helper.showToast(DuelGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;

                            }

                        }

                        if (result instanceof TimeoutError) {

                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                }
                            }, 1000);
                        }

                    }
                });
    }

    /**
     * Buys a hint for the current category. packId is "Remove_option" or "Referendum", as sent by
     * onClick. On success, the reply's option list is applied to the adapter and the price is
     * subtracted from the cached balance. setView then disables both buttons, so no further hint
     * can be bought until the next question re-enables them.
     */
    private void usePackage(String packId) {

        Map<String, String> params = new HashMap<>();
        params.put("game_key", gameKey);
        params.put("category_id", catId);
        params.put("package_type", packId);

        CallWs.setData(DuelGamePlayActivity.this, Helper.UrlDuelPackageHelp, new JSONObject(params),
                "useDuelPackage", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (packId.equals("Remove_option")) {
                            try {
                                JSONArray jsonArray = result.getJSONArray("option");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // removeAt receives the index within the reply together with
                                    // the option text to drop. For a reply naming two options, the
                                    // calls are removeAt(0, first) and removeAt(1, second).
                                    answerAdapter.removeAt(i, jsonArray.getString(i));
                                }
                                if (isGold) {
                                    // Only the locally cached balance changes here. getStatus in
                                    // onResume later overwrites it with the server's figures.
                                    int res = Integer.parseInt(Prefs.getGold(DuelGamePlayActivity.this)) - coinDel;
                                    Prefs.setGold(DuelGamePlayActivity.this, String.valueOf(res));
                                } else {
                                    int res = Integer.parseInt(Prefs.getSilver(DuelGamePlayActivity.this)) - coinDel;
                                    Prefs.setSilver(DuelGamePlayActivity.this, String.valueOf(res));
                                }

                                setView();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                JSONArray jsonArray = result.getJSONArray("option");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    // Here the id field of ReplayInfo carries the vote percentage,
                                    // not a position. A reply entry with percentage 40 and item X
                                    // becomes id 40 with answer X, which showPercentage matches to
                                    // its option.
                                    replayInfo.setId(jsonArray.getJSONObject(i).getInt("percentage"));
                                    replayInfo.setAnswer(jsonArray.getJSONObject(i).getString("item"));
                                    answerAdapter.showPercentage(replayInfo);
                                }
                                if (isGold) {
                                    int res = Integer.parseInt(Prefs.getGold(DuelGamePlayActivity.this)) - coinRef;
                                    Prefs.setGold(DuelGamePlayActivity.this, String.valueOf(res));
                                } else {
                                    int res = Integer.parseInt(Prefs.getSilver(DuelGamePlayActivity.this)) - coinRef;
                                    Prefs.setSilver(DuelGamePlayActivity.this, String.valueOf(res));
                                }


                                setView();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {

                        // After any error the tapped button stays disabled, because onClick
                        // disabled it and nothing here turns it back on. A 401 retries the same
                        // hint after a token refresh.
                        NetworkResponse networkResponse = result.networkResponse;

                        if (networkResponse != null && networkResponse.data != null) {
                            String s = null;
                            switch (networkResponse.statusCode) {
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            usePackage(packId);
                                        }

                                        @Override
                                        public void onError(VolleyError result) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });

                                    break;
                                case 404:
                                    s = new String(result.networkResponse.data);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        Helper.showToast(DuelGamePlayActivity.this, jsonObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    Helper.showToast(DuelGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;

                            }

                        }

                        if (result instanceof TimeoutError) {

                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                        }

                    }
                });
    }

    /**
     * Refreshes wallet balances and profile fields in Prefs from the server on every resume, and
     * ignores errors. getPackageInfo runs earlier, from onCreate, so on first launch its
     * affordability check uses the balances cached before this refresh lands.
     */
    private void getStatus() {
        CallWs.getStatus(DuelGamePlayActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jsonObject = result.getJSONObject("msg");

                    Prefs.setSilver(DuelGamePlayActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGold(DuelGamePlayActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setGender(DuelGamePlayActivity.this, jsonObject.getString("gender"));
                    Prefs.setName(DuelGamePlayActivity.this, jsonObject.getString("nickname"));
                    Prefs.setGem(DuelGamePlayActivity.this, jsonObject.getString("repository_gem"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {

            }
        });
    }

    /**
     * Fetches a new token and stores it, then calls serverCallback.onSuccess with the token reply.
     * The callers use that call only as a signal to resend their own request. On any failure the
     * callback is never called, so the original request is dropped, and a timeout also shows a
     * toast.
     */
    private void getToken(ServerCallback serverCallback) {
        CallWs.getData(DuelGamePlayActivity.this, Helper.UrlTokenRefresh,
                "refreshGametoken", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            Prefs.setToken(DuelGamePlayActivity.this, result.getString("token"));
                            serverCallback.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {
                        result.printStackTrace();

                        if (result instanceof TimeoutError)
                            Helper.showToast(DuelGamePlayActivity.this,
                                    "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                    }
                });
    }

    /**
     * Disables and dims both hint buttons after a hint succeeds. questionGame re-enables them when
     * the next question arrives.
     */
    private void setView() {
        relRemove.setEnabled(false);
        relRef.setEnabled(false);
        ViewAnimator
                .animate(relRemove, relRef)
                .alpha(1, 0.5f)
                .duration(500)
                .start();
    }

    /**
     * Hook for receiving answer outcomes. It has to be set before the first answer result arrives,
     * because checkAnswerResult calls the stored listener directly.
     */
    public void setResultAnswer(ResultAnswer resultAnswer) {
        this.resultAnswer = resultAnswer;
    }

    /**
     * Starts the 12 s countdown for a question with 1 s ticks, after first resetting the
     * per-question flags and stopping any retry wait. The display moves only once ten seconds or
     * fewer remain, so the first ticks leave the full bar showing 10. If no option was chosen when
     * it ends, it plays the time-out sound, sends the time-out marker and, 1 s later, starts the
     * retry wait unless the score has arrived. If an option was chosen, the retry wait starts at
     * once unless the score has arrived.
     */
    private void setTimer() {
        isResult = false;
        isAnswer = false;
        mStopHandler = false;
        if (timerRetry != null)
            timerRetry.cancel();
        txtRetry.setVisibility(View.GONE);
        timer = new CountDownTimerWithPause(12000, 1000, true) {
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, so the result is
                // whole seconds rounded down: 9500 ms gives 9, and 11000 ms gives 11, which is not
                // displayed.
                int seconds = (int) millisUntilFinished / 1000;
                // Once mStopHandler is true, the timer cancels itself on its next tick. That tick
                // still updates the bar and text below. Each new question's setTimer clears it.
                if (mStopHandler) {
                    cancel();
                }
                if (seconds <= 10) {
                    progTimer.setProgress(seconds);
                    try {
                        txtTimer.setText("" + seconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            public void onFinish() {
                // The display is forced to zero at the end, since the last tick may have left it
                // at 1.
                txtTimer.setText("0");
                progTimer.setProgress(0);
                // isResult false means no option was tapped, so the server still needs an answer.
                // Sending the time-out with tiomeOut set to true makes a wrong reply reveal the
                // correct option instead of reporting a result.
                if (!isResult) {
                    stopPlayingGame();
                    try {
                        mediaPlayerGame = new MediaPlayer();
                        mediaPlayerGame.setDataSource(Controller.getInstance().file + "out_time.ogg");

                        mediaPlayerGame.prepare();
                        if (Prefs.getEfect())
                            mediaPlayerGame.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    checkAnswerResult("timeOut", true);

                    // If scoreGame sets isAnswer within this second, no retry wait starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAnswer) {
                                setTimerRetry();
                            }
                        }
                    }, 1000);
                } else {

                    if (!isAnswer) {
                        setTimerRetry();
                    }
                }

            }

        }.create();
    }

    /**
     * Waits 4 s with 1 s ticks, flashing the retry text on each tick, then calls
     * setFinishGameWait. Any earlier wait is cancelled first so only one runs. If the score
     * arrives meanwhile, a tick sees isAnswer, clears it, cancels the wait and hides the text, and
     * no finish check is sent.
     */
    private void setTimerRetry() {
        if (timerRetry != null)
            timerRetry.cancel();
        txtRetry.setVisibility(View.VISIBLE);
        timerRetry = new CountDownTimerWithPause(4000, 1000, true) {
            public void onTick(long millisUntilFinished) {

                if (isAnswer) {
                    isAnswer = false;
                    cancel();
                    txtRetry.setVisibility(View.GONE);
                }

                ViewAnimator
                        .animate(txtRetry)
                        .fadeIn()
                        .fadeOut()
                        .duration(500)
                        .start();
            }

            public void onFinish() {
                txtRetry.setVisibility(View.GONE);
                setFinishGameWait();
            }

        }.create();
    }

    /**
     * Asks for confirmation before leaving. Confirming goes through setFinishGame(false), so
     * leaving uses the same finish request and result screen as a normal end.
     */
    private void showDialogExit() {
        Helper.showDialogs(DuelGamePlayActivity.this,
                "خروج",
                "آیا می خوای از بازی خارج شی؟",
                "تایید", false, true, new SetClick() {
                    @Override
                    public void onClick() {
                        setFinishGame(false);
                    }

                    @Override
                    public void dismisClick() {

                    }
                });

    }

    /**
     * Releases the background player and nulls it, so a second call does nothing. It is called
     * only from onDestroy.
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
     * Stops and releases the current effect player. Every effect is created right after this call,
     * so at most one effect player exists at a time, and nulling the field makes repeated calls
     * harmless.
     */
    private void stopPlayingGame() {
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The chat button toggles the drawer. The toggle's slide callback hides the button
            // while the drawer is open.
            case R.id.btn_open_chat:
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
                break;

            case R.id.rel_ref:
                Helper.playTap();
                // Disabled before the request, so repeated taps can't buy the same hint twice
                // while it is pending.
                relRef.setEnabled(false);
                usePackage("Referendum");
                break;
            case R.id.rel_remove:
                Helper.playTap();
                relRemove.setEnabled(false);
                usePackage("Remove_option");
                break;


        }
    }

    /**
     * Back never closes the screen directly; it shows the exit dialog. Only if showing the dialog
     * runs out of memory is the finish request sent straight away.
     */
    @Override
    public void onBackPressed() {
        try {
            showDialogExit();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            setFinishGame(false);
        }
    }


    /**
     * Starts the background star animation, which onStop stops again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();

    }

    /**
     * Marks this screen in Prefs, refreshes the wallet, and resumes the background music if music
     * is enabled. It also registers for the OnClose broadcast, which onStop unregisters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Prefs.setStatus("DuelGame");
        getStatus();
        if (!mediaPlayer.isPlaying()) {
            if (Prefs.getMusic())
                mediaPlayer.start();
        }
        registerReceiver(onClose, new IntentFilter("OnClose"));
    }

    /**
     * Pauses the background track while the screen is not in the foreground, and onResume starts
     * it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            if (Prefs.getMusic())
                mediaPlayer.pause();
        }
    }

    /**
     * Stopping the screen ends the current question's waiting. Both timers are cancelled, and
     * isAnswer and mStopHandler are set, so a delayed onFinish callback that is still pending
     * won't start the retry wait. setTimer resets these flags for the next question, but the
     * cancelled countdown itself is not restarted on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loading.hide();
        stars.onStop();
        unregisterReceiver(onClose);
        if (timerRetry != null)
            timerRetry.cancel();
        if (timer != null)
            timer.cancel();
        isAnswer = true;
        mStopHandler = true;
    }

    /**
     * Detaches the three socket listeners using the same instances registered in setup, so no
     * further events reach this screen, and then releases both players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSocket.off("question.game", questionGame);
        mSocket.off("score.game", scoreGame);
        mSocket.off("send.message", sendMessage);
        stopPlaying();
        stopPlayingGame();
    }

    /**
     * Handles the OnClose broadcast. It stops both timers and sends the finish request in onClose
     * mode, which shows no loader and, on a 402 reply, just closes the screen.
     */
    private final BroadcastReceiver onClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timerRetry != null)
                timerRetry.cancel();
            if (timer != null)
                timer.cancel();
            setFinishGame(true);
        }
    };

    /**
     * Callback for answer outcomes. isCorrect is true with an empty answer when the server
     * accepted the choice, and false with the correct option's text when it did not.
     */
    public interface ResultAnswer {
        void onResult(boolean isCorrect, String answer);

    }
}
