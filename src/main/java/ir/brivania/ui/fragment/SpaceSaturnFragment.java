/*
 * Shows one page of up to six space stations. The host passes an essentialStar count and a
 * parcelable list of SpaceStationInfo in the arguments, and onCreateView binds the layout and then
 * fills in each station's award label, lock, stars and click handling by list position. A station
 * that has status info is unlocked and clickable; one with zero award stars also pulses and
 * reports onSaturnGameStart to the host. A progress bar compares the star total stored in Prefs
 * with essentialStar. The host must implement SetStationSaturnClick, because onAttach casts the
 * context to it and every click and start event goes through that reference.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.florent37.viewanimator.ViewAnimator;
import com.hanks.htextview.rainbow.RainbowTextView;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.SpaceStationInfo;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

/**
 * Registered as the click listener only for the next-page image and for unlocked stations, so
 * onClick never sees a locked station's id.
 */
public class SpaceSaturnFragment extends Fragment implements View.OnClickListener {

    /**
     * The views from here to txtSaturn are filled by ButterKnife.bind in onCreateView and released
     * by unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.img_lock_sat1)
    ImageView imgLockSat1;
    @BindView(R.id.img_lock_sat2)
    ImageView imgLockSat2;
    @BindView(R.id.img_lock_sat3)
    ImageView imgLockSat3;
    @BindView(R.id.img_lock_sat4)
    ImageView imgLockSat4;
    @BindView(R.id.img_lock_sat5)
    ImageView imgLockSat5;
    @BindView(R.id.img_lock_sat6)
    ImageView imgLockSat6;
    @BindView(R.id.img_nextpage)
    ImageView imgNextpage;
    @BindView(R.id.prog_levelstar)
    ProgressBar progLevelstar;
    @BindView(R.id.sat_1)
    RelativeLayout sat1;
    @BindView(R.id.sat_2)
    RelativeLayout sat2;
    @BindView(R.id.sat_3)
    RelativeLayout sat3;
    @BindView(R.id.sat_4)
    RelativeLayout sat4;
    @BindView(R.id.sat_5)
    RelativeLayout sat5;
    @BindView(R.id.sat_6)
    RelativeLayout sat6;
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;
    @BindView(R.id.txt_aw_sat1)
    BlackMobileTextView txtAwSat1;
    @BindView(R.id.txt_aw_sat2)
    BlackMobileTextView txtAwSat2;
    @BindView(R.id.txt_aw_sat3)
    BlackMobileTextView txtAwSat3;
    @BindView(R.id.txt_aw_sat4)
    BlackMobileTextView txtAwSat4;
    @BindView(R.id.txt_aw_sat5)
    BlackMobileTextView txtAwSat5;
    @BindView(R.id.txt_aw_sat6)
    BlackMobileTextView txtAwSat6;
    @BindView(R.id.txt_level_star)
    BlackMobileTextView txtLevelStar;
    @BindView(R.id.txt_max_star)
    BlackMobileTextView txtMaxStar;
    @BindView(R.id.txt_saturn)
    RainbowTextView txtSaturn;
    /**
     * Returned by ButterKnife.bind; onDestroyView needs it to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Colour cycle handed to the rainbow title in initView.
     */
    private int[] Colors = {-13303,-13303, -68424};
    /**
     * Stars needed on this page, read from the "essentialStar" argument; it is both the progress
     * bar's maximum and the cap on the star count shown.
     */
    private int essentialStar;
    /**
     * The attached context cast to Activity; it is used only to load the title typeface.
     */
    private Activity activity;
    /**
     * Indexes 0 to 5 map to sat_1 to sat_6. Any entries past index 5 are looped over in get but
     * match no switch case, so they are ignored.
     */
    private ArrayList<SpaceStationInfo> stationInfos;
    /**
     * The same host object as activity, seen through the callback interface.
     */
    private SetStationSaturnClick stationSaturnClick;
    /**
     * Holds every infinite pulse started in initStation so that onDestroyView can stop them;
     * without it the animations would keep running on detached views.
     */
    private final ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();

    /**
     * Starts with an empty list, but get replaces it with whatever the arguments hold, which may
     * be null.
     */
    public SpaceSaturnFragment(){
        this.stationInfos = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity.
        this.activity = (Activity) context;
        // Fails the same way if the host does not implement SetStationSaturnClick, so every host
        // of this fragment must implement it.
        this.stationSaturnClick = (SetStationSaturnClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_saturn, container, false);
        // Binding must come before setup, because every step of setup writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Runs on every view creation, so after a back-stack return the stations are rebuilt from
        // the arguments again and any pulses are restarted.
        setup();
        return view;
    }

