/*
 * Plays an eight-step tutorial overlay on the play screen, with steps 0 to 7 chosen by the step
 * counter. Each frame, drawStep paints a dimmed cover with a hole around the element being
 * explained, a pulsing glow frame around that hole and a speech dialog. The role and pointing-hand
 * children are drawn on top. A click moves the step forward, or back if it lands within 20 px of
 * the left edge; onclick then repositions the role and hand. Moving past step 7 hands control back
 * to PlayScreen, and onHide unlocks the first scene and reports the end of the tutorial to the
 * game.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.ui.widget.Hand;
import com.fd.utils.DrawNinePath;
import com.fd.utils.DrawStringUtil;
import com.fd.world.Role;

//教程

public class Tutorial extends FDGroup{
	
	//步骤
	int step=0;
	//step0：欢迎词
	//step1-4：四角的界面元素
	//step5：中间可移动区域
	//step6：总述
	//step7: 开始游戏
	
	//光晕
	TextureRegion[] lights_fr=new TextureRegion[9];
	TextureRegion bg;
	/**
	 * Glow alpha, moved between 0.2 and 1 by act(); down tells which way it is heading.
	 */
	float light_a=1;
	boolean down=true;
	
	//对话框
	TextureRegion[] dialogs=new TextureRegion[9];
	TextureRegion dg_down,dg_right;
	
	//文字
	String text0="Welcome to Find Objects! Let me show you how to play.";
	String text1="Just find these objects with the number required.";
	String text2="This is the number of finished objects and total objects.";
	String text3="Click on these special powerups to help your game.";
	String text4="You have to find all the objects before time out.";
	String text5="You can slide around the screen in this field to find your targets.";
	String text6="There are some special powerups. Some of them will help you and some will annoy you.";
	String text7_1="Find all the objects before your time runs out.";
	String text7_2="Now let's start the adventure!";
	
	//操作手
	Hand hand;
	Role role;
	
	Screen screen;
	
	public Tutorial(float x, float y, float w, float h,PlayScreen screen) {
		super(x, y, w, h);
		this.screen=screen;
		initUIs();
		// Stays hidden until onShow resets step to 0.
		setVisible(false);
		
		addTouchHandle();
	}

	@Override
	public void initUIs() {
		bg=Resource.getTexRegionByName("tutorial_bg");
		
		for(int i=0;i<lights_fr.length;i++){
			// Slot 4 stays null; the other eight load tu_light1 to tu_light4 and tu_light6 to
			// tu_light9, and the frame is drawn with drawFrame_empty.
			if(i!=4){
				lights_fr[i]=Resource.getTexRegionByName("tu_light"+(i+1));
			}
		}
		
		for(int i=0;i<dialogs.length;i++){
			dialogs[i]=Resource.getTexRegionByName("dg_bg"+(i+1));
		}
		dg_down=Resource.getTexRegionByName("dg_down");
		dg_right=Resource.getTexRegionByName("dg_right");
		
		role=new Role(600,150);
		addActor(role);
		role.moveUpAndDown();
		
		hand=new Hand(this);
		addActor(hand);
	}
	
	@Override
	public void act(float delta) {
		//光为动画
		if(down){
			// Alpha changes by one unit per second, so a fade from 1 to 0.2 takes 0.8 s before it
			// turns round.
			light_a-=delta;
			if(light_a<0.2f){
				light_a=0.2f;
				down=false;
			}
		}else{
			light_a+=delta;
			if(light_a>1){
				light_a=1;
				down=true;
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The overlay is painted first so the role and hand children appear above it.
		drawStep(batch);
		super.draw(batch, parentAlpha);
	}
	
	
	//==========================================step================================
	
	//绘制无遮罩
	private void draw_noCover(SpriteBatch batch,float x,float y,float w,float h){
		// Four strips of bg cover the 800x480 area around the hole at (x,y,w,h): below it, above
		// it, to its left and to its right. With w=h=0, e.g. (3,445,0,0), the strips are 800x445
		// and 800x35 and the side strips have zero height, so the whole area is covered.
		batch.draw(bg, getX()+0, getY()+0, 800, y);
		batch.draw(bg, getX()+0, getY()+y+h, 800, 480-y-h);
		batch.draw(bg, getX()+0, getY()+y, x, h);
		batch.draw(bg, getX()+x+w, getY()+y, 800-x-w, h);
	}
	
	//绘制矩形光晕框
	private void draw_lightFrame(SpriteBatch batch,float x,float y,float w,float h){
		// The frame is moved out by half a piece's size on each side, so the glow sits across the
		// edge of the highlighted rectangle.
		DrawNinePath.drawFrame_empty(batch,x-lights_fr[0].getRegionWidth()/2, y-lights_fr[0].getRegionHeight()/2, 
				w+lights_fr[0].getRegionWidth(), h+lights_fr[0].getRegionHeight(), lights_fr);
	}
	
	//绘制动画光晕
	private void draw_animationLight(SpriteBatch batch,float x,float y,float w,float h){
		//设置透明度
		Color c=batch.getColor();
		batch.setColor(1, 1, 1, light_a);		
		draw_lightFrame(batch, getX()+x, getY()+y, w, h);
		batch.setColor(c);
	}
	
	//绘制对话框(isFlip=false：朝右下)
	private void drawDialog(SpriteBatch batch,float x,float y,float w,float h,String text,boolean isFlip){
		//绘制九宫格对话框
		DrawNinePath.drawFrame(batch,(int) (getX()+x),(int) (getY()+y),(int) w,(int) h,dialogs);
		
		//绘制对话框的三角形
		if(!isFlip){
			// The pointer sits three quarters of the way along the bottom edge and overlaps the
			// box by 6 px; when flipped, it is mirrored horizontally and sits 5% along.
			batch.draw(dg_down, getX()+x+w*0.75f,getY()+y-dg_down.getRegionHeight()+6);
		}else{			
			//左翻反转
			DrawNinePath.drawSubTextureRegion(batch, dg_down, getX()+x+w*0.05f,getY()+y-dg_down.getRegionHeight()+6,
					0, 0, dg_down.getRegionWidth(), dg_down.getRegionHeight(), true, false);
		}
		
		//填入文字
		Resource.wordsFont.setColor(Color.WHITE);
		// The text height is measured first so that the wrapped lines can be centred vertically
		// inside the box.
		float textHeight=DrawStringUtil.getHeight_autoSpan_ex(Resource.wordsFont, w-20, text.split(" "));		
		DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
										batch, x+10, y+(h+textHeight)/2, w-20, text.split(" "));
	}
	
	//step0对话框
	private void drawDialog_start(SpriteBatch batch,float x,float y,float w,float h,String text,String text2,boolean isFlip){
		
		//绘制九宫格对话框
		DrawNinePath.drawFrame(batch,(int) (getX()+x),(int) (getY()+y),(int) w,(int) h,dialogs);
		
		//绘制对话框的三角形
		if(!isFlip){
			batch.draw(dg_down, getX()+x+w*0.75f,getY()+y-dg_down.getRegionHeight()+6);
		}else{			
			//左翻反转
			DrawNinePath.drawSubTextureRegion(batch, dg_down, getX()+x+w*0.05f,getY()+y-dg_down.getRegionHeight()+6,
					0, 0, dg_down.getRegionWidth(), dg_down.getRegionHeight(), true, false);
		}
		
		//填入第一行文字
		Resource.wordsFont.setColor(Color.WHITE);
		float textHeight=0;
		// drawWrap_mid returns the height it used, which then pushes the second, yellow block down
		// below the first.
		textHeight=DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
								batch, getX()+x+20, getY()+y+h*0.75f, w-40, text.split(" "));
		
		//填入第二行文字
		Resource.wordsFont.setColor(0.972549f,0.8666667f,0.39215687f,1);
		DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
														batch, getX()+x, getY()+y+h*0.65f-textHeight, w, text2.split(" "));
	}
	
	private void drawDialog_big(SpriteBatch batch,float x,float y,float w,float h,String text,boolean isFlip){
		//绘制九宫格对话框
		DrawNinePath.drawFrame(batch,(int) (getX()+x),(int) (getY()+y),(int) w,(int) h,dialogs);
		
		//绘制对话框的三角形
		if(!isFlip){
			// This variant's unflipped pointer sticks out of the right edge at 55% of the height,
			// toward the role.
			batch.draw(dg_right, getX()+x+w-5,getY()+y+h*0.55f);
		}else{			
			//左翻反转
			DrawNinePath.drawSubTextureRegion(batch, dg_down, getX()+x+w*0.05f,getY()+y-dg_down.getRegionHeight()+4,
					0, 0, dg_down.getRegionWidth(), dg_down.getRegionHeight(), true, false);
		}
		
		//填入文字
		Resource.wordsFont.setColor(Color.WHITE);
		DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
										batch, x+20, y+h*0.85f, w-40, text.split(" "));
	}
	
	//结束对话框
	private void drawDialog_over(SpriteBatch batch,float x,float y,float w,float h,String text,String text2){
		//绘制九宫格对话框
		DrawNinePath.drawFrame(batch,(int) (getX()+x),(int) (getY()+y),(int) w,(int) h,dialogs);
		
		//绘制对话框的三角形
		batch.draw(dg_right, getX()+x+w-5,getY()+y+h*0.35f);
		
		//填入第一行文字
		Resource.wordsFont.setColor(Color.WHITE);
		float textHeight=0;
		textHeight=DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
								batch, getX()+x+20, getY()+y+h*0.75f, w-40, text.split(" "));
		
		//填入第二行文字
		Resource.wordsFont.setColor(0.972549f,0.8666667f,0.39215687f,1);
		DrawStringUtil.drawWrap_mid(Resource.wordsFont, 
														batch, getX()+x, getY()+y+h*0.65f-textHeight, w, text2.split(" "));
	}
	
	//绘制道具图标
	private void drawPropsIcon(SpriteBatch batch,float x,float y){
		// Only icons 0, 4, 5 and 7 are drawn, in a row at offsets 0, 86, 190 and 285.
		for(int i=0;i<HelpGroup.propEle_Icons.length;i++){
			if(i==0){
				batch.draw(HelpGroup.propEle_Icons[i], getX()+x, getY()+y);
			}else if(i==4){
				batch.draw(HelpGroup.propEle_Icons[i], getX()+x+86, getY()+y);
			}else if(i==5){
				batch.draw(HelpGroup.propEle_Icons[i], getX()+x+190, getY()+y);
			}else if(i==7){
				batch.draw(HelpGroup.propEle_Icons[i], getX()+x+285, getY()+y);
			}
		}
	}
	
	//绘制各个step
	private void drawStep(SpriteBatch batch){
		// A step above 7 matches no case, so no overlay is drawn.
		switch (step) {
		case 0: //欢迎词
			//画背景
			draw_noCover(batch, 3, 445, 0, 0);
			//画对话框
			drawDialog_start(batch, 210, 250, 380, 150, text0,"Touch the screen to contuine.", false);
			break;
		case 1: //左上
			//画背景
			draw_noCover(batch, 3, 435, 220, 44);
			//画动画光晕
			draw_animationLight(batch, 3, 435, 220, 44);
			//画对话框
			drawDialog(batch, 260, 250, 300, 100, text1, false);
			break;
		case 2://右上
			//画背景
			draw_noCover(batch, 660, 435, 80, 45);
			//画动画光晕
			draw_animationLight(batch, 660, 435, 80, 45);
			//画对话框
			drawDialog(batch, 300, 250, 320, 120, text2, true);
			break;
		case 3://左下
			//画背景
			draw_noCover(batch, 3, 3, 320, 60);
			//画动画光晕
			draw_animationLight(batch, 3, 3, 320, 60);
			//画对话框
			drawDialog(batch, 280, 250, 320, 100, text3, false);
			break;
		case 4://右下
			//画背景
			draw_noCover(batch, 660, 3, 120, 60);
			//画动画光晕
			draw_animationLight(batch, 660, 3, 120, 60);
			//画对话框
			drawDialog(batch, 300, 250, 300, 100, text4, true);
			break;
		case 5://中间
			//画背景
			draw_noCover(batch, 12, 46, 780, 390);
			//背景-透明
			Color c=batch.getColor();
			batch.setColor(1, 1, 1, 0.8f);
			// A second cover with no hole is laid over the whole area at alpha 0.8 on top of the
			// first one.
			draw_noCover(batch, 12, 46, 0, 0);
			//背景-不透明
			batch.setColor(c);
			//画动画光晕
			draw_animationLight(batch, 12, 46, 780, 390);
			//画对话框
			drawDialog(batch, 300, 250, 300, 100, text5, true);
			break;
		case 6://道具说明
			//画背景
			draw_noCover(batch, 12, 46, 780, 390);
			//背景-不透明
			Color c2=batch.getColor();
			batch.setColor(1, 1, 1, 1);
			// Step 6 repeats this with a fully opaque full cover, hiding the play field behind the
			// item explanation.
			draw_noCover(batch, 12, 46, 0, 0);
			batch.setColor(c2);
			//画动画光晕
			draw_animationLight(batch, 12, 46, 780, 390);
			
			drawDialog_big(batch, 70, 150, 490, 260, text6, false);
			drawPropsIcon(batch,110,170);
			break;
		case 7://结束词
			//画背景
			draw_noCover(batch, 3, 445, 0, 0);
			drawDialog_over(batch, 70, 150, 490, 180, text7_1, text7_2);
			break;
		}
	}
	
	
	//==================================Handle====================================
	
	private void addTouchHandle(){
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A click in the leftmost 20 px goes back a step and any other click goes forward;
				// the step is clamped at 0 only at the lower end.
				if(x<20){
					step--;
				}else{
					step++;
				}
				
				if(step<0) step=0;
				
				// Leaving step 7 passes control to the play screen; step itself is not reset here.
				if(step>7 && screen instanceof PlayScreen){
					((PlayScreen) screen).tutorialBack();
				}
				
				onclick();
				
				super.clicked(event, x, y);
			}
		});
	}
	
	
	
	//===================================state==============================
		
	@Override
	public void initStates() {
		
	}
	
	public void onclick(){		
		
		switch (step) {
		case 0:
			hand.setVisible(false);
			break;
		case 1:
			// In each step the role stands on the side opposite the highlighted corner (x 600 or
			// 100), and the hand gesture points to that corner.
			role.setPosition(600, 150);
			hand.setLoc(130, 250, false, 30);
			hand.leftUp();
			break;
		case 2:
			role.setPosition(100, 150);
			hand.setLoc(630, 250, true, -30);
			hand.rightUp();
			break;
		case 3:
			role.setPosition(600, 150);
			hand.setLoc(130, 110, false, 150);
			hand.leftDown();
			break;
		case 4:
			role.setPosition(100, 150);
			hand.setLoc(630, 110, true, -150);
			hand.rightDown();
			break;
		case 5:
			role.setPosition(100, 150);
			hand.setLoc(630, 210, true, 0);
			hand.setVisible(false);
			break;
		case 6:
			role.setPosition(600, 150);
			hand.setVisible(false);
			break;
		case 7:
			break;
		default:
			break;
		}
	}
	
	public void onShow(){
		step=0;
		setVisible(true);
	}
	
	public void onHide(){		
		setVisible(false);
		Setting.isTutorial=false;
		// Marks the first scene as unlocked before the game is told that the tutorial is over.
		Setting.scene_lockState[0]=1;//解锁第一关
		if(screen instanceof PlayScreen){
			((PlayScreen) screen).game.tutorialOver();
		}
	}
	
}
