/*
 * Draws a circular progress indicator inside the view's padding. onDraw works out the stroke
 * width, centre and radius from the current size on every draw. It then paints the full ring and,
 * on top of it, an arc whose sweep is the clamped progress fraction. setMax and setProgress only
 * store the value and request a redraw, so all range handling happens at draw time.
 */
package ir.brivania.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress bar: a faint full ring with an arc over it, clockwise from the top, for
 * progress / max. Progress above max shows a full ring; a max of 0 or less shows an empty one.
 */
public class RoundProgressBar extends View {

    private static final int RING_COLOR = 0x40FFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFFC107;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(RING_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller of the padded width and height is used, so the ring stays round and fits in
        // a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0)
            return;
        // The stroke scales with the view: for example, size 100 gives a stroke of 10.
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the oval's outline, so half a stroke is taken off each side.
        // With size 100 and stroke 10 the radius is 45, and the outer edge lands exactly 50 from
        // the centre.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        // For example, progress 150 with max 100 gives 1 (a full ring), and progress -5 gives 0.
        // Checking max first avoids dividing by zero.
        float fraction = max <= 0 ? 0f : Math.min(1f, Math.max(0, progress) / (float) max);
        if (fraction > 0f)
            canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint);
    }

    /**
     * No range check is done here; onDraw clamps the fraction, so any int is accepted.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
