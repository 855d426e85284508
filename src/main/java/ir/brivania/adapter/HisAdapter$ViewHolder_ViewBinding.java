/*
 * Binds the eight view fields of a history-row holder to views looked up by id in a source view,
 * and clears them again in unbind. The constructor keeps the holder as its target while it fills
 * the fields. unbind nulls that target before clearing the fields, so a second call throws instead
 * of silently clearing again.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class HisAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled by the constructor; null means unbind has already run.
   */
  private HisAdapter.ViewHolder target;

  @UiThread
  public HisAdapter$ViewHolder_ViewBinding(HisAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source view or has another type;
    // the quoted field name is used in that failure message.
    target.rowBg = Utils.findRequiredViewAsType(source, R.id.row_bg, "field 'rowBg'", ImageView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", BlackMobileTextView.class);
    target.imgPlaceType = Utils.findRequiredViewAsType(source, R.id.img_place_type, "field 'imgPlaceType'", ImageView.class);
    target.txtPlace = Utils.findRequiredViewAsType(source, R.id.txt_place, "field 'txtPlace'", BlackMobileTextView.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", BlackMobileTextView.class);
    target.imgCoinType = Utils.findRequiredViewAsType(source, R.id.img_coin_type, "field 'imgCoinType'", ImageView.class);
    target.txtPrize = Utils.findRequiredViewAsType(source, R.id.txt_prize, "field 'txtPrize'", BlackMobileTextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", BlackMobileTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisAdapter.ViewHolder target = this.target;
    // The check and the nulling of target come before the fields are cleared, so the holder can be
    // unbound only once and a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowBg = null;
    target.txtNum = null;
    target.imgPlaceType = null;
    target.txtPlace = null;
    target.txtLevel = null;
    target.imgCoinType = null;
    target.txtPrize = null;
    target.txtScore = null;
  }
}
