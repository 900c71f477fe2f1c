/*
 * Settings overlay with a close button and two AudioButtons that flip the static Setting.soundOn
 * and Setting.musicOn flags. When the panel is built, each button's on look is set from the
 * current flag. Turning music on starts the menu loop again, and turning it off pauses all music.
 * draw paints the background region at the panel's position before drawing the child buttons.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.AudioButton;
import com.fd.ui.widget.SemicircleButton;

public class SettingPanel extends Group {

	SemicircleButton backBtn;
	AudioButton musicBtn,soundBtn;
	TextureRegion background;
	MenuScreen menuScreen;
	public SettingPanel(int x, int y, int width, int height,
			MenuScreen screen) {
		super();
		menuScreen = screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
		
		initUIs();
		// The background is only read in draw, so loading it after initUIs has no effect on
		// building the buttons.
		background = Resource.getTexRegionByName("st_background");
	}
	
	public void initUIs(){
		backBtn = new SemicircleButton(2, 190, 102, 105,SemicircleButton.type_leftUp,"st_close");
		backBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Leaving the panel is handed to the menu screen, which decides what to show next.
				menuScreen.onSetting_back();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
			
		});
		this.addActor(backBtn);
		
		TextureRegion soundTex1 = Resource.getTexRegionByName("st_sound1"),
				soundTex2 = Resource.getTexRegionByName("st_sound2");
		
		soundBtn = new AudioButton(240, 111, soundTex1, soundTex2);
		soundBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioProcess.playSound("audio/btnout.ogg",1f);
				// The click sound is requested before the flag flips, on every click.
				Setting.soundOn = !Setting.soundOn;
				
				super.clicked(event, x, y);
			}
			
		});
		// Syncs the button's look with the stored flag at build time; later clicks only flip the
		// flag and rely on the button's own handling for its look.
		if(Setting.soundOn)
			soundBtn.setOn();
		this.addActor(soundBtn);
		TextureRegion musicTex1 = Resource.getTexRegionByName("st_music1"),
				musicTex2 = Resource.getTexRegionByName("st_music2");
		
		musicBtn = new AudioButton(89, 111, musicTex1, musicTex2);
		musicBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioProcess.playSound("audio/btnout.ogg",1f);
				// Music is restarted with the menu track specifically, whatever was playing before
				// it was paused.
				Setting.musicOn = !Setting.musicOn;
				if(Setting.musicOn)
					AudioProcess.playMusicLoop("audio/menu.ogg");
				else
					AudioProcess.pauseAllMusic();
				super.clicked(event, x, y);
			}
			
		});
		if(Setting.musicOn)
			musicBtn.setOn();
		this.addActor(musicBtn);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
		// Drawn at the region's natural size at the panel's position, not stretched to the panel's
		// width and height.
		batch.draw(background,this.getX(),this.getY(),
				background.getRegionWidth(),background.getRegionHeight());
		super.draw(batch, parentAlpha);
	}

}
