// The device's part: a stand-in for a phone/TV that runs the app (GUIDE.md "The start").
// Started by stubs/run-app "<steps>" (or: mvn -q test -Dtest=AppHost -Dsteps="<steps>"). It runs the data server,
// launches the launcher activity under Robolectric on a 1920x1080 screen, runs the main looper in real time,
// follows the activities the app starts, plays the steps and prints/draws the screen after each one.
// No app logic lives here. Storage lasts under target/device/; a process restart goes on in a new JVM.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.k12.SocketService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {
	static final String PKG = "com.gardaza.k12";
	static final File DEVICE = new File("target/device").getAbsoluteFile();
	static final File APP_STORE = new File(DEVICE, "app");
	static final File PENDING = new File(DEVICE, "pending-steps");
	static final File EXITED = new File(DEVICE, "exited");
	static final File SCREENS = new File("target/screens").getAbsoluteFile();
	static final long SETTLE_MS = 1500;
	static final long FIRST_WAIT_MS = 8000;
	static final long VIEW_WAIT_MS = 10000;

	private Application mApp;
	private File mDataDir;
	private DataServer mServer;
	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
	private int mToastsShown = 0;
	private long mLastTick;
	private volatile boolean mDone = false;
	private boolean mKilled = false;
	private boolean mNoActivity = false;

	@Test
	public void run() throws Exception {
		List<String> _steps = new ArrayList<>();
		int _number = 0;
		DEVICE.mkdirs();
		EXITED.delete();
		if (Boolean.getBoolean("resume") && PENDING.exists()) {
			List<String> _lines = Files.readAllLines(PENDING.toPath(), StandardCharsets.UTF_8);
			_number = Integer.parseInt(_lines.get(0).trim());
			if (_lines.size() > 1) {
				_steps.addAll(split(_lines.get(1)));
			}
		} else {
			_steps.addAll(split(System.getProperty("steps", "")));
			File[] _old = SCREENS.listFiles();
			if (_old != null) {
				for (File _f : _old) {
					_f.delete();
				}
			}
		}
		PENDING.delete();
		SCREENS.mkdirs();
		if (_steps.isEmpty()) {
			_steps.add("wait:" + FIRST_WAIT_MS / 1000);
		}

		mApp = RuntimeEnvironment.getApplication();
		mDataDir = mApp.getDataDir();
		if (APP_STORE.isDirectory()) {
			mirror(APP_STORE.toPath(), mDataDir.toPath());
		}
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!mDone) {// the app called System.exit
				System.out.println("[device] the app called System.exit: the run ends");
				try {
					// the storage stays as saved after the last step: Robolectric's own hook deletes the data dir now
					EXITED.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.flush();
			}
		}));

		mServer = new DataServer(new File(DEVICE, "server"));
		int _port = mServer.start();
		mServer.useAsProxy();
		System.out.println("[device] data server on 127.0.0.1:" + _port + ", storage " + APP_STORE
				+ (_number == 0 ? "" : " (process restarted)"));
		// the device's clock shows the real time (Robolectric's starts near zero)
		SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
		try {
			ServiceController<SocketService> _sc = Robolectric.buildService(SocketService.class).create();
			shadowOf(mApp).setComponentNameAndServiceForBindService(
					new ComponentName(mApp, SocketService.class), _sc.get().onBind(null));

			Intent _launch = mApp.getPackageManager().getLaunchIntentForPackage(PKG);
			if (_launch == null) {
				_launch = new Intent(Intent.ACTION_MAIN).setClassName(mApp, "com.gardaza.tabhost.StartActivity");
			}
			mLastTick = System.currentTimeMillis();
			launch(_launch);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			show(_number, _number == 0 ? "start" : "restart");
			_number++;
			runFor(SETTLE_MS);

			for (int _i = 0; ; _i++) {
				if (mKilled) {
					restartLater(_number, _steps.subList(_i, _steps.size()));
					return;
				}
				if (mNoActivity) {
					System.out.println("[device] no activity left: the run ends");
					break;
				}
				if (_i == _steps.size()) {
					System.out.println("[device] done");
					break;
				}
				String _step = _steps.get(_i);
				System.out.println("[device] step: " + _step);
				if (_step.matches("wait:[0-9.]+")) {
					runFor((long) (Double.parseDouble(_step.substring(5)) * 1000));
				} else {
					// BACK+BACK: keys pressed in quick succession, shown once
					for (String _part : _step.startsWith("type:") ? new String[] {_step} : _step.split("\\+")) {
						if (mKilled) {
							break;
						}
						play(_part);
						tick();
						runFor(300);
					}
					runFor(SETTLE_MS);
				}
				if (mKilled) {
					restartLater(_number, _steps.subList(_i + 1, _steps.size()));
					return;
				}
				if (!mNoActivity) {
					show(_number++, _step);
					saveStorage();
				}
			}
		} catch (Throwable t) {
			System.out.println("[device] the app crashed: " + t);
			t.printStackTrace(System.out);
			throw t;
		} finally {
			if (!mKilled) {
				saveStorage();
			}
			mDone = true;
			System.out.flush();
			// the process is over: what its threads still print is no part of the run
			System.setOut(new PrintStream(OutputStream.nullOutputStream()));
			System.setErr(new PrintStream(OutputStream.nullOutputStream()));
			mServer.stop();
		}
	}

	private static List<String> split(String s) {
		List<String> _list = new ArrayList<>();
		for (String _t : s.trim().split("\\s+")) {
			if (_t.length() > 0) {
				_list.add(_t);
			}
		}
		return _list;
	}

	// ---- time and activities ----

	private void runFor(long ms) throws InterruptedException {
		long _end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < _end && !mKilled && !mNoActivity) {
			// Time advances in 20 ms slices, so a message posted with a delay runs up to about one
			// slice later than Android would run it, and only between sleeps.
			Thread.sleep(20);
			tick();
		}
	}

	// advances the paused main looper by the real time elapsed, then follows the activities
	private void tick() {
		long _now = System.currentTimeMillis();
		long _elapsed = _now - mLastTick;
		mLastTick = _now;
		if (_elapsed > 0) {
			shadowOf(Looper.getMainLooper()).idleFor(_elapsed, TimeUnit.MILLISECONDS);
		}
		if (checkKilled()) {
			return;
		}
		follow();
		checkKilled();
		Window _w = foregroundWindow();
		if (_w != null) {
			leaveTouchMode(_w.getDecorView());// a TV is never in touch mode
		}
	}

	private boolean checkKilled() {
		if (!mKilled && ShadowProcess.wasKilled(android.os.Process.myPid())) {
			mKilled = true;
		}
		return mKilled;
	}

	private void follow() {
		startPending();
		for (int _i = mStack.size() - 1; _i >= 0 && !mKilled; _i--) {
			if (_i >= mStack.size()) {
				continue;
			}
			ActivityController<? extends Activity> _c = mStack.get(_i);
			if (!_c.get().isFinishing()) {
				continue;
			}
			boolean _top = _i == mStack.size() - 1;
			mStack.remove(_i);
			System.out.println("[device] finished " + _c.get().getClass().getName());
			if (_top) {
				_c.pause();
				if (!mStack.isEmpty()) {
					mStack.get(mStack.size() - 1).restart().resume().topActivityResumed(true);
				}
				_c.stop();
			}
			_c.destroy();
			checkKilled();
		}
		startPending();
		if (mStack.isEmpty() && !mKilled) {
			mNoActivity = true;
		}
	}

	private void startPending() {
		Intent _i;
		while (!mKilled && (_i = nextStarted()) != null) {
			launch(_i);
			checkKilled();
		}
	}

	private Intent nextStarted() {
		Intent _i = shadowOf(mApp).getNextStartedActivity();
		for (int _k = mStack.size() - 1; _i == null && _k >= 0; _k--) {
			_i = shadowOf(mStack.get(_k).get()).getNextStartedActivity();
		}
		return _i;
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		String _name = null;
		if (intent.getComponent() != null) {
			_name = intent.getComponent().getClassName();
		} else {
			ResolveInfo _ri = mApp.getPackageManager().resolveActivity(intent, 0);
			if (_ri != null && _ri.activityInfo != null) {
				_name = _ri.activityInfo.name;
			}
		}
		Class<? extends Activity> _cls;
		try {
			_cls = (Class<? extends Activity>) Class.forName(_name);
		} catch (Exception e) {
			// An intent that no activity class answers to is only logged and dropped here, whereas
			// Android's startActivity throws ActivityNotFoundException for it.
			System.out.println("[device] no activity for " + intent);
			return;
		}
		int _flags = intent.getFlags();
		// Only NEW_TASK with CLEAR_TASK, and CLEAR_TOP, are read from the flags; SINGLE_TOP and
		// the rest are ignored. With CLEAR_TOP the matching activity is destroyed along with
		// everything above it and then rebuilt, even if SINGLE_TOP is also set. Android would
		// instead hand that intent to the existing instance's onNewIntent.
		if ((_flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (_flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			clearFrom(0);
		} else if ((_flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int _k = mStack.size() - 1; _k >= 0; _k--) {
				if (mStack.get(_k).get().getClass() == _cls) {
					clearFrom(_k);
					break;
				}
			}
		}
		ActivityController<? extends Activity> _below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
		if (_below != null) {
			_below.pause();
		}
		System.out.println("[device] start " + _cls.getName());
		ActivityController<? extends Activity> _c = Robolectric.buildActivity(_cls, intent);
		mStack.add(_c);
		_c.setup();
		Window _w = foregroundWindow();
		if (_w != null) {
			leaveTouchMode(_w.getDecorView());// a TV is never in touch mode
		}
		if (_below != null && !checkKilled()) {
			_below.stop();
		}
	}

	// destroys the activities from index k up (CLEAR_TOP / CLEAR_TASK)
	private void clearFrom(int k) {
		for (int _i = mStack.size() - 1; _i >= k; _i--) {
			ActivityController<? extends Activity> _c = mStack.remove(_i);
			if (_i == mStack.size()) {
				_c.pause().stop();
			}
			_c.destroy();
		}
	}

	private Activity top() {
		return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
	}

	private Dialog foregroundDialog() {
		Activity _top = top();
		List<Dialog> _list = ShadowDialog.getShownDialogs();
		for (int _i = _list.size() - 1; _i >= 0; _i--) {
			Dialog _d = _list.get(_i);
			if (_d.isShowing() && (_top == null || activityOf(_d.getContext()) == null || activityOf(_d.getContext()) == _top)) {
				return _d;
			}
		}
		return null;
	}

	private static Activity activityOf(Context c) {
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	private Window foregroundWindow() {
		Dialog _d = foregroundDialog();
		if (_d != null) {
			return _d.getWindow();
		}
		Activity _a = top();
		return _a == null ? null : _a.getWindow();
	}

	private static void leaveTouchMode(View decor) {
		if (!decor.isInTouchMode() || decor.getViewRootImpl() == null) {
			return;
		}
		try {
			Method _m = decor.getViewRootImpl().getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
			_m.setAccessible(true);
			_m.invoke(decor.getViewRootImpl(), false);
		} catch (Exception e) {
			// leave it
		}
	}

	// ---- steps ----

	private void play(String step) throws IOException, InterruptedException {
		if (step.startsWith("click:")) {
			View _v = waitForView(step.substring(6));
			if (_v == null) {
				System.out.println("[device] no view " + step.substring(6) + " on screen");
			} else if (!_v.isShown() || !_v.isEnabled()) {
				System.out.println("[device] view " + step.substring(6) + " is not shown or not enabled");
			} else {
				_v.performClick();
			}
		} else if (step.startsWith("type:") && step.indexOf('=') > 5) {
			String _id = step.substring(5, step.indexOf('='));
			View _v = waitForView(_id);
			if (_v instanceof TextView) {
				_v.requestFocus();
				((TextView) _v).setText(step.substring(step.indexOf('=') + 1));
				if (_v instanceof EditText) {
					((EditText) _v).setSelection(((EditText) _v).length());
				}
			} else {
				System.out.println("[device] no text field " + _id + " on screen");
			}
		} else if (step.equals("draw")) {
			int _type = mApp.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("LotteryType", 0);
			if (_type == 0) {
				_type = 601;
			}
			System.out.println("[device] draw " + _type + ": " + mServer.drawNow(_type));
		} else {
			int _code = KeyEvent.keyCodeFromString("KEYCODE_" + step);
			if (_code == KeyEvent.KEYCODE_UNKNOWN) {
				System.out.println("[device] unknown step " + step);
				return;
			}
			Window _w = foregroundWindow();
			if (_w != null) {
				key(_w.getDecorView(), _code);
			}
		}
	}

	// the view of that id in the foreground window; waits for it as a user would (up to VIEW_WAIT_MS)
	private View waitForView(String name) throws InterruptedException {
		int _id = mApp.getResources().getIdentifier(name, "id", PKG);
		long _end = System.currentTimeMillis() + VIEW_WAIT_MS;
		while (_id != 0 && !mKilled && !mNoActivity) {
			Window _w = foregroundWindow();
			View _v = _w == null ? null : _w.getDecorView().findViewById(_id);
			if (_v != null && _v.isShown() || System.currentTimeMillis() > _end) {
				return _v;
			}
			Thread.sleep(20);
			tick();
		}
		return null;
	}

	private void key(View decor, int code) {
		leaveTouchMode(decor);
		long _t = SystemClock.uptimeMillis();
		KeyEvent _down = new KeyEvent(_t, _t, KeyEvent.ACTION_DOWN, code, 0);
		boolean _handled = decor.dispatchKeyEvent(_down);
		if (!_handled && !checkKilled()) {
			int _dir = 0;
			switch (code) {
			case KeyEvent.KEYCODE_DPAD_LEFT: _dir = View.FOCUS_LEFT; break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: _dir = View.FOCUS_RIGHT; break;
			case KeyEvent.KEYCODE_DPAD_UP: _dir = View.FOCUS_UP; break;
			case KeyEvent.KEYCODE_DPAD_DOWN: _dir = View.FOCUS_DOWN; break;
			}
			// Only the four D-pad directions get this fallback focus move. Android's ViewRootImpl
			// also moves focus forward or back for an unhandled TAB, which does nothing here.
			if (_dir != 0) {// focus moves as ViewRootImpl would move it
				View _focused = decor.findFocus();
				if (_focused == null) {
					decor.restoreDefaultFocus();
				} else {
					View _next = _focused.focusSearch(_dir);
					if (_next != null && _next != _focused) {
						_next.requestFocus(_dir);
					}
				}
			}
		}
		if (!checkKilled()) {
			decor.dispatchKeyEvent(new KeyEvent(_t, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
		}
	}

	// ---- output ----

	private void show(int number, String label) throws IOException {
		Activity _top = top();
		Dialog _dlg = foregroundDialog();
		System.out.println(String.format("==== %02d %s ====", number, label));
		System.out.println("activity: " + (_top == null ? "-" : _top.getClass().getName()));
		if (_dlg != null) {
			System.out.println("dialog: " + _dlg.getClass().getName());
			printTexts("dialog texts", _dlg.getWindow().getDecorView());
		}
		List<Toast> _toasts = shadowOf(mApp).getShownToasts();
		for (int _i = mToastsShown; _i < _toasts.size(); _i++) {
			System.out.println("toast: " + toastText(_toasts.get(_i)));
		}
		mToastsShown = _toasts.size();
		if (_top != null) {
			Window _w = foregroundWindow();
			View _focus = _w.getDecorView().findFocus();
			System.out.println("focus: " + (_focus == null ? "-" : describe(_focus)));
			printTexts("screen", _top.getWindow().getDecorView());
			File _png = new File(SCREENS, String.format("%02d-%s.png", number, label.replaceAll("[^A-Za-z0-9_.-]", "_")));
			drawScreen(_top, _dlg, _png);
			System.out.println("png: target/screens/" + _png.getName());
		}
		System.out.flush();
	}

	private String describe(View v) {
		String _s = v.getClass().getSimpleName();
		String _id = idName(v);
		if (_id != null) {
			_s += " " + _id;
		}
		if (v instanceof TextView) {
			_s += " \"" + oneLine(((TextView) v).getText()) + "\"";
		}
		return _s;
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			if (PKG.equals(mApp.getResources().getResourcePackageName(v.getId()))) {
				return mApp.getResources().getResourceEntryName(v.getId());
			}
		} catch (Exception e) {
		}
		return null;
	}

	private static String oneLine(CharSequence s) {
		return s == null ? "" : s.toString().replaceAll("\\s+", " ").trim();
	}

	private void printTexts(String title, View root) {
		List<String> _texts = new ArrayList<>();
		collect(root, false, _texts);
		StringBuilder _line = new StringBuilder(title + ":");
		for (String _t : _texts) {
			if (_line.length() + _t.length() > 150) {
				System.out.println(_line);
				_line = new StringBuilder(" ");
			}
			_line.append(' ').append(_t).append(" |");
		}
		System.out.println(_line);
	}

	// visible texts in order; [..] marks the focused one, <id> a clickable or editable one
	private void collect(View v, boolean focused, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		focused |= v.isFocused();
		if (v instanceof TextView) {
			String _t = oneLine(((TextView) v).getText());
			if (_t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
				_t = "(" + oneLine(((EditText) v).getHint()) + ")";
			}
			String _id = idName(v);
			if (_id != null && (v.isClickable() || v instanceof EditText)) {
				_t += " <" + _id + ">";
			}
			if (_t.trim().length() > 0) {
				out.add(focused ? "[" + _t.trim() + "]" : _t.trim());
			}
		} else if (v instanceof ViewGroup) {
			ViewGroup _g = (ViewGroup) v;
			for (int _i = 0; _i < _g.getChildCount(); _i++) {
				collect(_g.getChildAt(_i), focused, out);
			}
		}
	}

	private static String toastText(Toast t) {
		for (Object _o : new Object[] { Shadow.extract(t), t }) {
			for (String _f : new String[] { "text", "mText" }) {
				try {
					Field _field = _o.getClass().getDeclaredField(_f);
					_field.setAccessible(true);
					Object _v = _field.get(_o);
					if (_v != null) {
						return oneLine(_v.toString());
					}
				} catch (Exception e) {
				}
			}
		}
		if (t.getView() != null) {
			List<String> _texts = new ArrayList<>();
			collectPlain(t.getView(), _texts);
			return String.join(" ", _texts);
		}
		return "?";
	}

	private static void collectPlain(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(oneLine(((TextView) v).getText()));
		} else if (v instanceof ViewGroup) {
			for (int _i = 0; _i < ((ViewGroup) v).getChildCount(); _i++) {
				collectPlain(((ViewGroup) v).getChildAt(_i), out);
			}
		}
	}

	private void drawScreen(Activity top, Dialog dlg, File png) throws IOException {
		int _w = mApp.getResources().getDisplayMetrics().widthPixels;
		int _h = mApp.getResources().getDisplayMetrics().heightPixels;
		Bitmap _bm = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888);
		Canvas _c = new Canvas(_bm);
		_c.drawColor(Color.BLACK);
		top.getWindow().getDecorView().draw(_c);
		if (dlg != null) {
			WindowManager.LayoutParams _lp = dlg.getWindow().getAttributes();
			if ((_lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				_c.drawColor(Color.argb((int) (_lp.dimAmount * 255), 0, 0, 0));
			}
			View _d = dlg.getWindow().getDecorView();
			_c.save();
			// The dialog is drawn centred whatever its window gravity or x/y offset, and toasts
			// are not drawn at all. On Android the dialog is placed by its LayoutParams and toasts
			// appear over the activity; here they are only printed as text by show().
			_c.translate((_w - _d.getWidth()) / 2f, (_h - _d.getHeight()) / 2f);
			_d.draw(_c);
			_c.restore();
		}
		try (FileOutputStream _out = new FileOutputStream(png)) {
			_bm.compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		_bm.recycle();
	}

	// ---- storage ----

	private void restartLater(int number, List<String> rest) throws IOException {
		System.out.println("[device] the app killed its process: storage saved, a new process goes on"
				+ (rest.isEmpty() ? "" : " with: " + String.join(" ", rest)));
		saveStorage();
		Files.write(PENDING.toPath(), Arrays.asList("" + number, String.join(" ", rest)), StandardCharsets.UTF_8);
		if (!Boolean.getBoolean("resume") && System.getProperty("runapp") == null) {
			System.out.println("[device] go on with: mvn -q test -Dtest=AppHost -Dresume=true");
		}
	}

	private void saveStorage() {
		try {
			Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
		} catch (Exception e) {
		}
		try {
			mirror(mDataDir.toPath(), APP_STORE.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// makes dst a copy of src (through a temporary copy, so a failed copy leaves dst as it was)
	private static void mirror(Path src, Path dst) throws IOException {
		if (!Files.isDirectory(src)) {
			return;
		}
		Path _tmp = dst.resolveSibling(dst.getFileName() + ".tmp");
		delete(_tmp);
		try (Stream<Path> _all = Files.walk(src)) {
			for (Path _p : (Iterable<Path>) _all::iterator) {
				Path _to = _tmp.resolve(src.relativize(_p).toString());
				if (Files.isDirectory(_p)) {
					Files.createDirectories(_to);
				} else if (Files.isRegularFile(_p)) {
					Files.copy(_p, _to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		delete(dst);
		Files.move(_tmp, dst);
	}

	private static void delete(Path p) throws IOException {
		if (!Files.exists(p)) {
			return;
		}
		try (Stream<Path> _all = Files.walk(p)) {
			for (Path _q : (Iterable<Path>) _all.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(_q);
			}
		}
	}
}
