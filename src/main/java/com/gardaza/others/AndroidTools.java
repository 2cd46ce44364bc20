/*
 * Static helpers over Android services: string values in a private SharedPreferences file, the
 * display size in pixels, and long or short toasts.
 */
package com.gardaza.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AndroidTools {
	// 未保存的键返回 ""
	public static String getSharedPreferences(Context ctx, String file, String key) {
		SharedPreferences _sp = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
		// The empty-string default also comes back for a key that was stored as "".
		return _sp.getString(key, "");
	}

	public static void setSharedPreferences(Context ctx, String file, String key, String value) {
		SharedPreferences.Editor _ed = ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		_ed.putString(key, value);
		// commit writes synchronously and returns only when done, so a read right after sees the
		// value.
		_ed.commit();
	}

	// 屏幕坐标：x 宽，y 高（像素）
	public static Point getZB(Context ctx) {
		DisplayMetrics _dm = ctx.getResources().getDisplayMetrics();
		// Uses the resource display metrics, so the values follow the current orientation.
		return new Point(_dm.widthPixels, _dm.heightPixels);
	}

	public static void showLongText(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public static void showShortText(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
