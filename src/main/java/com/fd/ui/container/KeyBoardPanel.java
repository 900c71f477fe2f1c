/*
 * Builds an on-screen QWERTY keyboard that types into the text bar of the given NameInputPanel. It
 * makes 26 letter keys in three rows of 10, 9 and 7, taking letters from the keys array in order.
 * It then adds a space key and a back key. Each key gets a ButtonStyle whose up, down and checked
 * images all use the region named "n" plus the key.
 */
package com.fd.ui.container;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.resource.Resource;
import com.fd.ui.widget.KeyWidget;

public class KeyBoardPanel extends Group {
	Button.ButtonStyle buttonStyle;
	TextureRegionDrawable up;
	TextureRegionDrawable down;
	/**
	 * The order must match the three row loops: the first 10 entries fill row one, the next 9 row
	 * two and the last 7 row three.
	 */
	private static final char[] keys = {
		'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
		'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 
		'z', 'x', 'c', 'v', 'b', 'n', 'm',
	};
	/**
	 * Its textBar must already exist when this panel is built, because every KeyWidget receives it
	 * in the constructor.
	 */
	NameInputPanel nameInputPanel;

	public KeyBoardPanel(NameInputPanel nameInputPanel, float measuredWidth, float measuredHeight) {
		this.nameInputPanel = nameInputPanel;
		setX(0);
		setY(0);
		setWidth(measuredWidth);
		setHeight(measuredHeight);
		
		initKeys();
	}
	
	private void initKeys() {
		// default
		up = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[0]));
		down = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[0]));
		buttonStyle = new Button.ButtonStyle(up, down, up);
		
		// A single index runs across all three rows and ends at 26, which equals keys.length, so
		// every letter is placed exactly once.
		int index = 0;
		// first row
		for(int i=0;i<10;i++) {
			up = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			down = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			buttonStyle = new Button.ButtonStyle(up, down, up);
			// Keys are 73 px apart. Each row starts about 33 px further right and roughly 50 px
			// lower: at (12,158), then (45,109), then (78,57).
			KeyWidget key = new KeyWidget(keys[index], 12 + i * 73, 158, buttonStyle, this, nameInputPanel.textBar, KeyWidget.key_Letter);
			key.setOffsetByTouch(-5, -5);
			index++;
			addActor(key);
		}
		// second row
		for(int i=0;i<9;i++) {
			up = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			down = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			buttonStyle = new Button.ButtonStyle(up, down, up);
			KeyWidget key = new KeyWidget(keys[index], 45 + i * 73, 109, buttonStyle, this, nameInputPanel.textBar, KeyWidget.key_Letter);
			key.setOffsetByTouch(-5, -5);
			index++;
			addActor(key);
		}
		// third row
		for(int i=0;i<7;i++) {
			up = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			down = new TextureRegionDrawable(Resource.getTexRegionByName("n" + keys[index]));
			buttonStyle = new Button.ButtonStyle(up, down, up);
			KeyWidget key = new KeyWidget(keys[index], 78 + i * 73, 57, buttonStyle, this, nameInputPanel.textBar, KeyWidget.key_Letter);
			key.setOffsetByTouch(-5, -5);
			index++;
			addActor(key);
		}
		// Add space button and back button 
		addFunctionKey("nblank", 100, 9, KeyWidget.key_Letter);
		addFunctionKey("nback",  625, 57, KeyWidget.key_Back);
	}

	private void addFunctionKey(String keyName, float x, float y, int keyType) {
		up = new TextureRegionDrawable(Resource.getTexRegionByName(keyName));
		down = new TextureRegionDrawable(Resource.getTexRegionByName(keyName));
		buttonStyle = new Button.ButtonStyle(up, down, up);
		// Function keys always pass ' ' as their character, so the key type and the region name
		// are what set them apart.
		KeyWidget key = new KeyWidget(' ', x, y, buttonStyle, this, nameInputPanel.textBar, keyType);
		key.setOffsetByTouch(-5, -5);
		addActor(key);
	}
	

}
