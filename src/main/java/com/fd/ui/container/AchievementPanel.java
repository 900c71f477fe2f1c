/*
 * Full-screen achievement list that slides in from the left with a short squash-and-stretch wobble
 * and slides out the same way. The close button tells a MenuScreen owner to go back and plays a
 * sound. Screens of any other type only get the sound.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.SemicircleButton;

public class AchievementPanel extends FDGroup{

	AchievementContainer achContainer;
	
	SemicircleButton closeBtn;
	//当前场景
	Screen screen;
	
	public AchievementPanel(float x, float y, float width, float height,Screen _screen) {
		super(x, y, width, height);
		initUIs();
		initStates();
		
		// Assigned after initUIs, which is fine because the click listener reads screen only when
		// clicked.
		screen = _screen;
	}

	@Override
	public void initUIs() {
		achContainer = new AchievementContainer(0,0,800,480);
		addActor(achContainer);
		
		// Close button in the top-left corner.
		closeBtn = new SemicircleButton(0,400,80,82,SemicircleButton.type_leftUp,"sp_close");
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(screen instanceof MenuScreen){
					((MenuScreen)screen).onAchievementBack();
				}
				
				AudioProcess.playSound("audio/btnout.ogg",1.0f);
				super.clicked(event, x, y);
			}
			
		});
		addActor(closeBtn);
	}
	/**成就面板 出现*/
	public void onShow(){
		setVisible(true);
		setX(-800);
		// Scaling is around the centre of an 800x480 panel.
		setOrigin(400, 240);
		
		// Slides in over 0.5s, then four 0.1s scale steps alternate the stretch direction before
		// settling at 1.0.
		addAction(
				Actions.sequence(
						Actions.moveTo(0,0,0.5f,Interpolation.exp10),
						Actions.scaleTo(0.97f, 1.03f,0.1f),
						Actions.scaleTo(1.06f, 0.94f,0.1f),
						Actions.scaleTo(0.97f, 1.03f,0.1f),
						Actions.scaleTo(1.0f, 1.0f,0.1f)
			)		);
		
	}
	
	/**成就面板 消失*/
	public void onHide(){
		addAction(
				Actions.sequence(
						Actions.moveTo(-800, 0, 0.5f,Interpolation.swing),
						Actions.run(new Runnable(){

							@Override
							public void run() {
								
								// Visibility and scale are reset only after the slide-out, so the
								// panel stays drawn while it moves off-screen.
								AchievementPanel.this.setVisible(false);
								AchievementPanel.this.setScale(1.0f);
							}
							
						})
				)
		);
	}
	
	@Override
	public void initStates() {

	}

}
