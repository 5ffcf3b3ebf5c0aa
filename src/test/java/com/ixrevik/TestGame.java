/*
 * Shared helpers for the Robolectric tests. launch resets the recorded calls and brings
 * JigsawGames through setup, idle drains the main looper so posted work runs, logs gathers one
 * tag's messages, and call invokes a private static method by name. The nested @Implements classes
 * replace the game-facing methods of Common and of each ad helper with recorders. Each recorder
 * appends one readable line to the static calls list, which tests compare with expected sequences.
 * Because the list is static, tests clear it after launch before asserting on later calls.
 */
package com.ixrevik;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.ixrevik.adhelper.AdMobInterstitialAdHelper;
import com.ixrevik.adhelper.AdcolonyInterstitialAdHelper;
import com.ixrevik.adhelper.AdmobAdHelper;
import com.ixrevik.adhelper.AmazonAdHelper;
import com.ixrevik.adhelper.AmazonInterstitialAdHelper;
import com.ixrevik.adhelper.ChartBoostAdHelper;
import com.ixrevik.adhelper.MmediaAdHelper;
import com.ixrevik.adhelper.UnityAdHelper;
import com.ixrevik.common.Common;
import com.ixrevik.jigsawgames.JigsawGames;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The tests' stand-in for the C++ game and for Android's launcher: launches JigsawGames, calls
 * the private static native* entry points (by reflection), and records in order, through the
 * shadows named in robolectric.properties, the native calls that Java makes into the game.
 */
public class TestGame {
	/**
	 * Cleared only by launch and by the tests themselves. Entries keep the order in which the
	 * shadowed methods ran.
	 */
	public static final List<String> calls = new ArrayList<String>();

	public static ActivityController<JigsawGames> launch() {
		// Clearing before the build means the list then holds exactly the calls made during this
		// launch.
		calls.clear();
		// setup() drives create, start, postCreate, resume and visible in turn.
		ActivityController<JigsawGames> controller = Robolectric.buildActivity(JigsawGames.class).setup();
		// Runs work that was posted during setup, so callbacks the helpers post to the main looper
		// are recorded before the caller asserts.
		idle();
		return controller;
	}

	public static void idle() {
		// Runs the tasks queued on the main looper that are due now. Tasks delayed past the
		// current clock stay queued.
		shadowOf(getMainLooper()).idle();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the message text is kept, in logged order, and the tag must match exactly.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Varargs: for example, call(AmazonAdHelper.class, "nativeInit", null, "GSAdId_Menu") builds a
	 * two-element array whose first element is null, which matches a two-parameter nativeInit.
	 */
	public static void call(Class<?> type, String name, Object... args) throws Exception {
		// Only methods declared on type itself are searched, not inherited ones.
		for (Method method : type.getDeclaredMethods()) {
			// Matches on name and argument count only, not on parameter types. With overloads of
			// the same arity, the first one getDeclaredMethods returns wins, and that order is
			// unspecified.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				// The receiver is null, so the target must be static or invoke throws
				// NullPointerException. Exceptions thrown by the target arrive wrapped in
				// InvocationTargetException.
				method.invoke(null, args);
				return;
			}
		}
		// Reached when no declared method has both the name and the argument count.
		throw new NoSuchMethodException(name);
	}

	/**
	 * Package-private; its callers are the nested shadows.
	 */
	static void record(String call) {
		calls.add(call);
	}

	@Implements(Common.class)
	public static class ShadowCommon extends ShadowActivity {
		@Implementation
		protected static void updatePremiumUserKey(String value) {
			record("updatePremiumUserKey(" + value + ")");
		}

		@Implementation
		protected static void purchaseCompleted() {
			record("purchaseCompleted()");
		}

		@Implementation
		protected static void rateUsCompleted() {
			record("rateUsCompleted()");
		}

		@Implementation
		protected static void OnConsumableProductPurchaseComplete(String purchaseId) {
			record("OnConsumableProductPurchaseComplete(" + purchaseId + ")");
		}

		@Implementation
		protected static void OnConsumableProductPurchaseError(String purchaseId) {
			record("OnConsumableProductPurchaseError(" + purchaseId + ")");
		}
	}

	// Robolectric looks for a shadow's methods on its own class alone, so each helper's shadow
	// declares the callbacks that it makes into the game.
	@Implements(AdMobInterstitialAdHelper.class)
	public static class AdMobInterstitial {
		/**
		 * Each initJNI entry names the helper instead of the argument, so a launch can be checked
		 * for every helper having been initialised. These are instance methods, so each runs for
		 * the helper object that made the callback.
		 */
		@Implementation protected void initJNI(Object helper) { record("initJNI AdMobInterstitial"); }
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
		@Implementation protected void AdCompleteCallback(String adId) { record("AdCompleteCallback(" + adId + ")"); }
	}

	@Implements(AmazonInterstitialAdHelper.class)
	public static class AmazonInterstitial {
		@Implementation protected void initJNI(Object helper) { record("initJNI AmazonInterstitial"); }
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
		@Implementation protected void AdCompleteCallback(String adId) { record("AdCompleteCallback(" + adId + ")"); }
	}

	@Implements(AdcolonyInterstitialAdHelper.class)
	public static class Adcolony {
		@Implementation protected void initJNI(Object helper) { record("initJNI Adcolony"); }
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
		@Implementation protected void AdCompleteCallback(String adId) { record("AdCompleteCallback(" + adId + ")"); }
		/**
		 * Adcolony, ChartBoost and Unity also declare AdCancelledCallback, which the tests expect
		 * for skipped, cancelled or closed videos.
		 */
		@Implementation protected void AdCancelledCallback(String adId) { record("AdCancelledCallback(" + adId + ")"); }
	}

	@Implements(ChartBoostAdHelper.class)
	public static class ChartBoost {
		@Implementation protected void initJNI(Object helper) { record("initJNI ChartBoost"); }
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
		@Implementation protected void AdCompleteCallback(String adId) { record("AdCompleteCallback(" + adId + ")"); }
		@Implementation protected void AdCancelledCallback(String adId) { record("AdCancelledCallback(" + adId + ")"); }
	}

	@Implements(UnityAdHelper.class)
	public static class Unity {
		@Implementation protected void initJNI(Object helper) { record("initJNI Unity"); }
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
		@Implementation protected void AdCompleteCallback(String adId) { record("AdCompleteCallback(" + adId + ")"); }
		@Implementation protected void AdCancelledCallback(String adId) { record("AdCancelledCallback(" + adId + ")"); }
	}

	@Implements(AdmobAdHelper.class)
	public static class AdmobBanner {
		/**
		 * The banner helpers have no initJNI shadow here; only their loaded and error callbacks
		 * are recorded.
		 */
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
	}

	@Implements(MmediaAdHelper.class)
	public static class MmediaBanner {
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
	}

	@Implements(AmazonAdHelper.class)
	public static class AmazonBanner {
		@Implementation protected void AdLoadedCallback(String adId) { record("AdLoadedCallback(" + adId + ")"); }
		@Implementation protected void AdErrorCallback(String adId) { record("AdErrorCallback(" + adId + ")"); }
	}
}
