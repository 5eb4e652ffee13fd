/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry): Session,
 * written from the app's calls. There is no login screen and no Facebook server: opening a session
 * signs in as the account in stubs/signin.properties and grants the permissions asked for.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Facebook login session. The token and permissions of an opened session are cached in
 * SharedPreferences, so a Session made later starts as CREATED_TOKEN_LOADED until it is closed
 * and cleared. State changes are reported to the callbacks on the main thread, after the call
 * that caused them has returned.
 */
public class Session {

    private static final String CACHE = "com.facebook.standin.session";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String DEFAULT_PERMISSION = "public_profile";

    private static Session activeSession;
    private static final List<StatusCallback> activeSessionCallbacks = new ArrayList<StatusCallback>();
    private static Handler mainHandler;

    private final Context context;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private SessionState state;
    private String accessToken;

    /**
     * Told of every state change of the session it is added to.
     */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /**
     * What to ask for when opening a session; setters return this for chaining.
     */
    public static final class OpenRequest {

        private List<String> permissions = Collections.emptyList();
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Further permissions for an opened session; the callback is told once they are granted.
     */
    public static final class NewPermissionsRequest {

        private final List<String> permissions;
        private StatusCallback callback;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }

        public NewPermissionsRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public Session(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        SharedPreferences cache = cache();
        accessToken = cache.getString(KEY_TOKEN, null);
        if (accessToken != null) {
            String cached = cache.getString(KEY_PERMISSIONS, "");
            if (!cached.isEmpty()) {
                permissions.addAll(Arrays.asList(cached.split(",")));
            }
            state = SessionState.CREATED_TOKEN_LOADED;
        } else {
            state = SessionState.CREATED;
        }
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Makes a new active session and opens it when a login is allowed or a token is cached.
     * Returns the session, or null when it could not be opened.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        if (allowLoginUI || session.getState() == SessionState.CREATED_TOKEN_LOADED) {
            session.openForRead(new OpenRequest(activity).setCallback(callback));
            return session;
        }
        return null;
    }

    /**
     * Tells the callback about every state change of whichever session is active (used by
     * UiLifecycleHelper).
     */
    static synchronized void addActiveSessionCallback(StatusCallback callback) {
        if (!activeSessionCallbacks.contains(callback)) {
            activeSessionCallbacks.add(callback);
        }
    }

    static synchronized void removeActiveSessionCallback(StatusCallback callback) {
        activeSessionCallbacks.remove(callback);
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final synchronized boolean isOpened() {
        return state.isOpened();
    }

    public final synchronized boolean isClosed() {
        return state.isClosed();
    }

    public final synchronized String getAccessToken() {
        return accessToken;
    }

    public final synchronized List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    public final synchronized void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final synchronized void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Opens the session as the account in stubs/signin.properties with the requested read
     * permissions. The session is OPENING until the callbacks hear OPENED, or CLOSED_LOGIN_FAILED
     * when no account is configured.
     */
    public final void openForRead(OpenRequest openRequest) {
        final List<String> requested = openRequest != null ? openRequest.permissions : Collections.<String>emptyList();
        synchronized (this) {
            if (openRequest != null) {
                addCallback(openRequest.callback);
            }
            if (state == SessionState.OPENING) {
                return;
            }
            if (state.isOpened() || state.isClosed()) {
                throw new UnsupportedOperationException("Session: an attempt was made to open a session that is "
                        + state);
            }
            state = SessionState.OPENING;
        }
        post(() -> {
            Map<String, String> account = SignInAccount.load();
            synchronized (this) {
                if (state != SessionState.OPENING) {
                    return;
                }
                if (account == null) {
                    state = SessionState.CLOSED_LOGIN_FAILED;
                } else {
                    accessToken = account.get("token");
                    grant(Collections.singletonList(DEFAULT_PERMISSION));
                    grant(requested);
                    state = SessionState.OPENED;
                }
            }
            notifyCallbacks(account == null ? new FacebookAuthorizationException("No Facebook account in "
                    + SignInAccount.FILE) : null, null);
        });
    }

    /**
     * Grants the permissions to the opened session; the callbacks then hear OPENED_TOKEN_UPDATED.
     */
    public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: an attempt was made to request new permissions "
                    + "for a session that is not currently open.");
        }
        post(() -> {
            synchronized (this) {
                if (!state.isOpened()) {
                    return;
                }
                grant(newPermissionsRequest.permissions);
                state = SessionState.OPENED_TOKEN_UPDATED;
            }
            notifyCallbacks(null, newPermissionsRequest.callback);
        });
    }

    /**
     * The stand-in starts no login activity, so no activity result belongs to it; returns false.
     */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Closes the session at once and forgets the cached token; the callbacks then hear CLOSED.
     */
    public final void closeAndClearTokenInformation() {
        synchronized (this) {
            accessToken = null;
            permissions.clear();
            cache().edit().clear().commit();
            if (state.isClosed()) {
                return;
            }
            state = SessionState.CLOSED;
        }
        post(() -> notifyCallbacks(null, null));
    }

    @Override
    public synchronized String toString() {
        String token = accessToken == null ? "null"
                : Settings.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS) ? accessToken
                : "ACCESS_TOKEN_REMOVED";
        return "{Session state:" + state + ", token:" + token + ", permissions:" + permissions + "}";
    }

    private void grant(List<String> requested) {
        for (String permission : requested) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        cache().edit().putString(KEY_TOKEN, accessToken)
                .putString(KEY_PERMISSIONS, TextUtils.join(",", permissions)).commit();
    }

    /**
     * Calls this session's callbacks, the active-session callbacks when this session is active,
     * and the extra callback, each once, with the current state.
     */
    private void notifyCallbacks(Exception exception, StatusCallback extra) {
        Set<StatusCallback> targets = new LinkedHashSet<StatusCallback>();
        SessionState current;
        synchronized (this) {
            targets.addAll(callbacks);
            current = state;
        }
        synchronized (Session.class) {
            if (activeSession == this) {
                targets.addAll(activeSessionCallbacks);
            }
        }
        if (extra != null) {
            targets.add(extra);
        }
        for (StatusCallback callback : targets) {
            callback.call(this, current, exception);
        }
    }

    private SharedPreferences cache() {
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
