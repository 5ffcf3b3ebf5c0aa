/*
 * Shows a Millennial Media banner inside a full-screen RelativeLayout that the constructor adds
 * over the activity's content. The static native* methods post messages to a static Handler, which
 * runs init, loadAd, hideAd or disposeAd on the thread that built the helper. init builds the
 * MMAdView, picks its size from the screen width and pins it to the top or bottom of the overlay.
 * loadAd requests the ad, and the RequestListener callbacks report success or failure through
 * native callbacks carrying adId. hideAd and disposeAd make the overlay invisible, and only init
 * makes it visible again.
 */
package com.ixrevik.adhelper;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MmediaAdHelper implements RequestListener {
	
	private static final String LOG_TAG = "MmediaAdHelper Logs : ";
	
	protected static final int USE_LOCATION_NONE = 0;
	protected static final int USE_LOCATION_COARSE = 1;
	protected static final int USE_LOCATION_FINE = 2;
	protected static final int MMEDIA_HELPER_INIT = 1;
	protected static final int MMEDIA_HELPER_LOAD_AD = 2;
	protected static final int MMEDIA_HELPER_DISPOSE = 3;
	protected static final int MMEDIA_HELPER_HIDE = 4;
	
	/**
	 * Ad sizes in dp; canFit converts them to pixels before comparing them with the screen.
	 */
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	
	protected MMAdView mAdView;
	protected Cocos2dxActivity mActivity;
	protected int mParent;		
	/**
	 * Static, so each new helper replaces it; a native* call made before any constructor runs
	 * finds it null.
	 */
	protected static Handler mHandler;
	protected String adId;		 
	/**
	 * Fills the activity and holds at most one MMAdView; its visibility is what hides and shows
	 * the banner.
	 */
	protected RelativeLayout mLayout;
	
		
	
	// jni functions	
	private native void initJNI(Object helper);

	private native void AdLoadedCallback(String adId); 
	private native void AdErrorCallback(String adId);
	private native void AdCompleteCallback(String adId); 
	private native void AdCancelledCallback(String adId); 

	
	public static class InitMessage { 
		   
		public String adUnitId; 
		public String adId; 
		
		public InitMessage(String adUnitId, String adId) { 
			this.adUnitId = adUnitId;
			this.adId = adId;
		} 
	} 

	public MmediaAdHelper(Cocos2dxActivity activity) 
	{
		mActivity = activity;				
		mLayout = new RelativeLayout(mActivity); 
		
		RelativeLayout.LayoutParams adViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
          
		// addContentView layers the overlay on top of the existing content instead of replacing
		// it.
		mActivity.addContentView(mLayout, adViewLp);  
		
		initJNI(new WeakReference<MmediaAdHelper>(this));	
		
		// A Handler built without a Looper binds to the constructing thread's Looper, so every
		// message below is handled on that thread.
		mHandler = new Handler() { 
	        @Override 
	        public void handleMessage(Message msg) { 
	               switch (msg.what) { 
	                    case MMEDIA_HELPER_INIT:{   
	                             InitMessage msgBody = (InitMessage) msg.obj;   
	                             init(msgBody.adUnitId, msgBody.adId);   
	                             break;   
	                    } 
	                    case MMEDIA_HELPER_LOAD_AD: 
	                             loadAd();    
	                             break;   
	                    case MMEDIA_HELPER_DISPOSE:   
	                             disposeAd();   
	                             break;   
	                    case MMEDIA_HELPER_HIDE: 
	                    	hideAd(); 
	               } 
	               super.handleMessage(msg); 
	          	} 
	        };		
	}
	
	
	// Init AdView. Runs on the handler's thread.
	public void init(String adUnitId, String adId)	
	{	
		if(mAdView != null) {					
			// An earlier view is disposed of first, so mLayout holds one banner at a time.
			disposeAd(); 
		} 

		// hideAd and disposeAd leave the overlay INVISIBLE, and this is the only place it becomes
		// visible again.
		if(mLayout.getVisibility() == RelativeLayout.INVISIBLE) {
			mLayout.setVisibility(RelativeLayout.VISIBLE);
		}
		
		
		MMSDK.initialize(mActivity); 
        MMSDK.setLogLevel(2);
        MMRequest request = new MMRequest();
        
        mAdView = new MMAdView(mActivity);
        mAdView.setApid(adUnitId);
        mAdView.setMMRequest(request);
        mAdView.setId(MMSDK.getDefaultAdId());
        mAdView.setListener(this);
        int width;
		int height;
		
		
		// At density 2.0 with a 1080 px wide screen, 728 dp is 1456 px and fails, 480 dp is 960 px
		// and fits, so the 320x50 size is used; only screens at least 728 dp wide get 480x60.
		if(canFit(IAB_LEADERBOARD_WIDTH)) {
			// leaderboard fits: use medBanner
			width = MED_BANNER_WIDTH;
			height = MED_BANNER_HEIGHT;
		}else if(canFit(MED_BANNER_WIDTH)) {
			// medBanner fits: use banner
			width = BANNER_AD_WIDTH;
			height = BANNER_AD_HEIGHT;
		}else {
			// use banner
			width = BANNER_AD_WIDTH;
			height = BANNER_AD_HEIGHT;
		}		 
       
        // The SDK is given the size in dp, while the layout params below need the same size in
        // pixels.
        mAdView.setWidth(width);
        mAdView.setHeight(height);
        
        Resources r = mActivity.getResources();  
        
        // applyDimension multiplies dp by display density and the cast truncates; at density 2.0
        // the 320x50 banner becomes 640x100 px.
        int mMediaAdViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, r.getDisplayMetrics());
        int mMediaAdViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, r.getDisplayMetrics());
        
        RelativeLayout.LayoutParams mMediaAdLp = new RelativeLayout.LayoutParams(mMediaAdViewWidth, mMediaAdViewHeight);
        
        
        // Reads the parameter, because this.adId is only set at the end; a null adId throws here.
        // Only this exact id is placed at the top, and every other id goes to the bottom.
        if(adId.equals("GSAdId_Scoreboard_Top")) {      
            mMediaAdLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else {
        	mMediaAdLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
        }
        mMediaAdLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	mAdView.setLayoutParams(mMediaAdLp);        
       
		
        mLayout.addView(mAdView);
		// Set before any loadAd message can be handled, so requestCompleted and requestFailed
		// report this id.
		this.adId = adId;
	}


	public void loadAd() {
		// Needs a view from init with no disposeAd since then, or mAdView is null; the result
		// comes back through requestCompleted or requestFailed.
		mAdView.getAd();
		
	}
	
	
	/**
	 * adWidth dp times density is compared with the screen width in pixels, and a screen exactly
	 * as wide as the ad counts as fitting.
	 */
	protected boolean canFit(int adWidth) {
		int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, mActivity.getResources().getDisplayMetrics());
		
		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		return metrics.widthPixels >= adWidthPx;
	}
	
	
	/**
	 * Only the overlay is hidden; the view and its ad stay in place until disposeAd or the next
	 * init.
	 */
	public void hideAd() {
		if(mLayout.getVisibility() == RelativeLayout.VISIBLE) { 
            		mLayout.setVisibility(RelativeLayout.INVISIBLE); 
        } 
		
	}
	
	
	

	
	/**
	 * After this, the next init starts from an empty overlay, and loadAd must wait until init has
	 * run again.
	 */
	public void disposeAd() {
		
		if(mLayout.getVisibility()== RelativeLayout.VISIBLE) 
		{ 
			mLayout.setVisibility(RelativeLayout.INVISIBLE);
		}
		
		if(mAdView != null) {
			mLayout.removeView(mAdView);
			mAdView = null; 
		}
		
	}
	
	// Called from Cocos2dx thread. 
	private static void nativeInit(String adUnitId,String adId) 
	{
	  // sendMessage hands the work to the handler's thread, and each native* method follows this
	  // same pattern.
	  Message msg = new Message(); 
      msg.what = MMEDIA_HELPER_INIT; 
      msg.obj = new InitMessage(adUnitId,adId);     
      mHandler.sendMessage(msg);
	}	
	
	// Dispose banner. Called from Cocos2dx thread. 
	private static void nativeDispose() {
		Message msg = new Message();   
	    msg.what = MMEDIA_HELPER_DISPOSE;        
	    mHandler.sendMessage(msg);
	}	
	
	// Hide banner. Called from Cocos2dx thread. 
	private static void nativeHide() {
		Message msg = new Message(); 
	    msg.what = MMEDIA_HELPER_HIDE;    
	    mHandler.sendMessage(msg); 		
	}

	// Load banner. Called from Cocos2dx thread. 
	private static void nativeLoadAd() {
		Message msg = new Message();   
	    msg.what = MMEDIA_HELPER_LOAD_AD;        
	    mHandler.sendMessage(msg);
		
	}


	/**
	 * Overlay, caching and tap events are ignored; only request results reach the game.
	 */
	@Override
	public void MMAdOverlayClosed(MMAd ad) {
		
	}


	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
		
	}


	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
		
	}


	@Override
	public void onSingleTap(MMAd ad) {
		
	}


	@Override
	public void requestCompleted(MMAd ad) {
		Log.d(LOG_TAG, "mmedia ad loaded");
		// adId is the value stored at the end of init.
		AdLoadedCallback(adId);		
	}


	@Override
	public void requestFailed(MMAd ad, MMException exception) {
		Log.d(LOG_TAG, "mmedia ad loading failed");
		AdErrorCallback(adId);		
	}
	
}
