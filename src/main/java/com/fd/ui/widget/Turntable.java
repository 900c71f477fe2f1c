/*
 * A draggable prize wheel: dragging turns it directly, and releasing or calling onPlay starts a
 * timed spin that ends with an award. act drives the phases in order. actRotate runs acceleration,
 * cruise and deceleration measured from rotate_start. calculateId then picks the nearest of eight
 * cells and its endRotate. The actModifyLoc methods step toward endRotate and call bound.
 * playSound ticks each time the wheel has turned one cell width since oldRotate.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.container.TurntableGroup;
import com.fd.utils.GeometryUtil;

/**
 * 转盘
 *
 */
public class Turntable extends Actor {
    TextureRegion turntable;
    public float rotate = 0;
    float margins = 20;

    Screen screen;
    boolean isTouched = false;
    Vector2 touchPosition = new Vector2();

    float moveDistance = 0;
    public boolean isRotating = false;

    /**
     * Eight cells of 45 degrees each; bounds holds each cell's prize, read by id.
     */
    static final int id_Num = 8;
    static final float rotate_cell = 360f / id_Num;
    /**
     * Values above 5 are coin amounts added to Setting.coinNum; the rest are prop codes 1, 2, 3
     * and 5, each raising one counter in bound_propNum.
     */
    static final int[] bounds = new int[]{3, 100, 5, 1000, 1, 500, 2, 1500};

    int id = 0;
    float id_r = 0;
    float endRotate = 0;

    boolean isStartModify = false;
    boolean isAdd = false;
    boolean isClockwise = true;

    float rotate_delta = 0;
    float time = 0;
    boolean startRotate = false;

    float acceleration;
    float accelerateTime;

    float uniformSpeed;
    float uniformTime;

    float deceleration;
    float rotate_start = 0;
    float oldRotate = 0;


    public Turntable(float x, float y, Screen screen) {
        this.screen = screen;
        turntable = Resource.getTexRegionByName("turntable");
        setX(x);
        setY(y);
        setWidth(turntable.getRegionWidth());
        setHeight(turntable.getRegionHeight());
        addTouchHandle();
    }

    public void setRotate(float rotation) {
        rotate = rotation;
    }

    public void initState() {
        isRotating = false;
        startRotate = false;
        isStartModify = false;
        isClockwise = true;
        isTouched = false;
    }

    @Override
    public void draw(SpriteBatch spb, float a) {
        spb.draw(turntable, getX(), getY(),
                turntable.getRegionWidth() / 2, turntable.getRegionHeight() / 2,
                turntable.getRegionWidth(), turntable.getRegionHeight(), 1, 1, rotate);
        super.draw(spb, a);
    }

