/*
 * Tests VS mode from the menu, where two PlayScreens share the 800x480 surface. Since each
 * player's stage maps onto half of it, taps go through stageToScreenCoordinates. findOne scrolls
 * the strip and taps an uncovered picture of an open target. untilVs and waitPlaying wait in
 * bounded frame loops, and shownWin reads the result panel's private isWin by reflection. The
 * first test covers portrait orientation, split props and coins, a bomb sent to the rival, a shop
 * purchase, the win count and a restart that keeps the scores. The second covers the small-screen
 * warning, odd splits and how time-outs score.
 */
package com.fd.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.main.FindSomethingGame;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.container.VsResultPanel;
import com.fd.ui.widget.FDDialog;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J16: VS from the menu. The host's surface stays 800x480, so each player's 800x960 stage maps
 * its panel onto half of it: player 1 the bottom half, player 2 the top half, turned round.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VsTest {

	/** Taps the point x, y of a screen's stage, wherever its camera shows it. */
	static void tapStage(GameHost host, PlayScreen screen, float x, float y) {
		// The result has its origin at the top left, which is what host.tap takes.
		Vector2 p = screen.stage.stageToScreenCoordinates(new Vector2(x, y));
		host.tap(p.x, p.y);
	}

	static void tap(GameHost host, PlayScreen screen, Actor actor) {
		// The actor's centre in its stage's coordinates.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tapStage(host, screen, p.x, p.y);
	}

	/** Scrolls the strip to a picture of an open target that a tap at its centre hits, and taps it. */
	static boolean findOne(GameHost host, PlayScreen screen) {
		PlayPanel panel = screen.playPanel;
		// Tries target slots 0 to 2, skipping null ones, and returns false when no picture can be
		// hit.
		for (int i = 0; i < 3; i++) {
			if (panel.findAnswers[i] == null)
				continue;
			for (PictureElementButton b : panel.picturePanel.pContainerGroup.pEGroup.get_pictureBtns()) {
				// Prop pictures are skipped, so only target pictures are tapped.
				if (b instanceof PropElementButton || !b.element.types.contains(panel.findAnswers[i].answer))
					continue;
				// Subtracting 390, half the 780-wide window, centres b in view; the frame lets the
				// scroll take effect before hit testing.
				panel.picturePanel.findPicturePanel.scrollX(b.getX() + b.getWidth() / 2 - 390);
				host.frame();
				Vector2 p = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
				// A touchable hit test shows whether the centre lands on b or its children, or
				// whether something else covers it.
				Actor hit = screen.stage.hit(p.x, p.y, true);
				if (hit != null && hit.isDescendantOf(b)) {
					tapStage(host, screen, p.x, p.y);
					return true;
				}
			}
		}
		return false;
	}

	/** Waits for the VS screen and the end of both countdowns. */
	static VSScreen untilVs(GameHost host) {
		// Waits at most 3600 frames for the VS screen.
		for (int i = 0; i < 3600 && !host.screen().equals("VSScreen"); i++)
			host.frame();
		VSScreen vs = host.game().vsScreen;
		waitPlaying(host, vs);
		return vs;
	}

	static void waitPlaying(GameHost host, VSScreen vs) {
		// Both panels stay paused through their countdowns, so this waits until both play, for at
		// most 600 frames.
		for (int i = 0; i < 600 && (vs.playScreen1.playPanel.isPause || vs.playScreen2.playPanel.isPause); i++)
			host.frame();
	}

	static boolean shownWin(VSPlayScreen screen) throws ReflectiveOperationException {
		assertTrue(screen.vsResultPanel.isVisible());
		// isWin is private in VsResultPanel, so it is read through reflection after the panel is
		// checked as visible.
		java.lang.reflect.Field isWin = VsResultPanel.class.getDeclaredField("isWin");
		isWin.setAccessible(true);
		return isWin.getBoolean(screen.vsResultPanel);
	}

	@Test
	public void vsIsARaceInPortraitThatKeepsTheScoresAcrossRounds() throws Exception {
		GameHost host = new GameHost();
		// Each player gets half of the coins: 2000 gives 1000 each, as asserted below.
		Setting.coinNum = 2000;
		host.tap(400, 250);
		VSScreen vs = untilVs(host);
		VSPlayScreen p1 = vs.playScreen1, p2 = vs.playScreen2;
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, p1.propNums);
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, p2.propNums);
		assertEquals(1000, p1.hasCoins);
		assertEquals(1000, p2.hasCoins);
		assertEquals(180, p1.playPanel.timer.getCurrentLeftTime(), 1);
		assertEquals(180, p2.playPanel.timer.getCurrentLeftTime(), 1);
		// Screen y grows downward, so player 1's stage centre landing below 240 means player 1 has
		// the bottom half.
		assertTrue(p1.stage.stageToScreenCoordinates(new Vector2(400, 240)).y > 240);
		assertTrue(p2.stage.stageToScreenCoordinates(new Vector2(400, 240)).y < 240);

		// Player 1's bomb marks player 2's strip and not its own, uses slot 3 of player 1's props,
		// and also takes the shared bomb stock from 3 to 2.
		tap(host, p1, p1.playPanel.propBtn_bomb);
		host.run(1);
		assertTrue(p2.playPanel.picturePanel.pContainerGroup.isHashDirty());
		assertFalse(p1.playPanel.picturePanel.pContainerGroup.isHashDirty());
		assertEquals(0, p1.propNums[3]);
		assertEquals(2, Setting.propBomb_Num);

		// Player 1, with no Time left, buys one with a share of exactly its price.
		p1.propNums[1] = 0;
		tap(host, p1, p1.playPanel.propBtn_time);
		assertTrue(p1.shopPanel.isVisible());
		tapStage(host, p1, 347, 60); // Time's Buy, 1000
		// The purchase spends player 1's 1000 coins and raises both its slot and the shared stock,
		// 3 to 4. Setting.coinNum falls from 2000 to 1000.
		assertEquals(0, p1.hasCoins);
		assertEquals(1, p1.propNums[1]);
		assertEquals(4, Setting.propTime_Num);
		assertEquals(1000, Setting.coinNum);
		tap(host, p1, p1.shopPanel.getChildren().get(1)); // close
		assertFalse(p1.shopPanel.isVisible());
		waitPlaying(host, vs);

		// Player 2 keeps one target behind, so both clocks gain the same bonuses.
		for (int i = 0; i < 30 && !p1.vsResultPanel.isVisible(); i++) {
			assertTrue(findOne(host, p1));
			// Player 2 finds one only when it is two behind, so it stays exactly one target
			// behind.
			if (p2.playPanel.foundClassify_num < p1.playPanel.foundClassify_num - 1)
				findOne(host, p2);
		}
		host.run(1);
		assertEquals(9, p1.playPanel.foundClassify_num);
		assertTrue(shownWin(p1));
		assertFalse(shownWin(p2));
		assertEquals(1, vs.score1);
		assertEquals(0, vs.score2);
		// The two players' coins together equal the global count after the round.
		assertEquals(Setting.coinNum, p1.hasCoins + p2.hasCoins);
		assertTrue(p1.hasCoins > 0);

		// A restart from player 2 clears the found counts and clocks but keeps the score at 1 to
		// 0.
		tap(host, p2, p2.vsResultPanel.getChildren().get(1)); // player 2's Restart
		waitPlaying(host, vs);
		assertFalse(p1.vsResultPanel.isVisible());
		assertEquals(0, p1.playPanel.foundClassify_num);
		assertEquals(180, p2.playPanel.timer.getCurrentLeftTime(), 1);
		assertEquals(1, vs.score1);

		// 770, 450 in player 1's stage is its pause button.
		tapStage(host, p1, 770, 450); // player 1's pause button
		tap(host, p1, p1.pausePanel.getChildren().get(0)); // Menu
		assertEquals("MenuScreen", host.screen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
	}

	@Test
	public void aSmallScreenWarnsFirstAndATimeOutLosesUnlessBothClocksRunOut() throws Exception {
		GameHost host = new GameHost();
		// A screen_size of 0 makes VS show a warning first, on the menu.
		FindSomethingGame.screen_size = 0;
		Setting.propEye_Num = 5;
		Setting.coinNum = 301;
		host.tap(400, 250);
		FDDialog warning = host.game().menuScreen.warningDialog;
		assertTrue(warning.isVisible());
		assertEquals("MenuScreen", host.screen());
		host.tap(warning.getChildren().get(0));
		VSScreen vs = untilVs(host);
		VSPlayScreen p1 = vs.playScreen1, p2 = vs.playScreen2;
		// Player 2 gets 2 of the 5 Eyes, and 301 coins halve to 150 in integer division.
		assertEquals(2, p2.propNums[0]);
		assertEquals(150, p2.hasCoins);

		// Taking 179 of the 180 s leaves about a second, which the 1.5 s run uses up, so player 1
		// loses.
		p1.playPanel.timer.reduceSeconds(179);
		host.run(1.5f);
		assertFalse(shownWin(p1));
		assertTrue(shownWin(p2));
		assertEquals(0, vs.score1);
		assertEquals(1, vs.score2);

		tap(host, p1, p1.vsResultPanel.getChildren().get(1));
		waitPlaying(host, vs);
		// When both clocks run out, neither player wins and the scores stay 0 to 1.
		p1.playPanel.timer.reduceSeconds(179);
		p2.playPanel.timer.reduceSeconds(179);
		host.run(1.5f);
		assertFalse(shownWin(p1));
		assertFalse(shownWin(p2));
		assertEquals(0, vs.score1);
		assertEquals(1, vs.score2);
	}
}
