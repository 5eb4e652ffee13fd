/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook.widget, not served by any registry):
 * LoginButton, written from the app's calls. A click opens the active Session (signing in as the
 * account of stubs/signin.properties) or, when it is open, logs out.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "Log in with Facebook" button. Once the session it opened is open it fetches the user and
 * tells the UserInfoChangedCallback; after a logout it tells it null.
 */
public class LoginButton extends Button {

    private List<String> readPermissions = Collections.emptyList();
    private UserInfoChangedCallback userInfoChangedCallback;
    private GraphUser user;
    private final Session.StatusCallback statusCallback = (session, state, exception) -> onSessionStateChange(session, state);

    /**
     * Told whenever the logged-in user is fetched or cleared.
     */
    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<String>(permissions);
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoChangedCallback = callback;
    }

    private void init() {
        super.setOnClickListener(v -> onClick());
        updateText();
    }

    private void onClick() {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.closeAndClearTokenInformation();
            return;
        }
        if (session == null || session.isClosed()) {
            session = new Session(getContext());
            Session.setActiveSession(session);
        }
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        session.openForRead(new Session.OpenRequest(activity).setPermissions(readPermissions)
                .setCallback(statusCallback));
    }

    private void onSessionStateChange(Session session, SessionState state) {
        updateText();
        if (state.isOpened()) {
            Request.newMeRequest(session, (fetched, response) -> {
                user = fetched;
                if (userInfoChangedCallback != null) {
                    userInfoChangedCallback.onUserInfoFetched(fetched);
                }
            }).executeAsync();
        } else if (state.isClosed() && user != null) {
            user = null;
            if (userInfoChangedCallback != null) {
                userInfoChangedCallback.onUserInfoFetched(null);
            }
        }
    }

    private void updateText() {
        Session session = Session.getActiveSession();
        setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
    }
}
