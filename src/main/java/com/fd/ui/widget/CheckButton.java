/*
 * A two-state button built on ExtendHitButton draws the style's down region when checked and its
 * up region otherwise. setCheck switches the state and resizes the button to the chosen region
 * around its centre. generateBtn builds a button from two named textures with 10 on each extend
 * argument and the zoomSmall hit style. The type field is a tag for click handlers to read.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;

public class CheckButton extends ExtendHitButton{
	int type =0; 
	boolean isChecked = false;
	TextureRegion checkTex;
	TextureRegion unCheckTex;
	
	public CheckButton(Button.ButtonStyle style, float extend_left, float extend_right, float extend_bottom, float extend_top,
			ExtendHitButton.HitStyle hitStyle) {
		super(style, extend_left, extend_right, extend_bottom, extend_top, hitStyle);
		// Both style.up and style.down must be TextureRegionDrawable, or these casts throw
		// ClassCastException.
		checkTex = ((TextureRegionDrawable)style.down).getRegion();
		unCheckTex = ((TextureRegionDrawable)style.up).getRegion();
	}
	
	public void setCheck(boolean isChecked) {
		this.isChecked = isChecked;
		
		if(isChecked) {
			this.background = ((TextureRegionDrawable)style.down).getRegion();
		}else {
			this.background = ((TextureRegionDrawable)style.up).getRegion();
		}
		
		// Resizes to the chosen region while keeping the centre: a 100-wide button switching to a
		// 90-wide region moves right by 5.
		float w = this.background.getRegionWidth();
		float h = this.background.getRegionHeight();
		
		this.setX(this.getX() + (this.getWidth() - w)/2);
		this.setY(this.getY() + (this.getHeight() - h)/2);
		this.setWidth(w);
		this.setHeight(h);
		
	}
	
	/**
	 * Draws only the region for the current state, stretched to the actor bounds.
	 */
	public void draw(SpriteBatch batch,float parentAlpha) {
		if(isChecked) 
			batch.draw(checkTex, getX(),getY(),getWidth(),getHeight());
		else
			batch.draw(unCheckTex, getX(),getY(),getWidth(),getHeight());
	}
	public static CheckButton generateBtn(float x,float y,String texName1,String texName2,int type) {
		TextureRegionDrawable btnDown = new TextureRegionDrawable(Resource.getTexRegionByName(texName1));
		TextureRegionDrawable btnUp = new TextureRegionDrawable(Resource.getTexRegionByName(texName2));
		// ButtonStyle takes up, down and checked in that order, so texName1 becomes up and
		// texName2 becomes down; the constructor uses down as the checked look, so texName2 shows
		// when checked.
		Button.ButtonStyle btnStyle = new Button.ButtonStyle(btnDown,btnUp,btnDown);
		CheckButton btn = new CheckButton(btnStyle, 10, 10, 10, 10, ExtendHitButton.HitStyle.zoomSmall);
		btn.setX(x);
		btn.setY(y);
		btn.type = type;
		return btn;
	}
}
