/*
 * Draws one texture while the prop can be used and another while it cannot, and during a cooldown
 * overlays a circle that fills in segment by segment. The cooldown timer advances inside draw
 * using the frame delta. initState sets its length from the cooldown skill level, and toString and
 * load_data save and restore the timer as a "flag,time" string.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.utils.RenderBackLayer;
import com.fd.world.Skill;

public class PropButton extends ExtendHitButton {

	public  boolean isCanResponse=true;
	public static final int type_eye=0;
	public static final int type_time=1;
	public static final int type_wipe=2;
	
	TextureRegion canResponseTex;
	TextureRegion unCanResponseTex;
	
	public boolean isShowShadow;
	int type;
	boolean isPause=false;

	/**
	 * The circle is split into 200 segments; shadowTime is the cooldown length in seconds and
	 * shapetime the time elapsed so far.
	 */
	int circleSegments=200;
	float shadowTime=10;
	float shapetime=0;
	
	public PropButton(
			Button.ButtonStyle style,
			float extend_left,float extend_right,float extend_bottom,float extend_top,
			ExtendHitButton.HitStyle hitStyle
			) {
		super(style, extend_left, extend_right, extend_bottom, extend_top,hitStyle);
		
		// Both drawables must be TextureRegionDrawables. The down region is shown while the button
		// responds and the up region while it does not.
		this.canResponseTex=((TextureRegionDrawable)style.down).getRegion();

		this.unCanResponseTex=((TextureRegionDrawable)style.up).getRegion();
		
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		if(isCanResponse)
			batch.draw(canResponseTex, getX(), getY(),getWidth(),getHeight());
		else
			batch.draw(unCanResponseTex, getX(), getY(),getWidth(),getHeight());
		
		if(isShowShadow){	
			if(!isPause){
				// The cooldown only advances while the button is drawn and not paused. filledSegments is the
				// number of segments filled: at 5 s of a 10 s cooldown, 100 of 200.
				if(shapetime>shadowTime){
					// The cooldown ends the first frame after shapetime passes shadowTime; the
					// timer goes back to 0 and the overlay stops.
					shapetime=0;
					isShowShadow=false;
				}else{
					shapetime+=Gdx.graphics.getDeltaTime();
					int filledSegments=(int)( (shapetime/shadowTime)*circleSegments);
					// The circle is drawn through the parent's stage, so the button must be inside
					// a group that is on a stage.
					Stage stage=this.getParent().getStage();
					RenderBackLayer.renderFilledCircle(stage,
							this.getX()+this.getWidth()/2,this.getY()+this.getHeight()/2,this.getHeight()/2, circleSegments, filledSegments);
				}
			}
		}
	}
	
	public void initState(){
		  isShowShadow=false;
		  shapetime=0;
		  isPause=false;
		  
		  //从技能中获得技能等级来取得CD时间
		  shadowTime=15-Skill.skill_level_effect[Skill.type_decCdTime][ Setting.skill_levels[Skill.type_decCdTime]];
	}
	
	public void onPause(){
		isPause=true;
	}
	
	public void onResume(){
		isPause=false;
	}
	
	/**
	 * Restoring a time also unpauses, so the timer continues from the given value.
	 */
	public void set_shapeTime(float shapeTime){
		this.shapetime=shapeTime;
		isPause=false;
		
	}
	
	public String toString(){
		//返回：  是否显示阴影  阴影时间
		return (isShowShadow?"1":"0")+","+shapetime; 
	}
	
	public void  load_data(String gameData){
		//是否显示阴影
		if(gameData.substring(0,1).equals("1"))
			isShowShadow=true;
		else
			isShowShadow=false;
		
		// Reads from the third character on, so the first character must be the flag and the
		// second a separator; "1,3.5" restores a shown overlay at 3.5 s.
		shapetime=Float.parseFloat(gameData.substring(2,gameData.length()));
		isPause=false;
	}
	

	
	/**
	 * 注意调用后要Stage.addActor!!!!!
	 * @param x
	 * @param y
	 * @param normalTex
	 * @param pressTex
	 * @return
	 */
	public static PropButton generateBtn(float x,float y,String normalTex,String pressTex){
		
		TextureRegionDrawable upRegion=new TextureRegionDrawable(Resource.getTexRegionByName(normalTex));
		TextureRegionDrawable downRegion=new TextureRegionDrawable(Resource.getTexRegionByName(pressTex));
		
		Button.ButtonStyle style = new Button.ButtonStyle(
				upRegion,//up
				downRegion, //down
				upRegion //checked
				);
		// The hit area reaches 10 px beyond each edge, and the checked state reuses the up
		// drawable.
		PropButton  btn=new PropButton(style,10, 10, 10, 10,ExtendHitButton.HitStyle.zoomSmall);
		btn.setX(x);
		btn.setY(y);	
		
		return btn;
	} 
	
}
