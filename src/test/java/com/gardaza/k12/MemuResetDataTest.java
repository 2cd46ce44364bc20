/*
 * Checks the data reset screen: after yes the lottery table is empty, StartActivity is started
 * next and the process is killed.
 */
package com.gardaza.k12;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.gardaza.tabhost.StartActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class MemuResetDataTest {
	@Test
	public void yesWipesDataAndRestarts() {
		Context _ctx = MenuTestSetup.prepare();
		// A row with only a period is inserted straight into the lottery table, so the wipe has
		// data to remove.
		SQLiteDatabase _db = new DatabaseHelper(_ctx).getWritableDatabase();
		ContentValues _row = new ContentValues();
		_row.put("period", 261217001);
		_db.insert("lottery", null, _row);
		// Closed before the activity opens its own connection.
		_db.close();
		MemuResetData _act = Robolectric.buildActivity(MemuResetData.class).setup().get();
		_act.findViewById(R.id.btn_yes).performClick();
		// getMaxPer returns -1 on an empty table, which proves the row is gone.
		assertEquals(-1, new DatabaseHelper(_ctx).getMaxPer());
		Intent _next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), _next.getComponent().getClassName());
		// Robolectric records the kill instead of ending the test process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
