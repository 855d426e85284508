/*
 * Fills FridayGameFragment's bound view fields from its inflated layout and clears them again. The
 * constructor looks up each id in the source view and fails if a view is missing or of the wrong
 * type. unbind nulls the same fields and can run only once.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

public class FridayGameFragment_ViewBinding implements Unbinder {
  private FridayGameFragment target;

  @UiThread
  public FridayGameFragment_ViewBinding(FridayGameFragment target, View source) {
    this.target = target;

    // The string names the field in the error raised when a lookup fails.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.progTimer = Utils.findRequiredViewAsType(source, R.id.prog_timer, "field 'progTimer'", ProgressBar.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.txtEdtime = Utils.findRequiredViewAsType(source, R.id.txt_edtime, "field 'txtEdtime'", RainbowTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayGameFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.recAnswer = null;
    target.progTimer = null;
    target.cf = null;
    target.txtEdtime = null;
    target.imgQuestion = null;
  }
}
