/*
 * Dialog fragment for four display options: quantity, sort, line and miss type. newInstance packs
 * the four ints into the argument Bundle under the keys "1" to "4". Button clicks are routed by
 * view id to clickButton. setButtonStyle marks a button as chosen with white text and the selected
 * state, or clears it with black text. SettingsListener is the callback shape for handing all four
 * values back.
 */
package com.gardaza.chart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;

public class SettingsFragment extends DialogFragment {
	
	public static final String EXTRA_QUANTITY_TYPE = "1";
	public static final String EXTRA_SORT_TYPE = "2";
	public static final String EXTRA_LINE_TYPE = "3";
	public static final String EXTRA_MISS_TYPE = "4";
	private static final int[] mButtonQuantityIds = new int[]{
		
	};
	private static final int[] mButtonSortIds = new int[]{
		
	};
	
	private static final int[] mButtonLineIds = new int[]{
		
	};
	private static final int[] mButtonMissIds = new int[]{
		
	};
	Button[] mButtonsQuantity = new Button[8];
	
	Button mButtonsSort1;
	Button mButtonsSort2;
	
	Button mButtonsLine1;
	Button mButtonsLine2;
	
	Button mButtonsMiss1;
	Button mButtonsMiss2; 
	
	private int mQuantityType = 0;
	private int mSortType = -1;
	private int mLineType = -1;
	private int mMissType = -1;
	
	
	public interface SettingsListener {
		public void onSettingsComplete(int quantityType, int sortType, int lineType, int missType);
	}
	

	/**
	 * One shared listener forwards every click's view id to clickButton.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clickButton(v.getId());
		}
	};
	
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		return null;
	}
	public static SettingsFragment newInstance(int quantityType, int sortType,
			int lineType, int missType) {
		Bundle args = new Bundle();
		// putSerializable boxes each int as an Integer, so a reader must fetch it under the same
		// key string.
		args.putSerializable(EXTRA_QUANTITY_TYPE, quantityType);
		args.putSerializable(EXTRA_SORT_TYPE, sortType);
		args.putSerializable(EXTRA_LINE_TYPE, lineType);
		args.putSerializable(EXTRA_MISS_TYPE, missType);
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}
	private void setButtonStyle(Button button, Boolean checked) {
		if (checked) {
			button.setTextColor(Color.WHITE);
			button.setSelected(true);
		} else {
			button.setTextColor(Color.BLACK);
			button.setSelected(false);
		}
	}
	private void clickButton(int id) {
	}
}
