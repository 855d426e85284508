/*
 * Tracks whether the host app's activities are paused, once registered as Application lifecycle
 * callbacks. Every callback first skips activities whose short component name contains the SDK's
 * own ad activity name, compared case-insensitively, so showing an ad never flips the state.
 * Create, start and resume clear the paused flag, while pause, stop and destroy set it. isPaused()
 * returns whatever the last non-skipped callback left.
 */
package selmevex.deema.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class AdTraceActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Matched as a substring of the lowercased flattened component name, so any activity class
     * under that package path is ignored.
     */
    private final String deemaSDKPackageName;
    private boolean isPaused=false;
    private boolean isCreated=false;
    private boolean isStoped=false;

    AdTraceActivityLifeCycle() {
        deemaSDKPackageName = "selmevex.deema.sdk.ui.activitys.deemaactivity";

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
        return;
        isCreated=true;
        isPaused = false;
        isPaused =false;

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
            return;
        isPaused = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
            return;
            isPaused = false;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
            return;
        isPaused = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
            return;
        isPaused = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getComponentName().flattenToShortString().toLowerCase().contains(deemaSDKPackageName.toLowerCase()))
            return;
        isPaused = true;
    }

    /**
     * True after a pause, stop or destroy of a non-SDK activity and false after a create, start or
     * resume; it starts out false.
     */
    boolean isPaused() {
        return isPaused;
    }

}
