/*
 * Runs a two-step password reset by phone number. "Get code" checks the 11-digit number, starts a
 * 31-second countdown on the button and requests an SMS code on a worker thread. "Confirm" checks
 * the number, the matching passwords and the 6-digit code, then posts the reset on another worker
 * thread. Both threads send their result to mHandler on the main thread, which closes the shared
 * progress dialog and shows a message. After a successful reset it saves the credentials and
 * finishes. The "ban" preference picks the layout in getLayoutId and the text scaling in onCreate,
 * so both must agree on its values.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.TextUtil;

import java.util.Vector;

public class ForgetPassWordActivity extends BaseTimeActivity {


	private EditText mUserName;
	private EditText mPassword;
	private EditText mPassword2;

	private EditText mCodeInput;
	private Button mCodeButton;
	private Button mSure;

	private ProgressDialog mDialog = null;
	/**
	 * Set from the "ban" preference: "1" makes it true, "2" makes it false, and any other value
	 * keeps the false default.
	 */
	private Boolean mIsHen = false;

	private String mName;
	private String mPsw;

	/**
	 * Passed to Common.isNetworkConnected inside mHandler, where "this" would be the handler
	 * rather than the activity.
	 */
	private Activity act;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Reads the same "ban" value as getLayoutId, so the views looked up below exist in the
		// layout that was chosen for that value.
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
		if (ban.equals("2")) {
			mIsHen = false;
		} else if (ban.equals("1")) {
			mIsHen = true;
		}
		
		act = this;
		
		mUserName = (EditText) findViewById(R.id.et_uname);
		mPassword = (EditText) findViewById(R.id.et_psw);
		mPassword2 = (EditText) findViewById(R.id.et_psw2);
		mCodeInput = (EditText) findViewById(R.id.code_input);
		mCodeButton = (Button) findViewById(R.id.get_code);
		mSure = (Button) findViewById(R.id.bt_login);
		
        // Only the "1" layout is expected to hold txt1 to txt5, and the other layouts to hold
        // txt6; a missing view would make findViewById return null here.
        if (mIsHen) {
    		Vector<TextView> _vt = new Vector<TextView>();

    		_vt.add((TextView)findViewById(R.id.txt1));
    		_vt.add((TextView)findViewById(R.id.txt2));
    		_vt.add((TextView)findViewById(R.id.txt3));
    		_vt.add((TextView)findViewById(R.id.txt4));
    		_vt.add((TextView)findViewById(R.id.txt5));

    		for (int _i = 0; _i < _vt.size(); _i ++ ) {
    			_vt.get(_i).setTextSize(0, Common.changePx2Px((int) _vt.get(_i).getTextSize()));
    		}
    		mUserName.setTextSize(0, Common.changePx2Px((int) mUserName.getTextSize()));
    		mPassword.setTextSize(0, Common.changePx2Px((int) mPassword.getTextSize()));
    		mPassword2.setTextSize(0, Common.changePx2Px((int) mPassword2.getTextSize()));
    		mCodeInput.setTextSize(0, Common.changePx2Px((int) mCodeInput.getTextSize()));
    		mCodeButton.setTextSize(0, Common.changePx2Px((int) mCodeButton.getTextSize()));
    		mSure.setTextSize(0, Common.changePx2Px((int) mSure.getTextSize()));
        } else {
        	// 改变用户注册电话字体
    		TextView _t = (TextView)findViewById(R.id.txt6);
    		// Size 0 is TypedValue.COMPLEX_UNIT_PX, so the converted size is applied in raw pixels
    		// and then shrunk by 35/40.
    		_t.setTextSize(0, Common.changePx2Px((int) _t.getTextSize()) / 40 * 35);

    		String t = (String)_t.getText();
    		// Colors two ranges of the label: its last 11 characters, and the characters from
    		// length-18 to length-12. For a 30-character text these are 19 to 30 and 12 to 18.
    		_t.setText(TextUtil.changeTextColor(t, t.length()-11, t.length(), t.length()-18, t.length()-12, Color.parseColor("#f3a928")));
        }

        mIsHen = true;
        
        // Each of the four inputs uses the same listener to ask the input method to show the soft
        // keyboard for itself.
        mUserName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager =  
			            (InputMethodManager)mUserName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			    inputManager.showSoftInput(mUserName,0);
			}
		});
        
        mPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager =  
			            (InputMethodManager)mPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			    inputManager.showSoftInput(mPassword,0);
			}
        });
        
        mPassword2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager =  
			            (InputMethodManager)mPassword2.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			    inputManager.showSoftInput(mPassword2,0);
			}
        });
        
        mCodeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager =  
			            (InputMethodManager)mCodeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			    inputManager.showSoftInput(mCodeInput,0);
			}
        });

        mCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = mUserName.getText().toString().trim();
				// A click during a running countdown (mLeftCanClickTm not 0) is also rejected with
				// this message.
				if (phone.length() != 11 || mLeftCanClickTm != 0) {
					AndroidTools.showLongText(mContext, "请正确输入手机号码再获取验证码");
					return;
				}
				mCodeButton.setClickable(false);
				// Set to 31 so the first tick, one second later, shows 30. The button becomes
				// clickable again when the count reaches 0, about 31 seconds after the click. It
				// locks even if the request below fails.
				mLeftCanClickTm = 31;
						
				// The Handler is created on the main thread, so each tick runs there and can touch
				// the button. The runnable posts itself again only while the count is above 0.
				final Handler _handler = new Handler();
				_handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							mLeftCanClickTm --;
							// 按钮显示时间处理
							mCodeButton.setText("获取验证码（" + mLeftCanClickTm + "）");
							if (mLeftCanClickTm > 0) {
		                        _handler.postDelayed(this, 1000);
							} else {
								mCodeButton.setText("获取验证码");
								mCodeButton.setClickable(true);
							}
						} catch (Exception ex) { }
					}
				}, 1000);

				// mDialog is shared by both buttons and dismissed by mHandler, whichever reply
				// arrives.
				mDialog = ProgressDialog.show(mContext, null,"正在发送验证码，请稍后..");
				mDialog.setCancelable(true);
				new Thread() {
					public void run() {
						HttpConnection httpConnection = new HttpConnection();
						String urlSpec = "http://at.lottery.example/LotteryService.asmx/StationForget1?mobile="+phone;
						String s = httpConnection.getUrl(urlSpec);
						// A result of 0 means the code was sent. Any other code goes to mHandler
						// as msg.obj so it can pick an error message.
						int nRet = Common.getXmlIntResult(s, -10);
						if (nRet == 0) {
							mHandler.obtainMessage(MSG_KEY_SENT, null).sendToTarget();
						} else {
							mHandler.obtainMessage(MSG_KEY_FAILED, nRet).sendToTarget();
						}
					}
				}.start();
			}
		});
        
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = mUserName.getText().toString().trim();
				final String psw = mPassword.getText().toString().trim();
				final String psw2 = mPassword2.getText().toString().trim();
				final String code = mCodeInput.getText().toString().trim();
				// The checks run in order and stop at the first failure. The password must match
				// its confirmation and be at least 6 characters, and the code must be exactly 6
				// characters.
				if (phone.length() != 11){
					AndroidTools.showLongText(mContext, "请正确输入11位手机号");
					return;
				}
				if (!psw.equals(psw2) || psw.length() < 6){
					AndroidTools.showLongText(mContext, "请正确输入6位及以上密码，并且俩次输入请一致！");
					return;
				}
				if (code.length() != 6){
					AndroidTools.showLongText(mContext, "请正确输入6位验证码！");
					return;
				}

				mDialog = ProgressDialog.show(mContext, null,"正在找回，请稍后..");
				mDialog.setCancelable(true);
				new Thread() {
					public void run() {
						HttpConnection httpConnection = new HttpConnection();
						String urlSpec = "http://at.lottery.example/LotteryService.asmx/StationForget2";
						// Each value is URL-encoded because the parameters are sent as a form body
						// in UTF-8.
						String params = "mobile="+Uri.encode(phone)+"&key="+Uri.encode(code)+"&password="+Uri.encode(psw);
						String s = httpConnection.getUrl(urlSpec, params, "UTF-8");
						// Written before the message is sent, so mHandler reads the values from
						// this attempt when it saves them on success.
						mName = phone;
						mPsw = psw;
						int nRet = Common.getXmlIntResult(s, -10);
						if (nRet == 0) {
							mHandler.obtainMessage(MSG_RESET_OK, null).sendToTarget();
						} else {
							mHandler.obtainMessage(MSG_RESET_FAILED, nRet).sendToTarget();
						}
					}
				}.start();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismisses first for every message, which relies on mDialog having been set by the
			// click that started the request.
			mDialog.dismiss();
			switch (msg.what) {
			case MSG_KEY_SENT:
				Toast.makeText(mContext, "验证码短信已发送，请注意查收", Toast.LENGTH_LONG).show();
				break;
			case MSG_KEY_FAILED: {
				String s = "验证码发送失败，请稍后再试";
				// The failure code arrives boxed as msg.obj. A network check runs before the code
				// is examined, so being offline overrides a -1 or -2.
				int errorId = (Integer)msg.obj;
				if(!Common.isNetworkConnected(act)){
					s = "当前网络不可用，请检查网络是否连接正常";
				} else if (errorId == -1) {
					s = "该手机号码尚未注册";
				} else if (errorId == -2) {
					s = "该手机号码尚未激活，请重新注册";
				}
				Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
				break; }
			case MSG_RESET_OK:
				Toast.makeText(mContext, "密码重置成功，请登录", Toast.LENGTH_LONG).show();
				// Stores the phone number and the new password under the "login" preferences
				// before the activity finishes.
				AndroidTools.setSharedPreferences(mContext, "login", "username", mName);
				AndroidTools.setSharedPreferences(mContext, "login", "password", mPsw);
				finish();
				Common.reset(mContext);
				break;
			case MSG_RESET_FAILED: {
				String s = "密码重置失败";
				int errorId = (Integer)msg.obj;
				if(!Common.isNetworkConnected(act)){
					s = "当前网络不可用，请检查网络是否连接正常";
				} else if (errorId == -1) {
					s = "该手机号码尚未注册";
				} else if (errorId == -2) {
					s = "该手机号码尚未激活，请重新注册";
				} else if (errorId == -3) {
					s = "激活码验证失败，请确认验证码是否输入正确";
				}
				Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
				break; }
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * msg.what values sent by the worker threads and switched on in mHandler.
	 */
	public static final int MSG_KEY_SENT = 1;
	public static final int MSG_KEY_FAILED = 2;
	public static final int MSG_RESET_OK = 3;
	public static final int MSG_RESET_FAILED = 4;

	@Override
	protected int getLayoutId() {
		// "2" maps to activity_forget, "1" to activity_forgetex, and any other value, including an
		// unset preference if the helper returns an empty string, to activity_signup.
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
		return ban.equals("2") ? R.layout.activity_forget : 
			ban.equals("1") ? R.layout.activity_forgetex : R.layout.activity_signup;
    }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// No action is handled, so every key event goes to the default dispatch unchanged.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Seconds left before "get code" can be used again. It is shared by the click listener and the
	 * countdown runnable, and both only touch it on the main thread.
	 */
	private int mLeftCanClickTm = 0;
}
