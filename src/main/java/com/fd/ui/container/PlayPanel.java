/*
 * Runs one round of the picture-finding game as an 800x480 scene2d Group: a scrolling picture
 * panel, a pause button, prop buttons, a countdown timer and a row of up to three find targets,
 * plus reward effects and a boss drawn on top. A click on a picture element enters
 * checkPictureClick, which either hands prop elements to the container or tests the element
 * against findAnswers, counts it down in checkWin, and plays right or wrong feedback that changes
 * coins and time. Completing a slot sets isShowNext or isWin, and a later getNextFindAnswer call
 * either ends the round or asks Level for more targets. Every start path runs initState first,
 * because it clears findAnswers and resets the timer from role and skill data. After that, Level
 * or the save reader fills the targets. The effect objects are not child actors, so act and draw
 * update and render them by hand after the children.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fd.animation.FindRightAnimation;
import com.fd.kingsky.frame.flash.FlashPlayer;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.screen.PlayScreen;
import com.fd.screen.VSPlayScreen;
import com.fd.screen.VSScreen;
import com.fd.ui.manager.BoundCoinTextManager;
import com.fd.ui.manager.BoundCoinsManager;
import com.fd.ui.manager.BoundTimeManager;
import com.fd.ui.widget.Boss;
import com.fd.ui.widget.CoinShine;
import com.fd.ui.widget.PictureElementButton;
import com.fd.ui.widget.PropButton;
import com.fd.ui.widget.PropElementButton;
import com.fd.ui.widget.SemicircleButton;
import com.fd.ui.widget.TargetShowEx;
import com.fd.ui.widget.TestBtn;
import com.fd.ui.widget.Timer;
import com.fd.utils.DrawStringUtil;
import com.fd.utils.Level;
import com.fd.utils.RenderBackLayer;
import com.fd.world.FindAnswer;
import com.fd.world.GameState;
import com.fd.world.GameStateData;
import com.fd.world.Role;
import com.fd.world.Skill;

import java.util.ArrayList;

/**
 * VS screens get four prop buttons whose counts come from the screen, and every other screen gets
 * three buttons backed by Setting counts, so propBtn_bomb stays null outside VS mode.
 */
public class PlayPanel extends Group {
	
	/**
	 * X offsets of the three target cells, indexed like findAnswers; drawFindWords draws each
	 * remaining count in a 29 px box 33 px to the left of its cell.
	 */
	public static float findWords_x[]={36,255,476};
	public static float findWords_y=446;
	
	
	/**
	 * Cell size used to centre a target name; a name wider than cellFindWord_w is scaled down
	 * until it fits.
	 */
	public static float cellFindWord_w=182;
	public static float cellFindWord_h=30;
	
	
	public PicturePanel picturePanel;
	public PlayScreen screen;

	/***属性按钮*******/
	public PropButton propBtn_eye;
	public PropButton propBtn_time;
	public PropButton propBtn_wipe;
	public PropButton propBtn_bomb;


	/**
	 * Position of the found count; the total count is drawn 40 px to its right.
	 */
	float findNum_x=673;
	float findNum_y=450;
	
	//金币坐标
	float coinNum_x=510;
	float coinNum_y=12;
	
	float time_x=691;
	float time_y=20;
	public Timer timer;
	/**
	 * Start time handed to the Timer; initState overwrites both through the setTimeAsRole methods
	 * before it restarts the timer.
	 */
	int timer_min=0;
	int timer_secd=60;
	public Boss boss;
	public TargetShowEx targetShowEx;
	
	public CoinShine coinShine;
	public static final float coinShine_X=480;
	public static final float coinShine_Y=27;

	
	/**
	 * Up to three active targets; a null slot is empty, and checkWin nulls a slot once its
	 * remaining num reaches zero.
	 */
	public FindAnswer findAnswers[]=new FindAnswer[3]; 
	public int findClassify_allNum=0;	//总关键词数目
	public int foundClassify_num=0;  	//已找到的关键词数目
	public int findNum[]=new int[3]; 
	/**
	 * Cleared on each new game; isAlreadyFound searches it linearly.
	 */
	public ArrayList<Integer> alreadyFindClassify=new ArrayList<Integer>(); 
	
	public ArrayList<FindAnswer> addFindClassify=new ArrayList<FindAnswer>();
	/**
	 * Cleared by initState and by init_loadState.
	 */
	public ArrayList<ArrayList<FindAnswer>> addFindClassify_s=new ArrayList<ArrayList<FindAnswer>>();
	public static final int common_level=0;
	public static final int coin_level=1;
	public static final int boss_level=2;
	/**
	 * Chosen from levelId in setLevelType before any start path builds the round.
	 */
	public int level_type=common_level;  	//0表示普通关，1表示有silde金币的关，2表示有boss的关
	public int findCoinNum=0;   //关卡中silde错误方块的数目.
	public int targetCoinNum=0; //要silde的目标方块数目
	public int generate_CoinNum=0;
	
	
	/**
	 * Compared against Setting.maxRecord in saveEndlessRecord.
	 */
	public int endlessFindCount=0; //无敌模式照片的个数.
	
	int old_sceneId=-1;
	int old_levelId=-1;
	public int sceneId=0;
	public int levelId=0;
	
	//金币
	public BoundCoinsManager boundCoinsManager;
	
	BoundTimeManager boundTimeManager;
	TestBtn tBtn;
	TestBtn prop1Btn;
	TestBtn prop2Btn;
	BoundCoinTextManager boundCoinTextManager;
	
	TextureRegion roleIcon1=Resource.getTexRegionByName("p1");
	
	public Level level;
	
	
	
	
	/**
	 * initUIs runs before gameStateData and level exist, so nothing it builds may touch them
	 * during construction; initState relies on gameStateData and is only reached through later
	 * start calls.
	 */
	public PlayPanel (PlayScreen screen){
		this.screen=screen;
		this.setX(0);
		this.setY(0);
		this.setWidth(800);
		this.setHeight(480);
		initUIs();
		gameStateData=new GameStateData();
		level=new Level();
		
	}
	
	FindRightAnimation findRightAnimation;
	/**
	 * Only picturePanel, the buttons and the timer become child actors, and picturePanel is added
	 * first so it draws beneath them; every other effect built here is driven from act and draw.
	 */
	private void initUIs() {
		
		mt_tex=Resource.getTexRegionByName("play_propMt");
		add_tex=Resource.getTexRegionByName("play_propAd");
		
		picturePanel=new PicturePanel(this);
		addActor(picturePanel);
		
		initBtns();
		
		timer=new Timer(time_x, time_y, timer_min, timer_secd,this);
		addActor(timer);
		
		findRightAnimation=new FindRightAnimation();
		
		
		// The star flash is loaded from its atlas and stopped at once, so it shows nothing until
		// rePlay is called on a right click or a prop reward.
		TextureAtlas atlas=new TextureAtlas(Gdx.files.internal("data/flash/xingxing-test"));
		starFlash=new FlashPlayer("data/flash/xingxing-test.xml",atlas,new Vector2(200,100));
		starFlash.stop();
		
		coinShine=new CoinShine(coinShine_X,coinShine_Y);
		
		
		boundCoinsManager=new BoundCoinsManager();
		boundTimeManager=new BoundTimeManager();
		boundCoinTextManager=new BoundCoinTextManager();
		
		targetShowEx=new TargetShowEx(0, 0, 390, 348,this);
		boss=new Boss(this);
		

	}
	
