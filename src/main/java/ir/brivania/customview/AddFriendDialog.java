/*
 * Shows a full-screen dialog where the user searches for another player by nickname, then either
 * sends a friend request or, when the server reports no such user, shares an invite text. show()
 * builds the window, binds the views and wires the click and text listeners. A search runs
 * addFriend, whose reply fills and fades in the result panel or the not-found panel. The request
 * button runs setRequestFriend with the userId kept from the last successful search. Both network
 * paths refresh the token on HTTP 401 and call themselves again, and hide() unbinds the views, so
 * addFriend's reply handlers return early once prog is null.
 */
package ir.brivania.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.ProfileActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a Dialog subclass: it holds at most one Dialog in mDialog, created in show() and dropped in
 * hide(), and uses the Activity for the window, resources, fonts and launched intents.
 */
public class AddFriendDialog {

    /**
     * Each bound field below is filled when show() calls ButterKnife.bind and set back to null by
     * hide(); they are all null before the first show().
     */
    @BindView(R.id.txt_title)
    BlackTextView txtTitle;
    @BindView(R.id.edt_username)
    EditText edtUserName;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.lin_info)
    LinearLayout linInfo;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.txt_name)
    BlackMobileTextView txtName;
    @BindView(R.id.btn_request)
    RelativeLayout btnRequest;
    @BindView(R.id.rel_friend)
    RelativeLayout relFriend;
    @BindView(R.id.btn_invite)
    LinearLayout btnInvite;
    @BindView(R.id.rel_not_find)
    RelativeLayout relNotFind;
    @BindView(R.id.txt_error)
    BlackMobileTextView txtError;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.txt_phone)
    BlackMobileTextView txtPhone;
    @BindView(R.id.prog)
    ProgressBar prog;

    private Unbinder unbinder;

    /**
     * Id of the user found by the last successful search; 0 means none yet, and the request button
     * ignores taps while it is 0. A later 404 or clearing the text field does not reset it.
     */
    private int userId = 0;

    /**
     * Null when no dialog is open; hide() uses it as the open flag.
     */
    private Dialog mDialog;

    /**
     * Overlay progress shown while a friend request is in flight; the search uses the bound prog
     * spinner instead.
     */
    private CmProgressBar progressBar;

    private Activity context;

    /**
     * Invite link and message from the last 404 reply; they stay null until such a reply arrives
     * and are joined with a newline when shared.
     */
    private String link, text;

    /**
     * Only keeps the activity; nothing is built until show().
     */
    public AddFriendDialog(Activity context) {
        this.context = context;
    }

    /**
     * Each call creates a new Dialog and rebinds every view field to it, replacing the previous
     * Unbinder.
     */
    public void show() {

        mDialog = new Dialog(context, R.style.Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(R.layout.friend_add_layout);
        // Back press and taps outside dismiss the window directly without going through hide(), so
        // in that case the view fields stay bound.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        // Copies the current window attributes and changes only the size, so the style's other
        // attributes are kept and, with the transparent background, the layout fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        mDialog.getWindow().setAttributes(lp);

        // Binding has to follow setContentView, since the binding looks each id up in the dialog's
        // content and throws if one is missing.
        unbinder = ButterKnife.bind(this, mDialog);

        progressBar = new CmProgressBar(context);

        btnSearch.setTypeface(Helper.black(context));
        edtUserName.setTypeface(Helper.blackMobile(context));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                hide();

            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.playTap();
                // The raw text is sent as typed, without trimming.
                String userName = edtUserName.getText().toString();

                // Names shorter than two characters, such as "a", only show the error message and
                // send nothing.
                if (userName.length() < 2) {
                    if (txtError != null)
                        txtError.setText("لطفا نام کاربری معتبر وارد کنید");
                    return;

                }
                // The button stays unclickable until a reply handler makes it clickable again,
                // which keeps searches from overlapping.
                btnSearch.setClickable(false);
                addFriend(userName);
            }
        });

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                // A tap before any successful search finds userId at 0 and does nothing.
                if (userId != 0) {
                    // Blocks repeat requests until setRequestFriend's reply handlers make the
                    // button clickable again.
                    btnRequest.setClickable(false);
                    setRequestFriend(String.valueOf(userId));
                }


            }
        });

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                if (txtError != null)
                    txtError.setText("");

                if (!text.isEmpty()) {
                    // Shares the message and link as one plain-text body through the system
                    // chooser.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + link);
                    context.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با دوستان"));
                }
            }
        });

        // The watcher reacts only when the field becomes empty: it hides both result panels and
        // clears the error, leaving userId, link and text as they were.
        if (edtUserName != null)
            edtUserName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {

                        if (relFriend != null && relFriend.getVisibility() == View.VISIBLE) {
                            relFriend.setVisibility(View.GONE);
                        }

                        if (relNotFind != null && relNotFind.getVisibility() == View.VISIBLE) {
                            relNotFind.setVisibility(View.GONE);
                        }

                        if (txtError != null) {
                            txtError.setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        imgCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                // Opens the profile of the last found user; userId goes as an int extra under the
                // key friendId.
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("friendId", userId);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });

        // keep the activity's system UI flags while showing the dialog
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        mDialog.show();
        // Runs after show(), when the dialog's decor view exists, and copies the activity's
        // current flags onto it.
        mDialog.getWindow().getDecorView().setSystemUiVisibility(
                context.getWindow().getDecorView().getSystemUiVisibility());
        // Clearing the flag again lets the dialog take focus, so the nickname field can receive
        // keyboard input.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }

    /**
     * Sends the nickname to the search endpoint and routes the reply. Success fills the result
     * panel, 401 refreshes the token and repeats the search, 402 shows the server's msg, 404 shows
     * the invite panel, and any other status shows the generic error.
     */
    private void addFriend(String nickname) {

        // Slides linInfo up by one _25sdp only while no result panel is showing, so a repeated
        // search does not push it further; a sent request slides it back down.
        if (relFriend.getVisibility() == View.GONE) {
            ViewAnimator
                    .animate(linInfo)
                    .translationY(0, -context.getResources().getDimensionPixelSize(R.dimen._25sdp))
                    .duration(500)
                    .start();
        }

        prog.setVisibility(View.VISIBLE);

        // The single entry becomes a JSON body such as {"nickname":"player1"}.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("nickname", nickname);
        JSONObject jsonObject = new JSONObject(parameters);

        CallWs.setData(context, Helper.UrlAddFriends, jsonObject, "addFriend", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Same guard as in onError: prog is null once hide() has unbound the views.
                if (prog == null) return;
                try {
                    prog.setVisibility(View.GONE);
                    if (txtError != null) txtError.setText("");
                    btnSearch.setClickable(true);
                    // The reply must hold a data object with id, galaxy_status, nickname,
                    // character and friend_exist. A missing key throws JSONException, which is
                    // only logged: the views filled so far stay filled and the result panel is not
                    // faded in.
                    JSONObject data = response.getJSONObject("data");
                    // Kept for the request button and the profile link.
                    userId = data.getInt("id");
                    bg.setImageResource(Helper.setBg(data.getInt("galaxy_status")));
                    txtName.setText(data.getString("nickname"));

                    // Loads the character image URL into imgCh; the listener logs failures and
                    // returns false, so Glide still handles the target as usual.
                    Glide.with(context)
                            .load(data.getString("character"))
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
                            })
                            .into(imgCh);


                    // When friend_exist is true the request button is hidden, so an existing
                    // friend cannot be asked again from this panel.
                    if (data.getBoolean("friend_exist")) {
                        btnRequest.setVisibility(View.GONE);
                    } else
                        btnRequest.setVisibility(View.VISIBLE);

                    // The panel is made visible in onStart, so the fade runs on a visible view.
                    ViewAnimator
                            .animate(relFriend)
                            .fadeIn()
                            .duration(500)
                            .onStart(new AnimationListener.Start() {
                                @Override
                                public void onStart() {
                                    relFriend.setVisibility(View.VISIBLE);
                                }
                            })
                            .start();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {

                // A reply that arrives after hide() finds the views unbound and is dropped.
                if (prog == null) return;
                // Errors with no response body reset the search and show a generic error.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {

                    switch (networkResponse.statusCode) {

                        // Neither the search button nor prog is reset here, because the repeated
                        // search handles them, unless the token refresh fails.
                        case 401:
                            // token error: refresh the token and retry
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Repeats the search only while the dialog is still bound; the
                                    // repeated call shows prog again and rechecks the slide.
                                    if (prog != null)
                                        addFriend(nickname);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    if (prog == null) return;
                                    btnSearch.setClickable(true);
                                    prog.setVisibility(View.GONE);
                                    if (txtError != null)
                                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }
                            });

                            break;

                        // A 402 body is JSON whose msg string is shown as is.
                        case 402:

                            btnSearch.setClickable(true);
                            prog.setVisibility(View.GONE);
                            // The body bytes are decoded with the platform default charset.
                            String errorJson = new String(
                                    networkResponse.data);
                            try {
                                JSONObject resp = new JSONObject(errorJson);

                                if (txtError != null)
                                    txtError.setText(resp.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        // The search button and prog are reset before the body is parsed, so a
                        // malformed body still leaves the search usable.
                        case 404:

                            // user not found: offer an invite

                            btnSearch.setClickable(true);
                            prog.setVisibility(View.GONE);
                            String notFoundJson = new String(
                                    networkResponse.data);
                            try {
                                JSONObject resp = new JSONObject(notFoundJson);
                                // The searched nickname is echoed in the panel, and link and text
                                // are kept for the invite button.
                                txtPhone.setText(nickname);
                                link = resp.getString("link");
                                text = resp.getString("text");
                                // Fades the panel in only if it was hidden, so repeated misses
                                // don't restart the animation.
                                if (relNotFind.getVisibility() == View.GONE)
                                    ViewAnimator
                                            .animate(relNotFind)
                                            .fadeIn()
                                            .duration(500)
                                            .onStart(new AnimationListener.Start() {
                                                @Override
                                                public void onStart() {
                                                    relNotFind.setVisibility(View.VISIBLE);
                                                }
                                            })
                                            .start();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        default:

                            progressBar.hide();
                            btnSearch.setClickable(true);
                            prog.setVisibility(View.GONE);
                            if (txtError != null)
                                txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    btnSearch.setClickable(true);
                    prog.setVisibility(View.GONE);
                    if (txtError != null)
                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                }

            }

            @Override
            public void onSuccess(JSONArray result) {
            }
        });

    }

    /**
     * Sends the id as user_id and shows the overlay until a reply comes. On success it clears the
     * search, shows a sent message and slides the result panel away; on 401 it refreshes the token
     * and calls itself again. The parameter shadows the field and holds its value as a string,
     * e.g. 42 becomes "42".
     */
    private void setRequestFriend(String userId) {

        progressBar.show();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("user_id", userId);
        JSONObject jsonObject = new JSONObject(parameters);
        CallWs.setData(context, Helper.UrlDuelRequestFriendGame, jsonObject, "setRequestFriend", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject response) {

                // The overlay is hidden before the null check, so it goes away even when the
                // dialog was closed meanwhile.
                progressBar.hide();
                if (btnRequest == null) return;
                // The field is emptied first: its watcher clears the error text, which would
                // otherwise wipe the message at once.
                if (edtUserName != null)
                    edtUserName.setText("");
                if (txtError != null)
                    txtError.setText(" در خواست دوستی ارسال شد :) ");
                btnRequest.setClickable(true);
                // relFriend fades out while linInfo slides back down over one second, undoing the
                // slide from addFriend. The panel is set GONE only when the fade ends, so the next
                // search finds it hidden and slides up again.
                ViewAnimator
                        .animate(relFriend)
                        .fadeOut()
                        .duration(500)
                        .onStart(new AnimationListener.Start() {
                            @Override
                            public void onStart() {

                                ViewAnimator
                                        .animate(linInfo)
                                        .translationY(-context.getResources().getDimensionPixelSize(R.dimen._25sdp), 0)
                                        .duration(1000)
                                        .start();
                            }
                        })
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                if (relFriend != null)
                                    relFriend.setVisibility(View.GONE);
                            }
                        })
                        .start();

            }

            @Override
            public void onSuccess(JSONArray result) {
            }

            @Override
            public void onError(VolleyError error) {

                com.android.volley.NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {

                        case 401:
                            // token error: refresh the token and retry
                            Helper.getToken(context, new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    // Retries with the same id string.
                                    setRequestFriend(userId);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    progressBar.hide();
                                    if (btnRequest != null)
                                        btnRequest.setClickable(true);
                                    if (txtError != null)
                                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                                }

                                @Override
                                public void onSuccess(JSONArray result) {
                                }
                            });
                            break;

                        // As in addFriend, a 402 body's msg is shown as is.
                        case 402:
                            progressBar.hide();
                            btnRequest.setClickable(true);
                            String errorJson = new String(
                                    networkResponse.data);
                            try {
                                JSONObject resp = new JSONObject(errorJson);
                                if (txtError != null)
                                    txtError.setText(resp.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;

                        default:
                            progressBar.hide();
                            btnRequest.setClickable(true);
                            if (txtError != null)
                                txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }

                } else {
                    // With no response body, for example when no connection could be made, the
                    // generic error is shown.
                    progressBar.hide();
                    if (btnRequest != null)
                        btnRequest.setClickable(true);
                    if (txtError != null)
                        txtError.setText("خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }


    /**
     * A second call finds mDialog null and does nothing.
     */
    public void hide() {
        if (mDialog != null) {
            // After unbind, every bound view field is null. This is why callbacks that may arrive
            // after the dialog is closed check the views for null first.
            unbinder.unbind();
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
