package ir.brivania.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.brivania.model.Helper;

/**
 * TextView drawn in the app's "black mobile" font (Helper.blackMobile). Everything else is a plain
 * TextView, so it can be used from XML and wherever a TextView is expected.
 */
public class BlackMobileTextView extends TextView {

    public BlackMobileTextView(Context context) {
        super(context);
        init(context);
    }

    public BlackMobileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlackMobileTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout preview has no asset fonts, so it keeps the default face.
        if (!isInEditMode())
            setTypeface(Helper.blackMobile(context));
    }
}
