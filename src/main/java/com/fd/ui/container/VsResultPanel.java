/*
 * Shows the result screen of a versus match, with a win or lose banner and background, two role
 * icons, two scores, and menu and restart buttons. The textures are static and shared by all
 * instances. They are loaded by the first initUIs whose win texture is null and dropped by
 * destroy_static. show() stores the outcome and scores in fields, and draw() renders from those
 * fields. The panel should therefore be made visible only through show, because bg and resultTex
 * are set nowhere else.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.screen.VSPlayScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.utils.DrawStringUtil;

public class VsResultPanel extends FDGroup {
    VSPlayScreen vsPlayScreen;
    int score1;
    int score2;
    /**
     * The pair is picked at random when the static textures load, so every instance shows the same
     * two icons until destroy_static forces a reload.
     */
    public static TextureRegion roleIcon1, roleIcon2;
    TextureRegion bg, resultTex;
    public static TextureRegion bg_win, bg_lose;
    static TextureRegion win, lose, score_bg, score_bg_point;
    static TextureRegion[] nums = new TextureRegion[10];
    /**
     * These match the 90 × 90 score boxes that draw() uses, so each score is centred inside its
     * box.
     */
    float numWidth = 90, numHeight = 90;

    ExtendHitButton menuBtn, restartBtn;

    /**
     * 是否赢了
     */
    boolean isWin = false;

    public VsResultPanel(float x, float y, float w, float h, VSPlayScreen vsPlayScreen) {
        super(x, y, w, h);
        this.vsPlayScreen = vsPlayScreen;
        initUIs();
    }

    @Override
    public void initUIs() {
        // Textures are static and loaded only once for all instances. After destroy_static clears
        // them, the next constructor loads them again.
        if (win == null) {
            win = Resource.getTexRegionByName("vs_wintxt");
            lose = Resource.getTexRegionByName("vs_failedtxt");

            bg_win = Resource.getTexRegionByName("vt_bg");
            bg_lose = Resource.getTexRegionByName("go_bg");

            // iconId is in 1..8. The second icon is ((iconId + 3) % 8) + 1, which is iconId shifted by 4
            // within 1..8, so the two icons always differ. For example, 1 gives 5, 4 gives 8, and
            // 8 gives 4.
            int iconId = MathUtils.random(1, 8);
            roleIcon1 = Resource.getTexRegionByName("sp_p" + iconId);
            roleIcon2 = Resource.getTexRegionByName("sp_p" + (((iconId + 3) % 8) + 1));
            score_bg = Resource.getTexRegionByName("vs_scorebg");
            score_bg_point = Resource.getTexRegionByName("vs_point");
            for (int i = 0; i < nums.length; i++) {
                nums[i] = Resource.getTexRegionByName("num" + i);
            }
        }
        // The buttons belong to each instance and are created on every construction, even when the
        // static textures are already loaded.
        menuBtn = ExtendHitButton.generateBtn(225, 84, "play_mbtn1", "play_mbtn2");
        menuBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                VsResultPanel.this.setVisible(false);
                vsPlayScreen.back2MenuScreen();
                AudioProcess.playSound("audio/btnout.ogg",1);
                super.clicked(event, x, y);
            }
        });
        addActor(menuBtn);

        restartBtn = ExtendHitButton.generateBtn(440, 84, "play_rbtn1", "play_rbtn2");
        restartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This does not hide the panel itself; it only tells the versus screen to go on.
                vsPlayScreen.vsScreen.goOn();
                AudioProcess.playSound("audio/btnout.ogg",1);
                super.clicked(event, x, y);
            }
        });
        addActor(restartBtn);
    }

    @Override
    public void initStates() {
        setVisible(false);
    }

    public void hide() {
        setVisible(false);
    }

    public void show(boolean isWin, int score1, int score2) {
        setVisible(true);
        setX(0);
        setY(0);
        // The banner and background are chosen together from the outcome, so a win always pairs
        // the win text with the victory background.
        if (isWin) {
            resultTex = win;
            bg = bg_win;
        } else {
            resultTex = lose;
            bg = bg_lose;
        }
        this.score1 = score1;
        this.score2 = score2;
        this.isWin = isWin;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(bg, 0 + getX(), 116 + getY(), 800, 172);
        if (isWin) {
            // The win and lose banners are placed 30 and 50 right of x 290, giving each its own
            // horizontal offset.
            batch.draw(resultTex, getX() + 290+30, getY() + 370);
        } else {
            batch.draw(resultTex, getX() + 290+50, getY() + 370);
        }

        // The icon sides swap with playId. For playId 0, roleIcon1 is drawn on the left at 72;
        // otherwise it is drawn on the right at 536, and roleIcon2 takes the left at 52.
        if (vsPlayScreen.playId == 0) {
            batch.draw(roleIcon1, getX() + 72, getY() + 198);
            batch.draw(roleIcon2, getX() + 556, getY() + 198);
        } else {
            batch.draw(roleIcon1, getX() + 536, getY() + 198);
            batch.draw(roleIcon2, getX() + 52, getY() + 198);
        }

        batch.draw(score_bg, getX() + 278, getY() + 220, 90, 90);
        batch.draw(score_bg, getX() + 424, getY() + 220, 90, 90);
        batch.draw(score_bg_point, getX() + 390, getY() + 246);

        // The batch colour is saved, set to black for the scores, then restored, so later actors
        // draw with the colour they expect.
        Color color = batch.getColor();
        batch.setColor(0, 0, 0, 1);
        Resource.nameFont.setScale(1.0f);
        Resource.nameFont.setColor(0, 0, 0, 1f);
        // score1 always goes in the left box at 278 and score2 in the right box at 424, whichever
        // side the icons are on.
        DrawStringUtil.drawString_mid(Resource.nameFont, batch, getX() + 278, getY() + 220, numWidth, numHeight, "" + score1);
        DrawStringUtil.drawString_mid(Resource.nameFont, batch, getX() + 424, getY() + 220, numWidth, numHeight, "" + score2);
        Resource.nameFont.setScale(1f);
        batch.setColor(color);

        super.draw(batch, parentAlpha);
    }

    /**
     * initUIs checks only win, so clearing win is what makes the next constructor reload every
     * texture and pick a new random icon pair.
     */
    public static void destroy_static(){
        win = null;
        lose = null;
        bg_win = null;
        bg_lose = null;
        roleIcon1 = null;
        roleIcon2 = null;
        score_bg = null;
        score_bg_point = null;
        for(int i=0;i<nums.length;i++)
            nums[i] = null;
    }

}
