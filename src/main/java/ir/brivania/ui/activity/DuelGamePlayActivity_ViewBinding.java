/*
 * Fills DuelGamePlayActivity's view fields from its layout and clears them again, with the same
 * lifecycle as the other activity bindings: construct once after the layout is in place, then call
 * unbind() exactly once. The constructor resolves each id under the given root, type-checks it and
 * writes it into the activity's field in the listed order. A missing id or wrong widget class
 * throws IllegalStateException and leaves the later fields unset. unbind() detaches the activity
 * first and then resets the fields to null.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;
import ir.brivania.customview.Loading;

public class DuelGamePlayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind() has run; that null is what turns a repeated unbind()
   * into an exception.
   */
  private DuelGamePlayActivity target;

  public DuelGamePlayActivity_ViewBinding(DuelGamePlayActivity target) {
    // Searches from the window's decor view, so every id below must exist in the window's current
    // hierarchy when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and the quoted string is the field name that the exception message
   * reports, so keep it in step if a field is renamed.
   */
  public DuelGamePlayActivity_ViewBinding(DuelGamePlayActivity target, View source) {
    this.target = target;

    target.recGame = Utils.findRequiredViewAsType(source, R.id.rec_game, "field 'recGame'", RecyclerView.class);
    target.txtScoreRight = Utils.findRequiredViewAsType(source, R.id.txt_score_right, "field 'txtScoreRight'", BlackMobileTextView.class);
    // Unlike DuelActivity's binding, the name labels here are requested as BlackMobileTextView, so
    // the matching fields in DuelGamePlayActivity and the views in this screen's layout must use
    // that class.
    target.txtNameRight = Utils.findRequiredViewAsType(source, R.id.txt_name_right, "field 'txtNameRight'", BlackMobileTextView.class);
    target.imgChRight = Utils.findRequiredViewAsType(source, R.id.img_ch_right, "field 'imgChRight'", ImageView.class);
    target.txtScoreLeft = Utils.findRequiredViewAsType(source, R.id.txt_score_left, "field 'txtScoreLeft'", BlackMobileTextView.class);
    target.txtNameLeft = Utils.findRequiredViewAsType(source, R.id.txt_name_left, "field 'txtNameLeft'", BlackMobileTextView.class);
    target.imgChLeft = Utils.findRequiredViewAsType(source, R.id.img_ch_left, "field 'imgChLeft'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", BlackMobileTextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", BlackMobileTextView.class);
    target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    target.progTimer = Utils.findRequiredViewAsType(source, R.id.prog_timer, "field 'progTimer'", ProgressBar.class);
    target.relTimer = Utils.findRequiredViewAsType(source, R.id.rel_timer, "field 'relTimer'", RelativeLayout.class);
    target.relInfo = Utils.findRequiredViewAsType(source, R.id.rel_info, "field 'relInfo'", RelativeLayout.class);
    // relQuestion is a LinearLayout even though it shares the rel prefix with the RelativeLayouts
    // around it; relChatMsg and relChatMsgRight further down are LinearLayouts as well.
    target.relQuestion = Utils.findRequiredViewAsType(source, R.id.rel_question, "field 'relQuestion'", LinearLayout.class);
    target.relGame = Utils.findRequiredViewAsType(source, R.id.rel_game, "field 'relGame'", RelativeLayout.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", BlackTextView.class);
    target.imgCat = Utils.findRequiredViewAsType(source, R.id.img_cat, "field 'imgCat'", ImageView.class);
    target.txtCat = Utils.findRequiredViewAsType(source, R.id.txt_cat, "field 'txtCat'", BlackTextView.class);
    target.relCat = Utils.findRequiredViewAsType(source, R.id.rel_cat, "field 'relCat'", RelativeLayout.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", BlackMobileTextView.class);
    target.relCatInfo = Utils.findRequiredViewAsType(source, R.id.rel_cat_info, "field 'relCatInfo'", RelativeLayout.class);
    // loading is the app's own Loading view, and the cast happens inside the lookup, so a plain
    // View with this id in the layout would fail here.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
    target.txtRetry = Utils.findRequiredViewAsType(source, R.id.txt_retry, "field 'txtRetry'", BlackMobileTextView.class);
    // viLeft and viRight use findRequiredView with no class check. They are stored as plain View,
    // so any widget type in the layout is accepted and only their presence is enforced.
    target.viLeft = Utils.findRequiredView(source, R.id.vi_left, "field 'viLeft'");
    target.viRight = Utils.findRequiredView(source, R.id.vi_right, "field 'viRight'");
    target.txtChat = Utils.findRequiredViewAsType(source, R.id.txt_chat, "field 'txtChat'", BlackMobileTextView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
    target.txtChatRight = Utils.findRequiredViewAsType(source, R.id.txt_chat_right, "field 'txtChatRight'", BlackMobileTextView.class);
    target.imgCoinRef = Utils.findRequiredViewAsType(source, R.id.img_coin_ref, "field 'imgCoinRef'", ImageView.class);
    target.txtRef = Utils.findRequiredViewAsType(source, R.id.txt_ref, "field 'txtRef'", BlackMobileTextView.class);
    target.relRef = Utils.findRequiredViewAsType(source, R.id.rel_ref, "field 'relRef'", RelativeLayout.class);
    target.imgCoinRemove = Utils.findRequiredViewAsType(source, R.id.img_coin_remove, "field 'imgCoinRemove'", ImageView.class);
    target.txtRemove = Utils.findRequiredViewAsType(source, R.id.txt_remove, "field 'txtRemove'", BlackMobileTextView.class);
    target.relRemove = Utils.findRequiredViewAsType(source, R.id.rel_remove, "field 'relRemove'", RelativeLayout.class);
    target.recChat = Utils.findRequiredViewAsType(source, R.id.rec_chat, "field 'recChat'", RecyclerView.class);
    // btnOpenChat is requested as a RelativeLayout, not a Button, so the layout element with this
    // id must remain a RelativeLayout whatever it contains.
    target.btnOpenChat = Utils.findRequiredViewAsType(source, R.id.btn_open_chat, "field 'btnOpenChat'", RelativeLayout.class);
    target.relChat = Utils.findRequiredViewAsType(source, R.id.rel_chat, "field 'relChat'", RelativeLayout.class);
    // The drawer is the AndroidX DrawerLayout, so the layout must use that class (or a subclass)
    // for this id.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.relChatMsg = Utils.findRequiredViewAsType(source, R.id.rel_chat_msg, "field 'relChatMsg'", LinearLayout.class);
    target.imgEmojiRight = Utils.findRequiredViewAsType(source, R.id.img_emoji_right, "field 'imgEmojiRight'", ImageView.class);
    target.relChatMsgRight = Utils.findRequiredViewAsType(source, R.id.rel_chat_msg_right, "field 'relChatMsgRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DuelGamePlayActivity target = this.target;
    // Reached on a second call, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detached before the fields are cleared, so this binding no longer references the activity
    // once the call returns.
    this.target = null;

    // Resets exactly the fields set in the constructor, including the untyped viLeft and viRight.
    // A field added to the constructor needs a matching line here, or it keeps its view after
    // unbinding.
    target.recGame = null;
    target.txtScoreRight = null;
    target.txtNameRight = null;
    target.imgChRight = null;
    target.txtScoreLeft = null;
    target.txtNameLeft = null;
    target.imgChLeft = null;
    target.txtTimer = null;
    target.txtQuestion = null;
    target.imgQuestion = null;
    target.progTimer = null;
    target.relTimer = null;
    target.relInfo = null;
    target.relQuestion = null;
    target.relGame = null;
    target.txtCount = null;
    target.imgCat = null;
    target.txtCat = null;
    target.relCat = null;
    target.txtDetail = null;
    target.relCatInfo = null;
    target.loading = null;
    target.txtRetry = null;
    target.viLeft = null;
    target.viRight = null;
    target.txtChat = null;
    target.stars = null;
    target.txtChatRight = null;
    target.imgCoinRef = null;
    target.txtRef = null;
    target.relRef = null;
    target.imgCoinRemove = null;
    target.txtRemove = null;
    target.relRemove = null;
    target.recChat = null;
    target.btnOpenChat = null;
    target.relChat = null;
    target.drawerLayout = null;
    target.imgEmoji = null;
    target.relChatMsg = null;
    target.imgEmojiRight = null;
    target.relChatMsgRight = null;
  }
}
