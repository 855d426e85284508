/*
 * Lists reward boxes the player can request and sends a request for the chosen one. setup shows a
 * progress dialog, fills the star, gold and silver counters from Prefs, wires the clicks, attaches
 * an adapter to the shared boxInfos list and then fetches the box list, whose callback fills that
 * list. Tapping a box checks the stored gold and star totals against that box's requirements
 * before asking for confirmation and posting the request. Both network calls handle 401 by
 * fetching a new token and repeating themselves, and on 402 they show the server's msg.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.BoxAdapter;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.BoxInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_star)
    BlackMobileTextView txtStar;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.prog_star)
    ProgressBar progStar;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.rec_box)
    RecyclerView recBox;
    @BindView(R.id.btn_law_box)
    BlackTextView btnLawBox;
    /**
     * Shown at setup and before each request; hidden when the list has loaded, when a request
     * succeeds or when an error toast is shown.
     */
    private CmProgressBar progressBar;
    private BoxAdapter boxAdapter;
    /**
     * Shared by reference with BoxAdapter, so getBoxList appends to this same list and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private ArrayList<BoxInfo> boxInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        Helper.setLogo(imgLogo);
        // Created and shown before getBoxList starts, because that method's callbacks call hide on
        // it.
        progressBar = new CmProgressBar(BoxActivity.this);
        progressBar.show();
        setCoin();
        setClick();
        initRecBox();
        getBoxList();
    }


    /**
     * Prefs keeps coin counts as strings, so each is parsed here; gold and silver must already be
     * stored as numeric strings, because parseInt throws on the null default or on other text.
     */
    private void setCoin() {
        txtGold.setText(Prefs.getGold(BoxActivity.this));
        txtSilver.setText(Prefs.getSilver(BoxActivity.this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(BoxActivity.this)));
        // setMax runs before setProgress so the silver value is clamped against the stored maximum
        // rather than the bar's previous one; for example, max 500 and silver 120 fills about a
        // quarter of the bar.
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(BoxActivity.this)));
        txtStar.setText(Prefs.getStar());
        progStar.setProgress(72);

    }


    private void setClick() {
        imgLogo.setOnClickListener(this);
        btnLawBox.setOnClickListener(this);
    }

    private void initRecBox() {
        recBox.setHasFixedSize(true);
        // Horizontal, non-reversed list; setHasFixedSize tells RecyclerView that changes to the
        // items do not change the list's own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BoxActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recBox.setLayoutManager(layoutManager);
        boxAdapter = new BoxAdapter(BoxActivity.this, boxInfos);
        recBox.setAdapter(boxAdapter);
        boxAdapter.setOnItemClickListener(new BoxAdapter.ClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                Helper.playTap();
                v.startAnimation(Helper.anim(BoxActivity.this));
                // The gold check runs first, so a box that lacks both gold and stars only reports
                // gold; for example, gold 30 against essential_coin 50 stops here. Both checks
                // read the current stored values, not the labels on screen.
                if (Integer.parseInt(Prefs.getGold(BoxActivity.this)) < boxInfos.get(position).getEssentialCoin()) {
                    Helper.showToast(BoxActivity.this, "سکه طلا شما به مقدار کافی نیست");
                    return;
                }
                if (Integer.parseInt(Prefs.getStar()) < boxInfos.get(position).getEssentialStar()) {
                    Helper.showToast(BoxActivity.this, " ستاره های شما به مقدار کافی نیست");
                    return;
                }
                // Only the confirm callback sends the request; dismissing the dialog does nothing.
                Helper.showDialogs(BoxActivity.this, "پیام", " آیا از درخواست خود مطمئنی؟ ", "تایید", false, false, new SetClick() {
                    @Override
                    public void onClick() {
                        // Sends the id of the box at the clicked position, converted to a string.
                        requestBox(String.valueOf(boxInfos.get(position).getId()));
                    }

                    @Override
                    public void dismisClick() {

                    }
                });


            }
        });

    }

    private void getBoxList() {
        CallWs.getData(BoxActivity.this, Helper.UrlAwardsClub, "getBoxList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Each element must have all six fields, because getInt and getString throw
                    // JSONException on a missing key; the loop then stops at that item, leaving
                    // earlier items in the list while the dialog stays up and the adapter is not
                    // refreshed.
                    JSONArray jsonArray = result.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BoxInfo boxInfo = new BoxInfo();
                        boxInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        boxInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        boxInfo.setImageBanner(jsonArray.getJSONObject(i).getString("image_baner"));
                        boxInfo.setObjectImage(jsonArray.getJSONObject(i).getString("object_image"));
                        boxInfo.setEssentialCoin(jsonArray.getJSONObject(i).getInt("essential_coin"));
                        boxInfo.setEssentialStar(jsonArray.getJSONObject(i).getInt("essential_star"));
                        // Items are appended to boxInfos without clearing it first.
                        boxInfos.add(boxInfo);
                    }
                    progressBar.hide();
                    boxAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result){

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                // An error body is read only when the server sent a response with data; a timeout
                // or lost connection takes the else branch and shows the generic message.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        // A 402 carries a JSON body whose msg field is shown as the toast.
                        case 402:
                            progressBar.hide();
                            String json = new String(result.networkResponse.data);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                Helper.showToast(BoxActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Fetches a new token and, on success, runs getBoxList again while the
                        // progress dialog stays up; if the token fetch fails, the dialog is hidden
                        // and the generic message is shown.
                        case 401:
                            Helper.getToken(BoxActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getBoxList();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                    Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * awardId is final so that the 401 retry inside the callback can resend the same id.
     */
    private void requestBox(final String awardId) {
        progressBar.show();
        Map<String, String> params = new HashMap<>();
        params.put("award_id", awardId);
        // Posts a JSON object with a single award_id field; on success it only hides the dialog
        // and shows a confirmation toast.
        CallWs.setData(BoxActivity.this, Helper.UrlAwardsClubRequest, new JSONObject(params), "requestBox", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                Helper.showToast(BoxActivity.this, "کالای درخواستی با موفقیت ثبت شد :)");

            }

            @Override
            public void onSuccess(JSONArray result){

            }

            // Error handling follows getBoxList: 402 shows the server's msg, 401 refreshes the
            // token and repeats requestBox with the same id, and anything else shows the generic
            // toast.
            @Override
            public void onError(VolleyError result) {
                NetworkResponse response = result.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:
                            progressBar.hide();
                            String json = new String(result.networkResponse.data);
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json);
                                Helper.showToast(BoxActivity.this, obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 401:
                            Helper.getToken(BoxActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    requestBox(awardId);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {
                                    progressBar.hide();
                                    Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            progressBar.hide();
                            Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(BoxActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared playback on entering this screen and pauses it on leaving, the same
        // way AboutActivity does.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The logo acts as a back button: it finishes the activity with a fade, and unlike
            // AboutActivity it plays no tap sound first.
            case R.id.img_logo:
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_law_box:
                Helper.playTap();
                // Opens the box rules page in whichever app handles the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/box-rules/"));
                startActivity(intent);
                break;
        }
    }
}
