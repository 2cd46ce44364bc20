/*
 * Base for list-based chart screens built on BaseNeedSocketActivity. It finds R.id.listview, and
 * in no-timeout mode 4 it saves the current page index plus one under "homes". D-pad up and down
 * scroll the list by one text row. loadLayoutSettings turns the page config into display flags and
 * reports whether the type or the count changed.
 */
package com.gardaza.tabhost;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

public abstract class BaseChartActivity extends BaseNeedSocketActivity {

	protected ListView mListView;
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListView = (ListView) findViewById(R.id.listview);
		// Keeping the list unfocusable lets D-pad keys reach onKeyDown below instead of moving a
		// list selection.
		mListView.setFocusable(false);
		
		//保存最后一个浏览的page
		if(Settings.getDefeatTm(mContext)==4){
			AndroidTools.setSharedPreferences(mContext,"config","homes",(getPageIndex() + 1) + "");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP: {
			mListView.smoothScrollBy(
					(int) Common.dip2px(mContext, Settings.TEXT_HEIGHT2) * -1,
					0);
		}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN: {
			mListView.smoothScrollBy(
					(int) Common.dip2px(mContext, Settings.TEXT_HEIGHT2), 0);
		}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	public Boolean loadLayoutSettings() {
		int _newpagenum = Settings
				.getPageConfig(mContext, getLayoutName(), 1);
		int _newmCount = Settings.getNoCt(mContext, getLayoutName());
		// Configs 1–3 copy their value into mNeedChangeThreeRed. Config 4 turns on both flags with
		// 0. Config 0 and all other values turn everything off.
		if (_newpagenum == 0) {
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		} else if (_newpagenum == 1) {
			mNeedChangeThreeRed = 1;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		} else if (_newpagenum == 2) {
			mNeedChangeThreeRed = 2;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		} else if (_newpagenum == 3) {
			mNeedChangeThreeRed = 3;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		} else if (_newpagenum == 4) {
			mNeedChangeThreeRed = 0;
			mNeedQuanJiQuanOu = true;
			mNeedShowSpecial = true;
		}
		else {
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}

		Boolean _needupdate;

		// The non-short-circuit | is true if either value differs. For example, stored type 2 with
		// count 10, given new values 2 and 12, yields true and stores both.
		_needupdate = ((_newpagenum == mSpecialNumType) == false)
				| (_newmCount == mCount) == false;

		if (_needupdate) {
			mSpecialNumType = _newpagenum;
			mCount = _newmCount;
		}

		return _needupdate;
	}

}
