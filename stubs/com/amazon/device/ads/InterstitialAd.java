/*
 * Stand-in for the Amazon Mobile Ads interstitial (the ad network is not here): loads are answered
 * by AdRegistration; a loaded ad shows once, and then its listener hears it dismissed.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Activity activity) {
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		AdRegistration.answer(this, mListener, new Runnable() {
			@Override
			public void run() {
				mLoaded = true;
			}
		});
		return true;
	}

	public boolean showAd() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		Log.i("AmazonMobileAds", "interstitial shown");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onAdDismissed(InterstitialAd.this);
			}
		});
		return true;
	}
}
