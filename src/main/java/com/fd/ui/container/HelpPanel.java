/*
 * Slides a full-screen help overlay in and out from the left edge and holds a HelpContainer plus a
 * close button. It starts hidden. onShow moves it in with a squash-and-stretch settle, and onHide
 * moves it back out, then hides it and resets its scale. Pressing the close button tells the
 * owning screen, but only when that screen is a MenuScreen.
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

public class HelpPanel extends FDGroup {
	HelpContainer helpContainer;
	Screen screen;
	// close button
	SemicircleButton closeBtn;
	public HelpPanel(float x, float y, float width, float height, Screen screen) {
		super(x, y, width, height);
		this.screen = screen;
		initUIs();
		setVisible(false);
	}
	
	@Override
	public void initUIs() {
		helpContainer = new HelpContainer(0,0,800,480);
		addActor(helpContainer);
		
		closeBtn = new SemicircleButton(0, 400, 80, 82, SemicircleButton.type_leftUp, "sp_close");
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Any other Screen type gets no callback, but the click sound still plays.
				if(screen instanceof MenuScreen){
					((MenuScreen)screen).onHelpBack();
				}
				
				AudioProcess.playSound("audio/btnout.ogg", 1.0f);
				super.clicked(event, x, y);
			}
		});
		addActor(closeBtn);
	}
	
	public void onShow(){
		setVisible(true);
		// Starts one full panel width (800) off to the left. The origin is the centre of the
		// 800x480 area, so the later scale wobble stretches around the middle.
		setX(-800);
		setOrigin(400, 240);
		
		addAction(
			Actions.sequence(
				Actions.moveTo(0, 0, 0.5f, Interpolation.exp10),
				Actions.scaleTo(0.97f, 1.03f, 0.1f),
				Actions.scaleTo(1.06f, 0.94f, 0.1f),
				Actions.scaleTo(0.97f, 1.03f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)
			)
		);
	}
	
	public void onHide(){
		addAction(
			Actions.sequence(
				Actions.moveTo(-800, 0, 0.5f, Interpolation.swing),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						setVisible(false);
						// Restores the scale so the next onShow begins unscaled.
						setScale(1.0f);
					}
				})
			)
		);
	}
	
	@Override
	public void initStates() {
	}

}
