/*
 * Finds the help screen's back image, tab layout and pager by id under a root view and assigns
 * them to the activity's fields. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the fields and may run only once.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class FridayHelpActivity_ViewBinding implements Unbinder {
  private FridayHelpActivity target;

  @UiThread
  public FridayHelpActivity_ViewBinding(FridayHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FridayHelpActivity_ViewBinding(FridayHelpActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or holds a different view
    // type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tabHelp = Utils.findRequiredViewAsType(source, R.id.tab_help, "field 'tabHelp'", TabLayout.class);
    target.pagerHelp = Utils.findRequiredViewAsType(source, R.id.pager_help, "field 'pagerHelp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayHelpActivity target = this.target;
    // Repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tabHelp = null;
    target.pagerHelp = null;
  }
}
