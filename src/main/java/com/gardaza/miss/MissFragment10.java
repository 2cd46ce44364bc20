/*
 * Tracks the miss count of every combination of six numbers out of 1 to 12, in one static list
 * built on first use. Each draw updates every combination, and getMiss lists the five combinations
 * that have been missing longest.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment10 extends MissFragment {

	private static ArrayList<MissInfo> sMissInfos = null;
	private static final int NUMBER_COUNT = 6;

	/**
	 * The integer arithmetic gives 665280 / 720 = 924, the same as the number of combinations
	 * built below.
	 */
	private static final double MISS_AVERAGE = 12 * 11 * 10 * 9 * 8 * 7 / (1*2*3*4*5*6);
	
	
	/**
	 * The nested loops keep i1 < i2 < ... < i6, so each combination is built exactly once, in
	 * ascending lexicographic order, for 924 entries in all; saved arrays depend on this order.
	 */
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			
		 	for (int i1 = 0; i1 < 12; i1++) {
		 		for (int i2 = i1 + 1; i2 < 12; i2++) {
		 			for (int i3 = i2 + 1; i3 < 12; i3++) {
		 				for (int i4 = i3 + 1; i4 < 12; i4++) {
		 					for (int i5 = i4 + 1; i5 < 12; i5++) {
		 						for (int i6 = i5 + 1; i6 < 12; i6++) {
									MissInfo missInfo = new MissInfo();
									missInfo.setN(0, i1 + 1);
									missInfo.setN(1, i2 + 1);
									missInfo.setN(2, i3 + 1);
									missInfo.setN(3, i4 + 1);
									missInfo.setN(4, i5 + 1);
									missInfo.setN(5, i6 + 1);
									sMissInfos.add(missInfo);
		 						}
		 					}
		 				}
		 			}
		 		}
			}
		}
	}
	
	public static int getMax() {
		return MissFragment.getMax(sMissInfos);
	}

	public static int getCount() {
		return sMissInfos == null ? 0 : sMissInfos.size();
	}

	
	/**
	 * With 924 entries this writes 924 × 41 = 37884 ints, so buf needs that much room after pos.
	 */
	public static int saveToArray(int pos, int[] buf) {
		return saveToArray(pos, buf, sMissInfos);
	}
	

	public static int loadFromArray(int pos, int[] buf) {
		initMissInfos();
		return loadFromArray(pos, buf, sMissInfos);		
	}

	
	public static void addMissInfo(Lottery l) {
		initMissInfos();
		
		for (int i  = 0; i < sMissInfos.size(); i++ ) {
			// A combination counts as drawn when the draw's contains check against its six numbers
			// returns true.
			MissFragment.setInfo(sMissInfos.get(i), l.getPeriod(), l.contains(NUMBER_COUNT, sMissInfos.get(i).getN()));			
		}
	}


	
	public static String getMiss() {
		ArrayList<MissInfo> missInfos = getSortMiss(sMissInfos);
		
		String s = "";

		for (int i = 0; i < 5; i++) {
			if (i > 0) s += "-";
			
			for (int j = 0; j < NUMBER_COUNT; j++) {
				// The six number strings are joined by commas, and the last one is followed by "-"
				// before the longest streak and the current miss count.
				if (j == NUMBER_COUNT - 1) s += missInfos.get(i).getS(j) + "-";
				else s += missInfos.get(i).getS(j) + ",";
			}
			s += missInfos.get(i).getMax() + "-" + missInfos.get(i).getInfos()[0];
		}
		
		return s;
	}
	
}
