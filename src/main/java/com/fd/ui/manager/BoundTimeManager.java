/*
 * Pools floating time-bonus texts the same way coin texts are pooled. The first BoundTimeText
 * whose isUsed is false is restarted; otherwise a new one is appended and kept. act advances the
 * entries in use, and draw paints those marked isShow.
 */
package com.fd.ui.manager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.ui.widget.BoundTimeText;

import java.util.ArrayList;

public class BoundTimeManager{
	
	ArrayList<BoundTimeText> boundTimeManager;
	
	public BoundTimeManager() {
		boundTimeManager = new ArrayList<BoundTimeText>();
	}
	
	public void applyAboundTime(float initX,float initY,int seconds, boolean isAdd) {
		for (BoundTimeText bct : boundTimeManager) {
			if (bct.isUsed == false) {
				bct.startBound(initX, initY, seconds, isAdd);
				// The scale is reset on each start so a reused entry does not keep a scale set by
				// applyAboundTime_Scale.
				bct.setScale(1.0f);
				return;
			}
 		}
		BoundTimeText bct = new BoundTimeText();
		bct.startBound(initX, initY, seconds, isAdd);
		bct.setScale(1.0f);
		boundTimeManager.add(bct);
    }
	
	public void applyAboundTime(float initX,float initY,int seconds, boolean isAdd, float delayTime) {
		for (BoundTimeText bct : boundTimeManager) {
			if (bct.isUsed == false) {
				// Passes the delay through to startBound.
				bct.startBound(initX, initY, seconds, isAdd, delayTime);
				bct.setScale(1.0f);
				return;
			}
 		}
		BoundTimeText bct = new BoundTimeText();
		bct.startBound(initX, initY, seconds, isAdd, delayTime);
		bct.setScale(1.0f);
		boundTimeManager.add(bct);
    }
	
	public void applyAboundTime_Scale(float initX,float initY,int seconds, boolean isAdd, float delayTime, float scale) {
		for (BoundTimeText bct : boundTimeManager) {
			if (bct.isUsed == false) {
				// Unlike the other variants, this applies the caller's scale after starting with
				// the given delay.
				bct.startBound(initX, initY, seconds, isAdd, delayTime);
				bct.setScale(scale);
				return;
			}
 		}
		BoundTimeText bct = new BoundTimeText();
		bct.startBound(initX, initY, seconds, isAdd, delayTime);
		bct.setScale(scale);
		boundTimeManager.add(bct);
    }
	
	public void act(float delta) {
		for (BoundTimeText bct : boundTimeManager) {
			// Idle entries are skipped until they are restarted.
			if (bct.isUsed) {
				bct.act(delta);
			}
		}
    }
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (BoundTimeText bct : boundTimeManager) {
			if (bct.isShow) {
				bct.draw(batch,parentAlpha);
			}
		}
    }
}
