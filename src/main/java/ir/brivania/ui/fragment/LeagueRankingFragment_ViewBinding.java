/*
 * Fills each view field of LeagueRankingFragment from the inflated layout and clears those fields
 * again later. The constructor finds each id under the source view and casts it to the field's
 * type. ButterKnife's required lookup throws if an id is missing or the view has another type.
 * unbind then sets the same fields to null, which the fragment's late callbacks check to tell that
 * the view is destroyed.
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
import ir.brivania.customview.BlackTextView;

public class LeagueRankingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private LeagueRankingFragment target;

  /**
   * The fragment's fields are package-private, so this class, in the same package, assigns them
   * directly.
   */
  public LeagueRankingFragment_ViewBinding(LeagueRankingFragment target, View source) {
    this.target = target;

    target.txtCoinWinnerBronze = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner_bronze, "field 'txtCoinWinnerBronze'", BlackMobileTextView.class);
    target.txtUserBronze = Utils.findRequiredViewAsType(source, R.id.txt_user_bronze, "field 'txtUserBronze'", BlackMobileTextView.class);
    target.txtCoinWinTitle = Utils.findRequiredViewAsType(source, R.id.txt_coin_win_title, "field 'txtCoinWinTitle'", BlackTextView.class);
    target.txtCoinWinnerGold = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner_gold, "field 'txtCoinWinnerGold'", BlackMobileTextView.class);
    target.txtUserGold = Utils.findRequiredViewAsType(source, R.id.txt_user_gold, "field 'txtUserGold'", BlackMobileTextView.class);
    target.txtCoinWinnerSilver = Utils.findRequiredViewAsType(source, R.id.txt_coin_winner_silver, "field 'txtCoinWinnerSilver'", BlackMobileTextView.class);
    target.txtUserSilver = Utils.findRequiredViewAsType(source, R.id.txt_user_silver, "field 'txtUserSilver'", BlackMobileTextView.class);
    target.txtRemainDay = Utils.findRequiredViewAsType(source, R.id.txt_remain_day, "field 'txtRemainDay'", BlackMobileTextView.class);
    target.txtRemainHour = Utils.findRequiredViewAsType(source, R.id.txt_remain_hour, "field 'txtRemainHour'", BlackMobileTextView.class);
    target.txtWinTitle = Utils.findRequiredViewAsType(source, R.id.txt_win_title, "field 'txtWinTitle'", BlackTextView.class);
    target.txtWinCoinTwo = Utils.findRequiredViewAsType(source, R.id.txt_win_coin_two, "field 'txtWinCoinTwo'", BlackMobileTextView.class);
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
    LeagueRankingFragment target = this.target;
    // A second unbind on the same binding throws; each onCreateView creates a new binding through
    // ButterKnife.bind, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoinWinnerBronze = null;
    target.txtUserBronze = null;
    target.txtCoinWinTitle = null;
    target.txtCoinWinnerGold = null;
    target.txtUserGold = null;
    target.txtCoinWinnerSilver = null;
    target.txtUserSilver = null;
    target.txtRemainDay = null;
    target.txtRemainHour = null;
    target.txtWinTitle = null;
    target.txtWinCoinTwo = null;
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
