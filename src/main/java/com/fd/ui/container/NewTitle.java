/*
 * Reward popup for a newly earned title. onShow(id) reads row id of Role.title_describe (title
 * text, a 1-based prop index, prop count, coin count), adds the coins and prop count to the
 * Setting totals, makes the popup visible and plays the achievement sound. The done button hides
 * it and, when the owning screen is a PlayScreen, calls newTitleBack. draw paints a nine-piece
 * frame from the static bgs, the title image, and the reward icons with their amounts. The popup
 * starts hidden.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.utils.DrawNinePath;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Role;

public class NewTitle extends FDGroup
{
	TextureRegion titleTex;
	/**
	 * Static and shared by all instances. It is loaded once and reloaded only after destroy_static
	 * clears it.
	 */
	static TextureRegion[] bgs = new TextureRegion[9];
	TextureRegion coin,prop,add;
	ExtendHitButton doneBtn;
	String title = "";
	/**
	 * Holds play_prop1 to play_prop5; the 1-based prop index from the title row picks one of them.
	 */
	TextureRegion[] props = new TextureRegion[5];
	int prop_num = 0;
	int coin_num = 0;
	Screen screen;
	public NewTitle(float x, float y, float w, float h,Screen screen) {
		super(x, y, w, h);
		this.screen = screen;
		initUIs();
		setVisible(false);
	}

	@Override
	public void initUIs() 
	{
		titleTex = Resource.getTexRegionByName("newTitle");
		coin = Resource.getTexRegionByName("vt_coin");
		add = Resource.getTexRegionByName("vt_add");
		// Loads the frame pieces only when bgs[0] is null, so after the first instance they load
		// again only once destroy_static has cleared them.
		if(bgs[0] == null)
		{
			for(int i=0;i<bgs.length;i++)bgs[i] = Resource.getTexRegionByName("d_bgleft"+(i+1));
		}
		for(int i=0;i<props.length;i++)props[i] = Resource.getTexRegionByName("play_prop"+(i+1));
		doneBtn = ExtendHitButton.generateBtn(136, 45, "d_done1","d_done2");
		doneBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				onHide();
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(doneBtn);
	}

	@Override
	public void initStates() 
	{
		
	}
	public void onShow(int id)
	{
		// Columns 1 to 3 of the row must hold integers, or Integer.parseInt throws
		// NumberFormatException; an index outside 1 to 5 fails on the props lookup.
		int prop_index = Integer.parseInt(Role.title_describe[id][1]);
		prop = props[prop_index-1];
		title = Role.title_describe[id][0];
		prop_num = Integer.parseInt(Role.title_describe[id][2]);
		coin_num = Integer.parseInt(Role.title_describe[id][3]);
		// Rewards are credited on every call, so showing the same id twice adds its coins twice; a
		// row with 50 coins adds 100.
		Setting.coinNum += coin_num;
		// Indexes 1, 2, 3 and 5 map to the eye, time, wipe and live counters.
		if(prop_index == 1)
		{
			Setting.propEye_Num += prop_num;
		}
		else if(prop_index == 2)
		{
			Setting.propTime_Num += prop_num;
		}
		else if(prop_index == 3)
		{
			Setting.propWipe_Num += prop_num;
		}
		else if(prop_index == 5)
		{
			Setting.propLive_Num += prop_num;
		}
		setVisible(true);
		AudioProcess.playSound("audio/achievement.ogg",1f);
	}
	public void onHide()
	{
		setVisible(false);
		// Only a PlayScreen owner is told that the popup closed.
		if(screen instanceof PlayScreen)((PlayScreen)screen).newTitleBack();
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		if(isVisible())
		{
			drawBg(batch);
			drawTitleAndBounds(batch);
		}
		super.draw(batch, parentAlpha);
	}
	
	public void drawBg(SpriteBatch batch) 
	{
		DrawNinePath.drawFrame(batch, getX(), getY(), getWidth(), getHeight(), bgs);
		batch.draw(titleTex, getX()+78f, getY()+310f);
	}
	public void drawTitleAndBounds(SpriteBatch batch)
	{
		// promptFont and numFont are shared, so their scale and color are reset after use (numFont
		// back to white at scale 1).
		Resource.promptFont.setScale(1f);
		Resource.promptFont.setColor(1f, 0.9411765f, 0f, 1f);
		if(!title.equals(""))DrawStringUtil.drawString_mid(Resource.promptFont, batch, getX()+37f, getY()+220f,310,33, title);
		Resource.promptFont.setScale(1f);
		// The prop icon is drawn at a fixed 62x56 whatever its region size; coin and add keep
		// their natural size.
		batch.draw(prop, getX()+67f, getY()+160f,62,56);
		batch.draw(coin, getX()+200f, getY()+160f);
		batch.draw(add, getX()+132f, getY()+170f);
		batch.draw(add, getX()+240f, getY()+170f);
		Resource.numFont.setColor(1f,0.7411765f,0f, 1f);
		Resource.numFont.setScale(0.9f);
		Resource.numFont.draw(batch, ""+prop_num, getX()+152f, getY()+190f);
		Resource.numFont.draw(batch, ""+coin_num, getX()+260f, getY()+190f);
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1f);
	}
	/**
	 * Draws only the children, such as the done button, without the frame, title and rewards.
	 */
	public void superDraw(SpriteBatch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}
	/**
	 * Clearing the shared array makes the next initUIs reload the frame pieces from Resource.
	 */
	public static void destroy_static()
	{
		for(int i=0;i<bgs.length;i++)bgs[i] = null;
	}
}
