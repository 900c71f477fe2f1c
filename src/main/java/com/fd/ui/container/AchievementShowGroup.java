/*
 * Shows one unlocked achievement at a time. The card slides in from the left; when it arrives, a
 * check mark and particles appear and AchievementManager.boundCoins runs for that id. A click
 * slides the card out to the right, and the panel then shows the next achievement or returns to
 * its screen. The two flags block clicks while the card is moving in or out.
 */
package com.fd.ui.container;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.ui.manager.AchievementManager;
import com.fd.ui.widget.AchievementChecked;
import com.fd.ui.widget.AchievementElement;

public class AchievementShowGroup extends Group{
	//成就显示项
	AchievementElement ach;
	//✔号
	AchievementChecked checked;
	
	AchievementShowPanel achShowPanel;
	

	public AchievementShowGroup(AchievementShowPanel achShowPanel){
		setX(0);
		setY(0);
		setWidth(800);
		setHeight(480);
		
		this.achShowPanel = achShowPanel;
		
		// A single element is reused for every achievement, with only its id changed per showing.
		ach = new AchievementElement(100, 185,600,110,0);
		ach.isAnimationShow = true;
		addActor(ach);
		
		checked = new AchievementChecked();
		addActor(checked);

		touchHandler();
	}
	
	
	/**
	 * 动画中及隐藏中的状态标记，此时不响应点击
	 * */
	public boolean isAnimation = false;
	public boolean isHiding = false;
	

	
	public void showChecked(){
		checked.show(this);
		
		//绽放粒子效果 
		achShowPanel.applyParticle();
	}
	
	
	/**显示成就信息*/
	public void showAch(final int id){
		isAnimation = true;
		
		// The check mark from the previous card is hidden until this card finishes sliding in.
		checked.setVisible(false);
		ach.id = id;
		
		setX(-800);setY(0);
		addAction(
				Actions.sequence(
						Actions.moveTo(0, 0, 0.5f,Interpolation.exp10),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								showChecked();
								
								// Runs at the end of the slide-in, after the check mark is shown.
								AchievementManager.boundCoins(id);
							}}
						)

				)
			);
		
		
		AudioProcess.playSound("audio/achievement.ogg",1.0f);
	}
	
	/**隐藏成就信息*/
	public void hide(){
		isHiding = true;
		addAction(
				Actions.sequence(
						Actions.moveTo(800, 0, 0.5f,Interpolation.exp10),
						Actions.run(new Runnable(){
							@Override
							public void run() {
								// Asks the panel for the next achievement only once this card is
								// off-screen. isHiding is cleared afterwards, so clicks stay
								// blocked until then.
								achShowPanel.showAchievement();
								isHiding = false;
							}})
				)
				);
	}
	

	/*触摸事件处理*/
	public void touchHandler(){
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clicks during either animation are ignored.
				if(isAnimation||isHiding){
					
				}else{
					hide();
				}
				super.clicked(event, x, y);
			}
		});
	}
}
