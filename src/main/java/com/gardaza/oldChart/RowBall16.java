/*
 * Draws one chart row: the cell that matches the row's number gets a numbered ball bitmap, and
 * optional lines join its centre to the matching cells of the rows above and below. The
 * constructor fixes the cell geometry once from the screen width. setNumbers stores the row's
 * values and calls invalidate, and onDraw reads only those fields, so nothing appears until
 * setNumbers has been given a non-zero current number.
 */
package com.gardaza.oldChart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.k12.R;
import com.gardaza.others.Common;

/**
 * Drawing allocations are accepted here because onDraw decodes the ball bitmap again on every
 * pass.
 */
@SuppressLint("DrawAllocation")
public class RowBall16 extends View {
	private static final float CELL_Height = 25;

	private float mMarginLeft = 0;
	/**
	 * Pixel sizes of one column cell, set once in the constructor and not recomputed when the view
	 * is resized.
	 */
	private float mCellWidth, mCellHeight;
	private int mCurrentNumber = 0;
	private int mPreviousNumber = 0;
	private int mNextNumber = 0;
	private String mNumberString;
	private boolean mShowLine;
	private Paint mTextPaint;
	private Paint mPaint;
	

	public RowBall16(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The screen width minus a 30.5 dp allowance is split into 226 equal units; a 360 dp wide
		// screen gives (360 - 30.5) / 226 ≈ 1.458 dp per unit.
		float cell_width = (Common.getWidthDip(context) - 30.5F) / 226.0F;// 每小格的宽度
		// One column is three units wide, about 4.37 dp on a 360 dp screen, converted to pixels.
		mCellWidth = Common.dip2px(context, 3.0F * cell_width);
		mCellHeight = Common.dip2px(context, CELL_Height);
		// This block starts after a 30 dp left column plus 105 units (35 cells of three units);
		// with 1.458 dp units that is 30 + 153.1 + 0.3 ≈ 183.4 dp.
		mMarginLeft = Common.dip2px(context, 30.0F + 105.0F * cell_width + 0.3F);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#89643a"));
		mPaint.setStrokeWidth(1);

		mTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);

		mTextPaint.setTextSize(Common.dip2px(getContext(), 13));

	}

	// 对外，设置值，并重绘
	public void setNumbers(int currentNumber, int previousNumber, int nextNumber, boolean showLine) {
		this.mCurrentNumber = currentNumber;
		this.mPreviousNumber = previousNumber;
		this.mNextNumber = nextNumber;
		// The current number is used as an index into Common.NUMBER_STRING, so it must be a valid
		// index there; the resulting string picks the bitmap in onDraw.
		this.mNumberString = Common.NUMBER_STRING[mCurrentNumber];
		this.mShowLine = showLine;

		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Zero means the row has no number: no bitmap and no lines are drawn, and mNumberString is
		// not read.
		if (mCurrentNumber != 0) {
			// 起始点
			long pointFromX = Math.round(mMarginLeft + (mCurrentNumber - 0.5) * mCellWidth);
			// The start point is the centre of the current cell; a 100 px margin, 10 px cells and
			// number 3 give x = 125, and a 50 px row gives y = 25.
			long pointFromY = Math.round(0.5 * mCellHeight);

			// 画图标
			long bitmapX = Math.round(mMarginLeft + (mCurrentNumber - 1) * mCellWidth);
			// The bitmap's left edge is the cell's left edge, margin + (number - 1) × cell width,
			// which is 120 in the same example, and its top is the view's top.
			long bitmapY = 0;
			// Only the strings "1" to "12" match a bitmap; any other value draws no ball, but the
			// lines below are still drawn.
			if ("1".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num1), bitmapX, bitmapY, mPaint);
			} else if ("2".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num2), bitmapX, bitmapY, mPaint);
			} else if ("3".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num3), bitmapX, bitmapY, mPaint);
			} else if ("4".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num4), bitmapX, bitmapY, mPaint);
			} else if ("5".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num5), bitmapX, bitmapY, mPaint);
			} else if ("6".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num6), bitmapX, bitmapY, mPaint);
			} else if ("7".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num7), bitmapX, bitmapY, mPaint);
			} else if ("8".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num8), bitmapX, bitmapY, mPaint);
			} else if ("9".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num9), bitmapX, bitmapY, mPaint);
			} else if ("10".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num10), bitmapX, bitmapY, mPaint);
			} else if ("11".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num11), bitmapX, bitmapY, mPaint);
			} else if ("12".equals(mNumberString)) {
				canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.num12), bitmapX, bitmapY, mPaint);
			}

			// Line ends sit at the cell centres of the neighbouring rows: half a row above this
			// view's top for the previous row, and one and a half rows down for the next row.
			if (mShowLine) {
				// 上一条线
				long pointToX;
				long pointToY;
				pointToX = Math.round(mMarginLeft + (mPreviousNumber - 0.5) * mCellWidth);
				pointToY = Math.round(-0.5 * mCellHeight);
				// A previous number of zero means there is no row above to join, so that line is
				// skipped.
				if (mPreviousNumber != 0) {
					canvas.drawLine(pointFromX, pointFromY, pointToX, pointToY, mPaint);
				}

				// 下一条线
				pointToX = Math.round(mMarginLeft + (mNextNumber - 0.5) * mCellWidth);
				pointToY = Math.round(1.5 * mCellHeight);
				if (mNextNumber != 0) {
					canvas.drawLine(pointFromX, pointFromY, pointToX, pointToY, mPaint);
				}
			}
		}
	}

}
