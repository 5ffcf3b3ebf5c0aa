/*
 * Stand-in for the Amazon Mobile Ads banner view (the ad network is not here): a view of the
 * banner's size whose loads AdRegistration answers.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

public class AdLayout extends View implements Ad {
	private final AdSize mAdSize;
	private AdListener mListener;

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
		mAdSize = adSize;
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		AdRegistration.answer(this, mListener, null);
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (mAdSize.mWidth * density), widthMeasureSpec),
				resolveSize((int) (mAdSize.mHeight * density), heightMeasureSpec));
	}
}
