/*
 * Holds one draw of five numbers from 1 to 12, with its period code, the time of day it was
 * received, derived statistics and per-chart miss arrays. A draw is filled by one of four routes:
 * setContent3 (ints), setContent(String, Context) (a "period:numbers:digest" line checked against
 * a chained MD5), setContent2 (one byte per number) or setContent(Cursor) (a stored row). Only
 * setContent(String, Context) fills the membership flags that the contains methods read, so the
 * caller must then run setOthers, which sets those flags and computes the statistics and period
 * strings. The contains and containsCount methods compare a user selection with the draw, and the
 * addMissInfo methods pass the draw to chart and miss screens.
 */
package com.gardaza.k12;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;
import android.util.Log;

import com.gardaza.chart.ChartFragment1;
import com.gardaza.miss.MissFragment1;
import com.gardaza.miss.MissFragment10;
import com.gardaza.miss.MissFragment11;
import com.gardaza.miss.MissFragment12;
import com.gardaza.miss.MissFragment2;
import com.gardaza.miss.MissFragment3;
import com.gardaza.miss.MissFragment4;
import com.gardaza.miss.MissFragment5;
import com.gardaza.miss.MissFragment6;
import com.gardaza.miss.MissFragment7;
import com.gardaza.miss.MissFragment8;
import com.gardaza.miss.MissFragment9;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.text.DecimalFormat;
import java.util.UUID;

public class Lottery
{
    private UUID mId;
    private int mPeriod;
    private int mTime;
    /**
     * Drawn numbers in draw order; the Q2 and Q3 statistics and the containsCount22,
     * containsCount33, contains2 and contains3 methods read only the first two or three.
     */
    private int[] mN = new int[5];
    /**
     * Membership flags indexed by number minus one, so 12 slots cover 1..12; a value outside that
     * range throws when written.
     */
    private boolean[] mB = new boolean[12];
    private String[] mS = new String[5];
    private String mNumbers;
    private int mBigCount = 0;
    private int mOddCount = 0;
    
    /**
     * Q2 and Q3 counters cover only the first two or first three positions of mN.
     */
    private int mQ2BigCount = 0;
    private int mQ2OddCount = 0;
    private int mQ3BigCount = 0;
    private int mQ3OddCount = 0;

    private int mMinimum;
    private int mMaximum;
    private int mDuplicate = 0;
    private int mPrimeCount = 0;
    private int mSequentialCount = 0;
    private int mRoad0Count = 0;
    private int mRoad1Count = 0;
    private int mRoad2Count = 0;
    private int mSpan;
    private int mQ2PrimeCount = 0;
    private int mQ3PrimeCount = 0;
    
    private int mShortPeriod;

    private String mPeriodString;
    private String mShortPeriodString;
    
    /**
     * One miss array per chart, each sized from Settings.sMissInfoCounts in the constructor.
     */
    private MissList[] mMissList = new MissList[Settings.CHART_COUNT];
    
    public Lottery()
    {
        mId = UUID.randomUUID();

        //初始化遗漏值列表
        for (int i = 0; i < Settings.CHART_COUNT; i++)
        {
            mMissList[i] = new MissList();
            mMissList[i].init(Settings.sMissInfoCounts[i]);
        }
    }

    public int setContent3( int period,
                            int n1,
                            int n2,
                            int n3,
                            int n4,
                            int n5)
    {
        setPeriod(period);
        mN[0] = n1;
        mN[1] = n2;
        mN[2] = n3;
        mN[3] = n4;
        mN[4] = n5;
        // Formats each number with the shared Common.sDecimalFormat; unlike setNumbers, this does
        // not set mB, so setOthers must run before contains is used.
        mNumbers = Common.sDecimalFormat.format(mN[0])
                + ","
                + Common.sDecimalFormat.format(mN[1])
                + ","
                + Common.sDecimalFormat.format(mN[2])
                + ","
                + Common.sDecimalFormat.format(mN[3])
                + ","
                + Common.sDecimalFormat.format(mN[4]);
        setTime();
        return 0;
    }
    
    public int[] getMissList(int missInfoId)
    {
        // missInfoId is 1-based, so id 1 reads mMissList[0]; the returned array is the stored one,
        // so writes by the caller change this draw's miss data.
        return mMissList[missInfoId - 1].getList();
    }
    
    public void addMissInfo()
    {
        //此处开始分析遗漏值，以及计算MAX遗漏

        ChartFragment1.addMissInfo(Lottery.this);
    }

