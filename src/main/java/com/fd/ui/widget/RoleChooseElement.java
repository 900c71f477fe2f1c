/*
 * A role card in the role picker, drawn with GoodsElement's helpers. Pressing its choose button
 * tells the parent RoleIconChooseGroup, records the goods id as Setting.selectedRoleId and passes
 * it to the menu screen's selectedRole. From a MenuScreen that call is made directly, and from a
 * PlayScreen it goes through game.menuScreen.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.ui.container.RoleIconChooseGroup;
import com.fd.world.Goods;

public class RoleChooseElement extends GoodsElement {
	ExtendHitButton chooseBtn;
	public boolean   isSelected=false;
	public RoleChooseElement(float x, float y, float w, float h, Goods goods,Screen screen) {
		this.screen=screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(w);
		this.setHeight(h);
		this.goods = goods;
		initUIs();
	}
	private void initUIs() {
		// The shared textures are fetched only while buySelectedTex is still null, so later cards
		// reuse what the first card loaded.
		if(buySelectedTex==null){
			buySelectedTex = Resource.getTexRegionByName("sp_selected");
			buyBtn_bg = Resource.getTexRegionByName("sp_buyBg");
			spanLineTex = Resource.getTexRegionByName("sp_span");
			sbg_left = Resource.getTexRegionByName("sp_sbg_left");
			sbg_mid = Resource.getTexRegionByName("sp_sbg_mid");
			sbg_right = Resource.getTexRegionByName("sp_sbg_right");	
		}
		this.chooseBtn = ExtendHitButton.generateBtn(38, 5,
				"r_chosseBtn1", "r_chosseBtn2");
		chooseBtn.setExtend(40, 40, 10, 300);
		this.chooseBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				((RoleIconChooseGroup) RoleChooseElement.this.getParent())
						.onChoose(RoleChooseElement.this);
				Setting.selectedRoleId = goods.id;
				// Any other screen type still gets the setting and the parent notice, but no menu
				// screen update.
				if (screen instanceof MenuScreen)
					((MenuScreen) screen)
							.selectedRole(Setting.selectedRoleId);
				else if(screen instanceof PlayScreen)
					((PlayScreen) screen).game.menuScreen.selectedRole(Setting.selectedRoleId);
				AudioProcess.playSound("audio/btnout.ogg", 1);
				super.clicked(event, x, y);
			}
		});
		this.addActor(chooseBtn);
		this.chooseBtn.setVisible(true);
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		this.drawGoodsInf(batch, alpha);
		this.drawNum(batch);
		// The selected mark is drawn after the goods info and count, so it sits on top of them.
		this.drawSelectFlag(batch,alpha);
		this.drawSuper(batch, alpha);
	}
	
	private void drawSelectFlag(SpriteBatch batch, float alpha) {
		// isSelected is set from outside; the mark goes at a fixed offset (116, 220) from the card
		// origin at the region's natural size.
		if(isSelected){
			batch.draw(buySelectedTex, getX()+116, getY()+220,
					buySelectedTex.getRegionWidth(),
					buySelectedTex.getRegionHeight());
		}
	}
}
