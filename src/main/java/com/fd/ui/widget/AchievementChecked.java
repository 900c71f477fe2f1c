/*
 * Plays a check-mark stamp animation for an achievement screen. show(AchievementShowGroup) places
 * the mark, starts it at triple scale and shrinks it to normal size, then clears the group's
 * isAnimation flag. draw keeps the scaled image centred on the unscaled region's box.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fd.resource.Resource;
import com.fd.ui.container.AchievementShowGroup;

public class AchievementChecked extends Actor {
	TextureRegion ch_get;
	
	public AchievementChecked() {
		ch_get = Resource.getTexRegionByName("sp_selected");
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// The offset keeps the scaled image centred on the region's box: at scale 3 and width w, x
		// shifts by (1-3)*w/2 = -w, so the 3w-wide image extends w past each side.
		batch.draw(ch_get, getX() + (1 - getScaleX())*ch_get.getRegionWidth() / 2, getY() +  (1 - getScaleY())*ch_get.getRegionHeight() / 2, ch_get.getRegionWidth()*getScaleX(), ch_get.getRegionHeight()*getScaleY());
		super.draw(batch, parentAlpha);
	}

	public void show() {
	  
	  
  }

	public void show(final AchievementShowGroup achShowGroup) {
	  setVisible(true);
	  setX(615);
	  setY(200);
	  setScale(3);
	  
	  SequenceAction seq = Actions.sequence();
	  // The 0.3 s exp10 shrink runs first, so isAnimation is cleared only after the mark has
	  // settled at scale 1.
	  seq.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.exp10));
	  seq.addAction(Actions.run(new Runnable() {
	    public void run() {
	      achShowGroup.isAnimation = false;
      }
	  }));
	  
	  addAction(seq);
  }
}
