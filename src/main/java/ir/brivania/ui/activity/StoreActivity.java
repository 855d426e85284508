/*
 * Runs the coin store screen. On creation it binds views, shows a loading dialog, starts two
 * decorative animations and loads coin packs from the server into a three-column grid. Unless
 * Helper.campaign is "organic", it also binds to the in-app billing service of a store app.
 * Tapping a pack either opens WebPaymentActivity with a purchase URL (organic) or starts a store
 * purchase through the bound service. The tapped pack's count and sku are kept in fields and read
 * again when the result comes back in onActivityResult. A store purchase is confirmed to the
 * server by setPaySub and then consumed, and both payment routes end in startCountAnimation, which
 * counts the silver display up and then reloads balances through getStatus.
 */
package ir.brivania.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.adapter.StoreCoinAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.datamodel.SelCoinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks, but setClick registers only the logo view as a source.
 */
public class StoreActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.img_planet)
    ImageView imgPlanet;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_shiny)
    ImageView imgShiny;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.img_gold_coin)
    ImageView imgGoldCoin;
    @BindView(R.id.img_gold_silver)
    ImageView imgGoldSilver;
    @BindView(R.id.rec_coin)
    RecyclerView recCoin;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    /**
     * Shown in init and again in setPaySub, and hidden when the adapter reports onLoad or when a
     * payment call returns.
     */
    private CmProgressBar progressBar;
    private StoreCoinAdapter coinAdapter;
    /**
     * Backing list shared with coinAdapter; getCoin appends to this same instance and then
     * notifies the adapter, so the reference must not be replaced.
     */
    private ArrayList<SelCoinInfo> selCoinInfos = new ArrayList<>();
    /**
     * skuPer holds the sku of the last tapped pack and is compared with the returned productId;
     * developerPayload is created once in init for non-organic campaigns, sent with every buy
     * request from this activity, and matched against the payload in the result.
     */
    private String skuPer, developerPayload;
    /**
     * Set when the billing service connects and cleared on disconnect; purchaseItem refuses to buy
     * while it is null.
     */
    private IInAppBillingService mService;
    /**
     * Request code for the store buy flow, distinct from the code 1 used for WebPaymentActivity,
     * so onActivityResult can tell the two results apart.
     */
    private static final int RC_REQUEST = 10001;
    /**
     * Count of the last tapped pack, used as the amount animated after a successful payment.
     */
    private int coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);

        // Keeps the screen on while the store is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        init();

    }

    private void init() {

        Helper.setLogo(imgLogo);

        // Stays visible until the adapter's onLoad callback hides it.
        progressBar = new CmProgressBar(this);
        progressBar.show();

        setClick();

        // Fills the balance views from Prefs first, so stored values show before any server answer
        // arrives.
        setCoin();

        setAnim();

        setRecStore();

        // Loads packs asynchronously; the grid stays empty until the callback adds them.
        getCoin();

        // Only non-organic campaigns pay through a store app, so only they need a payload and a
        // billing binding; organic users pay in WebPaymentActivity instead.
        if (!Helper.campaign.equals("organic")) {
            developerPayload = GetUniqueId.get();
            setPay();
        }

    }

    private void setClick() {
        imgLogo.setOnClickListener(this);
    }

    /**
     * Balances are stored as strings and parsed here, so a non-numeric stored value makes
     * Integer.parseInt throw NumberFormatException. The silver bar's maximum comes from the stored
     * capacity, so 300 silver with a max of 1000 fills the bar to 30%.
     */
    private void setCoin() {
        txtGold.setText(Prefs.getGold(this));
        txtSilver.setText(Prefs.getSilver(this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(this)));
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(this)));
    }

    /**
     * Both animations run once, for 20 s and 14 s. Distances come from dimension resources, so
     * travel scales with screen density.
     */
    private void setAnim() {

        // for the planet
        ViewAnimator
                .animate(imgPlanet)
                .translationX(0f, getResources().getDimensionPixelSize(R.dimen._440sdp))
                .rotation(180f)
                .duration(20000)
                .start();

        // for the shine
        ViewAnimator
                .animate(imgShiny)
                .translationX(0f, getResources().getDimensionPixelSize(R.dimen._140sdp))
                .translationY(0f, -getResources().getDimensionPixelSize(R.dimen._50sdp))
                .duration(14000)
                .start();

    }

    private void setRecStore() {

        // Tells RecyclerView that its own size does not depend on the adapter contents.
        recCoin.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recCoin.setLayoutManager(layoutManager);
        coinAdapter = new StoreCoinAdapter(this, selCoinInfos);
        recCoin.setAdapter(coinAdapter);
        // The adapter reports taps by position into selCoinInfos and calls onLoad once it has
        // loaded.
        coinAdapter.setOnItemClickListener(new StoreCoinAdapter.ClickListener() {
            @Override
            public void onItemClick(int position) {

                Helper.playTap();

                // Organic: the count is saved and WebPaymentActivity opens with the pack id in the
                // query, so id 7 gives UrlCoinPurchase + "?coin_id=7"; the result returns with
                // request code 1.
                if (Helper.campaign.equals("organic")) {
                    coin = selCoinInfos.get(position).getCount();
                    Intent intent = new Intent(StoreActivity.this, WebPaymentActivity.class);
                    intent.putExtra("coinId", selCoinInfos.get(position).getId());
                    intent.putExtra("url", Helper.UrlCoinPurchase + "?coin_id=" + selCoinInfos.get(position).getId());
                    startActivityForResult(intent, 1);
                } else {
                    // Store campaigns: sku and count are saved to fields before buying, because
                    // onActivityResult and setPaySub read them after the store screen returns.
                    skuPer = selCoinInfos.get(position).getSku();
                    coin = selCoinInfos.get(position).getCount();
                    purchaseItem(skuPer);
                }

            }

            @Override
            public void onLoad() {

                progressBar.hide();

            }
        });

    }

    /**
     * Fetches the pack list and appends one SelCoinInfo per element of "msg". A 401 refreshes the
     * token and retries, a 402 shows the server's own message, and other statuses show a generic
     * message.
     */
    private void getCoin() {
        CallWs.getCoin(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject results) {

                try {
                    // Any missing key or wrong type throws JSONException, which is caught below
                    // and only logged.
                    JSONArray arr = results.getJSONArray("msg");
                    for (int i = 0; i < arr.length(); i++) {

                        SelCoinInfo coinInfo = new SelCoinInfo();
                        coinInfo.setId(arr.getJSONObject(i).getInt("id"));
                        coinInfo.setCount(arr.getJSONObject(i).getInt("count"));
                        coinInfo.setPrice(arr.getJSONObject(i).getInt("price"));
                        coinInfo.setTitle(arr.getJSONObject(i).getString("title"));
                        coinInfo.setImage(arr.getJSONObject(i).getString("image_url"));
                        coinInfo.setSku(arr.getJSONObject(i).getString("sku"));
                        coinInfo.setType(arr.getJSONObject(i).getString("type"));

                        // Organic users see every pack; store campaigns keep only packs whose sku
                        // is neither empty nor the literal text "null", since only those can be
                        // bought through the store.
                        if (Helper.campaign.equals("organic")) {
                            selCoinInfos.add(coinInfo);
                        } else if (!arr.getJSONObject(i).getString("sku").equals("null") && !arr.getJSONObject(i).getString("sku").isEmpty()) {
                            selCoinInfos.add(coinInfo);
                        }

                    }

                    coinAdapter.notifyDataSetChanged();

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void onSuccess(JSONArray results) {

            }

            @Override
            public void onError(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;

                // Without a response or body, as when no connection was made, the error is dropped
                // without telling the user.
                if (networkResponse != null && networkResponse.data != null) {

                    switch (networkResponse.statusCode) {

                        case 401: //اگر توکن کاربر منقضی شده بود

                            // A successful token refresh calls getCoin again; a failed refresh
                            // ends the retry quietly.
                            Helper.getToken(StoreActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject results) {

                                    getCoin();

                                }

                                @Override
                                public void onSuccess(JSONArray results) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });

                            break;

                        case 402: //اگر خطای ما بود

                            // For 402 the body is JSON whose "msg" field is shown as is.
                            String err = new String(networkResponse.data);

                            try {
                                JSONObject jObj = new JSONObject(err);

                                Helper.showToast(StoreActivity.this, jObj.getString("msg"));

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            break;

                        default:

                            Helper.showToast(StoreActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                            break;
                    }

                }

            }
        });
    }

    /**
     * Fetches balances, stores gold, silver, the silver maximum and stars in Prefs, then redraws
     * through setCoin. It runs when the count animation ends, so the display settles on server
     * values; errors are ignored.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject results) {

                try {
                    JSONObject jsonObject = results.getJSONObject("msg");

                    Prefs.setGold(StoreActivity.this, jsonObject.getString("repository_gold"));
                    Prefs.setSilver(StoreActivity.this, jsonObject.getString("repository_silver"));
                    Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                    Prefs.setStar(jsonObject.getString("repository_star"));
                    setCoin();

                } catch (JSONException e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void onSuccess(JSONArray results) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Chooses the billing intent action and package by Helper.campaign: two named campaigns, plus
     * a fallback for any other value. It binds only when the service query passes and
     * Helper.InstalledOrNot finds the package; otherwise it shows an install-and-login message.
     * Binding is asynchronous, so mService is set later in mServiceConn, not here.
     */
    private void setPay() {
        Intent billingIntent = null;

        if (Helper.campaign.equals("cafebazaar")) {
            billingIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
            billingIntent.setPackage("com.farsitel.bazaar");
        } else if (Helper.campaign.equals("myket")) {
            billingIntent = new Intent("ir.mservices.market.InAppBillingService.BIND");
            billingIntent.setPackage("ir.mservices.market");
        } else {
            billingIntent = new Intent("ir.tgbs.iranapps.billing.InAppBillingService.BIND");
            billingIntent.setPackage("ir.tgbs.android.iranapp");
        }

        if (getPackageManager().queryIntentServices(billingIntent, 0) != null) {

            if (Helper.campaign.equals("cafebazaar")) {

                if (Helper.InstalledOrNot(StoreActivity.this, "com.farsitel.bazaar")) {

                    //برقرار كردن
                    //service connection
                    bindService(billingIntent, mServiceConn, BIND_AUTO_CREATE);

                } else {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه بازار را نصب کنید و وارد حساب کاربری خود شوید");

                }

            } else if (Helper.campaign.equals("myket")) {

                if (Helper.InstalledOrNot(StoreActivity.this, "ir.mservices.market")) {

                    //برقرار كردن
                    //service connection
                    bindService(billingIntent, mServiceConn, BIND_AUTO_CREATE);

                } else {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه مایکت را نصب کنید و وارد حساب کاربری خود شوید");

                }

            } else {

                if (Helper.InstalledOrNot(StoreActivity.this, "ir.tgbs.android.iranapp")) {

                    //برقرار كردن
                    //service connection
                    bindService(billingIntent, mServiceConn, BIND_AUTO_CREATE);

                } else {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه ایران اپس را نصب کنید و وارد حساب کاربری خود شوید");

                }

            }

        } else {

            if (Helper.campaign.equals("cafebazaar")) {

                Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه بازار را نصب کنید و وارد حساب کاربری خود شوید");

            } else if (Helper.campaign.equals("myket")) {

                Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه مایکت را نصب کنید و وارد حساب کاربری خود شوید");

            } else {

                Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه ایران اپس را نصب کنید و وارد حساب کاربری خود شوید");

            }

        }

    }

    /**
     * Shared by all three bind branches in setPay; it holds the only reference through which
     * mService is set.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so a later tap asks the user to retry instead of calling a dead binder.
            mService = null;
            Helper.showToast(StoreActivity.this, "لطفا دوباره سعی کنید");
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Wraps the binder in the AIDL proxy; its calls are IPC and can throw RemoteException.
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * Checks in order: network, store app installed, service bound, billing supported. Each
     * failure shows a message or returns before buying. It then requests a buy intent with API
     * version 3, type "inapp" and developerPayload, and launches it; the result arrives in
     * onActivityResult with RC_REQUEST.
     */
    private void purchaseItem(String selectedToken) {

        if (Helper.internetConnectionAvailable()) {

            if (Helper.campaign.equals("cafebazaar")) {

                if (!Helper.InstalledOrNot(StoreActivity.this, "com.farsitel.bazaar")) {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه بازار را نصب کنید و وارد حساب کاربری خود شوید");
                    return;

                }

            } else if (Helper.campaign.equals("myket")) {

                if (!Helper.InstalledOrNot(StoreActivity.this, "ir.mservices.market")) {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه مایکت را نصب کنید و وارد حساب کاربری خود شوید");
                    return;

                }

            } else {

                if (!Helper.InstalledOrNot(StoreActivity.this, "ir.tgbs.android.iranapp")) {

                    Helper.showToast(StoreActivity.this, "لطفا ابتدا برنامه ایران اپس را نصب کنید و وارد حساب کاربری خود شوید");
                    return;

                }

            }

            if (mService != null) {
                if (!isBillingSupported()) {
                    return;
                }

                Bundle buyIntentBundle = null;
                try {
                    //برای رفتن به سمت صفحه خرید
                    buyIntentBundle = mService.getBuyIntent(3, getPackageName(), selectedToken, "inapp", developerPayload);
                    // The PendingIntent under "BUY_INTENT" opens the store's purchase screen.
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                    try {
                        // The flag mask, flag values and extra flags are all zero, so the fill-in
                        // Intent adds nothing to the pending one.
                        startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(),
                                Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            } else {

                Helper.showToast(StoreActivity.this, "لطفا دوباره سعی کنید");

            }

        } else {

            Helper.showToast(StoreActivity.this, "لطفا ابتدا به اینترنت متصل شوید");

        }

    }

    /**
     * Zero from the service means supported and a positive code means not supported. If the call
     * throws, response keeps its starting 1 and false is returned, so a failed IPC also blocks the
     * purchase.
     */
    private boolean isBillingSupported() {

        int response = 1;
        try {
            response = mService.isBillingSupported(3, getPackageName(), "inapp");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (response > 0) {
            return false;
        }

        return true;

    }

    @Override
    protected void onActivityResult
            (int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The store result carries the purchase as JSON in INAPP_PURCHASE_DATA, and acceptance
        // below depends on resultCode and that JSON.
        if (requestCode == RC_REQUEST && data != null) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == Activity.RESULT_OK) {

                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    String productId = jo.getString("productId");
                    String dvp = jo.getString("developerPayload");
                    String token = jo.getString("purchaseToken");
                    String order_id = jo.getString("orderId");
                    String purchaseTime = jo.getString("purchaseTime");

                    // Accepts only when the product matches the tapped sku and the payload matches
                    // this activity's payload; any mismatch is reported as a failed purchase.
                    if (skuPer.equals(productId) && dvp.equals(developerPayload)) {

                        if (Helper.campaign.equals("cafebazaar")) {

                            setPaySub(token
                                    , order_id
                                    , purchaseTime
                                    , skuPer);

                        } else if (Helper.campaign.equals("myket")) {

                            setPaySub(token
                                    , order_id
                                    , purchaseTime
                                    , skuPer);

                        }

                    } else {
                        Helper.showToast(StoreActivity.this, "خرید با موفقیت انجام نشد !");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                Helper.showToast(StoreActivity.this, "خرید با موفقیت انجام نشد !");

            }

        }


        // Request code 1 is the web payment; RESULT_OK from WebPaymentActivity shows success and
        // counts the pack up, and other result codes do nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            Helper.showToast(StoreActivity.this, "پرداخت با موفقیت انجام شد :)");

            startCountAnimation(coin);

        }

    }

    /**
     * Sends the purchase token, order id, time and sku to the server. Only after the server
     * succeeds is the purchase consumed, so it stays unconsumed when this call fails.
     */
    private void setPaySub(final String purchaseToken, String orderId, String purchase_time, String skuId) {

        progressBar.show();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("purchaseToken", purchaseToken);
        hashMap.put("order_id", orderId);
        hashMap.put("purchaseTime", purchase_time);
        hashMap.put("sku_id", skuId);

        // Chooses between two payment URLs in Helper by campaign; the body is the four values as a
        // JSON object.
        CallWs.setData(StoreActivity.this, Helper.campaign.equals("cafebazaar") ? Helper.UrlPayCoinCafePurchase : Helper.UrlPayCoinMyketPurchase, new JSONObject(hashMap), "setPaySub", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                progressBar.hide();

                try {

                    // consumePurchase is a blocking IPC call, so it runs on a new thread off the
                    // main thread, and its failure is only logged.
                    new Thread(() -> {
                        try {
                            mService.consumePurchase(3, getPackageName(), purchaseToken);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The animation and message run right away, without waiting for consumption to
                // finish.
                startCountAnimation(coin);

                Helper.showToast(StoreActivity.this, "خرید با موفقیت انجام شد :)");

            }

            @Override
            public void onSuccess(JSONArray results) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;

                if (networkResponse != null && networkResponse.data != null) {

                    switch (networkResponse.statusCode) {

                        case 401: //اگر توکن کاربر منقضی شده بود

                            // A successful refresh resends the same four values; the new setPaySub
                            // call shows the dialog again.
                            Helper.getToken(StoreActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject results1) {

                                    setPaySub(purchaseToken, orderId, purchase_time, skuId);

                                }

                                @Override
                                public void onSuccess(JSONArray results) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });

                            break;

                        case 402: //اگر خطای ما بود

                            progressBar.hide();

                            String err = new String(networkResponse.data);

                            try {
                                JSONObject jObj = new JSONObject(err);

                                Helper.showToast(StoreActivity.this, jObj.getString("msg"));

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            break;

                        default:

                            progressBar.hide();

                            Helper.showToast(StoreActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                            break;
                    }

                }
            }
        });

    }

    /**
     * Plays a coin sound, then counts the silver display up by the given amount.
     */
    private void startCountAnimation(int coin) {

        try {

            // Loads seke.m4a from Controller's file path and plays it only when music is enabled
            // in Prefs; otherwise the player is released at once. After playback, the completion
            // listener stops and releases it.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(Controller.getInstance().file + "seke.m4a");
            mediaPlayer.prepare();

            if (Prefs.getMusic()) {

                mediaPlayer.start();

            } else {

                mediaPlayer.release();

            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    mp.stop();
                    mp.release();

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        // ofInt(coin) animates from 0 to coin over 1.5 s. Each frame adds the animated value to
        // the silver stored in Prefs, which does not change during the animation, so stored 200
        // and coin 50 show 200 rising to 250.
        ValueAnimator countAnim = ValueAnimator.ofInt(coin);
        countAnim.setDuration(1500);
        countAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int oldValue = Integer.parseInt(Prefs.getSilver(StoreActivity.this));

                int newValue = oldValue + Integer.parseInt(animation.getAnimatedValue().toString());

                txtSilver.setText(newValue + "");
                progSilver.setProgress(newValue);

            }
        });
        // When counting ends, getStatus loads the server balances and overwrites the shown numbers
        // with them.
        countAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                getStatus();

            }
        });
        countAnim.start();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Calls HomeActivity's static Playing here and PausePlaying in onPause, keeping the pair
        // in step with this activity's lifecycle.
        HomeActivity.Playing();
        // Applied again on every resume, because the system bars can come back while the activity
        // is away.
        Helper.hideSystemUI(getWindow().getDecorView());

    }

    @Override
    protected void onPause() {
        super.onPause();

        HomeActivity.PausePlaying();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Logo tap plays the tap sound and closes the store.
            case R.id.img_logo:

                Helper.playTap();
                finish();
                // Called right after finish, so the fade applies to this activity's exit.
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                break;

        }

    }

}
