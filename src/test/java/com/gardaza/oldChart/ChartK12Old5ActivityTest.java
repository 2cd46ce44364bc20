/*
 * Opens the fifth old chart page on the ban "2" seed with yesterday's draws and picks stored for
 * today's 005. It then checks the newest row's sum, span, cell and repeat figures, one header
 * pick, and a first-three hot count.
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
public class ChartK12Old5ActivityTest {
	@Test
	public void opensOnNewestDrawWithItsCellsAndNextPeriodPicks() {
		Application _app = RuntimeEnvironment.getApplication();
		OldChartSeed.seed(_app, "2", true);
		Settings.setRecommed(day(0) + "005", "7,8,9", _app);
		ChartK12Old5Activity _a = open(ChartK12Old5Activity.class);
		View _r = row(_a, 0); // 1,2,3,4,5
		assertEquals("04", text(_r, R.id.item_1));
		// These are the sum of the first three, 1+2+3, and their span, 3-1, as on the first chart
		// page.
		assertEquals("6", text(_r, R.id.item_14));
		assertEquals("2", text(_r, R.id.item_15));
		assertEquals("3", text(_r, R.id.item_18));
		// 004 repeats only 3 from 003, so the repeat figure is 1.
		assertEquals("1", text(_r, R.id.item_28));
		// dan2 is the second of the picks 7,8,9 stored under 005.
		assertEquals("8", text(_a.getWindow().getDecorView(), R.id.dan2));
		assertEquals("8", text(_a.getWindow().getDecorView(), R.id.hot_9)); // first three, 20 draws
	}
}
