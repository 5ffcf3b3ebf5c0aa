/*
 * Static helpers shared across the app: random IDs, Google Analytics screen logging through a
 * tracker that initAppTracker must set first, and reading back the referrer text that the install
 * broadcast receiver saves to private storage.
 */
package com.ixrevik.android.common;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class Utilities {
	public static final String TAG = "com.ixrevik.android.common.Utilities";
	public static Tracker gaTracker;

	public static String guid() {
		// A random 36-character UUID string, so it is fresh on every call.
		return UUID.randomUUID().toString();
	}

	public static void logScreen(String name) {
		// Needs initAppTracker to have run first; the screen name set here stays on the tracker
		// and goes with this hit and later ones.
		gaTracker.setScreenName(name);
		gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void initAppTracker (Tracker tracker) {
		gaTracker = tracker;
	}
	
	public static void saveReferrerParams(String referer) {
		Log.d(TAG , "UtilitiesLog Referer is: "+ referer);
	}
	
	// Reads the install data written by CustomBroadcastReceiver
	public static String getInstallData(Context context){
		String ret = "";

		try {
			// The file lives in app-private storage; before any referrer has been saved, this
			// throws FileNotFoundException, which is caught below and leaves the result empty.
			InputStream inputStream = context.openFileInput("gsInstallData");

			if ( inputStream != null ) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				// readLine drops line endings, so multi-line content is joined with no separator.
				while ( (receiveString = bufferedReader.readLine()) != null ) {
					stringBuilder.append(receiveString);
				}

				inputStream.close();
				ret = stringBuilder.toString();
			}
		}
		catch (FileNotFoundException e) {
			Log.e(TAG, "gsInstallData not found: " + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "Can not read file: " + e.toString());
		}

		// Returns an empty string when the file is missing or cannot be read.
		return ret;
	}
}
