/*
 * Implements the Unbinder that ButterKnife.bind returns for WalletPardakhtiFragment. The
 * constructor looks up the four annotated views in the inflated layout and assigns them to the
 * fragment's fields, and unbind sets those fields back to null.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;

public class WalletPardakhtiFragment_ViewBinding implements Unbinder {
  private WalletPardakhtiFragment target;

  @UiThread
  public WalletPardakhtiFragment_ViewBinding(WalletPardakhtiFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or if the view is not of the given
    // class.
    target.recPardakhti = Utils.findRequiredViewAsType(source, R.id.rec_pardakhti, "field 'recPardakhti'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", BlackTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPardakhtiFragment target = this.target;
    // Unbinding is allowed once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recPardakhti = null;
    target.txtNodata = null;
    target.imgLogo = null;
    target.loading = null;
  }
}
