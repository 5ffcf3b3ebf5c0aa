/*
 * Checks the whole activity launch, the rating flows and install referrals. A launch must put the
 * game surface first in the content view, initialise each interstitial helper, log an analytics
 * session start, report the premium key as false and count one rate-dialog launch. Closing the
 * activity must log session ends for the analytics and ad libraries. The rate-dialog rules are
 * driven through AppRate's shared preferences. The referrer is driven by a broadcast whose value
 * ends up in the campaign link.
 */
package com.ixrevik.jigsawgames;

import static com.ixrevik.TestGame.calls;
import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static com.ixrevik.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ViewGroup;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JigsawGamesTest {
	/**
	 * The fully qualified activity name that the lifecycle libraries include in their log lines.
	 */
	private static final String GAME = "com.ixrevik.jigsawgames.JigsawGames";

	/** AppRate keeps one instance for the process; each test is a new process. */
	@Before
	public void newProcess() throws Exception {
		// Resetting AppRate's static singleton makes each test's launch build it anew, reading the
		// preferences as that test set them.
		Field singleton = AppRate.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, null);
	}

	@Test
	public void launchRunsTheWholeLifecycle() {
		ActivityController<JigsawGames> controller = launch();
		JigsawGames activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Index 0: the cocos2d-x surface is the first content child, and other views come after
		// it.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(calls.containsAll(Arrays.asList("initJNI AdMobInterstitial", "initJNI AmazonInterstitial",
				"initJNI Adcolony", "initJNI ChartBoost", "initJNI Unity")));
		assertTrue(logs("GoogleAnalytics").contains("hit for UA-00000000-0: {screen=com.greyspring.jigsawgames.JigsawGames, session=start, type=screenview}"));
		assertTrue(calls.contains("updatePremiumUserKey(false)"));
		// AppRate's launch counter starts at 0 in fresh preferences, so one launch leaves it at 1.
		assertEquals(1, ratePreferences().getInt("android_rate_launch_times", 0));

		controller.pause().stop().destroy();
		// Session ends are logged only after the pause, stop and destroy on the line above.
		assertTrue(logs("Kochava").containsAll(Arrays.asList("session start for kochava-app-id-placeholder",
				"session end for kochava-app-id-placeholder")));
		// Compared for equality, so Flurry must log exactly one start and one end for this
		// activity, nothing more.
		assertEquals(Arrays.asList("session start for flurry-api-key-placeholder in " + GAME, "session end in " + GAME),
				logs("FlurryAgent"));
		assertTrue(logs("Facebook").containsAll(Arrays.asList(GAME + " create", GAME + " resume", GAME + " pause")));
		assertTrue(logs("Chartboost").containsAll(Arrays.asList("create " + GAME, "start " + GAME, "resume " + GAME,
				"pause " + GAME, "stop " + GAME)));
	}

	@Test
	public void rateMeOpensTheStoreOnRateNowAndOnlyClosesOnDismiss() {
		JigsawGames activity = launch().get();
		calls.clear();

		// rateMe opens a Rate us dialog. Its positive button starts a view intent for the app's
		// store page and reports rateUsCompleted to the game.
		JigsawGames.rateMe();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.ixrevik.jigsawgames", market.getDataString());
		assertEquals(Arrays.asList("rateUsCompleted()"), calls);

		calls.clear();
		JigsawGames.rateMe();
		idle();
		// The negative button only closes the dialog: no intent is started and no native call is
		// made.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void rateDialogWaitsForTwoDaysAndTenLaunches() {
		long now = System.currentTimeMillis();
		// Installed 36 hours ago with 20 launches: enough launches, but under two days, so no
		// dialog appears.
		ratePreferences().edit().putLong("android_rate_install_date", now - 36 * 3600 * 1000L)
				.putInt("android_rate_launch_times", 20).commit();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// 50 hours old with 8 launches: old enough, but this launch only brings the count to 9,
		// under ten.
		ratePreferences().edit().putLong("android_rate_install_date", now - 50 * 3600 * 1000L)
				.putInt("android_rate_launch_times", 8).commit();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// This third launch brings the count to 10, so the dialog appears with its three buttons.
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enjoying Jigsaw Games?", shadowOf(dialog).getTitle().toString());
		assertEquals("Rate Jigsaw Games", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Maybe Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("Never Ask Again", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void installReferrerIsStoredWithTheDeviceAndAppendedToTheCampaignLink() {
		JigsawGames activity = launch().get();
		String bare = "https://play.google.com/store/apps/details?id=com.ixrevik.jigsawgames&";
		// Before any referrer arrives, the campaign link ends in & with nothing after it.
		assertEquals(bare, JigsawGames.getCampaignUri());

		// ANDROID_ID is set before the broadcast, because the expected link carries it as
		// utm_device once the referrer is stored.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ads"));
		idle();

		// The referrer and the device id are appended after the &, joined by &utm_device=.
		assertEquals(bare + "utm_source=ads&utm_device=device-1", JigsawGames.getCampaignUri());
		assertTrue(logs("Kochava").contains("install referrer: utm_source=ads"));
		assertTrue(logs("GoogleAnalytics").contains("campaign referrer: utm_source=ads"));
	}

	private static SharedPreferences ratePreferences() {
		// The preferences file whose install-date and launch-count keys the tests read and write,
		// opened through the application context.
		return RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
	}
}
