/*
 * Shows a full-screen dialog listing shake packages fetched from the server and lets the user pick
 * one they can afford. show inflates the layout, wires the recycler to packageInfos through an
 * adapter, then starts getShakePackage, whose callback fills that list and refreshes the adapter.
 * Tapping an item checks the locally stored silver or gold balance against the package cost and,
 * when the balance suffices, sends the choice with setSelectPackage. On success the award is
 * handed to the setDisable callback and the dialog closes. Both requests retry after a 401 by
 * refreshing the token through Helper.getToken.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import ir.brivania.ui.activity.ProfileActivity;
import ir.brivania.ui.activity.ShakeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShakePackDialog {

  private Dialog mDialog;
  private Activity context;
  private String token;
  private int userId;
  /**
   * Shared by the adapter and the fetch callback: the adapter is built over this same list, so
   * adding to it and calling notifyDataSetChanged is how items appear.
   */
  private ArrayList<DuelPackageInfo> packageInfos = new ArrayList<>();
  private PackDuelShakeAdapter packDuelShakeAdapter;
  private RecyclerView recPack;
  private setDisable disable;
  /**
   * Created once in the constructor and reused by every selection request; shown before each
   * request and hidden on every path that does not retry.
   */
  private CmProgressBar progressBar;
  private TextView txtNotFound;

  public ShakePackDialog(Activity context, int userId, String token, setDisable disable) {
    this.context = context;
    this.token = token;
    this.disable = disable;
    this.userId = userId;
    this.progressBar = new CmProgressBar(context);
  }

  public void show() {
    mDialog = new Dialog(context, R.style.Dialog);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    mDialog.setContentView(R.layout.duel_shake_pack_dialog_layout);
    // Not cancelable, so the close icon, a successful selection or an outside call to hide are the
    // only ways it goes away.
    mDialog.setCancelable(false);
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(mDialog.getWindow().getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    mDialog.getWindow().setAttributes(lp);

    ImageView imgClose = mDialog.findViewById(R.id.img_close);
    RelativeLayout btnProfile = mDialog.findViewById(R.id.btn_profile);


    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Helper.playTap();
        hide();
      }
    });

    btnProfile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Helper.playTap();
        Intent intent = new Intent(context, ProfileActivity.class);
        // Opens the profile of the userId given to the constructor; this dialog is not hidden and
        // stays open underneath.
        intent.putExtra("friendId", userId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
      }
    });

    // Looked up before the fetch starts so the empty-list branch in the response can reveal it.
    txtNotFound = mDialog.findViewById(R.id.txt_not_found);

    recPack = mDialog.findViewById(R.id.rec_pack);
    // Order matters: the adapter must exist before getShakePackage, since its success callback
    // calls notifyDataSetChanged on it.
    initRecycler();
    getShakePackage();

    // Keep the host's system UI flags (e.g. immersive mode) while the dialog is shown
    mDialog.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    // Shown unfocusable so the host's system UI flags can be copied onto the decor view, then the
    // flag is cleared so the dialog can take input.
    mDialog.show();
    mDialog.getWindow()
        .getDecorView()
        .setSystemUiVisibility(context.getWindow().getDecorView().getSystemUiVisibility());
    mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  private void initRecycler() {
    recPack.setHasFixedSize(true);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    recPack.setLayoutManager(layoutManager);
    packDuelShakeAdapter = new PackDuelShakeAdapter(context, packageInfos);
    recPack.setAdapter(packDuelShakeAdapter);
    packDuelShakeAdapter.setOnItemClickListener(new PackDuelShakeAdapter.ClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        Helper.playTap();
        // Only the exact string "silver" counts as silver; any other coin_type is treated as gold.
        if (packageInfos.get(position).getCoin_type().equals("silver")) {
          // The static flag is set before the balance check, so it changes even when the purchase
          // is refused.
          ShakeActivity.isGold = false;
          // The stored balance is a string parsed here, which throws if it is not a number.
          // Example: silver "120" against essential_coin 150 gives 120 < 150, so the coin dialogs
          // open; with "200" the package id and award go to setSelectPackage.
          if (Integer.parseInt(Prefs.getSilver(context))
              < packageInfos.get(position).getEssential_coin())
            Helper.showCoinDialogs(context);
          else
            setSelectPackage(token, String.valueOf(packageInfos.get(position).getId())
            , packageInfos.get(position).getAward());
        } else {
          ShakeActivity.isGold = true;
          // A gold shortfall only shows a toast, whereas a silver shortfall opens the coin
          // dialogs.
          if (Integer.parseInt(Prefs.getGold(context))
              < packageInfos.get(position).getEssential_coin())
            Helper.showToast(context, "سکه های طلا به اندازه کافی نیست ");
          else
            setSelectPackage(token, String.valueOf(packageInfos.get(position).getId())
            , packageInfos.get(position).getAward());
        }


      }

      @Override
      public void onLoad() {

      }
    });
  }

  /**
   * Sends the partner token and expects a data array of package objects, each carrying id, name,
   * essential_coin, award, image and coin_type.
   */
  private void getShakePackage() {
    Map<String, String> params = new HashMap<>();
    params.put("partner_token", token);
    CallWs.setData(context, Helper.UrlDuelShakePackage, new JSONObject(params), "getShakePackage",
        new ServerCallback() {
          @Override
          public void onSuccess(JSONObject jsonObject) {
            try {
              JSONArray dataSet = jsonObject.getJSONArray("data");
              for (int i = 0; i < dataSet.length(); i++) {
                DuelPackageInfo packageInfo = new DuelPackageInfo();
                packageInfo.setId(dataSet.getJSONObject(i).getInt("id"));
                packageInfo.setName(dataSet.getJSONObject(i).getString("name"));
                packageInfo.setEssential_coin(
                    dataSet.getJSONObject(i).getInt("essential_coin")
                );
                packageInfo.setAward(dataSet.getJSONObject(i).getInt("award"));
                packageInfo.setImage_baner(dataSet.getJSONObject(i).getString("image"));
                packageInfo.setCoin_type(dataSet.getJSONObject(i).getString("coin_type"));
                // Items are appended and never cleared, so the list also holds whatever earlier
                // calls added.
                packageInfos.add(packageInfo);
              }
              // An empty data array shows the not-found text; the null check covers a layout
              // without that view.
              if (packageInfos.size() == 0) {
                if (txtNotFound != null)
                  txtNotFound.setVisibility(View.VISIBLE);
              }
              packDuelShakeAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onSuccess(JSONArray jsonArrays) {

          }

          @Override
          public void onError(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            // With no response or no body, for example after a timeout, nothing is shown and the
            // list stays empty.
            if (response != null && response.data != null) {
              switch (response.statusCode) {
                case 401:
                  // Token expired: refresh it and retry
                  Helper.getToken(context, new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                      getShakePackage();
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArrays) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                  });
                  break;
                case 402:
                  // A 402 body is expected to be JSON with a msg field, which is shown to the user
                  // as given.
                  String json = new String(response.data);
                  JSONObject object = null;
                  try {
                    object = new JSONObject(json);
                    Helper.showToast(context, object.getString("msg"));
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                  break;
                default:
                  Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
              }
            }
          }
        });
  }

  /**
   * Posts the chosen package id with the partner token; award is carried only so the success
   * callback can pass it on.
   */
  private void setSelectPackage(String token, String packageId, int award) {
    progressBar.show();
    Map<String, String> params = new HashMap<>();
    params.put("partner_token", token);
    params.put("package_id", packageId);
    CallWs.setData(context, Helper.UrlDuelShakeSelectPackage, new JSONObject(params),
        "setSelectPackage", new ServerCallback() {
          @Override
          public void onSuccess(JSONObject jsonObject) {
            // The callback runs before the dialog closes, so it receives the award while the
            // dialog is still shown.
            disable.onDisable(award);
            progressBar.hide();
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
                case 401:
                  // Token expired: refresh it and retry
                  Helper.getToken(context, new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                      // The retry reuses the same arguments and shows the progress bar again; the
                      // bar stays up across the token refresh.
                      setSelectPackage(token, packageId, award);
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArrays) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                      progressBar.hide();
                      Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
                    }
                  });
                  break;
                case 402:
                  progressBar.hide();
                  String json = new String(response.data);
                  JSONObject object = null;
                  try {
                    object = new JSONObject(json);
                    Helper.showToast(context, object.getString("msg"));
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                  break;
                default:
                  progressBar.hide();
                  Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
              }
            } else {
              // Unlike the package fetch, a failure without a response still hides the progress
              // bar and shows a generic error toast.
              progressBar.hide();
              Helper.showToast(context, "خطایی رخ داده است لطفا دوباره سعی کنید");
            }
          }
        });
  }

  /**
   * Calling it again after dismissal does nothing; both the close icon and a successful selection
   * end here.
   */
  public void hide() {
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  /**
   * Receives the award of the package the server accepted; called only from the selection success
   * path.
   */
  public interface setDisable {
    void onDisable(int award);
  }

}
