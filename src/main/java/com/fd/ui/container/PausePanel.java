/*
 * Slides an 800x480 pause overlay on and off the screen and sends its button clicks back to the
 * play screen. show() lays the buttons out for the current game mode, then slides the panel in
 * from the left in vs mode or from above otherwise. hide() reverses the slide and hides the panel
 * when the slide ends. isMoving stays true from either call until its action sequence finishes,
 * and canRespond() reports this so callers can ignore input mid-slide. The screen passed in is
 * cast to PlayScreen wherever it is used, so it must be one.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.ExtendHitButton;

public class PausePanel extends Group {

	Screen screen;
	// 暂停快速按钮
	ExtendHitButton menuBtn, playBtn, restartBtn;
	TextureRegion bg, bg_magic;
	/**
	 * Offsets of the magic image and of the background from the panel origin, added in draw so
	 * both images move with the sliding panel.
	 */
	float magic_x = 246, magic_y = 180;
	float bg_y = 136;
	/**
	 * Set when a slide starts and cleared by the Runnable at the end of each action sequence;
	 * initState also clears it because clearing actions drops that Runnable.
	 */
	boolean isMoving = false;

	public PausePanel(Screen screen) {
		this.screen = screen;
		setX(0);
		setY(0);
		this.setWidth(800);
		this.setHeight(480);
		initUIs();
	}

	public void initUIs() {
		bg = Resource.getTexRegionByName("play_pbg");
		bg_magic = Resource.getTexRegionByName("play_pmagic");
		// 快速操作按钮
		init_Btns_vs();
	}

	/**
	 * Builds all three buttons at the vs-mode positions; layout_btns moves them, and hides restart
	 * for other modes, each time the panel is shown.
	 */
	private void init_Btns_vs() {
		menuBtn = ExtendHitButton.generateBtn(232, 108, "play_mbtn1", "play_mbtn2");
		menuBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Hides the panel at once rather than sliding it out.
				PausePanel.this.setVisible(false);
				((PlayScreen) screen).back2SceneScreen();
				// 点击返回时，无论怎样都要隐藏FV
				((PlayScreen) screen).game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}

		});
		addActor(menuBtn);
		playBtn = ExtendHitButton.generateBtn(484, 108, "play_pbtn1", "play_pbtn2");
		playBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				PausePanel.this.hide();
				((PlayScreen) screen).resumeGame();
				((PlayScreen) screen).game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}
		});
		addActor(playBtn);
		restartBtn = ExtendHitButton.generateBtn(358, 108, "play_rbtn1", "play_rbtn2");
		restartBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				PausePanel.this.hide();
				((PlayScreen) screen).restartGame();
				((PlayScreen) screen).game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}
		});
		addActor(restartBtn);
	}

	private void init_Btns_alone() {
		menuBtn = ExtendHitButton.generateBtn(244, 108, "play_mbtn1", "play_mbtn2");
		menuBtn.addListener(new ClickListener() {
			// 点击时，回到MENU
			public void clicked(InputEvent event, float x, float y) {
				PausePanel.this.setVisible(false);
				((PlayScreen) screen).back2MenuScreen();
				// 点击返回时，无论怎样都要隐藏FV
				((PlayScreen) screen).game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}
		});
		addActor(menuBtn);
		playBtn = ExtendHitButton.generateBtn(430, 108, "play_pbtn1", "play_pbtn2");
		playBtn.addListener(new ClickListener() {

			public void clicked(InputEvent event, float x, float y) {
				((PlayScreen) screen).onPauseBack();
				super.clicked(event, x, y);
			}
		});
		addActor(playBtn);
	}

	public void back2MenuPanel() {
		((PlayScreen) screen).game.setMenuScreen();
		((PlayScreen) screen).game.menuScreen.firstInitState();
	}

	public void show() {
		isMoving = true;
		// Layout runs before the slide so the buttons are already placed for the current mode when
		// the panel appears.
		layout_btns();
		if (((PlayScreen) (screen)).game.gameMode == FindSomethingGame.gameMode_vs)
			show_vs();
		else
			show_alone();
	}

	private void show_vs() {
		setVisible(true);
		// Starting at x = -800 puts the panel one full width off the left edge; moveTo then brings
		// it to the origin in 0.5 s.
		setX(-800);
		addAction(Actions.sequence(Actions.moveTo(0f, 0f, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {
			public void run() {
				isMoving = false;
			}
		})));
		AudioProcess.playSound("audio/pause.ogg", 1f);
	}

	private void show_alone() {
		setVisible(true);
		// Starts one full height (480) above the view, since y grows upward in scene2d, and then
		// drops to the origin.
		setY(480);
		addAction(Actions.sequence(Actions.moveTo(0f, 0, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {
			public void run() {
				isMoving = false;
			}
		})));
		AudioProcess.playSound("audio/pause.ogg", 1f);
	}

	/**
	 * Places the panel at the origin with no animation and leaves isMoving unchanged.
	 */
	public void show_location() {
		layout_btns();
		setVisible(true);
		setPosition(0, 0);
	}

	private void hide_vs() {
		addAction(Actions.sequence(Actions.moveTo(-800f, 0f, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {
			public void run() {
				setVisible(false);
				isMoving = false;
			}
		})));
	}

	private void hide_alone() {
		// The single-player exit uses swing easing instead of the exp10 used for entry.
		addAction(Actions.sequence(Actions.moveTo(0f, 480f, 0.5f, Interpolation.swing), Actions.run(new Runnable() {
			public void run() {
				setVisible(false);
				isMoving = false;
			}
		})));
	}

	public void hide() {
		isMoving = true;
		if (((PlayScreen) (screen)).game.gameMode == FindSomethingGame.gameMode_vs)
			hide_vs();
		else
			hide_alone();
	}

	public boolean canRespond() {
		return !isMoving;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background is stretched to 800 wide but keeps its region height and sits 136 above
		// the panel's y; children draw after both images so the buttons appear on top.
		batch.draw(bg, getX(), getY() + bg_y, 800, bg.getRegionHeight());
		batch.draw(bg_magic, getX() + magic_x, getY() + magic_y, bg_magic.getRegionWidth(), bg_magic.getRegionHeight());
		super.draw(batch, parentAlpha);
	}

	// 根据游戏模式进行布局
	private void layout_btns() {
		if (((PlayScreen) (screen)).game.gameMode == FindSomethingGame.gameMode_alone) {
			menuBtn.setPosition(244, 108);
			playBtn.setPosition(430, 108);
			// Restart is hidden rather than removed, so it stays a child and reappears when the vs
			// layout is applied again.
			restartBtn.setVisible(false);
		} else {
			menuBtn.setPosition(232, 108);
			restartBtn.setPosition(358, 108);
			playBtn.setPosition(484, 108);
			restartBtn.setVisible(true);
		}
	}

	public void initState() {
		isMoving = false;
		// Cancels any running slide together with its end Runnable, which is why the flag is reset
		// by hand above.
		clearActions();
		setVisible(false);
	}
}
