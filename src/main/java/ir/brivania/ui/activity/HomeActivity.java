/*
 * Runs the home screen: it shows gold and silver balances, opens the game modes, and hosts the
 * friends, global chat and private chat fragments in one frame. Mode flags come first from intent
 * extras in onCreate and then from getStatus on every onResume, which refreshes the profile in
 * Prefs and redraws the tiles. A coin tap plays a rewarded video, videoComplete requests the
 * award, and success runs the count animation and restarts the cooldown from getCoinTimer.
 * Background music lives in the static mediaPlayer, and a shared socket plus two in-app broadcast
 * receivers feed chat and coin events until onDestroy undoes them.
 */
package ir.brivania.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import selmevex.deema.sdk.Ads;
import selmevex.deema.sdk.DeemaVideoListener;
import selmevex.deema.sdk.Video;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nvanbenschoten.motion.ParallaxImageView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.ConvertGoldDialog;
import ir.brivania.customview.Loading;
import ir.brivania.customview.RegisterDialog;
import ir.brivania.datamodel.CareerInfo;
import ir.brivania.datamodel.ChatInfo;
import ir.brivania.datamodel.FestivalListInfo;
import ir.brivania.datamodel.FriendListInfo;
import ir.brivania.interfaces.OnHomePressedListener;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.GetUniqueId;
import ir.brivania.model.Helper;
import ir.brivania.model.HomeWatcher;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.fragment.FestivalDialogFragment;
import ir.brivania.ui.fragment.FriendsListFragment;
import ir.brivania.ui.fragment.GlobalChatFragment;
import ir.brivania.ui.fragment.PrivateChatFragment;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every home tile, as the callback target for the friends list and
 * private chat fragments, and as the listener for the rewarded video. Because of that, fragment
 * and ad events arrive here as plain method calls rather than through separate listener objects.
 */
