/*
 * Binds the views of SpaceActivity's layout to the activity's fields and later clears them. A
 * constructor resolves each view by resource id under a root view, casts it to the field's type
 * and stores it on the activity. unbind resets every one of those fields to null. The binding
 * keeps the activity in target between the two steps, and unbind may run only once.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nvanbenschoten.motion.ParallaxImageView;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.Loading;

public class SpaceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; null means the bindings were already
   * cleared.
   */
  private SpaceActivity target;

  /**
   * Takes the window's decor view as root, so the layout must be set as content first; otherwise
   * the required lookups throw.
   */
  public SpaceActivity_ViewBinding(SpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException when its id is not found under source or the view is
   * not of the given class; the quoted field text goes into that message. A failure stops binding
   * partway, with earlier fields already set.
   */
  public SpaceActivity_ViewBinding(SpaceActivity target, View source) {
    this.target = target;

    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.imgShinLevel = Utils.findRequiredViewAsType(source, R.id.img_shin_level, "field 'imgShinLevel'", ImageView.class);
    target.pagerState = Utils.findRequiredViewAsType(source, R.id.pager_state, "field 'pagerState'", ViewPager.class);
    // Uses the framework id android.R.id.background, not the app's R, so the layout must declare
    // this view with the android namespace id.
    target.background = Utils.findRequiredViewAsType(source, android.R.id.background, "field 'background'", ParallaxImageView.class);
    target.imgShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'imgShadow'", ImageView.class);
    // Six state images, one id per number; each must exist, or binding fails at the first missing
    // one.
    target.imgState1 = Utils.findRequiredViewAsType(source, R.id.img_state1, "field 'imgState1'", ImageView.class);
    target.imgState2 = Utils.findRequiredViewAsType(source, R.id.img_state2, "field 'imgState2'", ImageView.class);
    target.imgState3 = Utils.findRequiredViewAsType(source, R.id.img_state3, "field 'imgState3'", ImageView.class);
    target.imgState4 = Utils.findRequiredViewAsType(source, R.id.img_state4, "field 'imgState4'", ImageView.class);
    target.imgState5 = Utils.findRequiredViewAsType(source, R.id.img_state5, "field 'imgState5'", ImageView.class);
    target.imgState6 = Utils.findRequiredViewAsType(source, R.id.img_state6, "field 'imgState6'", ImageView.class);
    target.linierStore = Utils.findRequiredViewAsType(source, R.id.linier_store, "field 'linierStore'", RelativeLayout.class);
    // Gold and silver each bind a ProgressBar followed by its BlackMobileTextView.
    target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
    target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
    target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
    target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
    target.btnConvert = Utils.findRequiredViewAsType(source, R.id.btn_convert, "field 'btnConvert'", ImageView.class);
    // Five energy images, numbered 1 to 5, each with its own id.
    target.imgEnergi1 = Utils.findRequiredViewAsType(source, R.id.img_energi1, "field 'imgEnergi1'", ImageView.class);
    target.imgEnergi2 = Utils.findRequiredViewAsType(source, R.id.img_energi2, "field 'imgEnergi2'", ImageView.class);
    target.imgEnergi3 = Utils.findRequiredViewAsType(source, R.id.img_energi3, "field 'imgEnergi3'", ImageView.class);
    target.imgEnergi4 = Utils.findRequiredViewAsType(source, R.id.img_energi4, "field 'imgEnergi4'", ImageView.class);
    target.imgEnergi5 = Utils.findRequiredViewAsType(source, R.id.img_energi5, "field 'imgEnergi5'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgLeftAnim = Utils.findRequiredViewAsType(source, R.id.img_left_anim, "field 'imgLeftAnim'", ImageView.class);
    target.imgRightAnim = Utils.findRequiredViewAsType(source, R.id.img_right_anim, "field 'imgRightAnim'", ImageView.class);
    // The planet name is a plain TextView, while the station number beside it uses
    // BlackMobileTextView.
    target.txtPlanetName = Utils.findRequiredViewAsType(source, R.id.txt_planet_name, "field 'txtPlanetName'", TextView.class);
    target.txtStattionNum = Utils.findRequiredViewAsType(source, R.id.txt_stattion_num, "field 'txtStattionNum'", BlackMobileTextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    target.relBox = Utils.findRequiredViewAsType(source, R.id.rel_box, "field 'relBox'", RelativeLayout.class);
    target.imgBox = Utils.findRequiredViewAsType(source, R.id.img_box, "field 'imgBox'", ImageView.class);
    target.imgPalnet = Utils.findRequiredViewAsType(source, R.id.img_palnet, "field 'imgPalnet'", ImageView.class);
    // Award and condition texts are AutoResizeTextView, so the layout must declare that class for
    // both ids.
    target.txtAward = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'txtAward'", AutoResizeTextView.class);
    target.txtCond = Utils.findRequiredViewAsType(source, R.id.txt_cond, "field 'txtCond'", AutoResizeTextView.class);
    // Five timer texts, numbered 1 to 5, each bound by its own id.
    target.txtTimer1 = Utils.findRequiredViewAsType(source, R.id.txt_timer1, "field 'txtTimer1'", BlackMobileTextView.class);
    target.txtTimer2 = Utils.findRequiredViewAsType(source, R.id.txt_timer2, "field 'txtTimer2'", BlackMobileTextView.class);
    target.txtTimer3 = Utils.findRequiredViewAsType(source, R.id.txt_timer3, "field 'txtTimer3'", BlackMobileTextView.class);
    target.txtTimer4 = Utils.findRequiredViewAsType(source, R.id.txt_timer4, "field 'txtTimer4'", BlackMobileTextView.class);
    target.txtTimer5 = Utils.findRequiredViewAsType(source, R.id.txt_timer5, "field 'txtTimer5'", BlackMobileTextView.class);
    // The field is named loading but is looked up by the id cf; renaming either side needs the
    // other kept in step.
    target.loading = Utils.findRequiredViewAsType(source, R.id.cf, "field 'loading'", Loading.class);
    target.imgCond = Utils.findRequiredViewAsType(source, R.id.img_cond, "field 'imgCond'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target once and clears this.target before the field resets, so a repeated unbind
    // throws instead of running again.
    SpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 41 fields set in the constructor, so the activity no longer holds these views; a
    // field added to the constructor needs a matching reset here.
    target.stars = null;
    target.imgShinLevel = null;
    target.pagerState = null;
    target.background = null;
    target.imgShadow = null;
    target.imgState1 = null;
    target.imgState2 = null;
    target.imgState3 = null;
    target.imgState4 = null;
    target.imgState5 = null;
    target.imgState6 = null;
    target.linierStore = null;
    target.progGold = null;
    target.txtGold = null;
    target.progSilver = null;
    target.txtSilver = null;
    target.btnConvert = null;
    target.imgEnergi1 = null;
    target.imgEnergi2 = null;
    target.imgEnergi3 = null;
    target.imgEnergi4 = null;
    target.imgEnergi5 = null;
    target.imgLogo = null;
    target.imgClose = null;
    target.imgLeftAnim = null;
    target.imgRightAnim = null;
    target.txtPlanetName = null;
    target.txtStattionNum = null;
    target.btnPlay = null;
    target.relBox = null;
    target.imgBox = null;
    target.imgPalnet = null;
    target.txtAward = null;
    target.txtCond = null;
    target.txtTimer1 = null;
    target.txtTimer2 = null;
    target.txtTimer3 = null;
    target.txtTimer4 = null;
    target.txtTimer5 = null;
    target.loading = null;
    target.imgCond = null;
  }
}
