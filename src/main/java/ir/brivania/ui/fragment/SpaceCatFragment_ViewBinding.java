/*
 * Fills the four view fields of SpaceCatFragment from its layout by id and, on unbind, sets them
 * back to null.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class SpaceCatFragment_ViewBinding implements Unbinder {
  private SpaceCatFragment target;

  @UiThread
  public SpaceCatFragment_ViewBinding(SpaceCatFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the field.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.txtEscat = Utils.findRequiredViewAsType(source, R.id.txt_escat, "field 'txtEscat'", BlackMobileTextView.class);
    target.recCat = Utils.findRequiredViewAsType(source, R.id.rec_cat, "field 'recCat'", RecyclerView.class);
    target.relCat = Utils.findRequiredViewAsType(source, R.id.rel_cat, "field 'relCat'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceCatFragment target = this.target;
    // Because target is cleared before the fields, calling unbind() twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.txtEscat = null;
    target.recCat = null;
    target.relCat = null;
  }
}
