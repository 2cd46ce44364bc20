/*
 * Opens the landscape chart on seeded data and checks the newest row, the position hot counts with
 * their background colours, the header picks and the menu key. OldChartSeed stores yesterday's
 * sixty draws and today's four under ban "1", so the newest row is today's fourth draw. open idles
 * the main looper, so the list has laid out its rows before they are read.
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

import com.gardaza.k12.HorizontalMenuActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class ChartK12LandscapeActivityTest {
	@Test
	public void opensOnNewestDrawWithPositionHotCountsAndNextPeriodPicks() {
		Application _app = RuntimeEnvironment.getApplication();
		OldChartSeed.seed(_app, "1", true);
		// Picks are stored under today's date plus 005, the period after the newest seeded draw.
		// The header shows those picks.
		Settings.setRecommed(day(0) + "005", "7,8,9", _app);
		ChartK12LandscapeActivity _a = open(ChartK12LandscapeActivity.class);
		// Row 0 is the newest draw, 004; its period shows as "04".
		View _r = row(_a, 0); // 1,2,3,4,5 after 3,12,10,8,6
		assertEquals("04", text(_r, R.id.item_1));
		assertEquals("1", text(_r, R.id.item_2));
		assertEquals("5", text(_r, R.id.item_6));
		assertEquals("1", text(_r, R.id.item_7));
		assertEquals("4", text(_r, R.id.item_8));
		// Hot counts and header picks sit outside the list rows, so they are looked up from the
		// window's decor view.
		View _d = _a.getWindow().getDecorView();
		// first position over 20 draws: >=4, 3, 0, else no background
		assertEquals("4", text(_d, R.id.hot2_9));
		assertEquals(Color.parseColor("#CC3300"), bg(_d, R.id.hot2_9));
		assertEquals("3", text(_d, R.id.hot2_3));
		assertEquals(Color.parseColor("#FF6600"), bg(_d, R.id.hot2_3));
		assertEquals("0", text(_d, R.id.hot2_2));
		assertEquals(Color.parseColor("#A9A941"), bg(_d, R.id.hot2_2));
		assertEquals("1", text(_d, R.id.hot2_5));
		assertEquals(0, bg(_d, R.id.hot2_5));
		// header picks are keyed by the next period, as its row will be
		assertEquals("7", text(_d, R.id.dan1));

		// The menu key starts the horizontal menu. The shadow records the intent without launching
		// it, so the started class can be read back.
		_a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(HorizontalMenuActivity.class.getName(), shadowOf(_a).getNextStartedActivity().getComponent().getClassName());
	}
}
