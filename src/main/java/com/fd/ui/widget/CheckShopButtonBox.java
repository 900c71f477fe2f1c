/*
 * Builds a column of shop tab buttons that behave as a radio group. Clicking a tab checks it,
 * unchecks the previous tab and asks the owning ShopPanel to show that tab's content. The checked
 * index is kept in checkedId, and each button's type equals its list index, so the two stay in
 * step. The box also draws white tab captions before its children, so the buttons paint over them.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.ui.container.ShopPanel;
import com.fd.utils.DrawStringUtil;

import java.util.ArrayList;

public class CheckShopButtonBox extends Group{
     ArrayList<CheckButton> checkBtns = new ArrayList<CheckButton>();
     /**
      * Pairs of up and down texture names, one pair per tab; the loop in initUIs reads only the
      * first three pairs.
      */
     String[][] btnName = {
   		  {"sp_character1","sp_character2"},{"sp_props1","sp_props2"},{"sp_coin1","sp_coin2"},{"sp_reward1","sp_reward2"}
    } ;
     int checkedId = 0;
     ShopPanel shopPanel;
    public CheckShopButtonBox(float x,float y,float w,float h,ShopPanel shopPanel) {
    	super();
    	setX(x);
    	setY(y);
    	setWidth(w);
    	setHeight(h);
    	this.shopPanel = shopPanel;
    	initUIs();
    }
    
	public void initUIs(){
		
		// Each button sits 117 units below the previous one, starting at y 378, so the rows are at
		// 378, 261 and 144. The index i becomes the button's type, which check() uses as the list
		// index.
		for(int i=0;i<btnName.length-1;i++){
			final CheckButton cbtn = CheckButton.generateBtn(17,378-i*117,btnName[i][0],btnName[i][1],i);
			cbtn.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y){
					check(cbtn.type);
					AudioProcess.playSound("audio/btnout.ogg", 1);
					super.clicked(event, x, y);
				}
			});
			checkBtns.add(cbtn);
			addActor(cbtn);
		}
		// Tab 0 starts checked without a call to onCheck, so the panel is not notified for the
		// initial tab.
		checkBtns.get(checkedId).setCheck(true);
	}
	
	public void check(int id){
		
		// Clicking the tab that is already checked returns early, so selectShopShow is not called
		// again.
		if(checkedId==id){
			return;
		}
		checkBtns.get(checkedId).setCheck(false);
		checkBtns.get(id).setCheck(true);
		this.checkedId = id;
	
		onCheck(id);
	}

	public void onCheck(int id){
		shopPanel.selectShopShow(id, -1);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawCheckBtnName(batch,parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	private void drawCheckBtnName(SpriteBatch batch,float parentAlpha){
		 // The font is shared through Resource, so its scale is set back to 1 once the captions
		 // are drawn.
		 Resource.wordsFont.setScale(0.8f);
		 Resource.wordsFont.setColor(Color.WHITE);
		 DrawStringUtil.drawString_mid(Resource.wordsFont,batch,getX()+12,getY()+125 , 100,20, "COINS");
		 DrawStringUtil.drawString_mid(Resource.wordsFont,batch,getX()+12,getY()+240,  100,20, "PROPS");
		 DrawStringUtil.drawString_mid(Resource.wordsFont,batch,getX()+12,getY()+356,  100,20, "CHARACTERS");
		 Resource.wordsFont.setScale(1);
	}

}
