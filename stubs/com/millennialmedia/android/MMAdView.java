/*
 * Stand-in for the Millennial Media banner view (the ad network is not here): getAd is answered on
 * the main thread, completed for an apid once the SDK is initialized, else failed.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class MMAdView extends View implements MMAd {
	private String mApid;
	private RequestListener mListener;
	private int mWidth;
	private int mHeight;

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
		mApid = apid;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setListener(RequestListener listener) {
		mListener = listener;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void getAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!MMSDK.sInitialized || mApid == null || mApid.isEmpty()) {
					Log.w(MMSDK.TAG, "request refused: " + (MMSDK.sInitialized ? "no apid" : "not initialized"));
					mListener.requestFailed(MMAdView.this, new MMException("no apid, or the SDK is not initialized"));
					return;
				}
				Log.i(MMSDK.TAG, "banner " + mWidth + "x" + mHeight + " for " + mApid + " loaded");
				mListener.requestCompleted(MMAdView.this);
			}
		});
	}
}
