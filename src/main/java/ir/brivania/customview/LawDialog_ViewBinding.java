/*
 * Binds LawDialog's close icon from a root view and nulls it on unbind(). A missing or mistyped
 * img_close view throws at bind time, and a second unbind() throws IllegalStateException.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class LawDialog_ViewBinding implements Unbinder {
  private LawDialog target;

  public LawDialog_ViewBinding(LawDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    LawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
  }
}
