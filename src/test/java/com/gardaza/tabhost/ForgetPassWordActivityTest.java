/*
 * Drives the forgotten-password page against AccountTestBase's test server: request an SMS code,
 * enter it with a new password, and check the outcome. askCode waits for the given toast, so each
 * call states which answer the server should give.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.gardaza.k12.R;
import com.gardaza.others.AllInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ForgetPassWordActivityTest extends AccountTestBase {
	private ForgetPassWordActivity open() {
		return Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
	}

	private void askCode(ForgetPassWordActivity act, String phone, String toast) {
		type(act, R.id.et_uname, phone);
		act.findViewById(R.id.get_code).performClick();
		waitForToast(toast);
	}

	/**
	 * Both password fields get the same value, so only the code check decides the outcome.
	 */
	private void reset(ForgetPassWordActivity act, String code, String psw) {
		type(act, R.id.code_input, code);
		type(act, R.id.et_psw, psw);
		type(act, R.id.et_psw2, psw);
		act.findViewById(R.id.bt_login).performClick();
	}

	@Test
	public void resetWithTheTextedCodeMakesTheNewPasswordWork() throws Exception {
		register("13900000021", "oldpass");
		ForgetPassWordActivity _act = open();
		askCode(_act, "13900000021", "验证码短信已发送，请注意查收");
		// The code comes from the server's record of the sent SMS. The password holds &, = and +,
		// which must reach the server unchanged.
		reset(_act, mServer.smsCode("13900000021"), "a&b=c+d");
		waitForToast("密码重置成功，请登录");
		assertEquals("a&b=c+d", pref("login", "password"));
		assertRestarted();

		final List<Integer> _got = new ArrayList<Integer>();
		Handler _h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				_got.add(msg.what);
			}
		};
		// Logs in again with the new password. The result arrives as the what of the first message
		// on the main-looper handler.
		AllInterface.login(_h, "13900000021", "a&b=c+d", null, mApp, true);
		waitFor(() -> !_got.isEmpty());
		assertEquals(AllInterface.iLoginOk, (int) _got.get(0));
	}

	@Test
	public void unknownPhoneAndWrongCodeAreTold() throws Exception {
		ForgetPassWordActivity _act = open();
		askCode(_act, "13900000022", "该手机号码尚未注册");
		register("13900000023", "oldpass");
		ForgetPassWordActivity _act2 = open();
		askCode(_act2, "13900000023", "验证码短信已发送，请注意查收");
		String _code = mServer.smsCode("13900000023");
		// Changes only the sixth digit, so 123459 becomes 123450 and the code is surely wrong;
		// this assumes a six-digit code.
		String _wrong = _code.substring(0, 5) + (char) ('0' + (_code.charAt(5) - '0' + 1) % 10);
		reset(_act2, _wrong, "newpass");
		waitForToast("激活码验证失败，请确认验证码是否输入正确");
		// The failed reset leaves the stored password alone.
		assertEquals("oldpass", mServer.users().get("13900000023").password);
	}
}
