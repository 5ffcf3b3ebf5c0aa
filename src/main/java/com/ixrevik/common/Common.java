/*
 * Base Cocos2d-x activity that builds ad helpers on request and runs Google Play in-app billing
 * for the game. setupIabHelper starts billing asynchronously and then queries the inventory, which
 * reports premium status to native code. Native code starts purchases through static methods, and
 * the results come back through shared static listeners: the premium SKU updates native flags,
 * while any other SKU is consumed and reported as a success or an error. The static fields
 * mHelper, iabSetupFailed and me are shared; me must be non-null before any static entry point
 * runs, and onDestroy nulls mHelper so callbacks that arrive later return early.
 */
package com.ixrevik.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.ixrevik.adhelper.AdMobInterstitialAdHelper;
import com.ixrevik.adhelper.AdcolonyInterstitialAdHelper;
import com.ixrevik.adhelper.AdmobAdHelper;
import com.ixrevik.adhelper.AmazonAdHelper;
import com.ixrevik.adhelper.AmazonInterstitialAdHelper;
import com.ixrevik.adhelper.ChartBoostAdHelper;
import com.ixrevik.adhelper.MmediaAdHelper;
import com.ixrevik.adhelper.UnityAdHelper;
import com.inapp.util.IabHelper;
import com.inapp.util.IabResult;
import com.inapp.util.Inventory;
import com.inapp.util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Common extends Cocos2dxActivity {
	private static final String LOG_TAG = "Common::logs";

	protected AdmobAdHelper mAdMobHelper;
	protected MmediaAdHelper mMmediaHelper;
	protected AmazonAdHelper amazonHelper;
	protected ChartBoostAdHelper mChartBoostAdHelper;
	protected UnityAdHelper mUnityAdHelper;
	protected AdcolonyInterstitialAdHelper mAdcolonyInterstitialAdHelper;
	
	protected AdMobInterstitialAdHelper mAdMobInterstitialAdHelper;
	protected AmazonInterstitialAdHelper mAmazonInterstitialAdHelper;
	
	// The helper object
	static IabHelper mHelper;
	/**
	 * Set only when billing setup reports failure; the purchase methods then show a toast instead
	 * of starting a flow.
	 */
	static boolean iabSetupFailed = false;
	/**
	 * The activity the static methods use for purchase flows, toasts and intents.
	 */
	public static Activity me = null;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 100003;

	// Does the user have the premium upgrade?
	boolean mIsPremium = false;

	// product id for the premium upgrade
	static final String SKU_PREMIUM = "premium_user";

	/**
	 * Consumable SKUs, queried together with the premium SKU once setup finishes.
	 */
	static final String JIGSAWGAMES_DIAMOND_PACK1 = "jigsawgames_diamond_pack1";
	static final String JIGSAWGAMES_DIAMOND_PACK2 = "jigsawgames_diamond_pack2";
	static final String JIGSAWGAMES_DIAMOND_PACK3 = "jigsawgames_diamond_pack3";
	
	// Called when a purchase flow finishes
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;
			// A failed purchase returns here with no callback to native code.
			if (result.isFailure()) {
				return;
			}

			// Premium is kept: the native key is set, the user is greeted and completion is
			// signalled. Any other SKU is consumed so it can be bought again, and
			// mConsumeFinishedListener reports the outcome.
			if (purchase.getSku().equals(SKU_PREMIUM)) {
				updatePremiumUserKey("true");
				showPremiumUpgradeGreetingMessage();
				purchaseCompleted();
			} else {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

		}
	};
	
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;

			// Both outcomes are reported to native code by SKU.
			String pId = purchase.getSku();

			if (result.isSuccess()) {
				OnConsumableProductPurchaseComplete(pId);
			} else {
				OnConsumableProductPurchaseError(pId);
			}
		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryList = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;
			if (result.isFailure()) {
				return;
			}

			// check for premium item
			Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
			// Premium needs an owned purchase that passes verifyDeveloperPayload; on a successful
			// query the native key is always rewritten to "true" or "false", and on failure it is
			// left unchanged.
			mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));

			if (mIsPremium) {
				updatePremiumUserKey("true");
			} else {
				updatePremiumUserKey("false");
			}
		}
	};

	protected boolean canFit(int w) {
		// Converts w from dp to pixels at the screen density; for example, w = 320 at density 2.0
		// gives 640 px, which fits a screen 720 px wide.
		int adWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, w, getResources()
						.getDisplayMetrics());

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		return (displaymetrics.widthPixels >= adWidthPx);
	}
	
	// Admob Interstitial Add Methods
	public void setupAdMobInterstitialAdHelper() {
		// Each setup method replaces whatever helper was there before and constructs a fresh one.
		mAdMobInterstitialAdHelper = new AdMobInterstitialAdHelper(this);
	}
	
	public void setupAmazonInterstitialAdHelper() {
		mAmazonInterstitialAdHelper = new AmazonInterstitialAdHelper(this);
	}
	
	public void setupAdcolonyInterstitialAdHelper(String appId, String zoneId) {
		mAdcolonyInterstitialAdHelper = new AdcolonyInterstitialAdHelper(this, appId, zoneId);
	}
	
	public void setupUnityAdHelper(String adUnitId) {
		// Constructing the helper also registers it with Unity Ads and sets the static handler
		// that its native entry points use.
		mUnityAdHelper = new UnityAdHelper(this, adUnitId);
	}
	
	// Chart Boost Ads Helper
	public void setupChartBoostAdHelper(String adUnitId, String adSignature) {
		mChartBoostAdHelper = new ChartBoostAdHelper(this, adUnitId, adSignature);
	}
	
	// Admob Ads Method
	public void setupAdmobAdHelper() {
		mAdMobHelper = new AdmobAdHelper(this);
	}
	
	public void setupMmediaAdHelper() {
		mMmediaHelper = new MmediaAdHelper(this);
	}
	
	public void setupAmazonAdHelper() {
		amazonHelper = new AmazonAdHelper(this);
	}
	
	public void setupIabHelper(String key) {
		// The Play public key that the helper uses to check purchase signatures.
		String base64EncodedPublicKey = key;
		// Create the helper, passing it our Android context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// The flag is set before the disposal check, so every later purchase attempt falls
				// back to the toast.
				if (!result.isSuccess()) {
					iabSetupFailed = true;
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) return;

				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				List<String> skulist = new ArrayList<String>();  
				skulist.add(SKU_PREMIUM);
				skulist.add(JIGSAWGAMES_DIAMOND_PACK1);
				skulist.add(JIGSAWGAMES_DIAMOND_PACK2);
				skulist.add(JIGSAWGAMES_DIAMOND_PACK3);

				// Inventory results for all four SKUs are delivered to mGotInventoryList.
				if (mHelper != null) mHelper.queryInventoryAsync(true, skulist, mGotInventoryList);
			}
		});
	}
	
	public static void onUpgradeButtonClicked() {
		if (mHelper != null && !iabSetupFailed) {
			// Random payload for the purchase
			String payload = UUID.randomUUID().toString();

			mHelper.launchPurchaseFlow(me, SKU_PREMIUM, RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else {
			me.runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(me, "Failed to contact store!",
							Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}
	}

	public static void buyInAppConsumableProduct(String productId) {
		if (mHelper != null && !iabSetupFailed) {
			String payload = UUID.randomUUID().toString();

			// Lowercasing lets native code pass any case; for example, "JIGSAWGAMES_DIAMOND_PACK1"
			// matches JIGSAWGAMES_DIAMOND_PACK1.
			mHelper.launchPurchaseFlow(me, productId.toLowerCase(), RC_REQUEST,
					mPurchaseFinishedListener, payload);
		} else {
			me.runOnUiThread(new Runnable() {
				public void run() {
					Toast toast = Toast.makeText(me, "Failed to contact store!",
							Toast.LENGTH_LONG);
					toast.show();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no helper, the result is also not passed to the superclass.
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Accepts every purchase; the developer payload is not checked. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mHelper != null) {
			// Nulling the static helper makes every listener's null check drop billing callbacks
			// that arrive after destruction.
			mHelper.dispose();
			mHelper = null;	
		}
	}

	public void complain(String message) {
		alert(message);
	}

	public void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show(); 
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Request a stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Implemented in the native library; calling one before that library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	static public native void updateAndroidPreferences(String name, String value);
	static public native void updatePremiumUserKey(String value);
	static public native void purchaseCompleted();

	static public native void rateUsCompleted();
	static public native void OnConsumableProductPurchaseComplete(String purchaseId);
	static public native void OnConsumableProductPurchaseError(String purchaseId);

	public static void showPremiumUpgradeGreetingMessage() {
		// Posted to the UI thread so the toast shows even when a billing callback calls this from
		// another thread.
		me.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(me, "Congratulation, You are now a premium user.", Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	public static void openUrl(String url) {		
		Uri uriUrl = Uri.parse(url); 
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uriUrl); 
		// Throws ActivityNotFoundException if no installed app can handle the URI.
		me.startActivity(goToMarket);
	}

	private static String getSizeName() {
		int screenLayout = me.getResources().getConfiguration().screenLayout;
		// Masking keeps only the size bits, so values that are not among the four known sizes map
		// to "undefined".
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

		String sizeName;
		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			sizeName = "small";
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			sizeName = "normal";
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			sizeName = "large";
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			sizeName = "xlarge";
			break;
		default:
			sizeName = "undefined";
		}

		return sizeName;
	}
}
