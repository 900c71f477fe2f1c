/*
 * Horizontal strip of six scene cards at fixed spacing. The strip is shifted left so the card for
 * ScenePanel.sceneId sits centered in a 710-wide window. setSelected gives the chosen card a
 * squash-and-stretch pulse and eases the other cards back to normal size. The card list and bounds
 * are static, so the static setSelected can reach them.
 */
package com.fd.ui.container;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fd.resource.Resource;
import com.fd.ui.widget.SceneElement;

import java.util.ArrayList;

public class SceneGroup extends Group {
	/**
	 * This list is static and shared by every SceneGroup. Each construction appends sceneNum more
	 * elements, and setSelected walks all of them.
	 */
	static ArrayList<SceneElement> sElements=new ArrayList<SceneElement>();
	static int min_bdX=0;
	static int max_bdX=0;
	static int sceneElement_width=265;
	static int sceneElement_height=350;
	static int sceneWindow_width=710;
	static int span=70;
	/**
	 * Step between the left edges of neighbouring cards: 70 + 265 = 335.
	 */
	static int averageWidth=span+sceneElement_width;
	static int sceneNum=6;
	public ScenePanel scenePanel;
	public SceneGroup(int x,int y,int w,int h,ScenePanel scenePanel){
		this.scenePanel=scenePanel;
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		initUIs();
	}
	private void initUIs() {
		TextureRegion[] textures=new TextureRegion[2];
		
		for(int i=0;i<sceneNum;i++){
			textures[0]=Resource.getTexRegionByName("sm_num"+i);
			// Card 1 uses the same region for both textures; the other cards load an "_bg"
			// variant.
			if(i==1){
				textures[1]=textures[0];
			}else{
				textures[1]=Resource.getTexRegionByName("sm_num"+i+"_bg");
			}
			SceneElement.SceneElementSytle style=new SceneElement.SceneElementSytle(textures[0],textures[1]);
			// The y value (408 - 350) / 2 = 29 centers each card vertically in the 408-high strip.
			SceneElement se=new SceneElement(i*averageWidth,(408-sceneElement_height)/2, sceneElement_width,sceneElement_height,
					i,style);
			sElements.add(se);
			addActor(se);
		}
		// Integer maths: max_bdX = 355 - 132 = 223 centers card 0. min_bdX = 223 - 335 * 5 = -1452
		// centers the last card.
		min_bdX=(sceneWindow_width/2-sceneElement_width/2)-averageWidth*ScenePanel.maxSceneId;
		max_bdX=sceneWindow_width/2-sceneElement_width/2;
		// For example, sceneId 1 gives 223 - 335 = -112.
		setX(max_bdX-averageWidth*ScenePanel.sceneId);
		setY(0);
		// Width 6 * 335 + 10 = 2020 covers every card.
		setWidth(sceneNum*averageWidth+10);
		setHeight(408);
	}
	
	public void setX_BY_SceneId(){
		setX(max_bdX-averageWidth*ScenePanel.sceneId);
		setSelected(ScenePanel.sceneId);
	}
	
	public int getX_BY_SceneId(){
		return max_bdX-averageWidth*ScenePanel.sceneId;
	}
	
	public static void setSelected(int id) {
		for(final SceneElement se:sElements){
			if(se.id==id){
				// A card that is still animating is skipped, so repeated calls don't stack
				// sequences. The final run action clears the flag. The chosen card settles at
				// scale 1.1.
				if(!se.isScaleAction){
					se.isScaleAction=true;
					se.addAction(Actions.sequence(
							Actions.scaleTo(0.94f, 1.06f, 0.1f),
							Actions.scaleTo(1.12f, 0.91f, 0.1f),
							Actions.scaleTo(0.94f, 1.06f, 0.1f),
							Actions.scaleTo(1.1f, 1.1f, 0.15f),
							Actions.run(new Runnable() {
								public void run() {
									se.isScaleAction=false;
								}
							})
							));
				}
			}else{
				// Cards that were not chosen ease back to scale 1.0 over 0.2 s, unless they are
				// mid-animation.
				if(!se.isScaleAction){
					se.isScaleAction=true;
					se.addAction(Actions.sequence(
							Actions.scaleTo(1.0f, 1.0f, 0.2f),
							Actions.run(new Runnable() {
								public void run() {
									se.isScaleAction=false;
								}
							})
							));
				}
			}
		}
	}
}
