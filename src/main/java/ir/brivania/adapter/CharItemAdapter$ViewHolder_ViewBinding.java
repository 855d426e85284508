/*
 * Connects the views of one character row to the fields of CharItemAdapter.ViewHolder. The
 * constructor looks each view up by id in the row view, and unbind clears the fields again. unbind
 * may be called only once.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;

public class CharItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharItemAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view there has a different type.
   * The quoted field name is used in that error message.
   */
  public CharItemAdapter$ViewHolder_ViewBinding(CharItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgChar = Utils.findRequiredViewAsType(source, R.id.img_char, "field 'imgChar'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.linChar = Utils.findRequiredViewAsType(source, R.id.lin_char, "field 'linChar'", LinearLayout.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'imgLock'", ImageView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", AutoResizeTextView.class);
    target.linCond = Utils.findRequiredViewAsType(source, R.id.lin_cond, "field 'linCond'", LinearLayout.class);
    target.imgCond = Utils.findRequiredViewAsType(source, R.id.img_cond, "field 'imgCond'", ImageView.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it makes a second unbind fail at once with
    // IllegalStateException instead of clearing the fields again.
    CharItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be garbage collected while the holder object
    // lives on.
    target.imgChar = null;
    target.txtName = null;
    target.linChar = null;
    target.imgLock = null;
    target.txtCond = null;
    target.linCond = null;
    target.imgCond = null;
    target.imgSelected = null;
  }
}
