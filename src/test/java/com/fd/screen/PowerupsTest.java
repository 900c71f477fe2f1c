/*
 * Tests the three powerups tapped at fixed screen points along the bottom of a level. The first
 * test uses each powerup on a normal level and checks stock counts, the cooldown shadow and each
 * effect. It also checks that a tap with nothing to wipe opens a prompt that pauses, and that an
 * empty stock opens the shop, paused. The second test checks that on a coin level each tap only
 * prompts and spends no stock, while the clock keeps running. done closes the prompt between taps
 * and asserts that it was open.
 */
package com.fd.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.container.LevelSteps;
import com.fd.ui.container.PictureScrollPanel;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.PictureElementButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J8: the Eye, Time and Wipe powerups at the bottom left of a level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PowerupsTest {
	/**
	 * Screen points with the origin top left on the 480-high surface, so Y sits near the bottom
	 * edge.
	 */
	static final float EYE = 39, TIME = 145, WIPE = 251, Y = 453;

	/** Taps the prompt's Done, which must be showing. */
	static void done(GameHost host) {
		// Both asserts make a call without a showing prompt fail, and make sure that Done really
		// closes the prompt.
		PlayScreen screen = host.game().playScreen;
		assertTrue(screen.promptDialog.isVisible());
		host.tap(screen.promptDialog.getChildren().get(0));
		assertFalse(screen.promptDialog.isVisible());
	}

	@After
	public void forget() {
		LevelSteps.forget();
	}

	@Test
	public void eyeShowsATargetTimeAdds30sWipeClearsAndAnEmptyStockOpensTheShop() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.enter(host, 3);
		PlayScreen screen = host.game().playScreen;
		PictureScrollPanel strip = pp.picturePanel.findPicturePanel;

		// Scrolled to the far end first, so the Eye must bring a target into view. The loop checks
		// that a picture of the first target lies wholly inside the 780-wide window that starts at
		// the scroll offset.
		strip.scrollX(strip.getMaxX());
		host.frame();
		host.tap(EYE, Y);
		// One use takes the stock from 3 to 2.
		assertEquals(2, Setting.propEye_Num);
		assertTrue(pp.propBtn_eye.isShowShadow);
		boolean shown = false;
		for (PictureElementButton b : pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns())
			shown |= b.element.types != null && b.element.types.contains(pp.findAnswers[0].answer)
					&& b.getX() >= strip.getScrollX() && b.getX() + b.getWidth() <= strip.getScrollX() + 780;
		assertTrue(shown);

		float left = pp.timer.getCurrentLeftTime();
		int used = Setting.usedTimePropNum;
		host.tap(TIME, Y);
		// The tap runs a second of frames, so 30 s added shows as about 29, checked to within 1.
		assertEquals(left + 29, pp.timer.getCurrentLeftTime(), 1);
		assertEquals(2, Setting.propTime_Num);
		assertEquals(used + 1, Setting.usedTimePropNum);
		// A second tap during the cooldown spends nothing.
		host.tap(TIME, Y);
		assertEquals(2, Setting.propTime_Num);
		// The cooldown pie runs for 15 s; near its end, one more second frees the button.
		pp.propBtn_time.set_shapeTime(14.5f);
		// 14.5 plus one second passes the 15 s cooldown, so the shadow clears.
		host.run(1);
		assertFalse(pp.propBtn_time.isShowShadow);

		LevelSteps.tap(host, pp, "Bomb01");
		LevelSteps.tap(host, pp, "Bucket01");
		// The bomb and bucket leave effects on the strip for Wipe to clear.
		assertTrue(pp.picturePanel.pContainerGroup.flashManager.isHashDirty());
		host.tap(WIPE, Y);
		assertEquals(2, Setting.propWipe_Num);
		assertFalse(pp.picturePanel.pContainerGroup.isHashDirty());
		// Ending the cooldown at once lets the next tap through with nothing left to wipe. That
		// tap prompts and pauses, and the stock stays at 2.
		pp.propBtn_wipe.set_shapeTime(15);
		host.run(0.1f);
		host.tap(WIPE, Y);
		assertEquals(2, Setting.propWipe_Num);
		assertTrue(pp.isPause);
		done(host);
		assertFalse(pp.isPause);

		Setting.propWipe_Num = 0;
		host.tap(WIPE, Y);
		assertTrue(screen.shopPanel.isVisible());
		// The shop opens scrolled to offset 195, and the level behind it stays paused.
		assertEquals(195, screen.shopPanel.shopContainer.scrollPanel.getScrollX(), 0);
		assertTrue(pp.isPause);
	}

	@Test
	public void onACoinLevelThePowerupsOnlyWarn() {
		GameHost host = new GameHost();
		PlayPanel pp = LevelSteps.start(host, 5);
		float left = pp.timer.getCurrentLeftTime();
		for (float x : new float[] { EYE, TIME, WIPE }) {
			host.tap(x, Y);
			done(host);
		}
		assertEquals(3, Setting.propEye_Num);
		assertEquals(3, Setting.propTime_Num);
		assertEquals(3, Setting.propWipe_Num);
		// The clock still ran, so Time gave no seconds here.
		assertTrue(pp.timer.getCurrentLeftTime() < left);
	}
}
