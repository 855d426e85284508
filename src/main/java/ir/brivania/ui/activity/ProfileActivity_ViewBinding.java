/*
 * Connects each annotated view field of ProfileActivity to the view with the matching id and later
 * clears them. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches a given root. findRequiredViewAsType throws if a view is absent or of
 * another type, and its error message names the field. unbind can run once: it drops its reference
 * to the activity, nulls every field, and a second call throws IllegalStateException.
 */
package ir.brivania.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.brivania.R;
import ir.brivania.customview.AnimatedStarsView;
import ir.brivania.customview.AutoScrollingLayout;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.BlackTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // The decor view is the root of the whole window, so the content layout's ids are found
        // there; setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // The quoted text appears only in the exception message when the view is missing or has
        // the wrong type.
        target.scrollingLayout = Utils.findRequiredViewAsType(source, R.id.scrolling_layout, "field 'scrollingLayout'", AutoScrollingLayout.class);
        target.imgCh = Utils.findRequiredViewAsType(source, R.id.img_ch, "field 'imgCh'", ImageView.class);
        target.imgPlanet = Utils.findRequiredViewAsType(source, R.id.img_planet, "field 'imgPlanet'", ImageView.class);
        target.imgPlanet1 = Utils.findRequiredViewAsType(source, R.id.img_planet1, "field 'imgPlanet1'", ImageView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BlackMobileTextView.class);
        target.txtNumFriend = Utils.findRequiredViewAsType(source, R.id.txt_num_friend, "field 'txtNumFriend'", BlackMobileTextView.class);
        target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", BlackMobileTextView.class);
        target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", BlackMobileTextView.class);
        target.btnRequest = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'btnRequest'", RelativeLayout.class);
        target.txtScoreEarth = Utils.findRequiredViewAsType(source, R.id.txt_score_earth, "field 'txtScoreEarth'", BlackMobileTextView.class);
        target.txtScoreSpace = Utils.findRequiredViewAsType(source, R.id.txt_score_space, "field 'txtScoreSpace'", BlackMobileTextView.class);
        target.txtScoreDuel = Utils.findRequiredViewAsType(source, R.id.txt_score_duel, "field 'txtScoreDuel'", BlackMobileTextView.class);
        target.btnRequestGame = Utils.findRequiredViewAsType(source, R.id.btn_request_game, "field 'btnRequestGame'", RelativeLayout.class);
        target.imgRequestFriend = Utils.findRequiredViewAsType(source, R.id.img_request_friend, "field 'imgRequestFriend'", ImageView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.txtRequestFriend = Utils.findRequiredViewAsType(source, R.id.txt_request_friend, "field 'txtRequestFriend'", BlackTextView.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
        target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", AnimatedStarsView.class);
        target.txtScoreGoldenTime = Utils.findRequiredViewAsType(source, R.id.txt_score_golden_time, "field 'txtScoreGoldenTime'", BlackMobileTextView.class);
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind call fails the check
        // above instead of repeating the work.
        this.target = null;

        // After this, code that reads these fields, such as the timer callback that checks
        // btnRequestGame, sees null.
        target.scrollingLayout = null;
        target.imgCh = null;
        target.imgPlanet = null;
        target.imgPlanet1 = null;
        target.imgStatus = null;
        target.txtName = null;
        target.txtNumFriend = null;
        target.txtGender = null;
        target.txtCity = null;
        target.btnRequest = null;
        target.txtScoreEarth = null;
        target.txtScoreSpace = null;
        target.txtScoreDuel = null;
        target.btnRequestGame = null;
        target.imgRequestFriend = null;
        target.imgLogo = null;
        target.txtRequestFriend = null;
        target.imgSelected = null;
        target.stars = null;
        target.txtScoreGoldenTime = null;
    }
}
