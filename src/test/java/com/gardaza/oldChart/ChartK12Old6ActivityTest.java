/*
 * Opens the sixth old chart page on the ban "2" seed with yesterday's draws. It checks that the
 * first three numbers of a row appear as digits, that all five also fill their own columns, the
 * sum and span of the first three, and a header pick taken from today's 005.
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
public class ChartK12Old6ActivityTest {
	@Test
	public void opensWithFirstThreeAsDigitsAndAllFiveInTheirColumns() {
		Application _app = RuntimeEnvironment.getApplication();
		OldChartSeed.seed(_app, "2", true);
		Settings.setRecommed(day(0) + "005", "7,8,9", _app);
		ChartK12Old6Activity _a = open(ChartK12Old6Activity.class);
		// One row back is today's 003, drawn as 3,12,10,8,6, so its first three are 3, 12 and 10.
		View _r = row(_a, 1); // 003: 3,12,10,8,6
		assertEquals("03", text(_r, R.id.item_1));
		assertEquals("3", text(_r, R.id.item_4));
		assertEquals("C", text(_r, R.id.item_13));
		assertEquals("A", text(_r, R.id.item_11));
		assertEquals("", text(_r, R.id.item_9)); // 8 is fourth
		assertEquals("8", text(_r, R.id.item_23));
		// 25 is the sum of the first three, 3+12+10, and 9 is their span, 12-3.
		assertEquals("25", text(_r, R.id.item_14));
		assertEquals("9", text(_r, R.id.item_15));
		// This is the third of the picks 7,8,9 stored under 005.
		assertEquals("9", text(_a.getWindow().getDecorView(), R.id.dan3));
	}
}
