/*
 * Draws a row of five numbered balls, placing each ball horizontally by its own value so that
 * number n sits in column n, with coloring chosen by a page mode. setNumbers stores the five
 * values, reads the mode for a page name from Settings, sets the public mode fields and then
 * invalidates so that onDraw repaints. onDraw draws nothing until all five values are nonzero. In
 * modes 1 to 3 it highlights the first one to three values in the order given. In mode 4 it sorts
 * the values and colors each ball by parity and by runs of consecutive numbers, through getColor
 * and getBackGroundColor.
 */
package com.gardaza.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.util.Arrays;

public class RowBallBlue extends View{
	int _pageNum;
	private Context mContext;
	private float mMarginLeft=0.0f;
	private int mCurrentNumber1=0;
	private int mCurrentNumber2=0;
	private int mCurrentNumber3=0;
	private int mCurrentNumber4=0;
	private int mCurrentNumber5=0;
	private Paint	mPaint;
	private float _rowBallWith=0.0f;
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private float mCellWidth;
	private float mCellHeight;
	public int  mNeedChangeThreeRed=0;
	public Boolean mNeedShowSpecial=false;
	public Boolean mNeedQuanJiQuanOu=false;

	
	/**
	 * All sizes come from the screen height in dip. mCellWidth is the pixel size of 1/1080 of that
	 * height, the left margin is 295 such units, and each column is 540/12 = 45 units wide. At a
	 * 1080-dip height and density 1, that gives a 295 px margin and 45 px columns.
	 */
	public RowBallBlue(Context context, AttributeSet attrs) {
		super(context, attrs);

		Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "GuardianEgyp.otf"); 
		float _cellWidth=Common.getHeightDip(context)/1080.0f;
		mCellWidth = Common.dip2px(context,_cellWidth);
		mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
		mContext=context;
		// The text size comes from Common.getTextSize for the sample "11" and the cell height, and
		// both text paints use 80% of it.
		int _size=Common.getTextSize(mContext, "11",Common.dip2px(mContext, 50), mCellHeight, false);
		
		mMarginLeft=295.0f*mCellWidth;
		_rowBallWith=540.0f*mCellWidth/12f;
		mPaint= new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#00a1e9"));
		mPaint.setStrokeWidth(1); // 描边宽度 
		
		mTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTypeface(typeFace);
		mTextPaint.setColor(Color.WHITE);
		
