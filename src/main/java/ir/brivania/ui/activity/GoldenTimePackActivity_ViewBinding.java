/*
 * Assigns the activity's annotated view fields from the inflated layout and clears them again. The
 * one-argument constructor passes the window's decor view as the search root to the two-argument
 * one, which looks up each of the 13 views by id with Utils.findRequiredViewAsType; that call
 * throws when an id is missing or the view has another type. unbind drops the target first, so a
 * second call throws, then nulls every field it set.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

public class GoldenTimePackActivity_ViewBinding implements Unbinder {
    private GoldenTimePackActivity target;

    public GoldenTimePackActivity_ViewBinding(GoldenTimePackActivity target) {
        // The decor view is the window's top-level view, so every view in the content layout is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public GoldenTimePackActivity_ViewBinding(GoldenTimePackActivity target, View source) {
        this.target = target;

        // Each lookup passes a field description that the library puts in its error message when
        // the view is missing or has the wrong type.
        target.recPack = Utils.findRequiredViewAsType(source, R.id.rec_pack, "field 'recPack'", RecyclerView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
        target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
        target.recCategory = Utils.findRequiredViewAsType(source, R.id.rec_category, "field 'recCategory'", RecyclerView.class);
        target.imgBackCategory = Utils.findRequiredViewAsType(source, R.id.img_back_category, "field 'imgBackCategory'", ImageView.class);
        target.relCategory = Utils.findRequiredViewAsType(source, R.id.rel_category, "field 'relCategory'", RelativeLayout.class);
        target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
        target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
        target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
        target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
        target.relPack = Utils.findRequiredViewAsType(source, R.id.rel_pack, "field 'relPack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GoldenTimePackActivity target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails at once instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the 13 fields set in the constructor, so the activity holds no view
        // references after unbinding.
        target.recPack = null;
        target.imgLogo = null;
        target.imgBackground = null;
        target.loading = null;
        target.stars = null;
        target.recCategory = null;
        target.imgBackCategory = null;
        target.relCategory = null;
        target.progGold = null;
        target.txtGold = null;
        target.progSilver = null;
        target.txtSilver = null;
        target.relPack = null;
    }
}
