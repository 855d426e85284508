/*
 * Fills the four view fields of ReportQuestionDialogFragment from the inflated layout by id and,
 * on unbind, sets them back to null.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import ir.brivania.R;

public class ReportQuestionDialogFragment_ViewBinding implements Unbinder {
  private ReportQuestionDialogFragment target;

  @UiThread
  public ReportQuestionDialogFragment_ViewBinding(ReportQuestionDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportQuestionDialogFragment target = this.target;
    // Clearing target before the fields makes a second unbind() fail with IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.parent = null;
    target.pager = null;
    target.pageIndicatorView = null;
  }
}
