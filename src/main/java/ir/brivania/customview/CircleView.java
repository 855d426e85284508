/*
 * Draws an expanding coloured disc with a hole punched in its centre, driven by two progress
 * values. Animators write them through the two Property objects, each setter stores the value and
 * calls invalidate(), and onDraw reads both back to size the circles against half the smaller side
 * of the view. Nothing is drawn while the outer progress is zero or less.
 */
package ir.brivania.customview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Burst ring behind a won star. The outer disc grows with outerCircleRadiusProgress and changes
 * colour as it grows; the inner disc, which grows with innerCircleRadiusProgress, is cut out of
 * it, so the disc turns into a ring that thins away. Both progress values run from 0 to 1 and
 * are animated through the two Property keys.
 */
public class CircleView extends View {

    /**
     * Colour at outer progress 0; END_COLOR is reached at 1.
     */
    private static final int START_COLOR = 0xFFFF5722;
    private static final int END_COLOR = 0xFFFFC107;

    /**
     * get reads the field directly, while set goes through the setter so each animated step causes
     * a redraw.
     */
    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.innerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setInnerCircleRadiusProgress(value);
                }
            };

    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView view) {
                    return view.outerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView view, Float value) {
                    view.setOuterCircleRadiusProgress(value);
                }
            };

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private float outerCircleRadiusProgress = 0f;
    private float innerCircleRadiusProgress = 0f;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero outer radius would draw nothing, so the layer is skipped too.
        if (outerCircleRadiusProgress <= 0f)
            return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 120 x 80 px view this is 40 px, so an outer progress of 0.5 gives a 20 px disc.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The cut-out needs its own layer, or CLEAR would erase what lies under the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // Only the colour is clamped: at progress 1.2 the colour stays END_COLOR while the radius
        // grows to 1.2 times maxRadius.
        circlePaint.setColor((Integer) argbEvaluator.evaluate(clamp(outerCircleRadiusProgress), START_COLOR, END_COLOR));
        canvas.drawCircle(cx, cy, outerCircleRadiusProgress * maxRadius, circlePaint);
        // When inner progress reaches the outer one, the whole disc is cleared and the view shows
        // nothing.
        if (innerCircleRadiusProgress > 0f)
            canvas.drawCircle(cx, cy, innerCircleRadiusProgress * maxRadius, maskPaint);
        // Restoring the layer composites the disc, less its cleared centre, onto the canvas.
        canvas.restoreToCount(layer);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerCircleRadiusProgress = innerCircleRadiusProgress;
        invalidate();
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerCircleRadiusProgress = outerCircleRadiusProgress;
        invalidate();
    }
}
