/*
 * Exercises premium and consumable purchases through the billing helper. pay marks a SKU as bought
 * through IabHelper.markPaid before the purchase call. The tests read the recorded native calls
 * and the latest toast to see what Common reported.
 */
package com.ixrevik.common;

import static com.ixrevik.TestGame.calls;
import static com.ixrevik.TestGame.idle;
import static com.ixrevik.TestGame.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.inapp.util.IabHelper;
import com.inapp.util.Purchase;
import com.ixrevik.jigsawgames.JigsawGames;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5 and 6: in-app purchases through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static void pay(String sku) {
		// Uses the application context, so a SKU can be marked before any activity is launched, as
		// in premiumOwnedAtSetupIsRestored.
		IabHelper.markPaid(RuntimeEnvironment.getApplication(), sku);
	}

	@Test
	public void premiumOwnedAtSetupIsRestored() {
		// Marking before launch exercises the restore path: setup finds premium_user owned and
		// reports true to the game.
		pay("premium_user");
		Common activity = launch().get();
		assertTrue(activity.mIsPremium);
		assertTrue(calls.contains("updatePremiumUserKey(true)"));
	}

	@Test
	public void premiumUpgradeChangesNothingUnpaidAndGreetsOncePaid() {
		launch();
		calls.clear();
		Common.onUpgradeButtonClicked();
		idle();
		// Unpaid: no native call and no toast at all.
		assertTrue(calls.isEmpty());
		assertNull(ShadowToast.getLatestToast());

		pay("premium_user");
		Common.onUpgradeButtonClicked();
		idle();
		// Order matters: the premium key is updated before purchaseCompleted is reported.
		assertEquals(Arrays.asList("updatePremiumUserKey(true)", "purchaseCompleted()"), calls);
		assertEquals("Congratulation, You are now a premium user.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void consumableIsBoughtInLowerCaseAndConsumed() {
		launch();
		calls.clear();
		pay("jigsawgames_diamond_pack1");
		// The SKU is passed in mixed case but paid in lower case; the only recorded call carries
		// the lower-case id.
		Common.buyInAppConsumableProduct("JigsawGames_Diamond_Pack1");
		idle();
		assertEquals(Arrays.asList("OnConsumableProductPurchaseComplete(jigsawgames_diamond_pack1)"), calls);
	}

	@Test
	public void failedConsumeIsReportedToTheGame() {
		launch();
		calls.clear();
		// Consumes a purchase directly, with an empty second argument, and expects an error for
		// that SKU to reach the game.
		Common.mHelper.consumeAsync(new Purchase("jigsawgames_diamond_pack2", ""), Common.mConsumeFinishedListener);
		idle();
		assertEquals(Arrays.asList("OnConsumableProductPurchaseError(jigsawgames_diamond_pack2)"), calls);
	}

	@Test
	public void activityResultGoesToBillingThenToFacebook() {
		Common activity = launch().get();
		ShadowLog.clear();
		// Request 100003 with RESULT_OK (-1). The first two log lines must show billing handling
		// it first, then Facebook.
		activity.onActivityResult(100003, Activity.RESULT_OK, null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		assertEquals("IabHelper: activity result 100003/-1", logs.get(0).tag + ": " + logs.get(0).msg);
		assertEquals("Facebook: " + JigsawGames.class.getName() + " activity result 100003/-1",
				logs.get(1).tag + ": " + logs.get(1).msg);
	}

	@Test
	public void withNoStoreThePurchaseFailsToContactIt() {
		ActivityController<JigsawGames> controller = launch();
		// The activity is destroyed first, so the purchase is expected to end with the toast
		// saying the store could not be reached.
		controller.pause().stop().destroy();
		pay("premium_user");
		Common.onUpgradeButtonClicked();
		idle();
		assertEquals("Failed to contact store!", ShadowToast.getTextOfLatestToast());
	}
}
