/*
 * Shows a 3-2-1 countdown overlay for the versus screen. While visible it spins its background 3
 * degrees per frame and draws the digit for the current second, then hides and calls
 * VSPlayScreen.readingOver. onShow resets the count so each showing starts again at 3.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.screen.VSPlayScreen;

public class ReadingPanel extends FDGroup {
	VSPlayScreen vsPlayScreen;
	TextureRegion bg;
	TextureRegion[] nums=new TextureRegion[3];
	float time=0;
	int elapsedSeconds=0;
	public ReadingPanel(float x, float y, float w, float h,VSPlayScreen vsPlayScreen) {
		super(x, y, w, h);
		this.vsPlayScreen=vsPlayScreen;
		initUIs();
		initStates();
	}
	@Override
	public void initUIs() {
		bg=Resource.getTexRegionByName("rd_bg");
		for(int i=0;i<3;i++){
			nums[i]=Resource.getTexRegionByName("rd_num"+(i+1));
		}
	}
	public void onShow() {
		setVisible(true);
		time=0;
		elapsedSeconds=0;
	}
	public void onHide() {
		time=0;
		setVisible(false);
		vsPlayScreen.readingOver();
		elapsedSeconds=0;
	}
	@Override
	public void act(float delta) {
		if (isVisible()) {
			// The rotation is the angle draw applies to the background around its centre.
			setRotation((getRotation()+3)%360);
			// Whole seconds elapsed. draw shows nums[2-elapsedSeconds], so it counts down 3, 2, 1. After 3 s
			// the panel hides and reports that reading is over.
			elapsedSeconds=(int) (time/1);
			if (elapsedSeconds>2) {
				onHide();
			}
			// Delta is capped at 0.5 s, so one long frame advances the count by at most half a
			// second. It is added after elapsedSeconds is read, so the digit lags one frame.
			time+=delta>0.5f?0.5f:delta;
			super.act(delta);
		}
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The region's origin is its centre, so the panel's x and y mark the centre point, not a
		// corner.
		batch.draw(bg, getX()-bg.getRegionWidth()/2, getY()-bg.getRegionHeight()/2,bg.getRegionWidth()/2,bg.getRegionHeight()/2,bg.getRegionWidth(),bg.getRegionHeight(),1,1,getRotation());
		batch.draw(nums[2-elapsedSeconds], getX()-nums[2-elapsedSeconds].getRegionWidth()/2, getY()-nums[2-elapsedSeconds].getRegionHeight()/2);
		super.draw(batch, parentAlpha);
	}
	@Override
	public void initStates() {
	}

}
