/*
 * Gates the VIP purchase screen: users not logged in are sent to LoginActivity, the "ali" channel
 * gets a notice and closes, and everyone else gets a logout button and two payment buttons. The
 * payment buttons open activityShowPayInfo with payType 0 or 1 and close this screen. The layout
 * is picked from the "ban" preference. Every destroy, including the early-finish paths, calls
 * AllInterface.login with stored login details.
 */
package com.gardaza.k12;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.gardaza.others.AllInterface;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;
import com.gardaza.tabhost.LoginActivity;

import java.util.Vector;

public class MenuUpdateVip extends BaseTimeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getLayoutId reads preferences through mContext, so it is assigned before super.onCreate.
		mContext = this;
		super.onCreate(savedInstanceState);
		if(Settings.LOGIN==0){
			Intent i=new Intent(mContext, LoginActivity.class);
			startActivity(i);
			finish();
		}else if (Settings.channel.equals("ali")) {
			AndroidTools.showLongText(mContext, "暂未开放");
			finish();
		}else{
			Common.adaptTextView(mViewLayout);
			Button _btnWX 	= 	(Button)findViewById(R.id.btnWX);
		   	Button _btnZFB 	= 	(Button)findViewById(R.id.btnZFB);
		   	Button _btnTc 	= 	(Button)findViewById(R.id.btnTC);
			_btnWX.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_btnWX.getTextSize()));
			_btnZFB.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_btnZFB.getTextSize()));
			_btnTc.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_btnTc.getTextSize()));
			_btnTc.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logout clears the in-memory flags, blanks the stored username, password and
					// login info, then calls Common.reset before closing.
					Settings.LOGIN = 0;
					Settings.VIP = 0;
					Settings.ID = 0;
					AndroidTools.setSharedPreferences(mContext, "login",
							"username", "");
					AndroidTools.setSharedPreferences(mContext, "login",
							"password", "");
					Settings.setLoginInfo(mContext, "", 0, "", 0, "", "");
					Common.reset(getBaseContext());
					finish();
				}
			});
			_btnWX.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(mContext,activityShowPayInfo.class);
					i.putExtra("payType", 0);
					startActivity(i);
					finish();
				}
			});
			_btnZFB.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(mContext,activityShowPayInfo.class);
					i.putExtra("payType", 1);
					startActivity(i);
					finish();
				}
			});
			
		}
	}

	@Override
	protected int getLayoutId() {
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
		// "2" gives activity_d, "1" gives activity_d_ex (the value MenuSettingsActivity stores),
		// anything else -1.
		return ban.equals("2")? R.layout.activity_d: ban.equals("1")? R.layout.activity_d_ex: -1;
	
	}
	@Override
	protected void onDestroy() {
		// Runs on every destroy, including right after the login redirect or logout, so login gets
		// whatever getLoginInfo returns at that point.
		Vector< String >_vt = Settings.getLoginInfo(this);
		
		AllInterface.login(null, _vt.get(0), _vt.get(2), MenuUpdateVip.this, MenuUpdateVip.this, true); 
		super.onDestroy();
	}
	
}
