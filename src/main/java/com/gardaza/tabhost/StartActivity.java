/*
 * Splash screen that chains startup work before opening the main chart screen. onCreate reads
 * stored login and screen data and requests the config JSON. The config reply starts image
 * downloads, and login runs in parallel. Each login outcome leads to getSerTime, then start(),
 * which runs mRunnable on a worker thread. mRunnable waits on the shared flags mCanConnectSocket,
 * mLoaded and mIsDownLoadOk, which the handlers and the service connection set. It then binds
 * SocketService, waits for the minimum splash time, starts the chosen activity and finishes.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.testimg.CommonJar;
import com.gardaza.k12.DatabaseHelper;
import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.R;
import com.gardaza.k12.ScreenOrientationActivity;
import com.gardaza.k12.SocketService;
import com.gardaza.oldChart.ChartK12LandscapeActivity;
import com.gardaza.others.AllInterface;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends FragmentActivity {
	public static final int MSG_LOADED = 1;
	/**
	 * Minimum time in milliseconds that mRunnable keeps the splash up, counted from mBiginTime set
	 * in start().
	 */
	private static final int SPLASH_DISPLAY_LENGTH = 2000;
	private long mBiginTime;
	private Context mContext;
	private LinearLayout mViewLayout;
	int screenHeight ;
	int screenWidth;
	private String username;
	private String password;
	private String mName;// для авторизации
	private String mPsw;

	private boolean mLoaded = false;
	private SocketService.SocketBinder mSocketBinder = null;
	private boolean mFirstLoad = false;
	private boolean mMainActivityLoaded = false;
	/**
	 * Set on every login outcome, or when no credentials are stored. mRunnable polls this flag
	 * before it binds SocketService.
	 */
	private Boolean mCanConnectSocket = false;
	/**
	 * Counts network login failures handled by mHandler2; the fourth failure stops retrying.
	 */
	private int mRetryTm = 0;//авторизация
	/**
	 * One counter for the whole download queue, not reset per file, so ten failures in total end
	 * all image downloads.
	 */
	private int mRetryImgTm = 0;
	
	/**
	 * Private message codes for mHandler2; only mGetSerTmOk is sent by sendMsg here.
	 */
	private final int mGetSerTmOk = 1090;
	private final int mLoginok = 1091;//прошел авторизацию
	private final int mLoginErrWithNetWork = 1092;
	private final int mLoginErrWithPassWdERR = 1093;
	private final int mLoginErrWithNoScroe = 1094;
	/**
	 * Queue of image URLs to fetch, filled from both comma-separated lists; mNowDownLoadCt is the
	 * index of the file in progress.
	 */
	public Vector<String> mVtDownload = new Vector<String>();
	public int mNowDownLoadCt = 0;
	public Boolean mIsDownLoadOk = false;
	public int mVersion = 0;
	
	/**
	 * Runs on its own thread after the config JSON arrives. It copies the config fields into
	 * Settings, then compares the stored image version with img_version. If the stored version is
	 * older, it queues every URL and starts the first download. The rest of the chain is driven by
	 * mHandlerEx.
	 */
	public Runnable mRunnableImg = new Runnable() {
		@Override
		public void run() {
			try {
				JSONObject jsonObjectST = new JSONObject(Settings.mJsonStr);
				mVersion = jsonObjectST.getInt("img_version");
				Settings.mImgPath_s = jsonObjectST.getString("img_url");
				Settings.mImgPath_h = jsonObjectST.getString("img_url_ex");
				
				Settings.mChangeTm = jsonObjectST.getInt("time");
				
				Settings.mDisclaimer = jsonObjectST.getString("notice");
				
				int _configVersion = Settings.GetImgVersion(mContext);
				if ( _configVersion < mVersion) {
					String[] _list;
					_list = Settings.mImgPath_s.split(",");
					for (int _i = 0; _i < _list.length; _i++) {
						mVtDownload.add(_list[_i]);
					}
					_list = Settings.mImgPath_h.split(",");
					for (int _i = 0; _i < _list.length; _i++) {
						mVtDownload.add(_list[_i]);
					}
					// Starts only the first file (index 0); each later file is started from
					// mHandlerEx when the previous one succeeds.
					CommonJar.downLoadFile(mContext, mHandlerEx, CommonJar.getNameByUrl(mVtDownload.get(mNowDownLoadCt)), mVtDownload.get(mNowDownLoadCt));
				}
				else
				{
					// Images are current, so the splash loop in mRunnable need not wait for
					// downloads.
					mIsDownLoadOk = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed config still marks downloads as done, so the splash loop does not
				// wait forever.
				mIsDownLoadOk = true;
			}
			
		}
	};
	
	/**
	 * Advances the download queue one file at a time. The new image version is saved only after
	 * the last file succeeds, so a run that gives up leaves the old version stored and the
	 * downloads repeat on the next launch.
	 */
	public Handler mHandlerEx = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CommonJar.MSG_MISS_LOADED:// 下载成功，继续下一个文件
				mNowDownLoadCt++;
				if ( mNowDownLoadCt < mVtDownload.size() ) {
					CommonJar.downLoadFile(mContext, mHandlerEx, CommonJar.getNameByUrl(mVtDownload.get(mNowDownLoadCt)), mVtDownload.get(mNowDownLoadCt));
				}
				else {
					mIsDownLoadOk = true;
					Settings.SetImgVersoin(mContext, mVersion);
				}
				break;
			case CommonJar.MSG_MISS_LOAD_ERROR:// 下载失败，5秒后重试
				new Handler().postDelayed(new Runnable() {
					public void run() {
						
						// Example: after nine failures a tenth retry is not made; mIsDownLoadOk is
						// set instead and the version is left unchanged.
						mRetryImgTm++;
						if(mRetryImgTm < 10)
						{
							CommonJar.downLoadFile(mContext, mHandlerEx, CommonJar.getNameByUrl(mVtDownload.get(mNowDownLoadCt)), mVtDownload.get(mNowDownLoadCt));
						}
						else {
							mIsDownLoadOk = true;
						}
					}
				}, 5000);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int _tag = msg.what;
			switch (_tag) {
			case mGetSerTmOk :
				long lastStartTime = Settings.get().getStartTime();
				if (lastStartTime > 0
						&& (System.currentTimeMillis() - lastStartTime) > 172800000) {// 两天没启动软件
					Common.reset(getBaseContext());
					return;
				}
				start();
				break;

			case mLoginok ://прошел авторизацию
				Toast.makeText(mContext, "自动登录成功", Toast.LENGTH_LONG).show();
				mCanConnectSocket = true;
				getSerTime();
				break;
			case mLoginErrWithNetWork :
				mRetryTm++;
				// Retries while mRetryTm is 1 to 3, so there are at most four attempts in total
				// before falling back to manual login.
				if (mRetryTm < 4) {
					Toast.makeText(mContext, "自动登录失败，正在重试",
							Toast.LENGTH_LONG).show();
					login(username, password);
				} else {
					mCanConnectSocket = true;
					Toast.makeText(mContext, "自动登录失败，请手动登录",
							Toast.LENGTH_LONG).show();
					getSerTime();
				}
				break;
			case mLoginErrWithPassWdERR :
				mCanConnectSocket = true;
				Toast.makeText(mContext, "自动登录失败，密码错误",
						Toast.LENGTH_LONG).show();
				getSerTime();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Stores the binder for preloadCompleted and onDestroy. On a first launch preloadCompleted is
	 * skipped here, because LoadAllDialog reports completion through MSG_LOADED instead.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSocketBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mSocketBinder = (SocketService.SocketBinder) service;
			if (!mFirstLoad) {
				preloadCompleted();
			}
		}
	};
	
	private void sendMsg(int msgId) {
		Message m_msg = new Message();
		m_msg.what = msgId;
		mHandler2.sendMessage(m_msg);
	}
	private void start()
	{
		// Records the start time that the two-day check in mHandler2 reads on the next launch.
		Settings.get().setStartTime(System.currentTimeMillis(), this);
		Settings.get().setStartState(1, this);// 设置runing状态为1
		mBiginTime = System.currentTimeMillis();
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式

		// A start count of zero marks the first launch; the dialog does the initial load and later
		// posts MSG_LOADED to mHandler.
		if (Settings.get().getApplicationStartCount() == 0) {
			mFirstLoad = true;
			try
			{
				LoadAllDialog loadAllDialog = new LoadAllDialog(this, mHandler);
				loadAllDialog.show();
			}catch (Exception e) {
			}
		}
		Thread thread = new Thread(mRunnable);
		thread.start();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOADED:
				Log.d("FlowChart", "[0] mHandler MSG_LOADED");
				preloadCompleted();
				break;
			case AllInterface.iLoginOk://прошел авторизацию
				Toast.makeText(mContext, "自动登录成功", Toast.LENGTH_LONG).show();
				mCanConnectSocket = true;
				getSerTime();
				break;
			case AllInterface.iLoginErr:
				mCanConnectSocket = true;
				getSerTime();
				break;
			case AllInterface.iLoginOtherErr:
				mCanConnectSocket = true;
				getSerTime();
				break;
			case AllInterface.iGetAllConfigOk:
				Thread _t = new Thread(mRunnableImg);
				_t.start();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Splash worker thread: it blocks on polling loops, so it must not run on the UI thread. It
	 * loads local data on launches after the first, waits for login, and binds the socket service.
	 * It then waits for the minimum time, preload completion and image downloads.
	 */
	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mFirstLoad) {
				LotteryLab.get(StartActivity.this).loadMissData("miss.dat");
				DatabaseHelper db = new DatabaseHelper(getApplicationContext());
				db.loadLotteryList();
				db.close();
			}
			while (!mCanConnectSocket) {
				try {
					Log.d("LotteryList",
							"SplashActivity Thread.sleep(500);");
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Intent i = new Intent(StartActivity.this, SocketService.class);
			bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
			while (true) {
				if (System.currentTimeMillis() - mBiginTime > SPLASH_DISPLAY_LENGTH 
						&& mLoaded && mIsDownLoadOk) {
					break;
				}
				try {
					Log.d("LotteryList", "SplashActivity Thread.sleep(500);");
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.d("FlowChart", "[0] finish()");
			
			if ( AndroidTools.getSharedPreferences(mContext, "config", "ban").equals("2") ){
				
				
				int iLotteryType = Settings.getLotteryType(mContext);
				// The page config key is the lottery type plus one, so type 2 reads key "3".
				int _index = Settings.getPageConfig(mContext, "" + (iLotteryType + 1), 0);
				Settings.getLayoutDirection(mContext);
				if(iLotteryType >= Settings.mVtAllIntent.size())
				{
					iLotteryType = 0;
				}
				// Works on a copy of that lottery type's intent list taken from the shared
				// Settings list.
				Vector<Intent> _vtIntent = (Vector<Intent>)Settings.mVtAllIntent.get(iLotteryType).clone();
				// A stored page index past the end of the list is reset to 0 and saved. Example:
				// index 5 with three intents opens the first intent.
				if(_index >= _vtIntent.size() )
				{
					_index = 0;
					Settings.setPageConfig(mContext, "" + (iLotteryType + 1), 0, _index);
				}
				startActivity(_vtIntent.get(_index));
			}else
			{
				Intent intent = new Intent(StartActivity.this,
						ChartK12LandscapeActivity.class);
				startActivity(intent);
			}
			
			// Tells onDestroy that a next activity was started, so it must not exit the process.
			mMainActivityLoaded = true;
			finish();
				
		}
	};

	/**
	 * Rotates the layout 90 or 270 degrees and swaps its width and height so it fills the screen.
	 * Example: on a 1080x1920 screen the layout becomes 1920 wide and 1080 high and is shifted
	 * down by (1920-1080)/2 = 420.
	 */
	public void setRotation() {
		String mLandscape = AndroidTools.getSharedPreferences(mContext, "config", "landscape");// 获取方向
		if ("90".equals(mLandscape)) {
			mViewLayout.setRotation(90);
		} else {
			mViewLayout.setRotation(270);
		}
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		sp_params.gravity = Gravity.CENTER;
		sp_params.width = screenHeight;
		sp_params.height = screenWidth;
		mViewLayout.setLayoutParams(sp_params);
		mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
	}

	/**
	 * Lottery type 0 means none is chosen yet, so the child menu is shown and no login starts from
	 * here. Otherwise login runs on a new thread when both stored credentials are non-empty.
	 */
	public void loginView() {

		if (AndroidTools.getSharedPreferences(mContext, "config", "ban").equals(
				"2")) {
			setRotation();
		}
		if (Settings.DEFAULT_TYPE != 0) {// 默认彩种
			Settings.get().setLotteryType(Settings.DEFAULT_TYPE,
					getApplicationContext());
		}

		Settings.get().loadSettings(mContext);
		if (Settings.get().getLotteryType() == 0) {
			Settings.showChildMenu(this);
		} else {
			new Thread() {// 登录

				public void run() {

					if (username.length() > 0 && password.length() > 0) {
						login(username, password);
					} else {
						mCanConnectSocket = true;
						getSerTime();
					}

				}

			}.start();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_splash2);
		mContext = this;

		mViewLayout = (LinearLayout) findViewById(R.id.view);

		username = null;
		password = null;

		username = AndroidTools.getSharedPreferences(mContext, "login",
				"username");
		password = AndroidTools.getSharedPreferences(mContext, "login",
				"password");
		String ban = AndroidTools.getSharedPreferences(mContext, "config",
				"ban");
		
		// With no stored ban value, the stored orientation is cleared.
		if (ban.equals("")) {
			AndroidTools.setSharedPreferences(mContext, "config", "Orientation",
					"");
		}

		Settings.setCityName("CityName",mContext);


		Point _pPoint = AndroidTools.getZB(mContext);
		screenWidth = _pPoint.x;
		screenHeight = _pPoint.y;
		Settings.screenWidth = screenWidth;
		Settings.screenHeight = screenHeight;

		// An empty orientation opens ScreenOrientationActivity instead of starting login from
		// here.
		if (! AndroidTools.getSharedPreferences(mContext, "config", "Orientation").equals("")) {
			loginView();
		} else {
			Intent intent = new Intent(mContext,ScreenOrientationActivity.class);
			startActivity(intent);
		}

		ImageView _img = (ImageView) findViewById(R.id.imgView);
		_img.setVisibility(View.GONE);
		
		String channel = "";
		try {
			// Reads the channel from the manifest meta-data; if the package lookup fails, it stays
			// "".
			channel = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Settings.channel = channel;
		
		
		if (ban.equals("2")) {
			if (channel.equals("ali")) {
				
			}
			else if (channel.equals("dangbei")) {
				_img.setVisibility(View.VISIBLE);
			}
		}else if(ban.equals("1"))
		{
			mViewLayout.setBackgroundResource(R.drawable.welcome_bg);
			// Stores portrait orientation after the orientation check above, so it only affects
			// later reads of this preference.
			AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "portrait");
			if (channel.equals("ali")) {
				
			}
			else if (channel.equals("dangbei")) {
				_img.setVisibility(View.VISIBLE);
			}
		}
		
		try{
			TextView _t = (TextView)findViewById(R.id.txtVersion);
			_t.setText(Common.getVerion(mContext));
		}
		catch(Exception e)
		{
			
		}

		// Its iGetAllConfigOk reply to mHandler starts mRunnableImg.
		AllInterface.getAllConfigJson(mHandler);

		Settings.get().loadSettings(this);
		// A UID of 0 means none is stored yet, so a new one is generated and saved.
		if (Settings.get().getUID() == 0) {
			Settings.get().setUID(Common.getUID(), getApplicationContext());
		}
	}

	/**
	 * Fetches timing data for the current lottery type on a new thread. It retries every 5 seconds
	 * until the response is non-empty. Parse errors are ignored, which leaves the previous
	 * Settings values; mGetSerTmOk is sent either way.
	 */
	public void getSerTime() {
		new Thread() {
			public void run() {
				HttpConnection hc = new HttpConnection();
				String s = hc.getUrl("http://b.chartdata.example/info/" + Settings.get().getLotteryType() + ".json");
				while (s == null || s.equals("")) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					s = hc.getUrl("http://b.chartdata.example/info/" + Settings.get().getLotteryType() + ".json");
				}
				try {
					JSONObject jsonObject = new JSONObject(s);
					Settings.MAX_LOTTERY_COUNT = jsonObject.getInt("PeriodCount");
					Settings.BEGIN_TIME_INT = jsonObject.getInt("BeginTime");
					Settings.FIRST_END_TIME = jsonObject.getInt("EndTime");
					// Converts milliseconds to seconds, e.g. 1500 becomes 1.5.
					Settings.DELAY = ((float)jsonObject.getInt("AddMilliseconds")) / 1000;
				} catch (Exception e) {
				}
				sendMsg(mGetSerTmOk);
			}
		}.start();
	}

	/**
	 * An empty name returns silently with no message, so no login result is sent from here.
	 */
	public void login(String name, String psw) {
		if (name == null || name.length() == 0) // 用户名不能为空
		{
			return;
		}
		// Accepts 1 to 20 characters, each a CJK ideograph from the two listed ranges or a word
		// character (letter, digit or underscore).
		String all = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";
		Pattern pattern = Pattern.compile(all);
		boolean tf = pattern.matcher(name).matches();
		if (!tf) {
			mHandler.obtainMessage(AllInterface.iLoginErr).sendToTarget();
			return;
		} else if (psw.length() < 2) {
			mHandler.obtainMessage(AllInterface.iLoginErr).sendToTarget();
			return;
		}
		mName = name;
		mPsw = psw;
		// The outcome arrives at mHandler as an AllInterface login message.
		AllInterface.login(mHandler, mName, mPsw, this, this, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("LotteryList", "SplashActivity onDestroy");
		if (mSocketBinder != null) {
			unbindService(mServiceConnection);
		}
		// Leaving the splash before mRunnable has started the next activity ends the whole
		// process, which also stops the worker thread's polling loops.
		if (!mMainActivityLoaded) {
			System.exit(0);
		}
	}

	/**
	 * Starts the socket service through the binder, increments the launch count and sets mLoaded,
	 * which releases the splash loop. After the first launch the count is non-zero, so start()
	 * skips the load dialog.
	 */
	private void preloadCompleted() {
		Log.d("FlowChart", "[0] preloadCompleted()");
		mSocketBinder.srart(getApplicationContext());
		Settings.get().increApplicationStartCount(getApplicationContext());
		mLoaded = true;
		long duration = System.currentTimeMillis() - mBiginTime;
		Log.d("LotteryList", "启动时间: " + duration + "ms");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("启动页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("启动页面");
		MobclickAgent.onPause(this);
	}
}
