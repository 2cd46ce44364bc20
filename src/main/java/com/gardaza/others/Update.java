/*
 * Checks for a newer app version on a worker thread. It compares the cached version info from
 * Settings with today's yyMMdd stamp and refreshes the cache from Settings.mJsonStr when the check
 * is manual or the stamp differs. Then it publishes the cached version code and name in static
 * Settings fields. Only a manual check with a newer code than the installed one starts a download,
 * whose result comes back through the main-thread handler as a toast.
 */
package com.gardaza.others;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.example.testimg.CommonJar;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * 版本检查：最新版本记录在配置JSON里（version_code, version_name, apk_url, update_log），
 * 每天缓存一次；手动检查且有新版本时下载安装包。
 */
public class Update {
	private Context mContext;

	/**
	 * Bound to the main looper, so the toasts show on the UI thread whichever thread sends the
	 * download result.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CommonJar.MSG_MISS_LOADED) {
				AndroidTools.showLongText(mContext, "新版本下载完成");
			} else if (msg.what == CommonJar.MSG_MISS_LOAD_ERROR) {
				AndroidTools.showLongText(mContext, "新版本下载失败");
			}
		}
	};

	public void checkUpdate(final Context ctx, FragmentActivity act, final boolean manual) {
		// Each call replaces the context the handler toasts with, so the last caller's context is
		// used.
		mContext = ctx;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String _nowDate = new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date());
				Vector<String> _vt = Settings.getVersionInfo(ctx);
				// A non-manual check refreshes the cache at most once per day; on a JSON error the
				// old cache stays.
				if (manual || !_nowDate.equals(_vt.get(1))) {
					try {
						JSONObject _json = new JSONObject(Settings.mJsonStr);
						Settings.setVersionInfo(ctx, _json.getString("version_name"), "" + _json.getInt("version_code"),
								_nowDate, _json.getString("apk_url"), _json.optString("update_log"));
						// Read back so the code below uses the values just saved.
						_vt = Settings.getVersionInfo(ctx);
					} catch (Exception e) {
					}
				}
				try {
					// If index 2 does not parse as an int, nothing is published and the method
					// ends.
					Settings.sNewVersionCode = Integer.parseInt(_vt.get(2));
					Settings.sNewVersionName = _vt.get(0);
				} catch (Exception e) {
					return;
				}
				// An equal or older version code never downloads, and an automatic check only
				// updates the static fields.
				if (manual && Settings.sNewVersionCode > Common.getVerionCode(ctx)) {
					String _apkUrl = _vt.get(3);
					CommonJar.downLoadFile(ctx, mHandler, CommonJar.getNameByUrl(_apkUrl), _apkUrl);
				}
			}
		}).start();
	}
}
