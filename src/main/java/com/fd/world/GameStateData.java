/*
 * Counts one round's right and wrong finds, the props used, and the coins and bombs hit, and turns
 * these into a 1–3 star rating. The eye, time and wipe prop counters also increase matching static
 * totals in Setting. getValue_str and set_values save and restore the seven counters as a
 * "7%a,b,…" string read by ParserString.
 */
package com.fd.world;

import com.fd.resource.Setting;
import com.fd.utils.ParserString;

public class GameStateData {
	public int errorNum=0;
	public int rightNum=0;
	public int usedEyePropNum=0;
	public int usedTimePropNum=0;
	public int usedWipePropNum=0;
	
	public int hitCoinNum=0;
	public int hitBombNum=0;	
	
	
	public String getValue_str(){
		// The 7 prefix is the value count that ParserString.getInts uses to size its array.
		String ss="7%"+
				errorNum+","+rightNum+","+
				usedEyePropNum+","+
				usedTimePropNum+","+
				usedWipePropNum+","+hitCoinNum+","+hitBombNum;
		System.out.println(ss);
		return ss;
	}
	/**
	 * Reads fields in getValue_str order. A count prefix below 7 makes nums too short and throws.
	 */
	public void set_values(String s){
		int[] nums=ParserString.getInts(s);
		this.errorNum=nums[0];
		this.rightNum=nums[1];
		this.usedEyePropNum=nums[2];
		this.usedTimePropNum=nums[3];
		this.usedWipePropNum=nums[4];
		this.hitCoinNum=nums[5];
		this.hitBombNum=nums[6];
	}
	/**
	 * Resets only this round's counters; the Setting totals keep their values.
	 */
	public void init(){
		errorNum=0;
		rightNum=0;
		usedEyePropNum=0;
		usedTimePropNum=0;
		usedWipePropNum=0;
		hitCoinNum=0;
		hitBombNum=0;
	}
	public void hitCoin(){
		hitCoinNum++;
	}
	public void hitBomb(){
		hitBombNum++;
	}
	public void findWrong(){
		errorNum++;
	}
	public void findRight(){
		rightNum++;
	}
	public void useEyeProp(){
		usedEyePropNum++;
		Setting.usedEyePropNum++;
	}
	public void useTimeProp(){
		usedTimePropNum++;
		Setting.usedTimePropNum++;
	}
	public void useWipeProp(){
		usedWipePropNum++;
		Setting.usedWipePropNum++;
	}
	public int getStarNum(){
		// Three stars when any two of errors, eye props and time props are zero, e.g. errors 0 and
		// eye 0 with time 3. Two stars when errors are below right minus eye props and one prop
		// count is below 5, or when both prop counts are below 5. Anything else gets one star.
		if(this.errorNum==0&&usedEyePropNum==0||this.errorNum==0&&this.usedTimePropNum==0||this.usedEyePropNum==0&&this.usedTimePropNum==0)
			return 3;
		else if(this.errorNum<this.rightNum-this.usedEyePropNum&&usedEyePropNum<5||usedEyePropNum<5&&usedTimePropNum<5||errorNum<rightNum-usedEyePropNum&&usedTimePropNum<5)
			return 2;
		else
			return 1;
	}
	/**
	 * Coin levels: 30 or more coins gives 2 stars, and 3 only if no bomb was hit.
	 */
	public int getStarNum_coinLevel(){
		if(this.hitCoinNum>=30&&this.hitBombNum==0)
			return 3;
		else if(this.hitCoinNum>=30)
			return 2;
		else
			return 1;
	}
}
