/*
 * Fills the game fragment's view fields from an inflated layout through ButterKnife and clears
 * them again on unbind(). The constructor resolves each id under source and casts it to the
 * declared class: custom text views, layouts, a progress bar, an image and a list. unbind() nulls
 * the same fifteen fields. Construction comes first, and unbind() may be called only once.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class GoldenTimeGameFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null to detect a repeated call.
   */
  private GoldenTimeGameFragment target;

  public GoldenTimeGameFragment_ViewBinding(GoldenTimeGameFragment target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message raised when the id is missing or the view
    // has another class.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.progTimer = Utils.findRequiredViewAsType(source, R.id.prog_timer, "field 'progTimer'", ProgressBar.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", BlackMobileTextView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", BlackMobileTextView.class);
    // relInfo and relCountQuestion are typed LinearLayout, so the layout views with these ids must
    // be LinearLayout or a subclass.
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.rel_info, "field 'relInfo'", LinearLayout.class);
    target.relGame = Utils.findRequiredViewAsType(source, R.id.rel_game, "field 'relGame'", PercentRelativeLayout.class);
    // These two use the untyped lookup, so any View class is accepted and only the presence of the
    // id is checked.
    target.viLeft = Utils.findRequiredView(source, R.id.vi_left, "field 'viLeft'");
    target.viRight = Utils.findRequiredView(source, R.id.vi_right, "field 'viRight'");
    target.relLevel = Utils.findRequiredViewAsType(source, R.id.rel_level, "field 'relLevel'", RelativeLayout.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.txtMax = Utils.findRequiredViewAsType(source, R.id.txt_max, "field 'txtMax'", BlackMobileTextView.class);
    target.relCountQuestion = Utils.findRequiredViewAsType(source, R.id.rel_count_question, "field 'relCountQuestion'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoldenTimeGameFragment target = this.target;
    // Throws on a second call, since the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.recAnswer = null;
    target.progTimer = null;
    target.imgQuestion = null;
    target.txtCount = null;
    target.txtLevel = null;
    target.relInfo = null;
    target.relGame = null;
    target.viLeft = null;
    target.viRight = null;
    target.relLevel = null;
    target.imgStar = null;
    target.txtMax = null;
    target.relCountQuestion = null;
    target.parent = null;
  }
}
