/*
 * Loads the app's configuration from a remote JSON API and stores it in SharedPreferences and the
 * local sections database. Construction starts the work at once. When a fan id is saved,
 * GetLoginDataAsync first refreshes that fan's profile and then starts SaveAppData; otherwise
 * SaveAppData runs directly. SaveAppData shows a wait dialog, fetches the data through connect and
 * getString, and passes the text to setAndStoreAllData. That method writes each block into prefs,
 * rebuilds the home sections through processHomeSectionData and starts the catalog download
 * service. The prefs, editor, firstTime and version fields are shared by the constructors and both
 * tasks, and isBigDataApiRunning tells observers whether a fetch is in progress.
 */
package com.galnevel.datamodel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.AQuery;
import com.galnevel.bigdataapi.IBigDataAPIObserver;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogDownloadServiceNew;
import com.galnevel.sections.catalognew.SnapCart;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor ends by storing this instance in the static AppConstants.iBigDataAPIObserver
 * field, so the most recently built instance replaces any earlier one there.
 */
public class DataStoreModel implements IBigDataAPIObserver {
	private static final String TAG = DataStoreModel.class.getSimpleName();
	private String AppID = "";
	/**
	 * Version sent with the data request. It is read from the "version" pref and falls back to "0"
	 * when none is stored.
	 */
	private String version = "0";
	private Context _context;
	private ProgressDialog simpleWaitDialog;
	ISetData setData;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * True when the "commit" pref is not yet true, meaning no fetch has been stored successfully.
	 * It suppresses the holder handler messages and decides whether SetData or a warning dialog
	 * follows the fetch.
	 */
	private boolean firstTime = false;
	/**
	 * Set in SaveAppData.onPreExecute and cleared in its onPostExecute, both on the UI thread.
	 */
	private boolean isBigDataApiRunning = false;
	/**
	 * Saved fan id. An empty value skips the login refresh and changes the wait dialog's message.
	 */
	private String mFanID="";
	/**
	 * Optional custom wait message. It is shown only when no fan id is saved and this is not a
	 * first run.
	 */
	private String mMessage="";
	
