/*
 * Stand-in for an Amazon Mobile Ads ad (the ad network is not here).
 */
package com.amazon.device.ads;

public interface Ad {
}
