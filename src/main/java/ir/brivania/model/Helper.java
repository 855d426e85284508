/*
 * Holds the app's endpoint constants, all built once at class load from BaseUrl, and static
 * helpers called from many screens. The typefaces are loaded from assets on first use and cached
 * in static fields for the process. getToken chains CallWs.checkUser with Prefs.setToken.
 * parsStatus writes the server's status into Prefs before opening Home. The dialog and help
 * helpers report the user's choices through the SetClick and SetOnDismiss callbacks, and the share
 * helpers keep their text in fields of the Controller singleton.
 */
package ir.brivania.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.MyBounceInterpolator;
import ir.brivania.customview.OutOfCoinDialog;
import ir.brivania.customview.ToastBox;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetClick;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.prferences.Prefs;
import ir.brivania.ui.activity.HomeActivity;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import me.toptas.fancyshowcase.FancyShowCaseView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server addresses, build flags and the small helpers every screen shares: fonts, sounds,
 * animations, toasts, dialogs, help overlays and the token refresh.
 */
public class Helper {

    // The game server; the one setting that points the app at a machine.
    public static final int port = Integer.getInteger("brivania.port", 8765);
    /**
     * port comes from the system property brivania.port, read once at class load, and falls back
     * to 8765 when the property is unset or not an int. Every Url constant here is built from it
     * at that moment, so setting the property later changes nothing. UrlSocket below cuts BaseUrl
     * at its last colon and adds port + 1. With the default port it ends in ":8766" and, unlike
     * BaseUrl, has no trailing slash.
     */
    public static final String BaseUrl = "http://127.0.0.1:" + port + "/";
    // The Socket.IO server, on the same host.
    public static final String UrlSocket = BaseUrl.substring(0, BaseUrl.lastIndexOf(':')) + ":" + (port + 1);

