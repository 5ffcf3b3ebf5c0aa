/*
 * Shows a banner from the Amazon ads SDK over a Cocos2d-x activity and reports its load results to
 * native code. Native code calls the static native* methods, which post numbered messages to a
 * Handler; the Handler then runs init, loadAd, hideAd or disposeAd on the thread that built the
 * helper. A full-screen RelativeLayout added once in the constructor holds at most one banner,
 * pinned to the top or bottom edge according to the adId. The SDK's load callbacks are forwarded
 * to native code, tagged with the adId passed to the last successful init.
 */
package com.ixrevik.banneradhelper;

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

	/**
	 * A Message carries one object, so both init strings travel together in Message.obj.
	 */
	public static class InitMessage {
	    public String adUnitId;
	    public String adId;

	    public InitMessage(String adUnit, String adId) {
	        this.adUnitId = adUnit;
	        this.adId = adId;
	    }
	};

	// Initialization message
	protected static final int AMAZON_HELPER_INIT = 1;

	// Load Ad Initialization
	protected static final int AMAZON_HELPER_LOAD_AD = 2;
	
	// Dispose message
	protected static final int AMAZON_HELPER_DISPOSE = 3;

	//Hide Ad
	protected static final int AMAZON_HELPER_HIDE = 4;

	// Filter mode type definitions.
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;


	protected AdLayout mAdView;
	protected RelativeLayout mLayout;
	protected Cocos2dxActivity mActivity;
	protected String adId;
	protected int mParent;
	private static final String LOG_TAG = "AmazonAdHelper Logs : ";
	/**
	 * Static, and replaced by each constructor, so the static native* methods post to the most
	 * recently built helper; any of them called before a helper exists fails on a null handler.
	 */
	protected static Handler mHandler;

	/**
	 * Handler() binds to the looper of the calling thread, so the helper must be built on a thread
	 * that has one, normally the UI thread, where all view work then runs.
	 */
	public AmazonAdHelper(Cocos2dxActivity activity) {
		mActivity = activity;
		mLayout = new RelativeLayout(mActivity);

		// add this layout to the activity
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mActivity.addContentView(mLayout, layoutParams);
		// Gives native code a weak reference, so it can call back without keeping the helper
		// alive.
		initJNI(new WeakReference<AmazonAdHelper>(this));
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case AMAZON_HELPER_INIT:
						InitMessage initMsg = (InitMessage) msg.obj;
						init(initMsg.adUnitId, initMsg.adId);
						break;
					case AMAZON_HELPER_LOAD_AD:
						loadAd();
						break;
					case AMAZON_HELPER_DISPOSE:
						disposeAd();
						break;
					case AMAZON_HELPER_HIDE:
						hideAd();
						break;
				}

				super.handleMessage(msg);
			};
		};
	}

	/**
	 * On a thrown exception the key is rejected and mAdView is left as it was, which after init's
	 * dispose step is null. The banner size depends on screen width: 800 px wide gives 320x50,
	 * 1200 px gives 600x90.
	 */
	private void initAdView(String appID) {
		try {
			AdRegistration.setAppKey(appID);
		} catch (Exception e) {
			Log.e("Exception thrown: ", e.toString());
			return;
		}
		final DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
		if(displayMetrics.widthPixels < 1024)
		{
			mAdView = new AdLayout(mActivity,AdSize.SIZE_320x50);
		}
		else
		{
			mAdView = new AdLayout(mActivity,AdSize.SIZE_600x90);
		}
		
		// Routes onAdLoaded and onAdFailedToLoad to this helper, which passes them on to native
		// code.
		mAdView.setListener(this);
	}

	public void init(String mAdUnitId, String adId) {
		// An earlier banner is disposed of first, so mLayout holds one banner at a time.
		if (mAdView != null) {
			disposeAd();
		}
		// hideAd and disposeAd leave the layout invisible, so a new init has to show it again.
		if(mLayout.getVisibility() == View.INVISIBLE)
		{
			mLayout.setVisibility(View.VISIBLE);
		}

		initAdView(mAdUnitId);
		// A refused app key leaves no banner to place.
		if (mAdView == null) {
			return;
		}
		// Layout size in raw pixels matching the AdSize chosen in initAdView, using the same
		// 1024-pixel threshold, with no density scaling.
		int height = 50;
		int width = 320;
		
		final DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
		if(displayMetrics.widthPixels >= 1024)
		{
			height = 90;
			width = 600;
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		// An id such as "Banner_Top" pins the banner to the top edge, and any other id pins it to
		// the bottom.
		if(adId.contains("_Top")){
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else{
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdView.setLayoutParams(lp);
		mLayout.addView(mAdView);
		// Stored last, so if the key is rejected this.adId keeps its previous value.
		this.adId = adId;
	}

	/**
	 * Does nothing before a successful init; each call asks for a new ad with default targeting
	 * options.
	 */
	public void loadAd() {
		if (mAdView != null) {
			AdTargetingOptions adOptions = new AdTargetingOptions();
			mAdView.loadAd(adOptions);
		}
	}

	public void hideAd() {
		if (mLayout.getVisibility() == View.VISIBLE)
		{	mLayout.setVisibility(View.INVISIBLE); }
	}

	/**
	 * Hides the whole layout first, then detaches the banner and clears its listener so a late SDK
	 * callback no longer reaches this helper.
	 */
	public void disposeAd() {
		hideAd();
		if (mAdView != null) {
			mLayout.removeView(mAdView);
			mAdView.setListener(null);
			mAdView = null;
		}
	}

	// C++ to Java method callers
	private static void nativeInit(String mAdUnitId, String adId) {
		Message msg = new Message();
		msg.what = AMAZON_HELPER_INIT;
		msg.obj = new InitMessage(mAdUnitId, adId);

		mHandler.sendMessage(msg);
	}

	private static void nativeDispose() {
		Message msg = new Message();
		msg.what = AMAZON_HELPER_DISPOSE;
		mHandler.sendMessage(msg);
	}

	private static void nativeHide() {
		Message msg = new Message();
		msg.what = AMAZON_HELPER_HIDE;
		mHandler.sendMessage(msg);
	}
	
	private static void nativeLoadAd() {
		Message msg = new Message();
		msg.what = AMAZON_HELPER_LOAD_AD;
		mHandler.sendMessage(msg);
	}

	// Java to C++ callers
	private native void initJNI(Object weakThiz);

	/**
	 * Each callback hands the adId to native code so it can tell which banner the event belongs
	 * to.
	 */
	private native void AdErrorCallback(String adId);
	private native void AdLoadedCallback(String adId);
	private native void AdCancelledCallback(String adId);
	private native void AdCompleteCallback(String adId);

	
	/**
	 * Collapse, dismiss and expand events are ignored.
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
		Log.d(LOG_TAG, "Amazon ad with adId [ " + this.adId + " ] loading failed");
		// Reports this.adId, the id stored by the last init that got past the key check.
		AdErrorCallback(adId);
	}

	@Override
	public void onAdLoaded(Ad ad, AdProperties adProperties) {
		Log.d(LOG_TAG, "Amazon ad loaded");
		AdLoadedCallback(adId);
	}
}
