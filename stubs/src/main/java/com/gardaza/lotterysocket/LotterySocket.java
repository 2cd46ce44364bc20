package com.gardaza.lotterysocket;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the push client library. It reaches the data server's push channel at
 * {url}/Push as one long HTTP reply (so the JVM proxy setting that carries every other request
 * carries this one too) and hands each line on to the service's Handler:
 * CONNECTED -> 1, NOOP -> 6, ADD payload -> 4 with "yyMMddNNN:n1,...,n5:md5" then 5,
 * KEYERR -> 7 (never for user 0); a failed connection posts 2 and a closed one 3.
 * connect blocks until the channel closes and returns 1, so the service's watchdog reopens it.
 */
public class LotterySocket {
	private static LotterySocket sSocket;
	private HttpURLConnection mConnection;

	public static synchronized LotterySocket get() {
		if (sSocket == null) {
			sSocket = new LotterySocket();
		}
		return sSocket;
	}

	public int connect(Handler handler, int userId, String password, int clientType, int lotteryType, String url) {
		HttpURLConnection _conn;
		try {
			String _query = "?userId=" + userId + "&password=" + URLEncoder.encode(password == null ? "" : password, "UTF-8")
					+ "&clientType=" + clientType + "&lotteryType=" + lotteryType;
			_conn = (HttpURLConnection) new URL(url + "/Push" + _query).openConnection();
			_conn.setConnectTimeout(10000);
			// the server sends NOOP every 30 s; a silent channel is dead
			_conn.setReadTimeout(100000);
			synchronized (this) {
				// a second connect replaces the channel of the first
				if (mConnection != null) {
					mConnection.disconnect();
				}
				mConnection = _conn;
			}
			if (_conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				handler.obtainMessage(2).sendToTarget();
				return 1;
			}
		} catch (Exception e) {
			handler.obtainMessage(2).sendToTarget();
			return 1;
		}
		try {
			BufferedReader _in = new BufferedReader(new InputStreamReader(_conn.getInputStream(), "UTF-8"));
			String _line;
			while ((_line = _in.readLine()) != null) {
				if (_line.equals("CONNECTED")) {
					handler.obtainMessage(1).sendToTarget();
				} else if (_line.equals("NOOP")) {
					handler.obtainMessage(6).sendToTarget();
				} else if (_line.startsWith("ADD ")) {
					handler.obtainMessage(4, _line.substring(4)).sendToTarget();
					handler.obtainMessage(5).sendToTarget();
				} else if (_line.equals("KEYERR") && userId != 0) {
					handler.obtainMessage(7).sendToTarget();
				}
			}
		} catch (Exception e) {
		} finally {
			_conn.disconnect();
		}
		handler.obtainMessage(3).sendToTarget();
		return 1;
	}
}
