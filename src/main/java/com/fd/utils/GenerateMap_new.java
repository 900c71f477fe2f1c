/*
 * Lays picture elements into a horizontal strip minHeight tall, dropping each randomly drawn
 * element into the first free corner that fits, until currMaxWidth reaches screen_num screens of
 * minWidth. Free space is kept as Corner records sorted by x then y. Each placement removes one
 * corner, splits it into one below and one to the right of the image, and then update reshapes the
 * neighbouring corners. After the main pass, adjust fills the remaining roomy corners with
 * leftover elements and copies of small ones. checkIsGood then rejects layouts with overlaps or
 * low fill, which starts a new generation. All working lists are instance fields that init resets,
 * so one instance holds one layout at a time.
 */
package com.fd.utils;

import com.badlogic.gdx.math.MathUtils;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GenerateMap_new {

	/**
	 * Right edge of the furthest placed element; it drives the stop condition, the fill ratio and
	 * which corners adjust keeps.
	 */
	public int currMaxWidth;
	/**
	 * y0 of the corner whose placement last pushed currMaxWidth further; insertImages_adjust
	 * splits its candidate corners into those above and those at or below this height.
	 */
	int adjustY;
	private SortComparator sortComparator = new SortComparator();
	
	//stage 大小
		int minWidth=800,minHeight=380;
	
	/**
	 * Placed elements; getPicElements returns this same list object, and init clears it at the
	 * start of the next generation.
	 */
	ArrayList<PictureElement> pEs=new ArrayList<PictureElement>();
	
	ArrayList<PictureElement> old_PEs=new ArrayList<PictureElement>();

	//屏幕数
	public int screen_num=6;
	
	/**
	 * Retry counter for getPicElements, capped at 1000 there.
	 */
	public int reGenerateNum=0;
	
	//整体占用率不能低于rate_occupy
	public float rate_occupy=0.8F;
	
	//已经存在的角落，按从左到右排序，每次选第一个放得下的角落作为放当前P的基准
	ArrayList<Corner> corners = new ArrayList<GenerateMap_new.Corner>();
	
	//需要被调整的角落（主要是放置小图）
	ArrayList<Corner> adjustCorner = new ArrayList<GenerateMap_new.Corner>();
	
	/**
	 * Scratch list for update: corners left of the new right-hand corner whose top edge reaches
	 * it, later moved by updateCornerRights.
	 */
	ArrayList<Corner> cornerRights = new ArrayList<GenerateMap_new.Corner>();
	
	/**
	 * Elements under 100 in both width and height; adjust_small places copies of them into
	 * leftover corners.
	 */
	ArrayList<PictureElement> adjustImage=new ArrayList<PictureElement>();

	long startTime;
	
	/**
	 * Holds the main corner list while adjust temporarily points corners at adjustCorner.
	 */
	ArrayList<Corner> old_corners=new ArrayList<GenerateMap_new.Corner>();
	
	/**
	 * Empties the caller's list, since each drawn element is removed whether or not it was placed.
	 */
	public ArrayList<PictureElement> getPicElements(ArrayList<PictureElement> picElements){
		init();
		// This is the same list the loop shrinks. After the loop it holds only the elements the
		// loop did not take, which adjust_left tries later.
		old_PEs=picElements;
		System.out.println("start...");
		// The copy is taken before the loop empties picElements, so a retry starts from the same
		// elements.
		ArrayList<PictureElement> snapshot=new ArrayList<PictureElement>(picElements);
		while (picElements.size()>0) {
			// MathUtils.random(n) includes n, so size-1 keeps the index in range.
			int random = MathUtils.random(picElements.size()-1);
			PictureElement pe = picElements.get(random);
			if (pe.width<100&&pe.height<100) {
				adjustImage.add(pe);
			}
			pe.setRotate();
			// An element that no corner holds is left out of pEs but still removed from the list.
			if (insertImage(pe)) {
				pEs.add(pe);
			}
			picElements.remove(pe);
			// With 6 screens of 800 this stops once the strip is 4800 wide; undrawn elements stay
			// in old_PEs.
			if (currMaxWidth>=(screen_num*minWidth)) {
				break;
			}
		}
		
		//adjust
		adjust();
		if(!checkIsGood()&&reGenerateNum<1000){
			//不合格的重新生成
			reGenerateNum++;
			// Retries recursively with the snapshot until checkIsGood passes or 1000 retries have
			// failed; then the last layout stays. reGenerateNum counts failed attempts and is reset
			// when the generation ends.
			getPicElements(snapshot);
		}else {
			// Reached on success or once the retry cap is hit, so the next generation starts
			// counting from zero.
			reGenerateNum=0;
		}
		return pEs;
		
		
	}
	
	/**
	 * 验证数据生成是否合格
	 * @return
	 */
	private boolean checkIsGood(){
		long start_time=System.currentTimeMillis();
		//检查是否有重合的矩形
		int areaSum=0;for (int i = 0; i < pEs.size(); i++) {
			PictureElement p1 = pEs.get(i);
			areaSum=areaSum+p1.width*p1.height;
			for (int j = i+1; j < pEs.size(); j++) {
				PictureElement p2 = pEs.get(j);
				if(isOverlap(p1, p2)){
					System.out.println("exist overlap....\t");
					return false;
				}
			}
		}
		
		// Fill ratio is placed area over currMaxWidth times 380; at width 4800 the 0.8 limit needs
		// 1,459,200 square pixels.
		float stuff_size=areaSum/(float)(currMaxWidth*minHeight);
		
		System.out.println("stuff size=="+stuff_size+" regenerageNUm="+reGenerateNum+" cost time="+(System.currentTimeMillis()-start_time)/1000F);
		if (stuff_size<rate_occupy) {
			return false;
		}
		return true;
	}
	
	
	private boolean isOverlap(PictureElement p1,PictureElement p2){
		// Uses strict comparisons, so rectangles that only share an edge do not overlap: x 0 with
		// width 100 against x 100 fails 100>100.
		if(!(p1.x<p2.x+p2.width&&p1.x+p1.width>p2.x&&p1.y<p2.y+p2.height&&p1.y+p1.height>p2.y)){
			return false;
		}
		return true;
	}
	
	/**
	 * Same random drain as the main pass, but with no width cap and only into adjustCorner through
	 * insertImage_adjust.
	 */
	public void adjust_left(ArrayList<PictureElement> picElements) {
		while (picElements.size()>0) {
			int random = MathUtils.random(picElements.size()-1);
			PictureElement pe = picElements.get(random);
			if (pe.width<100&&pe.height<100) {
				adjustImage.add(pe);
			}
			
			pe.setRotate();
			if (insertImage_adjust(pe)) {
				pEs.add(pe);
			}
			picElements.remove(pe);
		}
	}
	
	/**
	 * Places a new PictureElement built from each queued element, so the original keeps its own
	 * position in pEs.
	 */
	public void adjust_small(ArrayList<PictureElement> picElements) {
		while (picElements.size()>0) {
			int random = MathUtils.random(picElements.size()-1);
			PictureElement pe_ = picElements.get(random);
			PictureElement pe=new PictureElement(pe_);
			
			if (insertImage_adjust(pe)) {
				pEs.add(pe);
			}
			picElements.remove(pe_);
		}
	}
	
public void adjust() {
		
		adjustCorner.clear();
		
		System.out.println("start...adjust...222..."+corners.size());
		
		for (int i = 0; i < corners.size(); i++) {
			Corner c = corners.get(i);
			// && binds tighter than ||, so a corner qualifies if it is taller than 40 and either
			// open to the right (w -1) with x0 within 1000 of currMaxWidth, or wider than 40. For
			// example, at width 4800 an open corner at x0 4000 has its w closed to 800.
			if (c.x0>currMaxWidth-1000&&c.h>40&&c.w==-1||c.w>40&&c.h>40) {
				if(c.w==-1){
					c.w=currMaxWidth-c.x0;
				}
				adjustCorner.add(c);
			}
		}
		System.out.println("start...old_pes");
		// update walks corners, so pointing it at adjustCorner makes the adjust inserts reshape
		// that list; the main list is restored at the end.
		old_corners=corners;
		corners=adjustCorner;
		if(old_PEs.size()>0)
			adjust_left(old_PEs);
		System.out.println("start...adj");
		if(adjustImage.size()>0)
			adjust_small(adjustImage);
		System.out.println("start...ok");
		corners=old_corners;
	}

	/**
	 * Single pass with no width cap and no quality check, finished by insertImages_adjust.
	 */
	public ArrayList<PictureElement> getPicElements_old(ArrayList<PictureElement> picElements){
		init();
		while (picElements.size()>0) {
			int random = MathUtils.random(picElements.size()-1);
			PictureElement pe = picElements.get(random);
			// A small draw triggers a second draw, and the second element, of any size, is queued
			// and placed.
			if (pe.width<100&&pe.height<100) {
				random = MathUtils.random(picElements.size()-1);
				pe = picElements.get(random);	
				adjustImage.add(pe);
			}
			pe.setRotate();
			if (insertImage(pe)) {
				pEs.add(pe);
			}
			picElements.remove(pe);
		}
		
		insertImages_adjust();
		return pEs;
		
		
	}
	
	/**
	 * Leaves adjustCorner and cornerRights alone; adjust and update clear them before use.
	 */
	public void init(){
		if(sortComparator==null)
		sortComparator = new SortComparator();
		corners.clear();
		currMaxWidth=0;
		pEs.clear();
		adjustImage.clear();
		old_PEs.clear();
		old_corners.clear();
	}
	
	/**
	 * Sets the lists to null, so init and the generators cannot run on this instance afterwards.
	 */
	public void destroy(){
		if(sortComparator!=null){
			sortComparator=null;
		}
		if(corners!=null){
			corners.clear();
			corners=null;
		}
		if(pEs!=null){
			pEs.clear();
			pEs=null;
		}
		if(old_PEs!=null){
			old_PEs.clear();
			old_PEs=null;
		}
		if(old_corners!=null){
			old_corners.clear();
			old_corners=null;
		}
	}
	
	
	/**
	 * insert not fit in.
	 * @param ig
	 * @return true -> insert.
	 */
	boolean insertImage_adjust(PictureElement ig){
		// Same first-fit split as insertImage but over adjustCorner. Under adjust that list is
		// also corners, so update reshapes the same corners.
		for (int i = 0; i < adjustCorner.size(); i++) {
			if (adjustCorner.get(i).isCanInsert(ig.width, ig.height)) {
				Corner corner = adjustCorner.get(i);
				ig.x=corner.x0;
				ig.y=corner.y0;
				if (corner.x0+ig.width>currMaxWidth) {
					currMaxWidth=corner.x0+ig.width;
					adjustY=corner.y0;
				}
				adjustCorner.remove(i);
				Corner corner1 = new Corner(corner.x0, corner.y0+ig.height,
						corner.y0+ig.height, corner.left_s2, corner.x0, corner.x0+ig.width
						, corner.x0, corner.bottom_s2,corner.w,corner.h-ig.height);
				// An open corner (w -1) stays open; a bounded one loses the image's width.
				Corner corner2 = new Corner(corner.x0+ig.width,corner.y0,
						corner.y0, corner.y0+ig.height, corner.x0+ig.width, corner.top_s2
						, corner.x0+ig.width, corner.bottom_s2,
						corner.w==-1?corner.w:(corner.w-ig.width),corner.h);
				update(corner1, corner2, ig.width, ig.height);
				adjustCorner.add(corner1);
				adjustCorner.add(corner2);
				Collections.sort(adjustCorner, sortComparator);
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 插入一个新图片
	 * @param ig 需要插入的
	 * @return true -> insert.
	 */
	boolean insertImage(PictureElement ig){
		if (corners.size()==0) {
			
			//第一次插入,直接放入corner
			ig.x=0;ig.y=0;
			currMaxWidth=ig.width;
			//图片下方的角落
			Corner corner = new Corner(0, ig.height, ig.height, minHeight, 0, ig.width, 0, -1, -1,minHeight-ig.height);
			corners.add(corner);
			//右上角
			Corner corner1 = new Corner(ig.width, 0, 0, ig.height, ig.width, -1, ig.width, -1, -1,minHeight);
			corners.add(corner1);
		}else {
			// Takes the first corner that fits in sorted order and splits it into corner1 below
			// the image and corner2 to its right. For example, corner (0,0), w -1, h 380 with a
			// 200x100 image gives corner1 (0,100) h 280 and an open corner2 (200,0) h 380. If
			// nothing fits, it returns false and ig keeps its old x and y.
			for (int i = 0; i < corners.size(); i++) {
				if (corners.get(i).isCanInsert(ig.width, ig.height)) {
					Corner corner = corners.get(i);
					ig.x=corner.x0;
					ig.y=corner.y0;
					if (corner.x0+ig.width>currMaxWidth) {
						currMaxWidth=corner.x0+ig.width;
						adjustY=corner.y0;
					}
					corners.remove(i);
					
					Corner corner1 = new Corner(corner.x0, corner.y0+ig.height,
							corner.y0+ig.height, corner.left_s2, corner.x0, corner.x0+ig.width
							, corner.x0, corner.bottom_s2,corner.w,corner.h-ig.height);
					Corner corner2 = new Corner(corner.x0+ig.width,corner.y0,
							corner.y0, corner.y0+ig.height, corner.x0+ig.width, corner.top_s2
							, corner.x0+ig.width, corner.bottom_s2,
							corner.w==-1?corner.w:(corner.w-ig.width),corner.h);
					update(corner1, corner2,ig.width,ig.height);
					corners.add(corner1);
					corners.add(corner2);
					Collections.sort(corners, sortComparator);
					return true;
				}
			}
			return false;
		}
		// The first image always fits, since the corner list starts empty.
		return true;
	}
	
	/**
	 * c1 and c2 are not yet in corners here, so the loop only reshapes existing corners.
	 * cornerRights is gathered before updateSelf, because updateSelf_y can move c2's y0.
	 */
	public void update(Corner c1,Corner c2,int w,int h){
		cornerRights.clear();
		for (Corner c : corners) {
			//是否在左上方相交（包含在内）
			if (c.isLeftUpIntersect(c1,h)&&!c.isBorderAtRight(c1,w)) {
				c.w=c1.x0-c.x0;
				c.top_s2=c1.x0;
			}
			
			if (c.isRightExtendIntersect_w(c2,h)) {
				cornerRights.add(c);
			}
			
			// c1.y0 is the image bottom, so curr.y0 minus the image height is its top; corners
			// whose left edge lies under the image are trimmed or moved.
			c.isInterSect_h(c1, w, h);
		}
		updateSelf(c1, c2,h);
		updateCornerRights(c2);
	}
	
	public void updateSelf(Corner c1,Corner c2,int h){
		Corner currTopResult = null;
		Corner currTopResult_bottom = null;
		int size = corners.size();
		// Later matches overwrite earlier ones, so in sorted order the last corner above and the
		// last one directly below c2 are used.
		for (int j = 0; j < size; j++) {
			Corner cornerj = corners.get(j);
			//1 update
			c1.updateSelf_x(cornerj);
			
			//get the notify Corner
			if(c2.downInterSect(cornerj,h)){
				currTopResult_bottom=cornerj;
			}
			if(c2.upInterSect(cornerj)){
				currTopResult=cornerj;
			}
		}
		c2.updateSelf_y(currTopResult, currTopResult_bottom);
	}
	
	/**
	 * Moves each collected corner to c2.x0 and keeps a bounded right edge. For example, x0 100 and
	 * w 300 with c2.x0 250 gives w 150, still ending at 400.
	 */
	public void updateCornerRights(Corner c2){
		for (Corner corner : cornerRights) {
			corner.left_s1=corner.y0;
			corner.left_s2=c2.left_s2;
			corner.bottom_s1=c2.bottom_s1;
			corner.bottom_s2=c2.bottom_s2;
			corner.w=corner.w==-1?corner.w : corner.w+corner.x0-c2.x0;
			corner.h=c2.y0+c2.h-corner.y0;
			corner.x0=c2.x0;
			
		}
	}
	
	/**
	 * 把小图片放到右侧剩余的角落里
	 */
	void insertImages_adjust(){
		adjustCorner.clear();
		//只取靠右侧、足够高且向右开放的角落
		for (int i = 0; i < corners.size(); i++) {
			Corner c = corners.get(i);
			if (c.x0>currMaxWidth-300&&c.h>30&&c.w==-1) {
				c.w=currMaxWidth-c.x0;
				adjustCorner.add(c);
			}
		}
		
		//分别取大小
		Corner c_bottom=null;
		Corner c_bottom_height=null;
		Corner c_top_height=null;
		Corner c_top=null;
		// Picks the widest and the tallest corner above adjustY and below it; on ties the earlier
		// corner is kept.
		for (Corner corner : adjustCorner) {
			if (corner.y0<adjustY) {
				c_top=c_top==null? corner:c_top.w<corner.w? corner:c_top;
				c_top_height=c_top_height==null? corner:c_top_height.h<corner.h? corner:c_top_height;
			}else {
				c_bottom=c_bottom==null? corner:c_bottom.w<corner.w? corner:c_bottom;
				c_bottom_height=c_bottom_height==null? corner:c_bottom_height.h<corner.h? corner:c_bottom_height;
			}
		}
		
		adjustCorner.clear();
		if (c_top!=null) {
			adjustCorner.add(c_top);
			
		}
		if (c_bottom!=null) {
			adjustCorner.add(c_bottom);
		}
		
		boolean insertOk=false;
		
		//先试最宽的角落，都放不下再试最高的角落
		for (int i = 0; i < adjustCorner.size(); i++) {
			Corner corner1 = adjustCorner.get(i);
			// Each corner takes at most one picture and checks at most 102 candidates, since the
			// scan stops once j passes 100.
			for (int j = 0; j < adjustImage.size(); j++) {
				PictureElement picElement = adjustImage.get(j);
				if(corner1.isCanInsert(picElement.width, picElement.height)){
					PictureElement pe=new PictureElement(picElement);
					// The copy is right-aligned with a 6 pixel margin, less where the corner is
					// narrower, and centred vertically. For example, corner x0 4500, w 300, h 100
					// and an 80x60 picture give x 4714 and y y0 + 20.
					pe.x=corner1.x0+Math.max(corner1.w-pe.width-6,0);pe.y=corner1.y0+(corner1.h-pe.height)/2;
					// Removing while indexing is harmless because the loop breaks right after.
					adjustImage.remove(picElement);
					pEs.add(pe);
					insertOk=true;
					break;
				}
				if (j>100) {
					break;
				}
			}
		}
		if (!insertOk) {
			// The tallest corners get one try only when no picture fit a widest corner.
			adjustCorner.clear();if (c_top_height!=null) {
				adjustCorner.add(c_top_height);
			}
			if (c_bottom_height!=null) {
				adjustCorner.add(c_bottom_height);
			}
			for (int i = 0; i < adjustCorner.size(); i++) {
				Corner corner1 = adjustCorner.get(i);
				for (int j = 0; j < adjustImage.size(); j++) {
					PictureElement picElement = adjustImage.get(j);
					if(corner1.isCanInsert(picElement.width, picElement.height)){
						PictureElement pe=new PictureElement(picElement);
						pe.x=corner1.x0+Math.max(corner1.w-pe.width-6,0);pe.y=corner1.y0+(corner1.h-pe.height)/2;
						adjustImage.remove(picElement);
						pEs.add(pe);
						break;
					}
					if (j>100) {
						break;
					}
				}
			}
		}
	}
	/**
	 * Free rectangle with top-left corner (x0,y0) and room w by h, where w -1 means open to the
	 * strip end. left_s1/left_s2 hold y values; top and bottom pairs hold x values, with -1 as
	 * unbounded.
	 */
	class Corner{
		int x0,y0;//左上角坐标
		int left_s1,left_s2;
		int bottom_s1,bottom_s2;
		int top_s1,top_s2;
		//可插入宽度和高度
		int w,h;
		
		public Corner(int x0, int y0, int left_s1, int left_s2,int top_s1,int top_s2,int bottom_s1,int bottom_s2,int w,int h) {
			super();
			this.x0 = x0;
			this.y0 = y0;
			this.left_s1 = left_s1;
			this.left_s2 = left_s2;
			this.bottom_s1=bottom_s1;
			this.bottom_s2=bottom_s2;
			this.top_s1= top_s1;
			this.top_s2=top_s2;
			this.w = w;
			this.h = h;
		}
		
		
		/**
		 * Debug text listing every field.
		 */
		public String tostring(){
			return "x0="+x0+" y0="+y0+" left_s1="+left_s1+" left_s2="+left_s2
					+" top_s1="+top_s1+" top_s2="+top_s2+" bottom_s1="+bottom_s1+" bottom_s2="+bottom_s2
					+" w="+w+" h="+h;
		}
		
		/**
		 * 是否可以插入 true -> 可以
		 * @param igWidth
		 * @param igHeight
		 * @return
		 */
		public boolean isCanInsert(int igWidth,int igHeight){
			// An open corner checks height only; a corner 150 wide and 100 tall rejects a 160x50
			// image.
			if(w==-1){
				return h<igHeight?false:true;
			}
			return  w<igWidth||h<igHeight?false:true; 
		}
		
		
		//是否在左上方相交
		public boolean isLeftUpIntersect(Corner curr,int imageHeight){
			// True when this corner starts left of curr, its vertical span meets the image's range
			// from top to bottom, and its width reaches past curr.x0.
			if (x0<curr.x0&&y0+h>=curr.y0-imageHeight&&y0<=curr.y0&&(w==-1||x0+w>curr.x0)) {
				return true;
			}
			return false;
		}
		
		
		//是否在左上方相交且顶上靠在curr右边
		public boolean isLeftUpIct_Right(Corner curr,int imageHeight){
			return isLeftUpIntersect(curr,imageHeight)&&top_s1>curr.x0;
		}
		
		//顶上是否越过curr的w宽度范围内
		public boolean isBorderAtRight(Corner curr,int imageWidth){
			return top_s1>=curr.x0+imageWidth;
		}
		
		//x0在curr左侧、y0在curr的高度范围内，且顶边延伸到curr
		public boolean isRightExtendIntersect_w(Corner curr,int imageHeight){
			// Only corners left of curr whose y0 lies inside the image's height qualify, and then
			// only if their top edge reaches curr.x0.
			if(x0<curr.x0&&y0>=curr.y0&&y0<curr.y0+imageHeight){
				//边或者>=curr -> 相交
				return top_s1>=curr.x0;
				
			}
			return false;
		}

		public void updateSelf(Corner current){
		}
		
		/**
		 * With a corner above, this corner grows up to that corner's y0: y0 100 and h 280 under y0
		 * 0 becomes y0 0 and h 380. A corner below then resets h to reach that corner's bottom.
		 */
		public void updateSelf_y(Corner currTopResult,Corner currTopResult_bottom){
			if(currTopResult!=null){
				this.h=h+(y0-currTopResult.y0);
				y0=currTopResult.y0;
				top_s1=x0;
				top_s2=currTopResult.top_s2;
				this.w=currTopResult.w==-1?w:currTopResult.x0+currTopResult.w-top_s1;
			}
			if(currTopResult_bottom!=null){
				this.h=currTopResult_bottom.y0+currTopResult_bottom.h-y0;
				bottom_s1=x0;
				bottom_s2=currTopResult_bottom.bottom_s2;
			}
		}
		
		public void updateSelf_x(Corner current){}
		
		//current可以在corner之上
		public boolean upInterSect(Corner current){
			// True when this x0 lies within current's top edge span and this y0 falls inside
			// current's height.
			if(x0>=current.top_s1&&(current.top_s2==-1||x0<current.top_s2)
					&&current.y0+current.h>=y0&&y0>=current.y0
					){
				return true;
			}
			return false;
		}
		
		//current可以在corner之下
		public boolean downInterSect(Corner current,int imageHeight){
			// Requires current to start exactly at this y0 plus the image height, directly under
			// the image.
			if(x0>=current.bottom_s1&&(current.bottom_s2==-1||x0<current.bottom_s2)
					&&current.y0==this.y0+imageHeight
					){
				return true;
			}
			return false;
		}
		
		public void updateOtherCorner(Corner current){
			
		}
		
		//current是因为current放on top才有的
		public boolean isCreateLeftCorner(Corner current){
			if(current.y0<y0&&current.left_s1<y0&&(current.w==-1||current.x0+current.w>=top_s1)){
				return true;
			}
			return false;
		}
		
		//current 在这个点下方（上方不会有新点）
		public boolean isCreateTopCorner(Corner current){
			return current.x0<x0&&current.top_s1>x0&&current.h+current.y0>left_s1;
		}
		
		
		//左边与current出现交点
		public boolean isInterSect_h(Corner curr,int imageWidth,int imageHeight){
			// Cases depend on where the left edge span ends. For example, a corner at y0 0 and h
			// 380 under an image spanning 50 to 150 with left_s2 ≤ 150 shrinks to h 50.
			if (x0>=curr.x0&&x0<curr.x0+imageWidth&&y0+h>curr.y0-imageHeight&&y0<=curr.y0-imageHeight) {
				if (left_s2<=curr.y0) {
					h=curr.y0-imageHeight-y0;
					bottom_s1=x0;
					bottom_s2=curr.x0+imageWidth;
				}else if(left_s1>=curr.y0){
					h=h-(curr.y0-y0);
					y0=curr.y0;
					top_s1=x0;
					top_s2=curr.x0+imageWidth;	
				}else {
					h=h-(curr.y0-y0);
					y0=curr.y0;
					left_s1=curr.y0;
					top_s1=x0;
					top_s2=curr.x0+imageWidth;	
				}
				return true;
			}
			return false;
		}
		
	}

	public class SortComparator implements Comparator{

		@Override
		public int compare(Object o1, Object o2) {
			Corner p1=(Corner)o1;
			Corner p2=(Corner)o2;
			
			// x0 plus y0/381 adds a fraction below 1 while y0 stays within 0..380, so corners
			// order by x and then y: (100,380) at 100.997 comes before (101,0).
			float a = p1.x0+p1.y0/(minHeight+1.0f);
			float b = p2.x0+p2.y0/(minHeight+1.0f);
			return a>b?1:a<b?-1:0;
		}
	}
	
	
}
