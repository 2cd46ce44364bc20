/*
 * Tracks one MissInfo per unordered triple from 1 to 12, C(12,3) = 220. A triple is flagged when
 * the first three drawn numbers are its values in any order. The static list is built once in
 * ascending order and then updated per draw, saved, loaded and reported. getMissAverage supplies a
 * constant equal to the list size.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment5 extends MissFragment {
	private static final int NUMBER_COUNT = 3;
	private static final double MISS_AVERAGE = 220;
	private static ArrayList<MissInfo> sMissInfos = null;
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int i = 0; i < 12; i++) {
				for (int j = i + 1; j < 12; j++) {
					for (int k = j + 1; k < 12; k++) {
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
		// Advances in lockstep with the i<j<k order of initMissInfos: the 55 triples starting with
		// 1 come first, so (2,3,4) is entry 55.
		int miss = 0;
		for (int i = 0; i < 12; i++) {
			for (int j = i + 1; j < 12; j++) {
				for (int k = j + 1; k < 12; k++) {
					// hit when the first three drawn numbers are this set in any order
					setInfo(sMissInfos.get(miss++), lottery.getPeriod(), 
							((lottery.getN(0) == i + 1) && (lottery.getN(1) == j + 1) && (lottery.getN(2) == k + 1))
							|| ((lottery.getN(0) == i + 1) && (lottery.getN(2) == j + 1) && (lottery.getN(1) == k + 1))
							|| ((lottery.getN(1) == i + 1) && (lottery.getN(0) == j + 1) && (lottery.getN(2) == k + 1))
							|| ((lottery.getN(1) == i + 1) && (lottery.getN(2) == j + 1) && (lottery.getN(0) == k + 1))
							|| ((lottery.getN(2) == i + 1) && (lottery.getN(0) == j + 1) && (lottery.getN(1) == k + 1))
							|| ((lottery.getN(2) == i + 1) && (lottery.getN(1) == j + 1) && (lottery.getN(0) == k + 1))
							);
				}
			}
		}
	}
	
	protected double getMissAverage() {
		return MISS_AVERAGE;
	}
	
	/**
	 * Reads five entries without building the list, so an earlier init, load or add is required.
	 * Each group reads s0,s1,s2-max-info0 and groups are joined with a dash, so a parser must
	 * count fields rather than split on dashes alone.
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
