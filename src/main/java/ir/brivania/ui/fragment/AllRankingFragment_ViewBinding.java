/*
 * Attaches the ranking fragment's fourteen views from an inflated layout by id, and unbind clears
 * them again. The podium text views, the list, the user's own row and its layout, the logo and the
 * blur overlay are each looked up once in the constructor and cast to their field type. unbind
 * sets every field back to null and forgets the fragment, which lets the fragment tell from a null
 * field that its view is gone. Calling unbind a second time throws IllegalStateException instead
 * of clearing anything twice.
 */
package ir.brivania.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eightbitlab.com.blurview.BlurView;

import ir.brivania.R;
import ir.brivania.customview.AutoResizeTextView;
import ir.brivania.customview.BlackMobileTextView;

public class AllRankingFragment_ViewBinding implements Unbinder {
  private AllRankingFragment target;

  /**
   * source is the fragment's inflated root view, and every lookup below searches inside it.
   */
  public AllRankingFragment_ViewBinding(AllRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all fourteen views.
    target.txtUserBronze = Utils.findRequiredViewAsType(source, R.id.txt_user_bronze, "field 'txtUserBronze'", BlackMobileTextView.class);
    target.txtUserScoreBronze = Utils.findRequiredViewAsType(source, R.id.txt_user_score_bronze, "field 'txtUserScoreBronze'", BlackMobileTextView.class);
    target.txtUserGold = Utils.findRequiredViewAsType(source, R.id.txt_user_gold, "field 'txtUserGold'", BlackMobileTextView.class);
    target.txtUserScoreGold = Utils.findRequiredViewAsType(source, R.id.txt_user_score_gold, "field 'txtUserScoreGold'", BlackMobileTextView.class);
    target.txtUserSilver = Utils.findRequiredViewAsType(source, R.id.txt_user_silver, "field 'txtUserSilver'", BlackMobileTextView.class);
    target.txtUserScoreSilver = Utils.findRequiredViewAsType(source, R.id.txt_user_score_silver, "field 'txtUserScoreSilver'", BlackMobileTextView.class);
    target.recRan = Utils.findRequiredViewAsType(source, R.id.rec_ran, "field 'recRan'", RecyclerView.class);
    target.txtLevMe = Utils.findRequiredViewAsType(source, R.id.txt_lev_me, "field 'txtLevMe'", BlackMobileTextView.class);
    target.txtPointMe = Utils.findRequiredViewAsType(source, R.id.txt_point_me, "field 'txtPointMe'", BlackMobileTextView.class);
    target.txtNameMe = Utils.findRequiredViewAsType(source, R.id.txt_name_me, "field 'txtNameMe'", AutoResizeTextView.class);
    target.txtNumMe = Utils.findRequiredViewAsType(source, R.id.txt_num_me, "field 'txtNumMe'", BlackMobileTextView.class);
    target.rankMeLayout = Utils.findRequiredViewAsType(source, R.id.rank_me_layout, "field 'rankMeLayout'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.linier = Utils.findRequiredViewAsType(source, R.id.linier, "field 'linier'", BlurView.class);
  }

  @Override
  public void unbind() {
    AllRankingFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails at the check
    // above.
    this.target = null;

    // After these assignments, code in the fragment that still runs must test fields for null
    // before touching them.
    target.txtUserBronze = null;
    target.txtUserScoreBronze = null;
    target.txtUserGold = null;
    target.txtUserScoreGold = null;
    target.txtUserSilver = null;
    target.txtUserScoreSilver = null;
    target.recRan = null;
    target.txtLevMe = null;
    target.txtPointMe = null;
    target.txtNameMe = null;
    target.txtNumMe = null;
    target.rankMeLayout = null;
    target.imgLogo = null;
    target.linier = null;
  }
}
