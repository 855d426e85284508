/*
 * Loads a ranking table, plus the current user's own row, from a web service when the view is
 * created. setup shows a progress bar, clears the shared list, attaches it to the adapter and
 * calls getRank. The success callback fills the list from msg.up_table, and when msg.you_position
 * has an entry it fills the text views and shows ranLayout. A 401 error leads to Helper.getToken
 * and a fresh getRank, a 402 shows the server's msg, and other errors show a fixed message. The
 * views bound in onCreateView are released in onDestroyView.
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

public class EarthRankingFragment extends Fragment {
    private Activity activity;
    private CmProgressBar cmProgressBar;
    /**
     * Passed to RanAdapter by reference, so the callback adds rows to it directly. It is cleared
     * in setup because it outlives the view.
     */
    private ArrayList<RankingInfo> rankingInfos = new ArrayList<>();
    private RanAdapter ranAdapter;
    @BindView(R.id.ran_layout)
    LinearLayout ranLayout;
    @BindView(R.id.rec_ran)
    RecyclerView recRan;
    Unbinder unbinder;
    @BindView(R.id.txt_lev_me)
    BlackTextView txtLevMe;
    @BindView(R.id.txt_name_me)
    BlackTextView txtNameMe;
    @BindView(R.id.txt_num_me)
    BlackMobileTextView txtNumMe;
    @BindView(R.id.txt_point_me)
    BlackMobileTextView txtPointMe;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earth_ranking, container, false);
        // Must come before setup, which uses recRan and the text views.
        this.unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        this.cmProgressBar = new CmProgressBar(this.activity);
        this.cmProgressBar.show();
        // Clearing before the adapter is wired keeps rows from an earlier view from being shown
        // twice after the view is recreated.
        this.rankingInfos.clear();
        initRecRanking();
        getRank();
    }

    private void initRecRanking() {
        this.recRan.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recRan.setLayoutManager(layoutManager);
        this.ranAdapter = new RanAdapter(this.activity, this.rankingInfos);
        this.recRan.setAdapter(this.ranAdapter);
    }

    private void getRank() {
        CallWs.getRanking(this.activity, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Expects msg to be an object holding two arrays, up_table and you_position.
                    // If msg is missing or is another type, getJSONObject throws and the catch
                    // hides the bar.
                    JSONObject obj = result.getJSONObject("msg");
                    JSONArray jsonArray = obj.getJSONArray("up_table");
                    for (int i = 0; i < jsonArray.length(); i = i + 1) {
                        RankingInfo rankingInfo = new RankingInfo();
                        rankingInfo.setPosition(jsonArray.getJSONObject(i).getInt("position"));
                        rankingInfo.setCareer_state(jsonArray.getJSONObject(i).getString("career_state"));
                        rankingInfo.setName(jsonArray.getJSONObject(i).getString("nickname"));
                        // Unlike position, the point is read and stored as a string.
                        rankingInfo.setPoint(jsonArray.getJSONObject(i).getString("point"));
                        EarthRankingFragment.this.rankingInfos.add(rankingInfo);
                        if (EarthRankingFragment.this.ranAdapter != null) {
                            EarthRankingFragment.this.ranAdapter.notifyDataSetChanged();
                        }
                    }
                    // The current user's own rank, shown below the table
                    JSONArray youPosition = obj.getJSONArray("you_position");
                    // Only the first element of you_position is read. An empty array leaves
                    // ranLayout's visibility as it was.
                    if (youPosition.length() > 0) {
                        // After onDestroyView, unbind sets ranLayout to null, so this check skips
                        // the view updates when the response arrives once the view is gone.
                        if (EarthRankingFragment.this.ranLayout != null) {
                            EarthRankingFragment.this.ranLayout.setVisibility(View.VISIBLE);
                            // Concatenating with an empty string turns the int position into text,
                            // so 7 becomes "7" before it is set.
                            EarthRankingFragment.this.txtNumMe.setText("" + youPosition.getJSONObject(0).getInt("position"));
                            EarthRankingFragment.this.txtLevMe.setText(youPosition.getJSONObject(0).getString("career_state"));
                            EarthRankingFragment.this.txtNameMe.setText(youPosition.getJSONObject(0).getString("nickname"));
                            EarthRankingFragment.this.txtPointMe.setText(youPosition.getJSONObject(0).getString("point"));
                        } else {
                            return;
                        }
                    }
                    EarthRankingFragment.this.cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    EarthRankingFragment.this.cmProgressBar.hide();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    EarthRankingFragment.this.cmProgressBar.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {
            }

            @Override
            public void onError(VolleyError error) {
                // Errors with no response or no body skip the status switch and get the fixed
                // message in the else branch.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:
                            // Refresh the token, then retry the request
                            Helper.getToken(EarthRankingFragment.this.activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // After a new token arrives the whole ranking request runs
                                    // again, and the progress bar stays up until that retry's
                                    // callback hides it.
                                    EarthRankingFragment.this.getRank();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    EarthRankingFragment.this.cmProgressBar.hide();
                                    Helper.showToast(EarthRankingFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            return;
                        // For 402 the response body is parsed as JSON and its "msg" string is
                        // shown as a toast. If parsing fails, only the stack trace is printed.
                        case 402:
                            EarthRankingFragment.this.cmProgressBar.hide();
                            try {
                                JSONObject obj = new JSONObject(new String(error.networkResponse.data));
                                Helper.showToast(EarthRankingFragment.this.activity, obj.getString("msg"));
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        // Any other status that has a body, such as 500, gets the fixed error
                        // message.
                        default:
                            EarthRankingFragment.this.cmProgressBar.hide();
                            Helper.showToast(EarthRankingFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            return;
                    }
                } else {
                    EarthRankingFragment.this.cmProgressBar.hide();
                    Helper.showToast(EarthRankingFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null, which is why the success callback checks ranLayout
        // before writing to the views.
        this.unbinder.unbind();
    }
}
