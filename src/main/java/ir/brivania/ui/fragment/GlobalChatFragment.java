/*
 * Shows a global chat room: earlier messages are fetched page by page from the server, live
 * messages arrive through the app's shared socket, and the user's own messages are shown at once
 * before the server answers. onAttach stores the host activity, then onCreateView binds the views
 * and runs setup, which prepares the views, socket, list and adapter before the first fetch.
 * Tapping a message opens an overlay that remembers that message, and its buttons report it, send
 * a friend request or open the sender's profile. Every server call handles errors the same way: on
 * 401 it refreshes the token and repeats itself, on 402 it shows the server's "msg", and otherwise
 * it shows a generic toast.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.adapter.MessageAdapter;
import ir.brivania.core.Controller;
import ir.brivania.datamodel.ChatInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.HomeActivity;
import ir.brivania.ui.activity.ProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalChatFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the Context for every request, toast and dialog, and to post
     * socket events onto the UI thread.
     */
    private Activity activity;
    @BindView(R.id.rec_chat)
    RecyclerView recChat;
    @BindView(R.id.edt_message)
    EditText edtMessage;
    @BindView(R.id.btn_send)
    ImageView btnSend;
    @BindView(R.id.rel_down)
    RelativeLayout relDown;
    @BindView(R.id.img_new)
    ImageView imgNew;
    @BindView(R.id.btn_down)
    ImageView btnDown;
    private Unbinder unbinder;
    /**
     * The adapter is built on this list, and getGlobalChat appends server pages straight to it
     * before notifying the adapter.
     */
    private ArrayList<ChatInfo> chatInfos = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private Socket mSocket;
    /**
     * Stays null until a page response arrives, and becomes null again when the response's
     * next_page_url is JSON null. The scroll listener requests no page while it is null.
     */
    private String nextPageUrl;
    /**
     * Starts true, but the first fetch does not check it. A scroll to the end before the first
     * response clears it without requesting anything, because nextPageUrl is still null, and only
     * that response sets it true again.
     */
    private boolean isLoad = true;
    /**
     * Written in onScrolled and read in onScrollStateChanged, which hides the bottom bar relDown
     * when it is true and shows it otherwise.
     */
    private boolean isHide = false;
    @BindView(R.id.rel_setting)
    RelativeLayout relSetting;
    @BindView(R.id.lin_chat)
    RelativeLayout linChat;
    @BindView(R.id.btn_report_friend)
    RelativeLayout btnReportFriend;
    @BindView(R.id.btn_request_friend)
    RelativeLayout btnRequestFriend;
    @BindView(R.id.btn_profile)
    RelativeLayout btnProfile;
    /**
     * The message that was tapped to open the overlay. The report, friend-request and profile
     * buttons read it, and it stays null until the first tap.
     */
    private ChatInfo chatInfoMenu;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public GlobalChatFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, and any other Context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_chat, container, false);
        // Views must be bound before setup runs, because setup uses them at once. The Unbinder is
        // kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * The order matters: initRecycler must create messageAdapter before the asynchronous first
     * fetch, whose callback uses it. The first call passes isPage false, so the response replaces
     * the display and scrolls to the newest message.
     */
    private void setup() {
        setView();
        initSocket();
        initRecycler();
        getGlobalChat(false, Helper.UrlDuelGlobalChat);
    }

    private void initSocket() {
        // The socket is shared through the application object, so the application class has to be
        // Controller. Listeners are added and removed in onResume and onDestroyView, not here.
        Controller app = (Controller) activity.getApplication();
        mSocket = app.getSocket();
    }

    private void setView() {
        edtMessage.setTypeface(Helper.blackMobile(activity));
        btnSend.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnReportFriend.setOnClickListener(this);
        btnRequestFriend.setOnClickListener(this);
        relSetting.setOnClickListener(this);
        // The keyboard's Send action repeats the btn_send path in onClick, so a change to one path
        // must be copied to the other.
        edtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // An empty message still returns true, which consumes the Send action. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String message = edtMessage.getText().toString();
                    if (message.isEmpty()) {
                        Helper.showToast(activity, "لطفا پیام خود را وارد کنید ");
                        return true;
                    }

                    // The message is shown before the server confirms it. sendMessage keeps this
                    // same object, so a 402 reply can remove it again with delChat.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setUserId(HomeActivity.userId);
                    chatInfo.setText(message);
                    chatInfo.setUser(true);
                    chatInfo.setDate(" چند لحظه پیش ");
                    if (messageAdapter != null)
                        messageAdapter.addChat(chatInfo);
                    // In the reversed layout, position 0 is drawn at the bottom, so this scroll
                    // shows the newest end of the list.
                    recChat.smoothScrollToPosition(0);
                    edtMessage.setText("");

                    sendMessage(message, chatInfo);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecycler() {
        // With reverse layout, list position 0 sits at the bottom. Pages that getGlobalChat
        // appends to the end of chatInfos therefore appear above, as older history.
        recChat.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setStackFromEnd(false);
        layoutManager.setReverseLayout(true);
        recChat.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(activity, chatInfos);
        recChat.setAdapter(messageAdapter);

        recChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isHide) {
                    hideViews();
                } else {
                    showViews();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end test passes once the last item is on screen. For example, with 20 items,
                // the first visible at 12 and 8 visible, 8 + 12 >= 20 passes. In this reversed
                // list the end is the top, the oldest messages. With no items,
                // findFirstVisibleItemPosition returns -1, so -1 >= 0 fails.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // isLoad lets only one page request run at a time. It returns to true after a
                    // page parses or a request fails. A parse failure or a null nextPageUrl leaves
                    // it false, so no further page is requested.
                    if (isLoad) {
                        isLoad = false;
                        if (nextPageUrl != null) {
                            getGlobalChat(true, nextPageUrl);
                        }
                    }
                }

                // A step of more than 20 px in one direction asks for the bar, more than 5 px the
                // other way hides it, and smaller steps keep the last choice. Whenever position 0,
                // the newest message, is first visible, the bar is hidden whatever the step was.
                if (dy > 20) {
                    isHide = false;
                } else if (dy < -5) {
                    isHide = true;
                }
                if (pastVisibleItems == 0) {
                    isHide = true;
                }
            }
        });

        // The tap is only taken while the overlay is hidden, so tapping another message while the
        // overlay is open does not change chatInfoMenu.
        messageAdapter.setOnItemClickListener(new MessageAdapter.ClickListener() {
            @Override
            public void onClick(ChatInfo chatInfo) {
                if (relSetting.getVisibility() == View.GONE) {
                    // The fade changes only the alpha, so the view is made VISIBLE when the
                    // animation starts, or it would stay GONE.
                    ViewAnimator.animate(relSetting)
                            .fadeIn()
                            .onStart(new AnimationListener.Start() {
                                @Override
                                public void onStart() {
                                    relSetting.setVisibility(View.VISIBLE);
                                }
                            })
                            .duration(500)
                            .start();

                    chatInfoMenu = chatInfo;
                }
            }
        });
    }

    private void hideViews() {
        // After unbinder.unbind() the field is null, and late scroll callbacks then do nothing.
        // The view is set GONE as soon as the slide starts, and the translation stays in place
        // until showViews animates it back to 0.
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
     * isPage true handles a later page, appended and announced as a range insert. isPage false
     * handles the first load, which refreshes the whole list and jumps to the newest message. The
     * callbacks hold on to isPage and url so a 401 retry can repeat the same request.
     */
    private void getGlobalChat(boolean isPage, String url) {
        CallWs.getData(activity, url, "getGlobalChat", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The response is expected to look like
                    // {"data":{"data":[...],"next_page_url":...}}. Items are appended in the order
                    // received.
                    JSONArray chats = result.getJSONObject("data").getJSONArray("data");
                    for (int i = 0; i < chats.length(); i++) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId(chats.getJSONObject(i).getString("_id"));
                        chatInfo.setUserId(chats.getJSONObject(i).getInt("user_id"));
                        chatInfo.setText(chats.getJSONObject(i).getString("text"));
                        chatInfo.setNickname(chats.getJSONObject(i).getString("nickname"));
                        chatInfo.setCharacter(chats.getJSONObject(i).getString("character"));
                        chatInfo.setDate(chats.getJSONObject(i).getString("date"));
                        chatInfo.setUser(false);
                        // If a later item lacks a field, the items already added stay in chatInfos
                        // without a notify, and the exception is caught below.
                        chatInfos.add(chatInfo);
                    }

                    nextPageUrl = result.getJSONObject("data").isNull("next_page_url") ? null : result.getJSONObject("data").getString("next_page_url");
                    isLoad = true;
                    if (isPage) {
                        // The new rows begin at the old count. For example, 20 rows plus a page of
                        // 15 gives getItemCount 35, so the insert starts at 35 - 15 = 20 and
                        // covers 15 rows. This assumes the adapter counts exactly the items in
                        // chatInfos.
                        messageAdapter.notifyItemRangeInserted(messageAdapter.getItemCount() - chats.length(), chats.length());
                    } else {
                        messageAdapter.notifyDataSetChanged();
                        recChat.scrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                // Only a 401 leaves isLoad false, because the retry after the token refresh will
                // reset it. Timeouts with no response and all other codes allow paging again.
                isLoad = networkResponse == null || networkResponse.statusCode != 401;
                // An error without a response body does nothing apart from the isLoad update
                // above.
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            // The token is refreshed and then the same page is requested again. If
                            // the refresh fails, nothing happens and isLoad stays false, so paging
                            // stops.
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getGlobalChat(isPage, url);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = null;
                            // For 402, the body is decoded with the platform default charset and
                            // must be JSON with a "msg" field, or the error is only logged.
                            json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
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
        });
    }

    /**
     * The listener is public and runs each socket event on the UI thread, because it changes the
     * adapter and views. args[0] must be a JSONObject holding a "data" object.
     */
    public Emitter.Listener globalChat = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        JSONObject chat = data.getJSONObject("data");
                        // The user's own messages come back over the socket too. They are skipped
                        // because the send path has already added them locally.
                        if (HomeActivity.userId != chat.getInt("user_id")) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setId(chat.getString("_id"));
                            chatInfo.setUserId(chat.getInt("user_id"));
                            chatInfo.setText(chat.getString("text"));
                            chatInfo.setNickname(chat.getString("nickname"));
                            chatInfo.setCharacter(chat.getString("character"));
                            chatInfo.setDate(" چند لحظه پیش ");
                            chatInfo.setUser(true);
                            if (messageAdapter != null)
                                messageAdapter.addChat(chatInfo);
                        }
                        // The new-message badge appears only while the bottom bar is visible,
                        // meaning the user is away from the newest end. A badge already showing is
                        // not animated again.
                        if (relDown != null) {
                            if (relDown.getVisibility() == View.VISIBLE) {
                                if (imgNew.getVisibility() == View.GONE) {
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
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier registration is removed first, so the listener is registered once. It is
        // also removed in onDestroyView.
        mSocket.off("global.chat", globalChat);
        mSocket.on("global.chat", globalChat);
    }

    /**
     * The server's success reply is ignored, and the message added optimistically stays in the
     * list. A 401 retries with the same ChatInfo, so a successful retry adds no duplicate.
     */
    private void sendMessage(String message, ChatInfo chatInfo) {
        HashMap<String, String> pass = new HashMap<>();
        pass.put("text", message);
        CallWs.setData(activity, Helper.UrlDuelGlobalChatSend, new JSONObject(pass), "sendMessage", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    sendMessage(message, chatInfo);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = null;
                            json = new String(networkResponse.data);
                            try {
                                // The optimistic message is removed before the body is parsed, so
                                // it disappears even if the 402 body is not valid JSON.
                                if (messageAdapter != null)
                                    messageAdapter.delChat(chatInfo);
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        // For other error codes, the optimistic message stays in the list and only
                        // a toast is shown.
                        default:
                            Helper.showToast(activity, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends {"chat_id": chatId} and thanks the user on success. On 401 it repeats the report after
     * the token refresh.
     */
    private void setReportChat(String chatId) {
        HashMap<String, String> pass = new HashMap<>();
        pass.put("chat_id", chatId);
        CallWs.setData(activity, Helper.UrlDuelGlobalChatReport, new JSONObject(pass), "setReportChat", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(activity, " ممنون از گزارش شما:) ");
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setReportChat(chatId);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = null;
                            json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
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
        });
    }

    /**
     * Sends the user id as a string in {"user_id": ...}. On 401 the same request is repeated after
     * the token refresh.
     */
    private void setRequestFriend(String userId) {
        HashMap<String, String> pass = new HashMap<>();
        pass.put("user_id", userId);
        CallWs.setData(activity, Helper.UrlDuelRequestFriendGame, new JSONObject(pass), "setRequestFriend", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Helper.showToast(activity, " در خواست دوستی ارسال شد :) ");
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError result) {
                NetworkResponse networkResponse = result.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 401:
                            Helper.getToken(activity, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    setRequestFriend(userId);
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError result) {

                                }
                            });
                            break;
                        case 402:
                            String json = null;
                            json = new String(networkResponse.data);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                Helper.showToast(activity, jsonObject.getString("msg"));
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
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, which is why hideViews, showViews and the
        // socket listener check relDown for null.
        unbinder.unbind();
        // Removing the listener stops socket events from reaching views that no longer exist.
        // onResume registers it again when the fragment returns.
        mSocket.off("global.chat", globalChat);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This path must stay the same as the keyboard Send action in setView: an empty text
            // shows a toast, and otherwise the message is added locally, the list scrolls, the
            // field is cleared and the message is sent.
            case R.id.btn_send:
                Helper.playTap();
                String message = edtMessage.getText().toString();
                if (message.isEmpty()) {
                    Helper.showToast(activity, "لطفا پیام خود را وارد کنید ");
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setUserId(HomeActivity.userId);
                chatInfo.setText(message);
                chatInfo.setUser(true);
                chatInfo.setDate(" چند لحظه پیش ");
                if (messageAdapter != null)
                    messageAdapter.addChat(chatInfo);
                recChat.smoothScrollToPosition(0);
                edtMessage.setText("");

                sendMessage(message, chatInfo);
                break;
            case R.id.btn_down:
                Helper.playTap();
                // Scrolling to 0 brings the newest end into view. When the fade stops, the bar and
                // the new-message badge are both hidden, and the bar's alpha is restored so that
                // showViews can bring it back.
                recChat.smoothScrollToPosition(0);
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
            // Tapping the overlay background closes it without any action. chatInfoMenu keeps its
            // last value.
            case R.id.rel_setting:
                Helper.playTap();
                ViewAnimator.animate(relSetting)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relSetting.setVisibility(View.GONE);
                            }
                        })
                        .duration(500)
                        .start();
                break;
            // The overlay closes and a confirmation dialog opens. The report is sent only when the
            // user confirms, using the id of the tapped message.
            case R.id.btn_report_friend:
                Helper.playTap();
                ViewAnimator.animate(relSetting)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relSetting.setVisibility(View.GONE);
                            }
                        })
                        .duration(500)
                        .start();
                Helper.showDialogs(activity, "پیام", " آیا از گزارش این کاربر مطمئنی ؟  ", "تایید", false, false, new SetClick() {
                    @Override
                    public void onClick() {
                        setReportChat(chatInfoMenu.getId());
                    }

                    @Override
                    public void dismisClick() {

                    }
                });

                break;
            // The friend request goes out at once, with no confirmation, for the sender of the
            // tapped message.
            case R.id.btn_request_friend:
                Helper.playTap();
                ViewAnimator.animate(relSetting)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relSetting.setVisibility(View.GONE);
                            }
                        })
                        .duration(500)
                        .start();
                setRequestFriend(String.valueOf(chatInfoMenu.getUserId()));
                break;
            // The profile screen receives the sender's id as the "friendId" extra.
            // overridePendingTransition is called right after startActivity so the change between
            // screens fades.
            case R.id.btn_profile:
                Helper.playTap();
                ViewAnimator.animate(relSetting)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                relSetting.setVisibility(View.GONE);
                            }
                        })
                        .duration(500)
                        .start();
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("friendId", chatInfoMenu.getUserId());
                startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
        }
    }
}
