/*
 * Runs a two-step sign-up screen. The first step sends an email and password to register the
 * account, and the second sends a nickname, an optional referrer code and a gender before opening
 * HomeActivity. Both steps share one screen: the active step is read from linEmail's visibility,
 * and fade animations swap linEmail and linUsername. Server calls go through CallWs with a
 * ServerCallback, and on HTTP 401 a token is fetched via Helper.getToken and the same call is
 * repeated. Typing a nickname longer than two characters triggers an availability check, and the
 * second step will not submit until one succeeds for the current text.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.txt_back)
    BlackTextView txtBack;
    @BindView(R.id.txt_verify)
    BlackTextView txtVerify;
    @BindView(R.id.btn_verify)
    RelativeLayout btnVerify;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_login)
    BlackMobileTextView btnLogin;
    @BindView(R.id.lin_email)
    RelativeLayout linEmail;
    @BindView(R.id.edt_user_invited)
    EditText edtUserInvited;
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
    @BindView(R.id.cf)
    Loading cf;

    // Variable
    private CmProgressBar progressBar;
    /**
     * Filled from the fields when the first step is submitted, and read again by setRegister,
     * including on its 401 retry.
     */
    String email;
    String password;
    /**
     * Last nickname the server accepted that still matches the field. Empty means nothing is
     * accepted yet, which blocks the second step.
     */
    String nickName = "";
    /**
     * Set by the radio group listener, and empty until a choice is made.
     */
    String gender = "";
    /**
     * Read from the referrer field when the second step is submitted; empty means no referrer.
     */
    String userInvited = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // ButterKnife
        ButterKnife.bind(this);

        // Keep Screen On
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Setup
        setup();
    }

    private void setup() {
        // init view
        initView();
        // set onClickListener
        setClick();
    }

    private void initView() {
        // Spinner for the registration step; the second step uses the cf Loading overlay instead.
        progressBar = new CmProgressBar(this);

        // set Type Face
        edtEmail.setTypeface(Helper.blackMobile(this));
        edtPassword.setTypeface(Helper.blackMobile(this));
        edtUserInvited.setTypeface(Helper.blackMobile(this));
        edtUsername.setTypeface(Helper.blackMobile(this));
        raFemale.setTypeface(Helper.blackMobile(this));
        raOther.setTypeface(Helper.blackMobile(this));
        raMale.setTypeface(Helper.blackMobile(this));

        // text watcher
        edtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first means any edit cancels the previous acceptance until
                // checkNickName confirms the new text.
                nickName = "";
                // Only text of three or more characters is sent; for example "ab" leaves nickName
                // empty and makes no request.
                if (s.length() > 2) {
                    checkNickName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // set gender
        raGpGender.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button to the value sent to the server; a checkedId outside these
            // three cases leaves gender unchanged.
            switch (checkedId) {
                case R.id.ra_female:
                    gender = "FEMALE";
                    break;
                case R.id.ra_male:
                    gender = "MEN";
                    break;
                case R.id.ra_other:
                    gender = "OTHER";
                    break;
            }
        });
    }

    private void setClick() {
        btnBack.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    /*
     * Call Web Services
     * */

    // checkNickName
    private void checkNickName(final String nickname) {
        // A request goes out for every qualifying edit, so replies can arrive for text that is no
        // longer in the field.
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        CallWs.setData(this, Helper.UrlCheckNickname, new JSONObject(params), "checkNickName", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Drops stale replies: if "abc" was sent and the user has since typed "abcd", the
                // reply for "abc" does not set nickName.
                if (nickname.equals(edtUsername.getText().toString())) {
                    nickName = nickname;
                }
            }
            @Override
            public void onError(VolleyError error) {
                final NetworkResponse response = error.networkResponse;
                // With no response body, as on a timeout, the error is ignored and nickName stays
                // empty from the last edit.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                        // 400 and 402 replies carry a JSON body whose msg field is shown to the
                        // user, and nickName is cleared.
                        case 402:
                            nickName = "";
                            String json = new String(response.data);
                            try {
                                JSONObject msg = new JSONObject(json);
                                Helper.showToast(RegisterActivity.this, msg.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            // After a fresh token the same nickname is checked again, and the
                            // guard in onSuccess still discards it if the field has changed. A
                            // token failure is silently dropped.
                            Helper.getToken(RegisterActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray json) {
                                }
                                @Override
                                public void onSuccess(JSONObject json) {
                                    checkNickName(nickname);
                                }
                                @Override
                                public void onError(VolleyError error) {
                                }
                            });
                            break;
                        default:
                            nickName = "";
                            Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
            @Override
            public void onSuccess(JSONArray json) {
            }
        });
    }

    // setRegister
    private void setRegister() {
        // Sends the credentials with device and app details. Email and password are read from
        // fields, not from the form, so a 401 retry can call this again unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("unique_id", GetUniqueId.get());
        params.put("device_brand", Build.BRAND);
        params.put("device_model", Build.MODEL);
        params.put("os_type", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("app_version", Controller.version);
        params.put("campaign", Helper.campaign);
        CallWs.setData(this, Helper.UrlUserRegister, new JSONObject(params), "setRegister", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Credentials are stored only after the server accepts the registration, and a
                // token is then fetched before the screen moves on.
                Prefs.setEmail(email);
                Prefs.setPassword(password);
                Helper.getToken(RegisterActivity.this, new ServerCallback() {
                    @Override
                    public void onSuccess(JSONArray json) {
                    }
                    @Override
                    public void onSuccess(JSONObject json) {
                        progressBar.hide();
                        // Marks the user as no longer a guest and asks for the help to be shown.
                        Prefs.setGuest(false);
                        Prefs.setshowHelp(true);
                        // Fades out the first step and the back button and sets them to GONE when
                        // the fade ends, then fades in the second step. Its onStart makes
                        // linUsername visible and changes the button text so the change shows as
                        // the fade begins.
                        ViewAnimator.animate(linEmail, btnBack)
                                .fadeOut()
                                .onStop(() -> {
                                    linEmail.setVisibility(View.GONE);
                                    btnBack.setVisibility(View.GONE);
                                    ViewAnimator.animate(linUsername)
                                            .fadeIn()
                                            .onStart(() -> {
                                                txtVerify.setText("ورود به بازی");
                                                linUsername.setVisibility(View.VISIBLE);
                                            })
                                            .duration(200)
                                            .start();
                                })
                                .duration(200)
                                .start();
                    }
                    @Override
                    public void onError(VolleyError error) {
                        progressBar.hide();
                        Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                });
            }
            @Override
            public void onError(VolleyError error) {
                final NetworkResponse response = error.networkResponse;
                // Errors without a body, such as no connection, still hide the spinner and show a
                // generic message, unlike checkNickName, which ignores them.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                        case 402:
                            progressBar.hide();
                            String json = new String(response.data);
                            try {
                                JSONObject msg = new JSONObject(json);
                                Helper.showToast(RegisterActivity.this, msg.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            Helper.getToken(RegisterActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray json) {
                                }
                                @Override
                                public void onSuccess(JSONObject json) {
                                    // Retries with the same email and password, and the spinner
                                    // stays up through the retry.
                                    setRegister();
                                }
                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                    Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
            @Override
            public void onSuccess(JSONArray json) {
            }
        });
    }

    // setUserInfoUpdate
    private void setUserInfoUpdate() {
        // The overlay stays up until success leaves the screen or an error branch hides it.
        cf.show();
        // Sends the gender, the accepted nickname and the referrer code collected in the second
        // step.
        CallWs.setInfo(RegisterActivity.this, gender, nickName, userInvited, new ServerCallback() {
            @Override
            public void onSuccess(JSONArray json) {
            }
            @Override
            public void onSuccess(JSONObject json) {
                startActivity(new Intent(RegisterActivity.this, HomeActivity.class));
                // finishAffinity closes this activity and those below it in the task, so Back from
                // HomeActivity does not return to sign-up.
                finishAffinity();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
            @Override
            public void onError(VolleyError error) {
                final NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                        case 402:
                            cf.hide();
                            String json = new String(response.data);
                            try {
                                JSONObject msg = new JSONObject(json);
                                Helper.showToast(RegisterActivity.this, msg.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            Helper.getToken(RegisterActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray json) {
                                }
                                @Override
                                public void onSuccess(JSONObject json) {
                                    // Repeats the whole update after the new token; the overlay is
                                    // shown again, which has no visible effect since it is already
                                    // up.
                                    setUserInfoUpdate();
                                }
                                @Override
                                public void onError(VolleyError error) {
                                    cf.hide();
                                    Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            cf.hide();
                            Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cf.hide();
                    Helper.showToast(RegisterActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /*
     * OnClick Listener
     * */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // From the first step, Back leaves the screen. From the second step, it reverses
                // the swap: it hides linUsername and fades linEmail back in with the original
                // button text.
                if (linEmail.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                } else {
                    ViewAnimator.animate(linUsername)
                            .fadeOut()
                            .onStop(() -> {
                                linUsername.setVisibility(View.GONE);
                                ViewAnimator.animate(linEmail)
                                        .fadeIn()
                                        .onStart(() -> {
                                            txtVerify.setText("ادامه");
                                            linEmail.setVisibility(View.VISIBLE);
                                        })
                                        .duration(200)
                                        .start();
                            })
                            .duration(200)
                            .start();
                }
                break;
            case R.id.btn_login:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_verify:
                // The first step is active while linEmail is visible, and the else branch handles
                // the second step.
                if (linEmail.getVisibility() == View.VISIBLE) {
                    email = edtEmail.getText().toString();
                    password = edtPassword.getText().toString();
                    // Email format is checked before length; for example a valid email with
                    // password "abc12" (5 characters) gets the length message.
                    if (!Helper.isEmailValid(email)) {
                        Helper.showToast(this, "لطفا ایمیل معتبر وارد کنید!");
                    } else if (password.length() < 6) {
                        Helper.showToast(this, "رمز عبور نباید کمتر از 6 رقم باشد!");
                    } else {
                        progressBar.show();
                        setRegister();
                    }
                } else {
                    userInvited = edtUserInvited.getText().toString();
                    // nickName is non-empty only after a successful check of the current text, so
                    // submitting before that reply arrives is rejected.
                    if (nickName.isEmpty()) {
                        Helper.showToast(this, "لطفا نام معتبر وارد کنید !");
                    } else if (!userInvited.isEmpty() && userInvited.length() < 2) {
                        Helper.showToast(this, "لطفا کد معرف معتبر وارد کنید !");
                    } else if (gender.isEmpty()) {
                        Helper.showToast(this, "لطفا جنسیت خود را انتخاب کنید !");
                    } else {
                        setUserInfoUpdate();
                    }
                }
                break;
        }
    }

    /*
     * Hide Navigation Bar
     * */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When focus returns, the system bars are hidden again 300 ms later. Losing focus cancels
        // any pending hide so it does not fire while another window is on top.
        if (hasFocus) {
            // Hide Status and Navigation Bar
            delayedHide(300);
        } else {
            // Cancel
            mHideHandler.removeMessages(0);
        }
    }

    /**
     * handleMessage hides the system UI for any message it gets, and the code here only ever sends
     * what 0.
     */
    private final Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    private void delayedHide(int delayMillis) {
        // Removing pending messages first means repeated focus gains lead to one hide, 300 ms
        // after the last.
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared playback controlled by HomeActivity, and onPause stops it, so it
        // plays only while this screen is in front.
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
        // Hides the Loading overlay whenever the screen leaves view, including after success has
        // moved on to HomeActivity.
        cf.hide();
    }

}
