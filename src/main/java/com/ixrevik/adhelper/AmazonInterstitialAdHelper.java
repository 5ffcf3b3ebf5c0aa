/*
 * Wraps an Amazon interstitial for a Cocos2d-x game. The static native* methods post numbered
 * messages to a static Handler, which runs init, loadAd, disposeAd or hideAd on the thread that
 * built the helper. init registers the app key, creates the InterstitialAd and starts a load, and
 * loadAd later shows that ad. Results go back through the native callbacks, each given the adId
 * stored by init, and readiness is tracked in the static isAdLoaded flag on
 * AdMobInterstitialAdHelper. A constructor must run before any native* call, since each of them
 * uses mHandler.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AmazonInterstitialAdHelper implements AdListener {
	
	private static final String LOG_TAG = "AmazonAdHelper Logs : ";
	
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;
	protected static final int AMAZON_HELPER_INIT = 1;
	protected static final int AMAZON_HELPER_LOAD_AD = 2;
	protected static final int AMAZON_HELPER_DISPOSE = 3;
	protected static final int AMAZON_HELPER_HIDE = 4;
	
	protected InterstitialAd mAdView;
	protected Cocos2dxActivity mActivity;
	protected int mParent;		
	/**
	 * Static, so each new helper replaces it and messages reach the newest instance; it stays null
	 * until a constructor runs.
	 */
	protected static Handler mHandler;
	protected String adId;		 
	protected static boolean isAdLoaded; 
	protected RelativeLayout mLayout;
	
		
	
	// jni functions	
	private native void initJNI(Object helper);

	/**
	 * Each callback receives the adId stored by init, which is null if an SDK event arrives before
	 * init has run.
	 */
	private native void AdLoadedCallback(String adId); 
	private native void AdErrorCallback(String adId);
	private native void AdCompleteCallback(String adId); 
	private native void AdCancelledCallback(String adId); 

	
	/**
	 * Packs both init arguments into the single Message.obj slot.
	 */
	public static class InitMessage { 
		   
		public String adUnitId; 
		public String adId; 
		
		public InitMessage(String adUnitId, String adId) { 
			this.adUnitId = adUnitId;
			this.adId = adId;
		} 
	} 

	public AmazonInterstitialAdHelper(Cocos2dxActivity activity) 
	{
		mActivity = activity;				
		// The native side receives a WeakReference to this helper, not a strong reference.
		initJNI(new WeakReference<AmazonInterstitialAdHelper>(this));	
		
		// A Handler built without a Looper binds to the constructing thread's Looper, so that
		// thread must have one, and every message below is handled there.
		mHandler = new Handler() { 
	        @Override 
	        public void handleMessage(Message msg) { 
	               switch (msg.what) { 
	                    case AMAZON_HELPER_INIT:{   
	                             InitMessage msgBody = (InitMessage) msg.obj;   
	                             init(msgBody.adUnitId, msgBody.adId);   
	                             break;   
	                    } 
	                    case AMAZON_HELPER_LOAD_AD: 
	                             loadAd();    
	                             break;   
	                    case AMAZON_HELPER_DISPOSE:   
	                             disposeAd();   
	                             break;   
	                    case AMAZON_HELPER_HIDE: 
	                    	hideAd(); 
	               } 
	               super.handleMessage(msg); 
	          	} 
	        };		
	}
	
	/**
	 * If setAppKey throws, the exception is logged and the method returns before creating a view,
	 * leaving mAdView null, which init treats as failure.
	 */
	private void initAdView(String adUnitId) 

	{
		
		try
        {
			// Required : Supply the Amazon assigned application key to complete the
			//            registration process.
	        
           AdRegistration.setAppKey(adUnitId);
        }
        catch (Exception e)
        {
            // Exception messages should NOT be logged in a production application
            Log.e("Exception thrown: ", e.toString());
            return;
        }
		
	  // Create Interstitial
      mAdView = new InterstitialAd(mActivity);
      mAdView.setListener(this);

	}
	
	
	// Init AdView. Runs on the handler's thread.
	public void init(String adUnitId, String adId)	
	{	

		// Clearing the old view first matters: if initAdView then fails, mAdView stays null and
		// the check below reports the error instead of keeping the stale view.
		if(mAdView != null) {					
			mAdView = null; 
		} 

		this.adId = adId;						
		initAdView(adUnitId);
				
		// No ad counts as ready until onAdLoaded fires; this flag, and the one touched by the
		// callbacks, belongs to AdMobInterstitialAdHelper, not to this class's own isAdLoaded
		// field.
		AdMobInterstitialAdHelper.isAdLoaded = false;
		if(mAdView == null) {
			// The app key was refused, so no ad can load.
			AdErrorCallback(adId);
			return;
		}
				
		// Only starts the load; the result arrives later through onAdLoaded or onAdFailedToLoad.
		requestNewInterstitial();		
	}


	/**
	 * With no interstitial (before init, after a refused key or disposeAd) or one that is not
	 * ready, an error is reported.
	 */
	public void loadAd() {
		
		// Show the ad
		if(mAdView == null || !mAdView.showAd()) {
			AdErrorCallback(adId);
		}

	}
	
	
	public void hideAd() {
		
	}

	
	public static boolean isLoaded() {
		return AdMobInterstitialAdHelper.isAdLoaded;
	}
	
	
	/**
	 * Requests with default AdTargetingOptions; mAdView must be non-null, which init checks before
	 * calling.
	 */
	private void requestNewInterstitial() {
		// Load an Ad
		// Create a new AdTargetingOptions instance
        AdTargetingOptions adOptions = new AdTargetingOptions();
        // Load a new ad
        mAdView.loadAd(adOptions);

	}


	/**
	 * Only drops the reference; the loaded flag is left unchanged, so isLoaded can still return
	 * true afterwards.
	 */
	public void disposeAd() {
		
		
		if(mAdView != null) {
			mAdView = null; 
		}
		
	}
	
	// Called from Cocos2dx thread. 
	private static void nativeInit(String adUnitId,String adId) 
	{
	  // sendMessage hands the work to the handler's thread, and each native* method follows this
	  // same pattern.
	  Message msg = new Message(); 
      msg.what = AMAZON_HELPER_INIT; 
      msg.obj = new InitMessage(adUnitId,adId);     
      mHandler.sendMessage(msg);
	}	
	
	// Dispose ad. Called from Cocos2dx thread. 
	private static void nativeDispose() {
		Message msg = new Message();   
	    msg.what = AMAZON_HELPER_DISPOSE;        
	    mHandler.sendMessage(msg);
	}	
	
	// Hide ad. Called from Cocos2dx thread. 
	private static void nativeHide() {
		Message msg = new Message(); 
	    msg.what = AMAZON_HELPER_HIDE;    
	    mHandler.sendMessage(msg); 		
	}

	// Show ad. Called from Cocos2dx thread. 
	private static void nativeLoadAd() {
		Message msg = new Message();   
	    msg.what = AMAZON_HELPER_LOAD_AD;        
	    mHandler.sendMessage(msg);
		
	}

	public void onAdClosed() 
	{
			
	}

    @Override
    public void onAdCollapsed(Ad ad) {
        
    }

    @Override
    public void onAdDismissed(Ad ad) {
    	// The flag is cleared and the game gets the complete callback; only init starts another
    	// load.
    	AdMobInterstitialAdHelper.isAdLoaded = false;
    	AdCompleteCallback(adId);
        
    }

    @Override
    public void onAdExpanded(Ad ad) {
        
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
    	// The error details are only logged; the game receives just adId.
    	Log.d(LOG_TAG, "AmazonInterstitialAdHelper::onAdFailedToLoad with id"+adId+" error "+error);    	
        AdErrorCallback(adId);
        
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {        
    	Log.d(LOG_TAG, "AmazonInterstitialAdHelper::onAdLoaded with id"+adId);    	       
    	// The flag is set before the callback, so a call to isLoaded from inside AdLoadedCallback
    	// already returns true.
    	AdMobInterstitialAdHelper.isAdLoaded = true;
        AdLoadedCallback(adId);
        
    }

}
