/*
 * Base for activities that show draw data fed by a socket service. onCreate binds SocketService,
 * registers a receiver for socket-state broadcasts, loads draws from LotteryLab and starts a
 * background check of the server clock. On each update broadcast it restores the id list, lets the
 * subclass redraw through executeUpdateMsg, reloads the twelve miss strings and works out the next
 * period's draw and sale end times. On each timer broadcast getTime turns those end times and the
 * clock offset into countdown text and rotates a tip line. Page options from Settings are applied
 * in onCreate and again in onResume, and calcCellheight sizes rows and fonts from screen width, ad
 * height and row count.
 */
package com.gardaza.tabhost;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaza.k12.HttpConnection;
import com.gardaza.k12.Lottery;
import com.gardaza.k12.LotteryLab;
import com.gardaza.k12.R;
import com.gardaza.k12.SocketService;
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
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;
import com.gardaza.others.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * 需要socket的窗体类
 * <p/>
 * 这个类需要对socket服务进行初始化
 */
public abstract class BaseNeedSocketActivity extends BaseActivity {

    //广播接收器
    public class Receiver extends BroadcastReceiver {
        /**
         * Handles the socket_state broadcasts registered in onCreate. Nothing happens while
         * Settings.ID is 0, so a user who is not logged in keeps the placeholders set by
         * showNotLoginInfo. State values other than the two below are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Settings.ID == 0) {
                return;
            }
            // getExtras() returns null for an intent without extras, so a broadcast on this action
            // must carry the state extra or this line throws.
            int _state = intent.getExtras().getInt("com.gardaza.lottery.extra.socket_state");

            if (_state == SocketService.MSG_SOCKET_UPDATE) {
                //清理原来数据
                mLotteryIds.clear();
                // mLotteryIds is rebuilt from the master list on every update, so any change made
                // to it since the last update is dropped.
                for (int _i = 0; _i < mLotteryIdsEx.size(); _i++) {
                    mLotteryIds.add(mLotteryIdsEx.get(_i));
                }
                // executeUpdateMsg runs before initGridList and showLastUpdated, so while it runs
                // mGridList, mPeriod and the end times still hold their values from before this
                // update.
                executeUpdateMsg();
                initGridList();
                showLastUpdated();//显示最新期数
            } else if (_state == SocketService.MSG_Timer) {
                getTime();
            }

        }
    }

    protected ListView mListView;
    protected ListView mListView2;
    protected ListView mListView3;

    /**
     * getYilou splits each of the twelve strings on '-' and reads parts 0 and 2, so each must have
     * at least three parts.
     */
    public String[] mGridList = new String[12];//存储遗漏数据
    protected Time mTime = new Time();
    protected TextView mName;//状态名称
    protected Receiver mReceiver;
    protected SocketService.SocketBinder mSocketBinder = null;
    /**
     * Row count from Settings.getNoCt; calcCellheight divides the usable height by it.
     */
    protected int mCount;//球的个数
    protected int mPeriod;//记录当前期号
    protected int mKJEndTm;// 开奖结束时间
    protected int mSaleEndTm;// 销售结束时间

    /**
     * Pads to two digits, so 7 minutes 5 seconds shows as 07:05.
     */
    protected DecimalFormat mDecimalFormat = new DecimalFormat("00");
    protected ArrayList<Lottery> mLotteries;
    /**
     * Working copy of mLotteryIdsEx, cloned in onCreate and refilled from it on each socket
     * update.
     */
    protected ArrayList<Integer> mLotteryIds;
    protected ArrayList<Integer> mLotteryIdsEx;

    /**
     * Time of the last back press in ms, for the two-press exit in onKeyDown.
     */
    protected long exitTime = 0;
    /**
     * Page config values 1 to 3 are copied here; 0 and other values give 0.
     */
    protected int mNeedChangeThreeRed = 0;//红绿显示方式
    /**
     * Both flags become true only for page config value 4.
     */
    protected Boolean mNeedShowSpecial = false;
    protected Boolean mNeedQuanJiQuanOu = false;
    protected TextView mTextTimeAll;
    protected TextView mTextTimeOnly;
    protected TextView mTextTimeNo;
    protected TextView mTextTimeType;
    protected TextView[] mTextViewList;
    protected TextView[] mTextViewList1;
    protected TextView[] mTextViewList2;
    protected TextView[] mTextViewList3;
    protected TextView mTextVersionName;

