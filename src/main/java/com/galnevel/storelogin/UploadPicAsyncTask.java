/*
 * Uploads an image file for the stored fan id as a multipart POST on a background thread while a
 * progress dialog shows, then reports the outcome to an optional Handler. doInBackground returns
 * the raw response body, or null. onPostExecute parses that body: on status "0" it shows the
 * server's message, otherwise it saves the returned photo URL in shared preferences. Handler
 * messages use what 0 for failure and -1 for success.
 */
package com.galnevel.storelogin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.galnevel.client.R;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *<b>Purpose : </b> This class uploads picture in a background thread as a AWS photo.<br><br>
 * 
 *<b>Functions Used : </b> onPreExecute(),onPostExecute(),doInBackground().<br><br>
 * 
 *<b>Exit Point : </b> When the upload finishes, the handler is told whether the photo was
 *uploaded successfully or not.
 * 
 * <br>
 *
 */
public class UploadPicAsyncTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog mProgressDialog;
	private File attachedFile;
	private Handler handler;
	
	/**
	 * The handler may be null; then no outcome is reported.
	 */
	public UploadPicAsyncTask(Context context, File attachedFile, Handler handler) {
		this.context = context;
		this.attachedFile = attachedFile;
		this.handler = handler;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Dismissed in onPostExecute whatever the result.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(context.getString(R.string.please_wait));
		mProgressDialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		mProgressDialog.dismiss();
		
		try {
			// A null result means doInBackground found no fan id or has already sent its failure
			// message, so nothing more is sent here.
			if (result != null) {
				Message msg = new Message();
				JSONObject jsonResult = new JSONObject(result);
				JSONObject jsonObjectPost = jsonResult.getJSONObject("result");
				// Status "0" is the failure case: the server's msg is shown and the handler gets
				// what 0. Any other status reads url, stores it as PREFS_FAN_PHOTO and sends what
				// -1.
				if (jsonObjectPost.getString("status").equalsIgnoreCase("0")) {
					msg.what = 0;
					Utility.showDialog(context, context.getString(R.string.info), jsonObjectPost.getString("msg"));
				} else {
					msg.what = -1;
					String post_photo = jsonObjectPost.getString("url");
					
					// Save user's profile pic AWS url to preferences
					SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
					SharedPreferences.Editor prefEdit = myPref.edit();
					prefEdit.putString("PREFS_FAN_PHOTO", post_photo);
					prefEdit.commit();
				}
				
				if (handler != null) {  // pass info to handler whether profile photo uploaded successfully
					handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			// A reply without result, status, msg or url lands here and is reported as failure,
			// what 0.
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		try {
			
			SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
			String fanId = myPref.getString("PREFS_FAN_ID", null);
			
			// Without a saved fan id, no request is made and null is returned, so no message is
			// sent at all.
			if(fanId != null) {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("http://api.fanapp.example/fans/aws_upload.json");
				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("fan_id", new StringBody(fanId));//Setup the parameters
				
				// The file goes as a JPEG part named photo, next to fan_id as a text part.
				ContentBody bin = new FileBody(this.attachedFile, "image/jpeg");
				reqEntity.addPart("photo", bin);
				httppost.setEntity(reqEntity);
				HttpResponse response = httpclient.execute(httppost);
				String post_result = EntityUtils.toString(response.getEntity());
				Utility.log("post result :" + post_result);
				return post_result;
			}
		}  catch(Exception ex) {
			ex.printStackTrace();
			// Runs on the background thread; the handler delivers the failure on its own looper,
			// and null is then returned so onPostExecute sends nothing more.
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
		return null;
	}

}
