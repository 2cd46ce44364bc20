/*
 * Shows the program's pages as a rotating 3D carousel and lets the user pick one as the default
 * page with the D-pad. onCreate builds the carousel, reads the saved default index from Settings
 * and turns the carousel to that page. The left and right keys go through turn, which steps both
 * the page index and the rotation angle. Centre or enter saves the current page as the default and
 * closes the screen. mNowIdx and mPos are the shared state that each step updates before
 * setIdxAndName redraws.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardaza.looprotaryswitchlibrary.LoopRotarySwitchView;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

public class DataTabActivity extends BaseTimeActivity {

	private LoopRotarySwitchView mSwitchView;
	/**
	 * Saved default page index, read once in onCreate; setIdxAndName compares against it to decide
	 * whether to show the check mark.
	 */
	private int mDefeatPageIdx; // 选择页面索引
	private int mNowIdx; // 当前页脚标
	private TextView mTxtName; // 页面名称
	private ImageView mImgOK;
	private ImageView mSelectedImg;
	/**
	 * Carousel angle in degrees. turn adds or subtracts 360 / Settings.mPageNum per step and never
	 * wraps it, so it can pass 360 or go negative while mNowIdx wraps.
	 */
	private int mPos = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_data_tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both init calls must come before setIdxAndName, which uses mSwitchView and mTxtName.
		initControls();
		init3DPage();

		mDefeatPageIdx = Settings.getDefeatPageIdx(mContext);
		mNowIdx = mDefeatPageIdx;
		// Angle of the default page: with 8 pages each step is 360 / 8 = 45 degrees, so index 3
		// starts at 135.
		mPos = 360 / Settings.mPageNum * mNowIdx;
		setIdxAndName(mDefeatPageIdx);
		Common.adaptTextView(mViewLayout);
	}

	private void initControls() {
		mTxtName = (TextView) findViewById(R.id.tv_moren);

		mSelectedImg = (ImageView) findViewById(R.id.img_gallerys);

		// 重新设置宽
		LinearLayout layout = (LinearLayout) findViewById(R.id.img_gallerys1);
		layout.getLayoutParams().width = Common.changePx2PxWidth(layout.getLayoutParams().width);
		mSelectedImg.getLayoutParams().width = Common.changePx2PxWidth(mSelectedImg.getLayoutParams().width);

		mImgOK = (ImageView) findViewById(R.id.tv_Dui);
	}

	private void init3DPage() {
		mSwitchView = (LoopRotarySwitchView) findViewById(R.id.loopView);
		// The carousel radius follows screen height: a 1080-pixel screen gives 1080 / 3 + 20 =
		// 380.
		mSwitchView.setR(Settings.screenHeight / 3 + 20);
		// 设置无操作后自动滚动
		mSwitchView.setAuto(true);
		// 设置自动滚动时,每格滚动的间隔时间
		mSwitchView.setScrollInterval(5000);
		// 设置自动滚动时向左滚动
		mSwitchView.setLeftScroll(true);

		// 跟页面数保持一致
		int[] _idList = { R.layout.loopview_item_view0, R.layout.loopview_item_view1, R.layout.loopview_item_view2,
				R.layout.loopview_item_view4, R.layout.loopview_item_view5,
				R.layout.loopview_item_view6, R.layout.loopview_item_view7,
				R.layout.loopview_item_view8 };

		// Settings.mPageNum must not exceed the eight layouts in _idList, or the index runs past
		// the array.
		for (int _i = 0; _i < Settings.mPageNum; _i++) {
			View _view = LayoutInflater.from(this).inflate(_idList[_i], null);
			mSwitchView.addView(_view);

			RelativeLayout _loopView_rel = (RelativeLayout) _view.findViewById(R.id.loopView_rel);
			_loopView_rel.getLayoutParams().width = Common.changePx2PxWidth(_loopView_rel.getLayoutParams().width);
		}
	}

	private void setIdxAndName(int idx) {
		// The rotation comes from mPos, not from idx, so callers must update mPos first.
		mSwitchView.changeAngle(mPos); // 滑动效果
		mTxtName.setText(Settings.getPageName(idx, true));
		// 显示当前默认页面
		if (idx == mDefeatPageIdx) {
			mImgOK.setVisibility(View.VISIBLE);
		} else {
			mImgOK.setVisibility(View.INVISIBLE);
		}
	}

	// 图片选择框效果
	private void selectEffects() {
		// Hides the selection frame and shows it again 300 ms later, so it blinks on each turn.
		mSelectedImg.setVisibility(View.INVISIBLE);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSelectedImg.setVisibility(View.VISIBLE);
			}
		}, 300);
	}

	// 向左向右转动
	private void turn(Boolean isLeft) {
		// 选择框效果
		selectEffects();

		if (isLeft == true) {
			mNowIdx--;
			mPos = mPos - 360 / Settings.mPageNum;
		} else {
			mNowIdx++;
			mPos = mPos + 360 / Settings.mPageNum;
		}

		// Wraps the index at both ends: stepping left from 0 lands on the last page, and stepping
		// right from the last page lands on 0.
		if (mNowIdx < 0) {
			mNowIdx = Settings.mPageNum - 1;
		}
		if (mNowIdx > Settings.mPageNum - 1) {
			mNowIdx = 0;
		}
		setIdxAndName(mNowIdx);
	}

	private void selectDefeatPag() {
		// Written on every confirm, whether or not the page can be used.
		AndroidTools.setSharedPreferences(mContext, "config", "ban", "2");
		// Only a usable page is saved; otherwise the screen stays open and only the preference
		// above changes.
		if (Settings.getCanUseThisPage(this, mNowIdx) == true) {
			Settings.setDefeatPageIdx(this, mNowIdx);
			mImgOK.setVisibility(View.VISIBLE);
			// The 300 ms delay lets the check mark show before the screen closes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			turn(true);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			turn(false);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			selectDefeatPag();
			break;
		case KeyEvent.KEYCODE_ENTER:
			selectDefeatPag();
			break;

		}

		// Every key, handled here or not, is still passed to the base class.
		return super.onKeyDown(keyCode, event);
	}

}
