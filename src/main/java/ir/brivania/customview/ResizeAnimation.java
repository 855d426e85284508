/*
 * Animates a view's layout width and height from start sizes to end sizes by rewriting its layout
 * params on every animation frame.
 */
package ir.brivania.customview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private float mToHeight;
    private float mFromHeight;

    private float mToWidth;
    private float mFromWidth;

    private View mView;

    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight, int duration) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        setDuration(duration);
    }

    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        this(v, fromWidth, fromHeight, toWidth, toHeight, 1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear step from the start size to the end size: from 100 to 300 at interpolatedTime 0.5
        // gives 200, and the int cast drops fractions, so 200.7 becomes 200.
        float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        // The view must already have layout params; they are changed in place, so requestLayout is
        // needed for the new size to be measured.
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        mView.requestLayout();
    }

}
