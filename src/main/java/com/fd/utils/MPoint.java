/*
 * Holds a typed 2D point whose interPts list collects attached points. The copy constructor and
 * setPoint take the type and coordinates but not interPts.
 */
package com.fd.utils;

import java.util.ArrayList;

public class MPoint {
	public int type;
	public float x;
	public float y;
	public ArrayList<MPoint> interPts=new ArrayList<MPoint>();
	public MPoint(int type,int x,int y){
		this.type=type;
		this.x=x;
		this.y=y;
	}
	public MPoint(MPoint mp){
		this.type=mp.type;
		this.x=mp.x;
		this.y=mp.y;
	}
	public void setPoint(MPoint mp){
		this.type=mp.type;
		this.x=mp.x;
		this.y=mp.y;
	}
	public String toString(){
		return type+" "+x+" "+y;
	}
}
