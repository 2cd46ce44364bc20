/*
 * Tests the sign-up page against the account server. It covers the full path from SMS code to
 * saved credentials and restart, the jump from a registered number to ShowHasResignActivity and on
 * to ForgetPassWordActivity, and the local field checks that refuse input before any request.
 * AccountTestBase supplies the server, typing and toast helpers.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.k12.R;
import com.gardaza.others.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SignupActivityTest extends AccountTestBase {
	private SignupActivity open() {
		return Robolectric.buildActivity(SignupActivity.class).setup().get();
	}

	@Test
	public void signUpWithTheTextedCodeSavesCredentialsAndRestarts() {
		SignupActivity _act = open();
		Button _code = (Button) _act.findViewById(R.id.get_code);
		type(_act, R.id.et_uname, "13900000011");
		_code.performClick();
		waitForToast("验证码短信已发送，请注意查收");
		// After one second the code button shows its countdown, at 30 here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码（30）", _code.getText().toString());
		// The code is read from the server's SMS record.
		type(_act, R.id.code_input, mServer.smsCode("13900000011"));
		type(_act, R.id.et_psw, "a&b=c+d");
		type(_act, R.id.et_psw2, "a&b=c+d");
		_act.findViewById(R.id.bt_login).performClick();
		waitForToast("注册成功，请登录");
		// The server keeps the password, with its &, = and +, exactly as typed.
		assertEquals("a&b=c+d", mServer.users().get("13900000011").password);
		assertEquals("13900000011", pref("login", "username"));
		assertEquals("a&b=c+d", pref("login", "password"));
		assertRestarted();
	}

	@Test
	public void registeredPhoneGoesToHasRegistered() throws Exception {
		register("13900000012", "secret12");
		SignupActivity _act = open();
		type(_act, R.id.et_uname, "13900000012");
		_act.findViewById(R.id.get_code).performClick();
		// A registered number gets no code: the page finishes and passes the phone on through
		// Settings.mPhoneNum.
		waitFor(() -> _act.isFinishing());
		assertEquals(ShowHasResignActivity.class.getName(), nextStarted());
		assertEquals("13900000012", Settings.mPhoneNum);
		ShowHasResignActivity _has = Robolectric.buildActivity(ShowHasResignActivity.class).setup().get();
		// The next page shows the number taken from Settings.
		assertEquals("13900000012", ((TextView) _has.findViewById(R.id.txtPhoneNum)).getText().toString());
		_has.findViewById(R.id.bt_login1).performClick();
		assertEquals(ForgetPassWordActivity.class.getName(), nextStarted());
	}

	@Test
	public void fieldChecksRefuseBeforeAnyRequest() {
		SignupActivity _act = open();
		// the service line ends in a phone number, coloured
		CharSequence _line = ((TextView) _act.findViewById(R.id.txt6)).getText();
		ForegroundColorSpan[] _spans = ((Spanned) _line).getSpans(0, _line.length(), ForegroundColorSpan.class);
		// The coloured span covers the last 11 characters, the length of a phone number.
		assertEquals(_line.length() - 11, ((Spanned) _line).getSpanStart(_spans[0]));
		// Ten digits are one too few for both buttons.
		type(_act, R.id.et_uname, "1390000001");
		_act.findViewById(R.id.get_code).performClick();
		assertEquals("请正确输入手机号码再获取验证码", ShadowToast.getTextOfLatestToast());
		_act.findViewById(R.id.bt_login).performClick();
		assertEquals("请正确输入11位手机号", ShadowToast.getTextOfLatestToast());
		type(_act, R.id.et_uname, "13900000013");
		type(_act, R.id.et_psw, "secret13");
		// Passwords that differ are refused, and so, below, are matching ones of five characters.
		type(_act, R.id.et_psw2, "secret31");
		type(_act, R.id.code_input, "123456");
		_act.findViewById(R.id.bt_login).performClick();
		assertEquals("请正确输入6位及以上密码，并且两次输入请一致！", ShadowToast.getTextOfLatestToast());
		type(_act, R.id.et_psw, "abc12");
		type(_act, R.id.et_psw2, "abc12");
		_act.findViewById(R.id.bt_login).performClick();
		assertEquals("请正确输入6位及以上密码，并且两次输入请一致！", ShadowToast.getTextOfLatestToast());
		type(_act, R.id.et_psw, "abc123");
		type(_act, R.id.et_psw2, "abc123");
		// A five-digit code is refused once the passwords pass.
		type(_act, R.id.code_input, "12345");
		_act.findViewById(R.id.bt_login).performClick();
		assertEquals("请正确输入6位验证码！", ShadowToast.getTextOfLatestToast());
		// The code button never started its countdown, so no code was requested.
		assertEquals("获取验证码", ((Button) _act.findViewById(R.id.get_code)).getText().toString());
		// No account was created on the server.
		assertNull(mServer.users().get("13900000013"));
		assertFalse(_act.isFinishing());
	}
}
