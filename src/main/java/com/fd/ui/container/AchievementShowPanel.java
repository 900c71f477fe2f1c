/*
 * Overlay that works through the queue of achievements waiting to be shown, one card at a time,
 * through AchievementShowGroup. When AchievementManager has nothing left, the owning PlayScreen or
 * MenuScreen is told through onAchShowBack. Particle effects go to the same owner, at the centre
 * point 400,240.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.ui.manager.AchievementManager;

public class AchievementShowPanel extends FDGroup{
	//当前场景
	Screen screen;
	
	//成就显示
	AchievementShowGroup achShowGroup;
	
	public AchievementShowPanel(float x, float y, float width, float height,Screen _screen) {
		super(x, y, width, height);
		
		this.screen = _screen;
		
		
		achShowGroup = new AchievementShowGroup(this);
		addActor(achShowGroup);
	}

	@Override
	public void initUIs() {
		
	}
	/**
	 * @return 有无成就可以显示
	 * */
	public boolean show(){
		setVisible(true);
		
		// Returns false straight away, after calling the screen back, when nothing is waiting.
		return showAchievement();
	}
	
	
	public boolean hasUnlockNewAch(PlayPanel playPanel){
		return AchievementManager.hasUnlock_newAchs(playPanel);
	}
	
	public void hide(){
		setVisible(false);
	}


	public boolean showAchievement(){
		// -1 means no achievement is left to show.
		int showAchievementId = AchievementManager.getShowAchievementId();

		if(showAchievementId == -1){//表示无成就可显示
			// Only PlayScreen and MenuScreen owners are told. Another screen type gets no
			// callback, but false is still returned.
			if(screen instanceof PlayScreen){
				((PlayScreen)screen).onAchShowBack();
			}else if(screen instanceof MenuScreen){
				((MenuScreen)screen).onAchShowBack();
			}

			return false;
		}else{
			// The card's hide animation calls this method again, so each click moves on to the
			// next achievement.
			achShowGroup.showAch(showAchievementId);
			
			return true;
		}
	}

	
	
	/**
	 * 绽放粒子
	 * */
	public void applyParticle(){
		if(screen instanceof PlayScreen){
			((PlayScreen)screen).applyParticle(400, 240);
		}else if(screen instanceof MenuScreen){
			((MenuScreen)screen).applyParticle(400, 240);
		}

	}
	

	
	@Override
	public void initStates() {

	}

}
