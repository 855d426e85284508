/*
 * Shows a full-screen, non-cancelable picker where the player chooses a duel partner from a
 * horizontal list of packages, then asks the server to start a shake game with that partner.
 * show() builds the dialog and calls initRecycler(); a tap on a list item checks the player's
 * silver or gold balance against the package cost, asks for confirmation, and then calls
 * startGameShake(). When the server accepts, the dialog hides itself and hands the package award
 * to the stopMedia callback. The list and adapter can be refreshed from outside through
 * setNotify() and setDelete(), which do nothing until show() has created the adapter.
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

import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.adapter.PackDuelShakeUserAdapter;
import ir.brivania.datamodel.DuelPackageInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.ShakeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakePackUserDialog {

    private Activity context;
    private Dialog mDialog;
    private RecyclerView recPack;
    private ArrayList<DuelPackageInfo> packageInfos;
    private PackDuelShakeUserAdapter packDuelShakeAdapter;
    private CmProgressBar progressBar;
    /**
     * Receives the award of the chosen package once the server has accepted the game start.
     */
    private stopMedia stop;
    private JSONObject dataPartner;

    /**
     * The list is kept by reference and handed to the adapter in initRecycler(), so nothing is
     * shown until show() runs.
     */
    public ShakePackUserDialog(Activity context, ArrayList<DuelPackageInfo> packageInfos, stopMedia stop) {
        this.context = context;
        this.packageInfos = packageInfos;
        this.stop = stop;
        progressBar = new CmProgressBar(context);
    }

    public void show() {
        // A new Dialog is built on each call; hide() drops the old one, so show() can be called
        // again after hide().
        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.duel_shake_pack_dialog_layout);
        // The dialog cannot be dismissed with back or an outside touch; only the close icon or a
        // successful game start hides it.
        mDialog.setCancelable(false);

        // Copies the current window attributes and widens them to fill the screen in both
        // directions, so the layout is not shrunk to dialog size.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(layoutParams);

        ImageView imgClose = mDialog.findViewById(R.id.img_close);
        TextView txtHeader = mDialog.findViewById(R.id.txt_header);
        RelativeLayout btnProfile = mDialog.findViewById(R.id.btn_profile);
        // The profile button in the shared layout is not used in this dialog.
        btnProfile.setVisibility(View.GONE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        txtHeader.setText("حریفتو انتخاب کن");

        recPack = mDialog.findViewById(R.id.rec_pack);
        initRecycler();


        // Setting the window not-focusable before show() keeps the dialog from taking focus as it
        // appears; the activity's system UI visibility is then copied onto the dialog's decor
        // view, so the activity's full-screen look carries over.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


        mDialog.show();
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        // Focus is allowed again only after the visibility flags are copied, so the dialog can
        // take key focus from then on.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Lays the packages out in one horizontal row and wires item taps to the coin check and
     * confirmation flow.
     */
    private void initRecycler() {
        recPack.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recPack.setLayoutManager(layoutManager);
        packDuelShakeAdapter = new PackDuelShakeUserAdapter(context, packageInfos);
        recPack.setAdapter(packDuelShakeAdapter);
        packDuelShakeAdapter.setOnItemClickListener(new PackDuelShakeUserAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Helper.playTap();
                // Any coin type other than "silver" is treated as gold, and ShakeActivity.isGold
                // is set on each tap before the balance check. For example, a silver package
                // costing 50 with a stored silver balance of "30" parses to 30 < 50, so the coin
                // dialog opens and nothing else happens.
                if (packageInfos.get(position).getCoin_type().equals("silver")) {
                    ShakeActivity.isGold = false;
                    if (Integer.parseInt(Prefs.getSilver(context)) < packageInfos.get(position).getEssential_coin()) {
                        // A short silver balance opens the coin dialogs, while a short gold
                        // balance below only shows a toast.
                        Helper.showCoinDialogs(context);
                        return;
                    }
                } else {
                    ShakeActivity.isGold = true;
                    if (Integer.parseInt(Prefs.getGold(context)) < packageInfos.get(position).getEssential_coin()) {
                        Helper.showToast(context, "سکه های طلا به اندازه کافی نیست ");
                        return;
                    }
                }
                // The game starts only from the confirm button; the dismiss callback is left
                // empty, so declining just closes the prompt.
                Helper.showDialogs(context, "پیام", "آیا می خوای با این حریف بازی کنی؟", "تایید", false, false, new SetClick() {
                    @Override
                    public void onClick() {
                        startGameShake(packageInfos.get(position).getPartnerToken(),
                                String.valueOf(packageInfos.get(position).getId()),
                                packageInfos.get(position).getAward());
                    }

                    @Override
                    public void dismisClick() {

                    }
                });
            }

            @Override
            public void onLoad() {

            }
        });

    }

    /**
     * Redraws every row; the passed package is not looked at.
     */
    public void setNotify(DuelPackageInfo duelPackageInfo) {
        if (packDuelShakeAdapter != null) {
            packDuelShakeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the package by equals() from this dialog's list and redraws the list; before show()
     * has created the adapter the call does nothing, not even the removal.
     */
    public void setDelete(DuelPackageInfo duelPackageInfo) {
        if (packDuelShakeAdapter != null) {
            packageInfos.remove(duelPackageInfo);
            packDuelShakeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * False both before the first show() and after hide(), because hide() clears mDialog.
     */
    public boolean getShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Posts the partner token and package id to the duel start endpoint; the progress bar stays
     * visible until a success or a final error path hides it.
     */
    private void startGameShake(final String token, String packId, final int award) {
        progressBar.show();
        HashMap<String, String> sendData = new HashMap<>();
        sendData.put("partner_token", token);
        sendData.put("package_id", packId);
        CallWs.setData(context, Helper.UrlDuelShakeStartGame, new JSONObject(sendData), "startGameShake", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressBar.hide();
                // On success the picker closes before the caller is told the award, so the caller
                // sees the dialog already gone.
                hide();
                stop.onStop(award);
            }

            @Override
            public void onSuccess(JSONArray resultArray) {

            }

            @Override
            public void onError(VolleyError error) {
                // Errors that carry a response body are handled by status code. Errors without one
                // show a generic message.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    switch (error.networkResponse.statusCode) {
                        case 401:
                            // refresh the token and retry
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    // After the token refresh succeeds, the same request is sent
                                    // again with the same token, package id and award;
                                    // startGameShake() shows the progress bar again as it starts.
                                    startGameShake(token, packId, award);
                                }

                                @Override
                                public void onSuccess(JSONArray resultArray) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                    Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                }
                            });
                            break;
                        // A 402 body is read as JSON and its "msg" field is shown; if the body is
                        // not valid JSON only a stack trace is printed and no message is shown.
                        case 402:
                            progressBar.hide();
                            String json = new String(error.networkResponse.data);
                            try {
                                JSONObject jObj = new JSONObject(json);
                                Helper.showToast(context, jObj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default: {
                            progressBar.hide();
                            Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }
                    }
                } else {
                    progressBar.hide();
                    Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    public void setDataPartner(JSONObject dataPartner) {
        this.dataPartner = dataPartner;
    }

    public void hide() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public interface stopMedia {
        void onStop(int award);
    }
}
