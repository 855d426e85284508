/*
 * Runs one timed quiz question: it reads the question, answer options, optional image and package
 * prices from its arguments, animates the screen in, and then starts a 14-second countdown whose
 * last ten seconds are mirrored by a shrinking progress bar. A tap on an answer stops the
 * countdown and is handed to the host activity, which must implement ClickListener. If the
 * countdown runs out instead, the fragment reports a timeout to the server, passes the returned
 * answer to the adapter and then requests the final game result, which opens ResultActivity. Four
 * paid packages (extra time, remove options, easier question, answer percentages) go through
 * usePackage, which deducts the locally stored silver and may pause, extend or restart the
 * countdown. Calls rejected with 401 refresh the token in getToken and are retried, and every
 * sound is played through the single mediaPlayer field after stopPlaying releases the previous
 * one.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import ir.brivania.adapter.AnswerAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.CountDownTimerWithPause;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.GamePlayActivity;
import ir.brivania.ui.activity.ResultActivity;

import java.io.IOException;
import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFragment extends Fragment {


    /**
     * Host activity captured in onAttach; used as the Context for views, preferences, server
     * calls, Glide and sounds.
     */
    private Activity activity;
    /**
     * At most one player is held at a time: every place that creates one calls stopPlaying first,
     * and stopPlaying nulls this field.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Root of the inflated layout, kept so that get() can look up views after binding.
     */
    private View view;
    /**
     * Released in onDestroyView; after that, ButterKnife sets the bound view fields below to null,
     * which is why later callbacks check them for null.
     */
    Unbinder unbinder;
    @BindView(R.id.fram)
    FrameLayout fram;

    @BindView(R.id.cf)
    Loading loading;

    @BindView(R.id.txt_timer)
    BlackMobileTextView txtTimer;

    @BindView(R.id.prog_timer)
    ProgressBar progTimer;

    @BindView(R.id.txt_edtime)
    BlackTextView txtEdtime;

    @BindView(R.id.img_question)
    ImageView imgQuestion;

    @BindView(R.id.txt_esquestion)
    BlackMobileTextView txtEsquestion;

    @BindView(R.id.rel_game)
    PercentRelativeLayout relGame;

    @BindView(R.id.prog_save)
    ProgressBar progSave;

    @BindView(R.id.rel_savetimer)
    PercentRelativeLayout relSavetimer;

    @BindView(R.id.rel_easy)
    PercentRelativeLayout relEasy;

    @BindView(R.id.rel_del)
    PercentRelativeLayout relDel;

    @BindView(R.id.rel_ref)
    PercentRelativeLayout relRef;

    @BindView(R.id.txt_save)
    BlackMobileTextView txtSave;

    @BindView(R.id.txt_easy)
    BlackMobileTextView txtEasy;

    @BindView(R.id.txt_del)
    BlackMobileTextView txtDel;

    @BindView(R.id.txt_ref)
    BlackMobileTextView txtRef;

    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;

    /**
     * Main countdown for the question. It stays null until the entry animations end and setTimer
     * runs, and it is replaced with a fresh one when an easier question arrives.
     */
    private CountDownTimerWithPause timer;
    private String question;
    private String catId;
    /**
     * Raw encoded image bytes from the arguments, or null when the question has no picture.
     */
    private byte[] image;
    /**
     * Answer rows shown by answerAdapter; setQuestion clears and refills this same list when the
     * question is swapped.
     */
    private ArrayList<ReplayInfo> replayInfos;
    private ArrayList<PackageInfo> packageInfos;
    private boolean flag = true;
    /**
     * Short countdown that runs while the extra-time package holds the main countdown paused.
     */
    private CountDownTimerWithPause timersave;
    /**
     * Each package id field holds that package's type string, set in setPackageInfo and sent to
     * the server as the package id; it stays null if that type is not in the arguments.
     */
    private String removeId;
    private String easyId;
    private String refId;
    private String timeId;
    /**
     * Silver prices of the four packages, computed in setPackageInfo as a percentage of award and
     * subtracted from the stored balance when the server accepts a package.
     */
    private int coinTime;
    private int coinSof;
    private int coinDel;
    private int coinRef;
    private AnswerAdapter answerAdapter;
    /**
     * id and earthId are not used for play; they are only forwarded to ResultActivity.
     */
    private int id;
    private int earthId;
    /**
     * Reward for the question. It is the base for every package price and is forwarded to
     * ResultActivity as awardAll.
     */
    private int award;

    /**
     * Blocking spinner shown while the easier-question package is loading.
     */
    private CmProgressBar cmProgressBar;

    // Implemented by the host activity to receive answer clicks
    public interface ClickListener {
        /**
         * Called after the countdown is cancelled, the progress bar frozen and the sound stopped,
         * with the adapter position of the tapped answer.
         */
        void onClick(int pos, View v);
    }

    private ClickListener clickListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ClickListener, so any
        // activity hosting this fragment must implement it.
        clickListener = (ClickListener) context;
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_game, container, false);
        // Binding has to come before setup(), because every setup step reads the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * Arguments must be read first, since the adapter, prices and animations all depend on them;
     * click handlers are attached last.
     */
    private void setup() {
        get();
        showAnim();
        initAnswer();
        setPackageInfo();
        setClick();
    }

    private void get() {
        txtTimer = view.findViewById(R.id.txt_timer);
        cmProgressBar = new CmProgressBar(activity);
        // getArguments() is assumed non-null: the fragment can only be created with a bundle
        // holding these keys.
        question = getArguments().getString("question");
        catId = getArguments().getString("catId");
        replayInfos = getArguments().getParcelableArrayList("replay");
        packageInfos = getArguments().getParcelableArrayList("packageInfo");
        id = getArguments().getInt("id");
        earthId = getArguments().getInt("earth_id");
        award = getArguments().getInt("award");

        try {
            // The image is decoded in two passes: the first reads only the dimensions, the second
            // decodes a smaller copy scaled for a 400 by 400 target.
            if (getArguments().getByteArray("image") != null) {
                image = getArguments().getByteArray("image");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(image, 0, image.length, options);
                // Helper.calculateInSampleSize picks the sampling factor from the bounds found by
                // the first pass; with inJustDecodeBounds still true, the pass above returns no
                // bitmap and only fills options.
                options.inSampleSize = Helper.calculateInSampleSize(options, 400, 400);
                options.inJustDecodeBounds = false;
                imgQuestion.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length, options));
            }
        } catch (OutOfMemoryError er) {
            // If memory runs out while decoding, the question is shown without its picture and the
            // flow continues.
            er.printStackTrace();
        }

        // The question text stays hidden until the last entry animation fades it in.
        txtEsquestion.setVisibility(View.INVISIBLE);
        txtEsquestion.setText(question);
    }

    /**
     * Runs three animations in a chain, each started from the previous one's onStop: the timer
     * area slides down from 2000 px above, the package buttons slide in from 2000 px to the right,
     * then the question appears. The countdown therefore does not exist until about two seconds
     * after setup.
     */
    private void showAnim() {
        try {
            if (txtTimer != null) {
                ViewAnimator.animate(txtTimer, progTimer, txtEdtime)
                        .translationY(-2000, 0).duration(1000).interpolator(new DecelerateInterpolator())
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // The view may already be unbound by the time the animation ends,
                                // so the rest of the chain is skipped in that case.
                                if (relEasy != null) {
                                    showView();
                                    ViewAnimator.animate(relEasy, relSavetimer, relDel, relRef)
                                            .translationX(2000, 0).duration(1000).interpolator(new DecelerateInterpolator())
                                            .onStop(new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {

                                                    // The countdown starts only here, after the package
                                                    // buttons are in place; until then timer is null and
                                                    // the package click guards ignore taps.
                                                    setTimer();
                                                    // The help tour runs only when the help preference
                                                    // is off and the stored help list does not already
                                                    // contain the "package" key that the tour's second
                                                    // step uses.
                                                    if (!Prefs.getshowHelp() && !Prefs.getHelp().contains("package")) {
                                                        showHelp();
                                                    }

                                                    if (txtEsquestion != null)
                                                        txtEsquestion.setVisibility(View.VISIBLE);
                                                    if (imgQuestion != null)
                                                        imgQuestion.setVisibility(View.VISIBLE);

                                                    // The player is always prepared, so that it exists
                                                    // for stopPlaying, but it only starts when the music
                                                    // preference is on.
                                                    stopPlaying();
                                                    try {
                                                        mediaPlayer = new MediaPlayer();
                                                        mediaPlayer.setDataSource(Controller.getInstance().file + "soal.ogg");
                                                        mediaPlayer.prepare();
                                                        if (Prefs.getMusic()) {
                                                            mediaPlayer.start();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }

                                                    ViewAnimator.animate(txtEsquestion, imgQuestion)
                                                            .fadeIn().zoomIn()
                                                            .interpolator(new DecelerateInterpolator())
                                                            .duration(800).start();
                                                }
                                            }).start();
                                }


                            }
                        }).onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {

                    }
                }).start();
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        recAnswer.setLayoutManager(llm);

        // The layout animation is set before the adapter, so the first layout of the answer rows
        // is already animated.
        startAnimList();
        answerAdapter = new AnswerAdapter(activity, replayInfos);
        recAnswer.setAdapter(answerAdapter);

        answerAdapter.setOnItemClickListener(new AnswerAdapter.ClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                // Stops the countdown for good, not just pausing it, so it cannot reach onFinish
                // and report a timeout after the answer has been sent.
                v.startAnimation(Helper.anim(activity));
                timer.cancel();
                pauseProgress();
                stopPlaying();
                clickListener.onClick(pos, v);
            }
        });

    }


    /**
     * Builds the 14-second main countdown with one tick per second. The first ticks only refresh
     * the styling; the visible count and progress bar cover the last ten seconds.
     */
    private void setTimer() {

        timer = new CountDownTimerWithPause(14000, 1000, true) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so the milliseconds are truncated to whole
                // seconds; for example 10,950 ms left gives ts = 10 and 3,400 ms gives ts = 3.
                int ts = (int) millisUntilFinished / 1000;

                // While more than ten seconds remain, each tick resets the bar and labels to blue
                // and replays the timer label animation.
                if (ts > 10) {
                    startAnim();
                } else {

                    // At ten seconds the 10,000 ms shrinking bar starts, matching the remaining
                    // countdown.
                    if (ts == 10) {
                        startProgress();
                    }
                    try {
                        txtTimer.setText(ts + "");
                    } catch (Exception er) {
                        er.printStackTrace();
                    }
                    // From three seconds down, the bar and both labels turn red; startAnim turns
                    // them blue again if a later tick or the save countdown calls it.
                    if (ts <= 3) {
                        try {
                            progTimer.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_shape_end));
                            txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
                            txtEdtime.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The closing tick sound starts once, one second before the red phase.
                    if (ts == 4) {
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
                }

                // The answer list is revealed only at ten seconds, and its layout animation is
                // re-armed so that the rows slide in as they appear.
                if (ts == 10) {
                    recAnswer.setVisibility(View.VISIBLE);
                    startAnimList();
                }

            }

            @Override
            public void onFinish() {

                // Time ran out with no answer: the bar and label are forced to zero, the timeout
                // sound plays and the server is told about the timeout.
                Helper.showToast(activity, "زمان بازی به پایان رسیده است");
                if (progTimer != null) {
                    progTimer.setProgress(0);
                }
                if (txtTimer != null) {
                    txtTimer.setText("0");
                }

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

                getQuestionResult();

            }
        }

                .
                        create();


    }

    /**
     * Makes the four package buttons visible just before they slide in.
     */
    private void showView() {
        relEasy.setVisibility(View.VISIBLE);
        relDel.setVisibility(View.VISIBLE);
        relSavetimer.setVisibility(View.VISIBLE);
        relRef.setVisibility(View.VISIBLE);
    }

    /**
     * Turns each package from the arguments into a price and a button state; types other than the
     * four known strings are ignored.
     */
    private void setPackageInfo() {

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {

                switch (packageInfos.get(i).getType()) {
                    case "Increase_time":
                        timeId = packageInfos.get(i).getType();
                        // Integer arithmetic truncates the price: award 250 at 20 percent gives
                        // 50, while award 25 at 10 percent gives 2, not 2.5.
                        coinTime = (award * packageInfos.get(i).getPercentage()) / 100;
                        // The stored silver balance must parse as an int, or parseInt throws. A
                        // button whose price exceeds the balance is disabled and faded to half
                        // opacity.
                        if (Integer.parseInt(Prefs.getSilver(activity)) < coinTime) {
                            relSavetimer.setEnabled(false);
                            ViewAnimator.animate(relSavetimer).alpha(1f, 0.5f).duration(500).start();
                        }
                        txtSave.setText("" + Helper.getNumCoin(coinTime));
                        break;
                    case "Referendum":
                        refId = packageInfos.get(i).getType();
                        coinRef = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getSilver(activity)) < coinRef) {
                            relRef.setEnabled(false);
                            ViewAnimator.animate(relRef).alpha(1f, 0.5f).duration(500).start();
                        }
                        txtRef.setText("" + Helper.getNumCoin(coinRef));
                        break;
                    case "Remove_option":
                        removeId = packageInfos.get(i).getType();
                        coinDel = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getSilver(activity)) < coinDel) {
                            relDel.setEnabled(false);
                            ViewAnimator.animate(relDel).alpha(1f, 0.5f).duration(500).start();
                        }
                        txtDel.setText("" + Helper.getNumCoin(coinDel));
                        break;
                    case "Softener":
                        easyId = packageInfos.get(i).getType();
                        coinSof = (award * packageInfos.get(i).getPercentage()) / 100;
                        if (Integer.parseInt(Prefs.getSilver(activity)) < coinSof) {
                            relEasy.setEnabled(false);
                            ViewAnimator.animate(relEasy).alpha(1f, 0.5f).duration(500).start();
                        }
                        txtEasy.setText("" + Helper.getNumCoin(coinSof));
                        break;
                }

            }
        }
    }

    private void setClick() {

        relSavetimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag starts true and is only ever set to false. After any one package click in
                // this fragment, whatever the server answers, the other packages ignore clicks.
                // Clicks are ignored until the countdown exists, since the handlers use it.
                if (flag && timer != null) {
                    flag = false;
                    Helper.playTap();
                    usePackage("time", timeId);

                }
            }
        });
        // Unlike the other packages, this one pauses the countdown and progress and shows the
        // spinner before the request, because the question will be replaced; the error handlers
        // resume it if the request fails.
        relEasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag && timer != null) {
                    flag = false;
                    Helper.playTap();
                    cmProgressBar.show();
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
                if (flag && timer != null) {
                    flag = false;
                    Helper.playTap();
                    usePackage("remove", removeId);

                }
            }
        });
        relRef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag && timer != null) {
                    flag = false;
                    Helper.playTap();
                    usePackage("referendum", refId);

                }
            }
        });
    }

    /**
     * Asks the server to apply one package for the current game and category, then applies its
     * effect by type. The balance is updated locally by subtracting the price computed in
     * setPackageInfo, not from a server value.
     */
    private void usePackage(String type, String packId) {


        // GamePlayActivity.gameKey is read at call time, so it must already be set by the host
        // before any package is used.
        CallWs.setUsePackage(activity, GamePlayActivity.gameKey, catId, packId, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Extra time: the main countdown and its bar are paused and the four-second save
                // countdown runs; its onFinish resumes them.
                if (type.equals("time")) {
                    timer.pause();
                    pauseProgress();
                    setTimerSave();
                    Prefs.setSilver(activity, String.valueOf(Integer.parseInt(Prefs.getSilver(activity)) - coinTime));
                    // Every package button is dimmed after any accepted package, matching the
                    // single-use click guard.
                    setView();
                } else if (type.equals("remove")) {
                    try {
                        // Each entry of "option" is passed to the adapter with its index, and the
                        // adapter drops the matching answer row.
                        JSONArray jArray = result.getJSONArray("option");
                        for (int i = 0; i < jArray.length(); i++) {
                            answerAdapter.removeAt(i, jArray.getString(i));
                        }
                        Prefs.setSilver(activity, String.valueOf(Integer.parseInt(Prefs.getSilver(activity)) - coinDel));
                        setView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("easy")) {
                    try {
                        // Easier question: the old countdown and its progress animation are
                        // discarded and the answers are hidden until the new countdown reaches ten
                        // seconds.
                        timer.cancel();
                        clear();
                        if (recAnswer != null)
                            recAnswer.setVisibility(View.GONE);
                        JSONObject item = result.getJSONObject("msg");
                        // The replacement question's id becomes the current one, so that a later
                        // timeout report refers to it.
                        GamePlayActivity.quId = String.valueOf(item.getInt("id"));
                        // With an image, the new question is shown only after Glide has loaded it,
                        // so the text, answers and countdown appear together with the picture. If
                        // loading fails, the spinner hides but no new countdown is started.
                        if (item.getInt("image_status") == 1) {
                            Glide.with(activity)
                                    .load(item.getString("image_name"))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            cmProgressBar.hide();
                                            Helper.showToast(activity, "خطا در دانلود عکس دوباره سعی کنید");
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            cmProgressBar.hide();
                                            setQuestion(item);
                                            return false;
                                        }
                                    })
                                    .into(imgQuestion);

                        } else {
                            cmProgressBar.hide();
                            imgQuestion.setImageResource(android.R.color.transparent);
                            setQuestion(item);
                        }
                        // The price is deducted as soon as the server accepts the package, before
                        // the image finishes loading.
                        Prefs.setSilver(activity, String.valueOf(Integer.parseInt(Prefs.getSilver(activity)) - coinSof));
                        setView();


                    } catch (JSONException e) {
                        e.printStackTrace();
                        cmProgressBar.hide();
                    }

                } else {
                    try {
                        // Answer percentages: each option's percentage is stored in the info's id
                        // field and its answer text in the answer field for the adapter to
                        // display.
                        JSONArray jArray = result.getJSONArray("option");
                        for (int i = 0; i < jArray.length(); i++) {
                            ReplayInfo info = new ReplayInfo();
                            info.setId(jArray.getJSONObject(i).getInt("percentage"));
                            info.setAnswer(jArray.getJSONObject(i).getString("item"));
                            answerAdapter.showPercentage(info);
                        }

                        Prefs.setSilver(activity, String.valueOf(Integer.parseInt(Prefs.getSilver(activity)) - coinRef));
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
            public void onError(VolleyError error) {
                // Only responses with a body are handled by status code; a timeout usually carries
                // no response and is handled below.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:


                            // Refreshes the token and then repeats this same package request with
                            // the same type and id.
                            getToken("use", type, packId);


                            break;

                        case 404:

                            cmProgressBar.hide();
                            // Only the easier-question package pauses before the request, so for
                            // the other types isPaused() is false and the countdown just keeps
                            // running.
                            if (timer.isPaused()) {
                                timer.resume();
                                resumeProgress();
                            }

                            // A 404 body is expected to be JSON with a "msg" string shown to the
                            // user; if it does not parse, nothing is shown.
                            String jsonError = new String(error.networkResponse.data);
                            try {
                                JSONObject res = new JSONObject(jsonError);
                                Helper.showToast(activity, res.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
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


                if (error instanceof TimeoutError) {
                    cmProgressBar.hide();
                    if (timer != null && timer.isPaused()) {
                        timer.resume();
                        resumeProgress();
                    }
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Shows a replacement question from the server's "msg" object: it starts a new countdown, sets
     * the text, plays the question sound, animates the question in and rebuilds the answer list.
     */
    private void setQuestion(JSONObject item) {
        try {
            setTimer();
            txtEsquestion.setText("" + item.getString("problem"));


            stopPlaying();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(Controller.getInstance().file + "soal.ogg");
            mediaPlayer.prepare();
            if (Prefs.getMusic()) {
                mediaPlayer.start();
            }


            ViewAnimator.animate(txtEsquestion, imgQuestion)
                    .fadeIn().zoomIn().duration(500).start();

            JSONArray array = item.getJSONArray("replay");
            // The new answers get their index as id, so for three replies the ids are 0, 1 and 2.
            replayInfos.clear();
            for (int i = 0; i < array.length(); i++) {
                ReplayInfo info = new ReplayInfo();
                info.setId(i);
                info.setAnswer(array.getString(i));
                replayInfos.add(info);
            }

            answerAdapter.notifyDataSetChanged();

            // An optional "answer" field is shown to the user as a toast.
            if (item.has("answer")) {
                if (item.getString("answer") != null) {
                    Helper.showToast(activity, item.getString("answer"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the four-second hold of the extra-time package while the main countdown stays paused.
     */
    private void setTimerSave() {
        if (progSave != null) {
            progSave.setVisibility(View.VISIBLE);
        }

        timersave = new CountDownTimerWithPause(4000, 1000, true) {
            @Override
            public void onTick(long millisUntilFinished) {
                int ts = (int) millisUntilFinished / 1000;
                // Every tick restores the blue styling, which also cancels a red phase reached
                // before the package was used.
                startAnim();
                // The save bar starts on the first tick that reads three seconds, and shrinks over
                // 4,000 ms.
                if (ts == 3) {
                    startProgressSave();
                }
            }

            @Override
            public void onFinish() {
                // The main countdown and bar resume exactly where they were paused, so the package
                // adds about four seconds overall.
                if (progSave != null) {
                    progSave.setProgress(0);
                    progSave.setVisibility(View.GONE);
                }
                clearSave();

                timer.resume();
                resumeProgress();

            }
        }

                .
                        create();


    }

    /**
     * Fades all four package buttons to half opacity.
     */
    private void setView() {
        ViewAnimator.animate(relSavetimer, relDel, relEasy, relRef)
                .alpha(1f, 0.5f).duration(500).start();
    }

    /**
     * Pauses the countdown while the two-step help tour is shown; only dismissing the second step
     * resumes it.
     */
    private void showHelp() {

        timer.pause();
        new FancyShowCaseQueue()
                .add(Helper.createHelpView(activity, txtTimer, 1.5f, "حواست باشه، فقط 10 ثانیه برای جواب دادن به هر سوال وقت داری", ""))
                .add(Helper.createHelpView(activity, relEasy, 3.0f,
                        "اگه فک میکنی سوال برات سخته، میتونی از بسته ها استفاده کنی."
                        , "package", new SetOnDismiss() {
                            @Override
                            public void onDismiss() {
                                timer.resume();
                            }
                        }))
                .show();
    }

    /**
     * Asks the server for the game's final result. Outcomes arrive through onError status codes;
     * the success callbacks do nothing.
     */
    private void setFinalGame() {

        if (loading != null)
            loading.show();
        CallWs.setGameFinal(activity, GamePlayActivity.gameKey, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {

                        // After a token refresh, the "final" path runs getQuestionResult again,
                        // which calls this method on its own 402.
                        case 401:
                            getToken("final", "", "");
                            break;

                        case 404:

                            if (loading != null)
                                loading.hide();

                            String jsonError = new String(error.networkResponse.data);
                            try {
                                JSONObject res = new JSONObject(jsonError);
                                Helper.showToast(activity, res.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;

                        case 402:

                            // A 402 carries the final score; after a two-second pause the result
                            // screen is opened and the host activity is finished.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // The delayed task may run after the fragment has left its
                                        // activity, so the screen change only happens while the
                                        // fragment is still added.
                                        if (activity != null && isAdded()) {

                                            String jsonError = new String(error.networkResponse.data);
                                            JSONObject res = new JSONObject(jsonError);
                                            Intent intent = new Intent(activity, ResultActivity.class);
                                            // Result screen extras: pos is fixed at 1 here, score
                                            // comes from the error body and the rest is copied
                                            // from this fragment's arguments.
                                            intent.putExtra("pos", 1);
                                            intent.putExtra("id", id);
                                            intent.putExtra("earth_id", earthId);
                                            intent.putExtra("gameKey", GamePlayActivity.gameKey);
                                            intent.putExtra("score", res.getInt("score"));
                                            intent.putExtra("awardAll", award);
                                            startActivity(intent);
                                            activity.finish();
                                            activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                        }
                                    } catch (Exception er) {
                                        er.printStackTrace();
                                    }
                                }
                            }, 2000);


                            break;
                        default:
                            if (loading != null)
                                loading.hide();

                            break;
                    }
                }
                // A timeout only shows a toast; the loading view stays on screen.
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Gets a new token, stores it, and retries the call that failed with 401. For "final", the
     * retry is getQuestionResult; otherwise it is usePackage with the given package type and id.
     */
    private void getToken(final String type, final String packType, final String packId) {

        CallWs.getData(activity, Helper.UrlTokenRefresh, "refreshtoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    Prefs.setToken(activity, result.getString("token"));

                    if (type.equals("final")) {

                        getQuestionResult();
                    } else {
                        usePackage(packType, packId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors other than a timeout are ignored, so the original request is never
                // retried in that case.
                if (error instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });


    }

    /**
     * Reports that the current question timed out, using GamePlayActivity.quId. The expected reply
     * is a 402 whose "msg" object holds the right answer.
     */
    private void getQuestionResult() {
        CallWs.getQuestionResult(activity, GamePlayActivity.gameKey, GamePlayActivity.quId, "timeOut", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {

                        case 401:

                            getToken("final", "", "");
                            break;


                        case 402:
                            String jsonError = new String(error.networkResponse.data);
                            try {
                                JSONObject res = new JSONObject(jsonError);
                                JSONObject msg = res.getJSONObject("msg");
                                // The adapter is given the right answer, and two seconds later the
                                // final game result is requested.
                                answerAdapter.updateResult(msg.getString("answer"));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setFinalGame();
                                    }
                                }, 2000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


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
     * Lets the host stop the countdown; a no-op before the countdown exists.
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Resets the timer bar and both labels to the blue style and replays the timer label
     * animation; skipped once the views are unbound.
     */
    private void startAnim() {
        if (progTimer != null) {

            progTimer.setProgressDrawable(getResources().getDrawable(R.drawable.progress_shape));
            txtTimer.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue));
            txtEdtime.setTextColor(ContextCompat.getColor(activity, R.color.colorBlue));

            ViewAnimator.animate(txtTimer).fadeIn().standUp().duration(500).start();
        }
    }


    /**
     * Sets the answer list's layout animation: each row fades in over 400 ms while sliding down
     * from one row height above over 100 ms.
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

        // The 0.5 delay staggers the rows by half the set's 400 ms length, so each row starts
        // about 200 ms after the one before it.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        recAnswer.setLayoutAnimation(controller);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sound stops whenever the fragment leaves the screen; the countdown keeps running.
        stopPlaying();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the null checks in the animation and countdown
        // callbacks depend on.
        unbinder.unbind();
        if (timer != null)
            timer.cancel();
        clear();
    }

    /**
     * Releases the current player and clears the field, so repeated calls are harmless and a new
     * player can be created right after.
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
     * Shrink animation of the main timer bar; null before ten seconds remain and after clear().
     */
    private PausableScaleAnimation animation;

    public void startProgress() {
        // X scales from 1 to 0 around x = 0 while Y stays at 1, so the bar shrinks toward its left
        // edge.
        animation = new PausableScaleAnimation(1, 0f, 1, 1f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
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
        // Keeps the bar at zero width after the ten seconds end, instead of snapping back to full.
        animation.setFillAfter(true);
        progTimer.startAnimation(animation);
    }


    /**
     * Both methods are no-ops while no shrink animation exists, for example when an answer is
     * tapped before ten seconds remain.
     */
    public void pauseProgress() {
        if (animation != null)
            animation.pause();
    }

    public void resumeProgress() {
        if (animation != null)
            animation.resume();
    }

    /**
     * ScaleAnimation that can be frozen and continued. While paused, it keeps moving its start
     * time forward so that the elapsed time stays fixed.
     */
    private class PausableScaleAnimation extends ScaleAnimation {

        /**
         * Elapsed time at the moment of pausing; 0 means it has not been captured yet for the
         * current pause.
         */
        private long mElapsedAtPause = 0;
        private boolean mPaused = false;

        PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            // On the first frame after pause() the elapsed time is captured. For example, start
            // 1,000 and frame 4,000 give 3,000 ms, 30 percent of a 10-second run.
            if (mPaused && mElapsedAtPause == 0) {
                mElapsedAtPause = currentTime - getStartTime();
            }
            if (mPaused) {
                // Setting the start to now minus the captured time keeps every paused frame at the
                // same point; after resume() the animation carries on from there, since the start
                // time has already moved.
                setStartTime(currentTime - mElapsedAtPause);
            }
            return super.getTransformation(currentTime, outTransformation, scale);
        }

        /**
         * A second pause while already paused is ignored, so the captured elapsed time is kept.
         */
        void pause() {
            if (mPaused) {
                return;
            }
            mElapsedAtPause = 0;
            mPaused = true;
        }

        void resume() {
            mPaused = false;
        }
    }

    /**
     * Detaches and cancels the main bar animation and drops it, so that later pause and resume
     * calls do nothing.
     */
    void clear() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }


    private PausableScaleAnimation animationSave;

    /**
     * Four-second shrink of the save bar, built the same way as the main bar.
     */
    public void startProgressSave() {
        animationSave = new PausableScaleAnimation(1, 0f, 1, 1f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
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

    /**
     * Detaches, cancels and drops the save bar animation once the extra-time hold is over.
     */
    void clearSave() {
        if (animationSave != null) {
            animationSave.setAnimationListener(null);
            animationSave.cancel();
            animationSave = null;
        }
    }


}
