/*
 * Stand-in for the properties of a loaded Amazon ad (the ad network is not here).
 */
package com.amazon.device.ads;

public class AdProperties {
	AdProperties() {
	}
}
