/*
 * Stand-in for Google Analytics (its servers are not here): makes trackers and writes the
 * activity reports to the log instead of sending them.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "activity start: " + activity.getClass().getName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "activity stop: " + activity.getClass().getName());
	}
}
