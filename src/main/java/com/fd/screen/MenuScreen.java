package com.fd.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.ui.container.AchievementPanel;
import com.fd.ui.container.AchievementShowPanel;
import com.fd.ui.container.HelpPanel;
import com.fd.ui.container.MenuPanel;
import com.fd.ui.container.NameInputPanel;
import com.fd.ui.container.RolePanel;
import com.fd.ui.container.RoleSelectPanel;
import com.fd.ui.container.SettingPanel;
import com.fd.ui.container.ShopPanel;
import com.fd.ui.container.TurntablePanel;
import com.fd.ui.manager.ParticleManager;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDDialog;

/**
 * Each screen owns its Stage but draws with the batch taken from the game object.
 */
public class MenuScreen implements Screen {
/** 主界面面板MainMenu。 */
MenuPanel menuPanel;
/** 角色选择界面。 */
RoleSelectPanel roleSelectPanel;
public FindSomethingGame game;
SpriteBatch spriteBatch;
Stage stage;
Camera camera;
ParticleManager particleManager;
/** 角色名称输入界面。 */
NameInputPanel nameInputPanel;
SettingPanel settingPanel;
AchievementPanel achievementPanel;
TurntablePanel turntablePanel;
HelpPanel helpPanel;
/** 商店界面。 */
public ShopPanel shopPanel;
/** 每日登陆提示框。 */
FDDialog loginBonusDialog;
/** 进入VS模式前的提示框。 */
FDDialog warningDialog;
/** 当自己金币的数目购买不起一个选项时。 */
FDDialog warningDialog_Shop;
/** 商店，成就界面，技能界面互相切换的成就界面。 */
public AchievementShowPanel achShowPanel;
/**
 * These flags record which panel opened achShowPanel, so that closing it resumes that panel.
 */
boolean isTriggerByShop = false;
boolean isTriggerBySkill = false;
public RolePanel rolePanel;

public MenuScreen(FindSomethingGame game) {
    super();
    this.game = game;
    spriteBatch = game.spriteBatch;
    // The stage is built on the game's shared batch, and the next line reads it back from the
    // stage.
    stage = new Stage(800, 480, false, spriteBatch);
    spriteBatch = stage.getSpriteBatch();
    camera = stage.getCamera();
    initUIs();
    firstInitState();
    // Added after every panel and dialog, so particles draw on top of them.
    particleManager = new ParticleManager();
    stage.addActor(particleManager);
}

/**
 * Actors are added in the order they draw, so later panels draw over earlier ones and get touch
 * hits first. Except for menuPanel and helpPanel, each one starts hidden.
 */
public void initUIs() {
    menuPanel = new MenuPanel(this);
    stage.addActor(menuPanel);
    roleSelectPanel = new RoleSelectPanel(this);
    roleSelectPanel.setVisible(false);
    stage.addActor(roleSelectPanel);
    nameInputPanel = new NameInputPanel(this);
    nameInputPanel.setVisible(false);
    stage.addActor(nameInputPanel);
    settingPanel = new SettingPanel(168, 111, 434, 297, this);
    settingPanel.setVisible(false);
    stage.addActor(settingPanel);

    // 角色面板。
    rolePanel = new RolePanel(0, 0, 800, 480, this);
    rolePanel.setVisible(false);
    stage.addActor(rolePanel);
    achievementPanel = new AchievementPanel(0, 0, 800, 480, this);
    achievementPanel.setVisible(false);
    stage.addActor(achievementPanel);

    turntablePanel = new TurntablePanel(0, 0, 800, 480, this);
    turntablePanel.setVisible(false);
    stage.addActor(turntablePanel);

    shopPanel = new ShopPanel(10, 0, 800, 480, this);
    shopPanel.setVisible(false);
    stage.addActor(shopPanel);
    // 成就显示版对话框.
    achShowPanel = new AchievementShowPanel(0, 0, 800, 480, this);
    achShowPanel.setVisible(false);
    stage.addActor(achShowPanel);

    helpPanel = new HelpPanel(0, 0, 800, 480, this);
    stage.addActor(helpPanel);

    init_Dialog();
}

/**
 * The doneBtn and closeBtn locals are reused for each of the three dialogs. Each listener refers
 * to its dialog through the field, which is assigned before any click can fire.
 */
private void init_Dialog() {
    ExtendHitButton doneBtn = ExtendHitButton
            .generateBtn(0, 0, "d_done1", "d_done2");
    doneBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The coins dialog's confirm closes it and opens the shop, selecting view 2, 0.
            warningDialog_Shop.onHide();
            shopPanel.onShow();
            shopPanel.selectShopShow(2, 0);
            super.clicked(event, x, y);
        }
    });
    ExtendHitButton closeBtn = ExtendHitButton.generateBtn(0, 0, "d_close1",
            "d_close2");
    closeBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            warningDialog_Shop.onHide();
            super.clicked(event, x, y);
        }
    });
    warningDialog_Shop = new FDDialog(this).setDoneButton(doneBtn)
            .setCancelButton(closeBtn)
            .setText("Not enough coins. Would you like to get more?");
    stage.addActor(warningDialog_Shop);

    doneBtn = ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
    doneBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Confirming the VS warning restores the menu first, then sets VS mode and starts the
            // game.
            warningDialogBack();
            game.setGameMode(FindSomethingGame.gameMode_vs);
            game.start_VSGame();
            AudioProcess.playSound("audio/btnout.ogg", 1.0f);
            super.clicked(event, x, y);
        }
    });
    closeBtn = ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
    closeBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            warningDialogBack();
            super.clicked(event, x, y);
        }
    });
    warningDialog = new FDDialog(this).setDoneButton(doneBtn)
            .setCancelButton(closeBtn)
            .setText("The game experience will be compromised due to your "
                    + "screen size. Are you sure to continue the VS mode?");
    stage.addActor(warningDialog);

    doneBtn = ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
    doneBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Accepting the daily bonus closes the dialog and opens the turntable.
            onLoginBonusDlgBack();
            onTurntable();
            AudioProcess.playSound("audio/btnout.ogg", 1.0f);
            super.clicked(event, x, y);
        }
    });
    closeBtn = ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
    closeBtn.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onLoginBonusDlgBack();
            super.clicked(event, x, y);

        }
    });
    loginBonusDialog = new FDDialog(this).setDoneButton(doneBtn)
            .setCancelButton(closeBtn)
            .setText("Daily Reward! You have got a free"
                    + " turn on the lucky machine! Try it out!");
    stage.addActor(loginBonusDialog);
}

