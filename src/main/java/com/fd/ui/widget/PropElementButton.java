/*
 * A PictureElementButton for prop pieces: bombs, coins, coloured buckets, treasure boxes and
 * hourglasses. Its type and bucket colour come from the atlas region name when it is built. When
 * picked, it plays the same vanish animation as its parent, then hides and asks the group to
 * replace it with replacePropBtn; it does not request a next answer. actionShow animates only
 * treasure boxes, and getColor turns a bucket colour code into a Color.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.screen.PlayScreen;
import com.fd.ui.container.PictureElementGroup;
import com.fd.world.PictureElement;

/*
 * 用于设置游戏界面中道具的事件响应
 * */
public class PropElementButton extends PictureElementButton {
    /**
     * type takes one of the type_ constants and type_color one of the color_ constants;
     * setTypeByName fills both.
     */
    public int type;
    public int type_color;
    public static final int type_bomb = 0;
    public static final int type_coin = 1;
    public static final int type_bucket = 2;
    public static final int type_magicbox = 3;
    public static final int type_magicTime = 4;
    public static final int color_blue = 0;
    public static final int color_red = 1;
    public static final int color_yellow = 2;
    public static final int color_green = 3;


    public PropElementButton(PictureElement element, PlayScreen playScreen) {
        super(element, playScreen);
        setTypeByName();
    }

    public void setTypeByName() {
        // The texture must be an AtlasRegion. Names not listed leave type at 0 (type_bomb), and
        // type_color stays 0 (color_blue) for anything that is not a bucket.
        String textName = ((TextureAtlas.AtlasRegion) element.tex).name;
        //C时钟道具
        if (textName.equals("Hourglass01")) {
            type = type_magicTime;
        }
        //C魔法盒道具
        else if (textName.equals("TreasureBox01")) {
            type = type_magicbox;
        }
        //C炸弹道具
        else if (textName.equals("Bomb01")) {
            type = type_bomb;
        }
        //C金币道具
        else if (textName.equals("Gold02")) {
            type = type_coin;
        }


        //C水桶蓝道具
        else if (textName.equals("Bucket01")) {
            type = type_bucket;
            type_color = color_blue;
        }
        //C水桶红道具
        else if (textName.equals("Bucket02")) {
            type = type_bucket;
            type_color = color_red;
        }
        //C水桶黄道具
        else if (textName.equals("Bucket03")) {
            type = type_bucket;
            type_color = color_yellow;
        }
        //C水桶绿道具
        else if (textName.equals("Bucket04")) {
            type = type_bucket;
            type_color = color_green;
        }
    }

    public void checkedAction(final PictureElementGroup PEGroup, final PictureElementButton pEB) {
        // rotateTo animates from the current angle, so resetting to 0 gives a full 360-degree
        // spin.
        this.setRotation(0);

        addAction(Actions.sequence(
                Actions.parallel(
                        Actions.fadeOut(0.6f),
                        Actions.rotateTo(360, 0.5f),
                        Actions.scaleTo(0, 0, 0.5f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The prop is hidden before the group is asked to replace it, so it is not
                        // drawn again after fading.
                        setVisible(false);
                        PEGroup.replacePropBtn(pEB);
                    }
                })
        ));
    }

    /**
     * Replaces the prop at once, without the vanish animation.
     */
    public void replaced(final PictureElementGroup PEGroup, final PictureElementButton pEB) {
        PEGroup.replacePropBtn(pEB);
    }

    public void actionShow() {
        // Only treasure boxes pop in; other props are left at their current scale and alpha.
        if (type == type_magicbox) {
            setScale(0);
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.fadeIn(0.6f),
                            Actions.rotateTo(360, 0.5f),
                            Actions.scaleTo(1f, 1f, 0.5f)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                        }
                    })
            ));
        }
    }

    public static Color getColor(int type) {
        // Each call builds a new Color. A code outside the four color_ constants leaves it null.
        Color color = null;
        switch (type) {
            case PropElementButton.color_blue:
                color = new Color(70f / 255f, 150f / 255f, 223f / 255f, 1);
                break;
            case PropElementButton.color_red:
                color = new Color(226f / 255f, 66f / 255f, 98f / 255f, 1);
                break;
            case PropElementButton.color_yellow:
                color = new Color(223f / 255f, 168f / 255f, 70f / 255f, 1);
                break;
            case PropElementButton.color_green:
                color = new Color(170f / 255f, 226f / 255f, 66f / 255f, 1);
                break;
        }
        return color;
    }
}
