/*
 * Stand-in for Amazon Mobile Ads' targeting options (the ad network is not here): the defaults.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {
}
