/*
 * Checks network status and runs HTTP POST exchanges with the server. postPars builds a
 * form-encoded body from the Global session fields, optional extra parameters and an optional data
 * field that is deflated, Base64-coded and URL-encoded; getDataFromURL posts those bytes, inflates
 * the zlib response and returns it as UTF-8 text. Failures come back as message strings, not
 * exceptions, so callers tell errors from data by content.
 */
package com.alralia.carmen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

public class Internet {


	
	/**
	 * Returns 1 for Wi-Fi and 2 for mobile data; -1 means no connectivity service, -2 no active
	 * network, -3 not connected, and -99 any other network type.
	 */
	public static int isNetwork(Context context)
	{
		

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(cm == null){
			return -1;
		}
		
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    if(activeNetwork == null)
	    {
	    	return -2;
	    }
	    
	    if(!activeNetwork.isConnected()) { return -3 ; }
	    
	    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
	        // connected to wifi
	    	return 1;
	    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
	        // connected to mobile data
	    	return 2;
	    } else {
	    	return -99;
	    }
	}


	public  static  byte[] postPars(String cmd, String data, HashMap<String,String> pars){

		// Create data variable for sent values to server
		StringBuilder dataString = new StringBuilder();
		// Prepare array of bytes to store Deflated got data
		byte[] output = new byte[1024 * 100];
		try{

			// The fixed fields always come first in this order; entries from pars follow in the
			// HashMap's unspecified order.
			dataString.append(URLEncoder.encode("user","UTF-8"));
			dataString.append("=");
			dataString.append(URLEncoder.encode(Global.UserInfo.g_UserName,"UTF-8"));
			dataString.append("&").append(URLEncoder.encode("pass","UTF-8"));
			dataString.append("=");
			dataString.append(URLEncoder.encode(Global.UserInfo.g_Password,"UTF-8"));
			dataString.append("&").append(URLEncoder.encode("cmd","UTF-8"));
			dataString.append("=");
			dataString.append(URLEncoder.encode(cmd,"UTF-8"));
			dataString.append("&").append(URLEncoder.encode("ver","UTF-8"));
			dataString.append("=");
			dataString.append(URLEncoder.encode(Global.APP_VERSION,"UTF-8"));
			dataString.append("&").append(URLEncoder.encode("dev","UTF-8"));
			dataString.append("=");
			dataString.append(URLEncoder.encode(Global.DEVICE_ID,"UTF-8"));

			if(pars!=null){
				for (Map.Entry<String, String> entry : pars.entrySet()) {
					dataString.append("&").append(URLEncoder.encode(entry.getKey(), "UTF-8"));
					dataString.append("=");
					dataString.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			// If We have some extra data
			if(data!=null){
				dataString.append("&").append(URLEncoder.encode("data","UTF-8"));
				dataString.append("=");
				// Make it standard array of bytes to put in the
				// deflater
				byte[] array = data.getBytes("UTF-8");
				// Compress bytes
				Deflater deflater = new Deflater();
				deflater.setInput(array);
				deflater.finish();
				// The buffer is filled as often as the compressed data needs
				ByteArrayOutputStream compressed = new ByteArrayOutputStream();
				while (!deflater.finished()) {
					// Each deflate call fills at most the 100 KB buffer, so larger compressed data
					// is gathered in several passes until finished.
					compressed.write(output, 0, deflater.deflate(output));
				}
				deflater.end();
				// After the compression we begin to recode it into Base64
				data = Base64.encodeToString(compressed.toByteArray(), Base64.DEFAULT);
				// After recoding we URL-encode the result
				dataString.append(URLEncoder.encode(data,"UTF-8"));

			}

			// Make string as array of bytes
			output = dataString.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// null signals an encoding failure; callers must check it before posting.
			output=null;
		}
		// return byte array
		return output;
	}


	public static String getDataFromURL(String serverURL, byte[] params) {

		URL url;
		HttpURLConnection conn = null;
		// Create array of bytes
		// Stored information we will receive from server
		ByteArrayOutputStream chunk = new ByteArrayOutputStream();

		InputStream stream=null;

		String inflated = "";

		try {

			url = new URL(serverURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);

			if(params==null) {
				// A null body is replaced by "a=1", so the request is still a form POST with
				// content.
				params = ("a=1").getBytes();
			}
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length",String.valueOf(params.length));
			conn.setDoOutput(true);

			// Send POST data
			conn.getOutputStream().write(params);

			// Get response code - if code is not ok return an error message
			if(conn.getResponseCode()!= HttpURLConnection.HTTP_OK){
				// Non-200 answers come back as a string starting with "Error:", without reading
				// the body.
				return "Error: Server returned HTTP " + conn.getResponseCode()  + " " + conn.getResponseMessage();
			}
			
			// Continue if code is 200
			
			// Create buffer for Deflated information		
			final int INITIAL_BUFFER_SIZE = 2048;
			byte[] data = new byte[INITIAL_BUFFER_SIZE]; // store bytes from stream reader
			
			//Get stream for read information from server
			conn.getContentLength();
			stream = conn.getInputStream();
			// The response must be zlib-compressed; a plain body makes the inflater throw, which
			// lands in the catch below.
			InflaterInputStream inputReader = new InflaterInputStream(stream);
			while (true) {
				@SuppressWarnings("NullableProblems") int inputBytesRead = inputReader.read(data, 0, INITIAL_BUFFER_SIZE);
				if (inputBytesRead == -1) {
					break;
				}
				chunk.write(data, 0, inputBytesRead);
			}
			
		}catch (Exception ex) {

			String serverResponsePreview = "";
			// After a failure, up to 1024 bytes the inflater has not yet consumed are read raw
			// from the stream to show what the server sent.
			if(stream!=null){
				try {
					byte[] dataPreview = new byte[1024]; // store bytes from stream reader
					int inputPreviewBytesRead = stream.read(dataPreview, 0, 1024);
					if (inputPreviewBytesRead > 0) {
						serverResponsePreview = new String(dataPreview,0,inputPreviewBytesRead,"UTF-8");
					}
				} catch (IOException e) {
					e.printStackTrace();
					serverResponsePreview = e.toString();
				}
			}
			
			ex.printStackTrace();
			String errorSite = ex.getStackTrace()[0].getClassName() + " " + ex.getStackTrace()[0].getMethodName();
			// The message is HTML, meant for messageBox, which renders it with Html.fromHtml.
			inflated = "<b>Проверете Интернет връзката</b><br>Error (100): " + ex.toString() + "<br>" + errorSite + "<br>" + serverResponsePreview;
			return inflated;

		}
		finally {
			// The finally block also runs on the early returns above, so the stream and connection
			// are released on every path.
			if (stream != null) {
				try {
					stream.close();
				}
				catch (IOException e) {
					// no code
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

        try {
			// Decoding runs only on success, after the connection is closed, since the bytes are
			// already held in chunk.
			inflated = chunk.toString("UTF-8");
		}
        catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			inflated = "Error: (Internet.101)\n" + e1.toString();
		}

		return inflated;
	}



}
