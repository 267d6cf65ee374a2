/*
 * Runs one HTTP POST off the main thread and hands the response body or error text to a
 * RequestCallback. onPreExecute shows a modal progress dialog. doInBackground posts to the first
 * parameter as a URL and reads the body as UTF-8. It then publishes that text as progress, so the
 * callback fires on the UI thread before onPostExecute dismisses the dialog. The succeeded flag,
 * set in the background, decides between onSuccess and onFailure.
 */
package com.application.wordperil.shared;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FetchTask extends AsyncTask<String, String, String> {
	
	/**
	 * Reset to false at the start of each fetch and set true only after the whole body has been
	 * read.
	 */
	boolean succeeded = false;
	private RequestCallback callback = null;
	private Context context = null;
	private ProgressDialog  progressDialog = null;
	private String message = "";

	public FetchTask(Context context, RequestCallback callback, String message)
	{
		this.context = context;
		this.callback = callback;
		this.message = message;
	}

	/**
	 * Copies the stream into a string in 1024-char chunks and closes the stream even if reading
	 * throws; a null stream gives an empty string.
	 */
	public String readStream(InputStream stream) throws IOException {
		 String result = "";
		     
		 if(stream != null) {
			 Writer writer = new StringWriter();
			 	   
			 char[] buffer = new char[1024];
			 try {
				 Reader reader = new BufferedReader(
				 new InputStreamReader(stream, "UTF-8"));
				 int n;
				 while ((n = reader.read(buffer)) != -1) {
					 writer.write(buffer, 0, n);
				 }
			 } finally {
			     stream.close();
			 }
			      
			 result = writer.toString();
		   }
		     
		   return result;
	}

	protected String fetch(String... parameters) {
		
		String result;
		 
		try {
			succeeded = false;
			HttpParams httpParams = new BasicHttpParams();
			
			// Allows 3000 ms to connect and 5000 ms between reads; a timeout surfaces as an
			// IOException and is reported through onFailure.
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
			int timeoutSocket = 5000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
						
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpPost request = new HttpPost(parameters[0]);
			
			HttpResponse response = client.execute(request);

			HttpEntity entity = response.getEntity();
				     
			InputStream stream = entity.getContent();
			result = readStream(stream);
			succeeded = true;
		} catch (ClientProtocolException e) {
			// The exception text becomes the result passed to onFailure.
			result = e.toString();
		} catch (IOException e) {
		    result = e.toString();
		}
				 
		this.publishProgress(new String[]{result});
		return result;
	}
	
	protected void dismissProgress(String result)
	{
		// Relies on onPreExecute having created the dialog.
		progressDialog.dismiss();
	}

	protected void reportProgress(String... progress)
	{
		if (succeeded)
		{
			callback.onSuccess(progress[0]);
		}
		else
		{
			callback.onFailure(progress[0]);
		}
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		return fetch(arg0);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		dismissProgress(result);
	}
	
	@Override
    protected void onPreExecute() {
		this.progressDialog = ProgressDialog.show(context, "", this.message, true);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
	  reportProgress(progress);
	}
		
}
