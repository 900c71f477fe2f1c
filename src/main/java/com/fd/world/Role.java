/*
 * Represents the player's chosen character as a scene2d actor. The default constructor fills
 * shared static icon tables by texture name and, once Setting marks a role as created, adopts the
 * saved role id. setId writes the choice back to Setting, draw renders the big portrait of
 * Setting's selected role, and moveUp and moveDown queue each other to bob the actor. Static
 * tables hold skill text, role text and title experience thresholds, and the two progress methods
 * use those thresholds to compute progress toward the next title.
 */
package com.fd.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.resource.Setting;

public class Role extends Actor {
	public static final int type_HotMama = 0;
	public static final int type_UncleSam = 1;
	public static final int type_PunkinHead = 2;
	public static final int type_MagicGirl = 3;
	public static final int type_Alien = 4;
	public static final int type_ZobileGirl = 5;
	public static final int type_PunkBoy = 6;
	public static final int type_WereWolf = 7;

	final static int skill_DecNastyTime = 0;
	final static int skill_IncCoinProbability = 1;
	final static int skill_DecFaecasTime = 2;
	final static int skill_IncCoinLevelTime = 3;
	final static int skill_IncStoryModeTime = 4;
	final static int skill_FaecasAsToCoin = 5;
	final static int skill_EndlessModeTime = 6;
	final static int skill_FaecasAsToTime = 7;
	public int id;
	public TextureRegion icon;

	public TextureRegion icon_light;
	/**
	 * Shared by all instances and indexed by role id 0..7; each constructor call with no arguments
	 * reloads every entry.
	 */
	public static final TextureRegion[] icons = new TextureRegion[8];
	public static final TextureRegion[] icons_big = new TextureRegion[8];
	public static final TextureRegion[] icons_light = new TextureRegion[8];

	public Role() {
		// (re)load the shared role icon tables
		for (int i = 0; i < icons.length; i++) {
			// Texture names are one-based, so role id 0 maps to the region suffixed 1.
			icons[i] = Resource.getTexRegionByName("sp_pl" + (i + 1));
			icons_big[i] = Resource.getTexRegionByName("sp_p" + (i + 1));
			icons_light[i] = Resource.getTexRegionByName("sp_pll" + (i + 1));
		}
		// Without a created role, id stays 0 and both icon fields stay null.
		if (Setting.isCreatedRole) {
			id = Setting.selectedRoleId;
			icon = icons[id];
			icon_light = icons_light[id];
		}
	}
	/**
	 * Sets only the position; the id, icon fields and icon tables are left as they are, so drawing
	 * relies on the tables having been filled by the no-argument constructor.
	 */
	public Role(float x, float y) {
		setX(x);
		setY(y);
	}
	/**
	 * Valid ids are 0..7; Setting is written before the array lookups, so an out-of-range id still
	 * changes the saved selection before the exception.
	 */
	public void setId(int id) {
		Setting.selectedRoleId = id;
		this.id = id;
		icon = icons[id];
		icon_light = icons_light[id];
	}

	public void setIcon(TextureRegion mIcon) {
		this.icon = mIcon;
	}
	public TextureRegion getIcon() {
		return icon;
	}

	public void moveUpAndDown() {
		moveUp();
	}

	/**
	 * Rises 10 units over 0.5 s, then queues moveDown, which queues moveUp again, so the bobbing
	 * never ends on its own; each extra call starts another parallel chain.
	 */
	public void moveUp() {
		addAction(Actions.sequence(Actions.moveBy(0, 10f, 0.5f, Interpolation.linear), Actions.run(new Runnable() {

			@Override
			public void run() {
				moveDown();
			}

		})));
	}
	public void moveDown() {
		addAction(Actions.sequence(Actions.moveBy(0, -10f, 0.5f, Interpolation.linear), Actions.run(new Runnable() {

			@Override
			public void run() {
				moveUp();
			}

		})));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Reads Setting.selectedRoleId rather than this.id, so every Role draws the portrait of
		// the currently selected role.
		batch.draw(icons_big[Setting.selectedRoleId], getX(), getY());
		super.draw(batch, parentAlpha);
	}
	public static final String[] skill_describe = { "20% more chance to get coins from boxes",
			"Dirty thing last 20% less time", "Paint will last 50% less time",
			"50% more time for playing treasure levels", "10 more seconds for init time",
			"Paint elements is coin elements now", "Much longer time limits in Endless game",
			"Paint elements is time elements now", };


	public static final String[] role_describe = { "I am a super hot mama. I love food, but never let me cook!",
			"I like dringking hot wine by the fire. What about you?", "Give me your candy. Or I'll bite off your chin!",
			"Come here baby, let me show you the magic power!",
			"I am an alien ambassador. I love French fries, cola, and mashed potatoes!",
			"I want brains salad with juice bones ......", "I like weird things. My friends call me crazy rock!",
			"I'm good at fighting. My wish is to see the full moon and to find a wife." };
	/**
	 * Each row is one title; only column 4, the total experience for that title, is read by the
	 * progress methods.
	 */
	public static final String[][] title_describe = new String[][] { { "Starlet", "1", "1", "100", "5" },
			{ "Junior", "2", "2", "200", "15" }, { "Assistant", "3", "1", "300", "30" },
			{ "Practician", "5", "2", "400", "50" }, { "Senior", "1", "3", "500", "70" },
			{ "Veteran", "2", "3", "600", "100" }, { "Hero", "3", "3", "700", "140" },
			{ "Celebrity", "5", "5", "800", "200" }, };

	/*
	 * old count method
	 */
	public static float getTitleProgress_old(int titleId, int hasExp) {
		float rs = 0f;
		// titleId -1 means no title yet, with a floor of 0 exp, and titleId 7 is the top title,
		// which reports 100. Example: titleId 0 with hasExp 10 gives aExp 5 and bExp 15, so (10 -
		// 5) / 10 * 100 = 50.
		if (titleId < 7) {
			int aExp = 0;
			if (titleId != -1) {
				aExp = Integer.parseInt(title_describe[titleId][4]);
			}
			int bExp = Integer.parseInt(title_describe[titleId + 1][4]);
			rs = (hasExp - aExp) / (float) (bExp - aExp) * 100;
		} else {
			rs = 100;
		}
		return rs;
	}

	public static float getTitleProgress_new(int titleId, float hasExp) {
		float rs = 0f;
		// The branches test Setting.hasTitleId while the table lookups use the titleId argument;
		// aExp is a float, so the division is done in float.
		if (Setting.hasTitleId < 7) {
			float aExp = 0;
			if (Setting.hasTitleId != -1) {
				aExp = Integer.parseInt(title_describe[titleId][4]);
			}
			int bExp = Integer.parseInt(title_describe[titleId + 1][4]);
			rs = (hasExp - aExp) / (bExp - aExp);
			System.out.println("rs==" + rs);
			rs *= 100.0f;
		} else {
			rs = 100;
		}
		return rs;
	}
}
