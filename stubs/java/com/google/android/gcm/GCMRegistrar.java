/*
 * Stand-in for the Google Cloud Messaging client library (gcm.jar, not served by any registry):
 * GCMRegistrar, written from the app's calls. There is no GCM server: register() derives the
 * registration id from the package name and sender ids, keeps it in SharedPreferences and hands it
 * to the app's GCMIntentService with a registration intent, as GCM does.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Registers the device for push messages and remembers whether the app server knows the
 * registration id.
 */
public final class GCMRegistrar {

    /** The app's GCMBaseIntentService subclass, started with every registration intent. */
    static final String SERVICE_CLASS = "com.galnevel.rollmaal.GCMIntentService";

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY_REGISTRATION_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * Throws UnsupportedOperationException on devices too old for GCM (before API 8).
     */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Throws IllegalStateException when the app has no GCMBaseIntentService to hand intents to.
     */
    public static void checkManifest(Context context) {
        try {
            Class<?> service = Class.forName(SERVICE_CLASS, false, context.getClassLoader());
            if (!GCMBaseIntentService.class.isAssignableFrom(service)) {
                throw new IllegalStateException(SERVICE_CLASS + " does not extend GCMBaseIntentService");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No GCM intent service " + SERVICE_CLASS, e);
        }
    }

    /**
     * Returns the stored registration id, or "" when the device is not registered.
     */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Registers for the given sender ids: the id is stored at once and delivered to the app's
     * service, which calls onRegistered.
     */
    public static void register(Context context, String... senderIds) {
        String registrationId = makeRegistrationId(context.getPackageName(), senderIds);
        setRegistrationId(context, registrationId);
        context.startService(serviceIntent(context, ACTION_REGISTRATION)
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /**
     * Drops the stored id and tells the app's service, which calls onUnregistered with the old id.
     */
    public static void unregister(Context context) {
        String registrationId = getRegistrationId(context);
        setRegistrationId(context, "");
        context.startService(serviceIntent(context, ACTION_REGISTRATION)
                .putExtra(EXTRA_UNREGISTERED, registrationId));
    }

    /**
     * The push service's part: hands the app's service a message, its payload as extras, as GCM
     * does when the app server has sent one to this device.
     */
    public static void deliver(Context context, Map<String, String> payload) {
        Intent intent = serviceIntent(context, ACTION_MESSAGE);
        for (Map.Entry<String, String> extra : payload.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        context.startService(intent);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, flag).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    static void setRegistrationId(Context context, String registrationId) {
        prefs(context).edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
    }

    /**
     * An intent addressed to the app's GCM service inside the app's own package.
     */
    static Intent serviceIntent(Context context, String action) {
        return new Intent(action).setClassName(context.getPackageName(), SERVICE_CLASS);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A hex SHA-256 of the package name and sender ids, so the same app and senders always get the
     * same id.
     */
    private static String makeRegistrationId(String packageName, String... senderIds) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((packageName + ":" + String.join(",", senderIds))
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
