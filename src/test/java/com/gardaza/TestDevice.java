package com.gardaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;

import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.SocketService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.DataServer;

/**
 * What a test needs of the device: the data server as the HTTP proxy, SocketService bound the
 * way the system would create it, and time passing on the main looper while worker threads run.
 */
public class TestDevice {
	public static DataServer startServer() throws Exception {
		File _dir = Files.createTempDirectory("k12server").toFile();
		DataServer _server = new DataServer(_dir);
		_server.start();
		_server.useAsProxy();
		// the device's clock shows the real time (Robolectric's starts near zero)
		SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
		return _server;
	}

	private static List<ServiceController<SocketService>> sServices = new ArrayList<ServiceController<SocketService>>();

	public static ServiceController<SocketService> bindSocketService() {
		Application _app = RuntimeEnvironment.getApplication();
		ServiceController<SocketService> _sc = Robolectric.buildService(SocketService.class).create();
		sServices.add(_sc);
		shadowOf(_app).setComponentNameAndServiceForBindService(new ComponentName(_app, SocketService.class), _sc.get().onBind(null));
		return _sc;
	}

	/** As in a new process: the LotteryLab singleton keeps the application of the test that made it. */
	public static void newProcess() throws Exception {
		Field _lab = LotteryLab.class.getDeclaredField("sLotteryLab");
		_lab.setAccessible(true);
		_lab.set(null, null);
		LotteryLab.setLastMissPeriod(0);
	}

	/** Ends what a test left running: the services' timers and the server with its push channels. */
	public static void stop(DataServer server) {
		for (ServiceController<SocketService> _sc : sServices) {
			_sc.destroy();
		}
		sServices.clear();
		SocketService.sIsServerConnected = false;
		server.stop();
	}

	/** Signs a phone up at the server the way the app does (code, then password). */
	public static void register(DataServer server, String phone, String password) {
		HttpConnection _http = new HttpConnection();
		_http.getUrl("http://at.signup-service.example/LotteryService.asmx/StationSignup1?mobile=" + phone);
		_http.getUrl("http://at.signup-service.example/LotteryService.asmx/StationSignup2",
				"mobile=" + phone + "&rndKey=" + server.smsCode(phone) + "&password=" + password, "UTF-8");
	}

	/** Runs the main looper in real time until the condition holds; false after the timeout. */
	public static boolean waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		long _end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
