/*
 * Lets the user pick, for the current lottery type, which child page to open, how numbers are
 * marked and how many periods to show, and saves each choice through Settings.setPageConfig under
 * a key built in onResume from the lottery type. Three rows hold the choices, and mRow tracks the
 * row in focus. Arrow keys step a row's value in place, while a tap on a row opens showHB, a
 * rotated fullscreen dialog listing that row's options. onCreate must run before onResume, because
 * onResume reads the child page names that onCreate loads, and the key handlers need the page key
 * that onResume builds. Back leaves either to the chosen child activity or to TabActivity.
 */
package com.gardaza.k12;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;
import com.gardaza.tabhost.TabActivity;

import java.util.Vector;

public class PageSetupActivity extends BaseTimeActivity {
	private TextView tvPage;
	private TextView tvLabel;
	private TextView tvperiods;
	/**
	 * Display names of the child pages, loaded in onCreate; an entry's position is the index saved
	 * as the child page selection.
	 */
	private Vector<String> mChildpageName = new Vector<String>();
	private String mPageName;    // 彩种序号+1，用数字做的属性名
	/**
	 * Indexes 0 to 4 are the saved label values; SetLabel and the dialog's second list index
	 * straight into this array.
	 */
	private String[] mSpecialName = { "不标识", "前一变色", "前二变色", "前三变色","特码标识" };
	/**
	 * Only the captions of the three dialog choices; the saved value is the count itself, 30, 42
	 * or 66, not an index into this array.
	 */
	private String[] mPeriods = { "30期", "42期", "66期" };
	private int mChildPageSelect = 0;
	private int mSpecialNoSelect = 0;
	private int mPerSelect = 0;
	/**
	 * Becomes true once the user changes a value with the arrow keys or opens a dialog, and
	 * decides where Back goes.
	 */
	private Boolean m_isRemote=false;
	/**
	 * Focused row: 0 is the child page, 1 the number label, 2 the period count. Both the arrow
	 * keys and showHB branch on it.
	 */
	private int mRow;
	/**
	 * Layout rows matching mRow 0, 1 and 2 in that order, as the mapping in myonClick shows.
	 */
	private LinearLayout default_time,default_start,default_rotate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		default_time=(LinearLayout) findViewById(R.id.default_time);
		default_start=(LinearLayout) findViewById(R.id.default_start);
		default_rotate=(LinearLayout) findViewById(R.id.default_rotate);
		mChildpageName = Settings.getActivitynameByIdx(mContext);
		//如果有配置界面
		if(mChildpageName.size()>1){
			default_time.setVisibility(View.VISIBLE);
			default_time.setFocusable(true);
			mRow=0;
		}else{
			mRow=1;
			default_time.setVisibility(View.GONE);
		}
		// 添加到集合中，最后关闭所有窗口
		Settings._vtActivity.add(this);
		
