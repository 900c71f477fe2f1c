/*
 * Parses strings like "3%4,10,7". The number before % sizes the array, and the comma-separated
 * values after it fill the array in order. Each parsed value is printed to standard output.
 */
package com.fd.utils;

public class ParserString {
	public static int[] getInts(String s){
		System.out.println("s="+s);
		int[] nums=new int[Integer.parseInt(s.substring(0, s.indexOf("%")))];
		int n=0;
		int len=s.length();
		String ss="";
		for(int i=s.indexOf("%")+1;i<len;i++){
			if(s.charAt(i)!=','){
				ss+=s.charAt(i);
			}else{
				nums[n]=Integer.parseInt(ss);
				System.out.println("num="+nums[n]+" str="+ss);
				n++;
				ss="";
			}
			// The last value has no comma after it, so it is stored when the loop reaches the
			// final character.
			if(i==len-1){
				nums[n]=Integer.parseInt(ss);
				System.out.println("num="+nums[n]+" str="+ss);
			}
		}
		return nums;
	}
}
