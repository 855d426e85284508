/*
 * Builds a six-station level map from fragment arguments and passes the user's choices to the host
 * activity. onCreateView binds the views and then runs setup. setup reads the required star count
 * and the station list, fills each station's award text and star icons, and shows the user's
 * stored stars against the requirement. A station with status info is unlocked and made clickable.
 * A zero-star unlocked station also pulses forever and triggers the host's game-start callback.
 * The pulse animators are kept in a list and cancelled in onDestroyView before the views are
 * unbound.
 */
package ir.brivania.ui.fragment;

import android.animation.ValueAnimator;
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
 * One listener instance serves the next-page button and every unlocked station, and onClick tells
 * them apart by view id.
 */
public class SpaceNeptuneFragment extends Fragment implements View.OnClickListener {


    /**
     * Title text, given a custom typeface and the blueColors gradient in initView.
     */
    @BindView(R.id.txt_neptune)
    RainbowTextView txtNeptune;
    /**
     * Its max is set to essentialStar, so progress is shown against the level's requirement.
     */
    @BindView(R.id.prog_levelstar)
    ProgressBar progLevelstar;
    @BindView(R.id.txt_level_star)
    BlackMobileTextView txtLevelStar;
    @BindView(R.id.txt_max_star)
    BlackMobileTextView txtMaxStar;

    /**
     * Its click listener is always attached in initEssentialStar, whether or not any station is
     * unlocked.
     */
    @BindView(R.id.img_nextpage)
    ImageView imgNextpage;

