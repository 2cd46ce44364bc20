/*
 * Checks when ads are hidden: only with LOGIN 1 and an END_TIME later than today, where the day is
 * written as yy-MM-dd in the default locale.
 */
package com.gardaza.others;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsCheckNeedShowAdTest {
	private static String day(int offset) {
		// offset counts whole days from now. The long literal keeps 30 days, 2,592,000,000 ms,
		// from overflowing int.
		return new SimpleDateFormat("yy-MM-dd", Locale.getDefault())
				.format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	@Test
	public void adsHiddenOnlyForALoggedInUserBeforeTheEndDay() {
		Settings.LOGIN = 1;
		Settings.END_TIME = day(1);
		assertFalse(Settings.checkNeedShowAd());
		// An END_TIME with a four-digit year still hides ads.
		Settings.END_TIME = "2099-01-01";
		assertFalse(Settings.checkNeedShowAd());
		Settings.END_TIME = day(0);
		assertTrue(Settings.checkNeedShowAd());
		Settings.END_TIME = day(-1);
		assertTrue(Settings.checkNeedShowAd());
		Settings.END_TIME = "";
		assertTrue(Settings.checkNeedShowAd());
		Settings.LOGIN = 0;
		Settings.END_TIME = day(30);
		assertTrue(Settings.checkNeedShowAd());
	}
}
