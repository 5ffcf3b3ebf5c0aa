/*
 * Stand-in for Chartboost's logging levels (the ad network is not here).
 */
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level {
		ALL
	}
}
