/*
 * Shows the logged-in account: the stored username and a member type taken from Settings.VIP, plus
 * the expiry date when VIP is 1 and END_TIME is still in the future. One button opens the VIP
 * update screen and another logs out. The logout button clears the login state and credentials and
 * returns to TabActivity. The layout is chosen from a stored config value, and text sizes are
 * rescaled after the views are bound.
 */
package com.gardaza.tabhost;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.k12.MenuUpdateVip;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Userinformation extends BaseTimeActivity{
	/**
	 * bindViews fills these slots in a fixed order, and onCreate refers to each view only by its
	 * slot number.
	 */
	private TextView[] TextView = new TextView[7];
	private Button[] Button = new Button[3];
	private void bindViews(){
		TextView[0] = (TextView) findViewById(R.id.txt1);
		TextView[1] = (TextView) findViewById(R.id.txt2);
		TextView[2] = (TextView) findViewById(R.id.txt3);
		TextView[3] = (TextView) findViewById(R.id.txt4);
		TextView[4] = (TextView) findViewById(R.id.txt5);
		
		Button[0] = (Button) findViewById(R.id.txt11);
		Button[1] = (Button) findViewById(R.id.txt12);
		Button[2] = (Button) findViewById(R.id.txt13);
		
		TextView[5] = (TextView) findViewById(R.id.txt14);
		TextView[6] = (TextView) findViewById(R.id.txtTitle);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		// 账号
		String username = AndroidTools.getSharedPreferences(mContext, "login", "username");
		//获取屏幕分辨率
		Point zb = AndroidTools.getZB(mContext);
		// Stores the device resolution in Settings before the text-scaling loops below run.
		Settings.screenHeight = zb.y;
		Settings.screenWidth = zb.x;
		for (int i = 0; i < TextView.length; i++) {
			TextView[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int) TextView[i].getTextSize()));
		}
		for (int i = 0; i < Button.length; i++) {
			Button[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int) Button[i].getTextSize()));
		}
		
		
		

		
		TextView[0].setText("用户名:"+username);
		if(Settings.channel.equalsIgnoreCase("ali")){
			//阿里系统中,vip更新功能取消掉
			Button[1].setVisibility(View.INVISIBLE);
		}
		//Button[1]  vip更新
		
		Button[0].setVisibility(View.GONE);
		
		// VIP 0 shows the plain member type. VIP 1 checks the expiry date. Any other value leaves
		// the texts as the layout defines them.
		if( Settings.VIP==0){
			//用户类型
			
			TextView[1].setVisibility(View.GONE);
			
			TextView[2].setVisibility(View.GONE);
			
			TextView[3].setText("用户类型:普通会员");
			
			TextView[4].setVisibility(View.INVISIBLE);
			
		}else if(Settings.VIP==1){
			//用户类型
			
			TextView[1].setVisibility(View.GONE);
			
			TextView[2].setVisibility(View.GONE);
			
			// Both today and END_TIME are parsed with the two-digit-year pattern "yy-MM-dd", so
			// the comparison is by day only, and END_TIME must use the same pattern.
			SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd",Locale.getDefault());
			
			Date now = new Date();

			String format2 = format.format(now);
			Date old=null;
			Date now1 = null;
			try {
				now1 = format.parse(format2);
				old = format.parse(Settings.END_TIME);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Because the test is strictly greater, an expiry on today's date counts as expired. A
			// date that fails to parse leaves old null and also takes the expired branch.
			if (old != null && old.getTime() > now1.getTime()){
				//vip到期时间
				TextView[3].setText(("用户类型:vip用户"));
				TextView[4].setVisibility(View.VISIBLE);
				TextView[4].setText("VIP到期时间:"+Settings.END_TIME);
			}else{
				//已过期或到期时间无效
				TextView[3].setText(("用户类型：普通用户"));
				TextView[4].setVisibility(View.GONE);
			}
			
		}
		
		
		
		// Button[0] is hidden above, but it still gets this listener.
		Button[0].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        Button[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                   Intent intent = new Intent(mContext,MenuUpdateVip.class);
                   startActivity(intent);
                   finish();
			}
		});
        Button[2].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logging out clears the in-memory login, VIP and ID flags and the saved username
				// and password, then calls Common.reset before reopening TabActivity.
				Settings.LOGIN = 0;
                Settings.VIP= 0;
                Settings.ID = 0;
                AndroidTools.setSharedPreferences(mContext,"login", "username","");
				AndroidTools.setSharedPreferences(mContext,"login", "password","");
                Intent intent = new Intent(mContext,TabActivity.class);
                Common.reset(getBaseContext());
                startActivity(intent);
                finish();
				
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected int getLayoutId() {
		// Stays -1 when the stored "ban" value is neither "2" nor "1".
		int result = -1 ;
		// 版本  2 完整版  1 简单版本
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");

		if(ban.equals("2")){
			result = R.layout.activity_userinfo;
		}else if(ban.equals("1")){
			result = R.layout.activity_userinfo_ex ;
		}
		return  result;
	}
}
