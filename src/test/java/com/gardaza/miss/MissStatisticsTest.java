/*
 * Checks the miss statistics in two ways. First, four draws are fed through the lottery store and
 * the summary string is read. Second, a saved array is loaded into one entry and three results are
 * applied to it directly.
 */
package com.gardaza.miss;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardaza.k12.Lottery;
import com.gardaza.k12.LotteryLab;
import com.gardaza.others.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MissStatisticsTest {
	@Test
	public void missStatisticsFollowTheDraws() {
		Application mApp = RuntimeEnvironment.getApplication();
		Settings.get();
		// These are static calls whose state is shared across tests, so the period and the infos
		// are reset before any draw is added.
		LotteryLab.setLastMissPeriod(0);
		MissFragment1.initMissInfos();
		int[][] _draws = { { 3, 5, 7, 9, 11 }, { 5, 3, 1, 2, 4 }, { 3, 12, 10, 8, 6 }, { 1, 2, 3, 4, 5 } };
		for (int _i = 0; _i < _draws.length; _i++) {
			Lottery _l = new Lottery();
			_l.setContent3(261217001 + _i, _draws[_i][0], _draws[_i][1], _draws[_i][2], _draws[_i][3], _draws[_i][4]);
			LotteryLab.get(mApp).addLottery(_l);
			// Each draw is added to the store before its miss info is applied, which keeps the
			// store and the statistics in step.
			_l.addMissInfo2();
		}
		// 前一: the five longest current streaks, as number-max-current
		assertEquals("2-0-4-4-0-4-6-0-4-7-0-4-8-0-4", MissFragment1.getMiss());
	}

	@Test
	public void aShortStreakStillJoinsAPartlyFilledSavedList() {
		// saved statistics of one number: one longest streak of 7, nine empty slots
		int[] _saved = new int[41];
		_saved[2] = 7;
		ArrayList<MissFragment.MissInfo> _infos = new ArrayList<MissFragment.MissInfo>();
		_infos.add(new MissFragment.MissInfo());
		MissFragment.loadFromArray(0, _saved, _infos);
		MissFragment.setInfo(_infos.get(0), 1, false);
		MissFragment.setInfo(_infos.get(0), 2, false);
		// Two misses and then a hit close a streak of 2. The asserts show that it takes the first
		// slot and the saved 7 moves to the second, instead of the short streak being dropped.
		MissFragment.setInfo(_infos.get(0), 3, true);
		assertEquals(2, _infos.get(0).getMaxValues()[0]);
		assertEquals(7, _infos.get(0).getMaxValues()[1]);
	}
}
