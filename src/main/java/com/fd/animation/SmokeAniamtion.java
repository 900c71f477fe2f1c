/*
 * Runs a timed puff of smoke: four copies of one texture around a point that fade in, grow and
 * turn, keep turning, then fade out. startAnimation places the group and queues the action
 * sequence, and the last action clears both flags. act runs actions only while isShow is set, and
 * draw renders only while isStartAnimation is set. cleanUp_Smoke stops drawing and drops pending
 * actions.
 */
package com.fd.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.PictureContainerGroup;

/**
 * 炒菜的烟雾效果
*/
public class SmokeAniamtion extends Group{
	
	public boolean isStartAnimation; //动画是否开始
	public float lastTime = 0;//动画持续时间
	public boolean isShow = false;
	public boolean isUsed = false;
	
	public Group parentGroup;
	
	
	/**
	 * Shared by every instance: the texture loads once, and startAnimation rewrites dx and dy for
	 * all instances. Both come from integer division of the region size.
	 */
	static TextureRegion tex;
	static float dx,dy;
	
	public SmokeAniamtion(PictureContainerGroup pcg){

		if(tex == null){
			tex = Resource.getTexRegionByName("play_smoke");
			dy = tex.getRegionHeight()/5;
			dx = tex.getRegionWidth()/3;
		}
		
		this.setParent(pcg);
	}
	
	
	public void startAnimation(float x,float y,float _lastTime){
		isShow = true;
		this.setX(x);
		this.setY(y);
		this.lastTime = _lastTime;
		
		isStartAnimation = true;
		dy = tex.getRegionHeight()/20;
		dx = tex.getRegionWidth()/20;
		this.setRotation(0);//保持旋转为0
		
		//添加动画
		this.setScale(0.2f);
		this.clearActions();
		// Total length is lastTime - 0.5 s: for lastTime 10, that is a 0.5 s grow, 6 s of turning
		// and a 3 s fade.
		this.addAction(Actions.sequence(
				Actions.parallel(Actions.fadeIn(0.5f),
								Actions.scaleTo(1.5f, 1.5f, 0.5f),
								Actions.rotateTo(30, 0.5f)
								),
				Actions.parallel(Actions.scaleTo(2.5f,2.5f,lastTime-4.0f),
								 Actions.rotateTo(240, lastTime-4.0f)
						),
				Actions.parallel(
						       Actions.alpha(0.0f, 3.0f,Interpolation.pow5),
						       Actions.scaleTo(2f,2f,3.0f),
						       Actions.rotateTo(300, 3.0f)
				        			),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						isStartAnimation = false;
						isShow = false;
					}
					
				})
			));
	}
	
	@Override
	public void act(float delta) {
		if(isShow){
			super.act(delta);
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isStartAnimation){
			Color color = batch.getColor();
			batch.setColor(this.getColor());
			// Drawing in local space under the group transform applies the position, scale and
			// rotation set by the actions, and the batch colour carries the fading alpha. The
			// copies sit above, left, right and below the origin, each turned by a tenth of the
			// group rotation about its own centre. super.draw is not called, so children are not
			// drawn.
			this.applyTransform(batch, computeTransform());

			batch.draw(tex,0-tex.getRegionWidth()/2,dy/2,tex.getRegionWidth()/2,tex.getRegionHeight()/2,tex.getRegionWidth(),tex.getRegionHeight(),1,1,getRotation()*0.1f);
			batch.draw(tex,0-tex.getRegionWidth()-dx/2,0-tex.getRegionHeight()/2,tex.getRegionWidth()/2,tex.getRegionHeight()/2,tex.getRegionWidth(),tex.getRegionHeight(),1,1,getRotation()*0.1f);
			batch.draw(tex,dx/2,0-tex.getRegionHeight()/2,tex.getRegionWidth()/2,tex.getRegionHeight()/2,tex.getRegionWidth(),tex.getRegionHeight(),1,1,getRotation()*0.1f);
			batch.draw(tex,0-tex.getRegionWidth()/2,0-tex.getRegionHeight()-dy/2,tex.getRegionWidth()/2,tex.getRegionHeight()/2,tex.getRegionWidth(),tex.getRegionHeight(),1,1,getRotation()*0.1f);
			this.resetTransform(batch);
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
