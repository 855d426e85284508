/*
 * Draws an animated radar face; the outer class only groups the nested view and is never
 * instantiated. RadarScanView builds an endlessly repeating linear 0 to 360 animator on each
 * attach and cancels and drops it on detach. Each update stores the angle and invalidates. onDraw
 * then rotates the canvas by that angle to paint the gradient disc, and draws the rings and cross
 * unrotated on top. The gradient shader is rebuilt, centred on the view, on every size change.
 */
package ir.brivania.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Radar views of the shake screen.
 */
public final class RadarView {

    private RadarView() {
    }

    /**
     * Radar face: three rings, a cross and a sweep that turns once every two seconds while the
     * view is attached to a window.
     */
    public static class RadarScanView extends View {

        /**
         * 2000 ms per full turn, so the sweep moves 180 degrees a second.
         */
        private static final long TURN_DURATION = 2000;
        private static final int LINE_COLOR = 0x80FFFFFF;
        private static final int SWEEP_COLOR = 0xFF4FC3F7;

        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private ValueAnimator animator;
        private float angle = 0f;

        public RadarScanView(Context context) {
            super(context);
            init();
        }

        public RadarScanView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public RadarScanView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(LINE_COLOR);
            sweepPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The sweep fades from clear to full colour over one turn, ending at angle 0.
            sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, SWEEP_COLOR));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // A fresh animator starting at 0 is made on every attach, since detaching cancels and
            // nulls the previous one.
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(TURN_DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Cancelling stops the infinite repeats so nothing keeps invalidating a detached view;
            // nulling lets the next attach build a new animator.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            // Two pixels short of the smaller half-side; e.g. a 200 x 150 view gives radius 73 and
            // a line stroke of max(1, 73/60), about 1.22.
            float radius = Math.min(getWidth(), getHeight()) / 2f - 2f;
            if (radius <= 0)
                return;
            linePaint.setStrokeWidth(Math.max(1f, radius / 60f));
            canvas.save();
            // Rotating the canvas moves the fixed gradient's seam, so the sweep turns without
            // rebuilding the shader; the restore keeps the rings and cross still.
            canvas.rotate(angle, cx, cy);
            canvas.drawCircle(cx, cy, radius, sweepPaint);
            canvas.restore();
            // Rings at one, two and three thirds of the radius; for 73 that is about 24.3, 48.7
            // and 73.
            for (int i = 1; i <= 3; i++)
                canvas.drawCircle(cx, cy, radius * i / 3f, linePaint);
            canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
            canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);
        }
    }
}
