/*
 * Stand-in for the Flurry analytics agent (Flurry's servers are not here): writes the start and
 * end of each session to the log instead of sending them.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "session start for " + apiKey + " in " + context.getClass().getName());
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "session end in " + context.getClass().getName());
	}
}
