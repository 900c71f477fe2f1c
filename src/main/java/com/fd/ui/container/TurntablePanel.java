/*
 * Runs the spin-wheel panel: it slides in from the left over an 800x480 area and holds the wheel
 * group, a close button, a buy button and a prize widget. Buying moves costCoin from
 * Setting.coinNum into a paid turn by setting Setting.canPlay, and the buy button is shown only
 * while no turn is paid. draw() paints the children and then, on top, the price, the coin balance
 * and the floating reward text. Reward calls show either a prize or floating coin text, plus
 * particle bursts sent to the owning MenuScreen, which act_stars can spread over about a second.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.manager.BoundCoinTextManager;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.PropBound;
import com.fd.ui.widget.SemicircleButton;
import com.fd.utils.DrawStringUtil;

public class TurntablePanel extends FDGroup{
	
	TextureRegion coinTex;
	TextureRegion hasCoinTex;
	
	TurntableGroup turntableGrp;
	ExtendHitButton buyBtn;
	SemicircleButton closeBtn;
	
	boolean isDrawBuybg = false;
	TextureRegion buyBg;
	
	/**
	 * 1000*60*60*24 = 86,400,000, the number of milliseconds in one day.
	 */
	long dataTime=1000*60*60*24;	
    
	int costCoin=1000;//售价
		
	PropBound propBound;
	
	Screen screen;
	
	BoundCoinTextManager boundCoinTextManager;
	
	public TurntablePanel(float x, float y, float w, float h,Screen screen) {
		super(x, y, w, h);	
		this.screen=screen;
		initUIs();
		initStates();
		boundCoinTextManager=new BoundCoinTextManager();
	}
	
	@Override
	public void initUIs() {
		
		coinTex=Resource.getTexRegionByName("sp_coincost");
		hasCoinTex=Resource.getTexRegionByName("play_frCoin");
		
		buyBg=Resource.getTexRegionByName("tb_buy2");
		
		//转盘主要模块
		turntableGrp=new TurntableGroup(0, 0, 800, 480,screen);
		addActor(turntableGrp);
		
		//关闭按钮
		closeBtn=new SemicircleButton(0, 400, 80, 82, SemicircleButton.type_leftUp, "sp_close");
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack();
				super.clicked(event, x, y);
			}
		});
		addActor(closeBtn);
		
		//购买按钮		
		buyBtn=ExtendHitButton.generateBtn(20, 40, "tb_buy1", "tb_buy2");	
		buyBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBuy();
				super.clicked(event, x, y);
			}
		});
		addActor(buyBtn);
		
		//大奖道具
		propBound=new PropBound(0, 0, 0, 0, this);
		addActor(propBound);
	}
	

	@Override
	public void initStates() {
		
	}
	
	
	public void onShow(){
		// Clears any running slide-out first; otherwise a pending onHide sequence would still run
		// its setVisible(false) after this show.
		clearActions();
		setVisible(true);
		setX(-800);
		setOrigin(400, 240);
		turntableGrp.initStates();
		
		//判断购买
		if(canPlay()){
			setBuyBtnVisible(false);
		}else{
			setBuyBtnVisible(true);
		}
		
		addAction(Actions.moveTo(0, 0,0.5f,Interpolation.exp10));
		AudioProcess.playSound("audio/shopshow.ogg", 1);
	}
	
	public void onHide(){
		addAction(Actions.sequence(
				Actions.moveTo(-800, 0,0.5f,Interpolation.swing),
				Actions.run(new Runnable(){
					public void run() {
						setVisible(false);
						setScale(1);
					}
				})));
	}
	
	@Override
	public void act(float delta) {
		boundCoinTextManager.act(delta);
		act_stars(delta);
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		drawCostCoins(batch);
		drawHasCoin(batch, Setting.coinNum);
		if(isDrawBuybg)
			batch.draw(buyBg, getX()+20, getY()+40);
		boundCoinTextManager.draw(batch, parentAlpha);
	}
	
	public void drawCostCoins(SpriteBatch batch){
		//绘制图片
		batch.draw(coinTex, getX()+62,getY()+4,coinTex.getRegionWidth(),coinTex.getRegionHeight());
		//绘制数字		
		Resource.numFont.setColor(1, 0.7411765f, 0, 1);
		Resource.numFont.setScale(0.7f);
		// The number is centred in a 50x25 box placed 28 px right of and 4 px above the icon's
		// corner at (62,4).
		DrawStringUtil.drawString_mid(Resource.numFont, batch, getX()+62+28, getY()+4+4, 50, 25, ""+costCoin);
		
	}
	
	
	private void drawHasCoin(SpriteBatch batch,int coinNum){
		batch.draw(hasCoinTex, getX()+604, getY()+416);
		
		Resource.numFont.setScale(0.8f);
		Resource.numFont.setColor(0.95686275f, 0.3647059f, 0.12941177f, 1);
		BitmapFont.TextBounds textBound=Resource.numFont.getBounds(""+coinNum);
		// Centred in a 100 px slot that starts 54 px right of the icon; for a string 40 px wide, x
		// = 604+54+30 = 688.
		Resource.numFont.draw(batch, ""+coinNum, getX()+604+54+ (100-textBound.width)/2,getY()+416+10+textBound.height);
		// Resets the shared font to black so later users of Resource.numFont do not inherit this
		// orange.
		Resource.numFont.setColor(0, 0, 0, 1); 
	}
	
	
	
	public void setBuyBtnVisible(boolean visible){
		if(visible){				
			buyBtn.setVisible(true);
			isDrawBuybg=false;
			// Showing the buy button also pauses the wheel, so it cannot spin until onBuy resumes
			// it.
			turntableGrp.onPause();
		}else{
			buyBtn.setVisible(false);
			isDrawBuybg=true;
		}		
	}
	
	
	
	
	//显示奖励
	public void applyBoundText(int coins){		
		boundCoinTextManager.applyAboundCoin_scale(400,240,coins,true,1.5f,2.5f); 
		showStars();
	}
	
	//显示奖励2
	public void showBounds(int coins){
		if(coins<=5){
			// Amounts of 1 to 5 are treated as prize indices 0 to 4; larger amounts appear as
			// floating coin text with a single particle burst.
			propBound.onShow(coins-1);
			showStars();
		}else{
			boundCoinTextManager.applyAboundCoin_scale(400, 240, coins, true, 1.5f, 2.5f);
			applyStars(400, 280);
		}	
	}
	
	//购买花费的金币
	public void showCostCoin(int coins){
		// Floats the spent amount near the buy button, at (108,108).
		boundCoinTextManager.applyAboundCoin_scale(108, 74+34, coins, false, 1.5f, 2.5f);
	}
	
	public boolean canPlay(){
		if(Setting.canPlay){
			return true;
		}else{
			return false;
		}
	}
	
	
	//---------------------------------------------点击事件-------------------------------
	
	//点击了购买
	public void onBuy(){	
		//金币是否充足
		if(Setting.coinNum>=costCoin){
			// Only taken when the balance covers the price, e.g. 1500 coins leaves 500; otherwise
			// the screen is sent to the coin shop and nothing is deducted.
			turntableGrp.onResume();
			setBuyBtnVisible(false);
			Setting.coinNum-=costCoin;
			showCostCoin(costCoin);
			Setting.canPlay=true;
		}else{
			//不充足，转到金币商店插入页面
			if(screen instanceof MenuScreen){
				((MenuScreen) screen).go2CoinShop();
			}
		}
		// The buy sound plays whether or not the purchase went through.
		AudioProcess.playSound("audio/tbBuy.ogg", 1);
	}
	
	
	//点击了关闭
	public void onBack(){
		// The panel can only be left while the wheel is not turning; the sound plays either way.
		if(!turntableGrp.isRotating()){
			if(screen instanceof MenuScreen){
				((MenuScreen) screen).onTurntable_back();
			}
		}
		AudioProcess.playSound("audio/btnout.ogg", 1);
	}
	
	
	
	//星星文本
	
	boolean isStartShowStar=false;
	int curNum=1;
	float star_spanTime=1,starTime=0;
	public void showStars(){
		isStartShowStar=true;
		curNum=1;
		star_spanTime=0.5f;
		starTime=0;
		// Fires the first of three bursts at once; act_stars fires the other two.
		applyStars(MathUtils.random(200, 400), MathUtils.random(300, 400));	
	}
	private void act_stars(float delta){		
		if(curNum<3&&isStartShowStar==true){
			// With star_spanTime 0.5, burst 2 fires once starTime reaches 0.5 s and burst 3 at 1.0
			// s; curNum then equals 3 and the next frame clears the flag.
			if(starTime<curNum*star_spanTime){
				
			}else{
				curNum++;
				if(curNum==2){
					applyStars(MathUtils.random(400, 500), MathUtils.random(300, 400));
				}else{
					applyStars(MathUtils.random(300, 400), MathUtils.random(300, 400));
				}
			}
			starTime+=delta;			
		}else{
			isStartShowStar=false;
		}
	}
	public void applyStars(float x,float y){
		// Particles exist only on MenuScreen; on any other screen this call draws nothing.
		if(screen instanceof MenuScreen){
			((MenuScreen) screen).applyParticle(x, y);
		}
	}
}
