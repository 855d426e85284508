// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

import android.view.Gravity;

/**
 * Where the banner's layout sits in the activity; position() is the FrameLayout gravity.
 */
public enum BannerPosition {
    TOP(Gravity.TOP | Gravity.CENTER_HORIZONTAL),
    BOTTOM(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

    private final int gravity;

    BannerPosition(int gravity) {
        this.gravity = gravity;
    }

    public int position() {
        return gravity;
    }
}
