/*
 * Binds SpaceRankingFragment's view fields: the constructor looks up each required view by id in
 * the inflated layout and stores it on the fragment, and unbind nulls the same six fields so the
 * fragment keeps no views after its view is destroyed. unbind can run once per binding; a second
 * call throws IllegalStateException.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class SpaceRankingFragment_ViewBinding implements Unbinder {
  private SpaceRankingFragment target;

  @UiThread
  public SpaceRankingFragment_ViewBinding(SpaceRankingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name goes into that failure message.
    target.recRan = Utils.findRequiredViewAsType(source, R.id.rec_ran, "field 'recRan'", RecyclerView.class);
    target.txtPointMe = Utils.findRequiredViewAsType(source, R.id.txt_point_me, "field 'txtPointMe'", BlackMobileTextView.class);
    target.txtLevMe = Utils.findRequiredViewAsType(source, R.id.txt_lev_me, "field 'txtLevMe'", BlackTextView.class);
    target.txtNameMe = Utils.findRequiredViewAsType(source, R.id.txt_name_me, "field 'txtNameMe'", BlackTextView.class);
    target.txtNumMe = Utils.findRequiredViewAsType(source, R.id.txt_num_me, "field 'txtNumMe'", BlackMobileTextView.class);
    target.ranLayout = Utils.findRequiredViewAsType(source, R.id.ran_layout, "field 'ranLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceRankingFragment target = this.target;
    // target serves as the bound flag; it is cleared before the fields, so a repeated unbind
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recRan = null;
    target.txtPointMe = null;
    target.txtLevMe = null;
    target.txtNameMe = null;
    target.txtNumMe = null;
    target.ranLayout = null;
  }
}
