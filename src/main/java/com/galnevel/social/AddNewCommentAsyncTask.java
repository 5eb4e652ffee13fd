/*
 * Uploads a comment, with an optional image, thumbnail, video link and coordinates, as a multipart
 * POST, then acts on the JSON reply on the UI thread. onPreExecute shows a blocking progress
 * dialog. doInBackground builds and sends the request and returns the raw body, or null on any
 * exception. onPostExecute dismisses the dialog and parses the body: status "0" shows the server's
 * message, and any other status toasts success and may offer a repost to the user's Facebook feed.
 * Every success path broadcasts "refresh_comments" and backs out of the screen, so the context
 * must be a HolderActivity.
 */
package com.galnevel.social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.facebook.Session;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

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

public class AddNewCommentAsyncTask extends AsyncTask<String, Void, String> {
	Context context;
	String mobapp_id;
	String foreign_id;
	String _class;
	String fan_id;
	String comment;
	String thumbImg;
	String video_url;
	String latitude;
	String longitude;
	ProgressDialog dialog;
	ProgressDialog progressDialog;
	File img;
	
	
	/**
	 * Only stores the values. Any String may be null, and its form part is then left out of the
	 * request. img is already a File, while thumbImg is a path that becomes a File in
	 * doInBackground.
	 */
	public AddNewCommentAsyncTask(Context context, String mobapp_id, String _class, String foreign_id, String fan_id, String comment, File img, String thumbImg, String video_url, String latitude, String longitude){
		this.context = context;
		this.mobapp_id = mobapp_id;
		this._class = _class;
		this.foreign_id = foreign_id;
		this.fan_id = fan_id;
		this.comment = comment;
		this.img = img;
		this.thumbImg = thumbImg;
		this.video_url = video_url;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled, so the user stays on the screen until the reply arrives;
		// onPostExecute dismisses it on every outcome.
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.please_wait));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpClient httpclient;
		HttpPost httppost;
		HttpResponse response;
		String result = null;
		try {
			Utility.log("comment url :https://api.vendor.example/comments/postacomment.json");
			Utility.log("comment params :mobapp_id="+mobapp_id+", _class=" +_class+", "+foreign_id+", "+fan_id+", "+comment+", img="+img +", thumbImg="+thumbImg+", video_url="+video_url+", latitude="+latitude+", longitude="+longitude);
			httpclient = new DefaultHttpClient();
			httppost = new HttpPost("https://api.vendor.example/comments/postacomment.json");

			MultipartEntity reqEntity = new MultipartEntity();

			// Each field is added only when it is non-null, so a missing value is omitted rather
			// than sent as an empty part.
			if (mobapp_id != null) {
				reqEntity.addPart("mobapp_id", new StringBody(mobapp_id));
			}
			if (_class != null) {
				reqEntity.addPart("class", new StringBody(_class));
			}
			if (foreign_id != null) {
				reqEntity.addPart("foreign_id", new StringBody(foreign_id));
			}
			if (fan_id != null) {
				reqEntity.addPart("fan_id", new StringBody(fan_id));
			}
			if (comment != null) {
				reqEntity.addPart("comment", new StringBody(comment));
			}
			// A file is attached only if it exists on disk; a missing file is skipped and the
			// request still goes out. Both uploads are labelled image/jpeg.
			if (img != null && img.exists()) {
				ContentBody bin = new FileBody(img, "image/jpeg");
				reqEntity.addPart("img", bin);
			}
			if(thumbImg != null){
				File file = new File(thumbImg);
				if(file.exists()){
					ContentBody bin = new FileBody(file, "image/jpeg");
					reqEntity.addPart("thumbImg", bin);
				}
			}
			if (video_url != null) {
				reqEntity.addPart("video_url", new StringBody(video_url));
			}
			if (latitude != null) {
				reqEntity.addPart("latitude", new StringBody(latitude));
			}
			if (longitude != null) {
				reqEntity.addPart("longitude", new StringBody(longitude));
			}

			httppost.setEntity(reqEntity);
			response = httpclient.execute(httppost);
			// The body is read as text whatever the HTTP status, so an error page still gives a
			// non-null result and only fails later at JSON parsing.
			result = EntityUtils.toString(response.getEntity());
			Utility.log("comment result :"+result);
		} catch (Exception e) {
			// Any network or encoding exception ends as a null result, which onPostExecute reports
			// with the generic error toast.
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result != null) {
			try {
				// Expects a body shaped like {"result": {"status": ..., "msg": ...}}. A missing
				// "result" or "status" throws JSONException and shows the error toast below.
				JSONObject jsonObjectPost = new JSONObject(result)
				.getJSONObject("result");

				// Status "0" is a rejection: its msg is shown and the screen stays open. Any other
				// status value, not just "1", is handled as success.
				if (jsonObjectPost.getString("status").equalsIgnoreCase("0")) {
					Utility.showDialog(context, context.getString(R.string.info),
							jsonObjectPost.getString("msg"));
				} else {

					final Session session = Session.getActiveSession();
					Toast.makeText(context,
							context.getString(R.string.post_successful),
							Toast.LENGTH_SHORT).show();

					final SharedPreferences myPref = StorageManager
					.getInstance().getSharedPrefs(context);
					// The repost prompt appears only when an active Facebook session holds an
					// access token; otherwise the flow goes straight to refresh and back
					// navigation.
					if (session != null
							&& session.getAccessToken() != null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
						builder.setTitle(AppConstants.APP_NAME);
						builder.setMessage(context
								.getString(R.string.post_successful)
								+ "\n"
								+ context
								.getString(R.string.post_to_facebook));
						builder.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									final DialogInterface dialog,
									int which) {
								// The stored login type is compared, ignoring case, with
								// LoginType.FACEBOOK's text "Facebook". A missing preference reads
								// as "" and takes the else branch.
								if (myPref
										.getString(
												"PREFS_LOGIN_TYPE",
												"")
												.equalsIgnoreCase(
														LoginType.FACEBOOK
														.toString())) {

									// The Graph feed post carries the comment text as "message"
									// and the session's access token.
									ExtraRequestData extraRequestData = new ExtraRequestData()
									.addParam(
											"message",
											comment)
											.addParam("access_token",
													session.getAccessToken())
													.setDoInBackground(true);

									String url = "https://graph.facebook.com/"
										+ myPref.getString(
												"PREFS_FACEBOOK_ID",
												"")
												+ "/feed";

									// Only onSuccess refreshes the list and leaves the screen.
									// onFailure does nothing, so a failed repost neither refreshes
									// nor navigates back.
									sfCallback mysfcallback = new sfCallback() {

										@Override
										public void onSuccess(
												Object data) {
											((HolderActivity) context)
											.SetPostData(data
													.toString());

											// LocalBroadcastManager delivers this only to
											// receivers in this process registered for
											// "refresh_comments".
											LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_comments"));

											dialog.dismiss();
											((HolderActivity) context).onBackPressed();
										}

										@Override
										public void onFailure(
												Object data) {
										}
									};
									MyGalneVelApplication.doPOST(null, url, mysfcallback,
											extraRequestData);
								} else {
									// A user who did not log in through Facebook gets no repost
									// even after pressing yes; the list is just refreshed and the
									// screen closed.
									LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_comments"));
									dialog.dismiss();
									((HolderActivity) context).onBackPressed();
								}
							}
						});
						builder.setNegativeButton(
								android.R.string.no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

										// Declining the repost still refreshes and leaves, so the
										// new comment shows either way.
										LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_comments"));
										((HolderActivity) context).onBackPressed();
										dialog.dismiss();
									}
								});
						builder.show();
					} else {
						// With no usable session there is no prompt: refresh and leave at once.
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("refresh_comments"));
						((HolderActivity) context).onBackPressed();
					}
				}
			} catch (JSONException e) {
				// A reply that is not the expected JSON shape ends here with the generic error
				// toast.
				e.printStackTrace();
				Toast.makeText(
						context,
						context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					context,
					context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time),
					Toast.LENGTH_SHORT).show();
		}
	}
}