    /**
     * Built by plain concatenation like the constants below, so BaseUrl must keep its trailing
     * slash.
     */
    public static final String UrlDownload = BaseUrl + "download/datav2.zip";
    /**
     * Sits outside the api/stars/v1 path, unlike the list that follows.
     */
    public static final String UrlCoinPurchase = BaseUrl + "payment/coin";
    /**
     * The endpoints from here on sit directly under api/stars/v1/, beside the ws/ endpoints that
     * CallWs builds by name, so they are used as whole URLs.
     */
    public static final String UrlAddFriends = BaseUrl + "api/stars/v1/add-friends";
    public static final String UrlAllRanking = BaseUrl + "api/stars/v1/all-ranking";
    public static final String UrlAwardsClub = BaseUrl + "api/stars/v1/awards-club";
    public static final String UrlAwardsClubRequest = BaseUrl + "api/stars/v1/awards-club-request";
    public static final String UrlChallengeConfirmRequest = BaseUrl + "api/stars/v1/challenge-confirm-request";
    public static final String UrlChallengeRequest = BaseUrl + "api/stars/v1/challenge-request";
    public static final String UrlCharacterList = BaseUrl + "api/stars/v1/character-list";
    public static final String UrlCheckNickname = BaseUrl + "api/stars/v1/check-nickname";
    public static final String UrlCoinPurchaseCheck = BaseUrl + "api/stars/v1/coin-purchase-check";
    public static final String UrlDailyAwardUse = BaseUrl + "api/stars/v1/daily-award-use";
    public static final String UrlDuelCancel = BaseUrl + "api/stars/v1/duel-cancel";
    public static final String UrlDuelChat = BaseUrl + "api/stars/v1/duel-chat";
    public static final String UrlDuelChatSend = BaseUrl + "api/stars/v1/duel-chat-send";
    public static final String UrlDuelCheckResult = BaseUrl + "api/stars/v1/duel-check-result";
    public static final String UrlDuelFriendList = BaseUrl + "api/stars/v1/duel-friend-list";
    public static final String UrlDuelFriendPrivateChat = BaseUrl + "api/stars/v1/duel-friend-private-chat";
    public static final String UrlDuelFriendPrivateChatSeen = BaseUrl + "api/stars/v1/duel-friend-private-chat-seen";
    public static final String UrlDuelFriendPrivateChatSend = BaseUrl + "api/stars/v1/duel-friend-private-chat-send";
    public static final String UrlDuelFriendRequestConfirm = BaseUrl + "api/stars/v1/duel-friend-request-confirm";
    public static final String UrlDuelFriendRequestList = BaseUrl + "api/stars/v1/duel-friend-request-list";
    public static final String UrlDuelGameFinish = BaseUrl + "api/stars/v1/duel-game-finish";
    public static final String UrlDuelGameFinishWait = BaseUrl + "api/stars/v1/duel-game-finish-wait";
    public static final String UrlDuelGameStatus = BaseUrl + "api/stars/v1/duel-game-status";
    public static final String UrlDuelGameUserLog = BaseUrl + "api/stars/v1/duel-game-user-log";
    public static final String UrlDuelGlobalChat = BaseUrl + "api/stars/v1/duel-global-chat";
    public static final String UrlDuelGlobalChatReport = BaseUrl + "api/stars/v1/duel-global-chat-report";
    public static final String UrlDuelGlobalChatSend = BaseUrl + "api/stars/v1/duel-global-chat-send";
    public static final String UrlDuelPackageHelp = BaseUrl + "api/stars/v1/duel-package-help";
    public static final String UrlDuelPackageList = BaseUrl + "api/stars/v1/duel-package-list";
    public static final String UrlDuelReportQuestion = BaseUrl + "api/stars/v1/duel-report-question";
    public static final String UrlDuelRequestFriendGame = BaseUrl + "api/stars/v1/duel-request-friend-game";
    public static final String UrlDuelRetryGame = BaseUrl + "api/stars/v1/duel-retry-game";
    public static final String UrlDuelRetryGameConfirm = BaseUrl + "api/stars/v1/duel-retry-game-confirm";
    public static final String UrlDuelShakeClose = BaseUrl + "api/stars/v1/duel-shake-close";
    public static final String UrlDuelShakePackage = BaseUrl + "api/stars/v1/duel-shake-package";
    public static final String UrlDuelShakeReady = BaseUrl + "api/stars/v1/duel-shake-ready";
    public static final String UrlDuelShakeSelectPackage = BaseUrl + "api/stars/v1/duel-shake-select-package";
    public static final String UrlDuelShakeStartGame = BaseUrl + "api/stars/v1/duel-shake-start-game";
    public static final String UrlDuelStartGame = BaseUrl + "api/stars/v1/duel-start-game";
    public static final String UrlDuelStartGameWait = BaseUrl + "api/stars/v1/duel-start-game-wait";
    public static final String UrlEarthGameReportQuestion = BaseUrl + "api/stars/v1/earth-game-report-question";
    public static final String UrlEarthGameUserLog = BaseUrl + "api/stars/v1/earth-game-user-log";
    public static final String UrlFestivalList = BaseUrl + "api/stars/v1/festival-list";
    public static final String UrlFestivalQuestion = BaseUrl + "api/stars/v1/festival-question";
    public static final String UrlFridayGameCategory = BaseUrl + "api/stars/v1/friday-game-category";
    public static final String UrlFridayGameExampleCategory = BaseUrl + "api/stars/v1/friday-game-example-category";
    public static final String UrlFridayGameExampleQuestion = BaseUrl + "api/stars/v1/friday-game-example-question";
    public static final String UrlFridayGameExampleSelectCategory = BaseUrl + "api/stars/v1/friday-game-example-select-category";
    public static final String UrlFridayGameExampleStart = BaseUrl + "api/stars/v1/friday-game-example-start";
    public static final String UrlFridayGameFinal = BaseUrl + "api/stars/v1/friday-game-final";
    public static final String UrlFridayGameQuestion = BaseUrl + "api/stars/v1/friday-game-question";
    public static final String UrlFridayGameQuestionResult = BaseUrl + "api/stars/v1/friday-game-question-result";
    public static final String UrlFridayGameSelectCategory = BaseUrl + "api/stars/v1/friday-game-select-category";
    public static final String UrlFridayGameStart = BaseUrl + "api/stars/v1/friday-game-start";
    public static final String UrlFridayPackSignUp = BaseUrl + "api/stars/v1/friday-pack-sign-up";
    public static final String UrlFridayPackSignUpCheckMci = BaseUrl + "api/stars/v1/friday-pack-sign-up-check-mci";
    public static final String UrlFridayPackage = BaseUrl + "api/stars/v1/friday-package";
    public static final String UrlFridayStatus = BaseUrl + "api/stars/v1/friday-status";
    public static final String UrlGalaxyGameReportQuestion = BaseUrl + "api/stars/v1/galaxy-game-report-question";
    public static final String UrlGalaxyGameUserLog = BaseUrl + "api/stars/v1/galaxy-game-user-log";
    public static final String UrlGoldenTimeCategory = BaseUrl + "api/stars/v1/golden-time-category";
    public static final String UrlGoldenTimeGameChanceAgain = BaseUrl + "api/stars/v1/golden-time-game-chance-again";
    public static final String UrlGoldenTimeGameFinal = BaseUrl + "api/stars/v1/golden-time-game-final";
    public static final String UrlGoldenTimeGameQuestion = BaseUrl + "api/stars/v1/golden-time-game-question";
    public static final String UrlGoldenTimeGameQuestionCheck = BaseUrl + "api/stars/v1/golden-time-game-question-check";
    public static final String UrlGoldenTimeGameStart = BaseUrl + "api/stars/v1/golden-time-game-start";
    public static final String UrlGoldenTimeGameUserLog = BaseUrl + "api/stars/v1/golden-time-game-user-log";
    public static final String UrlGoldenTimeMainCategory = BaseUrl + "api/stars/v1/golden-time-main-category";
    public static final String UrlGoldenTimePackageList = BaseUrl + "api/stars/v1/golden-time-package-list";
    public static final String UrlGoldenTimeReportQuestion = BaseUrl + "api/stars/v1/golden-time-report-question";
    public static final String UrlHistory = BaseUrl + "api/stars/v1/history";
    public static final String UrlLeagueRanking = BaseUrl + "api/stars/v1/league-ranking";
    public static final String UrlLogin = BaseUrl + "api/stars/v1/login";
    public static final String UrlNotify = BaseUrl + "api/stars/v1/notify";
    public static final String UrlPayCoinCafePurchase = BaseUrl + "api/stars/v1/pay-coin-cafe-purchase";
    public static final String UrlPayCoinMyketPurchase = BaseUrl + "api/stars/v1/pay-coin-myket-purchase";
    public static final String UrlProfileUnFriend = BaseUrl + "api/stars/v1/profile-un-friend";
    public static final String UrlProfileUser = BaseUrl + "api/stars/v1/profile-user";
    public static final String UrlPurchaseCheckMci = BaseUrl + "api/stars/v1/purchase-check-mci";
    public static final String UrlPurchaseMci = BaseUrl + "api/stars/v1/purchase-mci";
    public static final String UrlRefreshAccount = BaseUrl + "api/stars/v1/refresh-account";
    public static final String UrlRefreshAccountActive = BaseUrl + "api/stars/v1/refresh-account-active";
    public static final String UrlRefreshUpdateInfo = BaseUrl + "api/stars/v1/refresh-update-info";
    public static final String UrlSelectCharacter = BaseUrl + "api/stars/v1/select-character";
    // Its callers add the career id and step number: ".../space-career-game-key/1/2".
    public static final String UrlSpaceCareerGameKey = BaseUrl + "api/stars/v1/space-career-game-key/";
    public static final String UrlSpaceCareerStatus = BaseUrl + "api/stars/v1/space-career-status";
    public static final String UrlSpaceGameCategory = BaseUrl + "api/stars/v1/space-game-category";
    public static final String UrlSpaceGameFinal = BaseUrl + "api/stars/v1/space-game-final";
    public static final String UrlSpaceGameHistory = BaseUrl + "api/stars/v1/space-game-history";
    public static final String UrlSpaceGameQuestionCheckResult = BaseUrl + "api/stars/v1/space-game-question-check-result";
    public static final String UrlSpaceGameUsePackage = BaseUrl + "api/stars/v1/space-game-use-package";
    public static final String UrlSpaceRankUser = BaseUrl + "api/stars/v1/space-rank-user";
    public static final String UrlSpaceShipStatus = BaseUrl + "api/stars/v1/space-ship-status";
    public static final String UrlSpinAds = BaseUrl + "api/stars/v1/spin-ads";
    public static final String UrlSpinAdsResult = BaseUrl + "api/stars/v1/spin-ads-result";
    public static final String UrlSpinResult = BaseUrl + "api/stars/v1/spin-result";
    public static final String UrlTokenRefresh = BaseUrl + "api/stars/v1/token-refresh";
    public static final String UrlUserForgotPassword = BaseUrl + "api/stars/v1/user-forgot-password";
    public static final String UrlUserForgotPasswordVerify = BaseUrl + "api/stars/v1/user-forgot-password-verify";
    public static final String UrlUserForgotSetPassword = BaseUrl + "api/stars/v1/user-forgot-set-password";
    public static final String UrlUserRegister = BaseUrl + "api/stars/v1/user-register";
    public static final String UrlWalletCreditCardInfo = BaseUrl + "api/stars/v1/wallet-credit-card-info";
    public static final String UrlWalletCreditCardUpdate = BaseUrl + "api/stars/v1/wallet-credit-card-update";
    public static final String UrlWalletExchangeCash = BaseUrl + "api/stars/v1/wallet-exchange-cash";
    public static final String UrlWalletExchangeGold = BaseUrl + "api/stars/v1/wallet-exchange-gold";
    public static final String UrlWalletPardakhtiList = BaseUrl + "api/stars/v1/wallet-pardakhti-list";
    public static final String UrlWalletStatus = BaseUrl + "api/stars/v1/wallet-status";
    public static final String UrlWalletVariziList = BaseUrl + "api/stars/v1/wallet-varizi-list";

