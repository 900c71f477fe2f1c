/*
 * Runs one play session on a scene2d stage (800x480 in the main constructor): it builds the play
 * panel plus hidden overlay panels and dialogs, and moves the game between playing, paused, failed
 * and victory by showing or hiding panels, pausing or resuming the play panel, updating gameState
 * and switching background music. Results flow from prepareGameResult through an optional
 * achievement popup to showGameResult, which opens the fail, victory or endless-result panel;
 * victory can chain a new-title popup and then the rate dialog. Boolean flags remember which panel
 * opened a popup so the matching back method restores the right one. Progress goes into static
 * Setting arrays indexed by ScenePanel.sceneId.
 */
package com.fd.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.resource.Setting;
import com.fd.ui.container.AchievementShowPanel;
import com.fd.ui.container.EndlessResultPanel;
import com.fd.ui.container.FailPanel;
import com.fd.ui.container.NewTitle;
import com.fd.ui.container.PausePanel;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.container.RevivalPanel;
import com.fd.ui.container.RolePanel;
import com.fd.ui.container.ScenePanel;
import com.fd.ui.container.ShopPanel;
import com.fd.ui.container.Tutorial;
import com.fd.ui.container.VictoryPanel;
import com.fd.ui.manager.ParticleManager;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDDialog;
import com.fd.world.GameState;
import com.fd.world.Role;

public class PlayScreen implements Screen {
	public RolePanel rolePanel;
	public PlayPanel playPanel;
	public PausePanel pausePanel;
	public FailPanel failPanel;
	public VictoryPanel victoryPanel;
	public RevivalPanel revivalPanel;
	public EndlessResultPanel endlessResultPanel;
	public ShopPanel shopPanel;
	public NewTitle newTitle;
	public AchievementShowPanel achShowPanel;

	/**
	 * Asks whether to return to the scene list; confirming rolls progress back to the last
	 * checkpoint before leaving.
	 */
	FDDialog warningDialog;
	public FDDialog warningDialog_Shop;
	FDDialog promptDialog;

	/**
	 * Current phase of the session; the back key, shop return, role return, showGameResult and
	 * saveGame all branch on it.
	 */
	public GameState gameState = new GameState();
	public String tip_coinLevel="This is the coin level, the powerups are invalied!";
	public String tip_noDirty="There is no dirty!";
	public String tip_reset="Your adventure will restart from your last checkpoint! Are you sure to return the menu?";

	/**
	 * Set once the rate dialog is closed, so isNeedRate stays false for the rest of this screen's
	 * life.
	 */
	boolean rateOver=false;
	public FDDialog rateDialog;

	/**
	 * The title is cleared so only the tip shows; play pauses until the done button calls
	 * onDialogBack.
	 */
	public void onDialog_prompt(String tip) {
		promptDialog.setTitle("");
		promptDialog.setText(tip);
		promptDialog.onShow();
		playPanel.onPause_noFView();
	}
	public void onDialogBack() {
		playPanel.onResume();
	}

	public void onDialog_warning2Menu() {
		warningDialog.onShow();
		playPanel.onPause_noFView();
	}

