/*
 * Tracks, for each number or group of numbers, how many draw periods in a row it has been absent
 * (its miss count). It also keeps a short history of finished streaks, the longest streak seen,
 * and a ranked list of the ten longest streaks. Subclasses build a list of MissInfo entries, pass
 * each draw to every entry through setInfo, and store the lists as flat int arrays with
 * saveToArray and loadFromArray, which must see the entries in the same order. getSortMiss ranks
 * the entries by current miss count for display.
 */
package com.gardaza.miss;

import com.gardaza.others.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class MissFragment {
	
	/**
	 * State of one entry: mN holds its numbers and mNumbers flags which of the twelve numbers it
	 * contains. mInfos[0] is the current miss count, mInfos[1..9] are the latest finished streaks,
	 * and mPeriods holds the periods in which those streaks ended.
	 */
	protected static class MissInfo {
		private boolean mShowChart = false;
		private int[] mN;
		private int[] mInfos;
		private int[] mPeriods;
		private int[] mNumbers;
		private int[] mMaxValues;
		private int[] mMaxPeriods;
		private int   mMax;
		private int   mMaxListMin;
		
		
		MissInfo() {
			mN        = new int[8]; 
			mInfos    = new int[10];
			mPeriods  = new int[10];
			mNumbers  = new int[12];
			mMaxValues   = new int[10];
			mMaxPeriods  = new int[10];
			mMax      = 0;
			mMaxListMin = 0;
		}
		
		public String getS(int i) {
			return Common.NUMBER_STRING[mN[i]];
		}
		
		public boolean isShowChart() {
			return mShowChart;
		}
		
		public void setShowChart(boolean showChart) {
			mShowChart = showChart;
		}		
		
		/**
		 * n must be 1 to 12 because it also sets the flag at mNumbers[n - 1], and i must be below
		 * 8.
		 */
		public void setN(int i, int n) {
			mN[i] = n;
			mNumbers[n - 1] = 1;
		}
		
		public int[] getInfos() {
			return mInfos;
		}

		public int[] getPeriods() {
			return mPeriods;
		}
		
		public int[] getMaxValues() {
			return mMaxValues;
		}
		
		public int[] getMaxPeriods() {
			return mMaxPeriods;
		}
		
		public int[] getN() {
			return mN;
		}

		public int[] getNumbers() {
			return mNumbers;
		}

		public int getMax() {
			return mMax;
		}

		public int getMaxListMin() {
			return mMaxListMin;
		}
		
		public void setMaxListMin(int maxListMin) {
			this.mMaxListMin = maxListMin;
		}

		public void setMax(int max) {
			mMax = max;
		}
		
		/**
		 * Keeps mMaxValues sorted ascending and treats zeros as empty slots, so a zero streak is
		 * never stored; once all ten slots are filled, each new value pushes out the smallest one.
		 */
		public void addMax(int val, int period) {
			int i = 0;
			for (; i< 10; i++) {
				if (mMaxValues[i] == 0) {
					 mMaxValues[i] = val;
					 mMaxPeriods[i] = period;
					 return;
				}
				
				// i stops at the first stored value larger than val, or reaches 10 when val is at
				// least every stored value.
				if (val < mMaxValues[i]) break;
			}
			
			// The list is full and val is the largest, so every entry shifts left, the smallest is
			// dropped, and val goes into the last slot.
			if (i >= 10) {
				for (i = 0; i < 9; i++) {
					mMaxValues[i] = mMaxValues[i+1];
					mMaxPeriods[i] = mMaxPeriods[i+1];
				}
				mMaxValues[9] = val;
				mMaxPeriods[9] = period;
				this.mMaxListMin = mMaxValues[0];
			} else {
				// A slot is still free, so the tail shifts right and val is inserted at i, which
				// keeps the order ascending.
				if (mMaxValues[9] == 0) {
					for (int k = 9; k > i; k--) {
						mMaxValues[k] = mMaxValues[k - 1];
						mMaxPeriods[k] = mMaxPeriods[k - 1];
					} 
					
					mMaxValues[i] = val;
					mMaxPeriods[i] = period;			
				} else {
					// The list is full, so slot 0 is dropped by shifting the values below i left,
					// and val goes just below the first larger value; for example, [3,5,7,...]
					// with val 6 gives i = 2 and a list that starts [5,6,7,...].
					for (int k = 0; k < i - 1; k++) {
						mMaxValues[k] = mMaxValues[k + 1];
						mMaxPeriods[k] = mMaxPeriods[k + 1];
					} 
					
					// i is 0 only when val is below the smallest value; setInfo avoids this on a
					// full list because it passes only values above mMaxListMin.
					if (i == 0) {
						mMaxValues[0] = val;
						mMaxPeriods[0] = period;						
					} else {
						mMaxValues[i - 1] = val;
						mMaxPeriods[i - 1] = period;						
					}
				}
			}
			
			if (mMaxValues[9] != 0) this.mMaxListMin = mMaxValues[0];
		}
	}
	
	/**
	 * Returns the largest current miss count among the entries, 0 for an empty list and -1 for
	 * null.
	 */
	protected static int getMax(ArrayList<MissInfo> missInfos) {
		if (missInfos == null) return -1;
		int max = 0;
		for (int i = 0; i < missInfos.size(); i++) {
			if (missInfos.get(i).getInfos()[0] > max) {
				max = missInfos.get(i).getInfos()[0];
			}
		}
				
		return max;
	}
	
	/**
	 * Writes 41 ints per entry starting at pos: ten groups of (streak, period, top value, top
	 * period), then the longest streak. It returns the position just past the last entry, so 12
	 * entries take 492 ints; the entry's numbers are not written.
	 */
	protected static int saveToArray(int pos, int[] buf, ArrayList<MissInfo> missInfos) {
		for(int i = 0 ; i < missInfos.size() ; i++) {
			for (int j = 0; j < 10; j++) {
				buf[pos + i * 41 + j * 4] = missInfos.get(i).getInfos()[j];
				buf[pos + i * 41 + j * 4 + 1] = missInfos.get(i).getPeriods()[j];				
				buf[pos + i * 41 + j * 4 + 2] = missInfos.get(i).getMaxValues()[j];
				buf[pos + i * 41 + j * 4 + 3] = missInfos.get(i).getMaxPeriods()[j];				
			}
			buf[pos + i * 41 + 40] = missInfos.get(i).getMax();		
		}
		return pos + missInfos.size() * 41;
	}
	
	/**
	 * Reads the layout written by saveToArray back into entries that are already built in the same
	 * order; array must hold at least pos + 41 × size ints.
	 */
	protected static int loadFromArray(int pos, int[] array, ArrayList<MissInfo> missInfos) {
		for(int i = 0 ; i < missInfos.size() ; i++) {
			for (int j = 0; j < 10; j++) {
				missInfos.get(i).getInfos()[j] = array[pos + i * 41 + j * 4];
				missInfos.get(i).getPeriods()[j] = array[pos + i * 41 + j * 4 + 1];
				missInfos.get(i).getMaxValues()[j] = array[pos + i * 41 + j * 4 + 2];
				missInfos.get(i).getMaxPeriods()[j] = array[pos + i * 41 + j * 4 + 3];				
			}
			missInfos.get(i).setMax(array[pos + i * 41 + 40]);
			// As in addMax, the smallest entry is the threshold only once all ten slots are filled.
			missInfos.get(i).setMaxListMin(missInfos.get(i).getMaxValues()[9] != 0 ? missInfos.get(i).getMaxValues()[0] : 0);
		}
		return pos + missInfos.size() * 41;
	}
	
	/**
	 * exist means the entry's numbers came up in this period. The streak that just ended is
	 * offered to the top-ten list and to the record, the history shifts down, and the count
	 * restarts at 0; if exist is false, the count grows by one.
	 */
	protected static void setInfo(MissInfo missInfo, int period, boolean exist) {
		if (exist) {
			if (missInfo.getInfos()[0] > missInfo.getMaxListMin()) 
				missInfo.addMax(missInfo.getInfos()[0], period);

			if (missInfo.getInfos()[0] > missInfo.getMax()) 
				missInfo.setMax(missInfo.getInfos()[0]);
			
			for (int i = 9; i >= 1; i--) {
				missInfo.getInfos()[i] = missInfo.getInfos()[i - 1];
				missInfo.getPeriods()[i] = missInfo.getPeriods()[i - 1];
			}
			missInfo.getInfos()[0] = 0;
			// After the shift, index 1 holds the streak that just ended, so the period it ended in
			// is stored at the same index.
			missInfo.getPeriods()[1] = period;
		} else missInfo.getInfos()[0] ++;
	}

	/**
	 * Sorts a shallow copy, so the caller's list keeps its order while the MissInfo objects are
	 * shared. Entries run from largest current miss count to smallest, and because
	 * Collections.sort is stable, equal counts keep their original order.
	 */
	public static ArrayList<MissInfo> getSortMiss(ArrayList<MissInfo> missInfos) {
		ArrayList<MissInfo> missInfos2 = (ArrayList<MissInfo>) missInfos.clone();
		try {  
		    Collections.sort(missInfos2, new Comparator<MissInfo>() {  
			@Override  
			public int compare(MissInfo arg0, MissInfo arg1) {  
				int ret = 0;  
				try {  
					Integer p0 = arg0.getInfos()[0];  
					Integer p1 = arg1.getInfos()[0];  
				    ret = p1.compareTo(p0);  
				} catch (Exception e) {  
				}  
				return ret;  
			}  
		    });  
		} catch (Exception e) {}
		
		return missInfos2;
	}	

	
}
