/*
 * Draws a history chart of draws, where each draw has five numbers from 1 to 12. It shows one list
 * row per draw, two rows of hot counts and a three-number recommendation. onCreate finds the
 * header views, fills the hot counts with getHot and attaches LotteryAdapter after a short delay.
 * getView binds each row through getListViewItem and getDan, and for the last row it also calls
 * setLottery, which shows the header recommendation through setDan. Row binding shares the field
 * mTextViewList, which getView points at the current row's cells before the helpers write into it.
 * onResume reloads the display type from Settings and rebuilds the list when that type or the
 * stored count has changed.
 */
package com.gardaza.oldChart;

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

public class ChartK12Old1Activity extends BaseChartActivity{

	protected LotteryAdapter mAdapter;
	/**
	 * Header cells for the three recommended numbers of the upcoming period, filled by setDan.
	 */
	private TextView mDan1,mDan2,mDan3;
	/**
	 * Second row of hot counts, one cell per number 1 to 12, counting all five positions of recent
	 * draws.
	 */
	private TextView mHot1_2,mHot2_2,mHot3_2,mHot4_2,mHot5_2,mHot6_2,mHot7_2,mHot8_2,mHot9_2,mHot10_2,
	mHot11_2,mHot12_2;
	/**
	 * Cells of the row being bound right now, swapped by getView for each row. Index 0 holds the
	 * period, 13 the sum, 14 the span, 15 to 26 the numbers 1 to 12, 27 the duplicate value and 28
	 * to 30 the recommendation.
	 */
	protected TextView[] mTextViewList;
	
	@Override
	protected String getPageAnalyticsName() {
		return "老界面1";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chartk12old1;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
	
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
        mHot10 = (TextView)findViewById(R.id.hot_10);
        mHot11 = (TextView)findViewById(R.id.hot_11);
        mHot12 = (TextView)findViewById(R.id.hot_12);
        
        mHot1_2 = (TextView)findViewById(R.id.hot2_1);
        mHot2_2 = (TextView)findViewById(R.id.hot2_2);
        mHot3_2 = (TextView)findViewById(R.id.hot2_3);
        mHot4_2 = (TextView)findViewById(R.id.hot2_4);
        mHot5_2 = (TextView)findViewById(R.id.hot2_5);
        mHot6_2 = (TextView)findViewById(R.id.hot2_6);
        mHot7_2 = (TextView)findViewById(R.id.hot2_7);
        mHot8_2= (TextView)findViewById(R.id.hot2_8);
        mHot9_2 = (TextView)findViewById(R.id.hot2_9);
        mHot10_2 = (TextView)findViewById(R.id.hot2_10);
        mHot11_2 = (TextView)findViewById(R.id.hot2_11);
        mHot12_2 = (TextView)findViewById(R.id.hot2_12);
        // The adapter lists ids from mLotteryIds, and each id is later used as an index into
        // mLotteries.
        mAdapter = new LotteryAdapter(mLotteryIds);
        mListView = (ListView)this.findViewById(R.id.listview);
        //延迟50毫秒加载
        new Handler().postDelayed(new Runnable() {
        	   public void run() {
        		   mListView.setAdapter(mAdapter);
        		   mListView.setSelection(mAdapter.getCount()-1);
        	   }
        	}, 50L);
        getHot();
        // Takes the width of four of 144 cells across a 1080-pixel reference with a 50dp margin
        // removed, and scales it by screenHeight/1080. It is then converted to dp for
        // calcCellheight, which sets mRealCellheight for the rows.
        float kuandu = ((1080-Common.dip2px(mContext, 50))/(12*12))*4*Settings.screenHeight/1080;
        kuandu = Common.px2dip(mContext, kuandu);
        calcCellheight(kuandu);
    }
    
