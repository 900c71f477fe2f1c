/*
 * Builds find-the-picture targets for a play panel. Static tables loaded from internal text assets
 * map each picture id to its classify ids. A static level table gives each scene and level its
 * totals and thresholds, and each Level instance keeps classifyNum, a count of remaining pictures
 * per classify. getPicClassifyById must run before getTypes, and classifyNum must be filled
 * through countTheClassifyNum or addPicture before targets are drawn, because picking reads those
 * counts. getFirstFindData and getNextFindData dispatch on the game mode to routines that set the
 * panel's totals and fill its three findAnswers slots, each slot going through generateFindNum,
 * getContentTarget and getContentClassifyId.
 */
package com.fd.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.fd.ui.container.PlayPanel;
import com.fd.ui.widget.PictureElementButton;
import com.fd.world.FindAnswer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.fd.main.FindSomethingGame;

public class Level {

	/**
	 * Picture id to its classify ids, shared by all instances; a reload puts each line's key
	 * again, replacing that key's list and keeping keys the file no longer lists.
	 */
	public static HashMap<Integer, ArrayList<Integer>> picClassify = new HashMap<Integer, ArrayList<Integer>>();
	/**
	 * Filled by getEName in file line order, so index i holds the first %-field of data line i and
	 * eName2 the second; the id before the space is not stored.
	 */
	public static String[] eName1;
	public static String[] eName2;

	public static void getPicClassifyById() {

		// The name arrays are rebuilt first, so both tables are reloaded together on every call.
		getEName();
		FileHandle file = Gdx.files.internal("data/inf/cinf.txt");
		String str = file.readString();
		// Splitting on CRLF or LF lets files with either line ending parse the same; String.split
		// drops trailing empty strings, so a final newline adds no empty line.
		String[] strArray = str.split("\\r\\n|\\n");
		int i, j, index;

		for (i = 0; i < strArray.length; i++) {

			ArrayList<Integer> types = new ArrayList<Integer>();
			String content = strArray[i];
			// Each line is "<picture id> <classify>%<classify>...", so "12 3%7" stores 12 -> [3,
			// 7]; a line with no space gives index -1 and substring throws.
			index = content.indexOf(" ");
			Integer name = Integer.parseInt(content.substring(0, index));
			String[] typeString = content.substring(index + 1).split("%");
			for (j = 0; j < typeString.length; j++) {
				types.add(Integer.parseInt(typeString[j]));
			}
			picClassify.put(name, types);
		}
	}

	/**
	 * The id must be a decimal integer or parseInt throws; an unknown id prints a trace and
	 * returns null, so callers must handle null.
	 */
	public static ArrayList<Integer> getTypes(String id) {

		ArrayList<Integer> types = picClassify.get(Integer.parseInt(id));
		if (types == null) {
			System.out.println(id + "++++++++++++++++ is not ename");
		}
		return types;
	}

	/**
	 * Remaining pictures per classify id for this instance: raised by countTheClassifyNum and
	 * addPicture, lowered by findAPicture, read when targets are chosen.
	 */
	public HashMap<Integer, Integer> classifyNum = new HashMap<Integer, Integer>();
	/**
	 * Shared across instances and not reset by clearClassifyNum, so it keeps growing over repeated
	 * counts.
	 */
	static int classifyAllNum = 0;

	/**
	 * A picture in several classifies counts once in each; two pictures typed [3, 7] give {3: 2,
	 * 7: 2} and add 4 to classifyAllNum.
	 */
	public void countTheClassifyNum(ArrayList<Integer> types) {

		for (Integer i : types) {

			Integer num = classifyNum.get(i);
			if (num != null) {
				classifyNum.put(i, num + 1);
			} else {
				classifyNum.put(i, 1);
			}
			classifyAllNum++;
		}
	}

	public void printlnClassifyNum() {

		Iterator<Integer> iterator = classifyNum.keySet().iterator();
		int classifyId;
		System.out.println("classifyId=.........................");
		while (iterator.hasNext()) {
			classifyId = iterator.next();
			int num = classifyNum.get(classifyId);
			System.out.println("classifyId=" + classifyId + " num=" + num);
		}
	}

