/*
 * Shows a fixed column of ten level markers labelled 1 to 10, and draws each one from shared
 * state. setLevel, setResult and setWinnerLevel store their value and call notifyDataSetChanged,
 * which rebinds every row. onBindViewHolder then applies, in order, the passed star, the win burst
 * at posWin, an endless pulse at index, and a resize on every row once result is true.
 */
package ir.brivania.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.viewanimator.ViewAnimator;

import ir.brivania.R;
import ir.brivania.customview.BlackMobileTextView;
import ir.brivania.customview.CircleView;
import ir.brivania.customview.DotsView;
import ir.brivania.customview.ResizeAnimation;

import java.util.ArrayList;
import java.util.List;

public class LevelGameFridayAdapter extends RecyclerView.Adapter<LevelGameFridayAdapter.ViewHolder> {

    private Activity context;
    private List<TextView> items;
    /**
     * Labels "1" to "10". Its size of ten sets getItemCount, and both the position 9 check and the
     * ten cases of setStarOn depend on it.
     */
    private ArrayList<String> level;
    /**
     * Position of the current level, -1 when there is none. That row gets the pulse, and
     * setLargerView compares against it again.
     */
    private int index = -1;
    /**
     * When true, every row is resized on bind.
     */
    private boolean result = false;
    /**
     * Position that plays the win burst, -1 when there is none.
     */
    private int posWin = -1;
    /**
     * Digits of passed positions; an empty string skips the star check. For "25", positions 2 and
     * 5 get the passed star.
     */
    private String posWinnerLevel = "";
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * A tension of 4 makes the star grow past full size before it settles back to 1.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Last win burst, kept so that the next setAnimWin can cancel it.
     */
    private AnimatorSet animatorSet;

