/*
 * Draws five numbered ball images in one horizontal row, one image per stored number, using a
 * column grid computed once in the constructor. Callers pass the five numbers through setNumbers;
 * onDraw then turns each number into a column offset from the left margin and draws the matching
 * n2_ drawable with its top edge at y = 0. The five number fields are the only state shared
 * between the two methods. Nothing is drawn until all five numbers are non-zero, and each value
 * picks one of twelve images, so values from 1 to 12 map to columns 1 to 12 of the row.
 */
package com.gardaza.oldChart;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.k12.R;
import com.gardaza.others.Common;

public class RowBall30 extends View {

    /**
     * Cell height in dp, converted to pixels in the constructor; onDraw never reads the converted
     * mCellHeight.
     */
    private static final float CELL_Height = 25;
    private Paint mPaint;
    private Paint mPaint2;
    private Paint mPaint3;
    /**
     * Pixel width of one column; number n is placed n - 1 columns right of mMarginLeft.
     */
    private float mCellWidth;

    private float mCellHeight;

    /**
     * Pixel x of column 1, the spot where a ball numbered 1 is drawn.
     */
    private float mMarginLeft = 0;


    /**
     * The five numbers shown; 0 means not yet set, and any slot still at 0 suppresses the whole
     * row.
     */
    private int mCurrentNumber1 = 0;

    private int mCurrentNumber2 = 0;

    private int mCurrentNumber3 = 0;
    private int mCurrentNumber4 = 0;
    private int mCurrentNumber5 = 0;

    public RowBall30(Context context, AttributeSet attrs) {
        super(context, attrs);
         // One grid unit in dp, taken from the value Common.getHeightDip returns: that value minus
         // 30.5, divided into 136 units; a column is 5 units and the margin is 30.3 dp plus 68
         // units. Example: a return value of 710.5 gives (710.5 - 30.5) / 136 = 5, so a column is
         // 25 dp and the margin is 30.3 + 340 = 370.3 dp, both converted to pixels by
         // Common.dip2px.
         float quarter_height = (Common.getHeightDip(context)-30.5f)/136;
        mCellWidth =Common.dip2px(context, quarter_height*5);
        mCellHeight =Common.dip2px(context, CELL_Height);
        mMarginLeft=Common.dip2px(context, 30.3f+quarter_height*68);

        // onDraw only ever passes mPaint to drawBitmap; the three paints receive the same settings
        // apart from color.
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

    }

    /**
     * Stores the five numbers without range checks and without calling invalidate, so the new row
     * appears only on the next onDraw pass. Duplicate values are kept and put two images on the
     * same column.
     */
    public void setNumbers(int currentNumber1, int currentNumbe2, int currentNumber3, int currentNumber4, int currentNumber5) {
        mCurrentNumber1 = currentNumber1;
        mCurrentNumber2 = currentNumbe2;
        mCurrentNumber3 = currentNumber3;
        mCurrentNumber4 = currentNumber4;
        mCurrentNumber5 = currentNumber5;
    }

	@Override
    public void onDraw(Canvas canvas) {
        // The number handling below runs on every draw, and each drawBitmap call decodes its
        // resource again through BitmapFactory.decodeResource.
        super.onDraw(canvas);

        // All five slots must be non-zero before anything is drawn; a row with even one unset slot
        // stays blank. Negative values pass this check but match no branch below.
        if (mCurrentNumber1 != 0&&mCurrentNumber2 != 0&&mCurrentNumber3 != 0&&mCurrentNumber4 != 0&&mCurrentNumber5 != 0) {
            // 号码图片左上角坐标
            long fistValue1 = Math.round((mMarginLeft +
                    (mCurrentNumber1 - 1) * mCellWidth));
            // Every image in this row has its top edge at y = 0.
            long fistValue2 = Math.round(0);
            // Each value from 1 to 12 selects drawable n2_1 to n2_12; a non-zero value outside
            // that range draws nothing for this slot, while the other four slots still draw.
            if (mCurrentNumber1 == 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_1), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_2), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_3), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_4), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 5) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_5), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 6) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_6), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 7) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_7), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 8) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_8), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 9) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_9), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 10) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_10), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 11) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_11), fistValue1,
                        fistValue2, mPaint);
            } else if (mCurrentNumber1 == 12) {
                // Column 12 is the last one with an image; at 25 dp per column it sits 11 * 25 =
                // 275 dp right of the margin.
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_12), fistValue1,
                        fistValue2, mPaint);
            }
            // Same column formula for the second number. Example: with mMarginLeft = 740.6 px and
            // mCellWidth = 50 px, number 3 gives 740.6 + 2 * 50 = 840.6, rounded to 841.
            long fistValue3 = Math.round((mMarginLeft +
                    (mCurrentNumber2 - 1) * mCellWidth));
            // Uses the same twelve images as the first slot, so the image shows the value and the
            // column shows the position, never which slot it came from.
            if (mCurrentNumber2 == 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_1), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_2), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_3), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_4), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 5) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_5), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 6) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_6), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 7) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_7), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 8) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_8), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 9) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_9), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 10) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_10), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 11) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_11), fistValue3,
                        fistValue2, mPaint);
            } else if (mCurrentNumber2 == 12) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_12), fistValue3,
                        fistValue2, mPaint);
            }
            // Column x for the third number, computed the same way; it is drawn after the first
            // two, so on equal values it overlaps them.
            long fistValue4 = Math.round((mMarginLeft +
                    (mCurrentNumber3 - 1) * mCellWidth));
            // Branch chain for the third slot; values outside 1 to 12 skip this slot only.
            if (mCurrentNumber3 == 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_1), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_2), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_3), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_4), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 5) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_5), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 6) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_6), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 7) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_7), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 8) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_8), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 9) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_9), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 10) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_10), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 11) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_11), fistValue4,
                        fistValue2, mPaint);
            } else if (mCurrentNumber3 == 12) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_12), fistValue4,
                        fistValue2, mPaint);
            }
            // Column x for the fourth number, same rounding of margin plus (value - 1) columns.
            long fistValue5 = Math.round((mMarginLeft +
                    (mCurrentNumber4 - 1) * mCellWidth));
            // Branch chain for the fourth slot, identical image mapping to the earlier slots.
            if (mCurrentNumber4 == 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_1), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_2), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_3), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_4), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 5) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_5), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 6) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_6), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 7) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_7), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 8) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_8), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 9) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_9), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 10) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_10), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 11) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_11), fistValue5,
                        fistValue2, mPaint);
            } else if (mCurrentNumber4 == 12) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_12), fistValue5,
                        fistValue2, mPaint);
            }
            // Column x for the fifth and last number; it is drawn last, so it sits on top of any
            // earlier image at the same column.
            long fistValue6 = Math.round((mMarginLeft +
                    (mCurrentNumber5 - 1) * mCellWidth));
            // Branch chain for the fifth slot; after this the method returns without drawing
            // anything else in the row.
            if (mCurrentNumber5== 1) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_1), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 2) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_2), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 3) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_3), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_4), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 5) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_5), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 6) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_6), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 7) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_7), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 8) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_8), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 9) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_9), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 10) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_10), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 11) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_11), fistValue6,
                        fistValue2, mPaint);
            } else if (mCurrentNumber5 == 12) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2_12), fistValue6,
                        fistValue2, mPaint);
            }

        }
    }
}
