/*
 * Draws three numbered circles in one row, each circle centered on the column that matches its
 * number, with the number written in its middle. setNumbers stores the numbers and a style flag;
 * onDraw reads them, sets the three circle paints and the text color from that flag, then places
 * every circle and label from the cell grid fixed in the constructor. Circle colors follow the
 * slot order, so the first, second and third numbers always use mPaint, mPaint2 and mPaint3.
 */
package com.gardaza.oldChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseNeedSocketActivity;

public class Rowk12Old1Ball1 extends View {

	private float mCellHeight;

	private float mCellWidth;

	private float mMarginLeft = 0;
	private Paint mPaint;
	private Paint mPaint2;
	private Paint mPaint3;
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;

	/**
	 * Style flag from setNumbers: 0 and 1 select preset circle colors with white text, and any
	 * other value selects one shared circle color with black text.
	 */
	private int old = 0;

	private Paint mTextPaint;
	private Paint mTextPaint2;

	public Rowk12Old1Ball1(Context context, AttributeSet attrs) {
		super(context, attrs);
		// One grid unit is (Settings.screenHeight - 6) / 150; a column is 5 units and the margin
		// 6. Example: 756 gives 5, so columns are 25 wide, starting at 30.
		float quarter_width = (Settings.screenHeight - 6) / 150F;
		if (Settings.TEXT_HEIGHT2 < quarter_width * 5) {
			mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
		} else {
			mCellHeight = quarter_width * 5;
		}
		mCellWidth = quarter_width * 5;
		mMarginLeft = quarter_width * 6;
		// Paint
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#990000"));
		mPaint.setStrokeWidth(1);

		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStyle(Paint.Style.FILL);
		mPaint2.setColor(Color.parseColor("#333366"));
		mPaint2.setStrokeWidth(1);

		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setColor(Color.parseColor("#268859"));
		mPaint3.setStrokeWidth(1);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint
				.setTextSize(BaseNeedSocketActivity.getmNormalTxtSize() * 1.4f);

		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.WHITE);
		mTextPaint2.setTextSize(BaseNeedSocketActivity.getmNormalTxtSize()
				* 0.9f * 1.4f);

	}

	public void setNumbers(int currentNumber1, int currentNumbe2,
			int currentNumber3, int oldFlag) {
		// A call with flag 2 is ignored entirely, keeping the previous numbers and flag.
		if (oldFlag != 2) {
			mCurrentNumber1 = currentNumber1;
			mCurrentNumber2 = currentNumbe2;
			mCurrentNumber3 = currentNumber3;
			old = oldFlag;
		}

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mCurrentNumber1 != 0 && mCurrentNumber2 != 0
				&& mCurrentNumber3 != 0) {
			// 圆的直径

			int ciecleW = (int)mCellHeight;
			if (mCellHeight > mCellWidth) {
				ciecleW = (int) mCellWidth;
			}
			int nums[] = { mCurrentNumber1, mCurrentNumber2, mCurrentNumber3 };
			// Colors are set again on every draw because each branch overwrites the shared paints.
			if (old == 0) {
				mPaint.setColor(Color.parseColor("#990000"));
				mPaint2.setColor(Color.parseColor("#333366"));
				mPaint3.setColor(Color.parseColor("#268859"));
			} else if (old == 1) {
				mPaint.setColor(Color.parseColor("#333366"));
				mPaint2.setColor(Color.parseColor("#333366"));
				mPaint3.setColor(Color.parseColor("#333366"));
			} else {
				mPaint.setColor(Color.parseColor("#00000000"));
				mPaint2.setColor(Color.parseColor("#00000000"));
				mPaint3.setColor(Color.parseColor("#00000000"));
			}

			Paint[] paints = { mPaint, mPaint2, mPaint3 };

			Paint.FontMetrics sF = mTextPaint.getFontMetrics();

			int heightC = (int) Math.ceil(sF.descent - sF.top);

			for (int i = 0; i < nums.length; i++) {

				// Center of column n. Example: margin 30, width 25, n = 3 gives 30 + 62.5 = 92.5,
				// rounded to 93.
				long x = Math.round(mMarginLeft
						+ (nums[i] - 0.5) * mCellWidth);

				long y = Math.round(0.5 * mCellHeight);
				canvas.drawCircle(x, y, Math.round(0.5 * ciecleW), paints[i]);

				// Numbers of two or more digits use the 0.9-scaled paint; half the width is
				// subtracted to center the label.
				float textWidth2 = (nums[i] < 10 ? mTextPaint : mTextPaint2).measureText(nums[i] + "");
				boolean whiteText = (old == 0);
				whiteText |= (old == 1);
				if (whiteText) {
					mTextPaint.setColor(Color.WHITE);
					mTextPaint2.setColor(Color.WHITE);
				} else {
					mTextPaint.setColor(Color.BLACK);
					mTextPaint2.setColor(Color.BLACK);
				}
				if (nums[i] < 10) {
					// heightC / 2 is integer division before the 0.6 scale: heightC 31 gives 15,
					// so the baseline lies 9 below the center.
					canvas.drawText(nums[i] + "", mMarginLeft
							+ (nums[i] - 0.5f) * mCellWidth - textWidth2 / 2,
							y + heightC / 2 * 0.6f, mTextPaint);
				} else {

					canvas.drawText(nums[i] + "", mMarginLeft
							+ (nums[i] - 0.5f) * mCellWidth - textWidth2 / 2,
							y + heightC / 2 * 0.6f, mTextPaint2);
				}

			}
		}
	}

}
