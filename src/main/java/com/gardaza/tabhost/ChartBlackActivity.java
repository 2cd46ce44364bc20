/*
 * Shows a dark-themed trend chart of lottery draws: a list with one row per draw (period, five
 * numbers, statistics and a RowBallBlack ball strip), above twelve hot/cold counters for the
 * latest 30 draws. It relies on state inherited from BaseChartActivity, mainly mLotteries,
 * mLotteryIds, mListView, the mHot views and the shared mTextViewList array. onCreate binds the
 * views, attaches the adapter scrolled to the newest draw, and sizes the frame margins. onResume
 * rebuilds the list when loadLayoutSettings returns true, and executeUpdateMsg refreshes the
 * counters and the list. In getView, mTextViewList is pointed at the current row's array before
 * getListViewItem fills it.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.chart.RowBallBlack;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.Common;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 黑色走势图
 */
public class ChartBlackActivity extends BaseChartActivity {
	/**
	 * Adapter over draw ids; each id is used as an index into mLotteries.
	 */
	protected LotteryAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.chartblack;
	}

	@Override
	protected String getPageAnalyticsName() {
		return "黑色界面";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHot1 = (TextView) findViewById(R.id.hot_1);
		mHot2 = (TextView) findViewById(R.id.hot_2);
		mHot3 = (TextView) findViewById(R.id.hot_3);
		mHot4 = (TextView) findViewById(R.id.hot_4);
		mHot5 = (TextView) findViewById(R.id.hot_5);
		mHot6 = (TextView) findViewById(R.id.hot_6);
		mHot7 = (TextView) findViewById(R.id.hot_7);
		mHot8 = (TextView) findViewById(R.id.hot_8);
		mHot9 = (TextView) findViewById(R.id.hot_9);
		mHot10 = (TextView) findViewById(R.id.hot_10);
		mHot11 = (TextView) findViewById(R.id.hot_11);
		mHot12 = (TextView) findViewById(R.id.hot_12);

		// The newest draw is the last entry, so selecting getCount() - 1 scrolls the list to the
		// bottom.
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView.setAdapter(mAdapter);
		mListView.setSelection(mAdapter.getCount() - 1);
		mListView.setDivider(null);

		getHot();
		// 取得预选渲染控件
		Vector<FrameLayout> _vt = new Vector<FrameLayout>();
		_vt.add((FrameLayout) findViewById(R.id.idFramt1));
		_vt.add((FrameLayout) findViewById(R.id.idFramt2));
		_vt.add((FrameLayout) findViewById(R.id.idFramt3));
		_vt.add((FrameLayout) findViewById(R.id.idFramt4));
		_vt.add((FrameLayout) findViewById(R.id.idFramt5));
		_vt.add((FrameLayout) findViewById(R.id.idFramt6));
		_vt.add((FrameLayout) findViewById(R.id.idFramt7));
		_vt.add((FrameLayout) findViewById(R.id.idFramt8));
		_vt.add((FrameLayout) findViewById(R.id.idFramt9));
		_vt.add((FrameLayout) findViewById(R.id.idFramt10));
		_vt.add((FrameLayout) findViewById(R.id.idFramt11));

		mYiLouTextView.setTextColor(Color.parseColor("#ffffff"));
		resetYuXuan();
		calcCellheight();
	}

	private void resetYuXuan() {
		Vector<FrameLayout> _vt = new Vector<FrameLayout>();
		_vt.add((FrameLayout) findViewById(R.id.idFramt1));
		_vt.add((FrameLayout) findViewById(R.id.idFramt2));
		_vt.add((FrameLayout) findViewById(R.id.idFramt3));
		_vt.add((FrameLayout) findViewById(R.id.idFramt4));
		_vt.add((FrameLayout) findViewById(R.id.idFramt5));
		_vt.add((FrameLayout) findViewById(R.id.idFramt6));
		_vt.add((FrameLayout) findViewById(R.id.idFramt7));
		_vt.add((FrameLayout) findViewById(R.id.idFramt8));
		_vt.add((FrameLayout) findViewById(R.id.idFramt9));
		_vt.add((FrameLayout) findViewById(R.id.idFramt10));
		_vt.add((FrameLayout) findViewById(R.id.idFramt11));

		// The (int) cast applies to the dip2px result before the integer multiply and divide. For
		// example, if dip2px returns 3.0, the width is 3 * 540 / 11 = 147.
		int _cellWith =  //mainTable_ 中的ui控件的位置，所占的宽度
				(int) Common.dip2px(mContext,
						(Common.getHeightDip(mContext) / 1080f)) * 540 / 11;

		int _ballWith = _cellWith;

		// 计算出每一部分的宽度
		int _px = (int) ((_cellWith - _ballWith * 0.8) / 2);

		// Each frame's layout params are cast to LinearLayout.LayoutParams, so every idFramt view
		// must sit directly inside a LinearLayout.
		for (int _i = 0; _i < _vt.size(); _i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _vt
					.get(_i).getLayoutParams();
			lp.setMargins(_px, 0, _px, 0);
			_vt.get(_i).setLayoutParams(lp);
		}
		getHot();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the adapter to null and back makes the list rebuild every row through getView,
		// so rows pick up new cell heights and margins.
		if (loadLayoutSettings()) {
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			resetYuXuan();
			calcCellheight();
		}
	}

	// 获彩种冷热
	@Override
	public void getHot() {
		// Index n - 1 holds the count for number n, which assumes every drawn number is from 1 to
		// 12. With 30 draws, 150 numbers are counted, about 12.5 per number on average. With fewer
		// than 30 draws, or a number out of range, get or the array index throws. The empty catch
		// then stops counting, and the counts gathered so far are still shown.
		int[] countList = new int[12];// 保存冷热数据
		try {
			// 一共多少行数据
			int totalLotteryCount = mLotteries.size();
			// 统计最近30期
			for (int i = 0; i < 30; i++) {
				Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);
				for (int j = 0; j < 5; j++) {
					countList[lottery.getN(j) - 1]++;
				}
			}
		} catch (Exception e) {

		}

		{
			// countList数组里有12个点，每个点的值代表那个数字出现次数，如果数值为20以上，则显示为红色
			// 如果数值为10以上，则显示为灰色
			// 其余绿色
			showHot(mHot1, countList[0]);
			showHot(mHot2, countList[1]);
			showHot(mHot3, countList[2]);
			showHot(mHot4, countList[3]);
			showHot(mHot5, countList[4]);
			showHot(mHot6, countList[5]);
			showHot(mHot7, countList[6]);
			showHot(mHot8, countList[7]);
			showHot(mHot9, countList[8]);
			showHot(mHot10, countList[9]);
			showHot(mHot11, countList[10]);
			showHot(mHot12, countList[11]);
		}

	}

	/**
	 * Sets the typeface on every call. The text size is 25 px converted to dip, then scaled by
	 * screenHeight / 1080, so a 2160-pixel screen doubles it.
	 */
	public void showHot(TextView textView, int hot) {
		Common.changeTxtType("GuardianEgyp.otf",textView,mContext);
		if (hot >= 20) {
			textView.setTextColor(Color.parseColor("#ff4918"));
		} else if (hot >= 10) {
			textView.setTextColor(Color.parseColor("#a4a4a4"));
		} else {
			textView.setTextColor(Color.parseColor("#68bd2e"));
		}
		textView.setText("" + hot);
		textView.setTextSize(Common.px2dip(mContext, 25) * screenHeight / 1080);
	}

	/**
	 * Must be called after mTextViewList has been allocated with 22 slots. Slot 0 is the period,
	 * slots 1 to 5 are the drawn numbers (bold font), slots 17 to 21 are the statistics, and slots
	 * 6 to 16 only get a text size in getListViewItem.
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
		mTextViewList[11] = (TextView) convertView.findViewById(R.id.item_12);
		mTextViewList[12] = (TextView) convertView.findViewById(R.id.item_13);
		mTextViewList[13] = (TextView) convertView.findViewById(R.id.item_14);
		mTextViewList[14] = (TextView) convertView.findViewById(R.id.item_15);
		mTextViewList[15] = (TextView) convertView.findViewById(R.id.item_16);
		mTextViewList[16] = (TextView) convertView.findViewById(R.id.item_17);
		mTextViewList[17] = (TextView) convertView.findViewById(R.id.item_18);
		mTextViewList[18] = (TextView) convertView.findViewById(R.id.item_19);
		mTextViewList[19] = (TextView) convertView.findViewById(R.id.item_20);
		mTextViewList[20] = (TextView) convertView.findViewById(R.id.item_21);
		mTextViewList[21] = (TextView) convertView.findViewById(R.id.item_22);
		
		Typeface _typeface = Typeface.createFromAsset(mContext.getAssets(),
                "bold.ttf");
        for (int _i = 1; _i <= 5; _i++) {
        	mTextViewList[_i].setTypeface(_typeface);
       
   	}

	}

	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
		// The position is first mapped to a draw id through the adapter, then the draw is looked
		// up in mLotteries.
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		// 置数字背景
		int _i;
		for (_i = 1; _i <= 5; _i++) {
			// NUMBER_STRING2 is indexed directly by the drawn number's value, and the label is
			// trimmed before display.
			mTextViewList[_i].setText(Common.NUMBER_STRING2[l.getN(_i - 1)]
					.trim());
		}

		// Plain sum of the five numbers; for example 3 + 5 + 7 + 9 + 11 = 35.
		int _sum = l.getN(0) + l.getN(1) + l.getN(2) + l.getN(3) + l.getN(4);

		mTextViewList[17].setText("" + l.getDuplicate());// 重号
		mTextViewList[18].setText("" + l.getBigCount());
		mTextViewList[19].setText("" + l.getOddCount());
		mTextViewList[20].setText("" + l.getSpan());
		mTextViewList[21].setText("" + _sum);

		for (int i = 6; i < 22; i++) {
			mTextViewList[i].setTextSize(mNormalTxtSize);
		}
		// The period column uses 80% of the normal size, and the five number columns below use
		// mSpectTxtSize.
		mTextViewList[0].setTextSize(mNormalTxtSize * 0.8f);

		for (_i = 1; _i <= 5; _i++) {
			mTextViewList[_i].setTextSize(mSpectTxtSize);
		}

		RowBallBlack rowBall = (RowBallBlack) convertView
				.findViewById(R.id.row_ball);
		// getLayoutName() passes this screen's layout key, "4", to the ball strip along with the
		// five numbers.
		rowBall.setNumbers(l.getN(0), l.getN(1), l.getN(2), l.getN(3),
				l.getN(4), getLayoutName());
	}

	@Override
	protected void executeUpdateMsg() {
		// Counters are recomputed before the list is notified, then the list scrolls back to the
		// newest draw.
		getHot();
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	protected class LotteryAdapter extends ArrayAdapter<Integer> {
		public LotteryAdapter(ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}

		@Override
		public int getCount() {
			return super.getCount() == 0 ? 0 : super.getCount();
		}

		/**
		 * Rows at positions 0, n, 2n and so on get one extra pixel, spreading leftover pixels
		 * across the list. For example, with mAddOnePxNo = 3, rows 0, 3 and 6 are one pixel
		 * taller. A value of 0 turns this off and avoids a modulo by zero.
		 */
		private void calcCellHeight(int position, View convertView) {
			int _Height = mRealCellheight;
			if (mAddOnePxNo != 0) {
				if (position % mAddOnePxNo == 0) {
					_Height += 1;
				}
			}

			LinearLayout item = (LinearLayout) convertView
					.findViewById(R.id.listLayout1);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = _Height;
			item.setLayoutParams(params);

			RowBallBlack rowBall = (RowBallBlack) convertView
					.findViewById(R.id.row_ball);
			// The ball strip gets the same height as the row layout so its drawing lines up with
			// the text columns.
			params = rowBall.getLayoutParams();
			params.height = _Height;
			rowBall.setLayoutParams(params);
		}

		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int lotteryId = getItem(position);
			Lottery l = mLotteries.get(lotteryId);

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_chartblack, null);

				{// 备份数据
					// Tag value 2 marks a row already in this layout, and second_tag keeps its
					// TextView array so recycled rows skip the findViewById calls.
					convertView.setTag(R.id.first_tag, 2);
					mTextViewList = new TextView[22];
					setTextViewList(convertView);
					convertView.setTag(R.id.second_tag, mTextViewList);
				}

				calcCellHeight(position, convertView);
			} else {
				int _ViewType = (int) convertView.getTag(R.id.first_tag);
				// A recycled view tagged 1 uses a different row layout, so a fresh row is inflated
				// in its place.
				if (_ViewType == 1) {// 原形态布局
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.list_item_chartblack, null);
					convertView.setTag(R.id.first_tag, 2);// 说明已经转化

					mTextViewList = new TextView[22];
					setTextViewList(convertView);
					calcCellHeight(position, convertView);
				} else {
					// Reassigning the shared field makes the later writes in getListViewItem land
					// in this row's views.
					mTextViewList = (TextView[]) convertView
							.getTag(R.id.second_tag);
					calcCellHeight(position, convertView);
				}
			}
			
			View lineView1 = convertView.findViewById(R.id.yanse_01);
			View lineView2 = convertView.findViewById(R.id.yanse_2);
			View lineView3 = convertView.findViewById(R.id.yanse_3);
			View lineView4 = convertView.findViewById(R.id.yanse_4);
			lineView1.setBackgroundColor(Color.parseColor("#000000"));
			lineView2.setBackgroundColor(Color.parseColor("#000000"));
			lineView3.setBackgroundColor(Color.parseColor("#000000"));
			lineView4.setBackgroundColor(Color.parseColor("#000000"));
			
			// 期号尾数6-9和0的行用浅些的底色，其余用深些的底色
			boolean lighter = Integer.parseInt(l.getShortPeriodString()) % 10 > 5;
			lighter |= Integer.parseInt(l.getShortPeriodString()) % 10 == 0;
			if (lighter) {
				lineView1
						.setBackgroundColor(Color.parseColor("#222222"));
				lineView2
						.setBackgroundColor(Color.parseColor("#1b1b1b"));
				lineView3.setBackgroundColor(Color
						.parseColor("#222222"));
				lineView4
						.setBackgroundColor(Color.parseColor("#1b1b1b"));

			} else {
				lineView1
						.setBackgroundColor(Color.parseColor("#1c1c1c"));
				lineView2
						.setBackgroundColor(Color.parseColor("#171717"));
				lineView3.setBackgroundColor(Color
						.parseColor("#1c1c1c"));
				lineView4
						.setBackgroundColor(Color.parseColor("#171717"));
			}
			
			// 线
			View lineView = convertView.findViewById(R.id.line);
			// 每5期的第一期以亮些的线显示
			if ((Integer.parseInt(l.getShortPeriodString()) % 5 - 1) == 0) {
				lineView.setBackgroundColor(Color.parseColor("#3b3b3b"));
			} else {
				lineView.setBackgroundColor(Color.parseColor("#272727"));
			}
			// 当天第一期的线设置为金色
			if (Integer.parseInt(l.getShortPeriodString()) == 1) {
				lineView.setBackgroundColor(Color.parseColor("#cba777"));
			}

			// Only the last row passes its draw to setLottery, so that method always receives the
			// newest draw the list shows.
			if (position == getCount() - 1) {// 最后一个
				lotteryId = getItem(getCount() - 1);
				Lottery l1 = mLotteries.get(lotteryId);
				setLottery(l1);// 设置最后一期
			}
			lotteryId = getItem(position);
			Lottery l1 = mLotteries.get(lotteryId);

			
			// l1 is the same draw as l, because both are looked up from getItem(position).
			mTextViewList[0].setText(l1.getShortPeriodString());

			// 显示走势图
			getListViewItem(position, convertView, this);

			return convertView;
		}
	}

	@Override
	protected String getLayoutName() {
		// Key passed to RowBallBlack.setNumbers for every row of this screen.
		return "4";
	}

	@Override
	protected int getPageIndex() {
		return 3;
	}

	/**
	 * Only delegates to getTime.
	 */
	protected void gettimeex() {
		getTime();
	}
}
