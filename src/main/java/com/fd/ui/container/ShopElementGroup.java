/*
 * Builds a set of shop item widgets from Goods.getGoods for one goods type, taking the item count
 * from preGoodsNum indexed by that type. Coin goods become CoinGoodsElements in a grid of three
 * columns and two rows, with span lines drawn between the cells. Other types become GoodsElements
 * laid out left to right, 195 px apart. The group sizes itself to its content, which lets a scroll
 * panel scroll it.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fd.resource.Resource;
import com.fd.ui.widget.CoinGoodsElement;
import com.fd.ui.widget.GoodsElement;
import com.fd.world.Goods;

import java.util.ArrayList;

public class ShopElementGroup extends Group {

	int type;
	ArrayList<GoodsElement> goodsElements = new ArrayList<GoodsElement>();
	
	/**
	 * Item count per goods type, indexed by the type value; getGoods must return at least that
	 * many items, or the get call below throws.
	 */
	static int[] preGoodsNum = new int[]{8,5,6,1};
	
	static TextureRegion spanLine;
	
	Screen screen;
	
	public ShopElementGroup(float x, float y, float width, float height,int type,Screen screen) {
		super();
		this.screen = screen;
		this.setX(x);
		this.setY(y);
		this.type = type;
		
		initElements(type);
		
		// Shared across instances and loaded once. destroy_static clears it so the next instance
		// reloads it.
		if(spanLine == null) spanLine = Resource.getTexRegionByName("sp_span");
	}
	
	public void initElements(int type) {
		ArrayList<Goods> goods = Goods.getGoods(type);
		Goods item;
		GoodsElement goodsElement;
		if(type == Goods.type_coins){
			// coin goods are laid out in a grid of two rows with three columns
			for (int i = 0; i < preGoodsNum[type]; i++){
				item = goods.get(i);
				
				// Column is i % 3 and row is i / 3; i = 4 gives x = 195 and y = 191 - (1 * 383 /
				// 2) = 191 - 191 = 0, so the first row sits at y 191 and the second at 0.
				goodsElement = new CoinGoodsElement(195*(i % 3),191 - (i / 3) * 383 / 2,195,191,item,screen);
				goodsElements.add(goodsElement);
				this.addActor(goodsElement);
			}
			// The width is count * 97.5; with six items this gives 585, exactly three 195 px
			// columns.
			this.setWidth(preGoodsNum[type] * 195/2f);
			this.setHeight(383);
		}else{
			for (int i = 0; i < preGoodsNum[type]; i++){
				item = goods.get(i);
				
				goodsElement = new GoodsElement(195*i,0,195,383,item,screen);
				goodsElements.add(goodsElement);
				this.addActor(goodsElement);
			}
			// Each element is 195 px wide, so the group width spans all of them for scrolling.
			this.setWidth(preGoodsNum[type] * 195);
			this.setHeight(383);
		}
	
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawCoinSpanLine(batch,parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	public void drawCoinSpanLine(SpriteBatch batch,float parentAlpha){
		if(type == Goods.type_coins){
			batch.draw(spanLine, 5, 191,610,spanLine.getRegionWidth()*2/3);
			batch.draw(spanLine, 195 - spanLine.getRegionHeight()/2, 191,spanLine.getRegionHeight()/2, spanLine.getRegionWidth()/2, spanLine.getRegionHeight(),spanLine.getRegionWidth()*2/3, 1, 1, 90);
			batch.draw(spanLine, 390- spanLine.getRegionHeight()/2 , 191, spanLine.getRegionHeight()/2, spanLine.getRegionWidth()/2, spanLine.getRegionHeight(),spanLine.getRegionWidth()*2/3, 1, 1, 90);
		}
	}

	/**
	 * Clears the shared texture so the next constructor fetches it again from Resource.
	 */
	public static void destroy_static() {
		spanLine = null;
	}
	
	

}
