/*
 * A scene-selection tile that draws its unlocked or locked texture according to
 * Setting.scene_lockState and grows while selected or pressed. A click on an unlocked tile plays a
 * sound, and when the tile is already the panel's current scene it advances the select panel
 * through onNext. The constructor stores the starting bounds, which setSelected and setUnSelected
 * use to enlarge and restore the tile without drift. A press on the current scene enlarges it from
 * its present bounds, and the release undoes that.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Setting;
import com.fd.ui.container.SceneGroup;
import com.fd.ui.container.ScenePanel;

public class SceneElement extends Actor {
	public int id;
	SceneElementSytle style;
	public boolean isSelected=false;
	
	public boolean isScaleAction = false;

	/**
	 * texSelected is drawn for unlocked scenes and texUnSelected for locked ones, whatever
	 * isSelected says.
	 */
	public static class SceneElementSytle {
		TextureRegion texSelected;
		TextureRegion texUnSelected;

		public SceneElementSytle(TextureRegion texSelected,
				TextureRegion texUnSelected) {
			this.texSelected = texSelected;
			this.texUnSelected = texUnSelected;
		}
	}

	public SceneElement(int x, int y, int width, int height, int id,
			SceneElementSytle style) {
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		this.style = style;
		this.id = id;
		addTouchHandle();
		oX=this.getX();
		oY=this.getY();
		oWidth=this.getWidth();
		oHeight=this.getHeight();
	}

	public void addTouchHandle() {
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ScenePanel.isCancelResponse
						&& Setting.scene_lockState[SceneElement.this.id] == 1) {
					if (ScenePanel.sceneId == SceneElement.this.id)
						((SceneGroup) getParent()).scenePanel.screen.sceneSelectPanel
								.onNext();
					AudioProcess.playSound("audio/scene.ogg", 1);
				}
				super.clicked(event, x, y);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A press the listener turns away gets no touchUp, so it must not enlarge the tile.
				if(!super.touchDown(event, x, y, pointer, button))
					return false;
				// isTouchDown stops a second pointer from enlarging the tile again before the
				// first press is released.
				if(ScenePanel.sceneId == SceneElement.this.id&&!isTouchDown){
					setXYByTouched(false);
					isTouchDown=true;
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(ScenePanel.sceneId == SceneElement.this.id){
					setXYByTouched(true);
					isTouchDown=false;
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	float oX;
	float oY;
	float oWidth;
	float oHeight;
	/**
	 * Growth is split evenly on each side: a 100x50 tile at (0, 0) becomes 120x60 at (-10, -5).
	 */
	float offsetX=20;
	float offsetY=10;
	boolean isTouchDown=false;
	private void setXYByTouched(boolean isRelease) {
		if(Setting.scene_lockState[id]!=1)
			return ;
		// A touch works from the current bounds; the fields keep the constructor's bounds for
		// largerSize and recoverSize.
		float oX=this.getX();
		float oY=this.getY();
		float oWidth=this.getWidth();
		float oHeight=this.getHeight();
		if(isRelease){
			this.setX(oX+offsetX/2);
			this.setY(oY+offsetY/2);
			this.setWidth(oWidth-offsetX);
			this.setHeight(oHeight-offsetY);
		}else{
			this.setX(oX-offsetX/2);
			this.setY(oY-offsetY/2);
			this.setWidth(oWidth+offsetX);
			this.setHeight(oHeight+offsetY);	
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color=this.getColor();
		// The actor's colour times the parent alpha tints the batch, so fades on the tile or its
		// parent reach the texture.
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		// Scale is applied around the tile's centre: at scale 0.5 a 100-wide tile is drawn 50
		// wide, starting 25 in from getX().
		if (Setting.scene_lockState[id] == 1) {
			batch.draw(
					style.texSelected,
					this.getX()
							+ (1 - this.getScaleX()) * this.getWidth() / 2,
					this.getY()
							+ (1 - this.getScaleY()) * this.getHeight() / 2,
					this.getWidth() * this.getScaleX(), this.getHeight()
							* this.getScaleY());
		} else {
			batch.draw(
					style.texUnSelected,
					 this.getX()
							+ (1 - this.getScaleX()) * this.getWidth() / 2,
					 this.getY()
							+ (1 - this.getScaleY()) * this.getHeight() / 2,
					this.getWidth() * this.getScaleX(), this.getHeight()
							* this.getScaleY());
		}
		super.draw(batch, parentAlpha);
	}
	public void setSelected() {
		isSelected=true;
		largerSize();
	}
	public void setUnSelected() {
		isSelected=false;
		recoverSize();
	}
	/**
	 * Works from the constructor's bounds, so calling it twice leaves the tile the same size.
	 */
	public void largerSize() {
		this.setX(oX-offsetX/2);
		this.setY(oY-offsetY/2);
		this.setWidth(oWidth+offsetX);
		this.setHeight(oHeight+offsetY);
	}
	public void recoverSize() {
		this.setX(oX);
		this.setY(oY);
		this.setWidth(oWidth);
		this.setHeight(oHeight);		
	}
}
