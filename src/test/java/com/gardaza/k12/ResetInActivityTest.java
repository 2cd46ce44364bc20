/*
 * Checks that confirming the reset screen puts the stored settings back to their defaults and
 * closes the activity. The settings are first moved off their defaults, the yes button is clicked,
 * and each value is read back through the same context.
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
public class ResetInActivityTest {
	@Test
	public void yesRestoresDefaults() {
		Context _ctx = MenuTestSetup.prepare();
		Settings.setDefeatTm(_ctx, 1);
		Settings.setxuanz(_ctx, 1);
		Settings.setDefeatPageIdx(_ctx, 3);
		// setup() runs create, start and resume, so the button exists and is wired before the
		// click.
		ResetInActivity _act = Robolectric.buildActivity(ResetInActivity.class).setup().get();
		_act.findViewById(R.id.btn_yes1).performClick();
		// Reset gives 4 for this setting and 0 for the other two, so the 1, 1 and 3 written above
		// must all have been overwritten.
		assertEquals(4, Settings.getDefeatTm(_ctx));
		assertEquals(0, Settings.getxuanz(_ctx));
		assertEquals(0, Settings.getDefeatPageIdx(_ctx));
		assertTrue(_act.isFinishing());
	}
}
