/*
 * Binds the four view fields of FestivalQuestionFragment to views looked up by id in the inflated
 * layout, and nulls them again on unbind. The constructor does the lookups, and each one fails if
 * its id is missing or belongs to another view type. unbind clears target, so a second call
 * throws.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;

public class FestivalQuestionFragment_ViewBinding implements Unbinder {
  private FestivalQuestionFragment target;

  public FestivalQuestionFragment_ViewBinding(FestivalQuestionFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message.
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", BlackMobileTextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", AutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    FestivalQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQuestion = null;
    target.recAnswer = null;
    target.txtTimer = null;
    target.txtQuestion = null;
  }
}
