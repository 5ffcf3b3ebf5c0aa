/*
 * Stand-in for an Amazon Mobile Ads load error (the ad network is not here).
 */
package com.amazon.device.ads;

public class AdError {
	private final String mMessage;

	AdError(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return mMessage;
	}
}
