/*
 * Tests the level logic under Robolectric: the level table, the per-class element counts, how
 * targets and their counts are picked for a level's first and later rounds and for endless play,
 * map placement without overlaps, and wrapped text height. Tests swap MathUtils.random for a fixed
 * roller through roll and restore it after each test. The helper classes fills the shared Level's
 * counts. The helper panel starts the game once per test instance and resets the panel fields the
 * picking reads before each check.
 */
package com.fd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.fd.main.GameHost;
import com.fd.resource.Resource;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.PictureElementButton;
import com.fd.world.FindAnswer;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelTest {

	/**
	 * Kept so that restoreRandom can put back the generator that each test's roll replaces.
	 */
	final Random random = MathUtils.random;
	final Level level = new Level();

	@After
	public void restoreRandom() {
		MathUtils.random = random;
	}

	/** Every roll gives r, or the top of a shorter range (the largest count, the last candidate). */
	static void roll(final int r) {
		// Math.min keeps the answer inside nextInt's range: roll(100) against a bound of 3 gives
		// 2, the last index.
		MathUtils.random = new Random() {
			public int nextInt(int bound) {
				return Math.min(r, bound - 1);
			}
		};
	}

	/** Classes 1..classes with `each` elements apiece. */
	void classes(int classes, int each) {
		// Each call adds one element that belongs to one class only, so classes(6, 9) gives each
		// of classes 1..6 a count of 9.
		for (int c = 1; c <= classes; c++)
			for (int e = 0; e < each; e++)
				level.countTheClassifyNum(new ArrayList<Integer>(Arrays.asList(c)));
	}

	GameHost host;

	/** The started game's play panel, with the fields the picking reads set afresh. */
	PlayPanel panel(int sceneId, int levelId) {
		// The host is built only once per test instance. Its start runs on the real generator so
		// that a roll set up earlier does not steer it, and the roll is put back afterwards.
		if (host == null) {
			Random rolls = MathUtils.random;
			MathUtils.random = random; // the start rolls as it always does
			host = new GameHost();
			MathUtils.random = rolls;
		}
		PlayPanel p = host.game().playScreen.playPanel;
		// These are reset on every call so that one picking call's targets, used classes and found
		// count don't carry into the next check.
		p.findAnswers = new FindAnswer[3];
		p.alreadyFindClassify = new ArrayList<Integer>();
		p.addFindClassify = new ArrayList<FindAnswer>();
		p.sceneId = sceneId;
		p.levelId = levelId;
		p.foundClassify_num = p.endlessFindCount = 0;
		return p;
	}

	/**
	 * Counts the non-null target slots of findAnswers.
	 */
	static int filled(PlayPanel p) {
		int n = 0;
		for (FindAnswer a : p.findAnswers)
			n += a == null ? 0 : 1;
		return n;
	}

	@Test
	public void tableHasThirtyRowsPerSceneAndEveryTargetLevelAsksForTargets() {
		// Five scenes of thirty levels each makes 150 rows. Columns 0 and 1 hold the scene and
		// level. For target levels, column 2 is the target total and column 3 a factor whose
		// rounded product with it caps a target's count. Columns 4 to 6 are slot bands that add up
		// to 100.
		assertEquals(150, Level.levelString.length);
		for (int s = 1; s <= 5; s++)
			for (int l = 1; l <= 30; l++) {
				String[] row = Level.getLevel(s, l);
				assertEquals(s + " " + l, row[0] + " " + row[1]);
				// Levels 5, 10, 15, 20 and 25 are skipped, while level 30 is checked like any
				// target level.
				if (l % 5 == 0 && l < 30)
					continue; // coin levels have no targets
				int all = Integer.parseInt(row[2]);
				assertTrue(s + "/" + l, all >= 2 && MathUtils.round(all * Float.parseFloat(row[3])) >= 1);
				assertEquals(s + "/" + l, 100, Integer.parseInt(row[4]) + Integer.parseInt(row[5])
						+ Integer.parseInt(row[6]));
			}
	}

	@Test
	public void classCountsFollowElementsPlacedFoundAndReplaced() {
		// One element has classes 1 and 2, and one lists class 2 twice. The duplicate counts
		// twice, so class 2 ends at 3.
		level.countTheClassifyNum(new ArrayList<Integer>(Arrays.asList(1, 2)));
		level.countTheClassifyNum(new ArrayList<Integer>(Arrays.asList(2, 2)));
		assertEquals(1, (int) level.classifyNum.get(1));
		assertEquals(3, (int) level.classifyNum.get(2));

		PictureElementButton found = new PictureElementButton(0, 0);
		found.element = new PictureElement();
		found.element.types.addAll(Arrays.asList(1, 2));
		// Each find lowers every class of the element by one: class 2 goes 3, 2, 1, while class 1
		// goes 1, 0 and stays there.
		level.findAPicture(found);
		level.findAPicture(found);
		assertEquals(0, (int) level.classifyNum.get(1)); // stops at 0
		assertEquals(1, (int) level.classifyNum.get(2));
		// addPicture raises each of the element's classes by one again.
		level.addPicture(found);
		assertEquals(1, (int) level.classifyNum.get(1));
		assertEquals(2, (int) level.classifyNum.get(2));
	}

	@Test
	public void firstTargetsTakeTheRowsCountAndSlotBands() {
		classes(6, 9);
		// scene 3 level 1: "3 2.0 60 40 0": 3 targets, count up to 6; a roll <= 60 fills one slot
		roll(60);
		PlayPanel p = panel(3, 1);
		// The fixed roller also gives the count the top of its range, round(3 * 2.0) = 6.
		level.getAloneData_first(3, 1, p);
		assertEquals(3, p.findClassify_allNum);
		assertEquals(0, p.foundClassify_num);
		assertEquals(1, filled(p));
		assertEquals(6, p.findAnswers[0].num);

		roll(61); // 61..100 fill two
		p = panel(3, 1);
		level.getAloneData_first(3, 1, p);
		assertEquals(2, filled(p));
		assertNull(p.findAnswers[2]);
		// The two filled slots hold different classes.
		assertNotEquals(p.findAnswers[0].answer, p.findAnswers[1].answer);

		// scene 4 level 7: "6 0.8 20 30 50": count up to round(4.8) = 5; a roll above 50 fills all
		roll(100);
		p = panel(4, 7);
		level.getAloneData_first(4, 7, p);
		assertEquals(3, filled(p));
		for (FindAnswer a : p.findAnswers) {
			assertEquals(5, a.num);
			// Each chosen class is recorded both as used and among the added targets, and no class
			// repeats.
			assertTrue(p.alreadyFindClassify.contains(a.answer));
			assertTrue(p.addFindClassify.contains(a));
		}
		assertEquals(3, p.alreadyFindClassify.size());
		assertEquals(3, new java.util.HashSet<Integer>(p.alreadyFindClassify).size());
	}

	@Test
	public void aTargetCountFallsToWhatAnUnusedClassHoldsAndUsedClassesComeBackWhenAllAreUsed() {
		classes(2, 3); // classes 1, 2 hold 3 each
		for (int e = 0; e < 9; e++)
			level.countTheClassifyNum(new ArrayList<Integer>(Arrays.asList(3, 4)));
		PlayPanel p = panel(1, 1);
		// Classes 3 and 4 are already used, so the pick falls on 1 or 2. The requested 8 is cut to
		// the 3 elements such a class holds.
		p.alreadyFindClassify.addAll(Arrays.asList(3, 4));
		int[] t = level.getContentTarget(8, p);
		assertTrue(t[0] == 1 || t[0] == 2);
		assertEquals(3, t[1]);

		p.alreadyFindClassify.add(1); // class 2 alone is unused: it is taken, the used list stays
		t = level.getContentTarget(8, p);
		assertEquals(2, t[0]);
		assertEquals(3, t[1]);
		assertEquals(3, p.alreadyFindClassify.size());

		// With all four classes used, the used list is cleared and the pick may be 3 or 4, whose 9
		// elements allow the full 8.
		p.alreadyFindClassify.addAll(Arrays.asList(1, 2));
		t = level.getContentTarget(8, p);
		assertTrue(t[0] == 3 || t[0] == 4);
		assertEquals(8, t[1]);
		assertTrue(p.alreadyFindClassify.isEmpty());
	}

	@Test
	public void withNothingLeftToFindTheTargetSearchEndsWithACountOfNone() {
		classes(2, 1);
		PictureElementButton found = new PictureElementButton(0, 0);
		found.element = new PictureElement();
		found.element.types.addAll(Arrays.asList(1, 2));
		level.findAPicture(found); // no class holds an element any more
		PlayPanel p = panel(1, 1);
		p.alreadyFindClassify.add(1);
		// A count of 0 in slot 1 marks that no target could be given.
		assertEquals(0, level.getContentTarget(2, p)[1]);
	}

	@Test
	public void nextTargetsStopAtWhatIsLeftToFind() {
		classes(8, 9);
		roll(100);
		PlayPanel p = panel(3, 26); // "8 1.0 0 0 100"
		// getAloneData_next compares foundClassify_num with findClassify_allNum to tell how many
		// targets remain.
		p.findClassify_allNum = 8;
		p.foundClassify_num = 8;
		assertFalse(level.getAloneData_next(p)); // all found: the level is over
		assertEquals(0, filled(p));

		p.foundClassify_num = 7; // one left, three empty slots: one new target
		assertTrue(level.getAloneData_next(p));
		assertEquals(1, filled(p));

		p = panel(3, 26);
		p.findClassify_allNum = 8;
		p.foundClassify_num = 6; // two left, both on show: the empty slot stays empty
		// The two remaining targets already fill slots 0 and 1, so no new target is needed.
		p.findAnswers[0] = new FindAnswer(0, 1, 1);
		p.findAnswers[1] = new FindAnswer(1, 2, 1);
		assertTrue(level.getAloneData_next(p));
		assertNull(p.findAnswers[2]);

		roll(61); // scene 1 level 16 "4 1.0 60 40 0": the middle band fills two of three
		// panel leaves foundClassify_num at 0, so all four targets are left. Here the band, not
		// what is left, limits the fill to two.
		p = panel(1, 16);
		p.findClassify_allNum = 4;
		assertTrue(level.getAloneData_next(p));
		assertEquals(2, filled(p));
		assertNull(p.findAnswers[2]);
	}

	@Test
	public void endlessRefillsEverySlotWithACountCapThatGrowsPerCallUpToNine() {
		classes(8, 12);
		roll(100);
		PlayPanel p = panel(0, 0);
		// With roll(100), the first endless count takes the top of its range, 2.
		level.getEndlessData_first(p);
		assertEquals(2, p.findAnswers[0].num);

		p.findAnswers = new FindAnswer[3];
		p.foundClassify_num = p.findClassify_allNum; // endless never ends
		assertTrue(level.getEndlessData_next(p));
		for (FindAnswer a : p.findAnswers)
			assertEquals(1, a.num); // first call: cap 1

		p.findAnswers = new FindAnswer[3];
		// A large endlessFindCount takes the cap to its top of 9.
		p.endlessFindCount = 12;
		assertTrue(level.getEndlessData_next(p));
		for (FindAnswer a : p.findAnswers)
			assertEquals(9, a.num);
	}

	static boolean overlap(PictureElement a, PictureElement b) {
		// Two axis-aligned rectangles overlap only when they overlap on both axes, and edges that
		// merely touch do not count.
		return a.x < b.x + b.width && b.x < a.x + a.width && a.y < b.y + b.height && b.y < a.y + a.height;
	}

	@Test
	public void aMapThatNeverFillsOrAPictureNoCornerHoldsStillGivesAMapWithoutOverlaps() {
		// A fresh host loads the resources that the map and its pictures need.
		host = new GameHost();
		roll(0); // pictures are taken in list order, none turned
		GenerateMap_new map = Resource.generateMap_new;
		map.rate_occupy = 0.85f; // a common level's
		ArrayList<PictureElement> pictures = new ArrayList<PictureElement>();
		for (int i = 0; i < 120; i++)
			pictures.add(new PictureElement(Resource.props.findRegion("Bomb01"), true));
		// 80x80 pictures four to a column fill 320/380 of the map, under 0.85 however they fall
		assertEquals(120, map.getPicElements(new ArrayList<PictureElement>(pictures)).size());

		// An 80 by 400 picture with no classes, which cannot fit in the 380-high map at any
		// position.
		PictureElement tall = new PictureElement(new TextureAtlas.AtlasRegion(
				Resource.props.findRegion("Bomb01").getTexture(), 0, 0, 80, 400), new ArrayList<Integer>());
		pictures.add(tall); // taller than the 380 map, taken last
		ArrayList<PictureElement> placed = map.getPicElements(pictures);
		assertFalse(placed.contains(tall));
		// Every pair is checked, so leaving out the tall picture must not leave overlaps among the
		// rest.
		for (int i = 0; i < placed.size(); i++)
			for (int j = i + 1; j < placed.size(); j++)
				assertFalse(overlap(placed.get(i), placed.get(j)));
	}

	/** Runs a text layout in a thread of its own: one that never ends fails the test, not hangs it. */
	static float within(Callable<Float> layout) throws Exception {
		// The daemon thread does not keep the JVM alive if a layout loops forever. get throws
		// TimeoutException after ten seconds, which fails the test.
		FutureTask<Float> task = new FutureTask<Float>(layout);
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return task.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void aWordWiderThanTheLineIsLaidOutOnALineOfItsOwn() throws Exception {
		host = new GameHost();
		final BitmapFont font = Resource.wordsFont;
		final SpriteBatch batch = host.game().spriteBatch;
		final String[] words = "Tap the Congratulations sign".split(" ");
		// One pixel narrower than the long word, so that word cannot share a line with anything.
		final float width = font.getBounds(words[2]).width - 1;
		// Each line is expected to take the font's line height plus 10.
		float lines = 3 * (font.getBounds(words[0]).height + 10); // "Tap the", the long word, "sign"
		assertEquals(lines, within(() -> DrawStringUtil.getHeight_autoSpan(font, width, words)), 0.01f);
		assertEquals(lines, within(() -> DrawStringUtil.getHeight_autoSpan_ex(font, width, words)), 0.01f);
		// The draw variants need an open batch, and each returns the height it used.
		batch.begin();
		assertEquals(lines, within(() -> DrawStringUtil.drawWrap_mid(font, batch, 0, 400, width, words)), 0.01f);
		assertEquals(lines, within(() -> DrawStringUtil.drawWrapped_autoSpan(font, batch, 0, 400, width, words)), 0.01f);
		assertEquals(lines, within(() -> DrawStringUtil.drawWrapped_autoSpan_ex(font, batch, 0, 400, width, words)), 0.01f);
		batch.end();
	}
}
