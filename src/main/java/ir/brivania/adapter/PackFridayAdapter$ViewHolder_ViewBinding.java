/*
 * Fills the five view fields of a PackFridayAdapter.ViewHolder from one pack row: the background
 * image, the award, condition and title texts, and the pay button. Each lookup goes by id inside
 * source and checks the class, throwing if the view is missing or of another type, so the row must
 * contain all five. unbind sets all five back to null and throws IllegalStateException if called
 * again.
 */
package ir.brivania.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class PackFridayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackFridayAdapter.ViewHolder target;

  @UiThread
  public PackFridayAdapter$ViewHolder_ViewBinding(PackFridayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", BlackMobileTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", BlackMobileTextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BlackTextView.class);
    // The pay button is looked up as a plain Button, unlike the custom text views above.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackFridayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
    target.txtAward = null;
    target.txtCond = null;
    target.txtTitle = null;
    target.btnPay = null;
  }
}
