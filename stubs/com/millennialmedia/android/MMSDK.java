/*
 * Stand-in for the Millennial Media SDK (the ad network is not here): ads load only after
 * initialize.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class MMSDK {
	static final String TAG = "MillennialMedia";
	private static final int DEFAULT_AD_ID = View.generateViewId();
	static boolean sInitialized;

	public static void initialize(Context context) {
		sInitialized = true;
	}

	public static void setLogLevel(int level) {
		Log.i(TAG, "log level " + level);
	}

	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
