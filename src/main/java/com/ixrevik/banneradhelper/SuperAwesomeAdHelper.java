/*
 * Shows a SuperAwesome banner over a Cocos2d-x activity and reports the SDK's events to native
 * code. Native code calls the static native* methods, which post numbered messages to a Handler
 * that runs init, loadAd, hideAd or disposeAd on the helper's thread. init inflates a layout,
 * takes the banner view from it and starts loading the given placement. When onEvent reports a
 * load, the banner is moved into the full-screen RelativeLayout and played. Failures, empty
 * results and close events are passed to native code, tagged with the adId given to init.
 */
package com.ixrevik.banneradhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;

public class SuperAwesomeAdHelper implements  SAInterface{

	public static class InitMessage {
	    public String adUnitId;
	    public String adId;

	    public InitMessage(String adUnit, String adId) {
	        this.adUnitId = adUnit;
	        this.adId = adId;
	    }
	};

    /**
     * Null until init runs, then holds the banner from the moment its load starts, before any ad
     * has arrived.
     */
    protected SABannerAd mAdView = null;

	// Initialization message
	protected static final int SUPERAWESOME_HELPER_INIT = 1;

	// Load Ad Initialization
	protected static final int SUPERAWESOME_HELPER_LOAD_AD = 2;
	
	// Dispose message
	protected static final int SUPERAWESOME_HELPER_DISPOSE = 3;

	//Hide Ad
	protected static final int SUPERAWESOME_HELPER_HIDE = 4;

	// Filter mode type definitions.
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;

	Button DownLoadButton;

	protected RelativeLayout mLayout;
	protected Cocos2dxActivity mActivity;
	protected String adId;
	protected int mParent;

	private static final String LOG_TAG = "SABannerAdHelper:";
	/**
	 * Static, and replaced by each constructor, so the native* methods reach the latest helper;
	 * Handler() binds to the looper of the constructing thread, which must have one.
	 */
	protected static Handler mHandler;

