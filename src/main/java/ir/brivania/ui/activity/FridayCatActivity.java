/*
 * Loads a game's category list into a two-row horizontal grid, sends the category the user taps to
 * the server, and then opens FridayGamePlayActivity. The game key, the "type" and, for type
 * "main", the "award" all come from the launching intent. The type chooses between two sets of
 * endpoint URLs and between two backgrounds. Both requests handle a 401 by refreshing the token
 * through getToken and then repeating the request. The CmProgressBar covers the category load, and
 * the bound Loading view covers the category selection.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.FridayCatListAdapter;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FridayCatActivity extends AppCompatActivity {

    @BindView(R.id.rec_cat)
    RecyclerView recCat;
    @BindView(R.id.img_bg_cat)
    ImageView imgBgCat;
    @BindView(R.id.loading)
    Loading loading;

    /**
     * Shown in setup. It is hidden by the adapter's onUpdate callback after a successful load, or
     * on any failure path of getCategory.
     */
    private CmProgressBar progressBar;
    private String gameKey;
    private String type;
    private String award;
    /**
     * The adapter is built over this same list, so rows that getCategory appends appear after
     * notifyDataSetChanged. Click positions also index into this list.
     */
    private ArrayList<CategoryInfo> catInfos = new ArrayList<CategoryInfo>();
    private FridayCatListAdapter catListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_cat);
        ButterKnife.bind(this);
        View decor = this.getWindow().getDecorView();
        Helper.hideSystemUI(decor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * get must run first, because initView and getCategory call type.equals and need the extras to
     * be read already.
     */
    private void setup() {
        progressBar = new CmProgressBar(FridayCatActivity.this);
        progressBar.show();
        get();
        initView();
        initRecView();
        getCategory();

    }

    private void get() {
        // The launching intent must carry a "type" extra. Without extras, or without that key,
        // type stays null and every later type.equals call throws NullPointerException.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameKey = extras.getString("gamekey");
            type = extras.getString("type");
            // award is read only for "main" and stays null otherwise. selectCategory forwards it
            // under the same condition.
            if (type.equals("main")){
                award = extras.getString("award");
            }
        }
    }

    private void initView() {
        // Type "main" gets a drawable image. Any other type gets a plain black background colour
        // instead.
        if (type.equals("main")){
            imgBgCat.setImageResource(R.drawable.friday_bg_cat);
        }
        else {
            imgBgCat.setBackgroundColor(ContextCompat.getColor(FridayCatActivity.this, R.color.colorBlack));
        }
    }

    private void initRecView() {
        recCat.setHasFixedSize(true);
        // The span count of 2 is the number of rows, because the orientation is horizontal. Items
        // fill column by column: positions 0 and 1 form the first column, and positions 2 and 3
        // form the next.
        GridLayoutManager manager = new GridLayoutManager(FridayCatActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
        recCat.setLayoutManager(manager);
        // The layout animation is attached before any rows exist, so it applies when the loaded
        // items are first laid out.
        startAnim();

        catListAdapter = new FridayCatListAdapter(FridayCatActivity.this, catInfos);
        recCat.setAdapter(catListAdapter);

        catListAdapter.setOnItemClickListener(new FridayCatListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();
                v.startAnimation(Helper.anim(FridayCatActivity.this));
                // The clicked position indexes catInfos, and the category id is sent to the server
                // as a string.
                selectCategory(String.valueOf(catInfos.get(position).getId()));
            }

            @Override
            public void onUpdate() {
                // No other code shown hides the progress bar after a successful load. When this
                // callback fires is up to the adapter.
                progressBar.hide();
            }
        });
    }

    /**
     * Posts {"game_key": gameKey} to the main or example category URL. Each element of the "data"
     * array is appended to catInfos as a CategoryInfo.
     */
    private void getCategory() {
        HashMap hashMap = new HashMap();
        hashMap.put("game_key", gameKey);
        JSONObject jsonObject = new JSONObject(hashMap);
        CallWs.setData(FridayCatActivity.this, type.equals("main")? Helper.UrlFridayGameCategory: Helper.UrlFridayGameExampleCategory, jsonObject, "getCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray array = result.getJSONArray("data");
                    // Each element must have "id", "name" and "image". A missing key throws
                    // JSONException and ends the loop. The entries already added stay in catInfos
                    // but are not announced to the adapter, and the progress bar is hidden.
                    for (int n = 0; n < array.length(); n++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(array.getJSONObject(n).getInt("id"));
                        categoryInfo.setName(array.getJSONObject(n).getString("name"));
                        categoryInfo.setImage(array.getJSONObject(n).getString("image"));
                        catInfos.add(categoryInfo);
                    }
                    catListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.hide();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {}

            @Override
            public void onError(VolleyError result) {
                // Without a network response the switch is skipped and only the checks
                // below can react.
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    // 401 refreshes the token and reruns this whole method. 404 shows the server's
                    // "msg" field. Any other status shows a fixed generic error toast.
                    switch (response.statusCode) {
                        case 401:
                            // During the retry the progress bar stays visible. Only a failed
                            // refresh hides it here.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getCategory();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                }
                            });
                            break;
                        case 404:
                            progressBar.hide();
                            // The body bytes are decoded with the platform default charset. If the
                            // body is not JSON or lacks "msg", nothing is shown.
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(FridayCatActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(FridayCatActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                // This runs after the switch rather than as an else branch. A TimeoutError always
                // gets the slow-connection toast, and the generic toast appears only when no
                // usable response body came back.
                if (result instanceof TimeoutError) {
                    progressBar.hide();
                    Helper.showToast(FridayCatActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                } else if (response == null || response.data == null) {
                    progressBar.hide();
                    Helper.showToast(FridayCatActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Posts game_key and category_id. On success it opens FridayGamePlayActivity with gamekey,
     * type and, for "main", award. It then finishes this screen, so pressing back does not return
     * here.
     */
    private void selectCategory(final String id) {
        // Stays visible through any retries. It is hidden by an error path or by onStop.
        loading.show();
        HashMap hashMap = new HashMap();
        hashMap.put("game_key", gameKey);
        hashMap.put("category_id", id);
        JSONObject jsonObject = new JSONObject(hashMap);
        CallWs.setData(FridayCatActivity.this, type.equals("main")? Helper.UrlFridayGameSelectCategory: Helper.UrlFridayGameExampleSelectCategory, jsonObject, "selectCategory", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Intent intentPlay = new Intent(FridayCatActivity.this, FridayGamePlayActivity.class);
                intentPlay.putExtra("gamekey", gameKey);
                intentPlay.putExtra("type", type);
                if (type.equals("main")){
                    intentPlay.putExtra("award", award);
                }
                startActivity(intentPlay);
                // finish comes before overridePendingTransition, so the fade animations apply to
                // both the close of this screen and the opening of the next.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }

            @Override
            public void onSuccess(JSONArray result) {}

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    // Same status handling as in getCategory, but the Loading view is hidden
                    // instead of the progress bar.
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Retries with the same category id, which the anonymous
                                    // classes capture because it is final.
                                    selectCategory(id);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }

                                @Override
                                public void onError(VolleyError result) {
                                    loading.hide();
                                }
                            });
                            break;
                        case 404:
                            loading.hide();
                            String json = new String(response.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(FridayCatActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loading.hide();
                            Helper.showToast(FridayCatActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
                if (result instanceof TimeoutError) {
                    loading.hide();
                    Helper.showToast(FridayCatActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                } else if (response == null || response.data == null) {
                    loading.hide();
                    Helper.showToast(FridayCatActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Stores the refreshed token, then calls the caller's onSuccess with the refresh response so
     * it can retry. A failed refresh is passed to the caller's onError; onSuccess(JSONArray) is
     * never called.
     */
    private void getToken(final ServerCallback serverCallback) {
        // The response must contain a "token" field. Otherwise the JSONException is caught,
        // neither caller callback runs, and the caller's indicator stays shown.
        CallWs.getData(FridayCatActivity.this, Helper.UrlTokenRefresh, "refreshtoken", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String token = result.getString("token");
                    Prefs.setToken(FridayCatActivity.this, token);
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {
            }

            @Override
            public void onError(VolleyError result) {
                // On timeout this toast is shown in addition to the caller's onError. Both callers
                // shown here only hide their indicator in onError.
                if (result instanceof TimeoutError) {
                    Helper.showToast(FridayCatActivity.this, "سرعت اینترنت بسیار ضعیف است لطفا اینترنت خود را چک کنید");
                }
                serverCallback.onError(result);
            }
        });
    }

    /**
     * The set takes its duration from its longest child, 500 ms. The 0.5 delay therefore starts
     * each row 250 ms after the previous one. Each row fades in over 500 ms while sliding down
     * over 100 ms.
     */
    private void startAnim() {
        AnimationSet animationSet = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(500);
        animationSet.addAnimation(alpha);
        // A Y start of -1 relative to self places each row one full row height above its final
        // position.
        Animation translate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(100);
        animationSet.addAnimation(translate);
        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.5f);
        recCat.setLayoutAnimation(controller);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PausePlaying in onPause, so HomeActivity is told each time this screen gains
        // or loses the foreground.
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
        // Also runs after selectCategory's success finishes this activity, so the Loading view
        // never stays shown.
        loading.hide();
    }

}
