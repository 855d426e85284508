/*
 * Runs a prize wheel. The launching intent supplies the segments and the winning row, the user
 * pulls a handle to spin the wheel to that row, and the segment it lands on is reported to the
 * server. After the first result, a dialog offers either closing, which refreshes status through
 * getStatus, or watching a video ad. Completing the ad fetches a fresh segment list and winning
 * row, rebuilds the wheel and allows one more pull, whose result goes to the ads endpoint. The
 * fields flag, spin and isVideo carry this progress between the touch handler, the wheel's
 * rotateDone callback and the video callbacks, while three MediaPlayer fields hold the background
 * music, the handle sound and one short effect at a time.
 */
package ir.brivania.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import selmevex.deema.sdk.Ads;
import selmevex.deema.sdk.DeemaVideoListener;
import selmevex.deema.sdk.Video;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nvanbenschoten.motion.ParallaxImageView;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.GoldenTimeChanceAgainDialog;
import ir.brivania.customview.Loading;
import ir.brivania.customview.PielView;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the exit button's click listener, the start image's touch listener and the ad video's
 * listener, so all three input paths share the fields below.
 */
public class SpinActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, DeemaVideoListener {

    @BindView(R.id.txt_text_spin)
    BlackMobileTextView txtTextSpin;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;
    @BindView(R.id.img_coin_spin)
    ImageView imgCoinSpin;
    @BindView(R.id.img_spin)
    PielView imgSpin;
    @BindView(R.id.img_handle)
    ImageView imgHandle;
    @BindView(R.id.rel_handle)
    RelativeLayout relHandle;
    @BindView(R.id.img_stand)
    ImageView imgStand;
    @BindView(R.id.rel_stand)
    RelativeLayout relStand;
    @BindView(R.id.rel_spin_ob)
    RelativeLayout relSpinOb;
    @BindView(R.id.img_texts)
    ImageView imgTexts;
    @BindView(R.id.img_stop)
    ImageView imgStop;
    @BindView(R.id.btn_enter)
    RelativeLayout btnEnter;
    @BindView(R.id.lin_spin)
    RelativeLayout linSpin;
    @BindView(R.id.img_start)
    ImageView imgStart;
    @BindView(R.id.cf)
    Loading cf;
    /**
     * Parallax background whose sensor is registered in onResume and unregistered in onPause.
     */
    private ParallaxImageView mBackground;
    /**
     * Looping background music; it is stopped, released and nulled before a status refresh or in
     * onStop, after which pause and play find null and do nothing.
     */
    private MediaPlayer mediaPlayerBack;
    /**
     * Handle sound, prepared once in setup and started from the ACTION_MOVE branch of onTouch.
     */
    private MediaPlayer mediaPlayerOb;
    /**
     * Holds whichever short effect is current (rotate, win or poch); stopPlayingRo releases it
     * before a new one is created, so only one effect player exists at a time.
     */
    private MediaPlayer mediaPlayerro;
    /**
     * Gate for the handle gesture: true allows one drag and release to start a spin; it is cleared
     * on release and set again only in videoComplete.
     */
    private boolean flag = true;
    private ArrayList<SpinInfo> spinInfos;
    /**
     * True once a landed result is on screen and not traded for a video; onClick then sends that
     * result with exit true instead of only refreshing status.
     */
    private boolean spin = false;
    /**
     * Segment index the wheel is told to stop on; it comes from the intent first and from the ads
     * response after a video.
     */
    private int winRow;
    /**
     * Copy of the 1-based index from rotateDone, read later by the delayed runnable and by
     * onClick, which subtract one to reach spinInfos.
     */
    private int indexs;
    /**
     * Base period in ms of the stopper flick; startAnim uses it as 160, then 320, then 480 as the
     * spin slows.
     */
    private int duration = 160;
    private ObjectAnimator imageViewObjectAnimator;
    private Video video;
    /**
     * Marks that the current spin follows a watched video, so its result goes to the ads endpoint
     * and no second dialog appears.
     */
    private boolean isVideo = false;
    private int time;
    private float dX;
    /**
     * Y position of the handle image, captured on ACTION_DOWN, that the start image is pulled to
     * during a drag.
     */
    private float dY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setup reads the views bound just above, so it must run after ButterKnife.bind.
        setup();
    }

    private void setup() {
        // Sounds are read from the path in Controller.getInstance().file; a missing file throws
        // IOException, which is only logged, so the screen still opens without that sound.
        setup_view();
        try {
            mediaPlayerBack = new MediaPlayer();
            mediaPlayerBack.setDataSource(Controller.getInstance().file + "background_spin.mp3");
            mediaPlayerBack.setLooping(true);
            // Prepared synchronously and even with music off, so start can run at once here or
            // later from play.
            mediaPlayerBack.prepare();
            if (Prefs.getMusic()) {
                mediaPlayerBack.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            mediaPlayerOb = new MediaPlayer();
            mediaPlayerOb.setDataSource(Controller.getInstance().file + "shasi.mp3");
            // Prepared but not started; only a drag on the handle starts it.
            mediaPlayerOb.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }

        get();
        createVideo();
        // With the help preference off, the guided tour runs unless "spin" is already in
        // Prefs.getHelp; the stand and handle slide in from 2000 px off each side only when the
        // preference is on.
        if (!Prefs.getshowHelp()) {

            if (!Prefs.getHelp().contains("spin")) {
                showHelp();
            }

        } else {
            ViewAnimator.animate(relStand).translationX(-2000, 0).decelerate().duration(1500).start();
            ViewAnimator.animate(relHandle).translationX(2000, 0).decelerate().duration(1500).start();

        }
        // Wheel data and listeners are installed last, so the first touch on the handle finds the
        // wheel already loaded.
        setupSpin();
        setClick();

    }


    /**
     * Reads the segment list and winning row that the launching intent must carry; the same list
     * object is later cleared and refilled in place by setSpinAds.
     */
    private void get() {
        Bundle extras = getIntent().getExtras();
        spinInfos = extras.getParcelableArrayList("spinArray");
        winRow = extras.getInt("win_spin");

    }

    /**
     * Builds the ad video once with this activity as its listener, so videoComplete and the other
     * callbacks arrive here; the dialog's onVideo later calls play on it.
     */
    private void createVideo() {
        video = new Ads(SpinActivity.this).createVideo()
                .setActivity(SpinActivity.this)
                .setPlacementId(String.valueOf(1276))
                .setCallBack(SpinActivity.this).build();
        video.show();
    }

    private void setup_view() {
        mBackground = findViewById(android.R.id.background);
        // The image is decoded from file, downsampled against a 500 by 500 request to keep the
        // bitmap small.
        mBackground.setImageBitmap(Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "back_spin.jpg", 500, 500));


    }

    /**
     * Loads the segments into the wheel, sets a random round count and installs the stop listener;
     * setSpinAds calls this again after a video, replacing the listener with one bound to the new
     * list.
     */
    private void setupSpin() {

        imgSpin.setData(spinInfos);
        imgSpin.setRound(getRandomRound());
        imgSpin.setPieRotateListener(new PielView.PieRotateListener() {

            @Override
            public void rotateDone(int index) {
                stopPlayingRo();

                // The index the wheel reports is 1-based: with index 3, the prize shown is
                // spinInfos.get(2).
                if (spinInfos.get(index - 1).getCoinType().equals("silver")) {
                    imgCoinSpin.setImageResource(R.drawable.wallet_silver_coin);


                } else {
                    imgCoinSpin.setImageResource(R.drawable.wallet_gold_coin);
                }
                txtTextSpin.setText("" + spinInfos.get(index - 1).getCoin());
                // A segment with exactly this name gets the poch sound and a toast instead of the
                // win sound and confetti.
                if (spinInfos.get(index - 1).getName().equals("\u067e\u0648\u0686")) {
                    try {
                        mediaPlayerro = new MediaPlayer();
                        mediaPlayerro.setDataSource(Controller.getInstance().file + "poch.mp3");
                        mediaPlayerro.prepare();
                        if (Prefs.getMusic()) {
                            mediaPlayerro.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Helper.showToast(SpinActivity.this, "\u0627\u0645\u064a\u062f\u0648\u0627\u0631\u064a\u0645 \u062f\u0631 \u0631\u0648\u0632\u0647\u0627\u06cc \u0622\u062a\u06cc \u0628\u0631\u0646\u062f\u0647 \u0628\u0634\u064a:)");
                } else {
                    try {
                        mediaPlayerro = new MediaPlayer();
                        mediaPlayerro.setDataSource(Controller.getInstance().file + "win.mp3");
                        mediaPlayerro.prepare();
                        if (Prefs.getMusic()) {
                            mediaPlayerro.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Confetti starts from a band 50 px above the view, reaching 50 px past each
                    // side, and streams 500 particles per second for 3 s, each living 3 s.
                    viewKonfetti.build()
                            .addColors(Color.YELLOW, Color.RED, Color.MAGENTA)
                            .setDirection(0.0, 450.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(3000L)
                            .addShapes(Shape.RECT, Shape.CIRCLE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                            .stream(500, 3000L);
                }

                // Stored before the delay so the runnable and onClick can rebuild the prize id
                // later.
                indexs = index;
                spin = true;
                // The 3.5 s delay keeps the prize and effects on screen before anything is
                // reported or the dialog opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // First spin: the result is recorded without the exit path, and the dialog
                        // decides what follows.
                        if (!isVideo) {
                            spinResult(Helper.UrlSpinResult, String.valueOf(spinInfos.get(indexs - 1).getId()), false);

                            // The prize is still recorded if the screen was left meanwhile, but a
                            // closing screen shows no dialog.
                            if (isFinishing())
                                return;
                            new GoldenTimeChanceAgainDialog(SpinActivity.this, new GoldenTimeChanceAgainDialog.OnChanceClickListener() {
                                @Override
                                public void onVideo() {
                                    // Taking the video resets the exit button and clears the prize
                                    // display, leaving the screen ready for the bonus spin that
                                    // videoComplete enables.
                                    isVideo = true;
                                    spin = false;
                                    btnEnter.setAlpha(1.0f);
                                    btnEnter.setEnabled(true);
                                    imgCoinSpin.setImageResource(0);
                                    txtTextSpin.setText("");
                                    if (video != null) {
                                        video.play();
                                    }
                                }

                                @Override
                                public void onClose() {
                                    // Closing only refreshes status, without the loader, since the
                                    // result was already sent before the dialog.
                                    getStatus("notexit");
                                }

                                @Override
                                public void onCoin() {

                                }
                            }).show();

                        } else {
                            // Bonus spin: the result goes to the ads endpoint with exit true, so
                            // success stops the music and refreshes status with no dialog.
                            spinResult(Helper.UrlSpinAdsResult, String.valueOf(spinInfos.get(indexs - 1).getId()), true);
                        }
                    }
                }, 3500);


            }
        });
    }

    /**
     * nextInt(10) yields 0 to 9, so the value passed to setRound is from 7 to 16.
     */
    private int getRandomRound() {
        Random r = new Random();
        return r.nextInt(10) + 7;
    }

    /**
     * The start image takes raw touches rather than clicks so onTouch can follow the drag and the
     * release.
     */
    private void setClick() {
        btnEnter.setOnClickListener(this);
        imgStart.setOnTouchListener(this);
    }

    private void startAnim() {
        // Shakes the stopper, slowing down as the wheel approaches the end of its spin
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left: a tick with 4500 ms remaining gives 4, so the three stages
                // begin near 9, 4 and 2 seconds before the end.
                int i = (int) millisUntilFinished / 1000;


                if (i == 9) {
                    // Each stage rotates the stopper to -45 degrees and restarts from its start
                    // value forever, which gives a repeated flick.
                    imageViewObjectAnimator = ObjectAnimator.ofFloat(imgStop, "rotation", -45f);
                    imageViewObjectAnimator.setDuration(duration);
                    imageViewObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    imageViewObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    imageViewObjectAnimator.start();
                }
                if (i == 4) {
                    // The running flick is cancelled before a slower one replaces it; otherwise
                    // two animators would drive the same rotation property.
                    if (imageViewObjectAnimator != null) {
                        imageViewObjectAnimator.cancel();
                    }
                    imageViewObjectAnimator = ObjectAnimator.ofFloat(imgStop, "rotation", -45f);
                    imageViewObjectAnimator.setDuration(duration * 2);
                    imageViewObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    imageViewObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    imageViewObjectAnimator.start();
                }
                if (i == 2) {
                    if (imageViewObjectAnimator != null) {
                        imageViewObjectAnimator.cancel();
                    }
                    imageViewObjectAnimator = ObjectAnimator.ofFloat(imgStop, "rotation", -45f);
                    imageViewObjectAnimator.setDuration(duration * 3);
                    imageViewObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    imageViewObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    imageViewObjectAnimator.start();
                }


            }

            @Override
            public void onFinish() {
                if (imageViewObjectAnimator != null) {
                    imageViewObjectAnimator.cancel();
                }
                // A zero-length animator snaps the stopper back to 0 degrees when the 10 s are
                // over.
                imageViewObjectAnimator = ObjectAnimator.ofFloat(imgStop, "rotation", 0f);
                imageViewObjectAnimator.setDuration(0L);
                imageViewObjectAnimator.start();
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only the exit button is handled. With no pending result it refreshes status with the
        // loader shown; with a result on screen it sends that result with exit true, which
        // refreshes status on success.
        if (v.getId() == R.id.btn_enter) {

            Helper.playTap();
            btnEnter.setAnimation(Helper.anim(SpinActivity.this));
            if (!spin) {
                getStatus("exit");
            } else {

                spinResult(Helper.UrlSpinResult, String.valueOf(spinInfos.get(indexs - 1).getId()), true);
            }
        }
    }

    /**
     * Only "exit" shows the loader; any other value refreshes silently. On success the background
     * music is released before Helper.parsStatus receives the msg object.
     */
    private void getStatus(String s) {
        if (s.equals("exit")) {
            cf.show();
        }

        CallWs.getStatus(SpinActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    if (mediaPlayerBack != null) {
                        mediaPlayerBack.stop();
                        mediaPlayerBack.release();
                        mediaPlayerBack = null;
                    }
                    JSONObject json = result.getJSONObject("msg");
                    Helper.parsStatus(SpinActivity.this, json, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // In the success path, only a response without a msg object hides the loader.
                    cf.hide();

                }
            }

            @Override
            public void onError(VolleyError result) {
                cf.hide();
                NetworkResponse response = result.networkResponse;
                // The toast appears only when the server sent a body; a failure with no response
                // only hides the loader.
                if (response != null && response.data != null) {
                    Helper.showToast(SpinActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * When exit is true, the loader shows and, on success, the music stops and getStatus runs.
     * When exit is false, success does nothing further. A failure with exit true hides the loader.
     */
    public void spinResult(String url, String spin_id, boolean exit) {
        if (exit) {
            cf.show();
        }
        CallWs.setSpinResult(SpinActivity.this, url, spin_id, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                if (exit) {
                    if (mediaPlayerBack != null) {
                        mediaPlayerBack.stop();
                        mediaPlayerBack.release();
                        mediaPlayerBack = null;
                    }
                    getStatus("notexit");
                }

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    // 401 fetches a new token and repeats this call with the same url, id and
                    // exit; if the token request fails, only the exit path hides the loader and
                    // reports it.
                    switch (response.statusCode) {
                        case 401:

                            Helper.getToken(SpinActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    spinResult(url, spin_id, exit);
                                }

                                @Override
                                public void onError(VolleyError result) {
                                    if (exit) {
                                        cf.hide();
                                        Helper.showToast(SpinActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    }
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }
                            });
                            break;
                        // 402 carries a JSON body whose msg text is shown to the user as is; an
                        // unparsable body is only logged.
                        case 402:
                            cf.hide();
                            String json = null;
                            json = new String(response.data);
                            try {
                                JSONObject json1 = new JSONObject(json);
                                Helper.showToast(SpinActivity.this, json1.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            break;
                        default:

                            cf.hide();
                            break;
                    }
                } else if (exit) {
                    cf.hide();
                    Helper.showToast(SpinActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Runs after a completed video: fetches a new segment list and winning row from the ads
     * endpoint and rebuilds the wheel. The list is cleared first, so a malformed response leaves
     * it empty and setupSpin is not called.
     */
    private void setSpinAds() {

        CallWs.getData(SpinActivity.this, Helper.UrlSpinAds, "setSpinAds", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                spinInfos.clear();
                try {
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    JSONArray spin_list = msg.getJSONArray("spin_list");
                    for (int i = 0; i < spin_list.length(); i++) {
                        SpinInfo spinInfo = new SpinInfo();
                        spinInfo.setId(spin_list.getJSONObject(i).getInt("id"));
                        spinInfo.setName(spin_list.getJSONObject(i).getString("name"));
                        // The server field count becomes the coin amount shown when the wheel
                        // lands on this segment.
                        spinInfo.setCoin(spin_list.getJSONObject(i).getInt("count"));
                        spinInfo.setCoinType(spin_list.getJSONObject(i).getString("coin_type"));
                        spinInfos.add(spinInfo);
                    }

                    // winRow is replaced only after every item has parsed, and setupSpin then
                    // reloads the wheel with the refilled list.
                    winRow = msg.getInt("win_spin");
                    setupSpin();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:

                            // 401 refreshes the token and retries the whole fetch; a failed
                            // refresh is ignored.
                            Helper.getToken(SpinActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setSpinAds();
                                }

                                @Override
                                public void onError(VolleyError result) {

                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }
                            });
                            break;
                        case 402:
                            cf.hide();
                            String json = null;
                            json = new String(response.data);
                            try {
                                JSONObject json1 = new JSONObject(json);
                                Helper.showToast(SpinActivity.this, json1.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                            break;
                        default:

                            // Other status codes only hide the loader, and the wheel keeps
                            // whatever list it already holds.
                            cf.hide();
                            break;
                    }
                }

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }
        });

    }

    @Override
    public boolean onTouch(View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:

                // Release starts a spin only while flag is set: the wheel is sent to winRow, the
                // exit button is dimmed and disabled, and the stopper animation runs.
                if (flag) {
                    flag = false;
                    // Any earlier effect is released first, because mediaPlayerro holds only one
                    // player at a time.
                    stopPlayingRo();
                    try {
                        mediaPlayerro = new MediaPlayer();
                        mediaPlayerro.setDataSource(Controller.getInstance().file + "rotate.mp3");
                        mediaPlayerro.prepare();
                        if (Prefs.getMusic()) {
                            mediaPlayerro.start();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgSpin.rotateTo(winRow);
                    ViewAnimator.animate(btnEnter).alpha(0.5f).duration(500).start();
                    btnEnter.setEnabled(false);
                    startAnim();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, the handle sound plays and the start image is animated to the Y
                // saved on DOWN, then back to its _110sdp rest position.
                if (flag) {
                    if (Prefs.getMusic()) {
                        if (mediaPlayerOb != null) {
                            mediaPlayerOb.start();
                        }
                    }
                    try {
                        imgStart.animate()
                                .y(dY)
                                .setDuration(1000)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        imgStart.clearAnimation();
                                        // The listener is cleared for the return trip; the view's
                                        // animator keeps its listener between animations, so
                                        // leaving it set would fire onAnimationEnd again and
                                        // bounce the image without end.
                                        imgStart.animate()
                                                .y(getResources().getDimension(R.dimen._110sdp))
                                                .setDuration(1000)
                                                .setListener(null)
                                                .setInterpolator(new DecelerateInterpolator())
                                                .start();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                    } catch (StackOverflowError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            case MotionEvent.ACTION_DOWN:

                // The handle's current Y becomes the pull target for the MOVE events that follow.
                dY = imgHandle.getY();
                break;
        }
        return true;
    }

    /**
     * Queues two help steps: a greeting with no target view, then one pointing at the start image,
     * passed the same "spin" string that setup looks for in Prefs.getHelp.
     */
    private void showHelp() {
        new FancyShowCaseQueue()
                .add(Helper.createHelpView(SpinActivity.this, null,1.5f
                        ,"سلام دوست من. من راهنما استار هستم و برای کمک کردن بهت اینجام.",""))
                .add(Helper.createHelpView(SpinActivity.this,imgStart,1.5f
                        ,"به کمک دسته، گردونه رو بچرخون ببینیم چی میبری؟","spin")).show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The parallax sensor is listened to only while the screen is in the foreground, paired
        // with registration in onResume.
        mBackground.unregisterSensorManager();
        pause();
    }

    @Override
    public void onResume() {
        super.onResume();


        mBackground.registerSensorManager();
        play();
    }

    /**
     * Pauses only when music is enabled and playing; any error is only logged.
     */
    private void pause() {
        try {
            if (mediaPlayerBack != null) {
                if (mediaPlayerBack.isPlaying()) {
                    if (Prefs.getMusic()) {
                        mediaPlayerBack.pause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes only with music enabled; once onStop or a status refresh has released the player,
     * the field is null and nothing plays.
     */
    private void play() {

        try {
            if (mediaPlayerBack != null) {
                if (!mediaPlayerBack.isPlaying()) {
                    if (Prefs.getMusic()) {
                        mediaPlayerBack.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // All three players are released here, and each field is nulled so pause, play and
        // stopPlayingRo never touch a released player.
        if (mediaPlayerOb != null) {
            mediaPlayerOb.stop();
            mediaPlayerOb.release();
            mediaPlayerOb = null;
        }
        if (mediaPlayerBack != null) {
            mediaPlayerBack.stop();
            mediaPlayerBack.release();
            mediaPlayerBack = null;
        }
        stopPlayingRo();
    }

    /**
     * Stops and releases the current effect, then nulls the field, so a second call does nothing.
     */
    private void stopPlayingRo() {
        if (mediaPlayerro != null) {
            mediaPlayerro.stop();
            mediaPlayerro.release();
            mediaPlayerro = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the loader in case it is still showing when the screen is destroyed.
        cf.hide();
    }

    @Override
    public void videoReady() {

    }

    @Override
    public void videoComplete() {
        // Re-arms the handle for one more pull and requests the bonus segment list and winning
        // row.
        flag = true;
        setSpinAds();
    }

    @Override
    public void videoDismiss() {

    }

    @Override
    public void videoError(String s) {

    }

    @Override
    public void videoClick() {

    }
}
