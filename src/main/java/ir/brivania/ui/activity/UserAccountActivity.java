/*
 * Shows the signed-in player's profile screen (nickname, friend count, gender, city, four scores
 * and a character image fetched from the server) over two drifting planet animations. onCreate
 * binds views, starts the animations and wires clicks, while each onResume calls getInfo, so the
 * profile reloads on first show and after coming back from the character picker or the edit
 * dialog. getInfo and setUnSub share one error pattern: a 401 gets a new token through
 * Helper.getToken and repeats the same call, a 402 shows the server's msg field, and any other
 * status shows a generic message. The name, family name, birth date and city from the last
 * successful load are kept in fields and handed to the edit dialog. Logging out goes through a
 * confirmation dialog and either clears the token locally or first unsubscribes on the server.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.AutoScrollingLayout;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.customview.UserEditDialog;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DrawerMenuActivity and is itself the click listener for the logo, avatar and edit
 * buttons; onClick tells them apart by view id.
 */
public class UserAccountActivity extends DrawerMenuActivity implements View.OnClickListener {
    /**
     * Loading overlay shown by setUnSub and hidden on that request's error, in onStop, and when
     * the profile JSON fails to parse.
     */
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.scrolling_layout)
    AutoScrollingLayout scrollingLayout;
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.img_selected)
    ImageView imgSelected;
    @BindView(R.id.btn_avatar_edit)
    RelativeLayout btnAvatarEdit;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.rel_ch)
    RelativeLayout relCh;
    @BindView(R.id.img_planet)
    ImageView imgPlanet;
    @BindView(R.id.img_planet1)
    ImageView imgPlanet1;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.txt_name)
    BlackMobileTextView txtName;
    @BindView(R.id.txt_num_friend)
    BlackMobileTextView txtNumFriend;
    @BindView(R.id.txt_gender)
    BlackMobileTextView txtGender;
    @BindView(R.id.txt_city)
    BlackMobileTextView txtCity;
    @BindView(R.id.btn_edit)
    RelativeLayout btnEdit;
    @BindView(R.id.txt_score_earth)
    BlackMobileTextView txtScoreEarth;
    @BindView(R.id.txt_score_space)
    BlackMobileTextView txtScoreSpace;
    @BindView(R.id.txt_score_duel)
    BlackMobileTextView txtScoreDuel;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_score_golden_time)
    BlackMobileTextView txtScoreGoldenTime;

    /**
     * Created and shown in setup, then hidden by the first getInfo success or by most of its error
     * branches.
     */
    private CmProgressBar progressBar;
    /**
     * Profile values kept from the latest getInfo success and passed as they are to
     * UserEditDialog; until that first success they are empty strings.
     */
    private String name = "";
    private String familyName = "";
    private String dateBirth = "";
    private String city = "";

    /**
     * Every message, whatever its what value, re-hides the system bars; delayedHide posts message
     * 0 and onWindowFocusChanged cancels it.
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
        // The layout must be set before ButterKnife.bind, since binding searches the window's
        // decor view for each required id and fails if one is absent.
        setContentView(R.layout.activity_user_account);

        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setup reads bound fields such as parent and imgLogo, so it has to run after bind.
        setup();
    }

    private void setup() {
        Helper.setupUI(this, parent);
        Helper.setLogo(imgLogo);
        progressBar = new CmProgressBar(this);
        // The bar stays up until getInfo, started from onResume, succeeds or fails.
        progressBar.show();

        setupViews();
        setClick();
    }

    /**
     * Both planets slide left from their start position over 10 seconds while rotating to 150
     * degrees, each by its own dimension resource, so they end at different offsets.
     */
    private void setupViews() {
        ViewAnimator
                .animate(imgPlanet1)
                .translationX(0, -getResources().getDimensionPixelSize(R.dimen._100sdp))
                .rotation(150)
                .duration(10000)
                .start();

        ViewAnimator
                .animate(imgPlanet)
                .translationX(0, -getResources().getDimensionPixelSize(R.dimen._250sdp))
                .rotation(150)
                .duration(10000)
                .start();
    }

    private void setClick() {
        imgLogo.setOnClickListener(this);
        btnAvatarEdit.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    /**
     * Loads the profile through CallWs.getInfo and fills the profile views from the "data" object
     * of the reply; the JSONArray callback is empty, so only an object result has any effect.
     */
    private void getInfo() {
        CallWs.getInfo(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    progressBar.hide();
                    // A missing key or wrong type throws JSONException and stops filling at that
                    // point; views set before the failing key keep their new text.
                    JSONObject jsonObject = result.getJSONObject("data");
                    name = jsonObject.getString("name");
                    familyName = jsonObject.getString("family_name");
                    dateBirth = jsonObject.getString("date_birth");
                    city = jsonObject.getString("city");
                    txtName.setText(jsonObject.getString("nickname"));
                    txtNumFriend.setText(" تعداد دوست : " + jsonObject.getInt("count_friend"));
                    // Only the exact string "MEN" selects the first label; any other value,
                    // including lowercase or empty, gets the second.
                    if (jsonObject.getString("gender").equals("MEN")) {
                        txtGender.setText(" جنسیت : مرد ");
                    } else {
                        txtGender.setText(" جنسیت : زن ");
                    }

                    // org.json's getString turns a JSON null into the text "null", so this check
                    // shows a dash for a null city; the city field above still holds "null" for
                    // the edit dialog.
                    if (!jsonObject.getString("city").equals("null")) {
                        txtCity.setText(" شهر : " + jsonObject.getString("city"));
                    } else {
                        txtCity.setText(" شهر : - ");
                    }
                    // Scores are read as ints and turned into text by appending an empty string,
                    // because setText with a bare int would be taken as a string resource id.
                    txtScoreEarth.setText(jsonObject.getInt("score_earth") + "");
                    txtScoreSpace.setText(jsonObject.getInt("score_galaxy") + "");
                    txtScoreDuel.setText(jsonObject.getInt("score_duel") + "");
                    txtScoreGoldenTime.setText(jsonObject.getInt("score_golden_time") + "");
                    // Set on every successful load; no path here shows any other status icon.
                    imgStatus.setImageResource(R.drawable.profile_online);
                    // Loads the character image URL into imgCh; once it arrives, imgSelected fades
                    // to 60% opacity over half a second.
                    Glide.with(UserAccountActivity.this)
                            .load(jsonObject.getString("character"))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    e.printStackTrace();
                                    // Returning false lets Glide go on with its default failure
                                    // handling for imgCh.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ViewAnimator
                                            .animate(imgSelected)
                                            .alpha(0.6f)
                                            .duration(500)
                                            .start();
                                    // Returning false lets Glide still place the drawable into
                                    // imgCh after the fade starts.
                                    return false;
                                }
                            })
                            .into(imgCh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    cf.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors without a response body hide the bar and show the generic message.
                NetworkResponse response = error.networkResponse;
                // A response that has a status code but no body also falls to the else branch.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // On 401 a new token is requested, and the profile is fetched again
                            // once it arrives.
                            Helper.getToken(UserAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getInfo();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                }
                            });
                            break;
                        case 402:
                            progressBar.hide();

                            // The 402 body is read as a JSON object whose msg field holds the text
                            // for the user; if it does not parse, only a stack trace is printed.
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(UserAccountActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(UserAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(UserAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch plays the tap sound before acting.
        switch (v.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                finish();
                // overridePendingTransition has to come right after finish or startActivity to
                // apply to that transition.
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_avatar_edit:
                Helper.playTap();
                startActivity(new Intent(this, CharacterSelectActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_edit:
                Helper.playTap();
                // The dialog gets the last loaded profile values; its onClick opens the logout
                // confirmation, and its dismiss callback reloads the profile so edits appear.
                new UserEditDialog(this, name, familyName, dateBirth, city, new SetClick() {
                    @Override
                    public void onClick() {
                        showDialog();
                    }

                    @Override
                    public void dismisClick() {
                        getInfo();
                    }
                }).show();
                break;
            case R.id.btn_cancel:
                Helper.playTap();
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus re-hides the system UI after 300 ms; losing focus drops any hide still
        // pending.
        if (hasFocus) {
            delayedHide(300);
        } else {
            mHideHandler.removeMessages(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // HomeActivity's static Playing and PausePlaying are paired with this screen's resume and
        // pause.
        HomeActivity.Playing();
        // Reloading on every resume also refreshes the character after CharacterSelectActivity
        // returns.
        getInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    /**
     * Builds the logout confirmation; both the message text and the confirm action depend on the
     * operator name derived from the stored phone number, which is computed separately in each
     * place.
     */
    private void showDialog() {
        Helper.showDialogs(this,
                "خروج",
                Helper.getOpratorName(Prefs.getPhone(UserAccountActivity.this)).equals("Mci")
                        ? "در صورت خروج از حساب کاربری سکه های  شما از بین خواهد رفت  آیا مطمئنی ؟\n" +
                        "برای غیر فعال سازی سرویس کلمه off یا خاموش را به سر شماره 207378 ارسال کنید"

                        : "در صورت خروج از حساب کاربری سکه های  شما از بین خواهد رفت\n آیا مطمئنی ؟",
                "خروج",
                false,
                true,
                new SetClick() {
                    @Override
                    public void onClick() {
                        // Mci users are only logged out locally; others are unsubscribed on the server first
                        if (Helper.getOpratorName(Prefs.getPhone(UserAccountActivity.this)).equals("Mci")) {
                            Prefs.setToken(UserAccountActivity.this, "");
                            startActivity(new Intent(UserAccountActivity.this, LoginActivity.class));
                            // Starting LoginActivity and then calling finishAffinity closes the
                            // activities of this task, so back cannot return to the profile
                            // without a token.
                            finishAffinity();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        } else {
                            setUnSub();
                        }
                    }

                    @Override
                    public void dismisClick() {

                    }
                });
    }

    /**
     * Shows the overlay, sends the stored purchase token to CallWs.setUnSub, and on success clears
     * both the purchase token and the auth token before moving to LoginActivity.
     */
    private void setUnSub() {
        cf.show();
        CallWs.setUnSub(this, Prefs.getPurchaseToken(this), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Prefs.setPurchaseToken(UserAccountActivity.this, "");
                Prefs.setToken(UserAccountActivity.this, "");
                startActivity(new Intent(UserAccountActivity.this, LoginActivity.class));
                finishAffinity();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Hidden before branching so each error case leaves it off; a 401 retry calls
                // setUnSub again, which shows it once more.
                cf.hide();
                NetworkResponse response = error.networkResponse;
                // Unlike getInfo, an error without a response body shows no message here.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(UserAccountActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setUnSub();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(UserAccountActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(UserAccountActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the overlay when the screen leaves view, so it is not still showing on return.
        cf.hide();
    }

    /**
     * Removing message 0 before posting restarts the timer, so with 300 ms, focus gains at 0 ms
     * and 100 ms give a single hide at 400 ms.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }
}
