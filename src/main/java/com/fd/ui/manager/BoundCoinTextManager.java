/*
 * Pools floating coin-amount texts. Each apply call restarts the first BoundCoinText whose isUsed
 * is false, or else appends a new one, so the list only grows. act advances the entries in use,
 * and draw paints the entries marked isShow.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.ui.widget.BoundCoinText;

import java.util.ArrayList;

public class BoundCoinTextManager{
	
	ArrayList<BoundCoinText> boundCoinTextManager;
	
	public BoundCoinTextManager() {
		boundCoinTextManager = new ArrayList<BoundCoinText>();
	}
	
	public void applyAboundCoin(float initX,float initY,int coinNum, boolean isAdd) {
		for (BoundCoinText bct : boundCoinTextManager) {
			if (bct.isUsed == false) {
				bct.startBound(initX, initY, coinNum, isAdd);
				// The scale is reset on each start because a reused entry keeps whatever scale an
				// earlier applyAboundCoin_scale set.
				bct.setScale(1.0f);
				return;
			}
 		}
		BoundCoinText bct = new BoundCoinText();
		bct.startBound(initX, initY, coinNum, isAdd);
		bct.setScale(1.0f);
		boundCoinTextManager.add(bct);
    }
	
	public void applyAboundCoin(float initX,float initY,int coinNum, boolean isAdd, float delayTime) {
		for (BoundCoinText bct : boundCoinTextManager) {
			if (bct.isUsed == false) {
				// Same as above, passing the delay through to startBound.
				bct.startBound(initX, initY, coinNum, isAdd, delayTime);
				bct.setScale(1.0f);
				return;
			}
 		}
		BoundCoinText bct = new BoundCoinText();
		bct.startBound(initX, initY, coinNum, isAdd, delayTime);
		bct.setScale(1.0f);
		boundCoinTextManager.add(bct);
    }
	
	public void applyAboundCoin_scale(float initX,float initY,int coinNum, boolean isAdd,float scale, float lastTime) {
		for (BoundCoinText bct : boundCoinTextManager) {
			if (bct.isUsed == false) {
				// Uses the startBound overload that takes lastTime and a fixed 20f, then applies
				// the caller's scale.
				bct.startBound(initX, initY, coinNum, isAdd,lastTime, 20f);
				bct.setScale(scale);
				return;
			}
 		}
		BoundCoinText bct = new BoundCoinText();
		bct.startBound(initX, initY, coinNum, isAdd,lastTime, 20f);
		bct.setScale(scale);
		boundCoinTextManager.add(bct);
    }
	
	public void act(float delta) {
		for (BoundCoinText bct : boundCoinTextManager) {
			// Only entries in use advance; idle ones stay frozen until they are restarted.
			if (bct.isUsed) {
				bct.act(delta);
			}
		}
    }
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (BoundCoinText bct : boundCoinTextManager) {
			if (bct.isShow) {
				bct.draw(batch,parentAlpha);
			}
		}
    }
}
