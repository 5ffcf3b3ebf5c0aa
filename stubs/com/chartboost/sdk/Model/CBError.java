/*
 * Stand-in for Chartboost's errors (the ad network is not here): the one impression error that
 * the stand-in raises; clicks are never recorded here, so none fails.
 */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		SESSION_NOT_STARTED
	}

	public enum CBClickError {
	}
}
