/*
 * Shop frame holding a scroll panel whose widget is swapped between three ShopElementGroups:
 * characters, props and coins. The character group is shown first. selectShopShow switches groups
 * and, for props, scrolls toward a chosen item. draw layers the middle background, then the
 * children, then the frame pieces and coin badge, then the coin count. The coin count comes from
 * VSPlayScreen.hasCoins when the screen is a VSPlayScreen, and from Setting.coinNum otherwise.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.VSPlayScreen;
import com.fd.world.Goods;

public class ShopContainer extends Group{

	public PictureScrollPanel scrollPanel;
	
	TextureRegion bg_mid,bg_left,bg_up,bg_bottom,bg_right,coin_possess;
	ShopElementGroup shopElementGroup_ch,shopElementGroup_prop,shopElementGroup_coin;
	
	float[] widgetLocX = new float[4];
	int oldType = 0;
	
	Screen screen;

	public ShopContainer(float x, float y, float width, float height,Screen screen) {
		super();
		this.screen = screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		
		this.initUIs();
	}
	
	private void initUIs(){
		bg_mid = Resource.getTexRegionByName("sp_bgmid");
		bg_left = Resource.getTexRegionByName("sp_bgLeft");
		bg_up = Resource.getTexRegionByName("sp_bgUp");
		bg_bottom = Resource.getTexRegionByName("sp_bgBottom");
		bg_right = Resource.getTexRegionByName("sp_bgRight");
		
		coin_possess = Resource.getTexRegionByName("sp_bgCoin");
		
		shopElementGroup_ch = new ShopElementGroup(0,0,0,0,Goods.type_characters,screen);
		scrollPanel = new PictureScrollPanel(shopElementGroup_ch);
		scrollPanel.setX(54);
		scrollPanel.setY(30);
		// The scroll area is the 800x480 layout minus 54 px on the left and 156 on the right (590
		// wide), and minus 30 below and 67 above (383 high), matching the element groups' height
		// of 383.
		scrollPanel.setWidth(800 - 54 - 156);
		scrollPanel.setHeight(480 - 30 - 67);
		this.addActor(scrollPanel);
		
		// Built now but only shown once selectShopShow swaps them into the scroll panel.
		shopElementGroup_prop = new ShopElementGroup(0,0,0,0,Goods.type_props,screen);
		shopElementGroup_coin = new ShopElementGroup(0,0,0,0,Goods.type_coins,screen);
	}
	
	private void drawFrame(SpriteBatch batch,float parentAlpha){
		batch.draw(bg_left, this.getX() + 0, this.getY() + 0,
				bg_left.getRegionWidth(), bg_left.getRegionHeight());
		batch.draw(bg_bottom, this.getX() + bg_left.getRegionWidth() , this.getY() + 0,
				bg_bottom.getRegionWidth(),bg_bottom.getRegionHeight());
		// The right and top pieces are placed against a fixed 800x480 box rather than the
		// container's own width and height.
		batch.draw(bg_right, this.getX()+ 800 - bg_right.getRegionWidth(), this.getY() + 0,
				bg_right.getRegionWidth(),bg_right.getRegionHeight());
		batch.draw(bg_up, this.getX() + bg_left.getRegionWidth() , this.getY() + 480 - bg_up.getRegionHeight(),
				bg_up.getRegionWidth(),bg_up.getRegionHeight());
		batch.draw(coin_possess, this.getX()+30, this.getY() + 0,
				coin_possess.getRegionWidth(),coin_possess.getRegionHeight());
	}
	
	private void drawNums(SpriteBatch batch,float parentAlpha){
		// A versus play screen keeps its own coin total, so that total is shown there instead of
		// the saved coin count.
		if(screen instanceof VSPlayScreen){
			drawNums(batch,((VSPlayScreen)screen).hasCoins);
		}else{
			drawNums(batch,Setting.coinNum);
		}
	}
	
	private void drawNums(SpriteBatch batch,int coin_count){
		// The number font is shared, so its colour and scale are set here and reset to white and 1
		// after drawing.
		Resource.numFont.setColor(1, 189f/255f, 0, 1);
		Resource.numFont.setScale(0.9f);
		BitmapFont.TextBounds bounds = Resource.numFont.getBounds("" + coin_count);
		// Centres the count in a 125 px slot starting 85 px from the left; for example, a count 45
		// px wide starts at 85 + 40 = 125.
		Resource.numFont.draw(batch, "" + coin_count, this.getX() + 75+ 10 +(125 - bounds.width) / 2, this.getY() + bounds.height + 7);
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1f);
	}
	
	public void selectShopShow(int shopType, int selectIndex) {
		switch (shopType) {
		case Goods.type_characters:
			this.scrollPanel.setWidget(shopElementGroup_ch);
			break;
		case Goods.type_props:
			this.scrollPanel.setWidget(shopElementGroup_prop);
			if(selectIndex != -1)
				scrollPanel.scrollX((selectIndex - 2) * (195f));
			break;
		case Goods.type_coins:
			this.scrollPanel.setWidget(shopElementGroup_coin);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background is drawn first so the scrolled items sit over it, and the frame drawn
		// after the children covers their edges.
		batch.draw(bg_mid, this.getX() + 53,this.getY() + bg_bottom.getRegionHeight() - 3, 
				bg_mid.getRegionWidth(), bg_mid.getRegionHeight());
		super.draw(batch, parentAlpha);
		
		drawFrame(batch,parentAlpha);
		drawNums(batch,parentAlpha);
	}
	
	
}
