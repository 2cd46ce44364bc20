/*
 * Runs a phone-number signup screen: the user asks for an SMS code, then submits the phone number,
 * the password twice and the code. Each request runs on its own background thread. The thread
 * turns the server's integer result into a message code for mHandler, which closes the shared
 * progress dialog and then shows a toast, opens ShowHasResignActivity, or saves the credentials
 * and closes. The stored "ban" preference is read in both getLayoutId and onCreate, so the chosen
 * layout and the text-size branch agree.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.R;
import com.gardaza.k12.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.others.TextUtil;

import java.lang.reflect.Method;
import java.util.Vector;

public class SignupActivity extends BaseTimeActivity {

	private EditText mUserName, mPassword, mPassword2, mCodeInput;
	private Button mCodeButton, mSure;
	private ProgressDialog mDialog = null;
	private Boolean mIsHen = false;
	/**
	 * Seconds left before the code button works again; only 0 lets a new code request start.
	 */
	private int mLeftCanClickTm = 0;
	/**
	 * Values from the last submit, kept so that message 3 can save them after the thread finishes.
	 */
	private String mName, mPsw;
	private Activity act;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "1" turns on the rescaling branch and "2" turns it off; any other value leaves the
		// default false.
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
		if(ban.equals("2")){
			mIsHen = false;
		}else if(ban.equals("1")){
			mIsHen = true;
		}

		act = this;
		mUserName = (EditText)findViewById(R.id.et_uname);
		mPassword = (EditText)findViewById(R.id.et_psw);
		mPassword2 = (EditText)findViewById(R.id.et_psw2);
		mCodeInput = (EditText)findViewById(R.id.code_input);
		mCodeButton = (Button)findViewById(R.id.get_code);
		mSure = (Button)findViewById(R.id.bt_login);
		
		if(mIsHen){
			//对登录注册界面字体值进行赋值
			Vector<TextView> textViews = new Vector<TextView>();
			textViews.add((TextView)findViewById(R.id.txt1));
			textViews.add((TextView)findViewById(R.id.txt2));
			textViews.add((TextView)findViewById(R.id.txt3));
			textViews.add((TextView)findViewById(R.id.txt4));
			textViews.add((TextView)findViewById(R.id.txt5));
			for (int i = 0; i < textViews.size(); i++) {
				textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)textViews.get(i).getTextSize()));
			}
			mUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mUserName.getTextSize()));
			mPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mPassword.getTextSize()));
			mPassword2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mPassword2.getTextSize()));
			mCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mCodeInput.getTextSize()));
			mCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mCodeButton.getTextSize()));
			mSure.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mSure.getTextSize()));
		}else{
			TextView tt = (TextView)findViewById(R.id.txt6);
			// Integer division runs before the multiply, so a rescaled size of 100 becomes
			// 100/40=2, times 35, which is 70.
			tt.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)tt.getTextSize())/40*35);
			String t = (String) tt.getText();
			// The colour ranges are offsets counted back from the end of the text, so they depend
			// on the text's last 18 characters.
			tt.setText(TextUtil.changeTextColor(t, t.length()-11, t.length(), t.length()-18, t.length()-12,Color.parseColor("#f3a928")));
		}
		
		mIsHen = true;
		
		if(!mIsHen){
			mUserName.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager) mUserName.getContext().getSystemService(act.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mUserName, 0);
				}
			});
			
			mPassword.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager) mPassword.getContext().getSystemService(act.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mPassword, 0);
				}
			});
			
			mPassword2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager) mPassword2.getContext().getSystemService(act.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mPassword2, 0);
				}
			});
			
			mCodeInput.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					InputMethodManager inputManager = (InputMethodManager) mCodeInput.getContext().getSystemService(act.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(mCodeInput, 0);
				}
			});
		}
		
		//获取验证码
		mCodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String phone = mUserName.getText().toString().trim();
						
				// Both conditions must hold: an 11-character number, and no countdown still
				// running from an earlier request.
				if(phone.length() == 11 && mLeftCanClickTm == 0){

					mCodeButton.setClickable(false);
					// The first tick comes one second later and shows 30. The 31st tick, after 31
					// seconds, reaches 0, restores the label and re-enables the button.
					mLeftCanClickTm = 31;
					final Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {				
								mLeftCanClickTm--;
								mCodeButton.setText("获取验证码（" + mLeftCanClickTm +"）");
								if(mLeftCanClickTm > 0){
									// Each tick schedules the next one on the same main-thread
									// handler, so the label is only ever changed on the UI thread.
									handler.postDelayed(this, 1000);
								}else{
									mCodeButton.setText("获取验证码");
									mCodeButton.setClickable(true);
								}
							} catch (Exception e) {
							}
						}
					};
					handler.postDelayed(runnable, 1000);
					// Set before the thread starts, so mDialog is never null when the handler
					// dismisses it.
					mDialog=ProgressDialog.show(mContext, null, "正在发送验证码，请稍后..");  
					mDialog.setCancelable(true);
					new Thread(){
						public void run() {
							HttpConnection hc = new HttpConnection();
							String httpUrl = "http://at.signup-service.example/LotteryService.asmx/StationSignup1?mobile="+phone;
							String xmlData = hc.getUrl(httpUrl);
							// Result 0 maps to message 0 and -1 maps to message 1. Every other
							// value, including the -10 passed in, maps to message 2.
							int nRet = Common.getXmlIntResult(xmlData, -10);
							if(0 == nRet)	{						
								Message msg = new Message();  
								msg.what = 0;
								mHandler.sendMessage(msg);
							}else if(-1 == nRet){//该手机号已经注册                        
								Message msg = new Message();  
								msg.what = 1;
								mHandler.sendMessage(msg);
							} else	{					
								Message msg = new Message();  
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						}
					}.start();
				}else{
					AndroidTools.showLongText(mContext, "请正确输入手机号码再获取验证码");
				}
			}
		});
		
		//密码输入要求不能怎么简单
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String phone = mUserName.getText().toString().trim();
				final String psw = mPassword.getText().toString().trim();
				String psw2 = mPassword2.getText().toString().trim();
				final String code = mCodeInput.getText().toString().trim();
						
				
				// Stored before validation runs; message 3 only reads them after a successful
				// submit.
				mName = phone;
				mPsw = psw;
				
				// The checks run in order and only the first failure is shown: phone length, then
				// a matching password of at least 6 characters, then a 6-character code.
				if(phone.length() !=11){
					AndroidTools.showLongText(mContext, "请正确输入11位手机号");
				} else if(!psw.equals(psw2)||(psw.length()<6)) {
					AndroidTools.showLongText(mContext, "请正确输入6位及以上密码，并且两次输入请一致！");
				} else if(code.length() != 6){
					AndroidTools.showLongText(mContext, "请正确输入6位验证码！");
				}else{
					mDialog=ProgressDialog.show(mContext, null, "正在注册，请稍后..");  
					mDialog.setCancelable(true);
					new Thread(){
						public void run() {
							HttpConnection hc = new HttpConnection();
							String httpUrl = "http://at.signup-service.example/LotteryService.asmx/StationSignup2";
							// Each value is percent-encoded, so characters like '&' or '=' in the
							// password can't split the argument string.
							String httpArg = "mobile="+Uri.encode(phone)+"&rndKey="+Uri.encode(code)+"&password="+Uri.encode(psw);
							mName = phone;
							mPsw = psw;
							String xmlData = hc.getUrl(httpUrl, httpArg, "UTF-8");
							// Only result 0 counts as success; any other value, including -10,
							// sends message 4.
							int nRet = Common.getXmlIntResult(xmlData, -10);
							if(0 == nRet)	{
								Message msg = new Message();  
								msg.what = 3;
								mHandler.sendMessage(msg);
							}else	{
								Message msg = new Message();  
								msg.what = 4;
								mHandler.sendMessage(msg);
							}
						}
					}.start();
				}
			}
		});
		
	}

	// Keeps the system soft keyboard from showing for the given field
	private void disableSysKeyboard(EditText editText) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		if (Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);

		} else {
			// From API 11 on, the window's soft-input mode hides the keyboard, and
			// setSoftInputShownOnFocus is then looked up and called by reflection.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {

				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus = cls.getMethod(
						"setSoftInputShownOnFocus", Boolean.TYPE);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (Exception e) {

				// If the reflective lookup or call fails, the error is only printed, and the
				// window-mode setting stays in place.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The return value is ignored, and every key event goes on to the default dispatch
		// unchanged.
		event.getAction();
		return super.dispatchKeyEvent(event);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			// Every message code closes the dialog first, whether the code or the signup request
			// sent it.
			mDialog.dismiss();
			switch(msg.what){
			case 0:
				Toast.makeText(mContext, "验证码短信已发送，请注意查收", Toast.LENGTH_LONG).show();
				break;
			case 1:
				String phone = mUserName.getText().toString().trim();
				// The entered number is stored in Settings.mPhoneNum, and then this screen is
				// replaced by ShowHasResignActivity.
				Settings.mPhoneNum = phone;
				Intent intent = new Intent(mContext, ShowHasResignActivity.class);	
				startActivity(intent);
				finish();
				break;
			case 2:
				String errorMsg = "";
				// The most basic cause is reported first: no network at all, then no server socket
				// connection, and only then a generic send failure.
				if(!Common.isNetworkConnected(mContext)){
					errorMsg = "当前网络不可用，请检查网络是否连接正常";
				}else{
					if(!SocketService.sIsServerConnected){
						errorMsg = "未连接到服务器，请检查网络是否连接正常";
					}else{
						errorMsg = "验证码发送失败，请稍后再试";
					}
				}
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(mContext, "注册成功，请登录", Toast.LENGTH_LONG).show();
				// The credentials go into the "login" preferences before the activity finishes,
				// and Common.reset runs after finish() is called.
				AndroidTools.setSharedPreferences(mContext, "login", "username", mName);
				AndroidTools.setSharedPreferences(mContext, "login", "password", mPsw);
				finish();
				Common.reset(mContext);
				
				break;
			case 4:
				Toast.makeText(mContext, "注册失败，请确认验证码是否输入正确", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected int getLayoutId() {
		// Same preference key as in onCreate: "1" selects activity_signupex, while "2", any other
		// value and the fallback all select activity_signup.
		String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
		if(ban.equals("2")){
			return R.layout.activity_signup;
		}else if(ban.equals("1")){
			return R.layout.activity_signupex;
		}
		
		return R.layout.activity_signup;
	}

}
