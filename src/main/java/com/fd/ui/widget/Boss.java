/*
 * Animates a boss sprite that slides onto the play area, shakes vertically, then slides off.
 * attackAction_in moves it from x=800 to 600 in 0.5 s. It then starts a 0.3 s shake, plays a sound
 * and queues the exit, a 500 px move right after 0.5 s, followed by hiding. act advances the shake
 * each frame. When the shake ends, act calls playPanel.attacked_ByBoss once.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.ui.container.PlayPanel;

public class Boss extends Actor {

	TextureRegion tex;
	
	/**
	 * Vertical offset added in draw while shaking, within ±10 px.
	 */
	float shockY = 0;
	
	boolean isShock = false;
	float shockTime = 0.5f, alpha = 1, time = 0;
	
	PlayPanel playPanel;
	
	public Boss(PlayPanel playPanel) {
		this.playPanel = playPanel;
		setVisible(false);
	}
	
	
	/**
	 * Reuses the current tex, so initState or setBossIcon must have set it before this call.
	 */
	public void attackAction_in() {
		attackAction_in(tex);		
	}
	
	public void attackAction_in(TextureRegion icon) {
		setBossIcon(icon);
		setVisible(true);
		setX(800);
		setY(240);
		SequenceAction action = Actions.sequence();
		// Actor coordinates are treated as the sprite centre; draw subtracts half the region size.
		action.addAction(Actions.moveTo(600, 240, 0.5f, Interpolation.swing));
		action.addAction(Actions.run(new Runnable() {
			public void run() {
				startShock(0.3f);
				attackAction_leave();
				AudioProcess.playSound("audio/boss.ogg", 1f);
			}
		}));
		addAction(action);
	}
	
	public void attackAction_leave() {
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.delay(0.5f, Actions.moveBy(500, 0, 0.5f, Interpolation.swing)));
		action.addAction(Actions.run(new Runnable() {
			public void run() {
				setVisible(false);
			}
		}));
		addAction(action);
	}
	
	public void setBossIcon(TextureRegion tex) {
		this.tex = tex;
	}
	
	private void startShock(float shock_time) {
		isShock = true;
		shockTime = shock_time;
		time = 0;
		shockY = 0;
		alpha = 1;
	}
	
	/**
	 * The shake ends on the first frame where time has already reached shockTime, so the final
	 * step may overshoot by one delta before the reset.
	 */
	private void actShock(float delta) {
		if (isShock) {
			if (time < shockTime) {
				time += delta;
				alpha = 1 - time / shockTime;
				alpha = 1;
				// Over one shake the sine argument runs from 0 to 25.12 radians, whatever
				// shockTime is, so a shorter shake oscillates faster.
				shockY = (1 * 10) * MathUtils.sin(time * 25.12f / shockTime);
			} else {
				shockY = 0;
				time = 0;
				alpha = 1;
				isShock = false;
				
				// Damage lands when the shake ends, 0.3 s after arrival, while the exit move is
				// still in its delay.
				playPanel.attacked_ByBoss();
			}
		}
	}
	
	@Override
	public void act(float delta) {
		actShock(delta);
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isVisible()) return;
		batch.draw(tex, getX() - tex.getRegionWidth() / 2, getY() - tex.getRegionHeight() / 2 + shockY);
		super.draw(batch, parentAlpha);
	}


	public void initState() {
	  // random(1, 8) is inclusive, so one of sp_p1..sp_p8 is chosen.
	  tex = Resource.getTexRegionByName("sp_p" + MathUtils.random(1, 8));
  }
}
