/*
 * Runs the startup data load behind a horizontal progress dialog that cannot be cancelled. The
 * constructor registers a socket-state receiver, starts a worker thread that fetches the miss-data
 * description, and asks HttpThread for lottery data; all results come back as messages to mHandler
 * on the main thread. The miss file is downloaded only when the server's Date differs from the
 * stored one; either way MSG_MISS_LOADED loads it and sets mMissLoaded. A finished lottery fetch
 * or a list-loaded broadcast starts mRunnable, which waits for mMissLoaded before storing data and
 * reporting MSG_LOADED to the splash handler.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardaza.k12.DatabaseHelper;
import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.HttpThread;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.SocketService;
import com.gardaza.others.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 1：显示下载遗漏数据的进度条
 * 2：加载遗漏数据
 * 3：加载历史开奖数据
 * 4：开奖列表数据批量入库
 * 5：开奖列表遗漏处理
 * 6：通知显示首页列表
 */

public class LoadAllDialog extends ProgressDialog {
	/**
	 * Message codes used by the worker threads and HttpThread when posting to mHandler;
	 * MSG_PROGRESS, MSG_PROGRESS_BEGIN, MSG_MISS_LENGTH and MSG_MISS_LOADING must carry an Integer
	 * in obj, because the handler casts it without checking.
	 */
	public static final int MSG_MISS_LOADED = 1;
	public static final int MSG_PROGRESS = 2;
	public static final int MSG_PROGRESS_BEGIN = 3;
	public static final int MSG_PROGRESS_END = 4;
	public static final int MSG_MISS_LENGTH = 5;
	public static final int MSG_MISS_LOADING = 6;
	public static final int MSG_MISS_LOAD_ERROR = 7;
	public static final int MSG_MISS_INFO_LOAD_ERROR = 8;
	public static final int MSG_MISS_INFO_LOADED = 9;
	public static final int MSG_MISS_INFO_FORMAT_ERROR = 10;
	public static final int MSG_LOTTERY_LOAD_ERROR = 11;
	public static final int MSG_LOTTERY_LOADED = 12;

	private Context mContext;
	private Receiver mReceiver;
	private Handler mSplashHandler;

	private int mMissDataLoading;
	private int mMissDataLength;
	private int mMissDate;
	private String mMissDataUrl;

	/**
	 * Written on the main thread in MSG_MISS_LOADED and polled by mRunnable on a worker thread;
	 * volatile makes that write visible to the polling loop.
	 */
	private volatile boolean mMissLoaded = false;

	public LoadAllDialog(Context context, Handler handler) {
		super(context);

		Log.d("FlowChart", "[A1] LoadAllDialog");

		mContext = context;
		mSplashHandler = handler;

		setTitle("加载历史开奖数据");
		setMessage("正在连接服务器……");
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setCancelable(false);

		mReceiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gardaza.lottery.action.socket_state");
		context.registerReceiver(mReceiver, filter);
		// Field initializers such as mRunnable2 and mHandler have already run at this point, so
		// both background jobs can post to mHandler at once; the miss-info fetch and the lottery
		// fetch run in parallel.
		Thread thread = new Thread(mRunnable2);
		thread.start();
		HttpThread httpThread = new HttpThread(mHandler, getContext());
		httpThread.getLottery(Settings.get().getLotteryType());
	}

