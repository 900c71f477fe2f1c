/*
 * Draws a row of three star icons for one level on a scene map. It re-reads the earned count from
 * Setting on every frame, so the row follows saved progress without any update call. Nothing is
 * drawn when the level id is above Setting.scene_levels_per.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.ui.container.SceneMapPanel;

/**
 * 三星
 *
 */
public class ThreeStar extends Actor {
    /**
     * Vertical offsets by star position 0 to 2, so the middle star sits 3 units lower than the
     * outer two.
     */
    int [] offsetY ={10,7,10};
    int offsetWidth = 16;
    TextureRegion star;
    TextureRegion unStar;
    int num;
    public int id;
    SceneMapPanel sceneMapPanel;

    public ThreeStar(float x, float y, int wid, int hei, int num, int id, SceneMapPanel sceneMapPanel) {
        setX(x);
        setY(y);
        setWidth(wid);
        setHeight(hei);

        this.num = num;
        this.id = id;
        this.sceneMapPanel = sceneMapPanel;

        star = Resource.getTexRegionByName("sm_star");
        unStar = Resource.getTexRegionByName("sm_unstar");
    }

    public void setLoc(float x, float y) {
        setX(x);
        setY(y);
    }

    @Override
    public void draw(SpriteBatch spt, float a) {
        Color color = getColor();
        spt.setColor(color.r, color.g, color.b, color.a * a);
        // Replaces the constructor's num on every frame, so the constructor value is used only
        // until the first draw.
        num = Setting.getStar(sceneMapPanel.sceneId, id);

        if (Setting.scene_levels_per >= id) {
            for (int i = 0; i < 3; i++) {
                // Filled stars take the first num slots; e.g. num=2 draws star, star, unStar, and
                // num of 0 or less draws three empty ones.
                if (i <= num - 1)
                    spt.draw(star, getX() + offsetWidth * i, getY() + offsetY[i], star.getRegionWidth(), star.getRegionHeight());
                else
                    spt.draw(unStar, getX() + offsetWidth * i, getY() + offsetY[i], unStar.getRegionWidth(), unStar.getRegionHeight());
            }

            super.draw(spt, a);
        }
    }

}
