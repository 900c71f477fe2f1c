/*
 * Robolectric tests that drive a GameHost with taps, back presses and frames to check pausing in a
 * level of scene 1. The first test checks that pausing freezes the timer and that back toggles
 * between pause and play. It then leaves through the pause menu, checks that the play state is
 * saved to the "scene1" preferences, and re-enters from the map to find the same strip, targets
 * and time under the pause panel. The second test plants an unreadable save and checks that the
 * level starts fresh and playable. LevelSteps reaches the level, and forget runs after each test.
 */
package com.fd.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.container.LevelSteps;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.PictureElementButton;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J13: pausing a level, and the paused level saved and resumed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseTest {

	/**
	 * Builds a fingerprint of the strip from each picture's name and position, in get_pictureBtns
	 * order. Two calls on an unchanged layout give equal strings, and a moved or swapped picture
	 * changes the string.
	 */
	static String strip(PlayPanel pp) {
		StringBuilder s = new StringBuilder();
		for (PictureElementButton b : pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns())
			s.append(b.element.getName()).append('@').append(b.getX()).append(',').append(b.getY()).append(' ');
		return s.toString();
	}

	/**
	 * The "scene1" preferences file is where these tests read the saved "playInf" string and plant
	 * bad values.
	 */
	static SharedPreferences scene1(GameHost host) {
		return host.activity.getSharedPreferences("scene1", Context.MODE_PRIVATE);
	}

	@After
	public void forget() {
		LevelSteps.forget();
	}

	@Test
	public void aPausedLevelLeftByMenuComesBackTheSameUnderThePausePanel() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.enter(host, 3);
		PlayScreen screen = host.game().playScreen;
		host.tap(770, 30);
		assertTrue(screen.pausePanel.isVisible());
		// Game state is 2 while paused and 1 while playing, as the asserts below rely on.
		assertEquals(2, screen.gameState.state);
		float left = pp.timer.getCurrentLeftTime();
		// A second of frames while paused must leave the remaining time exactly unchanged, with
		// zero tolerance.
		host.run(1);
		assertEquals(left, pp.timer.getCurrentLeftTime(), 0);
		host.tap(485, 317);
		assertFalse(screen.pausePanel.isVisible());
		assertEquals(1, screen.gameState.state);
		assertTrue(pp.timer.getCurrentLeftTime() < left);
		// Three back presses alternate pause and play, so back toggles the pause rather than only
		// setting it.
		host.back();
		assertEquals(2, screen.gameState.state);
		host.back();
		assertEquals(1, screen.gameState.state);
		host.back();
		assertEquals(2, screen.gameState.state);

		// Captured while paused, so the restored level must match these strings exactly.
		String pictures = strip(pp), targets = Arrays.toString(pp.findAnswers), play = pp.get_gameStateInfStr();
		left = pp.timer.getCurrentLeftTime();
		host.tap(299, 317);
		assertEquals("SceneScreen", host.screen());
		assertFalse(Setting.scene_levels_isOver[1]);
		// The saved playInf is the panel's own state string, and the level is still not marked
		// over.
		assertEquals(play, scene1(host).getString("playInf", null));

		host.tap(750, 50);
		host.tap(400, 240);
		// Waits at most 1200 frames for the map to bring the level back.
		for (int i = 0; i < 1200 && !host.screen().equals("PlayScreen"); i++)
			host.frame();
		host.run(1);
		assertEquals(3, pp.levelId);
		assertTrue(screen.pausePanel.isVisible());
		assertEquals(2, screen.gameState.state);
		assertEquals(pictures, strip(pp));
		assertEquals(targets, Arrays.toString(pp.findAnswers));
		// The restored time must match the time at leaving to within 0.001 s.
		assertEquals(left, pp.timer.getCurrentLeftTime(), 0.001f);
		host.tap(485, 317);
		assertEquals(1, screen.gameState.state);
	}

	@Test
	public void aSaveThatCannotBeReadStartsTheLevelAfreshAndPlayable() {
		GameHost host = new GameHost();
		// The unreadable save is planted before the level starts, and the level is left not marked
		// over.
		scene1(host).edit().putString("loadedPics", "6%1,1,0,0,0,1").putString("playInf", "bad").commit();
		Setting.scene_levels_isOver[1] = false;
		PlayPanel pp = LevelSteps.start(host, 3);
		PlayScreen screen = host.game().playScreen;
		assertFalse(screen.pausePanel.isVisible());
		assertEquals(1, screen.gameState.state);
		// A fresh start has chosen its first target and is playing, not paused under the restore.
		assertNotNull(pp.findAnswers[0]);
		host.back();
		assertTrue(screen.pausePanel.isVisible());
		assertEquals(2, screen.gameState.state);
	}
}