		mTextPaint.setTextSize((float)(_size*0.8));
		mTextPaint2=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint2.setTypeface(typeFace);
		mTextPaint2.setColor(Color.RED);
		mTextPaint2.setTextSize((float)(_size*0.8));
	}
	/**
	 * The mode comes from Settings.getPageConfig, with 1 passed as the default argument. A mode of
	 * 0, or any value outside 1 to 4, clears every flag. Modes 1 to 3 set mNeedChangeThreeRed to
	 * that count, and mode 4 turns on the parity-and-run coloring instead.
	 */
	public void setNumbers(int currentNumber1,int currentNumber2,int currentNumber3,int currentNumber4,int currentNumber5,String _pageName)
	{
		mPaint.setColor(Color.parseColor("#caa578"));
		mCurrentNumber1=currentNumber1;
		mCurrentNumber2=currentNumber2;
		mCurrentNumber3=currentNumber3;
		mCurrentNumber4=currentNumber4;
		mCurrentNumber5=currentNumber5;
		int _newpagenum=Settings.getPageConfig(mContext, _pageName,1);
		if(_newpagenum==0)
		{
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
			mNeedChangeThreeRed=0;
		}
		else if(_newpagenum==1)
		{
			mNeedChangeThreeRed=1;
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
		}
		else if(_newpagenum==2)
		{
			mNeedChangeThreeRed=2;
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
		}
		else if(_newpagenum==3)
		{
			mNeedChangeThreeRed=3;
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
		}
		else if(_newpagenum==4)
		{
			mNeedChangeThreeRed=0;
			mNeedQuanJiQuanOu=true;
			mNeedShowSpecial=true;
		}
		else {
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
			mNeedChangeThreeRed=0;
		}
		invalidate();
	}
	/**
	 * Expects _numList sorted ascending with five distinct values, and numCount as the index (0 to
	 * 4) of the ball being colored. The first test holds only when indices 0..numCount and
	 * numCount..4 are both consecutive, so all five form a run. For {3,4,5,6,7} at index 2, 3 ==
	 * 5-2 and 7 == 5+2. Being tested first, a five-run wins over shorter runs.
	 */
	protected int getBackGroundColor(int[] _numList,int numCount)
	{
		if (_numList[0]==_numList[numCount]-numCount) {
			
			if (_numList[4]==(_numList[numCount]+4-numCount)) {
				return Color.parseColor("#ff4918");
			}
		}
		
		
		
		// A four-run starts at index 0 or 1, and a ball gets the run color only if its index lies
		// inside that window. For {1,5,6,7,8}, i=1 matches 5 == 8-3, so indices 1 to 4 are colored
		// while index 0 falls through.
		for (int i = 0; i <= 1; i++) {
			if (_numList[i]==_numList[i+3]-3 && (numCount>=i&&numCount<=i+3)) {
				return Color.parseColor("#f59807");
			}
		}
		
		// Three-runs start at index 0, 1 or 2 and share the four-run color, and a ball outside
		// every run gets the default color.
		for (int i = 0; i <= 2; i++) {
			if (_numList[i]==_numList[i+2]-2 && (numCount>=i&&numCount<=i+2)) {
				return Color.parseColor("#f59807");
			}
		}
		
		
		return Color.parseColor("#00a1e9");
	}
	/**
	 * Each loop stops at the first value of the other parity, so _isDan ends true only when all
	 * five values are odd and _isSuan only when all five are even. Either case overrides run
	 * coloring for every ball.
	 */
	private int getColor(int[] _numList,int numCount)
	{
		Boolean _isDan=false;
		Boolean _isSuan=false;
		for (int i = 0; i <= 4; i++) {
			if (_numList[i]%2==1) {
				_isDan=true;
			}
			else {
				_isDan=false;
				break;
			}
		}
		for (int i2 = 0; i2 <= 4; i2++) {
			if (_numList[i2]%2==0) {
				_isSuan=true;
			}
			else {
				_isSuan=false;
				break;
			}
		}
		if (_isDan | _isSuan ) {
			return Color.parseColor("#ca93ea");
		}
		else {
			return getBackGroundColor(_numList, numCount);
		}
	}
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// A zero in any slot means the row is not filled yet, so nothing is drawn.
		if(mCurrentNumber1==0||mCurrentNumber2==0||mCurrentNumber3==0||mCurrentNumber4==0||mCurrentNumber5==0)
		{
			return;
		}
		else
		{
			
			
			int[] _numList={mCurrentNumber1,mCurrentNumber2,mCurrentNumber3,mCurrentNumber4,mCurrentNumber5};
			
			for (int i = 0; i < _numList.length; i++) {
				
				String _drawStr=""+_numList[i];
				int _withC=(int)mTextPaint.measureText(_drawStr);

				
				Paint.FontMetrics sF=mTextPaint.getFontMetrics();
				int _heightC=(int)Math.ceil(sF.descent-sF.top);
				
				// The centre x puts value n in the middle of column n. With a 295 px margin and 45
				// px columns, value 3 lands at 295 + 2.5*45 = 407.5, which rounds to 408.
				long x=Math.round(mMarginLeft+(_numList[i]-0.5)*_rowBallWith);
				long y=Math.round(0.5*mCellHeight);
				// In mode 4 this unsorted pass draws only text. The sorted pass below paints
				// circles over that text and then draws the text again, so it stays on top.
				if(mNeedChangeThreeRed==0&&mNeedQuanJiQuanOu)
				{
					// balls are drawn after sorting below
				}
				else if (mNeedChangeThreeRed==1&&i<1) {
					mPaint.setColor(Color.parseColor("#f59807"));
					canvas.drawCircle(x, y,  Math.round(0.4*mCellHeight), mPaint);
				}
				else if (mNeedChangeThreeRed==2&&i<2) {
					mPaint.setColor(Color.parseColor("#f59807"));
					canvas.drawCircle(x, y,  Math.round(0.4*mCellHeight), mPaint);
				}
				else if (mNeedChangeThreeRed==3&&i<3) {
					mPaint.setColor(Color.parseColor("#f59807"));
					canvas.drawCircle(x, y,  Math.round(0.4*mCellHeight), mPaint);
				}
				else {
					mPaint.setColor(Color.parseColor("#00a1e9"));
					
					canvas.drawCircle(x, y,  Math.round(0.4*mCellHeight), mPaint);
				}
				
				// Text is centred on x by half its measured width. The vertical offset is the
				// integer half height times 0.6, so a 41 px height gives 20*0.6 = 12 px below the
				// centre.
				canvas.drawText(""+_numList[i], x-_withC/2, y+_heightC/2*0.6f, mTextPaint);
			}
			// Sorting happens after the first pass because the run checks in getBackGroundColor
			// rely on ascending order.
			Arrays.sort(_numList);
			if(mNeedQuanJiQuanOu)
			{
				for (int i = 0; i < _numList.length; i++) {
					long x=Math.round(mMarginLeft+(_numList[i]-0.5)*_rowBallWith);
					long y=Math.round(0.5*mCellHeight);
					mPaint.setColor(getColor(_numList,i));
					canvas.drawCircle(x, y,  Math.round(0.4*mCellHeight), mPaint);
				}
				for (int i = 0; i < _numList.length; i++) {
					
					String _drawStr=""+_numList[i];
					int _withC=(int)mTextPaint.measureText(_drawStr);

					
					Paint.FontMetrics sF=mTextPaint.getFontMetrics();
					int _heightC=(int)Math.ceil(sF.descent-sF.top);
					
					long x=Math.round(mMarginLeft+(_numList[i]-0.5)*_rowBallWith);
					long y=Math.round(0.5*mCellHeight);
					canvas.drawText(""+_numList[i], x-_withC/2, y+_heightC/2*0.6f, mTextPaint);
				}
			}

		}
		
	}

	

}
