/*
 * Attaches the five child views of a level row to the fields of a
 * LevelGameFridayAdapter.ViewHolder and later detaches them. The constructor finds each view by id
 * inside source and checks its class, throwing if one is missing or of another type, so the row
 * layout must contain all five. unbind sets the same fields back to null.
 */
package ir.brivania.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CircleView;
import ir.brivania.customview.DotsView;

public class LevelGameFridayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LevelGameFridayAdapter.ViewHolder target;

  @UiThread
  public LevelGameFridayAdapter$ViewHolder_ViewBinding(LevelGameFridayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", BlackMobileTextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.vDots = Utils.findRequiredViewAsType(source, R.id.v_dots, "field 'vDots'", DotsView.class);
    target.vCircle = Utils.findRequiredViewAsType(source, R.id.v_circle, "field 'vCircle'", CircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGameFridayAdapter.ViewHolder target = this.target;
    // The first unbind drops target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLevel = null;
    target.txtLevel = null;
    target.line = null;
    target.vDots = null;
    target.vCircle = null;
  }
}
