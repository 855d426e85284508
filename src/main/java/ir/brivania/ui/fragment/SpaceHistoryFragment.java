/*
 * Shows the player's space game history as a vertical list. setup shows a progress bar, gives a
 * HisAdapter the shared historyInfos list, then requests the history through CallWs; the success
 * callback refills that same list in place and notifies the adapter. Errors are handled by status:
 * 401 gets a new token and repeats the request, 402 shows the server's own message, and anything
 * else shows a fixed error toast. The progress bar stays up until one of these outcomes ends the
 * request.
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

import com.android.volley.NetworkResponse;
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

public class SpaceHistoryFragment extends Fragment {
    @BindView(R.id.rec_his)
    RecyclerView recHis;

    Unbinder unbinder;
    private Activity activity;
    private HisAdapter hisAdapter;
    private CmProgressBar cmProgressBar;
    /**
     * Created once and shared by reference with the adapter, so it must be changed in place and
     * not reassigned, or the list on screen would stop updating.
     */
    private ArrayList<HistoryInfo> historyInfos = new ArrayList<>();

    public SpaceHistoryFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_space_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        cmProgressBar = new CmProgressBar(activity);
        // Shown before the request and hidden on every final success or error path, but not during
        // a 401 retry.
        cmProgressBar.show();
        initRecHistory();
        getHistory();
    }

    private void initRecHistory() {
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recHis.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recHis.setLayoutManager(linearLayoutManager);

        hisAdapter = new HisAdapter(activity,historyInfos);
        recHis.setAdapter(hisAdapter);
    }

    private void getHistory() {
        CallWs.getData(activity, Helper.UrlSpaceGameHistory, "getSpaceHistory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // If "msg" is missing or not an array, the old rows stay; a JSONException
                    // inside the loop leaves only the rows added so far. Either way the catch
                    // hides the progress bar.
                    JSONArray jsonArray = json.getJSONArray("msg");
                    historyInfos.clear();
                    for (int i = 0 ;i < jsonArray.length() ; i++) {
                        HistoryInfo historyInfo = new HistoryInfo();
                        // Ids are the 1-based position in the response: for
                        // {"msg":[{"career_name":"a","count_answer":3,"point":10,"step":"2"}]} the
                        // single row gets id 1, count 3 and point 10.
                        historyInfo.setId(i+1);
                        historyInfo.setCareer_name(jsonArray.getJSONObject(i).getString("career_name"));
                        historyInfo.setCount_answer(jsonArray.getJSONObject(i).getInt("count_answer"));
                        historyInfo.setPoint(jsonArray.getJSONObject(i).getInt("point"));
                        historyInfo.setStep(jsonArray.getJSONObject(i).getString("step"));
                        // Entries are appended to the list, which is cleared once per successful
                        // response, so each call replaces what is already shown.
                        historyInfos.add(historyInfo);
                        hisAdapter.notifyDataSetChanged();
                    }
                    cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                }

            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Without a response body, such as on a timeout or lost connection, the status is
                // not examined and the generic error toast is shown.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // On 401 a fresh token is fetched and the whole request is issued
                            // again; the progress bar stays visible across the retry and is hidden
                            // only by the retried call or by a token failure.
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject json) {
                                    getHistory();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    cmProgressBar.hide();
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }
                            });
                            break;
                        case 402:
                            cmProgressBar.hide();
                            // The 402 body is decoded with the platform's default charset and
                            // parsed for its "msg" text; if it is not JSON, only a stack trace is
                            // printed and no toast appears.
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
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
        // Nulls recHis; the adapter and list fields are left as they are.
        unbinder.unbind();
    }
}
