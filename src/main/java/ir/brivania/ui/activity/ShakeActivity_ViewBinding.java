/*
 * Binds the views of ShakeActivity's layout to the activity's fields and later clears them.
 * Construction finds each view by resource id under a root view, casts it to the field's type and
 * assigns it. unbind then nulls those fields. The shared state is target: it is set on
 * construction, and cleared by the first unbind, after which another unbind throws.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.RadarView.RadarScanView;
import ir.brivania.customview.ShakePartnerView;

public class ShakeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; null after unbind, which also makes any later unbind fail.
   */
  private ShakeActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the lookups throw for missing views.
   */
  public ShakeActivity_ViewBinding(ShakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, and each throws IllegalStateException naming the quoted field if its id
   * is absent or its view has the wrong class. The first failure stops binding and leaves earlier
   * fields assigned.
   */
  public ShakeActivity_ViewBinding(ShakeActivity target, View source) {
    this.target = target;

    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarScanView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.imgCircleCh = Utils.findRequiredViewAsType(source, R.id.img_circle_ch, "field 'imgCircleCh'", ImageView.class);
    target.imgCircleRightCh = Utils.findRequiredViewAsType(source, R.id.img_circle_right_ch, "field 'imgCircleRightCh'", ImageView.class);
    target.imgCircleLeftCh = Utils.findRequiredViewAsType(source, R.id.img_circle_left_ch, "field 'imgCircleLeftCh'", ImageView.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ImageView.class);
    // Ten ShakePartnerView fields, shakePa1 to shakePa10, each tied to its own numbered id; the
    // layout must contain all ten.
    target.shakePa1 = Utils.findRequiredViewAsType(source, R.id.shake_pa1, "field 'shakePa1'", ShakePartnerView.class);
    target.shakePa2 = Utils.findRequiredViewAsType(source, R.id.shake_pa2, "field 'shakePa2'", ShakePartnerView.class);
    target.shakePa3 = Utils.findRequiredViewAsType(source, R.id.shake_pa3, "field 'shakePa3'", ShakePartnerView.class);
    target.shakePa4 = Utils.findRequiredViewAsType(source, R.id.shake_pa4, "field 'shakePa4'", ShakePartnerView.class);
    target.shakePa5 = Utils.findRequiredViewAsType(source, R.id.shake_pa5, "field 'shakePa5'", ShakePartnerView.class);
    target.shakePa6 = Utils.findRequiredViewAsType(source, R.id.shake_pa6, "field 'shakePa6'", ShakePartnerView.class);
    target.shakePa7 = Utils.findRequiredViewAsType(source, R.id.shake_pa7, "field 'shakePa7'", ShakePartnerView.class);
    target.shakePa8 = Utils.findRequiredViewAsType(source, R.id.shake_pa8, "field 'shakePa8'", ShakePartnerView.class);
    target.shakePa9 = Utils.findRequiredViewAsType(source, R.id.shake_pa9, "field 'shakePa9'", ShakePartnerView.class);
    target.shakePa10 = Utils.findRequiredViewAsType(source, R.id.shake_pa10, "field 'shakePa10'", ShakePartnerView.class);
    target.relCh = Utils.findRequiredViewAsType(source, R.id.rel_ch, "field 'relCh'", RelativeLayout.class);
    // These three image fields are bound in the order pa2, pa1, then pa; the order is harmless
    // because each lookup stands alone.
    target.imgChPa2 = Utils.findRequiredViewAsType(source, R.id.img_ch_pa2, "field 'imgChPa2'", ImageView.class);
    target.imgChPa1 = Utils.findRequiredViewAsType(source, R.id.img_ch_pa1, "field 'imgChPa1'", ImageView.class);
    target.imgChPa = Utils.findRequiredViewAsType(source, R.id.img_ch_pa, "field 'imgChPa'", ImageView.class);
    target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txtCounter'", BlackMobileTextView.class);
    target.relRequest = Utils.findRequiredViewAsType(source, R.id.rel_request, "field 'relRequest'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a second call sees null and throws rather than repeating
    // the work.
    ShakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the 23 views found in the constructor; the two lists
    // must stay in step when fields change.
    target.radar = null;
    target.imgCh = null;
    target.imgCircleCh = null;
    target.imgCircleRightCh = null;
    target.imgCircleLeftCh = null;
    target.degree = null;
    target.shakePa1 = null;
    target.shakePa2 = null;
    target.shakePa3 = null;
    target.shakePa4 = null;
    target.shakePa5 = null;
    target.shakePa6 = null;
    target.shakePa7 = null;
    target.shakePa8 = null;
    target.shakePa9 = null;
    target.shakePa10 = null;
    target.relCh = null;
    target.imgChPa2 = null;
    target.imgChPa1 = null;
    target.imgChPa = null;
    target.txtCounter = null;
    target.relRequest = null;
    target.imgLogo = null;
  }
}