	/**
	 * Shows the recommendation for one period, keyed by its number. The first call for a period
	 * creates the recommendation and stores it, so later calls show the same three numbers.
	 */
	public void setDan(int period)
	{
		String dan = Settings.getRecommed(period+"",mContext);
		if(dan == null || dan.length() ==0)
		{
			// Picks three distinct numbers from 1 to 12. b and c are redrawn until they differ
			// from the earlier picks, for example a=5, b drawn 5 then 9, c drawn 9 then 2, which
			// is stored as "5,9,2".
			Random random = new Random();
			int a=0,b=0,c=0;
			a = random.nextInt(12) + 1;
			b = 0;
			while(b == 0 || a == b)
			{
				b = random.nextInt(12) + 1;
			}
			c = 0;
			while(c == 0 || c == b || c ==a)
			{
				c = random.nextInt(12) + 1;
			}
			dan = a+","+b+","+c;
			Settings.setRecommed(period+"",dan,mContext);
		}
		// Assumes the stored value has at least three comma-separated parts, as the generated one
		// always does.
		String[] danArr = dan.split(",");
		mDan1.setText(danArr[0]);
		mDan2.setText(danArr[1]);
		mDan3.setText(danArr[2]);
		mDan1.setTextSize(mNormalTxtSize2*1);
		mDan2.setTextSize(mNormalTxtSize2*1);
		mDan3.setTextSize(mNormalTxtSize2*1);
		mDan1.setTextScaleX(0.7f);
		mDan2.setTextScaleX(0.7f);
		mDan3.setTextScaleX(0.7f);
		mDan1.setPadding(0, 0, 0, 0);
		mDan2.setPadding(0, 0, 0, 0);
		mDan3.setPadding(0, 0, 0, 0);
	}
    
    /**
     * Counts how often each number appeared in the 20 newest draws, which are the last entries of
     * mLotteries. The first count covers positions 0 to 2 only, and the second covers all five.
     */
    @Override
    public void getHot()
    {
    	int[] hotArr1 = new int[12];
    	int[] hotArr2 = new int[12];
    	try{
    		int i,j;
    		int count = mLotteries.size();
    		// With 21 or fewer draws nothing is counted, and every cell shows 0. Any exception
    		// during counting also leaves the counts at whatever was reached.
    		if(count > 21)
    		{
    			for(i=0;i<20;i++)
    			{
    				Lottery temp = mLotteries.get(count-1-i);
        			for(j=0;j<5;j++)
        			{
        				if(j < 3)
        				{
        					// Numbers are 1-based, so number n goes to slot n-1. For example, a
        					// draw 4,7,1,... adds one to slot 3, slot 6 and slot 0.
        					hotArr1[temp.getN(j)-1] = hotArr1[temp.getN(j)-1] +1;
        				}
        				hotArr2[temp.getN(j)-1] = hotArr2[temp.getN(j)-1] +1;
        			}
    			}
    		}
		}catch(Exception e)
    	{
			
		}
    	// The first-row cells use showHot2's lower thresholds, because they count three positions
    	// rather than five.
    	showHot2(mHot1,hotArr1[0]);
    	showHot2(mHot2,hotArr1[1]);
    	showHot2(mHot3,hotArr1[2]);
    	showHot2(mHot4,hotArr1[3]);
    	showHot2(mHot5,hotArr1[4]);
    	showHot2(mHot6,hotArr1[5]);
    	showHot2(mHot7,hotArr1[6]);
    	showHot2(mHot8,hotArr1[7]);
    	showHot2(mHot9,hotArr1[8]);
    	showHot2(mHot10,hotArr1[9]);
    	showHot2(mHot11,hotArr1[10]);
    	showHot2(mHot12,hotArr1[11]);
    	
    	showHot(mHot1_2,hotArr2[0]);
    	showHot(mHot2_2,hotArr2[1]);
    	showHot(mHot3_2,hotArr2[2]);
    	showHot(mHot4_2,hotArr2[3]);
    	showHot(mHot5_2,hotArr2[4]);
    	showHot(mHot6_2,hotArr2[5]);
    	showHot(mHot7_2,hotArr2[6]);
    	showHot(mHot8_2,hotArr2[7]);
    	showHot(mHot9_2,hotArr2[8]);
    	showHot(mHot10_2,hotArr2[9]);
    	showHot(mHot11_2,hotArr2[10]);
    	showHot(mHot12_2,hotArr2[11]);
    }
    
