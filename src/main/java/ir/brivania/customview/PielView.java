package ir.brivania.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import ir.brivania.datamodel.SpinInfo;
import ir.brivania.model.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily spin wheel. setData draws one slice per prize, clockwise from the top, each showing its
 * name and coin count; slice 1 starts centred under the pointer at the top. rotateTo(index) turns
 * the wheel the set number of rounds and stops with that slice (1-based, as in the prize list)
 * under the pointer, then reports the index through the PieRotateListener.
 */
public class PielView extends View {

    /**
     * A spin lasts as long as SpinActivity's 10 second stopper shake.
     */
    private static final long SPIN_DURATION = 10000;
    private static final int[] SLICE_COLORS = {0xFF7B1FA2, 0xFF1976D2, 0xFF388E3C, 0xFFF57C00, 0xFFD32F2F, 0xFF0097A7};
    private static final int GOLD_TEXT = 0xFFFFD54F;
    private static final int SILVER_TEXT = 0xFFFFFFFF;

    private final List<SpinInfo> slices = new ArrayList<>();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int round = 7;
    /**
     * Clockwise turn of the wheel in degrees; grows with every spin.
     */
    private float angle = 0f;
    private ValueAnimator spinAnimator;
    private PieRotateListener pieRotateListener;

    public PielView(Context context) {
        super(context);
        init(context);
    }

    public PielView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PielView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        slicePaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!isInEditMode())
            textPaint.setTypeface(Helper.blackMobile(context));
    }

    /**
     * Replaces the slices with the given prizes, in list order.
     */
    public void setData(ArrayList<SpinInfo> spinInfos) {
        slices.clear();
        if (spinInfos != null)
            slices.addAll(spinInfos);
        invalidate();
    }

    /**
     * Number of full turns before the wheel settles on the winning slice.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setPieRotateListener(PieRotateListener pieRotateListener) {
        this.pieRotateListener = pieRotateListener;
    }

    /**
     * Spins to the 1-based slice index. A call while the wheel is still turning is ignored.
     */
    public void rotateTo(final int index) {
        if (slices.isEmpty() || (spinAnimator != null && spinAnimator.isRunning()))
            return;
        float sweep = 360f / slices.size();
        // Slice i sits under the pointer when the wheel has turned 360 - (i - 1) * sweep degrees.
        float target = ((360f - (index - 1) * sweep) % 360f + 360f) % 360f;
        float base = angle - (angle % 360f);
        float end = base + round * 360f + target;
        if (end - angle < round * 360f)
            end += 360f;
        spinAnimator = ValueAnimator.ofFloat(angle, end);
        spinAnimator.setDuration(SPIN_DURATION);
        spinAnimator.setInterpolator(new DecelerateInterpolator(2f));
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && pieRotateListener != null)
                    pieRotateListener.rotateDone(index);
            }
        });
        spinAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinAnimator != null)
            spinAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = slices.size();
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (count == 0 || radius <= 0)
            return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float sweep = 360f / count;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        borderPaint.setStrokeWidth(Math.max(1f, radius / 80f));
        textPaint.setTextSize(radius / 9f);

        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < count; i++) {
            // Slice i is centred on i * sweep degrees clockwise from the top.
            float centre = -90f + i * sweep;
            // With an odd count the last slice would meet the first in the same colour.
            int color = SLICE_COLORS[(count % SLICE_COLORS.length == 1 && i == count - 1 ? 1 : i) % SLICE_COLORS.length];
            slicePaint.setColor(color);
            canvas.drawArc(oval, centre - sweep / 2f, sweep, true, slicePaint);
            canvas.drawArc(oval, centre - sweep / 2f, sweep, true, borderPaint);

            SpinInfo info = slices.get(i);
            canvas.save();
            // Turns the slice to the top, so its labels read across it near the rim.
            canvas.rotate(centre + 90f, cx, cy);
            textPaint.setColor("silver".equals(info.getCoinType()) ? SILVER_TEXT : GOLD_TEXT);
            canvas.drawText(info.getName() == null ? "" : info.getName(), cx, cy - radius * 0.72f, textPaint);
            if (info.getCoin() > 0)
                canvas.drawText(String.valueOf(info.getCoin()), cx, cy - radius * 0.55f, textPaint);
            canvas.restore();
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2f, borderPaint);
    }

    /**
     * Called once a spin has stopped, with the index that was passed to rotateTo.
     */
    public interface PieRotateListener {
        void rotateDone(int index);
    }
}
