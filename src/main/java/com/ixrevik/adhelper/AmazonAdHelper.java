/*
 * Shows an Amazon Mobile Ads banner over a Cocos2d-x activity, under control of native code. The
 * constructor attaches a full-screen RelativeLayout container and creates the static Handler. The
 * static native* methods post message codes that the handler turns into init, loadAd, hideAd or
 * disposeAd calls on the constructing thread. init registers the app key, builds a size-matched
 * AdLayout and pins it top or bottom centre; loadAd requests an ad, and the listener methods
 * report load success or failure to native code, tagged with the stored adId. The constructor must
 * run before any native* call.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AmazonAdHelper implements AdListener{
	protected Cocos2dxActivity mActivity = null;
	protected AdLayout mAdView = null;
	/**
	 * Static: each new helper replaces the handler that all native* calls post to, so only the
	 * latest instance receives work.
	 */
	protected static Handler mHandler = null;
	protected int mParent;
	protected RelativeLayout mLayout = null;
	/**
	 * Set only at the end of an init that placed a banner; the load callbacks report whatever
	 * value it holds.
	 */
	protected String adId;
	
	protected static final int AMAZON_HELPER_INIT = 1;
    protected static final int AMAZON_HELPER_LOAD_AD = 2;
    protected static final int AMAZON_HELPER_DISPOSE = 3;
    protected static final int AMAZON_HELPER_HIDE = 4;

    
    protected static final int USE_LOCATION_NONE = 0;
    protected static final int USE_LOCATION_COARSE = 1;
    protected static final int USE_LOCATION_FINE = 2;

    public static class InitMessage {
        public String adUnitId;
        public String adId;

        public InitMessage(String adUnitId,String adId) {
            this.adUnitId = adUnitId;            
            this.adId = adId;                       
        }
    }

	public AmazonAdHelper(Cocos2dxActivity activity) {

		mActivity = activity;		
		mLayout = new RelativeLayout(mActivity);
        // Full-screen container attached once to the activity; banners are added to it and removed
        // from it.
        RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);        
        mActivity.addContentView(mLayout, adViewLp);                               
        initJNI(new WeakReference<AmazonAdHelper>(this));

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	
                switch (msg.what) {
                    case AMAZON_HELPER_INIT: {
                    	
                        final InitMessage msgBody = (InitMessage) msg.obj;
                        init(msgBody.adUnitId,msgBody.adId);                        
                        break;
                    }
                    case AMAZON_HELPER_LOAD_AD: {
                        loadAd();
                        break;
                    }
                    case AMAZON_HELPER_DISPOSE:{
                    	disposeAd();
                    	break;
                    }
                    case AMAZON_HELPER_HIDE:{
                    	hideAd();
                    	break;
                    }
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

	}
	/**
	 * Posts rather than calling init directly, so the view work runs on the handler's thread; the
	 * other native* methods post their codes the same way.
	 */
	private static void nativeInit(String adUnitId, String adId) { //jni call for create Amazon AD
        Message msg = new Message();
        msg.what = AMAZON_HELPER_INIT;
        msg.obj = new InitMessage(adUnitId, adId);
        mHandler.sendMessage(msg);
    }
    private static void nativeDispose(){ //jni call for dispose ad
        Message msg = new Message();
        msg.what = AMAZON_HELPER_DISPOSE;
        mHandler.sendMessage(msg);
    }
    
    private static void nativeHide(){ //jni call for hide ad
        Message msg = new Message();
        msg.what = AMAZON_HELPER_HIDE;
        mHandler.sendMessage(msg);
    }
    
    private static void nativeLoadAd() { //jni call for load ads
        Message msg = new Message();
        msg.what = AMAZON_HELPER_LOAD_AD;
        mHandler.sendMessage(msg);
    }
    private native void initJNI(Object helper);

    private native void AdErrorCallback(String adId);    
    private native void AdLoadedCallback(String adId);
    private native void AdCancelledCallback(String adId);
    private native void AdCompleteCallback(String adId);
  
    private static final String LOG_TAG = "AmazonAdHelper Logs : ";
	private void initAdView(String adUnitId) {
		  
		try {
			// adUnitId is passed as the Amazon app key. On an exception it logs and returns before
			// any AdLayout is created, and init then places no banner.
			AdRegistration.setAppKey(adUnitId); //Register your app with the Amazon Ad SDK
			} catch (Exception e) {
			Log.e("Exception thrown: ", e.toString());
			return;
		}
		
		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();

		// The size is picked by width in dp. For example, a 1080 px phone at density 3 (360 dp)
		// gives 320x50, and a screen 800 dp or wider gives 600x90.
		if (metrics.widthPixels / metrics.density < 800) {
		     mAdView = new AdLayout(mActivity, AdSize.SIZE_320x50); //320x50
		 } else {
			 mAdView = new AdLayout(mActivity, AdSize.SIZE_600x90); //600x90
		 }
		 // The listener is set before any load, so every loadAd result reaches onAdLoaded or
		 // onAdFailedToLoad.
		 mAdView.setListener(this);
	}
	
	/*This method is called once we set up the ad.*/
    public void init(String adUnitId,String adId) {    
    	    
        // An earlier AdLayout is disposed of first, so mLayout holds one banner at a time.
        if (mAdView != null) {
            disposeAd();
        }
        
        // disposeAd leaves the container INVISIBLE, so it is made visible again before the new
        // banner is added.
        if(mLayout.getVisibility() == View.INVISIBLE){
        	mLayout.setVisibility(View.VISIBLE);
        }
        
        initAdView(adUnitId);
        // Covers the case where registering the app key threw: init stops with no banner, keeps
        // the earlier adId and leaves the container visible.
        if (mAdView == null) {
            return;
        }
        
        RelativeLayout.LayoutParams adViewLp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Only the exact id GSAdId_Scoreboard_Top aligns the banner to the top; every other id
        // puts it at the bottom.
        if(adId.equals("GSAdId_Scoreboard_Top")){
			adViewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else{
			adViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
        
        adViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(adViewLp);
        mLayout.addView(mAdView);                
                
        // Stored last, so an init that returned early leaves the earlier adId in place for the
        // callbacks.
        this.adId = adId;        
        
    }
    
    
    /**
     * Each request uses fresh default targeting options. The result arrives in onAdLoaded or
     * onAdFailedToLoad. With no banner placed, nothing is requested.
     */
    public void loadAd() {
    	if (mAdView != null) {
    		mAdView.loadAd(new AdTargetingOptions());
    	}
    }
    
    public void hideAd() {
    	if(mLayout.getVisibility() == View.VISIBLE){
    		mLayout.setVisibility(View.INVISIBLE);
    	}
    }    
    
    public void disposeAd() {    	
    	// Hiding first means the container stays INVISIBLE after dispose until the next init makes
    	// it visible.
    	hideAd();
    	if(mAdView != null){
    		mLayout.removeView(mAdView);
    		mAdView = null;
    	}
    }
    
	
	/**
	 * Expand, collapse and dismiss events are ignored; only load results reach native code.
	 */
	@Override
	public void onAdCollapsed(Ad ad) {
	}

	@Override
	public void onAdDismissed(Ad ad) {
	}

	@Override
	public void onAdExpanded(Ad ad) {
	}

	@Override
	public void onAdFailedToLoad(Ad ad, AdError error) {
		Log.d(LOG_TAG, "Amazon ad with adId [ "+adId+" ] loading failed");
		// The AdError details are only implied by the log line; native code learns only that this
		// adId failed.
		AdErrorCallback(adId);
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
		Log.d(LOG_TAG, "Amazon ad loaded");
		// The AdProperties are not forwarded; native code receives only the adId of the loaded
		// banner.
		AdLoadedCallback(adId);
	}
	
}