    /**
     * Colours a five-position count over 20 draws. 14 or more gets the strongest highlight, 11 to
     * 13 the second, 6 or less the low style, and 7 to 10 the neutral style.
     */
    public void showHot(TextView textView,int hotNum)
    {
    	if(hotNum >= 14)
    	{
    		textView.setBackgroundColor(Color.parseColor("#CC3300"));
			textView.setTextColor(Color.parseColor("#ffffff"));
    	}else if(hotNum >= 11)
    	{
    		textView.setBackgroundColor(Color.parseColor("#FF6600"));
			textView.setTextColor(Color.parseColor("#ffffff"));
    	}else if(hotNum <= 6)
		{
			textView.setBackgroundColor(Color.parseColor("#A9A941"));
			textView.setTextColor(Color.parseColor("#ffffff"));
		}else
		{
			textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
			textView.setTextColor(Color.parseColor("#272727"));
		}
    	textView.setText(hotNum+"");
    }
    
/**
 * Same scheme for three-position counts: 9 or more, then 7 to 8, then 3 or less, with 4 to 6
 * neutral.
 */
public void showHot2(TextView textView,int hotNum)
{
	if(hotNum >= 9)
	{
		textView.setBackgroundColor(Color.parseColor("#CC3300"));
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else if(hotNum >= 7)
	{
		textView.setBackgroundColor(Color.parseColor("#FF6600"));
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else if(hotNum <= 3)
	{
		textView.setBackgroundColor(Color.parseColor("#A9A941"));
		textView.setTextColor(Color.parseColor("#ffffff"));
	}else
	{
		textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
		textView.setTextColor(Color.parseColor("#272727"));
	}
	textView.setText(hotNum+"");
}
    
    /**
     * Fills all 31 slots of mTextViewList from item_1 to item_31. The array must already hold 31
     * elements.
     */
    protected void setTextViewList(View view)
    {
    	
        mTextViewList[0] = (TextView)view.findViewById(R.id.item_1);
        mTextViewList[1] = (TextView)view.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView)view.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView)view.findViewById(R.id.item_4);
        mTextViewList[4] = (TextView)view.findViewById(R.id.item_5);
        mTextViewList[5] = (TextView)view.findViewById(R.id.item_6);
        mTextViewList[6] = (TextView)view.findViewById(R.id.item_7);
        mTextViewList[7] = (TextView)view.findViewById(R.id.item_8);
        mTextViewList[8] = (TextView)view.findViewById(R.id.item_9);
        mTextViewList[9] = (TextView)view.findViewById(R.id.item_10);
        mTextViewList[10] = (TextView)view.findViewById(R.id.item_11); 
        mTextViewList[11] = (TextView)view.findViewById(R.id.item_12);
        mTextViewList[12] = (TextView)view.findViewById(R.id.item_13);
        mTextViewList[13] = (TextView)view.findViewById(R.id.item_14);
        mTextViewList[14] = (TextView)view.findViewById(R.id.item_15);
        mTextViewList[15] = (TextView)view.findViewById(R.id.item_16);
        mTextViewList[16] = (TextView)view.findViewById(R.id.item_17);
        mTextViewList[17] = (TextView)view.findViewById(R.id.item_18);
        mTextViewList[18] = (TextView)view.findViewById(R.id.item_19);
        mTextViewList[19] = (TextView)view.findViewById(R.id.item_20);
        mTextViewList[20] = (TextView)view.findViewById(R.id.item_21);
        mTextViewList[21] = (TextView)view.findViewById(R.id.item_22);
        mTextViewList[22] = (TextView)view.findViewById(R.id.item_23);
        mTextViewList[23] = (TextView)view.findViewById(R.id.item_24);
        mTextViewList[24] = (TextView)view.findViewById(R.id.item_25);
        mTextViewList[25] = (TextView)view.findViewById(R.id.item_26);
        mTextViewList[26] = (TextView)view.findViewById(R.id.item_27);
        mTextViewList[27] = (TextView)view.findViewById(R.id.item_28);
        mTextViewList[28] = (TextView)view.findViewById(R.id.item_29);
        mTextViewList[29] = (TextView)view.findViewById(R.id.item_30);
        mTextViewList[30] = (TextView)view.findViewById(R.id.item_31);
        
    }
    /**
     * Rows are keyed by the first_tag value. Views tagged 2 were inflated here and carry their
     * cell array in second_tag, so they can be reused without looking the cells up again.
     */
    protected  class LotteryAdapter extends ArrayAdapter<Integer> {
	    public LotteryAdapter(ArrayList<Integer> lotteryIds) {
	        super(mContext, android.R.layout.simple_list_item_1, lotteryIds);
	    }
	    
