/*
 * Runs a home screen whose centre is a rotating 3D carousel with one inflated layout per page.
 * While the centre layout has focus, left and right D-pad keys turn the carousel one step and
 * update the current page index. That index is stored through Settings and drives the title text.
 * onResume reads the stored index back and sets the carousel angle from it. Clicking the centre
 * opens the activity for the current page if Settings allows it, and the menu buttons open other
 * screens.
 */
package com.gardaza.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardaza.k12.MemuResetData;
import com.gardaza.k12.MenuSettingsActivity;
import com.gardaza.k12.MenuUpdateVip;
import com.gardaza.k12.PageSetupActivity;
import com.gardaza.k12.R;
import com.gardaza.looprotaryswitchlibrary.LoopRotarySwitchView;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

public class TabActivity extends BaseTimeActivity implements View.OnClickListener {
	private LoopRotarySwitchView mSwitchView;
	private ImageView mImagePageSelected;
	private TextView mPageName;
	/**
	 * mNeedCanKeyDown blocks key handling for 300 ms after each accepted key. mNeedEnterPage is
	 * set only by the focus listener and is true while the centre layout has focus; PageTurn does
	 * nothing while it is false.
	 */
	private Boolean mNeedCanKeyDown = true, mNeedEnterPage = false;
	/**
	 * mPos is the carousel angle in degrees and is never wrapped; mNowIdx is the page index and is
	 * kept within 0..mPageNum-1.
	 */
	private int mPos = 0, mNowIdx;

	// 设置
	ImageView mSettings;

	private void startSetUp() {
		Intent _iGoto = new Intent(mContext, PageSetupActivity.class);
		startActivity(_iGoto);
	}

	/**
	 * 初始化所有控件, 同时缩放元素大小
	 */
	private void initControls() {
		// Each menu entry gets its width rescaled and a click listener that dispatches on the view
		// id.
		int[] _idList = {R.id.Menu_global,
				R.id.Menu_free,R.id.Menu_reset};
		for (int _i = 0; _i < _idList.length; _i++) {
			LinearLayout _lGolbal = (LinearLayout) findViewById(_idList[_i]);
			_lGolbal.getLayoutParams().width = Common
					.changePx2PxWidth(_lGolbal.getLayoutParams().width);
			_lGolbal.setOnClickListener(new OwnerOnClickListener());
		}
		
		LinearLayout _lTop = (LinearLayout) findViewById(R.id.layTop);
		LinearLayout.LayoutParams _lpTop = (LinearLayout.LayoutParams) _lTop
				.getLayoutParams();
		_lpTop.setMargins(0, Common.changePx2Px(38), 0, 0);
		_lpTop.height = Common.changePx2PxHeight(_lpTop.height);

		mImagePageSelected = (ImageView) findViewById(R.id.img_gallerys);
		mImagePageSelected.getLayoutParams().width = Common
				.changePx2PxWidth(mImagePageSelected.getLayoutParams().width);

		LinearLayout _layBottom = (LinearLayout) findViewById(R.id.layBottom);
		_layBottom.getLayoutParams().width = Common
				.changePx2PxWidth(_layBottom.getLayoutParams().width);

		mPageName = (TextView) findViewById(R.id.tv_moren);
		mPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Common.changePx2Px((int) mPageName.getTextSize()));

		
		mSettings = (ImageView) findViewById(R.id.iv_Tabset);
		mSettings.setOnClickListener(new OwnerOnClickListener());

