package com.gardaza.tabhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Today's draws 001..045 for the chart page tests. 001-005 are {7,12,11,10,9} and lie outside every
 * hot window; draw k of the 40 after them is {1, k<20 ? 2 : 3, k%4==0 ? 6 : 4, 5, 8+k%5}, so the
 * newest (045) is {1,3,4,5,12} and 044 is {1,3,4,5,11}.
 */
final class ChartFixture {
	private static boolean sCityNameSet = false;

	static int[] draw(int i) {
		if (i < 5) {
			return new int[] { 7, 12, 11, 10, 9 };
		}
		int _k = i - 5;
		return new int[] { 1, _k < 20 ? 2 : 3, _k % 4 == 0 ? 6 : 4, 5, 8 + _k % 5 };
	}

	/** The preconditions of charts.md 2.3, with the draws loaded the way the app loads them at start. */
	static void prepare(String... config) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		Context _ctx = RuntimeEnvironment.getApplication();
		_ctx.getSharedPreferences("data", 0).edit().putInt("LotteryType", 601).commit();
		AndroidTools.setSharedPreferences(_ctx, "config", "ban", "2");
		AndroidTools.setSharedPreferences(_ctx, "config", "landscape", "90");
		for (int _i = 0; _i < config.length; _i += 2) {
			AndroidTools.setSharedPreferences(_ctx, "config", config[_i], config[_i + 1]);
		}
		Settings.get();
		Settings.get().loadSettings(_ctx);
		Settings.mChangeTm = 5;
		Settings.mIsShowUpdate = true;
		if (!sCityNameSet) {
			Settings.setCityName("", _ctx);
			sCityNameSet = true;
		}
		Settings.screenWidth = 1920;
		Settings.screenHeight = 1080;

		int _day = Integer.parseInt(new SimpleDateFormat("yyMMdd").format(new Date()));
		DatabaseHelper _db = new DatabaseHelper(_ctx);
		for (int _i = 0; _i < 45; _i++) {
			int[] _n = draw(_i);
			Lottery _l = new Lottery();
			_l.setContent3(_day * 1000 + _i + 1, _n[0], _n[1], _n[2], _n[3], _n[4]);
			_db.addLottery(_l);
		}
		// StartActivity.mRunnable, then SocketService's start
		LotteryLab.setLastMissPeriod(0);
		LotteryLab.get(_ctx).loadMissData("miss.dat");
		_db.loadLotteryList();
		_db.close();
		LotteryLab.get(_ctx).loadLotteryIds();
	}

	static <T extends Activity> ActivityController<T> open(Class<T> cls) {
		ActivityController<T> _c = Robolectric.buildActivity(cls).setup();
		idle();
		return _c;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row fromEnd rows above the newest draw (the list ends with the newest). */
	static View row(Activity a, int fromEnd) {
		ListView _list = (ListView) a.findViewById(R.id.listview);
		int _pos = _list.getCount() - 1 - fromEnd;
		return _list.getChildAt(_pos - _list.getFirstVisiblePosition());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String texts(View v, int... ids) {
		String _s = "";
		for (int _id : ids) {
			_s += (_s.length() > 0 ? " " : "") + text(v, _id);
		}
		return _s;
	}

	static int textColor(View v, int id) {
		return ((TextView) v.findViewById(id)).getCurrentTextColor();
	}

	static int background(View v, int id) {
		return ((ColorDrawable) v.findViewById(id).getBackground()).getColor();
	}

	/** A canvas that keeps the lines drawn on it as {x1, y1, x2, y2}. */
	static class LineCanvas extends Canvas {
		ArrayList<float[]> mLines = new ArrayList<float[]>();

		@Override
		public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
			mLines.add(new float[] { startX, startY, stopX, stopY });
		}
	}
}
