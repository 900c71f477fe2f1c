/*
 * Builds the role screen's content area: a framed background, a coin counter and one scroll panel
 * whose widget is swapped among a property view, a skill view and an icon-choice view. The
 * constructor loads every region and child group before any drawing. draw paints the middle
 * background first, then the children (the scroll panel), then the frame and coin count on top,
 * and the title last. showSelect picks the panel's widget by show id, and onShow refreshes the
 * icon-choice group before the panel is laid out again.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.resource.Setting;

public class RoleContainer extends FDGroup {
	Screen screen;

	public PictureScrollPanel scrollPanel;
	/**
	 * The three show ids are 0, 1 and 2; showSelect ignores any other value and keeps the current
	 * widget.
	 */
	public static final int show_property = 0;
	public static final int show_skill = show_property + 1;
	public static final int show_iconChoose = show_property + 2;

	TextureRegion coin_possess; // 所拥有的金币

	TextureRegion bg_mid, bg_left;
	TextureRegion bg_up, bg_bottom, bg_right;
	TextureRegion title;

	RolePropertyGroup rolePropertyGroup;
	RoleSkillGroup roleSkillGroup;
	RoleIconChooseGroup roleIconChooseGroup;

	public RoleContainer(float x, float y, float width, float height,
			Screen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {

		title = Resource.getTexRegionByName("r_title");

		bg_mid = Resource.getTexRegionByName("sp_bgmid");
		bg_left = Resource.getTexRegionByName("sp_bgLeft");
		bg_up = Resource.getTexRegionByName("sp_bgUp");
		bg_bottom = Resource.getTexRegionByName("sp_bgBottom");
		bg_right = Resource.getTexRegionByName("sp_bgRight");

		coin_possess = Resource.getTexRegionByName("sp_bgCoin");

		// All three views get the same 590x383 size as the scroll panel, so swapping widgets never
		// changes the viewport size.
		roleIconChooseGroup = new RoleIconChooseGroup(0, 0, 590, 383, screen);
		rolePropertyGroup = new RolePropertyGroup(0, 0, 590, 383);
		roleSkillGroup = new RoleSkillGroup(0, 0, 590, 383, screen);

		// The property view is the widget shown until showSelect picks another.
		scrollPanel = new PictureScrollPanel(rolePropertyGroup);
		scrollPanel.setX(54);
		scrollPanel.setY(30);
		scrollPanel.setWidth(590);
		scrollPanel.setHeight(383);
		addActor(scrollPanel);
	}

	private void drawFrame(SpriteBatch spriteBatch, float parentAlpha) {
		spriteBatch.draw(bg_left, getX() + 0, getY() + 0,
				bg_left.getRegionWidth(), bg_left.getRegionHeight());
		spriteBatch.draw(bg_bottom, getX() + bg_left.getRegionWidth(),
				getY() + 0, bg_bottom.getRegionWidth(),
				bg_bottom.getRegionHeight());
		// The right and top pieces are placed against a fixed 800x480 area, not the group's own
		// width and height.
		spriteBatch.draw(bg_right, getX() + 800 - bg_right.getRegionWidth(),
				getY() + 0, bg_right.getRegionWidth(),
				bg_right.getRegionHeight());
		spriteBatch.draw(bg_up, getX() + bg_left.getRegionWidth(),
				getY() + 480 - bg_up.getRegionHeight(), bg_up.getRegionWidth(),
				bg_up.getRegionHeight());

		spriteBatch.draw(coin_possess, getX() + 30, getY(),
				coin_possess.getRegionWidth(), coin_possess.getRegionHeight());
	}

    private void drawNums(SpriteBatch spriteBatch, int num) {
    	Resource.numFont.setColor((float)255/255, (float)189/255, (float)0/255, 1f);
    	Resource.numFont.setScale(0.9f);
    	BitmapFont.TextBounds tb = Resource.numFont.getBounds("" + num);		
    	// Centres the number in a 125-wide slot that starts 85 past the left edge; text 45 wide
    	// gets x offset 85 + (125 - 45) / 2 = 125.
    	Resource.numFont.draw(spriteBatch, "" + num, getX() + 85 + (125-tb.width)/2, getY() + tb.height + 7);
    	// The font is a shared static, so its colour and scale are put back to white and 1 for
    	// other drawing code.
    	Resource.numFont.setColor(Color.WHITE);
    	Resource.numFont.setScale(1f);
    }
    
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		spriteBatch.draw(bg_mid, getX() + 53,
				getY() + bg_bottom.getRegionHeight() - 3,
				bg_mid.getRegionWidth(), bg_mid.getRegionHeight());
		// Children draw between the middle background and the frame, so the frame covers the
		// scroll panel's edges.
		super.draw(spriteBatch, parentAlpha);
		drawFrame(spriteBatch, parentAlpha);
        drawNums(spriteBatch, Setting.coinNum);
		// The title uses absolute coordinates and does not follow the group's position.
		spriteBatch.draw(title, 270, 438);
		
	}

	@Override
	public void initStates() {

	}

	public void onShow() {
		roleIconChooseGroup.onShow();
		// Layout runs after the icon group's refresh so the panel sees any width the group gained
		// from newly owned roles.
		scrollPanel.layout();
	}

	public void showSelect(int showId) {
		switch (showId) {
		case show_property:
			scrollPanel.setWidget(rolePropertyGroup);
			break;
		case show_skill:
			scrollPanel.setWidget(roleSkillGroup);
			break;
		case show_iconChoose:
			scrollPanel.setWidget(roleIconChooseGroup);
			break;
		}

	}
}
