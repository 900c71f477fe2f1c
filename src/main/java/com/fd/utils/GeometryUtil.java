package com.fd.utils;

public class GeometryUtil {
	
	static final double exp=0.001;
	
	/**
	 * 用于判断x,y在线段(x0,y0)(x1,y1)的位置
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @param x
	 * @param y
	 * @return x,y在线段(x0,y0)(x1,y1)上方，返回-1；下方，返回1；线上，返回0
	 */
	public static int point_line_position(float x0,float y0,float x1, float y1,float x,float y){
		// a is the cross product of the segment and the point offset. |a| < 5 counts as on the
		// line, a tolerance that scales with segment length.
		float a = (y-y0)*(x1-x0)-(y1-y0)*(x-x0);
		if (Math.abs(a)<5) {
			return 0;
		}
		return a>0? -1:1;
	}
	
	/**
	 * 求startPoint-endPoint,startPoint-point两条线段的夹角,单位弧度
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 * @param pointX
	 * @param pointY
	 * @return
	 */
	public static double getLineTangle(float startX,float startY,float endX, float endY,float pointX,float pointY){
		float cha_start_x=endX-startX;
		float cha_end_x=pointX-startX;
		float cha_start_y=endY-startY;
		float cha_end_y=pointY-startY;
		double mul=(cha_start_x*cha_end_x+cha_start_y*cha_end_y);
		// The dot product over the product of lengths. For example, (0,0),(1,0),(0,1) gives
		// acos(0) = π/2. A zero-length segment gives NaN.
		double son=Math.sqrt((cha_end_x*cha_end_x+cha_end_y*cha_end_y)*(cha_start_x*cha_start_x+cha_start_y*cha_start_y));
		return Math.acos(mul/son);
	}

}
