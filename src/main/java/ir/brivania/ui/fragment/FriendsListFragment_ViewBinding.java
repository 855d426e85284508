/*
 * Connects each @BindView field of FriendsListFragment to its view in the inflated layout, and
 * sets those fields back to null when the binding is released. ButterKnife.bind in onCreateView
 * creates this object, and onDestroyView calls unbind on the Unbinder it returned.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;

public class FriendsListFragment_ViewBinding implements Unbinder {
  private FriendsListFragment target;

  /**
   * Every lookup is required. A missing id, or a view of another type, throws with the field name
   * in the message, so the layout ids and the field types must match.
   */
  public FriendsListFragment_ViewBinding(FriendsListFragment target, View source) {
    this.target = target;

    target.imgChFriend2 = Utils.findRequiredViewAsType(source, R.id.img_ch_friend2, "field 'imgChFriend2'", ImageView.class);
    target.imgChFriend1 = Utils.findRequiredViewAsType(source, R.id.img_ch_friend1, "field 'imgChFriend1'", ImageView.class);
    target.imgChFriend = Utils.findRequiredViewAsType(source, R.id.img_ch_friend, "field 'imgChFriend'", ImageView.class);
    target.relChFriend = Utils.findRequiredViewAsType(source, R.id.rel_ch_friend, "field 'relChFriend'", RelativeLayout.class);
    target.txtRequestFriend = Utils.findRequiredViewAsType(source, R.id.txt_request_friend, "field 'txtRequestFriend'", BlackMobileTextView.class);
    target.relRequestFriend = Utils.findRequiredViewAsType(source, R.id.rel_request_friend, "field 'relRequestFriend'", RelativeLayout.class);
    target.recRequest = Utils.findRequiredViewAsType(source, R.id.rec_request, "field 'recRequest'", RecyclerView.class);
    target.relFriendList = Utils.findRequiredViewAsType(source, R.id.rel_friend_list, "field 'relFriendList'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.recRequestFriend = Utils.findRequiredViewAsType(source, R.id.rec_request_friend, "field 'recRequestFriend'", RecyclerView.class);
    target.relRequestFriendList = Utils.findRequiredViewAsType(source, R.id.rel_request_friend_list, "field 'relRequestFriendList'", LinearLayout.class);
    target.txtNotFound = Utils.findRequiredViewAsType(source, R.id.txt_not_found, "field 'txtNotFound'", BlackMobileTextView.class);
    target.btnAddFriend = Utils.findRequiredViewAsType(source, R.id.btn_add_friend, "field 'btnAddFriend'", ImageView.class);
  }

  /**
   * Can run only once. The target reference is cleared first, so a second call throws
   * IllegalStateException. Afterwards every bound field is null, which is why the fragment
   * null-checks views in callbacks that can arrive late.
   */
  @Override
  public void unbind() {
    FriendsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChFriend2 = null;
    target.imgChFriend1 = null;
    target.imgChFriend = null;
    target.relChFriend = null;
    target.txtRequestFriend = null;
    target.relRequestFriend = null;
    target.recRequest = null;
    target.relFriendList = null;
    target.imgBack = null;
    target.recRequestFriend = null;
    target.relRequestFriendList = null;
    target.txtNotFound = null;
    target.btnAddFriend = null;
  }
}
