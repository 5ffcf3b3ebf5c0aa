/*
 * Main game activity built on Common that, in onCreate, sets up several ad networks, Google
 * Analytics, Kochava, in-app billing, device info, Facebook and the rate-app prompt, then stores
 * itself in me. The lifecycle methods pass pause, resume, start and stop on to those SDKs, so
 * sessions opened in onStart are closed in onStop. A static initializer loads the native
 * cocos2dcpp library when the class loads, before any instance exists. The static methods
 * getCampaignUri and rateMe work without an instance, and rateMe reaches the activity through the
 * me reference set at the end of onCreate.
 */
package com.ixrevik.jigsawgames;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixrevik.android.common.DeviceInfo;
import com.ixrevik.android.common.FlurryAgentWrapper;
import com.ixrevik.android.common.Utilities;
import com.ixrevik.common.Common;
import com.ixrevik.facebook.Facebook;
import com.jirbo.adcolony.AdColony;
import com.kochava.android.tracker.Feature;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.HashMap;

public class JigsawGames extends Common {

	public static final String TAG = "com.ixrevik.jigsawgames.JigsawGames";

	public Tracker gaTracker;
 
	/**
	 * Static so static code can reach it; onCreate assigns it, and onStart and onStop use it,
	 * which Android calls only after onCreate.
	 */
	protected static Feature kTracker;
	/**
	 * Passed unchanged to setupIabHelper during onCreate.
	 */
	public String base64EncodedPublicKey = 
		    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp/h10EkdaTTjd+uxWBZxC9b8FV/Wd5P0Ct220wFUyclO/KFALmqwSg+9eYEEO7ufx0ibU1K/21iThqXrMEU2v7ZjNAP5qBdCos0riMaRy/+xlCUhRgmEmhej8Cw5gKtMQxL1RIJ4GgcqSJ6jV7uBvJNFcfuzYOFxOv7E20LzBk0P06z2QE5UOh9Vjb/rpaVyu1gBuZm1bJwRLB9YFMWKvWVvznFRYrAHRcxzIo/bawo81iSn6udnzUre8v0grRYY6o16MoQs3CBkgZ2YEgFFPorR+d9Pjcf7xuYCPWZ0qgMWdp50/TyEUU7hZFtPmmbLRwhzWNQWHCdQRGdUrbcmwwIDAQAB";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		// AdMob 
		setupAdMobInterstitialAdHelper ();
		
		// Amazon AdID
		setupAmazonInterstitialAdHelper ();
		
		// AdColony 
		setupAdcolonyInterstitialAdHelper (getString (R.string.adcolonyAdUnitId),getString (R.string.adcolonyWorldZoneId));

		// ChartBoost
		setupChartBoostAdHelper(getString (R.string.chartBoostAdUnitId),getString (R.string.chartBoostAppSignature));

		// Unity
		setupUnityAdHelper(getString (R.string.unityAdUnitId));

		// Get the tracker from the app.
		gaTracker = ((JigsawGameApplication) getApplication()).getTracker (JigsawGameApplication.TrackerName.APP_TRACKER);

		// These settings apply to the APP_TRACKER instance fetched just above, so they must come
		// after that fetch.
		gaTracker.enableExceptionReporting (true);

		// Enable Advertising Features.
		gaTracker.enableAdvertisingIdCollection (true);

		gaTracker.enableAutoActivityTracking (true);

		// Set it up in Utilities class
		Utilities.initAppTracker(gaTracker);
		
		// Set screen name.
		String screenName = "com.greyspring.jigsawgames.JigsawGames";

		gaTracker.setScreenName (screenName);

		// Send a screen view.
		gaTracker.send(new HitBuilders.ScreenViewBuilder().setNewSession ().build ());
		
		// Kochava initialization
		Feature.enableDebug (true);
		Feature.setErrorDebug (true);
		
        // Kochava takes its configuration as a map, and only the app id is supplied here.
        HashMap<String, Object> datamap = new HashMap<String, Object>();
        datamap.put("kochava_app_id", getString (R.string.kochavaAppId));
        
        kTracker = new Feature(this, datamap);

		// SetupIAb
		setupIabHelper(base64EncodedPublicKey);

