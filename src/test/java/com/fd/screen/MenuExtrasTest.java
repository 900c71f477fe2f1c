package com.fd.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.fd.main.FindSomethingGame;
import com.fd.main.GameHost;
import com.fd.resource.Setting;
import com.fd.ui.container.HelpContainer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** J2 J22 J25 J26 J27 J28: the menu's extras, exit and the Back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuExtrasTest {

	static final String STORE = "market://details?id=com.xs.findobject";

	/** J2, and a second launch on the same day gets no bonus. */
	@Test
	public void theFirstLaunchOfANewDayOffersAFreeSpin() {
		GameHost host = new GameHost();
		assertFalse(host.game().menuScreen.loginBonusDialog.isVisible());
		host.pause();
		host = new GameHost();
		assertFalse(host.game().menuScreen.loginBonusDialog.isVisible());
		Setting.lastUsedTime -= 2 * 24 * 3600 * 1000L; // days pass
		host.pause();
		host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		assertTrue(menu.loginBonusDialog.isVisible());
		assertEquals(Touchable.disabled, menu.menuPanel.getTouchable());
		host.back(); // closes the dialog, not the game
		assertFalse(menu.loginBonusDialog.isVisible());
		assertEquals(Touchable.enabled, menu.menuPanel.getTouchable());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		menu.onLoginBonusDlg(); // up again, as the launch shows it
		host.tap(316, 305); // Done
		assertFalse(menu.loginBonusDialog.isVisible());
		assertTrue(menu.turntablePanel.isVisible());
		assertTrue(Setting.canPlay); // no Buy needed
		assertEquals(Touchable.enabled, menu.menuPanel.getTouchable());
	}

	/** J22 */
	@Test
	public void helpScrollsAndCloses() {
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		host.tap(664, 92); // the middle of Help
		assertTrue(menu.helpPanel.isVisible());
		ScrollPane page = ((HelpContainer) menu.helpPanel.getChildren().get(0)).scrollPanel;
		host.drag(400, 400, 400, 100);
		assertTrue(page.getScrollY() > 100);
		host.run(3);
		assertEquals(1, host.game().spriteBatch.getColor().a, 0.01f); // the frame and close button show
		host.tap(40, 39);
		assertFalse(menu.helpPanel.isVisible());
		host.tap(664, 92);
		host.back(); // closes Help, not the game
		assertFalse(menu.helpPanel.isVisible());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** J25 */
	@Test
	public void rateOnTheMenuAsksForTheStorePage() {
		GameHost host = new GameHost();
		host.tap(450, 419);
		assertTrue(Setting.isRate);
		assertEquals(STORE, shadowOf(host.activity).getNextStartedActivity().getData().toString());
	}

	/** The prompt after story level 1-2 asks once; Done rates, and it does not ask again. */
	@Test
	public void winningStoryLevelTwoPromptsForARating() {
		GameHost host = new GameHost();
		Setting.isCreatedRole = true;
		Setting.isTutorial = false;
		Setting.scene_levels_cur[1] = 1;
		Arrays.fill(Setting.achievement_state, 1); // no achievement popup first
		host.tap(400, 163); // Story
		host.tap(753, 49); // Next: the map of scene 1
		host.tap(753, 49); // level 1-2
		PlayScreen play = host.game().playScreen;
		host.until(() -> host.screen().equals("PlayScreen"), 20);
		play.playPanel.gameOver(3);
		host.until(() -> play.rateDialog.isVisible(), 20);
		assertTrue(play.isNeedRate());
		host.tap(316, 293); // Done
		assertFalse(play.rateDialog.isVisible());
		assertTrue(Setting.isRate);
		assertEquals(STORE, shadowOf(host.activity).getNextStartedActivity().getData().toString());
		assertFalse(play.isNeedRate());
	}

	/** J26 */
	@Test
	public void moreGamesReachesTheGameCentre() {
		GameHost host = new GameHost();
		host.tap(400, 337);
		assertEquals("more games", ShadowLog.getLogsForTag("Platform").get(0).msg);
	}

	/** J27 */
	@Test
	public void backOnTheMenuAsksToExitAndYesFinishes() {
		GameHost host = new GameHost();
		host.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frame();
		assertTrue(host.activity.isFinishing());
	}

	/** J28: Back closes the top layer of the menu, then steps back through scenes and play. */
	@Test
	public void backStepsOutOfEachLayerAndScreen() {
		GameHost host = new GameHost();
		MenuScreen menu = host.game().menuScreen;
		host.tap(360, 419); // Setting
		host.back();
		assertFalse(menu.settingPanel.isVisible());
		host.tap(585, 171); // turntable
		host.back();
		assertFalse(menu.turntablePanel.isVisible());
		host.tap(532, 422); // Shop
		Setting.coinNum = 5000;
		host.tap(152, 420); // buys "Hot Mama": her achievement shows over the paused shop
		assertTrue(menu.achShowPanel.isVisible());
		host.back();
		assertFalse(menu.achShowPanel.isVisible());
		assertTrue(menu.shopPanel.isVisible());
		assertFalse(menu.isTriggerByShop);
		host.back();
		assertFalse(menu.shopPanel.isVisible());
		host.tap(239, 422); // Achievement
		host.back();
		assertFalse(menu.achievementPanel.isVisible());
		Setting.isCreatedRole = false;
		host.tap(400, 163); // Story, with no character yet
		host.back();
		assertFalse(menu.roleSelectPanel.isVisible());
		assertTrue(menu.menuPanel.isVisible());
		FindSomethingGame.screen_size = FindSomethingGame.screen_small;
		host.tap(400, 250); // VS on a small screen
		host.back();
		assertFalse(menu.warningDialog.isVisible());
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no exit asked so far

		Setting.isCreatedRole = true;
		Setting.isTutorial = false;
		host.tap(400, 163);
		host.tap(753, 49);
		SceneScreen scenes = host.game().sceneScreen;
		assertTrue(scenes.sceneMapPanel.isVisible());
		host.back();
		assertTrue(scenes.sceneSelectPanel.isVisible());
		assertFalse(scenes.sceneMapPanel.isVisible());
		host.back();
		assertEquals("MenuScreen", host.screen());

		host.tap(400, 163);
		host.tap(753, 49);
		host.tap(753, 49); // the next level
		PlayScreen play = host.game().playScreen;
		host.until(() -> host.screen().equals("PlayScreen") && !play.playPanel.isPause, 20);
		host.back();
		assertEquals(2, play.gameState.state);
		assertTrue(play.pausePanel.isVisible());
		host.back();
		assertEquals(1, play.gameState.state);

		host.game().setMenuScreen();
		FindSomethingGame.screen_size = FindSomethingGame.screen_mid;
		host.tap(400, 250); // VS
		host.until(() -> host.screen().equals("VSScreen"), 20);
		host.back();
		assertEquals("VSScreen", host.screen());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
