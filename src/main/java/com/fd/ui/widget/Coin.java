/*
 * Animates one coin of a reward burst. After an optional delay the coin rises on a short arc, then
 * flies to a fixed point and credits its share of the owning BoundCoins total. setRandom resets
 * the flight state (time, velocities and isUp) and must run before the coin is acted on. act
 * advances the arc and hands over to move once the coin is falling fast enough. The isShow flag
 * gates drawing and also tells the last arriving coin to add the remainder.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.resource.Setting;

public class Coin  extends Actor{
	boolean isShow = false;
	float startTime = 0;
	float vx;
	float vy;
	float ax;
	float accelerationY;
	boolean isUp = false;
	TextureRegion tex = Resource.getTexRegionByName("coin");
	float time = 0;
	BoundCoins boundCoins;
	public Coin(BoundCoins boundCoins) {
		this.accelerationY = -10;
		this.boundCoins = boundCoins;
	}
	
	public void setRandom(float x,float y,int i,boolean needStartTime) {
		setX(x);
		setY(y);
		if(i==0) {
			vx = MathUtils.random(-5, -3);
			ax = -10;
		} else if(i==1) {
			vx = 0;
			ax = 0;
		} else {
			vx = MathUtils.random(3,5);
			ax = 10;
		}
		vx = MathUtils.random(-3, 3);
		vy = MathUtils.random(8, 8);
		
		isUp = true;
		time = 0;
		
		// With needStartTime, coin i waits 0.1*i seconds, so coins 0, 1 and 2 leave at 0, 0.1 and
		// 0.2 seconds.
		if(needStartTime) {
			startTime = 0.1f *i;
		}else{
			startTime = 0;
		}
	}
	
	public void move() {
		addAction(Actions.sequence(
				Actions.moveTo(480, 32,0.7f,Interpolation.linear), 
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isShow = false;
						boundCoins.playPanel.screen.game.handleGetCoinSound();
						// Each arrival adds the share boundCoinNum/num. With integer counts of 10
						// and 3, the three arrivals add 9 and the final remainder step adds 1.
						Setting.coinNum+=boundCoins.boundCoinNum/boundCoins.num;
						boundCoins.playPanel.boundCoinNum_vs(boundCoins.boundCoinNum/boundCoins.num);
						if(!boundCoins.playPanel.coinShine.isShine){
							boundCoins.playPanel.coinShine.startShineAnimation();
						}
						// This coin has already cleared isShow, so the method returns while any
						// other coin is still visible.
						for(Coin coin:boundCoins.coins) {
							if(coin.isShow) {
								return;
							}
						}
						// last coin arrived: add the remainder that the even split left out
						boundCoins.isShow = false;
						Setting.coinNum+=boundCoins.boundCoinNum%boundCoins.num;
						boundCoins.playPanel.boundCoinNum_vs(boundCoins.boundCoinNum%boundCoins.num);
					}
				})
		));
	}

	@Override
	public void act(float delta) {
		if(isUp){
			// startTime is counted down in place, and the coin stays hidden until it reaches zero.
			if((startTime-=delta)>0) {
				// still waiting for the start delay
			}else {
				isShow = true;
				// The step is capped at 0.02 seconds and then tripled, so the arc runs up to three
				// times faster than real time and one slow frame cannot jump far along it.
				if(delta>0.02f) {
					delta = 0.02f;
				}
				delta*=3;
				// The arc ends when the vertical speed vy + a*t drops to -5. With vy 8 and a -10
				// that happens at t 1.3, after about 22 capped frames.
				if(vy+accelerationY*time>-5) {
					setX(getX()+vx*time);
					setY(getY()+vy*time+accelerationY*time*time/2);
					
					time+=delta;
				}else {
					isUp = false;
					move();
				}
			}
		}
		super.act(delta);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isShow) {
			batch.draw(tex, getX()-tex.getRegionWidth()/2, getY()-tex.getRegionHeight()/2, tex.getRegionWidth(), tex.getRegionHeight());
		}
		super.draw(batch, parentAlpha);
	}
	
	
}
