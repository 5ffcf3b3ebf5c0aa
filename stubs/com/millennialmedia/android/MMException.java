/*
 * Stand-in for a Millennial Media request error (the ad network is not here).
 */
package com.millennialmedia.android;

public class MMException extends Exception {
	MMException(String message) {
		super(message);
	}
}
