/*
 * Shows a scrolling list of history records fetched page by page from a server, over cloud and
 * star animations. onCreate binds the views and calls init, which shows a progress bar, wires the
 * logo tap, builds the RecyclerView with an end-of-list scroll listener, starts the animations and
 * requests the first page. Each parsed page appends HistoryInfo objects to historyInfos, the list
 * the adapter was given, saves next_page_url into url and sets isLoad again, so the next scroll to
 * the bottom asks for the following page. A 401 response refreshes the token through
 * Helper.getToken and repeats the same request.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.adapter.HisAdapter;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.HistoryInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener; onClick reacts only to the logo id.
 */
public class HistoryActivity extends DrawerMenuActivity implements View.OnClickListener {
    /**
     * These view fields are assigned by HistoryActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are null before that call.
     */
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.img_cloud)
    ImageView imgCloud;
    @BindView(R.id.img_cloud1)
    ImageView imgCloud1;
    @BindView(R.id.rec_his)
    RecyclerView recHis;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    private CmProgressBar cmProgressBar;
    /**
     * Backing list handed to HisAdapter in initRecHistory; the success handler appends to it and
     * then calls notifyDataSetChanged so the adapter shows the new rows.
     */
    private ArrayList<HistoryInfo> historyInfos = new ArrayList<>();
    private HisAdapter hisAdapter;
    /**
     * Address of the next page to request; starts at Helper.UrlHistory and is overwritten with
     * next_page_url after each parsed page.
     */
    private String url = Helper.UrlHistory;
    /**
     * Keeps at most one page request in flight. It is cleared when the end of the list is reached
     * and set again after a page has been parsed, a request failed without a response, or a
     * token refresh failed.
     */
    private boolean isLoad = true;
    /**
     * Running id for HistoryInfo entries across all pages; it is incremented before use, so the
     * first record gets 1, and if the first page held 10 records the second page starts at 11.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init();
    }

    /**
     * Order matters: initRecHistory creates hisAdapter before getHistory sends the request, so the
     * adapter exists when the success handler notifies it.
     */
    private void init() {
        Helper.setLogo(imgLogo);
        cmProgressBar = new CmProgressBar(this);
        // Hidden again in the success handler, in the JSON failure path, and in the error
        // handlers.
        cmProgressBar.show();
        setClick();
        initRecHistory();
        setAnim();
        getHistory();
    }

    private void setClick() {
        imgLogo.setOnClickListener(this);
    }

    private void setAnim() {
        // Slides the first cloud along x from 800 to -2000 pixels over 25 seconds, slowing toward
        // the end; it plays once.
        ViewAnimator.animate(imgCloud).translationX(800f, -2000f).duration(25000).decelerate().start();
        // The second cloud waits 5 seconds, switches to history_cloud3 as it starts, then slides
        // from 800 to -800 pixels over 25 seconds.
        ViewAnimator.animate(imgCloud1).translationX(800f, -800f).duration(25000).decelerate().onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                imgCloud1.setImageResource(R.drawable.history_cloud3);
            }
        }).startDelay(5000).start();
    }

    private void initRecHistory() {
        // Tells RecyclerView that adapter content changes do not change its own size, so it need
        // not relayout itself for them.
        recHis.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recHis.setLayoutManager(layoutManager);
        hisAdapter = new HisAdapter(this, historyInfos);
        recHis.setAdapter(hisAdapter);
        recHis.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // The bottom counts as reached when the first visible position plus the number of
                // visible rows covers all items: with 20 items, first visible at 14 and 6 rows
                // shown, 14 + 6 = 20, so a load is considered.
                if ((pastVisibleItems + visibleItemCount) >= totalItemCount) {
                    if (isLoad) {
                        // Cleared before the url check, so once url is null or "null" isLoad stays
                        // false and later scrolls do nothing.
                        isLoad = false;
                        // the last page reports its next page as "null"
                        if (url != null && !url.equals("null")) {
                            getHistory();
                        }
                    }

                }
            }
        });
    }

    /**
     * Requests the page at the current url; since url is read at call time, the 401 retry asks
     * again for the same page. Results arrive through the ServerCallback below.
     */
    private void getHistory() {
        CallWs.getHistory(HistoryActivity.this, url, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Expects the page object under "data", its records in a nested "data" array
                    // and the next address in "next_page_url".
                    JSONObject history = result.getJSONObject("data");
                    JSONArray json = history.getJSONArray("data");
                    for (int i = 0; i < json.length(); i++) {
                        counter++;
                        HistoryInfo info = new HistoryInfo();
                        info.setId(counter);
                        // A missing or mistyped key throws JSONException into the catch: records
                        // already added stay in the list, while url and isLoad are left as they
                        // were.
                        info.setCoin(json.getJSONObject(i).getInt("coin"));
                        info.setType_coin(json.getJSONObject(i).getString("type_coin"));
                        info.setScore(json.getJSONObject(i).getInt("score"));
                        info.setSection(json.getJSONObject(i).getString("section"));
                        info.setStage(json.getJSONObject(i).getString("stage"));
                        info.setStep(json.getJSONObject(i).getString("step"));
                        historyInfos.add(info);
                        hisAdapter.notifyDataSetChanged();
                    }
                    // With org.json, getString on a JSON null returns the text "null", which is
                    // the value the scroll listener compares against.
                    url = history.getString("next_page_url");
                    // Set only after url has been updated, so the listener never starts a request
                    // with the previous page's address.
                    isLoad = true;
                    cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                }

            }

            @Override
            public void onSuccess(JSONArray result) {
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Failures that carry a response body are handled by status code. A failure without
                // one hides the progress bar and lets the next end-of-list scroll try again.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // On 401 a new token is fetched and getHistory runs again with the
                            // same url; the progress bar stays shown until that retry finishes.
                            Helper.getToken(HistoryActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getHistory();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                // If the token request fails, the progress bar is hidden and
                                // isLoad set so a later scroll to the bottom can try again.
                                @Override
                                public void onError(VolleyError error) {
                                    cmProgressBar.hide();
                                    isLoad = true;
                                }
                            });
                            break;
                        // On 402 the body is read as JSON and its "msg" text is shown as a toast;
                        // a body that is not valid JSON or lacks "msg" only prints the stack
                        // trace.
                        case 402:
                            cmProgressBar.hide();
                            // Decoded with the platform default charset, which is UTF-8 on
                            // Android.
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(HistoryActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            break;
                        // Any other status that carries a body hides the progress bar and shows a
                        // fixed error toast.
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(HistoryActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cmProgressBar.hide();
                    isLoad = true;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the logo id is handled; taps on other views fall through the switch.
        switch (view.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                finish();
                // Called right after finish so the fade animations apply to leaving this screen.
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The star animation follows visibility: started here in onStart and stopped in onStop.
        stars.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // HomeActivity's static Playing and PausePlaying are paired with this activity's resume
        // and pause.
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
        stars.onStop();
    }
}
