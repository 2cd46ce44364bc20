/*
 * Shows a chart list in which each row is one entry of mLotteries: its short period, five numbers,
 * a ball row, and per-entry figures such as duplicate, big and odd counts, span and sum. A header
 * of twelve counters shows how often each number 1 to 12 came up in the last 30 entries. The
 * inherited base supplies the entry list, the index list that feeds the adapter and the row sizes.
 * onCreate and onResume build the list and header, and executeUpdateMsg refreshes both. For each
 * row, getView prepares the view and the shared mTextViewList, then getListViewItem fills it, so
 * they must run in that order.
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

import com.gardaza.chart.RowBallBlue;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.R;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 蓝色
 */
public class ChartBlueActivity extends BaseChartActivity {

    /**
     * Adapter over the inherited index list; each item is an index into mLotteries, not a
     * position.
     */
    protected LotteryAdapter mAdapter;
    /**
     * Text views of the row currently being bound. getView points it at a row and getListViewItem
     * writes through it, so it is only meaningful within one getView call.
     */
    protected TextView[] mTextViewList;

    @Override
    protected int getLayoutId() {
        return R.layout.chartblue;
    }

    @Override
    protected String getPageAnalyticsName() {
        return "蓝色界面";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed lookup or cast is swallowed and skips the remaining header views.
        try {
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
        } catch (Exception e) {
        }

        mAdapter = new LotteryAdapter(mLotteryIds);
        mListView.setAdapter(mAdapter);
        // Selecting the last position makes the list open on its final entry.
        mListView.setSelection(mAdapter.getCount() - 1);
        mListView.setDivider(null);

        // yuxuan layout
        resetYuXuan();
        calcCellheight();
        mYiLouTextView.setTextColor(Color.parseColor("#272727"));
    }

    /**
     * Gives the eleven frames equal side margins derived from a cell width, then recounts the
     * header.
     */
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

        // The cast applies to the dip2px result before the multiply, and the division is integer:
        // a scaled value of 2 gives 2 * 540 / 11 = 98 px.
        int _cellWith = (int) Common.dip2px(mContext, Common.getHeightDip(mContext) / 1080f) * 540 / 11;
        int _ballWith = _cellWith;
        // Because the ball width equals the cell width, the margin is a tenth of the cell: with 98
        // px, (98 - 78.4) / 2 = 9.8, truncated to 9 px per side.
        int _px = (int) ((_cellWith - _ballWith * 0.80) / 2);

