/*
 * Static helpers connect the network code with local storage. JSON text is fetched through
 * HttpJarConnection, and HttpJarThread downloads files in the background into the app's private
 * files directory. Cached images are read back from that same directory by the last segment of
 * their URL. The integer constants are the message codes the download code sends to a Handler.
 */
package com.example.testimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonJar {
    public static final int MSG_MISS_LOADED = 1;
    public static final int MSG_PROGRESS = 2;
    public static final int MSG_PROGRESS_BEGIN = 3;
    public static final int MSG_PROGRESS_END = 4;
    public static final int MSG_MISS_LENGTH = 5;
    public static final int MSG_MISS_LOADING = 6;
    public static final int MSG_MISS_LOAD_ERROR = 7;

    public static final int MSG_MISS_INFO_LOAD_ERROR = 8;
    public static final int MSG_MISS_INFO_LOADED = 9;
    public static final int MSG_MISS_INFO_FORMAT_ERROR = 10;

    public static final int MSG_LOTTERY_LOAD_ERROR = 11;
    public static final int MSG_LOTTERY_LOADED = 12;

    /**
     * The request runs on the calling thread. The body is decoded as GB2312, and the result is an
     * empty string on a non-200 status or an I/O error.
     */
    public static  String getJsonStr(String aJsonUrl){
        HttpJarConnection  httpConnection =new HttpJarConnection();
        return httpConnection.getUrl(aJsonUrl);
    }

    /**
     * Reads only the local copy, never the network. The file name is the URL's last path segment.
     * Null comes back when the file is missing or unreadable, or when it does not decode.
     */
    public static Bitmap getBitmapByUrl(Context ct, String aUrlName){

        String aFileName = getLocalPath(ct) + getNameByUrl(aUrlName);
        File f = new File(aFileName);
        Bitmap bitmap = null;

        try{
            FileInputStream fis = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {

        }
        return bitmap;
    }

    public static String getLocalPath(Context ct){
        return ct.getFilesDir() + "/";
    }

    /**
     * Returns at once, and progress and the outcome arrive later on mHandler. For getBitmapByUrl
     * to find the file later, aName must equal getNameByUrl(aUrlName).
     */
    public static void downLoadFile(Context ct, Handler mHandler, String aName, String aUrlName){
        HttpJarThread httpThread = new HttpJarThread(mHandler, ct);
        String aFileName = getLocalPath(ct) + aName;
        httpThread.getUrlBytes_v2(aFileName, aUrlName);
    }

    public static String getNameByUrl(String aUrlName){
        String[] spStr =aUrlName.split("/");
        return spStr[spStr.length - 1];
    }

    public static int getNowDate(){
        SimpleDateFormat format=new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        // parseInt drops any leading zero, so a two-digit year from 00 to 09 loses a digit.
        return Integer.parseInt(format.format(date));
    }
}
