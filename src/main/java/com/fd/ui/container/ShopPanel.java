/*
 * Shop overlay combining a ShopContainer, a close button, a CheckShopButtonBox tab column, a
 * PropNumsBar and a warning dialog. selectShopShow keeps the container and the tab box on the same
 * goods type. onShow slides the panel in from x -800 and plays a short squash wobble around its
 * centre. onHide slides the panel back out and hides it when the move ends. The close button
 * reports to whichever MenuScreen or PlayScreen owns the panel, and onPause/onResume dim the panel
 * and block or restore touches.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.AudioProcess;
import com.fd.screen.MenuScreen;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.CheckShopButtonBox;
import com.fd.ui.widget.ExtendHitButton;
import com.fd.ui.widget.FDDialog;
import com.fd.ui.widget.PropNumsBar;
import com.fd.ui.widget.SemicircleButton;
import com.fd.utils.RenderBackLayer;
import com.fd.world.Goods;

public class ShopPanel extends Group{

	public ShopContainer shopContainer;
	
	SemicircleButton closeBtn;
	CheckShopButtonBox checkShopButtonBox;
	PropNumsBar propNumBar;
	FDDialog warningDialog;
	Screen screen;
	
	
	/**
	 * When true, draw adds a half-transparent black layer over the whole 800x480 area.
	 */
	boolean isPause = false;
	
	public ShopPanel(float x,float y,float width,float height,Screen screen){
		super();
		this.screen = screen;
		this.setX(x);
		this.setY(y);
		this.setWidth(width);
		this.setHeight(height);
	
		this.initUIs();
	}
	
	private void initUIs(){
		shopContainer = new ShopContainer(0, 0, 800, 480,screen);
		addActor(shopContainer);
		
		closeBtn = new SemicircleButton(0, 400, 80, 82,SemicircleButton.type_leftUp,"sp_close");
		closeBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(screen instanceof MenuScreen)
					((MenuScreen)screen).onShopBack();
				// On a PlayScreen the panel runs its own hide slide before the screen is told; on
				// a MenuScreen only the screen's handler is called.
				if(screen instanceof PlayScreen){
					onHide();
					((PlayScreen)screen).onShopBack();
				}
				AudioProcess.playSound("audio/btnout.ogg",1f);
				super.clicked(event, x, y);
			}
		});
		this.addActor(closeBtn);
		
		checkShopButtonBox = new CheckShopButtonBox(663, -70,126,480,this);
		this.addActor(checkShopButtonBox);
		
		propNumBar = new PropNumsBar(116,423,500,60,screen);
		this.addActor(propNumBar);
		
		
		init_Dialog();
		
	}
	
	private void init_Dialog(){
		ExtendHitButton doneBtn = ExtendHitButton.generateBtn(0, 0, "d_done1", "d_done2");
		doneBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				warningDialog.onHide();
				// Confirming the warning switches the shop to the coins tab, so the player can get
				// more coins.
				selectShopShow(Goods.type_coins,0);
				super.clicked(event, x, y);
			}
			
		});
		
		ExtendHitButton closeBtn = ExtendHitButton.generateBtn(0, 0, "d_close1", "d_close2");
		closeBtn.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				warningDialog.onHide();
				super.clicked(event, x, y);
			}
			
		});
		
		warningDialog = new FDDialog(screen)
		.setDoneButton(doneBtn)
		.setCancelButton(closeBtn)
		.setText("Not enough coins. Would you like to get more?");
		// Added last among the children so it draws above them.
		this.addActor(warningDialog);
	}
	
	public void showWarningDialog(){
		warningDialog.onShow();
	}
	
	public void onShow(){
		// Clears any running slide first, so a hide still in progress cannot set the panel
		// invisible after this show.
		clearActions();
		this.setVisible(true);
		setX(-800);
		// The wobble scales around the centre of the 800x480 panel.
		this.setOrigin(400, 240);
		this.addAction(Actions.sequence(
				Actions.moveTo(0, 0,0.5f,Interpolation.exp10),
				Actions.scaleTo(0.97f, 1.03f, 0.1f),
				Actions.scaleTo(1.06f,0.94f,0.1f),
				Actions.scaleTo(0.97f, 1.03f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f)));	
		
		AudioProcess.playSound("audio/shopshow.ogg", 1f);
	}
	public void onHide(){
		// The dialog is closed first so it does not stay open on a hidden shop.
		if(warningDialog.isVisible()){
			warningDialog.onHide();
		}
		this.addAction(Actions.sequence(
				Actions.moveTo(-800, 0,0.5f,Interpolation.swing),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						setVisible(false);
						// Scale is reset after the slide out, so a later show starts from scale 1
						// even if the wobble was cut short.
						setScale(1);
					}
					
				})));	
	}
	
	public void selectShopShow(int shopType,int selectIndex){
		shopContainer.selectShopShow(shopType,selectIndex);
		checkShopButtonBox.check(shopType);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
		
		if(isPause){
			// Drawn after the children so the dim layer covers them.
			RenderBackLayer.renderFilledRect(getStage(),0, 0, 0, 0.5f, 0,0,800,480);
		}
	}

	public void onPause() {
		isPause = true;
		setTouchable(Touchable.disabled);
	}

	public void onResume() {
		isPause = false;
		setTouchable(Touchable.enabled);
	}
	
	/**
	 * Resets the panel to hidden and unpaused at once, without running the slide animation.
	 */
	public void initState(){
		isPause =false;
		setVisible(false);
		warningDialog.onHide();
	}
	
}
