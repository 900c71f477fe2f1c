/*
 * Handles one key of an on-screen keyboard. A click edits textBar according to keyType: letter
 * keys append their character, the back key deletes, and the clear key empties the bar. The click
 * sound plays for every key, including any unknown keyType.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.ui.container.KeyBoardPanel;

/**
 * 键盘中的每一个按键
 * */
public class KeyWidget extends ExtendHitButton{
	public static final int key_Letter=0;
	public static final int key_Back=1;
	public static final int key_Clear=2;
	
	/**
	 * Read only by letter keys; other key types ignore it.
	 */
	private Character character;
	KeyBoardPanel keyBoardPanel;
	TextBar textBar;
	int keyType;
	
	public KeyWidget(Character character,float x,float y, Button.ButtonStyle style,KeyBoardPanel keyBoardPanel,TextBar textBar,int keyType) {
		super(style);
		this.character=character;
		this.keyBoardPanel=keyBoardPanel;
		this.textBar=textBar;
		this.keyType=keyType;
		setX(x);
		setY(y);
		addClickedHandle();
	}

	private void addClickedHandle() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				switch (keyType) {
				case key_Letter:
					textBar.append(character+"");
					break;
				case key_Back:
					textBar.backSpace();
					break;
				case key_Clear:
					textBar.clear();
					break;

				// An unrecognised keyType changes no text but still plays the sound below.
				default:
					break;
				}
				AudioProcess.playSound("audio/btnout.ogg",1);
				super.clicked(event, x, y);
			}
		});
	}
}
