/*
 * Draws one chart row of five filled circles, each centered over the column named by one of five
 * 1-based numbers, with that number printed on top. Callers pass the values through setNumbers,
 * which stores them with their text forms and calls invalidate; onDraw then reads only those
 * fields and the sizes fixed in the constructor. Cell width comes from the width reported by
 * Common.getWidthDip, while cell height is a constant, so the circle size does not follow the
 * column width.
 */
package com.gardaza.oldChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.others.Common;

public class RowBall19 extends View {
	/**
	 * Fill paint for the circles; the two text paints below differ only in size, 19 dip for
	 * one-digit numbers and 17 dip for numbers above 9.
	 */
	private Paint         mPaint;
	private Paint         mTextPaint;
	private Paint         mTextPaint2;
	/**
	 * Pixel x where column 1 begins; onDraw adds (n - 0.5) cell widths to it to reach the center
	 * of column n.
	 */
	private float         mMarginLeft     = 0;
	/**
	 * A 0 in any of the five numbers makes onDraw skip the whole row, so 0 serves as the empty
	 * value.
	 */
	private int           mCurrentNumber1 = 0;
	private int           mCurrentNumber2 = 0;
	private int           mCurrentNumber3 = 0;
	private int           mCurrentNumber4 = 0;
	private int           mCurrentNumber5 = 0;
	/**
	 * Text forms are built in setNumbers and stay null until its first call, which onDraw never
	 * reaches while the numbers are still 0.
	 */
	private String        mNumberString1;
	private String        mNumberString2;
	private String        mNumberString3;
	private String        mNumberString4;
	private String        mNumberString5;
	/**
	 * Row height in dip, turned into pixels in the constructor; the circle radius is 0.49 of it,
	 * just under half, so each circle fits inside the row height.
	 */
	private static final float  CELL_Height     = 25;
	
