/*
 * Shows the end-of-level victory panel and decides what the player can do next. show() clears old
 * particles, updates the role icon and lays out the buttons, then branches to show_coin or
 * show_common. Each branch records the star count through Setting, computes the coin reward and
 * slides the panel down. After the slide it reveals the stars and counts the coins up. setProgress
 * also updates the shared Setting.exp and Setting.maxLevel. Every button is gated by
 * canBtnRespond, so it ignores clicks until the coin count finishes, no new title is pending and
 * no rating prompt is needed.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.animation.CoinNumAnimation;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.manager.ParticleManager;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDProgress;
import com.fd.ui.widget.special.BKLightButton;
import com.fd.utils.DrawStringUtil;
import com.fd.utils.RenderBackLayer;
import com.fd.world.Role;
import com.fd.world.Skill;

/**
 * @类功能: 胜利界面UI
 */
public class VictoryPanel extends FDGroup {
    PlayScreen playScreen;
    TextureRegion bg, bgBoard_left, bgBoard_mid, bgBoard_right, bg_completeTxt, coin, add, bg_magic;
    ExtendHitButton menuBtn, restartBtn, nextBtn,roleSelectBtn;
    StarPanel starPanel;
    //所以提供金币数
    int boundCoinNum = 0;
    //存储标题进度用的进度条
    FDProgress fdProgress;
    //是否显示完成
    boolean isShowOver = false;
    /**
     * Set by onPause and cleared by onResume and initState; while true, draw covers the panel with
     * the dark overlay and touch input is disabled.
     */
    boolean isPause = false;

    //上次是否显示新的title
    boolean preShowNewTitle = false;

    /**
     * Created after initUIs in the constructor, so nothing that initUIs calls may use it.
     */
    ParticleManager particleManager;

    /**
     * Its isOver() result gates every button through canBtnRespond.
     */
    CoinNumAnimation coinNumAnimation;

    public VictoryPanel(float x, float y, float w, float h, PlayScreen playScreen) {
        super(x, y, w, h);
        this.playScreen = playScreen;
        initUIs();
        initStates();
        particleManager = new ParticleManager();
        addActor(coinNumAnimation = new CoinNumAnimation(400, 110));
    }

    @Override
    public void initUIs() {
        bg = Resource.getTexRegionByName("vt_bg");
        bgBoard_left = Resource.getTexRegionByName("vt_bgbLeft");
        bgBoard_mid = Resource.getTexRegionByName("vt_bgbMid");
        bgBoard_right = Resource.getTexRegionByName("vt_bgbRight");
        bg_completeTxt = Resource.getTexRegionByName("vt_cpTxt");
        bg_magic = Resource.getTexRegionByName("vt_bgMagic");
        coin = Resource.getTexRegionByName("vt_coin");
        add = Resource.getTexRegionByName("vt_add");

        initBtns();
    }