	    @Override
	    public int getCount()
	    {
	    	// Both branches return the same value as ArrayAdapter.
	    	if(super.getCount() == 0)
	    	{
	    		return 0;
	    	}
	    	return super.getCount();
	    }
 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	try
	        {
		    	// _Height starts at the common cell height and may be raised by one pixel for this
		    	// row below.
		    	_Height = mRealCellheight;
		        if (convertView == null) {
		        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_k12old1, null);
		        	convertView.setTag(R.id.first_tag, 2) ;
		    		mTextViewList = new TextView[31];
		    		setTextViewList(convertView);
		    		convertView.setTag(R.id.second_tag, mTextViewList);
		        }else
		        {
		        	int tag = (Integer)convertView.getTag(R.id.first_tag);
		        	// A recycled view tagged 1 does not have this row layout, so a fresh one is
		        	// inflated instead of reusing it.
		        	if(tag == 1)
		        	{
		        		convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_k12old1, null);
		        		convertView.setTag(R.id.first_tag, 2) ;
		        		mTextViewList = new TextView[31];
		        		setTextViewList(convertView);
		        		convertView.setTag(R.id.second_tag, mTextViewList);
		        	}else
		        	{
		        		mTextViewList = (TextView[])convertView.getTag(R.id.second_tag);
		        	}
		        }
		    	
		    	// Splits the screen height, less 6, into 150 units and takes five of them. For
		    	// example, screenHeight 1506 gives 1500/150 = 10, so the height is 50.
		    	float cellWidth = (Settings.screenHeight-6)/(12*12+6f);
		    	int height = (int)(cellWidth*5);
		    	Rowk12Old1Ball1 rowBall = (Rowk12Old1Ball1)convertView.findViewById(R.id.row_ball);
	            ViewGroup.LayoutParams p = rowBall.getLayoutParams();
	            p.height = height;
	            
	            // Every mAddOnePxNo-th row, including position 0, is one pixel taller. This
	            // spreads the rounding remainder of the cell height over the list.
	            if(_Height != 0 && position % mAddOnePxNo == 0 )
	            {
	            	_Height = _Height + 1;
	            }
		        
		      	LinearLayout listLayout = (LinearLayout)convertView.findViewById(R.id.listLayout1);
		        ViewGroup.LayoutParams param = listLayout.getLayoutParams();
		        param.height = _Height;
		        listLayout.setLayoutParams(param);
		        // Binding the last row also refreshes the header recommendation through
		        // setLottery, using the newest draw.
		        if(position == getCount() - 1)
		        {
		        	int dateId= getItem(getCount()-1);
		        	Lottery l = mLotteries.get(dateId);
		        	setLottery(l);
		        }
	        	mTextViewList[0].setTextSize(BaseChartActivity.mNormalTxtSize2);
	        	
	        	int dateId= getItem(position);
		        Lottery l = mLotteries.get(dateId);
		        mTextViewList[0].setText(l.getShortPeriodString());
	        	
