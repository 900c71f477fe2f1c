package com.fd.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;

public class EndTimeWarnAnimation extends Actor{
	TextureRegion tex;
	public boolean isPause;
	public boolean isShow= false;//是否显示动画
	float[] alphas = {0,0.3f,0.6f,1f,0.6f,0.3f,0};
	
	float time = 0;
	int alpha_id = 0;
	
	public EndTimeWarnAnimation(float x,float y,float width,float h){
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(h);
		tex = Resource.getTexRegionByName("timewarn");
	}
	/**
	 * Passing true while already showing does nothing, so the fade cycle and the sound are not
	 * restarted.
	 */
	public void startAnimation(boolean isShow){
		if(isShow){
			if(!this.isShow){
				this.isShow = true;
				time = 0;
				alpha_id = 0;
				AudioProcess.playSound("audio/timeWraning.ogg", 1);
			}
		}else{
			this.isShow = false;
		}
	}
	
	@Override
	public void act(float delta) {
		
		if(isShow && !isPause){
			// Each alpha step lasts a bit over 0.14 s, so the seven entries of alphas make a cycle
			// of about one second. The sound replays at each wrap. isPause freezes the step but
			// drawing goes on.
			if(time <= 0.14f){
				time += delta;
			}else{
				time = 0;
				alpha_id ++;
				if(alpha_id > 6){
					alpha_id = 0;
					
					AudioProcess.playSound("audio/timeWraning.ogg", 1);
				}
			}
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if(isShow){
			Color color = batch.getColor();
			getColor().a = alphas[alpha_id];
			batch.setColor(getColor());
			batch.draw(tex, getX(), getY(), getWidth(), getHeight());
			batch.setColor(color);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	
}
