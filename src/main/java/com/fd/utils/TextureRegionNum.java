/*
 * Draws digit strings using the ten regions given to setNums, indexed by digit value. setNums must
 * be called before drawing or measuring.
 */
package com.fd.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionNum {
	static TextureRegion[] nums;
	public static void setNums(TextureRegion[] nums){
		TextureRegionNum.nums = nums;
	}
	public static void drawNums_mid(SpriteBatch batch,String str,float x,float y,float w,float h){
		float nw=getNumWidth(str);
		float offset=0f;
		for(int i=0;i<str.length();i++){
			// Each character must be a decimal digit, otherwise parseInt throws.
			int n=Integer.parseInt(str.substring(i, i+1));
			TextureRegion tex=nums[n];
			// Centred on total width, e.g. w=100 with digits 40 wide puts the first at x+30; each
			// digit is centred vertically by its own height.
			batch.draw(tex, (w-nw)/2+x+offset, (h-tex.getRegionHeight())/2+y);
			offset+=tex.getRegionWidth();
		}
	}
	public static float getNumWidth(String str){
		float width=0f;
		for(int i=0;i<str.length();i++){
			int n=Integer.parseInt(str.substring(i, i+1));
			TextureRegion tex=nums[n];
			width+=tex.getRegionWidth();
		}
		return width;
	}
}
