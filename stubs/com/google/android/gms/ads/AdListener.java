/*
 * Stand-in for the Google Mobile Ads SDK's ad listener (the ad network is not here): the events
 * that the stand-in ads report.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
