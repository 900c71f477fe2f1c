/*
 * One test checks that a fresh GameHost lands on the menu with 500 coins and three of each
 * powerup, and that tapping Story asks for a character.
 */
package com.fd.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fd.main.GameHost;
import com.fd.resource.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J1: the start goes through the loading screen to the menu of a fresh install. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void aFreshInstallStartsOnTheMenuAndStoryAsksForACharacter() {
		GameHost host = new GameHost();
		assertEquals("MenuScreen", host.screen());
		assertEquals(500, Setting.coinNum);
		assertEquals(3, Setting.propEye_Num);
		assertEquals(3, Setting.propTime_Num);
		assertEquals(3, Setting.propWipe_Num);
		assertEquals(3, Setting.propLive_Num);
		// Story sits at 400, 163, the same point LevelSteps.enter taps first.
		host.tap(400, 163);
		assertTrue(host.game().menuScreen.roleSelectPanel.isVisible());
	}
}