/** 每日登录奖励提示框。 */
public void onLoginBonusDlg() {
    loginBonusDialog.onShow();
    menuPanel.onPause();
}

public void onLoginBonusDlgBack() {
    loginBonusDialog.onHide();
    menuPanel.onResume();
}

/** 成就。 */
public void onAchievement() {
    achievementPanel.onShow();
}

public void onAchievementBack() {
    achievementPanel.onHide();
}

/** 道具商店。 */
public void onShop() {
    shopPanel.onShow();
}

/**
 * Shows the not-enough-coins dialog above the current panel; its confirm button leads to the shop.
 */
public void go2CoinShop() {
    warningDialog_Shop.onShow();
}

/** 弹出VS模式警告对话框。 */
public void onWarningDialog() {
    warningDialog.onShow();
    menuPanel.onPause();
}

public void warningDialogBack() {
    warningDialog.onHide();
    menuPanel.onResume();
}

/** 角色界面。 */
public void onRole() {
    rolePanel.onShow();
}

public void onRoleBack() {
    // Closes the coins dialog if it is open, so it does not remain over the menu after this panel
    // closes.
    if (warningDialog_Shop.isVisible()) {
        warningDialog_Shop.onHide();
    }
    rolePanel.onHide();
}

/** 商店界面。 */
public void onShopBack() {
    shopPanel.onHide();
}

/** 设置界面。 */
public void onSetting() {
    // Settings is shown with setVisible instead of onShow, and the menu is paused under it.
    menuPanel.onPause();
    settingPanel.setVisible(true);
}

public void onSetting_back() {
    menuPanel.onResume();
    settingPanel.setVisible(false);
}

/** 抽红包. */
public void onTurntable() {
    turntablePanel.onShow();
}

public void onTurntable_back() {
    if (warningDialog_Shop.isVisible()) {
        warningDialog_Shop.onHide();
    }
    turntablePanel.onHide();
}

/** 帮助。 */
public void onHelp() {
    helpPanel.onShow();
}

public void onHelpBack() {
    helpPanel.onHide();
}

/** mainMenu进入到角色选择界面。 */
public void menuPanel2RoleSelectPanel() {
    // Fades the menu to zero alpha over 0.2 s, then swaps visibility and fades the role selector
    // in. menuPanel keeps zero alpha afterwards, so firstInitState and onlyShowMenuPanel reset its
    // colour to opaque.
    menuPanel.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
        @Override
        public void run() {
            menuPanel.setVisible(false);
            roleSelectPanel.addAction(Actions.fadeIn(0.2f));
            roleSelectPanel.setVisible(true);
        }
    })));
}

