/*
 * Draws trend lines for a list of numbers: onDraw runs through the vector set by setNumbers and
 * draws up to two straight segments from each object's centre, one to the previous row's ball and
 * one to the next. Each object supplies its own line colour and the three ball centres, so the
 * caller works out all geometry before it calls setNumbers.
 */
package com.gardaza.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.others.LotteryNumObj;

import java.util.Vector;

/**
 * 前三位置的走势连线：每个位置从本行球心连到上一行和下一行的球心，没有相邻号码（-1）的一侧不画。
 */
public class RowBallVip1 extends View {
	/**
	 * Starts empty so that onDraw draws nothing before the first setNumbers call.
	 */
	private Vector<LotteryNumObj> mNumbers = new Vector<LotteryNumObj>();
	private Paint mPaint;

	public RowBallVip1(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		// drawLine always uses the stroke width, whatever the style is, so every segment is 2 px
		// wide.
		mPaint.setStrokeWidth(2);
	}

	// 对外，设置值，并重绘
	public void setNumbers(Vector<LotteryNumObj> numbers) {
		// The caller's vector is stored as is, not copied, so changing it later changes the next
		// draw; a null vector would make onDraw throw.
		mNumbers = numbers;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (LotteryNumObj _obj : mNumbers) {
			// The colour is set per object, so segments of different positions can differ in
			// colour.
			mPaint.setColor(_obj.m_lineColor);
			// 上一条线
			if (_obj.mPrevNumber != -1) {
				canvas.drawLine(_obj.mCx, _obj.mCy, _obj.mPx, _obj.mPy, mPaint);
			}
			// 下一条线
			if (_obj.mNextNumber != -1) {
				canvas.drawLine(_obj.mCx, _obj.mCy, _obj.mNx, _obj.mNy, mPaint);
			}
		}
	}
}
