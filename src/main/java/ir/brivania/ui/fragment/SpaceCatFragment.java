/*
 * Lists the categories for a space game question in a horizontal two-row grid and hands item
 * clicks and updates to the host activity. onAttach keeps the host as both ClickListener and
 * Activity. onCreateView binds the views and calls setup(), which reads the "categoryInfos"
 * argument, builds the list and sets the question header from SpaceGamePlayActivity's static
 * counters. The entry animation is set before the adapter so it plays on the list's first layout.
 */
package ir.brivania.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ir.brivania.R;
import ir.brivania.adapter.CatListAdapter;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.datamodel.CategoryInfo;
import ir.brivania.model.Helper;
import ir.brivania.ui.activity.SpaceGamePlayActivity;

import java.util.ArrayList;

public class SpaceCatFragment extends Fragment {
    private ClickListener clickListener;
    private Activity activity;
    private ArrayList<CategoryInfo> catInfos;
    private CatListAdapter catListAdapter;
    Unbinder unbinder;
    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    @BindView(R.id.txt_escat)
    BlackMobileTextView txtEscat;
    @BindView(R.id.rec_cat)
    RecyclerView recCat;
    @BindView(R.id.rel_cat)
    RelativeLayout relCat;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException when the host activity does not implement
        // ClickListener.
        clickListener = (ClickListener) context;
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_cat, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup() {
        catInfos = getArguments().getParcelableArrayList("categoryInfos");
        initCatList();
        // The header joins SpaceGamePlayActivity.soal and SpaceGamePlayActivity.total with fixed
        // text, so those statics must be set before this fragment's view is created.
        txtQuestion.setText("سوال " + SpaceGamePlayActivity.soal + "از" + SpaceGamePlayActivity.total);
    }

    private void initCatList() {
        recCat.setHasFixedSize(true);
        // Two rows scrolling horizontally, so items fill column by column, two per column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        recCat.setLayoutManager(layoutManager);
        startAnim();
        catListAdapter = new CatListAdapter(activity, catInfos);
        recCat.setAdapter(catListAdapter);
        // Each click first plays Helper.anim on the tapped view and then passes position and view
        // to the host. onUpdate is passed straight through.
        catListAdapter.setOnItemClickListener(new CatListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                view.startAnimation(Helper.anim(activity));
                clickListener.onItemClick(position, view);
            }

            @Override
            public void onUpdate() {
                clickListener.onUpdate();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Runs only when SpaceGamePlayActivity.sucSoal is 0. Each child fades in over 500 ms while
     * sliding down from one own height above over 100 ms. The set lasts 500 ms, so the 0.5 delay
     * starts each child 250 ms after the previous one; for example, the third starts at 500 ms.
     */
    private void startAnim() {
        if (SpaceGamePlayActivity.sucSoal == 0) {
            AnimationSet set = new AnimationSet(true);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            set.addAnimation(animation);

            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(100);
            set.addAnimation(animation);

            LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
            recCat.setLayoutAnimation(controller);
        }
    }

    /**
     * The host activity must implement this, because onAttach casts to it.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);

        void onUpdate();
    }
}
