/*
 * Builds the 800x480 play area: a background colour and image, the end-time warning animation, the
 * child scroll panel that holds the picture container, and finally the frame, task slots and coin
 * and time frames on top. bg_id picks one of five colour and frame sets. initState and
 * load_oldState set it from the play panel's sceneId, or pick it at random when sceneId is 0.
 * Pause and resume only toggle the warning animation's pause flag.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fd.animation.EndTimeWarnAnimation;
import com.fd.main.FindSomethingGame;
import com.fd.resource.Resource;

public class PicturePanel extends Group{
	public PictureScrollPanel findPicturePanel;
	public PictureContainerGroup pContainerGroup;
	public EndTimeWarnAnimation endTimeWarnAnimation;
	
	TextureRegion background;
	/**
	 * The colour, bottom and top arrays are indexed by bg_id-1, so bg_id, and any sceneId copied
	 * into it, must lie in 1..5.
	 */
	TextureRegion[] bg_colors=new TextureRegion[5];
	TextureRegion[] bg_frBottoms=new TextureRegion[5];
	TextureRegion[] bg_frTops=new TextureRegion[5];
	TextureRegion[] bg_frTasks=new TextureRegion[3];
	TextureRegion bg_frTaskLine;
	TextureRegion bg_frTime;
	TextureRegion bg_frCoin;
	TextureRegion answerTex;
	TextureRegion fr_left;
	TextureRegion fr_right;
	TextureRegion icon_tree1;
	TextureRegion icon_tree2;
	PlayPanel playPanel;
	private int bg_id=1;//the  bg id for draw

	public PicturePanel(PlayPanel playPanel) {
		this.playPanel=playPanel;
		this.setX(0);
		this.setY(0);
		this.setWidth(800);
		this.setHeight(480);
		initUIs();
	}
	private void initUIs(){
		initRes();
		initScrollPanel();
	}
	private void initRes(){
		background=Resource.getTexRegionByName("play_background");
		fr_left=Resource.getTexRegionByName("play_frLeft");
		fr_right=Resource.getTexRegionByName("play_frRight");
		icon_tree1=Resource.getTexRegionByName("play_iconTr1");
		icon_tree2=Resource.getTexRegionByName("play_iconTr2");
		for(int i=0;i<5;i++){
			bg_colors[i]=Resource.getTexRegionByName("play_bg"+(i+1));
			bg_frBottoms[i]=Resource.getTexRegionByName("play_frBottom"+(i+1));
			bg_frTops[i]=Resource.getTexRegionByName("play_frTop"+(i+1));
		}
		for(int i=0;i<3;i++){
			this.bg_frTasks[i]=Resource.getTexRegionByName("play_frTask"+(i+1));
		}
		bg_frTaskLine=Resource.getTexRegionByName("play_frTaskLine");
		bg_frTime=Resource.getTexRegionByName("play_frTime");
		bg_frCoin=Resource.getTexRegionByName("play_frCoin");
	}
	private void initScrollPanel(){
		pContainerGroup=new PictureContainerGroup(playPanel.screen,this);
		// The scroll panel sits inside the frame at (11,49), 780 by 380, and scrolls
		// pContainerGroup.
		findPicturePanel=new PictureScrollPanel(pContainerGroup);
		findPicturePanel.setX(11);
		findPicturePanel.setY(49);
		findPicturePanel.setWidth(780);
		findPicturePanel.setHeight(380);
		addActor(findPicturePanel);
		endTimeWarnAnimation=new EndTimeWarnAnimation(5, 40, 800, 400);
	}
	
	private void drawFrameBySceneId(SpriteBatch batch){
		batch.draw(fr_left, 0, 0, fr_left.getRegionWidth(), 480);
		batch.draw(fr_right, 800-fr_right.getRegionWidth(), 0, fr_right.getRegionWidth(), 480);
		if (this.playPanel.sceneId==1) {
			MathUtils.random(2,6);
		}
		// The top strip is anchored to the top edge: y is 480 minus its region height, and it is
		// stretched to the full 800 width.
		batch.draw(bg_frTops[bg_id-1], 0, 480-bg_frTops[bg_id-1].getRegionHeight(), 800, bg_frTops[bg_id-1].getRegionHeight());
		batch.draw(bg_frBottoms[bg_id-1], 0, 0, 800, bg_frBottoms[bg_id-1].getRegionHeight());
		// Tasks and progress are drawn after the top strip so they appear over it.
		drawFrameTasks(batch);
		drawCompleteProgress(batch);
		batch.draw(bg_frCoin, 454, 1);
		batch.draw(bg_frTime, 664, 4);
	}
	private void drawBg(SpriteBatch batch){
		if (this.playPanel.sceneId==1) {
			MathUtils.random(2,6);
		}
		batch.draw(bg_colors[bg_id-1], 0, 0, 800, 480);
		batch.draw(background, 0, 0,background.getRegionWidth(),background.getRegionHeight());
	}
	private void drawFrameTasks(SpriteBatch batch){
		for(int i=0;i<3;i++){
			// Three slots, each 180 wide, at x = 36, 256 and 476, with y = 446.
			drawFrameTask(batch,36+i*220,446,180);
			// A non-null answer swaps in the second tree icon; the icon sits 33 units left of that
			// word's x.
			if (playPanel.findAnswers[i]!=null) {
				batch.draw(icon_tree2, PlayPanel.findWords_x[i]-33, 449,icon_tree2.getRegionWidth(),icon_tree2.getRegionHeight());
			}
			else {
				batch.draw(icon_tree1, PlayPanel.findWords_x[i]-33, 449,icon_tree1.getRegionWidth(),icon_tree1.getRegionHeight());
			}
		}
	}
	/**
	 * Draws a three-piece bar: left cap, a middle stretched to fill the rest, and right cap.
	 * Example: caps 20 and 20 with width 180 leave a middle of 140.
	 */
	private void drawFrameTask(SpriteBatch batch,float x,float y,float background_w){
		batch.draw(bg_frTasks[0], x, y);
		batch.draw(bg_frTasks[1], x+bg_frTasks[0].getRegionWidth(), y,background_w-bg_frTasks[0].getRegionWidth()-bg_frTasks[2].getRegionWidth(),bg_frTasks[1].getRegionHeight());
		batch.draw(bg_frTasks[2], x+background_w-bg_frTasks[2].getRegionWidth(), y);
	}
	private void drawCompleteProgress(SpriteBatch batch){
		// Vs mode always draws the progress slot, alone mode only off coin levels, and any other
		// mode draws none.
		switch(playPanel.screen.game.gameMode){
		case FindSomethingGame.gameMode_alone:
			if (playPanel.level_type!=PlayPanel.coin_level) {
				drawFrameTask(batch, 666, 446, 70);
				batch.draw(this.bg_frTaskLine, 692, 458);
			}
			break;
		case FindSomethingGame.gameMode_vs:
			drawFrameTask(batch, 666, 446, 70);
			batch.draw(this.bg_frTaskLine, 692, 458);
			break;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The frame is drawn last so it covers the edges of the scrolled content.
		drawBg(batch);
		endTimeWarnAnimation.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
		drawFrameBySceneId(batch);
	}
	
	@Override
	public void act(float delta) {
		endTimeWarnAnimation.act(delta);
		super.act(delta);
	}
	
	public void init(){
		endTimeWarnAnimation.isShow=false;
		endTimeWarnAnimation.isPause=false;
	}
	public void onPause() {
		endTimeWarnAnimation.isPause=true;
	}
	public void onResume() {
		endTimeWarnAnimation.isPause=false;
	}
	
	public void initState(){
		// Endless mode picks at random even when sceneId is set; load_oldState does not check the
		// mode.
		if (playPanel.sceneId==0||playPanel.screen.game.gameMode==FindSomethingGame.gameMode_endless) {
			bg_id=MathUtils.random(1, 5);
		}
		else {
			bg_id=playPanel.sceneId;
		}
		pContainerGroup.cleanUp_propEffect();
	}
	public void load_oldState() {//when the load last game state
		if (playPanel.sceneId==0) {
			bg_id=MathUtils.random(1, 5);
		}
		else {
			bg_id=playPanel.sceneId;
		}
		// Restoring a saved game also unpauses the warning animation.
		onResume();
	}
}
