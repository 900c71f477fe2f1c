/*
 * Shows a brief glow texture centred on its position. startShineAnimation fades the glow in from
 * transparent over 0.3 seconds and hides it as soon as the fade finishes. Coin reads isShine to
 * avoid restarting a glow that is still running, and draw renders the glow only while the flag is
 * set.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;

public class CoinShine extends Actor{
	boolean isShine = false;
	TextureRegion shineReg;
	public CoinShine(float x,float y) {
		setX(x);
		setY(y);
		shineReg = Resource.getTexRegionByName("coin_shine");
	}
	
	public void startShineAnimation() {
		isShine =true;
		// Alpha is reset to 0 so every start fades in from fully transparent, even after an
		// earlier run left it at 1.
		getColor().a = 0;
		addAction(Actions.sequence(Actions.fadeIn(0.3f,Interpolation.pow2),Actions.run(new Runnable() {
			
			@Override
			public void run() {
				isShine = false;
			}
		})));
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isShine) {
			// The actor's alpha carries the fade-in; the batch colour is restored afterwards.
			Color color = batch.getColor().cpy();
			batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
			// The texture is centred on the actor's position rather than anchored at its corner.
			batch.draw(shineReg,getX()- shineReg.getRegionWidth()/2, getY()- shineReg.getRegionHeight()/2,shineReg.getRegionWidth(), shineReg.getRegionHeight());
			batch.setColor(color);
		}
		super.draw(batch, parentAlpha);
	}
	public void init() {
		
	}
	
}
