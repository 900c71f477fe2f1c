/*
 * Runs the real FindSomethingActivity under Robolectric on an 800x480 landscape screen and checks
 * its billing and the messages its handler runs on the UI thread. Handler messages and billing
 * callbacks are queued on the main looper, so each step idles it before asserting. Purchases act
 * on the static Setting fields, which the purchase test sets before buying.
 */
package com.fd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fd.billing.IabHelper;
import com.fd.resource.Setting;
import com.fd.utils.ParserString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityTest {

	FindSomethingActivity activity;

	@Before
	public void start() {
		GameHost.assumeGdxNatives();
		activity = Robolectric.buildActivity(FindSomethingActivity.class).setup().get();
		idle(); // billing set up
	}

	static void idle() {
		// Runs the tasks now queued on the main looper, so their effects can be asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void send(int what) {
		activity.activityHandler.sendEmptyMessage(what);
		idle();
	}

	@Test
	public void onlyAPaidPurchaseAddsCoinsAndOnlyPacksAboveTheSmallestRemoveAds() {
		Setting.coinNum = 1000;
		Setting.adFree = false;
		activity.purchase(499); // the user cancels
		idle();
		assertEquals(1000, Setting.coinNum);
		assertFalse(Setting.adFree);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Error purchasing"));

		// In this test a purchase is credited only after payNextPurchase: the 199 pack adds 10000
		// coins and keeps ads, and the 499 pack adds 30000 coins and sets adFree.
		IabHelper.payNextPurchase();
		activity.purchase(199);
		idle();
		assertEquals(11000, Setting.coinNum);
		assertFalse(Setting.adFree);

		IabHelper.payNextPurchase();
		activity.purchase(499);
		idle();
		assertEquals(41000, Setting.coinNum);
		assertTrue(Setting.adFree);
		SharedPreferences saved = activity.getSharedPreferences("findsomething", Context.MODE_PRIVATE);
		assertTrue(saved.getBoolean("adFree", false)); // saved at once, not at the next pause
		// Index 2 of the saved base ints holds the coin count, 1000 + 10000 + 30000.
		assertEquals(41000, ParserString.getInts(saved.getString("base", ""))[2]);
	}

	@Test
	public void theGamesMessagesShowTheExitDialogStorePageAndToasts() {
		send(2);
		assertTrue(activity.exitDialog.isShowing());
		((AlertDialog) activity.exitDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.exitDialog.isShowing());
		assertFalse(activity.isOnDialogShow);

		// The first send opens the store page through a market: intent.
		send(3);
		assertEquals("market://details?id=com.xs.findobject",
				shadowOf(activity).getNextStartedActivity().getData().toString());
		// With checkActivities on, an intent that no activity resolves cannot be started, so the
		// second send ends in rate's toast instead.
		shadowOf(activity.getApplication()).checkActivities(true); // no store app
		send(3);
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());

		send(5);
		assertEquals("The name is too long!", ShadowToast.getTextOfLatestToast());
		send(6);
		assertEquals("Please input your name!", ShadowToast.getTextOfLatestToast());
	}
}