    // The store the build is published in: "organic" (web payment), "cafebazaar" or "myket".
    public static String campaign = "organic";
    public static boolean googlePlay = false;

    /**
     * Ten ordinal words in order; getNameNumber takes entry n - 1 for question n, from 1 to 10.
     */
    private static final String[] ORDINALS = {"اول", "دوم", "سوم", "چهارم", "پنجم", "ششم", "هفتم", "هشتم", "نهم", "دهم"};

    /**
     * Cached per process. Each font is loaded from the given context's assets on the first call
     * only, and later calls return the same Typeface whatever context they pass.
     */
    private static Typeface black, blackMobile, keplerSpace, seven;

    public static Typeface black(Context context) {
        // createFromAsset throws a RuntimeException when the font file is missing from assets, so
        // the file names here must match the bundled fonts.
        if (black == null)
            black = Typeface.createFromAsset(context.getAssets(), "fonts/black.ttf");
        return black;
    }

    public static Typeface blackMobile(Context context) {
        if (blackMobile == null)
            blackMobile = Typeface.createFromAsset(context.getAssets(), "fonts/black_mobile.ttf");
        return blackMobile;
    }

    public static Typeface keplerSpace(Context context) {
        if (keplerSpace == null)
            keplerSpace = Typeface.createFromAsset(context.getAssets(), "fonts/kepler_space.ttf");
        return keplerSpace;
    }

