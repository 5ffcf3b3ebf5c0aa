/*
 * Stand-in for the Amazon Mobile Ads SDK's registration (the ad network is not here): keeps the
 * app key (a null one is refused), and answers ad loads on the main thread: an ad for a
 * non-empty key, else a failure.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdRegistration {
	private static final String TAG = "AmazonMobileAds";
	private static String sAppKey;

	public static void setAppKey(String appKey) {
		if (appKey == null) {
			throw new IllegalArgumentException("no app key");
		}
		sAppKey = appKey;
	}

	static void answer(final Ad ad, final AdListener listener, final Runnable onLoaded) {
		final String appKey = sAppKey;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (appKey == null || appKey.isEmpty()) {
					Log.w(TAG, "ad load refused: no app key");
					listener.onAdFailedToLoad(ad, new AdError("no app key is registered"));
					return;
				}
				Log.i(TAG, "ad for " + appKey + " loaded");
				if (onLoaded != null) {
					onLoaded.run();
				}
				listener.onAdLoaded(ad, new AdProperties());
			}
		});
	}
}
