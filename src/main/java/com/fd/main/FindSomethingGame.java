/*
 * A libGDX Game that owns every screen, switches between them and keeps static display-scale and
 * mode state shared with the hosting activity. Startup runs in stages: create pre-loads
 * loading-screen assets and shows the loading screen, then the first over_loading finishes asset
 * loading, builds the other screens and opens the menu. Later loads return to whichever screen
 * lastScreen records, and lastScreen also selects the background track in playMusic.
 * orientation_landscape mirrors the requested orientation so the activity is asked to rotate only
 * on a change, and user actions reach the activity as numbered handler messages.
 */
package com.fd.main;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.helper.DoodleAds;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Save;
import com.fd.resource.Setting;
import com.fd.screen.LoadingScreen;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.screen.SceneScreen;
import com.fd.screen.VSScreen;
import com.fd.ui.container.ScenePanel;
import com.fd.ui.manager.ParticleManager;
import com.fd.world.GameState;
import com.fd.world.Role;

public class FindSomethingGame extends Game {

	/**
	 * isResumeData never offers resumable data in gameMode_vs.
	 */
	public static final int gameMode_alone = 1, gameMode_vs = 2, gameMode_endless = 3;
	public static final float fullScreenWidth = 800.0f;// 全屏游戏的宽度
	public static final float fullScreenHeight = 480.0f; // 全屏游戏的高度
	public static final float portrait_fullScreenWidth = 800.0f, portrait_fullScreenHeight = 960.0f; // 竖屏幕宽高
	public static float gScaleX = 1.0f; // 游戏屏幕比例宽度
	public static float gScaleY = 1.0f; // 游戏屏幕比例高度
	public static boolean orientation_landscape = true;
	public static final int screen_small = 0, screen_mid = 1, screen_large = 2;
	public static int screen_size = screen_small;
	public static boolean isPad = false, isPreReadingOver, loginBonus;
	/**
	 * Set to 5 when the play screen opens and 10 for the VS screen.
	 */
	public static float drag_threshold = 5.0f;
	public static int[] MusicState = new int[] { 0, 0, 0 };
	public static boolean isLockScreening = false;

	public static int play_game_cnt = 0;

	/**
	 * screen_size and isPad are not reset here; screen_parasInit sets them.
	 */
	public static void startInit() {
		isPreReadingOver = false;
		loginBonus = false;
		gScaleX = 1.0f;
		gScaleY = 1.0f;
		orientation_landscape = true;
		drag_threshold = 5.0f;
		isLockScreening = false;
		play_game_cnt = 0;
	}

	/**
	 * Classifies the display as small below 800x480, mid below 960x540, else large, then derives
	 * scales. For 1920x1080 with ds 3 on a phone: scales 2.4/2.25, ds becomes 1.8, giving
	 * 1.33/1.25; a pad divides by the full 3, giving 0.8/0.75.
	 */
	public static void screen_parasInit(int real_w, int real_h, float ds,
			boolean isPad) {
		FindSomethingGame.isPad = isPad;
		if (real_w < fullScreenWidth && real_h < fullScreenHeight) {
			screen_size = screen_small;
		} else if (real_w < 960 && real_h < 540) {
			screen_size = screen_mid;
		} else {
			screen_size = screen_large;
		}

		gScaleX = (real_w / fullScreenWidth);
		gScaleY = (real_h / fullScreenHeight);

		// Only clamped when both axes are below 1; a 800x400 display keeps gScaleY at 0.83.
		if (gScaleX < 1.0f && gScaleY < 1.0f) {
			gScaleX = 1.0f;
			gScaleY = 1.0f;
		} else {
			if (ds > 1.0f) {
				if (isPad)
					System.out.println("is pad...");
				else {
					System.out.println("ds==" + ds);
					ds *= 0.6f;
					System.out.println("ds==" + ds);
					// The floor keeps a phone's reduced density from enlarging the scale when
					// dividing.
					if (ds < 1.0f)
						ds = 1.0f;
					System.out.println("ds==" + ds);
				}
				gScaleX /= ds;
				gScaleY /= ds;
				System.out.println("gscX=" + gScaleX + " gSaY=" + gScaleY
						+ " ds=" + ds);
			}
		}

	}

	public SpriteBatch spriteBatch;

	public Role role;
	public MenuScreen menuScreen;
	public PlayScreen playScreen;
	public SceneScreen sceneScreen;
	public VSScreen vsScreen;
	public LoadingScreen loadingScreen;

	public Screen lastScreen;
	public boolean isMusicPlaying = false, isLoading = false;

	public Context context;
	public Save save;

	public AssetManager mAssetManager;

	public int gameMode;

	public FindSomethingGame() {

	}

	public FindSomethingGame(Context context) {
		this.context = context;
		orientation_landscape = true;
		save = new Save(context);
	}

	@Override
	public void create() {
		asyn_init_pre();
		// Set after the loading screen exists, which onResume and lockScreenOver rely on.
		isPreReadingOver = true;
	}

	private void asyn_init_pre() {
		mAssetManager = new AssetManager();
		Resource.pre_load(mAssetManager);
		init_loadingScreen();
	}

