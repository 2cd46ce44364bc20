/*
 * Checks the blue chart page: the newest row's numbers and derived figures, the title, the hot
 * counters with their colours, the rows per screen, D-pad scrolling and the menu key. setUp runs
 * ChartFixture.prepare before every test, so each test opens the page on the same 45 draws. The
 * looper is paused, so the tests idle it themselves after key events.
 */
package com.gardaza.tabhost;

import static com.gardaza.tabhost.ChartFixture.row;
import static com.gardaza.tabhost.ChartFixture.text;
import static com.gardaza.tabhost.ChartFixture.texts;
import static com.gardaza.tabhost.ChartFixture.textColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.gardaza.k12.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class ChartBlueActivityTest {
	@Before
	public void setUp() {
		ChartFixture.prepare();
	}

	@Test
	public void opensOnDrawsWithRowsAndHotCounts() {
		ChartBlueActivity _a = ChartFixture.open(ChartBlueActivity.class).get();
		View _row = row(_a, 0);
		// 045 = {1,3,4,5,12} after {1,3,4,5,11}
		assertEquals("45", text(_row, R.id.item_1));
		// 12 is shown as C, just as 11 is shown as B on the black page.
		assertEquals("1 3 4 5 C", texts(_row, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6));
		// 重号 大数 奇数 跨度 和值
		assertEquals("4 1 3 11 25", texts(_row, R.id.item_18, R.id.item_19, R.id.item_20, R.id.item_21, R.id.item_22));
		// Only the text after the title's first two characters is compared.
		assertEquals("快乐12", text(_a.getWindow().getDecorView(), R.id.txtName).substring(2));

		// last 30 draws: 1 x30, 3 x20 (red from 20), 2 x10 (grey from 10), 6 x7 (green), 7 only in older draws
		View _v = _a.getWindow().getDecorView();
		assertHot(_v, R.id.hot_1, "30", "#ef3c64");
		assertHot(_v, R.id.hot_3, "20", "#ef3c64");
		assertHot(_v, R.id.hot_2, "10", "#a4a4a4");
		assertHot(_v, R.id.hot_6, "7", "#68bd2e");
		assertHot(_v, R.id.hot_7, "0", "#68bd2e");
	}

	/**
	 * Checks one hot counter's number and its text colour together.
	 */
	private static void assertHot(View v, int id, String count, String color) {
		assertEquals(count, text(v, id));
		assertEquals(Color.parseColor(color), textColor(v, id));
	}

	@Test
	public void rowsFillTheListMenuOpensTabPageDpadScrollsOneRow() {
		ChartBlueActivity _a = ChartFixture.open(ChartBlueActivity.class).get();
		ListView _list = (ListView) _a.findViewById(R.id.listview);
		// Takes the last visible row and records its top and its cell height, so the scroll can be
		// measured in rows.
		int _pos = _list.getLastVisiblePosition();
		View _row = _list.getChildAt(_pos - _list.getFirstVisiblePosition());
		int _top = _row.getTop();
		int _cell = _row.findViewById(R.id.listLayout1).getHeight();
		// the default 42 rows a screen, below the ad strip
		assertEquals(View.VISIBLE, _a.findViewById(R.id.top0).getVisibility());
		// Integer division: the list's height holds 42 whole cells.
		assertEquals(42, _list.getHeight() / _cell);

		// D-pad up moves the list back by one draw, so the same row slides down by one cell.
		// Idling for a second lets the scroll settle, and one pixel of slack absorbs rounding.
		_a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		int _up = _list.getChildAt(_pos - _list.getFirstVisiblePosition()).getTop() - _top;
		assertTrue("moved " + _up + " for a row of " + _cell, Math.abs(_up - _cell) <= 1);

		_a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// D-pad down puts the row back at exactly its first top.
		assertEquals(_top, _list.getChildAt(_pos - _list.getFirstVisiblePosition()).getTop());

		// The menu key starts TabActivity, which is read from the activity's shadow.
		_a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(TabActivity.class.getName(), shadowOf(_a).getNextStartedActivity().getComponent().getClassName());
	}
}
