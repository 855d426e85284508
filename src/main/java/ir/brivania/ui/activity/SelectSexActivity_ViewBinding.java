/*
 * Connects SelectSexActivity's view fields to views found by id and clears them again. The
 * one-argument constructor uses the activity window's decor view as the source. The two-argument
 * constructor looks up all thirteen ids and throws if a view is missing or has another type.
 * unbind nulls every field and works once; a second call throws IllegalStateException.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.Loading;

public class SelectSexActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private SelectSexActivity target;

  @UiThread
  public SelectSexActivity_ViewBinding(SelectSexActivity target) {
    // Searches the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSexActivity_ViewBinding(SelectSexActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id is missing or the view
    // cannot be cast to the given class.
    target.relativeSelect = Utils.findRequiredViewAsType(source, R.id.relative_select, "field 'relativeSelect'", RelativeLayout.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    target.relativeLogin = Utils.findRequiredViewAsType(source, R.id.relative_login, "field 'relativeLogin'", RelativeLayout.class);
    target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'txtSelected'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.linierMale = Utils.findRequiredViewAsType(source, R.id.linier_male, "field 'linierMale'", RelativeLayout.class);
    target.linierFemale = Utils.findRequiredViewAsType(source, R.id.linier_female, "field 'linierFemale'", RelativeLayout.class);
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    target.linierSelected = Utils.findRequiredViewAsType(source, R.id.linier_selected, "field 'linierSelected'", RelativeLayout.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", RelativeLayout.class);
    // cf is bound as the Loading view that SelectSexActivity shows and hides around its requests.
    target.cf = Utils.findRequiredViewAsType(source, R.id.cf, "field 'cf'", Loading.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSexActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.relativeSelect = null;
    target.edtName = null;
    target.txtSubmit = null;
    target.relativeLogin = null;
    target.txtSelected = null;
    target.textView = null;
    target.linierMale = null;
    target.linierFemale = null;
    target.imgSelected = null;
    target.linierSelected = null;
    target.btnVerify = null;
    target.cf = null;
    target.parent = null;
  }
}
