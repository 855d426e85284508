/*
 * Binds and unbinds SpaceHistoryFragment's only view field. The constructor assigns the
 * RecyclerView found under rec_his and throws if it is missing or of another type; unbind clears
 * the target first, so a second call throws IllegalStateException, then nulls the field.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class SpaceHistoryFragment_ViewBinding implements Unbinder {
  private SpaceHistoryFragment target;

  @UiThread
  public SpaceHistoryFragment_ViewBinding(SpaceHistoryFragment target, View source) {
    this.target = target;

    target.recHis = Utils.findRequiredViewAsType(source, R.id.rec_his, "field 'recHis'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recHis = null;
  }
}
