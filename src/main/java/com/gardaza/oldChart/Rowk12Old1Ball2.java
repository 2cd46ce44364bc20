/*
 * Draws up to five numbered ball images in one horizontal strip, placing each ball in the column
 * that matches its number. The constructor works out a column width and a left margin in pixels
 * from a screen size supplied by Common. A caller stores five numbers through setNumbers, and
 * onDraw later reads those same fields. When all five are nonzero, onDraw decodes the matching n2_
 * drawable for each value from 1 to 12 and draws it at the top edge, shifted right by (number - 1)
 * columns. A single zero leaves the whole row blank, and any other value outside 1 to 12 draws
 * nothing for its slot.
 */
package com.gardaza.oldChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.k12.R;
import com.gardaza.others.Common;

/**
 * Declares only the (Context, AttributeSet) constructor, the form that layout inflation calls, so
 * all sizing is fixed once at construction and never recomputed on resize.
 */
public class Rowk12Old1Ball2 extends View {

	/**
	 * Width of one number column in pixels; onDraw multiplies it by (number - 1) to get each
	 * ball's horizontal offset from mMarginLeft.
	 */
	private float mCellWidth;
	private float mCellHeight;
	/**
	 * Row height in dip, converted to pixels in the constructor.
	 */
	private static final float CELL_Height = 25.0f;
	/**
	 * Pixel x where column 1 begins; every ball position is measured from this point, so changing
	 * it shifts all five balls together.
	 */
	private float mMarginLeft = 0;

	/**
	 * The five numbers come from setNumbers and start at 0. Because onDraw requires all five to be
	 * nonzero, a single 0 left here hides the whole row.
	 */
	private int mCurrentNumber1 = 0;
	private int mCurrentNumber2 = 0;
	private int mCurrentNumber3 = 0;
	private int mCurrentNumber4 = 0;
	private int mCurrentNumber5 = 0;

	/**
	 * The only paint onDraw uses; it is passed to every drawBitmap call.
	 */
	private Paint mPaint;
	private Paint mPaint2;
	private Paint mPaint3;

	public Rowk12Old1Ball2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Usable strip width in dip, taken as the Common.getHeightDip value minus 30.5 dip. For
		// example, a value of 318.5 gives 288 dip, which the next two steps divide up.
		float actWidthDip = Common.getHeightDip(context) - 30.5f;
		// The strip is split into 144 equal units and one column spans 5 of them. With 288 dip
		// that is 288 / 144 * 5 = 10 dip, which Common.dip2px then turns into pixels.
		mCellWidth = Common.dip2px(context, actWidthDip / 144 * 5);
		mCellHeight = Common.dip2px(context, CELL_Height); // 单元格高度
		// Column 1 starts 30.3 dip plus 68 units from the left. With 288 dip that gives 30.3 + 288
		// / 144 * 68 = 30.3 + 136 = 166.3 dip before conversion to pixels.
		mMarginLeft = Common.dip2px(context, 30.3f
				+ actWidthDip / 144 * 68);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#990000"));
		mPaint.setStrokeWidth(1.0f);
		
		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStyle(Paint.Style.FILL);
		mPaint2.setColor(Color.parseColor("#333366"));
		mPaint2.setStrokeWidth(1.0f);
		
