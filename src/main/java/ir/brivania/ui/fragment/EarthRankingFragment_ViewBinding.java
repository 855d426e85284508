/*
 * Binds and clears the six view fields of EarthRankingFragment. The constructor looks up each one
 * by its id in the inflated view and fails if it is missing or of the wrong type. unbind sets the
 * fields and the stored target back to null.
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

public class EarthRankingFragment_ViewBinding implements Unbinder {
    private EarthRankingFragment target;

    @UiThread
    public EarthRankingFragment_ViewBinding(EarthRankingFragment target, View source) {
        this.target = target;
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
        EarthRankingFragment target = this.target;
        // Unbinding twice throws here, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recRan = null;
        target.txtPointMe = null;
        target.txtLevMe = null;
        target.txtNameMe = null;
        target.txtNumMe = null;
        // The fragment's response callback tests ranLayout for null to tell that its view is gone.
        target.ranLayout = null;
    }
}
