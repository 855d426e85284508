/*
 * Runs a login screen that can also walk the user through a three-step password reset without
 * leaving the activity. Four panels (login, reset email, reset code, new password) share one
 * verify button and one back button. onClick works out the current step by checking which panel is
 * VISIBLE, and each step change hides the old panel before showing the next. Every step posts a
 * JSON body through CallWs.setData; on a 401 it fetches a token with Helper.getToken and sends the
 * same request again. emailForgot and verifyCodeForgot carry earlier input into later steps, and a
 * finished reset ends in setLogin, which stores the credentials and opens HomeActivity.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick handles all four buttons registered in setClick
 * and branches on the view id.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.rel_login)
    RelativeLayout relLogin;
    /**
     * Full-screen loading overlay used only by the login request; the reset steps use progressBar
     * instead.
     */
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_register)
    BlackMobileTextView btnRegister;
    @BindView(R.id.btn_forgot)
    BlackMobileTextView btnForgot;
    @BindView(R.id.edt_email_forgot)
    EditText edtEmailForgot;
    @BindView(R.id.rel_forgot_password)
    LinearLayout relForgotPassword;
    @BindView(R.id.txt_verify)
    BlackTextView txtVerify;
    @BindView(R.id.btn_verify)
    RelativeLayout btnVerify;
    @BindView(R.id.txt_back)
    BlackTextView txtBack;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.txt_title)
    BlackMobileTextView txtTitle;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.rel_verify_code_forgot_password)
    LinearLayout relVerifyCodeForgotPassword;
    @BindView(R.id.edt_password_forgot)
    EditText edtPasswordForgot;
    @BindView(R.id.rel_enter_password_forgot_password)
    LinearLayout relEnterPasswordForgotPassword;
    /**
     * Created in setView, so it is null until setup has run in onCreate.
     */
    private CmProgressBar progressBar;
    /**
     * Set in onClick from the reset email panel and read by all three reset requests and by the
     * final setLogin, so each later step reuses the address entered first.
     */
    private String emailForgot;
    /**
     * Set in onClick from the code panel; sent again with the new password because that request
     * needs the email and the code together.
     */
    private String verifyCodeForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before setup, because setView and setClick dereference the bound view fields
        // and would throw on nulls otherwise.
        ButterKnife.bind(this);

        // Hides the system bars straight away; onWindowFocusChanged hides them again whenever
        // focus comes back.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setup();
    }

    /**
     * Fonts go on before the click listeners are registered, so no input is reachable before it is
     * styled.
     */
    private void setup() {
        setView();
        setClick();
    }

    /**
     * Gives all five text inputs the same typeface from Helper.blackMobile and creates the reset
     * progress indicator.
     */
    private void setView() {

        progressBar = new CmProgressBar(LoginActivity.this);

        edtEmail.setTypeface(Helper.blackMobile(this));
        edtPassword.setTypeface(Helper.blackMobile(this));

        edtEmailForgot.setTypeface(Helper.blackMobile(this));
        edtPasswordForgot.setTypeface(Helper.blackMobile(this));
        edtVerifyCode.setTypeface(Helper.blackMobile(this));
    }

    /**
     * Only these four views get click handling; the other bound views are just displayed or read.
     */
    private void setClick() {
        btnBack.setOnClickListener(this);
        btnForgot.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    /**
     * Posts email, password and a device id to the login endpoint. On success it stores the
     * credentials, then fetches a token, and only when that also succeeds does it clear the guest
     * flag, turn on help and open HomeActivity. cf stays visible through the whole success path
     * and is hidden on every error branch shown here.
     */
    private void setLogin(final String email, final String password) {
        cf.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("unique_id", GetUniqueId.get());
        CallWs.setData(LoginActivity.this, Helper.UrlLogin,
                new JSONObject(params), "setLogin", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Credentials are stored as soon as the login call succeeds, before the
                        // token request, so they stay in Prefs even if the token call then fails.
                        Prefs.setEmail(email);
                        Prefs.setPassword(password);
                        Helper.getToken(LoginActivity.this, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                Prefs.setGuest(false);
                                Prefs.setshowHelp(true);
                                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                // Finishes this activity and every activity below it in the task,
                                // so pressing back in HomeActivity does not return to the login
                                // screen.
                                finishAffinity();
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                cf.hide();
                                Helper.showToast(LoginActivity.this
                                        , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }

                            @Override
                            public void onSuccess(JSONArray result) {

                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A null response or null body, for example when there is no connection,
                        // falls through to the else branch and shows the shared error toast.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                // 400 and 402 are expected to carry a JSON body whose msg field is
                                // shown as-is. If parsing fails, the error is only logged, and the
                                // overlay is already hidden.
                                case 400:
                                case 402:
                                    cf.hide();
                                    String json = null;
                                    // Decodes the body with the platform default charset.
                                    json = new String(networkResponse.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(LoginActivity.this, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // On 401 the overlay stays up while a token is fetched, and then
                                // setLogin runs again with the same email and password. If the
                                // token call fails, the overlay is hidden and the shared error
                                // toast is shown.
                                case 401:
                                    Helper.getToken(LoginActivity.this, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setLogin(email, password);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            cf.hide();
                                            Helper.showToast(LoginActivity.this
                                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                                        }
                                    });
                                    break;
                                default:
                                    cf.hide();
                                    Helper.showToast(LoginActivity.this
                                            , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        } else {
                            cf.hide();
                            Helper.showToast(LoginActivity.this
                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }
                    }

                    // Left empty, so a reply delivered as a JSON array has no effect on this
                    // screen.
                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Takes no argument and reads emailForgot, so onClick must set the field first; the 401 retry
     * calls this method again and resends the same stored address.
     */
    private void setForgotPassword() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailForgot);
        CallWs.setData(LoginActivity.this, Helper.UrlUserForgotPassword,
                new JSONObject(params), "setForgotPassword", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();

                        // The email panel is set GONE in onStop before the code panel becomes
                        // VISIBLE in onStart. Because of this order, onClick's visibility checks
                        // select the code step on the next press.
                        ViewAnimator.animate(relForgotPassword)
                                .fadeOut()
                                .duration(200)
                                .onStop(() -> {
                                    relForgotPassword.setVisibility(View.GONE);

                                    ViewAnimator.animate(relVerifyCodeForgotPassword)
                                            .fadeIn()
                                            .duration(200)
                                            .onStart(() -> {
                                                relVerifyCodeForgotPassword.setVisibility(View.VISIBLE);
                                            })
                                            .start();
                                })
                                .start();
                    }

                    // Same status handling as setLogin: 400 and 402 show the server msg, 401
                    // refreshes the token and retries, and everything else shows the shared error
                    // toast, each hiding progressBar first.
                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                case 402:
                                    progressBar.hide();
                                    String json = null;
                                    json = new String(networkResponse.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(LoginActivity.this, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 401:
                                    Helper.getToken(LoginActivity.this, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setForgotPassword();
                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            progressBar.hide();
                                            Helper.showToast(LoginActivity.this
                                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                                        }
                                    });
                                    break;
                                default:
                                    progressBar.hide();
                                    Helper.showToast(LoginActivity.this
                                            , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        } else {
                            progressBar.hide();
                            Helper.showToast(LoginActivity.this
                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }

                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Sends the stored email and the code the user typed. Success moves the flow to the
     * new-password panel; a 401 refreshes the token and re-sends both fields.
     */
    private void setForgotPasswordVerify() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailForgot);
        params.put("verify_code", verifyCodeForgot);
        CallWs.setData(LoginActivity.this, Helper.UrlUserForgotPasswordVerify,
                new JSONObject(params), "setForgotPasswordVerify", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        progressBar.hide();

                        // The back button fades out with the code panel and is set GONE. A GONE
                        // view receives no clicks, so from the new-password panel the user cannot
                        // step back.
                        ViewAnimator.animate(relVerifyCodeForgotPassword,btnBack)
                                .fadeOut()
                                .duration(200)
                                .onStop(() -> {
                                    relVerifyCodeForgotPassword.setVisibility(View.GONE);
                                    btnBack.setVisibility(View.GONE);

                                    ViewAnimator.animate(relEnterPasswordForgotPassword)
                                            .fadeIn()
                                            .duration(200)
                                            .onStart(() -> {
                                                relEnterPasswordForgotPassword.setVisibility(View.VISIBLE);
                                            })
                                            .start();
                                })
                                .start();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                case 402:
                                    progressBar.hide();
                                    String json = null;
                                    json = new String(networkResponse.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(LoginActivity.this, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 401:
                                    Helper.getToken(LoginActivity.this, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            setForgotPasswordVerify();
                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            progressBar.hide();
                                            Helper.showToast(LoginActivity.this
                                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                                        }
                                    });
                                    break;
                                default:
                                    progressBar.hide();
                                    Helper.showToast(LoginActivity.this
                                            , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        } else {
                            progressBar.hide();
                            Helper.showToast(LoginActivity.this
                                    , "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Sends email, code and the new password together. On success it logs in with emailForgot and
     * that new password, so a completed reset goes through the normal setLogin path to
     * HomeActivity. No progress indicator is shown until setLogin shows cf.
     */
    private void setForgotSetPassword(final String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", emailForgot);
        params.put("verify_code", verifyCodeForgot);
        params.put("password", password);
        CallWs.setData(LoginActivity.this, Helper.UrlUserForgotSetPassword,
                new JSONObject(params), "setForgotSetPassword", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        setLogin(emailForgot,password);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        // Status routing matches the other requests, but 400 and 402 show the
                        // server msg without hiding any indicator, because none is shown for this
                        // request.
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 400:
                                case 402:
                                    String json = null;
                                    json = new String(networkResponse.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(LoginActivity.this, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 401:
                                    Helper.getToken(LoginActivity.this, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            // Retries with the same password after the token is
                                            // refreshed; the email and code come again from the
                                            // fields.
                                            setForgotSetPassword(password);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }
                                    });
                                    break;
                                default:
                                    Helper.showToast(LoginActivity.this
                                            , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of whichever registered button was pressed.
        switch (v.getId()) {
            case R.id.btn_register:
                // Opens registration and finishes this activity, so back from registration does
                // not return here.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_forgot:
                // The login panel is set GONE before the email panel and the new title appear, so
                // only one panel counts as visible to the later checks.
                ViewAnimator.animate(relLogin)
                        .fadeOut()
                        .duration(200)
                        .onStop(() -> {
                            relLogin.setVisibility(View.GONE);

                            ViewAnimator.animate(relForgotPassword)
                                    .fadeIn()
                                    .duration(200)
                                    .onStart(() -> {
                                        txtTitle.setText("فراموشی رمز عبور");
                                        relForgotPassword.setVisibility(View.VISIBLE);
                                    })
                                    .start();
                        })
                        .start();

                break;
            case R.id.btn_verify:
                // The same verify button submits whichever panel is visible, tested in the order
                // login, email, code. When the first three are all GONE, as after a verified code,
                // the final else submits the new password.
                if (relLogin.getVisibility() == View.VISIBLE) {
                    String email = edtEmail.getText().toString();
                    String password = edtPassword.getText().toString();
                    // Email validity is checked before length, so with an empty email and a
                    // 3-character password only the email message appears.
                    if (!Helper.isEmailValid(email)) {
                        Helper.showToast(this, "لطفا ایمیل معتبر وارد کنید!");
                    } else if (password.length() < 6) {
                        Helper.showToast(this, "رمز عبور نباید کمتر از 6 رقم باشد!");
                    } else {
                        setLogin(email, password);
                    }
                } else if(relForgotPassword.getVisibility() == View.VISIBLE) {
                    // The field is assigned before validation, so an invalid address stays stored,
                    // but no request is sent until a valid one is entered.
                    emailForgot = edtEmailForgot.getText().toString();
                    if (!Helper.isEmailValid(emailForgot)) {
                        Helper.showToast(this, "لطفا ایمیل معتبر وارد کنید!");
                    } else {
                        setForgotPassword();
                    }
                } else if (relVerifyCodeForgotPassword.getVisibility() == View.VISIBLE) {
                    verifyCodeForgot = edtVerifyCode.getText().toString();
                    // Codes shorter than 4 characters are rejected locally: "123" shows a toast,
                    // "1234" is sent to the server.
                    if (verifyCodeForgot.length() < 4) {
                        Helper.showToast(this, "لطفا کد معتبر وارد کنید !");
                    } else {
                        setForgotPasswordVerify();
                    }
                } else {
                    String password = edtPasswordForgot.getText().toString();
                    // Uses the same 6-character minimum as the login panel, so the reset cannot
                    // set a password that the login form would then refuse.
                    if (password.length() < 6) {
                        Helper.showToast(this, "رمز عبور نباید کمتر از 6 رقم باشد!");
                    } else {
                        setForgotSetPassword(password);
                    }
                }
                break;
            case R.id.btn_back:
                // Back moves one step toward the login panel, judged by which panel is visible;
                // from the login panel itself it closes the activity.
                if (relLogin.getVisibility() == View.VISIBLE) {
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                } else if (relForgotPassword.getVisibility() == View.VISIBLE) {
                    ViewAnimator.animate(relForgotPassword)
                            .fadeOut()
                            .duration(200)
                            .onStop(() -> {
                                relForgotPassword.setVisibility(View.GONE);

                                ViewAnimator.animate(relLogin)
                                        .fadeIn()
                                        .duration(200)
                                        .onStart(() -> {
                                            // Restores the login title that the forgot branch
                                            // replaced with the reset title.
                                            txtTitle.setText("ورود به حساب");
                                            relLogin.setVisibility(View.VISIBLE);
                                        })
                                        .start();
                            })
                            .start();
                }else if (relVerifyCodeForgotPassword.getVisibility() == View.VISIBLE) {
                    // Returns from the code panel to the email panel; the stored email stays in
                    // emailForgot until the email panel is submitted again.
                    ViewAnimator.animate(relVerifyCodeForgotPassword)
                            .fadeOut()
                            .duration(200)
                            .onStop(() -> {
                                relVerifyCodeForgotPassword.setVisibility(View.GONE);

                                ViewAnimator.animate(relForgotPassword)
                                        .fadeIn()
                                        .duration(200)
                                        .onStart(() -> {
                                            relForgotPassword.setVisibility(View.VISIBLE);
                                        })
                                        .start();
                            })
                            .start();
                }else {
                    // Runs when none of the first three panels is visible, and shows the code
                    // panel again.
                    ViewAnimator.animate(relEnterPasswordForgotPassword)
                            .fadeOut()
                            .duration(200)
                            .onStop(() -> {
                                relEnterPasswordForgotPassword.setVisibility(View.GONE);

                                ViewAnimator.animate(relVerifyCodeForgotPassword)
                                        .fadeIn()
                                        .duration(200)
                                        .onStart(() -> {
                                            relVerifyCodeForgotPassword.setVisibility(View.VISIBLE);
                                        })
                                        .start();
                            })
                            .start();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Calls HomeActivity's static Playing while this screen is in front; onPause calls the
        // matching PausePlaying, so the two stay paired with the activity's foreground time.
        super.onResume();
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();

        HomeActivity.PausePlaying();
    }

    @Override
    protected void onStop() {
        // Hides the login overlay when the activity is no longer visible, so it is not still
        // showing if the user comes back after leaving mid-request.
        super.onStop();
        cf.hide();
    }

    /**
     * Built with the no-argument Handler constructor on the main thread, so messages run on the UI
     * thread, where window calls are allowed. Whatever message arrives, it hides the system UI;
     * only what 0 is ever sent.
     */
    private Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On focus gain, hides the bars after 300 ms; on focus loss, cancels any pending hide so
        // none fires while the window lacks focus.
        if (hasFocus) {
            delayedHide(300);
        } else {
            mHideHandler.removeMessages(0);
        }
    }

    private void delayedHide(int delayMillis) {
        // Removing the pending message first keeps at most one hide scheduled: two focus gains 100
        // ms apart give a single hide 300 ms after the second.
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }
}
