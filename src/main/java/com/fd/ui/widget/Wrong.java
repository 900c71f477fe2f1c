/*
 * Shows a marker image centred on a point, fading it out over 0.7 seconds before it stops drawing.
 * startAnimation restores full alpha and replaces running actions, so a repeated call restarts the
 * fade at the new spot. The trailing run action clears isStartAnimation.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;

public class Wrong extends Actor {
    boolean isStartAnimation = false;
    TextureRegion tex;

    public Wrong() {
        tex = Resource.getTexRegionByName("play_ecw");
    }

    public void startAnimation(float x, float y) {
        setX(x);
        setY(y);
        isStartAnimation = true;
        setColor(1, 1, 1, 1);
        clearActions();
        addAction(Actions.sequence(Actions.fadeOut(0.7f, Interpolation.exp10), Actions.run(new Runnable() {

            @Override
            public void run() {
                isStartAnimation = false;
            }
        })));
    }

    @Override
    public void draw(SpriteBatch spt, float a) {
        if (isStartAnimation) {
            // The batch colour is saved and restored so the fading alpha doesn't tint later draws;
            // nameFont ends at white and scale 1.
            Color batchColor = spt.getColor();
            spt.setColor(getColor());
            Resource.nameFont.setColor(Color.RED);
            Resource.nameFont.setColor(Color.RED.r, Color.RED.g, Color.RED.b, getColor().a);
            Resource.nameFont.setScale(0.7f);
            // Subtracting half the region size centres the image on the point passed to
            // startAnimation.
            spt.draw(tex, getX() - tex.getRegionWidth() / 2, getY() - tex.getRegionHeight() / 2, tex.getRegionWidth(), tex.getRegionHeight());
            Resource.nameFont.setColor(Color.WHITE);
            Resource.nameFont.setScale(1f);
            spt.setColor(batchColor);
        }

        super.draw(spt, a);
    }
}
