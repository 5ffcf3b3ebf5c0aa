/*
 * Stand-in for Amazon Mobile Ads' banner sizes (the ad network is not here), in dp.
 */
package com.amazon.device.ads;

public class AdSize {
	public static final AdSize SIZE_320x50 = new AdSize(320, 50);
	public static final AdSize SIZE_600x90 = new AdSize(600, 90);

	final int mWidth;
	final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
