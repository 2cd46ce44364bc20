/*
 * Shows a chart for draws of twelve possible numbers: one ListView row per id in mLotteryIds, two
 * heat strips and three recommended numbers per period. onCreate binds the header views, attaches
 * the adapter after a 50 ms delay, fills the heat strips through getHot and sizes the cells.
 * getView binds a recycled row and caches its 31 TextViews in the row's tags, then getListViewItem
 * and getDan fill that row through the shared mTextViewList field. onResume turns the stored page
 * mode into display flags and rebuilds the list only when the mode or count changed;
 * executeUpdateMsg recounts and scrolls to the newest row.
 */
package com.gardaza.oldChart;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseChartActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

public class ChartK12Old6Activity extends BaseChartActivity {
	
	private LotteryAdapter mAdapter;

	/**
	 * Second heat strip, filled by showHot with counts over all five positions; mHot1 to mHot12
	 * hold the first strip, counted over the first three positions.
	 */
	private TextView mHot10_2, mHot11_2, mHot12_2;
	private TextView mHot9_2;
	private TextView mHot8_2;
	private TextView mHot7_2;
	private TextView mHot6_2;
	private TextView mHot5_2;
	private TextView mHot4_2;
	private TextView mHot3_2;
	private TextView mHot2_2;
	private TextView mHot1_2;
	/**
	 * Header views for the recommended numbers of the period bound by setLottery.
	 */
	private TextView mDan1, mDan2, mDan3;

	@Override
	protected String getPageAnalyticsName() {
		return "老界面6";
	}
	@Override
	protected int getLayoutId() {
		return R.layout.chartk12old1;
	}

	protected int getPageIndex() {
		return 0;
	};

