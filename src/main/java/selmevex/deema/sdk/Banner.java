/*
 * Shows a banner ad that refreshes itself: show() starts a Timer that asks RequestAPI for banner
 * markup right away and then every 25 seconds. Each successful response is loaded, on the main
 * thread, into one transparent JavaScript-enabled WebView added to the layout from Ads. Errors go
 * to the DeemaBannerListener and clear isShowing. The Builder fills the fields, and the loop ends
 * once the activity is finishing.
 */
package selmevex.deema.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import selmevex.deema.sdk.models.SuccessBannerResponse;
import selmevex.deema.sdk.network.RequestAPI;
import selmevex.deema.sdk.utils.listeners.onRequestBanner;
import selmevex.deema.sdk.utils.tools.Tools;
import selmevex.deema.sdk.utils.tools.VastLog;

import java.util.Timer;
import java.util.TimerTask;

public class Banner {
	private String TAG = "DeemaSDKLog:Banner";
	private Context context;
	private String placementId = null;
	private String TAG_CTYPE = "b";
	private FrameLayout layout;
	private Activity activity;
	private WebView webView;
	private boolean isShowing = false;
	private DeemaBannerListener bannerListener;
	private Timer timer;



    Banner() {
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * Each call replaces the previous timer, so only one refresh loop runs at a time.
	 */
	public void show() {
		startTimer();
	}

	private void sendRequest() {

        new RequestAPI(activity, context, placementId, TAG_CTYPE)
				.getResponseBanner(new onRequestBanner() {
					@Override
					public void onSuccess(SuccessBannerResponse successBannerResponse) {
						loadWebView(successBannerResponse.getAdm());
					}

					@Override
					public void onError(String error) {
						VastLog.e(TAG, "Error:" + error);
						// The error path calls the listener without a check, so setCallBack is
						// needed before show().
						bannerListener.onBannerError(error);
						isShowing = false;
					}
				});
	}

	private void loadWebView(final String data) {
		// WebView creation and loading are posted to the main looper because WebViews must be used
		// on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The first response creates and adds the WebView; later refreshes reuse it, so
				// the layout only ever holds one.
				if (webView == null) {
					webView = new WebView(activity);
					webView.getSettings().setJavaScriptEnabled(true);
					layout.addView(webView);
					webView.setBackgroundColor(Color.TRANSPARENT);
					loadDataInWebView(data);
				} else {
					if (webView != null) {
						loadDataInWebView(data);
					}
				}
			}
		});
	}

	private void loadDataInWebView(String response) {
		webView.loadData(Tools.getHtmlBody(response),
				"text/html; charset=utf-8", "UTF-8");
		isShowing = true;
	}

	private void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		// The task cancels its own captured Timer, not the field, which a later show() may already
		// have replaced.
		final Timer currentTimer = new Timer();
		timer = currentTimer;
		TimerTask doAsynchronousTask = new TimerTask() {
			public void run() {
				if (activity != null && activity.isFinishing()) {
					currentTimer.cancel();
					return;
				}
				sendRequest();
				VastLog.i(TAG, "Is Runing!");

			}
		};

		// Delay 0 and period 25,000 ms: the first request goes out at once, the next at 25 s, then
		// 50 s and so on.
		currentTimer.schedule(doAsynchronousTask, 0, 1000 * 25);
	}

	public static class Builder {
		private Banner banner;

		public Builder(FrameLayout layout) {
			banner = new Banner();
			banner.layout = layout;
			banner.context = layout.getContext();
			
		}

		public Builder setActivity(Activity activity) {
			banner.activity = activity;
			return this;
		}

		public Builder setPlacementId(String placementId) {
			banner.placementId = placementId;
			return this;
		}

		public Builder setCallBack(DeemaBannerListener bannerListener) {
			banner.bannerListener = bannerListener;
			return this;
		}

		public Builder setBannerPosition(final BannerPosition bannerPosition) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The cast holds for the layout from Ads, whose params are the
					// FrameLayout.LayoutParams it was added with.
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.layout
							.getLayoutParams();
					layoutParams.gravity = bannerPosition.position();
					banner.layout.setLayoutParams(layoutParams);
				}
			});
			return this;

		}

		public Banner build() {
			return banner;
		}

	}

}
