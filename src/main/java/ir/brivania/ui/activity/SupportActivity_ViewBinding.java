/*
 * Binds the four view fields of SupportActivity to layout views and releases them on unbind. Each
 * lookup is required and checked against the field's type. unbind clears the target first and then
 * each field, and throws if called again.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  public SupportActivity_ViewBinding(SupportActivity target) {
    // The decor view is the lookup root, so setContentView must come first, as in
    // SupportActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(SupportActivity target, View source) {
    this.target = target;

    // Throws at once, naming the quoted field, if the id is missing or the view is of another
    // class.
    target.spinCategory = Utils.findRequiredViewAsType(source, R.id.spin_category, "field 'spinCategory'", Spinner.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // A repeated unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinCategory = null;
    target.edtDescription = null;
    target.btnNext = null;
    target.imgLogo = null;
  }
}
