/*
 * Binds the views of DuelResultGameActivity's layout into that activity's fields and releases them
 * later. The constructor walks the listed ids under a root view and checks each view's class. It
 * stops with IllegalStateException at the first missing or mismatched view. unbind() may run once:
 * it drops the activity reference and then nulls the same fields the constructor filled.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

public class DuelResultGameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as already released.
   */
  private DuelResultGameActivity target;

  public DuelResultGameActivity_ViewBinding(DuelResultGameActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DuelResultGameActivity_ViewBinding(DuelResultGameActivity target, View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.txtWin = Utils.findRequiredViewAsType(source, R.id.txt_win, "field 'txtWin'", BlackMobileTextView.class);
    target.txtScoreRight = Utils.findRequiredViewAsType(source, R.id.txt_score_right, "field 'txtScoreRight'", BlackMobileTextView.class);
    target.txtNameRight = Utils.findRequiredViewAsType(source, R.id.txt_name_right, "field 'txtNameRight'", BlackMobileTextView.class);
    target.imgChRight = Utils.findRequiredViewAsType(source, R.id.img_ch_right, "field 'imgChRight'", ImageView.class);
    target.txtScoreLeft = Utils.findRequiredViewAsType(source, R.id.txt_score_left, "field 'txtScoreLeft'", BlackMobileTextView.class);
    target.txtNameLeft = Utils.findRequiredViewAsType(source, R.id.txt_name_left, "field 'txtNameLeft'", BlackMobileTextView.class);
    target.imgChLeft = Utils.findRequiredViewAsType(source, R.id.img_ch_left, "field 'imgChLeft'", ImageView.class);
    target.relScore = Utils.findRequiredViewAsType(source, R.id.rel_score, "field 'relScore'", RelativeLayout.class);
    // The three linier containers are RelativeLayouts despite their prefix; changing one to a
    // LinearLayout in the layout would make its lookup throw.
    target.linierDuel = Utils.findRequiredViewAsType(source, R.id.linier_duel, "field 'linierDuel'", RelativeLayout.class);
    target.linierTryagain = Utils.findRequiredViewAsType(source, R.id.linier_tryagain, "field 'linierTryagain'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.relWinner = Utils.findRequiredViewAsType(source, R.id.rel_winner, "field 'relWinner'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
    target.linierRequest = Utils.findRequiredViewAsType(source, R.id.linier_request, "field 'linierRequest'", RelativeLayout.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txtPoint'", BlackMobileTextView.class);
    target.imgCoin = Utils.findRequiredViewAsType(source, R.id.img_coin, "field 'imgCoin'", ImageView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", BlackMobileTextView.class);
    // space and btnReportQuestion are both looked up as BlackMobileTextView, so the view used as
    // the report button has to be that text view class, not a Button.
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", BlackMobileTextView.class);
    target.btnReportQuestion = Utils.findRequiredViewAsType(source, R.id.btn_report_question, "field 'btnReportQuestion'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    DuelResultGameActivity target = this.target;
    // Guards against a repeated unbind(), which would otherwise null already-null fields without
    // notice; the exception makes the double call visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field assigned above, in the same order, so the activity's fields no longer
    // point at these views after unbinding.
    target.imgBackground = null;
    target.txtWin = null;
    target.txtScoreRight = null;
    target.txtNameRight = null;
    target.imgChRight = null;
    target.txtScoreLeft = null;
    target.txtNameLeft = null;
    target.imgChLeft = null;
    target.relScore = null;
    target.linierDuel = null;
    target.linierTryagain = null;
    target.imgLogo = null;
    target.relWinner = null;
    target.loading = null;
    target.linierRequest = null;
    target.txtPoint = null;
    target.imgCoin = null;
    target.txtCoin = null;
    target.space = null;
    target.btnReportQuestion = null;
  }
}
