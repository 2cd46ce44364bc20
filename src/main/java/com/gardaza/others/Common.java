/*
 * Static helpers shared across the app: pixel scaling against a 1920x1080 reference through
 * Settings.screenWidth and screenHeight, lazily built Paints and screen dp sizes cached in
 * statics, regex extraction of values from service XML replies (AllInterface.login uses
 * getXmlStringResult), MD5 hex, small combinatorics, a search for the largest text size that fits
 * a cell, and app restart. The caches are filled on the first call and never refreshed, so the
 * context and display seen first decide them. reset and resetEx finish every activity tracked in
 * Settings._vtActivity, launch the app's entry activity and kill the current process.
 */
package com.gardaza.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.k12.DatabaseHelper;
import com.gardaza.k12.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	public static final String TAG1 = "LotteryList";
	public static final String TAG2 = "FlowChart";
	/**
	 * Display labels indexed by the values 0 to 12; NUMBER_STRING2 uses letters for 10 to 12,
	 * matching byteToInt.
	 */
	public final static String[] NUMBER_STRING = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "10", "11", "12" };
	public final static String[] NUMBER_STRING2 = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "A", "B", "C" };
		public final static String[] NUMBER_STRING3 = { "0","01", "02", "03", "04", "05", "06",
		"07", "08", "09", "10", "11", "12" };
	public static Paint mTextPaint1;
	public static Paint mTextPaint2;
	public static Paint mTextPaint3;
	/**
	 * Cached dp sizes; 0 means not yet computed, so a real 0 result would be recomputed on every
	 * call.
	 */
	private static int m_nWidthDip = 0;
	private static int m_nHeightDip = 0;
	
	/**
	 * Scales dp against a 720 dp reference height; with a 360 dp tall screen, dp 10 gives 5.0.
	 */
	public static float changeDp2Dp(Context ct,int dp){
		float _heightDip = Common.getHeightDip(ct);
		return dp * _heightDip/720;
	}
	
	public static int getVerionCode(Context context) {
		int versionCode = -1;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Scales a 1080-based pixel value by screen height; a 720 px high screen turns 30 into 20,
	 * truncated toward zero.
	 */
	public static int changePx2Px(int _px) {
		return (int) ((Settings.screenHeight * _px)/1080f);
	}

	public static int changePx2PxWidth(int _px) {
		return (int) ((Settings.screenHeight * _px)/1080f);
	}

	/**
	 * Scales a 1920-based value by screen width; at 1280 px, 96 becomes 64.
	 */
	public static int changePx2PxHeight(int _px) {
		return (int) ((Settings.screenWidth * _px)/1920f);
	}

	static public  DecimalFormat sDecimalFormat = new DecimalFormat("00");
	/**
	 * IDs of nested LinearLayouts whose heights adaptTextView scales in addition to recursing into
	 * them.
	 */
	static public  int[] mSpecialLayoutList ={R.id.top0, R.id.top1, R.id.top2,
        R.id.top3, R.id.top4,R.id.top5,R.id.top6};
	
	/**
	 * 改变TEXTVIEW相关大小
	 * @param ViewLayout
	 */
	static public void adaptTextView( LinearLayout ViewLayout) {
		// Walks the tree recursively and rescales the current sizes in place, so running it twice
		// on the same views applies the factor twice.
		for(int i = 0; i < ViewLayout.getChildCount(); i++) {
			View _view = ViewLayout.getChildAt(i);

			if (_view instanceof TextView) {
				TextView _newDtv = (TextView)_view ;	
		   		_newDtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, changePx2Px((int)_newDtv.getTextSize()));
				
				boolean m1 = (_newDtv.getId() == R.id.txtNum1);
				boolean m2 = (_newDtv.getId() == R.id.txtNum2);
				boolean m3 = (_newDtv.getId() == R.id.txtNum3);
				boolean m4 = (_newDtv.getId() == R.id.txtNum4);
				boolean m5 = (_newDtv.getId() == R.id.txtNum5);
				boolean m6 = (_newDtv.getId() == R.id.txtNum6);
				boolean m7 = (_newDtv.getId() == R.id.txtNum7);
				
				// Only the seven number views get their layout width and height scaled as well;
				// other TextViews change text size only.
				if (m1  || m2 || m3 || m4 || m5 || m6 || m7) {	
					_newDtv.getLayoutParams().height = changePx2Px(_newDtv.getLayoutParams().height);
					_newDtv.getLayoutParams().width = changePx2Px(_newDtv.getLayoutParams().width);
				}
			}

			if (_view instanceof LinearLayout) {
				LinearLayout _childLayout = (LinearLayout)_view ;
				for (int _i = 0;_i<mSpecialLayoutList.length;_i++ ) {
					if (_childLayout.getId() == mSpecialLayoutList[_i]) {
						_childLayout.getLayoutParams().height = changePx2Px(_childLayout.getLayoutParams().height);
						break;
					}
				}    		
				// Recursion happens for every LinearLayout child, listed or not.
				adaptTextView(_childLayout);
			}
	    }
	}
	
	/**
	 * 从正则表达式中获取字符串
	 * 
	 * @param xml
	 * @param defaultResult
	 * @return
	 */
	public static String getXmlStringResult(String xml, String defaultResult) {
		String result = defaultResult;
		// Non-greedy capture of the first text wrapped as ">[...]<"; for
		// "<string>[5,1,x]</string>" the result is "5,1,x". No match returns defaultResult.
		Pattern pattern = Pattern.compile(">\\[(.*?)\\]<");
		Matcher matcher = pattern.matcher(xml);
		if (matcher.find()) {
			try {
				result = matcher.group(1);
			} catch (Exception e) {
				result = defaultResult;
			}
		}
		return result;
	} 	
	
	/**
	 * 画笔(黑体)(显示资料用)
	 * 
	 * @return
	 */
	public static Paint getPaint(Context mContext) {
		// Built once; the context of the first call supplies the font asset and density, and later
		// contexts are ignored. The FAKE_BOLD flag given to the constructor is cleared again by
		// setFakeBoldText(false).
		if (mTextPaint1 == null) {
			mTextPaint1 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

			mTextPaint1.setAntiAlias(true);
			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
					"bold.ttf");
			mTextPaint1.setTypeface(typeface);
			mTextPaint1.setFakeBoldText(false);
			mTextPaint1.setColor(Color.parseColor("#7a056b"));
			mTextPaint1.setTextSize(dip2px(mContext, 23f));
		}
		return mTextPaint1;
	}
	
	public static Paint getPaint3(Context mContext) {
		// Separate cached instance with the same settings as getPaint2, so changing one Paint does
		// not affect the other.
		if (mTextPaint3 == null) {
			mTextPaint3 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

			mTextPaint3.setAntiAlias(true);
			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
					"bold.ttf");
			mTextPaint3.setTypeface(typeface);
			mTextPaint3.setFakeBoldText(false);
			mTextPaint3.setColor(Color.parseColor("#151764"));
			mTextPaint3.setTextSize(dip2px(mContext, 23f));
		}
		return mTextPaint3;
	}

	/**
	 * 画笔(黑体)(显示资料用)
	 * 
	 * @return
	 */
	public static Paint getPaint2(Context mContext) {
		if (mTextPaint2 == null) {
			mTextPaint2 = new Paint(Paint.FAKE_BOLD_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

			mTextPaint2.setAntiAlias(true);
			Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
					"bold.ttf");
			mTextPaint2.setTypeface(typeface);
			mTextPaint2.setFakeBoldText(false);
			mTextPaint2.setColor(Color.parseColor("#151764"));
			mTextPaint2.setTextSize(dip2px(mContext, 23f));
		}
		return mTextPaint2;
	}

	/**
	 * convert dip or dp to pixel
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 2.0, 23 dp becomes 46 px.
		return dpValue * scale;
	}

	/**
	 * convert pixel to dip or dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round; 45 px at density 2.0 gives 22.5 + 0.5, truncated to
		// 23.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 取得屏幕宽度(dip)，首次计算后缓存
	 * 
	 * @return
	 */
	public static int getWidthDip(Context context) {
		if (m_nWidthDip == 0) {
			float scale = context.getResources().getDisplayMetrics().density;

			float widthPixels = context.getResources().getDisplayMetrics().widthPixels;
			
			// At 1920 px wide and density 1.5 this caches 1280.
			m_nWidthDip = (int) (widthPixels / scale + 0.5f);
		}

		return m_nWidthDip;
	}

	/**
	 * 取得屏幕高度(dip)，首次计算后缓存
	 * 
	 * @return
	 */
	public static int getHeightDip(Context context) {
		if (m_nHeightDip == 0) {
			float scale = context.getResources().getDisplayMetrics().density;
			Point screenSize = AndroidTools.getZB(context);
			// Height comes from the y of the Point returned by AndroidTools.getZB rather than from
			// the display metrics used for width.
			float heightPixels = screenSize.y;
			
			
			m_nHeightDip = (int) (heightPixels / scale + 0.5f);
		}

		return m_nHeightDip;
	}

	/**
	 * byte to int
	 * 
	 * @param b
	 * @return
	 */
	public static int byteToInt(byte b) {
		// ASCII '1' to '9' map to 1 to 9 and 'A' to 'C' to 10 to 12; '0' and every other byte
		// return 0. For example, 'B' (0x42) gives 11.
		if (b >= 0x31 && b <= 0x39) {
			return b - 0x30;
		} else if (b >= 0x41 && b <= 0x43) {
			return b - 0x41 + 10;
		} else {
			return 0;
		}
	}

	public static String getTimeString() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		return t.format("%H:%M:%S");
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network at all counts as not connected.
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 
	 * 计算字符串的MD5值
	 * 
	 * @param string
	 * 
	 *            :要计算的字符串
	 * 
	 * @return :返回MD5的十六进制字符串，失败时则返回null
	 */
	public static String MD5(String string) {
		byte[] hash;

		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Pads bytes below 0x10 so each byte is exactly two lowercase hex digits; 0x0a becomes
			// "0a" and the result is 32 characters long.
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}

		return hex.toString();

	}

	// n阶乘
	public static int factorial(int n) {
		// Returns 1 for n of 0 or less; int overflows from 13! upward, because 12! = 479001600
		// still fits.
		int result = 1;
		for (int i = n; i > 0; i--) {
			result *= i;
		}
		return result;
	}

	/**
	 * 组合计算 n中取m 几组合
	 * 
	 * @param n
	 * @param m
	 * @return
	 */
	public static int combination(int n, int m) {
		// n=5, m=2 gives 120 / 2 / 6 = 10; results are only exact while n is at most 12 because of
		// factorial overflow.
		return factorial(n) / factorial(m) / factorial(n - m);
	}

	/**
	 * 检查应用升级
	 * 
	 * @param context
	 *            上下文
	 */
	public static void checkUpdate(Context context) {
	}

	/**
	 * 检查应用升级
	 * 
	 * @param context
	 *            上下文
	 */
	public static void checkUpdate(Context context, FragmentActivity activity) {
		Update download = new Update();
		// Passes false here, while checkUpdateEx passes true; the flag is then set regardless of
		// what the check finds.
		download.checkUpdate(context, activity, false);
		// 显示自动检测是否升级过
		Settings.mIsShowUpdate = true;
	}

	/**
	 * 检查应用升级
	 * 
	 * @param context
	 *            上下文
	 */
	public static void checkUpdateEx(Context context, FragmentActivity activity) {
		Update download = new Update();
		download.checkUpdate(context, activity, true);
		// 显示自动检测是否升级过
		Settings.mIsShowUpdate = true;
	}

	/**
	 * Counts the elements of b that also occur in a, keyed by their decimal strings; repeats in b
	 * count each time, so a={1,2} and b={2,2,3} gives 2.
	 */
	public int findSame(int[] a, int[] b) {
		// List 找相同的
		List al = new ArrayList();
		// HashMap 存放a的内容
		HashMap hm = new HashMap();
		for (int i = 0; i < a.length; i++) {
			String temp = a[i] + "";
			hm.put(temp, temp);// 遍历a，将其内容装入hm
		}
		for (int j = 0; j < b.length; j++) {
			String temp = b[j] + "";
			if (hm.get(temp) != null)
				// 遍历b，如果相同则装入al
				al.add(b[j]);
		}
		return al.size();
	}

	/**
	 * 从正则表达式中获取字符串
	 * 
	 * @param xml
	 * @param defaultResult
	 * @return
	 */
	public static Date getXmlDateResult(String xml, Date defaultResult) {
		Date result = defaultResult;
		// Takes the text of the first ">...</" pair and parses it as yyyy-MM-dd HH:mm:ss; parse
		// failure or no match returns defaultResult.
		Pattern pattern = Pattern.compile(">(.*?)</");
		Matcher matcher = pattern.matcher(xml);
		if (matcher.find()) {
			try {
				String dateText = matcher.group(1);

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				// 注意格式化的表达式
				result = simpleDateFormat.parse(dateText);
			} catch (Exception e) {
				result = defaultResult;
			}
		}
		return result;
	}

	/**
	 * 获得正则出来的int型字符串
	 * 
	 * @param xml
	 * @param defaultResult
	 * @return
	 */
	public static int getXmlIntResult(String xml, int defaultResult) {
		int result = defaultResult;
		// Matches the first optionally negative integer between '>' and '<'; digits beyond int
		// range make parseInt throw, which returns defaultResult.
		Pattern pattern = Pattern.compile(">(-?\\d+)<");
		Matcher matcher = pattern.matcher(xml);
		if (matcher.find()) {
			try {
				result = Integer.parseInt(matcher.group(1));
			} catch (Exception e) {
				result = defaultResult;
			}
		}
		return result;

	}

	/**
	 * 取得当前设备的唯一编号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		String realAddress =  (null != wifiInfo ? wifiInfo.getMacAddress() : null);
		// 取不到MAC（或系统只给占位地址）时用本机安装时保存的UID
		if (realAddress == null || realAddress.equals("02:00:00:00:00:00")) {
			realAddress = "" + Settings.get().getUID();
		}
		return realAddress;
	}

	public static void checkVip(final Context context) {
		// Cannot be dismissed by back or outside taps; the renew button only closes the dialog,
		// while the other button writes home=4 to the "config" preferences and then restarts
		// through reset.
		new AlertDialog.Builder(context)
				.setTitle("提醒")
				.setMessage("您的VIP权限已经到期，请续费！")
				.setCancelable(false)
				.setNegativeButton("续费", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}

				})		
				.setPositiveButton("下次吧",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								AndroidTools.setSharedPreferences(context,
										"config", "home", "4");
								reset(context);
							}
						}).show();
	}

	/**
	 * Sets the paint's size as a side effect. Returns 1 if the text overflows the cell, 0 if it
	 * fits and one size larger does not (only when needAgain), and -1 if it fits but larger might
	 * also fit. Height is measured from top to descent, rounded up.
	 */
	static private int checkSizeIsOk(Paint txtPaint,int txtSize,String showStr,float cellWith,float cellHeight,Boolean needAgain) {
		txtPaint.setTextSize(txtSize);
		float _textWidth = txtPaint.measureText(showStr);
		Paint.FontMetrics _fontMetrics = txtPaint .getFontMetrics();
		int _height = (int)Math.ceil(_fontMetrics.descent - _fontMetrics.top);
		if (_textWidth>cellWith | _height >cellHeight) {
			return 1;
		}
		if (needAgain) {
			int _ret = checkSizeIsOk(txtPaint,txtSize+1, showStr, cellWith, cellHeight, false);
			if (_ret ==1) {
				return 0; //表示大小合适
			}
		}
		
		return -1;
	}
	
	static public int getTextSize(Context ct,String showStr,float cellWith,float cellHeight,Boolean needUseCpTy) {
		Paint _txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (needUseCpTy) {
			Typeface typeface = Typeface.createFromAsset(ct.getAssets(), "bold.ttf");
			_txtPaint.setTypeface(typeface);
		}

		// Binary search over sizes 0 to 100 for the largest fitting size. If 37 is the largest: 50
		// is too big (high 49), 24 gives -1 (low 25), then 37 gives 0 and is returned.
		int _high = 100;
		int _low = 0;
		
		while (_low <= _high) {
			int _middle = (_low + _high)/2;
			int _rst = checkSizeIsOk(_txtPaint, _middle,showStr, cellWith, cellHeight, true);
			if (_rst == 0) {
				return _middle;
			}
			if (_rst == 1) { //文字太大的情况下
				_high = _middle -1;
			} else {
				_low = _middle + 1;
			}
		}
		
		// Reached when the search never gets a 0, for example when size 100 itself still fits; it
		// then steps down from 100 to the first size that fits, returning 100 in that case.
		_txtPaint.setTextSize(100);
		float _textWidth = _txtPaint.measureText(showStr);
		Paint.FontMetrics _fontMetrics = _txtPaint .getFontMetrics();
		int _height = (int)Math.ceil(_fontMetrics.descent - _fontMetrics.top);   
		
		int _txtSize = 100;
		while (_textWidth>cellWith | _height >cellHeight) {
			_txtSize--;
			_txtPaint.setTextSize(_txtSize);
			_textWidth = _txtPaint.measureText(showStr);
			_fontMetrics = _txtPaint .getFontMetrics();
			_height = (int)Math.ceil(_fontMetrics.descent - _fontMetrics.top);   
		}
		return _txtSize; //表示大小合适
	}
	
	static public void changeTxtType(String ttfName,TextView t,Context ct) {
		// An empty font name keeps the current typeface, but padding removal and centering are
		// applied either way.
		if (!"".equals(ttfName)) {
			AssetManager mgr = ct.getAssets();//得到AssetManager   
			Typeface tf = Typeface.createFromAsset(mgr, ttfName);//根据路径得到Typeface   
			t.setTypeface(tf);//设置字体  
		} 
		
		// 该值可以改行间的距离
		t.setIncludeFontPadding(false);
		t.setGravity(Gravity.CENTER);
	}

	static public TextView getTextView(int wheight,String ttf,Context mContext) {
		TextView _txtNo = new TextView(mContext);
		_txtNo.setGravity(Gravity.CENTER);
		
		// 该值可以改行间的距离
		_txtNo.setIncludeFontPadding(false);
		// The view is square: width and height both equal wheight pixels.
		_txtNo.setWidth(wheight);
		_txtNo.setHeight(wheight);
		if (!"".equals(ttf)) {
			AssetManager mgr = mContext.getAssets();//得到AssetManager   
			Typeface tf = Typeface.createFromAsset(mgr, ttf);//根据路径得到Typeface   
			_txtNo.setTypeface(tf);//设置字体  
		} 
		
		return _txtNo;
	}

	  static public String getVerion(Context context) { 
		  String version = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

			// Returns versionName, or "" if the package lookup fails.
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} return version; 
	  } 
	  
	  
	  /**
	   * 重启应用
	   * @param context
	   */
	  static public void reset( Context context) {
		    
		    // Clears the database and Settings state before finishing the tracked activities, then
		    // launches a new task and kills this process so the app restarts from a clean state.
		    DatabaseHelper db = new DatabaseHelper(context);
			db.clearDb();
			db.close();
			
			Settings.get().reset(context);
			
			for (int _i=0;_i<Settings._vtActivity.size();_i++) {
				try {
					Settings._vtActivity.get(_i).finish();

				} catch (Exception e) {
				}

			}
			Settings.ResetLoginDate(context);
			
			Intent i = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
	  }
	  
	  /**
	   * Same restart as reset but keeps the database and Settings data.
	   */
	  static public void resetEx(Context context) {
			for (int _i=0;_i<Settings._vtActivity.size();_i++) {
				try {
					Settings._vtActivity.get(_i).finish();

				} catch (Exception e) {
				}
			}
			
			Intent i = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
	}
	
  public static long getUID() {
  	SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmssSSS", Locale.getDefault());
	Date date = new Date();
	long UID = Long.parseLong(format.format(date));
	Random r = new Random();		 		 
	// A 15-digit time stamp times 1000 plus a random 0 to 999 gives an 18-digit value, which still
	// fits in a long; two calls in the same millisecond collide only if they draw the same random
	// number.
	return (UID*1000 + r.nextInt(1000));
  }
}
