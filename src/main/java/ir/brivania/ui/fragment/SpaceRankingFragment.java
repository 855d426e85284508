/*
 * Shows a space ranking table plus a separate row for the current user, filled from one server
 * request. On view creation it shows a progress bar, attaches a RecyclerView adapter to the shared
 * rankingInfos list, and calls CallWs.getData. A JSON object reply refills that list from
 * msg.up_table and, when msg.you_position has an entry, fills and reveals the user's row. Errors
 * hide the progress bar and show a toast, except a 401, which refreshes the token through
 * Helper.getToken and sends the request again. Views are bound by ButterKnife in onCreateView and
 * unbound in onDestroyView, so replies arriving later see null view fields.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.RanAdapter;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.RankingInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpaceRankingFragment extends Fragment {
    @BindView(R.id.rec_ran)
    RecyclerView recRan;
    @BindView(R.id.txt_point_me)
    BlackMobileTextView txtPointMe;
    @BindView(R.id.txt_lev_me)
    BlackTextView txtLevMe;
    @BindView(R.id.txt_name_me)
    BlackTextView txtNameMe;
    @BindView(R.id.txt_num_me)
    BlackMobileTextView txtNumMe;
    @BindView(R.id.ran_layout)
    LinearLayout ranLayout;
    /**
     * Returned by ButterKnife.bind; unbind in onDestroyView nulls the bound view fields, which is
     * why the reply handler tests ranLayout for null.
     */
    Unbinder unbinder;

    /**
     * Created once in the constructor and handed by reference to RanAdapter, so the reply handler
     * clears and refills this same list; assigning a new list would leave the adapter showing the
     * old one.
     */
    private ArrayList<RankingInfo> rankingInfos;
    private RanAdapter ranAdapter;
    /**
     * Set in onAttach by casting the context, which must be an Activity; used as the context for
     * the progress bar, adapter, requests and toasts.
     */
    private Activity activity;
    private CmProgressBar cmProgressBar;


    public SpaceRankingFragment() {
        rankingInfos = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=(Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_space_ranking,container,false);
        unbinder= ButterKnife.bind(this,view);
        setup();
        return view;
    }

    private void setup() {
        // setup runs on each onCreateView, so each new view gets its own progress bar and request.
        // The bar stays up until a reply path below hides it.
        cmProgressBar=new CmProgressBar(activity);
        cmProgressBar.show();
        // The adapter is attached before the request, so the reply only has to fill the list and
        // notify.
        initRecRanking();
        getRank();
    }

    private void initRecRanking() {
        recRan.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        recRan.setLayoutManager(linearLayoutManager);
        ranAdapter=new RanAdapter(activity,rankingInfos);
        recRan.setAdapter(ranAdapter);
    }

    private void getRank() {

        // The JSONArray form of onSuccess is empty, so only an object reply changes the screen.
        CallWs.getData(activity, Helper.UrlSpaceRankUser, "getSpaceRank", new ServerCallback() {
            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Expected shape: msg holds up_table and you_position arrays whose entries
                    // carry position, career_state, nickname and point. A missing key throws
                    // JSONException, caught below, leaving the list with the rows added so far.
                    JSONObject msg = response.getJSONObject("msg");

                    JSONArray up_table = msg.getJSONArray("up_table");
                    // Cleared before refilling so a later reply replaces the earlier rows instead
                    // of appending to them.
                    rankingInfos.clear();
                    for (int i=0;i<up_table.length();i++){

                        RankingInfo rankingInfo=new RankingInfo();
                        rankingInfo.setPosition(up_table.getJSONObject(i).getInt("position"));
                        rankingInfo.setCareer_state(up_table.getJSONObject(i).getString("career_state"));
                        rankingInfo.setName(up_table.getJSONObject(i).getString("nickname"));
                        rankingInfo.setPoint(up_table.getJSONObject(i).getString("point"));
                        rankingInfos.add(rankingInfo);
                        // The adapter is notified after each added row, not once after the loop.
                        if(ranAdapter!=null)ranAdapter.notifyDataSetChanged();

                    }

                    // Only a non-empty array reveals ranLayout and fills it from the first entry;
                    // an empty one leaves the row as the layout defines it.
                    JSONArray you_position = msg.getJSONArray("you_position");
                    if (you_position.length()>0){
                        // ranLayout is null once the view is unbound, so a late reply only hides
                        // the progress bar and returns before touching the other views.
                        if(ranLayout==null){cmProgressBar.hide();return;}
                        ranLayout.setVisibility(View.VISIBLE);
                        // The int is turned into a String so setText does not treat it as a string
                        // resource id.
                        txtNumMe.setText(you_position.getJSONObject(0).getInt("position") + "");
                        txtLevMe.setText(you_position.getJSONObject(0).getString("career_state"));
                        txtNameMe.setText(you_position.getJSONObject(0).getString("nickname"));
                        txtPointMe.setText(you_position.getJSONObject(0).getString("point"));
                    }

                    cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse response = volleyError.networkResponse;
                // When the error has no response or no body, only the generic error is shown.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        // On 401 the token is refreshed and the whole request is sent again. The
                        // progress bar stays visible in the meantime, and a failed refresh hides it
                        // and shows the generic error.
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray response) {
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    // The repeated request shows no new progress bar; the first
                                    // one is still visible.
                                    getRank();
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    cmProgressBar.hide();
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        // The 402 body is parsed as JSON and its msg string becomes the toast; a
                        // body that does not parse only logs the exception, so no toast appears.
                        case 402:
                            cmProgressBar.hide();
                            String errorJson = new String(response.data);
                            try {
                                JSONObject msg = new JSONObject(errorJson);
                                Helper.showToast(activity, msg.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                } else {
                    cmProgressBar.hide();
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; request callbacks may still run afterwards, which is why the
        // reply handler checks ranLayout first.
        unbinder.unbind();
    }
}
