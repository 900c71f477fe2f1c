/*
 * One player's half of a two-player match: a PlayScreen whose round results, restarts and bomb
 * props go to the shared VSScreen instead of being handled locally. VSScreen drives each round
 * through goOn, which hides leftover panels and starts the fixed level. A ready phase (reading,
 * then readingOver) can freeze the play panel and hide the target strip until play begins. At
 * first entry, each player gets half of the stored props and coins to spend during the match.
 */
package com.fd.screen;

import com.fd.main.FindSomethingGame;
import com.fd.resource.Setting;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.container.ReadingPanel;
import com.fd.ui.container.VsResultPanel;
import com.fd.world.GameState;

/*
 *  VS 模式 本质上是个PlayScreen
 * 
 * 
 * */
public class VSPlayScreen extends PlayScreen{
	/*
	 * 记录拥有道具及金币数量
	 * */
	public int[] propNums = new int[5];
	/**
	 * Coin balance for this player in the match, set by dividePropNums and changed by BoundCoin.
	 */
	public int hasCoins = 0;
	
	/**
	 * Back reference used to report each round's end and to pass bomb props to the opponent.
	 */
	public VSScreen vsScreen;
	public int playId;		//0 为Player1 1为Player2
	
	ReadingPanel readingPanel;		//准备
	VsResultPanel vsResultPanel;	//结果面板
	
	/**
	 * The rotation goes to PlayScreen; both VS panels start hidden and are added to this screen's
	 * own stage.
	 */
	public VSPlayScreen(FindSomethingGame _game,float _rotate,VSScreen _vsScreen,int _playId) {
		super(_game,_rotate);
		vsScreen = _vsScreen;
		playId = _playId;
		
		//初始化VS模式界面
		readingPanel = new ReadingPanel(400, 240, 200, 200,this);
		readingPanel.setVisible(false);
		stage.addActor(readingPanel);
		
		vsResultPanel = new VsResultPanel(0, 0, 800, 480,this);
		vsResultPanel.setVisible(false);
		stage.addActor(vsResultPanel);
	}
	
	/**暂停 VS模式*/
	@Override
	public void onPause(){
		if(pausePanel.canRespond()){
			playPanel.onPause_vsMode();
			pausePanel.show();
			gameState.setState(GameState.pause);
		}
	}
	
	
	/**复活失败 或未开启复活功能*/
	@Override
	public void onRevival(){
		// A failed or unavailable revival ends the round as a loss for this player.
		vsScreen.showResult(playId, false);	
	}
	
	/**游戏失败 */
	@Override
	public void onFailed(PlayPanel playPanel){
		vsScreen.showResult(playId, false);	
	}
	/**游戏胜利*/
	@Override
	public void onVictory(PlayPanel playPanel){
		vsScreen.showResult(playId, true);	
	}
	/**游戏残局 重新开始游戏 继续当前局*/
	@Override
	public void restartGame(){
		// Restarts through VSScreen so that both players start the next round together.
		vsScreen.goOn();
	}
	
	/**
	 * 每轮游戏开始时调用
	 * */
	public void goOn(){
		initState();
		// The override below ignores both arguments; 1,1 matches the level that VSScreen.loading
		// preloads.
		startGame(1, 1);	//开始一局新游戏
	}
	
	/**加载关卡*/
	@Override
	public void startGame(int sceneId,int levelId){
		playPanel.startGame_VS();
		gameState.setState(GameState.playing);
	}
	
	/**
	 * 进入到准备阶段，隐藏目标面板，等待准备结束再显示
	 * */
	public void reading(){
		playPanel.onPause();
		readingPanel.setVisible(true);
		
		// The target strip stays hidden until readingOver calls showFirstTarget.
		playPanel.targetShowEx.setVisible(false);	
	}
	/**
	 * 准备结束，开始游戏
	 * */
	public void readingOver(){
		readingPanel.setVisible(false);
		playPanel.onResume();
		playPanel.showFirstTarget();
	}
	
	/**展示结果界面*/
	public void showResult(boolean isWin,int score1,int score2){
		vsResultPanel.show(isWin, score1 , score2);
	}
	
	/**
	 * 是否达到同步时间
	 * */
	public boolean isSameTime(VSPlayScreen oVSPlayScreen){
		// Compares the remaining time on both timers; for example, 30.2 and 30.6 differ by 0.4, so
		// the round counts as a tie.
		if( Math.abs((playPanel.timer.getCurrentLeftTime()) - (oVSPlayScreen.playPanel.timer.getCurrentLeftTime()) )< 0.5){
			return true;
		}
		return false;
	}
	
	
	public void onProp_bomb(){
		// VSScreen sends this on to the other player's respondProp_bomb.
		vsScreen.onProp_bomb(playId);
	}
	
	public void respondProp_bomb(){
		// The bomb shows the launcher's icon, so player1 is hit with player2's icon and player2
		// with player1's.
		if(playId == VSScreen.player1){
			playPanel.respondProp_bomb(VsResultPanel.roleIcon2);
		}else{
			playPanel.respondProp_bomb(VsResultPanel.roleIcon1);

		}
	}

	/**需要在准备界面之后，结果界面之前重置的状态*/
	public void initState(){
		pausePanel.hide();
		vsResultPanel.hide();
	}
	/**
	 * 瓜分道具和金币
	 * */
	public void dividePropNums(){
		// Index order is 0 eye, 1 time, 2 wipe, 3 bomb, 4 live. Integer division means a stored
		// count of 7 gives 3 to each player.
		propNums[0] = Setting.propEye_Num / 2;
		propNums[1] = Setting.propTime_Num / 2;
		propNums[2] = Setting.propWipe_Num / 2;
		propNums[3] = Setting.propBomb_Num / 2;
		propNums[4] = Setting.propLive_Num / 2;		
		hasCoins = Setting.coinNum / 2;
	}
	
	public void BoundCoin(int num){
		// Adds num to the balance, and a negative num lowers it.
		hasCoins += num;
	}

	/**第一次进入界面所需初始化各状态*/
	public void initFirstState(){
		// Called from VSScreen.init for both players before the first goOn.
		dividePropNums();
		pausePanel.initState();
		vsResultPanel.initStates();
		shopPanel.initState();
	}
	@Override
	public void back2SceneScreen() {
		// In VS mode, leaving goes to the menu screen.
		super.back2MenuScreen();
	}
}
