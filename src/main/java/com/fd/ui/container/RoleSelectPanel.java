/*
 * Shows the initial role picker: eight role images in a two-row grid over a stretched background,
 * with back and next buttons. The first image starts checked, and images from the third on start
 * locked. Next finds the position of the checked image in CheckImage.checkImages and passes that
 * index to the menu screen. Back sends the menu screen to its menu panel.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.CheckImage;
import com.fd.ui.widget.ExtendHitButton;

public class RoleSelectPanel extends Group {
	public MenuScreen screen;

	TextureRegion curRoleTex;
	TextureRegion bg_up, bg_mid, bg_down; 
	TextureRegion text;
	TextureRegion[] textBgs = new TextureRegion[3];
	
	ExtendHitButton backBtn;
	ExtendHitButton nextBtn;

	public RoleSelectPanel(MenuScreen screen) {
		this.screen = screen;
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		
		initUIs();
	}

	private void initUIs() {

		for(int i=0; i<8; i++) {
			// Four per row, 166 apart; i = 5 gives column 1, row 1, so x 231 and y 38.
			CheckImage ci = new CheckImage((i%4) * 166 + 65, 211 - (i/4)* 173, "sp_p" + (i+1), "sp_pg" + (i+1));
			addActor(ci);
			if(i == 0) {
				ci.isChecked = true;
			}
			// Only the first two roles start unlocked.
			if(i > 1)
				ci.setLockState(true);
		}

		bg_up = Resource.getTexRegionByName("ps_bg_up");
		bg_mid = Resource.getTexRegionByName("ps_bg_mid");
		bg_down = Resource.getTexRegionByName("ps_bg_down");
		text = Resource.getTexRegionByName("ps_bg_text");
		for(int i=0; i<3; i++) {
			textBgs[i] = Resource.getTexRegionByName("ps_bgText" + (i+1));
		}
		
		backBtn = ExtendHitButton.generateBtn(-5, 360, "back", ExtendHitButton.HitStyle.zoomSmall);
		backBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.roleSelectPanel2MenuPanel();
				AudioProcess.playSound("audio/btnout.ogg", 1);
				super.clicked(event, x, y);
			}
			
		});
		addActor(backBtn);

		nextBtn = ExtendHitButton.generateBtn(688, 360, "next", ExtendHitButton.HitStyle.zoomSmall);
		nextBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onNext();
				AudioProcess.playSound("audio/btnout.ogg", 1);
				super.clicked(event, x, y);
			}
			
		});
		addActor(nextBtn);
	}

	public void onNext() {
		screen.rSPanel2NIPanel(getCurRoleTex());
	}

	//选择了哪个角色
	public int getCurRoleTex() {
		int i=0;
		for(CheckImage ci : CheckImage.checkImages) {
			if(ci.isChecked) {
				curRoleTex = ci.checkTex;
				break;
			} else {
				i++;
			}
		}
		return i;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		Color color = getColor();
		// The batch tint takes the group's alpha times parentAlpha, so fading the group also fades
		// the backgrounds.
		spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);			

		drawBgs(spriteBatch);
		super.draw(spriteBatch, parentAlpha);
	}

	private void drawBgs(SpriteBatch spriteBatch) {
		drawBg(spriteBatch);

		drawTextBg(spriteBatch, 130, 402, 524, 49);
		// Centred across 800 and within the 49-high strip at y 402; text 300 wide starts at x 250.
		spriteBatch.draw(text, getX() + (800 - text.getRegionWidth())/2, getY() + 402 + (49 - text.getRegionHeight())/2);
	}
	
	private void drawBg(SpriteBatch spriteBatch) {
		// The middle piece fills the whole 800x480; the top and bottom pieces keep their height,
		// stretch to 800 wide, and overlay its edges.
		spriteBatch.draw(bg_mid, getX(), getY(), 800, 480);
		spriteBatch.draw(bg_up, getX(), getY() + 480 - bg_up.getRegionHeight(), 800, bg_up.getRegionHeight());
		spriteBatch.draw(bg_down, getX(), getY(), 800, bg_down.getRegionHeight());
	}
	
	/**
	 * Three pieces: both ends keep their natural size and the middle stretches to fill w; with w
	 * 524 and 20-wide ends, the middle is 484.
	 */
	private void drawTextBg(SpriteBatch spriteBatch, float x, float y, float w, float h) {
		spriteBatch.draw(textBgs[0], getX() + x, getY() + y);
		spriteBatch.draw(textBgs[1], getX() + x + textBgs[0].getRegionWidth(), getY() + y,
				w - textBgs[0].getRegionWidth() - textBgs[2].getRegionWidth(), textBgs[1].getRegionHeight());
		spriteBatch.draw(textBgs[2], getX() + x + w - textBgs[2].getRegionWidth(), getY() + y);
	}
}
