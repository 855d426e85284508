/*
 * Connects QuestionDuelReportFragment's bound fields to the views of an inflated layout and clears
 * them again. The constructor looks up each id in the source view and casts it to the field's
 * type, failing if an id is absent or of another type. ButterKnife.bind in the fragment's
 * onCreateView returns this object, and onDestroyView calls unbind on it, which nulls every field
 * so later callbacks see null views.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;

public class QuestionDuelReportFragment_ViewBinding implements Unbinder {
  private QuestionDuelReportFragment target;

  public QuestionDuelReportFragment_ViewBinding(QuestionDuelReportFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when this id is missing from the
    // layout or has the wrong view type.
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.txtScoreRight = Utils.findRequiredViewAsType(source, R.id.txt_score_right, "field 'txtScoreRight'", BlackMobileTextView.class);
    target.txtNameRight = Utils.findRequiredViewAsType(source, R.id.txt_name_right, "field 'txtNameRight'", BlackMobileTextView.class);
    target.imgChRight = Utils.findRequiredViewAsType(source, R.id.img_ch_right, "field 'imgChRight'", ImageView.class);
    target.txtScoreLeft = Utils.findRequiredViewAsType(source, R.id.txt_score_left, "field 'txtScoreLeft'", BlackMobileTextView.class);
    target.txtNameLeft = Utils.findRequiredViewAsType(source, R.id.txt_name_left, "field 'txtNameLeft'", BlackMobileTextView.class);
    target.imgChLeft = Utils.findRequiredViewAsType(source, R.id.img_ch_left, "field 'imgChLeft'", ImageView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets this.target be cleared first, so any second call hits the null
    // check and throws instead of clearing twice.
    QuestionDuelReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's network callbacks test txtReport against null, so that field must be reset
    // here for those checks to work.
    target.stars = null;
    target.txtScoreRight = null;
    target.txtNameRight = null;
    target.imgChRight = null;
    target.txtScoreLeft = null;
    target.txtNameLeft = null;
    target.imgChLeft = null;
    target.txtQuestion = null;
    target.imgQuestion = null;
    target.recAnswer = null;
    target.btnReport = null;
    target.txtReport = null;
  }
}
