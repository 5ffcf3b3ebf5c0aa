package com.ixrevik.common;

import static com.ixrevik.TestGame.call;
import static com.ixrevik.TestGame.calls;
import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static org.junit.Assert.assertEquals;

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

/** Job 12: the banners behind Common's setup calls, driven as the game drives them. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
	private JigsawGames activity;

	@Before
	public void launchTheGame() {
		activity = launch().get();
		calls.clear();
	}

	/**
	 * Shows a banner at the top and loads it, hides it, shows a refused one at the bottom, then
	 * disposes of it; returns the first banner's layout parameters.
	 */
	private RelativeLayout.LayoutParams runBanner(Class<?> helper, String unit) throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout overlay = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);

		call(helper, "nativeInit", unit, "GSAdId_Scoreboard_Top");
		call(helper, "nativeLoadAd");
		idle();
		View banner = overlay.getChildAt(0);
		RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(View.VISIBLE, overlay.getVisibility());

		call(helper, "nativeHide");
		idle();
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		call(helper, "nativeInit", "", "GSAdId_Menu");
		call(helper, "nativeLoadAd");
		idle();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		View refused = overlay.getChildAt(overlay.getChildCount() - 1);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) refused.getLayoutParams())
				.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(Arrays.asList("AdLoadedCallback(GSAdId_Scoreboard_Top)", "AdErrorCallback(GSAdId_Menu)"), calls);

		call(helper, "nativeDispose");
		idle();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
		assertEquals(-1, overlay.indexOfChild(refused));
		return top;
	}

	@Test
	public void admobBanner() throws Exception {
		activity.setupAdmobAdHelper();
		runBanner(AdmobAdHelper.class, "admob-unit");
	}

	@Test
	public void millennialMediaBannerIsSizedForTheScreen() throws Exception {
		activity.setupMmediaAdHelper();
		RelativeLayout.LayoutParams banner = runBanner(MmediaAdHelper.class, "mmedia-apid");
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals((int) (320 * density), banner.width);
		assertEquals((int) (50 * density), banner.height);
	}

	@Test
	public void amazonBanner() throws Exception {
		activity.setupAmazonAdHelper();
		runBanner(AmazonAdHelper.class, "amazon-key");
	}
}