    public static Typeface seven(Context context) {
        if (seven == null)
            seven = Typeface.createFromAsset(context.getAssets(), "fonts/seven.ttf");
        return seven;
    }

    /**
     * The press feedback of buttons: a short bouncing grow from 80 %.
     */
    public static Animation anim(Context context) {
        // Scales both axes from 0.8 to 1 around the view's centre (pivot at 0.5 of its own width
        // and height). A new Animation is made on each call, so views never share one instance.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new MyBounceInterpolator(0.2, 20));
        return animation;
    }

    /**
     * Plays the tap sound of the downloaded data, when sound effects are on.
     */
    public static void playTap() {
        // Silent when sound effects are off in Prefs.
        if (!Prefs.getEfect())
            return;
        // A new player is made for each tap. It is released on completion or, through the catch,
        // on any failure, so finished players do not stay open.
        MediaPlayer player = new MediaPlayer();
        try {
            // The path is plain concatenation, so Controller's file must end in a separator. A
            // missing tap.mp3 makes setDataSource throw, and the tap stays silent.
            player.setDataSource(Controller.getInstance().file + "tap.mp3");
            player.setOnCompletionListener(MediaPlayer::release);
            // prepare() loads synchronously, blocking the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            Log.e(Controller.TAG, "playTap: " + e);
        }
    }

