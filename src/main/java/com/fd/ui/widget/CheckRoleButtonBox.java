/*
 * A vertical column of three CheckButtons acts as tabs for a RolePanel, with captions drawn in the
 * shared words font. initUIs builds the buttons top to bottom, tags each with its index as type,
 * and checks button 0. A click passes that index to check, which swaps the checked look and calls
 * rolePanel.selectShow only when the index changes. draw paints the captions first and the buttons
 * over them.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.ui.container.RolePanel;
import com.fd.utils.DrawStringUtil;

import java.util.ArrayList;

public class CheckRoleButtonBox extends Group{
	ArrayList<CheckButton> checkBtns = new ArrayList<CheckButton>();
	/**
	 * Texture name pairs per button, passed to generateBtn as texName1 and texName2; the row index
	 * matches the button's type.
	 */
	String[][] btnName = {{"r_pBtn1","r_pBtn2"},{"r_skillBtn1","r_skillBtn2"},{"sp_character1","sp_character2"}};
	int checkedId = 0;
	RolePanel rolePanel;
	public CheckRoleButtonBox(float x,float y,float w,float h,RolePanel rolePanel) {
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		this.rolePanel = rolePanel;
		initUIs();
	}
	public void  initUIs() {
		for(int i=0;i<3;i++) {
			// Buttons sit 117 units apart in the group's coordinates, at y 378, 261 and 144.
			final CheckButton cbtn = CheckButton.generateBtn(17, 378-i*117,btnName[i][0] , btnName[i][1], i);
			cbtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					check(cbtn.type);
					AudioProcess.playSound("audio/btnout.ogg",1.0f);
					super.clicked(event, x, y);
				}
			});
			checkBtns.add(cbtn);
			addActor(cbtn);
		}
		// The initial selection only sets the button look; onCheck is not called, so rolePanel is
		// not told about index 0 here.
		checkBtns.get(checkedId).setCheck(true);
	}
	
	public void check(int id) {
		// Clicking the current tab again does nothing, so selectShow runs only on a change.
		if(checkedId == id) return;
		checkBtns.get(checkedId).setCheck(false);
		checkBtns.get(id).setCheck(true);
		checkedId = id;
		onCheck(id);
	}
	
	public void onCheck(int id) {
		rolePanel.selectShow(id);
	}
	
	public void draw(SpriteBatch batch,float parentAlpha) {
		drawCheckBtnName(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	private void drawCheckBtnName(SpriteBatch batch,float parentAlpha) {
		// wordsFont is shared, so its scale is set to 0.8 for the captions and restored to 1.0
		// afterwards; its colour stays white.
		Resource.wordsFont.setScale(0.8f);
		
		Resource.wordsFont.setColor(Color.WHITE);
		DrawStringUtil.drawString_mid(Resource.wordsFont, batch, 
				getX() + 12,getY() + 125,100,20,
				"CHARACTERS");
		DrawStringUtil.drawString_mid(Resource.wordsFont, batch, 
				getX() + 12,getY() + 240,100,20,
				"POWER");
		DrawStringUtil.drawString_mid(Resource.wordsFont, batch, 
				getX() + 12,getY() + 356,100,20,
				"DATA");
		
		Resource.wordsFont.setScale(1.0f);
	}
}
