/*
 * Tests coin levels of scene 1, where the strip holds only prop pictures and no targets. The first
 * test collects 30 gold by quick presses, waits for the end of the time and checks three stars,
 * the coin victory panel, the paid coins and the return to the map. The second checks that a bomb
 * or the last gold ends the level early. runUntilOver frames while the game is in state 1, for at
 * most 1200 frames.
 */
package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J11: the coin levels 5, 10, 15, 20 and 25. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CoinLevelTest {

	static void runUntilOver(GameHost host) {
		for (int i = 0; i < 1200 && host.game().playScreen.gameState.state == 1; i++)
			host.frame();
		host.run(1);
	}

	@After
	public void forget() {
		LevelSteps.forget();
	}

	@Test
	public void thirtyGoldIn15sWinThreeStarsOnTheCoinVictoryPanel() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.enter(host, 5);
		assertEquals(PlayPanel.coin_level, pp.level_type);
		// A coin level gives at most 15 s.
		assertTrue(pp.timer.getCurrentLeftTime() <= 15);
		// A coin level has no target in the first slot.
		assertNull(pp.findAnswers[0]);
		for (PictureElementButton b : pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns())
			assertTrue(b instanceof PropElementButton && !b.element.getName().equals("Hourglass01"));

		int coins = Setting.coinNum;
		int tapped = 0;
		// Iterates a copy, since taps can remove buttons from the live list; tapped caps the
		// presses at 30.
		for (PictureElementButton b : new ArrayList<>(pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns())) {
			if (tapped < 30 && b.element.getName().equals("Gold02")) {
				Vector2 at = LevelSteps.show(host, pp, b);
				// press takes two frames instead of tap's extra second, so 30 presses fit into the
				// 15 s.
				LevelSteps.press(host, at.x, at.y);
				tapped++;
			}
		}
		host.run(1);
		assertEquals(30, pp.findCoinNum);
		runUntilOver(host);
		VictoryPanel victory = host.game().playScreen.victoryPanel;
		assertEquals(3, host.game().playScreen.gameState.state);
		assertTrue(victory.isVisible());
		assertFalse(victory.restartBtn.isVisible());
		assertFalse(victory.fdProgress.isVisible());
		assertEquals(3, Setting.scene_levels_stars[4]);
		for (int i = 0; i < 600 && !victory.coinNumAnimation.isOver(); i++)
			host.frame();
		// 30 gold at 5 coins is 150, plus 3 stars at 5 is 15, so the count rises by 165.
		assertEquals(coins + 30 * 5 + 3 * 5, Setting.coinNum);

		Vector2 menu = victory.menuBtn.localToStageCoordinates(new Vector2(20, 20));
		// Stage y runs upward, so 480 minus y gives the screen y for the tap.
		host.tap(menu.x, 480 - menu.y);
		assertEquals("SceneScreen", host.screen());
		// Level 5 now counts as reached in scene 1.
		assertEquals(5, Setting.scene_levels_cur[1]);
	}

	@Test
	public void aBombOrTheLastGoldEndsTheCoinLevelBeforeTheTime() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.start(host, 5);
		LevelSteps.tap(host, pp, "Bomb01");
		// The bomb ends the level in state 3 with time to spare and one star.
		assertEquals(3, host.game().playScreen.gameState.state);
		assertTrue(pp.timer.getCurrentLeftTime() > 5);
		assertEquals(1, Setting.scene_levels_stars[4]);

		pp = LevelSteps.start(host, 5);
		assertFalse(host.game().playScreen.victoryPanel.isVisible());
		// One short of the generated gold, so the next gold is the last one.
		pp.findCoinNum = pp.generate_CoinNum - 1;
		LevelSteps.tap(host, pp, "Gold02");
		assertEquals(3, host.game().playScreen.gameState.state);
		assertTrue(pp.timer.getCurrentLeftTime() > 5);
		assertTrue(host.game().playScreen.victoryPanel.isVisible());
	}
}
