/*
 * Sends user identity, screen views and track events to Segment through one lazily created
 * Analytics client. The constructor takes the write key from the app settings model, falls back to
 * the model's default key, and registers the client as the library's singleton. Each send method
 * starts from getCommonData, which supplies the fan id, location, app id and tab id, and then lets
 * the caller's entries override them. Identify and track also expand a JSON string under "result"
 * into extra entries and flush the queue at once.
 */
package com.galnevel.analytics.segmentIO;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/*
 * This class is used for sending segment analytics information to server
 */
public class SegmentAnalytics {

	private MobAppSettingDataModel mobAppSettingDataModel;
	/**
	 * Set once by getInstance and kept for the process, so the context passed on later calls is
	 * ignored.
	 */
	private static SegmentAnalytics segmentAnalytics;
	/**
	 * The context given on first creation, used later for preferences and for resource lookups in
	 * getCommonData.
	 */
	private Context context;
	private Analytics analytics;
	private SharedPreferences preferences;

	/*
	 * Used singleton design pattern
	 */
	private SegmentAnalytics(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		// Prefer the settings already loaded on the holder activity; if there is no activity, or
		// it has no model yet, the settings are parsed again below.
		HolderActivity activity = ((MyGalneVelApplication) context.getApplicationContext()).get_holderActivity();
		if (activity != null) {
			mobAppSettingDataModel = activity.mobAppSettingDataModel;
		}
		if (mobAppSettingDataModel == null) {
			mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(context);
		}
		String key = mobAppSettingDataModel.getSegmentio_key();
		// A null or empty configured key is replaced by the model's default key.
		if (key == null || (key != null && key.isEmpty())) {
			key = mobAppSettingDataModel.getDefault_segmentio_key();
		}
		analytics = new Analytics.Builder(context, key).logLevel(Analytics.LogLevel.VERBOSE).build();
		// Registers the client as Segment's process-wide instance; the null check in getInstance
		// keeps this private constructor from running twice.
		Analytics.setSingletonInstance(analytics);

	}

	/*
	 * Creates new instance of analytic if its not instantiated and return
	 * SegmentAnalytics object
	 */
	public static synchronized SegmentAnalytics getInstance(Context context) {
		// Synchronized lazy creation means concurrent first callers still build a single client.
		if (segmentAnalytics == null) {
			segmentAnalytics = new SegmentAnalytics(context);
		}
		return segmentAnalytics;
	}

	/*
	 * used for sending analytics data for identification of users
	 */
	public final SegmentAnalytics sendIdentity(Map<String, String> data) {
		// Common data goes in first, so caller entries with the same key overwrite it.
		Traits traits = new Traits();
		traits.putAll(getCommonData());
		if (data != null && !data.isEmpty()) {
			traits.putAll(data);
			// The raw "result" string is not sent as it is; its parsed contents are merged below
			// instead.
			traits.remove("result");
		}
		try {
			if (data.get("result") != null) {
				// Every "null" substring becomes an empty JSON string before Gson parses the
				// object, e.g. {"team":null} becomes {"team":""}. Any failure here is only
				// printed, and identify still runs with the other traits.
				String result = data.get("result").replace("null", "\"\"");
				Gson gson = new Gson();
				Type stringStringMap = new TypeToken<HashMap<String, Object>>() {
				}.getType();
				Map<String, Object> map = gson.fromJson(result, stringStringMap);
				traits.putAll(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String fan_id = preferences.getString("PREFS_FAN_ID", "");

		// With a stored fan id the traits are tied to that user id; otherwise they are sent
		// against the anonymous id.
		if (!fan_id.isEmpty()) {

			analytics.identify("" + fan_id, traits, null);
		} else {
			analytics.identify(traits);
		}
		// Flush sends the queued call now instead of waiting for the next batch.
		analytics.flush();
		return this;
	}

	/*
	 * Used for sending screen event
	 */
	public final SegmentAnalytics sendCurrentScreen(String title, Map<String, String> data) {
		// title must be non-null, and an empty title sends nothing. Unlike the other two senders,
		// a "result" entry is passed through unparsed.
		if (!title.isEmpty()) {
			Properties properties = new Properties();
			properties.putAll(getCommonData());
			if (data != null && !data.isEmpty())
				properties.putAll(data);
			// The screen is sent with a null category and the title as its name.
			analytics.screen(null, "" + title, properties);
		}
		return this;
	}

	/*
	 * Used for sending track event
	 */
	public final SegmentAnalytics sendTrackEventData(String eventName, Map<String, String> data) {
		if (eventName != null && !eventName.isEmpty()) {
			Properties properties = new Properties();
			properties.putAll(getCommonData());
			if (data != null && !data.isEmpty()) {
				properties.putAll(data);
				properties.remove("result");
			}
			try {
				if (data.get("result") != null) {
					// Only a null token that stands as a JSON value becomes "". It must follow a
					// colon, bracket or comma and come before a comma, brace or bracket, so text
					// such as "nullable" inside strings is kept. For example, {"a":
					// null,"b":[null]} turns into {"a": "","b":[""]}.
					String result = data.get("result").replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
					Gson gson = new Gson();
					Type stringStringMap = new TypeToken<HashMap<String, Object>>() {
					}.getType();
					Map<String, Object> map = gson.fromJson(result, stringStringMap);
					properties.putAll(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			analytics.track("" + eventName, properties);
			analytics.flush();
		}
		return this;
	}

	/*
	 * Used for getting common data i.e fan_id, mobapp_Id,latitude, longitude,
	 * apptab id
	 */
	private Map<String, String> getCommonData() {

		// fan_id, location and apptab_id are added only when they are available; mobapp_id is
		// present on every call.
		Map<String, String> commonData = new HashMap<String, String>();
		String fan_id = preferences.getString("PREFS_FAN_ID", "");
		if (!fan_id.isEmpty()) {
			commonData.put("fan_id", fan_id);
		}
		Location location = UserLocationManager.getInstance().getUserCurrentlocation();
		if (location != null) {
			// Coordinates are sent as strings to match the map's String values.
			commonData.put("latitude", "" + location.getLatitude()); // stringvalue
			commonData.put("longitude", "" + location.getLongitude()); // stringvalue
		}

		// The app_Id string resource takes priority; AppConstants.getAppId() is used only when
		// that resource is empty.
		if (context.getResources().getString(R.string.app_Id).isEmpty()) {
			commonData.put("mobapp_id", "" + AppConstants.getAppId());
		} else {
			commonData.put("mobapp_id", context.getResources().getString(R.string.app_Id));
		}
		if (!AppConstants.APPTAB_ID.isEmpty()) {
			commonData.put("apptab_id", AppConstants.APPTAB_ID);
		}
		return commonData;
	}

}