    protected TextView mHot1, mHot2, mHot3, mHot4, mHot5, mHot6, mHot7, mHot8, mHot9, mHot10, mHot11, mHot12;
    protected TextView mHot2_1, mHot2_2, mHot3_1, mHot3_2, mHot3_3, mHot3_4, mHot2_3, mHot2_4, mHot4_1, mHot4_2, mHot4_3, mHot4_4, mHot4_5, mHot4_6;
    protected TextView mHot2_5, mHot2_6, mHot2_7, mHot2_8, mHot2_9, mHot2_10, mHot2_11, mHot3_5, mHot3_6, mHot3_7, mHot3_8, mHot3_9, mHot3_10, mHot3_11, mHot4_7, mHot4_8, mHot4_9,
            mHot4_10, mHot4_11;
    protected float kuandu;
    protected TextView mYiLouTextView;
    protected int _newpagenum;
    protected int _newmCount;
    /**
     * Height of the ad strip on the 1920-unit scale used by calcCellheight: mDefeatADHeight while
     * ads show, otherwise 0.
     */
    public int mADHeight = 0;
    public int mDefeatADHeight = 200;

    protected int _Height;
    protected int mAddOnePxNo;//加一个像素点的次数
    protected int mRealCellheight;//每个格子的高度
    protected int mRealCellheight2;//每个格子的高度

    /**
     * Static, so the last calcCellheight of any instance sets it for every instance.
     */
    protected static int mNormalTxtSize;//普通文字的大小
    protected static int mNormalTxtSize2;//高位普通文字的大小

    protected int mSpectTxtSize2;//特殊文字的大小
    protected int mSpectTxtSize;//特殊文字的大小
    protected int mSpecialNumType;//特色数据类型

    //获取普通文字大小
    public static int getmNormalTxtSize() {
        // Returns the size from the most recent calcCellheight of any instance, or 0 before the
        // first.
        return mNormalTxtSize;
    }


    /**
     * 初始化界面参数
     */

    private void initControls() {
        // Runs after super.onCreate, since findViewById finds nothing before a content view is
        // set. All views except txtName and txtYilou are null-checked, so a layout may omit them.
        mYiLouTextView = (TextView) findViewById(R.id.txtYilou);
        mTextTimeNo = (TextView) findViewById(R.id.txtTimeNo);//状态栏第几期号码
        mTextTimeOnly = (TextView) findViewById(R.id.txtTimeOnly);//状态栏剩余时间
        mTextTimeType = (TextView) findViewById(R.id.txtTimeType);//显示销售或等待开奖状态
        mTextVersionName = (TextView) findViewById(R.id.txtVersion);
        mTextTimeAll = (TextView) findViewById(R.id.txtTimeAll);
        if (mTextTimeOnly != null)
            Common.changeTxtType("GuardianEgyp.otf", mTextTimeOnly, mContext);
        if (mTextTimeAll != null)
            Common.changeTxtType("GuardianEgyp.otf", mTextTimeAll, mContext);

        if (mTextVersionName != null)
            mTextVersionName.setText("版本号: " + Common.getVerion(mContext) + " ");

        // txtName is not null-checked, so every layout used with this class must define it.
        mName = (TextView) findViewById(R.id.txtName);
        mName.setText(Settings.PROVINCE_NAME + "快乐12");

        // These placeholders stay in place, since getTime and the receiver return early while
        // Settings.ID is 0.
        showNotLoginInfo();

    }

