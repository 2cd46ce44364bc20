/*
 * Starts downloads on background threads and reports results to mHandler as messages. Each start
 * method stores its file name, URL or site id in fields and starts a new Thread on one of the
 * Runnable fields. That Runnable reads the fields only when it runs, so a later call must wait
 * until the thread has read them. Daily lottery files are fetched from per-site, per-date URLs and
 * decoded as little-endian 32-bit records. The records are then stored through LotteryLab or
 * DatabaseHelper.
 */
package com.gardaza.k12;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.gardaza.tabhost.LoadAllDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpThread {
	/**
	 * what-code for a finished download; obj is null except for images, where it holds the decoded
	 * Bitmap.
	 */
	public static final int MSG_SUCCESS = 1;

    private Thread mThread = null;
    private String mFilename;
    private String mUrlSpec;
    private int mFileType;
	private Handler mHandler;
	private Context mContext;
	private int mSiteId;
	
    public HttpThread(Handler handle, Context context){
        mHandler = handle;
        mContext = context;
    }
    
	/**
	 * Streams to mFilename as a full path, with progress messages. An IOException sends
	 * MSG_MISS_LOAD_ERROR and ends the thread.
	 */
	Runnable mRunnable_v2 = new Runnable(){
		@Override
		public void run(){
            HttpConnection httpConnection = new HttpConnection();
        	try {
                httpConnection.getUrlBytesEx(mUrlSpec,mHandler,mFilename);
			} catch (IOException e) {
				Log.e("LotteryList", "HttpThread Error", e);
                mHandler.obtainMessage(LoadAllDialog.MSG_MISS_LOAD_ERROR, null).sendToTarget();
                return;
			}
            mHandler.obtainMessage(MSG_SUCCESS, null).sendToTarget();
		}		
	};
	
	/**
	 * Leaves mFileType as it is, because mRunnable_v2 never reads it.
	 */
	public void getUrlBytes_v2(String fileName, String urlSpec){
        mFilename = fileName;
        mUrlSpec = urlSpec;
        mThread = new Thread(mRunnable_v2);

        mThread.start();		
	}
	
    /**
     * Loads ten consecutive days for mSiteId, one request after another.
     */
    Runnable mRunnableGetLottery = new Runnable(){
    	@Override
		public void run(){
    		int i, id;
    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", java.util.Locale.CHINA);   //创建时间类
    		for(i = 0; i < 10; i++){
    			// The offset is 9 - i days of 86400000 ms, so i = 0 is nine days ago and i = 9 is
    			// today. The yyMMdd text parsed as an int is the date key.
    			String date = dateFormat.format(new Date((new Date()).getTime() - (long)(9 - i) * 24 * 60 * 60 * 1000));
  			   	id = Integer.parseInt(date);
  			   	getLotteryThread(id);
    		}
    		
    		// Sent after all ten days, even when some days already sent MSG_LOTTERY_LOAD_ERROR.
    		mHandler.obtainMessage(LoadAllDialog.MSG_LOTTERY_LOADED, null).sendToTarget();
    	}
    };

    /**
     * Buffers the body with progress messages, then writes it in one call. A thrown request, a
     * null body or a failed write each send MSG_MISS_LOAD_ERROR. MSG_SUCCESS follows only a
     * completed write.
     */
    Runnable mRunnable = new Runnable(){
        
        public void run(){
            HttpConnection httpConnection = new HttpConnection();
            byte[] result;
            try {
                result = httpConnection.getUrlBytes(mUrlSpec,mHandler);
            } catch (IOException e) {
            	Log.e("LotteryList", "HttpThread Error", e);
                mHandler.obtainMessage(LoadAllDialog.MSG_MISS_LOAD_ERROR, null).sendToTarget();
                return;
            }

            if( result == null ) {
                mHandler.obtainMessage(LoadAllDialog.MSG_MISS_LOAD_ERROR, null).sendToTarget();
            } else {
                FileOutputStream fs = null;

                try  {
                	// Type 1 writes to app-private storage, and any other value writes under the
                	// external storage root. A write error is reported as message 7.
                	if(mFileType == 1) {
                		fs = mContext.openFileOutput(mFilename,Context.MODE_PRIVATE);
                	} else {
                		File sdcardDir =Environment.getExternalStorageDirectory();
                        File f =  new File(sdcardDir, mFilename);
                        fs = new FileOutputStream(f);
                	}
                	fs.write(result);
                } catch (Exception e){
                	mHandler.obtainMessage(LoadAllDialog.MSG_MISS_LOAD_ERROR, null).sendToTarget();
                	return;
                } finally {
                    // 操作结束后关闭文件流
                    if(fs != null){
                        // Close errors are swallowed, so they never change the reported result.
                        try {
                            fs.close();
                        } catch (Exception e) {
                        }
                    }
                }
                mHandler.obtainMessage(MSG_SUCCESS, null).sendToTarget();
            }

        }
    };

	/**
	 * Type 0 is not 1, so this form always saves under the external storage root.
	 */
	public void getUrlBytes(String fileName, String urlSpec){

        Log.d("FlowChart", "[A2] HttpThread Get miss.dat");
        mFilename = fileName;
        mFileType = 0;
        mUrlSpec = urlSpec;
        mThread = new Thread(mRunnable);

        mThread.start();
    }
	
	public void getUrlBytes(String fileName, int iFileType, String urlSpec){
		
        Log.d("FlowChart", "[A2] HttpThread Get miss.dat");
        mFilename = fileName;
        mFileType = iFileType;
        mUrlSpec = urlSpec;
        mThread = new Thread(mRunnable);

        mThread.start();
	}
	
	/**
	 * mSiteId is read by getLotteryThread on the new thread.
	 */
	public void getLottery(int siteID){
		mSiteId = siteID;
		mThread = new Thread(mRunnableGetLottery);
		mThread.start();
	}
	
	/**
	 * Fetches one day and stores each valid record. On IOException or a null body it sends
	 * MSG_LOTTERY_LOAD_ERROR and returns, and the caller's loop moves on to the next day.
	 */
	private void getLotteryThread(int date){
        int iLen;
        HttpConnection httpConnection = new HttpConnection();
        String urlSpec;

        byte[] result;
        
        try {
        	urlSpec = getLotteryDataUrl(mSiteId, date);
            result = httpConnection.getUrlBytes(urlSpec,null);
        } catch (IOException e) {
        	Log.e("LotteryList", "HttpThread Error", e);
            mHandler.obtainMessage(LoadAllDialog.MSG_LOTTERY_LOAD_ERROR, null).sendToTarget();
            return;
        }
        
        if( result == null ) {
        	mHandler.obtainMessage(LoadAllDialog.MSG_LOTTERY_LOAD_ERROR, null).sendToTarget();
        } else {
           	// Only whole 4-byte records count: a 10-byte body gives iLen 2, and its last 2 bytes
           	// are ignored.
           	iLen = result.length/4;	//ID
        	//ID转换
        	int i, j, dat[], id;
        	dat = new int[iLen];
        	for(i = 0; i < iLen*4; i += 4){
        		// Little-endian: bytes 0x07, 0x01, 0x00, 0x00 give 0x107 = 263. The masks stop
        		// sign extension of the shifted bytes from reaching higher bits.
        		dat[i/4] = (result[i] & 0xff) | ((result[i+1] << 8) & 0xff00) | ((result[i+2] << 16) & 0xff0000) | ((result[i+3] << 24) & 0xff000000);
        	}
        	for(i = 0; i < iLen; i++){
        		// For non-negative records the last two decimal digits, 0 to 99, fill the low part
        		// of the id. date*1000 stays within int for six-digit dates.
        		id = date*1000 + dat[i] % 100;
        		// The rest, in hex, holds five digits, each from 1 to 12, and only the first five
        		// hex digits are read; a shorter value is padded with leading zeros. For example,
        		// 0x12345 * 100 + 7 = 7456507 gives id date*1000 + 7 and numbers 1, 2, 3, 4, 5.
        		String hd = String.format("%05x", dat[i] / 100);
        		
        		int[] n = new int[5];
        		n[0] = Integer.parseInt(hd.substring(0,1), 16);
        		n[1] = Integer.parseInt(hd.substring(1,2), 16);
        		n[2] = Integer.parseInt(hd.substring(2,3), 16);
        		n[3] = Integer.parseInt(hd.substring(3,4), 16);
        		n[4] = Integer.parseInt(hd.substring(4,5), 16);
        		// Any digit outside 1 to 12 skips the record. A negative record formats as eight
        		// hex digits starting with f, and values below 0x10000 pad to a leading 0, so both
        		// always fail.
        		for(j = 0; j < 5; j++){
        			if(n[j] < 1 || n[j] > 12){
        				break;
        			}
        		}
        		if(j<5)
        			continue;
        		
        		// Each record that passes is added on its own through addBatchLottery3.
        		LotteryLab lotL = LotteryLab.get(mContext.getApplicationContext());
        		lotL.addBatchLottery3(id, n[0], n[1], n[2], n[3], n[4]);
        	}       	
        	
        }
    }
	
    /**
     * Appends write_str to the end of fileName, creating the file if missing. writeBytes keeps
     * only the low eight bits of each char, so text beyond Latin-1 is altered.
     */
    public static void writeSDFile(String fileName, String write_str) throws IOException{
        File file = new File(fileName);
        if(!file.exists()){
            file.createNewFile();
        }
 
        RandomAccessFile raf = new RandomAccessFile(fileName,"rw");
        long fileLength = raf.length();
        raf.seek(fileLength);
        raf.writeBytes(write_str);
        raf.close();
    }

	/**
	 * Saves the image to app-private storage under fileName, then posts it as a Bitmap.
	 */
	public void getImage(String fileName, String urlSpec){
        mFilename = fileName;
        mUrlSpec = urlSpec;
        mThread = new Thread(mRunnableGetImage);
        mThread.start();
	}
	
	 /**
	  * A thrown or null request sends no message at all, and a failed save is ignored before
	  * decoding.
	  */
	 Runnable mRunnableGetImage = new Runnable(){
	        
	        public void run(){
								
	            HttpConnection httpConnection = new HttpConnection();
	            byte[] result;
	            try {
	                result = httpConnection.getUrlBytes(mUrlSpec,null);
	            } catch (IOException e) {

	                return;
	            }
	            if(result == null)
	            	return;

	            FileOutputStream fs = null;

	            try  {
	            	//下载完成，保存到文件
            		fs = mContext.openFileOutput(mFilename,Context.MODE_PRIVATE);
                	
	            	fs.write(result);
	            } catch (Exception e){
	            } finally {
	                // 操作结束后关闭文件流
	                if(fs != null){
	                    try {
	                        fs.close();
	                    } catch (Exception e) {
	                    }
	                }
	            }

                // BitmapFactory returns null for bytes it cannot decode, so MSG_SUCCESS may carry
                // a null obj.
                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
	            mHandler.obtainMessage(MSG_SUCCESS, bitmap).sendToTarget();
	        }
	    };    
	    
	 	//20次，批量下载
	 	public void getLottery2(int siteID, int minDate){
	 		// Runs on the calling thread and sends no messages. It fetches up to twenty days,
	 		// oldest first, skipping dates before minDate; yyMMdd ints compare in calendar order
	 		// within one century.
	 		int i;
	 		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", java.util.Locale.CHINA);   //创建时间类
	 		for(i = 0; i < 20; i++){
	 			String date = dateFormat.format(new Date((new Date()).getTime() - (long)(19 - i) * 24 * 60 * 60 * 1000));
				if(Integer.parseInt(date) >= minDate){
					Log.e("LotteryList", "load " + Integer.toString(minDate));
		 			getLotteryThread2(siteID,Integer.parseInt(date));
				}
	 		}
	 	}
	 	
		/**
		 * Appends "?s=am", the digit sum and the current yyMMddHHmmss stamp to the per-site,
		 * per-date file URL.
		 */
		private String getLotteryDataUrl(int siteID, int date){
	       	int i;
	       	String url = "http://b.lottery.example/" + siteID + "/" + date + ".dat";
	       	SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", java.util.Locale.CHINA);   //创建时间类: yyMMddHHmmss
    		String currentDate = dateFormat.format(new java.util.Date());
    			
    		// 校验值：当前时间各位数字之和
    		int sum = 0;
    		// Twelve digits from 0 to 9 give a sum from 0 to 108. The stamp follows the sum with
    		// no separator, so the sum's width varies.
    		int date_len = "yyMMddHHmmss".length();
    		for(i = 0; i < date_len; i++){
    			sum += Integer.parseInt(currentDate.substring(i,i+1));
    		}
    		url += "?s=am" + sum + currentDate;	       	
       		
       		Log.e("LotteryList", "urlSpec = " + url);
       		return url;
		}
	    /**
	     * Unlike getLotteryThread, this skips the 1-to-12 digit check and hands every decoded
	     * record to one batch insert for the date.
	     */
	    private void getLotteryThread2(int siteID, int date){
	        int iLen;
	        HttpConnection httpConnection = new HttpConnection();
	        String urlSpec;

	        byte[] result;
	        
	        try {
	        	urlSpec = getLotteryDataUrl(siteID, date);
	            result = httpConnection.getUrlBytes(urlSpec,null);
	            if(result == null)
	            	return;
	        } catch (IOException e) {
	        	Log.e("LotteryList", "HttpThread Error", e);
	            return;
	        }
	        
	       	iLen = result.length/4;	//ID
        	//ID转换
        	int i, dat[];
        	dat = new int[iLen];
        	for(i = 0; i < iLen*4; i += 4){
        		dat[i/4] = (result[i] & 0xff) | ((result[i+1] << 8) & 0xff00) | ((result[i+2] << 16) & 0xff0000) | ((result[i+3] << 24) & 0xff000000);
        	}
        	DatabaseHelper dbHelper = new DatabaseHelper(mContext);
        	
	       	dbHelper.batchInsertLottery2(date, dat);
	       	dbHelper.close();
	    }
}
