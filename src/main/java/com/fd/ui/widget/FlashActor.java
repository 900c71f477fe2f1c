/*
 * Plays a FlashPlayer animation as a scene2d actor whose x and y are kept relative to the
 * PictureContainerGroup pcg; act adds pcg's offset each frame. Most startFlash variants place the
 * actor, mark it used and shown, restart playback, set a 0.5 second response time and install a
 * listener. The listener's responseTimeEvent triggers the prop effect through pcg, and its
 * playerEnd clears isShow and isUsed. The paint-board variants instead freeze the animation once
 * the response event fires, holding that frame for lastTime seconds before it plays on.
 * draw_byColor tints the batch with the color for typeColor around a normal draw.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fd.kingsky.frame.flash.FlashListener;
import com.fd.kingsky.frame.flash.FlashPlayer;
import com.fd.ui.container.PictureContainerGroup;

/**
 * 播放flash的角色
 * */
public class FlashActor extends Actor {
	/**
	 * Created at the origin in the constructor; act moves it to the actor's absolute position.
	 */
	public FlashPlayer flashPlayer;
	public boolean isUsed=false;
	/**
	 * act advances and repositions the player only while this is true.
	 */
	public boolean isShow=false;
	
	/**
	 * Stays -1 until a bucket or paint variant sets it; draw_byColor passes it to
	 * PropElementButton.getColor.
	 */
	int typeColor=-1;
	
	//设置染色板运行到最后进行一次特征点规定时间停留
	boolean isPaint=false;
	/**
	 * Seconds the paint-board frame is held; the paint start methods overwrite the default of 20.
	 */
	float lastTime=20f;
	/**
	 * Seconds spent in the current hold; isLast becomes true when the response event starts the
	 * hold.
	 */
	float time=0f;
	boolean isLast=false;
	
	PictureContainerGroup pcg;
	
	public FlashActor(String flash, TextureAtlas atlas,PictureContainerGroup pcg) {
		flashPlayer = new FlashPlayer(flash, atlas, new Vector2(0, 0));
		this.pcg=pcg;
	}
	
	/**
	 * Unlike the other variants, this one does not call rePlay or replace the listener, so the
	 * last installed listener stays in effect.
	 */
	public void startFlash(float x,float y){
		// act() places the player at the actor's x and y plus pcg's every frame.
		setX(x-pcg.getX());
		setY(y-pcg.getY());
		isUsed=true;
		isShow=true;
		// Places the player at once, so a draw before the next act already shows it at the right
		// spot.
		flashPlayer.setPosition(x, y);
	}
	
	/**
	 * 魔盒使用flash的启动
	 * */
	public void startFlash(final PictureElementButton pEB){
		setX(pEB.getX());
		// Centres the flash vertically on the button, plus 5. With element height 80 and flash
		// height 60 the result is pEB.getY()+40-30+5, which is pEB.getY()+15.
		setY(pEB.getY()+pEB.element.height/2-flashPlayer.getHeight()/2+5);
		isUsed=true;
		isShow=true;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				pcg.handle_magicBox(pEB);
			}
			
