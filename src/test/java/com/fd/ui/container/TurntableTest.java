package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.main.GameHost;
import com.fd.resource.AudioProcess;
import com.fd.resource.FdSound;
import com.fd.resource.Setting;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J24: the lucky turntable. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TurntableTest {

	int ticks;

	@Test
	public void aBoughtSpinTicksStopsAndItsPrizeIsCreditedAndShown() {
		GameHost host = new GameHost();
		TurntablePanel panel = null;
		for (Actor a : host.game().menuScreen.shopPanel.getStage().getActors())
			if (a instanceof TurntablePanel)
				panel = (TurntablePanel) a;
		// the tick sound counts its plays
		AudioProcess.turnSound = new FdSound((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
				new Class<?>[] { Sound.class }, (p, m, a) -> {
					if (m.getName().equals("play"))
						ticks++;
					return m.getReturnType() == long.class ? 0L : null;
				}), AudioProcess.SoundName.tbTurn);
		Setting.coinNum = 1000;
		host.tap(585, 171); // the turntable
		LevelSteps.press(host, 40, 39); // Close, and open it again while it slides out
		final TurntablePanel sliding = panel;
		host.until(() -> sliding.getX() < -300, 1);
		LevelSteps.press(host, 585, 171);
		host.run(1);
		assertTrue(panel.isVisible());
		assertEquals(0, panel.getX(), 0.01f);
		assertTrue(panel.buyBtn.isVisible());
		host.tap(400, 240); // not bought yet: the wheel stays
		assertFalse(panel.turntableGrp.isRotating());

		host.tap(105, 405); // Buy
		assertEquals(0, Setting.coinNum);
		assertTrue(Setting.canPlay);
		assertFalse(panel.buyBtn.isVisible());
		MathUtils.random.setSeed(4929); // a spin that stops on the revival potion
		int potions = Setting.propLive_Num;
		host.tap(400, 240);
		assertTrue(panel.turntableGrp.isRotating());
		assertFalse(Setting.canPlay);
		host.tap(40, 39); // Close is ignored while it spins
		assertTrue(panel.isVisible());
		for (int i = 0; i < 600 && panel.turntableGrp.isRotating(); i++)
			host.frame();
		assertEquals(potions + 1, Setting.propLive_Num);
		assertEquals(0, Setting.coinNum);
		assertTrue(panel.propBound.isVisible());
		assertTrue(ticks > 20);
		assertTrue(panel.buyBtn.isVisible());

		host.tap(400, 240); // the next spin must be bought
		assertFalse(panel.turntableGrp.isRotating());
		host.tap(105, 405); // with too few coins Buy offers the coin shop
		assertFalse(Setting.canPlay);
		host.tap(316, 293);
		assertTrue(host.game().menuScreen.shopPanel.isVisible());
	}
}
