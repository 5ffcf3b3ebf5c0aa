/*
 * Stand-in for Google Analytics' install campaign receiver (its servers are not here): writes the
 * install referrer to the log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(GoogleAnalytics.TAG, "campaign referrer: " + intent.getStringExtra("referrer"));
	}
}
