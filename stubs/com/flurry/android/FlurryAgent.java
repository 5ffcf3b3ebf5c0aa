/*
 * Stand-in for the Flurry analytics agent (Flurry's servers are not here): counts the open
 * sessions and writes their start and end to the log instead of sending them.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	private static int sOpenSessions;

	public static synchronized void onStartSession(Context context, String apiKey) {
		sOpenSessions++;
		Log.i("FlurryAgent", "session start for " + apiKey + ", open: " + sOpenSessions);
	}

	public static synchronized void onEndSession(Context context) {
		sOpenSessions = Math.max(0, sOpenSessions - 1);
		Log.i("FlurryAgent", "session end, open: " + sOpenSessions);
	}
}
