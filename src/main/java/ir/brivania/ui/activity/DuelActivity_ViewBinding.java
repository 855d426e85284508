/*
 * Connects DuelActivity's view fields to the views of its layout and later disconnects them. A
 * constructor looks up each id under a root view, checks the view's class and writes the result
 * into the activity's field, so those fields must be visible from this package. The lookups run in
 * the listed order. The first missing or mistyped view throws and leaves the later fields unset.
 * unbind() nulls every field the constructor set and drops the activity reference, and it may be
 * called only once per binding.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.brivania.R;
import ir.brivania.customview.AutoScrollingLayout;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class DuelActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It stays referenced until unbind() sets it to
   * null, and that null is also how unbind() detects a second call.
   */
  private DuelActivity target;

  /**
   * Uses the window's decor view as the search root, so the ids are found only once the activity's
   * content view has been set; calling this earlier makes the first required lookup throw.
   */
  public DuelActivity_ViewBinding(DuelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is absent or the
   * view is not of the requested class, and the description string names the field in that
   * message. A layout edit that renames an id or changes a widget type therefore fails here, not
   * later as a NullPointerException.
   */
  public DuelActivity_ViewBinding(DuelActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.linierStore = Utils.findRequiredViewAsType(source, R.id.linier_store, "field 'linierStore'", RelativeLayout.class);
    target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
    target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
    target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
    target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
    // The pack carousel is a DiscreteScrollView, so the layout element with this id must be that
    // class or a subclass.
    target.recPack = Utils.findRequiredViewAsType(source, R.id.rec_pack, "field 'recPack'", DiscreteScrollView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    target.imgPower = Utils.findRequiredViewAsType(source, R.id.img_power, "field 'imgPower'", ImageView.class);
    target.imgVs = Utils.findRequiredViewAsType(source, R.id.img_vs, "field 'imgVs'", ImageView.class);
    target.imgSucerLeft = Utils.findRequiredViewAsType(source, R.id.img_sucer_left, "field 'imgSucerLeft'", ImageView.class);
    target.imgChLeft = Utils.findRequiredViewAsType(source, R.id.img_ch_left, "field 'imgChLeft'", ImageView.class);
    target.imgInfoLeft = Utils.findRequiredViewAsType(source, R.id.img_info_left, "field 'imgInfoLeft'", ImageView.class);
    target.txtNameLeft = Utils.findRequiredViewAsType(source, R.id.txt_name_left, "field 'txtNameLeft'", BlackTextView.class);
    target.txtStateSpaceLeft = Utils.findRequiredViewAsType(source, R.id.txt_state_space_left, "field 'txtStateSpaceLeft'", BlackMobileTextView.class);
    target.relInfoLeft = Utils.findRequiredViewAsType(source, R.id.rel_info_left, "field 'relInfoLeft'", RelativeLayout.class);
    target.relLeft = Utils.findRequiredViewAsType(source, R.id.rel_left, "field 'relLeft'", RelativeLayout.class);
    target.imgSucerRight = Utils.findRequiredViewAsType(source, R.id.img_sucer_right, "field 'imgSucerRight'", ImageView.class);
    target.imgChRight = Utils.findRequiredViewAsType(source, R.id.img_ch_right, "field 'imgChRight'", ImageView.class);
    target.imgInfoRight = Utils.findRequiredViewAsType(source, R.id.img_info_right, "field 'imgInfoRight'", ImageView.class);
    target.txtNameRight = Utils.findRequiredViewAsType(source, R.id.txt_name_right, "field 'txtNameRight'", BlackTextView.class);
    target.txtStateSpaceRight = Utils.findRequiredViewAsType(source, R.id.txt_state_space_right, "field 'txtStateSpaceRight'", BlackMobileTextView.class);
    target.relInfoRight = Utils.findRequiredViewAsType(source, R.id.rel_info_right, "field 'relInfoRight'", RelativeLayout.class);
    target.scrollingLayout = Utils.findRequiredViewAsType(source, R.id.scrolling_layout, "field 'scrollingLayout'", AutoScrollingLayout.class);
    // btnConvert, btnRandom and btnShake are ImageViews despite the btn prefix, while btnCancel
    // below is a real Button; changing either kind in the layout means changing the field type in
    // DuelActivity as well.
    target.btnConvert = Utils.findRequiredViewAsType(source, R.id.btn_convert, "field 'btnConvert'", ImageView.class);
    target.btnRandom = Utils.findRequiredViewAsType(source, R.id.btn_random, "field 'btnRandom'", ImageView.class);
    target.txtOnlineRandom = Utils.findRequiredViewAsType(source, R.id.txt_online_random, "field 'txtOnlineRandom'", BlackMobileTextView.class);
    target.btnShake = Utils.findRequiredViewAsType(source, R.id.btn_shake, "field 'btnShake'", ImageView.class);
    target.txtOnlineShake = Utils.findRequiredViewAsType(source, R.id.txt_online_shake, "field 'txtOnlineShake'", BlackMobileTextView.class);
    target.relSelectDuel = Utils.findRequiredViewAsType(source, R.id.rel_select_duel, "field 'relSelectDuel'", RelativeLayout.class);
    target.relDuelPack = Utils.findRequiredViewAsType(source, R.id.rel_duel_pack, "field 'relDuelPack'", RelativeLayout.class);
    target.relShake = Utils.findRequiredViewAsType(source, R.id.rel_shake, "field 'relShake'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DuelActivity target = this.target;
    // A second unbind() lands here because the first one nulled target, so a repeated call throws
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, once this call returns, the binding holds no reference to
    // the activity.
    this.target = null;

    // Each field assigned in the constructor is reset, so code in DuelActivity that reads these
    // fields after unbinding sees null.
    target.imgLogo = null;
    target.linierStore = null;
    target.progGold = null;
    target.txtGold = null;
    target.progSilver = null;
    target.txtSilver = null;
    target.recPack = null;
    target.relSearch = null;
    target.imgPower = null;
    target.imgVs = null;
    target.imgSucerLeft = null;
    target.imgChLeft = null;
    target.imgInfoLeft = null;
    target.txtNameLeft = null;
    target.txtStateSpaceLeft = null;
    target.relInfoLeft = null;
    target.relLeft = null;
    target.imgSucerRight = null;
    target.imgChRight = null;
    target.imgInfoRight = null;
    target.txtNameRight = null;
    target.txtStateSpaceRight = null;
    target.relInfoRight = null;
    target.scrollingLayout = null;
    target.btnConvert = null;
    target.btnRandom = null;
    target.txtOnlineRandom = null;
    target.btnShake = null;
    target.txtOnlineShake = null;
    target.relSelectDuel = null;
    target.relDuelPack = null;
    target.relShake = null;
    target.btnCancel = null;
  }
}
