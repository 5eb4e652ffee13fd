package com.galnevel.sections.music;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galnevel.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a track download request (device id, app id and download id as form fields) to the
 * music download service while a progress dialog is shown. When the service grants it, the track
 * at the reply's "url" is saved to the app's Music folder on external storage. The server's
 * message is shown as a toast, and the handler gets what RESULT_OK or RESULT_CANCELED with that
 * message in obj.
 */
public class MusicDownloadAsync extends AsyncTask<List<NameValuePair>, Void, String> {

	private Context mContext;
	private String mUrl;
	private Handler mHandler;
	private ProgressDialog mProgressDialog;

	public MusicDownloadAsync(Context context, String url, Handler handler) {
		mContext = context;
		mUrl = url;
		mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(mContext.getString(R.string.please_wait));
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(List<NameValuePair>... params) {
		if (params.length == 0 || params[0] == null) {
			return null;
		}
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost(mUrl.replaceAll(" ", "%20"));
			httpPost.setEntity(new UrlEncodedFormEntity(params[0], "UTF-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String reply = EntityUtils.toString(httpResponse.getEntity());
			JSONObject json = new JSONObject(reply).getJSONObject("result");
			if ("1".equals(json.optString("status")) && json.has("url")) {
				Uri track = Uri.parse(json.getString("url"));
				File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), new File(track.getLastPathSegment()).getName());
				HttpResponse trackResponse = httpClient.execute(new HttpGet(track.toString()));
				int trackStatus = trackResponse.getStatusLine().getStatusCode();
				if (trackStatus < 200 || trackStatus >= 300) {
					return null;
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					trackResponse.getEntity().writeTo(out);
				} finally {
					out.close();
				}
			}
			return reply;
		} catch (Exception e) {
			Log.e("MusicDownloadAsync", "" + e);
			return null;
		}
	}

	/**
	 * Success needs a {"result":{"status":"1"}} reply. The message is read from "message" or
	 * "msg"; without one on failure the generic error text is shown.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		boolean success = false;
		String message = null;
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result).getJSONObject("result");
				success = "1".equals(json.optString("status"));
				message = json.has("message") ? json.optString("message") : json.optString("msg", null);
			} catch (JSONException e) {
				Log.e("MusicDownloadAsync", "" + e);
			}
		}
		if ((message == null || message.length() == 0) && !success) {
			message = mContext.getString(R.string.menus_someting_went_wrong_please_try_after_some_time);
		}
		if (message != null && message.length() > 0) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
		if (mHandler != null) {
			Message msg = Message.obtain();
			msg.what = success ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
			msg.obj = message;
			mHandler.sendMessage(msg);
		}
	}
}
