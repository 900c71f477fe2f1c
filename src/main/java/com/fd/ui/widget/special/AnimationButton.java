/*
 * Makes a button whose background pulses between 1.1 and 0.9 scale while staying centred. The
 * constructor starts the grow step, and each scale action ends by queueing the opposite one, so
 * scaleZoomBig and scaleZoomSmall chain endlessly through the actor's action list. act runs those
 * actions only while the button is visible.
 */
package com.fd.ui.widget.special;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;
import com.fd.ui.widget.ExtendHitButton;

public class AnimationButton  extends ExtendHitButton {


    public AnimationButton(Button.ButtonStyle style, float extend_left,
                           float extend_right, float extend_bottom, float extend_top,
                           HitStyle hitStyle) {
        super(style, extend_left, extend_right, extend_bottom, extend_top, hitStyle);
        this.scaleZoomBig();
    }

    @Override
    public void act(float delta) {
        if (isVisible()) {
            // Skipping super.act while hidden freezes the scale actions, so the pulse carries on
            // from where it stopped once the button is shown again.
            super.act(delta);
        }
    }

    public void draw(SpriteBatch batch, float parentAlpha){
        if (background != null) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // The offset keeps the centre fixed: with width 100 and scaleX 1.1, the background is
            // drawn 110 wide starting at x - 5. Only the background is drawn, tinted by the actor
            // colour and parent alpha.
            batch.draw(background, getX()+getWidth()/2*(1-getScaleX()), getY()+getHeight()/2*(1-getScaleY()), getWidth()*getScaleX(), getHeight()*getScaleY());
        }
    }
    public  void scaleZoomBig(){
        // Each call adds a new sequence, so calling this while a chain is running starts a second
        // chain beside it.
        this.addAction(Actions.sequence(Actions.scaleTo(1.1f,1.1f, .5f, Interpolation.linear), Actions.run(new Runnable() { public void run() { scaleZoomSmall();}})));
    }

    public  void scaleZoomSmall(){
        this.addAction(Actions.sequence(Actions.scaleTo(0.9f,0.9f, .5f, Interpolation.linear), Actions.run(new Runnable() { public void run() { scaleZoomBig();}})));
    }

    public static AnimationButton generateBtn(float x,float y,String up,String down){
        TextureRegionDrawable uptex = new TextureRegionDrawable(Resource.getTexRegionByName(up));
        TextureRegionDrawable downtex = new TextureRegionDrawable(Resource.getTexRegionByName(down));
        Button.ButtonStyle bs = new Button.ButtonStyle(uptex, downtex, uptex);
        AnimationButton btn = new AnimationButton(bs, 10,
                10, 10, 10, HitStyle.zoomSmall);
        btn.setX(x);
        btn.setY(y);
        return btn;
    }
}
