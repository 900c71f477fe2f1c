/*
 * Pops up one of five prop icons with an "x1" label near the point (400, 240), then hides it.
 * onShow picks the icon and runs a grow-bounce-hold-shrink sequence of Actions that ends by hiding
 * the group; onHide fades out after a short delay. draw applies the group transform, so the icon
 * drawn at (0, 0) follows the animated position, scale and origin.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.TurntablePanel;

public class PropBound extends Group {

    /**
     * Icons are indexed by propsId, so onShow needs an id from 0 to 4.
     */
    TextureRegion[] props;
    int propsId = 0;

    TurntablePanel turntablePanel;

    public PropBound(float x, float y, float width, float height, TurntablePanel turntablePanel) {
        props = new TextureRegion[5];
        this.setX(x);
        this.setY(y);
        this.setWidth(width);
        this.setHeight(height);

        this.turntablePanel = turntablePanel;
        initUIs();
        this.setVisible(false);
        // setParent records turntablePanel as parent but does not add this group to its children.
        this.setParent(turntablePanel);
        // Set after initUIs has resized the group to the icon, so scale actions grow the icon from
        // its centre.
        this.setOrigin(this.getWidth() / 2f, this.getHeight() / 2f);
    }

    public void initUIs() {
        for (int i = 0; i < props.length; i++) {
            props[i] = Resource.getTexRegionByName("play_prop" + (i + 1));
        }
        // The group takes its size from the first icon; every icon is drawn at its own region
        // size.
        this.setWidth(props[0].getRegionWidth());
        this.setHeight(props[0].getRegionHeight());
    }

    //显示获得道具
    public void onShow(int propId) {
        this.propsId = propId;
        // A show still running would hide or rescale this one.
        clearActions();
        this.setVisible(true);
        // The icon is centred on (400, 240) in its parent's coordinates, using the icon size set
        // in initUIs.
        this.setX(400 - getWidth() / 2f);
        this.setY(240 - getHeight() / 2f);
        this.setScale(0);
        getColor().a = 1;
        // Grows to 2.5 in 0.5 s, settles to 1.5, bounces to 2, holds for 2 s, then fades and
        // shrinks over 0.5 s and hides itself, about 3.3 s in all.
        addAction(Actions.sequence(
                Actions.scaleTo(2.5f, 2.5f, 0.5f, Interpolation.pow5),
                Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.pow2),
                Actions.scaleTo(2f, 2f, 0.1f, Interpolation.pow2),
                Actions.delay(2f,
                        Actions.parallel(
                                Actions.fadeOut(0.5f, Interpolation.pow2),
                                Actions.scaleTo(0, 0, 0.5f, Interpolation.pow2)
                        )),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })

        ));
    }

    //消失
    public void onHide() {
        // Added next to any actions still running; after 0.2 s the icon fades and shrinks over 0.5
        // s and then hides.
        addAction(Actions.sequence(
                Actions.delay(0.2f,
                        Actions.parallel(
                                Actions.fadeOut(0.5f, Interpolation.pow2),
                                Actions.scaleTo(0, 0, 0.5f, Interpolation.pow2)
                        )
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                })
        ));
    }

    //绘制道具
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (isVisible()) {
            // With the group transform applied, drawBg and drawText work in local coordinates, so
            // (0, 0) is the group's corner.
            applyTransform(batch, computeTransform());
            Color color = batch.getColor();
            // The batch takes the actor colour, so the fade actions change the icon's alpha; the
            // previous batch colour is put back at the end.
            batch.setColor(getColor());
            drawBg(batch, parentAlpha);
            drawText(batch, parentAlpha);
            resetTransform(batch);
            super.draw(batch, parentAlpha);
            batch.setColor(color);
        }
    }

    private void drawBg(SpriteBatch batch, float parentAlpha) {
        batch.draw(props[propsId], 0, 0);
    }

    private void drawText(SpriteBatch batch, float parentAlpha) {
        Resource.numFont.setColor(Color.WHITE);
        Resource.numFont.setScale(0.8f);
        // The label sits just right of the icon, raised by the height of "x" plus 10. Colour and
        // scale are put back afterwards because numFont is shared.
        Resource.numFont.draw(batch, "x" + 1, props[0].getRegionWidth(), Resource.numFont.getBounds("x").height + 10f);
        Resource.numFont.setColor(Color.WHITE);
        Resource.numFont.setScale(1f);
    }
}
