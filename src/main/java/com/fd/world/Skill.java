/*
 * Models one purchasable upgrade whose type indexes parallel static tables for cost, effect and
 * description, while its current level lives in Setting.skill_levels. update spends coins from
 * Setting to raise the level by one, then asks AchievementManager whether the new level earns an
 * achievement and tells the menu or play screen to show it. When coins fall short, it sends that
 * screen to the coin shop instead.
 */
package com.fd.world;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.ui.manager.AchievementManager;

public class Skill {
	public static final int type_increaseTime = 0;
	public static final int type_addCoins = 1;
	public static final int type_decCdTime = 3;
	public static final int type_decPunishTime = 2;
	public static final int type_incVsTime = 4;
	public static final int type_incWinAward = 5;
	public static final int type_incEndlessTime = 6;
	public static final int NUM = 7;
	/**
	 * Rows are indexed by type and columns by level 0..5; column 0 is 0 because every skill starts
	 * at level 0.
	 */
	public static int[][] skill_level_cost = { { 0, 4000, 8000, 16000, 40000, 80000 },
			{ 0, 2000, 4000, 8000, 20000, 40000 }, { 0, 2000, 4000, 8000, 20000, 40000 },
			{ 0, 3000, 6000, 12000, 30000, 60000 }, { 0, 3000, 6000, 12000, 30000, 60000 },
			{ 0, 3000, 6000, 12000, 30000, 60000 }, { 0, 4000, 8000, 16000, 40000, 80000 }, };
	/**
	 * Effect amount per type and level, formatted with a sign by getEffectString.
	 */
	public static int[][] skill_level_effect = { { 0, 10, 20, 30, 40, 50 }, { 0, 2, 4, 6, 8, 10 }, { 0, 1, 2, 3, 4, 5 },
			{ 0, 2, 4, 6, 9, 12 }, { 0, 5, 10, 15, 20, 25 }, { 0, 5, 10, 15, 20, 25 }, { 0, 15, 30, 45, 60, 75 }, };
	public static String[] skill_describe = { "Increase game init time.", "Finish a stage, more coins added.",
			"Find wrong things, punish less time.", "Make item cooldown time shorter.", "Increase VS item last time.",
			"Increase game win award.", "Increase endless game time limit." };

	public int type = 0;
	public TextureRegion tex;
	public Skill(int type) {
		this.type = type;
		// Texture names are one-based, so type 0 loads r_skill1.
		tex = Resource.getTexRegionByName("r_skill" + (type + 1));
	}
	public void update(Screen screen) {
		// Level 5 is the cap, and at the cap the call does nothing. Example: type 1 at level 2
		// needs the column 3 cost of 8000 coins.
		if (Setting.skill_levels[type] < 5) {
			int cost = Skill.skill_level_cost[type][(Setting.skill_levels[type] + 1)];
			if (Setting.coinNum >= cost) {
				Setting.skill_levels[type]++;
				Setting.coinNum -= cost;
				triggerAchievement(screen);
			} else {
				if (screen instanceof MenuScreen) {
					((MenuScreen) screen).go2CoinShop();
				} else {
					if (screen instanceof PlayScreen) {
						((PlayScreen) screen).go2CoinShop();
					}
				}
			}
		}
	}
	public String getEffectString(int level) {
		// Only the cooldown and punishment types get a minus sign; for example, type 3 at level 4
		// yields -9.
		boolean plus = (type == Skill.type_decCdTime || type == Skill.type_decPunishTime) ? false : true;
		return (plus ? "+" : "-") + Skill.skill_level_effect[type][level];
	}
	/**
	 * Receives the level after the increment, so update must call it only after raising the level.
	 */
	public void triggerAchievement(Screen screen) {
		if (AchievementManager.getA_skillAchievement(Setting.skill_levels[type])) {
			if (screen instanceof PlayScreen)
				((PlayScreen) screen).onAchShow_bySkill();
			else if (screen instanceof MenuScreen)
				((MenuScreen) screen).onAchShow_bySkill();
		}
	}
}
