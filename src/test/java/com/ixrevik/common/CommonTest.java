/*
 * Checks the static services that the game calls on Common, DeviceInfo and Utilities after a
 * launch. These cover opening a link, showing the premium toast and an alert dialog, and reporting
 * the screen size class, package, resolution, model, architecture and locale. They also cover
 * logging an analytics screen view and generating GUIDs.
 */
package com.ixrevik.common;

import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static com.ixrevik.TestGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.ixrevik.android.common.DeviceInfo;
import com.ixrevik.android.common.Utilities;
import com.ixrevik.jigsawgames.JigsawGames;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9 and 10: the links, messages, device facts and utilities that the game calls. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	@Test
	public void openUrlOpensItAndTheMessagesShow() {
		JigsawGames activity = launch().get();
		Common.openUrl("https://example.com/news");
		// Robolectric captures the intent instead of starting anything, and getNextStartedActivity
		// hands it back.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/news", opened.getDataString());

		Common.showPremiumUpgradeGreetingMessage();
		idle();
		assertEquals("Congratulation, You are now a premium user.", ShadowToast.getTextOfLatestToast());

		// complain is expected to show an alert dialog whose message is exactly the given text.
		activity.complain("Purchase failed");
		assertEquals("Purchase failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge")
	public void deviceFactsDescribeThisDevice() throws Exception {
		launch();
		// getSizeName is private, so it is reached by reflection and invoked with a null receiver
		// as a static method.
		Method sizeName = Common.class.getDeclaredMethod("getSizeName");
		sizeName.setAccessible(true);
		assertEquals("xlarge", sizeName.invoke(null));

		assertEquals("com.ixrevik.jigsawgames", DeviceInfo.getPackageName());
		assertEquals("1280X800", DeviceInfo.getScreenSize());
		assertEquals(Build.MODEL, DeviceInfo.getDeviceName());
		assertEquals(System.getProperty("os.arch"), DeviceInfo.getDeviceArch());
		// Sets the JVM default locale. getLang then gives the language alone, and getMkt gives
		// language and country joined by a hyphen.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr", DeviceInfo.getLang());
		assertEquals("fr-FR", DeviceInfo.getMkt());
	}

	@Test
	public void logScreenSendsAScreenViewOnTheAppTracker() {
		launch();
		Utilities.logScreen("PuzzleSelect");
		assertTrue(logs("GoogleAnalytics").contains("hit for UA-00000000-0: {screen=PuzzleSelect, type=screenview}"));
		// A GUID must be lower-case hexadecimal in 8-4-4-4-12 groups, and two calls must return
		// different values.
		assertTrue(Utilities.guid().matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		assertNotEquals(Utilities.guid(), Utilities.guid());
	}
}
