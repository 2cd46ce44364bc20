/*
 * Checks the VIP upgrade screen: each pay button opens the pay page with its payType, logout
 * clears the stored login and restarts, and a logged-out user is sent to login.
 */
package com.gardaza.k12;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardaza.others.Settings;
import com.gardaza.tabhost.AccountTestBase;
import com.gardaza.tabhost.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuUpdateVipTest extends AccountTestBase {
	/**
	 * Clicks a button on a new screen and returns the intent that started activityShowPayInfo.
	 */
	private Intent payPage(int button) {
		MenuUpdateVip _act = Robolectric.buildActivity(MenuUpdateVip.class).setup().get();
		_act.findViewById(button).performClick();
		Intent _i = shadowOf(mApp).getNextStartedActivity();
		assertEquals(activityShowPayInfo.class.getName(), _i.getComponent().getClassName());
		return _i;
	}

	@Test
	public void payButtonsOpenTheirPayPages() {
		Settings.LOGIN = 1;
		Settings.ID = 41;
		Intent _wx = payPage(R.id.btnWX);
		// The WeChat button sends payType 0 and the other button sends 1.
		assertEquals(0, _wx.getIntExtra("payType", -1));
		assertEquals(1, payPage(R.id.btnZFB).getIntExtra("payType", -1));
		activityShowPayInfo _pay = Robolectric.buildActivity(activityShowPayInfo.class, _wx).setup().get();
		ViewGroup _view = (ViewGroup) _pay.findViewById(R.id.view);
		assertEquals("微信支付", ((TextView) _view.getChildAt(0)).getText().toString());
		// Without the simple-mode ban of HorizontalMenuActivityTest, this pay page is rotated 90
		// degrees.
		assertEquals(90f, _view.getRotation(), 0f);
		// Back on the pay page starts MenuUpdateVip again.
		_pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuUpdateVip.class.getName(), nextStarted());
	}

	@Test
	public void logoutForgetsTheCredentialsThatOnDestroyLogsInWith() {
		Settings.LOGIN = 1;
		Settings.ID = 41;
		// Stores the phone, id and password that logout must forget.
		Settings.setLoginInfo(mApp, "13800000009", 41, "abc123", 0, "", "");
		MenuUpdateVip _act = Robolectric.buildActivity(MenuUpdateVip.class).setup().get();
		_act.findViewById(R.id.btnTC).performClick();
		assertRestarted();
		// Index 0 and index 2 of the stored login info, phone and password here, are both "" after
		// logout.
		assertEquals("", Settings.getLoginInfo(mApp).get(0));
		assertEquals("", Settings.getLoginInfo(mApp).get(2));
	}

	@Test
	public void loggedOutGoesToLogin() {
		// LOGIN is not set here, so the screen starts LoginActivity and finishes itself.
		MenuUpdateVip _act = Robolectric.buildActivity(MenuUpdateVip.class).setup().get();
		assertEquals(LoginActivity.class.getName(), nextStarted());
		assertEquals(true, _act.isFinishing());
	}
}