	Runnable mRunnable2 = new Runnable() {
		@Override
		public void run() {
			HttpConnection connect = new HttpConnection();
			String msg = connect
					.getUrl("http://miss.example/data_kl12/miss_info.json");
			// A null or empty response shows the error text and retries every 5 seconds with no
			// limit; an interrupt is only logged and the loop goes on.
			while (msg == null || msg.equals("")) {
				mHandler.obtainMessage(MSG_MISS_INFO_LOAD_ERROR, null)
						.sendToTarget();
				// 等待5s
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg = connect
						.getUrl("http://miss.example/data_kl12/miss_info.json");
			}
			try {
				JSONObject jsonData = new JSONObject(msg);
				mMissDate = jsonData.getInt("Date");
				mMissDataUrl = jsonData.getString("Url");
				// For example, Date 7 gives the server Url followed by "miss_" + SHORT_NAME +
				// "_7.dat".
				mMissDataUrl = mMissDataUrl + "miss_" + Settings.SHORT_NAME
						+ "_" + mMissDate + ".dat";
				int date = Settings.get().getMissDate(
						Settings.get().getLotteryType(), getContext());
				// A stored date equal to the server's means the local miss file for this lottery
				// type is current, so the download is skipped.
				if (date == mMissDate) {
					mHandler.obtainMessage(MSG_MISS_LOADED, null)
							.sendToTarget();
				} else {
					mHandler.obtainMessage(MSG_MISS_INFO_LOADED, null)
							.sendToTarget();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_MISS_INFO_FORMAT_ERROR, null)
						.sendToTarget();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MISS_LOADED:
				Log.d("FlowChart", "[A1] mHandle MSG_MISS_LOADED");
				Log.d("LotteryList", "mMissDate = " + mMissDate);
				// Reads the undated file name that is also passed to getUrlBytes, then records the
				// server date so the next start can skip the download.
				LotteryLab.get(mContext).loadMissData(
						"miss_" + Settings.SHORT_NAME + ".dat");
				Settings.get().setMissDate(Settings.get().getLotteryType(),
						mMissDate, getContext());
				mMissLoaded = true;
				Log.d("FlowChart", "[A1] mMissLoaded = true;");
				break;

			case MSG_PROGRESS:
				LoadAllDialog.this.setProgress((Integer) msg.obj);
				break;

			case MSG_PROGRESS_BEGIN:
				LoadAllDialog.this.setMessage("数据处理中……");
				LoadAllDialog.this.setProgress(0);
				LoadAllDialog.this.setMax((Integer) msg.obj);
				break;

			case MSG_PROGRESS_END:
				// Setting the receiver to null after unregistering stops a repeated
				// MSG_PROGRESS_END from unregistering it twice; failures from unregister and
				// dismiss are ignored.
				if (mReceiver != null) {
					try {
						mContext.unregisterReceiver(mReceiver);

					} catch (Exception e) {
					}
					mReceiver = null;
				}
				try {
					LoadAllDialog.this.dismiss();

				} catch (Exception e) {
				}
				Log.d("LotteryList", "LoadAllDialog MSG_PROGRESS_END");

				mSplashHandler.obtainMessage(StartActivity.MSG_LOADED, null)
						.sendToTarget();
				break;

			case MSG_MISS_LENGTH:
				LoadAllDialog.this.setMessage("数据下载中……");
				mMissDataLength = (Integer) msg.obj;
				mMissDataLoading = 0;
				LoadAllDialog.this.setProgress(0);
				LoadAllDialog.this.setMax(mMissDataLength);
				break;

			case MSG_MISS_LOADING:
				// Adds each chunk size to a running total: with a length of 1000, chunks of 400
				// and 600 set the progress to 400 and then 1000.
				mMissDataLoading += (Integer) msg.obj;
				LoadAllDialog.this.setProgress(mMissDataLoading);
				break;

			case MSG_MISS_LOAD_ERROR:
				LoadAllDialog.this.setMessage("数据下载出错，5秒后重试……");
				// Retries the same download with the saved mMissDataUrl after 5 seconds; the new
				// Handler is bound to the main looper this code runs on.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						HttpThread httpThread = new HttpThread(mHandler,
								getContext());
						httpThread.getUrlBytes("miss_" + Settings.SHORT_NAME
								+ ".dat", 1,
								mMissDataUrl);
					}
				}, 5000);
				break;

			case MSG_MISS_INFO_LOAD_ERROR:
				LoadAllDialog.this.setMessage("获取数据下载地址失败，5秒后重试……");
				break;

			case MSG_MISS_INFO_LOADED:
				Log.d("LotteryList", "mMissDataUrl = " + mMissDataUrl);
				HttpThread httpThread = new HttpThread(mHandler, getContext());
				httpThread.getUrlBytes("miss_" + Settings.SHORT_NAME + ".dat",
						1, mMissDataUrl);
				break;

			case MSG_MISS_INFO_FORMAT_ERROR:
				LoadAllDialog.this.setMessage("遗漏数据信息格式错误，请重启应用");
				break;

			case MSG_LOTTERY_LOADED:
				Log.d("LotteryList", "MSG_LOTTERY_LOADED");
				// The lottery fetch finishing is one of the two triggers that start mRunnable; the
				// socket broadcast is the other, and each trigger starts its own thread.
				Thread thread = new Thread(mRunnable);
				thread.start();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle data = intent.getExtras();
			// socket状态
			int state = data.getInt("com.gardaza.lottery.extra.socket_state");
			if (state == SocketService.MSG_LIST_LOADED) {
				Log.d("FlowChart", "[A1] BroadcastReceiver MSG_LIST_LOADED");
				Thread thread = new Thread(mRunnable);
				thread.start();
			}
		}
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Polls once a second, so the batch insert and saveMissData run only after
			// MSG_MISS_LOADED has been handled.
			while (!mMissLoaded) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// 开奖列表数据入库
			DatabaseHelper db = new DatabaseHelper(mContext);
			// Receives mHandler so it can post back to this dialog while it inserts the rows.
			db.batchInsertLottery(mHandler);
			db.close();

			LotteryLab.get(mContext).loadLotteryIds();

			// 遗漏数据入库
			LotteryLab.get(getContext()).saveMissData();

			// Posted from the worker thread, so the dialog is dismissed and the splash screen
			// notified on the main thread.
			mHandler.obtainMessage(MSG_PROGRESS_END, null).sendToTarget();
		}
	};
}
