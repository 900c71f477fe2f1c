/*
 * Builds one shop list entry: a Group that draws an item's picture, coin picture, cost,
 * description and owned marker, and holds a buy button as its child. The shared regions are static
 * and load on the first construction. destroy_static clears them, and the next construction loads
 * them again. A click on buy calls goods.onBuy only when the shop scroll panel of the current
 * MenuScreen or PlayScreen is not being dragged, so a drag that ends on the button does not buy.
 * draw paints the item info, the cost and the owned marker first, then super.draw paints the
 * children.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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
import com.fd.world.Goods;
import com.fd.world.Role;

/**
 * 商店界面商品列表元素
 * */
public class GoodsElement extends Group {
	/**
	 * These regions are shared by every element. They are loaded once, and destroy_static clears
	 * them.
	 */
	static TextureRegion spanLineTex;
	static TextureRegion sbg_left;
	static TextureRegion sbg_mid;
	static TextureRegion sbg_right;
	static TextureRegion buySelectedTex;
	static TextureRegion buyBtn_bg;
	/**
	 * desTex_y is the y offset of the small background strip; drawDescribe draws desTex at a fixed
	 * +160 instead.
	 */
	static float desTex_x=0;
	static float desTex_y=26;
	static float goodsTex_x=0;
	/**
	 * Offsets from the element's bottom left; the x offsets add to a horizontally centred
	 * position.
	 */
	static float goodsTex_y=237;
	static float coinTex_x=0;
	static float coinTex_y=201;
	static float btn_x=38;
	static float btn_y=5;
	
	public Goods goods;
	ExtendHitButton buyBtn;
	/**
	 * Used both for goods.onBuy and for finding the scroll panel whose drag state blocks
	 * purchases.
	 */
	Screen screen;
	/**
	 * Runs no setup: no buy button is added, and goods and screen stay null until assigned.
	 */
	public GoodsElement(){
		
	}
	
	public GoodsElement(float x,float y,float width,float height,Goods goods,Screen screen){
		this.screen=screen;
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		this.goods=goods;
		initUIs();
	}
	
