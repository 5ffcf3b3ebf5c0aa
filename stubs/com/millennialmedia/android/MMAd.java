/*
 * Stand-in for a Millennial Media ad (the ad network is not here).
 */
package com.millennialmedia.android;

public interface MMAd {
}