	/**
	 * Builds the four dialogs and adds each to the stage after the panels, so they draw above
	 * them; it needs stage and the panels, which is why initUIs calls it last.
	 */
	private void init_Dialog() {
		ExtendHitButton promptDoneBtn=ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		promptDoneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				promptDialog.onHide();
				onDialogBack();
				super.clicked(event, x, y);
			}
		});
		promptDialog=new FDDialog(this).setDoneButton(promptDoneBtn);
		stage.addActor(promptDialog);

		ExtendHitButton warningDoneBtn=ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		warningDoneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The checkpoint rollback must happen first, because back2SceneScreen saves
				// progress in alone mode.
				backLastPoint();
				back2SceneScreen();
				super.clicked(event, x, y);
			}
		});
		ExtendHitButton warningCloseBtn=ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
		warningCloseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				warningDialogBack();
				super.clicked(event, x, y);
			}
		});
		warningDialog=new FDDialog(this).setDoneButton(warningDoneBtn).setCancelButton(warningCloseBtn).setText(tip_reset);
		stage.addActor(warningDialog);

		ExtendHitButton shopDoneBtn=ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		shopDoneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opening the shop from here sets onShowShop_byRole, so closing the shop later
				// will not resume the game.
				onShowShop_byRole();
				super.clicked(event, x, y);
			}
		});
		ExtendHitButton shopCloseBtn=ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
		shopCloseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				warningDialog_Shop.onHide();
				super.clicked(event, x, y);
			}
		});
		warningDialog_Shop=new FDDialog(this).setDoneButton(shopDoneBtn).setCancelButton(shopCloseBtn).setText("Not enough coins. Would you like to get more?");
		stage.addActor(warningDialog_Shop);

		ExtendHitButton rateDoneBtn=ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		rateDoneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onRate();
				super.clicked(event, x, y);
			}
		});
		ExtendHitButton rateCloseBtn=ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
		rateCloseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showRateDialog_back();
				super.clicked(event, x, y);
			}
		});
		rateDialog=new FDDialog(this).setDoneButton(rateDoneBtn).setCancelButton(rateCloseBtn).setText("Like our game? Rate us 5 stars in google play!");
		stage.addActor(rateDialog);
	}

	/**
	 * After handing off to game.rate the dialog closes the same way as a dismissal, which also
	 * sets rateOver.
	 */
	private void onRate() {
		game.rate();
		showRateDialog_back();
	}

	public void showRateDialog() {
		if(isNeedRate()){
			rateDialog.onShow();
			victoryPanel.onPause();
		}
	}

	public void showRateDialog_back() {
		rateOver=true;
		rateDialog.onHide();
		victoryPanel.onResume();
	}

	/**
	 * True only in alone mode, when Setting.isRate is false, on level 2 of scene 1, and when the
	 * dialog has not been closed during this screen's life.
	 */
	public boolean isNeedRate() {
		System.out.println("levelId="+playPanel.levelId);
		return game.gameMode==FindSomethingGame.gameMode_alone && !Setting.isRate && playPanel.levelId==2 && playPanel.sceneId==1 && !rateOver;
	}

	/**
	 * Marks a shop opened from the coin warning dialog rather than from play.
	 */
	boolean onShowShop_byRole=false;
	public void onShowShop_byRole() {
		warningDialog_Shop.onHide();
		shopPanel.onShow();
		shopPanel.selectShopShow(2, 0);
		onShowShop_byRole=true;
	}

	/**
	 * While failed, the fail panel is hidden under the shop; onShopBack shows it again.
	 */
	public void onShowShop(int targetId) {
		playPanel.onPause_noFView();
		shopPanel.onShow();
		shopPanel.selectShopShow(1, targetId);
		if(gameState.state==GameState.failed)failPanel.setVisible(false);
	}

	/**
	 * A shop opened through the coin dialog only clears its flag; otherwise play resumes if still
	 * playing, or the fail panel and feature view return if failed. In other states the shop just
	 * closes.
	 */
	public void onShopBack() {
		shopPanel.onHide();
		if(onShowShop_byRole){
			onShowShop_byRole=false;
		}else{
			if(gameState.state==GameState.playing)resumeGame();
			if(gameState.state==GameState.failed){
				failPanel.setVisible(true);
				game.showFeatureView();
			}
		}
	}

	/**
	 * Closing the reset warning makes the fail panel visible whatever the current state.
	 */
	public void warningDialogBack() {
		warningDialog.onHide();
		failPanel.setVisible(true);
		game.showFeatureView();
	}
	public void warningDialogShopBack() {
		warningDialog_Shop.onHide();
	}

	public void onAchShow() {
		achShowPanel.show();
	}

	ParticleManager particleManager;
	public void applyParticle(float x, float y) {
		particleManager.applyParticle(x, y);
	}
	/**
	 * Set when the achievement popup is opened from the shop, so onAchShowBack resumes the shop
	 * instead of showing the result.
	 */
	boolean isTriggerByShop=false;
	public void onAchShow_byShop() {
		isTriggerByShop=true;
		shopPanel.onPause();
		achShowPanel.show();
	}

	/**
	 * Same as isTriggerByShop, for the role panel.
	 */
	boolean isTriggerBySkill=false;
	public void onAchShow_bySkill() {
		isTriggerBySkill=true;
		rolePanel.onPause();
		achShowPanel.show();
	}
	/**
	 * The shop flag wins over the skill flag; with neither set the popup came from
	 * prepareGameResult, so the result screen follows.
	 */
	public void onAchShowBack() {
		achShowPanel.hide();
		if(isTriggerByShop){
			isTriggerByShop=false;
			shopPanel.onResume();
		}else if (isTriggerBySkill) {
			isTriggerBySkill=false;
			rolePanel.onResume();
		}else{
			showGameResult();
		}
	}
	public void go2CoinShop() {
		warningDialog_Shop.onShow();
	}

	/**
	 * Fail, victory and pause panels are reset before the level starts, so leftovers from a
	 * previous session do not show.
	 */
	public void startGame(int sceneId, int levelId) {
		initPanelState();

		playPanel.startGame(sceneId, levelId);
		gameState.setState(GameState.playing);
	}
	public void startNextLevel() {
		playPanel.startNextLevel();
		gameState.setState(GameState.playing);
		victoryPanel.hide();
	}
	public void restartGame() {
		playPanel.onRestart();
		gameState.setState(GameState.playing);
	}

	public void initPanelState() {
		failPanel.initState();
		victoryPanel.initState();
		pausePanel.initState();
	}

	public void backLastPoint() {
		warningDialog.setVisible(false);
		// round the current level down to the last checkpoint (every 5 levels)
		int sceneLevel= Setting.scene_levels_cur[ScenePanel.sceneId]/5*5;
		// For example a current level of 13 becomes 10 and the stars from level 11 on are reset; a
		// current level of 10 stays 10.
		Setting.scene_levels_cur[ScenePanel.sceneId]=sceneLevel;
		Setting.resetStar(ScenePanel.sceneId, sceneLevel+1) ;
	}
	public void restartGame_SceneCur() {
		failPanel.setVisible(false);
		game.setSceneScreen();
		game.sceneScreen.restartScene(ScenePanel.sceneId);
	}
	/**
	 * VS mode plays its own track, every other mode shares playbg1.
	 */
	public void pauseMusic() {
		if(game.gameMode==FindSomethingGame.gameMode_vs){
			AudioProcess.pauseMusic("audio/playbg2.ogg");
			System.out.println("pause the vs music..");
		}else{
			AudioProcess.pauseMusic("audio/playbg1.ogg");
		}
	}
	/**
	 * Only playbg1 is restarted, so VS music is not resumed here, and nothing plays while
	 * isLockScreening is set.
	 */
	public void resumeMusic() {
		if(game.gameMode!=FindSomethingGame.gameMode_vs && !FindSomethingGame.isLockScreening){
			AudioProcess.playMusicLoop("audio/playbg1.ogg");
		}
	}
	/**
	 * The canRespond guard drops pause requests while the pause panel cannot react.
	 */
	public void onPause() {
		if(pausePanel.canRespond()){
			playPanel.onPause();
			pausePanel.show();
			gameState.setState(GameState.pause);

			pauseMusic();
		}
	}
	/**
	 * Same as onPause but without the canRespond guard and using show_location.
	 */
	public void onPause_location() {
		playPanel.onPause();
		pausePanel.show_location();
		gameState.setState(GameState.pause);

		pauseMusic();
	}
	public void onPauseBack() {
		if(pausePanel.canRespond()){
			pausePanel.hide();
			resumeGame();
		}
	}
	public void resumeGame() {
		playPanel.onResume();
		gameState.setState(GameState.playing);

		resumeMusic();
	}
	public void onFailed(PlayPanel playPanel) {
		playPanel.onPause();
		gameState.setState(GameState.failed);
		failPanel.show(playPanel);
		game.check_show_fullscreen_small_on_game_finish();
	}
	public void onVictory(PlayPanel playPanel) {
		playPanel.onPause();
		gameState.setState(GameState.victory);
		victoryPanel.show(playPanel);
		pauseMusic();
		game.check_show_fullscreen_small_on_game_finish();
	}
	/**
	 * The endless-result panel is shown without changing gameState, which showGameResult already
	 * set to failed.
	 */
	public void onEndlessResult(PlayPanel playPanel) {
		endlessResultPanel.show(playPanel);
		playPanel.onPause();
		pauseMusic();
	}
	public void onRevival() {
	}
	public void onRole() {
		rolePanel.onShow();
		rolePanel.setShowId(1);
	}
	/**
	 * Role changes can alter the icon shown on every result panel, so all three refresh; the coin
	 * warning dialog is closed too.
	 */
	public void onRoleBack() {
		rolePanel.onHide();
		victoryPanel.updateRoleIcon();
		failPanel.updateRoleIcon();
		endlessResultPanel.updateRoleIcon();
		warningDialogShopBack();

		if(gameState.state==GameState.failed||gameState.state==GameState.victory){
			game.showFeatureView();
		}
	}
	/**
	 * The state is stored before anything else because showGameResult, possibly reached later
	 * through onAchShowBack, branches on it.
	 */
	public void prepareGameResult(int gameState) {
		this.gameState.setState(gameState);
		playPanel.onPause();

		if(achShowPanel.hasUnlockNewAch(playPanel)){
			onAchShow();
		}else {
			showGameResult();
		}
	}
	/**
	 * A failed endless run saves its record and shows the endless result; a failure on a normal
	 * level shows the fail panel and marks the scene over; a failure on a coin level still counts
	 * as a victory. States other than failed and victory show nothing.
	 */
	public void showGameResult() {
		if(gameState.state==GameState.failed){
			if(game.gameMode==FindSomethingGame.gameMode_endless){
				playPanel.saveEndlessRecord();
				onEndlessResult(playPanel);
			}else if(playPanel.level_type!=PlayPanel.coin_level ){
				onFailed(playPanel);
				Setting.scene_levels_isOver[ScenePanel.sceneId]=true;
			}else {
				onVictory(playPanel);
			}
		}else if(gameState.state==GameState.victory){
			onVictory(playPanel);
		}
	}
	/**
	 * Marks the scene over, advances its current level by one and writes the settings out.
	 */
	public void saveGameNewStateInf() {
		Setting.scene_levels_isOver[ScenePanel.sceneId]=true;
		Setting.scene_levels_cur[ScenePanel.sceneId]++;
		Setting.save_inf();
	}
	/**
	 * Titles stop at id 7; when progress toward the next title reaches 100, the id advances and
	 * the popup shows (for example 3 becomes 4), and newTitleBack later moves on to the rate
	 * check. Otherwise the rate check runs at once.
	 */
	public void showNewTitle() {
		if(Setting.hasTitleId<7 && Role.getTitleProgress_new(Setting.hasTitleId, Setting.exp)>=100.0f){
			Setting.hasTitleId++;

			victoryPanel.onPause();
			newTitle.onShow(Setting.hasTitleId);

			particleManager.applyParticle(400,270);
		}else {
			showRateDialog();
		}
	}
	public void newTitleBack() {
		victoryPanel.onResume();
		showRateDialog();
	}
	Tutorial tutorial;
	/**
	 * Not shown in VS mode; tutorialBack resumes play and then highlights the first target.
	 */
	public void showTutorial() {
		if(game.gameMode!=FindSomethingGame.gameMode_vs){
			tutorial.onShow();
			playPanel.onPause_noLayer();
		}
	}
	public void tutorialBack() {
		tutorial.onHide();
		resumeGame();

		playPanel.showFirstTarget();
	}
	Matrix4 oldMatrix=new Matrix4();
	Matrix4 newMatrix=new Matrix4();
	public FindSomethingGame game;
	SpriteBatch spriteBatch;
	Stage stage;
	Camera camera;
	/**
	 * The stage shares the game's SpriteBatch; the particle manager and tutorial are added after
	 * initUIs, so they draw above every panel and dialog.
	 */
	public PlayScreen(FindSomethingGame game) {
		this.game=game;

		this.spriteBatch=game.spriteBatch;
		this.stage=new Stage(800, 480, false,spriteBatch);
		this.camera=stage.getCamera();
		initUIs();
		particleManager=new ParticleManager();
		stage.addActor(particleManager);

		tutorial=new Tutorial(0, 0, 800, 480, this);
		stage.addActor(tutorial);
	}
	/**
	 * Builds the same UI on an 800x960 stage whose camera is rotated by the given angle.
	 */
	public PlayScreen(FindSomethingGame game,float rotate) {
		this.game=game;

		this.spriteBatch=game.spriteBatch;
		this.stage=new Stage(800, 960, false,spriteBatch);
		this.camera=stage.getCamera();
		((OrthographicCamera)camera).rotate(rotate);

		initUIs();
	}
	public void loading(int sceneId, int levelId) {
		startGame(sceneId, levelId);
	}
	/**
	 * Add order is draw order: the play panel sits at the bottom and each overlay starts hidden
	 * until its show method runs.
	 */
	private void initUIs() {
		playPanel=new PlayPanel(this);
		stage.addActor(playPanel);

		pausePanel=new PausePanel(this);
		pausePanel.setVisible(false);
		stage.addActor(pausePanel);

		failPanel=new FailPanel(0, 0, 800, 366, this);
		failPanel.setVisible(false);
		stage.addActor(failPanel);

		victoryPanel=new VictoryPanel(0, 0, 800, 366, this);
		victoryPanel.setVisible(false);
		stage.addActor(victoryPanel);

		revivalPanel=new RevivalPanel(188, 128, 450, 300, this);
		revivalPanel.setVisible(false);
		stage.addActor(revivalPanel);
		
		endlessResultPanel=new EndlessResultPanel(0, 0, 800, 366, this);
		endlessResultPanel.setVisible(false);
		stage.addActor(endlessResultPanel);
		
		rolePanel=new RolePanel(0, 0, 800, 480, this);
		rolePanel.setVisible(false);
		stage.addActor(rolePanel);

		shopPanel=new ShopPanel(10, 0, 800, 480, this);
		shopPanel.setVisible(false);
		stage.addActor(shopPanel);

		achShowPanel=new AchievementShowPanel(0, 0, 800, 480, this);
		achShowPanel.setVisible(false);
		stage.addActor(achShowPanel);
		
		newTitle=new NewTitle(200,80,378,300,this);
		stage.addActor(newTitle);

		init_Dialog();
	}

	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void show() {
		// The stage gets input first; the adapter returns false, so the back key is never marked
		// handled.
		InputMultiplexer im = new InputMultiplexer(this.stage); 
		im.addProcessor (new InputAdapter() { 
			@Override
			public boolean keyUp(int keycode) {
				if ((keycode == Keys.BACK)){
					// If hideFullscreenSmall returns true, that press is taken to be consumed and
					// no panel reacts.
					if(!game.hideFullscreenSmall())on_backKey();
				}
				return false;
			}
		}); 
		Gdx.input.setInputProcessor(im); 
	}

	/**
	 * Ignored while the tutorial shows; otherwise the first visible overlay in this order is
	 * closed. The achievement popup is closed here only when it came from the shop or role panel,
	 * so the result path is not skipped. With no match, and not playing or already paused, the key
	 * does nothing.
	 */
	public void on_backKey() {
		if(!tutorial.isVisible()){
			if(pausePanel.isVisible()){
				onPauseBack();
			}else if(achShowPanel.isVisible()&&(isTriggerByShop||isTriggerBySkill)){
				onAchShowBack();
			}else if(shopPanel.isVisible()){
				onShopBack();
			}else if(rolePanel.isVisible()){
				onRoleBack();
			}else if(warningDialog.isVisible()){
				warningDialogBack();
			}else if(gameState.state==GameState.playing&&!playPanel.isPause){
				onPause();
			}
		}
	}

	@Override
	public void render(float delta) {
		// The camera and batch projection are refreshed every frame before the stage acts and
		// draws.
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}
	@Override
	public void hide() {
	}
	/**
	 * A pause outside scene 0 saves the play panel and marks the scene unfinished so it can be
	 * continued; victory marks it over and writes the settings; failure only marks it over.
	 */
	public void saveGame() {
		switch (gameState.state) {
		case GameState.failed:
			Setting.scene_levels_isOver[ScenePanel.sceneId]=true;
			break;
		case GameState.pause:
			if(ScenePanel.sceneId!=0){
				Setting.scene_levels_isOver[ScenePanel.sceneId]=false;
				game.save.save_gameData(ScenePanel.sceneId, playPanel);
			}
			break;
		case GameState.victory:
			Setting.scene_levels_isOver[ScenePanel.sceneId]=true;
			Setting.save_inf();
			break;
		default:
			break;
		}
	}
	/**
	 * Only alone mode saves progress; every path ends by switching the music to the menu loop.
	 */
	public void back2MenuScreen(){
		switch (game.gameMode) {
		case FindSomethingGame.gameMode_alone:
			game.setMenuScreen();
			game.menuScreen.firstInitState();
			saveGame();
			break;
		case FindSomethingGame.gameMode_vs:
			game.setMenuScreen();
			game.menuScreen.firstInitState();
			break;
		case FindSomethingGame.gameMode_endless:
			game.setMenuScreen();
			game.menuScreen.firstInitState();
		default:
			break;
		}
		pauseMusic();
		AudioProcess.playMusicLoop("audio/menu.ogg");
	}

	/**
	 * Same as back2MenuScreen, but goes to the scene list instead of the menu.
	 */
	public void back2SceneScreen(){
		switch (game.gameMode) {
		case FindSomethingGame.gameMode_alone:
			showScene();
			saveGame();
			break;
		case FindSomethingGame.gameMode_vs:
			showScene();
			break;
		case FindSomethingGame.gameMode_endless:
			showScene();
		default:
			break;
		}
		pauseMusic();
		AudioProcess.playMusicLoop("audio/menu.ogg");
	}
	public void showScene() {
		game.setSceneScreen();
		game.sceneScreen.initState();
	}
	@Override
	public void dispose() {
	}
}