	/**
	 * Each row is "scene level total rate p0 p1 p2", 30 rows per scene in level order. total is
	 * how many classifies must be found, rate scales total into the largest per-slot target count,
	 * and p0 and p0 + p1 are the draw thresholds compared in handleFirst and handleNext.
	 */
	public static String[] levelString = 
			// data design
		{
			
			"1 1 2 0.5 100 0 0", "1 2 2 0.5 100 0 0",// scene 1
			"1 3 2 1.0 100 0 0", "1 4 2 1.0 100 0 0",
			"1 5 5 5 5 5 5", 
			"1 6 3 1.0 100 0 0", "1 7 3 1.0 100 0 0", "1 8 3 1.0 100 0 0", "1 9 3 1.0 100 0 0",
			"1 10 5 5 5 5 5",
			"1 11 3 1.0 100 0 0", "1 12 3 1.0 100 0 0", "1 13 3 1.0 100 0 0", "1 14 3 1.0 100 0 0",
			"1 15 5 5 5 5 5",
			"1 16 4 1.0 60 40 0", "1 17 4 1.0 60 40 0", "1 18 4 1.0 60 40 0", "1 19 4 1.0 60 40 0",
			"1 20 5 5 5 5 5",
			"1 21 4 1.0 50 50 0", "1 22 4 1.0 50 50 0", "1 23 4 1.0 50 50 0", "1 24 4 1.0 50 50 0",
			"1 25 5 5 5 5 5",
			"1 26 5 1.0 40 60 0", "1 27 5 1.0 40 60 0", "1 28 5 1.0 40 60 0", "1 29 5 1.0 40 60 0", "1 30 5 1.0 40 60 0",
			
			"2 1 2 1.0 100 0 0", "2 2 2 1.0 100 0 0", // scene 2
			"2 3 3 1.0 100 0 0", "2 4 3 1.0 100 0 0",
			"2 5 5 5 5 5 5", 
			"2 6 4 0.5 50 50 0", "2 7 4 1.0 50 50 0", "2 8 4 1.0 50 50 0", "2 9 4 1.0 50 50 0",
			"2 10 5 5 5 5 5",
			"2 11 4 1.0 40 60 0", "2 12 5 1.0 40 60 0", "2 13 5 1.0 40 60 0", "2 14 5 1.0 40 60 0",
			"2 15 5 5 5 5 5",
			"2 16 5 1.0 40 60 0", "2 17 5 1.0 40 60 0", "2 18 5 0.8 40 60 0", "2 19 5 0.8 40 60 0",
			"2 20 5 5 5 5 5",
			"2 21 6 1.0 30 70 0", "2 22 6 1.0 30 70 0", "2 23 6 1.0 30 70 0", "2 24 6 1.0 30 70 0",
			"2 25 5 5 5 5 5",
			"2 26 7 1.0 20 80 0", "2 27 7 1.0 20 80 0", "2 28 7 1.0 20 80 0", "2 29 7 1.0 20 80 0", "2 30 7 1.0 20 80 0",
			
			"3 1 3 2.0 60 40 0", "3 2 3 2.0 60 40 0", // scene 3
			"3 3 4 1.5 60 40 0", "3 4 4 1.5 60 40 0",
			"3 5 5 5 5 5 5", 
			"3 6 5 1.0 50 50 0", "3 7 5 1.0 50 50 0", "3 8 5 1.0 50 50 0", "3 9 5 1.0 50 50 0",
			"3 10 5 5 5 5 5",
			"3 11 6 1.0 40 60 0", "3 12 6 1.0 40 60 0", "3 13 6 1.0 40 60 0", "3 14 6 1.0 40 60 0",
			"3 15 5 5 5 5 5",
			"3 16 7 1.0 30 70 0", "3 17 7 1.0 30 70 0", "3 18 7 1.0 30 70 0", "3 19 7 1.0 30 70 0",
			"3 20 5 5 5 5 5",
			"3 21 7 1.0 20 80 0", "3 22 7 1.0 20 80 0", "3 23 7 1.0 20 80 0", "3 24 7 1.0 20 80 0",
			"3 25 5 5 5 5 5",
			"3 26 8 1.0 0 0 100", "3 27 8 1.0 0 0 100", "3 28 8 1.0 0 0 100", "3 29 8 1.0 0 0 100", "3 30 8 1.0 0 0 100",
			
			"4 1 4 1.0 30 70 0", "4 2 4 1.0 30 70 0", //scene 4
			"4 3 5 1.0 30 70 0", "4 4 5 1.0 30 70 0",
			"4 5 5 5 5 5 5", 
			"4 6 5 1.0 20 30 50", "4 7 6 0.8 20 30 50", "4 8 6 0.8 20 30 50", "4 9 6 0.8 20 30 50",
			"4 10 5 5 5 5 5",
			"4 11 6 0.8 0 0 100", "4 12 7 0.7 0 0 100", "4 13 7 0.7 0 0 100", "4 14 7 0.7 0 0 100",
			"4 15 5 5 5 5 5",
			"4 16 7 0.7 0 0 100", "4 17 7 0.7 0 0 100", "4 18 8 0.6 0 0 100", "4 19 8 0.6 0 0 100",
			"4 20 5 5 5 5 5",
			"4 21 8 0.75 0 0 100", "4 22 8 0.75 0 0 100", "4 23 8 0.75 0 0 100", "4 24 9 0.65 0 0 100",
			"4 25 5 5 5 5 5",
			"4 26 9 0.65 0 0 100", "4 27 9 0.65 0 0 100", "4 28 9 0.65 0 0 100", "4 29 9 0.65 0 0 100", "4 30 9 0.65 0 0 100",
			
			"5 1 5 1.0 40 40 20", "5 2 5 1.0 40 40 20", // scene 5
			"5 3 6 1.0 40 40 20", "5 4 6 1.0 40 40 20",
			"5 5 5 5 5 5 5", 
			"5 6 6 1.0 0 0 100", "5 7 7 0.85 0 0 100", "5 8 7 0.85 0 0 100", "5 9 7 0.85 0 0 100",
			"5 10 5 5 5 5 5",
			"5 11 7 0.85 0 0 100", "5 12 8 0.75 0 0 100", "5 13 8 0.75 0 0 100", "5 14 8 0.75 0 0 100",
			"5 15 5 5 5 5 5",
			"5 16 8 0.75 0 0 100", "5 17 8 0.75 0 0 100", "5 18 9 0.75 0 0 100", "5 19 9 0.75 0 0 100",
			"5 20 5 5 5 5 5",
			"5 21 10 0.7 0 0 100", "5 22 10 0.7 0 0 100", "5 23 10 0.7 0 0 100", "5 24 10 0.7 0 0 100",
			"5 25 5 5 5 5 5",
			"5 26 11 0.6 0 0 100", "5 27 11 0.6 0 0 100", "5 28 11 0.6 0 0 100", "5 29 11 0.6 0 0 100", "5 30 11 0.6 0 0 100",
		
	};

