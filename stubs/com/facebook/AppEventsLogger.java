/*
 * Stand-in for the Facebook SDK's app events logger (Facebook's servers are not here): writes the
 * app activation to the log instead of sending it.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("Facebook", "app activated: " + applicationId + " (" + context.getPackageName() + ")");
	}
}
