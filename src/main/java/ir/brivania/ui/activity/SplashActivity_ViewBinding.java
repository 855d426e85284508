/*
 * Binds the twelve view fields of SplashActivity to layout views and releases them again. One
 * constructor defaults to the window's decor view. The other performs a typed, required lookup for
 * each id and writes the result straight into the activity. unbind clears the target reference and
 * every field, and refuses to run twice.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Depends on the content view already being set, since the decor view is the root of every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, and the message names the quoted
    // field.
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txtLogin'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.relativeSplash = Utils.findRequiredViewAsType(source, R.id.relative_splash, "field 'relativeSplash'", RelativeLayout.class);
    target.relativeLogo = Utils.findRequiredViewAsType(source, R.id.relative_logo, "field 'relativeLogo'", RelativeLayout.class);
    target.txtPer = Utils.findRequiredViewAsType(source, R.id.txt_per, "field 'txtPer'", BlackMobileTextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.txt_size, "field 'txtSize'", BlackMobileTextView.class);
    target.txtVer = Utils.findRequiredViewAsType(source, R.id.txt_ver, "field 'txtVer'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // The layout id is player while the field is playerView; the error message uses the field
    // name, not the id.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", PlayerView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.relTrailer = Utils.findRequiredViewAsType(source, R.id.rel_trailer, "field 'relTrailer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a double unbind, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, any SplashActivity code still running, such as a callback, sees null for these
    // views.
    target.txtLogin = null;
    target.progressBar = null;
    target.imgLogo = null;
    target.relativeSplash = null;
    target.relativeLogo = null;
    target.txtPer = null;
    target.txtSize = null;
    target.txtVer = null;
    target.background = null;
    target.playerView = null;
    target.imgClose = null;
    target.relTrailer = null;
  }
}
