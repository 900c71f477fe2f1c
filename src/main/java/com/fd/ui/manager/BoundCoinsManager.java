/*
 * Pools BoundCoins coin bursts and runs act and draw on every pooled entry, whether shown or not.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.BoundCoins;

import java.util.ArrayList;

public class BoundCoinsManager {
	
	ArrayList<BoundCoins> boundCoinsManager;
	
	public BoundCoinsManager() {
		boundCoinsManager = new ArrayList<BoundCoins>();
	}

	public void applyAboundCoins(PlayPanel playPanel, float initX, float initY, int n, int coinNum) {
		for (BoundCoins ca: boundCoinsManager) {
			// An idle burst is reused only if it holds exactly n coins, since generate fixes the
			// coin count when the burst is created; otherwise a new one is built.
			if (ca.isShow == false && ca.coins.size() == n) {
				ca.startAnimation(playPanel,initX, initY, coinNum);
				return;
			}
		}
		BoundCoins ac = new BoundCoins();
		ac.generate(n);
		ac.startAnimation(playPanel,initX, initY,coinNum);
		boundCoinsManager.add(ac);
    }
	
	public void act(float delta) {
		for (BoundCoins ca : boundCoinsManager) {
			ca.act(delta);
		}
    }
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (BoundCoins ca : boundCoinsManager) {
			ca.draw(batch,parentAlpha);
		}
    }
	

}
