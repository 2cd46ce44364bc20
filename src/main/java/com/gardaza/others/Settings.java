/*
 * Holds the app's process-wide settings as static fields plus a lazily created singleton, and
 * saves them to Android SharedPreferences. It writes either directly to the "data", "data1",
 * "data2", "data3" and "config" files or through AndroidTools helpers. get() must run before
 * sMissInfoCounts is used, and loadSettings reads the stored lottery type before
 * setLotteryTypeSettings derives province fields from it. setCityName builds the page-name list
 * and the per-page Intent vectors, which gethomePageIdx, getActivityIntentByIdx and getPageName
 * index into, so it must run before them. showChildMenu lets the user pick one of three lottery
 * types, stores the choice and then calls Common.reset.
 */
package com.gardaza.others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardaza.k12.R;
import com.gardaza.oldChart.ChartK12Old1Activity;
import com.gardaza.oldChart.ChartK12Old2Activity;
import com.gardaza.oldChart.ChartK12Old4Activity;
import com.gardaza.oldChart.ChartK12Old5Activity;
import com.gardaza.oldChart.ChartK12Old6Activity;
import com.gardaza.tabhost.ChartBlackActivity;
import com.gardaza.tabhost.ChartBlueActivity;
import com.gardaza.tabhost.ChartLineActivity4;
import com.gardaza.tabhost.ChartLineActivity5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class Settings {
	public static final String LOGIN_URL = "http://iosapi.lottery.example/site/tvlogin";

	public static final String SIGNUP = "http://tv.lottery.example/api/signup";

	public static final String VERIFY_CODE = "http://tv.lottery.example/api/get-verify-code";

	public static final String WEB_SERVICE_URL = "http://at.lottery.example/LotteryService.asmx";
	
	public static final String MISS_INFO_URL = "http://at.lottery.example/data_kl12/miss_info.json";
	
	public static final int CHART_COUNT = 1;
	/**
	 * Created by the first get() call with CHART_COUNT slots, the only one set to 12; it stays
	 * null until get() has run.
	 */
	public static int sMissInfoCounts[];
	/**
	 * setLotteryTypeSettings sets this to 78 for type 601 and 80 for 602 or 603; it stays 0 for
	 * any other type.
	 */
	public static int MAX_LOTTERY_COUNT;
	public static int screenWidth = 0;

	public static int screenHeight = 0;
	public static float TEXT_HEIGHT2 = (float) 25.8;
	public static int _size = 0;
	public static Boolean mIsShowUpdate = false;
	public static Vector<Activity> _vtActivity = new Vector<Activity>();

	public static int TEXT_SIZE = 17;
	public static int TEXT_HEIGHT = 25;
	

	public static boolean DEBUG = false;
	public static final int MAX_NUMBER = 12;
	public static final int MIN_NUMBER = 1;
	public static final int NEW_PLAN_CHECK_TICK_COUNT = 60;
	public static String mDisclaimer = "开奖号码仅供参考，最终开奖结果以彩票中心为准";
	
	public static String mImgPath_s = "";
	public static String mImgPath_h = "";

	public static int mChangeTm = 0;
	public static String mJsonStr = "";

	public static int VIP = 0;
	public static int ID = 0;
	
	public static int BEGIN_TIME_INT=0;
	public static String BEGIN_TIME_STRING;
	public static int FIRST_END_TIME=0;

	public static int mIsBootStart = 1;
	public static int mNum = 0;
	public static int mDTm = 4;
	public static int mDelayTm;
	public static long mLeftTm;
	public static boolean resetIn = false;
	public static int _homePos = 1;
	public static int images = 0;
	public static String mPhoneNum = "";
	public static String munPostion = "1";
	public static String _version = "";
	public static String END_TIME = "";
	public static int LOGIN = 0;
	public static String EXPERT_DATA_URL;
	public static String MISS_DATA_URL;
	public static String PLAN_DATA_URL;
	public static String PLAN_STATE_URL;
	public static String SHARE_MESSAGE;
	public static int DEFAULT_TYPE = 0;
	public static int DIFF = 0;

	public static String PROVINCE_NAME = "";
	public static String SHORT_NAME;

	public static long mDiffTime = 0;
	public static boolean LongMiss = false;

	public static double DELAY = 0;

	public static int sNewVersionCode;
	public static String sNewVersionName;

	private static Settings sSettings = null;

	public static final int mSpecialNum = 1;
	/**
	 * This and mNoCount are configType values for getPageConfig and setPageConfig. Slot 0 holds a
	 * page's selected child layout and slot 2 holds the count that getNoCt reads.
	 */
	public static final int mChildPageSelected = 0;
	public static final int mNoCount = 2;
	private static final String p_LotteryLayoutNumType = "lNumType";

	private static final String p_LotteryLayoutTypeStr = "lltStr";
	/**
	 * These keys live in the "config" preferences. p_LotteryTypeStr holds the 0-based page index
	 * read by the static getLotteryType(Context), which is separate from the "LotteryType" key in
	 * "data" used by the instance getter.
	 */
	private static final String p_LotteryTypeStr = "ltStr";
	public static final String mBootStr = "bStr";
	public static final String mDefeatTm = "dTm";
	public static final String mxuanz = "mxz";
	/**
	 * Static, so the singleton's instance getter and setter share it with all code. It holds 601
	 * to 603 type codes, not the page index; locals of the same name in getActivityIntentByIdx and
	 * getActivitynameByIdx hide it.
	 */
	public static int mLotteryType = 0;
	/**
	 * setCityName overwrites this with the size of mVtLottoryList, which is 6 after its branch
	 * runs.
	 */
	public static int mPageNum = 6;
	public static String channel;
	public static String mCityName;

	public int getIgnoreVersionCode() {
		return mIgnoreVersionCode;
	}

	public long getUID() {
		return mUID;
	}

	/**
	 * The in-memory field changes first, then the value goes under "UID" in "data". commit()
	 * writes synchronously, and its result is ignored; the other setters of this shape follow the
	 * same pattern.
	 */
	public void setUID(long uID, Context context) {
		mUID = uID;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putLong("UID", mUID);

		uEd.commit();
	}

	public static int _img_version = 0;
	public static int _img_dowting = 0;
	public static int _img_fin = 0;

	/**
	 * Only codes 601, 602 and 603 are handled. For any other code PROVINCE_NAME, SHORT_NAME,
	 * MAX_LOTTERY_COUNT and the begin-time fields keep whatever values they already held.
	 */
	private void setLotteryTypeSettings() {
		if (mLotteryType == 601) {

			PROVINCE_NAME = "四川";

			SHORT_NAME = "sckl12";
			MAX_LOTTERY_COUNT = 78;
			BEGIN_TIME_INT = 33055;
			BEGIN_TIME_STRING = "9:00";
		} else if (mLotteryType == 602) {
			PROVINCE_NAME = "辽宁";
			SHORT_NAME = "lnkl12";
			MAX_LOTTERY_COUNT = 80;
			BEGIN_TIME_INT = 33055;
			BEGIN_TIME_STRING = "9:00";
		} else if (mLotteryType == 603) {
			PROVINCE_NAME = "浙江";
			SHORT_NAME = "zjkl12";
			MAX_LOTTERY_COUNT = 80;
			BEGIN_TIME_INT = 33055;
			BEGIN_TIME_STRING = "9:00";
		}
	}

	/**
	 * The first call creates the instance and fills sMissInfoCounts. Later calls return the same
	 * object, so every instance field is shared process-wide.
	 */
	public static Settings get() {
		if (sSettings == null) {
			sSettings = new Settings();
			
			sMissInfoCounts= new int[CHART_COUNT];
			sMissInfoCounts[0]=12;
			
		}
		return sSettings;
	}

	/**
	 * The key combines the type with a prefix, for example type 3 maps to "MissDate_3".
	 * getMissDate returns 0 for a type never stored.
	 */
	public void setMissDate(int type,int date,Context ctxContext)
	{
		SharedPreferences uSharedps = ctxContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("MissDate_"+type, date);
		uEd.commit();
	}
	public int getMissDate(int type,Context ctxContext)
	{
		SharedPreferences uSharedps = ctxContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		return uSharedps.getInt("MissDate_"+type, 0);		
	}
	/**
	 * mLotteryType must be read before setLotteryTypeSettings runs, because that call derives the
	 * province fields from it. Keys that were never written fall back to 0 or "".
	 */
	public void loadSettings(Context ctxContext) {
		SharedPreferences uSharedps = ctxContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		mApplicationStartCount = uSharedps.getInt("ApplicationStartCount", 0);
		mLastMD5 = uSharedps.getString("LastMD5", "");
		mUID = uSharedps.getLong("UID", 0);
		mLotteryType = uSharedps.getInt("LotteryType", 0);
		mIgnoreVersionCode = uSharedps.getInt("IgnoreVersionCode", 0);

		mStartState = uSharedps.getInt("StartState", 0);
		mStartTime = uSharedps.getLong("StartTime", 0);

		setLotteryTypeSettings();
	}

	public int getApplicationStartCount() {
		return mApplicationStartCount;
	}

	public void setApplicationStartCount(int applicationStartCount,
			Context context) {
		mApplicationStartCount = applicationStartCount;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("ApplicationStartCount", mApplicationStartCount);
		uEd.commit();
	}

	/**
	 * Counts up from the in-memory value, so loadSettings must have run first. Otherwise the count
	 * starts from 0 and overwrites the stored one.
	 */
	public void increApplicationStartCount(Context context) {
		mApplicationStartCount++;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("ApplicationStartCount", mApplicationStartCount);
		uEd.commit();
	}

	public String getLastMD5() {
		return mLastMD5;
	}

	public void setLastMD5(String lastMD5, Context context) {
		mLastMD5 = lastMD5;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("LastMD5", mLastMD5);
		uEd.commit();
	}

	/**
	 * Also zeroes LastPlanUpdateTime and LastExpertUpdateTime, which this class keeps no fields
	 * for. UID, LotteryType and IgnoreVersionCode are left untouched.
	 */
	public void reset(Context context) {
		mApplicationStartCount = 0;
		mLastMD5 = "";
		mStartState = 0;
		mStartTime = 0;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("ApplicationStartCount", 0);
		uEd.putInt("LastPlanUpdateTime", 0);
		uEd.putInt("LastExpertUpdateTime", 0);
		uEd.putString("LastMD5", "");
		uEd.putInt("StartState", 0);
		uEd.putLong("StartTime", 0);
		uEd.commit();
	}

	public int getLotteryType() {
		return mLotteryType;
	}

	/**
	 * Only stores the code. The province fields from setLotteryTypeSettings are refreshed on the
	 * next loadSettings.
	 */
	public void setLotteryType(int lotteryType, Context context) {
		mLotteryType = lotteryType;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("LotteryType", mLotteryType);
		uEd.commit();
	}

	public int getStartState() {
		return mStartState;
	}

	public void setStartState(int startState, Context context) {
		mStartState = startState;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("StartState", mStartState);
		uEd.commit();
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long startTime, Context context) {
		mStartTime = startTime;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putLong("StartTime", mStartTime);
		uEd.commit();
	}

	/**
	 * Stored as a decimal string through AndroidTools, which is why the getter parses it back.
	 */
	public static void setIsBootStart(Context ct, int isBoot) {
		AndroidTools.setSharedPreferences(ct, "config", mBootStr, isBoot + "");

	}

	/**
	 * Falls back to 1, the same as mIsBootStart's initial value, whenever the read or the parse
	 * throws.
	 */
	public static int getIsBootStart(Context ct) {
		int _tmpint = 1;
		try {
			String _rst = AndroidTools.getSharedPreferences(ct, "config", mBootStr);
			_tmpint = Integer.parseInt(_rst);
		} catch (Exception e) {

		}
		return _tmpint;
	}

	public static void setDefeatTm(Context ct, int tm) {
		AndroidTools.setSharedPreferences(ct, "config", mDefeatTm, tm + "");

	}

	/**
	 * Falls back to 4, the same as mDTm's initial value, when the stored string is missing or not
	 * a number.
	 */
	public static int getDefeatTm(Context ct) {
		int _tmpint = 4;
		try {
			String _rst = AndroidTools.getSharedPreferences(ct, "config", mDefeatTm);
			_tmpint = Integer.parseInt(_rst);
		} catch (Exception e) {

		}
		return _tmpint;
	}

	public static void setxuanz(Context ct, int xz) {
		AndroidTools.setSharedPreferences(ct, "config", mxuanz, xz + "");

	}

	/**
	 * Falls back to 0 when the read or the parse throws.
	 */
	public static int getxuanz(Context ct) {
		int _tmpint = 0;
		try {
			String _rst = AndroidTools.getSharedPreferences(ct, "config", mxuanz);
			_tmpint = Integer.parseInt(_rst);
		} catch (Exception e) {

		}
		return _tmpint;
	}

	/**
	 * Key example: page "3" with configType mChildPageSelected (0) is stored as "3_0", and with
	 * mNoCount (2) as "3_2".
	 */
	public static void setPageConfig(Context ct, String pageName, int configType, int valueType) {
		String _str = pageName + "_" + configType;
		AndroidTools.setSharedPreferences(ct, "config", _str, valueType + "");
	}

	/**
	 * Returns 4 when nothing parses, so callers cannot tell a missing value from a stored 4.
	 */
	public static int getPageConfig(Context ct, String pageName, int configType) {
		String _str = pageName + "_" + configType;
		int _tmpint = 4;
		try {
			String _rst = AndroidTools.getSharedPreferences(ct, "config", _str);
			_tmpint = Integer.parseInt(_rst);
		} catch (Exception e) {

		}
		return _tmpint;
	}

	/**
	 * Maps the default 4 to 42, then clamps to the range 30 to 99. Missing or 4 gives 42, a stored
	 * 10 gives 30, and 150 gives 99.
	 */
	public static int getNoCt(Context ct, String pageName) {
		int _tmp = getPageConfig(ct, pageName, mNoCount);
		if (_tmp == 4) {
			_tmp = 42;
		}
		if (_tmp <= 30) {
			_tmp = 30;
		}
		if (_tmp >= 99) {
			_tmp = 99;
		}
		return _tmp;
	}

	/**
	 * The period string itself is the key in the same "data" file used by UID and the other
	 * settings. getRecommed returns "" for a period never stored.
	 */
	public static void setRecommed(String period, String value, Context context) {
		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString(period, value);
		uEd.commit();
	}

	public static String getRecommed(String period, Context context) {
		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return uSharedps.getString(period, "");
	}

	/**
	 * Shows a full-screen dialog with three buttons, each selecting one lottery type.
	 */
	public static void showChildMenu(final Activity at) {
		LayoutInflater inflater = at.getLayoutInflater();
		String type = AndroidTools.getSharedPreferences(at, "config", "Orientation");
		View layout = inflater.inflate(R.layout.activity_selectprovince, null);
		Dialog dialog = new Dialog(at, R.style.Dialog_Fullscreen);
		dialog.setContentView(layout);
		dialog.show();
		LinearLayout view = (LinearLayout) layout.findViewById(R.id.view);
		// Rotates the content only when "ban" is not "1" and the stored orientation is
		// "landscape". The stored "landscape" value "90" picks 90 degrees, and anything else picks
		// 270.
		if (!AndroidTools.getSharedPreferences(at, "config", "ban").equals("1") && "landscape".equals(type)) {
			String mLandscape = AndroidTools.getSharedPreferences(at, "config", "landscape");
			if ("90".equals(mLandscape)) {
				view.setRotation(90.0f);
			} else {
				view.setRotation(270.0f);
			}
			// The width and height are swapped so the rotated view covers the screen. For example,
			// x=1080 and y=1920 gives width 1920, height 1080 and a vertical shift of
			// (1920-1080)/2 = 420, which recentres it.
			Point _pt = AndroidTools.getZB(at);
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			sp_params.gravity = Gravity.CENTER;
			sp_params.width = _pt.y;
			sp_params.height = _pt.x;
			view.setLayoutParams(sp_params);
			view.setTranslationY((_pt.y - _pt.x) / 2);
		}
		// Each button's tag is its position, which the click handler turns into a type code.
		int[] _idList = { R.id.button_01, R.id.button_02, R.id.button_03 };
		for (int _i = 0; _i < _idList.length; _i++) {
			Button _bt = (Button) view.findViewById(_idList[_i]);
			_bt.setTag(_i);
			_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tag 0, 1 or 2 becomes 601, 602 or 603, the codes setLotteryTypeSettings
					// handles.
					int currentLottery = (Integer) (v.getTag()) + 601;
					// Picking the type already active does nothing, so Common.reset runs only on a
					// real change.
					if (currentLottery != Settings.get().getLotteryType()) {
						Settings.get().setLotteryType(currentLottery, at);
						Common.reset(at);
					}
				}
			});
		}
	}

	public void setIgnoreVersionCode(int ignoreVersionCode, Context context) {
		mIgnoreVersionCode = ignoreVersionCode;

		SharedPreferences uSharedps = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("IgnoreVersionCode", mIgnoreVersionCode);
		uEd.commit();
	}

	/**
	 * Writes the "homes" key that getDefeatPageIdx and gethomePageIdx read back as a 0-based page
	 * index.
	 */
	public static void setDefeatPageIdx(Context mContext, int idx) {

		AndroidTools.setSharedPreferences(mContext, "config", "homes", "" + idx);
	}

	public static boolean checkCanUseThisPage(int idx) {
		return true;
	}

	public static Boolean getCanUseThisPage(Activity mContext, int idx) {
		return true;
	}

	public int mLayoutDirection;

	// 0: portrait, 1: landscape rotated 90, 2: landscape rotated 270
	public static int getLayoutDirection(Context context) {
		// Returns 0 when "ban" is empty or "1". Otherwise "landscape" equal to "90" gives 1 and
		// any other value gives 2.
		String type = AndroidTools.getSharedPreferences(context, "config", "Orientation");
		String ban = AndroidTools.getSharedPreferences(context, "config", "ban");
		if (!ban.equals("") && !ban.equals("1")) {

			String mLandscape = AndroidTools.getSharedPreferences(context, "config", "landscape");
			if ("90".equals(mLandscape)) {
				return 1;
			} else {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * The int arguments are stored as strings, and getLoginInfo returns all six values in this
	 * argument order.
	 */
	public static void setLoginInfo(Context context, String userName, int userID, String passWD, int VipID,
			String vipEndDate, String LoginDate) {
		SharedPreferences uSharedps = context.getSharedPreferences("data3", 0);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("euserName", userName);
		uEd.putString("euserID", "" + userID);
		uEd.putString("epassWD", passWD);
		uEd.putString("eVipID", "" + VipID);
		uEd.putString("evipEndDate", vipEndDate);
		uEd.putString("eLoginDate", LoginDate);
		uEd.commit();
	}

	/**
	 * The order is name, user id, password, VIP id, VIP end date, login date; missing keys come
	 * back as "".
	 */
	public static Vector<String> getLoginInfo(Context context) {
		Vector<String> _vt = new Vector<String>();
		SharedPreferences _sharedPreferences = context.getSharedPreferences("data3", 0);
		_vt.add(_sharedPreferences.getString("euserName", ""));
		_vt.add(_sharedPreferences.getString("euserID", ""));
		_vt.add(_sharedPreferences.getString("epassWD", ""));
		_vt.add(_sharedPreferences.getString("eVipID", ""));
		_vt.add(_sharedPreferences.getString("evipEndDate", ""));
		_vt.add(_sharedPreferences.getString("eLoginDate", ""));
		return _vt;
	}

	/**
	 * Blanks only the login date and keeps the other login fields.
	 */
	public static void ResetLoginDate(Context context) {
		SharedPreferences uSharedps = context.getSharedPreferences("data3", 0);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("eLoginDate", "");
		uEd.commit();
	}

	/**
	 * The diff is saved as a string; gettimeInfo returns it first and the login date second, with
	 * "" when missing.
	 */
	public static void settimeInfo(Context context, int diff, String LoginDate) {
		SharedPreferences uSharedps = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("ediff", diff + "");
		uEd.putString("eLoginDate", LoginDate);
		uEd.commit();
	}

	public static Vector<String> gettimeInfo(Context context) {
		Vector<String> _vt = new Vector<String>();
		SharedPreferences _sharedPreferences = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
		_vt.add(_sharedPreferences.getString("ediff", ""));
		_vt.add(_sharedPreferences.getString("eLoginDate", ""));
		return _vt;
	}

	public static void setVersionInfo(Context context, String Version, String mNewCode, String LoginDate,
			String mApkUrl, String mUpdateLog) {
		SharedPreferences uSharedps = context.getSharedPreferences("data2", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("Version", Version);
		uEd.putString("mNewCode", mNewCode);
		uEd.putString("eLoginDate", LoginDate);
		uEd.putString("mApkUrl", mApkUrl);
		uEd.putString("mUpdateLog", mUpdateLog);
		uEd.commit();
	}

	/**
	 * The order differs from setVersionInfo's arguments: index 1 is the login date and index 2 is
	 * mNewCode, then the APK URL and update log.
	 */
	public static Vector<String> getVersionInfo(Context context) {
		Vector<String> _vt = new Vector<String>();
		SharedPreferences _sharedPreferences = context.getSharedPreferences("data2", Context.MODE_PRIVATE);
		_vt.add(_sharedPreferences.getString("Version", ""));
		_vt.add(_sharedPreferences.getString("eLoginDate", ""));
		_vt.add(_sharedPreferences.getString("mNewCode", ""));
		_vt.add(_sharedPreferences.getString("mApkUrl", ""));
		_vt.add(_sharedPreferences.getString("mUpdateLog", ""));
		return _vt;
	}

	/**
	 * Saved as an int under "VersionEx" in "data3"; GetImgVersion returns 0 until it is set.
	 */
	public static void SetImgVersoin(Context context, int Version) {
		SharedPreferences uSharedps = context.getSharedPreferences("data3", Context.MODE_PRIVATE);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putInt("VersionEx", Version);
		uEd.commit();
	}

	public static int GetImgVersion(Context context) {
		SharedPreferences _sharedPreferences = context.getSharedPreferences("data3", Context.MODE_PRIVATE);
		return _sharedPreferences.getInt("VersionEx", 0);
	}

	/**
	 * Writes "Version" and "Version2" as strings in "data3", separate from the "Version" key kept
	 * in "data2" by setVersionInfo.
	 */
	public static void setguanggaoInfo(Context context, int diff, String LoginDate, int diff2) {
		SharedPreferences uSharedps = context.getSharedPreferences("data3", 0);
		SharedPreferences.Editor uEd = uSharedps.edit();
		uEd.putString("Version", diff + "");
		uEd.putString("gLoginDate", LoginDate);
		uEd.putString("Version2", diff2 + "");
		uEd.commit();
	}

	public static Vector<String> getguanggaoInfo(Context context) {
		Vector<String> _vt = new Vector<String>();
		SharedPreferences _sharedPreferences = context.getSharedPreferences("data3", 0);
		_vt.add(_sharedPreferences.getString("Version", ""));
		_vt.add(_sharedPreferences.getString("gLoginDate", ""));
		_vt.add(_sharedPreferences.getString("Version2", ""));
		return _vt;
	}

	/**
	 * The outer index is the page index (0 to 5 after setCityName); each inner vector lists that
	 * page's alternative layouts. mVtAllIntentName holds the matching display names at the same
	 * positions.
	 */
	public static Vector<Vector<Intent>> mVtAllIntent = new Vector<Vector<Intent>>();
	public static Vector<Vector<String>> mVtAllIntentName = new Vector<Vector<String>>();
	public static Vector<Vector<Boolean>> mVtCanShowConfig = new Vector<Vector<Boolean>>();
	private String mLastMD5 = "";
	private long mUID;
	private int mStartState;
	private int mIgnoreVersionCode;
	private long mStartTime;
	private int mApplicationStartCount;

	/**
	 * Reads the 0-based page index from "config", not the 601 to 603 code kept by the instance
	 * getter; it falls back to 0.
	 */
	public static int getLotteryType(Context context) {
		int _tmpint = 0;
		try {
			String _tmp = AndroidTools.getSharedPreferences(context, "config", p_LotteryTypeStr);
			_tmpint = Integer.parseInt(_tmp);
		} catch (Exception e) {

		}
		return _tmpint;
	}

	public static Vector<String> mVtLottoryList = new Vector<String>();

	/**
	 * Returns the idx-th page name filled in by setCityName and throws if idx is out of range.
	 */
	public static String getPageName(int idx, Boolean needNum) {
		return mVtLottoryList.get(idx);
	}

	/**
	 * Falls back to page 0 when "homes" is missing or unparsable.
	 */
	public static int getDefeatPageIdx(Context mContext) {
		int _idx = 0;
		try {
			_idx = Integer.parseInt(AndroidTools.getSharedPreferences(mContext, "config", "homes"));
		} catch (Exception e) {

		}

		return _idx;
	}

	/**
	 * The page name used in config keys is the index plus one, so index 2 reads key "3_0". If the
	 * stored layout is out of range, layout 0 is used and saved. For example, page 2 has one
	 * layout, and the default 4 fails 4 >= 1, so it resets to 0.
	 */
	public static Intent gethomePageIdx(Context mContext) {
		int _homeIdx = 0;
		try {
			_homeIdx = Integer.parseInt(AndroidTools.getSharedPreferences(mContext, "config", "homes"));
		} catch (Exception e) {

		}
		String mPageName = (_homeIdx + 1) + "";
		int mLayoutType = getPageConfig(mContext, (_homeIdx + 1) + "", Settings.mChildPageSelected);
		// Cloning keeps the shared vector unchanged by the caller; the Intents inside are the same
		// objects.
		Vector<Intent> _vtIntent = (Vector<Intent>) mVtAllIntent.get(_homeIdx).clone();
		if (mLayoutType >= _vtIntent.size()) {
			mLayoutType = 0;
			setPageConfig(mContext, mPageName, Settings.mChildPageSelected, mLayoutType);
		}

		return _vtIntent.get(mLayoutType);
	}

	/**
	 * Works like gethomePageIdx but takes its index from p_LotteryTypeStr. The local mLotteryType
	 * hides the static field of the same name.
	 */
	public static Intent getActivityIntentByIdx(Context mContext) {
		int mLotteryType = getLotteryType(mContext);

		String mPageName = (mLotteryType + 1) + "";
		int mLayoutType = getPageConfig(mContext, mPageName, Settings.mChildPageSelected);
		Vector<Intent> _vtIntent = (Vector<Intent>) mVtAllIntent.get(mLotteryType).clone();
		if (mLayoutType >= _vtIntent.size()) {
			mLayoutType = 0;
			setPageConfig(mContext, mPageName, Settings.mChildPageSelected, mLayoutType);
		}

		return _vtIntent.get(mLayoutType);
	}

	/**
	 * Returns a copy of the name list for the current page index, parallel to the Intents from
	 * getActivityIntentByIdx.
	 */
	public static Vector<String> getActivitynameByIdx(Context mContext) {
		int mLotteryType = getLotteryType(mContext);
		return (Vector<String>) mVtAllIntentName.get(mLotteryType).clone();
	}

	/**
	 * Builds six page names and, in the same loop order, the matching Intent and name vectors, so
	 * index i is the same page in all three lists. Page 0 gets three layouts, page 1 two, and the
	 * rest one each.
	 */
	public static void setCityName(String CityName, Context mContext) {

		mCityName = "全国";

		if (mCityName.equals("全国")) {
			mVtLottoryList.clear();
			mVtLottoryList.add("前三分布");
			mVtLottoryList.add("前三直选简版");
			mVtLottoryList.add("传统任选五码");
			mVtLottoryList.add("推荐任选五码");
			mVtLottoryList.add("前三综合");
			mVtLottoryList.add("任选五码");
			mPageNum = mVtLottoryList.size();

			for (int _i = 0; _i < mVtLottoryList.size(); _i++) {
				Vector<Intent> _vtIntent = new Vector<Intent>();
				Vector<String> _vtIntentName = new Vector<String>();
				switch (_i) {
				case 0:
					_vtIntent.add(new Intent(mContext, ChartK12Old1Activity.class));
					_vtIntentName.add("彩色球前三分布");
					_vtIntent.add(new Intent(mContext, ChartK12Old5Activity.class));
					_vtIntentName.add("蓝色球前三分布");
					_vtIntent.add(new Intent(mContext, ChartK12Old6Activity.class));
					_vtIntentName.add("数字球前三分布");
					break;
				case 1:
					_vtIntent.add(new Intent(mContext, ChartLineActivity5.class));
					_vtIntentName.add("前三直选简版");
					_vtIntent.add(new Intent(mContext, ChartK12Old2Activity.class));
					_vtIntentName.add("前三直选简版2");
					break;
				case 2:
					_vtIntent.add(new Intent(mContext, ChartBlueActivity.class));
					_vtIntentName.add("传统任选五码");
					break;
				case 3:
					_vtIntent.add(new Intent(mContext, ChartBlackActivity.class));
					_vtIntentName.add("推荐任选五码");
					break;
				case 4:
					_vtIntent.add(new Intent(mContext, ChartLineActivity4.class));
					_vtIntentName.add("前三综合");
					break;
				case 5:
					_vtIntent.add(new Intent(mContext, ChartK12Old4Activity.class));
					_vtIntentName.add("任选五码");
					break;
				}
				mVtAllIntent.add(_vtIntent);
				mVtAllIntentName.add(_vtIntentName);
			}

		}

	}

	/**
	 * Stores the 0-based page index as a string, the value read by the static
	 * getLotteryType(Context).
	 */
	public static void setLotteryType(Context context, int type) {
		AndroidTools.setSharedPreferences(context, "config", p_LotteryTypeStr, String.valueOf(type));

	}

	/**
	 * Without a login (LOGIN is 0) ads always show. With one, today and END_TIME are both reduced
	 * to yy-MM-dd dates, and ads show when END_TIME cannot be parsed or falls on or before today.
	 */
	public static boolean checkNeedShowAd() {
		if (LOGIN != 0) {
			SimpleDateFormat ft = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
			Date date = new Date();

			String nowdate = ft.format(date);
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = ft.parse(nowdate);
				d2 = ft.parse(END_TIME);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Comparing parsed dates rather than times means an END_TIME of today already counts
			// as expired.
			if (d2 == null || d2.getTime() <= d1.getTime()) {
				return true;
			} else {

				return false;
			}
		}

		return true;
	}
	
	public static void setCanReSet(Context ct,Boolean CanReSet){
		SharedPreferences mSharedPreferences = ct.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("CanReSet", CanReSet);
		mEditor.commit();
	}
	
	/**
	 * Returns true when the flag has never been stored.
	 */
	public static Boolean getCanReSet(Context ct){
		return ct.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("CanReSet", true);
		
	}
}
