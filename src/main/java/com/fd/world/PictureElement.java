/*
 * Holds an image to place in a scene: its texture, its size scaled to the device, its types list,
 * and after setRotate a random tilt with the rotated bounding box. Constructors read the region
 * size and divide it by the global scale in FindSomethingGame. The copy constructor shares the
 * types list and leaves x, y and firstAllocation at 0. setRotate acts only once per element;
 * firstAllocation_W/H then hold the box until setFirstAllocation replaces them.
 */
package com.fd.world;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.fd.main.FindSomethingGame;

import java.util.ArrayList;

public class PictureElement {
	public TextureRegion tex;
	public int width;
	public int height;
	public int x;
	public int y;
	public ArrayList<Integer> types=new ArrayList<Integer>();
	
	public int firstAllocation_W;
	public int firstAllocation_H;
	/**
	 * Size just before setRotate replaced width and height with the rotated box.
	 */
	public int oldWidth;
	public int oldHeight;
	/**
	 * Chosen tilt in degrees, between 0 and 90; props always keep 0.
	 */
	public float ra;
	
	public boolean isProp=false;
	boolean isRotate=false;
	public PictureElement(){}
	public PictureElement(TextureRegion pictureTex,ArrayList<Integer>types){
		this.tex=pictureTex;
		width=pictureTex.getRegionWidth();
		height=pictureTex.getRegionHeight();
		this.types=types;
		
		justToDevices();
	}
	public PictureElement(TextureRegion pictureTex,boolean isProp){
		this.tex=pictureTex;
		width=pictureTex.getRegionWidth();
		height=pictureTex.getRegionHeight();
		this.types=new ArrayList<Integer>();
		this.isProp=isProp;
		justToDevices();
	}
	
	public PictureElement(PictureElement pe) {
		this.tex=pe.tex;
		this.width=pe.width;
		this.height=pe.height;
		this.types=pe.types;
		this.oldWidth=pe.oldWidth;
		this.oldHeight=pe.oldHeight;
		this.ra=pe.ra;
		this.isProp=pe.isProp;
		this.isRotate=pe.isRotate;
	}
	public void setRotate(){
		if(!isRotate){
			isRotate=true;
			// roll is 0–10: values 6–7 pick 0–15°, 0–5 give 0°, and 8–10 pick 80–90°.
			int roll=MathUtils.random(10);
			float angle=0;
			if(roll>5&&roll<8){
				angle=MathUtils.random(0,15);//0~15
			}else if(roll<8){
				angle=0;
			}else{
				angle=MathUtils.random(80, 90);//80~90
			}
			// Very long shapes, with one side over four times the other, get 15° unless they are
			// props.
			if(this.width>this.height*4||this.height>this.width*4){
				angle=15;
			}
			if(isProp)
				angle=0;
			float rawAngle=angle;
			// Folds the angle into 0–90 so the box formulas use non-negative cos and sin; angles
			// chosen above already lie there.
			if(angle>=0&&angle<=90){
				
			}else if(angle<=180&&angle>90){
				angle=180-angle;
			}else if(angle<=270&&angle>180){
				angle=angle-180;
			}else{
				angle=360-angle;
			}
			// The portrait stretch runs before oldWidth/oldHeight are saved, so they include it.
			justToOrientation_angle(angle);
			
			oldWidth=this.width;
			oldHeight=this.height;
			
			// The bounding box of the rotated rectangle. Example: 100x50
			// at 15° gives 109x74, and at 90° gives 50x100.
			width=(int)(oldWidth*MathUtils.cos(angle*MathUtils.degreesToRadians)+oldHeight*MathUtils.sin(angle*MathUtils.degreesToRadians));
			height=(int)(oldWidth*MathUtils.sin(angle*MathUtils.degreesToRadians)+oldHeight*MathUtils.cos(angle*MathUtils.degreesToRadians));
			//ra存的是实际的角度值
			this.ra=rawAngle;
			firstAllocation_W=width;
			firstAllocation_H=height;
		}	
	}
	public void setFirstAllocation(int w,int h){
		firstAllocation_H=h;
		firstAllocation_W=w;
	}
	public String getName(){
		return ((TextureAtlas.AtlasRegion)tex).name;
	}
	public void justToDevices(){
		// Divides by the global scale and truncates, e.g. 200 px with gScaleX 2 gives 100.
		this.width=(int)(width/FindSomethingGame.gScaleX);
		this.height=(int)(height/FindSomethingGame.gScaleY);
	}
	private void justToOrientation(){
		if(!FindSomethingGame.orientation_landscape){
			width=(int)(width*1.66f);
			height=(int)(height*1.2f);
		}
	}
	private void justToOrientation_angle(float angle){
		if(!FindSomethingGame.orientation_landscape){
			// In portrait, width scales by cos·1.66 + sin·1.2 and height by sin·1.66 + cos·1.2, so
			// 0° gives a plain 1.66×1.2 stretch and 90° swaps the factors.
			width=(int)(width*(MathUtils.cos(angle*MathUtils.degreesToRadians)*1.66f+MathUtils.sin(angle*MathUtils.degreesToRadians)*1.2f));
			height=(int)(height*(MathUtils.sin(angle*MathUtils.degreesToRadians)*1.66f+MathUtils.cos(angle*MathUtils.degreesToRadians)*1.2f));
		}
	}
}
