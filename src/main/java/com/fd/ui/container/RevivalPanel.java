/*
 * Offers a revive after a loss. The panel slides down from above the screen and shows text, the
 * Setting.propLive_Num count as digit images, a revive button and a timed progress bar. Clicking
 * the button calls playScreen.restartGame. When the bar ends, the panel slides back up and only
 * then calls playScreen.onFailed.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.FDProgress;
import com.fd.ui.widget.special.AnimationButton;

public class RevivalPanel extends FDGroup {
	/**
	 * Resting spot for the slide; show and hide move between y=480, just above the 480-high
	 * screen, and this point.
	 */
	final float positionY=128;
	final float positionX=188;
	PlayScreen playScreen;
	TextureRegion txt;
	TextureRegion bg_progress;
	FDProgress fdProgress;
	TextureRegion multiple;
	AnimationButton revivalBtn;
	TextureRegion[] tex_num=new TextureRegion[10];
	public RevivalPanel(float x, float y, float w, float h,PlayScreen playScreen) {
		super(x, y, w, h);
		this.playScreen=playScreen;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		txt=Resource.getTexRegionByName("go_revialTxt");
		bg_progress=Resource.getTexRegionByName("go_prgBg");
		multiple=Resource.getTexRegionByName("go_mutiple");

		for(int i=0;i<10;i++){
			if (tex_num[i]==null) {
				tex_num[i]=Resource.getTexRegionByName("num"+i);
			}
		}
		initBtns();
	}
	
	private void initBtns(){
		fdProgress=new FDProgress(102, 0, 2);
		fdProgress.setProgressLength(180);
		// Running out the bar leads to the failure path through hide.
		fdProgress.setListener(new ProgressListenser() {
			
			@Override
			public void end() {
				hide();
			}
		});
		addActor(fdProgress);
		
		revivalBtn=AnimationButton.generateBtn(148, 68, "sp_prop5","sp_prop5");
		revivalBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				playScreen.restartGame();
				super.clicked(event, x, y);
			}
		});
		addActor(revivalBtn);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(txt, getX(), getY()+224);
		batch.draw(multiple, getX()+280, getY()+102);
		// Each character of the decimal count picks tex_num[digit]; digits are laid left to right,
		// each shifted by the width of the one before, so 12 draws num1 then num2.
		String num_str=""+Setting.propLive_Num;
		float startX=0;
		for(int i=0;i<num_str.length();i++){
			TextureRegion r=tex_num[Integer.parseInt(num_str.substring(i,i+1))];
			batch.draw(r, getX()+285+multiple.getRegionWidth()+startX, getY()+102);
			startX+=r.getRegionWidth();
		}
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void initStates() {
		
	}
	
	public void show(){
		setVisible(true);
		// The panel starts above the screen; moveTo also sets x to positionX, so the old x does
		// not matter.
		setY(480);
		addAction(Actions.moveTo(positionX, positionY,0.5f,Interpolation.exp10));
		fdProgress.startAnimation(100);
		fdProgress.setProgressTime(10);
	}
	
	public void hide(){
		// onFailed runs only after the slide-out finishes, because it sits in the sequence's final
		// run action.
		addAction(Actions.sequence(Actions.moveTo(positionX, 480,0.5f,Interpolation.swing),Actions.run(new Runnable(){
			@Override
			public void run() {
				setVisible(false);
				playScreen.onFailed(playScreen.playPanel);
			}})));
	}
}
