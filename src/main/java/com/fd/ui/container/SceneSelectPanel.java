/*
 * Builds the scene-selection screen. A ScenePanel fills 800x480, and previous/next arrows step
 * through its scenes. A back button returns to the menu, and a next button tries to enter the
 * selected scene. onNext reads the static ScenePanel.sceneId together with the Setting arrays. For
 * scene 0 with lock state 1 it starts endless play, and for any other scene with lock state 1 it
 * opens that scene's map panel; any other lock state only calls SceneGroup.setSelected. Once a
 * scene is entered, isLeftSceneSelectPanel blocks further onNext calls until onShow clears it.
 */
package com.fd.ui.container;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.resource.Setting;
import com.fd.screen.SceneScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.SemicircleButton;

public class SceneSelectPanel extends Group {

	SemicircleButton backBtn, nextBtn;
	ExtendHitButton preSelectBtn, nextSelectBtn;
	public ScenePanel scenePanel;
	/**
	 * Set when onNext leaves for a scene; while it is true, isCanResponse returns false, so
	 * repeated taps on next are ignored until onShow resets it.
	 */
	boolean isLeftSceneSelectPanel = false;
	SceneScreen screen;
	
	public SceneSelectPanel(int x,int y,int width,int height,SceneScreen screen) {
		super();
		this.screen = screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		
		initUIs();
	}
	
	private void initUIs(){
		scenePanel = new ScenePanel(0,0,800,480,screen);
		this.addActor(scenePanel);
		
		preSelectBtn = ExtendHitButton.generateBtn(4,212, "sm_pre", ExtendHitButton.HitStyle.zoomSmall);
		
		preSelectBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				scenePanel.setPreScene();
				System.out.println("pre btn ...");
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
		});
		
		this.addActor(preSelectBtn);
		
		nextSelectBtn = ExtendHitButton.generateBtn(762,212, "sm_next", ExtendHitButton.HitStyle.zoomSmall);
		
		nextSelectBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {

				scenePanel.setNextScene();
				System.out.println("next btn ...");
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
		});
		
		this.addActor(nextSelectBtn);
		backBtn = new SemicircleButton(0, 383, 92, 97,SemicircleButton.type_leftUp,"back");
		backBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.setMenuScreen();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
			
		});
		this.addActor(backBtn);
		
		nextBtn = new SemicircleButton(707, 383, 92, 97,SemicircleButton.type_rightUp,"next");
		nextBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onNext();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
		});
		this.addActor(nextBtn);
	}
	
	public void onNext(){
		// Both this panel and the scene panel must accept input; otherwise the tap does nothing
		// beyond the click sound played by the listener.
		if(scenePanel.isCanResponse() && isCanResponse()){
			if(ScenePanel.sceneId == 0){
				// Scene 0 is marked finished before its lock state is checked, so this happens
				// even when the scene cannot be entered.
				Setting.scene_levels_isOver[0] = true;
				// A lock state of 1 is what lets a scene be entered; scene 0 goes straight to the
				// play screen in endless mode with the arguments 1, 1.
				if(Setting.scene_lockState[0] == 1){
					screen.game.gameMode = FindSomethingGame.gameMode_endless;
					screen.game.setPlayScreen(1, 1);
					isLeftSceneSelectPanel = true;
				}else{
					SceneGroup.setSelected(ScenePanel.sceneId);
				}
			}else{
				// Other scenes open their map panel in alone mode instead of starting play
				// directly.
				if(Setting.scene_lockState[ScenePanel.sceneId] == 1){ 
					screen.game.gameMode = FindSomethingGame.gameMode_alone;
					screen.scenePanel2SceneMapPanel(ScenePanel.sceneId);
					isLeftSceneSelectPanel = true;
				}else{
					SceneGroup.setSelected(ScenePanel.sceneId);
				}
			}
			}
		
	}
	
	/**
	 * True when the selected scene's current level index is one past its level count, for example
	 * 11 for a scene with 10 levels.
	 */
	private boolean selectScene_complete(){
		return Setting.scene_levels_cur[ScenePanel.sceneId] == Setting.scene_levels_allNum[ScenePanel.sceneId] + 1;
	}
	
	private boolean isLastGameOver(){
		return Setting.scene_levels_isOver[ScenePanel.sceneId]; 
	}
	
	public void onHide(){
		this.setVisible(false);
	}
	
	public void onShow(){
		this.setVisible(true);
		
		// Re-applies the selection for whichever scene ScenePanel still holds, since sceneId is
		// static and keeps its value while this panel is hidden.
		SceneGroup.setSelected(ScenePanel.sceneId);
		isLeftSceneSelectPanel = false;
	}
	public boolean isCanResponse(){
		return !isLeftSceneSelectPanel;
	}
}
