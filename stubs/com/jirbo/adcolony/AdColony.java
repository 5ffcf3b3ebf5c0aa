/*
 * Stand-in for the AdColony SDK (the ad network is not here): keeps the configured zones, tells
 * the availability listeners that they are ready, and writes the rest to the log.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdColony {
	static final String TAG = "AdColony";
	private static final Set<String> sZones = new HashSet<String>();
	private static final List<AdColonyAdAvailabilityListener> sListeners = new ArrayList<AdColonyAdAvailabilityListener>();

	/** Starts AdColony anew for these zones; their ads become available once fetched. */
	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		Log.i(TAG, "configured " + appId + " (" + clientOptions + ") for zones " + Arrays.toString(zoneIds));
		sZones.clear();
		sListeners.clear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sZones.addAll(Arrays.asList(zoneIds));
				for (String zoneId : zoneIds) {
					for (AdColonyAdAvailabilityListener listener : sListeners) {
						listener.onAdColonyAdAvailabilityChange(true, zoneId);
					}
				}
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		sListeners.add(listener);
	}

	public static void pause() {
		Log.i(TAG, "paused");
	}

	public static void resume(Activity activity) {
		Log.i(TAG, "resumed in " + activity.getClass().getName());
	}

	static boolean isAvailable(String zoneId) {
		return sZones.contains(zoneId);
	}
}
