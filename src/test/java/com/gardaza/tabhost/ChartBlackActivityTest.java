/*
 * Opens the black-theme chart page on the fixture draws and checks one history row and the
 * hot-number counters. ChartFixture.prepare has to run before open, so the database and LotteryLab
 * already hold the 45 draws when the page builds its list.
 */
package com.gardaza.tabhost;

import static com.gardaza.tabhost.ChartFixture.row;
import static com.gardaza.tabhost.ChartFixture.text;
import static com.gardaza.tabhost.ChartFixture.texts;
import static com.gardaza.tabhost.ChartFixture.textColor;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import com.gardaza.k12.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ChartBlackActivityTest {
	@Test
	public void opensOnDrawsWithRowsAndHotCounts() {
		ChartFixture.prepare();
		ChartBlackActivity _a = ChartFixture.open(ChartBlackActivity.class).get();
		// Index 1 counts up from the newest row, so this is draw 044.
		View _row = row(_a, 1);
		// 044 = {1,3,4,5,11} after {1,3,4,5,12}
		assertEquals("44", text(_row, R.id.item_1));
		assertEquals("1 3 4 5 B", texts(_row, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6));
		// 043 is {1,3,4,5,10}, so 044 repeats 4 of its numbers; it has one big number and four odd
		// ones (1,3,5,11), span 11-1=10 and sum 1+3+4+5+11=24.
		assertEquals("4 1 4 10 24", texts(_row, R.id.item_18, R.id.item_19, R.id.item_20, R.id.item_21, R.id.item_22));

		View _v = _a.getWindow().getDecorView();
		// The three arrays are read in step. hot_6 expects 7 because k%4==0 hits k=12,16,...,36 in
		// the last 30 draws. Number 7 appears only in draws 001-005, which lie outside that
		// window.
		int[] _ids = { R.id.hot_1, R.id.hot_3, R.id.hot_2, R.id.hot_6, R.id.hot_7 };
		String[] _counts = { "30", "20", "10", "7", "0" };
		String[] _colors = { "#ff4918", "#ff4918", "#a4a4a4", "#68bd2e", "#68bd2e" };
		for (int _i = 0; _i < _ids.length; _i++) {
			assertEquals(_counts[_i], text(_v, _ids[_i]));
			assertEquals(Color.parseColor(_colors[_i]), textColor(_v, _ids[_i]));
		}
	}
}
