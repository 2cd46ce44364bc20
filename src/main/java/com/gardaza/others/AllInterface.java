/*
 * Fetches a remote JSON configuration and performs a station login on background threads, and
 * reports each outcome to the caller's Handler as one of the message codes declared here.
 * getAllConfigJson stores whatever text it obtained in Settings.mJsonStr before posting
 * iGetAllConfigOk. login either reuses the values from Settings.getLoginInfo when they were saved
 * on the same day, or posts credentials to the login service and parses a three-field reply. On
 * success both paths fill Settings.LOGIN, ID, VIP and END_TIME.
 */
package com.gardaza.others;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.example.testimg.CommonJar;
import com.gardaza.k12.HttpConnection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class AllInterface {
	/**
	 * Message "what" codes posted to the Handler; receivers switch on these values.
	 */
	public static final int iLoginOk = 10001;
	public static final int iLoginErr = 10002;
	public static final int iLoginOtherErr = 10003;
	public static final int iGetAllConfigOk = 10006119;
	
	static public void getAllConfigJson(final Handler mHandler) {
		Thread oThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String _json = "";
				try {
					String _jsonUrl = "http://203.0.113.10/version/k12_TV_all.json";
					if (Settings.channel.equalsIgnoreCase("debug")) {
						_jsonUrl = "http://203.0.113.10/version/k12_TV_2_all.json";			
					}
					
					_json = CommonJar.getJsonStr(_jsonUrl);
					// One initial fetch plus at most 5 retries 5 seconds apart, so an unreachable
					// server blocks this thread for about 25 seconds.
					int _retryTm = 0;
					// 取不到内容时每5秒重试一次，最多重试5次
					while (_json == null || _json.equals("")) {
						try {
							Thread.sleep(5 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}								
						_json = CommonJar.getJsonStr(_jsonUrl);
						_retryTm++;
						if (_retryTm >= 5) {
							break;
						}
					}					
				} catch (Exception e) {
					
				}
				// The OK message is posted even if the text is still empty after all retries or an
				// exception, so receivers must check Settings.mJsonStr themselves.
				Settings.mJsonStr = _json;
				mHandler.obtainMessage(iGetAllConfigOk, "").sendToTarget();
			}
		});
		oThread.start();
	}
	
	static public void login(final Handler mHandler, final String userName, final String PassWD, Activity act, final Context ct, Boolean needLogin) {
		Vector<String> _vt = Settings.getLoginInfo(ct);
		// Six-digit day key compared with element 5 of the stored login vector to decide whether a
		// network login is needed today.
		SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		Date _date = new Date();
		final String _nowDate = _format.format(_date);

		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {				
				HttpConnection httpConnection = new HttpConnection();
				String urlSpec = "http://at.lottery.example/LotteryService.asmx/StationLogin_v3";
				String params = "mobile=" + Uri.encode(userName) + "&password=" + Uri.encode(PassWD) + "&deviceId="
						+ Common.getDeviceId(ct) + "&lotteryId=" + Settings.get().getLotteryType() 
						+ "&UID=" + Settings.get().getUID() + "&model=" + Build.MODEL
						+ "&osVersion=" + android.os.Build.VERSION.RELEASE + "&appVersion=" + Common.getVerion(ct);
				String data = httpConnection.getUrl(urlSpec, params, "UTF-8");
				String _strResult = Common.getXmlStringResult(data, "");

				// 返回格式：用户ID,VIP,VIP到期日
				String _list[] =  _strResult.split(",");
				// An empty or unmatched reply yields "" from getXmlStringResult, which splits into
				// one element and lands here as iLoginOtherErr.
				if (_list.length != 3) {
					if (mHandler != null) {
						mHandler.obtainMessage(iLoginOtherErr, null).sendToTarget();
					}
					return;
				}
				int userId = Integer.parseInt(_list[0]);
				int vip  = Integer.parseInt(_list[1]);
				String vipEndDate = _list[2];
				
				// A non-positive user ID means the server rejected the credentials.
				if (userId <=0 ) {
					if (mHandler != null) {
						mHandler.obtainMessage(iLoginErr, null).sendToTarget();
					}
					return;
				}
				Settings.LOGIN = 1;
				Settings.ID = userId;
				Settings.VIP = vip;
				Settings.END_TIME = vipEndDate;
				if (mHandler != null) {
					mHandler.obtainMessage(iLoginOk, null).sendToTarget();
				}
				// Saved with today's key, so a later call on the same day without needLogin skips
				// the network.
				Settings.setLoginInfo(ct, userName, userId, PassWD, vip, vipEndDate, _nowDate);	
			}
		};

		// 当天已登录过且不强制登录时直接使用本地保存的登录信息
		if (!_nowDate.equals(_vt.get(5)) || needLogin) {
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} else {

			// Stored vector layout as read here: index 1 user ID, 3 VIP, 4 VIP end date, 5 day
			// key.
			Settings.ID = Integer.parseInt(_vt.get(1));
			Settings.VIP = Integer.parseInt(_vt.get(3));
			Settings.END_TIME = _vt.get(4);
			Settings.LOGIN = 1;
			if (mHandler != null) {
				mHandler.obtainMessage(iLoginOk, null).sendToTarget();
			}
		}
	}
}
