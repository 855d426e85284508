/*
 * Connects PackDuelAdapter.ViewHolder to the nine views of its inflated row.
 * ButterKnife.bind(this, view) in the holder's constructor finds this class by the holder's binary
 * name plus "_ViewBinding" and calls the constructor, which looks up each id in the row and stores
 * the typed view on the holder. unbind later sets the same fields back to null and may run only
 * once.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;

public class PackDuelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackDuelAdapter.ViewHolder target;

  @UiThread
  public PackDuelAdapter$ViewHolder_ViewBinding(PackDuelAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another class; the
    // quoted field name goes into that error message.
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImageView.class);
    target.imgPalnet = Utils.findRequiredViewAsType(source, R.id.img_palnet, "field 'imgPalnet'", ImageView.class);
    target.txtPlanetName = Utils.findRequiredViewAsType(source, R.id.txt_planet_name, "field 'txtPlanetName'", TextView.class);
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", AutoResizeTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", AutoResizeTextView.class);
    target.imgAward = Utils.findRequiredViewAsType(source, R.id.img_award, "field 'imgAward'", ImageView.class);
    target.imgCond = Utils.findRequiredViewAsType(source, R.id.img_cond, "field 'imgCond'", ImageView.class);
    target.txtOnline = Utils.findRequiredViewAsType(source, R.id.txt_online, "field 'txtOnline'", BlackMobileTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackDuelAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlay = null;
    target.imgBox = null;
    target.imgPalnet = null;
    target.txtPlanetName = null;
    target.txtAward = null;
    target.txtCond = null;
    target.imgAward = null;
    target.imgCond = null;
    target.txtOnline = null;
  }
}
