/*
 * Draws one chart row in which five numbers appear as text, each placed in the column that matches
 * its value. setNumbers stores the five values and a period but does not request a redraw, so a
 * new draw pass is needed before new values show. onDraw draws nothing while any of the five is
 * still zero. Otherwise it adds a rule across the top edge when the period is 1 or less, then
 * writes each number at its column. Values above 9 use the slightly larger text paint and start
 * further left so that two digits fit.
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

public class RowBall27 extends View {
	private Context mContext;
	private float mMarginLeft = 0f;
	private float mCellWidth, mCellHeight;
	private int mCurrentNumber1 = 0, mCurrentNumber2 = 0, mCurrentNumber3 = 0, mCurrentNumber4 = 0, mCurrentNumber5 = 0;
	private Paint mPaint, mPaint2;
	private final static float CELL_Height = 15.0f;
	private int mPeriod;
	private Paint mTextPaint, mTextPaint2;

	public RowBall27(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// The value from Common.getHeightDip, less 30.5, is split into 180 units, and each cell
		// takes 6 of them, so 30 cells fill that span. For a result of 390.5 the unit is 2 and a
		// cell is 12 before it passes through Common.dip2px.
		float _temp = (Common.getHeightDip(context) - 30.5f) / 180.0f;
		mCellWidth = Common.dip2px(context, _temp * 6);
		// Row height comes from the same Settings.TEXT_HEIGHT2 value that sets the text size
		// below, so row height and text size change together.
		mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
		mMarginLeft = Common.dip2px(context, 30.1f);
	
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#990000"));
		mPaint.setStrokeWidth(1f);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.parseColor("#6D0066"));
		mTextPaint.setTextSize(Settings.TEXT_HEIGHT2);

		mTextPaint2 = new Paint();
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.parseColor("#6D0066"));
		// This paint is used only for values above 9, at 1.1 times the normal text size.
		mTextPaint2.setTextSize(Settings.TEXT_HEIGHT2 * 1.1f);

		// mPaint2 draws the top rule in onDraw.
		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStyle(Paint.Style.FILL);
		mPaint2.setColor(Color.parseColor("#FF0033"));
		mPaint2.setStrokeWidth(1f);
	}

	/**
	 * Values are expected from 1 upward, because onDraw treats 0 as not yet set. The period only
	 * decides whether the top rule is drawn.
	 */
	public void setNumbers(int currentNumber1, int currentNumber2, int currentNumber3, int currentNumber4,
			int currentNumber5, int period) {
		mPeriod = period;
		mCurrentNumber1 = currentNumber1;
		mCurrentNumber2 = currentNumber2;
		mCurrentNumber3 = currentNumber3;
		mCurrentNumber4 = currentNumber4;
		mCurrentNumber5 = currentNumber5;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// All five numbers must be set. A single zero, including the initial state before
		// setNumbers is called, leaves the row blank.
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0 || mCurrentNumber4 == 0
				|| mCurrentNumber5 == 0) {
			return;
		}

		// The rule runs from x 0 to the converted screen-height value at y 0, so it marks the top
		// edge of this row, and only for a period of 1 or lower.
		if (mPeriod <= 1) {
			canvas.drawLine(0, 0, Common.dip2px(mContext, Common.getHeightDip(mContext)), 0, mPaint2);
		}
		long x, y;
		x = Math.round(mMarginLeft + (mCurrentNumber1 - 0.5) * mCellWidth);
		y = Math.round(0.5 * mCellHeight);

		// Column n spans from mMarginLeft + (n - 1) cell widths to mMarginLeft + n cell widths.
		// The text starts at an offset inside that column, minus a fixed 8 passed through dip2px.
		// For 5 the start is mMarginLeft + 4.58 widths; for 12 it is mMarginLeft + 11.45 widths,
		// which moves two-digit text further left. The baseline sits at 0.45 of the row height.
		if (mCurrentNumber1 > 9)
			canvas.drawText("" + mCurrentNumber1,
					Math.round(mMarginLeft + (mCurrentNumber1 - 0.55) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint2);
		else if (mCurrentNumber1 == 1) {
			canvas.drawText("" + mCurrentNumber1,
					Math.round(mMarginLeft + (mCurrentNumber1 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		} else {
			canvas.drawText("" + mCurrentNumber1,
					Math.round(mMarginLeft + (mCurrentNumber1 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		}

		// The second to fifth numbers repeat the first number's placement and paint choice, each
		// at its own column.
		x = Math.round(mMarginLeft + (mCurrentNumber2 - 0.5) * mCellWidth);
		if (mCurrentNumber2 > 9)
			canvas.drawText("" + mCurrentNumber2,
					Math.round(mMarginLeft + (mCurrentNumber2 - 0.55) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint2);
		else if (mCurrentNumber2 == 1) {
			canvas.drawText("" + mCurrentNumber2,
					Math.round(mMarginLeft + (mCurrentNumber2 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		} else {
			canvas.drawText("" + mCurrentNumber2,
					Math.round(mMarginLeft + (mCurrentNumber2 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		}

		x = Math.round(mMarginLeft + (mCurrentNumber3 - 0.5) * mCellWidth);

		if (mCurrentNumber3 > 9)
			canvas.drawText("" + mCurrentNumber3,
					Math.round(mMarginLeft + (mCurrentNumber3 - 0.55) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint2);
		else if (mCurrentNumber3 == 1) {
			canvas.drawText("" + mCurrentNumber3,
					Math.round(mMarginLeft + (mCurrentNumber3 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		} else {
			canvas.drawText("" + mCurrentNumber3,
					Math.round(mMarginLeft + (mCurrentNumber3 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		}

		x = Math.round(mMarginLeft + (mCurrentNumber4 - 0.5) * mCellWidth);

		if (mCurrentNumber4 > 9)
			canvas.drawText("" + mCurrentNumber4,
					Math.round(mMarginLeft + (mCurrentNumber4 - 0.55) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint2);
		else if (mCurrentNumber4 == 1) {
			canvas.drawText("" + mCurrentNumber4,
					Math.round(mMarginLeft + (mCurrentNumber4 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		} else {
			canvas.drawText("" + mCurrentNumber4,
					Math.round(mMarginLeft + (mCurrentNumber4 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		}

		x = Math.round(mMarginLeft + (mCurrentNumber5 - 0.5) * mCellWidth);

		if (mCurrentNumber5 > 9)
			canvas.drawText("" + mCurrentNumber5,
					Math.round(mMarginLeft + (mCurrentNumber5 - 0.55) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint2);
		else if (mCurrentNumber5 == 1) {
			canvas.drawText("" + mCurrentNumber5,
					Math.round(mMarginLeft + (mCurrentNumber5 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		} else {
			canvas.drawText("" + mCurrentNumber5,
					Math.round(mMarginLeft + (mCurrentNumber5 - 0.42) * mCellWidth
							- Common.dip2px(getContext(), 8.0f)),
					Math.round(0.45 * mCellHeight), mTextPaint);
		}
	}
}