	public void asyn_init() {
		Resource.asyn_loading(mAssetManager);
		initScreen();
	}

	public void init() {
		Resource.init();
		initScreen();
	}

	public void first_over_loading() {
		over_loading();
	}

	public void over_loading() {
		// lastScreen is null only on the first load; initScreen then opens the menu and the login
		// bonus dialog is shown on it.
		if (lastScreen == null) {
			asyn_init();
			login_bound();
		}

		else if (lastScreen instanceof MenuScreen) {
			setMenuScreen();
		} else if (lastScreen instanceof SceneScreen) {
			setSceneScreen();
		} else if (lastScreen instanceof PlayScreen) {
			setPlayScreen();
			// On the play screen the banner comes back only when a game is stopped.
			showFV_InPlayScreen();
		} else if (lastScreen instanceof VSScreen) {
			setVSScreen();
		}

		// Music starts after the screen is restored because playMusic chooses the track from
		// lastScreen.
		playMusic_overLoading();

	}

	private void login_bound() {
		if (loginBonus) {
			System.out.println("bonus..");
			menuScreen.onLoginBonusDlg();
		}
	}

	/**
	 * Queues the pictures of the given level and shows the loading screen.
	 */
	public void preLoad_levelResource(int sceneId, int levelId) {
		Resource.preLoad_pics(this, sceneId, levelId);
		setLoadingScreen(LoadingScreen.type_preLevelLoading);
	}

	public void preLevel_overLoading() {
		// Runs once the queued level pictures are loaded; isLoading is cleared only at the end so
		// lockScreenOver cannot start music mid-switch.
		Resource.getLoad_pics(gameMode, ScenePanel.sceneId);
		if (lastScreen instanceof MenuScreen) {
			setMenuScreen();
		} else if (lastScreen instanceof SceneScreen) {
			setSceneScreen();
		} else if (lastScreen instanceof PlayScreen) {
			setPlayScreen();
			playScreen.playPanel.startGame();
		} else if (lastScreen instanceof VSScreen) {
			setVSScreen();
			vsScreen.start();
		}
		isLoading = false;
	}

	public void setLoadingScreen() {
		// Reloads with the type of the last loading state and hides the banner; onResume calls
		// this.
		setLoadingScreen(loadingScreen.type);
		hideFV_InPlayScreen();
	}

	public void init_loadingScreen() {
		loadingScreen = new LoadingScreen(this);
		setLoadingScreen(LoadingScreen.type_firstStartLoading);
		System.out.println("show full screen start time...");
	}

	public void initScreen() {
		role = new Role();
		menuScreen = new MenuScreen(this);
		playScreen = new PlayScreen(this);
		sceneScreen = new SceneScreen(this);
		setMenuScreen();
	}

