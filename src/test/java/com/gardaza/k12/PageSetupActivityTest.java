/*
 * Checks the page setup screen for page "3": dialogs set the marking mode and the period count,
 * arrow keys step the count within limits, and each change is stored under the page's keys and not
 * in the province.
 */
package com.gardaza.k12;

import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class PageSetupActivityTest {
	private Context mCtx;

	@Before
	public void setUp() {
		mCtx = MenuTestSetup.prepare();
		// Stored before the screen opens, as the screen reads it on creation.
		AndroidTools.setSharedPreferences(mCtx, "config", "ltStr", "2");
	}

	private String text(PageSetupActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a row, picks an option in the dialog it opens and lets 600 ms of looper time pass so
	 * the dialog can close.
	 */
	private void pick(PageSetupActivity act, int row, int option) {
		act.findViewById(row).performClick();
		Dialog _dlg = ShadowDialog.getLatestDialog();
		_dlg.findViewById(option).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(_dlg.isShowing());
	}

	@Test
	public void dialogsSetMarkingAndPeriodsOfShownPage() {
		PageSetupActivity _act = Robolectric.buildActivity(PageSetupActivity.class).setup().get();
		// Option r3 in the marking dialog shows 前二变色 and stores "2" under 3_1.
		pick(_act, R.id.default_start, R.id.r3);
		assertEquals("前二变色", text(_act, R.id.tv_label));
		assertEquals("2", AndroidTools.getSharedPreferences(mCtx, "config", "3_1"));
		// Option r3 in the period dialog shows 66期 and stores "66" under 3_2.
		pick(_act, R.id.default_rotate, R.id.r3);
		assertEquals("66期", text(_act, R.id.tv_periods));
		assertEquals("66", AndroidTools.getSharedPreferences(mCtx, "config", "3_2"));
		// the page index stays out of the province
		assertEquals(601, Settings.get().getLotteryType());
	}

	@Test
	public void arrowsStepPeriodsWithinTheCountChartsUse() {
		PageSetupActivity _act = Robolectric.buildActivity(PageSetupActivity.class).setup().get();
		// a fresh page shows 42 periods; RIGHT on the periods row gives one more
		assertEquals("42期", text(_act, R.id.tv_periods));
		// DOWN moves the focus to the periods row, and RIGHT adds one: 42 becomes 43.
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("43期", text(_act, R.id.tv_periods));
		assertEquals(43, Settings.getNoCt(mCtx, "3"));
		// stepping down stops at the smallest count the charts use
		Settings.setPageConfig(mCtx, "3", 2, 31);
		for (int _i = 0; _i < 3; _i++) {
			_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		}
		// Three LEFT steps go 31 to 30 and then stay there, so 30 is the floor.
		assertEquals("30期", text(_act, R.id.tv_periods));
		assertEquals(30, Settings.getNoCt(mCtx, "3"));
	}
}
