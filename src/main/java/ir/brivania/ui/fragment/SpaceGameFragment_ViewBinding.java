/*
 * Binds seventeen views of a layout to SpaceGameFragment's fields, and sets them back to null. The
 * constructor does every lookup at once, so the fragment's fields are ready only after it returns.
 * unbind() clears the same seventeen fields and may run only once per binding object.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

public class SpaceGameFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null until unbind(), which sets it to null to mark the
   * bindings as cleared.
   */
  private SpaceGameFragment target;

  /**
   * source must contain every id below. The first missing or mistyped view throws and leaves later
   * fields unset.
   */
  public SpaceGameFragment_ViewBinding(SpaceGameFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and checks it against the given class, using the
    // quoted field description in the error message.
    target.txtRef = Utils.findRequiredViewAsType(source, R.id.txt_ref, "field 'txtRef'", BlackMobileTextView.class);
    // The rel_ containers are androidx PercentRelativeLayout, so the layout must declare that
    // class for the type check to pass.
    target.relRef = Utils.findRequiredViewAsType(source, R.id.rel_ref, "field 'relRef'", PercentRelativeLayout.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", BlackMobileTextView.class);
    target.relSavetimer = Utils.findRequiredViewAsType(source, R.id.rel_savetimer, "field 'relSavetimer'", PercentRelativeLayout.class);
    target.txtEasy = Utils.findRequiredViewAsType(source, R.id.txt_easy, "field 'txtEasy'", BlackMobileTextView.class);
    target.relEasy = Utils.findRequiredViewAsType(source, R.id.rel_easy, "field 'relEasy'", PercentRelativeLayout.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txt_del, "field 'txtDel'", BlackMobileTextView.class);
    target.relDel = Utils.findRequiredViewAsType(source, R.id.rel_del, "field 'relDel'", PercentRelativeLayout.class);
    target.txtEsquestion = Utils.findRequiredViewAsType(source, R.id.txt_esquestion, "field 'txtEsquestion'", BlackMobileTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.progTimer = Utils.findRequiredViewAsType(source, R.id.prog_timer, "field 'progTimer'", ProgressBar.class);
    target.txtEdtime = Utils.findRequiredViewAsType(source, R.id.txt_edtime, "field 'txtEdtime'", BlackTextView.class);
    target.progSave = Utils.findRequiredViewAsType(source, R.id.prog_save, "field 'progSave'", ProgressBar.class);
    target.relGame = Utils.findRequiredViewAsType(source, R.id.rel_game, "field 'relGame'", PercentRelativeLayout.class);
    // cf must be the project's custom Loading view, and fram must be a FrameLayout.
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy lets the method null this.target before it clears the fragment's fields.
    SpaceGameFragment target = this.target;
    // Calling unbind() a second time throws here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null.
    target.txtRef = null;
    target.relRef = null;
    target.txtSave = null;
    target.relSavetimer = null;
    target.txtEasy = null;
    target.relEasy = null;
    target.txtDel = null;
    target.relDel = null;
    target.txtEsquestion = null;
    target.imgQuestion = null;
    target.recAnswer = null;
    target.progTimer = null;
    target.txtEdtime = null;
    target.progSave = null;
    target.relGame = null;
    target.cf = null;
    target.fram = null;
  }
}
