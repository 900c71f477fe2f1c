/*
 * Records an answer's id, answer and count num, with first_num keeping the count given at
 * construction. toString writes "id,answer,num", which the String constructor reads back.
 */
package com.fd.world;

public class FindAnswer {
	public int id;
	public int answer;
	public int num;
	public int first_num;
	
	public FindAnswer(){
		
	}
	public FindAnswer(int id,int answer,int num){
		this.id=id;
		this.num=num;
		this.answer=answer;
		this.first_num=num;
	}
	public String toString(){
		return id+","+answer+","+num;
	}
	public FindAnswer(String s){
		String ss="";
		int len=s.length();
		int index=0;
		for(int i=0;i<len;i++){
			if(s.charAt(i)!=','){
				ss+=s.charAt(i);
			}else{
				if(index==0)
				{
					id=Integer.parseInt(ss);
				}
				else if(index==1)	
					answer=Integer.parseInt(ss);
				index++;
				ss="";
			}
			// With no trailing comma, num is parsed at the final character, e.g. "4,2,3" gives id
			// 4, answer 2, num 3.
			if(i==len-1){
				num=Integer.parseInt(ss);
			}
		}
	}
}
