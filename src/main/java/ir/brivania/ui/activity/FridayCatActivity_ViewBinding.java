/*
 * Finds the recycler, background image and Loading views by id under a root view and stores them
 * in the activity's fields. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the fields and the stored target.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.Loading;

public class FridayCatActivity_ViewBinding implements Unbinder {
  private FridayCatActivity target;

  @UiThread
  public FridayCatActivity_ViewBinding(FridayCatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FridayCatActivity_ViewBinding(FridayCatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has a
    // different type, so the layout must contain all three views.
    target.recCat = Utils.findRequiredViewAsType(source, R.id.rec_cat, "field 'recCat'", RecyclerView.class);
    target.imgBgCat = Utils.findRequiredViewAsType(source, R.id.img_bg_cat, "field 'imgBgCat'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayCatActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recCat = null;
    target.imgBgCat = null;
    target.loading = null;
  }
}