	public static String[] getLevel(int sceneId, int levelId) {

		// Position alone selects the row, so rows must stay complete and ordered: scene 2, level 6
		// gives index 35, "2 6 4 0.5 50 50 0". The leading scene and level fields are not checked,
		// and an index past 149 throws.
		return levelString[(sceneId - 1) * 30 + levelId - 1].split(" ");
	}

	public static void getEName() {

		FileHandle file = Gdx.files.internal("data/inf/enameId.txt");
		String str = file.readString();
		String[] s = str.split("\\r\\n|\\n");

		// The first line holds the entry count that sizes both arrays; each later line is "<id>
		// <first>%<second>".
		int num = Integer.parseInt(s[0]);
		eName1 = new String[num];
		eName2 = new String[num];

		int i;
		int index;
		// Data lines are stored by position, so the header count must be at least the number of
		// data lines, and each line needs a '%' or ss[1] throws.
		for (i = 0; i < s.length - 1; i++) {

			index = s[i + 1].indexOf(" ");
			String[] ss = s[i + 1].substring(index + 1).split("%");
			eName1[i] = ss[0];
			eName2[i] = ss[1];
		}
	}

	/**
	 * Each classify of the found element drops by one but never below zero; every classify must
	 * already be a key, or unboxing the null count throws NullPointerException.
	 */
	public void findAPicture(PictureElementButton pbtn) {

		for (int i = 0; i < pbtn.element.types.size(); i++) {
			int classifyId = pbtn.element.types.get(i);
			int count = classifyNum.get(classifyId);
			if (count > 0) {
				classifyNum.put(classifyId, count - 1);
			}
		}
	}

