/*
 * Fills the view fields of a CharacterSelectActivity from its layout and clears them again.
 * Construction does all the lookups, and unbind may run only once.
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

public class CharacterSelectActivity_ViewBinding implements Unbinder {
	private CharacterSelectActivity target;

	public CharacterSelectActivity_ViewBinding(CharacterSelectActivity target) {
		// Searches from the window's decor view, so setContentView must already have run, as it
		// has in onCreate before ButterKnife.bind.
		this(target, target.getWindow().getDecorView());
	}

	public CharacterSelectActivity_ViewBinding(CharacterSelectActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another class.
		target.recChar = Utils.findRequiredViewAsType(source, R.id.rec_char, "field 'recChar'", RecyclerView.class);
		target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
		target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
		target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
		target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
		target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
	}

	@Override
	public void unbind() {
		CharacterSelectActivity target = this.target;
		// The null target marks a binding already released, so a repeat call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recChar = null;
		target.imgLogo = null;
		target.progGold = null;
		target.txtGold = null;
		target.progSilver = null;
		target.txtSilver = null;
	}
}
