package ir.brivania.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * Burst of dots around a won star. As currentProgress runs from 0 to 1, two rings of dots fly out
 * from the centre, the inner ring a little slower, and the dots shrink and fade near the end. At 0
 * nothing is drawn. DOTS_PROGRESS is the animation key for currentProgress.
 */
public class DotsView extends View {

    private static final int DOTS_COUNT = 7;
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFF44336};

    public static final Property<DotsView, Float> DOTS_PROGRESS =
            new Property<DotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(DotsView view) {
                    return view.currentProgress;
                }

                @Override
                public void set(DotsView view, Float value) {
                    view.setCurrentProgress(value);
                }
            };

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress = 0f;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress <= 0f)
            return;
        float p = Math.min(1f, currentProgress);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float maxDotSize = Math.min(getWidth(), getHeight()) / 40f + 1f;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f - maxDotSize;
        // The outer ring reaches its edge at 0.7 and the inner one at 1; both shrink after 0.5.
        float outerRadius = maxRadius * Math.min(1f, p / 0.7f);
        float innerRadius = maxRadius * 0.8f * p;
        float dotSize = p < 0.5f ? maxDotSize : maxDotSize * (1f - (p - 0.5f) * 2f);
        int alpha = p < 0.6f ? 255 : (int) (255 * (1f - (p - 0.6f) / 0.4f));
        double step = 2 * Math.PI / DOTS_COUNT;
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = i * step;
            dotPaint.setColor(COLORS[i % COLORS.length]);
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(cx + (float) (outerRadius * Math.cos(angle)),
                    cy + (float) (outerRadius * Math.sin(angle)), dotSize, dotPaint);
            // The inner ring sits between the outer dots, in the next colour.
            dotPaint.setColor(COLORS[(i + 1) % COLORS.length]);
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(cx + (float) (innerRadius * Math.cos(angle + step / 2)),
                    cy + (float) (innerRadius * Math.sin(angle + step / 2)), dotSize * 0.8f, dotPaint);
        }
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }
}
