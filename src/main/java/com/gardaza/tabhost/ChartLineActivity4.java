/*
 * Shows a lottery trend chart in which each list row is one draw of five numbers from 1 to 12.
 * Each row has per-position columns, an all-numbers column, sum and span cells, and lines joining
 * the first three numbers across neighbouring rows. onCreate finds the hot-count views and fills
 * them from the last 40 draws through setHot, which shares four count arrays with showHot3. It
 * then sizes rows with calcCellheight and posts the adapter. LotteryAdapter.getView sizes each
 * row, then getListViewItem fills it from mLotteries using the id the adapter holds.
 * executeUpdateMsg and onResume rebuild or reattach the adapter and scroll to the last position.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.chart.RowBallVip1;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class ChartLineActivity4 extends BaseChartActivity {
	/**
	 * Built from mLotteryIds; each item is an index into mLotteries, in the same order as the list
	 * rows.
	 */
	protected LotteryAdapter mAdapter;
	/**
	 * Reassigned on every row bind, so it always refers to the period cell of the row bound last.
	 */
	private TextView mHaoma_101;
	/**
	 * Row height in pixels, truncated to an int by calcCellheight and read by
	 * LotteryAdapter.calcCellHeight for every row.
	 */
	protected int mRealCellheight;
	/**
	 * Sum cell of the row bound last; reassigned in getListViewItem.
	 */
	private TextView mHaoma_55;
	/**
	 * Span cell of the row bound last; reassigned in getListViewItem.
	 */
	private TextView mHaoma_56;

	protected TextView[] mTextViewList;

	protected TextView[] mTextViewList1;
	protected LinearLayout[] mTextViewList2;

	protected TextView[] mHotViews;

	/**
	 * Base text size from getTxtSize, refreshed each time calcCellheight runs; row cells scale it
	 * by 0.8 or 1.1.
	 */
	protected int mTxtSize;
	Context context;
	/**
	 * Occurrences of each number 1..12 (at index n-1) in any of the five positions over the last
	 * 40 draws.
	 */
	int[] countList = new int[12];
	/**
	 * Same count as countList, but for the first position only; countList3 and countList4 cover
	 * the second and third positions.
	 */
	int[] countList2 = new int[12];
	int[] countList3 = new int[12];
	int[] countList4 = new int[12];
	/**
	 * Row interval at which one extra pixel is added to a row's height; 0 means no row gets the
	 * extra pixel.
	 */
	protected int mAddOnePxNo;

	@Override
	protected int getLayoutId() {
		return R.layout.chartv4;
	}

	protected int getListId() {
		return R.layout.list_item_chart_v5;
	}

	private TextView mBiaoti01;
	private LinearLayout mBiaoti02;
	private LinearLayout mBiaoti03;
	private LinearLayout mBiaoti04;
	private LinearLayout mBiaoti07;
	private LinearLayout mBiaoti08;
	private LinearLayout mBiaoti09;
	private LinearLayout mBiaoti10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.w("speed", "ChartLine onCreate s");
		super.onCreate(savedInstanceState);
		// The adapter is created now but attached later by the posted runnable, after onCreate
		// returns and calcCellheight has set mRealCellheight and Settings.TEXT_HEIGHT2, which
		// getView and getListViewItem read.
		mAdapter = new LotteryAdapter(mLotteryIds);
		Handler _handler = new Handler();
		_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setAdapter(mAdapter);
				// Selecting count-1 scrolls to the last item, which the adapter treats as the
				// newest draw.
				mListView.setSelection(mAdapter.getCount() - 1);
			}
		}, 5);

		Log.w("speed", "ChartVipActivity onCreate m");

		// setHotView must run before setHot, which writes counts into the mHotViews array it
		// creates.
		setHotView();
		setHot();
		calcCellheight();

		mBiaoti01 = (TextView) findViewById(R.id.biaoti01);
		mBiaoti02 = (LinearLayout) findViewById(R.id.biaoti02);
		mBiaoti03 = (LinearLayout) findViewById(R.id.biaoti03);
		mBiaoti04 = (LinearLayout) findViewById(R.id.biaoti04);
		mBiaoti07 = (LinearLayout) findViewById(R.id.biaoti07);
		mBiaoti08 = (LinearLayout) findViewById(R.id.biaoti08);
		mBiaoti09 = (LinearLayout) findViewById(R.id.biaoti09);
		mBiaoti10 = (LinearLayout) findViewById(R.id.biaoti10);

		// Header blocks alternate between two background colours, matching the alternating column
		// colours set on each row in getListViewItem.
		mBiaoti01.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti02.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mBiaoti03.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti04.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mBiaoti07.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti08.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mBiaoti09.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti10.setBackgroundColor(Color.parseColor("#f1f1d7"));

		Log.w("speed", "ChartLine onCreate e");
	}

	/**
	 * Counts how often each number appeared over the last 40 draws, then paints the 60 hot cells.
	 * Cells 0-11 show all positions through showHot. Cells 12-23, 24-35 and 36-47 show the first,
	 * second and third positions through showHot2. Cells 48-59 show the sum of the three position
	 * counts through showHot3.
	 */
	protected void setHot() {
		try {
			// The counts are zeroed first because setHot runs again from executeUpdateMsg on the
			// same arrays.
			for (int i = 0; i < 12; i++) {
				countList[i] = 0;
				countList2[i] = 0;
				countList3[i] = 0;
				countList4[i] = 0;
			}

			int totalLotteryCount = mLotteries.size();
			// Walks back from the newest draw at size-1. With fewer than 40 draws the index goes
			// negative and get throws; the empty catch then leaves the counts gathered so far, and
			// those are painted.
			for (int i = 0; i < 40; i++) {
				Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);
				for (int j = 0; j < 5; j++) {
					// Number n is counted at index n-1, so a drawn 12 lands in slot 11.
					countList[lottery.getN(j) - 1]++;
					if (j == 0) {
						countList2[lottery.getN(j) - 1]++;
					} else if (j == 1) {
						countList3[lottery.getN(j) - 1]++;
					} else if (j == 2) {
						countList4[lottery.getN(j) - 1]++;
					}
				}
			}

		} catch (Exception ex) {

		}

		showHot(mHotViews[0], countList[0]);
		showHot(mHotViews[1], countList[1]);
		showHot(mHotViews[2], countList[2]);
		showHot(mHotViews[3], countList[3]);
		showHot(mHotViews[4], countList[4]);
		showHot(mHotViews[5], countList[5]);
		showHot(mHotViews[6], countList[6]);
		showHot(mHotViews[7], countList[7]);
		showHot(mHotViews[8], countList[8]);
		showHot(mHotViews[9], countList[9]);
		showHot(mHotViews[10], countList[10]);
		showHot(mHotViews[11], countList[11]);
		showHot2(mHotViews[12], countList2[0]);
		showHot2(mHotViews[13], countList2[1]);
		showHot2(mHotViews[14], countList2[2]);
		showHot2(mHotViews[15], countList2[3]);
		showHot2(mHotViews[16], countList2[4]);
		showHot2(mHotViews[17], countList2[5]);
		showHot2(mHotViews[18], countList2[6]);
		showHot2(mHotViews[19], countList2[7]);
		showHot2(mHotViews[20], countList2[8]);
		showHot2(mHotViews[21], countList2[9]);
		showHot2(mHotViews[22], countList2[10]);
		showHot2(mHotViews[23], countList2[11]);
		showHot2(mHotViews[24], countList3[0]);
		showHot2(mHotViews[25], countList3[1]);
		showHot2(mHotViews[26], countList3[2]);
		showHot2(mHotViews[27], countList3[3]);
		showHot2(mHotViews[28], countList3[4]);
		showHot2(mHotViews[29], countList3[5]);
		showHot2(mHotViews[30], countList3[6]);
		showHot2(mHotViews[31], countList3[7]);
		showHot2(mHotViews[32], countList3[8]);
		showHot2(mHotViews[33], countList3[9]);
		showHot2(mHotViews[34], countList3[10]);
		showHot2(mHotViews[35], countList3[11]);
		showHot2(mHotViews[36], countList4[0]);
		showHot2(mHotViews[37], countList4[1]);
		showHot2(mHotViews[38], countList4[2]);
		showHot2(mHotViews[39], countList4[3]);
		showHot2(mHotViews[40], countList4[4]);
		showHot2(mHotViews[41], countList4[5]);
		showHot2(mHotViews[42], countList4[6]);
		showHot2(mHotViews[43], countList4[7]);
		showHot2(mHotViews[44], countList4[8]);
		showHot2(mHotViews[45], countList4[9]);
		showHot2(mHotViews[46], countList4[10]);
		showHot2(mHotViews[47], countList4[11]);

		// Example: if number 7 came first 2 times, second 3 times and third 4 times, cell 54 shows
		// 9.
		for (int i = 0; i < 12; i++) {
			showHot3(mHotViews[i + 48], countList2[i] + countList3[i]
					+ countList4[i]);
		}
	}

	/**
	 * 走势图的号码区域
	 */
	protected void setHotView() {
		// Sixty slots: four bands of 12 for showHot and showHot2, plus 12 combined cells for
		// showHot3.
		mHotViews = new TextView[60];
		mHotViews[0] = (TextView) findViewById(R.id.hot0);
		mHotViews[1] = (TextView) findViewById(R.id.hot1);
		mHotViews[2] = (TextView) findViewById(R.id.hot2);
		mHotViews[3] = (TextView) findViewById(R.id.hot3);
		mHotViews[4] = (TextView) findViewById(R.id.hot4);
		mHotViews[5] = (TextView) findViewById(R.id.hot5);
		mHotViews[6] = (TextView) findViewById(R.id.hot6);
		mHotViews[7] = (TextView) findViewById(R.id.hot7);
		mHotViews[8] = (TextView) findViewById(R.id.hot8);
		mHotViews[9] = (TextView) findViewById(R.id.hot9);
		mHotViews[10] = (TextView) findViewById(R.id.hot10);
		mHotViews[11] = (TextView) findViewById(R.id.hot11);
		mHotViews[12] = (TextView) findViewById(R.id.hot12);
		mHotViews[13] = (TextView) findViewById(R.id.hot13);
		mHotViews[14] = (TextView) findViewById(R.id.hot14);
		mHotViews[15] = (TextView) findViewById(R.id.hot15);
		mHotViews[16] = (TextView) findViewById(R.id.hot16);
		mHotViews[17] = (TextView) findViewById(R.id.hot17);
		mHotViews[18] = (TextView) findViewById(R.id.hot18);
		mHotViews[19] = (TextView) findViewById(R.id.hot19);
		mHotViews[20] = (TextView) findViewById(R.id.hot20);
		mHotViews[21] = (TextView) findViewById(R.id.hot21);
		mHotViews[22] = (TextView) findViewById(R.id.hot22);
		mHotViews[23] = (TextView) findViewById(R.id.hot23);
		mHotViews[24] = (TextView) findViewById(R.id.hot24);
		mHotViews[25] = (TextView) findViewById(R.id.hot25);
		mHotViews[26] = (TextView) findViewById(R.id.hot26);
		mHotViews[27] = (TextView) findViewById(R.id.hot27);
		mHotViews[28] = (TextView) findViewById(R.id.hot28);
		mHotViews[29] = (TextView) findViewById(R.id.hot29);
		mHotViews[30] = (TextView) findViewById(R.id.hot30);
		mHotViews[31] = (TextView) findViewById(R.id.hot31);
		mHotViews[32] = (TextView) findViewById(R.id.hot32);
		mHotViews[33] = (TextView) findViewById(R.id.hot33);
		mHotViews[34] = (TextView) findViewById(R.id.hot34);
		mHotViews[35] = (TextView) findViewById(R.id.hot35);
		mHotViews[36] = (TextView) findViewById(R.id.hot36);
		mHotViews[37] = (TextView) findViewById(R.id.hot37);
		mHotViews[38] = (TextView) findViewById(R.id.hot38);
		mHotViews[39] = (TextView) findViewById(R.id.hot39);
		mHotViews[40] = (TextView) findViewById(R.id.hot40);
		mHotViews[41] = (TextView) findViewById(R.id.hot41);
		mHotViews[42] = (TextView) findViewById(R.id.hot42);
		mHotViews[43] = (TextView) findViewById(R.id.hot43);
		mHotViews[44] = (TextView) findViewById(R.id.hot44);
		mHotViews[45] = (TextView) findViewById(R.id.hot45);
		mHotViews[46] = (TextView) findViewById(R.id.hot46);
		mHotViews[47] = (TextView) findViewById(R.id.hot47);

		mHotViews[48] = (TextView) findViewById(R.id.hot48);
		mHotViews[49] = (TextView) findViewById(R.id.hot49);
		mHotViews[50] = (TextView) findViewById(R.id.hot50);
		mHotViews[51] = (TextView) findViewById(R.id.hot51);
		mHotViews[52] = (TextView) findViewById(R.id.hot52);
		mHotViews[53] = (TextView) findViewById(R.id.hot53);
		mHotViews[54] = (TextView) findViewById(R.id.hot54);
		mHotViews[55] = (TextView) findViewById(R.id.hot55);
		mHotViews[56] = (TextView) findViewById(R.id.hot56);
		mHotViews[57] = (TextView) findViewById(R.id.hot57);
		mHotViews[58] = (TextView) findViewById(R.id.hot58);
		mHotViews[59] = (TextView) findViewById(R.id.hot59);
	}

	/**
	 * Colours a count of appearances in any position over the last 40 draws. Counts of 20 or more
	 * get an orange background with white text, 12 or less a dark green background, and 13 to 19 a
	 * light green one. Example: 16 falls into the light green band.
	 */
	public void showHot(TextView textView, int hot) {
		if (hot >= 26) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 20) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot <= 12) {
			textView.setBackgroundColor(Color.parseColor("#6ac872"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		} else {
			textView.setBackgroundColor(Color.parseColor("#b7f9bd"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		}
		// Two-digit values get a smaller, horizontally squeezed font so they fit the cell. The
		// same rule appears in showHot2 and showHot3.
		if (hot > 9) {
			textView.setTextSize(9);
			textView.setTextScaleX((float) 0.6);
		} else {
			textView.setTextSize(10);
			textView.setTextScaleX((float) 1.0);
		}
		textView.setText(hot + "");
	}

	/**
	 * Colours a combined first-three-position count relative to the average per number. x totals
	 * all 36 position counts; with 40 complete draws x is 120, and the integer division x/12 gives
	 * 10. Values of 12.0 or more turn orange, 8.0 or less dark green, and 9 to 11 light green.
	 */
	public void showHot3(TextView textView, int hot) {
		int x = 0;
		// x is recomputed from the shared count arrays on every call, so setHot must finish
		// counting before calling this.
		for (int i = 0; i < 12; i++) {
			x = x + countList2[i] + countList3[i] + countList4[i];
		}
		if (hot >= x / 12 * 1.2) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= x / 12 * 1.2) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot <= x / 12 * 0.8) {
			textView.setBackgroundColor(Color.parseColor("#6ac872"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		} else {
			textView.setBackgroundColor(Color.parseColor("#b7f9bd"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		}
		if (hot > 9) {
			textView.setTextSize(9);
			textView.setTextScaleX((float) 0.6);
		} else {
			textView.setTextSize(10);
			textView.setTextScaleX((float) 1.0);
		}
		textView.setText(hot + "");
	}

	/**
	 * 走势图的详细内容像素点和坐标绘制过程
	 * 
	 * */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings("deprecation")
	protected void getListViewItem(final int position, View convertView,
			final LotteryAdapter adapter) {
		// Fills one recycled row for the draw at adapter position. Every cell is reset first, then
		// the drawn numbers, the sum and span cells, the optional highlight colours, and the line
		// coordinates for RowBallVip1 are set.
		Log.i("speed", "getListViews");
		View line = convertView.findViewById(R.id.line);
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		// Draws whose short period is 1, 6, 11 and so on get a dark separator, so a darker line
		// appears every five periods.
		if ((l.getShortPeriod() - 1) % 5 == 0) {
			line.setBackgroundColor(Color.parseColor("#666666"));
		} else {
			line.setBackgroundColor(Color.parseColor("#cccccc"));
		}
		int currentNumber = l.getN(0);
		int currentNumber2 = l.getN(1);
		int currentNumber3 = l.getN(2);
		mHaoma_101 = (TextView) convertView.findViewById(R.id.haoma_101);
		// Five column groups of 12 cells each, where index n-1 holds number n. _vt1 to _vt3 show
		// the first, second and third numbers. _vt4 shows all five numbers, and _vt5 shows the
		// first three together.
		final Vector<TextView> _vt1 = new Vector();
		final Vector<TextView> _vt2 = new Vector();
		final Vector<TextView> _vt3 = new Vector();
		final Vector<TextView> _vt4 = new Vector();
		final Vector<TextView> _vt5 = new Vector();
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_19));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_20));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_21));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_22));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_23));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_24));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_25));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_26));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_27));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_28));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_29));
		_vt1.add((TextView) convertView.findViewById(R.id.haoma_30));

		_vt2.add((TextView) convertView.findViewById(R.id.haoma_31));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_32));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_33));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_34));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_35));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_36));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_37));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_38));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_39));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_40));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_41));
		_vt2.add((TextView) convertView.findViewById(R.id.haoma_42));

		_vt3.add((TextView) convertView.findViewById(R.id.haoma_43));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_44));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_45));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_46));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_47));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_48));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_49));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_50));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_51));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_52));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_53));
		_vt3.add((TextView) convertView.findViewById(R.id.haoma_54));

		_vt4.add((TextView) convertView.findViewById(R.id.haoma_07));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_08));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_09));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_10));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_11));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_12));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_13));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_14));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_15));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_16));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_17));
		_vt4.add((TextView) convertView.findViewById(R.id.haoma_18));
		mHaoma_55 = (TextView) convertView.findViewById(R.id.haoma_55);
		mHaoma_56 = (TextView) convertView.findViewById(R.id.haoma_56);

		_vt5.add((TextView) convertView.findViewById(R.id.haoma_57));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_58));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_59));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_60));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_61));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_62));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_63));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_64));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_65));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_66));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_67));
		_vt5.add((TextView) convertView.findViewById(R.id.haoma_68));

		final RowBallVip1 rowBall = (RowBallVip1) convertView
				.findViewById(R.id.row_ball);

		// period
		mHaoma_101.setText(l.getShortPeriodString() + "");
		mHaoma_101.setTextColor(Color.parseColor("#ba1e04"));
		// The period cell uses 0.8 times the base size, and the number cells use 1.1 times.
		mHaoma_101.setTextSize(mTxtSize * 0.8f);
		Log.i("speed", "12345初始化开始");
		AssetManager mgr = mContext.getAssets();
		// The typeface is loaded from the bundled asset each time a row is bound.
		final Typeface tf = Typeface.createFromAsset(mgr, "bold.ttf");
		// texview的颜色的初始化
		for (int i = 0; i < _vt1.size(); i++) {
			// Rows are reused by the list, so every cell's text, font, size and colours are reset
			// here; otherwise numbers and highlights from the previously shown draw would remain.
			_vt1.get(i).setText("");
			_vt2.get(i).setText("");
			_vt3.get(i).setText("");
			_vt4.get(i).setText("");
			_vt5.get(i).setText("");
			_vt1.get(i).setTypeface(tf);
			_vt2.get(i).setTypeface(tf);
			_vt3.get(i).setTypeface(tf);
			_vt4.get(i).setTypeface(tf);
			_vt5.get(i).setTypeface(tf);
			_vt1.get(i).setTextSize(mTxtSize * 1.1f);
			_vt2.get(i).setTextSize(mTxtSize * 1.1f);
			_vt3.get(i).setTextSize(mTxtSize * 1.1f);
			_vt4.get(i).setTextSize(mTxtSize * 1.1f);
			_vt5.get(i).setTextSize(mTxtSize * 1.1f);
			_vt1.get(i).setBackgroundColor(Color.parseColor("#f1f1d7"));
			_vt2.get(i).setBackgroundColor(Color.parseColor("#e3f0e6"));
			_vt3.get(i).setBackgroundColor(Color.parseColor("#f1f1d7"));
			_vt4.get(i).setBackgroundColor(Color.parseColor("#e3f0e6"));
			_vt5.get(i).setBackgroundColor(Color.parseColor("#f1f1d7"));
			_vt1.get(i).setTextColor(Color.parseColor("#000000"));
			_vt2.get(i).setTextColor(Color.parseColor("#000000"));
			_vt3.get(i).setTextColor(Color.parseColor("#000000"));
			_vt4.get(i).setTextColor(Color.parseColor("#000000"));
			_vt5.get(i).setTextColor(Color.parseColor("#000000"));
		}
		Log.i("speed", "12345初始化结束");

		// set values for _vt1,_vt2,_vt3
		Log.i("speed", "_vt123开始");

		// NUMBER_STRING2 is indexed by the number itself, while the cell index is number-1.
		_vt1.get(currentNumber - 1).setText(
				Common.NUMBER_STRING2[currentNumber].trim() + "");
		_vt1.get(currentNumber - 1).setTextColor(Color.parseColor("#000000"));

		_vt2.get(currentNumber2 - 1).setText(
				Common.NUMBER_STRING2[currentNumber2].trim() + "");
		_vt2.get(currentNumber2 - 1).setTextColor(Color.parseColor("#000000"));

		_vt3.get(currentNumber3 - 1).setText(
				Common.NUMBER_STRING2[currentNumber3].trim() + "");
		_vt3.get(currentNumber3 - 1).setTextColor(Color.parseColor("#000000"));
		Log.i("speed", "_vt123结束");
		Log.i("speed", "_vt45开始");

		_vt4.get(currentNumber - 1).setText(
				Common.NUMBER_STRING2[currentNumber].trim() + "");
		_vt4.get(currentNumber2 - 1).setText(
				Common.NUMBER_STRING2[currentNumber2].trim() + "");
		_vt4.get(currentNumber3 - 1).setText(
				Common.NUMBER_STRING2[currentNumber3].trim() + "");

		// All five numbers go into _vt4; if a number repeats it simply rewrites the same cell.
		_vt4.get(l.getN(3) - 1).setText(
				Common.NUMBER_STRING2[l.getN(3)].trim() + "");
		_vt4.get(l.getN(4) - 1).setText(
				Common.NUMBER_STRING2[l.getN(4)].trim() + "");

		Log.i("speed", "_vt45结束");

		_vt5.get(currentNumber - 1).setText(
				Common.NUMBER_STRING2[currentNumber].trim() + "");
		_vt5.get(currentNumber2 - 1).setText(
				Common.NUMBER_STRING2[currentNumber2].trim() + "");
		_vt5.get(currentNumber3 - 1).setText(
				Common.NUMBER_STRING2[currentNumber3].trim() + "");

		// lowNumber and bottomNumber become the minimum and maximum of the first three numbers.
		// Example: for 3, 7, 5, the first test fails, so the pair is low 3 and bottom 7, and
		// neither later test changes it.
		int lowNumber, bottomNumber;

		if (currentNumber > currentNumber2) {
			lowNumber = currentNumber2;
			bottomNumber = currentNumber;
		} else {
			bottomNumber = currentNumber2;
			lowNumber = currentNumber;
		}
		if (lowNumber > currentNumber3) {
			lowNumber = currentNumber3;
		}
		if (bottomNumber < currentNumber3) {
			bottomNumber = currentNumber3;
		}

		// set values for mazhihe
		mHaoma_55.setTextColor(Color.parseColor("#dd1115"));
		// Sum of the first three numbers; for 3, 7, 5 this shows 15.
		mHaoma_55.setText((currentNumber + currentNumber2 + currentNumber3)
				+ "");
		mHaoma_55.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mHaoma_55.setMaxLines(1);
		// Both branches set the same size; only sums of two digits are also squeezed horizontally.
		if ((currentNumber + currentNumber2 + currentNumber3) > 9) {
			mHaoma_55.setTextScaleX((float) 0.8);
			mHaoma_55.setTextSize(mTxtSize * 0.8f);
		} else {
			mHaoma_55.setTextSize(mTxtSize * 0.8f);
		}
		// set values for mazhibian
		mHaoma_56.setText(Common.NUMBER_STRING2[bottomNumber - lowNumber]
				.trim() + "");
		mHaoma_56.setTextColor(Color.parseColor("#dd1115"));
		mHaoma_56.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mHaoma_56.setTypeface(tf);
		mHaoma_56.setTextSize(mTxtSize * 1.1f);

		// In the all-numbers column, mNeedChangeThreeRed 1, 2 or 3 recolours the text of the first
		// one, two or three drawn numbers. Any other non-zero value changes nothing.
		if (mNeedChangeThreeRed != 0) {
			if (mNeedChangeThreeRed == 1) {
				_vt4.get(currentNumber - 1).setTextColor(
						Color.parseColor("#507ff6"));
			} else if (mNeedChangeThreeRed == 2) {
				_vt4.get(currentNumber - 1).setTextColor(
						Color.parseColor("#507ff6"));
				_vt4.get(currentNumber2 - 1).setTextColor(
						Color.parseColor("#507ff6"));
			} else if (mNeedChangeThreeRed == 3) {
				_vt4.get(currentNumber - 1).setTextColor(
						Color.parseColor("#507ff6"));
				_vt4.get(currentNumber2 - 1).setTextColor(
						Color.parseColor("#507ff6"));
				_vt4.get(currentNumber3 - 1).setTextColor(
						Color.parseColor("#507ff6"));
			}

		}

		if (mNeedShowSpecial) {
			// Sorted so that index i is the i-th smallest number, which is the position
			// getBackGroundColor expects for numCount.
			int[] _numList = new int[] { l.getN(0), l.getN(1), l.getN(2),
					l.getN(3), l.getN(4) };
			Arrays.sort(_numList);

			for (int _i = 0; _i < _numList.length; _i++) {
				_vt4.get(_numList[_i] - 1).setBackgroundColor(
						getBackGroundColor(l, _i));
			}

			// This runs after the per-number backgrounds, so when all five numbers are odd or all
			// five are even, their cells are overwritten with one orange colour.
			if (mNeedQuanJiQuanOu) {
				Boolean _isDan = false;
				Boolean _isSuan = false;
				// _isDan ends true only if every one of the five numbers is odd, because the first
				// even number resets it and breaks. The next loop does the same for even numbers.
				for (int _i = 0; _i <= 4; _i++) {
					if (l.getN(_i) % 2 == 1) {
						_isDan = true;
					} else {
						_isDan = false;
						break;
					}
				}
				for (int _i = 0; _i <= 4; _i++) {
					if (l.getN(_i) % 2 == 0) {
						_isSuan = true;
					} else {
						_isSuan = false;
						break;
					}
				}
				Boolean _needChangeColor = (_isDan | _isSuan) ? true : false;
				if (_needChangeColor) {
					_vt4.get(currentNumber - 1).setBackgroundColor(
							Color.parseColor("#fe7012"));
					_vt4.get(currentNumber2 - 1).setBackgroundColor(
							Color.parseColor("#fe7012"));
					_vt4.get(currentNumber3 - 1).setBackgroundColor(
							Color.parseColor("#fe7012"));
					_vt4.get(l.getN(3) - 1).setBackgroundColor(
							Color.parseColor("#fe7012"));
					_vt4.get(l.getN(4) - 1).setBackgroundColor(
							Color.parseColor("#fe7012"));
				}

			}
		}

		// set values for row_ball
		Vector<LotteryNumObj> _vt = new Vector();
		// The ratio is the screen height over 1080. Example: with a height of 1920 the ratio is
		// about 1.778, the cell width about 29.33 px and the first column's left margin about
		// 58.67 px.
		final float scrwidth_ratio = Settings.screenHeight
				/ 1080.0F;
		// 像素点信息
		final float mCellWidth = scrwidth_ratio * 198 / 12;
		final float mCellHeight = Common.dip2px(mContext,
				Settings.TEXT_HEIGHT2);
		final float mMarginLeft3 = scrwidth_ratio
				* 33 + 0 * mCellWidth;
		final float mMarginLeft4 = scrwidth_ratio
				* 33 + 12 * mCellWidth;
		final float mMarginLeft5 = scrwidth_ratio
				* 33 + 24 * mCellWidth;
		// One line object for each of the first three positions, each placed in its own block of
		// 12 cells starting at mMarginLeft3, 4 or 5.
		for (int _j = 0; _j <= 2; _j++) {
			int _pN = -1;
			int _nN = -1;
			int _cN = mLotteries.get(lotteryId).getN(_j);
			// At the first or last adapter position the missing neighbour stays -1, and that value
			// is passed on to LotteryNumObj and used in the coordinates.
			if (position > 0) {
				_pN = mLotteries.get(lotteryId - 1).getN(_j);
			}
			if (position < adapter.getCount() - 1) {
				_nN = mLotteries.get(lotteryId + 1).getN(_j);
			}
			LotteryNumObj _line1 = new LotteryNumObj(_pN, _cN, _nN,
					Color.BLACK, 1, 1);

			float _marginLeft = mMarginLeft3;
			if (_j == 1) {
				_marginLeft = mMarginLeft4;
			}
			if (_j == 2) {
				_marginLeft = mMarginLeft5;
			}
			// The x value is the centre of the number's cell. In the example above, number 5 in
			// the first block gives round(58.67 + 4.5 * 29.33), which is 191.
			_line1.mCx = Math.round(_marginLeft + (_cN - 0.5) * mCellWidth);
			_line1.mCy = Math.round(0.5 * mCellHeight);
			_line1.mPx = Math.round(_marginLeft + (_pN - 0.5) * mCellWidth);
			// The previous and next points sit at the vertical centres of the rows above and
			// below, so segments drawn in adjacent rows meet up.
			_line1.mPy = Math.round(-0.5 * mCellHeight);
			_line1.mNx = Math.round(_marginLeft + (_nN - 0.5) * mCellWidth);
			_line1.mNy = Math.round(1.5 * mCellHeight);
			// The line colour passed to the constructor is replaced here.
			_line1.m_lineColor = Color.parseColor("#cccccc");
			_vt.add(_line1);
		}
		rowBall.setNumbers(_vt);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When loadLayoutSettings reports a change, the adapter is detached and reattached so that
		// every row is inflated and bound again. Cell sizes are then recomputed for the rows drawn
		// afterwards.
		if (loadLayoutSettings()) {
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			calcCellheight();
		}
	}

	@Override
	protected void calcCellheight() {
		// Example: with screenWidth/mCount = 36, the row height is 0.8385417 * 36 = 30.1875,
		// truncated to 30. The second expression gives 0.8328125 * 36 - 30 = -0.01875, and 1
		// divided by that, truncated, is -53.
		mRealCellheight = (int) (0.8385417F * screenWidth / mCount);
		// Java's % keeps the dividend's sign, so a negative mAddOnePxNo such as -53 still matches
		// every 53rd position in LotteryAdapter.calcCellHeight.
		mAddOnePxNo = (int) (1.0F / ((0.8328125F * screenWidth / mCount) - mRealCellheight));
		// Stored in dip so that getListViewItem can convert it back with dip2px when placing line
		// points vertically.
		Settings.TEXT_HEIGHT2 = Common.px2dip(mContext, mRealCellheight);
		// 取整后丢失的小数部分，每隔 mAddOnePxNo 行补一个像素
		mTxtSize = getTxtSize();
	}

	/**
	 * Colours a single-position count over 40 draws. Counts of 9 or more are dark orange, 6 to 8
	 * orange, 3 or less olive, and 4 or 5 pale blue with dark text.
	 */
	public void showHot2(TextView textView, int hot) {
		if (hot >= 9) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 6) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot <= 3) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		if (hot > 9) {
			textView.setTextSize(9);
			textView.setTextScaleX((float) 0.6);
		} else {
			textView.setTextSize(10);
			textView.setTextScaleX((float) 1.0);
		}
		textView.setText(hot + "");
	}

	@Override
	protected void executeUpdateMsg() {
		// A new adapter is built from the current mLotteryIds, and setHot recounts the hot cells
		// from the current mLotteries.
		mAdapter = null;
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView.setAdapter(mAdapter);
		setHot();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	@Override
	protected int getBackGroundColor(Lottery l, int numCount) {

		Log.i("speed", "getBackGroundColor s ");

		int[] _numList = new int[] { l.getN(0), l.getN(1), l.getN(2),
				l.getN(3), l.getN(4) };

		Arrays.sort(_numList);

		// For the run 3,4,5,6,7 with numCount 2, the value is 5: 5-2 = 3 matches the first value
		// and 5+2 = 7 matches the last.
		if ((_numList[0] == _numList[numCount] - numCount)
				&& (_numList[4] == _numList[numCount] + (4 - numCount))) {
			return Color.parseColor("#96b1ed");
		}
		// 斜1234、2345
		for (int _i = 0; _i <= 1; _i++) {
			// The test compares the values three places apart and numCount must lie inside that
			// window, so only members of the run are coloured.
			if ((_numList[_i] == _numList[_i + 3] - 3)
					&& (numCount >= _i && numCount <= _i + 3)) {
				return Color.parseColor("#8af6de");
			}
		}
		// 斜123、234、345
		for (int _i = 0; _i <= 2; _i++) {
			if ((_numList[_i] == _numList[_i + 2] - 2)
					&& (numCount >= _i && numCount <= _i + 2)) {
				return Color.parseColor("#8af6de");
			}
		}
		return Color.parseColor("#e3f0e6");
	}

	@Override
	protected String getLayoutName() {
		return "5";
	}

	@Override
	protected int getPageIndex() {
		return 4;
	}

	@Override
	protected String getPageAnalyticsName() {
		return "连线界面4";
	}

	protected class LotteryAdapter extends ArrayAdapter<Integer> {
		@Override
		public int getCount() {
			// Both branches return super.getCount().
			return super.getCount() == 0 ? 0 : super.getCount();
		}

		public LotteryAdapter(final ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}

		/**
		 * Gives the row mRealCellheight pixels, plus one when the position is a multiple of
		 * mAddOnePxNo; the zero check avoids a modulo by zero.
		 */
		private void calcCellHeight(int position, View convertView) {
			int _Height = mRealCellheight;
			if (mAddOnePxNo != 0 && (position % mAddOnePxNo) == 0) {
				_Height++;
			}
			LinearLayout item = (LinearLayout) convertView
					.findViewById(R.id.listLayout1);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = _Height;
			item.setLayoutParams(params);
		}

		@Override
		@SuppressWarnings("deprecation")
		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						getListId(), null);
				// Tag 2 marks a row inflated here. A row tagged 1 is inflated anew, and any other
				// recycled row is sized again for its new position.
				convertView.setTag(R.id.first_tag, 2);
				calcCellHeight(position, convertView);
			} else {
				// The tag is read with a cast to Integer, so every recycled row must carry a
				// first_tag set to 1 or 2.
				int _viewType = (Integer) convertView.getTag(R.id.first_tag);
				if (_viewType == 1) {
					convertView = LayoutInflater.from(getContext()).inflate(
							getListId(), null);
					convertView.setTag(R.id.first_tag, 2);
					calcCellHeight(position, convertView);
				} else {
					calcCellHeight(position, convertView);
				}
			}
			// When the newest row, at the last position, is bound, its draw is passed to
			// setLottery.
			if (position == getCount() - 1) {
				int lotteryId = getItem(getCount() - 1);
				Lottery l = mLotteries.get(lotteryId);
				setLottery(l);
			}
			// Filling comes after sizing, so the line coordinates computed in getListViewItem use
			// the row height already applied.
			getListViewItem(position, convertView, this);
			return convertView;
		}
	}
}
