/*
 * Runs the app's launch sequence: a logo fade-in with a sound, then a timed progress bar, then
 * startApp decides where to go. startApp checks connectivity and whether the data files exist; if
 * they are missing, DownloadTask downloads and unzips them and calls startApp again. With no
 * stored token, it shows a one-time trailer video or calls initUser, and both paths lead to
 * getToken; with a stored token, it goes straight to getToken. getToken either shows an update
 * dialog or calls getStatus, which opens SpinActivity through getSpin or passes the status to
 * Helper.parsStatus. Retry dialogs re-enter at startApp, so each retry repeats the full decision
 * chain.
 */
package ir.brivania.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Decompress;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen. The layout's views are bound through ButterKnife in onCreate, so none of the
 * bound fields may be used before bind runs.
 */
public class SplashActivity extends AppCompatActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.relative_splash)
    RelativeLayout relativeSplash;
    @BindView(R.id.relative_logo)
    RelativeLayout relativeLogo;
    @BindView(R.id.txt_per)
    BlackMobileTextView txtPer;
    @BindView(R.id.txt_size)
    BlackMobileTextView txtSize;
    @BindView(R.id.txt_ver)
    TextView txtVer;
    @BindView(R.id.player)
    PlayerView playerView;
    @BindView(R.id.rel_trailer)
    RelativeLayout relTrailer;
    @BindView(R.id.img_close)
    ImageView imgClose;
    private int counter;
    private MediaPlayer mediaPlayer;
    /**
     * Reused only by getSpin to carry the prize list and win index into SpinActivity.
     */
    private Intent i;
    private SimpleExoPlayer player;
    /**
     * Filled by getSpin and never cleared, so a second successful getSpin call on the same
     * instance would append a second copy of the entries.
     */
    private ArrayList<SpinInfo> spinInfos = new ArrayList<>();

    /**
     * Written by the background thread in doWork and read by the posted UI runnables; it counts 0
     * to 100 in steps of 4.
     */
    int progressStatus = 0;
    private Handler handler = new Handler();
    /**
     * Path of the downloaded data archive. Its presence, together with tap.mp3, is what
     * checkDataSrc treats as data being ready.
     */
    private String filepath = Controller.getInstance().file + "datav2.zip";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Hides the system bars and keeps the screen on for the whole splash and download, which
        // can take a while on slow connections.
        Helper.hideSystemUI(getWindow().getDecorView());
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {

        // Runs on every launch, so the device stays subscribed to the shared messaging topic.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // When a phone number is stored, the token is emptied and the phone cleared, so startApp
        // takes the no-token branch and the user is set up again through initUser or the trailer.
        if (Prefs.getPhone(this) != null) {
            Prefs.setToken(this, "");
            Prefs.setPhone(null);
        }

        // The sound is created here but started only when the 4500 ms logo fade-in begins; on stop
        // it is stopped and released before doWork runs.
        mediaPlayer = MediaPlayer.create(this, R.raw.pas_show);
        ViewAnimator.animate(imgLogo).fadeIn().duration(4500).onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                mediaPlayer.start();
            }
        }).onStop(() -> {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            doWork();
        }).start();
    }

    private void doWork() {

        // A 500 ms fade-out swaps the logo layout for the splash layout that holds the progress
        // bar and version text.
        ViewAnimator.animate(imgLogo).fadeOut().duration(500).onStop(() -> {
            relativeLogo.setVisibility(View.GONE);
            Helper.setSplashBg(background);
            relativeSplash.setVisibility(View.VISIBLE);
        }).start();

        txtVer.setTypeface(Helper.keplerSpace(this));
        txtVer.setText(" V " + Controller.version);

        // Simulated progress: adding 4 every 200 ms gives 25 steps, so the bar reaches 100 after
        // about 5 seconds. Each update is posted to the UI thread because views may not be touched
        // from this thread.
        new Thread(() -> {
            while (progressStatus < 100) {
                progressStatus += 4;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progressStatus);
                    }
                });
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            // Since 100 is a multiple of 4, the loop ends exactly at 100, so this check passes and
            // startApp runs on the UI thread.
            if (progressStatus == 100) runOnUiThread(this::startApp);
        }).start();

    }

    private void startApp() {
        // Decision order: connectivity first, then local data, then token. Each failing check
        // leads to a retry dialog, a download, or the new-user path.
        if (Helper.internetConnectionAvailable()) {
            if (checkDataSrc()) {
                if (Prefs.getToken(this) == null || Prefs.getToken(this).isEmpty()) {
                    // The " trailer " marker in the help string records that the trailer was
                    // already shown or skipped. Without it the video plays; with it the user is
                    // registered directly.
                    if (!Prefs.getHelp().contains(" trailer ")) {
                        // Very short 50 ms fades replace the splash with the trailer container,
                        // and playback starts as soon as the container begins to appear.
                        ViewAnimator.animate(relativeSplash).fadeOut().duration(50).onStop(() -> {
                            relativeSplash.setVisibility(View.GONE);
                            ViewAnimator.animate(relTrailer).fadeIn().duration(50).onStart(() -> {
                                relTrailer.setVisibility(View.VISIBLE);
                                playVideo();
                            }).start();
                        }).start();
                    } else initUser();
                } else getToken();
            } else {
                // After a successful download and unzip, onPostExecute calls startApp again, and
                // checkDataSrc should then pass.
                new DownloadTask(this).execute(Helper.UrlDownload);
            }
        } else runOnUiThread(() -> showInternetDialog("in"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Dialogs and other focus changes can bring the system bars back, so they are hidden again
        // whenever the window regains focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    }

    private void initUser() {
        // Asks the server for new credentials. On success the email and password are stored before
        // getToken is called, so getToken can use them.
        CallWs.userInit(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    Prefs.setEmail(data.getString("email"));
                    Prefs.setPassword(data.getString("password"));
                    getToken();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError mError) {
                // A 400 response with a body is shown using the server's msg field; any other
                // status with a body gets a generic toast.
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    switch (mError.networkResponse.statusCode) {
                        case 400:
                            String responseBody = new String(mError.networkResponse.data);
                            try {
                                JSONObject errors = new JSONObject(responseBody);
                                Helper.showToast(SplashActivity.this, errors.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(SplashActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                // Only a timeout offers the retry dialog. An error with no response body that is
                // not a timeout leaves the screen unchanged.
                if (mError instanceof TimeoutError) showInternetDialog("in");
            }
        });
    }

    private void getToken() {
        CallWs.checkUser(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Stores the token, which later launches check in startApp, and puts the
                    // unseen-notification count on the shared Controller.
                    Prefs.setToken(SplashActivity.this, response.getString("token"));
                    Controller.getInstance().counter = response.getInt("Unseen_notify");
                    // android_update 0 means no update and continues to getStatus; 1 shows the
                    // update dialog with stop true; any other value shows it with stop false.
                    if (response.getInt("android_update") == 0) {
                        getStatus();
                    } else if (response.getInt("android_update") == 1) {
                        showUpdateDialog(true, response.getString("url_update"));
                    } else {
                        showUpdateDialog(false, response.getString("url_update"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError mError) {
                // 400 and 402 are handled the same way, by showing the server's msg text.
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    switch (mError.networkResponse.statusCode) {
                        case 400:
                        case 402:
                            String responseBody = new String(mError.networkResponse.data);
                            try {
                                JSONObject errors = new JSONObject(responseBody);
                                Helper.showToast(SplashActivity.this, errors.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(SplashActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (mError instanceof TimeoutError) showInternetDialog("in");
            }
        });
    }

    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject msg = response.getJSONObject("msg");
                    // game_spin equal to 1 routes to the spin screen; any other value lets
                    // Helper.parsStatus take over navigation from the status object.
                    if (msg.getInt("game_spin") == 1) getSpin();
                    else Helper.parsStatus(SplashActivity.this, msg, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError mError) {
                // A toast appears only when the error has a response body; other failures show
                // nothing.
                if (mError.networkResponse != null && mError.networkResponse.data != null) {
                    int statusCode = mError.networkResponse.statusCode;
                    Helper.showToast(SplashActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    private void getSpin() {
        CallWs.getSpin(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject msg = response.getJSONObject("msg");
                    JSONArray spinList = msg.getJSONArray("spin_list");
                    // Each spin_list entry becomes one SpinInfo. Its count field is stored as the
                    // coin amount and coin_type as the coin type.
                    for (int i = 0; i < spinList.length(); i++) {
                        SpinInfo spinInfo = new SpinInfo();
                        spinInfo.setId(spinList.getJSONObject(i).getInt("id"));
                        spinInfo.setName(spinList.getJSONObject(i).getString("name"));
                        spinInfo.setCoin(spinList.getJSONObject(i).getInt("count"));
                        spinInfo.setCoinType(spinList.getJSONObject(i).getString("coin_type"));
                        spinInfos.add(spinInfo);
                    }
                    // The splash is finished after starting SpinActivity, so Back does not return
                    // to it; the transition override must follow startActivity.
                    i = new Intent(SplashActivity.this, SpinActivity.class);
                    i.putParcelableArrayListExtra("spinArray", spinInfos);
                    i.putExtra("win_spin", msg.getInt("win_spin"));
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError mError) {
                // Any error, whatever its status, goes to the connectivity retry dialog, which
                // restarts from startApp.
                showInternetDialog("in");
            }
        });
    }

    private void showInternetDialog(String errorType) {
        // "don" selects the download-failure message and any other value the no-connection
        // message. Retry calls startApp again, and close finishes the activity.
        Helper.showDialogsTwoBtn(
                this,
                "خطا",
                errorType.equals("don") ? "خطا در دانلود فایل لطفا اینترنت خود را بررسی کنید و دوباره سعی کنید" : "اتصال شما به اینترنت برقرار نیست",
                "تلاش مجدد",
                "بستن",
                false,
                false,
                new SetClick() {
                    @Override
                    public void onClick() {
                        startApp();
                    }

                    @Override
                    public void dismisClick() {
                        finish();
                    }
                });
    }

    /**
     * stop picks the first message and is passed on to the helper as its last flag. The update
     * button opens the URL, and the cancel button continues to getStatus.
     */
    private void showUpdateDialog(boolean stop, String url) {
        Helper.showDialogsTwoBtn(
                this,
                "به روز رسانی",
                stop ? "نسخه جدید بازی موجود است لطفا  به روز رسانی کنید" : "برای استفاده از بازی لطفا به روز رسانی کنید",
                "به روز رسانی",
                "انصراف",
                true,
                stop,
                new SetClick() {
                    @Override
                    public void onClick() {
                        // Opens the update URL in whatever app handles ACTION_VIEW; the splash
                        // stays behind it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void dismisClick() {
                        getStatus();
                    }
                });
    }

    /**
     * Data counts as ready only when both the archive and tap.mp3 exist. An archive without
     * tap.mp3 is deleted, so the next check triggers a fresh download.
     */
    private boolean checkDataSrc() {
        File OldFile = new File(filepath);
        if (OldFile.exists()) {
            File fileSound = new File(Controller.getInstance().file + "tap.mp3");
            if (fileSound != null && fileSound.exists()) return true;
            else {
                OldFile.delete();
                return false;
            }
        } else return false;
    }

    /**
     * Downloads the archive to filepath and unzips it into the Controller file directory, all in
     * the background. A non-null result means failure, and a null result followed by a true
     * unzipped means success.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        /**
         * Set in doInBackground after the download and read in onPostExecute to tell a good unzip
         * from a bad one.
         */
        private boolean unzipped;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... course_url) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(course_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Returning a message instead of saving the body makes onPostExecute delete
                    // the file and show the download-failure dialog.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // Size is shown in whole megabytes by integer division. For example, 5,500,000
                // bytes / 1,048,576 = 5 mb; an unknown length of -1 shows 0 mb.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int size = fileLength / 1048576;
                        txtSize.setText(size + " mb");
                    }
                });

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(filepath);

                // Copies in 4096-byte chunks. The percentage uses the long total, so total * 100
                // does not overflow for large files; for example, 2,097,152 of 8,388,608 bytes
                // gives 25.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        // Returning here skips the unzip below and leaves unzipped false.
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception, including a failed URL, connect or write, becomes the failure
                // string for onPostExecute.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Reached only after the copy loop finishes without an error, so a partial file is
            // never unzipped.
            unzipped = Decompress.unzip(filepath, Controller.getInstance().file);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(() -> txtLogin.setText(" در حال دانلود لطفا منتظر بمانید."));
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The max is reset to 100 because the same bar was driven by the timed progress in
            // doWork.
            progressBar.setMax(100);
            progressBar.setProgress(progress[0]);
            txtPer.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            // On a download error or a failed unzip, the archive is deleted so checkDataSrc does
            // not see it, and the retry dialog is shown; only success re-enters startApp.
            if (result != null) {
                File oldFile = new File(filepath);
                if (oldFile.exists()) oldFile.delete();
                showInternetDialog("don");
            } else if (unzipped) startApp();
            else {
                File oldFile = new File(filepath);
                if (oldFile.exists()) oldFile.delete();
                showInternetDialog("don");
            }
        }
    }

    private void playVideo() {
        try {
            // Builds the player, hides every playback control, and binds it to the trailer view
            // before any media is prepared.
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(),
                    new DefaultLoadControl()
            );
            playerView.setControllerAutoShow(false);
            playerView.setUseController(false);
            playerView.setPlayer(player);
            player.setPlayWhenReady(true);

            // Produces DataSource instances through which media data is loaded.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Streams the trailer over HTTP with an app-named user agent; the bandwidth meter
            // feeds the data source factory.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                    Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);

            // This is the MediaSource representing the media to be played.
            ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse("https://media.example/video/landing.mp4"));
            // Prepare the player with the source.
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
            // Only the ended state and player errors are acted on; every other callback is left
            // empty.
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // At playback end: release the player, fade out the trailer, append the
                    // marker, and re-enter startApp. The marker is what sends that second pass to
                    // initUser instead of replaying the video.
                    if (playbackState == Player.STATE_ENDED) {
                        releasePlayer();
                        ViewAnimator.animate(relTrailer).fadeOut().duration(200).onStop(() -> relTrailer.setVisibility(View.GONE)).start();
                        Prefs.setHelp(Prefs.getHelp() + " trailer ");
                        startApp();
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // A playback error follows the same exit path as the video ending, so a failed
                    // stream never blocks startup.
                    ViewAnimator.animate(relTrailer).fadeOut().duration(200).onStop(() -> relTrailer.setVisibility(View.GONE)).start();
                    releasePlayer();
                    Prefs.setHelp(Prefs.getHelp() + " trailer ");
                    startApp();
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }
            });

            // The close button appears only after 4 seconds of playback.
            new Handler().postDelayed(() -> ViewAnimator.animate(imgClose)
                    .fadeIn()
                    .onStart(() -> imgClose.setVisibility(View.VISIBLE))
                    .start(), 4000);

            // Closing early skips the rest of the trailer but still appends the marker, so it is
            // not shown again.
            imgClose.setOnClickListener(view -> {
                ViewAnimator.animate(relTrailer).fadeOut().duration(200).onStop(() -> relTrailer.setVisibility(View.GONE)).start();
                releasePlayer();
                Prefs.setHelp(Prefs.getHelp() + " trailer ");
                startApp();
            });
        } catch (Exception ex) {
            System.out.println("Video Play Error :" + ex.toString());
            releasePlayer();
            relTrailer.setVisibility(View.GONE);
            Prefs.setHelp(Prefs.getHelp() + " trailer ");
            startApp();
        }
    }

    /**
     * Setting the field to null turns later pause, resume and release calls into no-ops.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity keeps the trailer from playing in the background; onResume
        // starts it again if a player still exists.
        pausePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown so it does not outlive the
        // activity.
        releasePlayer();
        super.onDestroy();
    }
}
