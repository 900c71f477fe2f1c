/*
 * Pools SmokeAniamtion effects. A request restarts the first one whose isShow is false, or appends
 * a new one built with the given picture group, which only a new effect receives.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.animation.SmokeAniamtion;
import com.fd.ui.container.PictureContainerGroup;

import java.util.ArrayList;

public class SomkeanimationManager {
	
	ArrayList<SmokeAniamtion> saManager;
	public SomkeanimationManager() {
		saManager = new ArrayList<SmokeAniamtion>(); 
	}

	public void applyAnimation(PictureContainerGroup pcg, float initX, float initY, float lastTime) {
		for (SmokeAniamtion sa: saManager) {
			// Reuse tests isShow, while cleanUp_Smoke and isHashDirty work on isStartAnimation.
			if (sa.isShow == false) {
				sa.startAnimation(initX, initY,lastTime);
				return;
			}
		}
		SmokeAniamtion sa = new SmokeAniamtion(pcg);
		sa.startAnimation(initX, initY,lastTime);
		saManager.add(sa);
    }
	
	public void act(float delta) {
		for (SmokeAniamtion sa : saManager) {
			sa.act(delta);
		}
    }
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (SmokeAniamtion sa : saManager) {
			sa.draw(batch,parentAlpha);
		}
    }

	public void cleanUp_Smoke() {
		for (SmokeAniamtion sU : saManager) {
			// Also clears pending actions, so no scheduled step runs after the stop.
			sU.isStartAnimation = false;
			sU.clearActions();
		}
	}
	
	public boolean isHashDirty() {
		for (SmokeAniamtion sU : saManager) {
			if (sU.isStartAnimation) {
				return true;
			}
		}
		return false;
	}
	
}
