/*
 * Provides a button actor whose touch area can reach past its drawn bounds and which gives press
 * feedback in one of three styles. The constructors take the image and size from the style's up
 * drawable, which must be a TextureRegionDrawable. A touch listener resizes the actor on touchDown
 * and undoes the change on touchUp, so the two calls must come in pairs. hit uses the extend
 * margins to decide which touches reach that listener, and the static generateBtn helpers build
 * ready-placed buttons from texture names.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;

public class ExtendHitButton extends Actor{

	public enum HitStyle{zoomBig,zoomSmall,zoomOriginal}
	Button.ButtonStyle style;
	float oX;
	float oY;		
	float oWidth;
	float oHeight;
	/**
	 * Size change applied on press, split evenly between both sides; the first constructor
	 * overrides it for each style.
	 */
	float offsetByTouchdown_X = 10;
	float offsetByTouchdown_Y = 10;
	float extend_left,extend_right,extend_bottom,extend_top;
	public TextureRegion background;
	boolean isTouchdown;
	HitStyle hitStyle;
	public ExtendHitButton(Button.ButtonStyle style,float extend_left,float extend_right,float extend_bottom,float extend_top,HitStyle hitStyle) {
		this.style = style;
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
		this.background = ((TextureRegionDrawable)style.up).getRegion();
		setWidth(((TextureRegionDrawable)style.up).getRegion().getRegionWidth());
		setHeight(((TextureRegionDrawable)style.up).getRegion().getRegionHeight());
		addTouchEventListener();
		this.hitStyle = hitStyle;
		if(hitStyle==HitStyle.zoomBig) {
			offsetByTouchdown_X = 10;
			offsetByTouchdown_Y = 10;
		}else if(hitStyle==HitStyle.zoomSmall) {
			offsetByTouchdown_X = -10;
			offsetByTouchdown_Y = -10;
		} else {
			offsetByTouchdown_X =offsetByTouchdown_X = 0;
		}
	}
	
	/**
	 * This constructor leaves every margin at 0 and hitStyle null. Because null is not
	 * zoomOriginal, presses take the resizing branch with the default offset of 10.
	 */
	public ExtendHitButton(Button.ButtonStyle style) {
		this.style = style;
		this.background = ((TextureRegionDrawable)style.up).getRegion();
		setWidth(((TextureRegionDrawable) style.up).getRegion().getRegionWidth());
		setHeight(((TextureRegionDrawable)style.up).getRegion().getRegionHeight());
		addTouchEventListener();
	}
	
	/**
	 * Coordinates are local: a button 80 wide with left and right margins of 10 accepts x from
	 * just over -10 to just under 90. The touchable flag is not consulted.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// the hit area is enlarged by the extend_* margins on each side
		if(x>-extend_left && x<getWidth()+extend_right && y>-extend_bottom && y<getHeight()+extend_top) {
			return this;
		}
		return null;
	}
	
	private void addTouchEventListener(){
		addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				isTouchdown = true;
				// Bounds are read again at each press, so the button grows from wherever it is
				// now. For example, 100 by 40 at (50,50) with an offset of 10 becomes 110 by 50 at
				// (45,45).
				if(hitStyle!=HitStyle.zoomOriginal) {
					oX = getX();
					oY = getY();
					oWidth = getWidth();
					oHeight = getHeight();
					
					setX(oX - offsetByTouchdown_X/2);
					setY(oY - offsetByTouchdown_Y/2);
					setWidth(oWidth + offsetByTouchdown_X);
					setHeight(oHeight + offsetByTouchdown_Y);
					
					System.out.println("down"+event.getTarget()+" ox="+oX+" oy="+oY+" ow="+oWidth+" oh="+oHeight+" curX="+getX()+" curWidth="+getWidth());
				}else {
					// zoomOriginal swaps in the down image and resizes to it around the same
					// centre. A 100-wide up image and a 90-wide down image shift x right by 5.
					background = ((TextureRegionDrawable)style.down).getRegion();
					float width = background.getRegionWidth();
					float height = background.getRegionHeight();
					setX(getX()+(getWidth()-width)/2);
					setY(getY()+(getHeight()-height)/2);
					setWidth(width);
					setHeight(height);
				}
				return true;
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				isTouchdown = false;
				// touchUp applies the exact inverse, so it restores the original size only if
				// touchDown ran first and nothing resized the button in between.
				if(hitStyle!=HitStyle.zoomOriginal) {
					oX = getX();
					oY = getY();
					oWidth = getWidth();
					oHeight = getHeight();
					
					setX(oX + offsetByTouchdown_X/2);
					setY(oY + offsetByTouchdown_Y/2);
					setWidth(oWidth - offsetByTouchdown_X);
					setHeight(oHeight - offsetByTouchdown_Y);
					System.out.println("up "+event.getTarget()+" ox="+oX+" oy="+oY+" ow="+oWidth+" oh="+oHeight);
				}else {
					background = ((TextureRegionDrawable)style.up).getRegion();
					float width = background.getRegionWidth();
					float height = background.getRegionHeight();
					setX(getX()+(getWidth()-width)/2);
					setY(getY()+(getHeight()-height)/2);
					setWidth(width);
					setHeight(height);
				}
			}
		});
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(background!=null) {
			Color color = getColor();
			// Tints the image with the actor's colour multiplied by the parent's alpha.
			batch.setColor(color.r,color.g,color.b, color.a*parentAlpha);
			batch.draw(background, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}
	
	public void setExtend(float extend_left,float extend_right,float extend_bottom,float extend_top) {
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
	}
	
	public void setPropExtend(){
		// A negative top margin lowers the top edge. The hit area runs from 20 below the button to
		// 20 below its top, and 10 past each side.
		setExtend(10,10,20,-20);
	}
	
	public void setOffsetByTouch(int x,int y) {
		this.offsetByTouchdown_X = x;
		this.offsetByTouchdown_Y= y;
	}

	public void setBackGround(TextureRegion bg) {
		this.background = bg;
	}
	
	/**
	 * Up and down use the same texture, so press feedback comes only from resizing; all four
	 * margins are 10.
	 */
	public static ExtendHitButton generateBtn(float x,float y,String texName,HitStyle style){
		TextureRegionDrawable trd_up = new TextureRegionDrawable(Resource.getTexRegionByName(texName));
		TextureRegionDrawable trd_down = new TextureRegionDrawable(Resource.getTexRegionByName(texName));
		
		Button.ButtonStyle btnStyle = new Button.ButtonStyle(trd_up,trd_down,trd_up);
		ExtendHitButton btn = new ExtendHitButton(btnStyle,10,10,10,10,style);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	
	/**
	 * Separate up and down textures with zoomOriginal, so a press swaps the image instead of
	 * scaling it; the margins are 10 on every side.
	 */
	public static ExtendHitButton generateBtn(float x,float y,String textName_up,String textName_down){
		TextureRegionDrawable trd_up = new TextureRegionDrawable(Resource.getTexRegionByName(textName_up));
		TextureRegionDrawable trd_down = new TextureRegionDrawable(Resource.getTexRegionByName(textName_down));
		
		Button.ButtonStyle style = new Button.ButtonStyle(trd_up,trd_down,trd_up);
		ExtendHitButton btn = new ExtendHitButton(style,10,10,10,10,HitStyle.zoomOriginal);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	

}
