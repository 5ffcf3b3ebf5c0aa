/*
 * Stand-in for Google Analytics' hit builders (its servers are not here): a screen view hit as a
 * map of its fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		private final Map<String, String> mHit = new HashMap<String, String>();

		public ScreenViewBuilder() {
			mHit.put("type", "screenview");
		}

		public ScreenViewBuilder setNewSession() {
			mHit.put("session", "start");
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mHit);
		}
	}
}
