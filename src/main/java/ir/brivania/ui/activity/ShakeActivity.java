/*
 * Runs a matching screen that reports the device location to the server and shows up to ten other
 * players, each with a distance, in fixed partner slots. A shared socket then pushes events:
 * players appearing or leaving, game requests from other players, and the start of a game. Partner
 * slots are tracked in shakeInfos and incoming requests in packageInfos, with counter and
 * counterRe counting them; every socket listener switches to the UI thread before touching these
 * lists or the views. A game starts in two steps: start.game.shake stores both players' details in
 * fields, and question.game.shake later reads those fields to launch DuelGamePlayActivity and
 * close this screen. onDestroy tells the server the screen is closed, releases the media players
 * and detaches the listeners.
 */
package ir.brivania.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.RadarView.RadarScanView;
import ir.brivania.customview.SearchUserDialog;
import ir.brivania.customview.ShakePackDialog;
import ir.brivania.customview.ShakePackUserDialog;
import ir.brivania.customview.ShakePartnerView;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.datamodel.DuelQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.datamodel.ShakeInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.GPSTracker;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakeActivity extends DrawerMenuActivity implements View.OnClickListener {
    @BindView(R.id.degree)
    ImageView degree;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    /**
     * mpBack loops in the background while the screen is resumed and the music preference is on;
     * mpItem plays once for each partner shown when the effects preference is on. stopPlaying
     * releases and nulls both, and every use checks for null, so neither plays again after
     * release.
     */
    private MediaPlayer mpBack, mpItem;
    /**
     * Copied from GPSTracker in setGps and sent by setShakeReady; they stay 0.0 until a location
     * has been read.
     */
    private double latitude, longitude;
    /**
     * counter is the number of partners currently shown; new partners take the slot after the
     * last one in shakeInfos. counterRe is the number of pending game requests.
     */
    private int counter = 0 ,counterRe=0;
    private GPSTracker gps;
    private GoogleApiClient googleApiClient;
    /**
     * Taken from Controller in setup, which runs in onCreate and so before onResume attaches the
     * listeners.
     */
    private Socket mSocket;
    /**
     * One entry per partner slot filled, holding the slot's view name ("shakePa1" to "shakePa10")
     * and the player's token. Entries are appended in slot order and never removed here, so a
     * slot's index is also its entry's index; setView's click handler reads the token by that
     * index and addShake uses the list for its duplicate check.
     */
    private ArrayList<ShakeInfo> shakeInfos=new ArrayList<>();
    /**
     * Pending game requests in arrival order. Entry 0 feeds imgChPa and entries 1 and 2 feed the
     * extra thumbnails through showCh; the same list instance is handed to ShakePackUserDialog.
     */
    private ArrayList<DuelPackageInfo>packageInfos=new ArrayList<>();
    /**
     * Set by startGame and read later by questionGame when it builds the game intent; if a
     * question event were handled before any start event, these would still hold their defaults.
     */
    private String gameKey;
    private String userName, imgUser, userNamePar, imgUserPar;
    /**
     * userId is the partner's id from start.game.shake. award holds the last value reported by
     * either ShakePackDialog or ShakePackUserDialog and is forwarded to the game screen.
     */
    private int userId, award;
    private Vibrator vibrator;
    /**
     * Read from the "package_help" object of start.game.shake and forwarded as the
     * "removeOptionPer" and "refPer" extras.
     */
    private int refPer, removePer;
    /**
     * The request dialog last opened from onClick; null until relRequest is tapped. The socket
     * listeners push new and withdrawn requests into it.
     */
    private ShakePackUserDialog shakeDialog;
    @BindView(R.id.radar)
    RadarScanView radar;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.rel_ch)
    RelativeLayout relCh;
    /**
     * Ten partner slots: initPartnerUser maps index 0 to 9 onto shakePa1 to shakePa10, and
     * setDisView maps the same names back onto these views.
     */
    @BindView(R.id.shake_pa1)
    ShakePartnerView shakePa1;
    @BindView(R.id.shake_pa2)
    ShakePartnerView shakePa2;
    @BindView(R.id.shake_pa3)
    ShakePartnerView shakePa3;
    @BindView(R.id.shake_pa4)
    ShakePartnerView shakePa4;
    @BindView(R.id.shake_pa5)
    ShakePartnerView shakePa5;
    @BindView(R.id.shake_pa6)
    ShakePartnerView shakePa6;
    @BindView(R.id.shake_pa7)
    ShakePartnerView shakePa7;
    @BindView(R.id.shake_pa8)
    ShakePartnerView shakePa8;
    @BindView(R.id.shake_pa9)
    ShakePartnerView shakePa9;
    @BindView(R.id.shake_pa10)
    ShakePartnerView shakePa10;
    @BindView(R.id.img_circle_ch)
    ImageView imgCircleCh;
    @BindView(R.id.img_circle_left_ch)
    ImageView imgCircleLeftCh;
    @BindView(R.id.img_circle_right_ch)
    ImageView imgCircleRightCh;
    @BindView(R.id.rel_request)
    RelativeLayout relRequest;
    @BindView(R.id.img_ch_pa)
    ImageView imgChPa;
    @BindView(R.id.img_ch_pa1)
    ImageView imgChPa1;
    @BindView(R.id.img_ch_pa2)
    ImageView imgChPa2;
    @BindView(R.id.txt_counter)
    BlackMobileTextView txtCounter;
    /**
     * Copied into the game intent as "isGold" at the moment the delayed question runnable runs;
     * this class only reads it.
     */
    public static boolean isGold=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the display awake while the screen waits for socket events, which can arrive with
        // no user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        mSocket = ((Controller) getApplication()).getSocket();
        // MediaPlayer.create returns an already prepared player, so onResume can call start() on
        // it directly.
        mpBack = MediaPlayer.create(this, R.raw.bg_shake);
        mpBack.setLooping(true);
        mpItem = MediaPlayer.create(this, R.raw.shake_find_user);
        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        get();
        setAnim();
        setClick();
        // Runs last because it may send the ready request at once, and that response fills partner
        // slots in views that must already be bound.
        setGps();
    }

    private void get() {
        // Loads the player's own character head only when the preference holds a value. The
        // listener only logs failures and returns false, so Glide still applies its normal
        // handling.
        if (!Prefs.getCharacterHead().equals("")) {
            Glide.with(this).load(Prefs.getCharacterHead()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.printStackTrace();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imgCh);
        }
    }

    private void setAnim() {
        // The head and three circles zoom and fade in over 1000 ms. When that ends, the looping
        // effects start: an endless pulse on the head, two circles turning clockwise and one
        // counter-clockwise at one turn per 3000 ms, the degree image sliding in from _50sdp to
        // the left, and the radar fading in.
        ViewAnimator.animate(imgCh, imgCircleCh, imgCircleLeftCh, imgCircleRightCh).zoomIn().fadeIn()
                .duration(1000).decelerate().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                ViewAnimator.animate(imgCh).pulse().duration(2000).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.REVERSE).decelerate().start();
                ViewAnimator.animate(degree).translationX(-getResources().getDimensionPixelSize(R.dimen._50sdp), 0).fadeIn().duration(1000).decelerate().start();
                ViewAnimator.animate(imgCircleCh).rotation(360).duration(3000).repeatCount(ValueAnimator.INFINITE).interpolator(new LinearInterpolator()).start();
                ViewAnimator.animate(imgCircleLeftCh).rotation(-360).duration(3000).repeatCount(ValueAnimator.INFINITE).interpolator(new LinearInterpolator()).start();
                ViewAnimator.animate(imgCircleRightCh).rotation(360).duration(3000).repeatCount(ValueAnimator.INFINITE).interpolator(new LinearInterpolator()).start();
                ViewAnimator.animate(radar).fadeIn().duration(500).decelerate().start();
            }
        }).start();
    }

    /**
     * Each call builds a new GPSTracker. When a location is readable, the coordinates are copied
     * and the server is told straight away; otherwise enableLoc asks the user to turn location on,
     * and onActivityResult calls back here on RESULT_OK.
     */
    private void setGps() {
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            setShakeReady();
        } else {
            enableLoc();
        }
    }

    private void enableLoc() {
        // The client and the settings check are built only once. When googleApiClient is already
        // set, the method returns without doing anything, and that includes the call
        // onActivityResult makes after the user declines.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects to Play services whenever the connection is suspended.
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            // The request asks for high-accuracy updates every 30 seconds, at most every 5
            // seconds. setAlwaysShow(true) asks Play services to show the enable-location dialog
            // whenever a resolution is needed.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            // Any status other than RESOLUTION_REQUIRED is ignored here, so nothing more happens
            // in this method when the settings are already satisfied.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Ask the user to turn on location; the answer arrives in onActivityResult with request code 1
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(ShakeActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {

                        }
                    }
                }
            });
        }
    }

    private void setClick() {
        relRequest.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }

    /**
     * Sends both coordinates as strings. Each object in the response's "data" array fills the next
     * slot, starting at counter; for example, three players on a fresh screen go into shakePa1 to
     * shakePa3 and leave counter at 3.
     */
    private void setShakeReady() {
        Map<String, String> map = new HashMap<>();
        map.put("latitude", String.valueOf(latitude));
        map.put("longitude", String.valueOf(longitude));
        CallWs.setData(this, Helper.UrlDuelShakeReady, new JSONObject(map), "setShakeReady", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONArray("data");
                    // initPartnerUser has no case past index 9, so entries beyond the tenth show
                    // nothing while counter still counts them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        initPartnerUser(counter, jsonArray.getJSONObject(i));
                        counter++;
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
                // Only errors that carry a response body are handled. An error with no network
                // response, such as no connection, shows nothing.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // On 401 a new token is fetched through Helper.getToken and the whole
                            // ready request is sent again on success; a failed refresh ends with
                            // no message.
                            Helper.getToken(ShakeActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setShakeReady();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        // On 402 the body is parsed as JSON, its "msg" is shown and the screen
                        // closes. If the body is not JSON with a "msg" key, both the toast and the
                        // close are skipped.
                        case 402:
                            String errorEn = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(errorEn);
                                Helper.showToast(ShakeActivity.this, jsonObject.getString("msg"));
                                finish();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        // Any other status shows one fixed message.
                        default:
                            Helper.showToast(ShakeActivity.this, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Tells the server this screen is closing; it is sent from onDestroy and its success result is
     * ignored. It uses the same 401 retry as setShakeReady, but on 402 it only shows the message,
     * because the screen is already going away.
     */
    private void setShakeClose() {
        CallWs.getData(this, Helper.UrlDuelShakeClose, "setShakeClose", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(ShakeActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setShakeClose();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            String errorEn = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(errorEn);
                                Helper.showToast(ShakeActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(ShakeActivity.this, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Maps a slot index to its view. Indexes outside 0 to 9 match no case and change nothing.
     */
    private void initPartnerUser(int count, JSONObject data) {
        switch (count) {
            case 0:
                setView(shakePa1, data, "shakePa1", 0);
                break;
            case 1:
                setView(shakePa2, data, "shakePa2", 1);
                break;
            case 2:
                setView(shakePa3, data, "shakePa3", 2);
                break;
            case 3:
                setView(shakePa4, data, "shakePa4", 3);
                break;
            case 4:
                setView(shakePa5, data, "shakePa5", 4);
                break;
            case 5:
                setView(shakePa6, data, "shakePa6", 5);
                break;
            case 6:
                setView(shakePa7, data, "shakePa7", 6);
                break;
            case 7:
                setView(shakePa8, data, "shakePa8", 7);
                break;
            case 8:
                setView(shakePa9, data, "shakePa9", 8);
                break;
            case 9:
                setView(shakePa10, data, "shakePa10", 9);
                break;
        }
    }

    /**
     * pos is both the slot index and the index of the entry this call appends to shakeInfos. The
     * keys "character", "name", "distance" and "token" are read from data in that order.
     */
    private void setView(final ShakePartnerView shake, final JSONObject data, String name, final int pos) {
        try {
            // mpItem is replayed for each partner shown; once stopPlaying has nulled it, partners
            // appear without sound.
            if (Prefs.getEfect()) {
                if (mpItem != null) {
                    mpItem.start();
                }
            }
            shake.setVisibility(View.VISIBLE);
            shake.showImageView(getApplicationContext(), data.getString("character"));
            shake.showNameText(data.getString("name"));
            shake.showDisText(distanceCeil(data.getInt("distance")));
            ShakeInfo shakeInfo=new ShakeInfo();
            shakeInfo.setName(name);
            shakeInfo.setToken(data.getString("token"));
            shakeInfos.add(shakeInfo);
            shake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens ShakePackDialog for this player's user_id and the token stored for
                        // this slot. When the dialog reports onDisable, its award is kept for the
                        // game intent and the slot is dimmed to half opacity and disabled, so it
                        // can't be tapped again.
                        new ShakePackDialog(ShakeActivity.this, data.getInt("user_id"), shakeInfos.get(pos).getToken(), new ShakePackDialog.setDisable() {
                            @Override
                            public void onDisable(int award) {
                                ShakeActivity.this.award =award;
                                shake.setAlpha(.5F);
                                shake.setEnabled(false);
                            }
                        }).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a player appearing. A token already present in shakeInfos returns early, so a player
     * pushed twice keeps one slot. A new player takes slot shakeInfos.size(), the number of slots
     * ever filled, rather than counter.
     */
    private Emitter.Listener addShake = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    try {
                        // A slot is filled only while counter is not 10. counter is incremented
                        // after either branch, but not when the token is a duplicate, because of
                        // the early return.
                        if (counter != 10) {
                            for (int i=0;i<shakeInfos.size();i++){
                                if(shakeInfos.get(i).getToken().equals(jsonObject.getJSONObject("data_user").getString("token"))){
                                    return;
                                }
                            }
                            initPartnerUser(shakeInfos.size(), jsonObject.getJSONObject("data_user"));
                        }
                        counter++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Handles a player leaving. counter drops, any slot holding that token fades out and
     * disappears, and any pending request from that token is removed from counterRe, the
     * thumbnails, the list and the open dialog.
     */
    private Emitter.Listener nearlyCloseShake = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    try {
                        counter--;
                        for(int i=0;i<shakeInfos.size();i++){
                            ShakeInfo shakeInfo=shakeInfos.get(i);
                            if(shakeInfo.getToken().equals(jsonObject.getJSONObject("data_user").getString("token"))){
                                setDisView(shakeInfo.getName());
                            }
                        }
                        for(int i=0;i<packageInfos.size();i++){
                            DuelPackageInfo duelPackageInfo=packageInfos.get(i);
                            if(duelPackageInfo.getPartnerToken().equals(jsonObject.getJSONObject("data_user").getString("token"))){
                                counterRe--;
                                // When the last pending request goes, the image and badge fade out
                                // over 500 ms and relRequest is hidden once the fade ends.
                                if(counterRe<=0){
                                    ViewAnimator.animate(imgChPa,txtCounter).fadeOut()
                                            .onStop(new AnimationListener.Stop() {
                                                @Override
                                                public void onStop() {
                                                    relRequest.setVisibility(View.GONE);
                                                }
                                            })
                                            .decelerate()
                                            .duration(500)
                                            .start();
                                }
                                // counterRe has already been decremented, so counterRe + 1 is the
                                // count before removal, and showCh hides the thumbnail tied to
                                // that count. For example, with three requests pending and one
                                // withdrawn, counterRe becomes 2 and showCh(false, 3) hides
                                // imgChPa2.
                                showCh(false, counterRe + 1);
                                txtCounter.setText(counterRe + "");
                                // The entry is removed from the list shared with the dialog, and
                                // an existing dialog is told through setDelete.
                                packageInfos.remove(duelPackageInfo);
                                if(shakeDialog!=null){
                                    shakeDialog.setDelete(duelPackageInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (ConcurrentModificationException ce){
                        ce.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Handles a game request from another player. It builds a DuelPackageInfo from the "package"
     * and "data_user" objects, appends it and raises counterRe. Any missing key stops the handler
     * before the request is added.
     */
    private Emitter.Listener shakeRequestGame=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject)args[0];
                    try {
                        JSONObject jsonPackage=jsonObject.getJSONObject("package");
                        JSONObject jsonUser=jsonObject.getJSONObject("data_user");
                        DuelPackageInfo duelPackageInfo=new DuelPackageInfo();
                        duelPackageInfo.setId(jsonPackage.getInt("id"));
                        duelPackageInfo.setName(jsonPackage.getString("name"));
                        duelPackageInfo.setEssential_coin(jsonPackage.getInt("essential_coin"));
                        duelPackageInfo.setAward(jsonPackage.getInt("award"));
                        duelPackageInfo.setImage_baner(jsonPackage.getString("image"));
                        duelPackageInfo.setCoin_type(jsonPackage.getString("coin_type"));
                        duelPackageInfo.setNameUser(jsonUser.getString("name"));
                        duelPackageInfo.setCharacter(jsonUser.getString("character"));
                        duelPackageInfo.setPartnerToken(jsonUser.getString("partner_token"));
                        packageInfos.add(duelPackageInfo);
                        counterRe++;
                        if(counterRe>0){
                            // Shows the request area and fades in the image and badge over 500 ms;
                            // when effects are on, the device also vibrates for 500 ms.
                            relRequest.setVisibility(View.VISIBLE);
                            ViewAnimator.animate(imgChPa,txtCounter).fadeIn()
                                    .decelerate()
                                    .duration(500)
                                    .start();
                            if(Prefs.getEfect()){
                                vibrator.vibrate(500);
                            }
                            try {
                                // The main request image always shows the oldest pending request
                                // (index 0), not the one just received. Exceptions from the Glide
                                // call are caught and logged.
                                Glide.with(getApplicationContext()).load(packageInfos.get(0).getCharacter()).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        e.printStackTrace();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(imgChPa);
                            }catch (IllegalArgumentException ie){
                                ie.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            txtCounter.setText(counterRe + "");
                            // With the new count, 2 shows imgChPa1 from packageInfos entry 1 and 3
                            // shows imgChPa2 from entry 2; other counts leave the thumbnails
                            // unchanged.
                            showCh(true, counterRe);
                            // The dialog is only notified while it is showing.
                            if(shakeDialog!=null&&shakeDialog.getShowing()){
                                shakeDialog.setNotify(duelPackageInfo);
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
     * Handles the start of a game: stores the game key, both players' names and images, the
     * partner's id and the two help counts for questionGame, then opens SearchUserDialog with both
     * players unless the activity is finishing. imgUser comes from preferences, not from the
     * message.
     */
    private Emitter.Listener startGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    try {
                        gameKey = jsonObject.getString("game_key");
                        JSONObject jsonObjectUser = jsonObject.getJSONObject("data_user");
                        userName = jsonObjectUser.getString("user_name");
                        imgUser = Prefs.getCharacterHead();

                        JSONObject jsonObjectUserPar = jsonObject.getJSONObject("data_partner");
                        userNamePar = jsonObjectUserPar.getString("user_name");
                        imgUserPar = jsonObjectUserPar.getString("character_head");
                        userId = jsonObjectUserPar.getInt("user_id");

                        JSONObject jsonObjectPer = jsonObject.getJSONObject("package_help");
                        removePer = jsonObjectPer.getInt("Remove_option");
                        refPer = jsonObjectPer.getInt("Referendum");

                        if (!isFinishing()) {
                            SearchUserDialog searchUserDialog = new SearchUserDialog(ShakeActivity.this, jsonObjectUser, null);
                            searchUserDialog.show();
                            searchUserDialog.setDataPartner(jsonObjectUserPar);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Waits 7000 ms on a main-thread Handler, then builds the first question and launches
     * DuelGamePlayActivity with the fields startGame stored. The message is parsed only inside the
     * delayed runnable, so a malformed message is logged only after the wait.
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
                            try {
                                JSONObject jsonObject = (JSONObject) args[0];
                                JSONObject jsonCategory = jsonObject.getJSONObject("category");
                                JSONObject jsonProblem = jsonObject.getJSONObject("question");
                                JSONArray jsonArray = jsonProblem.getJSONArray("replay");
                                Intent intent = new Intent(ShakeActivity.this, DuelGamePlayActivity.class);
                                intent.putExtra("gameKey", gameKey);
                                intent.putExtra("userName", userName);
                                intent.putExtra("userNamePar", userNamePar);
                                intent.putExtra("imgUser", imgUser);
                                intent.putExtra("isGold", isGold);
                                intent.putExtra("imgUserPar", imgUserPar);
                                intent.putExtra("userId", userId);
                                intent.putExtra("removeOptionPer", removePer);
                                intent.putExtra("refPer", refPer);
                                intent.putExtra("award", award);

                                DuelQuestionInfo duelQuestionInfo = new DuelQuestionInfo();
                                duelQuestionInfo.setCatId(jsonCategory.getInt("id"));
                                duelQuestionInfo.setImageCat(jsonCategory.getString("image"));
                                duelQuestionInfo.setNameCat(jsonCategory.getString("name"));
                                duelQuestionInfo.setProblem(jsonProblem.getString("problem"));
                                duelQuestionInfo.setQuId(jsonProblem.getInt("id"));
                                duelQuestionInfo.setImage_status(jsonProblem.getInt("image_status"));
                                // "image_name" is read only when "image_status" is 1, and "answer"
                                // only when the key is present.
                                if (jsonProblem.getInt("image_status") == 1) {
                                    duelQuestionInfo.setImage(jsonProblem.getString("image_name"));
                                }
                                if(jsonProblem.has("answer")){
                                    duelQuestionInfo.setAnswer(jsonProblem.getString("answer"));
                                }

                                ArrayList<ReplayInfo> replayInfos = new ArrayList<>();
                                // Each entry of "replay" becomes a ReplayInfo whose id is its
                                // position; for example, three answers get ids 0, 1 and 2 in array
                                // order.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    replayInfo.setId(i);
                                    replayInfo.setAnswer(jsonArray.getString(i));
                                    replayInfos.add(replayInfo);
                                }
                                duelQuestionInfo.setReplay(replayInfos);
                                intent.putExtra("questionInfo", duelQuestionInfo);
                                startActivity(intent);
                                // This screen closes after the game screen starts, so onDestroy
                                // then sends the close request, releases the media players and
                                // detaches the listeners.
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
     * The names are those setView stores in shakeInfos. A name matching no case does nothing.
     */
    private void setDisView(String name) {
        switch (name){
            case "shakePa1":
                setFadeAnim(shakePa1);
                break;
            case "shakePa2":
                setFadeAnim(shakePa2);
                break;
            case "shakePa3":
                setFadeAnim(shakePa3);
                break;
            case "shakePa4":
                setFadeAnim(shakePa4);
                break;
            case "shakePa5":
                setFadeAnim(shakePa5);
                break;
            case "shakePa6":
                setFadeAnim(shakePa6);
                break;
            case "shakePa7":
                setFadeAnim(shakePa7);
                break;
            case "shakePa8":
                setFadeAnim(shakePa8);
                break;
            case "shakePa9":
                setFadeAnim(shakePa9);
                break;
            case "shakePa10":
                setFadeAnim(shakePa10);
                break;
        }
    }

    /**
     * Fades the slot out over 500 ms and only then sets it to GONE, so it no longer takes layout
     * space or receives taps.
     */
    private void setFadeAnim(final ShakePartnerView shake){
        ViewAnimator.animate(shake).fadeOut()
                .duration(500)
                .decelerate()
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        shake.setVisibility(View.GONE);
                    }
                }).start();
    }

    /**
     * count is the number of pending requests that a thumbnail belongs to. Only 2 and 3 have
     * thumbnails; the first request uses imgChPa, which shakeRequestGame handles. With state true,
     * packageInfos must hold at least count entries.
     */
    private void showCh(boolean state, int count) {
        switch (count) {
            case 2:
                if (state) {
                    imgChPa1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(packageInfos.get(1).getCharacter()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgChPa1);
                } else {
                    imgChPa1.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (state) {
                    imgChPa2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(packageInfos.get(2).getCharacter()).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imgChPa2);
                } else {
                    imgChPa2.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_request:
                // Each tap builds a new dialog over the shared packageInfos list. Its onStop
                // callback releases both media players and stores the award for the game intent.
                shakeDialog=new ShakePackUserDialog(this, packageInfos, new ShakePackUserDialog.stopMedia() {
                    @Override
                    public void onStop(int award) {
                        stopPlaying();
                        ShakeActivity.this.award=award;
                    }
                });
                shakeDialog.show();
                break;
            case R.id.img_logo:
                // Tapping the logo plays the tap sound and closes the screen with a fade.
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    /**
     * Below 1000 it returns the integer with the first suffix. Otherwise it divides by 1000.0 and
     * rounds up: 1200 gives Math.ceil(1.2) = 2.0, printed as "2.0" because a double is
     * concatenated, followed by the second suffix; exactly 1000 gives "1.0".
     */
    private String distanceCeil(int dis) {
        if (dis < 1000) {
            return dis + " \u0645\u062a\u0631 ";
        } else {
            return Math.ceil(dis / 1000.0) + " \u06a9\u06cc\u0644\u0648\u0645\u062a\u0631 ";
        }
    }

    /**
     * Called from the request dialog's callback and from onDestroy. Because each player is nulled
     * after release, a second call does nothing.
     */
    private void stopPlaying() {
        if (mpBack != null) {
            mpBack.stop();
            mpBack.reset();
            mpBack.release();
            mpBack = null;
        }
        if (mpItem != null) {
            mpItem.stop();
            mpItem.reset();
            mpItem.release();
            mpItem = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        setGps();
                        break;

                    default:
                        enableLoc();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are fields, so the same instances are passed to off() here and in
        // onDestroy. Each is removed before it is added, so a resume never attaches a second copy.
        mSocket.off("add.shake", addShake);
        mSocket.off("shake.request.game",shakeRequestGame);
        mSocket.off("nearly.close.shake", nearlyCloseShake);
        mSocket.off("question.game.shake", questionGame);
        mSocket.off("start.game.shake", startGame);
        mSocket.on("add.shake", addShake);
        mSocket.on("shake.request.game",shakeRequestGame);
        mSocket.on("nearly.close.shake", nearlyCloseShake);
        mSocket.on("question.game.shake", questionGame);
        mSocket.on("start.game.shake", startGame);
        try {
            if (mpBack != null) {
                // Background music resumes only when the player still exists, is not already
                // playing and the music preference is on; exceptions are logged.
                if (!mpBack.isPlaying() && Prefs.getMusic()) {
                    mpBack.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mpBack != null) {
                // Pauses only when the player is playing and the music preference is on.
                if (mpBack.isPlaying() && Prefs.getMusic()) {
                    mpBack.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The server is told first, then the media players are released and the listeners
        // detached, so events arriving later no longer reach this activity.
        setShakeClose();
        stopPlaying();
        mSocket.off("add.shake", addShake);
        mSocket.off("shake.request.game",shakeRequestGame);
        mSocket.off("nearly.close.shake", nearlyCloseShake);
        mSocket.off("question.game.shake", questionGame);
        mSocket.off("start.game.shake", startGame);
    }
}
