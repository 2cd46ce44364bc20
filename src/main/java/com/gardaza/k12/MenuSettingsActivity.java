/*
 * Builds a settings screen whose rows are resized through Common, then sends clicks either to
 * other activities or to a full-screen choice dialog. The timing, rotation and layout rows record
 * which one holds focus in mNowFoucesed. Both the D-pad handler and showChildMenu branch on that
 * value, so focus must land on a row before its click or key press acts. Chosen values go through
 * Settings, both into its static fields (mDTm, mNum) and into storage. Rotation choices also
 * rewrite the "config" orientation preferences that showChildMenu reads, and onResume reloads both
 * values and refreshes their labels.
 */
package com.gardaza.k12;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

import java.util.Vector;

/**
 * Settings menu screen; its layout id comes from getLayoutId.
 */
@SuppressLint("InflateParams")
public class MenuSettingsActivity extends BaseTimeActivity {
	/**
	 * Labels for the timing option, indexed by Settings.mDTm, which the code keeps in 0..4 to
	 * match the five entries.
	 */
	private String timing[] = {"1分钟","5分钟","10分钟","15分钟","从不"} ;
	/**
	 * Labels for the rotation option, indexed by Settings.mNum, which the code keeps in 0..1.
	 */
	private String rota[] = {"0度","180度"} ;
	private String m_switch[] = {"是","否"} ;
	/**
	 * Labels for the two rows of the layout dialog in showChildMenu.
	 */
	private String hengshu[] = {"竖版","横版"} ;
	/**
	 * Set in init so the inner click listener can pass the activity to Settings.showChildMenu.
	 */
	private Activity   mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRotation();
		init();
	}
	/**
	 * Which option row last gained focus: 0 timing, 1 rotation, 2 layout, -1 any other row from
	 * the first id list. Rows in the bottom list have no focus listener, so focusing them leaves
	 * the previous value in place.
	 */
	private int mNowFoucesed = -1;
	private void init()
	{
		mActivity = this;
		// Rows whose heights are scaled and which get both the focus listener and the click
		// listener.
		int[] _idList_layout 	= new int[] {R.id.layDefeatPage,R.id.layDefeatTm,R.id.layScreenRote,R.id.layChangeHS,
				R.id.layoutButton3,R.id.layoutButton1,R.id.layoutButton2};
		int[] _idList_textView	= new int[] {R.id.txtTitle1,R.id.txtTitle2,R.id.txtTitle3,R.id.txtTitle4,
				R.id.txtTitle5,R.id.txtTitle6,R.id.txtTitle7,R.id.txtTitle8,R.id.txtTitle9};
		// These four views go into mVtTxtView in this order, so index 1 is the timing label and
		// index 2 the rotation label used by SetDefeatTm and SetRoute.
		int[] _idList_textView_ex	= new int[] {R.id.txtName,R.id.txtTm,R.id.txtRote,R.id.txtS};
		// Bottom rows only get the click listener, not the focus listener or height scaling.
		int[] _idList_bottom 	= new int[] {R.id.layResetDefeat,R.id.layChangeProvince,R.id.layHelp,
				R.id.layVersion,R.id.layResetData};
		LinearLayout 	_lay;
		TextView _txtView;
		for(int _i=0;_i<_idList_layout.length;_i++)
		{
			_lay = (LinearLayout) findViewById(_idList_layout[_i]); 
			// Replaces the XML height with Common's scaled value by editing the existing layout
			// params object.
			_lay.getLayoutParams().height = Common.changePx2PxHeight(_lay.getLayoutParams().height);
			_lay.setOnFocusChangeListener(new LayoutOnFocusChanageListener());  
			_lay.setOnClickListener(new FoucseOnClickListener());
		}
		
		for(int _i=0;_i<_idList_textView.length;_i++)
		{
			_txtView = (TextView) findViewById(_idList_textView[_i]);
			// getTextSize returns pixels, so the scaled size is set back in pixel units; the int
			// cast drops any fraction.
			_txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_txtView.getTextSize()));
		}
		for(int _i=0;_i<_idList_textView_ex.length;_i++)
		{
			_txtView = (TextView) findViewById(_idList_textView_ex[_i]);
			_txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_txtView.getTextSize()));
			mVtTxtView.add(_txtView);
		}
		for(int _i=0;_i<_idList_bottom.length;_i++)
		{
			_lay = (LinearLayout) findViewById(_idList_bottom[_i]); 
			_lay.setOnClickListener(new FoucseOnClickListener());
		}
	}
	private class LayoutOnFocusChanageListener implements OnFocusChangeListener
	{

		/**
		 * Only gaining focus updates mNowFoucesed; losing focus leaves it unchanged, so it keeps
		 * the last focused row.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus)
			{
				switch(v.getId())
				{
					case R.id.layDefeatTm:
						mNowFoucesed = 0;
						break;
					case R.id.layScreenRote:
						mNowFoucesed = 1;
						break;
					case R.id.layChangeHS:
						mNowFoucesed = 2;
						break;
					default:
						mNowFoucesed = -1;
						break;
				}
			}
		}
		
	}
	
	private class FoucseOnClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v) {
			// The three option rows all open the same dialog, which picks its content from
			// mNowFoucesed rather than from v.
			switch(v.getId()){
			case R.id.layDefeatPage:
				// Numbers passed to openSelectDefeatPage index its class list: 0 opens
				// DataTabActivity, 2 ResetInActivity, 4 MenuCheckVesion and 5 MenuHelpActivity.
				openSelectDefeatPage(0);
				break;
			case R.id.layDefeatTm:
				showChildMenu();
				break;
			case R.id.layScreenRote:
				showChildMenu();
				break;
			case R.id.layChangeHS:
				showChildMenu();
				break;
			case R.id.layResetDefeat:
				openSelectDefeatPage(2);
				break;
			case R.id.layHelp:
				openSelectDefeatPage(5);
				break;
			case R.id.layChangeProvince:
				Settings.showChildMenu(mActivity);
				break;
			case R.id.layVersion:
				openSelectDefeatPage(4);
				break;
			case R.id.layResetData:
			{	
				startActivity(new Intent(mContext, MenuExitActivity.class));
				break;
			}
			default:
				break;
			}
		}
		
	}
	/**
	 * Shows the label for timeInt, stores it in Settings both in memory and in storage, then calls
	 * resetChangeTm. timeInt must be within 0..4 or the label lookup throws.
	 */
	private void SetDefeatTm(int timeInt)
	{
		mVtTxtView.get(1).setText(timing[timeInt]);
		Settings.mDTm = timeInt;
		Settings.setDefeatTm(mContext, timeInt);
		resetChangeTm();
	}
	private void SetIsBootStart(int isBootStart)
	{
		mVtTxtView.get(1).setText(m_switch[isBootStart]);
		Settings.mIsBootStart = isBootStart;
		Settings.setIsBootStart(mContext, isBootStart);
	}
	/**
	 * rotaInt must be 0 or 1 to index rota.
	 */
	private void SetRoute(int rotaInt)
	{
		mVtTxtView.get(2).setText(rota[rotaInt]);
		Settings.mNum = rotaInt;
		Settings.setxuanz(mContext, rotaInt);
	}
	/**
	 * D-pad left and right step the focused option in place instead of opening the dialog: timing
	 * wraps through 0..4 and rotation through 0..1, while the layout row (2) has no key handling.
	 * The event is passed on to super afterwards in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(mNowFoucesed < 0)
			return super.onKeyDown(keyCode, event);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT: 
			{
				if(mNowFoucesed == 0)
				{
					Settings.mDTm --;
					// Wraps around, e.g. 0 minus one gives -1, which becomes 4, the last timing
					// entry.
					if(Settings.mDTm < 0) Settings.mDTm = 4;
					SetDefeatTm(Settings.mDTm);
				}
				else
				if(mNowFoucesed == 1)
				{
					Settings.mNum --;
					if(Settings.mNum < 0) Settings.mNum = 1;
					// Settings.mNum is already updated here, so setRevolve stores the new angle
					// before the label is refreshed.
					setRevolve();
					SetRoute(Settings.mNum);
				}
				break;
			}
		case KeyEvent.KEYCODE_DPAD_RIGHT: 	
			{
				if(mNowFoucesed == 0)
				{
					Settings.mDTm ++;
					if(Settings.mDTm > 4) Settings.mDTm = 0;
					SetDefeatTm(Settings.mDTm);
				}
				else
				if(mNowFoucesed == 1)
				{
					Settings.mNum ++;
					if(Settings.mNum > 1) Settings.mNum = 0;
					setRevolve();
					SetRoute(Settings.mNum);
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Builds the target list on each call; idx must be within 0..5 or get throws.
	 */
	private void openSelectDefeatPage(int idx)
	{
		Vector<Class<?> > _vt = new Vector<Class<?>>();
		_vt.add(DataTabActivity.class);
		_vt.add(MemuResetData.class);
		_vt.add(ResetInActivity.class);
		_vt.add(ResetInActivity.class);
		_vt.add(MenuCheckVesion.class);
		_vt.add(MenuHelpActivity.class);
		Intent intent = new Intent(this,_vt.get(idx));
		startActivity(intent);
	}
	/**
	 * Filled by init in the order of its fourth id list; field initializers run before onCreate,
	 * so it exists when init adds to it.
	 */
	private Vector<TextView> mVtTxtView = new Vector<TextView>();
	
	/**
	 * Inflates a fresh copy of the choice dialog each time, so text sizes are scaled from their
	 * XML values and never compound across openings. The five generic rows are filled from the
	 * array that matches mNowFoucesed, and rows past that array's length are hidden. When
	 * mNowFoucesed is -1 no branch runs and the rows stay as inflated.
	 */
	public void showChildMenu() {  
		LayoutInflater inflater=getLayoutInflater();
		// Read before the dialog is built; the landscape branch below depends on it.
		String type = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
		final View layout = inflater.inflate(R.layout.activity_pay, null);
		final Dialog builder = new Dialog(this,R.style.Dialog_Fullscreen);
		builder.setContentView(layout);
		builder.show();
		LinearLayout view3 = (LinearLayout) layout.findViewById(R.id.view3);
		view3.getLayoutParams().height = Common.changePx2Px(540);
		final LinearLayout view = (LinearLayout) layout.findViewById(R.id.view);
		if("landscape".equals(type))
		{
			// Rotate the dialog content and swap its width and height
			String mLandscape = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
			// Only the exact string "90" gives a 90 degree turn; any other stored value, including
			// none, gives 270. setRevolve stores "270" for mNum 0 and "90" otherwise.
			if("90".equals(mLandscape)){
				view.setRotation(90); 
			}else{
				view.setRotation(270);
			}

			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			sp_params.gravity=Gravity.CENTER;
			sp_params.width=mscreenHeight;
			sp_params.height=mScreenWidth;

			view.setLayoutParams(sp_params);
			// Recenters the swapped box: with mscreenHeight 1920 and mScreenWidth 1080 the view is
			// 1920 by 1080 and moves down (1920-1080)/2 = 420 px; int division drops any half
			// pixel.
			view.setTranslationY((mscreenHeight-mScreenWidth)/2); 
		}
		
		final Vector<LinearLayout> _vt = new Vector<LinearLayout>();
		_vt.add((LinearLayout)view.findViewById(R.id.r1));
		_vt.add((LinearLayout)view.findViewById(R.id.r2));
		_vt.add((LinearLayout)view.findViewById(R.id.r3));
		_vt.add((LinearLayout)view.findViewById(R.id.r4));
		_vt.add((LinearLayout)view.findViewById(R.id.r5));
		final Vector<TextView> _text = new Vector<TextView>();
		_text.add((TextView)view.findViewById(R.id.t1));
		_text.add((TextView)view.findViewById(R.id.t2));
		_text.add((TextView)view.findViewById(R.id.t3));
		_text.add((TextView)view.findViewById(R.id.t4));  
		_text.add((TextView)view.findViewById(R.id.t5));
		for(int _i=0;_i<_text.size();_i++)
		{
			_text.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.changePx2Px((int)_text.get(_i).getTextSize()));
		}
		final Vector<ImageView> _img = new Vector<ImageView>();
		_img.add((ImageView)view.findViewById(R.id.v1));
		_img.add((ImageView)view.findViewById(R.id.v2));
		_img.add((ImageView)view.findViewById(R.id.v3));
		_img.add((ImageView)view.findViewById(R.id.v4));
		_img.add((ImageView)view.findViewById(R.id.v5));

		if(mNowFoucesed == 0)
		{
			// Timing has five entries, so all five rows stay visible in this branch.
			for(int _i=0;_i<=4;_i++)
			{
				if(_i < timing.length )
				{
					if(_i == Settings.mDTm)
					{
						_img.get(_i).setImageResource(R.drawable.radio3);
						// The row matching the stored value starts marked and focused.
						_vt.get(_i).requestFocus(_i);
					}
					_text.get(_i).setText(timing[_i]);
					final int _tmpInt = _i;
					_vt.get(_i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SetDefeatTm(_tmpInt);
							
							// Clears every radio before marking the chosen row, since the marked
							// row may differ from the one marked when the dialog opened.
							_img.get(0).setImageResource(R.drawable.radio2); 
							_img.get(1).setImageResource(R.drawable.radio2); 
							_img.get(2).setImageResource(R.drawable.radio2); 
							_img.get(3).setImageResource(R.drawable.radio2); 
							_img.get(4).setImageResource(R.drawable.radio2); 
							_img.get(_tmpInt).setImageResource(R.drawable.radio3);
							// The dialog closes half a second after the click, so the new mark is
							// briefly visible.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									builder.dismiss();
								}
							}, 500);
							
						}
					});
				} 
				else
				{
					_vt.get(_i).setVisibility(View.GONE);
				}
			}
		}
		else
		if(mNowFoucesed == 1)
		{
			for(int _i=0;_i<=4;_i++)
			{
				// Rotation has two entries, so rows 2 to 4 are hidden.
				if(_i < rota.length )
				{
					if(_i == Settings.mNum)
					{
						_img.get(_i).setImageResource(R.drawable.radio3); 
						_vt.get(_i).requestFocus();
					}
					_text.get(_i).setText(rota[_i]);
					final int _tmpInt = _i;
					_vt.get(_i).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// SetRoute must run first: it stores Settings.mNum, which setRevolve
							// then reads to choose the stored angle.
							SetRoute(_tmpInt);
							setRevolve();
							_img.get(0).setImageResource(R.drawable.radio2);
							_img.get(1).setImageResource(R.drawable.radio2); 
							_img.get(2).setImageResource(R.drawable.radio2); 
							_img.get(3).setImageResource(R.drawable.radio2); 
							_img.get(4).setImageResource(R.drawable.radio2); 
							_img.get(_tmpInt).setImageResource(R.drawable.radio3);
							new Handler().postDelayed(new Runnable() {
								public void run() {
									builder.dismiss();
								}
							}, 500);
						}
					});
				} 
				else
				{
					_vt.get(_i).setVisibility(View.GONE);
				}
			}
		} else if (mNowFoucesed == 2) {
			for (int _i = 0; _i <= 4; _i++) {
				if (_i < hengshu.length) {

					// Every pass re-marks and refocuses row 0 whatever is stored, and only row 1
					// gets a click listener, so clicking row 0 changes nothing.
					_img.get(0).setImageResource(R.drawable.radio3);
					_vt.get(0).requestFocus(0);

					_text.get(_i).setText(hengshu[_i]);
					_vt.get(1).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							_img.get(0).setImageResource(R.drawable.radio2); 
							_img.get(1).setImageResource(R.drawable.radio2);
							_img.get(2).setImageResource(R.drawable.radio2); 
							_img.get(3).setImageResource(R.drawable.radio2);
							_img.get(4).setImageResource(R.drawable.radio2);
							_img.get(1).setImageResource(R.drawable.radio3);

							new Handler().postDelayed(new Runnable() {
								public void run() {
									// After the delay the dialog closes, "ban" is stored as "1"
									// under "config" and Common.reset is called with this
									// activity; MenuUpdateVip reads "1" to choose activity_d_ex.
									builder.dismiss();
									AndroidTools.setSharedPreferences(mContext,
											"config", "ban", "1");
									Common.reset(MenuSettingsActivity.this);
								}
							}, 500);
						}
					});
				} else {
					_vt.get(_i).setVisibility(View.GONE);
				}
			}
		}
    }

	@Override
	protected void onResume() {
		super.onResume();
		setRotation();
		// Reloads both values from storage and rewrites the labels; SetRoute and SetDefeatTm store
		// the values again on the way, and SetDefeatTm also calls resetChangeTm on every resume.
		Settings.mDTm = Settings.getDefeatTm(mContext);
		Settings.mNum = Settings.getxuanz(mContext);
		// Rewrites the orientation preferences from the reloaded mNum before the label update.
		setRevolve();
		SetRoute(Settings.mNum);
		SetDefeatTm(Settings.mDTm);
		setDefeatPageName();
	}
	private void setDefeatPageName()
	{
		// The stored page index selects the name that Settings.getPageName supplies for txtName.
		int _idx = Settings.getDefeatPageIdx(mContext);
		TextView _t = (TextView)findViewById(R.id.txtName); 
		_t.setText(Settings.getPageName(_idx,false));
	}
	/**
	 * Both branches store Orientation as "landscape"; only the angle differs, "270" for mNum 0 and
	 * "90" for any other value, and each then calls setRotation.
	 */
	public void setRevolve()     
	{
		if(Settings.mNum == 0)
		{
			AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
			AndroidTools.setSharedPreferences(mContext, "config", "landscape", "270");  
			setRotation();
		}
		else
		{
			AndroidTools.setSharedPreferences(mContext, "config", "Orientation", "landscape");
			AndroidTools.setSharedPreferences(mContext, "config", "landscape", "90");  
			setRotation();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	};
}
