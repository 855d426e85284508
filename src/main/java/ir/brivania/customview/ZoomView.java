package ir.brivania.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Frame that lets the user zoom its content with two fingers (1x to MAX_ZOOM) and drag it about
 * while zoomed. The content is kept covering the frame. Taps still reach the children; a drag
 * or a pinch is taken over by the frame. smoothZoomTo animates to a zoom centred on a point.
 */
public class ZoomView extends FrameLayout {

    private static final float MAX_ZOOM = 4f;
    private static final long ZOOM_DURATION = 600;

    private float zoom = 1f;
    /**
     * Where the content's top-left corner shows in the frame.
     */
    private float panX = 0f, panY = 0f;
    private float lastX, lastY;
    private boolean dragging = false;
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private ValueAnimator zoomAnimator;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Animates to the given zoom with the content point (x, y), in unzoomed content coordinates,
     * brought as near to the centre of the frame as the edges allow.
     */
    public void smoothZoomTo(float zoom, float x, float y) {
        if (zoomAnimator != null)
            zoomAnimator.cancel();
        final float toZoom = clampZoom(zoom);
        final float fromZoom = this.zoom, fromX = panX, fromY = panY;
        final float toX = clampPanX(getWidth() / 2f - x * toZoom, toZoom);
        final float toY = clampPanY(getHeight() / 2f - y * toZoom, toZoom);
        zoomAnimator = ValueAnimator.ofFloat(0f, 1f);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.setInterpolator(new DecelerateInterpolator());
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                ZoomView.this.zoom = fromZoom + (toZoom - fromZoom) * f;
                panX = fromX + (toX - fromX) * f;
                panY = fromY + (toY - fromY) * f;
                applyTransform();
            }
        });
        zoomAnimator.start();
    }

    /**
     * Changes the zoom while the frame point (fx, fy) stays over the same content.
     */
    private void zoomAround(float newZoom, float fx, float fy) {
        newZoom = clampZoom(newZoom);
        panX = fx - (fx - panX) * newZoom / zoom;
        panY = fy - (fy - panY) * newZoom / zoom;
        zoom = newZoom;
        clampAndApply();
    }

    private static float clampZoom(float value) {
        return Math.max(1f, Math.min(MAX_ZOOM, value));
    }

    /**
     * Keeps the zoomed content over the whole frame, or centred when it is smaller than the frame.
     * At 1x the content stays where the layout put it (rest).
     */
    private static float clampPan(float pan, int frame, int content, float zoom, float rest) {
        if (zoom <= 1f)
            return rest;
        float scaled = content * zoom;
        if (scaled <= frame)
            return (frame - scaled) / 2f;
        return Math.max(frame - scaled, Math.min(0f, pan));
    }

    private float clampPanX(float pan, float zoom) {
        View content = getChildAt(0);
        return content == null ? 0f : clampPan(pan, getWidth(), content.getWidth(), zoom, content.getLeft());
    }

    private float clampPanY(float pan, float zoom) {
        View content = getChildAt(0);
        return content == null ? 0f : clampPan(pan, getHeight(), content.getHeight(), zoom, content.getTop());
    }

    private void clampAndApply() {
        panX = clampPanX(panX, zoom);
        panY = clampPanY(panY, zoom);
        applyTransform();
    }

    /**
     * The first child is the content. The transform is set on it, so the framework maps touches
     * to its children; panX/panY is where its top-left corner shows in the frame.
     */
    private void applyTransform() {
        View content = getChildAt(0);
        if (content == null)
            return;
        content.setPivotX(0f);
        content.setPivotY(0f);
        content.setScaleX(zoom);
        content.setScaleY(zoom);
        content.setTranslationX(panX - content.getLeft());
        content.setTranslationY(panY - content.getTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop)) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down that no child took has already been given to the detector in the intercept.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN)
            scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Drags go on from wherever the remaining finger is.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaleDetector.isInProgress() || ev.getPointerCount() > 1)
                    break;
                if (!dragging) {
                    dragging = true;
                } else {
                    panX += ev.getX() - lastX;
                    panY += ev.getY() - lastY;
                    clampAndApply();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        clampAndApply();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (zoomAnimator != null)
            zoomAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
