/*
 * Concatenates added strings into one and counts the add calls.
 */
package com.fd.utils;

public class FDString {
	String s="";
	int num=0;
	public void add(String addstr){
		s+=addstr;
		num+=1;
	}
	public int getNum(){
		return num;
	}
	public String getString(){
		return s;
	}
}
