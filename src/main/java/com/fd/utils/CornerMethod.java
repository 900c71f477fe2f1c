/*
 * Packs pictures into a strip 380 units high and as wide as needed. Free space is tracked as
 * corners, which are gaps that open above or to the right of each placed picture. getPicElements
 * takes pictures in random order, and insertImage puts each one at the first corner, by ascending
 * x, that fits it. That corner is then split into two new ones, which updateCorners_x and
 * updateCorners_y trim or merge against their neighbours. All of these methods share the static
 * corners list and currMaxWidth, which each getPicElements call resets.
 */
package com.fd.utils;

import com.badlogic.gdx.math.MathUtils;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CornerMethod {
	static int minWidth = 800;
	static int minHeight = 380;
	public static int currMaxWidth;
	static ArrayList<Corner> corners = new ArrayList<Corner>();
	private static SortComparator sortComparator;
	static long startTime;

	/**
	 * Empties the caller's list and returns its elements in placement order. Afterwards
	 * currMaxWidth holds the right edge of the furthest placed picture.
	 */
	public static ArrayList<PictureElement> getPicElements(ArrayList<PictureElement> list) {
		sortComparator = new SortComparator();
		corners.clear();
		currMaxWidth = 0;
		ArrayList<PictureElement> resultlist = new ArrayList<PictureElement>();
		while(list.size() > 0) {
			int index = MathUtils.random(list.size() - 1);
			PictureElement image = list.get(index);
			image.setRotate();
			insertImage(image);
			resultlist.add(image);
			list.remove(image);
		}
	
		return resultlist;
	}
	
	static void insertImage(PictureElement ig) {
		if (corners.size() == 0) {
			ig.x = 0;
			ig.y = 0;
			currMaxWidth = ig.width;
			// For a first picture of 200 x 100, this gives a corner above it at x 0, spanning y
			// 100 to 380 (h 280, vW 200). It also gives a corner to its right at x 200 spanning
			// the full 380 height (vH 100). Both corners have unbounded width.
			Corner cornerXY = new Corner(0, ig.height, minHeight, -1, minHeight - ig.height, ig.width, -1);
			corners.add(cornerXY);
			cornerXY = new Corner(ig.width, 0, minHeight, -1, minHeight, -1, ig.height);
			corners.add(cornerXY);
		} else {
			for (int i = 0; i < corners.size(); i++) {
				Corner corner = corners.get(i);
				
				// If no corner fits, the loop ends without setting x and y, so the picture keeps
				// its earlier coordinates but is still returned.
				if (corner.isCanInsert(ig.width, ig.height)) {
					ig.x = corner.x;
					ig.y = corner.y1;
					if (corner.x + ig.width > currMaxWidth) {
						currMaxWidth = corner.x + ig.width;
					}
					corners.remove(corner); 
					// corner1 sits on top of the picture and corner2 beside it. Bounded widths and
					// edge lengths shrink by the picture's size, while -1 values stay -1.
					Corner corner1 = new Corner(corner.x, corner.y1 + ig.height, corner.y2, corner.w, corner.h - ig.height, ig.width,
							corner.vH == -1 ? corner.vH : corner.vH - ig.height);
					Corner corner2 = new Corner(corner.x + ig.width, corner.y1, corner.y2, corner.w == -1 ? corner.w : corner.w - ig.width, corner.h,
							corner.vW == -1 ? corner.vW : corner.vW - ig.width, ig.height);
					updateCorners_x(corner1, ig.width, ig.height);
					updateCorners_y(corner2, ig.height);
					corners.add(corner1);
					corners.add(corner2);
					 Collections.sort(corners,sortComparator);
					return;
				}
				
			}	
		}	
	}

	static void updateCorners_x(Corner c, int w, int h) { 
		// Comparisons use this snapshot because c may be changed inside the loop. A copy's y0 is
		// its source's current y1.
		Corner corner = new Corner(c);
		for (int i = 0; i < corners.size(); i++) {
			Corner c_corner = corners.get(i);
			// A corner that is lower and to the left is clipped to end at the new corner's x. If
			// its height reaches the new corner, c merges with it, taking its x and widening by
			// the clipped width.
			if ((c_corner.x < corner.x) && (c_corner.y1 < corner.y1)) {
				if (c_corner.w == -1) {
					c_corner.w = corner.x - c_corner.x;
					if ((c_corner.x < c.x) && (c_corner.y1 + c_corner.h >= corner.y1)) {
						c.x = c_corner.x;
						c.h = c_corner.y2 - corner.y1;
						c.y2 = c.y1 + c.h;
						c.w = corner.w == -1 ? corner.w : corner.w + c_corner.w;
					}
				} else if ((c_corner.x + c_corner.w > corner.x)) {
					c_corner.w = corner.x - c_corner.x;
					if ((c_corner.x < c.x) && (c_corner.y1 + c_corner.h >= corner.y1)) {
						c.x = c_corner.x;
						c.h = c_corner.y2 - corner.y1;
						c.y2 = c.y1 + c.h;
						c.w = corner.w == -1 ? corner.w : corner.w + c_corner.w;
					}
				}
			}
			if (((c_corner.y1 <= corner.y1) && (c_corner.y2 > corner.y1))) {
				if ((corner.x + w > c_corner.x) && (c_corner.x > corner.x)) {
					// Corners lying within the placed picture's width are cut around it. One
					// created at or above the picture's top now starts at that top, and one
					// created lower now ends at the picture's bottom (corner.y1 - h).
					if (c_corner.y0 >= corner.y1) {
						c_corner.y1 = corner.y1;
						c_corner.h = c_corner.y2 - c_corner.y1;
					} else if (c_corner.y0 < corner.y1) {
						c_corner.y2 = corner.y1 - h;
						c_corner.h = c_corner.y2 - c_corner.y1;
					}
				}
			}
		}
	}

	static void updateCorners_y(Corner c, int h) {
		Corner corner = new Corner(c);
		for (int i = 0; i < corners.size(); i++) {
			Corner c_corner = corners.get(i);
			// Corners to the left that reach corner2's bottom are capped there and stretch corner2
			// downward. Those that reach the picture's top are pushed above it and stretch corner2
			// upward.
			if (c_corner.y0 < corner.y1) {
				if ((c_corner.y1 + c_corner.h >= corner.y1) && (c_corner.y1 <= corner.y1)) {
					if (c_corner.w == -1) {
						if (c_corner.x < corner.x) {
							c_corner.h = corner.y1 - c_corner.y1;
							c_corner.y2 = corner.y1;
							if (c_corner.y1 < c.y1) {
								c.y1 = c_corner.y1;
							}
						}
					} else if ((c_corner.x < corner.x) && (c_corner.x + c_corner.w > corner.x)) {
						c_corner.h = corner.y1 - c_corner.y1;
						c_corner.y2 = corner.y1;
						if (c_corner.y1 < c.y1) {
							c.y1 = c_corner.y1;
						}
					}
					c.h = c.y2 - c.y1;
				}
			} else if ((c_corner.y0 > corner.y1) && (c_corner.y2 - c_corner.h <= corner.y1 + h)
					&& (c_corner.y2 >= corner.y1)) {
				if (c_corner.w == -1) {
					if (c_corner.x < corner.x) {
						c_corner.y1 = corner.y1 + h;
						c_corner.h = c_corner.y2 - c_corner.y1;
						if (c_corner.y2 > c.y2) {
							c.y2 = c_corner.y2;
						}
					}
				} else if ((c_corner.x < corner.x) && (c_corner.x + c_corner.w > corner.x)) {
					c_corner.y1 = corner.y1 + h;
					c_corner.h = c_corner.y2 - c_corner.y1;
					if (c_corner.y2 > c.y2) {
						c.y2 = c_corner.y2;
					}
				}
				c.h = c.y2 - c.y1;
			}
		}
	}
	public static class SortComparator implements Comparator{
        @Override
        public int compare(Object arg0, Object arg1) {
            return (((Corner) arg0).x-((Corner) arg1).x);
        }
	}
	/**
	 * A free region: x is its left edge, y1 and y2 its bottom and top, and w its usable width,
	 * where -1 means unbounded. vW and vH are the remaining lengths of the picture edges below it
	 * and beside it. y0 keeps the y1 the corner was created with.
	 */
	static class Corner {
		int x = 0;
		int y1 = 0;
		int y2 = 0;
		int w = -1;
		int h = -1;
		int vW = -1;
		int vH = -1;
		int y0 = 0;

		public Corner() {

		}

		public Corner(int x, int y1, int y2, int w, int h, int vW, int vH) {
			this.x = x;
			this.y1 = y1;
			this.y2 = y2;
			this.w = w;
			this.h = h;
			this.vW = vW;
			this.vH = vH;
			this.y0 = y1;
		}

		public Corner(Corner c) {
			this.x = c.x;
			this.y1 = c.y1;
			this.y2 = c.y2;
			this.w = c.w;
			this.h = c.h;
			this.vW = c.vW;
			this.vH = c.vH;
			this.y0 = y1;
		}

		public boolean isCanInsert(int w, int h) {
			return this.w == -1 ? (this.h >= h ? true : false) : (this.w >= w && this.h >= h ? true : false);
		}

		public boolean isContentVW(int w) {
			return vW == -1 ? true : vW >= w ? true : false;
		}

		public boolean isContentVH(int h) {
			return vH == -1 ? true : vH >= h ? true : false;
		}

		public String tostring() {
			return "x=" + x + " y1=" + y1 + " y2=" + y2 + " y0=" + y0 + " w=" + w + " h=" + h;
		}
	}
}
