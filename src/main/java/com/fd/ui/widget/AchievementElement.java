/*
 * Draws one row of the achievement list. The row shows a three-slice background, a cup icon, a
 * coin reward and wrapped description text, all taken from the describe table at the row's id.
 * Setting.achievement_state[id] == 1 selects the earned artwork and check mark; any other value
 * selects the unearned set. Textures are static and shared by every row: the first constructor
 * loads them, and destroy_static nulls them so that the next construction reloads them. Shared
 * fonts are recoloured for each draw, and numFont is reset to white afterwards.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.utils.DrawStringUtil;

public class AchievementElement extends Actor{
	/**
	 * Shared regions are loaded once, by the first instance, and cleared by destroy_static.
	 */
	public static TextureRegion ch_get;
	/**
	 * Three slices each: index 0 left cap, 1 stretched middle, 2 right cap; the name suffixes 1..3
	 * map to these indices.
	 */
	public static TextureRegion[] ch_bg = new TextureRegion[3], ch_uBg = new TextureRegion[3];
	
	public static TextureRegion ch_cup, uCh_cup;
	
	public static TextureRegion coin;
	static float coinLocX = 400, coinLocY = 10;
	public static TextureRegion add;
	
	/**
	 * Each row is {description, coin reward as a decimal string}; a row's id indexes this table,
	 * so id must lie in 0..32 for the 33 rows.
	 */
	static public final String describe[][] = {
		{"Get first win of the game.", "50"}, 
		{"Finish 10 levels in story mode with no error.", "50"}, 
		{"Open 3 magic boxes bravely.", "50"}, 
		{"Open 10 magic boxes bravely.", "100"}, 
		{"Open 100 magic boxes bravely.", "150"}, 
		{"Finish 10 levels in story mode with 3 stars.", "100"}, 
		{"Finish 10 levels in story mode in 50 seconds.", "100"}, 
		{"Find 10 clocks in story mode.", "50"}, 
		{"Find 100 clocks in story mode.", "100"}, 
		{"Find 500 clocks in story mode.", "200"}, 
		{"Use item of \"Scanning Eye\" 10 time.", "50"}, 
		{"Use item of \"Scanning Eye\" 50 time.", "100"}, 
		{"Use item of \"Scanning Eye\" 100 time.", "200"}, 
		{"Use item of \"Scanning Eye\" 1000 time.", "500"}, 
		{"Use item of \"Plus Timer\" 10 times.", "50"}, 
		{"Use item of \"Plus Timer\" 50 times.", "100"}, 
		{"Use item of \"Plus Timer\" 100 times.", "200"}, 
		{"Use item of \"Plus Timer\" 1000 times.", "500"},
		{"Use item of \"Cacuum Cleaner\" 10 times.", "50"}, 
		{"Use item of \"Cacuum Cleaner\" 50 times.", "100"}, 
		{"Use item of \"Cacuum Cleaner\" 100 times.", "200"}, 
		{"Use item of \"Cacuum Cleaner\" 1000 times.", "500"},
		{"Study a skill.", "100"}, 
		{"Upgrade a skill to the max level.", "1000"},
		{"Upgrade all skills to the max level.", "2000"},
		{"unlock character \"Hot Mama\".", "300" }, 
		{"unlock character \"Uncle Sam\".", "300" }, 
		{"unlock character \"Punkin Head\".", "400" }, 
		{"unlock character \"Magic Girl\".", "500" }, 
		{"unlock character \"Alien\".", "600"}, 
		{"unlock character \"Zombie Girl\".", "700" }, 
		{"unlock character \"Punk boy\".", "800" }, 
		{"unlock character \"Werewolf\".", "900" }, 
	};
	
	
	public int id;
	public boolean unLock = false;
	/**
	 * While true, draw skips the check mark on an earned row.
	 */
	public boolean isAnimationShow = false;
	
	
	public AchievementElement(float x, float y, float w, float h, int id) {
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initUIs();
		
		this.id = id;
  }
	
	public static void destroy_static() {
	  if (ch_bg != null) {
      for (int i = 0; i < ch_bg.length; i++) {
	      ch_bg[i] = null;
      }
    }
	  if (ch_uBg != null) {
      for (int i = 0; i < ch_uBg.length; i++) {
      	ch_uBg[i] = null;
      }
    }
	  ch_cup = null;
	  uCh_cup = null;
	  ch_get = null;
	  coin = null;
	  add = null;
  }

	private void initUIs() {
		// ch_get doubles as the loaded flag, so all regions load together once; destroy_static
		// nulls it, which lets a later instance reload them.
		if (ch_get == null) {
			ch_get = Resource.getTexRegionByName("sp_selected");
			ch_cup = Resource.getTexRegionByName("ach_ch");
			uCh_cup = Resource.getTexRegionByName("ach_uch");
			for (int i = 0; i < 3; i++) {
				ch_bg[i] = Resource.getTexRegionByName("ach_chBg" + (i + 1));
			}
			for (int i = 0; i < 3; i++) {
				ch_uBg[i] = Resource.getTexRegionByName("ach_uchBg" + (i + 1));
			}
			coin = Resource.getTexRegionByName("vt_coin");
			add = Resource.getTexRegionByName("vt_add");
		}
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Earned and unearned rows use different background slices and cups, and only earned rows
		// can show the check mark.
		if (Setting.achievement_state[id] == 1) {
			drawBg(batch, 600, 110, ch_bg);
			batch.draw(ch_cup, getX() + 22, getY() +  0);
			drawCoins(batch);
			if (!isAnimationShow )
			batch.draw(ch_get, getX() + 518, getY() + 24);
	  } else {
      drawBg(batch, 600, 110, ch_uBg);
			batch.draw(uCh_cup, getX() + 22, getY() + - 3);
			drawCoins(batch);
    }
		
		drawDescribe(batch);
		
		super.draw(batch, parentAlpha);
	}

	private void drawDescribe(SpriteBatch batch) {
	  // wordsFont is shared through Resource, so scale and colour are set before every use instead
	  // of relying on earlier state.
	  Resource.wordsFont.setScale(1);
		Resource.wordsFont.setColor(0.41960785f, 0.25490198f, 0.000f, 1);
		// Words are passed separately so the helper can wrap them inside a 390-wide column
		// starting 140 px into the row.
		DrawStringUtil.drawWrapped_autoSpan_ex(Resource.wordsFont, batch, getX() + 140, getY() + 78, 390, describe[id][0].split(" "));
	  Resource.wordsFont.setScale(1);
  }

	private void drawBg(SpriteBatch batch, float w, float h, TextureRegion[] bg) {
		for (int i = 0; i < 3; i++) {
	    // The caps keep their natural width and only the middle stretches, e.g. w=600 with 40-wide
	    // caps gives a 520-wide middle at x+40, and the right cap sits flush at x+560. Every slice
	    // is stretched to height h.
	    if (i == 0) batch.draw(bg[i], getX(), getY(), bg[i].getRegionWidth(), h);
	    if (i == 1) batch.draw(bg[i], getX() + bg[0].getRegionWidth(), getY(), w - bg[0].getRegionWidth() - bg[2].getRegionWidth(), h);
	    if (i == 2) batch.draw(bg[i], getX() + w - bg[i].getRegionWidth(), getY(), bg[i].getRegionWidth(), h);
    }
  }

	private void drawCoins(SpriteBatch batch) {
	  batch.draw(coin, getX() + 400, getY() + 4);
	  
	  //draw add
	  batch.draw(add, getX() + 400 + coin.getRegionWidth() + 5, getY() + 12);
	  
	  Resource.numFont.setColor(0.95686275f, 0.3647059f, 0.12941177f, 1);
	  // parseInt fails with NumberFormatException if a reward string is not an integer; split(" ")
	  // on the result yields a one-element array for the helper.
	  String v = "" + Integer.parseInt(describe[id][1]);
	  DrawStringUtil.drawString_alignLeft(Resource.numFont, batch, getX() + 460, getY() + 36, 2, v.split(" "));
	  // Resets the shared numFont to white so that later users of the font are not tinted.
	  Resource.numFont.setColor(1, 1, 1, 1);
  }
}
