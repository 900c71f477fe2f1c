/*
 * An actor draws a label of "+", the number and "Coins" in the shared name font, fades it out, and
 * then starts the panel's coin shine. startAnimation places the actor and restores its alpha and
 * scale. It then queues a 0.2 s moveTo on the spot, which only waits, followed by a 0.7 s fade.
 * The final run action stops drawing and calls playPanel.coinShine.startShineAnimation().
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.PlayPanel;

public class Bounds extends Actor{
	/**
	 * Gates drawing; true from startAnimation until the final run action.
	 */
	boolean isBounds = false;
	int num = 0;
	public void setNum(int num) {
		this.num = num;
	}
	public void initActions() {
		// Dropping queued actions also drops the pending run action, so the label is not hidden
		// and the shine does not start.
		clearActions();
	}
	public void startAnimation(final PlayPanel playPanel,float x,float y,int num) {
		this.num = num;
		setX(x);
		setY(y);
		setScale(1.0f);
		isBounds = true;
		getColor().a = 1.0f;
		
		addAction(
				Actions.sequence(
						Actions.sequence(Actions.moveTo(x, y,0.2f),
								Actions.parallel(Actions.fadeOut(0.7f,Interpolation.exp10),
										Actions.scaleTo(1.0f, 1.0f,0.7f,Interpolation.exp10))),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								isBounds = false;
								playPanel.coinShine.startShineAnimation();
							}
						})));
	}
	
	public void draw(SpriteBatch batch, float parentAlpha){
		if(isBounds) {
			System.out.println("draw bounds..");
			Color color = batch.getColor();
			batch.setColor(getColor());
			
			// The font is shared, so its colour and scale are set for this label and put back to
			// white and 1.0 afterwards; the fade alpha comes from the actor colour.
			Resource.nameFont.setColor(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, getColor().a);
			Resource.nameFont.setScale(getScaleX() * 0.7f);
			// BitmapFont draws down from y, so adding the height puts the text's bottom near
			// getY(), and half the width centres it on getX().
			BitmapFont.TextBounds bounds = Resource.nameFont.getBounds("+" + num + "Coins");
			Resource.nameFont.draw(batch, "+" + num + "Coins", getX() - bounds.width/2, getY() + bounds.height);
			Resource.nameFont.setColor(Color.WHITE);
			Resource.nameFont.setScale(1.0f);
			
			batch.setColor(color);
		}
		super.draw(batch, parentAlpha);
	}
}
