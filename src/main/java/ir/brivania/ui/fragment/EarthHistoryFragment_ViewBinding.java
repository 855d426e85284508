/*
 * Binds and clears the one view field of EarthHistoryFragment. The constructor looks up recHis by
 * R.id.rec_his in the inflated view, and unbind sets it and the stored target to null.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class EarthHistoryFragment_ViewBinding implements Unbinder {
    private EarthHistoryFragment target;

    @UiThread
    public EarthHistoryFragment_ViewBinding(EarthHistoryFragment target, View source) {
        this.target = target;
        target.recHis = Utils.findRequiredViewAsType(source, R.id.rec_his, "field 'recHis'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EarthHistoryFragment target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recHis = null;
    }
}
