/*
 * Tracks one MissInfo per unordered pair from 1 to 12, C(12,2) = 66. A pair is flagged when the
 * first two drawn numbers are its two values in either order. The list is static, shared by all
 * callers and built lazily.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment3 extends MissFragment {
	private static final int NUMBER_COUNT = 2;
	/**
	 * Equals the number of pairs held in the list.
	 */
	private static final double MISS_AVERAGE = 66;
	private static ArrayList<MissInfo> sMissInfos = null;
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int i = 0; i < 12; i++) {
				for (int j = i + 1; j < 12; j++) {
					MissInfo missInfo = new MissInfo();
					missInfo.setN(0, i + 1);
					missInfo.setN(1, j + 1);
					sMissInfos.add(missInfo);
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
		// Walks the same i<j order as initMissInfos so the running index lines up: (1,2) is entry
		// 0, (1,12) entry 10, (2,3) entry 11.
		int miss = 0;
		for (int i = 0; i < 12; i++) {
			for (int j = i + 1; j < 12; j++) {
				setInfo(sMissInfos.get(miss++), lottery.getPeriod(), 
						((lottery.getN(0) == (i + 1)) && (lottery.getN(1) == (j + 1))) || ((lottery.getN(1) == (i + 1)) && (lottery.getN(0) == (j + 1))));
			}
		}
	}
	
	/**
	 * Needs at least five sorted entries; each group reads s0,s1-max-info0, and groups are joined
	 * with a dash.
	 */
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
