/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * AppEventsLogger, written from the app's calls. No app events are sent anywhere.
 */
package com.facebook;

import android.content.Context;

/**
 * Logs app events for Facebook analytics.
 */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    /**
     * Would report an app activation; the stand-in has no analytics to report to.
     */
    public static void activateApp(Context context) {
    }
}
