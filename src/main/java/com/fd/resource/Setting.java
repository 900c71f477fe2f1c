/*
 * Keeps the game's settings, purchases, role, level progress, achievements and wheel data in
 * static fields, and persists them to the private SharedPreferences file "findsomething".
 * getSharedPreferences must run first, because every load and save goes through mPreferences.
 * load() reads a few simple flags, then each read_* helper parses one stored string back into its
 * fields. save_inf() opens one editor, lets each save_* helper put its string into that shared
 * editor, and commits once. The role, level, skill, achievement and scene groups are stored as a
 * count, a percent sign and comma-separated integers, so each reader depends on its writer's
 * order.
 */
package com.fd.resource;

import android.app.Activity;
import android.content.SharedPreferences;

import com.fd.utils.FDString;
import com.fd.utils.ParserString;
import com.flurry.android.FlurryAgent;

public class Setting
{

	public static SharedPreferences mPreferences;
	/**
	 * Shared by every save_* helper, and those helpers only put values. Callers must assign it
	 * from mPreferences.edit() first and commit afterwards, as save(), save_inf(),
	 * save_baseInf_now() and tutorialOver() do.
	 */
	public static SharedPreferences.Editor editor;

	public static boolean musicOn = true;// 设置项
	public static boolean soundOn = true;
	public static boolean isTutorial = true;

	public static int propEye_Num;// 购买项
	public static int propTime_Num;
	public static int propWipe_Num;
	public static int propBomb_Num;
	public static int propLive_Num;
	public static int coinNum;

	// 角色信息
	public static int[] possessRoleStates = { 0, 0, 0, 0, 0, 0, 0, 0 };
	public static boolean isCreatedRole = false;
	public static int selectedRoleId = 0;
	public static String roleName = "jonh";

	// 任务信息
	public static int scene_levels_per = 0;
	public static int[] scene_levels_cur =
	{ 0, 0, 0, 0, 0, 0 };
	public static int[] scene_levels_allNum =
	{ 30, 30, 30, 30, 30, 30 };
	public static boolean[] scene_levels_isOver =
	{ true, true, true, true, true, true };
	/**
	 * Stars for 5 scenes of 30 levels each, indexed (sceneID - 1) * 30 + levelID - 1.
	 */
	public static int[] scene_levels_stars = new int[30 * 5];
	public static int[] skill_levels =
	{ 0, 0, 0, 0, 0, 0, 0 };

	public static int maxRecord = 0;
	// 成就信息
	public static int achievement_Num = 33;
	/**
	 * Sized once from achievement_Num when the class initializes, so later changes to that count
	 * do not resize it.
	 */
	public static int[] achievement_state = new int[achievement_Num];

	public static int open_magicNum = 0;
	public static int find_ClockNum = 0;
	public static int usedEyePropNum = 0;
	public static int usedTimePropNum = 0;
	public static int usedWipePropNum = 0;

	public static int winNum = 0;
	public static int noErrorNum = 0;// 无错通关的次数
	public static int threeStarNum = 0;
	public static int fiftyNum = 0;

	// 转盘信息
	public static long lastUsedTime = 0;// 上次转盘的时间
	public static boolean canPlay = false;// 是否可以转盘

	public static int[] scene_lockState =
	{ 0, 1, 0, 0, 0, 0 };
	public static int hasTitleId = -1;// 已有称号
	public static int maxLevel = 1;// 最大等级

	public static float exp = 0;// 人物经验值
	public static int startGameNum = 0;
	public static int versionId = 1;
	public static boolean isRate = false;

	public static boolean adFree=false;

	/**
	 * Must be called before load() or any save, since they all dereference mPreferences.
	 */
	public static void getSharedPreferences(Activity mActivity)
	{

		mPreferences = mActivity.getSharedPreferences("findsomething",
				Activity.MODE_PRIVATE);
	}

	/**
	 * Sets fixed coin and prop counts, clears all stars and achievements, and sets the first five
	 * scene states (indices 0-4) to 1, leaving index 5 as it was. Nothing is saved.
	 */
	public static void test()
	{
		propEye_Num = 1;// 购买项
		propTime_Num = 5;
		propWipe_Num = 5;
		propBomb_Num = 5;
		propLive_Num = 1;
		coinNum = 10;
		for (int i = 0; i < scene_levels_stars.length; i++)
		{
			scene_levels_stars[i] = 0;
		}
		for (int i = 0; i < achievement_state.length; i++)
		{
			achievement_state[i] = 0;
		}
		for (int i = 0; i < scene_lockState.length; i++)
		{
			if (i < 5)
			{
				scene_lockState[i] = 1;
			}
		}
	}

