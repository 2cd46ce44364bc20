/*
 * Shared streak bookkeeping for chart statistics. Subclasses own their arrays and feed them into
 * countData one draw at a time. clearMissInfo zeroes the arrays before a new pass.
 */
package com.gardaza.chart;

import com.gardaza.k12.Lottery;

public abstract class ChartFragment {
    protected abstract int getMissInfoId();

    protected abstract int getMissInfoCount();

    protected abstract int[] getTotalCountList();

    protected abstract int[] getMaxMissList();

    protected abstract int[] getMaxAppearList();

    // Updates the statistics of one entry and stores its current miss streak in the lottery.
    protected static void countData(Lottery lottery, int index, boolean contain,
                                    int missInfoID, int missInfoCount,
                                    int[] sTotalCountList, int[] sMaxMissList, int[] sMaxAppearList,
                                    int[] sCurrentMissCount, int[] sCurrentAppearCount) {
        // The current appear and miss streaks exclude each other: one is reset to zero while the
        // other grows. For example, an entry absent for three draws and then present gets miss
        // streaks 1, 2, 3, a max miss of 3, and lottery miss values 1, 2, 3, 0.
        if (contain) {
            sTotalCountList[index]++;
            sCurrentAppearCount[index]++;
            sCurrentMissCount[index] = 0;
            if (sCurrentAppearCount[index] > sMaxAppearList[index]) {
                sMaxAppearList[index] = sCurrentAppearCount[index];
            }

            lottery.getMissList(missInfoID)[index] = 0;
        } else {
            sCurrentMissCount[index]++;
            sCurrentAppearCount[index] = 0;
            if (sCurrentMissCount[index] > sMaxMissList[index]) {
                sMaxMissList[index] = sCurrentMissCount[index];
            }
            lottery.getMissList(missInfoID)[index] = sCurrentMissCount[index];
        }
    }

    protected static void clearMissInfo(int missInfoCount, int[] sTotalCountList,
                                        int[] sMaxMissList, int[] sMaxAppearList,
                                        int[] sCurrentMissCount, int[] sCurrentAppearCount) {
        // Only the first missInfoCount slots are cleared, so every array must be at least that
        // long.
        for (int i = 0; i < missInfoCount; i++) {
            sTotalCountList[i] = 0;
            sMaxMissList[i] = 0;
            sMaxAppearList[i] = 0;
            sCurrentMissCount[i] = 0;
            sCurrentAppearCount[i] = 0;
        }
    }
}
