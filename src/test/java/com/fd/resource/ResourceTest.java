/*
 * Checks how Resource picks and queues picture packs: the pack count and screen number for each
 * game mode and screen class, the marking of distinct pack slots drawn from MathUtils.random, and
 * the choice between a resumed level's saved packs and a new draw. The tests replace shared
 * statics, so restore hands back the generator and the pad flag after each one.
 */
package com.fd.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.MathUtils;
import com.fd.main.FindSomethingGame;
import com.fd.ui.container.ScenePanel;
import com.fd.utils.GenerateMap_new;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

	/**
	 * Kept so that a test which swaps in a fixed generator can put the shared one back.
	 */
	final Random random = MathUtils.random;

	@After
	public void restore() {
		MathUtils.random = random;
		FindSomethingGame.isPad = false;
	}

	/**
	 * Counts the marked slots of load_states and fails at once on any entry other than 0 or 1, so
	 * with six slots it returns 0 to 6.
	 */
	static int packs() {
		int n = 0;
		for (int s : Resource.load_states) {
			assertTrue(s == 0 || s == 1);
			n += s;
		}
		return n;
	}

	@Test
	public void loadParametersFollowModeAndScreenClass() {
		// mode, screen class (3 = pad), load_num, screen_num; story rows for scene 4
		int[][] table = { { 1, 0, 2, 8 }, { 1, 1, 3, 11 }, { 1, 2, 4, 6 }, { 1, 3, 3, 5 },
				{ 2, 0, 2, 8 }, { 2, 1, 2, 8 }, { 2, 2, 3, 6 }, { 2, 3, 3, 5 },
				{ 3, 0, 3, 10 }, { 3, 1, 3, 10 }, { 3, 2, 4, 6 }, { 3, 3, 3, 5 } };
		for (int[] row : table) {
			// Row class 3 stands for a pad, which sets isPad and gives screen_size 3 % 3 = 0;
			// classes 0 to 2 leave isPad false.
			FindSomethingGame.isPad = row[1] == 3;
			FindSomethingGame.screen_size = row[1] % 3;
			Resource.getLoadParas(row[0], 4);
			assertEquals(Arrays.toString(row), row[2], Resource.load_num);
			assertEquals(Arrays.toString(row), row[3], Resource.screen_num);
		}
	}

	@Test
	public void packChoiceMarksDistinctSlots() {
		MathUtils.random = new Random() {
			public int nextInt(int bound) {
				return 4; // every draw hits slot 4: the next free ones wrap round
			}
		};
		Resource.load_num = 3;
		// Each of the three draws gives 4: the first marks slot 4, and the later ones move on from
		// taken slots to 5 and then 0.
		Resource.getRandomLoadInts();
		assertArrayEquals(new int[] { 1, 0, 0, 0, 1, 1 }, Resource.load_states);

		MathUtils.random = random;
		Resource.load_num = 9; // more than there are: all six
		Resource.getRandomLoadInts();
		assertEquals(6, packs());
		Resource.load_num = 2;
		// Asking for 2 right after all six were marked gives exactly 2, so each call starts again
		// from cleared slots.
		Resource.getRandomLoadInts();
		assertEquals(2, packs());
	}

	@Test
	public void aResumedLevelLoadsTheSavedPacksAndAMissingSaveFallsBackToANewChoice() {
		final List<String> queued = new ArrayList<String>();
		// Records each requested file name instead of loading it, so the test sees what
		// preLoad_pics queues.
		Resource.mAssetManager = new AssetManager() {
			public synchronized <T> void load(String file, Class<T> type, AssetLoaderParameters<T> p) {
				queued.add(file);
			}
		};
		Resource.generateMap_new = new GenerateMap_new();
		FindSomethingGame game = new FindSomethingGame(Robolectric.buildActivity(Activity.class).get());
		game.gameMode = 1;
		FindSomethingGame.screen_size = 1; // mid: 3 packs, screen_num 8 + (scene - 1)
		ScenePanel.sceneId = 2;
		Setting.scene_levels_isOver[2] = true; // a new game
		Resource.preLoad_pics(game, 2, 1);
		assertEquals(3, packs());
		assertEquals(9, Resource.generateMap_new.screen_num);
		// Three numbered packs, plus the scene's own s2.pack.
		assertEquals(4, queued.size());
		assertTrue(queued.contains("data/pictures/s2.pack"));
		for (int i = 0; i < 6; i++)
			assertEquals(Resource.load_states[i] == 1, queued.contains("data/pictures/" + (i + 1) + ".pack"));

		game.save.getPreference(2); // what save_gameData does with the packs
		game.save.edit = game.save.mPreferences.edit();
		game.save.save_loadedPics();
		game.save.edit.commit();
		int[] saved = Resource.load_states.clone();
		Arrays.fill(Resource.load_states, 0);
		FindSomethingGame.screen_size = 2; // a new choice would take 4
		Setting.scene_levels_isOver[2] = false;
		queued.clear();
		// The saved packs come back, so four files are queued again: the three saved packs and
		// s2.pack, not a new draw of four.
		Resource.preLoad_pics(game, 2, 1);
		assertArrayEquals(saved, Resource.load_states);
		assertEquals(4, queued.size());

		ScenePanel.sceneId = 3;
		Setting.scene_levels_isOver[3] = false; // nothing saved for scene 3
		// Scene 3 has no saved packs, so its level is treated as new: isOver is set and four packs
		// are drawn for screen_size 2.
		Resource.preLoad_pics(game, 3, 1);
		assertTrue(Setting.scene_levels_isOver[3]);
		assertEquals(4, packs());
	}
}
