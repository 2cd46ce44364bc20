/*
 * Checks the buttons of the horizontal menu and the account screens it leads to, with
 * AccountTestBase set to ban "1", the simple mode. It reads the next started activity and stored
 * preferences through the base class helpers.
 */
package com.gardaza.k12;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.gardaza.others.Settings;
import com.gardaza.tabhost.AccountTestBase;
import com.gardaza.tabhost.ForgetPassWordActivity;
import com.gardaza.tabhost.LoginActivity;
import com.gardaza.tabhost.ShowHasResignActivity;
import com.gardaza.tabhost.SignupActivity;
import com.gardaza.tabhost.Userinformation;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HorizontalMenuActivityTest extends AccountTestBase {
	@Override
	protected String ban() {
		// Value the base class writes as the ban setting before each test.
		return "1";
	}

	private HorizontalMenuActivity open() {
		return Robolectric.buildActivity(HorizontalMenuActivity.class).setup().get();
	}

	@Test
	public void loginButtonFollowsLoginState() {
		// With no one logged in, the login button opens LoginActivity.
		open().findViewById(R.id.btnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());
		// the simple-mode login screen is not rotated
		LoginActivity _login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A rotation of 0 means the layout root stays upright in this mode.
		assertEquals(0f, _login.findViewById(R.id.view).getRotation(), 0f);

		// Login state is set before open because the button text and target are read when the
		// screen is built.
		Settings.LOGIN = 1;
		Settings.ID = 51;
		HorizontalMenuActivity _act = open();
		Button _btn = (Button) _act.findViewById(R.id.btnLogin);
		assertEquals("用户信息", _btn.getText().toString());
		_btn.performClick();
		assertEquals(Userinformation.class.getName(), nextStarted());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void simpleModeAccountScreensOpenUnrotated() {
		Settings.LOGIN = 1;
		Class<?>[] _screens = {SignupActivity.class, ForgetPassWordActivity.class, ShowHasResignActivity.class,
				Userinformation.class, MenuUpdateVip.class, activityShowPayInfo.class};
		for (Class<?> _c : _screens) {
			// Every screen gets the same intent, which carries payType 1.
			Intent _i = new Intent(mApp, _c).putExtra("payType", 1);
			Activity _act = Robolectric.buildActivity((Class<Activity>) _c, _i).setup().get();
			// The class name as the message shows which screen failed.
			assertEquals(_c.getName(), 0f, _act.findViewById(R.id.view).getRotation(), 0f);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void simpleModeCodeFormsLineUp() {
		// the phone row also holds the code button: the rows below keep its width, so labels and fields line up
		for (Class<?> _c : new Class<?>[] {SignupActivity.class, ForgetPassWordActivity.class}) {
			Activity _act = Robolectric.buildActivity((Class<Activity>) _c).setup().get();
			int[] _phone = new int[2];
			int[] _code = new int[2];
			_act.findViewById(R.id.et_uname).getLocationInWindow(_phone);
			_act.findViewById(R.id.code_input).getLocationInWindow(_code);
			// Only the x positions are compared: the code input must start where the phone field
			// starts.
			assertEquals(_c.getName(), _phone[0], _code[0]);
		}
	}

	@Test
	public void portraitSwitchWritesBanAndRestarts() {
		// Switching writes ban "2" and puts "landscape" under Orientation, then the app restarts.
		open().findViewById(R.id.btnChangeS).performClick();
		assertEquals("2", pref("config", "ban"));
		assertEquals("landscape", pref("config", "Orientation"));
		assertRestarted();
	}

	@Test
	public void versionButtonOpensVersionCheck() {
		open().findViewById(R.id.btnVersionInfo).performClick();
		// Checks only which activity was started.
		assertEquals(MenuCheckVesion.class.getName(), nextStarted());
	}
}
