/*
 * Runs scene selection on an 800x480 stage: a list of scenes, a map panel for the chosen scene, a
 * scene-complete popup, a replay warning dialog and a particle layer on top. The switching methods
 * hide the list and show the map, or the reverse. While the complete popup or the warning is up
 * the map panel is paused, and it is resumed when they close. Closing the complete popup unlocks
 * the next scene, pays a bonus and advances that scene's current level in Setting.
 */
package com.fd.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;
import com.fd.resource.Setting;
import com.fd.ui.container.SceneComplete;
import com.fd.ui.container.SceneMapPanel;
import com.fd.ui.container.SceneSelectPanel;
import com.fd.ui.manager.ParticleManager;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDDialog;

public class SceneScreen implements Screen {
	FDDialog warningDialog;

	public SceneSelectPanel sceneSelectPanel;
	public SceneMapPanel sceneMapPanel;
	public SceneComplete sceneComplete;

	public FindSomethingGame game;
	SpriteBatch spriteBatch;
	Stage stage;
	Camera camera;
	/**
	 * The particle manager is added last, so particles draw above the panels and the dialog.
	 */
	public SceneScreen(FindSomethingGame game) {
		this.game=game;
		
		this.spriteBatch=game.spriteBatch;
		this.stage=new Stage(800, 480, false,spriteBatch);
		this.camera=stage.getCamera();
		initUIs();

		init_Dialog();
		particleManager=new ParticleManager();
		stage.addActor(particleManager);
	}
	ParticleManager particleManager;
	
	private void initUIs() {
		sceneSelectPanel=new SceneSelectPanel(0,0,800,480,this);
		stage.addActor(sceneSelectPanel);

		sceneMapPanel=new SceneMapPanel(0,0,800,480,this);
		sceneMapPanel.setVisible(false);
		stage.addActor(sceneMapPanel);

		sceneComplete=new SceneComplete(200,80,378,300,this);
		stage.addActor(sceneComplete);
	}
	private void init_Dialog() {
		// Confirming resets the current scene before the dialog closes and the map resumes;
		// cancelling only closes the dialog.
		ExtendHitButton warningDoneBtn=ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		warningDoneBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sceneMapPanel.reset_CurScene();
				warningDialog_back();
				super.clicked(event, x, y);
			}
		});
		ExtendHitButton warningCloseBtn=ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
		warningCloseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				warningDialog_back();
				super.clicked(event, x, y);
			}
		});
		warningDialog=new FDDialog(this).setDoneButton(warningDoneBtn).setCancelButton(warningCloseBtn).setText("This scene is completed, replay again!");
		stage.addActor(warningDialog);
	}
	
	public void scenePanel2SceneMapPanel(int sceneId) {
		sceneSelectPanel.onHide();
		sceneMapPanel.onShow(sceneId);
	}
	public void sceneMapPanel2ScenePanel() {
		sceneSelectPanel.onShow();
		sceneMapPanel.setVisible(false);
	}
	
	/**
	 * Opens the map for the scene and then resets its progress, so play starts again from the
	 * beginning.
	 */
	public void restartScene(int sceneId) {
		scenePanel2SceneMapPanel(sceneId);
		sceneMapPanel.reset_CurScene();
	}

	public void initState() {
		sceneSelectPanel.onShow();
		sceneMapPanel.setVisible(false);
	}
	public void showSceneComplete() {
		sceneMapPanel.onPause();
		sceneComplete.onShow(sceneMapPanel.sceneId);
		particleManager.applyParticle(400, 270);
	}
	/**
	 * The map panel is only hidden, so its sceneId still names the finished scene when its level
	 * is advanced.
	 */
	public void sceneCompleteBack() {
		sceneMapPanel.onResume();
		sceneMapPanel2ScenePanel();

		sceneSelectPanel.scenePanel.unLock_nextScene();
		sceneComplete.bonus(5);
		Setting.scene_levels_cur[sceneMapPanel.sceneId]++;
	}	
	public void showWarningDialog() {
		sceneMapPanel.onPause();
		warningDialog.onShow();
	}
	public void warningDialog_back() {
		sceneMapPanel.onResume();
		warningDialog.onHide();
	}
	@Override
	public void render(float delta) {
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
        InputMultiplexer im = new InputMultiplexer(this.stage); 
        im.addProcessor (new InputAdapter() { 
            @Override
            public boolean keyUp(int keycode) { 
                if ((keycode == Keys.BACK))
                	if(!game.hideFullscreenSmall())on_backKey();
                return false;
            } 
        }); 
        Gdx.input.setInputProcessor(im); 
	}

    /**
     * With the map showing, the back key does nothing while the complete popup is up, closes the
     * warning if it is open, and otherwise returns to the scene list; from the scene list it goes
     * back to the menu.
     */
    public void on_backKey() {
    	if(sceneMapPanel.isVisible()){
    		if(!sceneComplete.isVisible()){
        	if(warningDialog.isVisible()){
        		warningDialog_back();
        	}else {
        		sceneMapPanel2ScenePanel();
			}
    		}
    	}else if(sceneSelectPanel.isVisible()){
			game.setMenuScreen();
    	}
    }
	public void applyParticle(float x, float y) {
		this.particleManager.applyParticle(x, y);
	}
	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
}
