/*
 * Drives each interstitial or video helper that the launch creates through its native entry
 * points, idling the main looper after each call, then compares the recorded callbacks with the
 * expected order. An AdMob or Amazon interstitial loads on init, shows on load and clears its
 * loaded flag. A second load without a fresh init therefore reports an error. Empty or null keys
 * and unknown zones give error callbacks. AdColony, Chartboost and Unity also report cancellation
 * for skipped, cancelled or closed videos.
 */
package com.ixrevik.common;

import static com.ixrevik.TestGame.call;
import static com.ixrevik.TestGame.calls;
import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static com.ixrevik.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrevik.adhelper.AdMobInterstitialAdHelper;
import com.ixrevik.adhelper.AdcolonyInterstitialAdHelper;
import com.ixrevik.adhelper.AmazonInterstitialAdHelper;
import com.ixrevik.adhelper.ChartBoostAdHelper;
import com.ixrevik.adhelper.UnityAdHelper;
import com.ixrevik.jigsawgames.JigsawGames;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the interstitial and video ads that the launch sets up, driven as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
	private JigsawGames activity;

	@Before
	public void launchTheGame() {
		activity = launch().get();
		calls.clear();
	}

	/**
	 * Each entry point is followed by idle, so callbacks the helper posts to the main looper are
	 * recorded before the next assertion.
	 */
	private static void game(Class<?> helper, String entryPoint, Object... args) throws Exception {
		call(helper, entryPoint, args);
		idle();
	}

	@Test
	public void adMobInterstitialLoadsShowsOnceAndReportsARefusedLoad() throws Exception {
		// Init alone is expected to load the ad and report AdLoadedCallback; nativeLoadAd then
		// shows it and reports AdCompleteCallback.
		game(AdMobInterstitialAdHelper.class, "nativeInit", "admob-unit", "GSAdId_Interstitial");
		assertTrue(AdMobInterstitialAdHelper.isLoaded());
		game(AdMobInterstitialAdHelper.class, "nativeLoadAd");
		assertTrue(logs("GoogleMobileAds").contains("interstitial admob-unit shown"));
		assertFalse(AdMobInterstitialAdHelper.isLoaded());
		// A second load after showing finds nothing loaded, so an AdErrorCallback for the same
		// slot is expected.
		game(AdMobInterstitialAdHelper.class, "nativeLoadAd");

		game(AdMobInterstitialAdHelper.class, "nativeInit", "", "GSAdId_Refused");
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Interstitial)", "AdCompleteCallback(GSAdId_Interstitial)",
				"AdErrorCallback(GSAdId_Interstitial)", "AdErrorCallback(GSAdId_Refused)"), calls);
	}

	@Test
	public void amazonInterstitialSetsTheSharedFlagShowsAndReportsAnEmptyOrRefusedKey() throws Exception {
		game(AmazonInterstitialAdHelper.class, "nativeInit", "amazon-key", "GSAdId_Interstitial");
		// Loading through Amazon also makes AdMobInterstitialAdHelper.isLoaded true, so the two
		// helpers share one loaded flag.
		assertTrue(AmazonInterstitialAdHelper.isLoaded() && AdMobInterstitialAdHelper.isLoaded());
		game(AmazonInterstitialAdHelper.class, "nativeLoadAd");
		assertTrue(logs("AmazonMobileAds").contains("interstitial shown"));
		assertFalse(AmazonInterstitialAdHelper.isLoaded());

		game(AmazonInterstitialAdHelper.class, "nativeInit", "", "GSAdId_Refused");
		// A null key records an error on init. The following load records a second error for the
		// same slot, because that init left nothing loaded.
		game(AmazonInterstitialAdHelper.class, "nativeInit", null, "GSAdId_NoKey");
		game(AmazonInterstitialAdHelper.class, "nativeLoadAd");
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Interstitial)", "AdCompleteCallback(GSAdId_Interstitial)",
				"AdErrorCallback(GSAdId_Refused)", "AdErrorCallback(GSAdId_NoKey)", "AdErrorCallback(GSAdId_NoKey)"), calls);
	}

	@Test
	public void adColonyReportsItsConfiguredZoneAndTheAttemptsResult() throws Exception {
		// This log line shows AdColony already called the helper during launch, before any game
		// call.
		assertTrue(logs("GsLogs::AdcolonyInterstitialAdHelper").contains(
				"AdcolonyInterstitialAdHelper::onAdColonyAdAvailabilityChange"));
		String zone = activity.getString(com.ixrevik.jigsawgames.R.string.adcolonyWorldZoneId);
		// A zone other than the configured one is never loaded, so the init and the following load
		// each report an error.
		game(AdcolonyInterstitialAdHelper.class, "nativeInit", "unit", "GSAdId_Other", "another-zone");
		assertFalse(AdcolonyInterstitialAdHelper.isLoaded());
		game(AdcolonyInterstitialAdHelper.class, "nativeLoadAd");
		// With the zone from resources, init loads the ad and the following load completes it.
		game(AdcolonyInterstitialAdHelper.class, "nativeInit", "unit", "GSAdId_Video", zone);
		assertTrue(AdcolonyInterstitialAdHelper.isLoaded());
		game(AdcolonyInterstitialAdHelper.class, "nativeLoadAd");
		assertEquals(Arrays.asList("AdErrorCallback(GSAdId_Other)", "AdErrorCallback(GSAdId_Other)",
				"AdLoadedCallback(GSAdId_Video)", "AdCompleteCallback(GSAdId_Video)"), calls);

		calls.clear();
		// Attempt results for the configured zone are reported against the last init's slot. A
		// skipped video and a cancelled one each give AdCancelledCallback.
		activity.mAdcolonyInterstitialAdHelper.onAdColonyAdAttemptFinished(new AdColonyVideoAd(zone) {
			@Override
			public boolean skipped() {
				return true;
			}
		});
		activity.mAdcolonyInterstitialAdHelper.onAdColonyAdAttemptFinished(new AdColonyVideoAd(zone) {
			@Override
			public boolean canceled() {
				return true;
			}
		});
		assertEquals(Arrays.asList("AdCancelledCallback(GSAdId_Video)", "AdCancelledCallback(GSAdId_Video)"), calls);
	}

	@Test
	public void adColonyFollowsTheActivitysPauseAndResume() {
		// Launches a second activity and pauses and resumes it; AdColony's log must show both
		// transitions, the resume naming the activity class.
		launch().pause().resume();
		assertTrue(logs("AdColony").containsAll(Arrays.asList("paused", "resumed in " + JigsawGames.class.getName())));
	}

	@Test
	public void chartboostRewardedVideoCompletesThenCloses() throws Exception {
		// Chartboost takes a signature as its third argument. Loading a rewarded video reports
		// loaded, completed, then cancelled.
		game(ChartBoostAdHelper.class, "nativeInit", "unit", "GSAdId_Reward", "signature");
		game(ChartBoostAdHelper.class, "nativeLoadAd");
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Reward)", "AdCompleteCallback(GSAdId_Reward)",
				"AdCancelledCallback(GSAdId_Reward)"), calls);
	}

	@Test
	public void chartboostThatWasNotStartedReportsAnError() throws Exception {
		// Constructing a helper with empty values gives one that was not started. After clearing
		// the callbacks from its init, a load reports a single error.
		new ChartBoostAdHelper(activity, "", "");
		game(ChartBoostAdHelper.class, "nativeInit", "", "GSAdId_Reward", "");
		calls.clear();
		game(ChartBoostAdHelper.class, "nativeLoadAd");
		assertEquals(Arrays.asList("AdErrorCallback(GSAdId_Reward)"), calls);
	}

	@Test
	public void unityVideoCompletesAndASkippedOneIsCancelled() throws Exception {
		game(UnityAdHelper.class, "nativeInit", "unit", "GSAdId_Video");
		// The load alone yields the complete callback. Calling onVideoCompleted with true as its
		// second argument then adds a cancelled callback.
		game(UnityAdHelper.class, "nativeLoadAd");
		activity.mUnityAdHelper.onVideoCompleted("item", true);
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Video)", "AdCompleteCallback(GSAdId_Video)",
				"AdCancelledCallback(GSAdId_Video)"), calls);
	}

	@Test
	public void unityThatCannotShowReportsAnError() throws Exception {
		// A Unity helper made with an empty id cannot show. idle runs its setup work before the
		// calls are cleared, so only the init's error remains.
		new UnityAdHelper(activity, "");
		idle();
		calls.clear();
		game(UnityAdHelper.class, "nativeInit", "", "GSAdId_Video");
		assertEquals(Arrays.asList("AdErrorCallback(GSAdId_Video)"), calls);
	}
}
