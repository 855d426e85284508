/*
 * Attaches the activity's URL text view and WebView by id and clears them again on unbind; a
 * second unbind throws IllegalStateException.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class WebPaymentActivity_ViewBinding implements Unbinder {
  private WebPaymentActivity target;

  public WebPaymentActivity_ViewBinding(WebPaymentActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebPaymentActivity_ViewBinding(WebPaymentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type.
    target.txtUrl = Utils.findRequiredViewAsType(source, R.id.txt_url, "field 'txtUrl'", BlackMobileTextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    WebPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUrl = null;
    target.web = null;
  }
}
