/*
 * Stand-in for the Facebook Android SDK 3.x (com.facebook, not served by any registry):
 * LoggingBehavior, written from the app's calls.
 */
package com.facebook;

/**
 * What the SDK may write to the log; see Settings.addLoggingBehavior.
 */
public enum LoggingBehavior {
    /** Access tokens are shown in log output (Session.toString) instead of being masked. */
    INCLUDE_ACCESS_TOKENS
}
