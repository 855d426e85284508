/*
 * Connects AddFriendDialog's annotated view fields to the views under a given root, and later
 * clears them. The constructor looks up each id in source and casts it to the field's type,
 * throwing at once if an id is missing or has another type. unbind() sets every one of those
 * fields back to null and can run only once per instance.
 */
package ir.brivania.customview;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

/**
 * Set only between construction and unbind(); null marks the bindings as cleared.
 */
public class AddFriendDialog_ViewBinding implements Unbinder {
  private AddFriendDialog target;

  /**
   * source must contain all fifteen ids, each with a view of the matching type.
   */
  public AddFriendDialog_ViewBinding(AddFriendDialog target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when a lookup fails.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", BlackTextView.class);
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUserName'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.linInfo = Utils.findRequiredViewAsType(source, R.id.lin_info, "field 'linInfo'", LinearLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", RelativeLayout.class);
    target.relFriend = Utils.findRequiredViewAsType(source, R.id.rel_friend, "field 'relFriend'", RelativeLayout.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", LinearLayout.class);
    target.relNotFind = Utils.findRequiredViewAsType(source, R.id.rel_not_find, "field 'relNotFind'", RelativeLayout.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", BlackMobileTextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", BlackMobileTextView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the target can be cleared before the fields are nulled; a second
    // unbind() throws IllegalStateException.
    AddFriendDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the dialog's null checks on its fields tell it the views are gone.
    target.txtTitle = null;
    target.edtUserName = null;
    target.btnSearch = null;
    target.linInfo = null;
    target.bg = null;
    target.imgCh = null;
    target.txtName = null;
    target.btnRequest = null;
    target.relFriend = null;
    target.btnInvite = null;
    target.relNotFind = null;
    target.txtError = null;
    target.imgClose = null;
    target.txtPhone = null;
    target.prog = null;
  }
}
