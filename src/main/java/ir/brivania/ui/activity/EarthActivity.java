/*
 * Shows a zoomable map of up to thirty levels built from the "career" list passed in the launch
 * intent: it unlocks one map level per list element and marks each with the diamonds that element
 * reports. Tapping an unlocked level fills the rel_cond panel and rebinds btnPlay. Pressing play
 * checks the stored silver against the level's entry coin, then requests a game key and, 1.5
 * seconds after it arrives, the categories for that key, and only then starts GamePlayActivity
 * with data from both responses. The fields i, game_key, awards and packageInfos carry state from
 * the first request to the second, so getCategory depends on getGameKey having filled them. The
 * gold, silver and gem counters are drawn from Prefs by setCoin and refreshed from the server by
 * getStatus on every resume and after the conversion dialog closes; a 401 from the game-key or
 * status request calls getToken and, when that succeeds, repeats the request.
 */
package ir.brivania.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.core.Controller;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.ConvertGoldDialog;
import ir.brivania.customview.Loading;
import ir.brivania.customview.ZoomView;
import ir.brivania.datamodel.CareerInfo;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.datamodel.PackageInfo;
import ir.brivania.interfaces.ServerCallback;
import ir.brivania.interfaces.SetOnDismiss;
import ir.brivania.model.CallWs;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the five views registered in setClick. The level containers
 * and btnPlay get their own anonymous listeners instead, so they never reach onClick below.
 */
public class EarthActivity extends DrawerMenuActivity implements View.OnClickListener {

