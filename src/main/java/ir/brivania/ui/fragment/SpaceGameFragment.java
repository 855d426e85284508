/*
 * Runs one timed quiz question inside a host activity. It reads the question, answer rows,
 * optional picture and helper offers from the fragment arguments, animates the screen in, and then
 * starts a 14-second countdown with a shrinking bar. A tap on an answer stops the clock and passes
 * the position to the host through ClickListener. If the clock runs out instead, a time-out answer
 * is posted, and the server's reply leads to a final-game call that opens the result screen. Four
 * paid helpers are posted to the server, and each success takes their price off the gold stored in
 * Prefs. The game key and current question id live in static fields of SpaceGamePlayActivity, and
 * the replacement-question helper writes a new id back there.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import ir.brivania.R;
import ir.brivania.adapter.SpaceAnswerAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.CountDownTimerWithPause;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.SpaceGamePlayActivity;
import ir.brivania.ui.activity.SpaceResultGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by an activity that implements ClickListener, and its arguments must carry the
 * keys read in get(), since getArguments() is used without a null check.
 */
public class SpaceGameFragment extends Fragment {

    @BindView(R.id.prog_timer)
    ProgressBar progTimer;
    @BindView(R.id.txt_edtime)
    BlackTextView txtEdtime;
    @BindView(R.id.txt_esquestion)
    BlackMobileTextView txtEsquestion;
    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.prog_save)
    ProgressBar progSave;
    @BindView(R.id.rel_savetimer)
    PercentRelativeLayout relSavetimer;
    @BindView(R.id.txt_save)
    BlackMobileTextView txtSave;
    @BindView(R.id.rel_easy)
    PercentRelativeLayout relEasy;
    @BindView(R.id.txt_easy)
    BlackMobileTextView txtEasy;
    @BindView(R.id.rel_del)
    PercentRelativeLayout relDel;
    @BindView(R.id.txt_del)
    BlackMobileTextView txtDel;
    @BindView(R.id.rel_ref)
    PercentRelativeLayout relRef;
    @BindView(R.id.txt_ref)
    BlackMobileTextView txtRef;
    @BindView(R.id.rel_game)
    PercentRelativeLayout relGame;
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.fram)
    FrameLayout fram;

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields; the
     * null checks in animation callbacks and timer ticks guard against callbacks that arrive after
     * that.
     */
    Unbinder unbinder;
    /**
     * timeId, easyId, removeId and refId hold the type string of the matching package entry and
     * are sent back as package_type; each stays null when the arguments hold no such package.
     */
    private String question, timeId, easyId, removeId, catId, refId;
    private ArrayList<ReplayInfo> replayInfos;
    private ArrayList<PackageInfo> packageInfos;
    /**
     * animation drives the main countdown bar and animationSave the extra-time bar; both are null
     * until started and are set back to null by clear() and clearSave().
     */
    private PausableScaleAnimation animation, animationSave;
    /**
     * timer is created only by setTimer, once the intro animations finish and again for each
     * replacement question; timersave exists only after the extra-time helper succeeds.
     */
    private CountDownTimerWithPause timer, timersave;
    private View view;
    private SpaceAnswerAdapter answerAdapter;
    private ClickListener clickListener;
    /**
     * The coin fields hold the helper prices worked out in setPackageInfo, which are subtracted
     * from the stored gold after a successful purchase.
     */
    private int coinSof, coinDel, coinTime, coinRef, stepId, galaxyCareerId, award;
    private byte[] image;
    /**
     * Starts true and is forced to false in get() when SpaceGamePlayActivity.packageFlag is false.
     */
    private boolean canUsePackage = true;
    /**
     * Blocking progress indicator, shown by the replacement-question click and hidden when its
     * reply or error is handled.
     */
    private CmProgressBar cmProgressBar;
    private TextView txtTimer;
    /**
     * Only one MediaPlayer is held at a time; each code path that plays a sound calls stopPlaying
     * first to release the previous one.
     */
    private MediaPlayer mdp;
    /**
     * Host saved in onAttach and used as the context for preferences, toasts, Glide, sounds and
     * requests.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ClickListener, so the
        // contract is checked as soon as the fragment attaches.
        clickListener = ((ClickListener) context);
        activity = (Activity) context;
    }

    /**
     * Implemented by the host; receives the adapter position and the row view of the tapped
     * answer, after the clock and sound have been stopped here.
     */
    public interface ClickListener {
        void onClick(int pos, View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_space_game, container, false);
        // Views must be bound before setup() runs, since each of its steps touches bound fields.
        unbinder = ButterKnife.bind(this, view);

        setup();
        return view;
    }

    /**
     * Order matters: get() loads the reply list that initAnswer hands to the adapter, and
     * setPackageInfo prices the helpers before setClick lets them be bought. The countdown is not
     * made here but at the end of the animation chain started by showAnim.
     */
    private void setup() {
        get();
        showAnim();
        initAnswer();
        setPackageInfo();
        setClick();
    }

    private void get() {
        // txtTimer is looked up by hand rather than bound, so it can be null; showAnim then skips
        // its whole chain, timer creation included.
        txtTimer = view.findViewById(R.id.txt_timer);
        cmProgressBar = new CmProgressBar(activity);
        question = getArguments().getString("question");
        catId = getArguments().getString("catId");
        // packageInfos may be absent; setPackageInfo checks it for null before pricing anything.
        replayInfos = getArguments().getParcelableArrayList("replay");
        packageInfos = getArguments().getParcelableArrayList("packageInfo");
        stepId = getArguments().getInt("stepId");
        galaxyCareerId = getArguments().getInt("galaxyCareerId");
        award = getArguments().getInt("award");
        // Decodes in two passes: the first, with inJustDecodeBounds, reads only the size,
        // Helper.calculateInSampleSize picks a down-sampling factor for a 400 by 400 target, and
        // the second pass decodes the scaled bitmap. An OutOfMemoryError is caught, leaving the
        // picture empty instead of crashing.
        try {
            if (getArguments().getByteArray("image") != null) {
                image = getArguments().getByteArray("image");

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(image, 0, image.length, options);
                options.inSampleSize = Helper.calculateInSampleSize(options, 400, 400);
                options.inJustDecodeBounds = false;
                imgQuestion.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length, options));

            }
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The question stays invisible until the last callback in showAnim reveals it and zooms it
        // in.
        txtEsquestion.setVisibility(View.INVISIBLE);
        txtEsquestion.setText(question);
        if (!SpaceGamePlayActivity.packageFlag)
            canUsePackage=false;

    }

    /**
     * Chains three animations: the timer views slide down from 2000 px above over one second, then
     * the four helper buttons slide in from 2000 px to the right, then the question text and
     * picture fade and zoom in. The countdown is created between the last two steps.
     */
    private void showAnim() {
        try {
            if (txtTimer != null) {
                ViewAnimator
                        .animate(txtTimer, progTimer, txtEdtime)
                        .translationY(-2000, 0)
                        .duration(1000)
                        .interpolator(new DecelerateInterpolator())
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // relEasy is null once the view has been unbound, so a callback
                                // that fires after onDestroyView does nothing.
                                if (relEasy != null) {
                                    // The helper buttons are only made visible when packages are
                                    // allowed; otherwise they still slide but keep the visibility
                                    // the layout gives them.
                                    if (SpaceGamePlayActivity.packageFlag)
                                        showView();
                                    ViewAnimator
                                            .animate(relEasy, relSavetimer, relDel, relRef)
                                            .translationX(2000, 0)
                                            .duration(1000)
                                            .interpolator(new DecelerateInterpolator())
                                            .onStop(new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {
                                                    // Returns if the view was destroyed while the
                                                    // slide-ins ran, so no countdown starts for a screen
                                                    // that is gone.
                                                    if (txtEsquestion == null) return;

                                                    // Creates the 14-second countdown; each replacement
                                                    // question repeats this through setQuestion.
                                                    setTimer();
                                                    txtEsquestion.setVisibility(View.VISIBLE);
                                                    imgQuestion.setVisibility(View.VISIBLE);

                                                    stopPlaying();
                                                    try {
                                                        mdp = new MediaPlayer();
                                                        // Sound files are read from the directory path in
                                                        // Controller's file field. A missing or unreadable
                                                        // file throws IOException, which is caught so the
                                                        // question still appears without sound;
                                                        // Prefs.getMusic only decides whether the prepared
                                                        // sound starts.
                                                        mdp.setDataSource(Controller.getInstance().file + "soal.ogg");
                                                        mdp.prepare();

                                                        if (Prefs.getMusic())
                                                            mdp.start();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    ViewAnimator
                                                            .animate(txtEsquestion, imgQuestion)
                                                            .fadeIn()
                                                            .zoomIn()
                                                            .interpolator(new DecelerateInterpolator())
                                                            .duration(800)
                                                            .start();

                                                }
                                            })
                                            .start();
                                }
                            }
                        })
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                            }
                        }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the answer list from replayInfos; setQuestion later clears and refills that same list
     * object for a replacement question.
     */
    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recAnswer.setLayoutManager(llm);
        // The same row-entry layout animation is set again when the list is revealed at the
        // 10-second tick.
        startAnimList();
        answerAdapter = new SpaceAnswerAdapter(activity, replayInfos);
        recAnswer.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new SpaceAnswerAdapter.ClickListener() {
            @Override
            public void onItemClick(int pos, View v) {

                // A tap ends the question on this side: the countdown is cancelled rather than
                // paused, the bar freezes at its current width, the sound stops, and the host
                // decides what follows from the position.
                v.startAnimation(Helper.anim(activity));
                timer.cancel();
                pauseProgress();
                stopPlaying();
                clickListener.onClick(pos, v);
            }
        });
    }

    /**
     * Counts down 14 seconds in one-second ticks. Ticks above 10 seconds only recolour and animate
     * the timer text and do not write the number. At the 10-second tick the 10-second bar starts
     * and the answer list is shown, so bar and clock run out together. From 3 seconds down the bar
     * and texts turn red.
     */
    private void setTimer() {
        timer = new CountDownTimerWithPause(14000, 1000, true) {
            @Override
            public void onTick(long l) {
                // The cast applies to l before the division, and the integer division rounds down:
                // l = 10999 gives sec 10 and l = 9999 gives sec 9.
                int sec = (int) l / 1000;
                if (sec > 10) {
                    startAnim();
                } else {
                    // Runs on the one tick whose whole-second value is 10; the bar's 10000 ms run
                    // then ends as the count reaches zero.
                    if (sec == 10) {
                        startProgress();
                    }

                    try {
                        txtTimer.setText(sec + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (sec <= 3) {
                        try {
                            progTimer.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_shape_end));
                            txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
                            txtEdtime.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Four is checked apart from the red range, so the closing tick sound starts
                    // one second before the colours turn red.
                    if (sec == 4) {
                        stopPlaying();
                        try {
                            mdp = new MediaPlayer();
                            mdp.setDataSource(Controller.getInstance().file + "end_tick.ogg");
                            mdp.prepare();

                            if (Prefs.getMusic())
                                mdp.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // At the 10-second tick the answer list is shown and its row animation replayed;
                // this is also what brings the list back after the replacement-question helper
                // hides it.
                if (sec == 10) {
                    recAnswer.setVisibility(View.VISIBLE);
                    startAnimList();
                }

            }

            @Override
            public void onFinish() {
                // The clock ran out without an answer: the display is zeroed, with null checks
                // since the view may be unbound, the time-out sound plays, and getQuestionResult
                // reports a time-out to the server.
                Helper.showToast(activity, "زمان بازی به پایان رسیده است");
                if (progTimer!=null)
                progTimer.setProgress(0);
                if (txtTimer!=null)
                txtTimer.setText("0");

                stopPlaying();
                try {
                    mdp = new MediaPlayer();
                    mdp.setDataSource(Controller.getInstance().file + "out_time.ogg");
                    mdp.prepare();
                    if (Prefs.getMusic())
                        mdp.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getQuestionResult();
            }
        }.create();
    }

    /**
     * Makes the four helper buttons visible; called from showAnim only when
     * SpaceGamePlayActivity.packageFlag is set.
     */
    private void showView() {
        relEasy.setVisibility(View.VISIBLE);
        relDel.setVisibility(View.VISIBLE);
        relSavetimer.setVisibility(View.VISIBLE);
        relRef.setVisibility(View.VISIBLE);
    }

    /**
     * Prices each helper as a percentage of the question award using integer division, then
     * disables and half-fades any helper the stored gold cannot cover. For example, award 50 and
     * percentage 15 give 750 / 100 = 7 coins. Unknown types are skipped, and a later entry of the
     * same type overwrites the earlier price.
     */
    private void setPackageInfo() {
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                switch (packageInfos.get(i).getType()) {
                    case "Increase_time":
                        timeId = packageInfos.get(i).getType();
                        coinTime = (award * packageInfos.get(i).getPercentage()) / 100;
                        // Prefs.getGold holds the balance as a string, and Integer.parseInt throws
                        // NumberFormatException if it is not a whole number. A disabled layout
                        // delivers no clicks, so its listener in setClick does not run.
                        if (Integer.parseInt(Prefs.getGold(activity)) < coinTime) {
                            relSavetimer.setEnabled(false);
                            ViewAnimator.animate(relSavetimer).alpha(1, 0.5f).duration(500).start();
                        }
                        txtSave.setText(Helper.getNumCoin(coinTime) + "");
                        break;
                    case "Softener":
                        easyId = packageInfos.get(i).getType();
                        coinSof = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getGold(activity)) < coinSof) {
                            relEasy.setEnabled(false);
                            ViewAnimator.animate(relEasy).alpha(1, 0.5f).duration(500).start();
                        }
                        txtEasy.setText(Helper.getNumCoin(coinSof) + "");
                        break;
                    case "Remove_option":
                        removeId = packageInfos.get(i).getType();
                        coinDel = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getGold(activity)) < coinDel) {
                            relDel.setEnabled(false);
                            ViewAnimator.animate(relDel).alpha(1, 0.5f).duration(500).start();
                        }
                        txtDel.setText(Helper.getNumCoin(coinDel) + "");
                        break;
                    case "Referendum":
                        refId = packageInfos.get(i).getType();
                        coinRef = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getGold(activity)) < coinRef) {
                            relRef.setEnabled(false);
                            ViewAnimator.animate(relRef).alpha(1, 0.5f).duration(500).start();
                        }
                        txtRef.setText(Helper.getNumCoin(coinRef) + "");
                        break;
                }
            }

        }
    }

    /**
     * Wires the four helper buttons. Only the replacement-question helper shows the blocking
     * indicator and pauses the clock before its request; the others leave the clock running while
     * the request is in flight.
     */
    private void setClick() {

        relSavetimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canUsePackage is a single gate shared by all four packages. The first click on
                // any of them sets it false, and this class never sets it back to true, so at most
                // one package is requested per fragment instance. get() closes the gate from the
                // start when SpaceGamePlayActivity.packageFlag is false. Every package's reply uses
                // the clock, so all four ignore clicks until setTimer has created it.
                if (canUsePackage && timer != null) {
                    canUsePackage = false;
                    Helper.playTap();
                    usePackage("time", timeId);
                }
            }
        });

        relEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUsePackage && timer != null) {
                    canUsePackage = false;
                    Helper.playTap();
                    cmProgressBar.show();
                    // Pausing keeps the old question's time from running out while the replacement
                    // is fetched; the error paths in usePackage resume the clock when they find it
                    // paused.
                    timer.pause();
                    pauseProgress();
                    stopPlaying();
                    usePackage("easy", easyId);

                }
            }
        });


        relDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUsePackage && timer != null) {
                    canUsePackage = false;
                    Helper.playTap();
                    usePackage("remove", removeId);
                }
            }
        });


        relRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canUsePackage && timer != null) {
                    canUsePackage = false;
                    Helper.playTap();
                    usePackage("referendum", refId);
                }
            }
        });

    }

    /**
     * Posts the game key, category and package type to the helper endpoint. The type argument
     * ("time", "easy", "remove" or any other value for the referendum) chooses how the reply is
     * applied and is kept for a retry after a token refresh; id is what the server receives. Each
     * success branch, once its reply parses, subtracts that helper's price from the stored gold
     * and half-fades all four buttons.
     */
    private void usePackage(final String type, final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("game_key", SpaceGamePlayActivity.gameKey);
        map.put("category_id", catId);
        map.put("package_type", id);

        CallWs.setData(activity, Helper.UrlSpaceGameUsePackage, new JSONObject(map), "useSpacePackage", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                // The main clock and its bar are frozen while the 4-second save timer runs, and
                // its onFinish resumes both, so the player gains about four seconds.
                if (type.equals("time")) {
                    timer.pause();
                    pauseProgress();

                    setTimerSave();
                    int gold = Integer.parseInt(Prefs.getGold(activity)) - coinTime;
                    Prefs.setGold(activity, String.valueOf(gold));
                    setView();


                } else if (type.equals("remove")) {

                    try {
                        // The reply lists the options to drop; each is handed to the adapter with
                        // its index in that list.
                        JSONArray jArray = result.getJSONArray("option");

                        for (int i = 0; i < jArray.length(); i++) {
                            answerAdapter.removeAt(i, jArray.getString(i));
                        }

                        int gold = Integer.parseInt(Prefs.getGold(activity)) - coinDel;
                        Prefs.setGold(activity, String.valueOf(gold));
                        setView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (type.equals("easy")) {
                    try {
                        // The old question's clock is cancelled and its bar animation discarded.
                        // setQuestion builds a fresh timer, whose 10-second tick starts the new
                        // bar and shows the list again.
                        timer.cancel();
                        clear();
                        recAnswer.setVisibility(View.GONE);
                        final JSONObject object = result.getJSONObject("msg");
                        // The new question id goes into the shared static field, so a later
                        // time-out report from getQuestionResult names the replacement question.
                        SpaceGamePlayActivity.quId = String.valueOf(object.getInt("id"));

                        // With an image, the new question and timer are set up only once Glide
                        // reports the image ready or failed. Without one, they are set up at once
                        // and the old image is cleared.
                        if (object.getInt("image_status") == 1) {
                            Glide.with(activity)
                                    .load(object.getString("image_name"))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            cmProgressBar.hide();
                                            Helper.showToast(activity, "خطا در دانلود عکس دوباره سعی کنید");
                                            setQuestion(object);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            cmProgressBar.hide();
                                            setQuestion(object);
                                            return false;
                                        }
                                    })
                                    .into(imgQuestion);
                        } else {
                            cmProgressBar.hide();
                            imgQuestion.setImageResource(android.R.color.transparent);
                            setQuestion(object);
                        }
                        // The price is taken as soon as the reply parses, while the picture may
                        // still be loading.
                        int gold = Integer.parseInt(Prefs.getGold(activity)) - coinSof;
                        Prefs.setGold(activity, String.valueOf(gold));
                        setView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cmProgressBar.hide();
                    }


                } else {
                    // Each option's percentage is carried in the ReplayInfo id field and its text
                    // in the answer field, then passed to showPercentage.
                    try {
                        JSONArray jArray = result.getJSONArray("option");
                        for (int i = 0; i < jArray.length(); i++) {
                            ReplayInfo replayInfo = new ReplayInfo();
                            replayInfo.setId(jArray.getJSONObject(i).getInt("percentage"));
                            replayInfo.setAnswer(jArray.getJSONObject(i).getString("item"));
                            answerAdapter.showPercentage(replayInfo);
                        }
                        int gold = Integer.parseInt(Prefs.getGold(activity)) - coinRef;
                        Prefs.setGold(activity, String.valueOf(gold));
                        setView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // JSON array replies are not used by this request.
            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {
                // Volley leaves networkResponse null when no HTTP reply came back, as on a
                // timeout. The check below then hides the indicator and resumes a paused clock,
                // and the TimeoutError check adds a slow-connection toast.
                NetworkResponse networkResponse = e.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        // An expired token is refreshed, and getToken sends the same helper
                        // request again; the clock stays as it is until that retry finishes.
                        case 401:
                            getToken("use", type, id);
                            break;
                        case 404:
                            cmProgressBar.hide();
                            // Only a clock paused by the replacement-question click is resumed;
                            // timer exists here because setClick sends no request before it is
                            // created.
                            if (timer.isPaused()) {
                                timer.resume();
                                resumeProgress();
                            }
                            // The 404 body is read as JSON with a msg field, which is shown to the
                            // player.
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(jsonError);
                                Helper.showToast(activity, object.getString("msg"));
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }

                            break;

                        default:
                            cmProgressBar.hide();
                            if (timer.isPaused()) {
                                timer.resume();
                                resumeProgress();
                            }
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (networkResponse == null || networkResponse.data == null) {
                    cmProgressBar.hide();
                    if (timer != null && timer.isPaused()) {
                        timer.resume();
                        resumeProgress();
                    }
                }
                if (e instanceof TimeoutError) {
                    cmProgressBar.hide();
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Sets up a replacement question from the reply: a new 14-second timer, the new text with the
     * question sound and zoom-in, and the answers rebuilt from the replay array with ids 0, 1, 2
     * and so on by position. If the reply has an answer field it is shown as a toast. A JSON or
     * audio exception ends the method at that point, skipping the steps after it.
     */
    private void setQuestion(JSONObject object) {
        try {
            setTimer();
            txtEsquestion.setText(object.getString("problem"));

            stopPlaying();
            mdp = new MediaPlayer();
            mdp.setDataSource(Controller.getInstance().file + "soal.ogg");
            mdp.prepare();
            if (Prefs.getMusic())
                mdp.start();

            ViewAnimator
                    .animate(txtEsquestion, imgQuestion)
                    .fadeIn()
                    .zoomIn()
                    .duration(500)
                    .start();


            JSONArray jArray = object.getJSONArray("replay");
            // Clears and refills the list object that initAnswer passed to the adapter, then
            // notifies the adapter of the change.
            replayInfos.clear();
            for (int i = 0; i < jArray.length(); i++) {
                ReplayInfo replayInfo = new ReplayInfo();
                replayInfo.setId(i);
                replayInfo.setAnswer(jArray.getString(i));
                replayInfos.add(replayInfo);
            }
            answerAdapter.notifyDataSetChanged();

            if (object.has("answer") && object.getString("answer") != null)
                Helper.showToast(activity, object.getString("answer"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for 4 seconds alongside the paused main clock. Each tick resets the timer colours to
     * blue, the extra-time bar shrinks over 4000 ms from the 3-second tick, and onFinish hides
     * that bar and resumes the main clock and its bar.
     */
    private void setTimerSave() {
        if (progSave != null)
            progSave.setVisibility(View.VISIBLE);

        timersave = new CountDownTimerWithPause(4000, 1000, true) {
            @Override
            public void onTick(long l) {
                int sec = (int) l / 1000;
                startAnim();

                if (sec == 3) {
                    startProgressSave();
                }
            }

            @Override
            public void onFinish() {
                if (progSave != null) {
                    progSave.setProgress(0);
                    progSave.setVisibility(View.GONE);
                }
                clearSave();
                // timer is non-null here because the extra-time helper cannot be clicked before
                // setTimer has run.
                timer.resume();
                resumeProgress();
            }
        }.create();

    }

    /**
     * Only half-fades the buttons; the canUsePackage flag is what blocks a second purchase.
     */
    private void setView() {
        ViewAnimator.animate(relSavetimer, relDel, relEasy, relRef).alpha(1, 0.5f).duration(500).start();
    }

    /**
     * Lets the host stop the countdown from outside; does nothing if the timer has not been
     * created yet.
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling here keeps ticks and onFinish from running against unbound views; clear()
        // also stops the bar animation.
        if (timer != null)
            timer.cancel();
        clear();
    }

    /**
     * Closes the round on the server. Success arrives as HTTP 402 through onError: two seconds
     * later, if the fragment is still added, the result screen opens with pos 1, the step id,
     * career id and award, and the host activity finishes. A 404 hides the loading view and shows
     * the server's msg.
     */
    private void setFinalGame() {
        if (cf != null)
            cf.show();

        Map<String, String> map = new HashMap<>();
        map.put("game_key", SpaceGamePlayActivity.gameKey);

        CallWs.setData(activity, Helper.UrlSpaceGameFinal, new JSONObject(map), "setSpaceFinalGame", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {


                NetworkResponse networkResponse = e.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 402:
                            // new Handler() binds to the looper of the thread running this
                            // callback; the isAdded check drops the navigation if the fragment was
                            // removed during the delay.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (activity != null && isAdded()) {
                                            Intent intent = new Intent(activity, SpaceResultGameActivity.class);
                                            intent.putExtra("pos", 1);
                                            intent.putExtra("stepId", stepId);
                                            intent.putExtra("galaxyCareerId", galaxyCareerId);
                                            intent.putExtra("award", award);
                                            startActivity(intent);
                                            activity.finish();
                                            activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                            }, 2000);
                            break;
                        case 401:
                            // A refreshed token leads back through getQuestionResult, whose 402
                            // reply schedules this call again.
                            getToken("final", "", "");
                            break;
                        case 404:

                            if (cf != null)
                                cf.hide();
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(jsonError);
                                Helper.showToast(activity, object.getString("msg"));

                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }

                            break;

                        default:
                            if (cf != null)
                                cf.hide();
                            break;
                    }
                }
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Fetches a new token, stores it in Prefs and repeats the request that got a 401: type "final"
     * repeats the time-out report, and any other type repeats usePackage with the same helper type
     * and id. If a helper retry fails, it hides the indicator and resumes a paused clock, as
     * usePackage's own error path does.
     */
    private void getToken(final String type, final String typePackage, final String id) {
        CallWs.getData(activity, Helper.UrlTokenRefresh, "refreshtoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(activity, result.getString("token"));

                    if (type.equals("final")) {
                        getQuestionResult();
                    } else {
                        usePackage(typePackage, id);
                    }

                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {
                if (type.equals("use")) {
                    cmProgressBar.hide();
                    if (timer != null && timer.isPaused()) {
                        timer.resume();
                        resumeProgress();
                    }
                    if (!(e instanceof TimeoutError))
                        Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Reports that the question timed out by sending the answer "timeOut" with the game key and
     * current question id. The expected reply is HTTP 402, handled in onError: the msg.answer
     * field goes to the adapter's updateResult, and two seconds later setFinalGame closes the
     * round.
     */
    private void getQuestionResult() {
        Map<String, String> map = new HashMap<>();
        map.put("game_key", SpaceGamePlayActivity.gameKey);
        map.put("question_id", SpaceGamePlayActivity.quId);
        map.put("answer", "timeOut");

        CallWs.setData(activity, Helper.UrlSpaceGameQuestionCheckResult, new JSONObject(map), "getSpaceQuestionResult", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject object) {
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {

                NetworkResponse networkResponse = e.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 402:
                            String jsonError = new String(networkResponse.data);
                            try {
                                JSONObject object = new JSONObject(jsonError);
                                JSONObject msgObject = object.getJSONObject("msg");
                                answerAdapter.updateResult(msgObject.getString("answer"));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setFinalGame();
                                    }
                                }, 2000);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            break;
                        case 401:
                            getToken("final", "", "");
                            break;
                        default:

                            break;
                    }


                }
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Resets the bar to its normal drawable and the timer texts to blue, then plays a short
     * fade-and-stand-up on the timer text. It runs on each main tick above 10 seconds and each
     * save-timer tick, so it also undoes the red colouring while extra time runs.
     */
    private void startAnim() {
        if (progTimer != null) {
            progTimer.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape));
            txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue));
            txtEdtime.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue));
            ViewAnimator
                    .animate(txtTimer)
                    .fadeIn()
                    .standUp()
                    .duration(500)
                    .start();

        }

    }

    /**
     * Builds the row-entry animation: each row fades in over 400 ms while sliding down from one
     * row height above its place over 100 ms, and the 0.5 delay starts each row half the set's
     * length after the one before.
     */
    private void startAnimList() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(100);
        set.addAnimation(animation);

        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        recAnswer.setLayoutAnimation(controller);
    }

    @Override
    public void onStop() {
        // Sound stops whenever the fragment stops, so nothing keeps playing in the background.
        super.onStop();
        stopPlaying();
    }

    /**
     * Stops, resets and releases the current player and clears the field, so the next sound gets a
     * fresh instance and no native player is left open.
     */
    private void stopPlaying() {
        if (mdp != null) {
            mdp.stop();
            mdp.reset();
            mdp.release();
            mdp = null;
        }
    }

    /**
     * Shrinks the main bar's horizontal scale from full to zero over 10 seconds at a steady rate,
     * pivoting on its left edge; fill-after holds the zero width at the end. The listener's
     * callbacks are empty.
     */
    public void startProgress() {
        animation = new PausableScaleAnimation(1, 0, 1, 1, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0.0f);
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

        progTimer.startAnimation(animation);
    }

    public void pauseProgress() {
        // pauseProgress and resumeProgress do nothing until startProgress has created the
        // animation at the 10-second tick, or after clear() has dropped it.
        if (animation != null)
            animation.pause();
    }

    public void resumeProgress() {
        if (animation != null)
            animation.resume();
    }

    /**
     * Drops the listener and cancels the bar animation; used when the view is destroyed and when a
     * replacement question discards the old clock.
     */
    void clear() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }

    /**
     * Same shrinking bar as startProgress but over 4 seconds, on the extra-time bar.
     */
    public void startProgressSave() {
        animationSave = new PausableScaleAnimation(1, 0, 1, 1, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSave.setDuration(4000);
        animationSave.setInterpolator(new LinearInterpolator());
        animationSave.setAnimationListener(new Animation.AnimationListener() {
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
        animationSave.setFillAfter(true);
        progSave.startAnimation(animationSave);
    }

    void clearSave() {
        if (animationSave != null) {
            animationSave.setAnimationListener(null);
            animationSave.cancel();
            animationSave = null;
        }
    }

    /**
     * Adds pause and resume to ScaleAnimation by moving its start time while paused. On the first
     * frame after pause() it records how far the animation had run, and on each paused frame it
     * sets the start time to the current time minus that amount. For example, started at 1000 ms
     * and paused before the frame at 4000 ms, it records 3000, and a frame at 5000 ms sets the
     * start to 2000, still 3000 in. After resume() the shifted start stays, so the run continues
     * from 3000 ms.
     */
    private class PausableScaleAnimation extends ScaleAnimation {


        /**
         * Zero means no measurement yet for the current pause; pause() resets it so the next frame
         * takes a fresh one.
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


        void pause() {
            // Returning early on a repeated pause keeps the elapsed time measured at the first
            // one.
            if (mPaused) return;
            mElapsedAtPause = 0;
            mPaused = true;
        }

        /**
         * Resume paused animation
         */
        void resume() {
            mPaused = false;
        }

    }

}
