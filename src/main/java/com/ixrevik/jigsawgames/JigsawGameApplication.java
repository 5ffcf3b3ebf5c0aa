/*
 * An Application subclass that caches Google Analytics trackers by TrackerName, building each one
 * from the tracking id in string resources.
 */
package com.ixrevik.jigsawgames;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class JigsawGameApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Read and written only inside the synchronized getTracker. With a single enum constant it
	 * holds at most one entry.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	// Each tracker is made once and then handed out again.
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// The check and the put run under the application's lock, so two threads cannot both build
		// a tracker for the same name.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId)));
		}
		return mTrackers.get(trackerId);
	}
}
