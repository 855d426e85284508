/*
 * Shows six stations in a fixed layout and forwards taps on them to the host. Each station has an
 * award label, a lock image and three star images. Station data arrives as fragment arguments and
 * is read once, when the view is created: onCreateView binds the views, then styles the title and
 * fills each station up to the list size. onAttach must run first, because it casts the context to
 * an Activity and to SetStationJupiterClick, and the view setup uses both. Each station unlocked
 * with zero stars starts an endless pulse animation. onDestroyView cancels those animations and
 * unbinds the views.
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

import java.util.ArrayList;

public class SpaceJupiterFragment extends Fragment implements View.OnClickListener {

    /**
     * Six groups of views follow, each with the same shape. Suffix N (1 to 6) pairs with index N-1
     * in stationInfos and in the callback position. Every group has three star images, an award
     * label, a lock image and the clickable container.
     */
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    @BindView(R.id.txt_aw_sat1)
    BlackMobileTextView txtAwSat1;
    @BindView(R.id.img_lock_sat1)
    ImageView imgLockSat1;
    @BindView(R.id.sat_1)
    RelativeLayout sat1;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.txt_aw_sat2)
    BlackMobileTextView txtAwSat2;
    @BindView(R.id.img_lock_sat2)
    ImageView imgLockSat2;
    @BindView(R.id.sat_2)
    RelativeLayout sat2;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.txt_aw_sat3)
    BlackMobileTextView txtAwSat3;
    @BindView(R.id.img_lock_sat3)
    ImageView imgLockSat3;
    @BindView(R.id.sat_3)
    RelativeLayout sat3;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.txt_aw_sat4)
    BlackMobileTextView txtAwSat4;
    @BindView(R.id.img_lock_sat4)
    ImageView imgLockSat4;
    @BindView(R.id.sat_4)
    RelativeLayout sat4;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.txt_aw_sat5)
    BlackMobileTextView txtAwSat5;
    @BindView(R.id.img_lock_sat5)
    ImageView imgLockSat5;
    @BindView(R.id.sat_5)
    RelativeLayout sat5;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;
    @BindView(R.id.txt_aw_sat6)
    BlackMobileTextView txtAwSat6;
    @BindView(R.id.img_lock_sat6)
    ImageView imgLockSat6;
    @BindView(R.id.sat_6)
    RelativeLayout sat6;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Title text, styled once in initView with a typeface and a color array.
     */
    @BindView(R.id.txt_jupiter)
    RainbowTextView txtJupiter;


    /**
     * The attached context, kept for the typeface lookup in initView.
     */
    private Activity activity;
    /**
     * The host that receives station taps and game-start signals. It comes from the same context
     * as activity, so the host must implement this interface.
     */
    private SetStationJupiterClick stationJupiterClick;
    /**
     * Starts empty but is replaced in get() by the argument list, which can be null.
     */
    private ArrayList<SpaceStationInfo> stationInfos = new ArrayList<>();
    /**
     * Holds every pulse started in initStation so that onDestroyView can cancel them. It is final
     * and cleared rather than reassigned.
     */
    private final ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();
    /**
     * Passed unchanged to the title's setColors.
     */
    private int[] Colors = { -960000,-960000,-275187};
    /**
     * Filled from the arguments in get(). The default is 0 when the key is absent.
     */
    private int essentialStar;


    /**
     * Captures the context before any view exists. A context that is not an Activity, or does not
     * implement SetStationJupiterClick, fails here with a ClassCastException rather than later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts use the same object, so the hosting Activity must also be the click listener.
        this.activity = (Activity) context;
        this.stationJupiterClick = (SetStationJupiterClick) context;
    }


    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ir.brivania.R.layout.fragment_space_jupiter, container, false);
        // Binding must come before setup(), because initView and initStation touch the bound
        // fields directly.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    /**
     * Styles the title first, then reads the arguments and fills the stations.
     */
    private void setup() {
        initView();
        get();
    }

    private void initView() {
        // Uses the activity captured in onAttach, so this depends on onAttach having run before
        // onCreateView.
        txtJupiter.setTypeface(Helper.keplerSpace(activity));
        txtJupiter.setColors(Colors);
    }

    /**
     * Reads both arguments and fills each station in order. A station's award label is set whether
     * or not the station is unlocked.
     */
    private void get() {
        // getArguments() is dereferenced with no check, so the fragment must be created with an
        // arguments bundle before its view is built.
        this.essentialStar = getArguments().getInt("essentialStar");
        // Returns null if the key is missing, which the check below handles by leaving every
        // station in its layout state.
        this.stationInfos = getArguments().getParcelableArrayList("stationInfos");

        if (stationInfos != null) {
            // Only indices 0 to 5 match a switch case in the two helpers. Extra entries are
            // ignored. With fewer than six entries, the remaining stations keep their layout
            // defaults: lock shown, no click listener, default label.
            for (int i = 0; i < stationInfos.size(); i++) {
                initAwardStation(i);
                initStation(i);
            }
        }
    }

    /**
     * Writes the formatted award of entry i, plus a fixed text suffix, into the matching label.
     * Index 2, for example, reads stationInfos.get(2) and writes txtAwSat3.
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
     * Sets entry i's lock, click handling and stars. A null status info means locked: the lock
     * stays visible, no listener is set, and the stars keep their layout images. A non-null status
     * hides the lock and makes the container clickable. Then award_star picks how many leading
     * stars are active: 2, for example, gives stars one and two active and star three inactive.
     * Values other than 0 to 3 unlock the station but leave the star images untouched.
     */
    private void initStation(int i) {
        switch (i) {

            case 0:
                // getSpaceStationStatusInfo() is called again for each comparison below. The shown
                // code reads it but never changes it between calls.
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {
                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                        // A station with zero stars pulses for 500 ms each way and repeats until
                        // onDestroyView cancels it.
                        pulseAnimators.add(ViewAnimator.animate(sat1)
                                .pulse()
                                .duration(500)
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        // Called once for each station unlocked with zero stars. With two such
                        // stations, the host gets two calls during one view creation.
                        stationJupiterClick.onJupiterGameStart();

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


            case 1:
                // Same rules as index 0, applied to the second group of views.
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        // Fires during view creation, before the view is returned, so the host
                        // cannot assume the fragment is on screen yet.
                        stationJupiterClick.onJupiterGameStart();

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
                // Third station, same lock, star and pulse rules as index 0.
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        stationJupiterClick.onJupiterGameStart();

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


            // Fourth station. Its listener is set only when status info exists, so a locked
            // station never reaches onClick.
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        stationJupiterClick.onJupiterGameStart();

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
                // Fifth station, same rules. Its pulse is added to the shared list like the
                // others.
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        stationJupiterClick.onJupiterGameStart();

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
                // Sixth and last station handled. An entry at index 6 or beyond matches no case
                // and changes nothing.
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE)
                                .start());
                        stationJupiterClick.onJupiterGameStart();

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
     * Maps the tapped container's id to a zero-based position that matches stationInfos. A tap
     * sound plays before the host is told. Only unlocked containers get this listener, so only
     * those positions can be reported.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // sat_1 maps to position 0. Each later container maps to one more.
            case R.id.sat_1:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(2);
                break;
            case R.id.sat_4:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(3);
                break;
            case R.id.sat_5:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(4);
                break;
            case R.id.sat_6:
                Helper.playTap();
                stationJupiterClick.onJupiterClick(5);
                break;
            // Ids of other views are ignored, with no sound and no callback.
            default:
                break;
        }
    }

    /**
     * Tears down the per-view state built in onCreateView, so a later onCreateView starts with no
     * leftover animators.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulses repeat without end, so they must be cancelled here or they keep running
        // against views that no longer belong to a live layout.
        for (ViewAnimator animator : pulseAnimators) {
            animator.cancel();
        }
        // Clearing matters because the list is a field that outlives the view. Without it, a
        // recreated view would add to stale animators.
        pulseAnimators.clear();
        // Runs after cancelling, because the animators reference the bound containers. After this,
        // the bound fields must not be used.
        unbinder.unbind();
    }

    /**
     * Contract the hosting Activity must implement, since onAttach casts the context to it.
     */
    public interface SetStationJupiterClick {
        /**
         * Receives the zero-based index of a tapped unlocked station, in the range 0 to 5.
         */
        void onJupiterClick(int position);
        /**
         * Invoked from initStation for each unlocked station that has zero stars.
         */
        void onJupiterGameStart();
    }
}
