/*
 * Bridges native game code to a Google Mobile Ads interstitial. The static native* methods post
 * message codes to one static Handler, built in the constructor on the constructing thread, which
 * turns them into init, loadAd, disposeAd or hideAd calls. init builds the InterstitialAd with
 * this object as its listener and requests an ad at once. The listener callbacks update the shared
 * static isAdLoaded flag and report to native code through the native callbacks, each tagged with
 * the adId given to init. The constructor must run before any native* call, since those calls go
 * through mHandler.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdMobInterstitialAdHelper extends AdListener {
	protected Cocos2dxActivity mActivity = null;
	protected InterstitialAd mAdView = null;
	/**
	 * Static, so each new helper replaces the handler that every native* call posts to; only the
	 * latest instance receives work.
	 */
	protected static Handler mHandler = null;
	protected int mParent;

	protected String adId;
	/**
	 * Static and shared by all instances: false after init and after a close, true after
	 * onAdLoaded, and read through isLoaded.
	 */
	protected static boolean isAdLoaded = false;

	protected static final int ADMOB_HELPER_INIT = 1;
	protected static final int ADMOB_HELPER_LOAD_AD = 2;
	protected static final int ADMOB_HELPER_DISPOSE = 3;
	protected static final int ADMOB_HELPER_HIDE = 4;

	public static class InitMessage {
		public String adUnitId;
		public String adId;

		public InitMessage(String adUnitId,String adId) {
			this.adUnitId = adUnitId;
			this.adId = adId;
		}
	}

	public AdMobInterstitialAdHelper(Cocos2dxActivity activity) {

		mActivity = activity;

		initJNI(new WeakReference<AdMobInterstitialAdHelper>(this));

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case ADMOB_HELPER_INIT: {

					final InitMessage msgBody = (InitMessage) msg.obj;
					init(msgBody.adUnitId,msgBody.adId);
					break;
				}
				case ADMOB_HELPER_LOAD_AD: {
					loadAd();
					break;
				}
				case ADMOB_HELPER_DISPOSE:{
					disposeAd();
					break;
				}
				case ADMOB_HELPER_HIDE:{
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

	private void initAdView(String adUnitId) {

		mAdView = new InterstitialAd(mActivity);
		mAdView.setAdUnitId(adUnitId);
		mAdView.setAdListener(this);
	}

	public void init(String adUnitId, String adId) {

		if (mAdView != null) {
			mAdView = null;
		}
		initAdView(adUnitId);
		this.adId = adId;
		// Reset before the request so isLoaded reports false until onAdLoaded fires for the new
		// ad.
		isAdLoaded = false;
		requestNewInterstitial();
	}

	public static boolean isLoaded(){
		return isAdLoaded;
	}

	/**
	 * init must have run first, since mAdView is used without a null check. If the ad is not ready
	 * yet, this reports an error and issues no new request.
	 */
	public void loadAd() {
		if(mAdView.isLoaded()){
			mAdView.show();
		}else{
			AdErrorCallback(adId);
		}

	}

	public void hideAd() {
	}
	public void disposeAd() {
		if(mAdView != null){
			mAdView = null;
		}
	}
	@Override
	public void onAdClosed() {
		// The shown ad is used up, and only init calls requestNewInterstitial, so isLoaded stays
		// false and nothing new loads until init runs again.
		isAdLoaded = false;
		AdCompleteCallback(adId);
	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		mAdView.loadAd(adRequest);
	}
	@Override
	public void onAdLoaded() {
		Log.d(LOG_TAG, "admob ad successfully loaded");
		isAdLoaded = true;
		AdLoadedCallback(adId);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(LOG_TAG, "admob ad loading failed with erroeCode--> "+errorCode);
		// isAdLoaded is left as it was, which is false after init, so isLoaded keeps reporting no
		// ad.
		AdErrorCallback(adId);
	}

	private static void nativeInit(String adUnitId, String adId) {
		// Posts instead of calling init directly so the ad work runs on the handler's thread; the
		// other native* methods post their codes the same way.
		Message msg = new Message();
		msg.what = ADMOB_HELPER_INIT;
		msg.obj = new InitMessage(adUnitId, adId);
		mHandler.sendMessage(msg);
	}
	private static void nativeDispose(){
		Message msg = new Message();
		msg.what = ADMOB_HELPER_DISPOSE;
		mHandler.sendMessage(msg);
	}
	private static void nativeHide(){
		Message msg = new Message();
		msg.what = ADMOB_HELPER_HIDE;
		mHandler.sendMessage(msg);
	}
	private static void nativeLoadAd() {
		Message msg = new Message();
		msg.what = ADMOB_HELPER_LOAD_AD;
		mHandler.sendMessage(msg);
	}
	private native void initJNI(Object helper);

	private native void AdErrorCallback(String adId);

	private native void AdLoadedCallback(String adId);
	private native void AdCancelledCallback(String adId);
	private native void AdCompleteCallback(String adId);

	private static final String LOG_TAG = "com.ixrevik.adhelper.AdMobInterstitialAdHelper";

}
