/*
 * Drives each banner helper through the same sequence of game calls, made by reflection, and
 * checks the overlay's layout, its visibility and the recorded callbacks. Each test first calls
 * the activity's matching setup method, so the helper exists before its entry points run. The
 * first banner loads aligned to the top and centred. A load with an empty unit id is refused, and
 * its view sits at the bottom until dispose removes it and hides the overlay.
 */
package com.ixrevik.common;

import static com.ixrevik.TestGame.call;
import static com.ixrevik.TestGame.calls;
import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixrevik.adhelper.AdmobAdHelper;
import com.ixrevik.adhelper.AmazonAdHelper;
import com.ixrevik.adhelper.MmediaAdHelper;
import com.ixrevik.jigsawgames.JigsawGames;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12: the banners behind Common's setup calls, driven as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
	private JigsawGames activity;

	@Before
	public void launchTheGame() {
		activity = launch().get();
		// Clearing after launch drops the setup calls, so runBanner's expected list holds only its
		// own two callbacks.
		calls.clear();
	}

	/**
	 * Shows a banner at the top and loads it, hides it, shows a refused one at the bottom, then
	 * disposes of it; returns the first banner.
	 */
	private View runBanner(Class<?> helper, String unit) throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child of the content view is taken to be the banner overlay, so this relies on
		// the overlay being added after the game's surface.
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);

		// GSAdId_Scoreboard_Top is the slot whose banner is expected aligned to the parent's top
		// and centred horizontally.
		call(helper, "nativeInit", unit, "GSAdId_Scoreboard_Top");
		call(helper, "nativeLoadAd");
		idle();
		// The loaded banner is expected as the overlay's first child.
		View banner = overlay.getChildAt(0);
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(View.VISIBLE, overlay.getVisibility());

		call(helper, "nativeHide");
		idle();
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		// An empty unit id with GSAdId_Menu is expected to fail: an AdErrorCallback, a view
		// aligned to the bottom, and the first banner removed from the overlay.
		call(helper, "nativeInit", "", "GSAdId_Menu");
		call(helper, "nativeLoadAd");
		idle();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// indexOfChild returns -1 when the view is no longer a child of the overlay.
		assertEquals(-1, overlay.indexOfChild(banner));
		View refused = overlay.getChildAt(overlay.getChildCount() - 1);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) refused.getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		// The exact list is one loaded callback for the first slot and one error for the refused
		// slot; hiding records nothing.
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Scoreboard_Top)", "AdErrorCallback(GSAdId_Menu)"), calls);

		// Dispose hides the overlay and removes the remaining view.
		call(helper, "nativeDispose");
		idle();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertEquals(-1, overlay.indexOfChild(refused));
		// Returned so callers can check the size of the banner that loaded.
		return banner;
	}

	@Test
	public void admobBanner() throws Exception {
		activity.setupAdmobAdHelper();
		runBanner(AdmobAdHelper.class, "admob-unit");
	}

	@Test
	public void millennialMediaBannerIsSizedForTheScreen() throws Exception {
		activity.setupMmediaAdHelper();
		View banner = runBanner(MmediaAdHelper.class, "mmedia-apid");
		float density = activity.getResources().getDisplayMetrics().density;
		// The size is 320x50 dp, turned into pixels by truncating the product with density. At
		// density 1.5, for example, that gives 480x75.
		assertEquals((int) (320 * density), banner.getLayoutParams().width);
		assertEquals((int) (50 * density), banner.getLayoutParams().height);
	}

	/** A 1080 px phone at density 3 is 360 dp wide: too narrow for the 600x90 banner. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void amazonBannerIsSizedForTheScreenAndARefusedKeyPlacesNone() throws Exception {
		activity.setupAmazonAdHelper();
		View banner = runBanner(AmazonAdHelper.class, "amazon-key");
		// Measured with no constraint, the banner reports its own width: 320 dp at density 3, so
		// 960 px.
		banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(320 * 3, banner.getMeasuredWidth());

		calls.clear();
		// A null key, through either AmazonAdHelper class, is expected to record no callback at
		// all, neither loaded nor error.
		call(AmazonAdHelper.class, "nativeInit", null, "GSAdId_Menu");
		call(AmazonAdHelper.class, "nativeLoadAd");
		// This is a second AmazonAdHelper class, from the banneradhelper package. It is
		// constructed with the activity before its nativeInit runs.
		new com.ixrevik.banneradhelper.AmazonAdHelper(activity);
		call(com.ixrevik.banneradhelper.AmazonAdHelper.class, "nativeInit", null, "GSAdId_Menu");
		idle();
		assertTrue(calls.isEmpty());
	}
}