	    DeviceInfo.DeviceInfoInit(this);
	 
	    // Facebook Initialization
	    Facebook.onActivityCreate (this, savedInstanceState);

	    // The prompt becomes eligible after 2 days installed and 10 launches, and "later" delays
	    // it by the reminder interval of 2; monitor counts this launch, while onStart decides
	    // whether to show it.
	    AppRate.with(this)
	    	    .setInstallDays (2)
	    	    .setLaunchTimes (10)
	    	    .setRemindInterval (2)
	    	    .setShowLaterButton (true)
	    	    .setOnClickButtonListener (new OnClickButtonListener() {    // callback listener.
	    	        @Override
	    	        public void onClickButton (int which) {
	    	            Log.d(JigsawGames.class.getName (), Integer.toString (which));
	    	        }
	    	    })
	    	    .setTitle(R.string.new_rate_dialog_title)
	    	    .setTextLater(R.string.new_rate_dialog_later)
	    	    .setTextNever(R.string.new_rate_dialog_never)
	    	    .setTextRateNow(R.string.new_rate_dialog_ok)
	    	    .monitor ();
	    
	    // Assigned last, so rateMe only sees an activity whose setup has finished.
	    me = this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Facebook.onActivityPause ();
		AdColony.pause();
		Chartboost.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs a Facebook app activation on every resume, not just the first.
		AppEventsLogger.activateApp(getApplicationContext(), getString (R.string.facebook_app_id));
		Facebook.onActivityResume ();
		AdColony.resume(this);
		Chartboost.onResume(this);
	}

	@Override
	public void onStart () {
	    super.onStart ();
	    
	    GoogleAnalytics.getInstance (this).reportActivityStart (this);
	    
	    // this method will only show the rate dialog when conditions are right.
	    AppRate.showRateDialogIfMeetsConditions (this);
	    
	    Chartboost.onStart (this);
	    // Pairs with endSession in onStop, so each visible period is one Kochava session.
	    kTracker.startSession ();
	    
	    FlurryAgentWrapper.getInstance ().onStartSession (this, getString (R.string.flurry_app_key));
	}

	@Override
	public void onStop () {
	    super.onStop ();

	    GoogleAnalytics.getInstance (this).reportActivityStop (this);
	    Chartboost.onStop (this);

	    kTracker.endSession ();
	    
	    FlurryAgentWrapper.getInstance ().onEndSession (this);
	}
	
	static {
		// Runs once, when the class is loaded, so native code is ready before onCreate.
		System.loadLibrary ("cocos2dcpp");
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		
		// Every activity result reaches Facebook after the superclass has handled it.
		Facebook.onActivityResult (requestCode, resultCode, data);
	}
	
	public static String getCampaignUri () {
		// The trailing '&' lets install data be appended as extra query parameters, e.g.
		// "utm_source=x" gives "...id=com.ixrevik.jigsawgames&utm_source=x". With no data, the
		// URL keeps the trailing '&'.
		String campaignUri = "https://play.google.com/store/apps/details?id=com.ixrevik.jigsawgames&";
		
		String campaignData = Utilities.getInstallData (getContext ());
		if (campaignData != null && !campaignData.isEmpty ())
			campaignUri += campaignData;
		
		return campaignUri;
	}
	
	public static void rateMe () {
		// Posted to the UI thread because the dialog must be built and shown there, while rateMe
		// can be called from another thread.
		me.runOnUiThread (new Runnable() {
			@Override 
			public void run() {
				final AlertDialog.Builder dialog = new AlertDialog.Builder(me);
				
				dialog.setTitle ("Rate us");
				dialog.setMessage ("If you enjoy this game, please take a moment to rate it. Thank you for your support.");
				
				dialog.setPositiveButton(
						"Rate Now",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// The market scheme opens the store app; rateUsCompleted runs as
								// soon as the store is opened, whether or not a rating is left.
								me.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=com.ixrevik.jigsawgames")));    	
								rateUsCompleted();
							}
						});
				
				dialog.setNegativeButton(
						"Dismiss", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Dismiss only logs and records nothing, so a later rateMe call
								// shows the dialog again.
								System.out.println("Neutral button clicked.");
							}
						});

					dialog.show ();			
			}	
		});
	}
	
}
