/*
 * Runs the blue chart page against a live test server. setUp registers a logged-in user, starts
 * the socket service and waits for its server connection before it builds the page. One test
 * pushes a new draw and expects it to become both the list's last row and LotteryLab's last
 * period. The other moves the sale timings so the countdown shows a known value. tearDown stops
 * the server after each test.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.format.Time;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.TestDevice;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.R;
import com.gardaza.k12.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LivePageTest {
	private DataServer mServer;
	private ChartBlueActivity mPage;

	@Before
	public void setUp() throws Exception {
		mServer = TestDevice.startServer();
		Application _app = RuntimeEnvironment.getApplication();
		// Uses the same screen and page settings as ChartFixture.prepare, but the draws come from
		// the server instead of being written locally.
		AndroidTools.setSharedPreferences(_app, "config", "ban", "2");
		AndroidTools.setSharedPreferences(_app, "config", "landscape", "90");
		Settings.get().setLotteryType(601, _app);
		Settings.get().loadSettings(_app);
		Settings.setCityName("", _app);
		Settings.screenWidth = 1920;
		Settings.screenHeight = 1080;
		Settings.mChangeTm = 5;
		Settings.mIsShowUpdate = true;
		// a logged-in user
		TestDevice.register(mServer, "13900000003", "secret3");
		AndroidTools.setSharedPreferences(_app, "login", "password", "secret3");
		Settings.ID = mServer.users().get("13900000003").id;

		// the service's start: catch-up from the server, then the push channel
		SocketService.SocketBinder _binder = (SocketService.SocketBinder) TestDevice.bindSocketService().get().onBind(null);
		// Starts the service's catch-up and push channel. The page is built only once
		// sIsServerConnected is true, so its list already holds the caught-up draws.
		_binder.srart(_app);
		assertTrue(TestDevice.waitFor(() -> SocketService.sIsServerConnected, 30));
		mPage = Robolectric.buildActivity(ChartBlueActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		TestDevice.stop(mServer);
	}

	private String newestRowPeriod() {
		ListView _list = (ListView) mPage.findViewById(R.id.listview);
		// Idling first lets any pushed row reach the list.
		ChartFixture.idle();
		return ChartFixture.text(_list.getChildAt(_list.getChildCount() - 1), R.id.item_1);
	}

	private String text(int id) {
		return ((TextView) mPage.findViewById(id)).getText().toString();
	}

	@Test
	public void pushedDrawAppearsAsNewestRow() throws Exception {
		String _payload = mServer.drawNow(601);
		// Characters 7 and 8 of the payload are the short period that the row's first column
		// shows.
		final String _short = _payload.substring(7, 9);
		assertTrue(TestDevice.waitFor(() -> _short.equals(newestRowPeriod()), 30));
		// The part before the colon is the full period number.
		assertEquals(Integer.parseInt(_payload.split(":")[0]), LotteryLab.getLastPeriod());
	}

	@Test
	public void countdownShowsPeriodAndSaleTimeLeft() throws Exception {
		// the next period's sales end 125 s from now
		int _last = LotteryLab.get(mPage).getLotterys().get(LotteryLab.get(mPage).getLotterys().size() - 1).getShortPeriod();
		// Wraps to period 1 after the day's last period.
		int _next = _last == Settings.MAX_LOTTERY_COUNT ? 1 : _last + 1;
		Time _now = new Time();
		// the page's clock: the real one less the server offset (Time.setToNow reads the test's looper clock)
		_now.set(System.currentTimeMillis() - Settings.mDiffTime);
		int _seconds = _now.hour * 3600 + _now.minute * 60 + _now.second;
		// Places the first end so that period _next ends 125 s from now, taking one period per 600
		// s. Example: with _next 46 and _seconds 36000, FIRST_END_TIME = 36000+125-45*600 = 9125,
		// and 9125+45*600 = 36125.
		Settings.FIRST_END_TIME = _seconds + 125 - (_next - 1) * 600;
		// Sales open 60 s after the first end.
		Settings.BEGIN_TIME_INT = Settings.FIRST_END_TIME + 60;
		mPage.setLottery(LotteryLab.get(mPage).getLotterys().get(LotteryLab.get(mPage).getLotterys().size() - 1));
		// the next tick shows it
		assertTrue(TestDevice.waitFor(() -> text(R.id.txtTimeOnly).matches("02:0[0-5]"), 5));
		assertEquals("第" + _next + "期", text(R.id.txtTimeNo));
		assertEquals("销售剩余", text(R.id.txtTimeType));
	}
}
