/*
 * Draws one purchasable coin pack in the shop. It shows the goods picture, a quantity plate, a
 * price tag with the price, an ad-free badge for goods with an id above 0, and a buy button that
 * calls the goods' onBuy with the screen the element was built with. Textures shared by every pack
 * are held in static fields, loaded lazily by the constructor and dropped by destroy_static. draw
 * runs in a fixed order: the inherited part first, then the images, then the numbers on top of
 * them.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Goods;

public class CoinGoodsElement extends GoodsElement{
	Screen screen;
	/**
	 * The static textures are loaded by the first instance and shared by all. After destroy_static
	 * clears them, the next instance loads them again from Resource.
	 */
	static TextureRegion adFree;
	/**
	 * Offsets above the element's bottom. Index 0 is for the goods picture and index 1 for the
	 * quantity plate, which drawNum also uses for the quantity text.
	 */
	static float[] position_y = {80,50};
	/**
	 * Width and height of the box the quantity text is centred in; costNumBounds does the same for
	 * the price.
	 */
	static float[] numBounds = {102,24};
	static float[] costNumBounds = {50,25};
	FixSizeButton smallBuyBtn;
	static TextureRegion coinTex;
	static TextureRegion numTextTex;
	static Vector2 coinPosition = new Vector2(7,9);
	static Vector2 buyBtnPosition = new Vector2(97,9);
	public CoinGoodsElement(float x,float y,float w,float h,final Goods goods,final Screen screen) {
		this.screen = screen;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		this.goods = goods;
		if(numTextTex==null){
			numTextTex = Resource.getTexRegionByName("sp_coinnum");
		}
		if(coinTex==null) {
			coinTex = Resource.getTexRegionByName("sp_coincost");
		}
		if(adFree==null) {
			adFree = Resource.getTexRegionByName("sp_adFree");
		}
		
		// The button is added as a child, so buyBtnPosition is relative to this element rather
		// than to the screen.
		smallBuyBtn = FixSizeButton.generateBtn(buyBtnPosition.x,buyBtnPosition.y,"sp_buy1","sp_buy2");
		smallBuyBtn.setWidth(80);
		smallBuyBtn.setHeight(30);
		smallBuyBtn.setExtend(90,20,10,150);
		
		smallBuyBtn.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				goods.onBuy(screen);
				AudioProcess.playSound("audio/shopbuy.ogg", 1);
				super.clicked(event, x, y);
			}
		});
		
		addActor(smallBuyBtn);
		
	}
	@Override
	protected void drawGoodsInf(SpriteBatch batch, float parentAlpha) {
		
		// The picture and the plate are centred horizontally: a 60-wide texture in a 120-wide
		// element is drawn 30 units in from the left edge.
		batch.draw(goods.goodsTex, getX()+(getWidth()-goods.goodsTex.getRegionWidth())/2, getY()+position_y[0], goods.goodsTex.getRegionWidth(), goods.goodsTex.getRegionHeight());
		batch.draw(numTextTex, getX()+(getWidth()-numTextTex.getRegionWidth())/2, getY()+position_y[1], numTextTex.getRegionWidth(), numTextTex.getRegionHeight());
		batch.draw(coinTex, getX()+coinPosition.x, getY()+coinPosition.y, coinTex.getRegionWidth(), coinTex.getRegionHeight());
		// The badge is drawn at its own texture size, 128 units above the element's bottom.
		if(goods.id > 0){
			batch.draw(adFree, getX(), getY()+128);
		}
		
	}
	
	
	private void drawNum(SpriteBatch batch,float parentAlpha){
		// numFont is shared, so the orange price colour, the dark quantity colour and the 0.7
		// scale are all undone at the end.
		Resource.numFont.setColor(1, 0.7411765f, 0, 1);
		Resource.numFont.setScale(0.7f);
		// cost is held in hundredths, so a cost of 199 prints as 1.99 and a cost of 100 prints as
		// 1.0.
		DrawStringUtil.drawString_mid(Resource.numFont,batch,getX()+coinPosition.x+28,getY()+coinPosition.y+4 , costNumBounds[0], costNumBounds[1], ""+ (goods.cost/100.0f));
		Resource.numFont.setColor(0.16470589f,0.16470589f,0.16470589f,1);
		DrawStringUtil.drawString_mid(Resource.numFont,batch,getX()+(getWidth()-numTextTex.getRegionWidth())/2,getY()+position_y[1]+3, numBounds[0], numBounds[1], ""+ goods.num);
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1);
	}
	
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawSuper(batch,parentAlpha);
		drawGoodsInf(batch,parentAlpha);
		drawNum(batch,parentAlpha);
	}
	
	/**
	 * Clears only the three lazily loaded textures; the position and bounds values stay as they
	 * are.
	 */
	public static void destroy_static() {
		numTextTex = null;
		coinTex = null;
		adFree = null;
	}
}
