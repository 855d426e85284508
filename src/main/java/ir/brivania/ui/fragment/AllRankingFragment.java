/*
 * Loads the overall ranking from the server and shows it in a fragment while a blurred overlay and
 * a pulsing logo cover the content. The first three entries go to the gold, silver and bronze
 * slots. The rest fill a RecyclerView list whose backing list is shared with the adapter, and the
 * current user's own row appears when the server sends one. After the data is applied the overlay
 * fades out and is removed from the layout. A 401 refreshes the token and reloads, and a 402 or
 * any other status shows a toast. Callbacks check bound views for null, because onDestroyView
 * clears them and a reply can arrive after that.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import ir.brivania.R;
import ir.brivania.adapter.RanAdapter;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.RankingInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRankingFragment extends Fragment {

    @BindView(R.id.txt_user_bronze)
    BlackMobileTextView txtUserBronze;
    @BindView(R.id.txt_user_score_bronze)
    BlackMobileTextView txtUserScoreBronze;
    @BindView(R.id.txt_user_gold)
    BlackMobileTextView txtUserGold;
    @BindView(R.id.txt_user_score_gold)
    BlackMobileTextView txtUserScoreGold;
    @BindView(R.id.txt_user_silver)
    BlackMobileTextView txtUserSilver;
    @BindView(R.id.txt_user_score_silver)
    BlackMobileTextView txtUserScoreSilver;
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
    /**
     * Blur overlay that stays over the content until the ranking has been applied.
     */
    @BindView(R.id.linier)
    BlurView linier;
    private RanAdapter ranAdapter;
    private Activity activity;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, and
     * notifyDataSetChanged then shows the change.
     */
    private ArrayList<RankingInfo> rankingInfos = new ArrayList<>();
    /**
     * Kept so onDestroyView can stop the logo's endlessly repeating animation.
     */
    private ViewAnimator logoAnimator;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity supplies the context for the adapter, the blur algorithm, the toasts
        // and the network calls.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_ranking, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * Views and the adapter are set up before the request starts, so the reply can write straight
     * into them.
     */
    private void setup() {
        setView();
        initRecRanking();
        getAllRank();
    }

    private void setView() {
        // The blur is drawn over the activity's content root, with that root's background used to
        // clear each frame.
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Helper.setLogo(imgLogo);
        linier.setupWith(contentView)
                .setFrameClearDrawable(contentView.getBackground())
                .setBlurAlgorithm(new RenderScriptBlur(activity))
                .setBlurRadius(20f)
                .setHasFixedTransformationMatrix(true);
        // Fades the logo in over 500 ms and then reverses, repeating endlessly until cancelled.
        logoAnimator = ViewAnimator.animate(imgLogo).fadeIn().repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).duration(500).start();
        if (txtUserBronze != null)
            txtUserBronze.setSelected(true);
        if (txtUserGold != null)
            txtUserGold.setSelected(true);
        if (txtUserSilver != null)
            txtUserSilver.setSelected(true);
    }

    private void initRecRanking() {
        recRan.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recRan.setLayoutManager(mLayoutManager);
        ranAdapter = new RanAdapter(activity, rankingInfos);
        recRan.setAdapter(ranAdapter);
    }

    private void getAllRank() {
        // Fetches the full ranking; the reply is expected as an object with "data" holding
        // "top_rank" and "you_position".
        CallWs.getData(activity, Helper.UrlAllRanking, "getAllRank", new ServerCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = jsonData.getJSONArray("top_rank");
                    // A null field means unbind already ran, so the reply is dropped rather than
                    // written into released views.
                    if (txtUserGold == null)
                        return;
                    // Entries 0, 1 and 2 fill gold, silver and bronze. If top_rank has fewer than
                    // three entries, getJSONObject throws JSONException, the catch below logs it,
                    // and the list and overlay stay as they were.
                    txtUserGold.setText(jsonArray.getJSONObject(0).getString("nickname"));
                    txtUserScoreGold.setText(jsonArray.getJSONObject(0).getInt("score") + "");
                    txtUserSilver.setText(jsonArray.getJSONObject(1).getString("nickname"));
                    txtUserScoreSilver.setText(jsonArray.getJSONObject(1).getInt("score") + "");
                    txtUserBronze.setText(jsonArray.getJSONObject(2).getString("nickname"));
                    txtUserScoreBronze.setText(jsonArray.getJSONObject(2).getInt("score") + "");
                    rankingInfos.clear();
                    // The list starts at index 3 and shows position i + 1. For example, five
                    // entries give two rows, numbered 4 and 5.
                    for (int i = 3; i < jsonArray.length(); i++) {
                        RankingInfo rankingInfo = new RankingInfo();
                        rankingInfo.setPosition(i + 1);
                        rankingInfo.setNickname(jsonArray.getJSONObject(i).getString("nickname"));
                        rankingInfo.setScore(jsonArray.getJSONObject(i).getInt("score"));
                        rankingInfo.setLevel(jsonArray.getJSONObject(i).getInt("level"));
                        rankingInfo.setThis_user(jsonArray.getJSONObject(i).getInt("this_user"));
                        rankingInfos.add(rankingInfo);
                    }
                    ranAdapter.notifyDataSetChanged();
                    JSONObject you_position = jsonData.getJSONObject("you_position");
                    // An empty object "{}" means the user has no own row, so rankMeLayout keeps
                    // the visibility its layout gives it.
                    if (!you_position.toString().equals("{}")) {
                        if (rankMeLayout == null)
                            return;
                        rankMeLayout.setVisibility(View.VISIBLE);
                        txtNumMe.setText(you_position.getInt("position") + "");
                        txtNameMe.setText(you_position.getString("nickname"));
                        txtPointMe.setText(you_position.getInt("score") + "");
                        txtLevMe.setText(you_position.getInt("level") + "");
                    }
                    // Fades the overlay out over 200 ms and then sets it to GONE so it no longer
                    // covers the list.
                    if (linier != null)
                        ViewAnimator.animate(linier).fadeOut().onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // Checked again because the view can be unbound while the fade is
                                // running.
                                if (linier != null) {
                                    linier.setVisibility(View.GONE);
                                }
                            }
                        }).duration(200).decelerate().start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Errors that carry no response body get no reaction, not even a toast.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    NetworkResponse networkResponse = error.networkResponse;
                    switch (networkResponse.statusCode) {
                        case 401:
                            // Refreshes the token and runs the same request again; if the refresh
                            // fails, nothing further happens.
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray jsonArray) {

                                }

                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    getAllRank();
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            // A 402 body is expected to be a JSON object whose "msg" is shown as
                            // it is; a body that won't parse is only logged.
                            String errorString = new String(networkResponse.data);
                            try {
                                JSONObject errorObject = new JSONObject(errorString);
                                String msg = errorObject.getString("msg");
                                Helper.showToast(activity, msg);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        default:
                            // Every other status gets one fixed error toast.
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound field, and the null checks in the request callbacks rely on
        // that.
        unbinder.unbind();
        // The logo animation repeats endlessly, so it is stopped here once the view is gone.
        if (logoAnimator != null) logoAnimator.cancel();
    }
}
