/*
 * Stand-in for the Google Mobile Ads SDK's ad request (the ad network is not here). The request is
 * answered on the main thread: an ad for a set ad unit id, else a failure. Nothing is sent; the
 * request is written to the log.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdRequest {
	private static final int ERROR_CODE_INVALID_REQUEST = 1;
	private static final String TAG = "GoogleMobileAds";

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	void answer(final String adUnitId, final AdListener listener, final Runnable onLoaded) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					Log.w(TAG, "ad request refused: no ad unit id");
					listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					return;
				}
				Log.i(TAG, "ad request for " + adUnitId + ": loaded");
				if (onLoaded != null) {
					onLoaded.run();
				}
				listener.onAdLoaded();
			}
		});
	}
}
