/*
 * A textured button that shrinks by 5 pixels on each axis while pressed and grows back on release.
 * The shrink is anchored at its top-left or top-right corner according to type. A width or height
 * of 0 in the constructor means the texture region's own size.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;

public class SemicircleButton extends Actor {
	public static final int type_leftUp=0;
	public static final int type_rightUp=1;
	/**按钮的类型*/
	int type;
	TextureRegion tex;
	/**
	 * Both offsets are negative, so subtracting them moves the button up or right and adding them
	 * shrinks it.
	 */
	float offsetByTouchdown_X=-5;
	float offsetByTouchdown_Y=-5;
	float r;
	public SemicircleButton(int x,int y,int width,int height,int type,String texName){
		this.type=type;
		this.setX(x);
		this.setY(y);
		this.tex=Resource.getTexRegionByName(texName);
		this.setWidth(width==0?tex.getRegionWidth():width);
		this.setHeight(height==0?tex.getRegionHeight():height);
		addTouchHandle();
	}
	public void addTouchHandle() {
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// A press the listener turns away gets no touchUp, so it must not shrink the button.
				if(!super.touchDown(event, x, y, pointer, button))
					return false;
				// For type_leftUp x stays while y rises by 5 and height drops by 5, so the left
				// and top edges stay put; otherwise x also rises by 5 against a width drop of 5,
				// pinning the right and top edges instead.
				if(type==type_leftUp)
					SemicircleButton.this.setY(SemicircleButton.this.getY()-offsetByTouchdown_Y);
				else{
					SemicircleButton.this.setX(SemicircleButton.this.getX()-offsetByTouchdown_X);
					SemicircleButton.this.setY(SemicircleButton.this.getY()-offsetByTouchdown_Y);
				}
				SemicircleButton.this.setWidth(SemicircleButton.this.getWidth()+offsetByTouchdown_X);
				SemicircleButton.this.setHeight(SemicircleButton.this.getHeight()+offsetByTouchdown_Y);
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				// Exact reverse of touchDown, so a press followed by its release returns the
				// button to its former bounds.
				if(type==type_leftUp)
					SemicircleButton.this.setY(SemicircleButton.this.getY()+offsetByTouchdown_Y);
				else{
					SemicircleButton.this.setX(SemicircleButton.this.getX()+offsetByTouchdown_X);
					SemicircleButton.this.setY(SemicircleButton.this.getY()+offsetByTouchdown_Y);
				}
				SemicircleButton.this.setWidth(SemicircleButton.this.getWidth()-offsetByTouchdown_X);
				SemicircleButton.this.setHeight(SemicircleButton.this.getHeight()-offsetByTouchdown_Y);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		batch.draw(tex, this.getX(), this.getY(),this.getWidth(), this.getHeight());
		super.draw(batch, alpha);
	}
}