		// The centre layout's focus decides whether page turns are allowed and whether the
		// selection image is visible.
		LinearLayout _lCenter = (LinearLayout) findViewById(R.id.centerLayout);
		_lCenter.setOnClickListener(new OwnerOnClickListener());
		_lCenter.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
	}

	/** 初始化3D动态页 */
	private void init3DPage() {
		mSwitchView = (LoopRotarySwitchView) findViewById(R.id.loopView);
		// 设置图片旋转的半径
		mSwitchView.setR(Settings.screenHeight / 3 + 20);
		// 是否自动滚动
		mSwitchView.setAuto(true);
		// 滚动间隔时间
		mSwitchView.setScrollInterval(5 * 1000L);
		// 是否是左滑动(逆时针)
		mSwitchView.setLeftScroll(false);

		// This list holds eight layouts and has no item_view3. The loop reads the first mPageNum
		// entries, so mPageNum must not exceed eight.
		int[] _idList = new int[] {
				R.layout.loopview_item_view0,R.layout.loopview_item_view1,
				R.layout.loopview_item_view2,
				R.layout.loopview_item_view4,
				R.layout.loopview_item_view5,
				R.layout.loopview_item_view6,
				R.layout.loopview_item_view7,R.layout.loopview_item_view8};

		for (int i = 0; i < Settings.mPageNum; i++) {
			View _view = LayoutInflater.from(this).inflate(_idList[i], null);
			mSwitchView.addView(_view);
			RelativeLayout _loopView_rel = (RelativeLayout) _view
					.findViewById(R.id.loopView_rel);
			_loopView_rel.getLayoutParams().width = Common
					.changePx2PxWidth(_loopView_rel.getLayoutParams().width);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControls();
		init3DPage();
		// Adds this activity to the shared list held in Settings.
		Settings._vtActivity.add(this);
		Common.adaptTextView(mViewLayout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tab;
	}

	private void startActivity() {
		// The page for the current index opens only when Settings reports it usable.
		if (checkCanShowThisPage()) {
			startActivity(Settings.getActivityIntentByIdx(mContext));
		}
	}

	/**
	 * Each turn moves the angle by 360/mPageNum and wraps the index at both ends. For example,
	 * with 8 pages at index 0, a left turn gives mPos -45 and mNowIdx -1, which wraps to 7.
	 */
	private void PageTurn(Boolean isLeft) {
		if (mNeedEnterPage) {
			mImagePageSelected.setVisibility(View.INVISIBLE);
			
				
				// Hides the selection image for 300 ms while the carousel turns.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mImagePageSelected.setVisibility(View.VISIBLE);
					}
				}, 300);
			
			if (isLeft) {
				mPos = mPos - 360 / Settings.mPageNum;
				mNowIdx--;
			} else {
				mPos = mPos + 360 / Settings.mPageNum;
				mNowIdx++;
			}
			if (mNowIdx < 0) {
				mNowIdx = Settings.mPageNum - 1;
			}
			if (mNowIdx > Settings.mPageNum - 1) {
				mNowIdx = 0;
			}
			// Records the new index in Settings.images and as the lottery type. setPageName then
			// stores the lottery type a second time.
			Settings.images = mNowIdx;
			Settings.setLotteryType(mContext, mNowIdx);
			setPageName();
			mSwitchView.changeAngle(mPos);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys that arrive within 300 ms of the last accepted one return true with no action and
		// are not passed on.
		if (mNeedCanKeyDown) {
			mNeedCanKeyDown = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mNeedCanKeyDown = true;
				}
			}, 300);

			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				PageTurn(true);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				PageTurn(false);
				break;
			default:
				break;
			}
			// Accepted keys also go to the superclass, so keys other than left and right keep
			// their default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private class OwnerOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 开关设置
			case R.id.Menu_global: {
				startActivity(new Intent(mContext, MenuSettingsActivity.class));
				break;
			}
			// 点击跳转
			case R.id.centerLayout: {
				startActivity();
				break;
			}
			// 自动更新
			
			case R.id.Menu_free: {
				//ali渠道下非VIP用户定向到登陆界面, 其余进入更新界面
				
				if (Settings.ID == 0 && Settings.channel.equalsIgnoreCase("ali")) {
					// Only when Settings.ID is 0 and the channel equals the string shown is the
					// login screen opened instead of the update screen.
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					startActivity(new Intent(mContext, MenuUpdateVip.class));
				}
				break;
			}
			// 重置全部
			case R.id.Menu_reset: {
				startActivity(new Intent(mContext, MemuResetData.class));
				break;
			}
			// 点击图标实现跳转到设置界面
			case R.id.iv_Tabset:
				startSetUp();
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private class LayoutOnFocusChanageListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mImagePageSelected.setVisibility(View.VISIBLE);
				mNeedEnterPage = true;
			} else {
				mImagePageSelected.setVisibility(View.INVISIBLE);
				mNeedEnterPage = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	public Boolean checkCanShowThisPage() {
		return Settings.getCanUseThisPage(this, mNowIdx);
	}

	/**
	 * index and statusCode are only saved and restored here; nothing else in this class reads or
	 * changes them.
	 */
	int index = 0;
	private int statusCode = 0;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 从Bundle中获取数据，对应的key值应该是相同的
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("index");
			// Restores the shared Settings.images, which PageTurn also writes.
			Settings.images = savedInstanceState.getInt("images");
			statusCode = savedInstanceState.getInt("statusCode");
			System.out.println("数据被恢复");
		}// end if
	}// end onRestoreInstanceState

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 需要保存的数据，用key/value的方式保存到Bundle对象中
		outState.putInt("index", index);
		outState.putInt("images", Settings.images);
		outState.putInt("statusCode", statusCode);
		System.out.println("数据被保存");
	}// end onSaveInstanceState

	@Override
	protected void onResume() {
		super.onResume();
		setRotation();
		// The angle is rebuilt from the stored index. Integer division comes first: 8 pages at
		// index 3 gives 45*3=135, and 7 pages at index 3 gives 51*3=153. A zero product also keeps
		// 360/0 from being evaluated.
		mNowIdx = Settings.getLotteryType(mContext);
		if (Settings.mPageNum * mNowIdx == 0) {
			mPos = 0;
		} else {
			mPos = 360 / Settings.mPageNum * mNowIdx;
		}
		mSwitchView.changeAngle(mPos);
		LinearLayout _l = (LinearLayout) findViewById(R.id.centerLayout);
		// Focusing the centre runs the focus listener, which shows the selection image and enables
		// page turns.
		_l.requestFocus();
		setPageName();
		// The Menu_free background depends only on whether Settings.ID is nonzero.
		LinearLayout Menu_free = (LinearLayout) findViewById(R.id.Menu_free);
		//根据是否VIP设置背景色
		if(Settings.ID !=0){
			//VIP 背景色
			 Menu_free.setBackgroundResource(R.drawable.button_bg_vip);
		}else{
			//免费更新背景色
			Menu_free.setBackgroundResource(R.drawable.button_bg_free);
		}

	}



	private void setPageName() {
		Settings.setLotteryType(mContext, mNowIdx);
		// Produces text such as "name(3/8)": the page name, the 1-based index and the page count.
		mPageName.setText(Settings.getPageName(mNowIdx, true) + "(" + (mNowIdx + 1) + "/"+ Settings.mPageNum + ")");
		 mSettings.setVisibility(View.VISIBLE);

	}
}
