/*
 * Connects FridayMoneyActivity's view fields to the views in its layout. The constructor looks up
 * each id under a root view, which defaults to the window's decor view, and assigns it with a type
 * cast, failing if a view is absent. unbind then clears all twelve fields and can succeed only
 * once.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

public class FridayMoneyActivity_ViewBinding implements Unbinder {
  private FridayMoneyActivity target;

  @UiThread
  public FridayMoneyActivity_ViewBinding(FridayMoneyActivity target) {
    // The decor view only holds the layout after setContentView, so this must run after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FridayMoneyActivity_ViewBinding(FridayMoneyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view is of another type.
    target.txtStart = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txtStart'", BlackMobileTextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", BlackMobileTextView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'txtHour'", BlackMobileTextView.class);
    target.txtMin = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txtMin'", BlackMobileTextView.class);
    target.txtSec = Utils.findRequiredViewAsType(source, R.id.txt_sec, "field 'txtSec'", BlackMobileTextView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txtRegister'", BlackTextView.class);
    target.relRegister = Utils.findRequiredViewAsType(source, R.id.rel_register, "field 'relRegister'", RelativeLayout.class);
    target.relHelp = Utils.findRequiredViewAsType(source, R.id.rel_help, "field 'relHelp'", RelativeLayout.class);
    target.relTest = Utils.findRequiredViewAsType(source, R.id.rel_test, "field 'relTest'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayMoneyActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields end up null here; FridayMoneyActivity's onTick checks its four countdown views
    // for that null state before writing to them.
    target.txtStart = null;
    target.txtDay = null;
    target.txtHour = null;
    target.txtMin = null;
    target.txtSec = null;
    target.txtRegister = null;
    target.relRegister = null;
    target.relHelp = null;
    target.relTest = null;
    target.imgLogo = null;
    target.imgBackground = null;
    target.loading = null;
  }
}
