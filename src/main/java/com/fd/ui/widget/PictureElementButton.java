/*
 * Draws one PictureElement's texture region as a scene2d actor and layers three self-timed effects
 * on it: a decaying shake, a pulsing scale and a rocking rotation. Each frame, act advances scale,
 * rotation and shake before the stock Actions run. draw then folds their offsets, factor and
 * angle, together with the actor's own scale and rotation, into a single batch.draw call. Clicks
 * go to the play panel unless the find panel reports a drag, and a press enlarges the drawn size
 * until release. Scale and rotation share their timing fields, so starting one stops the other.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.screen.PlayScreen;
import com.fd.ui.container.PictureElementGroup;
import com.fd.world.PictureElement;

/*
 * 持有PictureElement的游戏控件
 * 用于游戏场景中图片的显示
 * */
public class PictureElementButton extends Actor{
    /**
     * Pixels added to oldWidth and oldHeight while pressed. Half of each is taken off x and y so
     * the enlarged image stays centred: with 5, x moves 2.5 left while the width grows by 5.
     */
    public int offsetByTouchdown_X = 5;
    public int offsetByTouchdown_Y = 5;
    /**
     * Size actually drawn, before scaleX and the actor scale are applied. It is copied from the
     * element in initParam and grows by the touch-down offsets during a press.
     */
    public int oldWidth, oldHeight;

    /***********************************
     * 关于图标点击抖动
     ***********************************/
    float shockX = 0, shockY = 0;
    /**
     * touchShock keeps setTouchShock from restarting a collision shake that is still running;
     * isShock is what makes actShock run.
     */
    boolean touchShock = false, isShock = false;
    /**
     * shockTime is the shake length in seconds, shockDecay falls linearly from 1 to 0 across it,
     * and time is the elapsed shake time.
     */
    float shockTime = 0.5f, shockDecay = 1f, time = 0, shockDistance = 1f;
    /**
     * Per-axis shake amplitudes in pixels, and startMoment, the delay in milliseconds before the
     * shake begins.
     */
    float shock_x, shock_y, startMoment;
    long startShockTime;

    /***********************************
     * 关于缩放
     ***********************************/
    boolean isActScale = false;
    /**
     * scaleTime is one phase's length, costScaleTime the time spent in the current phase, and
     * scaleX an extra size factor kept apart from the Actor's own getScaleX.
     */
    float scaleTime = 0, costScaleTime = 0, scaleX = 1f;
    int scaleTimes, phase;
    /**
     * curScale and cur hand the value reached by one phase to the next phase, so consecutive
     * phases join without a jump.
     */
    float curScale = 1f, cur;

    /***********************************
     * 关于旋转
     ***********************************/
    float rotate = 0;
    boolean isActRotate = false;

    /*******************************************************
     *
     * 砖块实体
     *
     * *****************************************************/
    public PictureElement element;

    PlayScreen playScreen;
    /**
     * Sets only the position; element and playScreen stay null and no click listener is attached.
     */
    public PictureElementButton(float x, float y){
        this.setX(x);
        this.setY(y);
    }

    /**
     * Both fields are stored before initParam, which reads them in the listener and for the
     * bounds.
     */
    public PictureElementButton(PictureElement element, PlayScreen playScreen){
        this.playScreen = playScreen;
        this.element = element;
        initParam();
    }

