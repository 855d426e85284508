package ir.brivania.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that keep spreading out from the centre and fading, behind an avatar. Nothing is drawn
 * until startRippleAnimation(); the rings then run while the view is attached to a window.
 */
public class RippleView extends View {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;
    private static final int RIPPLE_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private boolean started = false;
    /**
     * Phase of the first ring, 0 to 1; the others follow at even steps.
     */
    private float phase = 0f;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(RIPPLE_COLOR);
    }

    /**
     * May be called before the view is attached; the rings then start once it is.
     */
    public void startRippleAnimation() {
        started = true;
        if (isAttachedToWindow())
            startAnimator();
    }

    private void startAnimator() {
        if (animator != null)
            return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started)
            startAnimator();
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started)
            return;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(Math.max(1f, maxRadius / 20f));
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            float p = (phase + i / (float) RIPPLE_COUNT) % 1f;
            paint.setAlpha((int) (255 * (1f - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
    }
}
