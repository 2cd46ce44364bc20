/*
 * Shows lottery draws as a landscape chart list, with three grids of per-number counts and a
 * header row of three picks. onCreate binds the header views, builds the adapter over mLotteryIds,
 * attaches it to mListView 50 ms later scrolled to the last row, and fills the count grids through
 * getHot. As rows render, getView creates or reuses a row's 11 text views and stores them in
 * mTextViewList, which setTextViewList, getListViewItem and getDan then write into, so those must
 * run only after getView has set it for the current row. Binding the last row calls setLottery,
 * which feeds the header through setDan, while each row's getDan shows the picks stored for that
 * draw's period. Both read the picks from Settings, and when none are stored they generate three
 * distinct random numbers from 1 to 12 and save them, so a key keeps showing the same picks.
 */
package com.gardaza.oldChart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseChartActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class ChartK12LandscapeActivity extends BaseChartActivity {

	protected static int mNormalTxtSize2;
	
	private LotteryAdapter mAdapter;

	/**
	 * Header views for the three picks; only setDan writes them.
	 */
	private TextView mDan1;
	
	private TextView mDan2;
	
	private TextView mDan3;
	
	/**
	 * Count of each number 1 to 12 over all five positions of the recent draws, styled by showHot.
	 */
	private TextView mHot1;
	private TextView mHot2;
	private TextView mHot3;
	private TextView mHot4;
	private TextView mHot5;
	private TextView mHot6;
	private TextView mHot7;
	private TextView mHot8;
	private TextView mHot9;
	private TextView mHot10;
	private TextView mHot11;
	private TextView mHot12;
	
	/**
	 * Counts for the first drawn position only, taken from countJ and styled by showHot2.
	 */
	private TextView mHot2_1;
	private TextView mHot2_2;
	private TextView mHot2_3;
	private TextView mHot2_4;
	private TextView mHot2_5;
	private TextView mHot2_6;
	private TextView mHot2_7;
	private TextView mHot2_8;
	private TextView mHot2_9;
	private TextView mHot2_10;
	private TextView mHot2_11;
	private TextView mHot2_12;

	/**
	 * Counts for the second drawn position only, taken from countX.
	 */
	private TextView mHot3_1;
	private TextView mHot3_2;
	private TextView mHot3_3;
	private TextView mHot3_4;
	private TextView mHot3_5;
	private TextView mHot3_6;
	private TextView mHot3_7;
	private TextView mHot3_8;
	private TextView mHot3_9;
	private TextView mHot3_10;
	private TextView mHot3_11;
	private TextView mHot3_12;

	/**
	 * Counts for the third drawn position only, taken from countB.
	 */
	private TextView mHot4_1;
	private TextView mHot4_2;
	private TextView mHot4_3;
	private TextView mHot4_4;
	private TextView mHot4_5;
	private TextView mHot4_6;
	private TextView mHot4_7;
	private TextView mHot4_8;
	private TextView mHot4_9;
	private TextView mHot4_10;
	private TextView mHot4_11;
	private TextView mHot4_12;

	@Override
	protected String getLayoutName() {
		return "老横板界面";
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.chartlandscape;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDefeatADHeight=100;
		
		mDan1=(TextView)findViewById(R.id.dan1);
		mDan2=(TextView)findViewById(R.id.dan2);
		mDan3=(TextView)findViewById(R.id.dan3);
		
		mHot1=(TextView)findViewById(R.id.hot_1);
		mHot2=(TextView)findViewById(R.id.hot_2);
		mHot3=(TextView)findViewById(R.id.hot_3);
		mHot4=(TextView)findViewById(R.id.hot_4);
		mHot5=(TextView)findViewById(R.id.hot_5);
		mHot6=(TextView)findViewById(R.id.hot_6);
		mHot7=(TextView)findViewById(R.id.hot_7);
		mHot8=(TextView)findViewById(R.id.hot_8);
		mHot9=(TextView)findViewById(R.id.hot_9);
		mHot10=(TextView)findViewById(R.id.hot_10);
		mHot11=(TextView)findViewById(R.id.hot_11);
		mHot12=(TextView)findViewById(R.id.hot_12);
	
		mHot2_1=(TextView)findViewById(R.id.hot2_1);
		mHot2_2=(TextView)findViewById(R.id.hot2_2);
		mHot2_3=(TextView)findViewById(R.id.hot2_3);
		mHot2_4=(TextView)findViewById(R.id.hot2_4);
		mHot2_5=(TextView)findViewById(R.id.hot2_5);
		mHot2_6=(TextView)findViewById(R.id.hot2_6);
		mHot2_7=(TextView)findViewById(R.id.hot2_7);
		mHot2_8=(TextView)findViewById(R.id.hot2_8);
		mHot2_9=(TextView)findViewById(R.id.hot2_9);
		mHot2_10=(TextView)findViewById(R.id.hot2_10);
		mHot2_11=(TextView)findViewById(R.id.hot2_11);
		mHot2_12=(TextView)findViewById(R.id.hot2_12);
		
		mHot3_1=(TextView)findViewById(R.id.hot3_1);
		mHot3_2=(TextView)findViewById(R.id.hot3_2);
		mHot3_3=(TextView)findViewById(R.id.hot3_3);
		mHot3_4=(TextView)findViewById(R.id.hot3_4);
		mHot3_5=(TextView)findViewById(R.id.hot3_5);
		mHot3_6=(TextView)findViewById(R.id.hot3_6);
		mHot3_7=(TextView)findViewById(R.id.hot3_7);
		mHot3_8=(TextView)findViewById(R.id.hot3_8);
		mHot3_9=(TextView)findViewById(R.id.hot3_9);
		mHot3_10=(TextView)findViewById(R.id.hot3_10);
		mHot3_11=(TextView)findViewById(R.id.hot3_11);
		mHot3_12=(TextView)findViewById(R.id.hot3_12);
		
		mHot4_1=(TextView)findViewById(R.id.hot4_1);
		mHot4_2=(TextView)findViewById(R.id.hot4_2);
		mHot4_3=(TextView)findViewById(R.id.hot4_3);
		mHot4_4=(TextView)findViewById(R.id.hot4_4);
		mHot4_5=(TextView)findViewById(R.id.hot4_5);
		mHot4_6=(TextView)findViewById(R.id.hot4_6);
		mHot4_7=(TextView)findViewById(R.id.hot4_7);
		mHot4_8=(TextView)findViewById(R.id.hot4_8);
		mHot4_9=(TextView)findViewById(R.id.hot4_9);
		mHot4_10=(TextView)findViewById(R.id.hot4_10);
		mHot4_11=(TextView)findViewById(R.id.hot4_11);
		mHot4_12=(TextView)findViewById(R.id.hot4_12);
		
		// Rows are indexes into mLotteries. The list is attached and scrolled to its last row 50
		// ms later on this thread's Handler, so getHot below runs before any row is bound.
		mAdapter = new LotteryAdapter(mLotteryIds);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setAdapter(mAdapter);
				mListView.setSelection(mAdapter.getCount() - 1);			
			}
		}, 50);
		getHot();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        getTime();
        MobclickAgent.onPageStart("横版");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("横版");
    }
	
	@Override
	public void getHot() {
		// Each array is indexed by number minus one, so getN must return 1 to 12 here. Any other
		// value throws inside the loop, lands in the empty catch and leaves the current draw
		// partly counted.
		int[] count = new int[12];
		int[] countJ = new int[12];
		int[] countX= new int[12];
		int[] countB = new int[12];
		Lottery l;
		int i;
		int total = mLotteries.size();
		// Counts the last 20 draws; stops early when fewer exist
		try {
			// Walks backwards from the newest draw. With, say, 7 draws, i = 7 asks for index -1,
			// the get throws, and the counts of the seven draws already read are kept.
			for (i = 0; i < 20; ++i) {
				l = mLotteries.get(total - 1 - i);
				for (int j = 0; j < 5; ++j) {
					// Only positions 0, 1 and 2 get their own grids; all five positions go into
					// count, so 20 full draws add 100 to count in total.
					if (j == 0) countJ[l.getN(j) - 1]++;
					if (j == 1) countX[l.getN(j) - 1]++;
					if (j == 2) countB[l.getN(j) - 1]++;
					count[l.getN(j) - 1]++;
				}
			}
		} catch (Exception e) {
			
		}
		showHot(mHot1, count[0]);
		showHot(mHot2, count[1]);
		showHot(mHot3, count[2]);
		showHot(mHot4, count[3]);
		showHot(mHot5, count[4]);
		showHot(mHot6, count[5]);
		showHot(mHot7, count[6]);
		showHot(mHot8, count[7]);
		showHot(mHot9, count[8]);
		showHot(mHot10, count[9]);
		showHot(mHot11, count[10]);
		showHot(mHot12, count[11]);
		
		showHot2(mHot2_1, countJ[0]);
		showHot2(mHot2_2, countJ[1]);
		showHot2(mHot2_3, countJ[2]);
		showHot2(mHot2_4, countJ[3]);
		showHot2(mHot2_5, countJ[4]);
		showHot2(mHot2_6, countJ[5]);
		showHot2(mHot2_7, countJ[6]);
		showHot2(mHot2_8, countJ[7]);
		showHot2(mHot2_9, countJ[8]);
		showHot2(mHot2_10, countJ[9]);
		showHot2(mHot2_11, countJ[10]);
		showHot2(mHot2_12, countJ[11]);
		
		showHot2(mHot3_1, countX[0]);
		showHot2(mHot3_2, countX[1]);
		showHot2(mHot3_3, countX[2]);
		showHot2(mHot3_4, countX[3]);
		showHot2(mHot3_5, countX[4]);
		showHot2(mHot3_6, countX[5]);
		showHot2(mHot3_7, countX[6]);
		showHot2(mHot3_8, countX[7]);
		showHot2(mHot3_9, countX[8]);
		showHot2(mHot3_10, countX[9]);
		showHot2(mHot3_11, countX[10]);
		showHot2(mHot3_12, countX[11]);

		showHot2(mHot4_1, countB[0]);
		showHot2(mHot4_2, countB[1]);
		showHot2(mHot4_3, countB[2]);
		showHot2(mHot4_4, countB[3]);
		showHot2(mHot4_5, countB[4]);
		showHot2(mHot4_6, countB[5]);
		showHot2(mHot4_7, countB[6]);
		showHot2(mHot4_8, countB[7]);
		showHot2(mHot4_9, countB[8]);
		showHot2(mHot4_10, countB[9]);
		showHot2(mHot4_11, countB[10]);
		showHot2(mHot4_12, countB[11]);

	}
	
	/**
	 * Styles a count over all positions. With 100 hits spread over 12 numbers the mean is about
	 * 8.3, so 14 and up gets the strongest highlight, 11 to 13 the second, 6 or less a third, and
	 * 7 to 10 the neutral style.
	 */
	public void showHot(TextView t, int hot) {
		if (hot >= 14) {
			t.setBackgroundColor(Color.parseColor("#CC3300"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 11) {
			t.setBackgroundColor(Color.parseColor("#FF6600"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot <= 6) {
			t.setBackgroundColor(Color.parseColor("#A9A941"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else {
			t.setBackgroundColor(Color.parseColor("#EBF3FF"));
			t.setTextColor(Color.parseColor("#272727"));
		}
		t.setText(hot + "");
	}
	
	/**
	 * Styles a single-position count, where 20 draws give a mean near 1.7. 4 and up gets the
	 * strongest highlight, 3 the second, 0 the third, and 1 or 2 clears the background to the
	 * neutral style.
	 */
	public void showHot2(TextView t, int hot) {
		if (hot >= 4) {
			t.setBackgroundColor(Color.parseColor("#CC3300"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 3) {
			t.setBackgroundColor(Color.parseColor("#FF6600"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot < 1) {
			t.setBackgroundColor(Color.parseColor("#A9A941"));
			t.setTextColor(Color.parseColor("#ffffff"));
		} else {
			t.setBackgroundResource(0);
			t.setTextColor(Color.parseColor("#272727"));
		}
		t.setText(hot + "");
	}
	
	/**
	 * The 11 views of the row being bound: 0 period, 1 to 5 the drawn numbers as text, 6 duplicate
	 * count, 7 span, 8 to 10 the three picks.
	 */
	protected TextView[] mTextViewList;
	/**
	 * Fills the array in place, so the caller must allocate an 11-slot mTextViewList first.
	 */
	protected void setTextViewList(View convertView) {
		mTextViewList[0] = (TextView) convertView.findViewById(R.id.item_1);
		mTextViewList[1] = (TextView) convertView.findViewById(R.id.item_2);
		mTextViewList[2] = (TextView) convertView.findViewById(R.id.item_3);
		mTextViewList[3] = (TextView) convertView.findViewById(R.id.item_4);
		mTextViewList[4] = (TextView) convertView.findViewById(R.id.item_5);
		mTextViewList[5] = (TextView) convertView.findViewById(R.id.item_6);
		mTextViewList[6] = (TextView) convertView.findViewById(R.id.item_7);
		mTextViewList[7] = (TextView) convertView.findViewById(R.id.item_8);
		mTextViewList[8] = (TextView) convertView.findViewById(R.id.item_9);
		mTextViewList[9] = (TextView) convertView.findViewById(R.id.item_10);
		mTextViewList[10] = (TextView) convertView.findViewById(R.id.item_11);
	}

	/**
	 * Binds one row. adapter.getItem gives an index into mLotteries, not a list position.
	 */
	protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		mTextViewList[1].setText(l.getS(0));
		mTextViewList[2].setText(l.getS(1));
		mTextViewList[3].setText(l.getS(2));
		mTextViewList[4].setText(l.getS(3));
		mTextViewList[5].setText(l.getS(4));
		// Sorting puts the smallest and largest numbers at the ends, so sortedNums[4] -
		// sortedNums[0] is the span. For example, 2, 5, 7, 9, 11 gives 9.
		int sortedNums[] = {l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
		Arrays.sort(sortedNums);
		mTextViewList[6].setText(l.getDuplicate() + "");
		mTextViewList[7].setText((sortedNums[4] - sortedNums[0]) + "");
		RowBall19 rowBall = (RowBall19)convertView.findViewById(R.id.row_ball);
		rowBall.setNumbers(l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4));
		
		RowBall16 rowBall2 = (RowBall16)convertView.findViewById(R.id.row_ball2);
		int upN2 = 0;
		int nextN2 = 0;
		int n2 = l.getN(0);
		// Neighbours are read at lotteryId minus and plus one, so adjacent rows must hold adjacent
		// indexes. The first row passes 0 as the previous value and the last row passes 0 as the
		// next.
		if (position > 0) {
			upN2 = mLotteries.get(lotteryId - 1).getN(0);
		}
		if(position + 1 < adapter.getCount()) {
			nextN2 = mLotteries.get(lotteryId + 1).getN(0);
		}
		rowBall2.setNumbers(n2, upN2, nextN2, true);
		
		RowBall17 rowBall3 = (RowBall17)convertView.findViewById(R.id.row_ball3);
		int upN3 = 0;
		int nextN3 = 0;
		int n3 = l.getN(1);
		if (position > 0) {
			upN3 = mLotteries.get(lotteryId - 1).getN(1);
		}
		if(position + 1 < adapter.getCount()) {
			nextN3 = mLotteries.get(lotteryId + 1).getN(1);
		}
		rowBall3.setNumbers(n3, upN3, nextN3, true);
		
		RowBall18 rowBall4 = (RowBall18)convertView.findViewById(R.id.row_ball4);
		int upN4 = 0;
		int nextN4 = 0;
		int n4 = l.getN(2);
		if (position > 0) {
			upN4 = mLotteries.get(lotteryId - 1).getN(2);
		}
		if(position + 1 < adapter.getCount()) {
			nextN4 = mLotteries.get(lotteryId + 1).getN(2);
		}
		rowBall4.setNumbers(n4, upN4, nextN4, true);
		
		// Keyed by the draw's own period, unlike the header, which uses the key built in
		// setLottery.
		getDan(l.getPeriod(), l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4));
	}
	
	/**
	 * Adapts the list of draw indexes; rows come from a custom layout rather than the simple
	 * layout passed to the superclass.
	 */
	protected class LotteryAdapter extends ArrayAdapter<Integer> {
		public LotteryAdapter(ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}

		@Override
		public int getCount() {
			return super.getCount() == 0 ? 0 : super.getCount() ;
		}
		
		@SuppressLint({"InflateParams", "ResourceAsColor"})
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// first_tag marks the row layout, and 2 is this layout. A recycled view tagged 1 is
			// thrown away and inflated again, while any other tag reuses the view array kept in
			// second_tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chart_landscape, null);
				convertView.setTag(R.id.first_tag, 2);
				mTextViewList = new TextView[11];
				setTextViewList(convertView);
				convertView.setTag(R.id.second_tag, mTextViewList);
			} else if ((Integer) convertView.getTag(R.id.first_tag) == 1) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chart_landscape, null);
				convertView.setTag(R.id.first_tag, 2);
				mTextViewList = new TextView[11];
				setTextViewList(convertView);
				convertView.setTag(R.id.second_tag, mTextViewList);
			} else {
				mTextViewList = (TextView[]) convertView.getTag(R.id.second_tag);
			}
			
			// Binding the last row refreshes the header picks from the newest draw, so the header
			// follows whatever draw is last in the list.
			if (position == getCount() - 1) {
				int lotteryId = getItem(getCount() - 1);
				Lottery l = mLotteries.get(lotteryId);
				setLottery(l);
			}
			// Height 25 dp and text size 14 are set on every bind, so a reused view always gets
			// them back.
			ViewGroup.LayoutParams lp = mTextViewList[0].getLayoutParams();
			lp.height = Math.round(Common.dip2px(mContext, 25));
			mTextViewList[0].setLayoutParams(lp);
			mTextViewList[0].setTextSize(14);
			int lotteryId = getItem(position);
			Lottery l = mLotteries.get(lotteryId);
			mTextViewList[0].setText(l.getShortPeriodString());
			
			getListViewItem(position, convertView, this);
			
			return convertView;
		}
	}
	
	@Override
	public void setLottery(Lottery l) {
		super.setLottery(l);
		// The storage key is the first six characters of the period string, then the next period
		// (mPeriod, set by super.setLottery) in three digits. For example, "12345678" with mPeriod
		// 5 gives 123456005. A period string shorter than six characters throws here. A key too
		// long for an int fails in parseInt.
		String period = l.getPeriodString().substring(0, 6) + String.format("%03d", mPeriod);
		setDan(Integer.parseInt(period));
	}
	
	/**
	 * Looks up the picks stored under the key. When none exist, a is drawn from 1 to 12, b is
	 * redrawn until it differs from a, and c until it differs from both, e.g. "4,9,1", and the
	 * string is saved for later calls with the same key.
	 */
	public void setDan(int period) {
		String s = Settings.getRecommed(period + "", mContext);
		if (s == null || s.length() == 0) {
			Random random = new Random();
			int a = random.nextInt(12) + 1;
			int b = 0;
			int c = 0;
			while (b == 0 || a == b) {
				b = random.nextInt(12) + 1;
			}
			while (c == 0 || c == a || c == b) {
				c = random.nextInt(12) + 1;
			}
			s = a + "," + b + "," + c;
			Settings.setRecommed(period + "", s, mContext);
		}
		// Assumes the stored string has at least three comma-separated parts; fewer makes dan[2]
		// throw.
		String[] dan = s.split(",");
		mDan1.setText(dan[0]);
		mDan2.setText(dan[1]);
		mDan3.setText(dan[2]);
		// Text colour, size, 0.7 horizontal scale and zero padding are applied on every call.
		mDan1.setTextColor(Color.parseColor("#272727"));
		mDan2.setTextColor(Color.parseColor("#272727"));
		mDan3.setTextColor(Color.parseColor("#272727"));
		mDan1.setTextSize(14);
		mDan2.setTextSize(14);
		mDan3.setTextSize(14);
		mDan1.setTextScaleX(0.7f);
		mDan2.setTextScaleX(0.7f);
		mDan3.setTextScaleX(0.7f);
		mDan1.setPadding(0, 0, 0, 0);
		mDan2.setPadding(0, 0, 0, 0);
		mDan3.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Same lookup and generation as setDan, but writes the picks into slots 8 to 10 of the current
	 * row and marks any pick that appears among the draw's five numbers.
	 */
	public void getDan(int period, int n1, int n2, int n3, int n4, int n5) {
		String s = Settings.getRecommed(period + "", mContext);
		if (s == null || s.length() == 0) {
			Random random = new Random();
			int a = random.nextInt(12) + 1;
			int b = 0;
			int c = 0;
			while (b == 0 || a == b) {
				b = random.nextInt(12) + 1;
			}
			while (c == 0 || c == a || c == b) {
				c = random.nextInt(12) + 1;
			}
			s = a + "," + b + "," + c;
			Settings.setRecommed(period + "", s, mContext);
		}
		String[] dan = s.split(",");
		// The loop runs over every stored part, so slot i + 8 stays within the 11-slot array only
		// for up to three parts, and a part that is not a number throws in parseInt.
		for (int i = 0; i < dan.length; ++i) {
			mTextViewList[i + 8].setText(dan[i] + "");
			int num = Integer.parseInt(dan[i]);
			// For example, picks 3, 7, 11 against the draw 2, 5, 7, 9, 11 highlight 7 and 11 and
			// leave 3 in the neutral colour.
			if (n1 == num || n2 == num || n3 == num || n4 == num || n5 == num) {
				mTextViewList[i + 8].setTextColor(Color.parseColor("#CC3300"));
			} else {
				mTextViewList[i + 8].setTextColor(Color.parseColor("#272727"));
			}
		}
	}

	/**
	 * Runs after new draws arrive: recounts the grids, rebinds the visible rows, which also calls
	 * setLottery through the last row, and scrolls to the newest draw.
	 */
	@Override
	protected void executeUpdateMsg() {
		getHot();
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}
	
	@Override
	protected int getPageIndex() {
		return 99;
	}

	@Override
	protected String getPageAnalyticsName() {
		return "横板";
	}
}
