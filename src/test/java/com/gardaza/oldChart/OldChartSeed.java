/*
 * Seeds the app's settings and draw database the way startup does, and offers helpers that open an
 * activity and read a chart row's text and colours. seed writes preferences and static settings,
 * stores yesterday's filler draws when asked, then today's four draws. It then loads miss data and
 * the draw list into LotteryLab. Tests call it before open, because the activities read that state
 * on creation. row, text, bg and fg only see rows the list has laid out, and open ensures that by
 * idling the main looper.
 */
package com.gardaza.oldChart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.k12.DatabaseHelper;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** Puts the app in the state StartActivity leaves it in before the first chart page opens. */
final class OldChartSeed {

	// yesterday's draws 019..078 cycle through these; 078 is replaced by LAST_FILLER
	static final int[][] FILLER = { { 1, 2, 6, 7, 8 }, { 1, 9, 10, 6, 12 }, { 9, 2, 11, 6, 7 }, { 12, 2, 1, 5, 9 } };
	static final int[] LAST_FILLER = { 3, 2, 1, 5, 9 };
	// today's draws 001..004 (charts.md §2.2 checked example)
	static final int[][] TODAY = { { 3, 5, 7, 9, 11 }, { 5, 3, 1, 2, 4 }, { 3, 12, 10, 8, 6 }, { 1, 2, 3, 4, 5 } };

	/**
	 * This flag is static, so the city name is cleared only on the first seed while the class
	 * stays loaded.
	 */
	private static boolean sCitySet = false;

	static String day(int _daysBack) {
		// Gives the yyMMdd date a whole number of days before now. A period is this date followed
		// by a three-digit draw number, and the result still fits an int.
		return new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() - _daysBack * 24 * 3600 * 1000L));
	}

	/** ban "2" or "1"; withYesterday adds 60 draws before today's four. */
	static void seed(Context app, String ban, boolean withYesterday) {
		// Points the HTTP proxy at port 9 on the loopback host, so app requests go to a local port
		// instead of the network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		app.getSharedPreferences("data", 0).edit().putInt("LotteryType", 601).commit();
		Settings.get().loadSettings(app);
		AndroidTools.setSharedPreferences(app, "config", "ban", ban);
		AndroidTools.setSharedPreferences(app, "config", "landscape", "90");
		// These static fields are set directly to what a finished startup would leave, because no
		// startup activity runs here.
		Settings.mChangeTm = 5;
		Settings.mIsShowUpdate = true;
		Settings.mLeftTm = System.currentTimeMillis();
		if (!sCitySet) {
			Settings.setCityName("", app);
			sCitySet = true;
		}

		DatabaseHelper _db = new DatabaseHelper(app);
		if (withYesterday) {
			for (int _p = 19; _p <= 78; _p++) {
				// 078 takes LAST_FILLER. The other periods cycle the four FILLER sets by (period -
				// 19) mod 4, so 019, 023 and 075 all use the first set.
				int[] _n = _p == 78 ? LAST_FILLER : FILLER[(_p - 19) % 4];
				add(_db, Integer.parseInt(day(1) + String.format("%03d", _p)), _n);
			}
		}
		for (int _p = 1; _p <= 4; _p++) {
			add(_db, Integer.parseInt(day(0) + String.format("%03d", _p)), TODAY[_p - 1]);
		}
		// StartActivity's path: miss.dat (none yet), then the last 10 days from the database
		LotteryLab.setLastMissPeriod(0);
		// Miss data is loaded before the draw list, and ids are loaded last.
		LotteryLab.get(app).loadMissData("miss.dat");
		_db.loadLotteryList();
		// The helper is only needed while the rows are written and the list is loaded, so it is
		// closed here.
		_db.close();
		LotteryLab.get(app).loadLotteryIds();
	}

	private static void add(DatabaseHelper db, int period, int[] n) {
		Lottery _l = new Lottery();
		_l.setContent3(period, n[0], n[1], n[2], n[3], n[4]);
		db.addLottery(_l);
	}

	static <T extends Activity> T open(Class<T> c) {
		T _a = Robolectric.buildActivity(c).setup().get();
		// In paused looper mode, 300 ms of idling lets the posted layout and list scroll run
		// before any row is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return _a;
	}

	/** back = 0 is the newest row (the list opens scrolled to it). */
	static View row(Activity a, int back) {
		ListView _lv = (ListView) a.findViewById(R.id.listview);
		// The newest draw is the last adapter position. getChildAt is relative to the first
		// visible position, so a row that is not laid out comes back as null.
		int _pos = _lv.getCount() - 1 - back;
		return _lv.getChildAt(_pos - _lv.getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int bg(View v, int id) {
		Drawable _d = v.findViewById(id).getBackground();
		// A background that is missing or is not a plain colour reads as 0, which the tests take
		// to mean no background.
		return _d instanceof ColorDrawable ? ((ColorDrawable) _d).getColor() : 0;
	}

	static int fg(View v, int id) {
		return ((TextView) v.findViewById(id)).getCurrentTextColor();
	}
}