public class HomeActivity extends DrawerMenuActivity implements View.OnClickListener, FriendsListFragment.ClickListener, PrivateChatFragment.ClickListener
        , DeemaVideoListener {
    /**
     * Public and static, so other code can read it without holding this activity. It is set from
     * the "user_id" extra and copied into Prefs, and it stays 0 when the activity starts without
     * extras.
     */
    public static int userId = 0;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_earth)
    BlackTextView txtEarth;
    @BindView(R.id.linier_earth)
    RelativeLayout linierEarth;
    @BindView(R.id.cf)
    Loading cf;
    @BindView(R.id.linier_holiday)
    RelativeLayout linierHoliday;
    @BindView(R.id.linier_share)
    RelativeLayout linierShare;
    @BindView(R.id.rel_counter)
    RelativeLayout relCounter;
    @BindView(R.id.txt_counter)
    BlackMobileTextView txtCounter;
    @BindView(R.id.txt_timer)
    BlackMobileTextView txtTimer;
    @BindView(R.id.btn_rank)
    ImageView btnRank;
    @BindView(R.id.btn_history)
    ImageView btnHistory;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.btn_box)
    ImageView btnBox;
    @BindView(R.id.btn_convert)
    ImageView btnConvert;
    @BindView(R.id.txt_pr)
    BlackTextView txtPr;
    @BindView(R.id.txt_el)
    BlackTextView txtEl;
    @BindView(R.id.img_pr)
    ImageView imgPr;
    @BindView(R.id.img_el)
    ImageView imgEl;
    @BindView(R.id.img_ch)
    ImageView imgCh;
    @BindView(R.id.img_sup)
    ImageView imgSup;
    @BindView(R.id.txt_sup)
    BlackTextView txtSup;
    @BindView(R.id.rel_sup)
    RelativeLayout relSup;
    @BindView(R.id.rel_privacy)
    RelativeLayout relPrivacy;
    @BindView(R.id.img_about)
    ImageView imgAbout;
    @BindView(R.id.txt_about)
    BlackTextView txtAbout;
    @BindView(R.id.rel_about)
    RelativeLayout relAbout;
    @BindView(R.id.img_money_night)
    ImageView imgMoneyNight;
    @BindView(R.id.img_space)
    ImageView imgSpace;
    @BindView(R.id.linier_galaxy)
    RelativeLayout linierGalaxy;
    @BindView(R.id.txt_friday)
    BlackTextView txtFriday;
    @BindView(R.id.txt_space)
    BlackTextView txtSpace;
    @BindView(R.id.div)
    ImageView div;
    @BindView(R.id.img_coin)
    ImageView imgCoin;
    @BindView(R.id.txt_his)
    BlackTextView txtHis;
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.img_gold_coin)
    ImageView imgGoldCoin;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.img_gold_silver)
    ImageView imgGoldSilver;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    @BindView(R.id.img_shin_level)
    ImageView imgShinLevel;
    @BindView(R.id.img_shin_level1)
    ImageView imgShinLevel1;
    @BindView(R.id.img_shin_level2)
    ImageView imgShinLevel2;
    @BindView(R.id.img_tab_global_chat)
    ImageView imgTabGlobalChat;
    @BindView(R.id.img_tab_friend)
    ImageView imgTabFriend;
    @BindView(R.id.txt_tab_global_chat)
    BlackTextView txtTabGlobalChat;
    @BindView(R.id.rel_tab_global_chat)
    RelativeLayout relTabGlobalChat;
    @BindView(R.id.txt_tab_friend)
    BlackTextView txtTabFriend;
    @BindView(R.id.rel_tab_friend)
    RelativeLayout relTabFriend;
    @BindView(R.id.rel_tab)
    RelativeLayout relTab;
    @BindView(R.id.rel_elanaat)
    RelativeLayout relElanaat;
    @BindView(R.id.menu_open_friend)
    ImageView menuOpenFriend;
    @BindView(R.id.menu_close_friend)
    ImageView menuCloseFriend;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.lin_menu_start)
    LinearLayout linMenuStart;
    @BindView(R.id.lin_menu_end)
    LinearLayout linMenuEnd;
    @BindView(R.id.rel_setting)
    RelativeLayout relSetting;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.txt_counter_menu)
    BlackMobileTextView txtCounterMenu;
    @BindView(R.id.rel_counter_menu)
    RelativeLayout relCounterMenu;
    @BindView(R.id.behind_menu)
    RelativeLayout behindMenu;
    @BindView(R.id.txt_user)
    BlackTextView txtUser;
    @BindView(R.id.linier_user)
    RelativeLayout linierUser;
    @BindView(R.id.lin_tab)
    LinearLayout linTab;
    @BindView(R.id.txt_store)
    BlackTextView txtStore;
    @BindView(R.id.linier_store)
    RelativeLayout linierStore;
    @BindView(R.id.img_festival)
    ImageView imgFestival;
    @BindView(R.id.txt_timer_festival)
    BlackMobileTextView txtTimerFestival;
    @BindView(R.id.txt_duel)
    BlackTextView txtDuel;
    @BindView(R.id.linier_duel)
    RelativeLayout linierDuel;
    @BindView(R.id.cordinator)
    CoordinatorLayout cordinator;
    @BindView(R.id.rel_counter_msg)
    RelativeLayout relCounterMsg;
    @BindView(R.id.txt_counter_msg)
    BlackMobileTextView txtCounterMsg;
    @BindView(R.id.vw)
    View vw;
    @BindView(R.id.frame_container)
    RelativeLayout frameContainer;
    /**
     * Static so that Playing and PausePlaying can reach the background music without an instance.
     * A new player is created on every onCreate, and onDestroy sets it back to null, which turns
     * both helpers into no-ops.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Seconds left before the coin reward can be claimed, taken from the server's "ttl" field. A
     * value of 0 means the coin is claimable right away.
     */
    private int timer = 0;
    /**
     * Rebuilt on each earth fetch. It is cleared before being filled, so repeated taps never pile
     * up old careers in the list handed to EarthActivity.
     */
    private ArrayList<CareerInfo> careerInfos = new ArrayList<>();
    private CountDownTimer timers;
    private ActionBarDrawerToggle toggle;
    private HomeWatcher mHomeWatcher;
    /**
     * These flags and the two below all default to false. initData sets them from extras, and
     * getStatus later overwrites them from the server. They drive both the tile alpha in
     * checkEnable and whether a tap on a tile does anything.
     */
    private boolean moneyNightFlag;
    private boolean duelFlag;
    private boolean boxFlag;
    private ParallaxImageView mBackground;
    /**
     * True only until the first initData. This keeps onResume from fetching the coin timer a
     * second time right after onCreate has already fetched it.
     */
    private boolean created = true;
    private boolean galaxyFlag;
    /**
     * Festivals to show in the dialog. On a resume this holds only unseen ones; after a tap it
     * holds all of them.
     */
    private ArrayList<FestivalListInfo> festivalInfos = new ArrayList<>();
    /**
     * Festivals considered for the countdown, sorted by end date, so the earliest ending one is at
     * index 0. It is only filled when getFestivalList runs with status true.
     */
    private ArrayList<FestivalListInfo> festivalTimeInfos = new ArrayList<>();
    /**
     * Null until the first festival countdown starts. Once it is set, later festival fetches never
     * start another countdown.
     */
    private CountDownTimer timerFestival;
    private Socket mSocket;
    private boolean shakeFlag;
    /**
     * Built once in setup. setCoinAward checks it for null before playing.
     */
    private Video video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Hides the system bars at once. onWindowFocusChanged hides them again whenever focus
        // returns, because the platform can bring them back.
        Helper.hideSystemUI(getWindow().getDecorView());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow ButterKnife.bind, because everything that setup calls touches bound views.
        setup();
        // Registered once, until onDestroy, and not exported, so only broadcasts from inside the
        // app reach them.
        ContextCompat.registerReceiver(this, onMsg, new IntentFilter("onMsg"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, onCoin, new IntentFilter("onCoin"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setup() {
        // The order here matters. initData creates the music player and first fragment, get()
        // fills the balances, and setHomeWatcher must run before the first onResume, which calls
        // mHomeWatcher.startWatch. onDestroy later calls stopWatch on the same watcher.
        initData();
        get();
        initSocket();
        setClick();
        setHomeWatcher();
        // The share helper is called only for registered users. Guests get the register dialog
        // when they tap the share tile instead.
        if (!Prefs.getGuest())
            Helper.getShare(this);
        // Sends the push token to the server at most until one submission succeeds.
        getFcmToken();
        // The video is built and shown here. Its play() call happens later, when the coin is
        // tapped.
        createVideo();
    }

    private void initData() {

        Helper.setLogo(imgLogo);

        // The parallax background's sensor listener is registered in onResume and unregistered in
        // onPause, so it does not read sensors while the screen is hidden.
        mBackground = findViewById(android.R.id.background);
        Bundle bundle = getIntent().getExtras();
        // With no extras, every flag stays false, the box button keeps its layout state, and
        // checkEnable does not run until getStatus succeeds.
        if (bundle != null) {
            galaxyFlag = bundle.getBoolean("flag_galaxy");
            moneyNightFlag = bundle.getBoolean("money_night2");
            duelFlag = bundle.getBoolean("flag_duel");
            userId = bundle.getInt("user_id");
            Prefs.setUserId(userId);
            boxFlag = bundle.getBoolean("box_flag");
            shakeFlag = bundle.getBoolean("shake_flag");

            // When box_flag is false the box button is half transparent and disabled, so its click
            // case in onClick(View) can skip checking the flag.
            if (boxFlag) {
                btnBox.setAlpha(1);
                btnBox.setEnabled(true);
            } else {
                btnBox.setAlpha((float) .5);
                btnBox.setEnabled(false);
            }
            // A guest sees the register dialog once on first launch. setFirst(false) keeps it from
            // showing again on later launches.
            if (Prefs.getGuest()) {
                if (Prefs.isFirst()) {
                    RegisterDialog registerDialog = new RegisterDialog(this);
                    registerDialog.show();
                    Prefs.setFirst(false);
                }
            }
            checkEnable();
        }
        // Loads the looping track from the app's file directory held by Controller. It starts only
        // if music is on. If loading fails, the error is logged and the player stays unprepared.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Controller.getInstance().file + "backgroundstar.mp3");
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            if (Prefs.getMusic())
                mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first creation fetches the coin timer here and flips the flag, so onResume only
        // fetches it on later resumes.
        if (created) {
            created = false;
            getCoinTimer();
        }
        setupNavigation();
        setTabFriend();
        // The friends tab is the default content. It is added with a fade and pushed onto the back
        // stack under its tag, which onMsg later uses to find it.
        setFragment(new FriendsListFragment(), true, "FriendsListFragment");
    }

    private void setupNavigation() {
        // The overlay behind an open drawer eats every touch by returning true. This keeps taps
        // from reaching the home tiles under the drawer.
        behindMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setClickable(false);
                return true;
            }
        });
        // The notification badge reads the shared unseen counter, which getToken refreshes from
        // the server. A zero count hides both the toolbar badge and the menu badge.
        if (Controller.getInstance().counter > 0) {
            txtCounter.setText("" + Controller.getInstance().counter);
            txtCounterMenu.setText("" + Controller.getInstance().counter);
            relCounter.setVisibility(View.VISIBLE);
            relCounterMenu.setVisibility(View.VISIBLE);
        } else {
            relCounter.setVisibility(View.GONE);
            relCounterMenu.setVisibility(View.GONE);
        }
        // A guest sees an underlined login/register label that opens the register dialog. A
        // registered user sees the nickname stored by getStatus.
        if (Prefs.getGuest()) {
            txtUser.setPaintFlags(txtUser.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtUser.setText("ورود/ ثبت نام");
            txtUser.setOnClickListener(view -> {
                new RegisterDialog(this).show();
            });
        } else
            txtUser.setText(Prefs.getName(this));
        // setupNavigation runs again after every successful getStatus. Removing the old toggle
        // first keeps drawer listeners from stacking up.
        if (toggle != null)
            drawerLayout.removeDrawerListener(toggle);
        toggle = new ActionBarDrawerToggle(this, drawerLayout
                , R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // An offset of exactly 0 means the drawer is fully closed. Any other offset, for
                // example 0.5 halfway through a slide, marks the drawer open in Controller and
                // shows the overlay.
                if (slideOffset == 0f) {
                    Controller.getInstance().drawerOpen = false;
                    behindMenu.setVisibility(View.GONE);
                } else if (slideOffset != 0) {
                    Controller.getInstance().drawerOpen = true;
                    behindMenu.setVisibility(View.VISIBLE);
                }
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Locking the drawer closed stops swipe gestures from opening it. Only the menu buttons
        // below can open either drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The avatar loads only when a head image path is stored and the activity is not
        // finishing.
        if (!Prefs.getCharacterHead().equals("") && !isFinishing()) {
            Glide.with(this).load(Prefs.getCharacterHead())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgCh);
        }
        // Toggles the start drawer. The same drawer also closes from imgClose and before the
        // account or settings screens open.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
                else
                    drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // Shows the loader, then opens the account screen 2 seconds later. onPause and onStop hide
        // the loader once this activity leaves the screen.
        imgCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                drawerLayout.closeDrawer(GravityCompat.START);
                cf.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, UserAccountActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);
            }
        });
        relElanaat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                startActivity(new Intent(HomeActivity.this, ElanatActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
        relSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                drawerLayout.closeDrawer(GravityCompat.START);
                Helper.showDialogSetting(HomeActivity.this);
            }
        });
        relSup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                startActivity(new Intent(HomeActivity.this, SupportActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
        relPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                startActivity(new Intent(HomeActivity.this, PrivacyActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
        relAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }
        });
        // Each tab tap creates a new fragment instance, replaces the current one with a fade, and
        // pushes another back stack entry.
        relTabFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                setTabFriend();
                setFragment(new FriendsListFragment(), true, "FriendsListFragment");
            }
        });

        relTabGlobalChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                setTabGlobal();
                setFragment(new GlobalChatFragment(), true, "GlobalChatFragment");
            }
        });
        // Guests get the register dialog instead of the friends drawer. Opening the end drawer
        // sets drawerOpen directly, alongside the flag onDrawerSlide keeps.
        menuOpenFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                if (Prefs.getGuest()) {
                    RegisterDialog registerDialog = new RegisterDialog(HomeActivity.this);
                    registerDialog.show();
                    return;
                }
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else {
                    drawerLayout.openDrawer(GravityCompat.END);
                    Controller.getInstance().drawerOpen = true;
                }
            }
        });
        // Clears drawerOpen even when the end drawer was already closed.
        menuCloseFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                Controller.getInstance().drawerOpen = false;
            }
        });
    }

    /**
     * The socket comes from the application object and is shared, but these listeners belong to
     * this activity. Both connect_error and connect_timeout go to the same handler, and
     * closeSocket removes all five in onDestroy.
     */
    private void initSocket() {
        mSocket = ((Controller) getApplication()).getSocket();
        mSocket.on("connect", onConnect);
        mSocket.on("disconnect", onDisconnect);
        mSocket.on("connect_error", onConnectError);
        mSocket.on("connect_timeout", onConnectError);
        mSocket.on("reconnect", onReconnect);
        mSocket.connect();
    }

    /**
     * Sends "join" with the stored socket token as soon as the socket connects. The reconnect
     * handler does the same, so the server sees the join again after every reconnect.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSocket.emit("join", Prefs.getSocketToken());
                }
            });
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };
    private Emitter.Listener onReconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSocket.emit("join", Prefs.getSocketToken());
                }
            });
        }
    };

    /**
     * Balances are stored as strings and parsed here, so a non-numeric stored value makes parseInt
     * throw. The gold bar keeps the max from its layout, while the silver bar's max comes from
     * Prefs; for example, silver "3000" with max "5000" fills 60%.
     */
    private void get() {
        txtGold.setText(Prefs.getGold(this));
        txtSilver.setText(Prefs.getSilver(this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(this)));
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(this)));
    }

    /**
     * The arrow hint bounces between 70 and 30 px for 1.5 s with 2 reverse repeats, so it plays
     * three passes. It then fades out and clears Controller.show, so it does not run again while
     * that flag stays false.
     */
    private void showTranslateAnim() {
        if (Controller.show)
            ViewAnimator.animate(imgArrow).translationY(70, 30).duration(1500).repeatCount(2).repeatMode(ValueAnimator.REVERSE).decelerate().
                    onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            Controller.show = false;
                            imgArrow.startAnimation(AnimationUtils.loadAnimation(HomeActivity.this, R.anim.fade_out));
                            imgArrow.setVisibility(View.GONE);

                        }
                    }).start();
        // Each call draws three new gradient bitmaps. Running out of memory here is caught, so the
        // shine images are skipped instead of crashing the screen.
        try {
            imgShinLevel.setImageBitmap(getGradient());
            imgShinLevel1.setImageBitmap(getGradient());
            imgShinLevel2.setImageBitmap(getGradient());
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        // Three infinite shine sweeps run on the gradient images: left by 120sdp, right by 120sdp,
        // and down by 80sdp. Each cycle lasts 3 s and restarts from the origin.
        ViewAnimator.animate(imgShinLevel1).fadeIn().translationX(0, getResources().getDimensionPixelSize(R.dimen._120sdp))
                .duration(3000).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();
        ViewAnimator.animate(imgShinLevel).fadeIn().translationX(0, -getResources().getDimensionPixelSize(R.dimen._120sdp))
                .duration(3000).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();
        ViewAnimator.animate(imgShinLevel2).fadeIn().translationY(0, getResources().getDimensionPixelSize(R.dimen._80sdp))
                .duration(3000).repeatCount(ValueAnimator.INFINITE).repeatMode(ValueAnimator.RESTART).start();
    }

    private void createVideo() {
        // The placement id is passed to the SDK as a string. The callback is this activity, so
        // videoReady, videoError, videoComplete, videoDismiss and videoClick below receive its
        // events.
        video = new Ads(this).createVideo()
                .setActivity(this)
                .setPlacementId(String.valueOf(1221))
                .setCallBack(this)
                .build();
        video.show();
    }

    /**
     * All of these views go through the single onClick(View) switch below, which tells them apart
     * by view id.
     */
    private void setClick() {
        linierEarth.setOnClickListener(this);
        linierHoliday.setOnClickListener(this);
        linierShare.setOnClickListener(this);
        linierGalaxy.setOnClickListener(this);
        btnRank.setOnClickListener(this);
        linierStore.setOnClickListener(this);
        btnConvert.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        progGold.setOnClickListener(this);
        progSilver.setOnClickListener(this);
        imgCoin.setOnClickListener(this);
        linierDuel.setOnClickListener(this);
        btnBox.setOnClickListener(this);
        imgFestival.setOnClickListener(this);
    }

    /**
     * Highlights the friends tab and greys the global chat tab. setTabGlobal does the exact
     * mirror, so exactly one tab looks active after either call.
     */
    private void setTabFriend() {
        txtTabFriend.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        imgTabFriend.setImageResource(R.drawable.friend_active_tab);
        txtTabGlobalChat.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        imgTabGlobalChat.setImageResource(R.drawable.friend_not_active_tab);
    }

    private void setTabGlobal() {
        txtTabFriend.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        imgTabFriend.setImageResource(R.drawable.friend_not_active_tab);
        txtTabGlobalChat.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        imgTabGlobalChat.setImageResource(R.drawable.friend_active_tab);
    }

    /**
     * A true state uses a fade and a false state uses a right-to-left slide. Every call replaces
     * the content of the frame and adds a back stack entry under the tag. commitAllowingStateLoss
     * lets the switch happen even after the activity's state is saved instead of throwing, but
     * that change can be lost on restore.
     */
    private void setFragment(Fragment fragment, boolean state, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (state)
            ft.setCustomAnimations(R.anim.fade_in_, R.anim.fade_out);
        else
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        ft.replace(R.id.fram, fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the loader, fetches the earth careers and opens EarthActivity with them. The loader is
     * not hidden on success; onPause hides it once the new screen covers this one.
     */
    private void getStatusEarthGame() {
        cf.show();
        CallWs.getStatusGame(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Parsing and launching wait 1 second after the response, while the loader stays
                // visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            careerInfos.clear();
                            JSONArray array = result.getJSONArray("msg");
                            for (int i = 0; i < array.length(); i++) {
                                // Only entries with flag_active equal to 1 become careers. For
                                // example, three entries with flags 1, 0, 1 hand two careers to
                                // EarthActivity. The earth id is taken from step_num, not from
                                // earth_career_id.
                                if (array.getJSONObject(i).getInt("flag_active") == 1) {
                                    CareerInfo careerInfo = new CareerInfo();
                                    careerInfo.setId(array.getJSONObject(i).getInt("earth_career_id"));
                                    careerInfo.setEssential_coin(array.getJSONObject(i).getInt("essential_coin"));
                                    careerInfo.setAward(array.getJSONObject(i).getInt("award"));
                                    careerInfo.setAward_gem(array.getJSONObject(i).getJSONObject("step_status").getInt("award_gem"));
                                    careerInfo.setEarth_id(array.getJSONObject(i).getInt("step_num"));
                                    careerInfo.setEarth_name(array.getJSONObject(i).getString("earth_caree_name"));
                                    careerInfos.add(careerInfo);
                                }
                            }
                            Intent intent = new Intent(HomeActivity.this, EarthActivity.class);
                            intent.putParcelableArrayListExtra("career", careerInfos);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cf.hide();
                            Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }
                    }
                }, 1000);

            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // A 401 refreshes the token and retries the whole request, and a 402 shows the
            // server's own "msg". Any other status, or no response at all, hides the loader and
            // shows the generic error toast.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            // The retry calls getStatusEarthGame again, which shows the loader
                            // again. If the token refresh itself fails, no retry happens.
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getStatusEarthGame();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;

                        case 402:
                            cf.hide();
                            // The 402 body is read as JSON. If it does not parse, the loader is
                            // already hidden and only a log line is written.
                            String json = new String(response.data);
                            try {
                                JSONObject object = new JSONObject(json);
                                Helper.showToast(HomeActivity.this, object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cf.hide();
                            Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cf.hide();
                    Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Unlike the earth fetch, this passes the raw JSON text straight to SpaceActivity without a
     * delay. Errors are handled the same way: refresh and retry on 401, the server message on 402,
     * and otherwise the generic toast.
     */
    private void getStatusSpaceGame() {
        cf.show();
        CallWs.getData(this, Helper.UrlSpaceCareerStatus, "getStatusSpaceGame", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Intent intent = new Intent(HomeActivity.this, SpaceActivity.class);
                intent.putExtra("jsonResult", result.toString());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getStatusSpaceGame();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;

                        case 402:
                            cf.hide();
                            String json = new String(response.data);
                            try {
                                JSONObject object = new JSONObject(json);
                                Helper.showToast(HomeActivity.this, object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cf.hide();
                            Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cf.hide();
                    Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Playing the rewarded video is the only step here. The coins are granted only later, in
     * videoComplete.
     */
    private void setCoinAward() {
        if (video != null)
            video.play();
    }

    /**
     * Sets up the coin button from the server's remaining cooldown. On any error the button keeps
     * whatever state it already had.
     */
    private void getCoinTimer() {
        CallWs.getCoinTimer(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    timer = result.getInt("ttl");
                    // A ttl of 0 makes the coin clickable at full alpha and hides the countdown.
                    // Any other value, for example 5400, disables the coin at 0.2 alpha, fades the
                    // timer in and counts down 5,400,000 ms.
                    if (timer == 0) {
                        imgCoin.setEnabled(true);
                        imgCoin.setAlpha(1f);
                        txtTimer.setVisibility(View.INVISIBLE);
                    } else {
                        imgCoin.setEnabled(false);
                        imgCoin.setAlpha((float) .2);
                        setAnimation(false);
                        txtTimer.setVisibility(View.VISIBLE);
                        setTimer(TimeUnit.SECONDS.toMillis(timer));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Cancels any running countdown first, so only one timer ever writes to txtTimer.
     */
    private void setTimer(long timer) {
        if (timers != null)
            timers.cancel();
        timers = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole days are subtracted before hours are computed and are not shown. For 5400
                // s left: days 0, hours 1, minutes (5400 − 3600) / 60 = 30, seconds 0, shown as "1
                // : 30 : 0".
                long totalSeconds = millisUntilFinished / 1000;

                int days = (int) (totalSeconds / (3600 * 24));
                days = days * 3600 * 24;
                int hours = (int) ((totalSeconds - days) / 3600);
                int minutes = (int) ((totalSeconds - (days + hours * 3600)) / 60);
                int seconds = (int) (totalSeconds % 60);
                txtTimer.setText("" + hours + " : " + minutes + " : " + seconds);
            }

            // When the cooldown ends, the coin is enabled at full alpha and the timer fades out
            // and hides.
            @Override
            public void onFinish() {
                imgCoin.setEnabled(true);
                imgCoin.setAlpha(1f);
                setAnimation(true);
                txtTimer.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Refreshes the whole profile into Prefs, then reapplies the mode flags, the box button, the
     * balances and the drawer header. Every field is read with a strict getter, so one missing key
     * stops the rest of the update through the JSONException catch.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONObject object = result.getJSONObject("msg");
                    // Gold and silver are stored as strings, and get() below parses them for the
                    // progress bars.
                    Prefs.setGold(HomeActivity.this, object.getString("repository_gold"));
                    Prefs.setSilver(HomeActivity.this, object.getString("repository_silver"));
                    Prefs.setGender(HomeActivity.this, object.getString("gender"));
                    Prefs.setName(HomeActivity.this, object.getString("nickname"));
                    Prefs.setGem(HomeActivity.this, object.getString("repository_gem"));
                    Prefs.setMaxSilver(object.getString("max_repasetory_silver"));
                    Prefs.setStar(object.getString("repository_star"));
                    Prefs.setCash(object.getInt("repository_cash"));
                    Prefs.setCharacter(object.getString("character"));
                    Prefs.setCharacterHead(object.getString("character_head"));
                    Prefs.setFlagCelebration(object.getBoolean("flag_celebration"));
                    // The server's user id replaces the one stored from the intent extra, but the
                    // static userId field is left as it was.
                    Prefs.setUserId(object.getInt("user_id"));
                    galaxyFlag = object.getBoolean("flag_galaxy");
                    moneyNightFlag = object.getBoolean("money_night2");
                    duelFlag = object.getBoolean("flag_duel");
                    boxFlag = object.getBoolean("box_flag");
                    shakeFlag = object.getBoolean("shake_flag");

                    if (boxFlag) {
                        btnBox.setAlpha(1);
                        btnBox.setEnabled(true);
                    } else {
                        btnBox.setAlpha((float) .5);
                        btnBox.setEnabled(false);
                    }
                    get();
                    setupNavigation();
                    // When Prefs.getshowHelp() is false, the holiday tile follows the golden pref,
                    // and earth and galaxy are dimmed until the space pref is set. Only once it is
                    // set does checkEnable apply the server flags. When it is true, checkEnable
                    // decides alone.
                    if (!Prefs.getshowHelp()) {
                        if (Prefs.getGolden())
                            linierHoliday.setAlpha(1);
                        else
                            linierHoliday.setAlpha((float) .5);

                        if (!Prefs.getSpace()) {
                            linierGalaxy.setAlpha((float) .5);
                            linierEarth.setAlpha((float) .5);
                        } else {
                            linierGalaxy.setAlpha(1);
                            linierEarth.setAlpha(1);
                            checkEnable();
                        }
                    } else
                        checkEnable();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // Every error status, 400 included, leaves the screen as it was.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 400:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Changes alpha only, never the enabled state. The click cases for galaxy, holiday and duel
     * check the same flags themselves. A false duel flag dims its tile to 0.7, not 0.5.
     */
    private void checkEnable() {
        if (galaxyFlag)
            linierGalaxy.setAlpha(1);
        else
            linierGalaxy.setAlpha((float) .5);
        if (moneyNightFlag)
            linierHoliday.setAlpha(1);
        else
            linierHoliday.setAlpha((float) .5);
        if (duelFlag)
            linierDuel.setAlpha(1);
        else
            linierDuel.setAlpha((float) .7);
    }

    /**
     * The submitted flag is set only on success, so a failed call, or a token that is not yet
     * stored, is tried again on the next creation of this screen.
     */
    private void getFcmToken() {
        if (!Prefs.getSubmitFcmToken()) {
            if (Prefs.getFcmToken(this) != null) {
                CallWs.setFcmToken(this, Prefs.getFcmToken(this), GetUniqueId.get(), new ServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Prefs.setSubmitFcmToken(true);
                    }

                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
            }
        }
    }

    /**
     * Fetches the festivals, fills the dialog list and the countdown list, then shows the dialog
     * and starts the countdown if needed. status is true from onResume and false from a tap on the
     * festival icon.
     */
    private void getFestivalList(boolean status) {
        CallWs.getData(this, Helper.UrlFestivalList, "getFestivalList", new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Clickability is restored on any successful response, before the empty-list
                    // case below can turn it off again.
                    imgFestival.setClickable(true);
                    JSONArray data = result.getJSONArray("data");
                    festivalInfos.clear();
                    festivalTimeInfos.clear();
                    for (int i = 0; i < data.length(); i++) {
                        FestivalListInfo festivalListInfo = new FestivalListInfo();
                        festivalListInfo.setId(data.getJSONObject(i).getInt("id"));
                        festivalListInfo.setName(data.getJSONObject(i).getString("name"));
                        festivalListInfo.setType(data.getJSONObject(i).getString("type"));
                        festivalListInfo.setUrl(data.getJSONObject(i).getString("url"));
                        festivalListInfo.setProblem(data.getJSONObject(i).getString("problem"));
                        festivalListInfo.setImage(data.getJSONObject(i).getString("image"));
                        festivalListInfo.setAnswer(data.getJSONObject(i).getString("answer"));
                        festivalListInfo.setReply1(data.getJSONObject(i).getString("reply1"));
                        festivalListInfo.setReply2(data.getJSONObject(i).getString("reply2"));
                        festivalListInfo.setReply3(data.getJSONObject(i).getString("reply3"));
                        festivalListInfo.setReply4(data.getJSONObject(i).getString("reply4"));
                        festivalListInfo.setEndDate(data.getJSONObject(i).getString("end_date"));
                        festivalListInfo.setSeen(data.getJSONObject(i).getInt("seen"));
                        // On a resume, for example three festivals with seen values 0, 1, 0 put
                        // two in the dialog and all three into the countdown list. After a tap,
                        // all three go to the dialog and the countdown list stays empty.
                        if (status) {
                            if (data.getJSONObject(i).getInt("seen") == 0)
                                festivalInfos.add(festivalListInfo);
                            festivalTimeInfos.add(festivalListInfo);
                        } else
                            festivalInfos.add(festivalListInfo);

                    }
                    // An empty list dims the festival icon and makes it unclickable. Any festival
                    // makes it fully opaque again.
                    if (data.length() == 0) {
                        imgFestival.setClickable(false);
                        imgFestival.setAlpha((float) .5);
                    } else
                        imgFestival.setAlpha(1f);
                    // The dialog opens only when at least one festival qualifies and the screen's
                    // state is not yet saved. On resume with every festival already seen, nothing
                    // pops up.
                    if (festivalInfos.size() > 0) {
                        FestivalDialogFragment fragment = new FestivalDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("festivalInfo", festivalInfos);
                        fragment.setArguments(bundle);
                        if (!getSupportFragmentManager().isStateSaved())
                            fragment.show(getSupportFragmentManager(), "FestivalDialogFragment");
                    }
                    if (festivalTimeInfos.size() > 0) {
                        // Sorts by parsed end date, earliest first. An end_date that does not
                        // match the pattern becomes an IllegalArgumentException, which the
                        // JSONException catch around this block does not handle.
                        Collections.sort(festivalTimeInfos, new Comparator<FestivalListInfo>() {

                            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            @Override
                            public int compare(FestivalListInfo o1, FestivalListInfo o2) {
                                try {
                                    return f.parse(o1.getEndDate()).compareTo(f.parse(o2.getEndDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                        // The countdown follows whichever festival ends first on the first fetch
                        // that fills the list. Later fetches leave the running timer alone.
                        if (timerFestival == null)
                            setTimerFestival(festivalTimeInfos.get(0).getEndDate());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // A 401 refreshes the token and repeats the fetch with the same status. With no
            // network response at all, nothing is shown.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getFestivalList(status);

                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {
                                }
                            });
                            break;
                        case 402:
                            imgFestival.setClickable(true);
                            String json = new String(response.data);
                            try {
                                JSONObject object = new JSONObject(json);
                                Helper.showToast(HomeActivity.this, object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            imgFestival.setClickable(true);
                            Helper.showToast(HomeActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server to check the user, stores the new token and the unseen notification count,
     * then hands the same result to the caller, which retries its own request. A failed check or a
     * missing key means the caller's callback is never called.
     */
    private void getToken(ServerCallback serverCallback) {
        CallWs.checkUser(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(HomeActivity.this, result.getString("token"));
                    Controller.getInstance().counter = result.getInt("Unseen_notify");
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * A home press pauses the background music regardless of the music pref. Resuming goes through
     * Playing in onResume.
     */
    private void setHomeWatcher() {
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHomeLongPressed() {

            }
        });

    }

    /**
     * Draws a radial gradient from an opaque color at the center to fully transparent at radius
     * 200 on a 400×400 ARGB bitmap, about 640,000 bytes, and then scales it down to 80×80. Each
     * call allocates new bitmaps, which is why the caller catches OutOfMemoryError.
     */
    private Bitmap getGradient() {
        RadialGradient radialGradient = new RadialGradient(200.0f, 200.0f, 200.0f,
                0xFF00E7E7, 0x00000000, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setShader(radialGradient);
        Bitmap output = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(200.0F, 200.0F, 200.0F, paint);
        return Bitmap.createScaledBitmap(output, 80, 80, false);
    }

    /**
     * Plays the coin sound and counts the silver display up by 150. The stored balance is only
     * written once the count finishes.
     */
    private void startCountAnimation() {
        // This local player shadows the static background mediaPlayer field. It is separate from
        // the background music and releases itself in its completion listener, or at once when
        // music is off or the file fails to load.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Controller.getInstance().file + "seke.m4a");
            mediaPlayer.prepare();
            if (Prefs.getMusic())
                mediaPlayer.start();
            else
                mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
        // A single value makes the animator count from 0 to 150 over 1.5 s. Each frame shows the
        // stored silver plus the current value, so stored 1000 shows 1000 rising to 1150. The
        // progress bar is clamped at the silver max.
        ValueAnimator animator = ValueAnimator.ofInt(150);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int coin = Integer.parseInt(Prefs.getSilver(HomeActivity.this)) + Integer.parseInt(animation.getAnimatedValue().toString());
                txtSilver.setText(coin + "");
                progSilver.setProgress(coin);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // The stored balance is read again at the end and 150 is added once. If the animation
            // never ends, the display moves but Prefs keeps the old value.
            @Override
            public void onAnimationEnd(Animator animation) {
                int coin = Integer.parseInt(Prefs.getSilver(HomeActivity.this)) + 150;
                Prefs.setSilver(HomeActivity.this, coin + "");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * true fades txtTimer out, from 1 to 0, when the cooldown ends. false fades it in, from 0 to
     * 1, when a cooldown starts. Both fades last 500 ms.
     */
    private void setAnimation(boolean status) {
        AlphaAnimation animation;
        if (status)
            animation = new AlphaAnimation(1, 0);
        else
            animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        txtTimer.startAnimation(animation);
    }

    /**
     * "home" spotlights only the duel tile. Any other value queues five steps over share, coin,
     * store and twice over the menu button. The last argument of each step is the tag that
     * onResume later looks for in Prefs.getHelp(), "home" or "setting", before picking the next
     * tutorial.
     */
    private void showHelp(String flag) {
        if (flag.equals("home")) {
            FancyShowCaseView duelView = Helper.createHelpView(this, linierDuel, (float) 1.5, "برای شروع بازی، میتونی دوئل رو انتخاب کنی.", "home");
            duelView.show();
        } else {
            FancyShowCaseQueue queue = new FancyShowCaseQueue()
                    .add(Helper.createHelpViewRight(this, linierShare, 2, "اگه سکه کم داری، سریع از طریق اشتراک گذاری 5000 تا سکه نقره بدست بیار", ""))
                    .add(Helper.createHelpView(this, imgCoin, 2, "هر1.5 ساعت یه بار میتونی 150 تا سکه هدیه بگیری", ""))
                    .add(Helper.createHelpView(this, linierStore, 2, "هر وقت نتونستی سکه دست بیاری، یه فروشگاه داریم که ازش میتونی سکه بخری", ""))
                    .add(Helper.createHelpViewRight(this, btnMenu, (float) 1.5, "اینجا میتونی اطلاعات کلی خودت و بازی رو ببینی", ""))
                    .add(Helper.createHelpViewRight(this, btnMenu, (float) 1.5, "کمک خواستی از پشتیبانی بهم پیام بده. من همیشه پیشتم", "setting"));

            queue.show();
        }

    }

    /**
     * Confirming finishes the activity. A failure, or running out of memory while building the
     * dialog, is only logged, so back then does nothing.
     */
    private void showDialogExit() {
        try {
            Helper.showDialogs(this, "خروج", " آیا برای خروج مطمئنی؟", "تایید", false, true, new SetClick() {
                @Override
                public void onClick() {
                    finish();
                }

                @Override
                public void dismisClick() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down from now to the festival's end date, which is parsed in the device's default
     * time zone. If parsing fails, millis stays 0 and the duration is the negative of the current
     * time.
     */
    private void setTimerFestival(String endDate) {
        Date date = new Date();
        long timeToRemove = date.getTime();

        long millis = 0;
        String expectedPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(expectedPattern, Locale.getDefault());
        try {
            Date mDate = formatter.parse(endDate);
            millis = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The duration is the end time minus now, for example an end 25 hours and 61 seconds away
        // gives 90,061,000 ms.
        timerFestival = new CountDownTimer(millis - timeToRemove, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String s;
                // With at least one day left the text has a day prefix. 90,061,000 ms gives toDays
                // 1, hours 25 − 24 = 1, minutes 1501 − 1500 = 1, seconds 90061 − 90060 = 1, so "1d
                // 1:1:1". Fields are not zero-padded.
                if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) > 0)
                    s = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "d " + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + ":" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                else
                    s = (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + ":" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // The countdown can tick after the views are gone, so the text view is checked for
                // null first.
                if (txtTimerFestival != null)
                    txtTimerFestival.setText(s);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Opens the chosen friend's private chat with a slide and refreshes the unread badge from the
     * shared message counter.
     */
    @Override
    public void onClick(int pos, FriendListInfo friendListInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("friendInfo", friendListInfo);
        PrivateChatFragment privateFragment = new PrivateChatFragment();
        privateFragment.setArguments(bundle);
        setFragment(privateFragment, false, "PrivateChatFragment");
        if (Controller.getInstance().counterMsg > 0) {
            txtCounterMsg.setText("" + Controller.getInstance().counterMsg);
            relCounterMsg.setVisibility(View.VISIBLE);
        } else
            relCounterMsg.setVisibility(View.GONE);
    }

    /**
     * Called from the chat fragments to redraw the unread badge. A count of 0 or below hides it.
     */
    @Override
    public void onMessage() {
        if (Controller.getInstance().counterMsg > 0) {
            txtCounterMsg.setText("" + Controller.getInstance().counterMsg);
            relCounterMsg.setVisibility(View.VISIBLE);
        } else
            relCounterMsg.setVisibility(View.GONE);
    }

    /**
     * Returns from a private chat to a new friends list, using the slide animation.
     */
    @Override
    public void onClick() {
        setFragment(new FriendsListFragment(), false, "FriendsListFragment");
    }

    /**
     * Every tile shows a tap animation first and then checks its own flags. The game launches that
     * use the loader wait 2 seconds before starting the next activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linier_earth:
                Helper.playTap();
                linierEarth.startAnimation(Helper.anim(this));
                // When Prefs.getshowHelp() is false, earth stays locked behind a message dialog
                // until the space pref is set. When it is true, the fetch runs directly.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getSpace()) {
                        Helper.showDialogs(this, "پیام", "برای باز شدن سفر در زمین باید اول یک بازی توی گلدن تایم داشته باشی!", "متوجه شدم", false, false, new SetClick() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void dismisClick() {

                            }
                        });
                    } else {
                        getStatusEarthGame();
                    }
                } else {
                    getStatusEarthGame();
                }
                break;
            case R.id.linier_galaxy:
                Helper.playTap();
                linierGalaxy.startAnimation(Helper.anim(this));
                // Galaxy uses the same gate as earth and also needs galaxyFlag. With the flag
                // false the tap only plays its animation.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getSpace()) {
                        Helper.showDialogs(this, "پیام", "برای باز شدن کهکشان باید اول یک بازی توی گلدن تایم داشته باشی!", "متوجه شدم", false, false, new SetClick() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void dismisClick() {

                            }
                        });
                    } else {
                        if (galaxyFlag)
                            getStatusSpaceGame();
                    }
                } else {
                    if (galaxyFlag)
                        getStatusSpaceGame();
                }
                break;
            case R.id.linier_holiday:
                Helper.playTap();
                linierHoliday.startAnimation(Helper.anim(this));
                // The holiday tile is gated on the golden pref instead of the space pref, and it
                // then needs moneyNightFlag before opening the golden time screen.
                if (!Prefs.getshowHelp()) {
                    if (!Prefs.getGolden()) {
                        Helper.showDialogs(this, "پیام", "برای باز شدن گلدن تایم ، دوئل رو انتخاب کن یک بازی کن", "متوجه شدم", false, false, new SetClick() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void dismisClick() {

                            }
                        });
                    } else {
                        if (moneyNightFlag) {
                            cf.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(HomeActivity.this, GoldenTimePackActivity.class));
                                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                                }
                            }, 2000);
                        }
                    }
                } else {
                    if (moneyNightFlag) {
                        cf.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(HomeActivity.this, GoldenTimePackActivity.class));
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }
                        }, 2000);
                    }
                }
                break;
            // Guests get the register dialog instead of the share dialog. The break inside the if
            // leaves the switch early.
            case R.id.linier_share:
                Helper.playTap();
                linierShare.startAnimation(Helper.anim(this));
                if (Prefs.getGuest()) {
                    RegisterDialog registerDialog = new RegisterDialog(HomeActivity.this);
                    registerDialog.show();
                    break;
                }
                Helper.showDialogShare(this);
                break;
            case R.id.linier_store:
                Helper.playTap();
                linierStore.startAnimation(Helper.anim(this));
                startActivity(new Intent(HomeActivity.this, StoreActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_rank:
                Helper.playTap();
                btnRank.startAnimation(Helper.anim(this));
                cf.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, RankingActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);
                break;
            // When the conversion dialog closes, getStatus runs so the new gold and silver
            // balances are shown.
            case R.id.btn_convert:
                Helper.playTap();
                btnConvert.startAnimation(Helper.anim(this));
                ConvertGoldDialog convert = new ConvertGoldDialog(this, new SetOnDismiss() {
                    @Override
                    public void onDismiss() {
                        getStatus();
                    }
                });
                convert.show();
                break;
            case R.id.btn_history:
                Helper.playTap();
                btnHistory.startAnimation(Helper.anim(this));
                cf.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, HistoryActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);
                break;
            // Tapping either balance bar opens the store, the same as the store tile.
            case R.id.prog_gold:
            case R.id.prog_silver:
                Helper.playTap();
                startActivity(new Intent(HomeActivity.this, StoreActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            // The coin is disabled right away so a second tap cannot start another video.
            // videoError and videoDismiss enable it again.
            case R.id.img_coin:
                Helper.playTap();
                imgCoin.startAnimation(Helper.anim(this));
                setCoinAward();
                imgCoin.setEnabled(false);
                break;
            // A tap passes false, so the dialog lists every festival, seen ones included, and the
            // countdown is left alone.
            case R.id.img_festival:
                Helper.playTap();
                imgFestival.startAnimation(Helper.anim(this));
                imgFestival.setClickable(true);
                getFestivalList(false);
                break;
            case R.id.linier_duel:
                Helper.playTap();
                linierDuel.startAnimation(Helper.anim(this));
                // Both branches check only duelFlag, so Prefs.getshowHelp() makes no difference
                // here. shake_flag is passed on to DuelActivity.
                if (!Prefs.getshowHelp()) {
                    if (duelFlag) {
                        cf.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(HomeActivity.this, DuelActivity.class);
                                intent.putExtra("shake_flag", shakeFlag);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }
                        }, 2000);
                    }
                } else {
                    if (duelFlag) {
                        cf.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(HomeActivity.this, DuelActivity.class);
                                intent.putExtra("shake_flag", shakeFlag);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                            }
                        }, 2000);
                    }
                }
                break;
            // This case does not check boxFlag, because the button is already disabled whenever
            // that flag is false.
            case R.id.btn_box:
                Helper.playTap();
                btnBox.startAnimation(Helper.anim(this));
                cf.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(HomeActivity.this, BoxActivity.class));
                        overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    }
                }, 2000);
                break;
        }

    }

    /**
     * Everything here reruns on every return to the screen: status refresh, coin timer, shine
     * animations and festival fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        Prefs.setStatus("Other");
        // Sensor and home watching start here and stop in onPause and onDestroy, so neither runs
        // while the screen is hidden.
        mBackground.registerSensorManager();
        mHomeWatcher.startWatch();
        Playing();
        showTranslateAnim();
        getStatus();
        // The first resume skips this because initData already fetched the timer.
        if (!created)
            getCoinTimer();
        // If the help has not been turned off, the "home" tutorial comes first and the "setting"
        // tutorial next. Only after both does the resume fetch festivals. With help off, festivals
        // are fetched on every resume.
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getHelp().contains("home"))
                showHelp("home");
            else if (!Prefs.getHelp().contains("setting"))
                showHelp("setting");
            else
                getFestivalList(true);
        } else
            getFestivalList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBackground.unregisterSensorManager();
        PausePlaying();
        // Hides the loader 2 seconds after pausing. That gives the delayed activity launches,
        // which also wait 2 seconds, time to take over the screen first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cf.hide();
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loader is hidden again when stopping, in case the delayed hide from onPause has not
        // yet run.
        cf.hide();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus schedules the system bar hide after 300 ms. Losing focus cancels any
        // hide still pending.
        if (hasFocus) {
            delayedHide(300);
        } else {
            mHideHandler.removeMessages(0);
        }
    }

    /**
     * Removing the pending message first means rapid focus changes lead to one hide, 300 ms after
     * the last one.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeMessages(0);
        mHideHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * Created when the activity is constructed, so it runs on the main thread. Every message
     * simply hides the system bars again.
     */
    private Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Helper.hideSystemUI(getWindow().getDecorView());
        }
    };

    /**
     * Pauses only when the player is playing and music is on. Exceptions from a player in a bad
     * state are logged, not thrown.
     */
    public static void PausePlaying() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() && Prefs.getMusic()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes only when the player is not playing and music is on. A null player, as after
     * onDestroy, is skipped.
     */
    public static void Playing() {
        try {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying() && Prefs.getMusic()) {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key always asks to exit. Fragment back stack entries are never popped by it.
        showDialogExit();
    }

    /**
     * The "data" extra holds the message as JSON. A visible friends list gets the sender added as
     * online, using friend_id for both ids, and a visible private chat gets the text as a bubble.
     * Either way the shared unread counter goes up by one and the badge is shown.
     */
    private final BroadcastReceiver onMsg = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getExtras().getString("data"));
                FriendsListFragment friendsListFragment = (FriendsListFragment) getSupportFragmentManager().findFragmentByTag("FriendsListFragment");
                if (friendsListFragment != null && friendsListFragment.isVisible()) {
                    FriendListInfo friendListInfo = new FriendListInfo();
                    friendListInfo.setUserId(jsonObject.getInt("friend_id"));
                    friendListInfo.setFriendId(jsonObject.getInt("friend_id"));
                    friendListInfo.setNickName(jsonObject.getString("nickname"));
                    friendListInfo.setCharacter(jsonObject.getString("character"));
                    friendListInfo.setGalaxyStatus(jsonObject.getInt("galaxy_status"));
                    friendListInfo.setGalaxyScore(jsonObject.getInt("score_galaxy"));
                    friendListInfo.setUnreadMessage(jsonObject.getInt("unread_message"));
                    friendListInfo.setOnline(true);
                    friendsListFragment.addFriendList(friendListInfo);
                }
                PrivateChatFragment privateChatFragment = (PrivateChatFragment) getSupportFragmentManager().findFragmentByTag("PrivateChatFragment");
                if (privateChatFragment != null && privateChatFragment.isVisible()) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setText(jsonObject.getString("text"));
                    chatInfo.setCharacter(jsonObject.getString("character"));
                    chatInfo.setDate(" چند لحظه پیش ");
                    chatInfo.setUser(true);
                    privateChatFragment.addPrivateChat(chatInfo);
                }
                Controller.getInstance().counterMsg += 1;
                if (Controller.getInstance().counterMsg > 0) {
                    txtCounterMsg.setText("" + Controller.getInstance().counterMsg);
                    relCounterMsg.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * The award plays only when both "question" and "isCorrect" extras are true. A missing extra
     * reads as false.
     */
    private final BroadcastReceiver onCoin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getBoolean("question") && intent.getExtras().getBoolean("isCorrect"))
                startCountAnimation();
        }
    };

    private void closeSocket() {
        // "leaveme" is emitted before disconnecting so it still goes out over the open connection.
        // The listeners are then removed, because the socket outlives this activity.
        mSocket.emit("leaveme", Prefs.getSocketToken());
        mSocket.disconnect();
        mSocket.off("connect", onConnect);
        mSocket.off("disconnect", onDisconnect);
        mSocket.off("connect_error", onConnectError);
        mSocket.off("connect_timeout", onConnectError);
        mSocket.off("reconnect", onReconnect);
    }

    /**
     * Undoes what onCreate set up: stops the home watcher, cancels both countdowns, unregisters
     * the two receivers registered in onCreate, leaves and closes the socket, and tears down the
     * static music player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeWatcher.stopWatch();
        if (searchUserDialog != null)
            searchUserDialog.hide();
        if (timerFestival != null)
            timerFestival.cancel();
        if (timers != null)
            timers.cancel();
        unregisterReceiver(onMsg);
        unregisterReceiver(onCoin);
        closeSocket();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.stop();
                mediaPlayer.release();
                // Clearing the static reference turns Playing and PausePlaying into no-ops until a
                // new onCreate creates another player.
                mediaPlayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void videoReady() {

    }

    /**
     * Runs on the UI thread so the coin can be tapped again after a failed video.
     */
    @Override
    public void videoError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgCoin.setEnabled(true);
            }
        });
    }

    /**
     * Keeps the coin disabled while the award request runs. On success it plays the coin animation
     * and fetches the new cooldown, which then disables the coin and starts the countdown. A
     * failed award request leaves the coin disabled.
     */
    @Override
    public void videoComplete() {
        imgCoin.setEnabled(false);
        CallWs.getCoinAward(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                startCountAnimation();
                getCoinTimer();
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public void videoDismiss() {
        // A dismissed video re-enables the coin, so the user can try again.
        imgCoin.setEnabled(true);
    }

    @Override
    public void videoClick() {

    }
}
