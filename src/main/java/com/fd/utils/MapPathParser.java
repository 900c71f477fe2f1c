package com.fd.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;

public class MapPathParser {
	//return a list of main MPoints; points of other types are attached to the preceding main point.
	public static ArrayList<MPoint> getMPoints(int sceneId) {
		ArrayList<MPoint> mpts=new ArrayList<MPoint>();
		FileHandle  fh= Gdx.files.internal("data/map/map"+sceneId+".txt");
		String[] lines= fh.readString().split("\n");
		
		for(int i=0;i<lines.length;i++){
			// Each line needs four numbers: the first is skipped, then type, x, y. A blank line
			// parses as zeros and becomes a main point at (0,0).
			int[] fields=getInt(lines[i],4);
			MPoint mp=new MPoint(fields[1], fields[2], fields[3]);
			if(fields[1]==0){
				mpts.add(mp);
			}else{
				// A nonzero type before any type-0 line throws, because the list is still empty.
				mpts.get(mpts.size()-1).interPts.add(mp);
			}
		}
		return mpts;
	}
	/**
	 * Collects up to size runs of decimal digits. Every other character separates, so "-3.5" gives
	 * 3 then 5. One number too many overflows result.
	 */
	public static int[] getInt(String str,int size){
		int[] result=new int[size];
		int index=0;
		int value=0;
		boolean isNum=false;
		for(int i=0;i<str.length();i++){
			char cc = str.charAt(i);
			if(cc>=48&&cc<=57){
				value=value*10+cc-48;
				// A number that ends the string has no separator after it, so it is stored here.
				if(i==str.length()-1){
					result[index]=value;
				}
				isNum=true;
			}else if(isNum){
				isNum=false;
				result[index++]=value;
				value=0;
			} 
				
		}
		return result;
	}
}
