/*
 * Shows the end-of-duel screen and lets the player ask the same opponent for a rematch, start a
 * new duel, open the opponent's profile or report a question. onCreate binds the views and runs
 * setup, which reads the launching intent's extras into fields and views, plays a looping win or
 * lose track, registers three listeners on the application-wide socket and wires the click
 * handler. A rematch runs over two paths that meet in the socket listeners: a tap posts the game
 * key to the retry endpoint, and the opponent's retry.game event lets this player accept through
 * the confirm endpoint. The start.game event then replaces the game key and player data held in
 * fields and fills the search dialog, and question.game reads those fields to launch
 * DuelGamePlayActivity with the first question. onDestroy releases the players and removes the
 * socket listeners, while the close receiver lives only between onResume and onStop.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;
import ir.brivania.customview.SearchUserDialog;
import ir.brivania.datamodel.DuelQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.ReportQuestionDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuelResultGameActivity extends DrawerMenuActivity implements View.OnClickListener {
    @BindView(R.id.btn_report_question)
    BlackMobileTextView btnReportQuestion;
    @BindView(R.id.img_coin)
    ImageView imgCoin;
    @BindView(R.id.space)
    BlackMobileTextView space;
    @BindView(R.id.txt_win)
    BlackMobileTextView txtWin;
    @BindView(R.id.txt_coin)
    BlackMobileTextView txtCoin;
    @BindView(R.id.rel_winner)
    RelativeLayout relWinner;
    @BindView(R.id.txt_score_left)
    BlackMobileTextView txtScoreLeft;
    @BindView(R.id.img_ch_left)
    ImageView imgChLeft;
    @BindView(R.id.txt_name_left)
    BlackMobileTextView txtNameLeft;
    @BindView(R.id.txt_score_right)
    BlackMobileTextView txtScoreRight;
    @BindView(R.id.img_ch_right)
    ImageView imgChRight;
    @BindView(R.id.txt_name_right)
    BlackMobileTextView txtNameRight;
    @BindView(R.id.txt_point)
    BlackMobileTextView txtPoint;
    @BindView(R.id.linier_duel)
    RelativeLayout linierDuel;
    @BindView(R.id.linier_tryagain)
    RelativeLayout linierTryagain;
    @BindView(R.id.linier_request)
    RelativeLayout linierRequest;
    @BindView(R.id.rel_score)
    RelativeLayout relScore;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    Loading loading;
    /**
     * Taken from the isWin extra in get(); it decides whether the award is read and whether
     * initWin or initLose builds the screen.
     */
    private boolean isWin = false;
    /**
     * Read from the extras only on a loss, so it stays false after a win; in initLose it picks the
     * draw text over the loss text.
     */
    private boolean isEqual = false;
    private boolean isGold;
    private Socket mSocket;
    /**
     * Starts as the finished game's key and is replaced by startGame, so later rematch calls and
     * the question launch use the new game's key; retryGame compares incoming keys against it.
     */
    private String gameKey;
    private Bundle extras;
    private int scoreGame;
    /**
     * The opponent's id: first from the extras, later overwritten by startGame. It is sent as
     * friendId to the profile screen and passed on to the game screen.
     */
    private int userId;
    private int coin;
    /**
     * The looping win or lose track; null until initWin or initLose runs and again after
     * stopPlaying, which the null checks in onPause and onResume rely on.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerTab;
    /**
     * Help-package counts filled only by startGame and handed to the game screen by questionGame.
     */
    private int removePer;
    private int refPer;
    /**
     * Player data set only by startGame and read only by questionGame; the views on this screen
     * show the extras instead.
     */
    private String userName;
    private String imgUser;
    private String userNamePar;
    private String imgUserPar;
    /**
     * award is the amount shown after a win; awardAll is the awardAll extra, forwarded unchanged
     * as the next game's award.
     */
    private int award;
    private int awardAll;
    /**
     * Shared by requestRetryGame and startGame: each creates it only when it is still null and
     * otherwise reuses it, so at most one search dialog is built per activity.
     */
    private SearchUserDialog searchUserDialog;
    private Vibrator vibrator;

    /**
     * ButterKnife must bind before setup, since get() writes straight into the bound views; the
     * screen-on flag keeps the display awake while this screen is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel_result_game);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * Order matters: get() fills the fields and views that the socket listeners and click handler
     * later read, and mediaPlayerTab must exist before any click, since every click branch calls
     * start on it.
     */
    private void setup() {
        Helper.setLogo(imgLogo);
        mediaPlayerTab = MediaPlayer.create(DuelResultGameActivity.this, R.raw.tap_button);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        get();
        initSocket();
        setClick();
    }

    /**
     * getExtras is dereferenced straight away, so the activity must be started with extras; the
     * left side of the screen is the player and the right side the opponent.
     */
    private void get() {
        extras = getIntent().getExtras();
        gameKey = extras.getString("gameKey");
        isWin = extras.getBoolean("isWin");
        isGold = extras.getBoolean("isGold");
        userId = extras.getInt("userId");
        awardAll = extras.getInt("awardAll");
        scoreGame = extras.getInt("scoreGame");
        txtNameLeft.setText(extras.getString("userName"));
        txtNameRight.setText(extras.getString("userNamePar"));
        txtScoreLeft.setText(extras.getString("score"));
        txtScoreRight.setText(extras.getString("scorePar"));

        // Returning false from both callbacks lets Glide go on to put the result or its error
        // handling on the target as usual; the listener only logs load failures.
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };

        Glide.with(DuelResultGameActivity.this).load(extras.getString("imgUser")).addListener(requestListener)
                .into(imgChLeft);
        Glide.with(DuelResultGameActivity.this).load(extras.getString("imgUserPar")).addListener(requestListener)
                .into(imgChRight);
        // award is read before initWin because initWin prints it; for example, awardGame 50 shows
        // 50 on the coin text and in the win message.
        if (isWin) {
            award = extras.getInt("awardGame");
            initWin();
        } else {
            isEqual = extras.getBoolean("isEqual");
            initLose();
        }
        // Turns the golden preference on when both it and the help preference are off.
        if (!Prefs.getshowHelp() && !Prefs.getGolden()) {
            Prefs.setGolden(true);
        }

    }

    /**
     * The socket belongs to the application, not this activity, so the same listener objects must
     * be passed to off() in onDestroy or they stay registered after the screen is gone.
     */
    private void initSocket() {
        mSocket = ((Controller) getApplication()).getSocket();
        mSocket.on("retry.game", retryGame);
        mSocket.on("start.game", startGame);
        mSocket.on("question.game", questionGame);
    }

    private void setClick() {
        linierTryagain.setOnClickListener(this);
        linierDuel.setOnClickListener(this);
        linierRequest.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
        btnReportQuestion.setOnClickListener(this);
    }

    /**
     * Pauses the music only when the music preference is on; the catch absorbs MediaPlayer's
     * IllegalStateException when it is called in a state that does not allow it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (Prefs.getMusic()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the track paused in onPause under the same preference check. The close receiver is
     * registered here and unregistered in onStop, so it only receives while the activity is
     * between those two callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (Prefs.getMusic()) {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerReceiver(onClose, new IntentFilter("OnClose"));
    }

    /**
     * MediaPlayer.create returns null when it fails, so setLooping would throw; the catch leaves
     * mediaPlayer null and the rest of the screen is still built below.
     */
    private void initWin() {
        try {
            mediaPlayer = MediaPlayer.create(DuelResultGameActivity.this, R.raw.friday_winner);
            mediaPlayer.setLooping(true);
            if (Prefs.getMusic()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgBackground.setImageResource(R.drawable.duel_pack_background);
        // With award 50 and scoreGame 120, the message includes the stored name and 50, the coin
        // text reads 50 and the point text starts with 120.
        txtWin.setText(Prefs.getName(DuelResultGameActivity.this) + " عزیز شما برنده " + award + " سکه شده اید ! ");
        txtCoin.setText(award + "");
        txtPoint.setText(scoreGame + " امتیاز ");
        // The coin icon follows the isGold extra: gold artwork when true, silver otherwise.
        if (isGold) {
            imgCoin.setImageResource(R.drawable.wallet_gold_coin);
        } else {
            imgCoin.setImageResource(R.drawable.wallet_silver_coin);
        }
    }

    /**
     * Same music handling as initWin with the loser track; the coin icon and its spacer are hidden
     * because no award is shown on a loss or draw.
     */
    private void initLose() {
        try {
            mediaPlayer = MediaPlayer.create(DuelResultGameActivity.this, R.raw.friday_looser);
            mediaPlayer.setLooping(true);
            if (Prefs.getMusic()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEqual) {
            txtWin.setText(Prefs.getName(DuelResultGameActivity.this) + " عزیز بازی مساوی شد ! ");
        } else {
            txtWin.setText(Prefs.getName(DuelResultGameActivity.this) + " عزیز شما باختید ! ");
        }
        imgCoin.setVisibility(View.GONE);
        space.setVisibility(View.GONE);
        txtPoint.setText(scoreGame + " امتیاز ");
        imgBackground.setImageResource(R.drawable.duel_result_looser);
    }

    /**
     * Posts the current gameKey to the retry endpoint under the tag requestRetryGame. On success
     * it builds the search dialog from the response's data object, unless one already exists; the
     * dialog's dismiss callback shows a toast.
     */
    private void requestRetryGame() {
        Map<String, String> data;
        data = new HashMap<>();
        data.put("game_key", gameKey);
        CallWs.setData(DuelResultGameActivity.this, Helper.UrlDuelRetryGame, new JSONObject(data), "requestRetryGame", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(DuelResultGameActivity.this, "درخواست بازی ارسال شد :)");
                try {
                    JSONObject json = result.getJSONObject("data");
                    if (searchUserDialog == null) {
                        searchUserDialog = new SearchUserDialog(DuelResultGameActivity.this, json, new SetOnDismiss() {
                            @Override
                            public void onDismiss() {
                                Helper.showToast(DuelResultGameActivity.this, "حریف درخواست بازی را رد کرد ):");
                            }
                        });
                        searchUserDialog.show();
                    }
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
                    // 402 shows the server's "msg". 401 refreshes the token and then repeats the
                    // whole request. Only the default branch, or an error with no response body,
                    // re-enables the try-again button. After a 402 or a 401, the button stays
                    // disabled and dimmed.
                    switch (networkResponse.statusCode) {
                        case 402:
                            String body;
                            // The error body is decoded with the platform default charset and must
                            // be JSON with a msg field; otherwise the parse error is only logged
                            // and no toast appears.
                            body = new String(networkResponse.data);
                            try {
                                JSONObject json = new JSONObject(body);
                                String msg = json.getString("msg");
                                Helper.showToast(DuelResultGameActivity.this, msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // Once a new token arrives the whole request runs again with the same
                            // gameKey field; if the token request fails, nothing further happens.
                            Helper.getToken(DuelResultGameActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    requestRetryGame();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            linierTryagain.setEnabled(true);
                            linierTryagain.setAlpha(1f);
                            Helper.showToast(DuelResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    linierTryagain.setEnabled(true);
                    linierTryagain.setAlpha(1f);
                    Helper.showToast(DuelResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Accepts the opponent's rematch with the same game key. Success needs no handling here: the
     * next steps arrive as start.game and question.game socket events.
     */
    private void requestRetryGameConfirm() {
        Map<String, String> data;
        data = new HashMap<>();
        data.put("game_key", gameKey);
        CallWs.setData(DuelResultGameActivity.this, Helper.UrlDuelRetryGameConfirm, new JSONObject(data), "requestRetryGameConfirm", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Same 402 and 401 handling as requestRetryGame but with no button to re-enable;
                // an error without a response body is ignored silently.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 402:
                            String body;
                            body = new String(networkResponse.data);
                            try {
                                JSONObject json = new JSONObject(body);
                                String msg = json.getString("msg");
                                Helper.showToast(DuelResultGameActivity.this, msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            Helper.getToken(DuelResultGameActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    requestRetryGameConfirm();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            Helper.showToast(DuelResultGameActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Every branch plays the tap sound first, which works because stopPlaying, the only place
     * mediaPlayerTab is released, runs in onDestroy.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linier_tryagain:
                mediaPlayerTab.start();
                linierTryagain.startAnimation(Helper.anim(DuelResultGameActivity.this));
                // Disabled and dimmed so repeated taps can't send several rematch requests. It
                // comes back only through the default error branch of requestRetryGame or an error
                // with no response body.
                linierTryagain.setEnabled(false);
                linierTryagain.setAlpha(0.5f);
                requestRetryGame();
                break;
            // Shows the loading view, then after 2000 ms opens a new duel and finishes this
            // screen; the loading view is hidden again in onStop.
            case R.id.linier_duel:
                mediaPlayerTab.start();
                linierDuel.startAnimation(Helper.anim(DuelResultGameActivity.this));
                loading.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(DuelResultGameActivity.this, DuelActivity.class));
                        finish();
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);
                break;
            // Opens the opponent's profile with userId, which after a start.game event is the new
            // partner's id; this screen stays open underneath.
            case R.id.linier_request:
                mediaPlayerTab.start();
                linierRequest.startAnimation(Helper.anim(DuelResultGameActivity.this));
                Intent intent = new Intent(DuelResultGameActivity.this, ProfileActivity.class);
                intent.putExtra("friendId", userId);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_report_question:
                mediaPlayerTab.start();

                // The report dialog gets the game key and both players; the player's own image
                // comes from Prefs rather than the extras, and the scores are read back from the
                // displayed text.
                ReportQuestionDialogFragment reportQuestionDialogFragment = new ReportQuestionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "Duel");
                bundle.putString("gameKey", gameKey);
                bundle.putString("userName", extras.getString("userName"));
                bundle.putString("userNamePar", extras.getString("userNamePar"));
                bundle.putString("imgUser", Prefs.getCharacterHead());
                bundle.putString("imgUserPar", extras.getString("imgUserPar"));
                bundle.putString("score", txtScoreLeft.getText().toString());
                bundle.putString("scorePar", txtScoreRight.getText().toString());
                reportQuestionDialogFragment.setArguments(bundle);
                reportQuestionDialogFragment.show(getSupportFragmentManager(), "winner");

                break;
            // Same delayed exit as the duel button, but it only finishes, returning to the screen
            // below.
            case R.id.img_logo:
                mediaPlayerTab.start();
                loading.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);

                break;
        }
    }

    /**
     * Stops, resets and releases both players and nulls the fields, so the null checks in onPause
     * and onResume skip them afterwards.
     */
    private void stopPlaying() {
        if (mediaPlayerTab != null) {
            mediaPlayerTab.stop();
            mediaPlayerTab.reset();
            mediaPlayerTab.release();
            mediaPlayerTab = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Socket callbacks arrive off the main thread, so the work is posted to the UI thread before
     * any view is touched. Only events whose game_key equals the current gameKey are acted on; the
     * player is then offered a dialog naming the opponent, whose confirm button calls
     * requestRetryGameConfirm.
     */
    private Emitter.Listener retryGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getString("game_key").equals(gameKey)) {
                            if (Prefs.getEfect()) {
                                // Vibrates for 500 ms, and only when the effects preference is on.
                                vibrator.vibrate(500);
                            }
                            // Skips the dialog when the activity is already finishing, since a
                            // dialog cannot be shown on a closing window.
                            if (!DuelResultGameActivity.this.isFinishing()) {
                                Helper.showDialogs(DuelResultGameActivity.this, "پیغام", txtNameRight.getText().toString() + " در خواست بازی مجدد داده آیا قبول میکنی ؟ ", "شروع بازی", false, false, new SetClick() {
                                    @Override
                                    public void onClick() {
                                        requestRetryGameConfirm();
                                    }

                                    @Override
                                    public void dismisClick() {

                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Stores the new game's key, both players' data and the help counts in the fields that
     * questionGame later puts into its intent. If the search dialog already exists from
     * requestRetryGame it only gets the partner's data; otherwise a new one is built from this
     * player's data with no dismiss callback, shown, then given the partner.
     */
    private Emitter.Listener startGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = (JSONObject) args[0];
                    try {
                        gameKey = json.getString("game_key");
                        JSONObject me = json.getJSONObject("data_user");
                        userName = me.getString("user_name");
                        // The player's own image comes from Prefs, not from data_user.
                        imgUser = Prefs.getCharacterHead();
                        JSONObject partNer = json.getJSONObject("data_partner");
                        userNamePar = partNer.getString("user_name");
                        imgUserPar = partNer.getString("character_head");
                        userId = partNer.getInt("user_id");

                        JSONObject help = json.getJSONObject("package_help");
                        // getInt throws JSONException on a missing or non-numeric key, which skips
                        // the dialog update below; the fields assigned before it keep their new
                        // values.
                        removePer = help.getInt("Remove_option");
                        refPer = help.getInt("Referendum");
                        if (searchUserDialog != null) {
                            searchUserDialog.setDataPartner(partNer);
                        } else {
                            if (!DuelResultGameActivity.this.isFinishing()) {
                                searchUserDialog = new SearchUserDialog(DuelResultGameActivity.this, me, null);
                                searchUserDialog.show();
                                searchUserDialog.setDataPartner(partNer);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Waits 7000 ms on the main thread, then, unless the activity is finishing, turns the event
     * into a DuelQuestionInfo and starts DuelGamePlayActivity, finishing this screen. The names,
     * images, partner id and help counts come from fields set by startGame, so they are current
     * only if start.game arrived first; award is the original awardAll extra.
     */
    private Emitter.Listener questionGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked after the delay because the screen may have been closed
                            // during the 7 seconds, for example through the logo or duel buttons.
                            if (DuelResultGameActivity.this.isFinishing()) {
                                return;
                            }
                            try {
                                final JSONObject jsonObject = (JSONObject) args[0];
                                JSONObject category = jsonObject.getJSONObject("category");
                                JSONObject questionObj = jsonObject.getJSONObject("question");
                                JSONArray replayArr = questionObj.getJSONArray("replay");
                                Intent mainIntent = new Intent(DuelResultGameActivity.this, DuelGamePlayActivity.class);
                                mainIntent.putExtra("gameKey", gameKey);
                                mainIntent.putExtra("userName", userName);
                                mainIntent.putExtra("userNamePar", userNamePar);
                                mainIntent.putExtra("isGold", isGold);
                                mainIntent.putExtra("imgUser", imgUser);
                                mainIntent.putExtra("imgUserPar", imgUserPar);
                                mainIntent.putExtra("userId", userId);
                                mainIntent.putExtra("removeOptionPer", removePer);
                                mainIntent.putExtra("refPer", refPer);
                                mainIntent.putExtra("award", awardAll);
                                DuelQuestionInfo questionInfo = new DuelQuestionInfo();
                                questionInfo.setCatId(category.getInt("id"));
                                questionInfo.setImageCat(category.getString("image"));
                                questionInfo.setNameCat(category.getString("name"));
                                questionInfo.setProblem(questionObj.getString("problem"));
                                questionInfo.setQuId(questionObj.getInt("id"));
                                questionInfo.setImage_status(questionObj.getInt("image_status"));
                                // The image name is read only when image_status is 1; any other
                                // value leaves the image unset.
                                if (questionObj.getInt("image_status") == 1) {
                                    questionInfo.setImage(questionObj.getString("image_name"));
                                }
                                // The answer is optional and is copied only when the question
                                // object has it.
                                if (questionObj.has("answer")) {
                                    questionInfo.setAnswer(questionObj.getString("answer"));
                                }
                                ArrayList<ReplayInfo> replayInfoList = new ArrayList<>();
                                // Each option's id is its position in the replay array, so an
                                // array of three options gets ids 0, 1 and 2.
                                for (int i = 0; i < replayArr.length(); i++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    replayInfo.setId(i);
                                    replayInfo.setAnswer(replayArr.getString(i));
                                    replayInfoList.add(replayInfo);
                                }
                                questionInfo.setReplay(replayInfoList);
                                mainIntent.putExtra("questionInfo", questionInfo);
                                startActivity(mainIntent);
                                finish();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 7000);
                }
            });
        }
    };

    /**
     * Finishes this screen whenever an OnClose broadcast arrives while it is registered.
     */
    private final BroadcastReceiver onClose = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            finish();
        }
    };

    /**
     * Hides the loading view left by the delayed navigation branches, sets the status preference
     * to Other and unregisters the receiver added in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loading.hide();
        Prefs.setStatus("Other");
        unregisterReceiver(onClose);
    }

    /**
     * Releases both media players, hides any search dialog and removes the three socket listeners,
     * using the same instances registered in initSocket.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlaying();
        if (searchUserDialog != null) {
            searchUserDialog.hide();
        }
        mSocket.off("retry.game", retryGame);
        mSocket.off("start.game", startGame);
        mSocket.off("question.game", questionGame);
    }
}
