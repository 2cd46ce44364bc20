/*
 * placeChildren lays the children out again after each turn, radius change and layout pass. The
 * auto-turn runnable is posted only while the view is attached, and each turn, manual or
 * automatic, pushes the next one a full interval away.
 */
package com.gardaza.looprotaryswitchlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the carousel library: the children sit on a horizontal circle of radius setR,
 * changeAngle(deg) turns it so that the child at that angle (i * 360 / count) is in front, and
 * with setAuto(true) it turns one step every setScrollInterval ms after the last turn.
 */
public class LoopRotarySwitchView extends RelativeLayout {
	private float mR = 200;
	private float mAngle = 0;
	private boolean mAuto = false;
	private long mScrollInterval = 3000;
	private boolean mLeftScroll = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mAutoRunnable = new Runnable() {
		@Override
		public void run() {
			if (mAuto && getChildCount() > 0) {
				float _step = 360f / getChildCount();
				turnTo(mAngle + (mLeftScroll ? -_step : _step));
			}
		}
	};

	public LoopRotarySwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setR(float r) {
		mR = r;
		placeChildren();
	}

	public void setAuto(boolean auto) {
		mAuto = auto;
		restartAuto();
	}

	public void setScrollInterval(long ms) {
		mScrollInterval = ms;
		restartAuto();
	}

	public void setLeftScroll(boolean leftScroll) {
		mLeftScroll = leftScroll;
	}

	public void changeAngle(float angle) {
		turnTo(angle);
	}

	private void turnTo(float angle) {
		mAngle = angle;
		placeChildren();
		restartAuto();
	}

	private void restartAuto() {
		mHandler.removeCallbacks(mAutoRunnable);
		if (mAuto && isAttachedToWindow()) {
			mHandler.postDelayed(mAutoRunnable, mScrollInterval);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartAuto();
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mAutoRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		placeChildren();
	}

	// 每个子项在圆上的角度为 i*360/n，转到 mAngle 的子项在正前方（最大、最上层）
	private void placeChildren() {
		int _count = getChildCount();
		for (int _i = 0; _i < _count; _i++) {
			View _child = getChildAt(_i);
			double _theta = Math.toRadians(360.0 * _i / _count - mAngle);
			float _depth = (float) ((Math.cos(_theta) + 1) / 2);
			// 先把子项移到中心，再沿圆周偏移
			_child.setTranslationX((getWidth() - _child.getWidth()) / 2f - _child.getLeft() + (float) (mR * Math.sin(_theta)));
			_child.setTranslationY((getHeight() - _child.getHeight()) / 2f - _child.getTop());
			_child.setScaleX(0.5f + 0.5f * _depth);
			_child.setScaleY(0.5f + 0.5f * _depth);
			_child.setAlpha(0.4f + 0.6f * _depth);
			_child.setZ(_depth);
		}
		invalidate();
	}
}
