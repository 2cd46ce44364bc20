/*
 * Checks the fifth line chart on the fixture draws. It covers the newest row's columns, the
 * per-position hot counters over the last 40 draws with their background colours, and the marking
 * type read from the "2_1" config key. The second test shows the page rereads that key on resume,
 * so a pause and resume is enough to apply a new value.
 */
package com.gardaza.tabhost;

import static com.gardaza.tabhost.ChartFixture.background;
import static com.gardaza.tabhost.ChartFixture.row;
import static com.gardaza.tabhost.ChartFixture.text;
import static com.gardaza.tabhost.ChartFixture.texts;
import static com.gardaza.tabhost.ChartFixture.textColor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ChartLineActivity5Test {
	@Test
	public void opensOnDrawsWithPositionColumnsAndHotPerPosition() {
		ChartFixture.prepare();
		ChartLineActivity5 _a = ChartFixture.open(ChartLineActivity5.class).get();
		View _row = row(_a, 0);
		assertEquals("45", text(_row, R.id.haoma_101));
		assertEquals("1 3 4 5 C", texts(_row, R.id.haoma_07, R.id.haoma_09, R.id.haoma_10, R.id.haoma_11, R.id.haoma_18));
		assertEquals("1 3 4", texts(_row, R.id.haoma_19, R.id.haoma_33, R.id.haoma_46));

		// last 40 draws per position: 1st always 1, 7 only in older draws; 2nd 2 x20 and 3 x20; 3rd 4 x30, 6 x10
		View _v = _a.getWindow().getDecorView();
		// The 40-draw window is draws 006-045, so draws 001-005, which have 7 first, never count.
		// The third position holds 6 when k%4==0, which happens 10 times, and 4 the other 30
		// times.
		assertEquals("40 0 20 20 30 10 0", texts(_v, R.id.hot12, R.id.hot18, R.id.hot25, R.id.hot26, R.id.hot39, R.id.hot41, R.id.hot46));
		// The colour follows the count: a count of 10 gives #CC3300 and a count of 0 gives
		// #A9A941.
		assertEquals(Color.parseColor("#CC3300"), background(_v, R.id.hot41));
		assertEquals(Color.parseColor("#A9A941"), background(_v, R.id.hot18));
		// all five: 5 x40, 6 x10
		assertEquals("40 10", texts(_v, R.id.hot4, R.id.hot5));
	}

	@Test
	public void markingTypesFromPageConfig() {
		// The varargs pairs store key "2_1" with value "2" before the page opens.
		ChartFixture.prepare("2_1", "2");
		ActivityController<ChartLineActivity5> _c = ChartFixture.open(ChartLineActivity5.class);
		View _row = row(_c.get(), 0);
		// type 2: the first two numbers (1, 3) blue in the all-five column
		int _blue = Color.parseColor("#507ff6");
		assertEquals(_blue, textColor(_row, R.id.haoma_07));
		assertEquals(_blue, textColor(_row, R.id.haoma_09));
		// haoma_10 holds 4, the third number, so it stays black.
		assertEquals(Color.BLACK, textColor(_row, R.id.haoma_10));

		// type 4 set while the page is in the background: runs 3-4-5 marked, 1 and 12 not
		Context _ctx = RuntimeEnvironment.getApplication();
		AndroidTools.setSharedPreferences(_ctx, "config", "2_1", "4");
		// Pause and resume make the page read the new type. Idling lets the list redraw before the
		// row is fetched again.
		_c.pause().resume();
		ChartFixture.idle();
		_row = row(_c.get(), 0);
		// Under type 4 the mark is a background rather than a text colour: 3 and 5 of the run
		// 3-4-5 get #8af6de, while 1 and 12 keep #e3f0e6.
		assertEquals(Color.BLACK, textColor(_row, R.id.haoma_09));
		assertEquals(Color.parseColor("#8af6de"), background(_row, R.id.haoma_09));
		assertEquals(Color.parseColor("#8af6de"), background(_row, R.id.haoma_11));
		assertEquals(Color.parseColor("#e3f0e6"), background(_row, R.id.haoma_07));
		assertEquals(Color.parseColor("#e3f0e6"), background(_row, R.id.haoma_18));
	}
}
