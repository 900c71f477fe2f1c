/*
 * Builds picture lists from atlas regions and lays them out with the generator shared in Resource.
 * Coin levels use only props, repeated by name; other levels use each level picture plus one of
 * each prop.
 */
package com.fd.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.fd.resource.Resource;
import com.fd.screen.PlayScreen;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import com.fd.ui.container.PlayPanel;

public class GetLevelPicture {

	public static ArrayList<PictureElement> getPicturesElement(){
		ArrayList<PictureElement> picList=new ArrayList<PictureElement>();
		for (TextureAtlas.AtlasRegion region : Resource.get_level_pics()) {
			picList.add(new PictureElement(region,Level.getTypes(region.name)));
		}
		
		for (TextureAtlas.AtlasRegion region : new Array<TextureAtlas.AtlasRegion>(Resource.props.getRegions())) {
			picList.add(new PictureElement(region,true));
		}
		// Copies the result, because the next generation clears the generator's list.
		return new ArrayList<PictureElement>(Resource.generateMap_new.getPicElements(picList));
	}
	
	public static ArrayList<PictureElement> getPicturesElement_props(){
		ArrayList<PictureElement> picList=new ArrayList<PictureElement>();
		for (TextureAtlas.AtlasRegion region : new Array<TextureAtlas.AtlasRegion>(Resource.props.getRegions())) {
			// Hourglass01 and unlisted names give 0 copies, TreasureBox01 and Bomb01 30, Gold02
			// 60, and each of the four Bucket regions 7.
			int size = region.name.equals("Hourglass01")?0:(region.name.equals("TreasureBox01")||region.name.equals("Bomb01") ? 30:(region.name.equals("Gold02")?60:((
					region.name.equals("Bucket01")||region.name.equals("Bucket02")||region.name.equals("Bucket03")||region.name.equals("Bucket04"))?7:0)));
			for (int i = 0; i < size; i++) {
				picList.add(new PictureElement(region,true));
			}
		}
		// Returns the generator's own list, which its next call clears.
		return Resource.generateMap_new.getPicElements(picList);
	}
	
	public static ArrayList<PictureElement> getPicturesElement(PlayScreen screen){
		if(screen.playPanel.level_type==PlayPanel.coin_level){
			return getPicturesElement_props();
		}
		return getPicturesElement();
	}
}
