/*
 * Shows the phone number held in Settings.mPhoneNum, with three buttons that open the login,
 * forgot-password and signup screens. Each button finishes this activity after starting its
 * target. Text sizes are rescaled through Common.changePx2Px, and the layout depends on
 * Settings.getLayoutDirection.
 */
package com.gardaza.tabhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

public class ShowHasResignActivity extends BaseTimeActivity {
	private Activity mAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and used later by the click listeners as the Intent context.
		mAct = this;

		super.onCreate(savedInstanceState);

		TextView _tPhoneNum = (TextView) findViewById(R.id.txtPhoneNum);
		// Each label and button gets its current pixel size rescaled through Common.changePx2Px.
		_tPhoneNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) _tPhoneNum.getTextSize()));
		TextView _tHasRes = (TextView) findViewById(R.id.txtHasRes);
		_tHasRes.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) _tHasRes.getTextSize()));
		Button _btnLogin = (Button) findViewById(R.id.bt_login);
		_btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) _btnLogin.getTextSize()));
		Button _btnForget = (Button) findViewById(R.id.bt_login1);
		_btnForget.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) _btnForget.getTextSize()));
		Button _btnRes = (Button) findViewById(R.id.bt_login2);
		_btnRes.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) _btnRes.getTextSize()));

		_tPhoneNum.setText(Settings.mPhoneNum);

		_btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting the next screen and then finishing this one leaves it off the back
				// stack.
				Intent i = new Intent(mAct, LoginActivity.class);

				ShowHasResignActivity.this.startActivity(i);
				ShowHasResignActivity.this.finish();
			}
		});

		_btnForget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mAct, ForgetPassWordActivity.class);

				ShowHasResignActivity.this.startActivity(i);
				ShowHasResignActivity.this.finish();

			}
		});

		_btnRes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(mAct, SignupActivity.class);

				ShowHasResignActivity.this.startActivity(i);
				ShowHasResignActivity.this.finish();

			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		// A direction of 0 selects activity_hascountex; any other value selects activity_hascount.
		int _rst = Settings.getLayoutDirection(mContext);

		if (_rst == 0) {
			return R.layout.activity_hascountex;
		} else {
			return R.layout.activity_hascount;
		}

	}

}
