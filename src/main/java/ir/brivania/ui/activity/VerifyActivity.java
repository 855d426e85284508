/*
 * Runs the phone-verification screen: it shows the number passed in by the launching intent and
 * takes a 4-digit code by typing, the verify button or an "otp" local broadcast, then sends it
 * with checkCode. A successful check starts a chain of server calls, checkCode then checkUser,
 * then either getStatus or a direct jump. That chain ends by opening SelectSexActivity,
 * SpinActivity or HomeActivity as a fresh task. Each call passes its own anonymous ServerCallback.
 * A CountDownTimer hides the resend link until it runs out. The shared fields phone, code and flag
 * carry values from one step to the next.
 */
package ir.brivania.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.txt_esverify)

    TextView txtEsverify;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    @BindView(R.id.txt_retry)
    TextView txtRetry;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.btn_verify)
    RelativeLayout btnVerify;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.cf)
    Loading cf;
    /**
     * phone is read once in get(); code holds the last value sent by checkCode, whichever input
     * path produced it.
     */
    private String verify, phone, code;
    /**
     * Reused intent for whichever screen the success chain opens next.
     */
    private Intent i;

    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Filled by getSpin and handed to SpinActivity as a parcelable list.
     */
    private ArrayList<SpinInfo> spinInfos = new ArrayList<>();
    /**
     * Holds flag_get_info from the code-check reply. It stays 0 if that key is missing, which
     * sends checkUser to the getStatus branch.
     */
    private int flag;
    /**
     * Set once a code arrives by broadcast, so the text watcher stops submitting typed 4-character
     * input.
     */
    private boolean otp = false;
    /**
     * Kept so onDestroy can cancel it; setTimer replaces it on every resend.
     */
    private CountDownTimer timer;
    /**
     * Registered only between onResume and onPause. It reacts to intents whose action is "otp" and
     * reads the code from the "message" extra.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                // otp must be set before setText, because setText fires the text watcher and would
                // otherwise call checkCode a second time.
                otp = true;
                edtCode.setText(message);
                code = message;
                checkCode();
            }
        }
    };

    /**
     * Any message re-hides the system bars; delayedHide uses what 0 to schedule and cancel it.
     */
    private final Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        // Hidden at once here; onWindowFocusChanged hides it again after focus returns.
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the screen awake while the user waits for the SMS code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setupUI(this, parent);
        // Loads back.jpg from the directory path held in Controller; the path string is joined
        // directly to the file name.
        Bitmap b = BitmapFactory.decodeFile(Controller.getInstance().file + "back.jpg");
        parent.setBackground(new BitmapDrawable(b));
        setup_view();
        get();
        setup_Click();
        // Starts the resend countdown straight away, so the retry link stays hidden on first
        // display.
        setTimer();
    }

    private void setup_Click() {
        btnVerify.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtRetry.setOnClickListener(this);
    }

    private void setup_view() {

        ViewAnimator.animate(btnVerify)
                .duration(2000)
                .translationY(2000, 0)
                .decelerate()
                .start();
        ViewAnimator.animate(btnBack)
                .duration(2000)
                .translationY(2000, 0)
                .decelerate()
                .start();
        edtCode.setTypeface(Helper.blackMobile(this));
        // Only onTextChanged acts; the other two callbacks are empty.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code is submitted as soon as the field reaches exactly 4 characters, with no
                // button press.
                if (s.length() == 4) {
                    if (!otp) {
                        code = s.toString();
                        checkCode();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void get() {
        // The launching intent must carry a "phone" extra, because getExtras() is dereferenced
        // without a check.
        phone = getIntent().getExtras().getString("phone");
        // Builds the prompt shown above the input, with the phone number on its own line.
        verify = "یک کد چهار رقمی به شماره " + "\n" + phone + " ارسال میشود ";
        txtEsverify.setText(verify);

    }

    @Override
    public void onClick(View v) {
        // The three clickable views are the only ones wired to this listener in setup_Click.
        switch (v.getId()) {
            case R.id.btn_verify:
                Helper.playTap();
                btnVerify.startAnimation(Helper.anim(this));
                // The field is re-read here, so a press always sends the current text even after a
                // broadcast code.
                code = edtCode.getText().toString();
                // Connectivity is checked first. A short code with no network shows only the
                // connection toast.
                if (Helper.internetConnectionAvailable()) {
                    // Fewer than 4 characters shakes the field and warns. Four or more characters
                    // goes to checkCode, because the watcher does not fire for longer input.
                    if (code.length() < 4) {
                        ViewAnimator.animate(edtCode)
                                .duration(500)
                                .wave()
                                .start();
                        Helper.showToast(VerifyActivity.this, "لطفا کد معتبر را وارد کنید");
                    } else {
                        checkCode();
                    }
                } else {
                    Helper.showToast(this, "خطا در اتصال به اینترنت");
                }
                break;
            // Closes the screen with a fade; nothing is sent to the server.
            case R.id.btn_back:
                Helper.playTap();
                btnBack.startAnimation(Helper.anim(this));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            // txtRetry is only clickable after the countdown finishes, so a resend can't be
            // started while the timer runs.
            case R.id.txt_retry:
                Helper.playTap();
                txtRetry.startAnimation(Helper.anim(this));
                checkPhone();
                break;
        }
    }

    /**
     * Shows the loader and checks phone, device id and code. On success the loader stays up and
     * control passes to checkUser; every error path hides it.
     */
    private void checkCode() {
        cf.show();
        // GetUniqueId is keyed by phone, and the same id is sent by checkPhone and checkUser.
        CallWs.checkVerifyCode(phone, GetUniqueId.get(this, phone), code, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.setAdjustEvent("reqy8k");
                // Moves this device's push topic subscription from "guest" to "sub".
                FirebaseMessaging.getInstance().unsubscribeFromTopic("guest");
                FirebaseMessaging.getInstance().subscribeToTopic("sub");
                Answers.getInstance().logCustom(new CustomEvent("sub"));
                try {
                    // If the key is absent, the exception is logged and flag keeps its previous
                    // value.
                    flag = result.getInt("flag_get_info");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // checkUser runs even when reading the flag failed.
                checkUser();
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                cf.hide();
                NetworkResponse response = error.networkResponse;
                // An error with no response body, such as a timeout, shows no message; the loader
                // is simply hidden.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:

                            String json1 = new String(response.data);
                            JSONObject obj1;
                            try {
                                obj1 = new JSONObject(json1);
                                Helper.showToast(VerifyActivity.this, obj1.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 400:

                            String json2 = new String(response.data);
                            JSONObject obj2;
                            try {
                                obj2 = new JSONObject(json2);
                                Helper.showToast(VerifyActivity.this, obj2.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any status other than 400 or 402 gets the generic Persian error toast,
                        // since the body isn't parsed.
                        default:
                            Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Hides the retry link and shows the countdown label until onFinish swaps them back.
     */
    private void setTimer() {
        txtRetry.setClickable(false);
        txtRetry.setVisibility(View.INVISIBLE);
        txtTimer.setVisibility(View.VISIBLE);
        // Counts down 130000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(130000, 1000) {

            public void onTick(long millisUntilFinished) {
                // With 125000 ms left, totalSeconds is 125 and the label reads 02:05, because
                // 125/60 is 2 and 125%60 is 5.
                int totalSeconds = (int) millisUntilFinished / 1000;
                String time = String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
                txtTimer.setText(time);

            }

            // Re-enables the retry link after the 130 seconds run out.
            public void onFinish() {
                txtRetry.setClickable(true);
                txtRetry.setVisibility(View.VISIBLE);
                txtTimer.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Asks the server to resend the code for the same phone and device id, passing an empty second
     * argument.
     */
    private void checkPhone() {
        CallWs.checkVerifyPhone(phone, "", GetUniqueId.get(this, phone), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A successful resend restarts a new 130-second countdown.
                setTimer();
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // Only a 402 body's "msg" is shown; other statuses get the generic toast, and a
                // missing body shows nothing.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:

                            String json = new String(response.data);
                            JSONObject obj;
                            try {
                                obj = new JSONObject(json);
                                Helper.showToast(VerifyActivity.this, obj.getString("msg"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        default:
                            Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Second step after a valid code. It stores the session token, unread notification count and
     * phone, then branches on flag.
     */
    private void checkUser() {
        CallWs.checkUser(phone, GetUniqueId.get(this, phone), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    // The token is saved before navigation, so later screens can make authorised
                    // calls.
                    Prefs.setToken(VerifyActivity.this, result.getString("token"));
                    Controller.counter = result.getInt("Unseen_notify");
                    Prefs.setPhone(phone);
                    // flag 1 goes to gender selection. Any other value, including the default 0,
                    // loads account status first.
                    if (flag == 1) {
                        i = new Intent(VerifyActivity.this, SelectSexActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back can't return to
                        // this screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    } else {
                        // Marks that help should be shown and records the current time as the
                        // award time before fetching status.
                        Prefs.setshowHelp(true);
                        Prefs.setTimeAward(Helper.getNow());
                        getStatus();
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
                cf.hide();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {

                        default:
                            Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches account status. If a spin is pending it defers to getSpin; otherwise it caches the
     * balances and opens HomeActivity.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jSon = result.getJSONObject("msg");
                    // game_spin equal to 1 skips storing balances here and goes straight to the
                    // spin screen.
                    if (jSon.getInt("game_spin") == 1) {
                        getSpin();
                    } else {
                        // Each value is read by name; a missing key throws, which is logged, and
                        // no navigation happens.
                        Prefs.setGold(VerifyActivity.this, jSon.getString("repository_gold"));
                        Prefs.setSilver(VerifyActivity.this, jSon.getString("repository_silver"));
                        Prefs.setGender(VerifyActivity.this, jSon.getString("gender"));
                        Prefs.setName(VerifyActivity.this, jSon.getString("nickname"));
                        Prefs.setGem(VerifyActivity.this, jSon.getString("repository_gem"));
                        Prefs.setMaxSilver(jSon.getString("max_repasetory_silver"));
                        Prefs.setStar(jSon.getString("repository_star"));
                        Prefs.setCash(jSon.getInt("repository_cash"));

                        i = new Intent(VerifyActivity.this, HomeActivity.class);

                        i.putExtra("level", jSon.getString("level"));
                        i.putExtra("gem", jSon.getString("repository_gem"));
                        // The three boolean flags must be JSON booleans, since getBoolean is used.
                        i.putExtra("flag_galaxy", jSon.getBoolean("flag_galaxy"));
                        i.putExtra("money_night", jSon.getBoolean("money_night"));
                        i.putExtra("money_night2", jSon.getBoolean("money_night2"));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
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
                cf.hide();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        default:
                            Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Loads the spin list and the winning entry, then opens SpinActivity as a fresh task.
     */
    private void getSpin() {
        CallWs.getSpin(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject jSon = result.getJSONObject("msg");

                    JSONArray jsSpin = jSon.getJSONArray("spin_list");
                    // Each element must hold an integer "id" and a string "name"; entries are
                    // appended to spinInfos.
                    for (int i = 0; i < jsSpin.length(); i++) {
                        SpinInfo s = new SpinInfo();
                        s.setId(jsSpin.getJSONObject(i).getInt("id"));
                        s.setName(jsSpin.getJSONObject(i).getString("name"));
                        spinInfos.add(s);
                    }
                    i = new Intent(VerifyActivity.this, SpinActivity.class);
                    // The list is passed as parcelable extras, so SpinInfo has to be Parcelable.
                    i.putParcelableArrayListExtra("spinArray", spinInfos);
                    i.putExtra("win_spin", jSon.getInt("win_spin"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Any failure, whatever its status, shows the generic toast.
                cf.hide();
                Helper.showToast(VerifyActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
            }
        });
    }

    /**
     * Registers the local "otp" receiver only when Helper.googlePlay is false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Helper.googlePlay) {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    new IntentFilter("otp"));
        }
    }

    /**
     * Uses the same googlePlay check as onResume, so every register is matched by one unregister.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!Helper.googlePlay) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus re-hides the system bars after 300 ms; losing focus cancels any pending
        // hide.
        if (hasFocus) {

            delayedHide(300);
        } else {
            mHideHandler.removeMessages(0);
        }
    }

    /**
     * Clearing pending messages first keeps only the latest scheduled hide.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onStop() {
        // Hides the loader so it isn't still shown when the user comes back.
        super.onStop();
        cf.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
