/*
 * Links SpaceNoEnergyDialog's three bound view fields to views in the dialog's layout and clears
 * them again on unbind(). findRequiredViewAsType throws if an id is missing or has the wrong type.
 * unbind() may run only once.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class SpaceNoEnergyDialog_ViewBinding implements Unbinder {
  private SpaceNoEnergyDialog target;

  public SpaceNoEnergyDialog_ViewBinding(SpaceNoEnergyDialog target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.imgDegree = Utils.findRequiredViewAsType(source, R.id.img_degree, "field 'imgDegree'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpaceNoEnergyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so a second unbind() finds null and throws
    // IllegalStateException instead of clearing the fields again.
    this.target = null;

    target.imgClose = null;
    target.txtTimer = null;
    target.imgDegree = null;
  }
}
