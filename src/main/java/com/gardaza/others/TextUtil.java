/*
 * Colours parts of a string with foreground-colour spans; both overloads build one SpannableString
 * and hand each range to setColor, which keeps the range inside the text.
 */
package com.gardaza.others;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextUtil {
	public static CharSequence changeTextColor(String text, int start, int end, int color) {
		SpannableString _ss = new SpannableString(text);
		setColor(_ss, start, end, color);
		return _ss;
	}

	/**
	 * Both ranges get the same colour, each as its own span.
	 */
	public static CharSequence changeTextColor(String text, int start1, int end1, int start2, int end2, int color) {
		SpannableString _ss = new SpannableString(text);
		setColor(_ss, start1, end1, color);
		setColor(_ss, start2, end2, color);
		return _ss;
	}

	// 下标超出文字范围时截到范围内
	private static void setColor(SpannableString ss, int start, int end, int color) {
		int _s = Math.max(0, Math.min(start, ss.length()));
		// Example: text of length 5, start 3, end 9 gives span 3..5; start 7 gives 5..5, an empty
		// span; end below start is raised to start.
		int _e = Math.max(_s, Math.min(end, ss.length()));
		ss.setSpan(new ForegroundColorSpan(color), _s, _e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
