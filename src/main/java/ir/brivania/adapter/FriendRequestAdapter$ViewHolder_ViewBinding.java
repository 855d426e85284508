/*
 * Fills the six view fields of a friend-request holder from its layout by id, and clears them on
 * unbind. It follows the same once-only pattern as the friend-list binding: the constructor stores
 * the holder, and unbind throws if it has already run.
 */
package ir.brivania.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class FriendRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendRequestAdapter.ViewHolder target;

  /**
   * Any id absent from source, or a view of another class, makes the lookup throw with the field
   * named in the message.
   */
  public FriendRequestAdapter$ViewHolder_ViewBinding(FriendRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", BlackMobileTextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btnAccept'", ImageView.class);
    target.btnDeny = Utils.findRequiredViewAsType(source, R.id.btn_deny, "field 'btnDeny'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendRequestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.txtScore = null;
    target.txtName = null;
    target.imgCh = null;
    target.btnAccept = null;
    target.btnDeny = null;
  }
}
