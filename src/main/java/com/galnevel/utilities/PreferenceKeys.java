/*
 * Shared string keys and key prefixes for the app's stored preferences.
 */
package com.galnevel.utilities;

public class PreferenceKeys {
	public static final String PREF_GROUP_LOGIN = "GROUP_LOGIN";
	public static final String PREF_FIRST_TIME = "FIRST_TIME_";
	public static final String PREF_APP_ID = "APP_ID";
}
