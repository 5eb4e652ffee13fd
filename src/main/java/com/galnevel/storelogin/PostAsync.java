/*
 * Posts a list of form fields to one URL on a background thread and hands the response body to an
 * ISetAsyncData listener. The caller passes the context and URL to a constructor, registers the
 * listener with setDataListoner, then calls execute with the field list. onPreExecute builds a
 * please-wait dialog, shown only when requested, and doInBackground sends the request.
 * onPostExecute or onCancelled dismisses the dialog. Any network or read failure gives a null
 * result, which is logged and not passed on.
 */
package com.galnevel.storelogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galnevel.client.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PostAsync extends AsyncTask<List<NameValuePair>, Void, String>{
	private String mURLStrng=null;
	private ProgressDialog mProgressDialog = null;
	private Context mContext = null;
	/**
	 * These defaults mean the two-argument constructor shows a dialog the user can cancel.
	 */
	private boolean mIsShowProgress = true;
	private boolean mIsProgressCancellable = true;
	
	ISetAsyncData isetdata;
	public PostAsync(Context context,String mURLStrng){
		this.mURLStrng=mURLStrng;
		this.mContext = context;
		
	}
	private PostAsync(Context context,String mURLStrng,boolean isShowProgress){
		this.mURLStrng=mURLStrng;
		this.mContext = context;
		mIsShowProgress = isShowProgress;

	}
	
	public PostAsync(Context context,String mURLStrng,boolean isShowProgress,boolean isProgressCancellable){
		this.mURLStrng=mURLStrng;
		this.mContext = context;
		mIsShowProgress = isShowProgress;
		mIsProgressCancellable = isProgressCancellable;
	}
	
	/**
	 * Must be set before the task finishes, because onPostExecute calls the listener for any
	 * non-null result.
	 */
	public void setDataListoner(ISetAsyncData isetdata){
		this.isetdata=isetdata;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(mProgressDialog!=null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// A null result means no response or an unreadable body; the listener is not told in that
		// case.
		if(result!=null){
			isetdata.SetPostData(result);
		}
	}
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The dialog is created even when it is not shown, so the dismiss paths check isShowing
		// rather than null alone.
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mContext.getString(R.string.please_wait));
		mProgressDialog.setCancelable(mIsProgressCancellable);
		if (mIsShowProgress) {
			mProgressDialog.show();
		}

	};
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(mProgressDialog!=null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	@Override
	protected String doInBackground(List<NameValuePair>... params) {
		String result=null;
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		HttpParams httpParameters = new BasicHttpParams();
		// The connection timeout is 120000 ms, two minutes; the socket timeout of 30000 ms limits
		// each wait for data to 30 seconds.
		int timeoutConnection = 120000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpResponse response = null;
		Log.e("URL","URL "+mURLStrng);
		// Only the first argument list is used; only field names are logged, not their values.
		if(params[0]!=null){
			for(int i=0; i<params[0].size(); i++){
				Log.e("Params","Params "+params[0].get(i).getName());
			}
		}
		HttpPost httppost = new HttpPost(mURLStrng);
		try {
			// If encoding fails, no entity is set and the post goes out with an empty body.
			httppost.setEntity(new UrlEncodedFormEntity(params[0]));
		} catch (UnsupportedEncodingException e) {
			Log.e("UnsupportedEncodingException",""+e);
		}
		try {
			// A protocol or I/O failure leaves response null, which skips reading the body and
			// returns null.
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
			Log.e("ClientProtocolException",""+e);
		} catch (IOException e) {
			Log.e("IOException",""+e);
		}
		
		try {
			if(response!=null){
				// Reads the whole body into one string in the background thread, before
				// onPostExecute runs.
				result = EntityUtils.toString(response.getEntity());
				Log.i("RESULT",result);
			}
		} catch (ParseException e) {
			Log.e("ParseException",""+e);
		} catch (IOException e) {
			Log.e("IOException RESULT",""+e);
		}
		// Each task builds its own client, so shutting down its connection manager here frees that
		// task's connections.
		httpclient.getConnectionManager().shutdown();
		
		return result;
	}


}