	/**
	 * The reverse of findAPicture; the null checks only print a trace, and unboxing a missing
	 * count still throws NullPointerException.
	 */
	public void addPicture(PictureElementButton pbtn) {

		for (int i = 0; i < pbtn.element.types.size(); i++) {
			int classifyId = pbtn.element.types.get(i);
			if (classifyNum == null) {
				System.out.println(" the classify num is null");
			}
			if (classifyNum.get(classifyId) == null) {
				System.out.println(" the get id is null id=" + classifyId);
			}
			int count = classifyNum.get(classifyId);
			classifyNum.put(classifyId, count + 1);
		}
	}

	/**
	 * Only the per-instance counts are emptied.
	 */
	public void clearClassifyNum() {

		classifyNum.clear();
	}

	/**
	 * init the first data
	 * 
	 * **/
	public void getVSData_first(PlayPanel playPanel) {

		// Versus uses nine classifies in total and a maximum target count of 1. With principles[0]
		// at -1, neither threshold in handleFirst can hold for a draw of 0 or more, so all three
		// slots are filled.
		playPanel.findClassify_allNum = 9;
		playPanel.foundClassify_num = 0;
		int[] principles = new int[3];
		principles[0] = -1;
		principles[1] = 0;
		principles[2] = 100;
		handleFirst(1, playPanel, principles);
	}

	public boolean getVSData_next(PlayPanel playPanel) {

		int[] principles = new int[3];
		// With principles[0] at 0, handleNext's single-target branch is taken only on a draw of 0.
		principles[0] = 0;
		principles[1] = 0;
		principles[2] = 100;
		return handleNext(1, playPanel, principles);
	}

	public void getAloneData_first(int sceneId, int levelId, PlayPanel playPanel) {

		int[] principles = new int[3];
		String[] levelInfo = getLevel(sceneId, levelId);

		playPanel.findClassify_allNum = Integer.parseInt(levelInfo[2]);
		playPanel.foundClassify_num = 0;
		float findRate = Float.parseFloat(levelInfo[3]);
		// For "2 6 4 0.5 50 50 0", the total is 4 and round(4 * 0.5) = 2, so each slot's target
		// count is drawn from 1..2. A product under 0.5 rounds to 0 and is rejected;
		// getFirstFindData catches that.
		int findNum = MathUtils.round(playPanel.findClassify_allNum * findRate);

		if (findNum == 0) {
			throw new IllegalArgumentException("the findNum is not be null");
		}

		principles[0] = Integer.parseInt(levelInfo[4]);
		principles[1] = Integer.parseInt(levelInfo[5]);
		principles[2] = Integer.parseInt(levelInfo[6]);

		handleFirst(findNum, playPanel, principles);
		System.out.println("all num=" + playPanel.findClassify_allNum);

	}

	public boolean getAloneData_next(PlayPanel playPanel) {

		int[] principles = new int[3];
		// Uses the panel's scene, level and total from getAloneData_first, so later draws use the
		// same maximum as the first one.
		String[] levelInfo = getLevel(playPanel.sceneId, playPanel.levelId);

		float findRate = Float.parseFloat(levelInfo[3]);
		int findNum = MathUtils.round(playPanel.findClassify_allNum * findRate);

		if (findNum == 0) {
			throw new IllegalArgumentException("the findNum is not be null");
		}

		principles[0] = Integer.parseInt(levelInfo[4]);
		principles[1] = Integer.parseInt(levelInfo[5]);
		principles[2] = Integer.parseInt(levelInfo[6]);

		return handleNext(findNum, playPanel, principles);

	}

	/**
	 * get the endless data
	 * **/