	/**
	 * Used as the key for Settings.getPageConfig and Settings.getNoCt in onResume, so this page
	 * shares its stored mode and count with any page that returns the same name.
	 */
	protected String getLayoutName() {
		return "1";
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDan1  = (TextView) findViewById(R.id.dan1);
		mDan2  = (TextView) findViewById(R.id.dan2);
		mDan3  = (TextView) findViewById(R.id.dan3);
		mHot1  = (TextView) findViewById(R.id.hot_1);
		mHot2  = (TextView) findViewById(R.id.hot_2);
		mHot3  = (TextView) findViewById(R.id.hot_3);
		mHot4  = (TextView) findViewById(R.id.hot_4);
		mHot5  = (TextView) findViewById(R.id.hot_5);
		mHot6  = (TextView) findViewById(R.id.hot_6);
		mHot7  = (TextView) findViewById(R.id.hot_7);
		mHot8  = (TextView) findViewById(R.id.hot_8);
		mHot9  = (TextView) findViewById(R.id.hot_9);
		mHot10  = (TextView) findViewById(R.id.hot_10);
		mHot11  = (TextView) findViewById(R.id.hot_11);
		mHot12  = (TextView) findViewById(R.id.hot_12);
		mHot1_2  = (TextView) findViewById(R.id.hot2_1);
		mHot2_2  = (TextView) findViewById(R.id.hot2_2);
		mHot3_2  = (TextView) findViewById(R.id.hot2_3);
		mHot4_2  = (TextView) findViewById(R.id.hot2_4);
		mHot5_2  = (TextView) findViewById(R.id.hot2_5);
		mHot6_2  = (TextView) findViewById(R.id.hot2_6);
		mHot7_2  = (TextView) findViewById(R.id.hot2_7);
		mHot8_2  = (TextView) findViewById(R.id.hot2_8);
		mHot9_2  = (TextView) findViewById(R.id.hot2_9);
		mHot10_2  = (TextView) findViewById(R.id.hot2_10);
		mHot11_2  = (TextView) findViewById(R.id.hot2_11);
		mHot12_2  = (TextView) findViewById(R.id.hot2_12);

		// Each adapter item is an index into mLotteries, not a lottery itself.
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView = (ListView) findViewById(R.id.listview);
		// Waits 50 ms before attaching the adapter, then selects the last row so the list opens on
		// the newest draw.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mListView.setAdapter(mAdapter);
				mListView.setSelection(mAdapter.getCount() - 1);
			};
		}, 50);
		mName.setText(Settings.PROVINCE_NAME + "快乐12");
		getHot();
		Settings.get().setStartState(2, mContext);
		// Derives a width in dip from the screen height, assuming a 1080-based design. With
		// dip2px(50) = 150 and a screenHeight of 1920, it is (930 / 144) * 4 = 25.83, times 1920 /
		// 1080 = 45.9 px, before Common.px2dip converts it.
		float kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 50.0f)) / 144.0f * 4.0f * Settings.screenHeight / 1080.0f);
		calcCellheight(kuandu);
	}

	/**
	 * Looks up the stored recommendation for the key period. When none is stored, it draws three
	 * distinct numbers from 1 to 12 and saves them, so the same period shows the same picks every
	 * time.
	 */
	public void setDan(int period) {
		String dan = Settings.getRecommed(period + "", mContext);
		if (dan == null || dan.length() == 0) {
			Random random = new Random();
			int num = random.nextInt(12) + 1;
			int num2 = 0, num3 = 0;
			// num2 starts at 0, so the loop always runs at least once and repeats until num2
			// differs from num. For example, num 5 and a draw of 5 forces a second draw such as 9;
			// num3 must then avoid both 5 and 9.
			while (num2 == 0 || num == num2) {
				num2 = random.nextInt(12) + 1;
			}
			while (num3 == 0 || num3 == num2 || num3 == num) {
				num3 = random.nextInt(12) + 1;
			}
			dan = num + "," + num2 + "," + num3;

			Settings.setRecommed(period + "", dan, mContext);
		}
		// Expects at least three comma-separated parts, because three indexes are read without a
		// check.
		String[] danArr = dan.split(",");
		mDan1.setText(danArr[0]);
		mDan2.setText(danArr[1]);
		mDan3.setText(danArr[2]);

		mDan1.setTextSize(mNormalTxtSize2 * (1f));
		mDan2.setTextSize(mNormalTxtSize2 * (1f));
		mDan3.setTextSize(mNormalTxtSize2 * (1f));

		mDan1.setTextScaleX(0.7f);
		mDan2.setTextScaleX(0.7f);
		mDan3.setTextScaleX(0.7f);

		mDan1.setPadding(0, 0, 0, 0);
		mDan2.setPadding(0, 0, 0, 0);
		mDan3.setPadding(0, 0, 0, 0);
	}

	/**
	 * Counts how often each number from 1 to 12 appears in the newest 20 draws. countList covers
	 * only the first three positions and countList2 covers all five. A draw of 3,7,11,2,5 adds one
	 * to countList at indexes 2, 6 and 10, and to countList2 at those and at 1 and 4.
	 */
	public void getHot() {
		int[] countList = new int[12];
		int[] countList2 = new int[12];
		try {
			int totalLotteryCount = mLotteries.size();
			// With fewer than 20 draws, the negative index throws, and the empty catch keeps
			// whatever was counted so far. The strips below are still painted with those partial
			// counts.
			for (int i = 0; i < 20; i++) {
				Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);
				for (int j = 0; j < 5; j++) {
					if (j < 3) {
						countList[lottery.getN(j) - 1] += 1;
					}
					countList2[lottery.getN(j) - 1] += 1;
				}
			}
		} catch (Exception e) {
		}
		
		// The first strip has 60 slots (20 draws × 3), an average of 5 per number, so it uses the
		// lower thresholds of showHot2. The second strip has 100 slots, about 8.3 per number, and
		// uses showHot.
		showHot2(mHot1, countList[0]);
		showHot2(mHot2, countList[1]);
		showHot2(mHot3, countList[2]);
		showHot2(mHot4, countList[3]);
		showHot2(mHot5, countList[4]);
		showHot2(mHot6, countList[5]);
		showHot2(mHot7, countList[6]);
		showHot2(mHot8, countList[7]);
		showHot2(mHot9, countList[8]);
		showHot2(mHot10, countList[9]);
		showHot2(mHot11, countList[10]);
		showHot2(mHot12, countList[11]);
		
		showHot(mHot1_2, countList2[0]);
		showHot(mHot2_2, countList2[1]);
		showHot(mHot3_2, countList2[2]);
		showHot(mHot4_2, countList2[3]);
		showHot(mHot5_2, countList2[4]);
		showHot(mHot6_2, countList2[5]);
		showHot(mHot7_2, countList2[6]);
		showHot(mHot8_2, countList2[7]);
		showHot(mHot9_2, countList2[8]);
		showHot(mHot10_2, countList2[9]);
		showHot(mHot11_2, countList2[10]);
		showHot(mHot12_2, countList2[11]);
	}

	/**
	 * Picks one of four colour bands for a count: 14 and up, 11 to 13, 6 and below, or 7 to 10.
	 * For example, 12 falls in the second band and 8 in the light default band.
	 */
	public void showHot(TextView textView, int hot) {
		if (hot >= 14) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 11) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if(hot <=6) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		textView.setText("" + hot);
	}
	/**
	 * Same four bands for the three-position counts: 9 and up, 7 to 8, 3 and below, or 4 to 6.
	 */
	public void showHot2(TextView textView, int hot) {
		if (hot >= 9) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if (hot >= 7) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else if(hot <=3) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		textView.setText("" + hot);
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
		 * first_tag marks the row kind. Rows inflated here get 2 and keep their TextView array in
		 * second_tag. A recycled view tagged 1 is replaced by a fresh inflation instead of being
		 * reused.
		 */
		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Resets the row height to the computed cell height on every bind. Every position
			// divisible by mAddOnePxNo then gets one extra pixel, so with mAddOnePxNo 3 rows 0, 3
			// and 6 are one pixel taller. mAddOnePxNo must be nonzero whenever the height is
			// nonzero.
			_Height = mRealCellheight;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.list_item_k12old1, null);
				convertView.setTag(R.id.first_tag, 2);
				mTextViewList = new TextView[31];
				setTextViewList(convertView);
				convertView.setTag(R.id.second_tag, mTextViewList);
			} else {
				if ((Integer) convertView.getTag(R.id.first_tag) == 1) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.list_item_k12old1, null);
					convertView.setTag(R.id.first_tag, 2);
					mTextViewList = new TextView[31];
					setTextViewList(convertView);
					convertView.setTag(R.id.second_tag, mTextViewList);
				} else {
					mTextViewList = (TextView[]) convertView
							.getTag(R.id.second_tag);
				}
			}
			float _cellWith = (Settings.screenHeight-6) / 150.0f;
			int _width =(int) (5*_cellWith);
			if(_Height!=0){
				if(position%mAddOnePxNo==0){
					_Height++;
				}
			}

			LinearLayout item = (LinearLayout) convertView
					.findViewById(R.id.listLayout1);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = _Height;
			item.setLayoutParams(params);
			
			// Binding the last row also passes the newest draw to setLottery, which refreshes the
			// header and its recommended numbers.
			if (position == getCount() - 1) {
				int lotteryId = getItem(getCount() - 1);
				Lottery l = mLotteries.get(lotteryId);
				setLottery(l);
			}
			
			mTextViewList[0].setTextSize(mNormalTxtSize2);

			int lotteryId = getItem(position);
			Lottery l = mLotteries.get(lotteryId);
			mTextViewList[0].setText(l.getShortPeriodString());

			getListViewItem(position, convertView, this);
			return convertView;
		}
	}

	
	/**
	 * Points at the views of the row that getView last bound. getListViewItem and getDan write
	 * through it, so they are only valid right after getView assigns it.
	 */
	protected TextView[] mTextViewList;

	/**
	 * Maps item_1 to item_31 onto indexes 0 to 30; the array must already be allocated with length
	 * 31.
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
		mTextViewList[22] = (TextView) convertView.findViewById(R.id.item_23);
		mTextViewList[23] = (TextView) convertView.findViewById(R.id.item_24);
		mTextViewList[24] = (TextView) convertView.findViewById(R.id.item_25);
		mTextViewList[25] = (TextView) convertView.findViewById(R.id.item_26);
		mTextViewList[26] = (TextView) convertView.findViewById(R.id.item_27);
		mTextViewList[27] = (TextView) convertView.findViewById(R.id.item_28);
		mTextViewList[28] = (TextView) convertView.findViewById(R.id.item_29);
		mTextViewList[29] = (TextView) convertView.findViewById(R.id.item_30);
		mTextViewList[30] = (TextView) convertView.findViewById(R.id.item_31);
	}

	/**
	 * Layout of the indexes: 0 is the period, 1 to 12 show the first three numbers in their own
	 * column, 13 is their sum and 14 their span. 15 to 26 are the same views as _vt, 27 is the
	 * duplicate count and 28 to 30 are the recommendations.
	 */
	protected void getListViewItem(int position, View convertView,
			LotteryAdapter adapter) {
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		// A draw starting 11,3,7 gives a sum of 21 and, after sorting to 3,7,11, a span of 8.
		int sum = l.getN(0) + l.getN(1) + l.getN(2);
		int[] firstThree = new int[] { l.getN(0), l.getN(1), l.getN(2) };
		Arrays.sort(firstThree);
		mTextViewList[27].setText(l.getDuplicate() + "");
		mTextViewList[13].setText(sum + "");
		mTextViewList[14].setText((firstThree[2] - firstThree[0]) + "");
		mTextViewList[27].setTextSize(mNormalTxtSize * (1f));
		mTextViewList[13].setTextSize(mNormalTxtSize2 * (1f));
		mTextViewList[14].setTextSize(mNormalTxtSize2 * (1f));
		
		mTextViewList[13].setTextScaleX(0.8f);
		mTextViewList[14].setTextScaleX(0.8f);

		for (int i = 0; i < firstThree.length; i++) {
			mTextViewList[i].setMaxLines(1);
		}

		// The custom row view is stretched to the row height and given the first three numbers and
		// the value 2.
		Rowk12Old1Ball1 rowBall = (Rowk12Old1Ball1) convertView.findViewById(R.id.row_ball);
		ViewGroup.LayoutParams params = rowBall.getLayoutParams();
		params.height = _Height;
		rowBall.setLayoutParams(params);
		rowBall.setNumbers(l.getN(0), l.getN(1), l.getN(2), 2);
		
		// Number n from 1 to 12 is drawn in _vt at index n - 1, which is item_(15 + n).
		Vector<TextView> _vt = new Vector<>();
		_vt.add((TextView) convertView.findViewById(R.id.item_16));
		_vt.add((TextView) convertView.findViewById(R.id.item_17));
		_vt.add((TextView) convertView.findViewById(R.id.item_18));
		_vt.add((TextView) convertView.findViewById(R.id.item_19));
		_vt.add((TextView) convertView.findViewById(R.id.item_20));
		_vt.add((TextView) convertView.findViewById(R.id.item_21));
		_vt.add((TextView) convertView.findViewById(R.id.item_22));
		_vt.add((TextView) convertView.findViewById(R.id.item_23));
		_vt.add((TextView) convertView.findViewById(R.id.item_24));
		_vt.add((TextView) convertView.findViewById(R.id.item_25));
		_vt.add((TextView) convertView.findViewById(R.id.item_26));
		_vt.add((TextView) convertView.findViewById(R.id.item_27));
		
		AssetManager mgr=mContext.getAssets();//得到AssetManager 
		Typeface tf= Typeface.createFromAsset(mgr, "bold.ttf");
		int _i=0;
		// Recycled rows still show the previous draw, so every number cell and columns 1 to 12 are
		// cleared before marking, and the loop after this one resets text to black.
		for(_i=0;_i<_vt.size();_i++){
			_vt.get(_i).setBackgroundResource(0);
			_vt.get(_i).setText("");
			mTextViewList[_i+1].setText("");
		}
		
		for(int i=0;i<_vt.size();i++){
			_vt.get(i).setTextColor(Color.parseColor("#000000"));
		}

		// Marks all five numbers in the _vt cells and only the first three in columns 1 to 12. For
		// example, number 7 writes _vt index 6 and mTextViewList[7].
		for(_i=0;_i<=4;_i++){
			_vt.get(l.getN(_i)-1).setText(Common.NUMBER_STRING2[l.getN(_i)].trim());
			_vt.get(l.getN(_i)-1).setTypeface(tf);
			_vt.get(l.getN(_i)-1).setTextSize(mSpectTxtSize*1.1f);
			if(_i<3){
				mTextViewList[l.getN(_i)].setText(Common.NUMBER_STRING2[l.getN(_i)].trim());
				mTextViewList[l.getN(_i)].setTypeface(tf);
				mTextViewList[l.getN(_i)].setTextSize(mSpectTxtSize*1.1f);
				mTextViewList[l.getN(_i)].setTextColor(Color.parseColor("#000000"));
			}
		}
		
		// Modes 1 to 3 recolour the cells of the first one, two or three numbers with the accent
		// colour; mode 0 leaves them black.
		if(mNeedChangeThreeRed!=0){
			if(mNeedChangeThreeRed==1){
				_vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
			}else if(mNeedChangeThreeRed==2){
				_vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
			}else if(mNeedChangeThreeRed==3){
				_vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(2)-1).setTextColor(Color.parseColor("#507ff6"));
			}
		}

		// Colours cells by rank after sorting. For 9,2,11,4,6 the order is 2,4,6,9,11, so the cell
		// for 2 gets getBackGroundColor(l, 0) and the cell for 11 gets rank 4.
		if(mNeedShowSpecial){
			int[] _numList = new int[]{l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
			Arrays.sort(_numList);
			for(_i=0;_i<_numList.length;_i++){
				_vt.get(_numList[_i]-1).setBackgroundColor(getBackGroundColor(l, _i));
			}
			
			// When all five numbers are odd, such as 1,3,5,7,9, or all five are even, this
			// replaces the rank backgrounds with one common colour. A single number of the other
			// parity breaks the loop and leaves its flag false.
			if(mNeedQuanJiQuanOu){
				Boolean _isDan = false;
				Boolean _isSuan = false;
				Boolean _needChangeColor = false;
				for(_i=0;_i<=4;_i++){
					if(l.getN(_i)%2==1) _isDan=true;
					else{
						_isDan=false;
						break;
					}
				}
				for(_i=0;_i<=4;_i++){
					if(l.getN(_i)%2==0) _isSuan=true;
					else{
						_isSuan=false;
						break;
					}
				}
		
				_needChangeColor=_isDan|_isSuan;
				
				if(_needChangeColor){
					_vt.get(l.getN(0)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(1)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(2)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(3)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(4)-1).setBackgroundColor(Color.parseColor("#fe7012"));
				}
			}
		}
		// Row recommendations use the key l.getPeriod(), while the header's setLottery builds its
		// key from the period string and mPeriod. Both read and write the same Settings store.
		getDan(l.getPeriod(), l.getN(0), l.getN(1), l.getN(2), l.getN(3), l.getN(4));
	}
	
	public void setLottery(Lottery l) {
		super.setLottery(l);
		// The key is the first six characters of the period string, then mPeriod in three digits.
		// For "123456" and mPeriod 7 it is 123456007. The result must be all digits and fit in an
		// int for parseInt.
		String period = l.getPeriodString().substring(0, 6) + String.format("%03d", mPeriod);
		setDan(Integer.parseInt(period));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page mode 0 or any unknown value turns off all highlighting. Modes 1 to 3 highlight the
		// first one to three numbers, and mode 4 turns on rank backgrounds plus the
		// all-odd/all-even check.
		int _newpagenum = Settings.getPageConfig(mContext,getLayoutName(), 1);
		int _newmCount = Settings.getNoCt(mContext, getLayoutName());
		if(_newpagenum==0){
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}else if(_newpagenum==1){
			mNeedChangeThreeRed = 1;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if(_newpagenum==2){
			mNeedChangeThreeRed = 2;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if(_newpagenum==3){
			mNeedChangeThreeRed = 3;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if(_newpagenum==4){
			mNeedChangeThreeRed = 0;
			mNeedQuanJiQuanOu = true;
			mNeedShowSpecial = true;
		}else{
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}
		// Both comparisons are always evaluated. If either value changed, detaching and
		// reattaching the adapter forces every visible row through getView again with the new
		// flags, and the cell height is recomputed.
		boolean _needRefresh = _newpagenum != mSpecialNumType | _newmCount!=mCount;
		if(_needRefresh){
			mSpecialNumType = _newpagenum;
			mCount = _newmCount;
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);			
			float kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 50.0f)) / 144.0f * 4.0f * Settings.screenHeight / 1080.0f);
			calcCellheight(kuandu);
		}
	}
	/**
	 * Generates or loads the recommendation the same way as setDan, then writes it to columns 28
	 * to 30 of the current row. A number that appears among the five drawn is shown in the
	 * highlight colour. For "3,8,12" against 3,5,7,9,11 only 3 is highlighted.
	 */
	public void getDan(int period, int n1,int n2,int n3,int n4,int n5) {
		String dan = Settings.getRecommed(period + "", mContext);
		if (dan == null || dan.length() == 0) {
			Random random = new Random();
			int num = random.nextInt(12) + 1;
			int num2 = 0, num3 = 0;
			while (num2 == 0 || num == num2) {
				num2 = random.nextInt(12) + 1;
			}
			while (num3 == 0 || num3 == num2 || num3 == num) {
				num3 = random.nextInt(12) + 1;
			}
			dan = num + "," + num2 + "," + num3;

			Settings.setRecommed(period + "", dan, mContext);
		}
		String[] danArr = dan.split(",");
		// Assumes at most three numeric parts, because index 28 + i must stay within the 31-entry
		// array and each part goes through parseInt.
		for(int i=0;i<danArr.length;i++){
			mTextViewList[28+i].setText(danArr[i]+"");
			mTextViewList[28+i].setTextSize(mNormalTxtSize2 * (0.9f));
			mTextViewList[28+i].setTextScaleX(0.8f);
			int hao = Integer.parseInt(danArr[i]);
			if(n1!=hao&&n2!=hao&&n3!=hao&&n4!=hao&&n5!=hao){
				mTextViewList[28+i].setTextColor(Color.parseColor("#272727"));
			}else{
				mTextViewList[28+i].setTextColor(Color.parseColor("#CC3300"));
			}
		}
	}

	@Override
	protected void executeUpdateMsg() {
		getHot();
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}

}