    public void addMissInfo2()
    {
        // Each period is analysed only once and only in ascending order: a period at or below the
        // last recorded one is skipped entirely, so feeding draws out of order drops the older
        // ones.
        if (mPeriod > LotteryLab.getLastMissPeriod())
        {
            //此处开始分析遗漏值，以及计算MAX遗漏
            MissFragment1.addMissInfo(Lottery.this);
            MissFragment2.addMissInfo(Lottery.this);
            MissFragment3.addMissInfo(Lottery.this);
            MissFragment4.addMissInfo(Lottery.this);
            MissFragment5.addMissInfo(Lottery.this);
            MissFragment6.addMissInfo(Lottery.this);
            MissFragment7.addMissInfo(Lottery.this);
            MissFragment8.addMissInfo(Lottery.this);
            MissFragment9.addMissInfo(Lottery.this);
            MissFragment10.addMissInfo(Lottery.this);
            MissFragment11.addMissInfo(Lottery.this);
            MissFragment12.addMissInfo(Lottery.this);

            // Recording the period after all twelve screens have run lets the next call see this
            // draw as already processed.
            LotteryLab.setLastMissPeriod(mPeriod);
        }
    }
    
    public static void clearMissInfo()
    {
        ChartFragment1.clearMissInfo();
    }

    /**
     * Counters are incremented, not reset, so calling this twice on one draw doubles every count;
     * it expects mN to hold five values in 1..12 and mPeriod to have at least nine digits.
     */
    public void setOthers(Lottery prevLottery)
    {
        for (int i = 0; i < 5; i++)
        {
            // Numbers 7..12 count as big.
            if (mN[i] > 6)
            {
                mBigCount++;
                if (i < 2)
                {
                    mQ2BigCount++;
                }
                if (i < 3)
                {
                    mQ3BigCount++;
                }
            }
            if (mN[i] % 2 == 1)
            {
                mOddCount++;
                if (i < 2)
                {
                    mQ2OddCount++;
                }
                if (i < 3)
                {
                    mQ3OddCount++;
                }
            }
            if (i == 0)
            {
                mMinimum = mN[i];
                mMaximum = mN[i];
            }
            else
            {
                if (mN[i] < mMinimum)
                {
                    mMinimum = mN[i];
                }
                if (mN[i] > mMaximum)
                {
                    mMaximum = mN[i];
                }
            }
            // mDuplicate counts numbers also drawn in prevLottery; with a null previous draw it
            // stays 0.
            if (prevLottery != null)
            {
                if (prevLottery.contains(mN[i]))
                {
                    mDuplicate++;
                }
            }
            // The prime set here includes 1 along with 2, 3, 5, 7 and 11.
            if (mN[i] == 1 ||
                mN[i] == 2 ||
                mN[i] == 3 ||
                mN[i] == 5 ||
                mN[i] == 7 ||
                mN[i] == 11)
            {
                mPrimeCount++;
                if (i < 2)
                {
                    mQ2PrimeCount++;
                }
                if (i < 3)
                {
                    mQ3PrimeCount++;
                }
            }
            // Groups numbers by remainder mod 3, e.g. 12 goes to road 0, 7 to road 1 and 11 to
            // road 2.
            if (mN[i] % 3 == 0)
            {
                mRoad0Count++;
            }
            else if (mN[i] % 3 == 1)
            {
                mRoad1Count++;
            }
            else if (mN[i] % 3 == 2)
            {
                mRoad2Count++;
            }
            mS[i] = Common.NUMBER_STRING[mN[i]];
            // Setting the flag here is what makes contains work for draws loaded through
            // setContent3, setContent2 or the Cursor route.
            mB[mN[i] - 1] = true;
        }

        //计算连号个数
        int sequentialCount = 0;
        int maxSequential = 0;
        // Finds the longest run of consecutive drawn values over 1..12, e.g. draw 3,4,5,9,10 gives
        // runs 3 and 2, so the result is 3.
        for (int i = 1; i <= 12; i++)
        {
            if (contains(i))
            {
                sequentialCount++;
                if (sequentialCount > maxSequential)
                {
                    maxSequential = sequentialCount;
                }
            }
            else
            {
                sequentialCount = 0;
            }
        }
        mSequentialCount = maxSequential;

        mSpan = mMaximum - mMinimum;
        
        // Splits the period digits as 6 + 3, e.g. 123456789 gives "123456-789"; the short period
        // is digits 7..8, "89" parsed to 89.
        mPeriodString = String.valueOf(mPeriod).substring(0, 6)
                + "-"
                + String.valueOf(mPeriod).substring(6, 9);
        mShortPeriodString = String.valueOf(mPeriod).substring(7, 9);
        mShortPeriod = Integer.parseInt(mShortPeriodString);
    }
    
