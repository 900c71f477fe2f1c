/*
 * Tracks unlocked achievements as 0 or 1 per id in Setting.achievement_state and queues newly
 * unlocked ids for display. After a game, hasUnlock_newAchs lists the locked ids and tests each
 * one against counters in Setting. The UI then drains the queue through getShowAchievementId until
 * it returns -1. Skill and role methods unlock ids 22 to 24 and 25 upward, and clear the queue
 * first. All state is static and shared.
 */
package com.fd.ui.manager;

import com.fd.resource.Setting;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.AchievementElement;

import java.util.ArrayList;
import com.fd.world.GameState;

public class AchievementManager {

	static ArrayList<Integer> lockAchievements = new ArrayList<Integer>();
	
	/**
	 * Unlock queue, read from the front by getShowAchievementId.
	 */
	static ArrayList<Integer> new_unlockAchs = new ArrayList<Integer>();
	
	/**
	 * 得到当前还未解锁的成就
	 */
	public static void getLockAchievements(){
		lockAchievements.clear();
		for (int i  = 0; i < Setting.achievement_state.length; i++) {
			if (Setting.achievement_state[i] == 0) {
				lockAchievements.add(i);
			} else {
				System.out.println("i unclock="+i);
			}
		}
	}
	
	/**
	 * 利用成就的存档,对当前成就进行
	 * @param pp
	 * @return true,表示有成就完成,需要显示UI
	 */
	public static boolean hasUnlock_newAchs(PlayPanel pp) {
		// Cleared first so that only the unlocks from this check are reported.
		new_unlockAchs.clear() ;
		getNew_unLockAchs(pp);
		if (new_unlockAchs.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 当前游戏是否解锁任意当前未解锁的成就
	 */
	public static void getNew_unLockAchs(PlayPanel pp) {
		
		getLockAchievements(); 
		System.out.println("size=="+lockAchievements.size());
		
		boolean isFinished = false; 
		// 游戏状态 3 表示本局已完成
		if (pp.screen.gameState.state == GameState.victory) {
			isFinished = true;
		}
		
		// Several ids can unlock in one pass, queued in id order; for example, open_magicNum going
		// from 2 to 10 between checks unlocks both 2 and 3.
		for (int i = 0 ; i < lockAchievements.size() ; i++) {
			int id = lockAchievements.get(i);
			if (id == 0){ 		//完成图像
				if (isFinished == true) {
					unlockAchievement(id);
				}
			} else if (id == 1) { //0误差完成10次
				if (isFinished == true) {
					if (pp.gameStateData.errorNum == 0) {
						if (pp.isStoryMode()) {
							// Rises once per call for a won, error-free story game, and stops
							// rising once id 1 is unlocked, since the id then leaves the locked
							// list.
							Setting.noErrorNum++;
							if (Setting.noErrorNum >= 10) {
								unlockAchievement(id);
							}
						}
					}
				}
			} else if (id == 2 ) { //使用3个万能魔术
				// Ids 2 to 4 share one counter, with thresholds 3, 10 and 100.
				if (Setting.open_magicNum >= 3) {
					unlockAchievement(id);
				}
			} else if (id == 3) {
				if (Setting.open_magicNum >= 10) {
					unlockAchievement(id);
				}
			} else if (id == 4) {
				if (Setting.open_magicNum >= 100) {
					unlockAchievement(id);
				}
			} else if (id == 5) {
				if (isFinished == true) {
					if (pp.gameStateData.getStarNum() == 3) {
						if (pp.isStoryMode()) {
							Setting.threeStarNum++;
							if (Setting.threeStarNum >= 10) {
								unlockAchievement(id);
							}
						}
					}
				}
			} else if (id == 6) { /* 在极短时间*/
				// Like ids 1 and 5, only a finished story game with a cost time under 50 counts
				// toward the 10.
				float costTime = pp.timer.getCostTime();
				if (isFinished == true && costTime < (50)) {
					if (pp.isStoryMode()) {
						Setting.fiftyNum++;
						if (Setting.fiftyNum >= 10) {
							unlockAchievement(id);
						}
					}
				}
			} else if (id == 7) {
				if (Setting.find_ClockNum >= 10) {
					unlockAchievement(id);
				}
			} else if (id == 8) {
				if (Setting.find_ClockNum >= 100) {
					unlockAchievement(id);
				}
			} else if (id == 9) {
				if (Setting.find_ClockNum >= 500) {
					unlockAchievement(id);
				}
			} else if (id == 10) {
				// Ids 10 to 21 use three prop counters with four ids each, at thresholds 10, 50,
				// 100 and 1000.
				if (Setting.usedEyePropNum >= 10) {
					unlockAchievement(id);
				}
			} else if (id == 11) {
				if (Setting.usedEyePropNum >= 50) {
					unlockAchievement(id);
				}
			} else if (id == 12) {
				if (Setting.usedEyePropNum >= 100) {
					unlockAchievement(id);
				}
			} else if (id == 13) {
				if (Setting.usedEyePropNum >= 1000) {
					unlockAchievement(id);
				}
			} else if (id == 14) {
				if (Setting.usedTimePropNum >= 10) {
					unlockAchievement(id);
				}
			} else if (id == 15) {
				if (Setting.usedTimePropNum >= 50) {
					unlockAchievement(id);
				}
			} else if (id == 16) {
				if (Setting.usedTimePropNum >= 100) {
					unlockAchievement(id);
				}
			} else if (id == 17) {
				if (Setting.usedTimePropNum >= 1000) {
					unlockAchievement(id);
				}
			} else if (id == 18) {
				if (Setting.usedWipePropNum >= 10) {
					unlockAchievement(id);
				}
			} else if (id == 19) {
				if (Setting.usedWipePropNum >= 50) {
					unlockAchievement(id);
				}
			} else if (id == 20) {
				if (Setting.usedWipePropNum >= 100) {
					unlockAchievement(id);
				}
			} else if (id == 21) {
				if (Setting.usedWipePropNum >= 1000) {
					unlockAchievement(id);
				}
			}
		}
	}
	
	/**
	 * Does not check that the id was still locked; getA_achievement does the same.
	 */
	public static void unlockAchievement(int id) {
		Setting.achievement_state[id] = 1;
		new_unlockAchs.add(id);
	}
	
	public static int getShowAchievementId () {
		// An empty queue gives -1; otherwise the head is removed and returned, so [2, 3] yields 2,
		// then 3, then -1.
		int result = 1;
		if (new_unlockAchs.size() > 0) {
			result = new_unlockAchs.get(0);
			new_unlockAchs.remove(0);
		} else {
			result = -1;
		}
		return result;
	}
	
	public static void getA_achievement(int id) {
		Setting.achievement_state[id] = 1;
		new_unlockAchs.add(id);
	}
	
	/**
	 * 
	 * @param roleId 角色类型id
	 * @param showAch 是否因初次购买人物显示成就
	 */
	public static void getA_roleAchievement(int roleId, boolean showAch) {
		new_unlockAchs.clear();
		
		// 角色成就从编号 25 开始
		int id = (roleId) + 25;
		// Role 0 maps to id 25, and role 2 to id 27.
		Setting.achievement_state[id] = 1;
		new_unlockAchs.add(id);
		//重复购买返还金币
		if (showAch == false) {
			// The reward is parsed from column 1 of the describe row, so non-numeric text throws
			// NumberFormatException.
			int num = Integer.parseInt(AchievementElement.describe[id][1]);
			Setting.coinNum += num;
		}
	}
	
	/**
	 * 
	 * @param skillLevel 技能等级
	 * @return true表示解锁了新成就,false表示没
	 */
	public static boolean getA_skillAchievement(int skillLevel) {
		new_unlockAchs.clear();
		int skillID = -1;
		// Any other level returns false, though the queue has already been cleared.
		if (skillLevel == 1 || skillLevel == 5) {
			int oneNum = 0;
			int fiveNum = 0;
			for (int i = 0; i < Setting.skill_levels.length; i++) {
				if (Setting.skill_levels[i] == 1) {
					oneNum++;
				} else if (Setting.skill_levels[i] == 5) {
					fiveNum++;
				}
			}
			// At most one id unlocks per call, checked in this order: 22 for exactly one skill at
			// level 1, 23 for exactly one at level 5, and 24 for seven at level 5.
			if (oneNum == 1 && Setting.achievement_state[22] == 0) {
				skillID = 22;
				Setting.achievement_state[skillID] = 1;
				new_unlockAchs.add(skillID);
				return true;
			} else if (fiveNum == 1 && Setting.achievement_state[23] == 0) {
				skillID = 23;
				Setting.achievement_state[skillID] = 1;
				new_unlockAchs.add(skillID);
				return true;
			} else if (fiveNum == 7 && Setting.achievement_state[24] == 0) {
				skillID = 24;
				Setting.achievement_state[skillID] = 1;
				new_unlockAchs.add(skillID);
				return true;
			}
		}
		return false;
	}
	
	public static void boundCoins(int Id) {
		// Adds the reward without changing the unlock state.
		int num = Integer.parseInt(AchievementElement.describe[Id][1]);
		Setting.coinNum += num;
	}

}
