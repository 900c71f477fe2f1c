/*
 * These Robolectric tests run a whole GameHost through scene-1 story levels and then check Setting
 * statics, saved preferences and which panels show. startLevel sets the Setting flags, taps
 * through the menu and the scene map until PlayScreen runs, and stores the host, screen and panel
 * in fields that every helper reads. element and tapElement pick a picture by whether its types
 * hold a current target, scroll it into view and record its tap point in p. win repeats those taps
 * until the game state leaves 1. The last two tests call GameStateData and Role directly without
 * starting a host.
 */
package com.fd.ui.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.screen.SceneScreen;
import com.fd.ui.widget.FDDialog;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;
import com.fd.world.FindAnswer;
import com.fd.world.GameStateData;
import com.fd.world.Role;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9, J6, J10, J12 and J21: a story level from the scene-1 map to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {

	/**
	 * Set by startLevel; the helpers below read these fields, so each test must call startLevel
	 * before using them.
	 */
	GameHost host;
	PlayScreen ps;
	PlayPanel pp;
	/** Where element() found its picture on the screen. */
	Vector2 p;

	@After
	public void close() {
		// Tests that fail before creating a host leave it null, so it is closed only when one
		// exists.
		if (host != null)
			host.close();
	}

	/**
	 * host.until returns false when done has not held within the given seconds; asserting it turns
	 * that timeout into a test failure instead of a silent return.
	 */
	static void until(GameHost host, BooleanSupplier done, float seconds) {
		assertTrue(host.until(done, seconds));
	}

	/** Button i (0 done, 1 close) of the dialog showing on the stage. */
	static Actor dialogButton(Stage stage, int i) {
		// Only the stage's top-level actors are searched, and the first visible FDDialog wins; i
		// indexes that dialog's children directly.
		for (Actor a : stage.getActors())
			if (a instanceof FDDialog && a.isVisible())
				return ((FDDialog) a).getChildren().get(i);
		throw new AssertionError("no dialog");
	}

	/** A new game with a role: Story, Next, and a tap on the scene-1 map start the given level. */
	void startLevel(int level, boolean tutorial) {
		// Setting fields are static and are set after the host exists but before the first tap;
		// scene_levels_cur[1] holds the levels already passed in scene 1, so level 14 stores 13
		// and the map's next stop is level 14, as the levelId check confirms.
		host = new GameHost();
		Setting.isCreatedRole = true;
		Setting.isTutorial = tutorial;
		Setting.scene_levels_cur[1] = level - 1;
		host.tap(400, 163);
		host.tap(753, 49);
		final SceneMapPanel map = host.game().sceneScreen.sceneMapPanel;
		// The role icon walks along the map path after the map opens, so the tap that starts the
		// level waits until that walk has ended.
		until(host, () -> !map.startPathMove, 10);
		host.tap(400, 300);
		ps = host.game().playScreen;
		pp = ps.playPanel;
		// Loading passes through other screens first, so the switch to PlayScreen is polled for up
		// to 20 seconds.
		until(host, () -> host.screen().equals("PlayScreen"), 20);
		assertEquals(1, pp.sceneId);
		assertEquals(level, pp.levelId);
		// The tutorial test returns right after this second of frames because its overlay waits
		// for taps; the other tests wait until the level is playable.
		host.run(1);
		if (!tutorial)
			untilPlaying();
	}

	/**
	 * Play is running only when the state is 1, the panel takes touches and the target preview has
	 * hidden; 20 seconds covers the preview and the count-down.
	 */
	void untilPlaying() {
		until(host, () -> ps.gameState.state == 1 && pp.getTouchable() == Touchable.enabled
				&& !pp.targetShowEx.isVisible(), 20);
	}

	/**
	 * A picture is a target when its element's types contain the answer of any non-null find slot;
	 * empty slots are null and are skipped.
	 */
	boolean isTarget(PictureElementButton b) {
		for (FindAnswer f : pp.findAnswers)
			if (f != null && b.element.types.contains(f.answer))
				return true;
		return false;
	}

	/** The class of the first target slot in use, -1 for none. */
	int target() {
		for (FindAnswer f : pp.findAnswers)
			if (f != null)
				return f.answer;
		return -1;
	}

	/** A picture that is, or is not, a target, scrolled into view; its centre is on the screen at p. */
	PictureElementButton element(boolean target) {
		// Prop buttons are skipped. Each remaining candidate is scrolled so its centre sits 390
		// pixels into the strip, drawn for one frame, then hit-tested at its centre, and the first
		// one the stage reports as itself is returned, so covered or unreachable pictures are
		// passed over.
		for (PictureElementButton b : pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns()) {
			if (b instanceof PropElementButton || isTarget(b) != target)
				continue;
			pp.picturePanel.findPicturePanel.scrollX(b.getX() + b.getWidth() / 2 - 390);
			host.frame();
			Vector2 c = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
			// The stage's y grows upward on this 480-high screen while host taps count y from the
			// top, so a centre at stage (400, 300) becomes the tap point (400, 180).
			p = new Vector2(c.x, 480 - c.y);
			if (pp.getStage().hit(c.x, c.y, true) == b)
				return b;
		}
		throw new AssertionError("no element");
	}

	void tapElement(boolean target) {
		// Relies on element leaving p at the chosen picture's centre.
		element(target);
		host.tap(p.x, p.y);
	}

	/** Finds every target; the level is won. */
	void win() {
		// Each pass waits for play, taps one target, then waits for the next target preview to
		// close or for the game to end. The loop stops once the state leaves 1, and any
		// achievement panels that follow are closed with centre taps so that the victory panel is
		// left showing.
		while (ps.gameState.state == 1) {
			untilPlaying();
			tapElement(true);
			until(host, () -> !pp.targetShowEx.isVisible() || ps.gameState.state != 1, 5);
		}
		until(host, () -> ps.achShowPanel.isVisible() || ps.victoryPanel.isVisible(), 5);
		while (ps.achShowPanel.isVisible())
			host.tap(400, 240);
	}

	/** The victory panel's buttons answer once it has slid in, counted its coins and is not paused. */
	void untilButtons() {
		// j10 and j21 compare coin totals only after this wait, because the level's coins have
		// been added by the time the count-up is over.
		final VictoryPanel v = ps.victoryPanel;
		until(host, () -> v.getActions().size == 0 && v.coinNumAnimation.isOver() && !v.isPause, 10);
	}

	SharedPreferences prefs() {
		// This is the preference file the game itself writes, so reading it checks what was
		// actually saved.
		return host.activity.getSharedPreferences("findsomething", Context.MODE_PRIVATE);
	}

	@Test
	public void j9_theFirstStoryGameTeachesItsStepsThenUnlocksEndless() {
		startLevel(1, true);
		Tutorial tutorial = null;
		for (Actor a : pp.getStage().getActors())
			if (a instanceof Tutorial)
				tutorial = (Tutorial) a;
		assertTrue(tutorial.isVisible());
		host.tap(400, 240);
		host.tap(400, 240);
		assertEquals(2, tutorial.step);
		host.tap(10, 240); // the left edge steps back
		assertEquals(1, tutorial.step);
		for (int i = 0; i < 6; i++)
			host.tap(400, 240);
		assertTrue(tutorial.isVisible());
		assertTrue(prefs().getBoolean("tutiral", true));
		host.tap(400, 240);
		assertFalse(tutorial.isVisible());
		assertFalse(prefs().getBoolean("tutiral", true));
		assertEquals("6%1,1,0,0,0,0", prefs().getString("scene", ""));
		assertFalse(Setting.isTutorial);
		assertTrue(pp.targetShowEx.isVisible()); // then the targets and the count-down
		untilPlaying();
	}

	@Test
	public void j6_aRightTapPaysAndAdvancesAWrongTapCostsTimeADragFindsNothing() {
		// cost is the timer gap before any tap, so later checks measure only what taps add: a
		// wrong tap adds 7 seconds and a right one removes 10, leaving 7 - 10 = -3 at the end.
		startLevel(1, false);
		PicturePanel panel = pp.picturePanel;
		assertEquals(2, pp.findClassify_allNum);
		int coins = Setting.coinNum;
		float cost = pp.timer.getCostTime() - pp.timer.getAllCostTime();

		PictureElementButton wrong = element(false);
		host.tap(p.x, p.y);
		assertEquals(1, pp.gameStateData.errorNum);
		assertEquals(7, pp.timer.getCostTime() - pp.timer.getAllCostTime() - cost, 0.01f);
		// The wrong mark is placed at the picture's x plus half of its element's width, not half
		// of the button's width.
		assertEquals(wrong.getX() + wrong.element.width / 2, panel.pContainerGroup.wrong.getX(), 0.01f);

		element(true);
		// A 12-pixel drag on a target marks the strip as dragged but does not count as a find, so
		// neither the found count nor the error count changes.
		host.drag(p.x, p.y, p.x + 12, p.y);
		assertTrue(panel.findPicturePanel.isDragged);
		assertEquals(1, host.game().spriteBatch.getColor().a, 0.01f); // the strip leaves the batch opaque
		assertEquals(0, pp.foundClassify_num);
		assertEquals(1, pp.gameStateData.errorNum);

		// The answer is kept so the test can confirm that after the find the first slot holds a
		// different class.
		int target = target();
		tapElement(true);
		assertFalse(panel.findPicturePanel.isDragged);
		assertEquals(1, pp.foundClassify_num);
		assertEquals(1, pp.gameStateData.rightNum);
		// The 4-coin reward can arrive over several frames, so it is polled instead of being read
		// at once.
		until(host, () -> Setting.coinNum == coins + 4, 3);
		until(host, () -> !pp.targetShowEx.isVisible(), 5);
		int next = target();
		assertTrue(next != -1 && next != target);
		assertEquals(7 - 10, pp.timer.getCostTime() - pp.timer.getAllCostTime() - cost, 0.01f);

		// Removing 100 seconds runs the timer out, and within a second the state becomes 4 and the
		// fail panel shows.
		pp.timer.reduceSeconds(100);
		host.run(1);
		assertEquals(4, ps.gameState.state);
		assertTrue(ps.failPanel.isVisible());
	}

	@Test
	public void j10_aWinShowsStarsPaysCoinsAndExpRoleOpensTheCharacterAndMenuSavesTheProgress() {
		// Level 1's stars are stored at index 0, and one win gives 1 exp. Back closes the
		// character panel, and Menu returns to the carousel with one level of scene 1 passed. In
		// each saved string these tests use, the number before % matches the count of values that
		// follow, as in 163 here.
		startLevel(1, false);
		win();
		final VictoryPanel v = ps.victoryPanel;
		assertTrue(v.isVisible());
		assertEquals(3, Setting.scene_levels_stars[0]);
		assertEquals(1, Setting.exp, 0);
		final int coins = Setting.coinNum;
		untilButtons();
		assertEquals(coins + 15, Setting.coinNum);

		host.tap(v.roleSelectBtn);
		assertTrue(ps.rolePanel.isVisible());
		host.back();
		assertFalse(ps.rolePanel.isVisible());

		host.tap(v.menuBtn);
		assertEquals("SceneScreen", host.screen());
		assertTrue(host.game().sceneScreen.sceneSelectPanel.isVisible());
		assertEquals(1, Setting.scene_levels_cur[1]);
		assertTrue(prefs().getString("level", "").startsWith("163%0,1,0,0,0,0,1,1,1,1,1,1,3,0,"));
	}

	@Test
	public void j21_aFullTitleBarGivesTheNewTitleAndItsReward() {
		// 4 exp plus the 1 a win gives makes 5, which theTitleBarRunsFromOneTitlesExpToTheNext
		// shows is a full bar from no title. So title 0 appears and pauses the victory panel, and
		// after Done the coins have risen by 100 for the title plus 15 for the level.
		startLevel(1, false);
		Setting.exp = 4;
		win();
		int coins = Setting.coinNum;
		until(host, () -> ps.newTitle.isVisible(), 10);
		assertEquals(0, Setting.hasTitleId);
		assertEquals("Starlet", ps.newTitle.title);
		assertEquals(4, Setting.propEye_Num);
		assertTrue(ps.victoryPanel.isPause);
		host.tap(ps.newTitle.doneBtn);
		assertFalse(ps.newTitle.isVisible());
		untilButtons();
		assertEquals(coins + 100 + 15, Setting.coinNum);
		host.tap(ps.victoryPanel.restartBtn);
		assertEquals(1, ps.gameState.state);
		assertEquals(0, pp.foundClassify_num);
		// Restart puts scene 1 back to no levels passed and shows the target preview again with
		// nothing found.
		assertEquals(0, Setting.scene_levels_cur[1]);
		assertTrue(pp.targetShowEx.isVisible());
	}

	@Test
	public void j14_nextAfterLevel30WalksToTheEndAndTheSceneCompletePanelUnlocksScene2() {
		// Level 30 is a boss level; gameOver(3) ends it directly instead of playing it. Next
		// leaves scene_levels_cur[1] at 30 until the scene-complete panel's Done, which pays 1000
		// coins, adds 5 revival potions to the 3 present, unlocks scene 2, selects it on the
		// carousel and moves the count to 31.
		startLevel(30, false);
		assertEquals(PlayPanel.boss_level, pp.level_type);
		pp.gameOver(3); // the last target found
		host.run(1);
		while (ps.achShowPanel.isVisible())
			host.tap(400, 240);
		untilButtons();
		int coins = Setting.coinNum;
		host.tap(ps.victoryPanel.nextBtn);
		SceneScreen scenes = host.game().sceneScreen;
		assertEquals("SceneScreen", host.screen());
		assertEquals(30, Setting.scene_levels_cur[1]);
		until(host, () -> scenes.sceneComplete.isVisible(), 10);
		assertEquals(1000, scenes.sceneComplete.coin_num);
		host.tap(scenes.sceneComplete.doneBtn);
		assertTrue(scenes.sceneSelectPanel.isVisible());
		assertEquals(2, ScenePanel.sceneId);
		assertEquals(1, Setting.scene_lockState[2]);
		assertEquals(coins + 1000, Setting.coinNum);
		assertEquals(3 + 5, Setting.propLive_Num);
		assertEquals(31, Setting.scene_levels_cur[1]);
	}

	void fail() {
		pp.timer.reduceSeconds(100);
		// Waits until the fail panel shows and has no running actions, as untilButtons does for
		// the victory panel.
		until(host, () -> ps.failPanel.isVisible() && ps.failPanel.getActions().size == 0, 5);
	}

	@Test
	public void j12_reviveSpendsAPotionOrOpensTheShopAndMenuRewindsToTheCheckpoint() {
		startLevel(14, false);
		Setting.propLive_Num = 1;
		Setting.scene_levels_stars[9] = 2;
		Setting.scene_levels_stars[12] = 3;
		ps.revivalPanel.show(); // its bar runs down in ten seconds, then the level fails
		until(host, () -> ps.failPanel.isVisible(), 12);
		assertFalse(ps.revivalPanel.isVisible());
		fail();
		assertEquals(4, ps.gameState.state);
		host.tap(ps.failPanel.revivalBtn);
		assertEquals(0, Setting.propLive_Num);
		assertEquals(1, ps.gameState.state);
		assertEquals(14, pp.levelId);
		assertTrue(pp.timer.getCostTime() < 2);

		untilPlaying();
		fail();
		host.tap(ps.failPanel.revivalBtn);
		assertTrue(ps.shopPanel.isVisible());
		assertFalse(ps.failPanel.isVisible());
		assertSame(ps.shopPanel.shopContainer.shopElementGroup_prop, ps.shopPanel.shopContainer.scrollPanel.getWidget());
		host.back();
		assertFalse(ps.shopPanel.isVisible());
		assertTrue(ps.failPanel.isVisible());

		host.tap(ps.failPanel.menuBtn);
		host.tap(dialogButton(pp.getStage(), 0));
		assertEquals("SceneScreen", host.screen());
		assertEquals(10, Setting.scene_levels_cur[1]);
		assertEquals(2, Setting.scene_levels_stars[9]);
		assertEquals(0, Setting.scene_levels_stars[12]);
	}

	@Test
	public void starsCountErrorsAndHintsOnCoinLevelsCoinsAndBombs() {
		GameStateData d = new GameStateData();
		d.rightNum = 10;
		d.errorNum = 4; // no Eye and no Time: three stars, whatever the errors
		assertEquals(3, d.getStarNum());
		d.usedEyePropNum = 1;
		d.usedTimePropNum = 1;
		assertEquals(2, d.getStarNum());
		d.errorNum = 9;
		d.usedEyePropNum = 5;
		d.usedTimePropNum = 5;
		assertEquals(1, d.getStarNum());
		d.hitCoinNum = 30;
		assertEquals(3, d.getStarNum_coinLevel());
		d.hitBombNum = 1;
		assertEquals(2, d.getStarNum_coinLevel());
		d.hitCoinNum = 29;
		assertEquals(1, d.getStarNum_coinLevel());
	}

	@Test
	public void theTitleBarRunsFromOneTitlesExpToTheNext() {
		// Setting.hasTitleId is set to the id passed in before each call. With no title, 4 exp
		// fills 80 percent of the bar and 5 fills all of it, so the first title comes at 5 exp.
		// From title 0, 10 exp is (10 - 5) / (15 - 5) = 50 percent, and the last title always
		// reads 100.
		Setting.hasTitleId = -1;
		assertEquals(80, Role.getTitleProgress_new(-1, 4), 0.01f);
		assertEquals(100, Role.getTitleProgress_new(-1, 5), 0.01f);
		Setting.hasTitleId = 0;
		assertEquals(50, Role.getTitleProgress_new(0, 10), 0.01f); // Starlet 5 .. Junior 15
		Setting.hasTitleId = 7;
		assertEquals(100, Role.getTitleProgress_new(7, 500), 0.01f); // the last title
	}
}
