/*
 * Builds a screen of six stations from fragment arguments. It shows each station's coin award,
 * lock state and earned stars, plus a progress bar of the player's stars measured against a target
 * count. onCreateView binds the layout, reads the arguments and fills each station by its list
 * index, then fills the progress bar. Clicks on unlocked stations and on the next-page image go to
 * the host activity through SetStationEarthClick. Each endless pulse animation started during
 * setup is kept in a list so that onDestroyView can cancel it before the views are unbound.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.SpaceStationInfo;
import ir.brivania.model.Helper;
import ir.brivania.prferences.Prefs;

import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;

public class SpaceEarthFragment extends Fragment implements View.OnClickListener {

    /**
     * Each of the six stations uses a matching group of views: a clickable container, three star
     * images, a lock image and an award label. Station list index i uses the fields ending in i +
     * 1, so index 0 uses sat1, star1Sat1 to star3Sat1, imgLockSat1 and txtAwSat1.
     */
    @BindView(R.id.sat_1)
    RelativeLayout sat1;
    @BindView(R.id.star1_sat1)
    ImageView star1Sat1;
    @BindView(R.id.star2_sat1)
    ImageView star2Sat1;
    @BindView(R.id.star3_sat1)
    ImageView star3Sat1;
    @BindView(R.id.img_lock_sat1)
    ImageView imgLockSat1;
    @BindView(R.id.sat_2)
    RelativeLayout sat2;
    @BindView(R.id.star1_sat2)
    ImageView star1Sat2;
    @BindView(R.id.star2_sat2)
    ImageView star2Sat2;
    @BindView(R.id.star3_sat2)
    ImageView star3Sat2;
    @BindView(R.id.img_lock_sat2)
    ImageView imgLockSat2;
    @BindView(R.id.sat_3)
    RelativeLayout sat3;
    @BindView(R.id.star1_sat3)
    ImageView star1Sat3;
    @BindView(R.id.star2_sat3)
    ImageView star2Sat3;
    @BindView(R.id.star3_sat3)
    ImageView star3Sat3;
    @BindView(R.id.img_lock_sat3)
    ImageView imgLockSat3;
    @BindView(R.id.sat_4)
    RelativeLayout sat4;
    @BindView(R.id.star1_sat4)
    ImageView star1Sat4;
    @BindView(R.id.star2_sat4)
    ImageView star2Sat4;
    @BindView(R.id.star3_sat4)
    ImageView star3Sat4;
    @BindView(R.id.img_lock_sat4)
    ImageView imgLockSat4;
    @BindView(R.id.sat_5)
    RelativeLayout sat5;
    @BindView(R.id.star1_sat5)
    ImageView star1Sat5;
    @BindView(R.id.star2_sat5)
    ImageView star2Sat5;
    @BindView(R.id.star3_sat5)
    ImageView star3Sat5;
    @BindView(R.id.img_lock_sat5)
    ImageView imgLockSat5;
    @BindView(R.id.sat_6)
    RelativeLayout sat6;
    @BindView(R.id.star1_sat6)
    ImageView star1Sat6;
    @BindView(R.id.star2_sat6)
    ImageView star2Sat6;
    @BindView(R.id.star3_sat6)
    ImageView star3Sat6;
    @BindView(R.id.img_lock_sat6)
    ImageView imgLockSat6;
    /**
     * initEssentialStar sets this bar's maximum to essentialStar, but only when essentialStar is
     * not zero.
     */
    @BindView(R.id.prog_levelstar)
    ProgressBar progLevelstar;
    @BindView(R.id.txt_level_star)
    BlackMobileTextView txtLevelStar;
    @BindView(R.id.txt_max_star)
    BlackMobileTextView txtMaxStar;
    @BindView(R.id.img_nextpage)
    ImageView imgNextpage;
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
     * Target star count, read from the "essentialStar" argument. It stays 0 when the argument is
     * absent, because Bundle.getInt returns 0 for a missing key.
     */
    private int essentialStar = 0;
    /**
     * Replaced in get() by the list passed as the "stationInfos" argument, so it can become null
     * when that argument is missing.
     */
    private ArrayList<SpaceStationInfo> stationInfos = new ArrayList<>();
    /**
     * Set in onAttach from the host context, and later passed to Helper.createHelpView to build
     * the help steps.
     */
    private Activity activity;
    /**
     * The host context itself, cast in onAttach; onClick forwards every click through it.
     */
    private SetStationEarthClick stationEarthClick;
    /**
     * Holds every endless pulse started in initStation so that onDestroyView can cancel each one.
     * The field is final, so it is cleared there rather than replaced.
     */
    private final ArrayList<ViewAnimator> pulseAnimators = new ArrayList<>();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts run at attach time. A host that is not an Activity, or that does not
        // implement SetStationEarthClick, fails here with a ClassCastException instead of failing
        // later on a click.
        activity = (Activity) context;
        stationEarthClick = (SetStationEarthClick) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_space_earth, container, false);
        // Binding has to happen before setup(), because every step of setup writes to the bound
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        get();
        initEssentialStar();
    }

    private void get() {
        essentialStar = getArguments().getInt("essentialStar");
        // The assignment happens inside the condition, so the loop runs only when the list exists.
        // Indices above 5 match no case in either switch and change nothing. With fewer than six
        // entries, the remaining stations keep their inflated layout state.
        if ((stationInfos = getArguments().getParcelableArrayList("stationInfos")) != null) {
            for (int i = 0; i < stationInfos.size(); i++) {
                // The award label is set for every entry that is present, locked or not.
                // initStation then decides the lock and star state.
                initAwardStation(i);
                initStation(i);
            }
        }
    }

    /**
     * Writes the award of entry i, formatted by Helper.formatPrice with a fixed text suffix, into
     * the label of that same station. Each case reads only its own index, so the caller must pass
     * an index below stationInfos.size().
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

    // An unlocked station shows its earned stars; one with no stars yet pulses to draw attention.
    private void initStation(int i) {
        // A null status info means the station is locked: the lock image stays visible and no
        // click listener is attached. Only a non-null status reveals the station and shows stars.
        switch (i) {
            case 0:
                if (stationInfos.get(0).getSpaceStationStatusInfo() != null) {
                    // Hiding the lock and attaching the listener happen together, so onClick
                    // receives clicks only from unlocked stations.
                    imgLockSat1.setVisibility(View.GONE);
                    sat1.setOnClickListener(this);
                    // award_star chooses how many of the three stars, counted from the left, show
                    // the active image. Any value other than 0 to 3 leaves the star images as
                    // inflated.
                    if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 0) {
                        star1Sat1.setImageResource(R.drawable.space_star_inac);
                        star2Sat1.setImageResource(R.drawable.space_star_inac);
                        star3Sat1.setImageResource(R.drawable.space_star_inac);
                        // The help sequence is reachable only from station 0's zero-star branch.
                        // It is shown only when Prefs.getshowHelp() is false and Prefs.getHelp()
                        // does not contain "space". Of its four steps, only the third points at a
                        // view (imgNextpage), and only the last passes "space" as its final
                        // argument.
                        if (!Prefs.getshowHelp() && !Prefs.getHelp().contains("space")) {
                            new FancyShowCaseQueue()
                                    .add(Helper.createHelpView(activity, null, 1.5f, "رسیدی به جایی که میتونی رویاتو بسازی و ستاره بارون شی", ""))
                                    .add(Helper.createHelpView(activity, null, 1.5f, "سیاره های کهکشانُ کشف کن", ""))
                                    .add(Helper.createHelpView(activity, imgNextpage, 2f, "از اینجا میتونی ببینی هر سیاره چه ایستگاه هایی داره", ""))
                                    .add(Helper.createHelpView(activity, null, 2f, "هر وقت سکه های نُقرَت برای شروع بازی کم بود، میتونی برگردی زمین و اونجا نقره جمع کنی", "space"))
                                    .show();
                        }
                        // A 500 ms pulse that reverses and repeats until the view is destroyed. It
                        // keeps drawing the eye to a station that is open but has no stars.
                        pulseAnimators.add(ViewAnimator.animate(sat1)
                                .pulse()
                                .duration(500)
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE).start());
                    } else if (stationInfos.get(0).getSpaceStationStatusInfo().getAward_star() == 1) {
                        // With award_star 1, only the first star is active. With 2, the first two
                        // are active. With 3, all three are active.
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
                // Cases 1 to 5 repeat case 0 for their own views: unlock, attach the listener, set
                // the stars and pulse when no stars are earned. The only difference is that none
                // of them can show the help sequence.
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
                                .repeatCount(ValueAnimator.INFINITE).start());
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE).start());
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE).start());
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
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE).start());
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
                        pulseAnimators.add(ViewAnimator.animate(sat6)
                                .pulse()
                                .duration(500)
                                .repeatMode(ValueAnimator.REVERSE)
                                .repeatCount(ValueAnimator.INFINITE).start());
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
     * Shows the stored star count capped at essentialStar. For example, with essentialStar 30 and
     * a stored count of "45", the label and bar both show 30; with a stored count of "12", both
     * show 12. Prefs.getStar() must return a decimal integer string, because it is passed to
     * Integer.parseInt.
     */
    private void initEssentialStar() {
        imgNextpage.setOnClickListener(this);
        // When the target is 0, the bar keeps its maximum from the layout. Any stored count of 0
        // or more then takes the first branch below, so the label and progress show 0.
        if (essentialStar != 0) {
            progLevelstar.setMax(essentialStar);
        }
        // Concatenating with the empty string turns the int into text before it is handed to
        // setText.
        txtMaxStar.setText("" + essentialStar);
        // The stored string is parsed here, and parsed again in the else branch, instead of being
        // kept in a local variable.
        if (Integer.parseInt(Prefs.getStar()) >= essentialStar) {
            txtLevelStar.setText("" + essentialStar);
            progLevelstar.setProgress(essentialStar);
        } else {
            txtLevelStar.setText(Prefs.getStar());
            progLevelstar.setProgress(Integer.parseInt(Prefs.getStar()));
        }
    }

    /**
     * Dispatches on the id of the clicked view. Every branch plays the tap sound through
     * Helper.playTap before calling the host. Station ids map to indices 0 to 5, which match the
     * station's position in stationInfos.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The next-page image is the one clickable view that is always active, because
            // initEssentialStar attaches its listener no matter what the station data says.
            case R.id.img_nextpage:
                Helper.playTap();
                stationEarthClick.onEarthNextPage();
                break;
            case R.id.sat_1:
                Helper.playTap();
                stationEarthClick.onEarthClick(0);
                break;
            case R.id.sat_2:
                Helper.playTap();
                stationEarthClick.onEarthClick(1);
                break;
            case R.id.sat_3:
                Helper.playTap();
                stationEarthClick.onEarthClick(2);
                break;
            case R.id.sat_4:
                Helper.playTap();
                stationEarthClick.onEarthClick(3);
                break;
            case R.id.sat_5:
                Helper.playTap();
                stationEarthClick.onEarthClick(4);
                break;
            case R.id.sat_6:
                Helper.playTap();
                stationEarthClick.onEarthClick(5);
                break;
        }
    }


    /**
     * Implemented by the hosting activity, which onAttach casts to this type. onEarthClick
     * receives the list index of an unlocked station; onEarthNextPage is called for the next-page
     * image.
     */
    public interface SetStationEarthClick {
        void onEarthClick(int index);

        void onEarthNextPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pulses are cancelled before unbinding, so no endless animation keeps running on
        // views that belong to a destroyed layout.
        for (ViewAnimator pulseAnimator : pulseAnimators) {
            pulseAnimator.cancel();
        }
        // The fragment instance can outlive its view. Clearing the list stops the next
        // onCreateView from adding to animators of the old views, or cancelling them again.
        pulseAnimators.clear();
        // Unbinding releases the view references that ButterKnife set, so the fragment does not
        // hold on to the destroyed layout.
        unbinder.unbind();
    }
}
