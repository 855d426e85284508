/*
 * Connects AboutActivity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any view it is given. Each required lookup throws if its id is missing or the view has
 * the wrong type.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.txtSite = Utils.findRequiredViewAsType(source, R.id.txt_site, "field 'txtSite'", BlackTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", BlackTextView.class);
    target.txtInsta = Utils.findRequiredViewAsType(source, R.id.txt_insta, "field 'txtInsta'", BlackTextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.txtSite = null;
    target.txtEmail = null;
    target.txtInsta = null;
  }
}
