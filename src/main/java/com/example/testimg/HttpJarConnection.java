/*
 * Performs HTTP GET and POST over HttpURLConnection and returns the body as bytes, as decoded
 * text, or written to a file. Each byte-level method follows one pattern: open the connection,
 * reject any status other than 200, report the content length once and then each chunk size to an
 * optional Handler, and disconnect in finally. The getUrl overloads wrap these methods. They
 * decode with a charset and turn a null body or an IOException into an empty string.
 */
package com.example.testimg;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpJarConnection {
    /**
     * Returns null for a non-200 status, and I/O failures propagate to the caller. With a Handler,
     * the receiver gets MSG_MISS_LENGTH once, carrying getContentLength (-1 when the server sends
     * no length), and then one MSG_MISS_LOADING per chunk.
     */
    public byte[] getUrlBytes(String urlSpec, Handler mHandler) throws IOException{
        URL url = new URL(urlSpec);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        try{
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                return null;
            }
            if(mHandler!=null) {
                mHandler.obtainMessage(CommonJar.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();
            }

            int bytesRead = 0;
            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream, which ends the loop. Each chunk holds at most 1024
            // bytes, so a 3000-byte body may arrive as chunks of 1024, 1024 and 952.
            while ((bytesRead = in.read(buffer)) > 0){
                out.write(buffer,0,bytesRead);
                if(mHandler!=null) {
                    mHandler.obtainMessage(CommonJar.MSG_MISS_LOADING, bytesRead).sendToTarget();
                }//返回接收字节数
            }
            out.close();

            return out.toByteArray();
        }finally {
            connection.disconnect();
        }
    }

    public String getUrl(String urlSpec){
        String strJson = "";
        byte[] bytes = null;
        try {
            bytes = getUrlBytes(urlSpec, null);
            if (bytes == null) {
                return strJson;
            }
            strJson = new String(bytes, "GB2312");
        }catch (IOException e){
            e.printStackTrace();
        }
        return strJson;
    }

    /**
     * Same flow as getUrlBytes, but the body is streamed into aFileName instead of memory,
     * overwriting any existing file. A result of true means the whole body was written after a 200
     * status.
     */
    public boolean getUrlBytesEx(String urlSpec, Handler mHandler, String aFileName) throws IOException{
        URL url = new URL(urlSpec);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        FileOutputStream fos = null;

        try{
            File file = new File(aFileName);
            fos = new FileOutputStream(file);
            InputStream in = connection.getInputStream();
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                return false;
            }

            if(mHandler!=null) {
                mHandler.obtainMessage(CommonJar.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();
            }

            int bytesRead = 0;
            byte[] buffer = new byte[1024];

            while ((bytesRead = in.read(buffer)) > 0){
                fos.write(buffer, 0, bytesRead);
                if(mHandler!=null) {
                    mHandler.obtainMessage(CommonJar.MSG_MISS_LOADING, bytesRead).sendToTarget();
                }
            }
            fos.close();

            return true;
        }finally {
            connection.disconnect();
            if (fos != null) {
                fos.close();
            }
        }
    }

    public byte[] getUrlBytes(String urlSpec,String aParam, Handler mHandler) throws IOException{
        URL url = new URL(urlSpec);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // setDoOutput(true) is what allows getOutputStream to be used. The body has to be written
        // before getInputStream, which reads the reply.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The no-argument getBytes uses the platform default charset.
        byte[] bypes = aParam.toString().getBytes();

        try{
            connection.getOutputStream().write(bypes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                return null;
            }
            if(mHandler!=null) {
                mHandler.obtainMessage(CommonJar.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();
            }

            int bytesRead = 0;
            byte[] buffer = new byte[1024];

            while ((bytesRead = in.read(buffer)) > 0){
                out.write(buffer,0,bytesRead);
                if(mHandler!=null) {
                    mHandler.obtainMessage(CommonJar.MSG_MISS_LOADING, bytesRead).sendToTarget();
                }
            }
            out.close();

            return out.toByteArray();
        }finally {
            connection.disconnect();
        }
    }

    public String getUrl(String urlSpec,String charset){
        String strJson = "";
        byte[] bytes = null;
        try {
            bytes = getUrlBytes(urlSpec, null);
            if (bytes == null) {
                return strJson;
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also yields the empty string.
            strJson = new String(bytes, charset);
        }catch (IOException e){
            e.printStackTrace();
        }
        return strJson;
    }

    /**
     * POST variant in which aParam is sent as the raw request body.
     */
    public String getUrl(String urlSpec,String aParam,String charset){
        String strJson="";
        byte[] bytes=null;
        try {
            bytes= getUrlBytes(urlSpec,aParam,null);
            if (bytes==null){
                return strJson;
            }
            strJson = new String(bytes, charset);
        }catch (IOException e){
            e.printStackTrace();
        }
        return strJson;
    }
}
