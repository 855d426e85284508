// Stand-in for the fancyshowcase library's FancyShowCaseView (library not served by any registry): a help overlay on the decor view, text over the focused view, dismissed on tap.
package me.toptas.fancyshowcase;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {

    private final Activity activity;
    private final String title;
    private final View focusView;
    private final double radiusFactor;
    private final int animationStep;
    private final int customLayout;
    private final OnViewInflateListener inflateListener;
    private final int backgroundColor;
    private final String showCaseId;
    private final DismissListener dismissListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private TextView titleView;
    private ValueAnimator focusAnimator;
    private float focusPulse;
    private float focusX, focusY, focusRadius;
    private Runnable queueListener;
    private boolean dismissed;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        title = builder.title;
        focusView = builder.focusView;
        radiusFactor = builder.radiusFactor;
        animationStep = builder.animationStep;
        customLayout = builder.customLayout;
        inflateListener = builder.inflateListener;
        backgroundColor = builder.backgroundColor;
        showCaseId = builder.id;
        dismissListener = builder.dismissListener;
        setWillNotDraw(false);
        setClickable(true);
        // Any tap dismisses the overlay. The library's closeOnTouch setting, which can keep it
        // open, has no counterpart in this stub.
        setOnClickListener(v -> hide());
    }

    void setQueueListener(Runnable queueListener) {
        this.queueListener = queueListener;
    }

    public void show() {
        if (activity == null || activity.isFinishing())
            return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (customLayout != 0) {
            View custom = LayoutInflater.from(activity).inflate(customLayout, this, false);
            addView(custom);
            if (inflateListener != null)
                inflateListener.onViewInflated(custom);
        } else if (title != null) {
            titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            int pad = dp(activity, 24);
            titleView.setPadding(pad, pad / 2, pad, pad / 2);
            addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // The overlay appears at once, with no enter animation, where the library fades it in by
        // default.
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (focusView != null && animationStep > 0) {
            focusAnimator = ValueAnimator.ofFloat(0f, animationStep * 10f);
            focusAnimator.setDuration(600);
            focusAnimator.setRepeatCount(ValueAnimator.INFINITE);
            focusAnimator.setRepeatMode(ValueAnimator.REVERSE);
            focusAnimator.addUpdateListener(a -> {
                focusPulse = (float) a.getAnimatedValue();
                invalidate();
            });
            focusAnimator.start();
        }
    }

    public void hide() {
        if (dismissed)
            return;
        dismissed = true;
        if (focusAnimator != null)
            focusAnimator.cancel();
        // The overlay is removed at once, with no exit animation, unlike the library's default
        // fade out.
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
        if (dismissListener != null)
            dismissListener.onDismiss(showCaseId);
        if (queueListener != null)
            queueListener.run();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        focusRadius = 0;
        if (focusView != null && focusView.getWidth() > 0) {
            int[] self = new int[2];
            int[] target = new int[2];
            getLocationInWindow(self);
            focusView.getLocationInWindow(target);
            focusX = target[0] - self[0] + focusView.getWidth() / 2f;
            focusY = target[1] - self[1] + focusView.getHeight() / 2f;
            focusRadius = (float) (Math.max(focusView.getWidth(), focusView.getHeight()) / 2f * radiusFactor);
        }
        if (titleView != null) {
            int height = bottom - top;
            float y;
            if (focusRadius == 0)
                y = (height - titleView.getHeight()) / 2f;
            else if (focusY < height / 2f)
                y = focusY + focusRadius + dp(getContext(), 16);
            else
                y = focusY - focusRadius - dp(getContext(), 16) - titleView.getHeight();
            titleView.setTranslationY(Math.max(0, Math.min(y, height - titleView.getHeight())));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a circular focus hole is cut. The library also offers a rounded-rectangle focus
        // shape, which this stub cannot draw.
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusRadius > 0)
            path.addCircle(focusX, focusY, focusRadius + focusPulse, Path.Direction.CW);
        path.setFillType(Path.FillType.EVEN_ODD);
        paint.setColor(backgroundColor);
        canvas.drawPath(path, paint);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private View focusView;
        private double radiusFactor = 1;
        private int animationStep;
        private int customLayout;
        private OnViewInflateListener inflateListener;
        private int backgroundColor = Color.argb(0xCC, 0, 0, 0);
        private String id;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder focusOn(View focusView) {
            this.focusView = focusView;
            return this;
        }

        public Builder focusCircleRadiusFactor(double radiusFactor) {
            this.radiusFactor = radiusFactor;
            return this;
        }

        public Builder focusAnimationStep(int animationStep) {
            this.animationStep = animationStep;
            return this;
        }

        public Builder customView(int layout, OnViewInflateListener listener) {
            this.customLayout = layout;
            this.inflateListener = listener;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The id handed to the DismissListener when this overlay is dismissed. */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder dismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