    public LevelGameFridayAdapter(Activity context) {
        this.context = context;
        items = new ArrayList<>();
        level = new ArrayList<>();
        for(int i = 1; i < 11; i++){
            level.add(i + "");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.friday_level_game_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public int getItemCount() {
        return level.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_level)
        BlackMobileTextView txtLevel;

        @BindView(R.id.img_level)
        ImageView imgLevel;

        @BindView(R.id.line)
        ImageView line;

        @BindView(R.id.v_dots)
        DotsView vDots;

        @BindView(R.id.v_circle)
        CircleView vCircle;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Keeps this holder out of the recycle pool, so the line margins, image size and endless
        // animations set below are not handed to another position through reuse.
        holder.setIsRecyclable(false);
        holder.txtLevel.setText(level.get(position));

        if(position == 0){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
            holder.line.setLayoutParams(params);
        }
        // Last of the ten rows: the line is shortened and pinned to the bottom of its parent. The
        // cast throws if that parent is not a RelativeLayout.
        if(position == 9){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
            params.height = context.getResources().getDimensionPixelSize(R.dimen._15sdp);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            holder.line.setLayoutParams(params);
        }

        if(!posWinnerLevel.equals("")){
            setStarOn(position, holder.imgLevel);
        }

        if(posWin == position){
            setAnimWin(holder.imgLevel, holder.vDots, holder.vCircle);
        }

        if(index == position){
            setScaleView(holder.imgLevel);
        }

        // setResult(true) makes every row run the resize, not just the row at index.
        if(result){
            setLargerView(position, holder.imgLevel);
        }
    }

    /**
     * Stores the current position and rebinds all rows, so the new row gets the pulse on its next
     * bind.
     */
    public void setLevel(int index){
        this.index = index;
        notifyDataSetChanged();
    }

    public void setResult(boolean result){
        this.result = result;
        notifyDataSetChanged();
    }

    /**
     * posWin picks the row for the burst, and posWinnerLevel picks the rows that show the passed
     * star. Both take effect on the rebind.
     */
    public void setWinnerLevel(int posWin, String posWinnerLevel){
        this.posWin = posWin;
        this.posWinnerLevel = posWinnerLevel;
        notifyDataSetChanged();
    }

    /**
     * Sets the view to a _37sdp square, then runs pulse and wave together at one second per cycle.
     * The direction reverses each cycle, and the cycles repeat without end.
     */
    private void setScaleView(View v){
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(R.dimen._37sdp);
        params.height = context.getResources().getDimensionPixelSize(R.dimen._37sdp);
        v.setLayoutParams(params);
        ViewAnimator
                .animate(v)
                .pulse()
                .wave()
                .duration(1000)
                .repeatCount(ViewAnimator.INFINITE)
                .repeatMode(ViewAnimator.REVERSE)
                .start();
    }

    /**
     * Starts a ResizeAnimation from the view's measured width and height to a _45sdp square. The
     * measured values are 0 until the view has gone through a measure pass.
     */
    private void setLargerView(int pos, View v){
        if(index == pos){
            v.startAnimation(new ResizeAnimation(v, v.getMeasuredWidth(), v.getMeasuredHeight(), context.getResources().getDimensionPixelSize(R.dimen._45sdp), context.getResources().getDimensionPixelSize(R.dimen._45sdp)));
        }else{
            v.startAnimation(new ResizeAnimation(v, v.getMeasuredWidth(), v.getMeasuredHeight(), context.getResources().getDimensionPixelSize(R.dimen._45sdp), context.getResources().getDimensionPixelSize(R.dimen._45sdp)));
        }
    }

    /**
     * Sets the passed-star image when posWinnerLevel contains the position's digit. Positions 0 to
     * 9 each have a case; other positions are left as they are. contains matches substrings, so
     * "10" marks both position 1 and position 0.
     */
    private void setStarOn(int pos, ImageView imgLevel){
        switch (pos){
            case 0:
                if(posWinnerLevel.contains(String.valueOf(0))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 1:
                if(posWinnerLevel.contains(String.valueOf(1))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 2:
                if(posWinnerLevel.contains(String.valueOf(2))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 3:
                if(posWinnerLevel.contains(String.valueOf(3))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 4:
                if(posWinnerLevel.contains(String.valueOf(4))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 5:
                if(posWinnerLevel.contains(String.valueOf(5))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 6:
                if(posWinnerLevel.contains(String.valueOf(6))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 7:
                if(posWinnerLevel.contains(String.valueOf(7))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 8:
                if(posWinnerLevel.contains(String.valueOf(8))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
            case 9:
                if(posWinnerLevel.contains(String.valueOf(9))){
                    imgLevel.setImageResource(R.drawable.friday_star_pass);
                }
                break;
        }
    }

    /**
     * Plays the win burst on one row, all in one AnimatorSet: outer circle from 0 to 350 ms, dots
     * from 150 to 1150 ms, inner circle from 300 to 600 ms, and both star scale axes from 350 to
     * 800 ms. The whole burst lasts 1150 ms.
     */
    private void setAnimWin(final ImageView ivStar, final DotsView vDotsView, final CircleView vCircle){

        // Cancelling the earlier burst fires its cancel listener, which resets the views it drove
        // before this burst starts.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        ivStar.animate().cancel();
        // Every part starts at zero, so the star and circles stay hidden until their delayed
        // animators begin.
        ivStar.setScaleX(0);
        ivStar.setScaleY(0);
        vCircle.setInnerCircleRadiusProgress(0);
        vCircle.setOuterCircleRadiusProgress(0);
        vDotsView.setCurrentProgress(0);

        animatorSet = new AnimatorSet();

        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(vCircle, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        outerCircleAnimator.setDuration(350);
        outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

        ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(vCircle, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        innerCircleAnimator.setDuration(300);
        innerCircleAnimator.setStartDelay(300);
        innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_Y, 0.2f, 1f);
        starScaleYAnimator.setDuration(450);
        starScaleYAnimator.setStartDelay(350);
        starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_X, 0.2f, 1f);
        starScaleXAnimator.setDuration(450);
        starScaleXAnimator.setStartDelay(350);
        starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(vDotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(1000);
        dotsAnimator.setStartDelay(150);
        dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

        animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator, starScaleXAnimator, dotsAnimator);

        // An interrupted burst is reset to no circles, no dots and a full-size star, so a cancel
        // does not leave the star half scaled.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                vCircle.setInnerCircleRadiusProgress(0);
                vCircle.setOuterCircleRadiusProgress(0);
                vDotsView.setCurrentProgress(0);
                ivStar.setScaleX(1);
                ivStar.setScaleY(1);
            }
        });

        animatorSet.start();

    }

}
