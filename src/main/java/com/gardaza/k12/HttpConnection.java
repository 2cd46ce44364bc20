/*
 * Downloads HTTP responses into a file or a byte array, and decodes the bytes into strings. The
 * byte methods copy the body in 1024-byte chunks and disconnect on every exit path. When a Handler
 * is given, they post the content length once and then each chunk's size, so a receiver can track
 * progress. The getUrl methods call the byte methods with no Handler and turn any failure into an
 * empty string.
 */
package com.gardaza.k12;

import android.os.Handler;

import com.gardaza.tabhost.LoadAllDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.EncodingUtils;

public class HttpConnection {
	//立即下载一段网页
	public boolean getUrlBytesEx(String urlSpec, Handler handler, String fileName) throws IOException{
		URL url = new URL(urlSpec);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		FileOutputStream out = null;

		try{
			if(connection.getResponseCode() != 200)
				return false;
			File f =  new File(fileName);
			out = new FileOutputStream(f);
			InputStream in = connection.getInputStream();
			if(handler != null)
				handler.obtainMessage(LoadAllDialog.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();

			byte[] buffer = new byte[1024];
			int byteRead = 0;
			while((byteRead = in.read(buffer))>0){
				out.write(buffer,0,byteRead);
				if(handler != null)
					handler.obtainMessage(LoadAllDialog.MSG_MISS_LOADING, byteRead).sendToTarget();
			}
			out.close();
			return true;
		} finally {
			// Closes the file when the copy throws partway; closing an already closed stream has
			// no effect.
			if(out != null)
				out.close();
			connection.disconnect();
		}
	}
	//立即下载一段网页
	public byte[] getUrlBytes(String urlSpec, Handler handler) throws IOException{
		URL url = new URL(urlSpec);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();

		try{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The stream is opened before the status check, so a status of 400 or more throws
			// IOException here instead of returning null.
			InputStream in = connection.getInputStream();
			if(connection.getResponseCode() != 200)
				return null;
			if(handler != null)
				handler.obtainMessage(LoadAllDialog.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();
			
			byte[] buffer = new byte[1024];
			int byteRead = 0;
			while((byteRead = in.read(buffer))>0){
				out.write(buffer,0,byteRead);
				if(handler != null)
					handler.obtainMessage(LoadAllDialog.MSG_MISS_LOADING, byteRead).sendToTarget();
			}
			out.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	//立即下载一段网页
	public byte[] getUrlBytes(String urlSpec, String params, Handler handler) throws IOException{
		URL url = new URL(urlSpec);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try{
			byte[] data = params.toString().getBytes();
			// The body must be written and closed before getInputStream, which sends the request
			// and waits for the reply.
			connection.getOutputStream().write(data);
			connection.getOutputStream().close();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			if(connection.getResponseCode() != 200)
				return null;
			if(handler != null)
				handler.obtainMessage(LoadAllDialog.MSG_MISS_LENGTH, connection.getContentLength()).sendToTarget();
			
			byte[] buffer = new byte[1024];
			int byteRead = 0;
			while((byteRead = in.read(buffer))>0){
				out.write(buffer,0,byteRead);
				if(handler != null)
					handler.obtainMessage(LoadAllDialog.MSG_MISS_LOADING, byteRead).sendToTarget();
			}
			out.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Decodes as GB2312. A null result and an IOException both yield "", so an empty page and a
	 * failure look the same.
	 */
	public String getUrl(String urlSpec) {
		String s = "";
        byte[] result;
		try {
			result = getUrlBytes(urlSpec,null);
			if(result == null)
				s = "";
			else
				s = EncodingUtils.getString(result, "GB2312");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;		
	}
	
	//以字符串形式返回下载的网页
	public String getUrl(String urlSpec, String s_enc) {
		String s = "";
        byte[] result;
		try {
			result = getUrlBytes(urlSpec,null);
			if(result == null)
				s = "";
			else
				s = EncodingUtils.getString(result, s_enc);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;		
	}

	/**
	 * POST form, with params as the body.
	 */
	public String getUrl(String urlSpec, String params, String s_enc) {
		String s = "";
        byte[] result;
		try {
			result = getUrlBytes(urlSpec,params,null);
			if(result == null)
				s = "";
			else
				s = EncodingUtils.getString(result, s_enc);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;		
	}	
	
	/**
	 * Decodes the GET response as UTF-8.
	 */
	public String getUrlUTF8(String urlSpec) {
		String s = "";
        byte[] result;
		try {
			result = getUrlBytes(urlSpec,null);
			if(result == null)
				s = "";
			else
				s = EncodingUtils.getString(result, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;		
	}
}
