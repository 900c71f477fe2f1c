package com.fd.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.fd.main.GameHost;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** J23 J29: settings, and what outlives a pause, a new launch and a loss of focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LifecycleTest {

	int plays;

	static boolean menuMusic() {
		return AudioProcess.musics.get(0).music.isPlaying();
	}

	/** J23 */
	@Test
	public void settingsTurnSoundAndMusicOffAndOnFromThenOn() {
		GameHost host = new GameHost();
		Sound counted = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> {
					if (m.getName().equals("play"))
						plays++;
					return m.getReturnType() == long.class ? 0L : null;
				});
		for (FdSound s : AudioProcess.sounds)
			s.sound = counted;
		assertTrue(menuMusic());
		host.tap(360, 419); // Setting
		host.tap(307, 208); // music
		assertFalse(Setting.musicOn);
		assertFalse(menuMusic());
		host.tap(458, 208); // sound
		assertFalse(Setting.soundOn);
		plays = 0;
		host.tap(221, 127); // close: silent now
		assertEquals(0, plays);
		host.tap(360, 419);
		host.tap(458, 208);
		host.tap(307, 208);
		assertTrue(Setting.soundOn && Setting.musicOn);
		assertTrue(menuMusic());
		assertTrue(plays > 0);
	}

	/** Gives a field of each saved string, and the music setting, a value that depends on k. */
	static void progress(int k) {
		Setting.coinNum = k;
		Setting.scene_levels_stars[1] = k;
		Setting.isCreatedRole = k == 1;
		Setting.achievement_state[0] = k;
		Setting.scene_lockState[2] = k;
		Setting.skill_levels[0] = k;
		Setting.canPlay = k == 1;
		Setting.musicOn = k != 1;
	}

	/** J29 */
	@Test
	public void progressOutlivesTheActivityAndAResumeReturnsToTheScreen() {
		GameHost host = new GameHost();
		progress(1);
		host.pause();
		progress(0);
		host = new GameHost();
		assertEquals(1, Setting.coinNum);
		assertEquals(1, Setting.scene_levels_stars[1]);
		assertEquals(1, Setting.achievement_state[0]);
		assertEquals(1, Setting.scene_lockState[2]);
		assertEquals(1, Setting.skill_levels[0]);
		assertTrue(Setting.canPlay);
		assertFalse(Setting.musicOn);
		assertFalse(menuMusic());
		host.tap(400, 163); // Story: the character is kept, so the scenes open
		assertEquals("SceneScreen", host.screen());

		host.pause();
		host.controller.resume();
		host.frame();
		assertEquals("LoadingScreen", host.screen());
		host.back(); // ignored while loading
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		host.untilLoaded();
		assertEquals("SceneScreen", host.screen());
	}

	/** Music stops when the window loses the focus and comes back with it, but plays on under the exit dialog. */
	@Test
	public void musicFollowsTheWindowFocusButNotTheExitDialogs() {
		GameHost host = new GameHost();
		host.controller.windowFocusChanged(false);
		assertFalse(menuMusic());
		host.controller.windowFocusChanged(true);
		assertTrue(menuMusic());
		host.back(); // the exit dialog takes the focus
		host.controller.windowFocusChanged(false);
		assertTrue(menuMusic());
	}
}
