/*
 * Lists the login types; toString returns each one's display text, which stored login-type
 * preferences are compared against.
 */
package com.galnevel.social;

import com.galnevel.utilities.AppConstants;

public enum LoginType {

	PREVIEW("" + AppConstants.APP_NAME), FACEBOOK("Facebook"), TWITTER("Twitter");

	private final String text;

	private LoginType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
