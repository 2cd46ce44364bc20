/*
 * Offers two screen orientation choices and shows its own view rotated into landscape by the saved
 * angle. Both choices save Orientation as "landscape": rotate also saves ban "1" and calls
 * Settings.showChildMenu, while keep saves ban "2" and opens ShowWaysActivity. onCreate records
 * the screen size in this activity and in Settings before calling setRotation, which needs it.
 */
package com.gardaza.k12;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

public class ScreenOrientationActivity extends Activity {

	private Context mContext;//当前activity上下文
	private LinearLayout mViewLayout;
	protected Activity mActivity;
	int screenHeight;
	int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_orientation);
		
		Button rotate=(Button)findViewById(R.id.btn_rotate180);
		Button invariability=(Button)findViewById(R.id.btn_invariability);
		
		mContext=this;
		mViewLayout=(LinearLayout)findViewById(R.id.view);
		Point screen_size=AndroidTools.getZB(mContext);
		screenWidth=screen_size.x;
		screenHeight=screen_size.y;
		// Settings keeps the size in static fields for other screens; for example, ResetInActivity
		// scales its text by Settings.screenHeight.
		Settings.screenHeight=screen_size.y;
		Settings.screenWidth=screen_size.x;
		Settings._vtActivity.add(this);
		mActivity=this;
		
		
		rotate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidTools.setSharedPreferences(mContext, "config", "Orientation","landscape");
				AndroidTools.setSharedPreferences(mContext, "config", "ban", "1");
				Settings.showChildMenu(mActivity);
			}
		});
		invariability.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidTools.setSharedPreferences(mContext, "config", "ban", "2");
				AndroidTools.setSharedPreferences(mContext, "config", "Orientation","landscape");
				Intent intent=new Intent(mContext, ShowWaysActivity.class);
				startActivity(intent);
			}
		});
		
		// Must follow the size lookup, because setRotation puts screenWidth and screenHeight into
		// the layout size, and both would be 0 before it.
		setRotation();
	}

	/**
	 * 设置窗口旋转
	 */
	public void setRotation(){
		System.out.println("开始执行屏幕旋转方法");
		String mLandscape=AndroidTools.getSharedPreferences(mContext, "config", "landscape");
		// A saved value of "90" turns the layout 90 degrees; any other value, or none, turns it
		// 270.
		if("90".equals(mLandscape)){
			mViewLayout.setRotation(90);
		}else{
			mViewLayout.setRotation(270);
		}
		LayoutParams sp_params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		sp_params.gravity=Gravity.CENTER;
		sp_params.width=screenHeight;
		sp_params.height=screenWidth;
		mViewLayout.setLayoutParams(sp_params);
		// Swapped sizes plus a downward shift of half the height minus the width; for example, a
		// 1920 by 1080 size gives a shift of 420.
		mViewLayout.setTranslationY((screenHeight-screenWidth)/2);
	}
}
