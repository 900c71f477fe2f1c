/*
 * Floating reward text for coins or time: a unit texture, with a plus or minus sign and digit
 * images drawn above it, rises and fades out through scene2d actions. startBound stores the number
 * and measures it with getNumWidth. It then either starts the rise-and-fade action at once or, in
 * the delayed variant, leaves act to start it once delayTime runs out. isUsed stays true from
 * startBound until the final run action clears it, and isShow gates drawing. Sign and digit
 * textures are static and shared by every instance, while the unit texture belongs to each
 * instance.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;

public class BoundText extends Actor{
	/**
	 * Values for the constructor's type argument: type_coin picks the coins texture and first
	 * tint, and any other value picks the seconds texture and second tint.
	 */
	public static int type_coin = 0;
	public static int type_time = 1;
	
	
	
	/**
	 * Total width of the sign plus the digits, used to centre that row on getX(); each startBound
	 * recomputes it.
	 */
	public float num_w = 0;
	/**
	 * Shared by all instances. The first constructor fills these, destroy_static clears them, and
	 * the next constructor fills them again.
	 */
	static TextureRegion[] tex_num = new TextureRegion[10];
	static TextureRegion tex_add = null;
	static TextureRegion tex_dec = null;
	
	public String numStr = "";//num of bound
	public boolean isShow = false; 
	/**
	 * True from any startBound until the closing run action, including while a delayed start is
	 * still counting down.
	 */
	public boolean isUsed = false;
	/**
	 * Seconds left before a delayed startBound shows; only act reads it.
	 */
	public float delayTime = 0;
	
	/**
	 * Duration of the upward move; the delayed start reuses the 0.7 set by its startBound.
	 */
	float lastTime = 0.00f;
	float moveY = 20;
	public boolean isAdd = false;// + -
	TextureRegion tex;
	int type;
	/**
	 * Loads this type's unit texture and fills any null shared texture, so the first instance, or
	 * the first one after destroy_static, loads the sign and digits.
	 */
	public BoundText(int type) {
		this.type = type;
		if(tex == null) {
			if(type == type_coin)
				tex = Resource.getTexRegionByName("coins");
			else 
				tex = Resource.getTexRegionByName("seconds");
		}
		if(tex_add == null) tex_add = Resource.getTexRegionByName("num_add");
		if(tex_dec == null) tex_dec = Resource.getTexRegionByName("num_dec");
		for(int i=0;i<10;i++) {
			if(tex_num[i]==null) tex_num[i] = Resource.getTexRegionByName("num"+i);
		}
	}
	
	public void startBound(float x,float y,int num,boolean isAdd) {
		this.isUsed = true;
		
		this.isShow = true;
		this.numStr = ""+num;
		this.isAdd = isAdd;
		// numStr and isAdd must be assigned before this call, because getNumWidth measures them.
		this.num_w = getNumWidth();
		
		setX(x);
		setY(y);
		// Restores alpha because an earlier fadeOut on a reused instance left it at zero.
		getColor().a = 1.0f;
		
		lastTime = 0.7f;
		// A parallel action ends when its longest child does, so with a 0.7 s move and a 1.0 s
		// fade the run action hides and frees the text after 1.0 s.
		addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(x, y + 20.0f, lastTime),Actions.fadeOut(1.0f)),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isShow = false;
						isUsed = false;
					}
				})));
	}
	
	public void startBound(float x,float y,int num,boolean isAdd,float lastTime,float moveY) {
		this.isUsed = true;
		
		this.isShow = true;
		this.numStr = ""+num;
		this.isAdd = isAdd;
		this.num_w = getNumWidth();
		
		setX(x);
		setY(y);
		getColor().a = 1.0f;
		
		this.lastTime = lastTime;
		// Move and fade both take lastTime here, and exp10 makes the fade slow at both ends and
		// steep in the middle.
		addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(x, y + moveY, lastTime),Actions.fadeOut(lastTime,Interpolation.exp10)),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						isShow = false;
						isUsed = false;
					}
				})));
	}
	
	/**
	 * Arms a delayed show: isShow stays false so nothing draws, and act starts the animation once
	 * delayTime drops below zero.
	 */
	public void startBound(float x,float y,int num,boolean isAdd,float delayTime) {
		this.isUsed = true;
		this.isShow = false;
		this.numStr = ""+num;
		this.isAdd = isAdd;
		this.num_w = getNumWidth();
		setX(x);
		setY(y);
		getColor().a = 1.0f;
		this.delayTime = delayTime;
		lastTime = 0.7f;
	}
	
	public void act(float delta) {
		// Only a delayed start reaches this branch, because the other startBound variants set
		// isShow true and the closing run action sets isUsed false.
		if(isUsed && !isShow) {
			delayTime -= delta;
			if(delayTime<0) {
				isShow = true;
				// The delayed rise is a fixed 15 units from the current position over lastTime,
				// with a 1.0 s fade.
				addAction(Actions.sequence(
						Actions.parallel(Actions.moveTo(getX(), getY()+15.0f, lastTime),Actions.fadeOut(1.0f)),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								isShow = false;
								isUsed = false;
							}
						})));
			}
		}
		super.act(delta);
	}
	
	public void draw(SpriteBatch batch,float parentAlpha) {
		if(isShow) {
			// Any scale other than 1 sends drawing to draw_scale, which scales each piece about
			// its own centre.
			if(getScaleX() == 1.0f && getScaleY() == 1.0f) {
				draw_noScale(batch,parentAlpha);
			}else {
				draw_scale(batch,parentAlpha);
			}
		}
		super.draw(batch, parentAlpha);
	}
	
	public void draw_noScale(SpriteBatch batch,float parentAlpha) {
		if(type == type_coin) {
			// Tints by type and carries the actor alpha that the fade lowers; the batch is reset
			// to white at the end so later draws are untinted.
			batch.setColor(1.0f, 189/255.0f, 0/255.0f, getColor().a);
		}else {
			batch.setColor(0/255.0f, 229/255.0f, 245/255.0f, getColor().a);
		}
		// The unit texture is centred on getX(), and the sign and digit row sits directly above
		// it, at its height.
		batch.draw(tex, getX() - tex.getRegionWidth()/2, getY(), tex.getRegionWidth(), tex.getRegionHeight());
		float bound_oY = tex.getRegionHeight();
		
		if(isAdd) {
			// (25 - height)/2 centres the sign inside a 25-unit band above the unit texture.
			batch.draw(tex_add, getX() - num_w/2, getY()+bound_oY + (25-tex_add.getRegionHeight())/2, 
					tex_add.getRegionWidth(), tex_add.getRegionHeight());
		}else {
			batch.draw(tex_dec, getX() - num_w/2, getY()+bound_oY + (25-tex_dec.getRegionHeight())/2, 
					tex_dec.getRegionWidth(), tex_dec.getRegionHeight());
		}
		//draw num of bounds
		for(int i=0;i<this.numStr.length();i++) {
			// Each character of numStr is parsed as a digit and the sign comes from isAdd, so num
			// must be non-negative; a '-' would throw NumberFormatException here.
			TextureRegion numTex = tex_num[Integer.parseInt(numStr.substring(i, i+1))];
			// Digits step by the plus sign's width, not by their own widths: for "25", digit 0
			// starts one sign width right of the row edge x - num_w/2, and digit 1 starts two sign
			// widths right.
			batch.draw(numTex, getX() + tex_add.getRegionWidth()*(i+1) - num_w/2, getY()+bound_oY, 
					numTex.getRegionWidth(), numTex.getRegionHeight());
		}
		batch.setColor(Color.WHITE);
	}
	
	public void draw_scale(SpriteBatch batch,float parentAlpha) {
		if(type == type_coin) {
			batch.setColor(1.0f, 189/255.0f, 0/255.0f, getColor().a);
		}else {
			batch.setColor(0/255.0f, 229/255.0f, 245/255.0f, getColor().a);
		}
		batch.draw(tex, getX() - tex.getRegionWidth()/2, getY(), 
				tex.getRegionWidth()/2,tex.getRegionHeight()/2,
				tex.getRegionWidth(), tex.getRegionHeight(),getScaleX(),getScaleY(),0);
		// The vertical and horizontal offsets are multiplied by the scale so the pieces spread
		// with their sizes; the digits are also lifted 5 extra units here.
		float bound_oY = tex.getRegionHeight() * getScaleY();
		
        if(isAdd) {
			batch.draw(tex_add, getX() - num_w/2 * getScaleX(), 
					getY()+bound_oY + (25-tex_add.getRegionHeight())/2, 
					tex_add.getRegionWidth()/2, tex_add.getRegionHeight()/2,
					tex_add.getRegionWidth(), tex_add.getRegionHeight(),
					getScaleX(),getScaleY(),getRotation());
		}else {
			batch.draw(tex_dec, getX() - num_w/2 * getScaleX(), 
					getY()+bound_oY + (25-tex_dec.getRegionHeight())/2, 
					tex_dec.getRegionWidth()/2, tex_dec.getRegionHeight()/2,
					tex_dec.getRegionWidth(), tex_dec.getRegionHeight(),
					getScaleX(),getScaleY(),getRotation());
		}
		//draw num of bounds
		
		for(int i=0;i<this.numStr.length();i++) {
			TextureRegion numTex = tex_num[Integer.parseInt(numStr.substring(i, i+1))];
			batch.draw(numTex, getX() + (tex_add.getRegionWidth()*(i+1) - num_w/2) * getScaleX(), 
					getY()+bound_oY + 5, 
					numTex.getRegionWidth()/2, numTex.getRegionHeight()/2,
					numTex.getRegionWidth(), numTex.getRegionHeight(),
					getScaleX(),getScaleY(),getRotation());
		}
		batch.setColor(Color.WHITE);
	}
	
	/**
	 * For isAdd with numStr "10" this returns width(num_add) + width(num1) + width(num0).
	 */
	public float getNumWidth() {
		float width = 0;
		if(isAdd) {
			width += tex_add.getRegionWidth();
		}else {
			width += tex_dec.getRegionWidth();
		}
		for(int i=0;i<this.numStr.length();i++)
			width += tex_num[Integer.parseInt(numStr.substring(i, i+1))].getRegionWidth();
		return width;
	}
	/**
	 * After this, existing instances cannot measure or draw until a new constructor reloads the
	 * shared textures.
	 */
	public static void destroy_static() {
		if(tex_num != null) {
			for(int i=0;i<tex_num.length;i++) {
				tex_num[i] = null;
			}
		}
		
		tex_add = null;
		tex_dec = null;
	}
}
