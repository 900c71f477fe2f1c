/*
 * Full-screen help dialog that dims everything behind it with a near-black 800x480 fill. A
 * HelpGroup sits inside a 710x408 ScrollPane at (44, 32), and a frame is drawn over the edges
 * after the children. The group is 1700 high, so the pane scrolls vertically through it.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.fd.resource.Resource;

/**
 * help dialog-frame
 * 
 */
public class HelpContainer extends FDGroup {
	TextureRegion bg;
	TextureRegion fr_left;
	TextureRegion fr_right;
	TextureRegion fr_top;
	TextureRegion fr_bottom;

	public ScrollPane scrollPanel;
	HelpGroup helpGroup;

	public HelpContainer(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
	}

	@Override
	public void initUIs() {
		bg = Resource.getTexRegionByName("ps_bg_mid");
		fr_left = Resource.getTexRegionByName("sm_frleft");
		fr_right = Resource.getTexRegionByName("sm_frright");
		fr_top = Resource.getTexRegionByName("sm_frtop");
		fr_bottom = Resource.getTexRegionByName("sm_frdown");

		helpGroup = new HelpGroup(0, 0, 710, 408);
		// The 1700 px height, set after construction, is what the pane scrolls over: 1700 - 408
		// leaves 1292 px of travel.
		helpGroup.setHeight(1700);

		scrollPanel = new ScrollPane(helpGroup);
		scrollPanel.setX(44);
		scrollPanel.setY(32);
		scrollPanel.setWidth(710);
		scrollPanel.setHeight(408);
		addActor(scrollPanel);
	}

	@Override
	public void initStates() {

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch tint is put back so the children, and the frame after the list (ScrollPane.draw
		// leaves the batch tinted with its scrollbars' fade), do not draw in near-black or unseen.
		Color tempColor = batch.getColor().cpy();
		batch.setColor(0, 0, 0, 0.97f);
		// The fill is drawn at fixed screen coordinates, not offset by the group's position.
		batch.draw(bg, 0, 0, 800, 480);
		batch.setColor(tempColor);

		super.draw(batch, parentAlpha);
		batch.setColor(tempColor);

		// draw others
		drawFrame(batch);
	}

	private void drawFrame(SpriteBatch batch) {
		batch.draw(fr_left, 0, 0, fr_left.getRegionWidth(), fr_left.getRegionHeight());
		// The bottom and top strips are 800 - 2 * leftWidth wide, so they fill the gap between the
		// side pieces, which are drawn at full region size.
		batch.draw(fr_bottom, fr_left.getRegionWidth(), 0, 800 - 2 * fr_left.getRegionWidth(), fr_bottom.getRegionHeight());
		batch.draw(fr_right, 800 - fr_right.getRegionWidth(), 0, fr_right.getRegionWidth(), fr_right.getRegionHeight());
		batch.draw(fr_top, fr_left.getRegionWidth(), 480 - fr_top.getRegionHeight(), 800 - 2 * fr_left.getRegionWidth(), fr_top.getRegionHeight());
	}
}