    public static void showToast(Context context, String msg) {
        new ToastBox(context, false).show(msg);
    }

    /**
     * The challenge card: "nickname", "text" and "character" of a socket message.
     */
    public static void showToastMs(Activity activity, JSONObject json) {
        new ToastBox(activity, true).showData(json);
    }

    public static void showCoinDialogs(Activity activity) {
        new OutOfCoinDialog(activity).show();
    }

    public static void showDialogs(Activity activity, String title, String message, String btnText,
                                   boolean cancelOnTouchOutside, boolean cancelable, SetClick setClick) {
        // Passes an empty second label, so only one button shows. Back and outside touches, when
        // allowed, still call dismisClick.
        showDialogsTwoBtn(activity, title, message, btnText, "", cancelOnTouchOutside, cancelable, setClick);
    }

    /**
     * The first button calls onClick; the second (left out when its text is empty), Back when
     * cancelable, and a touch outside when that is allowed too, call dismisClick.
     */
    public static void showDialogsTwoBtn(Activity activity, String title, String message, String btnOk, String btnCancel,
                                         boolean cancelOnTouchOutside, boolean cancelable, SetClick setClick) {
        // The cancel listener fires only on Back or an outside touch. A button click dismisses the
        // dialog without cancelling it, so each path calls exactly one of onClick or dismisClick.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnOk, (dialog, which) -> setClick.onClick())
                .setOnCancelListener(dialog -> setClick.dismisClick());
        // btnCancel must not be null, since isEmpty is called on it.
        if (!btnCancel.isEmpty())
            builder.setNegativeButton(btnCancel, (dialog, which) -> setClick.dismisClick());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        // An outside touch cancels only when both flags are true. With cancelable true and
        // cancelOnTouchOutside false, Back cancels but a touch outside does not; with cancelable
        // false, neither does.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        dialog.show();
    }

    /**
     * Fills the invite text of Controller: the user's nickname is the invite code a friend
     * enters on registering.
     */
    public static void getShare(Activity activity) {
        // Writes the share and text fields of the Controller singleton. The link is BaseUrl, and
        // the text embeds Prefs.getName, which parsStatus stores from the server's "nickname".
        Controller controller = Controller.getInstance();
        controller.share = BaseUrl;
        controller.text = "بازی رو نصب کن و موقع ثبت نام کد معرف " + Prefs.getName(activity) + " رو وارد کن تا سکه هدیه بگیری";
    }

    public static void showDialogShare(Activity activity) {
        Controller controller = Controller.getInstance();
        // Filled only while share is null, so once set, the text keeps the nickname from that
        // first call.
        if (controller.share == null)
            getShare(activity);
        new AlertDialog.Builder(activity)
                .setTitle("اشتراک گذاری")
                .setMessage(controller.text + "\n" + controller.share)
                .setPositiveButton("اشتراک گذاری", (dialog, which) -> {
                    // Shares the same text and link the dialog shows, as plain text through the
                    // system chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, controller.text + "\n" + controller.share);
                    activity.startActivity(Intent.createChooser(intent, "اشتراک گذاری با دوستان"));
                })
                .setNegativeButton("بستن", null)
                .show();
    }

