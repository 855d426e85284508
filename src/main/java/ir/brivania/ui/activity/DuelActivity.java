/*
 * Drives the duel lobby: the user picks a mode, then a coin package, and the server is asked to
 * start matching while a search animation and a timer run. Picking a package stores packId, award
 * and isGold, then calls startGame or startGameWait, which post package_id and reveal the search
 * layout. The socket event start.game stops the timer, stores the partner and game fields and
 * plays the versus animation. question.game later reads those same fields to launch
 * DuelGamePlayActivity, so start.game has to arrive first. The static mediaPlayer is swapped
 * between tracks, and stopPlaying releases the old one before each swap.
 */
package ir.brivania.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.adapter.PackDuelAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.AutoScrollingLayout;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.ConvertGoldDialog;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.datamodel.DuelQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.OnHomePressedListener;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.model.HomeWatcher;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuelActivity extends DrawerMenuActivity implements View.OnClickListener {
    /**
     * Same list object that initPack hands to PackDuelAdapter, so appending here and calling
     * notifyDataSetChanged updates the carousel. Nothing in this class clears it, so each
     * getPackageList call appends the server's packages after any already present.
     */
    private ArrayList<DuelPackageInfo> packageInfos = new ArrayList<>();
    private HomeWatcher mHomeWatcher;
    private Handler handler;
    private Socket mSocket;
    /**
     * Stop flag polled by the timer runnable in setTimerReserve. It is set false before a search
     * starts, and true when start.game arrives, when a cancel succeeds and in onDestroy.
     */
    private boolean mStopHandler = false;
    private PackDuelAdapter packDuelAdapter;
    /**
     * Id of the chosen package as a string, sent as package_id by startGame, startGameWait and
     * cancelGame. It stays null until an affordable package has been clicked, and a rejected click
     * keeps the previous value.
     */
    private String packId;
    /**
     * Award of the chosen package, passed unchanged to the gameplay screen as the award extra.
     */
    private int award;
    /**
     * Partner's user_id, taken from the start.game payload.
     */
    private int userId;
    /**
     * Set true once a start or wait request succeeds. onBackPressed reads it to decide whether to
     * send a cancel, and only a successful cancelGame sets it back to false.
     */
    private boolean isStartGame = false;
    @BindView(R.id.rel_select_duel)
    RelativeLayout relSelectDuel;
    @BindView(R.id.btn_random)
    ImageView btnRandom;
    @BindView(R.id.btn_shake)
    ImageView btnShake;
    @BindView(R.id.rel_shake)
    RelativeLayout relShake;
    @BindView(R.id.img_ch_left)
    ImageView imgChLeft;
    @BindView(R.id.img_sucer_left)
    ImageView imgSucerLeft;
    @BindView(R.id.rel_info_left)
    RelativeLayout relInfoLeft;
    @BindView(R.id.rel_left)
    RelativeLayout relLeft;
    @BindView(R.id.img_ch_right)
    ImageView imgChRight;
    @BindView(R.id.img_sucer_right)
    ImageView imgSucerRight;
    @BindView(R.id.rel_info_right)
    RelativeLayout relInfoRight;
    @BindView(R.id.img_power)
    ImageView imgPower;
    @BindView(R.id.img_vs)
    ImageView imgVs;
    @BindView(R.id.rel_search)
    RelativeLayout relSearch;
    @BindView(R.id.scrolling_layout)
    AutoScrollingLayout scrollingLayout;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.rec_pack)
    DiscreteScrollView recPack;
    @BindView(R.id.rel_duel_pack)
    RelativeLayout relDuelPack;
    @BindView(R.id.txt_name_left)
    BlackTextView txtNameLeft;
    @BindView(R.id.txt_state_space_left)
    BlackMobileTextView txtStateSpaceLeft;
    @BindView(R.id.txt_name_right)
    BlackTextView txtNameRight;
    @BindView(R.id.txt_state_space_right)
    BlackMobileTextView txtStateSpaceRight;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_online_random)
    BlackMobileTextView txtOnlineRandom;
    @BindView(R.id.txt_online_shake)
    BlackMobileTextView txtOnlineShake;
    @BindView(R.id.img_info_left)
    ImageView imgInfoLeft;
    @BindView(R.id.img_info_right)
    ImageView imgInfoRight;
    @BindView(R.id.btn_convert)
    ImageView btnConvert;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.linier_store)
    RelativeLayout linierStore;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the location request made
     * in checkAndRequestPermissions.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Holds the tap sound most of the time. showSideUser swaps it for the duel_loop_vs clip and
     * then releases it, after which onResume recreates the tap sound only if the field is null.
     */
    private MediaPlayer mediaPlayerTab;
    /**
     * Static, so it is shared by every instance and reachable from other classes. It holds
     * whichever track is current (home_duel, duel_bg_search or duel_scale_vs), and each
     * replacement goes through stopPlaying first so the old player is released.
     */
    public static MediaPlayer mediaPlayer;
    private CmProgressBar progressBar;
    /**
     * Number of one-second timer ticks. Nothing resets it, so the count carries across searches
     * within one activity instance.
     */
    private int counter = 0;
    /**
     * removePer and refPer come from package_help in start.game and are forwarded as
     * removeOptionPer and refPer.
     */
    private int removePer;
    private int refPer;
    /**
     * gameKey, userName, imgUser, userNamePar and imgUserPar are all filled by the start.game
     * listener and read only when questionGame builds its Intent.
     */
    private String gameKey;
    /**
     * True when the chosen package's coin_type is anything other than "silver".
     */
    private boolean isGold = false;
    private String userName;
    private String imgUser;
    private String userNamePar;
    private String imgUserPar;
    /**
     * Its body posts an empty runnable to the UI thread, so receiving "message" changes nothing.
     * It is registered in onResume and removed only through closeSocket in onDestroy.
     */
    private Emitter.Listener message = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DuelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duel);
        // Binding has to come before setup, because setup and everything it calls touch the bound
        // views (imgLogo, relShake, btnCancel, recPack).
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the display awake while the user waits for a match, which can take several seconds
        // with no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        progressBar = new CmProgressBar(this);
        // The home track is always created, even when music is off, so onResume finds a non-null
        // player and only decides whether to start it.
        mediaPlayer = MediaPlayer.create(this, R.raw.home_duel);
        mediaPlayer.setLooping(true);
        if (Prefs.getMusic())
            mediaPlayer.start();
        mediaPlayerTab = MediaPlayer.create(this, R.raw.tap_button);
        btnCancel.setTypeface(Helper.black(this));
        // The socket is fetched here, but listeners are attached only in onResume, which always
        // runs after onCreate.
        initSocket();
        getDuelStatus();
        // Help balloons appear only while the showHelp preference is false. Prefs.getHelp is
        // searched for the flag name padded with spaces, so a flag is treated as already shown
        // when that padded name is present.
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getHelp().contains(" duel ")) {
                showHelp("duel");
            }
            // Without the golden flag the shake section is dimmed. Its tap then shows a dialog
            // instead of opening shake.
            if (!Prefs.getGolden()) {
                relShake.setAlpha(0.5f);
            } else {
                if (!Prefs.getHelp().contains(" shake ")) {
                    showHelp("shake");
                }
            }
        }
        // onResume calls startWatch on this watcher, so it has to be created during onCreate.
        setHomeWatcher();

        setClick();

        initPack();
    }

    /**
     * Both callbacks are empty, so home presses detected by the watcher trigger nothing in this
     * class. The watcher is started in onResume and stopped in onPause.
     */
    private void setHomeWatcher() {
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {

            }

            @Override
            public void onHomeLongPressed() {

            }
        });
    }

    /**
     * Takes the socket held by the Controller application object. This class only adds and removes
     * listeners on it and never opens or closes it.
     */
    private void initSocket() {
        Controller app = (Controller) getApplication();
        mSocket = app.getSocket();
    }


    /**
     * Returns true only when both fine and coarse location are already granted. Otherwise it shows
     * an explanatory dialog and returns false, and the runtime request is made only after the user
     * confirms. ShakeActivity is then opened from onRequestPermissionsResult, not by the caller.
     */
    private boolean checkAndRequestPermissions() {

        int accFineLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        int accCoarseLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Only missing permissions are collected, so the array sent to requestPermissions can hold
        // one or two entries. onRequestPermissionsResult depends on that order.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (accFineLoc != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (accCoarseLoc != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            Helper.showDialogs(this, "پیغام", "برای استفاده از شیک و یافتن نزدیک ترین حریف لازم است دسترسی مکان (لوکیشن) را بدهید آیا مایلید ؟", "قبول دارم", false, false, new SetClick() {
                @Override
                public void onClick() {
                    ActivityCompat.requestPermissions(DuelActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                }

                // Empty, so declining the dialog requests nothing and the user stays on this
                // screen.
                @Override
                public void dismisClick() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * Fetches the duel status and writes the online counts for the random and shake sections from
     * game_user_ready and game_shake_ready. A missing key throws JSONException, which is only
     * printed, so the labels keep their layout text.
     */
    private void getDuelStatus() {
        CallWs.getData(this, Helper.UrlDuelGameStatus, "getDuelStatus", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    txtOnlineRandom.setText(result.getInt("game_user_ready") + " : کاربر انلاین  ");
                    txtOnlineShake.setText(result.getInt("game_shake_ready") + " : کاربر انلاین  ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // Same error pattern as the other calls. On 401 the token is refreshed and the whole
            // request is retried, and nothing happens if the refresh fails. On 402 the msg field
            // of the body is shown. Other codes show a generic toast. An error with no network
            // response, such as a timeout, is ignored silently.
            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getDuelStatus();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(DuelActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(DuelActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * All six views share this activity as their listener, so onClick tells them apart by view id.
     */
    private void setClick() {
        btnConvert.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
        linierStore.setOnClickListener(this);
        btnShake.setOnClickListener(this);
        btnRandom.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Redraws the wallet from Prefs. The stored values must be integer strings: a non-numeric
     * value makes parseInt throw NumberFormatException, which is not caught here. Silver's max is
     * set before its progress because ProgressBar clamps progress to the current max; for example,
     * 300 silver against an old max of 100 would show as 100. Gold keeps whatever max the layout
     * gives it.
     */
    private void get() {
        txtGold.setText(Prefs.getGold(DuelActivity.this));
        txtSilver.setText(Prefs.getSilver(DuelActivity.this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(DuelActivity.this)));
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(DuelActivity.this)));
    }

    /**
     * Any flag other than "duel" or "stageDuel" gets the shake text anchored on btnShake. The
     * stageDuel balloon has no anchor view.
     */
    private void showHelp(String flag) {
        if (flag.equals("duel")) {
            Helper.createHelpViewRight(this, btnRandom, 1.5f, "برای شروع بازی، رقیب تصادفی را انتخاب کن", flag).show();
        } else if (flag.equals("stageDuel")) {
            Helper.createHelpView(this, null, 1.5f, "برای شروع بازی، یکی از استیج هارو انتخاب کن", flag).show();
        } else {
            Helper.createHelpView(this, btnShake, 1.5f, "می تونی از این قسمت، دوستای اطرافتو پیدا کنی و به دوئل دعوتشون کنی", flag).show();
        }
    }

    /**
     * Wires the package carousel to the shared packageInfos list. ScaleTransformer with min scale
     * 0.6 shrinks the side items to 60% while the centred one stays full size.
     */
    private void initPack() {
        packDuelAdapter = new PackDuelAdapter(this, packageInfos);
        recPack.setAdapter(packDuelAdapter);
        recPack.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.6f)
                .build());
        packDuelAdapter.setOnItemClickListener(new PackDuelAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                // Any coin_type other than "silver" is treated as gold. Example: with 50 silver
                // and a package needing 100, 50 < 100 so the coin dialog opens and the click ends
                // here.
                if (packageInfos.get(position).getCoin_type().equals("silver")) {
                    isGold = false;
                    // A silver shortfall opens the coin dialog, while a gold shortfall only
                    // shows a toast. In both cases packId and award keep their previous values.
                    if (Integer.parseInt(Prefs.getSilver(DuelActivity.this)) < packageInfos.get(position).getEssential_coin()) {
                        Helper.showCoinDialogs(DuelActivity.this);
                        return;
                    }
                } else {
                    isGold = true;
                    if (Integer.parseInt(Prefs.getGold(DuelActivity.this)) < packageInfos.get(position).getEssential_coin()) {
                        Helper.showToast(DuelActivity.this, "سکه های طلا به اندازه کافی نیست ");
                        return;
                    }
                }
                // Reached only when the user can afford the package, so packId and award always
                // belong to a package that passed the balance check.
                packId = String.valueOf(packageInfos.get(position).getId());
                award = packageInfos.get(position).getAward();

                // With help mode off and no golden flag, the wait endpoint is used. Every other
                // combination (help mode on, or golden set) goes through startGame, which is also
                // the only path that starts the resend timer.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getGolden()) {
                        // startGameWait neither shows the progress bar nor clears the stop flag,
                        // so both are done here before calling it.
                        mStopHandler = false;
                        progressBar.show();
                        startGameWait(true);
                    } else {
                        startGame();
                    }
                } else {
                    startGame();
                }


            }

            // Hides the bar that getPackageList showed. The success path of getPackageList does
            // not hide it itself, so the bar stays up until the adapter calls this back.
            @Override
            public void onLoad() {
                progressBar.hide();
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getHelp().contains(" stageDuel "))
                        showHelp("stageDuel");
                }
            }
        });
    }

    /**
     * Shows the progress bar, then appends one DuelPackageInfo per entry of "data" and refreshes
     * the adapter. A missing or mistyped key throws partway through the loop: the items parsed so
     * far stay in the list, notifyDataSetChanged is skipped and only the bar is hidden.
     */
    private void getPackageList() {
        progressBar.show();
        CallWs.getData(this, Helper.UrlDuelPackageList, "getDuelPackageList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray array = result.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        DuelPackageInfo packageInfo = new DuelPackageInfo();
                        packageInfo.setId(array.getJSONObject(i).getInt("id"));
                        packageInfo.setName(array.getJSONObject(i).getString("name"));
                        packageInfo.setEssential_coin(array.getJSONObject(i).getInt("essential_coin"));
                        packageInfo.setAward(array.getJSONObject(i).getInt("award"));
                        packageInfo.setImage_baner(array.getJSONObject(i).getString("image_baner"));
                        packageInfo.setObject_image(array.getJSONObject(i).getString("object_image"));
                        packageInfo.setStatus(array.getJSONObject(i).getString("status"));
                        packageInfo.setCoin_type(array.getJSONObject(i).getString("coin_type"));
                        packageInfo.setOnline_user(array.getJSONObject(i).getInt("online_user"));
                        packageInfos.add(packageInfo);
                    }
                    packDuelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.hide();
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
                        // The bar stays visible during the token refresh. The retried
                        // getPackageList shows it again and appends to the same list.
                        case 401:
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getPackageList();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            progressBar.hide();
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(DuelActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(DuelActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clears the stop flag, shows the bar and posts package_id to the start endpoint. On success
     * it switches to the search music, shows the player's own name, galaxy score and character on
     * the right side, reveals the search layout and starts the one-second timer.
     */
    private void startGame() {
        mStopHandler = false;
        progressBar.show();
        HashMap<String, String> payload = new HashMap<>();
        payload.put("package_id", packId);
        CallWs.setData(this, Helper.UrlDuelStartGame, new JSONObject(payload), "startGameDuel", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                // Set before the data is parsed, so a back press still sends a cancel even if
                // parsing below fails.
                isStartGame = true;
                // The home track is released before the field is replaced, otherwise the old
                // looping player would keep playing with no reference left to stop it.
                stopPlaying();
                mediaPlayer = MediaPlayer.create(DuelActivity.this, R.raw.duel_bg_search);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();
                try {
                    JSONObject jsonObject = result.getJSONObject("data");
                    txtNameRight.setText(jsonObject.getString("user_name"));
                    txtStateSpaceRight.setText(" امتیاز در کهکشان  : " + jsonObject.getString("score_galaxy"));
                    // Glide.with refuses an activity that is already destroyed, and the response
                    // can arrive after the user has left, so the load is skipped in that case.
                    if (!isDestroyed()) {
                        Glide.with(DuelActivity.this).load(Prefs.getCharacter()).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(imgChRight);
                    }
                    showSearchLayout();
                    // The timer starts only on this path. About ten seconds later it calls
                    // startGameWait(false) once.
                    setTimerReserve();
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
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    startGame();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            progressBar.hide();
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(DuelActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(DuelActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts package_id to the wait endpoint. When isSt is true, as on the first call from a
     * package click, it switches music, fills the right side and reveals the search layout like
     * startGame does. When isSt is false, as on the timer's resend, only the bar and isStartGame
     * are touched, so the running search screen is not replayed.
     */
    private void startGameWait(boolean isSt) {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("package_id", packId);
        CallWs.setData(this, Helper.UrlDuelStartGameWait, new JSONObject(payload), "startGameWait", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                isStartGame = true;
                if (isSt) {
                    stopPlaying();
                    mediaPlayer = MediaPlayer.create(DuelActivity.this, R.raw.duel_bg_search);
                    mediaPlayer.setLooping(true);
                    if (Prefs.getMusic())
                        mediaPlayer.start();
                    try {
                        JSONObject jsonObject = result.getJSONObject("data");
                        txtNameRight.setText(jsonObject.getString("user_name"));
                        txtStateSpaceRight.setText(" امتیاز در کهکشان  : " + jsonObject.getString("score_galaxy"));
                        if (!isDestroyed()){
                            Glide.with(DuelActivity.this).load(Prefs.getCharacter()).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    e.printStackTrace();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(imgChRight);
                        }
                        showSearchLayout();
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
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // The retry keeps the original isSt, so a timer resend that
                                    // needed a token refresh still leaves the UI untouched.
                                    startGameWait(isSt);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            progressBar.hide();
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(DuelActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(DuelActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts package_id to the cancel endpoint. On success it clears isStartGame, stops the timer
     * and music, and, unless the activity is finishing, restarts the home track and fades the
     * search overlay out. Any error leaves isStartGame true and the search screen as it was.
     */
    private void cancelGame() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("package_id", packId);
        CallWs.setData(this, Helper.UrlDuelCancel, new JSONObject(payload), "cancelGame", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                isStartGame = false;
                mStopHandler = true;
                stopPlaying();
                // After a back press the screen is closing: its home music is not started again.
                if (isFinishing())
                    return;
                mediaPlayer = MediaPlayer.create(DuelActivity.this, R.raw.home_duel);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();
                // After the fade the right-side views are set back to alpha 0, so a later
                // showSearchLayout fades them in from nothing again.
                ViewAnimator.animate(relSearch).fadeOut().duration(200).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        relSearch.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);

                        relInfoRight.setAlpha(0);
                        imgSucerRight.setAlpha(0);
                        imgChRight.setAlpha(0);

                    }
                }).start();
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
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    cancelGame();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(DuelActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(DuelActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fires when the server has paired the user. It runs on the UI thread, stops the timer, stores
     * the game key, both names, both heads, the partner id and the help percentages, and fills the
     * left side with the partner. A missing key throws JSONException: the fields set so far keep
     * their new values and showSideUser is never scheduled.
     */
    private Emitter.Listener startGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DuelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    mStopHandler = true;
                    try {
                        gameKey = jsonObject.getString("game_key");
                        JSONObject dataUser = jsonObject.getJSONObject("data_user");
                        userName = dataUser.getString("user_name");
                        // The player's own head image comes from Prefs, not from data_user, while
                        // the partner's head comes from character_head in the payload.
                        imgUser = Prefs.getCharacterHead();
                        JSONObject jsonObjectPar = jsonObject.getJSONObject("data_partner");
                        userNamePar = jsonObjectPar.getString("user_name");
                        imgUserPar = jsonObjectPar.getString("character_head");
                        userId = jsonObjectPar.getInt("user_id");
                        txtNameLeft.setText(jsonObjectPar.getString("user_name"));
                        txtStateSpaceLeft.setText(" امتیاز در کهکشان  : " + jsonObjectPar.getString("score_galaxy"));
                        JSONObject jsonObjectPackage = jsonObject.getJSONObject("package_help");
                        removePer = jsonObjectPackage.getInt("Remove_option");
                        refPer = jsonObjectPackage.getInt("Referendum");
                        Glide.with(DuelActivity.this).load(jsonObjectPar.getString("character")).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(imgChLeft);
                        // A new Handler is created here on the UI thread, so the delayed reveal
                        // runs on the main looper. The two seconds let the partner's character
                        // image load before the left side animates in.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                showSideUser();
                            }
                        }, 2000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Refreshes the wallet from the server into Prefs, then calls get to redraw it. shake_flag
     * enables btnShake at full opacity or disables it at half opacity. Only 401 is handled, with a
     * token refresh and retry, and every other error is ignored.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jsonObject = result.getJSONObject("msg");
                    Prefs.setGold(DuelActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(DuelActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGem(DuelActivity.this, jsonObject.getString("repository_gem"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    if (jsonObject.getBoolean("shake_flag")) {
                        btnShake.setEnabled(true);
                        btnShake.setAlpha(1f);
                    } else {
                        btnShake.setEnabled(false);
                        btnShake.setAlpha(.5f);
                    }
                    get();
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
                            Helper.getToken(DuelActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getStatus();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Chains the search reveal: relSearch fades in over 500 ms, then the right info panel slides
     * in from 100sdp to the right while the saucer slides and waves in. Once the panel lands, the
     * character rises from 100sdp below and the scroller and cancel button fade in over 800 ms.
     * Visibility is set in each onStart because fadeIn only animates alpha, and a GONE view would
     * stay hidden.
     */
    private void showSearchLayout() {
        ViewAnimator.animate(relSearch).fadeIn().duration(500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                relSearch.setVisibility(View.VISIBLE);
            }
        }).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                ViewAnimator.animate(relInfoRight).translationX(getResources().getDimensionPixelSize(R.dimen._100sdp), 0).fadeIn().duration(1000).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        ViewAnimator.animate(imgChRight).translationY(getResources().getDimensionPixelSize(R.dimen._100sdp), 0).fadeIn().duration(1000).decelerate().start();
                        ViewAnimator.animate(scrollingLayout, btnCancel).fadeIn().duration(800).onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                scrollingLayout.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.VISIBLE);
                            }
                        }).decelerate().start();


                    }
                }).decelerate().start();
                ViewAnimator.animate(imgSucerRight).translationX(getResources().getDimensionPixelSize(R.dimen._100sdp), 0).wave().fadeIn().decelerate().duration(1000).start();

            }
        }).start();
    }

    /**
     * Mirrors the search reveal on the left for the partner, using negative offsets so the views
     * come from the left and from above. The scroller and cancel button are hidden first, so the
     * search can no longer be cancelled from the UI once a partner is shown. When the partner's
     * character lands, the versus badges zoom in and then pulse.
     */
    private void showSideUser() {
        scrollingLayout.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        relLeft.setVisibility(View.VISIBLE);
        ViewAnimator.animate(relInfoLeft).translationX(-getResources().getDimensionPixelSize(R.dimen._100sdp), 0).fadeIn().duration(1000).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                ViewAnimator.animate(imgChLeft).translationY(-getResources().getDimensionPixelSize(R.dimen._100sdp), 0).fadeIn().duration(1000).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Stops the search music. mediaPlayer then holds the versus clip, which is
                        // created without looping and played once if effects are on.
                        stopPlaying();
                        ViewAnimator.animate(imgPower, imgVs).scale(3, 1).fadeIn().duration(800).onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                mediaPlayer = MediaPlayer.create(DuelActivity.this, R.raw.duel_scale_vs);
                                if (Prefs.getEfect())
                                    mediaPlayer.start();
                            }
                        }).onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                stopPlayingTab();
                                mediaPlayerTab = MediaPlayer.create(DuelActivity.this, R.raw.duel_loop_vs);
                                if (Prefs.getEfect())
                                    mediaPlayerTab.start();
                                // The pulse scales imgVs between 1 and 1.4 with repeatCount(2) in
                                // REVERSE mode. When it ends both players are released, so the
                                // screen stays silent until questionGame leaves it.
                                ViewAnimator.animate(imgVs).scale(1, 1.4f).duration(1200).repeatCount(2).repeatMode(ViewAnimator.REVERSE).decelerate().onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        stopPlaying();
                                        stopPlayingTab();
                                    }
                                }).start();
                            }
                        }).interpolator(new AccelerateInterpolator()).start();
                    }
                }).decelerate().start();
            }
        }).decelerate().start();
        ViewAnimator.animate(imgSucerLeft).translationX(-getResources().getDimensionPixelSize(R.dimen._100sdp), 0).wave().fadeIn().decelerate().duration(1000).start();
    }

    /**
     * Stop, reset, release and null, in that order. Nulling lets onResume and later swaps see that
     * a new player is needed, and the null check makes repeated calls harmless.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopPlayingTab() {
        if (mediaPlayerTab != null) {
            mediaPlayerTab.stop();
            mediaPlayerTab.reset();
            mediaPlayerTab.release();
            mediaPlayerTab = null;
        }
    }

    /**
     * super runs first, and by default it finishes the activity, so isFinishing is already true
     * when the cancel response arrives. cancelGame relies on this to skip the home music and the
     * fade-out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isStartGame)
            cancelGame();
    }

    /**
     * Calls get on every resume, so balances changed elsewhere, for example in the store, are
     * redrawn. It registers the three socket listeners, and music resumes only if the preference
     * is on. Both players are recreated if showSideUser or a cancel released them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        get();
        mHomeWatcher.startWatch();
        mSocket.on("question.game", questionGame);
        mSocket.on("start.game", startGame);
        mSocket.on("message", message);
        try {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    if (Prefs.getMusic())
                        mediaPlayer.start();
                }
            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.home_duel);
                mediaPlayer.setLooping(true);
                if (Prefs.getMusic())
                    mediaPlayer.start();
            }
            if (mediaPlayerTab == null) {
                mediaPlayerTab = MediaPlayer.create(this, R.raw.tap_button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires when the first question is sent. After a fixed 9000 ms delay on the UI thread, which
     * lets the versus animation finish, it builds the gameplay Intent from the fields set by
     * start.game and from the question payload, then finishes this screen. Removing the listener
     * in onPause does not cancel a runnable that is already posted.
     */
    private Emitter.Listener questionGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            DuelActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = (JSONObject) args[0];
                                JSONObject category = jsonObject.getJSONObject("category");
                                JSONObject question = jsonObject.getJSONObject("question");
                                JSONArray replay = question.getJSONArray("replay");
                                Intent i = new Intent(DuelActivity.this, DuelGamePlayActivity.class);
                                i.putExtra("gameKey", gameKey);
                                i.putExtra("userName", userName);
                                i.putExtra("userNamePar", userNamePar);
                                i.putExtra("isGold", isGold);
                                i.putExtra("imgUser", imgUser);
                                i.putExtra("imgUserPar", imgUserPar);
                                i.putExtra("userId", userId);
                                i.putExtra("removeOptionPer", removePer);
                                i.putExtra("refPer", refPer);
                                i.putExtra("award", award);
                                DuelQuestionInfo duelQuestionInfo = new DuelQuestionInfo();
                                duelQuestionInfo.setCatId(category.getInt("id"));
                                duelQuestionInfo.setImageCat(category.getString("image"));
                                duelQuestionInfo.setNameCat(category.getString("name"));
                                duelQuestionInfo.setProblem(question.getString("problem"));
                                duelQuestionInfo.setQuId(question.getInt("id"));
                                duelQuestionInfo.setImage_status(question.getInt("image_status"));
                                // image_name is read only when image_status is 1. answer is
                                // optional and is set only if present.
                                if (question.getInt("image_status") == 1) {
                                    duelQuestionInfo.setImage(question.getString("image_name"));
                                }
                                if (question.has("answer")) {
                                    duelQuestionInfo.setAnswer(question.getString("answer"));
                                }
                                // Options become ReplayInfo items whose ids are their positions.
                                // Example: replay ["x","y","z"] gives ids 0, 1 and 2 in array
                                // order.
                                ArrayList<ReplayInfo> replayInfoArrayList = new ArrayList<>();
                                for (int j = 0; j < replay.length(); j++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    replayInfo.setId(j);
                                    replayInfo.setAnswer(replay.getString(j));
                                    replayInfoArrayList.add(replayInfo);
                                }
                                duelQuestionInfo.setReplay(replayInfoArrayList);
                                i.putExtra("questionInfo", duelQuestionInfo);
                                startActivity(i);
                                // finish comes right after startActivity, so going back from the
                                // game skips this lobby.
                                finish();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 9000);
                }
            });
        }
    };

    /**
     * Removes the question and start listeners, so socket events that arrive while the activity is
     * in the background are not handled here. The message listener stays until onDestroy. Music is
     * paused only if it is playing and the music preference is on, and the player is kept for
     * onResume to restart.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mSocket.off("question.game", questionGame);
        mSocket.off("start.game", startGame);
        mHomeWatcher.stopWatch();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() && Prefs.getMusic()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the versus overlay whenever the screen is hidden: the search layer and the partner
     * side are gone and every animated view is back at alpha 0, so the next reveal starts from
     * scratch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        setHideVs();
    }

    /**
     * Each branch plays the tap sound only when effects are on and mediaPlayerTab is non-null. It
     * can be null after showSideUser releases it and before onResume recreates it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_convert:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                btnConvert.startAnimation(Helper.anim(this));
                // When the convert dialog closes, the wallet is fetched again through getStatus,
                // so the new gold and silver show up.
                new ConvertGoldDialog(this, new SetOnDismiss() {
                    @Override
                    public void onDismiss() {
                        getStatus();
                    }
                }).show();
                break;
            case R.id.img_logo:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                // Closes this screen directly. Unlike a back press, it does not call cancelGame.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.linier_store:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                linierStore.startAnimation(Helper.anim(this));
                Intent i = new Intent(this, StoreActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_shake:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                btnShake.startAnimation(Helper.anim(this));

                // Uses the same gate as package selection. With help mode off and no golden flag,
                // an explanatory dialog is shown and nothing else happens. Otherwise ShakeActivity
                // opens at once if location is already granted, or later from
                // onRequestPermissionsResult if it is not.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getGolden()) {
                        Helper.showDialogs(DuelActivity.this, "پیام", "برای باز شدن رقیب در اطراف، یک بازی در قسمت دوئل ( رقیب تصادفی ) انجام بده", "متوجه شدم", false, false, new SetClick() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void dismisClick() {

                            }
                        });
                        return;
                    } else {
                        if (checkAndRequestPermissions()) {
                            startActivity(new Intent(DuelActivity.this, ShakeActivity.class));
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        }
                    }
                } else {
                    if (checkAndRequestPermissions()) {
                        startActivity(new Intent(DuelActivity.this, ShakeActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }
                break;
            case R.id.btn_random:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                btnRandom.startAnimation(Helper.anim(this));
                // The package list is requested in the fade-in's onStart, so the request runs
                // while the panel is appearing.
                ViewAnimator.animate(relSelectDuel).fadeOut().duration(500).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        relSelectDuel.setVisibility(View.GONE);
                        ViewAnimator.animate(relDuelPack).fadeIn().duration(500).onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                relDuelPack.setVisibility(View.VISIBLE);
                                getPackageList();
                            }
                        }).start();
                    }
                }).start();
                break;
            case R.id.btn_cancel:
                if (Prefs.getEfect()) {
                    if (mediaPlayerTab != null) {
                        mediaPlayerTab.start();
                    }
                }
                btnCancel.startAnimation(Helper.anim(this));
                cancelGame();

                break;
        }
    }

    /**
     * Only grantResults[0] is checked, which is whichever permission was listed first in the
     * request. Example: with fine location already granted and only coarse missing, the array
     * holds just the coarse result, and granting it opens ShakeActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(DuelActivity.this, ShakeActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }
                break;
        }
    }

    // Ticks every second while searching; on the tenth tick the waiting request is sent again.
    private void setTimerReserve() {
        // A new Handler is created for each search, on the UI thread. Example: the ticks at 1 to 9
        // seconds only count, and at 10 seconds counter equals 10 so startGameWait(false) is sent
        // once. Because counter is never reset, a later search in the same instance counts past 10
        // without resending.
        handler = new Handler();
        final Runnable timerTask = new Runnable() {
            public void run() {

                if (!mStopHandler) {
                    counter++;
                    if (counter == 10) {
                        startGameWait(false);
                    }
                    // The runnable posts itself again each second while the flag is clear. Once
                    // the flag is set, the next tick removes it and stops posting.
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);
                }
            }
        };
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * Returns every animated view to the state that showSearchLayout and showSideUser expect to
     * start from. The scroller is made visible here because showSideUser hides it.
     */
    private void setHideVs() {
        relSearch.setVisibility(View.GONE);
        scrollingLayout.setVisibility(View.VISIBLE);
        relLeft.setVisibility(View.GONE);
        imgSucerLeft.setAlpha(0);
        imgChLeft.setAlpha(0);
        relInfoLeft.setAlpha(0);

        imgSucerRight.setAlpha(0);
        imgChRight.setAlpha(0);
        relInfoRight.setAlpha(0);
        imgPower.setAlpha(0);
        imgVs.setAlpha(0);
    }

    /**
     * Removes only the message listener, the one onPause leaves attached.
     */
    private void closeSocket() {
        mSocket.off("message", message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag makes any pending timer tick stop posting itself. Both players are then
        // released so no sound outlives the screen.
        mStopHandler = true;
        closeSocket();
        stopPlaying();
        stopPlayingTab();
    }
}
