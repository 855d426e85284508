/*
 * Finds FridayGamePlayActivity's views under a root view and assigns them to its fields: the level
 * scroller, two side views, the stars view, and a Loading view stored in cf. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls the same fields, and a
 * second unbind throws.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.Loading;

public class FridayGamePlayActivity_ViewBinding implements Unbinder {
  private FridayGamePlayActivity target;

  @UiThread
  public FridayGamePlayActivity_ViewBinding(FridayGamePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FridayGamePlayActivity_ViewBinding(FridayGamePlayActivity target, View source) {
    this.target = target;

    target.recLevel = Utils.findRequiredViewAsType(source, R.id.rec_level, "field 'recLevel'", DiscreteScrollView.class);
    // viLeft and viRight are looked up as plain Views, so any view type with these ids is
    // accepted.
    target.viLeft = Utils.findRequiredView(source, R.id.vi_left, "field 'viLeft'");
    target.viRight = Utils.findRequiredView(source, R.id.vi_right, "field 'viRight'");
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    // The field named cf holds a Loading view found under the same id.
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayGamePlayActivity target = this.target;
    // target is cleared on the first unbind, which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recLevel = null;
    target.viLeft = null;
    target.viRight = null;
    target.stars = null;
    target.cf = null;
  }
}
