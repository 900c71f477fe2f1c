/*
 * A toggle button that swaps between an off texture and an on texture on each click. Bounds are
 * re-centred when the two textures differ in size. While it is pressed, the button grows by
 * offsetX by offsetY around its centre, and it shrinks back on release. touchUp restores the
 * pressed bounds before ClickListener reports the click, so clicked always resizes from the
 * unpressed box.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class AudioButton extends Actor {
	
	TextureRegion texChecked, texUp, texCur;
	boolean isChecked;
	
	/**
	 * Total growth while pressed; the integer halves (5 px) shift the position, so each side grows
	 * equally.
	 */
	int offsetX = 10, offsetY = 10;

	public AudioButton(int x, int y, TextureRegion audio_on, TextureRegion audio_off) {
		setX(x);
		setY(y);
		
		// The initial bounds come from the off texture because the button starts unchecked.
		setWidth(audio_off.getRegionWidth());
		setHeight(audio_off.getRegionHeight());
		
		texChecked = audio_on;
		texUp = texCur = audio_off;
		
		addEventHandle();
	}
	
	public void addEventHandle() {
		addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				isChecked = !isChecked;
				if (isChecked) {
					texCur = texChecked;
					// Shifting by half the size difference keeps the centre fixed, e.g. off 60
					// wide and on 80 wide moves x by -(80-60)/2 = -10.
					setX(getX() - (texCur.getRegionWidth() - texUp.getRegionWidth()) / 2);
					setY(getY() - (texCur.getRegionHeight() - texUp.getRegionHeight()) / 2);
					setWidth(texCur.getRegionWidth());
					setHeight(texCur.getRegionHeight());
				} else {
					texCur = texUp;
					setX(getX() - (texCur.getRegionWidth() - texChecked.getRegionWidth()) / 2);
					setY(getY() - (texCur.getRegionHeight() - texChecked.getRegionHeight()) / 2);
					setWidth(texCur.getRegionWidth());
					setHeight(texCur.getRegionHeight());
				}
				super.clicked(event, x, y);
			}
			
			public boolean touchDown(InputEvent event, float x, float y,
			                         int pointer, int button) {
				// Each grow on touchDown must be matched by the shrink on touchUp; otherwise the
				// bounds drift by offsetX and offsetY per press.
				setXYByTouched(false);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			public void touchUp(InputEvent event, float x, float y,
			                    int pointer, int button) {
				// This runs before super.touchUp, because super.touchUp can call clicked, and
				// clicked should see the unpressed bounds.
				setXYByTouched(true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	private void setXYByTouched(boolean isRestore) {
		
		if (isRestore) {
			setX(getX() + offsetX / 2);
			setY(getY() + offsetY / 2);
			setWidth(getWidth() - offsetX);
			setHeight(getHeight() - offsetY);
		} else {
			setX(getX() - offsetX / 2);
			setY(getY() - offsetY / 2);
			setWidth(getWidth() + offsetX);
			setHeight(getHeight() + offsetY);
		}
    }

	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		// Multiplies the actor's alpha by parentAlpha so that the button fades with its parent
		// group.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(texCur, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Switches to the checked texture without a click; position and size stay as they are.
	 */
	public void setOn() {
		isChecked = true;
		texCur = texChecked;
	}
}
