package com.fd.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.container.EndlessResultPanel;
import com.fd.ui.container.PlayPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: Endless, scene 0 of the carousel, played until the clock runs out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndlessTest {

	/**
	 * From the menu to a running Endless game, with a character made and the tutorial done, as
	 * the given role with the given level of the endless-time skill.
	 */
	static PlayScreen toEndless(GameHost host, int role, int skill) {
		Setting.isCreatedRole = true;
		host.game().menuScreen.selectedRole(role);
		Setting.skill_levels[6] = skill;
		Setting.isTutorial = false;
		Setting.scene_lockState[0] = 1;
		host.tap(400, 163); // Story: the carousel, on scene 1
		host.tap(779, 240); // the right arrow: scene 0
		host.tap(753, 49); // Next
		for (int i = 0; i < 3600 && !host.screen().equals("PlayScreen"); i++)
			host.frame();
		PlayScreen screen = host.game().playScreen;
		for (int i = 0; i < 600 && screen.playPanel.isPause; i++)
			host.frame();
		assertEquals(3, host.game().gameMode);
		return screen;
	}

	/** Runs the clock out, then waits for the panel to land and count its coins. */
	static void timeOut(GameHost host, PlayScreen screen) {
		for (int i = 0; i < 900 && !screen.endlessResultPanel.isVisible(); i++) {
			screen.playPanel.timer.reduceSeconds((int) screen.playPanel.timer.getCurrentLeftTime());
			host.frame();
		}
		host.run(2);
	}

	@Test
	public void endlessAddsTimePerTargetAndEndsWithTheRecordAndCoins() {
		GameHost host = new GameHost();
		Setting.maxRecord = 1;
		PlayScreen screen = toEndless(host, 1, 0);
		PlayPanel panel = screen.playPanel;
		assertEquals(60, panel.timer.getCurrentLeftTime(), 1);
		while (panel.endlessFindCount < 2)
			assertTrue(VsTest.findOne(host, screen));
		host.run(2.5f);
		assertTrue(panel.timer.getCurrentLeftTime() > 60);
		for (int i = 0; i < 3; i++)
			assertNotNull(panel.findAnswers[i]);

		int found = panel.endlessFindCount, coins = Setting.coinNum;
		timeOut(host, screen);
		EndlessResultPanel result = screen.endlessResultPanel;
		assertTrue(result.isVisible());
		assertEquals(found, Setting.maxRecord);
		assertEquals(coins + 5 * found, Setting.coinNum);

		VsTest.tap(host, screen, result.getChildren().get(2)); // Role
		assertTrue(screen.rolePanel.isVisible());
		host.back();
		assertFalse(screen.rolePanel.isVisible());
		VsTest.tap(host, screen, result.getChildren().get(1)); // Restart
		assertFalse(result.isVisible());
		assertEquals(1, screen.gameState.state);
		assertEquals(0, panel.endlessFindCount);
		assertEquals(60, panel.timer.getCurrentLeftTime(), 2);

		timeOut(host, screen);
		VsTest.tap(host, screen, result.getChildren().get(0)); // Menu
		assertEquals("SceneScreen", host.screen());
	}

	@Test
	public void roleAndSkillLengthenTheClockAndAPoorerRunKeepsTheRecord() {
		GameHost host = new GameHost();
		Setting.maxRecord = 50;
		PlayScreen screen = toEndless(host, 6, 1);
		assertEquals(100 + 15, screen.playPanel.timer.getCurrentLeftTime(), 1);

		// Wipe with nothing to wipe: a prompt, and the stock is kept.
		VsTest.tap(host, screen, screen.playPanel.propBtn_wipe);
		assertTrue(screen.promptDialog.isVisible());
		assertEquals(3, Setting.propWipe_Num);
		VsTest.tap(host, screen, screen.promptDialog.getChildren().get(0));
		assertFalse(screen.playPanel.isPause);

		int coins = Setting.coinNum;
		timeOut(host, screen);
		assertTrue(screen.endlessResultPanel.isVisible());
		assertEquals(50, Setting.maxRecord);
		assertEquals(coins, Setting.coinNum);
	}
}
