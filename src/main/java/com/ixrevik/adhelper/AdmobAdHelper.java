/*
 * Shows a Google Mobile Ads banner over a Cocos2d-x activity, under control of native code. The
 * constructor adds a full-screen RelativeLayout container to the activity and creates the static
 * Handler. The static native* methods post message codes that the handler turns into init, loadAd,
 * hideAd or disposeAd calls on its thread. init replaces any existing AdView with a new one placed
 * top or bottom centre in the container, and loadAd sends the request whose result returns through
 * onAdLoaded or onAdFailedToLoad to the native callbacks. init must run before loadAd, since
 * loadAd uses mAdView directly.
 */
package com.ixrevik.adhelper;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAdHelper extends AdListener {
	protected Cocos2dxActivity mActivity = null;
	protected AdView mAdView = null;
	/**
	 * Static: each new helper replaces the handler that all native* calls post to, so only the
	 * latest instance receives work.
	 */
	protected static Handler mHandler = null;
	protected int mParent;
	protected RelativeLayout mLayout = null;

	protected String adId;

	protected static final int ADMOB_HELPER_INIT = 1;
	protected static final int ADMOB_HELPER_LOAD_AD = 2;
	protected static final int ADMOB_HELPER_DISPOSE = 3;
	protected static final int ADMOB_HELPER_HIDE = 4;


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

	public AdmobAdHelper(Cocos2dxActivity activity) {

		mActivity = activity;
		// The container fills the whole content area and stays attached for the helper's life;
		// banners are added to it and removed from it.
		mLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mActivity.addContentView(mLayout, adViewLp);
		initJNI(new WeakReference<AdmobAdHelper>(this));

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

		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		mAdView = new AdView(mActivity);
		mAdView.setAdUnitId(adUnitId);

		if (metrics.widthPixels < 800) {
			mAdView.setAdSize(AdSize.BANNER);
		} else {
			mAdView.setAdSize(AdSize.BANNER);
		}

		mAdView.setAdListener(this);
	}

	public void init(String adUnitId, String adId) {

		// An earlier AdView is disposed of first, so mLayout holds one banner at a time.
		if (mAdView != null) {
			disposeAd();
		}

		// disposeAd and hideAd leave the container INVISIBLE, so a new init must restore it before
		// the new banner can be seen.
		if (mLayout.getVisibility() == View.INVISIBLE) {
			mLayout.setVisibility(View.VISIBLE);
		}

		initAdView(adUnitId);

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

		// Stored after placement; this is the id the listener callbacks report to native code.
		this.adId = adId;
	}

	public void loadAd() {
		// Each call builds a fresh default request, so repeated calls reload the same AdView.
		AdRequest.Builder adRequestBuilder =  new AdRequest.Builder();
		mAdView.loadAd(adRequestBuilder.build());
	}

	public void hideAd() {
		if(mLayout.getVisibility() == View.VISIBLE){
			mLayout.setVisibility(View.INVISIBLE);
		}
	}
	public void disposeAd() {
		// Hiding first leaves the container INVISIBLE after dispose until the next init shows it
		// again.
		hideAd();
		if(mAdView != null){
			mLayout.removeView(mAdView);
			mAdView = null;
		}
	}

	@Override
	public void onAdLoaded() {
		Log.d(LOG_TAG, "admob ad successfully loaded");
		AdLoadedCallback(adId);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(LOG_TAG, "admob ad loading failed eit erroeCode--> "+errorCode);
		// The error code is only logged; native code learns only that this adId failed.
		AdErrorCallback(adId);
	}

	private static void nativeInit(String adUnitId, String adId) {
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

	private static final String LOG_TAG = "AdmobAdHelper Logs : ";

}
