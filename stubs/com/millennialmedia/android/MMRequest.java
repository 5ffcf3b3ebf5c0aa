/*
 * Stand-in for a Millennial Media ad request (the ad network is not here): the defaults.
 */
package com.millennialmedia.android;

public class MMRequest {
}
