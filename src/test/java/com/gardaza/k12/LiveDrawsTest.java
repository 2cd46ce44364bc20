/*
 * Runs the live draw path against the stub data server on lottery type 601. The service catches up
 * from the server, connects a push channel and stores pushed draws; a refused password logs out
 * and restarts. Further tests call Lottery.setContent and DatabaseHelper directly to pin down
 * which pushes are accepted and how batch records are decoded.
 */
package com.gardaza.k12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.gardaza.TestDevice;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.DataServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveDrawsTest {
	private DataServer mServer;
	private Application mApp;
	private ServiceController<SocketService> mService;

	@After
	public void tearDown() {
		// Stops the bound services and the server, so no timer or channel runs into the next test.
		TestDevice.stop(mServer);
	}

	@Before
	public void setUp() throws Exception {
		// The server becomes the HTTP proxy and the device clock shows real time, which the period
		// numbers depend on.
		mServer = TestDevice.startServer();
		mApp = RuntimeEnvironment.getApplication();
		Settings.get().reset(mApp);
		Settings.get().setLotteryType(601, mApp);
		Settings.get().loadSettings(mApp);
		Settings.ID = 0;
		// Clears the LotteryLab singleton first; otherwise it keeps the application and draws of
		// an earlier test.
		TestDevice.newProcess();
		LotteryLab.get(mApp).clear();
	}

	private void startService() {
		// Binds the service as the system would and then starts it with the application.
		mService = TestDevice.bindSocketService();
		((SocketService.SocketBinder) mService.get().onBind(null)).srart(mApp);
	}

	private static int today() {
		// Today as a yyMMdd int, the prefix of the period numbers.
		return Integer.parseInt(new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date()));
	}

	@Test
	public void connectCatchesUpThenPushedDrawReachesDatabase() throws Exception {
		startService();
		// catch-up: the newest draw the server has is in the database
		int _date = today();
		List<int[]> _today = mServer.draws(601, _date);
		// Period = day stamp times 1000 plus draw count: with 5 draws today it is the stamp
		// followed by 005; with none the wait passes at once.
		final int _last = _today.isEmpty() ? 0 : _date * 1000 + _today.size();
		assertTrue(TestDevice.waitFor(() -> _last == 0 || new DatabaseHelper(mApp).getMaxPer() == _last, 30));
		// Waits for the connection before pushing, so the push is not sent before the channel is
		// open.
		assertTrue(TestDevice.waitFor(() -> SocketService.sIsServerConnected, 30));

		// push: the next draw arrives through the channel
		String _payload = mServer.drawNow(601);
		assertNotNull(_payload);
		// The payload is period:balls:hash; field 0 is the period and field 2 the hash stored as
		// the last MD5.
		final int _period = Integer.parseInt(_payload.split(":")[0]);
		assertTrue(TestDevice.waitFor(() -> new DatabaseHelper(mApp).getMaxPer() == _period, 30));
		assertEquals(_period, LotteryLab.getLastPeriod());
		assertEquals(_payload.split(":")[2], Settings.get().getLastMD5());
	}

	@Test
	public void refusedPasswordLogsOutAndRestarts() throws Exception {
		// The server account gets the password right1, and wrong1 is stored on the device, so the
		// service logs in with a password the server refuses.
		TestDevice.register(mServer, "13900000002", "right1");
		Settings.ID = mServer.users().get("13900000002").id;
		AndroidTools.setSharedPreferences(mApp, "login", "password", "wrong1");
		startService();
		// After the refusal the process is killed, ID is 0, the stored password is "" and
		// StartActivity is started next.
		assertTrue(TestDevice.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 30));
		assertEquals(0, Settings.ID);
		assertEquals("", AndroidTools.getSharedPreferences(mApp, "login", "password"));
		Intent _next = shadowOf(mApp).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), _next.getComponent().getClassName());
	}

	@Test
	public void pushAcceptedOnlyForNewPeriodAndMatchingHash() {
		// An empty last hash means no chain, so any hash is taken.
		Settings.get().setLastMD5("", mApp);
		Lottery _first = new Lottery();
		// no chain yet: the first push starts it
		assertEquals(0, _first.setContent("261217005:3,11,1,12,7:abc", mApp));
		// Stored so that period 261217005 is the newest in the database for the checks below.
		new DatabaseHelper(mApp).addLottery(_first);
		assertEquals("abc", Settings.get().getLastMD5());
		// The hash expected for the next draw is MD5 of the previous hash followed by the ball
		// list.
		String _md5 = Common.MD5("abc" + "1,2,3,4,5");
		// A changed hash gives -2, as does an older period with the right hash.
		assertEquals(-2, new Lottery().setContent("261217006:1,2,3,4,5:" + _md5.replace('a', 'b').replace('0', '1'), mApp));
		assertEquals(-2, new Lottery().setContent("261217004:1,2,3,4,5:" + _md5, mApp));
		// A payload with no hash field gives -1; the right hash on a newer period gives 0.
		assertEquals(-1, new Lottery().setContent("261217006:1,2,3,4,5", mApp));
		assertEquals(0, new Lottery().setContent("261217006:1,2,3,4,5:" + _md5, mApp));
	}

	@Test
	public void catchUpSkipsRecordsWithBadBalls() {
		// 3,11,1,12,7 at draw 7; a 0 ball at draw 8 is skipped
		new DatabaseHelper(mApp).batchInsertLottery2(261217, new int[] { 0x3B1C7 * 100 + 7, 0x301C7 * 100 + 8 });
		// The period is the first argument times 1000 plus the draw number; only draw 7 is stored.
		assertEquals(261217007, new DatabaseHelper(mApp).getMaxPer());
		assertEquals(1, LotteryLab.get(mApp).getLotterys().size());
		// getN(1) is the second ball of the only draw kept.
		assertEquals(11, LotteryLab.get(mApp).getLotterys().get(0).getN(1));
	}

	@Test
	public void batchDrawDecodesLetterCAsTwelve() {
		LotteryLab.get(mApp).addBatchLottery(261217007, "3B1C7");
		// getN(3) is the fourth ball, C in the batch string.
		assertEquals(12, LotteryLab.get(mApp).getLotterys().get(0).getN(3));
	}
}
