package com.ixrevik.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.kochava.android.tracker.ReferralCapture;

import java.io.IOException;
import java.io.OutputStream;

// Use the following tag as a filter in LogCat (no quotation marks): is:logcat tag:com.ixrevik.android.common.CustomCampaignTrackingReceiver

public class CustomBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "com.ixrevik.android.common.CustomCampaignTrackingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Store the referrer together with the device id for later retrieval
    	Bundle extras = intent.getExtras();
        if(extras != null)
        {
        	String strReferrer = extras.getString("referrer", "");
        	String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        	strReferrer += "&utm_device=" + deviceId; 
        	Log.d(TAG , "CustomBroadcastReceiverLog referrer params are  "+ strReferrer); 
        	try
      	  	{
      		  OutputStream outputStream = context.openFileOutput("gsInstallData", Context.MODE_PRIVATE ); 
      		  outputStream.write(strReferrer.getBytes());
      		  outputStream.close();
      		}
      		catch (IOException e) 
      		{
      				Log.e(TAG, "CustomReceiverLog File write failed: " + e.toString());   
      		} 
        }
        
        //Send data to the following analytics services as well
        new ReferralCapture().onReceive(context, intent);
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
