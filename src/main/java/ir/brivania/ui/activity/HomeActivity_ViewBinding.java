/*
 * Connects HomeActivity's many view fields to the views with matching ids when constructed, and
 * sets each of them back to null in unbind. Nearly every lookup goes through
 * Utils.findRequiredViewAsType, so the layout must contain each id with a view of the stated
 * class, or construction throws and the remaining fields stay unassigned. unbind works only once,
 * after which the activity must not touch these fields. Both methods list the same fields, so
 * adding or removing a bound view means changing both.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

/**
 * target holds the activity being bound; it is non-null from construction until unbind, which uses
 * null as the sign that bindings were already cleared.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Delegates with the window's decor view as the lookup root, so HomeActivity's content
        // view must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // Stored first so unbind can reach the activity later, whatever happens in the lookups
        // below.
        this.target = target;

        // Lookups run in this order and stop at the first failure, so a missing id leaves that
        // field and every later one unassigned.
        target.txtEarth = Utils.findRequiredViewAsType(source, R.id.txt_earth, "field 'txtEarth'", BlackTextView.class);
        // Fields named linier and rel are looked up as RelativeLayout, so the views under these
        // ids must be RelativeLayout or a subclass of it.
        target.linierEarth = Utils.findRequiredViewAsType(source, R.id.linier_earth, "field 'linierEarth'", RelativeLayout.class);
        target.txtSpace = Utils.findRequiredViewAsType(source, R.id.txt_space, "field 'txtSpace'", BlackTextView.class);
        target.linierGalaxy = Utils.findRequiredViewAsType(source, R.id.linier_galaxy, "field 'linierGalaxy'", RelativeLayout.class);
        target.txtFriday = Utils.findRequiredViewAsType(source, R.id.txt_friday, "field 'txtFriday'", BlackTextView.class);
        target.linierHoliday = Utils.findRequiredViewAsType(source, R.id.linier_holiday, "field 'linierHoliday'", RelativeLayout.class);
        // Many fields are plain ImageView lookups; a view of another class under the same id makes
        // construction fail.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.txtStore = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'txtStore'", BlackTextView.class);
        target.linierStore = Utils.findRequiredViewAsType(source, R.id.linier_store, "field 'linierStore'", RelativeLayout.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        target.btnRank = Utils.findRequiredViewAsType(source, R.id.btn_rank, "field 'btnRank'", ImageView.class);
        // progGold and progSilver must be ProgressBar views in the layout.
        target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
        target.imgGoldCoin = Utils.findRequiredViewAsType(source, R.id.img_gold_coin, "field 'imgGoldCoin'", ImageView.class);
        // Text fields use two custom classes, BlackTextView and BlackMobileTextView; each id must
        // hold a view of the class named on its own line.
        target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
        target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
        target.imgGoldSilver = Utils.findRequiredViewAsType(source, R.id.img_gold_silver, "field 'imgGoldSilver'", ImageView.class);
        target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
        // cordinator is looked up as a CoordinatorLayout.
        target.cordinator = Utils.findRequiredViewAsType(source, R.id.cordinator, "field 'cordinator'", CoordinatorLayout.class);
        target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", BlackMobileTextView.class);
        target.imgCoin = Utils.findRequiredViewAsType(source, R.id.img_coin, "field 'imgCoin'", ImageView.class);
        target.linierShare = Utils.findRequiredViewAsType(source, R.id.linier_share, "field 'linierShare'", RelativeLayout.class);
        target.imgSpace = Utils.findRequiredViewAsType(source, R.id.img_space, "field 'imgSpace'", ImageView.class);
        target.imgMoneyNight = Utils.findRequiredViewAsType(source, R.id.img_money_night, "field 'imgMoneyNight'", ImageView.class);
        target.imgShinLevel = Utils.findRequiredViewAsType(source, R.id.img_shin_level, "field 'imgShinLevel'", ImageView.class);
        target.linierDuel = Utils.findRequiredViewAsType(source, R.id.linier_duel, "field 'linierDuel'", RelativeLayout.class);
        target.imgShinLevel1 = Utils.findRequiredViewAsType(source, R.id.img_shin_level1, "field 'imgShinLevel1'", ImageView.class);
        target.imgShinLevel2 = Utils.findRequiredViewAsType(source, R.id.img_shin_level2, "field 'imgShinLevel2'", ImageView.class);
        target.txtDuel = Utils.findRequiredViewAsType(source, R.id.txt_duel, "field 'txtDuel'", BlackTextView.class);
        target.imgFestival = Utils.findRequiredViewAsType(source, R.id.img_festival, "field 'imgFestival'", ImageView.class);
        target.btnBox = Utils.findRequiredViewAsType(source, R.id.btn_box, "field 'btnBox'", ImageView.class);
        target.txtTimerFestival = Utils.findRequiredViewAsType(source, R.id.txt_timer_festival, "field 'txtTimerFestival'", BlackMobileTextView.class);
        // frameContainer is looked up as a RelativeLayout, so the view under frame_container must
        // be one.
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frameContainer'", RelativeLayout.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
        target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txtCounter'", BlackMobileTextView.class);
        target.relCounter = Utils.findRequiredViewAsType(source, R.id.rel_counter, "field 'relCounter'", RelativeLayout.class);
        // menuOpenFriend and menuCloseFriend are both bound as ImageView.
        target.menuOpenFriend = Utils.findRequiredViewAsType(source, R.id.menu_open_friend, "field 'menuOpenFriend'", ImageView.class);
        target.txtCounterMsg = Utils.findRequiredViewAsType(source, R.id.txt_counter_msg, "field 'txtCounterMsg'", BlackMobileTextView.class);
        target.relCounterMsg = Utils.findRequiredViewAsType(source, R.id.rel_counter_msg, "field 'relCounterMsg'", RelativeLayout.class);
        // cf is bound to the custom Loading class.
        target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
        target.menuCloseFriend = Utils.findRequiredViewAsType(source, R.id.menu_close_friend, "field 'menuCloseFriend'", ImageView.class);
        target.imgTabFriend = Utils.findRequiredViewAsType(source, R.id.img_tab_friend, "field 'imgTabFriend'", ImageView.class);
        target.txtTabFriend = Utils.findRequiredViewAsType(source, R.id.txt_tab_friend, "field 'txtTabFriend'", BlackTextView.class);
        target.relTabFriend = Utils.findRequiredViewAsType(source, R.id.rel_tab_friend, "field 'relTabFriend'", RelativeLayout.class);
        target.imgTabGlobalChat = Utils.findRequiredViewAsType(source, R.id.img_tab_global_chat, "field 'imgTabGlobalChat'", ImageView.class);
        target.txtTabGlobalChat = Utils.findRequiredViewAsType(source, R.id.txt_tab_global_chat, "field 'txtTabGlobalChat'", BlackTextView.class);
        target.relTabGlobalChat = Utils.findRequiredViewAsType(source, R.id.rel_tab_global_chat, "field 'relTabGlobalChat'", RelativeLayout.class);
        // fram is looked up as a FrameLayout.
        target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
        target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
        target.txtUser = Utils.findRequiredViewAsType(source, R.id.txt_user, "field 'txtUser'", BlackTextView.class);
        target.txtCounterMenu = Utils.findRequiredViewAsType(source, R.id.txt_counter_menu, "field 'txtCounterMenu'", BlackMobileTextView.class);
        target.relCounterMenu = Utils.findRequiredViewAsType(source, R.id.rel_counter_menu, "field 'relCounterMenu'", RelativeLayout.class);
        target.relElanaat = Utils.findRequiredViewAsType(source, R.id.rel_elanaat, "field 'relElanaat'", RelativeLayout.class);
        target.relSup = Utils.findRequiredViewAsType(source, R.id.rel_sup, "field 'relSup'", RelativeLayout.class);
        target.relPrivacy = Utils.findRequiredViewAsType(source, R.id.rel_privacy, "field 'relPrivacy'", RelativeLayout.class);
        target.relAbout = Utils.findRequiredViewAsType(source, R.id.rel_about, "field 'relAbout'", RelativeLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        // drawerLayout must be a DrawerLayout.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.linierUser = Utils.findRequiredViewAsType(source, R.id.linier_user, "field 'linierUser'", RelativeLayout.class);
        // linTab, linMenuEnd and linMenuStart are looked up as LinearLayout.
        target.linTab = Utils.findRequiredViewAsType(source, R.id.lin_tab, "field 'linTab'", LinearLayout.class);
        // findRequiredView performs no type check, so vw holds a plain View and any view class
        // under that id is accepted.
        target.vw = Utils.findRequiredView(source, R.id.vw, "field 'vw'");
        target.relTab = Utils.findRequiredViewAsType(source, R.id.rel_tab, "field 'relTab'", RelativeLayout.class);
        target.linMenuEnd = Utils.findRequiredViewAsType(source, R.id.lin_menu_end, "field 'linMenuEnd'", LinearLayout.class);
        // div is looked up as an ImageView.
        target.div = Utils.findRequiredViewAsType(source, R.id.div, "field 'div'", ImageView.class);
        target.imgEl = Utils.findRequiredViewAsType(source, R.id.img_el, "field 'imgEl'", ImageView.class);
        target.txtEl = Utils.findRequiredViewAsType(source, R.id.txt_el, "field 'txtEl'", BlackTextView.class);
        target.txtHis = Utils.findRequiredViewAsType(source, R.id.txt_his, "field 'txtHis'", BlackTextView.class);
        target.imgSup = Utils.findRequiredViewAsType(source, R.id.img_sup, "field 'imgSup'", ImageView.class);
        target.txtSup = Utils.findRequiredViewAsType(source, R.id.txt_sup, "field 'txtSup'", BlackTextView.class);
        target.imgPr = Utils.findRequiredViewAsType(source, R.id.img_pr, "field 'imgPr'", ImageView.class);
        target.txtPr = Utils.findRequiredViewAsType(source, R.id.txt_pr, "field 'txtPr'", BlackTextView.class);
        target.imgAbout = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'imgAbout'", ImageView.class);
        target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", BlackTextView.class);
        target.linMenuStart = Utils.findRequiredViewAsType(source, R.id.lin_menu_start, "field 'linMenuStart'", LinearLayout.class);
        target.behindMenu = Utils.findRequiredViewAsType(source, R.id.behind_menu, "field 'behindMenu'", RelativeLayout.class);
        // btnConvert and btnHistory are ImageView lookups like the other buttons.
        target.btnConvert = Utils.findRequiredViewAsType(source, R.id.btn_convert, "field 'btnConvert'", ImageView.class);
        target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", ImageView.class);
        // Last lookup; once it returns, every field assigned in this constructor holds a view.
        target.relSetting = Utils.findRequiredViewAsType(source, R.id.rel_setting, "field 'relSetting'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped before the fields, so the guard above fails on
        // any later call.
        this.target = null;

        // Each field set during construction is set back to null here, releasing the views; the
        // activity must not read them afterwards.
        target.txtEarth = null;
        target.linierEarth = null;
        target.txtSpace = null;
        target.linierGalaxy = null;
        target.txtFriday = null;
        target.linierHoliday = null;
        target.imgLogo = null;
        target.txtStore = null;
        target.linierStore = null;
        target.imgArrow = null;
        target.btnRank = null;
        target.progGold = null;
        target.imgGoldCoin = null;
        target.txtGold = null;
        target.progSilver = null;
        target.imgGoldSilver = null;
        target.txtSilver = null;
        target.cordinator = null;
        target.txtTimer = null;
        target.imgCoin = null;
        target.linierShare = null;
        target.imgSpace = null;
        target.imgMoneyNight = null;
        target.imgShinLevel = null;
        target.linierDuel = null;
        target.imgShinLevel1 = null;
        target.imgShinLevel2 = null;
        target.txtDuel = null;
        target.imgFestival = null;
        target.btnBox = null;
        target.txtTimerFestival = null;
        target.frameContainer = null;
        target.btnMenu = null;
        target.txtCounter = null;
        target.relCounter = null;
        target.menuOpenFriend = null;
        target.txtCounterMsg = null;
        target.relCounterMsg = null;
        target.cf = null;
        target.menuCloseFriend = null;
        target.imgTabFriend = null;
        target.txtTabFriend = null;
        target.relTabFriend = null;
        target.imgTabGlobalChat = null;
        target.txtTabGlobalChat = null;
        target.relTabGlobalChat = null;
        target.fram = null;
        target.imgCh = null;
        target.txtUser = null;
        target.txtCounterMenu = null;
        target.relCounterMenu = null;
        target.relElanaat = null;
        target.relSup = null;
        target.relPrivacy = null;
        target.relAbout = null;
        target.imgClose = null;
        target.drawerLayout = null;
        target.linierUser = null;
        target.linTab = null;
        target.vw = null;
        target.relTab = null;
        target.linMenuEnd = null;
        target.div = null;
        target.imgEl = null;
        target.txtEl = null;
        target.txtHis = null;
        target.imgSup = null;
        target.txtSup = null;
        target.imgPr = null;
        target.txtPr = null;
        target.imgAbout = null;
        target.txtAbout = null;
        target.linMenuStart = null;
        target.behindMenu = null;
        target.btnConvert = null;
        target.btnHistory = null;
        // This list matches the constructor's lookups one for one, so a field added there needs a
        // matching line here.
        target.relSetting = null;
    }
}