	public static void load()
	{
		// The key spelling "tutiral" matches the one tutorialOver() writes.
		isTutorial = mPreferences.getBoolean("tutiral", true);
		adFree=mPreferences.getBoolean("adFree", false);
		exp = mPreferences.getFloat("exp", 0);
		startGameNum = mPreferences.getInt("gameNum", 0);
		isRate = mPreferences.getBoolean("rate", false);
		read_baseInf();
		read_roleInf();
		read_levelInf();
		read_achievementInf();
		read_sceneInf();
		read_turntableInf();
		read_skillInf();
	}

	public static void save()
	{
		// save_baseInf writes coins and props into the base string that load() reads, through the
		// shared static editor.
		editor = mPreferences.edit();
		editor.putInt("coinNum", coinNum);
		editor.putInt("propEye_Num", propEye_Num);
		editor.putInt("propTime_Num", propTime_Num);
		editor.putInt("propWipe_Num", propWipe_Num);
		editor.putInt("propBomb_Num", propBomb_Num);
		editor.putInt("propLive_Num", propLive_Num);
		save_baseInf();
		editor.commit();
	}

	/**
	 * Scene and level numbers start at 1, so scene 2 level 3 maps to (2 - 1) * 30 + 3 - 1 = 32.
	 * Any index outside 0-149 throws ArrayIndexOutOfBoundsException, and getStar uses the same
	 * mapping.
	 */
	public static void setStar(int sceneID, int levelID, int star)
	{
		scene_levels_stars[(sceneID - 1) * 30 + levelID
				- 1] = star;
	}

	public static int getStar(int sceneID, int levelID)
	{
		return scene_levels_stars[(sceneID - 1) * 30
				+ levelID - 1];
	}

	/**
	 * Zeros the given level and every later level of the same scene, so scene 2 level 5 clears
	 * indices 34 through 59. An index outside 0-149, such as scene 6 level 1 starting at 150,
	 * sends a Flurry event and stops before writing.
	 */
	public static void resetStar(int sceneID, int levelID)
	{
		for (int i = (sceneID - 1) * 30 + levelID - 1; i < sceneID
				* 30; i++)
		{

			if (i >= 150 || i < 0)
			{
				FlurryAgent.onEvent("resetStar error: sceneId...=\t " + sceneID
						+ " levelId=" + levelID);
				break;
			}
			scene_levels_stars[i] = 0;
		}
	}

	/**
	 * Writes every group in one editor session so a single commit stores them together. The
	 * helpers must run after edit() because they write through the shared editor.
	 */
	public static void save_inf()
	{
		editor = mPreferences.edit();
		save_baseInf();
		save_roleInf();
		save_levelInf();
		save_achievementInf();
		save_sceneInf();
		save_turntableInf();
		save_skillInf();
		editor.putFloat("exp", exp);
		editor.putInt("gameNum", startGameNum);
		editor.putInt("version", versionId);
		editor.putBoolean("rate", isRate);
		editor.commit();
	}

	/**
	 * Packs 19 values in a fixed order: the sound and music flags as 1/0, coins, five props, the
	 * magic and clock counts, three used-prop counts, title id, max level, then the win, no-error,
	 * three-star and fifty counts. read_baseInf reads them back by position.
	 */
	public static void save_baseInf()
	{
		FDString builder = new FDString();
		if (soundOn)
		{
			builder.add("1,");
		} else
		{
			builder.add("0,");
		}
		if (musicOn)
		{
			builder.add("1,");
		} else
		{
			builder.add("0,");
		}
		builder.add(coinNum + ",");
		builder.add(propEye_Num + ",");
		builder.add(propTime_Num + ",");
		builder.add(propWipe_Num + ",");
		builder.add(propBomb_Num + ",");
		builder.add(propLive_Num + ",");
		builder.add(open_magicNum + ",");
		builder.add(find_ClockNum + ",");
		builder.add(usedEyePropNum + ",");
		builder.add(usedTimePropNum + ",");
		builder.add(usedWipePropNum + ",");
		builder.add(hasTitleId + ",");
		builder.add(maxLevel + ",");

		builder.add(winNum + ",");
		builder.add(noErrorNum + ",");
		builder.add(threeStarNum + ",");

		builder.add(fiftyNum + "");

		String baseInf = builder.getNum() + "%" + builder.getString();
		editor.putString("base", baseInf);
	}

