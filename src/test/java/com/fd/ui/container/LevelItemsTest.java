/*
 * Tests the strip's special pictures and the boss of level 30, tapping them through LevelSteps.
 * Each step reads the timer, the Setting counters and the effect managers. dragged measures how
 * far a fixed drag scrolls from offset 1000, which gives a baseline for the slowdown that paint
 * causes. cleanUp_propEffect clears leftover effects so the next check starts clean. The role test
 * switches role ids mid-level to see buckets turn into coins or time.
 */
package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.fd.main.GameHost;
import com.fd.resource.AudioProcess;
import com.fd.resource.FdSound;
import com.fd.resource.Setting;
import com.fd.ui.widget.PictureElementButton;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J7: the special items of the picture strip, and the boss of level 30. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelItemsTest {

	/**
	 * A 200-pixel drag from x 600 to 400, returned as the change in scroll offset.
	 */
	static float dragged(GameHost host, PictureScrollPanel strip) {
		strip.scrollX(1000);
		host.frame();
		host.drag(600, 240, 400, 240);
		return strip.getScrollX() - 1000;
	}

	@After
	public void forget() {
		LevelSteps.forget();
	}

	@Test
	public void theStripsItemsGiveTimeCoinsABoxRewardPaintAndSmoke() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.enter(host, 3);
		PictureContainerGroup cg = pp.picturePanel.pContainerGroup;
		PictureScrollPanel strip = pp.picturePanel.findPicturePanel;
		float normalDrag = dragged(host, strip);

		float left = pp.timer.getCurrentLeftTime();
		int clocks = Setting.find_ClockNum, boxes = Setting.open_magicNum;
		LevelSteps.tap(host, pp, "Hourglass01");
		// The tap runs a second, so the hourglass shows as about 14 s more, checked to within 1.
		assertEquals(left + 14, pp.timer.getCurrentLeftTime(), 1);
		assertEquals(clocks + 1, Setting.find_ClockNum);

		int coins = Setting.coinNum;
		LevelSteps.tap(host, pp, "Gold02");
		host.run(1.5f);
		// 1.5 s lets the gold's coins land: 5 more.
		assertEquals(coins + 5, Setting.coinNum);

		LevelSteps.tap(host, pp, "Bomb01");
		assertTrue(cg.smokeAnimationManager.isHashDirty());
		assertEquals(1, pp.gameStateData.hitBombNum);
		// Clears the smoke so the box's reward can be told apart by isHashDirty.
		cg.cleanUp_propEffect();

		// The box's flash plays in its place; at 0.5 s of it comes one reward: time, sway, smoke
		// or paint at once, or a burst of coins that land later.
		PictureElementButton box = LevelSteps.find(pp, "TreasureBox01");
		Vector2 at = LevelSteps.show(host, pp, box);
		coins = Setting.coinNum;
		left = pp.timer.getCurrentLeftTime();
		LevelSteps.press(host, at.x, at.y);
		assertFalse(box.isVisible());
		// step copies the frame delta, capped at 1/30 s, so flashTime tracks how long the flash
		// has run.
		float step = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f), flashTime = step;
		// Stops on a reward that shows at once: a dirty effect or at least 5 s added. Otherwise it
		// runs to 0.9 s, which means the coins came.
		while (flashTime < 0.9f && !cg.isHashDirty() && pp.timer.getCurrentLeftTime() < left + 5) {
			host.frame();
			step = Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
			flashTime += step;
		}
		host.run(2.5f);
		// With no immediate reward, 5 coins must have landed by now. Otherwise the reward came in
		// the frame that crossed 0.5 s.
		if (flashTime >= 0.9f)
			assertEquals(coins + 5, Setting.coinNum);
		else
			assertTrue(flashTime + " s", flashTime >= 0.5f && flashTime - step < 0.5f);
		assertFalse(cg.pEGroup.get_pictureBtns().contains(box));
		assertEquals(boxes + 1, Setting.open_magicNum);

		cg.cleanUp_propEffect();
		LevelSteps.tap(host, pp, "Bucket01");
		assertTrue(cg.flashManager.isHashDirty());
		assertTrue(strip.isSlowDown);
		// While the paint lasts, the same drag scrolls less than half the baseline.
		assertTrue(dragged(host, strip) < normalDrag / 2);

		// Once the paint is over, the next bucket's paint reuses it, with its sound.
		assertTrue(host.until(() -> !cg.flashManager.isHashDirty(), 15));
		int[] paints = { 0 };
		// A proxy Sound counts play calls and returns 0 for long results and null otherwise. It is
		// added at the front of the list with the bucket's sound path.
		AudioProcess.sounds.add(0, new FdSound((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> {
					if (m.getName().equals("play"))
						paints[0]++;
					return m.getReturnType() == long.class ? 0L : null;
				}), "audio/paintbucket.ogg"));
		LevelSteps.tap(host, pp, "Bucket02");
		assertTrue(cg.flashManager.isHashDirty());
		assertEquals(1, paints[0]);
	}

	@Test
	public void role5TurnsABucketIntoCoinsAndRole7IntoTime() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.start(host, 3);
		PictureContainerGroup cg = pp.picturePanel.pContainerGroup;
		// Role 5 turns a bucket into 5 coins, with no paint on the strip.
		host.game().role.setId(5);
		int coins = Setting.coinNum;
		LevelSteps.tap(host, pp, "Bucket02");
		host.run(1.5f);
		assertEquals(coins + 5, Setting.coinNum);
		assertFalse(cg.isHashDirty());

		host.game().role.setId(7);
		// Role 7 turns a bucket into about 14 s more once the tap's second is counted, again with
		// no paint.
		float left = pp.timer.getCurrentLeftTime();
		LevelSteps.tap(host, pp, "Bucket03");
		assertEquals(left + 14, pp.timer.getCurrentLeftTime(), 1);
		assertFalse(cg.isHashDirty());
	}

	@Test
	public void theBossOfLevel30AttacksAfter15SecondsAndAgain15SecondsLater() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.enter(host, 30);
		assertEquals(PlayPanel.boss_level, pp.level_type);
		pp.picturePanel.pContainerGroup.cleanUp_propEffect();
		// 14.5 plus one second crosses the 15 s attack point; the counter then restarts below 1.
		pp.bossAttackTime = 14.5f;
		host.run(1);
		assertTrue(pp.boss.isVisible());
		assertTrue(pp.bossAttackTime < 1);
		host.run(2);
		// Two seconds later the boss has gone and left an effect on the strip.
		assertFalse(pp.boss.isVisible());
		assertTrue(pp.picturePanel.pContainerGroup.isHashDirty());
	}
}
