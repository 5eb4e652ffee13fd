/*
 * Holds one shared set of four string identifiers (app, app tab, option type and location) for the
 * current cart's context. getInstance lazily creates the single instance, and each value stays
 * null until its setter is called.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;

public class CartInfo implements Serializable {
	private static CartInfo cartInfo;
	private String appId = null;
	private String appTabId = null;
	private String optionType = null;
	private String locationId = null;

	private CartInfo() {
	}

	/**
	 * Later calls return the same object, so values set anywhere are visible everywhere.
	 */
	public static CartInfo getInstance() {
		if (cartInfo == null) {
			cartInfo = new CartInfo();
		}
		return cartInfo;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppTabId() {
		return appTabId;
	}

	public void setAppTabId(String appTabId) {
		this.appTabId = appTabId;
	}

	public String getOptionType() {
		return optionType;
	}

	public void setOptionType(String optionType) {
		this.optionType = optionType;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

}
