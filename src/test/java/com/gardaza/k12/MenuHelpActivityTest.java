/*
 * Checks that the help screen shows the part of Settings.mDisclaimer before the first '#'.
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
public class MenuHelpActivityTest {
	@Test
	public void showsFirstPartOfNotice() {
		MenuTestSetup.prepare();
		// Set before the activity is built, because the text is read on creation.
		Settings.mDisclaimer = "开奖号码仅供参考#第二段";
		MenuHelpActivity _act = Robolectric.buildActivity(MenuHelpActivity.class).setup().get();
		assertEquals("开奖号码仅供参考", ((TextView) _act.findViewById(R.id.txtAdapt111)).getText().toString());
	}
}
