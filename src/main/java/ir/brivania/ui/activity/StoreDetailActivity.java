/*
 * Shows one of three store screens, chosen by the "type" intent extra: coins bought with money,
 * item packages bought with silver, or a read-only club list. setup reads the extra, builds the
 * matching adapter over one of the shared lists, then fetches data through CallWs; each callback
 * fills that list and refreshes the adapter. Package purchases go straight to the server and then
 * refresh the balance with getStatus. Coin purchases take one of two paths: the IabHelper billing
 * chain (setup, query inventory, launch purchase, confirm with the server, consume), or a server
 * step that sends a code, followed by a check with that code. The code arrives typed into a dialog
 * or through the "otp" local broadcast. Every server call that gets a 401 fetches a new token with
 * getToken and then repeats the same request.
 */
package ir.brivania.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.util.IabBroadcastReceiver;
import com.android.billingclient.util.IabHelper;
import com.android.billingclient.util.IabResult;
import com.android.billingclient.util.Inventory;
import com.android.billingclient.util.MarketIntentFactorySDK;
import com.android.billingclient.util.Purchase;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.ClubAdapter;
import ir.brivania.adapter.PackAdapter;
import ir.brivania.adapter.StoreCoinAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.ClubInfo;
import ir.brivania.datamodel.GetPackageInfo;
import ir.brivania.datamodel.RoleInfo;
import ir.brivania.datamodel.SelCoinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View.OnClickListener serves the close and back icons. IabBroadcastListener lets the billing
 * broadcast receiver call receivedBroadcast, which queries the inventory again.
 */