    public UUID getId()
    {
        return mId;
    }
    
    public boolean contains(int i)
    {
        return mB[i - 1];
    }

    /**
     * With c selected numbers, allows max(c-5, 0) of them to be absent from the draw. For c >= 5
     * this means every drawn number is covered; for c < 5, every selected number must be drawn.
     * Example: c=7 allows 2 misses, so a third miss returns false.
     */
    public boolean contains(int c, int[] n)
    {
        int m = c - 5;
        if (m < 0)
        {
            m = 0;
        }
        for (int i = 0; i < c; i++)
        {
            if (!contains(n[i]))
            {
                m--;
            }
            if (m < 0)
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * True when at least min of the first max selected numbers were drawn; e.g. min=4, max=6
     * allows 2 misses.
     */
    public boolean contains(int min, int max, int[] n)
    {
        int m = max - min;
        for (int i = 0; i < max; i++)
        {
            if (!contains(n[i]))
            {
                m--;
            }
            if (m < 0)
            {
                return false;
            }
        }
        return true;
    }

    public int containsCount(int c, int[] n)
    {
        int r = 0;
        for (int i = 0; i < c; i++)
        {
            if (contains(n[i]))
            {
                r++;
            }
        }
        return r;
    }

    /**
     * Counts selection entries equal to either of the first two drawn numbers, regardless of
     * order.
     */
    public int containsCount22(int c, int[] n)
    {
        int r = 0;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1])
            {
                r++;
            }
        }
        return r;
    }

    public int containsCount33(int c, int[] n)
    {
        int r = 0;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1] || n[i] == mN[2])
            {
                r++;
            }
        }
        return r;
    }

    /**
     * When min is above 5, at most max-5 misses are allowed, and the call passes (max-5, min-5) to
     * Common.combination. Otherwise m starts at max-min and ends as hits minus min, so min + m
     * equals the hit count; e.g. min=3, max=5 with one miss gives m=1 and combination(4, 3). Too
     * many misses return 0.
     */
    public int containsCount(int min, int max, int[] n)
    {
        int m = min > 5 ? max - 5 : max - min;
        for (int i = 0; i < max; i++)
        {
            if (!contains(n[i]))
            {
                m--;
            }
            if (m < 0)
            {
                return 0;
            }
        }
        return min > 5 ? Common.combination(max - 5, min - 5) : Common.combination(min + m, min);
    }
    
    /**
     * True when both of the first two drawn numbers appear among the c selected entries, since
     * only c-2 non-matching entries are allowed.
     */
    public boolean contains2(int c, int[] n)
    {
        int m = c - 2;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1])
            {
            }
            else
            {
                m--;
            }
            if (m < 0)
            {
                return false;
            }
        }
        return true;
    }

    public int containsCount2(int c, int[] n)
    {
        int m = c - 2;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1])
            {
            }
            else
            {
                m--;
            }
            if (m < 0)
            {
                return 0;
            }
        }
        // After the loop m + 2 equals the number of entries that matched the first two drawn
        // numbers.
        return Common.combination(m + 2, 2);
    }

    /**
     * Same rule as contains2 but over the first three drawn numbers, allowing c-3 non-matching
     * entries.
     */
    public boolean contains3(int c, int[] n)
    {
        int m = c - 3;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1] || n[i] == mN[2])
            {
            }
            else
            {
                m--;
            }
            if (m < 0)
            {
                return false;
            }
        }
        return true;
    }

    public int containsCount3(int c, int[] n)
    {
        int m = c - 3;
        for (int i = 0; i < c; i++)
        {
            if (n[i] == mN[0] || n[i] == mN[1] || n[i] == mN[2])
            {
            }
            else
            {
                m--;
            }
            if (m < 0)
            {
                return 0;
            }
        }
        // m + 3 equals the number of entries matching the first three drawn numbers.
        return Common.combination(m + 3, 3);
    }

    /**
     * Returns -1 when the line is not exactly three colon-separated parts and -2 when the period
     * is older than the newest stored one or the digest fails; a non-numeric period throws.
     */
    public int setContent(String content, Context context)
    {
        String[] ss = content.split(":");
        if (ss.length != 3)
        {
            return -1;
        }
        String xLastMD5 = Settings.get().getLastMD5();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        int maxPer = dbHelper.getMaxPer();
        int per = Integer.parseInt(ss[0]);
        // A period equal to the stored maximum is still accepted.
        if (per >= maxPer)
        {
            // With no stored digest (null or empty), the line is accepted without any check.
            if (xLastMD5 == null)
            {
                Log.d("LotteryList", "lastMD5 == null");
            }
            else if (xLastMD5.equals(""))
            {
                Log.d("LotteryList", "lastMD5 == \"\"");
            }
            else
            {
                // The digest chains: it must equal MD5 of the previous accepted digest followed by
                // the numbers text, so lines must arrive in sequence.
                String md5 = Common.MD5(xLastMD5 + ss[1]);
                if (!md5.equals(ss[2]))
                {
                    Log.d("LotteryList", "MD5 \u0423\ufffd\ufffd\ufffd\ufffd\ufffd");
                    return -2;
                }
                else
                {
                    Log.d("LotteryList", "MD5 \u0423\ufffd\ufffd\ufffd\ufffd\u0237");
                }
            }
            setPeriod(Integer.parseInt(ss[0]));
            setNumbers(ss[1]);
            setTime();
            Log.e("LotteryList", "MD5 " + ss[2]);
            // Storing this line's digest makes it the key for checking the next line.
            Settings.get().setLastMD5(ss[2], context);
            return 0;
        }
        return -2;
    }

    public int setContent2(int period, String numbers)
    {
        setPeriod(period);
        setNumbers2(numbers);
        setTime();
        return 0;
    }

    /**
     * Stores seconds since local midnight, e.g. 14:05:09 becomes 50709.
     */
    private void setTime()
    {
        Time time = new Time();
        time.setToNow();
        mTime = time.hour * 3600 + time.minute * 60 + time.second;
    }
    
    /**
     * Reads columns period, n1..n5 and get_time; mB and the statistics stay unset until setOthers
     * runs.
     */
    public void setContent(Cursor cursor)
    {
        mPeriod = cursor.getInt(cursor.getColumnIndex("period"));
        for (int i = 0; i < 5; i++)
        {
            mN[i] = cursor.getInt(cursor.getColumnIndex("n" + (i + 1)));
        }
        mTime = cursor.getInt(cursor.getColumnIndex("get_time"));
        mNumbers = Common.NUMBER_STRING[mN[0]] + "," + Common.NUMBER_STRING[mN[1]] + "," + Common.NUMBER_STRING[mN[2]] + "," + Common.NUMBER_STRING[mN[3]] + "," + Common.NUMBER_STRING[mN[4]];
    }
    
    @Override
    public String toString()
    {
        return String.valueOf(mPeriod);
    }
    
    /**
     * Example: numbers 1,5,7,10,12 give "<period>_0105071012.png".
     */
    public String getImageName()
    {
        DecimalFormat df = new DecimalFormat("00");
        return mPeriod +
                "_"
                + df.format(mN[0])
                + df.format(mN[1])
                + df.format(mN[2])
                + df.format(mN[3])
                + df.format(mN[4])
                + ".png";
    }

    public int getPeriod()
    {
        return mPeriod;
    }

    public int getTime()
    {
        return mTime;
    }

    public String getTimeString()
    {
        DecimalFormat df = new DecimalFormat("00");

        // Reverses setTime: 50709 gives hour 14, remainder 309 gives minute 5 and second 9,
        // "14:05:09".
        int hour = mTime / 3600;
        int minute = (mTime - hour * 3600) / 60;
        int second = mTime - hour * 3600 - minute * 60;

        return df.format(hour)
                + ":"
                + df.format(minute)
                + ":"
                + df.format(second);
    }

    public String getTimeString2()
    {
        DecimalFormat df = new DecimalFormat("00");

        // Computes the scheduled time from the short period: Settings.BEGIN_TIME_INT plus (short
        // period - 1) slots, each Settings.mDelayTm plus 600 seconds; short period 3 adds two
        // slots. It depends on setOthers having set mShortPeriod, and hours are not wrapped past
        // 24.
        int shortTime = Settings.BEGIN_TIME_INT + (mShortPeriod - 1)*(Settings.mDelayTm + 10*60);
        int hour = shortTime / 3600;
        int minute = (shortTime - hour * 3600) / 60;
        int second = shortTime - hour * 3600 - minute * 60;

        return df.format(hour)
        + ":"
        + df.format(minute)
        + ":"
        + df.format(second);
    }

    public String getFullTimeString()
    {
        DecimalFormat df = new DecimalFormat("00");

        // Reads the first six period digits as two-digit year, month and day, with the year
        // prefixed by "20".
        String year = "20" + String.valueOf(mPeriod).substring(0, 2);
        String month = String.valueOf(mPeriod).substring(2, 4);
        String day = String.valueOf(mPeriod).substring(4, 6);
        int hour = mTime / 3600;
        int minute = (mTime - hour * 3600) / 60;
        int second = mTime - hour * 3600 - minute * 60;

        return year
                + "-"
                + month
                + "-"
                + day
                + " "
                + df.format(hour)
                + ":"
                + df.format(minute)
                + ":"
                + df.format(second);
    }

    public String getFullTimeString2()
    {
        String year = "20" + String.valueOf(mPeriod).substring(0, 2);
        String month = String.valueOf(mPeriod).substring(2, 4);
        String day = String.valueOf(mPeriod).substring(4, 6);

        return year
        + "-"
        + month
        + "-"
        + day
        + " "
        + getTimeString2();
    }


    public void setPeriod(int period)
    {
        mPeriod = period;
    }
    
    public String getNumbers()
    {
        return mNumbers;
    }
    
    public int getBigCount()
    {
        return mBigCount;
    }
    
    public int getOddCount()
    {
        return mOddCount;
    }

    public int getQ2BigCount()
    {
        return mQ2BigCount;
    }

    public int getQ2OddCount()
    {
        return mQ2OddCount;
    }

    public int getQ2PrimeCount()
    {
        return mQ2PrimeCount;
    }

    public int getQ3BigCount()
    {
        return mQ3BigCount;
    }

    public int getQ3OddCount()
    {
        return mQ3OddCount;
    }

    public int getQ3PrimeCount()
    {
        return mQ3PrimeCount;
    }

    /**
     * Needs at least five comma-separated integers in 1..12; fewer parts or values out of range
     * throw. The text is kept exactly as received.
     */
    public void setNumbers(String numbers)
    {
        mNumbers = numbers;
        String[] ss = numbers.split(",");
        for (int i = 0; i < 5; i++)
        {
            mN[i] = Integer.parseInt(ss[i]);
            mB[mN[i] - 1] = true;
        }
    }

    public void setNumbers2(String numbers)
    {
        // Writes one number per byte of the platform-default encoding, so more than five bytes
        // overruns mN; unlike setNumbers, mB is not set here.
        byte[] bytes = numbers.getBytes();
        for (int i = 0; i < bytes.length; i++)
        {
            mN[i] = Common.byteToInt(bytes[i]);
        }
        mNumbers = Common.NUMBER_STRING[mN[0]] + "," + Common.NUMBER_STRING[mN[1]] + "," + Common.NUMBER_STRING[mN[2]] + "," + Common.NUMBER_STRING[mN[3]] + "," + Common.NUMBER_STRING[mN[4]];
    }

    public int getN(int i)
    {
        return mN[i];
    }

    public String getS(int i)
    {
        return mS[i];
    }

    public int getSpan()
    {
        return mSpan;
    }

    public int getDuplicate()
    {
        return mDuplicate;
    }
    
    public int getPrimeCount()
    {
        return mPrimeCount;
    }
    
    public int getSequentialCount()
    {
        return mSequentialCount;
    }
    
    public int getRoad0Count()
    {
        return mRoad0Count;
    }
    
    public int getRoad1Count()
    {
        return mRoad1Count;
    }

    public int getRoad2Count()
    {
        return mRoad2Count;
    }
    
    public String getPeriodString()
    {
        return mPeriodString;
    }

    public String getShortPeriodString()
    {
        return mShortPeriodString;
    }

    public int getShortPeriod()
    {
        return mShortPeriod;
    }

    /**
     * Plain holder for one chart's miss counts; init must run before getList returns a non-null
     * array.
     */
    private class MissList
    {
        private int[] mList;
        
        public void init(int count)
        {
            mList = new int[count];
        }
        
        public int[] getList()
        {
            return mList;
        }
    }
}
