/*
 * Shows the login form, filled in from the "login" shared preferences, and checks the input before
 * sending it through AllInterface.login. The result comes back to mHandler, which closes the
 * progress dialog, stores the credentials and finishes on success, or shows an error toast on
 * failure. The layout comes from the config value "ban", and text sizes are scaled to the screen
 * height. Touch and click listeners move the cursor to the end of each field and may open the soft
 * keyboard.
 */
package com.gardaza.tabhost;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.k12.R;
import com.gardaza.others.AllInterface;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;

import java.util.Vector;
import java.util.regex.Pattern;

public class LoginActivity extends BaseTimeActivity {

	/**
	 * The handler accepts this code and does nothing with it.
	 */
	public static final int MSG_LOADED = 1;

	private EditText mUserName;
	private EditText mPassword;
	private Button mSure;

	private ProgressDialog mDialog = null;

	private String mName;
	private String mPsw;

	private Boolean mIsHen = false;

	/**
	 * Gets the login result from AllInterface.login and first dismisses the progress dialog,
	 * whatever the result.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			switch (msg.what) {
			case AllInterface.iLoginOk:
				// Credentials are saved only after a successful login; loginView reads them back
				// to fill in the form next time.
				AndroidTools.setSharedPreferences(mContext, "login",
						"username", mName);
				AndroidTools.setSharedPreferences(mContext, "login",
						"password", mPsw);
				Toast.makeText(mContext, "登录成功！", Toast.LENGTH_LONG).show();
				LoginActivity.this.finish();
				Common.resetEx(mContext);
				break;
			case AllInterface.iLoginErr:
				String errorMsg = "账户或者密码错误";
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
				break;
			case AllInterface.iLoginOtherErr:
				boolean isConnected = Common.isNetworkConnected(mContext);
				if (isConnected) {

				}
				break;
			case MSG_LOADED:
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String ban = AndroidTools.getSharedPreferences(mContext, "config",
				"ban");
		if (ban.equals("2")) {
			mIsHen = false;
		} else if (ban.equals("1")) {
			mIsHen = true;
		}
		mIsHen=true;

		Vector<TextView> _vt = new Vector<TextView>();
		_vt.add((TextView) findViewById(R.id.txt1));
		_vt.add((TextView) findViewById(R.id.txt2));
		_vt.add((TextView) findViewById(R.id.txt3));
		_vt.add((TextView) findViewById(R.id.txtPhone));
		_vt.add((TextView) findViewById(R.id.t1));
		// Scales each text size by screen height over 1080: 30px on a 1920px screen becomes 1920 ×
		// 30 / 1080 ≈ 53.3px. A view lookup that fails is skipped, and the loop goes on with the
		// rest.
		for (int _i = 0; _i < _vt.size(); _i++) {
			try {
				int _txtSize = (int) _vt.get(_i).getTextSize();
				_vt.get(_i).setTextSize(
						TypedValue.COMPLEX_UNIT_PX, mscreenHeight * _txtSize
								/ 1080.0F);
			} catch (Exception e) {
			}
		}

		Button signup = (Button) findViewById(R.id.bt_signup);
		signup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SignupActivity.class);
				LoginActivity.this.startActivity(intent);
				LoginActivity.this.finish();

			}
		});
		loginView();

		// 设置 焦点在最后边的修改
		mUserName.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mIsHen) {
					InputMethodManager imm = (InputMethodManager) mUserName
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mUserName, 0);
				}
				mUserName.setSelection(mUserName.getText().length());

				// Returning false lets the EditText still handle the touch itself, for focus and
				// cursor placement.
				return false;
			}
		});
		mPassword.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (mIsHen) {
					InputMethodManager imm = (InputMethodManager) mPassword
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mPassword, 0);
				}

				mPassword.setSelection(mPassword.getText().length());
				return false;
			}
		});

		mUserName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsHen) {
					InputMethodManager imm = (InputMethodManager) mUserName
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mUserName, 0);
				}

				mUserName.setSelection(mUserName.getText().length());
			}
		});
		mPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsHen) {
					InputMethodManager imm = (InputMethodManager) mPassword
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(mPassword, 0);
				}

				mPassword.setSelection(mPassword.getText().length());
			}
		});

	}

	public void loginView() {
		String username = AndroidTools.getSharedPreferences(mContext, "login",
				"username");
		String password = AndroidTools.getSharedPreferences(mContext, "login",
				"password");
		mUserName = (EditText) findViewById(R.id.et_uname);
		mPassword = (EditText) findViewById(R.id.et_psw);

		mUserName.setText(username);

		mPassword.setText(password);
		Button _forget = (Button) findViewById(R.id.bt_forget);
		_forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						ForgetPassWordActivity.class);
				LoginActivity.this.startActivity(intent);
				LoginActivity.this.finish();
			}
		});

		mSure = (Button) findViewById(R.id.bt_login);
		// 当输入正确时，默认登录按钮选上
		if (mUserName != null && mUserName.length() == 11
				&& mPassword != null
				&& mPassword.length() > 5) {
			mSure.requestFocus();
		}

		mSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Both trimmed fields must be non-empty; otherwise a message is shown and login is
				// not called.
				if (mUserName.getText().toString().trim().length() > 0
						&& mPassword.getText().toString().trim().length() > 0) {
					login(mUserName.getText().toString().trim(), mPassword
							.getText().toString().trim());
				} else {
					AndroidTools.showLongText(mContext, "请正确填写密码");
				}
			}
		});
	}

	public void login(String name, String psw) {
		if (name ==null || name.length() == 0) {
			AndroidTools.showShortText(mContext, "请输入用户名");
		} else {
			// 正则表达式：汉字、数字、字母、下划线 最多20位
			String all = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{1,20}$";
			Pattern pattern = Pattern.compile(all);
			boolean tf = pattern.matcher(name).matches();
			if (!tf) {
				AndroidTools.showShortText(mContext, "用户名不可以有特殊符号!");
			} else if (psw.length() < 2) {
				AndroidTools.showShortText(mContext, "请正确输入密码");
			} else {
				mName = name;
				mPsw = psw;
				// The dialog can be cancelled by the user; mHandler dismisses it only if it is
				// still showing.
				mDialog = ProgressDialog.show(mContext, null, "正在登录，请稍后..");
				mDialog.setCancelable(true);
				// Runs asynchronously; the outcome arrives in mHandler as iLoginOk, iLoginErr or
				// iLoginOtherErr.
				AllInterface.login(mHandler, name, psw, this, this, true);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		event.getAction();
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当输入正确时，默认登录按钮选上
		mSure = (Button) findViewById(R.id.bt_login);

		// Repeats the focus check on resume, here with a password longer than 6.
		if (mUserName != null && mUserName.length() == 11
				&& mPassword != null
				&& mPassword.length() > 6) {
			mSure.requestFocus();
		}
	}

	@Override
	protected int getLayoutId() {
		String ban = AndroidTools.getSharedPreferences(mContext, "config",
				"ban");
		// "2" selects activity_login, "1" selects activity_loginex, and any other value returns
		// -1.
		if (ban.equals("2")) {
			return R.layout.activity_login;
		} else if (ban.equals("1")) {
			return R.layout.activity_loginex;
		}
		return -1;
	}

}
