/*
 * Keeps a lottery data connection alive in the background. A bound client calls SocketBinder.srart
 * once, which starts a connection attempt and a one-second Timer. Each tick posts MSG_Timer to
 * mHandler. The handler broadcasts the state and, when the network is up and mThreadTime is more
 * than 90 seconds old, calls connect() again. Socket messages update sIsServerConnected and
 * refresh mThreadTime, so it acts as a watchdog: no reconnect happens while the server keeps
 * reporting. Received records go to LotteryLab, and updates and heartbeats go out as
 * ACTION_SOCKET_STATE broadcasts.
 */
package com.gardaza.k12;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.gardaza.lotterysocket.LotterySocket;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Common;
import com.gardaza.others.Settings;

import java.util.Timer;
import java.util.TimerTask;

public class SocketService extends Service {
    /**
     * Receivers read EXTRA_SOCKET_STATE, which holds MSG_Timer, MSG_SOCKET_UPDATE or
     * MSG_SOCKET_NOOP.
     */
    public static final String ACTION_SOCKET_STATE = "com.gardaza.lottery.action.socket_state";
    public static final String EXTRA_SOCKET_STATE = "com.gardaza.lottery.extra.socket_state";
    public static final int MSG_Timer               =  0;
    public static final int MSG_SOCKET_CONNECTED    =  1;
    public static final int MSG_SOCKET_CONNECT_FAILED    =  2;
    public static final int MSG_SOCKET_CLOSED       =  3;
    public static final int MSG_SOCKET_ADD          =  4;
    public static final int MSG_SOCKET_UPDATE       =  5;
    public static final int MSG_SOCKET_NOOP         =  6;
    public static final int MSG_LIST_TAG            =  10;
    public static final int MSG_LIST_CONTENT        =  11;
    public static final int MSG_LIST_LOADED         =  12;
    public static final int MSG_PLAN_UPDATE         =  14;
    public static final int MSG_LOGIN_OK            =  15;
    public static final int MSG_LOGIN_FAILED        =  16;
    public static final int MSG_PLAN_SENT           =  17;
    public static final int MSG_PLAN_SEND_FAILED    =  18;
    public static final int MSG_PLAN_CHECKED   =  19;
    public static boolean sIsServerConnected = false;
    public  static int sCheckNewPlanTick = Settings.NEW_PLAN_CHECK_TICK_COUNT;
    private SocketBinder mSocketBinder = new SocketBinder();
    private Timer mTimer = null;
    private boolean mStarted = false;
    private boolean mRestart = false;
    /**
     * Time in ms of the last sign of life or connect attempt. A value of 0 lets the next tick that
     * finds the network up reconnect at once, because now minus 0 exceeds 90 seconds.
     */
    private long mThreadTime;

    @Override
    public void  onCreate () {
        super.onCreate();
    }

