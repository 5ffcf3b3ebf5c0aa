/*
 * Stand-in for an AdColony ad (the ad network is not here): the outcome of an attempt to show it.
 * No viewer is here to skip or cancel a video, so neither happens.
 */
package com.jirbo.adcolony;

public class AdColonyAd {
	boolean mShown;
	boolean mNoFill;

	public boolean shown() {
		return mShown;
	}

	public boolean notShown() {
		return !mShown;
	}

	public boolean skipped() {
		return false;
	}

	public boolean canceled() {
		return false;
	}

	public boolean noFill() {
		return mNoFill;
	}
}
