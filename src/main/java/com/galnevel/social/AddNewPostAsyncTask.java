/*
 * Publishes a new fan post, with an optional photo and the device's current location, as a
 * multipart POST, then handles the JSON reply on the UI thread. The fan id is read from shared
 * preferences; without it no request is made and the result stays null. On success, a user logged
 * in through Facebook with a live session is offered a repost to their feed through the Facebook
 * SDK, using the photo URL the server returns. If a Handler was supplied, it gets a Message whose
 * what is 0 for a rejected post and -1 for an accepted one.
 */
package com.galnevel.social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.galnevel.client.R;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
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

public class AddNewPostAsyncTask extends AsyncTask<Void, Void, String>{

	private ProgressDialog progressDialog;
	Context context;
	String msg;
	File attachedFile;
	String appTabID;

	/**
	 * Set only by the five-argument constructor; null otherwise, in which case no Message is sent.
	 */
	Handler handler;

	public AddNewPostAsyncTask(Context context, String msg, File attachedFile, String appTabID) {
		super();
		this.context = context;
		this.msg = msg;
		this.attachedFile = attachedFile;
		this.appTabID = appTabID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled, which keeps the user on the screen until the reply
		// arrives.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public AddNewPostAsyncTask(Context context, String msg, File attachedFile, String appTabID, Handler handler) {
		super();
		this.context = context;
		this.msg = msg;
		this.attachedFile = attachedFile;
		this.appTabID = appTabID;

		this.handler= handler;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		String result=null;
		HttpClient httpclient;
		HttpPost httppost;
		HttpResponse response;
		try {
			SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
			// With no stored fan id the request is skipped and null is returned, which leads to
			// the generic error toast.
			String fanId = myPref.getString("PREFS_FAN_ID", null);
			if(fanId != null){
				Location loc = UserLocationManager.getInstance().getUserCurrentlocation();

				double latitude , longitude;

				// With no known location the post sends 0.0 for both coordinates, so both fields
				// are always present.
				if(loc != null){
					latitude = loc.getLatitude();
					longitude = loc.getLongitude();
				}
				else{
					latitude = 0.0;
					longitude = 0.0;	
				}

				httpclient = new DefaultHttpClient();
				httppost = new HttpPost("https://api.vendor.example/fans/post.json");



				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("fan_id", new StringBody(fanId));
				// Unlike the comment task, apptab_id, mobapp_id and post are added without null
				// checks.
				reqEntity.addPart("apptab_id", new StringBody(appTabID));
				reqEntity.addPart("mobapp_id", new StringBody(AppConstants.getAppId()));
				reqEntity.addPart("post", new StringBody(msg));
				reqEntity.addPart("latitude", new StringBody(String.valueOf(latitude)));
				reqEntity.addPart("longitude", new StringBody(String.valueOf(longitude)));
				// The photo is attached only when the file exists on disk; otherwise the post goes
				// out as text only.
				if(attachedFile != null){
					if(attachedFile.exists()){
						ContentBody bin = new FileBody(attachedFile, "image/jpeg");
						reqEntity.addPart("photo", bin);
					}
				}

				httppost.setEntity(reqEntity);

				response = httpclient.execute(httppost);
				result = EntityUtils.toString(response.getEntity());
				// Logging runs only after a response was read, so a request that throws logs just
				// the stack trace.
				Utility.log("post params :fanId="+fanId+", post="+msg+", lattitude="+latitude+", longitude="+longitude+", photo ="+(attachedFile != null ? attachedFile.getPath() : null)+", apptab_id "+appTabID+",mobapp_id="+AppConstants.getAppId());
				Utility.log("post result :"+result);
			}
		} catch (Exception e) {
			// On any exception result stays null and the UI shows the generic error toast.
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (progressDialog != null)
			if (progressDialog.isShowing())
			{progressDialog.dismiss();
			}
		if (result != null) {
			try {
				// Built before parsing but sent only after the status was read, so a JSONException
				// means the handler gets no Message for this post.
				Message msg1=new Message();
				JSONObject jsonObjectPost = new JSONObject(result)
				.getJSONObject("result");

				// Status "0" is a rejection: what = 0 and the server's msg is shown. Any other
				// status counts as accepted, with what = -1.
				if (jsonObjectPost.getString("status").equalsIgnoreCase("0")) {
 					msg1.what=0;
 					Utility.showDialog(context, context.getString(R.string.info),
							jsonObjectPost.getString("msg"));
				} else {
					msg1.what=-1;
					final String post_photo;

					// optString returns "" when the key is absent, and a JSON null comes through
					// as the text "null". That is why both values are excluded from the picture
					// below.
					post_photo = jsonObjectPost.optString("post_photo", "");
					// The optional activity_message is shown as a toast only when the reply
					// includes it.
					if(jsonObjectPost.has("activity_message")) {
						Toast.makeText(context, jsonObjectPost.optString("activity_message"), Toast.LENGTH_SHORT).show();
					}

					final SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
					// The repost prompt appears only for a Facebook login with an active session
					// holding an access token; other users get no prompt.
					if(myPref.getString("PREFS_LOGIN_TYPE", "").equalsIgnoreCase(LoginType.FACEBOOK.toString())){
						final Session session = Session.getActiveSession();
						if(session != null && session.getAccessToken() != null){
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle(AppConstants.APP_NAME);
							builder.setMessage(context.getString(R.string.post_successful)
									+ "\n"
									+ context.getString(R.string.post_to_facebook));
							builder.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// The feed post carries the message and the app link. It adds
									// a picture only when the server returned a real photo URL.
									Bundle postParams = new Bundle();
									postParams.putString("message",
											msg);
									postParams
									.putString(
											"link",
											AppConstants.facebook_link);
									if(!post_photo.equalsIgnoreCase("null")&&!post_photo.equalsIgnoreCase("")){
									postParams.putString("picture",
											post_photo);
									}
									postParams.putString("message",
											msg);

									// The Graph path is the stored Facebook id plus "/feed",
									// posted with the current session. The SDK runs it
									// asynchronously and calls onCompleted when it finishes.
									Request request = new Request(
											session,
											myPref.getString(
													"PREFS_FACEBOOK_ID",
													"") + "/feed",
													postParams,
													HttpMethod.POST,
													new Request.Callback() {
														@Override
														public void onCompleted(
																Response response) {

															// Success is judged by a non-empty "id" in the
															// returned graph object. If it cannot be read, for
															// example because the graph object is null, the
															// exception is caught and no toast appears.
															if (response != null) {
																JSONObject jObj = null;
																try {
																	jObj = new JSONObject(
																			response.getGraphObject()
																			.getInnerJSONObject()
																			.toString());
																} catch (Exception e) {
																	e.printStackTrace();
																}
																if (jObj != null
																		&& jObj.has("id")
																		&& !jObj.optString("id")
																		.equals("")) {

																	Toast.makeText(
																			context,
																			"Message Posted Successfully",
																			Toast.LENGTH_LONG)
																			.show();
																}
															}
														}
													});
									request.executeAsync();

									// The dialog closes right after the request is dispatched,
									// without waiting for the Facebook reply.
									dialog.dismiss();

								}
							});
							builder.setNegativeButton(
									android.R.string.no,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											dialog.dismiss();
										}
									});
							builder.show();
						}
					}
				}

				// Sent as soon as the reply is parsed, without waiting for the user's answer to
				// the repost prompt.
				if(handler!=null)
				handler.sendMessage(msg1);

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(context, context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
		}
	}

}
