/*
 * Shows a private chat with one friend and keeps it in sync with the server. setup fills the
 * header from the FriendListInfo argument, builds a reverse-ordered RecyclerView over the shared
 * chatInfos list, loads the first page of messages and marks unread messages as seen. Outgoing
 * messages are added to the adapter at once and then posted, and the bubble is removed again if
 * the server answers 402. Older pages load from the scroll listener through nextPageUrl and the
 * isLoad gate. Incoming messages arrive through addPrivateChat, and the host activity must
 * implement ClickListener.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import ir.brivania.R;
import ir.brivania.adapter.MessagePrivateAdapter;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.ChatInfo;
import ir.brivania.datamodel.FriendListInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.HomeActivity;
import ir.brivania.ui.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onAttach casts the context to both ClickListener and Activity, so attaching this fragment to a
 * context that is not such an activity throws ClassCastException.
 */
public class PrivateChatFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.txt_score)
    BlackMobileTextView txtScore;
    @BindView(R.id.txt_name)
    BlackMobileTextView txtName;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.rec_chat)
    RecyclerView recChat;
    @BindView(R.id.img_new)
    ImageView imgNew;
    @BindView(R.id.btn_down)
    ImageView btnDown;
    @BindView(R.id.rel_down)
    RelativeLayout relDown;
    @BindView(R.id.btn_send)
    ImageView btnSend;
    @BindView(R.id.edt_message)
    EditText edtMessage;
    Unbinder unbinder;
    private ClickListener clickListener;
    private Activity activity;
    private FriendListInfo friendInfo;
    private MessagePrivateAdapter messageAdapter;
    /**
     * The same list instance is handed to the adapter in initRecChat, so getPrivateList appends to
     * it directly and then only notifies the adapter.
     */
    private ArrayList<ChatInfo> chatInfos = new ArrayList<>();
    /**
     * Taken from next_page_url in each successful page response, and null when the server sends
     * JSON null, which stops further paging.
     */
    private String nextPageUrl;
    /**
     * Paging gate that is cleared before a page request and set back to true only after a response
     * has been parsed, so a burst of scroll events sends one request.
     */
    private boolean isLoad = true;
    /**
     * Written by onScrolled from the scroll direction and read by onScrollStateChanged to decide
     * whether relDown is hidden or shown.
     */
    private boolean isHide = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        clickListener = (ClickListener) context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_chat, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * The order matters: get must run first because friendInfo is read by getPrivateList and by
     * the unread check, and initRecChat must run before the first page arrives so messageAdapter
     * exists.
     */
    private void setup() {
        get();
        initRecChat();
        setClick();
        // The first page is requested with isPage false, so its response refreshes the whole list
        // and scrolls to position 0.
        getPrivateList(Helper.UrlDuelFriendPrivateChat, false);
        // Marks messages as seen only when the friend entry reports unread messages.
        if (friendInfo.getUnreadMessage() > 0) {
            setSeenAllChat();
        }
    }


    private void get() {
        // The friend is passed as a Parcelable under the "friendInfo" key.
        friendInfo = getArguments().getParcelable("friendInfo");
        if (friendInfo != null) {
            edtMessage.setTypeface(Helper.blackMobile(activity));
            imgBg.setImageResource(Helper.setBg(friendInfo.getGalaxyStatus()));
            txtName.setText(friendInfo.getNickName());
            // Concatenating with an empty string passes the score to setText as text.
            txtScore.setText(friendInfo.getGalaxyScore() + "");
            // Both listener callbacks return false, so Glide still applies its default handling
            // and only logs a failed load.
            Glide.with(activity).load(friendInfo.getCharacter())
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
                    }).into(imgCh);
            edtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME send action is handled here, and any other action returns false
                    // so the editor keeps its default behaviour.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        String msg = edtMessage.getText().toString();
                        if (msg.isEmpty()) {
                            Helper.showToast(activity , "لطفا پیام خود را وارد کنید ");
                            return true;
                        }
                        // Builds the same local bubble as the send button in onClick: the user's
                        // id, the typed text, a placeholder date and the user flag. The same
                        // ChatInfo goes to sendMessage so a rejected send can remove it.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setUserId(HomeActivity.userId);
                        chatInfo.setText(msg);
                        chatInfo.setUser(true);
                        chatInfo.setDate(" چند لحظه پیش ");
                        if (messageAdapter != null) {
                            messageAdapter.addChat(chatInfo);
                        }
                        // With the reversed layout, position 0 sits at the bottom of the list.
                        recChat.smoothScrollToPosition(0);
                        edtMessage.setText("");
                        if (Prefs.getEfect()) {
                            playSound(R.raw.chat_send);
                        }
                        sendMessage(msg, chatInfo);
                        return true;
                    }
                    return false;
                }
            });
        }


    }


    /**
     * Reverse layout puts item 0 at the bottom and later items above it, so pages appended to the
     * end of chatInfos appear higher up the screen.
     */
    private void initRecChat() {
        recChat.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setStackFromEnd(false);
        layoutManager.setReverseLayout(true);
        recChat.setLayoutManager(layoutManager);
        messageAdapter = new MessagePrivateAdapter(activity, chatInfos);
        recChat.setAdapter(messageAdapter);
        recChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Uses the direction recorded by the most recent onScrolled call.
                if (isHide) {
                    hideViews();
                } else {
                    showViews();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the visible count plus the first visible position
                // reaches the item count. Example: 10 visible, first visible 20, 30 items gives 30
                // >= 30, so a request is sent if isLoad is still true.
                int vCount = layoutManager.getChildCount();
                int tCount = layoutManager.getItemCount();
                int pastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (vCount + pastVisibleItem >= tCount && isLoad) {
                    isLoad = false;
                    // When nextPageUrl is null, isLoad stays false, so later scrolls send no
                    // further page requests.
                    if (nextPageUrl != null) {
                        getPrivateList(nextPageUrl, true);
                    }
                }

                // Asymmetric thresholds: dy 25 sets isHide false, dy -10 sets it true, and values
                // from -5 to 20 leave it unchanged. The flag only moves while the list has items.
                if (dy > 20) {
                    if (chatInfos.size() > 0) {
                        isHide = false;
                    }
                } else if (dy < -5) {
                    if (chatInfos.size() > 0) {
                        isHide = true;
                    }
                }

                // Reaching position 0, the bottom of the reversed list, forces isHide to true
                // whatever the scroll direction was.
                if (pastVisibleItem == 0) {
                    isHide = true;
                }
            }
        });
    }


    /**
     * Starts a slide down by the row's own height and sets it GONE immediately, and showViews
     * undoes both. The null check covers scroll callbacks after unbind has cleared the field.
     */
    private void hideViews() {
        if (relDown != null) {
            relDown.animate().translationY(relDown.getHeight()).setInterpolator(new AccelerateInterpolator(3));
            relDown.setVisibility(View.GONE);
        }
    }

    private void showViews() {
        if (relDown != null) {
            relDown.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3));
            relDown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call creates a separate MediaPlayer, which releases itself in its completion listener.
     */
    private void playSound(int resId) {
        MediaPlayer player = MediaPlayer.create(activity, resId);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * All four views are routed to the single onClick switch on view id.
     */
    private void setClick() {
        imgBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        imgCh.setOnClickListener(this);
    }


    /**
     * Posts friend_id to the given url and expects data.data as the message array and
     * data.next_page_url for paging. isPage selects a ranged insert for later pages or a full
     * refresh for the first page.
     */
    private void getPrivateList(final String url, final boolean isPage) {
        Map<String, String> maps = new HashMap<>();
        maps.put("friend_id", String.valueOf(friendInfo.getFriendId()));
        CallWs.setData(activity, url, new JSONObject(maps), "getPrivateList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray array = response.getJSONObject("data").getJSONArray("data");
                    // Records the insert start. Example: 20 messages held and a page of 15 gives
                    // notifyItemRangeInserted(20, 15).
                    int start = chatInfos.size();
                    for (int i = 0; i < array.length(); i++) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId(array.getJSONObject(i).getString("_id"));
                        chatInfo.setUserId(array.getJSONObject(i).getInt("user_id"));
                        chatInfo.setText(array.getJSONObject(i).getString("text"));
                        chatInfo.setDate(array.getJSONObject(i).getString("date"));
                        chatInfo.setSeen(array.getJSONObject(i).getInt("seen"));
                        chatInfo.setCharacter(friendInfo.getCharacter());
                        // Every loaded message gets the user flag false and the friend's character
                        // image, and only the server's user_id differs between them.
                        chatInfo.setUser(false);
                        chatInfos.add(chatInfo);
                    }

                    // The isNull check turns a JSON null into a Java null instead of reading it as
                    // text.
                    nextPageUrl = response.getJSONObject("data").isNull("next_page_url") ? null : response.getJSONObject("data").getString("next_page_url");
                    isLoad = true;
                    if (isPage) {
                        messageAdapter.notifyItemRangeInserted(start, chatInfos.size() - start);
                    } else {
                        messageAdapter.notifyDataSetChanged();
                        if (recChat != null) {
                            recChat.scrollToPosition(0);
                        }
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
                // Only errors that carry a response body are handled, so a failure with no network
                // response shows nothing.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        // On 401, Helper.getToken is called and the same request is repeated with
                        // the same url and isPage when it succeeds.
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    getPrivateList(url, isPage);
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        // On 402, the body is parsed as JSON and its msg field is shown.
                        case 402:
                            String json = new String(response.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(activity , obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // Any other status code shows a generic error toast.
                        default:
                            Helper.showToast(activity , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts friend_id and text. A successful send needs no handling because the bubble was already
     * added by the caller.
     */
    private void sendMessage(final String msg, final ChatInfo chatInfo) {
        Map<String, String> maps = new HashMap<>();
        maps.put("friend_id", String.valueOf(friendInfo.getFriendId()));
        maps.put("text", msg);
        CallWs.setData(activity, Helper.UrlDuelFriendPrivateChatSend, new JSONObject(maps), "sendMessage", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // The retry keeps the same ChatInfo so that a later 402 can
                                    // still remove the right bubble.
                                    sendMessage(msg, chatInfo);
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            String json = new String(response.data);
                            try {
                                if (messageAdapter != null) {
                                    // Removes the bubble before the body is parsed, so it is
                                    // removed even if the body is not valid JSON.
                                    messageAdapter.delChat(chatInfo);
                                }
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(activity , obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(activity , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                Helper.playTap();
                // The back button is handled by the host activity through ClickListener.
                clickListener.onClick();
                break;
            case R.id.btn_send:
                Helper.playTap();
                String msg = edtMessage.getText().toString();
                if (msg.isEmpty()) {
                    Helper.showToast(activity , "لطفا پیام خود را وارد کنید ");
                    return;
                }
                // This duplicates the editor-action send path in get, so any change to message
                // building or sending must be made in both places.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setUserId(HomeActivity.userId);
                chatInfo.setText(msg);
                chatInfo.setUser(true);
                chatInfo.setDate(" چند لحظه پیش ");
                if (messageAdapter != null) {
                    messageAdapter.addChat(chatInfo);
                }
                recChat.smoothScrollToPosition(0);
                edtMessage.setText("");
                if (Prefs.getEfect()) {
                    playSound(R.raw.chat_send);
                }
                sendMessage(msg, chatInfo);
                break;
            case R.id.btn_down:
                Helper.playTap();
                recChat.smoothScrollToPosition(0);
                // After the 500 ms fade-out, the down row and the new-message badge are both
                // hidden, and the row's alpha is restored so that showViews can bring it back.
                ViewAnimator.animate(relDown)
                        .fadeOut()
                        .duration(500)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relDown.setVisibility(View.GONE);
                                relDown.setAlpha(1f);
                                imgNew.setVisibility(View.GONE);
                            }
                        })
                        .start();
                break;
            // Opens the friend's profile with a fade transition, passing friendId as an extra.
            case R.id.img_ch:
                Helper.playTap();
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("friendId", friendInfo.getFriendId());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }


    /**
     * Posts friend_id to mark the conversation as seen. Success is ignored, and errors use the
     * same 401 retry, 402 message and default toast handling as the other calls.
     */
    private void setSeenAllChat() {
        Map<String, String> maps = new HashMap<>();
        maps.put("friend_id", String.valueOf(friendInfo.getFriendId()));
        CallWs.setData(activity, Helper.UrlDuelFriendPrivateChatSeen, new JSONObject(maps), "setSeenAllChat", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onSuccess(JSONArray response) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    setSeenAllChat();
                                }

                                @Override
                                public void onSuccess(JSONArray response) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        case 402:
                            String json = new String(response.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Helper.showToast(activity , obj.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            Helper.showToast(activity , "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Entry point for incoming messages from outside the fragment. It does nothing until
     * initRecChat has created the adapter, and otherwise plays the receive sound when effects are
     * on and adds the message.
     */
    public void addPrivateChat(final ChatInfo chatInfo) {
        if (messageAdapter != null) {
            // The new-message badge fades in over 500 ms only while the down row is visible and
            // the badge is still hidden, so repeated messages do not restart the animation.
            if (relDown.getVisibility() == View.VISIBLE && imgNew.getVisibility() == View.GONE) {
                ViewAnimator.animate(imgNew)
                        .fadeIn()
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {
                                imgNew.setVisibility(View.VISIBLE);
                            }
                        })
                        .duration(500)
                        .start();
            }
            if (Prefs.getEfect()) {
                playSound(R.raw.chat_receive);
            }
            messageAdapter.addChat(chatInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null, which is why hideViews, showViews and the
        // fetch callbacks check views for null.
        unbinder.unbind();
    }

    /**
     * Implemented by the host activity and invoked when the back image is tapped.
     */
    public interface ClickListener {
        void onClick();
    }
}
