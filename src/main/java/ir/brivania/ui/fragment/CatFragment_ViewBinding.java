/*
 * Attaches the category fragment's question text, the second text view, the category grid and its
 * container by id, and clears them on unbind. Each lookup throws if the id is missing or has
 * another type. A second unbind throws IllegalStateException.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class CatFragment_ViewBinding implements Unbinder {
  private CatFragment target;

  public CatFragment_ViewBinding(CatFragment target, View source) {
    this.target = target;

    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.txtEscat = Utils.findRequiredViewAsType(source, R.id.txt_escat, "field 'txtEscat'", BlackMobileTextView.class);
    target.recCat = Utils.findRequiredViewAsType(source, R.id.rec_cat, "field 'recCat'", RecyclerView.class);
    target.relCat = Utils.findRequiredViewAsType(source, R.id.rel_cat, "field 'relCat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the check above.
    this.target = null;

    target.txtQuestion = null;
    target.txtEscat = null;
    target.recCat = null;
    target.relCat = null;
  }
}
