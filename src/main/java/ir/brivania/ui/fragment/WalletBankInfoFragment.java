/*
 * Lets the user view and edit the bank card stored for their wallet: an account holder name and a
 * 16-digit card number. On view creation it requests the stored card and shows it as read-only
 * text; the save button toggles between that view mode and an edit mode with two input fields.
 * Saving validates the inputs, strips the dashes the card-number watcher inserts, and posts name
 * and digits; success switches to view mode and reloads the card without the loading overlay. The
 * save flag records the mode, Prefs.getCreditCardSave picks the starting one, and a 401 from
 * either request refreshes the token and repeats that request.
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

public class WalletBankInfoFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.txt_number_cart)
    BlackMobileTextView txtNumberCart;
    @BindView(R.id.txt_name)
    BlackMobileTextView txtName;
    @BindView(R.id.img_save)
    ImageView imgSave;
    @BindView(R.id.txt_save)
    BlackTextView txtSave;
    @BindView(R.id.btn_save)
    RelativeLayout btnSave;
    @BindView(R.id.txt_detail)
    BlackTextView txtDetail;
    @BindView(R.id.edt_number_cart)
    EditText edtNumberCart;
    @BindView(R.id.edt_name)
    EditText edtName;
    /**
     * ButterKnife binding handle; unbind in onDestroyView nulls the view fields, which is why the
     * helpers below null-check views.
     */
    Unbinder unbinder;
    private String name;
    /**
     * Last inputs read in onClick; cardNumber keeps its dashes, while the request is sent a
     * dash-free copy.
     */
    private String cardNumber;
    /**
     * true is view mode (stored text shown, inputs hidden, button offers editing); false is edit
     * mode. initButton, visibilityEdit and visibilityInfo are called together wherever it changes.
     */
    private boolean save = false;
    private Activity activity;
    /**
     * Character placed between groups of four digits by the card-number watcher.
     */
    private static final char separator = '-';
    /**
     * Endless logo pulse started by loading(true); kept so it can be cancelled on hide, on a new
     * show and in onDestroyView.
     */
    private ViewAnimator logoAnimator;

    public WalletBankInfoFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity for this cast to succeed.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_bank_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        initView();
        // A card recorded as saved in Prefs starts the screen in view mode; otherwise the layout's
        // own visibility stays. Both branches fetch the card with the overlay shown.
        if (Prefs.getCreditCardSave()) {
            save = true;
            initButton(save);
            visibilityEdit(View.INVISIBLE);
            visibilityInfo(View.VISIBLE);
            getCreditCardInfo(true);
        } else {
            getCreditCardInfo(true);
        }
        setClick();
    }

    private void setClick() {
        btnSave.setOnClickListener(this);
    }

    private void initView() {
        // The inputs use the same typeface as the text views they replace in edit mode.
        edtName.setTypeface(Helper.blackMobile(activity));
        edtNumberCart.setTypeface(Helper.blackMobile(activity));

        edtNumberCart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text after each dash is checked for position: a dash is kept only at index 4, 9,
                // 14 and so on with something after it. After a delete i stays put because the
                // next character has shifted into that index; for example 12-34 becomes 1234 and a
                // trailing dash in 1234- is dropped.
                int i = 0;
                while (i < s.length()) {
                    // Remove dashes that are not at a group boundary or that end the text
                    if (s.charAt(i) == separator) {
                        int next = i + 1;
                        if (next % 5 != 0 || next == s.length()) {
                            s.delete(i, next);
                            continue;
                        }
                    }
                    i++;
                }
                // Insert a dash before each digit that starts a new group of four
                for (int digits = 4; digits < s.length(); digits += 5) {
                    if ("0123456789".indexOf(s.charAt(digits)) >= 0) {
                        s.insert(digits, "-");
                    }
                }

            }
        });
    }

    /**
     * showLoading only controls whether the loading overlay is shown. The retry after a 401 passes
     * the same value.
     */
    private void getCreditCardInfo(final boolean showLoading) {
        // The overlay is hidden by the reply paths below, except while a 401 token refresh is
        // pending.
        if (showLoading) loading(true);
        CallWs.getData(activity, Helper.UrlWalletCreditCardInfo, "getCreditCardInfo", new ServerCallback() {
            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {

                    JSONObject msg = response.getJSONObject("msg");
                    // Set before the fields are read, so a reply that has msg marks the card as
                    // saved in Prefs even if reading a field then fails.
                    Prefs.setCreditCardSave(true);
                    if (!msg.toString().equals("null")) {
                        // Views are null-checked because the reply can arrive after onDestroyView
                        // has unbound them.
                        if (txtName != null) txtName.setText(msg.getString("account_user_name"));
                        if (txtNumberCart != null)
                            txtNumberCart.setText(msg.getString("credit_card_number"));
                    }
                    loading(false);
                } catch (JSONException e) {
                    // A msg without either field lands here and switches the screen to edit mode
                    // so the user can enter a card.
                    e.printStackTrace();
                    loading(false);
                    save = false;
                    initButton(save);
                    visibilityEdit(View.VISIBLE);
                    visibilityInfo(View.INVISIBLE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse response = volleyError.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray response) {
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Retries with the same showLoading; when it is true the
                                    // overlay from the first call is still showing.
                                    getCreditCardInfo(showLoading);
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    loading(false);
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            loading(false);
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                } else {
                    loading(false);
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Posts name and the dash-free card number as a JSON object under account_user_name and
     * credit_card_number. Both parameters are final so the 401 retry can resend the same values.
     */
    private void setCreditCardUpdate(final String name, final String numberCard) {
        loading(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("account_user_name", name);
        map.put("credit_card_number", numberCard);

        CallWs.setData(activity, Helper.UrlWalletCreditCardUpdate, new JSONObject(map), "setCreditCardUpdate", new ServerCallback() {
            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // View mode is set first; getCreditCardInfo(false) then loads the stored values
                // into the text views, and its own reply paths hide the overlay this method
                // showed.
                save = true;
                initButton(save);
                visibilityEdit(View.INVISIBLE);
                visibilityInfo(View.VISIBLE);
                Helper.showToast(activity, "اطلاعات با موفقیت ثبت شد");
                Prefs.setCreditCardSave(true);
                // The reload passes false because the overlay from this save is still visible.
                getCreditCardInfo(false);
            }

            @Override
            public void onError(VolleyError volleyError) {
                NetworkResponse response = volleyError.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONArray response) {
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    setCreditCardUpdate(name, numberCard);
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    loading(false);
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        // The 402 body is parsed as JSON and its msg string becomes the toast; a
                        // body that does not parse only logs, so no toast appears.
                        case 402:
                            loading(false);
                            String errorJson = new String(response.data);
                            try {
                                JSONObject msg = new JSONObject(errorJson);
                                Helper.showToast(activity, msg.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            loading(false);
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                } else {
                    loading(false);
                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * The edit-mode views: both inputs and the detail text. Null checks let this run from
     * callbacks after unbinding.
     */
    private void visibilityEdit(int v) {
        if (edtName != null) edtName.setVisibility(v);
        if (edtNumberCart != null) edtNumberCart.setVisibility(v);
        if (txtDetail != null) txtDetail.setVisibility(v);
    }

    private void visibilityInfo(int v) {
        if (txtName != null) txtName.setVisibility(v);
        if (txtNumberCart != null) txtNumberCart.setVisibility(v);
    }

    /**
     * Chooses the button icon and label from the save flag: the edit pair in view mode, the save
     * pair in edit mode.
     */
    private void initButton(boolean save) {
        if (save) {
            if (imgSave!=null)imgSave.setImageResource(R.drawable.wallet_bank_btn_edit);
            if (txtSave!=null)txtSave.setText("ویرایش اطلاعات");
        } else {
            if (imgSave!=null)imgSave.setImageResource(R.drawable.wallet_bank_btn_save);
            if (txtSave!=null)txtSave.setText("ذخیره سازی");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_save:
                try {
                    Helper.playTap();
                    btnSave.startAnimation(Helper.anim(activity));
                    // In view mode a tap only opens edit mode; nothing is sent.
                    if (save) {
                        save = false;
                        initButton(save);
                        visibilityEdit(View.VISIBLE);
                        visibilityInfo(View.INVISIBLE);
                    } else {
                        // Checks run in order: name present, trimmed name of 4 to 30 characters,
                        // card text present, card text at least 19 characters. The first rule that
                        // fails shows its toast and returns.
                        name = edtName.getText().toString().trim();
                        cardNumber = edtNumberCart.getText().toString().trim();

                        if (name.isEmpty()) {
                            Helper.showToast(activity, "لطفا نام صاحب حساب را وارد کنید");
                            return;
                        }
                        if (name.length() < 4) {
                            Helper.showToast(activity, "نام صاحب حساب باید حداقل 4 حرف باشد");
                            return;
                        }
                        if (name.length() > 30) {
                            Helper.showToast(activity, "نام صاحب حساب باید حداکثر 30 حرف باشد");
                            return;
                        }
                        if (cardNumber.isEmpty()) {
                            Helper.showToast(activity, "لطفا شماره کارت را وارد کنید");
                            return;
                        }
                        // 19 characters is 16 digits plus the three dashes the watcher adds, as in
                        // 1234-5678-9012-3456.
                        if (cardNumber.length() < 19) {
                            Helper.showToast(activity, "َشماره کارت باید 16 رقم باشد");
                            return;
                        }
                        String digitsOnly = "";
                        try {
                            // Joining the groups drops every dash, so 1234-5678-9012-3456 is sent
                            // as 1234567890123456.
                            String[] groups = cardNumber.split("-");
                            for (String group : groups) {
                                digitsOnly += group;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setCreditCardUpdate(name, digitsOnly);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Showing fades the overlay in over 300 ms and pulses the logo, reversing every 500 ms, until
     * the overlay is hidden. Nothing happens when the views are already unbound.
     */
    private void loading(boolean show) {
        // loading is null after unbinding, making both calls no-ops then.
        if (loading != null) {
            if (show) {
                ViewAnimator.animate(loading).fadeIn().decelerate()
                        .duration(300).onStart(new AnimationListener.Start() {
                    @Override
                    public void onStart() {
                        // The overlay becomes visible when the 300 ms fade-in starts; any earlier
                        // pulse is cancelled so only one runs.
                        loading.setVisibility(View.VISIBLE);
                        if (logoAnimator != null) logoAnimator.cancel();
                        logoAnimator = ViewAnimator.animate(imgLogo).fadeIn().fadeOut().decelerate().repeatCount(ValueAnimator.INFINITE).
                                repeatMode(ValueAnimator.REVERSE).duration(500).start();
                    }
                }).start();
            } else {
                // The overlay is hidden immediately and the logo pulse stopped. The logo fade-out
                // starts only when the overlay's fade animation stops.
                loading.setVisibility(View.GONE);
                if (logoAnimator != null) logoAnimator.cancel();
                ViewAnimator.animate(loading).fadeOut().decelerate()
                        .duration(300).onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        ViewAnimator.animate(imgLogo).fadeOut().start();
                    }
                }).start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulse repeats without end, so it is cancelled here before the views are unbound.
        if (logoAnimator != null) logoAnimator.cancel();
        unbinder.unbind();
    }
}
