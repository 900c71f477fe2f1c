/*
 * Shows the end-of-run result for endless mode as a panel that slides down from y 480 to y 88. It
 * draws a board with the run's find count and the stored record, then counts up coins, five per
 * find, through a CoinNumAnimation child. The menu, restart and role buttons are children drawn
 * over that background. Restart goes through hide, so the game restarts only after the slide-out
 * has finished.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.animation.CoinNumAnimation;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.special.BKLightButton;
import com.fd.utils.DrawStringUtil;

public class EndlessResultPanel extends FDGroup {
	PlayScreen playScreen;

	ExtendHitButton menuBtn;
	ExtendHitButton restartBtn;
	ExtendHitButton nextBtn;
	ExtendHitButton roleSelectBtn;

	/* background */
	TextureRegion bg;
	TextureRegion bgBoard_left;
	TextureRegion bgBoard_mid;
	TextureRegion bgBoard_right;
	TextureRegion bg_completeTxt;
	TextureRegion bg_magic;
	TextureRegion coin;
	TextureRegion add;

	/* animation */
	CoinNumAnimation coinNumAnimation;

	/**
	 * Coins for this run, set in show as endlessFindCount * 5 (7 finds give 35) and read only when
	 * the slide-in ends.
	 */
	int boundCoinNum = 0;

	/**
	 * True from the start of hide's slide-out until its callback runs, which keeps the restart to
	 * one call per slide.
	 */
	boolean isHiding = false;

	public EndlessResultPanel(float x, float y, float width, float height, PlayScreen playScreen) {
		super(x, y, width, height);
		this.playScreen = playScreen;
		initUIs();
		initStates();

		// Added after initUIs has added the buttons, so it is the last child and draws above them,
		// at (394, 140) in panel coordinates.
		coinNumAnimation = new CoinNumAnimation(394, 140);
		addActor(coinNumAnimation);
	}

	@Override
	public void initUIs() {
		bg = Resource.getTexRegionByName("endless_bg");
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
		menuBtn = ExtendHitButton.generateBtn(320, 0, "play_mbtn1", "play_mbtn2");
		menuBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike restart, the menu button hides the panel at once, with no slide-out.
				setVisible(false);
				playScreen.back2SceneScreen();
				playScreen.game.hideFV_InPlayScreen();
				AudioProcess.playSound("audio/btnout.ogg", 1f);
				super.clicked(event, x, y);
			}

		});
		addActor(menuBtn);
		// restart button
		restartBtn = ExtendHitButton.generateBtn(480, 0, "play_rbtn1", "play_rbtn2");
		restartBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// hide runs the restart only after the 0.5 s slide-out, not here.
				hide();
				AudioProcess.playSound("audio/btnout.ogg", 1f);
				playScreen.game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}
		});
		addActor(restartBtn);
		// role select
		roleSelectBtn = BKLightButton.generateBtn(500, 115, "User-01", "sp_rlight");
		roleSelectBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The role screen opens only once a role exists; the calls below it run either
				// way.
				if (Setting.isCreatedRole) {
					playScreen.onRole();
				}
				playScreen.game.hideFV_InPlayScreen();
				AudioProcess.playSound("audio/btnout.ogg", 1f);
				super.clicked(event, x, y);
			}
		});
		addActor(roleSelectBtn);

	}

	@Override
	public void initStates() {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background and text go first so that super.draw paints the buttons and the coin
		// animation over them.
		drawBg(batch, parentAlpha);
		drawCoins(batch, parentAlpha);
		drawRecord(batch);
		super.draw(batch, parentAlpha);
	}

	private void drawBg(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, 0 + getX(), 34 + getY(), 800, bg.getRegionHeight());

		batch.draw(bgBoard_left, getX() + 300, getY() + 72, bgBoard_left.getRegionWidth(), bgBoard_left.getRegionHeight());
		// The middle piece is 300 - 2 * leftWidth wide, so the three pieces span x+300 to x+600; a
		// 20 px left cap gives a 260 px middle starting at x+320. The right cap is drawn with the
		// left cap's width.
		batch.draw(bgBoard_mid, getX() + 300 + bgBoard_left.getRegionWidth(), getY() + 72, 300 - 2
				* bgBoard_left.getRegionWidth(), bgBoard_mid.getRegionHeight());
		batch.draw(bgBoard_right, getX() + 600 - bgBoard_left.getRegionWidth(), getY() + 72, bgBoard_left.getRegionWidth(),
				bgBoard_right.getRegionHeight());

		batch.draw(bg_magic, getX() + 124, getY() + 70);

		batch.draw(add, getX() + 370, getY() + 150);
	}

	private void drawRecord(SpriteBatch batch) {
		// wordsFont is shared through Resource, so its scale and colour are set back to 1 and
		// white after these labels.
		Resource.wordsFont.setScale(1.1f);
		Resource.wordsFont.setColor(113 / 255f, 87 / 255f, 82 / 255f, 1);
		Resource.wordsFont.draw(batch, "FIND", getX() + 342, getY() + 274);
		Resource.wordsFont.draw(batch, "THINGS", getX() + 471, getY() + 274);

		Resource.wordsFont.draw(batch, "( RECORD:", getX() + 352, getY() + 234);
		Resource.wordsFont.draw(batch, " )", getX() + 520, getY() + 234);
		Resource.wordsFont.setScale(1);
		Resource.wordsFont.setColor(1, 1, 1, 1);

		Resource.numFont.setScale(1);
		Resource.numFont.setColor(113 / 255f, 87 / 255f, 82 / 255f, 1);
		// The current run's count comes from playScreen.playPanel, while the record comes from
		// Setting, so the two can differ.
		DrawStringUtil.drawString_mid(Resource.numFont, batch, getX() + 400, getY() + 250, 70, 30, "" + playScreen.playPanel.endlessFindCount);
		DrawStringUtil.drawString_mid(Resource.numFont, batch, getX() + 470, getY() + 208, 70, 30, "" + Setting.maxRecord);
		Resource.numFont.setColor(1, 1, 1, 1);
	}

	private void drawCoins(SpriteBatch batch, float parentAlpha) {
	}

	public void updateRoleIcon() {
		roleSelectBtn.setBackGround(playScreen.game.role.getIcon());
	}

	public void show(PlayPanel playPanel) {
		roleSelectBtn.setBackGround(playScreen.game.role.getIcon());

		// The find count is read from playScreen.playPanel rather than from the argument.
		boundCoinNum = playScreen.playPanel.endlessFindCount * 5;

		setVisible(true);
		// Starting at y 480 puts the panel above the visible area before it slides to y 88; the
		// coin count only starts in the run step, after it has arrived.
		setY(480);
		addAction(Actions.sequence(Actions.moveTo(0, 88, 0.5f, Interpolation.exp10), Actions.run(new Runnable() {

			@Override
			public void run() {
				coinNumAnimation.startAnimation(boundCoinNum, 1f, false);
			}
		})));
		AudioProcess.playSound("audio/victory.ogg", 1f);
	}

	public void hide() {
		// A second restart tap during the slide-out is ignored, so the game restarts once.
		if (isHiding)
			return;
		isHiding = true;
		// Slides back to y 480, then hides the panel, clears the flag and restarts the game.
		addAction(Actions.sequence(Actions.moveTo(0, 480, 0.5f, Interpolation.swing), Actions.run(new Runnable() {

			@Override
			public void run() {
				isHiding = false;
				setVisible(false);
				playScreen.restartGame();
			}
		})));
	}

}
