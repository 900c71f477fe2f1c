/*
 * Draws a button over a light texture that spins about the button's centre, with an optional badge
 * texture to its right. act turns the light by a fixed step on each call and moves a timer that
 * steps alpha_id through the pulse table. draw paints the light first, then the inherited button,
 * then the badge. The light texture is looked up by the name given to the constructor, and the
 * badge by a fixed name.
 */
package com.fd.ui.widget.special;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;
import com.fd.ui.widget.ExtendHitButton;

public class BKLightButton extends ExtendHitButton {

	float lightRotation = 0;

	float a = 0f;
	/**
	 * Alpha steps for a pulse from 0 up to 1 and back; alpha_id indexes it and wraps after index 6.
	 */
	float[] alphas = new float[] { 0.0f, 0.3f, 0.6f, 1f, 0.6f, 0.3f, 0.0f, };
	float time = 0;
	int alpha_id = 0;
	public int mode=1;
	TextureRegion light;
	TextureRegion upgradeTex;
	boolean isDrawText=true;
	public BKLightButton(Button.ButtonStyle style, float extend_left,
			float extend_right, float extend_bottom, float extend_top,
			HitStyle hitStyle, String bkLight) {
		super(style, extend_left, extend_right, extend_bottom, extend_top,
				hitStyle);
		light = Resource.getTexRegionByName(bkLight);
		upgradeTex = Resource.getTexRegionByName("sp_upSkill");
	}

	public static BKLightButton generateBtn(float x, float y, String up,
			String down) {
		TextureRegionDrawable uptex = new TextureRegionDrawable(
				Resource.getTexRegionByName(up));
		// Both states use the up texture, while the down name selects the light texture passed to
		// the constructor.
		TextureRegionDrawable downtex = new TextureRegionDrawable(
				Resource.getTexRegionByName(up));
		Button.ButtonStyle bs = new Button.ButtonStyle(uptex, downtex, uptex);
		BKLightButton btn = new BKLightButton(bs, 10, 10, 10, 10,
				HitStyle.zoomSmall, down);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The light is centred on the button: a 200-wide light on a 100-wide button starts at x -
		// 50. Its origin at half its size makes it rotate about the button's centre.
		batch.draw(light, this.getX() - (light.getRegionWidth() - this.getWidth()) / 2,
				this.getY() - (light.getRegionHeight() - this.getHeight()) / 2,
				light.getRegionWidth() / 2, light.getRegionHeight() / 2,
				light.getRegionWidth(), light.getRegionHeight(), 1, 1, lightRotation);
		super.draw(batch, parentAlpha);
		this.drawText(batch);
	}

	@Override
	public void act(float delta) {
		// Turns 0.5 degrees per act call, not per second. The % keeps lightRotation within (-360, 0].
		lightRotation = (lightRotation - 0.5f);
		lightRotation = lightRotation % 360;
		// time collects delta until it passes 0.14, then resets and steps alpha_id. At a delta of
		// 1/60 that is one step on every tenth call, and the delta of the resetting call is
		// dropped.
		if (time <= 0.14f) {
			time += delta;
		} else {
			time = 0;
			alpha_id++;
			if (alpha_id > 6) {
				alpha_id = 0;
			}
		}
		super.act(delta);
	}

	public void setBackGround(TextureRegion bg, TextureRegion fbg) {
		this.background = bg;
	}

	@Override
	public void setBackGround(TextureRegion bg) {
		this.background = bg;
	}

	private void drawF(SpriteBatch batch) {
		// Saves the batch alpha, draws the light stretched over the button at the current pulse
		// alpha, then restores the saved alpha so later draws are unaffected.
		Color bcolor = batch.getColor();
		float a = bcolor.a;
		bcolor.a = alphas[alpha_id];
		batch.setColor(bcolor);
		batch.draw(light, this.getX(), this.getY(), this.getWidth(),
				this.getHeight());
		bcolor.a = a;
		batch.setColor(bcolor);
	}
	public void setDrawText(boolean isDraw){
		isDrawText=isDraw;
	}
	public void drawText(SpriteBatch batch){
		if(isDrawText){
		// The badge is drawn at its natural size, with its bottom-left corner at the button's
		// bottom-right corner.
		batch.draw(upgradeTex, getX()+getWidth(), getY());
		}
	}

}