	private float         mCellWidth;
	private float         mCellHeight;
	public RowBall19(Context context, AttributeSet attrs) {

		super(context, attrs);
		// Splits the width, less 30.5 dip, into 225 units: a cell is 6 units and the margin is 30
		// dip plus 25 units plus 0.2 dip. For a width of 360 a unit is 329.5 / 225 ≈ 1.464 dip, a
		// cell ≈ 8.79 dip and the margin ≈ 66.8 dip, before Common.dip2px converts them.
		float cellWidthTemp = (Common.getWidthDip(context)-30.5f)/225;
		mCellWidth = Common.dip2px(context, cellWidthTemp*6);
		mCellHeight = Common.dip2px(context, CELL_Height);
		mMarginLeft = Common.dip2px(context, 30+25*cellWidthTemp +0.2f);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#38b7f7"));
		mPaint.setStrokeWidth(1);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common.dip2px(getContext(), 19));
		mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setColor(Color.BLACK);
		mTextPaint2.setTextSize(Common.dip2px(getContext(), 17));
	}
	public void setNumbers(int currentNumber1,
			int currentNumber2,
			int currentNumber3,
			int currentNumber4,
			int currentNumber5){
		
		// Numbers are used as 1-based column indices and are not range-checked, so a negative or
		// large value places its circle outside the columns.
		mCurrentNumber1 = currentNumber1;
		mCurrentNumber2= currentNumber2;
		mCurrentNumber3 = currentNumber3;
		mCurrentNumber4 = currentNumber4;
		mCurrentNumber5 = currentNumber5;
		mNumberString1 = mCurrentNumber1+"";
		mNumberString2 = mCurrentNumber2+"";
		mNumberString3 = mCurrentNumber3+"";
		mNumberString4 = mCurrentNumber4+"";
		mNumberString5 = mCurrentNumber5+"";
		// Schedules onDraw so the newly stored numbers get painted.
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		// All five numbers must be nonzero; a single 0 leaves the row blank.
		if(mCurrentNumber1!=0 && mCurrentNumber2!=0&& mCurrentNumber3!=0&& mCurrentNumber4!=0&& mCurrentNumber5!=0){
			// Center of column n is the margin plus (n - 0.5) cells; with the 360 example, n = 3
			// gives 66.8 + 2.5 × 8.79 ≈ 88.8 dip.
			long currentCenterX = Math.round(mMarginLeft+(mCurrentNumber1-0.5)*mCellWidth);
			// All five circles share this vertical center, half the row height.
			long currentCenterY = Math.round(0.5*mCellHeight);
			long cellRadius = Math.round(0.49*mCellHeight);
			canvas.drawCircle(currentCenterX, currentCenterY, cellRadius, mPaint);
			// Two-digit numbers use the smaller paint and start 0.57 cells back instead of 0.42,
			// keeping the wider text near the circle center; every branch then moves 8 dip left
			// and puts the baseline at 0.45 of the row height plus 8 dip.
			if(mCurrentNumber1>9){
				canvas.drawText(
						mNumberString1,
						Math.round(mMarginLeft+(mCurrentNumber1-0.57)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint2);
			}else if(mCurrentNumber1 == 1){
				// The value 1 gets the same offset and paint as the other one-digit numbers.
				canvas.drawText(
						mNumberString1,
						Math.round(mMarginLeft+(mCurrentNumber1-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString1,
						Math.round(mMarginLeft+(mCurrentNumber1-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
			
			// 第二个
			long currentCenterX2 = Math.round(mMarginLeft+(mCurrentNumber2-0.5)*mCellWidth);
			// The second through fifth circles repeat the first one's geometry and text placement
			// and differ only in the number they read, so a change to the placement has to be made
			// in all five blocks.
			long cellRadius2 = Math.round(0.49*mCellHeight);
			canvas.drawCircle(currentCenterX2, currentCenterY, cellRadius2, mPaint);
			if(mCurrentNumber2>9){
				canvas.drawText(
						mNumberString2,
						Math.round(mMarginLeft+(mCurrentNumber2-0.57)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint2);
			}else if(mCurrentNumber2 == 1){
				canvas.drawText(
						mNumberString2,
						Math.round(mMarginLeft+(mCurrentNumber2-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString2,
						Math.round(mMarginLeft+(mCurrentNumber2-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
		
			// 第三个
			long currentCenterX3 = Math.round(mMarginLeft+(mCurrentNumber3-0.5)*mCellWidth);
			long cellRadius3= Math.round(0.49*mCellHeight);
			canvas.drawCircle(currentCenterX3, currentCenterY, cellRadius3, mPaint);
			// Third number follows the same split: above 9 switches to mTextPaint2 and the 0.57
			// offset.
			if(mCurrentNumber3>9){
				canvas.drawText(
						mNumberString3,
						Math.round(mMarginLeft+(mCurrentNumber3-0.57)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint2);
			}else if(mCurrentNumber3 == 1){
				canvas.drawText(
						mNumberString3,
						Math.round(mMarginLeft+(mCurrentNumber3-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString3,
						Math.round(mMarginLeft+(mCurrentNumber3-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
			
			// 第四个
			long currentCenterX4 = Math.round(mMarginLeft+(mCurrentNumber4-0.5)*mCellWidth);
			long cellRadius4= Math.round(0.49*mCellHeight);
			canvas.drawCircle(currentCenterX4, currentCenterY, cellRadius4, mPaint);
			if(mCurrentNumber4>9){
				canvas.drawText(
						mNumberString4,
						Math.round(mMarginLeft+(mCurrentNumber4-0.57)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint2);
			}else if(mCurrentNumber4 == 1){
				canvas.drawText(
						mNumberString4,
						Math.round(mMarginLeft+(mCurrentNumber4-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString4,
						Math.round(mMarginLeft+(mCurrentNumber4-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
			
			// 第五个
			long currentCenterX5 = Math.round(mMarginLeft+(mCurrentNumber5-0.5)*mCellWidth);
			long cellRadius5= Math.round(0.49*mCellHeight);
			canvas.drawCircle(currentCenterX5, currentCenterY, cellRadius5, mPaint);
			// The fifth circle closes the row; nothing else is drawn after it.
			if(mCurrentNumber5>9){
				canvas.drawText(
						mNumberString5,
						Math.round(mMarginLeft+(mCurrentNumber5-0.57)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint2);
			}else if(mCurrentNumber5 == 1){
				canvas.drawText(
						mNumberString5,
						Math.round(mMarginLeft+(mCurrentNumber5-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}else{
				canvas.drawText(
						mNumberString5,
						Math.round(mMarginLeft+(mCurrentNumber5-0.42)*mCellWidth-
								Common.dip2px(getContext(), 8)),
								Math.round(0.45*mCellHeight+
										Common.dip2px(getContext(), 8)),
										mTextPaint);
			}
		}
		
	
	}
}
