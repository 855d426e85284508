/*
 * Loads another user's profile from the server by the id passed in the intent and fills the name,
 * friend count, gender, city, four scores, online status and character image. The viewer can send
 * a friend request or remove the friend. Friends who are online can also open a challenge dialog.
 * The fields isFriend and isOnline are set from the profile response and later changed by the
 * request callbacks; onClick reads them to choose the action. Every request callback handles a 401
 * by refreshing the token and calling the same method again. The star background and HomeActivity
 * playback follow the activity lifecycle.
 */
package ir.brivania.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.ChallengePackDialog;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.scrolling_layout)
    AutoScrollingLayout scrollingLayout;
    @BindView(R.id.img_ch)
    ImageView imgCh;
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
    @BindView(R.id.btn_request)
    RelativeLayout btnRequest;
    @BindView(R.id.txt_score_earth)
    BlackMobileTextView txtScoreEarth;
    @BindView(R.id.txt_score_space)
    BlackMobileTextView txtScoreSpace;
    @BindView(R.id.txt_score_duel)
    BlackMobileTextView txtScoreDuel;
    @BindView(R.id.btn_request_game)
    RelativeLayout btnRequestGame;
    @BindView(R.id.img_request_friend)
    ImageView imgRequestFriend;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_request_friend)
    BlackTextView txtRequestFriend;
    @BindView(R.id.img_selected)
    ImageView imgSelected;
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.txt_score_golden_time)
    BlackMobileTextView txtScoreGoldenTime;
    /**
     * Created and shown in initView before the profile request starts; hidden in either profile
     * callback.
     */
    private CmProgressBar progressBar;

    /**
     * Id of the profile owner, read from the "friendId" extra. It is sent as friend_id or user_id
     * depending on the request and is also passed to ChallengePackDialog.
     */
    private int friendId;
    /**
     * Set from user_is_friend in the profile response and cleared after a successful unfriend;
     * onClick uses it to choose between sending a request and removing the friend.
     */
    private boolean isFriend = false;
    /**
     * Set from user_is_online; the game request button opens the challenge dialog only when this
     * is true.
     */
    private boolean isOnline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * get must run before getUserProfile because the request reads friendId, which would otherwise
     * still be 0. initView runs first so the progress bar shows during loading.
     */
    private void setup() {
        initView();
        get();
        setClick();
        getUserProfile();
    }


    private void get() {
        // Bundle.getInt gives 0 when the key is absent, so a missing extra requests the profile of
        // id 0.
        friendId = getIntent().getExtras().getInt("friendId");
    }

    private void initView() {
        Helper.setLogo(imgLogo);
        progressBar = new CmProgressBar(this);
        progressBar.show();

        // Each planet slides left by a scaled dimension, 100 sdp for one and 250 sdp for the
        // other, and rotates to 150 over 10 seconds. Because the durations match, the
        // farther-moving planet travels faster.
        ViewAnimator.animate(imgPlanet1).translationX(0, -getResources().getDimensionPixelSize(R.dimen._100sdp)).rotation(150).duration(10000).start();
        ViewAnimator.animate(imgPlanet).translationX(0, -getResources().getDimensionPixelSize(R.dimen._250sdp)).rotation(150).duration(10000).start();

    }


    private void getUserProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", String.valueOf(friendId));
        // Posts friend_id to the profile URL and reads every displayed value from the "data"
        // object of the response.
        CallWs.setData(this, Helper.UrlProfileUser, new JSONObject(params), "getUserProfile", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Hidden before parsing so the spinner disappears even when a field below throws
                // JSONException.
                progressBar.hide();
                try {
                    JSONObject data = result.getJSONObject("data");

                    txtName.setText(data.getString("name"));
                    txtNumFriend.setText(" تعداد دوست : " + data.getInt("count_friend"));

                    // Any gender value other than exactly "MEN" gets the other label.
                    if (data.getString("gender").equals("MEN")) {
                        txtGender.setText(" جنسیت : مرد ");
                    } else {
                        txtGender.setText(" جنسیت : زن ");
                    }

                    // org.json returns a JSON null as the text "null" from getString, so the city
                    // is compared as a string and a dash is shown instead.
                    if (!data.getString("city").equals("null")) {
                        txtCity.setText(" شهر : " + data.getString("city"));
                    } else {
                        txtCity.setText(" شهر : - ");
                    }

                    // The ints are concatenated with an empty string so setText receives text;
                    // setText(int) would treat the number as a string resource id.
                    txtScoreEarth.setText(data.getInt("score_earth") + "");
                    txtScoreSpace.setText(data.getInt("score_galaxy") + "");
                    txtScoreDuel.setText(data.getInt("score_duel") + "");
                    txtScoreGoldenTime.setText(data.getInt("score_golden_time") + "");

                    // Only the value 1 counts as online; any other number shows the offline icon
                    // and clears isOnline.
                    if (data.getInt("user_is_online") == 1) {
                        isOnline = true;
                        imgStatus.setImageResource(R.drawable.profile_online);
                    } else {
                        isOnline = false;
                        imgStatus.setImageResource(R.drawable.profile_offline);
                    }

                    // For friends the game request button is shown and btnRequest is switched to
                    // its unfriend state; otherwise the game button is removed from layout and
                    // btnRequest offers a friend request. isFriend is set to match what the button
                    // shows.
                    if (data.getBoolean("user_is_friend")) {
                        btnRequestGame.setVisibility(View.VISIBLE);
                        txtRequestFriend.setText("لغو دوستی");
                        imgRequestFriend.setImageResource(R.drawable.profile_btn_unfriend);
                        isFriend = true;
                    } else {
                        btnRequestGame.setVisibility(View.GONE);
                        txtRequestFriend.setText("درخواست دوستی");
                        imgRequestFriend.setImageResource(R.drawable.duel_request_friend);
                        isFriend = false;
                    }

                    // Loads the character image URL into imgCh; once it is ready, imgSelected
                    // fades to 0.6 alpha over 500 ms. Both listener methods return false, so Glide
                    // still updates the target itself.
                    Glide.with(ProfileActivity.this).load(data.getString("character"))
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    e.printStackTrace();
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ViewAnimator.animate(imgSelected).alpha(0.6f).duration(500).start();
                                    return false;


                                }

                            })
                            .into(imgCh);


                } catch (JSONException e) {
                    // A missing or mistyped field stops the rest of the filling; views set before
                    // it keep their new values.
                    e.printStackTrace();
                }
            }

            // The profile response is handled as an object; this overload does nothing.
            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                // Only hides the spinner; no message is shown when the profile fails to load.
                progressBar.hide();
            }
        });

    }

    private void setClick() {
        btnRequest.setOnClickListener(this);
        btnRequestGame.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }

    /**
     * Sends a friend request for userId. On success btnRequest is disabled and fades to half
     * opacity, so this screen cannot send the same request again; isFriend stays false.
     */
    private void setRequestFriend(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        CallWs.setData(this, Helper.UrlDuelRequestFriendGame, new JSONObject(params), "setRequestFriend", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(ProfileActivity.this, " در خواست دوستی ارسال شد :) ");
                btnRequest.setEnabled(false);
                ViewAnimator.animate(btnRequest).alpha(0.5f).duration(500).start();
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    // 401 refreshes the token and repeats the call with the same id, 402 shows the
                    // server's msg field, and any other status shows a generic message. An error
                    // with no response or no body shows nothing.
                    switch (response.statusCode) {
                        case 401:
                            // token expired: refresh it and retry
                            Helper.getToken(ProfileActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Repeats the request after a new token is obtained; if the
                                    // token refresh fails, the request is dropped without any
                                    // message.
                                    setRequestFriend(userId);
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
                            // The body bytes are decoded with the platform default charset and
                            // parsed as JSON only to read msg.
                            String json = new String(response.data);
                            try {
                                JSONObject error = new JSONObject(json);
                                Helper.showToast(ProfileActivity.this, error.getString("msg"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(ProfileActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                }
            }
        });

    }

    /**
     * Removes the friend by sending userId as friend_id. On success the same views are reset as
     * for a non-friend profile, so the next tap on btnRequest sends a friend request. Errors are
     * handled the same way as in setRequestFriend.
     */
    private void setRequestUnFriend(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", userId);
        CallWs.setData(this, Helper.UrlProfileUnFriend, new JSONObject(params), "setRequestUnFriend", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(ProfileActivity.this, " از لیست دوستان حدف شد ");
                btnRequestGame.setVisibility(View.GONE);
                txtRequestFriend.setText("درخواست دوستی");
                imgRequestFriend.setImageResource(R.drawable.duel_request_friend);
                isFriend = false;
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // token expired: refresh it and retry
                            Helper.getToken(ProfileActivity.this, new ServerCallback() {

                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Repeats the unfriend call with the same id once the token
                                    // has been refreshed.
                                    setRequestUnFriend(userId);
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
                            String json = new String(response.data);
                            try {
                                JSONObject error = new JSONObject(json);
                                Helper.showToast(ProfileActivity.this, error.getString("msg"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(ProfileActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                }
            }
        });

    }

    /**
     * The star animation runs only while the activity is visible and stops in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        stars.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stars.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_request:
                Helper.playTap();
                // Chooses the action from isFriend as set by the last profile load or unfriend.
                if (!isFriend) {
                    setRequestFriend(String.valueOf(friendId));
                } else {
                    setRequestUnFriend(String.valueOf(friendId));
                }
                break;

            case R.id.btn_request_game:
                Helper.playTap();
                // When the user is offline, the tap only plays the sound.
                if (isOnline)
                    new ChallengePackDialog(this, friendId, new ChallengePackDialog.setDisable() {
                        @Override
                        public void onDisable() {
                            // block new game requests for 20 seconds
                            if (btnRequestGame != null) {
                                btnRequestGame.setEnabled(false);
                                btnRequestGame.setAlpha(0.5f);
                            }
                            CountDownTimer timer = new CountDownTimer(20000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // The timer can finish after this screen is gone, and the
                                    // field is nulled when the binding is cleared, so it is
                                    // checked before use.
                                    if (btnRequestGame != null) {
                                        btnRequestGame.setEnabled(true);
                                        btnRequestGame.setAlpha(1f);
                                    }
                                }
                            }.start();
                        }
                    }).show();
                break;

            case R.id.img_logo:
                Helper.playTap();
                // overridePendingTransition is called right after finish so the fade applies to
                // this exit.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;

        }
    }
}
