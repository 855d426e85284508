package ir.brivania.customview;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame whose content slides sideways without end, as a moving backdrop. The children are drawn
 * twice, one copy behind the other, so the loop has no seam; the scroll runs while the layout is
 * attached to a window and shown.
 */
public class AutoScrollingLayout extends FrameLayout {

    private static final float SPEED_DP_PER_SECOND = 20f;

    private TimeAnimator animator;
    private float offset = 0f;

    public AutoScrollingLayout(Context context) {
        super(context);
    }

    public AutoScrollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width of one copy of the content: the right edge of the widest child, but at least the
     * layout's own width.
     */
    private int contentWidth() {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++)
            width = Math.max(width, getChildAt(i).getRight());
        return width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final float speed = SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density;
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                if (!isShown())
                    return;
                int width = contentWidth();
                if (width <= 0)
                    return;
                offset = (offset + speed * deltaTime / 1000f) % width;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = contentWidth();
        canvas.save();
        canvas.translate(-offset, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (offset > 0) {
            canvas.save();
            canvas.translate(width - offset, 0);
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }
}
