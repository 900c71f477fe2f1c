/*
 * Reports whether a millisecond timestamp falls on today's calendar date. It formats both times as
 * yyyy-MM-dd in the default time zone, compares the strings and prints both.
 */
package com.fd.utils;

import java.text.SimpleDateFormat;

public class NewDayCheck {
	public static boolean isSameDay(long sp_time){
		long current_time= System.currentTimeMillis();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		String sp_time_str=format.format(sp_time);
		String current_str=format.format(current_time);
		
		System.out.println("sp_time="+sp_time_str+" current_time="+current_str);
		if(sp_time_str.equals(current_str))
			return true;
		else
			return false;
	}
}
