/*
 * Receives Facebook session state changes, with any error, from FacebookUtilities.
 */
package com.galnevel.utilities.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

public interface IFacebookCallback {

	public abstract void facebookLoginCallback(Session session, SessionState state,
			Exception exception);

}
