/*
 * Lets the user choose a topic from a fixed list and send a free-text message through
 * CallWs.setSupport. A tap on btn_next checks that a topic other than index 0 is chosen and that
 * the text is non-empty. It then shows the progress bar and starts the request, and the callbacks
 * hide the bar and report the outcome. The spinner listener keeps posSel and title in step.
 * tokenRetried limits each tap to one token refresh after a 401. Tapping the logo closes the
 * screen, and onResume and onPause call into HomeActivity.
 */
package ir.brivania.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.customview.CmProgressBar;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.spin_category)
    Spinner spinCategory;
    @BindView(R.id.edt_description)
    EditText edtDescription;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.btn_next)
    RelativeLayout btnNext;
    /**
     * Shown when a request starts and hidden by the setSupport or token callbacks once an outcome
     * is known; a token retry leaves it showing.
     */
    private CmProgressBar cmProgressBar;
    /**
     * title comes from the spinner listener and body is read from the text field on each tap;
     * setSupport sends both as they stand.
     */
    private String title, body;
    /**
     * Index of the selected spinner entry; a value of 0 blocks sending.
     */
    private int posSel = 0;
    /**
     * Reset on each valid tap and set on the first 401 of that attempt, so a second 401 ends with
     * an error toast instead of another token refresh.
     */
    private boolean tokenRetried;
    /**
     * The selected entry's text, not its index, is what gets sent as the title.
     */
    String[] titleArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init needs the views bound by ButterKnife.bind above.
        init();
    }

    private void init() {
        Helper.setLogo(imgLogo);
        cmProgressBar = new CmProgressBar(this);
        edtDescription.setTypeface(Helper.black(this));
        // Index 0 is the entry that onClick rejects through posSel; the other five are the topics
        // that can be sent.
        titleArray = new String[]{"لطفا موضوع را انتخاب کنید", "زمین", "کهکشان", "گلدن تایم", "دوئل", "سایر"};
        setClick();
        setCategorySpinner();
    }

    private void setClick() {
        btnNext.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
    }

    private void setCategorySpinner() {
        // Only drop-down rows are restyled; the closed spinner uses spinner_text with its own
        // typeface.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_text, titleArray) {
            @Override
            public View getDropDownView(int position, View row, ViewGroup parent) {
                row = super.getDropDownView(position, row, parent);
                ((TextView) row).setTypeface(Helper.black(SupportActivity.this));
                return row;
            }
        };

        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spinCategory.setAdapter(adapter);
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {

                // Both fields are updated together, so whenever posSel is non-zero, title holds
                // the matching entry.
                posSel = pos;
                title = titleArray[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDialog() {
        // Confirming or dismissing the dialog both clear the message text; the chosen topic is
        // kept.
        Helper.showDialogs(SupportActivity.this, "پیغام ارسال شد", "پیغام ارسال شد از طریق بخش اعلانات نتیجه به شما کاربر گرامی اعلام می گردد", "تایید", false, true, new SetClick() {
            @Override
            public void onClick() {
                edtDescription.setText("");
            }

            @Override
            public void dismisClick() {
                edtDescription.setText("");
            }
        });
    }


    private void setSupport() {
        // Also re-entered from the token refresh, which resends the same title and body.
        CallWs.setSupport(this, title, body, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                cmProgressBar.hide();
                showDialog();
            }

            @Override
            public void onError(VolleyError error) {
                // With no response or no response data, as with a network failure, the else branch
                // shows a general error.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // Second 401 in the same attempt: stop here instead of refreshing the
                            // token in a loop.
                            if (tokenRetried) {
                                cmProgressBar.hide();
                                Helper.showToast(SupportActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                break;
                            }
                            tokenRetried = true;
                            // After a new token is obtained, the same request is sent again, once
                            // per tap. The progress bar stays visible during the retry.
                            Helper.getToken(SupportActivity.this, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    setSupport();
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    cmProgressBar.hide();
                                    Helper.showToast(SupportActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        case 402:
                            cmProgressBar.hide();
                            // For 402 the body is parsed as JSON and its msg field is shown. If
                            // the parse fails or msg is missing, only a stack trace is printed and
                            // the user sees no message.
                            String errorRes = new String(networkResponse.data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(errorRes);
                                Helper.showToast(SupportActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status with response data gets the general error toast.
                        default:
                            cmProgressBar.hide();
                            Helper.showToast(SupportActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cmProgressBar.hide();
                    Helper.showToast(SupportActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btn_next and img_logo are registered with this listener in setClick.
        switch (v.getId()) {
            case R.id.btn_next:
                Helper.playTap();
                body = edtDescription.getText().toString();
                // The topic is checked before the text, so when both are missing the user is asked
                // for the topic first.
                if (posSel != 0) {
                    if (!body.isEmpty()) {
                        cmProgressBar.show();
                        // Each new tap gets a fresh single token retry.
                        tokenRetried = false;
                        setSupport();
                    } else {
                        Helper.showToast(this, "لطفا متن مورد نظر را وارد کنید");
                    }
                } else {
                    Helper.showToast(this, "لطفا موضوع مورد نظر را انتخاب کنید");
                }
                break;
            case R.id.img_logo:
                Helper.playTap();
                finish();
                // Sets the fade animations for this closing transition, which is why it follows
                // finish.
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playing runs on every resume and PausePlaying on every pause, so both stay paired with
        // this screen's visibility.
        HomeActivity.Playing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }
}
