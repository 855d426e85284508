/*
 * Connects PackDuelShakeUserAdapter.ViewHolder to the eight views of its partner row.
 * ButterKnife.bind in the holder's constructor finds this class through the holder's binary name
 * plus "_ViewBinding" and passes it the inflated row. The constructor resolves each id to its
 * typed view, and unbind sets every field back to null, once only.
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
import ir.brivania.customview.BlackMobileTextView;

public class PackDuelShakeUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackDuelShakeUserAdapter.ViewHolder target;

  @UiThread
  public PackDuelShakeUserAdapter$ViewHolder_ViewBinding(PackDuelShakeUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws an error that names the quoted field.
    target.imgPack = Utils.findRequiredViewAsType(source, R.id.img_pack, "field 'imgPack'", ImageView.class);
    target.txtPlanetName = Utils.findRequiredViewAsType(source, R.id.txt_planet_name, "field 'txtPlanetName'", TextView.class);
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", AutoResizeTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", AutoResizeTextView.class);
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    target.imgCond = Utils.findRequiredViewAsType(source, R.id.img_cond, "field 'imgCond'", ImageView.class);
    // Of the three holders, only this one has txtName and imgCh, so the row layout must contain
    // txt_name and img_ch.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackDuelShakeUserAdapter.ViewHolder target = this.target;
    // A second unbind is rejected, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPack = null;
    target.txtPlanetName = null;
    target.txtAward = null;
    target.txtCond = null;
    target.imgAward = null;
    target.imgCond = null;
    target.txtName = null;
    target.imgCh = null;
  }
}
