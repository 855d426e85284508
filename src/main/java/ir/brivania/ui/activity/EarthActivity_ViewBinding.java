/*
 * Binds the views of an EarthActivity layout to fields of that activity and later releases them.
 * Construction looks up each listed view by resource id inside a source view, casts it to the
 * declared class and stores it straight into an activity field, so the activity can use the views
 * without its own lookups. The views include thirty numbered level groups, thirty lock images,
 * thirty on-state images, gold and silver counters, zoom containers and a condition panel. The
 * activity is the only state held here; unbind must follow construction, at most once, and it
 * clears every field the constructor filled.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;
import ir.brivania.customview.ZoomView;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep this object and release all its
 * views with one unbind call. Nothing here reads or changes a view after binding; the class only
 * assigns references and clears them.
 */
public class EarthActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until the first unbind. Unbind sets it to null
   * and later uses that null to detect a repeated call.
   */
  private EarthActivity target;

  /**
   * Searches the whole window rather than a chosen view, so the activity's content view must
   * already be set. Before that, the decor view holds none of these ids and the first lookup
   * throws.
   */
  public EarthActivity_ViewBinding(EarthActivity target) {
    // Delegates all work to the two-argument constructor. The decor view is the root of the
    // window, and lookups search its descendants recursively, so views inside nested containers
    // are found as well.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any source view that contains every id below, such as a separately inflated root.
   * Every lookup is required, so a layout that lacks even one id, or holds a view of the wrong
   * class, makes the whole constructor fail.
   */
  public EarthActivity_ViewBinding(EarthActivity target, View source) {
    // Stored before the lookups. If a lookup throws, the exception leaves the constructor and this
    // object is never returned. Fields already assigned on the activity keep their new views, and
    // later fields keep whatever they held before.
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. ButterKnife
    // throws IllegalStateException when the id is absent or the cast fails, and the quoted field
    // text only names the field in that message. The fields are assigned directly, so they cannot
    // be private in EarthActivity.
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // Level groups follow a fixed pattern: the imgLevel image, then three images with suffixes _1
    // to _3, then that level's RelativeLayout container. Level 1 breaks the pattern because its
    // container is looked up much later, after imgMap, so this group has four lookups instead of
    // five.
    target.imgLevel1 = Utils.findRequiredViewAsType(source, R.id.img_level1, "field 'imgLevel1'", ImageView.class);
    target.imgDlLe11 = Utils.findRequiredViewAsType(source, R.id.img_dl_le1_1, "field 'imgDlLe11'", ImageView.class);
    target.imgDlLe12 = Utils.findRequiredViewAsType(source, R.id.img_dl_le1_2, "field 'imgDlLe12'", ImageView.class);
    target.imgDlLe13 = Utils.findRequiredViewAsType(source, R.id.img_dl_le1_3, "field 'imgDlLe13'", ImageView.class);
    // From level 2 on, each group has all five lookups. Across thirty levels that gives 30 × 5 − 1
    // = 149 consecutive assignments, and the missing one is level1.
    target.imgLevel2 = Utils.findRequiredViewAsType(source, R.id.img_level2, "field 'imgLevel2'", ImageView.class);
    target.imgDlLe21 = Utils.findRequiredViewAsType(source, R.id.img_dl_le2_1, "field 'imgDlLe21'", ImageView.class);
    target.imgDlLe22 = Utils.findRequiredViewAsType(source, R.id.img_dl_le2_2, "field 'imgDlLe22'", ImageView.class);
    target.imgDlLe23 = Utils.findRequiredViewAsType(source, R.id.img_dl_le2_3, "field 'imgDlLe23'", ImageView.class);
    // Containers are cast to RelativeLayout, so the layout may use RelativeLayout or any subclass
    // of it. A PercentRelativeLayout, which extends RelativeLayout, would pass; a LinearLayout
    // would make the cast throw.
    target.level2 = Utils.findRequiredViewAsType(source, R.id.level2, "field 'level2'", RelativeLayout.class);
    target.imgLevel3 = Utils.findRequiredViewAsType(source, R.id.img_level3, "field 'imgLevel3'", ImageView.class);
    target.imgDlLe31 = Utils.findRequiredViewAsType(source, R.id.img_dl_le3_1, "field 'imgDlLe31'", ImageView.class);
    target.imgDlLe32 = Utils.findRequiredViewAsType(source, R.id.img_dl_le3_2, "field 'imgDlLe32'", ImageView.class);
    target.imgDlLe33 = Utils.findRequiredViewAsType(source, R.id.img_dl_le3_3, "field 'imgDlLe33'", ImageView.class);
    target.level3 = Utils.findRequiredViewAsType(source, R.id.level3, "field 'level3'", RelativeLayout.class);
    target.imgLevel4 = Utils.findRequiredViewAsType(source, R.id.img_level4, "field 'imgLevel4'", ImageView.class);
    target.imgDlLe41 = Utils.findRequiredViewAsType(source, R.id.img_dl_le4_1, "field 'imgDlLe41'", ImageView.class);
    target.imgDlLe42 = Utils.findRequiredViewAsType(source, R.id.img_dl_le4_2, "field 'imgDlLe42'", ImageView.class);
    target.imgDlLe43 = Utils.findRequiredViewAsType(source, R.id.img_dl_le4_3, "field 'imgDlLe43'", ImageView.class);
    target.level4 = Utils.findRequiredViewAsType(source, R.id.level4, "field 'level4'", RelativeLayout.class);
    // Lookups are independent of one another. Their order only decides which missing or mistyped
    // view gets reported first when the layout and this class disagree; it never changes what ends
    // up in a field.
    target.imgLevel5 = Utils.findRequiredViewAsType(source, R.id.img_level5, "field 'imgLevel5'", ImageView.class);
    target.imgDlLe51 = Utils.findRequiredViewAsType(source, R.id.img_dl_le5_1, "field 'imgDlLe51'", ImageView.class);
    target.imgDlLe52 = Utils.findRequiredViewAsType(source, R.id.img_dl_le5_2, "field 'imgDlLe52'", ImageView.class);
    target.imgDlLe53 = Utils.findRequiredViewAsType(source, R.id.img_dl_le5_3, "field 'imgDlLe53'", ImageView.class);
    target.level5 = Utils.findRequiredViewAsType(source, R.id.level5, "field 'level5'", RelativeLayout.class);
    // A new level in the layout needs five lookups in this run, five matching null assignments in
    // unbind, and matching fields on the activity. Otherwise the new views stay unbound.
    target.imgLevel6 = Utils.findRequiredViewAsType(source, R.id.img_level6, "field 'imgLevel6'", ImageView.class);
    target.imgDlLe61 = Utils.findRequiredViewAsType(source, R.id.img_dl_le6_1, "field 'imgDlLe61'", ImageView.class);
    target.imgDlLe62 = Utils.findRequiredViewAsType(source, R.id.img_dl_le6_2, "field 'imgDlLe62'", ImageView.class);
    target.imgDlLe63 = Utils.findRequiredViewAsType(source, R.id.img_dl_le6_3, "field 'imgDlLe63'", ImageView.class);
    target.level6 = Utils.findRequiredViewAsType(source, R.id.level6, "field 'level6'", RelativeLayout.class);
    target.imgLevel7 = Utils.findRequiredViewAsType(source, R.id.img_level7, "field 'imgLevel7'", ImageView.class);
    target.imgDlLe71 = Utils.findRequiredViewAsType(source, R.id.img_dl_le7_1, "field 'imgDlLe71'", ImageView.class);
    target.imgDlLe72 = Utils.findRequiredViewAsType(source, R.id.img_dl_le7_2, "field 'imgDlLe72'", ImageView.class);
    target.imgDlLe73 = Utils.findRequiredViewAsType(source, R.id.img_dl_le7_3, "field 'imgDlLe73'", ImageView.class);
    target.level7 = Utils.findRequiredViewAsType(source, R.id.level7, "field 'level7'", RelativeLayout.class);
    target.imgLevel8 = Utils.findRequiredViewAsType(source, R.id.img_level8, "field 'imgLevel8'", ImageView.class);
    target.imgDlLe81 = Utils.findRequiredViewAsType(source, R.id.img_dl_le8_1, "field 'imgDlLe81'", ImageView.class);
    target.imgDlLe82 = Utils.findRequiredViewAsType(source, R.id.img_dl_le8_2, "field 'imgDlLe82'", ImageView.class);
    target.imgDlLe83 = Utils.findRequiredViewAsType(source, R.id.img_dl_le8_3, "field 'imgDlLe83'", ImageView.class);
    target.level8 = Utils.findRequiredViewAsType(source, R.id.level8, "field 'level8'", RelativeLayout.class);
    target.imgLevel9 = Utils.findRequiredViewAsType(source, R.id.img_level9, "field 'imgLevel9'", ImageView.class);
    target.imgDlLe91 = Utils.findRequiredViewAsType(source, R.id.img_dl_le9_1, "field 'imgDlLe91'", ImageView.class);
    target.imgDlLe92 = Utils.findRequiredViewAsType(source, R.id.img_dl_le9_2, "field 'imgDlLe92'", ImageView.class);
    target.imgDlLe93 = Utils.findRequiredViewAsType(source, R.id.img_dl_le9_3, "field 'imgDlLe93'", ImageView.class);
    target.level9 = Utils.findRequiredViewAsType(source, R.id.level9, "field 'level9'", RelativeLayout.class);
    target.imgLevel10 = Utils.findRequiredViewAsType(source, R.id.img_level10, "field 'imgLevel10'", ImageView.class);
    // Field names drop the underscore between the group number and the item number. So imgDlLe101
    // comes from img_dl_le10_1, which sits in the level 10 group as item 1, not in level 1 as item
    // 01. When reading these lines, trust the resource id rather than the field name.
    target.imgDlLe101 = Utils.findRequiredViewAsType(source, R.id.img_dl_le10_1, "field 'imgDlLe101'", ImageView.class);
    target.imgDlLe102 = Utils.findRequiredViewAsType(source, R.id.img_dl_le10_2, "field 'imgDlLe102'", ImageView.class);
    target.imgDlLe103 = Utils.findRequiredViewAsType(source, R.id.img_dl_le10_3, "field 'imgDlLe103'", ImageView.class);
    target.level10 = Utils.findRequiredViewAsType(source, R.id.level10, "field 'level10'", RelativeLayout.class);
    target.imgLevel11 = Utils.findRequiredViewAsType(source, R.id.img_level11, "field 'imgLevel11'", ImageView.class);
    // The same rule applies here. imgDlLe111 is img_dl_le11_1 in the level 11 group, while
    // imgDlLe11 is img_dl_le1_1 in level 1. The two names differ by one digit, so a rename must
    // keep each id and field paired exactly as written.
    target.imgDlLe111 = Utils.findRequiredViewAsType(source, R.id.img_dl_le11_1, "field 'imgDlLe111'", ImageView.class);
    target.imgDlLe112 = Utils.findRequiredViewAsType(source, R.id.img_dl_le11_2, "field 'imgDlLe112'", ImageView.class);
    target.imgDlLe113 = Utils.findRequiredViewAsType(source, R.id.img_dl_le11_3, "field 'imgDlLe113'", ImageView.class);
    target.level11 = Utils.findRequiredViewAsType(source, R.id.level11, "field 'level11'", RelativeLayout.class);
    // Counting within the run, imgLevelN for N of 2 or more is assignment 5N − 5, because level 1
    // has only four. For example, imgLevel12 is assignment 5 × 12 − 5 = 55.
    target.imgLevel12 = Utils.findRequiredViewAsType(source, R.id.img_level12, "field 'imgLevel12'", ImageView.class);
    target.imgDlLe121 = Utils.findRequiredViewAsType(source, R.id.img_dl_le12_1, "field 'imgDlLe121'", ImageView.class);
    target.imgDlLe122 = Utils.findRequiredViewAsType(source, R.id.img_dl_le12_2, "field 'imgDlLe122'", ImageView.class);
    target.imgDlLe123 = Utils.findRequiredViewAsType(source, R.id.img_dl_le12_3, "field 'imgDlLe123'", ImageView.class);
    target.level12 = Utils.findRequiredViewAsType(source, R.id.level12, "field 'level12'", RelativeLayout.class);
    target.imgLevel13 = Utils.findRequiredViewAsType(source, R.id.img_level13, "field 'imgLevel13'", ImageView.class);
    target.imgDlLe131 = Utils.findRequiredViewAsType(source, R.id.img_dl_le13_1, "field 'imgDlLe131'", ImageView.class);
    target.imgDlLe132 = Utils.findRequiredViewAsType(source, R.id.img_dl_le13_2, "field 'imgDlLe132'", ImageView.class);
    target.imgDlLe133 = Utils.findRequiredViewAsType(source, R.id.img_dl_le13_3, "field 'imgDlLe133'", ImageView.class);
    target.level13 = Utils.findRequiredViewAsType(source, R.id.level13, "field 'level13'", RelativeLayout.class);
    target.imgLevel14 = Utils.findRequiredViewAsType(source, R.id.img_level14, "field 'imgLevel14'", ImageView.class);
    target.imgDlLe141 = Utils.findRequiredViewAsType(source, R.id.img_dl_le14_1, "field 'imgDlLe141'", ImageView.class);
    target.imgDlLe142 = Utils.findRequiredViewAsType(source, R.id.img_dl_le14_2, "field 'imgDlLe142'", ImageView.class);
    target.imgDlLe143 = Utils.findRequiredViewAsType(source, R.id.img_dl_le14_3, "field 'imgDlLe143'", ImageView.class);
    target.level14 = Utils.findRequiredViewAsType(source, R.id.level14, "field 'level14'", RelativeLayout.class);
    target.imgLevel15 = Utils.findRequiredViewAsType(source, R.id.img_level15, "field 'imgLevel15'", ImageView.class);
    target.imgDlLe151 = Utils.findRequiredViewAsType(source, R.id.img_dl_le15_1, "field 'imgDlLe151'", ImageView.class);
    target.imgDlLe152 = Utils.findRequiredViewAsType(source, R.id.img_dl_le15_2, "field 'imgDlLe152'", ImageView.class);
    target.imgDlLe153 = Utils.findRequiredViewAsType(source, R.id.img_dl_le15_3, "field 'imgDlLe153'", ImageView.class);
    target.level15 = Utils.findRequiredViewAsType(source, R.id.level15, "field 'level15'", RelativeLayout.class);
    target.imgLevel16 = Utils.findRequiredViewAsType(source, R.id.img_level16, "field 'imgLevel16'", ImageView.class);
    target.imgDlLe161 = Utils.findRequiredViewAsType(source, R.id.img_dl_le16_1, "field 'imgDlLe161'", ImageView.class);
    target.imgDlLe162 = Utils.findRequiredViewAsType(source, R.id.img_dl_le16_2, "field 'imgDlLe162'", ImageView.class);
    target.imgDlLe163 = Utils.findRequiredViewAsType(source, R.id.img_dl_le16_3, "field 'imgDlLe163'", ImageView.class);
    target.level16 = Utils.findRequiredViewAsType(source, R.id.level16, "field 'level16'", RelativeLayout.class);
    // Item suffixes stay 1 to 3 for every level, and only the group number changes. So imgDlLe171
    // through imgDlLe173 come from img_dl_le17_1 through img_dl_le17_3.
    target.imgLevel17 = Utils.findRequiredViewAsType(source, R.id.img_level17, "field 'imgLevel17'", ImageView.class);
    target.imgDlLe171 = Utils.findRequiredViewAsType(source, R.id.img_dl_le17_1, "field 'imgDlLe171'", ImageView.class);
    target.imgDlLe172 = Utils.findRequiredViewAsType(source, R.id.img_dl_le17_2, "field 'imgDlLe172'", ImageView.class);
    target.imgDlLe173 = Utils.findRequiredViewAsType(source, R.id.img_dl_le17_3, "field 'imgDlLe173'", ImageView.class);
    target.level17 = Utils.findRequiredViewAsType(source, R.id.level17, "field 'level17'", RelativeLayout.class);
    target.imgLevel18 = Utils.findRequiredViewAsType(source, R.id.img_level18, "field 'imgLevel18'", ImageView.class);
    target.imgDlLe181 = Utils.findRequiredViewAsType(source, R.id.img_dl_le18_1, "field 'imgDlLe181'", ImageView.class);
    target.imgDlLe182 = Utils.findRequiredViewAsType(source, R.id.img_dl_le18_2, "field 'imgDlLe182'", ImageView.class);
    target.imgDlLe183 = Utils.findRequiredViewAsType(source, R.id.img_dl_le18_3, "field 'imgDlLe183'", ImageView.class);
    target.level18 = Utils.findRequiredViewAsType(source, R.id.level18, "field 'level18'", RelativeLayout.class);
    target.imgLevel19 = Utils.findRequiredViewAsType(source, R.id.img_level19, "field 'imgLevel19'", ImageView.class);
    target.imgDlLe191 = Utils.findRequiredViewAsType(source, R.id.img_dl_le19_1, "field 'imgDlLe191'", ImageView.class);
    target.imgDlLe192 = Utils.findRequiredViewAsType(source, R.id.img_dl_le19_2, "field 'imgDlLe192'", ImageView.class);
    target.imgDlLe193 = Utils.findRequiredViewAsType(source, R.id.img_dl_le19_3, "field 'imgDlLe193'", ImageView.class);
    target.level19 = Utils.findRequiredViewAsType(source, R.id.level19, "field 'level19'", RelativeLayout.class);
    target.imgLevel20 = Utils.findRequiredViewAsType(source, R.id.img_level20, "field 'imgLevel20'", ImageView.class);
    target.imgDlLe201 = Utils.findRequiredViewAsType(source, R.id.img_dl_le20_1, "field 'imgDlLe201'", ImageView.class);
    target.imgDlLe202 = Utils.findRequiredViewAsType(source, R.id.img_dl_le20_2, "field 'imgDlLe202'", ImageView.class);
    target.imgDlLe203 = Utils.findRequiredViewAsType(source, R.id.img_dl_le20_3, "field 'imgDlLe203'", ImageView.class);
    target.level20 = Utils.findRequiredViewAsType(source, R.id.level20, "field 'level20'", RelativeLayout.class);
    target.imgLevel21 = Utils.findRequiredViewAsType(source, R.id.img_level21, "field 'imgLevel21'", ImageView.class);
    target.imgDlLe211 = Utils.findRequiredViewAsType(source, R.id.img_dl_le21_1, "field 'imgDlLe211'", ImageView.class);
    target.imgDlLe212 = Utils.findRequiredViewAsType(source, R.id.img_dl_le21_2, "field 'imgDlLe212'", ImageView.class);
    target.imgDlLe213 = Utils.findRequiredViewAsType(source, R.id.img_dl_le21_3, "field 'imgDlLe213'", ImageView.class);
    target.level21 = Utils.findRequiredViewAsType(source, R.id.level21, "field 'level21'", RelativeLayout.class);
    // imgDlLe221 could be misread as level 2 item 21, but it is bound from img_dl_le22_1. No group
    // here has more than three items, which rules out that reading.
    target.imgLevel22 = Utils.findRequiredViewAsType(source, R.id.img_level22, "field 'imgLevel22'", ImageView.class);
    target.imgDlLe221 = Utils.findRequiredViewAsType(source, R.id.img_dl_le22_1, "field 'imgDlLe221'", ImageView.class);
    target.imgDlLe222 = Utils.findRequiredViewAsType(source, R.id.img_dl_le22_2, "field 'imgDlLe222'", ImageView.class);
    target.imgDlLe223 = Utils.findRequiredViewAsType(source, R.id.img_dl_le22_3, "field 'imgDlLe223'", ImageView.class);
    target.level22 = Utils.findRequiredViewAsType(source, R.id.level22, "field 'level22'", RelativeLayout.class);
    target.imgLevel23 = Utils.findRequiredViewAsType(source, R.id.img_level23, "field 'imgLevel23'", ImageView.class);
    target.imgDlLe231 = Utils.findRequiredViewAsType(source, R.id.img_dl_le23_1, "field 'imgDlLe231'", ImageView.class);
    target.imgDlLe232 = Utils.findRequiredViewAsType(source, R.id.img_dl_le23_2, "field 'imgDlLe232'", ImageView.class);
    target.imgDlLe233 = Utils.findRequiredViewAsType(source, R.id.img_dl_le23_3, "field 'imgDlLe233'", ImageView.class);
    target.level23 = Utils.findRequiredViewAsType(source, R.id.level23, "field 'level23'", RelativeLayout.class);
    target.imgLevel24 = Utils.findRequiredViewAsType(source, R.id.img_level24, "field 'imgLevel24'", ImageView.class);
    target.imgDlLe241 = Utils.findRequiredViewAsType(source, R.id.img_dl_le24_1, "field 'imgDlLe241'", ImageView.class);
    target.imgDlLe242 = Utils.findRequiredViewAsType(source, R.id.img_dl_le24_2, "field 'imgDlLe242'", ImageView.class);
    target.imgDlLe243 = Utils.findRequiredViewAsType(source, R.id.img_dl_le24_3, "field 'imgDlLe243'", ImageView.class);
    target.level24 = Utils.findRequiredViewAsType(source, R.id.level24, "field 'level24'", RelativeLayout.class);
    // Every lookup walks the source hierarchy on its own. With 240 lookups in all, binding cost
    // grows with the number of views listed here, not with how many of them the activity later
    // uses.
    target.imgLevel25 = Utils.findRequiredViewAsType(source, R.id.img_level25, "field 'imgLevel25'", ImageView.class);
    target.imgDlLe251 = Utils.findRequiredViewAsType(source, R.id.img_dl_le25_1, "field 'imgDlLe251'", ImageView.class);
    target.imgDlLe252 = Utils.findRequiredViewAsType(source, R.id.img_dl_le25_2, "field 'imgDlLe252'", ImageView.class);
    target.imgDlLe253 = Utils.findRequiredViewAsType(source, R.id.img_dl_le25_3, "field 'imgDlLe253'", ImageView.class);
    target.level25 = Utils.findRequiredViewAsType(source, R.id.level25, "field 'level25'", RelativeLayout.class);
    target.imgLevel26 = Utils.findRequiredViewAsType(source, R.id.img_level26, "field 'imgLevel26'", ImageView.class);
    target.imgDlLe261 = Utils.findRequiredViewAsType(source, R.id.img_dl_le26_1, "field 'imgDlLe261'", ImageView.class);
    target.imgDlLe262 = Utils.findRequiredViewAsType(source, R.id.img_dl_le26_2, "field 'imgDlLe262'", ImageView.class);
    target.imgDlLe263 = Utils.findRequiredViewAsType(source, R.id.img_dl_le26_3, "field 'imgDlLe263'", ImageView.class);
    target.level26 = Utils.findRequiredViewAsType(source, R.id.level26, "field 'level26'", RelativeLayout.class);
    target.imgLevel27 = Utils.findRequiredViewAsType(source, R.id.img_level27, "field 'imgLevel27'", ImageView.class);
    target.imgDlLe271 = Utils.findRequiredViewAsType(source, R.id.img_dl_le27_1, "field 'imgDlLe271'", ImageView.class);
    target.imgDlLe272 = Utils.findRequiredViewAsType(source, R.id.img_dl_le27_2, "field 'imgDlLe272'", ImageView.class);
    target.imgDlLe273 = Utils.findRequiredViewAsType(source, R.id.img_dl_le27_3, "field 'imgDlLe273'", ImageView.class);
    target.level27 = Utils.findRequiredViewAsType(source, R.id.level27, "field 'level27'", RelativeLayout.class);
    target.imgLevel28 = Utils.findRequiredViewAsType(source, R.id.img_level28, "field 'imgLevel28'", ImageView.class);
    target.imgDlLe281 = Utils.findRequiredViewAsType(source, R.id.img_dl_le28_1, "field 'imgDlLe281'", ImageView.class);
    target.imgDlLe282 = Utils.findRequiredViewAsType(source, R.id.img_dl_le28_2, "field 'imgDlLe282'", ImageView.class);
    target.imgDlLe283 = Utils.findRequiredViewAsType(source, R.id.img_dl_le28_3, "field 'imgDlLe283'", ImageView.class);
    target.level28 = Utils.findRequiredViewAsType(source, R.id.level28, "field 'level28'", RelativeLayout.class);
    target.imgLevel29 = Utils.findRequiredViewAsType(source, R.id.img_level29, "field 'imgLevel29'", ImageView.class);
    target.imgDlLe291 = Utils.findRequiredViewAsType(source, R.id.img_dl_le29_1, "field 'imgDlLe291'", ImageView.class);
    target.imgDlLe292 = Utils.findRequiredViewAsType(source, R.id.img_dl_le29_2, "field 'imgDlLe292'", ImageView.class);
    target.imgDlLe293 = Utils.findRequiredViewAsType(source, R.id.img_dl_le29_3, "field 'imgDlLe293'", ImageView.class);
    target.level29 = Utils.findRequiredViewAsType(source, R.id.level29, "field 'level29'", RelativeLayout.class);
    target.imgLevel30 = Utils.findRequiredViewAsType(source, R.id.img_level30, "field 'imgLevel30'", ImageView.class);
    target.imgDlLe301 = Utils.findRequiredViewAsType(source, R.id.img_dl_le30_1, "field 'imgDlLe301'", ImageView.class);
    target.imgDlLe302 = Utils.findRequiredViewAsType(source, R.id.img_dl_le30_2, "field 'imgDlLe302'", ImageView.class);
    target.imgDlLe303 = Utils.findRequiredViewAsType(source, R.id.img_dl_le30_3, "field 'imgDlLe303'", ImageView.class);
    // level30 closes the thirty groups. Everything after this line is either a single view or
    // another run numbered 1 to 30.
    target.level30 = Utils.findRequiredViewAsType(source, R.id.level30, "field 'level30'", RelativeLayout.class);
    // main and zooms are separate lookups. main is cast to RelativeLayout, while zooms must be the
    // project's ZoomView or a subclass of it, because the cast is checked against ZoomView itself.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.zooms = Utils.findRequiredViewAsType(source, R.id.zooms, "field 'zooms'", ZoomView.class);
    // txtStore is cast to BlackTextView, unlike the counter texts below, which use
    // BlackMobileTextView. The layout must declare each view with its own matching class for these
    // casts to succeed.
    target.txtStore = Utils.findRequiredViewAsType(source, R.id.txt_store, "field 'txtStore'", BlackTextView.class);
    target.linierStore = Utils.findRequiredViewAsType(source, R.id.linier_store, "field 'linierStore'", RelativeLayout.class);
    // Gold and silver each bind a ProgressBar and a text view under separate ids. Neither lookup
    // in a pair depends on the other.
    target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
    target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
    target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
    target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
    // imgClose and the two coin images are plain ImageViews. imgGoldSilver is bound from
    // img_gold_silver exactly as named, so it is the id, not the field name, that must match the
    // layout.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgGoldCoin = Utils.findRequiredViewAsType(source, R.id.img_gold_coin, "field 'imgGoldCoin'", ImageView.class);
    target.imgGoldSilver = Utils.findRequiredViewAsType(source, R.id.img_gold_silver, "field 'imgGoldSilver'", ImageView.class);
    // Thirty lock images with ids img_lock_l1 to img_lock_l30, numbered like the level groups.
    // They are bound apart from those groups, so the views that share a number are spread across
    // three runs: the groups above, this run, and the on-state run further down.
    target.imgLockL1 = Utils.findRequiredViewAsType(source, R.id.img_lock_l1, "field 'imgLockL1'", ImageView.class);
    target.imgLockL2 = Utils.findRequiredViewAsType(source, R.id.img_lock_l2, "field 'imgLockL2'", ImageView.class);
    target.imgLockL3 = Utils.findRequiredViewAsType(source, R.id.img_lock_l3, "field 'imgLockL3'", ImageView.class);
    target.imgLockL4 = Utils.findRequiredViewAsType(source, R.id.img_lock_l4, "field 'imgLockL4'", ImageView.class);
    target.imgLockL5 = Utils.findRequiredViewAsType(source, R.id.img_lock_l5, "field 'imgLockL5'", ImageView.class);
    target.imgLockL6 = Utils.findRequiredViewAsType(source, R.id.img_lock_l6, "field 'imgLockL6'", ImageView.class);
    target.imgLockL7 = Utils.findRequiredViewAsType(source, R.id.img_lock_l7, "field 'imgLockL7'", ImageView.class);
    target.imgLockL8 = Utils.findRequiredViewAsType(source, R.id.img_lock_l8, "field 'imgLockL8'", ImageView.class);
    target.imgLockL9 = Utils.findRequiredViewAsType(source, R.id.img_lock_l9, "field 'imgLockL9'", ImageView.class);
    target.imgLockL10 = Utils.findRequiredViewAsType(source, R.id.img_lock_l10, "field 'imgLockL10'", ImageView.class);
    target.imgLockL11 = Utils.findRequiredViewAsType(source, R.id.img_lock_l11, "field 'imgLockL11'", ImageView.class);
    target.imgLockL12 = Utils.findRequiredViewAsType(source, R.id.img_lock_l12, "field 'imgLockL12'", ImageView.class);
    target.imgLockL13 = Utils.findRequiredViewAsType(source, R.id.img_lock_l13, "field 'imgLockL13'", ImageView.class);
    target.imgLockL14 = Utils.findRequiredViewAsType(source, R.id.img_lock_l14, "field 'imgLockL14'", ImageView.class);
    target.imgLockL15 = Utils.findRequiredViewAsType(source, R.id.img_lock_l15, "field 'imgLockL15'", ImageView.class);
    target.imgLockL16 = Utils.findRequiredViewAsType(source, R.id.img_lock_l16, "field 'imgLockL16'", ImageView.class);
    target.imgLockL17 = Utils.findRequiredViewAsType(source, R.id.img_lock_l17, "field 'imgLockL17'", ImageView.class);
    target.imgLockL18 = Utils.findRequiredViewAsType(source, R.id.img_lock_l18, "field 'imgLockL18'", ImageView.class);
    target.imgLockL19 = Utils.findRequiredViewAsType(source, R.id.img_lock_l19, "field 'imgLockL19'", ImageView.class);
    target.imgLockL20 = Utils.findRequiredViewAsType(source, R.id.img_lock_l20, "field 'imgLockL20'", ImageView.class);
    target.imgLockL21 = Utils.findRequiredViewAsType(source, R.id.img_lock_l21, "field 'imgLockL21'", ImageView.class);
    target.imgLockL22 = Utils.findRequiredViewAsType(source, R.id.img_lock_l22, "field 'imgLockL22'", ImageView.class);
    target.imgLockL23 = Utils.findRequiredViewAsType(source, R.id.img_lock_l23, "field 'imgLockL23'", ImageView.class);
    target.imgLockL24 = Utils.findRequiredViewAsType(source, R.id.img_lock_l24, "field 'imgLockL24'", ImageView.class);
    target.imgLockL25 = Utils.findRequiredViewAsType(source, R.id.img_lock_l25, "field 'imgLockL25'", ImageView.class);
    target.imgLockL26 = Utils.findRequiredViewAsType(source, R.id.img_lock_l26, "field 'imgLockL26'", ImageView.class);
    target.imgLockL27 = Utils.findRequiredViewAsType(source, R.id.img_lock_l27, "field 'imgLockL27'", ImageView.class);
    target.imgLockL28 = Utils.findRequiredViewAsType(source, R.id.img_lock_l28, "field 'imgLockL28'", ImageView.class);
    target.imgLockL29 = Utils.findRequiredViewAsType(source, R.id.img_lock_l29, "field 'imgLockL29'", ImageView.class);
    target.imgLockL30 = Utils.findRequiredViewAsType(source, R.id.img_lock_l30, "field 'imgLockL30'", ImageView.class);
    // zoomLayout is a RelativeLayout looked up separately from zooms. The two fields must not be
    // swapped, because zooms is cast to ZoomView and zoomLayout is not.
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.zoomLayout, "field 'zoomLayout'", RelativeLayout.class);
    // txtAward and txtCond, a few lines on, are BlackMobileTextView like the counters. The box and
    // symbol images are plain ImageViews.
    target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImageView.class);
    target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", BlackMobileTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", BlackMobileTextView.class);
    // btnPlay is the only view cast to Button. An element of some other class under btn_play would
    // make this line throw.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    // relCond is the only view cast to androidx PercentRelativeLayout. A plain RelativeLayout
    // under rel_cond would fail this cast, although a percent layout would pass where a level
    // container is expected.
    target.relCond = Utils.findRequiredViewAsType(source, R.id.rel_cond, "field 'relCond'", PercentRelativeLayout.class);
    // txtCon and txtCond are different fields with different ids, txt_con and txt_cond. Their
    // names differ by one letter, so editing the wrong line changes a different view.
    target.txtCon = Utils.findRequiredViewAsType(source, R.id.txt_con, "field 'txtCon'", BlackMobileTextView.class);
    // txtGem and relGem pair a text view with a RelativeLayout as two independent lookups.
    target.txtGem = Utils.findRequiredViewAsType(source, R.id.txt_gem, "field 'txtGem'", BlackMobileTextView.class);
    target.relGem = Utils.findRequiredViewAsType(source, R.id.rel_gem, "field 'relGem'", RelativeLayout.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
    // The level 1 container, bound here rather than inside the level 1 group. Its position only
    // affects which error appears first, and unbind clears it at the same relative point.
    target.level1 = Utils.findRequiredViewAsType(source, R.id.level1, "field 'level1'", RelativeLayout.class);
    // Thirty ImageViews with ids le1_on to le30_on, numbered like the level groups. These ids
    // carry no img_ prefix, so search the layout by the id exactly as written.
    target.le1On = Utils.findRequiredViewAsType(source, R.id.le1_on, "field 'le1On'", ImageView.class);
    target.le2On = Utils.findRequiredViewAsType(source, R.id.le2_on, "field 'le2On'", ImageView.class);
    target.le3On = Utils.findRequiredViewAsType(source, R.id.le3_on, "field 'le3On'", ImageView.class);
    target.le4On = Utils.findRequiredViewAsType(source, R.id.le4_on, "field 'le4On'", ImageView.class);
    target.le5On = Utils.findRequiredViewAsType(source, R.id.le5_on, "field 'le5On'", ImageView.class);
    target.le6On = Utils.findRequiredViewAsType(source, R.id.le6_on, "field 'le6On'", ImageView.class);
    target.le7On = Utils.findRequiredViewAsType(source, R.id.le7_on, "field 'le7On'", ImageView.class);
    target.le8On = Utils.findRequiredViewAsType(source, R.id.le8_on, "field 'le8On'", ImageView.class);
    target.le9On = Utils.findRequiredViewAsType(source, R.id.le9_on, "field 'le9On'", ImageView.class);
    target.le10On = Utils.findRequiredViewAsType(source, R.id.le10_on, "field 'le10On'", ImageView.class);
    target.le11On = Utils.findRequiredViewAsType(source, R.id.le11_on, "field 'le11On'", ImageView.class);
    target.le12On = Utils.findRequiredViewAsType(source, R.id.le12_on, "field 'le12On'", ImageView.class);
    target.le13On = Utils.findRequiredViewAsType(source, R.id.le13_on, "field 'le13On'", ImageView.class);
    target.le14On = Utils.findRequiredViewAsType(source, R.id.le14_on, "field 'le14On'", ImageView.class);
    target.le15On = Utils.findRequiredViewAsType(source, R.id.le15_on, "field 'le15On'", ImageView.class);
    target.le16On = Utils.findRequiredViewAsType(source, R.id.le16_on, "field 'le16On'", ImageView.class);
    target.le17On = Utils.findRequiredViewAsType(source, R.id.le17_on, "field 'le17On'", ImageView.class);
    target.le18On = Utils.findRequiredViewAsType(source, R.id.le18_on, "field 'le18On'", ImageView.class);
    target.le19On = Utils.findRequiredViewAsType(source, R.id.le19_on, "field 'le19On'", ImageView.class);
    target.le20On = Utils.findRequiredViewAsType(source, R.id.le20_on, "field 'le20On'", ImageView.class);
    target.le21On = Utils.findRequiredViewAsType(source, R.id.le21_on, "field 'le21On'", ImageView.class);
    target.le22On = Utils.findRequiredViewAsType(source, R.id.le22_on, "field 'le22On'", ImageView.class);
    target.le23On = Utils.findRequiredViewAsType(source, R.id.le23_on, "field 'le23On'", ImageView.class);
    target.le24On = Utils.findRequiredViewAsType(source, R.id.le24_on, "field 'le24On'", ImageView.class);
    target.le25On = Utils.findRequiredViewAsType(source, R.id.le25_on, "field 'le25On'", ImageView.class);
    target.le26On = Utils.findRequiredViewAsType(source, R.id.le26_on, "field 'le26On'", ImageView.class);
    target.le27On = Utils.findRequiredViewAsType(source, R.id.le27_on, "field 'le27On'", ImageView.class);
    target.le28On = Utils.findRequiredViewAsType(source, R.id.le28_on, "field 'le28On'", ImageView.class);
    target.le29On = Utils.findRequiredViewAsType(source, R.id.le29_on, "field 'le29On'", ImageView.class);
    target.le30On = Utils.findRequiredViewAsType(source, R.id.le30_on, "field 'le30On'", ImageView.class);
    // imgDim, imgRood and imgSpace are single ImageViews with no numbered counterparts.
    target.imgDim = Utils.findRequiredViewAsType(source, R.id.img_dim, "field 'imgDim'", ImageView.class);
    target.imgRood = Utils.findRequiredViewAsType(source, R.id.img_rood, "field 'imgRood'", ImageView.class);
    target.imgSpace = Utils.findRequiredViewAsType(source, R.id.img_space, "field 'imgSpace'", ImageView.class);
    // imgLevel1Ar is bound from img_level1_ar, separately from imgLevel1 on img_level1. Both ids
    // must exist in the layout.
    target.imgLevel1Ar = Utils.findRequiredViewAsType(source, R.id.img_level1_ar, "field 'imgLevel1Ar'", ImageView.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    // btnConvert is cast to ImageView, not Button, so the element under btn_convert only needs to
    // be an ImageView or a subclass. As the final lookup, a missing btn_convert fails only after
    // every other field has been assigned.
    target.btnConvert = Utils.findRequiredViewAsType(source, R.id.btn_convert, "field 'btnConvert'", ImageView.class);
  }

  /**
   * Releases the views by clearing every field the constructor filled. Afterwards the activity's
   * view fields read null, so code that touches them must not run after this call.
   */
  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared through it after this.target is set
    // to null.
    EarthActivity target = this.target;
    // A second call finds null here and throws IllegalStateException, so each binding may be
    // unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored activity first marks the binding as cleared before any field changes. It
    // also means this object no longer keeps the activity reachable.
    this.target = null;

    // Nulls the 240 fields in the same order the constructor assigned them, one line per lookup. A
    // view added to or removed from the constructor needs the same change here; otherwise an added
    // field keeps its view after unbind.
    target.imgArrow = null;
    target.imgLogo = null;
    // Level groups are cleared in the same five-field pattern used for binding. Level 1 again
    // lacks its container, which is cleared later among the single views.
    target.imgLevel1 = null;
    target.imgDlLe11 = null;
    target.imgDlLe12 = null;
    target.imgDlLe13 = null;
    target.imgLevel2 = null;
    target.imgDlLe21 = null;
    target.imgDlLe22 = null;
    target.imgDlLe23 = null;
    target.level2 = null;
    target.imgLevel3 = null;
    target.imgDlLe31 = null;
    target.imgDlLe32 = null;
    target.imgDlLe33 = null;
    target.level3 = null;
    target.imgLevel4 = null;
    target.imgDlLe41 = null;
    target.imgDlLe42 = null;
    target.imgDlLe43 = null;
    target.level4 = null;
    target.imgLevel5 = null;
    target.imgDlLe51 = null;
    target.imgDlLe52 = null;
    target.imgDlLe53 = null;
    target.level5 = null;
    target.imgLevel6 = null;
    target.imgDlLe61 = null;
    target.imgDlLe62 = null;
    target.imgDlLe63 = null;
    target.level6 = null;
    target.imgLevel7 = null;
    target.imgDlLe71 = null;
    target.imgDlLe72 = null;
    target.imgDlLe73 = null;
    target.level7 = null;
    target.imgLevel8 = null;
    target.imgDlLe81 = null;
    target.imgDlLe82 = null;
    target.imgDlLe83 = null;
    target.level8 = null;
    target.imgLevel9 = null;
    target.imgDlLe91 = null;
    target.imgDlLe92 = null;
    target.imgDlLe93 = null;
    target.level9 = null;
    target.imgLevel10 = null;
    target.imgDlLe101 = null;
    target.imgDlLe102 = null;
    target.imgDlLe103 = null;
    target.level10 = null;
    target.imgLevel11 = null;
    target.imgDlLe111 = null;
    target.imgDlLe112 = null;
    target.imgDlLe113 = null;
    target.level11 = null;
    target.imgLevel12 = null;
    target.imgDlLe121 = null;
    target.imgDlLe122 = null;
    target.imgDlLe123 = null;
    target.level12 = null;
    target.imgLevel13 = null;
    target.imgDlLe131 = null;
    target.imgDlLe132 = null;
    target.imgDlLe133 = null;
    target.level13 = null;
    target.imgLevel14 = null;
    target.imgDlLe141 = null;
    target.imgDlLe142 = null;
    target.imgDlLe143 = null;
    target.level14 = null;
    target.imgLevel15 = null;
    target.imgDlLe151 = null;
    target.imgDlLe152 = null;
    target.imgDlLe153 = null;
    target.level15 = null;
    // Clearing only assigns null. It does not detach any view from its parent or change its state,
    // so the view hierarchy itself is left as it was.
    target.imgLevel16 = null;
    target.imgDlLe161 = null;
    target.imgDlLe162 = null;
    target.imgDlLe163 = null;
    target.level16 = null;
    target.imgLevel17 = null;
    target.imgDlLe171 = null;
    target.imgDlLe172 = null;
    target.imgDlLe173 = null;
    target.level17 = null;
    target.imgLevel18 = null;
    target.imgDlLe181 = null;
    target.imgDlLe182 = null;
    target.imgDlLe183 = null;
    target.level18 = null;
    target.imgLevel19 = null;
    target.imgDlLe191 = null;
    target.imgDlLe192 = null;
    target.imgDlLe193 = null;
    target.level19 = null;
    target.imgLevel20 = null;
    target.imgDlLe201 = null;
    target.imgDlLe202 = null;
    target.imgDlLe203 = null;
    target.level20 = null;
    target.imgLevel21 = null;
    target.imgDlLe211 = null;
    target.imgDlLe212 = null;
    target.imgDlLe213 = null;
    target.level21 = null;
    target.imgLevel22 = null;
    target.imgDlLe221 = null;
    target.imgDlLe222 = null;
    target.imgDlLe223 = null;
    target.level22 = null;
    target.imgLevel23 = null;
    target.imgDlLe231 = null;
    target.imgDlLe232 = null;
    target.imgDlLe233 = null;
    target.level23 = null;
    target.imgLevel24 = null;
    target.imgDlLe241 = null;
    target.imgDlLe242 = null;
    target.imgDlLe243 = null;
    target.level24 = null;
    target.imgLevel25 = null;
    target.imgDlLe251 = null;
    target.imgDlLe252 = null;
    target.imgDlLe253 = null;
    target.level25 = null;
    target.imgLevel26 = null;
    target.imgDlLe261 = null;
    target.imgDlLe262 = null;
    target.imgDlLe263 = null;
    target.level26 = null;
    target.imgLevel27 = null;
    target.imgDlLe271 = null;
    target.imgDlLe272 = null;
    target.imgDlLe273 = null;
    target.level27 = null;
    target.imgLevel28 = null;
    target.imgDlLe281 = null;
    target.imgDlLe282 = null;
    target.imgDlLe283 = null;
    target.level28 = null;
    target.imgLevel29 = null;
    target.imgDlLe291 = null;
    target.imgDlLe292 = null;
    target.imgDlLe293 = null;
    target.level29 = null;
    target.imgLevel30 = null;
    target.imgDlLe301 = null;
    target.imgDlLe302 = null;
    target.imgDlLe303 = null;
    target.level30 = null;
    // main, zooms and the store, gold and silver views are cleared next, in their constructor
    // order.
    target.main = null;
    target.zooms = null;
    target.txtStore = null;
    target.linierStore = null;
    target.progGold = null;
    target.txtGold = null;
    target.progSilver = null;
    target.txtSilver = null;
    target.imgClose = null;
    target.imgGoldCoin = null;
    target.imgGoldSilver = null;
    // The thirty lock images are cleared as one block, mirroring their lookup run.
    target.imgLockL1 = null;
    target.imgLockL2 = null;
    target.imgLockL3 = null;
    target.imgLockL4 = null;
    target.imgLockL5 = null;
    target.imgLockL6 = null;
    target.imgLockL7 = null;
    target.imgLockL8 = null;
    target.imgLockL9 = null;
    target.imgLockL10 = null;
    target.imgLockL11 = null;
    target.imgLockL12 = null;
    target.imgLockL13 = null;
    target.imgLockL14 = null;
    target.imgLockL15 = null;
    target.imgLockL16 = null;
    target.imgLockL17 = null;
    target.imgLockL18 = null;
    target.imgLockL19 = null;
    target.imgLockL20 = null;
    target.imgLockL21 = null;
    target.imgLockL22 = null;
    target.imgLockL23 = null;
    target.imgLockL24 = null;
    target.imgLockL25 = null;
    target.imgLockL26 = null;
    target.imgLockL27 = null;
    target.imgLockL28 = null;
    target.imgLockL29 = null;
    target.imgLockL30 = null;
    target.zoomLayout = null;
    target.imgBox = null;
    target.imgSymbol = null;
    target.txtAward = null;
    target.txtCond = null;
    target.btnPlay = null;
    target.relCond = null;
    target.txtCon = null;
    target.txtGem = null;
    target.relGem = null;
    target.imgMap = null;
    // level1 is cleared here, right after imgMap, matching its position in the constructor.
    target.level1 = null;
    // The thirty on-state images are cleared as one block.
    target.le1On = null;
    target.le2On = null;
    target.le3On = null;
    target.le4On = null;
    target.le5On = null;
    target.le6On = null;
    target.le7On = null;
    target.le8On = null;
    target.le9On = null;
    target.le10On = null;
    target.le11On = null;
    target.le12On = null;
    target.le13On = null;
    target.le14On = null;
    target.le15On = null;
    target.le16On = null;
    target.le17On = null;
    target.le18On = null;
    target.le19On = null;
    target.le20On = null;
    target.le21On = null;
    target.le22On = null;
    target.le23On = null;
    target.le24On = null;
    target.le25On = null;
    target.le26On = null;
    target.le27On = null;
    target.le28On = null;
    target.le29On = null;
    target.le30On = null;
    // The remaining single views are cleared last, ending with btnConvert, which was also the last
    // view bound. After that line, no field set by the constructor still holds a view.
    target.imgDim = null;
    target.imgRood = null;
    target.imgSpace = null;
    target.imgLevel1Ar = null;
    target.cf = null;
    target.btnConvert = null;
  }
}
