/*
 * Connects GoldenTimeResultFragment's seventeen @BindView fields to views in the inflated result
 * layout through ButterKnife, and clears them on unbind(). The constructor runs inside
 * ButterKnife.bind() in onCreateView, resolving each id under source and casting it to the field's
 * class. The fragment's onDestroyView calls unbind(), after which every bound field is null. Both
 * the winner and loser panels are bound, whichever one get() later shows.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

import nl.dionsegijn.konfetti.KonfettiView;

public class GoldenTimeResultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind() before the fields are, so a second call sees null and throws.
   */
  private GoldenTimeResultFragment target;

  public GoldenTimeResultFragment_ViewBinding(GoldenTimeResultFragment target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a different class, raises an exception naming
    // the field, so the layout must hold every view of both panels.
    target.txtWinner = Utils.findRequiredViewAsType(source, R.id.txt_winner, "field 'txtWinner'", BlackMobileTextView.class);
    target.btnGoldenTimeWinner = Utils.findRequiredViewAsType(source, R.id.btn_golden_time_winner, "field 'btnGoldenTimeWinner'", RelativeLayout.class);
    target.imgChWinner = Utils.findRequiredViewAsType(source, R.id.img_ch_winner, "field 'imgChWinner'", ImageView.class);
    target.btnPlayAgainWinner = Utils.findRequiredViewAsType(source, R.id.btn_play_again_winner, "field 'btnPlayAgainWinner'", RelativeLayout.class);
    target.txtPointWinner = Utils.findRequiredViewAsType(source, R.id.txt_point_winner, "field 'txtPointWinner'", BlackMobileTextView.class);
    target.txtCoinWinner = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner, "field 'txtCoinWinner'", BlackMobileTextView.class);
    // The report buttons are text views rather than layouts, so these ids must point at
    // BlackMobileTextView instances.
    target.btnReportQuestionWinner = Utils.findRequiredViewAsType(source, R.id.btn_report_question_winner, "field 'btnReportQuestionWinner'", BlackMobileTextView.class);
    target.relWinner = Utils.findRequiredViewAsType(source, R.id.rel_winner, "field 'relWinner'", RelativeLayout.class);
    target.txtLooser = Utils.findRequiredViewAsType(source, R.id.txt_looser, "field 'txtLooser'", BlackMobileTextView.class);
    target.btnGoldenTimeLooser = Utils.findRequiredViewAsType(source, R.id.btn_golden_time_looser, "field 'btnGoldenTimeLooser'", RelativeLayout.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.btnPlayAgain = Utils.findRequiredViewAsType(source, R.id.btn_play_again, "field 'btnPlayAgain'", RelativeLayout.class);
    target.txtPointLooser = Utils.findRequiredViewAsType(source, R.id.txt_point_looser, "field 'txtPointLooser'", BlackMobileTextView.class);
    target.btnReportQuestionLooser = Utils.findRequiredViewAsType(source, R.id.btn_report_question_looser, "field 'btnReportQuestionLooser'", BlackMobileTextView.class);
    target.relLooser = Utils.findRequiredViewAsType(source, R.id.rel_looser, "field 'relLooser'", RelativeLayout.class);
    // viewKonfetti and loading are shared by both panels; setKonfetti() and onDestroy() rely on
    // these two fields.
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
  }

  @Override
  public void unbind() {
    GoldenTimeResultFragment target = this.target;
    // Guards against a repeated unbind; the fragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields sees null, which is why onDestroy
    // null-checks loading.
    target.txtWinner = null;
    target.btnGoldenTimeWinner = null;
    target.imgChWinner = null;
    target.btnPlayAgainWinner = null;
    target.txtPointWinner = null;
    target.txtCoinWinner = null;
    target.btnReportQuestionWinner = null;
    target.relWinner = null;
    target.txtLooser = null;
    target.btnGoldenTimeLooser = null;
    target.imgCh = null;
    target.btnPlayAgain = null;
    target.txtPointLooser = null;
    target.btnReportQuestionLooser = null;
    target.relLooser = null;
    target.viewKonfetti = null;
    target.loading = null;
  }
}
