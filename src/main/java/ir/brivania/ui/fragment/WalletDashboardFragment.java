/*
 * Shows a wallet dashboard that loads the gold, silver and cash balances from the server, works
 * out what the gold is worth in cash and a grand total, and lets the user either convert gold
 * coins or request a cash transfer. Each action takes two taps on its button: the first plays an
 * animation that opens its input panel and sets the money or convert flag, and the second checks
 * the input and posts the request. The back arrow clears the flag and plays the reverse animation.
 * On a 401, each request renews the token through Helper.getToken and then calls itself again, and
 * a successful exchange reloads the balances with getWalletStatus. Balances and rates live in
 * fields shared by the server callbacks, the silver preview watcher and the click checks, and
 * callbacks null-check views because they can run after onDestroyView unbinds them.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles the convert button, the transfer button and the back arrow, told apart
 * by view id in a switch.
 */
public class WalletDashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach and used as the Context for every server call, toast,
     * typeface and tap animation.
     */
    private Activity activity;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields below are null.
     */
    Unbinder unbinder;
    @BindView(R.id.txt_transfer)
    BlackTextView txtTransfer;
    @BindView(R.id.txt_convert)
    BlackTextView txtConvert;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.rel_gold_to_money)
    RelativeLayout relGoldToMoney;
    @BindView(R.id.rel_convert_gold)
    LinearLayout relConvertGold;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rel_total_money)
    RelativeLayout relTotalMoney;
    @BindView(R.id.rel_money)
    RelativeLayout relMoney;
    @BindView(R.id.rel_trnasfer_price)
    LinearLayout relTrnasferPrice;
    @BindView(R.id.txt_total_money)
    BlackMobileTextView txtTotalMoney;
    @BindView(R.id.txt_change_silver)
    BlackMobileTextView txtChangeSilver;
    @BindView(R.id.txt_gold_money)
    BlackMobileTextView txtGoldMoney;
    @BindView(R.id.txt_money)
    BlackMobileTextView txtMoney;
    @BindView(R.id.txt_silver_coin)
    BlackMobileTextView txtSilverCoin;
    @BindView(R.id.txt_gold_coin)
    BlackMobileTextView txtGoldCoin;
    @BindView(R.id.lin_gold)
    LinearLayout linGold;
    @BindView(R.id.btn_convert_gold)
    RelativeLayout btnConvertGold;
    @BindView(R.id.btn_transfer_money)
    RelativeLayout btnTransferMoney;
    @BindView(R.id.edt_gold)
    EditText edtGold;
    @BindView(R.id.edt_price)
    EditText edtPrice;
    @BindView(R.id.rel_silver)
    RelativeLayout relSilver;

    /**
     * True while the transfer panel is open, so the next transfer tap submits instead of animating
     * and the back arrow knows which panel to close.
     */
    private boolean money = false;
    /**
     * True while the gold conversion panel is open; plays the same role as money for the convert
     * button.
     */
    private boolean convert = false;
    /**
     * Cash value of the gold plus the cash balance, recomputed on each status load and compared
     * against the entered transfer amount.
     */
    private int totalMoney;
    /**
     * Cash value of the gold balance, derived from goldCoin and rateExCash in getWalletStatus.
     */
    private int moneyGold;
    private int moneyCash;
    /**
     * Gold coin count from the last status load; the convert tap rejects the request when it is
     * below 30.
     */
    private int goldCoin;
    /**
     * Exchange rates from the server; each is multiplied by a coin count and the count is then
     * added back, so a rate acts as a markup over one.
     */
    private Double rateExCash;
    private Double rateExSilver;

    /**
     * Set on the first status load so that only that load shows the spinner; later refreshes run
     * silently behind the already visible content.
     */
    private boolean created = false;
    /**
     * Kept so changeSilver can remove the previous watcher before adding a new one, because it
     * runs after every status load and watchers would otherwise stack up on the gold field.
     */
    private TextWatcher silverWatcher;
    /**
     * Holds the endless logo pulse so it can be cancelled when the spinner hides, when a new pulse
     * starts, or when the view is destroyed.
     */
    private ViewAnimator logoAnimator;


    /**
     * Stores the context as an Activity; the cast fails with ClassCastException if the fragment is
     * attached to a context that is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }


    /**
     * Inflates the layout, binds the views to the fields, then runs setup, which needs the bound
     * views to be non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * Applies fonts, starts the intro slide, starts the first balance request with the spinner and
     * wires the click listeners, in that order; the request is asynchronous, so its result always
     * arrives after this returns.
     */
    private void setup() {
        initView();
        anim();
        getWalletStatus();
        setClick();
    }

    /**
     * Gives both input fields the same custom typeface that Helper.blackMobile builds for the
     * activity.
     */
    private void initView() {
        edtPrice.setTypeface(Helper.blackMobile(activity));
        edtGold.setTypeface(Helper.blackMobile(activity));

    }


    /**
     * Slides the gold-to-money row horizontally from an offset of 150 to 5 pixels over two
     * seconds, slowing down as it arrives.
     */
    private void anim() {
        ViewAnimator.animate(relGoldToMoney)
                .translationX(150, 5)
                .duration(2000)
                .decelerate()
                .start();
    }

    /**
     * All three listeners point to this fragment, so onClick must handle each of these ids.
     */
    private void setClick() {
        btnConvertGold.setOnClickListener(this);
        btnTransferMoney.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Fetches the wallet balances and rates, fills the balance texts, rebuilds the silver preview
     * watcher and hides the spinner; it is called at setup, after each successful exchange and
     * again after a token renewal.
     */
    private void getWalletStatus() {
        // Only the first call shows the spinner; later calls leave its state to whoever called
        // them.
        if (!created) {
            created = true;
            loading(true);
        }
        CallWs.getData(activity, Helper.UrlWalletStatus, "getWalletStatus", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject jsonObject;
                try {
                    // All values sit under the "msg" object; a missing key or wrong type throws
                    // JSONException before the texts are touched.
                    jsonObject = result.getJSONObject("msg");
                    goldCoin = jsonObject.getInt("repository_gold");
                    moneyCash = jsonObject.getInt("repository_cash");
                    rateExCash = jsonObject.getDouble("rate_exchange_cash");
                    rateExSilver = jsonObject.getDouble("rate_exchange_silver");


                    // The fractional part is dropped before the coins are added back, e.g. 40
                    // coins at rate 2.5 gives (int) 100.0 + 40 = 140.
                    moneyGold = (int) (goldCoin * rateExCash) + goldCoin;

                    // For example 140 from gold plus 60000 cash gives a totalMoney of 60140, the
                    // figure the transfer checks compare against.
                    totalMoney = moneyGold + moneyCash;

                    // A null view means the fragment's view was unbound before the response came;
                    // the fields above are still updated, but no text or spinner is touched.
                    if (txtSilverCoin != null) {
                        txtSilverCoin.setText(Helper.formatPrice(jsonObject.getInt("repository_silver")));
                        txtGoldCoin.setText(Helper.formatPrice(goldCoin));

                        txtMoney.setText(Helper.formatPrice(moneyCash));
                        txtGoldMoney.setText(Helper.formatPrice(moneyGold) + " تومان ");
                        txtTotalMoney.setText(Helper.formatPrice(totalMoney));
                        // Rebuilds the gold input watcher so the silver preview follows the rate
                        // just loaded.
                        changeSilver();
                        loading(false);
                    }
                } catch (JSONException e) {
                    // Because the fields are assigned one by one, a parse failure can leave some
                    // of them updated from this response and the rest from the previous one.
                    e.printStackTrace();
                    loading(false);
                } catch (Exception e) {
                    // Any other failure, such as a null view during the text updates, only hides
                    // the spinner.
                    loading(false);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Only a response with a body is inspected; a timeout or no connection arrives
                // with no networkResponse and falls to the final else.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // A 401 renews the token and repeats the same request once the renewal
                    // succeeds. If the renewal fails, or the error has no response or no body, the
                    // spinner is hidden and an error is shown.
                    if (response.statusCode != 401) {
                        loading(false);
                        Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    } else {
                        Helper.getToken(activity, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONArray result) {

                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                // The repeated call finds created already true, so it does not
                                // show the spinner again, and it hides the spinner when it
                                // succeeds.
                                getWalletStatus();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                loading(false);
                                Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        });
                    }
                } else {
                    loading(false);
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }


            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Posts a cash transfer of the given amount, already stripped of separators, then clears the
     * amount field and reloads balances on success.
     */
    private void setWalletExchangeCash(String cash) {
        loading(true);
        // The amount travels as a string inside a JSON body of the form {"cash_amount": "75000"}.
        HashMap<String, String> params = new HashMap<>();
        params.put("cash_amount", cash);
        JSONObject jsonObject = new JSONObject(params);
        CallWs.setData(activity, Helper.UrlWalletExchangeCash, jsonObject, "setWalletExchangeCash", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Cleared only while the view is bound, since this callback can arrive after
                    // onDestroyView.
                    if (edtPrice != null)
                        edtPrice.setText("");
                    // The reload is asynchronous and silent because created is already true, so
                    // the spinner is hidden right away and the new balances appear when that
                    // response arrives.
                    getWalletStatus();
                    loading(false);
                    Helper.showToast(activity, "تبریک , عملیات  ثبت شد برای پیگیری بیشتر به بخش پرداختی ها مراجعه کنید");
                } catch (Exception e) {
                    e.printStackTrace();
                    loading(false);
                }
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        // After the renewal succeeds the whole request is sent again with the same
                        // amount; if the renewal fails the spinner is hidden and a toast is shown.
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    setWalletExchangeCash(cash);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    loading(false);
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });

                            break;
                        // For a 402 the body is read as JSON and its "msg" text is shown as the
                        // toast; if the body is not JSON with a "msg" string, nothing is shown.
                        case 402:
                            loading(false);
                            // The bytes are decoded with the platform default charset before
                            // parsing.
                            String errorJson = new String(response.data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(errorJson);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;
                        // Any other status with a body only hides the spinner and shows the
                        // generic toast.
                        default:
                            loading(false);
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;

                    }
                } else {
                    // Reached for errors with no response or no body, such as a network failure.
                    loading(false);
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Posts a gold-to-silver conversion; the String parameter goldCoin shadows the int field of
     * the same name, so every use inside this method and its callbacks means the entered text.
     */
    private void setWalletExchangeGold(String goldCoin) {
        loading(true);
        HashMap<String, String> params = new HashMap<>();
        // Sent as {"count_gold_coin": "35"}, the trimmed text from the gold field.
        params.put("count_gold_coin", goldCoin);
        JSONObject jsonObject = new JSONObject(params);
        CallWs.setData(activity, Helper.UrlWalletExchangeGold, jsonObject, "setWalletExchangeGold", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {

                    if (edtGold != null)
                        edtGold.setText("");
                    // Reloads balances without the spinner, so the new gold and silver counts
                    // replace the old ones when the reload returns.
                    getWalletStatus();
                    loading(false);
                    Helper.showToast(activity, "تبدیل سکه با موفقیت انجام شد ، سکه های نقره به حسابتان واریز شد");
                } catch (Exception e) {


                    // Unlike the cash path, this catch leaves the spinner as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {

                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Retries with the parameter captured above, the entered text,
                                    // not with the goldCoin balance field.
                                    setWalletExchangeGold(goldCoin);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    loading(false);
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });

                            break;
                        case 402:
                            // Same 402 handling as the cash transfer: the server's "msg" text
                            // becomes the toast.
                            loading(false);
                            String errorJson = new String(response.data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(errorJson);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;
                        default:
                            loading(false);
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;

                    }
                } else {
                    loading(false);
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }


            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Installs a watcher on the gold field that shows how many silver coins the typed gold count
     * would become; earlier watchers are removed first.
     */
    private void changeSilver() {
        if (silverWatcher != null)
            edtGold.removeTextChangedListener(silverWatcher);
        silverWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Fewer than two characters clears the preview, so a single digit never shows
                    // a figure.
                    if (s.length() < 2) {
                        txtChangeSilver.setText("");
                        return;
                    }
                    // Non-digits or a value beyond int range throw NumberFormatException, which
                    // the outer catch logs while the previous preview text stays.
                    int coins = Integer.parseInt(String.valueOf(s));
                    // The rate is read from the field each time the text changes, e.g. 35 coins at
                    // rate 1.2 gives (int) 42.0 + 35 = 77 silver coins.
                    int silver = (int) (coins * rateExSilver) + coins;
                    try {
                        txtChangeSilver.setText(silver + " سکه نقره ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edtGold.addTextChangedListener(silverWatcher);
    }

    /**
     * Checks with the server whether the user has bank card details before the first transfer, and
     * when they exist stores that in Prefs and goes on to setWalletExchangeCash with the same
     * amount.
     */
    private void getCreditCardInfo(String total) {
        CallWs.getData(activity, Helper.UrlWalletCreditCardInfo, "getCreditCardInfo", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // When "msg" is absent or not an object, getJSONObject throws JSONException
                    // and the catch below shows a toast instead of sending the transfer.
                    JSONObject jsonObject = result.getJSONObject("msg");
                    if (!jsonObject.toString().equals("null")) {
                        // Once stored, later transfer taps skip this lookup and post the transfer
                        // directly.
                        Prefs.setCreditCardSave(true);
                        setWalletExchangeCash(total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.showToast(activity, "لطفا اطلاعات بانکی خودتان را از بخش اطلاعات بانکی کامل نمایید و سپس دوباره سعی کنید");
                } catch (Exception e) {
                    // Other failures are only logged, so the transfer is not sent and nothing is
                    // shown.
                    e.printStackTrace();
                }
            }

            // This request does not show the spinner, so its error paths only show a toast; a
            // failed renewal and a missing response show nothing.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    if (response.statusCode != 401) {
                        Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    } else {
                        Helper.getToken(activity, new ServerCallback() {
                            @Override
                            public void onSuccess(JSONArray result) {

                            }

                            @Override
                            public void onSuccess(JSONObject result) {
                                // Repeats the lookup with the same amount after the token is
                                // renewed.
                                getCreditCardInfo(total);
                            }

                            @Override
                            public void onError(VolleyError error) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }
        });
    }

    /**
     * Opens the transfer panel: hides the convert button, shows the back arrow and relabels the
     * transfer button, moves the balance rows up, hides the silver row and fades in the amount
     * input.
     */
    private void animShowMoney() {
        try {

            // Both buttons stay disabled for the whole sequence so a tap cannot start another
            // animation halfway through; they are enabled again when the amount panel starts to
            // fade in.
            if (btnConvertGold != null)
                btnConvertGold.setEnabled(false);
            if (btnTransferMoney != null)
                btnTransferMoney.setEnabled(false);

            // The convert button leaves the layout at once; its fade-out is used for timing, and
            // its stop callback shows the back arrow.
            if (btnConvertGold != null)
                btnConvertGold.setVisibility(View.GONE);
            ViewAnimator.animate(btnConvertGold)
                    .fadeOut()
                    .duration(500)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (imgBack != null)
                                imgBack.setVisibility(View.VISIBLE);

                            ViewAnimator.animate(imgBack)
                                    .fadeIn()
                                    .onStart(new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            if (txtTransfer != null)
                                                txtTransfer.setText("انتقال وجه >");
                                        }
                                    })
                                    .duration(500)
                                    .decelerate()
                                    .start();

                        }
                    })
                    .decelerate()
                    .start();
            // The gold, cash and total rows move up 120 pixels together over one second to make
            // room for the amount input.
            ViewAnimator.animate(linGold, relMoney, relTotalMoney)
                    .translationY(0, -120)
                    .duration(1000)
                    .decelerate()
                    .onStart(new AnimationListener.Start() {
                        // The silver row is made invisible as the rows start to move, keeping its
                        // space in the layout.
                        @Override
                        public void onStart() {
                            if (relSilver != null)
                                relSilver.setVisibility(View.INVISIBLE);

                            ViewAnimator.animate(relSilver)
                                    .fadeOut()
                                    .duration(500)
                                    .decelerate()
                                    .start();
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        // When the rows reach their new place the amount panel is shown, and the
                        // buttons are enabled again in its start callback.
                        @Override
                        public void onStop() {
                            ViewAnimator.animate(relTrnasferPrice)
                                    .fadeIn()
                                    .duration(500)
                                    .onStart(new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            if (relTrnasferPrice != null)
                                                relTrnasferPrice.setVisibility(View.VISIBLE);

                                            if (btnConvertGold != null)
                                                btnConvertGold.setEnabled(true);
                                            if (btnTransferMoney != null)
                                                btnTransferMoney.setEnabled(true);

                                        }
                                    })
                                    .decelerate()
                                    .start();
                        }
                    })
                    .start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the transfer panel, mirroring animShowMoney: the back arrow goes, the label and
     * convert button come back, and the rows move down before the silver row reappears.
     */
    private void animHiddenMoney() {
        try {


            if (btnConvertGold != null)
                btnConvertGold.setEnabled(false);
            if (btnTransferMoney != null)
                btnTransferMoney.setEnabled(false);

            // Removed from the layout at once; the stop callback of its fade restores the transfer
            // label and brings back the convert button.
            if (imgBack != null)
                imgBack.setVisibility(View.GONE);
            ViewAnimator.animate(imgBack)
                    .fadeOut()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (txtTransfer != null)
                                txtTransfer.setText("تبدیل و انتقال وجه");
                            if (btnConvertGold != null)
                                btnConvertGold.setVisibility(View.VISIBLE);
                            ViewAnimator.animate(btnConvertGold)
                                    .fadeIn()
                                    .duration(500)
                                    .decelerate()
                                    .start();
                        }
                    })
                    .duration(500)
                    .decelerate()
                    .start();

            // The amount panel leaves the layout at once, and its fade's start callback begins
            // moving the rows back down.
            if (relTrnasferPrice != null)
                relTrnasferPrice.setVisibility(View.GONE);
            ViewAnimator.animate(relTrnasferPrice)
                    .fadeOut()
                    .duration(500)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // Moves the same three rows from -120 back to 0 over one second, the
                            // reverse of the shift in animShowMoney.
                            ViewAnimator.animate(linGold, relMoney, relTotalMoney)
                                    .translationY(-120, 0)
                                    .duration(1000)
                                    .decelerate()
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {

                                            // The silver row returns only after the rows have
                                            // settled, and the buttons are enabled again at the
                                            // start of its fade.
                                            ViewAnimator.animate(relSilver)
                                                    .fadeIn()
                                                    .onStart(new AnimationListener.Start() {
                                                        @Override
                                                        public void onStart() {
                                                            if (relSilver != null)
                                                                relSilver.setVisibility(View.VISIBLE);
                                                            if (btnConvertGold != null)
                                                                btnConvertGold.setEnabled(true);
                                                            if (btnTransferMoney != null)
                                                                btnTransferMoney.setEnabled(true);
                                                        }
                                                    })
                                                    .duration(500)
                                                    .decelerate()
                                                    .start();

                                        }
                                    })
                                    .start();
                        }
                    })
                    .decelerate()
                    .start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gold conversion panel: hides the transfer button, moves the convert button down,
     * shows the back arrow and new label, fades out the balance rows and fades in the gold input
     * panel.
     */
    private void animShowConvert() {
        try {
            if (btnConvertGold != null)
                btnConvertGold.setEnabled(false);
            if (btnTransferMoney != null)
                btnTransferMoney.setEnabled(false);
            if (btnTransferMoney != null)
                btnTransferMoney.setVisibility(View.GONE);
            // The transfer button is removed right away, and its fade's start callback starts
            // moving the convert button down.
            ViewAnimator.animate(btnTransferMoney)
                    .fadeOut()
                    .duration(500)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // Moves the convert button 250 pixels down over half a second; when it
                            // stops, the back arrow fades in and the button's label is changed.
                            ViewAnimator.animate(btnConvertGold)
                                    .translationY(0, 250)
                                    .duration(500)
                                    .decelerate()
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            if (imgBack != null)
                                                imgBack.setVisibility(View.VISIBLE);
                                            ViewAnimator.animate(imgBack)
                                                    .fadeIn()
                                                    .onStart(new AnimationListener.Start() {
                                                        @Override
                                                        public void onStart() {
                                                            if (txtConvert != null)
                                                                txtConvert.setText(" تبدیل >");
                                                        }
                                                    })
                                                    .duration(500)
                                                    .decelerate()
                                                    .start();
                                        }
                                    })
                                    .start();
                        }
                    })
                    .decelerate()
                    .start();
            // The three balance rows fade out over 800 ms and are then made invisible, so they
            // keep their space in the layout.
            ViewAnimator.animate(relGoldToMoney, relMoney, relTotalMoney)
                    .duration(800)
                    .fadeOut()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            if (relGoldToMoney != null)
                                relGoldToMoney.setVisibility(View.INVISIBLE);
                            if (relMoney != null)
                                relMoney.setVisibility(View.INVISIBLE);
                            if (relTotalMoney != null)
                                relTotalMoney.setVisibility(View.INVISIBLE);
                            // The gold input panel is made visible and both buttons are enabled
                            // again at the start of its fade-in.
                            ViewAnimator.animate(relConvertGold)
                                    .fadeIn()
                                    .duration(500)
                                    .onStart(new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            if (relConvertGold != null)
                                                relConvertGold.setVisibility(View.VISIBLE);
                                            if (btnConvertGold != null)
                                                btnConvertGold.setEnabled(true);
                                            if (btnTransferMoney != null)
                                                btnTransferMoney.setEnabled(true);
                                        }
                                    })
                                    .decelerate()
                                    .start();
                        }
                    })
                    .decelerate()
                    .start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the gold conversion panel in the reverse order of animShowConvert and restores the
     * convert button's original label.
     */
    private void animHiddenConvert() {
        try {
            if (btnConvertGold != null)
                btnConvertGold.setEnabled(false);
            if (btnTransferMoney != null)
                btnTransferMoney.setEnabled(false);

            // The back arrow leaves the layout at once; when its fade stops, the convert button
            // moves back up from 250 to 0.
            if (imgBack != null)
                imgBack.setVisibility(View.GONE);
            ViewAnimator.animate(imgBack)
                    .fadeOut()

                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            ViewAnimator.animate(btnConvertGold)
                                    .translationY(250, 0)
                                    .duration(500)
                                    .decelerate()
                                    .onStop(new AnimationListener.Stop() {
                                        @Override
                                        public void onStop() {
                                            if (txtConvert != null)
                                                txtConvert.setText("تبدیل طلا به نقره");
                                            // The transfer button is brought back only after the
                                            // convert button has returned to its place, so the two
                                            // do not overlap.
                                            ViewAnimator.animate(btnTransferMoney)
                                                    .fadeIn()
                                                    .duration(500)
                                                    .onStart(new AnimationListener.Start() {
                                                        @Override
                                                        public void onStart() {
                                                            if (btnTransferMoney != null)
                                                                btnTransferMoney.setVisibility(View.VISIBLE);
                                                        }
                                                    })
                                                    .decelerate()
                                                    .start();
                                        }
                                    })
                                    .start();
                        }
                    })
                    .duration(500)
                    .decelerate()
                    .start();
            // The gold panel leaves the layout at once, and its fade's start callback brings the
            // three balance rows back.
            if (relConvertGold != null)
                relConvertGold.setVisibility(View.GONE);
            ViewAnimator.animate(relConvertGold)
                    .fadeOut()
                    .duration(500)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            // The rows are made visible and the buttons are enabled again at the
                            // start of the 800 ms fade-in, before the transfer button has
                            // returned.
                            ViewAnimator.animate(relGoldToMoney, relMoney, relTotalMoney)
                                    .duration(800)
                                    .fadeIn()
                                    .onStart(new AnimationListener.Start() {
                                        @Override
                                        public void onStart() {
                                            if (relGoldToMoney != null)
                                                relGoldToMoney.setVisibility(View.VISIBLE);
                                            if (relMoney != null)
                                                relMoney.setVisibility(View.VISIBLE);
                                            if (relTotalMoney != null)
                                                relTotalMoney.setVisibility(View.VISIBLE);
                                            if (btnConvertGold != null)
                                                btnConvertGold.setEnabled(true);
                                            if (btnTransferMoney != null)
                                                btnTransferMoney.setEnabled(true);

                                        }
                                    })
                                    .decelerate()
                                    .start();
                        }
                    })
                    .decelerate()
                    .start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the full-screen loading overlay and its pulsing logo; it does nothing once
     * the view has been unbound.
     */
    private void loading(boolean visible) {
        if (loading != null) {
            if (visible) {
                // The overlay is made visible in the fade's start callback rather than here, so it
                // appears together with its fade.
                ViewAnimator.animate(loading)
                        .fadeIn()
                        .decelerate()
                        .duration(300)
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                loading.setVisibility(View.VISIBLE);
                                // A pulse left from an earlier call is cancelled first, so two
                                // endless animations never run on the logo.
                                if (logoAnimator != null)
                                    logoAnimator.cancel();
                                // Fades the logo in and out over 500 ms, reversing each cycle and
                                // repeating without end until cancelled.
                                logoAnimator = ViewAnimator.animate(imgLogo)
                                        .fadeIn()

                                        .fadeOut()

                                        .decelerate()
                                        .repeatCount(ValueAnimator.INFINITE)
                                        .repeatMode(ValueAnimator.REVERSE)
                                        .duration(500)
                                        .start();

                            }
                        })
                        .start();
            } else {
                // The spinner is hidden at once and the logo pulse stopped. The fade's stop
                // callback only fades the logo.
                loading.setVisibility(View.GONE);
                if (logoAnimator != null)
                    logoAnimator.cancel();
                ViewAnimator.animate(loading)
                        .fadeOut()
                        .decelerate()
                        .duration(300)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (imgLogo != null)
                                    ViewAnimator.animate(imgLogo)
                                            .fadeOut()
                                            .start();
                            }
                        })
                        .start();

            }
        }

    }

    /**
     * Routes taps by view id; the convert and transfer buttons play their tap sound and animation
     * on every tap, before the flag decides whether to open the panel or submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_convert_gold:
                Helper.playTap();
                btnConvertGold.startAnimation(Helper.anim(activity));
                // The first tap only opens the panel; validation and the request happen on the tap
                // after that.
                if (!convert) {
                    convert = true;
                    animShowConvert();
                } else {
                    // Checks the loaded balance first, using the goldCoin field from the last
                    // status load.
                    if (goldCoin < 30) {
                        Helper.showToast(activity, "سکه های طلا کافی نیست ، حداقل تعداد سکه باید 30 باشد ");
                        return;
                    }
                    // The entered count must parse as an int of at least 30; blank text,
                    // non-digits or a number past int range fail parsing and show the same minimum
                    // message.
                    String gold = edtGold.getText().toString().trim();
                    try {
                        if (Integer.parseInt(gold) < 30) {
                            Helper.showToast(activity, " حداقل تعداد سکه طلا برای تبدیل باید 30 باشد ");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.showToast(activity, " حداقل تعداد سکه طلا برای تبدیل باید 30 باشد ");
                        return;
                    }
                    // Sends the trimmed text as entered, not the parsed number.
                    setWalletExchangeGold(gold);


                }

                break;
            case R.id.btn_transfer_money:
                Helper.playTap();
                btnTransferMoney.startAnimation(Helper.anim(activity));
                // The first tap opens the transfer panel; the next tap validates the amount and
                // starts the transfer.
                if (!money) {
                    money = true;
                    animShowMoney();
                } else {
                    // Needs at least 50000 in totalMoney, the gold's cash value plus cash, before
                    // the amount is read.
                    if (totalMoney < 50000) {
                        Helper.showToast(activity, "موجودی حساب کافی نمی باشد حداقل مبلغ قابل انتقال 50 هزار تومان است");

                        return;
                    }
                    String price = edtPrice.getText().toString().trim();
                    if (price.isEmpty())
                        Helper.showToast(activity, "لطفا مبلغ مورد نظر برای انتقال را وارد کنید");
                    else {
                        // strip thousands separators
                        String result = "";
                        try {
                            // Removes thousands separators, e.g. "75,000" splits into "75" and
                            // "000" and joins back to "75000".
                            String[] separated = price.split(",");
                            for (String aSeparated : separated)
                                result += aSeparated;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Parsed once here only to check the text; anything non-numeric or
                            // past int range shows the enter-amount toast and stops.
                            Integer.parseInt(result);
                        } catch (NumberFormatException e) {
                            Helper.showToast(activity, "لطفا مبلغ مورد نظر برای انتقال را وارد کنید");
                            return;
                        }
                        // After the parse above succeeds the amount must lie between 50000 and
                        // totalMoney, e.g. 75000 is sent when the total is 80000 but rejected when
                        // it is 60000.
                        if (Integer.parseInt(result) < 50000 && !result.equals(""))
                            Helper.showToast(activity, "حداقل مبلغ قابل انتقال 50 هزار تومان است");
                        else if (Integer.parseInt(result) > totalMoney)
                            Helper.showToast(activity, "موجودی حساب کافی نمی باشد");
                        else {
                            if (!result.isEmpty()) {

                                // When a saved card is already recorded the transfer is posted
                                // directly; otherwise getCreditCardInfo checks for one first.
                                if (Prefs.getCreditCardSave()) {
                                    setWalletExchangeCash(result);
                                } else
                                    getCreditCardInfo(result);


                            }
                        }
                    }
                }
                break;
            // Closes whichever panel is open, clearing its input and flag; if neither flag is set
            // the tap does nothing.
            case R.id.img_back:
                if (money) {
                    money = false;
                    edtPrice.setText("");
                    animHiddenMoney();
                } else if (convert) {
                    convert = false;
                    edtGold.setText("");
                    animHiddenConvert();
                }
                break;
        }
    }

    /**
     * Cancels the logo pulse before unbinding, since its animator repeats without end and would
     * keep running on a view that is no longer shown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (logoAnimator != null)
            logoAnimator.cancel();
        // Sets the bound view fields back to null, which is what the null checks in the server and
        // animation callbacks guard against.
        unbinder.unbind();
    }


}
