/*
 * Game-over panel that slides down from y 480 to y 80. It shows the board, the coin total, the
 * role's title experience as a progress bar, and the number of revival props, drawn digit by
 * digit. Revival uses one prop and restarts if any are left, and otherwise opens the shop. The
 * menu button hands off to a warning dialog. hide slides the panel away and makes it invisible,
 * while initState hides it at once and cancels any running slide.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDProgress;
import com.fd.ui.widget.special.AnimationButton;
import com.fd.ui.widget.special.BKLightButton;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Role;

public class FailPanel extends FDGroup {

	/* sub-container */
	StarPanel starPanel;

	float magic_x = 246;
	float magic_y = 180;
	float bg_y = 136;

	/* background */
	TextureRegion bg;
	TextureRegion bgBoard_left;
	TextureRegion bgBoard_mid;
	TextureRegion bgBoard_right;
	TextureRegion bg_failedTxt;
	TextureRegion bg_magic;
	TextureRegion coin;
	TextureRegion multiple;
	/**
	 * One texture per digit, where slot i holds "num" + i; the revival count indexes it by each
	 * decimal digit.
	 */
	TextureRegion[] tex_num = new TextureRegion[10];

	TextureRegion add_tex;

	// button container
	ExtendHitButton menuBtn;
	ExtendHitButton restartBtn;
	AnimationButton revivalBtn;
	BKLightButton roleSelectBtn;

	PlayScreen screen;

	/* progress bar */
	FDProgress fdProgress;

	public FailPanel(float x, float y, float width, float height, PlayScreen screen) {
		super(x, y, width, height);

		this.screen = screen;

		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		bg = Resource.getTexRegionByName("go_bg");
		bgBoard_left = Resource.getTexRegionByName("go_bgLeft");
		bgBoard_mid = Resource.getTexRegionByName("go_bgMid");
		bgBoard_right = Resource.getTexRegionByName("go_bgRight");
		bg_failedTxt = Resource.getTexRegionByName("go_txt");
		bg_magic = Resource.getTexRegionByName("go_bgMagic");
		coin = Resource.getTexRegionByName("vt_coin");

		multiple = Resource.getTexRegionByName("go_mutiple");
		for (int i = 0; i < tex_num.length; i++) {
			// The null check loads each slot only once, so a repeated initUIs keeps the regions it
			// already has.
			if (tex_num[i] == null) {
				tex_num[i] = Resource.getTexRegionByName("num" + i);
			}
		}

		add_tex = Resource.getTexRegionByName("play_propAd");

		initBtns();
	}

	private void initBtns() {
		// menu button
		menuBtn = ExtendHitButton.generateBtn(324, 0, "play_mbtn1", "play_mbtn2");
		menuBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setVisible(false);
				screen.onDialog_warning2Menu();
				screen.game.hideFV_InPlayScreen();
				AudioProcess.playSound("audio/btnout.ogg", 1f);
				super.clicked(event, x, y);
			}
		});
		addActor(menuBtn);

		// revival button
		revivalBtn = AnimationButton.generateBtn(480, 0, "sp_prop5", "sp_prop5");
		revivalBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// revival logic
				if (Setting.propLive_Num > 0) {
					// The restart starts at once while the panel is still sliding away; the prop
					// count is only lowered after its sound is played.
					hide();
					screen.restartGame();
					AudioProcess.playSound("audio/prop5.ogg", 1f);
					Setting.propLive_Num--;
				} else {
					// With no props left, nothing is spent and the shop opens with the argument 5.
					screen.onShowShop(5);
				}
				screen.game.hideFV_InPlayScreen();
				super.clicked(event, x, y);
			}
		});
		addActor(revivalBtn);

		// role select
		BKLightButton self = BKLightButton.generateBtn(578, 140, "User-01", "sp_rlight");
		self.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Setting.isCreatedRole) {
					screen.onRole();
				}
				screen.game.hideFV_InPlayScreen();
				AudioProcess.playSound("audio/btnout.ogg", 1f);
				super.clicked(event, x, y);
			}
		});
		addActor(self);
		// The field is needed so that updateRoleIcon and show can swap the icon later.
		roleSelectBtn = self;

		// starPanel
		addActor(starPanel = new StarPanel(320, 220, 260, 100));

		// fdProgress
		fdProgress = new FDProgress(342, 164, FDProgress.type_inc);
		// The bar is 180 px long, placed below the stars inside the board.
		fdProgress.setProgressLength(180);
		addActor(fdProgress);

	}

	@Override
	public void initStates() {

	}

	public void updateRoleIcon() {
		roleSelectBtn.setBackGround(screen.game.role.getIcon(), screen.game.role.icon_light);
	}

	public void show(PlayPanel playPanel) {
		roleSelectBtn.setBackGround(screen.game.role.getIcon(), screen.game.role.icon_light);

		// star set num
		starPanel.setstarNum(0);

		/* update exp */
		float progress = Role.getTitleProgress_new(Setting.hasTitleId, Setting.exp);
		// A complete title (100) is shown as an empty bar rather than a full one.
		if (progress == 100) {
			progress = 0;
		}
		fdProgress.startAnimation(progress);
		fdProgress.setTargetProgress(progress);

		setVisible(true);
		// Starting at y 480 puts the panel above the visible area; there is no end callback, so
		// the panel simply stays at y 80.
		setY(480);

		addAction(Actions.moveTo(0, 80, 0.5f, Interpolation.exp10));
		AudioProcess.playSound("audio/gameover.ogg", 1f);

	}

	public void hide() {
		addAction(Actions.sequence(Actions.moveTo(0, 480, 0.5f, Interpolation.swing), Actions.run(new Runnable() {

			@Override
			public void run() {
				setVisible(false);
			}
		})));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawBg(batch, parentAlpha);
		drawCoins(batch, parentAlpha);
		// The prop count is drawn after super.draw so that it lies on top of the child buttons.
		super.draw(batch, parentAlpha);

		// draw revival prop num
		drawRevivalPropNum(batch);
	}

	private void drawBg(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, 0 + getX(), 34 + getY(), 800, bg.getRegionHeight());

		batch.draw(bgBoard_left, getX() + 300, getY() + 72, bgBoard_left.getRegionWidth(), bgBoard_left.getRegionHeight());
		batch.draw(bgBoard_mid, getX() + 300 + bgBoard_left.getRegionWidth(), getY() + 72, 300 - 2
				* bgBoard_left.getRegionWidth(), bgBoard_mid.getRegionHeight());
		batch.draw(bgBoard_right, getX() + 600 - bgBoard_left.getRegionWidth(), getY() + 72, bgBoard_left.getRegionWidth(),
				bgBoard_right.getRegionHeight());

		batch.draw(bg_failedTxt, getX() + 330, getY() + 326);
		batch.draw(bg_magic, getX() + 124, getY() + 70);
	}

	private void drawCoins(SpriteBatch batch, float parentAlpha) {
		// draw coin
		batch.draw(coin, getX() + 400, getY() + 110);
		// draw coin num
		Resource.numFont.setColor(244 / 255f, 93 / 255f, 33 / 255f, 1);
		// The coin total is drawn left-aligned 10 px to the right of the coin icon, in an orange
		// set on the shared numFont and not reset here.
		DrawStringUtil.drawString_alignLeft(Resource.numFont, batch, getX() + 400 + coin.getRegionWidth() + 10, getY() + 142, 2, ("" + Setting.coinNum).split(" "));
	}

	private void drawRevivalPropNum(SpriteBatch batch) {
		batch.draw(multiple, getX() + 600, getY() + 25);

		String num_str = "" + Setting.propLive_Num;
		// Digits start right after the multiply sign and each one moves the pen by its width plus
		// 2 px; a count of 12 draws num1 and then num2.
		float num_x = 600 + multiple.getRegionWidth();
		for (int i = 0; i < num_str.length(); i++) {
			TextureRegion digitTex = tex_num[Integer.parseInt(num_str.substring(i, i + 1))];
			batch.draw(digitTex, getX() + num_x, getY() + 25);
			num_x += (digitTex.getRegionWidth() + 2);
		}
	}

	/**
	 * Hides the panel and cancels any slide still in progress, so a pending hide callback will not
	 * run later.
	 */
	public void initState() {
		setVisible(false);
		clearActions();
	}
}
