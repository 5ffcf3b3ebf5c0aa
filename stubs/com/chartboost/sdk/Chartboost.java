/*
 * Stand-in for the Chartboost SDK (the ad network is not here): started with an app id and
 * signature, it shows a rewarded video when its delegate agrees, and fails to load one when it was
 * not started. The lifecycle is written to the log.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static boolean sStarted;
	private static ChartboostDelegate sDelegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		sStarted = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
		Log.i(TAG, "start with " + appId + ": " + (sStarted ? "started" : "refused"));
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		Log.i(TAG, "logging level " + level);
	}

	public static void setImpressionsUseActivities(boolean useActivities) {
		Log.i(TAG, "impressions use activities: " + useActivities);
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		sDelegate = delegate;
	}

	public static void onCreate(Activity activity) {
		lifecycle("create", activity);
	}

	public static void onStart(Activity activity) {
		lifecycle("start", activity);
	}

	public static void onResume(Activity activity) {
		lifecycle("resume", activity);
	}

	public static void onPause(Activity activity) {
		lifecycle("pause", activity);
	}

	public static void onStop(Activity activity) {
		lifecycle("stop", activity);
	}

	private static void lifecycle(String step, Activity activity) {
		Log.i(TAG, step + " " + activity.getClass().getName());
	}

	public static void showRewardedVideo(final String location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!sStarted) {
					sDelegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
					return;
				}
				if (!sDelegate.shouldDisplayRewardedVideo(location)) {
					return;
				}
				sDelegate.didDisplayRewardedVideo(location);
				// Rewards are set on the network's dashboard, which is not here.
				sDelegate.didCompleteRewardedVideo(location, 0);
				sDelegate.didCloseRewardedVideo(location);
			}
		});
	}
}
