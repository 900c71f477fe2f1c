/*
 * Pools SwayAnimation effects. A request restarts the first one whose isStartAnimation is false,
 * or appends a new one built with the given picture group, which is used only on creation.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.animation.SwayAnimation;
import com.fd.ui.container.PictureContainerGroup;

import java.util.ArrayList;

public class SwayAnimationManager {

	
	ArrayList<SwayAnimation> saManager;
	public SwayAnimationManager() {
		saManager = new ArrayList<SwayAnimation>(); 
	}

	public void applyAnimation(PictureContainerGroup pcg, float initX, float initY, float lastTime) {
		for (SwayAnimation sA: saManager) {
			// Reuse tests the same flag that cleanUp_Smoke clears and isHashDirty reads, so after
			// a cleanup every entry is free.
			if (sA.isStartAnimation == false) {
				sA.startAnimation(initX, initY,lastTime);
				return;
			}
		}
		SwayAnimation sA = new SwayAnimation(pcg);
		sA.startAnimation(initX, initY,lastTime);
		saManager.add(sA);
    }
	
	public void act(float delta) {
		for (SwayAnimation sA : saManager) {
			// Every entry is ticked and drawn, whether it is running or not.
			sA.act(delta);
		}
    }
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (SwayAnimation sA : saManager) {
			sA.draw(batch,parentAlpha);
		}
    }

	public void cleanUp_Smoke() {
		for (SwayAnimation sU : saManager) {
			sU.isStartAnimation = false;
			sU.clearActions();
		}
	}
	
	public boolean isHashDirty() {
		for (SwayAnimation sU : saManager) {
			if (sU.isStartAnimation) {
				return true;
			}
		}
		return false;
	}
	
}
