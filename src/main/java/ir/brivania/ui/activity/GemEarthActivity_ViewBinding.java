/*
 * Connects GemEarthActivity's annotated view fields to the views in its layout. The constructor
 * finds each view by id under source, checks its type and stores it in the matching field. unbind
 * clears those fields again and can succeed only once per binding.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class GemEarthActivity_ViewBinding implements Unbinder {
    private GemEarthActivity target;

    /**
     * With no view given, the whole window's decor view is searched, so any id in the activity's
     * content can be found.
     */
    public GemEarthActivity_ViewBinding(GemEarthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GemEarthActivity_ViewBinding(GemEarthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type. The
        // quoted field name is used in that error message.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.txtGem1 = Utils.findRequiredViewAsType(source, R.id.txt_gem1, "field 'txtGem1'", BlackMobileTextView.class);
        target.progGem1 = Utils.findRequiredViewAsType(source, R.id.prog_gem1, "field 'progGem1'", ProgressBar.class);
        target.linGem1 = Utils.findRequiredViewAsType(source, R.id.lin_gem1, "field 'linGem1'", LinearLayout.class);
        target.txtGem2 = Utils.findRequiredViewAsType(source, R.id.txt_gem2, "field 'txtGem2'", BlackMobileTextView.class);
        target.progGem2 = Utils.findRequiredViewAsType(source, R.id.prog_gem2, "field 'progGem2'", ProgressBar.class);
        target.linGem2 = Utils.findRequiredViewAsType(source, R.id.lin_gem2, "field 'linGem2'", LinearLayout.class);
        target.txtGem3 = Utils.findRequiredViewAsType(source, R.id.txt_gem3, "field 'txtGem3'", BlackMobileTextView.class);
        target.progGem3 = Utils.findRequiredViewAsType(source, R.id.prog_gem3, "field 'progGem3'", ProgressBar.class);
        target.linGem3 = Utils.findRequiredViewAsType(source, R.id.lin_gem3, "field 'linGem3'", LinearLayout.class);
        target.txtGem4 = Utils.findRequiredViewAsType(source, R.id.txt_gem4, "field 'txtGem4'", BlackMobileTextView.class);
        target.progGem4 = Utils.findRequiredViewAsType(source, R.id.prog_gem4, "field 'progGem4'", ProgressBar.class);
        target.linGem4 = Utils.findRequiredViewAsType(source, R.id.lin_gem4, "field 'linGem4'", LinearLayout.class);
        target.linArrow = Utils.findRequiredViewAsType(source, R.id.lin_arrow, "field 'linArrow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first. A second unbind then
        // finds null and throws instead of clearing twice.
        GemEarthActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field removes the activity's references to the views, so no field
        // points at a released layout after unbinding.
        target.imgClose = null;
        target.txtGem1 = null;
        target.progGem1 = null;
        target.linGem1 = null;
        target.txtGem2 = null;
        target.progGem2 = null;
        target.linGem2 = null;
        target.txtGem3 = null;
        target.progGem3 = null;
        target.linGem3 = null;
        target.txtGem4 = null;
        target.progGem4 = null;
        target.linGem4 = null;
        target.linArrow = null;
    }
}
