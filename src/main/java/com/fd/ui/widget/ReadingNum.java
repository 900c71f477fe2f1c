/*
 * Plays a three-step countdown. Each numAction step plays a tick, puts the actor at (180, 0) at
 * scale 2.5 and shrinks it to 0.1 over the given time, then starts the next step. After the third
 * step it hides and calls onHide on its parent, which must be a TargetShowEx.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;

public class ReadingNum extends Actor {
	TextureRegion nums[]=new TextureRegion[3];
	public ReadingNum(float x,float y){
		this.setX(x);
		this.setY(y);
		for(int i=0;i<3;i++){
			nums[i]=Resource.getTexRegionByName("rd_num"+(i+1));
		}
		this.setVisible(false);
	}
	int id=0;
	boolean isAnimation=false;
	public void startAnimation(final float time){
		this.setVisible(true);
		isAnimation=true;
		id=0;
		numAction(time);
	}
	private void numAction(final float time) {
		AudioProcess.playSound("audio/count.ogg", 1);
		this.setX(180);
		this.setY(0);
		this.setScale(2.5f);
		this.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f, time,Interpolation.linear),Actions.run(new Runnable() {
			@Override
			public void run() {
				// id goes 0, 1, 2, so the countdown takes three times the given time and draw
				// shows nums[2], nums[1], nums[0] in turn.
				if(id<2){
					id++;
					numAction(time);
				}else{
					isAnimation=false;
					setVisible(false);
					((TargetShowEx)getParent()).onHide();
				}
			}
		})));
	}
    public void draw(SpriteBatch batch,float alpha){
    	if(isAnimation){
			// Offsetting by half the region size times (1 - scale) keeps the image centred; a
			// 100-wide region at scale 2.5 starts 75 left of getX() and is drawn 250 wide.
			batch.draw(
					nums[2-id],
					this.getX()
							+ nums[2-id].getRegionWidth() / 2
							* (1 - this.getScaleX()),
					this.getY()
							+ nums[2-id].getRegionHeight() / 2
							* (1 - this.getScaleY()),
					nums[2-id].getRegionWidth() * this.getScaleX(), nums[2-id]
							.getRegionHeight() * this.getScaleY());
    	}
    	super.draw(batch, alpha);
    }
}
