/*
 * Walks a guest through converting to a full account using four panels in one activity: phone
 * entry, verification code, account details (email, password, nickname, gender) and a success
 * panel. The verify button submits whichever panel is visible. Each request goes through
 * CallWs.setData, and its success callback fades the current panel out and the next one in, so
 * panel visibility is what records the current step. Phone and code are kept in fields because
 * later requests send them again. A 401 from any request refreshes the token through
 * Helper.getToken and repeats the same call. After the last step, a seven-second countdown opens
 * HomeActivity unless the user taps through first.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the back and verify buttons share one handler, onClick. It
 * branches on the pressed view id and then on which panel is visible.
 */
public class ConvertAccountActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_verify)
    RelativeLayout btnVerify;
    @BindView(R.id.txt_verify)
    BlackTextView txtVerify;
    @BindView(R.id.txt_back)
    BlackTextView txtBack;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.rel_enter_phone)
    LinearLayout relEnterPhone;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.rel_verify_code)
    LinearLayout relVerifyCode;
    @BindView(R.id.rel_successful)
    LinearLayout relSuccessful;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_username)
    EditText edtUsername;
    @BindView(R.id.ra_male)
    RadioButton raMale;
    @BindView(R.id.ra_female)
    RadioButton raFemale;
    @BindView(R.id.ra_other)
    RadioButton raOther;
    @BindView(R.id.ra_gp_gender)
    RadioGroup raGpGender;
    @BindView(R.id.lin_username)
    LinearLayout linUsername;
    @BindView(R.id.txt_timer)
    BlackMobileTextView txtTimer;
    @BindView(R.id.cf)
    Loading cf;
    private CmProgressBar progressBar;
    /**
     * Phone number read from the first panel when verify is pressed. The activation and details
     * requests send it again, so it must stay set through the later steps.
     */
    private String phone;
    /**
     * Code typed on the second panel. It is reused by the details request as well as the
     * activation request.
     */
    private String verifyCode;
    /**
     * Holds a nickname only after the server accepted it while the field still showed that text.
     * Every edit clears it, so an empty value means not yet checked or rejected, and the details
     * step refuses to submit while it is empty.
     */
    private String nickName = "";
    /**
     * Set from the radio group to "MEN", "FEMALE" or "OTHER". It stays empty until the user picks
     * one, and the details step refuses to submit while it is empty.
     */
    private String gender = "";
    /**
     * Set when the user taps through the success panel. It makes the countdown cancel itself and
     * stops its onFinish from opening HomeActivity a second time.
     */
    private boolean isFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_account);
        ButterKnife.bind(this);
        // Hides the system bars at start. onWindowFocusChanged hides them again after focus
        // returns.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        setView();
        setClick();
    }

    private void setView() {
        // The progress bar is created here and is shown and hidden by the three account requests.
        // checkNickName does not use it.
        progressBar = new CmProgressBar(this);
        // Applies the same typeface to every input field and radio button; this only affects
        // appearance.
        edtPhone.setTypeface(Helper.blackMobile(this));
        edtUsername.setTypeface(Helper.blackMobile(this));
        edtVerifyCode.setTypeface(Helper.blackMobile(this));
        edtEmail.setTypeface(Helper.blackMobile(this));
        edtPassword.setTypeface(Helper.blackMobile(this));
        raFemale.setTypeface(Helper.blackMobile(this));
        raMale.setTypeface(Helper.blackMobile(this));
        raOther.setTypeface(Helper.blackMobile(this));
    }

    private void setClick() {
        btnBack.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        edtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first means any edit invalidates an earlier accepted nickname until a
                // new check succeeds. With two characters or fewer no request is made, so typing
                // "ab" leaves nickName empty and the details step cannot be submitted.
                nickName = "";
                if (s.length() > 2) {
                    // Sends one request per keystroke once the text is longer than two characters.
                    // Responses can arrive out of order, which checkNickName handles by comparing
                    // against the current text.
                    checkNickName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the three known ids change gender; any other id keeps the previous value.
        raGpGender.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.ra_male:
                    gender = "MEN";
                    break;
                case R.id.ra_female:
                    gender = "FEMALE";
                    break;
                case R.id.ra_other:
                    gender = "OTHER";
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Step one sends the phone number. On success it fades the phone panel out over 200 ms and,
     * once that stops, fades the code panel in. The panel is made visible in onStart so it is
     * shown before the fade runs.
     */
    private void setRefreshAccount() {
        progressBar.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        CallWs.setData(ConvertAccountActivity.this, Helper.UrlRefreshAccount, new JSONObject(params), "setRefreshAccount", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                ViewAnimator.animate(relEnterPhone).fadeOut().duration(200).onStop(() -> {
                    relEnterPhone.setVisibility(View.GONE);
                    ViewAnimator.animate(relVerifyCode).fadeIn().onStart(() -> relVerifyCode.setVisibility(View.VISIBLE)).start();
                }).start();
            }

            @Override
            public void onError(VolleyError result) {
                // With no response at all there is no status code, so the bar is hidden and the
                // fixed error toast is shown. The two ifs below exclude each other, so only one
                // branch runs.
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse == null || networkResponse.data == null) {
                    progressBar.hide();
                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // On a 401, a new token is fetched and the whole request is repeated.
                            // The progress bar stays showing in between, and the retry shows it
                            // again.
                            Helper.getToken(ConvertAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setRefreshAccount();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });

                            break;
                        case 400:
                        case 402:
                            progressBar.hide();
                            // For 400 and 402, the body is parsed as JSON and its "msg" text is
                            // shown. If the body is not JSON or has no "msg", only the stack trace
                            // is printed and no toast appears.
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(ConvertAccountActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status gets the fixed error toast.
                        default:
                            progressBar.hide();
                            Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }

            // This JSONArray callback is required by ServerCallback, but the result of this
            // request is handled only in the JSONObject callback.
            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Step two sends phone and code together. On success it moves from the code panel to the
     * details panel with the same fade sequence. Error handling mirrors setRefreshAccount, and the
     * 401 retry repeats this call.
     */
    private void setRefreshAccountActive() {
        progressBar.show();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        CallWs.setData(ConvertAccountActivity.this, Helper.UrlRefreshAccountActive, new JSONObject(params), "setRefreshAccountActive", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                ViewAnimator.animate(relVerifyCode).fadeOut().duration(200).onStop(() -> {
                    relVerifyCode.setVisibility(View.GONE);
                    ViewAnimator.animate(linUsername).fadeIn().onStart(() -> linUsername.setVisibility(View.VISIBLE)).start();
                }).start();
            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse == null || networkResponse.data == null) {
                    progressBar.hide();
                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(ConvertAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setRefreshAccountActive();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });

                            break;
                        case 400:
                        case 402:
                            progressBar.hide();
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(ConvertAccountActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Step three sends the details together with phone, code and device data: unique id, brand,
     * model, OS version, app version and campaign. Email and password are passed in rather than
     * kept in fields, and the 401 retry passes the same two values back in.
     */
    private void setRefreshAccountUpdateInfo(String email, String password) {
        progressBar.show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("email", email);
        params.put("password", password);
        params.put("nickname", nickName);
        params.put("gender", gender);
        params.put("unique_id", GetUniqueId.get());
        params.put("device_brand", Build.BRAND);
        params.put("device_model", Build.MODEL);
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("app_version", Controller.version);
        params.put("campaign", Helper.campaign);
        CallWs.setData(ConvertAccountActivity.this, Helper.UrlRefreshUpdateInfo, new JSONObject(params), "setRefreshAccountUpdateInfo", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Credentials are stored before the token request, while the guest flag is cleared
                // only after that request succeeds. If the token request fails, the user sees the
                // error toast but the stored email and password remain.
                Prefs.setEmail(email);
                Prefs.setPassword(password);
                Helper.getToken(ConvertAccountActivity.this, new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();
                        Prefs.setGuest(false);
                        Prefs.setshowHelp(true);
                        // The back button fades out with the details panel, so the success panel
                        // has no way back. The verify label changes and the countdown starts when
                        // the success panel begins to fade in.
                        ViewAnimator.animate(linUsername, btnBack).fadeOut().duration(200).onStop(() -> {
                            linUsername.setVisibility(View.GONE);
                            btnBack.setVisibility(View.GONE);
                            ViewAnimator.animate(relSuccessful).fadeIn().duration(200).onStart(() -> {
                                txtVerify.setText("ورود به بازی");
                                relSuccessful.setVisibility(View.VISIBLE);
                                setTimer();
                            }).start();
                        }).start();
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError result) {
                        progressBar.hide();
                        Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                });
            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse == null || networkResponse.data == null) {
                    progressBar.hide();
                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(ConvertAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setRefreshAccountUpdateInfo(email, password);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                    Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });

                            break;
                        case 400:
                        case 402:
                            progressBar.hide();
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(ConvertAccountActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Checks a candidate nickname without the progress bar, so typing is not blocked. nickName is
     * set only if the field still holds the same text when the answer arrives. For example, if
     * "abc" and "abcd" are both sent and "abc" answers last, it does not match the field text
     * "abcd" and is dropped.
     */
    private void checkNickName(String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        CallWs.setData(ConvertAccountActivity.this, Helper.UrlCheckNickname, new JSONObject(params), "checkNickName", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (nickname.equals(edtUsername.getText().toString())) {
                    nickName = nickname;
                }
            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                // A missing response is ignored here, which leaves nickName empty as the text
                // watcher set it.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // The retry after a token refresh checks the same string it was called
                            // with, even if the field has changed since. The comparison in
                            // onSuccess still decides whether it is kept.
                            Helper.getToken(ConvertAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    checkNickName(nickname);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });

                            break;
                        case 400:
                        case 402:
                            // A rejection keeps nickName empty, so submitting the details panel
                            // shows the name toast until a later check passes.
                            nickName = "";
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(ConvertAccountActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            nickName = "";
                            Helper.showToast(ConvertAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Counts down 7000 ms with a tick every 1000 ms. millisUntilFinished / 1000 truncates, so the
     * first tick gives 6 or 7 and shows nothing. The label appears only from 5 down: for example,
     * 5400 ms gives sec 5 and "0:05". The "0:0" prefix fits only one digit, which sec <= 5
     * ensures.
     */
    private void setTimer() {
        new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000);

                // Stops the timer once the user has tapped through. cancel does not call onFinish,
                // and the isFinish check there covers a finish that arrives just after the tap.
                if (isFinish) {
                    cancel();
                }

                if (sec <= 5) {
                    if (txtTimer != null) {
                        txtTimer.setText("0:0" + sec);
                    }
                }

            }

            @Override
            public void onFinish() {
                // Opens HomeActivity and closes this task's activities with finishAffinity, so
                // pressing back from home does not return to these screens.
                if (!isFinish) {
                    cf.show();
                    startActivity(new Intent(ConvertAccountActivity.this, HomeActivity.class));
                    finishAffinity();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // On the phone panel, back leaves the activity. On the code panel it returns to
                // phone entry, and otherwise it returns from the details panel to the code panel.
                // The success panel needs no case because the back button is hidden there.
                if (relEnterPhone.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                } else if (relVerifyCode.getVisibility() == View.VISIBLE) {
                    ViewAnimator.animate(relVerifyCode).fadeOut().duration(200).onStop(() -> {
                        relVerifyCode.setVisibility(View.GONE);
                        ViewAnimator.animate(relEnterPhone).fadeIn().duration(200).onStart(() -> relEnterPhone.setVisibility(View.VISIBLE)).start();
                    }).start();
                } else {
                    ViewAnimator.animate(linUsername).fadeOut().duration(200).onStop(() -> {
                        linUsername.setVisibility(View.GONE);
                        ViewAnimator.animate(relVerifyCode).fadeIn().duration(200).onStart(() -> relVerifyCode.setVisibility(View.VISIBLE)).start();
                    }).start();
                }
                break;
            case R.id.btn_verify:
                // Verify submits the first visible panel, checked in this order. If none of the
                // three is visible, the success panel is showing and the tap goes straight to
                // HomeActivity.
                if (relEnterPhone.getVisibility() == View.VISIBLE) {
                    phone = edtPhone.getText().toString();
                    // Only length is checked. A 10-character entry is rejected, while any entry of
                    // 11 or more characters, digits or not, is sent to the server.
                    if (phone.length() < 11) {
                        Helper.showToast(ConvertAccountActivity.this, "لطفا شماره همراه معتبر وارد کنید !");
                        return;
                    }
                    setRefreshAccount();
                } else if (relVerifyCode.getVisibility() == View.VISIBLE) {
                    verifyCode = edtVerifyCode.getText().toString();
                    // Codes shorter than 4 characters are rejected here; longer ones are sent to
                    // the server unchanged.
                    if (verifyCode.length() < 4) {
                        Helper.showToast(ConvertAccountActivity.this, "لطفا کد معتبر وارد کنید !");
                        return;
                    }
                    setRefreshAccountActive();
                } else if (linUsername.getVisibility() == View.VISIBLE) {
                    String email, password;
                    email = edtEmail.getText().toString();
                    password = edtPassword.getText().toString();
                    // Checks run in this order, so the first one that fails decides the toast:
                    // email format, a password of at least 6 characters, a server-accepted
                    // nickname, then a chosen gender.
                    if (!Helper.isEmailValid(email)) {
                        Helper.showToast(ConvertAccountActivity.this, "لطفا ایمیل معتبر وارد کنید!");
                        return;
                    }
                    if (password.length() < 6) {
                        Helper.showToast(ConvertAccountActivity.this, "رمز عبور نباید کمتر از 6 رقم باشد!");
                        return;
                    }
                    if (nickName.isEmpty()) {
                        Helper.showToast(ConvertAccountActivity.this, "لطفا نام معتبر وارد کنید !");
                        return;
                    }
                    if (gender.isEmpty()) {
                        Helper.showToast(ConvertAccountActivity.this, "لطفا جنسیت خود را انتخاب کنید !");
                        return;
                    }
                    setRefreshAccountUpdateInfo(email, password);
                } else {
                    // Setting isFinish before leaving makes the countdown cancel itself and skip
                    // its own navigation.
                    isFinish = true;
                    cf.show();
                    startActivity(new Intent(ConvertAccountActivity.this, HomeActivity.class));
                    finishAffinity();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus hides the system bars again after 300 ms; losing focus drops any pending
        // hide.
        if (hasFocus)
            delayedHide(300);
        else
            mHideHandler.removeMessages(0);
    }

    /**
     * Created with the no-argument constructor during construction, so it uses the looper of the
     * main thread. Every message it receives, whatever its what value, hides the system bars.
     */
    private final Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    private void delayedHide(int delayMillis) {
        // Removing pending what=0 messages first means repeated focus changes leave at most one
        // hide scheduled.
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to HomeActivity's static Playing and PausePlaying, so those
        // calls follow this screen's lifecycle.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cf.hide();
    }
}
