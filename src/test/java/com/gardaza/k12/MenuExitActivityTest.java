/*
 * Checks that yes on the exit screen finishes every registered screen, including one opened
 * earlier, and kills the process.
 */
package com.gardaza.k12;

import android.os.Process;

import org.robolectric.shadows.ShadowProcess;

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
public class MenuExitActivityTest {
	@Test
	public void yesFinishesEveryScreen() {
		MenuTestSetup.prepare();
		// Created first, so it is in the list of open screens, which prepare clears.
		MenuSettingsActivity _settings = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
		MenuExitActivity _act = Robolectric.buildActivity(MenuExitActivity.class).setup().get();
		_act.findViewById(R.id.btn_yesExie).performClick();
		assertTrue(_act.isFinishing());
		// The earlier screen closes too, not only the exit screen.
		assertTrue(_settings.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
