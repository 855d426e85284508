/*
 * Runs one timed quiz question. It reads the question object and optional image bytes from the
 * fragment arguments, slides the timer views in, then reveals the question and starts an 11-second
 * countdown. At the 10-second tick the answer list appears and the progress bar starts shrinking;
 * at 4 seconds a warning sound plays. Tapping an answer cancels the timer, freezes the bar and
 * passes the choice to the host through ClickListener. At timeout, example mode shows the answer
 * locally; otherwise the timeout goes to the server, with a token refresh on 401 and a final-game
 * call on 402.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.adapter.AnswerFridayAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CountDownTimerWithPause;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.FridayQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.FridayGamePlayActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FridayGameFragment extends Fragment {

    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    /**
     * Current sound player, or null. Each of the three sound sites calls stopPlaying before
     * creating a new player, so at most one player is alive at a time.
     */
    private MediaPlayer mdp;
    @BindView(R.id.rec_answer)
    RecyclerView recAnswer;
    @BindView(R.id.prog_timer)
    ProgressBar progTimer;
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.txt_edtime)
    RainbowTextView txtEdtime;
    Unbinder unbinder;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    private View view;
    private RainbowTextView txtTimer;
    private Activity activity;
    /**
     * Shrink animation of the progress bar; created at the 10-second tick and set back to null by
     * clear(), so pauseProgress and resumeProgress do nothing outside that window.
     */
    private PausableScaleAnimation animation;
    private ClickListener clickListener;
    /**
     * Built in setTimer, which runs only after the slide-in animation of the timer views ends.
     */
    private CountDownTimerWithPause timer;
    private FridayQuestionInfo fridayQuestionInfo;
    private String id;
    private ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
    private byte[] image;
    private AnswerFridayAdapter answerAdapter;
    /**
     * ARGB gradient stops shared by both rainbow text views; the first and last stops are the same
     * colour.
     */
    private int[] goldColors = {0xffb97914, 0xfff5d070, 0xffb97914};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host activity must implement ClickListener, or this cast throws ClassCastException
        // when the fragment is attached.
        clickListener = (ClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friday_game, container, false);
        // Binding must come before setup(), because get(), showAnim() and initAnswer() all use the
        // bound view fields.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        get();

        // get() must run first: showAnim only animates when txtTimer has already been looked up.
        showAnim();

        initAnswer();

    }

    private void get() {
        // txtTimer is not a bound field, so it is looked up by hand in the inflated view.
        txtTimer = view.findViewById(R.id.txt_timer);
        txtTimer.setTypeface(Helper.blackMobile(activity));
        txtEdtime.setTypeface(Helper.blackMobile(activity));
        txtTimer.setColors(goldColors);
        txtEdtime.setColors(goldColors);
        // The arguments must hold a parcelable under "questionInfo"; without it the getId call
        // below throws NullPointerException.
        fridayQuestionInfo = getArguments().getParcelable("questionInfo");
        id = String.valueOf(fridayQuestionInfo.getId());
        replayInfos = fridayQuestionInfo.getReplayInfos();
        try {
            // Two-pass decode: the first pass, with inJustDecodeBounds set, reads only the
            // dimensions. calculateInSampleSize then picks a reduction for a 400x400 target, and
            // the second pass decodes the scaled bitmap. If memory runs out, the error is caught
            // and the image view stays empty.
            if (getArguments().getByteArray("image") != null) {
                image = getArguments().getByteArray("image");
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(image, 0, image.length, options);
                options.inSampleSize = Helper.calculateInSampleSize(options, 400, 400);
                options.inJustDecodeBounds = false;
                imgQuestion.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length, options));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        txtQuestion.setText(fridayQuestionInfo.getProblem());
        // Hidden until the timer views finish sliding in; the slide's stop callback shows it
        // again.
        txtQuestion.setVisibility(View.INVISIBLE);
    }

    private void showAnim() {
        try {
            if (txtTimer != null) {
                // The three timer views drop from 2000 px above into place over 500 ms. The
                // countdown, question reveal and question sound all start only when this slide
                // ends.
                ViewAnimator.animate(txtTimer, progTimer, txtEdtime)
                        .translationY(-2000, 0)
                        .duration(500L)
                        .interpolator(new DecelerateInterpolator())
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                setTimer();
                                txtQuestion.setVisibility(View.VISIBLE);
                                imgQuestion.setVisibility(View.VISIBLE);
                                stopPlaying();
                                try {
                                    mdp = new MediaPlayer();
                                    // Sound files are read from the directory path held in
                                    // Controller. The player is always prepared but only started
                                    // when the music preference is on.
                                    mdp.setDataSource(Controller.getInstance().file + "soal.ogg");
                                    mdp.prepare();
                                    if (Prefs.getMusic()) {
                                        mdp.start();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                ViewAnimator.animate(imgQuestion, txtQuestion)
                                        .fadeIn()
                                        .zoomIn()
                                        .interpolator(new DecelerateInterpolator())
                                        .duration(400)
                                        .start();

                            }
                        }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAnswer() {
        recAnswer.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recAnswer.setLayoutManager(manager);
        // Sets the list's entry animation now; setTimer sets it again at the 10-second tick, when
        // the list is made visible.
        startAnimList();
        answerAdapter = new AnswerFridayAdapter(getActivity(), replayInfos);
        recAnswer.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new AnswerFridayAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v, boolean isRetry) {
                v.startAnimation(Helper.anim(activity));
                // Cancelling first means onFinish never runs for an answered question, so no
                // timeout is reported. The bar is then frozen and the sound stopped before the
                // host is told.
                timer.cancel();
                pauseProgress();
                stopPlaying();
                clickListener.onClick(position, v, isRetry);
            }
        });
    }

    private void setTimer() {

        // The countdown runs 11,000 ms in 1,000 ms steps; the first whole-second value of 10
        // drives the answer reveal and the 10-second bar.
        timer = new CountDownTimerWithPause(11000, 1000, true) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 10,950 ms left gives 10950 / 1000 = 10;
                // the value is the truncated seconds.
                int seconds = (int) millisUntilFinished / 1000;
                if (seconds == 10) {
                    // The bar animation lasts 10,000 ms, so starting it at 10 seconds makes it
                    // reach zero width together with the countdown.
                    startProgress();
                }
                try {
                    txtTimer.setText("" + seconds);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // At 4 seconds the current sound is replaced by the closing tick sound.
                if (seconds == 4) {
                    stopPlaying();
                    try {
                        mdp = new MediaPlayer();
                        mdp.setDataSource(Controller.getInstance().file + "end_tick.ogg");
                        mdp.prepare();
                        if (Prefs.getMusic()) {
                            mdp.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (seconds == 10) {
                    recAnswer.setVisibility(View.VISIBLE);
                    startAnimList();
                }
            }

            @Override
            public void onFinish() {
                // The bar and label are set to zero here because the last tick may not show 0.
                progTimer.setProgress(0);
                txtTimer.setText("0");
                stopPlaying();
                try {
                    mdp = new MediaPlayer();
                    mdp.setDataSource(Controller.getInstance().file + "out_time.ogg");
                    mdp.prepare();
                    if (Prefs.getMusic()) {
                        mdp.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Example mode is a static flag on the host activity. The known answer is marked
                // locally, and after 2,000 ms the host is told the round is over, with no network
                // call.
                if (FridayGamePlayActivity.example) {
                    answerAdapter.updateResult(fridayQuestionInfo.getAnswer(), true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onResult();
                        }
                    }, 2000);

                } else {
                    getQuestionResult();
                }
            }
        }.create();
    }

    /**
     * Reports "timeOut" for this question under the current game key. Success callbacks do
     * nothing; outcomes are handled in onError by status code. 401 refreshes the token and
     * resends, and 402 carries the correct answer under msg.answer, which is shown before the
     * final-game call.
     */
    private void getQuestionResult() {
        Map<String, String> map = new HashMap<>();
        map.put("game_key", FridayGamePlayActivity.gameKey);
        map.put("question_id", id);
        map.put("answer", "timeOut");
        CallWs.setData(activity, Helper.UrlFridayGameQuestionResult, new JSONObject(map), "getfridayQuestionResult", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {
                NetworkResponse netRes = e.networkResponse;
                // Only error responses with a body are inspected; status codes other than 401 and
                // 402 are ignored.
                if (netRes != null) {
                    if (netRes.data != null) {
                        switch (netRes.statusCode) {
                            case 401:
                                getToken();
                                break;
                            case 402:
                                // The body is decoded with the platform default charset before
                                // JSON parsing.
                                String res = new String(netRes.data);
                                try {
                                    JSONObject object = new JSONObject(res);
                                    answerAdapter.updateResult(object.getJSONObject("msg").getString("answer"), false);
                                    setFinalGame();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                break;
                        }

                    }
                }
                // A timeout toast is shown whether or not a response body was handled above.
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Requests the final game state. A 402 ends the round through onResult, and a 404 shows the
     * server's "msg" text as a toast.
     */
    private void setFinalGame() {
        Map<String, String> map = new HashMap<>();
        map.put("game_key", FridayGamePlayActivity.gameKey);
        CallWs.setData(activity, Helper.UrlFridayGameFinal, new JSONObject(map), "getFridayGameFinal", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {
                NetworkResponse netRes = e.networkResponse;
                if (netRes != null) {
                    if (netRes.data != null) {
                        switch (netRes.statusCode) {
                            case 402:
                                clickListener.onResult();
                                break;
                            case 404:
                                String res = new String(netRes.data);
                                try {
                                    JSONObject object = new JSONObject(res);
                                    Helper.showToast(getActivity(), object.getString("msg"));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                break;
                        }

                    }
                }
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    private void getToken() {
        CallWs.getData(activity, Helper.UrlTokenRefresh, "refreshfridaytoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The new token is stored before the timeout report is resent, so the resent
                    // request is made after the stored token changes.
                    Prefs.setToken(getActivity(), result.getString("token"));
                    getQuestionResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError e) {
                if (e instanceof TimeoutError) {
                    Helper.showToast(activity, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }

            }
        });

    }

    private void startAnimList() {
        // Each list item fades from 0 to 1 over 350 ms while sliding down from one item-height
        // above over 100 ms. With a 0.5 delay, each item starts half the set's 350 ms later than
        // the one before, so item 2 starts at 175 ms and item 3 at 350 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(350);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(100);
        set.addAnimation(animation);
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.5f);
        recAnswer.setLayoutAnimation(controller);
    }

    private void stopPlaying() {
        // The player is stopped, reset and released, then set to null, so repeated calls and later
        // lifecycle calls do nothing.
        if (mdp != null) {
            mdp.stop();
            mdp.reset();
            mdp.release();
            mdp = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sound stops whenever the fragment is no longer visible.
        stopPlaying();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling the timer stops further ticks and onFinish; clear() then cancels the bar
        // animation.
        if (timer != null) {
            timer.cancel();
        }
        stopPlaying();
        clear();
    }

    public void startProgress() {

        // X scales from 1 to 0 while Y stays at 1, with the pivot at x = 0, so the bar shrinks
        // toward its left edge linearly over 10 seconds. fillAfter keeps it at zero width after
        // the end.
        animation = new PausableScaleAnimation(
                1.0f, 0.0f, 1.0f, 1.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(10000L);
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
        if (animation != null) {
            animation.pause();
        }
    }

    public void resumeProgress() {
        if (animation != null) {
            animation.resume();
        }
    }

    void clear() {
        if (animation != null) {
            // The listener is removed before cancelling so the cancel fires no callbacks; nulling
            // the field makes pauseProgress and resumeProgress do nothing.
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }

    /**
     * Pauses by moving the start time forward on every frame. Example: started at t = 1,000 and
     * paused, the frame at t = 4,000 records 3,000 ms elapsed, and the frame at t = 6,000 sets the
     * start to 3,000. Elapsed time stays at 3,000 ms, which is 30% of the bar.
     */
    private class PausableScaleAnimation extends ScaleAnimation {

        private long mElapsedAtPause = 0;
        private boolean mPaused = false;

        PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation,
                                         float scale) {
            // While paused, keep shifting the start time so the elapsed time stays frozen
            if (mPaused && mElapsedAtPause == 0) {
                // Zero means "not yet recorded", so the elapsed time is captured on the first
                // frame drawn after pause().
                mElapsedAtPause = currentTime - getStartTime();
            }
            if (mPaused)
                setStartTime(currentTime - mElapsedAtPause);
            return super.getTransformation(currentTime, outTransformation, scale);
        }

        void pause() {
            // Repeated pause calls return early so the elapsed time already captured is kept.
            if (mPaused)
                return;
            mElapsedAtPause = 0;
            mPaused = true;
        }

        void resume() {
            // The start time keeps its last shifted value, so the animation continues from the
            // frozen point instead of jumping ahead.
            mPaused = false;
        }
    }

    /**
     * onClick passes the tapped answer's position, its view and the adapter's retry flag. onResult
     * signals the round is over, after the example delay or a 402 from the final-game call.
     */
    public interface ClickListener {
        void onClick(int position, View v, boolean isRetry);

        void onResult();
    }

}
