/*
 * Stand-in for the Kochava tracker (Kochava's servers are not here): needs kochava_app_id and
 * writes the sessions to the log instead of sending them.
 */
package com.kochava.android.tracker;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Feature {
	static final String TAG = "Kochava";
	private static boolean sDebug;
	private static boolean sErrorDebug;

	private final String mAppId;

	public Feature(Context context, HashMap<String, Object> datamap) {
		Object appId = datamap.get("kochava_app_id");
		if (appId == null || appId.toString().isEmpty()) {
			if (sErrorDebug) {
				Log.e(TAG, "kochava_app_id is missing");
			}
			throw new IllegalArgumentException("kochava_app_id is required");
		}
		mAppId = appId.toString();
		if (sDebug) {
			Log.d(TAG, "tracker for " + mAppId + " with " + datamap);
		}
	}

	public static void enableDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setErrorDebug(boolean errorDebug) {
		sErrorDebug = errorDebug;
	}

	public void startSession() {
		Log.i(TAG, "session start for " + mAppId);
	}

	public void endSession() {
		Log.i(TAG, "session end for " + mAppId);
	}
}
