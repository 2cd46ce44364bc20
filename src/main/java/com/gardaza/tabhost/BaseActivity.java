/*
 * Base for full-screen activities that keep the screen on. onCreate inflates the subclass layout,
 * copies the screen size into itself and into Settings, rotates the R.id.view layout according to
 * the "config" preferences, and adds the activity to Settings._vtActivity. onPause stamps
 * Settings.mLeftTm and cancels the idle timer. onResume restarts it, so that once the idle time
 * since the last stamp passes the configured limit, the intent from Settings.gethomePageIdx is
 * started. Key presses refresh the stamp. When posted, runnable reposts itself every
 * Settings.mChangeTm seconds and messages mHandler, which calls initGG to show the next image from
 * a comma-separated list.
 */
package com.gardaza.tabhost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.testimg.CommonJar;
import com.gardaza.k12.HorizontalMenuActivity;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public abstract class BaseActivity extends FragmentActivity {

	protected LinearLayout mViewLayout;
	public int screenWidth;
	public int screenHeight;

	protected Context mContext;
	protected Timer mTimer;
	private int mChangeToDefeatTm;// 秒
	public Bitmap mBp;
	public ImageView mImg;
	protected String ban;
	
	protected int getTxtSize() {
		// Derives a cell width from the screen height in dip. For example, a height of 614.5 gives
		// (584 / 117) * 22 / 11 ≈ 9.98, and that width is used to fit the text "1".
		float _cellWith = (Common.getHeightDip(mContext) - 30.5f) / 117 * 22 / 11;
		return Common.getTextSize(mContext, "1", _cellWith,
				Settings.TEXT_HEIGHT2, true);
	}

	abstract protected int getLayoutId();

	
	 abstract protected  String getLayoutName();
	 
	private void StartTm() {

		// Modes 0–3 map to 60, 300, 600 and 900 seconds. Any other mode leaves mChangeToDefeatTm
		// at its earlier value, which is 0 on first use.
		int _mDefeatTm = Settings.getDefeatTm(mContext);
 
		if (_mDefeatTm == 0) {
			mChangeToDefeatTm = 60;
		} else if (_mDefeatTm == 1) {
			mChangeToDefeatTm = 5 * 60;
		} else if (_mDefeatTm == 2) {
			mChangeToDefeatTm = 10 * 60;
		} else if (_mDefeatTm == 3) {
			mChangeToDefeatTm = 15 * 60;
		}

		String homes = ((Settings.getDefeatPageIdx(mContext) + 1))+ "";
		if (homes.equals("")) {
			homes = "1";
		}

		// No timer is created in mode 4, or when this page's layout name equals the stored page
		// index plus one. For example, index 0 gives "1", so a page whose getLayoutName returns
		// "1" is never timed out.
		if (_mDefeatTm != 4 && !homes.equals(getLayoutName())) {
			mTimer = new Timer();
			TimerTask task = new TimerTask() {

				@Override
				public void run() {

					int _leftTm = (int) (new java.util.Date().getTime() - Settings.mLeftTm);

					// With mode 1 the limit is 300000 ms. Checks start after 10 s and repeat every
					// 10 s, so the switch can come up to 10 s late. The task keeps running until
					// onPause cancels mTimer.
					if (_leftTm > mChangeToDefeatTm * 1000) {
						startActivity(Settings.gethomePageIdx(mContext));
					}
				}
			};

			mTimer.schedule(task, 10 * 1000, 10 * 1000);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This must run before setContentView, which is why it comes after the flags but ahead of
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 全屏Theme.NoTitleBar
		mContext = this;
		setContentView(getLayoutId());
		
		// Every subclass layout needs a LinearLayout with id view, because setRotation
		// dereferences mViewLayout right away.
		mViewLayout = (LinearLayout) this.findViewById(R.id.view);
		
		Point _pPoint = AndroidTools.getZB(mContext);
		screenWidth = _pPoint.x;
		screenHeight = _pPoint.y;
		Settings.screenWidth=screenWidth;
		Settings.screenHeight=screenHeight;
	     
	     setRotation();
	     
	     // Added to a shared static list; nothing in this class removes it.
	     Settings._vtActivity.add(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Settings.mLeftTm = (new java.util.Date().getTime());
		// mTimer is null when StartTm created no timer (mode 4 or the home page), so the resulting
		// exception is swallowed.
		try {
			mTimer.cancel();
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (getPackageName().equals("") == false) {
			StartTm();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: {

			// "2" opens TabActivity and "1" opens HorizontalMenuActivity; any other value opens
			// nothing.
			ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");

			if (ban.equals("2")) {
				Intent intent = new Intent(mContext, TabActivity.class);
				startActivity(intent);
			} else if (ban.equals("1")) {
				Intent intent = new Intent(mContext,
						HorizontalMenuActivity.class);
				startActivity(intent);
			}
		}
			break;
		}

		// Every key, including menu, counts as activity and resets the idle clock.
		Settings.mLeftTm = (new java.util.Date().getTime());
		return super.onKeyDown(keyCode, event);
	}

	public void setRotation() {
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");

		// This condition reduces to ban not being "1", so every other value, including an unset
		// one, gets the rotation.
		if(ban.equals("2") || !ban.equals("1")){
			
			String mLandscape = AndroidTools.getSharedPreferences(mContext,
					"config", "landscape");

			if ("90".equals(mLandscape)) {
				mViewLayout.setRotation(90f);
			} else {
				mViewLayout.setRotation(270f);
			}

		}else{
			return;
		}
		
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
				
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		sp_params.gravity =  Gravity.CENTER;

		// Width and height are swapped to suit the rotation. On a 1080×1920 screen the layout
		// becomes 1920 wide and 1080 high and is shifted down by (1920 − 1080) / 2 = 420 px.
		sp_params.width = screenHeight;
		sp_params.height = screenWidth;

		mViewLayout.setLayoutParams(sp_params);
		mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public int mNowDownLoadId = 0;
	public int mDownloadCt = 0;

	public Vector<String> mVt = new Vector<String>();
       
	 /**
	  * Index of the next image to show. It wraps to 0 once it passes the end of the list.
	  */
	 public int mNowPos = 0;

	public void initGG() {

		try {
			mImg = (ImageView) this
					.findViewById(R.id.imageViewguanggao);

			

			try {
				// Frees the previous image before loading the next one. The first call has mBp
				// null, and that exception is ignored.
				mBp.recycle();
			} catch (Exception ex) {

			}

			String[] _list = null;
			ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
			if(ban.equals("2")){
				_list = Settings.mImgPath_s.split(",");
			}else if(ban.equals("1")){
				_list = Settings.mImgPath_h.split(",");
			}
			
			// With 3 URLs and mNowPos at 3, display restarts at index 0. If ban is neither "1" nor
			// "2", _list is null, and the outer catch sets no image.
			if (mNowPos > _list.length-1) {
				mNowPos = 0;
			}
	
			try {
				 mBp = CommonJar.getBitmapByUrl(mContext,  _list[mNowPos]);
		       	 mNowPos ++;
			} catch (Exception ex) {
				mBp = null;
			}

			
			mImg.setImageBitmap(mBp);
		} catch (Exception ex) {

			if (ban.equals("2")) {
				mImg.setImageResource(R.drawable.defeat_gd_s);
			} else if (ban.equals("1")) {
				mImg.setImageResource(R.drawable.defeat_gd_h);
			}

		}
	}

	/**
	 * Created with the activity, so it is bound to the main thread's looper and initGG runs on the
	 * UI thread.
	 */
	public android.os.Handler mHandler  =new android.os.Handler(){
        public void handleMessage(android.os.Message msg) {
	       switch (msg.what) {
	          case 10086:
	        	     initGG();
	            break;
	        default:
	            break;
	        }
	         super.handleMessage(msg);
	     }
	  }; 	
	   
	  public android.os.Handler handler = new android.os.Handler();
	  //该线程用户向handler发送消息
	  
	 public Runnable runnable = new Runnable(){
		  public void run(){
		   try {
		    //每个一定的时间（轮询）给主线程发送一个消息
		    handler.postDelayed(this, Settings.mChangeTm*1000);
		    Message msg = new Message();
		    msg.what = 10086;
		    mHandler.sendMessage(msg);    
		   } catch (Exception e) {     
		    e.printStackTrace();
		    System.out.println("exception...");
		   }
		  }
		 };
	
		 
		 
}
