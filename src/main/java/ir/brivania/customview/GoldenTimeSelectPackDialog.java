/*
 * Shows a full-screen, non-cancelable dialog that asks the server for the quiz packs of one
 * category and lets the user pick one. show() builds the window, binds the views through
 * ButterKnife and starts the request in getPackageList(). The response fills up to three pack
 * cards (easy, normal, hard) in array order. Picking a card or tapping the close icon goes through
 * hide(), which unbinds the views and clears mDialog. The asynchronous callbacks check mDialog to
 * know whether the views still exist. The chosen pack goes to the setOnPackClickListener given to
 * the constructor, together with the category id.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldenTimeSelectPackDialog {
    /**
     * Non-null only between show() and hide(); the callbacks use it to tell whether the bound view
     * fields below are still valid.
     */
    private Dialog mDialog;
    private Unbinder unbinder;
    /**
     * Activity used to build the dialog, send the request and show toasts; its decor view's system
     * UI flags are copied onto the dialog.
     */
    private Activity context;
    private int categoryId,countQu,subCatId;
    /**
     * Receives the chosen pack; it is called after the dialog has already been hidden.
     */
    private setOnPackClickListener onPackClickListener;
    /**
     * ButterKnife fills these fields from the dialog's layout, and they stay null until show()
     * binds them. Each pack has a title, an award label, a condition label and a clickable
     * container.
     */
    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.txt_easy_title)
    BlackMobileTextView txtEasyTitle;

    @BindView(R.id.txt_easy_award)
    BlackMobileTextView txtEasyAward;

    @BindView(R.id.txt_easy_cond)
    BlackMobileTextView txtEasyCond;

    @BindView(R.id.pack_easy)
    RelativeLayout packEasy;

    @BindView(R.id.txt_normal_title)
    BlackMobileTextView txtNormalTitle;

    @BindView(R.id.txt_normal_award)
    BlackMobileTextView txtNormalAward;

    @BindView(R.id.txt_normal_cond)
    BlackMobileTextView txtNormalCond;

    @BindView(R.id.pack_normal)
    RelativeLayout packNormal;

    @BindView(R.id.txt_hard_title)
    BlackMobileTextView txtHardTitle;

    @BindView(R.id.txt_hard_award)
    BlackMobileTextView txtHardAward;

    @BindView(R.id.txt_hard_cond)
    BlackMobileTextView txtHardCond;

    @BindView(R.id.pack_hard)
    RelativeLayout packHard;

    /**
     * Only stores its arguments; nothing is created or fetched until show().
     */
    public GoldenTimeSelectPackDialog(Activity context, int categoryId,
                                      setOnPackClickListener onPackClickListener) {
        this.context = context;
        this.categoryId = categoryId;
        this.onPackClickListener = onPackClickListener;
    }

    public void show() {
        // A fresh Dialog is built on every call, so show() after hide() works with new views and a
        // new binding.
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.golden_time_select_pack_dialog);
        // Back press and outside taps do not close it; only the close icon or picking a pack does.
        mDialog.setCancelable(false);

        // Copying the current attributes before overriding width and height keeps the style's
        // other window settings while stretching the dialog to full screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(params);
        // Binding must follow setContentView because the views are looked up in the dialog's
        // content; imgClose can only be used after this line.
        unbinder = ButterKnife.bind(this, mDialog);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
            }
        });
        // The request starts before the dialog is visible. Its result is applied whenever it
        // arrives, or ignored if the dialog was closed first.
        getPackageList();
        // The dialog is shown non-focusable so the activity's system UI visibility can be copied
        // to its decor view before it takes focus. Clearing the flag right after lets the dialog
        // accept touches and keys again.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * A second call does nothing: mDialog is null after the first, so unbind(), which throws if
     * repeated, runs once per show().
     */
    public void hide() {
        if (mDialog != null) {
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Sends a JSON body such as {"category_id": 7} for categoryId 7 to the golden time package
     * list URL; the result arrives on the callback below.
     */
    private void getPackageList() {
        JSONObject object = new JSONObject();
        try {
            object.put("category_id", categoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CallWs.setData(context, Helper.UrlGoldenTimePackageList, object, "getPackageList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // views are unbound once the dialog has been closed
                if (mDialog == null) {
                    return;
                }
                try {
                    // Each element of "data" is one pack and must carry id, count_question, award
                    // and condition. A missing key throws a JSONException, which the catch below
                    // logs; cards already filled stay filled and later ones stay untouched.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The array position decides the card, not a field of the element: index 0
                        // fills easy, 1 fills normal and 2 fills hard. With two elements the hard
                        // card is left as it was, and a fourth or later element matches no case
                        // and is skipped.
                        switch (i) {
                            //easy
                            case 0:
                                if (packEasy != null) {
                                    packEasy.setVisibility(View.VISIBLE);
                                }
                                // The title is the question count followed by a space, a fixed
                                // label word and a space; for example, count_question 5 gives "5"
                                // plus that label.
                                txtEasyTitle.setText(jsonArray.getJSONObject(i).getString("count_question") + " سوال ");
                                txtEasyAward.setText((jsonArray.getJSONObject(i).getInt("award")) + "");
                                txtEasyCond.setText((jsonArray.getJSONObject(i).getInt("condition")) + "");
                                // These values are copied into final locals so the click listener
                                // captures this element's data when it is later tapped.
                                final int easyId = jsonArray.getJSONObject(i).getInt("id");
                                final int easyCountQuestion = jsonArray.getJSONObject(i).getInt("count_question");
                                final int easyCondition = jsonArray.getJSONObject(i).getInt("condition");
                                packEasy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Hiding first dismisses the dialog and unbinds its views
                                        // before the listener runs.
                                        hide();
                                        onPackClickListener.onPackClick(easyId, categoryId,easyCountQuestion,easyCondition);
                                    }
                                });
                                break;
                            //normal
                            case 1:
                                // Same handling as the easy card, for the second element.
                                if (packNormal != null) {
                                    packNormal.setVisibility(View.VISIBLE);
                                }
                                txtNormalTitle.setText(jsonArray.getJSONObject(i).getString("count_question") + " سوال ");
                                txtNormalAward.setText((jsonArray.getJSONObject(i).getInt("award")) + "");
                                txtNormalCond.setText((jsonArray.getJSONObject(i).getInt("condition")) + "");
                                final int normalId = jsonArray.getJSONObject(i).getInt("id");
                                final int normalCountQuestion = jsonArray.getJSONObject(i).getInt("count_question");
                                final int normalCondition = jsonArray.getJSONObject(i).getInt("condition");
                                packNormal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hide();
                                        onPackClickListener.onPackClick(normalId, categoryId,normalCountQuestion,normalCondition);
                                    }
                                });
                                break;
                            //hard
                            case 2:
                                // Same handling as the easy card, for the third element.
                                if (packHard != null) {
                                    packHard.setVisibility(View.VISIBLE);
                                }
                                txtHardTitle.setText(jsonArray.getJSONObject(i).getString("count_question") + " سوال ");
                                txtHardAward.setText((jsonArray.getJSONObject(i).getInt("award")) + "");
                                txtHardCond.setText((jsonArray.getJSONObject(i).getInt("condition")) + "");
                                final int hardId = jsonArray.getJSONObject(i).getInt("id");
                                final int hardCountQuestion = jsonArray.getJSONObject(i).getInt("count_question");
                                final int hardCondition = jsonArray.getJSONObject(i).getInt("condition");
                                packHard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        hide();
                                        onPackClickListener.onPackClick(hardId, categoryId,hardCountQuestion,hardCondition);
                                    }
                                });
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Only errors that carry a response with body bytes are handled; an error whose
                // networkResponse or data is null shows nothing.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // On 401 a new token is requested, and once it arrives the whole
                            // request is sent again. A failed token request leads to no further
                            // action.
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getPackageList();
                                }

                                @Override
                                public void onError(VolleyError error) {

                                }

                                @Override
                                public void onSuccess(JSONArray array) {

                                }
                            });
                            break;
                        case 402:
                            // On 402 the body is parsed as JSON and its "msg" text is shown as a
                            // toast; a body without valid JSON or "msg" only logs the exception.
                            String json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(context, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // Any other status shows a fixed generic retry message.
                            Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                }
            }

            // Array-shaped responses are not used by this request.
            @Override
            public void onSuccess(JSONArray array) {

            }
        });
    }

    private void showHelp() {
        Helper.createHelpView(context, null, 1.5f,
                "اینجا پکیج های مختلفی داره که به نسبت جایزه هاش پنج، هفت و ده سوالو باید جواب بدی", "fridayPack").show();
    }

    /**
     * Callback for the pack choice: levelId is the pack's id, countQuestion and condition come
     * from the same pack element, and categoryId is the one given to the dialog.
     */
    public interface setOnPackClickListener {
        void onPackClick(int levelId, int categoryId, int countQuestion, int condition);
    }

}
