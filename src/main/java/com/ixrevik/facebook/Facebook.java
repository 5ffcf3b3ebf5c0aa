/*
 * Keeps one static UiLifecycleHelper, built when the activity is created, and forwards pause,
 * resume and activity results to it.
 */
package com.ixrevik.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;

/**
 * Hands the game activity's lifecycle on to the Facebook SDK.
 */
public class Facebook {
	private static UiLifecycleHelper uiHelper;

	/**
	 * Must run before the other three methods, because until then uiHelper is null and they throw
	 * NullPointerException. A second call replaces the helper with one bound to the newer
	 * activity.
	 */
	public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
		uiHelper = new UiLifecycleHelper(activity);
		uiHelper.onCreate(savedInstanceState);
	}

	public static void onActivityPause() {
		uiHelper.onPause();
	}

	public static void onActivityResume() {
		uiHelper.onResume();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}
}
