/*
 * Completion panel for a scene. When shown for an id it sets a prize of five props and id*1000
 * coins, and when hidden it sends a SceneScreen owner back. bonus adds that prize to the stored
 * totals.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.resource.Setting;
import com.fd.screen.SceneScreen;
import com.fd.utils.DrawNinePath;

public class SceneComplete extends NewTitle {

	public SceneComplete(float x, float y, float w, float h, Screen screen) {
		super(x, y, w, h, screen);
	}

	/**
	 * Uses the coin_num and prop_num last set by onShow. Ids 1, 2, 3 and 5 each pick one prop
	 * counter; any other id, such as 4, adds only coins.
	 */
	public void bonus(int id) {
		Setting.coinNum=Setting.coinNum+coin_num;
		if(id==1){
			Setting.propEye_Num=Setting.propEye_Num+prop_num;
		}else if(id==2){
			Setting.propTime_Num=Setting.propTime_Num+prop_num;
		}else if(id==3){
			Setting.propWipe_Num=Setting.propWipe_Num+prop_num;
		}else if(id==5){
			Setting.propLive_Num=Setting.propLive_Num+prop_num;
		}
	}

	@Override
	public void onShow(int id) {
		prop=props[4];
		title="Complete this Scene";
		prop_num=5;
		// The coin prize grows with the id: id 3 gives 3000 coins.
		coin_num=id*1000;
		setVisible(true);
	}

	@Override
	public void onHide() {
		setVisible(false);
		if(screen instanceof SceneScreen){
			((SceneScreen)screen).sceneCompleteBack();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(isVisible()){
			DrawNinePath.drawFrame(batch, getX(), getY(), getWidth(), getHeight(), bgs);
			drawTitleAndBounds(batch);
		}
		// Runs even when hidden, unlike the frame and title above it.
		superDraw(batch, parentAlpha);
		
	}
}
