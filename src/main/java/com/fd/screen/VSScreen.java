/*
 * Runs a two-player match on one display, with two VSPlayScreens built at rotations 0 and 180.
 * Both are rendered each frame and both get input. start resets the scores, gives each player half
 * of the props and coins, and begins the first round. When either player's round ends, showResult
 * pauses both play panels, updates the scores unless the round is a tie, and shows both result
 * panels. Each screen's restartGame then comes back to goOn to begin the next round. Bomb props
 * pass through onProp_bomb to the opponent.
 */
package com.fd.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.fd.main.FindSomethingGame;
import com.fd.resource.AudioProcess;

/*双人VS对决模式*/
public class VSScreen implements Screen{
	public static final int player1 = 0;
	public static final int player2 = 1;
	
	/**
	 * Running total of rounds won, kept across rounds and reset only in init.
	 */
	public FindSomethingGame game;
	public static int time_min = 3;
	public static int time_sec;
	//用户得分
	public int score1 = 0;
	public int score2 = 0;
	
	public VSScreen(FindSomethingGame _game) {
		game = _game;
		
		//初始化游戏场景
		playScreen1 = new VSPlayScreen(game, 0,this,player1);
		// The second player's view is turned 180 degrees.
		playScreen2 = new VSPlayScreen(game, 180,this,player2);

	}
	
	VSPlayScreen playScreen1;
	VSPlayScreen playScreen2;
	
	public void loading(){
		// Loads level 1 of scene 1, the only level that VSPlayScreen.startGame plays.
		game.preLoad_levelResource(1, 1);
	}
	
	public void start() {
		// init must come before goOn so that scores and shares are set before play begins.
		init();
		goOn();
		
		AudioProcess.pauseMusic("audio/menu.ogg");		//停止菜单声音
		// Background music is started only when FindSomethingGame.isLockScreening is false.
		if(!FindSomethingGame.isLockScreening){
			AudioProcess.playMusicLoop("audio/playbg2.ogg");
		}

	}
	/*第一次进该界面调用*/
	public void init(){
		score1 = 0;
		score2 = 0;
		
		playScreen1.initFirstState();
		playScreen2.initFirstState();
	}
	
	/*一方结束时计分并显示本轮结果*/
	public void showResult(int playId,boolean isWin){
		playScreen1.playPanel.onPause_noFView();
		playScreen2.playPanel.onPause_noFView();
		if(playId == player1){//玩家1完成
			// A time-out with both clocks even is a tie: it scores nobody and shows both players a
			// non-winning result. A player who found everything always wins.
			if(!isWin && playScreen1.isSameTime(playScreen2)){//如果为此轮并列
				playScreen1.showResult(false , score1 , score2);
				playScreen2.showResult(false , score2 , score1);
			}else{
				// A win scores for the reporting player and a loss scores for the opponent. For
				// example, if player2 fails with the clocks 1 second apart, score1 goes up and
				// player1 sees a win.
				if(isWin) score1++;
				else score2++;
				
				// Each screen receives its own score first, then the opponent's.
				playScreen1.showResult(isWin, score1 , score2);
				playScreen2.showResult(!isWin, score2 , score1);
			}
		}else{//玩家2完成
			if(!isWin && playScreen1.isSameTime(playScreen2)){//如果为此轮并列
				playScreen1.showResult(false , score1 , score2);
				playScreen2.showResult(false , score2 , score1);
			}else{
				if(isWin) score2++;
				else score1++;
				
				playScreen1.showResult(!isWin, score1 , score2);
				playScreen2.showResult(isWin, score2 , score1);
			}
		}
		AudioProcess.playSound("audio/victory.ogg",1.0f);
	}
	
	/**继续游戏*/
	public void goOn(){
		playScreen1.goOn();
		playScreen2.goOn();	
		
		// First targets are shown after both goOn calls, so both players start at the same moment.
		playScreen1.playPanel.showFirstTarget();
		playScreen2.playPanel.showFirstTarget();
	}
	
	/**发起道具炸弹*/
	public void onProp_bomb(int launcher){
		// The bomb always hits the player who did not launch it.
		if(launcher== player1){
			playScreen2.respondProp_bomb();
		}else{
			playScreen1.respondProp_bomb();
		}
	}
	
	/**void render(float delta)
	 * @see com.badlogic.gdx.Screen#render(float)
	 */
	@Override
	public void render(float delta) {
		
		playScreen1.render(delta);
		playScreen2.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		
	}

	/**void show()
	 * @see com.badlogic.gdx.Screen#show()
	 */
	@Override
	public void show() {
		// Input goes to player1's stage, then player2's stage, then the key adapter, stopping at
		// the first processor that handles the event.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(playScreen1.stage,playScreen2.stage);
		inputMultiplexer.addProcessor(new InputAdapter(){
			
			
			@Override
			public boolean keyUp(int keycode) {
				// Returning false leaves key releases unhandled.
				return false;
			}

		});
		Gdx.input.setInputProcessor(inputMultiplexer);

	}
	/**void dispose()
	 * @see com.badlogic.gdx.Screen#dispose()
	 */
	@Override
	public void dispose() {
		
	}

}
