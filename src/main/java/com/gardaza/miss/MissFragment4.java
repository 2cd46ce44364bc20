/*
 * Tracks one MissInfo per ordered triple of distinct numbers from 1 to 12, 12 × 11 × 10 = 1320. A
 * triple is flagged only when the first three drawn numbers match it position by position. The
 * static list is built once, then updated per draw, saved, loaded and reported through base-class
 * helpers.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment4 extends MissFragment {
	private static final int NUMBER_COUNT = 3;
	/**
	 * Matches the 1320 entries and is what getMissAverage returns.
	 */
	private static final double MISS_AVERAGE = 1320;
	private static ArrayList<MissInfo> sMissInfos = null;
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int i = 0; i < 12; i++) {
				for (int j = 0; j < 12; j++) {
					for (int k = 0; k < 12; k++) {
						if (i != j && j != k && i != k) {
							MissInfo missInfo = new MissInfo();
							missInfo.setN(0, i + 1);
							missInfo.setN(1, j + 1);
							missInfo.setN(2, k + 1);
							sMissInfos.add(missInfo);
						}
					}
				}
			}
		}
	}
	
	public static int getMax() {
		return getMax(sMissInfos);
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
	
	public static void addMissInfo(Lottery lottery) {
		initMissInfos();
		// The running index follows the same loop order and distinctness test as initMissInfos,
		// e.g. (1,2,3) is entry 0 and (2,1,3) entry 110, so both loops must change together.
		int miss = 0;
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 12; j++) {
				for (int k = 0; k < 12; k++) {
					if (i != j && j != k && i != k) {
						setInfo(sMissInfos.get(miss++), lottery.getPeriod(), 
								(lottery.getN(0) == (i + 1)) && (lottery.getN(1) == (j + 1)) && (lottery.getN(2) == (k + 1)));
					}
				}
			}
		}
	}
	
	protected double getMissAverage() {
		return MISS_AVERAGE;
	}
	
	public static String getMiss() {
		String ret = "";
		ArrayList<MissInfo> missInfos = getSortMiss(sMissInfos);
		for(int i = 0; i < 5; i++) {
			if (i > 0) {
				ret += "-";
			}
			for (int j = 0; j < NUMBER_COUNT; j++) {
				if (j == NUMBER_COUNT - 1) {
					ret += missInfos.get(i).getS(j) + "-";
				}
				else {
					ret += missInfos.get(i).getS(j) + ",";
				}
			}
			ret += (missInfos.get(i).getMax() + "-" + missInfos.get(i).getInfos()[0]);
		}
		return ret;
	}
}