    /**
     * Music and sound-effect switches. Home's background music follows the music switch at once.
     */
    public static void showDialogSetting(Activity activity) {
        // The check marks start from the current Prefs values each time the dialog opens.
        new AlertDialog.Builder(activity)
                .setTitle("تنظیمات")
                .setMultiChoiceItems(new String[]{"موسیقی", "افکت صدا"},
                        new boolean[]{Prefs.getMusic(), Prefs.getEfect()},
                        (dialog, which, isChecked) -> {
                            // which is the index in the items array: 0 is music, and any other
                            // value is the sound-effect switch.
                            if (which == 0) {
                                // The order is fixed: the music pref is already true when
                                // Playing() runs, and still true when PausePlaying() runs.
                                if (isChecked) {
                                    Prefs.setMusic(true);
                                    HomeActivity.Playing();
                                } else {
                                    HomeActivity.PausePlaying();
                                    Prefs.setMusic(false);
                                }
                            } else {
                                // Stored at once; playTap reads it on its next call.
                                Prefs.setEffect(isChecked);
                            }
                        })
                .setPositiveButton("تایید", null)
                .show();
    }

    /**
     * A help overlay over view (the whole screen when null) with text. A non-empty id is recorded
     * in Prefs.help as " id " once the overlay is tapped away, so the screens show it only once.
     */
    public static FancyShowCaseView createHelpView(Activity activity, View view, double radiusFactor, String text, String id) {
        // Builds the same overlay with no extra dismiss callback.
        return createHelpView(activity, view, radiusFactor, text, id, null);
    }

    public static FancyShowCaseView createHelpView(Activity activity, View view, double radiusFactor, String text, String id,
                                                   SetOnDismiss setOnDismiss) {
        return new FancyShowCaseView.Builder(activity)
                .focusOn(view)
                .focusCircleRadiusFactor(radiusFactor)
                .title(text)
                .id(id)
                .dismissListener(dismissedId -> {
                    // id must not be null. It is stored with a space on each side: starting from
                    // an empty value, "home" gives " home ", and then "shop" gives " home  shop ".
                    // A lookup for " 12 " therefore cannot match " 123 ".
                    if (!id.isEmpty())
                        Prefs.setHelp(Prefs.getHelp() + " " + id + " ");
                    // Runs after the id is recorded, so the callback already sees the updated
                    // Prefs.help.
                    if (setOnDismiss != null)
                        setOnDismiss.onDismiss();
                })
                .build();
    }

    // For views on the right edge; the overlay places its text away from the focus itself.
    public static FancyShowCaseView createHelpViewRight(Activity activity, View view, double radiusFactor, String text, String id) {
        return createHelpView(activity, view, radiusFactor, text, id);
    }

    /**
     * Gets a new bearer token with the stored email and password (which login, register and
     * convert store just before), stores it, then hands the answer on (also used to repeat a
     * request that got a 401).
     */
    public static void getToken(Context context, ServerCallback serverCallback) {
        // Needs the email and password already in Prefs, since checkUser() reads them at call
        // time.
        CallWs.checkUser(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The token is stored before serverCallback runs, so a request repeated from
                    // its onSuccess goes out with the new token, because CallWs.send reads Prefs
                    // at send time. A reply without "token" goes to onError wrapped in a
                    // VolleyError, giving the caller one failure path.
                    Prefs.setToken(context, result.getString("token"));
                    serverCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    serverCallback.onError(new VolleyError(e));
                }
            }

            // An array reply is dropped: neither callback of serverCallback runs.
            @Override
            public void onSuccess(JSONArray result) {

            }

