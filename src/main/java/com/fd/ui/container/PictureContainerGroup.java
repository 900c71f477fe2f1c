/*
 * Holds the scrollable picture of clickable elements and the hit and miss animations, and applies
 * the visual effects that props and attacks trigger. The element group and both animations are
 * child actors, but the coin, flash, smoke and sway managers are not, so act and draw drive each
 * manager by hand. Prop clicks arrive through checkPropBtn, which dispatches on the prop type to
 * handlers that choose effects by the current role. Magic boxes roll a random number to pick an
 * outcome band. The flash manager's dirty state also decides when slowdown on the find panel may
 * be switched off.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fd.animation.FindRightAnimation;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.manager.BoundCoinsManager;
import com.fd.ui.manager.FlashManager;
import com.fd.ui.manager.SomkeanimationManager;
import com.fd.ui.manager.SwayAnimationManager;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropElementButton;
import com.fd.ui.widget.Wrong;
import com.fd.world.Role;
import com.fd.world.Skill;

public class PictureContainerGroup extends Group {
	public PicturePanel picturePanel;
	public PlayScreen playScreen;
	public PictureElementGroup pEGroup;
	FindRightAnimation findRightAnimation;
	Wrong wrong;
	// 积分管理器
	public BoundCoinsManager boundCoinsManager;
	// 闪光管理器
	public FlashManager flashManager;
	// Somke管理器
	public SomkeanimationManager smokeAnimationManager;
	// 多重影子管理器
	public SwayAnimationManager swayAnimationManager;
	boolean isFlash;
	private Matrix4 oldFlashMatrix = new Matrix4();
	private Matrix4 newFlashMatrix = new Matrix4();

	public PictureContainerGroup(PlayScreen playScreen, PicturePanel picturePanel) {
		this.playScreen = playScreen;
		this.picturePanel = picturePanel;
		setX(0);
		setY(0);
		initUIs();
	}

	/** 初始化UI元素 */
	private void initUIs() {

		// 添加图片元素
		addActor(pEGroup = new PictureElementGroup(playScreen));

		addActor(findRightAnimation = new FindRightAnimation());
		addActor(wrong = new Wrong());

		// 积分管理器初始化
		boundCoinsManager = new BoundCoinsManager();
		// 闪光管理器初始化
		flashManager = new FlashManager(this);
		smokeAnimationManager = new SomkeanimationManager();
		swayAnimationManager = new SwayAnimationManager();
	}

	public void startAnimation(float x, float y) {
		findRightAnimation.startAnimation(x, y);
	}

	public void wrongAnimation(float x, float y) {
		wrong.startAnimation(x, y);
	}

	float h;

	float x, y;

	public void initPEGroup() {
		// Rebuilds the element buttons, then resizes the group and scrolls back to the start
		// through initSize.
		pEGroup.reInitPictureElementBtns();
		initSize();
	}

	public void initSize() {
		initSize_asOldLoc();
		// 保持重新初始化时位于开始处
		playScreen.playPanel.picturePanel.findPicturePanel.scrollX(0);
	}

	public void initSize_asOldLoc() {
		// Width follows the widest generated map plus a 10-unit margin, and the find panel is
		// re-laid out so its scroll range matches. Unlike initSize, this method does not reset the
		// scroll position.
		setWidth(Resource.generateMap_new.currMaxWidth + 10);
		setHeight(380);

		playScreen.playPanel.picturePanel.findPicturePanel.layout();
	}

	@Override
	public void act(float delta) {
		// None of the managers is an actor, so without these calls their effects would never
		// advance.
		boundCoinsManager.act(delta);
		flashManager.act(delta);
		smokeAnimationManager.act(delta);
		swayAnimationManager.act(delta);
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children draw first so every manager's effect is painted over the picture elements.
		super.draw(batch, parentAlpha);
		boundCoinsManager.draw(batch, parentAlpha);
		flashManager.draw(batch);
		smokeAnimationManager.draw(batch, parentAlpha);
		swayAnimationManager.draw(batch, parentAlpha);
	}

	public void testResponse(final PictureElementButton pEB) {
		// Hides the clicked element and starts a size 10 flash anchored on it.
		pEB.setVisible(false);
		flashManager.applyFlash(pEB, 10);
	}

	public void checkPropBtn(final PictureElementButton pEB, PlayPanel playPanel) {
		// The cast requires pEB to be a PropElementButton; a type that matches no case does
		// nothing.
		int type = ((PropElementButton) pEB).type;
		switch (type) {
		case PropElementButton.type_bomb:
			onBomb(pEB, playPanel);
			break;
		case PropElementButton.type_coin:
			onCoin(pEB, playPanel);
			break;
		case PropElementButton.type_bucket:
			onBucket(pEB, playPanel);
			break;
		case PropElementButton.type_magicbox:
			onMagicBox(pEB, playPanel);
			// Every opened magic box is counted, whereas clock pickups below are counted only in
			// story mode.
			Setting.open_magicNum++;
			break;
		case PropElementButton.type_magicTime:
			onMagicTime(pEB, playPanel);
			if (playPanel.isStoryMode())
				Setting.find_ClockNum++;
			break;
		}
	}

	private void onMagicTime(final PictureElementButton pEB, PlayPanel playPanel) {
		pEB.checkedAction(pEGroup, pEB);
		// 时间奖励
		playPanel.boundTimes(pEB);
		AudioProcess.playSound("audio/right.ogg", 1f);
	}

	private void onCoin(final PictureElementButton pEB, PlayPanel playPanel) {
		// 记录救金币
		playPanel.gameStateData.hitCoin();
		// 积分奖励
		pEB.checkedAction(pEGroup, pEB);
		playPanel.boundCoins(pEB);
		// 积分提示音
		AudioProcess.playSound("audio/right.ogg", 1f);
	}

	private void onBomb(final PictureElementButton pEB, PlayPanel playPanel) {
		// 记录本次救炸弹
		playPanel.gameStateData.hitBomb();
		// 炸弹
		pEB.checkedAction(pEGroup, pEB);

		float smokeSize = 10;
		// Uncle Sam gets a smaller smoke size, 8 instead of 10, and the cloud is centred on the
		// middle of the element.
		smokeSize = (playScreen.game.role.id == Role.type_UncleSam) ? 8 : 10;

		smokeAnimationManager.applyAnimation(this, pEB.getX() + pEB.element.width / 2, pEB.getY()
				+ pEB.element.height / 2, smokeSize);
		// 爆炸声音
		AudioProcess.playSound("audio/bomb.ogg", 1f);
	}

	private void onBucket(final PictureElementButton pEB, PlayPanel playPanel) {
		// 积分奖励 逻辑
		pEB.setVisible(false);
		// The bucket's effect depends on the role: ZobileGirl gets the full coin reward, including
		// the coin hit count, and WereWolf gets the time bonus. Any other role gets a flash, with
		// size 5 for PunkinHead and 10 otherwise.
		if (playScreen.game.role.id == Role.type_ZobileGirl)
			onCoin(pEB, playPanel);
		else if (playScreen.game.role.id == Role.type_WereWolf) {
			onMagicTime(pEB, playPanel);
		} else {
			float flashSize = 10;
			flashSize = (playScreen.game.role.id == Role.type_PunkinHead) ? 5 : 10;
			flashManager.applyFlash(pEB, flashSize);
		}
	}

	private void onMagicBox(final PictureElementButton pEB, PlayPanel playPanel) {
		// 魔术盒子打开
		// 闪光管理器启动
		pEB.setVisible(false);
		flashManager.applyFlash(pEB, 10);
	}

	// 设置缓慢降落
	public void setSlowDown(boolean isSlowDown) {
		// 减速要快速响应
		if (isSlowDown)
			picturePanel.findPicturePanel.setSlowDown(isSlowDown);
		// 当无减速效果时
		else {
			// A request to turn slowdown off is ignored while the flash manager reports dirty, so
			// an active flash keeps the scene slowed.
			if (!flashManager.isHashDirty())
				picturePanel.findPicturePanel.setSlowDown(isSlowDown);
		}

	}

	// 清除Prop效果
	public void cleanUp_propEffect() {
		// 清除减速效果
		picturePanel.findPicturePanel.setSlowDown(false);
		// 清除闪光效果
		flashManager.cleanUp_flash();
		// 清除Somke效果
		smokeAnimationManager.cleanUp_Smoke();
		// 清除sway效果
		swayAnimationManager.cleanUp_Smoke();
	}

	public boolean isHashDirty() {
		// True while the flash, smoke or sway manager still reports a dirty state; the coin
		// manager is not checked.
		return flashManager.isHashDirty() || smokeAnimationManager.isHashDirty() || swayAnimationManager.isHashDirty();
	}

	/** 处理魔术盒子 */
	public void handle_magicBox_old(final PictureElementButton pEB) {
		// random(100) is inclusive, giving 101 values. For role 0 (level 0.2): 0..53 gives a prop,
		// 54..92 sway, and 93..100 only the sound. For other roles: 0..33 prop, 34..82 sway,
		// 83..100 sound only.
		int random = MathUtils.random(100);

		// 当前难度系数
		float level = 0;
		if (playScreen.game.role.id == Role.type_HotMama) {
			level = 0.2f;
		}

		if (random <= 100 * level + 33)
			picturePanel.playPanel.test_checkMagicBoxProp(pEB);
		else if (random < 100 * level + 33 + (100 - 100 * level) / 2) {

			float swaySize;

			swaySize = (playScreen.game.role.id == Role.type_UncleSam) ? 8 : 10;
			swayAnimationManager.applyAnimation(this, pEB.getX() + pEB.element.width / 2, pEB.getY()
					+ pEB.element.height / 2, swaySize);
		}
		AudioProcess.playSound("audio/magicbox.ogg", 1f);
	}
	
	/** 处理魔盒子 新版 */
	public void handle_magicBox(final PictureElementButton pEB) {
		// Draws a float between 0 and 1 that selects one outcome band.
		float random = MathUtils.random(0, 1f);

		// 当前难度系数
		float level = 0;
		if (playScreen.game.role.id == Role.type_HotMama) {
			level = 0.2f;
		}
		
		
		// Prop chance is p = 0.2 + level. The rest of the range splits into four equal bands: sway,
		// smoke, time bonus, then flash.
		if (random <= 1f/5 + level)
			picturePanel.playPanel.test_checkMagicBoxProp(pEB);
		else
			for (int i = 1; i < 5; i++) {
				// Each pass tests the cumulative bound i*(1-p)/4 + p. With level 0, p = 0.2, each
				// band is 0.2 wide and the bounds are 0.4, 0.6, 0.8 and 1.0. For HotMama, p = 0.4,
				// the bands are 0.15 wide and the bounds are 0.55, 0.7, 0.85 and 1.0. A roll of
				// 0.5 therefore gives smoke for most roles but sway for HotMama.
				if (i == 1)
						if (random <= i*(1f-(1f/5 + level))/4 + (1f/5 + level)) {
							float swaySize;

							swaySize = (playScreen.game.role.id == Role.type_UncleSam) ? 8 : 10;
							swayAnimationManager.applyAnimation(this, pEB.getX() + pEB.element.width / 2, pEB.getY()
									+ pEB.element.height / 2, swaySize);
							// break leaves the loop as soon as a band matches, so at most one
							// effect fires per box.
							break;
						}
				if (i == 2)
						if (random <= i*(1f-(1f/5 + level))/4 + (1f/5 + level)) {
							float smokeSize;

							smokeSize = (playScreen.game.role.id == Role.type_UncleSam) ? 8 : 10;
							smokeAnimationManager.applyAnimation(this, pEB.getX() + pEB.element.width / 2, pEB.getY()
									+ pEB.element.height / 2, smokeSize);
							break;
						}
				if (i == 3)
					if (random <= i*(1f-(1f/5 + level))/4 + (1f/5 + level)) {
						picturePanel.playPanel.boundTimes(pEB);
						break;
					}
				if (i == 4)
					if (random <= i*(1f-(1f/5 + level))/4 + (1f/5 + level)) {
						float flashSize = 10;
						flashSize = (playScreen.game.role.id == Role.type_PunkinHead) ? 5 : 10;
						// The third argument is a random int from 0 to 3 inclusive; this branch
						// also switches slowdown on right after the flash starts.
						flashManager.applyFlash_paint(pEB.getX() + pEB.element.width / 2 + getX(),
								pEB.getY() + pEB.element.height / 2, MathUtils.random(0, 3), flashSize);
						setSlowDown(true);
						break;
					}
			}
		
		AudioProcess.playSound("audio/magicbox.ogg", 1f);
	}

	/** 显示被攻击效果 */
	public void showAttackedEffect() {
		// Effect size is the table value for the current level of the incVsTime skill plus 10.
		// MathUtils.random(2) returns 0, 1 or 2, so smoke is chosen one time in three and flash
		// otherwise. For smoke, 400 - getX() turns x = 400 in the parent's coordinates into this
		// group's local x.
		final float effectSize = Skill.skill_level_effect[Skill.type_incVsTime][Setting.skill_levels[Skill.type_incVsTime]] + 10;
		if (MathUtils.random(2) == 0)
			smokeAnimationManager.applyAnimation(this, 400 - getX(), 240, effectSize);
		else
			flashManager.applyFlash(400, 240, 2, effectSize);
	}

	/** 被boss攻击 */
	public void attackedByBoss() {
		// 三分之一概率被烟包围
		if (MathUtils.random(2) == 0)
			smokeAnimationManager.applyAnimation(this, 400 - getX(), 240, 10);
		else
			flashManager.applyFlash(400, 240, 2, 10);

	}

	/**
	 * Removes slowdown, flash, smoke and sway; coin effects in boundCoinsManager keep running.
	 */
	public void initState() {
		cleanUp_propEffect();
	}
}
