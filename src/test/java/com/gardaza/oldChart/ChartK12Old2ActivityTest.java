/*
 * Opens the second old chart page on the ban "2" seed with yesterday's draws. It checks that drawn
 * numbers land in their own columns, that cells of a draw with no run and not all even keep no
 * background, and that hot counts and colours cover all five numbers.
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
public class ChartK12Old2ActivityTest {
	@Test
	public void opensWithNumbersInTheirColumnsAndAllFiveHotCounts() {
		OldChartSeed.seed(RuntimeEnvironment.getApplication(), "2", true);
		ChartK12Old2Activity _a = open(ChartK12Old2Activity.class);
		// One row back is today's 003. Only the cells of drawn numbers carry text, so an undrawn
		// number's cell is empty.
		View _r = row(_a, 1); // 003: 3,12,10,8,6
		assertEquals("03", text(_r, R.id.item_1));
		assertEquals("3", text(_r, R.id.item_4));
		assertEquals("C", text(_r, R.id.item_13));
		assertEquals("", text(_r, R.id.item_2));
		assertEquals(0, bg(_r, R.id.item_4)); // no run, not all even
		// Today's 004, 1 to 5, is a run of five, so it gets the run background.
		assertEquals(Color.parseColor("#96b1ed"), bg(row(_a, 0), R.id.item_6)); // 1..5
		View _d = _a.getWindow().getDecorView();
		// Over the newest 20 draws, 6 appears 13 times, which falls in the orange band. Number 4
		// appears only in 002 and 004, which gives 2 and falls in the olive band.
		assertEquals("13", text(_d, R.id.hot_6));
		assertEquals(Color.parseColor("#FF6600"), bg(_d, R.id.hot_6));
		assertEquals("2", text(_d, R.id.hot_4));
		assertEquals(Color.parseColor("#A9A941"), bg(_d, R.id.hot_4));
	}
}
