/*
 * A button actor that draws one texture stretched to its current size and accepts touches in a box
 * widened by four per-side margins. On press it grows or shrinks about its centre by a fixed pixel
 * offset, or, for zoomOriginal, swaps to the style's down texture; release reverses the change.
 * The texture comes from style.up, which must be a TextureRegionDrawable, and it sets the initial
 * size. The generateBtn factories build the style from named resources and add a 10-pixel touch
 * margin on every side.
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

/* 扩展可点击区域
 * 
 */
public class FixSizeButton extends Actor {

	/**
	 * Touch margins outside the drawn bounds, in pixels, one per side.
	 */
	float extend_left;
	float extend_right;
	float extend_bottom;
	float extend_top;
	/**
	 * Total change in width and height while pressed. Half of it moves the position so the change
	 * stays centred.
	 */
	float offsetByTouchdown_X = 10;
	float offsetByTouchdown_Y = 10;
	Button.ButtonStyle style;
	TextureRegion background;
	HitStyle hitStyle;
	float oWidth, oHeight, oX, oY;
	boolean isTouchdown;
	public enum HitStyle {
		zoomBig, zoomSmall, zoomOriginal
	}

	/**
	 * This form leaves the margins at zero and hitStyle null, so a press takes the resizing path
	 * with the default 10-pixel growth.
	 */
	public FixSizeButton(Button.ButtonStyle style) {
		this.style = style;
		background = ((TextureRegionDrawable) style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		addTouchEventListener();
	}

	public FixSizeButton(Button.ButtonStyle style, float extend_left, float extend_right, float extend_bottom,
			float extend_top, HitStyle hitStyle) {
		super();
		this.style = style;
		this.extend_left = extend_left;
		this.extend_right = extend_right;
		this.extend_bottom = extend_bottom;
		this.extend_top = extend_top;
		background = ((TextureRegionDrawable) style.up).getRegion();
		setWidth(background.getRegionWidth());
		setHeight(background.getRegionHeight());
		addTouchEventListener();
		// hitStyle is stored after the listener is added, which works because the listener reads
		// the field only when a touch arrives.
		this.hitStyle = hitStyle;
		// 扩大
		if (hitStyle == HitStyle.zoomBig) {
			// zoomBig grows by 10 and zoomSmall shrinks by 10. zoomOriginal keeps its size and
			// relies on the down texture instead.
			this.offsetByTouchdown_X = 10;
			this.offsetByTouchdown_Y = 10;
		} else if (hitStyle == HitStyle.zoomSmall) {
			this.offsetByTouchdown_X = -10;
			this.offsetByTouchdown_Y = -10;
		} else {
			offsetByTouchdown_X = 0;
			offsetByTouchdown_Y = 0;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Coordinates are local, so the test runs from minus the left margin to the width plus the
		// right margin, and the same way vertically. The touchable flag is not consulted.
		if (x > -extend_left && x < getWidth() + extend_right && y > -extend_bottom && y < getHeight() + extend_top) {
			return this;
		}
		return null;
	}

	private void addTouchEventListener() {
		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isTouchdown = true;
				if (hitStyle != HitStyle.zoomOriginal) {
					oX = getX();
					oY = getY();
					oWidth = getWidth();
					oHeight = getHeight();
					// For example, zoomBig on a 100 by 50 button at (200, 100) gives a 110 by 60
					// button at (195, 95).
					setX(oX - offsetByTouchdown_X / 2);
					setY(oY - offsetByTouchdown_Y / 2);
					setWidth(oWidth + offsetByTouchdown_X);
					setHeight(oHeight + offsetByTouchdown_Y);
					System.out.println("down" + event.getTarget() + " ox=" + oX + " oy=" + oY + " ow=" + oWidth
							+ " oh=" + oHeight + " curX=" + getX() + " curWidth=" + getWidth());
				} else {
					background = ((TextureRegionDrawable) style.down).getRegion();
				}
				// Returning true claims the touch so that touchUp is delivered to this listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isTouchdown = false;
				if (hitStyle != HitStyle.zoomOriginal) {
					oX = getX();
					oY = getY();
					oWidth = getWidth();
					oHeight = getHeight();
					// The press is undone from the current values, so the offsets must not change
					// between press and release, or the button ends at a different size.
					setX(oX + offsetByTouchdown_X / 2);
					setY(oY + offsetByTouchdown_Y / 2);
					setWidth(oWidth - offsetByTouchdown_X);
					setHeight(oHeight - offsetByTouchdown_Y);
					System.out.println("up " + event.getTarget() + " ox=" + oX + " oy=" + oY + " ow=" + oWidth + " oh="
							+ oHeight);
				} else {
					background = ((TextureRegionDrawable) style.up).getRegion();
				}
			}
		});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			// The texture is drawn stretched to the current size, which is what makes the press
			// resize visible. Alpha is the actor's alpha times the parent's.
			batch.draw(background, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * 设置四边区域在点击区域的扩展偏移量
	 * 
	 * @param offsetLeft
	 *            左边偏移量
	 * @param offsetRight
	 *            右边偏移量
	 * @param offsetBottom
	 *            下边偏移量
	 * @param offsetTop
	 *            上边偏移量
	 */
	public void setExtend(float offsetLeft, float offsetRight, float offsetBottom, float offsetTop) {
		this.extend_left = offsetLeft;
		this.extend_right = offsetRight;
		this.extend_bottom = offsetBottom;
		this.extend_top = offsetTop;
	}

	/**
	 * Overrides the offsets chosen by hitStyle; call it only while the button is not pressed.
	 */
	public void setOffsetByTouch(int x, int y) {
		offsetByTouchdown_X = x;
		offsetByTouchdown_Y = y;
	}

	public static FixSizeButton generateBtn(float startX, float startY, String textName, HitStyle hitStyle) {
		TextureRegionDrawable upDrawable = new TextureRegionDrawable(Resource.getTexRegionByName(textName));
		TextureRegionDrawable downDrawable = new TextureRegionDrawable(Resource.getTexRegionByName(textName));
		Button.ButtonStyle btnStyle = new Button.ButtonStyle(upDrawable, downDrawable, upDrawable);
		// Both drawables come from the same texture name, so a zoomOriginal press here shows no
		// texture swap.
		FixSizeButton btn = new FixSizeButton(btnStyle, 10, 10, 10, 10, hitStyle);
		btn.setX(startX);
		btn.setY(startY);
		return btn;
	}
	
	/**
	 * Two images with zoomOriginal, so a press swaps to downTexName without resizing.
	 */
	public static FixSizeButton generateBtn(float startX, float startY, String upTexName,String downTexName) {
		TextureRegionDrawable upDrawable = new TextureRegionDrawable(Resource.getTexRegionByName(upTexName));
		TextureRegionDrawable downDrawable = new TextureRegionDrawable(Resource.getTexRegionByName(downTexName));
		Button.ButtonStyle btnStyle = new Button.ButtonStyle(upDrawable, downDrawable, upDrawable);
		FixSizeButton btn = new FixSizeButton(btnStyle, 10, 10, 10, 10, HitStyle.zoomOriginal);
		btn.setX(startX);
		btn.setY(startY);
		return btn;
	}
}
