/*
 * Wraps the Facebook SDK session for one screen: a single shared instance holds the current
 * Activity, and session state changes are routed through one shared status callback to the
 * registered IFacebookCallback. initialize must run before addCallback, removeCallback,
 * onActivityResult or onClickLogin, since those read the active session without a null check.
 * After a successful login result, missing read permissions are requested first, and publish
 * permissions only once the read set is complete. onClickLogout closes the session, clears its
 * token and tells SocialManager.
 */
package com.galnevel.utilities.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.galnevel.social.SocialManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FacebookUtilities {
	
	/**
	 * Replaced on each getInstance call, so every method acts on the Activity passed most
	 * recently.
	 */
	private static Activity activity;
	/**
	 * Static and shared by all callers; it must be set before any session event arrives, since
	 * SessionStatusCallback calls it without a null check.
	 */
	private static IFacebookCallback iFacebookCallback;
	private static FacebookUtilities facebookUtilities = null;
	private static Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Read permissions requested at login and checked again after each successful result.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("user_birthday",
	"email");
	private static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");
	    
	public static final String URL_PREFIX_FRIENDS           = "https://graph.facebook.com/me/friends?access_token=";
	
	private static final List<String> VIDEOS_PERMISSIONS = Arrays.asList("user_videos");
	
	private FacebookUtilities(){	
		
	}
	
	/**
	 * Returns the same instance on every call but overwrites the stored Activity each time.
	 */
	public static FacebookUtilities getInstance(Activity ctx){
			if (facebookUtilities == null) {
				facebookUtilities = new FacebookUtilities();
			}
		activity = ctx;
		return facebookUtilities;
	}
	
	public void setFacebookCallback(IFacebookCallback iFacebookCallback){
		FacebookUtilities.iFacebookCallback = iFacebookCallback;
	}

	public void initialize() {
		//start Facebook Login
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session session = Session.getActiveSession();
		// A session is created only when none is active; an existing active session is left
		// untouched.
		if (session == null) {
			session = new Session(activity);
			Session.setActiveSession(session);
			// CREATED_TOKEN_LOADED means a cached token was found, so the session is reopened for
			// reading from that token.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(activity)
						.setCallback(statusCallback));
			}
		}
	}
	
	public void addCallback() {
		// Assumes initialize has already set an active session; with none, getActiveSession gives
		// null here.
		Session.getActiveSession().addCallback(statusCallback);
	}
	
	public void removeCallback(){
		 Session.getActiveSession().removeCallback(statusCallback);
	}
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; canceled or failed results skip the permission checks.
        if (resultCode == -1) {
            Session session = Session.getActiveSession();           
            if ((session != null) && session.isOpened()) {
                List<String> permissions = session.getPermissions();
                // Read permissions are checked first and publish permissions only after the read
                // set is complete, so each result makes at most one request and the next result
                // triggers the following step.
                if (!isSubsetOf(PERMISSIONS, permissions)) { 
                    Session.NewPermissionsRequest newPermissionsRequest = new Session
                            .NewPermissionsRequest(activity, PERMISSIONS);
                    newPermissionsRequest.setCallback(statusCallback);
                    session.requestNewPublishPermissions(newPermissionsRequest);
                }else if(!isSubsetOf(PUBLISH_PERMISSIONS, permissions)) {
                	 Session.NewPermissionsRequest newPermissionsRequest = new Session
                             .NewPermissionsRequest(activity, PUBLISH_PERMISSIONS);
                     newPermissionsRequest.setCallback(statusCallback);
                     session.requestNewPublishPermissions(newPermissionsRequest);
				}
            }
        }
    }

    /**
     * True when every item of subset is in superset; an empty subset gives true.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }
	
	private static class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
			}
			// Each state change, including failures with a non-null exception, is passed on
			// unchanged.
			iFacebookCallback.facebookLoginCallback(session, state, exception);
		}		
	}
	
	public void onClickLogin() {
	    Session session = Session.getActiveSession();
	   // A session that is neither opened nor closed, such as a newly created one, can be opened
	   // in place; an opened or closed one cannot, so a new active session is opened with the
	   // login UI allowed.
	   if (!session.isOpened() && !session.isClosed()) {
		   Log.e("onClickLogin IF","onClickLogin IF");
	        Session.OpenRequest request = new Session.OpenRequest(activity);
	        request.setPermissions(PERMISSIONS);
	        request.setCallback(statusCallback);
	        session.openForRead(request);
	    } else {
	    	Log.e("onClickLogin else","onClickLogin else");
	        Session.openActiveSession(activity, true, new Session.StatusCallback() {
	            @Override
	            public void call(Session session, SessionState state, Exception exception) {
	            	Log.e("SESSION OPENED","OPENED "+session.isOpened());
	                // Only an opened session is forwarded to statusCallback; other states from
	                // this request are not passed on.
	                if (session.isOpened()) {
	                    Session.setActiveSession(session);
	                    session.getPermissions();
	                    statusCallback.call(session, state, exception);
	                }
	            }
	        });
	    }
	}
	
	private void logout(){
		// Drop the current session
		Session session = Session.getActiveSession();
		// An existing session that is already closed is left as is, and SocialManager is not told.
		if (session != null) {
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
				SocialManager.getInstance().logout(activity);	
			}
		} else {
			// With no active session, one is created and made active so that
			// closeAndClearTokenInformation still clears any stored token information.
			session = new Session(activity);
			Session.setActiveSession(session);
			session.closeAndClearTokenInformation();
			SocialManager.getInstance().logout(activity);
		}
	}
	
	public void onClickLogout(){
		logout();
	}
}
