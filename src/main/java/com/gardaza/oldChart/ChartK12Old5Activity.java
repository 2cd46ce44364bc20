/*
 * Shows a chart for a game whose draws hold five numbers from 1 to 12. It has one list row per
 * draw, two rows of hot-count cells, and three picks for the newest period. onCreate binds the
 * header views, attaches LotteryAdapter a moment later and counts the last twenty draws in getHot;
 * executeUpdateMsg repeats the count and refreshes the list. Each getView call stores its row's
 * cells in the shared mTextViewList field, and getListViewItem and getDan write through that
 * field, so both must run inside that same getView call. Picks are kept per period through
 * Settings and drawn at random once when none are stored.
 */
package com.gardaza.oldChart;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

public class ChartK12Old5Activity extends BaseChartActivity {
	/**
	 * Second row of hot cells, colored by showHot from counts over all five positions; mHot1 to
	 * mHot12 get the counts over the first three positions only.
	 */
	private TextView mHot1_2;
	private TextView mHot2_2;
	private TextView mHot3_2;
	private TextView mHot4_2;
	private TextView mHot5_2;
	private TextView mHot6_2;
	private TextView mHot7_2;
	private TextView mHot8_2;
	private TextView mHot9_2;
	private TextView mHot10_2;
    private TextView mHot11_2;
    private TextView mHot12_2;
    private TextView mDan1;
    private TextView mDan2;
    private TextView mDan3;
	private Time mTime = new Time();
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");
	private LotteryAdapter mAdapter;
	/**
	 * Cells of the row being bound, item_1 to item_31 in indexes 0 to 30; getView reassigns it for
	 * every row.
	 */
	protected TextView mTextViewList[];
	@Override
	protected String getPageAnalyticsName() {
		return  "老界面5";
	}
	@Override
	protected int getLayoutId() {
		return R.layout.chartk12old1;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        mDan1 = (TextView)findViewById(R.id.dan1);
        mDan2 = (TextView)findViewById(R.id.dan2);
        mDan3 = (TextView)findViewById(R.id.dan3);
		mHot1 = (TextView)findViewById(R.id.hot_1);
		mHot2 = (TextView)findViewById(R.id.hot_2);
		mHot3 = (TextView)findViewById(R.id.hot_3);
		mHot4 = (TextView)findViewById(R.id.hot_4);
		mHot5 = (TextView)findViewById(R.id.hot_5);
		mHot6 = (TextView)findViewById(R.id.hot_6);
		mHot7 = (TextView)findViewById(R.id.hot_7);
		mHot8 = (TextView)findViewById(R.id.hot_8);
		mHot9 = (TextView)findViewById(R.id.hot_9);
		mHot10= (TextView)findViewById(R.id.hot_10);
        mHot11 = (TextView)findViewById(R.id.hot_11);
        mHot12 = (TextView)findViewById(R.id.hot_12);
		mHot1_2 = (TextView)findViewById(R.id.hot2_1);
		mHot2_2 = (TextView)findViewById(R.id.hot2_2);
		mHot3_2 = (TextView)findViewById(R.id.hot2_3);
		mHot4_2 = (TextView)findViewById(R.id.hot2_4);
		mHot5_2 = (TextView)findViewById(R.id.hot2_5);
		mHot6_2 = (TextView)findViewById(R.id.hot2_6);
		mHot7_2 = (TextView)findViewById(R.id.hot2_7);
		mHot8_2 = (TextView)findViewById(R.id.hot2_8);
		mHot9_2 = (TextView)findViewById(R.id.hot2_9);
		mHot10_2= (TextView)findViewById(R.id.hot2_10);
        mHot11_2 = (TextView)findViewById(R.id.hot2_11);
        mHot12_2 = (TextView)findViewById(R.id.hot2_12);
		// Each adapter item is an index into mLotteries, not a draw number.
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView = (ListView) findViewById(R.id.listview);
		new Handler().postDelayed(new Runnable(){//延迟0.05秒加载listview
			@Override
			public void run(){
				mListView.setAdapter(mAdapter);
				// The last position is the newest draw, so the list opens scrolled to the bottom.
				mListView.setSelection(mAdapter.getCount() - 1);
			}
		}, 50L);
		mName.setText(Settings.PROVINCE_NAME + "快乐12");
		getHot();
		Settings.get().setStartState(2,mContext);
        // For example, if dip2px returns 150 and screenHeight is 1080, this is 930 / 144 * 4,
        // about 25.8 px, which is converted back to dp for calcCellheight.
        float kuandu = (1080f-Common.dip2px(mContext,50f))/144f*4f*Settings.screenHeight/1080f;
        this.calcCellheight(Common.px2dip(mContext, kuandu));
	}
    /**
     * Loads the three picks stored for this period, creating and saving them first if none exist,
     * and shows them in the three header cells.
     */
    public void setDan(int period){
        String dan = Settings.getRecommed(period+"",mContext);
        if(dan == null || dan.length() == 0){
            Random random = new Random();
            int num = random.nextInt(12)+1;
            int num2 = 0,num3 = 0;
            // num2 starts at 0, so the loop runs at least once, and it redraws until num2 differs
            // from num; each value lies in 1 to 12.
            while(num2 == 0 || num == num2){
                num2 = random.nextInt(12)+1;
            }
            while(num3 == 0 || num3 == num2 || num3 == num){
                num3 = random.nextInt(12)+1;
            }
            dan = num+","+num2+","+num3;
            // Saving the picks means later calls for the same period show the same three numbers
            // instead of new random ones.
            Settings.setRecommed(period+"", dan, mContext);
        }
        // Expects at least three comma-separated entries. A shorter stored string throws on
        // danArr[1] or danArr[2].
        String[] danArr = dan.split(",");
        mDan1.setText(danArr[0]);mDan2.setText(danArr[1]);mDan3.setText(danArr[2]);
        mDan1.setTextSize(mNormalTxtSize2*1.0f);
        mDan2.setTextSize(mNormalTxtSize2*1.0f);
        mDan3.setTextSize(mNormalTxtSize2*1.0f);
        mDan1.setTextScaleX(0.7f);
        mDan2.setTextScaleX(0.7f);
        mDan3.setTextScaleX(0.7f);
        mDan1.setPadding(0, 0, 0, 0);
        mDan2.setPadding(0, 0, 0, 0);
        mDan3.setPadding(0, 0, 0, 0);
    }
	/**
	 * Counts how often each number 1 to 12 appeared in the newest twenty draws: countList counts
	 * the first three positions and countList2 counts all five. mLotteries must hold at least
	 * twenty draws, with the newest last.
	 */
	@Override
	public void getHot(){
		int[] countList = new int[12];
		int[] countList2 = new int[12];
        int totalLotteryCount = mLotteries.size();
        for (int i = 0; i < 20; i++) {
			Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);
			for (int j = 0; j < 5; j++) {
				// Only positions 0 to 2 go into countList; every position goes into countList2.
				if(j<3)
					countList[lottery.getN(j) - 1]++;
				countList2[lottery.getN(j) - 1]++;
			}
		}
		// The first-three counts use showHot2's lower thresholds, because twenty draws give them
		// 60 hits in all, against 100 for the five-position counts.
		showHot2(mHot1,countList[0]);
		showHot2(mHot2,countList[1]);
		showHot2(mHot3,countList[2]);
		showHot2(mHot4,countList[3]);
		showHot2(mHot5,countList[4]);
		showHot2(mHot6,countList[5]);
		showHot2(mHot7,countList[6]);
		showHot2(mHot8,countList[7]);
		showHot2(mHot9,countList[8]);
		showHot2(mHot10,countList[9]);
        showHot2(mHot11,countList[10]);
        showHot2(mHot12,countList[11]);
		showHot(mHot1_2,countList2[0]);
		showHot(mHot2_2,countList2[1]);
		showHot(mHot3_2,countList2[2]);
		showHot(mHot4_2,countList2[3]);
		showHot(mHot5_2,countList2[4]);
		showHot(mHot6_2,countList2[5]);
		showHot(mHot7_2,countList2[6]);
		showHot(mHot8_2,countList2[7]);
		showHot(mHot9_2,countList2[8]);
		showHot(mHot10_2,countList2[9]);
        showHot(mHot11_2,countList2[10]);
        showHot(mHot12_2,countList2[11]);
	}
	/**
	 * Colors a five-position count from twenty draws, where the average per number is about 8.3:
	 * 14 or more is dark red, 11 to 13 orange, 7 to 10 the light default and 6 or less olive. A
	 * count of 10 therefore fails both upper tests and the 6 test and gets the light background.
	 */
	public void showHot(TextView textView,int hot){
		if (hot >= 14) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else if (hot >=11) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else if (hot <= 6) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else {
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		textView.setText(hot+"");
	}
	/**
	 * Same tiers for the first-three counts, whose average is 5: 9 or more dark red, 7 or 8
	 * orange, 4 to 6 light and 3 or less olive.
	 */
	public void showHot2(TextView textView,int hot){
		if (hot >= 9) {
			textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else if (hot >=7) {
			textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else if (hot <= 3) {
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else {
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
		textView.setText(hot + "");
	}

	/**
	 * Binds one chart row per draw; ids come from the list passed in and are resolved through
	 * mLotteries.
	 */
	protected class LotteryAdapter extends ArrayAdapter<Integer> {
		public LotteryAdapter(ArrayList<Integer> lotterys) {
			super(mContext, android.R.layout.simple_list_item_1, lotterys);
		}
		@Override
		public int getCount(){
			return super.getCount() == 0 ? 0 : super.getCount();
		}
		@SuppressLint({ "InflateParams", "ResourceAsColor" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// _Height is reset from mRealCellheight for every row, so the extra pixel added below
			// never piles up across rows.
			_Height = mRealCellheight;
			// A new row is inflated when there is no view to reuse or the reused one carries 1 in
			// first_tag. Value 2 marks this layout, and second_tag caches its cell array so reused
			// rows skip the 31 lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_k12old1, null);
				convertView.setTag(R.id.first_tag,2);
				mTextViewList = new TextView[31];
				setTextViewList(convertView);
				convertView.setTag(R.id.second_tag, mTextViewList);
			}else if(((Integer)convertView.getTag(R.id.first_tag)).intValue() == 1){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_k12old1, null);
				convertView.setTag(R.id.first_tag,2);
				mTextViewList = new TextView[31];
				setTextViewList(convertView);
				convertView.setTag(R.id.second_tag, mTextViewList);
			}else {
				mTextViewList = (TextView[]) convertView.getTag(R.id.second_tag);
			}
			// 红色球的高度
			float _cellWith = (Settings.screenHeight-6) / (50 + 100f);
			int _rowBallHeight = (int) (5 * _cellWith);
			// 设置走势线的高度
			Rowk12Old1Ball1 _rowBall = (Rowk12Old1Ball1)convertView.findViewById(R.id.row_ball);
			_rowBall.getLayoutParams().height = _rowBallHeight;
			// 每mAddOnePxNo个加1px以统一各手机的分母的差异
			if (_Height != 0 && position % mAddOnePxNo == 0) {
				_Height += 1;
			}
			LinearLayout item = (LinearLayout)convertView.findViewById(R.id.listLayout1);
			ViewGroup.LayoutParams params = item.getLayoutParams();
			params.height = _Height;
			item.setLayoutParams(params);
			// Binding the last row also pushes the newest draw into setLottery, which refreshes
			// the header picks through setDan.
			if (position == getCount() - 1) {
				int lotteryId = getItem(getCount() - 1);
				Lottery l = mLotteries.get(lotteryId);
				setLottery(l);
			}
			mTextViewList[0].setTextSize(mNormalTxtSize2);
			int lotteryId = getItem(position);
			Lottery l = mLotteries.get(lotteryId);
			mTextViewList[0].setText(l.getShortPeriodString());
			// Relies on mTextViewList having been set above for this same convertView.
			getListViewItem(position,convertView,this);
			return convertView;
		}
	}
	/**
	 * Fills slot k with item_(k+1); mTextViewList must already be a new 31-slot array.
	 */
	protected void setTextViewList(View convertView){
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
	 * Fills one row: sum and span of the first three numbers, duplicate count, ball row, twelve
	 * number cells with optional highlights, and the picks through getDan.
	 */
	protected void getListViewItem(int position, View convertView, LotteryAdapter adapter){
		int lotteryId = adapter.getItem(position);
		Lottery l = mLotteries.get(lotteryId);
		// For first numbers 9, 2, 5 the sum is 16, and after sorting to 2, 5, 9 the span is 9 - 2
		// = 7.
		int sum = l.getN(0) + l.getN(1) + l.getN(2);
		int[] firstThree = new int[3];
		firstThree[0] = l.getN(0);firstThree[1] = l.getN(1);firstThree[2] = l.getN(2);
		Arrays.sort(firstThree);
		// Slot 27 is item_28, slot 13 is item_14 and slot 14 is item_15.
		mTextViewList[27].setText(l.getDuplicate()+"");
		mTextViewList[13].setText(sum+"");
		mTextViewList[14].setText((firstThree[2]-firstThree[0])+"");
		mTextViewList[27].setTextSize(mNormalTxtSize*1.0f);
		mTextViewList[13].setTextSize(mNormalTxtSize2*1.0f);
		mTextViewList[14].setTextSize(mNormalTxtSize2*1.0f);
		mTextViewList[13].setTextScaleX(0.8f);
		mTextViewList[14].setTextScaleX(0.8f);
		int i;
		// Only the length of firstThree is used here, so cells 0 to 2 get the single-line limit.
		for(i=0;i<firstThree.length;i++){
			mTextViewList[i].setMaxLines(1);
		}

		Rowk12Old1Ball1 rowBall = (Rowk12Old1Ball1)convertView.findViewById(R.id.row_ball);
		ViewGroup.LayoutParams rowBallParams = rowBall.getLayoutParams();
		// This replaces the height getView gave the ball row, so the row's cell height is what it
		// ends up with.
		rowBallParams.height = _Height;
		rowBall.setLayoutParams(rowBallParams);
        rowBall.setNumbers(l.getN(0),l.getN(1),l.getN(2),1);
		// Entry k is the cell for number k + 1; these twelve views are the same ones as
		// mTextViewList slots 15 to 26.
		Vector<TextView> _vt = new Vector<TextView>();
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
		// 显示
		int _i;
		AssetManager mgr = mContext.getAssets();//得到AssetManager
		Typeface tf = Typeface.createFromAsset(mgr, "bold.ttf");
		// Recycled rows keep their old text and backgrounds, so every number cell is cleared
		// before this draw's numbers are written.
		for(_i=0;_i<_vt.size();_i++){
			_vt.get(_i).setBackgroundResource(0);
			_vt.get(_i).setText("");
		}
		for(i=0;i<_vt.size();i++){
			_vt.get(i).setTextColor(Color.parseColor("#000000"));
		}
		for(_i=0;_i<=4;_i++){
			// Each drawn number must be 1 to 12, or the index falls outside the twelve cells.
			_vt.get(l.getN(_i)-1).setText(Common.NUMBER_STRING2[l.getN(_i)].trim());
			_vt.get(l.getN(_i)-1).setTypeface(tf);
			_vt.get(l.getN(_i)-1).setTextSize(mSpectTxtSize*1.1f);
		}
		// Values 1, 2 and 3 turn blue the first one, two or three numbers in draw order, not in
		// sorted order.
		if(mNeedChangeThreeRed != 0){
			if(mNeedChangeThreeRed == 1) _vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
			else if(mNeedChangeThreeRed == 2){
				_vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
			}else if(mNeedChangeThreeRed == 3){
				_vt.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
				_vt.get(l.getN(2)-1).setTextColor(Color.parseColor("#507ff6"));
			}
		}
		// 特殊
		if(mNeedShowSpecial){
			// Sorting lets getBackGroundColor receive each number's rank from smallest, 0 to 4.
			int[] _numList = new int[]{l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
			Arrays.sort(_numList);
			for(_i=0;_i<_numList.length;_i++){
				_vt.get(_numList[_i]-1).setBackgroundColor(getBackGroundColor(l,_i));
			}
			if(this.mNeedQuanJiQuanOu){
				Boolean _isDan = false,_isSuan = false;
				// For 3, 7, 1, 9, 5 every value is odd, so _isDan ends true; for 3, 4, … the
				// second value clears it and breaks.
				for(_i=0;_i<=4;_i++){
					if(l.getN(_i) % 2 == 1){
						_isDan = true;
					}else{
						_isDan = false;
						break;
					}
				}
				for(_i=0;_i<=4;_i++){
					if(l.getN(_i) % 2 == 0){
						_isSuan = true;
					}else{
						_isSuan = false;
						break;
					}
				}
				// An all-odd or all-even draw gets orange on all five cells, replacing the rank
				// colors set just above.
				Boolean _needChangeColor  = _isDan | _isSuan;
				if(_needChangeColor){
					_vt.get(l.getN(0)-1).setBackgroundColor(Color.parseColor("#fe7012"));//全奇全偶修改背景色
					_vt.get(l.getN(1)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(2)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(3)-1).setBackgroundColor(Color.parseColor("#fe7012"));
					_vt.get(l.getN(4)-1).setBackgroundColor(Color.parseColor("#fe7012"));
				}
			}
		}
		// The picks here are keyed by the draw's own period, so each row shows and checks the
		// picks saved for that period.
		getDan(l.getPeriod(),l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4));
	}
	@Override
	public void setLottery(Lottery l) {
		super.setLottery(l);
		// The key is the first six characters of the period string, then mPeriod in three digits. It
		// must parse as an int, and the period string needs at least six characters.
		String period = l.getPeriodString().substring(0,6) +String.format("%03d", mPeriod);
		// For example, a period string starting with 123456 and mPeriod 7 gives the key 123456007.
		setDan(Integer.parseInt(period));
	}
	/**
	 * Maps the saved page setting to display flags: 1 to 3 color that many first numbers blue, 4
	 * turns on the rank and all-odd or all-even backgrounds, and 0 or any other value clears every
	 * option.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int _newpagenum = Settings.getPageConfig(mContext,getLayoutName(),1);
		int _newmCount = Settings.getNoCt(mContext,this.getLayoutName());
		if( _newpagenum == 0){
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}else if( _newpagenum ==1 ){
			mNeedChangeThreeRed = 1;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if( _newpagenum ==2 ){
			mNeedChangeThreeRed = 2;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if( _newpagenum ==3 ){
			mNeedChangeThreeRed = 3;
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
		}else if( _newpagenum ==4 ){// 全奇全偶
			mNeedChangeThreeRed = 0;
			mNeedQuanJiQuanOu = true;
			mNeedShowSpecial = true;
		}else{
			mNeedShowSpecial = false;
			mNeedQuanJiQuanOu = false;
			mNeedChangeThreeRed = 0;
		}
		// Resetting the adapter to null and back drops all existing rows, so each row is bound
		// again with the new flags and count.
		if((_newpagenum != this.mSpecialNumType) | (_newmCount != this.mCount)){
			// 重新计算高度
			this.mSpecialNumType = _newpagenum;
			this.mCount = _newmCount;
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);
			mListView.setSelection(mAdapter.getCount() - 1);
			float kuandu = (1080f-Common.dip2px(mContext,50f))/144f*4f*Settings.screenHeight/1080f;
			this.calcCellheight(Common.px2dip(mContext, kuandu));
		}

	}
	/**
	 * 改变指定位置的杀号数字颜色
	 * */
	public void getDan(int period,int n1,int n2,int n3,int n4,int n5){
		String dan = Settings.getRecommed(period+"",mContext);
		if(dan == null || dan.length() == 0){
			Random random = new Random();
			int num = random.nextInt(12)+1;
			int num2 = 0,num3 = 0;
			while(num2 == 0 || num == num2){
				num2 = random.nextInt(12)+1;
			}
			while(num3 == 0 || num3 == num2 || num3 == num){
				num3 = random.nextInt(12)+1;
			}
			dan = num+","+num2+","+num3;
			Settings.setRecommed(period+"", dan, mContext);
		}
		// The entries go into slots 28 onward of the 31-slot array, so at most three fit.
		String[] danArr = dan.split(",");
		for (int i = 0; i < danArr.length; i++) {
			mTextViewList[i+28].setText(danArr[i]+"");
			mTextViewList[i+28].setTextSize(mNormalTxtSize2*0.9f);
			mTextViewList[i+28].setTextScaleX(0.8f);
			// Each entry must parse as an int; a pick is red when it is one of this draw's five
			// numbers and dark grey otherwise.
			int hao = Integer.parseInt(danArr[i]);
			if(n1==hao||n2==hao||n3==hao||n4==hao||n5==hao){
				mTextViewList[i+28].setTextColor(Color.parseColor("#CC3300"));
			}else{
				mTextViewList[i+28].setTextColor(Color.parseColor("#272727"));
			}
		}
	}
	/**
	 * Runs when new draw data arrives: recounts the hot cells, rebinds the rows and scrolls back
	 * to the newest draw.
	 */
	@Override
	protected void executeUpdateMsg() {
		getHot();
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount() - 1);
	}
	/**
	 * Key under which onResume reads the page setting and count from Settings.
	 */
	@Override
	protected String getLayoutName() {
		return "1";
	}
	@Override
	protected int getPageIndex() {
		return 0;
	}
}
