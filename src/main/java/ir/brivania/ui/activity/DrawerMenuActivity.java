/*
 * Base activity that wraps each screen's layout in a shared frame holding a challenge pop-up
 * panel, and reacts to duel events that arrive over a Socket.IO connection. Subclasses call
 * setContentView, which nests their layout in the frame and binds the panel views. onResume
 * attaches five socket listeners and onPause detaches them, so events are handled only while the
 * screen is in the foreground. A challenge event slides the panel in, and a 10-second timer slides
 * it out unless a button is pressed first; accepting sends a confirm request to the server. The
 * start event stores game and partner details in fields, and the question event, 8 seconds later,
 * closes the waiting dialog and opens DuelGamePlayActivity with those fields and the parsed
 * question.
 */
package ir.brivania.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import ir.brivania.core.Controller;
import ir.brivania.customview.SearchUserDialog;
import ir.brivania.datamodel.DuelQuestionInfo;
import ir.brivania.datamodel.ReplayInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses are expected to set their layout through setContentView(int), because the panel
 * fields that every socket listener touches are bound only there.
 */
public class DrawerMenuActivity extends AppCompatActivity {

    /**
     * Container inside the wrapper layout that receives the subclass layout; it is public so
     * subclasses can reach it.
     */
    public RelativeLayout actContent;

    /**
     * The single waiting dialog shared by startGame, questionGame and setChallengeConfirmRequest.
     * Null means none is showing. Every place that creates one registers a dismiss callback that
     * sets the field back to null, so the null checks decide whether a dialog is reused or
     * created.
     */
    public SearchUserDialog searchUserDialog;

    private RelativeLayout rel_challenge, btn_deny, btn_accept;
    private TextView txt_name, txt_detail, txt_accept;
    private ImageView img_ch_game;
    private Socket mSocket;
    /**
     * Overwritten by each challenge event and read by setChallengeConfirmRequest, so a second
     * event before a button press makes the button act on the newest challenge.
     */
    private String challengeId;
    private Vibrator v;
    /**
     * Set from coin_type by both challenge events; it is read only when the game intent is built.
     */
    private boolean isGold;
    /**
     * Null until the first setTimer call, which is why cancelTimer checks it.
     */
    private CountDownTimer timer;
    /**
     * userId is the partner's id taken from data_partner, not the local user's. removePer and
     * refPer come from package_help, and award comes from the challenge events; all of them are
     * later copied into the game intent.
     */
    private int userId, removePer, refPer, award;
    /**
     * gameKey and the names and images are set by startGame and read by questionGame when its
     * delayed step runs.
     */
    private String friendId, gameKey, userName, userNamePar, imgUser, imgUserPar;
    /**
     * Root of the wrapper layout; initView looks up the panel views through it.
     */
    private FrameLayout view;

