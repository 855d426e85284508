package ir.brivania.customview;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Star field behind the game screens. Stars of a few sizes drift slowly down the view, wrap
 * around at the bottom and twinkle. The hosting activity runs the motion with onStart() and
 * stops it with onStop(); while stopped the stars stay where they are.
 */
public class AnimatedStarsView extends View {

    private static final int[] DEFAULT_COLORS = {0xFFFFFFFF, 0xFFFFF59D, 0xFFB3E5FC, 0xFFFFFFFF};
    /**
     * One star per this many square dp, within MIN_STARS and MAX_STARS.
     */
    private static final float DP2_PER_STAR = 2500f;
    private static final int MIN_STARS = 20;
    private static final int MAX_STARS = 150;

    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private int[] starColors = DEFAULT_COLORS;

    private float[] starX, starY, starRadius, starSpeed, starPhase;
    private int[] starColor;
    private TimeAnimator animator;
    /**
     * Time in ms that drives the twinkle; it advances only while running.
     */
    private long time = 0;

    public AnimatedStarsView(Context context) {
        super(context);
    }

    public AnimatedStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0)
            createStars(w, h);
    }

    private void createStars(int w, int h) {
        float density = getResources().getDisplayMetrics().density;
        float areaDp = (w / density) * (h / density);
        int count = Math.max(MIN_STARS, Math.min(MAX_STARS, (int) (areaDp / DP2_PER_STAR)));
        starX = new float[count];
        starY = new float[count];
        starRadius = new float[count];
        starSpeed = new float[count];
        starPhase = new float[count];
        starColor = new int[count];
        for (int i = 0; i < count; i++) {
            starX[i] = random.nextFloat() * w;
            starY[i] = random.nextFloat() * h;
            // Three sizes; the bigger (nearer) stars move faster.
            int size = random.nextInt(3) + 1;
            starRadius[i] = size * 0.8f * density;
            starSpeed[i] = size * 4f * density;
            starPhase[i] = random.nextFloat() * (float) (2 * Math.PI);
        }
        applyColors();
    }

    private void applyColors() {
        if (starColor == null)
            return;
        for (int i = 0; i < starColor.length; i++)
            starColor[i] = starColors[random.nextInt(starColors.length)];
        invalidate();
    }

    /**
     * Paints the stars with the given colours, each star taking one of them at random. A null or
     * empty array keeps the colours already in use.
     */
    public void setStarColor(int[] colors) {
        if (colors == null || colors.length == 0)
            return;
        starColors = colors.clone();
        applyColors();
    }

    /**
     * Starts the drift and twinkle. A second call while running does nothing.
     */
    public void onStart() {
        if (animator != null)
            return;
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                move(deltaTime);
            }
        });
        animator.start();
    }

    public void onStop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void move(long deltaTime) {
        time += deltaTime;
        if (starY != null) {
            int h = getHeight();
            for (int i = 0; i < starY.length; i++) {
                starY[i] += starSpeed[i] * deltaTime / 1000f;
                if (starY[i] - starRadius[i] > h) {
                    starY[i] = -starRadius[i];
                    starX[i] = random.nextFloat() * getWidth();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        onStop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starX == null)
            return;
        for (int i = 0; i < starX.length; i++) {
            // Each star pulses between 30% and 100% brightness about once every 2 to 3 seconds.
            double wave = Math.sin(starPhase[i] + time / (350.0 + 50 * (i % 3)));
            starPaint.setColor(starColor[i]);
            starPaint.setAlpha((int) (255 * (0.65 + 0.35 * wave)));
            canvas.drawCircle(starX[i], starY[i], starRadius[i], starPaint);
        }
    }
}
