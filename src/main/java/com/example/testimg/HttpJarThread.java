/*
 * Runs a file download on a new background thread. Progress and the outcome are reported through a
 * Handler using the message codes in CommonJar.
 */
package com.example.testimg;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

public class HttpJarThread {
    private Handler mHandler;
    private Thread mThread = null;

    private String mUrlSpec;
    private String mFilename;

    /**
     * handler must not be null, because the runnable sends to it without a check. context is not
     * stored.
     */
    public HttpJarThread(Handler handler, Context context) {
        mHandler = handler;
    }

    /**
     * Sends MSG_MISS_LOAD_ERROR on IOException or when getUrlBytesEx returned false (a non-200
     * status); otherwise MSG_MISS_LOADED.
     */
    Runnable mRunnable_v2 = new Runnable() {
        @Override
        public void run() {
            HttpJarConnection  httpConnection =  new HttpJarConnection();
            try{
                if (!httpConnection.getUrlBytesEx(mUrlSpec, mHandler, mFilename)) {
                    mHandler.obtainMessage(CommonJar.MSG_MISS_LOAD_ERROR, null).sendToTarget();
                    return;
                }
            }catch (IOException ioe){
                mHandler.obtainMessage(CommonJar.MSG_MISS_LOAD_ERROR, null).sendToTarget();
                return;
            }
            mHandler.obtainMessage(CommonJar.MSG_MISS_LOADED, null).sendToTarget();
        }
    };

    public void getUrlBytes_v2(String filename, String _urlSpec){
        // The runnable reads these fields when it runs, so they are assigned before the thread
        // starts.
        mFilename = filename;
        mUrlSpec = _urlSpec;

        mThread = new Thread(mRunnable_v2);
        mThread.start();
    }
}
