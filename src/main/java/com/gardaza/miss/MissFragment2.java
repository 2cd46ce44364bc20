/*
 * Tracks one MissInfo per ordered pair of distinct numbers from 1 to 12, 12 × 11 = 132 in all. A
 * pair is flagged only when it equals the first two drawn numbers in that order. The static list
 * is built once and then updated, saved, loaded and reported through the base-class helpers.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment2 extends MissFragment {
	private static ArrayList<MissInfo> sMissInfos = null;
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int i = 0; i < 12; i++) {
				for (int j = 0; j < 12; j++) {
					if (i != j) {
						MissInfo missInfo = new MissInfo();
						missInfo.setN(0, i + 1);
						missInfo.setN(1, j + 1);
						sMissInfos.add(missInfo);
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
		// The running index relies on these loops matching initMissInfos exactly, e.g. (2,1) is
		// entry 11 after (1,2)..(1,12); changing either loop shape alone attaches flags to the
		// wrong pairs.
		int miss = 0;
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 12; j++) {
				if (i != j) {
					setInfo(sMissInfos.get(miss++), lottery.getPeriod(), 
							(lottery.getN(0) == (i + 1)) && (lottery.getN(1) == (j + 1)));
				}
			}
		}
	}
	
	public static String getMiss() {
		String ret = "";
		ArrayList<MissInfo> missInfos = getSortMiss(sMissInfos);
		final int NUMBER_COUNT = 2;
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
