package com.galnevel.client;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.datamodel.ObjectSerializer;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.CartInfo;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.ConnectionUtility;
import com.galnevel.utilities.sfCallback;
import com.galnevel.utilities.volley.CustomJSONObjectRequest;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MyGalneVelApplication extends Application
{

	/**
	 * Log or request TAG
	 */
	private static final String TAG = MyGalneVelApplication.class.getSimpleName();

	private PushNotificationData pushNotificationData;
	private Bundle bundle;

	private static MyGalneVelApplication sInstance;

	private static Activity currentActivity;
	private static RequestQueue requestQueue;
	private static final String APP_VERSION = "APP_VERSION";
	private static final String VERSION = "VERSION";

	/**
	 * currently used preview selection activity singleton object
	 */
	private PreviewAppSelectionActvity _previewAppSelectionActivity;

	/**
	 * currently used preview List selection activity singleton object
	 */
	private PreviewAppListSelectionActvity _previewAppListSelectionActvity;

	private int runningActivityCount = 0;
	/**
	 * Starts as true, so the first launch is treated like a return from the background.
	 */
	private boolean isAppRestoredFromBackground = true;

	public boolean isAppRestoredFromBackground()
	{
		return isAppRestoredFromBackground;
	}

	/**
	 * Writes the same flag that isAppRestoredFromBackground returns.
	 */
	public void setAppIsInBackground(boolean isInBackground)
	{
		isAppRestoredFromBackground = isInBackground;
	}

	public int getRunningActivityCount()
	{
		return runningActivityCount;
	}

	/**
	 * Calls must be paired with decreaseRunningActivityCount. The count is not clamped and can go
	 * below zero.
	 */
	public void increaseRunningActivityCount()
	{
		++runningActivityCount;
	}

	public void decreaseRunningActivityCount()
	{
		--runningActivityCount;
	}

	public static long timeOfLastUpdateCheck = 0;

	public void onCreate()
	{

		// The saved version must be compared before saveCurrentVersionInPreferences runs.
		// clearApplicationData also deletes the shared_prefs folder, so the version is written
		// only after the wipe; written earlier, it would be erased and the wipe would repeat on
		// every launch.
		Log.e("doClearAppData", doClearAppData() + "");
		if(doClearAppData())
		{
			clearApplicationData();
		}
		saveCurrentVersionInPreferences();
        super.onCreate();

		Fabric.with(this, new Crashlytics());

		sInstance = this;

		DBProvider.setApplicationContext(getApplicationContext());
 		// initialize the requestQueue instance
		requestQueue = Volley.newRequestQueue(getApplicationContext());
	}

	/**
	 * Get instance of {@link RequestQueue}.
	 */
	public static final RequestQueue getRequestQueue()
	{
		// Lazily creates the queue if onCreate has not set it yet. This relies on sInstance, which
		// is assigned in onCreate.
		if (requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue(getInstance());
		}

		return requestQueue;
    }

	public long getAvailableInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are long, so the product does not overflow int. For example, 1,000,000 free
		// blocks × 4096 bytes gives 4,096,000,000 bytes.
		return availableBlocks * blockSize;
	}

	public long getTotalInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Total size of the data partition in bytes, computed as block count × block size.
		return totalBlocks * blockSize;
	}

	private String FilePath;
	private String PhoneModel;
	private String AndroidVersion;
	private String Board;
	private String Brand;
	private String Device;
	private String Display;
	private String FingerPrint;
	private String Host;
	private String ID;
	private String Model;
	private String Product;
	private String Tags;
	private long Time;
	private String Type;
	private String User;
	private String versionName;
	private String PackageName;

	void getDeviceInfo(Context context)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		// Version
		try
		{
			// If the package lookup fails, none of the fields below are assigned. They then appear
			// as "null" in createInformationString.
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// Package name
			PackageName = pi.packageName;
			// Files dir for storing the stack traces
			FilePath = context.getFilesDir().getAbsolutePath();
			// Device model
			PhoneModel = android.os.Build.MODEL;
			// Android version
			AndroidVersion = android.os.Build.VERSION.RELEASE;
			Board = android.os.Build.BOARD;
			Brand = android.os.Build.BRAND;
			Device = android.os.Build.DEVICE;
			Display = android.os.Build.DISPLAY;
			FingerPrint = android.os.Build.FINGERPRINT;
			Host = android.os.Build.HOST;
			ID = android.os.Build.ID;
			Model = android.os.Build.MODEL;
			Product = android.os.Build.PRODUCT;
			Tags = android.os.Build.TAGS;
			Time = android.os.Build.TIME;
			Type = android.os.Build.TYPE;
			User = android.os.Build.USER;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the fields filled by getDeviceInfo but does not call it itself. Until getDeviceInfo
	 * has run, those entries read "null".
	 */
	public String createInformationString()
	{
		String returnVal = "";
		returnVal += "Version : " + versionName;
		returnVal += "\n";
		returnVal += "Package : " + PackageName;
		returnVal += "\n";
		returnVal += "FilePath : " + FilePath;
		returnVal += "\n";
		returnVal += "Phone Model: " + PhoneModel;
		returnVal += "\n";
		returnVal += "Android Version : " + AndroidVersion;
		returnVal += "\n";
		returnVal += "Board : " + Board;
		returnVal += "\n";
		returnVal += "Brand : " + Brand;
		returnVal += "\n";
		returnVal += "Device : " + Device;
		returnVal += "\n";
		returnVal += "Display : " + Display;
		returnVal += "\n";
		returnVal += "Finger Print : " + FingerPrint;
		returnVal += "\n";
		returnVal += "Host : " + Host;
		returnVal += "\n";
		returnVal += "ID : " + ID;
		returnVal += "\n";
		returnVal += "Model : " + Model;
		returnVal += "\n";
		returnVal += "Product : " + Product;
		returnVal += "\n";
		returnVal += "Tags : " + Tags;
		returnVal += "\n";
		returnVal += "Time : " + Time;
		returnVal += "\n";
		returnVal += "Type : " + Type;
		returnVal += "\n";
		returnVal += "User : " + User;
		returnVal += "\n";
		returnVal += "Total Internal memory : " + getTotalInternalMemorySize();
		returnVal += "\n";
		returnVal += "Available Internal memory : " + getAvailableInternalMemorySize();
		returnVal += "\n";
		String networkType = ConnectionUtility.getNetworkInfo(this).getSubtypeName() + " "
				+ ConnectionUtility.getNetworkInfo(this).getTypeName();
		String latitude, longitude;


		Location loc = UserLocationManager.getInstance().getUserCurrentlocation();

		// With no known location, "0" is reported for both coordinates.
		if (loc != null )
		{
			latitude = loc.getLatitude() + "";
			longitude = loc.getLongitude() + "";
		} else
		{
			latitude = "0";
			longitude = "0";
		}
		// Reports an empty string when no release_version has been stored.
		String release_version = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).getString("release_version", "");
		returnVal += "Network Type :" + networkType;
		returnVal += "\n";
		returnVal += "Location : lat="+latitude +", long="+longitude;
		returnVal += "\n";
		returnVal += "release_version:"+release_version;
		returnVal += "\n";
		return returnVal;
	}

	public static MyGalneVelApplication getInstance()
	{
		return sInstance;
	}

	/**
	 * This method will be called if application crashes.
	 *
	 * @param _context      Context of the application which crashes.
	 * @param ErrorContent Contains the actual information about crash with stack trace.
	 */
	private void sendErrorMail(Context _context, String ErrorContent)
	{
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		String subject = AppConstants.APP_NAME + " app crash report";
		String body = "Crash Report\n\n"
				+ ErrorContent + "\n\n";

		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@crash-reports.example"});
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		sendIntent.setType("message/rfc822");

		// The email intent is wrapped in a chooser and launched through a PendingIntent, so it can
		// start from an application context during a crash.
		PendingIntent pendingIntent = PendingIntent.getActivity(_context,
				22, Intent.createChooser(sendIntent, "Send Crash Report"), 0);
		try
		{
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The part of the application which processes the crash, collect info from device,
	 * starting the log in file.
	 */
	private Thread.UncaughtExceptionHandler unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler()
	{
		@Override
		public void uncaughtException(Thread thread, Throwable ex)
		{
			// Builds the crash report, writes it to a file, offers it by mail, then finishes the
			// preview activities, closes the database and ends the process.
			String report = "";
			Date CurDate = new Date();
			report += "Error Report collected on : " + CurDate.toString();
			report += "\n";
			report += "\n";
			report += "Informations :";
			report += "\n";
			report += "==============";
			report += "\n";
			report += "\n";
			report += createInformationString();

			report += "\n\n";
			report += "Stack : \n";
			report += "======= \n";

			final Writer result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			ex.printStackTrace(printWriter);
			String stacktrace = result.toString();

			report += stacktrace;

			report += "\n";
			report += "Cause : \n";
			report += "======= \n";

			// Getting the Cause of the Exception.
			try
			{
				for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause())
				{
					((StringWriter) result).getBuffer().setLength(0);
					cause.printStackTrace(printWriter);
					report += result.toString();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			printWriter.close();
			report += "****  End of current Report ***";

			// Saving the error in a file for reporting.
			saveAsFile(report);

			// Sending Mail, if anything needed by the developer.
			sendErrorMail(getApplicationContext(), report);
			ex.printStackTrace();

			if (_previewAppSelectionActivity != null)
			{
				_previewAppSelectionActivity.finish();
			}
			if (_previewAppListSelectionActvity != null)
			{
				_previewAppListSelectionActvity.finish();
			}
			// The database is closed before System.exit, so the process does not end with it still
			// open.
			DBProvider.getDatabaseHandle().closeDB();
			// The process is ended explicitly instead of returning to the default handler.
			System.exit(0);
		}
	};

	/**
	 * Method saves the log in the file.
	 *
	 * @param errorContent
	 * 		.Content needs to be written on file.
	 */
	private void saveAsFile(String errorContent)
	{
		try
		{
			Random generator = new Random();
			// The name suffix is in 0–99998. A repeated number overwrites the earlier file,
			// because openFileOutput in MODE_PRIVATE truncates it.
			int random = generator.nextInt(99999);
			String FileName = "stack-" + random + ".stacktrace";
			// The report goes to the app's private files directory. Write failures are ignored, so
			// a crash report can be lost silently.
			FileOutputStream trace = getApplicationContext().openFileOutput(FileName, Context.MODE_PRIVATE);
			try
			{
				trace.write(errorContent.getBytes());
			} finally
			{
				trace.close();
			}
		} catch (IOException ioe)
		{
		}
	}

	private HolderActivity _holderActivity;

	public HolderActivity get_holderActivity()
	{
		return _holderActivity;
	}

	public PreviewAppSelectionActvity get_previewAppSelectionActivity()
	{
		return _previewAppSelectionActivity;
	}

	public void set_previewAppSelectionActivity(PreviewAppSelectionActvity _previewAppSelectionActivity)
	{
		this._previewAppSelectionActivity = _previewAppSelectionActivity;
	}

	public void set_holderActivity(HolderActivity _holderActivity)
	{
		this._holderActivity = _holderActivity;
	}

	public void setPrefrences(LocationDataModel loc, String selectedOption)
	{
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		// With a null location, the previously stored location id is kept and only the option name
		// changes.
		if(loc!=null)
			prefEditor.putInt("RECENTLY_SELECTED_LOCATION_ID", loc.getId());
		prefEditor.putString("OPTION_NAME", selectedOption);
		prefEditor.commit();
	}

	public void setLastSelectedDeliveryAddressPreference(String deliveryAddressId){
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		prefEditor.putString("DeliveryAddress", deliveryAddressId);
		prefEditor.commit();
	}

	public String getLastSelectedDeliveryAddressPreference(){
		// Returns "-1" when no delivery address has been chosen yet.
		return getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).getString(
				"DeliveryAddress", "-1");
	}

	public void setPrefrences()
	{
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();

		// The cart is stored under a key built from the current cart context. For example, appId
		// 12, tab 3, option "delivery" and location 7 give "CART_12_3_delivery_7". Each such
		// context keeps its own saved cart.
		prefEditor.putString("CART"+"_"
				+ (CartInfo.getInstance().getAppId()) + "_"
				+ (CartInfo.getInstance().getAppTabId() ) + "_"
				+ (CartInfo.getInstance().getOptionType()) + "_"
				+ (CartInfo.getInstance().getLocationId()),
				ObjectSerializer.serialize(Cart.getInstance().getCartItems()));
		// "CART" holds the name of the most recently written cart key, so that
		// clearCartFromPreference can find it without rebuilding it from CartInfo.
		prefEditor.putString("CART",
				"CART"+"_"
				+ (CartInfo.getInstance().getAppId()) + "_"
				+ (CartInfo.getInstance().getAppTabId() ) + "_"
				+ (CartInfo.getInstance().getOptionType() ) + "_"
				+ (CartInfo.getInstance().getLocationId())
				);
		prefEditor.commit();
	}

	public void clearCartFromPreference()
	{
		SharedPreferences myPref = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = myPref.edit();
		// Only the cart key last written by setPrefrences() is reset. Carts saved earlier under
		// other keys stay in preferences.
		String oldCartKey=myPref.getString("CART","");
		// The entry is overwritten with a serialized empty list rather than removed, so readers
		// find an empty cart instead of a missing key.
		prefEditor.putString(oldCartKey,
									ObjectSerializer.serialize(new ArrayList<>()));
		prefEditor.commit();
	}

	/**
	 * This method returns the PreviewAppListSelectionActvity singleton object
	 * only one activity object can be there in whole PreviewAppListSelectionActvity at a time
	 *
	 * @return PreviewAppListSelectionActvity
	 */
	public PreviewAppListSelectionActvity get_previewAppListSelectionActvity()
	{
		return _previewAppListSelectionActvity;
	}

	/**
	 * set the PreviewAppListSelectionActvity singleton activity object
	 *
	 * @param _previewAppListSelectionActvity
	 */
	public void set_previewAppListSelectionActvity(PreviewAppListSelectionActvity _previewAppListSelectionActvity)
	{
		this._previewAppListSelectionActvity = _previewAppListSelectionActvity;
	}

	public PushNotificationData getPushNotificationData()
	{
		return pushNotificationData;
	}

	public void setPushNotificationData(PushNotificationData pushNotificationData)
	{
		this.pushNotificationData = pushNotificationData;
	}

	/**
	 * This method returns the last process bundle
	 *
	 * @return Bundle replied from request
	 */

	public Bundle getBundle()
	{
		return bundle;
	}

	public void setBundle(Bundle bundle)
	{
		this.bundle = bundle;
	}

	/**
	 * Keeps the owning Activity, but only when the context is one, so that doUseProgressDialog can
	 * check whether that activity is finishing before the dialog is touched.
	 */
	static class SnapProgressDialog extends ProgressDialog
	{
		Activity activity;

		public SnapProgressDialog(Context context)
		{
			super(context);
			if (context instanceof Activity)
			{
				activity = (Activity) context;
			}
		}
	}

	/**
	 * Method wraps the request initiation formalities and validations and
	 * initiates a post request
	 *
	 * @param activity         The activity which wants to perform request. It will be used
	 *                         as owner activity by request wrapper for making a {@link ProgressDialog}
	 *                         but if {@link ExtraRequestData} object is given and isDoInBackground is
	 *                         true then its acceptable to make it <code> null</code> because normally activity
	 *                         instances shouldn't be stored anywhere apart from activities as it leads
	 *                         to leaks.
	 * @param url              Request URL on which request needs to be sent.
	 * @param callback         Callback for response can't be null because on plane post request
	 *                         response isn't returned or caller don't knows anything about
	 *                         the request which is made.
	 * @param extraRequestData Request data cannot or shouldn't be encoded manually
	 *                         with simple string builder. Use {@link ExtraRequestData} class to
	 *                         properly encode request data with url.
	 * @return a {@link SnapRequestWrapper} which is cancelable.
	 * This object is of returned just to make it possible if application
	 * wants to cancel any request.
	 */
	public final static SnapRequestWrapper doPOST(Activity activity, String url, sfCallback callback, ExtraRequestData extraRequestData) throws NullPointerException
	{
		ProgressDialog progressDialog = null;

		boolean isDoInBackgound = false;

		// In background mode the null checks are skipped and no dialog is built, so activity may
		// be null. In foreground mode activity, url and callback must all be non-null.
		if (extraRequestData != null && extraRequestData.isDoInBackground())
		{
			isDoInBackgound = true;
		} else
		{
			if (activity == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for activity to making a foreground request");
			}

			if (url == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for url");
			}

			if (callback == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doPOST :\nYou Can't Supply Null Refrence for response callback");
			}
		}

		if (!isDoInBackgound)
		{

			// The dialog is only built here, not shown. It appears later from addMarker, once the
			// request has actually entered the queue.
			progressDialog = new SnapProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("please wait...");
		}

		Map<String, String> requestParams = null;
		if (extraRequestData != null)
		{
			if (progressDialog != null)
			{
				// The + "" turns a null message into the text "null" instead of passing null.
				progressDialog.setMessage(extraRequestData.getMessage() + "");
			}
			// For POST, the parameters go into the request body through getParams. The URL is used
			// exactly as given.
			requestParams = extraRequestData.getParamMap();
		}

		Log.e("Volley requestURL", "" + url);
		Log.e("Volley RequestParams", "" + requestParams);

		SnapRequestWrapper requestWrapperObject = null;

		if (extraRequestData != null
				&& extraRequestData.getResultType() == ExtraRequestData.ResultType.JSON)
		{
			Log.e("Volley requestType :","POST JSON");

			requestWrapperObject = doJSONRequest(Request.Method.POST, url, callback, requestParams,
					progressDialog);

		} else
		{
			Log.e("Volley requestType :","POST String");

			requestWrapperObject = doStringRequest(Request.Method.POST, url, callback,
					requestParams, progressDialog);

		}

		return requestWrapperObject;
	}

	/**
	 * Method wraps the request initiation formalities and validations and
	 * initiates a get request
	 *
	 * @param activity     The activity which wants to perform request if you are performing a
	 *                     request with dialog then activity can't be null. It will be used
	 *                     as owner activity by request wrapper for making a {@link ProgressDialog}
	 *                     but if {@link ExtraRequestData} object is given and isDoInBackground is
	 *                     true then its acceptable to make it <code> null</code> because normally activity
	 *                     instances shouldn't be stored anywhere apart from activities as it leads
	 *                     to leaks.
	 * @param url          Request URL on which request needs to be sent.
	 * @param callback     Callback for response can't be null because on plane post request
	 *                     response isn't returned or caller don't knows anything about
	 *                     the request which is made.
	 * @param requestParam An object of {@link ExtraRequestData} class instance which
	 *                     contains the data which is to be transmited to server with the
	 *                     given URL. This object will be accepted null if there is no data
	 *                     to be transmitted.
	 * @return a {@link SnapRequestWrapper} which is cancelable.
	 * This object is of returned just to make it possible if application
	 * wants to cancel any request.
	 */
	public static SnapRequestWrapper doGET(Activity activity, String url, sfCallback callback,
			ExtraRequestData requestParam) throws NullPointerException
	{
		ProgressDialog progressDialog = null;

		boolean isDoInBackgound = false;

		if (requestParam != null && requestParam.isDoInBackground())
		{
			isDoInBackgound = true;
		} else
		{
			if (activity == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for activity for making a foreground request ");
			}

			if (url == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for url");
			}

			if (callback == null)
			{
				throw new NullPointerException("com.galnevel.client.MyGalneVelApplication.doGET :\nYou Can't Supply Null Refrence for response callback");
			}
		}

		if (!isDoInBackgound)
		{
			progressDialog = new SnapProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("please wait...");
		}

		String requestURL = null;
		if (requestParam != null)
		{
			if (!isDoInBackgound)
			{
				// Foreground mode is guaranteed here, so progressDialog is non-null.
				progressDialog.setMessage(requestParam.getMessage());
			}
			// For GET, the parameters are encoded into the URL, so null is passed as the body
			// parameters below.
			requestURL = requestParam.getEncodedParamsWithThisURL(url);
		} else
		{
			requestURL = url;
		}

		Log.e("Volley equestURL :",""+requestURL);

		SnapRequestWrapper requestWrapperObject = null;

		if (requestParam != null
				&& requestParam.getResultType().equals(ExtraRequestData.ResultType.JSON))
		{
			Log.e("Volley requestType :","GET JSON");

			requestWrapperObject = doJSONRequest(Request.Method.GET, requestURL, callback, null,
					progressDialog);

		} else
		{
			Log.e("Volley requestType :","GET String");

			requestWrapperObject = doStringRequest(Request.Method.GET, requestURL, callback,
					null, progressDialog);

		}

		return requestWrapperObject;
	}

	private final static SnapRequestWrapper doStringRequest(final int methodType,final String requestURL, final sfCallback callback,
			final Map<String, String> requestParams, final ProgressDialog progressDialog)
	{

		StringRequest request = new StringRequest(methodType, requestURL,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						// Skipped while the owner activity is finishing, so the dialog of a
						// closing activity is not touched.
						if (doUseProgressDialog(progressDialog))
						{
							// close the progress dialog if its in visibility
							if (progressDialog.isShowing())
							{
								progressDialog.cancel();
							}
						}

						Log.e("Volley success for " + requestURL, "\n" + response);

						// The callback runs after the dialog is closed. The success and failure
						// paths both follow this order.
						callback.onSuccess(response);
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (doUseProgressDialog(progressDialog))
				{
					// close the progress dialog if its in visibility
					if (progressDialog.isShowing())
					{
						progressDialog.cancel();
					}
				}

				Log.e("Volley error in URL:" + requestURL, "\n" + error.getLocalizedMessage());

				callback.onFailure(error);
			}

		})
		{
			// Closes the dialog before cancelling. A cancelled Volley request delivers neither
			// listener, so nothing else would dismiss it.
			@Override
			public void cancel()
			{
				if (doUseProgressDialog(progressDialog))
				{
					// close the progress dialog if its in visibility
					if (progressDialog.isShowing())
					{
						progressDialog.cancel();
					}
				}

				super.cancel();

				Log.e("Volley requestCancel", "request cancelled for URL:" + getUrl());
			}

			// Shows the dialog at the first queue or cache marker Volley records. Later markers
			// see isShowing() as true and do not show it again.
			@Override
			public void addMarker(String tag)
			{
				super.addMarker(tag);
				if (doUseProgressDialog(progressDialog) && !progressDialog.isShowing())
				{
					if (tag.equalsIgnoreCase("cache-miss") || tag.equalsIgnoreCase("cache-hit-expired") || tag.equalsIgnoreCase("cache-hit") || tag.equalsIgnoreCase("add-to-queue"))
					{
						progressDialog.show();
					}
				}
			};

			protected Map<String, String> getParams()
			{

				// A null parameter map is replaced with an empty one, so the request always has a
				// body map, even if empty.
				Map<String, String> postData = null;

				if (requestParams == null)
				{
					postData = new HashMap<String, String>();
					Log.e("Volley requestParams:",""+postData);
				} else
				{
					postData = requestParams;
					Log.e("Volley requestParams :",""+requestParams);
				}

				return postData;
			}

			;
		};

        // Tagging with the dialog's owner activity lets requests be cancelled by activity through
        // the queue's tag cancellation. Background requests get a null tag.
        if(progressDialog!=null) {
            request.setTag(progressDialog.getOwnerActivity());
        }
        else{
            request.setTag(null);
        }

		// Responses are never stored in Volley's cache, so every call goes to the network.
		request.setShouldCache(false);
		// Only the field is checked here, not getRequestQueue(). If it is null, the request is
		// never queued: no callback fires and no dialog shows, but a wrapper is still returned.
		if (requestQueue != null)
        {
            requestQueue.add(request);
        }
		// The returned wrapper cancels through the overridden cancel() above, so the dialog is
		// closed as well.
		return new SnapRequestWrapper()
		{
			@Override
			public void cancel()
			{
				request.cancel();
			}
		};
	}

	private final static SnapRequestWrapper doJSONRequest(final int methodType,final String requestURL, final sfCallback callback,
			final Map<String, String> requestParams, final ProgressDialog progressDialog)
	{
		// Parameters still reach the request through getParams below, not through the JSON body
		// argument, which is null.
		CustomJSONObjectRequest request = new CustomJSONObjectRequest(methodType, requestURL, null,
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response)
					{
						if (doUseProgressDialog(progressDialog))
						{
							// close the progress dialog if its in visibility
							if (progressDialog.isShowing())
							{
								// Cancelling is guarded here because the dialog's window may
								// already be gone by the time the response arrives.
								try
								{
									progressDialog.cancel();
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}

						Log.v("Volley success for " + requestURL, "\n" + response);

						callback.onSuccess(response);
					}
				}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				if (doUseProgressDialog(progressDialog))
				{
					// close the progress dialog if its in visibility
					if (progressDialog.isShowing())
					{
						progressDialog.cancel();
					}
				}

				Log.e("Volley error in URL:" + requestURL, "\n" + error.getLocalizedMessage());

				callback.onFailure(error);
			}

		})
		{
			@Override
			public void cancel()
			{
				if (doUseProgressDialog(progressDialog))
				{
					// close the progress dialog if its in visibility
					if (progressDialog.isShowing())
					{
						progressDialog.cancel();
					}
				}

				super.cancel();
				Log.e("Volley cancel", "request cancelled for URL:" + getUrl());
			}

			@Override
			public void addMarker(String tag)
			{
				super.addMarker(tag);
				// As in the string variant, showing requires a live owner activity.
				if (doUseProgressDialog(progressDialog) && !progressDialog.isShowing())
				{
					if (tag.equalsIgnoreCase("cache-miss")
							|| tag.equalsIgnoreCase("cache-hit-expired")
							|| tag.equalsIgnoreCase("cache-hit")
							|| tag.equalsIgnoreCase("add-to-queue"))
					{
						progressDialog.show();
					}
				}
			};

			protected Map<String, String> getParams()
			{

				Map<String, String> postData = null;

				if (requestParams == null)
				{
					postData = new HashMap<String, String>();
					Log.e("Volley requestParams", "" + postData);
				} else
				{
					postData = requestParams;
					Log.e("Volley requestParams", "" + requestParams);
				}

				return postData;
			}

			;
		};
        if(progressDialog!=null) {
            request.setTag(progressDialog.getOwnerActivity());
        }
        else{
            request.setTag(null);
        }

		request.setShouldCache(false);
		if (requestQueue != null)
        {
            requestQueue.add(request);
        }

		return new SnapRequestWrapper()
		{
			@Override
			public void cancel()
			{
				request.cancel();
			}
		};
	}

	/**
	 * A SnapProgressDialog counts as usable only when it was built from an Activity that is not
	 * finishing. Any other non-null dialog is always usable. Null is never usable.
	 */
	static boolean doUseProgressDialog(ProgressDialog dialog)
	{
		boolean retValue = false;
		if (dialog != null && dialog instanceof SnapProgressDialog)
		{
			SnapProgressDialog snapProgressDialog = (SnapProgressDialog) dialog;
			if (snapProgressDialog != null && snapProgressDialog.activity != null
					&& !snapProgressDialog.activity.isFinishing())
				retValue = true;
			else
				retValue = false;
		} else if (dialog != null)
		{
			retValue = true;
		}
		return retValue;
	}

	private boolean doClearAppData()
	{
		boolean shouldDoClearPreference = false;
		float savedVersion = getSavedVersionFromPreferences();
		float currentVersion = getCurrentAppVersion();

		Log.e("savedVersion", "" + savedVersion);
		Log.e("currentVersion", "" + currentVersion);
		// Any mismatch triggers a wipe, including a downgrade. A first install also triggers one,
		// because no saved value falls back to -1. For example, saved 2.3 against current 2.4
		// clears the data once; the next launch reads 2.4 and keeps it.
		shouldDoClearPreference = currentVersion != savedVersion;
		return shouldDoClearPreference;
	}

	private float getCurrentAppVersion()
	{
		// If app_version_number is missing or not a number, 0 is returned. The app then stores and
		// compares 0, so it wipes once and stays stable after that.
		Float version = 0F;
		try
		{
			version = Float.parseFloat(getString(R.string.app_version_number));

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}


	private void saveCurrentVersionInPreferences()
	{
		SharedPreferences pref = getSharedPreferences(APP_VERSION, Context.MODE_PRIVATE);
		pref.edit().putFloat(VERSION, getCurrentAppVersion()).commit();
	}

	private float getSavedVersionFromPreferences()
	{
		SharedPreferences pref = getSharedPreferences(APP_VERSION, Context.MODE_PRIVATE);
		return pref.getFloat(VERSION, -1);
	}

	private void clearApplicationData()
	{
		Log.e("clearApplicationData", "clearApplicationData");
		// The app's data directory is taken as the parent of the cache directory. Every entry in
		// it except "lib" is removed, including preferences, databases and files.
		File cache = getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists())
		{
			String[] children = appDir.list();
			// If list() fails it returns null, and this loop would throw.
			for (String s : children)
			{
				if (!s.equals("lib"))
				{
					deleteDir(new File(appDir, s));
					Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
				}
			}
		}
	}

	/**
	 * Deletes depth-first, because a directory can only be removed once it is empty. The first
	 * failure stops the walk and returns false, leaving the remaining siblings in place.
	 */
	private boolean deleteDir(File dir)
	{
		Log.e("deleteDir", "deleteDir");
		if (dir != null && dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}

		return dir.delete();
	}
}
