/*
 * Looks up the txt_lyric view in a lyric row and assigns it to the holder's txtLyric, throwing if
 * it is absent or not a BlackTextView. unbind clears that field and throws if called a second
 * time.
 */
package ir.brivania.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackTextView;

public class LyricGameFridayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LyricGameFridayAdapter.ViewHolder target;

  @UiThread
  public LyricGameFridayAdapter$ViewHolder_ViewBinding(LyricGameFridayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtLyric = Utils.findRequiredViewAsType(source, R.id.txt_lyric, "field 'txtLyric'", BlackTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricGameFridayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLyric = null;
  }
}
