/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * UiLifecycleHelper, written from the app's calls.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Ties the active Session to an activity's lifecycle: from onCreate to onDestroy the callback hears
 * every state change of whichever session is active.
 */
public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Makes an active session when there is none and starts telling the callback.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(activity));
        }
        if (callback != null) {
            Session.addActiveSessionCallback(callback);
        }
    }

    /**
     * Reopens a session whose token is cached, without any login.
     */
    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && session.getState() == SessionState.CREATED_TOKEN_LOADED) {
            session.openForRead(null);
        }
    }

    /**
     * Passes the result to the active session. The stand-in shows no Facebook dialogs, so there is
     * never a pending dialog call for dialogCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 FacebookDialog.Callback dialogCallback) {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Nothing to save: the session lives on as the active session and in the token cache.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The callback keeps listening until onDestroy, so results arriving while paused are heard.
     */
    public void onPause() {
    }

    public void onDestroy() {
        if (callback != null) {
            Session.removeActiveSessionCallback(callback);
        }
    }
}
