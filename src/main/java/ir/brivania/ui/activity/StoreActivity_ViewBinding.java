/*
 * Binds the ten view fields of StoreActivity to views in its layout and releases them on unbind.
 * Each field gets a required, type-checked lookup from the source view. unbind nulls the target
 * reference first and then every field, so a second call fails instead of repeating.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  public StoreActivity_ViewBinding(StoreActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup throws immediately, naming the quoted field, if the id is missing or of a
    // different class.
    target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
    target.imgGoldCoin = Utils.findRequiredViewAsType(source, R.id.img_gold_coin, "field 'imgGoldCoin'", ImageView.class);
    target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
    target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
    target.imgGoldSilver = Utils.findRequiredViewAsType(source, R.id.img_gold_silver, "field 'imgGoldSilver'", ImageView.class);
    target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
    target.imgPlanet = Utils.findRequiredViewAsType(source, R.id.img_planet, "field 'imgPlanet'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.recCoin = Utils.findRequiredViewAsType(source, R.id.rec_coin, "field 'recCoin'", RecyclerView.class);
    target.imgShiny = Utils.findRequiredViewAsType(source, R.id.img_shiny, "field 'imgShiny'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A repeated unbind is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, StoreActivity code that reads these views gets null.
    target.progGold = null;
    target.imgGoldCoin = null;
    target.txtGold = null;
    target.progSilver = null;
    target.imgGoldSilver = null;
    target.txtSilver = null;
    target.imgPlanet = null;
    target.imgLogo = null;
    target.recCoin = null;
    target.imgShiny = null;
  }
}
