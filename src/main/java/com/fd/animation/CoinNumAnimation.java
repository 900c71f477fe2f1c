/*
 * Shows a coin icon with a number beside it and counts that number up over a set time.
 * startAnimation sets the start value and the amount to add. act moves the number each frame from
 * the elapsed time, adds the counted amount to the shared Setting.coinNum when the count ends, and
 * then isOver turns true. draw shows either the moving number or the live total.
 */
package com.fd.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.utils.DrawStringUtil;

public class CoinNumAnimation extends Actor{
	
	TextureRegion coin;
	boolean isContainCoins = false;
	float time = 0;
	boolean isAnimation = false;
	int addCoin = 0;
	float costTime = 0;
	
	int firstNum = 0;
	int curNum = 0;


	public CoinNumAnimation(float x,float y){
		setX(x);
		setY(y);
		
		coin = Resource.getTexRegionByName("vt_coin");
	}
	
	/**
	 * With isContainCoins the count runs from the current Setting.coinNum up to coinNum + add.
	 * Otherwise it runs from 0 up to add. Setting.coinNum itself changes only once, when the count
	 * finishes.
	 */
	public void startAnimation(int add,float time,boolean isContainCoins){
		addCoin = add;
		this.time = time;
		this.isAnimation = true;
		costTime = 0;
		this.isContainCoins = isContainCoins;
		
		if(isContainCoins){
			firstNum = Setting.coinNum;
		}else{
			firstNum = 0;
		}
		curNum = 0;
	}
	
	
	@Override
	public void act(float delta) {
		if(isAnimation){
			if(isContainCoins){
				
				// Linear count: with firstNum 40, addCoin 100 and time 2, after 1 s of costTime
				// curNum is 40 + 50 = 90. costTime grows after this read, so the shown value
				// trails the elapsed time by one frame.
				curNum = (int) ( firstNum + addCoin*(costTime/time) );
				if(curNum < (firstNum + addCoin)){
					costTime += delta;
				}else{
					// Reached once costTime has reached time; curNum then equals the new total.
					Setting.coinNum += addCoin;
					curNum = Setting.coinNum;
					isAnimation = false;
				}
			}else{
				
				curNum = (int) ( firstNum + addCoin*(costTime/time) );
				if(curNum < (firstNum + addCoin)){
					costTime += delta;
				}else{
					curNum = firstNum + addCoin;
					isAnimation = false;
					Setting.coinNum += curNum;
				}
			}
		}
		
		super.act(delta);
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		drawCoins(batch);
		
		super.draw(batch, parentAlpha);
	}
	
	private void drawCoins(SpriteBatch batch){
		
		batch.draw(coin, getX(),getY());
		Resource.numFont.setColor(245f/255, 93f/255, 33f/255,1);
		String str = curNum+"";
		// Once finished in this mode, the label follows Setting.coinNum directly, so later changes
		// to the total show up.
		if(isContainCoins){
			if(isAnimation){
				
				DrawStringUtil.drawString_alignLeft(Resource.numFont, batch, getX()+coin.getRegionWidth()+5, getY()+32, 2,
						(str).split(" "));
			}else{
				
				DrawStringUtil.drawString_alignLeft(Resource.numFont, batch, getX()+coin.getRegionWidth()+5, getY()+32, 2,
						(Setting.coinNum+"").split(" "));
			}
			
		}else{
			
			DrawStringUtil.drawString_alignLeft(Resource.numFont, batch, getX()+coin.getRegionWidth()+5, getY()+32, 2,
					(str).split(" "));
		}
	}
	
	public boolean isOver(){
		return !isAnimation;
	}
}