	public void getEndlessData_first(PlayPanel playPanel) {

		// Resetting the counter restarts the ramp in getEndlessData_next at 1.
		playPanel.endlessFindCount = 0;
		playPanel.findClassify_allNum = 8;
		playPanel.foundClassify_num = 0;

		int[] principles = new int[3];
		principles[0] = -1;
		principles[1] = 0;
		principles[2] = 100;

		// Endless uses eight classifies in total and a maximum target count of 2. As in versus,
		// the -1 threshold makes handleFirst fill all three slots.
		handleFirst(2, playPanel, principles);
	}

	public boolean getEndlessData_next(PlayPanel playPanel) {

		int[] principles = new int[3];
		principles[0] = -1;
		principles[1] = 0;
		principles[2] = 100;
		int findNum;
		// The maximum ramps with each call: the first call uses 1, the second 2, and the ninth and
		// later calls stay at 9.
		playPanel.endlessFindCount++;
		if (playPanel.endlessFindCount <= 9) {
			findNum = playPanel.endlessFindCount;
		} else {
			findNum = 9;
		}

		return handleNext_endless(findNum, playPanel, principles);
	}

	public boolean getNextFindData(PlayPanel playPanel) {

		// A fresh list collects only this call's new answers; it is queued on addFindClassify_s
		// only when non-empty. false comes back only when handleNext reports every classify found,
		// or for an unknown mode.
		playPanel.addFindClassify = new ArrayList<FindAnswer>();
		boolean flag = false;

		switch (playPanel.screen.game.gameMode) {
		case FindSomethingGame.gameMode_alone:

			flag= getAloneData_next(playPanel);
			if (playPanel.addFindClassify.size() > 0) {
				playPanel.addFindClassify_s.add(playPanel.addFindClassify);
			}
			break;
		case FindSomethingGame.gameMode_vs:

			flag=getVSData_next(playPanel);
			if (playPanel.addFindClassify.size() > 0) {
				playPanel.addFindClassify_s.add(playPanel.addFindClassify);
			}
			break;
		case FindSomethingGame.gameMode_endless:

			flag=getEndlessData_next(playPanel);
			if (playPanel.addFindClassify.size() > 0) {
				playPanel.addFindClassify_s.add(playPanel.addFindClassify);
			}
			break;
		default:
			break;
		}
		
		return flag;
	}

	public void getFirstFindData(int sceneId, int levelId, PlayPanel playPanel) {

		// Coin levels return before filling slots or queuing the list. Any alone-mode failure is
		// reported as a Flurry event and swallowed, so a partial or empty list is still queued;
		// unlike getNextFindData, empty lists are queued here.
		playPanel.addFindClassify = new ArrayList<FindAnswer>();
		switch (playPanel.screen.game.gameMode) {
		case FindSomethingGame.gameMode_alone:

			if(playPanel.level_type==PlayPanel.coin_level){
				return;
			}
			
			try{
			getAloneData_first(sceneId, levelId, playPanel);
			}catch(Exception e){
				FlurryAgent.onEvent("get alone date_first error...sceneId="+sceneId+" levelId="+levelId);
			}
			break;
		case FindSomethingGame.gameMode_vs:

			getVSData_first(playPanel);

			break;
		case FindSomethingGame.gameMode_endless:

			getEndlessData_first(playPanel);

			break;
		default:
			break;
		}
		playPanel.addFindClassify_s.add(playPanel.addFindClassify);
	}

	/**
	 * One draw decides all three slots: a draw of p0 or less fills slot 0 only, a draw of p0 + p1
	 * or less fills slots 0 and 1, and anything higher fills all three, with unused slots set to
	 * null. For 60 40, draws 0–60 give one target and 61–100 give two.
	 */
	public void handleFirst(int findNum, PlayPanel playPanel, int[] principles) {

		// MathUtils.random(100) returns 0..100 inclusive.
		int random = MathUtils.random(100);

		for (int i = 0; i < 3; i++) {

			if (random <= principles[0]) {

				if (i == 0) {
					generateFindNum(findNum, playPanel, i);
				} else {
					playPanel.findAnswers[i] = null;
				}

			} else if (random <= principles[1] + principles[0]) {

				if (i == 2) {
					playPanel.findAnswers[i] = null;
				} else {
					generateFindNum(findNum, playPanel, i);
				}

			} else {

				generateFindNum(findNum, playPanel, i);
			}
		}

	}

