/*
 * Twelve-entry statistics stored under miss id 1. addMissInfo checks numbers 1 to 12 of a Lottery
 * and updates the static arrays through ChartFragment.countData.
 */
package com.gardaza.chart;

import com.gardaza.k12.Lottery;

public class ChartFragment1 extends ChartFragment {

    public static final int MISS_INFO_ID = 1;
    public static final int MISS_INFO_COUNT = 12;
    /**
     * Static, so every instance and caller shares one set of counts, and the getters return these
     * arrays themselves.
     */
    public static int[] sTotalCountList = new int[MISS_INFO_COUNT];
    public static int[] sMaxMissList = new int[MISS_INFO_COUNT];
    private static int[] sMaxAppearList = new int[MISS_INFO_COUNT];
    private static int[] sCurrentMissCount = new int[MISS_INFO_COUNT];
    private static int[] sCurrentAppearCount = new int[MISS_INFO_COUNT];

    /**
     * Call once per draw, in sequence, after clearMissInfo, because streaks carry over between
     * calls. Number i + 1 maps to slot i, so 12 lands in slot 11.
     */
    public static void addMissInfo(Lottery lottery) {
        for (int i = 0; i < MISS_INFO_COUNT; i++) {
            countData(lottery, i, lottery.contains(i + 1),
                    MISS_INFO_ID, MISS_INFO_COUNT,
                    sTotalCountList, sMaxMissList, sMaxAppearList,
                    sCurrentMissCount, sCurrentAppearCount);
        }
    }

    public static void clearMissInfo() {
        clearMissInfo(MISS_INFO_COUNT, sTotalCountList, sMaxMissList, sMaxAppearList,
                sCurrentMissCount, sCurrentAppearCount);
    }

    @Override
    protected int getMissInfoId() {
        return MISS_INFO_ID;
    }

    @Override
    protected int getMissInfoCount() {
        return MISS_INFO_COUNT;
    }

    @Override
    protected int[] getTotalCountList() {
        return sTotalCountList;
    }

    @Override
    protected int[] getMaxMissList() {
        return sMaxMissList;
    }

    @Override
    protected int[] getMaxAppearList() {
        return sMaxAppearList;
    }
}
