/*
 * Robolectric tests of TabActivity on a landscape 1920x1080 mdpi screen. Each test builds the
 * activity with start() and drives it with D-pad presses or view clicks. It then checks the
 * caption in tv_moren, the "ltStr" entry of the "config" preferences, or the activity that was
 * started. The main looper is paused, so posted work runs only when press() idles it.
 */
package com.gardaza.tabhost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gardaza.k12.MemuResetData;
import com.gardaza.k12.MenuSettingsActivity;
import com.gardaza.k12.MenuTestSetup;
import com.gardaza.k12.MenuUpdateVip;
import com.gardaza.k12.PageSetupActivity;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;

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
public class TabActivityTest {
	private Context mCtx;

	@Before
	public void setUp() {
		mCtx = MenuTestSetup.prepare();
	}

	private TabActivity start() {
		return Robolectric.buildActivity(TabActivity.class).setup().get();
	}

	private void press(TabActivity act, int code) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// Runs whatever the key handlers posted for up to 350 ms ahead; without this the paused
		// looper would run none of it before the assertions read the caption.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
	}

	private String pageText(TabActivity act) {
		return ((TextView) act.findViewById(R.id.tv_moren)).getText().toString();
	}

	@Test
	public void rightTurnsToNextPage() {
		TabActivity _tab = start();
		assertEquals("前三分布(1/6)", pageText(_tab));
		press(_tab, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("前三直选简版(2/6)", pageText(_tab));
		// ltStr keeps the zero-based index of the shown page: the caption (2/6) pairs with the
		// stored value "1".
		assertEquals("1", AndroidTools.getSharedPreferences(mCtx, "config", "ltStr"));
		// a second turn still works: focus stays on the carousel
		press(_tab, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("传统任选五码(3/6)", pageText(_tab));
	}

	@Test
	public void leftFromFirstPageWrapsToLast() {
		TabActivity _tab = start();
		press(_tab, KeyEvent.KEYCODE_DPAD_LEFT);
		// Left from page 1 wraps round to page 6, which is stored as index 5.
		assertEquals("任选五码(6/6)", pageText(_tab));
		assertEquals("5", AndroidTools.getSharedPreferences(mCtx, "config", "ltStr"));
	}

	@Test
	public void centreOpensShownPage() {
		// Setting ltStr to "2" before start makes the activity open on the third page, and the
		// centre key must then launch that page's screen.
		AndroidTools.setSharedPreferences(mCtx, "config", "ltStr", "2");
		TabActivity _tab = start();
		press(_tab, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(ChartBlueActivity.class.getName(),
				shadowOf(_tab).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buttonsOpenMenus() {
		TabActivity _tab = start();
		// The arrays are parallel: clicking _ids[i] must start _screens[i]. getNextStartedActivity
		// takes the intent off Robolectric's queue, so each check sees only its own click's start.
		int[] _ids = {R.id.Menu_global, R.id.Menu_free, R.id.Menu_reset, R.id.iv_Tabset};
		Class<?>[] _screens = {MenuSettingsActivity.class, MenuUpdateVip.class, MemuResetData.class,
				PageSetupActivity.class};
		for (int _i = 0; _i < _ids.length; _i++) {
			_tab.findViewById(_ids[_i]).performClick();
			assertEquals(_screens[_i].getName(),
					shadowOf(_tab).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
