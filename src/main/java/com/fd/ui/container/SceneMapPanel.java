/*
 * Level map for one scene. It loads that scene's background and places two lights at the first and
 * last path points, 30 star markers at points 1–30, and a role icon at the point of the current
 * level. Each act frame, moves walks the icon through the intermediate points to the next level's
 * point, taking 0.7 s per segment. When the walk ends it raises scene_levels_per and, past the
 * scene's level count, asks SceneScreen to show completion. A click on the panel or on next starts
 * the level after the current one; back returns to the scene panel.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.SceneScreen;
import com.fd.ui.widget.Light;
import com.fd.ui.widget.RoleIcon;
import com.fd.ui.widget.SemicircleButton;
import com.fd.ui.widget.ThreeStar;
import com.fd.utils.MPoint;
import com.fd.utils.MapPathParser;
import com.fd.utils.RenderBackLayer;

import java.util.ArrayList;

public class SceneMapPanel extends Group {
	SceneScreen sceneScreen;

	public int sceneId=1;
	ArrayList<MPoint> mpts;
	
	int oldSceneId=-1;
	
	int []starNum=new int[30];
	boolean isFirstGoIn=true;
	int curSelectLevelId=0;
	ArrayList<ThreeStar> threeStars=new ArrayList<ThreeStar>();
	float moveVx=70;
	
	/**
	 * Fields from here to endLoc hold the state of the walk that moves advances.
	 */
	ArrayList<MPoint> pointsPath;
	boolean startPathMove;
	boolean isGetNextPoint;
	int pathId;
	MPoint curLoc;

	RoleIcon roleIcon;
	float dx;
	float dy;
	float allTime;
	float costTime;
	MPoint startLoc;
	MPoint endLoc;
	
	SemicircleButton backBtn;
	SemicircleButton nextBtn;
	
	Light light1;
	Light light2;
	MPoint lightLoc1;
	MPoint lightLoc2;
	
	boolean isPause=false;
	
	TextureRegion background;
	TextureRegion bg_foreground;
	
	public SceneMapPanel(int x, int y, int w, int h,SceneScreen sceneScreen) {
		this.sceneScreen=sceneScreen;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initUIs();
		addTouchHandle();
	}
	
	/**
	 * initOthers must come first: initLight reads the light points it sets, initThreeStars reads
	 * mpts, and initRoleIcon reads curLoc.
	 */
	private void initUIs() {
		initOthers();
		initLight();
		initThreeStars();
		initRoleIcon();
		
		backBtn=new SemicircleButton(0, 383, 92, 97,SemicircleButton.type_leftUp,"back");
		backBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Stopping the bubble keeps the panel's own ClickListener from also seeing the
				// touch and calling onNext.
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sceneScreen.sceneMapPanel2ScenePanel();
				AudioProcess.playSound("audio/btnout.ogg", 1.0f);
				super.clicked(event, x, y);
			}
		});
		addActor(backBtn);
		
		nextBtn=new SemicircleButton(707, 383, 92, 97,SemicircleButton.type_rightUp,"next");
		nextBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				event.setBubbles(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onNext();
				AudioProcess.playSound("audio/btnout.ogg", 1.0f);
				super.clicked(event, x, y);
			}
		});
		addActor(nextBtn);
	}
	 
	public void onNext() {
		// Ignored while the icon walks. Levels run 1 to 30; once the current level is 30 a warning
		// dialog shows instead.
		if(!startPathMove){
			if(Setting.scene_levels_cur[sceneId]+1<=30){
				selectLevel(Setting.scene_levels_cur[sceneId]+1);
			}else{
				sceneScreen.showWarningDialog();
			}
		}
		
	}

	private void addTouchHandle() {
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onNext();
				super.clicked(event, x, y);
			}
		});
	}

	//初始化其它
	private void initOthers() {
		mpts=MapPathParser.getMPoints(sceneId);
		for(MPoint mpt:mpts){
			for(MPoint mpt1:mpt.interPts){
			}
		}
		// mpts is indexed by level: index 0 is the start point and index k is level k. curLoc is
		// the list's own point, not a copy, so moves writes into it.
		curLoc=mpts.get(Setting.scene_levels_cur[sceneId]);
		
		// The lights get copies because setPoint overwrites them later.
		lightLoc1=new MPoint(mpts.get(0));
		lightLoc2=new MPoint(mpts.get(mpts.size()-1));
	}

	//初始化三角星花
	private void initThreeStars() {
		for(int i=0;i<30;i++){
			// Star i sits at the point of level i+1, offset by (-24, -25) for the 54x44 marker.
			// MathUtils.random(3) yields 0 to 3 inclusive.
			ThreeStar star=new ThreeStar(mpts.get(i+1).x-24, mpts.get(i+1).y-25, 54, 44, MathUtils.random(3), i+1, this);
			addActor(star);
			threeStars.add(star);
		}
	}
	
	//初始化角色图标
	private void initRoleIcon() {
		roleIcon=new RoleIcon(curLoc.x, curLoc.y, 0, 0, sceneScreen.game.role);
		addActor(roleIcon);
	}

	//初始化光效
	private void initLight() {
		light1=new Light(lightLoc1.x, lightLoc1.y);
		addActor(light1);
		light2=new Light(lightLoc2.x, lightLoc2.y);
		addActor(light2);
	}
	
	public void setSceneId(int sceneId){
		this.sceneId=sceneId;
		initLoc();
	}
	
	/**
	 * Repositions the actors that already exist for the new sceneId instead of creating new ones.
	 */
	private void initLoc() {
		mpts=MapPathParser.getMPoints(sceneId);
		int curLevelId=Setting.scene_levels_cur[sceneId];
		curLoc=mpts.get(curLevelId);
		
		lightLoc1.setPoint(mpts.get(0));
		lightLoc2.setPoint(mpts.get(mpts.size()-1));
		
		light1.setLoc(lightLoc1.x, lightLoc1.y);
		light2.setLoc(lightLoc2.x, lightLoc2.y);
		
		roleIcon.updateXY(curLoc.x, curLoc.y);
		for(int i=0;i<threeStars.size();i++){
			ThreeStar star=threeStars.get(i);
			star.setLoc(mpts.get(i+1).x-24, mpts.get(i+1).y-25);
		}
	}
	
	public void selectLevel(int levelId){
		sceneScreen.game.setPlayScreen(sceneId, levelId);
	}

	//背景
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color=getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		batch.draw(background, getX(), getY(), getWidth(), getHeight());
		
		super.draw(batch, parentAlpha);
		if(bg_foreground!=null){
			// Only scene 2 has a foreground, drawn over the children at offset (250, 267).
			batch.draw(bg_foreground, getX()+250, getY()+267);
		}
		if(isPause){
			// Dims the whole 800x480 area with half-alpha black while paused.
			RenderBackLayer.renderFilledRect(getStage(), 0, 0, 0, 0.5f, 0, 0,800, 480);
		}
	}

	public void nextLevelPath() {
		// The path is the current point's interPts followed by the next level's point. For
		// example, with current level 3 the icon walks through mpts[3].interPts and then to
		// mpts[4].
		if(Setting.scene_levels_cur[sceneId]<=31){
			startPathMove=true;
			isGetNextPoint=true;
			pathId=0;
			if(pointsPath!=null){
				pointsPath.clear();
			}
			// Copies interPts so the list can be cleared later without touching the map's data.
			pointsPath=new ArrayList<MPoint>(mpts.get(Setting.scene_levels_cur[sceneId]).interPts);
			pointsPath.add(mpts.get(Setting.scene_levels_cur[sceneId]+1));
		}
	}

	public void onShow(int sceneId) {
		// Scene id 0 is treated as scene 1.
		if(sceneId==0){
			sceneId=1;
		}
		set_mapBG(sceneId);
		// scene_levels_per starts at the current level and goes up by one when the walk finishes.
		Setting.scene_levels_per=Setting.scene_levels_cur[sceneId];
		// A current level above 30 means every level is done: the icon is placed at point 31 and
		// does not walk.
		if(Setting.scene_levels_cur[sceneId]<=30){
			setSceneId(sceneId);
			nextLevelPath();
			
		}else{
			this.sceneId=sceneId;
			init_lastPoint();
		}
		setVisible(true);
	}
	private void set_mapBG(int sceneId) {
		// The map atlas is reloaded only when the scene changes.
		if(oldSceneId!=sceneId){
			oldSceneId=sceneId;
			this.sceneId=sceneId;
			Resource.loadMap(sceneId);
			background=Resource.map.findRegion("sm_background");
			if(sceneId==2){
				bg_foreground=Resource.map.findRegion("sm_foreground");
			}else{
				bg_foreground=null;
			}
			
		}
	}

	public void init_lastPoint() {
		mpts=MapPathParser.getMPoints(sceneId);
		curLoc=mpts.get(31);
		
		lightLoc1.setPoint(mpts.get(0));
		lightLoc2.setPoint(mpts.get(mpts.size()-1));
		
		light1.setLoc(lightLoc1.x, lightLoc1.y);
		light2.setLoc(lightLoc2.x, lightLoc2.y);
		
		roleIcon.updateXY(curLoc.x, curLoc.y);
		for(int i=0;i<threeStars.size();i++){
			ThreeStar star=threeStars.get(i);
			star.setLoc(mpts.get(i+1).x-24, mpts.get(i+1).y-25);
		}
	}

	public void moves(float delta) {
		if(startPathMove){
			if(isGetNextPoint){
				// Copies the segment start so the interpolation base stays fixed while curLoc
				// moves.
				startLoc=new MPoint(curLoc);
				endLoc=pointsPath.get(pathId);
				System.out.println("size="+pointsPath.size());
				isGetNextPoint=false;
				allTime=0.7f;
				costTime=0;
				dx=endLoc.x-startLoc.x;
				dy=endLoc.y-startLoc.y;
				System.out.println("startLoc="+startLoc+" endLoc="+endLoc+" alltime="+allTime+" costTime="+costTime+" dx="+dx+" dy="+dy);
			}
			if(costTime<allTime){
				// Linear interpolation: with allTime 0.7 the icon is halfway after 0.35 s.
				// costTime is added after the position is set, so the first frame of a segment
				// draws the start point.
				curLoc.x=startLoc.x+dx*costTime/allTime;
				curLoc.y=startLoc.y+dy*costTime/allTime;
				costTime+=delta;
				roleIcon.updateXY(curLoc.x, curLoc.y);
			}else{
				// Snaps to the end point because costTime can overshoot allTime.
				curLoc.x=endLoc.x;
				curLoc.y=endLoc.y;
				roleIcon.updateXY(curLoc.x, curLoc.y);
				pathId++;
				if(pathId>(pointsPath.size()-1)){
					startPathMove=false;
					Setting.scene_levels_per++;
					// For example, with 30 levels in the scene and current level 30, 31 > 30 shows
					// the completion panel.
					if((Setting.scene_levels_cur[sceneId]+1)>Setting.scene_levels_allNum[sceneId]){
						gotoNextScene();
					}
				}else{
					isGetNextPoint=true;
				}
			}
		}
		
	}

	

	private void gotoNextScene() {
		sceneScreen.showSceneComplete();
	}

	public void reset_CurScene() {
		setVisible(true);
		// Level 0 makes the walk go from the start point to level 1. Stars are then reset through
		// Setting.resetStar.
		Setting.scene_levels_cur[sceneId]=0;
		Setting.scene_levels_per=Setting.scene_levels_cur[sceneId];
		initLoc();
		nextLevelPath();
		Setting.resetStar(sceneId, 1);
	}

	@Override
	public void act(float delta) {
		// Moves the icon before the children act.
		moves(delta);
		super.act(delta);
	}

	public void onPause() {
		isPause=true;
		// Disabling touch here also blocks the child buttons.
		setTouchable(Touchable.disabled);
	}
	
	public void onResume() {
		isPause=false;
		setTouchable(Touchable.enabled);
	}
}
