/*
 * Checks the settings menu: arrow keys on the idle-time row step through five choices with
 * wrap-around and store the index, and the default page row opens the page chooser.
 */
package com.gardaza.k12;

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
public class MenuSettingsActivityTest {
	/**
	 * Application context returned by prepare, used to read stored preferences.
	 */
	private Context mCtx;

	@Before
	public void setUp() {
		mCtx = MenuTestSetup.prepare();
	}

	private String text(MenuSettingsActivity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void arrowsOnIdleRowCycleTheTime() {
		MenuSettingsActivity _act = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
		// prepare sets mDTm to 4, which shows 从不.
		assertEquals("从不", text(_act, R.id.txtTm));
		// Focus taken from code works because prepare turns touch mode off.
		_act.findViewById(R.id.layDefeatTm).requestFocus();
		// 从不 (4) wraps to 1分钟 (0) and back
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("1分钟", text(_act, R.id.txtTm));
		// The index is stored as a string under dTm in config.
		assertEquals("0", AndroidTools.getSharedPreferences(mCtx, "config", "dTm"));
		// Two LEFT steps go 0 to 4 to 3, and 3 shows 15分钟.
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals("15分钟", text(_act, R.id.txtTm));
		assertEquals(3, Settings.getDefeatTm(mCtx));
	}

	@Test
	public void defaultPageRowOpensPageChoice() {
		MenuSettingsActivity _act = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
		// The default page name comes from the setup done in prepare.
		assertEquals("前三分布", text(_act, R.id.txtName));
		_act.findViewById(R.id.layDefeatPage).performClick();
		// The click only starts DataTabActivity; nothing is saved.
		assertEquals(DataTabActivity.class.getName(),
				shadowOf(_act).getNextStartedActivity().getComponent().getClassName());
	}
}
