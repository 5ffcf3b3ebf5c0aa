/*
 * Drives Chartboost rewarded videos for a Cocos2d-x game. The constructor starts the SDK with the
 * app id and signature and installs the delegate. After that, the static native* methods post
 * messages to a static Handler, which runs init, loadAd, hideAd or disposeAd on the thread that
 * built the helper. init only records adId and reports a loaded ad at once, and loadAd asks
 * Chartboost to show a rewarded video. The delegate turns rewarded-video failure, close and
 * completion into native callbacks carrying adId, while interstitial and more-apps events are only
 * logged.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChartBoostAdHelper 
{
	
	private static final String LOG_TAG = "ChartBoostAdHelper Logs : ";
	
	protected static final int CHARTBOOST_HELPER_INIT = 1;
	protected static final int CHARTBOOST_HELPER_LOAD_AD = 2;
	protected static final int CHARTBOOST_HELPER_DISPOSE = 3;
	protected static final int CHARTBOOST_HELPER_HIDE = 4;
	
	protected Cocos2dxActivity mActivity;
	protected int mParent;		
	/**
	 * Static, so messages reach the newest helper; a native* call made before any constructor runs
	 * finds it null.
	 */
	protected static Handler mHandler;
	/**
	 * Null until the first init message is handled, so delegate callbacks that arrive earlier pass
	 * null to the game.
	 */
	public String adId;		 
	
		
	
	// jni functions	
	private native void initJNI(Object helper);

	private native void AdLoadedCallback(String adId); 
	private native void AdErrorCallback(String adId);
	private native void AdCompleteCallback(String adId); 
	private native void AdCancelledCallback(String adId); 

	
	/**
	 * Packs the three init arguments into the single Message.obj slot.
	 */
	public static class InitMessage { 
		   
		public String adUnitId; 
		public String adId; 
		public String appSignature;
		public InitMessage(String adUnitId, String adId, String appSignature) { 
			this.adUnitId = adUnitId;
			this.adId = adId;
			this.appSignature = appSignature;
		} 
	} 

	public ChartBoostAdHelper(Cocos2dxActivity activity, String adUnitId, String appSignature) 
	{
		mActivity = activity;			
		// Configure Chartboost      
        Chartboost.startWithAppId(mActivity, adUnitId, appSignature);
        // Turns on full SDK logging, in addition to the delegate's own Log.i lines.
        Chartboost.setLoggingLevel(CBLogging.Level.ALL); 
        Chartboost.setImpressionsUseActivities(true);
        // delegate is set by a field initializer, and Java runs field initializers before the
        // constructor body, so it is already non-null here.
        Chartboost.setDelegate(delegate);
        // Called after startWithAppId and setDelegate, so the SDK already has its id and delegate
        // when it receives the activity.
        Chartboost.onCreate(mActivity);
        
        
        
        // The native side receives a WeakReference to this helper, not a strong reference.
        initJNI(new WeakReference<ChartBoostAdHelper>(this));	
		
		// A Handler built without a Looper binds to the constructing thread's Looper, so that
		// thread must have one, and every message below is handled there.
		mHandler = new Handler() { 
	        @Override 
	        public void handleMessage(Message msg) { 
	               switch (msg.what) { 
	                    case CHARTBOOST_HELPER_INIT:{   
	                             InitMessage msgBody = (InitMessage) msg.obj;   
	                             init(msgBody.adUnitId, msgBody.adId, msgBody.appSignature);   
	                             break;   
	                    } 
	                    case CHARTBOOST_HELPER_LOAD_AD: 
	                             loadAd();    
	                             break;   
	                    case CHARTBOOST_HELPER_DISPOSE:   
	                             disposeAd();   
	                             break;   
	                    case CHARTBOOST_HELPER_HIDE: 
	                    	hideAd(); 
	               } 
	               super.handleMessage(msg); 
	          	} 
	        };		
	}
	
	private void initAdView(String adUnitId) 

	{	
													
	}
	
	
	// Init ad. Runs on the handler's thread.
	public void init(String adUnitId, String adId, String appSignature)	
	{	
		// Only adId is kept; the other two arguments were already given to Chartboost in the
		// constructor.
		this.adId = adId;
		
		// The loaded callback fires at once, with no SDK request; any later failure reaches the
		// game only through the delegate.
		AdLoadedCallback(adId);
							
	}


	public void loadAd() {
		 // Shows a rewarded video at the "Default" location, and its outcome arrives through the
		 // delegate's rewarded-video methods rather than a return value.
		 Chartboost.showRewardedVideo("Default");
				

	}
	
	
	/**
	 * Does nothing, so a hide message is accepted but changes no state.
	 */
	public void hideAd() {
		
		
	}
	
	

	
	/**
	 * Does nothing, so a dispose message leaves the SDK and adId as they are.
	 */
	public void disposeAd() {
		
		
	}
	
	// Called from Cocos2dx thread. 
	private static void nativeInit(String adUnitId,String adId, String appSignature) 
	{
	  // sendMessage hands the work to the handler's thread, and each native* method follows this
	  // same pattern.
	  Message msg = new Message(); 
      msg.what = CHARTBOOST_HELPER_INIT; 
      msg.obj = new InitMessage(adUnitId,adId, appSignature);     
      mHandler.sendMessage(msg);
	}	
	
	// Dispose ad. Called from Cocos2dx thread. 
	private static void nativeDispose() {
		Message msg = new Message();   
	    msg.what = CHARTBOOST_HELPER_DISPOSE;        
	    mHandler.sendMessage(msg);
	}	
	
	// Hide ad. Called from Cocos2dx thread. 
	private static void nativeHide() {
		Message msg = new Message(); 
	    msg.what = CHARTBOOST_HELPER_HIDE;    
	    mHandler.sendMessage(msg); 		
	}

	// Show rewarded video. Called from Cocos2dx thread. 
	private static void nativeLoadAd() {
		Message msg = new Message();   
	    msg.what = CHARTBOOST_HELPER_LOAD_AD;        
	    mHandler.sendMessage(msg);
		
	}

	/**
	 * Its methods call the native callbacks directly, not through mHandler, and use whatever adId
	 * init last stored.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
        public boolean shouldRequestInterstitial(String location) {
            Log.i(LOG_TAG, "SHOULD REQUEST INTERSTITIAL '" + (location != null ? location : "null"));
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {
            Log.i(LOG_TAG, "SHOULD DISPLAY INTERSTITIAL '" + (location != null ? location : "null"));
            return true;

        }

        // Interstitial events are only logged; the game gets no callback for them.
        @Override
        public void didCacheInterstitial(String location) {
            Log.i(LOG_TAG, "DID CACHE INTERSTITIAL '" + (location != null ? location : "null"));
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.i(LOG_TAG, "DID FAIL TO LOAD INTERSTITIAL '" + (location != null ? location : "null") + " Error: " + error.name());
        }

        @Override
        public void didDismissInterstitial(String location) {
            Log.i(LOG_TAG, "DID DISMISS INTERSTITIAL: " + (location != null ? location : "null"));
        }

        @Override
        public void didCloseInterstitial(String location) {
            Log.i(LOG_TAG, "DID CLOSE INTERSTITIAL: " + (location != null ? location : "null"));
        }

        @Override
        public void didClickInterstitial(String location) {
            Log.i(LOG_TAG, "DID CLICK INTERSTITIAL: " + (location != null ? location : "null"));
        }

        @Override
        public void didDisplayInterstitial(String location) {
            Log.i(LOG_TAG, "DID DISPLAY INTERSTITIAL: " + (location != null ? location : "null"));
        }

        // More Apps Delegate Implementation

        @Override
        public boolean shouldRequestMoreApps(String location) {
            // More-apps events are likewise only logged.
            Log.i(LOG_TAG, "SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"));
            return true;
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            Log.i(LOG_TAG, "SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"));
            return true;
        }

        @Override
        public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
            Log.i(LOG_TAG, "DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name());
        }

        @Override
        public void didCacheMoreApps(String location) {
            Log.i(LOG_TAG, "DID CACHE MORE APPS: " + (location != null ? location : "null"));
        }

        @Override
        public void didDismissMoreApps(String location) {
            Log.i(LOG_TAG, "DID DISMISS MORE APPS " + (location != null ? location : "null"));
        }

        @Override
        public void didCloseMoreApps(String location) {
            Log.i(LOG_TAG, "DID CLOSE MORE APPS: " + (location != null ? location : "null"));
        }

        @Override
        public void didClickMoreApps(String location) {
            Log.i(LOG_TAG, "DID CLICK MORE APPS: " + (location != null ? location : "null"));
        }

        @Override
        public void didDisplayMoreApps(String location) {
            Log.i(LOG_TAG, "DID DISPLAY MORE APPS: " + (location != null ? location : "null"));
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error) {
            // A failed click record is logged and not reported to the game.
            Log.i(LOG_TAG, "DID FAILED TO RECORD CLICK " + (uri != null ? uri : "null") + ", error: " + error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            // Returning true lets the video started by loadAd go ahead.
            Log.i(LOG_TAG, String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'", location != null ? location : "null"));
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.i(LOG_TAG, String.format("DID CACHE REWARDED VIDEO: '%s'", location != null ? location : "null"));
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        	// The game is notified before the log line is written.
        	AdErrorCallback(adId);
            Log.i(LOG_TAG, String.format("DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s", location != null ? location : "null", error.name()));
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            Log.i(LOG_TAG, String.format("DID DISMISS REWARDED VIDEO '%s'", location != null ? location : "null"));
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            Log.i(LOG_TAG, String.format("DID CLOSE REWARDED VIDEO '%s'", location != null ? location : "null"));
            // A close is reported to the game as a cancel; completion is reported separately by
            // didCompleteRewardedVideo.
            AdCancelledCallback(adId);
        }

        @Override
        public void didClickRewardedVideo(String location) {
            Log.i(LOG_TAG, String.format("DID CLICK REWARDED VIDEO '%s'", location != null ? location : "null"));
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.i(LOG_TAG, String.format("DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d", location != null ? location : "null", reward));
            // Only adId reaches the game; the reward amount appears in the log but is not passed
            // on.
            AdCompleteCallback(adId);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            // String.format prints a null location as "null", so this line needs no null check.
            Log.i(LOG_TAG, String.format("DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));
        }

        @Override
        public void willDisplayVideo(String location) {
            Log.i(LOG_TAG, String.format("WILL DISPLAY VIDEO '%s", location));
        }
		
	};
	
}
