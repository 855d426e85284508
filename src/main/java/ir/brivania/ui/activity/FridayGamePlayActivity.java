/*
 * Runs a ten-question game screen in either a scored main mode or a local example mode, chosen by
 * the launch extras. Each round alternates two fragments. FridayMusicGameFragment hands over the
 * question through onQuestion and then onComplete, which swaps in FridayGameFragment, fetching
 * image bytes first when the question has one. Answers come back through onClick or onResult and
 * end in setQuestionResult. In main mode the answer is checked on the server; in example mode it
 * is compared with the stored answer. corQuestion counts correct answers and drives setLevel; at
 * ten it finalizes and shows FridayResultFragment through setResult. Server calls that fail with
 * 401 refresh the token and repeat themselves.
 */
package ir.brivania.ui.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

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
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.brivania.R;
import ir.brivania.adapter.LevelGameFridayAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.FridayQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.FridayGameFragment;
import ir.brivania.ui.fragment.FridayMusicGameFragment;
import ir.brivania.ui.fragment.FridayResultFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces of both game fragments. The overridden onQuestion,
 * onComplete, onClick and onResult methods are the entry points through which the fragments drive
 * each round.
 */
public class FridayGamePlayActivity extends AppCompatActivity implements FridayMusicGameFragment.setOnComplete, FridayGameFragment.ClickListener {

