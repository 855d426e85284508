/*
 * Connects the fragment's six view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind; ButterKnife.bind in the fragment returns this object as its
 * Unbinder.
 */
package ir.brivania.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.percentlayout.widget.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class FridayMusicGameFragment_ViewBinding implements Unbinder {
  private FridayMusicGameFragment target;

  @UiThread
  public FridayMusicGameFragment_ViewBinding(FridayMusicGameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, naming the
    // quoted field in the message.
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", BlackMobileTextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", BlackMobileTextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.rel_info, "field 'relInfo'", PercentRelativeLayout.class);
    target.txtLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'txtLevel'", BlackMobileTextView.class);
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FridayMusicGameFragment target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCount = null;
    target.txtDetail = null;
    target.btnStart = null;
    target.relInfo = null;
    target.txtLevel = null;
    target.imgStar = null;
  }
}
