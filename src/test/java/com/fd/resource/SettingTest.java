/*
 * Round-trips the saved settings through the shared preferences that a new activity gives Setting
 * before each test. Values written for k = 1 must come back after the fields are overwritten with
 * k = 2, and a load with nothing saved must give a fresh install's values. It also checks that
 * tutorialOver and save each write their own fields at once.
 */
package com.fd.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Before
	public void prefs() {
		// Each test gets a new Robolectric activity, so the preferences start empty and the second
		// test finds nothing saved.
		Setting.getSharedPreferences(Robolectric.buildActivity(Activity.class).get());
	}

	/** Gives a field of every saved string a value that depends on k. */
	static void state(int k) {
		Setting.soundOn = k == 1;
		Setting.musicOn = k != 1;
		Setting.coinNum = 1000 + k;
		Setting.propEye_Num = 10 + k;
		Setting.propLive_Num = 20 + k;
		Setting.hasTitleId = k;
		Setting.maxLevel = 5 + k;
		Setting.fiftyNum = 30 + k; // the 19th, last base value
		Setting.roleName = "name" + k;
		Setting.possessRoleStates[7] = k;
		Setting.isCreatedRole = k == 1;
		Setting.selectedRoleId = k + 2;
		Setting.scene_levels_cur[5] = 10 + k;
		Setting.scene_levels_isOver[2] = k == 1;
		Setting.scene_levels_stars[149] = k;
		Setting.maxRecord = 70 + k;
		Setting.achievement_state[32] = k;
		Setting.scene_lockState[4] = k;
		Setting.skill_levels[6] = k;
		Setting.lastUsedTime = 123456789L * k;
		Setting.canPlay = k == 1;
		// 2.5 * k gives 2.5 for k = 1 and 5.0 for k = 2, so the float must survive the round trip
		// exactly.
		Setting.exp = 2.5f * k;
		Setting.startGameNum = k;
		Setting.isRate = k == 1;
	}

	@Test
	public void whatIsSavedIsLoadedBack() {
		state(1);
		Setting.save_inf();
		// Every field now differs from what was saved, so each assertion below passes only if load
		// reads the stored value.
		state(2);
		Setting.load();
		assertTrue(Setting.soundOn);
		assertFalse(Setting.musicOn);
		assertEquals(1001, Setting.coinNum);
		assertEquals(11, Setting.propEye_Num);
		assertEquals(21, Setting.propLive_Num);
		assertEquals(1, Setting.hasTitleId);
		assertEquals(6, Setting.maxLevel);
		assertEquals(31, Setting.fiftyNum);
		assertEquals("name1", Setting.roleName);
		assertEquals(1, Setting.possessRoleStates[7]);
		assertTrue(Setting.isCreatedRole);
		assertEquals(3, Setting.selectedRoleId);
		assertEquals(11, Setting.scene_levels_cur[5]);
		assertTrue(Setting.scene_levels_isOver[2]);
		assertEquals(1, Setting.scene_levels_stars[149]);
		assertEquals(71, Setting.maxRecord);
		assertEquals(1, Setting.achievement_state[32]);
		assertEquals(1, Setting.scene_lockState[4]);
		assertEquals(1, Setting.skill_levels[6]);
		assertEquals(123456789L, Setting.lastUsedTime);
		assertTrue(Setting.canPlay);
		assertEquals(2.5f, Setting.exp, 0);
		assertEquals(1, Setting.startGameNum);
		assertTrue(Setting.isRate);
		assertTrue(Setting.isTutorial);

		Setting.scene_lockState[0] = 1; // the tutorial's end opens Endless, saved at once
		Setting.tutorialOver();
		// Cleared in memory, so that only the stored value can bring the 1 back.
		Setting.scene_lockState[0] = 0;
		Setting.load();
		assertFalse(Setting.isTutorial);
		assertEquals(1, Setting.scene_lockState[0]);

		Setting.coinNum = 77; // save() keeps coins and props for the next start
		Setting.propBomb_Num = 8;
		Setting.save();
		// Zeroed in memory: the 77 and the 8 must come from what save() stored.
		Setting.coinNum = Setting.propBomb_Num = 0;
		Setting.load();
		assertEquals(77, Setting.coinNum);
		assertEquals(8, Setting.propBomb_Num);
	}

	@Test
	public void aFreshInstallStartsWith500CoinsAnd3OfEachProp() {
		state(1);
		Setting.adFree = true;
		Setting.isTutorial = false;
		// Nothing was saved in this test, so load replaces the k = 1 values and the flags set
		// above with the install defaults checked below.
		Setting.load();
		assertEquals(500, Setting.coinNum);
		for (int n : new int[] { Setting.propEye_Num, Setting.propTime_Num, Setting.propWipe_Num,
				Setting.propBomb_Num, Setting.propLive_Num })
			assertEquals(3, n);
		assertTrue(Setting.soundOn && Setting.musicOn && Setting.isTutorial);
		assertFalse(Setting.adFree || Setting.canPlay);
		assertEquals(0, Setting.scene_levels_stars[149]);
		assertEquals(0, Setting.achievement_state[32]);
		assertEquals(0, Setting.startGameNum);
	}
}