    /**
     * Each station has three star icons, starNSatM, where M is the station number from 1 to 6 and
     * matches list index M - 1 in stationInfos.
     */
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    /**
     * Station container. A click listener is attached only when the station is unlocked, so locked
     * stations never reach onClick.
     */
    @BindView(R.id.sat_1)
    RelativeLayout sat1;
    /**
     * Lock overlay. It is hidden only when the station's status info is non-null.
     */
    @BindView(R.id.img_lock_sat1)
    ImageView imgLockSat1;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.sat_2)
    RelativeLayout sat2;
    @BindView(R.id.img_lock_sat2)
    ImageView imgLockSat2;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.sat_3)
    RelativeLayout sat3;
    @BindView(R.id.img_lock_sat3)
    ImageView imgLockSat3;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.sat_4)
    RelativeLayout sat4;
    @BindView(R.id.img_lock_sat4)
    ImageView imgLockSat4;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.sat_5)
    RelativeLayout sat5;
    @BindView(R.id.img_lock_sat5)
    ImageView imgLockSat5;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;
    @BindView(R.id.sat_6)
    RelativeLayout sat6;
    @BindView(R.id.img_lock_sat6)
    ImageView imgLockSat6;
    /**
     * Award labels, one per station. initAwardStation fills them even for locked stations.
     */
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
    /**
     * Set from the attach context and passed to Helper.keplerSpace to load the title typeface.
     */
    private Activity activity;

    /**
     * Number of stars the level requires. It is read from the "essentialStar" argument and serves
     * as both the progress maximum and the cap on the displayed star count.
     */
    private int essentialStar;
    /**
     * Holds the ButterKnife binding so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Replaced by the "stationInfos" argument in get(). Index i drives station i + 1, and entries
     * beyond index 5 match no switch case.
     */
    private ArrayList<SpaceStationInfo> stationInfos = new ArrayList<>();
    /**
     * Passed as-is to RainbowTextView.setColors for the title.
     */
    private int[] blueColors = {-8462940, -8462940, -16756616};
    /**
     * Final list of running infinite pulses. It is emptied in onDestroyView so that a recreated
     * view does not cancel animators again.
     */
    private final ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();


    /**
     * Callbacks the host activity must implement. onAttach casts the context to this type.
     */
    public interface SetStationNeptuneClick {
        /**
         * Receives the station index, 0 to 5, matching the position in stationInfos.
         */
        void onNeptuneClick(int station);

        /**
         * Called during onCreateView, once for each unlocked station that has zero award stars, so
         * several calls can happen in one setup.
         */
        void onNeptuneGameStart();

        void onNeptuneNextPage();
    }

    private SetStationNeptuneClick stationNeptuneClick;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        // The same context must also implement SetStationNeptuneClick. Every callback in this
        // class goes through this reference.
        stationNeptuneClick = (SetStationNeptuneClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_neptune, container, false);
        // Binding must happen before setup, because every setup step writes to the bound views.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * Order matters: get() must run before initEssentialStar, because that is where essentialStar
     * is read from the arguments.
     */
    private void setup() {
        initView();
        get();
        initEssentialStar();
    }

    /**
     * The typeface lookup needs the activity, so this works only after onAttach has run.
     */
    private void initView() {
        txtNeptune.setTypeface(Helper.keplerSpace(activity));
        txtNeptune.setColors(blueColors);
    }

    private void get() {

        // Bundle.getInt returns 0 when the key is absent, which gives a progress max of 0.
        essentialStar = getArguments().getInt("essentialStar");
        // If the key is absent this is null, so the loop below is skipped and every station keeps
        // its layout state.
        stationInfos = getArguments().getParcelableArrayList("stationInfos");

        if (stationInfos != null) {
            for (int i = 0; i < stationInfos.size(); i++) {
                //setup award text and star state of each station
                initAwardStation(i);
                initStation(i);
            }

        }
    }

    /**
     * Writes the station's award as text. For example, element 2 formats
     * stationInfos.get(2).getAward() with Helper.formatPrice, appends a fixed word suffix, and
     * puts the result in txtAwSat3. Elements outside 0 to 5 change nothing.
     */
    private void initAwardStation(int element) {

        switch (element) {
            case 0:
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

    /**
     * A non-null status info means the station is reached. It is then unlocked, and award_star n
     * lights the first n of its three icons: 2 gives active, active, inactive. Star values outside
     * 0 to 3 match no branch and leave the icons as inflated.
     */
    private void initStation(int item) {

        switch (item) {
            case 0:

                //  means user has reached station so unlock station
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {

                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);
                    // Zero stars marks a reached station that has not been played yet. That
                    // station gets the pulse and the game-start callback.
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR

                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);

                        // The pulse repeats in 500 ms reversing cycles until the view is destroyed.
                        pulseAnimators.add(ViewAnimator.animate(sat1).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());

                        // The host is notified while the view is still being created, before
                        // onCreateView returns it.
                        stationNeptuneClick.onNeptuneGameStart();
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR

                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);

                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR

                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_ac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //FULL STAR

                        star1Sat1.setImageResource(R.drawable.space_star_ac);
                        star2Sat1.setImageResource(R.drawable.space_star_ac);
                        star3Sat1.setImageResource(R.drawable.space_star_ac);
                    }


                }


                break;
            case 1:

                // Same rules as station 1, applied to index 1 and the sat2 views.
                if (stationInfos.get(1).getSpaceStationStatusInfo() != null) {

                    imgLockSat2.setVisibility(View.GONE);
                    sat2.setOnClickListener(this);
                    if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR

                        star1Sat2.setImageResource(R.drawable.space_star_inac);
                        star2Sat2.setImageResource(R.drawable.space_star_inac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);

                        pulseAnimators.add(ViewAnimator.animate(sat2).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());
                        stationNeptuneClick.onNeptuneGameStart();

                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR

                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_inac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR

                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_ac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //FULL STAR

                        star1Sat2.setImageResource(R.drawable.space_star_ac);
                        star2Sat2.setImageResource(R.drawable.space_star_ac);
                        star3Sat2.setImageResource(R.drawable.space_star_ac);
                    }

                }


                break;
            case 2:
                // Same rules as station 1, applied to index 2 and the sat3 views.
                if (stationInfos.get(2).getSpaceStationStatusInfo() != null) {
                    imgLockSat3.setVisibility(View.GONE);
                    sat3.setOnClickListener(this);
                    if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR
                        star1Sat3.setImageResource(R.drawable.space_star_inac);
                        star2Sat3.setImageResource(R.drawable.space_star_inac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);


                        pulseAnimators.add(ViewAnimator.animate(sat3).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());
                        stationNeptuneClick.onNeptuneGameStart();
                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_inac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_ac);
                        star3Sat3.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(2).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //FULL STAR
                        star1Sat3.setImageResource(R.drawable.space_star_ac);
                        star2Sat3.setImageResource(R.drawable.space_star_ac);
                        star3Sat3.setImageResource(R.drawable.space_star_ac);
                    }

                }

                break;
            case 3:
                // Same rules as station 1, applied to index 3 and the sat4 views.
                if (stationInfos.get(3).getSpaceStationStatusInfo() != null) {
                    imgLockSat4.setVisibility(View.GONE);
                    sat4.setOnClickListener(this);

                    if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR
                        star1Sat4.setImageResource(R.drawable.space_star_inac);
                        star2Sat4.setImageResource(R.drawable.space_star_inac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);


                        pulseAnimators.add(ViewAnimator.animate(sat4).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());
                        stationNeptuneClick.onNeptuneGameStart();
                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_inac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_ac);
                        star3Sat4.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(3).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //FULL STAR
                        star1Sat4.setImageResource(R.drawable.space_star_ac);
                        star2Sat4.setImageResource(R.drawable.space_star_ac);
                        star3Sat4.setImageResource(R.drawable.space_star_ac);
                    }


                }


                break;
            case 4:
                // Same rules as station 1, applied to index 4 and the sat5 views.
                if (stationInfos.get(4).getSpaceStationStatusInfo() != null) {
                    imgLockSat5.setVisibility(View.GONE);
                    sat5.setOnClickListener(this);

                    if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR
                        star1Sat5.setImageResource(R.drawable.space_star_inac);
                        star2Sat5.setImageResource(R.drawable.space_star_inac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);

                        pulseAnimators.add(ViewAnimator.animate(sat5).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());
                        stationNeptuneClick.onNeptuneGameStart();
                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR
                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_inac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR
                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_ac);
                        star3Sat5.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(4).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //Star full

                        star1Sat5.setImageResource(R.drawable.space_star_ac);
                        star2Sat5.setImageResource(R.drawable.space_star_ac);
                        star3Sat5.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
            case 5:

                // Same rules as station 1, applied to index 5 and the sat6 views. This is the last
                // station the switch handles.
                if (stationInfos.get(5).getSpaceStationStatusInfo() != null) {
                    imgLockSat6.setVisibility(View.GONE);
                    sat6.setOnClickListener(this);

                    if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 0) {
                        //ZERO STAR
                        star1Sat6.setImageResource(R.drawable.space_star_inac);
                        star2Sat6.setImageResource(R.drawable.space_star_inac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);


                        pulseAnimators.add(ViewAnimator.animate(sat6).pulse().duration(500)
                                .repeatMode(ValueAnimator.REVERSE).repeatCount(ValueAnimator.INFINITE).start());
                        stationNeptuneClick.onNeptuneGameStart();
                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 1) {
                        //FIRST STAR
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_inac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);
                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 2) {
                        //SECOND STAR
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_ac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);


                    } else if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 3) {
                        //FULL STAR
                        star1Sat6.setImageResource(R.drawable.space_star_ac);
                        star2Sat6.setImageResource(R.drawable.space_star_ac);
                        star3Sat6.setImageResource(R.drawable.space_star_ac);
                    }
                }
                break;
        }
    }


    /**
     * Shows the stored star count capped at essentialStar. With essentialStar 20, a stored "35"
     * shows 20 with a full bar, while a stored "7" shows 7 with the bar at 7.
     */
    private void initEssentialStar() {
        imgNextpage.setOnClickListener(this);
        progLevelstar.setMax(essentialStar);
        // Concatenating with "" turns the int into text for the view.
        txtMaxStar.setText(essentialStar + "");

        //set user star
        if (Integer.parseInt(Prefs.getStar()) >= essentialStar) {
            // At or above the requirement, the requirement itself is shown, so the label never
            // reads more than the max label.
            txtLevelStar.setText(essentialStar + "");
            progLevelstar.setProgress(essentialStar);
        } else {
            // Below the requirement, the stored string is displayed unchanged and parsed only for
            // the bar.
            txtLevelStar.setText(Prefs.getStar());
            progLevelstar.setProgress(Integer.parseInt(Prefs.getStar()));
        }

    }

    @Override
    public void onDestroyView() {
        // The list is cleared after cancelling, so a view created later on the same fragment
        // instance starts with no stale animators.
        super.onDestroyView();
        // The pulses repeat forever, so they are cancelled here when the view they animate is torn
        // down.
        for (ViewAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        pulseAnimators.clear();
        // Unbinding comes last, after the animators holding the station views have been stopped.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Station views sat_1 to sat_6 map to indices 0 to 5, the same indices used by
        // stationInfos and initStation.
        switch (view.getId()) {
            case R.id.img_nextpage:
                // Each branch plays the tap sound first and then calls the host.
                Helper.playTap();
                // Available whatever the stations' lock state, because the listener is set
                // unconditionally.
                stationNeptuneClick.onNeptuneNextPage();
                break;
            case R.id.sat_1:
                Helper.playTap();
                stationNeptuneClick.onNeptuneClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();

                stationNeptuneClick.onNeptuneClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationNeptuneClick.onNeptuneClick(2);

                break;
            case R.id.sat_4:
                Helper.playTap();
                stationNeptuneClick.onNeptuneClick(3);

                break;
            case R.id.sat_5:
                Helper.playTap();
                stationNeptuneClick.onNeptuneClick(4);

                break;
            case R.id.sat_6:
                Helper.playTap();
                stationNeptuneClick.onNeptuneClick(5);

                break;

        }
    }

}
