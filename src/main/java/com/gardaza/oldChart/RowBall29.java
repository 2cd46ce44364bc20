/*
 * Draws one chart row of three numbers, each as a filled circle in the column that matches its
 * value, with the number written in white at the circle's centre. setNumbers stores the values,
 * and onDraw draws nothing until all three are nonzero. Each value is then paired by position with
 * its own circle paint.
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

public class RowBall29 extends View {
	private float mMarginLeft = 0f;
	private float mCellWidth, mCellHeight;
	private int mCurrentNumber1 = 0, mCurrentNumber2 = 0, mCurrentNumber3 = 0;
	private Paint mPaint, mPaint2, mPaint3;
	private final static float CELL_Height = 25.0f;
	private String mNumberString1, mNumberString2, mNumberString3;
	private Paint mTextPaint, mTextPaint2;

	public RowBall29(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Cell size and margin are both multiples of one unit, (Settings.screenHeight - 6) / 142,
		// so cells are square. For a screenHeight of 716 the unit is 5, each cell is 25 and the
		// margin is 30.
		float _temp = (Settings.screenHeight - 6) / 142.0f;

		mCellWidth = 5 * _temp;

		mCellHeight = mCellWidth;

		mMarginLeft = 6 * _temp;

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

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 18));

		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.WHITE);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 16));
	}

	public void setNumbers(int currentNumber1, int currentNumber2, int currentNumber3) {
		mCurrentNumber1 = currentNumber1;
		mCurrentNumber2 = currentNumber2;
		mCurrentNumber3 = currentNumber3;

		mNumberString1 = "" + mCurrentNumber1;
		mNumberString2 = "" + mCurrentNumber2;
		mNumberString3 = "" + mCurrentNumber3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Any zero, including the initial values before setNumbers is called, leaves the row
		// empty.
		if (mCurrentNumber1 == 0 || mCurrentNumber2 == 0 || mCurrentNumber3 == 0) {
			return;
		}
		long x, y;

		// The radius is based on the smaller cell side, which here equals both sides because width
		// and height are set the same.
		int _circleR = (int) mCellHeight;
		if (mCellHeight > mCellWidth)
			_circleR = (int) mCellWidth;

		int[] _numList = new int[] { mCurrentNumber1, mCurrentNumber2, mCurrentNumber3 };
		// Order matters: the first value is drawn with mPaint, the second with mPaint2 and the
		// third with mPaint3.
		Paint[] _paintList = new Paint[] { mPaint, mPaint2, mPaint3 };

		for (int i = 0; i < _numList.length; i++) {
			// With the 716 example, value 3 centres at 30 + 2.5 × 25 = 92.5, which rounds to 93,
			// and the circle radius is 0.48 × 25 = 12 after rounding.
			x = Math.round(mMarginLeft + (_numList[i] - 0.5) * mCellWidth);
			y = Math.round(0.5 * mCellHeight);

			canvas.drawCircle(x, y, Math.round(0.48 * _circleR), _paintList[i]);
			Paint.FontMetrics _sF = mTextPaint2.getFontMetrics();
			float _textWidth = mTextPaint2.measureText("" + _numList[i]);
			float _height = 0;
			// vertically center the text baseline in the cell
			_height = mCellHeight / 2f - _sF.descent + (_sF.descent - _sF.ascent) / 2f;

			// Subtracting half the measured width centres the text horizontally on the circle's x.
			// The baseline computed above adds half the glyph height (descent minus the negative
			// ascent) and removes the descent, so the glyphs straddle the middle of the cell.
			canvas.drawText("" + _numList[i], Math.round(mMarginLeft + (_numList[i] - 0.5) * mCellWidth - _textWidth / 2), Math.round(_height),
					mTextPaint2);
		}
	}

}
