/*
 * Draws a pulsing hint glow centred horizontally on its x and 9 below its y. The alpha falls from
 * 1 to 0.3 over one second and then rises back, so one full cycle takes two seconds. The timing
 * reads Gdx.graphics delta inside draw, so the pulse advances only while the glow is drawn.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;

/**
 * 局部提示光
 * */
public class Light extends Actor {
	TextureRegion light;
	float time=0;
	float alpha=0;
	boolean dimming=true;
	public Light(float x,float y){
		setX(x);
		setY(y);
		light=Resource.getTexRegionByName("sm_light");
	}
	
	public void setLoc(float x,float y){
		setX(x);
		setY(y);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color=getColor();
		time+=Gdx.graphics.getDeltaTime();
		if(dimming){
			if(time<1){
				// At time 0.5 the alpha is 1-0.35, which is 0.65.
				alpha=1-(0.7f*time);
			}else{
				dimming=false;
				time=0;
			}
		}else{
			if(time<1){
				alpha=0.3f+(0.7f*time);
			}else{
				dimming=true;
				time=0;
			}
		}
		batch.setColor(color.r,color.g,color.b,color.a*parentAlpha*alpha);
		batch.draw(light, getX()-light.getRegionWidth()/2, getY()-9,light.getRegionWidth(),light.getRegionHeight());
		super.draw(batch, parentAlpha);
	}
}
