/*
 * Shows the stored username and a version line, plus an expiry line when Settings.VIP is 1, then
 * turns the whole layout sideways. setRotation reads the "landscape" preference and the screen
 * size read in onCreate, so it must run after those fields are set.
 */
package com.gardaza.k12;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

public class MenuUserProfileActivity extends Activity {

	private TextView uesrName,edition,expiration_time;
	private LinearLayout mViewLayout;
	private Context mContext;
	int screenWidth;
	int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_profile);
		mContext=this;
		mViewLayout = (LinearLayout)findViewById(R.id.view);
		uesrName=(TextView) findViewById(R.id.tv_uesrName);
		edition=(TextView) findViewById(R.id.tv_edition);
		expiration_time=(TextView) findViewById(R.id.tv_expiration_time);
		String username=AndroidTools.getSharedPreferences(mContext, "login", "username");
		uesrName.setText("用户名："+username);
		// VIP 0 hides the expiry line with INVISIBLE, which keeps its space; values other than 0
		// or 1 leave both texts as in the layout.
		if (Settings.VIP==0) {
			edition.setText("版本类型：普通版");
			expiration_time.setVisibility(View.INVISIBLE);
		}else if (Settings.VIP==1) {
			edition.setText("版本类型：普通版");
			expiration_time.setVisibility(View.VISIBLE);
			expiration_time.setText("到期时间："+Settings.END_TIME);
		}
		// getZB gives x as width and y as height; setRotation uses them swapped.
		Point _pPoint = AndroidTools.getZB(mContext);
		screenWidth = _pPoint.x;
		screenHeight = _pPoint.y;
		setRotation();
	}
	public void setRotation() {
		String mLandscape = AndroidTools.getSharedPreferences(mContext,
				"config", "landscape");
		// Only the exact string "90" turns by 90 degrees; any other value, including none, turns
		// by 270.
		if ("90".equals(mLandscape)) {
			mViewLayout.setRotation(90);
		} else {
			mViewLayout.setRotation(270);
		}

		// Swap width and height so the rotated layout fills the screen
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		sp_params.gravity = Gravity.CENTER;
		sp_params.width = screenHeight;
		sp_params.height = screenWidth;
		mViewLayout.setLayoutParams(sp_params);
		// Moves the swapped box to the center, e.g. height 1920 and width 1080 shift it down 420
		// px.
		mViewLayout.setTranslationY((screenHeight - screenWidth) / 2);
	}
}
