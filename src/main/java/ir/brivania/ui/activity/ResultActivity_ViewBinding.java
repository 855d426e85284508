/*
 * Binds the views of ResultActivity's layout to the activity's fields and later clears them. A
 * constructor looks up each view by resource id under a root view, casts it to the field's
 * declared type and stores it on the activity. unbind sets the same fields back to null. The
 * binding keeps the activity in target between the two calls, and unbind throws if target is
 * already null, so it can run only once.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

import nl.dionsegijn.konfetti.KonfettiView;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ResultActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set; otherwise the first required lookup throws.
   */
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing under source or the view is of
   * another class, and the quoted field text names the field in that message. Fields assigned
   * before a failing lookup stay set.
   */
  public ResultActivity_ViewBinding(ResultActivity target, View source) {
    this.target = target;

    // Winner-panel views; only this panel binds gem and coin texts.
    target.txtWinner = Utils.findRequiredViewAsType(source, R.id.txt_winner, "field 'txtWinner'", RainbowTextView.class);
    target.btnEarthWinner = Utils.findRequiredViewAsType(source, R.id.btn_earth_winner, "field 'btnEarthWinner'", RelativeLayout.class);
    target.imgChWinner = Utils.findRequiredViewAsType(source, R.id.img_ch_winner, "field 'imgChWinner'", ImageView.class);
    target.btnPlayAgainWinner = Utils.findRequiredViewAsType(source, R.id.btn_play_again_winner, "field 'btnPlayAgainWinner'", RelativeLayout.class);
    target.txtGemWinner = Utils.findRequiredViewAsType(source, R.id.txt_gem_winner, "field 'txtGemWinner'", BlackMobileTextView.class);
    target.txtPointWinner = Utils.findRequiredViewAsType(source, R.id.txt_point_winner, "field 'txtPointWinner'", BlackMobileTextView.class);
    target.txtCoinWinner = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner, "field 'txtCoinWinner'", BlackMobileTextView.class);
    target.btnReportQuestionWinner = Utils.findRequiredViewAsType(source, R.id.btn_report_question_winner, "field 'btnReportQuestionWinner'", BlackMobileTextView.class);
    target.imgLogoWinner = Utils.findRequiredViewAsType(source, R.id.img_logo_winner, "field 'imgLogoWinner'", ImageView.class);
    target.relWinner = Utils.findRequiredViewAsType(source, R.id.rel_winner, "field 'relWinner'", RelativeLayout.class);
    // Looser-panel views mirror the winner group minus gem and coin, and bind the unsuffixed imgCh
    // and btnPlayAgain.
    target.txtLooser = Utils.findRequiredViewAsType(source, R.id.txt_looser, "field 'txtLooser'", RainbowTextView.class);
    target.btnEarthLooser = Utils.findRequiredViewAsType(source, R.id.btn_earth_looser, "field 'btnEarthLooser'", RelativeLayout.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.btnPlayAgain = Utils.findRequiredViewAsType(source, R.id.btn_play_again, "field 'btnPlayAgain'", RelativeLayout.class);
    target.txtPointLooser = Utils.findRequiredViewAsType(source, R.id.txt_point_looser, "field 'txtPointLooser'", BlackMobileTextView.class);
    target.btnReportQuestionLooser = Utils.findRequiredViewAsType(source, R.id.btn_report_question_looser, "field 'btnReportQuestionLooser'", BlackMobileTextView.class);
    target.imgLogoLooser = Utils.findRequiredViewAsType(source, R.id.img_logo_looser, "field 'imgLogoLooser'", ImageView.class);
    target.relLooser = Utils.findRequiredViewAsType(source, R.id.rel_looser, "field 'relLooser'", RelativeLayout.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
  }

  @Override
  public void unbind() {
    // target is read once and cleared before any field is touched, so a repeated call finds null
    // and throws instead of nulling twice.
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's hold on all 20 views bound in the constructor; a field added there
    // needs a matching line here.
    target.txtWinner = null;
    target.btnEarthWinner = null;
    target.imgChWinner = null;
    target.btnPlayAgainWinner = null;
    target.txtGemWinner = null;
    target.txtPointWinner = null;
    target.txtCoinWinner = null;
    target.btnReportQuestionWinner = null;
    target.imgLogoWinner = null;
    target.relWinner = null;
    target.txtLooser = null;
    target.btnEarthLooser = null;
    target.imgCh = null;
    target.btnPlayAgain = null;
    target.txtPointLooser = null;
    target.btnReportQuestionLooser = null;
    target.imgLogoLooser = null;
    target.relLooser = null;
    target.viewKonfetti = null;
    target.cf = null;
  }
}
