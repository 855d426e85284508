/*
 * Builds a screen of six stations, each showing an award label, a lock icon and three star images,
 * plus a star progress bar measured against a threshold. The host activity must implement
 * SetStationUranusClick, because onAttach casts the context to it. The arguments bundle must hold
 * an "essentialStar" int and a "stationInfos" parcelable list. onCreateView binds the views and
 * then runs initView, get and initEssentialStar in that order. get fills each station from its
 * list entry. Taps on unlocked stations and on the next-page arrow go back to the host, and every
 * pulse animation started along the way is stored in pulseAnimators so onDestroyView can cancel
 * it.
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

public class SpaceUranusFragment extends Fragment implements View.OnClickListener {


    /**
     * The six station containers, indexed 0 to 5 in the list and callbacks. Each gets a click
     * listener only when its entry has status info.
     */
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
    @BindView(R.id.img_nextpage)
    ImageView imgNextpage;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * view bindings for this view lifetime.
     */
    Unbinder unbinder;
    /**
     * Lock icons, one per station. Each is hidden when its station has status info and is
     * otherwise left as the layout sets it.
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
    /**
     * Max is set to essentialStar, and progress is the player's star count capped at that max.
     */
    @BindView(R.id.prog_levelstar)
    ProgressBar progLevelstar;
    /**
     * Shows the threshold essentialStar as plain text.
     */
    @BindView(R.id.txt_max_star)
    BlackMobileTextView txtMaxStar;
    /**
     * Shows the player's stars, capped at essentialStar.
     */
    @BindView(R.id.txt_level_star)
    BlackMobileTextView txtLevelStar;
    @BindView(R.id.txt_uranus)
    RainbowTextView txtUranus;
    /**
     * Award label and three star images for station 1. The same group of four views repeats below
     * for stations 2 to 6.
     */
    @BindView(R.id.txt_aw_sat1)
    BlackMobileTextView txtAwSat1;
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    @BindView(R.id.txt_aw_sat2)
    BlackMobileTextView txtAwSat2;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.txt_aw_sat3)
    BlackMobileTextView txtAwSat3;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.txt_aw_sat4)
    BlackMobileTextView txtAwSat4;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.txt_aw_sat5)
    BlackMobileTextView txtAwSat5;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.txt_aw_sat6)
    BlackMobileTextView txtAwSat6;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;

    /**
     * Set in onAttach and used as the Context for the title typeface in initView.
     */
    private Activity activity;

    /**
     * Three ARGB colors passed to the rainbow title text in initView.
     */
    private int[] orangeColors = new int[]{0xFFFF5400, 0xFFFF5400, 0xFFFED893};
    /**
     * Star count read from the arguments; 0 if the key is absent, which gives the progress bar a
     * max of 0.
     */
    private int essentialStar;
    /**
     * Replaced in get() by the list from the arguments, so it is null when that key is missing.
     */
    private ArrayList<SpaceStationInfo> stationInfos = new ArrayList<>();
    /**
     * Collects every infinite pulse started in initStation, because such a pulse never ends by
     * itself and must be cancelled in onDestroyView.
     */
    private ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initView. The cast throws ClassCastException if the fragment is attached to a
        // context that is not an Activity.
        activity = (Activity) context;
        // Assigned here, before onCreateView runs, because initStation may call onUranusGameStart
        // while the view is being built.
        stationUranusClick = (SetStationUranusClick) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_space_uranus, container, false);
        // Binding must happen before setup, since every init method writes to the bound views.
        unbinder = ButterKnife.bind(this, v);
        setup();
        return v;
    }

    private void setup() {
        // initEssentialStar must run after get, because get is what sets essentialStar from the
        // arguments.
        initView();
        get();
        initEssentialStar();
    }

    private void get() {
        // getArguments() must not be null; a fragment created without arguments fails here with a
        // NullPointerException.
        essentialStar = getArguments().getInt("essentialStar");
        stationInfos = getArguments().getParcelableArrayList("stationInfos");
        // The loop runs once per list entry. Indices past 5 match no case in either switch and are
        // ignored. With fewer than six entries, the remaining stations keep their layout defaults,
        // with no award text and no listener.
        if (stationInfos != null) {
            for (int i = 0; i < stationInfos.size(); i++) {
                initAwardStation(i);
                initStation(i);
            }
        }


    }

    private void initView() {
        // Helper.keplerSpace receives the Activity stored in onAttach, so this needs onAttach to
        // have run first.
        txtUranus.setTypeface(Helper.keplerSpace(activity));
        txtUranus.setColors(orangeColors);
    }


    private void initEssentialStar() {
        imgNextpage.setOnClickListener(this);
        // The max is set before the progress so the progress is clamped against the new max and
        // not the bar's previous one.
        progLevelstar.setMax(essentialStar);
        txtMaxStar.setText(essentialStar + "");
        // Prefs.getStar() returns a String that is parsed here, so a non-numeric value throws
        // NumberFormatException. Example: with essentialStar 30, a stored "42" shows 30 and fills
        // the bar, while a stored "12" shows "12" with progress 12 out of 30.
        if (Integer.parseInt(Prefs.getStar()) >= essentialStar) {
            txtLevelStar.setText(essentialStar + "");
            progLevelstar.setProgress(essentialStar);
        } else {
            txtLevelStar.setText(Prefs.getStar());
            progLevelstar.setProgress(Integer.parseInt(Prefs.getStar()));
        }
    }

    /**
     * Writes the entry's award, formatted by Helper.formatPrice and followed by a fixed suffix,
     * into the label of the station at pos. A pos outside 0 to 5 does nothing.
     */
    private void initAwardStation(int pos) {
        switch (pos) {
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
     * A null status info means the station stays locked: the lock icon remains, no listener is set
     * and the star images are left as laid out. Otherwise the lock is hidden, taps are enabled,
     * and award_star n turns the first n stars active and the rest inactive. For example, 2 gives
     * active, active, inactive. Values outside 0 to 3 leave the star images as laid out.
     */
    private void initStation(int pos) {
        switch (pos) {
            case 0:
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {
                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                        // An unlocked station with zero stars pulses until the view is destroyed to
                        // mark it as the one to play. The pulse scales up and back in 500 ms steps.
                        pulseAnimators.add(ViewAnimator.animate(sat1).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        // Runs during onCreateView for each unlocked station with zero stars, so
                        // the host can be notified more than once if several stations qualify.
                        stationUranusClick.onUranusGameStart();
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
            // Cases 1 to 5 repeat case 0 for the views of stations 2 to 6. Each also adds its own
            // pulse and makes its own onUranusGameStart call.
            case 1:
                if (stationInfos.get(1).getSpaceStationStatusInfo() != null) {
                    imgLockSat2.setVisibility(View.GONE);
                    sat2.setOnClickListener(this);
                    if (stationInfos.get(1).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat2.setImageResource(R.drawable.space_star_inac);
                        star2Sat2.setImageResource(R.drawable.space_star_inac);
                        star3Sat2.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat2).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        stationUranusClick.onUranusGameStart();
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
                        pulseAnimators.add(ViewAnimator.animate(sat3).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        stationUranusClick.onUranusGameStart();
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
                        pulseAnimators.add(ViewAnimator.animate(sat4).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        stationUranusClick.onUranusGameStart();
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
                        pulseAnimators.add(ViewAnimator.animate(sat5).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        stationUranusClick.onUranusGameStart();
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
            case 5:
                if (stationInfos.get(5).getSpaceStationStatusInfo() != null) {
                    imgLockSat6.setVisibility(View.GONE);
                    sat6.setOnClickListener(this);
                    if (stationInfos.get(5).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat6.setImageResource(R.drawable.space_star_inac);
                        star2Sat6.setImageResource(R.drawable.space_star_inac);
                        star3Sat6.setImageResource(R.drawable.space_star_inac);
                        pulseAnimators.add(ViewAnimator.animate(sat6).pulse().duration(500)
                                .repeatMode(ViewAnimator.REVERSE)
                                .repeatCount(ViewAnimator.INFINITE).start());
                        stationUranusClick.onUranusGameStart();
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


    @Override
    public void onClick(View v) {
        // Only unlocked stations and the next-page arrow have this listener, so taps on locked
        // stations never arrive here.
        switch (v.getId()) {
            case R.id.sat_1:
                // Each case plays the tap sound before calling the host, then passes the 0-based
                // index of the station that matches its view id.
                Helper.playTap();
                stationUranusClick.onUranusClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();
                stationUranusClick.onUranusClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationUranusClick.onUranusClick(2);
                break;
            case R.id.sat_4:
                Helper.playTap();
                stationUranusClick.onUranusClick(3);
                break;
            case R.id.sat_5:
                Helper.playTap();
                stationUranusClick.onUranusClick(4);
                break;
            case R.id.sat_6:
                Helper.playTap();
                stationUranusClick.onUranusClick(5);
                break;
            case R.id.img_nextpage:
                Helper.playTap();
                // The next-page arrow gets its listener in initEssentialStar whatever the station
                // states are, so this callback is always reachable.
                stationUranusClick.onUranusNextPage();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling runs before unbind because the pulses still reference the station views being
        // released.
        for (ViewAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        // The list is emptied because a later onCreateView on the same fragment instance adds
        // fresh animators. Leftover entries would be cancelled a second time later.
        pulseAnimators.clear();
        // Called last because the bound view fields must not be used after unbinding.
        unbinder.unbind();
    }

    /**
     * The host callback, set in onAttach from the attaching context.
     */
    private SetStationUranusClick stationUranusClick;

    /**
     * The contract the host activity must implement. It receives station taps, next-page taps and
     * a signal raised while the view is built.
     */
    public interface SetStationUranusClick {
        /**
         * pos is the 0-based station index from 0 to 5, sent only for stations that had status
         * info when the view was built.
         */
        void onUranusClick(int pos);

        /**
         * Called after the tap sound when the next-page arrow is pressed.
         */
        void onUranusNextPage();

        /**
         * Called from initStation once for each unlocked station whose award_star is 0, during
         * onCreateView.
         */
        void onUranusGameStart();
    }
}
