/*
 * Drives the page chooser on a 1920x1080 landscape TV setup with a paused main looper: an arrow
 * key changes the shown page, and centre stores it as the default, shows a confirmation and then
 * closes the screen.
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
public class DataTabActivityTest {
	@Test
	public void centreSavesShownPageAsDefault() {
		// prepare gives a TV with no touch mode and no network, so key events move the focus.
		Context _ctx = MenuTestSetup.prepare();
		DataTabActivity _act = Robolectric.buildActivity(DataTabActivity.class).setup().get();
		// From the first page shown, LEFT moves to the page named 任选五码.
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals("任选五码", ((TextView) _act.findViewById(R.id.tv_moren)).getText().toString());
		_act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		// The chosen page is stored as "5" under key homes in the config file.
		assertEquals("5", AndroidTools.getSharedPreferences(_ctx, "config", "homes"));
		assertEquals(View.VISIBLE, _act.findViewById(R.id.tv_Dui).getVisibility());
		// The looper is paused, so the delayed close runs only after 300 ms of looper time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(_act.isFinishing());
	}
}
