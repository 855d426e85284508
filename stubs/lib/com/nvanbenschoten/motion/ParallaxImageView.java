// Stand-in for the motion library's ParallaxImageView (not served by any registry): an ImageView that keeps its image still.
package com.nvanbenschoten.motion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ParallaxImageView extends AppCompatImageView {

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No tilt sensor is read: the image stays where the layout puts it. */
    public void registerSensorManager() {
    }

    public void unregisterSensorManager() {
    }
}
