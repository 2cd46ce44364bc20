/*
 * Screen of 26 buttons, one per lottery type, where button index i stands for type i + 2. On open
 * it marks the button for the stored type and scales button heights and five labels to the screen
 * height. Choosing a button whose type differs from the stored one saves the new type in Settings
 * and calls Common.reset.
 */
package com.gardaza.k12;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseTimeActivity;

import java.util.Vector;

public class MenuChooseProvince extends BaseTimeActivity {

	private static final int BUTTON_COUNT = 26;

	private Button[] mButtons = new Button[BUTTON_COUNT];
	/**
	 * Index of the selected button; -1 until one is chosen.
	 */
	private int mCurrentButtonId = -1;

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			clickButton((Integer) v.getTag());
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mButtons[0] = (Button) findViewById(R.id.btn_01);
		mButtons[1] = (Button) findViewById(R.id.btn_02);
		mButtons[2] = (Button) findViewById(R.id.btn_03);
		mButtons[3] = (Button) findViewById(R.id.btn_04);
		mButtons[4] = (Button) findViewById(R.id.btn_05);
		mButtons[5] = (Button) findViewById(R.id.btn_06);
		mButtons[6] = (Button) findViewById(R.id.btn_07);
		mButtons[7] = (Button) findViewById(R.id.btn_08);
		mButtons[8] = (Button) findViewById(R.id.btn_09);
		mButtons[9] = (Button) findViewById(R.id.btn_10);
		mButtons[10] = (Button) findViewById(R.id.btn_11);
		mButtons[11] = (Button) findViewById(R.id.btn_12);
		mButtons[12] = (Button) findViewById(R.id.btn_13);
		mButtons[13] = (Button) findViewById(R.id.btn_14);
		mButtons[14] = (Button) findViewById(R.id.btn_15);
		mButtons[15] = (Button) findViewById(R.id.btn_16);
		mButtons[16] = (Button) findViewById(R.id.btn_17);
		mButtons[17] = (Button) findViewById(R.id.btn_18);
		mButtons[18] = (Button) findViewById(R.id.btn_19);
		mButtons[19] = (Button) findViewById(R.id.btn_20);
		mButtons[20] = (Button) findViewById(R.id.btn_21);
		mButtons[21] = (Button) findViewById(R.id.btn_22);
		mButtons[22] = (Button) findViewById(R.id.btn_23);
		mButtons[23] = (Button) findViewById(R.id.btn_24);
		mButtons[24] = (Button) findViewById(R.id.btn_25);
		mButtons[25] = (Button) findViewById(R.id.btn_26);

		// button index = lottery type - 2
		int lotteryType = Settings.get().getLotteryType();
		// Type 0 means none is stored, so nothing is selected; type 5, for example, selects and
		// focuses button 3. Because that button maps back to the stored type, this call triggers
		// no reset.
		if (lotteryType != 0) {
			int currentButtonId = lotteryType - 2;
			clickButton(currentButtonId);
			mButtons[currentButtonId].requestFocus();
		}
		// Buttons are 130 px tall on a 1080 px high screen and scale linearly, so a 720 px screen
		// gives 86 px after truncation.
		int _px = (int) (mscreenHeight / 1080.0f * 130.0f);
		for (int i = 0; i < BUTTON_COUNT; ++i) {
			// The tag carries the index that the shared listener passes to clickButton.
			mButtons[i].setTag(i);
			mButtons[i].setOnClickListener(mClickListener);

			ViewGroup.LayoutParams lp = mButtons[i].getLayoutParams();
			lp.height = _px;
		}
		
		Vector<TextView> _vt = new Vector<TextView>();
		_vt.add((TextView)findViewById(R.id.txt1));
		_vt.add((TextView)findViewById(R.id.txt2));
		_vt.add((TextView)findViewById(R.id.txt3));
		_vt.add((TextView)findViewById(R.id.txt4));
		_vt.add((TextView)findViewById(R.id.txt5));
		
		// scale text sizes designed for a 1080px high screen
		for(int _i = 0; _i < _vt.size(); _i++){
			// Example: a 36 px label on a 720 px high screen becomes 24 px.
			int _txtSize = (int)_vt.get(_i).getTextSize();
			_vt.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, mscreenHeight*_txtSize/1080.0f);
		}
	}

	private void clickButton(int buttonId) {
		Log.d("LotteryList", "click " + buttonId);

		mCurrentButtonId = buttonId;
		for (int i = 0; i < BUTTON_COUNT; ++i) {
			if (buttonId == i) {
				setButtonStyle(mButtons[i], true);
			} else {
				setButtonStyle(mButtons[i], false);
			}
		}

		// A -1 argument selects no button but still falls back to index 0, which is type 2.
		if (mCurrentButtonId == -1)
			mCurrentButtonId = 0;

		// Only a change of type is saved and followed by a reset; clicking the current button
		// again does nothing further.
		if (mCurrentButtonId + 2 != Settings.get().getLotteryType()) {
			Settings.get().setLotteryType(mCurrentButtonId + 2, this);
			Common.reset(this);
		}

	}

	private void setButtonStyle(Button button, Boolean checked) {
		if (checked) {
			button.setSelected(true);
		} else {
			button.setSelected(false);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_c;
	}

}
