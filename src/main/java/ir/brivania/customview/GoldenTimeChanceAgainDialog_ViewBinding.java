/*
 * Binds GoldenTimeChanceAgainDialog's six view fields to views found by ID under the source view,
 * and unbind() sets them all back to null. ButterKnife.bind in show() builds this object and
 * returns it as the Unbinder that hide() calls.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class GoldenTimeChanceAgainDialog_ViewBinding implements Unbinder {
    private GoldenTimeChanceAgainDialog target;

    public GoldenTimeChanceAgainDialog_ViewBinding(GoldenTimeChanceAgainDialog target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the ID or the view has a different type. So
        // golden_time_chance_again_dialog must contain all six views, including btn_con even in
        // modes that never show it.
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BlackTextView.class);
        target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", RelativeLayout.class);
        target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", BlackMobileTextView.class);
        target.btnCoin = Utils.findRequiredViewAsType(source, R.id.btn_coin, "field 'btnCoin'", RelativeLayout.class);
        target.btnCon = Utils.findRequiredViewAsType(source, R.id.btn_con, "field 'btnCon'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GoldenTimeChanceAgainDialog target = this.target;
        // Because target is nulled first, a second unbind() reaches this check and throws, which
        // is why hide() calls it only while mDialog is non-null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.txtTitle = null;
        target.btnVideo = null;
        target.txtCoin = null;
        target.btnCoin = null;
        target.btnCon = null;
    }
}
