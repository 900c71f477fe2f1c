/*
 * Selectable images are linked through the static checkImages list. Clicking an unchecked image
 * unchecks every registered image and checks that one, while clicking the checked image calls
 * onNext on a RoleSelectPanel parent. While pressed, the image grows by offsetX and offsetY around
 * its centre, and it shrinks back on release. A locked image ignores clicks and presses and draws
 * the unchecked texture with a lock icon.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.ui.container.RoleSelectPanel;

import java.util.ArrayList;

public class CheckImage extends Actor{
	
	/**
	 * Bounds captured on each press or release; only setXYByTouched reads them.
	 */
	float oX,oY;
	float oWidth,oHeight;
	/**
	 * Total growth in width and height while pressed, with half added on each side.
	 */
	int offsetX = 10;
	int offsetY = 10;
	
	private boolean lockState = false;
	
	public TextureRegion checkTex;
	public TextureRegion noCheckTex;
	
	public boolean isChecked;
	boolean isTouched;
	private static TextureRegion lockTex;
	/**
	 * Every constructed instance is added here and stays until destroy_static. Checking one
	 * unchecks all others, including ones not on stage.
	 */
	public static ArrayList<CheckImage> checkImages;
	
	public CheckImage(int x,int y,String texName,String texNameBack) {
		checkTex = Resource.getTexRegionByName(texName);
		noCheckTex = Resource.getTexRegionByName(texNameBack);
		
		setX(x);
		setY(y);
		setWidth(checkTex.getRegionWidth());
		setHeight(checkTex.getRegionHeight());
		
		isChecked = false;
		isTouched = false;
		addEventHandle();
		if(checkImages == null) checkImages = new ArrayList<CheckImage>();
		checkImages.add(this);
		
		if(lockTex == null) {
			lockTex = Resource.getTexRegionByName("sp_lock");
		}
		
	}
	
	public void setLockState(boolean lockState) {
		this.lockState = lockState;
	}
	
	private void addEventHandle() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Locked images ignore clicks completely, including the sound.
				if(lockState) return;
				if(!isChecked) {
					for(CheckImage checkImage: checkImages) {
						checkImage.isChecked = false;
					}
					isChecked = true;
				}else {
					if(getParent() instanceof RoleSelectPanel) {
						((RoleSelectPanel)getParent()).onNext();
					}
				}
				// Plays in both branches, whether the click checked this image or moved on.
				AudioProcess.playSound("audio/btnout.ogg",1.0f);
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// When locked, the listener's default press handling still runs, but the image
				// does not grow.
				if(lockState) return super.touchDown(event, x, y, pointer, button);
				// A press the listener turns away gets no touchUp, so it must not grow the image.
				if(!super.touchDown(event, x, y, pointer, button)) return false;
				isTouched = true;
				setXYByTouched(false);
				return true;
			}
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(lockState) {
					super.touchUp(event, x, y, pointer, button);
					return;
				}
				// touchUp follows only an accepted touchDown, so this shrink undoes the growth
				// made there.
				isTouched = false;
				setXYByTouched(true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	/**
	 * Works from the current bounds, not stored originals: a 100x80 image at (50,50) becomes
	 * 110x90 at (45,45) on press and returns on release.
	 */
	private void setXYByTouched(boolean isRestore) {
		oX = getX();oY = getY();
		oWidth = getWidth();
		oHeight = getHeight();
		if(isRestore) {
			setX(oX + offsetX/2);
			setY(oY + offsetY/2);
			setWidth(oWidth - offsetX);
			setHeight(oHeight - offsetY);
		}else {
			setX(oX - offsetX/2);
			setY(oY - offsetY/2);
			setWidth(oWidth + offsetX);
			setHeight(oHeight + offsetY);
		}
	}
	public void draw(SpriteBatch batch,float parentAlpha) {
		if(!lockState) {
			if(isChecked)
				batch.draw(checkTex, getX(), getY(), getWidth(), getHeight());
			else
				batch.draw(noCheckTex, getX(), getY(), getWidth(), getHeight());
		}else {
			// The lock icon goes at 60 % of the width from the left, along the bottom edge, at its
			// own size.
			batch.draw(noCheckTex, getX(), getY(), getWidth(), getHeight());
			batch.draw(lockTex, getX() + getWidth()*0.6f, getY());
		}
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Clears the registry and the lock texture; the next constructor recreates both.
	 */
	public static void  destroy_static(){
		if(checkImages!=null) {
			checkImages.clear();
			checkImages = null;
		}
		lockTex = null;
	}
}