public class StoreDetailActivity extends AppCompatActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {
    private static final String TAG = "Stars_IranCell";
    /**
     * A new bar is created in every setup, so this static field holds the bar of the most recently
     * set-up instance. Success and error callbacks hide it, and so does the coin adapter's onLoad.
     */
    public static CmProgressBar cmProgressBar;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_title)
    BlackTextView txtTitle;
    @BindView(R.id.rec_coin)
    RecyclerView recCoin;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.img_gold_coin)
    ImageView imgGoldCoin;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.img_gold_silver)
    ImageView imgGoldSilver;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.rel_up)
    RelativeLayout relUp;
    @BindView(R.id.txt_counter_timer)
    BlackMobileTextView txtCounterTimer;
    @BindView(R.id.txt_counter_easy)
    BlackMobileTextView txtCounterEasy;
    @BindView(R.id.txt_counter_del)
    BlackMobileTextView txtCounterDel;
    @BindView(R.id.rel_info)
    LinearLayout relInfo;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rel_down)
    RelativeLayout relDown;
    @BindView(R.id.rel_pack)
    LinearLayout relPack;
    /**
     * Read from the intent in setup. "coin" and "pack" pick those screens, and any other value,
     * including a mistyped one, picks the club screen.
     */
    private String type;
    private PackAdapter packAdapter;
    private StoreCoinAdapter storeCoinAdapter;
    private ClubAdapter clubAdapter;
    /**
     * getPackageInfos is the list the pack adapter shows. The three lists below are per-type
     * buckets filled by getPackage and merged into it in column order.
     */
    private ArrayList<GetPackageInfo> getPackageInfos = new ArrayList<>();
    private ArrayList<GetPackageInfo> getPackageTime = new ArrayList<>();
    private ArrayList<GetPackageInfo> getPackageEasy = new ArrayList<>();
    private ArrayList<GetPackageInfo> getPackageRemove = new ArrayList<>();
    private ArrayList<SelCoinInfo> selCoinInfos = new ArrayList<>();
    private ArrayList<ClubInfo> clubInfos = new ArrayList<>();
    private ArrayList<RoleInfo> roleInfos = new ArrayList<>();
    /**
     * The user's owned count of each package type. setPackageInfo sets them from the server, and
     * setPurchasePackage adds to them after a purchase.
     */
    private int time, easy, remove;
    /**
     * Read positions into the time, easy and remove buckets. Each advances by one as getPackage
     * copies an item into getPackageInfos.
     */
    private int counterTime = 0;
    private int counterEasy = 0;
    private int counterRemove = 0;
    private IabBroadcastReceiver mBroadcastReceiver;
    private IabHelper mHelper;
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /**
     * purchaseToken, SKU_PREMIUM and id are set when a coin item is tapped or a purchase returns.
     * Later asynchronous steps read them from these fields rather than from parameters.
     */
    private String purchaseToken = "";
    private String SKU_PREMIUM = "";
    private String id = "";
    /**
     * The purchase found in the inventory or returned by the purchase flow. setPurchaseMtn
     * consumes it only after the server has confirmed it.
     */
    private Purchase purchase;
    /**
     * The current code-entry dialog. The otp receiver uses it and edtCode to fill in and submit a
     * code delivered by broadcast.
     */
    private Dialog dialog;
    /**
     * Coin count of the last tapped coin item. It becomes the amount startCountAnimation adds to
     * the silver label.
     */
    private int coin;
    private EditText edtCode;
    /**
     * Acts only while the code dialog is showing. It writes the broadcast "message" into the
     * field, closes the dialog and sends the "check" step with that text and the stored id, so the
     * user does not have to press submit.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String text = intent.getStringExtra("message");
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        if (edtCode != null)
                            edtCode.setText(text);
                        dialog.dismiss();
                        setPurchaseMCi("check", id, text);
                    }
                }
            }
        }
    };
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * The order matters here. type must be read before initCoin, which branches on it. initCoin
     * must run before the fetch, because the fetch callbacks call notifyDataSetChanged on the
     * adapter that initCoin creates. The intent must carry extras with a "type" string.
     */
    private void setup() {
        cmProgressBar = new CmProgressBar(StoreDetailActivity.this);
        cmProgressBar.show();
        set_click();
        setCoin();
        type = getIntent().getExtras().getString("type");
        initCoin();
        // Only the pack screen shows the owned-count row (relInfo), which setPackageInfo fills.
        if (type.equals("coin")) {
            txtTitle.setText("فروشگاه/خرید سکه");
            relInfo.setVisibility(View.GONE);
            getCoin();
        } else if (type.equals("pack")) {
            txtTitle.setText("فروشگاه/خرید بسته");
            relInfo.setVisibility(View.VISIBLE);
            getPackage();
        } else {
            txtTitle.setText("کلوب جوایز");
            relInfo.setVisibility(View.GONE);
            getClub();
        }
    }

    private void set_click() {
        imgClose.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Parses the stored gold and silver strings as ints, so Prefs must hold numeric text here. The
     * gold bar keeps its default maximum, while the silver maximum comes from Prefs. For example,
     * silver "40" with max "200" draws the bar one fifth full.
     */
    private void setCoin() {
        txtGold.setText(Prefs.getGold(StoreDetailActivity.this));
        txtSilver.setText(Prefs.getSilver(StoreDetailActivity.this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(StoreDetailActivity.this)));
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(StoreDetailActivity.this)));
    }

    /**
     * Picks the layout manager and adapter for the current type. All three adapters wrap the
     * shared lists, which the fetch methods fill later.
     */
    private void initCoin() {
        recCoin.setHasFixedSize(true);
        if (type.equals("coin")) {
            // A horizontal grid with a span count of 2 gives two rows that scroll sideways.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
            recCoin.setLayoutManager(layoutManager);
            storeCoinAdapter = new StoreCoinAdapter(StoreDetailActivity.this, selCoinInfos);
            recCoin.setAdapter(storeCoinAdapter);
            storeCoinAdapter.setOnItemClickListener(new StoreCoinAdapter.ClickListener() {
                @Override
                public void onLoad() {
                    // This is where the coin screen hides its spinner, since getCoin's success
                    // path does not hide it.
                    cmProgressBar.hide();
                }

                @Override
                public void onItemClick(int position) {
                    View v = recCoin.findViewHolderForAdapterPosition(position).itemView;
                    Helper.playTap();
                    v.startAnimation(Helper.anim(StoreDetailActivity.this));
                    // The operator name is derived from the stored phone number. The matching
                    // operator buys through the billing helper by SKU. Every other operator goes
                    // through the two-step server flow, starting with "verify" for the tapped item
                    // id. Both branches store coin and id first, because later callbacks read
                    // them.
                    String operator = Helper.getOpratorName(Prefs.getPhone(StoreDetailActivity.this));
                    if (operator.equals("IranCell")) {
                        SKU_PREMIUM = selCoinInfos.get(position).getSku();
                        coin = selCoinInfos.get(position).getCount();
                        id = String.valueOf(selCoinInfos.get(position).getId());
                        setPurchase();
                    } else {
                        coin = selCoinInfos.get(position).getCount();
                        id = String.valueOf(selCoinInfos.get(position).getId());
                        setPurchaseMCi("verify", String.valueOf(selCoinInfos.get(position).getId()), "");
                    }
                }
            });
        } else if (type.equals("pack")) {
            // Three columns, matching the three-slot cycle that getPackage uses to order the
            // items.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recCoin.setLayoutManager(layoutManager);
            packAdapter = new PackAdapter(StoreDetailActivity.this, getPackageInfos);
            recCoin.setAdapter(packAdapter);
            packAdapter.setOnItemClickListener(new PackAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Helper.playTap();
                    v.startAnimation(Helper.anim(StoreDetailActivity.this));
                    // The balance must be strictly greater than the price. With silver 50 and a
                    // price of "50", the else branch runs and the not-enough-coins dialog appears
                    // instead of the confirmation.
                    int myCoin = Integer.parseInt(Prefs.getSilver(StoreDetailActivity.this));
                    if (myCoin > Integer.parseInt(getPackageInfos.get(position).getPrice_coin_silver()))
                        showDialogs(position);
                    else Helper.showCoinDialogs(StoreDetailActivity.this);
                }
            });
        } else {
            // Club items only play a tap, animate and show a toast; nothing is bought here.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recCoin.setLayoutManager(layoutManager);
            clubAdapter = new ClubAdapter(StoreDetailActivity.this, clubInfos);
            recCoin.setAdapter(clubAdapter);
            clubAdapter.setOnItemClickListener(new ClubAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    Helper.playTap();
                    v.startAnimation(Helper.anim(StoreDetailActivity.this));
                    Helper.showToast(StoreDetailActivity.this, "به زودی ...");
                }
            });
        }

    }

    /**
     * Reads msg.packages_list into the type buckets and reads msg.user_package for the owned
     * counts. It then merges the buckets into the displayed list and hides the spinner. A
     * JSONException stops the parse and leaves the spinner up.
     */
    private void getPackage() {

        CallWs.getPackage(StoreDetailActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    getPackageInfos.clear();
                    JSONObject jsonObject = response.getJSONObject("msg");
                    JSONArray jsonArray = jsonObject.getJSONArray("packages_list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        GetPackageInfo getPackageInfo = new GetPackageInfo();
                        getPackageInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        getPackageInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        getPackageInfo.setType(jsonArray.getJSONObject(i).getString("type"));
                        getPackageInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        getPackageInfo.setPrice_coin_silver(jsonArray.getJSONObject(i).getString("price_coin_silver"));
                        getPackageInfo.setCount(jsonArray.getJSONObject(i).getString("count"));
                        // Only the three listed types are kept. A package with any other type goes
                        // into no bucket and is never shown.
                        switch (jsonArray.getJSONObject(i).getString("type")) {
                            case "Softener":
                                getPackageInfo.setPackageName("آسان کننده");
                                getPackageEasy.add(getPackageInfo);
                                break;
                            case "Increase_time":
                                getPackageInfo.setPackageName("افزایش زمان");
                                getPackageTime.add(getPackageInfo);
                                break;
                            case "Remove_option":
                                getPackageInfo.setPackageName("حذف گزینه");
                                getPackageRemove.add(getPackageInfo);
                                break;
                        }
                    }

                    JSONArray user_package = jsonObject.getJSONArray("user_package");
                    setPackageInfo(user_package);
                    // Builds rows of three from the per-type lists in a fixed column order. When i
                    // % 3 is 0 the slot takes Increase_time, when (i + 1) % 3 is 0 it takes
                    // Remove_option, and otherwise it takes Softener. For i = 0..5 this gives
                    // time, easy, remove, time, easy, remove. A slot whose type list is used up
                    // is skipped.
                    for (int i = 0; getPackageInfos.size() < getPackageRemove.size() + getPackageEasy.size() + getPackageTime.size(); i++) {
                        // For 2 time, 1 easy and 3 remove packages, slots 0 to 8 yield T, E, R, T,
                        // skip, R, skip, skip, R. The loop then stops at 6 items, because it ends
                        // as soon as every bucket item has been copied.
                        if (i % 3 == 0) {
                            if (counterTime < getPackageTime.size()) {
                                getPackageInfos.add(getPackageTime.get(counterTime));
                                counterTime++;
                            }
                        } else if ((i + 1) % 3 == 0) {
                            if (counterRemove < getPackageRemove.size()) {
                                getPackageInfos.add(getPackageRemove.get(counterRemove));
                                counterRemove++;
                            }
                        } else {
                            if (counterEasy < getPackageEasy.size()) {
                                getPackageInfos.add(getPackageEasy.get(counterEasy));
                                counterEasy++;
                            }
                        }
                    }
                    packAdapter.notifyDataSetChanged();
                    cmProgressBar.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Requests that fail without an HTTP response or response body, such as a timeout,
                // fall through without a toast. A 401 repeats getPackage only if getToken
                // succeeds. A 402 shows the body's "msg" field, and any other status shows a
                // generic error toast.
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        getPackage();
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            case 402:
                                cmProgressBar.hide();
                                String json = new String(response.data);
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(json);
                                    Helper.showToast(StoreDetailActivity.this, jObj.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                cmProgressBar.hide();
                                String string = "خطایی رخ داده است لطفا دوباره سعی کنید";
                                Helper.showToast(StoreDetailActivity.this, string);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Each user_package entry's package_type picks which counter and label its "total" sets. A
     * type missing from the array leaves its counter at 0 and its label untouched. The try is
     * inside the loop, so one bad entry does not stop the rest.
     */
    private void setPackageInfo(JSONArray user_package) {
        if (user_package.length() != 0) {
            for (int i = 0; i < user_package.length(); i++) {
                try {
                    switch (user_package.getJSONObject(i).getString("package_type")) {
                        case "Increase_time":
                            time = user_package.getJSONObject(i).getInt("total");
                            txtCounterTimer.setText("" + time);
                            break;
                        case "Softener":
                            easy = user_package.getJSONObject(i).getInt("total");
                            txtCounterEasy.setText("" + easy);
                            break;
                        case "Remove_option":
                            remove = user_package.getJSONObject(i).getInt("total");
                            txtCounterDel.setText("" + remove);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the package id to the server. On success it adds the package count to the owned
     * counter locally; for example, time 3 plus count "5" shows 8. It then calls getStatus so the
     * silver balance comes from the server. On a 401 it repeats with the same position.
     */
    private void setPurchasePackage(int position) {
        CallWs.setPurchasePackage(StoreDetailActivity.this, getPackageInfos.get(position).getId(), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                cmProgressBar.hide();
                Helper.showToast(StoreDetailActivity.this, "خرید با موفقیت انجام شد");
                switch (getPackageInfos.get(position).getType()) {
                    case "Increase_time":
                        time = time + Integer.parseInt(getPackageInfos.get(position).getCount());
                        txtCounterTimer.setText("" + time);
                        getStatus();
                        break;
                    case "Softener":
                        easy = easy + Integer.parseInt(getPackageInfos.get(position).getCount());
                        txtCounterEasy.setText("" + easy);
                        getStatus();
                        break;
                    case "Remove_option":
                        remove = remove + Integer.parseInt(getPackageInfos.get(position).getCount());
                        txtCounterDel.setText("" + remove);
                        getStatus();
                        break;
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        setPurchasePackage(position);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            case 402:
                                cmProgressBar.hide();
                                String json = new String(response.data);
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(json);
                                    Helper.showToast(StoreDetailActivity.this, jObj.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                cmProgressBar.hide();
                                String string = "خطایی رخ داده است لطفا دوباره سعی کنید";
                                Helper.showToast(StoreDetailActivity.this, string);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the package name and silver price in a confirmation. Confirming shows the spinner
     * before the request, because every response path of setPurchasePackage hides it.
     */
    private void showDialogs(final int position) {
        Helper.showDialogs(StoreDetailActivity.this, "توجه",
                " آیا برای خرید بسته " + getPackageInfos.get(position).getPackageName() + " با تعداد سکه " + getPackageInfos.get(position).getPrice_coin_silver() + " نقره مطمئنی ؟ ",
                "تایید",
                false, true,
                new SetClick() {
                    @Override
                    public void onClick() {
                        cmProgressBar.show();
                        setPurchasePackage(position);
                    }

                    @Override
                    public void dismisClick() {

                    }
                });
    }

    /**
     * Builds a non-cancelable code dialog and stores it and its field in instance fields, so the
     * otp receiver can reach them. Submitting trims the typed code and sends the "check" step for
     * packId. Close only dismisses the dialog.
     */
    private void showDialogPurchase(final String packId) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_check);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(wmlp);
        edtCode = dialog.findViewById(R.id.edt_code);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(Helper.black(this));
        edtCode.setTypeface(Helper.blackMobile(this));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                dialog.dismiss();
                String trim = edtCode.getText().toString().trim();
                setPurchaseMCi("check", packId, trim);
            }
        });
        // FLAG_NOT_FOCUSABLE is set before show so the dialog window can copy the activity's
        // system-UI visibility, kept hidden by hideSystemUI, before it takes focus. Clearing the
        // flag after show lets the code field take input.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Appends each "msg" entry to selCoinInfos without clearing it first, then refreshes the
     * adapter. The error handling matches getPackage's except that a 401 repeats getCoin.
     */
    private void getCoin() {

        CallWs.getCoin(StoreDetailActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SelCoinInfo selCoinInfo = new SelCoinInfo();
                        selCoinInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        selCoinInfo.setCount(jsonArray.getJSONObject(i).getInt("count"));
                        selCoinInfo.setPrice(jsonArray.getJSONObject(i).getInt("price"));
                        selCoinInfo.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        selCoinInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        selCoinInfo.setSku(jsonArray.getJSONObject(i).getString("sku"));
                        selCoinInfos.add(selCoinInfo);
                    }
                    storeCoinAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        getCoin();
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            case 402:
                                cmProgressBar.hide();
                                String json = new String(response.data);
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(json);
                                    Helper.showToast(StoreDetailActivity.this, jObj.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                cmProgressBar.hide();
                                String string = "خطایی رخ داده است لطفا دوباره سعی کنید";
                                Helper.showToast(StoreDetailActivity.this, string);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one ClubInfo per "msg" entry with its role entries, then refreshes the club adapter.
     * The error handling matches getPackage's except that a 401 repeats getClub.
     */
    private void getClub() {

        CallWs.getClub(StoreDetailActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("msg");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ClubInfo clubInfo = new ClubInfo();
                        clubInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        clubInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        clubInfo.setStock_silver(jsonArray.getJSONObject(i).getInt("stock_silver"));
                        clubInfo.setStock_gem(jsonArray.getJSONObject(i).getInt("stock_gem"));
                        clubInfo.setStock_gold(jsonArray.getJSONObject(i).getInt("stock_gold"));
                        clubInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        clubInfo.setActive(jsonArray.getJSONObject(i).getInt("active"));

                        JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("role");
                        // each club keeps its own role list
                        roleInfos = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            RoleInfo roleInfo = new RoleInfo();
                            roleInfo.setName(jsonArray1.getJSONObject(j).getString("name"));
                            roleInfo.setActive(jsonArray1.getJSONObject(j).getBoolean("active"));
                            roleInfos.add(roleInfo);
                            Log.e("tag", "onSuccess: " + roleInfos.size());
                            // Runs once per role with the same list, so a club whose "role" array
                            // is empty never has setRoleInfos called.
                            clubInfo.setRoleInfos(roleInfos);
                        }
                        clubInfos.add(clubInfo);
                    }
                    clubAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        getClub();
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            case 402:
                                cmProgressBar.hide();
                                String json = new String(response.data);
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(json);
                                    Helper.showToast(StoreDetailActivity.this, jObj.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                cmProgressBar.hide();
                                String string = "خطایی رخ داده است لطفا دوباره سعی کنید";
                                Helper.showToast(StoreDetailActivity.this, string);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The type parameter shadows the field and holds the step, "verify" or "check". "verify" posts
     * to UrlPurchaseMci and opens the code dialog on success. Any other value posts to
     * UrlPurchaseCheckMci and, on success, animates the stored coin amount. A 400 shows the
     * balance message, and other failures show two toasts.
     */
    private void setPurchaseMCi(final String type, final String packId, final String code) {
        cmProgressBar.show();
        String url;
        if (type.equals("verify")) {
            url = Helper.UrlPurchaseMci;
        } else url = Helper.UrlPurchaseCheckMci;


        CallWs.setPurchaseMci(StoreDetailActivity.this, url, packId, code, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                cmProgressBar.hide();
                if (type.equals("verify")) {
                    showDialogPurchase(packId);
                } else {
                    Helper.showToast(StoreDetailActivity.this, "خرید با موفقیت انجام شد ;)");
                    startCountAnimation(coin);
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // Repeats with the same step, id and code, so a "check"
                                        // keeps the code already entered.
                                        setPurchaseMCi(type, packId, code);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            case 400:
                                cmProgressBar.hide();
                                Helper.showToast(StoreDetailActivity.this, "موجودی شما برای خرید سکه کافی نمی باشد");
                                break;
                            default:
                                cmProgressBar.hide();
                                Helper.showToast(StoreDetailActivity.this, "خرید با موفقیت انجام نشد :(");
                                Helper.showToast(StoreDetailActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls checkUser with the phone and the id from GetUniqueId, stores the returned "token" in
     * Prefs, and only then calls the given callback. The retry therefore starts after the new
     * token is saved. A missing "token" or an error response never calls the callback.
     */
    private void getToken(final ServerCallback serverCallback) {
        CallWs.checkUser(Prefs.getPhone(StoreDetailActivity.this), GetUniqueId.get(StoreDetailActivity.this, Prefs.getPhone(StoreDetailActivity.this)), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Prefs.setToken(StoreDetailActivity.this, response.getString("token"));
                    serverCallback.onSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Copies the balance and profile fields from "msg" into Prefs, then calls setCoin, which
     * redraws both bars from those stored values. Failures are ignored.
     */
    private void getStatus() {
        CallWs.getStatus(StoreDetailActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("msg");
                    Prefs.setGold(StoreDetailActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(StoreDetailActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setGender(StoreDetailActivity.this, jsonObject.getString("gender"));
                    Prefs.setName(StoreDetailActivity.this, jsonObject.getString("nickname"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    setCoin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Both listeners must exist before startSetup, because the setup callback queries with
     * mGotInventoryListener. The chain runs setup, registers the broadcast receiver, queries the
     * inventory, and then either confirms an existing purchase or launches a new one. Each call
     * creates a new IabHelper and assigns it to mHelper.
     */
    private void setPurchase() {
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (mHelper == null) return;
                purchase = inventory.getPurchase(SKU_PREMIUM);
                // A purchase of this SKU still held in the inventory with the expected payload
                // goes to the server for confirmation instead of being bought again.
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    purchaseToken = purchase.getToken();
                    setPurchaseMtn();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("msisdn", Prefs.getPhone(StoreDetailActivity.this));
                    intent.putExtra("editAble", true);
                    // The fill-in intent passes the stored phone number as "msisdn" and marks it
                    // editable for the purchase screen. A purchase is launched only if the
                    // inventory query itself succeeded.
                    mHelper.setFillInIntent(intent);
                    if (result.isSuccess()) {
                        purchaseItem();
                    }
                }
            }
        };

        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (mHelper == null) return;
                // The purchase is accepted only if both its SKU and its payload match the request,
                // before its token and object are stored for setPurchaseMtn.
                if (purchase != null && purchase.getSku().equals(SKU_PREMIUM) && verifyDeveloperPayload(purchase)) {
                    purchaseToken = purchase.getToken();
                    StoreDetailActivity.this.purchase = purchase;
                    setPurchaseMtn();
                }
            }
        };

        String base64EncodedPublicKey = Controller.getInstance().base64EncodedPublicKey;
        mHelper = new IabHelper(this, base64EncodedPublicKey, new MarketIntentFactorySDK(true));
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                if (mHelper == null) return;
                mBroadcastReceiver = new IabBroadcastReceiver(StoreDetailActivity.this);
                // The receiver is created and registered only after a successful setup. Otherwise
                // mBroadcastReceiver stays null, which is why onDestroy checks it before
                // unregistering.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    private void complain(String s) {
        Log.e(TAG, "**** TrivialDrive Error: " + s);
    }

    /**
     * The expected payload is the same GetUniqueId value that purchaseItem passes to
     * launchPurchaseFlow, so only purchases made for this phone and device pass. A null payload
     * fails.
     */
    private boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        String expected = GetUniqueId.get(StoreDetailActivity.this, Prefs.getPhone(StoreDetailActivity.this));
        return payload != null && payload.equals(expected);
    }

    /**
     * The request code given to launchPurchaseFlow. onActivityResult passes every result to
     * mHelper, which uses this code to recognise its own flow.
     */
    private static final int RC_REQUEST = 10001;

    private void purchaseItem() {
        try {
            String payload = GetUniqueId.get(StoreDetailActivity.this, Prefs.getPhone(StoreDetailActivity.this));
            mHelper.launchPurchaseFlow(StoreDetailActivity.this, SKU_PREMIUM, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until setPurchase has created mHelper, the method returns early. Otherwise results that
     * mHelper does not handle go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) return;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void receivedBroadcast() {
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * Sends the stored coin id and purchase token to the server. The purchase is consumed only
     * after the server confirms it. If confirmation fails, the purchase stays in the inventory,
     * and the next setPurchase query finds it and tries the confirmation again.
     */
    private void setPurchaseMtn() {
        cmProgressBar.show();

        CallWs.setPurchaseMtn(StoreDetailActivity.this, id, purchaseToken, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                cmProgressBar.hide();
                Helper.showToast(StoreDetailActivity.this, "خرید با موفقیت انجام شد ;)");
                startCountAnimation(coin);
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response;
                if ((response = error.networkResponse) != null) {
                    if (response.data != null) {
                        switch (response.statusCode) {
                            case 401:
                                getToken(new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        setPurchaseMtn();
                                    }

                                    @Override
                                    public void onSuccess(JSONArray response) {

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });
                                break;
                            default:
                                cmProgressBar.hide();
                                Helper.showToast(StoreDetailActivity.this, "خرید با موفقیت انجام نشد :(");
                                Helper.showToast(StoreDetailActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Only logs the outcome. The coins were already shown when the server confirmed the purchase.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;

            if (!result.isSuccess()) {
                complain("Error while consuming: " + result);
            } else {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
        }
    };


    /**
     * Plays the coin sound from Controller's file directory only when music is enabled; otherwise
     * the player is released at once. It then animates from 0 to coin over 1500 ms, showing stored
     * silver plus the animated value. For example, stored 120 and coin 50 move the label from 120
     * to 170.
     */
    private void startCountAnimation(int coin) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Controller.getInstance().file + "seke.m4a");
            mediaPlayer.prepare();
            if (Prefs.getMusic())
                mediaPlayer.start();
            else
                mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();
                }
            });
        } catch (IOException e) {
            mediaPlayer.release();
            e.printStackTrace();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(coin);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Silver is read from Prefs on every frame and is not updated here, so the final
                // label shows stored silver plus coin.
                int value = Integer.parseInt(Prefs.getSilver(StoreDetailActivity.this)) + Integer.parseInt(animation.getAnimatedValue().toString());
                txtSilver.setText("" + value);
                progSilver.setProgress(value);
            }
        });
        valueAnimator.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                Helper.playTap();
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;

            case R.id.img_back:
                Helper.playTap();
                startActivity(new Intent(StoreDetailActivity.this, StoreActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Helper.googlePlay)
            LocalBroadcastManager.getInstance(StoreDetailActivity.this).registerReceiver(receiver, new IntentFilter("otp"));
        HomeActivity.Playing();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!Helper.googlePlay)
            LocalBroadcastManager.getInstance(StoreDetailActivity.this).unregisterReceiver(receiver);
        HomeActivity.PausePlaying();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

}
