/*
 * Connects GoldenTimeSelectPackDialog's view fields to views in a given root and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field of
 * the target. A missing view or a view of another type makes it fail. unbind() releases the
 * target, sets those same fields back to null, and may be called only once.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class GoldenTimeSelectPackDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null marks the bindings as already cleared.
   */
  private GoldenTimeSelectPackDialog target;

  public GoldenTimeSelectPackDialog_ViewBinding(GoldenTimeSelectPackDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.txtEasyTitle = Utils.findRequiredViewAsType(source, R.id.txt_easy_title, "field 'txtEasyTitle'", BlackMobileTextView.class);
    target.txtEasyAward = Utils.findRequiredViewAsType(source, R.id.txt_easy_award, "field 'txtEasyAward'", BlackMobileTextView.class);
    target.txtEasyCond = Utils.findRequiredViewAsType(source, R.id.txt_easy_cond, "field 'txtEasyCond'", BlackMobileTextView.class);
    target.packEasy = Utils.findRequiredViewAsType(source, R.id.pack_easy, "field 'packEasy'", RelativeLayout.class);
    target.txtNormalTitle = Utils.findRequiredViewAsType(source, R.id.txt_normal_title, "field 'txtNormalTitle'", BlackMobileTextView.class);
    target.txtNormalAward = Utils.findRequiredViewAsType(source, R.id.txt_normal_award, "field 'txtNormalAward'", BlackMobileTextView.class);
    target.txtNormalCond = Utils.findRequiredViewAsType(source, R.id.txt_normal_cond, "field 'txtNormalCond'", BlackMobileTextView.class);
    target.packNormal = Utils.findRequiredViewAsType(source, R.id.pack_normal, "field 'packNormal'", RelativeLayout.class);
    target.txtHardTitle = Utils.findRequiredViewAsType(source, R.id.txt_hard_title, "field 'txtHardTitle'", BlackMobileTextView.class);
    target.txtHardAward = Utils.findRequiredViewAsType(source, R.id.txt_hard_award, "field 'txtHardAward'", BlackMobileTextView.class);
    target.txtHardCond = Utils.findRequiredViewAsType(source, R.id.txt_hard_cond, "field 'txtHardCond'", BlackMobileTextView.class);
    target.packHard = Utils.findRequiredViewAsType(source, R.id.pack_hard, "field 'packHard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoldenTimeSelectPackDialog target = this.target;
    // A second unbind() throws, so callers must track whether they already unbound, as the
    // dialog's hide() does through mDialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the dialog object no longer holds references to the dismissed
    // views.
    target.imgClose = null;
    target.txtEasyTitle = null;
    target.txtEasyAward = null;
    target.txtEasyCond = null;
    target.packEasy = null;
    target.txtNormalTitle = null;
    target.txtNormalAward = null;
    target.txtNormalCond = null;
    target.packNormal = null;
    target.txtHardTitle = null;
    target.txtHardAward = null;
    target.txtHardCond = null;
    target.packHard = null;
  }
}