    @BindView(R.id.main)
    RelativeLayout main;
    @BindView(R.id.zoomLayout)
    RelativeLayout zoomLayout;
    /**
     * Target of the delayed smoothZoomTo call in showHelp("earth"), which zooms to factor 2 around
     * level1's position.
     */
    @BindView(R.id.zooms)
    ZoomView zooms;
    /**
     * Changed only in case 7 of setStatusGame, where level 7's diamonds, the gem count and whether
     * "earthL7" is already in the help record decide if it is animated away, hidden at once, or
     * left as the layout defines it.
     */
    @BindView(R.id.img_space)
    ImageView imgSpace;
    /**
     * cf.show() is called at the start of every game-key request, including repeats after a 401;
     * cf.hide() is called from the error branches of the game-key and category requests and from
     * onStop.
     */
    @BindView(R.id.cf)
    Loading cf;
    /**
     * Gold and silver each pair an icon with a ProgressBar. setCoin sets the progress of both bars
     * from Prefs and sets the silver bar's maximum from Prefs.getMaxSilver.
     */
    @BindView(R.id.img_gold_coin)
    ImageView imgGoldCoin;
    @BindView(R.id.prog_gold)
    ProgressBar progGold;
    @BindView(R.id.img_gold_silver)
    ImageView imgGoldSilver;
    @BindView(R.id.prog_silver)
    ProgressBar progSilver;
    /**
     * imgLevel1 to imgLevel30 are the level icons, numbered by 1-based map level. setStatusGame
     * gives the icon of a level whose CareerInfo reports zero diamonds a 2-pixel padding on every
     * side.
     */
    @BindView(R.id.img_level1)
    ImageView imgLevel1;
    @BindView(R.id.img_level2)
    ImageView imgLevel2;
    @BindView(R.id.img_level3)
    ImageView imgLevel3;
    @BindView(R.id.img_level4)
    ImageView imgLevel4;
    @BindView(R.id.img_level5)
    ImageView imgLevel5;
    @BindView(R.id.img_level6)
    ImageView imgLevel6;
    @BindView(R.id.img_level7)
    ImageView imgLevel7;
    @BindView(R.id.img_level8)
    ImageView imgLevel8;
    @BindView(R.id.img_level9)
    ImageView imgLevel9;
    @BindView(R.id.img_level10)
    ImageView imgLevel10;
    @BindView(R.id.img_level11)
    ImageView imgLevel11;
    @BindView(R.id.img_level12)
    ImageView imgLevel12;
    @BindView(R.id.img_level13)
    ImageView imgLevel13;
    @BindView(R.id.img_level14)
    ImageView imgLevel14;
    @BindView(R.id.img_level15)
    ImageView imgLevel15;
    @BindView(R.id.img_level16)
    ImageView imgLevel16;
    @BindView(R.id.img_level17)
    ImageView imgLevel17;
    @BindView(R.id.img_level18)
    ImageView imgLevel18;
    @BindView(R.id.img_level19)
    ImageView imgLevel19;
    @BindView(R.id.img_level20)
    ImageView imgLevel20;
    @BindView(R.id.img_level21)
    ImageView imgLevel21;
    @BindView(R.id.img_level22)
    ImageView imgLevel22;
    @BindView(R.id.img_level23)
    ImageView imgLevel23;
    @BindView(R.id.img_level24)
    ImageView imgLevel24;
    @BindView(R.id.img_level25)
    ImageView imgLevel25;
    @BindView(R.id.img_level26)
    ImageView imgLevel26;
    @BindView(R.id.img_level27)
    ImageView imgLevel27;
    @BindView(R.id.img_level28)
    ImageView imgLevel28;
    @BindView(R.id.img_level29)
    ImageView imgLevel29;
    @BindView(R.id.img_level30)
    ImageView imgLevel30;
    /**
     * Shown only while its bounce animation in showHelp("earth") runs; the animation's onStop sets
     * it back to GONE.
     */
    @BindView(R.id.img_level1_ar)
    ImageView imgLevel1Ar;
    /**
     * level1 to level30 are the tappable level containers. A container gets a click listener only
     * when setStatusGame unlocks its level, so locked levels ignore taps. showHelp reads level1's
     * position for the zoom and points the second help step at level7.
     */
    @BindView(R.id.level1)
    RelativeLayout level1;
    @BindView(R.id.level2)
    RelativeLayout level2;
    @BindView(R.id.level3)
    RelativeLayout level3;
    @BindView(R.id.level4)
    RelativeLayout level4;
    @BindView(R.id.level5)
    RelativeLayout level5;
    @BindView(R.id.level6)
    RelativeLayout level6;
    @BindView(R.id.level7)
    RelativeLayout level7;
    @BindView(R.id.level8)
    RelativeLayout level8;
    @BindView(R.id.level9)
    RelativeLayout level9;
    @BindView(R.id.level10)
    RelativeLayout level10;
    @BindView(R.id.level11)
    RelativeLayout level11;
    @BindView(R.id.level12)
    RelativeLayout level12;
    @BindView(R.id.level13)
    RelativeLayout level13;
    @BindView(R.id.level14)
    RelativeLayout level14;
    @BindView(R.id.level15)
    RelativeLayout level15;
    @BindView(R.id.level16)
    RelativeLayout level16;
    @BindView(R.id.level17)
    RelativeLayout level17;
    @BindView(R.id.level18)
    RelativeLayout level18;
    @BindView(R.id.level19)
    RelativeLayout level19;
    @BindView(R.id.level20)
    RelativeLayout level20;
    @BindView(R.id.level21)
    RelativeLayout level21;
    @BindView(R.id.level22)
    RelativeLayout level22;
    @BindView(R.id.level23)
    RelativeLayout level23;
    @BindView(R.id.level24)
    RelativeLayout level24;
    @BindView(R.id.level25)
    RelativeLayout level25;
    @BindView(R.id.level26)
    RelativeLayout level26;
    @BindView(R.id.level27)
    RelativeLayout level27;
    @BindView(R.id.level28)
    RelativeLayout level28;
    @BindView(R.id.level29)
    RelativeLayout level29;
    @BindView(R.id.level30)
    RelativeLayout level30;
    /**
     * txtGold, txtSilver and txtGem receive the raw strings returned by Prefs in setCoin, with no
     * formatting, while txtCond and txtAward in the condition panel use Helper.formatPrice.
     */
    @BindView(R.id.txt_gold)
    BlackMobileTextView txtGold;
    @BindView(R.id.txt_silver)
    BlackMobileTextView txtSilver;
    /**
     * Runs an endless scale pulse started in showAnim. Its click listener is replaced each time
     * showCondition opens a level, so a press always acts on the level opened last.
     */
    @BindView(R.id.btn_play)
    Button btnPlay;
    /**
     * The level condition panel: showCondition fades it in and sets it VISIBLE, and the img_close
     * branch of onClick fades it out and sets it GONE.
     */
    @BindView(R.id.rel_cond)
    PercentRelativeLayout relCond;
    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * txtAward, txtCond and txtCon are rewritten on every showCondition call from the CareerInfo
     * of the tapped level, so the panel never shows stale text from an earlier level.
     */
    @BindView(R.id.txt_award)
    BlackMobileTextView txtAward;
    @BindView(R.id.txt_cond)
    BlackMobileTextView txtCond;
    @BindView(R.id.img_dim)
    ImageView imgDim;
    @BindView(R.id.txt_con)
    BlackMobileTextView txtCon;
    /**
     * imgSymbol and imgBox are set together by setBackCond, and only for CareerInfo ids 1 to 5.
     */
    @BindView(R.id.img_symbol)
    ImageView imgSymbol;
    @BindView(R.id.img_box)
    ImageView imgBox;
    /**
     * imgRood and imgMap receive decoded bitmaps in setup; an OutOfMemoryError while decoding
     * leaves them with whatever the layout gave them.
     */
    @BindView(R.id.img_rood)
    ImageView imgRood;
    @BindView(R.id.img_map)
    ImageView imgMap;
    /**
     * The diamond views are named imgDlLe, then the map level, then the slot 1 to 3, so imgDlLe123
     * is level 12 slot 3 and imgDlLe231 is level 23 slot 1. The ids keep an underscore between
     * level and slot, which the field names drop.
     */
    @BindView(R.id.img_dl_le1_1)
    ImageView imgDlLe11;
    @BindView(R.id.img_dl_le1_2)
    ImageView imgDlLe12;
    @BindView(R.id.img_dl_le1_3)
    ImageView imgDlLe13;
    @BindView(R.id.img_dl_le2_1)
    ImageView imgDlLe21;
    @BindView(R.id.img_dl_le2_2)
    ImageView imgDlLe22;
    @BindView(R.id.img_dl_le2_3)
    ImageView imgDlLe23;
    @BindView(R.id.img_dl_le3_1)
    ImageView imgDlLe31;
    @BindView(R.id.img_dl_le3_2)
    ImageView imgDlLe32;
    @BindView(R.id.img_dl_le3_3)
    ImageView imgDlLe33;
    @BindView(R.id.img_dl_le4_1)
    ImageView imgDlLe41;
    @BindView(R.id.img_dl_le4_2)
    ImageView imgDlLe42;
    @BindView(R.id.img_dl_le4_3)
    ImageView imgDlLe43;
    @BindView(R.id.img_dl_le5_1)
    ImageView imgDlLe51;
    @BindView(R.id.img_dl_le5_2)
    ImageView imgDlLe52;
    @BindView(R.id.img_dl_le5_3)
    ImageView imgDlLe53;
    @BindView(R.id.img_dl_le6_1)
    ImageView imgDlLe61;
    @BindView(R.id.img_dl_le6_2)
    ImageView imgDlLe62;
    @BindView(R.id.img_dl_le6_3)
    ImageView imgDlLe63;
    @BindView(R.id.img_dl_le7_1)
    ImageView imgDlLe71;
    @BindView(R.id.img_dl_le7_2)
    ImageView imgDlLe72;
    @BindView(R.id.img_dl_le7_3)
    ImageView imgDlLe73;
    @BindView(R.id.img_dl_le8_1)
    ImageView imgDlLe81;
    @BindView(R.id.img_dl_le8_2)
    ImageView imgDlLe82;
    @BindView(R.id.img_dl_le8_3)
    ImageView imgDlLe83;
    @BindView(R.id.img_dl_le9_1)
    ImageView imgDlLe91;
    @BindView(R.id.img_dl_le9_2)
    ImageView imgDlLe92;
    @BindView(R.id.img_dl_le9_3)
    ImageView imgDlLe93;
    @BindView(R.id.img_dl_le10_1)
    ImageView imgDlLe101;
    @BindView(R.id.img_dl_le10_2)
    ImageView imgDlLe102;
    @BindView(R.id.img_dl_le10_3)
    ImageView imgDlLe103;
    @BindView(R.id.img_dl_le11_1)
    ImageView imgDlLe111;
    @BindView(R.id.img_dl_le11_2)
    ImageView imgDlLe112;
    @BindView(R.id.img_dl_le11_3)
    ImageView imgDlLe113;
    @BindView(R.id.img_dl_le12_1)
    ImageView imgDlLe121;
    @BindView(R.id.img_dl_le12_2)
    ImageView imgDlLe122;
    @BindView(R.id.img_dl_le12_3)
    ImageView imgDlLe123;
    @BindView(R.id.img_dl_le13_1)
    ImageView imgDlLe131;
    @BindView(R.id.img_dl_le13_2)
    ImageView imgDlLe132;
    @BindView(R.id.img_dl_le13_3)
    ImageView imgDlLe133;
    @BindView(R.id.img_dl_le14_1)
    ImageView imgDlLe141;
    @BindView(R.id.img_dl_le14_2)
    ImageView imgDlLe142;
    @BindView(R.id.img_dl_le14_3)
    ImageView imgDlLe143;
    @BindView(R.id.img_dl_le15_1)
    ImageView imgDlLe151;
    @BindView(R.id.img_dl_le15_2)
    ImageView imgDlLe152;
    @BindView(R.id.img_dl_le15_3)
    ImageView imgDlLe153;
    @BindView(R.id.img_dl_le16_1)
    ImageView imgDlLe161;
    @BindView(R.id.img_dl_le16_2)
    ImageView imgDlLe162;
    @BindView(R.id.img_dl_le16_3)
    ImageView imgDlLe163;
    @BindView(R.id.img_dl_le17_1)
    ImageView imgDlLe171;
    @BindView(R.id.img_dl_le17_2)
    ImageView imgDlLe172;
    @BindView(R.id.img_dl_le17_3)
    ImageView imgDlLe173;
    @BindView(R.id.img_dl_le18_1)
    ImageView imgDlLe181;
    @BindView(R.id.img_dl_le18_2)
    ImageView imgDlLe182;
    @BindView(R.id.img_dl_le18_3)
    ImageView imgDlLe183;
    @BindView(R.id.img_dl_le19_1)
    ImageView imgDlLe191;
    @BindView(R.id.img_dl_le19_2)
    ImageView imgDlLe192;
    @BindView(R.id.img_dl_le19_3)
    ImageView imgDlLe193;
    @BindView(R.id.img_dl_le20_1)
    ImageView imgDlLe201;
    @BindView(R.id.img_dl_le20_2)
    ImageView imgDlLe202;
    @BindView(R.id.img_dl_le20_3)
    ImageView imgDlLe203;
    @BindView(R.id.img_dl_le21_1)
    ImageView imgDlLe211;
    @BindView(R.id.img_dl_le21_2)
    ImageView imgDlLe212;
    @BindView(R.id.img_dl_le21_3)
    ImageView imgDlLe213;
    @BindView(R.id.img_dl_le22_1)
    ImageView imgDlLe221;
    @BindView(R.id.img_dl_le22_2)
    ImageView imgDlLe222;
    @BindView(R.id.img_dl_le22_3)
    ImageView imgDlLe223;
    @BindView(R.id.img_dl_le23_1)
    ImageView imgDlLe231;
    @BindView(R.id.img_dl_le23_2)
    ImageView imgDlLe232;
    @BindView(R.id.img_dl_le23_3)
    ImageView imgDlLe233;
    @BindView(R.id.img_dl_le24_1)
    ImageView imgDlLe241;
    @BindView(R.id.img_dl_le24_2)
    ImageView imgDlLe242;
    @BindView(R.id.img_dl_le24_3)
    ImageView imgDlLe243;
    @BindView(R.id.img_dl_le25_1)
    ImageView imgDlLe251;
    @BindView(R.id.img_dl_le25_2)
    ImageView imgDlLe252;
    @BindView(R.id.img_dl_le25_3)
    ImageView imgDlLe253;
    @BindView(R.id.img_dl_le26_1)
    ImageView imgDlLe261;
    @BindView(R.id.img_dl_le26_2)
    ImageView imgDlLe262;
    @BindView(R.id.img_dl_le26_3)
    ImageView imgDlLe263;
    @BindView(R.id.img_dl_le27_1)
    ImageView imgDlLe271;
    @BindView(R.id.img_dl_le27_2)
    ImageView imgDlLe272;
    @BindView(R.id.img_dl_le27_3)
    ImageView imgDlLe273;
    @BindView(R.id.img_dl_le28_1)
    ImageView imgDlLe281;
    @BindView(R.id.img_dl_le28_2)
    ImageView imgDlLe282;
    @BindView(R.id.img_dl_le28_3)
    ImageView imgDlLe283;
    @BindView(R.id.img_dl_le29_1)
    ImageView imgDlLe291;
    @BindView(R.id.img_dl_le29_2)
    ImageView imgDlLe292;
    @BindView(R.id.img_dl_le29_3)
    ImageView imgDlLe293;
    @BindView(R.id.img_dl_le30_1)
    ImageView imgDlLe301;
    @BindView(R.id.img_dl_le30_2)
    ImageView imgDlLe302;
    @BindView(R.id.img_dl_le30_3)
    ImageView imgDlLe303;
    /**
     * Passed to Helper.setLogo in setup; tapping it finishes this activity.
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    /**
     * Animated in showAnim only while Controller.show is true; otherwise hidden at once.
     */
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.txt_store)
    BlackTextView txtStore;
    /**
     * Tapping this container opens StoreActivity on top of this one.
     */
    @BindView(R.id.linier_store)
    RelativeLayout linierStore;
    @BindView(R.id.txt_gem)
    BlackMobileTextView txtGem;
    /**
     * Tapping this container opens GemEarthActivity on top of this one.
     */
    @BindView(R.id.rel_gem)
    RelativeLayout relGem;
    /**
     * le1On to le30On are the highlight images that setStatusGame shows and fades in and out
     * endlessly for a level with zero diamonds.
     */
    @BindView(R.id.le1_on)
    ImageView le1On;
    @BindView(R.id.le2_on)
    ImageView le2On;
    @BindView(R.id.le3_on)
    ImageView le3On;
    @BindView(R.id.le4_on)
    ImageView le4On;
    @BindView(R.id.le5_on)
    ImageView le5On;
    @BindView(R.id.le6_on)
    ImageView le6On;
    @BindView(R.id.le7_on)
    ImageView le7On;
    @BindView(R.id.le8_on)
    ImageView le8On;
    @BindView(R.id.le9_on)
    ImageView le9On;
    @BindView(R.id.le10_on)
    ImageView le10On;
    @BindView(R.id.le11_on)
    ImageView le11On;
    @BindView(R.id.le12_on)
    ImageView le12On;
    @BindView(R.id.le13_on)
    ImageView le13On;
    @BindView(R.id.le14_on)
    ImageView le14On;
    @BindView(R.id.le15_on)
    ImageView le15On;
    @BindView(R.id.le16_on)
    ImageView le16On;
    @BindView(R.id.le17_on)
    ImageView le17On;
    @BindView(R.id.le18_on)
    ImageView le18On;
    @BindView(R.id.le19_on)
    ImageView le19On;
    @BindView(R.id.le20_on)
    ImageView le20On;
    @BindView(R.id.le21_on)
    ImageView le21On;
    @BindView(R.id.le22_on)
    ImageView le22On;
    @BindView(R.id.le23_on)
    ImageView le23On;
    @BindView(R.id.le24_on)
    ImageView le24On;
    @BindView(R.id.le25_on)
    ImageView le25On;
    @BindView(R.id.le26_on)
    ImageView le26On;
    @BindView(R.id.le27_on)
    ImageView le27On;
    @BindView(R.id.le28_on)
    ImageView le28On;
    @BindView(R.id.le29_on)
    ImageView le29On;
    @BindView(R.id.le30_on)
    ImageView le30On;
    /**
     * imgLockL1 to imgLockL30 are hidden by setStatusGame for each unlocked level; levels beyond
     * the career list keep their lock image.
     */
    @BindView(R.id.img_lock_l1)
    ImageView imgLockL1;
    @BindView(R.id.img_lock_l2)
    ImageView imgLockL2;
    @BindView(R.id.img_lock_l3)
    ImageView imgLockL3;
    @BindView(R.id.img_lock_l4)
    ImageView imgLockL4;
    @BindView(R.id.img_lock_l5)
    ImageView imgLockL5;
    @BindView(R.id.img_lock_l6)
    ImageView imgLockL6;
    @BindView(R.id.img_lock_l7)
    ImageView imgLockL7;
    @BindView(R.id.img_lock_l8)
    ImageView imgLockL8;
    @BindView(R.id.img_lock_l9)
    ImageView imgLockL9;
    @BindView(R.id.img_lock_l10)
    ImageView imgLockL10;
    @BindView(R.id.img_lock_l11)
    ImageView imgLockL11;
    @BindView(R.id.img_lock_l12)
    ImageView imgLockL12;
    @BindView(R.id.img_lock_l13)
    ImageView imgLockL13;
    @BindView(R.id.img_lock_l14)
    ImageView imgLockL14;
    @BindView(R.id.img_lock_l15)
    ImageView imgLockL15;
    @BindView(R.id.img_lock_l16)
    ImageView imgLockL16;
    @BindView(R.id.img_lock_l17)
    ImageView imgLockL17;
    @BindView(R.id.img_lock_l18)
    ImageView imgLockL18;
    @BindView(R.id.img_lock_l19)
    ImageView imgLockL19;
    @BindView(R.id.img_lock_l20)
    ImageView imgLockL20;
    @BindView(R.id.img_lock_l21)
    ImageView imgLockL21;
    @BindView(R.id.img_lock_l22)
    ImageView imgLockL22;
    @BindView(R.id.img_lock_l23)
    ImageView imgLockL23;
    @BindView(R.id.img_lock_l24)
    ImageView imgLockL24;
    @BindView(R.id.img_lock_l25)
    ImageView imgLockL25;
    @BindView(R.id.img_lock_l26)
    ImageView imgLockL26;
    @BindView(R.id.img_lock_l27)
    ImageView imgLockL27;
    @BindView(R.id.img_lock_l28)
    ImageView imgLockL28;
    @BindView(R.id.img_lock_l29)
    ImageView imgLockL29;
    @BindView(R.id.img_lock_l30)
    ImageView imgLockL30;
    /**
     * Opens ConvertGoldDialog, whose dismissal triggers getStatus so the counters reflect the
     * conversion.
     */
    @BindView(R.id.btn_convert)
    ImageView btnConvert;

    /**
     * Filled from the "stage_award" array of the game-key response, one string per element in
     * response order, and passed to GamePlayActivity under "awards".
     */
    private ArrayList<String> awards = new ArrayList<>();
    /**
     * Rebuilt from the category response in getCategory and passed to GamePlayActivity under
     * "categoryInfos".
     */
    private ArrayList<CategoryInfo> categoryInfos = new ArrayList<>();
    /**
     * Assigned by get() from the launch intent during setup. Map level n always reads
     * careerInfos.get(n - 1), in setStatusGame, showCondition and getGameKey, so the list order
     * decides which level is which.
     */
    private ArrayList<CareerInfo> careerInfos;
    /**
     * Filled from the "package_help" array of the game-key response and passed to GamePlayActivity
     * under "packageInfo".
     */
    private ArrayList<PackageInfo> packageInfos = new ArrayList<>();
    /**
     * Created in the delayed success block of getGameKey and completed and started in getCategory;
     * it is replaced on every successful game-key response, so extras never carry over between
     * attempts.
     */
    private Intent i;
    /**
     * The key from the most recent successful game-key response; it is both an extra on i and the
     * argument to getCategory.
     */
    private String game_key;
    private int counter = 1;
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks up every @BindView id in
        // it; setup then relies on all those bound fields being non-null.
        setContentView(R.layout.activity_earth);
        ButterKnife.bind(this);
        Helper.hideSystemUI(getWindow().getDecorView());
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, including
        // during the long help animations.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setup();
    }

    private void setup() {
        try {
            // All three decodes sit in one try, so an OutOfMemoryError from an earlier decode
            // skips the later ones: a failure on the background leaves both the road and map
            // images unset. The two resources are requested at 500 by 500 and the map file at 800
            // by 800.
            zoomLayout.setBackground(new BitmapDrawable(getResources(), Helper.decodeSampledBitmapFromResource(getResources(), R.drawable.backearth, 500, 500)));
            imgRood.setImageBitmap(Helper.decodeSampledBitmapFromResource(getResources(), R.drawable.roadmap, 500, 500));
            // The map is read from a file path made by appending "map.png" to
            // Controller.getInstance().file, so that prefix must already end with any separator
            // the path needs.
            imgMap.setImageBitmap(Helper.decodeSampledBitmapFromFile(Controller.getInstance().file + "map.png", 800, 800));
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught; the activity carries on with whichever of the three
            // images were set before the failure.
            e.printStackTrace();
        }
        Helper.setLogo(imgLogo);
        // showAnim and setClick do not read careerInfos, so they can run before get(); get() has
        // to run before the loop below, which reads careerInfos.size().
        showAnim();
        setClick();
        setCoin();
        get();
        // Unlocks map levels 1 to careerInfos.size(): a list of 4 unlocks levels 1 to 4 and leaves
        // 5 to 30 locked with no click listener. A 31st or later entry matches no case in
        // setStatusGame and changes nothing.
        for (int i = 0; i < careerInfos.size(); i++) {
            setStatusGame(i + 1);
        }
        // The first-visit help runs only when Prefs.getshowHelp() is false and Prefs.getHelp()
        // does not contain "earth", which is the key given to the last help view in
        // showHelp("earth").
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getHelp().contains("earth")) {
                showHelp("earth");
            }
        }
    }

    private void setCoin() {
        // Integer.parseInt below requires the stored gold, silver and max-silver values to be
        // plain decimal integer strings; an empty or non-numeric value throws
        // NumberFormatException.
        txtGold.setText(Prefs.getGold(this));
        txtSilver.setText(Prefs.getSilver(this));
        progGold.setProgress(Integer.parseInt(Prefs.getGold(this)));
        // The silver maximum is set before its progress because ProgressBar clamps progress to the
        // current maximum. With an old max of 100 and stored silver 250, setting max 300 first
        // shows 250; the reverse order would clamp to 100 and leave it there.
        progSilver.setMax(Integer.parseInt(Prefs.getMaxSilver()));
        progSilver.setProgress(Integer.parseInt(Prefs.getSilver(this)));
        txtGem.setText(Prefs.getGem(this));
    }

    private void showAnim() {
        // btnPlay grows to 1.1 times its size and back in one-second halves, repeating without end
        // for the life of the view.
        ViewAnimator.animate(btnPlay)
                .scale(1.1f)
                .decelerate()
                .duration(1000)
                .repeatMode(ValueAnimator.REVERSE)
                .repeatCount(ValueAnimator.INFINITE)
                .start();
        // Controller.show is a static flag read on each setup. The arrow's onStop clears it, so
        // the arrow plays only while the flag is true, and later setups that find it false hide
        // the arrow at once.
        if (Controller.show) {
            // translationY runs from 70 to 30 pixels. repeatCount 2 with REVERSE gives three 1500
            // ms passes (70 to 30, 30 to 70, 70 to 30), so onStop fires after about 4.5 seconds.
            ViewAnimator.animate(imgArrow)
                    .translationY(70, 30)
                    .duration(1500)
                    .repeatCount(2)
                    .repeatMode(ValueAnimator.REVERSE)
                    .decelerate()
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            Controller.show = false;
                            imgArrow.startAnimation(AnimationUtils.loadAnimation(EarthActivity.this, R.anim.fade_out));
                            // Visibility becomes GONE right after the fade-out starts, so the
                            // arrow takes no layout space afterwards.
                            imgArrow.setVisibility(View.GONE);
                        }
                    })
                    .start();
        } else {
            imgArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the "career" parcelable list from the launch intent. getExtras() returns null when the
     * intent has no extras, and setup reads careerInfos.size() right after, so this activity must
     * be started with that list.
     */
    private void get() {
        Bundle bundle = getIntent().getExtras();
        careerInfos = bundle.getParcelableArrayList("career");
    }

    private void showHelp(String key) {
        // Only "earth" and "cond" are passed here: setup passes "earth" and showCondition passes
        // "cond". Every key other than "earth" takes the else branch.
        if (key.equals("earth")) {
            // The no-argument Handler binds to the calling thread's Looper, the main thread here,
            // so the zoom runs on the UI thread one second later. level1's X and Y are read at
            // that moment, not when the runnable is posted.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zooms.smoothZoomTo(2, level1.getX(), level1.getY());
                }
            }, 1000);
            // The pointer over level 1 bounces from 70 to 30 pixels in three 2500 ms passes, about
            // 7.5 seconds in all. onStart makes it visible only once the animation begins, and
            // onStop hides it again.
            ViewAnimator.animate(imgLevel1Ar)
                    .translationY(70, 30)
                    .duration(2500)
                    .repeatCount(2)
                    .repeatMode(ValueAnimator.REVERSE)
                    .decelerate()
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            imgLevel1Ar.setVisibility(View.VISIBLE);
                        }
                    })
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            imgLevel1Ar.setVisibility(View.GONE);
                        }
                    })
                    .start();
            // FancyShowCaseQueue shows its views one after another: first a help view with a null
            // target and 1.5f as the third argument, then one targeting level7 with the key
            // "earth", the same key that setup checks before calling this method.
            new FancyShowCaseQueue()
                    .add(Helper.createHelpView(this, null, 1.5f, "اینجا میتونی صفحه رو با انگشت بزرگ کنی و مرحله های مختلف رو ببینی", ""))
                    .add(Helper.createHelpView(this, level7, 2, "از اینجا ایستگاه اول رو انتخاب کن و وارد مسابقه شو", "earth"))
                    .show();
        } else {
            // The single "cond" help view is shown directly, without a queue.
            Helper.createHelpView(this, null, 1.5f, "هر مرحله یه تعداد سکه ورودی داره که اگه بتونی همه سوالا رو جواب بدی، چند برابرش سکه میبری", "cond").show();
        }
    }

    /**
     * level is the 0-based index into careerInfos. setStatusGame passes the map level minus one,
     * so tapping level7 calls showCondition(6).
     */
    private void showCondition(final int level) {
        // The box and symbol images are chosen from the CareerInfo id, while the panel text below
        // uses earth name and earth_id; the two are separate fields of the same element.
        setBackCond(careerInfos.get(level).getId());
        Helper.playTap();
        // Like the first-visit help, this is skipped when Prefs.getshowHelp() is true or the help
        // record already contains "cond".
        if (!Prefs.getshowHelp()) {
            if (!Prefs.getHelp().contains("cond")) {
                showHelp("cond");
            }
        }
        // Entry and award amounts go through Helper.formatPrice before being wrapped in the
        // Persian labels; the third line joins getEarth_name with getEarth_id.
        txtCond.setText(" ورودی : " + Helper.formatPrice(careerInfos.get(level).getEssential_coin()) + " سکه نقره ");
        txtAward.setText(" جایزه : " + Helper.formatPrice(careerInfos.get(level).getAward()) + " سکه نقره ");
        txtCon.setText(" قاره " + careerInfos.get(level).getEarth_name() + "  ایستگاه " + careerInfos.get(level).getEarth_id());
        relCond.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in_));
        relCond.setVisibility(View.VISIBLE);
        // setOnClickListener replaces btnPlay's earlier listener. After tapping level 3 and then
        // level 5, play acts on index 4 only; level is captured as final by the anonymous
        // listener.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.playTap();
                btnPlay.startAnimation(Helper.anim(EarthActivity.this));
                // Silver from Prefs is parsed and compared with the entry coin. With silver "500"
                // and an entry of 300 the game key is requested; with an entry of 600
                // Helper.showCoinDialogs is called and no request is made. Equal amounts pass.
                if (Integer.parseInt(Prefs.getSilver(EarthActivity.this)) >= careerInfos.get(level).getEssential_coin()) {
                    getGameKey(level);
                } else {
                    Helper.showCoinDialogs(EarthActivity.this);
                }
            }
        });
    }

    /**
     * Maps a CareerInfo id of 1 to 5 to a pair of box and symbol drawables. Any other id matches
     * no case and leaves imgBox and imgSymbol showing what they held before, which may be the
     * images of a level opened earlier.
     */
    private void setBackCond(int id) {
        switch (id) {
            case 1:
                imgBox.setImageResource(R.drawable.box_asia);
                imgSymbol.setImageResource(R.drawable.asia_loc);
                break;
            case 2:
                imgBox.setImageResource(R.drawable.oghyanosie_box);
                imgSymbol.setImageResource(R.drawable.oghyanosie_loc);
                break;
            case 3:
                imgBox.setImageResource(R.drawable.euroupe_box);
                imgSymbol.setImageResource(R.drawable.europe_loc);
                break;
            case 4:
                imgBox.setImageResource(R.drawable.africa_box);
                imgSymbol.setImageResource(R.drawable.africa_loc);
                break;
            case 5:
                imgBox.setImageResource(R.drawable.america_box);
                imgSymbol.setImageResource(R.drawable.america_loc);
                break;
        }
    }

    /**
     * Sends the level's id and earth_id. cf.show() comes first, and it is called again on each
     * repeat after a 401, since the repeat re-enters this method.
     */
    private void getGameKey(final int level) {
        cf.show();
        CallWs.getGameKey(this, careerInfos.get(level).getId(), careerInfos.get(level).getEarth_id(),
                new ServerCallback() {
                    // The response is handled 1500 ms later by a Handler created on the main
                    // thread. The runnable reads the captured result object, so nothing from this
                    // response is used before the delay ends.
                    @Override
                    public void onSuccess(JSONObject result) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // awards and packageInfos are cleared first so that a second
                                    // launch, for example after a 401 retry, does not append the
                                    // stage awards or help packages again.
                                    awards.clear();
                                    packageInfos.clear();
                                    // i is rebuilt from scratch here, so extras from an earlier
                                    // attempt never carry over to GamePlayActivity.
                                    i = new Intent(EarthActivity.this, GamePlayActivity.class);
                                    game_key = result.getString("game_key");
                                    // GamePlayActivity receives the key plus the level's id,
                                    // earth_id, entry coin under "coin" and award under "award";
                                    // the list extras are added only later, in getCategory.
                                    i.putExtra("game_key", game_key);
                                    i.putExtra("id", careerInfos.get(level).getId());
                                    i.putExtra("earth_id", careerInfos.get(level).getEarth_id());
                                    i.putExtra("coin", careerInfos.get(level).getEssential_coin());
                                    i.putExtra("award", careerInfos.get(level).getAward());
                                    // Each stage_award element has to be an object with a string
                                    // "award". A missing array or key throws JSONException, which
                                    // is printed, and getCategory is not reached.
                                    JSONArray awardArray = result.getJSONArray("stage_award");
                                    for (int p = 0; p < awardArray.length(); p++) {
                                        awards.add(awardArray.getJSONObject(p).getString("award"));
                                    }
                                    // Each package_help element becomes a PackageInfo with its
                                    // "type" string and "percentage" int, in response order.
                                    JSONArray packageJson = result.getJSONArray("package_help");
                                    for (int p = 0; p < packageJson.length(); p++) {
                                        PackageInfo packageInfo = new PackageInfo();
                                        packageInfo.setType(packageJson.getJSONObject(p).getString("type"));
                                        packageInfo.setPercentage(packageJson.getJSONObject(p).getInt("percentage"));
                                        packageInfos.add(packageInfo);
                                    }
                                    // getCategory runs only after awards and packageInfos are
                                    // complete, because it attaches them to i just before starting
                                    // GamePlayActivity.
                                    getCategory(game_key);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1500);
                    }

                    // Required by ServerCallback and left empty, so an array-shaped result
                    // produces no action.
                    @Override
                    public void onSuccess(JSONArray result) {

                    }

                    @Override
                    public void onError(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        // Only errors that carry a network response with a body reach the status
                        // switch. A timeout or no-connection error has a null networkResponse and
                        // takes the else branch after the switch.
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                // 401 refreshes the token through getToken and then runs
                                // getGameKey again for the same level, which shows cf again before
                                // the new request. If the refresh itself fails, nothing is retried,
                                // cf is hidden and the generic retry message is shown.
                                case 401:
                                    getToken(new ServerCallback() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            getGameKey(level);
                                        }

                                        @Override
                                        public void onSuccess(JSONArray result) {

                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            cf.hide();
                                            Helper.showToast(EarthActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                        }
                                    });
                                    break;
                                // A 402 body is parsed as JSON and its "msg" string is shown as
                                // the toast. A body that is not JSON, or has no "msg", is printed
                                // and no toast appears, though cf is already hidden.
                                case 402:
                                    cf.hide();
                                    // new String(byte[]) decodes the body with the platform's
                                    // default charset.
                                    String error2 = new String(response.data);
                                    try {
                                        JSONObject j = new JSONObject(error2);
                                        Helper.showToast(EarthActivity.this, j.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Any other status hides cf and shows the retry toast.
                                default:
                                    cf.hide();
                                    Helper.showToast(EarthActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                                    break;
                            }
                        } else {
                            cf.hide();
                            Helper.showToast(EarthActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                        }
                    }
                });
    }

    /**
     * Second request of the play flow. It must follow getGameKey for the same key, because it
     * finishes and starts the intent held in i.
     */
    private void getCategory(String gameKey) {
        CallWs.getCategury(this, gameKey, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Cleared first so that a repeated success does not append categories twice.
                    categoryInfos.clear();
                    // Every "msg" element needs an int "id" and strings "name", "image" and
                    // "user_use". One missing field throws JSONException, which is printed, and
                    // the game is not started.
                    JSONArray jsonArray = result.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CategoryInfo categoryInfo = new CategoryInfo();
                        categoryInfo.setId(jsonArray.getJSONObject(i).getInt("id"));
                        categoryInfo.setName(jsonArray.getJSONObject(i).getString("name"));
                        categoryInfo.setImage(jsonArray.getJSONObject(i).getString("image"));
                        categoryInfo.setUser_use(jsonArray.getJSONObject(i).getString("user_use"));
                        categoryInfos.add(categoryInfo);
                    }
                    // The three list extras are attached only here, once both responses are
                    // parsed, so GamePlayActivity gets awards, categories and help packages from
                    // the same game key.
                    i.putStringArrayListExtra("awards", awards);
                    i.putParcelableArrayListExtra("categoryInfos", categoryInfos);
                    i.putParcelableArrayListExtra("packageInfo", packageInfos);
                    // finish() right after startActivity removes this map activity, and
                    // overridePendingTransition applies the fade pair to the change.
                    startActivity(i);
                    overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // Unlike getGameKey's handler there is no 401 case: an expired token here takes the
            // default branch, hides cf and shows the retry toast without a token refresh.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 402:
                            cf.hide();
                            String error2 = new String(response.data);
                            try {
                                JSONObject j = new JSONObject(error2);
                                Helper.showToast(EarthActivity.this, j.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            cf.hide();
                            Helper.showToast(EarthActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                            break;
                    }
                } else {
                    cf.hide();
                    Helper.showToast(EarthActivity.this, "خطایی رخ داده است لطفا دوباره سعی کنید");
                }
            }
        });
    }

    /**
     * Fetches the server balances, stores them through Prefs and redraws via setCoin, so the
     * counters show the cached Prefs values until this returns.
     */
    private void getStatus() {
        CallWs.getStatus(this, new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // The "msg" object has to hold all five fields. The setters run in order, so
                    // if "repository_gem" is missing, gold and silver are already stored, gem, max
                    // silver and star are not, and setCoin does not run.
                    JSONObject j = result.getJSONObject("msg");
                    Prefs.setGold(EarthActivity.this, j.getString("repository_gold"));
                    Prefs.setSilver(EarthActivity.this, j.getString("repository_silver"));
                    Prefs.setGem(EarthActivity.this, j.getString("repository_gem"));
                    Prefs.setMaxSilver(j.getString("max_repasetory_silver"));
                    Prefs.setStar(j.getString("repository_star"));
                    setCoin();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(JSONArray result) {

            }

            // Only 401 is handled: the token is refreshed and getStatus is called again. Any other
            // status, a missing response, or a failed refresh is dropped without a message.
            @Override
            public void onError(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 401:
                            getToken(new ServerCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    getStatus();
                                }

                                @Override
                                public void onSuccess(JSONArray result) {

                                }

                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches a fresh token and, on success, hands control back to the given callback so the
     * failed call can be repeated; a failed refresh is passed to its onError.
     */
    private void getToken(final ServerCallback serverCallback) {
        // A successful refresh stores the new "token" through Prefs.setToken before the caller
        // repeats its request, so the repeat runs after the store.
        CallWs.checkUser(new ServerCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Prefs.setToken(EarthActivity.this, result.getString("token"));
                    // The callback receives checkUser's own result. Both callers ignore it and
                    // only repeat their request. If "token" is missing the callback is never
                    // called; if checkUser fails its onError runs. Either way nothing is retried.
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
                // Refresh failures pass straight through: getGameKey's callback hides cf and shows
                // a toast, while getStatus's callback does nothing.
                serverCallback.onError(error);
            }

        });
    }

    // Unlocks the given 1-based level on the map and shows the diamonds earned there;
    // a level with no diamonds yet is the playable one and gets highlighted.
    private void setStatusGame(int status) {
        // status is the 1-based map level, and each case reads careerInfos.get(status - 1); the
        // loop in setup never passes a status above the list size.
        switch (status) {
            case 1:
                // The lock is hidden for every unlocked level, whatever its diamond count.
                imgLockL1.setVisibility(View.GONE);
                // Zero earned diamonds marks the level to play: all three diamonds get the
                // disabled image, the icon gets 2-pixel padding, and le1On is shown and animated
                // while level1 pulses. Values 1 to 3 light that many slots from the first, so 2
                // lights imgDlLe11 and imgDlLe12 and leaves imgDlLe13 as laid out; any other value
                // changes no diamond.
                if (careerInfos.get(0).getAward_gem() == 0) {
                    imgDlLe11.setImageResource(R.drawable.diamonddisable);
                    imgDlLe12.setImageResource(R.drawable.diamonddisable);
                    imgDlLe13.setImageResource(R.drawable.diamonddisable);
                    imgLevel1.setPadding(2, 2, 2, 2);
                    le1On.setVisibility(View.VISIBLE);
                    setAnim(le1On, level1);
                } else if (careerInfos.get(0).getAward_gem() == 1) {
                    imgDlLe11.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(0).getAward_gem() == 2) {
                    imgDlLe11.setImageResource(R.drawable.diamondenable);
                    imgDlLe12.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(0).getAward_gem() == 3) {
                    imgDlLe11.setImageResource(R.drawable.diamondenable);
                    imgDlLe12.setImageResource(R.drawable.diamondenable);
                    imgDlLe13.setImageResource(R.drawable.diamondenable);
                }
                // The listener is set for every unlocked level whatever its diamonds, so finished
                // levels can be opened again. It passes index 0, the same element read above.
                level1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level1.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(0);
                    }
                });
                break;
            case 2:
                imgLockL2.setVisibility(View.GONE);
                if (careerInfos.get(1).getAward_gem() == 0) {
                    imgDlLe21.setImageResource(R.drawable.diamonddisable);
                    imgDlLe22.setImageResource(R.drawable.diamonddisable);
                    imgDlLe23.setImageResource(R.drawable.diamonddisable);
                    imgLevel2.setPadding(2, 2, 2, 2);
                    le2On.setVisibility(View.VISIBLE);
                    setAnim(le2On, level2);
                    // Shown when level 2 has zero diamonds and the help record lacks "earthL2".
                    // Unlike the first-visit help, Prefs.getshowHelp is not checked here.
                    if (!Prefs.getHelp().contains("earthL2")) {
                        Helper.createHelpView(this, null, 1.5f, "4 تا مرحله دیگه مونده تا برسی کهکشان و جایزه بارون شی", "earthL2").show();
                    }
                } else if (careerInfos.get(1).getAward_gem() == 1) {
                    imgDlLe21.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(1).getAward_gem() == 2) {
                    imgDlLe21.setImageResource(R.drawable.diamondenable);
                    imgDlLe22.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(1).getAward_gem() == 3) {
                    imgDlLe21.setImageResource(R.drawable.diamondenable);
                    imgDlLe22.setImageResource(R.drawable.diamondenable);
                    imgDlLe23.setImageResource(R.drawable.diamondenable);
                }
                level2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level2.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(1);
                    }
                });
                break;
            // Cases 3, 5, 6 and 8 to 30 follow case 1 with their own views and index; only cases
            // 2, 4 and 7 add help views or imgSpace handling.
            case 3:
                imgLockL3.setVisibility(View.GONE);
                if (careerInfos.get(2).getAward_gem() == 0) {
                    imgDlLe31.setImageResource(R.drawable.diamonddisable);
                    imgDlLe32.setImageResource(R.drawable.diamonddisable);
                    imgDlLe33.setImageResource(R.drawable.diamonddisable);
                    imgLevel3.setPadding(2, 2, 2, 2);
                    le3On.setVisibility(View.VISIBLE);
                    setAnim(le3On, level3);
                } else if (careerInfos.get(2).getAward_gem() == 1) {
                    imgDlLe31.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(2).getAward_gem() == 2) {
                    imgDlLe31.setImageResource(R.drawable.diamondenable);
                    imgDlLe32.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(2).getAward_gem() == 3) {
                    imgDlLe31.setImageResource(R.drawable.diamondenable);
                    imgDlLe32.setImageResource(R.drawable.diamondenable);
                    imgDlLe33.setImageResource(R.drawable.diamondenable);
                }
                level3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level3.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(2);
                    }
                });
                break;
            case 4:
                imgLockL4.setVisibility(View.GONE);
                if (careerInfos.get(3).getAward_gem() == 0) {
                    imgDlLe41.setImageResource(R.drawable.diamonddisable);
                    imgDlLe42.setImageResource(R.drawable.diamonddisable);
                    imgDlLe43.setImageResource(R.drawable.diamonddisable);
                    imgLevel4.setPadding(2, 2, 2, 2);
                    le4On.setVisibility(View.VISIBLE);
                    setAnim(le4On, level4);
                    // Same rule as case 2 with the key "earthL4": it needs zero diamonds on level
                    // 4 and no "earthL4" in the help record, and Prefs.getshowHelp is not checked.
                    if (!Prefs.getHelp().contains("earthL4")) {
                        Helper.createHelpView(this, null, 1.5f, "2 تا مرحله دیگه مونده تا برسی کهکشان و جایزه بارون شی", "earthL4").show();
                    }
                } else if (careerInfos.get(3).getAward_gem() == 1) {
                    imgDlLe41.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(3).getAward_gem() == 2) {
                    imgDlLe41.setImageResource(R.drawable.diamondenable);
                    imgDlLe42.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(3).getAward_gem() == 3) {
                    imgDlLe41.setImageResource(R.drawable.diamondenable);
                    imgDlLe42.setImageResource(R.drawable.diamondenable);
                    imgDlLe43.setImageResource(R.drawable.diamondenable);
                }
                level4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level4.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(3);
                    }
                });
                break;
            case 5:
                imgLockL5.setVisibility(View.GONE);
                if (careerInfos.get(4).getAward_gem() == 0) {
                    imgDlLe51.setImageResource(R.drawable.diamonddisable);
                    imgDlLe52.setImageResource(R.drawable.diamonddisable);
                    imgDlLe53.setImageResource(R.drawable.diamonddisable);
                    imgLevel5.setPadding(2, 2, 2, 2);
                    le5On.setVisibility(View.VISIBLE);
                    setAnim(le5On, level5);
                } else if (careerInfos.get(4).getAward_gem() == 1) {
                    imgDlLe51.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(4).getAward_gem() == 2) {
                    imgDlLe51.setImageResource(R.drawable.diamondenable);
                    imgDlLe52.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(4).getAward_gem() == 3) {
                    imgDlLe51.setImageResource(R.drawable.diamondenable);
                    imgDlLe52.setImageResource(R.drawable.diamondenable);
                    imgDlLe53.setImageResource(R.drawable.diamondenable);
                }
                level5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level5.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(4);
                    }
                });
                break;
            case 6:
                imgLockL6.setVisibility(View.GONE);
                if (careerInfos.get(5).getAward_gem() == 0) {
                    imgDlLe61.setImageResource(R.drawable.diamonddisable);
                    imgDlLe62.setImageResource(R.drawable.diamonddisable);
                    imgDlLe63.setImageResource(R.drawable.diamonddisable);
                    imgLevel6.setPadding(2, 2, 2, 2);
                    le6On.setVisibility(View.VISIBLE);
                    setAnim(le6On, level6);
                } else if (careerInfos.get(5).getAward_gem() == 1) {
                    imgDlLe61.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(5).getAward_gem() == 2) {
                    imgDlLe61.setImageResource(R.drawable.diamondenable);
                    imgDlLe62.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(5).getAward_gem() == 3) {
                    imgDlLe61.setImageResource(R.drawable.diamondenable);
                    imgDlLe62.setImageResource(R.drawable.diamondenable);
                    imgDlLe63.setImageResource(R.drawable.diamondenable);
                }
                level6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level6.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(5);
                    }
                });
                break;
            case 7:
                imgLockL7.setVisibility(View.GONE);
                if (careerInfos.get(6).getAward_gem() == 0) {
                    imgDlLe71.setImageResource(R.drawable.diamonddisable);
                    imgDlLe72.setImageResource(R.drawable.diamonddisable);
                    imgDlLe73.setImageResource(R.drawable.diamonddisable);
                    imgLevel7.setPadding(2, 2, 2, 2);
                    le7On.setVisibility(View.VISIBLE);
                    // The imgSpace step needs the stored gem count to be at least 8: "8" passes,
                    // while "7" leaves imgSpace as the layout defines it and shows no help. The
                    // highlight below runs either way.
                    if (Integer.parseInt(Prefs.getGem(this)) >= 8) {
                        if (!Prefs.getHelp().contains("earthL7")) {
                            // imgSpace moves from 0 to -1000 pixels on Y while fading out over 5.5
                            // seconds, alongside the "earthL7" help view; its visibility is not
                            // changed here.
                            ViewAnimator.animate(imgSpace)
                                    .translationY(0, -1000)
                                    .fadeOut()
                                    .duration(5500)
                                    .decelerate()
                                    .start();
                            Helper.createHelpView(this, null, 1.5f, "تبریک میگم!!! از این به بعد میتونی تو کهکشان بازی کنی و کلی جایزه ببری. همین الان شروع کن.", "earthL7").show();
                        } else {
                            // Once "earthL7" is in the help record, the same state hides imgSpace
                            // at once instead of replaying the animation.
                            imgSpace.setVisibility(View.GONE);
                        }
                    }
                    setAnim(le7On, level7);
                } else if (careerInfos.get(6).getAward_gem() == 1) {
                    // Any earned diamond on level 7 hides imgSpace directly, without checking the
                    // gem count or the help record.
                    imgSpace.setVisibility(View.GONE);
                    imgDlLe71.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(6).getAward_gem() == 2) {
                    imgSpace.setVisibility(View.GONE);
                    imgDlLe71.setImageResource(R.drawable.diamondenable);
                    imgDlLe72.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(6).getAward_gem() == 3) {
                    imgSpace.setVisibility(View.GONE);
                    imgDlLe71.setImageResource(R.drawable.diamondenable);
                    imgDlLe72.setImageResource(R.drawable.diamondenable);
                    imgDlLe73.setImageResource(R.drawable.diamondenable);
                }
                level7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level7.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(6);
                    }
                });
                break;
            case 8:
                imgLockL8.setVisibility(View.GONE);
                if (careerInfos.get(7).getAward_gem() == 0) {
                    imgDlLe81.setImageResource(R.drawable.diamonddisable);
                    imgDlLe82.setImageResource(R.drawable.diamonddisable);
                    imgDlLe83.setImageResource(R.drawable.diamonddisable);
                    imgLevel8.setPadding(2, 2, 2, 2);
                    le8On.setVisibility(View.VISIBLE);
                    setAnim(le8On, level8);
                } else if (careerInfos.get(7).getAward_gem() == 1) {
                    imgDlLe81.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(7).getAward_gem() == 2) {
                    imgDlLe81.setImageResource(R.drawable.diamondenable);
                    imgDlLe82.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(7).getAward_gem() == 3) {
                    imgDlLe81.setImageResource(R.drawable.diamondenable);
                    imgDlLe82.setImageResource(R.drawable.diamondenable);
                    imgDlLe83.setImageResource(R.drawable.diamondenable);
                }
                level8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level8.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(7);
                    }
                });
                break;
            case 9:
                imgLockL9.setVisibility(View.GONE);
                if (careerInfos.get(8).getAward_gem() == 0) {
                    imgDlLe91.setImageResource(R.drawable.diamonddisable);
                    imgDlLe92.setImageResource(R.drawable.diamonddisable);
                    imgDlLe93.setImageResource(R.drawable.diamonddisable);
                    imgLevel9.setPadding(2, 2, 2, 2);
                    le9On.setVisibility(View.VISIBLE);
                    setAnim(le9On, level9);
                } else if (careerInfos.get(8).getAward_gem() == 1) {
                    imgDlLe91.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(8).getAward_gem() == 2) {
                    imgDlLe91.setImageResource(R.drawable.diamondenable);
                    imgDlLe92.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(8).getAward_gem() == 3) {
                    imgDlLe91.setImageResource(R.drawable.diamondenable);
                    imgDlLe92.setImageResource(R.drawable.diamondenable);
                    imgDlLe93.setImageResource(R.drawable.diamondenable);
                }
                level9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level9.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(8);
                    }
                });
                break;
            // Level 10 reads index 9 and the imgDlLe101 to imgDlLe103 slots; with award_gem 1 only
            // imgDlLe101 is lit.
            case 10:
                imgLockL10.setVisibility(View.GONE);
                if (careerInfos.get(9).getAward_gem() == 0) {
                    imgDlLe101.setImageResource(R.drawable.diamonddisable);
                    imgDlLe102.setImageResource(R.drawable.diamonddisable);
                    imgDlLe103.setImageResource(R.drawable.diamonddisable);
                    imgLevel10.setPadding(2, 2, 2, 2);
                    le10On.setVisibility(View.VISIBLE);
                    setAnim(le10On, level10);
                } else if (careerInfos.get(9).getAward_gem() == 1) {
                    imgDlLe101.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(9).getAward_gem() == 2) {
                    imgDlLe101.setImageResource(R.drawable.diamondenable);
                    imgDlLe102.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(9).getAward_gem() == 3) {
                    imgDlLe101.setImageResource(R.drawable.diamondenable);
                    imgDlLe102.setImageResource(R.drawable.diamondenable);
                    imgDlLe103.setImageResource(R.drawable.diamondenable);
                }
                level10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level10.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(9);
                    }
                });
                break;
            case 11:
                imgLockL11.setVisibility(View.GONE);
                if (careerInfos.get(10).getAward_gem() == 0) {
                    imgDlLe111.setImageResource(R.drawable.diamonddisable);
                    imgDlLe112.setImageResource(R.drawable.diamonddisable);
                    imgDlLe113.setImageResource(R.drawable.diamonddisable);
                    imgLevel11.setPadding(2, 2, 2, 2);
                    le11On.setVisibility(View.VISIBLE);
                    setAnim(le11On, level11);
                } else if (careerInfos.get(10).getAward_gem() == 1) {
                    imgDlLe111.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(10).getAward_gem() == 2) {
                    imgDlLe111.setImageResource(R.drawable.diamondenable);
                    imgDlLe112.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(10).getAward_gem() == 3) {
                    imgDlLe111.setImageResource(R.drawable.diamondenable);
                    imgDlLe112.setImageResource(R.drawable.diamondenable);
                    imgDlLe113.setImageResource(R.drawable.diamondenable);
                }
                level11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level11.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(10);
                    }
                });
                break;
            case 12:
                imgLockL12.setVisibility(View.GONE);
                if (careerInfos.get(11).getAward_gem() == 0) {
                    imgDlLe121.setImageResource(R.drawable.diamonddisable);
                    imgDlLe122.setImageResource(R.drawable.diamonddisable);
                    imgDlLe123.setImageResource(R.drawable.diamonddisable);
                    imgLevel12.setPadding(2, 2, 2, 2);
                    le12On.setVisibility(View.VISIBLE);
                    setAnim(le12On, level12);
                } else if (careerInfos.get(11).getAward_gem() == 1) {
                    imgDlLe121.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(11).getAward_gem() == 2) {
                    imgDlLe121.setImageResource(R.drawable.diamondenable);
                    imgDlLe122.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(11).getAward_gem() == 3) {
                    imgDlLe121.setImageResource(R.drawable.diamondenable);
                    imgDlLe122.setImageResource(R.drawable.diamondenable);
                    imgDlLe123.setImageResource(R.drawable.diamondenable);
                }
                level12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level12.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(11);
                    }
                });
                break;
            case 13:
                imgLockL13.setVisibility(View.GONE);
                if (careerInfos.get(12).getAward_gem() == 0) {
                    imgDlLe131.setImageResource(R.drawable.diamonddisable);
                    imgDlLe132.setImageResource(R.drawable.diamonddisable);
                    imgDlLe133.setImageResource(R.drawable.diamonddisable);
                    imgLevel13.setPadding(2, 2, 2, 2);
                    le13On.setVisibility(View.VISIBLE);
                    setAnim(le13On, level13);
                } else if (careerInfos.get(12).getAward_gem() == 1) {
                    imgDlLe131.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(12).getAward_gem() == 2) {
                    imgDlLe131.setImageResource(R.drawable.diamondenable);
                    imgDlLe132.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(12).getAward_gem() == 3) {
                    imgDlLe131.setImageResource(R.drawable.diamondenable);
                    imgDlLe132.setImageResource(R.drawable.diamondenable);
                    imgDlLe133.setImageResource(R.drawable.diamondenable);
                }
                level13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level13.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(12);
                    }
                });
                break;
            case 14:
                imgLockL14.setVisibility(View.GONE);
                if (careerInfos.get(13).getAward_gem() == 0) {
                    imgDlLe141.setImageResource(R.drawable.diamonddisable);
                    imgDlLe142.setImageResource(R.drawable.diamonddisable);
                    imgDlLe143.setImageResource(R.drawable.diamonddisable);
                    imgLevel14.setPadding(2, 2, 2, 2);
                    le14On.setVisibility(View.VISIBLE);
                    setAnim(le14On, level14);
                } else if (careerInfos.get(13).getAward_gem() == 1) {
                    imgDlLe141.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(13).getAward_gem() == 2) {
                    imgDlLe141.setImageResource(R.drawable.diamondenable);
                    imgDlLe142.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(13).getAward_gem() == 3) {
                    imgDlLe141.setImageResource(R.drawable.diamondenable);
                    imgDlLe142.setImageResource(R.drawable.diamondenable);
                    imgDlLe143.setImageResource(R.drawable.diamondenable);
                }
                level14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level14.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(13);
                    }
                });
                break;
            // Level 15 reads index 14; award_gem 3 lights imgDlLe151, imgDlLe152 and imgDlLe153,
            // and the highlight is not shown.
            case 15:
                imgLockL15.setVisibility(View.GONE);
                if (careerInfos.get(14).getAward_gem() == 0) {
                    imgDlLe151.setImageResource(R.drawable.diamonddisable);
                    imgDlLe152.setImageResource(R.drawable.diamonddisable);
                    imgDlLe153.setImageResource(R.drawable.diamonddisable);
                    imgLevel15.setPadding(2, 2, 2, 2);
                    le15On.setVisibility(View.VISIBLE);
                    setAnim(le15On, level15);
                } else if (careerInfos.get(14).getAward_gem() == 1) {
                    imgDlLe151.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(14).getAward_gem() == 2) {
                    imgDlLe151.setImageResource(R.drawable.diamondenable);
                    imgDlLe152.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(14).getAward_gem() == 3) {
                    imgDlLe151.setImageResource(R.drawable.diamondenable);
                    imgDlLe152.setImageResource(R.drawable.diamondenable);
                    imgDlLe153.setImageResource(R.drawable.diamondenable);
                }
                level15.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level15.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(14);
                    }
                });
                break;
            case 16:
                imgLockL16.setVisibility(View.GONE);
                if (careerInfos.get(15).getAward_gem() == 0) {
                    imgDlLe161.setImageResource(R.drawable.diamonddisable);
                    imgDlLe162.setImageResource(R.drawable.diamonddisable);
                    imgDlLe163.setImageResource(R.drawable.diamonddisable);
                    imgLevel16.setPadding(2, 2, 2, 2);
                    le16On.setVisibility(View.VISIBLE);
                    setAnim(le16On, level16);
                } else if (careerInfos.get(15).getAward_gem() == 1) {
                    imgDlLe161.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(15).getAward_gem() == 2) {
                    imgDlLe161.setImageResource(R.drawable.diamondenable);
                    imgDlLe162.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(15).getAward_gem() == 3) {
                    imgDlLe161.setImageResource(R.drawable.diamondenable);
                    imgDlLe162.setImageResource(R.drawable.diamondenable);
                    imgDlLe163.setImageResource(R.drawable.diamondenable);
                }
                level16.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level16.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(15);
                    }
                });
                break;
            case 17:
                imgLockL17.setVisibility(View.GONE);
                if (careerInfos.get(16).getAward_gem() == 0) {
                    imgDlLe171.setImageResource(R.drawable.diamonddisable);
                    imgDlLe172.setImageResource(R.drawable.diamonddisable);
                    imgDlLe173.setImageResource(R.drawable.diamonddisable);
                    imgLevel17.setPadding(2, 2, 2, 2);
                    le17On.setVisibility(View.VISIBLE);
                    setAnim(le17On, level17);
                } else if (careerInfos.get(16).getAward_gem() == 1) {
                    imgDlLe171.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(16).getAward_gem() == 2) {
                    imgDlLe171.setImageResource(R.drawable.diamondenable);
                    imgDlLe172.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(16).getAward_gem() == 3) {
                    imgDlLe171.setImageResource(R.drawable.diamondenable);
                    imgDlLe172.setImageResource(R.drawable.diamondenable);
                    imgDlLe173.setImageResource(R.drawable.diamondenable);
                }
                level17.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level17.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(16);
                    }
                });
                break;
            case 18:
                imgLockL18.setVisibility(View.GONE);
                if (careerInfos.get(17).getAward_gem() == 0) {
                    imgDlLe181.setImageResource(R.drawable.diamonddisable);
                    imgDlLe182.setImageResource(R.drawable.diamonddisable);
                    imgDlLe183.setImageResource(R.drawable.diamonddisable);
                    imgLevel18.setPadding(2, 2, 2, 2);
                    le18On.setVisibility(View.VISIBLE);
                    setAnim(le18On, level18);
                } else if (careerInfos.get(17).getAward_gem() == 1) {
                    imgDlLe181.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(17).getAward_gem() == 2) {
                    imgDlLe181.setImageResource(R.drawable.diamondenable);
                    imgDlLe182.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(17).getAward_gem() == 3) {
                    imgDlLe181.setImageResource(R.drawable.diamondenable);
                    imgDlLe182.setImageResource(R.drawable.diamondenable);
                    imgDlLe183.setImageResource(R.drawable.diamondenable);
                }
                level18.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level18.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(17);
                    }
                });
                break;
            case 19:
                imgLockL19.setVisibility(View.GONE);
                if (careerInfos.get(18).getAward_gem() == 0) {
                    imgDlLe191.setImageResource(R.drawable.diamonddisable);
                    imgDlLe192.setImageResource(R.drawable.diamonddisable);
                    imgDlLe193.setImageResource(R.drawable.diamonddisable);
                    imgLevel19.setPadding(2, 2, 2, 2);
                    le19On.setVisibility(View.VISIBLE);
                    setAnim(le19On, level19);
                } else if (careerInfos.get(18).getAward_gem() == 1) {
                    imgDlLe191.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(18).getAward_gem() == 2) {
                    imgDlLe191.setImageResource(R.drawable.diamondenable);
                    imgDlLe192.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(18).getAward_gem() == 3) {
                    imgDlLe191.setImageResource(R.drawable.diamondenable);
                    imgDlLe192.setImageResource(R.drawable.diamondenable);
                    imgDlLe193.setImageResource(R.drawable.diamondenable);
                }
                level19.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level19.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(18);
                    }
                });
                break;
            // Level 20 reads index 19 and reopens through showCondition(19) whatever its diamond
            // count.
            case 20:
                imgLockL20.setVisibility(View.GONE);
                if (careerInfos.get(19).getAward_gem() == 0) {
                    imgDlLe201.setImageResource(R.drawable.diamonddisable);
                    imgDlLe202.setImageResource(R.drawable.diamonddisable);
                    imgDlLe203.setImageResource(R.drawable.diamonddisable);
                    imgLevel20.setPadding(2, 2, 2, 2);
                    le20On.setVisibility(View.VISIBLE);
                    setAnim(le20On, level20);
                } else if (careerInfos.get(19).getAward_gem() == 1) {
                    imgDlLe201.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(19).getAward_gem() == 2) {
                    imgDlLe201.setImageResource(R.drawable.diamondenable);
                    imgDlLe202.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(19).getAward_gem() == 3) {
                    imgDlLe201.setImageResource(R.drawable.diamondenable);
                    imgDlLe202.setImageResource(R.drawable.diamondenable);
                    imgDlLe203.setImageResource(R.drawable.diamondenable);
                }
                level20.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level20.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(19);
                    }
                });
                break;
            case 21:
                imgLockL21.setVisibility(View.GONE);
                if (careerInfos.get(20).getAward_gem() == 0) {
                    imgDlLe211.setImageResource(R.drawable.diamonddisable);
                    imgDlLe212.setImageResource(R.drawable.diamonddisable);
                    imgDlLe213.setImageResource(R.drawable.diamonddisable);
                    imgLevel21.setPadding(2, 2, 2, 2);
                    le21On.setVisibility(View.VISIBLE);
                    setAnim(le21On, level21);
                } else if (careerInfos.get(20).getAward_gem() == 1) {
                    imgDlLe211.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(20).getAward_gem() == 2) {
                    imgDlLe211.setImageResource(R.drawable.diamondenable);
                    imgDlLe212.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(20).getAward_gem() == 3) {
                    imgDlLe211.setImageResource(R.drawable.diamondenable);
                    imgDlLe212.setImageResource(R.drawable.diamondenable);
                    imgDlLe213.setImageResource(R.drawable.diamondenable);
                }
                level21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level21.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(20);
                    }
                });
                break;
            case 22:
                imgLockL22.setVisibility(View.GONE);
                if (careerInfos.get(21).getAward_gem() == 0) {
                    imgDlLe221.setImageResource(R.drawable.diamonddisable);
                    imgDlLe222.setImageResource(R.drawable.diamonddisable);
                    imgDlLe223.setImageResource(R.drawable.diamonddisable);
                    imgLevel22.setPadding(2, 2, 2, 2);
                    le22On.setVisibility(View.VISIBLE);
                    setAnim(le22On, level22);
                } else if (careerInfos.get(21).getAward_gem() == 1) {
                    imgDlLe221.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(21).getAward_gem() == 2) {
                    imgDlLe221.setImageResource(R.drawable.diamondenable);
                    imgDlLe222.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(21).getAward_gem() == 3) {
                    imgDlLe221.setImageResource(R.drawable.diamondenable);
                    imgDlLe222.setImageResource(R.drawable.diamondenable);
                    imgDlLe223.setImageResource(R.drawable.diamondenable);
                }
                level22.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level22.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(21);
                    }
                });
                break;
            case 23:
                imgLockL23.setVisibility(View.GONE);
                if (careerInfos.get(22).getAward_gem() == 0) {
                    imgDlLe231.setImageResource(R.drawable.diamonddisable);
                    imgDlLe232.setImageResource(R.drawable.diamonddisable);
                    imgDlLe233.setImageResource(R.drawable.diamonddisable);
                    imgLevel23.setPadding(2, 2, 2, 2);
                    le23On.setVisibility(View.VISIBLE);
                    setAnim(le23On, level23);
                } else if (careerInfos.get(22).getAward_gem() == 1) {
                    imgDlLe231.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(22).getAward_gem() == 2) {
                    imgDlLe231.setImageResource(R.drawable.diamondenable);
                    imgDlLe232.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(22).getAward_gem() == 3) {
                    imgDlLe231.setImageResource(R.drawable.diamondenable);
                    imgDlLe232.setImageResource(R.drawable.diamondenable);
                    imgDlLe233.setImageResource(R.drawable.diamondenable);
                }
                level23.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level23.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(22);
                    }
                });
                break;
            case 24:
                imgLockL24.setVisibility(View.GONE);
                if (careerInfos.get(23).getAward_gem() == 0) {
                    imgDlLe241.setImageResource(R.drawable.diamonddisable);
                    imgDlLe242.setImageResource(R.drawable.diamonddisable);
                    imgDlLe243.setImageResource(R.drawable.diamonddisable);
                    imgLevel24.setPadding(2, 2, 2, 2);
                    le24On.setVisibility(View.VISIBLE);
                    setAnim(le24On, level24);
                } else if (careerInfos.get(23).getAward_gem() == 1) {
                    imgDlLe241.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(23).getAward_gem() == 2) {
                    imgDlLe241.setImageResource(R.drawable.diamondenable);
                    imgDlLe242.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(23).getAward_gem() == 3) {
                    imgDlLe241.setImageResource(R.drawable.diamondenable);
                    imgDlLe242.setImageResource(R.drawable.diamondenable);
                    imgDlLe243.setImageResource(R.drawable.diamondenable);
                }
                level24.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level24.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(23);
                    }
                });
                break;
            case 25:
                imgLockL25.setVisibility(View.GONE);
                if (careerInfos.get(24).getAward_gem() == 0) {
                    imgDlLe251.setImageResource(R.drawable.diamonddisable);
                    imgDlLe252.setImageResource(R.drawable.diamonddisable);
                    imgDlLe253.setImageResource(R.drawable.diamonddisable);
                    imgLevel25.setPadding(2, 2, 2, 2);
                    le25On.setVisibility(View.VISIBLE);
                    setAnim(le25On, level25);
                } else if (careerInfos.get(24).getAward_gem() == 1) {
                    imgDlLe251.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(24).getAward_gem() == 2) {
                    imgDlLe251.setImageResource(R.drawable.diamondenable);
                    imgDlLe252.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(24).getAward_gem() == 3) {
                    imgDlLe251.setImageResource(R.drawable.diamondenable);
                    imgDlLe252.setImageResource(R.drawable.diamondenable);
                    imgDlLe253.setImageResource(R.drawable.diamondenable);
                }
                level25.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level25.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(24);
                    }
                });
                break;
            case 26:
                imgLockL26.setVisibility(View.GONE);
                if (careerInfos.get(25).getAward_gem() == 0) {
                    imgDlLe261.setImageResource(R.drawable.diamonddisable);
                    imgDlLe262.setImageResource(R.drawable.diamonddisable);
                    imgDlLe263.setImageResource(R.drawable.diamonddisable);
                    imgLevel26.setPadding(2, 2, 2, 2);
                    le26On.setVisibility(View.VISIBLE);
                    setAnim(le26On, level26);
                } else if (careerInfos.get(25).getAward_gem() == 1) {
                    imgDlLe261.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(25).getAward_gem() == 2) {
                    imgDlLe261.setImageResource(R.drawable.diamondenable);
                    imgDlLe262.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(25).getAward_gem() == 3) {
                    imgDlLe261.setImageResource(R.drawable.diamondenable);
                    imgDlLe262.setImageResource(R.drawable.diamondenable);
                    imgDlLe263.setImageResource(R.drawable.diamondenable);
                }
                level26.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level26.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(25);
                    }
                });
                break;
            case 27:
                imgLockL27.setVisibility(View.GONE);
                if (careerInfos.get(26).getAward_gem() == 0) {
                    imgDlLe271.setImageResource(R.drawable.diamonddisable);
                    imgDlLe272.setImageResource(R.drawable.diamonddisable);
                    imgDlLe273.setImageResource(R.drawable.diamonddisable);
                    imgLevel27.setPadding(2, 2, 2, 2);
                    le27On.setVisibility(View.VISIBLE);
                    setAnim(le27On, level27);
                } else if (careerInfos.get(26).getAward_gem() == 1) {
                    imgDlLe271.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(26).getAward_gem() == 2) {
                    imgDlLe271.setImageResource(R.drawable.diamondenable);
                    imgDlLe272.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(26).getAward_gem() == 3) {
                    imgDlLe271.setImageResource(R.drawable.diamondenable);
                    imgDlLe272.setImageResource(R.drawable.diamondenable);
                    imgDlLe273.setImageResource(R.drawable.diamondenable);
                }
                level27.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level27.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(26);
                    }
                });
                break;
            case 28:
                imgLockL28.setVisibility(View.GONE);
                if (careerInfos.get(27).getAward_gem() == 0) {
                    imgDlLe281.setImageResource(R.drawable.diamonddisable);
                    imgDlLe282.setImageResource(R.drawable.diamonddisable);
                    imgDlLe283.setImageResource(R.drawable.diamonddisable);
                    imgLevel28.setPadding(2, 2, 2, 2);
                    le28On.setVisibility(View.VISIBLE);
                    setAnim(le28On, level28);
                } else if (careerInfos.get(27).getAward_gem() == 1) {
                    imgDlLe281.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(27).getAward_gem() == 2) {
                    imgDlLe281.setImageResource(R.drawable.diamondenable);
                    imgDlLe282.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(27).getAward_gem() == 3) {
                    imgDlLe281.setImageResource(R.drawable.diamondenable);
                    imgDlLe282.setImageResource(R.drawable.diamondenable);
                    imgDlLe283.setImageResource(R.drawable.diamondenable);
                }
                level28.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level28.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(27);
                    }
                });
                break;
            case 29:
                imgLockL29.setVisibility(View.GONE);
                if (careerInfos.get(28).getAward_gem() == 0) {
                    imgDlLe291.setImageResource(R.drawable.diamonddisable);
                    imgDlLe292.setImageResource(R.drawable.diamonddisable);
                    imgDlLe293.setImageResource(R.drawable.diamonddisable);
                    imgLevel29.setPadding(2, 2, 2, 2);
                    le29On.setVisibility(View.VISIBLE);
                    setAnim(le29On, level29);
                } else if (careerInfos.get(28).getAward_gem() == 1) {
                    imgDlLe291.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(28).getAward_gem() == 2) {
                    imgDlLe291.setImageResource(R.drawable.diamondenable);
                    imgDlLe292.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(28).getAward_gem() == 3) {
                    imgDlLe291.setImageResource(R.drawable.diamondenable);
                    imgDlLe292.setImageResource(R.drawable.diamondenable);
                    imgDlLe293.setImageResource(R.drawable.diamondenable);
                }
                level29.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level29.startAnimation(Helper.anim(EarthActivity.this));
                        showCondition(28);
                    }
                });
                break;
            // Case 30 is the last; the layout has no view for a 31st level, so a longer career
            // list shows only its first thirty entries.
            case 30:
                imgLockL30.setVisibility(View.GONE);
                if (careerInfos.get(29).getAward_gem() == 0) {
                    imgDlLe301.setImageResource(R.drawable.diamonddisable);
                    imgDlLe302.setImageResource(R.drawable.diamonddisable);
                    imgDlLe303.setImageResource(R.drawable.diamonddisable);
                    imgLevel30.setPadding(2, 2, 2, 2);
                    le30On.setVisibility(View.VISIBLE);
                    setAnim(le30On, level30);
                } else if (careerInfos.get(29).getAward_gem() == 1) {
                    imgDlLe301.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(29).getAward_gem() == 2) {
                    imgDlLe301.setImageResource(R.drawable.diamondenable);
                    imgDlLe302.setImageResource(R.drawable.diamondenable);
                } else if (careerInfos.get(29).getAward_gem() == 3) {
                    imgDlLe301.setImageResource(R.drawable.diamondenable);
                    imgDlLe302.setImageResource(R.drawable.diamondenable);
                    imgDlLe303.setImageResource(R.drawable.diamondenable);
                }
                level30.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        level30.startAnimation(Helper.anim(EarthActivity.this));
                        // Index 29 is the thirtieth element, the highest index any level container
                        // passes to showCondition.
                        showCondition(29);
                    }
                });
                break;
        }
    }

    /**
     * Registers this activity as the listener for the five views handled in onClick. btnPlay only
     * gets its typeface here; its listener comes from showCondition.
     */
    private void setClick() {
        btnPlay.setTypeface(Helper.black(this));
        imgLogo.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btnConvert.setOnClickListener(this);
        linierStore.setOnClickListener(this);
        relGem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case switches on the view id, so only the five views registered in setClick reach a
        // branch; any other id falls through without action.
        switch (view.getId()) {
            case R.id.img_logo:
                Helper.playTap();
                // finish() comes first and overridePendingTransition right after it, so the fade
                // pair applies to closing this activity.
                finish();
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.img_close:
                Helper.playTap();
                // The close button only hides the panel; btnPlay keeps the listener of the last
                // opened level until another level is tapped.
                relCond.startAnimation(AnimationUtils.loadAnimation(EarthActivity.this, R.anim.fade_out));
                relCond.setVisibility(View.GONE);
                break;
            case R.id.linier_store:
                Helper.playTap();
                linierStore.startAnimation(Helper.anim(this));
                // The store opens on top without finishing this activity, so coming back runs
                // onResume and getStatus again and redraws any changed balances.
                startActivity(new Intent(this, StoreActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.rel_gem:
                Helper.playTap();
                relGem.startAnimation(Helper.anim(this));
                // Like the store, GemEarthActivity opens on top, and the return trip refreshes the
                // counters through onResume.
                startActivity(new Intent(this, GemEarthActivity.class));
                overridePendingTransition(R.anim.fade_in_, R.anim.fade_out);
                break;
            case R.id.btn_convert:
                Helper.playTap();
                btnConvert.startAnimation(Helper.anim(this));
                // getStatus runs once the dialog is dismissed, so converted amounts appear on the
                // counters without leaving this screen.
                new ConvertGoldDialog(this, new SetOnDismiss() {
                    @Override
                    public void onDismiss() {
                        getStatus();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeActivity.Playing here and HomeActivity.PausePlaying in onPause are static calls
        // paired across the resume and pause callbacks.
        HomeActivity.Playing();
        // onResume also runs after onCreate on the first start, so getStatus refreshes the
        // counters right after setup drew the cached Prefs values.
        getStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HomeActivity.PausePlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls cf.hide() whenever the activity stops, including after getCategory starts the game
        // or when the store or gem screen opens on top.
        cf.hide();
    }

    /**
     * view fades in and out with alpha running 0 to 1 and back, and view2 pulses; both use 1000 ms
     * passes with REVERSE and repeat without end, so each highlighted level keeps animating while
     * the map is shown.
     */
    private void setAnim(View view, View view2) {
        ViewAnimator.animate(view)
                .fadeIn()
                .decelerate()
                .duration(1000)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .start();
        ViewAnimator.animate(view2)
                .pulse()
                .duration(1000)
                .repeatCount(ValueAnimator.INFINITE)
                .repeatMode(ValueAnimator.REVERSE)
                .start();
    }
}
