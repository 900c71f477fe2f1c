package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.fd.resource.AudioProcess;
import com.fd.resource.AudioProcess.SoundName;
import com.fd.ui.widget.Turntable;

/**
 * Holds the lucky wheel inside TurntablePanel. It blocks or frees spinning and hands the prize the
 * wheel stops on back to the panel.
 */
public class TurntableGroup extends FDGroup {

	Turntable turntable;
	Screen screen;

	public TurntableGroup(float x, float y, float w, float h, Screen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		initStates();
	}

	/**
	 * Creates the wheel and centres it in the group. For the 800x480 panel that is (400,240), where
	 * the panel also pops up the prize.
	 */
	@Override
	public void initUIs() {
		// Only the wheel takes touches. Empty parts of the group let them through.
		setTouchable(Touchable.childrenOnly);

		// The wheel's x,y is its lower left corner and it rotates about its own centre.
		turntable = new Turntable(0, 0, screen);
		turntable.setX((getWidth() - turntable.getWidth()) / 2);
		turntable.setY((getHeight() - turntable.getHeight()) / 2);
		addActor(turntable);
	}

	/**
	 * Clears the wheel's spin and touch state and lets it take touches again. The panel pauses it
	 * again when a spin still has to be bought.
	 */
	@Override
	public void initStates() {
		turntable.initState();
		onResume();
	}

	/**
	 * Blocks spinning: the wheel ignores touches until onResume.
	 */
	public void onPause() {
		turntable.setTouchable(Touchable.disabled);
	}

	/**
	 * Lets the wheel be dragged or tapped into a spin again.
	 */
	public void onResume() {
		turntable.setTouchable(Touchable.enabled);
	}

	/**
	 * True while the wheel spins or settles on a cell, until its prize has been given.
	 */
	public boolean isRotating() {
		return turntable.isRotating;
	}

	/**
	 * Called by the wheel once it has stopped and credited the prize v to Setting. Shows the prize
	 * and shows the Buy button again, which also pauses the wheel, so the next spin must be bought.
	 */
	public void bound(int v) {
		AudioProcess.playSound(SoundName.tbWon, 1);
		TurntablePanel turntablePanel = (TurntablePanel) getParent();
		turntablePanel.showBounds(v);
		turntablePanel.setBuyBtnVisible(true);
	}
}