	/**
	 * No total check and always true: with one empty slot only the lowest empty index is filled,
	 * with two or three every empty slot is filled, and with none nothing changes.
	 */
	public boolean handleNext_endless(int findNum, PlayPanel playPanel, int[] principles) {

		int[] status = new int[3];
		int emptyNum = 0;
		for (int i = 0; i < playPanel.findAnswers.length; i++) {
			if (playPanel.findAnswers[i] == null) {
				status[i] = -1;
				emptyNum++;
			} else {
				status[i] = 1;
			}
		}

		MathUtils.random(100);
		switch (emptyNum) {
		case 1:
			// generate
			for (int i = 0; i < 3; i++) {

				if (status[i] == -1) {
					generateFindNum(findNum, playPanel, i);
					break;
				}
			}
			break;
		case 2:
			for (int i = 0; i < 3; i++) {

				if (status[i] == -1) {
					generateFindNum(findNum, playPanel, i);
				}
			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {

				if (status[i] == -1) {
					generateFindNum(findNum, playPanel, i);
				}
			}
			break;
		case 0:
			break;
		default:
			break;
		}
		return true;
	}

	public boolean handleNext(int findNum, PlayPanel playPanel, int[] principles) {

		// Returning false tells getNextFindData that the level's total has been reached.
		if (playPanel.foundClassify_num == playPanel.findClassify_allNum) {
			return false;
		}

		int[] status = new int[3];
		int emptyNum = 0;
		// clac the empty num
		for (int i = 0; i < playPanel.findAnswers.length; i++) {
			if (playPanel.findAnswers[i] == null) {
				status[i] = -1;
				emptyNum++;
			} else {
				status[i] = 1;
			}
		}
		System.out.println("empty=" + emptyNum);
		// clac the can generate
		int canGenerateNum = playPanel.findClassify_allNum - playPanel.foundClassify_num - (3 - emptyNum);
		if (canGenerateNum <= 0) {
			return true;
		}

		int random = MathUtils.random(100);
		switch (emptyNum) {
		case 1:
			// generate
			for (int i = 0; i < 3; i++) {

				if (status[i] == -1) {
					generateFindNum(findNum, playPanel, i);
					break;
				}
			}
			break;
		// With two empty slots, a draw of p0 or less fills only the first empty one. Otherwise
		// empty slots are filled in index order until canGenerateNum is reached.
		case 2:
			int generateCount = 0;
			for (int i = 0; i < 3; i++) {

				if (generateCount<canGenerateNum) {

					if (random <= principles[0]) {
						if (status[i] == -1) {
							generateFindNum(findNum, playPanel, i);
							break;
						}
					} else {

						if (status[i] == -1) {
							generateFindNum(findNum, playPanel, i);
							generateCount++;
						}
					}
				}
			}
			break;
		case 3:

			// With all three empty, the draw picks one, two or three slots as in handleFirst,
			// capped by canGenerateNum. A total of 4 with 2 found gives a cap of 2, so under 0 0
			// 100 slots 0 and 1 fill and the cap returns at slot 2.
			generateCount = 0;
			for (int i = 0; i < 3; i++) {

				if (generateCount<canGenerateNum) {
					if (random <= principles[0]) {
						if (status[i] == -1) {
							generateFindNum(findNum, playPanel, i);
							break;
						}
					} else if (random <= principles[1] + principles[0]) {
						if (status[i] == -1) {
							generateFindNum(findNum, playPanel, i);
							generateCount++;
						}
						// Stopping after slot 1 keeps the middle band to at most two targets.
						if (i == 1) {
							break;
						}
					} else {
						if (status[i] == -1) {
							generateFindNum(findNum, playPanel, i);
							generateCount++;
						}
					}
				}else{
					
					return true;
				}
			}
			break;

		default:
			break;
		}
		return true;
	}

	public void generateFindNum(int findNum, PlayPanel playPanel, int index) {

		// The target count is drawn from 1..findNum, so a maximum of 3 can yield 1, 2 or 3.
		findNum = MathUtils.random(1, findNum);
		System.out.println("find num==" + findNum);
		int[] target = getContentTarget(findNum, playPanel);
		playPanel.findAnswers[index] = new FindAnswer(index, target[0], target[1]);
		// Recording the classify keeps it from being picked for another slot until
		// getContentTarget clears the record.
		playPanel.alreadyFindClassify.add(target[0]);
		playPanel.addFindClassify.add(playPanel.findAnswers[index]);
	}

	public int[] getContentTarget(int findNum, PlayPanel playPanel) {

		// Steps the count down until some classify qualifies. With a count of 3 and remaining
		// counts {a: 2, b: 5}, b is chosen at 3 if not yet found; if only a is available, the
		// result is {a, 2}, so the slot asks for fewer pictures.
		int find = findNum;
		int classifyId = -1;
		int[] arr = new int[2];
		while (find > 0) {
			classifyId = getContentClassifyId(find, playPanel);
			if (classifyId > -1) {
				arr[0] = classifyId;
				arr[1] = find;
				break;
			}
			find--;
		}

		// If no unused classify has even one element, the used list is cleared and the search
		// reruns from the original count, so ids can repeat. With nothing used to clear, no
		// classify has any element left and {0, 0} comes back.
		if (find == 0 && playPanel.alreadyFindClassify.size() > 0) {

			playPanel.alreadyFindClassify.clear();
			arr = getContentTarget(findNum, playPanel);
			System.out.println("all classify is founded!");
		}

		return arr;
	}

	public int getContentClassifyId(int findNum, PlayPanel playPanel) {

		// Candidates are classifies for which isAlreadyFound is false and at least findNum
		// pictures remain; -1 means none qualified.
		ArrayList<Integer> classifyIds = new ArrayList<Integer>();
		Iterator<Integer> iterator = classifyNum.keySet().iterator();
		int classifyId;
		while (iterator.hasNext()) {
			classifyId = iterator.next();
			int num = classifyNum.get(classifyId);
			if (!playPanel.isAlreadyFound(classifyId) && num >= findNum) {
				classifyIds.add(classifyId);
			}
		}

		if (classifyIds.size() > 0) {
			// random(size - 1) yields 0..size - 1 inclusive, so each candidate is equally likely.
			int random = MathUtils.random(classifyIds.size() - 1);
			return classifyIds.get(random);
		}
		return -1;
	}
	
	/**
	 * deprecate code
	 * ***/
	public void getFirstFindData_old(int sceneId, int levelId, PlayPanel playPanel) {

		// Fills only slot 0 and sets every findNum entry to the same target count; the row is
		// picked by levelId alone.
		System.out.println("sceneId==" + sceneId + " levelId=" + levelId);

		int levelIndex = 0;
		String[] info = levelString[levelId + levelIndex - 1].split(" ");
		playPanel.findClassify_allNum = Integer.parseInt(info[2]);
		playPanel.foundClassify_num = 0;
		float rate = Float.parseFloat(info[3]);
		// The product is truncated, then 1 is added: a total of 4 at rate 0.5 gives 2 + 1 = 3.
		int findTargetNum = (int) (playPanel.findClassify_allNum * rate) + 1;

		for (int i = 0; i < playPanel.findNum.length; i++) {

			playPanel.findNum[i] = findTargetNum;
		}

		for (int i = 0; i < 3; i++) {

			if (i == 0) {
				ArrayList<Integer> classifyId = findContentNumClassify(playPanel,i);
				int rem = MathUtils.random(classifyId.size() - 1);
				playPanel.findAnswers[i] = new FindAnswer(i, classifyId.get(rem), playPanel.findNum[i]);
				playPanel.alreadyFindClassify.add(classifyId.get(rem));
			} else {
				playPanel.findAnswers[i] = null;
			}

		}
	}

	public ArrayList<Integer> findContentNumClassify(PlayPanel playPanel,int index) {

		// Groups unfound classifies by remaining count and tracks the smallest and largest count.
		// It returns the ids with exactly findNum[index], otherwise the nearest larger count,
		// otherwise the nearest smaller one; the result is null when nothing is unfound.
		int count = 0;
		int num = 0;
		int minNum = 0;
		int maxNum = 0;
		HashMap<Integer, ArrayList<Integer>> map = new HashMap<Integer, ArrayList<Integer>>();
		Iterator<Integer> iterator = classifyNum.keySet().iterator();
		while (iterator.hasNext()) {
			int id = iterator.next();
			num = classifyNum.get(id);
			if (!playPanel.isAlreadyFound(id)) {

				// the first unfound classify sets both bounds
				if (count == 0) {
					minNum = num;
					maxNum = minNum;
				}
				count++;

				if (num < minNum) {
					minNum = num;
				}

				if (num > maxNum) {
					maxNum = num;
				}

				// put to the map
				if (map.containsKey(num)) {
					ArrayList<Integer> temp = map.get(num);
					temp.add(id);
					map.put(num, temp);

				} else {
					ArrayList<Integer> temp = new ArrayList<Integer>();
					temp.add(id);
					map.put(num, temp);
				}
			}
		}

		ArrayList<Integer> classifyIds_final = map.get(playPanel.findNum[index]);
		if (classifyIds_final == null) {
			num = playPanel.findNum[index];

			// A larger count is accepted without changing findNum[index]: with counts {2, 5} and a
			// target of 3, the ids at 5 are returned while the target stays 3.
			while (++num <= maxNum) {

				classifyIds_final = map.get(num);
				if (classifyIds_final != null) {

					return classifyIds_final;
				}
			}

			// A smaller count lowers findNum[index] to match: with counts {1, 2} and a target of
			// 3, the ids at 2 come back and the target becomes 2.
			num = playPanel.findNum[index] + 1;
			while (num >= minNum) {

				classifyIds_final = map.get(num);
				if (classifyIds_final != null) {

					playPanel.findNum[index] = num;
					return classifyIds_final;
				}
				num--;
			}
		}

		return classifyIds_final;
	}


	public boolean getNextFindData_old(PlayPanel playPanel) {

		// false means the total has been reached, as in handleNext.
		if (playPanel.foundClassify_num == playPanel.findClassify_allNum) {
			return false;
		}

		int[] status = new int[3];

		int n = 0;
		// Only the first two slots are examined, so status[2] stays 0 and n is at most 2.
		for (int i = 0; i < playPanel.findAnswers.length - 1; i++) {
			if (playPanel.findAnswers[i] == null) {
				status[i] = -1;
				n++;
			} else {
				status[i] = 1;
			}
		}
		int can_generate_num = playPanel.findClassify_allNum - playPanel.foundClassify_num;
		MathUtils.random(10);
		switch (n) {
		case 1:

			// With one empty slot, one is filled only while more than one classify remains to be
			// found.
			for (int i = 0; i < 3 && 2 - n < can_generate_num; i++) {

				if (status[i] == -1) {
					ArrayList<Integer> classifyIds = findContentNumClassify(playPanel,i);
					int rem = MathUtils.random(classifyIds.size() - 1);
					playPanel.findAnswers[i] = new FindAnswer(i, classifyIds.get(rem), playPanel.findNum[i]);
					playPanel.alreadyFindClassify.add(classifyIds.get(rem));
					break;
				}
			}

			break;
		case 2:
			int count = 0;

			// With both of the first two slots empty, they are filled in order until
			// can_generate_num answers exist.
			for (int i = 0; i < 2; i++) {
				if (count >= can_generate_num) {
					break;
				}
				if (status[i] == -1) {
					ArrayList<Integer> classifyIds = findContentNumClassify(playPanel,i);
					int rem = MathUtils.random(classifyIds.size() - 1);
					playPanel.findAnswers[i] = new FindAnswer(i, classifyIds.get(rem), playPanel.findNum[i]);
					playPanel.alreadyFindClassify.add(classifyIds.get(rem));
					count++;
				}
			}
			break;
		case 3:
			System.out.println("case 33........");
			break;
		default:
			break;
		}
		return true;
	}
}