	/**
	 * The pause button is built first; the prop buttons then depend on whether the owning screen
	 * is a VSPlayScreen.
	 */
	private void initBtns() {
		pauseBtn=new SemicircleButton(740, 421, 60, 59, 1, "paly_pauseBtn");
		pauseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event,float x,float y){
				screen.onPause();
				AudioProcess.playSound("audio/btnout.ogg", 1);
				super.clicked(event, x, y);
			}
		
		});
		addActor(pauseBtn);
		
		if(screen instanceof VSPlayScreen){
			init_propBtns_vsMode((VSPlayScreen)screen);
		}else{
			init_propBtns_aloneMode();
		}
	}
	
	/**
	 * For each button, a click with stock left runs the effect only when the button responds and
	 * is not shadowed. The Setting count drops only when the effect returns true, but the shadow
	 * is set in either case, so a refused use also blocks the button. With no stock the shop opens
	 * on tab 1, 2 or 3.
	 */
	private void init_propBtns_aloneMode() {
		propBtn_eye=PropButton.generateBtn(propBtn_x[0], propBtn_y, "play_prop1", "play_prop1");
		propBtn_eye.setPropExtend();
		propBtn_eye.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Setting.propEye_Num>0){
					if(propBtn_eye.isCanResponse&&!propBtn_eye.isShowShadow){
						if(onProp_eye()){
							Setting.propEye_Num--;
						}
						propBtn_eye.isShowShadow=true;
						AudioProcess.playSound("audio/prop1.ogg", 1);
					}
				}else{
					screen.onShowShop(1);
				}
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_eye);
	
		
		propBtn_time=PropButton.generateBtn(propBtn_x[1], propBtn_y, "play_prop2", "play_prop2");
		propBtn_time.setPropExtend();
		propBtn_time.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Setting.propTime_Num>0){
					if(propBtn_time.isCanResponse&&!propBtn_time.isShowShadow){
						if(onProp_time()){
							Setting.propTime_Num--;
						}
						propBtn_time.isShowShadow=true;
						AudioProcess.playSound("audio/prop2.ogg", 1);
					}
				}else{
					screen.onShowShop(2);
				}
				
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_time);
		
		
		propBtn_wipe=PropButton.generateBtn(propBtn_x[2], propBtn_y, "play_prop3", "play_prop3");
		propBtn_wipe.setPropExtend();
		propBtn_wipe.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Setting.propWipe_Num>0){
					if(propBtn_wipe.isCanResponse&&!propBtn_wipe.isShowShadow){
						if(onProp_wipe()){
							Setting.propWipe_Num--;
						}
						propBtn_wipe.isShowShadow=true;
						AudioProcess.playSound("audio/prop3.ogg", 1);
					}
				}else{
					screen.onShowShop(3);
				}
				
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_wipe);
		
	}
	
	/**
	 * Same flow as alone mode, but stock is read from vsPlayScreen.propNums. Each accepted click
	 * decrements propNums, while the matching Setting count drops only when the effect reports
	 * success. The bomb has no success check and decrements both counts.
	 */
	private void init_propBtns_vsMode(final VSPlayScreen vsPlayScreen) {
		propBtn_eye=PropButton.generateBtn(propBtn_x[0], propBtn_y, "play_prop1", "play_prop1");
		propBtn_eye.setPropExtend();
		propBtn_eye.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(vsPlayScreen.propNums[0]>0){
					if(propBtn_eye.isCanResponse&&!propBtn_eye.isShowShadow){
						if(onProp_eye()){
							Setting.propEye_Num--;
						}
						vsPlayScreen.propNums[0]--;
						propBtn_eye.isShowShadow=true;
						AudioProcess.playSound("audio/prop1.ogg", 1);
					}
				}else{
					screen.onShowShop(1);
				}
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_eye);
	
		
		propBtn_time=PropButton.generateBtn(propBtn_x[1], propBtn_y, "play_prop2", "play_prop2");
		propBtn_time.setPropExtend();
		propBtn_time.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(vsPlayScreen.propNums[1]>0){
					if(propBtn_time.isCanResponse&&!propBtn_time.isShowShadow){
						if(onProp_time()){
							Setting.propTime_Num--;
						}
						vsPlayScreen.propNums[1]--;
						propBtn_time.isShowShadow=true;
						AudioProcess.playSound("audio/prop2.ogg", 1);
					}
				}else{
					screen.onShowShop(2);
				}
				
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_time);
		
		
		propBtn_wipe=PropButton.generateBtn(propBtn_x[2], propBtn_y, "play_prop3", "play_prop3");
		propBtn_wipe.setPropExtend();
		propBtn_wipe.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(vsPlayScreen.propNums[2]>0){
					if(propBtn_wipe.isCanResponse&&!propBtn_wipe.isShowShadow){
						if(onProp_wipe()){
							Setting.propWipe_Num--;
						}
						vsPlayScreen.propNums[2]--;
						propBtn_wipe.isShowShadow=true;
						AudioProcess.playSound("audio/prop3.ogg", 1);
					}
				}else{
					screen.onShowShop(3);
				}
				
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_wipe);
		
		
		// The bomb takes the fourth slot of propBtn_x, which exists for VS mode only.
		propBtn_bomb=PropButton.generateBtn(propBtn_x[3], propBtn_y, "play_prop4", "play_prop4");
		propBtn_bomb.setPropExtend();
		propBtn_bomb.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(vsPlayScreen.propNums[3]>0){
					if(propBtn_bomb.isCanResponse&&!propBtn_bomb.isShowShadow){
						onProp_bomb();
						
						Setting.propBomb_Num--;
						vsPlayScreen.propNums[3]--;
						propBtn_bomb.isShowShadow=true;
						AudioProcess.playSound("audio/prop4.ogg", 1);
					}
				}else{
					screen.onShowShop(4);
				}
				
				super.clicked(event, x, y);
			}
			
		});
		addActor(propBtn_bomb);
		
	}
	
	
	
	
	/**
	 * Only forwards the preload request to the game object; no round state changes here.
	 */
	public void loading_level_Textures(int sceneId,int levelId){
		screen.game.preLoad_levelResource(sceneId, levelId);
	}
	
	
	/**
	 * Resets the panel, then the screen, hides the feature view, and starts a new game in place of
	 * the failed load. The load had already paused the screen, so the state goes back to playing.
	 */
	private void loadGameFailedResume() {
		initState();
		screen.initPanelState();
		screen.gameState.setState(GameState.playing);
		screen.game.hideFV_InPlayScreen();
		newGame();
	}
	
	/**
	 * setLevelType runs first because initState and the timer setup read level_type. A finished
	 * scene or VS mode always starts fresh; otherwise the saved round is loaded, and any exception
	 * during loading falls back to loadGameFailedResume.
	 */
	public void startGame() {
		setLevelType();
		
		if(Setting.scene_levels_isOver[ScenePanel.sceneId]||screen.game.gameMode==FindSomethingGame.gameMode_vs){
			newGame();
		}else{
			try{
				load_game();
			}catch(Exception e){
				//加载情景后却空了.这时候有可能就是崩了.
				System.out.println("load game exception...");
				loadGameFailedResume();
			}
		}
	}

	/**
	 * new_game plus the play-screen music, which new_game alone does not start.
	 */
	private void newGame() {
		new_game();
		setMusic_2PlayScreen();
	}
	
	
	/**
	 * Stores the ids, unpauses and classifies the level, then only preloads resources; it does not
	 * build the round.
	 */
	public void startGame(int sceneId,int levelId){
		this.sceneId=sceneId;
		this.levelId=levelId;
		isPause=false;
		setTouchable(Touchable.enabled);
		setLevelType();
		//预加载资源.
		loading_level_Textures(sceneId, levelId);
		
	}
	
	
	/**
	 * Keeps the current sceneId and levelId and starts no music; the VS timer comes from VSScreen
	 * inside initState.
	 */
	public void startGame_VS() {
		isPause=false;
		setTouchable(Touchable.enabled);
		setLevelType();
		new_game();
	}
	
	/**
	 * initState must come before getFirstFindData, since it nulls every findAnswers slot and would
	 * wipe freshly loaded targets. Alone mode shows the tutorial instead of the first target when
	 * Setting.isTutorial is set; VS mode shows neither here.
	 */
	public void new_game() {
		initState();
		alreadyFindClassify.clear();
		picturePanel.pContainerGroup.initPEGroup();

		level.getFirstFindData(sceneId,levelId,this);
		if(screen.game.gameMode==FindSomethingGame.gameMode_alone){
			if(Setting.isTutorial){
				screen.showTutorial();
			}else{
				showFirstTarget();
			}
		}else if(screen.game.gameMode==FindSomethingGame.gameMode_endless){
			showFirstTarget();
		}else{
			//VS模式time由双方确定.
		}
	}

	/**
	 * init_loadState resets the panel, then the save reader fills this panel for the current
	 * scene, and the container is resized to its saved location last.
	 */
	public void load_game() {		
		init_loadState();	
		screen.game.save.read_gameData(sceneId,this);	
		picturePanel.pContainerGroup.initSize_asOldLoc();
	}

	/**
	 * Unlike initState, findAnswers and the timer values are left alone here, so the save reader
	 * can supply them; the boss timers and target display are still reset.
	 */
	public void init_loadState() {
		timer.onResume();
		
		picturePanel.load_oldState();
		picturePanel.pContainerGroup.pEGroup.initState();
	
		AudioProcess.pauseMusic("audio/menu.ogg");
		//音乐,UI组件,加载暂停页面(该页面有恢复和未恢复状态,具体由内部参数设定)
		screen.onPause_location();
		
		
		//boss关卡相关
		addFindClassify_s.clear();
		targetShowEx.initState();
		onceMatchTime=0;
		bossAttackTime=0;
		boss.initState();
		
	}

	/**
	 * Same setup as new_game, but it always shows the first target outside VS and picks playbg2
	 * for VS and playbg1 otherwise.
	 */
	public void startGame_old(int sceneId,int levelId) {
		this.sceneId=sceneId;
		this.levelId=levelId;
		isPause=false;
		setTouchable(Touchable.enabled);
		setLevelType();
		
			initState();
			
			alreadyFindClassify.clear();
			
			picturePanel.pContainerGroup.initPEGroup();

			level.getFirstFindData(sceneId,levelId,this);
			
			if(screen.game.gameMode!=FindSomethingGame.gameMode_vs){
				showFirstTarget();
			}

			//停止菜单音乐.
			AudioProcess.pauseMusic("audio/menu.ogg");
			if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
				AudioProcess.playMusicLoop("audio/playbg2.ogg");
			}else{
				AudioProcess.playMusicLoop("audio/playbg1.ogg");
			}
		
	}

	/**
	 * Multiples of 5 other than 0 and 30 are coin levels with a target of 30, level 30 is the boss
	 * level, and the rest are common. For example, levelId 15 gives coin_level with rate_occupy
	 * 0.81, and levelId 30 gives boss_level with 0.85.
	 */
	private void setLevelType() {
		//关卡类型与坐标有关系.
		int id=levelId;
		if(id%5==0&&id!=30&&id!=0){
			level_type=coin_level;
			//多加一个提示错误的数目.
			findCoinNum=0;
			targetCoinNum=30;
			
			Resource.generateMap_new.rate_occupy=0.81f;
			
		}else if(id==30){
			level_type=boss_level;
			Resource.generateMap_new.rate_occupy=0.85f;
		}else{
			level_type=common_level;
			Resource.generateMap_new.rate_occupy=0.85f;
		}
	}
	
	
	/**
	 * Reuses the current sceneId, levelId and level_type, and also reinitialises picturePanel,
	 * which the new_game path does not do.
	 */
	public void restartGame() {
		
		initState();
		picturePanel.pContainerGroup.initPEGroup();
		picturePanel.init();
		
		alreadyFindClassify.clear();
		
		level.getFirstFindData(sceneId,levelId,this);
		
		if(screen.game.gameMode!=FindSomethingGame.gameMode_vs){
			showFirstTarget();
		}
		
		setMusic_2PlayScreen();
	}
	
	
	
	/**
	 * VS mode leaves whatever music is playing; other modes start playbg1 unless the game is
	 * lock-screening.
	 */
	public void setMusic_2PlayScreen(){
		//停止菜单音乐.
		AudioProcess.pauseMusic("audio/menu.ogg");
		if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
			
		}else if(!FindSomethingGame.isLockScreening){
			AudioProcess.playMusicLoop("audio/playbg1.ogg");
		}
	}

	/**
	 * Goes by the static ScenePanel.sceneId, not this panel's sceneId.
	 */
	public void back2SceneMap() {
		//设置场景.
		screen.game.setSceneScreen();
		screen.game.sceneScreen.scenePanel2SceneMapPanel(ScenePanel.sceneId);
	}
	
	/**
	 * Same transition as back2SceneMap, followed by the looping menu music.
	 */
	public void startNextLevel() {
		//设置场景.
		screen.game.setSceneScreen();
		screen.game.sceneScreen.scenePanel2SceneMapPanel(ScenePanel.sceneId);
		//播放正背景音乐.
		AudioProcess.playMusicLoop("audio/menu.ogg");
	}
	
	
	TextureRegion mt_tex;
	TextureRegion add_tex;
	/**
	 * Only PropElementButton clicks get the reward: a coin burst worth getCoinNumByProp, the star
	 * flash and floating text, all placed 70 px above the element centre.
	 */
	public void test_checkMagicBoxProp(final PictureElementButton pEB){
		

		// The element's position is local to the container group, so the container x and the find
		// panel x are added; y needs only the find panel offset.
		float pGX=picturePanel.pContainerGroup.getX();
		float fGX=picturePanel.findPicturePanel.getX();
		float x=pGX+fGX;
		float y=picturePanel.findPicturePanel.getY();
		if(pEB instanceof PropElementButton){
			boundCoinsManager.applyAboundCoins(this,
					pEB.getX()+pEB.element.width/2+x,
					pEB.getY()+pEB.element.height/2+y+70, 3,
					getCoinNumByProp());
			
			starFlash.rePlay();
			starFlash.setPosition(pEB.getX()+pEB.element.width/2+x-starFlash.getWidth()/2, 
					pEB.getY()+pEB.element.height/2+y-starFlash.getHeight()/2+70);
	 
			boundCoinTextManager.applyAboundCoin(pEB.getX()+x, 
					pEB.getY()+pEB.element.height/2+y+70,
					getCoinNumByProp(), true,0.3f);
		}
	}

	
	/**
	 * isFindGoodPicture must run before checkWin, because checkWin decrements and nulls slots; in
	 * reverse order, a click that empties the last count of a slot would read as wrong.
	 */
	public void checkPictureClick(final PictureElementButton pEB) {
	
		if(pEB instanceof PropElementButton){
			picturePanel.pContainerGroup.checkPropBtn(pEB,this);		
		}else{
			if(isFindGoodPicture(pEB)){
			
				onceMatchTime=0;
				isWin=checkWin(pEB);
			
				right(pEB);
			
			}else{
				
				wrong(pEB);

			}
		}
		
	}
	
	
	FlashPlayer starFlash;
	/**点到正确的物体后的调整操作*/
	private void right(final PictureElementButton pEB) {
		//先看pEB的位置.该位置是相对与pictureContainer.的位置.而所需要加上片子的偏移位置.
		
		float pGX=picturePanel.pContainerGroup.getX();
		float fGX=picturePanel.findPicturePanel.getX();
		float x=pGX+fGX;
		float y=picturePanel.findPicturePanel.getY();
		
		//执行pEB的后续操作.比如染色,播放眼睛,转化为PictureEleemnt组件等.
		pEB.checkedAction(picturePanel.pContainerGroup.pEGroup,pEB);
		// Field rightCount alternates the feedback. Even counts play findRightAnimation, and odd counts
		// replay the star flash at the same centre.
		if(rightCount++%2==0){
			// The animation is shared with boundTimes, which sets scale 2, so scale is reset
			// before each use here.
			findRightAnimation.setScale(1);
			findRightAnimation.startAnimation(pEB.getX()+pEB.element.width/2+x,
					pEB.getY()+pEB.element.height/2+y);
		}else{
			starFlash.rePlay();
			starFlash.setPosition(pEB.getX()+pEB.element.width/2+x-starFlash.getWidth()/2, 
					pEB.getY()+pEB.element.height/2+y-starFlash.getHeight()/2);
		}
 
		
		//播放获得金币的动画.
		boundCoinsManager.applyAboundCoins(this,
				pEB.getX()+pEB.element.width/2+x,
				pEB.getY()+pEB.element.height/2+y, 
				MathUtils.random(3, 5), getBoundCoinNum());
		// The floating coin text uses the same getBoundCoinNum value as the coin burst, 10 px
		// above the element centre.
		boundCoinTextManager.applyAboundCoin(pEB.getX()+x, 
				pEB.getY()+pEB.element.height/2+y+10,
				getBoundCoinNum(), true,0.3f);

		// Records the hit in the round statistics held by gameStateData.
		gameStateData.findRight();
			
		//正确音效.
		AudioProcess.playSound("audio/right.ogg",1);
		
	}
	/**
	 * Never reset by initState, so the even/odd alternation carries over between rounds.
	 */
	int rightCount=0;
	
	/**
	 * Takes getPunishTime seconds off the timer and shows it as floating text 40 px above the
	 * element.
	 */
	private void wrong(final PictureElementButton pEB) {
		
		float pGX=picturePanel.pContainerGroup.getX();
		float fGX=picturePanel.findPicturePanel.getX();
		float x=pGX+fGX;
		float y=picturePanel.findPicturePanel.getY();
		
		//减去相应时间.
		int punishTime=getPunishTime();
		// The wrong mark is placed inside the container, so it uses container-local coordinates
		// without the x and y offsets.
		picturePanel.pContainerGroup.wrongAnimation(pEB.getX()+pEB.element.width/2,pEB.getY()+pEB.element.height/2);
		timer.reduceSeconds(punishTime);
		
		//计时的改变.
		boundTimeManager.applyAboundTime(pEB.getX()+pEB.element.width/2+x, 
				pEB.getY()+pEB.element.height/2+y+40,
				punishTime,false);
		//游戏中统计
		gameStateData.findWrong();
		//错误音效.
		AudioProcess.playSound("audio/wrong.ogg",1);
	}
	
	/**
	 * The same burst as a right click, but valued by getCoinNumByProp and always paired with the
	 * star flash.
	 */
	public void boundCoins( final PictureElementButton pEB) {
		float pGX=picturePanel.pContainerGroup.getX();
		float fGX=picturePanel.findPicturePanel.getX();
		float x=pGX+fGX;
		float y=picturePanel.findPicturePanel.getY();
		//播放获得金币的动画.
		boundCoinsManager.applyAboundCoins(this,
				pEB.getX()+pEB.element.width/2+x,
				pEB.getY()+pEB.element.height/2+y, 
				MathUtils.random(3, 5), getCoinNumByProp());
		boundCoinTextManager.applyAboundCoin(pEB.getX()+x, 
				pEB.getY()+pEB.element.height/2+y+10,
				getCoinNumByProp(), true,0.3f);
		starFlash.rePlay();
		starFlash.setPosition(pEB.getX()+pEB.element.width/2+x-starFlash.getWidth()/2, 
				pEB.getY()+pEB.element.height/2+y-starFlash.getHeight()/2);
 
	}
	
	/**
	 * A fixed 15-second bonus, with its text placed 15 px right of the element's left edge.
	 */
	public void boundTimes( final PictureElementButton pEB) {
		float pGX=picturePanel.pContainerGroup.getX();
		float fGX=picturePanel.findPicturePanel.getX();
		float x=pGX+fGX;
		float y=picturePanel.findPicturePanel.getY();
		
		boundTimeManager.applyAboundTime(pEB.getX()+15+x, 
				pEB.getY()+pEB.element.height/2+y+10,
				15,true,0.3f);
		
		findRightAnimation.setScale(1);
		findRightAnimation.startAnimation(pEB.getX()+pEB.element.width/2+x,
				pEB.getY()+pEB.element.height/2+y);
		timer.addSeconds(15);
	}
	
	
	
	/**
	 * Older variant that counts down the slots and advances to the next target or to victory at
	 * once, instead of deferring through isShowNext.
	 */
	public void getNextFindAnswer_old(PictureElementButton pEB) {
		
		for ( Integer integer:pEB.element.types) {
			for(int i=0;i<findAnswers.length;i++){
				if(findAnswers[i]!=null&&integer.equals(findAnswers[i].answer)){		
					findAnswers[i].num--;
					if(findAnswers[i].num==0){
						findAnswers[i]=null;
						foundClassify_num++;
						if(!level.getNextFindData(this)){
							gameOver(GameState.victory);
							break;
						}
						showNextTarget();
					}
					break;
				}	
			}
		}
	}
	
	/**
	 * Victory is declared only while the round is still playing. Otherwise a pending slot
	 * completion pulls the next target from Level, unless the round has failed. isShowNext is
	 * cleared first so a repeated call cannot advance twice.
	 */
	public void getNextFindAnswer(PictureElementButton pEB) {
		if(isWin&&screen.gameState.state==GameState.playing){
			gameOver(GameState.victory);
		}else if(isShowNext&&screen.gameState.state!=GameState.failed){
			isShowNext =false;
			level.getNextFindData(this);
			showNextTarget();
		}
	}
	
	
	public void initOnceMatchTime(){
		onceMatchTime=0;
	}
	/**
	 * Reward seconds for the last matching click: 10 per slot it completed, and 10 when it
	 * completed none. For example, one click emptying two slots gives 20.
	 */
	public int getBoundTime_onNext(){
		if(onceMatchTime!=0){
			return onceMatchTime*10;
		}
		return 10;
	}
	
	/**
	 * Number of slots emptied by the latest checkWin call.
	 */
	int onceMatchTime=0;
	public boolean isShowNext=false;
	
	/**
	 * Each type of the element decrements the first slot with that answer, so one element can
	 * count against several slots but only once per type. The method returns true as soon as every
	 * target is found outside endless mode, and the remaining types are then not processed.
	 */
	public boolean checkWin(PictureElementButton pEB) {
		isShowNext=false;
		isWin=false;
		onceMatchTime=0;
		for ( Integer integer:pEB.element.types) {
			for(int i=0;i<findAnswers.length;i++){
				if(findAnswers[i]!=null&&integer.equals(findAnswers[i].answer)){		
					findAnswers[i].num--;
					if(findAnswers[i].num==0){
						findAnswers[i]=null;
						foundClassify_num++;
						
						onceMatchTime++;
						isShowNext=true;
						if(foundClassify_num==findClassify_allNum){
							if(screen.game.gameMode!=FindSomethingGame.gameMode_endless){
								return true;
							}
						}
					}
					break;
				}	
			}
		}
		return false;
	}
	
	
	/**
	 * True when any type of the element equals the answer of any non-null slot; nothing is
	 * changed.
	 */
	public boolean isFindGoodPicture(PictureElementButton pEB) {
		for ( Integer integer:pEB.element.types) {
			for(int i=0;i<findAnswers.length;i++){
				if(findAnswers[i]!=null&&integer.equals(findAnswers[i].answer)){
					return true;
				}
			}
		}
		return false;
	}
	
	
	public void setTouchedElement(PictureElementButton peb) {
		picturePanel.pContainerGroup.pEGroup.setTouchedPEB(peb);
	}  

	/**
	 * The search x is the container-local x that lies 390 px from the panel's left edge.
	 * MathUtils.random(10) returns 0 to 10, so the hint scales on 6 of 11 outcomes and rotates
	 * otherwise.
	 */
	public void findNearestPictureElement(int type) {
		float findX=-picturePanel.pContainerGroup.getX()+390;
		PictureElementButton pe=picturePanel.pContainerGroup.pEGroup.findNearestPBtn(findX, type);//查找最近的该类型PEB.
		if(pe!=null){
			if(MathUtils.random(10)%2==0){
				pe.setActScale(0.5f, 5);
			}else{
				pe.setActRotate(0.4f,5);
			}
			
		}
	}

	public void setNearestPicLoc( float neastPositionX) {
		picturePanel.findPicturePanel.setScrollX(neastPositionX);
	}
	
	/**
	 * Integer.equals receives classifyId autoboxed, so the values are compared, not object
	 * identity.
	 */
	public boolean isAlreadyFound(int classifyId) {
		
		for(int i=0;i<alreadyFindClassify.size();i++){
			if((alreadyFindClassify.get(i)).equals(classifyId)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Resource.wordsFont is shared, so its colour and scale are restored to black and 1 before
	 * drawFont and anything drawn later.
	 */
	private void drawOther(SpriteBatch batch) {
		
		Resource.wordsFont.setScale(1.3f);
		Resource.wordsFont.setColor(244f/255, 93f/255, 33f/255, 1);
		
		drawFindWords(batch); //主要由findanswers确定.
		
		Resource.wordsFont.setColor(0, 0 , 0, 1);
		Resource.wordsFont.setScale(1);
		
		drawFont(batch);
		
	}

	
	/**
	 * Names with more than one left use eName2, otherwise eName1. A name wider than 182 px is
	 * scaled by 182 / (width * 1.05); for example, a width of 260 gives about 0.667 and a new
	 * width near 173. The name is then re-measured and centred in the cell.
	 */
	private void drawFindWords(SpriteBatch batch) {
		for(int i=0;i<3;i++){
			if(findAnswers[i]!=null){
				
				Resource.wordsFont.setScale(1);
				DrawStringUtil.drawString_mid(Resource.wordsFont, batch, getX()+findWords_x[i]-33, getY()+findWords_y+3, 29, 29, ""+findAnswers[i].num);
				if(findAnswers[i].num>1){
					BitmapFont.TextBounds textBounds=Resource.wordsFont.getBounds(Level.eName2[findAnswers[i].answer]);
					if(textBounds.width>cellFindWord_w){
						Resource.wordsFont.setScale(1/(textBounds.width*1.05f/cellFindWord_w));
						textBounds=Resource.wordsFont.getBounds(Level.eName2[findAnswers[i].answer]);
					}
					Resource.wordsFont.draw(batch, Level.eName2[findAnswers[i].answer], 
							getX()+findWords_x[i]+(cellFindWord_w-textBounds.width)/2,
							getY()+findWords_y+(cellFindWord_h+textBounds.height)/2);
					Resource.wordsFont.setScale(1);
					
				}else{
					BitmapFont.TextBounds textBounds=Resource.wordsFont.getBounds(Level.eName1[findAnswers[i].answer]);
					if(textBounds.width>cellFindWord_w){
						Resource.wordsFont.setScale(1/(textBounds.width*1.05f/cellFindWord_w));
						textBounds=Resource.wordsFont.getBounds(Level.eName1[findAnswers[i].answer]);
					}
					Resource.wordsFont.draw(batch, Level.eName1[findAnswers[i].answer], 
							getX()+findWords_x[i]+(cellFindWord_w-textBounds.width)/2,
							getY()+findWords_y+(cellFindWord_h+textBounds.height)/2);
					Resource.wordsFont.setScale(1);
				}
				
			}	
		}
	}
	
	/**
	 * Passes coins to the VS screen only in VS mode; other modes ignore the call.
	 */
	public void boundCoinNum_vs(int coinNum){
		//scene这时候只考虑僵尸和植物,以及无敌模式.
		if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
			((VSPlayScreen)screen).BoundCoin(coinNum);
		}
	}
	

	/**
	 * The find count is hidden on alone-mode coin levels and in endless mode, since only alone and
	 * VS modes reach drawFindNum.
	 */
	public void drawFont(SpriteBatch batch) {
		
		//特殊的关卡(金币等)不必显示.
		if(screen instanceof VSPlayScreen){
			drawCoinNum(batch,((VSPlayScreen)screen).hasCoins);
		}else{
			drawCoinNum(batch,Setting.coinNum);
		}
		
		if(screen.game.gameMode==FindSomethingGame.gameMode_alone){
			if(level_type!=PlayPanel.coin_level)
				drawFindNum(batch);
		}else if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
			drawFindNum(batch);
		}
		drawPropNum(batch);
		
	}
	
	/**
	 * The baseline is raised by the height of a fixed sample string, so both numbers share a line
	 * whatever digits they show.
	 */
	private void drawFindNum(SpriteBatch batch) {
		Resource.numFont.setScale(0.9f);
		Resource.numFont.setColor(76F/255, 125F/255, 13F/255, 1);
		Resource.numFont.draw(batch,foundClassify_num+"" , this.getX()+findNum_x, 
				this.getY()+findNum_y+Resource.numFont.getBounds("THgyjk").height);
		Resource.numFont.draw(batch,findClassify_allNum+"" , this.getX()+findNum_x+40, 
				this.getY()+findNum_y+Resource.numFont.getBounds("THgyjk").height);
		
		Resource.numFont.setScale(1);
	}
	
	/**
	 * Centres the number inside a 100 px wide slot that starts at coinNum_x.
	 */
	private void drawCoinNum(SpriteBatch batch,int coinNum) {
		Resource.numFont.setScale(0.8f);
		Resource.numFont.setColor(244F/255, 93F/255, 33F/255, 1);
		BitmapFont.TextBounds textbound=Resource.numFont.getBounds(coinNum+"");
		Resource.numFont.draw(batch,coinNum+"" , this.getX()+coinNum_x+(100-textbound.width)/2,
				this.getY()+coinNum_y+textbound.height);
		Resource.numFont.setColor(0, 0, 0, 1);
	}
	
	/**
	 * Coins per right click: the add-coins skill effect at the player's level plus 4, so an effect
	 * of 2 gives 6.
	 */
	public int getBoundCoinNum(){
		return Skill.skill_level_effect[Skill.type_addCoins][Setting.skill_levels[Skill.type_addCoins]]+4;
	}
	
	/**
	 * Seconds lost on a wrong click: 7 minus the punish skill effect, so an effect of 3 gives 4.
	 */
	public int getPunishTime(){
		return 7-Skill.skill_level_effect[Skill.type_decPunishTime][Setting.skill_levels[Skill.type_decPunishTime]];
	}
	
	/**
	 * Endless mode reuses the alone layout, which shows the three Setting counts.
	 */
	public void drawPropNum(SpriteBatch batch){
		if(screen.game.gameMode==FindSomethingGame.gameMode_alone){
			drawPropNum_aloneMode(batch);
		}else if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
			drawPropNum_vsMode(batch);
		}else{
			drawPropNum_aloneMode(batch);
		}
		
	}
	
	/***属性图标位置*/
	public float propBtn_x[]={14,120,226,332};  
	public float propBtn_y=2;
	/**
	 * A positive count is drawn as "x" plus the number at these offsets from its button, and a
	 * zero count draws add_tex at the Add offsets instead.
	 */
	public float propNum_spanX=55;
	public float propNum_spanY=30;
	public float propNum_spanAddX=50;
	public float propNum_spanAddY=5;
	/**
	 * The colour changes only when moving to slots 1 and 2, so slot 0 is black; the font ends
	 * white at scale 1.
	 */
	public void drawPropNum_aloneMode(SpriteBatch batch) {
		Resource.numFont.setColor(Color.BLACK);
		Resource.numFont.setScale(0.8f);
		int num=0;
		for(int i=0;i<3;i++){
			if(i==0){
				num=Setting.propEye_Num;
			}else if(i==1){
				Resource.numFont.setColor(Color.BLUE);
				num=Setting.propTime_Num;
			}else if(i==2){
				Resource.numFont.setColor(Color.PINK);
				num=Setting.propWipe_Num;
			}
			if(num>0){
				Resource.numFont.draw(batch,"x"+num,this.getX()+propBtn_x[i]+propNum_spanX,this.getY()+propBtn_y+propNum_spanY);	
			}else{
				batch.draw(add_tex,this.getX()+propBtn_x[i]+propNum_spanAddX,this.getY()+propBtn_y+propNum_spanAddY);
			}
		}
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1);
		
		
	}
	
	/**
	 * Reads all four counts from the screen cast to VSPlayScreen, so this works only on that
	 * screen type; slot 3 reuses the pink of slot 2.
	 */
	public void drawPropNum_vsMode(SpriteBatch batch) {
		Resource.numFont.setColor(Color.BLACK);
		Resource.numFont.setScale(0.8f);
		int num=0;
		for(int i=0;i<4;i++){
			if(i==0){
				num=((VSPlayScreen)screen).propNums[0];
			}else if(i==1){
				Resource.numFont.setColor(Color.BLUE);
				num=((VSPlayScreen)screen).propNums[1];
			}else if(i==2){
				Resource.numFont.setColor(Color.PINK);
				num=((VSPlayScreen)screen).propNums[2];
			}else if(i==3){
				Resource.numFont.setColor(Color.PINK);
				num=((VSPlayScreen)screen).propNums[3];
			}
			if(num>0){
				Resource.numFont.draw(batch,"x"+num,this.getX()+propBtn_x[i]+propNum_spanX,this.getY()+propBtn_y+propNum_spanY);	
			}else{
				batch.draw(add_tex,this.getX()+propBtn_x[i]+propNum_spanAddX,this.getY()+propBtn_y+propNum_spanAddY);
			}
		}
		Resource.numFont.setColor(Color.WHITE);
		Resource.numFont.setScale(1);
		
	}

	
	/**
	 * Child actors draw first, then the HUD text. The pause layer covers both, but the effects,
	 * the boss and the target display are drawn after it and stay visible over it.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		drawOther(batch);
	
		if(isPause){
			RenderBackLayer.renderFilledRect(this.getStage(), 0, 0 ,0, 0.5f, 0, 0, 800, 480);
		}
		
		findRightAnimation.draw(batch, parentAlpha);
		
		starFlash.drawFlash(batch);
		
		coinShine.draw(batch, parentAlpha);
		
		boundCoinsManager.draw(batch, parentAlpha);
		boundCoinTextManager.draw(batch, parentAlpha);
		boundTimeManager.draw(batch, parentAlpha);
		

		
		boss.draw(batch, parentAlpha);
		targetShowEx.draw(batch, parentAlpha);
		

	}
	/**
	 * Seconds gathered toward the next boss attack; kept only on boss levels while playing.
	 */
	float bossAttackTime=0;
	/**
	 * When bossAttackTime passes 15 an attack starts and the count goes back to 0; at 60 frames
	 * per second that is about 901 frames.
	 */
	public void boss_act(float delta){
		//判断是否有boss攻击,具体由外部条件决定.
		if(level_type==boss_level){
			if(screen.gameState.state==GameState.playing){
				bossAttackTime+=delta;
					
				if(bossAttackTime>15){
					//产生攻击.
					boss.attackAction_in();
					bossAttackTime=0;
				}
			}
		}
	}
	
	/**
	 * The effects are not children, so they are advanced here; boss_act follows boss.act, and
	 * super.act runs last.
	 */
	@Override
	public void act(float delta) {
		findRightAnimation.act(delta);
		starFlash.updateRunTime(delta);
		
		coinShine.act(delta);
		
		boundCoinsManager.act(delta);
		
		boundCoinTextManager.act(delta);
		boundTimeManager.act(delta);
		
		boss.act(delta);
		targetShowEx.act(delta);
		
		boss_act(delta);
		
		super.act(delta);
	}
	
	
	SemicircleButton pauseBtn;

	/**
	 * Neither pauses the timer nor opens the feature view.
	 */
	public void onPause_vsMode() {
		isPause=true;
		this.setTouchable(Touchable.disabled);
		picturePanel.onPause();
		props_OnPause();
	}
	
	/**
	 * Leaves isPause false, so draw adds no dim layer.
	 */
	public void onPause_noLayer(){
		this.setTouchable(Touchable.disabled);
		timer.onPause();
		picturePanel.onPause();
		props_OnPause();
	}
	
	/**
	 * Pauses like onPause but leaves the feature view hidden.
	 */
	public void onPause_noFView(){
		onPause_common();
	}
	
	public void onPause_common(){
		isPause=true;
		this.setTouchable(Touchable.disabled);
		timer.onPause();
		picturePanel.onPause();
		props_OnPause();
	}
	
	/**计时器,滑动,以及道具使用*/
	public void onPause() {
		// Of the pause variants, only this one shows the feature view; onResume hides it again.
		isPause=true;
		this.setTouchable(Touchable.disabled);
		timer.onPause();
		picturePanel.onPause();
		props_OnPause();
		
		screen.game.showFeatureView();
	}

	public void onResume() {
		isPause=false;
		this.setTouchable(Touchable.enabled);
		timer.onResume();
		picturePanel.onResume();
		props_OnResume();
		screen.game.hideFV_InPlayScreen();
	}
	
	/**
	 * The screen resets its own panel state before this panel unpauses and rebuilds the round.
	 */
	public void onRestart() {
		screen.initPanelState();
		
		isPause=false;
		this.setTouchable(Touchable.enabled);
		restartGame();
	}
	
	/**
	 * The record changes only on a strictly higher count.
	 */
	public void saveEndlessRecord() {
		if(endlessFindCount>Setting.maxRecord){
			Setting.maxRecord=endlessFindCount;
		}
	}
	
	
	public  GameStateData gameStateData;


	/**
	 * On VS screens only the failed and victory results are forwarded, and any other value is
	 * dropped; other screens receive every result.
	 */
	public void gameOver(int result) {
		if(screen instanceof VSPlayScreen){
			if(result==GameState.failed){
				screen.onFailed(this);
			}else if(result==GameState.victory){
				screen.onVictory(this);
			}
		}else{
			screen.prepareGameResult(result);
		}
	}
	

	/**普通关卡才能用.*/
	public boolean onProp_eye() {
		//需要找到最近的需要找到的类型.
		if(level_type!=coin_level){
			for(int i=0;i<findAnswers.length;i++){
				if(findAnswers[i]!=null){
					findNearestPictureElement(findAnswers[i].answer);
					break;
				}
			}
		
			gameStateData.useEyeProp();
			return true;
		}else{
			screen.onDialog_prompt(screen.tip_coinLevel);
			return false;
		}
		
	}

	/**普通关卡才能用.*/
	public boolean onProp_time() {
		if(level_type!=coin_level){
			boundTimes(400, 240, 30, 0.3f);
			gameStateData.useTimeProp();
			
			return true;
		}else{
			screen.onDialog_prompt(screen.tip_coinLevel);
			return false;
		}
		
	}
	
	/**普通关卡才能用.*/
	public boolean onProp_wipe() {
		//判断能否使用.
		if(level_type!=coin_level){
			if(picturePanel.pContainerGroup.isHashDirty()){
				picturePanel.pContainerGroup.cleanUp_propEffect();
				gameStateData.useWipeProp();
				return true;
				
			}else{
				screen.onDialog_prompt(screen.tip_noDirty);
				return false;
			}
		}else{
			//金币不能用于此.
			screen.onDialog_prompt(screen.tip_coinLevel);
			return false;
		}
		
	}
	
	/**
	 * Casts the screen, so it is only valid on a VSPlayScreen, the only place the bomb button is
	 * built.
	 */
	public void onProp_bomb(){
		((VSPlayScreen)screen).onProp_bomb();
	}
	
	public void respondProp_bomb(TextureRegion tex){
		boss.attackAction_in(tex);
	}
	
	/**
	 * VS mode only shows the hit effect, while other modes apply the boss attack to the container.
	 */
	public void attacked_ByBoss(){
		if(screen.game.gameMode==FindSomethingGame.gameMode_vs){
			picturePanel.pContainerGroup.showAttackedEffect();
		}else{
			picturePanel.pContainerGroup.attackedByBoss();
		}
		
	}


	/**
	 * The scale is set after startAnimation and stays at 2 until right or boundTimes_noScale
	 * resets it.
	 */
	public void boundTimes(float x, float y, int num, float delay) {
		boundTimeManager.applyAboundTime_Scale(x, y, num, true, delay,1.3f);
		findRightAnimation.startAnimation(x,y);
		findRightAnimation.setScale(2);
		timer.addSeconds(num);
	}
	
	public void boundTimes_noScale(float x, float y, int num, float delay) {
		boundTimeManager.applyAboundTime_Scale(x, y, num, true, delay,1);
		findRightAnimation.startAnimation(x,y);
		findRightAnimation.setScale(1);
		timer.addSeconds(num);
	}
	
	public void startTimeWarn(boolean isShowTime20) {
		picturePanel.endTimeWarnAnimation.startAnimation(isShowTime20);
	}
	
	

	public void showNextTarget() {
		targetShowEx.showTargetNext_test();
	}

	public void showFirstTarget() {
		targetShowEx.showTargetFirst_test();
	}

	/**
	 * The bomb button is not reset here, and the pause and resume helpers skip it too. The timer
	 * restart uses role-based values in alone and endless modes and the VSScreen constants
	 * otherwise. findAnswers is cleared last, so targets must be loaded after this call.
	 */
	public void initState() {
		
		//这个需要重新restart.
		gameStateData.init();
		
		//属性道具的使用时机.
		propBtn_eye.initState();
		propBtn_time.initState();
		propBtn_wipe.initState();
		
		if(screen.game.gameMode==FindSomethingGame.gameMode_alone){
			if(level_type==coin_level){//金币关卡每次执行这个程序.
				setTimeAsRole_coinLevel();
			}else{
				setTimeAsRole_commonLevel();
			}
			timer.onRestart(timer_min,timer_secd);
	
		}else if(screen.game.gameMode==FindSomethingGame.gameMode_endless){
			setTimeAsRole_endlessLevel();
			timer.onRestart(timer_min,timer_secd);
		}else{
			timer.onRestart(VSScreen.time_min, VSScreen.time_sec);
		}
		picturePanel.initState();
		
		bossAttackTime=0;
		boss.initState();
		
		//是否结束.具体在getNextFindAnswer中判断.
		isWin=false;
		
		onceMatchTime=0;
		addFindClassify_s.clear();
		targetShowEx.initState();
		initFindAnswers();
	
	}
	
	private void initFindAnswers() {
		for(int i=0;i<findAnswers.length;i++){
			findAnswers[i]=null;
		}
	}

	/**
	 * Set by checkWin and acted on by getNextFindAnswer.
	 */
	public boolean isWin =false;
	
	/**
	 * 15 seconds, or 22 for the MagicGirl role (15 * 1.5 = 22.5, cut to 22 by the int cast);
	 * initState ignores the returned value.
	 */
	public int setTimeAsRole_coinLevel() {
		//时间由角色决定.
		timer_min=0;timer_secd=15;
		if(screen.game.role.id==Role.type_MagicGirl){
			timer_secd=(int)(timer_secd*1.5f);
		}
		return timer_secd;
	}
	/**
	 * Base 0:60, or 1:10 for the Alien role, plus the skill seconds, then normalised. For example,
	 * an effect of 20 gives 80 seconds, which becomes 1 minute 20; with no effect, 60 becomes
	 * 1:00.
	 */
	private void setTimeAsRole_commonLevel() {
		timer_min=0;timer_secd=60;
		if(screen.game.role.id==Role.type_Alien){
			timer_min=1;timer_secd=10;
		}
		//技能影响
		timer_secd+=Skill.skill_level_effect[Skill.type_increaseTime][Setting.skill_levels[Skill.type_increaseTime]];
		timer_min+=timer_secd/60;
		timer_secd=timer_secd%60;
	}
	/**
	 * Base 0:60, or 1:40 for the PunkBoy role, plus the endless skill seconds; for example,
	 * PunkBoy with 30 gives 70, which becomes 2:10.
	 */
	private void setTimeAsRole_endlessLevel() {
		timer_min=0;timer_secd=60;
		if(screen.game.role.id==Role.type_PunkBoy){
			timer_min=1;timer_secd=40;
		}
		//技能影响
		timer_secd+=Skill.skill_level_effect[Skill.type_incEndlessTime][Setting.skill_levels[Skill.type_incEndlessTime]];
		timer_min+=timer_secd/60;
		timer_secd=timer_secd%60;
	}

	public void setMusic_2MenuScreen() {
		
		
		
	}
	/**
	 * Covers the three shared buttons; the VS-only bomb button is left out.
	 */
	private void props_OnPause() {
		propBtn_eye.onPause();
		propBtn_time.onPause();
		propBtn_wipe.onPause();
		
	}
	private void props_OnResume() {
		propBtn_eye.onResume();
		propBtn_time.onResume();
		propBtn_wipe.onResume();
		
	}
	
	/**
	 * The field order must match the switch in load_gameStateInf, which reads it back position by
	 * position.
	 */
	public String get_gameStateInfStr(){
		//已经完成的进度.
		return  this.findClassify_allNum+","+foundClassify_num+","+timer.getCostTime()+","+timer.minutes+","+timer.seconds;
	}
	public void load_gameStateInf(String str){
		
		// Parses the string written by get_gameStateInfStr. The fields are total targets, found
		// targets, cost time, minutes and seconds, separated by commas. Each comma closes the
		// running token into the field for its position. The text after the last comma is parsed
		// when the final character is reached, and it goes to timer.seconds. For example
		// "12,5,33.5,0.0,27.0" sets 12 and 5, loads 33.5 as cost time, and sets m to 0 and s to
		// 27. An empty string sets nothing.
		char chars[]=str.toCharArray();
		int length=chars.length;
		int countNum=0;
		String token="";
		for(int i=0;i<length;i++){
			if(chars[i]==','){
				switch(countNum){
				case 0:this.findClassify_allNum=Integer.parseInt(token);break;
				case 1:this.foundClassify_num=Integer.parseInt(token);break;
				case 2:this.timer.load_Time(Float.parseFloat(token));break;
				case 3:this.timer.minutes=Float.parseFloat(token);break;
				}
				countNum++;token="";
			}else{
				token+=chars[i];
			}
			if(i==length-1){
				this.timer.seconds=Float.parseFloat(token);
			}
			
		}
	}
	
	public boolean isPlaying(){
		return screen.gameState.state==GameState.playing;
	}
	
	public boolean isStoryMode() {
		return screen.game.gameMode==FindSomethingGame.gameMode_alone;
	}

	/**
	 * Fixed coin value for prop rewards, used by boundCoins and test_checkMagicBoxProp.
	 */
	public int getCoinNumByProp() {
		return 5;
	}

	/**
	 * Read by draw to add the full-panel layer; every pause variant except onPause_noLayer sets
	 * it.
	 */
	public boolean isPause=false;
	
	
}
