/*
 * Name-entry step for a chosen role: it shows that role's large icon, a text bar fed by an
 * on-screen keyboard panel, and back and next buttons over a fixed 800x480 background. goIn(id)
 * must run before the panel is drawn or confirmed, because it sets both the role id and the icon.
 * Next asks the game to prompt for a name while the text is empty. Otherwise it moves to the
 * scene, records the role's ownership, achievement and name in Setting, and leaves only the menu
 * panel showing.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.TextBar;
import com.fd.world.Role;

public class NameInputPanel extends Group
{

	KeyBoardPanel keyBoardPanel;
	ExtendHitButton nextBtn;
	ExtendHitButton backBtn;
	
	public MenuScreen screen;
	
	TextureRegion bg_up;
	TextureRegion bg_down;
	TextureRegion[] textBgs;
	TextureRegion roleTex;
	/**
	 * Stays -1 until goIn sets it; createdRole uses it as an array index.
	 */
	int selectedRoleId = -1;
	TextBar textBar;
	public NameInputPanel(MenuScreen screen) 
	{
		// Allocated before initUIs, which fills all three slots.
		textBgs = new TextureRegion[3];
		this.screen = screen;
		this.setX(0);
		this.setY(0);
		this.setWidth(800);
		this.setHeight(480);
		initUIs();
	}
	public void initUIs()
	{
		bg_up = Resource.getTexRegionByName("ps_bg_mid");
		bg_down = Resource.getTexRegionByName("un_bg_down");
		for(int i=0;i<3;i++)textBgs[i] = Resource.getTexRegionByName("un_bgText"+(i+1));
		backBtn = ExtendHitButton.generateBtn(-5, 360, "back", ExtendHitButton.HitStyle.zoomSmall);
		backBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.nIPanel2RSPanel();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(backBtn);
		
		nextBtn = ExtendHitButton.generateBtn(688, 360, "next", ExtendHitButton.HitStyle.zoomSmall);
		nextBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				onNext();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(nextBtn);
		
		// Uses the same rectangle as the drawTextBg call in drawBgs, so the typed text sits on its
		// drawn frame.
		textBar = new TextBar(this,316,283,364,65);
		this.addActor(textBar);
		
		keyBoardPanel = new KeyBoardPanel(this,800,215);
		this.addActor(keyBoardPanel);
	}
	private void onNext()
	{
		// Only an exact empty string counts as missing, so a name made of spaces is accepted.
		if(this.textBar.getText().equals(""))screen.game.showInputName();
		else
		{
			screen.menu2Scene();
			createdRole();
			screen.onlyShowMenuPanel();
		}
	}
	/**
	 * On the first creation it marks the role as created and sets the new role's ownership and
	 * achievement flags. Later, it clears the flags of the role in Setting.selectedRoleId and sets
	 * those of the new one. For example, old 2 and new 4 give achievement_state[27] = 0 and
	 * achievement_state[29] = 1.
	 */
	public void createdRole()
	{
		// role achievements start at index 25
		if(!Setting.isCreatedRole)
		{
			Setting.isCreatedRole = true;
			Setting.possessRoleStates[selectedRoleId] = 1;
			Setting.achievement_state[selectedRoleId+25] = 1;
		}
		else
		{
			// Clearing comes before setting, so picking the same role again still leaves its flags
			// at 1.
			Setting.achievement_state[Setting.selectedRoleId+25] = 0;
			Setting.achievement_state[selectedRoleId+25] = 1;
			Setting.possessRoleStates[Setting.selectedRoleId] = 0;
			Setting.possessRoleStates[selectedRoleId] = 1;
		}
		screen.selectedRole(selectedRoleId);
		// The name is read from the text bar after screen.selectedRole has run.
		Setting.roleName = textBar.getText();
	}
	/**
	 * Looks up Role.icons_big by id, so id must be a valid index there.
	 */
	public void goIn(int id)
	{
		selectedRoleId = id;
		roleTex = Role.icons_big[id];
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// Backgrounds and the role icon go first so the children (buttons, text bar, keyboard)
		// draw over them.
		drawBgs(batch);
		batch.draw(roleTex, 109f, 234f,roleTex.getRegionWidth(),roleTex.getRegionHeight());
		super.draw(batch, parentAlpha);
	}
	private void drawBgs(SpriteBatch batch)
	{
		drawBg(batch);
		drawTextBg(batch,316,283,364,65);
		drawTips(batch,336,395,364,65);
	}
	private void drawBg(SpriteBatch batch)
	{
		batch.draw(bg_up ,this.getX(),this.getY(),800,480);
		// The lower strip keeps its own region height but is stretched to the full width.
		batch.draw(bg_down ,this.getX(),this.getY(),800,bg_down.getRegionHeight());
	}
	private void drawTextBg(SpriteBatch batch,float x,float y,float w,float h)
	{
		batch.draw(textBgs[0],this.getX()+x,this.getY()+y);
		// The middle piece stretches to fill whatever the two end caps leave of w; with caps of 20
		// and 20 and w of 364, it is drawn 324 wide.
		batch.draw(textBgs[1],this.getX()+x+textBgs[0].getRegionWidth(),this.getY()+y,w-textBgs[0].getRegionWidth()-textBgs[2].getRegionWidth(),textBgs[1].getRegionHeight());
		batch.draw(textBgs[2],this.getX()+x+w-textBgs[2].getRegionWidth(),this.getY()+y);
	}
	private void drawTips(SpriteBatch batch,float x,float y,float w,float h)
	{
		Resource.wordsFont.setScale(1f);
		Resource.wordsFont.setColor(0.8784314f,0.8784314f,0.8784314f,1f);
		Resource.wordsFont.draw(batch, "Input Your Name:", this.getX()+x, this.getY()+y);
		// wordsFont is shared, so its color is set back to black after the prompt is drawn.
		Resource.wordsFont.setColor(0,0,0,1f);
	}
}
