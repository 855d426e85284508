// Stand-in for the support library's ScrollerCompat, which the served slidinguppanel 3.4.0 calls; hands on to OverScroller.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * Unlike the support library's ScrollerCompat, this class offers only the calls listed here, with
 * no getCurrVelocity, springBack or edge-reached methods.
 */
public final class ScrollerCompat {
    private final OverScroller scroller;

    private ScrollerCompat(Context context, Interpolator interpolator) {
        scroller = new OverScroller(context, interpolator);
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) { return new ScrollerCompat(context, interpolator); }
    public void abortAnimation() { scroller.abortAnimation(); }
    public boolean computeScrollOffset() { return scroller.computeScrollOffset(); }
    public void fling(int sx, int sy, int vx, int vy, int minX, int maxX, int minY, int maxY) { scroller.fling(sx, sy, vx, vy, minX, maxX, minY, maxY); }
    public int getCurrX() { return scroller.getCurrX(); }
    public int getCurrY() { return scroller.getCurrY(); }
    public int getFinalX() { return scroller.getFinalX(); }
    public int getFinalY() { return scroller.getFinalY(); }
    public boolean isFinished() { return scroller.isFinished(); }
    public void startScroll(int sx, int sy, int dx, int dy, int duration) { scroller.startScroll(sx, sy, dx, dy, duration); }
}
