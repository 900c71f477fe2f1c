/*
 * Draws a row of five prop slots, each an icon, a frame and a centred count. On each draw it
 * checks the screen type: a VSPlayScreen supplies counts from its propNums array, and any other
 * screen uses the global Setting counters.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.VSPlayScreen;
import com.fd.utils.DrawStringUtil;

public class PropNumsBar extends Actor{

	final int propNum=5;
	TextureRegion propTexs[]=new TextureRegion[propNum];
	TextureRegion propFr;
	
	/**
	 * Slots are 100 px apart. Within a slot the frame sits 40 px right and 15 px up from the icon,
	 * and the count is centred in a 40 by 26 cell at (+48, +17).
	 */
	float[] propNum_x={0,100,200,300,400};
	float propNum_y=0;
	
	float cellWidth=40;
	float cellHeight=26;
	
	float spanX=48;
	float spanY=17;
	
	Screen screen;
	
	public PropNumsBar(float x,float y,float width,float height,Screen screen){
		this.screen=screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		
		initUIs();
	}
	
	public void initUIs(){
		for(int i=0;i<propNum;i++)
			propTexs[i]=Resource.getTexRegionByName("play_prop"+(i+1));
		propFr=Resource.getTexRegionByName("sp_propFr");
			
	}
	
	private void drawPropNum_vsMode(SpriteBatch spriteBatch,VSPlayScreen vsPlayScreen) {
		for(int i = 0; i < propNum; i ++) {
			spriteBatch.draw(propFr,
					getX() + propNum_x[i] + 40, getY() + propNum_y + 15,
					propFr.getRegionWidth(),propFr.getRegionHeight());
			// Icons are forced to 50 by 50, whatever their region size.
			spriteBatch.draw(propTexs[i],
					getX() + propNum_x[i], getY() + propNum_y,
					50,50);
		}


		// Counts follow propNums.length while positions come from propNum_x, so propNums can hold
		// at most five entries.
		for(int i=0;i<vsPlayScreen.propNums.length;i++){
			Resource.wordsFont.setColor(Color.GRAY);
			
			int num = vsPlayScreen.propNums[i];
			DrawStringUtil.drawString_mid(
					Resource.wordsFont,spriteBatch, 
					getX() + propNum_x[i]+spanX, getY() + propNum_y+spanY,
					cellWidth,cellHeight,
					num+"");
			
			// Colour and scale are put back after each count because wordsFont is shared with
			// other drawing code.
			Resource.wordsFont.setColor(Color.WHITE);
			Resource.wordsFont.setScale(1f);
		}
		
	}
	
	private void drawPropNum_aloneMode(SpriteBatch spriteBatch){
		for(int i = 0; i < propNum; i ++) {
			spriteBatch.draw(propFr,
					getX() + propNum_x[i] + 40, getY() + propNum_y + 15,
					propFr.getRegionWidth(),propFr.getRegionHeight());
			spriteBatch.draw(propTexs[i],
					getX() + propNum_x[i], getY() + propNum_y,
					50,50);
		}

		
		for(int i=0;i<propNum;i++){
			Resource.wordsFont.setColor(Color.GRAY);
			
			int num;
					
			// Slot order is eye, time, wipe, bomb, live, matching the icon order play_prop1 to
			// play_prop5.
			if(i==0)
				num=Setting.propEye_Num;
			else if(i==1)
				num=Setting.propTime_Num;
			else if(i==2)
				num=Setting.propWipe_Num;
			else if(i==3)
				num=Setting.propBomb_Num;
			else if(i==4)
				num=Setting.propLive_Num;
			else 
				num=0;
			
			DrawStringUtil.drawString_mid(
					Resource.wordsFont,spriteBatch, 
					getX() + propNum_x[i]+spanX, getY() + propNum_y+spanY,
					cellWidth,cellHeight,
					num+"");
			
			Resource.wordsFont.setColor(Color.WHITE);
			Resource.wordsFont.setScale(1f);
		}
	}
	
	private void drawPropNum(SpriteBatch spriteBatch) {
		if(screen instanceof VSPlayScreen){
			drawPropNum_vsMode(spriteBatch, (VSPlayScreen)screen);
		}else{
			drawPropNum_aloneMode(spriteBatch);
		}
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawPropNum(batch);
		super.draw(batch, parentAlpha);
	}
}
