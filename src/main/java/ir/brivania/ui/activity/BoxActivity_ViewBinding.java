/*
 * Fills the view fields of a BoxActivity from its layout and clears them again. The constructor
 * does every lookup at once, and unbind works only once per binding because it drops its target.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class BoxActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields get filled; unbind sets it to null, which also marks the binding
	 * as released.
	 */
	private BoxActivity target;

	public BoxActivity_ViewBinding(BoxActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	public BoxActivity_ViewBinding(BoxActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing under source or the view is not of the given
		// class; the quoted field name goes into that error message.
		target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
		target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
		target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
		target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
		target.progStar = Utils.findRequiredViewAsType(source, R.id.prog_star, "field 'progStar'", ProgressBar.class);
		target.txtStar = Utils.findRequiredViewAsType(source, R.id.txt_star, "field 'txtStar'", BlackMobileTextView.class);
		target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
		target.recBox = Utils.findRequiredViewAsType(source, R.id.rec_box, "field 'recBox'", RecyclerView.class);
		target.btnLawBox = Utils.findRequiredViewAsType(source, R.id.btn_law_box, "field 'btnLawBox'", BlackTextView.class);
	}

	@Override
	public void unbind() {
		BoxActivity target = this.target;
		// A second call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.progGold = null;
		target.txtGold = null;
		target.progSilver = null;
		target.txtSilver = null;
		target.progStar = null;
		target.txtStar = null;
		target.imgLogo = null;
		target.recBox = null;
		target.btnLawBox = null;
	}
}
