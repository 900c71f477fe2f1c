/*
 * Packs picture elements into a strip minHeight tall that grows to the right, then fills leftover
 * space near the right edge with small images. getPicElements draws elements at random and passes
 * each to insertImage. insertImage puts the element at the first free Corner, in x-then-y order,
 * that can hold it, splits that corner into a region below and a region to the right, and calls
 * update to trim or extend the other corners around the new image. State is kept in static fields,
 * most of them reset by getPicElements, so calls must not overlap. insertImages_adjust runs last,
 * once every element has been tried.
 */
package com.fd.utils;

import com.badlogic.gdx.math.MathUtils;
import com.fd.world.PictureElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GenerateMap {

	static ArrayList<PictureElement> pEs = new ArrayList<PictureElement>();
	/**
	 * Free regions open for placement, re-sorted after each insert so insertImage tries the
	 * leftmost, then topmost, first.
	 */
	static ArrayList<Corner> corners = new ArrayList<Corner>();
	/**
	 * Rightmost x reached by any placed image; insertImages_adjust measures its right-edge band
	 * from here.
	 */
	public static int currMaxWidth;
	/**
	 * minHeight is the strip height: the first corners are sized from it, and the comparator
	 * divides by it.
	 */
	static int minWidth = 800, minHeight = 380;
	private static SortComparator sortComparator = new SortComparator();
	static ArrayList<Corner> adjustCorner = new ArrayList<Corner>();
	/**
	 * Small images kept for the final fill in insertImages_adjust.
	 */
	static ArrayList<PictureElement> adjustImage = new ArrayList<PictureElement>();
	static int adjustY ;
	/**
	 * Consumes picElements until it is empty. The returned list is the static pEs, which the next
	 * call clears and refills.
	 */
	static public ArrayList<PictureElement> getPicElements(ArrayList<PictureElement> picElements
	) {
		if (sortComparator == null)
			sortComparator = new SortComparator();
		corners.clear();
		currMaxWidth = 0;
		pEs.clear();
		adjustImage.clear();
		while (picElements.size() > 0) {
			PictureElement ie = picElements.get(MathUtils.random(picElements
					.size() - 1));
			// When both sides are under 100, a second random draw replaces ie; that second element
			// is recorded for the final fill and is also placed below, whatever its size.
			if (ie.width < 100 && ie.height < 100) {
				ie = picElements.get(MathUtils.random(picElements
						.size() - 1));
				adjustImage.add(ie);
			}
			ie.setRotate();
			if (insertImage(ie))
				pEs.add(ie);
			// Removed whether or not it fitted, so the list shrinks by one each round.
			picElements.remove(ie);
		}
		insertImages_adjust();
		return pEs;
	}
	
	static long startTime;
	static boolean insertImage(PictureElement ig) {
		System.out.println(" insert a image.........w =" + ig.width
				+ " h=" + ig.height);
		Corner c1, c2;
		if (corners.size() != 0) {
			for (int i = 0; i < corners.size(); i++) {
				Corner c = corners.get(i);
				if (c.isCanInsert(ig.width, ig.height)) {
					ig.x = c.x0;
					ig.y = c.y0;
					if (c.x0 + ig.width > currMaxWidth) {
						currMaxWidth = c.x0 + ig.width;
						// adjustY records the top of the image that last pushed the right edge
						// out; insertImages_adjust splits corners above and below it.
						adjustY = c.y0;
					}
					// c is dropped and split: c1 is the space under the image, c.h - height tall
					// with c's width, and c2 is the space to its right, narrower by the image
					// width unless unbounded; corner (0,0,w=-1,h=380) with a 200x150 image gives
					// c1 at (0,150) h=230 and c2 at (200,0) h=380.
					corners.remove(c);
					c1 = new Corner(c.x0, c.y0 + ig.height, c.y0
							+ ig.height, c.left_s2, c.x0, c.x0
							+ ig.width, c.x0, c.bottom_s2, c.w,
							c.h - ig.height);
					c2 = new Corner(c.x0 + ig.width, c.y0, c.y0,
							c.y0 + ig.height, c.x0 + ig.width,
							c.top_s2, c.x0 + ig.width,
							c.bottom_s2,
							c.w == -1 ? c.w : c.w - ig.width, c.h);
					// update runs before c1 and c2 join corners, so its loops see only the other
					// corners.
					update(c1, c2, ig.width, ig.height);
					corners.add(c1);
					corners.add(c2);
					Collections.sort(corners, sortComparator);
					return true;
				}
			}
			// No corner holds the image: it stays off the map.
			return false;
		} else {
			// With no corners yet, the image goes at the origin and seeds two corners of unbounded
			// width: one below it, minHeight - height tall, and one to its right, the full
			// minHeight tall.
			ig.x = 0;
			ig.y = 0;
			currMaxWidth = ig.width;
			c1 = new Corner(0, ig.height, ig.height, minHeight, 0,
					ig.width, 0, -1, -1, minHeight - ig.height);
			corners.add(c1);
			c2 = new Corner(ig.width, 0, 0, ig.height,
					ig.width, -1, ig.width, -1, -1, minHeight);
			corners.add(c2);
		}
		return true;
	}

	/**
	 * Corners that update found to the left of c2, to be moved onto c2's left edge.
	 */
	static ArrayList<Corner> cornerRights = new ArrayList<Corner>();

	/**
	 * c1.y0 is the image's bottom, c1.y0 - h its top, c1.x0 its left edge and c2.x0 its right
	 * edge; each existing corner is checked against these.
	 */
	public static void update(Corner c1, Corner c2, int w, int h) {
		cornerRights.clear();
		for (Corner c : corners) {
			// A corner to the left whose rows meet the image and whose width reaches past its left
			// edge is cut to end there; x0=0, w=-1 with the image at x=200 gives w=200.
			if (c.isLeftUpIntersect(c1, h)) {
				if (c.isBorderAtRight(c1, w)) {
					System.out.println("..........tttttt");
				} else {
					c.w = c1.x0 - c.x0;
					c.top_s2 = c1.x0;
				}
			}

			// Corners starting left of the image's right edge, at a y within its rows, with top_s1
			// at or past that edge.
			if (c.isRightExtendIntersect_w(c2, h)) {
				System.out.println("****************");
				cornerRights.add(c);
			}

			// Trims in place any corner whose x0 lies in the image's columns and which spans the
			// image's top; the boolean result is not used.
			c.isInterSect_h(c1, w, h);

		}
		// Runs after the loop so c2 is extended against the already trimmed corners.
		updateSelf(c1, c2, h);
		updateCornerRights(c2);

	}

	/**
	 * down ends as the last corner whose top sits exactly on the image's bottom with c2.x0 in its
	 * bottom span, up as the last one holding c2.y0 with c2.x0 in its top span; c2 then grows into
	 * them.
	 */
	public static void updateSelf(Corner c1, Corner c2, int h) {
		Corner up = null, down = null;
		for (Corner c : corners) {
			c1.updateSelf_x(c);
			if (c2.downInterSect(c, h))
				down = c;
			if (c2.upInterSect(c))
				up = c;

		}
		c2.updateSelf_y(up, down);
	}

	public static class SortComparator implements Comparator {

		// orders corners by x first, then by y
		@Override
		public int compare(Object o1, Object o2) {
			Corner a1 = (Corner) o1;
			Corner a2 = (Corner) o2;
			// y0 / (minHeight + 1) stays below 1 for y0 up to minHeight, so it never outweighs one
			// unit of x: (100,50) keys 100.13, (100,200) keys 100.52, (101,0) keys 101.
			float key1 = a1.x0 + a1.y0 / ((float) minHeight + 1);
			float key2 = a2.x0 + a2.y0 / ((float) minHeight + 1);
			// Equal keys compare as equal.
			return (key1 > key2) ? 1 : (key1 < key2) ? -1 : 0;
		}
	}

	/**
	 * Each collected corner's x0 moves to c2.x0 while its right end stays put: x0=100, w=300 with
	 * c2.x0=250 gives w=150; its height is set so its bottom matches c2's bottom.
	 */
	public static void updateCornerRights(Corner c2) {
		for (Corner c : cornerRights) {
			c.left_s1 = c.y0;
			c.left_s2 = c2.left_s2;
			c.bottom_s1 = c2.bottom_s1;
			c.bottom_s2 = c2.bottom_s2;
			c.w = c.w == -1 ? c.w : c.w + c.x0 - c2.x0;
			c.h = c2.y0 + c2.h - c.y0;
			c.x0 = c2.x0;
			System.out.println("****************" + c.tostring());
		}

	}

	static void insertImages_adjust() {
		adjustCorner.clear();
		for (int j = 0; j < corners.size(); j++) {
			Corner c = corners.get(j);
			// Only unbounded corners over 30 tall whose x0 is within 300 of the right edge count;
			// their width is closed at currMaxWidth, so x0=600 with currMaxWidth 800 gives w=200.
			if (c.x0 > currMaxWidth  - 300) {
				if (c.h > 30 && c.w == -1) {
					c.w = currMaxWidth - c.x0;
					adjustCorner.add(c);
					System.out.println("content....." + c.w
							+ " curMaxwidth=" + currMaxWidth + " c.x0="
							+ c.x0);
				}
			}

		}
		Corner c_upWidthBig = null, c_dwWidthBig = null, c_dwHeightBig = null, c_upHeightBig = null;
		for (Corner c : adjustCorner) {
			// Candidates split into those starting above adjustY and the rest; the strict
			// comparisons keep the first corner found on ties.
			if (c.y0 < adjustY) {
				if (c_upWidthBig == null || c_upWidthBig.w < c.w)
					c_upWidthBig = c;
				if (c_upHeightBig == null || c_upHeightBig.h < c.h)
					c_upHeightBig = c;
			} else {
				if (c_dwWidthBig == null || c_dwWidthBig.w < c.w)
					c_dwWidthBig = c;
				if (c_dwHeightBig == null || c_dwHeightBig.h < c.h)
					c_dwHeightBig = c;
			}
		}
		adjustCorner.clear();
		if (c_upWidthBig != null)
			adjustCorner.add(c_upWidthBig);
		if (c_dwWidthBig != null)
			adjustCorner.add(c_dwWidthBig);
		// Widest corners are tried first; each takes the first small image that fits, and that
		// image then leaves adjustImage so no other corner reuses it.
		int find_adjust = 0;
		for (int j = 0; j < adjustCorner.size(); j++) {
			Corner c = adjustCorner.get(j);
			for (int i = 0; i < adjustImage.size(); i++) {
				PictureElement ig = adjustImage.get(i);
				if (c.isCanInsert(ig.width, ig.height)) {
					PictureElement ig2 = new PictureElement(ig);
					// Right-aligns the copy with a 6 margin, less where the corner is narrower, and
					// centres it vertically; x0=500, w=300, width 80 gives x=714.
					ig2.x = c.x0 + Math.max(c.w - ig2.width - 6, 0);
					ig2.y = c.y0 + (c.h - ig2.height) / 2;
					adjustImage.remove(ig);
					pEs.add(ig2);
					find_adjust = 1;
					break;
				}
				// Stops after index 101, so each corner tests at most 102 images.
				if (i > 100)
					break;
			}
		}

		// The tallest corners are tried only when neither widest corner took an image.
		if (find_adjust == 0) {
			adjustCorner.clear();
			if (c_upHeightBig != null)
				adjustCorner.add(c_upHeightBig);
			if (c_dwHeightBig != null)
				adjustCorner.add(c_dwHeightBig);
			for (int j = 0; j < adjustCorner.size(); j++) {
				Corner c = adjustCorner.get(j);
				for (int i = 0; i < adjustImage.size(); i++) {
					PictureElement ig = adjustImage.get(i);
					if (c.isCanInsert(ig.width, ig.height)) {
						PictureElement ig2 = new PictureElement(ig);
						ig2.x = c.x0 + Math.max(c.w - ig2.width - 6, 0);
						ig2.y = c.y0 + (c.h - ig2.height) / 2;
						adjustImage.remove(ig);
						pEs.add(ig2);
						break;
					}
					if (i > 100)
						break;
				}
			}
		}

	}

	/**
	 * A free region with top-left (x0, y0), width w and height h; w == -1 means it is open to the
	 * right. The _s1/_s2 pairs are the spans of its left, top and bottom borders, where -1 leaves
	 * a top or bottom span open.
	 */
	static class Corner {
		int x0, y0;
		int left_s2, left_s1;
		int bottom_s1, bottom_s2;
		int top_s1, top_s2;
		int w, h;

		public Corner(int x, int y, int ls1, int ls2, int ts1, int ts2,
				int bs1, int bs2, int ww, int hh) {
			x0 = x;
			y0 = y;
			left_s1 = ls1;
			left_s2 = ls2;
			bottom_s1 = bs1;
			bottom_s2 = bs2;
			top_s1 = ts1;
			top_s2 = ts2;
			w = ww;
			h = hh;
		}

		public String tostring() {
			return "x0=" + x0 + " y0=" + y0 + " left_s1=" + left_s1
					+ " left_s2=" + left_s2 + " top_s1=" + top_s1 + " top_s2="
					+ top_s2 + " bottom_s1=" + bottom_s1 + " bottom_s2="
					+ bottom_s2 + " w=" + w + " h=" + h;
		}

		/**
		 * An open width checks height alone: w=-1, h=200 accepts a 500x150 image.
		 */
		public boolean isCanInsert(int width, int height) {
			if (w != -1) {
				if (w < width || h < height)
					return false;
			} else {
				if (h < height)
					return false;
			}
			return true;
		}

		/**
		 * With curr.y0 as the image bottom and h2 its height, true when this corner lies left of
		 * curr.x0, shares a row in [curr.y0 - h2, curr.y0] and reaches past curr.x0.
		 */
		public boolean isLeftUpIntersect(Corner curr, int h2) {
			if (x0 < curr.x0 && y0 + h >= curr.y0 - h2 && y0 <= curr.y0) {
				if (w == -1 || x0 + w > curr.x0)
					return true;
			}
			return false;
		}

		public boolean isLeftUpIct_Right(Corner curr, int h2) {
			return (isLeftUpIntersect(curr, h2) && top_s1 > curr.x0);
		}

		public boolean isBorderAtRight(Corner curr, int width) {
			if (top_s1 >= curr.x0 + width)
				return true;
			return false;
		}

		public boolean isRightExtendIntersect_w(Corner c2, int h2) {
			if (x0 < c2.x0 && y0 >= c2.y0 && y0 < c2.y0 + h2) {
				if (top_s1 >= c2.x0)
					return true;
			}
			return false;
		}

		/**
		 * A corner spanning the image top is cut to end there when its left border stops by the
		 * image bottom; otherwise its top moves to the image bottom, so y0=0, h=380 with the
		 * bottom at 250 gives h=130.
		 */
		public boolean isInterSect_h(Corner c1, int width, int h2) {
			if (x0 >= c1.x0 && x0 < c1.x0 + width && y0 + h > c1.y0 - h2
					&& y0 <= c1.y0 - h2) {
				if (left_s2 <= c1.y0) {
					h = c1.y0 - h2 - y0;
					System.out.println("..h000...." + h);
					bottom_s1 = x0;
					bottom_s2 = c1.x0 + width;
				} else if (left_s1 >= c1.y0) {
					h = h - (c1.y0 - y0);
					System.out.println("..h111...." + h);
					y0 = c1.y0;
					top_s1 = x0;
					top_s2 = c1.x0 + width;
				} else {
					h = h - (c1.y0 - y0);
					System.out.println("..hhh...." + h);
					y0 = c1.y0;
					left_s1 = c1.y0;
					top_s1 = x0;
					top_s2 = c1.x0 + width;
				}

				System.out.println("h ....intersect");
				return true;
			}
			return false;
		}

		/**
		 * up lifts the top to up.y0 and takes up's top span and right end; down stretches the
		 * bottom to down's bottom.
		 */
		public void updateSelf_y(Corner up, Corner down) {
			if (up != null) {
				h = h + (y0 - up.y0);
				y0 = up.y0;
				top_s1 = x0;
				top_s2 = up.top_s2;
				w = up.w == -1 ? w : up.x0 + up.w - top_s1;
				System.out.println("up.....h= " + " this all" + "\t,."
						+ up.tostring());
			}
			if (down != null) {
				h = down.y0 + down.h - y0;
				bottom_s1 = x0;
				bottom_s2 = down.bottom_s2;
				System.out.println("down.....h=" + h + " down.."
						+ down.tostring());
			}

		}

		public boolean upInterSect(Corner c1) {
			if (x0 >= c1.top_s1
					&& (c1.top_s2 == -1 ? true : (x0 < c1.top_s2))) {
				if (c1.y0 + c1.h >= y0 && y0 >= c1.y0)
					return true;
			}
			return false;
		}

		public boolean downInterSect(Corner c1, int h1) {
			if (x0 >= c1.bottom_s1
					&& (c1.bottom_s2 == -1 ? true
							: (x0 < c1.bottom_s2))) {
				if (c1.y0 == y0 + h1)
					return true;
			}
			return false;
		}

		public void updateOtherCorner(Corner c1) {

		}

		public void updateSelf(Corner c1) {

		}

		public void updateSelf_x(Corner c1) {

		}
	}
}
