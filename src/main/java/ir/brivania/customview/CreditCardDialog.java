/*
 * Shows a full-screen dialog where the user enters an account holder name and a card number,
 * formats the number into dash-separated groups of four as it is typed, validates both on save,
 * and posts them to the wallet credit card endpoint through CallWs. The caller supplies a
 * SetComplete listener that hears onStart before each request and onUpdate after a successful
 * save. show builds the dialog and binds its views, so it must run before any other member touches
 * the view fields. hide unbinds and dismisses the dialog, and a 401 reply triggers a token refresh
 * followed by a resend.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditCardDialog {

    /**
     * Null whenever the dialog is not showing; hide checks it so repeated calls do nothing.
     */
    private Dialog mDialog;
    /**
     * The four view fields are filled by ButterKnife in show and set back to null by hide, so they
     * are only usable between those calls.
     */
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_number_cart)
    EditText edtNumberCart;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.img_close)
    ImageView imgClose;

    private Activity context;
    private Unbinder unbinder;
    private SetComplete setComplete;
    /**
     * Last values read from the inputs by setClick, already trimmed.
     */
    private String name, cardNumber;
    /**
     * The inserting loop writes the literal "-" and setClick splits on "-", so changing this char
     * alone would leave deletion, insertion and stripping out of step.
     */
    private static final char separator = '-';

    public CreditCardDialog(Activity context, SetComplete setComplete) {
        this.context = context;
        this.setComplete = setComplete;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.friday_credit_card_layout);
        mDialog.setCancelable(true);
        // Copies the current window attributes so only the size changes, stretching the dialog to
        // fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        // Binding must follow setContentView so the views can be found in the dialog, and must
        // come before initView and the listeners, which read the bound fields.
        unbinder = ButterKnife.bind(this, mDialog);

        btnSave.setTypeface(Helper.black(context));


        initView();
        imgClose.setOnClickListener(view -> {
            Helper.playTap();
            hide();
        });

        btnSave.setOnClickListener(view -> {
            Helper.playTap();
            setClick();
        });

        //show the dialog without focus first
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // While the window is not focusable it takes on the activity's system UI visibility flags;
        // the flag must be cleared afterwards or the edit texts could not take input.
        mDialog.show();
        //copy the activity's system UI visibility to the dialog
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        //clear the not focusable flag from the window
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void initView() {

        edtName.setTypeface(Helper.blackMobile(context));
        edtNumberCart.setTypeface(Helper.blackMobile(context));

        // Edits made to the Editable inside afterTextChanged fire the watcher again; an already
        // formatted text passes through both loops unchanged, so the re-entry stops.
        edtNumberCart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // drop separators that are not after each group of four digits
                for (int i = 0; i < s.length(); i++) {
                    if (separator == s.charAt(i)) {
                        int next = i + 1;
                        // A separator is kept only at indexes 4, 9, 14 and so on (next a multiple
                        // of 5) and never as the last character; in "1234-" the dash sits at index
                        // 4 but is last, so it is deleted.
                        if (next % 5 == 0 && next != s.length()) {

                        } else {
                            s.delete(i, next);
                            // Steps back so the character that shifted into index i is checked
                            // too.
                            i--;
                        }
                    }
                }
                // insert a separator before every fifth character that is a digit
                for (int a = 4; a < s.length(); a += 4 + 1) {
                    // Each slot 4, 9, 14 and so on should hold a separator, and after an insert
                    // the next slot is five further on; "12345678" gets a dash at 4 and becomes
                    // "1234-5678", and 16 digits become 19 characters.
                    if ("0123456789".indexOf(s.charAt(a)) >= 0) {
                        s.insert(a, "-");
                    }
                }
            }
        });
    }

    private void setClick() {
        name = edtName.getText().toString().trim();
        cardNumber = edtNumberCart.getText().toString().trim();
        // Checks run in order and only the first failure is shown: the trimmed name must be 4 to
        // 30 characters, and the card text at least 19 characters, the length of 16 digits in four
        // dashed groups.
        if (name.isEmpty()) {
            Helper.showToast(context, "لطفا نام صاحب حساب را وارد کنید");
        } else if (name.length() < 4) {
            Helper.showToast(context, "نام صاحب حساب باید حداقل 4 حرف باشد");
        } else if (name.length() > 30) {
            Helper.showToast(context, "نام صاحب حساب باید حداکثر 30 حرف باشد");
        } else if (cardNumber.isEmpty()) {
            Helper.showToast(context, "لطفا شماره کارت را وارد کنید");
        } else if (cardNumber.length() < 19) {
            Helper.showToast(context, "َشماره کارت باید 16 رقم باشد");
        } else {
            // Removes the dashes by splitting and joining, so "1234-5678-9012-3456" is sent as
            // "1234567890123456".
            String card = "";
            try {
                String[] cards = cardNumber.split("-");
                for (String part : cards) {
                    card = card + part;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            setCreditCardUpdate(name, card);
        }
    }

    private void setCreditCardUpdate(String name, String numberCard) {
        // A 401 retry calls this method again, so onStart fires once per attempt.
        setComplete.onStart();
        Map map = new HashMap();
        map.put("account_user_name", name);
        map.put("credit_card_number", numberCard);
        CallWs.setData(context, Helper.UrlWalletCreditCardUpdate, new JSONObject(map), "setCreditCardUpdate", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(context, "اطلاعات با موفقیت ثبت شد");
                // Records the saved state in Prefs before notifying the caller and closing the
                // dialog.
                Prefs.setCreditCardSave(true);
                setComplete.onUpdate();
                hide();
            }

            @Override
            public void onSuccess(JSONArray Result) {
            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse networkResponse = error.networkResponse;
                // Errors that carry no response body show the general error toast.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // refresh the token and retry the update
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Resends with the same name and digits once a new token
                                    // arrives.
                                    setCreditCardUpdate(name, numberCard);
                                }

                                @Override
                                public void onSuccess(JSONArray Result) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        default:
                            Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    public void hide() {
        // Because of this null check a second call neither unbinds twice, which the binding
        // rejects with an exception, nor dismisses twice.
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Listener passed to the constructor; onStart comes before each server attempt, onUpdate only
     * after the server accepts the data.
     */
    public interface SetComplete {
        void onStart();

        void onUpdate();
    }
}
