package ir.brivania.customview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import ir.brivania.model.Helper;

/**
 * TextView in the "black mobile" font that shrinks its text size until the text fits its bounds.
 * The size given in XML or through setTextSize is the largest one used; the text never grows past
 * it, and it never shrinks below MIN_TEXT_SIZE_SP (or the largest size, if that is smaller).
 */
public class AutoResizeTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * Largest text size in px, as last set from outside. The fitted size is searched below it.
     */
    private float maxTextSize;
    private float minTextSize;
    private final TextPaint testPaint = new TextPaint();

    public AutoResizeTextView(Context context) {
        super(context);
        init(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode())
            setTypeface(Helper.blackMobile(context));
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The next measure pass fits the new text.
        requestLayout();
    }

    /**
     * Fits the text size to the width and height offered by the parent before measuring. An
     * unbounded dimension does not limit the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED && maxTextSize > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int height = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                    : MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom();
            float size = fittedSize(getText(), width, height);
            if (size != getTextSize())
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Binary search, to half a pixel, for the largest size at which the text keeps within
     * maxLines and the given height, and no single word is wider than the given width.
     */
    private float fittedSize(CharSequence text, int width, int height) {
        if (text == null || text.length() == 0 || width <= 0 || height <= 0)
            return maxTextSize;
        float low = Math.min(minTextSize, maxTextSize), high = maxTextSize;
        if (fits(text, high, width, height))
            return high;
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            if (fits(text, mid, width, height))
                low = mid;
            else
                high = mid;
        }
        return low;
    }

    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, float size, int width, int height) {
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // A word that is wider than the line would be broken in the middle.
        for (String word : text.toString().split("\\s+")) {
            if (testPaint.measureText(word) > width)
                return false;
        }
        StaticLayout layout = new StaticLayout(text, testPaint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // getMaxLines() is -1 when the limit is a height rather than a line count.
        int maxLines = getMaxLines();
        return (maxLines < 0 || layout.getLineCount() <= maxLines) && layout.getHeight() <= height;
    }
}