    /**
     * The order matters: get must set essentialStar before initEssentialStar uses it for the
     * progress bar's maximum.
     */
    private void setup() {
        initView();
        get();
        initEssentialStar();
    }

    /**
     * Applies the helper's typeface and the Colors cycle to the Saturn title.
     */
    private void initView() {
        txtSaturn.setTypeface(Helper.keplerSpace(activity));
        txtSaturn.setColors(Colors);
    }

    /**
     * Reads the page data from the arguments. If no arguments were set, getArguments returns null
     * and the first line throws.
     */
    private void get() {
        // Falls back to 0 when the key is missing, which makes the progress bar's maximum 0.
        this.essentialStar = getArguments().getInt("essentialStar");
        // A missing list leaves stationInfos null; the check below then skips all stations, so
        // they keep the look the layout gives them.
        this.stationInfos = getArguments().getParcelableArrayList("stationInfos");
        if (stationInfos != null) {
            // Each index gets its award text first and then its lock and star state. If the list
            // has fewer than six entries, the remaining stations stay locked with no click
            // listener.
            for (int i = 0; i < stationInfos.size(); i++) {
                initAwardStation(i);
                initStation(i);
            }
        }
    }

    /**
     * Sets one station's label to its formatted award plus a fixed suffix. Indexes above 5 match
     * no case and change nothing.
     */
    private void initAwardStation(int i) {
        switch (i) {
            case 0:
                // For example, index 0 fills txtAwSat1 from the first list entry. Each case reads
                // only its own entry, so the loop's bound keeps get from going out of range.
                txtAwSat1.setText(Helper.formatPrice(stationInfos.get(0).getAward()) + " سکه ");
                break;
            case 1:
                txtAwSat2.setText(Helper.formatPrice(stationInfos.get(1).getAward()) + " سکه ");
                break;
            case 2:
                txtAwSat3.setText(Helper.formatPrice(stationInfos.get(2).getAward()) + " سکه ");
                break;
            case 3:
                txtAwSat4.setText(Helper.formatPrice(stationInfos.get(3).getAward()) + " سکه ");
                break;
            case 4:
                txtAwSat5.setText(Helper.formatPrice(stationInfos.get(4).getAward()) + " سکه ");
                break;
            case 5:
                txtAwSat6.setText(Helper.formatPrice(stationInfos.get(5).getAward()) + " سکه ");
                break;
        }
    }

    // Unlocks the station and shows its stars; an unplayed station pulses (reverse mode, until the
    // view is destroyed)
    private void initStation(int i) {
        // Each case repeats the same logic for one station. A null status info means locked: the
        // lock image stays and no listener is set. A non-null status hides the lock and makes the
        // station clickable. The award_star value then picks how many of the three stars are
        // active.
        switch(i){
            case 0:
                // The status object is what unlocks a station here; the star count alone does not.
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {
                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);

                    // Zero stars means unlocked but not yet played. All three stars are shown
                    // inactive, the station starts pulsing, and the host is told a game can start.
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                        // Uses a 500 ms pulse with infinite repeats. The animator is kept in
                        // pulseAnimators because nothing else ever cancels it.
                        pulseAnimators.add(ViewAnimator.animate(sat1)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        // Runs once for each station with zero stars, so a list with two such
                        // stations calls onSaturnGameStart twice within one setup.
                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 1) {
                        // With one star only the first icon is active; two stars light the first
                        // two and three light all. A value outside 0 to 3 matches no branch, so
                        // the star images stay as the layout defines them, though the station is
                        // still unlocked.
                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_ac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_ac);
                        star3Sat1.setImageResource(R.drawable.space_star_ac);
                    }
                }
                // Without this break, case 0 would fall through and also set up station 2 from
                // index 1.
                break;
            // Same handling as case 0 for list index 1 and the sat_2 views.
            case 1:
                if (stationInfos.get(1).getSpaceStationStatusInfo() != null) {
                    imgLockSat2.setVisibility(View.GONE);
                    sat2.setOnClickListener(this);

                    if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat2.setImageResource(R.drawable.space_star_inac);
                        star2Sat2.setImageResource(R.drawable.space_star_inac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat2)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 1) {
                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_inac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_ac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_ac);
                        star3Sat2.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
            // Same handling for list index 2 and the sat_3 views.
            case 2:
                if (stationInfos.get(2).getSpaceStationStatusInfo() != null) {
                    imgLockSat3.setVisibility(View.GONE);
                    sat3.setOnClickListener(this);

                    if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat3.setImageResource(R.drawable.space_star_inac);
                        star2Sat3.setImageResource(R.drawable.space_star_inac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat3)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 1) {
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_inac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_ac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_ac);
                        star3Sat3.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
            // Same handling for list index 3 and the sat_4 views.
            case 3:
                if (stationInfos.get(3).getSpaceStationStatusInfo() != null) {
                    imgLockSat4.setVisibility(View.GONE);
                    sat4.setOnClickListener(this);

                    if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat4.setImageResource(R.drawable.space_star_inac);
                        star2Sat4.setImageResource(R.drawable.space_star_inac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat4)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 1) {
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_inac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_ac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_ac);
                        star3Sat4.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
            // Same handling for list index 4 and the sat_5 views.
            case 4:
                if (stationInfos.get(4).getSpaceStationStatusInfo() != null) {
                    imgLockSat5.setVisibility(View.GONE);
                    sat5.setOnClickListener(this);

                    if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat5.setImageResource(R.drawable.space_star_inac);
                        star2Sat5.setImageResource(R.drawable.space_star_inac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat5)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 1) {
                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_inac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_ac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_ac);
                        star3Sat5.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
            // Same handling for the last station, index 5, and the sat_6 views.
            case 5:
                if (stationInfos.get(5).getSpaceStationStatusInfo() != null) {
                    imgLockSat6.setVisibility(View.GONE);
                    sat6.setOnClickListener(this);

                    if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat6.setImageResource(R.drawable.space_star_inac);
                        star2Sat6.setImageResource(R.drawable.space_star_inac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat6)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());

