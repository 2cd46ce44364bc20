/*
 * Base for the account screen tests. Before each test it writes the preferences and static
 * Settings fields the screens read, then starts a DataServer in a fresh temporary folder and makes
 * it the HTTP proxy; the server is stopped after each test. Subclasses drive screens on the paused
 * main looper. They use waitFor or waitForToast to let worker threads post back, register to
 * create an account through the server's sign-up endpoints, and the intent and restart helpers to
 * see what a screen launched.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.DataServer;

/** Account screens: prefs, screen size and the data server stand-in as the screens need them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public abstract class AccountTestBase {
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	protected Application mApp;
	protected DataServer mServer;

	@Before
	public void setUpApp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		// ban() is read here, before the settings load, so a subclass that overrides it changes
		// the value every screen sees.
		AndroidTools.setSharedPreferences(mApp, "config", "ban", ban());
		AndroidTools.setSharedPreferences(mApp, "config", "landscape", "90");
		mApp.getSharedPreferences("data", 0).edit().putInt("LotteryType", 601).commit();
		Settings.get().loadSettings(mApp);
		Settings.screenWidth = 1920;
		Settings.screenHeight = 1080;
		Settings.channel = "tv";
		// Login state and the activity list are static and would otherwise carry over from an
		// earlier test.
		Settings.LOGIN = 0;
		Settings.ID = 0;
		Settings.VIP = 0;
		Settings._vtActivity.clear();
		// Each test gets a new folder, which the TemporaryFolder rule removes afterwards, so
		// server data does not pass from one test to the next.
		mServer = new DataServer(mTmp.newFolder("server"));
		mServer.start();
		mServer.useAsProxy();
	}

	@After
	public void tearDownServer() {
		mServer.stop();
	}

	/**
	 * Subclasses override this to open the screens under a different ban value.
	 */
	protected String ban() {
		return "2";
	}

	/** Runs the main looper until the condition holds (worker threads post to it), at most ~10 s. */
	protected static void waitFor(BooleanSupplier cond) {
		// The wait is 200 rounds of idle, check, then a 50 ms sleep. A result posted during a
		// sleep is picked up by the next round's idle.
		for (int _i = 0; _i < 200; _i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		// The latest toast text goes into the failure message to show what the screen reported
		// instead.
		fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(android.app.Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	protected String pref(String file, String key) {
		return AndroidTools.getSharedPreferences(mApp, file, key);
	}

	/** The app restarted itself: launch intent started and the process killed. */
	protected void assertRestarted() {
		Intent _i;
		boolean _launched = false;
		// Drains every recorded start, because the launch intent need not be the newest one.
		while ((_i = shadowOf(mApp).getNextStartedActivity()) != null) {
			if (StartActivity.class.getName().equals(_i.getComponent().getClassName())) {
				_launched = true;
			}
		}
		assertTrue("launch intent started", _launched);
		// ShadowProcess only records the kill, so the test keeps running and can check it.
		assertTrue("process killed", ShadowProcess.wasKilled(Process.myPid()));
	}

	protected String nextStarted() {
		Intent _i = shadowOf(mApp).getNextStartedActivity();
		// Returns null when nothing further was started.
		return _i == null ? null : _i.getComponent().getClassName();
	}

	/** Registers a user through the server's sign-up endpoints, as a phone would. */
	protected void register(String phone, String password) throws Exception {
		// Step one asks the server for a code for the phone. Step two sends that code back with
		// the password. The server's smsCode gives the code it issued, and each step must return
		// 0.
		assertEquals(0, call("http://at.signup-service.example/LotteryService.asmx/StationSignup1?mobile=" + phone, null));
		assertEquals(0, call("http://at.signup-service.example/LotteryService.asmx/StationSignup2",
				"mobile=" + phone + "&rndKey=" + mServer.smsCode(phone) + "&password=" + password));
	}

	private static int call(String url, String post) throws Exception {
		HttpURLConnection _c = (HttpURLConnection) new URL(url).openConnection();
		if (post != null) {
			_c.setRequestMethod("POST");
			_c.setDoOutput(true);
			OutputStream _o = _c.getOutputStream();
			_o.write(post.getBytes("UTF-8"));
			_o.close();
		}
		// The body is read in full before disconnecting.
		String _s = new String(_c.getInputStream().readAllBytes(), "UTF-8");
		_c.disconnect();
		java.util.regex.Matcher _m = java.util.regex.Pattern.compile(">(-?\\d+)<").matcher(_s);
		// The result is the first signed integer between '>' and '<', as in an XML element's text;
		// ">0<" gives 0. When no integer is found it returns -100, which fails the assert.
		return _m.find() ? Integer.parseInt(_m.group(1)) : -100;
	}
}
