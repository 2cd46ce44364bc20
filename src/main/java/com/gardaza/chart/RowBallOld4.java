/*
 * Draws a row of five numbered balls, placing value n in column n, with optional highlight layers
 * chosen by a page mode. Either setNumbers overload stores the values and invalidates. Only the
 * overload with a page name also reads the mode from Settings, so the other keeps the mode set
 * before. onDraw paints in layers: first base circles, colored by all-odd or all-even parity when
 * mNeedQuanJiQuanOu is set. Next come run-colored overlays from the sorted values when
 * mNeedShowSpecial is set, and last the highlight circles for modes 1 to 3 together with the
 * numbers.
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

public class RowBallOld4 extends View{
	private Context mContext;
	private float mMarginLeft=0.0f;
	private int mCurrentNumber1=0;
	private int mCurrentNumber2=0;
	private int mCurrentNumber3=0;
	private int mCurrentNumber4=0;
	private int mCurrentNumber5=0;
	private Paint	mPaint;
	private Paint	mPaint2;
	private float _rowBallWith=0.0f;
	private Paint mTextPaint;
	private Paint mTextPaint2;
	private float mCellWidth;
	private float mCellHeight;
	int _pageNum;
	public int  mNeedChangeThreeRed=0;
	public Boolean mNeedShowSpecial=false;
	public Boolean mNeedQuanJiQuanOu=false;

	/**
	 * The left margin is 30 dip, plus 25 units of (height dip - 30)/111, plus 0.2 dip. Each column
	 * is 600/12 = 50 units of height/1080 dip. At exactly 540 dip height the column width is used
	 * as is. Any other height adds 1 px per column, so value n is shifted n-0.5 px further right.
	 */
	public RowBallOld4(Context context, AttributeSet attrs) {
		super(context, attrs);
		float cellWidth=(Common.getHeightDip(context)-30.0f)/111.0f;
		Typeface.createFromAsset(context.getAssets(), "GuardianEgyp.otf");
		float _cellWidth=Common.getHeightDip(context)/1080.0f;
		mCellWidth = Common.dip2px(context,_cellWidth);
		mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
		mContext=context;
		int _size=Common.getTextSize(mContext, "11",Common.dip2px(mContext, 50), mCellHeight, false);
		
		mMarginLeft=Common.dip2px(context,30.0f+25.0f*cellWidth+0.2f);
		
		if (Common.getHeightDip(context)==540) {
			_rowBallWith=600.0f*mCellWidth/12f;
		}
		else {
			_rowBallWith=600.0f*mCellWidth/12f+1;
			
		}
		mPaint= new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#38b7f7"));
		mPaint.setStrokeWidth(1); // 描边宽度 
		
		mPaint2= new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStyle(Paint.Style.FILL);
		mPaint2.setColor(Color.RED);
		mPaint2.setStrokeWidth(1); 
		
		// Single-digit values use mTextPaint at 115% of the fitted size, and two-digit values use
		// mTextPaint2 at 100%, so two-digit numbers are drawn smaller.
		mTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(_size*1.15f);
		mTextPaint2=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint2.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint2.setTextSize(_size*1.0f);
	}
	/**
	 * Leaves the mode fields as they are, since only the overload with a page name updates them.
	 */
	public void setNumbers(int currentNumber1,int currentNumber2,int currentNumber3,int currentNumber4,int currentNumber5)
	{
		mCurrentNumber1=currentNumber1;
		mCurrentNumber2=currentNumber2;
		mCurrentNumber3=currentNumber3;
		mCurrentNumber4=currentNumber4;
		mCurrentNumber5=currentNumber5;
		
		invalidate();
		
		
	}
	public void setNumbers(int currentNumber1,int currentNumber2,int currentNumber3,int currentNumber4,int currentNumber5,String _pageName)
	{
		mCurrentNumber1=currentNumber1;
		mCurrentNumber2=currentNumber2;
		mCurrentNumber3=currentNumber3;
		mCurrentNumber4=currentNumber4;
		mCurrentNumber5=currentNumber5;
		// Mode 4 sets both mNeedShowSpecial and mNeedQuanJiQuanOu, so the parity base layer and
		// the run overlay appear together. Mode 0 and unknown values clear every flag.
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
			mNeedShowSpecial=true;
			mNeedQuanJiQuanOu=true;
		}
		else {
			mNeedShowSpecial=false;
			mNeedQuanJiQuanOu=false;
			mNeedChangeThreeRed=0;
		}
		invalidate();
	}
	/**
	 * Uses the same run detection as the sorted, distinct five-value check, but a ball outside any
	 * run gets 0. Android treats 0 as fully transparent, so an overlay circle drawn with it leaves
	 * the base ball visible.
	 */
	protected int getBackGroundColor(int[] _numList,int numCount)
	{
		if (_numList[0]==_numList[numCount]-numCount) {
			
			if (_numList[4]==(_numList[numCount]+4-numCount)) {
				return Color.parseColor("#f44d1f");
			}
		}
		
		
		
		for (int i = 0; i <= 1; i++) {
			if (_numList[i]==_numList[i+3]-3 && (numCount>=i&&numCount<=i+3)) {
				return Color.parseColor("#db9218");
			}
		}
		
		for (int i = 0; i <= 2; i++) {
			if (_numList[i]==_numList[i+2]-2 && (numCount>=i&&numCount<=i+2)) {
				return Color.parseColor("#db9218");
			}
		}
		
		return 0;
	}
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(mCurrentNumber1==0||mCurrentNumber2==0||mCurrentNumber3==0||mCurrentNumber4==0||mCurrentNumber5==0)
		{
			return;
		}
		else
		{
			int[] _numList={mCurrentNumber1,mCurrentNumber2,mCurrentNumber3,mCurrentNumber4,mCurrentNumber5};
			
			for (int i = 0; i < _numList.length; i++) {
				
				
				long x=Math.round(mMarginLeft+(_numList[i]-0.5)*_rowBallWith);
				long y=Math.round(0.5*mCellHeight);

				// The parity test looks at all five values, so every ball in a row gets the same
				// color. All odd or all even selects the parity color, and any mix keeps the
				// default.
				if(mNeedQuanJiQuanOu )
				{
					Boolean _isDan=false;
					Boolean _isSuan=false;
					for (int i2 = 0; i2 <= 4; i2++) {
						if (_numList[i2]%2==1) {
							_isDan=true;
						}
						else {
							_isDan=false;
							break;
						}
					}
					for (int i3 = 0; i3 <= 4; i3++) {
						if (_numList[i3]%2==0) {
							_isSuan=true;
						}
						else {
							_isSuan=false;
							break;
						}
					}
					if (_isDan | _isSuan ) {
						mPaint.setColor(Color.parseColor("#d32a2a"));
					}
					else {
						mPaint.setColor(Color.parseColor("#38b7f7"));
					}
				}
				else {
					mPaint.setColor(Color.parseColor("#38b7f7"));
				}
				
				// A radius of 0.48 of the cell height makes each ball's diameter 96% of the row
				// height.
				canvas.drawCircle(x, y,  Math.round(0.48*mCellHeight), mPaint);
				
				
			}

			// A separate sorted copy is needed because the text pass below still walks the values
			// in their given order.
			int[] _numList1={mCurrentNumber1,mCurrentNumber2,mCurrentNumber3,mCurrentNumber4,mCurrentNumber5};
			Arrays.sort(_numList1);
			if(mNeedShowSpecial)
			{
				for (int i = 0; i < _numList.length; i++) {
					long x=Math.round(mMarginLeft+(_numList1[i]-0.5)*_rowBallWith);
					long y=Math.round(0.5*mCellHeight);
					// Overlays are drawn by sorted index so that the run windows line up with
					// ascending values. For {2,9,10,11,20}, index 1 matches 9 == 11-2, so indices
					// 1 to 3 get the run color and the others stay transparent.
					mPaint2.setColor(getBackGroundColor(_numList1,i));
					canvas.drawCircle(x, y,  Math.round(0.48*mCellHeight), mPaint2);
				}
			}
			
			for (int i = 0; i < _numList.length; i++) {
				
				String _drawStr=""+_numList[i];
				// Width is measured with the same paint that draws the text. Height always comes
				// from mTextPaint's metrics, so both text sizes share one vertical offset.
				int _withC=(int)(_numList[i]<10 ? mTextPaint : mTextPaint2).measureText(_drawStr);

				
				Paint.FontMetrics sF=mTextPaint.getFontMetrics();
				int _heightC=(int)Math.ceil(sF.descent-sF.top);
				
				long x=Math.round(mMarginLeft+(_numList[i]-0.5)*_rowBallWith);
				long y=Math.round(0.5*mCellHeight);
				if(mNeedChangeThreeRed==0)
				{
					mPaint.setColor(getBackGroundColor(_numList1,i));
				}
				else if (mNeedChangeThreeRed==1&&i<1) {
					mPaint.setColor(Color.parseColor("#d54326"));
					
					canvas.drawCircle(x, y,  Math.round(0.48*mCellHeight), mPaint);
				}
				else if (mNeedChangeThreeRed==2&&i<2) {
					mPaint.setColor(Color.parseColor("#d54326"));
					
					canvas.drawCircle(x, y,  Math.round(0.48*mCellHeight), mPaint);
				}
				else if (mNeedChangeThreeRed==3&&i<3) {
					mPaint.setColor(Color.parseColor("#d54326"));
					
					canvas.drawCircle(x, y,  Math.round(0.48*mCellHeight), mPaint);
				}
				if(_numList[i]<10){
					canvas.drawText(""+_numList[i], x-_withC/2, y+_heightC/2*0.6f, mTextPaint);
				}
				else {
					canvas.drawText(""+_numList[i], x-_withC/2, y+_heightC/2*0.6f, mTextPaint2);
				}
				
			}

		}
		
	}

	

}
