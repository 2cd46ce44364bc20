/*
 * Shows lottery draws as a scrolling trend chart, one draw per row, under a header of frequency
 * counts for the 40 newest draws. LotteryAdapter holds draw ids into the inherited mLotteries. Its
 * getView sizes each row and passes it to getListViewItem, which fills four 12-cell blocks and
 * builds the coordinates for the connecting lines that RowBallVip1 draws. calcCellheight has to
 * run before any row is built, because row height, text size and line geometry all read the values
 * it stores. setHot recounts the header at creation and again in executeUpdateMsg.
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

public class ChartLineActivity5 extends BaseChartActivity {

	Context context;
	/**
	 * Every mAddOnePxNo-th row is made one pixel taller than mRealCellheight, which spreads the
	 * pixels lost by truncating the row height across the list; 0 turns this off.
	 */
	protected int mAddOnePxNo;
	/**
	 * Row height in whole pixels, set by calcCellheight and applied by the adapter's
	 * calcCellHeight.
	 */
	protected int mRealCellheight;
	protected TextView[] mTextViewList;
	protected TextView[] mTextViewList1;
	protected LinearLayout[] mTextViewList2;

	/**
	 * Header count cells filled by setHotView: 0 to 11 hold overall counts for numbers 1 to 12,
	 * then come three groups of 12 for the first, second and third drawn positions.
	 */
	protected TextView[] mHotViews; 

	private TextView mHaoma_101;
	protected LotteryAdapter mAdapter;

	/**
	 * Index k holds the count for number k+1. countList counts all five positions, while
	 * countList2, countList3 and countList4 count only the first, second and third positions.
	 */
	int[] countList = new int[12];
	int[] countList2 = new int[12];
	int[] countList3 = new int[12];
	int[] countList4 = new int[12];
	/**
	 * Base text size for row cells, refreshed by calcCellheight; cells use multiples of it.
	 */
	protected int mTxtSize;
	@Override
	protected int getLayoutId() {
		return R.layout.chartv5;
	}

	protected int getListId() {
		return R.layout.list_item_chart_v6;
	}
	private TextView mBiaoti01;
	private LinearLayout mBiaoti02;
	private LinearLayout mBiaoti03;
	private LinearLayout mBiaoti04;
	private LinearLayout mBiaoti07;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.w("speed", "ChartLine onCreate s");
		super.onCreate(savedInstanceState);
		// The adapter is built now but attached later, so the list stays empty until the delayed
		// task runs.
		mAdapter = new LotteryAdapter(mLotteryIds);
		// 延迟创建Adapter。
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The Runnable runs on the main thread only after onCreate returns, so
				// calcCellheight below has already set the row height and text size that getView
				// reads.
				mListView.setAdapter(mAdapter);
				// 自动滑到底部
				mListView.setSelection(mAdapter.getCount() - 1);
			}
		}, 5);


		Log.w("speed","ChartVipActivity onCreate m");

		// setHotView must come first, because setHot writes into mHotViews.
		setHotView();

		setHot();

		calcCellheight();

		mBiaoti01 = (TextView) findViewById(R.id.biaoti01);
		mBiaoti02 = (LinearLayout) findViewById(R.id.biaoti02);
		mBiaoti03 = (LinearLayout) findViewById(R.id.biaoti03);
		mBiaoti04 = (LinearLayout) findViewById(R.id.biaoti04);
		mBiaoti07 = (LinearLayout) findViewById(R.id.biaoti07);
		// The five header blocks alternate between two background colours.
		mBiaoti01.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti02.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mBiaoti03.setBackgroundColor(Color.parseColor("#e3f0e6"));
		mBiaoti04.setBackgroundColor(Color.parseColor("#f1f1d7"));
		mBiaoti07.setBackgroundColor(Color.parseColor("#e3f0e6"));
		Log.w("speed", "ChartLine onCreate e");
	}



	/**
	 * Counts how often each number 1 to 12 appeared in the 40 newest draws, which are the last 40
	 * entries of mLotteries, then paints the 48 header cells. Any exception while counting stops
	 * the counting early, and the totals reached so far are still shown.
	 */
	protected void setHot() {
		try{
			//清空数组
			for(int k=0;k<12;k++){
				countList[k] = 0;
				countList2[k] = 0;
				countList3[k] = 0;
				countList4[k] = 0;
			}

			// 统计最近40期
			int totalLotteryCount = mLotteries.size();
			// Entry totalLotteryCount-1 is the newest draw, and i walks backwards from it.
			for (int i = 0; i < 40; i++) {
				Lottery l = mLotteries.get(totalLotteryCount-1-i);

				// 各号码出现次数统计，前三位另按位置统计
				for (int j = 0; j < 5; j++) {
					// The code takes getN to give 1 to 12, so n-1 is the slot. Each draw adds five
					// to countList, which makes 200 over 40 draws.
					countList[l.getN(j)-1] += 1;

					if (j==0){
						countList2[l.getN(j)-1] += 1;
					}

					else if (j==1){
						countList3[l.getN(j)-1] += 1;
					}

					else if (j==2){
						countList4[l.getN(j)-1] += 1;
					}
				}
			}
		}catch(Exception e){

		}

		// Overall counts average about 16.7 per number (200 / 12), while per-position counts sum
		// to 40 and average about 3.3. That is why showHot and showHot2 use different thresholds.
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

	}

	protected void setHotView(){

		// The array is sized 60, but only slots 0 to 47 are assigned and the rest stay null.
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

	}
	/**
	 * Sorts an overall count into bands: 20 or more (both upper branches set the same colours), 12
	 * or less, and 13 to 19. Two-digit counts shrink to size 9 at 0.6 horizontal scale; for
	 * example, 16 falls in the middle band and gets the narrow text.
	 */
	public void showHot(TextView textView, int hot){
		//热
		if (hot >= 26) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
		else if (hot >= 20) {
			textView.setBackgroundColor(Color.parseColor("#f3630a"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
		else if (hot <= 12) {
			textView.setBackgroundColor(Color.parseColor("#6ac872"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		}else{
			textView.setBackgroundColor(Color.parseColor("#b7f9bd"));
			textView.setTextColor(Color.parseColor("#ba1e04"));
		}
		if(hot > 9){
			textView.setTextSize(9);
			textView.setTextScaleX(0.6f);
		}
		else{
			textView.setTextSize(10);
			textView.setTextScaleX(1.0f);
		}
		textView.setText(hot+"");
	}

	/**
	 * Fills the row for the draw at position. Blocks _vt1 to _vt3 show the first, second and third
	 * drawn numbers in their own columns, and _vt4 shows all five. Every cell is reset first,
	 * because a recycled row view keeps the previous draw's text and colours. The method ends by
	 * giving RowBallVip1 the points that link each of the first three numbers to the same position
	 * in the neighbouring draws.
	 */
	protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
		Log.i("speed", "getListViews");

		View line = convertView.findViewById(R.id.line);

		// 获取Lottery
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		// Periods 1, 6, 11 and so on get the darker separator; for period 6, (6-1) % 5 is 0.
		if((l.getShortPeriod()-1) % 5 == 0){
			line.setBackgroundColor(Color.parseColor("#666666"));
		}else{
			line.setBackgroundColor(Color.parseColor("#cccccc"));
		}
		int no1 = l.getN(0); 
		int no2 = l.getN(1); 
		int no3 = l.getN(2); 

		// 获取控件
		mHaoma_101 = (TextView) convertView.findViewById(R.id.haoma_101);
		Vector<TextView> _vt1 = new Vector<TextView>();
		Vector<TextView> _vt2 = new Vector<TextView>();
		Vector<TextView> _vt3 = new Vector<TextView>();
		Vector<TextView> _vt4 = new Vector<TextView>();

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

		RowBallVip1 rowBall = (RowBallVip1) convertView.findViewById(R.id.row_ball);

		// 设置对应值
		mHaoma_101.setText(l.getShortPeriodString() + "");
		mHaoma_101.setTextSize(mTxtSize*0.8f);
		mHaoma_101.setTextColor(Color.parseColor("#ba1e04"));
		mHaoma_101.setBackgroundColor(Color.parseColor("#f1f1d7"));
		// The first period of a series, labelled "01", gets its own label colours.
		if(l.getShortPeriodString().equals("01")){
			mHaoma_101.setTextColor(Color.parseColor("#cccccc"));
			mHaoma_101.setBackgroundColor(Color.parseColor("#44aa22"));
		}

		Log.i("speed", "12345初始化开始");

		AssetManager mgr = mContext.getAssets();//得到AssetManager
		// The typeface is loaded from assets on every call, so once for each row built.
		Typeface tf = Typeface.createFromAsset(mgr, "bold.ttf");//根据路径得到Typeface
		int _index;
		// All four vectors hold 12 cells, so the size of _vt1 bounds the loop for each of them.
		for (_index = 0; _index < _vt1.size(); _index++) {
			_vt1.get(_index).setText("");
			_vt2.get(_index).setText("");
			_vt3.get(_index).setText("");
			_vt4.get(_index).setText("");
			_vt1.get(_index).setTypeface(tf);
			_vt2.get(_index).setTypeface(tf);
			_vt3.get(_index).setTypeface(tf);
			_vt4.get(_index).setTypeface(tf);
			_vt1.get(_index).setTextSize(mTxtSize*1.1f);
			_vt2.get(_index).setTextSize(mTxtSize*1.1f);
			_vt3.get(_index).setTextSize(mTxtSize*1.1f);
			_vt4.get(_index).setTextSize(mTxtSize*1.1f);
			_vt1.get(_index).setBackgroundColor(Color.parseColor("#f1f1d7"));
			_vt2.get(_index).setBackgroundColor(Color.parseColor("#e3f0e6"));
			_vt3.get(_index).setBackgroundColor(Color.parseColor("#f1f1d7"));
			_vt4.get(_index).setBackgroundColor(Color.parseColor("#e3f0e6"));
			_vt1.get(_index).setTextColor(Color.parseColor("#000000"));
			_vt2.get(_index).setTextColor(Color.parseColor("#000000"));
			_vt3.get(_index).setTextColor(Color.parseColor("#000000"));
			_vt4.get(_index).setTextColor(Color.parseColor("#000000"));
		}
		Log.i("speed", "12345初始化结束");

		Log.i("speed", "_vt123开始");

		// Number n goes into the cell at index n-1 of its block, so a drawn 7 fills the seventh
		// cell.
		_vt1.get(no1 - 1).setText(Common.NUMBER_STRING2[no1].trim() + "");
		_vt1.get(no1 - 1).setTextColor(Color.parseColor("#000000"));
		_vt2.get(no2 - 1).setText(Common.NUMBER_STRING2[no2].trim() + "");
		_vt2.get(no2 - 1).setTextColor(Color.parseColor("#000000"));
		_vt3.get(no3 - 1).setText(Common.NUMBER_STRING2[no3].trim() + "");
		_vt3.get(no3 - 1).setTextColor(Color.parseColor("#000000"));

		Log.i("speed", "_vt123结束");
		Log.i("speed", "_vt45开始");

		// Two equal numbers would write the same _vt4 cell.
		_vt4.get(no1 - 1).setText(Common.NUMBER_STRING2[no1].trim() + "");
		_vt4.get(no2 - 1).setText(Common.NUMBER_STRING2[no2].trim() + "");
		_vt4.get(no3 - 1).setText(Common.NUMBER_STRING2[no3].trim() + "");

		_vt4.get(l.getN(3) - 1).setText(Common.NUMBER_STRING2[l.getN(3)].trim() + "");

		_vt4.get(l.getN(4) - 1).setText(Common.NUMBER_STRING2[l.getN(4)].trim() + "");

		Log.i("speed", "_vt45结束");

		// mNeedChangeThreeRed sets how many of the first drawn numbers turn blue in _vt4: 1 means
		// the first, 2 the first two, 3 the first three. Any other value falls through to the
		// special highlighting, which runs only when mNeedShowSpecial is set.
		if (mNeedChangeThreeRed == 1) {
			_vt4.get(no1 - 1).setTextColor(Color.parseColor("#507ff6"));
		}else if (mNeedChangeThreeRed == 2) {
			_vt4.get(no1 - 1).setTextColor(Color.parseColor("#507ff6"));
			_vt4.get(no2 - 1).setTextColor(Color.parseColor("#507ff6"));
		}
		else if (mNeedChangeThreeRed == 3) {

			_vt4.get(no1 - 1).setTextColor(Color.parseColor("#507ff6"));
			_vt4.get(no2 - 1).setTextColor(Color.parseColor("#507ff6"));
			_vt4.get(no3 - 1).setTextColor(Color.parseColor("#507ff6"));
		}
		else if(mNeedShowSpecial) {

			int _index2;
			// Sorting gives each number a rank, which getBackGroundColor uses to find runs of
			// consecutive numbers.
			int[] _numList = new int[]{l.getN(0),
					l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
			Arrays.sort(_numList);
			for (_index2 = 0; _index2 < _numList.length; _index2++) 
			{
				_vt4.get(_numList[_index2] - 1).setBackgroundColor(getBackGroundColor(l,_index2));
			}

			// 全单或全双时整行高亮
			Boolean _isDan = false;
			Boolean _isSuan = false;
			// _isDan ends true only if all five numbers are odd, because the first even number
			// resets it and breaks the loop. The next loop does the same test for even numbers
			// with _isSuan.
			for(_index2 = 0; _index2 <= 4;_index2++)
			{
				if(l.getN(_index2) % 2 == 1)
				{
					_isDan = true;
				}
				else
				{
					_isDan = false;
					break;
				}
			}
			for(_index2 = 0; _index2 <= 4;_index2++)
			{
				if(l.getN(_index2) % 2 == 0)
				{
					_isSuan = true;
				}
				else
				{
					_isSuan = false;
					break;
				}
			}
			Boolean _needChangeColor;
			if(_isDan | _isSuan)
				_needChangeColor = true;
			else
				_needChangeColor = false;
			// An all-odd or all-even draw overrides the run colours set above and gives all five
			// cells the same colour.
			if(_needChangeColor)
			{


				_vt4.get(no1 - 1).setBackgroundColor(Color.parseColor("#fe7012"));
				_vt4.get(no2 - 1).setBackgroundColor(Color.parseColor("#fe7012"));
				_vt4.get(no3 - 1).setBackgroundColor(Color.parseColor("#fe7012"));
				_vt4.get(l.getN(3) - 1).setBackgroundColor(Color.parseColor("#fe7012"));
				_vt4.get(l.getN(4) - 1).setBackgroundColor(Color.parseColor("#fe7012"));
			}
		}

		Vector<LotteryNumObj> _vt = new Vector<LotteryNumObj>();
		// Scales a 745-unit layout to the screen. For example, screenHeight 1490 gives ratio
		// 2, so a number column is 2*180/12 = 30 px wide and the first block starts at 410 px. The
		// second and third blocks start 12 columns (360 px) and 24 columns (720 px) further right.
		float ratio = Settings.screenHeight / 745.0f;
		float cellWidth = ratio * 180.0f  / 12.0f;
		// calcCellheight stored TEXT_HEIGHT2 in dip from mRealCellheight, so converting it back
		// gives roughly the row height in pixels and the line points match the rows.
		float cellHeight = Common.dip2px(mContext, Settings.TEXT_HEIGHT2);
		float mMarginLeft = ratio * 205.0f;
		float mMarginLeft2 = ratio * 205.0f + cellWidth * 12;
		float mMarginLeft3 = ratio * 205.0f + cellWidth * 24;

		float marginLeft;
		long cx;
		long cy;
		long px;
		long py;
		long nx;
		long ny;
		// Builds one connecting line for each of the first three positions, each placed in its own
		// block.
		for (int _index2 = 0; _index2 <= 2; _index2++) {
			int _pN = -1;
			int _nN = -1;
			int _cN = -1;
			// 当前号码
			_cN = mLotteries.get(lotteryId).getN(_index2);
			// Neighbours are read at lotteryId-1 and lotteryId+1, so adjacent rows are expected to
			// hold consecutive ids. On the first and last row the missing neighbour stays -1, and
			// its x is still computed from -1.
			if(position > 0)
				_pN = mLotteries.get(lotteryId-1).getN(_index2);
			if(position < adapter.getCount()-1)
				_nN = mLotteries.get(lotteryId+1).getN(_index2);

			LotteryNumObj _line1 = new LotteryNumObj(_pN,_cN,_nN,Color.BLACK,1,1);
			marginLeft = mMarginLeft;
			if (_index2 == 1) 
				marginLeft = mMarginLeft2;

			if (_index2 == 2) 
				marginLeft = mMarginLeft3;
			// x is the centre of the number's cell: in the ratio-2 example, number 3 in the first
			// block sits at 410 + 2.5 * 30 = 485. y is measured from this row's top, running from
			// the previous row's centre half a row above to the next row's centre one and a half
			// rows down.
			cx = Math.round(marginLeft + (_cN - 0.5d) * cellWidth);
			cy = Math.round(0.5 * cellHeight);
			px = Math.round(marginLeft + (_pN - 0.5d) * cellWidth);
			py = Math.round(-0.5 * cellHeight);

			nx = Math.round(marginLeft + (_nN - 0.5d) * cellWidth);
			ny = Math.round(1.5 * cellHeight);

			_line1.mCx = cx;
			_line1.mCy = cy;
			_line1.mPx =  px;
			_line1.mPy = py;
			_line1.mNx = nx;
			_line1.mNy = ny;
			_line1.m_lineColor = Color.parseColor("#cccccc");
			_vt.add(_line1);
		}
		rowBall.setNumbers(_vt);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only when loadLayoutSettings returns true is the adapter detached and reattached, so the
		// list rebuilds its rows; the view then returns to the newest draw and the sizes are
		// recomputed.
		if (loadLayoutSettings()) {
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			calcCellheight();
		}
	}

	@Override
	protected void calcCellheight(){
		// Row height is 0.8385417 * screenWidth / mCount, truncated. mAddOnePxNo is the truncated
		// reciprocal of the gap between a slightly smaller exact height and that integer. For
		// screenWidth 1000 and mCount 10, 83.85 becomes 83, the gap is 83.28 - 83 = 0.28, and 1 /
		// 0.28 truncates to 3, so rows 0, 3, 6 and so on are 84 px. A gap larger than 1 in size
		// gives 0, which turns the extra pixel off.
		mRealCellheight = (int) (0.8385417f * screenWidth / mCount);
		mAddOnePxNo = (int) (1.0f / (0.8328125f * screenWidth / mCount - mRealCellheight));
		// Stored in dip so that getListViewItem can convert it back to pixels for the line
		// geometry.
		Settings.TEXT_HEIGHT2=  Common.px2dip(mContext, mRealCellheight);

		 mTxtSize = getTxtSize();

	}

	/**
	 * Sorts a per-position count into four colour bands: 9 or more, 6 to 8, 3 or less, and 4 to 5.
	 * Only counts above 9 switch to the narrow text, so a count of exactly 9 keeps size 10.
	 */
	public void showHot2(TextView textView, int hot){
		//热
		if (hot >= 9) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
		else if (hot >= 6) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}
		else if (hot <= 3) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else{
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		if(hot > 9){
			textView.setTextSize(9);
			textView.setTextScaleX(0.6f);
		}
		else{
			textView.setTextSize(10);
			textView.setTextScaleX(1.0f);
		}
		textView.setText(hot+"");
	}

	@Override
	protected void executeUpdateMsg() {
		mAdapter = null;
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView.setAdapter(mAdapter);
		setHot();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	@Override
	protected int getBackGroundColor(Lottery l, int numCount) {
		Log.i("speed", "getBackGroundColor s ");
		int[] _numList = new int[]{l.getN(0),
				l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
		Arrays.sort(_numList);
		// 五个号码全连
		if(_numList[0] == _numList[numCount]-numCount)
		{
			// Together with the test above, this checks the rank's distance to both ends: for 3 to
			// 7 at rank 2, 3 = 5 - 2 and 7 = 5 + 2.
			if(_numList[4] == _numList[numCount]+4-numCount)
			{
				return Color.parseColor("#96b1ed");
			}
		}
		// 四连号
		int _index;
		// Runs of four can only start at rank 0 or 1, and the rank must fall inside the matched
		// window to be coloured.
		for(_index=0;_index<=1;_index++)
		{
			if(_numList[_index] == _numList[_index+3]-3)
			{
				if(numCount >= _index && numCount <= _index+3)
				{
					return Color.parseColor("#8af6de");

				}
			}
		}
		// 三连号
		for(_index=0;_index<=2;_index++)
		{
			// Runs of three can start at ranks 0 to 2, and the same inside-window rule applies.
			if(_numList[_index] == _numList[_index+2]-2)
			{
				if(numCount >= _index && numCount <= _index+2)
				{
					return Color.parseColor("#8af6de");

				}
			}
		}
		return Color.parseColor("#e3f0e6");
	}

	/**
	 * Items are draw ids used as indexes into mLotteries. simple_list_item_1 only goes to the
	 * superclass, because getView inflates getListId instead.
	 */
	protected class LotteryAdapter extends ArrayAdapter<Integer> {

		public LotteryAdapter(ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}

		@Override
		public int getCount() {
			return super.getCount() == 0 ? 0 : super.getCount();
		}

		/**
		 * Sets listLayout1 to mRealCellheight, adding one pixel on every mAddOnePxNo-th position.
		 * The zero check keeps the modulo from dividing by zero. This also runs for recycled
		 * views, which may still carry the height set for another position.
		 */
		private void calcCellHeight(int position, View convertView) {
			int _Height = mRealCellheight;
			if (mAddOnePxNo != 0) {
				if (position % mAddOnePxNo == 0) {
					_Height = _Height + 1;
				}
			}
			LinearLayout item = (LinearLayout) convertView.findViewById(R.id.listLayout1);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = _Height;
			item.setLayoutParams(params);
		}

		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View  getView(int position, View convertView, ViewGroup parent) {
			// A view tagged 1 is never reused. A fresh row is inflated and tagged 2 instead, so
			// only rows tagged 2 by this adapter are recycled as they are.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(getListId(), null);
				convertView.setTag(R.id.first_tag, 2);
				// 计算列表高度。
				calcCellHeight(position, convertView);
			} else if (((Integer) convertView.getTag(R.id.first_tag)) == 1) {
				convertView = LayoutInflater.from(getContext()).inflate(getListId(), null);
				convertView.setTag(R.id.first_tag, 2);

				// 计算列表高度。
				calcCellHeight(position, convertView);
			} else {
				calcCellHeight(position, convertView);
			}

			// 特殊处理最后一条
			if (position == getCount() - 1) {
				int _lotteryid = getItem(getCount() - 1);
				Lottery l = mLotteries.get(_lotteryid);
				setLottery(l);
			}

			getListViewItem(position, convertView, this);
			return convertView;
		}
	}



	@Override
	protected String getLayoutName() {
		return "2";
	}
	@Override
	protected int getPageIndex(){
	return 1;
	}

	@Override
	protected String getPageAnalyticsName() {
		return "连线界面4";
	}

}