	public static void read_baseInf()
	{
		String baseInf = mPreferences.getString("base", "");
		// An absent key yields the empty default, which sends control to the first-run values
		// below.
		if (baseInf != null && !baseInf.equals(""))
		{
			int[] temp = ParserString.getInts(baseInf);
			if (temp[0] == 1)
			{
				soundOn = true;
			} else
			{
				soundOn = false;
			}
			if (temp[1] == 1)
			{
				musicOn = true;
			} else
			{
				musicOn = false;
			}
			coinNum = temp[2];
			propEye_Num = temp[3];
			propTime_Num = temp[4];
			propWipe_Num = temp[5];
			propBomb_Num = temp[6];
			propLive_Num = temp[7];
			open_magicNum = temp[8];
			find_ClockNum = temp[9];
			usedEyePropNum = temp[10];
			usedTimePropNum = temp[11];
			usedWipePropNum = temp[12];
			hasTitleId = temp[13];
			maxLevel = temp[14];
			// Only a full 19-value string sets the last four counters; a 15-value string leaves
			// them at their current values.
			if (temp.length == 19)
			{
				winNum = temp[15];
				noErrorNum = temp[16];
				threeStarNum = temp[17];
				fiftyNum = temp[18];
			}
		} else
		{
			// First run gives 500 coins and 3 of each prop; the other fields keep their
			// initializers.
			soundOn = true;
			musicOn = true;
			coinNum = 500;
			propEye_Num = 3;
			propTime_Num = 3;
			propWipe_Num = 3;
			propBomb_Num = 3;
			propLive_Num = 3;
		}

	}

	public static void save_roleInf()
	{
		editor.putString("rolename", roleName);
		// save possessRoleStates
		String roleInf = possessRoleStates.length + 2 + "%";
		for (int i = 0; i < possessRoleStates.length; i++)
		{
			roleInf += possessRoleStates[i] + ",";
		}
		if (isCreatedRole)
		{
			roleInf += "1,";
		} else
		{
			roleInf += "0,";
		}
		roleInf += selectedRoleId;
		editor.putString("role", roleInf);

	}

	public static void read_roleInf()
	{
		roleName = mPreferences.getString("rolename", "john");
		String roleInf = mPreferences.getString("role", "");
		// An empty role string leaves the states, created flag and selected id at their current
		// values.
		if (roleInf != null && !roleInf.equals(""))
		{
			int[] temp = ParserString.getInts(roleInf);
			for (int i = 0; i < possessRoleStates.length; i++)
			{
				possessRoleStates[i] = temp[i];
			}
			if (temp[possessRoleStates.length] == 1)
			{
				isCreatedRole = true;
			} else
			{
				isCreatedRole = false;
			}
			selectedRoleId = temp[possessRoleStates.length + 1];
		}
	}

	public static void save_levelInf()
	{
		// The count is 163: 6 current levels, 6 finished flags, 150 stars and maxRecord, written
		// in that order.
		String levelInf = scene_levels_stars.length + 12 + 1 + "%";
		for (int i = 0; i < scene_levels_cur.length; i++)
		{
			levelInf += scene_levels_cur[i] + ",";
		}
		for (int i = 0; i < scene_levels_isOver.length; i++)
		{
			if (scene_levels_isOver[i])
			{
				levelInf += "1,";
			} else
			{
				levelInf += "0,";
			}
		}
		for (int i = 0; i < scene_levels_stars.length; i++)
		{
			levelInf += scene_levels_stars[i] + ",";
		}
		levelInf += maxRecord;
		editor.putString("level", levelInf);

	}

	public static void read_levelInf()
	{
		String levelInf = mPreferences.getString("level", "");
		if (levelInf != null && !levelInf.equals(""))
		{
			int[] temp = ParserString.getInts(levelInf);
			for (int i = 0; i < scene_levels_cur.length; i++)
			{
				scene_levels_cur[i] = temp[i];
			}
			// Positions are fixed: temp[0-5] hold current levels, temp[6-11] finished flags (12 -
			// 6 = 6 is the start), temp[12-161] stars and temp[162] maxRecord. The constant 12
			// holds only while both six-entry arrays keep that size.
			for (int i = 12 - scene_levels_cur.length; i < 12; i++)
			{
				if (temp[i] == 1)
				{
					scene_levels_isOver[i - (12 - scene_levels_cur.length)] = true;
				} else
				{
					scene_levels_isOver[i - (12 - scene_levels_cur.length)] = false;
				}
			}
			for (int i = 12; i < 12 + scene_levels_stars.length; i++)
			{
				scene_levels_stars[i - 12] = temp[i];
			}
			maxRecord = temp[scene_levels_stars.length + 12];
		} else
		{
			for (int i = 0; i < scene_levels_stars.length; i++)
			{
				scene_levels_stars[i] = 0;
			}
		}
	}

