/*
 * Shows a scrolling trend chart of past draws, one row per draw, with a strip of twelve counters
 * for how often each number 1 to 12 came up in the last 20 draws. onCreate binds the views, builds
 * the adapter over mLotteryIds, sizes the rows and fills the counters. onResume rebuilds the list
 * when the stored page setting or row count has changed, and executeUpdateMsg refreshes the
 * counters and the list after new data. Each getView points the shared mTextViewList at the row
 * being drawn before showMissInfo and getListViewItem write into it, so those two methods must
 * only run inside getView.
 */
package com.gardaza.oldChart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.chart.ChartFragment1;
import com.gardaza.chart.RowBallOld4;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseChartActivity;

import java.util.ArrayList;

public class ChartK12Old4Activity extends BaseChartActivity {

	/**
	 * Value of Message.what that mHandler treats as a clock check; msg.obj must then hold the gap
	 * in seconds as an Integer.
	 */
	public static final int MSG_CHECK_TIME = 3;
	protected LotteryAdapter mAdapter;
	/**
	 * Points at the cells of the row currently being drawn and is reassigned on every getView
	 * call, so it is stale outside getView.
	 */
	protected TextView[] mTextViewList;

	// 手机时间与标准时间相差 30 秒以上时提示用户校正
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHECK_TIME: {
				// The sign of the gap picks one of two labels, and a negative gap is then flipped
				// so that the split below works on its size only.
				int diff = (Integer) msg.obj;
				String typeName;
				if (diff > 0) {
					typeName = "\u5feb";
				} else {
					typeName = "\u6162";
					diff = 0 - diff;
				}
				if (diff >= 30) {
					// Example: a gap of 90061 seconds gives 1 day, 3661 % 86400 / 3600 = 1 hour,
					// 90061 % 3600 / 60 = 1 minute and 90061 % 60 = 1 second.
					int diff_day = diff / 86400;
					int diff_hour = diff % 86400 / 3600;
					int diff_minute = diff % 3600 / 60;
					int diff_second = diff % 60;
					String diffText = "";
					// A unit is printed once the gap reaches it, even if its own part is zero:
					// 86430 seconds prints 1 day, 0 hours, 0 minutes and 30 seconds. Seconds are
					// left out only when they are zero.
					if (diff >= 86400) {
						diffText = " " + diff_day + " \u5929";
					}
					if (diff >= 3600) {
						diffText = diffText + " " + diff_hour + " \u5c0f\u65f6";
					}
					if (diff >= 60) {
						diffText = diffText + " " + diff_minute + " \u5206";
					}
					if (diff_second > 0) {
						diffText = diffText + " " + diff_second + " \u79d2";
					}
					new AlertDialog.Builder(mContext)
							.setTitle("\u65f6\u95f4\u6821\u5bf9")
							.setMessage("\u60a8\u7684\u624b\u673a\u65f6\u95f4\u6bd4\u5317\u4eac\u6807\u51c6\u65f6\u95f4"
									+ typeName + "\u4e86" + diffText
									+ "\uff0c\u8bf7\u81f3\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u6821\u6b63\u60a8\u7684\u624b\u673a\u65f6\u95f4\uff0c\u5426\u5219\u7a0b\u5e8f\u663e\u793a\u7684\u5f00\u5956\u65f6\u95f4\u3001\u622a\u6b62\u65f6\u95f4\u548c\u6a21\u62df\u6295\u6ce8\u7b49\u529f\u80fd\u90fd\u4f1a\u53d7\u5230\u5f71\u54cd\u3002")
							.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
								// The button has no action of its own; pressing it only dismisses
								// the dialog.
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.chartk12old4;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page setting defaults to 1. Values 1 to 3 are copied into mNeedChangeThreeRed, and 4
		// turns on both display flags. 0 and any other value reset all three settings.
		int _newpagenum = Settings.getPageConfig(mContext, getLayoutName(), 1);
		int _newmCount = Settings.getNoCt(mContext, getLayoutName());
		if (_newpagenum == 0) {
			mNeedShowSpecial = false; // 一般走势 5号重号, 默认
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
			mNeedShowSpecial = true;
			mNeedQuanJiQuanOu = true;			
		} else {
			mNeedShowSpecial = false; // 一般走势 5号重号, 默认
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}
		// The list is rebuilt only when the page or the row count differs from what is cached.
		// Clearing the adapter first makes the ListView drop its recycled rows, and the selection
		// then scrolls to the last row.
		if ((_newpagenum != mSpecialNumType) | (_newmCount != mCount)) {
			mSpecialNumType = _newpagenum;
			mCount = _newmCount;
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			// Scales a 1080-pixel reference: minus a 30-dip margin, split into 111 units, 4 units
			// taken, then scaled by Settings.screenHeight / 1080. If the margin were 90 px, that
			// is 990 / 111 * 4 ≈ 35.7, or about 63.4 at a height of 1920, before conversion to
			// dip.
			float kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 30.0f)) / 111.0f * 4.0f * Settings.screenHeight / 1080.0f);
			calcCellheight(kuandu);
		}
	}

	private void showMissInfo(Lottery l) {
		int missInfoCount = ChartFragment1.MISS_INFO_COUNT;
		int missInfoID = ChartFragment1.MISS_INFO_ID;

		// Missed counts for numbers 1 to 12 go to cells 6 to 17. A zero count (the number was
		// drawn) leaves the cell empty.
		for (int i = 1; i <= missInfoCount; i++) {
			// Only non-empty cells are restyled; cells cleared here keep whatever colour and size
			// they had before.
			if (l.getMissList(missInfoID)[i - 1] != 0) {				
					mTextViewList[i + 5].setText(l.getMissList(missInfoID)[i - 1] + "");
					mTextViewList[i + 5].setTextColor(Color.parseColor("#96D0FF"));
					mTextViewList[i + 5].setBackgroundColor(Color.TRANSPARENT);
					mTextViewList[i + 5].setTextSize(mNormalTxtSize * 0.8f);
			} else {
				mTextViewList[i + 5].setText("");
			}
		}
	}

	@Override
	protected void executeUpdateMsg() {
		getHot();
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

	@Override
	public void getHot() {
		// Each of the last 20 draws adds its five numbers to the twelve tallies, 100 marks in all.
		// With fewer than 20 draws, the first negative index ends the loop, and the partial counts
		// are still shown.
		int[] lotteryList = new int[12];
		try {
			int n = 20;
			int i = mLotteries.size() - 1;
			for (int j = 0; j < n; j++) {
				Lottery lottery = mLotteries.get(i - j);
				for (int k = 0; k < 5; k++) {						
						lotteryList[lottery.getN(k) - 1]++;							
				}
			}
		} catch (Exception e) {

		}
		showHot(mHot1, lotteryList[0]);
		showHot(mHot2, lotteryList[1]);
		showHot(mHot3, lotteryList[2]);
		showHot(mHot4, lotteryList[3]);
		showHot(mHot5, lotteryList[4]);
		showHot(mHot6, lotteryList[5]);
		showHot(mHot7, lotteryList[6]);
		showHot(mHot8, lotteryList[7]);
		showHot(mHot9, lotteryList[8]);
		showHot(mHot10, lotteryList[9]);
		showHot(mHot11, lotteryList[10]);
		showHot(mHot12, lotteryList[11]);
	}

	public void showHot(TextView textView, int hot) {
		textView.setBackgroundColor(0);
		textView.setTextColor(0);
		// With 100 marks over 12 numbers the average is about 8.3, which falls in the plain 7 to
		// 10 band. 14 or more is dark red, 11 to 13 orange and 6 or less olive. The reset above
		// stops an earlier band's colour from carrying over.
		if (hot >= 14) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 11) {
			textView.setBackgroundColor(Color.parseColor("#ff6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot <= 6) {
			textView.setTextColor(Color.parseColor("#ffffff"));
			textView.setBackgroundColor(Color.parseColor("#a9a940"));
		} else {
			textView.setTextColor(Color.parseColor("#000000"));
		}

		textView.setText("" + hot);
		textView.setTextSize(mNormalTxtSize);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		Point _pPoint = AndroidTools.getZB(mContext);
		screenWidth = _pPoint.x;
		screenHeight = _pPoint.y;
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
		mListView = (ListView) findViewById(R.id.listview);
		// Adapter items are lottery ids used as keys into mLotteries; selecting the last position
		// starts the list at its bottom row.
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView.setAdapter(mAdapter);
		mListView.setSelection(mAdapter.getCount() - 1);
		mListView.setDivider(null);
		float kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 30.0f)) / 111.0f * 4.0f * Settings.screenHeight / 1080.0f);
		calcCellheight(kuandu);
		getHot();
		// mYiLouTextView is expected to be bound by the base class before this point.
		mYiLouTextView.setTextColor(Color.parseColor("#ffffff"));
	}

	/**
	 * 设置列表项的高度，并将余数像素平均分配到各行
	 */
	private void calcCellHeight(int position, View convertView) {
		int _Height = mRealCellheight;
		if (mAddOnePxNo != 0 && position % mAddOnePxNo == 0) {
			_Height++;
		}
		LinearLayout item = (LinearLayout) convertView.findViewById(R.id.listLayout1);
		ViewGroup.LayoutParams params = item.getLayoutParams();
		params.height = _Height;
		item.setLayoutParams(params);
		RowBallOld4 rowBall = (RowBallOld4) convertView.findViewById(R.id.row_ball);
		ViewGroup.LayoutParams rowBallParams = rowBall.getLayoutParams();
		rowBallParams.height = _Height;
		rowBall.setLayoutParams(rowBallParams);
	}

	@Override
	protected int getPageIndex() {
		return 5;
	}

	@Override
	protected String getPageAnalyticsName() {
		return "\u8001\u754c\u97623";
	}

	/**
	 * Supplies one chart row per lottery id; all row content comes from mLotteries via the id.
	 */
	protected class LotteryAdapter extends ArrayAdapter<Integer> {

		public LotteryAdapter(ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}

		@Override
		public int getCount() {
			if (super.getCount() == 0)
				return 0;
			else
				return super.getCount();
		}

		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int lotteryId = getItem(position);
			Lottery l = mLotteries.get(lotteryId);

			// A newly inflated row is tagged 2 and keeps its cell array under second_tag, so a
			// recycled row tagged 2 can reuse the array without new lookups. A recycled row tagged
			// 1 is inflated again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chart12, null);
				convertView.setTag(R.id.first_tag, 2);
				mTextViewList = new TextView[23];
				setTextViewList(convertView); 
				convertView.setTag(R.id.second_tag, mTextViewList);
				// 计算初始时列表项的高度
				int _Height = mRealCellheight;
				// 将可能的余数平均分配到列表
				if (_Height != 0 && mAddOnePxNo != 0) {
					if (position % mAddOnePxNo == 0) {
						_Height++;
					}
				}
			} else {				
				int tag = (Integer) convertView.getTag(R.id.first_tag);
				if (tag == 1) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chart12, null);
					convertView.setTag(R.id.first_tag, 2);
					mTextViewList = new TextView[22];
					setTextViewList(convertView);
					convertView.setTag(R.id.second_tag, mTextViewList);
				} else {
					mTextViewList = (TextView[]) convertView.getTag(R.id.second_tag);
				}
			}
			// Height is reapplied on every bind because a recycled view may come from a row that
			// received the extra pixel.
			calcCellHeight(position, convertView);

			View lineView = convertView.findViewById(R.id.line);

			// Counts rows from the bottom, so the last row is 1. With 25 rows, positions 15 and 5
			// (counts 10 and 20) get the red separator, which marks every tenth draw back from the
			// newest.
			int lineCount = getCount() - position;
			if ((lineCount % 10) == 0) {
				lineView.setBackgroundColor(Color.parseColor("#CC3300"));
			} else {
				lineView.setBackgroundColor(Color.parseColor("#cccccc"));
			}

			// On the last row, the same lottery is fetched again and passed to setLottery before
			// its cells are filled.
			if (position == getCount() - 1) {
				lotteryId = getItem(getCount() - 1);
				l = mLotteries.get(lotteryId);
				setLottery(l);
			}
			showMissInfo(l);

			lotteryId = getItem(position);
			Lottery currentLottery = mLotteries.get(lotteryId);
			mTextViewList[0].setText(currentLottery.getShortPeriodString());
			getListViewItem(position, convertView, this);
			// Runs after getListViewItem, so the period cell ends up sized from mNormalTxtSize and
			// not mNormalTxtSize2.
			mTextViewList[0].setTextSize(mNormalTxtSize * 0.8f);
			return convertView;
		}
	}	

	/**
	 * Maps item_1 to item_23 onto indexes 0 to 22, so the array must hold at least 23 slots.
	 */
	protected void setTextViewList(View convertView) {
		this.mTextViewList[0] = (TextView) convertView.findViewById(R.id.item_1);
		this.mTextViewList[1] = (TextView) convertView.findViewById(R.id.item_2);
		this.mTextViewList[2] = (TextView) convertView.findViewById(R.id.item_3);
		this.mTextViewList[3] = (TextView) convertView.findViewById(R.id.item_4);
		this.mTextViewList[4] = (TextView) convertView.findViewById(R.id.item_5);
		this.mTextViewList[5] = (TextView) convertView.findViewById(R.id.item_6);
		this.mTextViewList[6] = (TextView) convertView.findViewById(R.id.item_7);
		this.mTextViewList[7] = (TextView) convertView.findViewById(R.id.item_8);
		this.mTextViewList[8] = (TextView) convertView.findViewById(R.id.item_9);
		this.mTextViewList[9] = (TextView) convertView.findViewById(R.id.item_10);
		this.mTextViewList[10] = (TextView) convertView.findViewById(R.id.item_11);
		this.mTextViewList[11] = (TextView) convertView.findViewById(R.id.item_12);
		this.mTextViewList[12] = (TextView) convertView.findViewById(R.id.item_13);
		this.mTextViewList[13] = (TextView) convertView.findViewById(R.id.item_14);
		this.mTextViewList[14] = (TextView) convertView.findViewById(R.id.item_15);
		this.mTextViewList[15] = (TextView) convertView.findViewById(R.id.item_16);
		this.mTextViewList[16] = (TextView) convertView.findViewById(R.id.item_17);
		this.mTextViewList[17] = (TextView) convertView.findViewById(R.id.item_18);
		
		this.mTextViewList[18] = (TextView) convertView.findViewById(R.id.item_19);
		this.mTextViewList[19] = (TextView) convertView.findViewById(R.id.item_20);
		this.mTextViewList[20] = (TextView) convertView.findViewById(R.id.item_21);
		this.mTextViewList[21] = (TextView) convertView.findViewById(R.id.item_22);
		this.mTextViewList[22] = (TextView) convertView.findViewById(R.id.item_23);
	}

	

	/**
	 * Fills the five number cells 1 to 5, then the statistics cells 18 to 22, and hands the five
	 * numbers to the ball row. Example: a draw of 1, 4, 7, 9, 12 shows a sum of 33 in cell 21.
	 */
	protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
		int lotteryId = adapter.getItem(position);

		Lottery l = mLotteries.get(lotteryId);
		
		mTextViewList[1].setText(l.getS(0));
		mTextViewList[2].setText(l.getS(1));
		mTextViewList[3].setText(l.getS(2));
		mTextViewList[4].setText(l.getS(3));
		mTextViewList[5].setText(l.getS(4));
		
		int sum = l.getN(0) + l.getN(1) + l.getN(2) + l.getN(3) + l.getN(4);
			
		mTextViewList[22].setText(l.getDuplicate() + "");
		
		mTextViewList[18].setText(l.getBigCount() + "");
		mTextViewList[19].setText(l.getOddCount() + "");
		mTextViewList[20].setText(l.getSpan() + "");
		mTextViewList[21].setText(sum + "");

		mTextViewList[0].setTextSize(mNormalTxtSize2 * 0.8f);
		for (int i = 1; i < 23; ++i) {
			mTextViewList[i].setTextSize(mNormalTxtSize2 * 1.1f);
			mTextViewList[i].setGravity(Gravity.CENTER);
		}
		// Runs after the loop above, so the five number cells end at 1.25 times the base size
		// while cells 6 to 22 keep 1.1 times.
		for (int i = 1; i < 6; ++i) {
			mTextViewList[i].setTextSize(mNormalTxtSize2 * 5f / 4f);
			mTextViewList[i].setGravity(Gravity.CENTER);
		}

		RowBallOld4 rowBall = (RowBallOld4) convertView.findViewById(R.id.row_ball);
		rowBall.setNumbers(l.getN(0),l.getN(1),l.getN(2), l.getN(3), l.getN(4), getLayoutName());
	}

	@Override
	protected String getLayoutName() {
		// Key under which Settings stores this page's configuration and row count; it is also
		// passed to the ball row.
		return "6";
	}
}
