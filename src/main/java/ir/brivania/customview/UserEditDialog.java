/*
 * Shows a full-screen form for editing a user's first name, family name, city and birthday, and
 * sends the edits to the server. show() builds the dialog, binds its views, fills them from the
 * constructor values and wires the buttons. Submit runs updateInfo(), which validates the fields,
 * turns the Jalali birthday into Gregorian and calls CallWs.updateInfo. The caller hears back
 * through SetClick: onClick after cancel, dismisClick after a successful save. hide() dismisses
 * the dialog and clears the bindings, and mDialog being null afterwards is how a late
 * token-refresh reply knows the form is gone.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
import ir.brivania.customview.persiandatepicker.Listener;
import ir.brivania.customview.persiandatepicker.PersianDatePickerDialog;
import ir.brivania.customview.persiandatepicker.util.PersianCalendar;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEditDialog {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.edt_family)
    EditText edtFamily;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_city)
    EditText edtCity;
    @BindView(R.id.edt_birthday)
    EditText edtBirthday;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.txt_error)
    BlackTextView txtError;
    private Dialog mDialog;
    private Unbinder unbinder;
    private Activity context;
    /**
     * The constructor overwrites these. In show(), the literal text "null" counts as no value and
     * leaves the matching field empty.
     */
    private String name = "", familyName = "", dateBirth = "", city = "";
    private CmProgressBar progressBar;
    private SetClick setClick;

    public UserEditDialog(Activity context, String name, String familyName, String dateBirth, String city, SetClick setClick) {
        this.context = context;
        this.name = name;
        this.familyName = familyName;
        this.dateBirth = dateBirth;
        this.city = city;
        this.setClick = setClick;
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialog.setContentView(R.layout.user_edit_layout);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The window attributes are copied, widened to MATCH_PARENT and written back after
        // setContentView, so the transparent dialog window covers the whole screen.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);

        // Binding must come after setContentView, because ButterKnife finds the @BindView fields
        // among the dialog's views. Every field use below depends on it, and hide() undoes it
        // through unbinder.
        unbinder = ButterKnife.bind(this, mDialog);
        progressBar = new CmProgressBar(context);

        btnSubmit.setTypeface(Helper.black(context));
        btnCancel.setTypeface(Helper.black(context));

        edtName.setTypeface(Helper.blackMobile(context));
        edtBirthday.setTypeface(Helper.blackMobile(context));
        edtFamily.setTypeface(Helper.blackMobile(context));
        edtCity.setTypeface(Helper.blackMobile(context));
        // A value stored as the string "null" is skipped, so it never appears as text in the form.
        if (!name.equals("null"))
            if (edtName != null)
                edtName.setText(name);

        if (!familyName.equals("null"))
            if (edtFamily != null)
                edtFamily.setText(familyName);

        if (!city.equals("null"))
            if (edtCity != null)
                edtCity.setText(city);

        if (!dateBirth.equals("null")) {
            try {
                if (edtBirthday != null) {
                    // stored date is Gregorian, shown as Jalali
                    String[] arr = dateBirth.split("-");
                    // Expects year-month-day, e.g. "1991-03-21" splits into 1991, 3 and 21. A
                    // string without three numeric parts throws, and the catch below leaves the
                    // birthday field empty.
                    PersianDate persianDate = new PersianDate().initGrgDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
                    PersianDateFormat format = new PersianDateFormat("Y-m-d");
                    edtBirthday.setText(format.format(persianDate));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                updateInfo();
            }
        });

        // Cancel also tells the caller through setClick.onClick(), while the close icon below only
        // hides the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
                setClick.onClick();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
            }
        });

        edtBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });



        // The window is shown while it is not focusable, so the activity's system UI flags can be
        // copied onto the dialog's decor before it takes focus. Clearing the flag afterwards lets
        // the text fields take input.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Reads the fields, converts the birthday, and then either stops with a message in txtError or
     * sends the request. It also runs again from the 401 branch, so it always re-reads the current
     * field contents.
     */
    private void updateInfo() {
        final String nameE = edtName.getText().toString(), familyE = edtFamily.getText().toString(),
                cityE = edtCity.getText().toString();
        String brithdayE = "";

        if (!edtBirthday.getText().toString().isEmpty()) {
            try {
                // entered date is Jalali, sent as Gregorian
                String[] arr = edtBirthday.getText().toString().split("-");
                // The Gregorian parts are joined as plain ints, so nothing is zero-padded. If
                // parsing fails, brithdayE stays empty, so a bad birthday counts as no change
                // instead of blocking the save.
                PersianDate pdate = new PersianDate().initJalaliDate(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2]));
                brithdayE = pdate.getGrgYear() + "-" + pdate.getGrgMonth() + "-" + pdate.getGrgDay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A non-empty field must be 4 to 30 characters long: a length of 3 fails, 30 passes and 31
        // fails. Empty fields are skipped, so the user can change just one. The first failing
        // field in the order name, family, city wins, and nothing is sent.
        if (!nameE.isEmpty())
            if (nameE.length() < 4) {
                // hide() unbinds, which nulls txtError, hence the null checks here and in the
                // network callbacks that may run after the dialog closed.
                if (txtError != null)
                    txtError.setText("نام باید بیشتر از 4 حرف باشد");
                return;
            } else if (nameE.length() > 30) {
                if (txtError != null)
                    txtError.setText("نام باید کمتر از 30 حرف باشد");
                return;
            }

        if (!familyE.isEmpty())
            if (familyE.length() < 4) {
                if (txtError != null)
                    txtError.setText("نام خانوادگی باید بیشتر از 4 حرف باشد");
                return;
            } else if (familyE.length() > 30) {
                if (txtError != null)
                    txtError.setText("نام خانوادگی باید کمتر از 30 حرف باشد");
                return;
            }

        if (!cityE.isEmpty())
            if (cityE.length() < 4) {
                if (txtError != null)
                    txtError.setText("شهر باید بیشتر از 4 حرف باشد");
                return;
            } else if (cityE.length() > 30) {
                if (txtError != null)
                    txtError.setText("شهر باید کمتر از 30 حرف باشد");
                return;
            }

        // This is reached only when every non-empty field passed. With all four empty there is
        // nothing to send.
        if (nameE.isEmpty() &&
                cityE.isEmpty() &&
                familyE.isEmpty() &&
                brithdayE.isEmpty()) {
            if (txtError != null)
                txtError.setText("تغییری وجود ندارد");

            return;
        }

        // Each reply branch hides this again except a 401 whose token refresh succeeds while the
        // dialog is open, where the retried call shows it once more.
        progressBar.show();

        // Arguments go in the order name, city, family, birthday, which is not the order of the
        // fields above.
        CallWs.updateInfo(context, nameE, cityE, familyE, brithdayE, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                progressBar.hide();
                // The dialog is hidden before dismisClick(), so the caller sees it already closed
                // and unbound.
                hide();
                setClick.dismisClick();
                Helper.showToast(context, "اطلاعات با موفقیت آپدیت شد :)");


            }

            @Override
            public void onError(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;

                if (networkResponse != null && networkResponse.data != null) {

                    switch (networkResponse.statusCode) {
                        case 402:
                            progressBar.hide();
                            // The 402 body is parsed as JSON and its "msg" is shown as is. A body
                            // that is not JSON or has no "msg" leaves the previous error text.
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (txtError != null)
                                    txtError.setText(jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 401:
                            // token expired: refresh it and retry
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {

                                    // The retry re-validates the fields and shows the progress bar
                                    // again before the new call. If the dialog was hidden
                                    // meanwhile, only the progress bar is cleared.
                                    if (mDialog != null)
                                        updateInfo();
                                    else
                                        progressBar.hide();

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                    if (txtError != null)
                                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }
                            });

                            break;

                        default:
                            progressBar.hide();
                            if (txtError != null)
                                txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");

                            break;
                    }

                } else {
                    // A failure with no response or no body, such as a timeout or no connection,
                    // gets the generic error message.
                    progressBar.hide();
                    if (txtError != null)
                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                }


            }

            @Override
            public void onSuccess(JSONArray response) {

            }
        });

    }

    private void showDatePicker() {
        new PersianDatePickerDialog(context)
                .setMaxYear(-1).setMinYear(1300)
                .setTypeFace(Helper.black(context))
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar persianCalendar) {

                        // The picked date is written as year-month-day joined by "-", the same
                        // shape updateInfo() splits.
                        if (edtBirthday != null)
                            edtBirthday.setText(persianCalendar.getPersianYear() + "-" + persianCalendar.getPersianMonth() + "-" + persianCalendar.getPersianDay());

                    }

                    @Override
                    public void onDismissed() {

                    }
                }).show();
    }

    /**
     * The guard makes a second call do nothing, since a second unbind() would throw
     * IllegalStateException. Nulling mDialog lets show() build and bind a fresh dialog, and it
     * tells the token-refresh callback that the form is closed.
     */
    public void hide() {
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
