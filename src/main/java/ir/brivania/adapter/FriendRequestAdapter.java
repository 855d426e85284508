/*
 * Shows pending friend requests in a RecyclerView and lets the user accept or deny each one.
 * Binding fills a row from the shared list, loads the character image with Glide, and wires the
 * two buttons to setConfirmRequest, which posts the answer to the server. On success the entry is
 * removed from the list and the rows are redrawn, and when the list empties the registered
 * CloseRequest is told. A 401 reply fetches a new token and sends the same request again.
 */
package ir.brivania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.FriendListInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored as given, so removals made by delRequest are seen by anyone else
     * holding it.
     */
    private ArrayList<FriendListInfo> friendInfos;
    /**
     * Null until setOnCloseListener is called, yet delRequest calls it without a check when the
     * last request is removed.
     */
    private CloseRequest closeRequest;

    public FriendRequestAdapter(Context context, ArrayList<FriendListInfo> friendInfos) {
        this.context = context;
        this.friendInfos = friendInfos;
    }

    public interface CloseRequest {
        void onCloseRequest();
    }

    @Override
    public FriendRequestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend_request_list_layout, parent, false);
        FriendRequestAdapter.ViewHolder viewHolder = new FriendRequestAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return friendInfos.size();
    }

    /**
     * position is captured when the row is bound, and both click handlers use it later to pick the
     * entry from friendInfos.
     */
    @Override
    public void onBindViewHolder(FriendRequestAdapter.ViewHolder holder, final int position) {
        holder.imgBg.setImageResource(setBg(friendInfos.get(position).getGalaxyStatus()));
        holder.txtName.setText(friendInfos.get(position).getNickName());
        holder.txtScore.setText(friendInfos.get(position).getGalaxyScore() + "");

        // Both listener methods return false, so Glide still updates imgCh as usual; on failure
        // the exception is only logged.
        Glide.with(context).load(friendInfos.get(position).getCharacter())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.imgCh);

        // Accept sends "true" and deny sends "false", both as strings rather than booleans.
        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirmRequest(friendInfos.get(position), "true");
            }
        });

        holder.btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConfirmRequest(friendInfos.get(position), "false");
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_bg)
        ImageView imgBg;
        @BindView(R.id.txt_score)
        BlackMobileTextView txtScore;
        @BindView(R.id.txt_name)
        BlackMobileTextView txtName;
        @BindView(R.id.img_ch)
        ImageView imgCh;
        @BindView(R.id.btn_accept)
        ImageView btnAccept;
        @BindView(R.id.btn_deny)
        ImageView btnDeny;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds {"request_id": id, "confirm": "true" or "false"} and posts it. On success a toast
     * appears only for an accept, and the entry is removed either way. Errors are handled only
     * when the reply carries a body: 401 refreshes the token and calls this method again with the
     * same arguments, 402 shows the server's "msg" text, and any other status shows a generic
     * toast. An error with no response or no body does nothing.
     */
    private void setConfirmRequest(final FriendListInfo friendListInfo, final String confirm) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("request_id", friendListInfo.getId());
        params.put("confirm", confirm);
        JSONObject object = new JSONObject(params);

        CallWs.setData(context, Helper.UrlDuelFriendRequestConfirm,
                object, "setConfirmRequest", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (confirm.equals("true")) {
                            Helper.showToast(context, "به لیست دوستان اضافه شد");
                        }
                        delRequest(friendListInfo);
                    }

                    @Override
                    public void onSuccess(JSONArray object) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 401:
                                    // token expired: refresh it and retry
                                    Helper.getToken(context, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject object) {
                                            setConfirmRequest(friendListInfo, confirm);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray object) {

                                        }

                                        // If the token refresh fails, the request is not retried
                                        // and nothing is shown.
                                        @Override
                                        public void onError(VolleyError error) {

                                        }
                                    });

                                    break;
                                case 402:
                                    // The body is decoded with the platform default charset and
                                    // must be JSON with a "msg" string. Otherwise the exception is
                                    // only logged and no toast appears.
                                    String responseData = new String(networkResponse.data);
                                    try {
                                        JSONObject obj = new JSONObject(responseData);
                                        Helper.showToast(context, obj.getString("msg"));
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
     * Removes the matching entry, and the list is unchanged if it is not present. For example,
     * answering the only request leaves size 0, so onCloseRequest runs first and then
     * notifyDataSetChanged redraws the empty list.
     */
    private void delRequest(FriendListInfo friendListInfo) {
        friendInfos.remove(friendListInfo);

        if (friendInfos.size() == 0) {
            closeRequest.onCloseRequest();
        }

        notifyDataSetChanged();
    }

    /**
     * Must be called before any answer can empty the list, since delRequest dereferences
     * closeRequest directly.
     */
    public void setOnCloseListener(CloseRequest closeRequest) {
        this.closeRequest = closeRequest;
    }

    /**
     * Maps galaxy status 1 to 6 to a background drawable id. Any other value, such as 0 or 7,
     * leaves bgId at 0, and that 0 is then passed to setImageResource.
     */
    private int setBg(int galaxyStatus) {
        int bgId = 0;
        switch (galaxyStatus) {
            case 1:
                bgId = R.drawable.friend_bg_earth;
                break;
            case 2:
                bgId = R.drawable.friend_bg_kepler;
                break;
            case 3:
                bgId = R.drawable.friend_bg_neptune;
                break;
            case 4:
                bgId = R.drawable.friend_bg_uranus;
                break;
            case 5:
                bgId = R.drawable.friend_bg_saturn;
                break;
            case 6:
                bgId = R.drawable.friend_bg_jupiter;
                break;
        }
        return bgId;
    }
}
