/*
 * Connects the chat fragment's view fields to the views of an inflated layout through ButterKnife,
 * and clears them again later. The constructor looks up each view by id and casts it to the
 * field's class. unbind() nulls the same fields so the fragment no longer holds views once its
 * layout is torn down. unbind() may run only once per binding.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;

public class GlobalChatFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the bindings as cleared.
   */
  private GlobalChatFragment target;

  public GlobalChatFragment_ViewBinding(GlobalChatFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view has a different class, so the layout must contain all eleven ids.
    target.recChat = Utils.findRequiredViewAsType(source, R.id.rec_chat, "field 'recChat'", RecyclerView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", ImageView.class);
    target.linChat = Utils.findRequiredViewAsType(source, R.id.lin_chat, "field 'linChat'", RelativeLayout.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", ImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", ImageView.class);
    target.relDown = Utils.findRequiredViewAsType(source, R.id.rel_down, "field 'relDown'", RelativeLayout.class);
    target.btnRequestFriend = Utils.findRequiredViewAsType(source, R.id.btn_request_friend, "field 'btnRequestFriend'", RelativeLayout.class);
    target.btnReportFriend = Utils.findRequiredViewAsType(source, R.id.btn_report_friend, "field 'btnReportFriend'", RelativeLayout.class);
    target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field 'btnProfile'", RelativeLayout.class);
    target.relSetting = Utils.findRequiredViewAsType(source, R.id.rel_setting, "field 'relSetting'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GlobalChatFragment target = this.target;
    // A second call finds target already null and throws, because the reference is cleared before
    // the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recChat = null;
    target.edtMessage = null;
    target.btnSend = null;
    target.linChat = null;
    target.imgNew = null;
    target.btnDown = null;
    target.relDown = null;
    target.btnRequestFriend = null;
    target.btnReportFriend = null;
    target.btnProfile = null;
    target.relSetting = null;
  }
}