        for (int _i = 0; _i < _vt.size(); _i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) _vt.get(_i).getLayoutParams();
            lp.setMargins(_px, 0, _px, 0);
            _vt.get(_i).setLayoutParams(lp);
        }
        getHot();
    }

    @Override
    public void getHot() {
        int[] countList = new int[12];
        try {
            // calc 30
            int totalLotteryCount = mLotteries.size();
            for (int i = 0; i < 30; i++) {
                Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);
                for (int j = 0; j < 5; j++) {
                    countList[lottery.getN(j) - 1]++;
                }
            }
        } catch (Exception e) {
        }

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

    /**
     * Three bands pick the color: 20 or more, 10 to 19, and below 10, so a count of 14 takes the
     * middle color. Size unit 0 is pixels.
     */
    public void showHot(TextView textView, int hot) {
        if (hot >= 20) {
            textView.setTextColor(Color.parseColor("#ef3c64"));
        } else if (hot >= 10) {
            textView.setTextColor(Color.parseColor("#a4a4a4"));
        } else {
            textView.setTextColor(Color.parseColor("#68bd2e"));
        }
        textView.setText("" + hot);
        textView.setTextSize(0, Common.changePx2Px(20));
    }

    protected class LotteryAdapter extends ArrayAdapter<Integer> {

        public LotteryAdapter(ArrayList<Integer> lotterys) {
            super(mContext, android.R.layout.simple_list_item_1, lotterys);
        }

        @Override
        public int getCount() {
            return super.getCount() == 0 ? 0 : super.getCount();
        }

        @SuppressLint({"InflateParams", "ResourceAsColor"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int lotteryId = getItem(position);
            Lottery l = mLotteries.get(lotteryId);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chartblue, null);
                convertView.setTag(R.id.first_tag, 2);
                mTextViewList = new TextView[22];
                setTextViewList(convertView);

                convertView.setTag(R.id.second_tag, mTextViewList);

                int _Height = mRealCellheight;

                RowBallBlue rowBall = (RowBallBlue) convertView.findViewById(R.id.row_ball);

                ViewGroup.LayoutParams rowBallParams = rowBall.getLayoutParams();
                rowBallParams.height = _Height;
                rowBall.setLayoutParams(rowBallParams);

                LinearLayout item = (LinearLayout) convertView.findViewById(R.id.listLayout1);

                ViewGroup.LayoutParams params = item.getLayoutParams();
                params.height = _Height;
                item.setLayoutParams(params);
            }


            else if (((Integer) convertView.getTag(R.id.first_tag)).intValue() == 1) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_chartblue, null);
                convertView.setTag(R.id.first_tag, 2);
                mTextViewList = new TextView[22];
                setTextViewList(convertView);

                convertView.setTag(R.id.second_tag, mTextViewList);

                int _Height = mRealCellheight;
                if (_Height != 0) {
                    // Only the tag-1 path adds a pixel: a row whose position is a multiple of
                    // mAddOnePxNo is 1 px taller, e.g. with mAddOnePxNo 4, positions 0, 4 and 8. A
                    // zero cell height is left as it is.
                    if ((position % mAddOnePxNo) == 0) {
                        _Height = _Height + 1;
                    }
                }

                RowBallBlue rowBall = (RowBallBlue) convertView.findViewById(R.id.row_ball);

                ViewGroup.LayoutParams rowBallParams = rowBall.getLayoutParams();
                rowBallParams.height = _Height;
                rowBall.setLayoutParams(rowBallParams);

                LinearLayout item = (LinearLayout) convertView.findViewById(R.id.listLayout1);

                ViewGroup.LayoutParams params = item.getLayoutParams();
                params.height = _Height;
                item.setLayoutParams(params);
            } else {
                mTextViewList = (TextView[]) convertView.getTag(R.id.second_tag);
            }

            View lineView1 = convertView.findViewById(R.id.yanse_11);
            View lineView2 = convertView.findViewById(R.id.yanse_12);
            View lineView3 = convertView.findViewById(R.id.yanse_13);
            View lineView4 = convertView.findViewById(R.id.yanse_14);
            // The four bands are set to black first and then always overwritten by one of the two
            // color sets below.
            lineView1.setBackgroundColor(Color.parseColor("#000000"));
            lineView2.setBackgroundColor(Color.parseColor("#000000"));
            lineView3.setBackgroundColor(Color.parseColor("#000000"));
            lineView4.setBackgroundColor(Color.parseColor("#000000"));

            int _num = Integer.parseInt(l.getShortPeriodString());
            // Odd and even short periods get different band color sets, so shading alternates by
            // period number rather than by list position.
            if (_num % 2 > 0) {
                lineView1.setBackgroundColor(Color.parseColor("#d8f2ff"));
                lineView2.setBackgroundColor(Color.parseColor("#fff9e0"));
                lineView3.setBackgroundColor(Color.parseColor("#eef9ff"));
                lineView4.setBackgroundColor(Color.parseColor("#fff9e0"));
            } else {
                lineView1.setBackgroundColor(Color.parseColor("#a6e1ff"));
                lineView2.setBackgroundColor(Color.parseColor("#fff4c8"));
                lineView3.setBackgroundColor(Color.parseColor("#def4ff"));
                lineView4.setBackgroundColor(Color.parseColor("#fff4c8"));
            }

            View lineView = convertView.findViewById(R.id.line);
            // The separator gets 1 px only when the period leaves remainder 1 modulo 5, e.g.
            // periods 1, 6 and 11; otherwise its height is 0.
            int periodMod = (Integer.parseInt(l.getShortPeriodString()) % 5) - 1;
            if (periodMod == 0) {
                lineView.getLayoutParams().height = 1;
                lineView.setBackgroundColor(Color.parseColor("#00a0e9"));
            } else {
                lineView.getLayoutParams().height = 0;
                lineView.setBackgroundColor(Color.parseColor("#cccccc"));
            }


            // Period 1 then overrides that with a 2 px line in its own color.
            if (Integer.parseInt(l.getShortPeriodString()) == 1) {
                lineView.setBackgroundColor(Color.parseColor("#CC3300"));
                lineView.getLayoutParams().height = 2;
            }
            // Binding the final row also hands its entry to setLottery.
            if (position == getCount() - 1) {
                Lottery l1 = mLotteries.get(lotteryId);
                setLottery(l1);
            }
            Lottery l1 = mLotteries.get(lotteryId);
            mTextViewList[0].setText(l1.getShortPeriodString());
            // Relies on mTextViewList pointing at this row's views, which every branch above
            // ensures.
            getListViewItem(position, convertView, this);
            return convertView;
        }
    }


    /**
     * Fills the array from item_1 to item_22 and gives slots 1 to 5 the bold font from assets; the
     * array must already hold 22 slots. The font is loaded again for each inflated row.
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

        Typeface _typeface = Typeface.createFromAsset(mContext.getAssets(), "bold.ttf");

        for (int _i = 1; _i <= 5; _i++) {
            mTextViewList[_i].setTypeface(_typeface);
        }
    }

    /**
     * Writes one entry into the row: slots 1 to 5 get its five numbers as text through
     * Common.NUMBER_STRING2, slots 17 to 21 the duplicate, big, odd counts, span and sum, and the
     * ball row gets the numbers with the layout name.
     */
    protected void getListViewItem(int position, View convertView, LotteryAdapter adapter) {
        int lotteryId = adapter.getItem(position);
        Lottery l = mLotteries.get(lotteryId);

        // Slots 1 to 3 receive this color on every bind, reused rows included.
        mTextViewList[1].setTextColor(Color.parseColor("#f44d1f"));
        mTextViewList[2].setTextColor(Color.parseColor("#f44d1f"));
        mTextViewList[3].setTextColor(Color.parseColor("#f44d1f"));

        for (int _i = 1; _i <= 5; _i++) {
            mTextViewList[_i].setText(Common.NUMBER_STRING2[l.getN(_i - 1)].trim());
        }

        // E.g. numbers 2, 5, 7, 9 and 11 give a sum of 34.
        int _sum = l.getN(0) + l.getN(1) + l.getN(2) + l.getN(3) + l.getN(4);

        mTextViewList[17].setText("" + l.getDuplicate());
        mTextViewList[18].setText("" + l.getBigCount());
        mTextViewList[19].setText("" + l.getOddCount());
        mTextViewList[20].setText("" + l.getSpan());
        mTextViewList[21].setText("" + _sum);

        // 修改日期字号First
        mTextViewList[0].setTextSize(mNormalTxtSize * 0.8f);
        // Order matters: slot 0 is set to 0.8 of the normal size, every later slot to the normal
        // size, and slots 1 to 5 are then overwritten with the special size.
        for (int i = 1; i < mTextViewList.length; i++) {
            mTextViewList[i].setTextSize(mNormalTxtSize);
        }

        for (int _i = 1; _i <= 5; _i++) {
            mTextViewList[_i].setTextSize(mSpectTxtSize);
        }

        // ball position

        RowBallBlue rowBall = (RowBallBlue) convertView.findViewById(R.id.row_ball);
        rowBall.setNumbers(l.getN(0), l.getN(1), l.getN(2), l.getN(3), l.getN(4), getLayoutName());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page types 1 to 3 set mNeedChangeThreeRed to that value, type 4 turns on the other two
        // flags, and 0 or any other value clears all three.
        int pagenum = Settings.getPageConfig(mContext, getLayoutName(), 1);
        int count = Settings.getNoCt(mContext, getLayoutName());
        int _newpagenum = pagenum;
        int _newmCount = count;
        if (_newpagenum == 0) {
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
            mNeedChangeThreeRed = 0;
            mNeedQuanJiQuanOu = true;
            mNeedShowSpecial = true;
        } else {
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        }
        // The list is rebuilt only when the stored count or page type differs from the held one;
        // detaching and reattaching the adapter makes every row bind again under the new flags,
        // after which margins, counts and cell height are redone.
        if (_newmCount != mCount || _newpagenum != mSpecialNumType) {

            mSpecialNumType = _newpagenum;
            mCount = _newmCount;
            mListView.setAdapter(null);
            mListView.setAdapter(mAdapter);
            mListView.setSelection(mAdapter.getCount() - 1);

            resetYuXuan();
            calcCellheight();
        }
    }

    @Override
    protected void executeUpdateMsg() {
        // Counts are redone before the refresh, and the list is scrolled back to its last row.
        getHot();

        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    protected String getLayoutName() {
        // This key selects the stored settings read in onResume and is passed to each ball row.
        return "3";
    }

    @Override
    protected int getPageIndex() {
        return 2;
    }

    protected void gettimeex() {
        getTime();
    }
}
