/*
 * Custom view that draws one row of five numbers as circles on a twelve-slot track, with each
 * number's digits drawn on its circle. setNumbers stores the numbers, reads a page config value
 * that chooses which extra highlights are drawn, and triggers a redraw. onDraw then paints the
 * base circles, the optional run highlights from getBackGroundColor over the sorted numbers, the
 * optional highlights on the first one to three numbers, and finally the text. Later layers cover
 * earlier ones, so the order of the draw passes matters.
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

public class RowBallBlack extends View {
    private float mMarginLeft = 0;
    private Paint mPaint;
    private Paint mPaint2;
    private Paint mTextPaint;
    private Paint mTextPaint2;
    private float mCellWidth;
    private float mCellHeight;
    private int mCurrentNumber1 = 0;
    private int mCurrentNumber2 = 0;
    private int mCurrentNumber3 = 0;
    private int mCurrentNumber4 = 0;
    private int mCurrentNumber5 = 0;
    private Context mContext;
    private float _rowBallWith=0;
    public int mNeedChangeThreeRed=0;
    public Boolean mNeedShowSpecial=false;
    public Boolean mNeedQuanJiQuanOu=false;
    int _pageNum;

    public RowBallBlack(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "GuardianEgyp.otf");
        // The cell width is a 1/1080 share of Common.getHeightDip converted to pixels, and the
        // row's horizontal layout is measured in these units.
        mCellWidth = Common.getHeightDip(context)/1080.0f;
        mCellWidth = Common.dip2px(context, mCellWidth);
        mCellHeight = Common.dip2px(context, Settings.TEXT_HEIGHT2);
        mContext = context;
        String sample = "11";
        int size = Common.getTextSize(mContext, sample, Common.dip2px(mContext, 50.0f), mCellHeight, false);
        // The track starts 295 units in and spans 540 units split into 12 equal slots, where slot
        // n holds number n.
        mMarginLeft = mCellWidth * 295;
        _rowBallWith = (540 * mCellWidth) / 12;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#caa578"));
        mPaint.setStrokeWidth(1.0f);

        mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.RED);
        mPaint2.setStrokeWidth(1.0f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(tf);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize((float) (size * 0.8));

        mTextPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        mTextPaint2.setAntiAlias(true);
        mTextPaint2.setTypeface(tf);
        mTextPaint2.setColor(Color.RED);
        mTextPaint2.setTextSize((float) (size * 0.8));
    }

    public void setNumbers(int number1, int number2, int number3, int number4, int number5, String _pageName) {
        // onDraw changes mPaint's color, so it is reset here before the redraw.
        mPaint.setColor(Color.parseColor("#caa578"));
        mCurrentNumber1 = number1;
        mCurrentNumber2 = number2;
        mCurrentNumber3 = number3;
        mCurrentNumber4 = number4;
        mCurrentNumber5 = number5;

        // A config of 1, 2 or 3 highlights that many leading numbers. A value of 4 turns on both
        // the odd/even check and the run highlights. A value of 0, or any other value, turns every
        // option off.
        int _newpagenum = Settings.getPageConfig(mContext, _pageName, 1);
        if (_newpagenum == 0) {
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        } else if (_newpagenum == 1) {
            mNeedChangeThreeRed = 1;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (_newpagenum == 2) {
            mNeedChangeThreeRed = 2;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (_newpagenum == 3) {
            mNeedChangeThreeRed = 3;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (_newpagenum == 4) {
            mNeedChangeThreeRed = 0;
            mNeedQuanJiQuanOu = true;
            mNeedShowSpecial = true;
        } else {
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        }


        invalidate();
    }

    /**
     * numList must be sorted and hold five values, and numCount is the index whose color is
     * wanted. If the value at numCount lies exactly numCount above the first value and 4 -
     * numCount below the last, as at any index of 3 4 5 6 7, the first color is returned.
     * Otherwise the index gets the second color when it lies inside a run of four or three
     * consecutive values, and fully transparent when it does not. For 2 3 4 5 9, indexes 0 to 3
     * fall in the run 2-5, but index 4 (the 9) falls in no run.
     */
    protected int getBackGroundColor(int[] _numList, int numCount) {
        if (((_numList[0] != (_numList[numCount] - numCount)) || (_numList[4] != (_numList[numCount] + 4 - numCount)))) {
            for (int _i = 0; _i <= 1; _i++) {
                if ((_numList[_i] == (_numList[_i + 3] - 3)) && (numCount >= _i && (numCount <= _i + 3))) {
                    return Color.parseColor("#db9218");
                }
            }
            for (int _i = 0; _i <= 2; _i++) {
                if ((_numList[_i] == (_numList[_i + 2] - 2)) && (numCount >= _i && (numCount <= _i + 2))) {
                    return Color.parseColor("#db9218");
                }
            }
            return Color.parseColor("#00000000");
        } else {
            return Color.parseColor("#f44d1f");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero is the unset default, so nothing is drawn until setNumbers supplies five nonzero
        // numbers.
        if ((mCurrentNumber1==0)||(mCurrentNumber2==0)||(mCurrentNumber3==0)||(mCurrentNumber4==0)||(mCurrentNumber5==0)){
            return;
        }

        int[] _numList = new int[]{mCurrentNumber1, mCurrentNumber2, mCurrentNumber3, mCurrentNumber4, mCurrentNumber5};
        for (int i = 0; i < _numList.length; i++) {
            // Number n is centred in slot n at the margin plus (n - 0.5) slot widths, so 1 sits
            // half a slot in and 12 sits 11.5 slots in. Circles have a radius of 0.4 of the row
            // height and are centred vertically.
            long cx = Math.round(mMarginLeft + (_numList[i] - 0.5) * _rowBallWith);
            long cy = Math.round(0.5 * mCellHeight);
            // With this option on, every circle gets the highlight color only if all five numbers
            // are odd or all five are even. Each loop breaks at the first number that fails its
            // test.
            if (mNeedQuanJiQuanOu){
                Boolean _isDan=false;
                Boolean _isSuan=false;
                for (int ii=0;ii<=4;ii++){
                    if (_numList[ii]%2==1){
                        _isDan=true;
                    }else  {
                        _isDan=false;
                        break;
                    }
                }
                for (int ii=0;ii<=4;ii++){
                    if (_numList[ii]%2==0){
                        _isSuan=true;
                    }else  {
                        _isSuan=false;
                        break;
                    }
                }
                if ((_isDan|_isSuan)){
                    mPaint.setColor(Color.parseColor("#d32a2a"));
                }else {
                    mPaint.setColor(Color.parseColor("#c9a577"));
                }
            }else {
                mPaint.setColor(Color.parseColor("#c9a577"));
            }
            long cr = Math.round(0.4 * mCellHeight);
            canvas.drawCircle(cx, cy, cr, mPaint);
        }

        int[] _numList1 = new int[]{mCurrentNumber1, mCurrentNumber2, mCurrentNumber3, mCurrentNumber4, mCurrentNumber5};
        // The run check needs ascending order, so a sorted copy is used. The special pass places
        // its circles by the sorted values, so each index matches its own number.
        Arrays.sort(_numList1);
        if (mNeedShowSpecial){
            for (int i = 0; i < _numList.length; i++) {
                long cx = Math.round(mMarginLeft + (_numList1[i] - 0.5) * _rowBallWith);
                long cy = Math.round(0.5 * mCellHeight);

                mPaint2.setColor(getBackGroundColor(_numList1, i));

                long cr = Math.round(0.4 * mCellHeight);
                canvas.drawCircle(cx, cy, cr, mPaint2);
            }
        }

        for (int i = 0; i < _numList.length; i++) {
            String _drawStr = _numList[i] + "";
            int _withC = (int) mTextPaint.measureText(_drawStr);
            Paint.FontMetrics sF = mTextPaint.getFontMetrics();
            int _heightC = (int) Math.ceil(sF.descent - sF.top);
            long cx = Math.round(mMarginLeft + (_numList[i] - 0.5) * _rowBallWith);
            long cy = Math.round(0.5 * mCellHeight);

            // Options 1 to 3 draw an extra circle behind the first one, two or three numbers in
            // the order given to setNumbers, not in sorted order.
            if (mNeedChangeThreeRed==0){
                mPaint.setColor(getBackGroundColor(_numList1, i));
            }else if ((mNeedChangeThreeRed==1)&&(i<1)){
                mPaint.setColor(Color.parseColor("#d59126"));
                long cr = Math.round(0.4 * mCellHeight);
                canvas.drawCircle(cx, cy, cr, mPaint);
            }else if ((mNeedChangeThreeRed==2)&&(i<2)){
                mPaint.setColor(Color.parseColor("#d59126"));
                long cr = Math.round(0.4 * mCellHeight);
                canvas.drawCircle(cx, cy, cr, mPaint);
            }else if ((mNeedChangeThreeRed==3)&&(i<3)){
                mPaint.setColor(Color.parseColor("#d59126"));
                long cr = Math.round(0.4 * mCellHeight);
                canvas.drawCircle(cx, cy, cr, mPaint);
            }

            // x backs off by half the text width, and y lowers the baseline from the row centre by
            // 0.6 of half the text height.
            canvas.drawText(_numList[i] + "", cx - _withC / 2, cy + (_heightC / 2 * 0.6f), mTextPaint);
        }
    }
}
