/*
 * Exercises the first old chart page on seeded draws. It checks the newest row's cells and picks,
 * hot counts over the newest 20 draws with their colour bands, the marking type read from the
 * "config" preferences, and key handling. setUp seeds afresh with ban "2" and sixty draws from
 * yesterday. It also stores picks for today's periods 004 and 005 before any activity opens,
 * because the activity reads them when it builds the page.
 */
package com.gardaza.oldChart;

import static com.gardaza.oldChart.OldChartSeed.bg;
import static com.gardaza.oldChart.OldChartSeed.day;
import static com.gardaza.oldChart.OldChartSeed.fg;
import static com.gardaza.oldChart.OldChartSeed.open;
import static com.gardaza.oldChart.OldChartSeed.row;
import static com.gardaza.oldChart.OldChartSeed.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.TabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class ChartK12Old1ActivityTest {

	private Application mApp;

	@Before
	public void setUp() {
		mApp = RuntimeEnvironment.getApplication();
		// Seeding runs before every test, so each test opens on the same 64 draws and the same
		// static settings.
		OldChartSeed.seed(mApp, "2", true);
		// picks stored for the next period (header) and for the newest row
		Settings.setRecommed(day(0) + "005", "7,8,9", mApp);
		Settings.setRecommed(day(0) + "004", "1,6,12", mApp);
	}

	@Test
	public void opensOnNewestDrawWithItsCellsAndPicks() {
		ChartK12Old1Activity _a = open(ChartK12Old1Activity.class);
		assertEquals("四川快乐12", text(_a.getWindow().getDecorView(), R.id.txtName));
		// newest draw 004: 1,2,3,4,5
		View _r = row(_a, 0);
		// Row 0 is today's 004, 1,2,3,4,5, and its period shows as "04".
		assertEquals("04", text(_r, R.id.item_1));
		assertEquals("6", text(_r, R.id.item_14)); // 1+2+3
		assertEquals("2", text(_r, R.id.item_15)); // 3-1
		assertEquals("1", text(_r, R.id.item_16));
		assertEquals("5", text(_r, R.id.item_20));
		assertEquals("", text(_r, R.id.item_21));
		assertEquals("1", text(_r, R.id.item_28)); // 3 repeats from 3,12,10,8,6
		// From this cell on, the row shows the picks stored under its own key, 004, which are
		// 1,6,12.
		assertEquals("1", text(_r, R.id.item_29));
		assertEquals(Color.parseColor("#CC3300"), fg(_r, R.id.item_29)); // 1 was drawn
		assertEquals(Color.parseColor("#272727"), fg(_r, R.id.item_30)); // 6 was not
		// default marking (type 4): five in a row
		assertEquals(Color.parseColor("#96b1ed"), bg(_r, R.id.item_16));
		// all odd (001: 3,5,7,9,11)
		assertEquals(Color.parseColor("#fe7012"), bg(row(_a, 3), R.id.item_18));
		// 1,2,6,7,8 (075): 6,7,8 is a run of three, 1 and 2 are not
		View _r75 = row(_a, 7);
		// Counting 7 rows back passes today's four draws and yesterday's 078, 077 and 076, which
		// lands on 075. (75 - 19) mod 4 is 0, so 075 uses the first filler set, 1,2,6,7,8.
		assertEquals("75", text(_r75, R.id.item_1));
		assertEquals(Color.parseColor("#a9a940"), bg(_r75, R.id.item_22));
		assertEquals(0, bg(_r75, R.id.item_16));
		// header picks are those of the next period (005), the key the row shows once it is drawn
		assertEquals("7", text(_a.getWindow().getDecorView(), R.id.dan1));
		assertEquals("9", text(_a.getWindow().getDecorView(), R.id.dan3));
	}

	@Test
	public void hotCountsOfNewest20DrawsAndTheirColours() {
		// The counts cover the newest 20 draws: today's four and yesterday's 063 to 078. Number 1
		// is among the first three in twelve of those yesterday draws and in today's 002 and 004,
		// which gives the 14 checked below. Number 9 leads in two of every four filler draws,
		// which gives 8.
		View _d = open(ChartK12Old1Activity.class).getWindow().getDecorView();
		// first three numbers (showHot2: >=9, >=7, <=3, else)
		assertEquals("14", text(_d, R.id.hot_1));
		assertEquals(Color.parseColor("#CC3300"), bg(_d, R.id.hot_1));
		assertEquals("8", text(_d, R.id.hot_9));
		assertEquals(Color.parseColor("#FF6600"), bg(_d, R.id.hot_9));
		assertEquals("4", text(_d, R.id.hot_6));
		assertEquals(Color.parseColor("#EBF3FF"), bg(_d, R.id.hot_6));
		assertEquals("0", text(_d, R.id.hot_4));
		assertEquals(Color.parseColor("#A9A941"), bg(_d, R.id.hot_4));
		// all five numbers (showHot: >=14, >=11, <=6, else)
		assertEquals("14", text(_d, R.id.hot2_1));
		assertEquals(Color.parseColor("#CC3300"), bg(_d, R.id.hot2_1));
		assertEquals("13", text(_d, R.id.hot2_6));
		assertEquals(Color.parseColor("#FF6600"), bg(_d, R.id.hot2_6));
		assertEquals("7", text(_d, R.id.hot2_5));
		assertEquals(Color.parseColor("#EBF3FF"), bg(_d, R.id.hot2_5));
		assertEquals("5", text(_d, R.id.hot2_3));
		assertEquals(Color.parseColor("#A9A941"), bg(_d, R.id.hot2_3));
	}

	@Test
	public void markingTypeThreeColoursFirstThreeInDrawOrder() {
		// The marking type comes from the "config" preference "1_1" when the activity opens, so it
		// must be written before open.
		AndroidTools.setSharedPreferences(mApp, "config", "1_1", "3");
		// newest draw 004 is 1,2,3,4,5; 002 is 5,3,1,2,4
		ChartK12Old1Activity _a = open(ChartK12Old1Activity.class);
		// Two rows back is 002, drawn as 5,3,1,2,4. The first three in draw order are 5, 3 and 1,
		// so cells 20, 18 and 16 turn blue. Number 2 was drawn fourth and stays black.
		View _r = row(_a, 2);
		int _blue = Color.parseColor("#507ff6");
		assertEquals(_blue, fg(_r, R.id.item_20)); // 5
		assertEquals(_blue, fg(_r, R.id.item_18)); // 3
		assertEquals(_blue, fg(_r, R.id.item_16)); // 1
		assertEquals(Color.BLACK, fg(_r, R.id.item_17)); // 2, fourth
		assertEquals(0, bg(_r, R.id.item_16)); // no run colours
	}

	@Test
	public void menuOpensTabPageAndDpadDownScrolls() {
		ChartK12Old1Activity _a = open(ChartK12Old1Activity.class);
		ListView _lv = (ListView) _a.findViewById(R.id.listview);
		// The list opens at the newest row at the bottom, so it first moves up twice. That leaves
		// the following down press room to scroll.
		_a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		_a.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		// The scroll is posted to the paused main looper, so time has to be advanced before the
		// position is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Combines the first visible position and its child's top into one number, so a change in
		// either shows up as a different value.
		int _up = _lv.getChildAt(0).getTop() - _lv.getFirstVisiblePosition() * 1000;
		_a.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		int _down = _lv.getChildAt(0).getTop() - _lv.getFirstVisiblePosition() * 1000;
		assertNotEquals(_up, _down);

		// Here the menu key starts the tab page, where the landscape chart starts the horizontal
		// menu.
		_a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(TabActivity.class.getName(), shadowOf(_a).getNextStartedActivity().getComponent().getClassName());
	}
}
