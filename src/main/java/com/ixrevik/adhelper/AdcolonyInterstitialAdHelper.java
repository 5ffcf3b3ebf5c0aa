package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Bridges native game code to an AdColony video ad for one zone, using the same message-posting
 * pattern as the other helpers.
 */
public class AdcolonyInterstitialAdHelper implements AdColonyAdListener, AdColonyAdAvailabilityListener {
	protected Cocos2dxActivity mActivity = null;
	protected AdColonyVideoAd mAdView = null;
	protected static Handler mHandler = null;
	protected int mParent;
	protected RelativeLayout mLayout = null;

	protected String adId;

	protected static boolean isAdLoaded = false;

	protected static final int ADCOLONY_HELPER_INIT = 1;
	protected static final int ADCOLONY_HELPER_LOAD_AD = 2;
	protected static final int ADCOLONY_HELPER_DISPOSE = 3;
	/**
	 * Codes only need to be distinct within this class, because each helper class has its own
	 * handler.
	 */
	protected static final int ADCOLONY_HELPER_HIDE = 4;

	public static class InitMessage {
		public String adUnitId;
		public String adId;
		public String zoneId;

		public InitMessage(String adUnitId,String adId,String zoneId) {
			this.adUnitId = adUnitId;
			this.adId = adId;
			this.zoneId = zoneId;
		}
	}

	public AdcolonyInterstitialAdHelper(Cocos2dxActivity activity,String appId,String zoneId) {
		mActivity = activity;

		// configure must run before any AdColonyVideoAd is created.
		AdColony.configure(mActivity,"version:2.0.0,store:google",appId,zoneId);
		AdColony.addAdAvailabilityListener(this);
		initJNI(new WeakReference<AdcolonyInterstitialAdHelper>(this));

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case ADCOLONY_HELPER_INIT: {
					final InitMessage msgBody = (InitMessage) msg.obj;
					init(msgBody.adUnitId,msgBody.adId,msgBody.zoneId);
					break;
				}
				case ADCOLONY_HELPER_LOAD_AD: {
					loadAd();
					break;
				}
				case ADCOLONY_HELPER_DISPOSE:{
					disposeAd();
					break;
				}
				case ADCOLONY_HELPER_HIDE:{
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

	private void initAdView(String adUnitId,String zoneId) {

		// Only zoneId selects the ad; adUnitId is not used here.
		mAdView = new AdColonyVideoAd(zoneId).withListener(this);
	}

	/*This method is called once we set up the ad.*/
	public void init(String adUnitId,String adId,String zoneId) {

		if (mAdView != null) {
			mAdView = null;
		}
		// adId is set before the readiness check because the callbacks below fire within this call
		// and send this.adId.
		this.adId = adId;
		initAdView(adUnitId,zoneId);
		isAdLoaded = false;
		// Readiness is checked once, at init, and reported as loaded or error. Later availability
		// changes only update isLoaded, so there is no automatic retry.
		if(mAdView.isReady()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::init can show ads");
			isAdLoaded = true;
			AdLoadedCallback(this.adId);
		}else{
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::init can not show ads");
			AdErrorCallback(this.adId);
		}
	}

	public void loadAd() {
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::loadAd");
		// Shows at once with no ready check. The outcome, an error when no ad was ready, arrives in
		// onAdColonyAdAttemptFinished.
		mAdView.show();
	}

	public void hideAd() {
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::hideAd");
	}
	public static boolean isLoaded(){
		return isAdLoaded;
	}
	public void disposeAd() {
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::disposeAd");
		if(mAdView != null){
			mAdView = null;
		}
	}

	private static void nativeInit(String adUnitId, String adId,String zoneId) { //jni call for create AdColony ad
		Message msg = new Message();
		msg.what = ADCOLONY_HELPER_INIT;
		msg.obj = new InitMessage(adUnitId, adId,zoneId);
		mHandler.sendMessage(msg);
	}

	private static void nativeDispose(){ //jni call for dispose ad
		Message msg = new Message();
		msg.what = ADCOLONY_HELPER_DISPOSE;
		mHandler.sendMessage(msg);
	}

	private static void nativeHide(){ //jni call for hide ad
		Message msg = new Message();
		msg.what = ADCOLONY_HELPER_HIDE;
		mHandler.sendMessage(msg);
	}

	private static void nativeLoadAd() { //jni call for load ads
		Message msg = new Message();
		msg.what = ADCOLONY_HELPER_LOAD_AD;
		mHandler.sendMessage(msg);
	}
	private native void initJNI(Object helper);

	private native void AdErrorCallback(String adId);

	private native void AdLoadedCallback(String adId);

	private native void AdCancelledCallback(String adId);
	private native void AdCompleteCallback(String adId);

	private static final String LOG_TAG = "GsLogs::AdcolonyInterstitialAdHelper";

	/*Called whenever the ad availability of a zone changes.*/
	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneID) {
		// Nothing is forwarded to native code; isLoaded follows the current ad's readiness.
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::onAdColonyAdAvailabilityChange");
		isAdLoaded = mAdView != null && mAdView.isReady();
	}

	/*Called when an attempt to show an ad has finished.*/
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::onAdColonyAdAttemptFinished");
		// Each flag is checked on its own, so more than one native callback can fire for one
		// attempt if several flags are true. Shown maps to complete; skipped or canceled maps to
		// cancelled; noFill (no ad was ready) maps to error; notShown is only logged.
		if(ad.shown()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns true if the ad was successfully shown.");
			AdCompleteCallback(adId);
		}
		if(ad.notShown()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns true if the ad was not shown at all ");
		}
		if(ad.skipped()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns true if the ad was skipped due to an interval play setting");
			AdCancelledCallback(adId);
		}
		if(ad.canceled()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns true if the ad was cancelled");
			AdCancelledCallback(adId);
		}
		if(ad.noFill()){
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns adId is"+adId);
			Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::returns true if the ad was not shown due to no ad fill.");
			AdErrorCallback(adId);
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.d(LOG_TAG, "AdcolonyInterstitialAdHelper::onAdColonyAdStarted");
	}

}
