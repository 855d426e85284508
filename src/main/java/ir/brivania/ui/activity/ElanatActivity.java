/*
 * Shows a paged list of notifications fetched from a web service, appending each page to one
 * shared list that the adapter displays. onCreate binds the views and calls setup, which clears
 * the list, shows a progress bar, wires the RecyclerView and its scroll listener, and then
 * requests the first page. Paging state lives in url, which holds the next page address and
 * becomes null after the last page, and in load, which the scroll listener clears so that only one
 * further request runs at a time. Every response callback hides the progress bar and sets load
 * back to true.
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

import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.ElanatAdapter;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.NotifyInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElanatActivity extends DrawerMenuActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.stars)
    AnimatedStarsView stars;
    @BindView(R.id.rec_notifications)
    RecyclerView recNotifications;
    @BindView(R.id.txt_notfound)
    BlackTextView txtNotfound;
    @BindView(R.id.img_logo)
    ImageView imgLogo;

    //data variable
    private ArrayList<NotifyInfo> notifyInfos = new ArrayList<>();

    //adapter
    private ElanatAdapter elanatAdapter;
    private CmProgressBar cmProgressBar;

    /**
     * Starts at the first page address and is replaced by next_page_url after each parsed page;
     * null means no page remains, so scrolling stops requesting.
     */
    private String url = Helper.UrlNotify;
    /**
     * True while no scroll-triggered request is pending; the scroll listener sets it false before
     * requesting, and both success and error set it back to true.
     */
    private boolean load = true;

    /**
     * Scroll snapshots, written only by the scroll listener and read right away.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Running number for list entries that keeps counting across pages, so the first entry of page
     * two follows the last entry of page one.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elanat);
        // Must follow setContentView because binding looks views up in the inflated layout, and
        // setup uses these fields.
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        notifyInfos.clear();
        cmProgressBar = new CmProgressBar(this);
        cmProgressBar.show();
        // The adapter must exist before the first request, because the response callback calls
        // notifyDataSetChanged on it.
        initNotifyList();
        set_click();
        getNotifyList();
    }

    //set up the notification list and load the next page when scrolled to the end
    private void initNotifyList() {
        recNotifications.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recNotifications.setLayoutManager(layoutManager);
        elanatAdapter = new ElanatAdapter(this, notifyInfos);
        recNotifications.setAdapter(elanatAdapter);
        recNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (load) {
                        // Fires when the last item is on screen, e.g. 5 visible children from
                        // position 15 with 20 items gives 5 + 15 = 20 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before requesting so further scroll events during the
                            // request do not start duplicate loads of the same page.
                            load = false;
                            if (url != null) {
                                getNotifyList();
                            }
                        }
                    }
                }
            }
        });
    }

    //set click listeners
    private void set_click() {
        imgLogo.setOnClickListener(this);
    }

    //call webservice to get notify list
    private void getNotifyList() {
        CallWs.getNotify(this, url, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                load = true;
                try {
                    JSONObject msg = result.getJSONObject("msg");
                    JSONObject up_table = msg.getJSONObject("up_table");
                    JSONArray data = up_table.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Incremented before use, so the first entry gets 1.
                        counter++;
                        NotifyInfo notifyInfo = new NotifyInfo();
                        notifyInfo.setNum(counter);
                        // A missing or mistyped key throws JSONException and jumps to the catch
                        // block, which ends the loop.
                        notifyInfo.setId(data.getJSONObject(i).getInt("id"));
                        notifyInfo.setBody(data.getJSONObject(i).getString("body"));
                        notifyInfo.setTopic(data.getJSONObject(i).getString("topic"));
                        notifyInfo.setType(data.getJSONObject(i).getString("type"));
                        notifyInfo.setSeen_flag(data.getJSONObject(i).getInt("seen_flag"));
                        notifyInfos.add(notifyInfo);
                    }
                    // isNull is true for both an absent key and a JSON null, so either case marks
                    // the last page.
                    url = up_table.isNull("next_page_url") ? null : up_table.getString("next_page_url");
                    cmProgressBar.hide();
                    elanatAdapter.notifyDataSetChanged();
                    // The list only grows, so it can be empty only when the first page returned no
                    // items.
                    if (notifyInfos.isEmpty()) {
                        txtNotfound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError volleyError) {
                // Re-enabling load with url unchanged lets the next scroll to the end retry the
                // same page.
                load = true;
                cmProgressBar.hide();
            }
        });
    }

    //click view
    @Override
    public void onClick(View v) {
        // Tapping the logo closes this screen with a fade transition.
        if (v.getId() == R.id.img_logo) {
            Helper.playTap();
            finish();
            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The star animation runs only between onStart and onStop, while the screen is visible.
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
        // HomeActivity's static Playing and PausePlaying calls are paired with this screen's
        // resume and pause.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }
}
