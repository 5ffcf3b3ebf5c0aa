/*
 * Stand-in for AdColony's zone availability listener (the ad network is not here).
 */
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
	void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
