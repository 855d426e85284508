/*
 * Shows up to six stations, each with a coin award, a lock or a row of three stars, and a progress
 * bar of stars toward a required total. The arguments bundle supplies the required star count and
 * a parcelable list of SpaceStationInfo. onCreateView binds the views, then fills each slot's
 * award and lock or star state by list index, then fills the progress bar from Prefs.getStar().
 * The host activity must implement SetStationKeplerClick, which receives station clicks, next-page
 * clicks and a start signal for each unlocked station with no stars. Pulse animators started
 * during setup are kept in a list and cancelled in onDestroyView before the views are unbound.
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

public class SpaceKeplerFragment extends Fragment implements View.OnClickListener {

    /**
     * Each slot N has the same six bound views: lock image, award text, three star images and the
     * clickable container, and slot N shows list index N-1. ButterKnife fills these fields in
     * onCreateView and clears them on unbind, so they must not be read after onDestroyView.
     */
    @BindView(R.id.img_lock_sat1)
    ImageView imgLockSat1;
    @BindView(R.id.txt_aw_sat1)
    BlackMobileTextView txtAwSat1;
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    @BindView(R.id.sat_1)
    RelativeLayout sat1;
    @BindView(R.id.img_lock_sat2)
    ImageView imgLockSat2;
    @BindView(R.id.txt_aw_sat2)
    BlackMobileTextView txtAwSat2;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.sat_2)
    RelativeLayout sat2;
    @BindView(R.id.img_lock_sat3)
    ImageView imgLockSat3;
    @BindView(R.id.txt_aw_sat3)
    BlackMobileTextView txtAwSat3;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.sat_3)
    RelativeLayout sat3;
    @BindView(R.id.img_lock_sat4)
    ImageView imgLockSat4;
    @BindView(R.id.txt_aw_sat4)
    BlackMobileTextView txtAwSat4;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.sat_4)
    RelativeLayout sat4;
    @BindView(R.id.img_lock_sat5)
    ImageView imgLockSat5;
    @BindView(R.id.txt_aw_sat5)
    BlackMobileTextView txtAwSat5;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.sat_5)
    RelativeLayout sat5;
    @BindView(R.id.img_lock_sat6)
    ImageView imgLockSat6;
    @BindView(R.id.txt_aw_sat6)
    BlackMobileTextView txtAwSat6;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;
    @BindView(R.id.sat_6)
    RelativeLayout sat6;
    /**
     * Header text plus the progress views that initEssentialStar fills from essentialStar and the
     * stored star count.
     */
    @BindView(R.id.txt_kepler)
    RainbowTextView txtKepler;
    @BindView(R.id.txt_level_star)
    BlackMobileTextView txtLevelStar;
    @BindView(R.id.prog_levelstar)
    ProgressBar progLevelstar;
    @BindView(R.id.txt_max_star)
    BlackMobileTextView txtMaxStar;
    @BindView(R.id.img_nextpage)
    ImageView imgNextpage;

    /**
     * Host callback set by casting the context in onAttach; every click and start signal in this
     * class goes through it.
     */
    private SetStationKeplerClick stationKeplerClick;
    /**
     * Read from the "essentialStar" argument in get(); Bundle.getInt returns 0 when the key is
     * absent, which gives a progress bar with a maximum of 0.
     */
    private int essentialStar;
    /**
     * The empty initial list is replaced in get() by the "stationInfos" argument, which may be
     * null; in that case no slot is filled.
     */
    private ArrayList<SpaceStationInfo> stationInfos = new ArrayList<>();

    private Activity activity;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * One entry per unlocked zero-star station started during setup; emptied in onDestroyView so
     * that each new view starts with no animators.
     */
    private final ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();

    /**
     * Three ARGB colours handed to the rainbow header text in initView; the first two are the
     * same.
     */
    private int[] Colors = new int[]{
            0xFF7EEEDA,
            0xFF7EEEDA,
            0xFF016A88,
    };

    /**
     * Stores the context under two types, so the host must be an Activity that also implements
     * SetStationKeplerClick.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        this.activity = (Activity) context;
        // Also throws ClassCastException if the host does not implement the callback interface, so
        // the failure shows at attach time and not at the first click.
        this.stationKeplerClick = (SpaceKeplerFragment.SetStationKeplerClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_space_kepler, container, false);
        // Binding must come before setup(), because every step of setup reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * The order matters: get() sets essentialStar, which initEssentialStar then uses as the bar
     * maximum and the cap on the shown count.
     */
    private void setup() {
        initView();
        get();
        initEssentialStar();
    }

    private void initView() {
        // The typeface comes from Helper using the activity saved in onAttach, which is already
        // set by the time onCreateView runs.
        this.txtKepler.setTypeface(Helper.keplerSpace(activity));
        this.txtKepler.setColors(Colors);
    }

    /**
     * Expects the arguments bundle to be set before the view is created; the bundle is read again
     * each time the view is recreated.
     */
    private void get() {
        this.essentialStar = getArguments().getInt("essentialStar");
        stationInfos = getArguments().getParcelableArrayList("stationInfos");

        // Each index first gets its award text and then its lock or star state. Indices above 5
        // match no case in either switch and are ignored, and slots past the end of a shorter list
        // keep the look given by the layout.
        if (stationInfos != null) {
            for (int i = 0; i < stationInfos.size(); i++) {
                initAwardStation(i);
                initStation(i);

            }
        }
    }

    /**
     * Writes Helper.formatPrice of the station's award followed by a fixed suffix into the award
     * text of slot i+1. Awards are shown for locked stations as well as unlocked ones.
     */
    private void initAwardStation(int i) {

        switch (i) {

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
     * A null status info means the station is locked: the lock image stays, no click listener is
     * set and the stars keep their layout images. A non-null status hides the lock, makes the slot
     * clickable and lights award_star stars from the left. For example, award_star 2 lights star1
     * and star2 and leaves star3 inactive. An award_star outside 0 to 3 leaves the stars unchanged
     * but the slot still unlocks.
     */
    private void initStation(int i) {

        switch (i) {


            case 0:
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {
                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);
                    // A zero-star unlocked station gets all stars inactive, a pulse on its
                    // container and a start signal to the host.
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                        // The pulse repeats until the view is destroyed and is started on the
                        // station layout itself. It marks an unlocked station with zero stars.
                        pulseAnimators.add(ViewAnimator.animate(sat1)
                                .pulse()
                                .duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE)
                                .start());
                        // This runs inside onCreateView, so the host receives the call while the
                        // view is still being built, once for each zero-star station and again
                        // every time the view is recreated.
                        stationKeplerClick.onKeplerGameStart();
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 1) {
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
                break;
            // Slots 2 to 6 repeat the slot 1 logic on their own views and list index.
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
                        stationKeplerClick.onKeplerGameStart();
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
                        stationKeplerClick.onKeplerGameStart();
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
                        stationKeplerClick.onKeplerGameStart();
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
                        stationKeplerClick.onKeplerGameStart();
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
            // The last handled index; list entries after index 5 have no views to fill.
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
                        stationKeplerClick.onKeplerGameStart();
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
     * The bar maximum and the max text always equal essentialStar, and the shown count is capped
     * at it. For example, with essentialStar 30 a stored "42" shows 30 and a full bar, while a
     * stored "12" shows 12 and a bar at 12 of 30.
     */
    private void initEssentialStar() {
        // The next-page button is made clickable whatever the star count.
        imgNextpage.setOnClickListener(this);
        progLevelstar.setMax(essentialStar);
        txtMaxStar.setText(essentialStar + "");
        // Prefs.getStar() returns text that is parsed here, so a value that is not a whole number
        // throws NumberFormatException.
        if (Integer.parseInt(Prefs.getStar()) >= essentialStar) {
            txtLevelStar.setText(essentialStar + "");
            progLevelstar.setProgress(essentialStar);
        } else {
            txtLevelStar.setText(Prefs.getStar());
            progLevelstar.setProgress(Integer.parseInt(Prefs.getStar()));
        }

    }

    /**
     * Maps the clicked view to a 0-based list index: sat_1 gives 0 and sat_6 gives 5. Only
     * unlocked slots have this listener, so a click on a locked station never reaches this method.
     * Each case plays the tap sound before calling the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sat_1:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(2);
                break;
            case R.id.sat_4:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(3);
                break;
            case R.id.sat_5:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(4);
                break;
            case R.id.sat_6:
                Helper.playTap();
                stationKeplerClick.onKeplerClick(5);
                break;
            case R.id.img_nextpage:
                Helper.playTap();
                stationKeplerClick.onKeplerNextPage();
                break;

        }
    }

    /**
     * Runs on every view teardown, while the fragment itself may still be attached and later build
     * a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulses repeat without end on the station containers, so they are cancelled here and
        // are not left running on views that are being destroyed.
        for (ViewAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        // Clearing the list means a later view does not cancel animators from an earlier one.
        pulseAnimators.clear();
        // Unbinding comes last because the loop above does not use the bound fields, and after
        // this line those fields are cleared.
        unbinder.unbind();
    }

    /**
     * The host of this fragment must implement this interface. onKeplerClick receives the 0-based
     * list index of an unlocked station, onKeplerNextPage comes from the next-page image, and
     * onKeplerGameStart is sent once for each unlocked zero-star station during view setup.
     */
    public interface SetStationKeplerClick {
        public void onKeplerClick(int position);

        public void onKeplerNextPage();

        public void onKeplerGameStart();
    }
}