    public void initParam() {
        this.setX(element.x);
        this.setY(element.y);
        this.setWidth(element.width);
        this.setHeight(element.height);
        oldWidth = element.oldWidth;
        oldHeight = element.oldHeight;
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A release that ended a drag of the find panel is not taken as picking this
                // picture.
                if (!playScreen.playPanel.picturePanel.findPicturePanel.isDragged) {
                    playScreen.playPanel.checkPictureClick(PictureElementButton.this);
                }
                super.clicked(event, x, y);
            }

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A press the listener turns away gets no touchUp, so it must not move the button.
                if (!super.touchDown(event, x, y, pointer, button))
                    return false;
                // Shifting by half the offset while the width grows by the whole offset keeps the
                // image's centre fixed during the press.
                PictureElementButton.this.setX(PictureElementButton.this.getX() - PictureElementButton.this.offsetByTouchdown_X / 2f);
                PictureElementButton.this.setY(PictureElementButton.this.getY() - PictureElementButton.this.offsetByTouchdown_Y / 2f);
                PictureElementButton.this.oldWidth += PictureElementButton.this.offsetByTouchdown_X;
                PictureElementButton.this.oldHeight += PictureElementButton.this.offsetByTouchdown_Y;
                // Records this button as the one being pressed on the play panel.
                playScreen.playPanel.setTouchedElement(PictureElementButton.this);
                return true;
            }

            // Undoes exactly what touchDown changed. It only runs after touchDown returned true,
            // so position and size return to their values before the press.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                PictureElementButton.this.setX(PictureElementButton.this.getX() + PictureElementButton.this.offsetByTouchdown_X / 2f);
                PictureElementButton.this.setY(PictureElementButton.this.getY() + PictureElementButton.this.offsetByTouchdown_Y / 2f);
                PictureElementButton.this.oldWidth -= PictureElementButton.this.offsetByTouchdown_X;
                PictureElementButton.this.oldHeight -= PictureElementButton.this.offsetByTouchdown_Y;
                super.touchUp(event, x, y, pointer, button);
            }

        });
    }

    /*设置碰撞抖动*/
    public void setTouchShock(float shock_x, float shock_y, float x, float y){
        if (!touchShock) {
            // dx and dy point from the hit point (x, y) to this button's centre; their signs
            // choose which way the shake starts on each axis.
            float dx = (getX() + element.width / 2 - x);
            float dy = getY() + element.height / 2 - y;
            shockDistance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            isShock = true;
            // Amplitude is the given strength divided by distance, times 100, and clamped to at
            // most 5. For strength 0.2 at 10 px that gives 2; at 2 px it would be 10 and is
            // clamped to 5.
            this.shock_x = (dx > 0) ? shock_x / shockDistance : -shock_x / shockDistance;
            this.shock_y = (dy > 0) ? shock_y / shockDistance : -shock_y / shockDistance;
            this.shock_x *= 100;
            this.shock_y *= 100;
            this.shock_x = (this.shock_x > 5) ? 5 : this.shock_x;
            this.shock_y = (this.shock_y > 5) ? 5 : this.shock_y;
            // The distance is reused as a delay in milliseconds, so farther buttons start later
            // and the shake spreads out from the hit point. A button 120 px away starts about 120
            // ms after the hit.
            startMoment = shockDistance;
            startShockTime = System.currentTimeMillis();
            touchShock = true;
        }
    }

    public void actShock(float delta){
        if (isShock) {
            // Nothing moves until the delay has passed, measured in wall-clock milliseconds.
            if (System.currentTimeMillis() - startShockTime > startMoment) {
                if (time < shockTime) {
                    time = time + delta;
                    shockDecay = 1f - time / shockTime;
                    // The sine argument runs from 0 to 12.56 over shockTime, giving two full
                    // swings whose amplitude shrinks linearly to zero.
                    shockY = shock_y * shockDecay * MathUtils.sin(12.56f * time / shockTime);
                    shockX = shock_x * shockDecay * MathUtils.sin(12.56f * time / shockTime);
                } else {
                    // Resetting every shake field, including touchShock, lets the next
                    // setTouchShock start a fresh shake.
                    shockY = 0f;
                    shockX = 0f;
                    time = 0f;
                    shockDecay = 1f;
                    isShock = false;
                    touchShock = false;
                }
            }

        }
    }

    /*设置移动抖动*/
    public void setMoveShock(float x, float y, float shock_x, float shock_y){
        // Only the amplitudes and isShock change. The delay and start time stay as the last
        // setTouchShock left them, and actShock uses those.
        isShock = true;
        // MathUtils.random(10) returns 0 to 10 inclusive, so 6 of 11 outcomes give a horizontal
        // 1–3 px shake and the rest a vertical 3–5 px one.
        if (MathUtils.random(10) % 2 == 0) {
            this.shock_x = MathUtils.random(1, 3);
            this.shock_y = 0;
        } else {
            this.shock_x = 0;
            this.shock_y = MathUtils.random(3, 5);
        }
    }

    /**********************
     * 缩放效果
     **********************/
    public void setActScale(float time, int num){
        // Scale and rotation share scaleTime, costScaleTime and phase, so starting one cancels the
        // other.
        isActRotate = false;
        isActScale = true;
        scaleTime = time;
        costScaleTime = 0;
        scaleX = 1f;
        // scaleTimes is the last phase index, so num = 2 runs phases 0, 1 and 2.
        scaleTimes = num;
        this.phase = 0;
        this.curScale = 1f;
        cur = 1f;
    }

    public void actScale(float delta){
        if(isActScale){
            // phase runs from 0 to scaleTimes inclusive, giving scaleTimes + 1 phases of scaleTime
            // each. Even phases shrink by 0.4 and odd phases grow by 0.5, so the scale goes
            // roughly 1 → 0.6 → 1.1 → 0.7 → 1.2.
            if(phase <= scaleTimes){
                if(phase % 2 == 0){
                    // During an even phase scaleX falls linearly from cur. The value reached is
                    // saved in curScale so the following odd phase grows from there.
                    scaleX = cur - 0.4f * (costScaleTime / scaleTime);
                    curScale = scaleX;
                }
                else {
                    scaleX = curScale + 0.5f * (costScaleTime / scaleTime);
                    cur = scaleX;
                }
                // Progress is read before delta is added, so one phase never goes beyond its full
                // 0.4 or 0.5 step.
                costScaleTime += delta;
                if(costScaleTime > scaleTime){
                    phase ++;
                    costScaleTime = 0;
                }
            } else {
                isActScale = false;
                // scaleX snaps back to 1 wherever the last phase stopped. With num = 2 the last
                // phase ends near 0.7 and then jumps to 1.
                scaleX = 1f;
            }
        }
    }

    /**********************
     * 旋转效果
     **********************/
    public void setActRotate(float time, int num){
        // Clears the scale effect and resets the shared timing fields, and also rotate, so the
        // swing starts from 30 degrees.
        isActScale = false;
        isActRotate = true;
        scaleTime = time;
        costScaleTime = 0;
        scaleX = 1f;
        scaleTimes = num;
        this.phase = 0;
        this.curScale = 1f;
        cur = 1f;
        rotate = 0;
    }

    public void actRotate(float delta){
        if(isActRotate){
            if(phase <= scaleTimes){
                if(phase % 2 == 0){
                    // Even phases sweep from 30 to -30 degrees and odd phases sweep back. Halfway
                    // through an even phase rotate is 0; draw adds it to element.ra.
                    rotate = 30 - (costScaleTime / scaleTime) * 60;
                }
                else {
                    rotate = -30 + (costScaleTime / scaleTime) * 60;
                }
                costScaleTime += delta;
                if(costScaleTime > scaleTime){
                    phase ++;
                    costScaleTime = 0;
                }
            } else {
                isActRotate = false;
                // Once the phases are exhausted, rotate goes back to 0 and the effect ends.
                rotate = 0;
            }
        }
    }

    /****************************************
     * 设置被选中效果
     ****************************************/
    public void checkedAction(final PictureElementGroup PEGroup, final PictureElementButton pEB){
        // Fades, spins and shrinks at once. The run step fires only after the longest part, the
        // 0.6 s fade, has finished; it replaces pEB in the group and then asks the play panel for
        // the next answer.
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(0.6f),
                        Actions.rotateTo(360,0.5f),
                        Actions.scaleTo(0,0,0.5f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PEGroup.replacePEB(pEB);
                        playScreen.playPanel.getNextFindAnswer(PictureElementButton.this);
                    }
                })
        ));
    }

    /****************************************
     * 绑定到PictureElementGroup中的动画效果
     ****************************************/
    @Override
    public void act(float delta) {
        // The hand-driven effects advance before super.act runs queued Actions, such as those from
        // checkedAction and actionShow.
        actScale(delta);
        actRotate(delta);
        actShock(delta);
        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        Color color = this.getColor();
        batch.setColor(color.r, color.g, color.b, color.a * 1f);
        TextureRegion region = element.tex;
        // Centres the scaled image horizontally inside the element's width; with width 100,
        // oldWidth 80 and every scale at 1, it starts 10 px in. Position uses element.oldWidth
        // while size uses the pressed oldWidth, so together with the shift made in touchDown the
        // press stays centred.
        float pos_x = getX() + shockX + (element.width - element.oldWidth * this.scaleX * this.getScaleX()) / 2; //得到正确的位置
        float pos_y = getY() + shockY;
        pos_y += (element.height - element.oldHeight * this.scaleX * this.getScaleY()) / 2;
        // The origin is the middle of the drawn size, so the element angle, effect angle and actor
        // rotation all pivot on the centre. The scale arguments are 1 because the size is already
        // scaled.
        batch.draw(
                region,
                pos_x, pos_y,
                oldWidth / 2 * this.scaleX * this.getScaleX(),           //originX
                oldHeight / 2 * this.scaleX * this.getScaleY(),          //originY
                oldWidth * this.scaleX * this.getScaleX(),               //width
                oldHeight * this.scaleX * this.getScaleY(),              //height
                1, 1,
                element.ra + rotate + getRotation()
        );
        // Puts back the actor colour so later draws in this batch are not tinted.
        batch.setColor(color);

        super.draw(batch, parentAlpha);
    }

    public void actionShow() {
        // Scale starts at 0 so the parallel step grows the button to full size while it fades in
        // and spins to 360 degrees.
        setScale(0);
        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(0.6f),
                        Actions.rotateTo(360,0.5f),
                        Actions.scaleTo(1f,1f,0.5f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                })
        ));
    }
}
