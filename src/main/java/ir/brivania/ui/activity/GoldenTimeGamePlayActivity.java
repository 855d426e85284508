/*
 * Runs one golden-time game round and its result screen. onCreate reads the round's extras, starts
 * looping background music and shows GoldenTimeGameFragment with part of those values. The
 * fragment's onResult stops the music, sets isFinish and swaps in GoldenTimeResultFragment. From
 * the result screen, onClick starts a new round through the start endpoint and relaunches this
 * activity, and onGoldenTimeClick returns to GoldenTimePackActivity. Leaving before a result
 * (back, logo tap or an "OnClose" broadcast) sends the game key to the final endpoint. Because
 * onStop blanks the key, it is also kept in Prefs for onStart to restore.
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.Loading;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.GoldenTimeGameFragment;
import ir.brivania.ui.fragment.GoldenTimeResultFragment;
import ir.brivania.ui.fragment.ReportQuestionDialogFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument onClick, onResult, onGoldenTimeClick and onReportClick are the callbacks the two
 * fragments' ClickListener interfaces call back into. onClick(View) serves the logo.
 */
public class GoldenTimeGamePlayActivity extends DrawerMenuActivity implements GoldenTimeGameFragment.ClickListener, GoldenTimeResultFragment.ClickListener, View.OnClickListener {

    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.cf)
    Loading loading;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    private MediaPlayer mediaPlayer;
    /**
     * Looping background track for the round. setResult and setDestroy release it and set it to
     * null, which is why every later use checks for null first.
     */
    private MediaPlayer mediaPlayerGame;

    /**
     * Server key for the current round, sent to the final endpoint on exit. It is blanked to "" in
     * onStop.
     */
    private String gameKey;
    private int award, chanceCoin;
    private boolean statusChanceCoin;
    private boolean statusChanceVideo;
    private Vibrator vibrator;
    /**
     * These come from the extras and are passed on to the result fragment. startGame reuses them
     * so the next round has the same package, category, condition and question count.
     */
    private int packageId, categoryId, condition;
    private int countQuestion = 0;
    /**
     * Becomes true once a result is shown. After that, showDialogExit just closes instead of
     * asking and reporting the exit.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_time_game_play);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the logo follows the same exit path as the back button.
            case R.id.img_logo: {
                Helper.playTap();
                showDialogExit();
                break;
            }
        }
    }

    private void setup() {
        get();
        setClick();
    }

    private void get() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Helper.setLogo(imgLogo);
        Prefs.setChanceAgainGoldenTime(true);
        try {
            mediaPlayerGame = new MediaPlayer();
            // The track is read from the directory held by Controller. prepare() loads it
            // synchronously. If the file is missing or unreadable, the IOException is caught and
            // the round runs without music.
            mediaPlayerGame.setDataSource(Controller.getInstance().file + "gameplay.mp3");
            mediaPlayerGame.setLooping(true);
            mediaPlayerGame.prepare();
            // With music turned off, the player is prepared but idle. onResume starts it later if
            // the setting is on by then.
            if (Prefs.getMusic()) {
                mediaPlayerGame.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        // Without extras, every field keeps its default (null key, zero counts, false flags), and
        // the game fragment is still created with those values.
        if (extras != null) {
            gameKey = extras.getString("gameKey");
            // Stored in Prefs as well because setDestroy blanks the field in onStop; onStart
            // restores it from there, and onReportClick reads it there.
            Prefs.setGoldenGamePlay(gameKey);
            award = extras.getInt("award");
            chanceCoin = extras.getInt("chanceCoin");
            countQuestion = extras.getInt("countQuestion");
            statusChanceCoin = extras.getBoolean("statusChanceCoin");
            statusChanceVideo = extras.getBoolean("statusChanceVideo");
            packageId = extras.getInt("packageId");
            categoryId = extras.getInt("categoryId");
            condition = extras.getInt("condition");
        }

        // The game fragment gets only the key, question count and chance settings. award,
        // packageId, categoryId and condition stay here for the result screen.
        GoldenTimeGameFragment goldenTimeGameFragment = new GoldenTimeGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameKey", gameKey);
        bundle.putInt("countQuestion", countQuestion);
        bundle.putInt("chanceCoin", chanceCoin);
        bundle.putBoolean("statusChanceCoin", statusChanceCoin);
        bundle.putBoolean("statusChanceVideo", statusChanceVideo);
        goldenTimeGameFragment.setArguments(bundle);
        setFragment(goldenTimeGameFragment);
    }

    private void setClick() {
        imgLogo.setOnClickListener(this);
    }

    /**
     * replace drops whatever fragment is in fram_game. commitAllowingStateLoss lets the swap go
     * through after state has been saved, for example when a result or restart arrives while the
     * activity is stopped, at the cost of losing the change if the state is restored.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fram_game, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reports that the round was left early. close is true when the user confirmed the exit, so
     * the spinner is shown. It is false for the broadcast path. Only the error callback acts here:
     * the activity finishes on 402 and 404.
     */
    private void setFinalGame(final boolean close) {
        if (close) {
            loading.show();
        }
        Map<String, String> data = new HashMap<>();
        data.put("game_key", gameKey);
        CallWs.setData(this, Helper.UrlGoldenTimeGameFinal, new JSONObject(data), "getFridayGameFinal", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // The status switch needs a response with a body. Errors without one reach only
                // the timeout check below.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        // The local getToken saves the new token and then calls back here, which
                        // retries with the same close flag. The retry repeats on every 401.
                        case 401: {
                            // Token expired: refresh it and retry
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setFinalGame(close);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        }
                        case 402: {
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            break;
                        }
                        // The server's msg is shown, and finishing is delayed 1000 ms so the toast
                        // is visible first. If the body is not JSON with a msg field, the
                        // exception is printed and the activity stays open.
                        case 404: {
                            JSONObject obj;
                            try {
                                obj = new JSONObject(new String(error.networkResponse.data));
                                Helper.showToast(GoldenTimeGamePlayActivity.this, obj.getString("msg"));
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
                }
                // This runs separately from the status switch, so a timeout gets a toast whether
                // or not a response exists. The activity is not closed.
                if (error instanceof TimeoutError) {
                    Helper.showToast(GoldenTimeGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });
    }

    /**
     * Stores the refreshed token in Prefs before handing the whole refresh response to
     * serverCallback. If the response has no token field, the callback is never called. Error
     * callbacks other than timeouts are silent.
     */
    private void getToken(ServerCallback serverCallback) {
        CallWs.getData(this, Helper.UrlTokenRefresh, "refreshfridaytoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(GoldenTimeGamePlayActivity.this, result.getString("token"));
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
                if (error instanceof TimeoutError) {
                    Helper.showToast(GoldenTimeGamePlayActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
            }
        });

    }

    /**
     * Stops and releases the music before the result screen appears, then marks the round
     * finished. The win and loss bundles differ only in type and in award, which only a win
     * carries. If data has no integer score, the exception is printed and the bundle goes without
     * a score.
     */
    private void setResult(boolean win, JSONObject data) {
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
        isFinish = true;
        if (win) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "win");
            bundle.putInt("award", award);
            try {
                bundle.putInt("score", data.getInt("score"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putInt("packageId", packageId);
            bundle.putInt("categoryId", categoryId);
            bundle.putInt("condition", condition);
            Fragment fragment = new GoldenTimeResultFragment();
            fragment.setArguments(bundle);
            setFragment(fragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "loos");
            try {
                bundle.putInt("score", data.getInt("score"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bundle.putInt("packageId", packageId);
            bundle.putInt("categoryId", categoryId);
            bundle.putInt("condition", condition);
            Fragment fragment = new GoldenTimeResultFragment();
            fragment.setArguments(bundle);
            setFragment(fragment);
        }
    }

    /**
     * The values are parameters so the 401 retry can repeat the exact request. A success waits
     * 1500 ms, then starts a new instance of this activity and finishes this one. The new instance
     * gets the server's key, award and chance settings plus the local question count, package,
     * category and condition.
     */
    private void startGame(final int packageId, final int categoryId, final int countQuestion, final int condition) {
        loading.show();
        JSONObject data = new JSONObject();
        try {
            data.put("package_id", packageId);
            data.put("category_id", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(this, Helper.UrlGoldenTimeGameStart, data, "GoldenTimeGameStart", new ServerCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = result.getJSONObject("data");
                            Intent intent = new Intent(GoldenTimeGamePlayActivity.this, GoldenTimeGamePlayActivity.class);
                            intent.putExtra("gameKey", data.getString("game_key"));
                            intent.putExtra("award", data.getInt("award"));
                            intent.putExtra("chanceCoin", data.getInt("chance_coin"));
                            intent.putExtra("statusChanceCoin", data.getBoolean("status_chance_coin"));
                            intent.putExtra("statusChanceVideo", data.getBoolean("status_chance_video"));
                            intent.putExtra("countQuestion", countQuestion);
                            intent.putExtra("packageId", packageId);
                            intent.putExtra("categoryId", categoryId);
                            intent.putExtra("condition", condition);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.hide();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // 401 refreshes the token through Helper and retries with the same arguments. Any
                // other status hides the spinner and shows a toast. With no response (e.g.
                // timeout) the spinner is hidden and the same toast is shown.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401: {
                            // Token expired: refresh it and retry
                            Helper.getToken(GoldenTimeGamePlayActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    startGame(packageId, categoryId, countQuestion, condition);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        }
                        default: {
                            loading.hide();
                            Helper.showToast(GoldenTimeGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                        }
                    }
                } else {
                    loading.hide();
                    Helper.showToast(GoldenTimeGamePlayActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Releases mediaPlayer if set. Afterwards the field is null, so a repeated call does nothing.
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
    public void onResult(boolean win, JSONObject data) {
        setResult(win, data);
    }

    @Override
    public void onBackPressed() {
        showDialogExit();
    }

    /**
     * After a result there is nothing to report, so the spinner shows for 2000 ms and the activity
     * closes. Before a result, the user must confirm, and confirming calls setFinalGame(true).
     * Dismissing does nothing.
     */
    private void showDialogExit() {
        if (isFinish) {
            loading.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }
            }, 2000);
        } else {
            Helper.showDialogs(this, "خروج", "آیا می خوای از بازی خارج شی؟", "تایید", false, true, new SetClick() {
                @Override
                public void onClick() {
                    setFinalGame(true);
                }

                @Override
                public void dismisClick() {

                }
            });
        }
    }

    /**
     * Runs in onStop: releases the game music, so onResume's null check keeps it silent
     * afterwards, and blanks the key until onStart restores it from Prefs.
     */
    private void setDestroy() {
        gameKey = "";
        if (mediaPlayerGame != null) {
            mediaPlayerGame.stop();
            mediaPlayerGame.reset();
            mediaPlayerGame.release();
            mediaPlayerGame = null;
        }
        // Hides the spinner so it is not still showing if the activity comes back to the
        // foreground.
        loading.hide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();
        // The key is restored only after setDestroy has blanked it. On the first start it still
        // holds the extras value, or null if there were no extras. In that case it is left alone.
        if ("".equals(gameKey)) {
            gameKey = Prefs.getGoldenGamePlay();
        }
        // Registered on every start and removed in onStop.
        registerReceiver(onClose, new IntentFilter("OnClose"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The music resumes only if it has not been released and the music setting is on. Any
            // exception from the player is caught so resuming never fails because of audio.
            if (mediaPlayerGame != null && !mediaPlayerGame.isPlaying() && Prefs.getMusic()) {
                mediaPlayerGame.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The status stays "MoneyNightGame" while this screen is in the foreground, and onPause
        // sets it back to "Other".
        Prefs.setStatus("MoneyNightGame");
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayerGame != null && mediaPlayerGame.isPlaying()) {
                mediaPlayerGame.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Prefs.setStatus("Other");
    }

    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
        // stopPlaying and setDestroy release both players before the receiver registered in
        // onStart is removed, which keeps registration paired one-to-one with each start.
        stopPlaying();
        setDestroy();
        unregisterReceiver(onClose);
    }

    /**
     * The result screen's play-again action starts a new round with this round's settings.
     */
    @Override
    public void onClick() {
        startGame(packageId, categoryId, countQuestion, condition);
    }

    // Finishes the running game when an "OnClose" broadcast arrives
    private final BroadcastReceiver onClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                new GoldenTimeGameFragment().cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports the exit without the spinner, unlike the user-confirmed path.
            setFinalGame(false);
        }
    };

    @Override
    public void onGoldenTimeClick() {
        // The spinner is shown for 2000 ms before GoldenTimePackActivity opens and this activity
        // finishes.
        loading.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(GoldenTimeGamePlayActivity.this, GoldenTimePackActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        }, 2000);
    }

    @Override
    public void onReportClick() {
        ReportQuestionDialogFragment reportQuestionDialogFragment = new ReportQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "GoldenTime");
        // The report dialog is labeled as a GoldenTime report so it can tell which game the
        // question came from.
        bundle.putString("gameKey", Prefs.getGoldenGamePlay());
        reportQuestionDialogFragment.setArguments(bundle);
        reportQuestionDialogFragment.show(getSupportFragmentManager(), "winner");
    }
}
