/*
 * Holds the identifiers of one push notification as plain strings: model class, tab and app-tab
 * ids, item id and app id, each read and written through its own getter and setter.
 */
package com.google.android.gcm;

/**
 * PushNotificationData is entity class for push notification information.
 * Contains getters and setters for data.
 */
public class PushNotificationData {
	
	//class members
	private String model_class; 
	/**
	 * Each field stays null until its setter is called.
	 */
	private String apptab_id;  
	private String id;
	private String mobapp_id;
	private String tab_id;  

	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMobapp_id() {
		return mobapp_id;
	}
	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}
	
	public String getModel_class() {
		return model_class;
	}
	public void setModel_class(String model_class) {
		this.model_class = model_class;
	}
	
	public String getTab_id() {
		return tab_id;
	}
	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}
	public String getApptab_id() {
		return apptab_id;
	}
	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

}
