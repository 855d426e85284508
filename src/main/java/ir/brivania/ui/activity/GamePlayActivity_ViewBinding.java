/*
 * Connects GamePlayActivity's view fields to the views with matching ids under a root view, and
 * releases them again in unbind. Most fields come in numbered sets: ten gold rows, each with a
 * text, a gold image, a back image and a container, plus three diamond images. The rest are single
 * views such as the coin text, continue controls, sliding panel, info panel, menu and award
 * images. unbind sets the same fields to null in the same order as the constructor assigns them,
 * and can run only once.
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
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

public class GamePlayActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GamePlayActivity target;

  public GamePlayActivity_ViewBinding(GamePlayActivity target) {
    // Searches from the window's decor view, so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GamePlayActivity_ViewBinding(GamePlayActivity target, View source) {
    // The target is stored first so that unbind can later reach the fields assigned below.
    this.target = target;

    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // field name goes into the message. The number in each field name matches the number in its
    // id, from txt_gold1 to txt_gold10.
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
    // The panel type comes from the sliding-up panel library, so the layout must use that exact
    // class for this id.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    // Gold and back images alternate by index, so imgGold3 and imgBack3 belong to the same
    // numbered slot.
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
    // Bound as a FrameLayout, so the layout view with this id must be a FrameLayout or a subclass
    // of it.
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    // Three diamond images with numbered ids, separate from the ten gold slots.
    target.imgDiam1 = Utils.findRequiredViewAsType(source, R.id.img_diam1, "field 'imgDiam1'", ImageView.class);
    target.imgDiam2 = Utils.findRequiredViewAsType(source, R.id.img_diam2, "field 'imgDiam2'", ImageView.class);
    target.imgDiam3 = Utils.findRequiredViewAsType(source, R.id.img_diam3, "field 'imgDiam3'", ImageView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", BlackMobileTextView.class);
    // btnCon is bound as a RelativeLayout rather than a Button, so changing that view's class in
    // the layout also requires changing the field type here and in the activity.
    target.btnCon = Utils.findRequiredViewAsType(source, R.id.btn_con, "field 'btnCon'", RelativeLayout.class);
    target.relContinue = Utils.findRequiredViewAsType(source, R.id.rel_continue, "field 'relContinue'", RelativeLayout.class);
    // cf uses the project's own Loading view class.
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    // The ten numbered gold containers are PercentRelativeLayout views that match the gold texts
    // and images above by index.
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
    // txtCount and txtCat use BlackTextView, while txtDetail below uses BlackMobileTextView; each
    // field type must match the class declared in the layout.
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", BlackTextView.class);
    target.imgCat = Utils.findRequiredViewAsType(source, R.id.img_cat, "field 'imgCat'", ImageView.class);
    target.txtCat = Utils.findRequiredViewAsType(source, R.id.txt_cat, "field 'txtCat'", BlackTextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", BlackMobileTextView.class);
    // btnStart is the only field bound as a plain Button.
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    // infoLayout and linMenu are both PercentRelativeLayout containers; imgClose and imgLogo are
    // plain images.
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", PercentRelativeLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // The field named parent is bound to the view with id parent and must be a RelativeLayout.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.lin_menu, "field 'linMenu'", PercentRelativeLayout.class);
    // The last lookup; if any earlier lookup fails, the constructor throws, and the fields after
    // that point are never assigned.
    target.imgBgAward = Utils.findRequiredViewAsType(source, R.id.img_bg_award, "field 'imgBgAward'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second call reaches the throw.
    GamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null stops the activity from holding view references after unbind; the
    // order has no effect.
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
    // The single views follow the numbered gold fields, as they do in the constructor.
    target.fram = null;
    target.imgDiam1 = null;
    target.imgDiam2 = null;
    target.imgDiam3 = null;
    target.txtCoin = null;
    target.btnCon = null;
    target.relContinue = null;
    target.cf = null;
    target.imgAward = null;
    // The ten containers are cleared together, matching the order in which they were assigned.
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
    target.linMenu = null;
    // The last field cleared is the last one the constructor assigned, so the two lists stay in
    // step when a view is added or removed.
    target.imgBgAward = null;
  }
}
