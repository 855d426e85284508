/*
 * Shows the question counter and a two-row, sideways-scrolling grid of category choices for the
 * current game step. The category list arrives in the fragment's arguments under "categoryInfos".
 * The question numbers come from static fields of GamePlayActivity. Item clicks and adapter
 * updates are forwarded to the host activity, which has to implement ClickListener. An entrance
 * animation is set up for the grid only while GamePlayActivity.sucSoal is 0.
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
import ir.brivania.ui.activity.GamePlayActivity;

import java.util.ArrayList;

public class CatFragment extends Fragment {

    @BindView(R.id.txt_question)
    BlackMobileTextView txtQuestion;
    @BindView(R.id.txt_escat)
    BlackMobileTextView txtEscat;
    @BindView(R.id.rec_cat)
    RecyclerView recCat;
    @BindView(R.id.rel_cat)
    RelativeLayout relCat;
    Unbinder unbinder;
    private Activity activity;
    private CatListAdapter catListAdapter;
    private ClickListener clickListener;
    /**
     * Taken from the arguments in setup() and given to the adapter, so it must be present before
     * the view is created.
     */
    private ArrayList<CategoryInfo> catInfos;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements ClickListener.
        clickListener = (ClickListener) context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cat, container, false);
        unbinder = ButterKnife.bind(this, view);
        setup();
        return view;
    }

    private void setup(){
        // getArguments() is null when no arguments were set, so whoever creates the fragment must
        // supply the list.
        catInfos = getArguments().getParcelableArrayList("categoryInfos");
        initCatList();
        txtQuestion.setText("سوال " + GamePlayActivity.soal + "از" + GamePlayActivity.total);
    }

    private void initCatList() {
        recCat.setHasFixedSize(true);
        // With horizontal orientation, a span count of 2 gives two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false);
        recCat.setLayoutManager(gridLayoutManager);
        // The layout animation is set before the adapter, so it applies when the items are first
        // laid out.
        startAnim();
        catListAdapter = new CatListAdapter(activity, catInfos);
        recCat.setAdapter(catListAdapter);
        catListAdapter.setOnItemClickListener(new CatListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Plays the shared click animation on the tapped item view before passing the
                // click on, with the same position and view.
                v.startAnimation(Helper.anim(activity));
                clickListener.onItemClick(position, v);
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

    private void startAnim() {
        // The entrance animation runs only when sucSoal is 0; in any other case the grid appears
        // with no animation.
        if (GamePlayActivity.sucSoal == 0) {
            AnimationSet set = new AnimationSet(true);

            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            set.addAnimation(animation);

            // Each item slides down from one own height above its place while it fades in.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            animation.setDuration(100);
            set.addAnimation(animation);

            // Each item starts after the one before it, delayed by half of the animation's
            // duration.
            LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
            recCat.setLayoutAnimation(controller);
        }
    }

    /**
     * Must be implemented by the host activity; onAttach casts the context to this type.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);

        void onUpdate();
    }
}
