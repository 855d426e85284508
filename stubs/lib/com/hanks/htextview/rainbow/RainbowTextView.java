// Stand-in for the htextview library's RainbowTextView (not served by any registry): a TextView whose text is painted with a colour gradient.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {

    private int[] colors;

    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int... colors) {
        this.colors = colors;
        updateShader(getWidth());
    }

    public void animateText(CharSequence text) {
        setText(text);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(w);
    }

    private void updateShader(int width) {
        if (colors == null || colors.length == 0)
            return;
        if (colors.length == 1 || width <= 0) {
            getPaint().setShader(null);
            setTextColor(colors[0]);
        } else {
            // The gradient stays still here, whereas the library's RainbowTextView keeps shifting
            // its gradient across the text.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.MIRROR));
        }
        invalidate();
    }
}