            @Override
            public void onError(VolleyError error) {
                // Network and status errors reach the caller unchanged.
                serverCallback.onError(error);
            }
        });
    }

    /**
     * Stores the status "msg" of the server and opens Home with the feature flags it reads. With
     * clearTask Home replaces the whole task, otherwise only this screen.
     */
    public static void parsStatus(Activity activity, JSONObject msg, boolean clearTask) throws JSONException {
        // Every read throws JSONException when its key is missing or has the wrong type. The Prefs
        // written before that stay written, and Home is not opened. Keys are spelled exactly as
        // the server sends them, such as "max_repasetory_silver".
        Prefs.setGold(activity, msg.getString("repository_gold"));
        Prefs.setSilver(activity, msg.getString("repository_silver"));
        Prefs.setGender(activity, msg.getString("gender"));
        Prefs.setName(activity, msg.getString("nickname"));
        Prefs.setGem(activity, msg.getString("repository_gem"));
        Prefs.setMaxSilver(msg.getString("max_repasetory_silver"));
        Prefs.setStar(msg.getString("repository_star"));
        // cash and user_id are read as ints, while the other amounts are stored as strings.
        Prefs.setCash(msg.getInt("repository_cash"));
        Prefs.setCharacter(msg.getString("character"));
        Prefs.setCharacterHead(msg.getString("character_head"));
        Prefs.setFlagCelebration(msg.getBoolean("flag_celebration"));
        Prefs.setUserId(msg.getInt("user_id"));
        Prefs.setSocketToken(msg.getString("socket_token"));

        // The feature flags go only into the Intent extras, not into Prefs.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("flag_galaxy", msg.getBoolean("flag_galaxy"));
        intent.putExtra("money_night2", msg.getBoolean("money_night2"));
        intent.putExtra("flag_duel", msg.getBoolean("flag_duel"));
        intent.putExtra("user_id", msg.getInt("user_id"));
        intent.putExtra("box_flag", msg.getBoolean("box_flag"));
        intent.putExtra("shake_flag", msg.getBoolean("shake_flag"));
        // NEW_TASK with CLEAR_TASK ends every activity of the task before Home starts, so Back
        // from Home cannot return to them.
        if (clearTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Without clearTask only this screen is closed, and screens below it in the stack stay.
        if (!clearTask)
            activity.finish();
        // The fade transition applies in both cases.
        activity.overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
    }

    /**
     * Sticky immersive mode: a swipe shows the bars for a moment, and they hide again on their
     * own. The LAYOUT flags keep the content laid out full-screen, so it does not jump when the
     * bars appear.
     */
    public static void hideSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * A touch on the screen outside the fields closes the keyboard.
     */
    public static void setupUI(Activity activity, View parent) {
        // Only touches that no child view consumes reach this listener. Returning false leaves the
        // event to the parent's own handling.
        parent.setOnTouchListener((v, event) -> {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            return false;
        });
    }

    /**
     * Shows the app's launcher icon as declared for the application.
     */
    public static void setLogo(ImageView imageView) {
        Context context = imageView.getContext();
        imageView.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }

    /**
     * The background of the downloaded data, or the bundled one before the data is there.
     */
    public static void setSplashBg(ImageView imageView) {
        // The path is plain concatenation again. back.jpg is scaled down toward 500 by 500, and
        // the bundled back_home is decoded the same way until the file exists.
        File back = new File(Controller.getInstance().file + "back.jpg");
        if (back.exists())
            imageView.setImageBitmap(decodeSampledBitmapFromFile(back.getPath(), 500, 500));
        else
            imageView.setImageBitmap(decodeSampledBitmapFromResource(imageView.getResources(), R.drawable.back_home, 500, 500));
    }

    /**
     * The card background of a player by the planet reached in the galaxy (1 to 6); 0 otherwise.
     */
    public static int setBg(int galaxyStatus) {
        // 0 is never a valid resource id, so callers must treat it as no background.
        switch (galaxyStatus) {
            case 1:
                return R.drawable.friend_bg_earth;
            case 2:
                return R.drawable.friend_bg_kepler;
            case 3:
                return R.drawable.friend_bg_neptune;
            case 4:
                return R.drawable.friend_bg_uranus;
            case 5:
                return R.drawable.friend_bg_saturn;
            case 6:
                return R.drawable.friend_bg_jupiter;
            default:
                return 0;
        }
    }

    /**
     * Picks the largest power of two that keeps both halved sides at or above the requested size.
     * For a 2000 by 1500 image asked for at 500 by 500, the halves are 1000 and 750. At 1 both
     * pass, so the size doubles to 2. At 2, 750 / 2 = 375 is below 500, so the result is 2 and the
     * decode is 1000 by 750. An image no larger than the request stays at 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills outWidth and outHeight
     * and returns no bitmap. The second decodes at the chosen sample size. A file that cannot be
     * decoded gives null.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Same two passes, for a bundled resource.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static String formatPrice(int price) {
        // Locale.US fixes both the comma grouping and Latin digits, whatever the device locale:
        // 1234567 gives "1,234,567" and -1500 gives "-1,500".
        return String.format(Locale.US, "%,d", price);
    }

    public static String getNumCoin(int coin) {
        // Coins use the same grouping as prices.
        return formatPrice(coin);
    }

    /**
     * The heading of the n-th question, e.g. "سوال اول".
     */
    public static String getNameNumber(int number) {
        // Numbers 1 to 10 take a word from ORDINALS. Zero, negatives and 11 or more fall back to
        // the number followed by a suffix.
        if (number >= 1 && number <= ORDINALS.length)
            return "سوال " + ORDINALS[number - 1];
        return "سوال " + number + "ام";
    }

    /**
     * How long ago date was, seen from now: moments, minutes, hours or days.
     */
    public static String getDateDiffString(Date date, Date now) {
        // Counts whole seconds by integer division, and each unit truncates: 90 s gives 1 minute,
        // and 7,250 s gives 2 hours. A date after now gives negative seconds and falls into the
        // first branch.
        long seconds = (now.getTime() - date.getTime()) / 1000;
        if (seconds < 60)
            return "لحظاتی پیش";
        if (seconds < 60 * 60)
            return (seconds / 60) + " دقیقه پیش";
        if (seconds < 24 * 60 * 60)
            return (seconds / (60 * 60)) + " ساعت پیش";
        return (seconds / (24 * 60 * 60)) + " روز پیش";
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value moves if the device clock is changed.
     */
    public static long getNow() {
        return System.currentTimeMillis();
    }

    /**
     * The mobile operator of an Iranian number ("09..", "989.." or "+989.."): "Mci", "IranCell",
     * "Rightel", or "" when unknown or absent.
     */
    public static String getOpratorName(String phone) {
        // Keeps only the digits, turns a leading country code 98 into 0, and prefixes 0 when it is
        // missing. It then matches the first four digits. For example, "+98 912 ..." becomes
        // "0912..." with prefix "0912", which the first pattern takes. Null gives "".
        if (phone == null)
            return "";
        String number = phone.replaceAll("\\D", "");
        if (number.startsWith("98"))
            number = "0" + number.substring(2);
        else if (!number.startsWith("0"))
            number = "0" + number;
        // Fewer than four digits after normalizing cannot hold a prefix.
        if (number.length() < 4)
            return "";
        String prefix = number.substring(0, 4);
        // matches() tests the whole four-digit prefix, so "091" followed by any digit, and "0990"
        // to "0994", all fall here.
        if (prefix.matches("091\\d|099[0-4]"))
            return "Mci";
        if (prefix.matches("0930|0933|093[5-9]|090[0-5]|0941"))
            return "IranCell";
        if (prefix.matches("092[0-2]"))
            return "Rightel";
        return "";
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package. On newer Android
     * versions, a package hidden by package visibility rules also counts as not installed.
     */
    public static boolean InstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses the application context. No active network gives null and so false. A connected network
     * is not tested for actual internet access.
     */
    public static boolean internetConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Controller.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmailValid(String email) {
        // email must not be null, as the matcher is built on it. The check uses the platform's
        // EMAIL_ADDRESS pattern only; it is not a delivery test.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Analytics events are only logged: no analytics service is wired in.
    public static void setAdjustEvent(String token) {
        Log.d(Controller.TAG, "event: " + token);
    }
}
