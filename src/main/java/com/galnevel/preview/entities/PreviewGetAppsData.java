/*
 * Turns an app-list response into a list of AppData and an optional user id. Entries are read only
 * when "success" is true; otherwise the list ends up empty.
 */
package com.galnevel.preview.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreviewGetAppsData {
	/**
	 * The same list instance is always kept: setmAppDatas clears it and copies in, so the getter
	 * returns a live list.
	 */
	private ArrayList<AppData> mAppDatas = new ArrayList<AppData>();
	String user_id;

	public PreviewGetAppsData(final JSONObject jsonObject) {
		init(jsonObject);
	}

	private void init(final JSONObject jsonObject) {
		if (jsonObject != null) {
			parse(jsonObject);
		}
	}

	/**
	 * setmAppDatas runs after the catch, so a failure mid-array keeps the entries parsed before
	 * it.
	 */
	private void parse(final JSONObject jsonObject) {
		ArrayList<AppData> appDatas = new ArrayList<AppData>();
		try {
			boolean success = jsonObject.getBoolean("success");
			if (success) {
				// user_id is read only when present and stays null otherwise.
				if(jsonObject.has("user_id")){
					user_id = jsonObject.getString("user_id");
				}
				JSONArray dataJsonArray = jsonObject.getJSONArray("data");
				AppData appData = null;
				for (int i = 0; i < dataJsonArray.length(); i++) {
					appData = new AppData(dataJsonArray.getJSONObject(i));
					
					appDatas.add(appData);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setmAppDatas(appDatas);

	}
	public ArrayList<AppData> getmAppDatas() {
		return mAppDatas;
	}
	public void setmAppDatas(ArrayList<AppData> mAppDatas) {
		this.mAppDatas.clear();
		this.mAppDatas.addAll(mAppDatas);
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
