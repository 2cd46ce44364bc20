/*
 * Renders one number per chart row as text in its column, optionally linked by straight lines to
 * where the previous and next rows place their numbers. setNumbers stores the three numbers and
 * the line flag, and onDraw turns each number n into the x position margin + (n - 0.5) cells,
 * using sizes fixed in the constructor, where columns start 36 cells past a 31 dip margin.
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

public class RowBall25 extends View {
	private Paint         mPaint;
	private Paint         mTextPaint;
	private float         mMarginLeft     = 0;
	private int           mCurrentNumber  = 0;
	private int           mPreviousNumber = 0;
	/**
	 * Previous and next are only read when mShowLine is true, and each is skipped when 0.
	 */
	private int           mNextNumber     = 0;
	private String        mNumberString;
	private boolean       mShowLine;
	
	private float         mCellWidth;
	private float         mCellHeight;
	public RowBall25(Context context, AttributeSet attrs) {

		super(context, attrs);
		// A cell is 3 units of (height - 30) / 180.5 dip; with 640 that is about 10.14 dip per
		// cell, and the margin is 31 + 108 × 3.38 ≈ 396 dip.
		float cellWidthTemp = (Common.getHeightDip(context)-30f)/180.5f;
		mCellWidth = Common.dip2px(context, cellWidthTemp*3);
		mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
		mMarginLeft = Common.dip2px(context, 31+36*3*cellWidthTemp);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#0066CC"));
		mPaint.setStrokeWidth(1);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.parseColor("#0066CC"));
		mTextPaint.setTextSize(Common.dip2px(getContext(), Common.changeDp2Dp(context, 16)));
	}
	public void setNumbers(int current,
			int prevail,
			int next,
			boolean showLine){
		
		// The view is not invalidated here, so the stored values show on its next draw pass.
		mCurrentNumber = current;
		mPreviousNumber = prevail;
		mNextNumber = next;
		mNumberString = mCurrentNumber+"";
		mShowLine = showLine;
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		// A current number of 0 leaves the row empty, lines included.
		if(mCurrentNumber!=0){
			long currentCenterX = Math.round(mMarginLeft+(mCurrentNumber-0.5)*mCellWidth);
			long currentCenterY = Math.round(0.5*mCellHeight);
			if(mShowLine){
				long prevailCenterX = Math.round(mMarginLeft+(mPreviousNumber-0.5)*mCellWidth);
				// Negative y puts the previous center half a row above this view and 1.55 rows
				// below for the next one, so the lines reach into neighbouring rows.
				long prevailCenterY = Math.round(-0.5*mCellHeight);
				if(mPreviousNumber!=0)
					canvas.drawLine(currentCenterX, currentCenterY, prevailCenterX, prevailCenterY, mPaint);
				
				long nextCenterX = Math.round(mMarginLeft+(mNextNumber-0.5)*mCellWidth);
				long nextCenterY = Math.round(1.55*mCellHeight);
				if(mNextNumber!=0)
					canvas.drawLine(currentCenterX, currentCenterY, nextCenterX, nextCenterY, mPaint);
				
				
			}
			// The left offset depends on the digits: 0.6 cells for numbers above 9, 0.1 for 1, 0.2
			// otherwise, each then 8 dip further left.
			if(mCurrentNumber>9){
				canvas.drawText(
						mNumberString,
						Math.round(mMarginLeft+(mCurrentNumber-0.6)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.3*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else if(mCurrentNumber == 1){
				canvas.drawText(
						mNumberString,
						Math.round(mMarginLeft+(mCurrentNumber-0.1)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.3*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString,
						Math.round(mMarginLeft+(mCurrentNumber-0.2)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.3*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
			
			
		}
		
	
	}
}
