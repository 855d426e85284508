/*
 * Shows the sign-up and start screen for the timed game: a background image, a server message, a
 * day/hour/minute/second countdown and a register button whose label and enabled state follow two
 * sign-up flags. The flags, the message and the remaining seconds first come from the intent
 * extras in get, and later from the server in getFridayStatus, which runs on resume and whenever
 * the countdown ends and may restart it. Tapping register either opens FridayPackActivity or, once
 * the RECORD_AUDIO permission is granted, starts the main game. The test button starts the example
 * game the same way. startGame fetches a game key, retries after a token refresh on a 401, and
 * then hands over to FridayGamePlayActivity.
 */
package ir.brivania.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FridayMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The view fields below are filled by FridayMoneyActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, so none of them can be used before that call.
     */
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.rel_help)
    RelativeLayout relHelp;
    @BindView(R.id.rel_register)
    RelativeLayout relRegister;
    @BindView(R.id.txt_register)
    BlackTextView txtRegister;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    Loading loading;
    @BindView(R.id.txt_start)
    BlackMobileTextView txtStart;
    @BindView(R.id.txt_day)
    BlackMobileTextView txtDay;
    @BindView(R.id.txt_hour)
    BlackMobileTextView txtHour;
    @BindView(R.id.txt_min)
    BlackMobileTextView txtMin;
    @BindView(R.id.txt_sec)
    BlackMobileTextView txtSec;
    @BindView(R.id.rel_test)
    RelativeLayout relTest;

    Unbinder unbinder;
    /**
     * Static, so its value carries over to every instance of this screen. It is set from the
     * "home" extra, and when it is true onResume skips getFridayStatus.
     */
    public static boolean home;
    private CountDownTimer timer;
    /**
     * time holds the remaining seconds of the countdown, and 0 means no countdown is running.
     * userSignUp and userPSignUp are server flags where 0 means not signed up and not allowed to
     * sign up.
     */
    public int time = 0 , userSignUp , userPSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks the views up in the window's
        // decor view.
        setContentView(R.layout.activity_friday_money);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // The screen is kept on so the countdown stays visible without the device sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setup();
    }

    private void setup() {
        // The background is read from the file directory held by Controller and downsampled toward
        // 500x500 to limit bitmap memory.
        Bitmap myBitmap = Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "back_friday_reg.jpg", 500, 500);
        imgBackground.setImageBitmap(myBitmap);

        get();
        // get runs before the listeners are attached, so the button's enabled state is already
        // decided when taps can arrive.
        setClick();
    }

    private void get() {
        // Expects the starting intent to carry extras, read by the keys signup, p_signup, time,
        // home and message, and optionally p_signupmsg.
        Bundle bundle = getIntent().getExtras();

        userSignUp = bundle.getInt("signup");
        userPSignUp = bundle.getInt("p_signup");
        // A time of 0 or a missing time leaves the field at 0 and starts no countdown.
        if (bundle.getInt("time") != 0) {
            time = bundle.getInt("time");
            setTimer();
        }
        home = bundle.getBoolean("home");
        txtStart.setText(bundle.getString("message"));

        // Picks one of three button states. With no permission the button is dimmed and disabled,
        // and a message dialog is shown if one was sent. With permission but no sign-up the
        // sign-up label is enabled. When signed up, the button shows a disabled wait label while a
        // countdown runs, otherwise an enabled start-game label.
        if (userPSignUp == 0) {
            relRegister.setAlpha(0.5f);
            relRegister.setEnabled(false);
            txtRegister.setText("ثبت نام");
            if (bundle.getString("p_signupmsg") != null) {
                // Both dialog callbacks are empty, so confirming or dismissing only closes the
                // dialog.
                Helper.showDialogs(this, "پیغام", bundle.getString("p_signupmsg"), "تایید", false, true, new SetClick() {
                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void dismisClick() {

                    }
                });
            }
        } else {
            relRegister.setAlpha(1f);
            if (userSignUp == 0) {
                txtRegister.setText("ثبت نام");
                relRegister.setEnabled(true);
            } else {
                if (time != 0) {
                    txtRegister.setText("منتظر شروع باشید");
                    relRegister.setEnabled(false);
                } else {
                    txtRegister.setText("شروع بازی");
                    relRegister.setEnabled(true);
                }
            }
        }
    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestForSpecificPermission() {
        // Request code 1 is the code that onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    /**
     * Counts down from time seconds, ticking once per second, and asks the server for fresh status
     * at zero. Each call cancels the previous timer and stores a new one in timer, which keeps
     * running while the screen is hidden and is cancelled in onDestroy.
     */
    private void setTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // For example, a time of 90 gives 90000 ms, so onTick fires about once per second until
        // onFinish.
        long millis = TimeUnit.SECONDS.toMillis(time);
        timer = new CountDownTimer(millis, 1000) {

            public void onTick(long millisUntilFinished) {
                // Worked example: 90061 seconds gives 1 day (86400), then 3661 seconds left, which
                // is 1 hour, 61 seconds, 1 minute and 1 second.
                long totalSeconds = (millisUntilFinished / 1000);
                int days = (int) (totalSeconds / 86400);
                int hours = (int) (totalSeconds - (days * 86400)) / 3600;
                int minutes = (int) (totalSeconds - ((days * 86400) + (hours * 3600))) / 60;
                int seconds = (int) (totalSeconds % 60);

                if (txtDay != null) {
                    // Only values 1 to 9 get a leading zero: 5 shows "05", 12 shows "12" and 0
                    // shows "0". The same rule applies to every field below.
                    if (days < 10 && days > 0) {
                        txtDay.setText("0" + days);
                    } else {
                        txtDay.setText("" + days);
                    }
                }
                if (txtHour != null) {
                    if (hours < 10 && hours > 0) {
                        txtHour.setText("0" + hours);
                    } else {
                        txtHour.setText("" + hours);
                    }
                }
                if (txtMin != null) {
                    if (minutes < 10 && minutes > 0) {
                        txtMin.setText("0" + minutes);
                    } else {
                        txtMin.setText("" + minutes);
                    }
                }
                if (txtSec != null) {
                    if (seconds < 10 && seconds > 0) {
                        txtSec.setText("0" + seconds);
                    } else {
                        txtSec.setText("" + seconds);
                    }
                }


            }

            // When the countdown reaches zero, a signed-up user gets the start button at once; the
            // status call then refreshes the button state, and a new remaining_time restarts the
            // countdown.
            public void onFinish() {
                // time is cleared first, so a status reply with no remaining_time leaves the
                // screen with no countdown running.
                time = 0;
                if (userPSignUp != 0 && userSignUp != 0) {
                    txtRegister.setText("شروع بازی");
                    relRegister.setEnabled(true);
                }
                getFridayStatus();
            }
        }.start();
    }

    private void startGame(final String type) {
        // The loading view stays up until an error path hides it, until onStop hides it, or until
        // the screen finishes after a successful start.
        loading.show();
        // "main" selects the main start URL, and any other type selects the example URL.
        CallWs.getData(this, type.equals("main") ? Helper.UrlFridayGameStart : Helper.UrlFridayGameExampleStart, "FridayGameStart", new ServerCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                // The play screen opens 1.5 seconds after the reply. It receives game_key, type
                // and, only for "main", award. finish then removes this screen so that going back
                // does not land on it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent i = new Intent(FridayMoneyActivity.this, FridayGamePlayActivity.class);
                            i.putExtra("gamekey", result.getString("game_key"));
                            i.putExtra("type", type);
                            if (type.equals("main")) {
                                i.putExtra("award", result.getString("award"));
                            }
                            startActivity(i);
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
                NetworkResponse networkResponse = error.networkResponse;

                if (networkResponse != null && networkResponse.data != null) {
                    // On a 401 the token is refreshed and startGame is called again with the same
                    // type, with the loading view still shown. Any other status, or an error with
                    // no response body, hides the loading view and shows a try-again toast.
                    if (networkResponse.statusCode == 401) {
                        Helper.getToken(FridayMoneyActivity.this, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                startGame(type);
                            }

                            @Override
                            public void onSuccess(JSONArray result) {

                            }

                            @Override
                            public void onError(VolleyError error) {
                                loading.hide();
                                Helper.showToast(FridayMoneyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        });
                    } else {
                        loading.hide();
                        Helper.showToast(FridayMoneyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                } else {
                    loading.hide();
                    Helper.showToast(FridayMoneyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    private void getFridayStatus() {
        // Updates the flags and the message from the server, restarts the countdown when
        // remaining_time is present, and then applies the same three-state button logic as get.
        CallWs.getData(this, Helper.UrlFridayStatus, "getFridayStatus", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The fields are assigned one by one, so a missing key stops the update midway
                    // and leaves the earlier assignments in place. Network errors are ignored.
                    userSignUp = result.getInt("user_sign_up");
                    userPSignUp = result.getInt("permission_sign_up");
                    txtStart.setText(result.getString("msg"));
                    if (result.has("remaining_time")) {
                        time = result.getInt("remaining_time");
                        setTimer();
                    } else {
                        time = 0;
                    }
                    // This re-reads permission_sign_up from the reply; it gives the same value as
                    // the userPSignUp field assigned just above.
                    if (result.getInt("permission_sign_up") == 0) {
                        relRegister.setAlpha(0.5f);
                        relRegister.setEnabled(false);
                        txtRegister.setText("ثبت نام");
                        if (result.has("permission_sign_up_msg")) {
                            Helper.showDialogs(FridayMoneyActivity.this, "پیغام", result.getString("permission_sign_up_msg"), "تایید", false, true, new SetClick() {
                                @Override
                                public void onClick() {

                                }

                                @Override
                                public void dismisClick() {

                                }
                            });
                        }
                    } else {
                        relRegister.setAlpha(1f);
                        if (result.getInt("user_sign_up") == 0) {
                            txtRegister.setText("ثبت نام");
                            relRegister.setEnabled(true);
                        } else {
                            if (time != 0) {
                                txtRegister.setText("منتظر شروع باشید");
                                relRegister.setEnabled(false);
                            } else {
                                txtRegister.setText("شروع بازی");
                                relRegister.setEnabled(true);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void getStatus() {
        // Stores repository_cash from the reply's msg object in Prefs. Parse and network failures
        // leave the stored value unchanged.
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setCash(result.getJSONObject("msg").getInt("repository_cash"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }



            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void setClick() {
        // All four views route their taps to onClick below.
        relRegister.setOnClickListener(this);
        relTest.setOnClickListener(this);
        relHelp.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_register:
                Helper.playTap();
                relRegister.startAnimation(Helper.anim(FridayMoneyActivity.this));
                // A user who is not signed up goes to the pack screen, and this screen stays on
                // the back stack.
                if (userSignUp == 0) {
                    startActivity(new Intent(FridayMoneyActivity.this, FridayPackActivity.class));
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                } else {
                    // Runtime permissions apply above API 22. When RECORD_AUDIO is missing this
                    // tap only requests it, and the permission result handler takes no further
                    // step, so the game starts on a later tap.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!checkIfAlreadyhavePermission()) {
                            requestForSpecificPermission();
                        } else {
                            startGame("main");
                        }
                    } else {
                        startGame("main");
                    }
                }
                break;
            case R.id.rel_help:
                Helper.playTap();
                relHelp.startAnimation(Helper.anim(FridayMoneyActivity.this));
                startActivity(new Intent(this, FridayHelpActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            // The logo closes this screen.
            case R.id.img_logo:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.rel_test:
                Helper.playTap();
                relTest.startAnimation(Helper.anim(FridayMoneyActivity.this));
                // The example game goes through the same RECORD_AUDIO check as the main game.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (!checkIfAlreadyhavePermission()) {
                        requestForSpecificPermission();
                    } else {
                        startGame("example");
                    }
                } else {
                    startGame("example");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playing here is paired with PausePlaying in onPause.
        HomeActivity.Playing();
        if (!home) {
            getFridayStatus();
        }
        // The cash status is refreshed on every resume, whatever the home flag says.
        getStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown runs on while the screen is hidden, so it stays in step with the clock; it
        // stops only when the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the loading view here means it is not still showing if the user comes back after
        // leaving mid-request.
        loading.hide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                // Case 1 is the RECORD_AUDIO request, and any other code is passed to the
                // superclass.
                case 1:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
