package com.gardaza.k12;

import android.content.Context;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

/** Preconditions of the menu screens (k12screens.md appendix): ban 2 TV, province 601, no network. */
public class MenuTestSetup {
	public static Context prepare() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		// a TV has no touch mode: focusable rows take focus from code
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		Context _ctx = RuntimeEnvironment.getApplication();
		if (Settings.mVtAllIntent.isEmpty()) {
			Settings.setCityName("x", _ctx);
		}
		Settings.screenWidth = 1920;
		Settings.screenHeight = 1080;
		Settings.channel = "tv";
		Settings.ID = 0;
		Settings.mDTm = 4;
		Settings._vtActivity.clear();
		AndroidTools.setSharedPreferences(_ctx, "config", "ban", "2");
		AndroidTools.setSharedPreferences(_ctx, "config", "landscape", "90");
		Settings.get().setLotteryType(601, _ctx);
		return _ctx;
	}
}
