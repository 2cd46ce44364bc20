/*
 * Tracks the miss count of each single number from 1 to 12 in one static list shared by all
 * callers. initMissInfos builds the list on first use, addMissInfo updates it for each draw, and
 * getMiss reports the five numbers that have been missing longest.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment1 extends MissFragment {

	private static ArrayList<MissInfo> sMissInfos = null;
	private static final int NUMBER_COUNT = 1;

	private static final double MISS_AVERAGE = 12;
	
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			
			for (int i = 0; i < 12; i++) {
					MissInfo missInfo = new MissInfo();
					missInfo.setN(0, i + 1);
					sMissInfos.add(missInfo);
			}
		}
	}
	
	public static int getMax() {
		return MissFragment.getMax(sMissInfos);
	}
	
	public static int getCount() {
		return sMissInfos == null ? 0 : sMissInfos.size();
	}

	
	public static int saveToArray(int pos, int[] buf) {
		return saveToArray(pos, buf, sMissInfos);
	}

	public static int loadFromArray(int pos, int[] buf) {
		initMissInfos();
		return loadFromArray(pos, buf, sMissInfos);		
	}
	
	/**
	 * A number counts as drawn only when it equals the draw's first number, l.getN(0).
	 */
	public static void addMissInfo(Lottery l) {
		initMissInfos();
		
		for (int i  = 0; i < 12; i++ ) {
			MissFragment.setInfo(sMissInfos.get(i), l.getPeriod(), l.getN(0) == i + 1);
		}
	}
	

	
	/**
	 * The list must already be built and hold at least five entries. Each part is the number's
	 * text, its longest streak and its current miss count, joined by "-".
	 */
	public static String getMiss() {
		ArrayList<MissInfo> missInfos = getSortMiss(sMissInfos);
		
		String s = "";
		
		for (int i = 0; i < 5; i++) {
			if (i > 0) s += "-";
			
			for (int j = 0; j < NUMBER_COUNT; j++) {
				if (j == 0) s += missInfos.get(i).getS(j) + "-";
				else s += missInfos.get(i).getS(j) + ",";
			}
			
			s += missInfos.get(i).getMax() + "-" + missInfos.get(i).getInfos()[0];
		}
		

		return s;
	}
	
	
}
