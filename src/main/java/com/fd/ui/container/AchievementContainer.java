package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.fd.resource.Resource;

/**成就界面*/
public class AchievementContainer extends FDGroup{
	/*
	 * 背景边框
	 * */
	TextureRegion bg_left;
	TextureRegion bg_up;
	TextureRegion bg_bottom;
	TextureRegion bg_right;
	
	TextureRegion bg_mid;
	
	/**
	 * 成就列表
	 * */
	AchievementElementGroup achGroup;
	public ScrollPane scrollPanel;//滚动面板
	
	public AchievementContainer(float x,float y,float width,float height){
		super(x, y, width, height);
		initUIs();
		initStates();
	}
	
	@Override
	public void initUIs() {
		bg_left = Resource.getTexRegionByName("ach_frLeft");
		bg_up = Resource.getTexRegionByName("ach_frUp");
		bg_bottom = Resource.getTexRegionByName("ach_frBottom");
		bg_right = Resource.getTexRegionByName("ach_frRight");
		
		bg_mid = Resource.getTexRegionByName("np_ach_bg");

		
		achGroup = new AchievementElementGroup(0,0,624,384);
		
		// The pane stays 624x384 while the group grows to achievement_Num*120 in height, so the
		// list scrolls once it is taller than 384.
		scrollPanel = new ScrollPane(achGroup);
		
		scrollPanel.setX(87);
		scrollPanel.setY(30);
		scrollPanel.setWidth(624);
		scrollPanel.setHeight(384);
		
		addActor(scrollPanel);
	}

	/**绘制背景及四周边框*/
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background first, then children, then the frame on top, so the frame covers the scrolled
		// list's edges. ScrollPane.draw leaves the batch tinted with its scrollbars' fade (alpha 0
		// once they have faded out); the frame gets the batch colour it had before.
		batch.draw(bg_mid,getX(),getY(),getWidth(),getHeight());
		
		Color color = batch.getColor().cpy();
		super.draw(batch, parentAlpha);
		batch.setColor(color);
		
		drawFrame(batch);
	}
	/**
	 * 绘制四周边框
	 * */
	private void drawFrame(SpriteBatch batch){
		batch.draw(bg_left,getX(),getY());
		// Frame positions assume an 800x480 container: top at y+480 minus its height, right at
		// x+800 minus its width, whatever getWidth and getHeight say.
		batch.draw(bg_up,getX() + bg_left.getRegionWidth(),getY() + 480f -bg_up.getRegionHeight());
		batch.draw(bg_bottom,getX() + bg_left.getRegionWidth(),getY());
		batch.draw(bg_right,getX() + 800f -bg_right.getRegionWidth(),getY());
	}
	
	@Override
	public void initStates() {

	}

}
