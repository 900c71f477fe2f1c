/*
 * Builds the 800x480 main menu as one scene2d group: a background with two character images, a
 * topic animation and a set of buttons whose clicks call into MenuScreen or the game and then play
 * the shared click sound. draw paints the images first, then the children, then a half-transparent
 * black overlay while paused. onPause and onResume switch that overlay, the group's touchability
 * and the animation's pause flag together. The role button stays hidden until
 * Setting.isCreatedRole is true, and updateRoleIcon then shows it with the role's icon.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fd.animation.MenuTopicAnimation;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.MenuScreen;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.special.AnimationButton;
import com.fd.ui.widget.special.BKLightButton;
import com.fd.world.Role;

public class MenuPanel extends Group
{
	TextureRegionDrawable up;
	TextureRegionDrawable down;
	float time = 0;
	boolean isHide = false;
	Button.ButtonStyle buttonStyle;
	ExtendHitButton shopBtn;
	ExtendHitButton rateBtn;
	ExtendHitButton vsBtn;
	ExtendHitButton settingBtn;
	ExtendHitButton achBtn;
	ExtendHitButton moreGameBtn;
	ExtendHitButton storyGameBtn;
	ExtendHitButton helpBtn;
	AnimationButton turntableBtn;
	BKLightButton roleSelectBtn;
	
	TextureRegion background;
	TextureRegion boy;
	TextureRegion girl;
	
	MenuScreen screen;
	MenuTopicAnimation menuTpAnimation;
	
	/**
	 * Set only by onPause and onResume; while true, draw covers the whole panel with the dim
	 * overlay.
	 */
	boolean isPause = false;
	/**
	 * The vertex limit of 6 fits the one filled rectangle (two triangles) that renderFilledRect
	 * draws per frame.
	 */
	ShapeRenderer shapeRender = new ShapeRenderer(6);
	/**
	 * The panel always sits at the origin with the fixed 800x480 size that the button coordinates
	 * below assume.
	 */
	public MenuPanel(MenuScreen screen) 
	{
		this.screen = screen;
		this.setX(0);
		this.setY(0);
		this.setWidth(800);
		this.setHeight(480);
		// screen must be assigned first, because initUIs reads screen.game.role.
		initUIs();
	}
	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}
	/**
	 * Children draw in the order they are added, so the topic animation, added after the buttons,
	 * is painted over them.
	 */
	public void initUIs()
	{
		background = Resource.getTexRegionByName("MenuBg");
		boy =        Resource.getTexRegionByName("Boy");
		girl =       Resource.getTexRegionByName("Girl");
		initBtns();
		menuTpAnimation = new MenuTopicAnimation();
		this.addActor(menuTpAnimation);
		// Runs last because roleSelectBtn only exists once initBtns has run.
		updateRoleIcon(screen.game.role);
	}
	private void initBtns()
	{
		storyGameBtn = generateBtn(283, 277, "StoryGame1", "StoryGame2");
		storyGameBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				// Both branches pick single-player mode; without a role the player goes through
				// role selection first, otherwise straight to the scene.
				if(!Setting.isCreatedRole)
				{
					screen.game.setGameMode(FindSomethingGame.gameMode_alone);
					screen.menuPanel2RoleSelectPanel();
				}
				else
				{
					screen.game.setGameMode(FindSomethingGame.gameMode_alone);
					screen.menu2Scene();
				}
				AudioProcess.playSound("audio/btnout.ogg",1f);
			}
			
		});
		this.addActor(storyGameBtn);
		
		vsBtn = generateBtn(283, 190, "VSGame1", "VSGame2");
		vsBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) 
			{
				onVs();
				AudioProcess.playSound("audio/btnout.ogg",1f);
			}
			
		});
		this.addActor(vsBtn);
		
		moreGameBtn = generateBtn(283, 103, "MoreGame1", "MoreGame2");
		moreGameBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.moreGame();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
			
		});
		this.addActor(moreGameBtn);
		
		achBtn = generateBtn(199,18,"Achievement1","Achievement2");
		achBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.onAchievement();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(achBtn);
		
		settingBtn = generateBtn(320,21,"Setting1","Setting2");
		settingBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.onSetting();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(settingBtn);
		
		shopBtn = generateBtn(492,18,"Shop1","Shop2");
		shopBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.onShop();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(shopBtn);
		
		roleSelectBtn = BKLightButton.generateBtn(182, 285, "User-01", "sp_rlight");
		roleSelectBtn.setDrawText(false);
		roleSelectBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				// Only screen.onRole() depends on the flag; the click sound plays on every click.
				if(Setting.isCreatedRole)screen.onRole();AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		// Starts hidden when no role exists; updateRoleIcon makes it visible later.
		if(!Setting.isCreatedRole)roleSelectBtn.setVisible(false);
		this.addActor(roleSelectBtn);
		
		// The one-texture overload uses the same image for up and down, so a press shows only
		// through the zoomSmall hit style.
		helpBtn = generateBtn(624, 348, "Help");
		helpBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.onHelp();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(helpBtn);
		// Built with its own factory, so it does not share the up, down and buttonStyle fields.
		turntableBtn = AnimationButton.generateBtn(566,290,"menuTurntable","menuTurntable");
		turntableBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.onTurntable();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(turntableBtn);
		rateBtn = generateBtn(410,21,"Rate1","Rate2");
		rateBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				screen.game.rate();
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked( event, x, y );
			} 
			
		});
		this.addActor(rateBtn);
	}
	/**
	 * Each call overwrites up, down and buttonStyle, so those fields hold only the last button's style.
	 * Every button gets its own ButtonStyle, with the checked state drawn like up.
	 */
	private ExtendHitButton generateBtn(float x, float y, String texName1, String texName2)
	{
		TextureRegion tr = Resource.getTexRegionByName(texName1);
		this.up = new TextureRegionDrawable(tr);
		tr = Resource.getTexRegionByName(texName2);
		this.down = new TextureRegionDrawable(tr);
	 
		buttonStyle = new Button.ButtonStyle(up, down, up);
		ExtendHitButton btn = new ExtendHitButton(buttonStyle, 10, 10, 10, 10, ExtendHitButton.HitStyle.zoomOriginal);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	/**
	 * Same as the two-texture overload except that one region serves both states and the hit style
	 * is zoomSmall instead of zoomOriginal.
	 */
	private ExtendHitButton generateBtn(float x, float y, String texName)
	{
		this.up = new TextureRegionDrawable(Resource.getTexRegionByName(texName));
		this.down = new TextureRegionDrawable(Resource.getTexRegionByName(texName));
		 
		buttonStyle = new Button.ButtonStyle(up, down, up);
		ExtendHitButton btn = new ExtendHitButton(buttonStyle, 10, 10, 10, 10, ExtendHitButton.HitStyle.zoomSmall);
		btn.setX(x);
		btn.setY(y);
		return btn;
	}
	/**
	 * Moves the four bottom-row buttons 2 units higher than where initBtns placed them.
	 */
	public void test_position()
	{
		achBtn.setPosition(199,20);
		settingBtn.setPosition(320,23);
		rateBtn.setPosition(410, 23);
		shopBtn.setPosition(492,20);
	}
	/**
	 * Drawing order sets the layering: background at the origin, boy at the left edge, girl at x
	 * 595, then the children, then the pause overlay on top of everything.
	 */
	@Override
	public void draw(SpriteBatch batch,float parentAlpha)
	{
		Color col = this.getColor();
        // The group's own alpha is multiplied by the parent's, so fading the panel or any ancestor
        // fades the three images too.
        batch.setColor(col.r, col.g, col.b,col.a*parentAlpha);
        batch.draw(background, 0, 0,background.getRegionWidth(),background.getRegionHeight());
        batch.draw(boy, 0, 0,boy.getRegionWidth(),boy.getRegionHeight());
        batch.draw(girl, 595, 0,girl.getRegionWidth(),girl.getRegionHeight());
		super.draw(batch, parentAlpha);
		// Drawn after super.draw so that the buttons and animation are dimmed as well.
		if(isPause)renderFilledRect(0, 0, 0, 0.5f, 0, 0, 800, 480);
	}
	/**
	 * The stage's SpriteBatch is ended before the ShapeRenderer draws and begun again afterwards,
	 * so the rest of the stage can keep using the batch.
	 */
	private void renderFilledRect(float r,float g,float b,float a,int x,float y,float width,float height)
	{
		getStage().getSpriteBatch().end();
		GLCommon gl = Gdx.gl;
		gl.glEnable(GL10.GL_BLEND);
		// With ONE and ONE_MINUS_SRC_ALPHA, the black at alpha 0.5 adds nothing and keeps half of
		// the destination, so a pixel of 0.8 ends at 0.4.
		gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Uses the stage camera's combined matrix so the rectangle lands in the same 800x480
		// coordinates as the sprites.
		getStage().getCamera().update();
		shapeRender.setProjectionMatrix(getStage().getCamera().combined);
		shapeRender.begin(ShapeRenderer.ShapeType.Filled);
		shapeRender.setColor(r, g, b, a);
		shapeRender.rect(x, y, width, height);
		shapeRender.end();
		getStage().getSpriteBatch().begin();
	}
	public void onPause()
	{
		isPause = true;
		// Disabling touch on the group stops input to every child button while the menu is paused.
		setTouchable(Touchable.disabled);
		menuTpAnimation.isPause = true;
	}
	public void onResume()
	{
		isPause = false;
		setTouchable(Touchable.enabled);
		menuTpAnimation.isPause = false;
	}
	/**
	 * Does nothing while no role is created; otherwise it reveals the role button and sets its
	 * background to role.icon.
	 */
	public void updateRoleIcon(Role role)
	{
		if(Setting.isCreatedRole)
		{
			roleSelectBtn.setVisible(true);
			roleSelectBtn.setBackGround(role.icon);
		}
	}
	public void onVs()
	{
		// On the small screen size a warning dialog opens instead, and the VS mode is not set.
		if(FindSomethingGame.screen_size == FindSomethingGame.screen_small)screen.onWarningDialog();
		else
		{
			screen.game.setGameMode(FindSomethingGame.gameMode_vs);
			screen.game.start_VSGame();
		}
		
	}
}