    @Override
    public void setContentView(int layoutResID) {
        view = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_drawer_menu, null);
        actContent = view.findViewById(R.id.frame_container);
        super.setContentView(view);
        getLayoutInflater().inflate(layoutResID, actContent, true);
        setup();
    }

    private void setup() {
        initView();
    }

    private void initView() {
        rel_challenge = view.findViewById(R.id.rel_challenge);
        img_ch_game = view.findViewById(R.id.img_ch_game);
        btn_deny = view.findViewById(R.id.btn_deny);
        btn_accept = view.findViewById(R.id.btn_accept);
        // Looked up in the panel: screens such as the profile have a txt_name of their own.
        txt_name = rel_challenge.findViewById(R.id.txt_name);
        txt_detail = view.findViewById(R.id.txt_detail_game);
        txt_accept = view.findViewById(R.id.txt_accept);
        // Used only for the 500 ms buzz when an incoming request appears.
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The socket is fetched from the Application, cast to Controller, on every resume. The
        // same listener instances are registered each time so that onPause can remove exactly
        // these.
        mSocket = ((Controller) getApplication()).getSocket();
        mSocket.on("challenge.request", challengeRequest);
        mSocket.on("confirm.challenge.request", confirmChallengeRequest);
        mSocket.on("start.game.challenge", startGame);
        mSocket.on("question.game.challenge", questionGame);
        mSocket.on("message.receive", messageReceive);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal uses the same instances that onResume registered. After this, no new events are
        // handled, but a delayed step already posted by questionGame is not cancelled.
        mSocket.off("message.receive", messageReceive);
        mSocket.off("challenge.request", challengeRequest);
        mSocket.off("confirm.challenge.request", confirmChallengeRequest);
        mSocket.off("start.game.challenge", startGame);
        mSocket.off("question.game.challenge", questionGame);
    }

    /**
     * Handles an incoming challenge. The Socket.IO client calls listeners off the main thread, so
     * the work is posted to the main looper before any view is touched. args[0] must be a
     * JSONObject with package and data_user objects; if either is missing, a JSONException is
     * printed and the event is dropped.
     */
    public Emitter.Listener challengeRequest = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        final JSONObject pac = data.getJSONObject("package");
                        final JSONObject userData = data.getJSONObject("data_user");
                        // The slide-in starts before the remaining keys are read, so a later
                        // missing key leaves the panel showing with only some fields updated. The
                        // panel moves from the _100sdp offset to _7sdp over 1000 ms. The auto-hide
                        // timer starts only when the slide ends, so an untouched panel stays about
                        // 11 seconds before it begins to leave.
                        ViewAnimator
                                .animate(rel_challenge)
                                .translationX(getResources().getDimensionPixelSize(R.dimen._100sdp),
                                        getResources().getDimensionPixelSize(R.dimen._7sdp))
                                .duration(1000)
                                .fadeIn()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        // Made visible at animation start so the fade-in can be
                                        // seen; the panel is otherwise GONE after any slide-out.
                                        rel_challenge.setVisibility(View.VISIBLE);
                                        // Vibrates only when Prefs.getEfect() returns true.
                                        if (Prefs.getEfect()) {
                                            v.vibrate(500);
                                        }
                                    }
                                })
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        setTimer();
                                    }
                                })
                                .start();
                        challengeId = pac.getString("challenge_id");
                        award = pac.getInt("award");
                        friendId = userData.getString("user_id");
                        txt_name.setText(userData.getString("name"));
                        txt_accept.setText("تایید");
                        // The image load is skipped when the activity is finishing, so Glide is
                        // not asked to load for an activity on its way out.
                        if(!isFinishing()){
                            Glide
                                    .with(DrawerMenuActivity.this)
                                    .load(userData.getString("character"))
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
                                    .into(img_ch_game);
                        }
                        String detail = "";
                        // Any coin_type other than exactly "silver" counts as gold. For example,
                        // both "gold" and an unknown value set isGold to true, and the gold
                        // wording is used.
                        if (pac.getString("coin_type").equals("silver")) {
                            detail = " در خواست بازی با " + pac.getString("essential_coin") + " سکه نقره داده ";
                            isGold = false;
                        } else {
                            detail = " در خواست بازی با " + pac.getString("essential_coin") + " سکه طلا داده ";
                            isGold = true;
                        }
                        txt_detail.setText(detail);
                        // The deny button is shown again because confirmChallengeRequest hides it
                        // on this same panel.
                        btn_deny.setVisibility(View.VISIBLE);

                        // Both click listeners are replaced on every event, so only the latest
                        // challenge's handlers are active. Accept cancels the timer so the
                        // auto-hide cannot run a second slide-out. It then sends the confirm with
                        // isGo false, which opens the waiting dialog on success.
                        btn_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelTimer();
                                ViewAnimator
                                        .animate(rel_challenge)
                                        .translationX(getResources().getDimensionPixelSize(R.dimen._7sdp),
                                                getResources().getDimensionPixelSize(R.dimen._100sdp))
                                        .duration(1000)
                                        .fadeOut()
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                rel_challenge.setVisibility(View.GONE);
                                            }
                                        })
                                        .start();
                                setChallengeConfirmRequest(false);
                            }
                        });
                        // Deny only hides the panel locally; no server call is made from here.
                        btn_deny.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelTimer();
                                ViewAnimator
                                        .animate(rel_challenge)
                                        .translationX(getResources().getDimensionPixelSize(R.dimen._7sdp),
                                                getResources().getDimensionPixelSize(R.dimen._100sdp))
                                        .duration(1000)
                                        .fadeOut()
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                rel_challenge.setVisibility(View.GONE);
                                            }
                                        })
                                        .start();

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * Handles the confirm event by reusing the same panel, with no vibration and with only the
     * accept button, whose click sends setChallengeConfirmRequest(true). The parsing, threading
     * and error behavior match challengeRequest.
     */
    public Emitter.Listener confirmChallengeRequest = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        final JSONObject pac = data.getJSONObject("package");
                        final JSONObject userData = data.getJSONObject("data_user");
                        ViewAnimator
                                .animate(rel_challenge)
                                .translationX(getResources().getDimensionPixelSize(R.dimen._100sdp),
                                        getResources().getDimensionPixelSize(R.dimen._7sdp))
                                .duration(1000)
                                .fadeIn()
                                .onStart(new AnimationListener.Start() {
                                    @Override
                                    public void onStart() {
                                        rel_challenge.setVisibility(View.VISIBLE);
                                    }
                                })
                                .onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        setTimer();
                                    }
                                })
                                .start();
                        // These fields are overwritten just as in the request event, so the award
                        // that reaches the game intent is the one from whichever challenge event
                        // came last.
                        challengeId = pac.getString("challenge_id");
                        award = pac.getInt("award");
                        friendId = userData.getString("user_id");
                        txt_name.setText(userData.getString("name"));
                        txt_accept.setText("شروع بازی");
                        if(!isFinishing()){
                            Glide
                                    .with(DrawerMenuActivity.this)
                                    .load(userData.getString("character"))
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
                                    .into(img_ch_game);
                        }
                        // Same silver-or-gold rule as the request event; the detail text here
                        // carries no coin amount.
                        if (pac.getString("coin_type").equals("silver")) {
                            isGold = false;
                        } else {
                            isGold = true;
                        }
                        txt_detail.setText(" در خواست بازی را پذیرفت  ");
                        // With deny hidden, the panel leaves only through the accept button or the
                        // timer.
                        btn_deny.setVisibility(View.GONE);
                        btn_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelTimer();
                                ViewAnimator
                                        .animate(rel_challenge)
                                        .translationX(getResources().getDimensionPixelSize(R.dimen._7sdp),
                                                getResources().getDimensionPixelSize(R.dimen._100sdp))
                                        .duration(1000)
                                        .fadeOut()
                                        .onStop(new AnimationListener.Stop() {
                                            @Override
                                            public void onStop() {
                                                rel_challenge.setVisibility(View.GONE);
                                            }
                                        })
                                        .start();
                                // With isGo true, the request is sent but the success handler
                                // opens no dialog.
                                setChallengeConfirmRequest(true);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Saves the game key, both players' names and images, the partner id and the help counts into
     * fields for questionGame, then hands the partner data to the waiting dialog. imgUser comes
     * from Prefs rather than the payload. Parsing stops at the first missing key, leaving the
     * earlier fields already updated.
     */
    public Emitter.Listener startGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        gameKey = data.getString("game_key");
                        final JSONObject user = data.getJSONObject("data_user");
                        userName = user.getString("user_name");
                        imgUser = Prefs.getCharacterHead();

                        final JSONObject userPar = data.getJSONObject("data_partner");
                        userNamePar = userPar.getString("user_name");
                        imgUserPar = userPar.getString("character_head");
                        userId = userPar.getInt("user_id");

                        JSONObject pack = data.getJSONObject("package_help");
                        removePer = pack.getInt("Remove_option");
                        refPer = pack.getInt("Referendum");
                        // If the accept path has already opened the dialog, it is reused.
                        // Otherwise, for example after the isGo true path, which opens none, a
                        // dialog is created from data_user, shown, and then given the partner
                        // data.
                        if(searchUserDialog != null){
                            searchUserDialog.setDataPartner(userPar);
                        }else {
                            if(!isFinishing()) {
                                searchUserDialog = new SearchUserDialog(DrawerMenuActivity.this, user, new SetOnDismiss() {
                                    @Override
                                    public void onDismiss() {
                                        searchUserDialog = null;
                                    }
                                });
                                searchUserDialog.show();
                                searchUserDialog.setDataPartner(userPar);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Opens DuelGamePlayActivity a fixed 8000 ms after the event. The inner Handler is created
     * while running on the main looper, so the delayed step also runs on the main thread. Because
     * that step is not tied to onPause, a question received before a pause still starts the
     * activity afterwards.
     */
    public Emitter.Listener questionGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(searchUserDialog != null){
                                    // hide() dismisses the dialog; the reference is dropped here
                                    // explicitly.
                                    searchUserDialog.hide();
                                    searchUserDialog = null;
                                }
                                // The "OnClose" broadcast is sent unless Prefs.getStatus() equals
                                // "Other".
                                if (!Prefs.getStatus().equals("Other")) {
                                    sendBroadcast(new Intent("OnClose"));
                                }

                                // The intent carries values from fields set earlier by the
                                // challenge and start events. If startGame has not run for this
                                // game, those fields still hold the previous game's values or
                                // their defaults of null, 0 and false.
                                JSONObject data = (JSONObject) args[0];
                                JSONObject category = data.getJSONObject("category");
                                JSONObject question = data.getJSONObject("question");
                                JSONArray replay = question.getJSONArray("replay");
                                Intent intent = new Intent(DrawerMenuActivity.this, DuelGamePlayActivity.class);
                                // activity data
                                intent.putExtra("gameKey", gameKey);
                                intent.putExtra("userName", userName);
                                intent.putExtra("userNamePar", userNamePar);
                                intent.putExtra("isGold", isGold);
                                intent.putExtra("imgUser", imgUser);
                                intent.putExtra("imgUserPar", imgUserPar);
                                intent.putExtra("userId", userId);
                                intent.putExtra("removeOptionPer", removePer);
                                intent.putExtra("refPer", refPer);
                                intent.putExtra("award", award);
                                // question data
                                DuelQuestionInfo questionInfo = new DuelQuestionInfo();
                                questionInfo.setCatId(category.getInt("id"));
                                questionInfo.setImageCat(category.getString("image"));
                                questionInfo.setNameCat(category.getString("name"));
                                questionInfo.setProblem(question.getString("problem"));
                                questionInfo.setQuId(question.getInt("id"));
                                questionInfo.setImage_status(question.getInt("image_status"));
                                // The image name is read only when image_status is exactly 1. The
                                // answer is optional, checked with has, so its absence does not
                                // throw.
                                if(question.getInt("image_status") == 1){
                                    questionInfo.setImage(question.getString("image_name"));
                                }
                                if (question.has("answer")) {
                                    questionInfo.setAnswer(question.getString("answer"));
                                }

                                // Option ids are array positions in order. For example, a replay
                                // of three strings gets ids 0, 1 and 2; an empty array gives an
                                // empty list.
                                ArrayList<ReplayInfo> replaysList = new ArrayList<ReplayInfo>();
                                for (int i = 0; i < replay.length(); i++) {
                                    ReplayInfo replayInfo = new ReplayInfo();
                                    replayInfo.setId(i);
                                    replayInfo.setAnswer(replay.getString(i));
                                    replaysList.add(replayInfo);
                                }
                                questionInfo.setReplay(replaysList);
                                intent.putExtra("questionInfo", questionInfo);

                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 8000);
                }
            });
        }
    };

    /**
     * Every message is rebroadcast as "onMsg" with the data_user object as a JSON string. A toast
     * is added only while Controller.getInstance().drawerOpen is false, so with the drawer open
     * only the broadcast happens.
     */
    public Emitter.Listener messageReceive = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) args[0];
                    try {
                        JSONObject data = jsonObject.getJSONObject("data_user");
                        Intent intent = new Intent("onMsg");
                        intent.putExtra("data", data.toString());
                        sendBroadcast(intent);
                        if(!Controller.getInstance().drawerOpen) {
                            showMsg(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    };

    /**
     * Posts the friend_id and challenge_id from the latest challenge event to
     * UrlChallengeConfirmRequest. isGo selects whether success opens the waiting dialog. The error
     * and array callbacks are empty, so after a failed request the panel stays hidden and nothing
     * further is shown.
     */
    private void setChallengeConfirmRequest(final boolean isGo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("friend_id", friendId);
        params.put("challenge_id", challengeId);
        CallWs.setData(this, Helper.UrlChallengeConfirmRequest, new JSONObject(params),
                "setChallengeConfirmRequest", new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // "data" is read before isGo is checked, so a response without it
                            // prints a stack trace on both paths. With isGo false and no dialog
                            // open, the dialog is built from this data, and startGame later adds
                            // the partner.
                            JSONObject userData = result.getJSONObject("data");
                            if(!isGo){
                                if(searchUserDialog == null) {
                                    if(!isFinishing()) {
                                        searchUserDialog = new SearchUserDialog(DrawerMenuActivity.this, userData, new SetOnDismiss() {
                                            @Override
                                            public void onDismiss() {
                                                searchUserDialog = null;
                                            }
                                        });
                                        searchUserDialog.show();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError result) {

                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }
                });
    }

    /**
     * Passes the whole data_user object to Helper.showToastMs; the toast's content is decided
     * there.
     */
    public void showMsg(JSONObject objectReceive) {
        Helper.showToastMs(this, objectReceive);
    }

    private void setTimer() {
        // Cancelling first keeps repeated challenge events from leaving two timers running. The
        // countdown is 10000 ms with 1000 ms ticks, and onTick does nothing.
        cancelTimer();
        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // On expiry the panel slides back to the _100sdp offset and becomes GONE, with no
                // server call. For example, a panel fully shown at 1 s begins leaving at 11 s and
                // is gone at 12 s.
                ViewAnimator.animate(rel_challenge)
                        .translationX(getResources().getDimensionPixelSize(R.dimen._7sdp),
                                getResources().getDimensionPixelSize(R.dimen._100sdp))
                        .duration(1000)
                        .fadeOut()
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                rel_challenge.setVisibility(View.GONE);
                            }
                        })
                        .start();
            }
        }.start();
    }

    private void cancelTimer() {
        // The null check covers buttons pressed before any timer was started. The field keeps the
        // cancelled timer until setTimer replaces it.
        if (timer != null) {
            timer.cancel();
        }
    }
}
