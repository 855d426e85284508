/*
 * Binds the views of one BoxAdapter row into its ViewHolder fields and clears them again, in the
 * form ButterKnife.bind looks up by class name. The constructor finds each view by id with
 * findRequiredViewAsType, which throws if a view is missing or of another type and names the field
 * in the message. unbind nulls the same seven fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.RoundProgressBar;

public class BoxAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private BoxAdapter.ViewHolder target;

    public BoxAdapter$ViewHolder_ViewBinding(BoxAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgBgBox = Utils.findRequiredViewAsType(source, R.id.img_bg_box, "field 'imgBgBox'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
        target.txtCoinGold = Utils.findRequiredViewAsType(source, R.id.txt_coin_gold, "field 'txtCoinGold'", BlackMobileTextView.class);
        target.txtStar = Utils.findRequiredViewAsType(source, R.id.txt_star, "field 'txtStar'", BlackMobileTextView.class);
        target.imgObject = Utils.findRequiredViewAsType(source, R.id.img_object, "field 'imgObject'", ImageView.class);
        target.progressCoin = Utils.findRequiredViewAsType(source, R.id.progress_coin, "field 'progressCoin'", RoundProgressBar.class);
        target.progressStar = Utils.findRequiredViewAsType(source, R.id.progress_star, "field 'progressStar'", RoundProgressBar.class);
    }

    @Override
    public void unbind() {
        BoxAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBgBox = null;
        target.txtName = null;
        target.txtCoinGold = null;
        target.txtStar = null;
        target.imgObject = null;
        target.progressCoin = null;
        target.progressStar = null;
    }
}
