/*
 * Shows a full-screen dialog, fills its horizontal list from the server, and turns a tap on an
 * affordable package into a challenge request for friendId. show() builds the views, creates the
 * adapter over the shared packageInfos list, and only then starts the package load, whose callback
 * appends to that list and refreshes the adapter. Both server calls react to a 401 by refreshing
 * the token through Helper.getToken and repeating themselves, and to a 402 by toasting the
 * server's "msg". The challenge call keeps progressBar up from send until a final answer, then
 * tells setDisable and closes.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.PackDuelShakeAdapter;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the duel stake packages for challenging a friend. Picking one the user can afford posts
 * the challenge; the server then offers it to the friend. Once it is sent, setDisable tells the
 * caller, which blocks further challenges for a while, and the dialog closes.
 */
public class ChallengePackDialog {

    /**
     * Null until show() and again after hide(), so a second hide() does nothing.
     */
    private Dialog mDialog;
    private Activity context;
    /**
     * Sent to the server as the "friend_id" field of the challenge.
     */
    private int friendId;
    /**
     * The adapter is built on this same list, so adding items here and calling
     * notifyDataSetChanged() is what updates the view.
     */
    private ArrayList<DuelPackageInfo> packageInfos = new ArrayList<>();
    private PackDuelShakeAdapter packAdapter;
    private RecyclerView recPack;
    /**
     * May be null; it is checked before onDisable() is called.
     */
    private setDisable disable;
    /**
     * Built once in the constructor and reused for every challenge request this dialog sends.
     */
    private CmProgressBar progressBar;
    /**
     * Stays hidden unless a load succeeds with an empty "data" array.
     */
    private TextView txtNotFound;

    public ChallengePackDialog(Activity context, int friendId, setDisable disable) {
        this.context = context;
        this.friendId = friendId;
        this.disable = disable;
        this.progressBar = new CmProgressBar(context);
    }

    public void show() {
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.duel_shake_pack_dialog_layout);
        // The back key does not close the dialog; only the close image or a sent challenge does.
        mDialog.setCancelable(false);
        // The attributes are copied first so only width and height change, making the dialog fill
        // the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);

