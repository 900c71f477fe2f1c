package com.fd.ui.container;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the game's panels: a Group placed and sized by its constructor. Subclasses build their
 * widgets in initUIs and reset them in initStates, and call both themselves once their own fields
 * are set.
 */
public abstract class FDGroup extends Group {

	public FDGroup(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	public abstract void initUIs();

	public abstract void initStates();
}
