/*
 * Connects PackDuelShakeAdapter.ViewHolder to the six views of its row. ButterKnife.bind in the
 * holder's constructor reaches this class by the holder's binary name plus "_ViewBinding" and runs
 * the constructor against the inflated row. unbind sets the same fields back to null and is
 * allowed once.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;

public class PackDuelShakeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackDuelShakeAdapter.ViewHolder target;

  @UiThread
  public PackDuelShakeAdapter$ViewHolder_ViewBinding(PackDuelShakeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the row or the view has a different class, with the
    // quoted field name in the message.
    target.imgPack = Utils.findRequiredViewAsType(source, R.id.img_pack, "field 'imgPack'", ImageView.class);
    target.txtPlanetName = Utils.findRequiredViewAsType(source, R.id.txt_planet_name, "field 'txtPlanetName'", TextView.class);
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", AutoResizeTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", AutoResizeTextView.class);
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    target.imgCond = Utils.findRequiredViewAsType(source, R.id.img_cond, "field 'imgCond'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackDuelShakeAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPack = null;
    target.txtPlanetName = null;
    target.txtAward = null;
    target.txtCond = null;
    target.imgAward = null;
    target.imgCond = null;
  }
}