	public SuperAwesomeAdHelper(Cocos2dxActivity activity) {
		mActivity = activity;
		mLayout = new RelativeLayout(mActivity);

		// add this layout to the activity
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mActivity.addContentView(mLayout, layoutParams);
		// Only an Exception thrown by initJNI is caught; the helper is still built and its handler
		// installed.
		try{
			initJNI(new WeakReference<SuperAwesomeAdHelper>(this));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case SUPERAWESOME_HELPER_INIT:
						InitMessage initMsg = (InitMessage) msg.obj;
						init(initMsg.adUnitId, initMsg.adId);
						break;
					case SUPERAWESOME_HELPER_LOAD_AD:
						loadAd();
						break;
					case SUPERAWESOME_HELPER_DISPOSE:
						disposeAd();
						break;
					case SUPERAWESOME_HELPER_HIDE:
						hideAd();
						break;
				}

				super.handleMessage(msg);
			};
		};
	}

	/**
	 * Reads this.adId for placement, so init must store the id before calling this.
	 */
	private void initAdView(String appPlacementID) {
       
		 LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
		 // Inflated with a null root, so the banner's parent is the inflated layout rather than
		 // mLayout, and onEvent has to move it before showing it.
		 View adlayout = inflater.inflate(R.layout.sa_ads, null);
		 mAdView   = (SABannerAd) adlayout.findViewById(R.id.mybanner);
		 mAdView.setListener(this);
		 // The bumper page and parental gate are switched on before load is called.
		 mAdView.enableBumperPage();
         mAdView.enableParentalGate();
         // Sized as 320x50 density-independent pixels; for example, density 2.0 gives 640x100
         // pixels.
         int width =(int)  (320 *  mActivity.getResources().getDisplayMetrics().density);
 		 int height = (int)  (50 * mActivity.getResources().getDisplayMetrics().density);
 		
 		 
 		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		// An id containing "_Top" pins the banner to the top edge, and any other id pins it to the
		// bottom.
		if(adId.contains("_Top")){
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else{
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

         mAdView.setLayoutParams(lp);
         // The placement id must be a decimal integer string, or parseInt throws
         // NumberFormatException on the handler thread.
         mAdView.load(Integer.parseInt(appPlacementID));
		 
	}
	
	public void init(String mAdUnitId, String adId) {
		// An earlier banner is disposed of first, so mLayout holds one banner at a time.
		if (mAdView != null) {
			disposeAd();
		}
		if(mLayout.getVisibility() == View.INVISIBLE)
		{
			mLayout.setVisibility(View.VISIBLE);
		}
		// Must come before initAdView, which uses it for placement.
		this.adId = adId;
		initAdView(mAdUnitId);
	}

	/**
	 * Empty, because initAdView already starts the load.
	 */
	public void loadAd() {
		
	}

	public void hideAd() {
		if (mLayout.getVisibility() == View.VISIBLE)
		{	mLayout.setVisibility(View.INVISIBLE); }
	}

	/**
	 * Hides the layout and clears the listener, so events from a dropped banner stop reaching this
	 * helper.
	 */
	public void disposeAd() {
		Log.d(LOG_TAG, "SuperAwesomeAdHelper(Java)::disposeAd");
		hideAd();
		if (mAdView != null) {
			mLayout.removeView(mAdView);
			mAdView.setListener(null);
			mAdView = null;
		}
	}

	// C++ to Java method callers
	private static void nativeInit(String mAdUnitId, String adId) {
		// Called from native code; init runs later on the Handler's thread, in the order the
		// messages were sent.
		Message msg = new Message();
		msg.what = SUPERAWESOME_HELPER_INIT;
		msg.obj = new InitMessage(mAdUnitId, adId);

		mHandler.sendMessage(msg);
	}

	private static void nativeDispose() {
		Message msg = new Message();
		msg.what = SUPERAWESOME_HELPER_DISPOSE;
		mHandler.sendMessage(msg);
	}

	private static void nativeHide() {
		Message msg = new Message();
		msg.what = SUPERAWESOME_HELPER_HIDE;
		mHandler.sendMessage(msg);
	}
	
	private static void nativeLoadAd() {
		Message msg = new Message();
		msg.what = SUPERAWESOME_HELPER_LOAD_AD;
		mHandler.sendMessage(msg);
	}

	// Java to C++ callers
	private native void initJNI(Object weakThiz);

	private native void AdErrorCallback(String adId);
	private native void AdLoadedCallback(String adId);
	private native void AdCancelledCallback(String adId);
	private native void AdCompleteCallback(String adId);
	@Override
	public void onEvent(int placementId, SAEvent event) {
		switch(event){
		case adFailedToLoad:
			Log.d(LOG_TAG, "superawesome ad loading failed with erroe");
			AdErrorCallback(this.adId);
			break;
		case adLoaded:
			
		    Log.d(LOG_TAG, "superawesome ad successfully loaded");
		    // A load event still counts as an error when the banner was disposed of or reports no
		    // ad available.
		    if(mAdView != null && mAdView.hasAdAvailable()){
		    	AdLoadedCallback(adId);
		    	Log.d(LOG_TAG, "SuperAwesomeAdHelperlog play banner ad");
		    	// move the banner from the inflated layout into this layout
		    	((ViewGroup) mAdView.getParent()).removeView(mAdView);
		    	mLayout.addView(mAdView);
		    	// Playing needs the activity and only starts after the banner is placed in
		    	// mLayout.
		    	mAdView.play(mActivity);
		    }else{
		    	Log.d(LOG_TAG, "superawesome ad loading failed with erroe");
		    	AdErrorCallback(adId);
		    }
		  
			break;
		case adEmpty:
			Log.d(LOG_TAG, "superawesome ad loading failed with error");
			AdErrorCallback(this.adId);
			break;
		case adFailedToShow:
			AdErrorCallback(this.adId);
			break;
		case adClosed:
			// A closed banner is reported as completed rather than cancelled.
			AdCompleteCallback(this.adId);
			break;
		
		}
	
	}
}