    /**
     * These fields are static, so they outlive this instance. setDestroy resets gameKey and
     * quesrtion in onDestroy, but award and example keep their last values until the next launch sets
     * them.
     */
    public static String gameKey;
    /**
     * Filled from the "award" extra only when the launch type is "main".
     */
    public static String award;
    /**
     * True whenever the launch "type" extra is anything other than "main". It selects local answer
     * checking, no server calls, a black background and the guide overlay shown after a wrong
     * answer.
     */
    public static boolean example;
    /**
     * Incremented together with corQuestion after every correct answer, so it stays one ahead of
     * corQuestion when both start fresh.
     */
    public static int quesrtion = 1;
    /**
     * Strip of level markers whose positions 0 to 9 match the questions. It only moves through
     * setLevel, because manual scrolling is blocked in initLevel.
     */
    @BindView(R.id.rec_level)
    DiscreteScrollView recLevel;
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    /**
     * Loading overlay shown only when main mode is left through the exit dialog, and hidden in
     * setDestroy.
     */
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.vi_left)
    View viLeft;
    @BindView(R.id.vi_right)
    View viRight;
    /**
     * Player for short sound effects. It is rebuilt for every effect, and stopPlaying releases the
     * previous one first, so at most one effect is held at a time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Looping background track. It is paused and resumed with the lifecycle and released for good
     * in setResult and setDestroy; the null value afterwards keeps onResume from restarting it.
     */
    private MediaPlayer mediaPlayerGame;
    /**
     * Number of questions answered correctly so far, from 0 to 10. setLevel maps it to the strip,
     * and the value 10 ends the game.
     */
    private int corQuestion = 0;
    private float volume = 0;
    private FridayQuestionInfo fridayQuestionInfo;
    /**
     * Id of the current question as a string, sent as question_id by getQuestionResult.
     */
    private String quId;
    private Vibrator v;
    private CmProgressBar progressBar;
    /**
     * Answer options of the current question, indexed by the pos that onClick receives.
     */
    private ArrayList<ReplayInfo> replayInfos;
    private LevelGameFridayAdapter levelGameFridayAdapter;
    /**
     * Correct answer text, stored only in example mode, where it is compared with the chosen
     * option instead of asking the server.
     */
    private String answerExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_game_play);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the display on for the whole round, since play can run without touches while music
        // and timers go.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run after ButterKnife.bind, because initStar, initLevel and setLevel all use bound
        // views.
        setup();
    }

    /**
     * Order matters here. get() sets example before initStar reads it, and initLevel creates the
     * adapter before setLevel uses it. corQuestion is 0 on a new instance, so setLevel selects
     * position 0 before the first music fragment is shown.
     */
    private void setup() {
        get();
        initStar();
        initLevel();
        setLevel();
        setFragment(new FridayMusicGameFragment());
    }

    private void get() {
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        progressBar = new CmProgressBar(this);
        try {
            mediaPlayerGame = new MediaPlayer();
            // The track path is built from Controller's file prefix plus a fixed name; the effect
            // players below use the same scheme.
            mediaPlayerGame.setDataSource(Controller.getInstance().file + "gameplay.mp3");
            mediaPlayerGame.setLooping(true);
            // prepare() is synchronous, so the player is ready to start on the next line. If
            // setDataSource or prepare throws IOException, the player stays unprepared and no
            // music plays.
            mediaPlayerGame.prepare();
            if (Prefs.getMusic()) {
                mediaPlayerGame.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no extras at all, gameKey, example and award keep whatever static values they
        // already had.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameKey = bundle.getString("gamekey");
            // The "type" extra must be present whenever any extras exist, because equals is called
            // on it directly.
            if (bundle.getString("type").equals("main")) {
                example = false;
                award = bundle.getString("award");
            } else {
                example = true;
            }
        }
    }

    /**
     * Example mode gets a plain black background behind the stars view; main mode gets the game
     * gradient.
     */
    private void initStar() {
        if (example) {
            stars.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        } else {
            stars.setBackgroundResource(R.drawable.gradiant_game);
        }
    }

    /**
     * Creates the level adapter that setLevel and setResult later update, and blocks drag
     * scrolling of the strip.
     */
    private void initLevel() {

        // Swallow move events so the level list cannot be scrolled by hand
        recLevel.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true only for ACTION_MOVE steals drags into the empty onTouchEvent.
                // Down and up events still reach the items.
                return (e.getAction() == MotionEvent.ACTION_MOVE);
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        levelGameFridayAdapter = new LevelGameFridayAdapter(this);
        recLevel.setAdapter(levelGameFridayAdapter);

    }

    /**
     * Replaces whatever fragment sits in fram_game, so only one game or result fragment is
     * attached at a time.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fram_game, fragment);
        transaction.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        // commitAllowingStateLoss lets this run from delayed handlers and network callbacks even
        // after the state has been saved, at the cost of the change being lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sends the chosen option to the server for main-mode checking. A success reply means the
     * answer was correct. A 402 reply means it was wrong, and its body goes on to
     * setQuestionResult. A 404 reply closes the screen. A 401 reply refreshes the token and calls
     * this again with the same pos. Any other status leaves the round waiting with no change.
     */
    private void getQuestionResult(final int pos) {
        HashMap<String, String> map = new HashMap<>();
        map.put("game_key", gameKey);
        map.put("question_id", quId);
        // The option's answer text is sent, not its index.
        map.put("answer", replayInfos.get(pos).getAnswer());
        final JSONObject jsonObject = new JSONObject(map);
        CallWs.setData(this, Helper.UrlFridayGameQuestionResult, jsonObject, "getfridayQuestionResult", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The success body is not read; reaching onSuccess alone marks the answer correct.
                setQuestionResult(true, "");
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // The 402 body must be JSON carrying msg.answer, because setQuestionResult parses
                // it to reveal the right answer.
                String json = null;
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getQuestionResult(pos);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            json = new String(response.data);
                            setQuestionResult(false, json);
                            break;
                        // 404 shows the server's msg text and then closes the screen after one
                        // second, so the toast is visible before the activity goes.
                        case 404:
                            json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(FridayGamePlayActivity.this, jsonObject.getString("msg"));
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
                // Checked separately from the status switch, because a timeout normally arrives
                // without a networkResponse; it only shows a fixed toast.
                if (error instanceof TimeoutError) {
                    Helper.showToast(FridayGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Reports the end of the game for gameKey. exit is true only when the player confirms leaving
     * from the back dialog, and that path also shows the cf loader. A success reply always leads
     * to the win screen, even on exit. A 402 reply leads to the loss screen, or simply closes the
     * screen when exiting. A 401 retry keeps the same exit flag.
     */
    private void setFinalGame(final boolean exit) {
        if (exit) {
            cf.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("game_key", gameKey);
        final JSONObject jsonObject = new JSONObject(map);
        CallWs.setData(this, Helper.UrlFridayGameFinal, jsonObject, "getFridayGameFinal", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // This also follows a wrong answer in main mode, since setQuestionResult calls
                // setFinalGame(false), so the server's reply decides which screen appears.
                setResult(true);
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                String json = null;
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setFinalGame(exit);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            if (!exit) {
                                setResult(false);
                            } else {
                                finish();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }
                            break;
                        case 404:
                            json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(FridayGamePlayActivity.this, jsonObject.getString("msg"));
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
                    Helper.showToast(FridayGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Fetches a fresh token, stores it in Prefs, and then passes the refresh response to
     * serverCallback. The callers ignore that body and simply repeat their own request. If the
     * reply has no token field, the JSONException stops the chain and the caller is never
     * notified.
     */
    private void getToken(final ServerCallback serverCallback) {
        CallWs.getData(this, Helper.UrlTokenRefresh, "refreshfridaytoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(FridayGamePlayActivity.this, result.getString("token"));
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors other than a timeout are dropped silently, so the pending request is
                // never retried.
                if (error instanceof TimeoutError) {
                    Helper.showToast(FridayGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Overloads Activity.setResult(int) rather than overriding it; a boolean argument selects this
     * method. It runs when the game ends. It shrinks the level strip, switches the adapter to its
     * result display, releases the background music and shows FridayResultFragment with type
     * "win", "winex" or "loos".
     */
    private void setResult(boolean isWin) {
        // Animates from the strip's current measured width down to the _120sdp dimension. The view
        // must already be laid out, or the measured width is 0.
        ValueAnimator anim = ValueAnimator.ofInt(recLevel.getMeasuredWidth(), getResources().getDimensionPixelSize(R.dimen._120sdp));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt produces Integer values. Each frame rewrites the width in the layout
                // params and reapplies them to force a relayout.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = recLevel.getLayoutParams();
                layoutParams.width = val;
                recLevel.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(1500);
        anim.start();
        levelGameFridayAdapter.setResult(true);
        // The field is nulled after release so that onResume and setDestroy skip the player once
        // the game is over.
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
        if (isWin) {
            if (!example) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "win");
                Fragment fragment = new FridayResultFragment();
                fragment.setArguments(bundle);
                setFragment(fragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "winex");
                Fragment fragment = new FridayResultFragment();
                fragment.setArguments(bundle);
                setFragment(fragment);
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "loos");
            Fragment fragment = new FridayResultFragment();
            fragment.setArguments(bundle);
            setFragment(fragment);
        }

    }

    /**
     * Maps corQuestion k to the strip. For k from 1 to 9, level k-1 is marked as won with the
     * digits 0 through k-1, level k becomes current, and the strip scrolls to k. For example,
     * corQuestion 3 gives setWinnerLevel(2, "012"), setLevel(3) and a scroll to position 3. Values
     * outside 0 to 10 do nothing.
     */
    private void setLevel() {
        switch (corQuestion) {
            // Only the start position scrolls before the adapter update; the other cases update
            // first and then scroll.
            case 0:
                recLevel.smoothScrollToPosition(0);
                levelGameFridayAdapter.setLevel(0);
                break;
            case 1:
                levelGameFridayAdapter.setWinnerLevel(0, "0");
                levelGameFridayAdapter.setLevel(1);
                recLevel.smoothScrollToPosition(1);
                break;
            case 2:
                levelGameFridayAdapter.setWinnerLevel(1, "01");
                levelGameFridayAdapter.setLevel(2);
                recLevel.smoothScrollToPosition(2);
                break;
            case 3:
                levelGameFridayAdapter.setWinnerLevel(2, "012");
                levelGameFridayAdapter.setLevel(3);
                recLevel.smoothScrollToPosition(3);
                break;
            case 4:
                levelGameFridayAdapter.setWinnerLevel(3, "0123");
                levelGameFridayAdapter.setLevel(4);
                recLevel.smoothScrollToPosition(4);
                break;
            case 5:
                levelGameFridayAdapter.setWinnerLevel(4, "01234");
                levelGameFridayAdapter.setLevel(5);
                recLevel.smoothScrollToPosition(5);
                break;
            case 6:
                levelGameFridayAdapter.setWinnerLevel(5, "012345");
                levelGameFridayAdapter.setLevel(6);
                recLevel.smoothScrollToPosition(6);
                break;
            case 7:
                levelGameFridayAdapter.setWinnerLevel(6, "0123456");
                levelGameFridayAdapter.setLevel(7);
                recLevel.smoothScrollToPosition(7);
                break;
            case 8:
                levelGameFridayAdapter.setWinnerLevel(7, "01234567");
                levelGameFridayAdapter.setLevel(8);
                recLevel.smoothScrollToPosition(8);
                break;
            case 9:
                levelGameFridayAdapter.setWinnerLevel(8, "012345678");
                levelGameFridayAdapter.setLevel(9);
                recLevel.smoothScrollToPosition(9);
                break;
            // The tenth correct answer marks the last level and passes -1, so no level stays
            // current.
            case 10:
                levelGameFridayAdapter.setWinnerLevel(9, "0123456789");
                levelGameFridayAdapter.setLevel(-1);
                // Main mode asks the server to finalize before any screen appears. Example mode
                // goes straight to the example win screen.
                if (!example) {
                    setFinalGame(false);
                } else {
                    setResult(true);
                }
                break;
        }
    }

    /**
     * Releases the effect player if one exists. Because the field is nulled, repeated calls do
     * nothing more.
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
     * isCorrect is true for a correct answer. answerData holds the server's 402 body in main mode,
     * or answerExam in example mode. resultAnswer must already be set by the current fragment; it
     * is used here without a null check.
     */
    private void setQuestionResult(boolean isCorrect, String answerData) {
        if (isCorrect) {
            try {
                // A correct example answer plays no effect sound. The answer is revealed, and the
                // game advances after two seconds.
                if (example) {
                    stopPlaying();
                    resultAnswer.onResult(true, "", false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both counters rise before setLevel. At corQuestion 10, setLevel has
                            // already ended the game, so no new music fragment is pushed.
                            quesrtion++;
                            corQuestion++;
                            setLevel();
                            if (corQuestion != 10) {
                                setFragment(new FridayMusicGameFragment());
                            }
                        }
                    }, 2000);
                } else {
                    // A correct main-mode answer plays true_answer, flashes both side views with
                    // the win gradient for 3.5 seconds, and advances after four seconds so the
                    // flash finishes first.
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
                    resultAnswer.onResult(true, "", false);
                    ViewAnimator
                            .animate(viLeft, viRight)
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
                    // corQuestion changes only inside this delayed runnable, so a second answer
                    // event during the four seconds would see the old value.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            quesrtion++;
                            corQuestion++;
                            setLevel();
                            if (corQuestion != 10) {
                                setFragment(new FridayMusicGameFragment());
                            }
                        }
                    }, 4000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A wrong example answer reveals answerExam with isExample true, plays the falses.ogg
            // effect, and opens the guide overlay. Nothing advances and no result screen follows,
            // so the player stays on this question.
            if (example) {
                stopPlaying();
                resultAnswer.onResult(false, answerData, true);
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
                showGuideExample();
            } else {
                // A wrong main-mode answer plays false_asnwer, vibrates for 500 ms, and flashes
                // the side views with the loss gradient for three seconds.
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
                v.vibrate(500);
                ViewAnimator
                        .animate(viLeft, viRight)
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
                // answerData must be JSON with msg.answer. If parsing fails, the delayed
                // setFinalGame is skipped and the game is not finalized.
                try {
                    JSONObject jsonObject = new JSONObject(answerData);
                    // Reveals the correct answer taken from the server's 402 body.
                    resultAnswer.onResult(false, jsonObject.getJSONObject("msg").getString("answer"), false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Finalizes half a second after the three-second flash ends, which
                            // normally leads to the loss screen through the 402 branch of
                            // setFinalGame.
                            setFinalGame(false);
                        }
                    }, 3500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Each assignment replaces the previous listener, so only the most recently registered one
     * receives onResult calls.
     */
    public void setResultAnswer(ResultAnswer resultAnswer) {
        this.resultAnswer = resultAnswer;
    }

    private ResultAnswer resultAnswer;

    /**
     * Called when the music fragment finishes. onQuestion must already have run, because
     * fridayQuestionInfo is read without a check. When imageStatus is 1, the image is fetched as
     * bytes on a separate thread, since submit().get() blocks. Glide calls the listener off the
     * main thread, so it hands its work to the main thread.
     */
    @Override
    public void onComplete() {
        if (fridayQuestionInfo.getImageStatus() == 1) {
            // The progress bar stays up until one Glide listener branch hides it: at once on
            // failure, or 300 ms after the fragment swap on success.
            progressBar.show();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Glide.with(FridayGamePlayActivity.this)
                                .as(byte[].class)
                                .load(fridayQuestionInfo.getImageName())
                                .listener(new RequestListener<byte[]>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<byte[]> target, boolean isFirstResource) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.hide();
                                                Helper.showToast(FridayGamePlayActivity.this, "خطا در دانلود عکس لطفا دوباره سعی کنید");
                                            }
                                        });
                                        // Returning false leaves Glide's normal handling in place,
                                        // so the future behind submit() still completes or fails.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(byte[] resource, Object model, Target<byte[]> target, DataSource dataSource, boolean isFirstResource) {
                                        // The byte array is put into the fragment arguments as
                                        // they are, and setFragment must run on the main thread,
                                        // hence runOnUiThread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Fragment fragment = new FridayGameFragment();
                                                // The null check protects against onQuestion never
                                                // having run, though the branch test in onComplete
                                                // already read fridayQuestionInfo.
                                                if (fridayQuestionInfo != null) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putParcelable("questionInfo", fridayQuestionInfo);
                                                    bundle.putByteArray("image", resource);
                                                    fragment.setArguments(bundle);
                                                }
                                                setFragment(fragment);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        progressBar.hide();
                                                    }
                                                }, 300);
                                            }
                                        });
                                        return false;
                                    }
                                }).submit().get();
                    } catch (InterruptedException e) {
                        // get() rethrows a failed load as ExecutionException. The user has already
                        // seen the toast from onLoadFailed, so it is only logged.
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            // Without an image, the game fragment is built at once with just the question.
            Fragment fragment = new FridayGameFragment();
            if (fridayQuestionInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("questionInfo", fridayQuestionInfo);
                fragment.setArguments(bundle);
            }
            setFragment(fragment);
        }

    }

    /**
     * Caches the question that the music fragment reports. It must arrive before onComplete, which
     * reads fridayQuestionInfo, and before onClick, which reads replayInfos.
     */
    @Override
    public void onQuestion(FridayQuestionInfo fridayQuestionInfo) {
        this.fridayQuestionInfo = fridayQuestionInfo;
        quId = String.valueOf(fridayQuestionInfo.getId());
        replayInfos = fridayQuestionInfo.getReplayInfos();
        if (example) {
            // Main mode never stores the answer locally; correctness comes from the server.
            answerExam = fridayQuestionInfo.getAnswer();
        }

    }

    /**
     * result false means the choice still needs checking. A waiting sound plays, and two seconds
     * later the answer is compared locally in example mode or sent to the server in main mode.
     * result true counts as correct at once, with no check.
     */
    @Override
    public void onClick(final int pos, View v, boolean result) {
        if (!result) {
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (example) {
                        // For example, if answerExam is "B" and option pos holds "B", the result
                        // is (true, ""). If the option holds "C", the result is (false, "B").
                        if (answerExam.equals(replayInfos.get(pos).getAnswer())) {
                            setQuestionResult(true, "");
                        } else {
                            setQuestionResult(false, answerExam);
                        }
                    } else {
                        getQuestionResult(pos);
                    }
                }
            }, 2000);
        } else {
            setQuestionResult(true, "");
        }

    }

    /**
     * Acts only in main mode. It plays the loss sound, flashes the loss gradient for three
     * seconds, and then shows the loss screen without contacting the server. In example mode the
     * call does nothing.
     */
    @Override
    public void onResult() {
        if (!example) {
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
            ViewAnimator
                    .animate(viLeft, viRight)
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
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(false);
                }
            }, 3000);
        }
    }

    @Override
    public void onBackPressed() {
        showDialogExit();
    }

    /**
     * Asks for confirmation before leaving. Main mode reports the exit to the server through
     * setFinalGame(true), whose reply decides between the win screen and closing; example mode
     * simply closes.
     */
    private void showDialogExit() {
        Helper.showDialogs(this, "خروج", "آیا می خوای از بازی خارج شی؟", "تایید", false, true, new SetClick() {
            @Override
            public void onClick() {
                if (!example) {
                    setFinalGame(true);
                } else {
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }
            }

            @Override
            public void dismisClick() {

            }
        });
    }

    private void showGuideExample() {
        // Overlay shown after a wrong example answer. Its custom layout slides in a help image and
        // then shows one randomly chosen hint text.
        new FancyShowCaseView.Builder(this)
                .focusCircleRadiusFactor(1.5)
                .focusAnimationStep(1)
                .customView(R.layout.help_layout_right, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull final View view) {
                        // The help image moves from x 2000 to 0 with a bounce over one second, and
                        // the hint appears only after that motion stops.
                        ViewAnimator
                                .animate(view.findViewById(R.id.img_help))
                                .translationX(2000, 0)
                                .bounce()
                                .decelerate()
                                .duration(1000)
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        // nextInt(5) yields 0 to 4, so each call reaches one of
                                        // the five named cases and never the default.
                                        showTextBox(new Random().nextInt(5), view.findViewById(R.id.img_textbox));
                                    }
                                }).start();
                    }
                })
                .backgroundColor(Color.parseColor("#01000000"))
                .build()
                .show();
    }

    /**
     * Sets one of five hint drawables on image and fades it in over 500 ms. Any other position
     * falls back to the third text.
     */
    private void showTextBox(int position, ImageView image) {
        switch (position) {
            case 0:
                image.setImageResource(R.drawable.friday_guide_text1);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;
            case 1:
                image.setImageResource(R.drawable.friday_guide_text2);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;

            case 2:
                image.setImageResource(R.drawable.friday_guide_text3);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;
            case 3:
                image.setImageResource(R.drawable.friday_guide_text4);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;

            case 4:
                image.setImageResource(R.drawable.friday_guide_text5);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;
            default:
                image.setImageResource(R.drawable.friday_guide_text3);
                ViewAnimator
                        .animate(image)
                        .fadeIn()
                        .decelerate()
                        .duration(500)
                        .start();
                break;
        }
    }

    /**
     * Resets the static game state so the next launch starts from question 1. It runs from
     * onDestroy, so a stopped screen keeps its game and music when it comes back.
     */
    private void setDestroy() {
        corQuestion = 0;
        quesrtion = 1;
        gameKey = "";
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
        // cf is hidden here because setFinalGame(true) shows it and no reply path hides it again.
        cf.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Restarts the track only if it still exists, is stopped and music is enabled in
            // Prefs. After setResult has released it, nothing restarts on the result screen.
            if (mediaPlayerGame != null && !mediaPlayerGame.isPlaying() && Prefs.getMusic()) {
                mediaPlayerGame.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards start and stop to the stars view so its animation follows the activity's
        // visibility.
        stars.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only pauses, so the position is kept for onResume.
            if (mediaPlayerGame != null && mediaPlayerGame.isPlaying()) {
                mediaPlayerGame.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
        // The effect player is released rather than paused, so a stopped screen cuts any effect
        // sound, while the background track survives.
        stopPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static game state and releases the background track once the instance is
        // gone.
        setDestroy();
    }

    /**
     * Fragment hook for showing an answer's outcome. answer is the text to reveal and is empty
     * when result is true. isExample is true only for a wrong answer in example mode.
     */
    public interface ResultAnswer {
        void onResult(boolean result, String answer, boolean isExample);
    }
}
