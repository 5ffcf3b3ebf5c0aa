/*
 * Shows a LeadBolt banner over a Cocos2d-x activity by loading the provider's script into a
 * transparent WebView. Native code calls the static native* methods, which post numbered messages
 * to a Handler that runs init, loadAd, hideAd or disposeAd on the helper's thread. init builds the
 * WebView, pins it to the top or bottom edge by adId, and at once reports the ad as loaded,
 * because nothing watches the page load. A full-screen RelativeLayout added in the constructor
 * holds at most one WebView at a time.
 */
package com.ixrevik.banneradhelper;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LeadBoltAdHelper{

	public static class InitMessage {
	    public String adUnitId;
	    public String adId;

	    public InitMessage(String adUnit, String adId) {
	        this.adUnitId = adUnit;
	        this.adId = adId;
	    }
	};

	// Initialization message
	protected static final int LEADBOLT_HELPER_INIT = 1;

	// Load Ad Initialization
	protected static final int LEADBOLT_HELPER_LOAD_AD = 2;
	
	// Dispose message
	protected static final int LEADBOLT_HELPER_DISPOSE = 3;

	//Hide Ad
	protected static final int LEADBOLT_HELPER_HIDE = 4;

	// Filter mode type definitions.
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;


	protected WebView mAdView;
	protected RelativeLayout mLayout;
	protected Cocos2dxActivity mActivity;
	protected String adId;
	protected int mParent;
	private static final String LOG_TAG = "LeadboltAdHelper Logs : ";
	protected static Handler mHandler;

	public LeadBoltAdHelper(Cocos2dxActivity activity) {
		mActivity = activity;
		mLayout = new RelativeLayout(mActivity);

		// add this layout to the activity
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mActivity.addContentView(mLayout, layoutParams);
		initJNI(new WeakReference<LeadBoltAdHelper>(this));
		// Static, and replaced by each constructor, so the native* methods post to the latest
		// helper; it must be built on a thread with a looper, since Handler() binds to it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case LEADBOLT_HELPER_INIT:
						InitMessage initMsg = (InitMessage) msg.obj;
						init(initMsg.adUnitId, initMsg.adId);
						break;
					case LEADBOLT_HELPER_LOAD_AD:
						loadAd();
						break;
					case LEADBOLT_HELPER_DISPOSE:
						disposeAd();
						break;
					case LEADBOLT_HELPER_HIDE:
						hideAd();
						break;
				}

				super.handleMessage(msg);
			};
		};
	}

	/**
	 * The page is a bare HTML body whose only content is a script tag. The section id is
	 * percent-encoded for the query string, and the whole URL is HTML-escaped so it can sit inside
	 * the src attribute.
	 */
	private void initAdView(String appID,String adID) {
	
		
		mAdView = new WebView(mActivity);mAdView.getSettings().setJavaScriptEnabled(true);
		// A transparent background, so only the ad content covers the game.
		mAdView.setBackgroundColor(Color.TRANSPARENT);
		String scriptUrl = "https://ad.leadbolt.net/show_app_ad.js?section_id=" + Uri.encode(appID);
      	String summary = "<html><body style='margin:0;padding:0;'><script type='text/javascript' src='"+TextUtils.htmlEncode(scriptUrl)+"'></script></body></html>";
	    // The page's script then fetches and renders the ad inside the WebView.
	    mAdView.loadData(summary, "text/html", "utf-8");
	}

	public void init(String mAdUnitId, String adId) {
		// An earlier WebView is disposed of first, so mLayout holds one banner at a time.
		if (mAdView != null) {
			disposeAd();
		}
		if(mLayout.getVisibility() == View.INVISIBLE)
		{
			mLayout.setVisibility(View.VISIBLE);
		}
		// This is set before initAdView so that the load callback below reports this id rather
		// than the previous one.
		this.adId = adId;
		initAdView(mAdUnitId,adId);
		// Sized as 320x50 density-independent pixels: at density 1.5 this gives 480x75 pixels, and
		// the int cast drops any fraction.
		int width =(int)  (320 *  mActivity.getResources().getDisplayMetrics().density);
		int height = (int)  (50 * mActivity.getResources().getDisplayMetrics().density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		// An id containing "_Top" pins the view to the top edge, and any other id pins it to the
		// bottom.
		if(adId.contains("_Top")){
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}else{
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdView.setLayoutParams(lp);
		mLayout.addView(mAdView);
		AdLoadedCallback(this.adId);// the web view gives no load feedback, so report it as loaded
	}

	/**
	 * Only logs, since the content loads as soon as init builds the WebView.
	 */
	public void loadAd() {
		if (mAdView != null) {
			Log.d(LOG_TAG, "LeadboltAdHelper(Java)::loadAd");
		}
	}

	public void hideAd() {
		if (mLayout.getVisibility() == View.VISIBLE)
		{	mLayout.setVisibility(View.INVISIBLE); }
	}

	/**
	 * Hides the layout, removes the WebView, then calls destroy() on it; later native messages see
	 * a null mAdView.
	 */
	public void disposeAd() {
		Log.d(LOG_TAG, "LeadboltAdHelper(Java)::disposeAd");
		hideAd();
		if (mAdView != null) {
			mLayout.removeView(mAdView);
			mAdView.destroy();
			mAdView = null;
		}
	}

	// C++ to Java method callers
	private static void nativeInit(String mAdUnitId, String adId) {
		Message msg = new Message();
		msg.what = LEADBOLT_HELPER_INIT;
		msg.obj = new InitMessage(mAdUnitId, adId);

		mHandler.sendMessage(msg);
	}

	private static void nativeDispose() {
		Message msg = new Message();
		msg.what = LEADBOLT_HELPER_DISPOSE;
		mHandler.sendMessage(msg);
	}

	private static void nativeHide() {
		Message msg = new Message();
		msg.what = LEADBOLT_HELPER_HIDE;
		mHandler.sendMessage(msg);
	}
	
	private static void nativeLoadAd() {
		Message msg = new Message();
		msg.what = LEADBOLT_HELPER_LOAD_AD;
		mHandler.sendMessage(msg);
	}

	// Java to C++ callers
	private native void initJNI(Object weakThiz);

	/**
	 * The error, cancel and complete callbacks are never called from this class; only
	 * AdLoadedCallback is called, from init.
	 */
	private native void AdErrorCallback(String adId);
	private native void AdLoadedCallback(String adId);
	private native void AdCancelledCallback(String adId);
	private native void AdCompleteCallback(String adId);
}
