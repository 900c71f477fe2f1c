/*
 * Tests achievements. A goal reached when a level is lost shows a pop-up that pays its coins
 * before the fail panel appears. The menu list draws a reached cup or an unreached cup per row,
 * which a SpriteBatch that records drawn regions checks. AchievementManager's skill and character
 * goals are called directly on the Setting arrays. ShopTest.playLevel1 and ShopTest.saved plant
 * saved strings before a host starts.
 */
package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.manager.AchievementManager;
import com.fd.ui.widget.AchievementElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J20 achievements: the pop-up in play, the list from the menu, and the skill and character goals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AchievementTest {

	@Test
	public void j20_aGoalReachedInPlayPopsUpWithItsCoinsBeforeTheResult() {
		// Three magic boxes opened in earlier games.
		GameHost host = ShopTest.playLevel1("base", "19%1,1,500,3,3,3,3,3,3,0,0,0,0,-1,1,0,0,0,0");
		PlayScreen play = (PlayScreen) host.game().getScreen();
		// Setting the clock to 0:01 lets the level run out within a few frames.
		play.playPanel.timer.minutes = 0;
		play.playPanel.timer.seconds = 1; // the time runs out
		// Waits at most 180 frames for the pop-up.
		for (int i = 0; i < 180 && !play.achShowPanel.isVisible(); i++)
			host.frame();
		// The game is in state 4 while the pop-up shows and the fail panel waits behind it.
		assertEquals(4, play.gameState.state);
		assertEquals(1, Setting.achievement_state[2]); // "Open 3 magic boxes bravely."
		assertEquals(0, Setting.fiftyNum); // a lost game is no quick win
		assertFalse(play.failPanel.isVisible());
		// The goal's coins are not yet paid when the pop-up first shows.
		assertEquals(500, Setting.coinNum);
		host.run(0.3f);
		host.tap(400, 240); // before its tick: nothing
		assertTrue(play.achShowPanel.isVisible());
		// After the tap the goal has paid its 50 coins, so 500 becomes 550.
		assertEquals(550, Setting.coinNum);
		host.tap(400, 240);
		assertFalse(play.achShowPanel.isVisible());
		assertTrue(play.failPanel.isVisible());
		assertEquals(550, Setting.coinNum);
	}

	@Test
	public void theListFromTheMenuShowsReachedAndUnreachedGoals() {
		// Only the first goal is marked reached in the planted achievement save.
		ShopTest.saved("role", "10%0,0,0,0,0,0,0,0,0,0", "achievement", "33%1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
		GameHost host = new GameHost();
		AchievementPanel list = null;
		// The list panel is found among the actors of the menu's stage.
		for (Actor a : host.game().menuScreen.shopPanel.getStage().getActors())
			if (a instanceof AchievementPanel)
				list = (AchievementPanel) a;
		host.tap(239, 422); // Achievements
		assertTrue(list.isVisible());
		host.run(3);
		// After 3 s the list's fade-in has brought the batch alpha to 1.
		assertEquals(1, host.game().spriteBatch.getColor().a, 0.01f); // the frame and close button show
		AchievementElementGroup rows = list.achContainer.achGroup;
		assertEquals(Setting.achievement_Num, rows.getChildren().size);

		final List<TextureRegion> drawn = new ArrayList<TextureRegion>();
		// Only draw(TextureRegion, x, y) is overridden, so the test records which cup region each
		// row draws.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y) {
				drawn.add(region);
			}
		};
		batch.begin();
		rows.getChildren().get(0).draw(batch, 1);
		assertTrue(drawn.contains(AchievementElement.ch_cup)); // "Get first win of the game."
		drawn.clear();
		rows.getChildren().get(1).draw(batch, 1);
		assertTrue(drawn.contains(AchievementElement.uCh_cup));
		batch.end();

		host.tap(40, 39); // close
		assertFalse(list.isVisible());
	}

	@Test
	public void skillGoalsAtTheFirstLevelOneTheFirstLevelFiveAndAllAtFiveAndABuyInVsPaysAtOnce() {
		// Clears all goals and skills so each goal below is reached fresh.
		Arrays.fill(Setting.achievement_state, 0);
		Arrays.fill(Setting.skill_levels, 0);
		Setting.skill_levels[0] = 1;
		// The first skill to reach level 1 gives goal 22, which is queued for the pop-up.
		assertTrue(AchievementManager.getA_skillAchievement(1));
		assertEquals(22, AchievementManager.getShowAchievementId());
		Setting.skill_levels[0] = 2;
		Setting.skill_levels[1] = 1; // another first level: no second goal
		assertFalse(AchievementManager.getA_skillAchievement(1));
		// A skill at level 5 gives goal 23, and all skills at 5 give goal 24.
		Setting.skill_levels[0] = 5;
		assertTrue(AchievementManager.getA_skillAchievement(5));
		assertEquals(23, AchievementManager.getShowAchievementId());
		Arrays.fill(Setting.skill_levels, 5);
		assertTrue(AchievementManager.getA_skillAchievement(5));
		assertEquals(24, AchievementManager.getShowAchievementId());
		assertFalse(AchievementManager.getA_skillAchievement(5)); // once each
		// -1 means that no pop-up is queued.
		assertEquals(-1, AchievementManager.getShowAchievementId());

		Setting.coinNum = 0;
		AchievementManager.getA_roleAchievement(7, false); // Werewolf bought in VS: no pop-up
		assertEquals(1, Setting.achievement_state[32]);
		// The goal pays 900 coins at once, starting from 0.
		assertEquals(900, Setting.coinNum);
	}
}