	private void initUIs(){
		// Only buySelectedTex is checked, because all six regions are loaded together and cleared
		// together in destroy_static.
		if(buySelectedTex==null){
			buySelectedTex=Resource.getTexRegionByName("sp_selected");
			buyBtn_bg=Resource.getTexRegionByName("sp_buyBg");
			spanLineTex=Resource.getTexRegionByName("sp_span");
			sbg_left=Resource.getTexRegionByName("sp_sbg_left");
			sbg_mid=Resource.getTexRegionByName("sp_sbg_mid");
			sbg_right=Resource.getTexRegionByName("sp_sbg_right");
		}
		buyBtn=ExtendHitButton.generateBtn(btn_x, btn_y,"sp_buy1","sp_buy2");
		buyBtn.setExtend(40, 40, 10, 300);
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Buys and plays the sound only when isCanResponse allows it; super.clicked still
				// runs, so the listener's click state stays consistent.
				if(isCanResponse()){
					goods.onBuy(screen);
					AudioProcess.playSound("audio/shopbuy.ogg",1);
				}
				super.clicked(event, x, y);
			}
		});
		addActor(buyBtn);
	}
	
	/**
	 * Returns false while the shop scroll panel of a MenuScreen or PlayScreen is dragged; any
	 * other screen type always allows the click.
	 */
	private boolean isCanResponse(){
		if(screen instanceof MenuScreen){
			return !((MenuScreen)screen).shopPanel.shopContainer.scrollPanel.isDragged;
			
		}else if(screen instanceof PlayScreen){
			return !((PlayScreen)screen).shopPanel.shopContainer.scrollPanel.isDragged;
		}else{
			return true;
		}
	}
	
	/**
	 * 描绘图片
	 * */
	protected void drawGoodsInf(SpriteBatch batch,float parentAlpha){
		// Skills draw their picture 20 lower than other goods. Centring works like this: width 200
		// and region width 100 give getX()+50.
		if(goods.type==Goods.type_characters){//技能
			batch.draw(goods.goodsTex, getX()+(getWidth()-goods.goodsTex.getRegionWidth())/2+goodsTex_x, getY()+goodsTex_y-20,goods.goodsTex.getRegionWidth(),goods.goodsTex.getRegionHeight());
		}else{
			batch.draw(goods.goodsTex, getX()+(getWidth()-goods.goodsTex.getRegionWidth())/2+goodsTex_x, getY()+goodsTex_y,goods.goodsTex.getRegionWidth(),goods.goodsTex.getRegionHeight());
		}
		batch.draw(goods.coinTex, getX()+(getWidth()-goods.coinTex.getRegionWidth())/2+coinTex_x, getY()+coinTex_y,goods.coinTex.getRegionWidth(),goods.coinTex.getRegionHeight());
		
		drawSmallBg(batch, parentAlpha);
		// Puts the divider line flush with the element's right edge.
		batch.draw(spanLineTex, getX()+getWidth()-spanLineTex.getRegionWidth(), 0,spanLineTex.getRegionWidth(),spanLineTex.getRegionHeight());
		drawDescribe(batch);
	}
	
	private void drawDescribe(SpriteBatch batch){
		// Only types 0 and 1 have a description. Skill text comes from Role.skill_describe and
		// prop text from Goods.prop_descriptions, both indexed by goods.id and split on spaces for
		// wrapping.
		if(goods.type==Goods.type_characters||goods.type==Goods.type_props){
			batch.draw(goods.desTex, getX()+(getWidth()-goods.desTex.getRegionWidth())/2+desTex_x, getY()+160,goods.desTex.getRegionWidth(),goods.desTex.getRegionHeight());
			// wordsFont is shared, so its scale is set to 0.8 here and put back to 1 after
			// drawing.
			Resource.wordsFont.setScale(0.8f);
			Resource.wordsFont.setColor(0,0,0,1);
			if(goods.type==Goods.type_characters){
				float textHeight=DrawStringUtil.getHeight_autoSpan(Resource.wordsFont,135, Role.skill_describe[goods.id].split(" "));
				// textHeight is the wrapped text height, so the start y moves with it. With textHeight = 40 the text
				// starts at getY()+130.
				DrawStringUtil.drawWrap_mid(Resource.wordsFont, batch, getX()+30, getY()+50+(textHeight+120)/2,135, Role.skill_describe[goods.id].split(" "));
			}else{
				float textHeight=DrawStringUtil.getHeight_autoSpan(Resource.wordsFont,133,Goods.prop_descriptions[goods.id].split(" "));
				DrawStringUtil.drawWrap_mid(Resource.wordsFont, batch, getX()+30, getY()+50+(textHeight+120)/2,133, Goods.prop_descriptions[goods.id].split(" "));
				
			}
			Resource.wordsFont.setScale(1);
	
		}
		
	}
	
	private void drawSmallBg(SpriteBatch batch,float parentAlpha){
		// Builds a strip 140 wide, centred, from three pieces. The middle piece stretches to fill
		// the width between the caps: with 10-pixel caps it is 120 wide. The right cap ends at the
		// centre plus 70.
		batch.draw(sbg_left, getX()+(getWidth()-140)/2, getY()+desTex_y, sbg_left.getRegionWidth(),sbg_left.getRegionHeight());
		batch.draw(sbg_mid, getX()+(getWidth()-140)/2+sbg_left.getRegionWidth(), getY()+desTex_y, 140-sbg_left.getRegionWidth()-sbg_right.getRegionWidth(),sbg_mid.getRegionHeight());
		batch.draw(sbg_right, getX()+(getWidth()+140)/2 -sbg_right.getRegionWidth(), getY()+desTex_y, sbg_right.getRegionWidth(),sbg_right.getRegionHeight());
	}
	/**
	 * 描绘数字
	 * */
	protected void drawNum(SpriteBatch batch){
		// numFont is shared, so its color and scale are reset to white and 1 after drawing.
		Resource.numFont.setColor(1, 0.7411765f, 0, 1);
		Resource.numFont.setScale(0.9f);
		BitmapFont.TextBounds bounds=Resource.numFont.getBounds(goods.cost+"");
		// Centres the cost in a 125-wide area that starts at the coin picture's left edge, then
		// adds 10. A text width of 25 gives (125-25)/2+10, which is 60.
		Resource.numFont.draw(batch, goods.cost+"", getX()+(getWidth()-goods.coinTex.getRegionWidth())/2+coinTex_x+(125-bounds.width)/2+10, getY()+coinTex_y+bounds.height+5);
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1);
	}
	
	/**
	 * 描绘商品拥有状态
	 * */
	private void drawPossessFlag(SpriteBatch batch,float parentAlpha){
		if(goods.type==Goods.type_characters){
			// A state of 1 draws the selected marker and the button background, and hides the buy
			// button. Nothing in this class makes the button visible again.
			if(Setting.possessRoleStates[goods.id]==1){
				batch.draw(buySelectedTex, getX()+65, getY()+72,buySelectedTex.getRegionWidth(),buySelectedTex.getRegionHeight());
				if(buyBtn.isVisible())
					buyBtn.setVisible(false);
				batch.draw(buyBtn_bg, getX()+btn_x, getY()+btn_y);
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		drawGoodsInf(batch, parentAlpha);
		drawNum(batch);
		drawPossessFlag(batch, parentAlpha);
		// Children, including the buy button, are drawn after the item info and so appear on top
		// of it.
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Draws only the children, skipping the item info, cost and marker.
	 */
	public void drawSuper(SpriteBatch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
	}
	
	public static void destroy_static(){
		spanLineTex=null;
		sbg_left=null;
		sbg_mid=null;
		sbg_right=null;
		buySelectedTex=null;
		buyBtn_bg=null;
	}
}