        ImageView imgClose = mDialog.findViewById(R.id.img_close);
        TextView txtHeader = mDialog.findViewById(R.id.txt_header);
        RelativeLayout btnProfile = mDialog.findViewById(R.id.btn_profile);
        // The friend is already known here, so the profile button of the shared layout is hidden.
        btnProfile.setVisibility(View.GONE);
        txtHeader.setText("مبلغ بازی با دوستت رو انتخاب کن");

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playTap();
                hide();
            }
        });

        txtNotFound = mDialog.findViewById(R.id.txt_not_found);
        recPack = mDialog.findViewById(R.id.rec_pack);
        // Must run before getPackageList(), whose success callback uses the adapter made here.
        initRecycler();
        getPackageList();

        // Keep the host's system UI flags (e.g. immersive mode) while the dialog is shown
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        // Cleared only after show() and the copied UI flags, so the dialog takes focus and key
        // input again.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void initRecycler() {
        recPack.setHasFixedSize(true);
        recPack.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        packAdapter = new PackDuelShakeAdapter(context, packageInfos);
        recPack.setAdapter(packAdapter);
        packAdapter.setOnItemClickListener(new PackDuelShakeAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();
                // A negative position is ignored rather than used as a list index.
                if (position < 0)
                    return;
                DuelPackageInfo info = packageInfos.get(position);
                // Only "silver" uses the silver balance; any other coin_type is gold. Too little
                // silver opens the coin dialogs, too little gold only shows a toast.
                if (info.getCoin_type().equals("silver")) {
                    // The balance is kept as a string and parsed here; with silver "120" and an
                    // essential_coin of 150, 120 < 150, so the coin dialogs open and no request is
                    // sent.
                    if (Integer.parseInt(Prefs.getSilver(context)) < info.getEssential_coin()) {
                        Helper.showCoinDialogs(context);
                        return;
                    }
                } else if (Integer.parseInt(Prefs.getGold(context)) < info.getEssential_coin()) {
                    Helper.showToast(context, "سکه های طلا به اندازه کافی نیست ");
                    return;
                }
                // The package id travels as a string because the request body is built from a
                // string map.
                setChallengeRequest(String.valueOf(info.getId()));
            }

            @Override
            public void onLoad() {

            }
        });
    }

    /**
     * Loads the stake packages. On a 401 it refreshes the token and calls itself again.
     */
    private void getPackageList() {
        CallWs.getData(context, Helper.UrlDuelPackageList, "getChallengePackageList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Every item must carry all six keys; a missing one throws, ends the loop and
                    // skips the refresh below, though items already added stay in the list.
                    JSONArray dataSet = jsonObject.getJSONArray("data");
                    for (int i = 0; i < dataSet.length(); i++) {
                        JSONObject item = dataSet.getJSONObject(i);
                        DuelPackageInfo packageInfo = new DuelPackageInfo();
                        packageInfo.setId(item.getInt("id"));
                        packageInfo.setName(item.getString("name"));
                        packageInfo.setEssential_coin(item.getInt("essential_coin"));
                        packageInfo.setAward(item.getInt("award"));
                        packageInfo.setImage_baner(item.getString("image_baner"));
                        packageInfo.setCoin_type(item.getString("coin_type"));
                        packageInfos.add(packageInfo);
                    }
                    // The null check covers a callback that arrives with no text view bound.
                    if (packageInfos.size() == 0 && txtNotFound != null)
                        txtNotFound.setVisibility(View.VISIBLE);
                    // The adapter shares packageInfos, so this single call shows every appended
                    // item.
                    packAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The package list is read only as an object with a "data" array; an array reply is
            // ignored.
            @Override
            public void onSuccess(JSONArray jsonArrays) {

            }

            @Override
            public void onError(VolleyError error) {
                // An error with no response body, such as a failed connection, shows nothing here.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // token error: refresh the token and retry
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    getPackageList();
                                }

                                @Override
                                public void onSuccess(JSONArray jsonArrays) {

                                }

                                // If the token refresh fails the list is simply left empty.
                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            // A 402 carries its own message in the body, which is shown as is.
                            showMessage(response);
                            break;
                        default:
                            Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                }
            }
        });
    }

    /**
     * Sends the challenge for the chosen package to the friend. On success setDisable is told and
     * the dialog closes.
     */
    private void setChallengeRequest(final String packageId) {
        // Every final outcome of the request below hides this again; only the 401 path leaves it
        // up while the retry runs.
        progressBar.show();
        Map<String, String> params = new HashMap<>();
        params.put("friend_id", String.valueOf(friendId));
        params.put("package_id", packageId);
        // With friendId 7 and package id "3" the body is {"friend_id":"7","package_id":"3"}, both
        // values as JSON strings.
        CallWs.setData(context, Helper.UrlChallengeRequest, new JSONObject(params), "setChallengeRequest",
                new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        progressBar.hide();
                        Helper.showToast(context, "درخواست بازی برای دوستت ارسال شد");
                        // The caller is told before the dialog closes, so it can block further
                        // challenges at once.
                        if (disable != null)
                            disable.onDisable();
                        hide();
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArrays) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                // The progress bar stays up while the token is refreshed and the
                                // request is sent again.
                                case 401:
                                    Helper.getToken(context, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            // The retry reuses the same package id, so the user
                                            // need not choose again.
                                            setChallengeRequest(packageId);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray jsonArrays) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            // A failed token refresh is the only 401 outcome that
                                            // ends the wait with an error toast.
                                            progressBar.hide();
                                            Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                        }
                                    });
                                    break;
                                case 402:
                                    progressBar.hide();
                                    showMessage(response);
                                    break;
                                default:
                                    progressBar.hide();
                                    Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            }
                        } else {
                            // Without a response body the bar is just hidden; no message is shown.
                            progressBar.hide();
                        }
                    }
                });
    }

    /**
     * Toasts the "msg" of an error body.
     */
    private void showMessage(NetworkResponse response) {
        try {
            // The body is decoded with the platform charset and must be JSON with a "msg" key;
            // otherwise the exception is printed and no toast appears.
            Helper.showToast(context, new JSONObject(new String(response.data)).getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        if (mDialog != null) {
            // Nulled after dismissing so the check above stops a second dismiss.
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Told once a challenge has been sent.
     */
    public interface setDisable {
        void onDisable();
    }
}
