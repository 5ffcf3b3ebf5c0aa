/*
 * Stand-in for the in-app billing helper (Google Play's store is not here). It answers unpaid:
 * nobody pays here, so the inventory owns nothing and a purchase flow ends as cancelled by the
 * user. Only a test's own call to markPaid says that the user paid for a product: its purchase then
 * goes through, and it stays owned, across launches, until it is consumed. What the store would
 * keep for the user is kept in the app's private preferences. Answers come on the main thread.
 */
package com.inapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	static final int IABHELPER_USER_CANCELLED = -1005;
	private static final String TAG = "IabHelper";
	private static final String STORE = "com.inapp.util.store";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final SharedPreferences mOwned;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private int mRequestCode = -1;

	public IabHelper(Context context, String base64PublicKey) {
		mOwned = owned(context);
	}

	private static SharedPreferences owned(Context context) {
		return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
	}

	/** For tests only: the user paid for this product. */
	public static void markPaid(Context context, String sku) {
		owned(context).edit().putString(sku, "").commit();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private void logDebug(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				logDebug("setup finished");
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				for (String sku : moreSkus) {
					if (mOwned.contains(sku)) {
						inventory.addPurchase(new Purchase(sku, mOwned.getString(sku, "")));
					}
				}
				logDebug("inventory of " + moreSkus + " queried");
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		mRequestCode = requestCode;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mOwned.contains(sku)) {
					logDebug("purchase of " + sku + " not paid");
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED), null);
					return;
				}
				mOwned.edit().putString(sku, extraData).commit();
				logDebug("purchase of " + sku + " paid");
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(sku, extraData));
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String sku = purchase.getSku();
				if (!mOwned.contains(sku)) {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED));
					return;
				}
				mOwned.edit().remove(sku).commit();
				logDebug(sku + " consumed");
				listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
			}
		});
	}

	/** True when the result answers this helper's purchase request. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		logDebug("activity result " + requestCode + "/" + resultCode);
		return requestCode == mRequestCode;
	}

	public void dispose() {
		logDebug("disposed");
		mHandler.removeCallbacksAndMessages(null);
	}
}