	public static void save_skillInf()
	{
		// Writes "7%" and then the seven levels, with commas between them and none after the last.
		String skillInf = skill_levels.length + "%";
		for (int i = 0; i < skill_levels.length; i++)
		{
			if (i != skill_levels.length - 1)
			{
				skillInf += skill_levels[i] + ",";
			} else
			{
				skillInf += skill_levels[i];
			}
		}
		editor.putString("skill", skillInf);

	}

	public static void read_skillInf()
	{
		String skillInf = mPreferences.getString("skill", "");
		if (skillInf != null && !skillInf.equals(""))
		{
			int[] temp = ParserString.getInts(skillInf);
			// Copies the first skill_levels.length values, so the parsed array must hold at least
			// seven.
			for (int i = 0; i < skill_levels.length; i++)
			{
				skill_levels[i] = temp[i];
			}
		}
	}

	public static void save_achievementInf()
	{
		String achievementInf = achievement_state.length + "%";
		for (int i = 0; i < achievement_state.length; i++)
		{
			if (i != achievement_state.length - 1)
			{
				achievementInf += achievement_state[i] + ",";
			} else
			{
				achievementInf += achievement_state[i];
			}

		}
		editor.putString("achievement", achievementInf);
	}

	public static void read_achievementInf()
	{
		String achievementInf = mPreferences.getString("achievement", "");
		int len;
		if (achievementInf != null && !achievementInf.equals(""))
		{
			int[] temp = ParserString.getInts(achievementInf);
			// Copies only as many entries as both arrays share. A stored 30-value list fills
			// indices 0-29 and leaves 30-32 unchanged, and a longer list is cut at 33.
			if (temp.length < achievement_state.length)
			{
				len = temp.length;
			} else
			{
				len = achievement_state.length;
			}
			for (int i = 0; i < len; i++)
			{
				achievement_state[i] = temp[i];
			}
		}else{
			// With no saved achievements every state is reset to 0.
			for(int i=0;i<achievement_state.length;i++){
				achievement_state[i]=0;
			}
		}
	}

	public static void save_sceneInf()
	{
		String sceneInf = scene_lockState.length + "%";
		for (int i = 0; i < scene_lockState.length; i++)
		{
			if (i != scene_lockState.length - 1)
			{
				sceneInf += scene_lockState[i] + ",";
			} else
			{
				sceneInf += scene_lockState[i];
			}

		}
		editor.putString("scene", sceneInf);
	}

	public static void read_sceneInf()
	{
		String sceneInf = mPreferences.getString("scene", "");
		if (sceneInf != null && !sceneInf.equals(""))
		{
			int[] temp = ParserString.getInts(sceneInf);
			int len;
			// Uses the same bounded copy as achievements, but with no saved string the initial
			// lock states stay instead of being zeroed.
			if (temp.length < scene_lockState.length)
			{
				len = temp.length;
			} else
			{
				len = scene_lockState.length;
			}
			for (int i = 0; i < len; i++)
			{
				scene_lockState[i] = temp[i];
			}
		}
	}

	public static void save_turntableInf()
	{
		// The last wheel time is stored as a long, and read_turntableInf reads it back with a
		// default of 0 and canPlay with false.
		editor.putLong("turntable", lastUsedTime);
		editor.putBoolean("canPlay", canPlay);
	}

	public static void read_turntableInf()
	{
		lastUsedTime = mPreferences.getLong("turntable", 0);
		canPlay = mPreferences.getBoolean("canPlay", false);
	}

	public static void save_skillInf_now()
	{

	}

	public static void save_roleInf_now()
	{

	}

	public static void save_levelInf_now()
	{

	}

	/**
	 * Persists adFree and the base string in one commit, so coin and prop changes survive without
	 * a full save_inf().
	 */
	public static void save_baseInf_now()
	{
		editor = mPreferences.edit();
		editor.putBoolean("adFree", adFree);
		save_baseInf();
		editor.commit();
	}

	/**
	 * Adds to the balance and commits it immediately; a negative argument lowers it.
	 */
	public static void purchaseCoins(int buycoins)
	{
		coinNum += buycoins;
		save_baseInf_now();
	}

	/**
	 * Commits the scene lock states together with the cleared tutorial flag, so the next load()
	 * sets isTutorial to false.
	 */
	public static void tutorialOver()
	{
		editor = mPreferences.edit();
		save_sceneInf();
		editor.putBoolean("tutiral", false);
		editor.commit();
	}
}
