/*
 * Shows one rating star, drawn as an empty slot with a filled star over it once isStar is set.
 * show lights the star, fires a particle burst at its centre through the StarPanel and fades it
 * from half to full opacity over 0.7 seconds. It plays the sound for ids 0 to 2, then asks the
 * panel for the next star, so the panel chains the stars in order. initState stops any running
 * fade and empties the star.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.ui.container.StarPanel;

public class StarActor extends Actor {
	static TextureRegion star;
	static TextureRegion unstar;
	StarPanel starPanel;
	public StarActor(float x, float y, StarPanel sp) {
		this.starPanel=sp;
		this.setX(x);
		this.setY(y);
		if (star == null)
			star = Resource.getTexRegionByName("vt_star");
		if (unstar == null)
			unstar = Resource.getTexRegionByName("vt_unstar");
		this.setWidth(star.getRegionWidth());
		this.setHeight(star.getRegionHeight());
	}
	public boolean isStar=false;
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(unstar, getX(), getY());
		// Tint the star with the actor's color so fade actions apply
		Color color = batch.getColor();
		batch.setColor(getColor());
		if (isStar) {
			batch.draw(star, getX(), getY());
		}
		super.draw(batch, parentAlpha);
		// The saved batch colour is restored so actors drawn after this star are not tinted by it.
		batch.setColor(color);
		
	}

	public void show(final int id) {
		isStar=true;
		getColor().a=0.5f;
		starPanel.applyStarParticle(getX()+getWidth()/2, getY()+getHeight()/2);
		addAction(Actions.sequence(Actions.fadeIn(0.7f, Interpolation.exp10),Actions.run(new Runnable() {
			@Override
			public void run() {
				starPanel.showNextStar(id);
			}
		})));
		if(id==0)
			AudioProcess.playSound("audio/star1.ogg", 1);
		if(id==1)
			AudioProcess.playSound("audio/star2.ogg", 1);
		if(id==2)
			AudioProcess.playSound("audio/star3.ogg", 1);
	}
	public void initState() {
		clearActions();
		isStar=false;
	}
	public static void destroy_static() {
		star=null;
		unstar=null;
	}
}
