/*
 * Binds the views of a game-result screen, with separate loser and winner groups plus stars,
 * confetti and a loading view, into fields of a SpaceResultGameActivity, and later releases them.
 * The constructor looks up each view by resource id in a root view and assigns it, typed, to the
 * matching activity field. unbind sets those same fields back to null and drops the stored
 * activity, so it works once per binding instance and must come after construction.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

import nl.dionsegijn.konfetti.KonfettiView;

public class SpaceResultGameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as already cleared.
   */
  private SpaceResultGameActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups below fail.
   */
  public SpaceResultGameActivity_ViewBinding(SpaceResultGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the id is absent from source or the
   * view is not of the given class, so the layout must contain all twenty-one views.
   */
  public SpaceResultGameActivity_ViewBinding(SpaceResultGameActivity target, View source) {
    this.target = target;

    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.txtLooser = Utils.findRequiredViewAsType(source, R.id.txt_looser, "field 'txtLooser'", BlackMobileTextView.class);
    target.btnGalaxyLooser = Utils.findRequiredViewAsType(source, R.id.btn_galaxy_looser, "field 'btnGalaxyLooser'", RelativeLayout.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.btnPlayAgain = Utils.findRequiredViewAsType(source, R.id.btn_play_again, "field 'btnPlayAgain'", RelativeLayout.class);
    target.txtPointLooser = Utils.findRequiredViewAsType(source, R.id.txt_point_looser, "field 'txtPointLooser'", BlackMobileTextView.class);
    target.btnReportQuestionLooser = Utils.findRequiredViewAsType(source, R.id.btn_report_question_looser, "field 'btnReportQuestionLooser'", BlackMobileTextView.class);
    target.imgLogoLooser = Utils.findRequiredViewAsType(source, R.id.img_logo_looser, "field 'imgLogoLooser'", ImageView.class);
    target.relLoser = Utils.findRequiredViewAsType(source, R.id.rel_loser, "field 'relLoser'", RelativeLayout.class);
    target.txtWinner = Utils.findRequiredViewAsType(source, R.id.txt_winner, "field 'txtWinner'", BlackMobileTextView.class);
    target.btnGalaxyWinner = Utils.findRequiredViewAsType(source, R.id.btn_galaxy_winner, "field 'btnGalaxyWinner'", RelativeLayout.class);
    target.imgChWinner = Utils.findRequiredViewAsType(source, R.id.img_ch_winner, "field 'imgChWinner'", ImageView.class);
    target.btnPlayAgainWinner = Utils.findRequiredViewAsType(source, R.id.btn_play_again_winner, "field 'btnPlayAgainWinner'", RelativeLayout.class);
    target.txtStarWinner = Utils.findRequiredViewAsType(source, R.id.txt_star_winner, "field 'txtStarWinner'", BlackMobileTextView.class);
    target.txtPointWinner = Utils.findRequiredViewAsType(source, R.id.txt_point_winner, "field 'txtPointWinner'", BlackMobileTextView.class);
    target.txtCoinWinner = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner, "field 'txtCoinWinner'", BlackMobileTextView.class);
    target.btnReportQuestionWinner = Utils.findRequiredViewAsType(source, R.id.btn_report_question_winner, "field 'btnReportQuestionWinner'", BlackMobileTextView.class);
    target.imgLogoWinner = Utils.findRequiredViewAsType(source, R.id.img_logo_winner, "field 'imgLogoWinner'", ImageView.class);
    target.relWinner = Utils.findRequiredViewAsType(source, R.id.rel_winner, "field 'relWinner'", RelativeLayout.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    // The field name and the resource id differ here: loadingView comes from R.id.cf.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.cf, "field 'loadingView'", Loading.class);
  }

  @Override
  public void unbind() {
    SpaceResultGameActivity target = this.target;
    // A second unbind call reaches this check because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the binding no longer refers to the activity.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a view field added there must be
    // added here too.
    target.stars = null;
    target.txtLooser = null;
    target.btnGalaxyLooser = null;
    target.imgCh = null;
    target.btnPlayAgain = null;
    target.txtPointLooser = null;
    target.btnReportQuestionLooser = null;
    target.imgLogoLooser = null;
    target.relLoser = null;
    target.txtWinner = null;
    target.btnGalaxyWinner = null;
    target.imgChWinner = null;
    target.btnPlayAgainWinner = null;
    target.txtStarWinner = null;
    target.txtPointWinner = null;
    target.txtCoinWinner = null;
    target.btnReportQuestionWinner = null;
    target.imgLogoWinner = null;
    target.relWinner = null;
    target.viewKonfetti = null;
    target.loadingView = null;
  }
}