    private void initBtns() {
        menuBtn = ExtendHitButton.generateBtn(232, 0, "play_mbtn1", "play_mbtn2");
        menuBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The game state is saved before the panel hides and the screen changes, so the
                // result of this level is kept.
                if (canBtnRespond()) {
                    playScreen.saveGameNewStateInf();
                    VictoryPanel.this.setVisible(false);
                    playScreen.back2SceneScreen();
                    playScreen.game.hideFV_InPlayScreen();
                    AudioProcess.playSound("audio/btnout.ogg",1);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(menuBtn);

        nextBtn = ExtendHitButton.generateBtn(484, 0, "bt_nextBtn1", "bt_nextBtn2");
        nextBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This uses the same save-then-hide order as the menu button, but continues with
                // the next level instead of the scene screen.
                if (canBtnRespond()) {
                    playScreen.saveGameNewStateInf();
                    VictoryPanel.this.setVisible(false);
                    playScreen.startNextLevel();
                    playScreen.game.hideFV_InPlayScreen();
                    AudioProcess.playSound("audio/btnout.ogg",1);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(nextBtn);

        restartBtn = ExtendHitButton.generateBtn(358, 0, "play_rbtn1", "play_rbtn2");
        restartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the menu and next buttons, this makes no save call and slides the panel
                // away with hide() instead of hiding it at once.
                if (canBtnRespond()) {
                    hide();
                    playScreen.restartGame();
                    playScreen.game.hideFV_InPlayScreen();
                    AudioProcess.playSound("audio/btnout.ogg",1);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(restartBtn);

        starPanel = new StarPanel(320, 220, 260, 100);
        addActor(starPanel);

        fdProgress = new FDProgress(342, 164, 1);
        fdProgress.setProgressLength(180);
        // The listener body is empty, so reaching the end of the progress animation triggers
        // nothing here.
        fdProgress.setListener(new ProgressListenser() {
            @Override
            public void end() {
            }
        });
        addActor(fdProgress);

        roleSelectBtn = BKLightButton.generateBtn(578, 140, "User-01", "sp_rlight");
        roleSelectBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This needs everything canBtnRespond needs, and also requires that a role has
                // already been created.
                if (canRoleBtnRespond()) {
                    playScreen.onRole();
                    playScreen.game.hideFV_InPlayScreen();
                    AudioProcess.playSound("audio/btnout.ogg", 1);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(roleSelectBtn);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        drawBg(batch, parentAlpha);
        // The FIND/COINS record is drawn only for coin levels, matching the layout in which
        // restart is hidden.
        if (playScreen.playPanel.level_type == PlayPanel.coin_level) {
            drawRecord(batch);
            drawCoins(batch, parentAlpha);
        }

        super.draw(batch, parentAlpha);

        // The overlay is drawn after the child actors, so buttons and stars appear dimmed
        // underneath it. Particles are drawn afterwards and stay on top.
        if (isPause) {
            //绘制透明黑层
            RenderBackLayer.renderFilledRect(getStage(), 0, 0, 0, 0.6f, 0, 0, 800, 480);
        }
        particleManager.draw(batch, parentAlpha);
    }

    private void drawBg(SpriteBatch batch, float parentAlpha) {
        // The background strip is stretched to 800 wide and sits 34 above the panel origin.
        batch.draw(bg, 0 + getX(), 34 + getY(), 800, bg.getRegionHeight());
        // The board is drawn in three pieces spanning x 300 to 600. The left cap's width is used
        // for both caps, and the middle piece fills the rest. For example, a cap 20 wide gives a
        // middle piece from 320 with width 260, and a right cap from 580 to 600.
        batch.draw(bgBoard_left, getX() + 300, getY() + 72, bgBoard_left.getRegionWidth(), bgBoard_left.getRegionHeight());
        batch.draw(bgBoard_mid, getX() + 300 + bgBoard_left.getRegionWidth(), getY() + 72, 300 - bgBoard_left.getRegionWidth() * 2, bgBoard_mid.getRegionHeight());
        batch.draw(bgBoard_right, getX() + 600 - bgBoard_left.getRegionWidth(), getY() + 72, bgBoard_left.getRegionWidth(), bgBoard_right.getRegionHeight());

        batch.draw(bg_completeTxt, getX() + 290, getY() + 326);
        batch.draw(bg_magic, getX() + 124, getY() + 70);
    }

    public void back2MenuPanel() {
        playScreen.game.setMenuScreen();
        playScreen.game.menuScreen.firstInitState();
    }

    public void updateRoleIcon(){
        roleSelectBtn.setBackGround(playScreen.game.role.getIcon());
    }

    /**
     * Clearing particles first stops stars from a previous showing staying on screen.
     */
    public void show(PlayPanel playPanel) {
        //清除原来可能还有的粒子
        particleManager.clearParticle();
        roleSelectBtn.setBackGround(playScreen.game.role.getIcon());
        layout(playPanel);
        if (playPanel.level_type == PlayPanel.coin_level) {
            //显示金币关卡的胜利界面
            show_coin(playPanel);
        } else {
            //显示普通关卡的胜利界面
            show_common(playPanel);
        }
    }

    /**
     * 胜利面板显示 (金币关卡）
     */
    public void show_coin(final PlayPanel playPanel) {
        // This uses the coin-level star count rather than getStarNum, and it skips setProgress, so
        // coin levels add no experience.
        int starNum_coinLevel = playPanel.gameStateData.getStarNum_coinLevel();
        starPanel.setstarNum(starNum_coinLevel);
        Setting.setStar(playPanel.sceneId, playPanel.levelId, starNum_coinLevel);

        fdProgress.setVisible(false);//是否显示经验进度条
        // The reward is the star count times (the incWinAward effect at its current skill level
        // plus 5). For example, 3 stars and a table value of 2 give 3 × 7 = 21 coins.
        boundCoinNum = starNum_coinLevel * (Skill.skill_level_effect[Skill.type_incWinAward][Setting.skill_levels[Skill.type_incWinAward]] + 5);
        coinNumAnimation.setVisible(true);
        VictoryPanel.this.setVisible(true);
        // The panel starts above the 480-high screen and slides down to y 88 over 0.5 with exp10
        // easing. The stars and the coin count start only once the slide has finished.
        VictoryPanel.this.setY(480);
        addAction(Actions.sequence(Actions.moveTo(0, 0 + 88, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {
            @Override
            public void run() {
                starPanel.showStar();
                coinNumAnimation.startAnimation(boundCoinNum, 1, true);
            }
        })));
        AudioProcess.playSound("audio/victory.ogg", 1);
    }

    /**
     * 普通情况下 游戏胜利面板显示
     *
     * @param playPanel
     */
    public void show_common(final PlayPanel playPanel) {
        int starNum = playPanel.gameStateData.getStarNum();
        starPanel.setstarNum(starNum);
        Setting.setStar(playPanel.sceneId, playPanel.levelId, starNum);
        setProgress(playPanel);

        // This uses the same reward formula as show_coin, but with the normal star count.
        boundCoinNum = starNum * (Skill.skill_level_effect[Skill.type_incWinAward][Setting.skill_levels[Skill.type_incWinAward]] + 5);
        coinNumAnimation.setVisible(true);
        VictoryPanel.this.setVisible(true);
        VictoryPanel.this.setY(480);
        addAction(Actions.sequence(Actions.moveTo(0, 0 + 88, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {
            @Override
            public void run() {
                starPanel.showStar();
                coinNumAnimation.startAnimation(boundCoinNum, 1, true);
            }
        })));
        AudioProcess.playSound("audio/victory.ogg", 1);
    }

    public void hide() {
        // The panel slides back above the screen and becomes invisible only when the slide ends,
        // so it stays visible and clickable while moving.
        addAction(Actions.sequence(Actions.moveTo(0, 480, 0.5f, Interpolation.swing), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }

    public void applyStarParticle(float x, float y) {
        // Adds the panel's own position to the panel-local point, so the particle lands on the
        // right spot wherever the panel has slid to.
        particleManager.applyParticle(getX() + x, getY() + y);
    }

    public void showOver() {
        isShowOver = true;
        playScreen.showNewTitle();

    }

    public void onPause() {
        isPause = true;
        setTouchable(Touchable.disabled);
    }

    public void onResume() {
        // Clearing preShowNewTitle here is what unblocks the buttons after a new title was reached
        // in setProgress.
        preShowNewTitle = false;
        isPause = false;
        setTouchable(Touchable.enabled);
    }

    public void setProgress(PlayPanel playPanel) {
        preShowNewTitle = false;
        // Each scene counts as 30 levels, so scene 2, level 5 gives index 35.
        int levelIndex = (playPanel.sceneId - 1) * 30 + playPanel.levelId;
        // maxLevel is raised before the comparison below. A first clear or a replay of the
        // furthest level therefore gives 1 experience, and only replays of earlier levels give
        // 0.3.
        if (levelIndex > Setting.maxLevel) {
            Setting.maxLevel = levelIndex;
        }

        // The progress is read before experience is added, so the bar can animate from the old
        // value to the new one.
        float preProgress = Role.getTitleProgress_new(Setting.hasTitleId, Setting.exp);

        if (levelIndex < Setting.maxLevel) {
            Setting.exp += 0.3f;
        } else {
            Setting.exp += 1;
        }
        float allProgress = Role.getTitleProgress_new(Setting.hasTitleId, Setting.exp);
        // Reaching 100 while the title id is below 7 blocks all buttons, through canBtnRespond,
        // until onResume clears the flag.
        if (allProgress >= 100 && Setting.hasTitleId < 7) {
            preShowNewTitle = true;
        }
        fdProgress.startAnimation(preProgress);
        fdProgress.setTargetProgress(allProgress);
        fdProgress.setProgressTime(1);
        fdProgress.setVisible(true);
    }

    private void drawRecord(SpriteBatch batch) {
        // The fonts are shared Resource objects, so their scale and colour are set for this text
        // and reset to 1 and white afterwards.
        Resource.wordsFont.setScale(1.1f);
        Resource.wordsFont.setColor(0x71 / 255f, 0x57 / 255f, 0x52 / 255f, 1);
        Resource.wordsFont.draw(batch, "FIND", getX() + 342, getY() + 194);
        Resource.wordsFont.draw(batch, "COINS", getX() + 471, getY() + 194);
        Resource.wordsFont.setScale(1);
        Resource.wordsFont.setColor(1, 1, 1, 1);

        Resource.numFont.setScale(1f);
        Resource.numFont.setColor(0x71 / 255f, 0x57 / 255f, 0x52 / 255f, 1);
        // The found-coin count is centred in a 70 × 30 box at panel x 400.
        DrawStringUtil.drawString_mid(Resource.numFont, batch, getX() + 400, getY() + 170, 70, 30, "" + playScreen.playPanel.findCoinNum);
        Resource.numFont.setColor(1, 1, 1, 1);
    }

    private void drawCoins(SpriteBatch batch, float parentAlpha) {
    }

    private void layout(PlayPanel playPanel) {
        // The panel is reused for every level type, so the normal branch must restore the restart
        // button and the positions that initBtns set.
        if (playPanel.level_type == PlayPanel.coin_level) {
            menuBtn.setPosition(320, 0);
            nextBtn.setPosition(480, 0);
            restartBtn.setVisible(false);
        } else {
            restartBtn.setVisible(true);
            menuBtn.setPosition(232, 0);
            nextBtn.setPosition(484, 0);
        }
    }

    @Override
    public void initStates() {
    }

    /**
     * Clearing actions stops any slide still in progress, so a later show starts from a clean
     * state. preShowNewTitle is not reset here.
     */
    public void initState() {
        setVisible(false);
        clearActions();
        isPause = false;
        particleManager.clearParticle();
        starPanel.initStates();
    }

    private boolean canBtnRespond() {
        return !preShowNewTitle && coinNumAnimation.isOver()&&!playScreen.isNeedRate();
    }

    private boolean canRoleBtnRespond() {
        return canBtnRespond()&&Setting.isCreatedRole;
    }
}
