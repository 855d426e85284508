/*
 * Connects FestivalDialog's imgClose field to the img_close view under the source view and clears
 * it on unbind(). ButterKnife.bind in FestivalDialog.show() creates this object and returns it as
 * the Unbinder.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class FestivalDialog_ViewBinding implements Unbinder {
    private FestivalDialog target;

    public FestivalDialog_ViewBinding(FestivalDialog target, View source) {
        this.target = target;

        // Throws if the layout has no img_close view or that view is not an ImageView.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        FestivalDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
    }
}