			@Override
			public void playerEnd() {
				((PropElementButton)pEB).replaced(pcg.pEGroup,pEB);
				isShow=false;
				isUsed=false;
			}
		};
	}
	
	
	public void startFlash_XY(final float x,final float y){
		// Centres the flash on (x, y); nothing is subtracted for pcg, so x and y are taken as
		// already relative to pcg.
		setX(x-flashPlayer.getWidth()/2);
		setY(y-flashPlayer.getHeight()/2+5);
		isUsed=true;
		isShow=true;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent(){};
			
			@Override
			public void playerEnd() {
				isShow=false;
				isUsed=false;
			}
		};
	}
	
	/**
	 * 油漆桶flash的启动
	 * */
	public void startFlash_bucket(final PictureElementButton pEB,final float lastTime){
		// Throws ClassCastException unless pEB is a PropElementButton.
		typeColor=((PropElementButton)pEB).type_color;
		
		setX(pEB.getX());
		setY(pEB.getY()+pEB.element.height/2-flashPlayer.getHeight()/2+5);
		isUsed=true;
		isShow=true;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				pcg.flashManager.applyFlash_paint(pEB,lastTime);
				// Within this class, setSlowDown(false) is called only in the paint-board
				// playerEnd callbacks.
				pcg.setSlowDown(true);
			}
			
			@Override
			public void playerEnd() {
				((PropElementButton)pEB).replaced(pcg.pEGroup,pEB);
				isShow=false;
				isUsed=false;
			}
		};
	}
	
	public void startFlash_bucket_XY(final float x,final float y,final int type,final float lastTime){
		typeColor=type;
		// x is centred and made relative to pcg, but pcg.getY is not subtracted from y, which is
		// centred and then lowered 15.
		setX(x-flashPlayer.getWidth()/2 - pcg.getX());
		setY(y-flashPlayer.getHeight()/2 - 15);
		
		isUsed=true;
		isShow=true;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				pcg.flashManager.applyFlash_paint(x, y, type,lastTime);
				pcg.setSlowDown(true);
			}
			
			@Override
			public void playerEnd() {
				isShow=false;
				isUsed=false;
			}
		};
	}
	
	/**
	 * 染色板flash的启动
	 * */
	public void startFlash_bucketPaint(final PictureElementButton pEB,float lastTime){
		this.lastTime=lastTime;
		isPaint=true;
		typeColor=((PropElementButton)pEB).type_color;
		setX(pEB.getX()-flashPlayer.getWidth()/2);
		setY(pEB.getY()+pEB.element.height/2-flashPlayer.getHeight()/2+5);
		isUsed=true;
		isShow=true;
		// Clearing isLast and time drops any hold left over from an earlier run.
		isLast=false;
		time=0;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				// Starts the hold that act counts against lastTime.
				isLast=true;
			}
			
			@Override
			public void playerEnd() {
				isShow=false;
				isUsed=false;
				isLast=false;
				pcg.setSlowDown(false);
			}
		};
	}
	
	public void startFlash_bucketPaint_XY(final float x,final  float y,int type,float lastTime){
		this.lastTime=lastTime;
		isPaint=true;
		typeColor=type;
		setX(x-flashPlayer.getWidth()/2 - pcg.getX());
		// Same as the bucket placement, except that y is lowered 65 instead of 15.
		setY(y-flashPlayer.getHeight()/2 - 65);
		isUsed=true;
		isShow=true;
		isLast=false;
		time=0;
		flashPlayer.rePlay();
		flashPlayer.setResponseTime(0.5f);
		flashPlayer.listener=new FlashListener() {
			@Override
			public void responseTimeEvent() {
				isLast=true;
			}
			
			@Override
			public void playerEnd() {
				isShow=false;
				isUsed=false;
				isLast=false;
				pcg.setSlowDown(false);
			}
		};
	}
	
	@Override
	public void act(float delta) {
		if (isShow) {
			// During a hold, delta is zeroed for both the player and super.act, so the actor's own
			// actions pause too. With lastTime 3 and delta 0.016, this holds for about 188 frames.
			if(isPaint&&isLast){
				time+=delta;
				if(time<lastTime){
					flashPlayer.setInScreen(true);
					delta=0;
				}else{
					// After the hold, clearing isLast lets the rest of the animation play out
					// without stopping again.
					time=0;
					isLast=false;
				}
			}
			flashPlayer.updateRunTime(delta);
			flashPlayer.setPosition(getX()+pcg.getX(),getY()+pcg.getY());
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws the current frame whether or not isShow is set.
		flashPlayer.drawFlash(batch);
		super.draw(batch, parentAlpha);
	}
	
	public void draw_byColor(SpriteBatch batch){
		// Saves the batch color and restores it afterwards, so the tint does not carry over to
		// later draws.
		Color color=batch.getColor();
		batch.setColor(PropElementButton.getColor(typeColor));
		draw(batch,1);
		batch.setColor(color);
	}
}
