/*
 * Binds the one image view of a PackGoldenTimeAdapter row on construction and clears it on unbind,
 * which may run only once.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class PackGoldenTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PackGoldenTimeAdapter.ViewHolder target;

  public PackGoldenTimeAdapter$ViewHolder_ViewBinding(PackGoldenTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row view lacks this id or holds another class there, naming the quoted field
    // in the message.
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    PackGoldenTimeAdapter.ViewHolder target = this.target;
    // The target is nulled before the field is cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackground = null;
  }
}
