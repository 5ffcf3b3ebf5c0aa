/*
 * Stand-in for a Google Analytics tracker (its servers are not here): keeps the screen name and
 * writes each hit to the log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void enableExceptionReporting(boolean enabled) {
		Log.i(GoogleAnalytics.TAG, mTrackingId + " exception reporting: " + enabled);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		Log.i(GoogleAnalytics.TAG, mTrackingId + " advertising id collection: " + enabled);
	}

	public void enableAutoActivityTracking(boolean enabled) {
		Log.i(GoogleAnalytics.TAG, mTrackingId + " auto activity tracking: " + enabled);
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new TreeMap<String, String>(hit);
		sent.put("screen", mScreenName);
		Log.i(GoogleAnalytics.TAG, "hit for " + mTrackingId + ": " + sent);
	}
}
