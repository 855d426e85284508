/*
 * Assigns the wallet dialog's close icon, the icon, label and container of each of its four tabs,
 * the fragment frame and the root layout to that dialog fragment's fields, and nulls them on
 * unbind. The dialog fragment receives an instance of this binder from its ButterKnife.bind call
 * in onCreateView and calls unbind from onDestroyView. The fields are therefore usable only
 * between those two points.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;

public class WalletDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a repeat call throws rather than clearing twice.
   */
  private WalletDialogFragment target;

  /**
   * Makes fifteen required lookups. Each throws if its id is absent from source or the view is not
   * of the listed class, so setClick and initTab in the dialog never see a null tab view.
   */
  @UiThread
  public WalletDialogFragment_ViewBinding(WalletDialogFragment target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.txtTabDashboard = Utils.findRequiredViewAsType(source, R.id.txt_tab_dashboard, "field 'txtTabDashboard'", BlackTextView.class);
    target.imgTabDashboard = Utils.findRequiredViewAsType(source, R.id.img_tab_dashboard, "field 'imgTabDashboard'", ImageView.class);
    target.tabDashboard = Utils.findRequiredViewAsType(source, R.id.tab_dashboard, "field 'tabDashboard'", LinearLayout.class);
    target.txtTabVarizi = Utils.findRequiredViewAsType(source, R.id.txt_tab_varizi, "field 'txtTabVarizi'", BlackTextView.class);
    target.imgTabVarizi = Utils.findRequiredViewAsType(source, R.id.img_tab_varizi, "field 'imgTabVarizi'", ImageView.class);
    target.tabVarizi = Utils.findRequiredViewAsType(source, R.id.tab_varizi, "field 'tabVarizi'", LinearLayout.class);
    target.txtTabPardakhti = Utils.findRequiredViewAsType(source, R.id.txt_tab_pardakhti, "field 'txtTabPardakhti'", BlackTextView.class);
    target.imgTabPardakhti = Utils.findRequiredViewAsType(source, R.id.img_tab_pardakhti, "field 'imgTabPardakhti'", ImageView.class);
    target.tabPardakhti = Utils.findRequiredViewAsType(source, R.id.tab_pardakhti, "field 'tabPardakhti'", LinearLayout.class);
    target.txtTabBankInfo = Utils.findRequiredViewAsType(source, R.id.txt_tab_bank_info, "field 'txtTabBankInfo'", BlackTextView.class);
    target.imgTabBankInfo = Utils.findRequiredViewAsType(source, R.id.img_tab_bank_info, "field 'imgTabBankInfo'", ImageView.class);
    target.tabBankInfo = Utils.findRequiredViewAsType(source, R.id.tab_bank_info, "field 'tabBankInfo'", LinearLayout.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    // The root layout bound here is what the dialog passes to Helper.setupUI right after binding.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes the null check above the one guard
    // against unbinding twice.
    this.target = null;

    target.imgClose = null;
    target.txtTabDashboard = null;
    target.imgTabDashboard = null;
    target.tabDashboard = null;
    target.txtTabVarizi = null;
    target.imgTabVarizi = null;
    target.tabVarizi = null;
    target.txtTabPardakhti = null;
    target.imgTabPardakhti = null;
    target.tabPardakhti = null;
    target.txtTabBankInfo = null;
    target.imgTabBankInfo = null;
    target.tabBankInfo = null;
    target.fram = null;
    target.parent = null;
  }
}
