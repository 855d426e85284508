/*
 * Shows a choice between two options, then a name field, and sends the chosen gender code and the
 * name to the server through CallWs.setInfo. Tapping either choice stores its code and swaps the
 * selection panel for the login panel. Tapping verify checks the connection and the name length
 * before calling setInfo. A successful save calls getStatus, which either calls getSpin to open
 * SpinActivity or copies account values into Prefs and opens HomeActivity. A 401 from setInfo
 * calls getToken, which saves a new token and calls setInfo again; the Loading view cf is shown by
 * setInfo and hidden on errors and in onStop.
 */
package ir.brivania.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.Loading;
import ir.brivania.datamodel.SpinInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with BindView are filled by ButterKnife.bind in onCreate, so they stay null until
 * that call.
 */
public class SelectSexActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.relative_select)
    RelativeLayout relativeSelect;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.relative_login)
    RelativeLayout relativeLogin;
    @BindView(R.id.txt_selected)
    TextView txtSelected;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.linier_male)
    RelativeLayout linierMale;
    @BindView(R.id.linier_female)
    RelativeLayout linierFemale;
    @BindView(R.id.img_selected)
    ImageView imgSelected;
    @BindView(R.id.linier_selected)
    RelativeLayout linierSelected;
    @BindView(R.id.btn_verify)
    RelativeLayout btnVerify;
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.parent)
    RelativeLayout parent;

    /**
     * gender stays null until one of the two choice views is tapped; name is read from edtName
     * only when verify is tapped.
     */
    private String gender, name;
    /**
     * Prompt that setup puts into textView.
     */
    private String text = "خانم هستی یا آقا؟";
    /**
     * getSpin appends to this list without clearing it, then passes it to SpinActivity.
     */
    private ArrayList<SpinInfo> spinInfos = new ArrayList<>();
    private Intent spinIntent;
    /**
     * Every message re-hides the system UI whatever its what value; delayedHide and
     * onWindowFocusChanged only post and remove messages with what 0.
     */
    private final Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sex);

        // Must follow setContentView so the bound views exist, and must precede setup, which uses
        // them.
        ButterKnife.bind(this);

        // Hides the system bars now; onWindowFocusChanged hides them again each time focus
        // returns.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setup();

    }

    private void setup() {
        Helper.setupUI(this, parent);
        // The image path is the string in Controller's file field followed by back.jpg; decodeFile
        // returns null when the file is missing or cannot be decoded.
        Bitmap backgroundBitmap = BitmapFactory.decodeFile(Controller.getInstance().file + "back.jpg");
        parent.setBackground(new BitmapDrawable(backgroundBitmap));

        textView.setText(text);

        setup_view();

        setup_click();


    }

    private void setup_click() {
        linierFemale.setOnClickListener(this);
        linierMale.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

    }

    /**
     * Both choice views fade in together over 1500 ms.
     */
    private void setup_view() {
        ViewAnimator.animate(linierMale).duration(1500).fadeIn().start();
        ViewAnimator.animate(linierFemale).duration(1500).fadeIn().start();
        edtName.setTypeface(Helper.black(this));


    }

    /**
     * One listener serves both choice views and the verify button, dispatched on the clicked
     * view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Shows the selected image and label, hides the selection panel, shows the login panel
            // and sets the gender code that setInfo sends.
            case R.id.linier_female:
                Helper.playTap();
                imgSelected.setImageResource(R.drawable.femaleselected);
                txtSelected.setText("\u062e\u0627\u0646\u0645");
                relativeSelect.setVisibility(View.GONE);
                relativeLogin.setVisibility(View.VISIBLE);
                gender = "FEMALE";
                break;
            // Same steps as the other choice, but fade animations are started on both panels just
            // before their visibility changes.
            case R.id.linier_male:
                Helper.playTap();
                imgSelected.setImageResource(R.drawable.maleselected);
                txtSelected.setText("\u0622\u0642\u0627");
                ViewAnimator.animate(relativeSelect).duration(500).fadeOut().start();
                relativeSelect.setVisibility(View.GONE);
                ViewAnimator.animate(relativeLogin).duration(500).fadeIn().start();
                relativeLogin.setVisibility(View.VISIBLE);
                gender = "MEN";
                break;
            case R.id.btn_verify:
                Helper.playTap();
                btnVerify.startAnimation(Helper.anim(this));
                // The name is read at tap time, so edits made after a failed check are picked up
                // on the next tap.
                name = edtName.getText().toString();

                // Name checks run only when a connection is available; otherwise only a toast is
                // shown. Length counts UTF-16 units: a 3-unit name stops at the second check, a
                // 31-unit name at the third, and 4 to 30 units reach setInfo.
                if (Helper.internetConnectionAvailable()) {
                    if (name.isEmpty()) {
                        ViewAnimator.animate(edtName).duration(500).wave().start();
                        Helper.showToast(this, "\u0646\u0627\u0645 \u0646\u0628\u0627\u06cc\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
                        return;
                    } else if (name.length() < 4) {
                        ViewAnimator.animate(edtName).duration(500).wave().start();
                        Helper.showToast(this, "\u0646\u0627\u0645 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634\u062a\u0631 \u0627\u0632 4 \u062d\u0631\u0641 \u0628\u0627\u0634\u062f");
                        return;
                    } else if (name.length() > 30) {
                        ViewAnimator.animate(edtName).duration(500).wave().start();
                        Helper.showToast(this, "\u0646\u0627\u0645 \u0628\u0627\u06cc\u062f \u06a9\u0645\u062a\u0631 \u0627\u0632 30 \u062d\u0631\u0641 \u0628\u0627\u0634\u062f");
                        return;
                    }

                    setInfo();
                } else {
                    Helper.showToast(this, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
                }

                break;
        }
    }

    /**
     * Shows cf and sends gender and name. getToken also calls this again after a 401 once a new
     * token is stored.
     */
    private void setInfo() {
        cf.show();
        CallWs.setInfo(this, gender, name, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Records the current time as the award time, then loads status; cf stays visible
                // through getStatus.
                Prefs.setTimeAward(Helper.getNow());
                getStatus();
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // cf is hidden for every error; when the error carries no response or body nothing
                // else happens.
                cf.hide();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    int statusCode = response.statusCode;
                    switch (statusCode) {
                        // Fetches a new token; getToken calls setInfo again on success, so each
                        // 401 leads to one more attempt once a token is obtained.
                        case 401:
                            getToken();
                            break;
                        // The 402 body is parsed as JSON and its msg string is shown; a body that
                        // fails to parse is only logged.
                        case 402:
                            cf.hide();
                            String jsonError = new String(response.data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(jsonError);
                                Helper.showToast(SelectSexActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(SelectSexActivity.this, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f");
                            break;

                    }
                }

            }
        });
    }

    /**
     * Reads the msg object. If game_spin equals 1, getSpin runs; any other value stores the
     * account values and opens HomeActivity.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    JSONObject jsonObject = response.getJSONObject("msg");
                    if(jsonObject.getInt("game_spin")==1){
                        getSpin();
                    }else {
                        // Each getString or getBoolean throws JSONException when its key is
                        // absent. That skips the remaining writes and the navigation, and cf stays
                        // visible.
                        Prefs.setGold(SelectSexActivity.this, jsonObject.getString("repository_gold"));
                        Prefs.setSilver(SelectSexActivity.this, jsonObject.getString("repository_silver"));
                        Prefs.setGender(SelectSexActivity.this, jsonObject.getString("gender"));
                        Prefs.setName(SelectSexActivity.this, jsonObject.getString("nickname"));
                        Prefs.setGem(SelectSexActivity.this, jsonObject.getString("repository_gem"));
                        Prefs.setMaxSilver(jsonObject.getString("max_repasetory_silver"));
                        Prefs.setStar(jsonObject.getString("repository_star"));
                        // level, gem and three boolean flags reach HomeActivity as extras, beside
                        // the values written to Prefs.
                        Intent intent = new Intent(SelectSexActivity.this, HomeActivity.class);
                        intent.putExtra("level", jsonObject.getString("level"));
                        intent.putExtra("gem", jsonObject.getString("repository_gem"));
                        intent.putExtra("flag_galaxy", jsonObject.getBoolean("flag_galaxy"));
                        intent.putExtra("money_night", jsonObject.getBoolean("money_night"));
                        intent.putExtra("money_night2", jsonObject.getBoolean("money_night2"));

                        // finish removes this screen, so back does not return to it; the
                        // transition is overridden right after.
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Hides cf; the generic toast is shown only when the error carries a response with
                // a body.
                cf.hide();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    int statusCode = response.statusCode;

                    Helper.showToast(SelectSexActivity.this, "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f");
                }

            }
        });
    }

    /**
     * Builds one SpinInfo per element of msg.spin_list, in array order, with its id and name. It
     * then opens SpinActivity with that list and the int win_spin.
     */
    private void getSpin() {
        CallWs.getSpin(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {

                    JSONObject object = response.getJSONObject("msg");
                    JSONArray arraySpin = object.getJSONArray("spin_list");
                    for (int i = 0; i < arraySpin.length(); i++) {
                        SpinInfo spinInfo = new SpinInfo();
                        spinInfo.setId(arraySpin.getJSONObject(i).getInt("id"));
                        spinInfo.setName(arraySpin.getJSONObject(i).getString("name"));
                        spinInfos.add(spinInfo);
                    }

                    spinIntent = new Intent(SelectSexActivity.this, SpinActivity.class);
                    spinIntent.putParcelableArrayListExtra("spinArray", spinInfos);
                    spinIntent.putExtra("win_spin", object.getInt("win_spin"));
                    startActivity(spinIntent);
                    finish();
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                // Only hides cf; no message is shown to the user.
                cf.hide();
            }
        });
    }

    private void getToken() {
        // The stored phone is passed both directly and as input to GetUniqueId.get for the device
        // id sent with it.
        CallWs.checkUser(Prefs.getPhone(this), GetUniqueId.get(this, Prefs.getPhone(this)), new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Prefs.setToken(SelectSexActivity.this, response.getString("token"));
                    // Retries the save with the new token; setInfo shows cf again.
                    setInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray response) {

            }


            // Errors are ignored; cf was already hidden by setInfo's error handler before this
            // request started.
            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On gaining focus, the system UI is hidden after 300 ms; on losing focus, any pending
        // hide is cancelled.
        if (hasFocus) {
            delayedHide(300);
        } else {
            mHideHandler.removeMessages(0);
        }
    }

    private void delayedHide(int delayMillis) {
        // Removing first keeps at most one pending hide, so quick focus changes restart the delay.
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides cf once the screen is no longer visible, for example after startActivity and
        // finish have run.
        cf.hide();
    }


}
