/*
 * Stand-in for the Unity Ads SDK (the ad network is not here): init fetches videos for a game id,
 * and show() plays one through to its end.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
	private static final String TAG = "UnityAds";
	private static IUnityAdsListener sListener;
	private static boolean sFetched;

	public static void init(Activity activity, final String gameId, IUnityAdsListener listener) {
		sListener = listener;
		sFetched = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sFetched = gameId != null && !gameId.isEmpty();
				Log.i(TAG, "fetch for game " + gameId + (sFetched ? " completed" : " failed"));
				if (sFetched) {
					sListener.onFetchCompleted();
				} else {
					sListener.onFetchFailed();
				}
			}
		});
	}

	public static boolean canShow() {
		return sFetched;
	}

	public static boolean show() {
		if (!sFetched) {
			return false;
		}
		sListener.onShow();
		sListener.onVideoStarted();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// No reward items are set up here, and no viewer is here to skip the video.
				sListener.onVideoCompleted(null, false);
				sListener.onHide();
			}
		});
		return true;
	}
}
