/*
 * Connects FridayPackActivity's seven view fields, including its DiscreteScrollView of packs, to
 * the views in its layout. Each view is looked up by id under a root view, the decor view by
 * default, and assigned with a type check. unbind clears the fields and throws if called twice.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.brivania.R;
import ir.brivania.customview.Loading;

public class FridayPackActivity_ViewBinding implements Unbinder {
  private FridayPackActivity target;

  @UiThread
  public FridayPackActivity_ViewBinding(FridayPackActivity target) {
    // Uses the window's decor view as the root, so this needs the layout to have been set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FridayPackActivity_ViewBinding(FridayPackActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or its view has
    // another type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.recPack = Utils.findRequiredViewAsType(source, R.id.rec_pack, "field 'recPack'", DiscreteScrollView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.relTest = Utils.findRequiredViewAsType(source, R.id.rel_test, "field 'relTest'", RelativeLayout.class);
    target.relHelp = Utils.findRequiredViewAsType(source, R.id.rel_help, "field 'relHelp'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayPackActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recPack = null;
    target.imgLogo = null;
    target.imgBackground = null;
    target.relTest = null;
    target.relHelp = null;
    target.loading = null;
  }
}
