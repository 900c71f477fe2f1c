/*
 * Single-line name entry that keeps the full typed string in text and a visible window of it in
 * displayText, with cursor as an index into displayText. append and backSpace edit both strings,
 * scroll the window when needed, capitalise the words of displayText and recompute its glyph
 * positions, which the touch handler and draw use to place the cursor. draw centres the text
 * unless part of it is hidden, in which case it is left-aligned, then draws a blinking cursor bar.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.fd.resource.Resource;
import com.fd.ui.container.NameInputPanel;

public class TextBar extends Actor
{
	private TextureRegion cursorTex;
	
	/**
	 * text holds every character, while displayText may drop leading ones; text.length() minus
	 * displayText.length() is the number hidden.
	 */
	private String text = "";
	private String displayText;
	private int cursor = 0;
	
	private float fontHeight;
	private final FloatArray glyphAdvances = new FloatArray();
	private final FloatArray glyphPositions = new FloatArray();
	
	private long lastBlink;
	boolean cursorOn = true;
	private float blinkTime = 0.42f;
	
	float availableWidth;
	float offsetX = 5;
	float fontX;
	
	NameInputPanel nameInputPanel;
	public TextBar(NameInputPanel nameInputPanel, float x, float y, float width, float height)
	{
		this.nameInputPanel = nameInputPanel;
        setX(x);
        setY(y);
		setWidth(width);
		setHeight(height);
		init();
	}
	
	private void init()
	{
		cursorTex = Resource.getTexRegionByName("ncursor");
		// The height of a capital A centres the text vertically and sizes the cursor bar.
		fontHeight = Resource.nameFont.getBounds("A").height;
		
		displayText = text;
		Resource.nameFont.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
		cursor = text.length();
		// availableWidth is the width minus offsetX on each side.
		availableWidth = getWidth()-offsetX*2;
		
		addTouchHandle();
	}
	
	private void addTouchHandle()
	{
		addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				for (int i = 0; i < glyphPositions.size; i++)
				{
					// Each glyph's x is shifted by the centring gap (availableWidth - text
					// width)/2; if the first glyph starting right of the touch is at index i, the
					// cursor goes to i-1, so a touch between positions 2 and 3 sets it to 2.
					if (glyphPositions.items[i]+(availableWidth-Resource.nameFont.getBounds(displayText).width)/2 > x)
					{
						cursor = Math.max(0, i - 1);
						return true;
					}
				}
				// A touch past every glyph start moves the cursor to the end.
				cursor = displayText.length();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	public void append(String str)
	{
		// The insert is refused when the full text would be wider than availableWidth less
		// 2*offsetX and another 20, and the game is asked to show its name-too-long notice.
		if(Resource.nameFont.getBounds(text+str).width>availableWidth-offsetX*2-20){
			// name too long
			nameInputPanel.screen.game.showNameOver();
			return;
		}
		// Maps the window cursor into text by adding the hidden count: with text abcdef,
		// displayText cdef and cursor 2, the index is 4.
		int iCursor = cursor+text.length()-displayText.length();
		text = text.substring(0, iCursor)+str+text.substring(iCursor);
		
		displayText = displayText.substring(0, cursor)+str+displayText.substring(cursor);
		fontX = (availableWidth-offsetX*2-Resource.nameFont.getBounds(displayText).width)/2;
		// While the centred text would start left of offsetX, the first visible character is
		// dropped and the cursor moves back with it.
		while(fontX<offsetX){
			displayText = displayText.substring(1);
		    fontX = (availableWidth-offsetX*2-Resource.nameFont.getBounds(displayText).width)/2;
		    cursor--;
		}
		
		cursor++;
		
		// Capitalisation is applied to displayText only; text keeps the letters as typed.
		displayText = upperWordLetter(displayText);
		Resource.nameFont.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
	}

	public void backSpace()
	{
		int iCursor = cursor+text.length()-displayText.length();
		text = text.substring(0, iCursor > 0 ? iCursor - 1 : 0)+text.substring(iCursor);
		
		displayText = displayText.substring(0, cursor > 0 ? cursor - 1 : 0)+displayText.substring(cursor);
		// When characters are hidden, the window is rebuilt from text to reveal one more: text
		// abcdef, displayText cdef and cursor 4 become text abcde, window bcde and cursor 4.
		if(displayText.length()<text.length()){
			int startIndex = text.length()-displayText.length()-1;
			int endIndex = startIndex+1+displayText.length();
		    displayText = text.substring(startIndex, endIndex);
		    cursor++;
		}
		// Steps back over the deleted character, never below 0.
		if(cursor>0){cursor--;}
		
		displayText = upperWordLetter(displayText);
		Resource.nameFont.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
	}
	
	public void clear()
	{
		text = "";
		displayText = "";
		cursor = 0;
		Resource.nameFont.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
	}

	public String getText()
	{
		// Returns the visible, capitalised string, not the full text.
		return displayText;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		Resource.nameFont.setColor((float)(0x3E71B600>>24&0xff)/255, (float)(0x3E71B600>>16&0xff)/255, (float)(0x3E71B600>>8&0xff)/255, 1);
		if(displayText!=null){
		if(displayText.length()<text.length()){
		    // Hidden characters force left alignment at offsetX; otherwise fontX plus offsetX
		    // equals (availableWidth - width)/2, the same gap the touch handler and the cursor
		    // use.
		    fontX = offsetX;
		}
		else{
			fontX = (availableWidth-offsetX*2-Resource.nameFont.getBounds(displayText).width)/2;
		}
		Resource.nameFont.draw(batch, displayText, getX()+fontX+offsetX, getY()+(getHeight()+fontHeight)/2);
		}
        
		// The shared font is left with a black colour after drawing.
		Resource.nameFont.setColor(0, 0, 0, 1);
        blink();
        if (cursorOn)
		{
        	float cursorX;
        	if(displayText!=null){
        		if(displayText.length()<text.length()){
			      // cursor may equal displayText.length(), so this reads glyphPositions one step
			      // past the start of the last glyph.
			      cursorX = getX()+fontX+offsetX+ glyphPositions.get(cursor);
        		}
        		else{
        		  cursorX = getX()+glyphPositions.get(cursor)+(availableWidth-Resource.nameFont.getBounds(displayText).width)/2;
        		}
        	}
        	else{
        		cursorX = getX()+availableWidth/2;
        	}
			
			// The bar is 1.3 times the letter height and centred vertically in the widget.
			batch.draw(cursorTex, cursorX, getY()+(getHeight()-fontHeight*1.3f)/2, cursorTex.getRegionWidth(), fontHeight*1.3f);
		}
		super.draw(batch, parentAlpha);
	}
	
	// capitalises the first letter of each word and lower-cases the other capitals
	private String upperWordLetter(String str)
	{
		// For example, hELLO wORLD becomes Hello World: the first and post-space lowercase letters
		// are raised, and the other capitals are lowered.
		char[] chars = str.toCharArray();
		boolean afterSpace = false;
		for(int i=0;i<chars.length;i++){
			if(i==0&&chars[i]!=' '){
			    if(chars[i]>='a'&&chars[i]<='z'){
				    chars[i] = (char) (chars[i]-('a'-'A'));
			    }
			}
			else if(chars[i]==' '){
				afterSpace = true;
			}
			else if(chars[i]>='a'&&chars[i]<='z'){
				if(afterSpace){
				  chars[i] = (char) (chars[i]-('a'-'A'));
				  afterSpace = false;
				}
			}
			else{
				if(afterSpace==false){
				  if(chars[i]>='A'&&chars[i]<='Z'){
				    chars[i] = (char) (chars[i]+('a'-'A'));
				  }
				}
				else{
					afterSpace = false;
				}
			}
		}
		return String.valueOf(chars);
	}
	
	private void blink()
	{
		long time = TimeUtils.nanoTime();
		// lastBlink starts at 0, so the first call turns the cursor off at once; after that it
		// flips each time more than 0.42 s have passed.
		if ((time - lastBlink) / 1000000000f > blinkTime)
		{
			cursorOn = !cursorOn;
			lastBlink = time;
		}
	}
}