		        getListViewItem(position, convertView, this);
	        	
	        }catch(Exception e)
	    	{
	    		return null;
	    	}
	        return convertView;
	    }
    }
    
    /**
     * Writes one draw into the row cells held in mTextViewList, so getView must have set that
     * field for this row first. The sum and the span use only the first three numbers. For
     * example, 3,11,7 gives sum 21, and after sorting to 3,7,11 the span is 11-3 = 8.
     */
    protected void getListViewItem(int position, View convertView, LotteryAdapter adpter)
    {
    	int dateId= adpter.getItem(position);
        Lottery l = mLotteries.get(dateId);
        //和值
        int sum = l.getN(0)+l.getN(1)+l.getN(2);
        //跨度
        int[] tempNum = new int[3];
        tempNum[0] = l.getN(0);
        tempNum[1] = l.getN(1);
        tempNum[2] = l.getN(2);
    	Arrays.sort(tempNum);
    	
    	mTextViewList[27].setText(l.getDuplicate()+"");
    	mTextViewList[13].setText(sum+"");
    	mTextViewList[14].setText((tempNum[2] - tempNum[0])+"");
    	mTextViewList[27].setTextSize(BaseChartActivity.mNormalTxtSize*1);
    	mTextViewList[13].setTextSize(BaseChartActivity.mNormalTxtSize2*1);
    	mTextViewList[14].setTextSize(BaseChartActivity.mNormalTxtSize2*1);
    	mTextViewList[13].setTextScaleX(0.8f);
    	mTextViewList[14].setTextScaleX(0.8f);
    	// tempNum has three elements, so only cells 0 to 2 are limited to one line.
    	for(int i=0;i<tempNum.length;i++)
        {
        	mTextViewList[i].setMaxLines(1);
        }
    	
        Rowk12Old1Ball1 rowBall = (Rowk12Old1Ball1)convertView.findViewById(R.id.row_ball);
        ViewGroup.LayoutParams p = rowBall.getLayoutParams();
        p.height = _Height;
        rowBall.setLayoutParams(p);
        rowBall.setNumbers(l.getN(0), l.getN(1), l.getN(2),0);
        
        // item_16 to item_27 are the cells for numbers 1 to 12, so number n is at index n-1.
        Vector<TextView> ballId2 = new Vector<TextView>();
		ballId2.add((TextView) convertView.findViewById(R.id.item_16));
		ballId2.add((TextView) convertView.findViewById(R.id.item_17));
		ballId2.add((TextView) convertView.findViewById(R.id.item_18));
		ballId2.add((TextView) convertView.findViewById(R.id.item_19));
		ballId2.add((TextView) convertView.findViewById(R.id.item_20));
		ballId2.add((TextView) convertView.findViewById(R.id.item_21));
		ballId2.add((TextView) convertView.findViewById(R.id.item_22));
		ballId2.add((TextView) convertView.findViewById(R.id.item_23));
		ballId2.add((TextView) convertView.findViewById(R.id.item_24));
		ballId2.add((TextView) convertView.findViewById(R.id.item_25));
		ballId2.add((TextView) convertView.findViewById(R.id.item_26));
		ballId2.add((TextView) convertView.findViewById(R.id.item_27));
        
        AssetManager mgr= mContext.getAssets();//得到AssetManager
		 Typeface tf=Typeface.createFromAsset(mgr, "bold.ttf");//根据路径得到Typeface
		
		// Reused rows keep their old text and backgrounds, so every number cell is cleared before
		// the five numbers of this draw are written.
		for(int i=0;i<ballId2.size();i++)
		{
			ballId2.get(i).setBackgroundResource(0);
			ballId2.get(i).setText("");
		}
		for(int i=0;i<ballId2.size();i++)
		{
			ballId2.get(i).setTextColor(Color.parseColor("#000000"));
		}
		for(int i=0;i<=4;i++)
		{
			ballId2.get(l.getN(i)-1).setText(Common.NUMBER_STRING2[l.getN(i)].trim());
			ballId2.get(l.getN(i)-1).setTypeface(tf);
			ballId2.get(l.getN(i)-1).setTextSize(mSpectTxtSize*1.1f);
		}
    	// mNeedChangeThreeRed, set in onResume from the page type, decides how many of the first
    	// drawn positions get the accent text colour.
    	if(mNeedChangeThreeRed != 0)
    	{
    		//mNeedChangeThreeRed为要改变颜色的号码个数
    		if(mNeedChangeThreeRed==1)
    		{
    			ballId2.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
    		}else if(mNeedChangeThreeRed==2)
    		{
    			ballId2.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
    			ballId2.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
    		}else if(mNeedChangeThreeRed==3)
    		{
    			ballId2.get(l.getN(0)-1).setTextColor(Color.parseColor("#507ff6"));
    			ballId2.get(l.getN(1)-1).setTextColor(Color.parseColor("#507ff6"));
    			ballId2.get(l.getN(2)-1).setTextColor(Color.parseColor("#507ff6"));
    		}
    	}
    	if(mNeedShowSpecial)
        {
        	// Sorting gives getBackGroundColor each number's rank in the draw (0 = smallest)
        	// rather than its drawn position.
        	int[] sortedNums = {l.getN(0),l.getN(1),l.getN(2),l.getN(3),l.getN(4)};
        	Arrays.sort(sortedNums);
        	for(int i=0;i<sortedNums.length;i++)
        	{
        		ballId2.get(sortedNums[i]-1).setBackgroundColor(getBackGroundColor(l, i));
        	}
        	if(mNeedQuanJiQuanOu)
        	{
        		Boolean isDan = false;
        		Boolean isSuan = false;
        		Boolean isNeedChangeColor;
        		// isDan stays true only if all five numbers are odd, because the loop stops at the
        		// first even one. isSuan does the same for all even. For example, 1,3,5,7,9 sets
        		// isDan, and 2,3,4,6,8 sets neither.
        		for(int i=0;i<=4;i++)
        		{
        			if(l.getN(i) % 2 == 1)
        			{
        				isDan = true;
        			}else
        			{
        				isDan = false;
        				break;
        			}
        		}
        		for(int i=0;i<=4;i++)
        		{
        			if(l.getN(i) % 2 == 0)
        			{
        				isSuan = true;
        			}else
        			{
        				isSuan = false;
        				break;
        			}
        		}
        		isNeedChangeColor = (isDan | isSuan);
    			// An all-odd or all-even draw replaces the rank backgrounds with one shared colour
    			// on all five cells.
    			if(isNeedChangeColor)
        		{
        			ballId2.get(l.getN(0)-1).setBackgroundColor(Color.parseColor("#fe7012"));
        			ballId2.get(l.getN(1)-1).setBackgroundColor(Color.parseColor("#fe7012"));
        			ballId2.get(l.getN(2)-1).setBackgroundColor(Color.parseColor("#fe7012"));
        			ballId2.get(l.getN(3)-1).setBackgroundColor(Color.parseColor("#fe7012"));
        			ballId2.get(l.getN(4)-1).setBackgroundColor(Color.parseColor("#fe7012"));
        		}
        	}
        }
    	
    	// Fills cells 28 to 30 with the recommendation stored for this row's period.
    	getDan(l.getPeriod(), l.getN(0), l.getN(1), l.getN(2),l.getN(3), l.getN(4));
    }
    
    @Override
    public void setLottery(Lottery lottery) {
    	super.setLottery(lottery);
    	// The key is the first six characters of the period string, then mPeriod in three digits,
    	// the same key the row of that period uses. For example, "123456" with mPeriod 5 gives
    	// 123456005. The result must fit in an int for parseInt.
    	String period = lottery.getPeriodString().substring(0, 6)+String.format("%03d", mPeriod);
    	setDan(Integer.parseInt(period));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored page type defaults to 1. Types 0 to 4 map to the three display flags read by
        // getListViewItem, and any other value clears them as type 0 does.
        int type = Settings.getPageConfig(mContext, getLayoutName(),1);
        int no = Settings.getNoCt(mContext, getLayoutName());
        
        // The list is rebuilt only when the type or the stored count differs from the values the
        // list was last drawn with. Both values are saved first, so the next resume compares
        // against them.
        boolean changed = ((type != mSpecialNumType) | (no != mCount));
        if(type ==0)
    	{
        	mNeedShowSpecial = false;
        	mNeedQuanJiQuanOu= false;
        	mNeedChangeThreeRed = 0;
    	}else if(type==1)
    	{
    		mNeedChangeThreeRed = 1;
    		mNeedShowSpecial = false;
          	mNeedQuanJiQuanOu= false;
    	}else if(type==2)
    	{
    		mNeedChangeThreeRed = 2;
    		mNeedShowSpecial = false;
          	mNeedQuanJiQuanOu= false;
    	}else if(type==3)
    	{
    		mNeedChangeThreeRed = 3;
    		mNeedShowSpecial = false;
          	mNeedQuanJiQuanOu= false;
    	}else if(type==4)
    	{
    		mNeedChangeThreeRed = 0;
    		mNeedShowSpecial = true;
          	mNeedQuanJiQuanOu= true;
    	}else
    	{
    		mNeedShowSpecial = false;
    		mNeedQuanJiQuanOu= false;
    		mNeedChangeThreeRed = 0;
    	}
        if(changed)
        {
        	mSpecialNumType = type;
        	mCount = no;
        	// Setting the adapter to null before setting it again drops the rows already built, so
        	// they are bound again under the new flags.
        	mListView.setAdapter(null);
        	mListView.setAdapter(mAdapter);
    		mListView.setSelection(mAdapter.getCount()-1);

    		float kuandu = ((1080-Common.dip2px(mContext, 50))/(12*12))*4*Settings.screenHeight/1080;
            kuandu = Common.px2dip(mContext, kuandu);
            calcCellheight(kuandu);
        }
        // Even with no change, existing rows are rebound so they pick up the current flags.
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Works like setDan but for a list row, so a row's period and the header use the same stored
     * value. Each recommended number that appears in any of the five drawn numbers is highlighted.
     * For example, with "2,7,11" and a draw 1,2,5,9,12 only "2" is highlighted.
     */
    public void getDan(int id,int n1,int n2,int n3,int n4,int n5)
	{
		String dan = Settings.getRecommed(id+"",mContext);
		if(dan == null || dan.length() ==0)
		{
			Random random = new Random();
			int a=0,b=0,c=0;
			a = random.nextInt(12) + 1;
			b = 0;
			while(b == 0 || a == b)
			{
				b = random.nextInt(12) + 1;
			}
			c = 0;
			while(c == 0 || c == b || c ==a)
			{
				c = random.nextInt(12) + 1;
			}
			dan = a+","+b+","+c;
			Settings.setRecommed(id+"",dan,mContext);
		}
		String[] danArr = dan.split(",");
		for(int i=0;i<danArr.length;i++)
		{
			// The loop covers every part of the stored string, and the row array ends at index 30,
			// so three parts fill it exactly.
			mTextViewList[28+i].setText(danArr[i]+"");
			mTextViewList[28+i].setTextSize(BaseChartActivity.mNormalTxtSize2*0.9f);
			mTextViewList[28+i].setTextScaleX(0.8f);
			int num = Integer.parseInt(danArr[i]);
			if(n1 == num || n2 == num || n3 == num || n4 == num || n5 == num)
			{
				mTextViewList[28+i].setTextColor(Color.parseColor("#CC3300"));
			}else
			{
				mTextViewList[28+i].setTextColor(Color.parseColor("#272727"));
			}
		}
	}
    
    @Override
	protected void executeUpdateMsg() {
		mAdapter = null;
		mAdapter = new LotteryAdapter(mLotteryIds);
		mListView.setAdapter(mAdapter);
		getHot();
		mListView.setSelection(mAdapter.getCount()-1);
	}

	@Override
	protected String getLayoutName() {
		return "1";
	}
	@Override
	protected int getPageIndex() {
		return 0;
	}
}
