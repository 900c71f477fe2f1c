/*
 * Builds the scrollable list of achievement rows, one element per achievement id from 0 to
 * Setting.achievement_Num - 1, stacked 120 units apart.
 */
package com.fd.ui.container;

import com.fd.resource.Setting;
import com.fd.ui.widget.AchievementElement;

public class AchievementElementGroup extends FDGroup{
	public AchievementElementGroup(float x,float y,float width,float height){
		super(x,y,width,height);
		initUIs();
		initStates();
	}
	@Override
	public void initUIs() {
		
		for(int i = 0; i<Setting.achievement_Num; i++){
			AchievementElement element = new AchievementElement(13, 
							(Setting.achievement_Num - i -1)*120, 600, 110, i);
			addActor(element);
		
			// Rows with an even index are marked unlocked.
			if(i%2 == 0){
				element.unLock = true;
			}
		}
		    
		//列表组的大小 
		setWidth(400);
		// The height covers every row, which lets the surrounding ScrollPane scroll.
		setHeight(Setting.achievement_Num*120);	
	}

	@Override
	public void initStates() {
		
	}

	

}
