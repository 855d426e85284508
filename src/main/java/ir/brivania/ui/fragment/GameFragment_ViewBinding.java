/*
 * Wires a GameFragment's view fields to views found under a root view, and later releases them.
 * The constructor looks up each view by resource id, checks it against the expected class and
 * stores it on the target. unbind clears those same fields and the stored target. The
 * constructor's work must come before unbind, and unbind succeeds only once per instance.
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

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; setting it to null on the first unbind marks the
   * bindings as cleared.
   */
  private GameFragment target;

  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing under source or the view
    // is not of the given class, and the quoted text names the field in that error.
    target.relRef = Utils.findRequiredViewAsType(source, R.id.rel_ref, "field 'relRef'", PercentRelativeLayout.class);
    target.relSavetimer = Utils.findRequiredViewAsType(source, R.id.rel_savetimer, "field 'relSavetimer'", PercentRelativeLayout.class);
    target.relEasy = Utils.findRequiredViewAsType(source, R.id.rel_easy, "field 'relEasy'", PercentRelativeLayout.class);
    target.relDel = Utils.findRequiredViewAsType(source, R.id.rel_del, "field 'relDel'", PercentRelativeLayout.class);
    target.txtEsquestion = Utils.findRequiredViewAsType(source, R.id.txt_esquestion, "field 'txtEsquestion'", BlackMobileTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.recAnswer = Utils.findRequiredViewAsType(source, R.id.rec_answer, "field 'recAnswer'", RecyclerView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", BlackMobileTextView.class);
    target.progTimer = Utils.findRequiredViewAsType(source, R.id.prog_timer, "field 'progTimer'", ProgressBar.class);
    target.txtEdtime = Utils.findRequiredViewAsType(source, R.id.txt_edtime, "field 'txtEdtime'", BlackTextView.class);
    target.progSave = Utils.findRequiredViewAsType(source, R.id.prog_save, "field 'progSave'", ProgressBar.class);
    target.relGame = Utils.findRequiredViewAsType(source, R.id.rel_game, "field 'relGame'", PercentRelativeLayout.class);
    // The loading field pairs with id cf, whose name does not match the field, so a rename on
    // either side must keep this pairing.
    target.loading = Utils.findRequiredViewAsType(source, R.id.cf, "field 'loading'", Loading.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.txtRef = Utils.findRequiredViewAsType(source, R.id.txt_ref, "field 'txtRef'", BlackMobileTextView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", BlackMobileTextView.class);
    target.txtEasy = Utils.findRequiredViewAsType(source, R.id.txt_easy, "field 'txtEasy'", BlackMobileTextView.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txt_del, "field 'txtDel'", BlackMobileTextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after this.target is
    // dropped.
    GameFragment target = this.target;
    // A second unbind throws instead of returning quietly, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the fragment lives on; code that reads
    // these fields after unbind gets null.
    target.relRef = null;
    target.relSavetimer = null;
    target.relEasy = null;
    target.relDel = null;
    target.txtEsquestion = null;
    target.imgQuestion = null;
    target.recAnswer = null;
    target.txtTimer = null;
    target.progTimer = null;
    target.txtEdtime = null;
    target.progSave = null;
    target.relGame = null;
    target.loading = null;
    target.fram = null;
    target.txtRef = null;
    target.txtSave = null;
    target.txtEasy = null;
    target.txtDel = null;
  }
}