   private void connect() {
        if (!Common.isNetworkConnected(getApplication())) {
            // With no network nothing starts. Clearing the time lets a tick reconnect as soon as
            // the network is back.
            mThreadTime = 0;
        } else {
            mThreadTime = System.currentTimeMillis();
            // The HTTP fetch and the socket connect run off the main thread, and their results
            // reach the service only as messages to mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("LotteryList", "Socket thread start: " + Thread.currentThread().getId());
                    HttpThread httpThread = new HttpThread(null, getApplicationContext());
                    // Fetches data for the current lottery type before the socket opens, passing
                    // the last period divided by 1000. MSG_SOCKET_UPDATE then tells listeners to
                    // refresh.
                    httpThread.getLottery2( Settings.get().getLotteryType(), LotteryLab.getLastPeriod() / 1000 );
                    mHandler.obtainMessage( MSG_SOCKET_UPDATE, null).sendToTarget();
                    String _passWd = AndroidTools.getSharedPreferences(
                            getApplicationContext(), "login", "password");
                    int nRet = LotterySocket.get().connect(mHandler, Settings.ID, _passWd, 3
                            , Settings.get().getLotteryType(), "http://api.lottery.example/LotteryService.asmx");
                    Log.d("LotteryList", "Socket thread end: " + Thread.currentThread().getId());
                    try {
                        // After connect returns, the thread waits 5 seconds. A result of 0 then
                        // clears mThreadTime, so the next tick with network starts a new attempt
                        // instead of waiting out the 90 seconds.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (nRet == 0) {
                        mThreadTime = 0;
                    }
                }
            }).start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once MSG_SOCKET_ADD has triggered a reset, every later message is dropped, timer
            // ticks included, so no more reconnects or broadcasts happen.
            if(mRestart){
                return;
            }

            Intent intent = new Intent();
            switch(msg.what) {
                case MSG_Timer:
                    intent.putExtra( EXTRA_SOCKET_STATE, MSG_Timer );
                    intent.setAction( ACTION_SOCKET_STATE );
                    sendBroadcast(intent);

                    if (Common.isNetworkConnected(getApplication()) &&
                            (System.currentTimeMillis() - mThreadTime > 90000L)) {
                        sIsServerConnected = false;
                        // Set before connect() so the following ticks don't start a second
                        // attempt. connect() sets it again, or sets it to 0 if the network dropped
                        // in between.
                        mThreadTime = System.currentTimeMillis();
                        connect();
                    }
                    break;
                case MSG_SOCKET_CONNECTED:
                    sIsServerConnected = true;
                    mThreadTime = System.currentTimeMillis();
                    break;
                case MSG_SOCKET_CONNECT_FAILED:
                    sIsServerConnected = false;
                    mThreadTime = System.currentTimeMillis();
                    break;
                case MSG_SOCKET_CLOSED:
                    sIsServerConnected = false;
                    break;
                case MSG_SOCKET_ADD:
                    String content = (String)msg.obj;
                    int ret = LotteryLab.get(getApplicationContext()).addSocketLottery(content);
                    // A result of -2 from addSocketLottery stops message handling and resets the
                    // application.
                    if (ret == -2) {
                        mRestart = true;
                        Log.d("LotteryList", "application reset");
                        Common.reset( getBaseContext() );
                    }
                    break;
                case MSG_SOCKET_UPDATE:
                    mThreadTime = System.currentTimeMillis();

                    Log.d("LotteryList", "SocketService MSG_SOCKET_UPDATE");
                    intent.putExtra( EXTRA_SOCKET_STATE, MSG_SOCKET_UPDATE );
                    intent.setAction(ACTION_SOCKET_STATE);
                    sendBroadcast(intent);
                    break;

                case MSG_SOCKET_NOOP:
                    sIsServerConnected = true;
                    mThreadTime = System.currentTimeMillis();
                    intent.putExtra( EXTRA_SOCKET_STATE, MSG_SOCKET_NOOP );
                    intent.setAction( ACTION_SOCKET_STATE );
                    sendBroadcast(intent);
                    break;
                case 7:
                    //账号密码验证错误
                    Log.d( "LotteryList", "MSG_SOCKEY_KEY_ERROR" );
                     // Clears the account and the saved password, so a later connect() reads an
                     // empty password, then resets through Common.resetEx.
                     Settings.ID  = 0;
                     Settings.VIP = 0;
                    AndroidTools.setSharedPreferences(getApplicationContext(), "login", "password", "");
                    Common.resetEx( getApplicationContext() );
                    break;

            }

            super.handleMessage(msg);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mSocketBinder;
    }
    public class SocketBinder extends Binder {
        public void srart(Context context) {

            Log.d("FlowChart", "[B1] srart(0)");

            // Lottery ids are reloaded on every call, even when the service has already started.
            LotteryLab.get(getApplicationContext()).loadLotteryIds();

            // Only the first call starts connect() and the timer; later calls just log.
            if (mStarted) {
                Log.d("LotteryList", "SocketService Started!");
            } else {
                mStarted = true;

                connect();
                // Overwrites the 0 that connect() stores when offline, so after a start with no
                // network the first reconnect waits 90 seconds.
                mThreadTime = System.currentTimeMillis();

                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(MSG_Timer, null).sendToTarget();
                        // Runs on the Timer thread. The counter starts at the threshold, so the
                        // first tick passes it. It then restarts at -600 and passes again after
                        // NEW_PLAN_CHECK_TICK_COUNT + 601 ticks, one per second.
                        sCheckNewPlanTick++;
                        if (sCheckNewPlanTick > Settings.NEW_PLAN_CHECK_TICK_COUNT) {
                            Log.d("LotteryList", "checkNewPlan()");
                            sCheckNewPlanTick = -600;
                        }
                    }
                }, 0, 1000);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LotteryList", "SocketService onDestroy");

        try {
            // mTimer is null if srart never ran; the exception that causes is caught and ignored.
            mTimer.cancel();
        } catch (Exception e) {

        }
        mTimer = null;
    }
}
