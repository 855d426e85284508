/*
 * Connects StoreDetailActivity's view fields to views found by id and clears them again. The
 * one-argument constructor uses the activity window's decor view as the source. The two-argument
 * constructor looks up all eighteen ids and throws if a view is missing or cannot be cast to the
 * stated class. unbind nulls every field and works once; a second call throws
 * IllegalStateException.
 */
package ir.brivania.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private StoreDetailActivity target;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Searches the whole window, so every bound id must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Each quoted field name is used in the exception message when its id is missing or its view
    // has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The title is bound as the project's BlackTextView, so the layout must declare that type for
    // this id.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BlackTextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.relUp = Utils.findRequiredViewAsType(source, R.id.rel_up, "field 'relUp'", RelativeLayout.class);
    target.progGold = Utils.findRequiredViewAsType(source, R.id.prog_gold, "field 'progGold'", ProgressBar.class);
    target.imgGoldCoin = Utils.findRequiredViewAsType(source, R.id.img_gold_coin, "field 'imgGoldCoin'", ImageView.class);
    // The gold, silver and three counter text fields are all bound as BlackMobileTextView; a plain
    // TextView at these ids would fail the cast.
    target.txtGold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txtGold'", BlackMobileTextView.class);
    target.progSilver = Utils.findRequiredViewAsType(source, R.id.prog_silver, "field 'progSilver'", ProgressBar.class);
    target.imgGoldSilver = Utils.findRequiredViewAsType(source, R.id.img_gold_silver, "field 'imgGoldSilver'", ImageView.class);
    target.txtSilver = Utils.findRequiredViewAsType(source, R.id.txt_silver, "field 'txtSilver'", BlackMobileTextView.class);
    target.relDown = Utils.findRequiredViewAsType(source, R.id.rel_down, "field 'relDown'", RelativeLayout.class);
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.rel_info, "field 'relInfo'", LinearLayout.class);
    // The RecyclerView is bound here as a plain view; its adapter and layout manager are not set
    // by this binding.
    target.recCoin = Utils.findRequiredViewAsType(source, R.id.rec_coin, "field 'recCoin'", RecyclerView.class);
    target.relPack = Utils.findRequiredViewAsType(source, R.id.rel_pack, "field 'relPack'", LinearLayout.class);
    target.txtCounterTimer = Utils.findRequiredViewAsType(source, R.id.txt_counter_timer, "field 'txtCounterTimer'", BlackMobileTextView.class);
    target.txtCounterEasy = Utils.findRequiredViewAsType(source, R.id.txt_counter_easy, "field 'txtCounterEasy'", BlackMobileTextView.class);
    target.txtCounterDel = Utils.findRequiredViewAsType(source, R.id.txt_counter_del, "field 'txtCounterDel'", BlackMobileTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an already released
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException, so unbind
    // belongs at the end of the view's lifetime.
    target.imageView = null;
    target.txtTitle = null;
    target.imgClose = null;
    target.imgBack = null;
    target.relUp = null;
    target.progGold = null;
    target.imgGoldCoin = null;
    target.txtGold = null;
    target.progSilver = null;
    target.imgGoldSilver = null;
    target.txtSilver = null;
    target.relDown = null;
    target.relInfo = null;
    target.recCoin = null;
    target.relPack = null;
    target.txtCounterTimer = null;
    target.txtCounterEasy = null;
    target.txtCounterDel = null;
  }
}
