package ir.brivania.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.brivania.model.Helper;

/**
 * TextView drawn in the app's "black" font (Helper.black). Everything else is a plain TextView, so
 * it can be used from XML and wherever a TextView is expected.
 */
public class BlackTextView extends TextView {

    public BlackTextView(Context context) {
        super(context);
        init(context);
    }

    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlackTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout preview has no asset fonts, so it keeps the default face.
        if (!isInEditMode())
            setTypeface(Helper.black(context));
    }
}
