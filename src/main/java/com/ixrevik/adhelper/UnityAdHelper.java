/*
 * Bridges native game code to the Unity Ads SDK. Native code calls the static native* methods, and
 * each one wraps a request code in a Message and posts it to mHandler, which runs init, loadAd,
 * disposeAd or hideAd on the thread that built the helper. Results go back through the native
 * *Callback methods: init reports whether an ad is ready, and onVideoCompleted reports a finished
 * or skipped video, each tagged with the adId that init stored. The constructor must run before
 * any native* call, because it is what creates mHandler.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UnityAdHelper implements IUnityAdsListener {
	
	private static final String LOG_TAG = "UnityAdHelper Logs : ";
	
	/**
	 * Request codes that mHandler dispatches on; each native* method sends exactly one of them.
	 */
	protected static final int UNITY_HELPER_INIT = 1;
	protected static final int UNITY_HELPER_LOAD_AD = 2;
	protected static final int UNITY_HELPER_DISPOSE = 3;
	protected static final int UNITY_HELPER_HIDE = 4;
	
	protected Cocos2dxActivity mActivity;
	/**
	 * Set by init and passed back with every native callback; it stays null until the first init
	 * message has been handled.
	 */
	protected String adId;
	/**
	 * Static so the static native* entry points can reach it; each newly constructed helper
	 * replaces it.
	 */
	protected static Handler mHandler;
	
	/**
	 * Carries both init arguments through Message.obj, which holds only one object.
	 */
	public static class InitMessage {
		public String adUnitId;
		public String adId;
		
		public InitMessage(String adUnitId, String adId) {
			this.adUnitId = adUnitId;
			this.adId = adId;
		}
	}
	
	public UnityAdHelper (Cocos2dxActivity activity, String adUnitId) {
		mActivity = activity;
		UnityAds.init(mActivity, adUnitId, this);
		// Native code gets a WeakReference, which by itself does not keep this helper reachable.
		initJNI(new WeakReference<UnityAdHelper>(this));
		
		// A Handler made with no Looper binds to the constructing thread's Looper, so every
		// request is handled on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case UNITY_HELPER_INIT:
						InitMessage msgBody = (InitMessage)msg.obj;
						init(msgBody.adUnitId, msgBody.adId);
					break;
					case UNITY_HELPER_LOAD_AD:
						loadAd();
					break;
					case UNITY_HELPER_DISPOSE:
						disposeAd();
					break;
					case UNITY_HELPER_HIDE:
						hideAd();
					break;
				}
				// An unknown code matches no case and is only passed on to the base Handler.
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Readiness is checked once, at the moment of the call; exactly one of the loaded or error
	 * callbacks fires, carrying adId.
	 */
	public void init (String adUnitId, String adId) {
		this.adId = adId;
		
		if (UnityAds.canShow()) {
			Log.d(LOG_TAG, "UnityAdHelper::init can show ads");
			AdLoadedCallback(this.adId);
		} else {
			Log.d(LOG_TAG, "UnityAdHelper::init can not show ads");
			AdErrorCallback(this.adId);
		}
	}
	
	public void loadAd() {
		// If no ad is ready, nothing is shown and no callback is sent.
		if (UnityAds.canShow()) {
			UnityAds.show();
		}
	}
	
	public void hideAd() {
		
	}
	
	public void disposeAd() {
		
	}
	
	// Called from native code; forwarded to the UI handler
	private static void nativeInit (String adUnitId, String adId) {
		Message msg = new Message();
		msg.what = UNITY_HELPER_INIT;
		msg.obj = new InitMessage(adUnitId, adId);
		// Throws NullPointerException if no helper has been constructed yet, because mHandler is
		// only set in the constructor.
		mHandler.sendMessage(msg);
	}
	
	private static void nativeDispose () {
		Message msg = new Message();
		msg.what = UNITY_HELPER_DISPOSE;
		
		mHandler.sendMessage(msg);
	}
	
	private static void nativeHide () {
		Message msg = new Message();
		msg.what = UNITY_HELPER_HIDE;
		
		mHandler.sendMessage(msg);
	}
	
	private static void nativeLoadAd () {
		Message msg = new Message();
		msg.what = UNITY_HELPER_LOAD_AD;
		
		mHandler.sendMessage(msg);
	}
	
	private native void initJNI (Object weakThiz);
	
	private native void AdLoadedCallback (String adId);
	private native void AdErrorCallback (String adId);
	private native void AdCompleteCallback (String adId);
	private native void AdCancelledCallback (String adId);
	
	// IUnityAdsListener methods
	@Override
	public void onFetchCompleted() {
		Log.d(LOG_TAG, "UnityAdHelper::onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		Log.d(LOG_TAG, "UnityAdHelper::onFetchFailed");
	}

	@Override
	public void onHide() {
		Log.d(LOG_TAG, "UnityAdHelper::onHide");
	}

	@Override
	public void onShow() {
		Log.d(LOG_TAG, "UnityAdHelper::onShow");
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		// A skipped video is reported as cancelled and a watched one as complete, both with the
		// stored adId.
		if (skipped) {
			AdCancelledCallback(adId);
		} else {
			AdCompleteCallback(adId);
		}
	}

	@Override
	public void onVideoStarted() {
		Log.d(LOG_TAG, "UnityAdHelper::onVideoStarted");
	}
}
