/*
 * Scene selection panel. It draws a 710x408 backdrop, a scroll panel holding a SceneGroup strip,
 * and a frame of four edge textures around the 800x480 screen. The static sceneId names the
 * centered card. setPreScene and setNextScene move it up or down within 0 to 5, show or hide the
 * select panel's arrow buttons at the ends, and scroll the strip to SceneGroup's offset for the
 * new id. Both are ignored while the scroll panel is moving.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.SceneScreen;

public class ScenePanel extends Group {
	/**
	 * Range of sceneId; SceneGroup also uses maxSceneId for its left scroll bound.
	 */
	final static int maxSceneId=5;
	final static int minSceneId=0;
	SceneGroup sceneGroup;
	/**
	 * Static and read by SceneGroup to compute the strip offset.
	 */
	public static int sceneId=1;
	public static boolean isCancelResponse=false;
	public SceneScreen screen;
	public static int sceneWidth=284;
	public static float sceneScrollTime=0.2f;
	TestDScrollPanel testFdScrollPanel;
	
	TextureRegion fr_left;
	TextureRegion fr_right;
	TextureRegion fr_top;
	TextureRegion fr_bottom;
	TextureRegion bgColor;
	public ScenePanel(int x, int y, int w, int h,SceneScreen screen) {
		this.screen=screen;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initRes();
		initUIs();
	}
	
	private void initUIs() {
		// The SceneGroup is built before sceneId is reset to 1 below. setX_BY_SceneId then
		// re-places it and highlights card 1.
		sceneGroup=new SceneGroup(0, 0, 710, 408,this);
		testFdScrollPanel=new TestDScrollPanel(sceneGroup, this);
		testFdScrollPanel.setX(44);
		testFdScrollPanel.setY(32);
		testFdScrollPanel.setWidth(710);
		testFdScrollPanel.setHeight(408);
		addActor(testFdScrollPanel);
		sceneId=1;
		sceneGroup.setX_BY_SceneId();
		isCancelResponse=false;
	}
	
	private void initRes() {
		bgColor=Resource.getTexRegionByName("np_sm_backcolor");
		fr_left=Resource.getTexRegionByName("sm_frleft");
		fr_right=Resource.getTexRegionByName("sm_frright");
		fr_top=Resource.getTexRegionByName("sm_frtop");
		fr_bottom=Resource.getTexRegionByName("sm_frdown");
	}
	
	private void drawFrame(SpriteBatch batch){
		batch.draw(fr_left, 0, 0,fr_left.getRegionWidth(),fr_left.getRegionHeight());
		// The bottom and top pieces fill the gap between the sides: 800 minus twice the left
		// piece's width.
		batch.draw(fr_bottom, fr_left.getRegionWidth(), 0,800-fr_left.getRegionWidth()*2,fr_bottom.getRegionHeight());
		batch.draw(fr_right, 800-fr_right.getRegionWidth(), 0,fr_right.getRegionWidth(),fr_right.getRegionHeight());
		batch.draw(fr_top, fr_left.getRegionWidth(), 480-fr_top.getRegionHeight(),800-fr_left.getRegionWidth()*2,fr_top.getRegionHeight());
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The backdrop is drawn under the children, and the frame afterwards so it covers the
		// strip's edges.
		batch.draw(bgColor, 48, 36, 710, 408);
		super.draw(batch, parentAlpha);
		drawFrame(batch);
	}
	
	public void addTouchHandle(){
		addListener(new ClickListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	public void unLock_nextScene() {
		// lockState is written for whichever id sceneId holds after the step attempt.
		setPreScene();
		Setting.scene_lockState[sceneId]=1;
	}

	public void setPreScene() {
		if(isCanResponse()){
			// At the maximum the id stays the same, but the strip still scrolls to it.
			if(sceneId<maxSceneId){
				sceneId++;
				if(sceneId==maxSceneId){
					// At the top end only preSelectBtn is hidden; below it both arrows are shown.
					screen.sceneSelectPanel.preSelectBtn.setVisible(false);
				}else{
					screen.sceneSelectPanel.preSelectBtn.setVisible(true);
					screen.sceneSelectPanel.nextSelectBtn.setVisible(true);
				}
			}
			// The target is the strip offset for the new id: id 2 gives 223 - 670 = -447.
			testFdScrollPanel.scrollToX(sceneGroup.getX_BY_SceneId(), sceneScrollTime);
		}
	}

	public void setNextScene() {
		if(isCanResponse()){
			if(sceneId>minSceneId){
				sceneId--;
				if(sceneId==minSceneId){
					// At id 0 only nextSelectBtn is hidden; above it both arrows are shown.
					screen.sceneSelectPanel.nextSelectBtn.setVisible(false);
				}else{
					screen.sceneSelectPanel.nextSelectBtn.setVisible(true);
					screen.sceneSelectPanel.preSelectBtn.setVisible(true);
				}
			}
			testFdScrollPanel.scrollToX(sceneGroup.getX_BY_SceneId(), sceneScrollTime);
		}
	}

	/**
	 * True only when the scroll panel is not moving, so a step can't start mid-scroll.
	 */
	public boolean isCanResponse() {
		if(testFdScrollPanel.isMoving()){
			return false;
		}else{
			return true;
		}
	}
}
