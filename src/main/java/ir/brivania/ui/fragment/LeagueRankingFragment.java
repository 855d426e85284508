/*
 * Shows a league screen: once the view is created it binds the layout's views, sets up a blurred
 * overlay and a pulsing logo, attaches an empty ranking list to the recycler, then requests league
 * data from the server. The success callback fills in the last league's three winners, the current
 * league's awards, a countdown to its finish, the top-ranking rows and, when present, the user's
 * own row, then fades the overlay away. A 401 reply refreshes the token and repeats the request,
 * and a 402 reply shows the server's message. The timer and the logo animation are cancelled with
 * the view, and the view fields are cleared then as well, which is why the callbacks check them
 * for null.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import ir.brivania.R;
import ir.brivania.adapter.RanAdapter;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.datamodel.RankingInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueRankingFragment extends Fragment {

    /**
     * Set in onAttach and used as the Context for the blur, the adapter, the request, toasts and
     * Glide; onCreateView runs after onAttach, so it is set by the time setup uses it.
     */
    private Activity activity;
    Unbinder unbinder;
    @BindView(R.id.txt_coin_winner_bronze)
    BlackMobileTextView txtCoinWinnerBronze;
    @BindView(R.id.txt_user_bronze)
    BlackMobileTextView txtUserBronze;
    @BindView(R.id.txt_coin_win_title)
    BlackTextView txtCoinWinTitle;
    @BindView(R.id.txt_coin_winner_gold)
    BlackMobileTextView txtCoinWinnerGold;
    @BindView(R.id.txt_user_gold)
    BlackMobileTextView txtUserGold;
    @BindView(R.id.txt_coin_winner_silver)
    BlackMobileTextView txtCoinWinnerSilver;
    @BindView(R.id.txt_user_silver)
    BlackMobileTextView txtUserSilver;
    @BindView(R.id.txt_remain_day)
    BlackMobileTextView txtRemainDay;
    @BindView(R.id.txt_remain_hour)
    BlackMobileTextView txtRemainHour;
    @BindView(R.id.txt_win_title)
    BlackTextView txtWinTitle;
    @BindView(R.id.txt_win_coin_two)
    BlackMobileTextView txtWinCoinTwo;
    @BindView(R.id.rec_ran)
    RecyclerView recRan;
    @BindView(R.id.txt_lev_me)
    BlackMobileTextView txtLevMe;
    @BindView(R.id.txt_point_me)
    BlackMobileTextView txtPointMe;
    @BindView(R.id.txt_name_me)
    AutoResizeTextView txtNameMe;
    @BindView(R.id.txt_num_me)
    BlackMobileTextView txtNumMe;
    @BindView(R.id.rank_me_layout)
    RelativeLayout rankMeLayout;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.linier)
    BlurView linier;
    private RanAdapter ranAdapter;
    /**
     * Handed to RanAdapter in initRecRanking; the success callback clears and refills this same
     * instance rather than reassigning it, then notifies the adapter.
     */
    private ArrayList<RankingInfo> rankingInfos = new ArrayList<>();
    /**
     * Created by setTimer on each successful response and cancelled in onDestroyView.
     */
    private CountDownTimer timer;
    private ViewAnimator logoAnimator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_ranking, container, false);
        // Binding has to come before setup, because setup reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * The adapter must exist before the request goes out, because the response callback calls
     * ranAdapter.notifyDataSetChanged.
     */
    private void setup() {
        setView();
        initRecRanking();
        getLeagueRank();
    }

    private void setView() {
        // The activity's content root is what the BlurView blurs, and its background is used to
        // clear each blurred frame.
        ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Helper.setLogo(imgLogo);
        linier.setupWith(viewGroup)
                .setFrameClearDrawable(viewGroup.getBackground())
                .setBlurAlgorithm(new RenderScriptBlur(activity))
                .setBlurRadius(20f)
                .setHasFixedTransformationMatrix(true);
        // Fades in, then reverses forever at 500 ms per pass; it is cancelled in onDestroyView.
        logoAnimator = ViewAnimator.animate(imgLogo)
                .fadeIn()
                .repeatMode(ValueAnimator.REVERSE)
                .repeatCount(ValueAnimator.INFINITE)
                .duration(500)
                .start();
        if (txtUserBronze != null)
            txtUserBronze.setSelected(true);
        if (txtUserGold != null)
            txtUserGold.setSelected(true);
        if (txtUserSilver != null)
            txtUserSilver.setSelected(true);
    }

    private void initRecRanking() {
        // Tells the recycler that its own size does not depend on how many rows the adapter holds.
        recRan.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recRan.setLayoutManager(layoutManager);
        ranAdapter = new RanAdapter(activity, rankingInfos);
        recRan.setAdapter(ranAdapter);
    }

    private void getLeagueRank() {
        // The callbacks run when the request completes, which can be after onDestroyView; the null
        // checks on bound views stop the UI updates once unbind has cleared them.
        CallWs.getData(activity, Helper.UrlLeagueRanking, "getLeagueRank", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Used as a marker that the views are still bound: after unbind every field is
                    // null, so the whole update is skipped.
                    if (txtCoinWinTitle == null) return;
                    // A missing key or a wrong type throws JSONException, which stops the update
                    // at that point, while the setText calls made before it stay on screen.
                    JSONObject data = result.getJSONObject("data");
                    JSONObject lastLeague = data.getJSONObject("last_league");
                    txtCoinWinTitle.setText(lastLeague.getString("title"));
                    txtUserGold.setText(lastLeague.getJSONObject("winner1").getString("nickname"));
                    // Each winner's award is shown with a fixed text suffix appended.
                    txtCoinWinnerGold.setText(lastLeague.getJSONObject("winner1").getString("award") + "سکه ");
                    txtUserSilver.setText(lastLeague.getJSONObject("winner2").getString("nickname"));
                    txtCoinWinnerSilver.setText(lastLeague.getJSONObject("winner2").getString("award") + "سکه ");
                    txtUserBronze.setText(lastLeague.getJSONObject("winner3").getString("nickname"));
                    txtCoinWinnerBronze.setText(lastLeague.getJSONObject("winner3").getString("award") + "سکه ");
                    JSONObject thisLeague = data.getJSONObject("this_league");
                    txtWinTitle.setText(thisLeague.getString("title"));
                    // Builds three numbered lines, e.g. award_1 "100", award_2 "50" and award_3
                    // "20" give "1)100", "2)50", "3)20".
                    txtWinCoinTwo.setText("1)" + thisLeague.getString("award_1") + "\n2)" + thisLeague.getString("award_2") + "\n3)" + thisLeague.getString("award_3"));
                    setTimer(thisLeague.getString("finish"));
                    JSONArray topRank = data.getJSONArray("top_rank");
                    rankingInfos.clear();
                    for (int i = 0; i < topRank.length(); i++) {
                        RankingInfo rankingInfo = new RankingInfo();
                        // Positions are 1-based and follow array order, so the first element is
                        // shown as position 1.
                        rankingInfo.setPosition(i + 1);
                        rankingInfo.setNickname(topRank.getJSONObject(i).getString("nickname"));
                        rankingInfo.setScore(topRank.getJSONObject(i).getInt("score"));
                        rankingInfo.setLevel(topRank.getJSONObject(i).getInt("level"));
                        rankingInfo.setThis_user(topRank.getJSONObject(i).getInt("this_user"));
                        // Entries are appended to the list cleared above, so each
                        // successful response replaces the rows.
                        rankingInfos.add(rankingInfo);
                    }
                    ranAdapter.notifyDataSetChanged();

                    // The key must be present; an empty object, detected by its serialized form
                    // "{}", means there is no own row, and the layout then keeps the visibility
                    // set in the XML.
                    JSONObject youPosition = data.getJSONObject("you_position");
                    if (!youPosition.toString().equals("{}")) {
                        // Returning here also skips the overlay fade-out below.
                        if (rankMeLayout == null) return;
                        rankMeLayout.setVisibility(View.VISIBLE);
                        txtNumMe.setText(youPosition.getInt("position") + "");
                        txtNameMe.setText(youPosition.getString("nickname"));
                        txtPointMe.setText(youPosition.getInt("score") + "");
                        txtLevMe.setText(youPosition.getInt("level") + "");
                    }
                    // Fades the blur overlay out over 200 ms and then removes it; onStop checks
                    // again because the view may have been unbound while the animation ran.
                    if (linier != null)
                        ViewAnimator.animate(linier)
                                .fadeOut()
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        if (linier != null) {
                                            linier.setVisibility(View.GONE);
                                        }
                                    }
                                }).duration(200)
                                .decelerate()
                                .start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Volley gives no networkResponse for errors such as timeouts or lost connections;
                // those, and replies without a body, are ignored without any message.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // Gets a new token and then repeats the whole request; if the token
                            // request fails, nothing further happens.
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getLeagueRank();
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
                            // The body is decoded with the platform default charset and parsed as
                            // JSON, and its "msg" string is shown as a toast.
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                Helper.showToast(activity, jsonObj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // Any other status shows a fixed generic message.
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Loads url into imageView with Glide unless the activity is finishing; both listener methods
     * return false, so Glide still updates the target itself, and a failure also prints its stack
     * trace.
     */
    private void loadImage(String url, ImageView imageView) {
        if (!activity.isFinishing())
            Glide.with(activity)
                    .load(url).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    e.printStackTrace();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
    }


    /**
     * Counts down to date, parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time zone,
     * ticking once per second. For example, 93,784,000 ms remaining shows "1 Day " and "2 h 3 m 4
     * s ".
     */
    private void setTimer(String date) {
        Long millis = new Date().getTime();
        long end = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            end = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timer = new CountDownTimer(end - millis, 1000) {
            public void onTick(long millisUntilFinished) {
                // The day text appears only while at least one full day remains; otherwise it is
                // cleared.
                if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) > 0) {
                    if (txtRemainDay != null) {
                        txtRemainDay.setText(TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + " Day ");
                    }
                } else {
                    if (txtRemainDay != null) {
                        txtRemainDay.setText("");
                    }
                }
                // Each unit is its total count minus the next larger unit converted back, which
                // leaves the remainder: 26 total hours minus 24 gives "2 h".
                String hms = (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                        TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + " h "
                        + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + " m "
                        + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + " s ";
                if (txtRemainHour != null) {
                    txtRemainHour.setText(hms);
                }
            }

            // Nothing happens at the end, so the text from the last tick stays on screen.
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, which the pending callbacks rely on to skip
        // their updates.
        unbinder.unbind();
        // The timer and the infinite logo animation keep running after the view is gone unless
        // they are cancelled here.
        if (timer != null) timer.cancel();
        if (logoAnimator != null) logoAnimator.cancel();
    }
}
