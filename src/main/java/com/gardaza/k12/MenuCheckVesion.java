/*
 * Shows the installed version beside the newest one recorded in Settings and offers the upgrade
 * button only when the installed version code is lower. The button starts Common.checkUpdateEx and
 * then ignores presses for ten seconds.
 */
package com.gardaza.k12;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

public class MenuCheckVesion extends BaseTimeActivity {

	private TextView freeOrvip;
	private TextView currentVersions;
	private TextView newestVersions;
	private TextView yishi;
	private Button upgrade;
	private String version;
	private FragmentActivity mActivity;
	private Context mContext;
	/**
	 * Gate for the upgrade button; false while an update check started within the last ten
	 * seconds.
	 */
	private Boolean mNeedCanKeyDown = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		freeOrvip = (TextView) findViewById(R.id.tv_freeOrvip);
		currentVersions = (TextView) findViewById(R.id.tv_currentVersions);
		newestVersions = (TextView) findViewById(R.id.tv_newestVersions);
		yishi = (TextView) findViewById(R.id.tv_yishi);
		upgrade = (Button) findViewById(R.id.btn_upgrade);
		freeOrvip.setText("普通版");
		mActivity = this;
		mContext = this;
		MyonClick();
		getVersion();
	}

	public void MyonClick(){
		upgrade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ignore further clicks for 10 seconds after starting an update check
				if (mNeedCanKeyDown)
				{
					mNeedCanKeyDown = false;
				    Common.checkUpdateEx(mContext, mActivity);
					
					// The Handler is created on the UI thread here, so the reset also runs on that
					// thread, the same one that reads the flag.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mNeedCanKeyDown = true;
						}
						
					}, 10000);
				}
			}

		});
	
	}
	
	public void getVersion(){
		int _versionCode = Common.getVerionCode(mContext);
		String _versionName =  Common.getVerion(mContext);
		currentVersions.setText("当前版本为：" + _versionName);
		newestVersions.setText("最新版本为：" + Settings.sNewVersionName);
		// Equal codes count as up to date: with installed 7 and newest 7 the notice shows and the
		// button hides, while with newest 8 the button appears.
		if(_versionCode >= Settings.sNewVersionCode){
			yishi.setVisibility(View.VISIBLE);
			upgrade.setVisibility(View.GONE);
		}else{
			yishi.setVisibility(View.GONE);
			upgrade.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_g;
	}

}
