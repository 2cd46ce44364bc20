/*
 * Tests the login page against AccountTestBase's account server. A good login saves the
 * credentials and restarts the app, a wrong password only shows a toast, and bad user names are
 * refused before any request. Each test registers its own phone number, so the tests don't share
 * accounts.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaza.k12.R;
import com.gardaza.others.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AccountTestBase {
	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void loginSavesCredentialsAndRestarts() throws Exception {
		register("13900000001", "secret1");
		LoginActivity _act = open();
		type(_act, R.id.et_uname, "13900000001");
		type(_act, R.id.et_psw, "secret1");
		_act.findViewById(R.id.bt_login).performClick();
		waitForToast("登录成功！");
		assertEquals("13900000001", pref("login", "username"));
		assertEquals("secret1", pref("login", "password"));
		assertEquals(mServer.users().get("13900000001").id, Settings.ID);
		assertEquals(1, Settings.LOGIN);
		// The page's root view is turned 90 degrees.
		assertEquals(90f, _act.findViewById(R.id.view).getRotation(), 0f);
		assertTrue(_act.isFinishing());
		assertRestarted();
	}

	@Test
	public void wrongPasswordIsToldAndNothingSaved() throws Exception {
		register("13900000002", "secret2");
		LoginActivity _act = open();
		type(_act, R.id.et_uname, "13900000002");
		type(_act, R.id.et_psw, "wrong22");
		_act.findViewById(R.id.bt_login).performClick();
		waitForToast("账户或者密码错误");
		// Nothing is written when the server refuses; pref gives an empty string for a key that is
		// absent.
		assertEquals("", pref("login", "username"));
		assertEquals(0, Settings.LOGIN);
		assertFalse(_act.isFinishing());
	}

	@Test
	public void emptyOrOddNamesAreRefusedWithoutAsking() {
		LoginActivity _act = open();
		type(_act, R.id.et_uname, "");
		type(_act, R.id.et_psw, "secret1");
		_act.findViewById(R.id.bt_login).performClick();
		// With an empty name the page answers with this toast.
		assertEquals("请正确填写密码", ShadowToast.getTextOfLatestToast());
		type(_act, R.id.et_uname, "a-b");
		_act.findViewById(R.id.bt_login).performClick();
		// A hyphen counts as a special symbol.
		assertEquals("用户名不可以有特殊符号!", ShadowToast.getTextOfLatestToast());
		// Lets pending work run once, so a stray request would show up in the checks below.
		waitFor(() -> true);
		assertNull(nextStarted());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, Settings.LOGIN);
	}
}