		mPaint3 = new Paint();
		mPaint3.setAntiAlias(true);
		mPaint3.setStyle(Paint.Style.FILL);
		mPaint3.setColor(Color.parseColor("#268859"));
		mPaint3.setStrokeWidth(1.0f);

	}
	/**
	 * Stores the five numbers with no range check and no redraw request. The new values only
	 * appear when onDraw next runs, for example after the caller invalidates the view. The
	 * argument order decides which ball is painted on top when two values repeat.
	 */
	public void setNumbers(int currentNumber1,int currentNumber2,
			int currentNumber3,int currentNumber4,int currentNumber5) {
		mCurrentNumber1 = currentNumber1;
		mCurrentNumber2 = currentNumber2;
		mCurrentNumber3 = currentNumber3;
		mCurrentNumber4 = currentNumber4;
		mCurrentNumber5 = currentNumber5;
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Guard: if any of the five is still 0, the initial value, nothing is drawn. Negative
		// values and values above 12 pass this check but match no drawable branch below.
		if (mCurrentNumber1 != 0&& mCurrentNumber2 != 0&& mCurrentNumber3 != 0&& mCurrentNumber4 != 0&&
				mCurrentNumber5 != 0) {
			// X position of the first ball, rounded to whole pixels. With a 166.3 px margin, 10 px
			// columns and number 3: 166.3 + (3 - 1) * 10 = 186.3, which rounds to 186.
			long cleft1 = Math.round(mMarginLeft + (mCurrentNumber1 - 1) * mCellWidth);
			// Every ball is drawn against the top edge of the view, so the row's vertical
			// placement depends only on the view's own bounds.
			long ctop = 0;

			// 绘制当前开奖号码
			if (mCurrentNumber1 == 1) {
				// Each branch decodes its drawable again on every onDraw call; no bitmap is kept
				// between draws. The image is drawn at its decoded size, so how it fits the column
				// depends on the resource, not on mCellWidth. A value outside 1 to 12 matches no
				// branch, so cleft1 is computed but nothing is drawn.
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_1);
				canvas.drawBitmap(bitmap1, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 2) {
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_2);
				canvas.drawBitmap(bitmap2, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 3) {
				Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_3);
				canvas.drawBitmap(bitmap3, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 4) {
				Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_4);
				canvas.drawBitmap(bitmap4, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 5) {
				Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_5);
				canvas.drawBitmap(bitmap5, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 6) {
				Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_6);
				canvas.drawBitmap(bitmap6, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 7) {
				Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_7);
				canvas.drawBitmap(bitmap7, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 8) {
				Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_8);
				canvas.drawBitmap(bitmap8, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 9) {
				Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_9);
				canvas.drawBitmap(bitmap9, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 10) {
				Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_10);
				canvas.drawBitmap(bitmap10, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 11) {
				Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_11);
				canvas.drawBitmap(bitmap11, cleft1, ctop, mPaint);
			} else if (mCurrentNumber1 == 12) {
				Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_12);
				canvas.drawBitmap(bitmap12, cleft1, ctop, mPaint);
			}
			// The second number uses the same column formula and the same drawable mapping. It is
			// drawn after the first, so if both values are equal its image covers the first one in
			// the same column.
			long cleft2 = Math.round(mMarginLeft + (mCurrentNumber2 - 1) * mCellWidth);
			if (mCurrentNumber2 == 1) {
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_1);
				canvas.drawBitmap(bitmap1, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 2) {
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_2);
				canvas.drawBitmap(bitmap2, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 3) {
				Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_3);
				canvas.drawBitmap(bitmap3, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 4) {
				Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_4);
				canvas.drawBitmap(bitmap4, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 5) {
				Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_5);
				canvas.drawBitmap(bitmap5, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 6) {
				Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_6);
				canvas.drawBitmap(bitmap6, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 7) {
				Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_7);
				canvas.drawBitmap(bitmap7, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 8) {
				Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_8);
				canvas.drawBitmap(bitmap8, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 9) {
				Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_9);
				canvas.drawBitmap(bitmap9, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 10) {
				Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_10);
				canvas.drawBitmap(bitmap10, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 11) {
				Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_11);
				canvas.drawBitmap(bitmap11, cleft2, ctop, mPaint);
			} else if (mCurrentNumber2 == 12) {
				Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_12);
				canvas.drawBitmap(bitmap12, cleft2, ctop, mPaint);
			}
			
			
			// The third number is handled exactly like the first two: column (number - 1) from
			// mMarginLeft, top edge, n2_ drawable by value. It is painted over any earlier ball
			// that has the same value.
			long cleft3 = Math.round(mMarginLeft + (mCurrentNumber3 - 1) * mCellWidth);
			if (mCurrentNumber3 == 1) {
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_1);
				canvas.drawBitmap(bitmap1, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 2) {
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_2);
				canvas.drawBitmap(bitmap2, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 3) {
				Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_3);
				canvas.drawBitmap(bitmap3, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 4) {
				Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_4);
				canvas.drawBitmap(bitmap4, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 5) {
				Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_5);
				canvas.drawBitmap(bitmap5, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 6) {
				Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_6);
				canvas.drawBitmap(bitmap6, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 7) {
				Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_7);
				canvas.drawBitmap(bitmap7, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 8) {
				Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_8);
				canvas.drawBitmap(bitmap8, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 9) {
				Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_9);
				canvas.drawBitmap(bitmap9, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 10) {
				Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_10);
				canvas.drawBitmap(bitmap10, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 11) {
				Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_11);
				canvas.drawBitmap(bitmap11, cleft3, ctop, mPaint);
			} else if (mCurrentNumber3 == 12) {
				Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_12);
				canvas.drawBitmap(bitmap12, cleft3, ctop, mPaint);
			}
			
			
			// The fourth number has the same handling; for example, 12 lands 11 columns right of
			// the margin, at 166.3 + 110 = 276.3, which rounds to 276 with the sizes above.
			long cleft4 = Math.round(mMarginLeft + (mCurrentNumber4 - 1) * mCellWidth);
			if (mCurrentNumber4 == 1) {
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_1);
				canvas.drawBitmap(bitmap1, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 2) {
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_2);
				canvas.drawBitmap(bitmap2, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 3) {
				Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_3);
				canvas.drawBitmap(bitmap3, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 4) {
				Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_4);
				canvas.drawBitmap(bitmap4, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 5) {
				Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_5);
				canvas.drawBitmap(bitmap5, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 6) {
				Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_6);
				canvas.drawBitmap(bitmap6, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 7) {
				Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_7);
				canvas.drawBitmap(bitmap7, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 8) {
				Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_8);
				canvas.drawBitmap(bitmap8, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 9) {
				Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_9);
				canvas.drawBitmap(bitmap9, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 10) {
				Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_10);
				canvas.drawBitmap(bitmap10, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 11) {
				Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_11);
				canvas.drawBitmap(bitmap11, cleft4, ctop, mPaint);
			} else if (mCurrentNumber4 == 12) {
				Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_12);
				canvas.drawBitmap(bitmap12, cleft4, ctop, mPaint);
			}
			
			// The fifth number is drawn last, so it sits on top of any earlier ball with the same
			// value. A value of 1 puts it exactly at the rounded margin.
			long cleft5 = Math.round(mMarginLeft + (mCurrentNumber5 - 1) * mCellWidth);
			if (mCurrentNumber5 == 1) {
				Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_1);
				canvas.drawBitmap(bitmap1, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 2) {
				Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_2);
				canvas.drawBitmap(bitmap2, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 3) {
				Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_3);
				canvas.drawBitmap(bitmap3, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 4) {
				Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_4);
				canvas.drawBitmap(bitmap4, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 5) {
				Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_5);
				canvas.drawBitmap(bitmap5, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 6) {
				Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_6);
				canvas.drawBitmap(bitmap6, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 7) {
				Bitmap bitmap7 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_7);
				canvas.drawBitmap(bitmap7, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 8) {
				Bitmap bitmap8 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_8);
				canvas.drawBitmap(bitmap8, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 9) {
				Bitmap bitmap9 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_9);
				canvas.drawBitmap(bitmap9, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 10) {
				Bitmap bitmap10 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_10);
				canvas.drawBitmap(bitmap10, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 11) {
				Bitmap bitmap11 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_11);
				canvas.drawBitmap(bitmap11, cleft5, ctop, mPaint);
			} else if (mCurrentNumber5 == 12) {
				Bitmap bitmap12 = BitmapFactory.decodeResource(getResources(),
						R.drawable.n2_12);
				canvas.drawBitmap(bitmap12, cleft5, ctop, mPaint);
			}
			
			
		}
	}
	

}