	public void setLoadingScreen(final int type) {
		// Runs on the render thread, so the rotation is posted to the UI thread while the flag
		// updates at once; isLoading blocks lockScreenOver until loading ends.
		if (!orientation_landscape) {
			((FindSomethingActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((FindSomethingActivity) context)
							.setOrientation_landscape(true);
				}
			});
			orientation_landscape = true;
		}
		isLoading = true;
		setScreen(loadingScreen);
		loadingScreen.initState(type);
	}

	public void setMenuScreen() {

		if (!orientation_landscape) {
			((FindSomethingActivity) context).setOrientation_landscape(true);
			orientation_landscape = true;
		}

		setScreen(menuScreen);
		lastScreen = menuScreen;
	}

	public void setPlayScreen() {
		if (playScreen == null)
			playScreen = new PlayScreen(this);
		setScreen(playScreen);
		lastScreen = playScreen;
	}

	/**
	 * Starts the given level after showing the play screen, restoring the play-screen drag
	 * threshold.
	 */
	public void setPlayScreen(int scene_id, int level_id) {
		if (playScreen == null)
			playScreen = new PlayScreen(this);
		setScreen(playScreen);
		drag_threshold = 5.0f;
		lastScreen = playScreen;
		playScreen.startGame(scene_id, level_id);
	}

	public void setSceneScreen() {
		setScreen(sceneScreen);
		lastScreen = sceneScreen;
	}

	/**
	 * The VS screen runs in portrait, so leaving it goes back to landscape through setMenuScreen
	 * or setLoadingScreen.
	 */
	public void setVSScreen() {
		if (vsScreen == null)
			vsScreen = new VSScreen(this);
		if (orientation_landscape) {
			((FindSomethingActivity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((FindSomethingActivity) context)
							.setOrientation_landscape(false);
				}
			});
			orientation_landscape = false;
		}
		setScreen(vsScreen);
		drag_threshold = 10.0f;
		lastScreen = vsScreen;
	}

	/**
	 * Records the VS screen without showing or rotating; after vsScreen.loading,
	 * preLevel_overLoading sees lastScreen as VSScreen and shows it through setVSScreen.
	 */
	public void setVSScreenPre() {
		if (vsScreen == null)
			vsScreen = new VSScreen(this);
		drag_threshold = 10.0f;
		lastScreen = vsScreen;
	}

	public void start_VSGame() {
		setVSScreenPre();
		vsScreen.loading();
	}

	@Override
	public void render() {
		super.render();
	}

	public void setGameMode(int mode) {
		gameMode = mode;
	}

	/**
	 * These senders use codes 1 to 6, which must match the cases ActivityHandler handles.
	 */
	public void handleTurnSound() {
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(1);
	}

	public void handleGetCoinSound() {
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(4);
	}

	public void exit() {
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(2);
	}

	public void moreGame() {
		// Goes to the platform handler, so its code 2 is separate from the activity's exit code 2.
		Platform.getHandler((FindSomethingActivity) context).sendEmptyMessage(
				2);
	}

	public void rate() {
		Setting.isRate = true;
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(3);
	}

	public void showNameOver() {
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(5);
	}

	public void showInputName() {
		((FindSomethingActivity) context).activityHandler.sendEmptyMessage(6);
	}

	public boolean hideFullscreenSmall() {
		return ((FindSomethingActivity) context).close_fullscreen_small();
	}

	/**
	 * Shows an interstitial after every third finished game unless ads are
	 * removed.
	 */
	public void check_show_fullscreen_small_on_game_finish() {
		System.out.println("*** check_show_fullscreen_small_on_game_finish: play_game_cnt " +
				play_game_cnt);
		// The counter is pre-incremented even when ads are removed, so the third, sixth and ninth
		// finished games show one; startInit resets it.
		if (++play_game_cnt % 3 == 0 && !Setting.adFree) {
			DoodleAds.showInterstitial();
		}
	}
	
	public void showFeatureView() {
		 System.out.println("showFeatureView ...111");
		if (!Setting.adFree) {
			DoodleAds.showBanner(true);
			System.out.println("showFeatureView ...");
		}
	}

	public void showFV_InPlayScreen() {
		// The banner shows only while play is paused, failed or won and neither the shop nor the
		// role panel is visible.
		if ((playScreen.gameState.state == GameState.pause
				|| playScreen.gameState.state == GameState.failed || playScreen.gameState.state == GameState.victory)
				&& !playScreen.shopPanel.isVisible()
				&& !playScreen.rolePanel.isVisible()) {
			showFeatureView();
		}
	}

	public void hideFV_InPlayScreen() {
		DoodleAds.showBanner(false);
	}

	public void buyCoins(int id) {
		((FindSomethingActivity) context).purchase(id);
	}

	public boolean isResumeData() {
		return !Setting.scene_levels_isOver[ScenePanel.sceneId]
				&& gameMode != gameMode_vs;
	}

	/**
	 * Marks the current scene's levels as over, so isResumeData then returns false for it.
	 */
	public void setNotResumeData() {
		Setting.scene_levels_isOver[ScenePanel.sceneId] = true;
	}

	public void tutorialOver() {
		Setting.tutorialOver();
	}

	@Override
	public void pause() {
		// Clearing isMusicPlaying lets over_loading or lockScreenOver start music again after
		// resume.
		isMusicPlaying = false;
		isLoading = false;

	}

	/**
	 * Saves are disposed, screens dropped and all resources released; spriteBatch is disposed only
	 * if it was set.
	 */
	public void destroy() {
		if (save != null) {
			save.dispose();
			save = null;
		}
		loadingScreen = null;
		menuScreen = null;
		playScreen = null;
		sceneScreen = null;
		vsScreen = null;

		if (spriteBatch != null)
			spriteBatch.dispose();

		Resource.disposeAllResource();

		mAssetManager = null;
		ParticleManager.destroy();
	}

	private void playMusic_overLoading() {
		// Music stays off while the screen is locked, but isLoading is cleared either way.
		if (!isLockScreening) {
			if (!isMusicPlaying) {
				isMusicPlaying = true;
				playMusic();
			}
		}

		isLoading = false;
	}

	public void lockScreenOver() {
		if (!isMusicPlaying) {
			// Music resumes on focus return only after pre-loading and outside a load, because
			// over_loading starts it itself when loading ends.
			if (isPreReadingOver && !isLoading) {
				isMusicPlaying = true;
				isLockScreening = false;
				playMusic();
			}

		}
	}

	public void pauseMusic() {
		AudioProcess.pauseAllMusic();
		isMusicPlaying = false;
	}

	private void playMusic() {
		if (lastScreen == null)
			AudioProcess.playMusicLoop("audio/menu.ogg");
		else if (lastScreen instanceof MenuScreen)
			AudioProcess.playMusicLoop("audio/menu.ogg");
		else if (lastScreen instanceof SceneScreen)
			AudioProcess.playMusicLoop("audio/menu.ogg");
		else if (lastScreen instanceof PlayScreen) {
			// On the play screen a track plays only while the game state is playing.
			if (playScreen.gameState.state == GameState.playing)
				AudioProcess.playMusicLoop("audio/playbg1.ogg");
		}

		else if (lastScreen instanceof VSScreen)
			AudioProcess.playMusicLoop("audio/playbg2.ogg");
	}

}
