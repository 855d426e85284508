/*
 * Connects FridayResultFragment's view fields to the inflated layout and later disconnects them.
 * The constructor looks up each of the twenty ids in the given root view and assigns the result to
 * the matching field; ButterKnife's findRequiredViewAsType throws if an id is absent or the view
 * has a different type, and the quoted field name goes into that error message. unbind reverses
 * this by nulling the same twenty fields.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

import nl.dionsegijn.konfetti.KonfettiView;

public class FridayResultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value marks the binding as already
   * cleared.
   */
  private FridayResultFragment target;

  /**
   * Must run on the UI thread right after inflation, as ButterKnife.bind does in onCreateView.
   */
  @UiThread
  public FridayResultFragment_ViewBinding(FridayResultFragment target, View source) {
    this.target = target;

    // Each lookup is independent; the first failing id aborts construction and leaves the fields
    // assigned before it set.
    target.imgMoneyWin = Utils.findRequiredViewAsType(source, R.id.img_money_win, "field 'imgMoneyWin'", ImageView.class);
    target.txtTitleWin = Utils.findRequiredViewAsType(source, R.id.txt_title_win, "field 'txtTitleWin'", BlackTextView.class);
    target.txtAwardWin = Utils.findRequiredViewAsType(source, R.id.txt_award_win, "field 'txtAwardWin'", BlackMobileTextView.class);
    target.txtTitleLoos = Utils.findRequiredViewAsType(source, R.id.txt_title_loos, "field 'txtTitleLoos'", BlackTextView.class);
    target.txtAwardLoos = Utils.findRequiredViewAsType(source, R.id.txt_award_loos, "field 'txtAwardLoos'", BlackMobileTextView.class);
    target.relTryagainLoos = Utils.findRequiredViewAsType(source, R.id.rel_tryagain_loos, "field 'relTryagainLoos'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgLeftMoneyLoos = Utils.findRequiredViewAsType(source, R.id.img_left_money_loos, "field 'imgLeftMoneyLoos'", ImageView.class);
    target.imgRightMoneyLoos = Utils.findRequiredViewAsType(source, R.id.img_right_money_loos, "field 'imgRightMoneyLoos'", ImageView.class);
    target.relWinner = Utils.findRequiredViewAsType(source, R.id.rel_winner, "field 'relWinner'", RelativeLayout.class);
    target.relLooser = Utils.findRequiredViewAsType(source, R.id.rel_looser, "field 'relLooser'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.relRegisterExWin = Utils.findRequiredViewAsType(source, R.id.rel_register_ex_win, "field 'relRegisterExWin'", RelativeLayout.class);
    target.imgMoneyExWin = Utils.findRequiredViewAsType(source, R.id.img_money_ex_win, "field 'imgMoneyExWin'", ImageView.class);
    target.txtTitleExWin = Utils.findRequiredViewAsType(source, R.id.txt_title_ex_win, "field 'txtTitleExWin'", BlackTextView.class);
    target.txtAwardExWin = Utils.findRequiredViewAsType(source, R.id.txt_award_ex_win, "field 'txtAwardExWin'", BlackMobileTextView.class);
    target.relWinnerEx = Utils.findRequiredViewAsType(source, R.id.rel_winner_ex, "field 'relWinnerEx'", RelativeLayout.class);
    target.btnRegisterExWin = Utils.findRequiredViewAsType(source, R.id.btn_register_ex_win, "field 'btnRegisterExWin'", ImageView.class);
    target.relMainpage = Utils.findRequiredViewAsType(source, R.id.rel_mainpage, "field 'relMainpage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and clears the field before nulling views, so a repeat call
    // hits the check below and throws IllegalStateException.
    FridayResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be collected while the fragment object
    // itself stays alive, for example on the back stack.
    target.imgMoneyWin = null;
    target.txtTitleWin = null;
    target.txtAwardWin = null;
    target.txtTitleLoos = null;
    target.txtAwardLoos = null;
    target.relTryagainLoos = null;
    target.imgLogo = null;
    target.imgLeftMoneyLoos = null;
    target.imgRightMoneyLoos = null;
    target.relWinner = null;
    target.relLooser = null;
    target.loading = null;
    target.viewKonfetti = null;
    target.relRegisterExWin = null;
    target.imgMoneyExWin = null;
    target.txtTitleExWin = null;
    target.txtAwardExWin = null;
    target.relWinnerEx = null;
    target.btnRegisterExWin = null;
    target.relMainpage = null;
  }
}
