/*
 * Shows the user's friends in one paged RecyclerView and pending friend requests in a second one,
 * and switches between the two panels with a fade. Each page comes from CallWs through a
 * ServerCallback. On success the callback appends the parsed FriendListInfo entries, stores
 * next_page_url and sets isLoad again, so the next scroll to the bottom fetches one more page.
 * Both lists share counter, isLoad and nextPageUrl, so each switch between panels resets them
 * before it loads the other list's first page. Socket events mark friends online or offline, and
 * friend taps and unread-message totals go to the host activity through ClickListener.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.adapter.FriendListAdapter;
import ir.brivania.adapter.FriendRequestAdapter;
import ir.brivania.core.Controller;
import ir.brivania.customview.AddFriendDialog;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.FriendListInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsListFragment extends Fragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.img_ch_friend2)
    ImageView imgChFriend2;
    @BindView(R.id.img_ch_friend1)
    ImageView imgChFriend1;
    @BindView(R.id.img_ch_friend)
    ImageView imgChFriend;
    @BindView(R.id.rel_ch_friend)
    RelativeLayout relChFriend;
    @BindView(R.id.txt_request_friend)
    BlackMobileTextView txtRequestFriend;
    @BindView(R.id.rel_request_friend)
    RelativeLayout relRequestFriend;
    @BindView(R.id.rec_request)
    RecyclerView recRequest;
    @BindView(R.id.rel_friend_list)
    RelativeLayout relFriendList;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rec_request_friend)
    RecyclerView recRequestFriend;
    @BindView(R.id.rel_request_friend_list)
    LinearLayout relRequestFriendList;
    @BindView(R.id.txt_not_found)
    BlackMobileTextView txtNotFound;
    @BindView(R.id.btn_add_friend)
    ImageView btnAddFriend;

    private FriendListAdapter friendAdapter;
    private FriendRequestAdapter friendRequestAdapter;
    /**
     * Passed to FriendListAdapter's constructor. getFriendList appends to it and then calls
     * notifyDataSetChanged, and hideRequestList clears it before it reloads the first page.
     */
    private List<FriendListInfo> friendInfos = new ArrayList<>();
    /**
     * Backing list for FriendRequestAdapter, filled by getFriendRequestList and cleared by
     * showRequestList.
     */
    private ArrayList<FriendListInfo> friendRecInfos = new ArrayList<>();
    private Activity activity;
    private ClickListener clickListener;
    /**
     * URL of the next page from the last successful response, or null when next_page_url is JSON
     * null. While it is null the scroll listeners fetch nothing.
     */
    private String nextPageUrl;
    /**
     * Stops duplicate page requests. A scroll listener sets it to false before it fetches, and
     * only a successful parse in either success callback sets it back to true.
     */
    private boolean isLoad = true;
    /**
     * Last position given out through setPos. It starts at -1 so the first entry gets 0: a first
     * page of 3 friends gets positions 0, 1 and 2, and a later addFriendList call gets 3.
     */
    private int counter = -1;
    private Socket mSocket;

    /**
     * The host context must implement ClickListener and be an Activity, or one of these casts
     * throws ClassCastException on attach. The activity is kept for the network calls, the
     * adapters, Glide and runOnUiThread.
     */
    public void onAttach(Context activity) {
        super.onAttach(activity);
        clickListener = (ClickListener) activity;
        this.activity = (Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friends_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Runs after ButterKnife.bind because setup uses the bound views.
        setup();
        return root;
    }

    /**
     * The socket listeners and both recyclers, with their adapters, are set up before the first
     * fetch, since the success callback calls friendAdapter.notifyDataSetChanged.
     */
    private void setup() {
        initSocket();
        setClick();
        initRecFriend();
        initRecFriendRequest();
        getFriendList(Helper.UrlDuelFriendList);
    }

    private void initSocket() {
        // The socket comes from the Controller application object. The same listener instances are
        // removed in onDestroyView, so a view created again does not stack a second pair of
        // handlers.
        mSocket = ((Controller) activity.getApplication()).getSocket();
        mSocket.on("friend.online", friendOnline);
        mSocket.on("friend.offline", friendOffline);
    }

    private void initRecFriend() {
        recRequest.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(activity);
        recRequest.setLayoutManager(layoutManager);
        friendAdapter = new FriendListAdapter(activity, friendInfos);
        recRequest.setAdapter(friendAdapter);
        recRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Detects the end of the list. With 10 items, the first visible at position 6 and 4 on
            // screen, 6 + 4 >= 10, so the next page is requested.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                    if (isLoad) {
                        isLoad = false;
                        // When no page remains, isLoad still becomes false, so later scrolls do
                        // nothing until some fetch succeeds again.
                        if (nextPageUrl != null) {
                            getFriendList(nextPageUrl);
                        }
                    }
                }
            }
        });
        friendAdapter.setOnItemClickListener(new FriendListAdapter.ClickListener() {
            @Override
            public void onItemClick(int pos, FriendListInfo info) {
                Helper.playTap();
                // Takes this friend's unread count out of the global total before the host handles
                // the tap.
                Controller.getInstance().counterMsg -= info.getUnreadMessage();
                clickListener.onClick(pos, info);
            }
        });
    }

    private void initRecFriendRequest() {
        recRequestFriend.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(activity);
        recRequestFriend.setLayoutManager(layoutManager);
        friendRequestAdapter = new FriendRequestAdapter(activity, friendRecInfos);
        recRequestFriend.setAdapter(friendRequestAdapter);
        recRequestFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Same end-of-list test as the friend list, but it pages the request list. It uses the
            // shared isLoad and nextPageUrl, which is why showRequestList clears nextPageUrl
            // before its first fetch.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                    if (isLoad) {
                        isLoad = false;
                        if (nextPageUrl != null) {
                            getFriendRequestList(nextPageUrl);
                        }
                    }
                }
            }
        });

        // The adapter's close callback goes back to the friend panel and reloads the friend list
        // from page one.
        friendRequestAdapter.setOnCloseListener(new FriendRequestAdapter.CloseRequest() {
            @Override
            public void onCloseRequest() {
                hideRequestList();
            }
        });
    }

    private void setClick() {
        relRequestFriend.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
    }


    /**
     * Fetches one page of friends from url and appends it. Helper.UrlDuelFriendList marks the
     * first page, and any other url is a next_page_url taken from an earlier response.
     */
    private void getFriendList(String url) {
        CallWs.getData(activity, url, "getFriendList",
                new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // counterMsg is reset on the first page and summed over the pages.
                            // The host learns of the new value through onMessage() after the loop.
                            if (url.equals(Helper.UrlDuelFriendList)) {
                                Controller.getInstance().counterMsg = 0;
                            }
                            // Expects result.data.data to be an array of friend objects. A missing
                            // key throws JSONException and ends the parse: entries already added
                            // stay in friendInfos, isLoad stays false and the adapter is not
                            // notified.
                            JSONObject data = result.getJSONObject("data");
                            JSONArray data_arr = data.getJSONArray("data");
                            for (int i = 0; i < data_arr.length(); i++) {
                                // Positions go on from the previous page instead of restarting at
                                // each page.
                                counter++;
                                FriendListInfo info = new FriendListInfo();
                                info.setId(data_arr.getJSONObject(i).getString("_id"));
                                info.setUserId(data_arr.getJSONObject(i).getInt("user_id"));
                                info.setFriendId(data_arr.getJSONObject(i).getInt("friend_id"));
                                info.setNickName(data_arr.getJSONObject(i).getString("nickname"));
                                info.setCharacter(data_arr.getJSONObject(i).getString("character"));
                                info.setGalaxyStatus(data_arr.getJSONObject(i).getInt("galaxy_status"));
                                info.setGalaxyScore(data_arr.getJSONObject(i).getInt("score_galaxy"));
                                info.setUnreadMessage(data_arr.getJSONObject(i).getInt("unread_message"));
                                info.setOnline(data_arr.getJSONObject(i).getBoolean("online"));
                                info.setPos(counter);

                                friendInfos.add(info);

                                // Only positive counts are added. A page with unread counts 2, 0
                                // and 5 adds 7 to counterMsg.
                                if (data_arr.getJSONObject(i).getInt("unread_message") > 0) {
                                    Controller.getInstance().counterMsg += data_arr.getJSONObject(i).getInt("unread_message");
                                }
                            }
                            // Called once per page, after the loop, so the host reads the total
                            // only after the whole page has been counted.
                            clickListener.onMessage();

                            isLoad = true;
                            nextPageUrl = data.isNull("next_page_url") ? null : data.getString("next_page_url");
                            // The request banner depends on count_request_friend. relRequestFriend
                            // is null-checked because the response may arrive after unbind.
                            if (result.getInt("count_request_friend") == 0 && relRequestFriend != null) {
                                relRequestFriend.setVisibility(View.GONE);
                            }
                            if (result.getInt("count_request_friend") > 0 && relRequestFriend != null) {
                                relRequestFriend.setVisibility(View.VISIBLE);
                                txtRequestFriend.setText(result.getInt("count_request_friend") + " " + "درخواست دوستی در انتظار ");
                                // One greyed head appears for any pending request. The other two
                                // are hidden first, then imgChFriend1 is shown for a count of 2
                                // and imgChFriend2 for a count of 3. showImage makes a view
                                // visible only once its image has loaded.
                                showImage(imgChFriend);
                                imgChFriend1.setVisibility(View.GONE);
                                imgChFriend2.setVisibility(View.GONE);
                                if (result.getInt("count_request_friend") == 2) {
                                    imgChFriend2.setVisibility(View.GONE);
                                    showImage(imgChFriend1);
                                } else if (result.getInt("count_request_friend") == 3) {
                                    showImage(imgChFriend2);
                                }
                            }

                            // The empty-state text depends on the whole accumulated list, not on
                            // the last page alone.
                            if (friendInfos.size() == 0) {
                                if (txtNotFound != null) {
                                    txtNotFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (txtNotFound != null) {
                                    txtNotFound.setVisibility(View.GONE);
                                }
                            }
                            friendAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                case 401:
                                    // On 401 the token is refreshed and the same url is fetched
                                    // again. If the first page is retried, its success path resets
                                    // counterMsg again. If the refresh fails, nothing more
                                    // happens.
                                    Helper.getToken(activity, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            getFriendList(url);
                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });
                                    break;
                                case 402:
                                    // On 402 the error body is parsed as JSON and its msg field is
                                    // shown as a toast.
                                    String json = new String(response.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(activity, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    // Any other status shows a fixed message.
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Fetches one page of pending requests into friendRecInfos. Its entries carry no unread or
     * online fields, and no banner or empty-state view is updated. Its error handling matches
     * getFriendList, and on 401 it retries with this same method.
     */
    private void getFriendRequestList(String url) {
        CallWs.getData(activity, url, "getFriendRequestList",
                new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            JSONObject data = result.getJSONObject("data");
                            JSONArray data_arr = data.getJSONArray("data");
                            for (int i = 0; i < data_arr.length(); i++) {
                                // Uses the shared counter, which showRequestList resets to -1 so
                                // request positions start at 0.
                                counter++;
                                FriendListInfo info = new FriendListInfo();
                                info.setId(data_arr.getJSONObject(i).getString("_id"));
                                info.setUserId(data_arr.getJSONObject(i).getInt("user_id"));
                                info.setFriendId(data_arr.getJSONObject(i).getInt("friend_id"));
                                info.setNickName(data_arr.getJSONObject(i).getString("nickname"));
                                info.setCharacter(data_arr.getJSONObject(i).getString("character"));
                                info.setGalaxyStatus(data_arr.getJSONObject(i).getInt("galaxy_status"));
                                info.setGalaxyScore(data_arr.getJSONObject(i).getInt("score_galaxy"));
                                info.setPos(counter);

                                friendRecInfos.add(info);
                            }

                            isLoad = true;
                            nextPageUrl = data.isNull("next_page_url") ? null : data.getString("next_page_url");
                            friendRequestAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                case 401:
                                    Helper.getToken(activity, new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            getFriendRequestList(url);
                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }
                                    });
                                    break;
                                case 402:
                                    String json = new String(response.data);
                                    try {
                                        JSONObject obj = new JSONObject(json);
                                        Helper.showToast(activity, obj.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Loads the stored character head image into img and makes the view visible only in
     * onResourceReady. Returning false from both listener methods leaves Glide's own handling of
     * success and failure in place.
     */
    private void showImage(final ImageView img) {
        Glide.with(activity)
                .load(Prefs.getCharacterHead())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        img.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(img);
        // Saturation 0 makes the image greyscale. The filter is set at once, before the image
        // loads and whether or not it does.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        img.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * The request-list fetch starts immediately and does not wait for the fade. counter, the list
     * and nextPageUrl are reset first, so positions restart at 0 and no friend-list page is
     * fetched into the request list.
     */
    private void showRequestList() {
        ViewAnimator.animate(relFriendList)
                .fadeOut()
                .duration(200)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The empty-state text belongs to the friend panel, so it is hidden before
                        // the request panel appears.
                        if (txtNotFound != null && txtNotFound.getVisibility() == View.VISIBLE) {
                            txtNotFound.setVisibility(View.GONE);
                        }
                        relFriendList.setVisibility(View.GONE);
                        ViewAnimator.animate(relRequestFriendList)
                                .fadeIn()
                                .duration(200)
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        // Made visible when the fade-in starts, so the fade can be
                                        // seen.
                                        relRequestFriendList.setVisibility(View.VISIBLE);
                                    }
                                })
                                .start();
                    }
                })
                .start();
        counter = -1;
        friendRecInfos.clear();
        nextPageUrl = null;
        getFriendRequestList(Helper.UrlDuelFriendRequestList);
    }

    /**
     * Called from the back button and from the adapter's close callback. Reloads the friend list
     * from its first page; nextPageUrl is cleared so no request-list page is fetched into it.
     */
    private void hideRequestList() {
        ViewAnimator.animate(relRequestFriendList)
                .fadeOut()
                .duration(200)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // Set to GONE only after the fade-out ends, so the fade can be seen before
                        // the layout changes.
                        relRequestFriendList.setVisibility(View.GONE);
                        ViewAnimator.animate(relFriendList)
                                .fadeIn()
                                .duration(200)
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        relFriendList.setVisibility(View.VISIBLE);
                                    }
                                })
                                .start();
                    }
                })
                .start();
        counter = -1;
        friendInfos.clear();
        nextPageUrl = null;
        getFriendList(Helper.UrlDuelFriendList);
    }

    /**
     * Lets the host add one friend to the list. It gets the next position after the loaded
     * entries. The call is ignored before onCreateView has created the adapter.
     */
    public void addFriendList(FriendListInfo info) {
        if (friendAdapter != null) {
            info.setPos(++counter);
            friendAdapter.addFriend(info);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three views registered in setClick.
        switch (view.getId()) {
            case R.id.rel_request_friend:
                Helper.playTap();
                showRequestList();
                break;
            case R.id.img_back:
                Helper.playTap();
                hideRequestList();
                break;
            case R.id.btn_add_friend:
                Helper.playTap();
                // The dialog is built on the host activity and is not tied to this fragment's
                // view.
                AddFriendDialog dialog = new AddFriendDialog(activity);
                dialog.show();
                break;
        }
    }

    /**
     * Releases the view bindings and unregisters both socket listeners, so later presence events
     * no longer reach this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mSocket.off("friend.online", friendOnline);
        mSocket.off("friend.offline", friendOffline);
    }

    /**
     * Socket events are handled on the UI thread through runOnUiThread before the adapter is
     * touched. The payload's first argument is a JSONObject whose data_user.friend_id picks the
     * friend to mark online.
     */
    public Emitter.Listener friendOnline = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject message = (JSONObject) args[0];
                    try {
                        JSONObject dataJson = message.getJSONObject("data_user");

                        // The adapter is null-checked before use, in case the event arrives before
                        // onCreateView has created it.
                        if (friendAdapter != null) {
                            friendAdapter.setOnline(dataJson.getInt("friend_id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Mirror of friendOnline: it marks data_user.friend_id offline on the UI thread.
     */
    public Emitter.Listener friendOffline = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject message = (JSONObject) args[0];
                    try {
                        JSONObject dataJson = message.getJSONObject("data_user");

                        if (friendAdapter != null) {
                            friendAdapter.setOffline(dataJson.getInt("friend_id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Contract the host activity must implement. onClick gets a tapped friend with its position,
     * and onMessage is called after each friend-list page once counterMsg has been updated.
     */
    public interface ClickListener {
        void onClick(int pos, FriendListInfo info);

        void onMessage();
    }

}