	/**
	 * Reads first-run and version state from the app prefs, then starts the fetch chain. The
	 * context must be an Activity, because SaveAppData casts it to show and dismiss its dialogs.
	 */
	public DataStoreModel(Context context, String AppId, String message) {
		_context = context;
		AppID = AppId;
		mMessage = message;

		/** Check prefs for first time or not and also set version here **/
		prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// The "commit" flag becomes true only after setAndStoreAllData succeeds, so a false or
		// missing flag marks a first run. The carts are cleared on a first run so that none
		// survive from before.
		if (!prefs.getBoolean("commit", false)) {
			firstTime = true;
			editor.putBoolean("commit", false).commit();
			SnapCart.clearAllCarts(_context);
		}
		version = prefs.getString("version", null);
		mFanID = prefs.getString("PREFS_FAN_ID", "");
		if (version == null) {
			version = "0";
		}
		Log.i(TAG, "Construct: 2");
		if (!mFanID.equalsIgnoreCase("")) {
		
				// From Honeycomb on, execute runs tasks one at a time, so the shared pool executor
				// is passed explicitly; older versions use plain execute.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
					new GetLoginDataAsync().executeOnExecutor(Utility.threadPoolExecutor);
				}
				else {
					new GetLoginDataAsync().execute();
				}
		} else {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor,AppID, version);
			}
			else {
				new SaveAppData().execute(AppID, version);
			}
		}
		AppConstants.iBigDataAPIObserver = this;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DataStoreModel(Context context, String AppId, boolean isFirstTime) {
		_context = context;
		AppID = AppId;

		File f = new File("/data/data/" + _context.getPackageName() + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");

		/** Check prefs for first time or not and also set version here **/
		prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		editor = prefs.edit();
		if (isFirstTime) {
			firstTime = true;
			editor.putBoolean("commit", false).commit();
			SnapCart.clearAllCarts(_context);
		}

		// Even when first-run handling is not forced, a missing commit flag still marks a first
		// run.
		if (!prefs.getBoolean("commit", false)) {
			firstTime = true;
			editor.putBoolean("commit", false).commit();
			SnapCart.clearAllCarts(_context);
		}
		Log.i(TAG, "Construct: 1");
		version = prefs.getString("version", null);
		mFanID = prefs.getString("PREFS_FAN_ID", "");
		if (version == null) {
			version = "0";
		}
		Log.e("Start", "" + System.currentTimeMillis());
		if (!mFanID.equalsIgnoreCase("")) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				new GetLoginDataAsync().executeOnExecutor(Utility.threadPoolExecutor);
			}
			else {
				new GetLoginDataAsync().execute();
			}
		} else {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor,AppID, version);
			}
			else {
				new SaveAppData().execute(AppID, version);
			}
		}
		AppConstants.iBigDataAPIObserver = this;
	}

	/** Set setData object for SetData method. **/
	public void setData(ISetData setData) {
		this.setData = setData;
	
	}

	/**
	 * Refreshes the saved fan's profile from the fan status endpoint. Its onPostExecute starts
	 * SaveAppData whatever the outcome, so the app data fetch always follows the login refresh.
	 */
	private class GetLoginDataAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

			// Allows two minutes to connect and thirty seconds of waiting for data.
			int TIMEOUT_MILLISEC = 120000;
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILLISEC);
			int TIMEOUT_SOCKET = 30000;
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost("http://api.appvendor.example/fans/fan_status.json");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("fan_id", mFanID));
			nameValuePair.add(new BasicNameValuePair("deviceId", Utility.getUniqueIdentifierOfDevice(_context)));
			nameValuePair.add(new BasicNameValuePair("mobapp_id", AppID));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e1) {
				Log.e("Exception", "" + e1);
			}

			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpPost);
			} catch (ClientProtocolException e) {
				Log.e("ClientProtocolException", "" + e);
			} catch (IOException e) {
				Log.e("IOException", "" + e);
			}

			// A null response means the request threw, which was only logged, and nothing in prefs
			// changes.
			if (httpResponse != null) {
				String result;
				try {
					result = EntityUtils.toString(httpResponse.getEntity());
					Log.i("RESULT", result);
					try {

						JSONObject jsonObject = new JSONObject(result);
						boolean success;
						// A status of 0 leaves every stored profile value as it was; any other
						// number counts as success.
						if (jsonObject.getJSONObject("result").getInt("status") == 0)
							success = false;
						else
							success = true;

						if (success) {
							editor.putString("PREFS_FAN_ID", jsonObject.getJSONObject("result").getString("fan_id"));
							// The literal text "null" and an empty string both store a null photo.
							if (jsonObject.getJSONObject("result").getString("photo").equalsIgnoreCase("null") || jsonObject.getJSONObject("result").getString("photo").equalsIgnoreCase("")) {
								editor.putString("PREFS_FAN_PHOTO", null);
							} else {
								editor.putString("PREFS_FAN_PHOTO", jsonObject.getJSONObject("result").getString("photo"));
							}
							editor.putString(
									"PREFS_FAN_NAME",
									jsonObject.getJSONObject("result").getString("name").equalsIgnoreCase("null") ? "Demo User" : jsonObject.getJSONObject("result").getString(
											"name"));
							editor.putString("PREFS_FAN_PHONE", jsonObject.getJSONObject("result").getString("login_id"));
							editor.putString("PREFS_FAN_EMAIL", jsonObject.getJSONObject("result").getString("email"));
							// A "null" group becomes "1". SaveAppData treats group "1" like having
							// no group and sends the passed-in version without a group parameter.
							String groupID = jsonObject.getJSONObject("result").getString("group").equalsIgnoreCase("null") ? "1":jsonObject.getJSONObject("result").getString("group");
							editor.putString("PREFS_FAN_GROUP_TYPE",
									jsonObject.getJSONObject("result").getString("group").equalsIgnoreCase("null") ? "1" : jsonObject.getJSONObject("result").getString("group"));
							
							
							//Extra Info
							if(jsonObject.getJSONObject("result").has("extra_info")){
								editor.putString(
										"PREFS_FAN_EXTRA_INFO",
										jsonObject.getJSONObject("result").getString("extra_info").equalsIgnoreCase("null") ? ""
												: jsonObject.getJSONObject("result").getString("extra_info"));	
							}
							
							//Location
							if(jsonObject.getJSONObject("result").has("locations")){
								editor.putString(
										"PREFS_FAN_SELECTED_LOCATIONS",
										jsonObject.getJSONObject("result").getString("locations").equalsIgnoreCase("null") ? ""
												: jsonObject.getJSONObject("result").getString("locations"));	
							}
							
							//Intrest
							if(jsonObject.getJSONObject("result").has("interests")){
								editor.putString(
										"PREFS_FAN_SELECTED_INTERESTS",
										jsonObject.getJSONObject("result").getString("interests").equalsIgnoreCase("null") ? ""
												: jsonObject.getJSONObject("result").getString("interests"));	
							}
							
							// The profile is committed before first_order is read. If that key is
							// missing, getString throws and the catch below logs it, but the
							// profile has already been saved.
							editor.commit();
							// For example, first_order "null" gives false and "true" gives true.
							AppConstants.isFirstOrderDiscountFromLogin = jsonObject.getJSONObject("result").getString("first_order").equalsIgnoreCase("null") ? false : jsonObject.getJSONObject("result").getBoolean("first_order");
							
							SharedPreferences pref1 = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);
							// Only group "1" clears the GROUP_LOGIN flag; other groups leave it
							// unchanged.
							if(groupID.equals("1")){	
								pref1.edit();
								SharedPreferences.Editor editor1 = pref1.edit();
								editor1.putBoolean("GROUP_LOGIN", false);
								editor1.commit();	
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (ParseException e) {
					Log.e("ParseException", "" + e);
				} catch (IOException e) {
					Log.e("IOException RESULT", "" + e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void flag) {
			super.onPostExecute(flag);
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
				new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor,AppID, version);
			}
			else {
				new SaveAppData().execute(AppID, version);
			}
		}
	}

	/**
	 * Takes the app id as params[0] and the version as params[1], then fetches and stores the app
	 * data. The result equals appFlag, which is true only when setAndStoreAllData found a result
	 * object.
	 */
	private class SaveAppData extends AsyncTask<String, Void, Boolean> {

		boolean appFlag = false;

		@Override
		protected void onPreExecute() {
			
			// Takes a fresh editor on the current prefs. setAndStoreAllData may later switch both
			// prefs and editor to an app-specific prefs file.
			if (prefs != null) {
				editor = prefs.edit();
			}
			
			// The dialog is skipped when the GIF splash is showing or the activity is finishing.
			if (!AppConstants.sIsShowGIFSplash && !((Activity) _context).isFinishing()) {
					// The subclass records when the dialog leaves its window, so onPostExecute
					// does not dismiss a detached dialog.
					simpleWaitDialog = new ProgressDialog(_context) {
						@Override
						public void onDetachedFromWindow() {

							super.onDetachedFromWindow();
							isViewAttached = false;
						}

					};
					simpleWaitDialog.setTitle(_context.getString(R.string.please_wait));
					// Message priority: logging in when a fan id exists, then first download on a
					// first run, then the custom message with an empty title, and otherwise
					// logging out.
					if (!mFanID.equalsIgnoreCase(""))
						simpleWaitDialog.setMessage(_context.getString(R.string.logging_in_app_popup));
					else if (firstTime)
						simpleWaitDialog.setMessage(_context.getString(R.string.first_download_popup));
					else {
						if (!TextUtils.isEmpty(mMessage)) {
							simpleWaitDialog.setTitle("");
							simpleWaitDialog.setMessage(mMessage);
						} else if (mFanID.equalsIgnoreCase("")) {
							simpleWaitDialog.setMessage(_context.getString(R.string.logging_out_app_popup));
						}

					}
					simpleWaitDialog.show();
				
			}
			isBigDataApiRunning = true;
			MyGalneVelApplication app = (MyGalneVelApplication) _context.getApplicationContext();
			// The holder is told a fetch started only after the first run; on a first run its
			// handler is not signalled.
			if (app.get_holderActivity() != null && app.get_holderActivity().mHandlerBigDataAPIObserver != null  && !firstTime) {
				app.get_holderActivity().mHandlerBigDataAPIObserver.sendEmptyMessage(0);

			}
		}

		String resStr = null;

		@Override
		protected Boolean doInBackground(String... params) {
			System.out.println(System.currentTimeMillis());
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			InputStream in = null;
			try {
				String groupID = "";
				if (prefs != null) {
					groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");
				}
			
				String url;
				// For example, in wedding mode a params[0] of "1234" parses as a number and goes
				// to the app id endpoint. A value of "abc" is URL-encoded and sent as a name
				// search with release 5.
				if (AppConstants.isWedding) {
					// A numeric code is an app id, anything else is searched as an app name
					try {
						Integer.parseInt(params[0]);
						url = "http://api.appvendor.example/mobapps/api.json?app_id=" + params[0] + "&release=" + APIs.API_RELEASE_VERSION;
					} catch (NumberFormatException e) {
						url = "http://api.appvendor.example/mobapps/app_search.json?app_name=" + URLEncoder.encode(params[0], "UTF-8") + "&release=5";
					}
				} else {
					url = "http://api.appvendor.example/mobapps/api.json?app_id=" + params[0] + "&release=" + APIs.API_RELEASE_VERSION;
				}

				// A real group, meaning neither empty nor "1", sends the version field and the
				// stored group. Otherwise the version passed in params[1] is sent.
				if (groupID != null && !groupID.equals("") && !groupID.equals("1")) {
					url = url + "&version=" + version;
					url = url + "&group=" + prefs.getString("PREFS_FAN_GROUP_TYPE", "");
				} else {
					url = url + "&version=" + params[1];
				}
				Log.i(TAG, "SaveAppData >> BigDataAPIURL " + url);

				// Spaces are the only characters escaped here; the name search has already
				// URL-encoded its value.
				String regUrl1 = url.replaceAll(" ", "%20");

				in = connect(regUrl1);

				// A null stream from connect means the request failed, so appFlag stays false.
				if (in != null) {
					resStr = getString(in);
					Log.e(TAG, "BIG Data Response **" + resStr);
					appFlag = setAndStoreAllData(resStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return appFlag;
		}

		/**
		 * Cleared by the dialog's onDetachedFromWindow override.
		 */
		private boolean isViewAttached = true;

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			Log.i(TAG, "onPostExecute:...1");
			System.out.println("*********************Big Data API PostExecute******************");
			// The dialog is dismissed only while it is still showing and attached to a window.
			if (simpleWaitDialog != null ) {
				if (simpleWaitDialog.isShowing() && isViewAttached) {
					Log.i(TAG, "onPostExecute:...2");
					simpleWaitDialog.dismiss();
				}
			}
			isBigDataApiRunning = false;
			MyGalneVelApplication app = (MyGalneVelApplication) _context.getApplicationContext();
			Log.i(TAG, "onPostExecute:...3");
			// After the first run the holder is told the fetch ended; otherwise isVersionChange is
			// reset to false.
			if (app.get_holderActivity() != null && app.get_holderActivity().mHandlerBigDataAPIObserver != null  && !firstTime) {
				Log.i(TAG, "onPostExecute: call handler");
				app.get_holderActivity().mHandlerBigDataAPIObserver.sendEmptyMessage(0);
			} else {
				AppConstants.isVersionChange = false;
			}

			// On a first run, success hands over to SetData and failure shows a warning. In
			// wedding mode, OK wipes the app prefs and deletes their file, so the next start is
			// again a first run; in other modes OK backs out of the activity.
			if (firstTime && appFlag) {
				Log.i(TAG, "onPostExecute: SetData");
				setData.SetData();
			} else if (firstTime && !appFlag) {
				if (AppConstants.isWedding) {
					new AlertDialog.Builder(_context).setTitle(R.string.warning).setMessage(R.string.invalid_code).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							_context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).edit().clear().commit();
							File f = new File("/data/data/" + _context.getPackageName() + "/shared_prefs/" + AppConstants.APP_PREFS + ".xml");
							if (f != null) {
								f.delete();
							}
							dialog.dismiss();
						}
					}).show();
				} else {
					new AlertDialog.Builder(_context).setTitle(R.string.warning).setMessage(R.string.menus_someting_went_wrong_please_try_after_some_time).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((Activity) _context).onBackPressed();
							dialog.dismiss();
						}
					}).show();
				}

			}
		}
	}

	/**
	 * Reads the stream line by line and joins the lines with no separator, so line breaks are
	 * dropped. A read error is logged and the text read so far is returned.
	 */
	public String getString(InputStream in) {

		StringBuilder sb = null;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			sb = new StringBuilder();
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Sends a GET with a ten-minute connect timeout and a five-minute read timeout. Returns the
	 * body stream, or null when the request throws or has no entity. The caller owns the returned
	 * stream and closes it.
	 */
	public InputStream connect(String url) {

		InputStream in = null;
		int timeoutConnection = 600000;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting
			// for data.
			int timeoutSocket = 300000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				HttpEntity httpEntity = response.getEntity();
				in = httpEntity.getContent();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return in;
	}

	/**
	 * Works like connect, but POSTs nameValuePairs as a URL-encoded form. It uses the same
	 * timeouts and returns null on failure.
	 */
	public InputStream connectPost(String url, List<NameValuePair> nameValuePairs) {

		InputStream in = null;
		int timeoutConnection = 600000;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting
			// for data.
			int timeoutSocket = 300000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httppost = new HttpPost(url);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httppost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				HttpEntity httpEntity = response.getEntity();
				in = httpEntity.getContent();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return in;

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private boolean setAndStoreAllData(String jsonString) {
		boolean flag = false;
		Log.e("Start1", "" + System.currentTimeMillis());
		try {
			JSONObject object = new JSONObject(jsonString);
			if (object.has("result")) {
				object = object.getJSONObject("result");
				// This local version shadows the field. A missing version or status throws
				// JSONException, and the whole store then returns false.
				String version = object.getString("version");

				String status = object.getString("status");
				if (editor != null) {
					setSharePreferanceData("status", status);
					setSharePreferanceData("release_version", object.optString("release_version", ""));
					setSharePreferanceData("release_version_datetime", object.optString("release_version_datetime", ""));	

				}

				// When data is null or absent, only the status and release fields are written, yet
				// the call still counts as success and sets commit.
				if (!object.isNull("data")) {
					AppConstants.isVersionChange = true;
					object = object.getJSONObject("data");
					try {
						// The app id from Mobapp renames the prefs file to AppData_ plus that id,
						// and prefs and editor are reopened on it. Every later write in this
						// method therefore goes to the new file, which is why status is written
						// again.
						MobappDataModel mobappDataModel = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(object.getJSONObject("Mobapp").toString()));
						AppConstants.setAppId(mobappDataModel.getId() + "");
						AppConstants.APP_PREFS = "AppData_" + AppConstants.getAppId();

						prefs = _context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
						editor = prefs.edit();

						
						setSharePreferanceData("status", status);
						setSharePreferanceData("Mobapp", object.getJSONObject("Mobapp").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Each block is stored inside its own try, so one missing or malformed block
					// does not stop the rest.
					if (object.has("PaymentSetting")) {
						try {
							setSharePreferanceData("PaymentSetting", object.getJSONObject("PaymentSetting").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try {
						setSharePreferanceData("MobappSetting", object.getJSONObject("MobappSetting").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						Log.e("INGREDIENT DATA", "INGREDIENT " + object.getJSONArray("Ingredient").toString());
						setSharePreferanceData("Ingredient", object.getJSONArray("Ingredient").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						setSharePreferanceData("Setting", object.getJSONArray("Setting").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						processHomeSectionData(object.getJSONArray("Apptab"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// call catalog data here--
					downloadCatalogData();
					
					// The catalog service has already been started by this point, while the
					// remaining blocks are still being written.
					if (object.has("Locations")) {
						try {
							setSharePreferanceData("Locations", object.getJSONArray("Locations").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if (object.has("Interests")) {
						try {
							setSharePreferanceData("Interests", object.getJSONArray("Interests").toString());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					
					try {
						// object is reassigned to Theme, so morescreen below is read from Theme.
						// If Theme is missing, object stays on data and morescreen is looked up
						// there instead.
						object = object.getJSONObject("Theme");
						setSharePreferanceData("all", object.getJSONObject("all").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						setSharePreferanceData("morescreen", object.getJSONObject("morescreen").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Written last, so the stored version advances only after the data blocks have
					// been written.
					setSharePreferanceData("version", version);

				}
				Log.e("Start2", "" + System.currentTimeMillis());
				flag = true;
				// Marks a successful store; the constructors read this flag to decide whether a
				// run is the first.
				editor.putBoolean("commit", true).commit();
			} else {
				flag = false;
			}
		} catch (JSONException e1) {
			flag = false;
			e1.printStackTrace();
		}

		return flag;
	}
	
	/**
	 * Parses the home image list and asks AQuery to cache each image URL.
	 */
	public void cacheHomeImages(JSONArray images) {

		AQuery aQuery = new AQuery(_context);

		ArrayList<HomeImageDataModel> tabdata = JSONParsingData.getInstance().setHomeImageData(images);
		for (int i = 0; i < tabdata.size(); i++) {
			aQuery.cache(tabdata.get(i).getImage(), 0);
		}
	}

		/**
		 * Rebuilds the sections table from the Apptab array. For each tab it parses a model, picks
		 * a name and icons, caches the icon images and inserts a row. It then passes the
		 * comma-joined tab ids to deleteSectionmore.
		 */
		private void processHomeSectionData(JSONArray tab) throws Exception {
			String feature_id;

			String tab_custom_name;

			
			DBProvider dbPro;
			String bg_image;

			String sort_order;

			String tab_logo_selected_image;

			String tab_logo_unselected_image;
			String ids = "";
			String id;

			String show_section;

			ArrayList<AppTabDataModel> tabdata;

			AQuery aQuery = new AQuery(_context);
			
			dbPro = DBProvider.getDatabaseHandle();
			dbPro.open();

			for (int i = 0; i < tab.length(); i++) {
				tabdata = new ArrayList<AppTabDataModel>();
				// Each list holds just the one parsed tab, which is read back with get(0).
				tabdata .add(JSONParsingData.getInstance().setAppTabData(this,tab.getJSONObject(i),_context,i));
				ids = ids + tabdata.get(0).getId();
				// A comma follows every id except the last, so ids 5, 8 and 9 give "5,8,9".
				if (i < tab.length() - 1) {
					ids = ids + ",";
				}
				feature_id = tabdata.get(0).getTab_id() + "";

				id = tabdata.get(0).getId() + "";
				// A blank or "null" custom name falls back to the tab's default name.
				if (tabdata.get(0).getTabCustomName().equalsIgnoreCase("") || tabdata.get(0).getTabCustomName().equalsIgnoreCase("null")) {
					tab_custom_name = tabdata.get(0).getTabdata().getTabName();
				} else {
					tab_custom_name = tabdata.get(0).getTabCustomName();
				}
				
				sort_order = tabdata.get(0).getSortOrder() + "";

				bg_image = tabdata.get(0).getBackgroundImage() + "";
				
				// When the tab gives no show_section, it defaults to "1".
				if (tabdata.get(0).getTabdata().getShow_section() != null) {
					show_section = tabdata.get(0).getTabdata().getShow_section();
				} else {
					show_section = "1";
				}

				tab_logo_selected_image = tabdata.get(0).getIcon();

				tab_logo_unselected_image = tabdata.get(0).getTabcommandata() + "";
				
				// When the common data reads "null" but header JSON exists, the header images are
				// saved to the photo section table and the unselected image becomes empty.
				if (tab_logo_unselected_image.equalsIgnoreCase("null") && tabdata.get(0).getTabJsonData()!=null) {
					tab_logo_unselected_image = "";
					JSONArray headerImages = tabdata.get(0).getTabJsonData();
					dbPro.getPhotosSectionTableManager().savePhotoSectionData(tabdata.get(0).getId() + "", headerImages);
					aQuery.cache(tab_logo_selected_image, 0);
					aQuery.cache(Utility.getCenterCropLeftSliderImageURL(tab_logo_selected_image, 72, 46), 0);	
				} 
				
				// An empty or "null" icon falls back to the icon of the tab's own data.
				if (tab_logo_selected_image.equalsIgnoreCase("null") || tab_logo_selected_image.equalsIgnoreCase("")) {
					tab_logo_selected_image = tabdata.get(0).getTabdata().getIcon();
				}
				
				// A tab still lacking an icon after the fallback is not inserted, though its id
				// has already been added to ids.
				if (!tab_logo_selected_image.equalsIgnoreCase("null") && !tab_logo_selected_image.equalsIgnoreCase("")) {
					aQuery.cache(tab_logo_selected_image, 0);
					aQuery.cache(Utility.getCenterCropLeftSliderImageURL(tab_logo_selected_image, 72, 46), 0);
					dbPro.getSectionsTableManager().insertSection(id, feature_id, tab_custom_name, sort_order, tab_logo_selected_image, tab_logo_unselected_image, bg_image, AppConstants.getAppId(), show_section);	
				}
			
			}
			dbPro.getSectionsTableManager().deleteSectionmore(ids);
			dbPro.close();
		}

		/**
		 * Writes one string and commits it at once, so each call is a separate synchronous write.
		 * The current editor must be non-null.
		 */
		public void setSharePreferanceData(String Tag, String value) {
			editor.putString(Tag, value);
			editor.commit();
		}
	
	private void downloadCatalogData() {
		// Starts the catalog download service with no extras, regardless of how the rest of the
		// store turns out.
		Intent catalogDownloadservice = new Intent(_context, CatalogDownloadServiceNew.class);
		_context.startService(catalogDownloadservice);
	}

	@Override
	public boolean isBigDataAPiRunning() {
		return isBigDataApiRunning;
	}
}
