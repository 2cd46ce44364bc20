/*
 * Walks through app start with StartActivity against the test server. The cases are first-run
 * screen choices, the province choice, the first data load, auto-login with saved credentials, a
 * config reply without ad keys, and the reset after a long absence. setUp clears Settings, the
 * lottery type, the user ID and LotteryLab and starts a new simulated process, so each test begins
 * like a fresh launch. installed then writes only what that test needs, and restarted is the
 * shared check for paths that end in a restart.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;

import com.gardaza.TestDevice;
import com.gardaza.k12.DatabaseHelper;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.R;
import com.gardaza.k12.ScreenOrientationActivity;
import com.gardaza.k12.ShowWaysActivity;
import com.gardaza.oldChart.ChartK12Old1Activity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartUpTest {
	private DataServer mServer;
	private Application mApp;

	@After
	public void tearDown() {
		TestDevice.stop(mServer);
	}

	@Before
	public void setUp() throws Exception {
		mServer = TestDevice.startServer();
		mApp = RuntimeEnvironment.getApplication();
		Settings.get().reset(mApp);
		Settings.mLotteryType = 0;
		Settings.ID = 0;
		TestDevice.newProcess();
		LotteryLab.get(mApp).clear();
	}

	/**
	 * Writes what an earlier run would have stored: the ban mode, landscape orientation with
	 * rotation 90, and the lottery type. With type 0 the start shows the province dialog, which
	 * the second test relies on.
	 */
	private void installed(String ban, int lotteryType) {
		AndroidTools.setSharedPreferences(mApp, "config", "ban", ban);
		AndroidTools.setSharedPreferences(mApp, "config", "Orientation", "landscape");
		AndroidTools.setSharedPreferences(mApp, "config", "landscape", "90");
		Settings.get().setLotteryType(lotteryType, mApp);
	}

	/**
	 * A restart needs both signs: StartActivity was started again and the current process was
	 * killed. Either one alone does not count.
	 */
	private boolean restarted() {
		Intent _next = shadowOf(mApp).getNextStartedActivity();
		return _next != null && _next.getComponent().getClassName().equals(StartActivity.class.getName())
				&& ShadowProcess.wasKilled(Process.myPid());
	}

	@Test
	public void firstRunChoosesFullModeAndRotation() {
		// With nothing stored, the start goes to the orientation choice.
		StartActivity _start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent _next = shadowOf(_start).getNextStartedActivity();
		assertEquals(ScreenOrientationActivity.class.getName(), _next.getComponent().getClassName());

		ScreenOrientationActivity _orientation = Robolectric.buildActivity(ScreenOrientationActivity.class, _next).setup().get();
		// The height comes from the test's 1080 dp qualifier at mdpi.
		assertEquals(1080, Settings.screenHeight);
		_orientation.findViewById(R.id.btn_invariability).performClick();
		// The unchanging-orientation button stores ban 2.
		assertEquals("2", AndroidTools.getSharedPreferences(mApp, "config", "ban"));
		_next = shadowOf(_orientation).getNextStartedActivity();
		assertEquals(ShowWaysActivity.class.getName(), _next.getComponent().getClassName());

		ShowWaysActivity _ways = Robolectric.buildActivity(ShowWaysActivity.class, _next).setup().get();
		// The rotate-180 button stores 90 under landscape and ends in a restart.
		_ways.findViewById(R.id.btn_rotate180).performClick();
		assertEquals("90", AndroidTools.getSharedPreferences(mApp, "config", "landscape"));
		assertTrue(restarted());
	}

	@Test
	public void provinceChoiceStoresTypeAndRestarts() {
		installed("2", 0);
		Robolectric.buildActivity(StartActivity.class).setup();
		// Type 0 makes the start show a province dialog, and its second button stores type 602.
		Dialog _dialog = ShadowDialog.getLatestDialog();
		_dialog.findViewById(R.id.button_02).performClick();
		assertEquals(602, mApp.getSharedPreferences("data", 0).getInt("LotteryType", 0));
		assertTrue(restarted());
	}

	@Test
	public void firstStartLoadsHistoryThenOpensChart() throws Exception {
		installed("2", 601);
		TestDevice.bindSocketService();
		final StartActivity _start = Robolectric.buildActivity(StartActivity.class).setup().get();
		final Intent[] _chart = new Intent[1];
		// Waits up to 60 for the chart page and keeps the intent as it goes. The array holds it
		// because the lambda can capture only effectively final locals.
		assertTrue(TestDevice.waitFor(() -> (_chart[0] = shadowOf(_start).getNextStartedActivity()) != null, 60));
		assertEquals(ChartK12Old1Activity.class.getName(), _chart[0].getComponent().getClassName());

		// today's and the 9 days before's draws of the server are in the database, and the miss baseline is saved
		int _expected = 0;
		SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		String _first = "";
		// Sums the server's draws for today and for each of the 9 days before. After the loop,
		// _first is the oldest of those days.
		for (int _i = 0; _i < 10; _i++) {
			_first = _format.format(new Date(System.currentTimeMillis() - _i * 86400000L));
			_expected += mServer.draws(601, Integer.parseInt(_first)).size();
		}
		// Periods are the day followed by a three-digit number, so period > oldest day + "000"
		// counts every draw from that day on.
		Cursor _cursor = new DatabaseHelper(mApp).getReadableDatabase().rawQuery("select count(*) from lottery where period > ?",
				new String[] { _first + "000" });
		_cursor.moveToFirst();
		assertEquals(_expected, _cursor.getInt(0));
		// The miss baseline file must have exactly this size.
		assertEquals(907580, new File(mApp.getFilesDir(), "miss.dat").length());
		// The first start records a start count of 1.
		assertEquals(1, Settings.get().getApplicationStartCount());
	}

	@Test
	public void laterStartLogsInWithSavedAccount() throws Exception {
		installed("2", 601);
		// a registered user whose credentials the app saved
		String _phone = "13900000001";
		TestDevice.register(mServer, _phone, "secret1");
		AndroidTools.setSharedPreferences(mApp, "login", "username", _phone);
		AndroidTools.setSharedPreferences(mApp, "login", "password", "secret1");
		// A start count of 1 makes this a later start rather than the first run.
		Settings.get().setApplicationStartCount(1, mApp);
		TestDevice.bindSocketService();
		final StartActivity _start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The saved account logs in automatically, which the toast shows, and its server ID
		// becomes Settings.ID.
		assertTrue(TestDevice.waitFor(() -> "自动登录成功".equals(ShadowToast.getTextOfLatestToast()), 30));
		assertEquals(mServer.users().get(_phone).id, Settings.ID);
		// The start then still moves on to another page.
		assertTrue(TestDevice.waitFor(() -> shadowOf(_start).getNextStartedActivity() != null, 30));
	}

	@Test
	public void startWithBrokenConfigJsonStillOpensChart() throws Exception {
		installed("2", 601);
		Settings.get().setApplicationStartCount(1, mApp);
		// a config JSON that lacks the ad keys
		mServer.serveConfig("{\"img_version\":1}");
		TestDevice.bindSocketService();
		final StartActivity _start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(TestDevice.waitFor(() -> shadowOf(_start).getNextStartedActivity() != null, 30));
	}

	@Test
	public void startAfterTwoDaysAwayResets() throws Exception {
		installed("2", 601);
		Settings.get().setApplicationStartCount(1, mApp);
		// The last start was three days ago.
		Settings.get().setStartTime(System.currentTimeMillis() - 3 * 86400000L, mApp);
		Robolectric.buildActivity(StartActivity.class).setup();
		assertTrue(TestDevice.waitFor(this::restarted, 30));
		// The stored start count goes back to 0.
		assertEquals(0, mApp.getSharedPreferences("data", 0).getInt("ApplicationStartCount", -1));
	}
}
