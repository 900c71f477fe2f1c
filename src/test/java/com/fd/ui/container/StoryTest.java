/*
 * These Robolectric tests drive the story's entry with taps at screen pixels: choosing a
 * character, typing a name, moving the scene carousel and using a scene's map. Each test builds
 * its own GameHost, sets Setting statics where it needs a starting state, and checks visibility,
 * Setting fields and toasts. find fetches top-level stage actors by class, while until and
 * dialogButton come from PlayLevelTest, and the host is closed after each test.
 */
package com.fd.ui.container;

import static com.fd.ui.container.PlayLevelTest.dialogButton;
import static com.fd.ui.container.PlayLevelTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.screen.SceneScreen;
import com.fd.ui.widget.SceneElement;
import com.fd.utils.MPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J3, J4 and J5: a character and a name, the scene carousel, the scene map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoryTest {

	/**
	 * Kept in a field so that close can dispose of it after each test, including failing ones.
	 */
	GameHost host;

	@After
	public void close() {
		if (host != null)
			host.close();
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Stage stage, Class<T> type) {
		for (Actor a : stage.getActors())
			if (type.isInstance(a))
				return (T) a;
		throw new AssertionError(type.getSimpleName());
	}

	@Test
	public void j3_aChosenCharacterAndATypedNameOpenTheCarousel() {
		host = new GameHost();
		Stage stage = host.game().menuScreen.shopPanel.getStage();
		RoleSelectPanel roles = find(stage, RoleSelectPanel.class);
		NameInputPanel names = find(stage, NameInputPanel.class);
		host.tap(400, 163); // Story
		assertTrue(roles.isVisible());
		host.tap(46, 72); // Back
		assertFalse(roles.isVisible());
		host.tap(400, 163);
		host.tap(301, 199); // the second character
		host.tap(734, 72); // Next
		assertTrue(names.isVisible());
		host.tap(46, 72); // Back
		assertTrue(roles.isVisible());
		host.tap(301, 199); // a tap on the chosen character is Next
		assertTrue(names.isVisible());

		host.tap(734, 72);
		assertEquals("Please input your name!", ShadowToast.getTextOfLatestToast());
		assertTrue(names.isVisible());
		for (int i = 0; i < 40; i++)
			names.textBar.append("w");
		host.frame();
		assertEquals("The name is too long!", ShadowToast.getTextOfLatestToast());
		int shown = names.textBar.getText().length();
		assertTrue(shown > 10 && shown < 40);
		for (int i = 0; i < 40; i++)
			names.textBar.backSpace();
		assertEquals("", names.textBar.getText());

		host.tap(78, 348); // a
		host.tap(476, 400); // n
		host.tap(476, 400);
		host.tap(734, 72);
		assertEquals("SceneScreen", host.screen());
		assertEquals("Ann", Setting.roleName);
		assertTrue(Setting.isCreatedRole);
		assertEquals(1, Setting.selectedRoleId);
		assertEquals(1, Setting.possessRoleStates[1]);
		assertEquals(1, Setting.achievement_state[26]);
		assertTrue(find(stage, MenuPanel.class).roleSelectBtn.isVisible());
	}

	@Test
	public void j4_arrowsAndDragsMoveTheCarouselALockedSceneStaysShutTheCurrentTileOpensItsMap() {
		host = new GameHost();
		Setting.isCreatedRole = true;
		host.tap(400, 163);
		SceneScreen scenes = host.game().sceneScreen;
		ScenePanel carousel = scenes.sceneSelectPanel.scenePanel;
		assertEquals(1, ScenePanel.sceneId);
		LevelSteps.press(host, 21, 240); // the left arrow, twice within its scroll: one step
		host.tap(21, 240);
		assertEquals(2, ScenePanel.sceneId);
		host.tap(753, 49); // Next on a locked scene
		assertEquals(2, ScenePanel.sceneId);
		assertTrue(scenes.sceneSelectPanel.isVisible());
		assertFalse(scenes.sceneMapPanel.isVisible());

		host.drag(600, 240, 270, 240);
		assertEquals(3, ScenePanel.sceneId);
		assertFalse(carousel.testFdScrollPanel.isMoving());
		assertEquals(carousel.sceneGroup.getX_BY_SceneId(), carousel.sceneGroup.getX(), 0.01f);
		host.drag(80, 240, 750, 240);
		assertEquals(1, ScenePanel.sceneId);
		assertFalse(scenes.sceneMapPanel.isVisible()); // a drag is no tap

		SceneElement tile = (SceneElement) carousel.sceneGroup.getChildren().get(1);
		float width = tile.getWidth();
		tile.setSelected();
		host.tap(400, 240); // the current, unlocked tile
		assertTrue(scenes.sceneMapPanel.isVisible());
		assertEquals(1, scenes.sceneMapPanel.sceneId);
		tile.setUnSelected(); // a press leaves the tile's own size alone
		assertEquals(width, tile.getWidth(), 0.01f);
		host.tap(46, 49); // the map's Back
		assertTrue(scenes.sceneSelectPanel.isVisible());
		host.tap(46, 49); // the carousel's Back
		assertEquals("MenuScreen", host.screen());
	}

	@Test
	public void j5_theIconWalksToTheNextLevelACompletedSceneAsksBeforeItsResetATapStartsTheLevel() {
		host = new GameHost();
		Setting.isCreatedRole = true;
		Setting.isTutorial = false;
		Setting.scene_levels_cur[1] = 31;
		Setting.scene_levels_stars[29] = 3;
		host.tap(400, 163);
		host.tap(753, 49); // Next
		SceneMapPanel map = host.game().sceneScreen.sceneMapPanel;
		assertTrue(map.isVisible());
		assertEquals(map.mpts.get(31).x, map.roleIcon.getX(), 0.01f); // at the end point
		host.tap(400, 300);
		assertTrue(map.isPause); // the replay warning
		host.tap(dialogButton(map.getStage(), 0)); // Done
		assertFalse(map.isPause);
		assertEquals(0, Setting.scene_levels_cur[1]);
		assertEquals(0, Setting.scene_levels_stars[29]);
		until(host, () -> !map.startPathMove, 5);
		MPoint one = map.mpts.get(1);
		assertEquals(one.x, map.roleIcon.getX(), 2); // within a frame's step
		assertEquals(one.y, map.roleIcon.getY(), 2);

		host.tap(400, 300);
		assertEquals("LoadingScreen", host.screen());
		until(host, () -> host.screen().equals("PlayScreen"), 20);
		assertEquals(1, host.game().gameMode);
		assertEquals(1, host.game().playScreen.playPanel.sceneId);
		assertEquals(1, host.game().playScreen.playPanel.levelId);
	}

	@Test
	public void restartingASceneShowsItsOwnMapFromTheStart() {
		host = new GameHost();
		Setting.isCreatedRole = true;
		Setting.isTutorial = false;
		Setting.scene_lockState[2] = 1;
		Setting.scene_levels_cur[1] = 4;
		Setting.scene_levels_cur[2] = 4;
		host.tap(400, 163);
		host.tap(753, 49); // the map of scene 1
		host.tap(46, 49); // its Back
		host.tap(21, 240); // the left arrow: scene 2
		SceneScreen scenes = host.game().sceneScreen;
		scenes.restartScene(ScenePanel.sceneId); // as a level of scene 2 restarts it
		host.frame();
		assertTrue(scenes.sceneMapPanel.isVisible());
		assertEquals(2, scenes.sceneMapPanel.sceneId);
		assertEquals(0, Setting.scene_levels_cur[2]);
		assertEquals(4, Setting.scene_levels_cur[1]);
	}
}