		findView();
		m_isRemote = false;
	}

	// 设置下级页面并保存
	private void SetPage(int idx) {
		// Any index past the end, including one left over from a lottery type with more child
		// pages, falls back to the first page.
		if(idx >= mChildpageName.size())
			idx = 0;
		
		mChildPageSelect = idx;
		Settings.setPageConfig(mContext, mPageName, Settings.mChildPageSelected, idx);
		tvPage.setText(mChildpageName.get(idx));
		// For lottery type 5, child pages 1 and 2 hide the label and period rows and save pageSet
		// "2", as a pick in the dialog does; the remote keys come here too.
		if(Settings.getLotteryType(mContext)==5){
			boolean _hide = idx==1||idx==2;
			default_start.setVisibility(_hide ? View.GONE : View.VISIBLE);
			default_rotate.setVisibility(_hide ? View.GONE : View.VISIBLE);
			default_start.setFocusable(!_hide);
			default_rotate.setFocusable(!_hide);
			AndroidTools.setSharedPreferences(mContext, "config", "pageSet", _hide ? "2" : "1");
		}
	}

	// 设置号码标识并保存
	private void SetLabel(int idx) {
		
		// idx must be 0 to 4 because it indexes mSpecialName directly; the index itself is what
		// gets saved.
		tvLabel.setText(mSpecialName[idx]);
		Settings.setPageConfig(mContext, mPageName, Settings.mSpecialNum, idx);
	
	}

	// 显示期数
	private void SetPeriods(int idx) {
		
		// Only updates the text, and callers save the count themselves. idx is a period count, so
		// 42 shows as 42期.
		tvperiods.setText(idx + "期");

	}

	// 处理按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Left and right change the value of the focused row, while up and down move between rows;
		// every key still goes on to the superclass handler afterwards.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_LEFT: // 左

				// Marking a change makes Back open the selected child activity instead of
				// TabActivity.
				m_isRemote = true;
				if(mRow==0){
					mChildPageSelect -- ;
					// Wraps to the last entry, so with three pages, index 0 goes to 2.
					if(mChildPageSelect < 0)
						mChildPageSelect = mChildpageName.size() -1;
					
					SetPage(mChildPageSelect);
				}else if(mRow==1){
					mSpecialNoSelect -- ;
					if(mSpecialNoSelect < 0)
						mSpecialNoSelect = mSpecialName.length -1;
					
					SetLabel(mSpecialNoSelect);
				}else if(mRow==2){
					// Row 2 holds a count, not an index: redurceNO saves the new value and
					// SetPeriods shows it.
					SetPeriods(redurceNO());
				} 
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: // 右

				m_isRemote = true;
				if(mRow==0){
					mChildPageSelect ++ ;
					if(mChildPageSelect > mChildpageName.size() -1)
						mChildPageSelect = 0;
					
					SetPage(mChildPageSelect);
				}else if(mRow==1){
					mSpecialNoSelect ++ ;
					if(mSpecialNoSelect > mSpecialName.length -1)
						mSpecialNoSelect =  0;
					
					SetLabel(mSpecialNoSelect);
				}else if(mRow==2){
					SetPeriods(addNO());
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: // 下
				// Down stops at row 2 without wrapping.
				mRow++;
				if(mRow>2)
					mRow=2;
				break;
			case KeyEvent.KEYCODE_DPAD_UP: // 上
				mRow--;
				// Row 0 can be reached from above only when Settings.images is 0; otherwise up
				// stops at row 1. For example, from row 1 mRow drops to 0 and is set back to 1.
				if(mRow<1){
					if(Settings.images==0){
						if(mRow<0)
							mRow=0;
					}else{
						mRow=1;
					}
				}
				break;
				
			case KeyEvent.KEYCODE_BACK: // 返回事件
				// After a change, the private startActivity opens the activity Settings picks for
				// the selection; with no change, the user returns to TabActivity.
				if(m_isRemote){
					finish();
					startActivity();
				}else if(!m_isRemote){
					finish();
					Intent intent = new Intent(this, TabActivity.class);
					startActivity(intent);
				}
				
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 显示横版
	 */
	public void showHB(){
		// Builds the option dialog for the row in mRow. The same ten-row layout shows the child
		// page names, the five labels or the three period counts; rows past the list's length are
		// hidden, and the saved choice gets the filled radio icon. A tap saves through the same
		// setters the arrow keys use, moves the filled icon and closes the dialog 500 ms later.
		LayoutInflater mInflater = getLayoutInflater();
		AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
		View layouts=mInflater.inflate(R.layout.activity_h, null);
		final Dialog builder=new Dialog(this,R.style.Dialog_Fullscreen);
		builder.setContentView(layouts);
		builder.show();
		LinearLayout view=(LinearLayout)layouts.findViewById(R.id.view);
		//设置横屏还是竖屏
		String mLandscape=AndroidTools.getSharedPreferences(mContext, "config", "landscape");
		// The container is rotated to match the saved landscape setting: "90" turns it 90 degrees,
		// and any other or missing value turns it 270.
		if("90".equals(mLandscape)){
			view.setRotation(90);
		}else{
			view.setRotation(270);
		}
		LayoutParams sp_params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		sp_params.gravity=Gravity.CENTER;
		// Width and height are swapped for the rotated box, and it is moved down by half their
		// difference. For example, with mscreenHeight 1920 and mScreenWidth 1080, the box is 1920
		// wide and 1080 high and moves down 420.
		sp_params.width=mscreenHeight;
		sp_params.height=mScreenWidth;
		view.setLayoutParams(sp_params);
		view.setTranslationY((mscreenHeight-mScreenWidth)/2);
		// rows, texts and icons are filled in the same order, so index i in each belongs to the
		// same dialog row; the click handlers rely on this to find the icon of the tapped row.
		final Vector<LinearLayout> rows = new Vector<LinearLayout>();
		rows.add((LinearLayout) view.findViewById(R.id.r1));
		rows.add((LinearLayout) view.findViewById(R.id.r2));
		rows.add((LinearLayout) view.findViewById(R.id.r3));
		rows.add((LinearLayout) view.findViewById(R.id.r4));
		rows.add((LinearLayout) view.findViewById(R.id.r5));
		rows.add((LinearLayout) view.findViewById(R.id.r6));
		rows.add((LinearLayout) view.findViewById(R.id.r7));
		rows.add((LinearLayout) view.findViewById(R.id.r8));
		rows.add((LinearLayout) view.findViewById(R.id.r9));
		rows.add((LinearLayout) view.findViewById(R.id.r10));
		final Vector<TextView> texts = new Vector<TextView>();
		texts.add((TextView) view.findViewById(R.id.t1));
		texts.add((TextView) view.findViewById(R.id.t2));
		texts.add((TextView) view.findViewById(R.id.t3));
		texts.add((TextView) view.findViewById(R.id.t4));
		texts.add((TextView) view.findViewById(R.id.t5));
		texts.add((TextView) view.findViewById(R.id.t6));
		texts.add((TextView) view.findViewById(R.id.t7));
		texts.add((TextView) view.findViewById(R.id.t8));
		texts.add((TextView) view.findViewById(R.id.t9));
		texts.add((TextView) view.findViewById(R.id.t10));
		for (int i = 0; i < texts.size(); i++) {
			// Each caption size is passed through Common.changePx2Px and set back in pixels.
			texts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int) texts
					.get(i).getTextSize()));
		}
		final Vector<ImageView> icons = new Vector<ImageView>();
		icons.add((ImageView) view.findViewById(R.id.v1));
		icons.add((ImageView) view.findViewById(R.id.v2));
		icons.add((ImageView) view.findViewById(R.id.v3));
		icons.add((ImageView) view.findViewById(R.id.v4));
		icons.add((ImageView) view.findViewById(R.id.v5));
		icons.add((ImageView) view.findViewById(R.id.v6));
		icons.add((ImageView) view.findViewById(R.id.v7));
		icons.add((ImageView) view.findViewById(R.id.v8));
		icons.add((ImageView) view.findViewById(R.id.v9));
		icons.add((ImageView) view.findViewById(R.id.v10));
		if(mRow==0){
			// A failed lookup or layout parameter here is swallowed, so the list still opens at
			// its layout width.
			try{
				ScrollView lin=(ScrollView)layouts.findViewById(R.id.scrollView1);
				lin.getLayoutParams().width=(int) (mscreenHeight*0.8F);
				TextView linla=(TextView)layouts.findViewById(R.id.t_sets);
				linla.getLayoutParams().width=(int) (mscreenHeight*0.8F);
			}catch(Exception e){
				
			}
			// Lottery types 4 and 5 get a wider list, 90 percent of mscreenHeight instead of 80.
			if(Settings.getLotteryType(mContext)==4||Settings.getLotteryType(mContext)==5){
				LinearLayout lin=(LinearLayout)layouts.findViewById(R.id.viewShow);
				lin.getLayoutParams().width=(int) (mscreenHeight*0.9F);
				TextView linla=(TextView)layouts.findViewById(R.id.t_sets);
				linla.getLayoutParams().width=(int) (mscreenHeight*0.9F);
			}
			
			
			// At most ten child pages can be listed; any past the tenth get no row.
			for (int i = 0; i <= 9; i++) {
				if (i < mChildpageName.size()) {
					if (i == mChildPageSelect) {
						icons.get(i).setImageResource(R.drawable.radio3// 选中
								);
						rows.get(i).requestFocus(i);
					}
					texts.get(i).setText(mChildpageName.get(i));
					
					final int itemIndex = i;
					rows.get(i).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// SetPage saves and shows the choice; the lottery type 5 branch below
							// sets the same row visibility and pageSet value that SetPage has just
							// set.
							SetPage(itemIndex);
							if(Settings.getLotteryType(mContext)==5){
								if(itemIndex==1||itemIndex==2){
									default_start.setVisibility(View.GONE);
									default_rotate.setVisibility(View.GONE);
									default_start.setFocusable(false);
									default_rotate.setFocusable(false);
									AndroidTools.setSharedPreferences(mContext, "config", "pageSet", "2");
								}else{
									default_start.setVisibility(View.VISIBLE);
									default_rotate.setVisibility(View.VISIBLE);
									default_start.setFocusable(true);
									default_rotate.setFocusable(true);
									AndroidTools.setSharedPreferences(mContext, "config", "pageSet", "1");
								}
							}
							// All ten icons are cleared, hidden rows included, before the tapped
							// one is filled.
							icons.get(0).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(1).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(2).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(3).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(4).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(5).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(6).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(7).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(8).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(9).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(itemIndex).setImageResource(R.drawable.radio3// 选中
									);
							// The dialog stays open for 500 ms so the moved mark is visible before
							// it closes.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									builder.dismiss();
								}
							}, 500);
							
						}
					});
				} else {
					rows.get(i).setVisibility(View.GONE);
				}
			}
		}else if(mRow==1){
			for (int i = 0; i <= 9; i++) {
				if (i < mSpecialName.length) {
					
					// The saved label index is read again for each row and gives the same value
					// every time.
					mSpecialNoSelect = Settings.getPageConfig(mContext, mPageName, Settings.mSpecialNum);
					if (i == mSpecialNoSelect) {
						icons.get(i).setImageResource(R.drawable.radio3// 选中
								);
						rows.get(i).requestFocus();
					}
					texts.get(i).setText(mSpecialName[i]);
					
					final int itemIndex = i;
					rows.get(i).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SetLabel(itemIndex);
							// Only five icons are cleared because this list has five rows.
							icons.get(0).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(1).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(2).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(3).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(4).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(itemIndex).setImageResource(R.drawable.radio3// 选中
									);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									builder.dismiss();
								}
							}, 500);
						}
					});
				} else {
					rows.get(i).setVisibility(View.GONE);
				}
			}
		}else if(mRow==2){
			for (int i = 0; i <= 9; i++) {
				if (i < mPeriods.length) {
					
					// Maps the saved count to a row: 30 to row 0, 4 or 42 to row 1 and 66 to row
					// 2. Any other count, such as 31 reached with the arrow keys, marks no row.
					int _periods = Settings.getPageConfig(mContext, mPageName, Settings.mNoCount);
					if (_periods == 30) {
						mPerSelect = 0;
						if (i == mPerSelect) {
							icons.get(i).setImageResource(R.drawable.radio3// 选中
									);
							rows.get(i).requestFocus(i);
						}
					} else if (_periods == 4|| _periods == 42) {
						mPerSelect = 1;
						if (i == mPerSelect) {
							icons.get(i).setImageResource(R.drawable.radio3// 选中
									);
							rows.get(i).requestFocus(i);
						}
					} else if (_periods == 66) {
						mPerSelect = 2;
						if (i == mPerSelect) {
							icons.get(i).setImageResource(R.drawable.radio3// 选中
									);
							rows.get(i).requestFocus(i);
						}
					}
					texts.get(i).setText(this.mPeriods[i]);
					
					final int itemIndex = i;
					rows.get(i).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap saves the count the row shows, not the row index, so row 1
							// stores 42.
							if(itemIndex==0){
								SetPeriods(30);
								Settings.setPageConfig(mContext, mPageName, Settings.mNoCount,30);
							}else if(itemIndex==1){
								SetPeriods(42);
								Settings.setPageConfig(mContext, mPageName, Settings.mNoCount,42);
							}else if(itemIndex==2){
								SetPeriods(66);
								Settings.setPageConfig(mContext, mPageName, Settings.mNoCount,66);
							}else{
								SetPeriods(itemIndex);
								Settings.setPageConfig(mContext, mPageName, Settings.mNoCount,itemIndex);
							}
							
							icons.get(0).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(1).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(2).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(3).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(4).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(5).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(6).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(7).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(8).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(9).setImageResource(R.drawable.radio2// 未选中
									);
							icons.get(itemIndex).setImageResource(R.drawable.radio3// 选中
									);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {

									builder.dismiss();
									
								}
							}, 500);
						}
					});
				} else {
					rows.get(i).setVisibility(View.GONE);
				}
			}
		}
	}

	public void findView() {
		// 初始化所有页面控件
		tvPage = (TextView) findViewById(R.id.tv_page);
		tvLabel = (TextView) findViewById(R.id.tv_label);
		tvperiods = (TextView) findViewById(R.id.tv_periods);
		
		// Each label's size is rescaled once, when the views are looked up.
		int ts=(int) tvPage.getTextSize();
		tvPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px(ts));
		ts=(int) tvLabel.getTextSize();
		tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px(ts));
		ts=(int) tvperiods.getTextSize();
		tvperiods.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px(ts));
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_page_setup;
	}
	 /**
	  * Reads the count as getNoCt shows it, adds one, clamps to 30..99 and saves. For example, 42
	  * becomes 43 and 99 stays 99.
	  */
	 private int addNO(){
		int no=Settings.getNoCt(mContext, mPageName);
		no++;
		// The floor also lifts any smaller stored count, so 4 becomes 5 and then 30.
		if(no<=30)
			no=30;
		if(no>=99)
			no=99;
		Settings.setPageConfig(mContext, mPageName,Settings.mNoCount,no);
		return no;
	}
	/**
	 * Same as addNO in the other direction. For example, 31 becomes 30, and 30 stays 30 after the
	 * clamp.
	 */
	private int redurceNO(){
		int no=Settings.getNoCt(mContext, mPageName);
		no--;
		if(no<=30)
			no=30;
		if(no>=99)
			no=99;
		Settings.setPageConfig(mContext, mPageName,Settings.mNoCount,no);
		return no;
	}

	@Override
	protected void onResume() {
		// The page key is then built as the lottery type plus one, in text; for example, type 5
		// gives "6". Every saved setting here is stored under it, so it must be set before the
		// setters below run.
		super.onResume();
		// 当前彩种
		mPageName = (Settings.getLotteryType(mContext) + 1) + "";

		// 从配置获读取配置值并显示
		mChildPageSelect = Settings.getPageConfig(mContext, mPageName, Settings.mChildPageSelected);
		mSpecialNoSelect = Settings.getPageConfig(mContext, mPageName, Settings.mSpecialNum);
		
		
		// An index equal to the page count passes this check, but SetPage then maps it to 0; for
		// example, a saved 3 with three pages still shows the first page.
		if(mChildPageSelect > mChildpageName.size()) // 切换时，下级页面就变了！
			mChildPageSelect = 0;
		
		SetPage(mChildPageSelect);
		SetLabel(mSpecialNoSelect);
		// The period count is shown as getNoCt returns it, which is also the value addNO and
		// redurceNO start from.
		SetPeriods(Settings.getNoCt(mContext, mPageName));
	}
	/**
	 * Opens the option dialog for the tapped row. mRow must be set first because showHB picks its
	 * list from it, and the arrow keys then act on that row too.
	 */
	public void myonClick(View view){
		switch(view.getId()){
			case R.id.default_time:
				mRow=0;
				showHB();
				m_isRemote = true;
				break;
			case R.id.default_start:
				mRow=1;
				showHB();
				m_isRemote = true;
				break;
			case R.id.default_rotate:
				mRow=2;
				showHB();
				m_isRemote = true;
				break;
		}
	}
	//跳转到其他activity的方法
	private void startActivity() {
		// Opens the activity that Settings chooses from the stored selection, then finishes this
		// one.
		Intent intent = Settings.getActivityIntentByIdx(mContext);
		startActivity(intent);
		finish();
	}
}