                        stationSaturnClick.onSaturnGameStart();
                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 1) {
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_inac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 2) {
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_ac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 3) {
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_ac);
                        star3Sat6.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
        }
    }

    /**
     * Fills the star progress bar and its labels from the saved star total. Prefs.getStar returns
     * a string, so Integer.parseInt throws NumberFormatException if the stored value is not
     * numeric.
     */
    private void initEssentialStar() {
        // The next-page arrow is always clickable, whatever the star count.
        imgNextpage.setOnClickListener(this);
        // Setting the maximum first means the progress values below are measured against
        // essentialStar.
        progLevelstar.setMax(essentialStar);
        txtMaxStar.setText("" + essentialStar);
        // Caps the display at essentialStar. For example, with essentialStar 12 and 15 saved
        // stars, the label shows 12 and the bar is full.
        if (Integer.parseInt(Prefs.getStar()) >= essentialStar) {
            txtLevelStar.setText("" + essentialStar);
            progLevelstar.setProgress(essentialStar);
        } else {
            // With 7 saved stars and essentialStar 12, the label shows the stored text "7"
            // unchanged and the progress becomes 7 of 12.
            txtLevelStar.setText(Prefs.getStar());
            progLevelstar.setProgress(Integer.parseInt(Prefs.getStar()));
        }
    }

    /**
     * Each handled click plays the tap sound first and then forwards to the host. Ids that match
     * no case do nothing.
     */
    @Override
    public void onClick(View v) {
        // Compares view ids against R.id constants in a switch, which works only while those ids
        // are compile-time constants.
        switch (v.getId()) {
            case R.id.img_nextpage:
                // Forwards no index; the host decides what the next page is.
                Helper.playTap();
                stationSaturnClick.onSaturnNextPage();
                break;
            // Layout ids sat_1 to sat_6 map to zero-based indexes 0 to 5, the same positions as in
            // stationInfos.
            case R.id.sat_1:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(2);
                break;
            case R.id.sat_4:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(3);
                break;
            case R.id.sat_5:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(4);
                break;
            case R.id.sat_6:
                Helper.playTap();
                stationSaturnClick.onSaturnClick(5);
                break;
        }
    }

    /**
     * Cleanup for the view only; the fragment and its callback reference remain until it is
     * detached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite pulses before the views are unbound, so no animation keeps driving a
        // view after this point.
        for (ViewAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        // Clearing stops the list from growing across view recreations, since setup adds a fresh
        // animator for each zero-star station every time.
        pulseAnimators.clear();
        // Resets the bound views, so no bound view may be touched after this call.
        unbinder.unbind();
    }

    /**
     * Must be implemented by the activity that hosts this fragment, because onAttach casts the
     * context to it.
     */
    public interface SetStationSaturnClick {
        /**
         * Receives the zero-based station index, usable directly with the stationInfos list passed
         * in the arguments.
         */
        void onSaturnClick(int id);

        /**
         * Called when the next-page image is tapped, whatever the current star progress.
         */
        void onSaturnNextPage();

        /**
         * Called during view setup, once for each unlocked station that has zero award stars, with
         * no index given.
         */
        void onSaturnGameStart();
    }
}
