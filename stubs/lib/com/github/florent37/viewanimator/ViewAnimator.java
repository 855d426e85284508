// Stand-in for the viewanimator library's ViewAnimator (library not served by any registry): runs the chained animations with ObjectAnimator/AnimatorSet.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which hands back a builder and can chain further steps, here one object
 * collects ObjectAnimators for each non-null view and start() plays them all at once in a single
 * AnimatorSet.
 */
public class ViewAnimator {

    public static final int RESTART = ValueAnimator.RESTART;
    public static final int REVERSE = ValueAnimator.REVERSE;
    public static final int INFINITE = ValueAnimator.INFINITE;

    private final View[] views;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * With -1, start() sets no duration, so each animator keeps ValueAnimator's 300 ms default,
     * whereas the library's ViewAnimator defaults to 3000 ms.
     */
    private long duration = -1;
    private long startDelay = 0;
    private int repeatCount = 0;
    private int repeatMode = RESTART;
    private TimeInterpolator interpolator;
    private AnimationListener.Start startListener;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    private ViewAnimator(View... views) {
        this.views = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : views) {
            if (view != null)
                animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
    }

    public ViewAnimator translationX(float... values) {
        return property("translationX", values);
    }

    public ViewAnimator translationY(float... values) {
        return property("translationY", values);
    }

    public ViewAnimator rotation(float... values) {
        return property("rotation", values);
    }

    public ViewAnimator scaleX(float... values) {
        return property("scaleX", values);
    }

    public ViewAnimator scaleY(float... values) {
        return property("scaleY", values);
    }

    public ViewAnimator scale(float... values) {
        scaleX(values);
        return scaleY(values);
    }

    public ViewAnimator fadeIn() {
        return alpha(0f, 1f);
    }

    public ViewAnimator fadeOut() {
        return alpha(1f, 0f);
    }

    public ViewAnimator flash() {
        return alpha(1f, 0f, 1f, 0f, 1f);
    }

    public ViewAnimator pulse() {
        return scale(1f, 1.1f, 1f);
    }

    public ViewAnimator zoomIn() {
        scale(0.45f, 1f);
        return alpha(0f, 1f);
    }

    /**
     * Hops by half and then a quarter of the view's height, or of 60 px when it has none yet; the
     * library bounces by fixed offsets instead.
     */
    public ViewAnimator bounce() {
        for (View view : views) {
            if (view == null) continue;
            float h = view.getHeight() > 0 ? view.getHeight() : 60f;
            animators.add(ObjectAnimator.ofFloat(view, "translationY", 0f, -h / 2, 0f, -h / 4, 0f));
        }
        return this;
    }

    public ViewAnimator wave() {
        for (View view : views) {
            if (view == null) continue;
            float w = view.getWidth() > 0 ? view.getWidth() : 60f;
            animators.add(ObjectAnimator.ofFloat(view, "rotation", 0f, 12f, -12f, 6f, -6f, 0f));
            animators.add(ObjectAnimator.ofFloat(view, "translationX", 0f, w / 10, -w / 10, w / 20, -w / 20, 0f));
        }
        return this;
    }

    public ViewAnimator standUp() {
        for (View view : views) {
            if (view == null) continue;
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight());
            animators.add(ObjectAnimator.ofFloat(view, "rotationX", 55f, -30f, 15f, -15f, 0f));
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimator repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public ViewAnimator repeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator interpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public ViewAnimator decelerate() {
        return interpolator(new DecelerateInterpolator());
    }

    public ViewAnimator onStart(AnimationListener.Start startListener) {
        this.startListener = startListener;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
        }
        set.playTogether(new ArrayList<Animator>(animators));
        if (duration >= 0)
            set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null)
            set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null)
                    startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null)
                    stopListener.onStop();
            }
        });
        animatorSet = set;
        set.start();
        return this;
    }

    public void cancel() {
        if (animatorSet != null)
            animatorSet.cancel();
    }
}
