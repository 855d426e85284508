/*
 * Binds the fifteen view fields of SpinActivity to views in its layout and later releases them.
 * The constructor looks up each id in a source view, casts the view to the field's declared type
 * and assigns it directly into the activity's fields. unbind nulls the same fields in the same
 * order. The binding must be built after the layout is set, and unbind can succeed only once per
 * binding.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;
import ir.brivania.customview.PielView;

import nl.dionsegijn.konfetti.KonfettiView;

public class SpinActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as already released.
   */
  private SpinActivity target;

  public SpinActivity_ViewBinding(SpinActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SpinActivity_ViewBinding(SpinActivity target, View source) {
    this.target = target;

    // Each required lookup throws immediately, citing the quoted field name, if the id is absent
    // under source or the view is not of the stated class, so a constructor that returns has
    // filled every field.
    target.imgStand = Utils.findRequiredViewAsType(source, R.id.img_stand, "field 'imgStand'", ImageView.class);
    target.imgTexts = Utils.findRequiredViewAsType(source, R.id.img_texts, "field 'imgTexts'", ImageView.class);
    target.txtTextSpin = Utils.findRequiredViewAsType(source, R.id.txt_text_spin, "field 'txtTextSpin'", BlackMobileTextView.class);
    // img_spin is typed as the custom PielView, so the layout must use that class for this id or
    // binding fails here.
    target.imgSpin = Utils.findRequiredViewAsType(source, R.id.img_spin, "field 'imgSpin'", PielView.class);
    target.linSpin = Utils.findRequiredViewAsType(source, R.id.lin_spin, "field 'linSpin'", RelativeLayout.class);
    target.relSpinOb = Utils.findRequiredViewAsType(source, R.id.rel_spin_ob, "field 'relSpinOb'", RelativeLayout.class);
    target.imgHandle = Utils.findRequiredViewAsType(source, R.id.img_handle, "field 'imgHandle'", ImageView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", RelativeLayout.class);
    target.relStand = Utils.findRequiredViewAsType(source, R.id.rel_stand, "field 'relStand'", RelativeLayout.class);
    target.relHandle = Utils.findRequiredViewAsType(source, R.id.rel_handle, "field 'relHandle'", RelativeLayout.class);
    target.imgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'imgStop'", ImageView.class);
    target.imgCoinSpin = Utils.findRequiredViewAsType(source, R.id.img_coin_spin, "field 'imgCoinSpin'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpinActivity target = this.target;
    // A second call to unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so this binding keeps no reference to the activity
    // once unbind returns.
    this.target = null;

    // After this point any SpinActivity code that reads these view fields gets null.
    target.imgStand = null;
    target.imgTexts = null;
    target.txtTextSpin = null;
    target.imgSpin = null;
    target.linSpin = null;
    target.relSpinOb = null;
    target.imgHandle = null;
    target.imgStart = null;
    target.viewKonfetti = null;
    target.cf = null;
    target.btnEnter = null;
    target.relStand = null;
    target.relHandle = null;
    target.imgStop = null;
    target.imgCoinSpin = null;
  }
}
