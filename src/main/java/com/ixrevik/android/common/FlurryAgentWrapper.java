/*
 * Lazily creates one shared instance on the first getInstance call; its two methods pass a
 * session's start and end straight to FlurryAgent.
 */
package com.ixrevik.android.common;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryAgentWrapper {
	private static FlurryAgentWrapper instance;

	/**
	 * Synchronized, so two threads calling it first at the same time still get the same instance.
	 */
	public static synchronized FlurryAgentWrapper getInstance() {
		if (instance == null) {
			instance = new FlurryAgentWrapper();
		}
		return instance;
	}

	public void onStartSession(Context context, String apiKey) {
		FlurryAgent.onStartSession(context, apiKey);
	}

	public void onEndSession(Context context) {
		FlurryAgent.onEndSession(context);
	}
}
