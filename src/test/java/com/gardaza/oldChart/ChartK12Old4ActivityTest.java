/*
 * Opens the fourth old chart page with only today's four draws, so misses count from the first
 * draw of the day. It checks a row's figures and per-number misses, a hot count over fewer than 20
 * draws, and that a reused row view clears cells left from another draw.
 */
package com.gardaza.oldChart;

import static com.gardaza.oldChart.OldChartSeed.bg;
import static com.gardaza.oldChart.OldChartSeed.day;
import static com.gardaza.oldChart.OldChartSeed.fg;
import static com.gardaza.oldChart.OldChartSeed.open;
import static com.gardaza.oldChart.OldChartSeed.row;
import static com.gardaza.oldChart.OldChartSeed.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.gardaza.k12.R;
import com.gardaza.others.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class ChartK12Old4ActivityTest {
	@Test
	public void rowsShowDrawFiguresAndMissPerNumber() {
		// only today's four draws: 3,5,7,9,11 / 5,3,1,2,4 / 3,12,10,8,6 / 1,2,3,4,5
		OldChartSeed.seed(RuntimeEnvironment.getApplication(), "2", false);
		ChartK12Old4Activity _a = open(ChartK12Old4Activity.class);
		View _r = row(_a, 0);
		assertEquals("04", text(_r, R.id.item_1));
		assertEquals("1", text(_r, R.id.item_2));
		assertEquals("5", text(_r, R.id.item_6));
		// miss of 1..12 after 004: 0,0,0,0,0,1,3,1,3,1,3,1 (0 leaves the cell empty)
		assertEquals("", text(_r, R.id.item_7));
		// Number 6 was last drawn in 003, one draw before 004, so its cell shows 1. Number 7 was
		// last drawn in 001, three draws back, so its cell shows 3.
		assertEquals("1", text(_r, R.id.item_12));
		assertEquals("3", text(_r, R.id.item_13));
		assertEquals("1", text(_r, R.id.item_18));
		assertEquals("0", text(_r, R.id.item_19)); // big
		assertEquals("3", text(_r, R.id.item_20)); // odd
		assertEquals("4", text(_r, R.id.item_21)); // span
		assertEquals("15", text(_r, R.id.item_22)); // sum
		// The duplicate count is 1 because 004 shares only 3 with 003.
		assertEquals("1", text(_r, R.id.item_23)); // duplicate
		// after 002: 0,0,0,0,0,2,1,2,1,2,1,2
		View _r2 = row(_a, 2);
		assertEquals("2", text(_r2, R.id.item_12));
		assertEquals("1", text(_r2, R.id.item_13));
		assertEquals("2", text(_r2, R.id.item_18));
		// 002 shares 5 and 3 with 001, so its duplicate count is 2.
		assertEquals("2", text(_r2, R.id.item_23));
		// Number 3 is in each of the four draws, so its count is 4 even though fewer than 20 draws
		// exist.
		assertEquals("4", text(_a.getWindow().getDecorView(), R.id.hot_3)); // partial count, 4 draws
		// the list reuses 004's row for 003, where 12 was drawn: its cell is empty, not 004's "1"
		ListView _lv = (ListView) _a.findViewById(R.id.listview);
		// The newest draw sits at count - 1, so count - 2 is 003. Passing the newest row as the
		// convert view makes the adapter refill that same view for 003.
		View _reused = _lv.getAdapter().getView(_lv.getCount() - 2, _r, _lv);
		assertEquals("", text(_reused, R.id.item_18));
	}
}
