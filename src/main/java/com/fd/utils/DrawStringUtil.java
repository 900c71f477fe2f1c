/*
 * Static helpers that draw text with a libGDX BitmapFont into a SpriteBatch, so the drawing calls
 * belong between the batch's begin and end. Single strings are centred in a rectangle or placed by
 * a corner, while word arrays, split beforehand by the caller, are laid out left to right or
 * wrapped greedily into lines of a given width. The wrapping methods share one scheme: each word
 * is measured with getBounds, words are joined by a 6 gap, and each line moves down by the first
 * word's height plus 10. They return the total height used, which the getHeight methods estimate
 * without drawing by measuring with a 10 gap.
 */
package com.fd.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DrawStringUtil {
	
	/**
	 * 
	 * @param x  矩形左下角横坐标
	 * @param y  矩形左下角纵坐标
	 * @param width  矩形的宽度
	 * @param height 矩形的高度
	 * @param str	要显示的字符串，无自动换行功能
	 */
	public static void drawString_mid(BitmapFont font,SpriteBatch batch,float x,float y,float width,float height,String str){

		BitmapFont.TextBounds bounds=font.getBounds(str);
		float real_x=(width-bounds.width)/2;
		// Example: width 100 and text width 40 give an x offset of 30, while height 40 and text
		// height 10 give a y offset of 25, so text drawn from its top at 25 spans 15 to 25 and
		// sits centred.
		float real_y=(height+bounds.height)/2;
		font.draw(batch, str, x+real_x, y+real_y);
	}
	
	/**
	 * 从左到右依次显示字符串数组，相邻字符串之间隔开space
	 */
	public static void drawString_alignLeft(BitmapFont font,SpriteBatch batch,float x,float y,float space,String[] str){
		float x_increase=0;
		for(int i=0;i<str.length;i++){
			font.draw(batch, str[i], x+x_increase, y);
			// Each next word starts after the previous word's width plus space; an empty array
			// draws nothing.
			x_increase+=(font.getBounds(str[i]).width+space);
		}
	}
	
	/**
	 * 为了让字符串居中显示，对字符串进行单独处理，需要在创建时把所有的字符串根据字符串长度分割为数组，
	 * 然后在这里进行居中处理
	 *
	 * @param origin_x 屏幕位置x
	 * @param origin_y 屏幕位置y
	 * @param width 屏幕位置width
	 * @param str 字符串数组，每一个str对应一个数组元素
	 */
	public static void drawString_mid(BitmapFont font,SpriteBatch batch,float origin_x,float origin_y,float width,String str[]){
		float x_increase=0;
		float span_str_length=0;
		for(int j=0;j<str.length;j++){
			span_str_length+=font.getBounds(str[j]).width;
		}
		
		// Words are joined by a fixed 5 gap and the leftover width is split evenly on both sides.
		// Example: width 100, words 20 and 30 give 55 in use, 45 left, start 22.5; if the words
		// exceed width, start_x goes negative and the text spills left.
		float remain_span_length=width-(span_str_length+(str.length-1)*5f);
		float start_x=remain_span_length/2;
		for(int j=0;j<str.length;j++){
			font.draw(batch, str[j], origin_x+x_increase+start_x, origin_y);
			x_increase+=font.getBounds(str[j]).width+5f;
		}
	}
	/**
	 * Returns 0 for every call and reads no input.
	 */
	public static float getWidth_avg(){
		return 0f;
	}
	
	/**
	 * Greedy wrap with each line centred. str_length sums the bare word widths on the current
	 * line, span_str_length adds the 6 gaps (and a leading 6 after the first line), span_num
	 * counts the words on the line, and real_y is both the downward offset of the current line and
	 * the returned total height. An empty array returns 0.
	 */
	public static float drawWrap_mid(BitmapFont font,SpriteBatch batch,float x,float y,float width,String[] str){
		float real_y=0;
		
		float str_length=0f;
		float span_str_length=0f;
		int span_num=0;
		float x_increase=0f;
		for(int j=0;j<str.length;j++){
			str_length+=(font.getBounds(str[j]).width);
			float line_length=span_str_length+font.getBounds(str[j]).width;
			//如果加上当前单词后行长度小于等于框的宽度，则把当前单词加入本行
		
			if(line_length<=width){
				span_num++;
				//如果此时已经是最后一个单词，就居中显示最后一行
				if(j==str.length-1){
					// Example: width 100, words 20 and 30 give line_length 56 and a start of 22,
					// leaving 22 on each side.
					x_increase=(width-line_length)/2;//获取左右间距平均值
					for(int i=j-span_num+1;i<j+1;i++){
						font.draw(batch, str[i], x+x_increase, y-real_y);
						x_increase+=(font.getBounds(str[i]).width+6f);
					}
					// Line height comes from str[0], not from the words on this line.
					real_y+=(font.getBounds(str[0]).height+10f);
				}
				span_str_length=line_length+6f;
				continue;
			}else if(span_num>0&&line_length-width>=span_num*0f){
				//超出框的宽度时，居中显示不含当前单词的本行，当前单词走下一行显示
				float avg_x_increase=(width-(str_length-font.getBounds(str[j]).width))/2-(span_num-1)*6f/2;
					// Draws the span_num words just before j, which is the word that did not fit.
					for(int i=j-span_num;i<j;i++){
						font.draw(batch, str[i], x+avg_x_increase, y-real_y);
						avg_x_increase+=(font.getBounds(str[i]).width+6f);
					}
				// Stepping j back makes the overflowing word the first word measured on the next
				// line. A word wider than an empty line is not stepped back: else draws it alone.
				j--;
				real_y+=(font.getBounds(str[0]).height+10f);

			}
			//否则把当前单词也放入本行，平均分配剩余长度后居中显示
			else{
				// Reached only when span_num is 0, so the word alone is wider than the box; the
				// loop draws just that word, centred with a negative remain_length plus 3, so it
				// spills past both edges.
				float remain_length=width-str_length;
				float avg_space=remain_length/span_num;
				x_increase=remain_length/2-(span_num-1)*6f/2;
				for(int i=j-span_num;i<j+1;i++){
					font.draw(batch, str[i], x+x_increase, y-real_y);
					x_increase+=(font.getBounds(str[i]).width+avg_space);
				}
				real_y+=(font.getBounds(str[0]).height+10f);
			}
			//重置计数变量，新的一行从一个间距开始累计
			str_length=0;
			span_str_length=6f;
			span_num=0;
			x_increase=0;
		}

		return real_y;
	}
	/**
	 * 常用于框内字符串自动换行
	 * @param x  框的左侧横坐标
	 * @param y 第一行字符串的纵坐标
	 * @param width 框的宽度
	 * @param str 字符串数组，每一个数字对应字符串数组中的持定元素
	 * @return 所有行字符串占用的总高度
	 */
	public static float drawWrapped_autoSpan(BitmapFont font,SpriteBatch batch,float x,float y,float width,String[] str){
		// Same greedy wrap, but each full line is justified to both edges and the last line is
		// drawn from x with 6 gaps.
		float real_y=0;
		
		float str_length=0f;
		float span_str_length=0f;
		int span_num=0;
		float x_increase=0f;
		for(int j=0;j<str.length;j++){
			str_length+=(font.getBounds(str[j]).width);
			float line_length=span_str_length+font.getBounds(str[j]).width;
			//如果加上当前单词后行长度小于等于框的宽度，则把当前单词加入本行
		
			if(line_length<=width){
				span_num++;
				//如果此时已经是最后一个单词，就靠左显示最后一行
				if(j==str.length-1){
					x_increase=0f;
					for(int i=j-span_num+1;i<j+1;i++){
						font.draw(batch, str[i], x+x_increase, y-real_y); 
						x_increase+=(font.getBounds(str[i]).width+6f);
					}
					real_y+=(font.getBounds(str[0]).height+10f);
				}
				span_str_length=line_length+6f;
				continue;
			}else if(span_num>0&&line_length-width>=span_num*0f){
				//超出框的宽度时，使用两边对齐方式显示不含当前单词的本行，让其充满整个区域
				//当前单词走下一行显示
				float avg_x_increase=0f;
				// The leftover width is spread over the span_num-1 gaps. Example: width 100, words
				// 20 and 30 give (100-50)/1 = 50, so the second word starts at 70 and ends at
				// exactly 100.
				float avg_space=(width-(str_length-font.getBounds(str[j]).width))/(span_num-1);
					for(int i=j-span_num;i<j;i++){
						font.draw(batch, str[i], x+avg_x_increase, y-real_y); 
						avg_x_increase+=(font.getBounds(str[i]).width+avg_space);
					}
				j--;
				real_y+=(font.getBounds(str[0]).height+10f);

			}
			//否则把当前单词也放入本行，两边对齐显示
			else{
				// Only reached with span_num 0, so one word wider than the box is drawn at x.
				float avg_space=(width-str_length)/span_num;
				for(int i=j-span_num;i<j+1;i++){
					font.draw(batch, str[i], x+x_increase, y-real_y); 
					x_increase+=(font.getBounds(str[i]).width+avg_space);
				}
				real_y+=(font.getBounds(str[0]).height+10f);
			}
			//重置计数变量，新的一行从一个间距开始累计
			str_length=0;
			span_str_length=6f;
			span_num=0;
			x_increase=0;
		}

		return real_y;
	}
	
	/**
	 * Same as drawWrapped_autoSpan, except overflowing lines are drawn from x with fixed 6 gaps
	 * instead of being justified.
	 */
	public static float drawWrapped_autoSpan_ex(BitmapFont font,SpriteBatch batch,float x,float y,float width,String[] str){
		float real_y=0;
		
		float str_length=0f;
		float span_str_length=0f;
		int span_num=0;
		float x_increase=0f;
		for(int j=0;j<str.length;j++){
			str_length+=(font.getBounds(str[j]).width);
			float line_length=span_str_length+font.getBounds(str[j]).width;
			//如果加上当前单词后行长度小于等于框的宽度，则把当前单词加入本行
		
			if(line_length<=width){
				span_num++;
				//如果此时已经是最后一个单词，就靠左显示最后一行
				if(j==str.length-1){
					x_increase=0f;
					for(int i=j-span_num+1;i<j+1;i++){
						font.draw(batch, str[i], x+x_increase, y-real_y); 
						x_increase+=(font.getBounds(str[i]).width+6f);
					}
					real_y+=(font.getBounds(str[0]).height+10f);
				}
				span_str_length=line_length+6f;
				continue;
			}else if(span_num>0&&line_length-width>=span_num*0f){
				//超出框的宽度时，按固定间距靠左显示不含当前单词的本行，当前单词走下一行显示
				float avg_x_increase=0f;
				float last_line_length=font.getBounds(str[j]).width;
					for(int i=j-span_num;i<j;i++){
						font.draw(batch, str[i], x+avg_x_increase, y-real_y);

						avg_x_increase+=(font.getBounds(str[i]).width+6f);
					}
				j--;
				real_y+=(font.getBounds(str[0]).height+10f);

			}
			//否则把当前单词也放入本行，两边对齐显示
			else{
				float avg_space=(width-str_length)/span_num;
				for(int i=j-span_num;i<j+1;i++){
					font.draw(batch, str[i], x+x_increase, y-real_y); 
					x_increase+=(font.getBounds(str[i]).width+avg_space);
				}
				real_y+=(font.getBounds(str[0]).height+10f);
			}
			//重置计数变量，新的一行从一个间距开始累计
			str_length=0;
			span_str_length=6f;
			span_num=0;
			x_increase=0;
		}

		return real_y;
	}
	
	/**
	 * 计算字符串自动换行显示时，矩形需要的高度
	 */
	public static float getHeight_autoSpan(BitmapFont font,float width,String[] str){
		float real_y=0;
		
		float str_length=0f;
		int span_num=0;
		for(int j=0;j<str.length;j++){
			float line_length=str_length+font.getBounds(str[j]).width;
			//如果加上当前单词后行长度小于等于框的宽度，则把当前单词加入本行
		
			if(line_length<=width){
				span_num++;
				//如果此时已经是最后一个单词，就计入最后一行的高度
				if(j==str.length-1){

					real_y+=(font.getBounds(str[0]).height+10f);
				}
				str_length=line_length+10f;
				continue;
			}else if(span_num>0&&line_length-width>=span_num*4f){
				
					// This branch is taken only when the line already holds words and the overflow
					// is at least 4 per word. Otherwise it falls through to else, which keeps the
					// word on this line.
					real_y+=(font.getBounds(str[0]).height+10f);
				// Example with two words on the line and width 100: line_length 107 overflows by
				// 7, which is under 8, so the word stays; 110 overflows by 10 and moves down.
				j--;
					
				
			}
			//否则把当前单词也计入本行
			else{

				real_y+=(font.getBounds(str[0]).height+10f);
			}
			//重置计数变量，新的一行从一个间距开始累计
			str_length=10f;
			span_num=0;
		}

		return real_y;
	}
	
	
	/**
	 * Same count as getHeight_autoSpan with an overflow threshold of 8 per word, so more slightly
	 * overflowing words stay on their line.
	 */
	public static float getHeight_autoSpan_ex(BitmapFont font,float width,String[] str){
		float real_y=0;
		
		float str_length=0f;
		int span_num=0;
		for(int j=0;j<str.length;j++){
			float line_length=str_length+font.getBounds(str[j]).width;
			//如果加上当前单词后行长度小于等于框的宽度，则把当前单词加入本行
		
			if(line_length<=width){
				span_num++;
				//如果此时已经是最后一个单词，就计入最后一行的高度
				if(j==str.length-1){

					real_y+=(font.getBounds(str[0]).height+10f);
				}
				str_length=line_length+10f;
				continue;
			}else if(span_num>0&&line_length-width>=span_num*8f){
				real_y+=(font.getBounds(str[0]).height+10f);
				j--;
			}
			//否则把当前单词也计入本行
			else{

				real_y+=(font.getBounds(str[0]).height+10f);
			}
			//重置计数变量，新的一行从一个间距开始累计
			str_length=10f;
			span_num=0;
		}

		return real_y;
	}
	
	public static float drawLeft(BitmapFont font,SpriteBatch batch,float x,float y,String str){
		
		BitmapFont.TextBounds bounds=font.getBounds(str);
		// Adding the text height makes y the bottom of the text; the height is returned so callers
		// can stack lines.
		font.draw(batch, str, x, y+bounds.height);
		return bounds.height;
	}
	public static float drawLeft_down(BitmapFont font,SpriteBatch batch,float x,float y,String str){
		
		BitmapFont.TextBounds bounds=font.getBounds(str);
		// Here y is passed straight through as the top of the text.
		font.draw(batch, str, x, y);
		return bounds.height;
	}
	
	public static float getWidth(BitmapFont font,String str[]){
		float width=0f;
		for(int i=0;i<str.length;i++){
			// Each word adds its width plus one 6 gap, and the extra gap is removed below; an
			// empty array gives -6.
			width+=(font.getBounds(str[i]).width+6f);
		}
		// For example, words 20 and 30 give (26+36)-6=56.
		width-=6f;
		return width;

	}
}
