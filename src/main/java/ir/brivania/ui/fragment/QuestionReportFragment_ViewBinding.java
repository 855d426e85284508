/*
 * Connects QuestionReportFragment's six bound fields to views in whichever of its two layouts was
 * inflated, and clears them again. The constructor fails if either layout lacks an id or has the
 * wrong view type there. unbind nulls the fields, and a second call throws IllegalStateException.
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

public class QuestionReportFragment_ViewBinding implements Unbinder {
  private QuestionReportFragment target;

  public QuestionReportFragment_ViewBinding(QuestionReportFragment target, View source) {
    this.target = target;

    // Each lookup needs its id to be present, so both report layouts must declare all six.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.btnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'btnReport'", Button.class);
    target.txtReport = Utils.findRequiredViewAsType(source, R.id.txt_report, "field 'txtReport'", BlackMobileTextView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
  }

  @Override
  public void unbind() {
    QuestionReportFragment target = this.target;
    // Guards against unbinding twice, which would otherwise clear an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.imgQuestion = null;
    target.recAnswer = null;
    target.btnReport = null;
    target.txtReport = null;
    target.stars = null;
  }
}
