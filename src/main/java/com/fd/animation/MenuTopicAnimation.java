/*
 * Draws twelve title letter images in a row and lifts them one at a time by 10 px in a running
 * wave, with a second wave joining partway. The timer runs inside draw from the frame delta, and
 * isPause freezes it.
 */
package com.fd.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;

public class MenuTopicAnimation extends Actor{

	static final int num = 12;
	TextureRegion[] tex = new TextureRegion[num];
	
	int[] xs = new int[num];
	int[] ys = new int[num];
	
	int spanX = 1;
	int curAnimationLoc1 = 0;//当前动画区域索引
	int curAnimationLoc2 = 0;//当前动画区域二索引
	
	boolean isStartSecondAnimation = false;
	float time = 0f;
	public boolean isPause;
	
	int curY = 0;
	
	public MenuTopicAnimation(){
		init();
	}
	private void init(){
		int eachX = 0;
		for(int i = 0;i<num;i++){
			tex[i] = Resource.getTexRegionByName("Topic"+(i+1));
			
			// Images 4 to 10 get an extra 12 px and image 11 an extra 25 px, on top of the widths
			// of earlier images plus 1 px gaps.
			if(i>= 4 && i<11){
				xs[i] = 190 + eachX + 12;
			}else if(i == 11){
				xs[i] = 190 + eachX + 12 + 13;
			}else{
				xs[i] = 190 + eachX;
			}
			
			ys[i] = 400;
			eachX += tex[i].getRegionWidth()+spanX;
		}
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!isPause){
			time += Gdx.graphics.getDeltaTime();
		}
		if(time > 0.15){
			time = 0;
			curAnimationLoc1 ++;
			
			// The second index starts once the first reaches 8 and never stops, so it trails the
			// first by seven steps; both wrap from 11 to 0.
			if(curAnimationLoc1 == 8){
				isStartSecondAnimation = true;
			}else if(curAnimationLoc1>11){
				curAnimationLoc1 = 0;
			}
			
			if(isStartSecondAnimation){
				curAnimationLoc2 ++;
				if(curAnimationLoc2>11){
					curAnimationLoc2 = 0;
				}
			}
		}
		
		for(int i = 0;i<num;i++){
			if(i == curAnimationLoc1 || i==curAnimationLoc2){
				curY = ys[i]+10;
			}else{
				curY = ys[i];
			}
			batch.draw(tex[i], xs[i], curY, tex[i].getRegionWidth(), tex[i].getRegionHeight());
		}
	
		
		super.draw(batch, parentAlpha);
	}
	
	
}