    public void addTouchHandle() {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // Touches are ignored while a spin runs; oldRotate is reset so the tick sound
                // counts from the grab angle.
                if (!isRotating) {
                    isTouched = true;
                    touchPosition.set(x, y);
                    moveDistance = rotate;
                    oldRotate = rotate;
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (isTouched) {
                    float y_distance = touchPosition.y - y;
                    float x_distance = touchPosition.x - x;

                    // The side value, computed from the wheel centre, the previous touch and the
                    // current touch, picks the turn direction; 0 turns nothing this step.
                    int point_line_position = GeometryUtil.point_line_position(Turntable.this.getWidth() / 2, Turntable.this.getHeight() / 2, touchPosition.x, touchPosition.y, x, y);
                    if (point_line_position != 0) {
                        double dragLength = Math.sqrt(Math.pow(x_distance, 2) + Math.pow(y_distance, 2));
                        // Half the drag length in pixels becomes degrees, e.g. a 20-pixel move
                        // turns 10 degrees; clockwise lowers rotate because libGDX rotation runs
                        // counterclockwise.
                        double delta = dragLength * 0.5;
                        isClockwise = clockwise(point_line_position, x, y);
                        if (isClockwise)
                            moveDistance -= delta;
                        else
                            moveDistance += delta;
                    }
                    rotate = moveDistance;
                    // Updated on every event so each step measures only the latest movement.
                    touchPosition.set(x, y);
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,
                                int button) {
                if (isTouched) {
                    isTouched = false;
                    // The spin keeps the last drag direction, since isClockwise still holds it.
                    startRotate();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Clears isRotating before awarding, then passes the raw cell value to the parent, which must
     * be a TurntableGroup.
     */
    public void bound() {
        isRotating = false;
        if (bounds[id] > 5) {
            Setting.coinNum += bounds[id];
        } else {
            bound_propNum(bounds[id]);
        }

        ((TurntableGroup) getParent()).bound(bounds[id]);
    }

    private void bound_propNum(int id) {
        if (id == 1) Setting.propEye_Num++;
        else if (id == 2) Setting.propTime_Num++;
        else if (id == 3) Setting.propWipe_Num++;
        else if (id == 5) Setting.propLive_Num++;
    }

    public void calculateId() {
        // Rounds to the nearest cell: rotate=100 gives id 2 with remainder 10, below 22.5, so id
        // stays 2; rotate=350 gives 7 with remainder 35, so id becomes 8, wraps to 0, and
        // endRotate is 360.
        id = (int) (rotate / rotate_cell);
        id_r = rotate % rotate_cell;
        if (id_r >= rotate_cell / 2) {
            id++;
        }

        // the cell the wheel settles on may differ from the wrapped id
        int endId = id;
        if (id < 0) {
            id = 7;
            endId = 0;
        }

        if (id > 7) {
            id = 0;
            endId = 8;
        }

        endRotate = endId * rotate_cell;
    }

    /**
     * Moves one degree per frame whatever delta is, so snapping speed depends on frame rate; a
     * snap covers at most 22.5 degrees.
     */
    public void actModifyLoc_add(float delta) {
        if (isStartModify) {
            if (endRotate >= rotate) {
                rotate += 1;
            } else {
                rotate = endRotate;
                oldRotate = rotate;
                isStartModify = false;
                // After passing endRotate it lands exactly on it and resets oldRotate so no extra
                // tick sounds, then awards the prize.
                bound();
            }
        }
    }

    public void actModifyLoc_dec(float delta) { // 0 - 360d
        if (isStartModify) {
            if (endRotate < rotate) {
                rotate -= 1;
            } else {
                rotate = endRotate;
                oldRotate = rotate;
                isStartModify = false;
                bound();
            }
        }
    }

    public void startModify(float delta) {
        isStartModify = true;
        if (endRotate >= rotate) {
            isAdd = true;
        } else {
            isAdd = false;
        }
    }

    /**
     * 匀加速 匀速 匀减速
     */
    private void actRotate(float delta) {
        // Caps the step at 0.2 seconds so one long frame can't jump far through a phase.
        if (delta > 0.2f) delta = 0.2f;
        if (time < accelerateTime) {
            // Each phase computes the total angle turned since rotate_start from time, not an
            // increment, so the phases join without a jump; time advances after the angle, so each
            // frame shows the previous time.
            rotate_delta = acceleration * time * time / 2;
            time += delta;
            setRotate_byDirection();
        } else if (time < accelerateTime + uniformTime) {
            rotate_delta = acceleration * accelerateTime * accelerateTime / 2 + uniformSpeed * (time - accelerateTime);
            time += delta;
            setRotate_byDirection();
        } else if ((time - accelerateTime - uniformTime) * deceleration < uniformSpeed) { //经过时间内 小于uniformSpeed
            rotate_delta = acceleration * accelerateTime * accelerateTime / 2 +
                    uniformSpeed * (uniformTime) + uniformSpeed * (time - accelerateTime - uniformTime)
                    - deceleration * (time - accelerateTime - uniformTime) * (time - accelerateTime - uniformTime) / 2;
            time += delta;
            setRotate_byDirection();
        } else {
            startRotate = false;
            float unwrapped = rotate;
            rotate = rotate % 360;
            if (rotate < 0)
                rotate += 360;
            // The tick check measures from oldRotate, so it moves with the wrap.
            oldRotate += rotate - unwrapped;
            calculateId();
            // Direction is chosen by comparing endRotate with the wrapped rotate.
            startModify(delta);
        }

    }

    public void startRotate() {
        if (!isRotating) {
            isRotating = true;
            startRotate = true;
            acceleration = 500;
            accelerateTime = 1f;

            // With these values the wheel turns 250 degrees while accelerating, 1500 to 2500 while
            // cruising at 500 degrees per second, and 250 while stopping over one second.
            uniformSpeed = acceleration * accelerateTime;
            uniformTime = MathUtils.random(3f, 5f);

            deceleration = uniformSpeed / accelerateTime;
            time = 0;
            rotate_delta = 0;
            // Anchors the whole spin; setRotate_byDirection adds or subtracts rotate_delta from it
            // according to isClockwise.
            rotate_start = rotate;

            Setting.canPlay = false;
        }

    }

    public void onPlay() {
        if (!isRotating) {
            // Resets the tick reference before spinning; a spin started by touchUp keeps the
            // oldRotate set in touchDown.
            oldRotate = rotate;
            startRotate();
        }
    }

    private void setRotate_byDirection() {
        if (isClockwise) rotate = rotate_start - rotate_delta;
        else rotate = rotate_start + rotate_delta;
    }

    @Override
    public void act(float a) {
        if (startRotate) {
            actRotate(a);
        }

        if (isStartModify) {
            if (isAdd) actModifyLoc_add(a);
            else actModifyLoc_dec(a);
        }


        // Runs every frame, so ticks also sound during drags and snapping.
        playSound();
        super.act(a);
    }

    /**
     * 播放声音
     */
    public void playSound() {
        // E.g. oldRotate 10 and rotate 56 differ by 46, at least one cell, so a tick plays and
        // oldRotate becomes 56; the reference moves even when the screen is not a MenuScreen.
        float distance = Math.abs(rotate - oldRotate);
        if (distance >= rotate_cell) {
            if (screen instanceof MenuScreen)
                ((MenuScreen) screen).game.handleTurnSound();
            oldRotate = rotate;
        }
    }

    /**
     * Returns true for any relation except -1, including 0, which the drag handler filters out
     * first.
     */
    public boolean clockwise(int position_relation, float x, float y) {
        if (position_relation == -1)
            return false;
        else
            return true;
    }

}