/** 角色界面返回主界面。 */
public void roleSelectPanel2MenuPanel() {
    roleSelectPanel.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new Runnable() {
        @Override
        public void run() {
            roleSelectPanel.setVisible(false);
            menuPanel.addAction(Actions.fadeIn(0.2f));
            menuPanel.setVisible(true);
        }
    })));
}

/** 角色选择界面跳转到角色名称输入界面。 */
public void rSPanel2NIPanel(int roleId) {
    // Switches at once, with no fade, and passes roleId to the name input panel.
    roleSelectPanel.setVisible(false);
    nameInputPanel.setVisible(true);
    nameInputPanel.goIn(roleId);
}

/** 角色名称输入界面返回角色选择界面。 */
public void nIPanel2RSPanel() {
    nameInputPanel.setVisible(false);
    roleSelectPanel.setVisible(true);
}

public void firstInitState() {
    menuPanel.setColor(1, 1, 1, 1);
    menuPanel.setVisible(true);
    roleSelectPanel.setVisible(false);
    nameInputPanel.setVisible(false);
}

/**
 * Closes only the first visible item in this order, one per press. Name input comes before role
 * select because it is entered from there. achShowPanel comes before the shop and role panels,
 * which it opens over. If nothing listed is visible, the game exits.
 */
public void on_backKey() {
    if (nameInputPanel.isVisible()) {
        nIPanel2RSPanel();
    } else if (roleSelectPanel.isVisible()) {
        roleSelectPanel2MenuPanel();
    } else if (achShowPanel.isVisible()) {
        onAchShowBack();
    } else if (shopPanel.isVisible()) {
        onShopBack();
    } else if (achievementPanel.isVisible()) {
        onAchievementBack();
    } else if (settingPanel.isVisible()) {
        onSetting_back();
    } else if (turntablePanel.isVisible()) {
        // The turntable handles back through its own onBack instead of onTurntable_back.
        turntablePanel.onBack();
    } else if (rolePanel.isVisible()) {
        onRoleBack();
    } else if (warningDialog.isVisible()) {
        warningDialogBack();
    } else if (loginBonusDialog.isVisible()) {
        onLoginBonusDlgBack();
    } else if (helpPanel.isVisible()) {
        onHelpBack();
    } else {
        game.exit();
    }
}

/**
 * Switches the game to its scene screen, then resets that screen's state.
 */
public void menu2Scene() {
    game.setSceneScreen();
    game.sceneScreen.initState();
}

/** 只显示菜单界面。 */
public void onlyShowMenuPanel() {
    menuPanel.setColor(1, 1, 1, 1);
    menuPanel.setVisible(true);
    roleSelectPanel.setVisible(false);
    nameInputPanel.setVisible(false);
}

/**
 * Stores the chosen id on the game's role and refreshes the menu icon from it.
 */
public void selectedRole(int id) {
    game.role.setId(id);
    menuPanel.updateRoleIcon(game.role);
}

public void applyParticle(float x, float y) {
    particleManager.applyParticle(x, y);
}

/**
 * Pauses the shop under the achievement view and marks the shop as its opener.
 */
public void onAchShow_byShop() {
    isTriggerByShop = true;
    shopPanel.onPause();
    achShowPanel.show();
}

public void onAchShow_bySkill() {
    isTriggerBySkill = true;
    rolePanel.onPause();
    achShowPanel.show();
}

/**
 * If neither flag is set, the view is only hidden and no panel is resumed. When both are set, only
 * the shop resumes and the skill flag remains set.
 */
public void onAchShowBack() {
    achShowPanel.hide();
    if (isTriggerByShop) {
        isTriggerByShop = false;
        shopPanel.onResume();
    } else if (isTriggerBySkill) {
        isTriggerBySkill = false;
        rolePanel.onResume();
    }
}

@Override
public void render(float delta) {
    // Clears the screen, syncs the batch projection with the stage camera, then advances and draws
    // all actors.
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    camera.update();
    spriteBatch.setProjectionMatrix(camera.combined);
    stage.act();
    stage.draw();
}

@Override
public void resize(int width, int height) {
}

@Override
public void show() {
    /** 安卓上，返回键逐级返回，最后退出游戏。 */
    InputMultiplexer multiplexer = new InputMultiplexer(stage);
    multiplexer.addProcessor(new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            if (keycode == Keys.BACK) {
                // Back goes to on_backKey only when hideFullscreenSmall returns false. Returning
                // false leaves the event unconsumed.
                if (!game.hideFullscreenSmall()) {
                    on_backKey();
                }
            }
            return false;
        }
    });
    Gdx.input.setInputProcessor(multiplexer);
    Gdx.input.setCatchBackKey(true);
}

@Override
public void hide() {
}

@Override
public void pause() {
}

@Override
public void resume() {
}

@Override
public void dispose() {
}
}
