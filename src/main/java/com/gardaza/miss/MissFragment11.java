/*
 * Keeps one MissInfo per 7-number set from 1 to 12, C(12,7) = 792 in all, in a static list built
 * once on first use. addMissInfo feeds each drawn Lottery's period and a per-set boolean into
 * setInfo. saveToArray and loadFromArray hand the list and an int buffer to the base-class
 * helpers, and getMiss formats the first five entries of the sorted list.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment11 extends MissFragment {
	private static ArrayList<MissInfo> sMissInfos = null;
	
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			// Each index starts one above the one before, so each set appears once in ascending
			// order, from 1..7 first to 6..12 last.
			for (int i0 = 0; i0 < 12; i0++) {
				for (int i1 = i0 + 1; i1 < 12; i1++) {
					for (int i2 = i1 + 1; i2 < 12; i2++) {
						for (int i3 = i2 + 1; i3 < 12; i3++) {
							for (int i4 = i3 + 1; i4 < 12; i4++) {
								for (int i5 = i4 + 1; i5 < 12; i5++) {
									for (int i6 = i5 + 1; i6 < 12; i6++) {
										MissInfo missInfo = new MissInfo();
										missInfo.setN(0, i0 + 1);
										missInfo.setN(1, i1 + 1);
										missInfo.setN(2, i2 + 1);
										missInfo.setN(3, i3 + 1);
										missInfo.setN(4, i4 + 1);
										missInfo.setN(5, i5 + 1);
										missInfo.setN(6, i6 + 1);
										sMissInfos.add(missInfo);
									}
								}
							}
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
		// The boolean comes from Lottery.contains with the entry's own numbers, so this loop does
		// not depend on list order.
		for (int miss = 0; miss < sMissInfos.size(); miss++) {
			setInfo(sMissInfos.get(miss), lottery.getPeriod(), 
					lottery.contains(7, sMissInfos.get(miss).getN()));
		}
	}
	
	public static String getMiss() {
		String ret = "";
		ArrayList<MissInfo> missInfos = getSortMiss(sMissInfos);
		final int NUMBER_COUNT = 7;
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
