/*
 * Opens each of two province-picker screens on a fresh settings load, clicks one button and checks
 * the lottery type stored in Settings.
 */
package com.gardaza.k12;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.gardaza.others.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two lottery type pickers (types 2..27, button index + 2) on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLotteryTypeTest {
	private static void pick(Class<? extends Activity> screen, int buttonId, int type) {
		// Settings are reloaded first, so each pick starts from what is stored.
		Settings.get().loadSettings(RuntimeEnvironment.getApplication());
		Activity _a = Robolectric.buildActivity(screen).setup().get();
		_a.findViewById(buttonId).performClick();
		assertEquals(type, Settings.get().getLotteryType());
	}

	@Test
	public void tenthAndTwentiethTypesCanBePicked() {
		// Two screens and two buttons: btn_10 gives type 11 and btn_20 gives type 21.
		pick(HorizontalChooseProvinceActivity.class, R.id.btn_10, 11);
		pick(MenuChooseProvince.class, R.id.btn_20, 21);
	}
}
