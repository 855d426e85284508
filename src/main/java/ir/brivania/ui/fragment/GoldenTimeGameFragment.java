/*
 * Runs one timed quiz round inside a host activity that implements ClickListener. It fetches a
 * question for the game key from the server, animates a level badge and the question into view,
 * runs a countdown with a shrinking bar, and submits either the tapped answer or "timeOut". Each
 * success response advances to the next question until corQuestion reaches countQuestion;
 * setFinalGame then asks the server for the outcome and passes it to the host through onResult. A
 * wrong answer may offer a second chance, paid with coins or with a rewarded video whose SDK
 * callbacks come back to this fragment. A single MediaPlayer field holds the current sound, and
 * any request that fails with 401 refreshes the token through getToken and then repeats itself.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selmevex.deema.sdk.Ads;
import selmevex.deema.sdk.DeemaVideoListener;
import selmevex.deema.sdk.Video;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.adapter.AnswerGoldenTimeAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CountDownTimerWithPause;
import ir.brivania.customview.GoldenTimeChanceAgainDialog;
import ir.brivania.customview.ResizeAnimation;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the ad SDK's video listener because createVideo registers this fragment as the
 * video's callback. The video callbacks at the end of the class continue the chance flow started
 * in setQuestionResult.
 */
public class GoldenTimeGameFragment extends Fragment implements DeemaVideoListener {
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.img_star)
    ImageView imgStar;
    @BindView(R.id.txt_count)
    BlackMobileTextView txtCount;
    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;
    @BindView(R.id.vi_left)
    View viLeft;
    @BindView(R.id.vi_right)
    View viRight;
    @BindView(R.id.prog_timer)
    ProgressBar progTimer;
    @BindView(R.id.txt_max)
    BlackMobileTextView txtMax;
    @BindView(R.id.rel_count_question)
    LinearLayout relCountQuestion;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.rel_game)
    PercentRelativeLayout relGame;
    @BindView(R.id.rel_level)
    RelativeLayout relLevel;
    @BindView(R.id.rel_info)
    LinearLayout relInfo;
    @BindView(R.id.txt_level)
    BlackMobileTextView txtLevel;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields no longer point at live views.
     */
    Unbinder unbinder;
    private View view;
    private ClickListener clickListener;
    private AnswerGoldenTimeAdapter answerAdapter;
    /**
     * Answers for the current question. The same list instance is given to every adapter that
     * initAnswer builds. getQuestion clears and refills it, and the click handler reads the tapped
     * position from it.
     */
    private ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
    /**
     * Looked up with findViewById in get rather than bound, so it stays null until get has run.
     */
    private RainbowTextView txtTimer;
    /**
     * setTimer creates a new timer for each question. It is cancelled on an answer tap, by
     * cancelTimer and in onDestroyView.
     */
    private CountDownTimerWithPause timer;
    /**
     * The only player field. Every sound first calls stopPlaying, which releases the previous
     * player, and then builds a new one, so this field never holds more than one live player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The bar animation created by startProgress. An answer tap pauses it, and clear detaches and
     * drops it when the view is destroyed.
     */
    private PausableScaleAnimation animation;
    private Vibrator vibrator;
    private Activity activity;
    /**
     * Filled from the host activity's intent extras in get. It is sent as game_key in every
     * request body and stays null when the intent has no extras.
     */
    private String gameKey;
    /**
     * Id of the current question, set by getQuestion. It is sent with the answer and with a chance
     * request, so both use whichever question was fetched last.
     */
    private int questionId;
    /**
     * Number of questions in the round. The round ends when corQuestion, after being incremented,
     * equals this value.
     */
    private int countQuestion;
    private int chanceCoin;
    /**
     * Whether a video chance and a coin chance are allowed. setQuestionResult only offers a second
     * chance when at least one of them is true.
     */
    private boolean statusChanceVideo;
    private boolean statusChanceCoin;
    private Video video;
    /**
     * Screen height in pixels, set in get. showQuestion uses it to pick the badge's upward offset:
     * a height of 1080 or less uses _65sdp, anything taller uses _59sdp.
     */
    private int height;
    /**
     * Colours passed to the timer text for its gradient. The first and last entries are the same,
     * so the gradient starts and ends on one colour.
     */
    private int[] goldColors = {0xffb97914, 0xfff5d070, 0xffb97914};
    /**
     * One-based number of the current question. setLevel uses it for the labels, and the chance
     * check in setQuestionResult refuses the dialog when it equals countQuestion.
     */
    public int question = 1;
    /**
     * Counts questions passed, whether by a correct answer or by a used chance. For example, with
     * countQuestion 3, the third pass moves it from 2 to 3, so setFinalGame runs instead of
     * showDataGame.
     */
    public int corQuestion = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        clickListener = (ClickListener) context;
    }

    /**
     * Host callback. win is true with the final request's success response, or false with the
     * parsed body of a 402 from that request.
     */
    public interface ClickListener {
        void onResult(boolean win, JSONObject jsonObject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_golden_time_game, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * get must run first, because it fills txtTimer, height and the intent values that later steps
     * and every request read. The initAnswer call here attaches an adapter over the still-empty
     * list; getQuestion rebuilds the adapter once answers arrive.
     */
    private void setup() {
        get();
        createVideo();
        showDataGame();
        initAnswer();
    }

    private void get() {
        // The vibrator is used only for the wrong-answer buzz in setQuestionResult.
        this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;


        txtTimer = view.findViewById(R.id.txt_timer);
        txtTimer.setTypeface(Helper.blackMobile(activity));
        txtTimer.setColors(goldColors);

        // Reads the host activity's intent rather than fragment arguments. Without extras every
        // value keeps its Java default and txtMax keeps its layout text.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            gameKey = bundle.getString("gameKey");
            countQuestion = bundle.getInt("countQuestion");
            chanceCoin = bundle.getInt("chanceCoin");
            statusChanceVideo = bundle.getBoolean("statusChanceVideo");
            statusChanceCoin = bundle.getBoolean("statusChanceCoin");
            txtMax.setText(countQuestion + "");
        }
    }

    private void createVideo() {
        // Builds the rewarded video with this fragment as its listener and calls show at creation.
        // The chance dialog later calls play, and the result arrives through videoComplete,
        // videoError or videoDismiss.
        video = (new Ads(activity))
                .createVideo().setActivity(activity)
                .setPlacementId(String.valueOf(1275))
                .setCallBack(this)
                .build();
        video.show();

    }

    /**
     * Has two entry paths. When relGame is GONE, the info row and badge just fade in. Otherwise
     * the previous question's panel fades out first, its views are hidden and reset, and the badge
     * is resized back to _85sdp before fading in. Both paths call getQuestion from the fade's stop
     * listener, so the next question is fetched only after the animation ends.
     */
    private void showDataGame() {
        if (relGame.getVisibility() == View.GONE) {
            // Restores the badge text size, because showQuestion animates it down to _4sdp.
            txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12sdp));
            ViewAnimator
                    .animate(relInfo, relLevel)
                    .fadeIn()
                    .duration(1000)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            relInfo.setVisibility(View.VISIBLE);
                            relLevel.setVisibility(View.VISIBLE);
                            // The labels are set as the fade starts, so the new question number is
                            // visible while the badge appears.
                            setLevel();
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            getQuestion();
                        }
                    })
                    .start();

        } else {
            ViewAnimator
                    .animate(relGame, relLevel)
                    .fadeOut()
                    .duration(500)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            // relGame is hidden after its fade-out, and showQuestion later
                            // restores its alpha before making it visible again.
                            relGame.setVisibility(View.GONE);
                            // Hides the question views and resets the timer label and bar, so the
                            // next reveal starts from a hidden state.
                            invisibleQuestion();
                            relLevel.setVisibility(View.GONE);
                            setLevel();
                            txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12sdp));
                            // Grows the badge back to _85sdp from the small size that
                            // showQuestion's resize left it at.
                            relLevel.startAnimation(new ResizeAnimation(relLevel, relLevel.getWidth(), relLevel.getHeight(), getResources().getDimensionPixelSize(R.dimen._85sdp), getResources().getDimensionPixelSize(R.dimen._85sdp), 1));
                            ViewAnimator
                                    .animate(relInfo, relLevel)
                                    .fadeIn()
                                    .duration(1000)
                                    .onStart(new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            relInfo.setVisibility(View.VISIBLE);
                                            relLevel.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            getQuestion();
                                        }
                                    })
                                    .start();
                        }
                    })
                    .start();
        }

    }

    /**
     * Maps question values 1 to 10 to a label in txtCount and a digit in txtLevel. Any other value
     * matches no case and leaves both labels as they were.
     */
    private void setLevel() {
        switch (question) {
            case 1:
                txtCount.setText("سوال اول");
                txtLevel.setText("1");

                break;
            case 2:
                txtCount.setText("سوال دوم");
                txtLevel.setText("2");
                break;
            case 3:
                txtCount.setText("سوال سوم");
                txtLevel.setText("3");
                break;
            case 4:
                txtCount.setText("سوال چهارم");
                txtLevel.setText("4");
                break;
            case 5:
                txtCount.setText("سوال پنجم");
                txtLevel.setText("5");
                break;
            case 6:
                txtCount.setText("سوال ششم");
                txtLevel.setText("6");
                break;
            case 7:
                txtCount.setText("سوال هفتم");
                txtLevel.setText("7");
                break;
            case 8:
                txtCount.setText("سوال هشتم");
                txtLevel.setText("8");
                break;
            case 9:
                txtCount.setText("سوال نهم");
                txtLevel.setText("9");
                break;
            case 10:
                txtCount.setText("سوال دهم");
                txtLevel.setText("10");
                break;
        }

    }

    /**
     * Reveals the question as one chain, each step starting from the previous step's stop or end
     * listener. It fades out the info row, then shrinks the badge to _20sdp while moving it right
     * and up and shrinking its text. When that set ends it shows relGame, fades in the count row
     * and drops the timer and bar into place. Only then does it build the timer, play the question
     * sound and zoom in the question text and image.
     */
    private void showQuestion() {
        try {
            // relInfo is null once the views are unbound, so a late call after onDestroyView skips
            // the whole chain.
            if (relInfo != null) {
                ViewAnimator
                        .animate(relInfo)
                        .fadeOut()
                        .duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relInfo.setVisibility(View.GONE);

                                AnimationSet animationSet = new AnimationSet(true);
                                // fillAfter keeps the badge at its moved and shrunk position after
                                // the set ends; showDataGame sizes it again for the next question.
                                animationSet.setFillAfter(true);

                                ResizeAnimation resizeAnimation = new ResizeAnimation(relLevel, relLevel.getWidth(), relLevel.getHeight(), getResources().getDimensionPixelSize(R.dimen._20sdp), getResources().getDimensionPixelSize(R.dimen._20sdp), 1000);
                                animationSet.addAnimation(resizeAnimation);
                                TranslateAnimation animate;
                                // The two branches differ only in the upward offset. Both move the
                                // badge right by _27sdp over 1000 ms after a 200 ms delay.
                                if (height <= 1080) {
                                    animate = new TranslateAnimation(
                                            0,
                                            getResources().getDimensionPixelSize(R.dimen._27sdp),
                                            0,
                                            -getResources().getDimensionPixelSize(R.dimen._65sdp));
                                    animate.setDuration(1000);
                                    animate.setStartOffset(200);
                                } else {
                                    animate = new TranslateAnimation(
                                            0,
                                            getResources().getDimensionPixelSize(R.dimen._27sdp),
                                            0,
                                            -getResources().getDimensionPixelSize(R.dimen._59sdp));
                                    animate.setDuration(1000);
                                    animate.setStartOffset(200);
                                }

                                animationSet.addAnimation(animate);
                                animationSet.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // Runs when the set starts and animates the badge text
                                        // size in pixels from _12sdp down to _4sdp over 1000 ms,
                                        // matching the resize and the move.
                                        ValueAnimator valueAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen._12sdp), getResources().getDimensionPixelSize(R.dimen._4sdp));
                                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                int val = (int) animation.getAnimatedValue();
                                                txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
                                            }
                                        });
                                        valueAnimator.setDuration(1000);
                                        valueAnimator.start();
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Alpha is reset because the fade-out in showDataGame
                                        // leaves relGame at zero alpha, and setting it visible
                                        // alone would keep it transparent.
                                        relGame.setAlpha(1);
                                        relGame.setVisibility(View.VISIBLE);
                                        ViewAnimator
                                                .animate(relCountQuestion)
                                                .fadeIn()
                                                .duration(200)
                                                .onStart(new AnimationListener.Start() {
                                                    @Override
                                                    public void onStart() {
                                                        relCountQuestion.setVisibility(View.VISIBLE);
                                                    }
                                                })
                                                .onStop(new AnimationListener.Stop() {
                                                    @Override
                                                    public void onStop() {
                                                        ViewAnimator
                                                                .animate(txtTimer, progTimer)
                                                                .translationY(-2000, 0)
                                                                .duration(500)
                                                                .interpolator(new DecelerateInterpolator())
                                                                .onStart(new AnimationListener.Start() {
                                                                    @Override
                                                                    public void onStart() {
                                                                        txtTimer.setVisibility(View.VISIBLE);
                                                                        progTimer.setVisibility(View.VISIBLE);
                                                                    }
                                                                })
                                                                .onStop(new AnimationListener.Stop() {
                                                                    @Override
                                                                    public void onStop() {
                                                                        // The countdown is built only after the timer views
                                                                        // have landed. The answer list itself becomes
                                                                        // visible on the timer's tick where 10 seconds
                                                                        // remain.
                                                                        setTimer();
                                                                        // Guards against this callback running after the
                                                                        // views were unbound.
                                                                        if (txtQuestion != null) {
                                                                            txtQuestion.setVisibility(View.VISIBLE);
                                                                            imgQuestion.setVisibility(View.VISIBLE);
                                                                        }
                                                                        // Releases any previous sound before a new player is
                                                                        // made, keeping at most one player in the field.
                                                                        stopPlaying();
                                                                        try {
                                                                            mediaPlayer = new MediaPlayer();
                                                                            mediaPlayer.setDataSource(Controller.getInstance().file + "soal.ogg");
                                                                            mediaPlayer.prepare();
                                                                            // The player is prepared even when music is off;
                                                                            // only the start depends on the music preference.
                                                                            // The other sounds follow the same pattern.
                                                                            if (Prefs.getMusic()) {
                                                                                mediaPlayer.start();
                                                                            }
                                                                        } catch (IOException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                        ViewAnimator
                                                                                .animate(imgQuestion, txtQuestion)
                                                                                .fadeIn()
                                                                                .zoomIn()
                                                                                .interpolator(new DecelerateInterpolator())
                                                                                .duration(400)
                                                                                .start();
                                                                    }
                                                                })
                                                                .start();
                                                    }
                                                })
                                                .start();

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                relLevel.startAnimation(animationSet);
                            }
                        }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides hiding the question views, resets the timer label and bar to 10, the value each new
     * countdown starts from.
     */
    private void invisibleQuestion() {
        recAnswer.setVisibility(View.INVISIBLE);
        txtQuestion.setVisibility(View.INVISIBLE);
        txtTimer.setVisibility(View.INVISIBLE);
        progTimer.setVisibility(View.INVISIBLE);
        imgQuestion.setVisibility(View.INVISIBLE);
        relCountQuestion.setVisibility(View.INVISIBLE);
        txtTimer.setText("10");
        // This value assumes the bar's maximum is 10.
        progTimer.setProgress(10);

    }

    /**
     * Runs from setup and again after each question loads. Each call builds a new adapter over the
     * same replayInfos list and replaces the click listener, so only the newest adapter's taps are
     * handled.
     */
    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recAnswer.setLayoutManager(layoutManager);
        answerAdapter = new AnswerGoldenTimeAdapter(getActivity(), replayInfos);
        recAnswer.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new AnswerGoldenTimeAdapter.ClickListener() {
            @Override
            public void onItemClick(final int position, View view) {
                // Stops the countdown and freezes the bar at the moment of the tap, then swaps
                // whatever sound was playing for the waiting sound.
                view.startAnimation(Helper.anim(activity));
                timer.cancel();
                pauseProgress();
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

                // Submits after 2000 ms while the waiting sound plays. The answer's text, not its
                // position, is sent. The getView check skips the submission if the view was
                // destroyed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) return;
                        getQuestionResult(replayInfos.get(position).getAnswer());
                    }
                }, 2000);

            }
        });
    }

    /**
     * Counts down 11000 ms in 1000 ms steps. The cast applies to millisUntilFinished before the
     * integer division, so 10400 ms gives 10 and 3999 ms gives 3. On the tick showing 10, the bar
     * starts shrinking and the answers appear with their layout animation. On the tick showing 4,
     * the final-seconds sound replaces the question sound.
     */
    private void setTimer() {
        timer = new CountDownTimerWithPause(11000, 1000, true) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) millisUntilFinished / 1000;
                // This check and the second one for 10 below run on the same tick: the bar starts
                // first, the label updates, and then the list is shown.
                if (time == 10) {
                    startProgress();
                }
                try {
                    txtTimer.setText("" + time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For example, a tick with 4200 ms left gives 4 and starts the tick sound for the
                // last seconds.
                if (time == 4) {
                    stopPlaying();
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(Controller.getInstance().file + "end_tick.ogg");
                        mediaPlayer.prepare();
                        if (Prefs.getMusic()) {
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if (time == 10) {
                    recAnswer.setVisibility(View.VISIBLE);
                    startAnimList();
                }
            }

            @Override
            public void onFinish() {
                // Empties the bar and label explicitly rather than relying on a last tick reaching
                // zero.
                progTimer.setProgress(0);
                txtTimer.setText("0");
                stopPlaying();

                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(Controller.getInstance().file + "out_time.ogg");
                    mediaPlayer.prepare();
                    if (Prefs.getMusic()) {
                        mediaPlayer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A timeout is submitted as the answer string "timeOut" and goes through the same
                // result handling as a tapped answer.
                getQuestionResult("timeOut");

            }
        }.create();

    }

    /**
     * Sends game_key and expects a "questions" object with id, problem, a replay array of answer
     * strings and image_status. showQuestion runs only from this success path or from loadImage,
     * so the question is revealed only after a successful fetch.
     */
    private void getQuestion() {
        JSONObject object = new JSONObject();
        try {
            object.put("game_key", gameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(activity, Helper.UrlGoldenTimeGameQuestion, object, "getGoldenTimeQuestion", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clears the list before refilling it, so answers from the previous question
                    // do not remain. Each ReplayInfo gets its index in replay as its id.
                    replayInfos.clear();
                    JSONObject object = response.getJSONObject("questions");
                    questionId = object.getInt("id");
                    txtQuestion.setText(object.getString("problem"));
                    JSONArray replay = object.getJSONArray("replay");
                    for (int i = 0; i < replay.length(); i++) {
                        ReplayInfo info = new ReplayInfo();
                        info.setId(i);
                        info.setAnswer(replay.getString(i));
                        replayInfos.add(info);
                    }
                    initAnswer();
                    // When the response carries an "answer" field, its text is shown as a toast.
                    if (object.has("answer")) {
                        if (object.getString("answer") != null) {
                            Helper.showToast(activity, object.getString("answer"));
                        }
                    }
                    // An image_status of 1 delays showQuestion until the image is decoded; any
                    // other value clears the image view and reveals the question at once.
                    if (object.getInt("image_status") == 1) {
                        loadImage(object.getString("image_name"));
                    } else {
                        imgQuestion.setImageResource(0);
                        showQuestion();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError error) {
                // A 402 shows the server's msg, a 401 refreshes the token and repeats getQuestion,
                // and any other status shows a generic toast. The timeout toast is checked
                // separately after the switch, whether or not a response body exists.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // The request repeats only after the refreshed token is stored; no
                            // retry happens when the refresh fails.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getQuestion();
                                }

                                @Override
                                public void onSuccess(JSONArray array) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Loads the image on a new thread because future.get() blocks until Glide finishes. The
     * listener runs off the main thread: it decodes the bytes there and posts the reveal to the UI
     * thread. A failed load offers, on the UI thread, a retry that starts another thread.
     */
    private void loadImage(final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FutureTarget<byte[]> future = Glide.with(activity).as(byte[].class)
                            .load(imageUrl)
                            .listener(new RequestListener<byte[]>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<byte[]> target, boolean isFirstResource) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Helper.showDialogs(activity, "خطا", "خطا در دانلود عکس لطفا دوباره سعی کنید", "تلاش مجدد", false, false, new SetClick() {
                                                @Override
                                                public void onClick() {
                                                    loadImage(imageUrl);
                                                }

                                                @Override
                                                public void dismisClick() {

                                                }
                                            });
                                        }
                                    });
                                    // Returning false leaves the result to Glide, so on failure
                                    // future.get throws ExecutionException, which is caught below,
                                    // while the retry dialog appears on the UI thread.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(byte[] resource, Object model, Target<byte[]> target, DataSource dataSource, boolean isFirstResource) {
                                    // Decodes in two passes on Glide's callback thread. The first
                                    // pass reads only the dimensions; Helper.calculateInSampleSize
                                    // picks a sample size for a 400 by 400 target; the second pass
                                    // decodes the reduced bitmap.
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(resource, 0, resource.length, options);
                                    options.inSampleSize = Helper.calculateInSampleSize(options, 400, 400);
                                    options.inJustDecodeBounds = false;
                                    final Bitmap bitmap = BitmapFactory.decodeByteArray(resource, 0, resource.length, options);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skips the reveal if the view was destroyed while the
                                            // download ran.
                                            if (getView() == null) return;
                                            imgQuestion.setImageBitmap(bitmap);
                                            showQuestion();
                                        }
                                    });
                                    return false;
                                }
                            })
                            .submit();
                    // Blocks this worker thread until the load finishes. The bytes it returns are
                    // not used, because onResourceReady has already handled them.
                    future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Sends game_key, question_id and the answer. Any success response counts as correct. A 402
     * carries the wrong-answer body, including the correct answer, and goes to setQuestionResult
     * with false. A 401 refreshes the token and resends the same answer through the final
     * parameter.
     */
    private void getQuestionResult(final String answer) {
        JSONObject object = new JSONObject();
        try {
            object.put("game_key", gameKey);
            object.put("question_id", questionId);
            object.put("answer", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(activity, Helper.UrlGoldenTimeGameQuestionCheck, object, "getfridayQuestionResult", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // The success body is not read; reaching this callback alone marks the answer as
                // right.
                setQuestionResult(true, "");

            }

            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:
                            String data = new String(response.data);
                            setQuestionResult(false, data);
                            break;
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getQuestionResult(answer);
                                }

                                @Override
                                public void onSuccess(JSONArray array) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * When status is true, plays the win sound, marks the adapter, flashes the win gradient on
     * both side strips and advances after 3000 ms. When false, plays the loss sound, vibrates if
     * effects are on, flashes the loss gradient and marks the correct answer from errorBody. It
     * then either offers a second chance or ends the round after 3500 ms.
     */
    private void setQuestionResult(boolean status, final String errorBody) {
        if (status) {
            try {
                stopPlaying();
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(Controller.getInstance().file + "true_answer.mp3");
                    mediaPlayer.prepare();
                    if (Prefs.getMusic()) {
                        mediaPlayer.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty string is passed as the correct answer because there is nothing to
                // reveal on a win.
                answerAdapter.updateResult(true, "");
                ViewAnimator.animate(viLeft, viRight)
                        .flash()
                        .fadeOut()
                        .interpolator(new LinearInterpolator())
                        .duration(3500)
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                viLeft.setBackgroundResource(R.drawable.gradiant_win);
                                viRight.setBackgroundResource(R.drawable.gradiant_win);
                            }
                        })
                        .start();

                // Advances after 3000 ms while the 3500 ms flash is still fading. For example,
                // with countQuestion 4, the fourth correct answer moves corQuestion from 3 to 4,
                // so setFinalGame runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) return;
                        question++;
                        corQuestion++;
                        if (corQuestion != countQuestion) {
                            showDataGame();
                        } else {
                            setFinalGame();
                        }
                    }
                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stopPlaying();
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Controller.getInstance().file + "false_asnwer.mp3");
                mediaPlayer.prepare();
                if (Prefs.getMusic()) {
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Prefs.getEfect()) {
                // Vibrates for 500 ms, and only when the effects preference is on.
                vibrator.vibrate(500);
            }

            ViewAnimator.animate(viLeft, viRight)
                    .flash()
                    .fadeOut()
                    .interpolator(new LinearInterpolator())
                    .duration(3000)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            viLeft.setBackgroundResource(R.drawable.gradiant_loss);
                            viRight.setBackgroundResource(R.drawable.gradiant_loss);
                        }
                    })
                    .start();

            try {
                // errorBody must be JSON whose msg object holds answer. If parsing fails, marking
                // the answer and everything after it in this block are skipped.
                JSONObject object = new JSONObject(errorBody);
                String correctAnswer = object.getJSONObject("msg").getString("answer");
                answerAdapter.updateResult(false, correctAnswer);
                // A chance dialog appears only when at least one chance type is allowed, the
                // stored chance flag is true, and this is not the last question. For example, with
                // countQuestion 5, a wrong answer on question 5 skips the dialog. Every branch
                // without the dialog calls setFinalGame after 3500 ms, once the loss flash has
                // played.
                if (statusChanceCoin || statusChanceVideo) {
                    if (Prefs.getChanceAgainGoldenTime()) {
                        if (question != countQuestion) {
                            GoldenTimeChanceAgainDialog dialog = new GoldenTimeChanceAgainDialog(activity, chanceCoin, statusChanceVideo, statusChanceCoin, new GoldenTimeChanceAgainDialog.OnChanceClickListener() {
                                @Override
                                public void onVideo() {
                                    // Only starts the video; the chance itself is requested later
                                    // from the video callbacks.
                                    if (video != null) {
                                        video.play();
                                    }
                                }

                                @Override
                                public void onCoin() {
                                    // A coin chance goes straight to the server without a video.
                                    setChanceAgain("COIN");
                                }

                                @Override
                                public void onClose() {
                                    // Declining the chance ends the round.
                                    setFinalGame();
                                }
                            });
                            dialog.show();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setFinalGame();
                                }
                            }, 3500);
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setFinalGame();
                            }
                        }, 3500);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFinalGame();
                        }
                    }, 3500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends game_key. The host hears the outcome only through onResult: true with the success
     * response, or false with the parsed body of a 402. A 404 shows the server's msg as a toast
     * without calling the host. A 401 refreshes the token and repeats this request.
     */
    private void setFinalGame() {
        JSONObject object = new JSONObject();
        try {
            object.put("game_key", gameKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(activity, Helper.UrlGoldenTimeGameFinal, object, "getFridayGameFinal", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                clickListener.onResult(true, response);
            }

            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:
                            String jsonBadResponse = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonBadResponse);
                                clickListener.onResult(false, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 404:
                            String jsonFinish = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonFinish);
                                Helper.showToast(getActivity(), jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    setFinalGame();
                                }

                                @Override
                                public void onSuccess(JSONArray array) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Asks the server to count the missed question, where type is "COIN" or "VIDEO", for the
     * current questionId. On success, both counters advance as though the answer had been correct.
     * A 400 shows the server's msg.
     */
    private void setChanceAgain(final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("game_key", gameKey);
            object.put("question_id", questionId);
            object.put("chance_type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(activity, Helper.UrlGoldenTimeGameChanceAgain, object, "setGoldenChanceAgain", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                question++;
                corQuestion++;
                // Clears the stored flag, so later wrong answers fail the flag check in
                // setQuestionResult and end the round without offering the dialog.
                Prefs.setChanceAgainGoldenTime(false);
                if (corQuestion != countQuestion) {
                    showDataGame();
                } else {
                    setFinalGame();
                }
            }

            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    setChanceAgain(type);
                                }

                                @Override
                                public void onSuccess(JSONArray array) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Fetches a new token and stores its "token" field through Prefs, then calls the caller's
     * onSuccess with the refresh response. Callers use that call only as the signal to repeat
     * their request. If the field is missing, the JSONException is caught and the caller is never
     * called. Errors are passed to the caller's onError before the timeout toast.
     */
    private void getToken(final ServerCallback serverCallback) {
        CallWs.getData(activity, Helper.UrlTokenRefresh, "refreshfridaytoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Prefs.setToken(getActivity(), response.getString("token"));
                    serverCallback.onSuccess(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray array) {

            }

            @Override
            public void onError(VolleyError error) {
                serverCallback.onError(error);
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }

            }
        });

    }

    /**
     * Sets the list's layout animation. Each row fades from transparent to opaque over 350 ms and
     * slides down from one own height above over 100 ms. The 0.5 delay staggers rows by half the
     * set's duration, about 175 ms, since the set lasts as long as its longest child.
     */
    private void startAnimList() {
        AnimationSet animationSet = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(350);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        animationSet.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
        recAnswer.setLayoutAnimation(controller);
    }

    /**
     * stop, reset and release free the player, and nulling the field makes later calls no-ops
     * until a new player is assigned. onStop also calls this so no sound keeps playing once the
     * fragment is stopped.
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
     * Public so the host can stop the countdown. The null check covers calls made before the first
     * setTimer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlaying();
    }

    @Override
    public void onDestroyView() {
        // The delayed runnables in this class check getView for null because they may fire after
        // this teardown.
        super.onDestroyView();
        unbinder.unbind();
        if (timer != null) {
            timer.cancel();
        }
        // clear cancels and drops the bar animation, so pauseProgress and resumeProgress become
        // no-ops afterwards.
        clear();
    }

    @Override
    public void videoReady() {

    }

    /**
     * Handles only the "No Ad Available" error, and only while the activity is not finishing. The
     * dialog it shows sends a VIDEO chance from both onVideo and onClose, so the chance is still
     * granted without an ad; onCoin does nothing. Any other error string is ignored.
     */
    @Override
    public void videoError(String s) {
        if (s.equals("No Ad Available")) {
            if (!activity.isFinishing()) {
                GoldenTimeChanceAgainDialog dialog = new GoldenTimeChanceAgainDialog(activity, true, new GoldenTimeChanceAgainDialog.OnChanceClickListener() {
                    @Override
                    public void onVideo() {
                        setChanceAgain("VIDEO");
                    }

                    @Override
                    public void onCoin() {

                    }

                    @Override
                    public void onClose() {
                        setChanceAgain("VIDEO");
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Shows the same dialog as videoError when the video finishes; both of its callbacks request a
     * VIDEO chance and onCoin does nothing.
     */
    @Override
    public void videoComplete() {
        if (!activity.isFinishing()) {
            GoldenTimeChanceAgainDialog dialog = new GoldenTimeChanceAgainDialog(activity, true, new GoldenTimeChanceAgainDialog.OnChanceClickListener() {
                @Override
                public void onVideo() {
                    setChanceAgain("VIDEO");
                }

                @Override
                public void onCoin() {

                }

                @Override
                public void onClose() {
                    setChanceAgain("VIDEO");
                }
            });
            dialog.show();
        }
    }

    /**
     * Dismissing the video ends the round through setFinalGame.
     */
    @Override
    public void videoDismiss() {
        setFinalGame();
    }

    @Override
    public void videoClick() {

    }

    /**
     * Scales the bar's width from 1 to 0 around an absolute pivot of 0, its left edge, over 10000
     * ms with a linear rate, while the height stays the same. This matches the ten counted
     * seconds: after 2500 ms the bar shows 75 percent of its width. fillAfter keeps it at zero
     * width once finished.
     */
    public void startProgress() {
        animation = new PausableScaleAnimation(
                1, 0,
                1, 1,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(10000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        if (progTimer != null) {
            progTimer.startAnimation(animation);
        }
    }

    /**
     * Freezes the bar through PausableScaleAnimation; the animation keeps drawing but its progress
     * stops.
     */
    public void pauseProgress() {
        if (animation != null) {
            animation.pause();
        }
    }

    public void resumeProgress() {
        if (animation != null) {
            animation.resume();
        }
    }

    /**
     * Detaches the listener before cancelling, so the cancel does not reach it, and nulls the
     * field so later pause and resume calls do nothing.
     */
    void clear() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }

    /**
     * A ScaleAnimation that can freeze. While paused, it shifts its own start time forward on
     * every frame, so the elapsed time, and with it the scale, stays fixed.
     */
    private class PausableScaleAnimation extends ScaleAnimation {
        /**
         * Elapsed time measured on the first frame after pause; 0 means it has not been measured
         * yet.
         */
        private long mElapsedAtPause = 0;
        private boolean mPaused = false;


        PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            if (mPaused && mElapsedAtPause == 0) {
                mElapsedAtPause = currentTime - getStartTime();
            }
            if (mPaused)
                setStartTime(currentTime - mElapsedAtPause);
            return super.getTransformation(currentTime, outTransformation, scale);
        }

        /**
         * A repeated pause returns early and keeps the measured value. A new pause resets it to 0,
         * so the next frame measures it again.
         */
        void pause() {
            if (mPaused) return;
            mElapsedAtPause = 0;
            mPaused = true;
        }

        /**
         * No time is adjusted here, because the start time was already shifted while paused; the
         * animation continues from the frozen progress.
         */
        void resume() {
            mPaused = false;
        }

    }
}
