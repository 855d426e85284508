/*
 * Connects PrivateChatFragment's view fields to the inflated layout. The constructor finds each
 * view in the source hierarchy by id, casts it to the field's type and assigns it to the fragment.
 * unbind clears every field and its own target reference, and a second call throws.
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
import ir.brivania.customview.BlackMobileTextView;

public class PrivateChatFragment_ViewBinding implements Unbinder {
  private PrivateChatFragment target;

  /**
   * Utils.findRequiredViewAsType fails with an exception naming the field if the layout lacks the
   * id or the view has another type, so a layout change shows up here when the view is created.
   */
  public PrivateChatFragment_ViewBinding(PrivateChatFragment target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", BlackMobileTextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
    target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
    target.recChat = Utils.findRequiredViewAsType(source, R.id.rec_chat, "field 'recChat'", RecyclerView.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", ImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", ImageView.class);
    target.relDown = Utils.findRequiredViewAsType(source, R.id.rel_down, "field 'relDown'", RelativeLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", ImageView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edtMessage'", EditText.class);
  }

  @Override
  public void unbind() {
    PrivateChatFragment target = this.target;
    // Guards against unbinding twice, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgBg = null;
    target.txtScore = null;
    target.txtName = null;
    target.imgCh = null;
    target.recChat = null;
    target.imgNew = null;
    target.btnDown = null;
    target.relDown = null;
    target.btnSend = null;
    target.edtMessage = null;
  }
}
