/*
 * Loads a list of history entries from a web service and shows them in a RecyclerView.
 * onCreateView binds the views. setup then shows a progress bar, hands an empty list to the
 * adapter and starts the request. The success callback fills that same list from the response's
 * "msg" array and refreshes the adapter. On a 401 error the code asks Helper.getToken for a new
 * token and calls getHistory again, while other errors hide the progress bar and show a fixed
 * message. The bindings are released in onDestroyView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.HisAdapter;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.HistoryInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarthHistoryFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for the progress bar, layout manager, adapter and
     * web call, so attachment must come before onCreateView.
     */
    private Activity activity;
    private CmProgressBar cmProgressBar;
    /**
     * The adapter is given this same list instance, so rows added here show up after
     * notifyDataSetChanged. The field is never replaced, only cleared and appended to.
     */
    private ArrayList<HistoryInfo> historyInfos = new ArrayList<>();
    private HisAdapter hisAdapter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rec_his)
    RecyclerView recHis;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earth_history, container, false);
        // Binding has to come before setup, because initRecHistory uses recHis.
        this.unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        this.cmProgressBar = new CmProgressBar(this.activity);
        // The bar stays visible until one of the request callbacks hides it.
        this.cmProgressBar.show();
        initRecHistory();
        getHistory();
    }

    private void initRecHistory() {
        this.recHis.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        this.recHis.setLayoutManager(layoutManager);
        // The list field outlives the view, so clearing it here keeps rows from an earlier view
        // from showing again after the view is recreated.
        this.historyInfos.clear();
        this.hisAdapter = new HisAdapter(this.activity, this.historyInfos);
        this.recHis.setAdapter(this.hisAdapter);
    }

    private void getHistory() {
        CallWs.getHistory(this.activity, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i = i + 1) {
                        HistoryInfo historyInfo = new HistoryInfo();
                        // Ids are 1-based positions in the response, so the third array element
                        // gets id 3.
                        historyInfo.setId(i + 1);
                        historyInfo.setCareer_name(jsonArray.getJSONObject(i).getString("career_name"));
                        historyInfo.setCount_answer(jsonArray.getJSONObject(i).getInt("count_answer"));
                        historyInfo.setPoint(jsonArray.getJSONObject(i).getInt("point"));
                        historyInfo.setStep(jsonArray.getJSONObject(i).getString("step"));
                        EarthHistoryFragment.this.historyInfos.add(historyInfo);
                        EarthHistoryFragment.this.hisAdapter.notifyDataSetChanged();
                    }
                    // The bar is hidden only after the whole array has been read. A missing key
                    // throws JSONException part way through, which keeps the rows already added
                    // and hides the bar in the catch.
                    EarthHistoryFragment.this.cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    EarthHistoryFragment.this.cmProgressBar.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {
            }

            @Override
            public void onError(VolleyError error) {
                // Errors that carry no response body fall to the final else branch.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:
                            // Refresh the token, then retry the request
                            Helper.getToken(EarthHistoryFragment.this.activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // After a new token arrives the whole request runs again, and
                                    // the progress bar stays up until that retry's callback hides
                                    // it.
                                    EarthHistoryFragment.this.getHistory();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    EarthHistoryFragment.this.cmProgressBar.hide();
                                    Helper.showToast(EarthHistoryFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            return;
                        // For 402 the response body is parsed as JSON and its "msg" string is
                        // shown as a toast. If parsing fails, the bar is still hidden and only the
                        // stack trace is printed.
                        case 402:
                            EarthHistoryFragment.this.cmProgressBar.hide();
                            try {
                                JSONObject obj = new JSONObject(new String(error.networkResponse.data));
                                Helper.showToast(EarthHistoryFragment.this.activity, obj.getString("msg"));
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        // Any other status that has a body, such as 500, gets the fixed error
                        // message.
                        default:
                            EarthHistoryFragment.this.cmProgressBar.hide();
                            Helper.showToast(EarthHistoryFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            return;
                    }
                } else {
                    EarthHistoryFragment.this.cmProgressBar.hide();
                    Helper.showToast(EarthHistoryFragment.this.activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls recHis, so it runs once per bound view; a second unbind throws
        // IllegalStateException.
        this.unbinder.unbind();
    }
}
