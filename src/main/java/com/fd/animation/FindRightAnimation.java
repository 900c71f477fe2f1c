/*
 * Plays a seven-frame sprite once, centred on a point, while nudging it up and down each frame.
 * startAnimation places it and resets the frame and timers. act advances a frame every 1/12 s and
 * stops after the last one. draw renders the current frame only while the animation runs, and
 * overAnimation stops it early.
 */
package com.fd.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;

public class FindRightAnimation extends Actor{

	static float t = 0.2f;
	TextureRegion[] tex = new TextureRegion[7];
	TextureRegion curTex;
	int frameId;//当前的图片index
	float time;//当前帧所需要的时间，控制动画的流畅度
	public boolean isStart = false;
	public boolean isPause;
	float v;
	float a;
	float atime;
	public FindRightAnimation(){
		// With t at 0.2, v is 10 and a is -50, so the per-frame step v*atime + a*atime²/2 is
		// positive until atime reaches 0.4 s and negative after.
		v =2/t;
		a =-2/(t*t);
		atime = 0;
		init();
	}
	private void init(){
		for(int i = 0;i<tex.length;i++){
			tex[i] = Resource.getTexRegionByName("play_ecr"+(i+1));
			
		}
	}
	
	public void setXY(float x,float y){
		this.setX(x);
		this.setY(y);
	}
	
	public void startAnimation(float x,float y){

		setXY(x,y);
		frameId = 0;
		curTex = tex[frameId];
		isStart = true;
		time = 0;
		atime = 0;
	}
	public void overAnimation(){
		frameId = 0;
		curTex = tex[frameId];
		isStart = false;
		time = 0;
		atime = 0;
	}
	@Override
	public void act(float delta) {
		if(isStart){
			// Capping delta at 0.02 s keeps one long frame from skipping sprite frames or making a
			// large vertical jump.
			if(delta>0.02f) delta = 0.02f;
			time += delta;
			atime += delta;
			if(time>1/12f){
				time = 0;
				frameId++;
				// frameId reaches 7 here, but isStart turns false in the same step, so draw never
				// reads tex[7].
				if(frameId>6){
					isStart = false;
					time = 0;
				}
			}
			setY(getY()+v*atime+atime*atime*a/2);
		}
		super.act(delta);
	}
	private Matrix4 oldMatrix = new Matrix4();
	private Matrix4 newMatrix = new Matrix4();
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isStart){
			Color color = batch.getColor();
			batch.setColor(1f,1f,1f,1f);
			
			// Any scale other than exactly 1 draws at a fixed double size about the actor's point:
			// translate there, scale, translate back, then restore the old matrix.
			if(getScaleX() == 1 && getScaleY() == 1){
				batch.draw(tex[frameId],
						getX()-tex[frameId].getRegionWidth()/2,
						getY()-tex[frameId].getRegionHeight()/2,
						tex[frameId].getRegionWidth(),
						tex[frameId].getRegionHeight());
			}else{
				oldMatrix.set(batch.getTransformMatrix());//保存当前矩阵

				newMatrix.set(oldMatrix);
				newMatrix.translate(getX(), getY(), 0);
				newMatrix.scale(2, 2, 1);
				newMatrix.translate(-getX(), -getY(), 0);
				
				batch.setTransformMatrix(newMatrix);
				batch.draw(tex[frameId],
						getX()-tex[frameId].getRegionWidth()/2,
						getY()-tex[frameId].getRegionHeight()/2,
						tex[frameId].getRegionWidth(),
						tex[frameId].getRegionHeight());
				batch.setTransformMatrix(oldMatrix);
			}
			
			
			batch.setColor(color);
		}
		
		super.draw(batch, parentAlpha);
		
	}

}
