package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fd.billing.IabHelper;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.utils.ParserString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J17 the shop, J18 coin packs, and the rules of buying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {

	/** The saved state the game starts from (keys of Setting.load), written before the host starts. */
	static SharedPreferences saved(String... keysAndValues) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("findsomething",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 0; i < keysAndValues.length; i += 2)
			editor.putString(keysAndValues[i], keysAndValues[i + 1]);
		editor.commit();
		return prefs;
	}

	/**
	 * Saved: a character, the tutorial over, scene 1 not begun (and what is given). Then Story,
	 * scene 1 and its level 1, until play runs.
	 */
	static GameHost playLevel1(String... more) {
		StringBuilder level = new StringBuilder("163%0,0,0,0,0,0,1,1,1,1,1,1");
		for (int i = 0; i <= 150; i++)
			level.append(",0");
		saved("role", "10%1,0,0,0,0,0,0,0,1,0", "skill", "7%0,0,0,0,0,0,0", "level", level.toString(),
				"scene", "6%1,1,0,0,0,0");
		saved(more).edit().putBoolean("tutiral", false).commit();
		GameHost host = new GameHost();
		host.tap(400, 163); // Story
		host.tap(400, 240); // scene 1
		host.tap(400, 240); // its map: level 1
		host.until(() -> host.screen().equals("PlayScreen"), 10);
		PlayPanel play = ((PlayScreen) host.game().getScreen()).playPanel;
		host.until(() -> !play.isPause, 10); // the targets, 3-2-1
		return host;
	}

	// Screen pixels: the menu's Shop button, the tabs on the right, and the Buy button of card i.
	static void openShop(GameHost host) {
		host.tap(532, 422);
	}

	static void tab(GameHost host, int i) {
		host.tap(730, 122 + 117 * i);
	}

	static void buy(GameHost host, int i) {
		host.tap(152 + 195 * i, 420);
	}

	@Test
	public void j17_propsAndCharactersAreBoughtWithCoinsAndTooFewLeadToTheCoinTab() {
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		ShopPanel shop = menu.shopPanel;
		ShopContainer goods = shop.shopContainer;
		openShop(host);
		assertTrue(shop.isVisible());
		assertSame(goods.shopElementGroup_ch, goods.scrollPanel.getWidget());

		tab(host, 1);
		assertSame(goods.shopElementGroup_prop, goods.scrollPanel.getWidget());
		Setting.coinNum = 2000;
		int time = Setting.propTime_Num;
		host.drag(347, 420, 359, 420); // on Time's Buy: short of a scroll, but a drag
		assertTrue(goods.scrollPanel.isDragged);
		assertEquals(2000, Setting.coinNum);
		buy(host, 1); // Time, 1000
		assertEquals(1000, Setting.coinNum);
		assertEquals(time + 1, Setting.propTime_Num);

		tab(host, 0);
		Setting.coinNum = 5000;
		buy(host, 0); // "Hot Mama", 4999
		assertEquals(1, Setting.possessRoleStates[0]);
		assertEquals(1, Setting.achievement_state[25]);
		assertTrue(menu.achShowPanel.isVisible());
		assertTrue(shop.isPause);
		assertEquals(1 + 300, Setting.coinNum); // added once it has slid in
		host.tap(400, 240);
		assertFalse(menu.achShowPanel.isVisible());
		assertFalse(shop.isPause);
		assertFalse(goods.shopElementGroup_ch.goodsElements.get(0).getChildren().get(0).isVisible()); // no Buy

		buy(host, 1); // "Uncle Sam", 4999
		assertEquals(301, Setting.coinNum);
		assertEquals(0, Setting.possessRoleStates[1]);
		assertTrue(shop.warningDialog.isVisible());
		host.tap(shop.warningDialog.getChildren().get(0)); // Done
		assertFalse(shop.warningDialog.isVisible());
		assertSame(goods.shopElementGroup_coin, goods.scrollPanel.getWidget());
		host.tap(40, 39); // close
		assertFalse(shop.isVisible());
	}

	@Test
	public void eachPropCardAddsToItsOwnStockEvenWithExactlyItsPrice() {
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		int[] before = { Setting.propEye_Num, Setting.propTime_Num, Setting.propWipe_Num, Setting.propBomb_Num,
				Setting.propLive_Num };
		int[] prices = { 800, 1000, 700, 600, 1500 };
		for (int i = 0; i < 5; i++) {
			Setting.coinNum = prices[i];
			menu.shopPanel.shopContainer.shopElementGroup_prop.goodsElements.get(i).goods.onBuy(menu);
			assertEquals(0, Setting.coinNum);
		}
		assertEquals(before[0] + 1, Setting.propEye_Num);
		assertEquals(before[1] + 1, Setting.propTime_Num);
		assertEquals(before[2] + 1, Setting.propWipe_Num);
		assertEquals(before[3] + 1, Setting.propBomb_Num);
		assertEquals(before[4] + 1, Setting.propLive_Num);
		assertFalse(menu.shopPanel.warningDialog.isVisible());
	}

	@Test
	public void j18_aCoinPackFromTheCoinTabArrivesOnlyOnceTheBillingPays() {
		SharedPreferences prefs = saved();
		GameHost host = new GameHost();
		openShop(host);
		tab(host, 2);
		Setting.coinNum = 1000;
		Setting.adFree = false;
		host.tap(386, 235); // the $4.99 pack's Buy: the billing answers unpaid
		assertEquals(1000, Setting.coinNum);
		assertFalse(Setting.adFree);

		IabHelper.payNextPurchase();
		host.tap(386, 235);
		assertEquals(31000, Setting.coinNum);
		assertTrue(Setting.adFree);
		assertTrue(prefs.getBoolean("adFree", false));
		assertEquals(31000, ParserString.getInts(prefs.getString("base", ""))[2]);
	}

	@Test
	public void inPlayAnEmptyPropOpensTheShopOnPropsAndClosingItResumes() {
		GameHost host = playLevel1();
		PlayScreen play = (PlayScreen) host.game().getScreen();
		assertFalse(play.playPanel.isPause);
		Setting.propTime_Num = 0;
		host.tap(145, 460); // Time
		assertTrue(play.shopPanel.isVisible());
		assertSame(play.shopPanel.shopContainer.shopElementGroup_prop, play.shopPanel.shopContainer.scrollPanel.getWidget());
		assertTrue(play.playPanel.isPause);
		Setting.coinNum = 1000;
		buy(host, 1);
		assertEquals(1, Setting.propTime_Num);
		Setting.coinNum = 5000;
		tab(host, 0);
		buy(host, 1); // "Uncle Sam": his achievement shows over the paused shop
		assertTrue(play.achShowPanel.isVisible());
		host.back(); // closes the achievement, not the shop under it
		assertFalse(play.achShowPanel.isVisible());
		assertTrue(play.shopPanel.isVisible());
		host.tap(40, 39); // close
		assertFalse(play.shopPanel.isVisible());
		assertFalse(play.playPanel.isPause);
	}
}
