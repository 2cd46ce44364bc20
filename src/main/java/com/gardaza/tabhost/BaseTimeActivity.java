/*
 * Base for timed full-screen activities. onCreate inflates the subclass layout, reads the screen
 * size and rotates R.id.view. Key presses and onPause stamp Settings.mLeftTm. onResume calls
 * StartTm, which refreshes the limit through resetChangeTm and, outside mode 4, checks every 10 s
 * whether the idle time has passed the limit. When it has, the intent from
 * Settings.getActivityIntentByIdx is started. onPause cancels that timer.
 */
package com.gardaza.tabhost;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseTimeActivity extends FragmentActivity {

	protected LinearLayout mViewLayout;
	protected int mscreenHeight;
	protected int mScreenWidth;
	protected Context mContext;
	protected Timer mTimer;
	
	abstract protected int getLayoutId();
	private int mChangeToDefeatTm;//秒

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 全屏Theme.NoTitleBar

		setContentView(getLayoutId());
		
		mViewLayout = (LinearLayout) this.findViewById(R.id.view);
		
		Point _pPoint = AndroidTools.getZB(mContext);
		mScreenWidth = _pPoint.x;
		mscreenHeight = _pPoint.y;
		
		     
	     setRotation();
	 	
	     Settings._vtActivity.add(this);
	}
	

	public void setRotation() {
		
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");

		// "2" rotates and resizes the layout and "1" leaves it as is. Any other value skips the
		// rotation but still applies the swapped size and the shift below.
		if(ban.equals("2")){
		
			String mLandscape = AndroidTools.getSharedPreferences(mContext, 
					"config", "landscape");
			
			if ("90".equals(mLandscape)) {
				mViewLayout.setRotation(90f);
			} else {
				mViewLayout.setRotation(270f);
			}
		
		}else if(ban.equals("1")){
			return ;
		}		
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
				
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		sp_params.gravity =  Gravity.CENTER;
		sp_params.width = mscreenHeight;
		sp_params.height = mScreenWidth;

		mViewLayout.setLayoutParams(sp_params);
		// For a 1080×1920 screen the layout is 1920×1080, shifted down by 420 px.
		mViewLayout.setTranslationY((mscreenHeight - mScreenWidth) / 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Settings.mLeftTm = (new java.util.Date().getTime());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Settings.mLeftTm =(new java.util.Date().getTime());
		try{
		// mTimer is null in mode 4, where StartTm creates no timer, so the exception is ignored.
		mTimer.cancel();
		}catch(Exception ex){
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StartTm();
	}

	
	/**
	 * Protected so subclasses can reload the limit. Mode 4 gets a very large value, but StartTm
	 * schedules no timer in that mode.
	 */
	protected void resetChangeTm(){
		int _mDefeatTm = Settings.getDefeatTm(mContext);
         
		if (_mDefeatTm == 0) {
			mChangeToDefeatTm = 60;
		} else if (_mDefeatTm == 1) {
			mChangeToDefeatTm = 5 * 60;
		} else if (_mDefeatTm == 2) {
			mChangeToDefeatTm = 10 * 60;
		} else if (_mDefeatTm == 3) {
			mChangeToDefeatTm = 15 * 60;
		} else if (_mDefeatTm == 4) {
			mChangeToDefeatTm = 8999100;
		}
	}
		
	private void StartTm(){
		resetChangeTm();

		int _mDefeatTm = Settings.getDefeatTm(mContext);
		if (_mDefeatTm != 4) {
			mTimer = new Timer();

			TimerTask task = new TimerTask() {

				@Override
				public void run() {

					int _leftTm = (int)( new java.util.Date().getTime()- Settings.mLeftTm);
					// Runs on the Timer thread every 10 s. For example, mode 2 switches after more
					// than 600000 ms without a key press or pause.
					if (_leftTm > mChangeToDefeatTm*1000) {
						startActivity(Settings.getActivityIntentByIdx(mContext));
					}

				}
			};

			mTimer.schedule(task, 10*1000, 10*1000);
		}
	}
	

}
