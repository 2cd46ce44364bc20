/*
 * Shows a landscape history chart of draws with five numbers from 1 to 12: one list row per draw,
 * plus a strip of twelve cells counting how often each number came up in the latest 20 draws.
 * LotteryAdapter.getView inflates or reuses a row, stores that row's cell array in the shared
 * mTextViewList field, and then calls getListViewItem to fill it. onResume reads a display mode
 * and a count from Settings under the key returned by getLayoutName. It rebuilds the list only
 * when one of them changed. The row height is shared through _Height, which getView sets before
 * getListViewItem sizes the three RowBall views.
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
import java.util.Vector;

/**
 * 老界面
 */
public class ChartK12Old2Activity extends BaseChartActivity {
    /**
     * Single adapter over mLotteryIds; list positions map to lottery ids through getItem.
     */
    private LotteryAdapter mAdapter;
    /**
     * Cells of the row being bound; getView points this at the current row's array before
     * getListViewItem reads it, so the two must run in that order.
     */
    protected TextView[] mTextViewList;

    @Override
    protected int getLayoutId() {
        return R.layout.chartk12old2;
    }

    @Override
    protected String getPageAnalyticsName() {return "老界面2横版";}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Twelve heat cells, one per number 1 to 12, filled by getHot below.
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

        mAdapter = new LotteryAdapter(mLotteryIds);
        mListView = (ListView) findViewById(R.id.listview);

