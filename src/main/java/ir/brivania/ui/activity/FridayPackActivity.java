/*
 * Fetches the list of Friday packs from the server and shows them in a scaling carousel. The user
 * pays for the chosen pack by wallet, by a carrier charge confirmed with a one-time code, or by
 * in-app billing, and the activity then starts a game in FridayCatActivity. Tapping a pack stores
 * its id, SKU and cost in fields that the later sign-up and billing calls read, so a pack must be
 * selected before any payment path runs. Each server call goes through CallWs with a
 * ServerCallback, and a 401 reply makes Helper.getToken run and then repeats the same call. One
 * Dialog field is shared by the payment-choice dialog and the code-entry dialog, and the local
 * "otp" receiver can fill in and submit the code dialog without user input.
 */
package ir.brivania.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import ir.brivania.R;
import ir.brivania.adapter.PackFridayAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.FridayPackInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, help and test views. As the billing broadcast listener,
 * it queries the inventory again whenever the billing receiver fires.
 */
public class FridayPackActivity extends AppCompatActivity implements View.OnClickListener, IabBroadcastReceiver.IabBroadcastListener {
    /**
     * Tag used by every Log call in this class.
     */
    private static final String TAG = "Stars_IranCell";
    /**
     * Request code passed to launchPurchaseFlow; onActivityResult hands the matching result to
     * mHelper.
     */
    private static final int RC_REQUEST = 10001;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    Loading loading;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.rel_help)
    RelativeLayout relHelp;
    @BindView(R.id.rel_test)
    RelativeLayout relTest;
    @BindView(R.id.rec_pack)
    DiscreteScrollView recPack;
    private CmProgressBar cmProgressBar;
    private PackFridayAdapter packFridayAdapter;
    /**
     * The adapter holds this same list by reference. getPackList appends to it and then calls
     * notifyDataSetChanged, and the position given to onItemClick indexes into it.
     */
    ArrayList<FridayPackInfo> fridayPackInfos = new ArrayList<>();
    /**
     * Cost of the selected pack, parsed from its condition_money. showDialogSelectPay compares it
     * with the cached cash.
     */
    private int condCost;
    /**
     * Holds whichever dialog is current. Opening a new one dismisses the old one first, and the
     * OTP receiver acts only while this dialog is showing.
     */
    private Dialog dialog;
    private IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Set from permission_sign_up. When it is 0, onLoad shows a message whose confirm button
     * closes the activity.
     */
    private int permissionSignUp;
    private String permissionSignUpMsg;
    /**
     * Token of a purchase that passed the payload check, sent as purchase_token by setSignUp on
     * the billing branch.
     */
    private String purchaseToken = "";
    /**
     * SKU of the tapped pack. It stays empty until onItemClick sets it, and billing queries and
     * purchases use it.
     */
    private String SKU_PREMIUM = "";
    /**
     * Id of the tapped pack as a string, sent as package_id by both sign-up calls.
     */
    private String id = "";
    /**
     * Code field of the most recent code dialog. It is null until showDialogPurchase runs, so the
     * receiver checks it before writing.
     */
    private EditText edtCode;
    /**
     * Purchase consumed by setSignUp after the server accepts the billing sign-up. Both billing
     * listeners set it.
     */
    private Purchase purchase;
    /**
     * Set from existe_game. A value of 1 makes onLoad offer to start the pending main game.
     */
    private int existeGame = 0;
    /**
     * Null until setSignUpMtn builds it, and set back to null in onDestroy. Each billing listener
     * returns early on null so callbacks that arrive after disposal do nothing.
     */
    private IabHelper mHelper;
    /**
     * If the inventory already holds a purchase of the selected SKU whose payload checks out, its
     * token is reused for sign-up without buying again. Otherwise a fill-in intent carrying the
     * stored phone number and editAble=true is set on the helper, and a new purchase flow starts.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null)
                return;
            purchase = inventory.getPurchase(SKU_PREMIUM);
            if (purchase != null && verifyDeveloperPayload(purchase)) {
                purchaseToken = purchase.getToken();
                setSignUp("IranCell");
            } else {
                Intent intent = new Intent();
                intent.putExtra("msisdn", Prefs.getPhone(FridayPackActivity.this));
                intent.putExtra("editAble", true);
                mHelper.setFillInIntent(intent);
                purchaseItem();
            }
        }
    };

    /**
     * Reached via onActivityResult after purchaseItem. A null purchase does nothing. A purchase
     * with another SKU or a mismatched payload is also ignored. Otherwise the token and the
     * purchase are both stored, because setSignUp sends the token and consumes the purchase.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (mHelper == null)
                return;
            if (purchase != null) {
                if (purchase.getSku().equals(SKU_PREMIUM) && verifyDeveloperPayload(purchase)) {
                    purchaseToken = purchase.getToken();
                    FridayPackActivity.this.purchase = purchase;
                    setSignUp("IranCell");
                }
            }
        }
    };
    /**
     * Only logs the outcome. Provisioning has already happened on the server through setSignUp
     * before consumption is requested.
     */
    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");

            } else {
                complain("Error while consuming: " + result);
            }

        }
    };


    /**
     * Receives the one-time code as the "message" extra of an "otp" broadcast. It is ignored while
     * the activity is finishing or when no dialog is showing. Otherwise it fills the code field,
     * closes the dialog and submits the code the same way the submit button does.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                if (isFinishing())
                    return;
                if (dialog == null || !dialog.isShowing())
                    return;
                if (edtCode != null) {
                    edtCode.setText(message);
                }
                dialog.dismiss();
                setSignUpCheckMci(message);
            }


        }
    };


    /**
     * Views are bound before setup because setup and its helpers touch the bound fields at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_pack);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // Keeps the screen on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    /**
     * Shows the progress bar, which onLoad or an error path hides later. The adapter is created
     * before the fetch so that notifyDataSetChanged in getPackList has an adapter to refresh.
     */
    private void setup() {
        cmProgressBar = new CmProgressBar(FridayPackActivity.this);
        cmProgressBar.show();
        setClick();
        initPackView();
        getPackList();
    }

    private void setClick() {
        imgBack.setOnClickListener(this);
        relHelp.setOnClickListener(this);
        relTest.setOnClickListener(this);
    }

    private void initPackView() {
        packFridayAdapter = new PackFridayAdapter(FridayPackActivity.this, fridayPackInfos);
        recPack.setAdapter(packFridayAdapter);
        // Side items in the carousel shrink toward 70% of full size, and the centred item stays at
        // full size.
        recPack.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.7f)
                .build());
        packFridayAdapter.setOnItemClickListener(new PackFridayAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();
                v.startAnimation(Helper.anim(FridayPackActivity.this));
                // Copies the tapped pack's id, SKU and cost into fields, because the payment
                // dialog and every payment path read them later. parseInt throws
                // NumberFormatException if condition_money is not a whole number, and nothing here
                // catches it.
                id = String.valueOf(fridayPackInfos.get(position).getId());
                SKU_PREMIUM = fridayPackInfos.get(position).getSku();
                condCost = Integer.parseInt(fridayPackInfos.get(position).getConditionMoney());
                showDialogSelectPay();
            }

            // Called by the adapter through its ClickListener. It hides the progress bar and then
            // runs the permission and pending-game checks from the last fetch.
            @Override
            public void onLoad() {
                cmProgressBar.hide();
                // With permission 0 the only button closes this screen. The dialog arguments do
                // not make it dismissable by touch.
                if (permissionSignUp == 0) {

                    Helper.showDialogsTwoBtn(FridayPackActivity.this, "پیغام", permissionSignUpMsg, "تایید", "", true, false, new SetClick() {
                        @Override
                        public void onClick() {
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        }

                        @Override
                        public void dismisClick() {
                        }
                    });
                }
                // Both checks run independently, so a denied permission and a pending game can
                // each show a dialog.
                if (existeGame == 1) {
                    Helper.showDialogs(FridayPackActivity.this, "پیغام", "یک بازی انجام نشده دارید آیا می خواهید الان بازی کنید؟", "تایید", false, false, new SetClick() {
                        @Override
                        public void onClick() {
                            startGame("main");
                        }

                        @Override
                        public void dismisClick() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the permission flag, its message, the pending-game flag and the pack array in a single
     * request. After a 401 it refreshes the token and calls itself again.
     */
    private void getPackList() {
        CallWs.getData(FridayPackActivity.this, Helper.UrlFridayPackage, "getFridayPack", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {


                try {
                    permissionSignUp = result.getInt("permission_sign_up");
                    permissionSignUpMsg = result.getString("permission_sign_up_msg");
                    existeGame = result.getInt("existe_game");
                    JSONArray jsonArray = result.getJSONArray("data");
                    // Each element of data becomes a FridayPackInfo appended to the shared list.
                    // An empty array leaves the carousel empty.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FridayPackInfo fridayPackInfo = new FridayPackInfo();
                        fridayPackInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        fridayPackInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        fridayPackInfo.setConditionMoney(jsonArray.getJSONObject(i).getString("condition_money"));
                        fridayPackInfo.setAward(jsonArray.getJSONObject(i).getString("award"));
                        fridayPackInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        fridayPackInfo.setSku(jsonArray.getJSONObject(i).getString("sku"));
                        fridayPackInfos.add(fridayPackInfo);
                    }

                    packFridayAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    cmProgressBar.hide();


                }


            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                // Errors with no response or no body fall through every check here and show
                // nothing.
                if (result.networkResponse != null) {
                    if (result.networkResponse.data != null) {
                        switch (result.networkResponse.statusCode) {
                            case 401:
                                // After a new token arrives the whole fetch repeats. A failed
                                // token request does nothing further.
                                Helper.getToken(FridayPackActivity.this, new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        getPackList();
                                    }

                                    @Override
                                    public void onSuccess(JSONArray result) {

                                    }

                                    @Override
                                    public void onError(VolleyError result) {

                                    }
                                });
                                break;

                            default:
                                cmProgressBar.hide();
                                Helper.showToast(FridayPackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                        }

                    }
                }
            }
        });

    }

    /**
     * Builds the sign-up body from the selected pack. package_id is always sent. The billing
     * branch adds purchase_token, the wallet branch adds pay_wallet=1, and the OTP branch sends
     * only package_id. For example, the wallet branch with id "7" sends
     * {"package_id":"7","pay_wallet":"1"}.
     */
    private void setSignUp(final String opreator) {
        cmProgressBar.show();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("package_id", id);
        if (opreator.equals("IranCell")) {
            mapData.put("purchase_token", purchaseToken);
        }
        if (opreator.equals("wallet")) {
            mapData.put("pay_wallet", "1");
        }

        CallWs.setData(FridayPackActivity.this, Helper.UrlFridayPackSignUp, new JSONObject(mapData), "setSignUp", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                cmProgressBar.hide();
                // On success the billing branch shows a toast, consumes the purchase and starts
                // the main game. The OTP branch opens the code dialog, so the game starts only
                // after setSignUpCheckMci succeeds. Any other value, wallet included, shows a
                // toast and starts the game.
                if (opreator.equals("IranCell")) {

                    Helper.showToast(FridayPackActivity.this, "خرید با موفقیت انجام شد ;)");
                    // If another billing operation is still running, consumeAsync throws, and this
                    // returns without starting the game.
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        return;
                    }
                    startGame("main");
                } else if (opreator.equals("Mci")) {
                    showDialogPurchase();
                } else {
                    Helper.showToast(FridayPackActivity.this, "خرید با موفقیت انجام شد ;)");
                    startGame("main");
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                if (result.networkResponse != null) {
                    if (result.networkResponse.data != null) {
                        switch (result.networkResponse.statusCode) {
                            // A 400 body is parsed as JSON and its msg field is shown as a toast.
                            // A body that is not JSON only prints the stack trace.
                            case 400:
                                cmProgressBar.hide();
                                String json = new String(result.networkResponse.data);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    Helper.showToast(FridayPackActivity.this, jsonObject.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            // Retries with the same operator value, so the body is rebuilt from
                            // the current id and token fields.
                            case 401:
                                Helper.getToken(FridayPackActivity.this, new ServerCallback() {

                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        setSignUp(opreator);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray result) {

                                    }

                                    @Override
                                    public void onError(VolleyError result) {

                                    }
                                });
                                break;

                            default:
                                cmProgressBar.hide();

                                Helper.showToast(FridayPackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                        }

                    }
                }
            }
        });
    }

    /**
     * "main" calls the paid game start URL, and any other type calls the example URL. The loading
     * view stays up until the next activity starts, or until a parse or server error hides it.
     */
    private void startGame(final String type) {
        loading.show();
        CallWs.getData(FridayPackActivity.this, type.equals("main") ? Helper.UrlFridayGameStart : Helper.UrlFridayGameExampleStart, "FridayGameStart", new ServerCallback() {
            @Override
            public void onSuccess(final JSONObject result) {
                // The game screen opens 1500 ms after the reply while the loading view is shown.
                // The Handler is created on the thread that runs this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Intent intent = new Intent(FridayPackActivity.this, FridayCatActivity.class);
                            intent.putExtra("gamekey", result.getString("game_key"));
                            intent.putExtra("type", type);
                            // The award extra is added only for the paid game. Example games get
                            // just the game key and the type.
                            if (type.equals("main")) {
                                intent.putExtra("award", result.getString("award"));
                            }
                            startActivity(intent);
                            // Finishing here means back navigation from the game does not return
                            // to the pack list.
                            finish();
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.hide();
                        }
                    }
                }, 1500);

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                if (result.networkResponse != null) {
                    if (result.networkResponse.data != null) {
                        switch (result.networkResponse.statusCode) {
                            case 401:
                                Helper.getToken(FridayPackActivity.this, new ServerCallback() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        startGame(type);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray result) {

                                    }

                                    @Override
                                    public void onError(VolleyError result) {

                                    }
                                });
                                break;

                            default:
                                loading.hide();
                                Helper.showToast(FridayPackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                        }

                    }
                }
            }
        });

    }

    /**
     * Sends package_id with the entered or received code. Success shows a toast and starts the
     * main game. The submit button and the OTP receiver both call this after setSignUp has opened
     * the code dialog.
     */
    private void setSignUpCheckMci(final String token) {
        cmProgressBar.show();

        Map<String, String> mapData = new HashMap<>();
        mapData.put("package_id", id);
        mapData.put("token", token);
        CallWs.setData(FridayPackActivity.this, Helper.UrlFridayPackSignUpCheckMci, new JSONObject(mapData), "setSignUpCheckMci", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                cmProgressBar.hide();
                Helper.showToast(FridayPackActivity.this, "خرید با موفقیت انجام شد ;)");
                startGame("main");
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                if (result.networkResponse != null) {
                    if (result.networkResponse.data != null) {
                        switch (result.networkResponse.statusCode) {
                            // Same 400 handling as setSignUp: the server's msg is shown and the
                            // progress bar is hidden.
                            case 400:
                                cmProgressBar.hide();
                                String json = new String(result.networkResponse.data);
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    Helper.showToast(FridayPackActivity.this, jsonObject.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 401:
                                Helper.getToken(FridayPackActivity.this, new ServerCallback() {

                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // Retries with the same code after the token refresh.
                                        setSignUpCheckMci(token);
                                    }

                                    @Override
                                    public void onSuccess(JSONArray result) {

                                    }

                                    @Override
                                    public void onError(VolleyError result) {

                                    }
                                });
                                break;

                            default:
                                cmProgressBar.hide();

                                Helper.showToast(FridayPackActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");

                        }

                    }
                }
            }
        });
    }

    /**
     * Refreshes the cached cash from msg.repository_cash on every resume. showDialogSelectPay
     * reads this cache to decide whether the wallet button is enabled. Errors and malformed
     * replies keep the previous cached value.
     */
    private void getStatus() {

        CallWs.getStatus(FridayPackActivity.this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

                try {
                    Prefs.setCash(result.getJSONObject("msg").getInt("repository_cash"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {

            }


        });
    }

    /**
     * Builds a billing helper with the app's public key and starts setup. When setup succeeds it
     * registers the billing broadcast receiver and queries the inventory. The inventory listener
     * then either signs up with an existing purchase or launches a new purchase flow.
     */
    private void setSignUpMtn() {

        mHelper = new IabHelper(this, Controller.getInstance().base64EncodedPublicKey, new MarketIntentFactorySDK(true));
        mHelper.enableDebugLogging(true);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // A failed setup is only logged, so the user gets no message and the progress
                // state is left as it is.
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                if (mHelper == null) return;
                // This receiver is registered on the activity context, not through
                // LocalBroadcastManager, and onDestroy unregisters it.
                mBroadcastReceiver = new IabBroadcastReceiver(FridayPackActivity.this);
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

    /**
     * Only writes an error log line. None of the billing failures that call this show anything to
     * the user.
     */
    private void complain(String s) {

        Log.e(TAG, "**** TrivialDrive Error: " + s);
    }

    // The developer payload must match the one sent when the purchase flow was launched.
    private boolean verifyDeveloperPayload(Purchase p) {
        // The expected payload is GetUniqueId derived from the stored phone number, which is the
        // same value purchaseItem sends. A null payload, or any exception while deriving the
        // value, counts as a mismatch.
        String payload = p.getDeveloperPayload();
        try {
            return payload != null && payload.equals(GetUniqueId.get(this, Prefs.getPhone(this)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the purchase for the selected SKU. The result comes back through onActivityResult,
     * then handleActivityResult, then mPurchaseFinishedListener. An operation already in progress
     * is only logged.
     */
    private void purchaseItem() {
        try {


            mHelper.launchPurchaseFlow(FridayPackActivity.this, SKU_PREMIUM, RC_REQUEST,
                    mPurchaseFinishedListener, GetUniqueId.get(this, Prefs.getPhone(this)));
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results go to mHelper first. Only results it does not claim fall through to the default
     * handling.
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
     * Opens the code-entry dialog after the OTP-branch sign-up succeeds. Submitting it, or
     * receiving the "otp" broadcast, passes the code to setSignUpCheckMci.
     */
    private void showDialogPurchase() {

        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(FridayPackActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so only the close icon, submit or the OTP receiver
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_check);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        edtCode = (EditText) dialog.findViewById(R.id.edt_code);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);

        Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(Helper.black(this));
        edtCode.setTypeface(Helper.blackMobile(this));


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                if (isFinishing())
                    return;
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                if (!isFinishing() && dialog != null)
                    dialog.dismiss();
                // The trimmed text is sent as typed, and an empty string is also submitted.
                String code = edtCode.getText().toString().trim();
                setSignUpCheckMci(code);


            }
        });
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The window is made non-focusable before show so the dialog does not pull the hidden
        // system bars back. It then copies the activity's system UI flags and clears the flag so
        // the field can take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }

    /**
     * Offers wallet or charge payment for the selected pack, using condCost and the cached cash.
     * The same window setup as the code dialog keeps the system bars hidden.
     */
    private void showDialogSelectPay() {
        if (dialog != null)
            dialog.dismiss();

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_pay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        RelativeLayout relayWallet = (RelativeLayout) dialog.findViewById(R.id.btn_wallet);
        RelativeLayout realtyCharge = (RelativeLayout) dialog.findViewById(R.id.btn_charge);
        // The wallet option is greyed out and disabled when the cached cash is 0 or below the pack
        // cost. For example, cash 500 with cost 1000 is disabled, and cash 0 with cost 0 is
        // disabled by the first test.
        if (Prefs.getCash() == 0 || Prefs.getCash() < condCost) {
            relayWallet.setEnabled(false);
            relayWallet.setAlpha(0.5f);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                if (isFinishing())
                    return;
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        realtyCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                if (!isFinishing() && dialog != null)
                    dialog.dismiss();
                // For the one operator name checked here, payment starts with a server sign-up
                // that replies by opening the code dialog. Any other operator goes through in-app
                // billing via setSignUpMtn.
                if (Helper.getOpratorName(Prefs.getPhone(FridayPackActivity.this)).equals("Mci")) {
                    setSignUp("Mci");
                } else {
                    setSignUpMtn();
                }

            }
        });
        relayWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                if (!isFinishing() && dialog != null)
                    dialog.dismiss();
                // Wallet payment needs no further input. The server reply alone decides between
                // starting the game and showing a message.
                setSignUp("wallet");
            }
        });
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, help opens FridayHelpActivity on top, and test starts an example
        // game with no payment.
        switch (v.getId()) {
            case R.id.img_back:
                Helper.playTap();
                imgBack.startAnimation(Helper.anim(FridayPackActivity.this));
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.rel_help:
                Helper.playTap();
                relHelp.startAnimation(Helper.anim(FridayPackActivity.this));
                Intent intent = new Intent(FridayPackActivity.this, FridayHelpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.rel_test:
                Helper.playTap();
                relTest.startAnimation(Helper.anim(FridayPackActivity.this));
                startGame("example");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The OTP receiver is registered only when Helper.googlePlay is false, and onPause applies
        // the same condition, so registration and unregistration stay paired.
        if (!Helper.googlePlay)
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        // Calls HomeActivity.Playing here and PausePlaying in onPause, which ties the two calls to
        // the time the activity is resumed.
        HomeActivity.Playing();
        // Refreshing the cash on every resume keeps the wallet check in showDialogSelectPay close
        // to the server value.
        getStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!Helper.googlePlay)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        HomeActivity.PausePlaying();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading view so it is not left showing after the game screen has taken over.
        loading.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the helper and sets it to null, so billing callbacks that arrive later return
        // early. The billing receiver exists only if setup succeeded, which is why it is checked
        // before unregistering.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

    }
}
