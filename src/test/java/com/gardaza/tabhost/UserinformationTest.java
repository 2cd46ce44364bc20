/*
 * Robolectric tests of Userinformation. open() saves a login for user 31 and sets the Settings
 * statics before building the activity. The tests then read the text views the activity filled or
 * click its buttons, and check the screen started or the preferences and statics left behind.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gardaza.k12.MenuUpdateVip;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserinformationTest extends AccountTestBase {
	/**
	 * Gives the date offset whole days from now, in the yy-MM-dd form held by END_TIME; day(30) is
	 * now plus 30 × 86400000 ms.
	 */
	private static String day(int offset) {
		return new SimpleDateFormat("yy-MM-dd", Locale.getDefault())
				.format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	private Userinformation open() {
		AndroidTools.setSharedPreferences(mApp, "login", "username", "13900000031");
		AndroidTools.setSharedPreferences(mApp, "login", "password", "secret31");
		Settings.LOGIN = 1;
		Settings.ID = 31;
		return Robolectric.buildActivity(Userinformation.class).setup().get();
	}

	private static String text(Userinformation act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void showsUserTypeAndVipEndDate() {
		Settings.VIP = 1;
		Settings.END_TIME = day(30);
		Userinformation _act = open();
		assertEquals("用户名:13900000031", text(_act, R.id.txt1));
		assertEquals("用户类型:vip用户", text(_act, R.id.txt4));
		assertEquals("VIP到期时间:" + day(30), text(_act, R.id.txt5));

		// An END_TIME of today already counts as ended: the type reads as an ordinary user and the
		// end-date line txt5 is gone.
		Settings.END_TIME = day(0);
		_act = open();
		assertEquals("用户类型：普通用户", text(_act, R.id.txt4));
		assertEquals(View.GONE, _act.findViewById(R.id.txt5).getVisibility());

		Settings.VIP = 0;
		_act = open();
		assertEquals("用户类型:普通会员", text(_act, R.id.txt4));
		_act.findViewById(R.id.txt12).performClick();
		assertEquals(MenuUpdateVip.class.getName(), nextStarted());
	}

	@Test
	public void logoutClearsLoginAndRestarts() {
		Userinformation _act = open();
		_act.findViewById(R.id.txt13).performClick();
		// Logout must blank both saved credentials, zero LOGIN and ID, and restart the app.
		assertEquals("", pref("login", "username"));
		assertEquals("", pref("login", "password"));
		assertEquals(0, Settings.LOGIN);
		assertEquals(0, Settings.ID);
		assertRestarted();
	}
}
