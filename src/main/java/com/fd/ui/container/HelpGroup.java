/*
 * Renders a static help page with three numbered sections, each drawn straight onto the
 * SpriteBatch at fixed offsets from the group's position: special items, ways to get stronger, and
 * game modes. The constructor loads every texture region once through initUIs. Each draw call then
 * paints text, divider lines and the coin picture, then icons, and finally the group's children on
 * top. All text goes through the shared Resource.wordsFont, so each helper sets the font colour
 * before it writes.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.fd.resource.Resource;
import com.fd.utils.DrawStringUtil;

public class HelpGroup extends FDGroup {
	/**
	 * Static, so every HelpGroup shares this array and each new instance refills it. Slots 0-3
	 * hold the four bucket frames, and slots 4-7 hold the gold, hourglass, bomb and treasure box
	 * regions.
	 */
	public static TextureRegion[] propEle_Icons = new TextureRegion[8];
	TextureRegion[] prop_Icons = new TextureRegion[5];
	TextureRegion spanLine;
	TextureRegion coinIcons;
	TextureRegion[] skill_Icons = new TextureRegion[7];
	TextureRegion[] role_Icons = new TextureRegion[8];
	
	String part2_text1 = "These Special powerups can help you win. You can buy them in the shop.";
	String part2_text2 = "Click on your character to Enter your data panel." +
			" Then Select POWER to view your skills. Upgrade your skills can" +
			" make you more powerful!";
	String part2_text3 = "Unlock new characters with powerful skills. They are a group of funny guys.";
	String part3_text1 = "You can travel the amazing Find Objects world!" + 
			" Just find all the target objects before the time runs out." +
			" You should upgrade your skills to pass the level and beat the boss!"
			+ " You have to use a Revival Potion to re-challenge the current" +
			" level if you failed. Otherwise you will restart from the last checkpoint(the last coin level you passed).";
	String part3_text2 = "Try to find as more objects as you can in the limited time.";
	String part3_text3 = "Two players, one screen. Play with your friends" +
			" and challenge them in same device will be more interesting!";
	
	/**
	 * RGBA colours for the three game-mode headings in section 3; the body text under each heading
	 * is always white.
	 */
	Color storyColor = new Color(0.63529414f,0.9372549f,0.09019608f,1);
	Color endlessColor = new Color(0.40784314f,1f,0.91764706f,1);
	Color vsColor = new Color(1f,0.14509805f,0.30588236f,1);
	
	String title1 = "There are some special items. Some of them will help you and some will annoy you.";
	String title2 = "How to make yourself more powerful.";
	
	public HelpGroup(float x, float y, float width, float height) {
		super(x, y, width, height);
		initUIs();
	}

	@Override
	public void initUIs() {
		// The icon arrays must be filled here, because drawIcons reads every slot and a null
		// region would fail on the first frame.
		initPropEleIcons();
		initPropIcons();
		initSkillIcons();
		initRoleIcons();
		spanLine = Resource.getTexRegionByName("help_spanline");
		coinIcons = Resource.getTexRegionByName("help_coins");
	}
	
	private void initPropEleIcons() {
		// Loads region names "Bucket01" to "Bucket04" into slots 0-3.
		for(int i=0;i<4;i++)
			propEle_Icons[i] = Resource.props.findRegion("Bucket0" + (i + 1));
		propEle_Icons[4] = Resource.props.findRegion("Gold02");
		propEle_Icons[5] = Resource.props.findRegion("Hourglass01");
		propEle_Icons[6] = Resource.props.findRegion("Bomb01");
		propEle_Icons[7] = Resource.props.findRegion("TreasureBox01");
	}
	
	private void initPropIcons() {
		for(int i=0;i<prop_Icons.length;i++)
			prop_Icons[i] = Resource.getTexRegionByName("play_prop" + (i + 1));
	}
	
	private void initSkillIcons() {
		for(int i=0;i<skill_Icons.length;i++)
			skill_Icons[i] = Resource.getTexRegionByName("r_skill" + (i + 1));
	}
	
	private void initRoleIcons() {
		for(int i=0;i<role_Icons.length;i++)
			role_Icons[i] = Resource.getTexRegionByName("sp_pl" + (i + 1));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawText(batch);
		drawSpanLineAndcoins(batch);
		drawIcons(batch);
		// Called last so that child actors draw over the hand-painted text and icons.
		super.draw(batch, parentAlpha);
	}
	
	private void drawText(SpriteBatch batch) {
		drawText_part1(batch);
		drawText_part2(batch);
		drawText_part3(batch);
	}
	
	private void drawIcons(SpriteBatch batch) {
		drawIcons_part1(batch);
		drawIcons_part2(batch);
	}
	
	private void drawSpanLineAndcoins(SpriteBatch batch) {
		// Draws two dividers, one above section 2 (y 1190) and one above section 3 (y 580).
		drawSpanLine(batch, 14, 1190);
		drawSpanLine(batch, 20, 580);
		batch.draw(coinIcons, getX()+220, getY()+810);
	}
	
	private void drawText_part1(SpriteBatch batch) {
		// The y values of the cells step down the page, and their x values put each text beside
		// its icon from drawIcons_part1.
		drawTitle(batch, 20, 1687, 600, "1.", title1);
		drawTextCell(batch, 445, 1600, 240, "Color paint:", "It will cover the screen. Don't touch it.");
		drawTextCell(batch, 165, 1480, 250, "Gold heap:", "Extra coins. Click to get them.");
		drawTextCell(batch, 165, 1380, 250, "hourglass:", "Extra time. Click to get it.");
		drawTextCell(batch, 165, 1270, 250, "Bomb:", "It will explode. Don't touch it.");
		drawTextCell(batch, 490, 1300, 240, "Mysterious box:", "May be any of the above. Click to open it.");
	}
	
	private void drawText_part2(SpriteBatch batch) {
		drawTitle(batch, 20, 1163, 600, "2.", title2);
		drawTextCell(batch, 300, 1100, 370, "Buy powerups:", part2_text1);
		drawTextCell(batch, 70, 770, 300, "Upgrade your skills:", part2_text2);
		drawTextCell(batch, 380, 700, 310, "Unlock new characters:", part2_text3);
	}
	
	private void drawText_part3(SpriteBatch batch) {
		drawTitle(batch, 20, 560, 600, "3.", "Game Modes:");
		drawTextCell_color(batch, 60, 505, 650, "Story Mode:", part3_text1, storyColor);
		drawTextCell_color(batch, 60, 280, 650, "Endless Mode:", part3_text2, endlessColor);
		drawTextCell_color(batch, 60, 200, 650, "Vs Mode:", part3_text3, vsColor);
	}
	
	/**
	 * Working cursor for drawIcons_part1. It is reset at the start of each call, so it does not
	 * drift from frame to frame.
	 */
	float iconY = 0;
	private void drawIcons_part1(SpriteBatch batch) {
		// Starts 62 px below the section-1 title baseline, then drops by the bucket height so the
		// bucket row's top edge sits at that line.
		iconY = 1687 - 62;
		iconY -= propEle_Icons[0].getRegionHeight();
		// Puts the four bucket frames side by side at x offsets 60, 150, 240 and 330.
		for(int i=0;i<4;i++)
			batch.draw(propEle_Icons[i], getX()+60 + 90*i, getY()+iconY);
		// Each later icon is stacked below the one before it, dropping by its own height plus a 25
		// px gap.
		iconY -= propEle_Icons[4].getRegionHeight() + 25;
		batch.draw(propEle_Icons[4], getX()+60, getY()+iconY);
		iconY -= propEle_Icons[5].getRegionHeight() + 25;
		batch.draw(propEle_Icons[5], getX()+60, getY()+iconY);
		iconY -= propEle_Icons[6].getRegionHeight() + 25;
		batch.draw(propEle_Icons[6], getX()+60, getY()+iconY);
		// The treasure box shares the bomb's row, 300 px to the right, next to its "Mysterious
		// box" text.
		batch.draw(propEle_Icons[7], getX()+60+300, getY()+iconY);
	}
	
	private void drawIcons_part2(SpriteBatch batch) {
		for(int i=0;i<prop_Icons.length;i++){
			// Prop icons 0-2 sit in a row at x 90, 150 and 210. Icons 3-4 sit 60 px lower at x 130
			// and 190, centred under the first row.
			if(i<3)
				batch.draw(prop_Icons[i], getX()+90+60*i, getY()+1070);
			else
				batch.draw(prop_Icons[i], getX()+90+40+60*(i-3), getY()+1070-60);
		}
		for(int i=0;i<skill_Icons.length;i++){
			if(i < 2)
				batch.draw(skill_Icons[i], getX()+60, getY()+880-60*i, skill_Icons[i].getRegionWidth()/2, skill_Icons[i].getRegionHeight()/2);
			else if(i < 5)
				batch.draw(skill_Icons[i], getX()+60 + 60, getY()+ 880 + 37 - 60*(i-2), skill_Icons[i].getRegionWidth()/2, skill_Icons[i].getRegionHeight()/2);
			else if(i < 7)
				batch.draw(skill_Icons[i], getX()+60+ 120, getY()+ 880 - 60*(i-5), skill_Icons[i].getRegionWidth()/2, skill_Icons[i].getRegionHeight()/2);
		}
		for(int i=0;i<role_Icons.length;i++){
			if(i<3)
				batch.draw(role_Icons[i], getX()+440 + 70*i, getY()+ 850, 60, 60);
			else if(i<6)
				batch.draw(role_Icons[i], getX()+440 - 30 + 70*(i-3), getY()+ 850 - 55, 60, 60);
			else if(i<8)
				batch.draw(role_Icons[i], getX()+440 - 60 + 70*(i-6), getY()+ 850 - 110, 60, 60);
		}
	}
	
	@Override
	public void initStates() {
		
	}
	
	private void drawTextCell_color(SpriteBatch batch, float x, float y, float width, String title, String text, Color c){
		// The returned height is subtracted from y so the wrapped body starts just under the
		// coloured heading.
		Resource.wordsFont.setColor(c);
		float h = DrawStringUtil.drawLeft(Resource.wordsFont, batch, getX()+x, getY()+y, title);
		// text 
		Resource.wordsFont.setColor(Color.WHITE);
		// The body is split on single spaces, so the wrapper only breaks lines between words.
		DrawStringUtil.drawWrapped_autoSpan_ex(Resource.wordsFont, batch, getX()+x, getY()+y-h, width, text.split(" "));
	}
	
	private void drawTitle(SpriteBatch batch, float x, float y, float width, String deNum, String title){
		Resource.wordsFont.setColor(0.972549f,0.8666667f,0.39215687f,1);
		// The section number is written at x, and the title is written 40 px to its right and
		// wrapped to the given width.
		DrawStringUtil.drawLeft_down(Resource.wordsFont, batch, getX()+x, getY()+y, deNum);
		Resource.wordsFont.setColor(Color.WHITE);
		DrawStringUtil.drawWrapped_autoSpan_ex(Resource.wordsFont, batch, getX()+x + 40, getY()+y, width, title.split(" "));
	}
	
	/**
	 * Same layout as drawTextCell_color, but the heading always uses the fixed RGBA title colour.
	 */
	private void drawTextCell(SpriteBatch batch, float x, float y, float width, String title, String text){
		Resource.wordsFont.setColor(0.972549f,0.8666667f,0.39215687f,1);
		float h = DrawStringUtil.drawLeft(Resource.wordsFont, batch, getX()+x, getY()+y, title);
		Resource.wordsFont.setColor(Color.WHITE);
		DrawStringUtil.drawWrapped_autoSpan_ex(Resource.wordsFont, batch, getX()+x, getY()+y-h, width, text.split(" "));
	}
	
	private void drawSpanLine(SpriteBatch batch, float x, float y){
		// Tiles 23 copies 30 px apart, so the line covers about 690 px from x.
		for(int i=0;i<23;i++)
			batch.draw(spanLine, getX()+x + i*30, getY()+y);
	}
	
}
