/*
 * Shows the targets for the next round inside a nine-piece frame with two eye images and a
 * ReadingNum child, or a coin-level prompt. addFindClassify_s is used as a queue of target groups:
 * only the head group is drawn, and it is removed when its pop-up finishes in showTargetNext_test
 * or when onHide runs after showTargetFirst_test. isShowing is shared by those paths, so
 * showTargetNext_test will not start a second pop-up while one is on screen. showTargetFirst_test
 * pauses the panel and onHide resumes it, so the two are expected in pairs; initState clears the
 * flag and cancels pending actions.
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
import com.fd.utils.DrawNinePath;
import com.fd.utils.DrawStringUtil;
import com.fd.utils.Level;
import com.fd.world.FindAnswer;
import com.fd.world.GameState;

public class TargetShowEx extends Group
{
	/**
	 * Nine frame pieces, loaded as d_bgleft1 to d_bgleft9 and passed in that order to
	 * DrawNinePath.drawFrameEx.
	 */
	TextureRegion[] bgs = new TextureRegion[9];
	float fr_w = 382;
	float fr_h = 256;
	float content_w = 324;
	float content_h = 250;
	TextureRegion eye1, eye2;
	
	ReadingNum readingNum;
	
	PlayPanel playPanel;
	
	boolean isShowing=false;
	
	public TargetShowEx(float x, float y, float w, float h, PlayPanel playPanel){
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		// A centre origin makes the scaleTo actions grow and shrink the frame about its middle.
		setOrigin(getWidth()/2, getHeight()/2);
		this.playPanel = playPanel;
		
		initUIs();
		setVisible(false);
		
		setParent(playPanel);
	}
	private void initUIs()
	{
		for(int i=0;i<bgs.length;i++){
	      bgs[i] = Resource.getTexRegionByName("d_bgleft"+(i+1));
		}
		
		eye1 = Resource.getTexRegionByName("d_eye1");
		eye2 = Resource.getTexRegionByName("d_eye2");
		
		// As a child, ReadingNum is drawn by super.draw inside draw, so it moves, scales and fades
		// with the frame.
		readingNum = new ReadingNum(160, 0);
		addActor(readingNum);
	}
	public void showTargetFirst()
	{
		if(playPanel.addFindClassify.size()>0){
        setVisible(true);
        // showX and showY are declared further down, but as field initialisers they are assigned
        // before the constructor runs, so these reads see 225 and 80.
        setX(showX);
        setY(showY);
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
	float showX = 225;
	float showY = 80;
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
            			playPanel.boundTimes_noScale(400, 240, 
                          		5, 0.1f);
            		}
        		})
        		));
		}
	}
	public void showTargetNext_test()
	{
		// The isShowing check stops a pop-up from stacking on one still playing, and the size
		// check guarantees the head group that drawText_commonLevel reads at index 0.
		if(playPanel.addFindClassify_s.size()>0&&isShowing==false){
			isShowing=true;
        setVisible(true);
        setX(showX);
        setY(showY);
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
            			// After a failed game the bonus-time call is skipped, but the queue still
            			// advances.
            			if(playPanel.screen.gameState.state!=GameState.failed){
            			  playPanel.boundTimes_noScale(400, 240, 
                          		playPanel.getBoundTime_onNext(), 0.1f);
            			}
            		  // isShowing must be cleared before the recursive call below, or that call's
            		  // guard would reject it; with two groups queued, the first pops up and is
            		  // removed, then the second pops up the same way.
            		  isShowing=false;
            		  playPanel.addFindClassify_s.remove(0);
            		  if(playPanel.addFindClassify_s.size()>0)
            		  {
            			showTargetNext_test();  
            		  }
            		}
        		})
        		));
		}
	}

	public void showTargetFirst_test()
	{
		// There is no queue check here: the frame stays up and the panel stays paused until onHide
		// runs, while ReadingNum animates with 1.2f.
		isShowing=true;
        setVisible(true);
        setX(showX);
        setY(70);
        setScale(1f);
		getColor().a = 1;
		readingNum.startAnimation(1.2f);
		playPanel.onPause_noFView();
	}
	public void onHide(){
		// Waits 0.2 s, then fades and shrinks over 0.5 s, and only after that resumes the panel,
		// drops the head group and clears isShowing.
		addAction(Actions.sequence(
				Actions.delay(0.2f,
				  Actions.parallel(
				    Actions.fadeOut(0.5f, Interpolation.pow2), 
				    Actions.scaleTo(0f, 0f, 0.5f, Interpolation.pow2)
				  )
				),
        		Actions.run(new Runnable(){
        			public void run(){
            			setVisible(false);
            			playPanel.onResume();
            			if(playPanel.addFindClassify_s!=null&&playPanel.addFindClassify_s.size()>0)
                  		{
            				playPanel.addFindClassify_s.remove(0);
            			}
            			isShowing = false;
            		}
        		})
        		));
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		if(isVisible()){
		applyTransform(batch, computeTransform());
				Color color = batch.getColor();
				batch.setColor(getColor());
				drawBg(batch, parentAlpha);
				drawText(batch, parentAlpha);
				resetTransform(batch);
		super.draw(batch, parentAlpha);
		batch.setColor(color);
		}
	}
	private void drawBg(SpriteBatch batch, float parentAlpha) 
	{
		batch.draw(eye1, 44, 240);
		batch.draw(eye2, 260, 240);
		// The eyes are painted first, so the frame, drawn 4 units larger than fr_w by fr_h, covers
		// them where they overlap.
		DrawNinePath.drawFrameEx(batch, 0, 0, fr_w+4, fr_h+4, bgs);
	}
	private void drawText_commonLevel(SpriteBatch batch, float parentAlpha)
	{
		Resource.wordsFont_big.setColor(1, 1, 1, getColor().a);
		
		if(playPanel.addFindClassify_s.size()>0)
		{
			// lineCount, the size of the head group, drives the vertical layout below.
			int lineCount = playPanel.addFindClassify_s.get(0).size();
		    for(int i=0;i<playPanel.addFindClassify_s.get(0).size();i++){
		      FindAnswer fa = playPanel.addFindClassify_s.get(0).get(i);
		      if(fa!=null){
			      String strA;
			      if(fa.num>1)
			      {
			        // The plural table is chosen from num, but the printed count is first_num.
			        strA = fa.first_num+" "+Level.eName2[fa.answer];
			      }
			      else
			      {
			    	strA = fa.first_num+" "+Level.eName1[fa.answer];
			      }
			      // Bounds are measured at scale 1 because the scale is reset after every line;
			      // the label shrinks to content_w/width only when it is wider than 324.
			      BitmapFont.TextBounds bound = Resource.wordsFont_big.getBounds(strA);
			      if(bound.width>content_w)
			      {
			    	Resource.wordsFont_big.setScale(1.0f/(bound.width/content_w));
			      }
			  
			      // lines are stacked vertically around the middle of the content area
			      float h = bound.height+15;
			      float lineY = content_h/2-lineCount*h/2+h/2+(lineCount-i-1)*h;
			      DrawStringUtil.drawString_mid(Resource.wordsFont_big, batch, 30, lineY, content_w, h, strA);
			  
			  
			      Resource.wordsFont_big.setScale(1f);
		      }
		    }  
		    Resource.wordsFont_big.setScale(1f);
		}
	}
	private void drawText_coinLevel(SpriteBatch batch, float parentAlpha){
		Resource.wordsFont_big.setScale(0.95f);
		Resource.wordsFont_big.setColor(1, (float)(0xfff00000>>16&0xff)/255, (float)(0xfff00000>>8&0xff)/255, getColor().a);
		// setTimeAsRole_coinLevel is called on every frame the prompt is drawn; splitting on
		// spaces lets drawWrap_mid wrap the words within content_w-10.
		String desc = "Get more coins in "+playPanel.setTimeAsRole_coinLevel()+"s, don't touch bomb!";
		DrawStringUtil.drawWrap_mid(Resource.wordsFont_big, batch, 30+4, 180, content_w-10, desc.split(" "));
		Resource.wordsFont_big.setScale(1f);
	}
	private void drawText(SpriteBatch batch, float parentAlpha){
	if(playPanel.level_type==PlayPanel.coin_level){
	  drawText_coinLevel(batch, parentAlpha);
	}
	else{
	  drawText_commonLevel(batch, parentAlpha);
	}
}
	
	public void initState()
	{
		isShowing=false;
		setVisible(false);
		// Clearing actions also drops any pending run step, so an unfinished onHide will not
		// resume the panel or remove the head group.
		clearActions();
	}
}
