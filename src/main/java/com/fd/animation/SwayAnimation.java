/*
 * Runs a fog drift: three fog images in the group's local space that grow, sway left and right,
 * and fade out over a given time. startAnimation resets position, rotation, scale and alpha, then
 * queues the action built by generateAnimation. act and draw do nothing once the final action
 * clears isStartAnimation, and cleanUp_Smoke stops the drift early.
 */
package com.fd.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.PictureContainerGroup;

/**
 * 炒菜的烟雾效果
*/
public class SwayAnimation extends Group{
	
	public boolean isStartAnimation; //动画是否开始 
	float lastTime = 0;//动画持续时间
	
	static TextureRegion tex1,tex2;
	
	float dx = 0,dy=0;
	
	public SwayAnimation(PictureContainerGroup pcg){
		if(tex1 == null){
			tex1 = Resource.getTexRegionByName("play_fog1");
			tex2 = Resource.getTexRegionByName("play_fog2");
		}
		this.setParent(pcg);
	}
	
	public void startAnimation(float x,float y,float _lastTime){
		
		this.setX(x);
		this.setY(y);
		isStartAnimation = true;
		this.lastTime = _lastTime;
		this.setRotation(0);
		clearActions();
		
		// Reset here because a previous run ends at scale 2 and alpha 0.
		this.setScale(1);
		this.getColor().a = 1;
		addAction(generateAnimation(this.lastTime,2,200));

	}
	
	
	private Action generateAnimation(float lastTime,float swayTime,float moveSpan){
		//以swayTime1来完成动画（剩余时间在后面）

		int repeatTimes = (int) (lastTime/swayTime);
		float remainTime = lastTime - repeatTimes*swayTime;
		
		Action[] actions = new Action[2+repeatTimes];
		
		actions[0] = Actions.scaleTo(2, 2, 0.5f);
		
		for(int i = 0;i<repeatTimes;i++){
			// Each group of four moves cancels out: left, right, right, left.
			if(i%4 == 0){
				actions[i + 1] = Actions.moveBy(-moveSpan, 0, swayTime);
			}
			if(i%4 == 1){
				actions[i + 1] = Actions.moveBy(moveSpan, 0, swayTime);
			}
			if(i%4 == 2){
				actions[i + 1] = Actions.moveBy(moveSpan, 0, swayTime);
			}
			if(i%4 == 3){
				actions[i + 1] = Actions.moveBy(-moveSpan, 0, swayTime);
			}
			
		}
		actions[repeatTimes+1] = Actions.moveBy(-moveSpan*remainTime/swayTime, 0, remainTime);
		
		// The moves run 0.5 s past lastTime, while the fade starts at lastTime - 2 and ends at
		// lastTime. The flag clears only when the longer branch ends.
		return Actions.sequence(Actions.parallel(Actions.sequence(actions)
									,Actions.delay(this.lastTime-2.0f,Actions.fadeOut(2.0f,Interpolation.pow5))
									),
								Actions.run(
									new Runnable(	){
										@Override
										public void run() {
											isStartAnimation = false;
										}			
									})
								);
	}
	
	
	@Override
	public void act(float delta) {
		if(isStartAnimation){
			super.act(delta);
		}
	}
	

	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isStartAnimation){
			Color color = batch.getColor();
			batch.setColor(this.getColor());
			this.applyTransform(batch, computeTransform());
			
			batch.draw(tex1,-tex1.getRegionWidth()+50,-tex1.getRegionHeight()+50,tex1.getRegionWidth(),tex1.getRegionHeight());
			batch.draw(tex2,-tex2.getRegionWidth()/2+100,-tex2.getRegionHeight()/2+30,tex2.getRegionWidth(),tex2.getRegionHeight());
			batch.draw(tex2,-tex2.getRegionWidth()+20,50,tex2.getRegionWidth(),tex2.getRegionHeight());
			
			resetTransform(batch);
			
			batch.setColor(color);
			
		}
	}
	
	public void cleanUp_Smoke(){
		isStartAnimation = false;
		clearActions();
	}
	
	public boolean isHashDirty() {
		return isStartAnimation;
	}
	
}
