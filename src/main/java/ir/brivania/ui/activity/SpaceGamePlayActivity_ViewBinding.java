/*
 * Looks up views in the SpaceGamePlayActivity layout, stores each one in a field of the activity,
 * and later clears those fields. The constructor searches beneath a root view for each resource
 * id, checks the view's class and assigns it directly to the activity. unbind writes null into
 * exactly the same fields. The activity reference is held between the two calls, so construction
 * must come first and unbind can succeed only once per instance.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

/**
 * Implements the ButterKnife Unbinder contract, so whoever holds this object calls unbind when the
 * activity's views should be released.
 */
public class SpaceGamePlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, which is how a
   * second unbind is detected.
   */
  private SpaceGamePlayActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view. Otherwise none of the ids below are found and the first lookup throws.
   */
  public SpaceGamePlayActivity_ViewBinding(SpaceGamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view containing the ids works here. This lets the same bindings be made against an
   * inflated view other than the whole window.
   */
  public SpaceGamePlayActivity_ViewBinding(SpaceGamePlayActivity target, View source) {
    // The reference is stored before any lookup. If a lookup throws, the earlier fields stay
    // assigned, but the caller never receives this object to unbind them.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted text only names the field in that message. Every field is
    // assigned directly, so none of them can be private in the activity.
    target.txtGold1 = Utils.findRequiredViewAsType(source, R.id.txt_gold1, "field 'txtGold1'", BlackMobileTextView.class);
    target.txtGold2 = Utils.findRequiredViewAsType(source, R.id.txt_gold2, "field 'txtGold2'", BlackMobileTextView.class);
    target.txtGold3 = Utils.findRequiredViewAsType(source, R.id.txt_gold3, "field 'txtGold3'", BlackMobileTextView.class);
    target.txtGold4 = Utils.findRequiredViewAsType(source, R.id.txt_gold4, "field 'txtGold4'", BlackMobileTextView.class);
    target.txtGold5 = Utils.findRequiredViewAsType(source, R.id.txt_gold5, "field 'txtGold5'", BlackMobileTextView.class);
    target.txtGold6 = Utils.findRequiredViewAsType(source, R.id.txt_gold6, "field 'txtGold6'", BlackMobileTextView.class);
    target.txtGold7 = Utils.findRequiredViewAsType(source, R.id.txt_gold7, "field 'txtGold7'", BlackMobileTextView.class);
    target.txtGold8 = Utils.findRequiredViewAsType(source, R.id.txt_gold8, "field 'txtGold8'", BlackMobileTextView.class);
    target.txtGold9 = Utils.findRequiredViewAsType(source, R.id.txt_gold9, "field 'txtGold9'", BlackMobileTextView.class);
    target.txtGold10 = Utils.findRequiredViewAsType(source, R.id.txt_gold10, "field 'txtGold10'", BlackMobileTextView.class);
    // The sliding panel's class comes from an outside library, so the layout must use that exact
    // class for this cast to pass.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    // The gold and back images alternate per index, 1 through 10, pairing each imgGoldN with
    // imgBackN. Adding an eleventh pair needs a line here and a matching null in unbind.
    target.imgGold1 = Utils.findRequiredViewAsType(source, R.id.img_gold1, "field 'imgGold1'", ImageView.class);
    target.imgBack1 = Utils.findRequiredViewAsType(source, R.id.img_back1, "field 'imgBack1'", ImageView.class);
    target.imgGold2 = Utils.findRequiredViewAsType(source, R.id.img_gold2, "field 'imgGold2'", ImageView.class);
    target.imgBack2 = Utils.findRequiredViewAsType(source, R.id.img_back2, "field 'imgBack2'", ImageView.class);
    target.imgGold3 = Utils.findRequiredViewAsType(source, R.id.img_gold3, "field 'imgGold3'", ImageView.class);
    target.imgBack3 = Utils.findRequiredViewAsType(source, R.id.img_back3, "field 'imgBack3'", ImageView.class);
    target.imgGold4 = Utils.findRequiredViewAsType(source, R.id.img_gold4, "field 'imgGold4'", ImageView.class);
    target.imgBack4 = Utils.findRequiredViewAsType(source, R.id.img_back4, "field 'imgBack4'", ImageView.class);
    target.imgGold5 = Utils.findRequiredViewAsType(source, R.id.img_gold5, "field 'imgGold5'", ImageView.class);
    target.imgBack5 = Utils.findRequiredViewAsType(source, R.id.img_back5, "field 'imgBack5'", ImageView.class);
    target.imgGold6 = Utils.findRequiredViewAsType(source, R.id.img_gold6, "field 'imgGold6'", ImageView.class);
    target.imgBack6 = Utils.findRequiredViewAsType(source, R.id.img_back6, "field 'imgBack6'", ImageView.class);
    target.imgGold7 = Utils.findRequiredViewAsType(source, R.id.img_gold7, "field 'imgGold7'", ImageView.class);
    target.imgBack7 = Utils.findRequiredViewAsType(source, R.id.img_back7, "field 'imgBack7'", ImageView.class);
    target.imgGold8 = Utils.findRequiredViewAsType(source, R.id.img_gold8, "field 'imgGold8'", ImageView.class);
    target.imgBack8 = Utils.findRequiredViewAsType(source, R.id.img_back8, "field 'imgBack8'", ImageView.class);
    target.imgGold9 = Utils.findRequiredViewAsType(source, R.id.img_gold9, "field 'imgGold9'", ImageView.class);
    target.imgBack9 = Utils.findRequiredViewAsType(source, R.id.img_back9, "field 'imgBack9'", ImageView.class);
    target.imgGold10 = Utils.findRequiredViewAsType(source, R.id.img_gold10, "field 'imgGold10'", ImageView.class);
    target.imgBack10 = Utils.findRequiredViewAsType(source, R.id.img_back10, "field 'imgBack10'", ImageView.class);
    // The id and field name match exactly here, so renaming either one breaks only this line's
    // lookup.
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.imgStar1 = Utils.findRequiredViewAsType(source, R.id.img_star1, "field 'imgStar1'", ImageView.class);
    target.imgStar2 = Utils.findRequiredViewAsType(source, R.id.img_star2, "field 'imgStar2'", ImageView.class);
    target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.img_star3, "field 'imgStar3'", ImageView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", BlackMobileTextView.class);
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
    // btnGet and btnCon are bound as RelativeLayout, not Button. The layout may therefore use any
    // RelativeLayout there, but a plain Button would fail the class check.
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", RelativeLayout.class);
    target.btnCon = Utils.findRequiredViewAsType(source, R.id.btn_con, "field 'btnCon'", RelativeLayout.class);
    target.relContinue = Utils.findRequiredViewAsType(source, R.id.rel_continue, "field 'relContinue'", RelativeLayout.class);
    // The resource id cf differs from the field name loadingView. A layout change must keep the id
    // cf, while the error message still names loadingView.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cf, "field 'loadingView'", Loading.class);
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    // relGold1 to relGold10 are checked against PercentRelativeLayout, so those containers in the
    // layout must be of that class or a subclass.
    target.relGold1 = Utils.findRequiredViewAsType(source, R.id.rel_gold1, "field 'relGold1'", PercentRelativeLayout.class);
    target.relGold2 = Utils.findRequiredViewAsType(source, R.id.rel_gold2, "field 'relGold2'", PercentRelativeLayout.class);
    target.relGold3 = Utils.findRequiredViewAsType(source, R.id.rel_gold3, "field 'relGold3'", PercentRelativeLayout.class);
    target.relGold4 = Utils.findRequiredViewAsType(source, R.id.rel_gold4, "field 'relGold4'", PercentRelativeLayout.class);
    target.relGold5 = Utils.findRequiredViewAsType(source, R.id.rel_gold5, "field 'relGold5'", PercentRelativeLayout.class);
    target.relGold6 = Utils.findRequiredViewAsType(source, R.id.rel_gold6, "field 'relGold6'", PercentRelativeLayout.class);
    target.relGold7 = Utils.findRequiredViewAsType(source, R.id.rel_gold7, "field 'relGold7'", PercentRelativeLayout.class);
    target.relGold8 = Utils.findRequiredViewAsType(source, R.id.rel_gold8, "field 'relGold8'", PercentRelativeLayout.class);
    target.relGold9 = Utils.findRequiredViewAsType(source, R.id.rel_gold9, "field 'relGold9'", PercentRelativeLayout.class);
    target.relGold10 = Utils.findRequiredViewAsType(source, R.id.rel_gold10, "field 'relGold10'", PercentRelativeLayout.class);
    // txtCount and txtCat use BlackTextView, while the gold and detail texts use
    // BlackMobileTextView. A view declared with the wrong one of the two fails the check.
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", BlackTextView.class);
    target.imgCat = Utils.findRequiredViewAsType(source, R.id.img_cat, "field 'imgCat'", ImageView.class);
    target.txtCat = Utils.findRequiredViewAsType(source, R.id.txt_cat, "field 'txtCat'", BlackTextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", BlackMobileTextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", PercentRelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    // Bound last, so every earlier id is confirmed present before the star animation view is
    // looked up.
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
  }

  /**
   * Releases the activity's view references so the views can be collected even if this binding
   * object outlives them.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared before the fields are nulled.
    SpaceGamePlayActivity target = this.target;
    // A second call, or any call after the reference was cleared, fails here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call throws even though the nulling below does not depend on it.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order. Code in the activity
    // that reads these fields after unbind will see null.
    target.txtGold1 = null;
    target.txtGold2 = null;
    target.txtGold3 = null;
    target.txtGold4 = null;
    target.txtGold5 = null;
    target.txtGold6 = null;
    target.txtGold7 = null;
    target.txtGold8 = null;
    target.txtGold9 = null;
    target.txtGold10 = null;
    target.slidingLayout = null;
    target.imgGold1 = null;
    target.imgBack1 = null;
    target.imgGold2 = null;
    target.imgBack2 = null;
    target.imgGold3 = null;
    target.imgBack3 = null;
    target.imgGold4 = null;
    target.imgBack4 = null;
    target.imgGold5 = null;
    target.imgBack5 = null;
    target.imgGold6 = null;
    target.imgBack6 = null;
    target.imgGold7 = null;
    target.imgBack7 = null;
    target.imgGold8 = null;
    target.imgBack8 = null;
    target.imgGold9 = null;
    target.imgBack9 = null;
    target.imgGold10 = null;
    target.imgBack10 = null;
    target.fram = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.txtCoin = null;
    target.imgShow = null;
    target.btnGet = null;
    target.btnCon = null;
    target.relContinue = null;
    target.loadingView = null;
    target.imgAward = null;
    target.relGold1 = null;
    target.relGold2 = null;
    target.relGold3 = null;
    target.relGold4 = null;
    target.relGold5 = null;
    target.relGold6 = null;
    target.relGold7 = null;
    target.relGold8 = null;
    target.relGold9 = null;
    target.relGold10 = null;
    target.txtCount = null;
    target.imgCat = null;
    target.txtCat = null;
    target.txtDetail = null;
    target.btnStart = null;
    target.infoLayout = null;
    target.imgClose = null;
    target.imgLogo = null;
    target.parent = null;
    // This is the last assignment. After it, the activity holds none of the views bound above, and
    // this object holds no activity.
    target.stars = null;
  }
}
