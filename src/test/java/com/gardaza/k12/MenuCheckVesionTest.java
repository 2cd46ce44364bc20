/*
 * Checks the version screen from the static version fields: a newer code shows the latest name and
 * the upgrade button, and an equal code hides the button and shows the up-to-date text.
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
public class MenuCheckVesionTest {
	@Test
	public void upgradeOfferedOnlyForNewerVersion() {
		MenuTestSetup.prepare();
		// as Update sets them from the config JSON; the manifest says versionCode 1, versionName 1.0
		Settings.sNewVersionCode = 2;
		Settings.sNewVersionName = "2.0";
		MenuCheckVesion _act = Robolectric.buildActivity(MenuCheckVesion.class).setup().get();
		// Current version text comes from the manifest, the latest from sNewVersionName.
		assertEquals("当前版本为：1.0", ((TextView) _act.findViewById(R.id.tv_currentVersions)).getText().toString());
		assertEquals("最新版本为：2.0", ((TextView) _act.findViewById(R.id.tv_newestVersions)).getText().toString());
		assertEquals(View.VISIBLE, _act.findViewById(R.id.btn_upgrade).getVisibility());
		Settings.sNewVersionCode = 1;
		Settings.sNewVersionName = "1.0";
		// A fresh activity is needed because the fields are read only when the screen is built.
		_act = Robolectric.buildActivity(MenuCheckVesion.class).setup().get();
		assertEquals(View.GONE, _act.findViewById(R.id.btn_upgrade).getVisibility());
		assertEquals(View.VISIBLE, _act.findViewById(R.id.tv_yishi).getVisibility());
	}
}
