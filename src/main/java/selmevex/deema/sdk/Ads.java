/*
 * Adds one empty wrap-content FrameLayout to the activity's content and shares that same layout
 * with the banner, video and native builders.
 */
package selmevex.deema.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

public class Ads {
	private FrameLayout layout;
	
	public Ads(final Activity activity) {
		// runOnUiThread runs the task at once when called on the UI thread; called from elsewhere,
		// layout stays null until the posted task runs.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layout = new FrameLayout(activity);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				activity.addContentView(layout, layoutParams);
			}
		});
	}
	
	public Banner.Builder createBanner() {
		return new Banner.Builder(layout);
	}

    public Video.Builder createVideo() {
        return new Video.Builder(layout);
    }
    public Native.Builder createNative() {
		return new Native.Builder(layout);
	}
}