        // Attaches the adapter 50 ms later and scrolls to the last row, so the newest draw shows
        // at the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setAdapter(mAdapter);
                mListView.setSelection(mAdapter.getCount() - 1);
            }
        }, 50L);

        getHot();

        // Derives a cell width in px, then converts it with px2dip; e.g. if dip2px(30) gives 90
        // and screenHeight is 1080, (1080 - 90) / 180 * 6 * 1080 / 1080 = 33 px before conversion.
        // calcCellheight then sets the row heights that getView reads.
        kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 30.0f)) / 180.0f * 6.0f * Settings.screenHeight / 1080.0f);
        calcCellheight(kuandu);
    }


    /**
     * 从设置中获取数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Mode defaults to 1 when nothing is stored; the same "2" layout key is used for both
        // settings.
        int _newpagenum = Settings
                .getPageConfig(mContext, getLayoutName(), 1);
        int _newmCount = Settings.getNoCt(mContext, getLayoutName());

        // Modes 1 to 3 color the text of the first 1, 2 or 3 drawn numbers; mode 4 instead colors
        // cell backgrounds by sorted rank and checks for all-odd or all-even draws; 0 and any
        // other value turn every marking off.
        if (_newpagenum == 0) { // 无任何标志
            mNeedShowSpecial = false;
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
            mNeedChangeThreeRed = 0; // 无，升序排列自动标色
            mNeedQuanJiQuanOu = true;
            mNeedShowSpecial = true;
        } else { // 无任何标志
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        }
        // Rebuilds only on a real change, so returning to the screen with the same settings keeps
        // the scroll position.
        if( _newmCount != mCount || _newpagenum != mSpecialNumType){
            mSpecialNumType = _newpagenum;
            mCount = _newmCount;

            // Clearing the adapter first drops the recycled rows, so every row is bound again with
            // the new flags and heights.
            mListView.setAdapter(null);
            mListView.setAdapter(mAdapter);
            mListView.setSelection(mAdapter.getCount() - 1);

            kuandu = Common.px2dip(mContext, (1080.0f - Common.dip2px(mContext, 30.0f)) / 180.0f * 6.0f * Settings.screenHeight / 1080.0f);
            calcCellheight(kuandu);
        }
    }




    /*
     * 读取列表项中的各个格子
     */
    protected void setTextViewList(View view) {
        // Indices 0 to 12 and 15 to 47 are filled; 13 and 14 stay null, so code using this array
        // must not touch them.
        mTextViewList[0] = (TextView) view.findViewById(R.id.item_1);
        mTextViewList[1] = (TextView) view.findViewById(R.id.item_2);
        mTextViewList[2] = (TextView) view.findViewById(R.id.item_3);
        mTextViewList[3] = (TextView) view.findViewById(R.id.item_4);
        mTextViewList[4] = (TextView) view.findViewById(R.id.item_5);
        mTextViewList[5] = (TextView) view.findViewById(R.id.item_6);
        mTextViewList[6] = (TextView) view.findViewById(R.id.item_7);
        mTextViewList[7] = (TextView) view.findViewById(R.id.item_8);
        mTextViewList[8] = (TextView) view.findViewById(R.id.item_9);
        mTextViewList[9] = (TextView) view.findViewById(R.id.item_10);
        mTextViewList[10] = (TextView) view.findViewById(R.id.item_11);
        mTextViewList[11] = (TextView) view.findViewById(R.id.item_12);
        mTextViewList[12] = (TextView) view.findViewById(R.id.item_13);

        mTextViewList[15] = (TextView) view.findViewById(R.id.item_16);
        mTextViewList[16] = (TextView) view.findViewById(R.id.item_17);
        mTextViewList[17] = (TextView) view.findViewById(R.id.item_18);
        mTextViewList[18] = (TextView) view.findViewById(R.id.item_19);
        mTextViewList[19] = (TextView) view.findViewById(R.id.item_20);
        mTextViewList[20] = (TextView) view.findViewById(R.id.item_21);
        mTextViewList[21] = (TextView) view.findViewById(R.id.item_22);
        mTextViewList[22] = (TextView) view.findViewById(R.id.item_23);
        mTextViewList[23] = (TextView) view.findViewById(R.id.item_24);
        mTextViewList[24] = (TextView) view.findViewById(R.id.item_25);
        mTextViewList[25] = (TextView) view.findViewById(R.id.item_26);
        mTextViewList[26] = (TextView) view.findViewById(R.id.item_27);
        mTextViewList[27] = (TextView) view.findViewById(R.id.item_28);
        mTextViewList[28] = (TextView) view.findViewById(R.id.item_29);
        mTextViewList[29] = (TextView) view.findViewById(R.id.item_30);
        mTextViewList[30] = (TextView) view.findViewById(R.id.item_31);
        mTextViewList[31] = (TextView) view.findViewById(R.id.item_32);
        mTextViewList[32] = (TextView) view.findViewById(R.id.item_33);
        mTextViewList[33] = (TextView) view.findViewById(R.id.item_34);
        mTextViewList[34] = (TextView) view.findViewById(R.id.item_35);
        mTextViewList[35] = (TextView) view.findViewById(R.id.item_36);
        mTextViewList[36] = (TextView) view.findViewById(R.id.item_37);
        mTextViewList[37] = (TextView) view.findViewById(R.id.item_38);
        mTextViewList[38] = (TextView) view.findViewById(R.id.item_39);
        mTextViewList[39] = (TextView) view.findViewById(R.id.item_40);
        mTextViewList[40] = (TextView) view.findViewById(R.id.item_41);
        mTextViewList[41] = (TextView) view.findViewById(R.id.item_42);
        mTextViewList[42] = (TextView) view.findViewById(R.id.item_43);
        mTextViewList[43] = (TextView) view.findViewById(R.id.item_44);
        mTextViewList[44] = (TextView) view.findViewById(R.id.item_45);
        mTextViewList[45] = (TextView) view.findViewById(R.id.item_46);
        mTextViewList[46] = (TextView) view.findViewById(R.id.item_47);
        mTextViewList[47] = (TextView) view.findViewById(R.id.item_48);

    }

    protected void getListViewItem(int position, View conView,
                                   LotteryAdapter lAdapter) {

        int lotteryId = lAdapter.getItem(position);
        Lottery l = mLotteries.get(lotteryId);

        // Cell 0 holds the period; cells 1 to 12 hold numbers 1 to 12 and are blanked first,
        // because a recycled row still shows the previous draw.
        mTextViewList[0].setTextSize(mNormalTxtSize * 1);
        for (int i = 1; i < 13; i++) {
            mTextViewList[i].setText("");
            mTextViewList[i].setBackgroundColor(0);
        }

        // Same views as mTextViewList[1..12], kept in a list so that number n maps to index n - 1;
        // a drawn number outside 1 to 12 would go out of range.
        Vector<TextView> _vt = new Vector<TextView>();
        _vt.add((TextView) conView.findViewById(R.id.item_2));
        _vt.add((TextView) conView.findViewById(R.id.item_3));
        _vt.add((TextView) conView.findViewById(R.id.item_4));
        _vt.add((TextView) conView.findViewById(R.id.item_5));
        _vt.add((TextView) conView.findViewById(R.id.item_6));
        _vt.add((TextView) conView.findViewById(R.id.item_7));
        _vt.add((TextView) conView.findViewById(R.id.item_8));
        _vt.add((TextView) conView.findViewById(R.id.item_9));
        _vt.add((TextView) conView.findViewById(R.id.item_10));
        _vt.add((TextView) conView.findViewById(R.id.item_11));
        _vt.add((TextView) conView.findViewById(R.id.item_12));
        _vt.add((TextView) conView.findViewById(R.id.item_13));

        AssetManager mgr = mContext.getAssets();
        // The typeface is loaded from assets each time a row is bound.
        Typeface tf = Typeface.createFromAsset(mgr, "bold.ttf");

        int _i;
        // Resets background and text color on all twelve cells before marking, so no marking is
        // left over from a reused row.
        for (_i = 0; _i < _vt.size(); _i++) {
            _vt.get(_i).setBackgroundResource(0);
            _vt.get(_i).setTextColor(Color.parseColor("#000000"));
            _vt.get(_i).setText("");

        }
        // 设置数字投注格子上的数字，使用类里的静态数组 NUMBER_STRING2
        for (_i = 0; _i <= 4; _i++) {
            _vt.get(l.getN(_i) - 1)
                    .setText(Common.NUMBER_STRING2[l.getN(_i)].trim());
            _vt.get(l.getN(_i) - 1).setTypeface(tf);
            _vt.get(l.getN(_i) - 1).setTextSize(mSpectTxtSize * 1.2f);
        }

        // Colors by draw order, not by value: in mode 2 with draw 7,3,11,1,5 the cells for 7 and 3
        // get the color.
        if (mNeedChangeThreeRed != 0) { // 不等于无，则需要做标色处理
            if (mNeedChangeThreeRed == 1) // 只标标色号码的第一个
            {
                _vt.get(l.getN(0) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
            } else if (mNeedChangeThreeRed == 2) { // 标标色号码的第1,2个
                _vt.get(l.getN(0) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
                _vt.get(l.getN(1) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
            } else if (mNeedChangeThreeRed == 3) {
                _vt.get(l.getN(0) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
                _vt.get(l.getN(1) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
                _vt.get(l.getN(2) - 1).setTextColor(
                        Color.parseColor("#507ff6"));
            }
        }

        // 如果需要标色，则进行标色处理
        if (mNeedShowSpecial == true) {
            // 使用Arrays.sort进行排序

            int[] _numList = {

                    l.getN(0),

                    l.getN(1),

                    l.getN(2),

                    l.getN(3),

                    l.getN(4)

            };

            // Sorting turns each number's position into a rank: draw 7,3,11,1,5 sorts to
            // 1,3,5,7,11, so cell 1 gets getBackGroundColor(l, 0) and cell 11 gets rank 4.
            Arrays.sort(_numList);
            for (_i = 0; _i < _numList.length; _i++) {
                _vt.get(_numList[_i] - 1).setBackgroundColor(
                        getBackGroundColor(l, _i));

            }
            // 如果是需要进行全奇全偶,则还需要特殊处理一次
            if (mNeedQuanJiQuanOu == true) {
                // Each loop stops at the first number of the other parity, so the flag stays true
                // only if all five numbers match; e.g. 1,3,5,7,9 leaves _isDan true.
                Boolean _isDan = false;
                Boolean _isSuan = false;
                Boolean _needChangeColor = false;

                // 判断是否为全单
                for (_i = 0; _i <= 4; _i++) {

                    if (l.getN(_i) % 2 == 1) {
                        _isDan = true;
                    } else {
                        _isDan = false;
                        break;
                    }
                }

                // 判断是否为全双
                for (_i = 0; _i <= 4; _i++) {

                    if (l.getN(_i) % 2 == 0) {
                        _isSuan = true;
                    } else {
                        _isSuan = false;
                        break;
                    }
                }

                // For an all-odd or all-even draw, the five rank backgrounds set above are
                // overwritten with one fixed color.
                _needChangeColor = _isDan | _isSuan;

                if (_needChangeColor == true) {
                    // 把标色改成橙色
                    _vt.get(l.getN(0) - 1).setBackgroundColor(
                            Color.parseColor("#fe7012"));
                    _vt.get(l.getN(1) - 1).setBackgroundColor(
                            Color.parseColor("#fe7012"));
                    _vt.get(l.getN(2) - 1).setBackgroundColor(
                            Color.parseColor("#fe7012"));
                    _vt.get(l.getN(3) - 1).setBackgroundColor(
                            Color.parseColor("#fe7012"));
                    _vt.get(l.getN(4) - 1).setBackgroundColor(
                            Color.parseColor("#fe7012"));

                }

            }

        }

        // The three RowBall views draw the 1st, 2nd and 3rd numbers against the same position in
        // the rows before and after; 0 is passed where no such row exists.
        RowBall24 rowBall = (RowBall24) conView.findViewById(R.id.row_ball2);
        int prev = 0;
        int next = 0;
        int current = l.getN(0);

        if (position > 0) {
            // The neighbor is looked up as lottery id minus or plus one, while the bounds check
            // uses the list position, so this relies on adjacent positions holding consecutive
            // ids.
            prev = mLotteries.get(lotteryId - 1).getN(0);
        }

        if (position + 1 < lAdapter.getCount()) {
            next = mLotteries.get(lotteryId + 1).getN(0);
        }
        rowBall.setNumbers(current, prev, next, true);

        RowBall25 rowBall2 = (RowBall25) conView.findViewById(R.id.row_ball3);
        prev = 0;
        next = 0;
        current = l.getN(1);
        if (position > 0) {
            prev = mLotteries.get(lotteryId - 1).getN(1);
        }

        if (position + 1 < lAdapter.getCount()) {
            next = mLotteries.get(lotteryId + 1).getN(1);
        }
        rowBall2.setNumbers(current, prev, next, true);

        RowBall26 rowBall3 = (RowBall26) conView.findViewById(R.id.row_ball4);
        prev = 0;
        next = 0;
        current = l.getN(2);
        if (position > 0) {
            prev = mLotteries.get(lotteryId - 1).getN(2);
        }

        if (position + 1 < lAdapter.getCount()) {
            next = mLotteries.get(lotteryId + 1).getN(2);
        }
        rowBall3.setNumbers(current, prev, next, true);

        // Uses the _Height that getView set for this row, including any added pixel, so the ball
        // views match the row height.
        ViewGroup.LayoutParams lp1 = rowBall.getLayoutParams();
        ViewGroup.LayoutParams lp2 = rowBall2.getLayoutParams();
        ViewGroup.LayoutParams lp3 = rowBall3.getLayoutParams();
        lp1.height = _Height;
        lp2.height = _Height;
        lp3.height = _Height;
        rowBall.setLayoutParams(lp1);
        rowBall2.setLayoutParams(lp2);
        rowBall3.setLayoutParams(lp3);
    }


    /**
     * 获得最近20期每个号码出现的次数
     */
    @Override
    public void getHot() {

        // Index n - 1 counts number n; 20 draws of five numbers give 100 hits, about 8.3 per
        // number on average.
        int[] count = new int[12];
        Lottery lottery;
        // Any exception, for example from having fewer than 20 draws, stops the counting and keeps
        // the partial counts; the twelve cells are shown either way.
        try{
            int total = mLotteries.size();
            for (int i = 0; i < 20; i++) {
                lottery = mLotteries.get(total - 1 - i);
                for (int j = 0; j < 5; j++) {
                    count[(lottery.getN(j)) - 1]++;
                }
            }
        }catch (Exception e){}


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

    }

    /*
     * 每个热度值开奖号的显示方式
     */
    public void showHot(TextView textView, int hot) {
        // Bands: 14 or more and 11 to 13 get two hot colors, 6 or less a cold color, and 7 to 10 a
        // neutral cell with dark text; e.g. 12 falls in the second band.
        if (hot >= 14) {
            textView.setBackgroundColor(Color.parseColor("#CC3300"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else if (hot >= 11) {
            textView.setBackgroundColor(Color.parseColor("#FF6600"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else if (hot <= 6) {
            textView.setBackgroundColor(Color.parseColor("#A9A941"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#EBF3FF"));
            textView.setTextColor(Color.parseColor("#272727"));
        }
        textView.setText("" + hot);
    }


    /**
     * 执行刷新消息的接口
     */
    @Override
    protected void executeUpdateMsg() {
        // Binds rows again after new data and keeps the newest draw in view.
        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() -1);
    }

    @Override
    protected String getLayoutName() {

        // Key under which onResume looks up this page's mode and count in Settings.
        return "2";
    }

    @Override
    protected int getPageIndex() {
        return 1;
    }


    /**
     * 自定义的listView适配器
     */
    protected class LotteryAdapter extends ArrayAdapter<Integer> {

        public LotteryAdapter(ArrayList<Integer> lotterys) {
            super(mContext, android.R.layout.simple_list_item_1, lotterys);
        }

        @Override
        public int getCount() {
            if (super.getCount() == 0) {
                return 0;
            }
            return super.getCount();
        }

        @SuppressLint({ "InflateParams", "ResourceAsColor" })
        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // 每行的高度
            _Height = mRealCellheight;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_item_chart19, null);
                convertView.setTag(R.id.first_tag, 2);
                mTextViewList = new TextView[48];
                setTextViewList(convertView);
                convertView.setTag(R.id.second_tag, mTextViewList);
            } else {
                // Tag 1 marks a row from another layout; such a view is inflated again instead of
                // reused, because its cells differ.
                if ((int) convertView.getTag(R.id.first_tag) == 1) {

                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.list_item_chart19, null);
                    convertView.setTag(R.id.first_tag, 2);
                    mTextViewList = new TextView[48];
                    setTextViewList(convertView);
                    convertView.setTag(R.id.second_tag, mTextViewList);
                } else
                    mTextViewList = (TextView[]) convertView
                            .getTag(R.id.second_tag);
            }

            // 如果是需要均分的行高，则根据次数进行计算，多少行多加一个像素点
            if (_Height != 0) {
                // Spreads the leftover height as one extra pixel on every mAddOnePxNo-th row,
                // starting at row 0; with mAddOnePxNo = 3, rows 0, 3 and 6 get it.
                if (position % mAddOnePxNo == 0)
                _Height += 1;

            }

            LinearLayout ll = (LinearLayout) convertView
                    .findViewById(R.id.listLayout1);
            ViewGroup.LayoutParams lp = ll.getLayoutParams();
            lp.height = _Height;
            ll.setLayoutParams(lp);

            // Binding the last row passes the newest draw to setLottery.
            if (position == getCount() - 1) {
                int lotteryId = getItem(getCount() - 1);
                Lottery l = mLotteries.get(lotteryId);
                setLottery(l);
            }


            int lotteryId = getItem(position);

            // The period goes into cell 0 before getListViewItem, which only changes that cell's
            // text size.
            Lottery l = mLotteries.get(lotteryId);
            // 在第一个格子上显示期号
            mTextViewList[0].setText(l.getShortPeriodString());
            // 读取列表的item项
            getListViewItem(position, convertView, this);

            return convertView;
        }
    }

}
