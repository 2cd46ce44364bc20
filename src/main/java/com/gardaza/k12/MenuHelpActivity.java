/*
 * Help screen that rescales its text sizes, title widths, row heights and margins through
 * Common.changePx2Px, and fills its last text view with the first part of the disclaimer from
 * Settings. It registers itself in Settings._vtActivity so the exit screen can finish it.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseActivity;

import java.util.Vector;

public class MenuHelpActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Vector<TextView> mVt = new Vector<TextView>();
		mVt.add((TextView)findViewById(R.id.txtAdpt1));
		mVt.add((TextView)findViewById(R.id.txtAdpt2));
		mVt.add((TextView)findViewById(R.id.txtAdpt3));
		mVt.add((TextView)findViewById(R.id.txtAdpt4));
		mVt.add((TextView)findViewById(R.id.txtAdpt5));
		mVt.add((TextView)findViewById(R.id.txtAdpt6));
		mVt.add((TextView)findViewById(R.id.txtAdpt7));
		mVt.add((TextView)findViewById(R.id.txtAdpt10));
		mVt.add((TextView)findViewById(R.id.txtAdpt11));
		mVt.add((TextView)findViewById(R.id.txtAdpt12));
		mVt.add((TextView)findViewById(R.id.txtAdpt13));
		mVt.add((TextView)findViewById(R.id.txtAdpt14));
		mVt.add((TextView)findViewById(R.id.txtAdpt15));
		mVt.add((TextView)findViewById(R.id.txtAdpt24));
		mVt.add((TextView)findViewById(R.id.txtAdpt25));
		mVt.add((TextView)findViewById(R.id.txtAdpt26));
		mVt.add((TextView)findViewById(R.id.txtAdpt27));
		mVt.add((TextView)findViewById(R.id.txtAdapt111));
		// the last text view shows the first part of the disclaimer
		String[] _DisclaimerList = Settings.mDisclaimer.split("#");
		mVt.get((mVt.size()-1)).setText(_DisclaimerList[0]);
		for(int _i = 0; _i < mVt.size(); _i++){
			// getTextSize returns pixels, which are truncated to int before conversion;
			// COMPLEX_UNIT_PX stops the converted value from being scaled again.
			mVt.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mVt.get(_i).getTextSize()));
		}
		
		Vector<TextView> mVt1 = new Vector<TextView>();
		mVt1.add((TextView)findViewById(R.id.txtTitle1));
		mVt1.add((TextView)findViewById(R.id.txtTitle2));
		mVt1.add((TextView)findViewById(R.id.txtTitle3));
		mVt1.add((TextView)findViewById(R.id.txtTitle8));
		mVt1.add((TextView)findViewById(R.id.txtTitle9));
		for(int _i = 0; _i < mVt1.size(); _i++){
			mVt1.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, Common.changePx2Px((int)mVt1.get(_i).getTextSize()));
			// Layout params are changed in place; because this runs in onCreate, before the first
			// layout pass, the new width is used without a requestLayout.
			mVt1.get(_i).getLayoutParams().width = Common.changePx2Px(mVt1.get(_i).getLayoutParams().width);
			// Drops the extra top and bottom font padding so each title's height is close to its
			// text alone.
			mVt1.get(_i).setIncludeFontPadding(false);
		}
		Vector<LinearLayout> mVt2 = new Vector<LinearLayout>();
		mVt2.add((LinearLayout)findViewById(R.id.layHeight1));
		mVt2.add((LinearLayout)findViewById(R.id.layHeight2));
		mVt2.add((LinearLayout)findViewById(R.id.layHeight3));
		mVt2.add((LinearLayout)findViewById(R.id.layHeight8));
		mVt2.add((LinearLayout)findViewById(R.id.layHeight9));
		for(int _i = 0; _i < mVt2.size(); _i++){
			mVt2.get(_i).getLayoutParams().height = Common.changePx2Px(mVt2.get(_i).getLayoutParams().height);
		}
		Vector<LinearLayout> mVt3 = new Vector<LinearLayout>();
		mVt3.add((LinearLayout)findViewById(R.id.txtLay1));
		mVt3.add((LinearLayout)findViewById(R.id.txtLay2));
		mVt3.add((LinearLayout)findViewById(R.id.txtLay3));
		mVt3.add((LinearLayout)findViewById(R.id.txtLay8));
		mVt3.add((LinearLayout)findViewById(R.id.txtLay9));
		for(int _i = 0; _i < mVt3.size(); _i++){
			LinearLayout.LayoutParams _lp = (LinearLayout.LayoutParams)mVt3.get(_i).getLayoutParams();
			// Each text row gets a 60 px left margin converted like the sizes; the cast requires
			// each row's parent to be a LinearLayout.
			_lp.setMargins(Common.changePx2Px(60), 0, 0, 0);
		}
		
		Settings._vtActivity.add(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_help;
	}
	@Override
	protected String getLayoutName() {
		return null;
	}
	
	
}
