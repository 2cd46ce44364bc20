/*
 * Runs login against a local HTTP server that wraps mReply in an XML string element, and checks
 * how each reply shape sets the result code and the static login fields in Settings. setUp starts
 * the server on a free port and makes it the HTTP proxy, so the app's requests reach it whatever
 * host they name. login posts its result to a main-looper handler and waits for the message. The
 * server counts requests and keeps the last body, which tells the tests whether the cache answered
 * and which device id was sent.
 */
package com.gardaza.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** How a login reply is read: a small local server answers every request with mReply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AllInterfaceLoginTest {
	private HttpServer mServer;
	/**
	 * mReply is written by the test thread and read by the server's handler thread; mBody goes the
	 * other way. Both are volatile so each side sees the other's latest value.
	 */
	private volatile String mReply;
	private volatile String mBody;
	private final AtomicInteger mAsked = new AtomicInteger();
	private Application mApp;

	@Before
	public void setUp() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		mApp.getSharedPreferences("data", 0).edit().putInt("LotteryType", 601).commit();
		Settings.get().loadSettings(mApp);
		// The login fields are static and survive between tests, so they are cleared first.
		Settings.LOGIN = 0;
		Settings.ID = 0;
		Settings.VIP = 0;
		Settings.END_TIME = "";
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", ex -> {
			mAsked.incrementAndGet();
			mBody = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			byte[] _b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">"
					+ mReply + "</string>").getBytes("UTF-8");
			// The content length is the UTF-8 byte count, so a reply with multibyte characters is
			// not cut short.
			ex.sendResponseHeaders(200, _b.length);
			ex.getResponseBody().write(_b);
			ex.close();
		});
		mServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + mServer.getAddress().getPort());
	}

	@After
	public void tearDown() {
		mServer.stop(0);
	}

	private int login(String reply, boolean needLogin) {
		mReply = reply;
		// A one-element array lets the anonymous handler store the result. 0 stands for no message
		// yet.
		final int[] _what = {0};
		Handler _h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				_what[0] = msg.what;
			}
		};
		AllInterface.login(_h, "13900000061", "secret61", null, mApp, needLogin);
		// Login runs off the main thread and posts back to the paused main looper. The loop idles
		// the looper and then sleeps, 200 rounds of 50 ms, which bounds the wait at about 10 s.
		for (int _i = 0; _i < 200 && _what[0] == 0; _i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
		if (_what[0] == 0) {
			fail("no login result");
		}
		return _what[0];
	}

	@Test
	public void replyWithThreePartsLogsInAndIsCachedForTheDay() {
		// The reply has the form [id,vip,end day]. Here 61, 1 and 30-01-01 go into ID, VIP and
		// END_TIME, and LOGIN becomes 1.
		assertEquals(AllInterface.iLoginOk, login("[61,1,30-01-01]", true));
		assertEquals(1, Settings.LOGIN);
		assertEquals(61, Settings.ID);
		assertEquals(1, Settings.VIP);
		assertEquals("30-01-01", Settings.END_TIME);
		String _today = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
		// The stored login info holds today's yyMMdd at index 5; the later call on the same day is
		// answered without a request.
		assertEquals(_today, Settings.getLoginInfo(mApp).get(5));

		// later the same day, without needLogin: the cache answers and no request is made
		Settings.LOGIN = 0;
		Settings.ID = 0;
		int _asked = mAsked.get();
		assertEquals(AllInterface.iLoginOk, login("[0,0,00-01-01]", false));
		// An unchanged request count shows that no request was sent.
		assertEquals(_asked, mAsked.get());
		assertEquals(61, Settings.ID);
		assertEquals("30-01-01", Settings.END_TIME);
		// needLogin asks again even on the same day
		assertEquals(AllInterface.iLoginErr, login("[0,0,00-01-01]", true));
	}

	@Test
	public void idOfZeroOrLessIsAWrongPassword() {
		// An id of -1 gives the wrong-password code, and LOGIN and ID stay 0.
		assertEquals(AllInterface.iLoginErr, login("[-1,0,00-01-01]", true));
		assertEquals(0, Settings.LOGIN);
		assertEquals(0, Settings.ID);
	}

	@Test
	public void otherRepliesAreOtherErrors() {
		// Two parts, an empty third part, four parts and a reply without brackets all give the
		// other-error code.
		assertEquals(AllInterface.iLoginOtherErr, login("[61,1]", true));
		assertEquals(AllInterface.iLoginOtherErr, login("[61,1,]", true));
		assertEquals(AllInterface.iLoginOtherErr, login("[61,1,30-01-01,x]", true));
		assertEquals(AllInterface.iLoginOtherErr, login("busy", true));
		assertEquals(0, Settings.LOGIN);
	}

	/** A form field of the last request, decoded as a server would. */
	private String field(String name) throws Exception {
		// The body is form-encoded: pairs are split on '&' and the text after "name=" is
		// URL-decoded. Returns null when the field is absent.
		for (String _pair : mBody.split("&")) {
			if (_pair.startsWith(name + "=")) {
				return URLDecoder.decode(_pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}

	@Test
	public void deviceIdIsStableAndNotThePlaceholderMac() throws Exception {
		login("[61,0,00-01-01]", true);
		String _id = field("deviceId");
		// The device id must not be the fixed placeholder value, and a second login must send the
		// same id.
		assertNotEquals("02:00:00:00:00:00", _id);
		login("[61,0,00-01-01]", true);
		assertEquals(_id, field("deviceId"));
	}
}
