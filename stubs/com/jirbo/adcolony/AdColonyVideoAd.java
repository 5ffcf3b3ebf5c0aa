/*
 * Stand-in for an AdColony video ad (the ad network is not here): ready once its zone is
 * configured and fetched; show() starts it and then reports the finished attempt.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyVideoAd extends AdColonyAd {
	private final String mZoneId;
	private AdColonyAdListener mListener;

	public AdColonyVideoAd(String zoneId) {
		mZoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public boolean isReady() {
		return AdColony.isAvailable(mZoneId);
	}

	public void show() {
		mNoFill = !isReady();
		if (!mNoFill) {
			Log.i(AdColony.TAG, "video of zone " + mZoneId + " shown");
			mListener.onAdColonyAdStarted(this);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mShown = !mNoFill;
				mListener.onAdColonyAdAttemptFinished(AdColonyVideoAd.this);
			}
		});
	}
}
