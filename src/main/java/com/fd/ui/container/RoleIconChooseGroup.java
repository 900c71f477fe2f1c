/*
 * Lays out one 195-wide choice element per owned character in a horizontal strip, following the
 * order of Setting.possessRoleStates. possessStates marks which role indices already have an
 * element, so initUIs and onShow add only roles that are newly owned and never add a second
 * element for one role. onChoose clears every element's selection before marking the chosen one,
 * and onShow recomputes the selection from Setting.selectedRoleId.
 */
package com.fd.ui.container;

import com.badlogic.gdx.Screen;
import com.fd.resource.Setting;
import com.fd.ui.widget.RoleChooseElement;
import com.fd.world.Goods;

import java.util.ArrayList;
import java.util.Iterator;

public class RoleIconChooseGroup extends FDGroup{
	ArrayList<Goods> goodss;
	ArrayList<RoleChooseElement> roleChooseElements = new ArrayList<RoleChooseElement>();
	Screen screen;
	/**
	 * Indexed by role and sized 8, so Setting.possessRoleStates must not be longer than 8.
	 */
	int[] possessStates = new int[8];
	
	public RoleIconChooseGroup(float x, float y, float width, float height, Screen screen) {
        super(x, y, width, height);
        this.screen = screen;
        initUIs();
        initStates();
    }

	@Override
	public void initUIs() {
		int j = 0;
		goodss = Goods.getGoods(Goods.type_characters);
		for(int i=0; i<Setting.possessRoleStates.length; i++) {
			if(Setting.possessRoleStates[i] == 1 && possessStates[i] == 0) {
				// Slots follow the count of owned roles, not the role index: owning roles 0 and 3
				// puts them at x 0 and 195.
				RoleChooseElement rce = new RoleChooseElement(j*195, 0, 195, 383, goodss.get(i), screen);
				roleChooseElements.add(rce);
				addActor(rce);
				j++;
				possessStates[i] = 1;
				if(Setting.selectedRoleId == i) {
					rce.isSelected = true;
				}
			}
		}
		// Width grows with the number of elements, e.g. 3 owned roles give 585.
		setWidth(j*195);
		setHeight(383);
	}

	public void onChoose(RoleChooseElement rce) {
		Iterator<RoleChooseElement> iter = roleChooseElements.iterator(); 
		while(iter.hasNext()) {
			iter.next().isSelected = false;
		}
		rce.isSelected = true;
	}
	
    public void onShow() {
    	int num = 0;
    	for(int i=0; i<possessStates.length; i++) {
    		if(possessStates[i] == 1)
    			num++;
    	}
    	
    	int j = 0;
    	// When all 8 roles are marked, none can be new, so the scan is skipped.
    	if (num < 8) {
    		for(int i=0; i<Setting.possessRoleStates.length; i++) {
    			if(Setting.possessRoleStates[i] == 1 && possessStates[i] == 0) {
    				// New elements go after the num existing ones; with 2 shown and one new role,
    				// it lands at x 390.
    				RoleChooseElement rce = new RoleChooseElement((j+num)*195, 0, 195, 383, goodss.get(i), screen);
    				roleChooseElements.add(rce);
    				addActor(rce);
    				j++;
    				possessStates[i] = 1;
    			}
    		}
    		setWidth((j+num)*195);
    		setHeight(383);
    	}
    	for(int i=0; i<roleChooseElements.size(); i++) {
 			if(Setting.selectedRoleId == roleChooseElements.get(i).goods.id) {
				roleChooseElements.get(i).isSelected = true;
			} else  {
				roleChooseElements.get(i).isSelected = false;
			}
		}

	}
	
	@Override
	public void initStates() {
		
	}
}
