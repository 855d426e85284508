/*
 * Binds a friend-row holder's view fields to views found by id in an item layout, and clears them
 * again later. The constructor fills every field from the source view and keeps the holder. unbind
 * nulls the same fields and drops the holder, so each binding can be unbound once.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class FriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the stated class,
   * and the quoted field name appears in that error.
   */
  public FriendListAdapter$ViewHolder_ViewBinding(FriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.btnDuelGame = Utils.findRequiredViewAsType(source, R.id.btn_duel_game, "field 'btnDuelGame'", LinearLayout.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", LinearLayout.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", BlackMobileTextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.grLeft = Utils.findRequiredViewAsType(source, R.id.gr_left, "field 'grLeft'", ImageView.class);
    target.grRight = Utils.findRequiredViewAsType(source, R.id.gr_right, "field 'grRight'", ImageView.class);
    target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txtCounter'", BlackMobileTextView.class);
    target.relCounter = Utils.findRequiredViewAsType(source, R.id.rel_counter, "field 'relCounter'", RelativeLayout.class);
  }

  /**
   * A second call finds target already null and throws, so callers must unbind at most once.
   * Nulling the fields releases the views the holder was keeping.
   */
  @Override
  public void unbind() {
    FriendListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.btnDuelGame = null;
    target.btnChat = null;
    target.txtScore = null;
    target.txtName = null;
    target.imgCh = null;
    target.grLeft = null;
    target.grRight = null;
    target.txtCounter = null;
    target.relCounter = null;
  }
}
