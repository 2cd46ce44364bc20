/*
 * Keeps a miss record for every four-number combination of the numbers 1 to 12, held in one static
 * list that all methods share. initMissInfos builds the list once. addMissInfo passes each draw to
 * every combination. saveToArray and loadFromArray move the list's state to and from an int array.
 * getMiss reports the top five entries of the sorted list as text.
 */
package com.gardaza.miss;

import com.gardaza.k12.Lottery;

import java.util.ArrayList;

public class MissFragment8 extends MissFragment{
	
	/**
	 * Equals the number of four-number combinations of 12 numbers: C(12,4) = 495.
	 */
	private final static double MISS_AVERAGE = 495.0;
	private final static int NUMBER_COUNT = 4;
	// 所有四码组合的遗漏信息
	private static ArrayList<MissInfo> sMissInfos = null;
	
	/**
	 * 初始化遗漏
	 */
	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			// Strictly increasing indices give each combination exactly once, in ascending order
			// (1,2,3,4 first, then 1,2,3,5), 495 entries in all.
			for (int i = 0; i < 12; ++i) {
				for (int j = i + 1; j < 12; ++j) {
					for (int k = j + 1; k < 12; ++k) {
						for (int l = k + 1; l < 12; ++l) {
							MissInfo missInfo = new MissInfo();
							missInfo.setN(0, i + 1);
							missInfo.setN(1, j + 1);
							missInfo.setN(2, k + 1);
							missInfo.setN(3, l + 1);
							sMissInfos.add(missInfo);
						}
					}
				}
			}
		}
	}
	
	public static int getMax(){
		return getMax(sMissInfos);
	}
	public static int getCount(){
		// Returns 0 before initialization and 495 after.
		return sMissInfos == null? 0 : sMissInfos.size();
	}
	
	public static int saveToArray(int offset, int[] array){
		return saveToArray(offset, array, sMissInfos);
	}
	
	public static int loadFromArray(int offset, int[] array){
		// Builds the list first, so the values read from the array have entries to fill.
		initMissInfos();
		return loadFromArray(offset, array, sMissInfos);
	}
	
	/**
	 * 统计遗漏
	 */
	public static void addMissInfo(Lottery lottery) {
		initMissInfos();
		for (int i = 0; i < sMissInfos.size(); ++i){
			// Each combination gets the draw's period and the result of the draw's contains check
			// on that combination's four numbers.
			setInfo(sMissInfos.get(i),lottery.getPeriod(),lottery.contains(NUMBER_COUNT, sMissInfos.get(i).getN()));
		}
	}
	
	protected double getMissAverage() {
		return MISS_AVERAGE;
	}
	
	public static String getMiss() {
		ArrayList<MissInfo> sortMisss = getSortMiss(sMissInfos);
		String miss = "";
		// Needs at least five entries in the sorted list. Each entry becomes its four getS values
		// joined by commas, then its getMax and getInfos()[0], separated by "-". The entries are
		// then joined by "-".
		for (int i = 0; i < 5; ++i) {
			if (i > 0)
				miss += "-";
			for (int j = 0; j < NUMBER_COUNT; ++j) {
				if (j == NUMBER_COUNT - 1)
					miss += sortMisss.get(i).getS(j) + "-";
				else
					miss += sortMisss.get(i).getS(j) + ",";
			}
			miss += sortMisss.get(i).getMax() + "-" + sortMisss.get(i).getInfos()[0];
		}
		return miss;
	}
	
}
