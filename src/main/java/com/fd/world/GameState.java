/*
 * Stores the current game state as one of the int codes below; it starts at 0, which matches none.
 */
package com.fd.world;

public class GameState {
	public static final int playing=1;
	public static final int pause=2;
	public static final int victory=3;
	public static final int failed=4;
	public int state=0;
	
	public void setState(int state){
		this.state=state;
	}
}
