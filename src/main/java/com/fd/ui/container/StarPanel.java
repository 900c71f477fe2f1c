/*
 * Shows three StarActors 90 px apart, with the middle one raised 7 px, and reveals them one after
 * another up to starNum. showStar starts the chain at star 0. showNextStar then reveals the
 * following star or, once starNum stars are done, calls showOver on the parent VictoryPanel. The
 * parent must be a VictoryPanel, or the casts throw.
 */
package com.fd.ui.container;

import com.fd.ui.widget.StarActor;

import java.util.ArrayList;

public class StarPanel extends FDGroup {

	int starNum;
	
	ArrayList<StarActor> stars = new ArrayList<StarActor>();
	
	public StarPanel(float x, float y, float width, float height){
		super(x,y,width,height);
		
		initUIs();
	}
	
	@Override
	public void initUIs() {
		
		StarActor starActor;
		for(int i = 0; i < 3; i++){
			starActor = new StarActor(i * 90,( i  == 1)?7f:0f,this);
			if(i == 1) starActor.isStar = true;
			stars.add(starActor);
			this.addActor(starActor);
		}
		
	}

	@Override
	public void initStates() {
		for(int i=0; i < stars.size(); i ++)
			stars.get(i).initState();
	}

	public void setstarNum(int starNum) {
		
		// Clears the flag set on the middle star during building, so every star starts unset.
		for(StarActor sa : stars)
			sa.isStar = false;
		
		this.starNum = starNum;
	}

	public void showStar() {
		// With a starNum of 0 nothing is shown, and showOver is not reached from here.
		if(starNum > 0) stars.get(0).show(0);
	}

	public void showNextStar(int curId) {
		int nextId = curId + 1;
		// With a starNum of 2, a curId of 1 gives a nextId of 2, which ends the sequence.
		if(nextId >= starNum)
			((VictoryPanel)getParent()).showOver();
		else
			stars.get(nextId).show(nextId);
	}

	public void applyStarParticle(float x, float y) {
		((VictoryPanel)getParent()).applyStarParticle(getX() + x, getY() + y);
		
	}

}
