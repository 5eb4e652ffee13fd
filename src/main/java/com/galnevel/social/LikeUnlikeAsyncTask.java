/*
 * Toggles a like on an item by POSTing a form to the likes endpoint and turns the JSON reply into
 * an Integer code. A static flag is true from onPreExecute until onPostExecute, so other code can
 * tell whether a toggle is in flight. Code 0 means unliked, 1 means liked, and 3 means a status
 * other than "1", whose msg is shown as a toast. -1 covers everything else, including exceptions
 * and unrecognised messages.
 */
package com.galnevel.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galnevel.client.R;
import com.galnevel.utilities.ToastUtil;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class LikeUnlikeAsyncTask extends AsyncTask<String, String, Integer> {
	ProgressDialog dialog;
	Activity activity;
	
	String foreign_id;
	String fan_id;
	String _class;
	int like;
	private String msg;
	/**
	 * Static, so it is shared by all instances: set true before the dialog appears and false after
	 * it is dismissed.
	 */
	public static boolean isLikeUnlikeAsyncTaskRunning=false;
	
	public LikeUnlikeAsyncTask(Activity act, String _class, String foreign_id, String fan_id, int like) {
		this._class = _class;
		this.foreign_id = foreign_id;
		this.fan_id = fan_id;
		this.activity = act;
		this.like = like;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isLikeUnlikeAsyncTaskRunning=true;
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.please_wait));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Integer doInBackground(String... params) {
		DefaultHttpClient httpClient = null;
		try {
			// Sets up SocialManager's FB and TW handles for the activity on the background thread
			// before the request; their results are not used here.
			SocialManager.getInstance().initFBHandle(activity);
			SocialManager.getInstance().initTWHandle(activity);
			
			HttpResponse response;
			String resStr;
			
			// Allows 120 s to connect and 30 s of socket inactivity; exceeding either throws, and
			// the method returns -1.
			int timeoutConnection = 120000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httppost = new HttpPost(
					"http://api.vendor.example/likes/likeapost.json");
			Utility.log("like url :http://api.vendor.example/likes/likeapost.json");
			Utility.log("like params :fan_id="+fan_id+", foreign_id="+foreign_id+", _class="+_class+", like="+like);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("fan_id", fan_id));
			nameValuePair.add(new BasicNameValuePair("foreign_id", foreign_id));
			nameValuePair.add(new BasicNameValuePair("class", _class));
			nameValuePair.add(new BasicNameValuePair("like", String.valueOf(like)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			response = httpClient.execute(httppost);
			resStr = EntityUtils.toString(response.getEntity());
			Utility.log("like resStr :"+resStr);
			
			// The reply must contain result.status and result.msg; if either is missing the method
			// throws and returns -1.
			JSONObject resultJSONObject = new JSONObject(resStr)
			.getJSONObject("result");

			String status = resultJSONObject.getString("status");
			msg = resultJSONObject.getString("msg");
			// 0 = unliked, 1 = liked, 3 = server reported an error
			if (status.equalsIgnoreCase("1")) {
				// With status "1", the outcome depends on the exact msg text, compared ignoring
				// case. For example, "The like has been saved" gives 1, and any other text falls
				// through to -1.
				if (msg.equalsIgnoreCase("You unliked this item.")) {
					return 0;
				
				} else if (msg.equalsIgnoreCase("The like has been saved")) {
					return 1;
				}
			} else {
				// Any status other than "1" gives 3, and msg keeps the server text for the toast.
				return 3;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the connection on every path, including the early
			// returns.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Only code 3 gives the user feedback; 0, 1 and -1 just close the dialog.
		if(result==3)
		ToastUtil.showLongToast(activity, msg);
		dialog.dismiss();
		isLikeUnlikeAsyncTaskRunning=false;
	}

}