    /**
     * 初始化遗漏数据
     */
    private void initGridList() {
        // getYilou reads these entries by position, so the order of MissFragment1 to 12 must stay
        // as it is.
        mGridList[0] = MissFragment1.getMiss();
        mGridList[1] = MissFragment2.getMiss();
        mGridList[2] = MissFragment3.getMiss();
        mGridList[3] = MissFragment4.getMiss();
        mGridList[4] = MissFragment5.getMiss();
        mGridList[5] = MissFragment6.getMiss();
        mGridList[6] = MissFragment7.getMiss();
        mGridList[7] = MissFragment8.getMiss();
        mGridList[8] = MissFragment9.getMiss();
        mGridList[9] = MissFragment10.getMiss();
        mGridList[10] = MissFragment11.getMiss();
        mGridList[11] = MissFragment12.getMiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //关闭有启动的activity
        for (int _i = 0; _i < Settings._vtActivity.size(); _i++) {
            try {
                Settings._vtActivity.get(_i).finish();
            } catch (Exception ex) {

            }
        }
        Settings._vtActivity.clear();


        super.onCreate(savedInstanceState);
        initControls();//初始化控件
        initGridList();
        // Binding is asynchronous: mSocketBinder stays null until onServiceConnected runs, so
        // onCreate cannot use it.
        Intent i = new Intent(mContext, SocketService.class);
        bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        mReceiver = new Receiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gardaza.lottery.action.socket_state");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mReceiver, filter);
        //从LotteryLab类获取采种数据
        mLotteries = LotteryLab.get(mContext).getLotterys();
        mLotteryIdsEx = LotteryLab.get(mContext).getLotteryIds();
        // A separate list from mLotteryIdsEx, so the receiver can refill it from the master list.
        mLotteryIds = (ArrayList<Integer>) mLotteryIdsEx.clone();

        //检查服务器时间
        checkDateTime();

        Settings.get().setStartState(2, mContext);
        // An empty province name triggers Common.reset before the page config is read.
        if (Settings.PROVINCE_NAME.equals("")) {
            Common.reset(mContext);
        }
        if (!Settings.mIsShowUpdate) {
            Common.checkUpdate(mContext, this);
        }
        //得到config中数据
        mSpecialNumType = Settings.getPageConfig(mContext, getLayoutName(), 1);

        // Value 1 to 3 sets mNeedChangeThreeRed to that value. Value 4 turns on both special flags
        // and leaves mNeedChangeThreeRed at its field default of 0. Value 0 and any other value
        // clear everything. onResume repeats this mapping.
        if (mSpecialNumType == 0) {
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        } else if (mSpecialNumType == 1) {
            mNeedChangeThreeRed = 1;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (mSpecialNumType == 2) {
            mNeedChangeThreeRed = 2;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (mSpecialNumType == 3) {
            mNeedChangeThreeRed = 3;
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
        } else if (mSpecialNumType == 4) {
            mNeedQuanJiQuanOu = true;
            mNeedShowSpecial = true;
        } else {
            mNeedShowSpecial = false;
            mNeedQuanJiQuanOu = false;
            mNeedChangeThreeRed = 0;
        }

        // Read before any calcCellheight call, which divides by it.
        mCount = Settings.getNoCt(mContext, getLayoutName());
        // 子类在onCreate里就计算行高, 先按广告条是否显示定好mADHeight
        mADHeight = Settings.checkNeedShowAd() ? mDefeatADHeight : 0;
        //调整字体
        Common.adaptTextView(mViewLayout);
        // Fills the tip line at once instead of waiting for the first timer broadcast.
        getTime();

        //数据为空时重置一次
        if (mLotteries.size() == 0 | mLotteryIdsEx.size() == 0) {

            // Resets at most once while the data stays empty. The flag is cleared before
            // Common.reset and is set again only by a launch that finds both lists non-empty, so
            // repeated empty launches do not reset each time.
            if (Settings.getCanReSet(mContext)) {
                Settings.setCanReSet(mContext, false);
                Common.reset(mContext);
            }

        } else {
            //还原
            Settings.setCanReSet(mContext, true);
        }


    }

    /**
     * @param kuandu 传入初始宽度
     */
    //计算格子的高度
    protected void calcCellheight(float kuandu) {
        // Sums the fixed heights of the special layouts from index 1 of Common.mSpecialLayoutList,
        // skipping any this page lacks; index 0 is never counted.
        int _specialHeight = 0;

        for (int _i = 1; _i < Common.mSpecialLayoutList.length; _i++) {
            LinearLayout _lay = (LinearLayout) findViewById(Common.mSpecialLayoutList[_i]);
            if (_lay != null) {
                _specialHeight += _lay.getLayoutParams().height;
            }
        }
        //计算格子的高度公式
        mRealCellheight = (int) (((1920 - mADHeight) / 1920f * screenWidth - _specialHeight) / mCount);

        // Usable height is screenWidth scaled by (1920 - mADHeight) / 1920, less the special
        // layouts, split over mCount rows. Example: screenWidth 1080, mADHeight 200, no special
        // layouts, mCount 30: 1080 × 1720 / 1920 = 967.5, and 967.5 / 30 = 32.25. That gives
        // mRealCellheight 32 and a fraction of 0.25.
        float _fHeight = ((1920 - mADHeight) / 1920f * screenWidth - _specialHeight) / mCount;
        float _fraction = _fHeight - mRealCellheight;
        //在做微调 为了更仔细的优化
        float _rowsPerPx = 1f / _fraction;
        // 1 / 0.25 = 4, so mAddOnePxNo is 4 and one row in four takes an extra pixel to use up the
        // dropped fraction. A fraction of exactly 0 gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE. mCount 0 likewise makes the float division Infinity.
        mAddOnePxNo = (int) _rowsPerPx;
        //自适应字体大小
        Settings.TEXT_HEIGHT2 = Common.px2dip(mContext, mRealCellheight);
        mNormalTxtSize = Common.getTextSize(mContext, "1", kuandu, Settings.TEXT_HEIGHT2 * .99f, false);
        mNormalTxtSize2 = Common.getTextSize(mContext, "11", kuandu, Settings.TEXT_HEIGHT2 * .950f, false);
        mSpectTxtSize = Common.getTextSize(mContext, "9", kuandu, Settings.TEXT_HEIGHT2 * 1f, true);
        mSpectTxtSize2 = Common.getTextSize(mContext, "b", kuandu, Settings.TEXT_HEIGHT2 * 1f, true);

    }

    protected void calcCellheight() {
        // Same formula as the overload above, but with no null check, so every id from index 1 on
        // must exist in this page's layout.
        int _specialHeight = 0;

        for (int _i = 1; _i < Common.mSpecialLayoutList.length; _i++) {
            LinearLayout _lay = (LinearLayout) findViewById(Common.mSpecialLayoutList[_i]);
            _specialHeight += _lay.getLayoutParams().height;
        }
        //计算格子的高度公式
        mRealCellheight = (int) (((1920 - mADHeight) / 1920f * screenWidth - _specialHeight) / mCount);

        float _fHeight = ((1920 - mADHeight) / 1920f * screenWidth - _specialHeight) / mCount;
        float _fraction = _fHeight - mRealCellheight;
        //在做微调 为了更仔细的优化
        float _rowsPerPx = 1f / _fraction;
        mAddOnePxNo = (int) _rowsPerPx;

        //自适应字体大小
        Settings.TEXT_HEIGHT2 = Common.px2dip(mContext, mRealCellheight);
        mNormalTxtSize = Common.getTextSize(mContext, "11", Common.dip2px(mContext, 25), Settings.TEXT_HEIGHT2 * 0.9f, false);
        mSpectTxtSize = Common.getTextSize(mContext, "9", Common.dip2px(mContext, 25), Settings.TEXT_HEIGHT2 * 0.9f, true);
    }


    protected void initAD() {
        // R.id.top0 must exist in the layout. The mADHeight set here feeds the next
        // calcCellheight, not one that has already run.
        LinearLayout _layAd = (LinearLayout) findViewById(R.id.top0);
        if (Settings.checkNeedShowAd()) {
            _layAd.setVisibility(View.VISIBLE);
            mADHeight = mDefeatADHeight;
            initGG();
            // The inherited runnable is scheduled Settings.mChangeTm seconds from now.
            handler.postDelayed(runnable, Settings.mChangeTm * 1000);
        } else {
            _layAd.setVisibility(View.GONE);
            mADHeight = 0;
        }
    }

    //根据连号情况返回背景颜色
    protected int getBackGroundColor(Lottery l, int numCount) {
        // Sorts the draw's first five numbers, so numCount is a position in sorted order (0 to 4),
        // not in draw order. Returns one color when all five are consecutive, another when the
        // number at numCount sits in a run of four or three, and 0 otherwise.
        int[] _numList = new int[5];
        _numList[0] = l.getN(0);
        _numList[1] = l.getN(1);
        _numList[2] = l.getN(2);
        int _color = 0;
        _numList[3] = l.getN(3);
        _numList[4] = l.getN(4);
        Arrays.sort(_numList);
        //五个号码全部相连
        if (_numList[0] == _numList[numCount] - numCount && _numList[4] == _numList[numCount] + 4 - numCount) {
            _color = Color.parseColor("#96b1ed");
            return _color;
        }

        //四连号
        for (int _i = 0; _i <= 1; _i++) {
            // Checks the windows at positions 0-3 and 1-4. A window is a run of four when its ends
            // differ by 3, and the color is returned only if numCount falls inside it. Example:
            // 2,5,6,7,8 with numCount 1 matches window 1-4, since 5 = 8 - 3.
            if (_numList[_i] == _numList[_i + 3] - 3) {
                if (numCount >= _i && numCount <= _i + 3) {

                    return Color.parseColor("#a9a940");
                }
            }
        }

        //三连号
        for (int _i = 0; _i <= 2; _i++) {
            // Same test for three-wide windows starting at 0, 1 or 2. Example: 1,4,5,6,9 with
            // numCount 3 matches window 1-3, since 4 = 6 - 2 and 3 lies within 1..3.
            int _num1 = _numList[_i];
            int _num2 = _numList[_i + 2] - 2;
            if (_num1 == _num2) {
                if (numCount >= _i && numCount <= _i + 2) {
                    return Color.parseColor("#a9a940");
                }
            }
        }

        return _color;
    }


    /**
     * Index stored as the default page by onResume when Settings.getDefeatTm returns 4.
     */
    protected abstract int getPageIndex();

    /**
     * Tallies how often each number 1 to 11 appears among the five numbers of the 30 latest draws.
     * With fewer than 30 draws the index goes negative, and the exception ends the count early and
     * is swallowed. A number outside 1 to 11 does the same.
     */
    public void getHot() {
        int totalLotteryCount = 0;


        int[] countList = new int[11];

        //保险起见做异常处理
        try {

            totalLotteryCount = mLotteries.size();

            for (int i = 0; i < 30; i++) {

                Lottery lottery = mLotteries.get(totalLotteryCount - 1 - i);


                for (int j = 0; j < 5; j++) {
                    countList[lottery.getN(j) - 1]++;


                }
            }


        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Analytics page start follows super.onResume; onPause ends the page in reverse order.
        MobclickAgent.onPageStart(getPageAnalyticsName());
        MobclickAgent.onResume(this);
        setRotation();
        int _mDefeatTm = Settings.getDefeatTm(mContext);
        // While Settings.getDefeatTm returns 4, every resume stores this page's index through
        // setDefeatPageIdx.
        if (_mDefeatTm == 4) {
            Settings.setDefeatPageIdx(mContext, getPageIndex());
        }

        //判断

        _newpagenum = Settings.getPageConfig(mContext, getLayoutName(), 1);
        _newmCount = Settings.getNoCt(mContext, getLayoutName());

        // Page config is read again so changes made while paused take effect. Unlike onCreate,
        // value 4 here also sets mNeedChangeThreeRed to 0.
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
        // Sets mADHeight for the calcCellheight of a later resume; onCreate set it for the first.
        // Each call with ads shown posts another delayed runnable.
        initAD();


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getPageAnalyticsName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering, so the receiver is unregistered only once.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        // onCreate always binds, so the binding is released even when it never connected.
        unbindService(mServiceConnection);
    }

    /**
     * Called by the receiver on each socket update, after mLotteryIds has been refilled.
     */
    protected abstract void executeUpdateMsg();

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // mSocketBinder is non-null only between onServiceConnected and a disconnect, so code
            // using it must allow for null.
            mSocketBinder = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSocketBinder = (SocketService.SocketBinder) service;

        }
    };

    private void showLastUpdated() {
        // Needs more than one stored draw; otherwise mPeriod and the end times keep their values.
        // The next period follows the latest draw and wraps to 1 after Settings.MAX_LOTTERY_COUNT.
        if (mLotteries.size() > 1) {
            Lottery l = mLotteries.get(mLotteries.size() - 1);

            //计算当前期号 如果期号为全场期号,那么以1+
            if (l.getShortPeriod() == Settings.MAX_LOTTERY_COUNT) {
                mPeriod = 1;
            } else {
                mPeriod = l.getShortPeriod() + 1;
            }

            // End times are in seconds on the same scale getTime counts from midnight, 600 s per
            // period. For period 3 the sale ends at FIRST_END_TIME + 1200. Unlike setLottery, no
            // Settings.DELAY is added here.
            mKJEndTm = (Settings.BEGIN_TIME_INT + (mPeriod - 1) * 60 * 10);
            mSaleEndTm = (Settings.FIRST_END_TIME + (mPeriod - 1) * 60 * 10);

        }
    }

    private void showNotLoginInfo() {
        if (Settings.ID == 0) {
            // An exception while setting the tip text, such as a layout without txtYilou, is
            // swallowed so the time views still get their dashes.
            try {

                mYiLouTextView.setText("您未登录,数据将不会自动更新,请按菜单键选择注册登录!升级vip去广告!");
                mYiLouTextView.setTextColor(Color.parseColor("#FF00FF"));

            } catch (Exception e) {

            }

            if (mTextTimeOnly != null) {
                mTextTimeOnly.setText("-----");
            }
            if (mTextTimeAll != null) {
                mTextTimeAll.setText("-----");
            }

        }
    }

    public void getTime() {
        // The rotating tip updates even when not logged in; everything after the ID check needs a
        // logged-in user.
        TextView _txtMZ = (TextView) findViewById(R.id.txtMZ);
        if (_txtMZ != null)
            _txtMZ.setText(getMZ());


        if (Settings.ID == 0) {
            return;
        }
        // checkDateTime sets mDiffTime on a background thread, so until it finishes the previous
        // offset is used.
        mTime.set(System.currentTimeMillis() - Settings.mDiffTime);
        // Seconds since midnight by the server's clock: the device clock less the offset that
        // checkDateTime found.
        int _currentTime = (mTime.hour * 60 * 60 + mTime.minute * 60 + mTime.second);
        int _kjLeftTm = mKJEndTm - _currentTime;
        int _saleLeftTm = mSaleEndTm - _currentTime;
        // Splits each remaining time into hours, minutes and seconds. Example: 3725 s gives 1 h, 2
        // min, 5 s. Negative times are never shown split, because the branches below test the
        // signs first.
        int _kjLeftH = _kjLeftTm / 3600;
        int _kjLeftM = (_kjLeftTm - _kjLeftH * 3600) / 60;
        int _kjLeftS = _kjLeftTm - _kjLeftH * 3600 - _kjLeftM * 60;
        int _saleLeftH = _saleLeftTm / 3600;
        int _saleLeftM = (_saleLeftTm - _saleLeftH * 3600) / 60;
        int _saleLeftS = _saleLeftTm - _saleLeftH * 3600 - _saleLeftM * 60;


        if (mTextTimeNo != null) {
            mTextTimeNo.setText("第" + mPeriod + "期");
        }

        if (mTextTimeType != null) {
            // A sale time of exactly 0 counts as closed here, while the views below still show a
            // sale countdown of 00:00 for it.
            if (_saleLeftTm > 0) {
                mTextTimeType.setText("销售剩余");
            } else {
                mTextTimeType.setText("等待开奖");
            }
        }
        mYiLouTextView.setText(getYilou());

        if (mTextTimeOnly != null) {
            // Three cases. Once the draw time has passed, it shows waiting. If the sale has closed
            // but the draw is still pending, it shows the draw's mm:ss with hours dropped. If the
            // sale is open, it shows whole hours when there is at least one, else mm:ss.
            if (_kjLeftTm < 0) {
                mTextTimeOnly.setText("等待开奖");
            } else {
                String _t;
                if (_saleLeftTm < 0) {
                    _t = mDecimalFormat.format(_kjLeftM) + ":" + mDecimalFormat.format(_kjLeftS);
                } else {
                    if (_saleLeftH > 0) {
                        _t = mDecimalFormat.format(_saleLeftH) + "小时";
                    } else {
                        _t = mDecimalFormat.format(_saleLeftM) + ":" + mDecimalFormat.format(_saleLeftS);
                    }

                }
                mTextTimeOnly.setText(_t);
                mTextTimeOnly.setTextColor(Color.parseColor("#ff4917"));
            }
        }


        if (mTextTimeAll != null) {
            String _t;
            // _changeNum is how many trailing characters get the highlight color: 5 for mm:ss, 4
            // for two-digit hours plus 小时. Example: 12期销售剩:03:07 colors 03:07.
            int _changeNum;
            if (_kjLeftTm < 0) {
                _t = mPeriod + "期等待开奖";
                mTextTimeAll.setText(_t);
            } else {

                if (_saleLeftTm < 0) {
                    _changeNum = 5;
                    _t = mPeriod + "期开奖剩:" + mDecimalFormat.format(_kjLeftM) + ":" + mDecimalFormat.format(_kjLeftS);
                } else {
                    if (_saleLeftH > 0) {
                        _changeNum = 4;
                        _t = mPeriod + "期销售剩:" + mDecimalFormat.format(_saleLeftH) + "小时";
                    } else {
                        _changeNum = 5;
                        _t = mPeriod + "期销售剩:" + mDecimalFormat.format(_saleLeftM) + ":" + mDecimalFormat.format(_saleLeftS);
                    }

                }
                mTextTimeAll.setText(_t);
                mTextTimeAll.setText(TextUtil.changeTextColor(_t, _t.length() - _changeNum, _t.length(), Color.parseColor("#ff4917")));
            }
        }


    }

    /**
     * Same period rule as showLastUpdated, but each period lasts 600 s plus Settings.DELAY,
     * computed in double and truncated. Example: with DELAY 30, period 4 ends its draw at
     * BEGIN_TIME_INT + 3 × 630 = BEGIN_TIME_INT + 1890.
     */
    public void setLottery(Lottery l) {
        //计算当前期号 如果期号为全场期号,那么以1+
        if (l.getShortPeriod() == Settings.MAX_LOTTERY_COUNT) {
            mPeriod = 1;
        } else {
            mPeriod = l.getShortPeriod() + 1;
        }
        //每期600秒再加上延迟时间
        mKJEndTm = (int) (Settings.BEGIN_TIME_INT + (mPeriod - 1) * (Settings.DELAY + 600.0));

        mSaleEndTm = (int) (Settings.FIRST_END_TIME + (mPeriod - 1) * (Settings.DELAY + 600.0));
    }


    //检查服务器时间
    private void checkDateTime() {
        // Runs off the UI thread and writes Settings.mDiffTime when done. The vector from
        // gettimeInfo holds the stored offset at index 0 and its yyMMdd date at index 1. The
        // server is queried only when that date differs from today.
        new Thread(new Runnable() {
            public void run() {
                Vector<String> _vt = Settings.gettimeInfo(getBaseContext());
                SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                Date _date = new Date();
                String _nowDate1 = _format.format(_date);
                if (_nowDate1.equals(_vt.get(1))) {
                    Settings.mDiffTime = Integer.parseInt(_vt.get(0));
                } else {

                    HttpConnection httpConnection = new HttpConnection();
                    String urlSpec = "/GetNow";
                    String s = httpConnection.getUrl("http://api.kl12-data.example/LotteryService.asmx" + urlSpec, "UTF-8");

                    //获取不到服务器时间时以本地时间为准
                    Date nRet = Common.getXmlDateResult(s, new Date());

                    // If the reply gives no usable date, nRet is the local time now and the offset
                    // comes out near 0.
                    long _nowTime = new Date().getTime();
                    long _serTime = nRet.getTime();
                    Settings.mDiffTime = _nowTime - _serTime;

                    // Stores the offset as int ms, which holds differences up to about 24.8 days,
                    // with today's date so later launches that day skip the request.
                    Settings.settimeInfo(mContext, (int) Settings.mDiffTime, _nowDate1);

                }

            }
        }).start();

    }

    /**
     * Splits Settings.mDisclaimer on # and picks one part, advancing every 5 seconds and cycling.
     * Example: at 1000 s with three parts, (1000 / 5) % 3 = 2 picks the third.
     */
    public String getMZ() {
        int _time = (int) (System.currentTimeMillis() / 1000);
        String[] _DisclaimerList = Settings.mDisclaimer.split("#");
        int _tipsNum = _DisclaimerList.length;
        int _num = (_time / 5) % (_tipsNum);
        Vector<String> _vtTips = new Vector<String>();
        for (int _i = 0; _i < _DisclaimerList.length; _i++) {
            _vtTips.add(_DisclaimerList[_i]);

        }

        return _vtTips.get(_num);
    }

    /**
     * Builds a fixed cycle: three miss lines, every disclaimer part, three more miss lines, then
     * the parts again. That is 2 × N + 6 entries, which matches _tipsNum, so the index always
     * stays in range. Each tip shows for 5 seconds, and each miss line shows parts 0 and 2 of two
     * mGridList strings.
     */
    public String getYilou() {
        int _time = (int) (System.currentTimeMillis() / 1000);
        String[] _DisclaimerList = Settings.mDisclaimer.split("#");
        int _tipsNum = _DisclaimerList.length * 2 + 6;
        int _num = (_time / 5) % (_tipsNum);
        Vector<String> _vtTips = new Vector<String>();
        _vtTips.add("前一遗漏:" + mGridList[0].split("-")[0] + " (当前遗漏" + mGridList[0].split("-")[2] + ")     前二直选遗漏:" + mGridList[1].split("-")[0] + " (当前遗漏" + mGridList[1].split("-")[2] + ")    ");
        _vtTips.add("前三直选遗漏:" + mGridList[3].split("-")[0] + " (当前遗漏" + mGridList[3].split("-")[2] + ")    前三组选遗漏:" + mGridList[4].split("-")[0] + " (当前遗漏" + mGridList[4].split("-")[2] + ")    ");
        _vtTips.add("任二遗漏:" + mGridList[5].split("-")[0] + " (当前遗漏" + mGridList[5].split("-")[2] + ")    前二组选遗漏:" + mGridList[2].split("-")[0] + " (当前遗漏" + mGridList[2].split("-")[2] + ")    ");

        for (int _i = 0; _i < _DisclaimerList.length; _i++) {
            _vtTips.add(_DisclaimerList[_i]);
        }

        _vtTips.add("任三遗漏:" + mGridList[6].split("-")[0] + " (当前遗漏" + mGridList[6].split("-")[2] + ")    任四遗漏:" + mGridList[7].split("-")[0] + " (当前遗漏" + mGridList[7].split("-")[2] + ")    ");
        _vtTips.add("任五遗漏:" + mGridList[8].split("-")[0] + " (当前遗漏" + mGridList[8].split("-")[2] + ")    任六遗漏:" + mGridList[9].split("-")[0] + " (当前遗漏" + mGridList[9].split("-")[2] + ")    ");
        _vtTips.add("任七遗漏:" + mGridList[10].split("-")[0] + " (当前遗漏" + mGridList[10].split("-")[2] + ")     任八遗漏:" + mGridList[11].split("-")[0] + " (当前遗漏" + mGridList[11].split("-")[2] + ")     ");

        for (int _i = 0; _i < _DisclaimerList.length; _i++) {
            _vtTips.add(_DisclaimerList[_i]);
        }


        return _vtTips.get(_num);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // With ban "2", TabActivity is started and the key still
            // reaches the default handler. With ban "1", two presses within 2000 ms end the
            // process, and the key is always consumed. Any other value falls through to the
            // default handler.
            case KeyEvent.KEYCODE_BACK:
                // The ban switch is read through AndroidTools from the config preferences on every
                // back press, so a change applies at once.
                String ban = AndroidTools.getSharedPreferences(mContext, "config", "ban");
                //判断开关
                if (ban.equals("2")) {
                    Intent intent = new Intent(mContext, TabActivity.class);
                    startActivity(intent);

                } else if (ban.equals("1")) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                            exitTime = System.currentTimeMillis();
                        } else {
                            finish();
                            // System.exit after finish ends the whole process, not just this
                            // activity.
                            System.exit(0);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Name passed to MobclickAgent page start and end in onResume and onPause.
     */
    protected abstract String getPageAnalyticsName();


}
