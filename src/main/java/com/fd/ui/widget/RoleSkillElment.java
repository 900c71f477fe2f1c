/*
 * Draws one skill card in the role panel: the skill icon, the coin cost of the next level, five
 * level stars, a description and the next level's effect, with an upgrade button on top. A click
 * on the button calls skill.update(screen) only while the role panel's scroll panel is not being
 * dragged, so a swipe across the cards does not buy an upgrade. Textures live in static fields
 * shared by all cards; destroy_static clears them and the next card built reloads them.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Skill;

public class RoleSkillElment extends Group{
	Skill skill;
	public boolean isSelected=false;
  	static float goodsTex_x=0;
  	static float goodsTex_y=258;
  	
  	static TextureRegion spanLineTex;//长分割线
  	
  	static float desTex_x=0;
  	static float desTex_y=26;
  	
  	static TextureRegion coinTex;
  	static float coinTex_x=0;
  	static float coinTex_y=226;
  	
  	static TextureRegion star;
  	static TextureRegion unstar;
  	
  	static TextureRegion sbg_left;
  	static TextureRegion sbg_mid;
  	static TextureRegion sbg_right;
  	
  	float wordsWidth=120;
  	ExtendHitButton updateBtn;
  	Screen screen;
	public RoleSkillElment(float x, float y, float w, float h,Skill skill,Screen screen) {
		this.setX(x);
		this.setY(y);
		this.setWidth(w);
		this.setHeight(h);
		this.skill=skill;
		initUIs();
		// initUIs runs first; the listener reads screen only when a click arrives, by which point
		// it is set.
		this.screen=screen;
	}
	private void initUIs() {
		// spanLineTex stands for the whole set. After destroy_static nulls them, the next card
		// reloads all of them.
		if(spanLineTex==null){
			spanLineTex=Resource.getTexRegionByName("sp_span");
			sbg_left = Resource.getTexRegionByName("sp_sbg_left");
			sbg_mid = Resource.getTexRegionByName("sp_sbg_mid");
			sbg_right = Resource.getTexRegionByName("sp_sbg_right");
			coinTex=Resource.getTexRegionByName("sp_coin");
			star=Resource.getTexRegionByName("vt_star");
			unstar=Resource.getTexRegionByName("vt_unstar");
		}
		this.updateBtn = ExtendHitButton.generateBtn(38, 5,"r_updateBtn1", "r_updateBtn2");
		updateBtn.setExtend(40, 40, 10, 300);
		this.updateBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isCanResponse()){
					skill.update(screen);
					AudioProcess.playSound("audio/shopbuy.ogg", 1);
				}
				super.clicked(event, x, y);
			}
		});
		this.addActor(updateBtn);
		this.updateBtn.setVisible(true);
	}
	private boolean isCanResponse() {
		// Screens other than MenuScreen and PlayScreen have no scroll panel to check, so clicks
		// always go through.
		if(screen instanceof MenuScreen)
			return !((MenuScreen)screen).rolePanel.roleContainer.scrollPanel.isDragged;
		else if(screen instanceof PlayScreen)
			return !((PlayScreen)screen).rolePanel.roleContainer.scrollPanel.isDragged;
		return true;
	}
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		this.drawSkillInf(batch);
		this.drawStars(batch);
		this.drawDescribeInf(batch);
		super.draw(batch, alpha);
	}
	private void drawSmallBg(SpriteBatch batch){
		// The 140-wide strip is centred on the card: on a 200-wide card the left cap starts at
		// x+30, the right cap ends at x+170, and the middle stretches over whatever width the caps
		// leave.
		float roundWidth=140;//字体背景的宽度
		batch.draw(sbg_left, getX()+(getWidth()-roundWidth)/2, getY()+desTex_y, sbg_left.getRegionWidth(),sbg_left.getRegionHeight());
		batch.draw(sbg_mid, getX()+(getWidth()-roundWidth)/2+sbg_left.getRegionWidth(), getY()+desTex_y,roundWidth-(sbg_left.getRegionWidth()+sbg_right.getRegionWidth()),sbg_mid.getRegionHeight());
		batch.draw(sbg_right, getX()+(getWidth()+roundWidth)/2-sbg_right.getRegionWidth(), getY()+desTex_y, sbg_right.getRegionWidth(),sbg_right.getRegionHeight());
	}
	private void drawCostNum(SpriteBatch batch){
		batch.draw(coinTex,getX()+(getWidth()-coinTex.getRegionWidth())/2,getY()+coinTex_y);
		// numFont and wordsFont are shared, so each colour and scale change here is put back to
		// white and scale 1 afterwards.
		Resource.numFont.setColor(1, 0.7411764705f, 0, 1);
		Resource.numFont.setScale(0.9f);
		// The price shown is for the next level, capped at 5: level 3 shows the level-4 cost, and
		// level 5 keeps showing the level-5 entry.
		int nextLevel = Setting.skill_levels[skill.type]<5?Setting.skill_levels[skill.type]+1:5;
		String goodsCost=""+Skill.skill_level_cost[skill.type][nextLevel];
		DrawStringUtil.drawString_mid(Resource.numFont, batch, getX()+65, getY()+coinTex_y+4,88, 26, ""+goodsCost);
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1);

	}
	private void drawSkillInf(SpriteBatch batch) {
		/**
		 * 绘制top
		 */
			batch.draw(skill.tex, getX() + (getWidth() - skill.tex.getRegionWidth())/ 2, getY() + goodsTex_y);
			batch.draw(spanLineTex, getX() + getWidth()- spanLineTex.getRegionWidth(), 0,
					spanLineTex.getRegionWidth(), spanLineTex.getRegionHeight());
			this.drawCostNum(batch);
	}
	private void drawDescribeInf(SpriteBatch batch) {
		this.drawSmallBg(batch);
		Resource.wordsFont.setScale(0.8f);
		Resource.wordsFont.setColor(0, 0, 0, 1);
		// The description is split on spaces into words for the wrapping draw, in an area 130
		// wide.
		DrawStringUtil.drawWrap_mid(Resource.wordsFont, batch, getX()+30,getY()+160, 130, Skill.skill_describe[skill.type].split(" "));
		Resource.wordsFont.setScale(1);
		//绘制特殊语句
		Resource.numFont.setColor(0.72941176470f,0.44313725490f,0.164705882353f, 1);
		// Same capped next level as drawCostNum, so the effect text matches the price shown above
		// it.
		int nextLevel = Setting.skill_levels[skill.type]<5?Setting.skill_levels[skill.type]+1:5;
		DrawStringUtil.drawString_mid(Resource.numFont, batch, getX()+32,getY()+66, 132, 32, skill.getEffectString(nextLevel));
		Resource.numFont.setColor(1, 1, 1, 1);
	}
	private void drawStars(SpriteBatch batch) {
		// All five empty stars are drawn first, then filled stars cover the first skill_levels
		// entries; level 2 fills the slots at x+8 and x+44.
		int i=0;
		for(;i<5;i++)
			batch.draw(unstar,getX()+8+36*i,getY()+184,32,40);
		i=0;
		for(;i<Setting.skill_levels[skill.type];i++)
			batch.draw(star,getX()+8+36*i,getY()+184,32,40);
	}
	/**
	 * Clears all seven shared regions together, matching the single null check on spanLineTex in
	 * initUIs.
	 */
	public static void destroy_static() {
		spanLineTex=null;
		sbg_left = null;
		sbg_mid = null;
		sbg_right = null;
		coinTex=null;
		star=null;
		unstar=null;
	}
}
