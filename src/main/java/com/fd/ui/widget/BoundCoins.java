/*
 * Manages a group of Coin sprites for a reward burst. generate appends Coin objects, each linked
 * back to this group. startAnimation records the panel and reward count and scatters each coin
 * from (x, y) using its index. From then on, act and draw forward to every coin.
 */
package com.fd.ui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fd.ui.container.PlayPanel;

import java.util.ArrayList;

public class BoundCoins {

	public ArrayList<Coin> coins = new ArrayList<>();
	public boolean isShow = false;
	/**
	 * Holds only the latest n; each generate call still appends to the coins already in the list.
	 */
	int num;
	public int boundCoinNum = 0;
	
	PlayPanel playPanel;
	
	public void generate(int n) {
		for (int i = 0; i < n; i++) {
			Coin coin = new Coin(this);
			coins.add(coin);
		}
		num = n;
	}
	
	/**
	 * Counts calls across every startAnimation, so its parity carries over from one burst to the
	 * next.
	 */
	int flipCount = 0;
	
	public void startAnimation(PlayPanel playPanel, float x, float y, int coin_num) {
		boundCoinNum = coin_num;
		this.playPanel = playPanel;
		isShow = true;
		// Coins get their index so that setRandom can vary each coin's path from the shared
		// origin.
		for (int i = 0; i < coins.size(); i++) {
			Coin coin = coins.get(i);
			if (flipCount++ % 2 == 0) 
				coin.setRandom(x, y, i, true);
			else 
				coin.setRandom(x, y, i, true);
		}
	}
	
	/**
	 * Both act and draw do nothing until startAnimation sets isShow.
	 */
	public void act(float delta) {
		if (!isShow) return;
		
		for (Coin coin : coins) 
			coin.act(delta);
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (!isShow) return;
		
		for (Coin coin : coins) 
			coin.draw(batch, parentAlpha);
	}
}
