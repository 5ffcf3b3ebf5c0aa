/*
 * Stand-in for the Facebook SDK's lifecycle helper (Facebook's sign-in and servers are not here):
 * follows the activity's lifecycle and writes each step to the log.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UiLifecycleHelper {
	private final String mActivityName;

	public UiLifecycleHelper(Activity activity) {
		mActivityName = activity.getClass().getName();
	}

	public void onCreate(Bundle savedInstanceState) {
		log("create");
	}

	public void onResume() {
		log("resume");
	}

	public void onPause() {
		log("pause");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("activity result " + requestCode + "/" + resultCode);
	}

	private void log(String step) {
		Log.i("Facebook", mActivityName + " " + step);
	}
}
