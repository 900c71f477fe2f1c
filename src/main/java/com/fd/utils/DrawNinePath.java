/*
 * Draws a resizable frame from nine texture regions into a given rectangle. The array is ordered
 * by columns, left to right, each from top to bottom: 0 top-left, 1 left edge, 2 bottom-left, 3
 * top edge, 4 centre, 5 bottom edge, 6 top-right, 7 right edge, 8 bottom-right. Corners draw at
 * natural size, edges stretch along one axis and the centre along both. The three frame methods
 * differ only in how they treat the centre.
 */
package com.fd.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DrawNinePath {
	
	public static void drawFrame(SpriteBatch batch,float x,float y,float w,float h,TextureRegion[] bgs){
		// Pieces take their sizes from other pieces, for example piece 1 reads piece 2 and piece 3
		// reads piece 6. The array therefore needs all nine entries, and entries past index 8 are
		// ignored.
		for(int i=0;i<bgs.length;i++){
			if(i==0)batch.draw(bgs[i], x, y+h-bgs[i].getRegionHeight());
			if(i==1)batch.draw(bgs[i], x, y+bgs[2].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[0].getRegionHeight()-bgs[2].getRegionHeight());
			if(i==2)batch.draw(bgs[i], x, y);
			// The top edge fills the gap between the corners: with w 100 and 16-wide corners, it
			// is drawn 68 wide starting at x + 16.
			if(i==3)batch.draw(bgs[i], x+bgs[0].getRegionWidth(), y+h-bgs[i].getRegionHeight(),w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			// The centre's position comes from pieces 1 and 5, but its size comes from pieces 0,
			// 6, 3 and 5. It lines up with the edges only when those pieces share sizes.
			if(i==4)batch.draw(bgs[i], x+bgs[1].getRegionWidth(), y+bgs[5].getRegionHeight(),w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),h-bgs[3].getRegionHeight()-bgs[5].getRegionHeight());
			if(i==5)batch.draw(bgs[i], x+bgs[2].getRegionWidth(), y,w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			if(i==6)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+h-bgs[6].getRegionHeight());
			if(i==7)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+bgs[8].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[6].getRegionHeight()-bgs[8].getRegionHeight());
			if(i==8)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y);
		}
	}
	/**
	 * Same as drawFrame but skips piece 4, so the inside is left undrawn.
	 */
	public static void drawFrame_empty(SpriteBatch batch,float x,float y,float w,float h,TextureRegion[] bgs){
		for(int i=0;i<bgs.length;i++){
			if(i==0)batch.draw(bgs[i], x, y+h-bgs[i].getRegionHeight());
			if(i==1)batch.draw(bgs[i], x, y+bgs[2].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[0].getRegionHeight()-bgs[2].getRegionHeight());
			if(i==2)batch.draw(bgs[i], x, y);
			if(i==3)batch.draw(bgs[i], x+bgs[0].getRegionWidth(), y+h-bgs[i].getRegionHeight(),w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			if(i==5)batch.draw(bgs[i], x+bgs[2].getRegionWidth(), y,w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			if(i==6)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+h-bgs[6].getRegionHeight());
			if(i==7)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+bgs[8].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[6].getRegionHeight()-bgs[8].getRegionHeight());
			if(i==8)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y);
		}
	}
	public static void drawFrameEx(SpriteBatch batch,float x,float y,float w,float h,TextureRegion[] bgs){
		for(int i=0;i<bgs.length;i++){
			if(i==0)batch.draw(bgs[i], x, y+h-bgs[i].getRegionHeight());
			if(i==1)batch.draw(bgs[i], x, y+bgs[2].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[0].getRegionHeight()-bgs[2].getRegionHeight());
			if(i==2)batch.draw(bgs[i], x, y);
			if(i==3)batch.draw(bgs[i], x+bgs[0].getRegionWidth(), y+h-bgs[i].getRegionHeight(),w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			// The centre is grown by one unit on every side, so it overlaps the surrounding
			// pieces.
			if(i==4)batch.draw(bgs[i], x+bgs[1].getRegionWidth()-1, y+bgs[5].getRegionHeight()-1,w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth()+2,h-bgs[3].getRegionHeight()-bgs[5].getRegionHeight()+2);
			if(i==5)batch.draw(bgs[i], x+bgs[2].getRegionWidth(), y,w-bgs[0].getRegionWidth()-bgs[6].getRegionWidth(),bgs[i].getRegionHeight());
			if(i==6)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+h-bgs[6].getRegionHeight());
			if(i==7)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y+bgs[8].getRegionHeight(),bgs[i].getRegionWidth(),h-bgs[6].getRegionHeight()-bgs[8].getRegionHeight());
			if(i==8)batch.draw(bgs[i], x+w-bgs[i].getRegionWidth(), y);
		}
	}
	/**
	 * Draws the srcW x srcH part of region at srcX, srcY (from the region's top left) at x, y,
	 * mirrored as asked.
	 */
	public static void drawSubTextureRegion(SpriteBatch batch,TextureRegion region,float x,float y,float srcX,float srcY,float srcW,float srcH,boolean flipX,boolean flipY){
		// Source offsets are truncated to int and added to the region's own texel origin: a region
		// at 64, 32 with srcX 10 reads from texel column 74. The drawn size equals srcW x srcH,
		// with no scaling.
		batch.draw(region.getTexture(), x, y, srcW, srcH, region.getRegionX()+(int)srcX, region.getRegionY()+(int)srcY, (int)srcW, (int)srcH, flipX, flipY);
	}
}
