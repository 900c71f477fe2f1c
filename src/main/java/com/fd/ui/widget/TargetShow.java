/*
 * Shows the current find targets as a banner: a stretched left, middle and right background plus
 * an extra image, with one text line per FindAnswer in the panel's addFindClassify list, or a
 * fixed prompt on coin levels. Each show method first checks that list is non-empty, makes the
 * group visible and queues a slide or scale animation that ends with a run step hiding it again;
 * two of them then call the panel's boundTimes_noScale. draw applies the actor's transform itself
 * and paints in local coordinates, so the position, scale and origin set by the actions all take
 * effect.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.container.PlayPanel;
import com.fd.utils.DrawStringUtil;
import com.fd.utils.Level;
import com.fd.world.FindAnswer;

public class TargetShow extends Group
{
	TextureRegion bg;
	TextureRegion bg_left, bg_mid, bg_right;
	/**
	 * bg_width is the stretched width of the middle piece; bg_height starts at 0 and is set from
	 * that piece's region height when the regions load.
	 */
	float bg_width=290, bg_height=0;
	
	float showX = 225;
	float showY = 113;
	
	/**
	 * Baselines for up to three text rows, lowest first; drawText_commonLevel shifts them down by
	 * textHeight for each row short of three.
	 */
	float[] textPositionY=new float[]{60f, 100, 140};
	float textHeight = 40f;
	float cellFindWord_w = 170;
	
	PlayPanel playPanel;
	
	public TargetShow(float x, float y, PlayPanel playPanel){
		setX(x);
		setY(y);
		this.playPanel = playPanel;
		initUIs();
		setVisible(false);
		
		setParent(playPanel);
	}
	private void initUIs()
	{
		bg = Resource.getTexRegionByName("targetFind_bg");
		bg_left = Resource.getTexRegionByName("targetFind_bgLeft");
		bg_mid = Resource.getTexRegionByName("targetFind_bgMid");
		bg_right = Resource.getTexRegionByName("targetFind_bgRight");
		
		bg_height = bg_mid.getRegionHeight();
		// Width is left piece + 290 + right piece, and the centre origin makes the scale actions
		// grow and shrink the banner about its middle.
		setWidth(bg_left.getRegionWidth()+bg_width+bg_right.getRegionWidth());
		setHeight(bg_height);
		setOrigin(getWidth()/2f, getHeight()/2f);
	}
	public void showTargetFirst()
	{
		if(playPanel.addFindClassify.size()>0){
        setVisible(true);
        setX(showX);
        setY(showY);
        // A moveTo to the spot it already occupies acts as a 0.5 s hold; after a further 1 s it
        // swings off to x = -400 and is hidden, about 2 s in all.
        addAction(Actions.sequence(
        		Actions.moveTo(showX, showY, 0.5f, Interpolation.exp10),
        		Actions.delay(1, Actions.moveTo(-400, showY, 0.5f, Interpolation.swing)),
        		Actions.run(new Runnable(){
        			public void run(){
            			setVisible(false);
            		}
        		})
        		));
		}
	}
	public void showTargetNext()
	{
		if(playPanel.addFindClassify.size()>0){
        setVisible(true);
        setX(-400);
        setY(showY);
        addAction(Actions.sequence(
        		Actions.moveTo(showX, showY, 0.5f, Interpolation.exp10), 
        		Actions.delay(1, Actions.moveTo(-400, showY, 0.5f, Interpolation.swing)),
        		Actions.run(new Runnable(){
        			public void run(){
            			setVisible(false);
            			// Runs only after the banner has left the screen, so boundTimes_noScale
            			// follows the whole slide-out.
            			playPanel.boundTimes_noScale(400, 240, 
                          		5, 0.1f);
            		}
        		})
        		));
		}
	}
	public void showTargetNext_test()
	{
		if(playPanel.addFindClassify.size()>0){
        setVisible(true);
        setX(showX);
        setY(showY);
        // Starting at scale 0 lets the sequence pop it in: up to 1.2 over 0.5 s, back to 0.9,
        // settle at 1, hold 1.3 s, then fade and shrink together over 0.5 s.
        setScale(0f);
		getColor().a = 1;
        addAction(Actions.sequence(
        		Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.pow5),
        		Actions.scaleTo(0.9f, 0.9f, 0.2f, Interpolation.pow2),
        		Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2),
        		Actions.delay(1.3f, 
        		Actions.parallel(
        				Actions.fadeOut(0.5f, Interpolation.pow2), 
        				Actions.scaleTo(0f, 0f, 0.5f, Interpolation.pow2)
        				)),
        		Actions.run(new Runnable(){
        			public void run(){
            			setVisible(false);
            			playPanel.boundTimes_noScale(400, 240, 
                          		5, 0.1f);
            		}
        		})
        		));
		}
	}
	
	public void showTargetFirst_test()
	{
		if(playPanel.addFindClassify.size()>0){
        setVisible(true);
        setX(showX);
        setY(showY);
        setScale(1f);
		// Alpha is restored here so an earlier fade-out does not leave the group transparent.
		getColor().a = 1;
        addAction(Actions.sequence(
        		Actions.delay(1.3f, 
        		Actions.scaleTo(0f, 0f, 0.5f, Interpolation.pow2)
        		),
        		Actions.run(new Runnable(){
        			public void run(){
            			setVisible(false);
            			
            		}
        		})
        		));
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		// The background and text below draw at (0,0) as the group's corner under this transform;
		// the batch colour is swapped for the actor colour so fades tint everything, and restored
		// once the children have drawn.
		applyTransform(batch, computeTransform());
				Color color = batch.getColor();
				batch.setColor(getColor());
				drawBg(batch, parentAlpha);
				drawText(batch, parentAlpha);
				resetTransform(batch);
		super.draw(batch, parentAlpha);
		batch.setColor(color);
	}
	private void drawBg(SpriteBatch batch, float parentAlpha) 
	{
		batch.draw(bg_left, 0, 0, bg_left.getRegionWidth(), bg_left.getRegionHeight());
		batch.draw(bg_mid, 0+bg_left.getRegionWidth(), 0, bg_width, bg_mid.getRegionHeight());
		batch.draw(bg_right, 0+bg_left.getRegionWidth()+bg_width, 0,bg_right.getRegionWidth(), bg_right.getRegionHeight());
		batch.draw(bg, 220, 154, 134, 125);
	}
	private void drawBg_old(SpriteBatch batch, float parentAlpha) 
	{
		batch.draw(bg_left, getX(), getY(), bg_left.getRegionWidth(), bg_left.getRegionHeight());
		batch.draw(bg_mid, getX()+bg_left.getRegionWidth(), getY(), bg_width, bg_mid.getRegionHeight());
		batch.draw(bg_right, getX()+bg_left.getRegionWidth()+bg_width, getY(),bg_right.getRegionWidth(), bg_right.getRegionHeight());
		batch.draw(bg, getX()+220, getY()+154, 134, 125);
	}
	private void drawText_commonLevel(SpriteBatch batch, float parentAlpha){
		// Splits the packed colour int into its top three bytes, each divided by 255, and takes
		// alpha from the actor so the text fades with it.
		Resource.wordsFont.setColor((float)(0xf45d2100>>24&0xff)/255, (float)(0xf45d2100>>16&0xff)/255, (float)(0xf45d2100>>8&0xff)/255, getColor().a);
		
		int size = playPanel.addFindClassify.size();
		for(int i=0;i<playPanel.addFindClassify.size();i++){
		  FindAnswer fa = playPanel.addFindClassify.get(i);
		  if(fa!=null){
			  String strA;
			  if(fa.num>1)
			  {
			    strA = fa.num+" "+Level.eName2[fa.answer];
			  }
			  else
			  {
				strA = fa.num+" "+Level.eName1[fa.answer];
			  }
			  Resource.wordsFont.setScale(1.5f);
			  BitmapFont.TextBounds bound = Resource.wordsFont.getBounds(strA);
			  // The label shrinks only when wider than the middle piece: a 435-wide label at scale
			  // 1.5 against 290 gets 1.5/(435/290) = 1.0.
			  if(bound.width>bg_width)
			  {
				Resource.wordsFont.setScale(1.5f/(bound.width/bg_width));
			  }
			  
			  // Row 2-i puts entry 0 on the top baseline, so the list is expected to hold at most
			  // three entries; with fewer, rows drop by (2-size)*40, so size 1 draws at 140-40 =
			  // 100 and size 2 at 140 and 100.
			  DrawStringUtil.drawString_mid(Resource.wordsFont, batch, 30, textPositionY[2-i]+0-(size!=3?(2-size)*textHeight:0), bg_width, textHeight, strA);
			  
			  
			  // wordsFont is shared through Resource, so its scale returns to 1 after every line.
			  Resource.wordsFont.setScale(1f);
		  }
		}  
		Resource.wordsFont.setScale(1f);
	}
	private void drawText_coinLevel(SpriteBatch batch, float parentAlpha){
		Resource.wordsFont.setColor((float)(0xf45d2100>>24&0xff)/255, (float)(0xf45d2100>>16&0xff)/255, (float)(0xf45d2100>>8&0xff)/255, 1);
		
		// Fixed prompt centred over the full banner height, drawn at full alpha rather than the
		// actor's.
		DrawStringUtil.drawString_mid(Resource.wordsFont, batch, 30, 0, bg_width, bg_height, "Get more coins in 15s !");
		Resource.wordsFont.setScale(1f);
	}
	private void drawText(SpriteBatch batch, float parentAlpha)
{
	if(playPanel.level_type==PlayPanel.coin_level){
	  drawText_coinLevel(batch, parentAlpha);
	}
	else{
	  drawText_commonLevel(batch, parentAlpha);
	}
}
	
}
