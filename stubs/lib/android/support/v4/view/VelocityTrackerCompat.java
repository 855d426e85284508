// Stand-in for the support library's VelocityTrackerCompat, which the served slidinguppanel 3.4.0 calls; hands on to VelocityTracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker t, int pointerId) { return t.getXVelocity(pointerId); }
    public static float getYVelocity(VelocityTracker t, int pointerId) { return t.getYVelocity(pointerId); }
}
