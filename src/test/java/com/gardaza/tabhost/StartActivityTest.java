package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardaza.k12.ScreenOrientationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Test
	public void firstRunShowsOrientationChoice() {
		// no server yet: requests go to a closed local port
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		StartActivity _start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent _next = shadowOf(_start).getNextStartedActivity();
		assertEquals(ScreenOrientationActivity.class.getName(), _next.getComponent().getClassName());
	}
}
